/*
 * Action callback for one falling coin: when that coin's fall sequence stops, it removes the coin
 * node from the coin rain node; the start and per-frame update hooks do nothing.
 */
package com.solnefen.texasholdem.popup;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.nodes.Node;

class CoinRainCallback implements Action.Callback {

    final CoinRainNode coinRain;
    
    private final Node node;
    
    CoinRainCallback(CoinRainNode coinRain, Node node) {
        this.coinRain = coinRain;
        this.node = node;
    }
    
    @Override
    public void onStart(int ti) {
    }

    @Override
    public void onStop(int ti) {
        // 移除金币节点
        node.autoRelease();
        coinRain.removeChild(node, true);
    }

    @Override
    public void onUpdate(int ti, float dt) {
    }
}
