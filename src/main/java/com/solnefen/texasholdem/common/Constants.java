package com.solnefen.texasholdem.common;

/**
 * Return type of the handlers that the engine calls by name through a TargetSelector; the value
 * returned is always null.
 */
public class Constants {
}
