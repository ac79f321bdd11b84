// Stand-in for the device's MediaStore provider (authority "media"), written for this project's runs and
// tests: Robolectric has none, so inserts would vanish. Register it with
// Robolectric.setupContentProvider(MediaStoreProvider.class, "media"). Rows (ContentValues) live in memory
// with an _id; insert(content://media/external/images/media, v) returns .../media/<id>. Each row is backed by
// a real file under the context's cache dir (its path is the _data column unless the caller gave _data), so
// openOutputStream(uri) writes bytes that openInputStream(uri) reads back. query() serves a MatrixCursor
// (selection: "col = ?" / "col LIKE ?" / literal clauses joined by AND; sort: one "col [ASC|DESC]").
package com.sellelor.imageenhancer.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps media rows in memory, each with a backing file, and serves insert, query, update, delete
 * and openFile over them through synchronized methods that share the rows, rowPaths and nextId
 * state; match() picks rows by uri path prefix plus a small parsed selection, and storedRows()
 * exposes the latest instance's rows, which the device provider has no counterpart for.
 */
public class MediaStoreProvider extends ContentProvider {
    public static final String AUTHORITY = "media";
    private static volatile MediaStoreProvider current;

    private final Map<Long, ContentValues> rows = new LinkedHashMap<>();
    private final Map<Long, String> rowPaths = new LinkedHashMap<>(); // uri path of each row, ending in /<id>
    private long nextId = 1;

    /** Copies of the rows stored by the most recently created provider (empty if none), in insert order. */
    @NonNull
    public static List<ContentValues> storedRows() {
        MediaStoreProvider p = current;
        List<ContentValues> out = new ArrayList<>();
        if (p != null) synchronized (p) { for (ContentValues v : p.rows.values()) out.add(new ContentValues(v)); }
        return out;
    }

    @Override
    public boolean onCreate() {
        current = this;
        return true;
    }

