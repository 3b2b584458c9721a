/*
 * An OkHttp CookieJar that keeps one in-memory list, loaded from the file on first use, and
 * rewrites the whole file after each change. saveFromResponse replaces any cookie with the same
 * name, domain and path, drops expired ones and writes the file. loadForRequest drops expired
 * cookies, writing only if any were removed, and returns the cookies that match the URL. Both are
 * synchronized on the instance, so the shared list is never changed by two calls at once.
 */
package app.net.cookie;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * A CookieJar kept in one file, one cookie a line: a URL for the cookie's domain and path, a tab,
 * then the cookie in Set-Cookie form. The file is read on first use; expired cookies are dropped.
 */
public class FileCookieJar implements CookieJar {

    private final File file;
    /**
     * Null until the first load, then the single list every call works on; the file is not read
     * again after that.
     */
    private List<Cookie> cookies;

    public FileCookieJar(File file) {
        this.file = file;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> newCookies) {
        List<Cookie> all = load();
        for (Cookie cookie : newCookies) {
            // Older copies are removed before the new cookie is added, so two cookies with the
            // same name, domain and path in one response leave only the later one.
            Iterator<Cookie> it = all.iterator();
            while (it.hasNext()) {
                Cookie old = it.next();
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                        && old.path().equals(cookie.path())) {
                    it.remove();
                }
            }
            all.add(cookie);
        }
        removeExpired(all);
        write(all);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> all = load();
        // The file is rewritten only when something expired, so a plain lookup does not touch the
        // disk.
        if (removeExpired(all)) {
            write(all);
        }
        List<Cookie> result = new ArrayList<>();
        for (Cookie cookie : all) {
            // Cookie.matches checks the cookie's domain, path and secure flag against the request
            // URL.
            if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    private List<Cookie> load() {
        if (cookies != null) {
            return cookies;
        }
        // The list is created before reading, so a missing or unreadable file still leaves an
        // empty list and is not read again.
        cookies = new ArrayList<>();
        if (!file.isFile()) {
            return cookies;
        }
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int tab = line.indexOf('\t');
                if (tab < 0) {
                    continue;
                }
                // The URL in front of the tab gives Cookie.parse the host and path the cookie
                // belongs to. Lines without a tab, or whose URL or cookie does not parse, are
                // skipped.
                HttpUrl url = HttpUrl.parse(line.substring(0, tab));
                Cookie cookie = url == null ? null : Cookie.parse(url, line.substring(tab + 1));
                if (cookie != null) {
                    cookies.add(cookie);
                }
            }
        } catch (IOException e) {
            // An unreadable file is treated as empty.
        }
        return cookies;
    }

    private static boolean removeExpired(List<Cookie> list) {
        long now = System.currentTimeMillis();
        boolean removed = false;
        Iterator<Cookie> it = list.iterator();
        while (it.hasNext()) {
            // expiresAt is in milliseconds, the same unit as currentTimeMillis.
            if (it.next().expiresAt() < now) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }

    private void write(List<Cookie> list) {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            for (Cookie cookie : list) {
                writer.write("https://" + cookie.domain() + cookie.path() + "\t" + cookie + "\n");
            }
        } catch (IOException e) {
            // Cookies stay in memory when the file cannot be written.
        }
    }
}
