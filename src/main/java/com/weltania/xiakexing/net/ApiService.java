/*
 * Declares the app's HTTP endpoints for Retrofit, which builds the implementation; ApiPostJpushId
 * reaches it through Api.getInstance().service. Each method maps to one request and returns an
 * RxJava 1 Observable of a response model. Nothing is sent until a subscriber attaches, and each
 * subscription repeats the request. Callers pass request values as a map, choose threads
 * themselves with subscribeOn and observeOn, and read success or failure from the returned model.
 */
package com.weltania.xiakexing.net;

import com.weltania.baselibrary.base.BaseModel;
import com.weltania.xiakexing.model.BaseDetailModel;
import com.weltania.xiakexing.model.CancelTradeModel;
import com.weltania.xiakexing.model.CommentModel;
import com.weltania.xiakexing.model.FileUploadModel;
import com.weltania.xiakexing.model.GuideProjectListModel;
import com.weltania.xiakexing.model.HomeModel;
import com.weltania.xiakexing.model.HotFindModel;
import com.weltania.xiakexing.model.InOrderModel;
import com.weltania.xiakexing.model.IsCollectModel;
import com.weltania.xiakexing.model.MyCollectModel;
import com.weltania.xiakexing.model.MyMsgModel;
import com.weltania.xiakexing.model.NoDataModel;
import com.weltania.xiakexing.model.OrderOnListModel;
import com.weltania.xiakexing.model.OrderPayModel;
import com.weltania.xiakexing.model.PaymentListModel;
import com.weltania.xiakexing.model.SetPraiseModel;
import com.weltania.xiakexing.model.UserModel;
import com.weltania.xiakexing.model.VersionModel;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;

import rx.Observable;

public interface ApiService {

    /**
     * A path without a leading slash is resolved against the base URL of the Retrofit instance and
     * appended to that URL's path; with a leading slash it would replace the base path instead.
     */
    @GET("api/VersionNumber/GetVersionNumber")
    Observable<BaseModel> checkVersion(@QueryMap HashMap<String, String> map);

    /**
     * An absolute URL in the annotation replaces the base URL for this call only, so getWeather
     * and getMovie go to other hosts than the rest; both parse the reply as a generic BaseModel.
     */
    @GET("http://apis.baidu.com/apistore/weatherservice/recentweathers")
    Observable<BaseModel> getWeather(@QueryMap HashMap<String, String> map);


    @GET("http://api.douban.com/v2/movie/top250")
    Observable<BaseModel> getMovie(@QueryMap HashMap<String, String> map);

    @POST("tourApp/login")
    Observable<UserModel> login(@QueryMap Map<String, String> params);
    //home page
    @GET("tourApp/discovery")
    Observable<HomeModel> getHomeData(@QueryMap HashMap<String, String> params);

    //hotfind page
    @GET("tourApp/moreDiscovery")
    Observable<HotFindModel> getHotFind(@QueryMap Map<String, String> params);


