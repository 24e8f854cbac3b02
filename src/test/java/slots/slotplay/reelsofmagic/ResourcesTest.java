/*
 * Checks under Robolectric that every id in the app's R class and in the resources package's R
 * class resolves to its own type and name. It also checks that styleable arrays hold the attr ids
 * their index fields point to and that an unlisted id fails. Sample string, color, integer,
 * drawable, raw and styled-attribute values must read back, and the C2D message permission must be
 * declared at signature level and requested by the app.
 */
package slots.slotplay.reelsofmagic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own references.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources res = context.getResources();

    @Test
    public void everyIdOfBothRClassesResolvesToItsTypeAndName() throws Exception {
        for (Class<?> r : new Class<?>[] {R.class, slots.slotplay.reelsofmagic.resources.R.class}) {
            int checked = 0;
            // Each nested class holds one resource type, such as string, color or attr.
            for (Class<?> type : r.getDeclaredClasses()) {
                // Styleable fields are attr-id arrays and array indexes rather than resource ids,
                // so they are checked separately.
                if (type.getSimpleName().equals("styleable")) {
                    checked += checkStyleables(r, type);
                    continue;
                }
                for (Field field : type.getFields()) {
                    int id = field.getInt(null);
                    assertEquals(field.toString(), type.getSimpleName(), res.getResourceTypeName(id));
                    // Dots in resource names become underscores in field names, so a style named
                    // A.B is held in field A_B.
                    assertEquals(field.toString(), field.getName(), res.getResourceEntryName(id).replace('.', '_'));
                    checked++;
                }
            }
            // The count covers every id field plus every styleable array and index, so adding or
            // removing any resource changes it; both R classes must reach the same total.
            assertEquals(r.getName(), 104, checked);
        }
    }

    /**
     * Rebuilds each int[] from the index fields named after it. For example,
     * SignInButton_buttonSize with value i puts the attr.buttonSize id at position i. A missing
     * attr field throws NoSuchFieldException, an index past the array's end throws, and an
     * unfilled slot stays 0 and fails the comparison. Returns one count per index plus one per
     * array.
     */
    private int checkStyleables(Class<?> r, Class<?> styleable) throws Exception {
        Class<?> attr = Class.forName(r.getName() + "$attr");
        int checked = 0;
        for (Field array : styleable.getFields()) {
            if (array.getType() != int[].class) {
                continue;
            }
            int[] ids = (int[]) array.get(null);
            int[] expected = new int[ids.length];
            String prefix = array.getName() + "_";
            for (Field index : styleable.getFields()) {
                if (index.getType() == int.class && index.getName().startsWith(prefix)) {
                    expected[index.getInt(null)] = attr.getField(index.getName().substring(prefix.length())).getInt(null);
                    checked++;
                }
            }
            assertArrayEquals(array.toString(), expected, ids);
            checked++;
        }
        return checked;
    }

    @Test
    public void unknownIdIsNotFound() {
        try {
            // Resource ids have the form 0xPPTTEEEE, so adding 0x100 keeps the package and string
            // type but moves to an entry R does not list.
            res.getString(R.string.app_name + 0x100);
            fail("an id that R does not list resolved");
        } catch (Resources.NotFoundException expected) {
        }
    }

    @Test
    public void valuesComeBackThroughR() throws Exception {
        assertEquals("Slot Game", res.getString(R.string.app_name));
        // 0xFFFFFFFF is opaque white as an ARGB int.
        assertEquals(0xFFFFFFFF, res.getColor(R.color.white, null));
        // Reading the list for the enabled and pressed state must give the same color as the
        // separate pressed color resource.
        assertEquals(res.getColor(R.color.common_google_signin_btn_text_dark_pressed, null),
                res.getColorStateList(R.color.common_google_signin_btn_text_dark, null)
                        .getColorForState(new int[] {android.R.attr.state_enabled, android.R.attr.state_pressed}, 0));
        assertEquals(1, res.getInteger(R.integer.google_play_services_version));
        assertEquals(1, res.getDrawable(R.drawable.app_icon, null).getIntrinsicWidth());
        // Reads the first four bytes, which must be the RIFF container signature.
        try (InputStream sound = res.openRawResource(R.raw.get_bonus)) {
            byte[] header = new byte[4];
            assertEquals(4, sound.read(header));
            assertEquals("RIFF", new String(header, "US-ASCII"));
        }
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.buttonSize, "wide").build();
        TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.SignInButton);
        // The enum value "wide" must map to 1; the -1 default would show the attribute was not
        // read.
        assertEquals(1, values.getInt(R.styleable.SignInButton_buttonSize, -1));
        // A recycled TypedArray must not be read again.
        values.recycle();
    }

    @Test
    public void appDeclaresAndRequestsTheC2dPermission() throws Exception {
        assertEquals(Manifest.permission.C2D_MESSAGE, slots.slotplay.reelsofmagic.resources.Manifest.permission.C2D_MESSAGE);
        PackageManager pm = context.getPackageManager();
        PermissionInfo permission = pm.getPermissionInfo(Manifest.permission.C2D_MESSAGE, 0);
        // getProtection strips the flag bits and returns only the base protection level.
        assertEquals(PermissionInfo.PROTECTION_SIGNATURE, permission.getProtection());
        // Without GET_PERMISSIONS, requestedPermissions is left null and the next line would
        // throw.
        PackageInfo app = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
        assertTrue(Arrays.asList(app.requestedPermissions).contains(Manifest.permission.C2D_MESSAGE));
    }
}
