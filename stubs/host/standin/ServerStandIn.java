// Stand-in for the account and usage-event server, which cannot be had here. It serves on this
// machine, at the port of the app's server_url setting, the endpoints ApiDatacallectService names:
// accounts (a plain sign-in service: register, login, password reset, delete by the token the app
// sends), device binding and usage events, all kept in memory. Answers carry errCode "0" on
// success, otherwise another code and errMsg.
package standin;

import android.net.Uri;

import com.brinevan.project8701f.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ServerStandIn {
    private static ServerStandIn running;

    private final Gson gson = new Gson();
    /** Accounts by e-mail. */
    public final Map<String, Account> accounts = new HashMap<>();
    /** Chair serial numbers bound to each user id. */
    public final Map<String, List<String>> devices = new HashMap<>();
    /** Every usage event received, in order. */
    public final List<JsonObject> events = new ArrayList<>();
    private int nextId = 1;

    public static class Account {
        public final String id;
        public String password;
        public String token;

        public Account(String id, String password) {
            this.id = id;
            this.password = password;
        }
    }

    /** Starts the server once, on 127.0.0.1 at the port the app's setting names; a later call clears it. */
    public static synchronized ServerStandIn start() throws IOException {
        if (running == null) {
            int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort();
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            running = new ServerStandIn();
            http.createContext("/", running::handle);
            http.start();
        }
        synchronized (running) {
            running.accounts.clear();
            running.devices.clear();
            running.events.clear();
        }
        return running;
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject body = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        String token = exchange.getRequestHeaders().getFirst("token");
        JsonObject answer;
        synchronized (this) {
            answer = answer(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), body, token);
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject answer(String method, String path, JsonObject body, String token) {
        String[] parts = path.split("/");
        if (path.equals("/api/uac/v1/user/register")) {
            String email = body.get("userName").getAsString();
            if (accounts.containsKey(email)) {
                return fail("1001", "This e-mail already has an account");
            }
            Account account = new Account(String.valueOf(nextId++), body.get("password").getAsString());
            accounts.put(email, account);
            return signedIn(account);
        } else if (path.equals("/api/uac/v1/user/login")) {
            Account account = accounts.get(body.get("userName").getAsString());
            if (account == null) {
                return fail("1002", "No account has this e-mail");
            }
            if (!account.password.equals(body.get("password").getAsString())) {
                return fail("1003", "Wrong password");
            }
            return signedIn(account);
        } else if (path.equals("/api/uac/v1/user/password/reset")) {
            return accounts.containsKey(body.get("account").getAsString()) ? ok() : fail("1002", "No account has this e-mail");
        } else if (path.equals("/api/uac/v1/user/delete") && method.equals("DELETE")) {
            for (Map.Entry<String, Account> entry : accounts.entrySet()) {
                if (token != null && !token.isEmpty() && token.equals(entry.getValue().token)) {
                    accounts.remove(entry.getKey());
                    return ok();
                }
            }
            return fail("1004", "Not signed in");
        } else if (path.startsWith("/api/deviceService/v1/userDevices/") && parts.length == 7) {
            devices.computeIfAbsent(parts[5], id -> new ArrayList<>()).add(parts[6]);
            return ok();
        } else if (path.equals("/dc/v1/events")) {
            events.add(body);
            return ok();
        }
        return fail("404", "Unknown path " + path);
    }

    private JsonObject signedIn(Account account) {
        account.token = UUID.randomUUID().toString();
        JsonObject user = new JsonObject();
        user.addProperty("id", account.id);
        JsonObject data = new JsonObject();
        data.addProperty("token", account.token);
        data.add("user", user);
        JsonObject answer = ok();
        answer.add("data", data);
        return answer;
    }

    private static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("errCode", "0");
        return answer;
    }

    private static JsonObject fail(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errCode", code);
        answer.addProperty("errMsg", message);
        return answer;
    }

    /** The events received with the given type code. */
    public synchronized List<JsonObject> events(String type) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject event : events) {
            if (type.equals(event.get("type").getAsString())) found.add(event);
        }
        return found;
    }
}
