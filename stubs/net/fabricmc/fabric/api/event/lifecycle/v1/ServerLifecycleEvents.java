// Stand-in for Fabric API's ServerLifecycleEvents.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import java.util.ArrayList;

public class ServerLifecycleEvents {
	public static final Event SERVER_STARTING = new Event();

	public interface ServerStarting { void onServerStarting(Object server); }

	public static class Event extends ArrayList<ServerStarting> {
		/**
		 * Only stores the listener; here only Knot calls it, while in Fabric API the starting
		 * server fires the event.
		 */
		public void register(ServerStarting listener) { add(listener); }
	}
}
