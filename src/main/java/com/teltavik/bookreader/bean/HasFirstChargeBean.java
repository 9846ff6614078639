/*
 * A response type whose payload, through BaseResponse, is an Integer; it adds no members.
 */
package com.teltavik.bookreader.bean;

import com.teltavik.bookreader.bean.res.BaseResponse;

public class HasFirstChargeBean extends BaseResponse<Integer> {
}
