// 银联支付服务器的替身：本机回环地址上的小型 HTTP 服务器（stand-in for the unionpay payment server）
package com.ralsadex.hyt.unionpay.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Node;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import javax.xml.parsers.DocumentBuilderFactory;

public final class PayServerStub {

    /** 替身下发的配置版本 */
    public static final String CONFIG_VERSION = "20261201.0";

    private final HttpServer server;
    private final AtomicLong serial = new AtomicLong();

    private PayServerStub(HttpServer server) {
        this.server = server;
    }

    public static PayServerStub start(int port) throws IOException {
        PayServerStub stub = new PayServerStub(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
        stub.server.createContext("/", stub::handle);
        stub.server.start();
        return stub;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> req = new LinkedHashMap<>();
        try {
            Node root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(ex.getRequestBody()).getDocumentElement();
            for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n.getNodeType() == Node.ELEMENT_NODE) {
                    req.put(n.getNodeName(), n.getTextContent());
                }
            }
        } catch (Exception e) {
            req.clear();
        }
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><upay>");
        answer(req).forEach((k, v) -> sb.append('<').append(k).append('>')
                .append(v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
                .append("</").append(k).append('>'));
        byte[] body = sb.append("</upay>").toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** 按请求的 application 作答，回显请求字段 */
    private Map<String, String> answer(Map<String, String> req) {
        Map<String, String> rsp = new LinkedHashMap<>(req);
        String app = String.valueOf(req.get("application"));
        rsp.put("application", app.replace(".Req", ".Rsp"));
        long n = serial.incrementAndGet();
        if (app.equals("PluginConfig.Req")) {
            String merchantId = req.get("merchantId");
            if (merchantId == null || merchantId.isEmpty()) {
                return code(rsp, "9001", "商户号不能为空");
            }
            String config = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><config version=\"" + CONFIG_VERSION
                    + "\"><serverTimeout>20000</serverTimeout></config>";
            rsp.put("pluginSerialNo", "PSN" + System.currentTimeMillis() + n);
            rsp.put("configVersion", CONFIG_VERSION);
            rsp.put("configFile", Base64.getEncoder().encodeToString(config.getBytes(StandardCharsets.UTF_8)));
        } else if (app.equals("TransLog.Req")) {
            rsp.put("tradeNo", String.format("%tY%<tm%<td%<tH%<tM%<tS%06d", System.currentTimeMillis(), n));
        } else if (app.equals("BankCards.Req")) {
            rsp.put("bankCardsSupport", "1".equals(req.get("type"))
                    ? "工商银行,农业银行,中国银行,建设银行,交通银行,招商银行,浦发银行,民生银行,兴业银行,中信银行"
                    : "工商银行,建设银行,招商银行");
        } else {
            return code(rsp, "9999", "不支持的交易类型");
        }
        return code(rsp, "0000", "成功");
    }

    private static Map<String, String> code(Map<String, String> rsp, String respCode, String respDesc) {
        rsp.put("respCode", respCode);
        rsp.put("respDesc", respDesc);
        return rsp;
    }
}
