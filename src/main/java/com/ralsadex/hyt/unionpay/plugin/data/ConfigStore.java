/*
 * Process-wide store for the local XML config. load parses the bytes and records the root's
 * version attribute. refresh then copies each direct child element's trimmed text into a
 * name-to-text map that get reads, so load must be followed by refresh before new values show.
 */
package com.ralsadex.hyt.unionpay.plugin.data;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/** 本地配置文件 */
public final class ConfigStore {

    private static final ConfigStore INSTANCE = new ConfigStore();

    private Document document;
    private String version;
    private final Map<String, String> values = new HashMap<>();

    private ConfigStore() {
    }

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    /** 解析配置文件，取得版本 */
    public void load(byte[] xml) throws IOException {
        try {
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml));
        } catch (Exception e) {
            // Any parser failure comes out as an IOException, and document keeps its previous
            // value.
            throw new IOException(e);
        }
        version = document.getDocumentElement().getAttribute("version");
    }

    /** 读取根元素下各子元素的文本 */
    public void refresh() {
        // The map is cleared first, so with no document loaded it ends up empty.
        values.clear();
        if (document == null) {
            return;
        }
        for (Node n = document.getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                // Only direct children count, and a repeated name keeps the text of its last
                // element.
                values.put(n.getNodeName(), n.getTextContent().trim());
            }
        }
    }

    public String getVersion() { return version; }

    /**
     * Returns null for names missing from the config.
     */
    public String get(String name) { return values.get(name); }
}
