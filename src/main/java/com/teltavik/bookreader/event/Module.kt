package com.teltavik.bookreader.event

/**
 * 事件模块
 */
enum class Module {

    /**
     * 默认
     */
    default,

    /**
     * 卡片
     */
    card,

    /**
     * 详情页
     */
    story_page,

    /**
     * 功能
     */
    function,

    /**
     * 评论区
     */
    comment,

    /**
     * 解锁部分
     */
    unlock,

    /**
     * 登录
     */
    login,

    /**
     * 注册
     */
    signup,

    /**
     * 每日签到
     */
    daily_awards,

    /**
     * 页面
     */
    page,

    /**
     * 访问
     */
    access,

    /**
     * 弹框
     */
    popup,
}
