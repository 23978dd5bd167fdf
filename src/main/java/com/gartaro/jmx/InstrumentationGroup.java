package com.gartaro.jmx;

import java.util.ArrayList;
import java.util.List;

/**
 * Counts events; resetting a group resets its whole tree of sub-groups
 */
public class InstrumentationGroup extends TeamWorksBase implements InstrumentationGroupMBean {
	private final List<InstrumentationGroup> subGroups = new ArrayList<InstrumentationGroup>();
	private long count;

	/**
	 * A top-level group.  A root group is named <code>--root--</code>, so that
	 * {@link JMXEnvironment#reset()} finds it.
	 * 
	 * @param displayName the name of the group
	 */
	public InstrumentationGroup(String displayName) {
		super(displayName);
	}

	/**
	 * A sub-group, which its parent resets with itself
	 * 
	 * @param parent the group this one belongs to
	 * @param displayName the name of the group
	 */
	public InstrumentationGroup(InstrumentationGroup parent, String displayName) {
		super(parent, displayName);
		// The parent keeps this group for as long as the parent exists; nothing here removes it,
		// so every later reset of the parent reaches it.
		parent.subGroups.add(this);
	}

	/**
	 * Count one event
	 */
	public synchronized void increment() {
		count++;
	}

	@Override
	public synchronized long getCount() {
		return count;
	}

	@Override
	public synchronized void reset() {
		count = 0;
		// Each sub-group is locked after its parent, always down the tree.
		for (InstrumentationGroup subGroup : subGroups) {
			subGroup.reset();
		}
	}
}
