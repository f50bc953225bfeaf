/*
 * Caches a game row's icon, texts and download button, plus the GameItem that built it.
 */
package com.elmetia.feed;

import android.widget.ImageView;
import android.widget.TextView;

class GameHolder
{
    ImageView        icon;
    TextView         title;
    TextView         subtitle;
    ImageView        downloadButton;
    final GameItem owner;
    
    GameHolder(GameItem gameCard)
    {
        owner = gameCard;
    }	
}
