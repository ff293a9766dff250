/*
 * Generates and tracks three bingo cards of 3 rows by 9 columns on 81 Buttons shared with the
 * caller. Card k occupies indices (k-1)*27 to (k-1)*27+26, row by row. crear_carton first writes
 * placeholder text, "LL" for a cell to fill and "V" for a blank, using the counters in columna,
 * vacios, llenos and vacios_seguidos through marcar_lleno and marcar_vacio. asignar_numeros then
 * turns each "LL" into a number from its column's range and every other cell into a coloured
 * blank. crear_tablero must run first, and during play marcar_casillero and desmarcar_casillero
 * keep per-row mark counts that controlar_carton reads.
 */
package com.seltania.bolillero;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.Random;

class Cartones
{
    /**
     * This is the caller's array itself, so buttons created here fill the caller's array too.
     */
    private final Button botones[];
    private final Context contexto;
    /**
     * Filled cells per column of the card being built, counted by marcar_lleno; a column still at
     * 0 after two rows is forced filled in row 3.
     */
    private final int columna [] = new int [9];
    /**
     * Per-row counters, reset at the start of each row in crear_carton and updated by marcar_vacio
     * and marcar_lleno.
     */
    private int vacios_seguidos,llenos,vacios;
    private final Funciones fun = new Funciones();

    // =================================== constructor ==========================================================

    public Cartones(Context contexto,Button boton[])
    {
        this.contexto = contexto;
        botones = boton;
    }

    // =========================================== FUNCION PARA DIBUJAR EL TABLERO ==========================

    /* Esta función dibuja 3 cartones de 27 casilleros cada uno tal cual se ven en los cartones de bingo */

    void crear_tablero (ViewGroup carton1, ViewGroup carton2, ViewGroup carton3)
    {
        final int escala = 10;                                         // divido la pantalla en 9 cuadraditos mas 1 de margen
        int ancho_pantalla = fun.ancho_pantalla(contexto);
        // Nine cells plus one of margin, so a 1080-pixel screen gives 108-pixel cells.
        int tamaño_casillero = ancho_pantalla / escala;         // el ancho del cuadradillo


        // Button index is col + fila*9 + (numero_carton-1)*27; for example, card 2, row 1, column
        // 4 is 4 + 9 + 27 = 40.
        for (int numero_carton=1;numero_carton<4;numero_carton++) {
            for (int fila = 0; fila < 3; fila++) {
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(contexto).inflate(R.layout.fila, null, false);
                for (int col = 0; col < 9; col++) {

                    // Each cell is inflated from R.layout.casillero. This needs the context to be
                    // an Activity.
                    botones[col + (fila * 9)+((numero_carton-1)*27)] = (Button) ((Activity) contexto).getLayoutInflater().inflate(R.layout.casillero, null);
                    // The id equals the array index, and marcar_casillero and desmarcar_casillero
                    // use getId() to index marcados and filas.
                    botones[col + (fila * 9)+((numero_carton-1)*27)].setId(col + (fila * 9)+((numero_carton-1)*27));
                    // Zeroing the minimums lets the width and height set below take effect even
                    // when they are smaller than the button style's minimum size.
                    botones[col + (fila * 9)+((numero_carton-1)*27)].setMinWidth(0);
                    botones[col + (fila * 9)+((numero_carton-1)*27)].setMinHeight(0);
                    botones[col + (fila * 9)+((numero_carton-1)*27)].setWidth(tamaño_casillero);
                    botones[col + (fila * 9)+((numero_carton-1)*27)].setHeight(tamaño_casillero);
                    botones[col + (fila * 9)+((numero_carton-1)*27)].setLeft(col * tamaño_casillero);
                    // The top offset adds numero_carton cells, so each card starts lower than the
                    // previous one.
                    botones[col + (fila * 9)+((numero_carton-1)*27)].setTop((fila * tamaño_casillero)+(numero_carton*tamaño_casillero));
                    botones[col + (fila * 9)+((numero_carton-1)*27)].setText("");
                    botones[col + (fila * 9)+((numero_carton-1)*27)].setTextSize(TypedValue.COMPLEX_UNIT_PX, tamaño_casillero/4);
                    linearLayout.addView(botones[col + (fila * 9)+((numero_carton-1)*27)]);
                }
                // Each card's three rows go into its own container.
                switch (numero_carton){
                    case 1: carton1.addView(linearLayout);
                    break;
                    case 2: carton2.addView(linearLayout);
                    break;
                    case 3: carton3.addView(linearLayout);
                    break;
                }

            }
        }
    }

