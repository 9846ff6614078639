package com.teltavik.bookreader.net.http

/**
 * Each mode becomes a value of the CacheEngine.KEY_CACHE request header.
 */
enum class CacheMode {
    // 仅网络
    NO_CACHE,

    // 与网络一样，不过可以保存数据
    NET_AND_SAVE,

    // 先缓存再网络 如果有缓存 更新缓存并返回缓存数据，否则返回网络最新数据
    CACHE_NET_DISTINCT
}