    @Nullable
    @Override
    public synchronized Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        long id = nextId++;
        ContentValues v = values == null ? new ContentValues() : new ContentValues(values);
        v.put("_id", id);
        String name = v.getAsString("_display_name");
        if (!v.containsKey("_data")) {
            String safe = name == null ? "item" : name.replaceAll("[^A-Za-z0-9._-]", "_");
            // Backing files go under the app's cache directory, whereas the device provider places
            // new media files in shared storage.
            v.put("_data", new File(getContext().getCacheDir(), "mediastore/" + id + "_" + safe).getAbsolutePath());
        }
        if (!v.containsKey("date_added")) v.put("date_added", System.currentTimeMillis() / 1000);
        File f = new File(v.getAsString("_data"));
        try {
            File dir = f.getParentFile();
            if (dir != null) dir.mkdirs();
            f.createNewFile();
        } catch (IOException e) {
            Log.w("MediaStoreProvider", "Cannot create backing file " + f, e);
        }
        Uri item = new Uri.Builder().scheme("content").authority(uri.getAuthority()).path(uri.getPath())
                .appendPath(String.valueOf(id)).build();
        rows.put(id, v);
        rowPaths.put(id, item.getPath());
        getContext().getContentResolver().notifyChange(item, null);
        return item;
    }

    @Nullable
    @Override
    public synchronized Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                                     @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        List<ContentValues> found = new ArrayList<>();
        for (long id : match(uri, selection, selectionArgs)) {
            ContentValues v = rows.get(id);
            v.put("_size", new File(v.getAsString("_data")).length());
            found.add(v);
        }
        if (sortOrder != null && !sortOrder.trim().isEmpty()) {
            // Only one sort term is honoured: the first word is the column and the second the
            // direction, so a list such as "a DESC, b" sorts on "a" alone, while the device
            // provider passes the whole ORDER BY to SQLite.
            String[] s = sortOrder.trim().split("\\s+");
            int dir = s.length > 1 && s[1].equalsIgnoreCase("DESC") ? -1 : 1;
            found.sort((a, b) -> dir * compare(a.get(s[0]), b.get(s[0])));
        }
        String[] cols = projection;
        if (cols == null) {
            Set<String> all = new LinkedHashSet<>();
            all.add("_id");
            for (ContentValues v : rows.values()) all.addAll(v.keySet());
            cols = all.toArray(new String[0]);
        }
        MatrixCursor c = new MatrixCursor(cols, found.size());
        for (ContentValues v : found) {
            Object[] row = new Object[cols.length];
            for (int i = 0; i < cols.length; i++) row[i] = v.get(cols[i]);
            c.addRow(row);
        }
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public synchronized int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                                   @Nullable String[] selectionArgs) {
        List<Long> ids = match(uri, selection, selectionArgs);
        for (long id : ids) {
            if (values != null) rows.get(id).putAll(values);
            rows.get(id).put("_id", id);
        }
        if (!ids.isEmpty()) getContext().getContentResolver().notifyChange(uri, null);
        return ids.size();
    }

    @Override
    public synchronized int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        List<Long> ids = match(uri, selection, selectionArgs);
        for (long id : ids) {
            new File(rows.remove(id).getAsString("_data")).delete();
            rowPaths.remove(id);
        }
        if (!ids.isEmpty()) getContext().getContentResolver().notifyChange(uri, null);
        return ids.size();
    }

    @Nullable
    @Override
    public synchronized String getType(@NonNull Uri uri) {
        ContentValues v = rowFor(uri);
        return v == null ? null : v.getAsString("mime_type");
    }

    @Nullable
    @Override
    public ParcelFileDescriptor openFile(@NonNull Uri uri, @NonNull String mode) throws FileNotFoundException {
        ContentValues v;
        synchronized (this) { v = rowFor(uri); }
        if (v == null) throw new FileNotFoundException("No item at " + uri);
        File f = new File(v.getAsString("_data"));
        File dir = f.getParentFile();
        if (dir != null) dir.mkdirs();
        return ParcelFileDescriptor.open(f, ParcelFileDescriptor.parseMode(mode)); // "w" does not truncate, "wt" does
    }

    @Nullable
    private ContentValues rowFor(Uri uri) {
        String last = uri.getLastPathSegment();
        if (last == null || !last.matches("\\d+")) return null;
        long id = Long.parseLong(last);
        return uri.getPath().equals(rowPaths.get(id)) ? rows.get(id) : null;
    }

    /** Ids of rows under the uri (a collection, or one item) that satisfy the selection. */
    private List<Long> match(Uri uri, @Nullable String selection, @Nullable String[] args) {
        String p = uri.getPath() == null ? "" : uri.getPath();
        String[] clauses = selection == null || selection.trim().isEmpty() ? new String[0] : selection.trim().split("(?i)\\s+AND\\s+");
        List<Long> out = new ArrayList<>();
        for (Map.Entry<Long, String> e : rowPaths.entrySet()) {
            if (!e.getValue().equals(p) && !e.getValue().startsWith(p.endsWith("/") ? p : p + "/")) continue;
            ContentValues v = rows.get(e.getKey());
            int arg = 0;
            boolean ok = true;
            for (String clause : clauses) {
                String[] t = clause.trim().replaceAll("^\\(|\\)$", "").split("(?i)\\s*(=|\\s+LIKE\\s+)\\s*", 2);
                // A clause that is not "col = x" or "col LIKE x" is skipped, so it filters nothing
                // and the row can still match, whereas the device provider evaluates the full
                // selection as SQLite.
                if (t.length != 2) { Log.w("MediaStoreProvider", "Ignoring unsupported selection clause: " + clause); continue; }
                String want = t[1].equals("?") ? (args != null && arg < args.length ? args[arg++] : null) : t[1].replaceAll("^'|'$", "");
                Object have = v.get(t[0].trim());
                boolean like = clause.toUpperCase().contains(" LIKE ");
                String h = have == null ? null : String.valueOf(have);
                if (h == null || want == null ? h != want
                        : !(like ? h.matches("(?i)\\Q" + want.replace("%", "\\E.*\\Q").replace("_", "\\E.\\Q") + "\\E") : h.equals(want))) ok = false;
            }
            if (ok) out.add(e.getKey());
        }
        return out;
    }

    private static int compare(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof Number && b instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        return String.valueOf(a).compareTo(String.valueOf(b));
    }
}
