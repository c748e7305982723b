// Stand-in for Minecraft's start: each argument is the overlay message for a second.
package net.minecraft.client.main;

import net.minecraft.class_2561;
import net.minecraft.class_329;
import net.minecraft.class_332;

public class Main {
	public static void main(String[] args) throws InterruptedException {
		class_329 hud = new class_329();
		class_332 context = new class_332();
		for (int i = 0; i < args.length; i++) {
			hud.setOverlayMessage(new class_2561(args[i]));
			// 3 frames a tick; the last message stays until it runs out.
			for (int frame = 1; frame <= (i < args.length - 1 ? 60 : 180); frame++) {
				hud.method_55800(context);
				Thread.sleep(16);
				if (frame % 3 == 0) {
					hud.tick();
				}
			}
		}
	}
}
