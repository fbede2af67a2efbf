/*
 * Checks the IMC collectors against a Robolectric device, and the byte layouts of the attributes
 * they produce. The first test seeds the secure settings, the package manager and the system
 * settings, then decodes each collector's measurement. The installed-packages encoding is read
 * back with a ByteBuffer and read, while the device id and settings encodings are compared byte
 * for byte. The second test builds attributes directly and compares their encodings with arrays
 * written out through bytes, covering multi-byte UTF-8, empty values and a port above the signed
 * 16-bit range.
 */
package com.renlato.vpn.logic.imc;

import android.app.Application;
import android.content.ContentResolver;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import com.renlato.vpn.logic.imc.attributes.DeviceIdAttribute;
import com.renlato.vpn.logic.imc.attributes.InstalledPackagesAttribute;
import com.renlato.vpn.logic.imc.attributes.PortFilterAttribute;
import com.renlato.vpn.logic.imc.attributes.SettingsAttribute;
import com.renlato.vpn.logic.imc.collectors.DeviceIdCollector;
import com.renlato.vpn.logic.imc.collectors.InstalledPackagesCollector;
import com.renlato.vpn.logic.imc.collectors.Protocol;
import com.renlato.vpn.logic.imc.collectors.SettingsCollector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImcTest {

    /**
     * Narrows each int to a byte so expected arrays can list values above 127, such as 0xC3; the
     * cast keeps the low 8 bits, so 0xC3 becomes -61.
     */
    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) b[i] = (byte) values[i];
        return b;
    }

    /**
     * Builds a PackageInfo whose ApplicationInfo carries the same name and the given flags;
     * FLAG_SYSTEM covers the system-package case, and a null version covers the no-version case.
     */
    private static PackageInfo pkg(String name, String version, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.versionName = version;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.flags = flags;
        return info;
    }

    /** Job 22: the collectors measure the device. */
    @Test
    public void collectorsMeasureTheDevice() {
        Application app = RuntimeEnvironment.getApplication();
        ContentResolver resolver = app.getContentResolver();
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "a1b2c3");
        // The collector's encoding is the raw bytes of ANDROID_ID, with no length prefix.
        assertArrayEquals("a1b2c3".getBytes(), new DeviceIdCollector(app).getMeasurement().getEncoding());

        // System packages and packages without a version are left out.
        shadowOf(app.getPackageManager()).installPackage(pkg("org.example.user", "1.2", 0));
        shadowOf(app.getPackageManager()).installPackage(pkg("org.example.system", "9", ApplicationInfo.FLAG_SYSTEM));
        shadowOf(app.getPackageManager()).installPackage(pkg("org.example.noversion", null, 0));
        // Layout: a 16-bit reserved field, a 16-bit count, then for each package a length byte and
        // name, followed by a length byte and version.
        ByteBuffer in = ByteBuffer.wrap(new InstalledPackagesCollector(app).getMeasurement().getEncoding());
        assertEquals(0, in.getShort());
        Map<String, String> packages = new HashMap<>();
        // The map may also hold other installed packages, so only the three named ones are
        // checked; no remaining bytes shows the count matched the entries.
        for (int n = in.getShort(); n > 0; n--) {
            // Java evaluates arguments left to right, so the name's length and bytes are read
            // before the version's.
            packages.put(read(in, in.get()), read(in, in.get()));
        }
        assertFalse(in.hasRemaining());
        assertEquals("1.2", packages.get("org.example.user"));
        assertFalse(packages.containsKey("org.example.system"));
        assertFalse(packages.containsKey("org.example.noversion"));

        // Secure before System, under the caller's spelling; keys with no value are left out.
        Settings.Secure.putString(resolver, "imc_both", "secure");
        Settings.System.putString(resolver, "imc_both", "system");
        Settings.System.putString(resolver, "imc_sys", "on");
        // Expected: reserved 0,0 and count 2, then for each setting a 16-bit length and UTF-8
        // bytes for the name, then the same for the value. IMC_BOTH keeps the caller's upper-case
        // spelling and takes the secure value, and imc_none is absent because it has no value.
        assertArrayEquals(bytes(0, 0, 0, 2, 0, 8, 'I', 'M', 'C', '_', 'B', 'O', 'T', 'H', 0, 6, 's', 'e', 'c', 'u', 'r', 'e',
                        0, 7, 'i', 'm', 'c', '_', 's', 'y', 's', 0, 2, 'o', 'n'),
                new SettingsCollector(app, new String[]{"IMC_BOTH", "imc_sys", "imc_none"}).getMeasurement().getEncoding());
        // With no setting names there is nothing to report, and the collector returns null rather
        // than an empty attribute.
        assertNull(new SettingsCollector(app, new String[0]).getMeasurement());
    }

    private static String read(ByteBuffer in, int length) {
        // Masking with 0xff turns the signed length byte back into 0 to 255, so a length such as
        // 200 is not read as negative.
        byte[] b = new byte[length & 0xff];
        in.get(b);
        return new String(b, StandardCharsets.UTF_8);
    }

    @Test
    public void attributesFollowTheirLayouts() {
        // RFC 5792 Installed Packages: reserved 16 bits, 16-bit count, then 8-bit lengths before UTF-8 name and version.
        InstalledPackagesAttribute packages = new InstalledPackagesAttribute();
        packages.addPackage("a", "1");
        // é takes two bytes in UTF-8, so its length byte is 2, not the character count 1.
        packages.addPackage("é", "2.0");
        assertArrayEquals(bytes(0, 0, 0, 2, 1, 'a', 1, '1', 2, 0xC3, 0xA9, 3, '2', '.', '0'), packages.getEncoding());
        // An empty list still carries the reserved field and a zero count.
        assertArrayEquals(bytes(0, 0, 0, 0), new InstalledPackagesAttribute().getEncoding());

        SettingsAttribute settings = new SettingsAttribute();
        settings.addSetting("ü", "");
        // Settings use 16-bit lengths; the empty value is encoded as 0,0 with no bytes after it.
        assertArrayEquals(bytes(0, 0, 0, 1, 0, 2, 0xC3, 0xBC, 0, 0), settings.getEncoding());

        // Each port: reserved byte, protocol number, 16-bit port.
        PortFilterAttribute ports = new PortFilterAttribute();
        ports.addPort(Protocol.TCP, (short) 443);
        // 53000 exceeds Short.MAX_VALUE, so the cast wraps it to -12536; the encoding keeps the
        // same 16 bits, and 0xCF08 read unsigned is 53000. 443 is 0x01BB, and 6 and 17 are the TCP
        // and UDP protocol numbers.
        ports.addPort(Protocol.UDP, (short) 53000);
        assertArrayEquals(bytes(0, 6, 0x01, 0xBB, 0, 17, 0xCF, 0x08), ports.getEncoding());

        DeviceIdAttribute id = new DeviceIdAttribute();
        id.setDeviceId("dev-1");
        // The device id attribute is the id's bytes alone.
        assertArrayEquals(bytes('d', 'e', 'v', '-', '1'), id.getEncoding());
    }
}
