package com.seltania.bolillero;

import android.content.Context;

import java.util.Random;

/**
 * Helpers shared by the screens: the screen width and the random numbers of the draws and cards.
 */
class Funciones
{
    private final Random r = new Random();

    // ================================================= ANCHO DE LA PANTALLA ==========================================

    int ancho_pantalla(Context contexto)
    {
        return contexto.getResources().getDisplayMetrics().widthPixels;                // ancho en pixeles
    }

    // ================================================= NUMERO AL AZAR ================================================

    int get_numero(int min, int max)
    {
        // nextInt needs a positive bound, so max must be at least min, and max - min + 1 must not
        // overflow; get_numero(1, 90) gives 1..90.
        return min + r.nextInt(max - min + 1);                                          // de min a max, ambos incluidos
    }
}
