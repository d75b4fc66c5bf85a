/*
 * Describes one training module of a game: its id and display order, name, description, thumbnail
 * URL, language and module version. The moduleId is the same key carried by ExamBean, LearnBean
 * and both extension beans, which ties their records to a module. String getters map null to an
 * empty string, and the class is Serializable.
 */
package com.vivo.gametrain.entity;

import java.io.Serializable;

public class ModuleBean implements Serializable {
    private int moduleId;

    /**
     * Order among modules; nothing here sorts by it or checks it.
     */
    private int sequenceNumber;

    private String gamePackage;

    private String description;

    private String moduleName;

    private String thumbnailUrl;

    private String language;

    /**
     * Kept as a String, so any version comparison is left to callers.
     */
    private String moduleVer;

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public int getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public String getGamePackage() {
        return null == gamePackage ? "" : gamePackage;
    }

    public void setGamePackage(String gamePackage) {
        this.gamePackage = gamePackage;
    }

    public String getDescription() {
        return null == description ? "" : description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getModuleName() {
        // An unset name comes back empty, so a label built from it shows blank rather than the
        // word null.
        return null == moduleName ? "" : moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getThumbnailUrl() {
        return null == thumbnailUrl ? "" : thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getLanguage() {
        return null == language ? "" : language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getModuleVer() {
        return null == moduleVer ? "" : moduleVer;
    }

    public void setModuleVer(String moduleVer) {
        this.moduleVer = moduleVer;
    }

    @Override
    public String toString() {
        // Reads raw fields, so unset strings print as null.
        return "ModuleBean{" +
                "moduleId=" + moduleId +
                ", sequenceNumber=" + sequenceNumber +
                ", gamePackage='" + gamePackage + '\'' +
                ", description='" + description + '\'' +
                ", moduleName='" + moduleName + '\'' +
                ", thumbnailUrl='" + thumbnailUrl + '\'' +
                ", language='" + language + '\'' +
                ", moduleVer='" + moduleVer + '\'' +
                '}';
    }
}
