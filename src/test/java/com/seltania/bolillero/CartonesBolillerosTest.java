/*
 * Drives the Cartones y bolillero screen through Robolectric. The first test draws until a ball
 * lands on a card, then checks that every ball was spoken, that exactly the drawn cells are red,
 * the menu states, Silencio, the intent that Controlar sends to Tablero, and that Nuevo clears the
 * marks. Other tests cover a draw after all 90 balls, the Quintina and Cartón lleno announcements,
 * and how Tablero paints its cells and forwards the draw order. The helpers casillero, fondo,
 * celda and menu come from the other test classes.
 */
package com.seltania.bolillero;

import android.content.Intent;
import android.graphics.Color;
import android.view.Menu;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.List;

import static com.seltania.bolillero.SoloBolilleroTest.celda;
import static com.seltania.bolillero.SoloBolilleroTest.fondo;
import static com.seltania.bolillero.SoloBolilleroTest.menu;
import static com.seltania.bolillero.SoloCartonesTest.casillero;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Cartones y bolillero screen and the Tablero it opens. */
@RunWith(RobolectricTestRunner.class)
public class CartonesBolillerosTest {

    /** Draws until a ball lands on the cards; returns the balls drawn, in order. */
    private static List<Integer> sortearHastaAcertar(CartonesBolilleros actividad) {
        // parseInt relies on txtInfo holding only the ball number after each draw, as it does in
        // the mode the screen starts in.
        TextView txtInfo = actividad.findViewById(R.id.txtInfo);
        List<Integer> sorteados = new ArrayList<>();
        boolean acierto = false;
        // Cells are ids 0..80, 27 per card; blank cells never equal a number string, so only a
        // real hit ends the loop.
        while (!acierto) {
            actividad.findViewById(R.id.btnSortear).performClick();
            int bolo = Integer.parseInt(txtInfo.getText().toString());
            sorteados.add(bolo);
            for (int id = 0; id < 81; id++) {
                acierto |= casillero(actividad, id).getText().toString().equals("" + bolo);
            }
        }
        return sorteados;
    }

    @Test
    public void sortearMarcaLosCartonesYControlarPasaElTablero() {
        CartonesBolilleros actividad = Robolectric.buildActivity(CartonesBolilleros.class).setup().get();
        // This is the screen's own TextToSpeech, so its spoken list is every draw announced so
        // far.
        ShadowTextToSpeech voz = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        List<Integer> sorteados = sortearHastaAcertar(actividad);
        List<String> dichos = new ArrayList<>();
        for (int bolo : sorteados) dichos.add("" + bolo);
        // Each ball is spoken as its plain number, in draw order; for draws 42 and 7 the list is
        // "42", "7".
        assertEquals(dichos, voz.getSpokenTextList());
        for (int id = 0; id < 81; id++) {
            Button boton = casillero(actividad, id);
            // A cell should be red exactly when it holds a drawn number; blank cells count as not
            // drawn.
            boolean salio = boton.getText().length() > 0 && sorteados.contains(Integer.parseInt(boton.getText().toString()));
            assertEquals(boton.getText() + " marcado", salio, fondo(boton) == Color.RED);
        }
        Menu menu = menu(actividad);
        // Menu items at positions 3 to 6 are disabled once a card has a mark, and are enabled
        // again after Nuevo.
        for (int i = 3; i < 7; i++) assertFalse(menu.getItem(i).isEnabled());

        // After Silencio, one more draw adds nothing to the spoken list. That ball is not in
        // sorteados.
        shadowOf(actividad).clickMenuItem(R.id.silencio);
        actividad.findViewById(R.id.btnSortear).performClick();
        assertEquals(dichos, voz.getSpokenTextList());

        actividad.findViewById(R.id.btnControlar).performClick();
        Intent intent = shadowOf(actividad).getNextStartedActivity();
        assertEquals(Tablero.class.getName(), intent.getComponent().getClassName());
        // numeros is indexed by ball minus one (ball 42 at index 41), while por_orden lists the
        // balls from index 0 in draw order.
        boolean[] numeros = intent.getBooleanArrayExtra("numeros");
        int[] por_orden = intent.getIntArrayExtra("por_orden");
        for (int i = 0; i < sorteados.size(); i++) {
            assertEquals((int) sorteados.get(i), por_orden[i]);
            assertTrue(numeros[sorteados.get(i) - 1]);
        }
        // The +1 is the silent draw made after Silencio, which sorteados does not hold.
        assertEquals(sorteados.size() + 1, contarSorteados(numeros));

        shadowOf(actividad).clickMenuItem(R.id.nuevo);
        for (int id = 0; id < 81; id++) assertTrue(fondo(casillero(actividad, id)) != Color.RED);
        menu = menu(actividad);
        for (int i = 3; i < 7; i++) assertTrue(menu.getItem(i).isEnabled());
    }

