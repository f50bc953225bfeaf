/*
 * Lists the moves a player can show during betting, from thinking through fold, pass, call, raise
 * and all in, and getLabel maps each move to an English display label.
 */
package com.solnefen.texasholdem.game;

/*
 * 动作类型枚举
 */
public enum ActionType {
    NONE,
    THINKING,
    FOLD,       //弃牌
    PASS,       //过牌
    CALL,       //跟注
    RAISE,      //加注
    ALLIN,      //全下
    ;
    public String getLabel(){
        // Starts empty so that NONE, which has no case below, gets an empty label rather than
        // null.
        String str = "";
        switch (this){
            case THINKING:
                str = "Thinking";
                break;
            case FOLD:
                str = "Fold";
                break;
            case PASS:
                str = "Pass";
                break;
            case CALL:
                str = "Call";
                break;
            case RAISE:
                str = "Raise";
                break;
            case ALLIN:
                str = "All In";
                break;
        }

        return str;
    }
}
