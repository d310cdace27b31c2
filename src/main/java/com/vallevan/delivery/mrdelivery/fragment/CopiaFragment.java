/*
 * Fragment that inflates R.layout.alert as its view, stores the view's context and passes the view
 * to iniciar.
 */
package com.vallevan.delivery.mrdelivery.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.vallevan.delivery.mrdelivery.R;

public class CopiaFragment extends Fragment {
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.alert, container, false);
        context = v.getContext();

        iniciar(v);

        return v;
    }

    public void iniciar(View v){

    }

    /**
     * Shows a SweetAlertDialog of error type titled Aviso. It uses getContext(), which is non-null
     * only while the fragment is attached.
     */
    public void ShowAlert(String message){
        SweetAlertDialog pDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE);
        pDialog.setTitle("Aviso");
        pDialog.setContentText(message);
        pDialog.show();
    }

}
