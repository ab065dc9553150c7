package com.weltania.xiakexing.net;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client of the app: JSON through Gson, calls as RxJava Observables, base URL
 * from the string resource "url".
 */
public class Api {

    private static Api instance;

    public final ApiService service;

    private Api() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(XiaKeXingApp.getAppString(R.string.url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        service = retrofit.create(ApiService.class);
    }

    public static synchronized Api getInstance() {
        if (instance == null) {
            instance = new Api();
        }
        return instance;
    }
}
