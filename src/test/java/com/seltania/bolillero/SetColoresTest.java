/*
 * Checks the Colores screen. Cancelling the dialog keeps a card's swatch, accepting repaints it,
 * and Guardar finishes the screen after storing r, g and b per card in "MisPreferencias". A
 * CartonesBolilleros opened afterwards then paints the empty cells of card 2 with the stored
 * colour.
 */
package com.seltania.bolillero;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.seltania.bolillero.SoloBolilleroTest.fondo;
import static com.seltania.bolillero.SoloCartonesTest.casillero;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Colores screen. */
@RunWith(RobolectricTestRunner.class)
public class SetColoresTest {

    /** Opens the colour dialog of a card, sets the three bars and presses the given button. */
    private static void elegirColor(SetColores actividad, int boton_color, int red, int green, int blue, int boton_dialogo) {
        actividad.findViewById(boton_color).performClick();
        // The click shows a DialogFragment. Idling the main looper lets the fragment commit, so
        // getLatestDialog finds the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialogo = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) dialogo.findViewById(R.id.sbRojo)).setProgress(red);
        ((SeekBar) dialogo.findViewById(R.id.sbVerde)).setProgress(green);
        ((SeekBar) dialogo.findViewById(R.id.sbAzul)).setProgress(blue);
        dialogo.getButton(boton_dialogo).performClick();
        // Idling again runs any work queued by the button, so the asserts see its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void elColorGuardadoPintaLosCartonesNuevos() {
        SetColores actividad = Robolectric.buildActivity(SetColores.class).setup().get();
        int color1 = fondo(actividad.findViewById(R.id.txtColor1));
        // Cancelling with 1, 2, 3 must leave swatch 1 unchanged.
        elegirColor(actividad, R.id.btnColor1, 1, 2, 3, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(color1, fondo(actividad.findViewById(R.id.txtColor1)));

        // Accepting 10, 120, 230 paints swatch 2 with Color.rgb(10, 120, 230).
        elegirColor(actividad, R.id.btnColor2, 10, 120, 230, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Color.rgb(10, 120, 230), fondo(actividad.findViewById(R.id.txtColor2)));

        actividad.findViewById(R.id.btnGuardar).performClick();
        assertTrue(actividad.isFinishing());
        SharedPreferences prefs = actividad.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
        assertEquals(10, prefs.getInt("r2", -1));
        assertEquals(120, prefs.getInt("g2", -1));
        assertEquals(230, prefs.getInt("b2", -1));
        // Card 1 was only cancelled, so its stored red is 255, the red of rgb(255, 204, 188),
        // which SoloCartonesTest expects in card 1's empty cells.
        assertEquals(255, prefs.getInt("r1", -1));

        CartonesBolilleros cartones = Robolectric.buildActivity(CartonesBolilleros.class).setup().get();
        // Ids 27..53 are card 2. The loop skips numbered cells to reach its first empty one, which
        // the first row's four blanks guarantee.
        int id = 27;
        while (casillero(cartones, id).getText().length() > 0) id++;
        assertEquals(Color.rgb(10, 120, 230), fondo(casillero(cartones, id)));
    }
}
