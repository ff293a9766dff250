/*
 * Lists the drawn numbers in the order they came out: Bolos fills the 90 cells from the received
 * por_orden array, and then each cell is styled by its text.
 */
package com.seltania.bolillero;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.TextView;

public class TableroPorOrden extends AppCompatActivity {

    private final TextView[] cells = new TextView[90];
    private final Bolos bol = new Bolos(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tablero_por_orden);

        ViewGroup contenedor = findViewById(R.id.contenedor);

        Bundle bundle = this.getIntent().getExtras();
        int[] por_orden = bundle.getIntArray("por_orden");

        bol.crear_tablero_por_orden(contenedor, cells, por_orden);
        for (int i=0; i<90; i++){
            // A cell reading 0 is a slot that no draw has filled yet, so it shows a dash; every
            // other cell is highlighted in red with white text.
            if (cells[i].getText().equals("0")){
                cells[i].setText("-");
            } else {
                cells[i].setBackgroundColor(Color.RED);
                cells[i].setTextColor(Color.WHITE);
            }
        }
    }
}
