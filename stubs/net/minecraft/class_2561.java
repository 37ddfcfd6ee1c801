// Stand-in for Minecraft's Text: formatting and texts as one string.
package net.minecraft;

public class class_2561 {
	String string;

	class_2561(String string) { this.string = string; }
	public String toString() { return string; }
}
