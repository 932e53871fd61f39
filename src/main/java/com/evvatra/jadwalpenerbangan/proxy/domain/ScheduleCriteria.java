/*
 * Carries the filters for a schedule request: airport id, flight type, airline name and schedule
 * id. Each defaults to zero or an empty string, and the REST_ constants hold matching key strings.
 */
package com.evvatra.jadwalpenerbangan.proxy.domain;

public class ScheduleCriteria implements ICriteria
{
	public static final String REST_ID_AIRPORT = "idairport";
	public static final String REST_FLIGHT_TYPE = "type";
	public static final String REST_AIRLINE_NAME = "airline";
	public static final String REST_ID_SCHEDULE = "idschedule";
	
	private int idAirport = 0;
	private String flightType = "";
	private String airlineName = "";
	/**
	 * Boxed Long, unlike the int idAirport, so setIdSchedule also accepts null; it starts at zero.
	 */
	private Long idSchedule = new Long(0);
	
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

	public String getAirlineName()
	{
		return airlineName;
	}

	public void setAirlineName(String airlineName)
	{
		this.airlineName = airlineName;
	}

	public Long getIdSchedule() {
		return idSchedule;
	}

	public void setIdSchedule(Long idSchedule) {
		this.idSchedule = idSchedule;
	}
	
}
