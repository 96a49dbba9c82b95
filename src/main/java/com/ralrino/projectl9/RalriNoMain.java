/*
 * A libGDX Game that builds the shared data controller, the scene loader and the first screens,
 * then runs a chain of network calls for login and player info. During create it stores itself in
 * RalriNoSystem.game and then shows the loading screen or the logo screen, depending on
 * RalriNoSystem.TestFlag. setNet starts the chain: quick login with auto-registration, storing the
 * cookie, then the promo-phone and nickname queries, whose replies land in the public fields
 * telNum and userName. Failures are passed to notify as event strings such as NET_FAILED and
 * REGIST_EXCEPTION. render clears both sound flags on the first frame after silenceflag becomes
 * false.
 */
package com.ralrino.projectl9;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Screen;
import com.ralrino.projectl9.data.DataCtrl;
import com.ralrino.projectl9.netsdk.RalriNoNetInstance;
import com.ralrino.projectl9.screen.LoadingScreen;
import com.ralrino.projectl9.screen.LogoScreen;
import com.ralrino.projectl9.screen.MainScreen;
import com.ralrino.projectl9.screen.StageSecScreen;
import com.ralrino.projectl9.tools.GameAssets;
import com.ralrino.projectl9.tools.IBsuEventListener;
import com.ralrino.projectl9.tools.RalriNoScreen;
import com.uwsoft.editor.renderer.SceneLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Application entry point. It holds the shared screens, the data and the player info fetched over
 * the network, and it registers itself in RalriNoSystem.game during create.
 */
public class RalriNoMain extends Game implements IBsuEventListener{
	
	private LoadingScreen loadScr;
	
	public MainScreen	mainScr =null;
	
	public StageSecScreen secScreen = null;
	
	public DataCtrl 	MainData;	// 数据控制中心
	
	public float runtime = 0;

	public SceneLoader sceneloader = null;
	
	private LogoScreen logoScr;

	public String imei;//手机设备信息号
	
	public String userName;//用户昵称
	
	/**
	 * Kept as is until a getTelNum reply carries a non-null "phone" value.
	 */
	public String telNum = "12345678901";//推广电话号码
	
	public boolean isRegiest;
	
	/**
	 * While false, the next render call clears bBGMFlag and bPCMFlag and sets this back to true,
	 * so setSilence(false) makes the sound flags be cleared again on the following frame.
	 */
	public boolean silenceflag = false;	//是否已执行静音处理
	
	@Override
	public void create() {
		
		MainData = new DataCtrl();
		sceneloader = new SceneLoader();

		loadScr = new LoadingScreen();
		logoScr = new LogoScreen();
		
		// This is set before setScreen, because setScreen calls the screen's show() and screens
		// reach the game through RalriNoSystem.game.
		RalriNoSystem.game = this;
		if(RalriNoSystem.TestFlag){
			setScreen(loadScr);
		}else{
			setScreen(logoScr);	
		}
	}

	@Override
	public void dispose() {
		
		super.dispose();
		// libGDX Game.dispose only hides the current screen, so the current screen is disposed
		// here before the held screens.
		getScreen().dispose();
		
		if(loadScr != null){
			loadScr.dispose();
		}
		
		if(secScreen != null){
			secScreen.dispose();
		}
		
		if(mainScr != null){
			mainScr.dispose();
		}
		
		sceneloader.getRoot().dispose();
		GameAssets.getInstance().dispose();
	}
	
	@Override
	public void notify(Object obj, String event) {

	}
	
	@Override
	public void render() {
		
		// The active screen renders this frame before the sound flags are changed below.
		super.render();

		// 尚未静音时关闭背景音乐和音效
		if (silenceflag == false) {
			MainData.bBGMFlag = false;
			MainData.bPCMFlag = false;
			silenceflag = true;
		}
	}
	/**
	 * Written by the quick-login callback with the body of the most recent reply.
	 */
	private String strResult = new String();
	/**
	 * 设置网络并快速注册
	 * @param iMEInumber 
	 */
	public void setNet(String iMEInumber) {
		// Stored before the request, so imei is set even if the login fails.
		imei = iMEInumber;
		try {
			RalriNoNetInstance.initParam("https://gamecenter.example:8443/GameCenter", "5");
			RalriNoNetInstance.getInstance().fastLoginAutoRegister(imei, new Net.HttpResponseListener() {
				/**
				 * 请求成功
				 */
				@Override
				public void handleHttpResponse(Net.HttpResponse httpResponse) {
					strResult = httpResponse.getResultAsString();
					System.out.println("信息："+strResult );
					try {
						// The cookie is stored from this response before the body is parsed; if
						// storing fails, neither the phone query nor the nickname query is sent.
						boolean ugamecookie = RalriNoNetInstance.getInstance().setCookie(httpResponse);
						if (ugamecookie == false) {
							System.out.println("获得cookie数据失败");
						} else {
							JSONObject joNet = null;
							try {
								joNet = new JSONObject(strResult);
								int resultNo = joNet.getInt("_no");
								// Only result code 3001 leads to the phone query; any other code
								// reports REGIST_EXCEPTION.
								if (resultNo == 3001) {
									getTelNum();
									System.out.println("快速登录成功" );
								} else {
									RalriNoMain.this.notify(null, "REGIST_EXCEPTION");
								}
							} catch (JSONException e) {
								e.printStackTrace();
								RalriNoMain.this.notify(null, "REGIST_EXCEPTION");
							}System.out.println("设置cookie数据成功");
							// Runs whenever the cookie was stored, whatever the "_no" value and
							// even if the JSON failed to parse, so the nickname is queried even
							// after a failed login code.
							initUserName();
						}
					} catch (Exception e) {
						System.out.println("设置cookie异常"+e);
						RalriNoMain.this.notify(null, "REGIST_EXCEPTION");
					}
				}
				/**
				 * 请求取消
				 */
				@Override
				public void cancelled() {
					
				}
				/**
				 * 请求失败
				 */
				@Override
				public void failed(Throwable t) {
					RalriNoMain.this.notify(null, "NET_FAILED");
					System.out.println("网络连接失败");
				}
			});
		} catch (Exception e1) {
			System.out.println("快速注册异常"+e1);
			System.out.println("显示异常界面");
			notify(null, "REGIST_EXCEPTION");
		}
	}
	
