/*
 * Wraps a server reply as an int status, a message text and a payload of type T, with constants
 * for the known status codes. Every instance field carries Gson's Expose, so a Gson set to skip
 * fields without Expose still maps all three. The static constants are never written out by Gson.
 */
package com.bralaren.entity;

import com.google.gson.annotations.Expose;

/**
 * The status constants run from 1 to 9, then 11, then 100 to 105; there is no constant for 10, so
 * a reply carrying 10 matches none of them.
 */
public class Message<T> {
    /**
     * 登录时间过期
     */
    public static final int LOGIN_TIME_OUT = 1;
    /**
     * 非法请求
     */
    public static final int ILLEGAL_REQUEST = 2;
    /**
     * 用户名或密码错误
     */
    public static final int USERNAME_OR_PASSWORD_ERROR = 3;
    /**
     * 业务处理成功
     */
    public static final int SUCCESSFUL_BUSINESS_PROCESSING = 4;
    /**
     * 业务处理失败
     */
    public static final int BUSINESS_PROCESSING_FAILED = 5;
    /**
     * 请求数据非法
     */
    public static final int REQUEST_DATA_ILLEGAL = 6;
    /**
     * 内部错误
     */
    public static final int AN_INTERNAL_ERROR = 7;
    /**
     * 最新版本
     */
    public static final int VERSION_NEW = 8;
    /**
     * 当前版本
     */
    public static final int VERSION_NOW = 9;
    /**
     * 会话过期
     */
    public static final int SESSION_TIME_OUT = 11;
    /**
     * 登录成功
     */
    public static final int LOGIN_SUCCESS = 100;
    /**
     * 表示扫描程序状态为程序处理异常
     */
    public static final int EXCEPTION = 101;
    /**
     * 表示扫描程序状态为成功
     */
    public static final int SUCCESS = 102;
    /**
     * 到货确认 存在单号，清单长度小于扫描长度
     */
    public static final int CONFIRM_LESS_WATCH = 103;
    /**
     * 到货确认 存在单号，清单长度大于扫描长度
     */
    public static final int CONFIRM_LESS_CLOSE = 104;
    /**
     * 到货确认 未开单
     */
    public static final int CONFIRM_NOT_OPEN = 105;

    /**
     * 状态
     */
    @Expose
    private int stauts;
    /**
     * 消息
     */
    @Expose
    private String msg;
    /**
     * 实体
     */
    @Expose
    private T data;

    /**
     * With Gson's default naming, the JSON key is the field name exactly as spelled, stauts, and
     * the getter follows that spelling.
     */
    public int getStauts() {
        return stauts;
    }

    public void setStauts(int stauts) {
        this.stauts = stauts;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * T is erased at runtime, so to get a typed payload Gson must be given the full parameterized
     * type, for example through a TypeToken; otherwise the data comes back as generic maps and
     * lists.
     */
    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
