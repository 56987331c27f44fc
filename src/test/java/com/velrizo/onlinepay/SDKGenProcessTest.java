/*
 * Runs SDKGenProcess's login, pay, order query and raw connect against a local GameServer,
 * pointing ASConfig's URLs at it before each test. Both callbacks append to one results list,
 * which answer drains after running the main looper, so each step reads only its own reply. Online
 * replies are polled for, while the offline case is read without waiting.
 */
package com.velrizo.onlinepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.game.Engine.Game;
import com.game.Engine.Midlet;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class SDKGenProcessTest {

	private GameServer server;
	private Midlet midlet;
	private final List<Object> results = new ArrayList<Object>();

	private final BaseCallback done = new BaseCallback() {
		// Records the code then the info, so each reply takes two slots.
		public void done(int code, String info) {
			results.add(code);
			results.add(info);
		}
	};

	private final SDKPayCallback payDone = new SDKPayCallback() {
		@Override
		public void callOtherSdk(int type, int what, Object[] params) {
			// Records what and the first parameter, which the pay test then uses as the order id.
			results.add(what);
			results.add(params[0]);
		}
	};

	@Before
	public void launch() throws Exception {
		midlet = Game.midlet();
		// Port 0 lets the server take a free port, read back through getPort.
		server = new GameServer(0);
		online("http://127.0.0.1:" + server.getPort() + "/");
	}

	@After
	public void stop() {
		server.stop();
	}

	private static void online(String url) {
		ASConfig.server_ip = url;
		// A null base URL clears all three addresses, which is how the offline test is set up.
		ASConfig.signinUrl = url == null ? null : url + "c/sign/signin";
		ASConfig.getProducOrderId = url == null ? null : url + "c/pay/create";
	}

	/** Runs the main looper until a callback has answered. */
	private List<Object> answer() throws InterruptedException {
		// Polls up to 500 times 20 ms, about ten seconds, running the main looper each time so
		// posted callbacks can run.
		for (int i = 0; i < 500 && results.isEmpty(); i++) {
			Game.idle();
			Thread.sleep(20);
		}
		List<Object> answer = new ArrayList<Object>(results);
		results.clear();
		return answer;
	}

	private int loadingVisibility() {
		// The loading indicator is the parent of the view named loadingText.
		return ((View) midlet.findViewById(ASConfig.getIdResIDByName("loadingText")).getParent()).getVisibility();
	}

	@Test
	public void loginSignsInAtTheServer() throws Exception {
		SDKGenProcess.login(new JSONObject().put("uid", "u1"), done);
		List<Object> answer = answer();
		assertEquals(1000, answer.get(0));
		JSONObject reply = new JSONObject((String) answer.get(1));
		assertEquals(1000, reply.getInt("code"));
		assertEquals(0, reply.getJSONObject("server_result").length());
		// 36 characters is the length of a UUID in its usual text form.
		assertEquals(36, reply.getString("sid").length());
		assertEquals(GameServer.VERSION, ASConfig.getServerVer());

		// With the server stopped the same call gives 1001 instead of 1000.
		server.stop();
		SDKGenProcess.login(new JSONObject(), done);
		assertEquals(1001, answer().get(0));
	}

	@Test
	public void payCreatesAnOrderThatQueryFinds() throws Exception {
		// Index 2 carries the fee, 15, and index 10 the product id, 3, as the query below reads
		// them back.
		String[] param = {"pay", "0", "15", "sid1", "", "", "", "", "s1", "p1", "3", "1"};
		SDKGenProcess.pay(param, midlet, payDone);
		assertEquals(View.VISIBLE, loadingVisibility());
		List<Object> answer = answer();
		assertEquals(0, answer.get(0));
		assertEquals(View.INVISIBLE, loadingVisibility());

		SDKGenProcess.queryOrder("sid1", (String) answer.get(1), done);
		List<Object> query = answer();
		assertEquals(0, query.get(0));
		JSONObject order = new JSONObject((String) query.get(1));
		assertEquals(answer.get(1), order.getString("id"));
		assertEquals("unpaid", order.getString("status"));
		assertEquals("3", order.getString("productid"));
		assertEquals("15", order.getString("fee"));

		SDKGenProcess.queryOrder("sid1", "no-such-order", done);
		assertTrue(((String) answer().get(1)).contains("order not found"));
	}

	@Test
	public void unreadableOrFailedRepliesAreErrors() throws Exception {
		HttpServer garbled = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Answers any path with 200 and a body that is not JSON; pay then reports -1 with a null
		// order id.
		garbled.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, 8);
			exchange.getResponseBody().write("not json".getBytes());
			exchange.close();
		});
		garbled.start();
		ASConfig.getProducOrderId = "http://127.0.0.1:" + garbled.getAddress().getPort() + "/c/pay/create";
		SDKGenProcess.pay(new String[12], midlet, payDone);
		List<Object> answer = answer();
		garbled.stop(0);
		assertEquals(-1, answer.get(0));
		assertNull(answer.get(1));

		// An unknown path on the real server gives code 3.
		SDKGenProcess.connect(ASConfig.server_ip + "c/no/such", new JSONObject(), done);
		assertEquals(3, answer().get(0));
	}

	@Test
	public void offlineLoginAndPayAnswerAtOnce() {
		online(null);
		SDKGenProcess.login(new JSONObject(), done);
		SDKGenProcess.pay(new String[12], midlet, payDone);
		SDKGenProcess.pay(new String[12], midlet, payDone);
		// Offline, login answers at once with loginSuccess and each pay with 0 and a new
		// 36-character id, so the two ids differ.
		assertEquals(1000, results.get(0));
		assertEquals(BaseSchedulerJSONResult.loginSuccess.toString(), results.get(1));
		assertEquals(0, results.get(2));
		assertEquals(36, ((String) results.get(3)).length());
		assertNotEquals(results.get(3), results.get(5));
	}
}
