/*
 * Declares the app's HTTP API for Retrofit, which builds the implementation at runtime from the
 * annotations. Each method names a path, and each parameter becomes a URL query pair or, where
 * marked, a form field. A returned Call does nothing until execute or enqueue runs it, and it can
 * run only once, so a retry needs clone or a fresh call. Every path is relative, so the server
 * reached depends on the base URL of the Retrofit instance that creates this interface, and that
 * includes the WeChat, QQ and Sina user-info paths declared beside the app's own endpoints.
 */
package com.evnovex.demo.changpiandian.interfaces;

import com.evnovex.demo.changpiandian.activity.StationList;
import com.evnovex.demo.changpiandian.model.AgreeInfo;
import com.evnovex.demo.changpiandian.model.AlbumDetailInfo;
import com.evnovex.demo.changpiandian.model.AlbumPage;
import com.evnovex.demo.changpiandian.model.BannerDetail;
import com.evnovex.demo.changpiandian.model.BarInfo;
import com.evnovex.demo.changpiandian.model.ChangePrice;
import com.evnovex.demo.changpiandian.model.Collections_album;
import com.evnovex.demo.changpiandian.model.Collections_song;
import com.evnovex.demo.changpiandian.model.CommandDetail;
import com.evnovex.demo.changpiandian.model.FansList;
import com.evnovex.demo.changpiandian.model.FeedBack;
import com.evnovex.demo.changpiandian.model.GetBuyRecords;
import com.evnovex.demo.changpiandian.model.GetMessage;
import com.evnovex.demo.changpiandian.model.GetReturnInfo;
import com.evnovex.demo.changpiandian.model.HotKeyword;
import com.evnovex.demo.changpiandian.model.HotMusicman;
import com.evnovex.demo.changpiandian.model.HotSinger;
import com.evnovex.demo.changpiandian.model.MusicLibrary;
import com.evnovex.demo.changpiandian.model.MyOrders;
import com.evnovex.demo.changpiandian.model.QQinfo;
import com.evnovex.demo.changpiandian.model.RankingInfo;
import com.evnovex.demo.changpiandian.model.SearchInfo;
import com.evnovex.demo.changpiandian.model.ShareSwitch;
import com.evnovex.demo.changpiandian.model.ShareUrl;
import com.evnovex.demo.changpiandian.model.SinaUserInfo;
import com.evnovex.demo.changpiandian.model.SingerInfo;
import com.evnovex.demo.changpiandian.model.SingerJoin;
import com.evnovex.demo.changpiandian.model.SongBuy;
import com.evnovex.demo.changpiandian.model.ThreadLogin;
import com.evnovex.demo.changpiandian.model.VipPriceInfo;
import com.evnovex.demo.changpiandian.model.Works_Album;
import com.evnovex.demo.changpiandian.model.Works_song;
import com.evnovex.demo.changpiandian.model.WxAuthInfo;
import com.evnovex.demo.changpiandian.model.WxiOlderInfo;
import com.evnovex.demo.changpiandian.model.WxiResult;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every parameter is a String, so the caller converts numbers such as page numbers or amounts; for
 * example, getHotAlbumMore(String.valueOf(2)) requests homeHotAlbum?pageNo=2. Retrofit leaves out
 * a query pair whose value is null, so a null userNum sends no userNum key rather than the text
 * null. Methods marked FormUrlEncoded put only their Field values, such as a password, in the body
 * and keep the rest in the URL, and Retrofit throws if such a method has no Field. The other POST
 * methods send an empty body with all data in the query string.
 */
public interface SukaMusic {
    /**
     * 返回推荐首页数据。MusicLibrary
     */
    @POST("homePage")
    Call<MusicLibrary> gethomeData();
    /**
     * 创建订单
     */
    @POST("aliPay")
    Call<AgreeInfo> create_order(@Query("userNum") String user_id,
                                         @Query("buyType") String buyType,
                                         @Query("sourceId") String sourceId,
                                         @Query("buyCount") String buyCount,
                                         @Query("paymentAmount") String amount);
    /**
     * 执行交易
     */
    @POST("updateBuyRecored")
    Call<AgreeInfo> update_order(@Query("userNum") String user_id,
                                         @Query("orderId") String orderId,
                                         @Query("tradeNo") String tradeNo);
    /**
     * 获取用户详情
     */

