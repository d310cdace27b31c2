/*
 * Shows a short, vertically centred toast whose view is inflated from the app's custom_toast
 * layout, using the Activity passed to the constructor. The class extends AppCompatActivity but is
 * used as a plain helper built with new, so msj relies only on the stored Activity, not on its own
 * activity lifecycle.
 */
package com.vallevan.delivery.mrdelivery.utilis;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.vallevan.delivery.mrdelivery.R;

public class ToastMensaje extends AppCompatActivity {

    Activity activity;
    public ToastMensaje(Activity activity) {
      this.activity =activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * Each call inflates a fresh custom_toast view, puts the message into its R.id.text TextView,
     * and shows it for Toast.LENGTH_SHORT.
     */
    public void msj(String msj){
        LayoutInflater inflater = activity.getLayoutInflater();
        // With a null parent, the layout params declared on the layout's root are not applied, and
        // the view's size is decided by the toast.
        View layout = inflater.inflate(R.layout.custom_toast, null);

        TextView text = layout.findViewById(R.id.text);
        text.setText(msj);


        Toast toast = new Toast(activity);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
    public void msjImagen(String msj, String url , int tiempo){

    }
}
