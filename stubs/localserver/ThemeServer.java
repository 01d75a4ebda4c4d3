// Stands in for the theme server (https://www.themes.example/calculator/...): its theme list and the theme archives.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.zip.CRC32;

/**
 * Serves a folder: POST .../getAllThemeInformation answers the JSON list in themes.json;
 * GET .../theme_N.rar answers the archive file of that name if the folder holds one, else packs the
 * folder theme_N into a RAR archive (RAR 4 format, files stored uncompressed); any other GET answers
 * the file of that name (preview pictures).
 */
public class ThemeServer {
    private final HttpServer server;
    private final File root;

    public ThemeServer(File root) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    public ThemeServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (name.equals("getAllThemeInformation")) {
            Exchanges.send(ex, 200, Files.readAllBytes(new File(root, "themes.json").toPath()));
            return;
        }
        File file = new File(root, name);
        File folder = new File(root, name.replaceAll("\\.rar$", ""));
        if (file.isFile()) {
            Exchanges.send(ex, 200, Files.readAllBytes(file.toPath()));
        } else if (name.endsWith(".rar") && folder.isDirectory()) {
            Exchanges.send(ex, 200, rar(folder));
        } else {
            Exchanges.send(ex, 404, new byte[0]);
        }
    }

    /** The folder's files in a RAR 4 archive: marker, archive header, one stored file block each, end block. */
    static byte[] rar(File folder) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{0x52, 0x61, 0x72, 0x21, 0x1A, 0x07, 0x00});
        out.write(block(0x73, 0, new byte[6]));
        File[] files = folder.listFiles();
        for (File f : files) {
            if (!f.isFile()) {
                continue;
            }
            byte[] data = Files.readAllBytes(f.toPath());
            byte[] name = f.getName().getBytes(StandardCharsets.US_ASCII);
            CRC32 crc = new CRC32();
            crc.update(data);
            ByteArrayOutputStream h = new ByteArrayOutputStream();
            int32(h, data.length);             // packed size
            int32(h, data.length);             // unpacked size
            h.write(0);                        // host OS: MS-DOS
            int32(h, (int) crc.getValue());
            int32(h, dosTime(f.lastModified()));
            h.write(20);                       // version needed to extract: 2.0
            h.write(0x30);                     // method: store
            int16(h, name.length);
            int32(h, 0x20);                    // attributes: archive
            h.write(name);
            out.write(block(0x74, 0x8000, h.toByteArray()));
            out.write(data);
        }
        out.write(block(0x7B, 0x4000, new byte[0]));
        return out.toByteArray();
    }

    /** A block header: CRC (low 16 bits of CRC32 from the type on), type, flags, size, then fields. */
    private static byte[] block(int type, int flags, byte[] fields) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.write(type);
        int16(b, flags);
        int16(b, 7 + fields.length);
        b.write(fields);
        byte[] body = b.toByteArray();
        CRC32 crc = new CRC32();
        crc.update(body);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int16(out, (int) crc.getValue());
        out.write(body);
        return out.toByteArray();
    }

    private static int dosTime(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return (c.get(Calendar.YEAR) - 1980) << 25 | (c.get(Calendar.MONTH) + 1) << 21 | c.get(Calendar.DAY_OF_MONTH) << 16
                | c.get(Calendar.HOUR_OF_DAY) << 11 | c.get(Calendar.MINUTE) << 5 | c.get(Calendar.SECOND) / 2;
    }

    private static void int16(ByteArrayOutputStream out, int v) {
        out.write(v & 0xFF);
        out.write((v >> 8) & 0xFF);
    }

    private static void int32(ByteArrayOutputStream out, int v) {
        int16(out, v & 0xFFFF);
        int16(out, (v >> 16) & 0xFFFF);
    }
}
