package com.seltania.bolillero;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.SeekBar;

/**
 * Dialog that sets the empty-cell colour of the card named by the "NroCarton" argument, with one
 * bar each for red, green and blue (0..255). Accepting hands the colour to SetColores; cancelling
 * changes nothing.
 */
public class dialogo_colores extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The fragment must be created with a "NroCarton" argument, which is passed back unchanged
        // to asignar_color.
        final int NroCarton = getArguments().getInt("NroCarton");
        // Null parent: the AlertDialog supplies the container once setView attaches the view.
        View vista = getActivity().getLayoutInflater().inflate(R.layout.dialogo_colores, null);
        final SeekBar sbRojo = vista.findViewById(R.id.sbRojo);
        final SeekBar sbVerde = vista.findViewById(R.id.sbVerde);
        final SeekBar sbAzul = vista.findViewById(R.id.sbAzul);

        return new AlertDialog.Builder(getActivity())
                .setTitle(getTag())                                                  // "Cartón 1", "Cartón 2" o "Cartón 3"
                .setView(vista)
                .setPositiveButton(R.string.aceptar, new DialogInterface.OnClickListener() {
                    // The cast means this dialog only works when shown from a SetColores activity;
                    // any other host throws ClassCastException on Aceptar.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((SetColores) getActivity()).asignar_color(NroCarton, sbRojo.getProgress(), sbVerde.getProgress(), sbAzul.getProgress());
                    }
                })
                .setNegativeButton(R.string.cancelar, null)
                .create();
    }
}
