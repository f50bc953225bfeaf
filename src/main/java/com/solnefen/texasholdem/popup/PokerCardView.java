/*
 * Builds a playing card node from sprite-sheet frames: a face sprite carrying the rank and suit
 * art, a back sprite, and a cover overlay, each placed by half its size so its lower-left corner
 * sits at the layer origin. The constructor stores rank and suit, builds the sprites, and then
 * sizes the layer. Within that, buildSprites calls createFaceSprite to choose the large center
 * art. flip turns the card from back to face, and showCover reveals the overlay, which starts
 * hidden.
 */
package com.solnefen.texasholdem.popup;

import com.solnefen.texasholdem.game.eval.Suit;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.Hide;
import com.wiyun.engine.actions.OrbitCamera;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.actions.Show;
import com.wiyun.engine.actions.Spawn;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.utils.ZwoptexManager;

public class PokerCardView extends Layer
{
	/**
	 * frontSprite is the parent of the large face art and of the small suit and rank corner
	 * sprites, so hiding it hides all of them.
	 */
	Sprite frontSprite;
	Sprite backSprite;
	Sprite coverSprite;
	public int rank;
	public Suit suit;
	
	
	/**
	 * Ranks 11, 12 and 13 get their own picture frame for each suit. Every other rank falls to the
	 * default case and gets the plain suit pip, with an offset inside the front sprite tuned per
	 * suit. For example, rank 12 of Spade loads poker_spade12.png at (47.9, 52.9), while rank 5 of
	 * Heart loads poker_heart.png at (54.5, 36).
	 */
	private Sprite createFaceSprite()
	{

		Sprite	spriteLarge = null;
		switch (rank) {
		case 11: {
			switch (this.suit) {
			case Spade:
				spriteLarge = (Sprite) ZwoptexManager.makeSprite("poker_spade11.png").autoRelease();
				break;
			case Heart:
				spriteLarge = (Sprite) ZwoptexManager.makeSprite("poker_heart11.png").autoRelease();
				break;
			case Club:
				spriteLarge = (Sprite) ZwoptexManager.makeSprite("poker_club11.png").autoRelease();
				break;
			case Diamond:
				spriteLarge = (Sprite) ZwoptexManager.makeSprite("poker_diamond11.png").autoRelease();
				break;
			}
			// This position is set after the inner switch, so it applies to all four suits of rank
			// 11. Rank 13 works the same way below, while rank 12 sets its position per suit.
			spriteLarge.setPosition(47.9f, 53.5f);
			
			
			break;
		}
		case 12: {
			switch (this.suit) {
			case Spade:
				spriteLarge = (Sprite) ZwoptexManager.makeSprite("poker_spade12.png").autoRelease();
				spriteLarge.setPosition(47.9f, 52.9f );
				break;
			case Heart:
				spriteLarge = (Sprite) ZwoptexManager.makeSprite("poker_heart12.png").autoRelease();
				spriteLarge.setPosition(47.9f, 53.5f );
				break;
			case Club:
				spriteLarge = (Sprite) ZwoptexManager.makeSprite("poker_club12.png").autoRelease();
				spriteLarge.setPosition(47.9f, 53.4f);
				break;
			case Diamond:
				spriteLarge = (Sprite) ZwoptexManager.makeSprite("poker_diamond12.png").autoRelease();
				spriteLarge.setPosition(47.9f, 53.5f );
				break;
			}
			
			break;
		}
		case 13: {
			switch (this.suit) {
			case Spade:
				spriteLarge = (Sprite) ZwoptexManager.makeSprite("poker_spade13.png").autoRelease();
				break;
			case Heart:
				spriteLarge = (Sprite) ZwoptexManager.makeSprite("poker_heart13.png").autoRelease();
				break;
			case Club:
				spriteLarge = (Sprite) ZwoptexManager.makeSprite("poker_club13.png").autoRelease();
				break;
			case Diamond:
				spriteLarge = (Sprite) ZwoptexManager.makeSprite("poker_diamond13.png").autoRelease();
				break;
			}
			spriteLarge.setPosition(47.9f, 53.5f);
			break;
		}
		default:
		{
			switch (this.suit) {
			case Spade:
				spriteLarge = (Sprite) ZwoptexManager.makeSprite("poker_spade.png").autoRelease();
				spriteLarge.setPosition(57.5f, 37f);
				break;
			case Heart:
				spriteLarge = (Sprite) ZwoptexManager.makeSprite("poker_heart.png").autoRelease();
				spriteLarge.setPosition(54.5f, 36f);
				break;
			case Club:
				spriteLarge = (Sprite) ZwoptexManager.makeSprite("poker_club.png").autoRelease();
				spriteLarge.setPosition(54.5f, 36f);
				break;
			case Diamond:
				spriteLarge = (Sprite) ZwoptexManager.makeSprite("poker_diamond.png").autoRelease();
				spriteLarge.setPosition(54.5f, 38f);
				break;
			}
			break;
		}
		}
		// The sprite arrives here with only its position set; buildSprites sets its anchor and
		// adds it to the front sprite.
		spriteLarge.setDither(true);
		
		
		return spriteLarge;
	}
	
	/**
	 * Rank and suit must be assigned before buildSprites, because every frame name is chosen from
	 * them. sizeToFit then runs once the children exist.
	 */
	public PokerCardView(int rank,Suit suit)
	{
		this.rank = rank;
		this.suit = suit;
		buildSprites();
		sizeToFit();
	}
	
