/*
 * Checks the order in which UUIDManager finds the device id. It tries the preference first, then
 * uuid.dat in the app's files, then the same file on external storage. When none is valid it makes
 * a new id and writes it to all three. fresh() clears the cached static UUID, so each call reads
 * the sources again.
 */
package com.renlato.vpn.utils;

import android.Manifest;
import android.app.Application;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UUIDManagerTest {
    private static final String A = "0123456789abcdef0123456789abcdef";
    private static final String B = "fedcba9876543210fedcba9876543210";

    private static String fresh(Application app) {
        UUIDManager.UUID = null;
        return UUIDManager.getUUID(app);
    }

    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text);
    }

    @Test
    public void sourcesInOrderThenANewStoredId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File internal = new File(app.getFilesDir(), "uuid.dat");
        File external = new File(Environment.getExternalStorageDirectory(), "Android/data/.files/uuid.dat");
        // Granting the write permission and marking external storage as mounted lets the external
        // file be read and written.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        // The preferences win, unchecked; the file value is not copied into them.
        ShareUtils.setStringValue(app, UUIDManager.SHARE_PHONE_UUID, "kept-id");
        // The file holds A split by dashes and ending in a newline; the later result A shows that
        // both are dropped before the check.
        write(internal, "0123-4567-89ab-cdef-0123456789abcdef\n");
        assertEquals("kept-id", fresh(app));
        ShareUtils.removeKey(app, UUIDManager.SHARE_PHONE_UUID);
        assertEquals(A, fresh(app));
        assertEquals("", ShareUtils.getStringValue(app, UUIDManager.SHARE_PHONE_UUID, ""));
        // An invalid internal file passes on to the external one.
        write(internal, "not-an-id");
        write(external, B);
        assertEquals(B, fresh(app));
        // Nothing valid: a new id of 32 letters and digits, stored in all three places, then kept.
        write(external, "short");
        // Both files now hold invalid text, so a new id must be generated.
        String id = fresh(app);
        assertTrue(id, UUIDManager.isValidUUID(id));
        assertNotEquals(B, id);
        assertEquals(id, ShareUtils.getStringValue(app, UUIDManager.SHARE_PHONE_UUID, ""));
        assertEquals(id, Files.readString(internal.toPath()));
        assertEquals(id, Files.readString(external.toPath()));
        // Once the preference is removed the same id is still found, now from the internal file.
        ShareUtils.removeKey(app, UUIDManager.SHARE_PHONE_UUID);
        assertEquals(id, UUIDManager.getUUID(app));
    }
}
