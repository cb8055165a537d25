// Stand-in for the sticker store's server: serves the pack list and placeholder packs on 127.0.0.1.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

public class StickerStoreServer {

    // uniqueName, name shown, colour, number of stickers, circle (else square)
    static final Object[][] PACKS = {
            {"blue_dots", "Blue dots", new Color(0x1E88E5), 12, true},
            {"green_boxes", "Green boxes", new Color(0x43A047), 4, false}};

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        Map<String, byte[]> files = new LinkedHashMap<>();
        StringBuilder list = new StringBuilder("[");
        for (Object[] p : PACKS) {
            list.append(list.length() > 1 ? "," : "").append("{\"uniqueName\":\"").append(p[0])
                    .append("\",\"name\":\"").append(p[1]).append("\"}");
            files.put("/packs/" + p[0] + ".zip", pack((Color) p[2], (Integer) p[3], (Boolean) p[4]));
        }
        files.put("/packs", list.append("]").toString().getBytes(StandardCharsets.UTF_8));

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", (HttpExchange ex) -> {
            byte[] body = files.get(ex.getRequestURI().getPath());
            ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(body);
                }
            }
            ex.close();
        });
        server.start();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> server.stop(0)));
        System.out.println("Sticker store stand-in listening on http://127.0.0.1:" + port + "/");
    }

    // A pack zip: group_icon.pdata and folders 1..count each with icon.pdata and main.pdata.
    static byte[] pack(Color color, int count, boolean circle) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            put(zip, "group_icon.pdata", png(64, color, circle));
            for (int i = 1; i <= count; i++) {
                put(zip, i + "/icon.pdata", png(64, color, circle));
                put(zip, i + "/main.pdata", png(200, color, circle));
            }
        }
        return bytes.toByteArray();
    }

    static void put(ZipOutputStream zip, String name, byte[] data) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(data);
        zip.closeEntry();
    }

    // A placeholder: one solid circle or square on a transparent ground.
    static byte[] png(int size, Color color, boolean circle) throws IOException {
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        if (circle) {
            g.fillOval(size / 8, size / 8, size * 3 / 4, size * 3 / 4);
        } else {
            g.fillRect(size / 8, size / 8, size * 3 / 4, size * 3 / 4);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
