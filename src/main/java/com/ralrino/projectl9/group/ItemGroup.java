/*
 * Builds a collapsible in-game item panel: a toggle button that opens a board of three item
 * buttons whose counts come from the game's main data. Tapping the first or second item marks it
 * as the only selectable one, plays a marker particle on it and raises "chgcolor" or "hammer". The
 * third item raises "resort" and resets only its own flags. The group's own notify is empty, so
 * its owner overrides notify to act on these events and on "show" and "hide". Each act call
 * re-reads the game mode, guide step and item counts, so visibility and labels follow the game
 * state every frame.
 */
package com.ralrino.projectl9.group;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.ralrino.projectl9.RalriNoSystem;
import com.ralrino.projectl9.accessor.ActorAccessor;
import com.ralrino.projectl9.data.DataCtrl;
import com.ralrino.projectl9.data.StageData;
import com.ralrino.projectl9.func.FuncTools;
import com.ralrino.projectl9.tools.GameAssets;
import com.ralrino.projectl9.tools.IBsuEventListener;
import com.ralrino.projectl9.tools.ParticlePoolHelper;
import com.ralrino.projectl9.tools.WidgetFactory;

public class ItemGroup extends Group implements Disposable, IBsuEventListener {
	
	private ImageButton stbton = null;
	/**
	 * Slots 0, 1 and 2 show the ITEM_CHGCOLOR, ITEM_HAMMER and ITEM_RESORT counts read in act.
	 */
	private Item[] item = new Item[3];
	private Group itemgroup = null;
	private Image bgimg = null;
	private Image arrup = null;
	private Image arrdn = null;
	private TweenManager manager = new TweenManager();
	/**
	 * True while the board is open; the toggle button reads it to choose between ShowItem and
	 * HideItem.
	 */
	private boolean showflag;
	/**
	 * Marker particle that is played on the selected item and stopped when the selection is reset.
	 */
	private ParticlePoolHelper point;
	
