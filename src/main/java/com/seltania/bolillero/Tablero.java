/*
 * Shows the 90-cell board for a game started elsewhere: it reads from the launching intent which
 * numbers came out and their draw order, has Bolos build the grid and mark each drawn cell, and
 * lets the button pass the draw order on to TableroPorOrden.
 */
package com.seltania.bolillero;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class Tablero extends AppCompatActivity {

    private final TextView[] cells = new TextView[90];
    private int[] por_orden = new int[90];
    private final Bolos bol = new Bolos(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tablero);

        ViewGroup contenedor = findViewById(R.id.contenedor);
        Button btnPorOrden = findViewById(R.id.btnPorOrden);

        btnPorOrden.setOnClickListener(new View.OnClickListener() { // Register listener
            @Override
            public void onClick(View v) {
                Intent i = new Intent (getApplicationContext(), TableroPorOrden.class);
                // The field is read only when the button is pressed, so this sends the array
                // loaded from the intent below rather than the initial empty one.
                i.putExtra("por_orden", por_orden);
                startActivity(i);
            }
        });

        Bundle bundle = this.getIntent().getExtras();
        boolean[] bolos = bundle.getBooleanArray("numeros");
        por_orden = bundle.getIntArray("por_orden");

        bol.crear_tablero(contenedor, cells);
        for (int i=0;i<90;i++){
            if ((bolos != null) && (bolos[i])) {
                bol.anotar_acierto(i, cells);
            }
        }
    }
}
