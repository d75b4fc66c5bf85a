/*
 * Holds a module's extension record: title, start, description, version and language strings. The
 * record is keyed by extId and moduleId and tied to a game package. String getters turn null into
 * an empty string, setters store values unchanged, and the class is Serializable.
 */
package com.vivo.gametrain.entity;

import java.io.Serializable;

public class ExamExtBean implements Serializable {
    private int extId;

    private int moduleId;

    private String gamePackage;

    private String title;

    /**
     * Kept as a String; no parsing or format check is done on it here.
     */
    private String start;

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

    public String getTitle() {
        return null == title ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStart() {
        return null == start ? "" : start;
    }

    public void setStart(String start) {
        this.start = start;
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
        // Prints the raw fields, so a field never set shows as null even though its getter returns
        // an empty string.
        return "ExamExtBean{" +
                "extId=" + extId +
                ", moduleId=" + moduleId +
                ", gamePackage='" + gamePackage + '\'' +
                ", title='" + title + '\'' +
                ", start='" + start + '\'' +
                ", ver='" + ver + '\'' +
                ", descr='" + descr + '\'' +
                ", language='" + language + '\'' +
                '}';
    }
}
