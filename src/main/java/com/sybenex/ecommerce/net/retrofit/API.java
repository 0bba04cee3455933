/*
 * Declares the shop server's endpoints for Retrofit. RetrofitClient.api(API.class) makes an
 * implementation, and each method returns a Call that the caller runs, for example with enqueue,
 * as NotificationReceivedHandler does for getMessage. No path has a leading slash, so each
 * resolves under the base URL read from server_url. Answers arrive as JSON that Gson turns into
 * ResponseObj for one model or ResponseList for a list, and callers check success before reading
 * the model.
 */
package com.sybenex.ecommerce.net.retrofit;

import com.sybenex.ecommerce.bean.WeixinSdkParamsModel;
import com.sybenex.ecommerce.net.req.AddFeedbackReq;
import com.sybenex.ecommerce.net.req.AddShoppingCartReq;
import com.sybenex.ecommerce.net.req.ChangePassWordReq;
import com.sybenex.ecommerce.net.req.ChargeReq;
import com.sybenex.ecommerce.net.req.CheckStockReq;
import com.sybenex.ecommerce.net.req.ContactReq;
import com.sybenex.ecommerce.net.req.CreateOrderReq;
import com.sybenex.ecommerce.net.req.DefaultAddressReq;
import com.sybenex.ecommerce.net.req.DelAddressBookReq;
import com.sybenex.ecommerce.net.req.DelShoppingCartReq;
import com.sybenex.ecommerce.net.req.ExChangeShoppingCardReq;
import com.sybenex.ecommerce.net.req.GetAddressBookByIdReq;
import com.sybenex.ecommerce.net.req.GetAddressBookReq;
import com.sybenex.ecommerce.net.req.GetCommodityReq;
import com.sybenex.ecommerce.net.req.GetCommoditySpecReq;
import com.sybenex.ecommerce.net.req.GetMessageReq;
import com.sybenex.ecommerce.net.req.GetOrderDetailReq;
import com.sybenex.ecommerce.net.req.GetOrderListReq;
import com.sybenex.ecommerce.net.req.GetShoppingCardReq;
import com.sybenex.ecommerce.net.req.GetShoppingCartReq;
import com.sybenex.ecommerce.net.req.GetShoppingCartSum;
import com.sybenex.ecommerce.net.req.LoginReq;
import com.sybenex.ecommerce.net.req.QueryCommodityReq;
import com.sybenex.ecommerce.net.req.QueryOrderStatusReq;
import com.sybenex.ecommerce.net.req.ReadMessageReq;
import com.sybenex.ecommerce.net.req.RegisterReq;
import com.sybenex.ecommerce.net.req.RemoveOrderReq;
import com.sybenex.ecommerce.net.req.RoyalPayReq;
import com.sybenex.ecommerce.net.req.SaveAddressBookReq;
import com.sybenex.ecommerce.net.req.SendMessageReq;
import com.sybenex.ecommerce.net.req.SetOrderPayReq;
import com.sybenex.ecommerce.net.req.ShipRemindReq;
import com.sybenex.ecommerce.net.resp.Address;
import com.sybenex.ecommerce.net.resp.CommodityWithSpecsResp;
import com.sybenex.ecommerce.net.resp.CreateOrderResp;
import com.sybenex.ecommerce.net.resp.GetClassify;
import com.sybenex.ecommerce.net.resp.GetCommodityResp;
import com.sybenex.ecommerce.net.resp.GetMessageResp;
import com.sybenex.ecommerce.net.resp.GetOrderCodeResp;
import com.sybenex.ecommerce.net.resp.GetOrderDetailResp;
import com.sybenex.ecommerce.net.resp.GetOrderListResp;
import com.sybenex.ecommerce.net.resp.GetPosterResp;
import com.sybenex.ecommerce.net.resp.GetShoppingCardResp;
import com.sybenex.ecommerce.net.resp.GetShoppingCartResp;
import com.sybenex.ecommerce.net.resp.LoginResp;
import com.sybenex.ecommerce.net.resp.ResponseList;
import com.sybenex.ecommerce.net.resp.ResponseObj;
import com.sybenex.ecommerce.net.resp.RoyalPayResp;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The shop server's calls. Every one is a POST of the request bean as JSON.
 */
public interface API {

    @POST("Api/Login")
    Call<ResponseObj<LoginResp>> login(@Body LoginReq req);

    /**
     * A bare ResponseObj leaves the model untyped, so Gson reads any model as a plain value or map
     * and only success and message come typed.
     */
    @POST("Api/SendMessage")
    Call<ResponseObj> sendMessage(@Body SendMessageReq req);

    @POST("Api/Register")
    Call<ResponseObj> register(@Body RegisterReq req);

    @POST("Api/ChangePassWord")
    Call<ResponseObj> changePassWord(@Body ChangePassWordReq req);

    @POST("Api/GetPoster")
    Call<ResponseList<GetPosterResp>> getPoster();

    /**
     * The groups come as GetClassify items, and no body is sent.
     */
    @POST("Api/GetGroup")
    Call<ResponseList<GetClassify>> getGroup();

    /**
     * Same product shape as getCommodity and queryCommodity, with no request body.
     */
    @POST("Api/GetSpecial")
    Call<ResponseList<GetCommodityResp>> getSpecial();

    /**
     * The request picks group, page and order, and one call answers one page.
     */
    @POST("Api/GetCommodity")
    Call<ResponseList<GetCommodityResp>> getCommodity(@Body GetCommodityReq req);