    // ================================================ FUNCION CARTONES ============================================

    void crear_todo()
    {
        // Each card is built independently, with its own column counts and random choices.
        crear_carton(1);
        crear_carton(2);
        crear_carton(3);
    }
    // ================================================ FUNCION PARA CREAR CARTON ===================================

    void crear_carton(int numero_carton)
    {

        Random r = new Random();

        // Blanking the texts is needed because the loop below only decides cells whose text is
        // empty; without it, a previous card's "LL", "V" or numbers would stay.
        limpiar_carton(numero_carton);
        // Column counts start at zero for every card, so fills from another card never count
        // toward the row 3 check.
        limpiar_valor_columnas();

/* ================================ rellena todo el casillero con vacios y llenos ====================================== */

        for (int fila=1;fila<4;fila++){
            vacios=0;
            llenos=0;
            vacios_seguidos=0;

            // Forced cells add to llenos but not to columna. Example: if columns 0 and 5 got no
            // fill in rows 1 and 2, row 3 starts with llenos at 2 and needs three more.
            if (fila==3){                                     // primero marca los llenos obligatorios de la ultima fila y luego genera randomicos
                for (int col=0;col<9;col++){
                    if (columna[col]==0){                                             // primero marca los llenos obligatorios que son los que columna[columna]=0
                        botones[col+(fila-1)*9+((numero_carton-1)*27)].setText("LL");
                        llenos++;
                    }
                }
            }

            for (int col = 0; col < 9; col++) {
                if (botones[col + (fila - 1) * 9 + ((numero_carton - 1) * 27)].getText().equals("")) {
                    // Once five cells are filled the rest go blank, and blanks stop at four, so
                    // every row ends with exactly 5 numbers and 4 blanks, 15 per card, which is
                    // what controlar_carton expects.
                    if (llenos==5){
                        marcar_vacio(botones,col+(fila-1)*9+((numero_carton-1)*27));     // si ya se cumplió la cantidad de llenos el resto marca vacio
                    }
                    else
                    {
                        // Example: after two blanks in a row, the next cell is filled whatever the
                        // random draw would have chosen.
                        if (vacios_seguidos==2 || vacios==4) {                     // no puede haber mas de 2 vacios seguidos ni mas de 4 vacios en toda la fila
                            marcar_lleno(botones,col+(fila-1)*9+((numero_carton-1)*27),col);
                        }
                        else{
                            // nextInt(2) returns 0 or 1, so each open cell is blank or filled with
                            // equal chance.
                            int control=r.nextInt(2);                                      // control es aleatorio y decide si marca el casillero como vacio o lleno
                            switch (control){
                                case 0: marcar_vacio(botones,col+(fila-1)*9+((numero_carton-1)*27)); break;
                                case 1: marcar_lleno(botones,col+(fila-1)*9+((numero_carton-1)*27),col); break;
                            }
                        }

                    }
                }
            }
        }

        /* ============ ahora completa los casilleros con números del 1 al 90 para todas las columnas que contengan al menos un número =========== */
        asignar_numeros(numero_carton);
    }

   // =================================================== FUNCION MARCAR VACIO ================================================

    private void marcar_vacio(Button boton[],int n)
    {
        // "V" is a placeholder that asignar_numeros later turns into an empty coloured cell.
        boton[n].setText("V");
        vacios++;
        vacios_seguidos++;
    }

   // =================================================== FUNCION MARCAR LLENO ================================================

    private void marcar_lleno(Button boton[],int n,int col)
    {
        // Only this method counts columna, which is what lets row 3 find the columns that have no
        // number yet.
        boton[n].setText("LL");
        columna[col]++;
        llenos++;
        vacios_seguidos=0;
    }

   // ================================================== FUNCION LIMPIAR VALOR DE COLUMNAS ===================================

