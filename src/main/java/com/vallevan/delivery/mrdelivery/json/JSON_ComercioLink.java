/*
 * Wraps one shop under the comercio key. Its nested Comercio extends the main-menu shop record and
 * adds the three lists of the product listing, so one object carries both the shop's fields and
 * its catalogue.
 */
package com.vallevan.delivery.mrdelivery.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data of comercio/link: the shop that a shared link names, with its products as producto/listar
 * gives them.
 */
public class JSON_ComercioLink {

    @SerializedName("comercio")
    @Expose
    private Comercio comercio;

    /**
     * Gson also fills inherited fields, so every key of JSON_Categorias.Comercio is read here too;
     * reusing one of those serialized names in this class would make Gson fail.
     */
    public static class Comercio extends JSON_Categorias.Comercio {

        @SerializedName("categoriasproductos")
        @Expose
        private List<JSON_Productos.Categoriasproducto> categoriasproductos;

        @SerializedName("banners")
        @Expose
        private List<JSON_Productos.Banner> banners;

        @SerializedName("formaspago")
        @Expose
        private List<JSON_Productos.FormasPago> formasPago;

        public List<JSON_Productos.Categoriasproducto> getCategoriasproductos() {
            return categoriasproductos;
        }

        public List<JSON_Productos.Banner> getBanners() {
            return banners;
        }

        public List<JSON_Productos.FormasPago> getFormasPago() {
            return formasPago;
        }

        /**
         * A camelCase alias of getCon_tarjeta that returns the same Integer.
         */
        public Integer getConTarjeta() {
            return getCon_tarjeta();
        }
    }

    public Comercio getComercio() {
        return comercio;
    }
}
