// Stand-in for the UMeng share SDK's SnsPlatform: an entry of the share board.
package com.umeng.socialize.shareboard;

public class SnsPlatform {
    /** Keyword of a custom board button. */
    public String mKeyword;
}
