package com.pribenix.streamit;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * A small JSON server on 127.0.0.1 for the tests: each test sets the answers it needs by path
 * (below Constant.ADMIN_PANEL_PATH), and reads back the requests that reached it. RetrofitClient
 * is pointed at it through the "panel.url" property before its first use.
 */
public class TestPanel {
    private static final String API = "/owner/streamIt/public/api/v1";
    private static TestPanel panel;

    private final Map<String, String> answers = new ConcurrentHashMap<>();
    /** "METHOD path body", in arrival order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public static synchronized TestPanel get() {
        if (panel == null) {
            panel = new TestPanel();
        }
        return panel;
    }

    private TestPanel() {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                String path = exchange.getRequestURI().getRawPath();
                String body = read(exchange.getRequestBody());
                requests.add(exchange.getRequestMethod() + " " + path + " " + body);
                String json = answers.get(path.startsWith(API) ? path.substring(API.length()) : path);
                byte[] out = (json == null ? "{\"data\":[]}" : json).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/json");
                exchange.sendResponseHeaders(json == null && !"POST".equals(exchange.getRequestMethod()) ? 404 : 200, out.length);
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(out);
                }
            });
            server.start();
            System.setProperty("panel.url", "http://127.0.0.1:" + server.getAddress().getPort());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Answers GET and POST requests to API + path with json; unknown paths answer 404. */
    public TestPanel answer(String path, String json) {
        answers.put(path, json);
        return this;
    }

    public TestPanel reset() {
        answers.clear();
        requests.clear();
        return this;
    }

    /** Runs the main looper until the condition holds (callbacks arrive from OkHttp's threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Off the main thread, so that a tap that never returns fails the test instead of hanging it. */
    public static void tapWithinFiveSeconds(android.view.View view) throws Exception {
        java.util.concurrent.FutureTask<Boolean> tap = new java.util.concurrent.FutureTask<>(view::performClick);
        Thread tapper = new Thread(tap);
        tapper.setDaemon(true);
        tapper.start();
        tap.get(5, java.util.concurrent.TimeUnit.SECONDS);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }
}
