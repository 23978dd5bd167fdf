package com.gartaro.jmx;

import java.util.Iterator;
import java.util.Set;

import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.NotCompliantMBeanException;
import javax.management.ObjectName;
import javax.management.ReflectionException;

public abstract class JMXEnvironment {

	public static JMXEnvironment getDefaultEnvironment() {
		return defaultEnv;
	}

	public static JMXEnvironment defaultEnv;
	
	/**
	 * Each construction replaces the default, so the most recently built environment wins.
	 */
	protected JMXEnvironment() {
		defaultEnv = this;
	}
	
	/**
	 * Get the name of this environment
	 * 
	 * @return the name of the environment
	 */
	public abstract String getName();
	
	/**
	 * Get An MBeanServer to use.  The exact implementation is system
	 * dependent.
	 * 
	 * @return the MBean server.
	 */
	public abstract MBeanServer getMBeanServer();
	
	
	/**
	 * Given a Bean, expose it as an MBean in the MBean Server, with an object name
	 *  being some composite of bits of its name and type
	 * 
	 * @param bean the bean to expose
	 * @return The Objectname under which the bean has been exposed, or null if
	 * registration failed.  This is needed to unexpose it
	 */
	public ObjectName expose (TeamWorksBase bean) {
		try {	
			// Registration fails if another bean already has the same name, type and parent name
			// part.
			ObjectName objectName = makeObjectName(bean);
			getMBeanServer().registerMBean(bean, objectName);
			return objectName;
		} catch (MalformedObjectNameException e) {
			e.printStackTrace();
		} catch (InstanceAlreadyExistsException e) {
			e.printStackTrace();
		} catch (MBeanRegistrationException e) {
			e.printStackTrace();
		} catch (NotCompliantMBeanException e) {
			e.printStackTrace();
		}
		// Reached only after a failed registration. TeamWorksBase.expose stores this null, so the
		// bean stays unexposed.
		return null;
	}

	protected ObjectName makeObjectName(TeamWorksBase bean) throws MalformedObjectNameException {
		StringBuffer name = new StringBuffer();
		name.append("com.gartaro:Name=");
		name.append(bean.getObjectNameNamePart());
		name.append(",Type=");
		name.append(bean.getType());
		
	
		TeamWorksBase parent = bean.getParent();
		if (parent != null) {
			// Uses the parent's name part, not its full object name. A bean named "a,b" of class
			// Counter under parent "root" gives "com.gartaro:Name=a.b,Type=Counter,Parent=root".
			name.append(",Parent=" + parent.getObjectNameNamePart());
		}
		
		return new ObjectName(name.toString());
	}
	
	public void unexpose(TeamWorksBase bean) {
		try {
			// Throws IllegalStateException, which is not caught here, if the bean is not exposed.
			getMBeanServer().unregisterMBean(bean.getExposedObjectName());
		} catch (InstanceNotFoundException e) {
			// This should not happen...
			e.printStackTrace();
		} catch (MBeanRegistrationException e) {
			e.printStackTrace();
		}
	}
	

	
	public void reset() throws MalformedObjectNameException, ReflectionException, InstanceNotFoundException, MBeanException{
		MBeanServer mbeanServer = getMBeanServer();
		
		// The trailing wildcard lets roots that also carry a Parent key match. Key order in the
		// pattern does not matter.
		ObjectName filter = new ObjectName("com.gartaro:Type=InstrumentationGroup,Name=--root--,*");
		Set roots = mbeanServer.queryNames(filter, null);
		
		for (Iterator it = roots.iterator(); it.hasNext();) {
			ObjectName root = (ObjectName) it.next();
			// Calls the no-argument "reset" operation on each root group.
			mbeanServer.invoke(root, "reset", new Object[0], new String[0]);
		}
	}
	
	
	



}
