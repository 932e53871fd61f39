package flightinfo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replacement for the flight-info REST service (https://service.flightinfo.example/api/...), which
 * can't be had here: a small HTTP server on 127.0.0.1 that answers the app's four form POSTs from
 * its data (flightinfo.json beside this file), filtered by the posted fields, each answer a bare
 * JSON array. Point the app at it with the system property flightinfo.address.
 */
public class FlightInfoService
{
	private final JSONObject data;
	private HttpServer server;
	
	public FlightInfoService(String json) throws JSONException
	{
		data = new JSONObject(json);
	}
	
	/**
	 * The service with the data of flightinfo.json.
	 */
	public static FlightInfoService withDataFile() throws IOException, JSONException
	{
		try(InputStream in = FlightInfoService.class.getResourceAsStream("flightinfo.json"))
		{
			return new FlightInfoService(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}
	
	/**
	 * Starts the server on a free port of 127.0.0.1 and returns its address.
	 */
	public String start() throws IOException
	{
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/api/", this::answer);
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}
	
	public void stop()
	{
		server.stop(0);
	}
	
	private void answer(HttpExchange exchange) throws IOException
	{
		byte[] body;
		int status = 200;
		try
		{
			body = answer(exchange.getRequestURI().getPath(), form(exchange)).toString().getBytes(StandardCharsets.UTF_8);
		}
		catch(Exception ex)
		{
			status = 404;
			body = String.valueOf(ex.getMessage()).getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length);
		try(OutputStream out = exchange.getResponseBody())
		{
			out.write(body);
		}
	}
	
	private static Map<String, String> form(HttpExchange exchange) throws IOException
	{
		Map<String, String> fields = new HashMap<>();
		String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for(String pair : text.split("&"))
		{
			int equals = pair.indexOf('=');
			if(equals > 0)
			{
				fields.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
			}
		}
		return fields;
	}
	
	private JSONArray answer(String path, Map<String, String> fields) throws JSONException
	{
		JSONArray airports = data.getJSONArray("airports");
		JSONArray schedules = data.getJSONArray("schedules");
		JSONArray answer = new JSONArray();
		switch(path)
		{
			case "/api/getAirport":
				return airports;
			case "/api/getScheduleAirline":
				Set<String> airlines = new LinkedHashSet<>();
				for(int i = 0; i < schedules.length(); i++)
				{
					JSONObject schedule = schedules.getJSONObject(i);
					if(matches(schedule, fields, "idairport", "type"))
					{
						airlines.add(schedule.getString("airline"));
					}
				}
				for(String airline : airlines)
				{
					answer.put(new JSONObject().put("airline", airline));
				}
				return answer;
			case "/api/getSchedule":
				for(int i = 0; i < schedules.length(); i++)
				{
					JSONObject schedule = schedules.getJSONObject(i);
					if(matches(schedule, fields, "idairport", "type", "airline"))
					{
						answer.put(copy(schedule, "idschedule", "code", "airline", "origin", "status", "date"));
					}
				}
				return answer;
			case "/api/getscheduledetail":
				for(int i = 0; i < schedules.length(); i++)
				{
					JSONObject schedule = schedules.getJSONObject(i);
					if(matches(schedule, fields, "idschedule"))
					{
						JSONObject detail = copy(schedule, "idschedule", "code", "airline", "origin", "terminal", "status", "date");
						for(int j = 0; j < airports.length(); j++)
						{
							if(airports.getJSONObject(j).getInt("idairport") == schedule.getInt("idairport"))
							{
								detail.put("airport", airports.getJSONObject(j).getString("name"));
							}
						}
						answer.put(detail);
					}
				}
				return answer;
			default:
				throw new JSONException("No such call: " + path);
		}
	}
	
	/**
	 * True when the record holds each posted field's value under that field's name.
	 */
	private static boolean matches(JSONObject record, Map<String, String> fields, String... names) throws JSONException
	{
		for(String name : names)
		{
			if(!record.getString(name).equals(fields.get(name)))
			{
				return false;
			}
		}
		return true;
	}
	
	private static JSONObject copy(JSONObject record, String... names) throws JSONException
	{
		JSONObject copy = new JSONObject();
		for(String name : names)
		{
			copy.put(name, record.get(name));
		}
		return copy;
	}
}