    @POST("getUserDetail")
    Call<SingerInfo> getUserInfo(@Query("singerNum") String singerNum,
                                 @Query("userNum") String userNum);
    /**
     * 评论点赞
     */
    @POST("savePraise")
    Call<AgreeInfo> agreecommand(@Query("CommentType") String type,
                                 @Query("userNum") String userNum,
                                 @Query("commentId") String commentId);
    /**
     * 删除专辑评论
     */
    @POST("deleteAlbumComment")
    Call<GetReturnInfo> delAlbumCommand(@Query("albumId") String albumId,
                                        @Query("userNum") String userNum,
                                        @Query("id") String id);
    /**
     * 删除歌曲评论
     */
    @POST("deleteSongComment")
    Call<GetReturnInfo> delSongCommand(@Query("songId") String songId,
                                       @Query("userNum") String userNum,
                                       @Query("id") String id);
    /**
     * 修改个人信息
     */
    @POST("updateUserInfo")
    Call<GetReturnInfo> updateUserInfo(@Query("userNum") String userNum,
                                       @Query("headPortrait") String headPortrait,
                                       @Query("userName") String userName,
                                       @Query("usersex") String usersex,
                                       @Query("birthday") String birthday,
                                       @Query("address") String address);
    /**
     * 歌手入驻申请
     */
    @POST("updateRealName")
    Call<SingerJoin> getSingerJoin(@Query("userNum") String userNum,
                                   @Query("realName") String realName,
                                   @Query("usersex") String usersex,
                                   @Query("mailbox")String mailbox,
                                   @Query("idNumber")String idNumber,
                                   @Query("contactNumber")String contactNumber);
    /**
     * 用户反馈
     */
    @POST("saveFeedBack")
    Call<FeedBack> feedbackmsg(@Query("userNum") String userNum,
                               @Query("content") String content,
                               @Query("contactType") String contactType);
    /**
     * 忘记密码
     */
    @FormUrlEncoded
    @POST("updatepwd")
    Call<GetReturnInfo> forgetPwd(@Query("phone") String phone,
                                       @Field("newpwd") String newpwd);
    /**
     * 查询微信订单支付状态
     */
    @POST("checkPayState")
    Call<AgreeInfo> updataWxin(@Query("orderId") String orderId);
    /**
     * 专辑分享链接
     */
    @POST("shareLink")
    Call<ShareUrl> getshareurl(@Query("sourceId") String sourceId);
    /**
     * 专辑分享地址开关
     */
    @POST("shareSwitch")
    Call<ShareSwitch> getSwitch();
    /**
     * 专辑累计粉丝列表
     */
    @POST("albumCumulativeFansList")
    Call<FansList> fansAll(@Query("albumId") String albumId,
                                 @Query("pageNo") String pageNo);
    /**
     * 支付宝回调修改订单信息
     */
    @POST("AlipayCallbackReturn")
    Call<AgreeInfo> AlipayResult(@Query("appId") String appId,
                                    @Query("totalAmount") String totalAmount,
                                    @Query("tradeNo") String tradeNo,
                                    @Query("sellerId") String sellerId,
                                    @Query("outTradeNo") String outTradeNo);
    /**
     * 专辑今日粉丝列表
     */
    @POST("albumFansListToday")
    Call<FansList> fansToday(@Query("albumId") String albumId,
                                 @Query("pageNo") String pageNo);
    /**
     * 微信获取access_token
     */
    @POST("access_token")
    Call<WxiResult> WxiResult(@Query("appid") String appid,
                              @Query("secret") String secret,
                              @Query("code") String code,
                              @Query("grant_type") String grant_type);
    /**
     * 微信获取用户信息
     */
    @POST("userinfo")
    Call<WxAuthInfo> WxAuthInfo(@Query("access_token") String access_token,
                                @Query("openid") String openid);
    /**
     * 微信支付订单
     */
    @POST("WxiPayOrder")
    Call<WxiOlderInfo> WxiPay(@Query("userNum") String userNum,
                              @Query("buyType") String buyType,
                              @Query("sourceId") String sourceId,
                              @Query("buyCount") String buyCount,
                              @Query("paymentAmount") String paymentAmount);


