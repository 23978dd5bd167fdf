/*
 * Tests how beans are exposed in JMX: the object name each gets from its display name, type and
 * parent, and the attributes a console reads back. They also cover taking a bean down, which
 * environment a bean uses, and what an environment reset zeroes. Tests that check the platform
 * MBeanServer unexpose their beans before they finish.
 */
package com.gartaro.jmx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;

import org.junit.Test;

public class JMXEnvironmentTest {

	@Test
	public void exposesParentAndChildUnderNameTypeAndParent() throws Exception {
		MBeanServer server = new PlatformJMXEnvironment().getMBeanServer();
		TeamWorksBase parent = new TeamWorksBase("Pool: main, 10");
		TeamWorksBase child = new TeamWorksBase(parent, "Worker");
		TeamWorksBase odd = new TeamWorksBase("Say \"hi\"?*\nnow");
		parent.expose();
		child.expose();
		odd.expose();
		try {
			ObjectName name = child.getExposedObjectName();
			assertEquals("Worker", name.getKeyProperty("Name"));
			assertEquals("TeamWorksBase", name.getKeyProperty("Type"));
			// The parent's display name "Pool: main, 10" shows up in the Parent key with its ':'
			// and ',' turned into '.'.
			assertEquals("Pool. main. 10", name.getKeyProperty("Parent"));
			assertEquals("Worker", server.getAttribute(name, "DisplayName"));
			assertEquals(parent.getExposedObjectName(), server.getAttribute(name, "ParentObjectName"));
			// A bean built without a parent reports a null ParentObjectName.
			assertNull(server.getAttribute(parent.getExposedObjectName(), "ParentObjectName"));
			// The name "Say \"hi\"?*\nnow" becomes "Say 'hi'.. now": the double quotes turn into
			// single ones, '?' and '*' each turn into '.', and the newline turns into a space.
			assertEquals("Say 'hi'.. now", odd.getExposedObjectName().getKeyProperty("Name"));
		} finally {
			odd.unexpose();
			child.unexpose();
			parent.unexpose();
		}
	}

	@Test
	public void unexposeTakesTheBeanDownAndFreesItsParent() {
		MBeanServer server = new PlatformJMXEnvironment().getMBeanServer();
		TeamWorksBase bean = new TeamWorksBase("Gone");
		TeamWorksBase other = new TeamWorksBase("Other");
		bean.expose();
		ObjectName name = bean.getExposedObjectName();
		assertThrows(IllegalStateException.class, () -> bean.setParent(other));
		bean.unexpose();
		assertFalse(server.isRegistered(name));
		assertThrows(IllegalStateException.class, () -> bean.getExposedObjectName());
		bean.setParent(other);
	}

	@Test
	public void beanUsesItsOwnElseItsParentsElseTheDefaultEnvironment() {
		JMXEnvironment own = new JMXEnvironment() {
			private final MBeanServer server = MBeanServerFactory.newMBeanServer();

			@Override
			public String getName() {
				return "Own";
			}

			@Override
			public MBeanServer getMBeanServer() {
				return server;
			}
		};
		JMXEnvironment platform = new PlatformJMXEnvironment();
		TeamWorksBase owner = new TeamWorksBase("Owner");
		owner.setEnvironment(own);
		// Child sets no environment of its own, so it uses its owner's, and it is registered only
		// in that private server.
		TeamWorksBase child = new TeamWorksBase(owner, "Owned");
		child.expose();
		assertTrue(own.getMBeanServer().isRegistered(child.getExposedObjectName()));
		assertFalse(platform.getMBeanServer().isRegistered(child.getExposedObjectName()));
		assertSame(platform, new TeamWorksBase("Orphan").getEnvironment());
	}

	@Test
	public void resetZeroesTheRootGroupsTreeOnly() throws Exception {
		JMXEnvironment env = new PlatformJMXEnvironment();
		InstrumentationGroup root = new InstrumentationGroup("--root--");
		InstrumentationGroup sub = new InstrumentationGroup(root, "Sub");
		// A third level checks that reset recurses through sub-groups of sub-groups.
		InstrumentationGroup subSub = new InstrumentationGroup(sub, "SubSub");
		InstrumentationGroup other = new InstrumentationGroup("Other");
		InstrumentationGroup[] groups = {root, sub, subSub, other};
		for (InstrumentationGroup group : groups) {
			group.increment();
			group.expose();
		}
		env.reset();
		MBeanServer server = env.getMBeanServer();
		for (InstrumentationGroup group : groups) {
			// Each group counted 1 event. Root, Sub and SubSub are reset to 0 through the
			// "--root--" group, while Other, which has another name, keeps its 1.
			assertEquals(group == other ? 1L : 0L, server.getAttribute(group.getExposedObjectName(), "Count"));
			group.unexpose();
		}
	}
}
