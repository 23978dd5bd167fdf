package com.gartaro.jmx;

/**
 * Management interface of an instrumentation group
 */
public interface InstrumentationGroupMBean extends TeamWorksBaseMBean {
	/**
	 * @return the number of events counted since the last reset
	 */
	public long getCount();

	/**
	 * Set the count back to 0, and reset every sub-group
	 */
	public void reset();
}
