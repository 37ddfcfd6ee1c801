// Stand-in for Minecraft's Formatting.
package net.minecraft;

public enum class_124 {
	field_1061("red"), field_1075("aqua"), field_1080("gray");

	final String name;

	class_124(String name) { this.name = name; }
}