	public ItemGroup() {
		Tween.registerAccessor(Group.class, new ActorAccessor() );
		point = new ParticlePoolHelper( "particle/guide/elementPosition.p", "particle/guide/");
		addActor(point);
		addActor(point);
		itemgroup = new Group();
		item[0] = new Item( 0, FuncTools.getTextureRegion(GameAssets.getInstance().icon_item, "16")){
			public void notify(Object source, String event) {
				super.notify(source, event);
				if( event.equals("useitem") ){
					// Selecting this item disables the other two, which Update then dims to half
					// alpha and which refuse touches, until resetUsable runs. This item stays
					// useable, but its secflag, set on press, blocks a second press.
					item[0].useable = true;
					item[1].useable = false;
					item[2].useable = false;
					point.playAllEffect(this.getX(Align.center), this.getY(Align.center) );
					point.toFront();
					ItemGroup.this.notify(null, "chgcolor");
				}
			}
		};
		item[1] = new Item( 0, FuncTools.getTextureRegion(GameAssets.getInstance().icon_item, "15")){
			public void notify(Object source, String event) {
				super.notify(source, event);
				if( event.equals("useitem") ){
					item[0].useable = false;
					item[1].useable = true;
					item[2].useable = false;
					point.playAllEffect(this.getX(Align.center), this.getY(Align.center));
					point.toFront();
					ItemGroup.this.notify(null, "hammer");
				}
			}
		};
		item[2] = new Item( 0, FuncTools.getTextureRegion(GameAssets.getInstance().icon_item, "14")){
			public void notify(Object source, String event) {
				super.notify(source, event);
				if( event.equals("useitem") ){
					// Only this item's own flags are reset, so resort can be tapped again; the
					// other items' states and the marker are left as they are.
					clearUseable();
					ItemGroup.this.notify(null, "resort");
				}
			}
		};
		arrup = new Image( GameAssets.getInstance().i_iarrup );
		arrdn = new Image( GameAssets.getInstance().i_iarrdown );
		bgimg = new Image( GameAssets.getInstance().i_iboard );
		stbton = WidgetFactory.getImageButton(GameAssets.getInstance().i_ibutton);
		this.setSize( stbton.getWidth(),  stbton.getHeight() );
		itemgroup.setSize(bgimg.getWidth(), bgimg.getHeight());
		// The origin sits at the top center, so any scale applied to itemgroup pulls it toward the
		// button.
		itemgroup.setOrigin(itemgroup.getWidth()/2, itemgroup.getHeight());
		item[0].setPosition(itemgroup.getWidth()/2, 224, Align.center);
		item[1].setPosition(itemgroup.getWidth()/2, 144, Align.center);
		item[2].setPosition(itemgroup.getWidth()/2, 54, Align.center);
		itemgroup.addActor(bgimg);
		itemgroup.addActor(item[0]);	
		itemgroup.addActor(item[1]);	
		itemgroup.addActor(item[2]);
		// y is chosen so the top edge always sits at 736 plus the button height. For example, with
		// a 100 px button, the collapsed height of 100 gives y 736 and a 300 px open board gives y
		// 536, with the top still at 836, so the panel grows downward.
		this.setPosition( 8, 736+stbton.getHeight()-this.getHeight());
		stbton.setPosition( this.getWidth()/2, this.getHeight()- stbton.getHeight()/2, Align.center);
		arrup.setPosition(this.getWidth()/2, stbton.getY()+arrup.getHeight()/2, Align.center);
		// Both arrows share one spot; only one is visible at a time, down when closed and up when
		// open.
		arrdn.setPosition(this.getWidth()/2, stbton.getY()+arrup.getHeight()/2, Align.center);
		// Centers the board horizontally with its top flush to the group's top.
		itemgroup.setPosition( this.getWidth()/2,  this.getHeight()-itemgroup.getHeight()/2, Align.center);
		addActor(itemgroup);
		addActor(stbton);
		addActor(arrup);
		addActor(arrdn);
		stbton.addListener( new InputListener(){

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// The press shrinks the button; returning true makes this listener receive the
				// matching touchUp.
				event.getListenerActor().setScale(0.9f);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				event.getListenerActor().setScale(1.0f);
				// Only a release inside the button toggles the board, so dragging off cancels.
				if( x>0&& x< event.getListenerActor().getWidth() 
						&& y>0 && y<event.getListenerActor().getHeight() )
				{		
					if(!showflag){
						ShowItem();
						ItemGroup.this.notify(null,"show");
					}
					else{
						HideItem();
						ItemGroup.this.notify(null,"hide");
					}
				}
			}
			
		});
		showflag = false;
		itemgroup.setVisible(false);
		arrup.setVisible(false);
		arrdn.setVisible(true);
	}
	public void HideItem(){
		showflag = false;
		// After clearing the selection and marker, the collapsed size is restored; every position
		// below is recomputed because each depends on the group's height.
		point.stopEffect();
		this.setSize( stbton.getWidth(),  stbton.getHeight() );
		resetUsable();
		itemgroup.setVisible(false);
		arrdn.setVisible(true);
		arrup.setVisible(false);
		this.setPosition( 8, 736+stbton.getHeight()-this.getHeight());
		stbton.setPosition( this.getWidth()/2, this.getHeight()- stbton.getHeight()/2, Align.center);
		arrup.setPosition(this.getWidth()/2, stbton.getY()+arrup.getHeight()/2, Align.center);
		arrdn.setPosition(this.getWidth()/2, stbton.getY()+arrup.getHeight()/2, Align.center);
		itemgroup.setPosition( this.getWidth()/2,  this.getHeight()-itemgroup.getHeight()/2, Align.center);
	}
	public void ShowItem(){
		showflag = true;
		// Opening grows the group to the board's height, and the positions are recomputed from
		// that new height.
		this.setSize( stbton.getWidth(),  itemgroup.getHeight() );
		this.setPosition( 8, 736+stbton.getHeight()-this.getHeight());
		stbton.setPosition( this.getWidth()/2, this.getHeight()- stbton.getHeight()/2, Align.center);
		arrup.setPosition(this.getWidth()/2, stbton.getY()+arrup.getHeight()/2, Align.center);
		arrdn.setPosition(this.getWidth()/2, stbton.getY()+arrup.getHeight()/2, Align.center);
		itemgroup.setPosition( this.getWidth()/2,  this.getHeight()-itemgroup.getHeight()/2, Align.center);
		arrdn.setVisible(false);
		arrup.setVisible(true);
		itemgroup.setScale(1.0f, 1.0f);
		itemgroup.setVisible(true);
	}
	public void act(float delta) {
		super.act(delta);
		manager.update(delta);

		// In normal mode the panel is hidden on the first play and at guide step 1; in other modes
		// it is always shown.
		if (StageData.getInstance().gameType == StageData.GAMEMODE_NORMAL) {
			if (RalriNoSystem.game.MainData.isFirstplay()
					|| RalriNoSystem.game.MainData.getGuideStep() == 1) {
				setVisible(false);
			} else {
				setVisible(true);
			}
		} else {
			setVisible(true);
		}
		
		// During guide steps 1 and 2, only the first item is offered.
		if( RalriNoSystem.game.MainData.getGuideStep()>0 && RalriNoSystem.game.MainData.getGuideStep()<3){
			item[1].setVisible( false );
			item[2].setVisible( false );
		}else{
			item[1].setVisible( true );
			item[2].setVisible( true );
		}
		// Counts are re-read every frame, and a count of zero disables an item through Update.
		item[0].Update( RalriNoSystem.game.MainData.getItemNum(DataCtrl.ITEM_CHGCOLOR));
		item[1].Update( RalriNoSystem.game.MainData.getItemNum(DataCtrl.ITEM_HAMMER));
		item[2].Update( RalriNoSystem.game.MainData.getItemNum(DataCtrl.ITEM_RESORT));		 
	}

	public void dispose() {
		clear();
		manager.killAll();
	}

	public void notify(Object source, String event) {
		
	}
	/**
	 * Re-enables all three items and stops the marker; HideItem calls this, so closing the panel
	 * drops any selection.
	 */
	public void resetUsable(){
		item[0].clearUseable();
		item[1].clearUseable();
		item[2].clearUseable();
		point.stopEffect();
	}
	
	class Item extends Group implements Disposable, IBsuEventListener{
		
		private Image icon = null;
		private Image lbboard = null;
		private Label num = null;
		/**
		 * When false, the item is dimmed to half alpha and refuses touches; secflag is set by a
		 * press and blocks further presses until clearUseable.
		 */
		private boolean useable;
		private boolean secflag;
		
		public Item( int type, TextureRegion tr) {
			icon = new Image(tr);
			addActor(icon);
			setSize( icon.getWidth(),  icon.getHeight() );
			lbboard = new Image(GameAssets.getInstance().bd_itemnumboard);
			addActor(lbboard);
			lbboard.setPosition(this.getWidth()-lbboard.getWidth(), this.getHeight()-lbboard.getHeight());
			num = WidgetFactory.getLabel(GameAssets.getInstance().fnt_ingameitemnum, "");
			addActor(num);
			addListener( new InputListener(){
				
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					// A press is refused while disabled or already pressed; returning false means
					// no touchUp reaches this listener.
					if(useable&&!secflag)
					{
						secflag = true;
						event.getListenerActor().setScale(0.9f);
					}
					else
						return false;
					return true;
				}
				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);
					event.getListenerActor().setScale(1.0f);
					if( x>0&& x< event.getListenerActor().getWidth() 
							&& y>0 && y<event.getListenerActor().getHeight() )
					{
						// A release inside reports use and leaves secflag set, so the item cannot
						// fire again until clearUseable; a release outside clears secflag instead.
						Item.this.notify(null, "useitem");
					}
					else
						secflag = false;
				}
			});
			useable = true;
			secflag = false;
		}
		public void Update(int inum){
			// A zero or negative count disables the item and shows "0". Counts above 99 show as
			// "99", and two digits shift the label 4 px left: 150 shows "99" at +18, 5 shows "5"
			// at +22. This method never sets useable back to true.
			if(inum<=0){
				useable = false;
				num.setText("0");
				num.setPosition(getX(Align.center)+22, getHeight()-10);
			}else{
				if(inum>99){
					num.setText("99");
				}else
				num.setText(""+inum);
				if(inum>9)
					num.setPosition(getX(Align.center)+18, getHeight()-10);
				else
					num.setPosition(getX(Align.center)+22, getHeight()-10);
			}
			// The color is applied after the count check, so a zero count greys the item in the
			// same frame.
			if(useable)
				setColor(1.0f, 1.0f, 1.0f, 1.0f);
			else
				setColor(1.0f, 1.0f, 1.0f, 0.5f);
		}
		public void act(float delta) {
			super.act(delta);
		}

		public void clearUseable(){
			useable = true;
			secflag = false;
		}
		
		public void dispose() {
			clear();
		}

		public void notify(Object source, String event) {
			
		}
		public void setUseable(boolean use){
			useable = use;
			// Enabling through this method also sets secflag, so the item still refuses touches
			// until clearUseable runs.
			if(use&&!secflag)
				secflag = true;
		}

	}
}
