/*
 * Bank card query reply; bankCardsSupport has no setter and is filled by reflection.
 */
package com.ralsadex.hyt.unionpay.plugin.data.response;

/** 银行卡查询应答 */
public class BankCardsResponse extends BaseResult {

    private String bankCardsSupport;

    public String getBankCardsSupport() { return bankCardsSupport; }
}
