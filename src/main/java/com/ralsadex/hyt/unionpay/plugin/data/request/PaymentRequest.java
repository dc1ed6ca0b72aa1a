/*
 * Request message whose own String fields are serialized to XML; convertXmlStringToObject fills
 * any object's String fields from an XML reply. Response classes extend it, so one reflection
 * routine covers both directions. Field names are the XML element names, so renaming a field
 * changes the message format.
 */
package com.ralsadex.hyt.unionpay.plugin.data.request;

import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/** 请求报文，兼作请求与应答的 XML 转换 */
public class PaymentRequest {

    private String application;
    private String merchantId;
    private String merchantOrderId;
    private String merchantOrderTime;
    private String sign;
    private String tradeNo;
    private String deviceId;
    private String osVersion;
    private String model;
    /** 银行卡查询类型："2" 银行卡清单，"1" 全部 */
    private String type;

    /**
     * XML 转对象：根元素下与字段同名的子元素文本填入 obj 的 String 字段
     *
     * @return obj
     */
    public Object convertXmlStringToObject(String xml, Object obj) {
        Map<String, String> values = new HashMap<>();
        try {
            Node root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml))).getDocumentElement();
            for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n.getNodeType() == Node.ELEMENT_NODE) {
                    // Text is kept untrimmed, and a repeated element keeps its last value.
                    values.put(n.getNodeName(), n.getTextContent());
                }
            }
            for (Field f : fields(obj)) {
                // Fields without a matching element keep their current value, and elements without
                // a matching field are ignored. For example,
                // <upay><respCode>0000</respCode><foo>x</foo></upay> sets respCode only.
                if (values.containsKey(f.getName())) {
                    f.set(obj, values.get(f.getName()));
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("XML 解析失败", e);
        }
        return obj;
    }

    /** 对象转 XML：根元素 upay，每个非空 String 字段一个子元素 */
    public String convertObjectToXmlString(Object obj) {
        // The declaration and the root element are fixed; the root name is always upay.
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><upay>");
        try {
            for (Field f : fields(obj)) {
                Object v = f.get(obj);
                // Null fields are left out, not written as empty elements.
                if (v != null) {
                    // Only &, < and > are escaped in element text.
                    String text = ((String) v).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
                    sb.append('<').append(f.getName()).append('>').append(text)
                            .append("</").append(f.getName()).append('>');
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return sb.append("</upay>").toString();
    }

    /** 类层次中的 String 字段，父类在前 */
    private static List<Field> fields(Object obj) {
        List<Field> list = new ArrayList<>();
        // Walks from the runtime class up to, but not including, Object, so response objects also
        // get the fields of BaseResult and PaymentRequest.
        for (Class<?> c = obj.getClass(); c != Object.class; c = c.getSuperclass()) {
            int i = 0;
            for (Field f : c.getDeclaredFields()) {
                // Static and non-String fields are skipped.
                if (f.getType() == String.class && !Modifier.isStatic(f.getModifiers())) {
                    // setAccessible lets the private fields be read and written.
                    f.setAccessible(true);
                    // i restarts at 0 for each class, and each class's fields are inserted at the
                    // front, so superclass fields come first. For BaseResult, respCode and
                    // respDesc go in first, then PaymentRequest's fields are inserted before them.
                    // Order within one class follows getDeclaredFields.
                    list.add(i++, f);
                }
            }
        }
        return list;
    }

    public String getApplication() { return application; }
    public void setApplication(String application) { this.application = application; }
    public String getMerchantId() { return merchantId; }
    public void setMerchantId(String merchantId) { this.merchantId = merchantId; }
    public String getMerchantOrderId() { return merchantOrderId; }
    public void setMerchantOrderId(String merchantOrderId) { this.merchantOrderId = merchantOrderId; }
    public String getMerchantOrderTime() { return merchantOrderTime; }
    public void setMerchantOrderTime(String merchantOrderTime) { this.merchantOrderTime = merchantOrderTime; }
    public String getSign() { return sign; }
    public void setSign(String sign) { this.sign = sign; }
    public String getTradeNo() { return tradeNo; }
    public void setTradeNo(String tradeNo) { this.tradeNo = tradeNo; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public void setOsVersion(String osVersion) { this.osVersion = osVersion; }
    public void setModel(String model) { this.model = model; }
    public void setType(String type) { this.type = type; }
}
