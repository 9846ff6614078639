/*
 * Validates email and password input given as text or as an EditText, whose text is trimmed first.
 * The email check matches the whole string against one pattern, while the password check counts
 * character classes within a length range. Null or empty input is always rejected.
 */
package com.teltavik.bookreader.util

import android.widget.EditText
import java.util.regex.Pattern

/**
 * The private constructor prevents instances, so callers use the companion functions.
 */
class RegExUtils private constructor() {

    companion object {

        /**
         * 邮箱
         */
        private const val EMAIL_P_S = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}"

        /**
         * 邮箱
         */
        fun isEmailValid(edit: CharSequence?): Boolean {
            return isValid(EMAIL_P_S, edit)
        }

        fun isEmailValid(editText: EditText?): Boolean {
            return isEmailValid(editText?.text?.trim())
        }

        fun isPwdValid(edit: CharSequence?): Boolean {
            return isPwdValidNew(edit)
        }

        fun isPwdValid(editText: EditText?): Boolean {
            return isPwdValid(editText?.text?.trim())
        }

        /**
         * 新密码规则
         * 【密码不少于8位，不多于16位】【复杂度要求：必须包含以下4种条件中的3种或以上：字母大写、字母小写、数字、特殊字符】
         */
        private fun isPwdValidNew(edit: CharSequence?): Boolean {
            var isValid = false
            edit?.toString()?.let {
                // Both bounds are inclusive, so 8 or 16 characters pass and 7 or 17 fail.
                if (it.length in 8..16) {
                    var count = 0
                    val numPattern = Pattern.compile("[\\d]+")
                    // Each class is tested with find(), so one matching character anywhere adds 1,
                    // giving a count from 0 to 4.
                    if (numPattern.matcher(it).find()) count++
                    val upCharPattern = Pattern.compile("[A-Z]+")
                    if (upCharPattern.matcher(it).find()) count++
                    val lowCharPattern = Pattern.compile("[a-z]+")
                    if (lowCharPattern.matcher(it).find()) count++
                    val specialCharPattern = Pattern.compile("[!@#\$%^|_\\-+=:;,?'\"~{}\\[\\]()*&<>./\\\\]+")
                    if (specialCharPattern.matcher(it).find()) count++
                    if (count >= 3) {
                        // Three of the four classes are enough: "abcdEF12" scores 3 and passes,
                        // while "abcdefg1" scores 2 and fails. Spaces and other unlisted
                        // characters count toward length only.
                        isValid = true
                    }
                }
            }
            return isValid
        }

        private fun isValid(pattenString: String, edit: CharSequence?): Boolean {
            var isValid = false
            edit?.let {
                if (it.isNotEmpty()) {
                    val pattern = Pattern.compile(pattenString)
                    val matcher = pattern.matcher(it)
                    isValid = matcher.matches()
                }
            }
            return isValid
        }
    }
}
