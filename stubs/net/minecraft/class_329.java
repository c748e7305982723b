// Stand-in for Minecraft's HUD: its overlay message.
package net.minecraft;

public class class_329 {
	private final class_327 font = new class_327();
	private class_2561 overlayMessage;
	private int field_2041;

	public void setOverlayMessage(class_2561 message) {
		this.overlayMessage = message;
		this.field_2041 = 60;
	}

	public void tick() {
		this.field_2041--;
	}

	public void method_55800(class_332 context) {
		if (this.field_2041 > 0) {
			int width = this.font.method_27525(this.overlayMessage);
			// Unlike Minecraft's HUD, it neither fades nor moves above the hotbar.
			context.method_60649(this.font, this.overlayMessage, -width / 2, -4, width, -1);
		}
	}
}
