package com.vallevan.delivery.mrdelivery.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Data of cliente/loginfacebook and cliente/logingmail: the client registered.
 */
public class JSON_Login {

    @SerializedName("id")
    @Expose
    private Integer id;

    public Integer getId() {
        return id;
    }
}
