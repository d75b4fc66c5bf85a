/*
 * Empty package-private class whose only member is a no-argument constructor.
 */
package com.vivo.gametrain.adapter;

class ExamPlaceholder {
    ExamPlaceholder() {
    }
}
