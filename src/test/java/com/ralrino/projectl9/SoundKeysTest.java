package com.ralrino.projectl9;

import static com.ralrino.projectl9.GameHarness.*;
import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

import com.badlogic.gdx.audio.Sound;
import com.ralrino.projectl9.spine.EnemySpine;
import com.ralrino.projectl9.tools.GameAssets;

/** Sound keys sent by the battle reach the effect loaded for them: enemy attack 4 and the start countdown. */
public class SoundKeysTest {

	private static final List<String> played = new CopyOnWriteArrayList<String>();

	private static Sound recording(String name) {
		return (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] {Sound.class}, (p, m, a) -> {
			if (m.getName().equals("play")) played.add(name);
			return m.getReturnType() == long.class ? 0L : null;
		});
	}

	@Test
	public void enemyAttackFourAndStartCountdownPlayTheirSounds() {
		start();
		run(() -> {
			GameAssets.getInstance().pcm_se_enemyAttack4 = recording("enemyAttack4");
			GameAssets.getInstance().pcm_se_callDown3 = recording("callDown3");
			// enemy type 6 attacks with effect 4 once its walk ends
			EnemySpine spine = new EnemySpine(6, 1);
			spine.setAttack();
			for (int i = 0; i < 50; i++) spine.act(0.1f);
		});
		assertTrue(played.contains("enemyAttack4"));
		Battle.enter(0);
		assertTrue(played.contains("callDown3"));
	}
}
