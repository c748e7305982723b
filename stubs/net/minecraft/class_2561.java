// Stand-in for Minecraft's text, equal by content.
package net.minecraft;

public record class_2561(String getString) {
	public static class_2561 method_43473() {
		return new class_2561("");
	}
}
