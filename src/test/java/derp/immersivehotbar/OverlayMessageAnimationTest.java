/*
 * Runs the stub game under Mixin with three messages, then checks each named message's printed
 * scales and where its smallest frame lands.
 */
package derp.immersivehotbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.*;
import java.util.*;
import java.util.regex.*;

import net.fabricmc.loader.impl.launch.knot.KnotClient;

import org.junit.Test;

public class OverlayMessageAnimationTest {
	@Test
	public void messagesPopInSettleAndShrinkOut() throws Exception {
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		KnotClient.main(new String[] {"Hello", "", "World"});
		// Each pops in, settles at 1 and shrinks out about its centre, 0: Hello for the empty message, World at its end.
		for (String text : new String[] {"Hello", "World"}) {
			List<float[]> frames = new ArrayList<>();
			Matcher frame = Pattern.compile(text + "\" x=(\\S+) y=\\S+ scale=(\\S+)").matcher(printed.toString());
			while (frame.find()) {
				frames.add(new float[] {Float.parseFloat(frame.group(1)), Float.parseFloat(frame.group(2))});
			}
			float[] least = Collections.min(frames, Comparator.comparing(f -> f[1]));
			// Scale is printed to two places, so a settled frame parses back as exactly 1.
			assertTrue(frames.get(0)[1] > 1.0f && frames.stream().anyMatch(f -> f[1] == 1.0f) && least[1] < 0.25f);
			// Five letters are 30 wide and drawn from -15, so scale 0.2 puts the left edge at -3.
			assertEquals(-15.0f * least[1], least[0], 0.2f);
		}
	}
}
