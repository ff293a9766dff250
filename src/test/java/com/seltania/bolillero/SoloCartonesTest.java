/*
 * Checks the Cartones screen and the card rules. The tests cover marking a row in Quintina mode,
 * the layout rules over 20 re-dealt sets, what controlar_carton returns, and that changing cards
 * needs no marks and touches only the named card. Cards are buttons with ids 0..80: 27 per card in
 * three rows of 9. The helpers casillero and carton serve the other test classes too.
 */
package com.seltania.bolillero;

import android.app.Activity;
import android.graphics.Color;
import android.view.Menu;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.seltania.bolillero.SoloBolilleroTest.fondo;
import static com.seltania.bolillero.SoloBolilleroTest.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Cartones screen and the card rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class SoloCartonesTest {

    /**
     * Cell buttons carry their index 0..80 as view id, so the index is looked up directly.
     */
    static Button casillero(Activity actividad, int id) {
        return actividad.findViewById(id);
    }

    /** The texts of card 1, 2 or 3, row by row. */
    static String carton(Activity actividad, int numero_carton) {
        // For card 2 this reads ids 27..53, comma-separated. Blank cells give empty fields, so two
        // strings match only if the whole layout matches.
        StringBuilder textos = new StringBuilder();
        for (int i = (numero_carton - 1) * 27; i < numero_carton * 27; i++) {
            textos.append(casillero(actividad, i).getText()).append(',');
        }
        return textos.toString();
    }

    @Test
    public void marcarUnaFilaEnQuintinaLaAnuncia() {
        SoloCartones actividad = Robolectric.buildActivity(SoloCartones.class).setup().get();
        actividad.findViewById(R.id.rbQuintina).performClick();
        TextView txtInfo = actividad.findViewById(R.id.txtInfo);
        List<Button> numeros = new ArrayList<>();
        Button vacio = null;
        // Ids 0..8 are the first row of card 1: five numbers and four blanks, with vacio the last
        // blank.
        for (int id = 0; id < 9; id++) {
            Button boton = casillero(actividad, id);
            if (boton.getText().length() == 0) vacio = boton; else numeros.add(boton);
        }

        int color_vacio = fondo(vacio);
        // Clicking a blank cell leaves its colour unchanged.
        vacio.performClick();
        assertEquals(color_vacio, fondo(vacio));

        numeros.get(0).performClick();
        // A second click unmarks the cell, turning it white again.
        numeros.get(0).performClick();
        assertEquals(Color.WHITE, fondo(numeros.get(0)));
        // The info stays empty until the fifth number of the row is marked. Then it reads QUINTINA
        // and "quintina" is spoken.
        for (int i = 0; i < 5; i++) {
            assertEquals("", txtInfo.getText().toString());
            numeros.get(i).performClick();
            assertEquals(Color.RED, fondo(numeros.get(i)));
        }
        assertEquals("QUINTINA", txtInfo.getText().toString());
        assertEquals("quintina", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    public void losCartonesCumplenLasReglas() {
        SoloCartones actividad = Robolectric.buildActivity(SoloCartones.class).setup().get();
        for (int vez = 0; vez < 20; vez++) {
            shadowOf(actividad).clickMenuItem(R.id.cambiar_todos);
            for (int carton = 0; carton < 3; carton++) {
                for (int col = 0; col < 9; col++) {
                    Set<Integer> columna = new HashSet<>();
                    for (int fila = 0; fila < 3; fila++) {
                        Button boton = casillero(actividad, carton * 27 + fila * 9 + col);
                        if (boton.getText().length() == 0) {
                            // Blank cells show the card's colour: rgb(251, 233, 231) for card 2
                            // and rgb(255, 204, 188) for cards 1 and 3.
                            assertEquals(Color.rgb(carton == 1 ? 251 : 255, carton == 1 ? 233 : 204, carton == 1 ? 231 : 188), fondo(boton));
                            continue;
                        }
                        int numero = Integer.parseInt(boton.getText().toString());
                        // Column c holds c*10..c*10+9, except column 0 starts at 1 and column 8
                        // ends at 90; for example, column 3 holds 30..39.
                        assertTrue(numero + " en columna " + col, numero >= Math.max(1, col * 10) && numero <= (col == 8 ? 90 : col * 10 + 9));
                        // No column repeats a number or is left empty.
                        assertTrue(numero + " repetido", columna.add(numero));
                    }
                    assertFalse("columna vacía", columna.isEmpty());
                }
                for (int fila = 0; fila < 3; fila++) {
                    int llenos = 0;
                    for (int col = 0; col < 9; col++) {
                        if (casillero(actividad, carton * 27 + fila * 9 + col).getText().length() > 0) llenos++;
                    }
                    // Every row holds exactly 5 numbers.
                    assertEquals(5, llenos);
                }
            }
        }
    }

    @Test
    public void controlarCartonDistingueQuintinaCartonLlenoYNada() {
        // controlar_carton needs no real views, so 81 null buttons are enough.
        Cartones cartones = new Cartones(RuntimeEnvironment.getApplication(), new Button[81]);
        // The test passes nine counts. With true, a 5 at index 8 returns 1 and four-counts return
        // 0. With false, that single 5 still returns 0, while 5s at indexes 6..8 return 2.
        int[] filas = {4, 4, 4, 0, 0, 0, 0, 0, 4};
        assertEquals(0, cartones.controlar_carton(true, filas));
        assertEquals(0, cartones.controlar_carton(false, filas));
        filas[8] = 5;
        assertEquals(1, cartones.controlar_carton(true, filas));
        assertEquals(0, cartones.controlar_carton(false, filas));
        filas = new int[]{0, 0, 0, 0, 0, 0, 5, 5, 5};
        assertEquals(2, cartones.controlar_carton(false, filas));
    }

    @Test
    public void cambiarCartonesSoloSinMarcasYSoloElNombrado() {
        SoloCartones actividad = Robolectric.buildActivity(SoloCartones.class).setup().get();
        int id = 0;
        while (casillero(actividad, id).getText().length() == 0) id++;
        // Marking one numbered cell disables menu items 0 to 3, and unmarking it enables them
        // again.
        casillero(actividad, id).performClick();
        Menu menu = menu(actividad);
        for (int i = 0; i < 4; i++) assertFalse(menu.getItem(i).isEnabled());

        casillero(actividad, id).performClick();
        menu = menu(actividad);
        for (int i = 0; i < 4; i++) assertTrue(menu.getItem(i).isEnabled());

        String[] antes = {carton(actividad, 1), carton(actividad, 2), carton(actividad, 3)};
        // cambiar_segundo must re-deal card 2 and leave cards 1 and 3 exactly as they were.
        shadowOf(actividad).clickMenuItem(R.id.cambiar_segundo);
        assertEquals(antes[0], carton(actividad, 1));
        assertNotEquals(antes[1], carton(actividad, 2));
        assertEquals(antes[2], carton(actividad, 3));
    }
}
