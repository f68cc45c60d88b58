/*
 * Exercises the vision content provider through a ContentResolver, the way other apps reach it.
 * The tests cover insert, query, update and delete on the history path, grouping and limits passed
 * as URI query parameters, a raw SQL path, and an unknown path. setUp resets the database
 * manager's static instance by reflection and creates a new provider under its authority, so each
 * test starts with an empty history table. insertHistory is the shared way to add rows with a mode
 * and a count.
 */
package com.samsung.android.visionintelligence.provider.visionprovider.provider;

import static org.junit.Assert.*;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.samsung.android.visionintelligence.provider.visionprovider.database.DatabaseManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Other apps read and write the vision records through the provider's content URIs. */
@RunWith(RobolectricTestRunner.class)
public class VisionProviderTest {
    /**
     * Base URI for the history table; the row URIs returned by insert append the new id to it.
     */
    private static final Uri HISTORY = Uri.parse("content://" + VisionProvider.AUTHORITY + "/history");
    private ContentResolver resolver;

    @Before
    public void setUp() throws Exception {
        // The store is a process-wide singleton: start every test with a fresh one in this test's app.
        Field instance = DatabaseManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so null is passed as the target object.
        instance.set(null, null);
        // The provider must be registered under AUTHORITY before the resolver calls below can
        // reach it.
        Robolectric.buildContentProvider(VisionProvider.class).create(VisionProvider.AUTHORITY);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    private Uri insertHistory(String mode, int count) {
        ContentValues values = new ContentValues();
        values.put("mode", mode);
        values.put("count", count);
        // Returns the new row's URI, which the first test reads the id from.
        return resolver.insert(HISTORY, values);
    }

    @Test
    public void insertedRowIsReadBackUnderItsId() {
        Uri row = insertHistory("wine", 3);
        // The returned URI has the form history/<id>.
        assertEquals("history", row.getPathSegments().get(0));
        long id = Long.parseLong(row.getLastPathSegment());
        assertTrue(id > 0);

        // The selection argument fills the ? placeholder; exactly one row may match, which
        // moveToNext returning false confirms.
        try (Cursor c = resolver.query(HISTORY, new String[]{"_id", "mode", "count"}, "mode = ?", new String[]{"wine"}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(id, c.getLong(0));
            assertEquals("wine", c.getString(1));
            assertEquals(3, c.getInt(2));
            assertFalse(c.moveToNext());
        }
    }

    @Test
    public void updateAndDeleteTouchOnlySelectedRows() {
        insertHistory("wine", 1);
        insertHistory("book", 1);

        ContentValues change = new ContentValues();
        change.put("count", 7);
        // update and delete each return the number of rows they touched: 1 here, because each mode
        // has one row.
        assertEquals(1, resolver.update(HISTORY, change, "mode = ?", new String[]{"book"}));
        assertEquals(1, resolver.delete(HISTORY, "mode = ?", new String[]{"wine"}));

        try (Cursor c = resolver.query(HISTORY, new String[]{"mode", "count"}, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("book", c.getString(0));
            assertEquals(7, c.getInt(1));
        }
    }

    @Test
    public void groupByHavingAndLimitComeFromTheUriParameters() {
        insertHistory("wine", 1);
        insertHistory("wine", 2);
        insertHistory("book", 5);
        insertHistory("text", 1);

        // Worked example: grouping by mode gives wine 1+2=3, book 5 and text 1. HAVING SUM(count)
        // > 2 keeps wine and book, SUM(count) DESC puts book (5) before wine (3), and limit 1
        // leaves only book.
        Uri grouped = HISTORY.buildUpon().appendQueryParameter("groupBy", "mode")
                .appendQueryParameter("having", "SUM(count) > 2").appendQueryParameter("limit", "1").build();
        try (Cursor c = resolver.query(grouped, new String[]{"mode", "SUM(count)"}, null, null, "SUM(count) DESC")) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("book", c.getString(0));
            assertEquals(5, c.getInt(1));
        }
        // The parameter name is matched regardless of case: GROUPBY still groups the four rows
        // into three modes.
        Uri groupedOnly = HISTORY.buildUpon().appendQueryParameter("GROUPBY", "mode").build();
        try (Cursor c = resolver.query(groupedOnly, new String[]{"mode"}, null, null, null)) {
            assertEquals(3, c.getCount());
        }
    }

    @Test
    public void rawQueryRunsTheStatementOfTheUriWithItsArguments() {
        insertHistory("wine", 4);
        insertHistory("book", 6);
        // The statement travels in the rawquery parameter, and the resolver's selectionArgs bind
        // its ?; projection, selection and sort order are null because the statement carries all
        // of that.
        Uri raw = Uri.parse("content://" + VisionProvider.AUTHORITY + "/rawquery").buildUpon()
                .appendQueryParameter("rawquery", "SELECT count FROM history WHERE mode = ?").build();
        try (Cursor c = resolver.query(raw, null, null, new String[]{"book"}, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(6, c.getInt(0));
        }
        // Without a statement there is nothing to run.
        assertNull(resolver.query(Uri.parse("content://" + VisionProvider.AUTHORITY + "/rawquery"), null, null, null, null));
    }

    @Test
    public void unknownPathStoresNothing() {
        Uri unknown = Uri.parse("content://" + VisionProvider.AUTHORITY + "/nosuchtable");
        ContentValues values = new ContentValues();
        values.put("mode", "wine");
        // An insert into a path the provider doesn't know still returns a URI, ending in -1
        // instead of a row id.
        assertEquals("-1", resolver.insert(unknown, values).getLastPathSegment());
        assertEquals(0, resolver.delete(unknown, null, null));
        // The history table is still empty, so the rejected insert wrote nothing there.
        try (Cursor c = resolver.query(HISTORY, null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
    }
}
