/*
 * Stand-in for the content API server, which can't be had here: a small HTTP server on a loopback
 * port that computes every answer from the made-up content of content.json (shows with seasons and
 * episodes, genres, channels with a programme guide, the homepage's belts, app-params and
 * ad-params). It keeps a watchlist and watch states per user token, and answers image URLs with
 * plain placeholder pictures. It also plays the video platform's part: the playback API's video
 * for an episode's external media id (its duration, a DASH source that names a VMAP, an English
 * caption track; a geo-blocked episode is refused, this machine being outside its region), the VMAP
 * of its ad breaks (a pre-roll of one ad and a mid-roll of two halfway,
 * ten seconds each) and the next and recommended episodes after one. Each call is logged on
 * standard output and kept in calls().
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class ContentServer {
  private static final Gson GSON = new GsonBuilder().serializeNulls().create();

  private HttpServer server;
  private final JsonObject data;
  private final Map<String, Set<String>> watchlists = new HashMap<>();
  private final List<String> calls = Collections.synchronizedList(new ArrayList<>());

  /** Serves [data] on a free loopback port. */
  public ContentServer(JsonObject data) throws IOException {
    this.data = data;
    listen(0);
  }

  private void listen(int port) throws IOException {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", this::handle);
    server.start();
  }

  /** The content of the content.json beside this class. */
  public static JsonObject defaultData() {
    try (InputStream in = ContentServer.class.getResourceAsStream("content.json")) {
      return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  /** The base URL of the API, ending with '/'. */
  public String url() {
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
  }

  /** The content the answers are computed from; a change shows in the next answers. */
  public JsonObject data() {
    return data;
  }

  /** The calls so far, as "METHOD /path status". */
  public List<String> calls() {
    synchronized (calls) {
      return new ArrayList<>(calls);
    }
  }

  /** The shows on the watchlist of the user with [token]. */
  public synchronized Set<String> watchlist(String token) {
    return new LinkedHashSet<>(watchlists.getOrDefault(token, Collections.emptySet()));
  }

  public void stop() {
    server.stop(0);
  }

  /** Serves again, after stop(), on the port it had. */
  public void restart() throws IOException {
    listen(server.getAddress().getPort());
  }

  private void handle(HttpExchange exchange) throws IOException {
    String method = exchange.getRequestMethod();
    String path = exchange.getRequestURI().getPath();
    Answer answer;
    try {
      answer = answer(method, path, exchange);
    } catch (RuntimeException e) {
      answer = Answer.json(500, error(e.toString()));
    }
    String line = method + " " + path + " " + answer.status;
    calls.add(line);
    System.out.println("[content server] " + line);
    exchange.getResponseHeaders().set("Content-Type", answer.type);
    exchange.sendResponseHeaders(answer.status, answer.body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(answer.body);
    }
  }

  private synchronized Answer answer(String method, String path, HttpExchange exchange) throws IOException {
    String[] parts = path.replaceAll("^/+|/+$", "").split("/");
    String first = parts[0];
    if (first.equals("images")) {
      return image(path, exchange.getRequestURI().getQuery());
    }
    if (first.equals("user")) {
      String token = token(exchange);
      // Someone who has not signed in has watched nothing, but has no watchlist to ask for.
      if (token == null && !(parts.length == 2 && parts[1].equals("watch-states"))) {
        return Answer.json(401, error("Sign in first"));
      }
      return user(method, parts, token == null ? "" : token, exchange);
    }
    if (!method.equals("GET")) {
      return Answer.json(405, error("Method not allowed"));
    }
    switch (first) {
      case "app-params":
        return Answer.json(200, data.get("appParams"));
      case "ad-params":
        return Answer.json(200, data.get("adParams"));
      case "homepage":
        return Answer.json(200, homepage());
      case "live-epg":
        return Answer.json(200, liveEpg(Instant.now()));
      case "playback":
        JsonObject video = parts.length == 6 ? video(parts[5]) : null;
        if (video == null) {
          return Answer.json(404, catalogError("RESOURCE_NOT_FOUND", null));
        }
        // This machine is outside the region of a geo-blocked episode.
        return video.has("geoblocked") ? Answer.json(403, catalogError("ACCESS_DENIED", "CLIENT_GEO")) : Answer.json(200, video);
      case "interactive":
        return new Answer(200, "text/html", ("<html><body>Interactive ad " + (parts.length == 2 ? parts[1] : "")
            + "</body></html>").getBytes(StandardCharsets.UTF_8));
      case "vmap":
        JsonObject episode = parts.length == 2 ? episode(parts[1]) : null;
        return episode == null ? Answer.json(404, error("No video")) : new Answer(200, "application/xml", vmap(episode));
      case "video":
        JsonObject recommended = parts.length == 3 && parts[1].equals("recommended") ? recommended(parts[2]) : null;
        return recommended == null ? Answer.json(404, error("No video")) : Answer.json(200, recommended);
      case "shows":
        if (parts.length == 1) {
          return Answer.json(200, allShows());
        }
        JsonObject show = show(parts[1]);
        return show == null ? Answer.json(404, error("No show " + parts[1])) : Answer.json(200, show);
      default:
        return Answer.json(404, error("Not found: " + path));
    }
  }

  private Answer user(String method, String[] parts, String token, HttpExchange exchange) throws IOException {
    String what = parts.length > 1 ? parts[1] : "";
    if (what.equals("watchlist")) {
      Set<String> list = watchlists.computeIfAbsent(token, t -> new LinkedHashSet<>());
      if (method.equals("PUT") && parts.length == 2) {
        JsonObject body = JsonParser.parseString(read(exchange.getRequestBody())).getAsJsonObject();
        String showId = body.get("showId").getAsString();
        if (show(showId) == null) {
          return Answer.json(404, error("No show " + showId));
        }
        list.add(showId);
      } else if (method.equals("DELETE") && parts.length == 3) {
        list.remove(parts[2]);
      } else if (!method.equals("GET") || parts.length != 2) {
        return Answer.json(405, error("Method not allowed"));
      }
      JsonArray shows = new JsonArray();
      for (String id : list) {
        shows.add(show(id));
      }
      return Answer.json(200, shows);
    }
    if (what.equals("watch-states") && method.equals("GET")) {
      JsonObject states = data.has("watchStates") ? data.getAsJsonObject("watchStates") : new JsonObject();
      JsonObject history = new JsonObject();
      history.add("showHistory", states.has(token) ? states.get(token) : new JsonObject());
      return Answer.json(200, history);
    }
    return Answer.json(404, error("Not found"));
  }

  private static String token(HttpExchange exchange) {
    String header = exchange.getRequestHeaders().getFirst("Authorization");
    if (header == null || !header.startsWith("Bearer ") || header.length() == 7) {
      return null;
    }
    return header.substring(7);
  }

  private JsonObject allShows() {
    JsonObject all = new JsonObject();
    all.add("genres", withBase(data.get("genres")));
    JsonArray shows = new JsonArray();
    for (JsonElement show : data.getAsJsonArray("shows")) {
      shows.add(withBase(show));
    }
    all.add("shows", shows);
    JsonArray channels = new JsonArray();
    for (JsonElement element : data.getAsJsonArray("channels")) {
      JsonObject channel = element.getAsJsonObject();
      JsonObject summary = new JsonObject();
      summary.add("slug", channel.get("channelId"));
      summary.add("displayName", channel.get("displayName"));
      summary.add("logo", channel.get("logo"));
      summary.add("tile", channel.get("tile"));
      channels.add(withBase(summary));
    }
    all.add("channels", channels);
    return all;
  }

  private JsonObject show(String id) {
    for (JsonElement show : data.getAsJsonArray("shows")) {
      if (show.getAsJsonObject().get("showId").getAsString().equals(id)) {
        return withBase(show).getAsJsonObject();
      }
    }
    return null;
  }

  /** Every episode of every show, in the shows' and seasons' order. */
  private List<JsonObject> episodes() {
    List<JsonObject> episodes = new ArrayList<>();
    for (JsonElement show : data.getAsJsonArray("shows")) {
      for (JsonElement season : show.getAsJsonObject().getAsJsonArray("seasons")) {
        for (JsonElement episode : season.getAsJsonObject().getAsJsonArray("episodes")) {
          episodes.add(withBase(episode).getAsJsonObject());
        }
      }
    }
    return episodes;
  }

  /** The episode with [id] as its video id or its external media id. */
  private JsonObject episode(String id) {
    for (JsonObject episode : episodes()) {
      if (episode.get("videoId").getAsString().equals(id) || episode.get("externalMediaId").getAsString().equals(id)) {
        return episode;
      }
    }
    return null;
  }

  /** The playback API's video for an episode's external media id. */
  private JsonObject video(String externalMediaId) {
    JsonObject episode = episode(externalMediaId);
    if (episode == null) {
      return null;
    }
    String videoId = episode.get("videoId").getAsString();
    JsonObject source = new JsonObject();
    source.addProperty("src", url() + "video/" + videoId + ".mpd");
    source.addProperty("type", "application/dash+xml");
    // The ad insertion's address has no scheme, as a secure one would have, so the app keeps it.
    source.addProperty("vmap", url().substring("http:".length()) + "vmap/" + videoId + "?ad_config_id="
        + data.getAsJsonObject("adParams").get("adConfigId").getAsString());
    JsonArray sources = new JsonArray();
    sources.add(source);
    JsonObject track = new JsonObject();
    track.addProperty("srclang", "en");
    track.addProperty("kind", "captions");
    JsonArray tracks = new JsonArray();
    tracks.add(track);
    JsonObject video = new JsonObject();
    video.addProperty("id", episode.get("videoRenditions").getAsJsonObject().get("brightcoveId").getAsString());
    video.addProperty("name", episode.get("name").getAsString());
    video.addProperty("duration", episode.get("duration").getAsLong() * 1000);
    video.add("sources", sources);
    video.add("text_tracks", tracks);
    if (episode.get("geoblock").getAsBoolean()) {
      video.addProperty("geoblocked", true);
    }
    return video;
  }

  private static JsonArray catalogError(String code, String subcode) {
    JsonObject error = new JsonObject();
    error.addProperty("error_code", code);
    error.addProperty("error_subcode", subcode);
    error.addProperty("message", "No video to play");
    JsonArray errors = new JsonArray();
    errors.add(error);
    return errors;
  }

  /**
   * A pre-roll of one ad, with an interactive companion (a page of this server), and a mid-roll of
   * two ads halfway through the episode.
   */
  private byte[] vmap(JsonObject episode) {
    long half = episode.get("duration").getAsLong() / 2;
    String midroll = String.format("%02d:%02d:%02d.000", half / 3600, half / 60 % 60, half % 60);
    String videoId = episode.get("videoId").getAsString();
    String xml = "<vmap:VMAP xmlns:vmap=\"http://www.iab.net/videosuite/vmap\" version=\"1.0\">"
        + adBreak("start", videoId + "-preroll", 1, url() + "interactive/" + videoId + "-preroll-1")
        + adBreak(midroll, videoId + "-midroll", 2, null)
        + "</vmap:VMAP>";
    return xml.getBytes(StandardCharsets.UTF_8);
  }

  /** The first ad gets an iframe companion for the overlay when [iframe] names its page. */
  private static String adBreak(String offset, String id, int ads, String iframe) {
    StringBuilder vast = new StringBuilder("<VAST version=\"3.0\">");
    for (int i = 1; i <= ads; i++) {
      vast.append("<Ad id=\"").append(id).append('-').append(i).append("\"><InLine><AdSystem>stand-in</AdSystem>")
          .append("<AdTitle>Ad ").append(i).append("</AdTitle><Creatives><Creative id=\"").append(id).append("-creative-")
          .append(i).append("\"><Linear><Duration>00:00:10.000</Duration></Linear></Creative>");
      if (iframe != null && i == 1) {
        vast.append("<Creative><CompanionAds><Companion apiFramework=\"innovid\"><IFrameResource>").append(iframe)
            .append("</IFrameResource></Companion></CompanionAds></Creative>");
      }
      vast.append("</Creatives></InLine></Ad>");
    }
    return "<vmap:AdBreak timeOffset=\"" + offset + "\" breakType=\"linear\" breakId=\"" + id + "\">"
        + "<vmap:AdSource><vmap:VASTAdData>" + vast + "</VAST></vmap:VASTAdData></vmap:AdSource></vmap:AdBreak>";
  }

  /** The episode after [videoId] in its show, and the first episode of the next show. */
  private JsonObject recommended(String videoId) {
    List<JsonObject> episodes = episodes();
    for (int i = 0; i < episodes.size(); i++) {
      if (episodes.get(i).get("videoId").getAsString().equals(videoId)) {
        String showId = episodes.get(i).get("showId").getAsString();
        JsonObject answer = new JsonObject();
        JsonArray others = new JsonArray();
        for (JsonObject other : episodes.subList(i + 1, episodes.size())) {
          boolean sameShow = other.get("showId").getAsString().equals(showId);
          if (sameShow && !answer.has("nextVideo")) {
            answer.add("nextVideo", other);
          } else if (!sameShow && others.size() == 0) {
            others.add(other);
          }
        }
        answer.add("recommendedVideos", others);
        return answer;
      }
    }
    return null;
  }

  /** The belts of the data with their items resolved from the shows and channels. */
  private JsonObject homepage() {
    JsonArray channels = liveEpg(Instant.now()).getAsJsonArray("channels");
    JsonArray belts = new JsonArray();
    for (JsonElement element : data.getAsJsonArray("homepage")) {
      JsonObject belt = element.getAsJsonObject().deepCopy();
      JsonArray items = new JsonArray();
      for (JsonElement id : belt.remove("ids").getAsJsonArray()) {
        JsonObject item = new JsonObject();
        if (belt.get("dataSource").getAsString().equals("channels")) {
          for (JsonElement channel : channels) {
            if (channel.getAsJsonObject().get("channelId").getAsString().equals(id.getAsString())) {
              item.add("channel", channel);
            }
          }
        } else {
          item.add("show", show(id.getAsString()));
        }
        items.add(item);
      }
      belt.add("items", items);
      belts.add(withBase(belt));
    }
    JsonObject page = new JsonObject();
    page.add("belts", belts);
    return page;
  }

  /**
   * The channels with the programmes of their daily schedule that end after an hour ago and start
   * before twelve hours from [now]; each schedule repeats from midnight UTC.
   */
  JsonObject liveEpg(Instant now) {
    Instant from = now.minus(1, ChronoUnit.HOURS);
    Instant to = now.plus(12, ChronoUnit.HOURS);
    JsonArray channels = new JsonArray();
    for (JsonElement element : data.getAsJsonArray("channels")) {
      JsonObject channel = element.getAsJsonObject().deepCopy();
      JsonArray schedule = channel.remove("schedule").getAsJsonArray();
      JsonArray broadcasts = new JsonArray();
      Instant start = now.truncatedTo(ChronoUnit.DAYS).minus(1, ChronoUnit.DAYS);
      while (start.isBefore(to) && schedule.size() > 0) {
        for (JsonElement slot : schedule) {
          JsonObject programme = slot.getAsJsonObject().deepCopy();
          int minutes = programme.remove("durationMinutes").getAsInt();
          Instant end = start.plus(minutes, ChronoUnit.MINUTES);
          if (end.isAfter(from) && start.isBefore(to)) {
            programme.addProperty("duration", minutes * 60);
            programme.addProperty("startDate", start.toString());
            programme.addProperty("endDate", end.toString());
            broadcasts.add(programme);
          }
          start = end;
        }
      }
      channel.add("broadcasts", broadcasts);
      channels.add(withBase(channel));
    }
    JsonObject epg = new JsonObject();
    epg.add("channels", channels);
    return epg;
  }

  /** Image URLs in the data start with {base}, which stands for this server. */
  private JsonElement withBase(JsonElement element) {
    return JsonParser.parseString(GSON.toJson(element).replace("{base}", url()));
  }

  private static JsonObject error(String message) {
    JsonObject error = new JsonObject();
    error.addProperty("error", message);
    return error;
  }

  /** A picture of one solid colour, taken from the image's name, in the size the URL asks. */
  private static Answer image(String path, String query) {
    int width = 320;
    int height = 180;
    if (query != null) {
      for (String pair : query.split("&")) {
        String[] kv = pair.split("=", 2);
        if (kv.length == 2 && kv[1].matches("\\d{1,4}")) {
          if (kv[0].equals("w")) width = Integer.parseInt(kv[1]);
          if (kv[0].equals("h")) height = Integer.parseInt(kv[1]);
        }
      }
    }
    width = Math.max(1, Math.min(width, 1920));
    height = Math.max(1, Math.min(height, 1080));
    int rgb = 0x404040 | (path.hashCode() & 0x7f7f7f);
    return new Answer(200, "image/png", png(width, height, rgb));
  }

  private static byte[] png(int width, int height, int rgb) {
    byte[] row = new byte[1 + width * 3];
    for (int x = 0; x < width; x++) {
      row[1 + x * 3] = (byte) (rgb >> 16);
      row[2 + x * 3] = (byte) (rgb >> 8);
      row[3 + x * 3] = (byte) rgb;
    }
    ByteArrayOutputStream raw = new ByteArrayOutputStream();
    for (int y = 0; y < height; y++) {
      raw.write(row, 0, row.length);
    }
    Deflater deflater = new Deflater();
    deflater.setInput(raw.toByteArray());
    deflater.finish();
    ByteArrayOutputStream packed = new ByteArrayOutputStream();
    byte[] buffer = new byte[8192];
    while (!deflater.finished()) {
      packed.write(buffer, 0, deflater.deflate(buffer));
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    out.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
    byte[] header = new byte[13];
    putInt(header, 0, width);
    putInt(header, 4, height);
    header[8] = 8;
    header[9] = 2;
    chunk(out, "IHDR", header);
    chunk(out, "IDAT", packed.toByteArray());
    chunk(out, "IEND", new byte[0]);
    return out.toByteArray();
  }

  private static void chunk(ByteArrayOutputStream out, String type, byte[] body) {
    byte[] length = new byte[4];
    putInt(length, 0, body.length);
    out.writeBytes(length);
    byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
    out.writeBytes(typeBytes);
    out.writeBytes(body);
    CRC32 crc = new CRC32();
    crc.update(typeBytes);
    crc.update(body);
    byte[] sum = new byte[4];
    putInt(sum, 0, (int) crc.getValue());
    out.writeBytes(sum);
  }

  private static void putInt(byte[] bytes, int at, int value) {
    bytes[at] = (byte) (value >> 24);
    bytes[at + 1] = (byte) (value >> 16);
    bytes[at + 2] = (byte) (value >> 8);
    bytes[at + 3] = (byte) value;
  }

  private static String read(InputStream in) throws IOException {
    return new String(in.readAllBytes(), StandardCharsets.UTF_8);
  }

  private static final class Answer {
    final int status;
    final String type;
    final byte[] body;

    Answer(int status, String type, byte[] body) {
      this.status = status;
      this.type = type;
      this.body = body;
    }

    static Answer json(int status, JsonElement body) {
      return new Answer(status, "application/json", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }
  }

  /** Runs the server on its own: java stubs.server.ContentServer [content.json]. */
  public static void main(String[] args) throws Exception {
    JsonObject data = args.length > 0
        ? JsonParser.parseString(new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8)).getAsJsonObject()
        : defaultData();
    System.out.println("Content API at " + new ContentServer(data).url());
  }
}
