// Stand-in for Minecraft's Enchantment.
package net.minecraft;

public class class_1887 {
	final String key;
	final boolean curse;

	public class_1887(String key, boolean curse) {
		this.key = key;
		this.curse = curse;
	}

	public String method_8184() { return key; }
	public boolean method_8195() { return curse; }

	/**
	 * Always appends the level, while Minecraft leaves it out at level 1 when the enchantment's
	 * maximum level is 1.
	 */
	public class_2561 method_8179(int level) {
		return new class_2588(key).method_27692(curse ? class_124.field_1061 : class_124.field_1080)
				.method_27693(" ").method_10852(new class_2588("enchantment.level." + level));
	}
}
