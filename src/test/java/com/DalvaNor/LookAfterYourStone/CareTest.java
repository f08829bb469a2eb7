/*
 * Exercises the care actions on the stone screen. Each test seeds the shared preferences through
 * config, opens MainActivity with open, presses buttons with performClick and drags with touch or
 * drop. It then checks which drawables the cuadro layout shows, the puntos label and the stored
 * moments. Items such as the food, soap, syringe, ball and game boy are found as children of
 * cuadro by the image they show, so a renamed image turns the lookup into a null child. Dropping
 * an item on the papelera view removes it from its parent and switches its button to the "x"
 * image. Scores are read as label text with a trailing space, such as "25 ".
 */
package com.DalvaNor.LookAfterYourStone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import org.junit.Test;

/** Feeding, cleaning, curing and playing with the stone. */
public class CareTest extends GameTest {

	@Test
	public void foodIsServedFallsWhereDroppedAndGoesInTheBin() {
		MainActivity main = open("Pedro");
		ViewGroup cuadro = main.findViewById(R.id.cuadro);
		View btComida = main.findViewById(R.id.btComida);
		View papelera = main.findViewById(R.id.papelera);
		btComida.performClick();
		// The served item can show either of two images, so both are passed to child.
		View food = child(cuadro, R.drawable.comida1, R.drawable.brocoli1);

		// The image depends on the brocoli flag that the activity writes to config, so the
		// expected drawable is read back rather than fixed.
		assertEquals(config.getBoolean("brocoli", false) ? R.drawable.brocoli1 : R.drawable.comida1, shown(food));
		// Serving stamps momentosana with the packed NOW moment. The rot tests below measure gaps
		// back from that moment.
		assertEquals(NOW, config.getInt("momentosana", 0));
		assertEquals(R.drawable.btcomidap, shown(btComida));
		// A fresh stone starts with no points, so serving food is worth 25.
		assertEquals("25 ", puntos(main));
		touch(food, MotionEvent.ACTION_DOWN, centreX(food), centreY(food));
		// The release is at (100, 100), away from the papelera, and the food's top margin is then
		// expected on the papelera's vertical centre rather than at the release point.
		touch(food, MotionEvent.ACTION_UP, 100, 100);
		assertEquals(papelera.getTop() + papelera.getHeight() / 2,
				((RelativeLayout.LayoutParams) food.getLayoutParams()).topMargin);
		drop(food, papelera);
		assertNull(food.getParent());
		assertEquals(R.drawable.btcomidax, shown(btComida));
		// Once the first food is in the papelera, the button serves again and a new food child
		// appears.
		btComida.performClick();
		assertNotNull(child(cuadro, R.drawable.comida1, R.drawable.brocoli1));
	}

	@Test
	public void foodGoesOffPastTenFiftyAndADayAndDrawsFlies() {
		// Each index is one case: the gap taken from NOW for momentosana, the brocoli flag, the
		// expected image and the expected moscax and mosca2x counts. For example, gap 51 without
		// brocoli expects comida3 and one moscax, while gap 10001 also adds a mosca2x.
		int[] gaps = {10, 11, 51, 10001, 51};
		boolean[] brocoli = {false, false, false, false, true};
		int[] images = {R.drawable.comida1, R.drawable.comida2, R.drawable.comida3, R.drawable.comida4, R.drawable.brocoli3};
		int[] flies = {0, 0, 1, 1, 1};
		int[] secondFlies = {0, 0, 0, 1, 0};
		for (int i = 0; i < gaps.length; i++) {
			// These are the same keys and the same putrefaccion value that the pause test shows
			// the activity storing when food is out. Opening therefore rebuilds a food of size 64
			// at (40, 200) instead of a screen without food.
			config.edit().putInt("putrefaccion", 2).putInt("tpollo", 64).putInt("leftpollo", 40).putInt("toppollo", 200)
					.putInt("momentosana", NOW - gaps[i]).putBoolean("brocoli", brocoli[i]).commit();
			// Each pass opens a fresh activity over the same config, and the next pass overwrites
			// the keys before reopening.
			ViewGroup cuadro = open("Pedro").findViewById(R.id.cuadro);
			assertNotNull("gap " + gaps[i], child(cuadro, images[i]));
			assertEquals(flies[i], count(cuadro, R.drawable.moscax));
			assertEquals(secondFlies[i], count(cuadro, R.drawable.mosca2x));
		}
	}

