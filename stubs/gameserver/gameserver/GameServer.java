// Stand-in for the game's server: the ice_tycoon pages on 127.0.0.1, users and scores in memory.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The pages the game posts to under /ice_tycoon, /ice_tycoon_en, _ja and _ch, each nation with its
 * own users. The game's URLs reach it through the JVM proxy (http.proxyHost/http.proxyPort).
 */
public class GameServer
{
	static final int VERSION = 4;

	static HttpServer server;
	// nation + "/" + user id -> { level, best score }
	static final Map<String, int[]> users = new HashMap<>();

	/** Starts the server once and points the JVM's HTTP proxy at it; returns its port. */
	public static synchronized int start() throws IOException
	{
		if (server == null)
		{
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", GameServer::handle);
			server.start();
		}
		int port = server.getAddress().getPort();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + port);
		return port;
	}

	static void handle(HttpExchange ex) throws IOException
	{
		String[] path = ex.getRequestURI().getPath().split("/");
		Map<String, String> form = new HashMap<>();
		for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&"))
		{
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) form.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
		}
		String reply = path.length == 3 && path[1].matches("ice_tycoon(_en|_ja|_ch)?") ? answer(path[1], path[2], form) : null;
		byte[] body = reply == null ? new byte[0] : reply.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(reply == null ? 404 : 200, body.length == 0 ? -1 : body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	static synchronized String answer(String nation, String page, Map<String, String> form)
	{
		String key = nation + "/" + form.get("ur_id");
		int[] user = users.get(key);
		switch (page)
		{
		case "check_id.php": // 1 = the id is taken, 0 = free
			return idx(user != null ? 1 : 0);
		case "check_ver.php": // 1 = the device runs the current version, 0 = it must update
			return idx(("" + VERSION).equals(form.get("device_ver")) ? 1 : 0);
		case "insert_user.php":
			return idx(user == null && users.put(key, new int[] { 1, 0 }) == null ? 1 : 0);
		case "insert_lost_user.php":
			return idx(user == null && users.put(key, new int[] { Integer.parseInt(form.get("ur_lv")), Integer.parseInt(form.get("ur_hiscore")) }) == null ? 1 : 0);
		case "logout.php":
			return idx(users.remove(nation + "/" + form.get("ur_wr_id")) != null ? 1 : 0);
		case "read_my_data.php": // nothing for an unknown user
			return user == null ? "" : "<R><Item><s1>" + user[1] + "</s1><r1>" + rank(nation, user[1]) + "</r1><today>"
					+ new SimpleDateFormat("yyyyMMdd").format(new Date()) + "</today></Item></R>";
		case "update_result.php": // the best score is kept; the reply is the rank
			user = users.computeIfAbsent(key, k -> new int[2]);
			user[0] = Integer.parseInt(form.get("ur_lv"));
			user[1] = Math.max(user[1], Integer.parseInt(form.get("ur_score")));
			return idx(rank(nation, user[1]));
		case "update_lv.php":
			users.computeIfAbsent(key, k -> new int[2])[0] = Integer.parseInt(form.get("ur_lv"));
			return idx(1);
		}
		return null;
	}

	// 1 + the number of the nation's users with a higher score
	static int rank(String nation, int score)
	{
		int rank = 1;
		for (Map.Entry<String, int[]> e : users.entrySet())
			if (e.getKey().startsWith(nation + "/") && e.getValue()[1] > score) rank++;
		return rank;
	}

	static String idx(int n)
	{
		return "<R><D><X>" + n + "</X></D></R>";
	}
}
