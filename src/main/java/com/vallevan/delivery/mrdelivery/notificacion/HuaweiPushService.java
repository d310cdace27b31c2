/*
 * Receives Huawei Mobile Services push tokens and messages. When the platform issues a new token,
 * it is sent to the server through Retrofit if a user id is stored, and both the response and any
 * failure are ignored. Each incoming message goes to mostrarNotificacion. It reads the title, text
 * and optional image URL from the data map, creates the shared channel on Android 8 and later, and
 * posts a notification that opens Splash. It then plays a ring tone. The remaining callbacks only
 * log or call the base class.
 */
package com.vallevan.delivery.mrdelivery.notificacion;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import androidx.core.app.NotificationCompat;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.vallevan.delivery.mrdelivery.BuildConfig;
import com.vallevan.delivery.mrdelivery.R;
import com.vallevan.delivery.mrdelivery.activity.Splash;
import com.vallevan.delivery.mrdelivery.pojo.POJO_RegistroDispositivo;
import com.vallevan.delivery.mrdelivery.retrofit.Cliente;
import com.vallevan.delivery.mrdelivery.retrofit.Respuesta;
import com.vallevan.delivery.mrdelivery.utilis.Preferencias;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HuaweiPushService extends HmsMessageService {

    /**
     * Same channel id as the Firebase service, so on Android 8 and later, notifications from both
     * push services share one channel and its settings.
     */
    String channelId = "miCanalNotificable";
    NotificationCompat.Builder mBuilder;
    /**
     * Raw Map of the current message's data, replaced on each call to mostrarNotificacion. Its
     * values are read as Objects and turned into Strings with toString.
     */
    Map dataHuawei;
    Preferencias preferencias;

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        System.out.println("TOKEN HUAWEI-------------" + s);
        // A signed-in client's device is registered with the new token, so pushes reach it.
        Preferencias preferencias = new Preferencias(this);
        // An id of 0 counts as no signed-in user, so the token is not sent. The token is not kept
        // here either, so this method never registers a token that was issued before sign-in.
        if (preferencias.getIdUsuario() != 0)
            Cliente.getClient(preferencias.getBaseUrl()).registrarDispositivo(
                    new POJO_RegistroDispositivo(preferencias.getIdUsuario(), s, "huawei", BuildConfig.VERSION_CODE))
                    .enqueue(new Callback<Respuesta<String>>() {
                        // Both callbacks are empty, so the registration result is never checked or
                        // retried.
                        @Override
                        public void onResponse(Call<Respuesta<String>> call, Response<Respuesta<String>> response) {
                        }

                        @Override
                        public void onFailure(Call<Respuesta<String>> call, Throwable t) {
                        }
                    });
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        preferencias = new Preferencias(this);
        try {
            mostrarNotificacion(remoteMessage);
        } catch (IOException e) {
            System.out.println("se tira firebase f");
            e.printStackTrace();
        }
    }

    @Override
    public void onMessageSent(String s) {
        super.onMessageSent(s);
        System.out.println("ON_MESSAGE_SENT-------------" + s);
    }

    @Override
    public void onTokenError(Exception e) {
        super.onTokenError(e);
    }

    @Override
    public void onSendError(String s, Exception e) {
        super.onSendError(s, e);
    }

    private void mostrarNotificacion(RemoteMessage remoteMessage) throws IOException {

        dataHuawei = remoteMessage.getDataOfMap();
        // Title and message are required. A missing key gives null, and toString on it throws
        // NullPointerException, which the IOException catch in onMessageReceived does not handle.
        String titulo = dataHuawei.get("titulo").toString();
        String mensaje = dataHuawei.get("message").toString();
        String url = "";
        // A missing "image" key makes toString throw inside this try. The catch absorbs that,
        // leaving url as the empty string, which selects the no-image branch below.
        try {
            if (dataHuawei.get("image").toString() != null) {
                url = dataHuawei.get("image").toString();
            }
        } catch (Exception exception) {
            // the image is optional
        }
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        mBuilder = new NotificationCompat.Builder(this, (String) null);


        // Every Huawei notification opens Splash, whatever the data holds, and no order id is
        // stored.
        Intent i = new Intent(this, Splash.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent intent;
        // Same rule as the Firebase service: FLAG_MUTABLE from Android 12, FLAG_ONE_SHOT before,
        // with request code 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            intent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_MUTABLE);
        } else {
            intent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_ONE_SHOT);
        }
        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.bigText(mensaje);


        // The channel is created, or its name and description updated, before posting, and the
        // builder is remade with its id. Below Android 8, the builder without a channel is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(channelId, titulo, importance);
            mChannel.setDescription(titulo);
            mChannel.enableLights(true);
            mChannel.setVibrationPattern(new long[]{1000, 500, 1000});
            mNotificationManager.createNotificationChannel(mChannel);
            mBuilder = new NotificationCompat.Builder(this, channelId);
        }

        mBuilder.setContentTitle(titulo)
                .setSmallIcon(R.drawable.ic_notificacion)
                .setLights(Color.BLUE, 1, 0)
                .setContentIntent(intent)
                .setAutoCancel(true)
                .setStyle(bigText)
                .setColor(0xFF6500)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setVibrate(new long[]{1000, 500, 1000})
                .setContentText(mensaje);

        System.out.println("firebase :" + url);

        // With a URL, the picture is downloaded synchronously before posting. A failed download
        // leaves a null bitmap, and the notification is still posted with the BigPictureStyle that
        // replaced the text style.
        if (url.length() > 0) {
            NotificationCompat.BigPictureStyle bigPicture = new NotificationCompat.BigPictureStyle(mBuilder);
            bigPicture.setSummaryText(mensaje);

            Bitmap myBitmap = null;
            try {
                URL urlConnection = new URL(url);
                URLConnection connection = urlConnection
                        .openConnection();
                InputStream input = connection.getInputStream();
                myBitmap = BitmapFactory.decodeStream(input);
            } catch (IOException e) {
                // Log exception
                System.out.println(e);
            }

            bigPicture.bigPicture(myBitmap);
            bigPicture.bigLargeIcon(myBitmap);
            bigPicture.setBigContentTitle(titulo);
            bigPicture.setSummaryText(mensaje);
            bigPicture.build();
            // The random id in 0 to 999 lets notifications stack, but two equal draws replace one
            // another.
            mNotificationManager.notify(new Random().nextInt(1000), mBuilder.build());
            System.out.println("firebase : edto");

        } else {

            // A second Intent to Splash, with the same flag and request code 0, is set as the
            // content intent. It matches the first one, so the system returns an equal
            // PendingIntent and the tap opens the same screen.
            PendingIntent pendingIntentput;
            Intent intentput = new Intent(this, Splash.class);
            intentput.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntentput = PendingIntent.getActivity(this, 0, intentput, PendingIntent.FLAG_MUTABLE);
            } else {
                pendingIntentput = PendingIntent.getActivity(this, 0, intentput, PendingIntent.FLAG_ONE_SHOT);
            }
            mBuilder.setContentIntent(pendingIntentput);
            mNotificationManager.notify(new Random().nextInt(1000), mBuilder.build());

        }
        // The tone plays after posting for every message, without the "activado" check the
        // Firebase service makes. The player releases itself when playback ends.
        MediaPlayer mediaPlayer = MediaPlayer.create(this, getResources().getIdentifier("timbre", "raw", getPackageName()));
        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
        mediaPlayer.start();
    }

    /**
     * Opens the Uri read-only, decodes a bitmap from the descriptor and closes it. The result is
     * null when the data cannot be decoded.
     */
    private Bitmap getBitmapFromUri(Uri uri) throws IOException {
        ParcelFileDescriptor parcelFileDescriptor =
                getContentResolver().openFileDescriptor(uri, "r");
        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
        Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
        parcelFileDescriptor.close();
        return image;
    }

}
