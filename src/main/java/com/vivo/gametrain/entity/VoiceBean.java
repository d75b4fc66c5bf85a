/*
 * Describes one voice clip by URL, path, checksum, version and length strings; unlike the other
 * beans it carries no ids. String getters return an empty string for null values, and the class is
 * Serializable.
 */
package com.vivo.gametrain.entity;

import java.io.Serializable;

public class VoiceBean implements Serializable {
    private String url;
    /**
     * The other beans have no path field; here it is written only by setPath and read by getPath.
     */
    private String path;
    private String md5;
    private String ver;
    private String len;

    public String getUrl() {
        return null == url ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return null == path ? "" : path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMd5() {
        return null == md5 ? "" : md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getVer() {
        return null == ver ? "" : ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getLen() {
        return null == len ? "" : len;
    }

    public void setLen(String len) {
        this.len = len;
    }

    @Override
    public String toString() {
        // Unlike the other strings, ver is printed without surrounding quotes.
        return "VoiceBean{" +
                "url='" + url + '\'' +
                ", path='" + path + '\'' +
                ", md5='" + md5 + '\'' +
                ", ver=" + ver +
                ", len='" + len + '\'' +
                '}';
    }
}
