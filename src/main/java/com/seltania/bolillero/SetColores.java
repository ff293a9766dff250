/*
 * Lets the user pick the background colour of blank cells for each of the three cards. The nine
 * colour components are loaded from the "MisPreferencias" preferences into fields, shown on three
 * swatches and changed through asignar_color. They are written back only when btnGuardar is
 * pressed, which then closes the activity. Each colour button opens a dialogo_colores dialog and
 * passes it the card number under NroCarton. Cartones reads these keys when it fills a card, so a
 * saved colour shows on cards generated afterwards.
 */
package com.seltania.bolillero;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

public class SetColores extends FragmentActivity implements View.OnClickListener {

    /**
     * Working copies of the colours; leaving without pressing btnGuardar discards changes.
     */
    private int r1,g1,b1,r2,g2,b2,r3,g3,b3;
    private TextView txtColor1,txtColor2,txtColor3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_colores);

        // Defaults match those in Cartones.asignar_numeros, so unsaved colours look the same in
        // both places.
        SharedPreferences prefs = getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
        r1 = prefs.getInt("r1", 255);
        g1 = prefs.getInt("g1", 204);
        b1 = prefs.getInt("b1", 188);

        r2 = prefs.getInt("r2", 251);
        g2 = prefs.getInt("g2", 233);
        b2 = prefs.getInt("b2", 231);

        r3 = prefs.getInt("r3", 255);
        g3 = prefs.getInt("g3", 204);
        b3 = prefs.getInt("b3", 188);

        txtColor1 = findViewById(R.id.txtColor1);
        txtColor1.setBackgroundColor(Color.rgb(r1, g1, b1));

        txtColor2 = findViewById(R.id.txtColor2);
        txtColor2.setBackgroundColor(Color.rgb(r2, g2, b2));

        txtColor3 = findViewById(R.id.txtColor3);
        txtColor3.setBackgroundColor(Color.rgb(r3, g3, b3));


        ImageButton btnColor1 = findViewById(R.id.btnColor1);
        ImageButton btnColor2 = findViewById(R.id.btnColor2);
        ImageButton btnColor3 = findViewById(R.id.btnColor3);

        // The activity handles all four buttons in onClick, choosing the action by view id.
        btnColor1.setOnClickListener(this);
        btnColor2.setOnClickListener(this);
        btnColor3.setOnClickListener(this);

        Button btnGuardar = findViewById(R.id.btnGuardar);
        btnGuardar.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        FragmentManager fm = getSupportFragmentManager();
        // A new dialog and argument bundle are made on every click; for btnGuardar they stay
        // unused.
        Bundle argumentos = new Bundle();

        dialogo_colores dialogo = new dialogo_colores();

        switch(v.getId())
        {
            case R.id.btnColor1:
                // The card number reaches the dialog through its arguments under NroCarton.
                argumentos.putInt("NroCarton",1);
                dialogo.setArguments(argumentos);
                dialogo.show(fm, "Cartón 1");
                break;

            case R.id.btnColor2:
                argumentos.putInt("NroCarton",2);
                dialogo.setArguments(argumentos);
                dialogo.show(fm, "Cartón 2");
                break;

            case R.id.btnColor3:
                argumentos.putInt("NroCarton",3);
                dialogo.setArguments(argumentos);
                dialogo.show(fm, "Cartón 3");
                break;

            case R.id.btnGuardar:
                SharedPreferences prefs = getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();

                editor.putInt("r1", r1);
                editor.putInt("r2", r2);
                editor.putInt("r3", r3);
                editor.putInt("g1", g1);
                editor.putInt("g2", g2);
                editor.putInt("g3", g3);
                editor.putInt("b1", b1);
                editor.putInt("b2", b2);
                editor.putInt("b3", b3);

                // apply() writes the preferences in the background without blocking the click.
                editor.apply();
                finish();
                getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                break;
        }
    }

    /**
     * Updates one swatch and its stored components; a NroCarton outside 1 to 3 changes nothing.
     */
    public void asignar_color(int NroCarton, int red, int green, int blue){
        switch (NroCarton){
            case 1: txtColor1.setBackgroundColor(Color.rgb(red, green, blue));
                    r1=red;
                    g1=green;
                    b1=blue;
            break;
            case 2: txtColor2.setBackgroundColor(Color.rgb(red, green, blue));
                    r2=red;
                    g2=green;
                    b2=blue;
            break;
            case 3: txtColor3.setBackgroundColor(Color.rgb(red, green, blue));
                    r3=red;
                    g3=green;
                    b3=blue;
            break;
        }

    }
}
