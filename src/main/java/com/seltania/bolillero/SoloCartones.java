package com.seltania.bolillero;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.Locale;

/**
 * Screen for marking numbers by hand on three cards of 81 buttons in total.
 */
public class SoloCartones extends AppCompatActivity implements View.OnClickListener, TextToSpeech.OnInitListener  {
	
	private Cartones cartones;
	private TextToSpeech tts;
    private final Button[] buttons = new Button[81];
    /**
     * Per-row counts kept by Cartones; passed to controlar_carton to detect a quintina or a full
     * card.
     */
    private final int[] filas = new int[9];
    /**
     * Indexed by button id, so the 81 buttons must have ids 0..80.
     */
    private final boolean[] marcados = new boolean[81];
    private boolean quintina = false;
    private TextView txtInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.solo_cartones); //Elijo como será la interface.
		
		ViewGroup carton1 = findViewById(R.id.contenedor); //Primer cartón.
		ViewGroup carton2 = findViewById(R.id.carton2);	//Segundo cartón.
		ViewGroup carton3 = findViewById(R.id.carton3); //Tercer cartón.
		RadioGroup rgOpciones = findViewById (R.id.rgOpciones);
		txtInfo = findViewById(R.id.txtInfo);

		cartones = new Cartones(this, buttons);
		tts = new TextToSpeech(this, this); // Activa el TextToSpeech.
		tts.isLanguageAvailable(new Locale("spa"));
		
		rgOpciones.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.rbQuintina)
					quintina = true;
				if (checkedId == R.id.rbCartonLleno)
					quintina = false;
			}
		});
		
		cartones.crear_tablero (carton1, carton2, carton3);
		cartones.crear_todo (); // Completa los cartones.
		// All 81 slots must be filled by crear_tablero before this loop, or it fails on a null
		// button.
		for (int i=0; i<81;i++){
			buttons[i].setOnClickListener(this);
		}
		cartones.limpiar_marcados(marcados); // Saco todas las marcas del cartón.
	}
		 
	
	@Override
	public void onClick(View v) {
		Button boton = (Button) v;	//Tomo el botón que se presionó.

		// Blank cells are not numbers and cannot be marked.
		if (!boton.getText().equals("")){	//Si no está vacío.
			// Tapping a number toggles it. Only marking checks for a win; unmarking never
			// announces anything.
			if (!marcados[boton.getId()]){ //Si no está marcado.
				cartones.marcar_casillero (boton, marcados, filas);
				// Only 1 (quintina) and 2 (full card) are announced. Any other result leaves the
				// info text unchanged.
				switch (cartones.controlar_carton (quintina, filas)){
					case 1:
						txtInfo.setText("QUINTINA");
						// Speech here ignores any silence setting; this screen has none.
						tts.speak("quintina", TextToSpeech.QUEUE_FLUSH, null);
						break;
					case 2:
						txtInfo.setText("CARTÓN LLENO");
						tts.speak("carton lleno", TextToSpeech.QUEUE_FLUSH, null);
						break;
				}		
			} else { //Si está marcado.
				cartones.desmarcar_casillero (boton, marcados, filas);				
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_solo_cartones, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		if (id == R.id.cambiar_todos){
			cartones.crear_todo(); //Cambio todos los cartones.
		}
			
		if (id == R.id.cambiar_primero){
			cartones.crear_carton(1); //Cambio el primer cartón.
		}

		if (id == R.id.cambiar_segundo){
			cartones.crear_carton(2); //Cambio el segundo cartón.
		}

		if (id == R.id.cambiar_tercero){
			cartones.crear_carton(3); //Cambio el tercer cartón.
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	@Override
    public boolean onPrepareOptionsMenu (Menu menu) {
		// Counts every mark across all three cards.
		int sorteados = 0; //Números marcados por el usuario en el cartón.
			
		for (int i=0;i<81;i++) //Verifico si se están jugando.
			if (marcados[i])
				sorteados++;
		
		// Cards cannot be changed while any number is marked, so a game in progress keeps its
		// cards. The items are addressed by position 0..3.
		if (sorteados > 0){ //Si hay números marcados, inhabilito el menú.
			menu.getItem(0).setEnabled(false);
			menu.getItem(1).setEnabled(false);
			menu.getItem(2).setEnabled(false);
			menu.getItem(3).setEnabled(false);
		} else { //Si se pueden cambiar, entonces lo permito.
			menu.getItem(0).setEnabled(true);
			menu.getItem(1).setEnabled(true);
			menu.getItem(2).setEnabled(true);
			menu.getItem(3).setEnabled(true);
		}

		return true;
	}

	@Override
	public void onDestroy() {
		// Voice shutdown
		if (tts != null) {
			tts.stop();
			tts.shutdown();
		}
		super.onDestroy();

	}

	@Override
	public void onInit(int opcion) {
		// Si el control tiene error, te lo avisa.
		// Si se inicializa correctamente tiene elegido el idioma español.
		if (opcion == TextToSpeech.SUCCESS) {
			tts.setLanguage(new Locale("spa"));
			tts.stop();
		}
		else Log.e("TTS", "Initilization Failed!");

	}
}
