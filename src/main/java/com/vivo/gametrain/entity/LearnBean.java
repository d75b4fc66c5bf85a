/*
 * Holds one learning item for a game module: a location id and location string, and its order
 * within the module. A voice clip is described by URL, checksum, length and version strings,
 * alongside language and record version strings. The voice fields mirror VoiceBean's url, md5, len
 * and ver. String getters replace null with an empty string, int fields default to 0, and the
 * class is Serializable.
 */
package com.vivo.gametrain.entity;

import java.io.Serializable;

public class LearnBean implements Serializable {
    private int locationId;

    private int moduleId;

    /**
     * Order within the module; this class enforces no uniqueness or range on it.
     */
    private int sequenceNumber;

    private String gamePackage;

    private String location;

    private String voiceUrl;

    private String voiceMd5;

    /**
     * Length is a String, so a caller needing a number has to parse it and handle the empty string
     * returned when unset.
     */
    private String voiceLen;

    private String voiceVer;

    private String language;

    /**
     * Separate from voiceVer: this is the record's own version, while voiceVer belongs with the
     * voice clip fields.
     */
    private String ver;

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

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
        // An unset package comes back as an empty string, so comparisons against it need no null
        // check.
        return null == gamePackage ? "" : gamePackage;
    }

    public void setGamePackage(String gamePackage) {
        this.gamePackage = gamePackage;
    }

    public String getLocation() {
        return null == location ? "" : location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getVoiceUrl() {
        return null == voiceUrl ? "" : voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public String getVoiceMd5() {
        return null == voiceMd5 ? "" : voiceMd5;
    }

    public void setVoiceMd5(String voiceMd5) {
        this.voiceMd5 = voiceMd5;
    }

    public String getVoiceLen() {
        return null == voiceLen ? "" : voiceLen;
    }

    public void setVoiceLen(String voiceLen) {
        this.voiceLen = voiceLen;
    }

    public String getVoiceVer() {
        return null == voiceVer ? "" : voiceVer;
    }

    public void setVoiceVer(String voiceVer) {
        this.voiceVer = voiceVer;
    }

    public String getLanguage() {
        return null == language ? "" : language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getVer() {
        return null == ver ? "" : ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    @Override
    public String toString() {
        // Uses the raw fields, so unset strings appear as null here rather than empty.
        return "LearnBean{" +
                "locationId=" + locationId +
                ", moduleId=" + moduleId +
                ", sequenceNumber=" + sequenceNumber +
                ", gamePackage='" + gamePackage + '\'' +
                ", location='" + location + '\'' +
                ", voiceUrl='" + voiceUrl + '\'' +
                ", voiceMd5='" + voiceMd5 + '\'' +
                ", voiceLen='" + voiceLen + '\'' +
                ", voiceVer='" + voiceVer + '\'' +
                ", language='" + language + '\'' +
                ", ver='" + ver + '\'' +
                '}';
    }
}