    /**
     * Answers the same GetCommodityResp list as getCommodity, but the page values go out as JSON
     * strings.
     */
    @POST("Api/QueryCommodity")
    Call<ResponseList<GetCommodityResp>> queryCommodity(@Body QueryCommodityReq req);

    /** The product with its specs. */
    @POST("Api/GetCommoditySpec")
    Call<ResponseObj<CommodityWithSpecsResp>> getCommoditySpec(@Body GetCommoditySpecReq req);

    /** The stock of one spec. */
    @POST("Api/CheckStock")
    Call<ResponseObj<Integer>> checkStock(@Body CheckStockReq req);

    /**
     * One GetShoppingCartResp per category, each holding its lines in Commoditys.
     */
    @POST("Api/GetShoppingCart")
    Call<ResponseList<GetShoppingCartResp>> getShoppingCart(@Body GetShoppingCartReq req);

    /** Num is a change of quantity: "2" adds two, "-1" takes one away. */
    @POST("Api/AddShoppingCart")
    Call<ResponseObj> addShoppingCart(@Body AddShoppingCartReq req);

    /** Id may hold several cart line ids joined with commas. */
    @POST("Api/DelShoppingCart")
    Call<ResponseObj> delShoppingCart(@Body DelShoppingCartReq req);

    /** The number of pieces in the cart. */
    @POST("Api/GetShoppingCartSum")
    Call<ResponseObj<Integer>> getShoppingCartSum(@Body GetShoppingCartSum req);

    /** Type "1": the user's cards; "2": those usable for an order now. */
    @POST("Api/GetShoppingCard")
    Call<ResponseList<GetShoppingCardResp>> getShoppingCard(@Body GetShoppingCardReq req);

    /**
     * Takes ExChangeShoppingCardReq and answers no typed model; getShoppingCard lists the cards
     * afterwards.
     */
    @POST("Api/ExChangeShoppingCard")
    Call<ResponseObj> exChangeShoppingCard(@Body ExChangeShoppingCardReq req);

    /**
     * All addresses the request selects, as a list; getAddressBookById below answers a single
     * Address.
     */
    @POST("Api/GetAddressBook")
    Call<ResponseList<Address>> getAddressBook(@Body GetAddressBookReq req);

    @POST("Api/GetAddressBookById")
    Call<ResponseObj<Address>> getAddressBookById(@Body GetAddressBookByIdReq req);

    @POST("Api/SaveAddressBook")
    Call<ResponseObj> saveAddressBook(@Body SaveAddressBookReq req);

    @POST("Api/DelAddressBook")
    Call<ResponseObj> delAddressBook(@Body DelAddressBookReq req);

    @POST("Api/DefaultAddress")
    Call<ResponseObj> defaultAddress(@Body DefaultAddressReq req);

    /**
     * Sends no body, and the code comes back in GetOrderCodeResp.
     */
    @POST("Api/GetOrderCode")
    Call<ResponseObj<GetOrderCodeResp>> getOrderCode();

    /**
     * Unlike removeOrder and shipRemind, this order call answers a typed model, CreateOrderResp.
     */
    @POST("Api/CreateOrder")
    Call<ResponseObj<CreateOrderResp>> createOrder(@Body CreateOrderReq req);

    @POST("Api/GetOrderList")
    Call<ResponseList<GetOrderListResp>> getOrderList(@Body GetOrderListReq req);

    /**
     * Answers a list, unlike the single-object calls around it.
     */
    @POST("Api/GetOrderDetail")
    Call<ResponseList<GetOrderDetailResp>> getOrderDetail(@Body GetOrderDetailReq req);

    @POST("Api/RemoveOrder")
    Call<ResponseObj> removeOrder(@Body RemoveOrderReq req);

    @POST("Api/ShipRemind")
    Call<ResponseObj> shipRemind(@Body ShipRemindReq req);

    /** The courier's phone number. */
    @POST("Api/Contact")
    Call<ResponseObj<String>> contact(@Body ContactReq req);

    /** Answers the order id to pay. */
    @POST("Api/SetOrderPay")
    Call<ResponseObj<String>> SetOrderPay(@Body SetOrderPayReq req);

    /** Answers the order's status, "1" while unpaid. */
    @POST("Api/QueryOrderStaus")
    Call<ResponseObj<String>> QueryOrderStaus(@Body QueryOrderStatusReq req);

    /**
     * The answer has no typed model, so only its success and message tell how the card charge
     * went.
     */
    @POST("Api/Charge")
    Call<ResponseObj> charge(@Body ChargeReq req);

    /**
     * The Alipay order string comes back as the one text field of RoyalPayResp.
     */
    @POST("Api/RoyalPay")
    Call<ResponseObj<RoyalPayResp>> RoyalPay(@Body RoyalPayReq req);

    /**
     * Takes the same RoyalPayReq as RoyalPay, but answers WeixinSdkParamsModel, whose sdk_params
     * is an object of six fields rather than a string.
     */
    @POST("Api/WeiXinPay")
    Call<ResponseObj<WeixinSdkParamsModel>> weiXinPay(@Body RoyalPayReq req);

    @POST("Api/AddFeedback")
    Call<ResponseObj> addFeedback(@Body AddFeedbackReq req);

    /** Staus "1" marks an unread message. */
    @POST("Api/GetMessage")
    Call<ResponseList<GetMessageResp>> getMessage(@Body GetMessageReq req);

    @POST("Api/ReadMessage")
    Call<ResponseObj> readMessage(@Body ReadMessageReq req);
}
