/*
 * Covers the parts of MainActivity that are not care actions. These are the hand-off to
 * FirstActivity, how Tipo, momentolimpia, worn items, the name and the clock pick the stone image
 * and background, the info dialog, throwing the stone at the papelera, the unlock toast, saving on
 * pause and the navigation buttons. Tests write config, call open and read images back through
 * shown. The clock comes from Host, so NOW and the dates passed to Host.start decide every elapsed
 * gap.
 */
package com.DalvaNor.LookAfterYourStone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.GregorianCalendar;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends GameTest {

	@Test
	public void aFirstStartLandsOnTheStoneChooser() {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Nothing is written to config here, unlike in open. On that empty state the launcher
		// activity finishes at once and starts FirstActivity.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		assertTrue(main.isFinishing());
		assertEquals(FirstActivity.class.getName(), next(main));
	}

	@Test
	public void theScreenShowsTheStoneItsThingsAndThePoints() {
		// tipo3 with a gap of 201 shows piedra33, the same third level that a gap of 201 gives
		// type one as piedra13.
		config.edit().putString("Tipo", "tipo3").putInt("momentolimpia", NOW - 201).putInt("puntos", 1234)
				.putString("sombreroS", "sombrero2").putString("gafasS", "gafas5").commit();
		MainActivity main = open("Pedro");
		ViewGroup cuadro = main.findViewById(R.id.cuadro);

		assertEquals(R.drawable.piedra33, shown(main.findViewById(R.id.piedra)));
		assertNotNull(child(cuadro, R.drawable.sombrero2));
		assertNotNull(child(cuadro, R.drawable.gafas5));
		assertEquals("1234 ", puntos(main));
		assertEquals(R.drawable.fondo, shown(main.findViewById(R.id.marco)));
		// flecha is shown inside cuadro on this first run, with the txtflecha text.
		assertSame(cuadro, main.flecha.getParent());
		assertEquals(main.getString(R.string.txtflecha), main.flecha.getText().toString());
	}

	@Test
	public void theDirtLevelFollowsTheTimeSinceCleaningForEachType() {
		// Gaps sit on either side of each boundary. 100 keeps piedra1, 101 gives piedra12, 201
		// gives 13, 301 gives 14 and 401 gives 15, and 9700 still shows 15.
		int[] gaps = {100, 101, 200, 201, 300, 301, 400, 401, 10000 - 300};
		int[] images = {R.drawable.piedra1, R.drawable.piedra12, R.drawable.piedra12, R.drawable.piedra13,
				R.drawable.piedra13, R.drawable.piedra14, R.drawable.piedra14, R.drawable.piedra15, R.drawable.piedra15};
		for (int i = 0; i < gaps.length; i++) {
			config.edit().putInt("momentolimpia", NOW - gaps[i]).commit();
			assertEquals("gap " + gaps[i], images[i], shown(open("Pedro").findViewById(R.id.piedra)));
		}
		int[] dirtiest = {R.drawable.piedra25, R.drawable.piedra35, R.drawable.piedra45, R.drawable.piedra55,
				R.drawable.piedra65, R.drawable.piedra75, R.drawable.piedra85, R.drawable.piedra9};
		// momentolimpia is still NOW - 9700 from the last pass, so each type shows its dirtiest
		// image. Type 9 shows plain piedra9.
		for (int tipo = 2; tipo <= 9; tipo++) {
			config.edit().putString("Tipo", "tipo" + tipo).commit();
			assertEquals("tipo" + tipo, dirtiest[tipo - 2], shown(open("Pedro").findViewById(R.id.piedra)));
		}
	}

	@Test
	public void paloRoto2AndTruenoHaveTheirOwnImages() {
		// These names override the type's image. Palo has its own four-step dirt scale, while
		// Roto2 and Trueno show one image whatever the gap.
		int[] gaps = {0, 101, 201, 301, 401};
		int[] palo = {R.drawable.palo, R.drawable.palo2, R.drawable.palo2, R.drawable.palo3, R.drawable.palo4};
		for (int i = 0; i < gaps.length; i++) {
			config.edit().putInt("momentolimpia", NOW - gaps[i]).commit();
			assertEquals(palo[i], shown(open("Palo").findViewById(R.id.piedra)));
			assertEquals(R.drawable.roto2, shown(open("Roto2").findViewById(R.id.piedra)));
			assertEquals(R.drawable.piedratrueno, shown(open("Trueno").findViewById(R.id.piedra)));
		}
	}

	@Test
	public void theBackgroundFollowsTheHourAndTheYear() {
		// All dates are in April, month index 3. 19:30 gives fondotarde, both 20:00 and 07:59 give
		// fondonoche, and noon in 2033 gives fondohuevo, while noon in 2026 gives fondo.
		int[][] moments = {{2026, 10, 19, 30}, {2026, 10, 20, 0}, {2026, 11, 7, 59}, {2033, 11, 12, 0}};
		int[] backgrounds = {R.drawable.fondotarde, R.drawable.fondonoche, R.drawable.fondonoche, R.drawable.fondohuevo};
		for (int i = 0; i < moments.length; i++) {
			int[] m = moments[i];
			Host.start(new GregorianCalendar(m[0], 3, m[1], m[2], m[3]).getTimeInMillis());
			assertEquals(backgrounds[i], shown(open("Pedro").findViewById(R.id.marco)));
		}
	}

	@Test
	public void infoExplainsTheGameAndEndsTheFirstRunArrowForGood() {
		MainActivity main = open("Pedro");
		View flecha = main.flecha;
		main.findViewById(R.id.btinfo).performClick();

		AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(info.isShowing());
		assertEquals(main.getString(R.string.infotitulo), shadowOf(info).getTitle().toString());
		assertEquals(main.getString(R.string.infocuerpo), shadowOf(info).getMessage().toString());
		// Info removes the flecha from cuadro, and the next open has none, so the dismissal is
		// stored.
		assertNull(flecha.getParent());
		assertNull(open("Pedro").flecha);
	}

	private AlertDialog throwAway(MainActivity main) {
		View piedra = main.findViewById(R.id.piedra);
		View papelera = main.findViewById(R.id.papelera);
		// Down, move and up all land on the papelera's centre, and the confirm dialog is read
		// straight after.
		touch(piedra, MotionEvent.ACTION_DOWN, centreX(piedra), centreY(piedra));
		touch(piedra, MotionEvent.ACTION_MOVE, centreX(papelera), centreY(papelera));
		touch(piedra, MotionEvent.ACTION_UP, centreX(papelera), centreY(papelera));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void yesThrowsTheStoneAwayAndEndsTheGame() {
		config.edit().putString("sombreroS", "sombrero1").putString("gafasS", "gafas1").commit();
		MainActivity main = open("Pedro");
		ViewGroup cuadro = main.findViewById(R.id.cuadro);
		View piedra = main.findViewById(R.id.piedra);
		AlertDialog dialog = throwAway(main);

		// The message puts the stored name between the two strings, with a space on each side.
		assertEquals(main.getString(R.string.cuerpo1) + " Pedro " + main.getString(R.string.cuerpo2),
				shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(20);
		// Yes leaves a GAME OVER TextView as cuadro's last child, removes the stone and deletes
		// the name and worn items. The activity finishes only after 5000 ms of looper time.
		assertEquals("GAME OVER", ((TextView) cuadro.getChildAt(cuadro.getChildCount() - 1)).getText().toString());
		assertNull(piedra.getParent());
		for (String key : new String[] {"Nombre", "sombrero", "sombreroS", "gafas", "gafasS"}) {
			assertFalse(key, config.contains(key));
		}
		assertFalse(main.isFinishing());
		idle(5000);
		assertTrue(main.isFinishing());
	}

	@Test
	public void noPutsTheStoneBack() {
		MainActivity main = open("Pedro");
		View piedra = main.findViewById(R.id.piedra);
		int left = piedra.getLeft();
		int top = piedra.getTop();
		// No puts the stone back at the left and top it had before the drag and keeps the name.
		throwAway(main).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(20);

		assertEquals(left, piedra.getLeft());
		assertEquals(top, piedra.getTop());
		assertEquals("Pedro", config.getString("Nombre", null));
	}

	@Test
	public void crossingATierShowsTheUnlockToastOnce() {
		// 29990 plus the 25 for food crosses 30000, the tipo6 threshold, so one unlock toast
		// shows. The game boy's further 25 crosses no threshold and adds no toast.
		config.edit().putInt("puntos", 29990).commit();
		MainActivity main = open("Pedro");
		main.findViewById(R.id.btComida).performClick();
		assertEquals("30015 ", puntos(main));
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(main.getString(R.string.unlock), ShadowToast.getTextOfLatestToast());

		main.findViewById(R.id.btJugar).performClick();
		child(main.findViewById(R.id.cuadro), R.drawable.btgameb).performClick();
		assertEquals("30040 ", puntos(main));
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void pauseStoresTheFoodAndPointsAndTheNextStartRebuildsThem() {
		MainActivity main = open("Pedro");
		main.findViewById(R.id.btComida).performClick();
		int comida = config.getBoolean("brocoli", false) ? R.drawable.brocoli1 : R.drawable.comida1;
		View food = child(main.findViewById(R.id.cuadro), comida);
		touch(food, MotionEvent.ACTION_DOWN, centreX(food), centreY(food));
		// The move goes to (150, 120), and the idle lets layout apply it before left and top are
		// read.
		touch(food, MotionEvent.ACTION_MOVE, 150, 120);
		idle(20);
		int left = food.getLeft();
		int top = food.getTop();
		// Pause writes btComida's width as tpollo, the food's position, putrefaccion 2 and the
		// points. The next open rebuilds the food at that same spot.
		controller.pause();

		assertEquals(main.findViewById(R.id.btComida).getWidth(), config.getInt("tpollo", 0));
		assertEquals(left, config.getInt("leftpollo", 0));
		assertEquals(top, config.getInt("toppollo", 0));
		assertEquals(2, config.getInt("putrefaccion", 0));
		assertEquals(25, config.getInt("puntos", 0));
		MainActivity again = open("Pedro");
		View rebuilt = child(again.findViewById(R.id.cuadro), comida);
		assertEquals(left, rebuilt.getLeft());
		assertEquals(top, rebuilt.getTop());
		assertEquals("25 ", puntos(again));
	}

	@Test
	public void theBackArrowOpensTheChooserAndTheShopButtonTheShop() {
		MainActivity main = open("Pedro");
		main.findViewById(R.id.flechaatras).performClick();
		assertEquals(FirstActivity.class.getName(), next(main));
		assertTrue(main.isFinishing());

		main = open("Pedro");
		main.findViewById(R.id.bttienda).performClick();
		assertEquals(TiendaActivity.class.getName(), next(main));
		assertTrue(main.isFinishing());
	}

	@Test
	public void theStoneWearsWhatTheShopStored() {
		// tipo6 cleaned at NOW shows piedra6. The hat is placed with its left and bottom edges on
		// the stone's.
		config.edit().putString("Tipo", "tipo6").putInt("momentolimpia", NOW).putString("sombreroS", "sombrero17")
				.putString("gafasS", "gafas7").commit();
		MainActivity main = open("Pedro");
		ViewGroup cuadro = main.findViewById(R.id.cuadro);

		assertEquals(R.drawable.piedra6, shown(main.findViewById(R.id.piedra)));
		ImageView sombrero = (ImageView) child(cuadro, R.drawable.sombrero17);
		assertEquals(main.findViewById(R.id.piedra).getLeft(), sombrero.getLeft());
		assertEquals(main.findViewById(R.id.piedra).getBottom(), sombrero.getBottom());
		assertNotNull(child(cuadro, R.drawable.gafas7));
	}
}
