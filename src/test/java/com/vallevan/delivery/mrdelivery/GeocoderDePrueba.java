package com.vallevan.delivery.mrdelivery;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The device's geocoding service in the tests: the street of a point is its coordinates. */
@Implements(Geocoder.class)
public class GeocoderDePrueba {
    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        Address direccion = new Address(Locale.getDefault());
        direccion.setAddressLine(0, String.format(Locale.ROOT, "Calle %.3f %.3f, Centro, Santa Cruz", latitude, longitude));
        return Collections.singletonList(direccion);
    }
}
