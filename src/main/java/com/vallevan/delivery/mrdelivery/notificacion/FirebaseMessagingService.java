/*
 * Turns each Firebase Cloud Messaging data message into a system notification. onMessageReceived
 * pulls the title, text, image URL and numeric type from the data map and hands them to
 * mostrarNotificacion. That method picks the screen to open, creates the channel on Android 8 and
 * later, may play a sound, and posts the notification, with a downloaded picture when a URL is
 * given. The builder and preferences are fields but are rebuilt on each message, so only what is
 * written to Preferencias carries over to the next message.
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

import com.google.firebase.messaging.RemoteMessage;
import com.vallevan.delivery.mrdelivery.R;
import com.vallevan.delivery.mrdelivery.activity.Splash;
import com.vallevan.delivery.mrdelivery.activity.pedido.PedidoProceso;
import com.vallevan.delivery.mrdelivery.utilis.Preferencias;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.Random;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {
    NotificationCompat.Builder mBuilder;
    /**
     * One fixed channel id for every notification. On Android 8 and later, the channel's
     * importance and vibration are fixed when it is first created; later createNotificationChannel
     * calls with this id only update its name and description.
     */
    String channelId = "miCanalNotificable";
    Preferencias preferencias;


    @Override
    public void onMessageReceived(RemoteMessage message) {
        try {
            System.out.println(message.getData() + "  sdcsdcsdcsdcsd");
            // The payload must carry a numeric "tipo" and a "url" key, empty when there is no
            // picture. parseInt throws NumberFormatException on a missing or non-numeric type, a
            // null url fails at url.length(), and the IOException handler catches neither.
            mostrarNotificacion(message.getData().get("titulo"), message.getData().get("message"), message.getData().get("url"), Integer.parseInt(message.getData().get("tipo")), message.getData());

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void mostrarNotificacion(String titulo, String mensaje, String url, int tipo, Map<String, String> stringMap) throws IOException {

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(this, (String) null);

        preferencias = new Preferencias(this);
        Intent i;
        switch (tipo) {
            case 1:
                // Type 1 is routed to PedidoProceso. Its "idPedido" is saved to Preferencias
                // instead of being put on the Intent, which carries no extras. A second type-1
                // message before the tap overwrites the stored id: orders 12 then 15 leave 15.
                preferencias.setIdPedido(Integer.parseInt(stringMap.get("idPedido")));
                i = new Intent(this, PedidoProceso.class);
                break;

            default:
                i = new Intent(this, Splash.class);
        }

        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent intent;

        // From Android 12 on, every PendingIntent must state whether it is mutable, so
        // FLAG_MUTABLE is used there. Older versions get FLAG_ONE_SHOT, so the tap intent works
        // once. Request code 0 is shared by all notifications.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            intent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_MUTABLE);
        } else {
            intent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_ONE_SHOT);
        }
        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.bigText(mensaje);

        // On Android 8 and later, a channel must exist before posting, so the builder is remade
        // with the channel id. Below that, the builder without a channel is kept, and the priority
        // and vibration set on it apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(channelId, titulo, importance);
            mChannel.setDescription(titulo);
            mChannel.enableLights(true);
            mChannel.setVibrationPattern(new long[]{1000, 500, 1000});
            mNotificationManager.createNotificationChannel(mChannel);
            mBuilder = new NotificationCompat.Builder(this, channelId);
        }


            // The ring tone plays only when the stored setting equals "activado". It is the raw
            // resource "timbre", looked up by name, and the player releases itself when playback
            // ends.
            if (preferencias.getNotificacion().equals("activado")) {
        MediaPlayer mediaPlayer = MediaPlayer.create(this, getResources().getIdentifier("timbre", "raw", getPackageName()));
        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
        mediaPlayer.start();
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


        // With a URL, the picture is fetched synchronously on this thread before posting. On
        // IOException the bitmap stays null and the notification is still posted. The
        // BigPictureStyle made from mBuilder replaces the BigTextStyle set above.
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
            // The id is random in 0 to 999, so notifications usually stack, but two that draw the
            // same number replace one another.
            mNotificationManager.notify(new Random().nextInt(1000), mBuilder.build());
            System.out.println("firebase : edto");

        } else {
            PendingIntent pendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_MUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_ONE_SHOT);
            }

            mBuilder.setContentIntent(pendingIntent);
            mNotificationManager.notify(new Random().nextInt(1000), mBuilder.build());
        }
    }

    /**
     * Opens the Uri read-only, decodes a bitmap from its descriptor, then closes the descriptor.
     * decodeFileDescriptor returns null for data it cannot decode.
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