    /**
     * 获取QQ用户信息
     */
    @GET("get_user_info")
    Call<QQinfo> QQ_info(@Query("access_token") String access_token,
                                 @Query("oauth_consumer_key") String oauth_consumer_key,
                                 @Query("openid") String openid);
    /**
     * 收藏歌曲。
     */
    @POST("saveSongCollect")
    Call<GetReturnInfo> saveCollectionsSong(@Query("songId") String songId,
                                            @Query("userNum") String userNum);
    /**
     * 收藏歌曲列表。
     */
    @POST("getSongCollect")
    Call<Collections_song> getSongCollections(@Query("pageNo") String pageNo,
                                             @Query("userNum") String userNum);
    /**
     * 收藏专辑。
     */
    @POST("saveAlbumCollect")
    Call<GetReturnInfo> saveCollectionsAlbum(@Query("albumId") String albumId,
                                             @Query("userNum") String userNum);
    /**
     * 收藏专辑列表
     */
    @POST("getAlbumCollect")
    Call<Collections_album> getCollectionList(@Query("pageNo") String pageNo,
                                              @Query("userNum") String userNum);
    /**
     * 获取用户作品
     */
    @POST("getMySong")
    Call<Works_song> getWorksSong(@Query("userNum") String userNum,
                            @Query("pageNo") String pageNo);
    /**
     * Takes the same userNum and pageNo pair as getWorksSong, but posts to getMyAlbum and parses
     * the reply into Works_Album instead of Works_song. Some paged methods take pageNo first and
     * userNum second, such as getSongCollections and getMyOrdersList, while others take the
     * reverse. Both values are plain Strings, so the compiler cannot catch a swap and arguments
     * must follow each signature. getMyOrdersList and getBuyRecords both post to getBuyRecored
     * with the same two values and differ only in the class the reply is parsed into.
     */
    @POST("getMyAlbum")
    Call<Works_Album> getWorksAlbum(@Query("userNum") String userNum,
                               @Query("pageNo") String pageNo);
    /**
     * 获取我的消息。
     */
    @POST("getPushMessage")
    Call<GetMessage> getMyMessage(@Query("userNum") String userNum,
                                  @Query("pageNo") String pageNo);
    /**
     * 获取购买记录。
     */
    @POST("getBuyRecored")
    Call<MyOrders> getMyOrdersList(@Query("pageNo") String pageNo,
                                @Query("userNum") String userNum);

    /**
     * 更換價格
     */
    @POST("savePrice")
    Call<ChangePrice> changeprice(@Query("userNum") String userNum,
                                  @Query("albumId") String albumId,
                                  @Query("songList") String songList,
                                  @Query("whetherToSell") String whetherToSell);

    /**
     * 获取购买记录。
     */
    @POST("getBuyRecored")
    Call<GetBuyRecords> getBuyRecords(@Query("pageNo") String pageNo,
                                   @Query("userNum") String userNum);

    /**
     * 更新购买记录。
     */
    @POST("updateBuyRecord")
    Call<GetReturnInfo> saveBuyRecords(@Query("userNum") String userNum,
                                       @Query("orderId") String orderId,
                                       @Query("tradeNumber") String tradeNumber,
                                       @Query("successOrFailure") String successOrFailure);

    /**
     * 获取轮播图详细信息。
     */
    @POST("homePhotoDetail")
    Call<BannerDetail> getPhotoDetail(@Query("LinkType") String linkType,
                                      @Query("LinkId") String linkId,
                                      @Query("userNum") String userNum);

    /**
     * 获取专辑详情。
     */
    @POST("homeHotAlbumDetail")
    Call<AlbumPage> getAlbumDetail(@Query("albumId") String albumId,
                                   @Query("userNum") String userNum);

    /**
     * 获取专辑评论。
     */
    @POST("getAlbumComment")
    Call<CommandDetail> getAlbumCommand(@Query("albumId") String albumId,
                                        @Query("pageNo") String pageNo);
    /**
     * 保存专辑评论。
     */
    @POST("saveAlbumComment")
    Call<GetReturnInfo> saveAlbumCommand(@Query("albumId") String albumId,
                                      @Query("userNum") String userNum,
                                      @Query("content") String content);

    /**
     * 获取歌曲评论
     */
    @POST("getSongComment")
    Call<CommandDetail> getSongCommand(@Query("songId") String songId,
                                       @Query("pageNo") String pageNo);
    /**
     * 保存歌曲评论
     */
    @POST("saveSongComment")
    Call<GetReturnInfo> saveSongCommand(@Query("songId") String songId,
                                       @Query("userNum") String userNum,
                                       @Query("content") String content);
    /**
     * 获取用户电台。
     */
    @POST("stationList")
    Call<StationList> stationList(@Query("albumId") String albumId,
                                  @Query("userNum") String userNum,
                                  @Query("otherUserMum") String otherUserNum);
    /**
     * 获取单曲榜/专辑榜。
     */
    @POST("getRanking")
    Call<RankingInfo> getRankingInfo(@Query("pageNo") String pageNo,
                                     @Query("userRole") String userRole,
                                     @Query("rankingType") String rankingType);

