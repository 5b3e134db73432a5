// Stand-in for the AMap search SDK's RegeocodeResult: result of a reverse geocode, which the
// stand-in never performs.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
