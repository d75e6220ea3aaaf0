/*
 * Shared string constants used as storage and intent keys, plus the captcha page address.
 */
package com.ellero.appquery.commons

object Constants {

    //用于判断是否第一次启动app
    const val APP_FIRST = "isFirst"
    //用户uid
    const val USER_UID = "userUid"
    //用户手机号码
    const val USER_PHONE = "userPhone"
    //图片验证码
    const val IMAGE_CODE_URL = "https://ww.vendor.example/captcha.html"

    //资质商品id（intent参数）
    const val ZS_ID = "zs_id"
}
