/*
 * Builds a Retrofit client with a Gson converter for the given base URL, which must end in "/",
 * and returns a SukaMusic implementation. Each call constructs a new instance.
 */
package com.evnovex.demo.changpiandian.util;

import com.evnovex.demo.changpiandian.interfaces.SukaMusic;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtil {

    public SukaMusic getSukaMusic(String URL) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URL)
                .addConverterFactory(GsonConverterFactory.create()).build();
        return retrofit.create(SukaMusic.class);
    }
}
