/*
 * Stand-in for the scheduling server, which can't be had here. JDK only. It listens on loopback,
 * keeps its accounts, devices, sessions and trip legs in memory, "mails" activation codes by writing
 * them to its output, and saves uploaded attachments in a folder.
 *
 *   java stubs/java/scheduler/SchedulerServer.java PORT ACCOUNTS_FILE UPLOAD_FOLDER
 */
package scheduler;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class SchedulerServer {
    private final Map<String, String[]> accounts = new HashMap<>(); // username -> {password, e-mail}
    private final Map<String, String> deviceAccount = new HashMap<>();
    private final Map<String, String> activationCodes = new HashMap<>(); // device -> code
    private final Set<String> activatedDevices = new HashSet<>();
    private final Map<String, String> sessionDevice = new HashMap<>();
    private final Map<String, Map<String, String>> calls = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final File uploads;
    private final PrintStream out;
    private final HttpServer http;

    public SchedulerServer(int port, File accountsFile, File uploads, PrintStream out) throws IOException {
        for (String line : Files.readAllLines(accountsFile.toPath(), StandardCharsets.UTF_8)) {
            String[] f = line.trim().split("\\s+");
            if (f.length == 3 && !f[0].startsWith("#")) {
                accounts.put(f[0], new String[] {f[1], f[2]});
            }
        }
        this.uploads = uploads;
        this.out = out;
        uploads.mkdirs();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String path = ex.getRequestURI().getPath();
        String rtype = form.getOrDefault("rtype", "");
        String device = form.getOrDefault("device_id", "");
        if (path.equals("/api/Mobile/System/Account") && rtype.equals("login")) {
            String[] account = accounts.get(form.get("username"));
            if (device.isEmpty()) {
                reply(ex, 200, error("no device_id found"));
            } else if (account == null || !md5(account[0]).equals(form.get("password"))) {
                reply(ex, 200, error("Invalid username or password."));
            } else {
                String session = new BigInteger(128, random).toString(16);
                sessionDevice.put(session, device);
                deviceAccount.put(device, form.get("username"));
                ex.getResponseHeaders().add("Set-Cookie", "session=" + session + "; Path=/");
                reply(ex, 200, "{\"result\":\"success\"}");
            }
        } else if (path.equals("/api/Mobile/System/Registration") && rtype.equals("RequestCode")) {
            if (!deviceAccount.containsKey(device)) {
                reply(ex, 200, error("Unknown device: please sign in first."));
            } else {
                String code = String.format("%06d", random.nextInt(1000000));
                activationCodes.put(device, code);
                out.println("Mail to " + accounts.get(deviceAccount.get(device))[1] + ": your activation code is " + code);
                reply(ex, 200, "{\"result\":\"success\"}");
            }
        } else if (path.equals("/api/Mobile/System/Registration") && rtype.equals("ActivateCode")) {
            String code = activationCodes.get(device);
            if (code == null || !code.equals(form.get("activation_code"))) {
                reply(ex, 200, error("Invalid activation code."));
            } else {
                activatedDevices.add(device);
                reply(ex, 200, "{\"result\":\"success\"}");
            }
        } else if (path.equals("/api/Mobile/TripViewer/TripLegs") || path.equals("/api/Mobile/TripViewer/Calls")) {
            String signedInDevice = sessionDevice.get(cookie(ex, "session"));
            if (signedInDevice == null) {
                reply(ex, 401, error("Not signed in."));
            } else if (!activatedDevices.contains(signedInDevice)) {
                reply(ex, 403, error("This device is not activated."));
            } else if (path.endsWith("/TripLegs")) {
                tripLeg(ex, form);
            } else if (rtype.equals("AddAttachment")) {
                attachment(ex, form);
            } else {
                reply(ex, 404, error("Unknown request."));
            }
        } else {
            reply(ex, 404, error("Unknown request."));
        }
    }

    private void tripLeg(HttpExchange ex, Map<String, String> form) throws IOException {
        Map<String, String> errors = new LinkedHashMap<>();
        for (String key : new String[] {"entered_text_patient_name", "entered_text_pu_facility", "entered_text_do_facility"}) {
            if (form.getOrDefault(key, "").trim().isEmpty()) {
                errors.put(key, "This field is required.");
            }
        }
        checkDate(form, "dob", "yyyy-MM-dd", errors);
        checkDate(form, "trip_date", "yyyy-MM-dd", errors);
        checkDate(form, "pickup_time", "HH:mm", errors);
        String type = form.getOrDefault("transportType", "");
        if (!type.equals("amb") && !type.equals("w/c")) {
            errors.put("transportType", "Transport type must be amb or w/c.");
        }
        if (!errors.isEmpty()) {
            StringBuilder json = new StringBuilder();
            for (Map.Entry<String, String> e : errors.entrySet()) {
                json.append(json.length() == 0 ? "" : ",").append('"').append(e.getKey()).append("\":\"").append(e.getValue()).append('"');
            }
            reply(ex, 200, "{\"errors\":{" + json + "}}");
            return;
        }
        String id = String.valueOf(calls.size() + 1);
        calls.put(id, form);
        out.println("Trip leg stored as call " + id + ": " + new java.util.TreeMap<>(form));
        reply(ex, 200, "{\"status\":\"success\",\"call\":{\"id\":\"" + id + "\"}}");
    }

    private void checkDate(Map<String, String> form, String key, String pattern, Map<String, String> errors) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setLenient(false);
        String value = form.getOrDefault(key, "");
        if (value.length() != pattern.length() || format.parse(value, new ParsePosition(0)) == null) {
            errors.put(key, key + " must be " + pattern + ".");
        }
    }

    private void attachment(HttpExchange ex, Map<String, String> form) throws IOException {
        String data = form.getOrDefault("filedata", "");
        String prefix = "data:image/jpeg;base64,";
        byte[] bytes = null;
        if (data.startsWith(prefix)) {
            try {
                bytes = Base64.getDecoder().decode(data.substring(prefix.length()).replaceAll("\\s", ""));
            } catch (IllegalArgumentException e) {
                bytes = null;
            }
        }
        if (!calls.containsKey(form.get("call_id"))) {
            reply(ex, 200, error("Unknown call."));
        } else if (bytes == null || bytes.length == 0) {
            reply(ex, 200, error("The file data does not decode."));
        } else {
            File file = new File(uploads, new File(form.getOrDefault("filename", "attachment")).getName());
            Files.write(file.toPath(), bytes);
            out.println("Attachment for call " + form.get("call_id") + " saved as " + file);
            reply(ex, 200, "{\"result\":\"success\"}");
        }
    }

    private static String cookie(HttpExchange ex, String name) {
        String header = ex.getRequestHeaders().getFirst("Cookie");
        if (header != null) {
            for (String c : header.split(";")) {
                if (c.trim().startsWith(name + "=")) {
                    return c.trim().substring(name.length() + 1);
                }
            }
        }
        return null;
    }

    private static String error(String msg) {
        return "{\"result\":\"error\",\"msg\":\"" + msg + "\"}";
    }

    private static void reply(HttpExchange ex, int code, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        SchedulerServer server = new SchedulerServer(Integer.parseInt(args[0]), new File(args[1]), new File(args[2]), System.out);
        System.out.println("Scheduling server stand-in on http://127.0.0.1:" + server.port());
    }
}