	@Test
	public void rottenFoodTakesItsFliesIntoTheBin() {
		// The seed matches the rot test, using the oldest gap so that both fly kinds are on screen
		// before the drop.
		config.edit().putInt("putrefaccion", 2).putInt("tpollo", 64).putInt("leftpollo", 40).putInt("toppollo", 200)
				.putInt("momentosana", NOW - 10001).commit();
		MainActivity main = open("Pedro");
		ViewGroup cuadro = main.findViewById(R.id.cuadro);
		// Both rotten images are accepted, because this seed leaves the brocoli flag unset.
		drop(child(cuadro, R.drawable.comida4, R.drawable.brocoli4), main.findViewById(R.id.papelera));
		// Putting the food in the papelera must also take every fly view out of cuadro.
		assertEquals(0, count(cuadro, R.drawable.moscax));
		assertEquals(0, count(cuadro, R.drawable.mosca2x));
	}

	/** Drags the soap over the stone, one bubble at a time. */
	private static void scrub(View jabon, View piedra, int bubbles) {
		// The drag starts on the soap's own centre, and all later moves in one call belong to this
		// single press.
		touch(jabon, MotionEvent.ACTION_DOWN, centreX(jabon), centreY(jabon));
		for (int i = 0; i < bubbles; i++) {
			// 150 ms of main-looper time passes before each move, and the tests count bubbles in
			// these timed moves.
			idle(150);
			touch(jabon, MotionEvent.ACTION_MOVE, centreX(piedra), centreY(piedra));
		}
	}

	@Test
	public void sevenBubblesOfOneDragLowerTheDirtOneLevel() {
		// A gap of 201 shows piedra13 by the dirt table in MainActivityTest, so seven bubbles are
		// expected to lower it to piedra12.
		config.edit().putInt("momentolimpia", NOW - 201).commit();
		MainActivity main = open("Pedro");
		ViewGroup cuadro = main.findViewById(R.id.cuadro);
		View piedra = main.findViewById(R.id.piedra);
		main.findViewById(R.id.btLimpiar).performClick();
		View jabon = child(cuadro, R.drawable.jabon);
		assertEquals(R.drawable.btlimpiarp, shown(main.findViewById(R.id.btLimpiar)));

		scrub(jabon, piedra, 7);
		assertTrue(count(cuadro, R.drawable.burbuja) > 0);
		assertEquals(R.drawable.piedra12, shown(piedra));
		// Lowering by one level from above level two gives 25 points and leaves momentolimpia
		// untouched.
		assertEquals("25 ", puntos(main));
		assertEquals(NOW - 201, config.getInt("momentolimpia", 0));
		drop(jabon, main.findViewById(R.id.papelera));
		assertNull(jabon.getParent());
		assertEquals(R.drawable.btlimpiarx, shown(main.findViewById(R.id.btLimpiar)));
	}

	@Test
	public void fromLevelTwoTheBubblesGiveAHundredAndStoreTheCleaning() {
		// A gap of 101 starts the stone at piedra12.
		config.edit().putInt("momentolimpia", NOW - 101).commit();
		MainActivity main = open("Pedro");
		View piedra = main.findViewById(R.id.piedra);
		main.findViewById(R.id.btLimpiar).performClick();
		View jabon = child(main.findViewById(R.id.cuadro), R.drawable.jabon);

		// Each scrub begins with a fresh ACTION_DOWN. Two drags of six bubbles must not add up to
		// the seven that one drag needs, so the image stays at piedra12.
		scrub(jabon, piedra, 6);
		scrub(jabon, piedra, 6);
		assertEquals(R.drawable.piedra12, shown(piedra));
		scrub(jabon, piedra, 7);
		assertEquals(R.drawable.piedra1, shown(piedra));
		// Cleaning down from piedra12 to piedra1 is worth 100 and restamps momentolimpia with NOW.
		assertEquals("100 ", puntos(main));
		assertEquals(NOW, config.getInt("momentolimpia", 0));
	}

