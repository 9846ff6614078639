package com.teltavik.bookreader.event

/**
 * 事件页面
 */
enum class Page {

    /**
     * 系统页面
     */
    system,

    /**
     * 书籍页
     */
    book,

    /**
     * 我喜欢页
     */
    favorite,

    /**
     * 阅读页
     */
    chapter,

    /**
     * 充值页
     */
    top_up,

    /**
     * 书架页
     */
    library,

    /**
     * 发现页
     */
    discover,

    /**
     * 搜索页
     */
    search,

    /**
     * 分享
     */
    share,

    /**
     * 个人页
     */
    profile,

    /**
     * 错误页
     */
    error,

    /**
     * 登录
     */
    login,

    /**
     * 故事页
     */
    story_page,

    /**
     * 账号
     */
    account,

    /**
     * 事件
     */
    events,

    /**
     * 深链
     */
    deeplink,

    /**
     * 下载
     */
    download,
}
