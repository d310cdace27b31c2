package com.vallevan.delivery.mrdelivery.utilis;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ZoomOutTransformation implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.65f;
    private static final float MIN_ALPHA = 0.3f;
    // -1 y 1: son los elementos adyacentes; en [-1;0]movimiento de derecha a izquierda (izquierda a 1);Movimiento de izquierda a derecha [0;1] (de izquierda a derecha)
    //  < -1 or > 1: off screen y derecha.


    @Override
    public void transformPage(View view, float position) {


        // Pages wholly off screen are made transparent; their scale is left as it was.
        if (position < -1) { // [-Infinity,-1)
            // Esto es la pagina izquierda de -1
            // Ponerla invisible
            view.setAlpha(0f);
        } else if (position <= 1) { // [-1,1]
            // Scale and alpha shrink with distance from the centre but never go below their
            // minimums. Example: position 0.2 gives 0.8 for both; 0.5 gives scale 0.65 and alpha
            // 0.5.
            view.setScaleX(Math.max(MIN_SCALE, 1 - Math.abs(position)));
            view.setScaleY(Math.max(MIN_SCALE, 1 - Math.abs(position)));
            view.setAlpha(Math.max(MIN_ALPHA, 1 - Math.abs(position)));
        } else { // (1,+Infinity]
            // Esto es la pagina derecha de 1.
            // Poner invisible
            view.setAlpha(0f);
        }

    }
}
