package com.gartaro.jmx;

import javax.management.ObjectName;

public class TeamWorksBase implements TeamWorksBaseMBean {
	private TeamWorksBase parent;
	private String displayName;
	private ObjectName exposedObjectName;

	public TeamWorksBase(String displayName) {
		this.displayName = displayName;
	}
	
	public TeamWorksBase(TeamWorksBase parent, String displayName) {
		this(displayName);
		setParent(parent);
	}

	public void setParent(TeamWorksBase parent){
		// The parent is part of the registered object name, so changing it while exposed would
		// leave the registered name stale.
		if(exposedObjectName != null){
			throw new IllegalStateException("May not change the object's parent whilst it is exposed");
		}
		this.parent =parent;
	}

	public TeamWorksBase getParent(){
		return parent;
	}

	/**
	 * Returns a naming suitable for use in an MBean object name
	 * 
	 * @return string
	 */
	public String getObjectNameNamePart() {
		// A null display name throws NullPointerException here. For example, "x=y:z" becomes
		// "x-y.z".
		String rc = getDisplayName();
		
		// Replace characters that are special in object names
		rc = rc.replace(',', '.');
		rc = rc.replace('=', '-');
		rc = rc.replace(':', '.');
		rc = rc.replace('*', '.');
		rc = rc.replace('?', '.');
		rc = rc.replace('"', '\'');
		rc = rc.replace('\n', ' ');
		return rc;
	}


	/**
	 * 
	 * @return Display Name
	 */
	public String getDisplayName() {
		return displayName;
	}

	public String getType(){
		String className = getClass().getName();
		// A class with no package gives the whole name, because lastIndexOf returns -1. A nested
		// class keeps its "$".
		return className.substring(className.lastIndexOf('.') + 1);
	}
	
	@Override
	public ObjectName getParentObjectName(){
		// Throws if the parent itself is not exposed.
		if(getParent() == null) {return null;}
		return getParent().getExposedObjectName();
	}
	
	
	/**
	 * It is the caller's responsibility to know that the bean is exposed
	 * @return the object name under which the bean is exposed
	 */
	public ObjectName getExposedObjectName(){
		if(exposedObjectName == null){
			throw new IllegalStateException("getExposedObjectName may not be called if the bean is not exposed");
		}
		
		return exposedObjectName;
	}
	
	public void expose(){
		JMXEnvironment env = getEnvironment();
		if(env != null){
			// A failed registration stores null, leaving the bean unexposed.
			exposedObjectName = env.expose(this);
		}
	
	}
	
	public void unexpose(){
		JMXEnvironment env = getEnvironment();
		if(env != null){
			env.unexpose(this);
			// Cleared even if unregistering only logged an error.
			exposedObjectName = null;
		}
	}


	private JMXEnvironment environment;
	/**
	 * Lookup order is own environment, then the parent chain, then the global default, which is
	 * null until some environment is constructed.
	 */
	public JMXEnvironment getEnvironment(){
		if(environment != null) {
			return environment;
		} else if(getParent() != null){
			return getParent().getEnvironment();
		}
		
		return JMXEnvironment.getDefaultEnvironment();
	}


	public void setEnvironment(JMXEnvironment environment) {
		this.environment = environment;
	}
}
