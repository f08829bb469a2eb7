/*
 * Lets the player type a name and pick one of nine stones, then opens MainActivity. onCreate reads
 * the "cambios" preferences and restores the saved name. It also shows unlocked artwork for stones
 * 5 to 9 based on the stored points, and saves the current moment as a packed int under
 * "momentolimpia". onClick checks the name, writes the chosen stone's drawable id, type tag and
 * name through the shared editor, commits, starts MainActivity and finishes. The points read in
 * onCreate decide which stones onClick accepts, so onCreate must run first.
 */
package com.DalvaNor.LookAfterYourStone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.Time;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

public class FirstActivity extends Activity implements View.OnClickListener {
	/**
	 * The preferences and their editor are opened once in onCreate and shared with onClick, which
	 * commits through the same editor.
	 */
	public SharedPreferences config;
	public SharedPreferences.Editor editor;
	EditText nombre;
	Intent intent;
	/**
	 * Points loaded once at creation. Both the artwork thresholds in onCreate and the selection
	 * gates in onClick test this value, so their numbers must stay in step.
	 */
	int puntos;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectactivity);
		this.nombre=(EditText) findViewById(R.id.ediNombre);
		
		ImageButton piedra1 = (ImageButton) findViewById(R.id.piedra1);
		ImageButton piedra2 = (ImageButton) findViewById(R.id.piedra2);
		ImageButton piedra3 = (ImageButton) findViewById(R.id.piedra3);
		ImageButton piedra4 = (ImageButton) findViewById(R.id.piedra4);
		ImageButton piedra5 = (ImageButton) findViewById(R.id.piedra5);
		ImageButton piedra6 = (ImageButton) findViewById(R.id.piedra6);
		ImageButton piedra7 = (ImageButton) findViewById(R.id.piedra7);
		ImageButton piedra8 = (ImageButton) findViewById(R.id.piedra8);
		ImageButton piedra9 = (ImageButton) findViewById(R.id.piedra9);
		
		config=getSharedPreferences("cambios", Context.MODE_PRIVATE);
		editor=config.edit();
		
		// Built once here and reused by every successful selection in onClick.
		intent= new Intent(this, MainActivity.class);
		
		puntos = config.getInt("puntos", 0);
		String nombre = config.getString("Nombre", "polocatucalva");
		
		if(nombre != "polocatucalva") this.nombre.setText(nombre);
		
		// Each threshold swaps in the unlocked image. Stones 1 to 4 need no points and keep their
		// layout image.
		if(puntos > 4999) piedra5.setImageResource(R.drawable.piedra5db);
		if(puntos > 29999) piedra6.setImageResource(R.drawable.piedra6db);
		if(puntos >179999) piedra7.setImageResource(R.drawable.piedra7db);
		if(puntos >999999) piedra8.setImageResource(R.drawable.piedra8db);
		if(puntos>2999999) piedra9.setImageResource(R.drawable.piedra9db);
		//Guardamos el momento inicial
		Time momento1 = new Time();
		momento1.setToNow();
		int min1 = momento1.minute;
		int hour1 = momento1.hour;
		int day1 = momento1.yearDay;
		int year1 = momento1.year;
		// Subtracting 2010 keeps the packed value within int range. The year part is multiplied by
		// 10,000,000, so offsets up to 214 still fit.
		year1=year1-2010;
		//LL DDD HH MM
		int primermomento = min1 + hour1*100 + day1*10000 + year1*10000000;
		editor.putInt("momentolimpia", primermomento);
		editor.commit();
		
		piedra1.setOnClickListener(this);
		piedra2.setOnClickListener(this);
		piedra3.setOnClickListener(this);
		piedra4.setOnClickListener(this);
		piedra5.setOnClickListener(this);
		piedra6.setOnClickListener(this);
		piedra7.setOnClickListener(this);
		piedra8.setOnClickListener(this);
		piedra9.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// matches must equal the whole text, so only the empty string and these exact all-space
		// strings are rejected. Any name containing another character passes.
		if(String.valueOf(nombre.getText()).matches("") || String.valueOf(nombre.getText()).matches(" ") || String.valueOf(nombre.getText()).matches("  ") || String.valueOf(nombre.getText()).matches("   ") || String.valueOf(nombre.getText()).matches("     ")){
			Toast.makeText(getApplicationContext() ,"¡Introduce un nombre!", Toast.LENGTH_SHORT).show();
		} else { 
			String nombreS;
			nombreS=nombre.getText().toString();
			// Each accepted case writes the same three keys (drawable id, type tag, name) and
			// commits before leaving for MainActivity, so those keys always describe one
			// consistent choice.
			switch(v.getId()){
				case R.id.piedra1:
					editor.putInt("TipoI", R.drawable.piedra1);
					editor.putString("Tipo", "tipo1");
					editor.putString("Nombre", nombreS);
					editor.commit();
					startActivity(intent);
					finish();
				break;
				case R.id.piedra2:
					editor.putInt("TipoI", R.drawable.piedra2);
					editor.putString("Tipo", "tipo2");
					editor.putString("Nombre", nombreS);
					editor.commit();
					startActivity(intent);
					finish();
				break;
				case R.id.piedra3:
					editor.putInt("TipoI", R.drawable.piedra3);
					editor.putString("Tipo", "tipo3");
					editor.putString("Nombre", nombreS);
					editor.commit();
					startActivity(intent);
					finish();
				break;
				case R.id.piedra4:
					editor.putInt("TipoI", R.drawable.piedra4);
					editor.putString("Tipo", "tipo4");
					editor.putString("Nombre", nombreS);
					editor.commit();
					startActivity(intent);
					finish();
				break;
				case R.id.piedra5:
					// When the points are below the threshold, the click falls through to break
					// without saving or navigating, leaving the player on this screen.
					if(puntos > 4999){ 
						editor.putInt("TipoI", R.drawable.piedra5);
						editor.putString("Tipo", "tipo5");
						editor.putString("Nombre", nombreS);
						editor.commit();
						startActivity(intent);
						finish();}
				break;
				case R.id.piedra6:
					if(puntos > 29999){ 
						editor.putInt("TipoI", R.drawable.piedra6);
						editor.putString("Tipo", "tipo6");
						editor.putString("Nombre", nombreS);
						editor.commit();
						startActivity(intent);
						finish();}
				break;
				case R.id.piedra7:
					if(puntos>179999){ 
						editor.putInt("TipoI", R.drawable.piedra7);
						editor.putString("Tipo", "tipo7");
						editor.putString("Nombre", nombreS);
						editor.commit();
						startActivity(intent);
						finish();}
				break;
				case R.id.piedra8:
					if(puntos>999999){ 
						editor.putInt("TipoI", R.drawable.piedra8);
						editor.putString("Tipo", "tipo8");
						editor.putString("Nombre", nombreS);
						editor.commit();
						startActivity(intent);
						finish();}
				break;
				case R.id.piedra9:
					if(puntos>2999999){ 
						editor.putInt("TipoI", R.drawable.piedra9);
						editor.putString("Tipo", "tipo9");
						editor.putString("Nombre", nombreS);
						editor.commit();
						startActivity(intent);
						finish();}
				break;
				default:
	        }
			editor.commit();}
	}
	
	@Override
	public void onBackPressed() {
    	   // Opens the launcher home screen and finishes this activity instead of performing the
    	   // default back action.
    	   Intent intent = new Intent(Intent.ACTION_MAIN);
    	   intent.addCategory(Intent.CATEGORY_HOME);
    	   startActivity(intent);
    	   finish();
    	}
	
	
}
