/*
 * A BaseResponse specialised to carry a ReadTimeActiveStatusBean payload; it declares no members
 * of its own.
 */
package com.teltavik.bookreader.bean.res;

import com.teltavik.bookreader.bean.ReadTimeActiveStatusBean;

public class ReadTimeActiveStatusResponse extends BaseResponse<ReadTimeActiveStatusBean> {
}
