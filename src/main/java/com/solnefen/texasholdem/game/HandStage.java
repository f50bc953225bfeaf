/*
 * Names the stages of a single hand, from markers and blinds through hole, flop, turn and river
 * rounds to End or Interruption.
 */
package com.solnefen.texasholdem.game;

/*
 * 单手牌阶段
 */
public enum HandStage {
    Markers,
    Blind,
    HolePoker,
    Action_Hole,
    Hole_Calcul,
    FlopPoker,
    Action_Flop,
    Flop_Calcul,
    TurnPoker,
    Action_Turn,
    Turn_Calcul,
    RiverPoker,
    Action_River,
    End,
    Interruption,
}
