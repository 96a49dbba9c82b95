// Stand-in for the Overlap2D runtime ImageItem (not served by any registry); a plain scene2d Image, made empty on lookup.
package com.uwsoft.editor.renderer.actor;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ImageItem extends Image implements IBaseItem {
}
