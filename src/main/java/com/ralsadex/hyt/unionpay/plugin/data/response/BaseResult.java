/*
 * Base reply type. Extending PaymentRequest lets the reflection converter fill the echoed request
 * fields as well as respCode and respDesc. PayRequestTask treats respCode "0000" as success.
 */
package com.ralsadex.hyt.unionpay.plugin.data.response;

import com.ralsadex.hyt.unionpay.plugin.data.request.PaymentRequest;

/** 应答：回显请求字段，另有应答码与描述 */
public class BaseResult extends PaymentRequest {

    private String respCode;
    private String respDesc;

    public String getRespCode() { return respCode; }
    public void setRespCode(String respCode) { this.respCode = respCode; }
    public String getRespDesc() { return respDesc; }
    public void setRespDesc(String respDesc) { this.respDesc = respDesc; }
}
