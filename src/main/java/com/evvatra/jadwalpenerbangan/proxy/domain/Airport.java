/*
 * Holds one airport's service id, name and location, each starting at 0 or empty text until its
 * setter runs.
 */
package com.evvatra.jadwalpenerbangan.proxy.domain;

/**
 * One airport of the flight-info service.
 */
public class Airport extends Data
{
	/**
	 * A tapped airport row sends this id onward as the idAirport extra.
	 */
	private int idAirport = 0;
	private String name = "";
	private String location = "";
	
	public int getIdAirport()
	{
		return idAirport;
	}

	public void setIdAirport(int idAirport)
	{
		this.idAirport = idAirport;
	}
	
	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}
	
	public String getLocation()
	{
		return location;
	}

	public void setLocation(String location)
	{
		this.location = location;
	}
	
}
