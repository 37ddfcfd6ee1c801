// Stand-in for Minecraft's client.
package net.minecraft;

public class class_310 {
	static final class_310 INSTANCE = new class_310();
	boolean stopping;

	public static class_310 method_1551() { return INSTANCE; }
	public void method_1592() { stopping = true; }

	/**
	 * Starts no game: after the environment argument, prints both enchantment names for each level
	 * given, and prints only the first line once a stop was requested.
	 */
	public static void main(String[] args) {
		System.out.println(INSTANCE.stopping ? "Client stopping" : "Client started");
		for (int i = 1; i < args.length && !INSTANCE.stopping; i++) {
			int level = Integer.parseInt(args[i]);
			System.out.println(level + ": " + new class_1887("sharpness", false).method_8179(level)
					+ " | " + new class_1887("binding_curse", true).method_8179(level));
		}
	}
}