    @Test
    public void sinBolosSortearNoHaceNadaHastaNuevo() throws InterruptedException {
        CartonesBolilleros actividad = Robolectric.buildActivity(CartonesBolilleros.class).setup().get();
        TextView txtInfo = actividad.findViewById(R.id.txtInfo);
        for (int i = 0; i < 90; i++) actividad.findViewById(R.id.btnSortear).performClick();
        String info = txtInfo.getText().toString();
        // on a thread of its own, so that a Sortear that never returns fails the test
        Thread sorteo = new Thread(() -> actividad.findViewById(R.id.btnSortear).performClick());
        // As a daemon, a stuck thread cannot keep the JVM alive once the test has failed.
        sorteo.setDaemon(true);
        sorteo.start();
        // Waits at most 10 s. If the thread is still alive, the draw never returned.
        sorteo.join(10000);
        assertFalse(sorteo.isAlive());
        assertEquals(info, txtInfo.getText().toString());

        // After Nuevo the drum is full again, so one draw leaves exactly one true entry in
        // numeros.
        shadowOf(actividad).clickMenuItem(R.id.nuevo);
        actividad.findViewById(R.id.btnSortear).performClick();
        actividad.findViewById(R.id.btnControlar).performClick();
        Intent intent = shadowOf(actividad).getNextStartedActivity();
        assertEquals(1, contarSorteados(intent.getBooleanArrayExtra("numeros")));
    }

    /**
     * Counts the true entries, which is the number of balls drawn so far.
     */
    private static int contarSorteados(boolean[] valores) {
        int cuenta = 0;
        for (boolean valor : valores) if (valor) cuenta++;
        return cuenta;
    }

    @Test
    public void anunciaQuintinaYCartonLlenoTrasNuevo() {
        CartonesBolilleros actividad = Robolectric.buildActivity(CartonesBolilleros.class).setup().get();
        ShadowTextToSpeech voz = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        TextView txtInfo = actividad.findViewById(R.id.txtInfo);
        // In Quintina mode, draws continue until txtInfo shows the announcement in upper case.
        actividad.findViewById(R.id.rbQuintina).performClick();
        while (!txtInfo.getText().toString().equals("QUINTINA")) {
            actividad.findViewById(R.id.btnSortear).performClick();
        }
        // The spoken form is lower case, unlike the label.
        assertEquals("quintina", voz.getLastSpokenText());

        shadowOf(actividad).clickMenuItem(R.id.nuevo);
        actividad.findViewById(R.id.rbCartonLleno).performClick();
        int sorteos = 0;
        // sorteos counts the draws needed for a full card.
        while (!txtInfo.getText().toString().equals("CARTÓN LLENO")) {
            actividad.findViewById(R.id.btnSortear).performClick();
            sorteos++;
        }
        assertEquals("carton lleno", voz.getLastSpokenText());
        // A card holds 15 numbers (5 per row in 3 rows), so no card can fill in fewer than 15
        // draws.
        assertTrue(sorteos >= 15);
        boolean lleno = false;
        // Card c spans ids c*27 to c*27+26. At least one card must have all 15 numbers red.
        for (int carton = 0; carton < 3; carton++) {
            int marcados = 0;
            for (int id = carton * 27; id < carton * 27 + 27; id++) {
                if (fondo(casillero(actividad, id)) == Color.RED) marcados++;
            }
            lleno |= marcados == 15;
        }
        assertTrue(lleno);
    }

    @Test
    public void tableroMuestraLosSorteadosYPasaElOrden() {
        boolean[] numeros = new boolean[90];
        // Indexes 6, 41 and 89 stand for balls 7, 42 and 90. por_orden lists them out of numeric
        // order, so the forwarded order can be told apart from a sorted one.
        numeros[6] = numeros[41] = numeros[89] = true;
        int[] por_orden = new int[90];
        por_orden[0] = 42;
        por_orden[1] = 7;
        por_orden[2] = 90;
        Intent intent = new Intent().putExtra("numeros", numeros).putExtra("por_orden", por_orden);
        Tablero tablero = Robolectric.buildActivity(Tablero.class, intent).setup().get();
        for (int i = 0; i < 90; i++) {
            // Cell i shows ball i+1 and is red exactly when numeros[i] is set. The message names
            // the ball.
            assertEquals("" + (i + 1), numeros[i], fondo(celda(tablero, i)) == Color.RED);
        }

        tablero.findViewById(R.id.btnPorOrden).performClick();
        Intent siguiente = shadowOf(tablero).getNextStartedActivity();
        assertEquals(TableroPorOrden.class.getName(), siguiente.getComponent().getClassName());
        // The whole 90-entry array is forwarded unchanged, trailing zeros included.
        assertArrayEquals(por_orden, siguiente.getIntArrayExtra("por_orden"));
    }
}
