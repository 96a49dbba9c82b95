package com.ralrino.projectl9.group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Disposable;
import com.ralrino.projectl9.tools.GameAssets;
import com.ralrino.projectl9.tools.IBsuEventListener;
import com.ralrino.projectl9.tools.WidgetFactory;

/**
 * 二级界面，提示框；
 */
public class SecTextGroup extends Group implements Disposable, IBsuEventListener{
	private Image back = null;
	private Label text = null;

	/**
	 * A 640x48 strip with a half-transparent black back; the label is centred in a table of the
	 * same size.
	 */
	public SecTextGroup(){
		back = new Image(GameAssets.getInstance().blackback);
		text = WidgetFactory.getLabel(GameAssets.getInstance().fnt_itemtips, "");
		Table tb = new Table();
		setSize(640, 48);
		back.setSize(640, 48);
		back.setColor(1,1,1,0.5f);
		tb.setSize(640, 48);
		tb.add(text);
		addActor(back);
		addActor(tb);
		
		back.setPosition(0, 0);
		tb.setPosition(0, 0);
	}
	
	/**
	 * Replaces the whole tip text; the strip size does not change.
	 */
	public void Fresh(String text){
		this.text.setText(text);
	}
	
	@Override
	public void dispose() {
		
	}
	
	@Override
	public void notify(Object o, String event) {
	
	}
	
}
