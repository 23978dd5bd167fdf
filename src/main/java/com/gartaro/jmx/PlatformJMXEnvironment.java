/*
 * Supplies the JVM's platform MBean server to the inherited expose and reset logic; constructing
 * one also makes it the default environment.
 */
package com.gartaro.jmx;

import java.lang.management.ManagementFactory;

import javax.management.MBeanServer;

public class PlatformJMXEnvironment extends JMXEnvironment {
	private MBeanServer server;
	
	public PlatformJMXEnvironment() {
		// Fetched once here, so every getMBeanServer call returns this same server.
		server = ManagementFactory.getPlatformMBeanServer();
	}
	
	@Override
	public String getName() {
		return "Platform";
	}
	
	@Override
	public MBeanServer getMBeanServer() {
		return server;
	}

}
