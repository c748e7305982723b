// Stand-in for Minecraft's draw context: it prints each text, where it lands and its scale.
package net.minecraft;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class class_332 {
	private final Matrix3x2fStack matrices = new Matrix3x2fStack(8);

	public Matrix3x2fStack method_51448() {
		return this.matrices;
	}

	public void method_60649(class_327 font, class_2561 text, int x, int y, int width, int color) {
		Vector2f at = this.matrices.transformPosition(x, y, new Vector2f());
		System.out.printf("\"%s\" x=%.1f y=%.1f scale=%.2f%n", text.getString(), at.x, at.y, this.matrices.m00());
	}
}
