/*
 * Tests TextStyles without the activity. They check that loadStyles falls back to the third pack
 * for any name other than the exact "Pack 1" or "Pack 2", so case matters, and that Spaced holds
 * entries keyed by the quote and backslash characters.
 */
package com.cyleto.chattytexts;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class TextStylesTest {

	@Test
	public void anyOtherPackNameLoadsTheThirdPack() {
		TextStyles textStyles = new TextStyles();
		for (String pack : new String[] {"Pack 3", "pack 1", ""}) {
			// Loading Pack 2 first shows that the fallback replaces the styles loaded earlier.
			textStyles.loadStyles("Pack 2");
			textStyles.loadStyles(pack);
			// Comparing the key order requires getStyles to keep insertion order.
			assertEquals(Arrays.asList("Piped", "Crowned", "Capped", "Snick", "Scratchy", "Strike", "Horns and Tusks", "Spiky"),
					new ArrayList<>(textStyles.getStyles().keySet()));
		}
	}

	@Test
	public void spacedParsesTheQuoteAndBackslashKeys() {
		TextStyles textStyles = new TextStyles();
		textStyles.loadStyles("Pack 1");
		assertEquals("&#65282;", textStyles.getStyles().get("Spaced").get("\""));
		assertEquals("&#65340;", textStyles.getStyles().get("Spaced").get("\\"));
	}
}
