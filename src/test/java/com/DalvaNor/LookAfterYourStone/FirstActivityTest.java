/*
 * Tests FirstActivity. A name typed into ediNombre and a click on a stone view are stored in
 * config as Nombre, Tipo and TipoI, then MainActivity starts and the chooser finishes. chooser
 * builds a new activity on each call, so the unlock test clears config before every build.
 */
package com.DalvaNor.LookAfterYourStone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FirstActivityTest extends GameTest {

	private FirstActivity chooser(String nombre) {
		// setup runs the lifecycle so the views exist before the name is typed.
		FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
		((EditText) first.findViewById(R.id.ediNombre)).setText(nombre);
		return first;
	}

	@Test
	public void aNameAndAStoneOpenThatStone() {
		FirstActivity first = chooser("Pedro");
		first.findViewById(R.id.piedra2).performClick();

		// The piedra2 view stores the string "tipo2" and, under TipoI, its drawable resource id.
		assertEquals("tipo2", config.getString("Tipo", null));
		assertEquals(R.drawable.piedra2, config.getInt("TipoI", 0));
		assertEquals("Pedro", config.getString("Nombre", null));
		assertEquals(MainActivity.class.getName(), next(first));
		assertTrue(first.isFinishing());
	}

	@Test
	public void anEmptyNameOrOneTwoThreeOrFiveSpacesAreRefused() {
		FirstActivity first = chooser("");
		EditText nombre = first.findViewById(R.id.ediNombre);
		// Each of these names is refused with the same toast, and neither Nombre is stored nor the
		// activity finished. Four spaces then pass, so the rule is not a plain blank check.
		for (String refused : new String[] {"", " ", "  ", "   ", "     "}) {
			nombre.setText(refused);
			first.findViewById(R.id.piedra1).performClick();
			assertEquals("¡Introduce un nombre!", ShadowToast.getTextOfLatestToast());
			assertFalse(config.contains("Nombre"));
			assertFalse(first.isFinishing());
		}
		ShadowToast.reset();
		// Four spaces are accepted and stored as typed, without trimming.
		nombre.setText("    ");
		first.findViewById(R.id.piedra1).performClick();
		assertNull(ShadowToast.getLatestToast());
		assertEquals("    ", config.getString("Nombre", null));
	}

	@Test
	public void stonesFiveToNineUnlockAtTheirPoints() {
		int[] stones = {R.id.piedra5, R.id.piedra6, R.id.piedra7, R.id.piedra8, R.id.piedra9};
		int[] locked = {R.drawable.piedra5b, R.drawable.piedra6b, R.drawable.piedra7b, R.drawable.piedra8b, R.drawable.piedra9b};
		int[] unlocked = {R.drawable.piedra5db, R.drawable.piedra6db, R.drawable.piedra7db, R.drawable.piedra8db, R.drawable.piedra9db};
		// The point threshold for each stone is tried one below and exactly at its value. At 4999
		// piedra5 shows piedra5b and a click does nothing; at 5000 it shows piedra5db, stores
		// "tipo5" and finishes.
		int[] needed = {5000, 30000, 180000, 1000000, 3000000};
		for (int i = 0; i < stones.length; i++) {
			for (int puntos = needed[i] - 1; puntos <= needed[i]; puntos++) {
				// clear() removes the previous pass's Tipo, so each build sees only the points.
				config.edit().clear().putInt("puntos", puntos).commit();
				FirstActivity first = chooser("Pedro");
				boolean open = puntos == needed[i];

				assertEquals(open ? unlocked[i] : locked[i], shown(first.findViewById(stones[i])));
				first.findViewById(stones[i]).performClick();
				assertEquals(open ? "tipo" + (i + 5) : null, config.getString("Tipo", null));
				assertEquals(open, first.isFinishing());
			}
		}
	}

	@Test
	public void backGoesToTheHomeScreen() {
		FirstActivity first = chooser("Pedro");
		first.onBackPressed();

		// Back starts an ACTION_MAIN intent with CATEGORY_HOME instead of returning to an earlier
		// activity.
		Intent home = shadowOf(first).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertTrue(first.isFinishing());
	}
}
