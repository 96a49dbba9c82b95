package com.ralrino.projectl9;

import static com.ralrino.projectl9.BoostUpBoardTest.*;
import static com.ralrino.projectl9.GameHarness.*;
import static org.junit.Assert.*;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ralrino.projectl9.data.StageData;
import com.ralrino.projectl9.group.ElementManager;
import com.ralrino.projectl9.group.GuideTextGroup;
import com.ralrino.projectl9.screen.StageSecScreen;
import com.uwsoft.editor.renderer.actor.CompositeItem;

/** The first-play guide (board and battle steps on stages 1 and 2, counted from 0; the shop hint when stage 3 opens). */
public class GuideTest {

	/** A tap at these ring-board coordinates (its rings centre on 320,560). */
	static void tap(Actor a, float x, float y) {
		touch(a, x, y, InputEvent.Type.touchDown, InputEvent.Type.touchUp);
	}

	/** What the guide text box of this screen says, or null while it is hidden or off the stage (call on the GL thread). */
	static String says(Object screen) {
		Actor g = field(screen, "guidegroup");
		return g.isVisible() && g.getStage() != null ? field(g, "textstring") : null;
	}

	/** Starts the battle from its mission board; returns the ring board's element manager. */
	static ElementManager battle(RalriNoMain game) {
		waitFor(() -> game.getScreen() == game.mainScr, 20);
		click(shown(game.mainScr, "boardMissionDetail"));
		return field(field(game.mainScr, "ringboard"), "elementmanager");
	}

	/**
	 * Once the board rests and no fire is in flight (a fire landing after the battle would count in the next
	 * stage), meets the stage's main goal (20 candies cleared, counted as the board counts them) and goes on
	 * from the clear board to the map.
	 */
	static void win(RalriNoMain game, ElementManager em) {
		Group fires = field(em, "fireget");
		waitFor(() -> em.isReady() && fires.getChildren().size == 0, 20);
		run(() -> StageData.getInstance().setStageData(0, 20, StageData.CHECKMODE_CLEARNUM));
		CompositeItem done = shown(game.mainScr, "boardMissionCompleted");
		click(call(() -> done.getCompositeById("btnNextStage")));
		waitFor(() -> game.getScreen() == game.secScreen, 20);
	}

	@Test
	public void guideStepsAdvanceOnTheRequiredTouchesAndEndThenTheShopHintCloses() {
		RalriNoMain game = map();
		StageSecScreen sec = game.secScreen;
		run(() -> { game.MainData.setStageState(0, true); sec.setStagePointInputProcess(); });

		// stage 1 board: look at an item, pick the fire item given for it, then start
		CompositeItem b = openMission(2);
		assertFalse(visible(b, "btnClose"));
		assertEquals(1, (int) call(() -> game.MainData.getItemNum(7)));
		click(call(() -> b.getCompositeById("btnStart")));
		assertFalse(field(sec, "lockflag"));
		click(call(() -> b.getImageById("item1")));
		assertEquals("现在我们来使用这个道具，让战斗更加简单吧", call(() -> says(sec)));
		click(call(() -> b.getCompositeById("btnHave2")));
		assertEquals("准备就绪，战斗开始", call(() -> says(sec)));
		click(call(() -> b.getCompositeById("btnStart")));

		// stage 1 battle: turn the fire candy next to two red ones; the guide then ends on a touch
		ElementManager em = battle(game);
		Actor ring = field(game.mainScr, "ringboard");
		waitFor(() -> em.getStep() == 5 && em.isReady(), 20);
		assertEquals("消除火焰元素将会触发火焰连弹。会生成额外的子弹哦。让我们尝试一下！", call(() -> says(game.mainScr)));
		touch(ring, 176, 704, InputEvent.Type.touchDown); // row 2 at 135°, the fire candy
		touch(ring, 116, 560, InputEvent.Type.touchDragged, InputEvent.Type.touchUp); // turned to 180°, next to two red ones
		waitFor(() -> em.getStep() == 9 && em.isReady(), 20);
		assertEquals("请继续消除并完成通关任务吧！", call(() -> says(game.mainScr)));
		tap(ring, 320, 160); // off the rings
		waitFor(() -> em.getStep() == 10 && says(game.mainScr) == null, 5);
		win(game, em);

		// stage 2 battle: the item hint, then the bag, the wand and two touches on the board
		CompositeItem b2 = openMission(3);
		click(call(() -> b2.getCompositeById("btnStart")));
		ElementManager em2 = battle(game);
		waitFor(() -> em2.getStep() == 6, 20);
		assertEquals("道具功能开启了，点击背包可以使用道具辅助战斗！", call(() -> says(game.mainScr)));
		Object items = field(game.mainScr, "itemgroup");
		click(field(items, "stbton"));
		assertEquals(7, (int) call(em2::getStep));
		click((Actor) ((Object[]) field(items, "item"))[0]);
		waitFor(() -> em2.getStep() == 8 && em2.isReady(), 10);
		tap(ring, 320, 476); // the wand on the row-0 candy at 270°
		assertEquals("请继续消除并完成通关任务吧！", call(() -> says(game.mainScr)));
		assertEquals(0, (int) call(() -> game.MainData.getItemNum(15)));
		waitFor(() -> em2.getStep() == 9 && em2.isReady(), 20);
		tap(ring, 320, 160); // off the rings, while the wand still recolours its line
		waitFor(() -> em2.getStep() == 10 && says(game.mainScr) == null, 5);
		win(game, em2);

		// stage 3 opened: the shop hint covers the map until the first touch
		Stage fs = field(sec, "flowstage");
		waitFor(() -> "更多道具和礼包可以从商城购买哦！".equals(says(sec)) && Gdx.input.getInputProcessor() == fs, 10);
		click(call(() -> fs.getActors().peek()));
		assertFalse(field(sec, "flowflag"));
		assertSame(field(sec, "stage"), call(Gdx.input::getInputProcessor));
		waitFor(() -> says(sec) == null, 5);
	}

	@Test
	public void aTextShownWhileTheBubbleFadesOutShows() {
		start();
		String shown = call(() -> {
			GuideTextGroup g = new GuideTextGroup();
			g.Show("a");
			for (int i = 0; i < 20; i++) g.act(0.1f);
			g.Hide();
			g.act(0.1f);
			g.Show("b");
			for (int i = 0; i < 20; i++) g.act(0.1f);
			return g.isVisible() && g.getScaleX() == 1 ? ((Label) field(g, "text")).getText().toString() : null;
		});
		assertEquals("b", shown);
	}
}
