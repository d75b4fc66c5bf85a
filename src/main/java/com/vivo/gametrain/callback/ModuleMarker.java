/*
 * Adds nothing to BaseView, so implementers need only BaseView's four methods.
 */
package com.vivo.gametrain.callback;

public interface ModuleMarker extends BaseView{

}
