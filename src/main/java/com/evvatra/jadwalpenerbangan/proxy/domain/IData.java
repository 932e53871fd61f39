/*
 * Empty marker interface, used as the element type of the lists that the activities receive and
 * display.
 */
package com.evvatra.jadwalpenerbangan.proxy.domain;

public interface IData
{
}