	@Test
	public void theSyringeHeldOnTheStoneSoundsScoresAndVibratesOncePerContact() {
		MainActivity main = open("Pedro");
		View piedra = main.findViewById(R.id.piedra);
		main.findViewById(R.id.btCurar).performClick();
		// The looper runs briefly so the syringe child exists and is laid out before its width is
		// read.
		idle(20);
		View syringe = child(main.findViewById(R.id.cuadro), R.drawable.jeringuilla, R.drawable.jeringuilla2,
				R.drawable.jeringuilla3);
		// The contact point is offset from the stone's centre by two thirds of the syringe width
		// to the right and one third up. A width of 90 gives 60 px right and 30 px up.
		int size = syringe.getWidth();
		int x = centreX(piedra) + size * 2 / 3;
		int y = centreY(piedra) - size / 3;
		touch(syringe, MotionEvent.ACTION_DOWN, centreX(syringe), centreY(syringe));
		touch(syringe, MotionEvent.ACTION_MOVE, x, y);

		// The first contact plays sonidojeringuilla, scores 1 point and asks the vibrator for 100
		// ms.
		assertEquals(R.raw.sonidojeringuilla, shadowOf(main.mp).getSourceResId());
		assertTrue(main.mp.isPlaying());
		assertEquals("1 ", puntos(main));
		Vibrator vibrator = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(100, shadowOf(vibrator).getMilliseconds());
		// A second move to the same point is still the same contact, so the points stay at 1.
		touch(syringe, MotionEvent.ACTION_MOVE, x, y);
		assertEquals("1 ", puntos(main));
		// Moving off to (20, 100) ends the contact, so coming back scores again.
		touch(syringe, MotionEvent.ACTION_MOVE, 20, 100);
		touch(syringe, MotionEvent.ACTION_MOVE, x, y);
		assertEquals("2 ", puntos(main));
		drop(syringe, main.findViewById(R.id.papelera));
		assertNull(syringe.getParent());
		assertEquals(R.drawable.btcurarx, shown(main.findViewById(R.id.btCurar)));
	}

	@Test
	public void theBallAndTheGameBoyComeOutAndGoInTheBin() {
		MainActivity main = open("Pedro");
		ViewGroup cuadro = main.findViewById(R.id.cuadro);
		View btJugar = main.findViewById(R.id.btJugar);
		View papelera = main.findViewById(R.id.papelera);
		btJugar.performClick();
		assertEquals(R.drawable.btjugarp, shown(btJugar));
		// Choosing btpelota brings out the pelota2 ball and gives 50 points from zero, and the
		// btgameb choice disappears.
		child(cuadro, R.drawable.btpelota).performClick();
		View pelota = child(cuadro, R.drawable.pelota2);
		assertEquals("50 ", puntos(main));
		assertNull(child(cuadro, R.drawable.btgameb));

		touch(pelota, MotionEvent.ACTION_DOWN, centreX(pelota), centreY(pelota));
		// Letting go at the papelera's x while still high at y 100 switches the papelera to
		// papeleraa. The ball is removed only after 3200 ms of looper time.
		touch(pelota, MotionEvent.ACTION_UP, centreX(papelera), 100);
		assertEquals(R.drawable.papeleraa, shown(papelera));
		idle(3200);
		assertNull(pelota.getParent());
		assertEquals(R.drawable.btjugarx, shown(btJugar));

		// After the ball is gone, btJugar offers the choices again. The game boy adds 25, taking
		// the total from 50 to 75.
		btJugar.performClick();
		child(cuadro, R.drawable.btgameb).performClick();
		View gameboy = child(cuadro, R.drawable.gameb);
		assertEquals("75 ", puntos(main));
		drop(gameboy, papelera);
		assertNull(gameboy.getParent());
		assertEquals(R.drawable.btjugarx, shown(btJugar));
	}

	@Test
	public void aTouchOnThePlayAreaBringsTheBallAndCanThrowIt() {
		MainActivity main = open("Pedro");
		ViewGroup cuadro = main.findViewById(R.id.cuadro);
		View papelera = main.findViewById(R.id.papelera);
		main.findViewById(R.id.btJugar).performClick();
		child(cuadro, R.drawable.btpelota).performClick();
		idle(20);
		View pelota = child(cuadro, R.drawable.pelota2);
		// A touch on cuadro places the ball with its horizontal centre at x and its bottom at y. A
		// ball 80 px square lands at left 10, top 220.
		touch(cuadro, MotionEvent.ACTION_DOWN, 50, 300);
		idle(20);

		assertEquals(50 - pelota.getWidth() / 2, pelota.getLeft());
		assertEquals(300 - pelota.getHeight(), pelota.getTop());
		// Lifting over the papelera's centre x throws the ball there, with the same 3200 ms wait
		// before it is removed.
		touch(cuadro, MotionEvent.ACTION_UP, centreX(papelera), 300);
		assertEquals(R.drawable.papeleraa, shown(papelera));
		idle(3200);
		assertNull(pelota.getParent());
		assertEquals(R.drawable.btjugarx, shown(main.findViewById(R.id.btJugar)));
	}
}