	/**
	 * 获取推广电话号码
	 */
	public void getTelNum(){
		try {
			RalriNoNetInstance.getInstance().queryGamePhone(new Net.HttpResponseListener() {
				/**
				 * 请求成功
				 */
				@Override
				public void handleHttpResponse(Net.HttpResponse httpResponse) {
					String result = httpResponse.getResultAsString();
					JSONObject joNet = null;
					try {
						boolean ugamecookie = RalriNoNetInstance.getInstance().setCookie(httpResponse);
						if (ugamecookie == false) {
							System.out.println("获得cookie数据失败");
						} else {
							try {
								joNet = new JSONObject(result);
								// If "phone" is missing or JSON null, telNum keeps its old value;
								// otherwise the number is also passed to notify as the event
								// string.
								if (joNet.isNull("phone") == false) {
									RalriNoMain.this.notify(null, joNet.getString("phone"));
									telNum = joNet.getString("phone");
								}
							} catch (JSONException e) {
								e.printStackTrace();
								RalriNoMain.this.notify(null, "REGIST_EXCEPTION");
							}
						}
					} catch (Exception e) {
						System.out.println("设置cookie异常"+e);
						RalriNoMain.this.notify(null, "REGIST_EXCEPTION");
					}
				}
				/**
				 * 请求取消
				 */
				@Override
				public void cancelled() {
					
				}
				/**
				 * 请求失败
				 */
				@Override
				public void failed(Throwable t) {
					RalriNoMain.this.notify(null, "NET_FAILED");
					System.out.println("网络连接失败");
				}
			});
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * 初始化用户昵称
	 */
	private void initUserName() {
		try {
			RalriNoNetInstance.getInstance().queryNickName(new Net.HttpResponseListener() {
				@Override
				public void handleHttpResponse(Net.HttpResponse httpResponse) {
					String result = httpResponse.getResultAsString();
					System.out.println("获取nickname" + result);
					JSONObject joNet = null;
					try {
						joNet = new JSONObject(result);
						// If "nickname" is absent or null, userName stays as it was, which is null
						// if it was never set.
						if (joNet.isNull("nickname") == false) {
							userName = joNet.getString("nickname");
							System.out.println("昵称：" + userName);
						} else {
							System.out.println("unnamed");
						}

					} catch (JSONException e) {
						System.out.println("初始化joNet异常" + e);
					}
				}
	
				@Override
				public void failed(Throwable t) {
					RalriNoMain.this.notify(null, "NET_FAILED");
					System.out.println("失败");
				}
	
				@Override
				public void cancelled() {
	
				}
			});
		} catch (Exception e) {
			System.out.println("异常：获取昵称" + e);
			System.out.println("显示异常界面");
			notify(null, "NET_INFO");
		}
	}
	
	/**
	 * 设置用户昵称
	 * @param _userName 用户昵称
	 */
	public void setUserName(final String _userName) {
		try {
			RalriNoNetInstance.getInstance().modifyNickName(_userName, new Net.HttpResponseListener() {
				@Override
				public void handleHttpResponse(Net.HttpResponse httpResponse) {
					String result = httpResponse.getResultAsString();
					System.out.println("设置用户名" + result);
					JSONObject joNet = null;
					try {
						joNet = new JSONObject(result);
						// "_no" is read only when "_msg" is present. Code 3007 makes the new name
						// the local userName, any other code reports RANK_NAME_REPEAT, and a
						// missing "_msg" leaves userName unchanged.
						if (joNet.isNull("_msg") == false) {
							int resultNo = joNet.getInt("_no");
							if (resultNo == 3007) {
								userName = _userName;
							} else {
								RalriNoMain.this.notify(null, "RANK_NAME_REPEAT");
							}
						} else {
							System.out.println("命名判定未获取到数据");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
	
				@Override
				public void failed(Throwable t) {
					RalriNoMain.this.notify(null, "NET_FAILED");
					System.out.println("失败");
				}
	
				@Override
				public void cancelled() {
	
				}
			});
		} catch (Exception e) {
			System.out.println("显示异常界面");
			notify(null, "NET_INFO");
		}
	}
	
	public void backCancelNotify() {
		Screen screen = RalriNoSystem.game.getScreen();
		// Only RalriNoScreen instances carry the interrupt flag. Other screens are left unchanged.
		if (screen instanceof RalriNoScreen) {
			((RalriNoScreen) screen).setInterrupt(false);
		}
	}
	
	/**
	 * 退出游戏
	 */
	public void gameExit() {
		Gdx.app.exit();
	}

	/**
	 * 设置静音
	 * @param silence
	 */
	public void setSilence(boolean silence) {
		silenceflag = silence;
	}
}
