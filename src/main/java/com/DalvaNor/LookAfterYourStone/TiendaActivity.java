/*
 * Runs a shop screen where the stone image can wear one hat and one pair of glasses, with all
 * state kept in the "cambios" preferences: points under "puntos", a locked flag per priced item
 * under "B" plus its name (a missing flag means locked), and the worn items as drawable ids plus
 * names. Every item button goes to onClick, which equips free items at once and sends priced ones
 * to pulsarsombrero or pulsargafas, where a confirmation dialog spends points and unlocks the
 * item. Each time the window regains focus, onWindowFocusChanged redraws the lock and price badges
 * through bloqueado and puts the saved items back on the stone. Overlay sizes come from the stone
 * view, so they are only worked out once layout has run.
 */
package com.DalvaNor.LookAfterYourStone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;

/**
 * The activity is itself the click listener for every item button, so one switch in onClick maps
 * button ids to items.
 */
public class TiendaActivity extends Activity implements View.OnClickListener {

	ImageButton piedra;
	ImageView sombrero;
	ImageView gafas;
	/**
	 * Cached copy of the stored "puntos", refreshed in onWindowFocusChanged; purchases write the
	 * new total straight to preferences.
	 */
	int puntos;
	SharedPreferences config;
	/**
	 * One editor shared by all handlers; puts made in the onClick branches are saved by the commit
	 * at the end of onClick.
	 */
	SharedPreferences.Editor editor;
	/**
	 * Built once and shown again whenever a locked item costs more than the current points.
	 */
	Toast puntosinsu;
	private InterstitialAd interstitial;
	RelativeLayout barragafas;
	RelativeLayout barrasombreros;
	/**
	 * Root layout that holds the stone; the hat and glasses overlays are added to it and removed
	 * from it at run time.
	 */
	RelativeLayout Tienda;

	/**
	 * Reused for every purchase prompt; each prompt replaces the previous button listeners before
	 * create() is called.
	 */
	AlertDialog.Builder builder;
	AlertDialog dialog;

	/**
	 * Works only when focus is gained, by which time the stone has been measured; before layout
	 * its width and height are zero, and every badge and overlay would be sized zero.
	 */
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// Free items pass false and a zero price, so they only get the unlocked icon.
			bloqueado(R.id.btsombrero1, false, barrasombreros, 0);
			bloqueado(R.id.btsombrero2, false, barrasombreros, 0);
			bloqueado(R.id.btsombrero3, false, barrasombreros, 0);
			bloqueado(R.id.btsombrero4, false, barrasombreros, 0);
			bloqueado(R.id.btsombrero5, false, barrasombreros, 0);
			// Priced items read their flag with a default of true, so an item never bought shows
			// the lock and the price badge drawable passed here.
			bloqueado(R.id.btsombrero6, config.getBoolean("Bsombrero6", true),
					barrasombreros, R.drawable.prec1500);
			bloqueado(R.id.btsombrero7, config.getBoolean("Bsombrero7", true),
					barrasombreros, R.drawable.prec1500);
			bloqueado(R.id.btsombrero8, config.getBoolean("Bsombrero8", true),
					barrasombreros, R.drawable.prec2000);
			bloqueado(R.id.btsombrero9, config.getBoolean("Bsombrero9", true),
					barrasombreros, R.drawable.prec3000);
			bloqueado(R.id.btsombrero10, config.getBoolean("Bsombrero10", true),
					barrasombreros, R.drawable.prec3000);
			bloqueado(R.id.btsombrero11, config.getBoolean("Bsombrero11", true),
					barrasombreros, R.drawable.prec3000);
			bloqueado(R.id.btsombrero12, config.getBoolean("Bsombrero12", true),
					barrasombreros, R.drawable.prec3000);
			bloqueado(R.id.btsombrero13, config.getBoolean("Bsombrero13", true),
					barrasombreros, R.drawable.prec3500);
			bloqueado(R.id.btsombrero14, config.getBoolean("Bsombrero14", true),
					barrasombreros, R.drawable.prec3500);
			bloqueado(R.id.btsombrero15, config.getBoolean("Bsombrero15", true),
					barrasombreros, R.drawable.prec4000);
			bloqueado(R.id.btsombrero16, config.getBoolean("Bsombrero16", true),
					barrasombreros, R.drawable.prec5000);
			bloqueado(R.id.btsombrero17, config.getBoolean("Bsombrero17", true),
					barrasombreros, R.drawable.prec5000);
			bloqueado(R.id.btsombrero18, config.getBoolean("Bsombrero18", true),
					barrasombreros, R.drawable.prec7000);
			bloqueado(R.id.btsombrero19, config.getBoolean("Bsombrero19", true),
					barrasombreros, R.drawable.prec12000);
			bloqueado(R.id.btsombrero20, config.getBoolean("Bsombrero20", true),
					barrasombreros, R.drawable.prec20000);
			bloqueado(R.id.btgafas1, false, barragafas, 0);
			bloqueado(R.id.btgafas2, false, barragafas, 0);
			bloqueado(R.id.btgafas3, false, barragafas, 0);
			bloqueado(R.id.btgafas4, config.getBoolean("Bgafas4", true),
					barragafas, R.drawable.prec1500);
			bloqueado(R.id.btgafas5, config.getBoolean("Bgafas5", true),
					barragafas, R.drawable.prec2000);
			bloqueado(R.id.btgafas6, config.getBoolean("Bgafas6", true),
					barragafas, R.drawable.prec3000);
			bloqueado(R.id.btgafas7, config.getBoolean("Bgafas7", true),
					barragafas, R.drawable.prec4000);

