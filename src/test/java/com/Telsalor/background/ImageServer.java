/*
 * Gives tests a local HTTP source for images so no request leaves the machine. The constructor
 * encodes one JPEG into memory, binds to a free port on the loopback address and starts serving;
 * url turns a path into a full address on that port. idleUntil advances the main looper while
 * background loads or saves finish, and close stops the server, so callers use try-with-resources
 * or an @After method.
 */
package com.Telsalor.background;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * Serves a small generated JPEG at /img.jpg on 127.0.0.1; every other path answers 404.
 * No test reaches any host but this machine.
 */
class ImageServer implements AutoCloseable {
    private final HttpServer server;

    ImageServer() throws IOException {
        // A 40 by 30 solid-colour image is enough to be a decodable JPEG, and its width lets
        // GridTest.isLoaded tell a scaled bitmap from the source.
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(Color.ORANGE);
        graphics.fillRect(0, 0, 40, 30);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        // Port 0 asks the system for any free port; a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/img.jpg");
            exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
            // A length of -1 tells HttpServer there is no body, so a 404 sends only headers; for
            // 200 the exact byte count of the encoded JPEG is given.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? jpeg.size() : -1);
            // Closing the body stream ends the exchange, including the empty 404.
            try (OutputStream body = exchange.getResponseBody()) {
                if (found) {
                    jpeg.writeTo(body);
                }
            }
        });
        server.start();
    }

    String url(String path) {
        // The real port is only known after binding with port 0, so it is read back from the
        // server's address.
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * Runs the main looper, a frame at a time, until the work that background threads post back
     * makes done true.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 16 ms of looper time plus 20 ms of real sleep, roughly 10 seconds,
        // so background threads can run and post their results back.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(20);
        }
        // A final idle runs anything posted after the loop's last check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    @Override
    public void close() {
        // A delay of 0 stops at once without waiting for open exchanges.
        server.stop(0);
    }
}
