// Stand-in for ViewPagerIndicator (com.github.vivchar, not served by the registries): see README, "Stand-ins".
package com.github.vivchar.viewpagerindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/** One dot per page of a ViewPager; the current page's dot is the dark one. */
public class ViewPagerIndicator extends LinearLayout {
    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setupWithViewPager(final ViewPager viewPager) {
        removeAllViews();
        int paginas = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        // Dot size, spacing and colours are fixed in this stub, while the library takes its item
        // size and icons from layout attributes that are ignored here.
        int lado = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < paginas; i++) {
            View punto = new View(getContext());
            LayoutParams params = new LayoutParams(lado, lado);
            params.setMargins(lado / 2, 0, lado / 2, 0);
            addView(punto, params);
        }
        marcar(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                marcar(position);
            }
        });
    }

    private void marcar(int actual) {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable punto = new GradientDrawable();
            punto.setShape(GradientDrawable.OVAL);
            punto.setColor(i == actual ? Color.DKGRAY : Color.LTGRAY);
            getChildAt(i).setBackground(punto);
            getChildAt(i).setSelected(i == actual);
        }
    }
}
