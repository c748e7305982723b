package derp.immersivehotbar.animation.tooltip;

import net.minecraft.class_3532;

public class TooltipAnimationController {
	public static float updateScale(float scale, float target, float dt) {
		// The share of the gap closed grows with dt, never past the target.
		return scale + (target - scale) * class_3532.method_15363(dt * 12.0f, 0.0f, 1.0f);
	}
}
