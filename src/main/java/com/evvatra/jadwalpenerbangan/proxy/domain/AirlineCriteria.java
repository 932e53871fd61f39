/*
 * Holds the airport id and flight type that AirlineActivity puts into a GetAirlineTask request.
 * They default to 0 and an empty string, and the REST_ constants hold matching key strings.
 */
package com.evvatra.jadwalpenerbangan.proxy.domain;

public class AirlineCriteria implements ICriteria
{
	public static final String REST_ID_AIRPORT = "idairport";
	public static final String REST_FLIGHT_TYPE = "type";
	
	private int idAirport = 0;
	private String flightType = "";
	
	public int getIdAirport()
	{
		return idAirport;
	}

	public void setIdAirport(int idAirport)
	{
		this.idAirport = idAirport;
	}
	
	public String getFlightType()
	{
		return flightType;
	}

	public void setFlightType(String flightType)
	{
		this.flightType = flightType;
	}
	
}