	public void buildSprites()
	{
		

		// The back is added first and starts hidden, so the card shows its face until flip runs.
		backSprite = (Sprite)ZwoptexManager.makeSprite("poker_opp.png").autoRelease();
		// Placing the sprite at half its width and height with a centered anchor puts its
		// lower-left corner at the layer origin.
		backSprite.setPosition(backSprite.getWidth()/2, backSprite.getHeight()/2);
		backSprite.setAnchor(0.5f, 0.5f);
		backSprite.setDither(true);
		backSprite.setVisible(false);
		this.addChild(backSprite);
		
		frontSprite = (Sprite)ZwoptexManager.makeSprite("poker_front.png").autoRelease();
		frontSprite.setPosition(frontSprite.getWidth()/2, frontSprite.getHeight()/2);
		frontSprite.setAnchor(0.5f, 0.5f);
		frontSprite.setDither(true);
		frontSprite.setVisible(true);
		this.addChild(frontSprite);
		
		
		Sprite cardSuitSmall = null;
		Sprite cardNumberSmall = null;
		// Hearts and diamonds use the red rank frames, and spades and clubs the black ones. The
		// rank goes straight into the frame name, so rank 10 of Club loads poker_black10.png.
		switch (this.suit) {
		case Spade:
			cardSuitSmall = (Sprite) ZwoptexManager.makeSprite("poker_spade_small.png").autoRelease();
			cardNumberSmall = (Sprite) ZwoptexManager.makeSprite("poker_black"+rank+".png").autoRelease();
			break;
		case Heart:
			cardSuitSmall = (Sprite) ZwoptexManager.makeSprite("poker_heart_small.png").autoRelease();
			cardNumberSmall = (Sprite) ZwoptexManager.makeSprite("poker_red"+rank+".png").autoRelease();
			break;
		case Club:
			cardSuitSmall = (Sprite) ZwoptexManager.makeSprite("poker_club_small.png").autoRelease();
			cardNumberSmall = (Sprite) ZwoptexManager.makeSprite("poker_black"+rank+".png").autoRelease();
			break;
		case Diamond:
			cardSuitSmall = (Sprite) ZwoptexManager.makeSprite("poker_diamond_small.png").autoRelease();
			cardNumberSmall = (Sprite) ZwoptexManager.makeSprite("poker_red"+rank+".png").autoRelease();
			break;
		}
		
		Sprite cardSuitLarge = createFaceSprite();
		cardSuitLarge.setAnchor(0.5f, 0.5f);
		cardSuitLarge.setDither(true);
		frontSprite.addChild(cardSuitLarge);
		
		// The corner suit sits at (19, 73) scaled to three quarters, with the rank digit above it
		// at (19, 99), both in the front sprite's coordinates.
		cardSuitSmall.setPosition(19f, 73f);
		cardSuitSmall.setAnchor(0.5f, 0.5f);
		cardSuitSmall.setDither(true);
		cardSuitSmall.setScale(0.75f);
		frontSprite.addChild(cardSuitSmall);
		
		cardNumberSmall.setPosition(19f, 99);
		cardNumberSmall.setAnchor(0.5f, 0.5f);
		cardNumberSmall.setDither(true);
		frontSprite.addChild(cardNumberSmall);
		
		// The cover is stretched to the front sprite's size through setContentSize with auto-fit.
		// It is added last, so it draws over both faces, and it stays hidden until showCover.
		coverSprite = (Sprite)ZwoptexManager.makeSprite("poker_cover.png").autoRelease();
		coverSprite.setContentSize(frontSprite.getWidth(), frontSprite.getHeight());
		coverSprite.setAutoFit(true);
		coverSprite.setPosition(frontSprite.getWidth()/2, frontSprite.getHeight()/2);
		coverSprite.setAnchor(0.5f, 0.5f);	
		this.addChild(coverSprite);
		coverSprite.setVisible(false);
		
	}
	
	
	/**
	 * duration is optional; with none given, dt is 0.2 seconds. Each sprite runs a Spawn that
	 * rotates it with OrbitCamera while a delayed Hide or Show switches which face is visible.
	 * With the default, the back turns for 0.2 s and hides at 0.2 s. The front appears at 0.2 s
	 * and finishes its 0.4 s turn.
	 */
	public void flip(float...duration)
	{
		// Visibility is set first so that the back is the side showing as the turn starts,
		// whatever state the card was in.
		frontSprite.setVisible(false);
		backSprite.setVisible(true);
		float dt = 0.2f;
		if(duration!=null && duration.length>0)
			dt = duration[0];
		Spawn spawn1 = (Spawn) Spawn.make(
				(Sequence) Sequence.make(
						(DelayTime) DelayTime.make(dt).autoRelease(), 
						(Hide) Hide.make().autoRelease()).autoRelease(), 
						(OrbitCamera) OrbitCamera.make(dt, 1, 0, -180, 100, 0, 0).autoRelease())	
						.autoRelease();
		Spawn spawn2 = (Spawn)Spawn.make(
				(Sequence)Sequence.make(
						(DelayTime)DelayTime.make(dt).autoRelease(),
						(Show)Show.make().autoRelease()
						).autoRelease(),
						(OrbitCamera)OrbitCamera.make(dt*2, 1, 0, -160, 160, 0, 0).autoRelease()
						).autoRelease();
		backSprite.runAction(spawn1);
		frontSprite.runAction(spawn2);
		
	}
	
	public void showCover()
	{
		coverSprite.setVisible(true);
	}

}
