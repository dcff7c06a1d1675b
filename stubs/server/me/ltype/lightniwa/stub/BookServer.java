package me.ltype.lightniwa.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for LightNiwa's backend (api.example, books.example and the cover host), which can't
 * be had here. Every answer is computed from a folder of sample books:
 * {book}/book.json, {book}/{volume}/volume.json, chapters.json, {chapter}.txt, cover.jpg, img/*.jpg.
 * The app reaches it through the JVM's proxy setting, so requests arrive with absolute URIs.
 * start() serves on a free port of 127.0.0.1; main serves stubs/books on the given port.
 */
public class BookServer {
    private static final int PAGE_SIZE = 10;
    private final File root;
    private final HttpServer server;

    private BookServer(File root, int port) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Serves stubs/books on a free port and points the JVM's HTTP proxy at it. */
    public static BookServer start() throws IOException {
        BookServer books = new BookServer(new File("stubs/books"), 0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(books.port()));
        return books;
    }

    public static void main(String[] args) throws IOException {
        BookServer books = new BookServer(new File("stubs/books"), args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("book server on 127.0.0.1:" + books.port());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String path = uri.getPath();
            String[] parts = path.split("/");
            byte[] body;
            String type = "application/json; charset=utf-8";
            if (path.startsWith("/api/v1/anime/")) {
                body = bookList(books(), "anime", parts[4]);
            } else if (path.equals("/api/v1/lastupdate")) {
                body = lastUpdate(Integer.parseInt(query(uri, "page", "1")));
            } else if (path.equals("/api/v1/search")) {
                body = search(query(uri, "keyWord", ""));
            } else if (path.startsWith("/api/v1/volumes/")) {
                body = volumes(parts[4]);
            } else if (path.startsWith("/download/volume/")) {
                body = archive(parts[3]);
                type = "application/zip";
            } else {
                body = image(path);
                type = "image/jpeg";
            }
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.getResponseHeaders().set("Content-Type", type);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        } catch (RuntimeException e) {
            exchange.sendResponseHeaders(400, -1);
        } finally {
            exchange.close();
        }
    }

    private static String query(URI uri, String name, String fallback) {
        String raw = uri.getRawQuery();
        if (raw == null) return fallback;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].equals(name)) return URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8);
        }
        return fallback;
    }

    private List<JSONObject> books() throws IOException {
        List<JSONObject> books = new ArrayList<>();
        File[] dirs = root.listFiles(File::isDirectory);
        for (File dir : dirs == null ? new File[0] : dirs) {
            File info = new File(dir, "book.json");
            if (info.exists()) books.add(json(info));
        }
        books.sort(Comparator.comparing(book -> book.getString("book_id")));
        return books;
    }

    private static JSONObject json(File file) throws IOException {
        return JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    private static JSONObject listed(JSONObject book) {
        JSONObject item = new JSONObject(true);
        item.put("book_id", book.getString("book_id"));
        item.put("book_name", book.getString("name"));
        item.put("author", book.getString("author"));
        item.put("illustrator", book.getString("illustrator"));
        item.put("publisher", book.getString("publisher"));
        item.put("book_cover", book.getString("cover"));
        return item;
    }

    private static byte[] bookList(List<JSONObject> books, String field, String value) {
        JSONArray list = new JSONArray();
        for (JSONObject book : books) {
            if (value.equals(book.getString(field))) list.add(listed(book));
        }
        return bytes(list);
    }

    private byte[] lastUpdate(int page) throws IOException {
        List<JSONObject> books = books();
        books.sort(Comparator.comparing((JSONObject book) -> book.getString("update_time")).reversed());
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(books.size(), page * PAGE_SIZE); i++) {
            list.add(listed(books.get(i)));
        }
        return bytes(list);
    }

    private byte[] search(String keyWord) throws IOException {
        JSONArray list = new JSONArray();
        for (JSONObject book : books()) {
            if (!book.getString("name").contains(keyWord) && !book.getString("author").contains(keyWord)) continue;
            JSONObject item = new JSONObject(true);
            item.put("id", book.getString("book_id"));
            for (String field : Arrays.asList("name", "author", "illustrator", "publisher", "cover")) {
                item.put(field, book.getString(field));
            }
            list.add(item);
        }
        return bytes(list);
    }

    private byte[] volumes(String bookId) throws IOException {
        File book = new File(root, bookId);
        if (!new File(book, "book.json").exists() || bookId.contains("..")) return null;
        List<JSONObject> volumes = new ArrayList<>();
        File[] dirs = book.listFiles(File::isDirectory);
        for (File dir : dirs == null ? new File[0] : dirs) {
            volumes.add(json(new File(dir, "volume.json")));
        }
        volumes.sort(Comparator.comparing(volume -> volume.getIntValue("volume_index")));
        return bytes(new JSONArray(new ArrayList<>(volumes)));
    }

    /** The folder of a volume id, whichever book holds it, or null. */
    private File volumeDir(String volumeId) {
        File[] dirs = root.listFiles(File::isDirectory);
        for (File book : dirs == null ? new File[0] : dirs) {
            File volume = new File(book, volumeId);
            if (!volumeId.contains("..") && new File(volume, "volume.json").exists()) return volume;
        }
        return null;
    }

    /** info/book.json, info/volume.json, info/chapters.json, then the chapters and images. */
    private byte[] archive(String volumeId) throws IOException {
        File volume = volumeDir(volumeId);
        if (volume == null) return null;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            add(zip, "info/book.json", new File(volume.getParentFile(), "book.json"));
            add(zip, "info/volume.json", new File(volume, "volume.json"));
            add(zip, "info/chapters.json", new File(volume, "chapters.json"));
            for (File file : files(volume)) {
                String name = volume.toPath().relativize(file.toPath()).toString().replace(File.separatorChar, '/');
                if (!name.endsWith(".json")) add(zip, name, file);
            }
        }
        return bytes.toByteArray();
    }

    private static List<File> files(File dir) {
        List<File> files = new ArrayList<>();
        File[] children = dir.listFiles();
        Arrays.sort(children);
        for (File child : children) {
            if (child.isDirectory()) files.addAll(files(child));
            else files.add(child);
        }
        return files;
    }

    private static void add(ZipOutputStream zip, String name, File file) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(Files.readAllBytes(file.toPath()));
        zip.closeEntry();
    }

    /** A cover or illustration by its path, /{volume}/..., as the app names it. */
    private byte[] image(String path) throws IOException {
        String[] parts = path.split("/", 3);
        if (parts.length < 3 || path.contains("..")) return null;
        File volume = volumeDir(parts[1]);
        File file = volume == null ? null : new File(volume, parts[2]);
        return file != null && file.isFile() ? Files.readAllBytes(file.toPath()) : null;
    }

    private static byte[] bytes(JSONArray list) {
        return list.toJSONString().getBytes(StandardCharsets.UTF_8);
    }
}
