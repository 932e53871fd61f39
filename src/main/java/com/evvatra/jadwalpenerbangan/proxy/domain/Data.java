package com.evvatra.jadwalpenerbangan.proxy.domain;

/**
 * Base of every item the tasks load and the adapters list.
 */
public class Data implements IData
{
}
