package derp.immersivehotbar.config;

public class ImmersiveHotbarConfig {
	public static boolean animateOverlayMessages = true;
	// Progress a second: a shrink fits in the 0.85 s before a message runs out.
	public static float shrinkAnimationSpeed = 1.5f;
	public static boolean bouncyAnimation = true;
}
