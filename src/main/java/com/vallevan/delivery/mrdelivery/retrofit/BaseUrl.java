/*
 * Declares no fields or methods, so it holds no URL or other state.
 */
package com.vallevan.delivery.mrdelivery.retrofit;

public class BaseUrl {
}
