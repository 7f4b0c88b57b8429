package com.evnovex.demo.changpiandian.util;

import com.evnovex.demo.changpiandian.interfaces.SukaMusic;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtil {

    public SukaMusic getSukaMusic(String URL) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(URL);

        Retrofit retrofit = builder.addConverterFactory(GsonConverterFactory.create()).build();
        SukaMusic getAll = retrofit.create(SukaMusic.class);
        return getAll;
    }
}
