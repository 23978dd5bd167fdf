import java.util.Set;
import java.util.TreeSet;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import com.gartaro.jmx.PlatformJMXEnvironment;
import com.gartaro.jmx.TeamWorksBase;

/**
 * A caller of the library: exposes a small tree of beans in the platform
 * MBeanServer, lists them as a JMX console sees them, then takes them down.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		PlatformJMXEnvironment env = new PlatformJMXEnvironment();
		TeamWorksBase server = new TeamWorksBase("Server");
		TeamWorksBase[] beans = {server, new TeamWorksBase(server, "Pool"), new TeamWorksBase(server, "Queue: in, size=10")};
		for (TeamWorksBase bean : beans) {
			bean.expose();
		}
		list(env.getMBeanServer());
		for (TeamWorksBase bean : beans) {
			bean.unexpose();
		}
		list(env.getMBeanServer());
	}

	private static void list(MBeanServer mbeanServer) throws Exception {
		Set<ObjectName> names = new TreeSet<ObjectName>(mbeanServer.queryNames(new ObjectName("com.gartaro:*"), null));
		System.out.println(names.size() + " exposed:");
		for (ObjectName name : names) {
			System.out.println("  " + name + " DisplayName=" + mbeanServer.getAttribute(name, "DisplayName")
					+ " ParentObjectName=" + mbeanServer.getAttribute(name, "ParentObjectName"));
		}
	}
}