    private void limpiar_valor_columnas()
    {
        for (int i=0;i<9;i++){
            columna[i]=0;
        }
    }
   // ============================================== FUNCION ASIGNAR NUMEROS ==============================================

    private void asignar_numeros(int numero_carton)
    {
        int numero = 0,red=0,green=0,blue=0;

        // Card colours come from the same preference keys that SetColores saves, with the same
        // defaults; cards 1 and 3 share their default colour.
        SharedPreferences prefs = contexto.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
        switch (numero_carton){
            case 1: red = prefs.getInt("r1", 255); green = prefs.getInt("g1", 204); blue = prefs.getInt("b1", 188); break;
            case 2: red = prefs.getInt("r2", 251); green = prefs.getInt("g2", 233); blue = prefs.getInt("b2", 231); break;
            case 3: red = prefs.getInt("r3", 255); green = prefs.getInt("g3", 204); blue = prefs.getInt("b3", 188); break;
        }

        // A number is drawn for every cell, but only cells still marked "LL" keep it. Row 1 is
        // fully converted before row 2, so the comparisons below read numbers or empty text, never
        // placeholders.
        for (int fila = 1; fila < 4; fila++) {
            for (int col = 0; col < 9; col++) {
                switch (fila) {
                    case 1:
                        if (col == 0) {
                            // Bounds passed to get_numero: column 0 uses 1 and 9, column 8 uses 80
                            // and 90, and any other column uses col*10 and col*10+9, for example
                            // 30 and 39 for column 3.
                            numero = fun.get_numero(1, 9);
                        } else if (col == 8) {
                            numero = fun.get_numero(80, 90);
                        } else {
                            numero = fun.get_numero(col * 10, col * 10 + 9);
                        }
                        break;

                    case 2:
                        if (col == 0) {
                            // Redraws while the number equals the text of the cell above in the
                            // same column, so a column holds no repeated number; a blank above has
                            // empty text and never matches.
                            do {
                                numero = fun.get_numero(1, 9);
                            }
                            while (botones[col + ((fila - 2) * 9) + ((numero_carton - 1) * 27)].getText().toString().equals(Integer.toString(numero)));
                        } else if (col == 8) {
                            do {
                                numero = fun.get_numero(80, 90);
                            }
                            while (botones[col + ((fila - 2) * 9) + ((numero_carton - 1) * 27)].getText().toString().equals("" + numero));
                        } else {
                            do {
                                numero = fun.get_numero(col * 10, col * 10 + 9);
                            }
                            while (botones[col + ((fila - 2) * 9) + ((numero_carton - 1) * 27)].getText().toString().equals("" + numero));
                        }
                        break;
                    case 3:
                        if (col == 0) {
                            do {
                                numero = fun.get_numero(1, 9);
                            }
                            // Row 3 compares against both the row 1 cell and the row 2 cell, which
                            // sits nine positions later.
                            while (botones[col + ((fila - 3) * 9) + ((numero_carton - 1) * 27)].getText().toString().equals("" + numero) ||
                                    botones[col + ((fila - 3) * 9) + ((numero_carton - 1) * 27) + 9].getText().toString().equals("" + numero));
                        } else if (col == 8) {
                            do {
                                numero = fun.get_numero(80, 90);
                            }
                            while (botones[col + ((fila - 3) * 9) + ((numero_carton - 1) * 27)].getText().toString().equals("" + numero) ||
                                    botones[col + ((fila - 3) * 9) + ((numero_carton - 1) * 27) + 9].getText().toString().equals("" + numero));
                        } else {
                            do {
                                numero = fun.get_numero(col * 10, col * 10 + 9);
                            } while (botones[col + ((fila - 3) * 9) + ((numero_carton - 1) * 27)].getText().toString().equals("" + numero) ||
                                    botones[col + 9 + ((numero_carton - 1) * 27)].getText().toString().equals("" + numero));
                        }
                        break;
                }

                // Filled cells show their number on white; all others become empty text on the
                // card colour, which desmarcar_todos leaves alone.
                if (botones[col + ((fila - 1) * 9) + ((numero_carton - 1) * 27)].getText().equals("LL")) {
                    botones[col + ((fila - 1) * 9) + ((numero_carton - 1) * 27)].setText(String.format("%d", numero));
                    botones[col + ((fila - 1) * 9) + ((numero_carton - 1) * 27)].setBackgroundColor(Color.WHITE);
                }
                else {
                    botones[col + ((fila - 1) * 9) + ((numero_carton - 1) * 27)].setText("");
                    int color = Color.rgb(red, green, blue);
                    botones[col + ((fila - 1) * 9) + ((numero_carton - 1) * 27)].setBackgroundColor(color);
                }
            }
        }
    }

