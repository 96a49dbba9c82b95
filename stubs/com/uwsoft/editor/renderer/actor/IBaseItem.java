// Stand-in for the Overlap2D runtime IBaseItem (not served by any registry); only the members this project calls.
package com.uwsoft.editor.renderer.actor;

public interface IBaseItem {
	/** Non-destructive: items keep their ids and children. */
	default void dispose() {
	}
}