    /**
     * 获取更多热门专辑。
     */
    @POST("homeHotAlbum")
    Call<AlbumDetailInfo> getHotAlbumMore(@Query("pageNo") String pageNo);
    /**
     * 获取更多热门音乐人。
     */
    @POST("homeMusician")
    Call<HotMusicman> getHotMusicmanMore(@Query("pageNo") String pageNo);
    /**
     * 获取更多热门歌手。
     */
    @POST("homeSinger")
    Call<HotSinger> getHotSingerMore(@Query("pageNo") String pageNo);
    /**
     * 获取搜索热词
     */
    @POST("hotwords")
    Call<HotKeyword> getHotKeywords();
    /**
     * 获取搜索结果
     */
    @POST("searchResource")
    Call<SearchInfo> getSearchInfo(@Query("Keyword") String keyword);

    /**
     * Posts pageNo and userNum to getSongBuy and parses the reply into SongBuy. Like the other
     * list calls, each Call fetches one page, so loading more means a new call with the next
     * pageNo string, for example "3" after "2". An HTTP error status still reaches onResponse, as
     * a Response that is not successful and has a null body. Network errors and bodies the
     * converter cannot parse go to onFailure instead.
     */
    @POST("getSongBuy")
    Call<SongBuy> getSongBuy(@Query("pageNo") String pageNo,
                             @Query("userNum") String userNum);

    /**
     * Sends only a page number and nothing that identifies the user: called with "1", the request
     * is viewBar?pageNo=1. Other requests here without a user value are the home page, the share
     * switch, the hot album, musician and singer lists, the hot keywords and the search. The
     * converter set on the Retrofit instance maps the JSON body onto BarInfo, so fields that
     * BarInfo does not declare are not kept.
     */
    @POST("viewBar")
    Call<BarInfo> getBarInfo(@Query("pageNo") String pageNo);

    /**
     * Sends the single userNum query pair. If userNum is null, Retrofit drops it and the request
     * reaches getVipList with no query string. The two register methods below share one path and
     * differ only in the query values they send; both keep the password as a form field in the
     * body while the phone and other details go in the URL. saveRecored returns a raw
     * ResponseBody, which the caller closes after reading so the underlying connection is
     * released.
     */
    @POST("getVipList")
    Call<VipPriceInfo> getVipList(@Query("userNum") String userNum);

    /**
     * 手机号注册。
     */
    @FormUrlEncoded
    @POST("register")
    Call<ThreadLogin> registerAccount(@Query("registerType") String registerType,
                         @Query("phone") String phone,
                         @Field("password") String password);
    /**
     * 注册。
     */
    @FormUrlEncoded
    @POST("register")
    Call<ThreadLogin> Register(@Query("registerType") String registerType,
                               @Query("registerAccountNumber") String registerAccountNumber,
                               @Query("userName") String userName,
                               @Query("headPortrait") String headPortrait,
                               @Query("sex") String sex,
                               @Query("address") String address,
                               @Query("birthday") String birthday,
                               @Query("phone") String phone,
                               @Field("password") String password);

    /**
     * 获取新浪用户信息
     */
    @GET("show.json")
    Call<SinaUserInfo> SinaUserInfo(@Query("access_token") String access_token,
                                    @Query("uid") String uid);

    /**
     * 保存记录。
     */
    @POST("saveRecored")
    Call<ResponseBody> saveRecored(@Query("userNum") String userNum,
                                   @Query("songId") String songId);

    /**
     * 保存歌曲接口。
     */
    @POST("saveSong")
    Call<GetReturnInfo> saveSong(@Query("userNum") String userNum,
                                 @Query("coverPhotoUrl") String coverPhotoUrl,
                                 @Query("albumId") String albumId,
                                 @Query("highSongUrl") String highSongUrl,
                                 @Query("songName") String songName,
                                 @Query("songIntroduction") String songIntroduction);
    /**
     * 保存专辑接口。
     */
    @POST("saveAlbum")
    Call<GetReturnInfo> saveAlbum(@Query("userNum") String userNum,
                                  @Query("albumIntroduction") String albumIntroduction,
                                  @Query("albumName") String albumName,
                                  @Query("albumPhotoUrl") String albumPhotoUrl,
                                  @Query("albumFrom") String albumFrom,
                                  @Query("coverPhotoUrl") String coverPhotoUrl,
                                  @Query("highSongUrl") String highSongUrl,
                                  @Query("songName") String songName);
}
