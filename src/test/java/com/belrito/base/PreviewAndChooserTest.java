/*
 * Robolectric tests for the language and currency chooser, the home screen's group menu, the
 * translation integrations and the preview login, scan and deep-link screens, checked through
 * started intents, stored preferences and shown text. The tests share state held in
 * BelritoApplication.instance and its preferences, in FeatureFlags.integrations, and in system
 * properties that point the translation clients at local MockWebServer instances. Tests that set
 * these properties or flags clear them in finally blocks, so later tests start from the defaults.
 * country builds the chooser options the tests seed. weglotInGerman fakes a translation endpoint
 * that puts "DE " before each word, which lets assertions tell translated text from stored text.
 */
package com.belrito.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.BranchActivity;
import com.belrito.base.activity.CaptureActivityPortrait;
import com.belrito.base.activity.CommonChooseCurrencyActivity;
import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;
import com.belrito.base.activity.CommonPreviewLoginActivity;
import com.belrito.base.activity.CommonPreviewWebViewActivity;
import com.belrito.base.activity.LiveConfigActivity;
import com.belrito.base.activity.ScanActivity;
import com.belrito.base.activity.chat.ChatListScreen;
import com.belrito.base.activity.chat.ChatScreen;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.theme5.activity.Theme5MainActivity;
import com.belrito.theme5.activity.Theme5MainTabbarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import app.model.ChooserOption;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The language and currency chooser and the preview app's screens. */
@RunWith(RobolectricTestRunner.class)
public class PreviewAndChooserTest extends BackendScreenTest {

    /**
     * Sets only code, the currency in every use here such as "EUR", and countryCode, leaving other
     * fields at their defaults. Two options may share a code, as EUR for DE and AT do, so tests
     * can show that the country, not just the currency, is what gets chosen.
     */
    static ChooserOption country(String code, String countryCode) {
        ChooserOption option = new ChooserOption();
        option.code = code;
        option.countryCode = countryCode;
        return option;
    }

