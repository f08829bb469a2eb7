/*
 * Runs the main screen where the player looks after a stone: feeding it, scrubbing it with soap,
 * touching it with a syringe and playing with a ball or console, each paying points. State sits in
 * the "cambios" preferences. onCreate loads score, food stage and first-run flag and wires every
 * handler, onWindowFocusChanged redraws dirt, food, hat and glasses once views are measured, and
 * onPause saves food and score. Elapsed time comes from packing year, day, hour and minute into
 * one int and comparing it with stored moments. Dragged items share xDelta and Params and are
 * discarded on the bin.
 */
package com.DalvaNor.LookAfterYourStone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.format.Time;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

public class MainActivity extends Activity {
		
	
	/**
	 * Preferences file read throughout the class; editor is the one shared editor, so a put
	 * anywhere here becomes permanent only at the next commit, wherever that happens.
	 */
	public SharedPreferences config;
	public SharedPreferences.Editor editor;
	
	private ImageView jeringuilla;
	private ImageButton btcurar;
	private ImageButton btlimpiar;
	private ImageButton btjugar;
	private ImageButton papelera;
	private ImageButton btcomida;
	
	private ImageButton btpelota;
	private ImageButton btgameb;
	private ImageButton piedra;
	
	private ImageView pelota;
	private ImageView gameboy;
	private ImageView pollo;
	
	private ImageView mosca;
	private ImageView mosca2;
	
	/**
	 * First-run hint button, created in onCreate only when virgen is true and positioned later in
	 * onWindowFocusChanged.
	 */
	Button flecha;
	private ImageView punto;
	
	
	private ImageView jabon;
		
	/**
	 * Horizontal offset between the finger and the left margin of the view being dragged; every
	 * drag handler overwrites it on ACTION_DOWN, so only one drag is tracked at a time.
	 */
	private int xDelta;
	
	/**
	 * Each ocupado flag marks that an item from its button is on screen, so another tap on that
	 * button creates nothing until the item is dropped on the bin: ocupado for food, ocupadocurar
	 * for the syringe, ocupadojugar for ball or console, ocupadolimpiar for the soap.
	 */
	private boolean ocupado;
	private boolean ocupadocurar;
	private boolean ocupadojugar;
	private boolean ocupadolimpiar;
	/**
	 * True while the ball is on screen; the play area's touch handler reacts only then.
	 */
	boolean estapelota;
	/**
	 * True while the console and ball choice buttons are shown; most touches elsewhere close them
	 * when nothing from them is in play.
	 */
	private boolean jugarpulsado;
	/**
	 * Set when the syringe scores and cleared whenever a dragged item moves outside the stone, so
	 * one contact pays one point.
	 */
	private boolean chocando;
	/**
	 * True while a thrown ball is on its way to the bin; ball drags are ignored until the 3200 ms
	 * timer removes it.
	 */
	private boolean tirandopelota;
	boolean sonidolimpiando;
	

	/**
	 * Side in pixels of the square food image; set to the feed button's width when food is served
	 * and saved in onPause.
	 */
	private int tpollo;
	/**
	 * Food stage: 0 means no food, 1 means just served (creacionpollo turns it into 2 at once),
	 * and 3 to 5 are ageing stages that pick the food image and the number of flies.
	 */
	private int putrefaccion;
	/**
	 * Bubbles drawn in the current soap drag; every seventh lowers nivelsucia by one.
	 */
	private int limpiando;
	/**
	 * Drawable id of the chosen stone, written by ajustarVariables and read in cambiarpiedra;
	 * dirty variants are chosen by comparing against it.
	 */
	private int TipoI;
	/**
	 * Dirt level from 1, the clean image, to 5, derived in cambiarpiedra from time since the last
	 * full cleaning.
	 */
	private int nivelsucia;
	/**
	 * Packed moment at which scrubbing last brought the dirt level down to 1.
	 */
	private int momentolimpia;
	/**
	 * Packed moment at which the current food was served, stored by the feed button.
	 */
	private int momentosana;
	private int puntos;
	/**
	 * Number of point milestones already announced, 0 to 5; seeded in onCreate from the stored
	 * score so earlier milestones are not shown again.
	 */
	private int conseguido;
	
	
	/**
	 * Play area that receives every view added at run time.
	 */
	private RelativeLayout cuadro;
	/**
	 * Layout whose background changes with the hour and on game over.
	 */
	private RelativeLayout marco;
	
	AlertDialog.Builder builder;
	AlertDialog.Builder infobuilder;
	AlertDialog dialog;
	
	/**
	 * Food params captured at touch-down; their width and height size the fresh params built while
	 * the food is dragged.
	 */
	private LayoutParams Paraipollo;
	private LayoutParams Params;
	/**
	 * Stone params at touch-down, restored when the stone is released away from the bin or the
	 * deletion is refused.
	 */
	private LayoutParams Paramspiedra;
	private LayoutParams layoutParams;
	private LayoutParams layoutParamspiedra;
	private RelativeLayout.LayoutParams parapunto;
	private LayoutParams ppollo;
	/**
	 * Throttle for pintarburbuja: cleared when a bubble is drawn and set again 150 ms later.
	 */
	boolean pintaburbuja;
	
	private LayoutParams paramosca;
	private LayoutParams paramosca2;
	
	ImageButton btinfo;
	Canvas canvas;
	
	TextView txtpuntos;
	
	String nombreS;
	
	private LayoutParams paraflecha;
	
	MediaPlayer mp;
	MediaPlayer mp2;
	MediaPlayer mpp;
	
	private ImageView sombrero;
	private ImageView gafas;
	
	private LayoutParams parasombrero;
	private LayoutParams paragafas;
	
	AnimationDrawable anipelota;
	AnimationDrawable animosca;
	AnimationDrawable animosca2;
	
	/**
	 * True until the info button has been pressed once; while true the hint arrow is shown.
	 */
	private boolean virgen;
	
	/**
	 * Texts placed before and after the stone's name in the deletion question.
	 */
	String cuerpo1;
	String cuerpo2;
	
	Vibrator vib;
	
	
	
