/*
 * Runs a bingo game on three generated cards. Each press of the draw button picks a ball not drawn
 * before, records it in bolos and por_orden, shows it and speaks it unless silenced, marks every
 * card cell with that number, and announces a quintina or full card depending on the selected
 * mode. Cartones and Bolos work on the arrays held here, and filas and marcados carry the marks
 * between draws. The menu resets the game, switches speech off or on and regenerates cards, and
 * the control button opens Tablero with the drawn flags and the draw order.
 */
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
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.Locale;

public class CartonesBolilleros extends AppCompatActivity implements TextToSpeech.OnInitListener {

    /**
     * Three cards of 27 cells; the same array is handed to Cartones.
     */
    private final Button botones[] = new Button[81];
    /**
     * bolos[n-1] is true once ball n has been drawn.
     */
    private final boolean bolos[] = new boolean[90];
    /**
     * Marked cells per card row, three rows per card.
     */
    private final int filas[] = new int [9];
    private final boolean marcados[] = new boolean [81];
    private final int por_orden[] = new int[90];
    /**
     * Both helpers receive this before onCreate; they only keep it and use it once the activity is
     * set up.
     */
    private final Bolos bol = new Bolos(this);
    private final Cartones cartones = new Cartones(this,botones);
    private final Funciones fun = new Funciones();

    private int contador_bolos;
    private TextToSpeech tts;
    private TextView txtInfo;
    /**
     * quintina starts false, so full-card checking applies until a radio option changes it.
     */
    private boolean quintina = false, silencio = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cartones_bolilleros);

        ViewGroup carton1 = findViewById(R.id.contenedor);
        ViewGroup carton2 = findViewById(R.id.carton2);
        ViewGroup carton3 = findViewById(R.id.carton3);
        RadioGroup rgOpciones = findViewById(R.id.rgOpciones);
        txtInfo = findViewById(R.id.txtInfo);
        Button btnSortear = findViewById(R.id.btnSortear);
        Button btnControlar = findViewById(R.id.btnControlar);

        rgOpciones.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int id) {
                if (id == R.id.rbQuintina)
                {
                    quintina = true;
                }
                if (id == R.id.rbCartonLleno)
                {
                    quintina = false;
                }
            }
        });

        // Initialisation is asynchronous, and onInit sets the language when the engine is ready.
        tts = new TextToSpeech(this, this);

        Locale locSpanish = new Locale("spa");
        tts.isLanguageAvailable(locSpanish);

        bol.inicializar_orden(por_orden);

        // crear_tablero must run before crear_todo, which writes to the buttons it creates.
        cartones.crear_tablero(carton1,carton2,carton3);
        cartones.crear_todo();

        btnSortear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int bolo;
                // Once all 90 are drawn there is none left, and the loop below would never end.
                if (contador_bolos == 90) return;
                // Redraws until it gets a ball not yet drawn.
                do{bolo=fun.get_numero(1,90);}while(bolos[bolo-1]);
                bolos[bolo-1]=true;
                // The count is rebuilt from the flags, giving the number of balls drawn so far,
                // including this one.
                contador_bolos=0;
                for (int i=0;i<90;i++){
                    if (bolos[i])
                    {
                        contador_bolos++;
                    }
                }
                // Example: the third ball drawn goes to por_orden[2].
                por_orden[contador_bolos-1]=bolo;
                txtInfo.setText(String.format("%d", bolo));
                if (!silencio) {
                    // QUEUE_ADD lets quick draws be spoken one after another.
                    tts.speak(Integer.toString(bolo), TextToSpeech.QUEUE_ADD, null);
                }

                // All 81 cells are checked because the same number can appear on more than one
                // card; blank cells have empty text and never match.
                for (int i = 0; i < 81; i++) {
                    if(botones[i].getText().equals(""+bolo)){
                        cartones.marcar_casillero(botones[i],marcados,filas);
                        // Checked after each mark, so the message replaces the ball number shown
                        // in txtInfo.
                        switch (cartones.controlar_carton(quintina,filas)){
                            case 1: txtInfo.setText("QUINTINA");
                                    if (!silencio) {
                                        // QUEUE_FLUSH drops pending speech so the announcement is
                                        // heard at once.
                                        tts.speak("quintina", TextToSpeech.QUEUE_FLUSH, null);
                                    }
                            break;
                            case 2: txtInfo.setText("CARTÓN LLENO");
                                if (!silencio) {
                                    tts.speak("carton lleno", TextToSpeech.QUEUE_FLUSH, null);
                                }
                            break;
                        }
                    }
                }
            }
        });

        btnControlar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(),Tablero.class);
                i.putExtra("numeros", bolos);
                i.putExtra("por_orden",por_orden);
                startActivity(i);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_bolillero_carton, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nuevo){
            // Starts a new game with the same cards. This clears the marks, the draw order, the
            // drawn flags, the ball count and the row counters.
            contador_bolos=0;
            // desmarcar_todos clears the first 81 drawn flags, and inicializar_bolos then clears
            // all 90.
            cartones.desmarcar_todos(botones,bolos,marcados);
            bol.inicializar_orden(por_orden);
            bol.inicializar_bolos(bolos);
            // los contadores de marcados por fila también empiezan de cero
            for (int i=0;i<9;i++){
                filas[i]=0;
            }
            txtInfo.setText("");
        }

        if (id == R.id.silencio)
        {
            silencio = true;
        }
        if (id == R.id.voz)
        {
            silencio = false;
        }

        // Card regeneration is only enabled while no ball has been drawn, as set in
        // onPrepareOptionsMenu.
        if (id == R.id.cambiar_todos){
            cartones.crear_todo();
        }
        if (id == R.id.cambiar_primero){
            cartones.crear_carton(1);
        }
        if (id == R.id.cambiar_segundo){
            cartones.crear_carton(2);
        }
        if (id == R.id.cambiar_tercero){
            cartones.crear_carton(3);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        int sorteados = 0;

        // Menu items are addressed by position in R.menu.menu_bolillero_carton: items 1 and 2
        // switch speech, and items 3 to 6 change cards.
        if (silencio) {
            menu.getItem(1).setEnabled(false);
            menu.getItem(2).setEnabled(true);

        }
        else
        {
            menu.getItem(1).setEnabled(true);
            menu.getItem(2).setEnabled(false);
        }

        for (int i=0;i<90;i++){
            if(bolos[i]){sorteados++;}
        }

        // Once any ball is drawn, the cards cannot be changed until nuevo resets the flags.
        if (sorteados > 0)
        {
            menu.getItem(3).setEnabled(false);
            menu.getItem(4).setEnabled(false);
            menu.getItem(5).setEnabled(false);
            menu.getItem(6).setEnabled(false);
        }
        else
        {
            menu.getItem(3).setEnabled(true);
            menu.getItem(4).setEnabled(true);
            menu.getItem(5).setEnabled(true);
            menu.getItem(6).setEnabled(true);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // Releases the speech engine together with the activity.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    // Implements TextToSpeech.OnInitListener.
    @Override
    public void onInit(int status) {
        // status can be either TextToSpeech.SUCCESS or TextToSpeech.ERROR.
        if (status == TextToSpeech.SUCCESS) {
            // Sets Spanish as the speech language once the engine reports success.
            Locale locSpanish = new Locale("spa");
            tts.setLanguage(locSpanish);
            tts.stop();
        } else {
            // Initialization failed.
            Log.e("TTS", "Initilization Failed!");
        }
    }
}
