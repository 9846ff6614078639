/*
 * User profile; email and nickname are mutable, photo and userId fixed.
 */
package com.teltavik.bookreader.bean

class UserBean(
    val photo: String?,
    val userId: String?,
    var email: String?,
    var nickname: String?
)
