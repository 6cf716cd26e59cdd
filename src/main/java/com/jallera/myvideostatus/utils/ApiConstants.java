/*
 * Holds API keys, a no-connection message and the search base URL, which is not final, so other
 * code can reassign it.
 */
package com.jallera.myvideostatus.utils;

public class ApiConstants {

    public static String baseUrl = "https://www.googleapis.com/youtube/v3/";

    public static final String API_KEY = "YOUR_API_KEY";

    public static final String YOUTUBE_API_KEY = "YOUR_YOUTUBE_API_KEY";

    public static final String NO_INTERNET_MESSAGE = "No Internet Connection";
}