    // ============================================ FUNCION LIMPIAR CARTON ======================================================

    private void limpiar_carton(int numero_carton)
    {
        // Covers only the 27 buttons of the given card, with numero_carton from 1 to 3.
        for (int i=(numero_carton-1)*27+0;i<(numero_carton-1)*27+27;i++){
            botones[i].setText("");
        }
    }

    // ============================================== FUNCION PARA MARCAR UN CASILLERO ====================================================

    void marcar_casillero(Button boton,boolean marcados[],int filas[])
    {
        // The id is the global index 0 to 80, so the loop adds 1 to filas[id/9]: rows 0 to 2
        // belong to card 1, 3 to 5 to card 2, and 6 to 8 to card 3. Example: id 40 lies in 36 to
        // 44 and counts in filas[4].
        boton.setBackgroundColor(Color.RED);
        boton.setTextColor(Color.WHITE);
        marcados[boton.getId()]=true;
        for (int i=0;i<9;i++) {                                                 // para que cuente las veces marcadas por fila
            if (boton.getId()>=(i*9) && (boton.getId()) < (i*9)+9) {
                filas[i]++;                                                     // si el id está en la linea 0 suma 1 a la posición 0 de filas
            }
        }

    }

    // ================================================ FUNCION DESMARCAR UN CASILLERO =====================================================

    void desmarcar_casillero(Button boton,boolean marcados[],int filas[])
    {
        // The row counter is decremented unconditionally, so counts stay correct only when each
        // call undoes an earlier marcar_casillero of the same button.
        boton.setBackgroundColor(Color.WHITE);
        boton.setTextColor(Color.BLACK);
        marcados[boton.getId()]=false;
        for (int i=0;i<9;i++) {                                                 // para que cuente las veces marcadas por fila
            if (boton.getId()>=(i*9) && (boton.getId()) < (i*9)+9) {
                filas[i]--;                                                     // si el id está en la linea 0 resta 1 a la posición 0 de filas
            }
        }
    }

    // ================================================= FUNCION PARA DESMARCAR TODOS LOS BOTONES =================================================================================

    void desmarcar_todos(Button boton[],boolean numeros[],boolean marcados[])
    {
        // Only numbered cells are recoloured; blanks keep the card colour set in asignar_numeros.
        for (int i=0;i<81;i++){
            marcados[i]=false;
            numeros[i]=false;
            if (!boton[i].getText().equals("")) {
                boton[i].setBackgroundColor(Color.WHITE);
                boton[i].setTextColor(Color.BLACK);
            }
        }
    }

    // ======================================= limpiar las opciones marcadas ==========================================================

    void limpiar_marcados(boolean marcados[])
    {
        for (int i=0;i<81;i++){
            marcados[i]=false;}
    }

    // ================================= FUNCION CONTROLAR CARTON QUINTINA O CARTON LLENO ====================================================================

    int controlar_carton(boolean quintina,int filas[])
    {
        // With quintina, returns 1 when any single row has all 5 of its numbers marked. Otherwise
        // it sums the three rows of each card and returns 2 when one card reaches 15, for example
        // filas[3], filas[4] and filas[5] all at 5 for card 2. In that mode a completed row alone
        // is not reported.
        if (quintina){
            for (int i=0;i<9;i++) {
                if (filas[i]==5){
                    return 1; // devuelve 1 si hizo quintina
                }
            }
        }
        else{
            for (int i=0;i<3;i++) {
                int sumatoria=filas[(i*3)+0]+filas[(i*3)+1]+filas[(i*3)+2];
                if (sumatoria==15) {         // si se completó el carton lleno
                    return 2; //devuelve 2 si hizo carton lleno
                }
            }
        }
        return 0; // devuelve 0 si no hizo nada
    }
}
