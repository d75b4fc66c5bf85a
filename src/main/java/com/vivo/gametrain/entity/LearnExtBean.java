/*
 * Holds a module's learning extension record, keyed by extId and moduleId. It carries an image
 * given by URL, checksum and length strings, along with prompt, description, version and language
 * strings. String getters give an empty string for null, setters store what they receive, and the
 * class is Serializable.
 */
package com.vivo.gametrain.entity;

import java.io.Serializable;

public class LearnExtBean implements Serializable {
    private int extId;

    private int moduleId;

    private String gamePackage;

    private String imgUrl;

    /**
     * imgMd5 and imgLen are plain Strings; nothing here compares them with any downloaded image.
     */
    private String imgMd5;

    private String imgLen;

    private String prompt;

    /**
     * Version of this record as a String; no ordering or comparison rule is defined here.
     */
    private String ver;

    private String descr;

    private String language;

    public int getExtId() {
        return extId;
    }

    public void setExtId(int extId) {
        this.extId = extId;
    }

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public String getGamePackage() {
        return null == gamePackage ? "" : gamePackage;
    }

    public void setGamePackage(String gamePackage) {
        this.gamePackage = gamePackage;
    }

    public String getImgUrl() {
        // An unset URL comes back empty, so callers should test for an empty string rather than
        // null before using it.
        return null == imgUrl ? "" : imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgMd5() {
        return null == imgMd5 ? "" : imgMd5;
    }

    public void setImgMd5(String imgMd5) {
        this.imgMd5 = imgMd5;
    }

    public String getImgLen() {
        return null == imgLen ? "" : imgLen;
    }

    public void setImgLen(String imgLen) {
        this.imgLen = imgLen;
    }

    public String getPrompt() {
        return null == prompt ? "" : prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getVer() {
        return null == ver ? "" : ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getDescr() {
        return null == descr ? "" : descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getLanguage() {
        return null == language ? "" : language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so unset strings appear as null even though the getters return
        // empty strings.
        return "LearnExtBean{" +
                "extId=" + extId +
                ", moduleId=" + moduleId +
                ", gamePackage='" + gamePackage + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", imgMd5='" + imgMd5 + '\'' +
                ", imgLen='" + imgLen + '\'' +
                ", prompt='" + prompt + '\'' +
                ", ver='" + ver + '\'' +
                ", descr='" + descr + '\'' +
                ", language='" + language + '\'' +
                '}';
    }
}