    //detail
    @GET("tourApp/projectDetail")
    Observable<BaseDetailModel> getDetailData(@QueryMap Map<String,String> params);
    //订单详情
    @GET("tourApp/guideTradeDetail")
    Observable<OrderOnListModel> getOrderDetail(@QueryMap Map<String,String> params);
    //下单
    @GET("tourApp/submitTrade")
    Observable<OrderOnListModel> confirmOrder(@QueryMap Map<String,String> params);
    //修改电话号码
    @GET("tourApp/modifyPhonenum")
    Observable<UserModel> updatePhoneNum(@QueryMap Map<String,String> params);
    //获取验证码接口
    @GET("tourApp/getAuthcode")
    Observable<NoDataModel> checkPhoneNum(@QueryMap Map<String,String> params);
    //修改邮箱接口
    @POST("tourApp/emailAuth")
    Observable<NoDataModel> bindEmail(@QueryMap Map<String,String> params);
    //同行人认证接口
    @GET("tourApp/identityAuth")
    Observable<UserModel> editAuthName(@QueryMap Map<String,String> params);
    //修改个人信息接口
    @GET("tourApp/updateUserInfo")
    Observable<UserModel> editUserInfo(@QueryMap Map<String,String> params);
    //用户收藏模块的请求数据的接口
    @GET("tourApp/collect")
    Observable<NoDataModel> setCollect(@QueryMap Map<String,String> params);
    //  用户是否收藏
    @GET("tourApp/isCollect")
    Observable<IsCollectModel> getCollect(@QueryMap Map<String,String> params);
    //  用户我的收藏
    @GET("tourApp/myCollect")
    Observable<MyCollectModel> getMyCollect(@QueryMap Map<String,String> params);
    //用户点赞的模块的接口
    @GET("tourApp/support")
    Observable<SetPraiseModel> setSupport(@QueryMap Map<String,String> params);
    //注册模块的接口
    @POST("tourApp/regist")
    Observable<UserModel> register(@QueryMap Map<String,String> params);
    //登录模块邮箱找密码的接口
    @POST("tourApp/findPassByEmail")
    Observable<UserModel> findPwdByEmail(@QueryMap Map<String,String> params);
    //登录模块手机号码找密码的接口
    @POST("tourApp/findPassByPhonenum")
    Observable<UserModel> findPwdByPhone(@QueryMap Map<String,String> params);
    //文件上传
    @Multipart
    @POST("tourApp/uploadPic")
    Observable<FileUploadModel> uploadFile(
            @PartMap Map<String, RequestBody> params,
            @Part("files") MultipartBody file
    );
    //订单模块的订单获取的接口--------------------------
    @GET("tourApp/myTrade")
    Observable<InOrderModel> getOrderData(@QueryMap Map<String,String> params);
    //下单模块获取支付方式接口
    @GET("tourApp/listPay")
    Observable<PaymentListModel> getListPay(@QueryMap Map<String,String> params);
    //设置默认支付接口
    @GET("tourApp/modifyDefaultPay")
    Observable<NoDataModel> setDefaultPayAccount(@QueryMap Map<String,String> params);
    //删除支付账户接口
    @GET("tourApp/removePay")
    Observable<NoDataModel> deletePayAccount(@QueryMap Map<String,String> params);
    //添加支付账户接口
    @GET("tourApp/completePay")
    Observable<UserModel> addPay(@QueryMap Map<String,String> params);
    //用户返回添加账号失败列表的接口
    @GET("tourApp/listPay")
    Observable<NoDataModel> addMorePay(@QueryMap Map<String,String> params);
    //意见反馈接口
    @GET("tourApp/saveFeelback")
    Observable<NoDataModel> feedback(@QueryMap Map<String,String> params);
    //用户退订的支持
    @GET("tourApp/cancelTrade")
    Observable<CancelTradeModel> cancelTrade(@QueryMap Map<String,String> params);
    //用户退订/取消订单接口
    @GET("aaaa/aaa")
    Observable<NoDataModel> finishOrder(@QueryMap Map<String,String> params);
    //用户点击消息的接口
    @GET("tourApp/readMessage")
    Observable<NoDataModel> userClick(@QueryMap Map<String,String> params);
    //用户消息获取的接口
    @GET("tourApp/listMessage")
    Observable<MyMsgModel> getMsg(@QueryMap Map<String,String> params);
    //评论的接口
    @GET("tourApp/writeComment")
    Observable<NoDataModel> comment(@QueryMap Map<String,String> params);
    //版本更新的接口
    @GET("tourApp/getVersion")
    Observable<VersionModel> getVersion(@QueryMap Map<String,String> params);
    //文件下载
    @GET("dddddd")
    @Streaming
    Observable<ResponseBody> download(@QueryMap Map<String,String> params);

    //注册成为向导的提交
    @GET("tourApp/completeInfoSubmit")
    Observable<NoDataModel> completeInfoSubmit(@QueryMap Map<String,String> params);

    //完成项目照片审核
    @GET("tourApp/completePic")
    Observable<UserModel> completePic(@QueryMap Map<String,String> params);

    //注册成为向导
    @GET("tourApp/completePersonInfo")
    Observable<UserModel> becomeGuideInfo(@QueryMap Map<String,String> params);

    //向导身份证图片提交
    @GET("tourApp/guideAuth")
    Observable<NoDataModel> setGuideIdentifyImg(@QueryMap Map<String,String> params);

    //向导项目状态上线接口
    @GET("tourApp/projectUp")
    Observable<NoDataModel> guideProjectUp(@QueryMap Map<String,String> params);

    //向导状态下线接口
    @GET("tourApp/projectDown")
    Observable<NoDataModel> guideProjectDown(@QueryMap Map<String,String> params);

    //退出登录接口
    @GET("tourApp/logout")
    Observable<NoDataModel> logout(@QueryMap Map<String,String> params);

    //提交推送注册id
    @POST("tourApp/submitPushFlag")
    Observable<NoDataModel> postJpushId(@QueryMap Map<String,String> params);

    //发现列表推荐向导
    @GET("tourApp/guideFilter")
    Observable<HotFindModel> getGuideList(@QueryMap Map<String,String> params);

    //我的评论列表
    @GET("tourApp/commentManage")
    Observable<CommentModel> commentManager(@QueryMap Map<String,String> params);

    //评论详情
    @GET("tourApp/moreComment")
    Observable<CommentModel> moreComment(@QueryMap Map<String,String> params);
    //下单支付的接口
    @GET("tourApp/placeOrder")
    Observable<OrderPayModel> payOrder(@QueryMap Map<String,String> params);
    //支付校验
    @GET("tourApp/payValidate")
    Observable<NoDataModel> payValidate(@QueryMap Map<String,String> params);
    //向导订单列表
    @GET("tourApp/guideMyTrade")
    Observable<InOrderModel> getGuideOrderData(@QueryMap Map<String,String> params);
    //向导项目管理
    @GET("tourApp/guideProject")
    Observable<GuideProjectListModel> getGuideProject(@QueryMap Map<String , String> map);
    //向导完成订单
    @GET("tourApp/orderComplete")
    Observable<NoDataModel> tripEnd(@QueryMap Map<String,String> params);
    //评论回复
    @GET("tourApp/saveReply")
    Observable<NoDataModel> replyComment(@QueryMap Map<String,String> params);
    //向导订单处理
    @GET("tourApp/guideDealTrade")
    Observable<NoDataModel> changeOrderStatus(@QueryMap Map<String,String> params);
}
