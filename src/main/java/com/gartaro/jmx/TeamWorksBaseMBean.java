package com.gartaro.jmx;

import javax.management.ObjectName;

/**
 * Basic stuff for all MBeans
 */
public interface TeamWorksBaseMBean {
	/**
	 * @return Parent Object Name, or null if there is no parent.
	 */
	public ObjectName getParentObjectName();

	/**
	 * 
	 * @return Display Name
	 */
	public String getDisplayName();
	
	


}
