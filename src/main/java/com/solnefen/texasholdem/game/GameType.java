/*
 * Enumerates four game modes, and its toString override returns each constant's own name through a
 * switch.
 */
package com.solnefen.texasholdem.game;

public enum GameType {
    CG,
    DJ,
    SNG,
    MTT;

    @Override
    public String toString() {
        // All four constants have a case below, so this null start is never returned.
        String str = null;
        switch (this){
            case CG:
                str = "CG";
                break;
            case DJ:
                str = "DJ";
                break;
            case SNG:
                str = "SNG";
                break;
            case MTT:
                str = "MTT";
                break;
        }
        return str;
    }
}
