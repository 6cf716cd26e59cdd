/*
 * Supplies the web service base URL as one shared static setting.
 */
package com.jallera.myvideostatus.network;

public class ApiConfig {
    /**
     * Public and non-final, so any code may reassign it at runtime.
     */
    public static String baseUrl = "http://api.example/webservice/";
}
