/*
 * Wraps the overlay message's draw call so the message pops in at 1.2 scale, eases back to 1.0,
 * and shrinks out when field_2041 is 18 or less, or when the incoming text turns empty while a
 * message was showing. Per-instance fields carry the state across frames: the last message, the
 * current scale, the shrink progress, and two flags that tell a forced shrink (text vanished) from
 * a natural one. With the config flag off, the original call runs untouched.
 */
package derp.immersivehotbar.mixin.client;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import derp.immersivehotbar.animation.hotbar.HotbarAnimationEngine;
import derp.immersivehotbar.animation.tooltip.TooltipAnimationController;
import derp.immersivehotbar.config.ImmersiveHotbarConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_3532;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(class_329.class)
@Environment(EnvType.CLIENT)
public abstract class OverlayMessageAnimationsMixin {
	@Shadow private int field_2041;

	@Unique
	private class_2561 immersiveHotbar$lastOverlayMessage = class_2561.method_43473();
	@Unique
	private float immersiveHotbar$overlayScale = 0.0f;
	@Unique
	private float immersiveHotbar$shrinkProgress = 0.0f;
	@Unique
	private boolean immersiveHotbar$forcedShrink = false;
	@Unique
	private boolean immersiveHotbar$naturalShrinkStarted = false;
	/**
	 * Starts at construction, so the first measured delta may be long; the clamp in
	 * immersiveHotbar$frameDelta caps it.
	 */
	@Unique
	private long immersiveHotbar$lastOverlayFrameTime = System.nanoTime();

	@WrapOperation(method = "method_55800", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_332;method_60649(Lnet/minecraft/class_327;Lnet/minecraft/class_2561;IIII)V"))
	private void immersiveHotbar$animateOverlayMessage(class_332 graphics, class_327 font, class_2561 text, int x, int y, int width, int color, Operation<Void> original) {
		if (!ImmersiveHotbarConfig.animateOverlayMessages) {
			original.call(graphics, font, text, x, y, width, color);
			return;
		}

		float dt = this.immersiveHotbar$frameDelta();
		boolean empty = text.getString().isEmpty();

		// A forced shrink starts only once per vanished message. If a natural shrink is already
		// running, its progress and scale are kept so the shrink carries on instead of jumping
		// back to full size.
		if (empty && !this.immersiveHotbar$lastOverlayMessage.getString().isEmpty()) {
			if (!this.immersiveHotbar$forcedShrink) {
				this.immersiveHotbar$forcedShrink = true;
				if (!this.immersiveHotbar$naturalShrinkStarted) {
					this.immersiveHotbar$shrinkProgress = 0.0f;
					this.immersiveHotbar$overlayScale = 1.0f;
				}
			}
		} else if (!empty && !text.equals(this.immersiveHotbar$lastOverlayMessage)) {
			// A new, different, non-empty message restarts the pop at 1.2 and clears every shrink
			// flag, even in the middle of a shrink.
			this.immersiveHotbar$lastOverlayMessage = text;
			this.immersiveHotbar$overlayScale = 1.2f;
			this.immersiveHotbar$shrinkProgress = 0.0f;
			this.immersiveHotbar$forcedShrink = false;
			this.immersiveHotbar$naturalShrinkStarted = false;
		}

		if (this.immersiveHotbar$forcedShrink || this.field_2041 <= 18) {
			if (!this.immersiveHotbar$forcedShrink) {
				this.immersiveHotbar$naturalShrinkStarted = true;
			}
			// Progress grows by seconds times speed. At 60 fps with speed 5, each frame adds about
			// 0.083, so progress reaches 1.0 after about 12 frames.
			this.immersiveHotbar$shrinkProgress += dt * ImmersiveHotbarConfig.shrinkAnimationSpeed;
			this.immersiveHotbar$overlayScale = HotbarAnimationEngine.shrinkOutScale(1.0f, this.immersiveHotbar$shrinkProgress, ImmersiveHotbarConfig.bouncyAnimation);
		} else {
			// Eases from the current scale toward 1.0 and zeroes the progress, so a later shrink
			// starts from its beginning.
			this.immersiveHotbar$overlayScale = TooltipAnimationController.updateScale(this.immersiveHotbar$overlayScale, 1.0f, dt);
			this.immersiveHotbar$shrinkProgress = 0.0f;
			this.immersiveHotbar$naturalShrinkStarted = false;
		}

		// A scale at or below 0.01 draws nothing. A finished forced shrink resets its state at
		// once. A natural one resets only when field_2041 is 1 or less, and the scale stays 0
		// until then.
		if (this.immersiveHotbar$overlayScale <= 0.01f) {
			this.immersiveHotbar$overlayScale = 0.0f;
			if (this.immersiveHotbar$forcedShrink) {
				this.immersiveHotbar$lastOverlayMessage = class_2561.method_43473();
				this.immersiveHotbar$forcedShrink = false;
				this.immersiveHotbar$shrinkProgress = 0.0f;
				this.immersiveHotbar$naturalShrinkStarted = false;
			} else if (this.field_2041 <= 1) {
				this.immersiveHotbar$lastOverlayMessage = class_2561.method_43473();
				this.immersiveHotbar$shrinkProgress = 0.0f;
				this.immersiveHotbar$naturalShrinkStarted = false;
			}
			return;
		}

		class_2561 drawText = this.immersiveHotbar$forcedShrink ? this.immersiveHotbar$lastOverlayMessage : text;
		int drawWidth = font.method_27525(drawText);
		float vanillaCenterX = x + (width / 2.0f);
		// The incoming width belongs to the empty text, so the stored message is re-centred on the
		// original box. For example, x=100 and width=50 give centre 125; a 30-wide message is then
		// drawn at 110.
		int drawX = this.immersiveHotbar$forcedShrink ? Math.round(vanillaCenterX - (drawWidth / 2.0f)) : x;
		float centerX = drawX + (drawWidth / 2.0f);
		// 9 is the font's line height
		float centerY = y + (9.0f / 2.0f);

		// Translate to the centre, scale, then translate back, so the text grows and shrinks about
		// its midpoint rather than its top-left corner.
		graphics.method_51448().pushMatrix();
		graphics.method_51448().translate(centerX, centerY);
		graphics.method_51448().scale(this.immersiveHotbar$overlayScale, this.immersiveHotbar$overlayScale);
		graphics.method_51448().translate(-centerX, -centerY);
		original.call(graphics, font, drawText, drawX, y, drawWidth, color);
		graphics.method_51448().popMatrix();

		// Clears state after the last drawn frame, so a later identical message still counts as
		// new and pops again.
		if (!this.immersiveHotbar$forcedShrink && this.field_2041 <= 1) {
			this.immersiveHotbar$lastOverlayMessage = class_2561.method_43473();
			this.immersiveHotbar$overlayScale = 0.0f;
			this.immersiveHotbar$shrinkProgress = 0.0f;
			this.immersiveHotbar$naturalShrinkStarted = false;
		}
	}

	@Unique
	private float immersiveHotbar$frameDelta() {
		long now = System.nanoTime();
		// Converts nanoseconds to seconds. The 0.05 clamp stops a long gap from advancing the
		// animation by more than 50 ms in one frame.
		float dt = (now - this.immersiveHotbar$lastOverlayFrameTime) / 1_000_000_000.0f;
		this.immersiveHotbar$lastOverlayFrameTime = now;
		return class_3532.method_15363(dt, 0.0f, 0.05f);
	}
}
