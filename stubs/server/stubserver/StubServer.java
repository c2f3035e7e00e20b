// Stands in for the app's server, which is not part of this code: a small working replacement on
// the JDK alone that answers every call of com.example.InternetUtils.Api from its own state.
// Settings come from settings.properties and users from users.csv, both beside this folder.
// Run: java stubs/server/stubserver/StubServer.java [port] [folder]
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;

public class StubServer {
    /** The UtilsModel fields that the settings call answers, read from the settings file. */
    static final String[] UTILS_FIELDS = {"request", "homeMsg", "xProfile", "telegramProfile", "fbProfile",
            "discordProfile", "totalCoreStaked", "totalBtcStaked", "validator", "isAdsRunning", "interstitialAdsId",
            "bannerAdsId", "privacyPolicy", "termsCondition", "depWalAddr", "ChatLink", "nodeSupport", "latestVersion",
            "downloadLink", "depositStatus"};

    static class User {
        String id, name, referrer, hashRate;
        boolean banned;
        double balance, miningPoints, referPoints;
        long sessionEnd, sessionLength; // millis; sessionEnd 0 when none was started or it was credited
        final List<Map<String, Object>> transactions = new ArrayList<>();
    }

    final Path folder;
    public final Properties settings = new Properties();
    final Map<String, User> users = new LinkedHashMap<>();
    HttpServer http;

    public StubServer(Path folder) throws IOException {
        this.folder = folder;
        reset();
    }