    /**
     * Each listed screen, started with the extra "type" set to "main" and run through
     * Robolectric's setup lifecycle, must still be open afterwards rather than finishing itself.
     */
    @Test
    public void eachScreenOpensTheWayTheAppOpensIt() {
        answer(200, "[]");
        Class<?>[] screens = {MessageScreenActivity.class, ChatListScreen.class, ChatScreen.class,
                CommonChooseLanguageAndCurrencyActivity.class, CommonChooseCurrencyActivity.class, CommonPreviewLoginActivity.class,
                ScanActivity.class, CaptureActivityPortrait.class, CommonPreviewWebViewActivity.class, BranchActivity.class};
        for (Class<?> screen : screens) {
            // The cast is unchecked because the array is typed Class<?>; every entry listed is an
            // Activity subclass.
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) screen, new Intent().putExtra("type", "main"))
                    .setup().get();
            // The class name is the failure message, so a failing run names the screen that
            // closed.
            assertFalse(screen.getName(), activity.isFinishing());
        }
    }

    @Test
    public void theChosenLanguageAndCurrencyAreStored() {
        // "fr" carries no enabled flag, so the count of 2 asserted below shows that only enabled
        // languages are listed.
        StartupSettingsTest.stored("http://localhost:1/", ",\"multiCurrencyEnabled\":true,"
                + "\"languages\":[{\"code\":\"en\",\"enabled\":true},{\"code\":\"de\",\"enabled\":true},{\"code\":\"fr\"}]", "", "[]");
        BelritoApplication.instance.preferences.edit().putString("languageCode", "en").commit();
        // Both countries use EUR, so picking row 1 (AT) must still store AT, although its currency
        // code matches the current DE option.
        BelritoApplication.instance.availableCountries = new ArrayList<>(Arrays.asList(country("EUR", "DE"), country("EUR", "AT")));
        BelritoApplication.instance.currentCountry = country("EUR", "DE");
        CommonChooseLanguageAndCurrencyActivity chooser =
                Robolectric.buildActivity(CommonChooseLanguageAndCurrencyActivity.class).setup().get();
        // Runs work posted to the main looper, such as filling the lists, before the test reads
        // them.
        shadowOf(chooser.getMainLooper()).idle();

        RecyclerView languages = chooser.languageList;
        assertEquals(2, languages.getAdapter().getItemCount());
        // A RecyclerView creates no row views until it is measured and laid out; without these two
        // calls findViewHolderForAdapterPosition returns null.
        languages.measure(0, 0);
        languages.layout(0, 0, 1000, 1000);
        languages.findViewHolderForAdapterPosition(1).itemView.performClick();
        RecyclerView currencies = chooser.currencyList;
        currencies.measure(0, 0);
        currencies.layout(0, 0, 1000, 1000);
        currencies.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Row 1 of the languages is "de", following the stored order en, de.
        assertEquals("de", chooser.selectedOption.code);
        assertEquals("EUR", chooser.selectedCode);

        chooser.findViewById(R.id.chooserSaveBtn).performClick();

        assertEquals("de", BelritoApplication.instance.preferences.getString("languageCode", null));
        // Clearing the in-memory country makes getCountrySettings work from the saved choice,
        // which must be AT, the second option clicked.
        BelritoApplication.instance.currentCountry = null;
        assertEquals("AT", BelritoApplication.instance.getCountrySettings().countryCode);
        // RESULT_OK is what the calling screen receives, as the home test below passes it on.
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
    }

    /**
     * The home's "More" (GROUP) menu lists the language and currency entry; the chooser lists the languages of Weglot's
     * project settings, as start-up reads them where the shop keeps no list, and the home reloads on a saved currency under
     * its page's title.
     */
    @Test
    public void theMoreMenusChooserListsWeglotsLanguagesAndTheHomeReloadsOnTheChoice() throws Exception {
        // Two identical replies are queued because the project settings are fetched twice, first
        // by start-up and then by the chooser; a third fetch would find none queued.
        MockWebServer weglot = new MockWebServer();
        MockResponse settings = new MockResponse().setBody("{\"language_from\":\"en\",\"languages\":[{\"language_to\":\"de\"}]}");
        weglot.enqueue(settings); // start-up's question
        weglot.enqueue(settings); // the chooser's
        // Points the settings client at the local server; the finally block clears it so other
        // tests use the default address.
        System.setProperty("belrito.weglot.cdn.url", weglot.url("/").toString());
        try {
            StartupSettingsTest.launch(server, "{\"multiLanguage\":{\"enabled\":true},\"weglot\":{\"enabled\":true,\"apiKey\":\"wg_k1\"}}", 200);
            StartupSettingsTest.stored("http://localhost:1/", ",\"multiCurrencyEnabled\":true", "",
                    "[{\"id\":\"m1\",\"title\":\"Shop\",\"type\":\"SHOWCASE\"},{\"id\":\"m2\",\"title\":\"More\",\"type\":\"GROUP\","
                    + "\"children\":[{\"id\":\"m3\",\"title\":\"Sale\",\"type\":\"CATEGORY\",\"value\":\"c9\"}]}]");
            // USD at index 1 is the currency the test later picks.
            BelritoApplication.instance.availableCountries = new ArrayList<>(Arrays.asList(country("EUR", "DE"), country("USD", "US")));
            BelritoApplication.instance.currentCountry = country("EUR", "DE");
            ActivityController<Theme5MainTabbarActivity> controller = Robolectric.buildActivity(Theme5MainTabbarActivity.class).setup();
            Theme5MainTabbarActivity home = controller.get();

            // Tab 1 is the "More" GROUP menu; clicking it opens a dialog listing the group's
            // children.
            home.tabLayout.getChildAt(1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Two tabs, one per top-level menu: the group's child "Sale" adds no tab.
            assertEquals(2, home.tabLayout.getChildCount());
            TextView entry = ShadowDialog.getLatestDialog().findViewById(R.id.groupMenuTv);
            assertEquals("Sale", entry.getText().toString());
            ((RecyclerView) entry.getParent()).getChildAt(1).performClick();
            // Row 1 of the dialog, after "Sale", is the language and currency entry. It starts the
            // chooser for a result, which is why it is read with getNextStartedActivityForResult.
            Intent opened = shadowOf(home).getNextStartedActivityForResult().intent;
            assertEquals(CommonChooseLanguageAndCurrencyActivity.class.getName(), opened.getComponent().getClassName());

            // Built from the very intent the home started, so the chooser sees the same extras.
            CommonChooseLanguageAndCurrencyActivity chooser =
                    Robolectric.buildActivity(CommonChooseLanguageAndCurrencyActivity.class, opened).setup().get();
            RecyclerView languages = chooser.languageList;
            // The language adapter appears only after the chooser's settings request is answered,
            // so the test waits rather than reading a null adapter.
            await(() -> languages.getAdapter() != null);
            languages.measure(0, 0);
            languages.layout(0, 0, 1000, 1000);
            // Two languages: "en" from language_from plus "de" from languages.
            assertEquals(2, languages.getAdapter().getItemCount());
            // The row shows the language's display name, "German", not the code "de".
            assertEquals("German", ((TextView) languages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.chooserOptionTv)).getText().toString());

            chooser.currencyList.measure(0, 0);
            chooser.currencyList.layout(0, 0, 1000, 1000);
            chooser.currencyList.findViewHolderForAdapterPosition(1).itemView.performClick();
            chooser.findViewById(R.id.chooserSaveBtn).performClick();
            // Robolectric does not deliver the result itself, so the chooser's result code is
            // handed to the home by hand, with no data intent.
            shadowOf(home).receiveResult(opened, shadowOf(chooser).getResultCode(), null);
            // Lets the home's reload after the result run before its views are checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(((TextView) controller.get().findViewById(R.id.currencyTv)).getText().toString().contains("USD"));
            // After the reload the title is still the first menu's, "Shop".
            assertEquals("Shop", controller.get().titleView.getText().toString());
        } finally {
            System.clearProperty("belrito.weglot.cdn.url");
            weglot.shutdown();
            // The launch switched integrations on, and these flags outlive the test unless
            // cleared.
            app.model.FeatureFlags.integrations.clear();
        }
    }

    /**
     * A language saved in the "More" menu's chooser loads the app anew: the launch, with the app's code, goes on behind
     * the gates in that language, so the menus come translated into it (Weglot) and translation stays on into it.
     */
    @Test
    public void aLanguageSavedFromTheMoreMenuLoadsTheAppAnewInIt() throws Exception {
        // A dispatcher answers any number of requests, unlike the queue used above; the list is a
        // throwaway because the bodies are not checked here.
        MockWebServer weglot = new MockWebServer();
        weglot.setDispatcher(weglotInGerman(new ArrayList<>()));
        // This test sets belrito.weglot.url, not the belrito.weglot.cdn.url property the previous
        // test set.
        System.setProperty("belrito.weglot.url", weglot.url("/").toString());
        try {
            StartupSettingsTest.launch(server, "{\"multiLanguage\":{\"enabled\":true},\"weglot\":{\"enabled\":true,\"apiKey\":\"k1\"}}", 200);
            BelritoApplication.instance.preferences.edit().putString("languageCode", "en").commit();
            String languages = ",\"languages\":[{\"code\":\"en\",\"enabled\":true,\"defaultLanguage\":true},{\"code\":\"de\",\"enabled\":true}]";
            String menus = "[{\"id\":\"m1\",\"title\":\"Lamps\",\"type\":\"SHOWCASE\"},{\"id\":\"m2\",\"title\":\"More\",\"type\":\"GROUP\"}]";
            StartupSettingsTest.stored("http://localhost:1/", languages, ",\"menuType\":\"LEFT_MENU\"", menus);
            Theme5MainActivity home = Robolectric.buildActivity(Theme5MainActivity.class).setup().get();
            // Child 1 of the menu layout is the "More" group.
            home.menuLayout.getChildAt(1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.groupMenuTv).getParent()).getChildAt(0).performClick();
            // "More" has no children here, so the dialog's row 0 is already the chooser entry.
            CommonChooseLanguageAndCurrencyActivity chooser = Robolectric.buildActivity(CommonChooseLanguageAndCurrencyActivity.class,
                    shadowOf(home).getNextStartedActivity()).setup().get();
            chooser.languageList.measure(0, 0);
            chooser.languageList.layout(0, 0, 1000, 1000);
            // Row 1 is "de", so German is saved in place of the stored "en".
            chooser.languageList.findViewHolderForAdapterPosition(1).itemView.performClick();
            chooser.findViewById(R.id.chooserSaveBtn).performClick();

            // Saving a language starts LiveConfigActivity instead of only returning a result.
            Intent launch = shadowOf(chooser).getNextStartedActivity();
            assertEquals(LiveConfigActivity.class.getName(), launch.getComponent().getClassName());
            // The dialog shown before the launch is kept, so the await below can tell when the
            // launcher shows a new one.
            android.app.Dialog before = ShadowDialog.getLatestDialog();
            LiveConfigActivity launcher = Robolectric.buildActivity(LiveConfigActivity.class, launch).setup().get();
            await(() -> ShadowDialog.getLatestDialog() != before);
            // Hands the launcher's appStartup the same stored languages, menu type and menus, so
            // the launch goes on with them.
            StartupSettingsTest.applied(launcher.appStartup, "http://localhost:1/", languages, ",\"menuType\":\"LEFT_MENU\"", menus, "[]");

            // "DE Lamps" can only come from the fake endpoint's prefix, which shows the menus were
            // sent for translation and stored in Realm translated.
            assertEquals("DE Lamps", io.realm.Realm.getDefaultInstance().where(app.model.MenuItem.class).equalTo("id", "m1").findFirst().getName());
            // The stored target language confirms that translation stays switched on into German.
            assertEquals("de", app.dialog.AppSettings.getSettings(io.realm.Realm.getDefaultInstance()).getLanguageTo());
        } finally {
            System.clearProperty("belrito.weglot.url");
            weglot.shutdown();
            app.model.FeatureFlags.integrations.clear();
        }
    }

    /**
     * With LangShop and multi-language on, the shop's languages that start-up stored switch translation on: a buyer in
     * the shop's default language gets no translation, a German buyer's menus go to LangShop from it into German.
     */
    @Test
    public void langShopTranslatesTheMenusIntoTheBuyersLanguage() throws Exception {
        // A separate StartupSettingsTest instance runs its own backend, which this test starts
        // and, in finally, stops.
        StartupSettingsTest startup = new StartupSettingsTest();
        startup.startBackend();
        MockWebServer langShop = new MockWebServer();
        langShop.start();
        System.setProperty("belrito.langshop.url", langShop.url("/").toString());
        try {
            startup.launch("{\"multiLanguage\":{\"enabled\":true},\"langshop\":{\"enabled\":true}}", 200);
            String languages = ",\"languages\":[{\"code\":\"en\",\"enabled\":true,\"defaultLanguage\":true},{\"code\":\"de\",\"enabled\":true}]";
            String menus = "[{\"id\":\"m1\",\"title\":\"Shirts\",\"type\":\"CATEGORY\",\"value\":\"c1\"}]";
            BelritoApplication.instance.preferences.edit().putString("languageCode", "en").commit();
            // With the buyer on "en", the shop's default language, nothing is sent to the
            // translation server, which the zero count checks.
            StartupSettingsTest.stored(server.url("/").toString(), languages, "", menus);
            assertEquals(0, langShop.getRequestCount());

            BelritoApplication.instance.preferences.edit().putString("languageCode", "de").commit();
            // The same stored data again, now with "de" as the buyer's language.
            StartupSettingsTest.stored(server.url("/").toString(), languages, "", menus);

            // takeRequest waits up to five seconds and returns null if no request arrives, hence
            // the null check.
            okhttp3.mockwebserver.RecordedRequest translate = langShop.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS);
            assertNotNull(translate);
            String body = translate.getBody().readUtf8();
            // The body is the failure message, so a mismatch shows what was sent.
            assertTrue(body, body.contains("\"languageFrom\":\"en\",\"languageTo\":\"de\"") && body.contains("Shirts"));
        } finally {
            System.clearProperty("belrito.langshop.url");
            langShop.shutdown();
            startup.stopBackend();
            app.model.FeatureFlags.integrations.clear();
        }
    }

    /**
     * With Weglot and multi-language switched on by the initial data, a German buyer's product list shows Weglot's
     * titles, and the product page opened from it asks Weglot, from the shop's language, for the stored title, which it
     * shows translated once.
     */
    @Test
    public void theProductPageOpenedFromTheTranslatedListTranslatesTheStoredTitleOnce() throws Exception {
        // A copy-on-write list because the dispatcher adds bodies on the server's thread while the
        // test reads them on the main thread.
        java.util.List<String> asked = new java.util.concurrent.CopyOnWriteArrayList<>();
        MockWebServer weglot = new MockWebServer();
        weglot.setDispatcher(weglotInGerman(asked));
        MockWebServer shop = new MockWebServer();
        // The shop answers any request containing "products(" with a single product, "Brass Lamp",
        // priced in EUR.
        CheckoutScreensTest.answer(shop, "products(", "{\"data\":{\"products\":{\"edges\":[{\"cursor\":\"c1\",\"node\":"
                + "{\"id\":\"gid://shopify/Product/42\",\"title\":\"Brass Lamp\",\"variants\":{\"edges\":[{\"node\":"
                + "{\"id\":\"gid://shopify/ProductVariant/2\",\"price\":{\"amount\":\"1.0\",\"currencyCode\":\"EUR\"}}}]}}}],"
                + "\"pageInfo\":{\"hasNextPage\":false}}}}");
        weglot.start();
        shop.start();
        System.setProperty("belrito.weglot.url", weglot.url("/").toString());
        try {
            StartupSettingsTest.launch(server, "{\"multiLanguage\":{\"enabled\":true},\"weglot\":{\"enabled\":true,\"apiKey\":\"k1\"}}", 200);
            BelritoApplication.instance.preferences.edit().putString("languageCode", "de").commit();
            // A single ALL_PRODUCT menu makes the home show a category fragment in the container
            // read below.
            StartupSettingsTest.stored(shop.url("/").toString(), ",\"languages\":[{\"code\":\"en\",\"enabled\":true,\"defaultLanguage\":true},"
                    + "{\"code\":\"de\",\"enabled\":true}]", ",\"menuType\":\"LEFT_MENU\"", "[{\"id\":\"m1\",\"title\":\"All\",\"type\":\"ALL_PRODUCT\"}]");
            com.belrito.theme5.activity.Theme5MainActivity home = Robolectric.buildActivity(com.belrito.theme5.activity.Theme5MainActivity.class).setup().get();
            com.belrito.theme5.fragment.Theme5CategoryFragment list = (com.belrito.theme5.fragment.Theme5CategoryFragment)
                    home.getSupportFragmentManager().findFragmentById(R.id.container);
            // The list fills asynchronously, so the test waits for at least one item before laying
            // it out.
            await(() -> !((com.belrito.theme5.adapter.Theme5ItemListAdapter) list.adapter).items.isEmpty());
            list.recyclerView.measure(0, 0);
            list.recyclerView.layout(0, 0, 1000, 1000);
            assertEquals("DE Brass Lamp", ((TextView) list.recyclerView.getChildAt(0).findViewById(R.id.itemTitleTv)).getText().toString());

            // Clicking the first row starts the product page, whose intent is then used to build
            // it.
            list.recyclerView.getChildAt(0).performClick();
            Intent opened = shadowOf(home).getNextStartedActivity();
            com.belrito.theme5.activity.Theme5ProductDetailActivity page = Robolectric.buildActivity(
                    com.belrito.theme5.activity.Theme5ProductDetailActivity.class, opened).setup().get();
            // Waits until the last recorded request is the one for the title and the title shows
            // translated, since both happen asynchronously.
            await(() -> asked.get(asked.size() - 1).contains("Brass Lamp") && page.titleView.getText().toString().startsWith("DE"));

            String request = asked.get(asked.size() - 1);
            // languageFrom "en" and the plain text "Brass Lamp" show the page translates the
            // stored title from the shop's language, not the list's "DE Brass Lamp".
            assertTrue(request, request.contains("\"languageFrom\":\"en\"") && request.contains("\"text\":\"Brass Lamp\""));
            // Exactly one "DE " prefix shows the title was translated once; translating again
            // would give "DE DE Brass Lamp".
            assertEquals("DE Brass Lamp", page.titleView.getText().toString());
        } finally {
            System.clearProperty("belrito.weglot.url");
            weglot.shutdown();
            shop.shutdown();
            app.model.FeatureFlags.integrations.clear();
        }
    }

    /** Weglot on this machine: each word comes back with "DE " before it; each request's body is kept in asked. */
    static okhttp3.mockwebserver.Dispatcher weglotInGerman(java.util.List<String> asked) {
        return new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                // The request body is read as a JSON object; a body that is not JSON makes parsing
                // throw.
                com.google.gson.JsonObject body = com.google.gson.JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
                // The compact JSON form is recorded, which the product-page test searches for
                // fragments such as "\"text\":\"Brass Lamp\"".
                asked.add(body.toString());
                com.google.gson.JsonArray words = new com.google.gson.JsonArray();
                // Keeps word order: for words [{"text":"Lamps"}] the reply is {"to_words":["DE
                // Lamps"]}.
                body.getAsJsonArray("words").forEach(word -> words.add("DE " + word.getAsJsonObject().get("text").getAsString()));
                return new MockResponse().setBody("{\"to_words\":" + words + "}");
            }
        };
    }

    @Test
    public void theMobileLoginOpensTheScanScreen() throws Exception {
        CommonPreviewLoginActivity login = Robolectric.buildActivity(CommonPreviewLoginActivity.class).setup().get();
        // The number is typed before the button is pressed, because the click sends it.
        login.mobileInput.setText("5551234");
        answer(200, "{}");

        login.findViewById(R.id.previewLoginBtn).performClick();

        // The login request's body is exactly the typed number under mobileNumber.
        assertEquals("{\"mobileNumber\":\"5551234\"}", request().getBody().readUtf8());
        // The scan screen is checked only once login has finished, which happens after its reply
        // arrives.
        await(login::isFinishing);
        assertEquals(ScanActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theLoginsScanOpensTheScanScreenWithTheCodeRead() {
        CommonPreviewLoginActivity login = Robolectric.buildActivity(CommonPreviewLoginActivity.class).setup().get();

        login.findViewById(R.id.previewScanBtn).performClick();

        // The scan button starts the portrait capture screen for a result.
        Intent capture = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivityPortrait.class.getName(), capture.getComponent().getClassName());
        // Hands the capture screen's result back, carrying the read code under "SCAN_RESULT".
        shadowOf(login).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "https://preview.test/open?code=ABC"));
        Intent scan = shadowOf(login).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        // The whole scanned URL is passed on unchanged as launchUrl.
        assertEquals("https://preview.test/open?code=ABC", scan.getStringExtra("launchUrl"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void aRefusedPreviewCodeDropsThePreviewAndScansAgain() throws Exception {
        // Set to true first, so the false read at the end shows the refused code removed the
        // preview.
        BelritoApplication.instance.preferences.edit().putBoolean("hasPreview", true).commit();
        answer(401, "{}");
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class,
                new Intent().putExtra("launchUrl", "https://preview.test/open?code=ABC")).setup().get();

        // The code "ABC" is taken from launchUrl's query and sent with environment PREVIEW and
        // this device's id.
        assertEquals("{\"code\":\"ABC\",\"environment\":\"PREVIEW\",\"deviceId\":\"" + app.dialog.AppUtils.getDeviceId() + "\"}",
                request().getBody().readUtf8());
        // Waits for the progress view to hide, which marks the 401 as handled.
        await(() -> scan.progressView.getVisibility() == View.GONE);
        assertFalse(BelritoApplication.instance.preferences.getBoolean("hasPreview", true));
        // The scan layout is shown again so the buyer can scan another code.
        assertEquals(View.VISIBLE, scan.scanLayout.getVisibility());
    }

    @Test
    public void anAcceptedPreviewCodeKeepsThePreviewAndShowsIt() throws Exception {
        // The first reply accepts the code with the preview's key, token, shop, name and config
        // id.
        answer(200, "{\"previewKey\":\"k1\",\"accessToken\":\"t1\",\"shopDomain\":\"shop.test\",\"appName\":\"Shop\",\"configId\":\"c1\"}");
        // A second reply follows, carrying forceUpdate false.
        answer(200, "{\"forceUpdate\":false}");
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class,
                new Intent().putExtra("launchUrl", "https://preview.test/open?code=ABC")).setup().get();

        // Waits for the preview layout, which shows only after the accepted reply is handled.
        await(() -> scan.previewLayout.getVisibility() == View.VISIBLE);
        assertEquals("k1", BelritoApplication.instance.previewKey);
        assertEquals("t1", BelritoApplication.instance.preferences.getString("previewAccessToken", null));
        assertEquals("c1", scan.configId);
        assertEquals("Shop", scan.appNameView.getText().toString());
        // The next screen starts later still, so the test waits for it before reading configId
        // from its intent.
        await(() -> shadowOf(scan).peekNextStartedActivity() != null);
        assertEquals("c1", shadowOf(scan).getNextStartedActivity().getStringExtra("configId"));
    }

    @Test
    public void aDeepLinkOpensTheScanScreenWithItsPath() {
        // $deeplink_path is URL-encoded; decoded it gives "preview?code=ABC", the value expected
        // as launchUrl and as deepLinkUrl.
        BranchActivity branch = Robolectric.buildActivity(BranchActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://link.test/p?$deeplink_path=preview%3Fcode%3DABC"))).setup().get();

        Intent scan = shadowOf(branch).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("preview?code=ABC", scan.getStringExtra("launchUrl"));
        assertEquals("preview?code=ABC", BelritoApplication.instance.deepLinkUrl);
        assertTrue(branch.isFinishing());
    }

    @Test
    public void theScanScreensPushButtonOpensThePushPage() {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        scan.findViewById(R.id.scanPushBtn).performClick();
        Intent page = shadowOf(scan).getNextStartedActivity();
        // The "from" extra chooses which preview page the web screen loads.
        assertEquals("push_notification", page.getStringExtra("from"));

        CommonPreviewWebViewActivity web = Robolectric.buildActivity(CommonPreviewWebViewActivity.class, page).setup().get();
        // The loaded URL ends with the path named by "from", /preview/push_notification.
        assertNotNull(shadowOf(web.webView).getLastLoadedUrl());
        assertTrue(shadowOf(web.webView).getLastLoadedUrl().endsWith("/preview/push_notification"));
        assertEquals(View.VISIBLE, web.createButton.getVisibility());
    }

    @Test
    public void theBackButtonsOfTheMessageAndScannerScreensCloseThem() {
        Activity message = Robolectric.buildActivity(MessageScreenActivity.class).setup().get();
        Activity capture = Robolectric.buildActivity(CaptureActivityPortrait.class).setup().get();
        // Each screen's back icon finishes its own screen.
        message.findViewById(R.id.messageBackIv).performClick();
        capture.findViewById(R.id.captureBackIv).performClick();
        assertTrue(message.isFinishing());
        assertTrue(capture.isFinishing());
    }
}
