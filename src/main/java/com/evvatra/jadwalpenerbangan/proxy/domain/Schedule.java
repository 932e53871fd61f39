/*
 * Holds one schedule's fields for the schedule list and detail screens; every field starts at zero
 * or empty text, so a Schedule built without setter calls, as OtherScreensTest does, still has no
 * null values.
 */
package com.evvatra.jadwalpenerbangan.proxy.domain;

/**
 * One flight schedule. The date is text shaped like yyyy-MM-dd HH:mm:ss.
 */
public class Schedule extends Data
{
	/**
	 * A tapped schedule row sends this id as the idSchedule long extra, 101 for the first row of
	 * the default data.
	 */
	private Long idschedule = new Long(0);
	private String airport = "";
	private String code = "";
	private String airline = "";
	private String origin = "";
	private String terminal = "";
	private String status = "";
	/**
	 * The schedule list shows only the hour and minute of this text, and the detail screen drops
	 * its seconds.
	 */
	private String date = "";
	
	public Long getIdschedule()
	{
		return idschedule;
	}

	public void setIdschedule(Long idschedule)
	{
		this.idschedule = idschedule;
	}

	public void setAirport(String airport)
	{
		this.airport = airport;
	}
	
	public String getCode()
	{
		return code;
	}

	public void setCode(String code)
	{
		this.code = code;
	}
	
	public String getAirline()
	{
		return airline;
	}

	public void setAirline(String airline)
	{
		this.airline = airline;
	}
	
	public String getOrigin()
	{
		return origin;
	}

	public void setOrigin(String origin)
	{
		this.origin = origin;
	}
	
	public String getTerminal()
	{
		return terminal;
	}

	public void setTerminal(String terminal)
	{
		this.terminal = terminal;
	}
	
	public String getStatus()
	{
		return status;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}
	
	public String getDate()
	{
		return date;
	}

	public void setDate(String date)
	{
		this.date = date;
	}
	
}
