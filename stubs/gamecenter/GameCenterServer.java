// Stand-in for the game's server (the game's server is not rebuilt): HTTPS on 127.0.0.1:8443 under /GameCenter,
// answering every path netsdk/RalriNoNetInstance builds with JSON computed from the request and in-memory state.
// Start: GameCenterServer [--port=8443] [--phone=4008123456] [--keystore=stubs/gamecenter/gamecenter.p12] [--storepass=changeit]
// _no: 3000 ok, 3001 logged in, 3002 registered, 3003 wrong no/pwd, 3004 no taken, 3005 no session,
// 3006 bad request, 3007 nickname stored, 3008 nickname taken.
package gamecenter;

import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.security.KeyStore;
import java.util.*;
import java.util.regex.*;
import javax.net.ssl.*;
import org.json.*;
import static java.nio.charset.StandardCharsets.UTF_8;

public class GameCenterServer implements HttpHandler {
	static final Pattern SID = Pattern.compile("GCSID=([\\w-]+)");
	static final Set<String> OPEN = Set.of("/fastloginregist", "/login", "/register", "/zonelistquery", "/ugametime");
	static final Set<String> FORM = Set.of("/login", "/register", "/chatsend"); // POST, parameters in a form body
	static final Map<String, String> NEED = Map.of("/fastloginregist", "no gameid", "/login", "no pwd gameid",
			"/register", "no pwd gameid", "/modifynickname", "nickname", "/chatsend", "content", "/pksend", "pkvalue");
	final String phone;
	final Map<String, JSONObject> accounts = new HashMap<>(), sessions = new HashMap<>();

	GameCenterServer(String phone) { this.phone = phone; }

	public static void main(String[] args) throws Exception {
		Map<String, String> o = new HashMap<>();
		for (String a : args) { String[] kv = a.replaceFirst("^-+", "").split("=", 2); o.put(kv[0], kv.length > 1 ? kv[1] : ""); }
		HttpsServer s = start(Integer.parseInt(o.getOrDefault("port", "8443")), o.getOrDefault("phone", "4008123456"),
				o.getOrDefault("keystore", "stubs/gamecenter/gamecenter.p12"), o.getOrDefault("storepass", "changeit"));
		System.out.println("GameCenter stand-in on https://127.0.0.1:" + s.getAddress().getPort() + "/GameCenter");
	}

	public static HttpsServer start(int port) throws Exception {
		return start(port, "4008123456", "stubs/gamecenter/gamecenter.p12", "changeit");
	}

