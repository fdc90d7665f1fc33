/*
 * Drives the voice features from the main screen. A button starts listening, and the latest
 * SpeechRecognizer is then given words through MusicTest.results. The test checks which screen,
 * call, toast or spoken line follows. For calls, a content provider under the contacts authority
 * gives three fixed rows. Depending on how many rows match, the app calls at once, opens a
 * chooser, or shows a toast. For navigation, the main screen's private Geocoder is primed through
 * its shadow, with the same one/several/none split. The chosen route ends in a refusal read from
 * the log, not in an opened screen. The last test builds the guidance screen straight from intent
 * extras.
 */
package com.ew.carlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.location.Address;
import android.location.Geocoder;
import android.provider.ContactsContract;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.navisdk.ui.routeguide.BNavigator;
import com.ew.carlife.activity.BNavigatorActivity;
import com.ew.carlife.activity.MainActivity;
import com.ew.carlife.activity.NaviToActivity;
import com.ew.carlife.activity.TelToActivity;
import com.iflytek.mscv5plusdemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class VoiceTest extends TestSupport {

    /**
     * Replaced by each speakTo or naviByVoice call, so nextStarted(mMain) only sees what the
     * newest main screen started.
     */
    private MainActivity mMain;

    private void speakTo(int button, String words) {
        mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(mMain, button);
        // The results are delivered to the recogniser the button click just created. idle(0) then
        // runs the work the app posts on receiving them.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(MusicTest.results(words));
        idle(0);
    }

    /** The phone's contacts, as the contacts provider gives their numbers. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Ignores the URI, selection and order, so every query gets all three rows. Values
            // fill the requested projection in order: the app must ask for two columns, name then
            // number. Otherwise MatrixCursor.addRow throws IllegalArgumentException.
            MatrixCursor contacts = new MatrixCursor(projection);
            // The first test expects one spoken name to match rows one and three. Row two is
            // expected to match on its own.
            contacts.addRow(new Object[] { "张伟", "13800000001" });
            contacts.addRow(new Object[] { "李娜", "13900000000" });
            contacts.addRow(new Object[] { "张维", "13800000002" });
            return contacts;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private void callByVoice(String name) {
        // Registering under ContactsContract.AUTHORITY routes the app's contact queries to
        // Contacts.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        speakTo(R.id.ib_direct_tel, name);
    }

    private static String spoken() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SpeechSynthesizer");
        // Walks the log from newest to oldest, so the last sentence spoken wins. It returns null
        // if nothing was spoken.
        for (int i = logs.size() - 1; i >= 0; i--) {
            if (logs.get(i).msg.startsWith("speak: ")) {
                return logs.get(i).msg.substring("speak: ".length());
            }
        }
        return null;
    }

    @Test
    public void aNameSoundingLikeTwoContactsLetsTheUserPickOne() {
        callByVoice("张伟");
        Intent open = nextStarted(mMain);
        assertEquals(TelToActivity.class.getName(), open.getComponent().getClassName());
        // The list is expected to hold both matches in the provider's row order, each as name,
        // dash, number.
        assertEquals("[张伟-13800000001, 张维-13800000002]", TelToActivity.mTelList.toString());

        TelToActivity telTo = Robolectric.buildActivity(TelToActivity.class, open).setup().get();
        // idle(0) lets the chooser post its toast and speech. The toast has the count as the digit
        // 2, while the spoken sentence has it as a Chinese numeral.
        idle(0);
        assertEquals("为你找到2个联系人，请手动选择", latestToast());
        assertEquals("为你找到二个联系人，请手动选择", spoken());
        ((ListView) telTo.findViewById(android.R.id.list)).performItemClick(null, 1, 1);
        // Position 1 is the second listed contact, so the call is expected to use its number.
        Intent call = nextStarted(telTo);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000002", call.getDataString());

        // A second chooser is left untouched. It is expected to be open at 19000 ms and closed by
        // 20000 ms, which puts its timeout between 19 and 20 seconds.
        TelToActivity idleScreen = Robolectric.buildActivity(TelToActivity.class, open).setup().get();
        idle(19000);
        assertFalse(idleScreen.isFinishing());
        idle(1000);
        assertTrue(idleScreen.isFinishing());
    }

    @Test
    public void oneMatchCallsAtOnceAndNoneSaysSo() {
        callByVoice("李娜");
        // With one match, the call is expected straight from the main screen, without a chooser.
        Intent call = nextStarted(mMain);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000000", call.getDataString());

        // Builds a fresh main screen, so the null below means this screen started nothing.
        callByVoice("王芳");
        assertNull(nextStarted(mMain));
        assertEquals("没有找到这个联系人", latestToast());
    }

    private static Address address(String line, double lng, double lat) {
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, line);
        address.setLongitude(lng);
        address.setLatitude(lat);
        return address;
    }

    /**
     * Builds a new main screen each call. It then primes its Geocoder before the click, because
     * the lookup runs once the words arrive.
     */
    private void naviByVoice(String place, Address... found) throws Exception {
        mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<Address> addresses = new ArrayList<Address>();
        for (Address a : found) {
            addresses.add(a);
        }
        // An empty varargs call gives an empty list, which the test treats as no address found.
        shadowOf((Geocoder) field(mMain, "mGeocoder")).setFromLocation(addresses);
        click(mMain, R.id.iv_navi);
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(MusicTest.results(place));
        idle(0);
    }

    private static boolean navigationRefused() {
        // Navigation that is refused opens no screen the test could see, so the refusal is found
        // through the manager's log tag instead.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BaiduNaviManager")) {
            if (item.msg.startsWith("key check refused")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aPlaceWithTwoAddressesLetsTheUserPickAndTheRefusedKeyOpensNoNavigation() throws Exception {
        naviByVoice("火车站", address("北京站", 116.427, 39.903), address("北京西站", 116.322, 39.895));
        Intent open = nextStarted(mMain);
        assertEquals(NaviToActivity.class.getName(), open.getComponent().getClassName());
        // The names, longitudes and latitudes are kept in parallel lists. Index 1 holds the second
        // address's longitude, 116.322.
        assertEquals("[北京站, 北京西站]", NaviToActivity.mAddrToList.toString());
        assertEquals("[116.322]", NaviToActivity.mAddrToLngList.subList(1, 2).toString());

        NaviToActivity naviTo = Robolectric.buildActivity(NaviToActivity.class, open).setup().get();
        idle(0);
        assertEquals("为你找到2个地址，请手动选择", latestToast());
        ((ListView) naviTo.findViewById(android.R.id.list)).performItemClick(null, 1, 1);
        assertEquals("开始导航去北京西站", latestToast());
        // The toast comes from the click itself. idle(0) then runs the posted navigation start,
        // which is refused, and the chooser is expected to finish without opening anything.
        idle(0);
        assertTrue(navigationRefused());
        assertNull(nextStarted(naviTo));
        assertTrue(naviTo.isFinishing());
    }

    @Test
    public void oneAddressStartsAtOnceAndNoneSaysSo() throws Exception {
        naviByVoice("天安门", address("天安门广场", 116.397, 39.903));
        // With one address, the chooser picks it as soon as it is set up, so the toast is already
        // showing.
        NaviToActivity naviTo = Robolectric.buildActivity(NaviToActivity.class, nextStarted(mMain)).setup().get();
        assertEquals("开始导航去天安门广场", latestToast());
        idle(0);
        assertTrue(naviTo.isFinishing());

        naviByVoice("无名之地");
        assertNull(nextStarted(mMain));
        assertEquals("没有找到这个地址", latestToast());
    }

    @Test
    public void theGuidanceScreenShowsTheRouteFromTheSdksBundle() {
        Intent intent = new Intent().putExtra(BNavigator.KEY_START_NAME, "本地").putExtra(BNavigator.KEY_END_NAME, "北京站");
        BNavigatorActivity guidance = Robolectric.buildActivity(BNavigatorActivity.class, intent).setup().get();
        // android.R.id.content is the frame that holds the view passed to setContentView. Its
        // first child is the guidance view built from the extras.
        TextView view = (TextView) ((android.view.ViewGroup) guidance.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("本地 → 北京站", view.getText().toString());
    }
}
