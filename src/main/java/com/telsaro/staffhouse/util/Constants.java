package com.telsaro.staffhouse.util;

import com.telsaro.staffhouse.R;

/**
 * 常量等存放地
 */

public interface Constants {

    /**
     * 基础地址
     */
    public static final String BASE_API_ADDRESS = "http://staffhouse.example"; //生产系统运行环境

    /**
     * 图片上传地址
     */
    public static final String IMG_ADDRESS = BASE_API_ADDRESS + "/fileupload/";
    /**
     * 推送默认图片
     */
    public static final String DEF_IMG = R.drawable.push_img + "";

    /**
     * 刷新token：
     * 请求状态编码
     */
    public static final String REFRESH_TOKEN = "REFRESHTOKEN";
    /**
     * App异常代码
     */
    public static final int RUN_EXCEPTION_EVENT = 0;

    /**
     * 请求成功
     */
    public static final int ERROR_CODE_SUCCESS = 0;

    /**
     * 从系统相册中选择照片
     */
    public static final int IMAGE_SELECT = 101;

    /**
     * 推送中选择照片
     */
    public static final int PUSH_IMAGE_SELECT = 10044;

    /**
     * Token 失效
     */
    public static final int TOKEN_INVALID = 100010;

    /**
     * 已登出
     */
    public static final int LOG_OFF = 10013;


    /**
     * 任务列表
     */
    /**
     * 分销员电话请求Codede
     */
    public static final int DISTRIBUTOR = 20000;
    /**
     * 分销员确认服务请求Code
     */
    public static final int CONFIRMATION_SERVICE = 20003;
    /**
     * 详情Code
     */
    public static final int DETAIL = 20001;
    /**
     * 骑手详情Code
     */
    public static final int RIDER_DETAIL = 20002;
    /**
     * 分销员确认服务信息
     */
    public static final int CONFIRMATION_UN_SERVICE = 20005;
    /**
     * 骑手确认服务信息
     */
    public static final int RIDER_UN_DETAIL = 20004;
    /**
     * 骑手汇总详情
     */
    public static final int RIDER_TOTAL_DETAIL = 20006;
    /**
     * 汇总查询页面详情
     */
    public static final int TOTAL_DETAIL = 20007;
    /**
     * 接单详情订单
     */
    public static final int RECEIVE_DETAIL = 20008;
    /**
     * 本人查询订单状态等详情
     */
    public static final int SELF_DETAIL = 20009;
    /**
     * 确认就餐
     */
    public static final int CONFIRM_EAT = 20010;
    /**
     * 接单详情骑手联系方式及收货地址
     */
    public static final int RECEIVE_CALL_PHONE = 20011;
    /**
     * 任务列表骑手联系方式及收货地址
     */
    public static final int TOTAL_CALL_PHONE = 20012;
    /**
     * 汇总查询骑手联系方式
     */
    public static final int TOTAL_DIS_CALL_PHONE = 20013;
    /**
     * 查询订单骑手状态
     */
    public static final int RECORD_CALL_PHONE = 20014;
    /**
     * 自助取餐骑手联系方式
     */
    public static final int SELF_CALL_PHONE = 20015;
    /**
     * 任务列表主页面详情
     */
    public static final int CHOICETYPE = 20016;
    /**
     * 分销员接单列表
     */
    public static final int RECEIVE_ORDER = 20017;
    /**
     * 分销员汇总订单跟踪
     */
    public static final int TOTAL_ORDER_TRACK = 20018;
    /**
     * 分销员接单跟踪
     */
    public static final int RECEIVE_ORDER_TRACK = 20019;
    /**
     * 确认取餐跟踪
     */
    public static final int RECORD_ORDER_TRACK = 20020;
    /**
     * 自助取餐跟踪
     */
    public static final int SELF_ORDER_TRACK = 20021;
    /**
     * 骑手接餐骑手联系方式
     */
    public static final int RIDER_TAKE_CALL_PHONE = 20022;
    /**
     * 骑手送达骑手联系方式
     */
    public static final int RIDER_GIVE_CALL_PHONE = 20023;
    /**
     * 骑手汇总接餐骑手联系方式
     */
    public static final int RIDER_TOTAL_TAKE_CALL_PHONE = 20024;
    /**
     * 骑手汇总送达骑手联系方式
     */
    public static final int RIDER_TOTAL_GIVE_CALL_PHONE = 20025;
    /**
     * 骑手未上班接餐骑手联系方式
     */
    public static final int RIDER_UN_TAKE_CALL_PHONE = 20026;
    /**
     * 骑手未上班送达骑手联系方式
     */
    public static final int RIDER_UN_GIVE_CALL_PHONE = 20027;
    /**
     * 骑手有订单接单跟踪
     */
    public static final int RIDER_TRACK = 20028;
    /**
     * 骑手汇总跟踪
     */
    public static final int RIDER_TOTAL_TRACK = 20029;
    /**
     * 骑手未上班订单跟踪
     */
    public static final int RIDER_UN_TRACK = 20030;

    /**
     * 推送业务类型编码
     */
    public static final int ORDER_UPDATE = 20031;

    /**
     * 最新版本更新
     */
    public static final int UPDATE = 20032;

    /**
     * 推送订单消息
     */
    public static final int TOTAL_DISTRIBUTOR = 20033;

    /**
     * 语音播报
     */
    public static final int SPEAK_RECEIVING_ORDER = 20034;

    /**
     * 前台搜索时间
     */
    public static final int SEARCHTIME = 20035;

    /**
     * 后台搜索时间
     */
    public static final int RIDERSEARCHTIME = 20036;
    /**
     * 来自推送过来的数据
     */
    public static final int FROMPUSH = 20037;

    /**
     * APP退出
     */
    public static final int APP_EXIT = 100086;
}
