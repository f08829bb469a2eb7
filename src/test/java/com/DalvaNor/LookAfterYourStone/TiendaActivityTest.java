/*
 * Tests TiendaActivity. A click on a hat or glasses button either spends puntos after a confirm
 * dialog, shows a toast when points are short, or wears the item at once when it is free or
 * already unlocked. A worn item is stored under sombrero or gafas as a drawable id and under that
 * key plus "S" as its resource name, and it is drawn in the tienda layout. Prices and lock state
 * are read from badge views that the shop lays over each button inside its bar.
 */
package com.DalvaNor.LookAfterYourStone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class TiendaActivityTest extends GameTest {

	private TiendaActivity shop(int puntos) {
		config.edit().putInt("puntos", puntos).commit();
		// Points are stored before the build so the badges reflect them. After a purchase the
		// tests call onWindowFocusChanged(true) again before reading badges.
		TiendaActivity tienda = Robolectric.buildActivity(TiendaActivity.class).setup().windowFocusChanged(true).get();
		idle(20);
		return tienda;
	}

	/** What the shop lays over one item's button: its lock or unlock badge, and a price. */
	private static List<Integer> badges(TiendaActivity tienda, int bar, int button) {
		ViewGroup barra = tienda.findViewById(bar);
		List<Integer> shown = new ArrayList<>();
		for (int i = 0; i < barra.getChildCount(); i++) {
			View badge = barra.getChildAt(i);
			int[] rules = ((RelativeLayout.LayoutParams) badge.getLayoutParams()).getRules();
			// A badge belongs to a button when both its ALIGN_LEFT and ALIGN_BOTTOM rules name
			// that button. The list keeps the bar's child order, such as price then bloqueado.
			if (rules[RelativeLayout.ALIGN_LEFT] == button && rules[RelativeLayout.ALIGN_BOTTOM] == button) {
				shown.add(shown(badge));
			}
		}
		return shown;
	}

	private void buy(TiendaActivity tienda, int button) {
		tienda.findViewById(button).performClick();
		// A dialog titled titulotienda must appear for the purchase to go on, and its positive
		// button confirms it.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(tienda.getString(R.string.titulotienda), shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(20);
	}

	/** The shop stored this hat or glasses under key and key + "S", and the stone wears it. */
	private void assertWorn(TiendaActivity tienda, String key, String name, int drawable) {
		assertEquals(drawable, config.getInt(key, 0));
		assertEquals(name, config.getString(key + "S", null));
		assertNotNull(child(tienda.findViewById(R.id.tienda), drawable));
	}

	@Test
	public void lockedItemsShowTheirPriceAndAreBoughtWithPoints() {
		// With 2500 points, sombrero1 shows only desbloqueado, sombrero8 is priced at 2000 and
		// gafas7 at 4000. Buying sombrero8 leaves 500.
		TiendaActivity tienda = shop(2500);
		assertEquals(List.of(R.drawable.desbloqueado), badges(tienda, R.id.barrasombreros, R.id.btsombrero1));
		assertEquals(List.of(R.drawable.prec2000, R.drawable.bloqueado), badges(tienda, R.id.barrasombreros, R.id.btsombrero8));
		assertEquals(List.of(R.drawable.prec4000, R.drawable.bloqueado), badges(tienda, R.id.barragafas, R.id.btgafas7));

		buy(tienda, R.id.btsombrero8);
		assertEquals(500, config.getInt("puntos", 0));
		assertFalse(config.getBoolean("Bsombrero8", true));
		assertWorn(tienda, "sombrero", "sombrero8", R.drawable.sombrero8);
	}

	@Test
	public void aBoughtItemLosesItsPrice() {
		TiendaActivity tienda = shop(2500);
		tienda.findViewById(R.id.btsombrero8).performClick();
		// Cancelling the first dialog spends nothing, so the later purchase still has enough
		// points. After it, the refreshed badges drop the price and end with desbloqueado.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		tienda.onWindowFocusChanged(true);
		buy(tienda, R.id.btsombrero8);
		tienda.onWindowFocusChanged(true);
		List<Integer> shown = badges(tienda, R.id.barrasombreros, R.id.btsombrero8);
		assertFalse(shown.contains(R.drawable.prec2000));
		assertEquals(R.drawable.desbloqueado, (int) shown.get(shown.size() - 1));
	}

	@Test
	public void glassesAreBoughtTheSameWay() {
		// Exactly 2000 points buy gafas5 and leave 0, so equal points are enough.
		TiendaActivity tienda = shop(2000);
		buy(tienda, R.id.btgafas5);
		assertEquals(0, config.getInt("puntos", 0));
		assertFalse(config.getBoolean("Bgafas5", true));
		assertWorn(tienda, "gafas", "gafas5", R.drawable.gafas5);
	}

	@Test
	public void withoutEnoughPointsTheShopSaysSo() {
		// 1499 points are short for both items. Each click shows the puntosinsu toast without a
		// dialog, and nothing is unlocked or worn.
		TiendaActivity tienda = shop(1499);
		tienda.findViewById(R.id.btsombrero6).performClick();
		tienda.findViewById(R.id.btgafas4).performClick();

		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals(tienda.getString(R.string.puntosinsu), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(config.getBoolean("Bsombrero6", true));
		assertFalse(config.contains("sombrero"));
		assertFalse(config.contains("gafas"));
	}

	@Test
	public void freeAndUnlockedItemsAreWornForNothing() {
		// A false B flag marks an item as already unlocked, while sombrero5 and gafas3 are free.
		// All four are worn with 0 points and no dialog.
		config.edit().putBoolean("Bsombrero20", false).putBoolean("Bgafas6", false).commit();
		TiendaActivity tienda = shop(0);
		int[] buttons = {R.id.btsombrero5, R.id.btgafas3, R.id.btsombrero20, R.id.btgafas6};
		int[] worn = {R.drawable.sombrero5, R.drawable.gafas3, R.drawable.sombrero20, R.drawable.gafas6};
		String[] keys = {"sombrero", "gafas", "sombrero", "gafas"};
		for (int i = 0; i < buttons.length; i++) {
			tienda.findViewById(buttons[i]).performClick();
			// The expected "S" value is the resource entry name, such as "sombrero5".
			assertWorn(tienda, keys[i], tienda.getResources().getResourceEntryName(worn[i]), worn[i]);
		}
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(0, config.getInt("puntos", -1));
	}

	@Test
	public void theNothingButtonsTakeTheHatAndGlassesOff() {
		// The worn hat and glasses are seeded straight into config, so the nothing buttons have
		// something to remove.
		config.edit().putInt("sombrero", R.drawable.sombrero2).putString("sombreroS", "sombrero2")
				.putInt("gafas", R.drawable.gafas2).putString("gafasS", "gafas2").commit();
		TiendaActivity tienda = shop(0);
		ViewGroup layout = tienda.findViewById(R.id.tienda);
		assertNotNull(child(layout, R.drawable.sombrero2));
		assertNotNull(child(layout, R.drawable.gafas2));
		tienda.findViewById(R.id.btnadasombrero).performClick();
		tienda.findViewById(R.id.btnadagafas).performClick();

		assertNull(child(layout, R.drawable.sombrero2));
		assertNull(child(layout, R.drawable.gafas2));
		for (String key : new String[] {"sombrero", "sombreroS", "gafas", "gafasS"}) {
			assertFalse(key, config.contains(key));
		}
	}

	@Test
	public void backReturnsToTheStone() {
		TiendaActivity tienda = shop(0);
		// Back from the shop starts MainActivity and finishes the shop.
		tienda.onBackPressed();
		assertEquals(MainActivity.class.getName(), next(tienda));
		assertTrue(tienda.isFinishing());
	}
}
