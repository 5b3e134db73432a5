package cn.midelor.hmcinema.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Arrays;
import java.util.List;

public class AlwaysUseMethods {

	/** The back end's host names: only their pages are shown beside the app's script bridges. */
	private static final List<String> OWN_HOSTS = Arrays.asList("cinema.example", "api.cinema.example",
			"app.cinema.example", "movie.cinema.example", "movie.example", "shop.example", "api.ticketing.example",
			"movie.cinema-portal.example", "movie.cinema-service.example", "api.cinema-app.example");

	/**
	 * A web link off the back end's https hosts is handed to the browser, so a page the app does not own never
	 * reaches a WebView that carries script bridges. Returns true when the link was handed on.
	 */
	public static boolean openOutside(Context context, String url) {
		Uri uri = Uri.parse(url);
		boolean web = "http".equals(uri.getScheme()) || "https".equals(uri.getScheme());
		if (!web || ("https".equals(uri.getScheme()) && OWN_HOSTS.contains(uri.getHost()))) {
			return false;
		}
		context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		return true;
	}
}
