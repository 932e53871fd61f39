package com.evvatra.jadwalpenerbangan.helper;

import android.util.Log;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts forms to the flight-info service. The tasks name the service's own address; the system
 * property SERVICE_ADDRESS_SETTING, when set, points them at another address of it.
 */
public class HTTPHelper
{
	public static final String NAME = "HTTPHelper";
	public static final String SERVICE_ADDRESS = "https://service.flightinfo.example";
	public static final String SERVICE_ADDRESS_SETTING = "flightinfo.address";
	
	private static HTTPHelper instance;
	private final OkHttpClient client = new OkHttpClient();
	
	public static synchronized HTTPHelper getInstance()
	{
		if(instance == null)
		{
			instance = new HTTPHelper();
		}
		return instance;
	}
	
	/**
	 * Returns the body of the service's answer, or null when the call fails.
	 */
	public String postJSON(String url, FormBody body)
	{
		try
		{
			String address = System.getProperty(SERVICE_ADDRESS_SETTING, SERVICE_ADDRESS);
			Request request = new Request.Builder().url(url.replace(SERVICE_ADDRESS, address)).post(body).build();
			try(Response response = client.newCall(request).execute())
			{
				return response.isSuccessful() ? response.body().string() : null;
			}
		}
		catch(Exception ex)
		{
			Log.e(NAME, "Can't post to " + url);
			return null;
		}
	}
}
