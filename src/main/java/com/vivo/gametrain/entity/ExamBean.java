/*
 * Holds one exam question for a game module: its ids and order, the question text with four option
 * strings and an answer, voice clip and thumbnail references, and language and version strings.
 * Every String getter returns an empty string in place of null, so callers can use the values
 * without null checks. Setters store whatever they receive, null included. The class is
 * Serializable, so an instance can be written and read with standard Java serialization.
 */
package com.vivo.gametrain.entity;

import java.io.Serializable;

public class ExamBean implements Serializable {
    /**
     * Identifies the question; as an int it reads as 0 until set.
     */
    private int questionId;

    /**
     * Module the question belongs to, matching the moduleId carried by ModuleBean.
     */
    private int moduleId;

    /**
     * Orders questions within a module; nothing in this class sorts by it or checks it for
     * uniqueness.
     */
    private int sequenceNumber;

    private String gamePackage;

    private String question;

    private String optionA;

    private String optionB;

    private String optionC;

    private String optionD;

    /**
     * Stored as a free String; nothing here checks that it matches one of the four options.
     */
    private String answer;

    private String voiceUrl;

    /**
     * voiceMd5, voiceLen and voiceVer are all Strings, so a caller needing a number must parse the
     * value and handle the empty string that the getter returns when it is unset.
     */
    private String voiceMd5;

    private String voiceLen;

    private String voiceVer;

    private String thumbnailUrl;

    private String language;

    private String examVer;

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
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
        // Null becomes an empty string here, and the same rule holds for every String getter in
        // this class.
        return null == gamePackage ? "" : gamePackage;
    }

    public void setGamePackage(String gamePackage) {
        this.gamePackage = gamePackage;
    }

    public String getQuestion() {
        return null == question ? "" : question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getOptionA() {
        return null == optionA ? "" : optionA;
    }

    public void setOptionA(String optionA) {
        this.optionA = optionA;
    }

    public String getOptionB() {
        return null == optionB ? "" : optionB;
    }

    public void setOptionB(String optionB) {
        this.optionB = optionB;
    }

    public String getOptionC() {
        return null == optionC ? "" : optionC;
    }

    public void setOptionC(String optionC) {
        this.optionC = optionC;
    }

    public String getOptionD() {
        return null == optionD ? "" : optionD;
    }

    public void setOptionD(String optionD) {
        this.optionD = optionD;
    }

    public String getAnswer() {
        return null == answer ? "" : answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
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

    public String getExamVer() {
        return null == examVer ? "" : examVer;
    }

    public void setExamVer(String examVer) {
        this.examVer = examVer;
    }

    @Override
    public String toString() {
        // Reads the fields directly rather than through the getters, so unset strings print as
        // null instead of empty.
        return "ExamBean{" +
                "questionId=" + questionId +
                ", moduleId=" + moduleId +
                ", sequenceNumber=" + sequenceNumber +
                ", gamePackage='" + gamePackage + '\'' +
                ", question='" + question + '\'' +
                ", optionA='" + optionA + '\'' +
                ", optionB='" + optionB + '\'' +
                ", optionC='" + optionC + '\'' +
                ", optionD='" + optionD + '\'' +
                ", answer='" + answer + '\'' +
                ", voiceUrl='" + voiceUrl + '\'' +
                ", voiceMd5='" + voiceMd5 + '\'' +
                ", voiceLen='" + voiceLen + '\'' +
                ", voiceVer='" + voiceVer + '\'' +
                ", thumbnailUrl='" + thumbnailUrl + '\'' +
                ", language='" + language + '\'' +
                ", examVer='" + examVer + '\'' +
                '}';
    }
}
