/*
 * Holds two public string constants, "data" and "config", and has no other members.
 */
package com.evvatra.jadwalpenerbangan.proxy.domain;

public class Database
{
	public static final String DATABASE_DATA = "data";
	public static final String DATABASE_CONFIG = "config";
}