			// Zero means nothing is worn, since a valid resource id is never zero.
			puntos = config.getInt("puntos", 0);
			int TipoSombrero = config.getInt("sombrero", 0);
			int TipoGafas = config.getInt("gafas", 0);
			if (TipoSombrero != 0) {

				// Removed before being added again because addView throws if the view already has
				// a parent, which it does after an earlier focus gain.
				Tienda.removeView(sombrero);
				// The overlay is as wide as the stone and three quarters as tall; the division
				// comes first, so a 202-pixel width gives 202/4 = 50, times 3 = 150 pixels high.
				RelativeLayout.LayoutParams parasombrero = new RelativeLayout.LayoutParams(
						piedra.getWidth(), piedra.getWidth() / 4 * 3);
				parasombrero.addRule(RelativeLayout.ALIGN_LEFT, R.id.piedra);
				parasombrero.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.piedra);

				sombrero.setLayoutParams(parasombrero);
				sombrero.setImageResource(TipoSombrero);
				Tienda.addView(sombrero);
			} else {
				// With no saved hat, this drops any hat left from an earlier state; removing a
				// view that is not a child does nothing.
				Tienda.removeView(sombrero);
			}
			if (TipoGafas != 0) {

				Tienda.removeView(gafas);
				RelativeLayout.LayoutParams paragafas = new RelativeLayout.LayoutParams(
						piedra.getWidth(), piedra.getWidth() / 4 * 3);
				paragafas.addRule(RelativeLayout.ALIGN_LEFT, R.id.piedra);
				paragafas.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.piedra);
				gafas.setLayoutParams(paragafas);
				gafas.setImageResource(TipoGafas);
				Tienda.addView(gafas);
				// The glasses were just added last and would draw over the hat, so the hat is
				// raised to stay on top.
				sombrero.bringToFront();
			} else {
				Tienda.removeView(gafas);
			}
		}
	}

	/**
	 * Puts a lock or unlock icon on one item button inside barra and, for a locked item, a price
	 * badge as well. objbloqueado is the button id and must belong to a child of barra, because
	 * RelativeLayout alignment rules only refer to siblings. Each call adds a new icon view, sized
	 * from the stone's height.
	 */
	public void bloqueado(int objbloqueado, boolean bloqueado,
			RelativeLayout barra, int precio) {
		ImageView Ibloqueado = new ImageView(getApplicationContext());
		// The icon is a square half the stone's height, for example 60 by 60 for a 120-pixel
		// stone, pinned to the button's bottom-left corner.
		RelativeLayout.LayoutParams parabloqueado = new RelativeLayout.LayoutParams(piedra.getHeight() / 2,
				piedra.getHeight() / 2);
		parabloqueado.addRule(RelativeLayout.ALIGN_LEFT, objbloqueado);
		parabloqueado.addRule(RelativeLayout.ALIGN_BOTTOM, objbloqueado);
		Ibloqueado.setLayoutParams(parabloqueado);
		ImageView Precbloqueado = new ImageView(getApplicationContext());
		// The price badge is tagged with its button's id, so that once the item is bought the
		// badges that earlier calls put on the bar can be found and taken away.
		Precbloqueado.setTag(objbloqueado);

		if (bloqueado) {
			Ibloqueado.setImageResource(R.drawable.bloqueado);
			// The badge is a full stone-height square on the same corner.
			RelativeLayout.LayoutParams paraprecbloqueado = new RelativeLayout.LayoutParams(
					piedra.getHeight(), piedra.getHeight());
			paraprecbloqueado
					.addRule(RelativeLayout.ALIGN_LEFT, objbloqueado);
			paraprecbloqueado.addRule(RelativeLayout.ALIGN_BOTTOM, objbloqueado);
			// Only the glasses bar lifts the badge, by a quarter of the stone's height, for
			// example 30 pixels for a 120-pixel stone.
			if (barra.equals(barragafas)) {
				paraprecbloqueado.bottomMargin = piedra.getHeight() / 4;
			}
			Precbloqueado.setLayoutParams(paraprecbloqueado);
			Precbloqueado.setImageResource(precio);
			barra.addView(Precbloqueado);

		} else {
			Ibloqueado.setImageResource(R.drawable.desbloqueado);
			View precioanterior;
			// Loops until no tagged view is left, since each earlier focus gain while the item was
			// locked added another badge; findViewWithTag compares tags with equals, so the boxed
			// id matches.
			while ((precioanterior = barra.findViewWithTag(objbloqueado)) != null) {
				barra.removeView(precioanterior);
			}
		}
		// Added last so the icon draws above any badge on the same corner.
		barra.addView(Ibloqueado);
	}

	/**
	 * Handles a priced hat. A locked one is bought through a yes/no dialog if puntos covers
	 * puntosnec, and otherwise the points toast is shown; an unlocked one is equipped at once.
	 * Bkey is the lock flag key, key is the name stored under "sombreroS", and Resource is the
	 * drawable id.
	 */
	public void pulsarsombrero(final String Bkey, final String key, final int puntosnec,
			final int Resource) {
		if (config.getBoolean(Bkey, true)) {// true=bloqueado false=desbloqueado
			// Equal points are enough: with 1500 points a 1500 item is bought and 0 is stored.
			if (puntos >= puntosnec) {

				builder.setMessage(R.string.cuerpotienda).setTitle(
						R.string.titulotienda);
				builder.setPositiveButton(R.string.sitienda,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int id) {
								// Everything is committed here because the commit at the end of
								// onClick has already run by the time the user answers.
								sombrero.setImageResource(Resource);
								editor.putInt("sombrero", Resource);
								editor.putString("sombreroS", key);
								editor.putBoolean(Bkey, false);
								// Uses the cached puntos; closing the dialog gives focus back to
								// the window, where onWindowFocusChanged rereads the new total and
								// swaps the lock for the unlock icon.
								editor.putInt("puntos", puntos - puntosnec);
								editor.commit();
								eligeSombrero();
							}
						});
				builder.setNegativeButton(R.string.notienda,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int id) {
								// The dialog closes on its own after either button, so nothing
								// else is needed.
								return;
							}
						});
				dialog = builder.create();
				dialog.show();
			} else {
				puntosinsu.show();
			}
		} else {
			// Already bought, so it is just equipped; these puts are committed by onClick after
			// this returns.
			sombrero.setImageResource(Resource);
			editor.putInt("sombrero", Resource);
			editor.putString("sombreroS", key);
			eligeSombrero();
		}

	}

	/**
	 * Same flow as pulsarsombrero, but for glasses, storing under "gafas", "gafasS" and the given
	 * lock key.
	 */
	public void pulsargafas(final String Bkey, final String key, final int puntosnec,
			final int Resource) {
		if (config.getBoolean(Bkey, true)) {// true=bloqueado false=desbloqueado
			if (puntos >= puntosnec) {
				builder.setMessage(R.string.cuerpotienda).setTitle(
						R.string.titulotienda);
				builder.setPositiveButton(R.string.sitienda,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								gafas.setImageResource(Resource);
								editor.putInt("gafas", Resource);
								editor.putString("gafasS", key);
								editor.putBoolean(Bkey, false);
								editor.putInt("puntos", puntos - puntosnec);
								editor.commit();
								eligeGafas();
							}
						});
				builder.setNegativeButton(R.string.notienda,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								return;
							}
						});
				dialog = builder.create();
				dialog.show();
			} else {
				puntosinsu.show();
			}
		} else {
			gafas.setImageResource(Resource);
			editor.putInt("gafas", Resource);
			editor.putString("gafasS", key);
			eligeGafas();
		}
	}

	/**
	 * Puts the hat overlay on the stone with the same size rule as onWindowFocusChanged and makes
	 * it draw over the glasses; removing it first keeps addView from throwing when the hat is
	 * already shown.
	 */
	public void eligeSombrero() {

		RelativeLayout.LayoutParams parasombrero = new RelativeLayout.LayoutParams(
				piedra.getWidth(), piedra.getWidth() / 4 * 3);
		parasombrero.addRule(RelativeLayout.ALIGN_LEFT, R.id.piedra);
		parasombrero.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.piedra);
		sombrero.setLayoutParams(parasombrero);
		Tienda.removeView(sombrero);
		Tienda.addView(sombrero);
		sombrero.bringToFront();
	}

	/**
	 * Puts the glasses overlay on the stone the same way, then raises the hat again so newly added
	 * glasses never cover it.
	 */
	public void eligeGafas() {

		Tienda.removeView(gafas);
		RelativeLayout.LayoutParams paragafas = new RelativeLayout.LayoutParams(
				piedra.getWidth(), piedra.getWidth() / 4 * 3);
		paragafas.addRule(RelativeLayout.ALIGN_LEFT, R.id.piedra);
		paragafas.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.piedra);
		gafas.setLayoutParams(paragafas);
		Tienda.addView(gafas);
		sombrero.bringToFront();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tienda);
		piedra = (ImageButton) findViewById(R.id.piedra);
		config = getSharedPreferences("cambios", Context.MODE_PRIVATE);

		ImageButton sombrero1 = (ImageButton) findViewById(R.id.btsombrero1);
		ImageButton sombrero2 = (ImageButton) findViewById(R.id.btsombrero2);
		ImageButton sombrero3 = (ImageButton) findViewById(R.id.btsombrero3);
		ImageButton sombrero4 = (ImageButton) findViewById(R.id.btsombrero4);
		ImageButton sombrero5 = (ImageButton) findViewById(R.id.btsombrero5);
		ImageButton sombrero6 = (ImageButton) findViewById(R.id.btsombrero6);
		ImageButton sombrero7 = (ImageButton) findViewById(R.id.btsombrero7);
		ImageButton sombrero8 = (ImageButton) findViewById(R.id.btsombrero8);
		ImageButton sombrero9 = (ImageButton) findViewById(R.id.btsombrero9);
		ImageButton sombrero10 = (ImageButton) findViewById(R.id.btsombrero10);
		ImageButton sombrero11 = (ImageButton) findViewById(R.id.btsombrero11);
		ImageButton sombrero12 = (ImageButton) findViewById(R.id.btsombrero12);
		ImageButton sombrero13 = (ImageButton) findViewById(R.id.btsombrero13);
		ImageButton sombrero14 = (ImageButton) findViewById(R.id.btsombrero14);
		ImageButton sombrero15 = (ImageButton) findViewById(R.id.btsombrero15);
		ImageButton sombrero16 = (ImageButton) findViewById(R.id.btsombrero16);
		ImageButton sombrero17 = (ImageButton) findViewById(R.id.btsombrero17);
		ImageButton sombrero18 = (ImageButton) findViewById(R.id.btsombrero18);
		ImageButton sombrero19 = (ImageButton) findViewById(R.id.btsombrero19);
		ImageButton sombrero20 = (ImageButton) findViewById(R.id.btsombrero20);

		ImageButton gafas1 = (ImageButton) findViewById(R.id.btgafas1);
		ImageButton gafas2 = (ImageButton) findViewById(R.id.btgafas2);
		ImageButton gafas3 = (ImageButton) findViewById(R.id.btgafas3);
		ImageButton gafas4 = (ImageButton) findViewById(R.id.btgafas4);
		ImageButton gafas5 = (ImageButton) findViewById(R.id.btgafas5);
		ImageButton gafas6 = (ImageButton) findViewById(R.id.btgafas6);
		ImageButton gafas7 = (ImageButton) findViewById(R.id.btgafas7);

		ImageButton neinsombreros = (ImageButton) findViewById(R.id.btnadasombrero);
		ImageButton neingafas = (ImageButton) findViewById(R.id.btnadagafas);
		barrasombreros = (RelativeLayout) findViewById(R.id.barrasombreros);
		barragafas = (RelativeLayout) findViewById(R.id.barragafas);
		puntosinsu = Toast.makeText(getApplicationContext(),
				R.string.puntosinsu, Toast.LENGTH_SHORT);

		editor = config.edit();

		// Every item button reports to this activity's onClick.
		sombrero1.setOnClickListener(this);
		sombrero2.setOnClickListener(this);
		sombrero3.setOnClickListener(this);
		sombrero4.setOnClickListener(this);
		sombrero5.setOnClickListener(this);
		sombrero6.setOnClickListener(this);
		sombrero7.setOnClickListener(this);
		sombrero8.setOnClickListener(this);
		sombrero9.setOnClickListener(this);
		sombrero10.setOnClickListener(this);
		sombrero11.setOnClickListener(this);
		sombrero12.setOnClickListener(this);
		sombrero13.setOnClickListener(this);
		sombrero14.setOnClickListener(this);
		sombrero15.setOnClickListener(this);
		sombrero16.setOnClickListener(this);
		sombrero17.setOnClickListener(this);
		sombrero18.setOnClickListener(this);
		sombrero19.setOnClickListener(this);
		sombrero20.setOnClickListener(this);

		gafas1.setOnClickListener(this);
		gafas2.setOnClickListener(this);
		gafas3.setOnClickListener(this);
		gafas4.setOnClickListener(this);
		gafas5.setOnClickListener(this);
		gafas6.setOnClickListener(this);
		gafas7.setOnClickListener(this);

		// The ad is requested now so it has time to load before the back button tries to show it.
		interstitial = new InterstitialAd(this,
				"YOUR_AD_UNIT_ID");
		AdRequest adRequest2 = new AdRequest();
		adRequest2.addTestDevice("YOUR_TEST_DEVICE_ID");
		interstitial.loadAd(adRequest2);

		builder = new AlertDialog.Builder(this);// Creo el cuadro de dialogo
		// donde se preguntara si
		// desea comprar objetos o
		// no

		neinsombreros.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing these keys makes the saved hat read as 0, so later focus gains leave it
				// off.
				editor.remove("sombrero");
				editor.remove("sombreroS");
				editor.commit();
				Tienda.removeView(sombrero);
			}
		});

		neingafas.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editor.remove("gafas");
				editor.remove("gafasS");
				editor.commit();
				Tienda.removeView(gafas);
			}
		});

		// The stone's image is read from "TipoI", with piedra1 as the default.
		piedra.setImageResource(config.getInt("TipoI", R.drawable.piedra1));
		// Tienda and the overlay views are assigned after the clear buttons get their listeners;
		// that works because those listeners read the fields only when clicked.
		Tienda = (RelativeLayout) findViewById(R.id.tienda);
		sombrero = new ImageView(getApplicationContext());
		gafas = new ImageView(getApplicationContext());
	}

	/**
	 * Hats 1 to 5 and glasses 1 to 3 are free and equipped directly; the rest go through the
	 * purchase helpers with their lock key, name, price and drawable.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btsombrero1:
			sombrero.setImageResource(R.drawable.sombrero1);
			editor.putInt("sombrero", R.drawable.sombrero1);
			editor.putString("sombreroS", "sombrero1");
			eligeSombrero();
			break;
		case R.id.btsombrero2:
			sombrero.setImageResource(R.drawable.sombrero2);
			editor.putInt("sombrero", R.drawable.sombrero2);
			editor.putString("sombreroS", "sombrero2");
			eligeSombrero();
			break;
		case R.id.btsombrero3:
			sombrero.setImageResource(R.drawable.sombrero3);
			editor.putInt("sombrero", R.drawable.sombrero3);
			editor.putString("sombreroS", "sombrero3");
			eligeSombrero();
			break;
		case R.id.btsombrero4:
			sombrero.setImageResource(R.drawable.sombrero4);
			editor.putInt("sombrero", R.drawable.sombrero4);
			editor.putString("sombreroS", "sombrero4");
			eligeSombrero();
			break;
		case R.id.btsombrero5:
			sombrero.setImageResource(R.drawable.sombrero5);
			editor.putInt("sombrero", R.drawable.sombrero5);
			editor.putString("sombreroS", "sombrero5");
			eligeSombrero();
			break;
		case R.id.btsombrero6:
			// Prices here must match the badge drawables chosen in onWindowFocusChanged, for
			// example 1500 with prec1500, or the badge shows a different cost from the one
			// charged.
			pulsarsombrero("Bsombrero6", "sombrero6", 1500,
					R.drawable.sombrero6);
			break;
		case R.id.btsombrero7:
			pulsarsombrero("Bsombrero7", "sombrero7", 1500,
					R.drawable.sombrero7);
			break;
		case R.id.btsombrero8:
			pulsarsombrero("Bsombrero8", "sombrero8", 2000,
					R.drawable.sombrero8);
			break;
		case R.id.btsombrero9:
			pulsarsombrero("Bsombrero9", "sombrero9", 3000,
					R.drawable.sombrero9);
			break;
		case R.id.btsombrero10:
			pulsarsombrero("Bsombrero10", "sombrero10", 3000,
					R.drawable.sombrero10);
			break;
		case R.id.btsombrero11:
			pulsarsombrero("Bsombrero11", "sombrero11", 3000,
					R.drawable.sombrero11);
			break;
		case R.id.btsombrero12:
			pulsarsombrero("Bsombrero12", "sombrero12", 3000,
					R.drawable.sombrero12);
			break;
		case R.id.btsombrero13:
			pulsarsombrero("Bsombrero13", "sombrero13", 3500,
					R.drawable.sombrero13);
			break;
		case R.id.btsombrero14:
			pulsarsombrero("Bsombrero14", "sombrero14", 3500,
					R.drawable.sombrero14);
			break;
		case R.id.btsombrero15:
			pulsarsombrero("Bsombrero15", "sombrero15", 4000,
					R.drawable.sombrero15);
			break;
		case R.id.btsombrero16:
			pulsarsombrero("Bsombrero16", "sombrero16", 5000,
					R.drawable.sombrero16);
			break;
		case R.id.btsombrero17:
			pulsarsombrero("Bsombrero17", "sombrero17", 5000,
					R.drawable.sombrero17);
			break;
		case R.id.btsombrero18:
			pulsarsombrero("Bsombrero18", "sombrero18", 7000,
					R.drawable.sombrero18);
			break;
		case R.id.btsombrero19:
			pulsarsombrero("Bsombrero19", "sombrero19", 12000,
					R.drawable.sombrero19);
			break;
		case R.id.btsombrero20:
			pulsarsombrero("Bsombrero20", "sombrero20", 20000,
					R.drawable.sombrero20);
			break;
		case R.id.btgafas1:
			gafas.setImageResource(R.drawable.gafas1);
			editor.putInt("gafas", R.drawable.gafas1);
			editor.putString("gafasS", "gafas1");
			eligeGafas();
			break;
		case R.id.btgafas2:
			gafas.setImageResource(R.drawable.gafas2);
			editor.putInt("gafas", R.drawable.gafas2);
			editor.putString("gafasS", "gafas2");
			eligeGafas();
			break;
		case R.id.btgafas3:
			gafas.setImageResource(R.drawable.gafas3);
			editor.putInt("gafas", R.drawable.gafas3);
			editor.putString("gafasS", "gafas3");
			eligeGafas();
			break;
		case R.id.btgafas4:
			pulsargafas("Bgafas4", "gafas4", 1500, R.drawable.gafas4);
			break;
		case R.id.btgafas5:
			pulsargafas("Bgafas5", "gafas5", 2000, R.drawable.gafas5);
			break;
		case R.id.btgafas6:
			pulsargafas("Bgafas6", "gafas6", 3000, R.drawable.gafas6);
			break;
		case R.id.btgafas7:
			pulsargafas("Bgafas7", "gafas7", 4000, R.drawable.gafas7);
			break;
		}
		// Saves whatever the branch put in the editor; for an open purchase dialog nothing new is
		// pending yet, and the dialog commits on its own.
		editor.commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		clearAllResources();
		Tienda.removeAllViews();
	}

	public void clearAllResources() {
		// Both calls only request garbage collection; the runtime may ignore them.
		System.gc();
		Runtime.getRuntime().gc();
	}

	@Override
	public void onBackPressed() {
		// Back opens the main screen and finishes this one instead of running the default back
		// action; the interstitial is shown only if its load has finished.
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
		if (interstitial.isReady()) {
			interstitial.show();
		}

	}
}
