package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.google.firebase.database.FirebaseDatabase;
import com.vallevan.delivery.mrdelivery.PruebaApp;
import com.vallevan.delivery.mrdelivery.activity.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import backend.Backend;

/**
 * The start (README): plays the host's part. Starts the backend replacement on loopback, points
 * the app at it through its own setting (the configuration node that Splash reads), launches
 * Splash as the launcher would and reports the screen it reaches, with a screenshot in
 * target/inicio.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EjemploInicio {

    @Test
    public void iniciar() throws Exception {
        Backend backend = Backend.compartido();
        System.setProperty(FirebaseDatabase.URL_PROPERTY, backend.url() + "/firebase");
        System.out.println("Backend replacement at " + backend.baseUrl());
        // As installed, the app is signed (the login screens read the signature).
        PruebaApp.instalarFirmada(RuntimeEnvironment.getApplication());
        Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent siguiente = null;
        for (int i = 0; i < 200 && siguiente == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
            siguiente = shadowOf(splash).getNextStartedActivity();
        }
        if (siguiente == null) {
            System.out.println("Splash did not leave");
            return;
        }
        Activity pantalla = Robolectric.buildActivity(Class.forName(siguiente.getComponent().getClassName())
                .asSubclass(Activity.class), siguiente).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println("The app reached " + pantalla.getClass().getSimpleName());
        View raiz = pantalla.getWindow().getDecorView();
        raiz.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        raiz.layout(0, 0, 1080, 1920);
        Bitmap captura = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        raiz.draw(new Canvas(captura));
        try (FileOutputStream out = new FileOutputStream("target/inicio.png")) {
            captura.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/inicio.png");
    }
}
