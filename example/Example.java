import java.util.Set;
import java.util.TreeSet;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import com.gartaro.jmx.InstrumentationGroup;
import com.gartaro.jmx.PlatformJMXEnvironment;
import com.gartaro.jmx.TeamWorksBase;

/**
 * A caller of the library: exposes a small tree of beans in the platform
 * MBeanServer, lists them as a JMX console sees them, resets the root
 * instrumentation groups and lists them again, then takes them down.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		PlatformJMXEnvironment env = new PlatformJMXEnvironment();
		TeamWorksBase server = new TeamWorksBase("Server");
		// The name must be exactly --root-- so that env.reset() finds this group.
		InstrumentationGroup root = new InstrumentationGroup("--root--");
		InstrumentationGroup requests = new InstrumentationGroup(root, "Requests");
		// The tests expect the colon and comma in this name to become dots in its ObjectName.
		TeamWorksBase[] beans = {server, new TeamWorksBase(server, "Pool"), new TeamWorksBase(server, "Queue: in, size=10"), root, requests};
		for (TeamWorksBase bean : beans) {
			bean.expose();
		}
		// The first listing shows Count=3 for Requests; after the reset it shows 0, because
		// Requests is a sub-group of the root.
		for (int i = 0; i < 3; i++) {
			requests.increment();
		}
		list(env.getMBeanServer());
		env.reset();
		list(env.getMBeanServer());
		for (TeamWorksBase bean : beans) {
			bean.unexpose();
		}
		list(env.getMBeanServer());
	}

	private static void list(MBeanServer mbeanServer) throws Exception {
		// queryNames returns no set order; the TreeSet sorts by ObjectName so every listing prints
		// in the same order. Only names in the com.gartaro domain are listed.
		Set<ObjectName> names = new TreeSet<ObjectName>(mbeanServer.queryNames(new ObjectName("com.gartaro:*"), null));
		System.out.println(names.size() + " exposed:");
		for (ObjectName name : names) {
			// Only groups have a Count attribute; asking any other bean for it would throw
			// AttributeNotFoundException.
			String count = mbeanServer.isInstanceOf(name, InstrumentationGroup.class.getName()) ? " Count=" + mbeanServer.getAttribute(name, "Count") : "";
			System.out.println("  " + name + " DisplayName=" + mbeanServer.getAttribute(name, "DisplayName")
					+ " ParentObjectName=" + mbeanServer.getAttribute(name, "ParentObjectName") + count);
		}
	}
}
