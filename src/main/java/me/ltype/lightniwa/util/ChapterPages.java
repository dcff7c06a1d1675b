/*
 * Unpacks a downloaded volume archive from the cache folder into the book folder. It then reads
 * that volume's info JSON files and inserts book, volume and chapter rows through the content
 * resolver, so unpackVolume must run before saveVolume. load later reads a chapter's text back as
 * a list of lines for display. readFile and copy are the shared helpers for reading a whole file
 * and moving bytes.
 */
package me.ltype.lightniwa.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import me.ltype.lightniwa.provider.BooksTable;
import me.ltype.lightniwa.provider.ChaptersTable;
import me.ltype.lightniwa.provider.VolumesTable;
import me.ltype.lightniwa.storage.StoragePaths;

/**
 * A downloaded volume on storage: bookDir/{bookId}/{volumeId}/ holds info/book.json,
 * info/volume.json, info/chapters.json, one {chapterId}.txt per chapter and img/*.jpg. A chapter
 * line that names an image, such as img/1.jpg, is an illustration.
 */
public class ChapterPages {

    /**
     * Makes the book folder that downloads unpack into.
     */
    public static void init(Context context) {
        // mkdirs also makes any missing parents and does nothing when the folder already exists.
        new File(StoragePaths.bookDir).mkdirs();
    }

    public static void unpackVolume(String cacheDir, String bookId, String volumeId) {
        File target = new File(StoragePaths.bookDir + "/" + bookId + "/" + volumeId);
        // The archive is the cache file named after the volumeId.
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(new File(cacheDir, volumeId)))) {
            // The trailing separator makes the prefix test exact, so a sibling folder whose name
            // merely starts with volumeId does not match.
            String base = target.getCanonicalPath() + File.separator;
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                File file = new File(target, entry.getName());
                // Folders come from their files' parents; an entry such as ../x resolves outside
                // base and is skipped.
                if (entry.isDirectory() || !file.getCanonicalPath().startsWith(base)) continue;
                // Parents are made per file, because an entry may arrive without its directory
                // entry.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    // copy reads only up to the end of the current entry.
                    copy(zip, out);
                }
            }
        } catch (IOException e) {
            // An I/O error stops unpacking where it stands and keeps the files already written.
            e.printStackTrace();
        }
    }

    /**
     * Stores the unpacked volume's book, volume and chapter rows through the provider.
     */
    public static void saveVolume(Context context, String bookId, String volumeId) {
        String info = StoragePaths.bookDir + "/" + bookId + "/" + volumeId + "/info/";
        ContentResolver resolver = context.getContentResolver();
        try {
            // readFile's IllegalStateException and any JSON error are RuntimeExceptions caught
            // below, and rows inserted before the failure stay.
            resolver.insert(BooksTable.CONTENT_URI,
                    values(JSON.parseObject(readFile(info + "book.json")), BooksTable.COLUMNS));
            resolver.insert(VolumesTable.CONTENT_URI,
                    values(JSON.parseObject(readFile(info + "volume.json")), VolumesTable.COLUMNS));
            JSONArray chapters = JSON.parseArray(readFile(info + "chapters.json"));
            for (int i = 0; i < chapters.size(); i++) {
                ContentValues chapter = values(chapters.getJSONObject(i), ChaptersTable.COLUMNS);
                // Put after values, so these ids override any in the chapter's JSON.
                chapter.put("book_id", bookId);
                chapter.put("volume_id", volumeId);
                resolver.insert(ChaptersTable.CONTENT_URI, chapter);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private static ContentValues values(JSONObject json, String[] columns) {
        ContentValues values = new ContentValues();
        for (String column : columns) {
            // Only keys that are table columns are copied, each as a string; other keys are
            // dropped and absent columns left out.
            if (json.containsKey(column)) values.put(column, json.getString(column));
        }
        return values;
    }

    public static String readFile(String path) {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            // Decoded as UTF-8 whatever the platform default is.
            return out.toString("UTF-8");
        } catch (IOException e) {
            // Wrapped as unchecked so that a missing file reaches saveVolume's RuntimeException
            // catch.
            throw new IllegalStateException(e);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buff = new byte[4096];
        // -1 marks the end of the stream, and only the bytes read are written, so a last read of
        // 100 bytes writes 100.
        for (int read = in.read(buff); read != -1; read = in.read(buff)) {
            out.write(buff, 0, read);
        }
    }

    public static void touchFile(File file, long time) {
        try {
            // createNewFile does nothing when the file exists, so only the time changes; the time
            // is set even if creating fails.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        file.setLastModified(time);
    }

    /**
     * The chapter's paragraphs in order, an illustration as "/{volumeId}/img/{name}.jpg"; empty
     * when the chapter is not stored.
     */
    public static List load(String bookId, String volumeId, String chapterId) {
        List paths = new ArrayList();
        File chapter = new File(StoragePaths.bookDir + "/" + bookId + "/" + volumeId + "/" + chapterId + ".txt");
        // A missing chapter gives an empty list rather than an error.
        if (!chapter.exists()) return paths;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(chapter), "UTF-8"))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                line = line.trim();
                // Blank and whitespace-only lines are dropped.
                if (line.isEmpty()) continue;
                // For example, "img/3.jpg" in volume 12 becomes "/12/img/3.jpg"; any other line
                // stays as text.
                paths.add(line.startsWith("img/") && line.endsWith(".jpg") ? "/" + volumeId + "/" + line : line);
            }
        } catch (IOException e) {
            // On a read error the lines read so far are still returned.
            e.printStackTrace();
        }
        return paths;
    }
}
