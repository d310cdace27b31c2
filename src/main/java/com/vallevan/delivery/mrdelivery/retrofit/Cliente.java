/*
 * Builds, once, the Retrofit implementation of MrDeliveryService on a shared OkHttpClient with
 * 40-second connect and read timeouts, decoding JSON with Gson and a fixed date pattern.
 */
package com.vallevan.delivery.mrdelivery.retrofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Cliente {

    private static MrDeliveryService service;

    public static OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .readTimeout(40, TimeUnit.SECONDS)
            .connectTimeout(40, TimeUnit.SECONDS).build();


    public static MrDeliveryService getClient(String url) {
        // Only the url from the first call takes effect; later calls return the cached service
        // whatever url they pass. Retrofit requires that url to end in a slash.
        if (service == null) {
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                    .create();
            Retrofit client = new Retrofit.Builder().baseUrl(url)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson)).build();
            service = client.create(MrDeliveryService.class);
        }
        return service;
    }
}
