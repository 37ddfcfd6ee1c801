// Stand-in for Minecraft's TranslatableText, showing its key.
package net.minecraft;

public class class_2588 extends class_2561 {
	public class_2588(String key) { super(key); }

	public class_2588 method_27692(class_124 formatting) {
		// Writes the formatting as a "[name]" prefix into the string so far, where Minecraft keeps
		// it as the text's style.
		string = "[" + formatting.name + "]" + string;
		return this;
	}

	public class_2588 method_27693(String string) { return method_10852(new class_2585(string)); }

	public class_2588 method_10852(class_2561 text) {
		string += text;
		return this;
	}
}
