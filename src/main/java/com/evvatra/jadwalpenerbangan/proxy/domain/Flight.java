package com.evvatra.jadwalpenerbangan.proxy.domain;

/**
 * One flight type: its code (AD, DD, AI or DI) and its name.
 */
public class Flight extends Data
{
	private String type;
	private String name;
	
	public Flight(String type, String name)
	{
		this.type = type;
		this.name = name;
	}
	
	public String getType()
	{
		return type;
	}
	
	public String getName()
	{
		return name;
	}
	
}
