package stubs.online;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the online tag sources the app asks (an outside service): a local HTTP server over
 * the JDK's {@code com.sun.net.httpserver} that answers the app's real requests from a small
 * catalog ({@code catalog.tsv} next to this class on the class path) and serves cover images.
 * <ul>
 * <li>{@code /deezer/search?q=} (Deezer search: the app's {@code artist:"A"album:"B"track:"C"}
 * filters, or free text) and {@code /deezer/track/{id}} (a track with its album and artist);</li>
 * <li>{@code /itunes/search?term=&limit=} (the iTunes-style song search: every word of the term in
 * the artist, title or album);</li>
 * <li>{@code /covers/{id}/{size}} (the cover of a catalog track: a PNG of its colour, as many pixels
 * wide and high as the size names, e.g. {@code 1000x1000.png});</li>
 * <li>{@code /musicbrainz/recording?query=} (MusicBrainz recording search: the app's
 * {@code artist:A AND album:B AND track:C}, or free text), {@code /musicbrainz/recording/{mbid}}
 * and {@code /musicbrainz/release?recording=} (a recording and its releases); each catalog track is
 * one recording on one release, with ids made from its catalog id;</li>
 * <li>{@code /coverartarchive/release/{mbid}/front}, {@code /coverartarchive/release-group/{mbid}/front}
 * (the Cover Art Archive: the release's cover, 1200 pixels wide and high);</li>
 * <li>{@code /fingerprint/?duration=&client=&fingerprint=} (the fingerprint lookup: the recordings
 * of the catalog tracks whose length is within two seconds of the duration, for any non-empty
 * fingerprint and client key).</li>
 * </ul>
 * {@link #install()} starts it (on the port -DonlinePort, else a free one) and points the app's
 * settings ({@code tageditor.online.deezer},
 * {@code .itunes}, {@code .musicbrainz}, {@code .coverartarchive}, {@code .fingerprint},
 * {@code .fingerprint_client}) at it.
 */
public final class OnlineTagSources {

    private static OnlineTagSources installed;

    private final List<String[]> catalog = new ArrayList<>();
    private final HttpServer server;
    private final Gson gson = new Gson();
    private final List<String> requests = new java.util.concurrent.CopyOnWriteArrayList<>();

    private OnlineTagSources() throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                OnlineTagSources.class.getResourceAsStream("catalog.tsv"), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (!line.startsWith("#") && !line.trim().isEmpty()) catalog.add(line.split("\t"));
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.getInteger("onlinePort", 0)), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the stand-in (once) and sets the app's source addresses to it. */
    public static synchronized OnlineTagSources install() throws IOException {
        if (installed == null) installed = new OnlineTagSources();
        String base = "http://localhost:" + installed.server.getAddress().getPort();
        System.setProperty("tageditor.online.deezer", base + "/deezer/");
        System.setProperty("tageditor.online.itunes", base + "/itunes/");
        System.setProperty("tageditor.online.musicbrainz", base + "/musicbrainz/");
        System.setProperty("tageditor.online.coverartarchive", base + "/coverartarchive/");
        System.setProperty("tageditor.online.fingerprint", base + "/fingerprint/");
        System.setProperty("tageditor.online.fingerprint_client", "stand-in");
        return installed;
    }

    /** The paths asked so far, in order. */
    public List<String> requests() {
        return requests;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
        try {
            if (path.equals("/deezer/search")) {
                json(exchange, deezerSearch(query.getOrDefault("q", ""), limit(query, 25)));
            } else if (path.startsWith("/deezer/track/")) {
                String[] track = byId(path.substring("/deezer/track/".length()));
                if (track == null) json(exchange, Map.of("error", Map.of("type", "DataException", "code", 800)));
                else json(exchange, deezerTrack(track, host));
            } else if (path.equals("/itunes/search")) {
                json(exchange, itunesSearch(query.getOrDefault("term", ""), limit(query, 50), host));
            } else if (path.startsWith("/covers/") && byId(path.split("/")[2]) != null) {
                send(exchange, 200, "image/png", cover(byId(path.split("/")[2])[10], Integer.parseInt(path.split("/")[3].split("x")[0])));
            } else if (path.equals("/musicbrainz/recording")) {
                json(exchange, musicBrainzSearch(query.getOrDefault("query", ""), limit(query, 25)));
            } else if (path.startsWith("/musicbrainz/recording/") && byMbid("recording", path.substring(23)) != null) {
                json(exchange, recording(byMbid("recording", path.substring(23)), false));
            } else if (path.equals("/musicbrainz/release") && byMbid("recording", query.get("recording")) != null) {
                json(exchange, Map.of("releases", List.of(release(byMbid("recording", query.get("recording"))))));
            } else if (path.startsWith("/coverartarchive/") && path.endsWith("/front") && path.split("/").length == 5
                    && byMbid(path.split("/")[2], path.split("/")[3]) != null) {
                send(exchange, 200, "image/png", cover(byMbid(path.split("/")[2], path.split("/")[3])[10], 1200));
            } else if (path.equals("/fingerprint/")) {
                json(exchange, fingerprintLookup(query));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Deezer search: each filter given must be found in its field; free text in any field. */
    private Map<String, Object> deezerSearch(String q, int limit) {
        Map<String, String> filters = new LinkedHashMap<>();
        Matcher matcher = Pattern.compile("(artist|album|track):\"([^\"]*)\"").matcher(q);
        while (matcher.find()) filters.put(matcher.group(1), matcher.group(2));
        List<Map<String, Object>> data = new ArrayList<>();
        for (String[] track : catalog) {
            boolean found = filters.isEmpty() ? allWordsIn(q, track)
                    : contains(track[1], filters.get("artist")) && contains(track[3], filters.get("album"))
                    && contains(track[2], filters.get("track"));
            if (found && data.size() < limit) {
                data.add(Map.of("id", Integer.parseInt(track[0]), "rank", Integer.parseInt(track[8]),
                        "title", track[2], "artist", Map.of("name", track[1])));
            }
        }
        return Map.of("data", data, "total", data.size());
    }

    private Map<String, Object> deezerTrack(String[] track, String host) {
        String date = track[4] + "-01-01";
        Map<String, Object> album = new LinkedHashMap<>();
        album.put("id", 100 + Integer.parseInt(track[0]));
        album.put("title", track[3]);
        album.put("cover_big", host + "/covers/" + track[0] + "/500x500.png");
        album.put("cover_xl", host + "/covers/" + track[0] + "/1000x1000.png");
        album.put("release_date", date);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("id", Integer.parseInt(track[0]));
        result.put("title", track[2]);
        result.put("rank", Integer.parseInt(track[8]));
        result.put("duration", Integer.parseInt(track[9]));
        result.put("release_date", date);
        result.put("track_position", Integer.parseInt(track[5]));
        result.put("disk_number", Integer.parseInt(track[6]));
        result.put("album", album);
        result.put("artist", Map.of("name", track[1]));
        return result;
    }

    /** iTunes-style song search: every word of the term in the artist, title or album. */
    private Map<String, Object> itunesSearch(String term, int limit, String host) {
        List<Map<String, Object>> results = new ArrayList<>();
        for (String[] track : catalog) {
            if (allWordsIn(term, track) && results.size() < limit) {
                Map<String, Object> song = new LinkedHashMap<>();
                song.put("wrapperType", "track");
                song.put("artistName", track[1]);
                song.put("trackName", track[2]);
                song.put("collectionName", track[3]);
                song.put("releaseDate", track[4] + "-01-01T12:00:00Z");
                song.put("trackNumber", Integer.parseInt(track[5]));
                song.put("discNumber", Integer.parseInt(track[6]));
                song.put("primaryGenreName", track[7]);
                song.put("trackTimeMillis", Integer.parseInt(track[9]) * 1000);
                song.put("artworkUrl100", host + "/covers/" + track[0] + "/100x100bb.png");
                results.add(song);
            }
        }
        return Map.of("resultCount", results.size(), "results", results);
    }

    /** MusicBrainz search: each {@code field:value} given must be found in its field; free text in any field. */
    private Map<String, Object> musicBrainzSearch(String q, int limit) {
        Map<String, String> filters = new LinkedHashMap<>();
        for (String part : q.split(" AND ")) {
            Matcher matcher = Pattern.compile("(artist|album|track):(.*)").matcher(part.trim());
            if (matcher.matches()) filters.put(matcher.group(1), matcher.group(2));
        }
        List<Map<String, Object>> recordings = new ArrayList<>();
        for (String[] track : catalog) {
            boolean found = filters.isEmpty() ? allWordsIn(q, track)
                    : contains(track[1], filters.get("artist")) && contains(track[3], filters.get("album"))
                    && contains(track[2], filters.get("track"));
            if (found && recordings.size() < limit) recordings.add(recording(track, true));
        }
        return Map.of("count", recordings.size(), "recordings", recordings);
    }

    /** A catalog track as a MusicBrainz recording, with its release when asked. */
    private static Map<String, Object> recording(String[] track, boolean withRelease) {
        Map<String, Object> recording = new LinkedHashMap<>();
        recording.put("id", mbid("recording", track));
        recording.put("title", track[2]);
        recording.put("length", Integer.parseInt(track[9]) * 1000);
        recording.put("artist-credit", artistCredit(track));
        if (withRelease) recording.put("releases", List.of(release(track)));
        return recording;
    }

    private static Map<String, Object> release(String[] track) {
        Map<String, Object> release = new LinkedHashMap<>();
        release.put("id", mbid("release", track));
        release.put("title", track[3]);
        release.put("status", "Official");
        release.put("date", track[4]);
        release.put("release-group", Map.of("id", mbid("release-group", track), "title", track[3], "primary-type", "Album"));
        release.put("media", List.of(Map.of("position", Integer.parseInt(track[6]), "track-count", Integer.parseInt(track[5]),
                "track", List.of(Map.of("number", track[5])))));
        release.put("cover-art-archive", Map.of("front", true));
        release.put("artist-credit", artistCredit(track));
        return release;
    }

    private static List<Object> artistCredit(String[] track) {
        return List.of(Map.of("artist", Map.of("name", track[1], "genres", List.of(Map.of("name", track[7].toLowerCase(Locale.ROOT), "count", 1)))));
    }

    /** The fingerprint lookup: recordings of the catalog tracks about as long as the duration. */
    private Map<String, Object> fingerprintLookup(Map<String, String> query) {
        String duration = query.getOrDefault("duration", "");
        if (query.getOrDefault("client", "").isEmpty() || query.getOrDefault("fingerprint", "").isEmpty() || !duration.matches("\\d+")) {
            return Map.of("status", "error", "error", Map.of("code", 2, "message", "invalid parameters"));
        }
        List<Map<String, Object>> results = new ArrayList<>();
        for (String[] track : catalog) {
            int off = Math.abs(Integer.parseInt(track[9]) - Integer.parseInt(duration));
            if (off <= 2) {
                results.add(Map.of("id", mbid("fingerprint", track), "score", 1.0 - off / 10.0,
                        "recordings", List.of(Map.of("id", mbid("recording", track), "sources", 3))));
            }
        }
        return Map.of("status", "ok", "results", results);
    }

    /** The MusicBrainz id of a catalog track's recording, release or release group. */
    private static String mbid(String kind, String[] track) {
        return UUID.nameUUIDFromBytes((kind + "/" + track[0]).getBytes(StandardCharsets.UTF_8)).toString();
    }

    private String[] byMbid(String kind, String mbid) {
        for (String[] track : catalog) {
            if (mbid(kind, track).equals(mbid)) return track;
        }
        return null;
    }

    private static boolean allWordsIn(String text, String[] track) {
        String fields = (track[1] + " " + track[2] + " " + track[3]).toLowerCase(Locale.ROOT);
        String[] words = text.toLowerCase(Locale.ROOT).trim().split("\\s+");
        if (words.length == 0 || words[0].isEmpty()) return false;
        for (String word : words) {
            if (!fields.contains(word)) return false;
        }
        return true;
    }

    private static boolean contains(String field, String filter) {
        return filter == null || field.toLowerCase(Locale.ROOT).contains(filter.toLowerCase(Locale.ROOT).trim());
    }

    private String[] byId(String id) {
        for (String[] track : catalog) {
            if (track[0].equals(id)) return track;
        }
        return null;
    }

    private static byte[] cover(String colour, int size) throws IOException {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(Integer.parseInt(colour, 16)));
        graphics.fillRect(0, 0, size, size);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static int limit(Map<String, String> query, int fallback) {
        try {
            return Integer.parseInt(query.get("limit"));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int at = pair.indexOf('=');
            String key = at < 0 ? pair : pair.substring(0, at);
            String value = at < 0 ? "" : pair.substring(at + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private void json(HttpExchange exchange, Object body) throws IOException {
        send(exchange, 200, "application/json", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
