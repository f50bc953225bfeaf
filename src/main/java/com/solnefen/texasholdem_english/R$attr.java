/*
 * Declares no attribute ID constants, so the class is an empty holder.
 */
package com.solnefen.texasholdem_english;

public final class R$attr {
}