    /** Reads the settings and users again and forgets all sessions and transactions. */
    public synchronized void reset() throws IOException {
        settings.clear();
        try (Reader reader = Files.newBufferedReader(folder.resolve("settings.properties"))) {
            settings.load(reader);
        }
        users.clear();
        for (String line : Files.readAllLines(folder.resolve("users.csv"))) {
            String[] f = line.split(",", -1);
            if (line.isBlank() || line.startsWith("#") || f.length < 6)
                continue;
            User user = new User();
            user.id = f[0].trim();
            user.name = f[1].trim();
            user.referrer = f[2].trim();
            user.banned = Boolean.parseBoolean(f[3].trim());
            user.hashRate = f[4].trim();
            user.balance = Double.parseDouble(f[5].trim());
            users.put(user.id, user);
        }
    }

    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form;
        try (InputStream in = exchange.getRequestBody()) {
            form = parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        String path = exchange.getRequestURI().getPath();
        String call = path.substring(path.lastIndexOf('/') + 1).replace(".php", "");
        List<Map<String, Object>> reply;
        int status = 200;
        synchronized (this) {
            if (!settings.getProperty("serverKey", "").equals(form.get("server_key"))) {
                reply = new ArrayList<>(); // a wrong key gets no data
            } else {
                reply = answer(call, form);
                if (reply == null) {
                    status = 404;
                    reply = new ArrayList<>();
                }
            }
        }
        byte[] body = toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    List<Map<String, Object>> answer(String call, Map<String, String> form) {
        List<Map<String, Object>> reply = new ArrayList<>();
        Map<String, Object> item = new LinkedHashMap<>();
        User user = users.get(form.getOrDefault("user_id", ""));
        if (user != null)
            settle(user);
        switch (call) {
            case "getAndUpdateAll":
                for (String field : UTILS_FIELDS)
                    item.put(field, settings.getProperty(field, ""));
                break;
            case "getWithdrawAvailableStatus":
                item.put("withdrawStatus", settings.getProperty("withdrawStatus", ""));
                item.put("withdrawMessage", settings.getProperty("withdrawMessage", ""));
                break;
            case "startMining":
                if (user == null) {
                    item.put("miningStatus", "Failed");
                } else if (user.sessionEnd > 0) {
                    item.put("miningStatus", "True");
                    item.put("time_left", utc(user.sessionEnd));
                } else {
                    user.sessionLength = Long.parseLong(settings.getProperty("sessionSeconds", "43200")) * 1000;
                    user.sessionEnd = System.currentTimeMillis() + user.sessionLength;
                    item.put("miningStatus", "Started");
                    item.put("time_left", utc(user.sessionEnd));
                }
                break;
            case "getMiningStatus":
                item.put("miningStatus", user == null ? "Failed" : user.sessionEnd > 0 ? "True" : "False");
                if (user != null && user.sessionEnd > 0)
                    item.put("time_left", utc(user.sessionEnd));
                break;
            case "getCurrentBalance":
                if (user == null)
                    return reply;
                item.put("balance", user.balance);
                item.put("miningPoints", user.miningPoints);
                item.put("referPoints", user.referPoints);
                item.put("hashRate", user.hashRate);
                break;
            case "getTotalReferral":
                int banned = 0, unbanned = 0;
                for (User u : users.values()) {
                    if (u.referrer.equals(form.get("user_name"))) {
                        if (u.banned) banned++;
                        else unbanned++;
                    }
                }
                item.put("totalBanned", String.valueOf(banned));
                item.put("totalUnbanned", String.valueOf(unbanned));
                break;
            case "depositCore":
            case "withdrawCore":
                item.put("isSuccess", transact(user, call.equals("depositCore"), form));
                break;
            case "getTransactions":
                if (user != null)
                    reply.addAll(user.transactions);
                return reply;
            default:
                return null;
        }
        reply.add(item);
        return reply;
    }

    /** Records a deposit (pending) or a withdrawal (taken from the balance) and answers isSuccess. */
    String transact(User user, boolean deposit, Map<String, String> form) {
        double amount;
        try {
            amount = Double.parseDouble(form.getOrDefault("amount", ""));
        } catch (NumberFormatException e) {
            return "False";
        }
        if (user == null || amount <= 0)
            return "False";
        if (!deposit) {
            if (amount > user.balance)
                return "InsufficientBalance";
            user.balance -= amount;
        }
        Map<String, Object> transaction = new LinkedHashMap<>();
        transaction.put("type", deposit ? "Deposit" : "Withdraw");
        transaction.put("amount", String.valueOf(amount));
        transaction.put("status", "Pending");
        transaction.put("date", utc(System.currentTimeMillis()));
        user.transactions.add(transaction);
        return "True";
    }

    /** Credits a finished session once: hash rate (CORE an hour) times its length, and a share to the referrer. */
    void settle(User user) {
        if (user.sessionEnd == 0 || user.sessionEnd > System.currentTimeMillis())
            return;
        double earned = Double.parseDouble(user.hashRate) * user.sessionLength / 3_600_000.0;
        user.balance += earned;
        user.miningPoints += earned;
        user.sessionEnd = 0;
        for (User referrer : users.values()) {
            if (referrer.name.equals(user.referrer)) {
                double share = earned * Double.parseDouble(settings.getProperty("referPercent", "0")) / 100;
                referrer.referPoints += share;
                referrer.balance += share;
            }
        }
    }

    static String utc(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    static String toJson(List<Map<String, Object>> items) {
        StringBuilder json = new StringBuilder("[");
        for (Map<String, Object> item : items) {
            json.append(json.length() > 1 ? ",{" : "{");
            int n = 0;
            for (Map.Entry<String, Object> e : item.entrySet()) {
                json.append(n++ > 0 ? "," : "").append(quote(e.getKey())).append(':');
                json.append(e.getValue() instanceof Number ? e.getValue().toString() : quote(String.valueOf(e.getValue())));
            }
            json.append('}');
        }
        return json.append(']').toString();
    }

    static String quote(String s) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') out.append('\\').append(c);
            else if (c < 0x20) out.append(String.format("\\u%04x", (int) c));
            else out.append(c);
        }
        return out.append('"').toString();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path folder = Path.of(args.length > 1 ? args[1] : "stubs/server");
        int bound = new StubServer(folder).start(port);
        System.out.println("CoreMining stand-in server on http://127.0.0.1:" + bound + "/");
    }
}
