/*
 * Builds and updates the 90-number board of drawn balls. It resets a 90-entry drawn-flag array and
 * a 90-entry draw-order array, fills a container with 9 inflated rows of 10 TextView cells, and
 * recolours cells white or red. The cells are numbered 1 to 90, or take their numbers from the
 * draw order. Callers own all arrays and must pass ones with at least 90 entries. Cells are stored
 * row by row at index column + row*10, and the clearing and marking methods expect the cells made
 * by a crear_tablero call.
 */
package com.seltania.bolillero;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Keeps only the context, which is used to measure the screen width and to inflate the row layout.
 */
class Bolos
{
    private final Context contexto;

    // ================================================= CONSTRUCTOR ==================================================
    public  Bolos (Context contexto){this.contexto = contexto;}

   // ================================================= INICIALIZAR BOLOS ================================================

    void inicializar_bolos(boolean numeros[])
    {
        // Sets the first 90 flags to false; an array shorter than 90 throws
        // ArrayIndexOutOfBoundsException.
        for (int i=0;i<90;i++) {
            numeros[i] = false;
        }
    }

    /* ===================================================== FUNCION PARA DIBUJAR EL TABLERO ===================================================== */
    // Esta función dibuja el tablero de los 90 números en cantidad de 9 filas x 10 columnas.
    void crear_tablero (ViewGroup contenedor,TextView cas[])
    {
        Funciones fun = new Funciones();
        final int escala = 11;                                                                          // divido la pantalla en 10 cuadraditos mas 1 de margen
        int ancho_pantalla = fun.ancho_pantalla(contexto);
        // Integer division, so a 1080-pixel screen gives cells of 98 pixels, ten per row, leaving
        // 100 pixels spare.
        int tamaño_cas = ancho_pantalla / escala;                                                     // el ancho del cuadrado

        // Cell index is c + f*10, so row 2, column 3 is cas[23] and shows 24.
        for (int f=0;f<9;f++){
            LinearLayout fila = (LinearLayout) LayoutInflater.from(contexto).inflate(R.layout.fila, null, false);
            for (int c=0;c<10;c++) {
                cas[c+(f*10)] = new TextView(contexto);
                cas[c+(f*10)].setWidth(tamaño_cas);
                cas[c+(f*10)].setHeight(tamaño_cas);
                cas[c+(f*10)].setLeft(c*tamaño_cas);
                cas[c+(f*10)].setTop(f*tamaño_cas);
                cas[c+(f*10)].setText(String.format("%d", c+(f*10)+1));
                cas[c+(f*10)].setTextColor(Color.BLACK);
                cas[c+(f*10)].setBackgroundColor(Color.WHITE);
                cas[c+(f*10)].setGravity(Gravity.CENTER_HORIZONTAL);
                // The text size is a third of the cell size, in pixels like the cell.
                // Example: 98/3 gives 32.
                cas[c+(f*10)].setTextSize(TypedValue.COMPLEX_UNIT_PX, tamaño_cas/3);
                fila.addView(cas[(f*10)+c]);
            }
            // Each row is added only after its ten cells, so rows build top to bottom in the
            // container.
            contenedor.addView(fila);
        }
    }

    /* ===================================================== FUNCION PARA DIBUJAR EL TABLERO POR ORDEN ===================================================== */

    void crear_tablero_por_orden (ViewGroup contenedor,TextView cas[], int [] por_orden)
    {
        // Same grid and sizes as crear_tablero, but cell i shows por_orden[i], the i-th ball in
        // draw order; positions still holding 0 after inicializar_orden show 0.
        Funciones fun = new Funciones();
        final int escala = 11;                                                                          // divido la pantalla en 10 cuadraditos mas 1 de margen
        int ancho_pantalla = fun.ancho_pantalla(contexto);
        int tamaño_cas = ancho_pantalla / escala;                                                      // el ancho del cuadrado

        for (int f=0;f<9;f++){
            LinearLayout fila = (LinearLayout) LayoutInflater.from(contexto).inflate(R.layout.fila, null, false);
            for (int c=0;c<10;c++) {
                cas[c+(f*10)] = new TextView(contexto);
                cas[c+(f*10)].setWidth(tamaño_cas);
                cas[c+(f*10)].setHeight(tamaño_cas);
                cas[c+(f*10)].setLeft(c*tamaño_cas);
                cas[c+(f*10)].setTop(f*tamaño_cas);
                cas[c+(f*10)].setText(String.format("%d", por_orden[c+(f*10)]));
                cas[c+(f*10)].setTextColor(Color.BLACK);
                cas[c+(f*10)].setBackgroundColor(Color.WHITE);
                cas[c+(f*10)].setGravity(Gravity.CENTER_HORIZONTAL);
                cas[c+(f*10)].setTextSize(TypedValue.COMPLEX_UNIT_PX, tamaño_cas/3);
                fila.addView(cas[(f*10)+c]);
            }
            contenedor.addView(fila);
        }
    }

    // ========================================================= FUNCION PARA LIMPIAR EL TABLERO ========================================

    void limpiar_tablero(TextView txtCasillero[],TextView txtNumeroSorteado)
    {
        // txtNumeroSorteado is set to "-" on every pass, which gives the same result as setting it
        // once.
        for (int i=0;i<90;i++) {
            txtCasillero[i].setBackgroundColor(Color.WHITE);
            txtCasillero[i].setTextColor(Color.BLACK);
            txtNumeroSorteado.setText("-");
        }
    }

    // ================================================= FUNCION INICIALIZAR POR ORDEN ============================================

    void inicializar_orden(int por_orden[])
    {
        // Zero marks a position with no ball yet, since drawn numbers start at 1.
        for(int i=0;i<90;i++){
            por_orden[i]=0;
        }
    }

    // ========================================================= FUNCION PARA PINTAR LOS ACERTADOS ===================================

    void anotar_acierto(int bolo, TextView txtCasillero[])
    {
        // bolo is used directly as the array index, so it must be 0 to 89; since cell i shows i+1,
        // ball number n is cell n-1.
        txtCasillero[bolo].setBackgroundColor(Color.RED);
        txtCasillero[bolo].setTextColor(Color.WHITE);
    }
}
