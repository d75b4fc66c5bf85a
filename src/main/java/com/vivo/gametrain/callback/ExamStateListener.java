package com.vivo.gametrain.callback;

/**
 * Both queries take the module id and the game package.
 */
public interface ExamStateListener {

    void queryExamExt(int moduleId, String gamePackage);

    void queryExamExtFromLocal(int moduleId, String gamePackage);

}
