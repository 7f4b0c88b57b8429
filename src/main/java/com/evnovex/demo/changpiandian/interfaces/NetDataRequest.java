/*
 * Retrofit request for home-page carousel data: one GET to the relative homePhoto path, with the
 * reply parsed into Banner.
 */
package com.evnovex.demo.changpiandian.interfaces;

import com.evnovex.demo.changpiandian.model.Banner;

import retrofit2.Call;
import retrofit2.http.GET;

public interface NetDataRequest {
    /**
     * @return 返回首页轮播图数据。
     */
    @GET("homePhoto")
    Call<Banner> getBannerData();
}
