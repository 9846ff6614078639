package com.teltavik.bookreader.event

/**
 * 事件行为
 */
enum class Action {

    /**
     * 启动页
     */
    start_up,

    /**
     * 离开
     */
    quit,

    /**
     * 卡片
     */
    card,

    /**
     * 详情页
     */
    story_page,

    /**
     * 阅读按钮
     */
    read_button,
    /**
     * Constants keep lowercase snake case, so name() gives the value exactly as written. Renaming
     * one changes that string.
     */
    button,

    /**
     * 换章
     */
    chapter,

    /**
     * 操作栏
     */
    tool_bar,

    /**
     * 退出按钮
     */
    quit_button,

    /**
     * 目录
     */
    catalog,

    /**
     * 入口，进入
     */
    entry,
    /**
     * ordinal() follows declaration order, so inserting a constant above this one shifts every
     * later ordinal.
     */
    display,

    /**
     * 回复
     */
    reply,

    /**
     * 发送
     */
    send,

    /**
     *  删除
     */
    delete,

    /**
     * 举报
     */
    report,


    /**
     * 付费墙
     */
    pay_wall,

    /**
     * 自动取消
     */
    auto_cancel,

    /**
     * 解锁按钮
     */
    unlock_button,

    /**
     * 充值页
     */
    top_up_page,

    /**
     * 支付按钮
     */
    pay_button,

    /**
     * 成功
     */
    success,

    /**
     * 失败
     */
    fail,

    /**
     * 帮助按钮
     */
    help_button,

    /**
     * 书架
     */
    library,

    /**
     * 管理按钮
     */
    manage,

    /**
     * 发现页
     */
    discover,

    /**
     * 搜索栏
     */
    search,

    /**
     * 搜索推荐
     */
    search_recom,

    /**
     * 搜索按钮
     */
    search_button,

    /**
     * 结果页
     */
    result,

    /**
     * 搜索结果结果卡
     */
    result_card,

    /**
     * 分享按钮
     */
    share_button,


    /**
     * 个人页
     */
    profile,

    /**
     * 错误页
     */
    error_page,

    /**
     * 重试按钮
     */
    retry_button,

    /**
     * 入口
     */
    entrance,

    /**
     * 登录页
     */
    login_page,

    /**
     * 登录按钮
     */
    login_button,

    /**
     * 注册页
     */
    signup_page,

    /**
     * 注册按钮
     */
    signup_button,


    /**
     * 入场前
     */
    before,

    /**
     * 入场后
     */
    after,

    /**
     * 延后
     */
    deferred,

    /**
     * 访问
     */
    access,

    /**
     * 阶段
     */
    stage,

    /**
     * 弹框
     */
    popup,
}
