package com.seltania.bolillero;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;

/**
 * Single-ball draw screen. Balls are stored 0-based (0..89) and shown 1-based (1..90); por_orden
 * keeps the shown numbers in the order they were drawn.
 */
public class SoloBolillero extends AppCompatActivity implements TextToSpeech.OnInitListener, View.OnClickListener {

    private TextToSpeech tts;
    private Button btnSortear;
    private TextView txtNumeroSorteado, txtCantidad;
    private final TextView[] txtCasillero = new TextView[90];
    private final boolean[] bolos = new boolean[90];
    private boolean silencio = false;
    private int contador;
    /**
     * Unused slots stay 0 until that many balls are drawn, so 0 marks "not yet drawn" in
     * TableroPorOrden.
     */
    private final int[] por_orden = new int[90];

    private final Funciones fun = new Funciones();
    private final Bolos bol = new Bolos(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.solo_bolillero);

        tts = new TextToSpeech(this, this); // Start voice
        tts.isLanguageAvailable(new Locale("spa"));

        btnSortear = findViewById(R.id.btnSortear);
        Button btnPorOrden = findViewById(R.id.btnPorOrden);
        txtNumeroSorteado = findViewById(R.id.txtNumeroSorteado);
        txtCantidad = findViewById(R.id.txtCantidad);
        ViewGroup contenedor = findViewById(R.id.contenedor);

        bol.crear_tablero(contenedor, txtCasillero);
        bol.inicializar_bolos(bolos);

        btnSortear.setOnClickListener(this); // Register listener
        btnPorOrden.setOnClickListener(this); // Register listener
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.btnSortear:
                // This guard also ends the retry loop below: while fewer than 90 balls are out, at
                // least one slot is still false.
                if (contador < 90) {
                    int bolo;
                    // Redraw until an unused ball appears. Late in a game this can take many
                    // tries, e.g. with one ball left each try succeeds about 1 time in 90.
                    do {
                        bolo = fun.get_numero(1, 90) - 1;
                    } while (bolos[bolo]);
                    bolos[bolo] = true; //Anota que ya salió el bolo.
                    bol.anotar_acierto(bolo, txtCasillero);	//Marca el casillero que se sorteó. Pone el fondo color rojo.
                    txtNumeroSorteado.setText(String.format("%d", bolo + 1)); //Se escribe el número en el cartel.
                    contador++;	//Se cuenta un bolo más
                    // The counter is already incremented, so the slot is contador - 1. Example:
                    // the third draw, ball index 16, stores por_orden[2] = 17.
                    por_orden[contador - 1] = bolo + 1;
                    txtCantidad.setText(String.format("%d", contador));	//Se cuentan los bolos
                    if (!silencio)	//Si la opción está elegida.	//Habla
                        tts.speak(txtCasillero[bolo].getText().toString(), TextToSpeech.QUEUE_FLUSH, null);	//Dice el bolo.
                } else {
                    if (!silencio) //Si la opción está configurada.
                        tts.speak("No hay más bolos", TextToSpeech.QUEUE_FLUSH, null); //Te lo dice.
                    // Sortear stays disabled until "nuevo" enables it again.
                    btnSortear.setEnabled(false);
                }
                break;
            case R.id.btnPorOrden:
                Intent i = new Intent(getApplicationContext(), TableroPorOrden.class);
                // Sends the live array. Undrawn slots are still 0.
                i.putExtra("por_orden", por_orden);
                startActivity(i);
                break;
        }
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
    public void onInit ( int opcion){
        if (opcion == TextToSpeech.SUCCESS) {
            tts.setLanguage(new Locale("spa"));
            // Stops any speech right after setting the language, so a session starts silent.
            tts.stop();
        }
        else Log.e("TTS", "Initilization Failed!");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_solo_bolillero, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        if (id == R.id.nuevo){
            // Every piece of game state is reset together so the count, board, drawn flags and
            // order list stay consistent.
            contador = 0;
            txtCantidad.setText("0");
            bol.limpiar_tablero(txtCasillero, txtNumeroSorteado);
            bol.inicializar_bolos(bolos);
            bol.inicializar_orden(por_orden);
            btnSortear.setEnabled(true);
        }
        if (id == R.id.silencio){
            silencio = true;
        }
        if (id == R.id.voz){
            silencio = false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Items are addressed by position, so positions 1 and 2 must stay the silence and voice
        // entries in the menu layout. Only the option that would change the state is enabled.
        if (silencio){
            menu.getItem(1).setEnabled(false);
            menu.getItem(2).setEnabled(true);
        } else {
            menu.getItem(1).setEnabled(true);
            menu.getItem(2).setEnabled(false);
        }
        return true;
    }
}
