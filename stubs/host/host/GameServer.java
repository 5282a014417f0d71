package host;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.dalvatix.magic_circus.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import org.robolectric.RuntimeEnvironment;

/**
 * Stand-in for the game's server (not rebuilt here), at the app's db_server_url on this machine:
 * it keeps each account's progress as key=value lines. GET ?account=NAME answers the sale
 * coefficients of game_server.properties (beside this file), then the account's record (whose own
 * sale lines win; status 404 while it has none); POST ?account=NAME with key=value lines in the
 * body updates the record. The records last as long as the JVM that serves the port.
 */
public final class GameServer {
  private static final Map<String, Map<String, String>> records = new HashMap<>(); // on the server's one thread
  private static boolean started;

  /** Starts the server once per JVM; while another JVM here serves the port, that one is used. */
  public static synchronized void ensure() {
    if (started) return;
    try {
      HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(url()).getPort()), 0);
      server.createContext("/", GameServer::handle);
      server.start();
      started = true;
    } catch (BindException e) {
      // the port is served by another JVM's stand-in
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  private static String url() {
    return RuntimeEnvironment.getApplication().getString(R.string.db_server_url);
  }

  private static void handle(HttpExchange exchange) throws IOException {
    String account = exchange.getRequestURI().getQuery().substring("account=".length());
    StringBuilder reply = new StringBuilder();
    int status = 200;
    Map<String, String> record = records.get(account);
    if (exchange.getRequestMethod().equals("POST")) {
      if (record == null) records.put(account, record = new LinkedHashMap<>());
      putLines(new String(exchange.getRequestBody().readAllBytes(), UTF_8), record);
    } else {
      Properties sales = new Properties();
      try (Reader settings = Files.newBufferedReader(Paths.get("stubs/host/host/game_server.properties"))) {
        sales.load(settings);
      }
      sales.forEach((k, v) -> reply.append(k).append('=').append(v).append('\n'));
      if (record == null) status = 404;
      else record.forEach((k, v) -> reply.append(k).append('=').append(v).append('\n'));
    }
    byte[] body = reply.toString().getBytes(UTF_8);
    exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
    exchange.getResponseBody().write(body);
    exchange.close();
  }

  /** Test use: sends key=value lines for an account, as the game does. */
  public static void put(String account, String lines) {
    exchange("POST", account, lines);
  }

  /** Test use: what the server answers an account, the sale coefficients and its record. */
  public static Map<String, String> record(String account) {
    Map<String, String> values = new HashMap<>();
    putLines(exchange("GET", account, null), values);
    return values;
  }

  private static void putLines(String text, Map<String, String> into) {
    for (String line : text.split("\n"))
      if (line.contains("=")) into.put(line.substring(0, line.indexOf('=')), line.substring(line.indexOf('=') + 1));
  }

  private static String exchange(String method, String account, String lines) {
    ensure();
    try {
      HttpURLConnection c = (HttpURLConnection) new URL(url() + "?account=" + URLEncoder.encode(account, UTF_8)).openConnection();
      c.setRequestMethod(method);
      if (lines != null) {
        c.setDoOutput(true);
        c.getOutputStream().write(lines.getBytes(UTF_8));
      }
      InputStream in = c.getResponseCode() == 200 ? c.getInputStream() : c.getErrorStream();
      return in == null ? "" : new String(in.readAllBytes(), UTF_8);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
