/*
 * Declares the Retrofit endpoints for the shop side and the delivery side of an order service.
 * Every method is a POST that sends the Token and TokenKey headers, passes its other arguments as
 * URL query parameters with no body, and returns an RxJava Observable of ModRoot. Paths begin with
 * a slash, so Retrofit resolves them from the root of the base URL and drops any path that the
 * base URL carries. Retrofit leaves out any query parameter whose value is null.
 */
package com.telsaro.staffhouse.net;

import com.telsaro.staffhouse.model.ModRoot;

import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Paging differs between the lists: shopOrderList sends pageNum and pageSize as strings, while
 * distriButorlist sends ints under pageNumber and pageSize and maps its deliveryType and orderTime
 * arguments to distriStatus and orderDate. The returned Observables are cold, so no request goes
 * out until something subscribes.
 */
public interface ReqApi {
    //------------ 商家专属 --------

    //获取对应的店铺名称
    @POST("/api/food/orderInfo/getUserShop")
    Observable<ModRoot> getUserShop(@Header("Token") String token,
                                    @Header("TokenKey") String tokenKey);

    //店铺订单列表
    @POST("/api/food/orderInfo/shopOrderList")
    Observable<ModRoot> shopOrderList(@Header("Token") String token,
                                      @Header("TokenKey") String tokenKey,
                                      @Query("deliveryType") String type,
                                      @Query("orderStatus") String status,
                                      @Query("orderTime") String orderTime,
                                      @Query("pageNum") String pageNum,
                                      @Query("pageSize") String pageSize,
                                      @Query("shopId") String shopId);

    //订单详情
    @POST("/api/food/orderInfo/get")
    Observable<ModRoot> get(@Header("Token") String token,
                            @Header("TokenKey") String tokenKey,
                            @Query("id") String id);

    //接单
    @POST("/api/food/orderInfo/receivingOrders")
    Observable<ModRoot> receivingOrders(@Header("Token") String token,
                                        @Header("TokenKey") String tokenKey,
                                        @Query("id") String id,
                                        @Query("shopId") String shopId);


    /**
     * Sends the shop id and the order id, with the Java parameter orderId going out under the
     * query key id, not orderId.
     */
    @POST("/api/food/orderInfo/shopConfirmed")
    Observable<ModRoot> shopConfirmed(@Header("Token") String token,
                                      @Header("TokenKey") String tokenKey,
                                      @Query("shopId") String shopId,
                                      @Query("id") String orderId);

    /**
     * The name argument is sent as deliveryUser, together with the order id and the shop id.
     */
    @POST("/api/food/orderInfo/assignDistributor")
    Observable<ModRoot> assignDistributor(@Header("Token") String token,
                                          @Header("TokenKey") String tokenKey,
                                          @Query("deliveryUser") String name,
                                          @Query("id") String id,
                                          @Query("shopId") String shopId);

    //获取配送员
    @POST("/api/food/shopDistributor/list")
    Observable<ModRoot> distriButor(@Header("Token") String token,
                                    @Header("TokenKey") String tokenKey,
                                    @Query("search") String name);

    //其他接口
    //订单的日志
    @POST("/api/food/orderLog/getLogList")
    Observable<ModRoot> getLogList(@Header("Token") String token,
                                   @Header("TokenKey") String tokenKey,
                                   @Query("orderId") String orderId);


    //------------ 配送员专属 ----------------
    @POST("/api/food/distributorInfo/distriButorSend")
    Observable<ModRoot> distriButorSend(@Header("Token") String token,
                                        @Header("TokenKey") String tokenKey,
                                        @Query("orderId") String orderId,
                                        @Query("distriStatus") String distriStatus);


    //配送员订单列表
    @POST("/api/food/distributorInfo/distriButorlist")
    Observable<ModRoot> distriButorlist(@Header("Token") String token,
                                        @Header("TokenKey") String tokenKey,
                                        @Query("distriStatus") String deliveryType,
                                        @Query("orderDate") String orderTime,
                                        @Query("pageNumber") int pageNum,
                                        @Query("pageSize") int pageSize);

    /**
     * Unlike shopOrderStatistics, this sends no shop id, only the token headers and orderTime.
     */
    @POST("/api/food/distributorInfo/distriOrderStatistics")
    Observable<ModRoot> distriOrderStatistics(@Header("Token") String token,
                                              @Header("TokenKey") String tokenKey,
                                              @Query("orderTime") String orderTime);

    //首页统计数据
    @POST("/api/food/orderInfo/shopOrderStatistics")
    Observable<ModRoot> shopOrderStatistics(@Header("Token") String token,
                                            @Header("TokenKey") String tokenKey,
                                            @Query("shopId") String shopId,
                                            @Query("orderTime") String orderTime);
}
