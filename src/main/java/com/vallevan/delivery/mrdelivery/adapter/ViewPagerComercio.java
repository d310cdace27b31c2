/*
 * Pages through a product list's banner images, one inflated card_banner view per page, each
 * loaded by Glide from the stored file base address plus the banner's path. Each page object is
 * its own view, which this adapter adds to and removes from the pager container.
 */
package com.vallevan.delivery.mrdelivery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.vallevan.delivery.mrdelivery.R;
import com.vallevan.delivery.mrdelivery.json.JSON_Productos;
import com.vallevan.delivery.mrdelivery.utilis.Preferencias;

import java.util.List;

public class ViewPagerComercio extends PagerAdapter {
    List<JSON_Productos.Banner> items;
    Context mContext;
    LayoutInflater mLayoutInflater;
    Preferencias preferencias;
    int width;
    int height;
    public ViewPagerComercio(Context context, List<JSON_Productos.Banner> banners, int ancho, int alto) {
        this.width = ancho;
        this.height = alto;
        this.mContext = context;
        this.items = banners;
        preferencias = new Preferencias(mContext);
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = mLayoutInflater.inflate(R.layout.card_banner, container, false);
        ImageView imageView = itemView.findViewById(R.id.cardBannerImagen);
        // The URL is the base address joined directly with the banner value, so the base needs any
        // separator itself; the placeholder shows until loading ends.
        Glide.with(mContext)
                .load(preferencias.getBaseArchivos() + items.get(position).getBanner())
                .centerCrop()
                .dontAnimate()
                .placeholder(R.drawable.imagen_espera)
                .into(imageView);

        // The page view is added here and returned as the page key, which isViewFromObject and
        // destroyItem rely on.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view.equals(o);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are just the zero-based page index, for example "0" for the first banner.
        return String.valueOf(position);
    }
}
