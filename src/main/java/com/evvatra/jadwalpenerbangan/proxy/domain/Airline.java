package com.evvatra.jadwalpenerbangan.proxy.domain;

/**
 * One airline that has schedules at an airport for a flight type.
 */
public class Airline extends Data
{
	private String name = "";
	
	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}
	
}
