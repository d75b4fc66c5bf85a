/*
 * Empty interface that declares no methods or constants.
 */
package com.vivo.gametrain.callback;

public interface LearnMarker {

}
