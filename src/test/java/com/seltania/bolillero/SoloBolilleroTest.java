/*
 * Tests the Bolillero screen and the TableroPorOrden it opens, and holds the helpers fondo, celda
 * and menu that the other test classes import. The checks cover 90 draws with no repeat, each
 * counted, spoken and painted red. After that comes the exhausted-drum message, then Nuevo's
 * reset, Silencio and the menu's voice items, the order board, and text sizes given in pixels.
 */
package com.seltania.bolillero;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.speech.tts.TextToSpeech;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Bolillero screen and the Por orden board it opens. */
@RunWith(RobolectricTestRunner.class)
public class SoloBolilleroTest {

    /**
     * Works only for plain-colour backgrounds. Any other drawable throws ClassCastException.
     */
    static int fondo(View v) {
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    /** Cell i (0..89) of a board that Bolos built in the view R.id.contenedor. */
    static TextView celda(Activity actividad, int i) {
        ViewGroup contenedor = actividad.findViewById(R.id.contenedor);
        // The board is rows of 10 cells, so i/10 picks the row and i%10 the column; ball 42 (i =
        // 41) is row 4, column 1.
        return (TextView) ((ViewGroup) contenedor.getChildAt(i / 10)).getChildAt(i % 10);
    }

    /** The options menu as the action bar gets it: created, then prepared. */
    static Menu menu(Activity actividad) {
        // A fresh menu on each call reflects the activity's state at that moment, as a newly shown
        // action bar menu would.
        Menu menu = new RoboMenu(actividad);
        actividad.onCreateOptionsMenu(menu);
        actividad.onPrepareOptionsMenu(menu);
        return menu;
    }

    @Test
    public void sorteaLosNoventaSinRepetirYLuegoAvisa() {
        SoloBolillero actividad = Robolectric.buildActivity(SoloBolillero.class).setup().get();
        ShadowTextToSpeech voz = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        Button btnSortear = actividad.findViewById(R.id.btnSortear);
        TextView txtNumero = actividad.findViewById(R.id.txtNumeroSorteado);
        TextView txtCantidad = actividad.findViewById(R.id.txtCantidad);

        Set<Integer> salidos = new HashSet<>();
        // For draw i, the ball is new, the count reads i, the ball is spoken, and board cell
        // ball-1 turns red.
        for (int i = 1; i <= 90; i++) {
            btnSortear.performClick();
            int bolo = Integer.parseInt(txtNumero.getText().toString());
            assertTrue("repetido: " + bolo, salidos.add(bolo));
            assertEquals("" + i, txtCantidad.getText().toString());
            assertEquals("" + bolo, voz.getLastSpokenText());
            assertEquals(Color.RED, fondo(celda(actividad, bolo - 1)));
        }
        // The 91st draw speaks "No hay más bolos" and disables the button.
        btnSortear.performClick();
        assertEquals("No hay más bolos", voz.getLastSpokenText());
        assertFalse(btnSortear.isEnabled());

        // Nuevo re-enables the button, resets the count to "0" and the number to "-", and whitens
        // all 90 cells.
        shadowOf(actividad).clickMenuItem(R.id.nuevo);
        assertTrue(btnSortear.isEnabled());
        assertEquals("0", txtCantidad.getText().toString());
        assertEquals("-", txtNumero.getText().toString());
        for (int i = 0; i < 90; i++) {
            assertEquals(Color.WHITE, fondo(celda(actividad, i)));
        }

        // Under Silencio, a draw still counts but adds nothing to the spoken list.
        shadowOf(actividad).clickMenuItem(R.id.silencio);
        int dichos = voz.getSpokenTextList().size();
        btnSortear.performClick();
        assertEquals("1", txtCantidad.getText().toString());
        assertEquals(dichos, voz.getSpokenTextList().size());
    }

    @Test
    public void soloSeHabilitaLaOpcionDeVozQueCambiaElEstado() {
        SoloBolillero actividad = Robolectric.buildActivity(SoloBolillero.class).setup().get();
        Menu menu = menu(actividad);
        // Voice starts on, so only Silencio is enabled. After Silencio the two swap.
        assertTrue(menu.findItem(R.id.silencio).isEnabled());
        assertFalse(menu.findItem(R.id.voz).isEnabled());

        shadowOf(actividad).clickMenuItem(R.id.silencio);
        menu = menu(actividad);
        assertFalse(menu.findItem(R.id.silencio).isEnabled());
        assertTrue(menu.findItem(R.id.voz).isEnabled());

        shadowOf(actividad).clickMenuItem(R.id.voz);
        actividad.findViewById(R.id.btnSortear).performClick();
        TextView txtNumero = actividad.findViewById(R.id.txtNumeroSorteado);
        // Turning voice back on makes draws spoken again, checked on the latest TextToSpeech
        // instance.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals(txtNumero.getText().toString(), shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void porOrdenMuestraLosSorteadosEnOrden() {
        SoloBolillero actividad = Robolectric.buildActivity(SoloBolillero.class).setup().get();
        TextView txtNumero = actividad.findViewById(R.id.txtNumeroSorteado);
        String[] sorteados = new String[3];
        for (int i = 0; i < 3; i++) {
            actividad.findViewById(R.id.btnSortear).performClick();
            sorteados[i] = txtNumero.getText().toString();
        }
        actividad.findViewById(R.id.btnPorOrden).performClick();
        // The intent Por orden started is used to build TableroPorOrden, so it gets the same
        // extras.
        Intent intent = shadowOf(actividad).getNextStartedActivity();

        TableroPorOrden porOrden = Robolectric.buildActivity(TableroPorOrden.class, intent).setup().get();
        // The first three cells show the balls in draw order, in red. Cells 3..89 show "-" on
        // white.
        for (int i = 0; i < 3; i++) {
            assertEquals(sorteados[i], celda(porOrden, i).getText().toString());
            assertEquals(Color.RED, fondo(celda(porOrden, i)));
        }
        for (int i = 3; i < 90; i++) {
            assertEquals("-", celda(porOrden, i).getText().toString());
            assertEquals(Color.WHITE, fondo(celda(porOrden, i)));
        }
    }

    /** Board and card numbers are sized in pixels, like their cells, on a dense screen too. */
    @Test
    @Config(qualifiers = "w360dp-xxxhdpi")
    public void losNumerosCabenEnSusCeldas() {
        SoloBolillero actividad = Robolectric.buildActivity(SoloBolillero.class).setup().get();
        // At w360dp and xxxhdpi (4 px per dp) the width is 1440 px. Board text is 1440/11/3 = 43
        // px and card text 1440/10/4 = 36 px, using integer division at each step.
        int ancho = actividad.getResources().getDisplayMetrics().widthPixels;
        assertEquals(ancho / 11 / 3, celda(actividad, 0).getTextSize(), 0);
        Intent intent = new Intent().putExtra("por_orden", new int[90]);
        TableroPorOrden porOrden = Robolectric.buildActivity(TableroPorOrden.class, intent).setup().get();
        assertEquals(ancho / 11 / 3, celda(porOrden, 0).getTextSize(), 0);
        SoloCartones cartones = Robolectric.buildActivity(SoloCartones.class).setup().get();
        assertEquals(ancho / 10 / 4, SoloCartonesTest.casillero(cartones, 0).getTextSize(), 0);
    }
}