	public static HttpsServer start(int port, String phone, String keystore, String pass) throws Exception {
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(KeyStore.getInstance(new File(keystore), pass.toCharArray()), pass.toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		s.setHttpsConfigurator(new HttpsConfigurator(ssl));
		s.createContext("/GameCenter", new GameCenterServer(phone));
		s.start();
		return s;
	}

	static Map<String, String> params(String s) {
		Map<String, String> m = new HashMap<>();
		if (s != null) for (String kv : s.split("&")) {
			String[] a = kv.split("=", 2);
			if (a.length == 2) m.put(URLDecoder.decode(a[0], UTF_8), URLDecoder.decode(a[1], UTF_8));
		}
		return m;
	}

	String open(JSONObject acc) { String sid = UUID.randomUUID().toString(); sessions.put(sid, acc); return sid; }

	static JSONObject account(Map<String, String> q) throws JSONException {
		return new JSONObject().put("no", q.get("no")).put("pwd", q.get("pwd")).put("phone", q.getOrDefault("phone", "")).put("nickname", JSONObject.NULL)
				.put("userdata", JSONObject.NULL).put("chat", new JSONArray()).put("pk", new JSONArray());
	}

	@Override
	public synchronized void handle(HttpExchange x) throws IOException {
		try { serve(x); } catch (JSONException e) { throw new IOException(e); }
	}

	void serve(HttpExchange x) throws IOException, JSONException {
		String p = x.getRequestURI().getPath().substring(x.getHttpContext().getPath().length());
		byte[] body = x.getRequestBody().readAllBytes();
		Map<String, String> q = params(FORM.contains(p) ? new String(body, UTF_8) : x.getRequestURI().getRawQuery());
		Matcher m = SID.matcher(Objects.toString(x.getRequestHeaders().getFirst("Cookie"), ""));
		String sid = m.find() && sessions.containsKey(m.group(1)) ? m.group(1) : null, key = q.get("gameid") + "/" + q.get("no");
		JSONObject acc = sessions.get(sid), r = new JSONObject().put("_no", 3000).put("_msg", "ok");
		int status = 200;
		for (String k : NEED.getOrDefault(p, "").split(" "))
			if (!k.isEmpty() && q.getOrDefault(k, "").isEmpty()) p = "missing parameter " + k;
		if (acc == null && !OPEN.contains(p) && p.startsWith("/")) p = "no session";
		switch (p) {
		case "/fastloginregist":
			if (!accounts.containsKey(key)) accounts.put(key, account(q));
			sid = open(accounts.get(key));
			r.put("_no", 3001).put("_msg", "logged in");
			break;
		case "/login":
			acc = accounts.get(key);
			if (acc != null && q.get("pwd").equals(acc.optString("pwd", null))) { sid = open(acc); r.put("_no", 3001).put("_msg", "logged in"); }
			else r.put("_no", 3003).put("_msg", "wrong no or pwd");
			break;
		case "/register":
			if (accounts.containsKey(key)) { r.put("_no", 3004).put("_msg", "no already registered"); break; }
			accounts.put(key, acc = account(q));
			sid = open(acc);
			r.put("_no", 3002).put("_msg", "registered").put("phone", acc.get("phone"));
			break;
		case "/zonelistquery": r.put("zonelist", new JSONArray().put(new JSONObject().put("zoneid", "1").put("name", "1"))); break;
		case "/ugametime": r.put("time", System.currentTimeMillis()); break;
		case "/gamephonequery": r.put("phone", phone); break;
		case "/querynickname": r.put("nickname", acc.get("nickname")); break;
		case "/modifynickname":
			String n = q.get("nickname");
			final JSONObject me = acc;
			if (accounts.values().stream().anyMatch(a -> a != me && n.equals(a.opt("nickname")))) r.put("_no", 3008).put("_msg", "nickname taken");
			else { acc.put("nickname", n); r.put("_no", 3007).put("_msg", "nickname stored").put("nickname", n); }
			break;
		case "/chatsend": acc.getJSONArray("chat").put(q.get("content")); // then answers the stored chat
		case "/chatquery": r.put("chat", acc.get("chat")); break;
		case "/userdatasend": acc.put("userdata", Base64.getEncoder().encodeToString(body)); // then answers the stored data
		case "/userdataquery": r.put("userdata", acc.get("userdata")); break;
		case "/pksend": acc.getJSONArray("pk").put(new JSONObject().put("pkvalue", q.get("pkvalue")).put("objuserid", q.getOrDefault("objuserid", ""))); // then answers the stored results
		case "/pkquery":
			JSONArray pk = acc.getJSONArray("pk"), out = new JSONArray();
			try {
				for (int i = Math.max(0, pk.length() - Integer.parseInt(q.getOrDefault("limit", "" + pk.length()))); i < pk.length(); i++) out.put(pk.opt(i));
				r.put("pk", out);
			} catch (NumberFormatException e) { r.put("_no", 3006).put("_msg", "bad limit"); }
			break;
		default:
			if (p.startsWith("/")) status = 404;
			r.put("_no", p.equals("no session") ? 3005 : 3006).put("_msg", p.startsWith("/") ? "unknown path " + p : p);
		}
		if (sid != null) x.getResponseHeaders().add("Set-Cookie", "GCSID=" + sid + "; Path=/GameCenter");
		x.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
		byte[] b = r.toString().getBytes(UTF_8);
		x.sendResponseHeaders(status, b.length);
		x.getResponseBody().write(b);
		x.close();
	}
}
