/*
 * Collects the server endpoints as public static strings. Most of them are the configurable base
 * url plus a directory such as "appHome/", and several distinct fields hold equal values.
 * RetrofitUtil receives these directory values as Retrofit base URLs; LoginUtil, for example, uses
 * register_url. The third-party addresses are fixed and do not depend on the base.
 */
package com.evnovex.demo.changpiandian.url;

public class NetUrl {
    public static String url = System.getProperty("musicapp.url", "http://app-server.example/musicApp/");//根url

    /**
     * Static fields are initialized in textual order, so each of these copies url as it is at that
     * moment. Reassigning url later leaves every derived field unchanged. Equal values are common:
     * register_url, forgetpwd_url and change_userinfo_url all end in "appUser/".
     */
    public static String  register_url=url+"appUser/";//登录接口
    public static String  shouye_url=url+"appHome/";//首页-轮播图接口
    public static String  banner_url=url+"appHome/";//首页点击跳转接口
    public static String  collections_url=url+"appCollection/";//收藏接口
    public static String  myorders_url=url+"appBuy/";//获取购买记录
    public static String  works_album_url=url+"appUpload/";//作品->专辑作品
    public static String  works_song_url=url+"appUpload/";//作品->单曲作品
    public static String singer_join_url=url+"appUser/";//申请入驻接口
    public static String search_url=url+"appSearch/";//搜索
    public static String hotalbum_more_url=url+"appHome/";//获取专辑详情
    public static String hotmusicman_url=url+"appHome/";//获取热门音乐人的数据
    public static String hotsinger_url=url+"appHome/";//获取热门歌手
    public static String ranking_url=url+"appRanking/";//获取排行榜
    public static String forgetpwd_url=url+"appUser/";//获取手机号
    public static String change_userinfo_url=url+"appUser/";//修改个人信息
    public static String saveBuyRecords_url=url+"appBuy/";//支付成功的保存接口
    public static String save_album_url=url+"appCollection/";//收藏专辑接口
    public static String save_song_url=url+"appCollection/";//收藏歌曲接口
    public static String upload_album_url=url+"appUpload/";//歌手  专辑上传
    public static String upload_song_url=url+"appUpload/";//歌手 歌曲上传
    public static String homephoto_url=url+"appHome/";//歌手  首页头图
    public static String albumdetail_url=url+"appHome/";//获取专辑的详细信息
    public static String datefans_url= url+ "appHome/";//粉丝日期
    public static String fans_url= url+ "appHome/";//粉丝列表
    public static String userinfo_url= url+ "appHome/";//用户个人信息
    public static String albumcommand_url=url+"appComment/";//获取专辑评论
    public static String songcommand_url=url+"appComment/";//获取歌曲评论
    public static String send_albumcommand_url=url+"appComment/";//新增专辑评论
    public static String send_songcommand_url=url+"appComment/";//新增单曲评论
    public static String del_albumcommand_url=url+"appComment/";//删除专辑评论
    public static String del_songcommand_url=url+"appComment/";//删除歌曲评论
    public static String bar_url=url+"appBar/";//发现
    public static String getmsg_url=url+"appPush/";//获取消息
    public static String getbuyrecords_url=url+"appBuy/";//获取购买接口
    public static String change_price=url+"appUpload/";//修改价格
    public static String hotwords=url+"appSearch/";//获取热门搜索


    /**
     * These download paths have no trailing slash, unlike the "appX/" bases, so Retrofit's baseUrl
     * would reject them.
     */
    public static String  policy_url=url+"download/privacy-policy";//隐私政策跳转
    public static String agreement_url=url+"download/user-service-agreemen";//用户协议跳转

    public static String join_us_url=url+"download/jion-us";//加入我们
    public static String feedback_url=url+"appFeedBack/";//意见反馈

    public static String showshare_url=url+"appShare/";//是否显示分享
    public static String getshareurl_url=url+"appShare/";//获取分享链接


    public static String agree_url=url+"appComment/";//点赞




    public static String alipay_orderinfo=url+"appPay/";//支付宝支付订单信息通道
    public static String createAlipay=url+"appPay/";//创建一个支付订单
    public static String GET_VIP_LIST=url+"appBuy/";//获取VIP列表


    /**
     * These bases ignore url and keep their fixed hosts whatever musicapp.url is set to.
     */
    public static String WxAuth="https://api.weixin.qq.com/sns/oauth2/";//获取微信原始凭据
    public static String WxAuthInfo="https://api.weixin.qq.com/sns/";//获取微信原始信息

    public static String WB_USER_INFO="https://api.weibo.com/2/users/";//获取微博用户信息
    public static String GET_QQ_USER_INFO="https://graph.qq.com/user/";//获取qq用户信息


    public static String WX_PAY=url+"AppWxiPay/";//微信支付 获取信息
    public static String UPDATA_WXIN=url+"AppWxiPay/";//更新交易记录

    public static String SAVE_RECORRD=url+"appListern/";//保存播放记录


}
