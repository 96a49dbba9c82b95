/*
 * Builds HTTP requests for a game backend. Each public method joins the static URL prefix with an
 * endpoint path and optional query or form parameters, then hands a GET or POST to one shared Net
 * object together with the caller's listener. Callers must run initParam before getInstance, which
 * refuses to create the single shared instance while the prefix or game id is empty. A cookie
 * captured by setCookie from a response is attached to every later request until clearCookie
 * empties it. Results come back only through the listeners passed in.
 */
package com.ralrino.projectl9.netsdk;

import com.badlogic.gdx.Net;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RalriNoNetInstance {
	
	//接口前缀
	protected static String URL_PATH = "";
	
	//游戏ID
	protected static String GAMEID = "";
	
	//默认ServerID
	protected static String DEFAULT_ZONE_ID = "1";

	//获取区服列表接口
	protected String UP_ZONELIST = "/zonelistquery";
	
	//获取服务器时间接口
	protected String UP_SERVERTIME = "/ugametime";
	
	//设备注册或登录接口
	protected String UP_FASTLOGINREGIST = "/fastloginregist";
	
	//登录接口
	protected String UP_LOGIN = "/login";
	
	//账号注册接口
	protected String UP_REGIST = "/register";
	
	//聊天查询接口
	protected String UP_CHATQUERY = "/chatquery";
	
	//聊天发送接口
	protected String UP_CHATSEND = "/chatsend";
	
	//昵称查询接口
	protected String UP_QUERYNICKNAME = "/querynickname";
	
	//昵称修改同步接口
	protected String UP_MODIFYNICKNAME = "/modifynickname";
	
	//游戏属性查询同步接口
	protected String UP_USERDATAQUERY = "/userdataquery";
	
	//游戏属性数据上传接口
	protected String UP_USERDATASEND = "/userdatasend";
	
	//玩家PK列表接口
	protected String UP_PKQUERY = "/pkquery";
	
	//玩家PK活动结果上传接口
	protected String UP_PKSEND = "/pksend";
	
	//玩家电话号码查询
	protected String UP_GAMEPHONE = "/gamephonequery";
	
	//单例对象
	private static RalriNoNetInstance instance = null;
	
	/**
	 * Transport for every request; created once in the constructor and reused.
	 */
	private Net net = null;
	
	/**
	 * Raw Set-Cookie header value from the last successful setCookie call; the empty string means
	 * no Cookie header is sent.
	 */
	private String cookie = "";
	
	protected RalriNoNetInstance(){
		net = new HttpsNet();
	}
	
	/**
	 * Both parameters are checked on every call, so even an existing instance is withheld while
	 * either is empty. The first successful call creates the instance, and later calls return that
	 * same object.
	 */
	public static RalriNoNetInstance getInstance() throws Exception{
		
		if(URL_PATH.equals(""))
			throw new Exception("请先执行initParam为UGameNetInstance初始化参数");
		
		if(GAMEID.equals(""))
			throw new Exception("请先执行initParam为UGameNetInstance初始化参数");
		
		if(instance == null)
			instance = new RalriNoNetInstance();
		
		return instance;
	}
	
	/**
	 * Only assigns the two statics and never rebuilds an existing instance. Because endpoints read
	 * URL_PATH at call time, a new prefix still takes effect on the next request.
	 */
	public static void initParam(String URL_PATH,String GAMEID) throws Exception{
		RalriNoNetInstance.URL_PATH = URL_PATH;
		RalriNoNetInstance.GAMEID = GAMEID;
	}
	
	public void clearCookie(){
		cookie = "";
	}
	
	/**
	 * String.valueOf turns a null argument into the text "null" before encoding, so a null input
	 * reaches the server as that word. URLEncoder writes a space as "+" and "&" as "%26", so "a
	 * b&c" becomes "a+b%26c". Every Java platform must support UTF-8, so the checked exception is
	 * rethrown as unchecked.
	 */
	private static String encodeParam(String value){
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
	
	public void downloadProperty(Net.HttpResponseListener responseListener){
		getMethodRequest(URL_PATH + UP_USERDATAQUERY, responseListener);
	}
	
	public void downloadPvpList(){
	}
	
	/**
	 * Sends a GET, not a POST. For example, no "ab 1" with prefix P gives
	 * P/fastloginregist?no=ab+1&gameid=(game id)&zoneid=1.
	 */
	public void fastLoginAutoRegister(String no,Net.HttpResponseListener responseListener){
		
		StringBuffer sb = new StringBuffer();
		sb.append(URL_PATH).append(UP_FASTLOGINREGIST)
		.append("?no=").append(encodeParam(no))
		.append("&gameid=").append(GAMEID)
		.append("&zoneid=").append(DEFAULT_ZONE_ID);
		
		getMethodRequest(sb.toString(), responseListener);
		
	}
	
	public void fastRegister(String no,Net.HttpResponseListener responseListener){
	}
	
	public void getChatContent(Net.HttpResponseListener responseListener){
		getMethodRequest(URL_PATH + UP_CHATQUERY,responseListener);
	}
	
	/**
	 * Shared by every GET endpoint: the Cookie header is added before sending, and the outcome is
	 * reported to responseListener.
	 */
	protected void getMethodRequest(String url,Net.HttpResponseListener responseListener){
		
		Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.GET);
		
		if(!cookie.equals(""))
			request.setHeader("Cookie", cookie);
		request.setUrl(url);
		
		net.sendHttpRequest(request, responseListener);
	}
	
	public void getServerTime(Net.HttpResponseListener responseListener){
		getMethodRequest(URL_PATH + UP_SERVERTIME,responseListener);
	}
	
	/**
	 * limitNum is appended as plain decimal, so 20 gives P/pkquery?limit=20; zero and negative
	 * values are sent as written.
	 */
	public void getUserPvpResult(int limitNum,Net.HttpResponseListener responseListener){
		getMethodRequest(URL_PATH + UP_PKQUERY + "?limit=" + String.valueOf(limitNum), responseListener);
	}
	
	public void getUserPvpResult(Net.HttpResponseListener responseListener){
		getMethodRequest(URL_PATH + UP_PKQUERY, responseListener);
	}
	
	public void getZoneList(Net.HttpResponseListener responseListener){
		getMethodRequest(URL_PATH + UP_ZONELIST,responseListener);
	}
	
	public void login(String no,String pwd,Net.HttpResponseListener responseListener){
		login(no, pwd, DEFAULT_ZONE_ID,responseListener);
	}
	
	/**
	 * Builds a form-style body rather than a query string, so these values go in the POST content.
	 * For example, no=a, pwd=b and zoneID=2 give no=a&pwd=b&gameid=(game id)&zoneid=2.
	 */
	public void login(String no,String pwd,String zoneID,Net.HttpResponseListener responseListener){
		
		StringBuffer sb = new StringBuffer();
		sb.append("no=").append(encodeParam(no))
		.append("&pwd=").append(encodeParam(pwd))
		.append("&gameid=").append(GAMEID)
		.append("&zoneid=").append(encodeParam(zoneID));
		
		postMethodRequest(URL_PATH + UP_LOGIN, sb.toString(), responseListener);
	}
	
	public void modifyNickName(String nickname,Net.HttpResponseListener responseListener){
		getMethodRequest(URL_PATH + UP_MODIFYNICKNAME + "?nickname=" + encodeParam(nickname), responseListener);
	}
	
	/**
	 * content must not be null, because its length is read for the declared content length.
	 * ByteArrayInputStream reads the array in place rather than copying it.
	 */
	protected void postMethodBinaryRequest(String url,byte[] content,Net.HttpResponseListener responseListener){
		
		Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.POST);
		
		if(!cookie.equals(""))
			request.setHeader("Cookie", cookie);
		request.setUrl(url);
		request.setContent(new ByteArrayInputStream(content),content.length);
		
		net.sendHttpRequest(request, responseListener);
	}
	
	/**
	 * Sends the string as the request body; no Content-Type header is set here.
	 */
	protected void postMethodRequest(String url,String content,Net.HttpResponseListener responseListener){
		
		Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.POST);
		
		if(!cookie.equals(""))
			request.setHeader("Cookie", cookie);
		request.setUrl(url);
		request.setContent(content);
		
		net.sendHttpRequest(request, responseListener);
		
	}

	public void queryGamePhone(Net.HttpResponseListener responseListener){
		getMethodRequest(URL_PATH + UP_GAMEPHONE, responseListener);
	}
	
	public void queryNickName(Net.HttpResponseListener responseListener){
		getMethodRequest(URL_PATH + UP_QUERYNICKNAME, responseListener);
	}
	
	public void register(String no,String pwd,String phone,Net.HttpResponseListener responseListener){
		register(no, pwd,phone, DEFAULT_ZONE_ID,responseListener);
	}
	
	/**
	 * Uses the same body layout as login, with a phone field between pwd and gameid.
	 */
	public void register(String no,String pwd,String phone,String zoneID,Net.HttpResponseListener responseListener){
		StringBuffer sb = new StringBuffer();
		sb.append("no=").append(encodeParam(no))
		.append("&pwd=").append(encodeParam(pwd))
		.append("&phone=").append(encodeParam(phone))
		.append("&gameid=").append(GAMEID)
		.append("&zoneid=").append(encodeParam(zoneID));
		
		postMethodRequest(URL_PATH + UP_REGIST, sb.toString(), responseListener);
	}
	
	public void sendChatContent(String content,Net.HttpResponseListener responseListener){
		// The text is URL-encoded into a single content= field of the POST body.
		postMethodRequest(URL_PATH + UP_CHATSEND,"content=" + encodeParam(content),responseListener);
	}
	
	/**
	 * Replaces the stored cookie and returns true only when the response carries a Set-Cookie
	 * header. Without one, the previous cookie is kept and false is returned.
	 */
	public boolean setCookie(Net.HttpResponse httpResponse){
		
		boolean rtValue = false;
		String setCookieString = httpResponse.getHeader("Set-Cookie");
		if(setCookieString == null)
			rtValue = false;
		else{
			cookie = setCookieString;
			rtValue = true;
		}
		
		return rtValue;
	}
	
	/**
	 * Posts the bytes unchanged as the body of the user data upload.
	 */
	public void uploadProperty(byte[] content,Net.HttpResponseListener responseListener){
		postMethodBinaryRequest(URL_PATH + UP_USERDATASEND,content,responseListener);
	}
	
	/**
	 * 上传PVP结果
	 */
	public void uploadPvpResult(String pkValue,Net.HttpResponseListener responseListener){
		// Both overloads send the result as a GET query with pkValue URL-encoded, so "3:1" becomes
		// 3%3A1.
		getMethodRequest(URL_PATH + UP_PKSEND + "?pkvalue="
				+ encodeParam(pkValue), responseListener);
	}

	/**
	 * 上传PVP结果
	 */
	public void uploadPvpResult(String pkValue, String objUserId,Net.HttpResponseListener responseListener) {
		
		// Adds the opponent id as a second encoded parameter after pkvalue.
		getMethodRequest(URL_PATH + UP_PKSEND + "?pkvalue="
				+ encodeParam(pkValue) + "&objuserid="
				+ encodeParam(objUserId), responseListener);
	}
	
}
