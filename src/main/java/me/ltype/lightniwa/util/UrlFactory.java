package me.ltype.lightniwa.util;

public class UrlFactory {

    /**
     * The newest books, one page of them at a time; pages start at 1.
     */
    public static String getUrl(int page) {
        return "http://api.example/api/v1/lastupdate?page=" + page;
    }
}