	/**
	 * Releases both sound players and removes every child of both layouts so no added view stays
	 * attached once the activity is gone.
	 */
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    mp.release();
	    mp2.release();
	    clearAllResources();
	        cuadro.removeAllViews();
	        marco.removeAllViews();
	}

	/**
	 * Both calls only ask the runtime to collect garbage; neither guarantees that memory is freed
	 * before returning.
	 */
	public void clearAllResources()
		{
		    System.gc();
		    Runtime.getRuntime().gc();
		}
	
	/**
	 * Turns the stored text choices for stone type, hat and glasses into drawable ids under TipoI,
	 * sombrero and gafas, then commits. A value that matches no branch, such as the default "0",
	 * writes nothing, so the int key keeps what it held before. It must run before cambiarpiedra
	 * and onWindowFocusChanged read those ints, which is why onCreate calls it right after
	 * creating editor.
	 */
	public void ajustarVariables(){
		// With no stored type the default selects piedra1.
		String tipoString = config.getString("Tipo", "tipo1");
		
		String SombreroS = config.getString("sombreroS","0");
		String GafasS = config.getString("gafasS", "0");
		
		if(tipoString.equals("tipo1")) {
			editor.putInt("TipoI", R.drawable.piedra1);
		}else if(tipoString.equals("tipo2")) {
			editor.putInt("TipoI", R.drawable.piedra2);
		}else if(tipoString.equals("tipo3")) {
			editor.putInt("TipoI", R.drawable.piedra3);
		}else if(tipoString.equals("tipo4")) {
			editor.putInt("TipoI", R.drawable.piedra4);
		}else if(tipoString.equals("tipo5")) {
			editor.putInt("TipoI", R.drawable.piedra5);
		}else if(tipoString.equals("tipo6")) {
			editor.putInt("TipoI", R.drawable.piedra6);
		}else if(tipoString.equals("tipo7")) {
			editor.putInt("TipoI", R.drawable.piedra7);
		}else if(tipoString.equals("tipo8")) {
			editor.putInt("TipoI", R.drawable.piedra8);
		}else if(tipoString.equals("tipo9")) {
			editor.putInt("TipoI", R.drawable.piedra9);
		}
		
		// Twenty hat choices and seven glasses choices map in the same way; a missing id later
		// reads as 0, which onWindowFocusChanged treats as none.
		if(SombreroS.equals("sombrero1")) {
			editor.putInt("sombrero", R.drawable.sombrero1);
		}else if(SombreroS.equals("sombrero2")) {
			editor.putInt("sombrero", R.drawable.sombrero2);
		}else if(SombreroS.equals("sombrero3")) {
			editor.putInt("sombrero", R.drawable.sombrero3);
		}else if(SombreroS.equals("sombrero4")) {
			editor.putInt("sombrero", R.drawable.sombrero4);
		}else if(SombreroS.equals("sombrero5")) {
			editor.putInt("sombrero", R.drawable.sombrero5);
		}else if(SombreroS.equals("sombrero6")) {
			editor.putInt("sombrero", R.drawable.sombrero6);
		}else if(SombreroS.equals("sombrero7")) {
			editor.putInt("sombrero", R.drawable.sombrero7);
		}else if(SombreroS.equals("sombrero8")) {
			editor.putInt("sombrero", R.drawable.sombrero8);
		}else if(SombreroS.equals("sombrero9")) {
			editor.putInt("sombrero", R.drawable.sombrero9);
		}else if(SombreroS.equals("sombrero10")) {
			editor.putInt("sombrero", R.drawable.sombrero10);
		}else if(SombreroS.equals("sombrero11")) {
			editor.putInt("sombrero", R.drawable.sombrero11);
		}else if(SombreroS.equals("sombrero12")) {
			editor.putInt("sombrero", R.drawable.sombrero12);
		}else if(SombreroS.equals("sombrero13")) {
			editor.putInt("sombrero", R.drawable.sombrero13);
		}else if(SombreroS.equals("sombrero14")) {
			editor.putInt("sombrero", R.drawable.sombrero14);
		}else if(SombreroS.equals("sombrero15")) {
			editor.putInt("sombrero", R.drawable.sombrero15);
		}else if(SombreroS.equals("sombrero16")) {
			editor.putInt("sombrero", R.drawable.sombrero16);
		}else if(SombreroS.equals("sombrero17")) {
			editor.putInt("sombrero", R.drawable.sombrero17);
		}else if(SombreroS.equals("sombrero18")) {
			editor.putInt("sombrero", R.drawable.sombrero18);
		}else if(SombreroS.equals("sombrero19")) {
			editor.putInt("sombrero", R.drawable.sombrero19);
		}else if(SombreroS.equals("sombrero20")) {
			editor.putInt("sombrero", R.drawable.sombrero20);
		}
		if(GafasS.equals("gafas1")) {
			editor.putInt("gafas", R.drawable.gafas1);
		}else if(GafasS.equals("gafas2")) {
			editor.putInt("gafas", R.drawable.gafas2);
		}else if(GafasS.equals("gafas3")) {
			editor.putInt("gafas", R.drawable.gafas3);
		}else if(GafasS.equals("gafas4")) {
			editor.putInt("gafas", R.drawable.gafas4);
		}else if(GafasS.equals("gafas5")) {
			editor.putInt("gafas", R.drawable.gafas5);
		}else if(GafasS.equals("gafas6")) {
			editor.putInt("gafas", R.drawable.gafas6);
		}else if(GafasS.equals("gafas7")) {
			editor.putInt("gafas", R.drawable.gafas7);
		}
		
		editor.commit();
		}
	
	/**
	 * Draws one soap bubble at the finger's raw position, plays the scrub sound and counts the
	 * stroke; the soap's drag handler calls it on every move inside the stone. The pintaburbuja
	 * flag lets one bubble through per 150 ms and each bubble is removed after one second, so a
	 * long scrub leaves a short trail instead of piling up views.
	 */
	public void pintarburbuja(final int X,final int Y){
		
		if(pintaburbuja){
			pintaburbuja=false;
	    final ImageView burbuja = new ImageView(this);
	    burbuja.setImageResource(R.drawable.burbuja);
	    // The bubble is two thirds of the clean button's width and sits half a button left of the
	    // finger and a full button above it: a 90 px button gives a 60 px bubble at X-45, Y-90.
	    RelativeLayout.LayoutParams pburbuja =new RelativeLayout.LayoutParams(btlimpiar.getWidth()*2/3, btlimpiar.getWidth()*2/3);
	    pburbuja.leftMargin = X-(btlimpiar.getWidth()/2);
	    pburbuja.topMargin =  Y-btlimpiar.getWidth();
	    pburbuja.bottomMargin = -1000;
	    burbuja.setLayoutParams(pburbuja);	    
	    
	    // Two players take turns so scrub sounds can overlap: if mp is idle it restarts, after 58
	    // ms when mp2 is still playing; if mp is busy and mp2 idle, mp2 restarts after 58 ms; if
	    // both play, no sound starts. mp is released and recreated because other handlers load
	    // other sounds into it.
	    if(!mp.isPlaying()){
	    		if(mp2.isPlaying()){
	    			Handler mHandler3 = new Handler();
	    			mHandler3.postDelayed(new Runnable() { 
	    	         	@Override 
	    	         	public void run() {
	    	         		mp.release();
	    	         		mp=MediaPlayer.create(getApplicationContext(), R.raw.limpiando);
	    	         		mp.start();
	    	         	} 
	    	    	},58);
	    	     }else{
	    	    mp.release();
	    		mp=MediaPlayer.create(getApplicationContext(), R.raw.limpiando);
	    		mp.start();
	    	}
	    }else{
	    	if(!mp2.isPlaying()){
	    		Handler mHandler2 = new Handler();
    			mHandler2.postDelayed(new Runnable() { 
    	         	@Override 
    	         	public void run() {
    	         		mp2.release();
    	         		mp2=MediaPlayer.create(getApplicationContext(), R.raw.limpiando);
    	         		mp2.start();
    	         	} 
    	    	},58);
	    	}
	    }
	    
	    
	    Animation aniburbu = AnimationUtils.loadAnimation(this, R.anim.animburbuja);
	    cuadro.addView(burbuja);
	    
	    final Handler handler = new Handler();  
     	 	handler.postDelayed(new Runnable() {
     	  	@Override  
    	  		public void run() {  
    	 			cuadro.removeView(burbuja);
    	  	}
     	 	}, 1000);
     	
     	// Reopens the throttle; together with the clearing above it spaces bubbles at least 150 ms
     	// apart.
     	final Handler mHandler1 = new Handler();
	 	mHandler1.postDelayed(new Runnable() { 
         	@Override 
         	public void run() {
         		pintaburbuja=true;
         	} 
    	},150);
 	 					
	 	burbuja.startAnimation(aniburbu);
	 	// Seven bubbles make one cleaning step, which with the throttle needs at least about 0.9 s
	 	// of scrubbing within one soap drag, because touching the soap again resets the count.
	 	limpiando++;
	 		if(limpiando==7){
	 	 	limpiando=0;
	 	 	Time momento1 = new Time();
		 	   momento1.setToNow();
		 	   
		 	   int min1=momento1.minute;
		 	   int hour1=momento1.hour;
		 	   int day1=momento1.yearDay;
		 	   int year1=momento1.year-2010;
		 	   
		 	   // For year offset 4, yearDay 100, hour 13 and minute 5 this gives
		 	   // 40000000+1000000+1300+5 = 41001305.
		 	   int momentoactual=(hour1*100)+min1+(day1*10000)+(year1*10000000);
	 	 	
	 	 	// Only levels 2 to 5 react, so a clean stone ignores further scrubbing. Each step
	 	 	// lowers the level by one and shows the next cleaner image; reaching 1 stores the
	 	 	// moment in momentolimpia, where cambiarpiedra starts the next build-up, and pays 100
	 	 	// points, while other steps pay 25.
	 	 	switch(nivelsucia){
		 	 	 
		    	case 2:
		    		nivelsucia--;

		    		editor.putInt("momentolimpia", momentoactual);
				    editor.commit();
				    
				    sumar100puntos();
		    		
		    		// Level 1 shows the clean base image of the chosen stone; the name checks
		    		// after the switch replace it for the special stones.
		    		switch(TipoI){
			    		case R.drawable.piedra1:
			    			piedra.setImageResource(R.drawable.piedra1);
			    			break;
			    			
			    		case R.drawable.piedra2:
			    			piedra.setImageResource(R.drawable.piedra2);
			    			break;
			    			
			    		case R.drawable.piedra3:
			    			piedra.setImageResource(R.drawable.piedra3);
			    			break;
			    		case R.drawable.piedra4:
			    			piedra.setImageResource(R.drawable.piedra4);
			    			break;
			    		case R.drawable.piedra5:
			    			piedra.setImageResource(R.drawable.piedra5);
			    			break;
			    		case R.drawable.piedra6:
			    			piedra.setImageResource(R.drawable.piedra6);
			    			break;
			    		case R.drawable.piedra7:
			    			piedra.setImageResource(R.drawable.piedra7);
			    			break;
			    		case R.drawable.piedra8:
			    			piedra.setImageResource(R.drawable.piedra8);
			    			break;
		    			}
		    		// Palo and Roto2 replace the picture whatever TipoI is; Roto2 keeps the same
		    		// picture at every level.
		    		if(nombreS.equals("Palo")){
	    				piedra.setImageResource(R.drawable.palo);
	    			}	
		    		if(nombreS.equals("Roto2")){
	    				piedra.setImageResource(R.drawable.roto2);
	    			}
		    		break;
		    		
		    	case 3:
		    		nivelsucia--;
		    		sumar25puntos();
		    		
		    		// Level 3 becomes 2, so the second image of the series is shown, the same one
		    		// cambiarpiedra uses for level 2.
		    		switch(TipoI){
		        		case R.drawable.piedra1:
		        			piedra.setImageResource(R.drawable.piedra12);
		        			break;
		        			
		        		case R.drawable.piedra2:
		        			piedra.setImageResource(R.drawable.piedra22);
		        			break;
		        			
		        		case R.drawable.piedra3:
		        			piedra.setImageResource(R.drawable.piedra32);
		        			break;
		        		case R.drawable.piedra4:
		        			piedra.setImageResource(R.drawable.piedra42);
		        			break;
		        		case R.drawable.piedra5:
		        			piedra.setImageResource(R.drawable.piedra52);
		        			break;
		        		case R.drawable.piedra6:
		        			piedra.setImageResource(R.drawable.piedra62);
		        			break;
		        		case R.drawable.piedra7:
		        			piedra.setImageResource(R.drawable.piedra72);
		        			break;
		        		case R.drawable.piedra8:	
		        			piedra.setImageResource(R.drawable.piedra82);
		        			break;
		    			}
		    		if(nombreS.equals("Palo")){
	    				piedra.setImageResource(R.drawable.palo2);
	    			}
		    		if(nombreS.equals("Roto2")){
	    				piedra.setImageResource(R.drawable.roto2);
	    			}
		    		break;
		    		
		    	case 4:
		    		nivelsucia--;
				    sumar25puntos();
				    
		    		// Level 4 becomes 3 and shows the third image of the series.
		    		switch(TipoI){
		        		case R.drawable.piedra1:
		        			piedra.setImageResource(R.drawable.piedra13);
		        			break;
		        			
		        		case R.drawable.piedra2:
		        			piedra.setImageResource(R.drawable.piedra23);
		        			break;
		        			
		        		case R.drawable.piedra3:
		        			piedra.setImageResource(R.drawable.piedra33);
		        			break;
		        		case R.drawable.piedra4:
		        			piedra.setImageResource(R.drawable.piedra43);
		        			break;
		        		case R.drawable.piedra5:
		        			piedra.setImageResource(R.drawable.piedra53);
		        			break;
		        		case R.drawable.piedra6:
		        			piedra.setImageResource(R.drawable.piedra63);
		        			break;
		        		case R.drawable.piedra7:
		        			piedra.setImageResource(R.drawable.piedra73);
		        			break;
		        		case R.drawable.piedra8:	
		        			piedra.setImageResource(R.drawable.piedra83);
		        			break;
		    			}
		    		if(nombreS.equals("Palo")){
	    				piedra.setImageResource(R.drawable.palo3);
	    			}
		    		if(nombreS.equals("Roto2")){
	    				piedra.setImageResource(R.drawable.roto2);
	    			}
		    		break;
		    		
		    	case 5:
		    		nivelsucia--;
				    sumar25puntos();
				    
		    		// Level 5 becomes 4 and shows the fourth image of the series.
		    		switch(TipoI){
		        		case R.drawable.piedra1:
		        			piedra.setImageResource(R.drawable.piedra14);
		        			break;
		        			
		        		case R.drawable.piedra2:
		        			piedra.setImageResource(R.drawable.piedra24);
		        			break;
		        			
		        		case R.drawable.piedra3:
		        			piedra.setImageResource(R.drawable.piedra34);
		        			break;
		        		case R.drawable.piedra4:
		        			piedra.setImageResource(R.drawable.piedra44);
		        			break;
		        		case R.drawable.piedra5:
		        			piedra.setImageResource(R.drawable.piedra54);
		        			break;
		        		case R.drawable.piedra6:
		        			piedra.setImageResource(R.drawable.piedra64);
		        			break;
		        		case R.drawable.piedra7:
		        			piedra.setImageResource(R.drawable.piedra74);
		        			break;
		        		case R.drawable.piedra8:	
		        			piedra.setImageResource(R.drawable.piedra84);
		        			break;
		    			}
		    		if(nombreS.equals("Palo")){
		    				piedra.setImageResource(R.drawable.palo4);
		    			}
		    		if(nombreS.equals("Roto2")){
				    				piedra.setImageResource(R.drawable.roto2);
				    			}
		    		break;
		    	
		    	}
	 	 	// As in cambiarpiedra, "Trueno" keeps its own image at every level.
	 	 	if(nombreS.equals("Trueno")){
	 	 		piedra.setImageResource(R.drawable.piedratrueno);
	 	 	}
	 	 	}
	}
	}
	
	/**
	 * Refreshes the scene whenever the window gains focus, for example after start or when a
	 * dialog closes. Views have their sizes by then, which the hat, glasses, score text and hint
	 * arrow depend on.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus){
		
		super.onWindowFocusChanged(hasFocus);
		if(hasFocus){
			
			// nombreS must be set before cambiarpiedra, which checks it for the special stone
			// names.
			nombreS=config.getString("Nombre", "polocatucalva");
			
			int TipoSombrero=config.getInt("sombrero",0);
			int TipoGafas=config.getInt("gafas", 0);
			
			// Redraws dirt and food stage from the stored moments so time spent away from the
			// screen shows.
			cambiarpiedra();
			cambiarpollo();
			
			// An id of 0 means no hat. The view is removed before being added because addView
			// fails on a view that already has a parent, and focus can return many times.
			if(TipoSombrero!=0){
			cuadro.removeView(sombrero);
			// Width is the stone's width and height three quarters of it, in integer steps: 250
			// gives 250/4*3 = 186. Aligning left and bottom with the stone sets the accessory over
			// its lower edge.
			parasombrero = new RelativeLayout.LayoutParams(piedra.getWidth(),piedra.getWidth()/4*3);
			parasombrero.addRule(RelativeLayout.ALIGN_LEFT, R.id.piedra);
			parasombrero.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.piedra);
			sombrero.setLayoutParams(parasombrero);
			sombrero.setImageResource(TipoSombrero);
			
			cuadro.addView(sombrero);
			}else{
				cuadro.removeView(sombrero);
			}
			if(TipoGafas!=0){
				cuadro.removeView(gafas);
				paragafas = new RelativeLayout.LayoutParams(piedra.getWidth(),piedra.getWidth()/4*3);
				paragafas.addRule(RelativeLayout.ALIGN_LEFT, R.id.piedra);
				paragafas.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.piedra);
				gafas.setLayoutParams(paragafas);
				gafas.setImageResource(TipoGafas);
				
				cuadro.addView(gafas);
				// Keeps the hat drawn above the glasses once both are shown.
				sombrero.bringToFront();
			}else{
				cuadro.removeView(gafas);
			}
			
			// The score text takes a third of the play area's width.
			ViewGroup.LayoutParams paratexto = txtpuntos.getLayoutParams();
			paratexto.width=cuadro.getWidth()/3;
			txtpuntos.setLayoutParams(paratexto);
			
			Time momentod = new Time();
		    momentod.setToNow();
		    
		    int hourd=momentod.hour;
		    
		    // Night background from 0:00 to 7:59 and from 20:00 on, evening background from 19:00
		    // to 19:59; other hours keep the layout's own background.
		    if(hourd>=0&&hourd<8||hourd>=20){
		    	marco.setBackgroundResource(R.drawable.fondonoche);
		    }
		    if(hourd==19){
		    	marco.setBackgroundResource(R.drawable.fondotarde);
		    }
		    
		    // First run only: the hint arrow is two thirds of the play area wide and a sixth of it
		    // high, centred and aligned with the info button's top, raised by a third of that
		    // button's height.
		    if(virgen){
		    	paraflecha= new RelativeLayout.LayoutParams(cuadro.getWidth()/3*2, cuadro.getHeight()/6);
		    	paraflecha.addRule(RelativeLayout.CENTER_HORIZONTAL);
		    	paraflecha.topMargin=-btinfo.getHeight()/3;
		    	paraflecha.addRule(RelativeLayout.ALIGN_TOP, R.id.btinfo);
		    	flecha.setLayoutParams(paraflecha);
		    	flecha.setText(R.string.txtflecha);
		    	flecha.setTextColor(Color.BLACK);
		    	flecha.setBackgroundResource(R.drawable.flecha);
		    	
		    	
		    	
		    }
		    // Flies are added only while mosca's top is still 0, as it is before mosca has been
		    // laid out, so later focus changes do not add them again. Stage 4 gets one fly, stage
		    // 5 two.
		    if(mosca.getTop()==0){
		    	if(putrefaccion==4){
		    		cuadro.addView(mosca);
					animosca.start();
				}
				if(putrefaccion==5){
					cuadro.addView(mosca);
					animosca.start();
					cuadro.addView(mosca2);
					animosca2.start();
				}
		    }
			
		}
	}
	
	/**
	 * Releases the birdsong player and saves the score under the key onCreate reads back.
	 */
	protected void onFinsh(){
		
		mpp.release();
		editor.putInt("puntos", puntos);
		editor.commit();
	}
	
	/**
	 * Saves what the next onCreate needs: food size, food position, food stage and score. The
	 * position comes from the view's current left and top, so the food reappears where it was last
	 * laid out.
	 */
	@Override
	protected void onPause(){
		super.onPause();
		
		editor.putInt("tpollo", tpollo);
		editor.putInt("leftpollo", pollo.getLeft());
		editor.putInt("toppollo", pollo.getTop());
		editor.putInt("putrefaccion", putrefaccion);
		
		editor.putInt("puntos", puntos);
		editor.commit();
		
		// Frees the birdsong player; onCreate creates a new one.
		mpp.release();
		
	}
	
	/**
	 * Announces each point milestone once: 5000, 30000, 180000, 1000000 and 3000000. conseguido
	 * records the highest one announced, so a toast fires only when a threshold is crossed.
	 * Example: going from 4990 to 5015 with sumar25puntos moves conseguido from 0 to 1 and shows
	 * one toast.
	 */
	public void comprobarpuntos(){
		 
		 if(puntos>4999&&conseguido<1){
			 
			 Toast.makeText(getApplicationContext(), R.string.unlock, Toast.LENGTH_LONG).show();
			 conseguido=1;
		 }
		
		 if(puntos>29999&&conseguido<2){
			 Toast.makeText(getApplicationContext(), R.string.unlock, Toast.LENGTH_LONG).show();
			 conseguido=2;
		 }
		if(puntos>179999&&conseguido<3){
			 Toast.makeText(getApplicationContext(), R.string.unlock, Toast.LENGTH_LONG).show();
			 conseguido=3;
		 }
		if(puntos>999999&&conseguido<4){
			 Toast.makeText(getApplicationContext(), R.string.unlock, Toast.LENGTH_LONG).show();
			 conseguido=4;
		 }
		if(puntos>2999999&&conseguido<5){
			 Toast.makeText(getApplicationContext(), R.string.unlock, Toast.LENGTH_LONG).show();
			 conseguido=5;
		 }
		 
	 }
	
	/**
	 * Adds one point, updates the score text, checks milestones and shows a short-lived +1 badge;
	 * the other three sumar methods repeat these steps with their own amount and image. Any
	 * scoring removes the first-run hint arrow, and the previous badge is removed so only the
	 * newest shows.
	 */
	public void sumarunpunto(){
		
		puntos++;
		
		txtpuntos.setText(puntos+" ");
		 comprobarpuntos();
		 
		 cuadro.removeView(flecha);
		 cuadro.removeView(punto);
		 punto = new ImageView(getApplicationContext());
		 
		 // The badge is a square as tall as the score text, placed just right of it and
		 // bottom-aligned with the imagepuntos view.
		 parapunto = new RelativeLayout.LayoutParams(txtpuntos.getHeight(), txtpuntos.getHeight());
		 parapunto.leftMargin=txtpuntos.getRight();
		 parapunto.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.imagepuntos);
		 punto.setLayoutParams(parapunto);
		 
		 Animation anipunto = AnimationUtils.loadAnimation(this, R.anim.animburbuja);
		 punto.setImageResource(R.drawable.punto1);
		 cuadro.addView(punto);
		    
		 // The timer takes away this badge, not whichever one punto holds by then.
		 final ImageView estepunto = punto;
		 final Handler handler = new Handler();  
	 	 	handler.postDelayed(new Runnable() {
	 	  	@Override  
	  		public void run() {  
	 			cuadro.removeView(estepunto);
	 	  	}
	 	 	}, 1000);
		 
		 punto.startAnimation(anipunto);
		 
	}
	
	/**
	 * Same steps as sumarunpunto with 25 points and the 25 badge; paid for serving food, taking
	 * out the console and each dirt step above level 1.
	 */
	public void sumar25puntos(){
		puntos=puntos+25;
		
		txtpuntos.setText(puntos+" ");
		 comprobarpuntos();
		 
		 cuadro.removeView(flecha);
		 cuadro.removeView(punto);
		 
		 punto = new ImageView(getApplicationContext());
		 parapunto = new RelativeLayout.LayoutParams(txtpuntos.getHeight(), txtpuntos.getHeight());
		 parapunto.leftMargin=txtpuntos.getRight();
		 parapunto.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.imagepuntos);
		 punto.setLayoutParams(parapunto);
		 
		 Animation anipunto = AnimationUtils.loadAnimation(this, R.anim.animburbuja);
		 punto.setImageResource(R.drawable.puntos25);
		 cuadro.addView(punto);
		    
		 final ImageView estepunto = punto;
		 final Handler handler = new Handler();  
	 	 	handler.postDelayed(new Runnable() {
	 	  	@Override  
	  		public void run() {  
	 			cuadro.removeView(estepunto);
	 	  	}
	 	 	}, 1000);
		 
		 punto.startAnimation(anipunto);
	}
	/**
	 * Same steps with 50 points; paid when the ball is taken out.
	 */
	public void sumar50puntos(){
		puntos=puntos+50;
		txtpuntos.setText(puntos+" ");
		comprobarpuntos();
		
		cuadro.removeView(flecha);
		cuadro.removeView(punto);
		
		punto = new ImageView(getApplicationContext());
		parapunto = new RelativeLayout.LayoutParams(txtpuntos.getHeight(), txtpuntos.getHeight());
		 parapunto.leftMargin=txtpuntos.getRight();
		 parapunto.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.imagepuntos);
		 punto.setLayoutParams(parapunto);
		 
		 Animation anipunto = AnimationUtils.loadAnimation(this, R.anim.animburbuja);
		 punto.setImageResource(R.drawable.punto50);
		 cuadro.addView(punto);
		    
		 final ImageView estepunto = punto;
		 final Handler handler = new Handler();  
	 	 	handler.postDelayed(new Runnable() {
	 	  	@Override  
	  		public void run() {  
	 			cuadro.removeView(estepunto);
	 	  	}
	 	 	}, 1000);
		 
		 punto.startAnimation(anipunto);
		
	}
	/**
	 * Same steps with 100 points; paid when scrubbing brings the dirt level down to 1.
	 */
	public void sumar100puntos(){
		puntos=puntos+100;
		txtpuntos.setText(puntos+" ");
		comprobarpuntos();
		
		cuadro.removeView(flecha);
		cuadro.removeView(punto);
		
		punto = new ImageView(getApplicationContext());
		parapunto = new RelativeLayout.LayoutParams(txtpuntos.getHeight(), txtpuntos.getHeight());
		 parapunto.leftMargin=txtpuntos.getRight();
		 parapunto.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.imagepuntos);
		 punto.setLayoutParams(parapunto);
		 
		 Animation anipunto = AnimationUtils.loadAnimation(this, R.anim.animburbuja);
		 punto.setImageResource(R.drawable.puntos100);
		 cuadro.addView(punto);
		    
		 final ImageView estepunto = punto;
		 final Handler handler = new Handler();  
	 	 	handler.postDelayed(new Runnable() {
	 	  	@Override  
	  		public void run() {  
	 			cuadro.removeView(estepunto);
	 	  	}
	 	 	}, 1000);
		 
		 punto.startAnimation(anipunto);
	}
	
	/**
	 * Shows the stone with the dirt built up since the last full cleaning: it reads the stone
	 * type, derives nivelsucia from the gap between momentolimpia and the current packed moment,
	 * picks the matching dirty image and lets special names override it. Callers must set nombreS
	 * first.
	 */
	public void cambiarpiedra(){
		TipoI=config.getInt("TipoI", R.drawable.piedra1);
		piedra.setImageResource(TipoI);
		
		Time momento1 = new Time();
	   momento1.setToNow();
	   int min1=momento1.minute;
	   int hour1=momento1.hour;
	   int day1=momento1.yearDay;
	   int year1=momento1.year-2010;
	   
	   // moment packed as digits: years since 2010, day of year, hour, minute
	   int momentoactual=(hour1*100)+min1+(day1*10000)+(year1*10000000);
	   
	   // Default 1 stands for no cleaning yet, so a first start gives level 5 whenever the current
	   // packed moment exceeds 401.
	   momentolimpia=config.getInt("momentolimpia",1);
	   nivelsucia=1;
	   
	   // Each hour adds 100 to the packed value and a new day adds 10000, so a cleaning on an
	   // earlier day always gives level 5. Example: cleaned at 41001305, checked at 41001530; the
	   // gap 225 is above 200 but not above 300, giving level 3.
	   if(momentolimpia+400<momentoactual){
		   nivelsucia=5;
	   }
	   else{
		   if(momentolimpia+300<momentoactual){
			   nivelsucia=4;
		   }
		   else{
			   if(momentolimpia+200<momentoactual){
				   nivelsucia=3;
			   }
			   else{
				   if(momentolimpia+100<momentoactual){
					   nivelsucia=2;
				   }
				   else{
					   nivelsucia=1;
				   	}
			   	}
		   	}
	   	}
	   // Level 1 keeps the clean image set above; levels 2 to 5 pick images whose last digit is
	   // the level, so piedra1 at level 4 shows piedra14.
	   if(TipoI==R.drawable.piedra1){
			  if(nivelsucia==5){
				  piedra.setImageResource(R.drawable.piedra15);
			  }else if(nivelsucia==4){
				  piedra.setImageResource(R.drawable.piedra14);
			  }else if(nivelsucia==3){
				  piedra.setImageResource(R.drawable.piedra13);
			  }else if(nivelsucia==2){
				  piedra.setImageResource(R.drawable.piedra12);
			  }
		  }else if(TipoI==R.drawable.piedra2){
			  if(nivelsucia==5){
				  piedra.setImageResource(R.drawable.piedra25);
			  }else if(nivelsucia==4){
				  piedra.setImageResource(R.drawable.piedra24);
			  }else if(nivelsucia==3){
				  piedra.setImageResource(R.drawable.piedra23);
			  }else if(nivelsucia==2){
				  piedra.setImageResource(R.drawable.piedra22);
			  }
		  }else if(TipoI==R.drawable.piedra3){
				  if(nivelsucia==5){
					  piedra.setImageResource(R.drawable.piedra35);
				  }else if(nivelsucia==4){
					  piedra.setImageResource(R.drawable.piedra34);
				  }else if(nivelsucia==3){
					  piedra.setImageResource(R.drawable.piedra33);
				  }else if(nivelsucia==2){
					  piedra.setImageResource(R.drawable.piedra32);
				  }
		  }else if(TipoI==R.drawable.piedra4){
				  if(nivelsucia==5){
					  piedra.setImageResource(R.drawable.piedra45);
				  }else if(nivelsucia==4){
					  piedra.setImageResource(R.drawable.piedra44);
				  }else if(nivelsucia==3){
					  piedra.setImageResource(R.drawable.piedra43);
				  }else if(nivelsucia==2){
					  piedra.setImageResource(R.drawable.piedra42);
				  }
		  }else if(TipoI==R.drawable.piedra5){
				  if(nivelsucia==5){
					  piedra.setImageResource(R.drawable.piedra55);
				  }else if(nivelsucia==4){
					  piedra.setImageResource(R.drawable.piedra54);
				  }else if(nivelsucia==3){
					  piedra.setImageResource(R.drawable.piedra53);
				  }else if(nivelsucia==2){
					  piedra.setImageResource(R.drawable.piedra52);
				  }
		  }else if(TipoI==R.drawable.piedra6){
				  if(nivelsucia==5){
					  piedra.setImageResource(R.drawable.piedra65);
				  }else if(nivelsucia==4){
					  piedra.setImageResource(R.drawable.piedra64);
				  }else if(nivelsucia==3){
					  piedra.setImageResource(R.drawable.piedra63);
				  }else if(nivelsucia==2){
					  piedra.setImageResource(R.drawable.piedra62);
				  }
		  }else if(TipoI==R.drawable.piedra7){
				  if(nivelsucia==5){
					  piedra.setImageResource(R.drawable.piedra75);
				  }else if(nivelsucia==4){
					  piedra.setImageResource(R.drawable.piedra74);
				  }else if(nivelsucia==3){
					  piedra.setImageResource(R.drawable.piedra73);
				  }else if(nivelsucia==2){
					  piedra.setImageResource(R.drawable.piedra72);
				  }
		  }else if(TipoI==R.drawable.piedra8){
				  if(nivelsucia==5){
					  piedra.setImageResource(R.drawable.piedra85);
				  }else if(nivelsucia==4){
					  piedra.setImageResource(R.drawable.piedra84);
				  }else if(nivelsucia==3){
					  piedra.setImageResource(R.drawable.piedra83);
				  }else if(nivelsucia==2){
					  piedra.setImageResource(R.drawable.piedra82);
				  }
		   }
		  	// For Palo, levels 5, 4 and 3 show palo4, palo3 and palo2, level 2 also shows palo2,
		  	// and level 1 reaches the last branch and shows palo.
		  	if(nombreS.equals("Palo")){
		  	if(nivelsucia==5){
				piedra.setImageResource(R.drawable.palo4);
			  	}else if(nivelsucia==4){
			  		piedra.setImageResource(R.drawable.palo3);
			  	}else if(nivelsucia==3){
			  		piedra.setImageResource(R.drawable.palo2);
			  	}else if(nivelsucia==2){
			  		piedra.setImageResource(R.drawable.palo2);
			  	}else if(nivelsucia==2||nivelsucia>=5||nivelsucia==3||nivelsucia==4){
			  	}else{
			  		piedra.setImageResource(R.drawable.palo);
			  	}
		  }
	  // A stored TipoI that matches none of the nine stone drawables falls back to the piedra3
	  // image.
	  if(TipoI==R.drawable.piedra1||TipoI==R.drawable.piedra2||TipoI==R.drawable.piedra3||TipoI==R.drawable.piedra4||TipoI==R.drawable.piedra5||TipoI==R.drawable.piedra6||TipoI==R.drawable.piedra7||TipoI==R.drawable.piedra8||TipoI==R.drawable.piedra9){
	  }else{
		  piedra.setImageResource(R.drawable.piedra3);
	  	}
	  	// Trueno and Roto2 are checked last, so their fixed images win over every earlier choice.
	  	if(nombreS.equals("Trueno")){
	  		piedra.setImageResource(R.drawable.piedratrueno);
	  		}
	  	if(nombreS.equals("Roto2")){
	  		piedra.setImageResource(R.drawable.roto2);
	  		}
	   // Past a fixed packed moment the background changes; the comparison uses the same packing
	   // as momentoactual.
	   if(momentoactual>230000000){
		   marco.setBackgroundResource(R.drawable.fondohuevo);
	   }
	}
	
	/**
	 * Drops released food straight down until its top margin reaches the bin's vertical middle,
	 * moving both flies by the same amount to keep their offset. The loop finishes within one call
	 * on the UI thread, so the food lands at once instead of animating; if it is already that low
	 * nothing moves. Params are re-read because the drag handler gives the food new params
	 * objects.
	 */
	public void caerpollo(){
		ppollo = (LayoutParams) pollo.getLayoutParams();
		   while(ppollo.topMargin<papelera.getTop()+papelera.getHeight()/2){
		   ppollo.topMargin++;
		   paramosca.topMargin++;
		   paramosca2.topMargin++;
		   pollo.setLayoutParams(ppollo);
		   mosca.setLayoutParams(paramosca);
		   mosca2.setLayoutParams(paramosca2);   
		   	}
	}
	
	/**
	 * Sets the food image for ageing stages 3 to 5, using the brocoli series when the meal's
	 * brocoli flag is set; stages 0 to 2 leave the image unchanged.
	 */
	public void cambiarpollo(){
		switch(putrefaccion){
			case 3:
			if(config.getBoolean("brocoli", false)){
		   		pollo.setImageResource(R.drawable.brocoli2);
		   	}else{
		   		pollo.setImageResource(R.drawable.comida2);
		   	}
			break;
			case 4:
				if(config.getBoolean("brocoli", false)){
			   		pollo.setImageResource(R.drawable.brocoli3);
			   	}else{
			   		pollo.setImageResource(R.drawable.comida3);
			   	}
				break;
			case 5:
				if(config.getBoolean("brocoli", false)){
			   		pollo.setImageResource(R.drawable.brocoli4);
			   	}else{
			   		pollo.setImageResource(R.drawable.comida4);
			   	}
				break;
		}
	}
	
	/**
	 * Builds a new food view and two fly views sized from tpollo and placed from the saved
	 * position, adds the food for stages 1 to 5 and attaches its drag handler. onCreate calls it
	 * to restore saved food and the feed button calls it after setting putrefaccion to 1. Flies
	 * are added later, by onWindowFocusChanged, for stages 4 and 5.
	 */
	public void creacionpollo(){	
		
		 pollo = new ImageView(getApplicationContext());
		 ppollo = new RelativeLayout.LayoutParams(tpollo,tpollo);
		 ppollo.leftMargin=config.getInt("leftpollo", 123);
		 ppollo.topMargin=config.getInt("toppollo", 123);
		 
		 mosca = new ImageView(this);
		 mosca.setBackgroundResource(R.drawable.moscax);
		 animosca = (AnimationDrawable) mosca.getBackground();
		 paramosca= new RelativeLayout.LayoutParams(tpollo,tpollo/2);
		 paramosca.leftMargin=config.getInt("leftpollo", 123);
		 // Flies hover a third of the food's size above it; the second starts a quarter further
		 // right, so a saved left of 200 puts it at 250.
		 paramosca.topMargin=config.getInt("toppollo", 123)-tpollo/3;
		 mosca.setLayoutParams(paramosca);
		 
		 mosca2 = new ImageView(this);
		 mosca2.setBackgroundResource(R.drawable.mosca2x);
		 animosca2 = (AnimationDrawable) mosca2.getBackground();
		 paramosca2= new RelativeLayout.LayoutParams(tpollo,tpollo/2);
		 paramosca2.leftMargin=config.getInt("leftpollo", 123)*5/4;
		 paramosca2.topMargin=config.getInt("toppollo", 123)-tpollo/3;
		 mosca2.setLayoutParams(paramosca2);
		 
		   switch(putrefaccion){
		   		// Stage 1 is a freshly served meal: it is placed beside the feed button on the
		   		// bottom edge and becomes stage 2 at once, so later restores use its saved
		   		// position instead.
		   		case 1:
		   			if(config.getBoolean("brocoli", false)){
		   				pollo.setImageResource(R.drawable.brocoli1);
		   			}else{
		   				pollo.setImageResource(R.drawable.comida1);
		   			}
		   				ppollo.leftMargin=btcomida.getLeft();
		   				ppollo.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		   				ocupado=true;
		   				putrefaccion=2;
		   				pollo.setLayoutParams(ppollo);
		   				cuadro.addView(pollo);
		   				btcomida.setImageResource(R.drawable.btcomidap);
		   			
		   				break;
		   		case 2:
		   			
		   			if(config.getBoolean("brocoli", false)){
		   				pollo.setImageResource(R.drawable.brocoli1);
		   			}else{
		   				pollo.setImageResource(R.drawable.comida1);
		   			}
		   			pollo.setLayoutParams(ppollo);
		   			cuadro.addView(pollo);
		   			ocupado=true;
		   			btcomida.setImageResource(R.drawable.btcomidap);
		   			break;
		   		case 3:
		   			if(config.getBoolean("brocoli", false)){
		   				pollo.setImageResource(R.drawable.brocoli2);
		   			}else{
		   				pollo.setImageResource(R.drawable.comida2);
		   			}
		   			
		   			ocupado=true;
		   			pollo.setLayoutParams(ppollo);
		   			cuadro.addView(pollo);
		   			btcomida.setImageResource(R.drawable.btcomidap);
		   			break;
		   		case 4:
		   			if(config.getBoolean("brocoli", false)){
		   				pollo.setImageResource(R.drawable.brocoli3);
		   			}else{
		   				pollo.setImageResource(R.drawable.comida3);
		   			}
		   			
		   			ocupado=true;
		   			pollo.setLayoutParams(ppollo);
		   			cuadro.addView(pollo);
		   			btcomida.setImageResource(R.drawable.btcomidap);
		   			
					break;
		   		case 5:
		   			if(config.getBoolean("brocoli", false)){
		   				pollo.setImageResource(R.drawable.brocoli4);
		   			}else{
		   				pollo.setImageResource(R.drawable.comida4);
		   			}
		   			
		   			ocupado=true;
		   			pollo.setLayoutParams(ppollo);
		   			cuadro.addView(pollo);
		   			// At stage 5 the first fly is shifted half a food width to the left.
		   			paramosca.leftMargin-=tpollo/2;
		   			mosca.setLayoutParams(paramosca);
		   			btcomida.setImageResource(R.drawable.btcomidap);
					break;
		   }
		   pollo.setOnTouchListener(new OnTouchListener(){
			   

			public boolean onTouch(View view, MotionEvent event) {
		        final int X = (int) event.getRawX();
		        final int Y = (int) event.getRawY();
		        switch (event.getAction() & MotionEvent.ACTION_MASK) {
		        case MotionEvent.ACTION_DOWN:
		            // Keeps the current params and the finger's offset from the left edge for the
		            // move events.
		            Paraipollo = (LayoutParams) view.getLayoutParams();
		            xDelta = X - Paraipollo.leftMargin;
		            view.bringToFront();
		            // Touching an item closes the console and ball choice when nothing from it is
		            // in play; the same block recurs in the other handlers.
		            if(jugarpulsado){
		   			 if(!ocupadojugar){
		   				 cuadro.removeView(btgameb);
		   				 cuadro.removeView(btpelota);
		   				btjugar.setImageResource(R.drawable.btjugarx);
		   				jugarpulsado=false;
		   			 }
		   		 }
		            break;
		        case MotionEvent.ACTION_UP:
		        	
		        	// Released over the bin, the food and its flies are removed and putrefaccion
		        	// returns to 0, which lets the feed button serve again; released elsewhere,
		        	// the food falls to the bin's level.
		        	if(papelera.getLeft()<X&&X<papelera.getRight()&&papelera.getTop()<Y&&Y<papelera.getBottom()){
		        		cuadro.removeView(pollo);
		        		cuadro.removeView(mosca);
		        		cuadro.removeView(mosca2);
		        		papelera.setImageResource(R.drawable.papelerac);
		        		mp.release();
		    			mp=MediaPlayer.create(getApplicationContext(), R.raw.papelera);
		    			mp.start();
		        		ocupado=false;
		        		putrefaccion=0;
		        		
		        		btcomida.setImageResource(R.drawable.btcomidax);
		        	}else{
		        		caerpollo();
		        		
		        	}
		            
		            break;
		        case MotionEvent.ACTION_POINTER_DOWN:
		            break;
		        case MotionEvent.ACTION_POINTER_UP:
		            break;
		        case MotionEvent.ACTION_MOVE:
		        	
		        	// In the bottom band, a third of the food's height deep, the food only slides
		        	// sideways, with its flies half a fly width to either side.
		        	if(Y>cuadro.getHeight()-view.getHeight()/3){
		        		layoutParams = (LayoutParams) view.getLayoutParams();
		       	 		 layoutParams.leftMargin = X - xDelta;
		       	 		 paramosca.leftMargin=X - xDelta-(mosca.getWidth()/2);
			   		 		paramosca2.leftMargin=X - xDelta+(mosca.getWidth()/2);
			   		 		mosca2.setLayoutParams(paramosca2);
			   		 		mosca.setLayoutParams(paramosca);
		       	 		 view.setLayoutParams(layoutParams);
		        	}else{
		        		// Higher up, and short of the last 40 px at the right, the food follows
		        		// the finger with its top two thirds of its height above the touch; new
		        		// params are built, so the bottom alignment from serving is dropped.
		        		if(Y<cuadro.getHeight()-view.getHeight()/3&&X<cuadro.getWidth()-40){
		        			layoutParams = new RelativeLayout.LayoutParams(Paraipollo.width, Paraipollo.height);
		        			layoutParams.leftMargin = X - xDelta;
		        			layoutParams.topMargin = Y - Paraipollo.height*2/3;
		        			layoutParams.rightMargin = -view.getWidth();
		        			// Stages 2 to 4 move only the first fly, on the food's left edge;
		        			// other stages move both flies around it.
		        			if(putrefaccion>1&&putrefaccion<5){
		        				paramosca.leftMargin=X - xDelta;
		        				paramosca.topMargin=Y-tpollo;
		        				mosca.setLayoutParams(paramosca);
		        				
		        			}else{
			        			paramosca.leftMargin=X - xDelta-(mosca.getWidth()/2);
				   		 		paramosca.topMargin=Y-tpollo;
				   		 		mosca.setLayoutParams(paramosca);
				   		 		paramosca2.leftMargin=X - xDelta+(mosca.getWidth()/2);
				   		 		paramosca2.topMargin=Y-tpollo;
				   		 		mosca2.setLayoutParams(paramosca2);   		
		        			}
		        			view.setLayoutParams(layoutParams);
		        			
		        				// The bin shows papeleraa while the finger is over it, with 20 px
		        				// less at the top and 40 px more at the bottom than the drop test
		        				// on release, and papelerac otherwise.
		        				if(papelera.getLeft()<X&&X<papelera.getRight()&&papelera.getTop()+20<Y&&Y<papelera.getBottom()+40){
		        					 papelera.setImageResource(R.drawable.papeleraa);
		        				}else{
		        					 papelera.setImageResource(R.drawable.papelerac);
		        				 }
		        		}
		        	}
			   		 break;
		        }
		        return true;
		    }
		   });
		}
	
	/**
	 * Scores one syringe contact: plays the syringe sound, adds a point and vibrates for 100 ms.
	 * chocando blocks repeats until a drag handler clears it on a move outside the stone, so
	 * holding the syringe on the stone scores once.
	 */
	public void sonidojeringuilla(){
		if(!chocando){
		 chocando=true;
		 mp.release();
		 mp=MediaPlayer.create(getApplicationContext(), R.raw.sonidojeringuilla);
	 	 mp.start();
	 	 sumarunpunto();
	 	 vib.vibrate(100);
	 	 		 	
	}
}
	
	/**
	 * Loads saved state, builds the sound players, sends the player to FirstActivity when no name
	 * is stored, restores any food and wires every touch and click handler. Layout sizes are not
	 * known yet, so size-dependent setup waits for onWindowFocusChanged.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		config=getSharedPreferences("cambios", Context.MODE_PRIVATE);
		
		editor=config.edit();
		
		// Converts stored choices to drawable ids before anything reads them.
		ajustarVariables();
		
		ocupado=false;
		ocupadocurar=false;
		ocupadojugar=false;
		ocupadolimpiar=false;
		btcurar=(ImageButton) findViewById(R.id.btCurar);
		btcomida=(ImageButton) findViewById(R.id.btComida);
		btjugar=(ImageButton) findViewById(R.id.btJugar);
		piedra=(ImageButton) findViewById(R.id.piedra);
		papelera=(ImageButton) findViewById(R.id.papelera);
		cuadro=(RelativeLayout)findViewById(R.id.cuadro);
		marco=(RelativeLayout)findViewById(R.id.marco);
		putrefaccion=config.getInt("putrefaccion", 0);
		// The size of 10 applies only while no food size has been saved.
		tpollo=config.getInt("tpollo", 10);
		
		
		btlimpiar=(ImageButton) findViewById(R.id.btLimpiar);
		
		pintaburbuja=true;
		
		builder = new AlertDialog.Builder(this);
		infobuilder = new AlertDialog.Builder(this);
		
		btinfo=(ImageButton)findViewById(R.id.btinfo);
		
		sombrero=new ImageView(getApplicationContext());
		gafas=new ImageView(getApplicationContext());
		
		puntos=config.getInt("puntos",0);
		
		// Seeds conseguido with the milestones the stored score has already passed, using the
		// thresholds of comprobarpuntos, so none is announced again; 40000 points gives 2.
		if(puntos>2999999){
			conseguido=5;
		}else{
			if(puntos>999999){
				conseguido=4;
			}else{
				if(puntos>179999){
					conseguido=3;
				}else{
					if(puntos>29999){
						conseguido=2;
					}else{
						if(puntos>4999){
							conseguido=1;
						}
					}
				}
			}
		}
		
		
		txtpuntos=(TextView)findViewById(R.id.txtpuntos);
		txtpuntos.setText(puntos+" ");
		
		virgen=config.getBoolean("virgen", true);
		
		// First run: a hint button is added, and a long press swaps its text. It is positioned in
		// onWindowFocusChanged and removed by any scoring or by the info button.
		if(virgen){
			flecha=new Button(getApplicationContext());
			cuadro.addView(flecha);
			
			flecha.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					flecha.setText(R.string.txtmonguer);
					
					return false;
				}
			});
		}
		
		jugarpulsado=false;
		
		Time momento1 = new Time();
		   momento1.setToNow();
		   
		   int min1=momento1.minute;
		   int hour1=momento1.hour;
		   int day1=momento1.yearDay;
		   int year1=momento1.year-2010;
		   
		   int momentoactual=(hour1*100)+min1+(day1*10000)+(year1*10000000);
		   
		   momentosana=config.getInt("momentosana",1);
		   
		   // Food ages only while some is out, measured from momentosana, the serving moment: a
		   // gap above 10000 (a later day) gives stage 5, above 50 stage 4, above 10 stage 3,
		   // otherwise the saved stage stays, and the stage never goes down here. Example: served
		   // at 41001305, reopened at 41001330, gap 25 gives stage 3.
		   if(putrefaccion!=0){
		  
		   if(momentosana+10000<momentoactual){
			   putrefaccion=5;
		   }
		   else{
			   if(momentosana+50<momentoactual){
				   putrefaccion=4;
			   }
			   else{
				   if(momentosana+10<momentoactual){
					   putrefaccion=3;
				   }
				  
			   	}
		   	}
		   }
	
		   cuerpo1 = getString(R.string.cuerpo1);
		   cuerpo2 = getString(R.string.cuerpo2);
		   	   
		   vib = (Vibrator)getSystemService(VIBRATOR_SERVICE);
		   
		   // mp carries the short effects and is released and recreated before each one; mp2 is
		   // the second scrub player used by pintarburbuja.
		   mp=MediaPlayer.create(getApplicationContext(), R.raw.sonidojeringuilla);
		   mp2=MediaPlayer.create(getApplicationContext(), R.raw.limpiando);
		   
		   Time momenton = new Time();
		   momenton.setToNow();
		   int hourn=momenton.hour;
	 	   
	 	   // The birdsong player is always created, so each later release has a player, but it
	 	   // plays only outside the night hours used for the background.
	 	   mpp=MediaPlayer.create(getApplicationContext(), R.raw.pajaros);
		   if((hourn>=0&&hourn<8)||hourn>=20){
			   //noche
		   }else{
			   mpp.start();
		   }
	 	   
		ImageButton flechaatras = (ImageButton) findViewById(R.id.flechaatras);
		// Going back opens FirstActivity, frees the birdsong player and closes this screen.
		flechaatras.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this, FirstActivity.class);
	          	MainActivity.this.startActivity(intent);
	          	mpp.release();
	          	MainActivity.this.finish();
				}
			});
		
		ImageButton bttienda = (ImageButton) findViewById(R.id.bttienda);
		bttienda.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this, TiendaActivity.class);
	          	MainActivity.this.startActivity(intent);
	          	mpp.release();
	          	MainActivity.this.finish();
				}
			});
		
		pelota=new ImageView(getApplicationContext());
		
		nombreS=config.getString("Nombre", "polocatucalva");
		// A missing name sends the player to FirstActivity; the rest of onCreate still runs, since
		// finish only ends the activity afterwards.
		if(nombreS=="polocatucalva"){
    		Intent intent = new Intent(this, FirstActivity.class);
          	startActivity(intent);
          	mpp.release();
          	finish();
        	}
		// Restores saved food; tpollo and putrefaccion are already loaded at this point.
		creacionpollo();
		   
	   // While the ball is out and not flying, touching the play area moves the ball: it jumps
	   // under the finger on down, follows on move and is thrown or dropped on release.
	   cuadro.setOnTouchListener(new OnTouchListener() {
		 	
		public boolean onTouch(View view, MotionEvent event){
			
			if(estapelota&&!tirandopelota){
		        final int X = (int) event.getRawX();
		        final int Y = (int) event.getRawY();
		        
		        // A fresh square the width of the play button, used as the ball's landing layout
		        // on release.
		        LayoutParams ppelota = new RelativeLayout.LayoutParams(btjugar.getWidth(),btjugar.getWidth());
		        pelota.setScaleType(ImageView.ScaleType.FIT_END);
		        pelota.setLayoutParams(ppelota);
		 	 	 	
  
		    Animation anipelota = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anipelota);
		 	 	 	
		        	 	 	
			switch (event.getAction() & MotionEvent.ACTION_MASK) {  
		        case MotionEvent.ACTION_DOWN:
		        	 if(jugarpulsado){
		        		 if(!ocupadojugar){
		        
			        		 cuadro.removeView(btgameb);
			        		 cuadro.removeView(btpelota);
			        		btjugar.setImageResource(R.drawable.btjugarx);
			        			jugarpulsado=false;
		        		 }
		        		 }
		        	 
		            Params = (LayoutParams) pelota.getLayoutParams();
		            xDelta = X - Params.leftMargin;
		            
		           
		            
		            
		            pelota.bringToFront();
		            
		            // The ball is centred horizontally on the finger with its bottom at the touch
		            // point.
		            LayoutParams layoutParams = new RelativeLayout.LayoutParams(Params.width, Params.height);
	       	 		 layoutParams.leftMargin = X-pelota.getWidth()/2;
	       	 		 layoutParams.topMargin = Y - pelota.getHeight();
	       	 		 layoutParams.rightMargin = -pelota.getWidth();
	       	 		 pelota.setLayoutParams(layoutParams); 
	       	 	
	       	 	
	       	 		pelota.clearAnimation();
		            break;
		        case MotionEvent.ACTION_UP:
		        	
		        	 if(!tirandopelota){
		        		 
		        			// Released within the bin's horizontal span, the ball is thrown:
		        			// placed on the bottom edge and animated, then 3200 ms later removed
		        			// with the bin sound, and every play flag is reset so the play button
		        			// works again.
		        			if(papelera.getLeft()<X&&X<papelera.getRight()){
		  		        		tirandopelota=true;
		  		        		ppelota.topMargin=cuadro.getHeight()-pelota.getHeight();
		  		        		ppelota.leftMargin=X-pelota.getWidth()/2;
		  		        		pelota.setLayoutParams(ppelota);
		      	 				pelota.startAnimation(anipelota); 
		      	 				papelera.setImageResource(R.drawable.papeleraa);
		      	 				
		      	 						
		  		        		mp.release();
					    		mp=MediaPlayer.create(getApplicationContext(), R.raw.lanzap);
					    		mp.start();
		      	 				
		      	 				final Handler handler3 = new Handler(); 
 	  							handler3.postDelayed(new Runnable() {
 	  								@Override  
 	  								public void run() {  
 	  									
 	  									   		pelota.clearAnimation();
 	  									   		cuadro.removeView(pelota);
 	  									   		papelera.setImageResource(R.drawable.papelerac);
 	  									   		mp.release();
 	  									   		mp=MediaPlayer.create(getApplicationContext(), R.raw.papelera);
 	  									   		mp.start();
 	  									   		ocupadojugar=false;
 	  									   		estapelota=false;
 	  									   		jugarpulsado=false;
 	  									   		
 	  									   		btjugar.setImageResource(R.drawable.btjugarx);
 	  							}
					   }, 3200);
	      	 			}else{
	      	 			
	      	 				if(papelera.getLeft()<X&&X<papelera.getRight()&&papelera.getTop()<Y&&Y<papelera.getBottom()){
			        		cuadro.removeView(pelota);
			        		papelera.setImageResource(R.drawable.papelerac);
			        		
			        		mp.release();
				    		mp=MediaPlayer.create(getApplicationContext(), R.raw.papelera);
				    		mp.start();
				    		ocupadojugar=false;
				    		estapelota=false;
				    		jugarpulsado=false;
			        		btjugar.setImageResource(R.drawable.btjugarx);
	      	 				}else{
	      	 					// Released elsewhere, the ball lands on the bottom edge under the
	      	 					// finger and plays its animation.
	      	 					mp.release();
			    	    		mp=MediaPlayer.create(getApplicationContext(), R.raw.lanzap);
			    	    		mp.start();
	      	 					ppelota.topMargin=cuadro.getHeight()-pelota.getHeight();
		      					ppelota.leftMargin=X-(pelota.getWidth()/2);
		      					pelota.setLayoutParams(ppelota);
		  	 					pelota.startAnimation(anipelota); 
	      	 						}
	      	 			}
		        }
		        	
		            break;
		        case MotionEvent.ACTION_POINTER_DOWN:
		            
		            break;
		        case MotionEvent.ACTION_POINTER_UP:
		           
		            break;
		        case MotionEvent.ACTION_MOVE:
		        	
		        	 if(!tirandopelota){
		        		
		        		// Below the play area the ball stays on the bottom edge and only follows
		        		// sideways.
		        		if((Y > cuadro.getHeight())){
		        			LayoutParams  layoutParamsx = new RelativeLayout.LayoutParams(Params.width, Params.height);
		        			layoutParamsx.leftMargin = X - pelota.getHeight()/2;
		        			layoutParamsx.topMargin = cuadro.getHeight() -pelota.getWidth();
		        			layoutParamsx.rightMargin = -pelota.getWidth();
			       	 		pelota.setLayoutParams(layoutParamsx);   
		        		}else if (Y < cuadro.getHeight()) {
		       	 		 layoutParams = new RelativeLayout.LayoutParams(Params.width, Params.height);
		       	 		 layoutParams.leftMargin = X - pelota.getWidth()/2;
		       	 		 layoutParams.topMargin = Y - pelota.getHeight();
		       	 		 layoutParams.rightMargin = -pelota.getWidth()/2;
		       	 		// Moving in the area clears chocando, so the next syringe contact scores
		       	 		// again.
		       	 		chocando=false;
		       	 		pelota.setLayoutParams(layoutParams);
		       	 		 	if(papelera.getLeft()<X&&X<papelera.getRight()&&papelera.getTop()+20<Y&&Y<papelera.getBottom()+40){
		       					 papelera.setImageResource(R.drawable.papeleraa);
	        				}else{
	        					 papelera.setImageResource(R.drawable.papelerac);
		       	 		 	}
		       	 		 	
		       	 		 
		        	}
		        	 }
		        break;
		   
		        }
			}
			return true;
		}
	});
		   
		 // The first press clears virgen for good and removes the hint arrow; every press shows
		 // the info dialog, whose only button just closes it.
		 btinfo.setOnClickListener(new OnClickListener() {
			 public void onClick(View v) {
				 mp.release();
	    		 mp=MediaPlayer.create(getApplicationContext(), R.raw.boton);
	    		 mp.start();
	    		 editor.putBoolean("virgen", false);
	    		 editor.commit();
	    		 cuadro.removeView(flecha);
		 	  infobuilder.setMessage(R.string.infocuerpo)
		 	  .setTitle(R.string.infotitulo);

		 	  infobuilder.setNegativeButton(R.string.infono, new DialogInterface.OnClickListener() {
		 	    @Override
		 	    public void onClick(DialogInterface dialog, int which) {
		 	      
		 	    }
		 	  });

		 	  dialog = infobuilder.create();
		 	  dialog.show();
						
	       	
	       	}
		 });
		 
		 // Creates the soap, one at a time, on the bottom edge above the clean button. Its drag
		 // handler asks for bubbles whenever the finger moves inside the stone's bounds, and
		 // dropping it on the bin removes it and frees the button.
		 btlimpiar.setOnClickListener(new OnClickListener() {
	        	public void onClick(View v) {

	        		if(jugarpulsado){
		   				if(!ocupadojugar){
		   					cuadro.removeView(btgameb);
		   					cuadro.removeView(btpelota);
		   					btjugar.setImageResource(R.drawable.btjugarx);
		   					jugarpulsado=false;
		   				}
	   				}
	        		
	        		if(!ocupadolimpiar){
	        			mp.release();
	    	    		mp=MediaPlayer.create(getApplicationContext(), R.raw.boton);
	    	    		mp.start();
	        					jabon = new ImageView(getApplicationContext());
		        				jabon.setImageResource(R.drawable.jabon);
		        				
		        				RelativeLayout.LayoutParams pjabon = new RelativeLayout.LayoutParams(btlimpiar.getWidth(),btlimpiar.getWidth());
		        				pjabon.leftMargin=btlimpiar.getLeft();
		        				pjabon.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		        				
		        				jabon.setLayoutParams(pjabon);
		        				
		        				cuadro.addView(jabon);
		        				ocupadolimpiar=true;
		        				btlimpiar.setImageResource(R.drawable.btlimpiarp);
		        				
		        				jabon.setOnTouchListener(new OnTouchListener() {
		   							
		   		    			public boolean onTouch(View view, MotionEvent event) {
		   		    				final int X = (int) event.getRawX();
		   		 			        final int Y = (int) event.getRawY();
		   		 			        switch (event.getAction() & MotionEvent.ACTION_MASK){
		   		 			        	case MotionEvent.ACTION_DOWN:
		   		 			        		if(jugarpulsado){
		   		 		   						if(!ocupadojugar){
		   		 		   							cuadro.removeView(btgameb);
		   		 		   							cuadro.removeView(btpelota);
		   		 		   							btjugar.setImageResource(R.drawable.btjugarx);
		   		 		   							jugarpulsado=false;
		   		 		   						}
		   		 		   					}
		   		 			        		Params = (LayoutParams) view.getLayoutParams();
		   		 		            		xDelta = X - Params.leftMargin;
		   		 		            		view.bringToFront();
		   		 		            		// Each new soap drag starts a new count towards seven
		   		 		            		// bubbles.
		   		 		            		limpiando=0;
		   		 			        		break;
		   		 			        		
		   		 			        	case MotionEvent.ACTION_UP:
		   		 			        		if(papelera.getLeft()<X&&X<papelera.getRight()&&papelera.getTop()<Y&&Y<papelera.getBottom()){
		   						        		cuadro.removeView(jabon);
		   						        		papelera.setImageResource(R.drawable.papelerac);
		   						        		mp.release();
		   						    			mp=MediaPlayer.create(getApplicationContext(), R.raw.papelera);
		   						    			mp.start();
		   	        			
		   	        							ocupadolimpiar=false;
		   						        		
		   						        		btlimpiar.setImageResource(R.drawable.btlimpiarx);
		   	        						}
		   							        break;
		   							        
		   					        case MotionEvent.ACTION_MOVE:
		   					        	
		   					        	// Any move inside the stone's bounds asks for a bubble;
		   					        	// the throttle in pintarburbuja decides whether one is
		   					        	// drawn.
		   					        	if(X>piedra.getLeft()&&X<piedra.getRight()&&Y>piedra.getTop()&&Y<piedra.getBottom()){
		   					        		pintarburbuja(X, Y);
		   					        	}
		   					        	if(Y>cuadro.getHeight()){
		   					        		layoutParams = (LayoutParams) view.getLayoutParams();
			       					        	layoutParams.leftMargin = X - xDelta;
			       					        	view.setLayoutParams(layoutParams);
		   					        	}else if (Y < cuadro.getHeight()) {
		   					        		// The soap follows with its bottom at the finger; new
		   					        		// params drop the bottom alignment it was created
		   					        		// with.
		   					        		LayoutParams  layoutParams = new RelativeLayout.LayoutParams(Params.width, Params.height);
			   	       					    layoutParams.leftMargin = X - xDelta;
			   	       					    layoutParams.topMargin = Y - view.getHeight();
			   	       					    layoutParams.rightMargin = -view.getWidth()/2;
			   	       					    
			   	       					    chocando=false;
			   	       					    view.setLayoutParams(layoutParams);
			   	       					    if(papelera.getLeft()<X&&X<papelera.getRight()&&papelera.getTop()+20<Y&&Y<papelera.getBottom()+40){
			   	       					    	papelera.setImageResource(R.drawable.papeleraa);
			   	       					    }else{
			   	       					    	papelera.setImageResource(R.drawable.papelerac);
			   	       					    }
		   	       					        
		   	    				        	    
		   	    				        	  }
		   					        	break;
		   							      
		   							  
		   							}

		   							return true;
		   						}
		   					});
	        		}   
 	    		
	        	}
	        });
		 
		// Toggles the choice between console and ball. Opening is refused while something from it
		// is in play, and closing removes both choice buttons. The ball view is shared, while each
		// choice attaches its own listeners.
		btjugar.setOnClickListener(new OnClickListener() {
	     	public void onClick(View v) {
	     		if(jugarpulsado){
	     			if(!ocupadojugar){
	     		
	     		cuadro.removeView(btgameb);
	 			cuadro.removeView(btpelota);
	 			btjugar.setImageResource(R.drawable.btjugarx);
	     			jugarpulsado=false;
	     		}
	     			}else{
	     				if(!ocupadojugar){
	     					jugarpulsado=true;
	     			mp.release();
	 	    		mp=MediaPlayer.create(getApplicationContext(), R.raw.boton);
	 	    		mp.start();
	     			
	     			btgameb = new ImageButton(getApplicationContext());
	     			btgameb.setBackgroundResource(R.drawable.btgameb);
	        				
	        				// Choice buttons are two thirds of the clean button's width on the
	        				// bottom edge, the ball choice five sixths of that width further
	        				// right: width 90 gives 60 px buttons and a 75 px offset.
	        				RelativeLayout.LayoutParams pbtgameb = new RelativeLayout.LayoutParams((btlimpiar.getWidth()/3)*2,(btlimpiar.getWidth()/3)*2);
	        				pbtgameb.leftMargin=btjugar.getLeft();
	        				pbtgameb.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	        				
	        				btgameb.setLayoutParams(pbtgameb);
	        				
	        				cuadro.addView(btgameb);
	        		
	        			btpelota = new ImageButton(getApplicationContext());
	        			btpelota.setBackgroundResource(R.drawable.btpelota);
	    				
	    				RelativeLayout.LayoutParams pbtpelota = new RelativeLayout.LayoutParams((btlimpiar.getWidth()/3)*2,(btlimpiar.getWidth()/3)*2);
	    				pbtpelota.leftMargin=btjugar.getLeft()+((btlimpiar.getWidth()/6)*5);
	    				pbtpelota.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	    				
	    				btpelota.setLayoutParams(pbtpelota);
	    				
	    				cuadro.addView(btpelota);
	    				
	    				// Final because the ball's handler below reuses it as the landing layout.
	    				final LayoutParams ppelota = new RelativeLayout.LayoutParams(btjugar.getWidth(),btjugar.getWidth());
	    				pelota.setScaleType(ImageView.ScaleType.FIT_END);
	    				ppelota.leftMargin=btjugar.getLeft();
    				 	 ppelota.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    				 	 pelota.setLayoutParams(ppelota);
    	 	 	
	    				final Animation anipelota = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anipelota);        			
	    			 	 	
       			btjugar.setImageResource(R.drawable.btjugarp);
       			
       			// Choosing the ball hides both choices, puts the ball out, marks play as busy and
       			// pays 50 points.
       			btpelota.setOnClickListener(new OnClickListener() {
     			 	public void onClick(View v) {
     			 		mp.release();
 			    		mp=MediaPlayer.create(getApplicationContext(), R.raw.boton);
 			    		mp.start();
     			 		cuadro.removeView(btgameb);
			 			cuadro.removeView(btpelota);
			 			
			 			pelota.setImageResource(R.drawable.pelota2);
			 			
			 			
			 			ocupadojugar=true;
			 			estapelota=true;
			 			tirandopelota=false;
			 			
			 			
			 			cuadro.addView(pelota);
			 			sumar50puntos();
			 			
			 			// Handles touches that land on the ball itself; it mirrors the play area
			 			// handler but keeps the finger's offset instead of centring the ball.
			 			pelota.setOnTouchListener(new OnTouchListener() {
	    		 	 	
			 				public boolean onTouch(View view, MotionEvent event){
			 					if(!tirandopelota){
			 				        final int X = (int) event.getRawX();
			 				        final int Y = (int) event.getRawY();
			 				        switch (event.getAction() & MotionEvent.ACTION_MASK) {
			 				        
			 				        case MotionEvent.ACTION_DOWN:
			 				            Params = (LayoutParams) view.getLayoutParams();
			 				            xDelta = X - Params.leftMargin;
			 				           
			 				            pelota.setImageResource(R.drawable.pelota2);
			 				            
			 				            pelota.clearAnimation();
			 				            
			 				            view.bringToFront();
			 				            break;
			 				        case MotionEvent.ACTION_UP:
			 				        	
			 				        	// Released within the bin's horizontal span the ball is
			 				        	// thrown, and the 3200 ms timer removes it and frees the
			 				        	// play button.
			 				        	if(papelera.getLeft()<X&&X<papelera.getRight()){
			 				        		
			 				        		ppelota.topMargin=cuadro.getHeight()-view.getHeight();
			 				        		ppelota.leftMargin=X-xDelta;
			 				        		pelota.setLayoutParams(ppelota);
			 				        		pelota.startAnimation(anipelota);
			 				        		
			 				        		papelera.setImageResource(R.drawable.papeleraa);
			 				        		
			 				        		tirandopelota=true;
			 				        		
			 				        		
			 				        		mp.release();
			 					    		mp=MediaPlayer.create(getApplicationContext(), R.raw.lanzap);
			 					    		mp.start();
			 				        		
			 				        		final Handler handler3 = new Handler(); 
			 	  							handler3.postDelayed(new Runnable() {
			 	  								@Override  
			 	  								public void run() {  
			 	  									
			 	  									   		pelota.clearAnimation();
			 	  									   		cuadro.removeView(pelota);
			 	  									   		
			 	  									   		papelera.setImageResource(R.drawable.papelerac);
			 	  									   		
			 	  									   		mp.release();
			 	  									   		mp=MediaPlayer.create(getApplicationContext(), R.raw.papelera);
			 	  									   		mp.start();
			 	  									   		ocupadojugar=false;
			 	  									   		estapelota=false;
			 	  									   		jugarpulsado=false;
			 	  	     			 					 		
			 	  									   		
			 	  									   		btjugar.setImageResource(R.drawable.btjugarx);
			 	  						}
							   		}, 3200);
			 				        	}else{
			 				        		if(papelera.getLeft()<X&&X<papelera.getRight()&&papelera.getTop()<Y&&Y<papelera.getBottom()){
									        		cuadro.removeView(pelota);
									        		papelera.setImageResource(R.drawable.papelerac);
									        		
									        		mp.release();
										    		mp=MediaPlayer.create(getApplicationContext(), R.raw.papelera);
										    		mp.start();
									        				
									        			
									        				ocupadojugar=false;
									        				estapelota=false;
									        				jugarpulsado=false;
									        				
									        				btjugar.setImageResource(R.drawable.btjugarx);
									        				
			        										}else{
			        											mp.release();
					 				    	        	mp=MediaPlayer.create(getApplicationContext(), R.raw.lanzap);
					 				    	        	mp.start();
									        				ppelota.topMargin=cuadro.getHeight()-view.getHeight();
					 				        				ppelota.leftMargin=X-xDelta;
					 				        				
									        				pelota.setLayoutParams(ppelota);
					 				        				pelota.startAnimation(anipelota);
						        									}
			 				        	}

			 					        break;
			 				        case MotionEvent.ACTION_MOVE:
			 				        
			 					        if((Y > cuadro.getHeight())){
			 			        			LayoutParams  layoutParamsx = (LayoutParams) view.getLayoutParams();
			 			        			layoutParamsx.leftMargin = X - xDelta;
			 			        			view.setLayoutParams(layoutParamsx);   
			 			        		}else if (Y < cuadro.getHeight()) {
			 			       	 		 LayoutParams layoutParams = new RelativeLayout.LayoutParams(Params.width, Params.height);
			 			       	 		 layoutParams.leftMargin = X - xDelta;
			 			       	 		 layoutParams.topMargin = Y - view.getHeight();
			 			       	 		 layoutParams.rightMargin = -view.getWidth()/2;
			 			       	 		chocando=false;
			 			       	 		pelota.setLayoutParams(layoutParams);
			 			       	 		
			 			       	 	 if(papelera.getLeft()<X&&X<papelera.getRight()&&papelera.getTop()+20<Y&&Y<papelera.getBottom()+40){
			 			 	 		        		 papelera.setImageResource(R.drawable.papeleraa);
			 		        								}else{
			 		        					 		papelera.setImageResource(R.drawable.papelerac);
			 		        						 }
			 			       	 		 }
			 					        break;
			 				      
			 					}
				 			}
			 				return true;
			 			}
			 		});
       			 			        		  }
       				});
     			 			// Choosing the console hides both choices and puts a console, two
     			 			// thirds of a button wide and a full button high, on the bottom edge,
     			 			// marks play as busy and pays 25 points. Only dropping it on the bin
     			 			// frees the play button again.
     			 			btgameb.setOnClickListener(new OnClickListener() {
			 			 		public void onClick(View v) {
			 			 			mp.release();
			 			    		mp=MediaPlayer.create(getApplicationContext(), R.raw.boton);
			 			    		mp.start();
			 			 			cuadro.removeView(btgameb);
				 					cuadro.removeView(btpelota);
				 					ocupadojugar=true;
				 					
				 					gameboy = new ImageView(getApplicationContext());
				 					gameboy.setImageResource(R.drawable.gameb);
				 					RelativeLayout.LayoutParams pgameb = new RelativeLayout.LayoutParams(((btlimpiar.getWidth()/3)*2),(btlimpiar.getWidth()));
				 						        				
				 					pgameb.leftMargin=btjugar.getLeft();
				 					pgameb.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				 					 gameboy.setLayoutParams(pgameb);
				 					 cuadro.addView(gameboy);
				 					 sumar25puntos();
				 					 gameboy.setOnTouchListener(new OnTouchListener() {
							   
				 						public boolean onTouch(View view, MotionEvent event) {
							    			            final int X = (int) event.getRawX();
							    			            final int Y = (int) event.getRawY();
							    			            switch (event.getAction() & MotionEvent.ACTION_MASK) {
							    			            case MotionEvent.ACTION_POINTER_DOWN:
							    			                
							    			                break;
							    			            case MotionEvent.ACTION_POINTER_UP:
							    			               
							    			                break;
							    			            case MotionEvent.ACTION_DOWN:
							    			                Params = (LayoutParams) view.getLayoutParams();
							    			                xDelta = X - Params.leftMargin;       			                
							    			                view.bringToFront();
							    			                break;
							    			            case MotionEvent.ACTION_UP:
							    			                
							    			            	if(papelera.getLeft()<X&&X<papelera.getRight()&&papelera.getTop()<Y&&Y<papelera.getBottom())
							    			            {
							    			            		cuadro.removeView(gameboy);
							    			            		papelera.setImageResource(R.drawable.papelerac);
							    			            		mp.release();
							    						    	mp=MediaPlayer.create(getApplicationContext(), R.raw.papelera);
							    						    	mp.start();
							    						    	ocupadojugar=false;
							    						       	jugarpulsado=false; 				        		
							    						    	btjugar.setImageResource(R.drawable.btjugarx);
							    						
							    			                }
							    			                break;
							    			            case MotionEvent.ACTION_MOVE:
							        		   	            if(Y > cuadro.getHeight()){
							    			        			LayoutParams  layoutParamsx = (LayoutParams) view.getLayoutParams();
							    			        			layoutParamsx.leftMargin = X - xDelta;
							    			        			view.setLayoutParams(layoutParamsx);   
							    			        		}else if (Y < cuadro.getHeight()) {
							    			       	 		 LayoutParams layoutParams = new RelativeLayout.LayoutParams(Params.width, Params.height);
							    			       	 		 layoutParams.leftMargin = X - xDelta;
							    			       	 		 layoutParams.topMargin = Y - view.getHeight();
							    			       	 		 layoutParams.rightMargin = -view.getWidth()/2;
							    			       	 		chocando=false;
							    			       	 		view.setLayoutParams(layoutParams);
							    			       	 		if(papelera.getLeft()<X&&X<papelera.getRight()&&papelera.getTop()+20<Y&&Y<papelera.getBottom()+40){
									        					 papelera.setImageResource(R.drawable.papeleraa);
									        				}else{
									        					 papelera.setImageResource(R.drawable.papelerac);
									        				 }
							    			        		}
							    			                break;
							    			        }
				 						return true;
							   	 	}	
				 					}); 
							   			
			 			 		}
			 });
			 
	     		 }
	     			}
  
		 }
		 });
		  
		 // Serves food when none is out: stores the serving moment for ageing, flips a coin for
		 // the brocoli series, sizes the food to this button and lets creacionpollo place it, then
		 // pays 25 points.
		 btcomida.setOnClickListener(new OnClickListener() {
	        	public void onClick(View v) {
	 		 if(jugarpulsado){
	   			 if(!ocupadojugar){
	   				 cuadro.removeView(btgameb);
	   				 cuadro.removeView(btpelota);
	   				btjugar.setImageResource(R.drawable.btjugarx);
	   						jugarpulsado=false;
	   			 }
	   		 }
	        		
	        		
	        		if(!ocupado){
	        			Time momento1 = new Time();
	        			   momento1.setToNow();
	        			   int min1=momento1.minute;
	        			   int hour1=momento1.hour;
	        			   int day1=momento1.yearDay;
	        			   int year1=momento1.year-2010;
	        		   
	        		   	int momentoactual=(hour1*100)+min1+(day1*10000)+(year1*10000000);
	        		   	editor.putInt("momentosana", momentoactual);
	        		   	if(Math.random()>0.5){
	        		   		editor.putBoolean("brocoli", true);
	        		   	}else{
	        		   		editor.putBoolean("brocoli", false);
	        		   	}        		   	
	        		   	editor.commit();
	        		   	
	        		   	
	        			putrefaccion=1;
	        			// tpollo must be set before creacionpollo, which sizes the food and flies
	        			// from it.
	        			tpollo=btcomida.getWidth();
	        			creacionpollo();
	        			sumar25puntos();
	        			mp.release();
		    			mp=MediaPlayer.create(getApplicationContext(), R.raw.boton);
		    			mp.start();
	           		}
	        	}
	        });
		 // Lets the stone be dragged with its hat and glasses. Released over the bin it asks
		 // whether to delete the stone; released elsewhere it snaps back to where it was at
		 // touch-down.
		 piedra.setOnTouchListener(new OnTouchListener() {
		   public boolean onTouch(View view, MotionEvent event) {
		            final int X = (int) event.getRawX();
		            final int Y = (int) event.getRawY();
		            switch (event.getAction() & MotionEvent.ACTION_MASK) {
		            
		            case MotionEvent.ACTION_DOWN:
		                // The original params are kept for restoring, and fresh params of the same
		                // size are moved during the drag.
		                Paramspiedra = (LayoutParams) view.getLayoutParams();
		                layoutParamspiedra =new RelativeLayout.LayoutParams(Paramspiedra.width, Paramspiedra.height);
		                
		                if(jugarpulsado){
		   	   				if(!ocupadojugar){
		   	   					cuadro.removeView(btgameb);
		   	   					cuadro.removeView(btpelota);
		   	   					btjugar.setImageResource(R.drawable.btjugarx);
		   	   					jugarpulsado=false;
		   	   				}
		   	   			}
		                // Order matters: stone, then glasses, then hat, so the hat ends on top.
		                view.bringToFront();
		                gafas.bringToFront();
		                sombrero.bringToFront();
		                break;
		            case MotionEvent.ACTION_UP:
		            	if(papelera.getLeft()<X&&X<papelera.getRight()&&papelera.getTop()<Y&&Y<papelera.getBottom()){
		            		builder.setMessage(cuerpo1+" "+nombreS+" "+cuerpo2)
		            	  .setTitle(R.string.titulo);

		            		// Confirming ends the game: a GAME OVER text fills the area, the stone
		            		// and accessories are removed, the stored name and accessory keys are
		            		// deleted, any food is cleared and the activity finishes five seconds
		            		// later.
		            		builder.setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
		            	    public void onClick(DialogInterface dialog, int id) {
		            	      
		            	   
		            	    	TextView textgameover = new TextView(getApplicationContext()); 
		            		    textgameover.setHeight(cuadro.getHeight());
		            		    textgameover.setText("GAME OVER");
		            		    textgameover.setTextColor(Color.WHITE);
		            		    
		            		    textgameover.setGravity(Gravity.CENTER);
		            		   
		            		    
		            		    textgameover.setTextSize(cuadro.getWidth()/7);
		            		    
		            		    // The Trueno stone doubles the bin's size on game over.
		            		    if(nombreS.equals("Trueno")){
		            		    	 RelativeLayout.LayoutParams Parapapelera1= (LayoutParams) papelera.getLayoutParams();
		            		    	Parapapelera1.height=Parapapelera1.height*2;
		            		    	Parapapelera1.width=Parapapelera1.width*2;
		            		    	papelera.setLayoutParams(Parapapelera1);
		            		    	
		            		    }
		            		    marco.setBackgroundResource(R.drawable.fondoos);
		            		    cuadro.addView(textgameover);
		            		    
		            		    cuadro.removeView(piedra);
		            		    
		            		    cuadro.removeView(sombrero);
		            		    cuadro.removeView(gafas);
		            		    
		            		    papelera.setImageResource(R.drawable.papelerac);
		            		    
		            		    
		            		    
		            		    mp.release();
				            	mp=MediaPlayer.create(getApplicationContext(), R.raw.papelera);
				            	mp.start();
				            	
				            	
				            	editor.remove("Nombre");
				            	editor.remove("sombrero");
				            	editor.remove("sombreroS");
				            	editor.remove("gafas");
				            	editor.remove("gafasS");
				            	editor.commit();


		         	     		 cuadro.removeView(pollo);
		         	     		 cuadro.removeView(mosca);
		         	     		 cuadro.removeView(mosca2);
				        		 papelera.setImageResource(R.drawable.papelerac);
				        		
				        		 ocupado=false;
				        		 putrefaccion=0;
				        		
				        		 btcomida.setImageResource(R.drawable.btcomidax);
				        		 final Handler handler2 = new Handler(); 
			 	  				handler2.postDelayed(new Runnable() {
			 	  					@Override  
			 	  					public void run() {  
								    			   		finish();
							   }
		        		
				        		},  5000);
		            		  
		            	    }
		            		});

				        		// The question cannot be dismissed without choosing; refusing
				        		// restores the bin image and the stone's original position.
				        		builder.setCancelable(false);
				        	  builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
				        	    @Override
				        	    public void onClick(DialogInterface dialog, int which) {
				        	      	papelera.setImageResource(R.drawable.papelerac);
				        	      	
				        	      	
				    		            piedra.setLayoutParams(Paramspiedra);
				        	    }
				        	  });

				        	  dialog = builder.create();
				        	  dialog.show();
						        }else{

					        		// Released away from the bin, the stone snaps back and the hat
					        		// and glasses are realigned to its left and bottom edges.
					        		view.setLayoutParams(Paramspiedra);
		   		 		 			parasombrero = new RelativeLayout.LayoutParams(piedra.getWidth(),piedra.getWidth()/4*3);
		   		 		 			parasombrero.addRule(RelativeLayout.ALIGN_LEFT, R.id.piedra);
		   		 		 			parasombrero.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.piedra);
		   						 	sombrero.setLayoutParams(parasombrero);
		   						 	gafas.setLayoutParams(parasombrero);
						        	 
						        	
						        }
		            break;
		            case MotionEvent.ACTION_MOVE:
		          
		            // Below the play area the stone only follows sideways, centred on the finger,
		            // keeping its last top margin.
		            if(Y > cuadro.getHeight()){
	        				layoutParamspiedra.leftMargin = X - (Paramspiedra.width/2);
	        				layoutParamspiedra.rightMargin = -view.getWidth()/2;
	        				
	        				parasombrero = new RelativeLayout.LayoutParams(piedra.getWidth(),piedra.getWidth()/4*3);
		   		 		 	 parasombrero.leftMargin = layoutParamspiedra.leftMargin;
		   		 		 	 // Hat and glasses keep their bottoms level with the stone's: a 200 px
		   		 		 	 // stone with a 150 px hat puts the hat's top 50 px below the stone's.
		   		 		 	 parasombrero.topMargin = layoutParamspiedra.topMargin-(sombrero.getHeight()-piedra.getHeight());
		   		 		 	 parasombrero.rightMargin = -500;
		   		 		 	 paragafas = new RelativeLayout.LayoutParams(piedra.getWidth(),piedra.getWidth()/4*3);
		   		 		 	 paragafas.leftMargin = layoutParamspiedra.leftMargin;
		   		 		 	 paragafas.topMargin = layoutParamspiedra.topMargin-(gafas.getHeight()-piedra.getHeight());
		   		 		 	 paragafas.rightMargin = -500;
		   					 sombrero.setLayoutParams(parasombrero);
		   					 gafas.setLayoutParams(paragafas);
		   	       			 view.setLayoutParams(layoutParamspiedra); 
		   	       		 
	       	 		 
		           } else{
	        			if (Y < cuadro.getHeight()) {
	        				// Inside the area the stone is centred on the finger horizontally with
	        				// its bottom at the touch point.
	        				layoutParamspiedra.leftMargin = X - (Paramspiedra.width/2);
	        				layoutParamspiedra.topMargin = Y - Paramspiedra.height;
	        				layoutParamspiedra.rightMargin = -view.getWidth()/2;
	        				
	        				parasombrero = new RelativeLayout.LayoutParams(piedra.getWidth(),piedra.getWidth()/4*3);
		   		 		 	 parasombrero.leftMargin = layoutParamspiedra.leftMargin;
		   		 		 	 parasombrero.topMargin = layoutParamspiedra.topMargin-(sombrero.getHeight()-piedra.getHeight());
		   		 		 	 parasombrero.rightMargin = -500;
		   					 sombrero.setLayoutParams(parasombrero);
		   					 paragafas = new RelativeLayout.LayoutParams(piedra.getWidth(),piedra.getWidth()/4*3);
		   		 		 	 paragafas.leftMargin = layoutParamspiedra.leftMargin;
		   		 		 	 paragafas.topMargin = layoutParamspiedra.topMargin-(gafas.getHeight()-piedra.getHeight());
		   		 		 	 paragafas.rightMargin = -500;
		   					 gafas.setLayoutParams(paragafas);
		   					 
		   		 		 	view.setLayoutParams(layoutParamspiedra); 
		   		 		 	if(papelera.getLeft()<X&&X<papelera.getRight()&&papelera.getTop()+20<Y&&Y<papelera.getBottom()+40){
        					 papelera.setImageResource(R.drawable.papeleraa);
			        				}else{
			        					 papelera.setImageResource(R.drawable.papelerac);
		        					 }
	        			}
		         	 }
		        break;
		    }
			return true;
		}
		 });
		 
		 // Creates one syringe, its image picked at random three ways (below 0.33, above 0.66,
		 // otherwise the third), on the bottom edge above the treat button. Dragging it onto the
		 // stone scores through sonidojeringuilla, and dropping it on the bin removes it and frees
		 // the button.
		 btcurar.setOnClickListener(new OnClickListener() {
	        	public void onClick(View v) {
	 		 if(jugarpulsado){
	   			 if(!ocupadojugar){
	   				 cuadro.removeView(btgameb);
	   				 cuadro.removeView(btpelota);
	   				btjugar.setImageResource(R.drawable.btjugarx);
	   				jugarpulsado=false;
	   			 }
	   		 }
	        		
	        		
	        		if(!ocupadocurar){
	        			jeringuilla = new ImageView(getApplicationContext());
	        			
	        			double aleatorio=Math.random();
	        			if(aleatorio<0.33){
	        				jeringuilla.setImageResource(R.drawable.jeringuilla);
	        			}else{
	        				if(aleatorio>0.66){
	        					jeringuilla.setImageResource(R.drawable.jeringuilla2);
	        				}else{
	        					jeringuilla.setImageResource(R.drawable.jeringuilla3);
	        				}
	        			}
	        			
	        			RelativeLayout.LayoutParams pjeringa = new RelativeLayout.LayoutParams(btcurar.getWidth(),btcurar.getWidth());
	        			
	        			pjeringa.leftMargin=btcurar.getLeft();
	        			pjeringa.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	        			jeringuilla.setLayoutParams(pjeringa);
	        			cuadro.addView(jeringuilla);
	        			btcurar.setImageResource(R.drawable.btcurarp);
	        			
	        			mp.release();
	    	    		mp=MediaPlayer.create(getApplicationContext(), R.raw.boton);
	    	    		mp.start();

	        				ocupadocurar=true;
	        				jeringuilla.setOnTouchListener(new OnTouchListener() {
	        							
	    	        			public boolean onTouch(View view, MotionEvent event) {
	    	        				final int X = (int) event.getRawX();
	    		 			        final int Y = (int) event.getRawY();
	    		 			        switch (event.getAction() & MotionEvent.ACTION_MASK){
	    		 			        	case MotionEvent.ACTION_DOWN:
	    		 			        		if(jugarpulsado){
		    			   						if(!ocupadojugar){
		    			   							cuadro.removeView(btgameb);
		    			   							cuadro.removeView(btpelota);
		    			   							btjugar.setImageResource(R.drawable.btjugarx);
		    			   							jugarpulsado=false;
		    			   						}
		    			   					}
		    		 			        		Params = (LayoutParams) view.getLayoutParams();
	    		 		            		xDelta = X - Params.leftMargin;
	    		 		     
	    		 		            		view.bringToFront();
	    		 			        		
	    			        		         
	    		 			        		break;
	    		 			        	case MotionEvent.ACTION_UP:
	    		 			        		if(papelera.getLeft()<X&&X<papelera.getRight()&&papelera.getTop()<Y&&Y<papelera.getBottom()){
	    							        		cuadro.removeView(jeringuilla);
	    							        		papelera.setImageResource(R.drawable.papelerac);
	    							        		mp.release();
	    							    			mp=MediaPlayer.create(getApplicationContext(), R.raw.papelera);
	    							    			mp.start();
	    		        			
	    								        	btcurar.setImageResource(R.drawable.btcurarx);
	    		        		
	    								        	ocupadocurar=false;
	    	        						}
	    						        break;
	    						        
	    			        case MotionEvent.ACTION_MOVE:
	    			        	
	    			        	// Near the bottom edge the syringe only slides sideways, with the
	    			        	// finger two thirds across it.
	    			        	if(Y > cuadro.getHeight()-view.getHeight()/3){
	   	       		            		
	   	       	       			layoutParams = (LayoutParams) view.getLayoutParams();
	   	       	       			layoutParams.leftMargin = X - (Params.width)*2/3;
	   	       	       			view.setLayoutParams(layoutParams);   
	   	       	       			
	    			        	}else if (Y < cuadro.getHeight()&&(Y+(Params.height/3)<piedra.getTop()+piedra.getHeight()/4||Y+(Params.height/3)>piedra.getBottom()-30||X-(Params.width*2/3)<piedra.getLeft()+(piedra.getWidth()/3)||X-(Params.width*2/3)>piedra.getRight()-(piedra.getWidth()/3))) {
	    			        		layoutParams = new RelativeLayout.LayoutParams(Params.width, Params.height);
	    			        		layoutParams.leftMargin = X - ((Params.width)*2/3);
	    			        		layoutParams.topMargin = Y- (Params.height)*2/3;
	    			        		layoutParams.rightMargin = -view.getWidth()/2;
	    			        		chocando=false;
	    			        		view.setLayoutParams(layoutParams);

	    			        		if(papelera.getLeft()<X&&X<papelera.getRight()&&papelera.getTop()+20<Y&&Y<papelera.getBottom()+40){
	    		        				 papelera.setImageResource(R.drawable.papeleraa);
	    								 }else{
	    									 papelera.setImageResource(R.drawable.papelerac);
	    									 } 
	    			        		}else{
	    			        			// Scoring uses the same vertical limits but 30 px in from
	    			        			// the left and 60 px in from the right.
	    			        			if(Y+(Params.height/3)>piedra.getTop()+piedra.getHeight()/4&&Y+(Params.height/3)<piedra.getBottom()-30&&X-(Params.width*2/3)>piedra.getLeft()+30&&X-(Params.width*2/3)<piedra.getRight()-60){
	    			        				sonidojeringuilla();
	    			        			}
	    			        		
	    			        		}
	    			        	
	    			           break;
	    			        }
	    					return true;
	    		   	 	}	
	    					}); 
	        			}
	        		}
	        	
	        });
}
	/**
	 * Back sends the user to the home screen and closes this activity instead of returning to the
	 * previous screen.
	 */
	@Override
	  public void onBackPressed() {

		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		startActivity(intent);
		mp.release();
		finish();
	  }
}
