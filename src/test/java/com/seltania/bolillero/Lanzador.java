package com.seltania.bolillero;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app here, with Robolectric as the phone: as a launcher does, it asks the package
 * manager for the MAIN/LAUNCHER activities, starts each from its launch intent and saves a PNG of
 * its window under target/. Not named like a test, so the test run leaves it out; run it with
 * mvn test -Dtest=Lanzador
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Lanzador {

    @Test
    public void lanzar() throws Exception {
        Context contexto = RuntimeEnvironment.getApplication();
        // setPackage limits the query to this app's own launcher activities.
        Intent lanzador = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(contexto.getPackageName());
        for (ResolveInfo info : contexto.getPackageManager().queryIntentActivities(lanzador, 0)) {
            // A copy of the query intent made explicit for this activity, as a launcher's launch
            // intent is.
            Intent intent = new Intent(lanzador).setClassName(info.activityInfo.packageName, info.activityInfo.name);
            // setup runs the lifecycle through resume, so the window is laid out; createBitmap
            // throws on a zero width or height.
            Activity actividad = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
            View ventana = actividad.getWindow().getDecorView();
            // The @Config qualifiers make this 360x640 dp at xhdpi, density 2, so 720x1280 pixels.
            Bitmap imagen = Bitmap.createBitmap(ventana.getWidth(), ventana.getHeight(), Bitmap.Config.ARGB_8888);
            ventana.draw(new Canvas(imagen));
            // One file per activity, named by its class, replaced on each run; target/ must
            // already exist.
            File archivo = new File("target", actividad.getClass().getSimpleName() + ".png");
            try (FileOutputStream salida = new FileOutputStream(archivo)) {
                // PNG is lossless, so the quality value is ignored.
                imagen.compress(Bitmap.CompressFormat.PNG, 100, salida);
            }
            System.out.println(archivo.getAbsolutePath());
        }
    }
}
