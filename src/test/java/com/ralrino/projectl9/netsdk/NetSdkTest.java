/*
 * Runs the game's login, rename and RalriNoNetInstance calls against a local HTTPS
 * GameCenterServer and checks the replies and the events the game raises. The server is started
 * lazily in @Before and shared by the tests; the down test stops and nulls it, so the next test
 * starts a fresh one. Games report events into a per-test list through an overridden notify. ask
 * turns a listener callback into a blocking JSON result while keeping the session cookie.
 */
package com.ralrino.projectl9.netsdk;

import static org.junit.Assert.*;

import com.badlogic.gdx.Net;
import com.ralrino.projectl9.RalriNoMain;
import com.sun.net.httpserver.HttpsServer;
import gamecenter.GameCenterServer;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.*;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.junit.*;

/** Quick login, rename and the net SDK calls against the game server stand-in (stubs/gamecenter), started here on 8443. */
public class NetSdkTest {
	static final String PHONE = "4008123456";
	static HttpsServer server;
	/**
	 * This is an instance field, so each test starts with an empty event list.
	 */
	final List<String> events = new CopyOnWriteArrayList<>();

	@Before public void up() throws Exception { if (server == null) server = GameCenterServer.start(8443); }
	@AfterClass public static void down() { server.stop(0); }

	static void await(String what, BooleanSupplier done) throws InterruptedException {
		// Polls every 100 ms for up to 100 tries, about ten seconds, then asserts once more so the
		// message names what never happened.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) Thread.sleep(100);
		assertTrue(what, done.getAsBoolean());
	}

	RalriNoMain game() {
		return new RalriNoMain() { @Override public void notify(Object obj, String event) { events.add(event); } };
	}

	RalriNoMain login(String device) throws Exception {
		RalriNoMain g = game();
		g.setNet(device);
		// Login counts as done only once telNum holds the server's phone and that phone was also
		// raised as an event.
		await("phone from the server", () -> PHONE.equals(g.telNum) && events.contains(PHONE));
		return g;
	}

	interface Call { void send(Net.HttpResponseListener l) throws Exception; }

	/** Sends one SDK call, keeps its cookie as the game does, and returns the server's JSON. */
	static JSONObject ask(Call call) throws Exception {
		RalriNoNetInstance n = RalriNoNetInstance.getInstance();
		CompletableFuture<String> answer = new CompletableFuture<>();
		call.send(new Net.HttpResponseListener() {
			// The cookie is stored before completing, so the next call already carries the
			// session.
			public void handleHttpResponse(Net.HttpResponse r) { n.setCookie(r); answer.complete(r.getResultAsString()); }
			public void failed(Throwable t) { answer.completeExceptionally(t); }
			public void cancelled() { answer.cancel(false); }
		});
		// A reply later than 10 s fails the test with a TimeoutException.
		return new JSONObject(answer.get(10, TimeUnit.SECONDS));
	}

	@Test public void quickLoginKeepsCookieAndFillsPhoneAndName() throws Exception {
		RalriNoMain first = login("dev22");
		first.setUserName("Ann22");
		await("name stored", () -> "Ann22".equals(first.userName));
		// Logging in again with the same device reads back the stored nickname.
		RalriNoMain again = login("dev22");
		await("nickname from the server", () -> "Ann22".equals(again.userName));
		Field cookie = RalriNoNetInstance.class.getDeclaredField("cookie");
		cookie.setAccessible(true);
		String kept = (String) cookie.get(RalriNoNetInstance.getInstance());
		assertTrue(kept, kept.startsWith("GCSID="));
		again.setNet(""); // no device id: the server refuses it (3006)
		await("REGIST_EXCEPTION", () -> events.contains("REGIST_EXCEPTION"));
	}

	@Test public void serverDownRaisesNetFailed() throws Exception {
		server.stop(0);
		server = null;
		RalriNoMain g = game();
		g.setNet("dev22down");
		await("NET_FAILED", () -> events.contains("NET_FAILED"));
		// With the server unreachable, telNum ends up as this value.
		assertEquals("12345678901", g.telNum);
	}

	@Test public void renameStoresFreeNameAndRefusesTakenOne() throws Exception {
		RalriNoMain first = login("dev23a");
		first.setUserName("Zed23");
		await("free name stored", () -> "Zed23".equals(first.userName));
		RalriNoMain second = login("dev23b");
		second.setUserName("Zed23");
		await("RANK_NAME_REPEAT", () -> events.contains("RANK_NAME_REPEAT"));
		// The refused name is not stored on the second game.
		assertNull(second.userName);
	}

	@Test public void sdkCallsReachTheirPathsAndListenersGetAnswers() throws Exception {
		login("dev24");
		RalriNoNetInstance n = RalriNoNetInstance.getInstance();
		assertEquals(PHONE, ask(n::queryGamePhone).getString("phone"));
		assertTrue(ask(n::queryNickName).isNull("nickname"));
		assertEquals("1", ask(n::getZoneList).getJSONArray("zonelist").getJSONObject(0).getString("zoneid"));
		assertEquals(System.currentTimeMillis(), ask(n::getServerTime).getLong("time"), 60000);
		JSONObject registered = ask(l -> n.register("acc24", "pw", "138", l)); // no, pwd and phone go in a POST form body
		// Register answers 3002 with the phone echoed; the same account registered again gives
		// 3004.
		assertEquals("3002 138", registered.getInt("_no") + " " + registered.getString("phone"));
		assertEquals(3004, ask(l -> n.register("acc24", "pw", "138", "1", l)).getInt("_no"));
		assertEquals(3003, ask(l -> n.login("acc24", "bad", l)).getInt("_no"));
		// Both login overloads get 3001 with the right password, while a wrong one gets 3003.
		assertEquals(3001, ask(l -> n.login("acc24", "pw", "1", l)).getInt("_no"));
		assertEquals(3001, ask(l -> n.login("acc24", "pw", l)).getInt("_no"));
		// An ampersand and non-ASCII text survive the round trip unchanged.
		assertEquals("hi & 你好", ask(l -> n.sendChatContent("hi & 你好", l)).getJSONArray("chat").getString(0));
		assertEquals(1, ask(n::getChatContent).getJSONArray("chat").length());
		assertEquals("AAEC/w==", ask(l -> n.uploadProperty(new byte[] {0, 1, 2, -1}, l)).getString("userdata"));
		// Downloaded userdata equals the uploaded string.
		assertEquals("AAEC/w==", ask(n::downloadProperty).getString("userdata"));
		assertEquals("7", ask(l -> n.uploadPvpResult("7", l)).getJSONArray("pk").getJSONObject(0).getString("pkvalue"));
		assertEquals(2, ask(l -> n.uploadPvpResult("9", "dev24", l)).getJSONArray("pk").length());
		assertEquals("dev24", ask(l -> n.getUserPvpResult(1, l)).getJSONArray("pk").getJSONObject(0).getString("objuserid"));
		assertEquals(2, ask(n::getUserPvpResult).getJSONArray("pk").length());
		n.clearCookie();
		// Without the cookie the server answers 3005.
		assertEquals(3005, ask(n::getChatContent).getInt("_no"));
	}
}
