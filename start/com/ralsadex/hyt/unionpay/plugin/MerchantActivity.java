/*
 * Receiving end of the plugin's return trip: when created, it prints the xml extra of the intent
 * that started it.
 */
package com.ralsadex.hyt.unionpay.plugin;

import android.app.Activity;
import android.os.Bundle;

/** 宿主（商户）一方：打印收到的 xml */
public class MerchantActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("[merchant] got xml: " + getIntent().getStringExtra("xml"));
    }
}
