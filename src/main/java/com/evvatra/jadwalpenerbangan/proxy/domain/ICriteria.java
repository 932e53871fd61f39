/*
 * Empty marker interface. AirlineCriteria and ScheduleCriteria implement it, so either can be
 * passed where an ICriteria is expected.
 */
package com.evvatra.jadwalpenerbangan.proxy.domain;

public interface ICriteria
{
}
