package derp.immersivehotbar.animation.hotbar;

import net.minecraft.class_3532;

public class HotbarAnimationEngine {
	public static float shrinkOutScale(float startScale, float progress, boolean bouncy) {
		float t = class_3532.method_15363(progress, 0.0f, 1.0f);
		// The bouncy curve swells a little before it falls.
		return startScale * (bouncy ? 1.0f + 0.6f * t - 1.6f * t * t : 1.0f - t * t);
	}
}
