/*
 * Empty package-private class that declares no fields, constructors or methods.
 */
package com.vivo.gametrain.adapter;

class LearnPlaceholder {}
