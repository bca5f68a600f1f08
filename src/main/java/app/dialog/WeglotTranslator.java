package app.dialog;

import android.text.TextUtils;
import android.util.Base64;

import app.callbacks.MiscUtils;
import app.checkout2.ResultCallback2;
import app.data.store.TranslationResponseListener;
import app.event.CallbackResponseListener;
import app.event.LoadErrorHandler;
import app.dialog.AppSettings;
import app.model.BasketProduct;
import app.model.MenuItem;
import app.model.Product;
import app.model.ProductDetail;
import app.model.Showcase;
import app.model.TranslationEntry;
import app.model.TranslationRequest;
import app.translation.TranslateRequest;
import app.translation.TranslationItem;
import app.translation.TranslationWord;
import text.StringConcat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.belrito.BelritoApplication;
import app.model.WeglotRequest;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns app content into flat lists of TranslationItem, sends their texts to a remote translation
 * endpoint, and writes the translated texts back into the content models. Each build method tags
 * every item with a section, a key and index, childIndex and subIndex positions. The send methods
 * post the texts in list order through one lazily created Volley queue. applyTranslations or
 * applyWordTranslations then copy the response into translatedText by position, and the apply
 * method for the section walks the same list and uses the tags to find each field to overwrite.
 */
public class WeglotTranslator {

    /**
     * Shared by both send methods; created on the first call to getRequestQueue and never reset in
     * this class.
     */
    public static RequestQueue requestQueue;

    public static String buildTranslateUrl(){
        // The host comes from SearchRequests.host with the key weglot and a built-in default, then
        // the api_key query parameter is appended; with key k1 the result ends in
        // /translate?api_key=k1.
        String url = StringConcat.concat(app.checkout2.SearchRequests.host("weglot", "https://api.weglot.com") + "/translate?api_key=", AppSettings.getWeglotApiKey());

        return url;
    }

    /**
     * Emits at most one keyName item per entry, with index equal to the entry's position in the
     * input list. Entries with an empty name are skipped, so for names A, empty, C the items carry
     * index 0 and 2, which applyCollectionTranslations uses to find the entry again.
     */
    public static ArrayList<TranslationItem> buildCollectionItems(List<TranslationEntry> list) {
        ArrayList<TranslationItem> translationItems = new ArrayList<>();
        TranslationItem translationItem;
        for (int i = 0; i < list.size(); i++) {
            TranslationEntry translationEntry = list.get(i);
            ArrayList<TranslationItem> translationItemArrayList = new ArrayList<>();
            //Add title
            if (!TextUtils.isEmpty(translationEntry.getName())) {
                translationItem = new TranslationItem();
                translationItem.index = i;
                translationItem.key = "keyName";
                translationItem.section = "collection";
                translationItem.text = translationEntry.getName();
                translationItemArrayList.add(translationItem);
            }
            translationItems.addAll(translationItemArrayList);
        }
        return translationItems;
    }

    /**
     * Yields zero, one or two items: index 0 for the first action and index 1 for the second, each
     * only when that action exists and has a non-empty name. A null request gives an empty list.
     */
    public static ArrayList<TranslationItem> buildFastActionItems(TranslationRequest request) {
        ArrayList<TranslationItem> translationItems = new ArrayList<>();
        TranslationItem translationItem;

        if (request != null && request.getFirstAction() != null && !TextUtils.isEmpty(request.getFirstAction().getName())) {
            translationItem = new TranslationItem();
            translationItem.index = 0;
            translationItem.key = "keyName";
            translationItem.section = "fastAction";
            translationItem.text = request.getFirstAction().getName();
            translationItems.add(translationItem);
        }

        if (request != null && request.getSecondAction() != null && !TextUtils.isEmpty(request.getSecondAction().getName())) {
            translationItem = new TranslationItem();
            translationItem.index = 1;
            translationItem.key = "keyName";
            translationItem.section = "fastAction";
            translationItem.text = request.getSecondAction().getName();
            translationItems.add(translationItem);
        }
        return translationItems;
    }

    /**
     * For each menu item emits its name as keyName when non-empty, then one children item per
     * child with childIndex set to the child's position; child names are not checked for
     * emptiness. A menu item at 0 named Shop with children Men and Women yields keyName 0,
     * children 0/0 and children 0/1, in that order.
     */
    public static ArrayList<TranslationItem> buildMenuItems(List<MenuItem> list) {
        ArrayList<TranslationItem> translationItems = new ArrayList<>();
        TranslationItem translationItem;
        for (int i = 0; i < list.size(); i++) {
            MenuItem menuItem = list.get(i);
            ArrayList<TranslationItem> translationItemArrayList = new ArrayList<>();
            //Add title
            if (!TextUtils.isEmpty(menuItem.getName())) {
                translationItem = new TranslationItem();
                translationItem.index = i;
                translationItem.key = "keyName";
                translationItem.section = "menu";
                translationItem.text = menuItem.getName();
                translationItemArrayList.add(translationItem);
            }

            //Add children titles
            if (menuItem.getChildren()!= null && menuItem.getChildren().size() > 0) {
                for (int x = 0; x < menuItem.getChildren().size(); x++) {
                    translationItem = new TranslationItem();
                    translationItem.index = i;
                    translationItem.key = "children";
                    translationItem.section = "menu";
                    translationItem.text = menuItem.getChildren().get(x).getName();
                    translationItem.childIndex = x;
                    translationItemArrayList.add(translationItem);
                }
            }

            translationItems.addAll(translationItemArrayList);
        }
        return translationItems;
    }

    /**
     * All items share the caller's index. The order is title, one keyVariantType item per option
     * (childIndex is the option position), description, then one keyVariantInfo item per selected
     * option value of each variant (childIndex is the variant, subIndex the value). Title Shirt,
     * options Size and Color, no description and one variant with values M and Red give five
     * items: Shirt, Size/0, Color/1, M/0/0, Red/0/1.
     */
    public static ArrayList<TranslationItem> buildProductItems(Product product, int index) {
        ArrayList<TranslationItem> translationItems = new ArrayList<>();
        TranslationItem translationItem;

        //Add title
        if (!TextUtils.isEmpty(product.getTitle())) {
            translationItem = new TranslationItem();
            translationItem.index = index;
            translationItem.key = "keyName";
            translationItem.section = "product";
            translationItem.text = product.getTitle();
            translationItems.add(translationItem);
        }

        //Add variant options
        if (product.getOptions() != null && product.getOptions().size() > 0) {
            for (int x = 0; x < product.getOptions().size(); x++) {
                translationItem = new TranslationItem();
                translationItem.index = index;
                translationItem.key = "keyVariantType";
                translationItem.childIndex = x;
                translationItem.section = "product";
                translationItem.text = product.getOptions().get(x).getName();
                translationItems.add(translationItem);
            }
        }

        //Add Description
        if (!TextUtils.isEmpty(product.getDescription())) {
            translationItem = new TranslationItem();
            translationItem.index = index;
            translationItem.key = "keyDesc";
            translationItem.section = "product";
            translationItem.text = product.getDescription();
            translationItems.add(translationItem);
        }

        //Add variant info
        if (product.getVariants() != null && product.getVariants().size() > 0) {
            for (int x = 0; x < product.getVariants().size(); x++) {
                BasketProduct basketProduct = product.getVariants().get(x);
                ArrayList<TranslationItem> translationItemArrayList2 = new ArrayList<>();

                if (basketProduct.getSelectedOptions() != null && basketProduct.getSelectedOptions().size() > 0) {
                    for (int z = 0; z < basketProduct.getSelectedOptions().size(); z++) {
                        translationItem = new TranslationItem();
                        translationItem.index = index;
                        translationItem.key = "keyVariantInfo";
                        translationItem.childIndex = x;
                        translationItem.subIndex = z;
                        translationItem.section = "product";
                        translationItem.text = basketProduct.getSelectedOptions().get(z).getValue();
                        translationItemArrayList2.add(translationItem);
                    }
                }
                translationItems.addAll(translationItemArrayList2);
            }
        }
        return translationItems;
    }

    public static RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // Built from the application context, so the queue is not bound to any activity.
            requestQueue = Volley.newRequestQueue(BelritoApplication.instance.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * For each showcase, emits its title as keyName, then for each detail its description as
     * keyDesc (childIndex is the detail) and each non-empty item text as children (childIndex is
     * the detail, subIndex the item). Skipped texts leave gaps but keep the original numbering, so
     * applyShowcaseTranslations can index straight into getDetails and getItems.
     */
    public static ArrayList<TranslationItem> buildShowcaseItems(List<Showcase> list) {
        ArrayList<TranslationItem> translationItems = new ArrayList<>();
        TranslationItem translationItem;
        for (int i = 0; i < list.size(); i++) {
            Showcase showcase = list.get(i);
            ArrayList<TranslationItem> translationItemArrayList = new ArrayList<>();
            //Add title
            if (!TextUtils.isEmpty(showcase.getTitle())) {
                translationItem = new TranslationItem();
                translationItem.index = i;
                translationItem.key = "keyName";
                translationItem.section = "showcase";
                translationItem.text = showcase.getTitle();
                translationItemArrayList.add(translationItem);
            }

            translationItems.addAll(translationItemArrayList);

            // Details are read only for a non-null showcase with a non-null details list;
            // otherwise only the title item is added for this position.
            if (list.get(i) != null && list.get(i).getDetails() != null) {
                io.realm.RealmList<ProductDetail> productDetails = list.get(i).getDetails();
                ArrayList<TranslationItem> translationItemArrayList1 = new ArrayList<>();
                for (int x = 0; x < productDetails.size(); x++) {
                    ProductDetail productDetail = productDetails.get(x);
                    ArrayList<TranslationItem> translationItemArrayList2 = new ArrayList<>();

                    //Add product detail desc
                    if (!TextUtils.isEmpty(productDetail.getDescription())) {
                        translationItem = new TranslationItem();
                        translationItem.index = i;
                        translationItem.childIndex = x;
                        translationItem.key = "keyDesc";
                        translationItem.section = "showcase";
                        translationItem.text = productDetail.getDescription();
                        translationItemArrayList2.add(translationItem);
                    }

                    //Add child texts
                    if (productDetail.getItems() != null && productDetail.getItems().size() > 0) {
                        for (int z = 0; z < productDetail.getItems().size(); z++) {
                            if (!TextUtils.isEmpty(productDetail.getItems().get(z).getText())) {
                                translationItem = new TranslationItem();
                                translationItem.index = i;
                                translationItem.key = "children";
                                translationItem.section = "showcase";
                                translationItem.childIndex = x;
                                translationItem.subIndex = z;
                                translationItem.text = productDetail.getItems().get(z).getText();
                                translationItemArrayList2.add(translationItem);
                            }
                        }
                    }

                    translationItemArrayList1.addAll(translationItemArrayList2);
                }

                translationItems.addAll(translationItemArrayList1);
            }
        }
        return translationItems;
    }

    /**
     * Returns an empty string when no API key is set. Otherwise every occurrence of wg_ is removed
     * from the key and .json is appended under /projects-settings/ on the host chosen by
     * SearchRequests.host for weglot.cdn; key wg_abc gives a path ending
     * projects-settings/abc.json.
     */
    public static String getSettingsUrl() {
        String url = "";
        String key = AppSettings.getWeglotApiKey();
        if (!TextUtils.isEmpty(key)) {
            url = StringBuilderStart.b(app.checkout2.SearchRequests.host("weglot.cdn", "https://cdn.weglot.com") + "/projects-settings/")
                    .append(key.replace("wg_", ""))
                    .append(".json")
                    .toString();
        }
        return url;
    }

    /**
     * Builds a TranslateRequest with the source and target languages from the stored settings and
     * html turned off. It then adds one entry per item, whose text and original are both the item
     * text, in list order so the response can be matched back by position. The Realm opened to
     * read the settings is closed in finally even if a read throws.
     */
    public static void sendTranslationRequest(String url, ArrayList<TranslationItem> translationItems, ResultCallback2 callback) {
        TranslateRequest requestItem = new TranslateRequest();
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        try {
            requestItem.setLanguageFrom(AppSettings.getSettings(realm).getLanguageFrom());
            requestItem.setLanguageTo(AppSettings.getSettings(realm).getLanguageTo());
        } finally {
            realm.close();
        }
        requestItem.setHtml(false);

        ArrayList<TranslateRequest.Entry> list = new ArrayList<>();
        for (TranslationItem translationItem : translationItems) {
            TranslateRequest.Entry entry = new TranslateRequest.Entry();
            entry.setText(translationItem.text);
            entry.setOriginal(translationItem.text);
            list.add(entry);
        }

        // Checked after the loop, so it fires exactly when translationItems is empty; the callback
        // then gets failure at once and nothing is sent.
        if (list.isEmpty()) {
            callback.onResult(false);
            return;
        }
        requestItem.setWords(list);

        Gson gson = new Gson();
        // Gson serialises the request and org.json parses it again, because JsonObjectRequest
        // takes a JSONObject body; if parsing fails, postJSONObject stays null, nothing is queued
        // and the callback is never called.
        String json = gson.toJson(requestItem);
        JSONObject postJSONObject = null;
        try {
            postJSONObject = new JSONObject(json);
        } catch (Exception ex) {
            //Don't do anything
        }

        if (postJSONObject != null) {
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, url,
                    postJSONObject, new TranslationResponseListener(callback),
                    new BitmapErrorListener(postJSONObject, url, callback)) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = MiscUtils.mapOf("Content-type", "application/json", "accept", "application/json");
                    io.realm.Realm headerRealm = io.realm.Realm.getDefaultInstance();
                    String apiUser;
                    try {
                        apiUser = AppSettings.getSettings(headerRealm).getApiUser();
                    } finally {
                        headerRealm.close();
                    }
                    String creds = String.format("%s:%s", apiUser, "YOUR_WEGLOT_SECRET");
                    byte[] encodeCredentials = null;
                    try {
                        encodeCredentials = "YOUR_WEGLOT_SECRET".getBytes("UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    String auth = "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);
                    if (encodeCredentials != null) {
                        headers.put("Authorization", auth);
                    }
                    return headers;
                }
            };
            // Volley waits 30000 ms for the first attempt and retries up to 3 times; with backoff
            // multiplier 1 each retry adds the current timeout to itself, giving 30, 60, 120 and
            // 240 s.
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 3, 1));
            getRequestQueue().add(jsObjRequest);
        }
    }
    
    public static boolean isAutoTranslateEnabled() {
        // Reads the flag from the stored settings through the default Realm instance on every
        // call.
        return AppSettings.getSettings(io.realm.Realm.getDefaultInstance()).isAutoTranslateEnabled();
    }

    /**
     * Copies data.translations[i].value into the item at the same position i, so the response must
     * list translations in request order; three items and two translations leave the third item's
     * translatedText untouched. When data is absent, or any read throws (a missing key, a
     * non-object entry, more translations than items), each item whose translatedText is still
     * empty gets its original text, and copies already made are kept.
     */
    public static ArrayList<TranslationItem> applyTranslations(JSONObject response, ArrayList<TranslationItem> translationItems) {
        try {
            if (response.has("data")) {
                JSONObject jsonObject = response.getJSONObject("data");
                JSONArray jsonArray = jsonObject.getJSONArray("translations");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
                    translationItems.get(i).translatedText = jsonObject1.getString("value");
                }
            } else {
                for (TranslationItem translationItem : translationItems) {
                    if (TextUtils.isEmpty(translationItem.translatedText)) {
                        translationItem.translatedText = translationItem.text;
                    }
                }
            }
        } catch (Exception ex) {
            for (TranslationItem translationItem : translationItems) {
                if (TextUtils.isEmpty(translationItem.translatedText)) {
                    translationItem.translatedText = translationItem.text;
                }
            }
        }
        return translationItems;
    }

    /**
     * Only collection items with key keyName are used, so a list built for several sections can be
     * passed unchanged; index picks the entry whose name is replaced.
     */
    public static List<TranslationEntry> applyCollectionTranslations(List<TranslationEntry> list, ArrayList<TranslationItem> items) {
        for (TranslationItem translationItem : items) {
            if (translationItem.section.equals("collection")) {
                if (translationItem.key.equals("keyName")) {
                    String newKeyName = translationItem.translatedText;
                    list.get(translationItem.index).setName(newKeyName);
                }
            }
        }
        return list;
    }

    /**
     * Index 0 renames the first action and any other index renames the second, matching the 0 and
     * 1 written by buildFastActionItems; the targeted action must exist.
     */
    public static TranslationRequest applyFastActionTranslations(TranslationRequest request, ArrayList<TranslationItem> items) {
        for (TranslationItem translationItem : items) {
            if (translationItem.section.equals("fastAction")) {
                if (translationItem.key.equals("keyName")) {
                    if (translationItem.index == 0) {
                        String newKeyName = translationItem.translatedText;
                        request.getFirstAction().setName(newKeyName);
                    } else {
                        String newKeyName = translationItem.translatedText;
                        request.getSecondAction().setName(newKeyName);
                    }
                }
            }
        }
        return request;
    }

    /**
     * Menu items resolve by index to the menu entry: keyName sets its name, children sets the name
     * of the child at childIndex, and categoryRelation sets the name of the category at
     * childIndex. Items of other sections are skipped.
     */
    public static List<MenuItem> applyMenuTranslations(List<MenuItem> list, ArrayList<TranslationItem> items) {
        for (TranslationItem translationItem : items) {
            if (translationItem.section.equals("menu")) {

                if (translationItem.key.equals("keyName")) {
                    String newKeyName = translationItem.translatedText;
                    list.get(translationItem.index).setName(newKeyName);
                } else if (translationItem.key.equals("categoryRelation")) {
                    String newKeyName = translationItem.translatedText;
                    list.get(translationItem.index).getCategories().get(translationItem.childIndex).setName(newKeyName);
                }
                else if (translationItem.key.equals("children")) {
                    String newKeyName = translationItem.translatedText;
                    list.get(translationItem.index).getChildren().get(translationItem.childIndex).setName(newKeyName);
                }
            }
        }
        return list;
    }

    /**
     * Realm rejects writes to managed objects outside a write transaction. So when an object has a
     * Realm, a transaction is begun unless isInTransaction() reports one, and a transaction begun
     * here is committed after the setter. Objects with no Realm are set directly.
     */
    public static List<Showcase> applyShowcaseTranslations(List<Showcase> list, ArrayList<TranslationItem> items) {
        // Tags follow buildShowcaseItems: keyName targets the showcase at index, keyDesc the
        // detail at childIndex, and children the item at subIndex inside that detail; each target
        // is looked up again from the list on every call.
        for (TranslationItem translationItem : items) {
            if (translationItem.section.equals("showcase")) {
                if (translationItem.key.equals("keyName")) {
                    String newKeyName = translationItem.translatedText;
                    if (list.get(translationItem.index).getRealm() != null) {
                        boolean ownTransaction = !list.get(translationItem.index).getRealm().isInTransaction();
                        if (ownTransaction) {
                            list.get(translationItem.index).getRealm().beginTransaction();
                        }
                        list.get(translationItem.index).setTitle(newKeyName);
                        if (ownTransaction) {
                            list.get(translationItem.index).getRealm().commitTransaction();
                        }
                    } else {
                        list.get(translationItem.index).setTitle(newKeyName);
                    }
                } else if (translationItem.key.equals("keyDesc")) {
                    String newKeyName = translationItem.translatedText;
                    if (list.get(translationItem.index).getDetails().get(translationItem.childIndex).getRealm() != null) {
                        boolean ownTransaction = !list.get(translationItem.index).getDetails().get(translationItem.childIndex).getRealm().isInTransaction();
                        if (ownTransaction) {
                            list.get(translationItem.index).getDetails().get(translationItem.childIndex).getRealm().beginTransaction();
                        }
                        list.get(translationItem.index).getDetails().get(translationItem.childIndex).setDescription(newKeyName);
                        if (ownTransaction) {
                            list.get(translationItem.index).getDetails().get(translationItem.childIndex).getRealm().commitTransaction();
                        }
                    } else {
                        list.get(translationItem.index).getDetails().get(translationItem.childIndex).setDescription(newKeyName);
                    }
                }
                else if (translationItem.key.equals("children")) {
                    String newKeyName = translationItem.translatedText;
                    if (list.get(translationItem.index).getDetails().get(translationItem.childIndex).getItems().get(translationItem.subIndex).getRealm() != null) {
                        boolean ownTransaction = !list.get(translationItem.index).getDetails().get(translationItem.childIndex).getItems().get(translationItem.subIndex).getRealm().isInTransaction();
                        if (ownTransaction) {
                            list.get(translationItem.index).getDetails().get(translationItem.childIndex).getItems().get(translationItem.subIndex).getRealm().beginTransaction();
                        }
                        list.get(translationItem.index).getDetails().get(translationItem.childIndex).getItems().get(translationItem.subIndex).setText(newKeyName);
                        if (ownTransaction) {
                            list.get(translationItem.index).getDetails().get(translationItem.childIndex).getItems().get(translationItem.subIndex).getRealm().commitTransaction();
                        }
                    } else {
                        list.get(translationItem.index).getDetails().get(translationItem.childIndex).getItems().get(translationItem.subIndex).setText(newKeyName);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Like applyTranslations, but reads a top-level to_words array of plain strings and copies
     * entry i into item i. A missing array or any failure, such as a non-string entry or more
     * words than items, fills only the items whose translatedText is still empty with their
     * original text.
     */
    public static ArrayList<TranslationItem> applyWordTranslations(JSONObject response, ArrayList<TranslationItem> translationItems) {
        try {
            if (response.has("to_words")) {
                JSONArray jsonArray = response.getJSONArray("to_words");
                for (int i = 0; i < jsonArray.length(); i++) {
                    String translation = (String)jsonArray.get(i);
                    translationItems.get(i).translatedText = translation;
                }
            } else {
                for (TranslationItem translationItem : translationItems) {
                    if (TextUtils.isEmpty(translationItem.translatedText)) {
                        translationItem.translatedText = translationItem.text;
                    }
                }
            }
        } catch (Exception ex) {
            for (TranslationItem translationItem : translationItems) {
                if (TextUtils.isEmpty(translationItem.translatedText)) {
                    translationItem.translatedText = translationItem.text;
                }
            }
        }
        return translationItems;
    }

    /**
     * Batch variant: a WeglotRequest carrying the source and target languages, the application's
     * package name and one TranslationWord of type 1 per item, in list order. As in
     * sendTranslationRequest, an empty list reports failure at once and a body that cannot be
     * parsed sends nothing.
     */
    public static void sendBatchTranslationRequest(String url, ArrayList<TranslationItem> translationItems, ResultCallback2 callback) {
        WeglotRequest weglotRequest = new WeglotRequest();
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        try {
            weglotRequest.setLanguageFrom(AppSettings.getSettings(realm).getLanguageFrom());
            weglotRequest.setLanguageTo(AppSettings.getSettings(realm).getLanguageTo());
        } finally {
            realm.close();
        }
        weglotRequest.setPackageName(BelritoApplication.instance.getPackageName());

        ArrayList<TranslationWord> weglotRequestEntries = new ArrayList<>();
        for (TranslationItem translationItem : translationItems) {
            TranslationWord weglotRequestEntry = new TranslationWord();
            weglotRequestEntry.type = 1;
            weglotRequestEntry.text = translationItem.text;
            weglotRequestEntries.add(weglotRequestEntry);
        }

        if (weglotRequestEntries.isEmpty()) {
            callback.onResult(false);
            return;
        }
        weglotRequest.setWords(weglotRequestEntries);

        Gson gson = new Gson();
        String json = gson.toJson(weglotRequest);
        JSONObject postJSONObject = null;
        try {
            postJSONObject = new JSONObject(json);
        } catch (Exception ex) {
            //Don't do anything
        }

        if (postJSONObject != null) {
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, url,
                    postJSONObject, new CallbackResponseListener(callback, 6),
                    new LoadErrorHandler(postJSONObject, url, callback)) {
                @Override
                public Map<String, String> getHeaders() {
                    // Only a Content-type header of application/x-www-form-urlencoded is sent,
                    // built by SingleEntryMap.c; this request carries no Authorization header.
                    return SingleEntryMap.c("Content-type", "application/x-www-form-urlencoded");
                }
            };
            // Same retry policy as sendTranslationRequest: four attempts at most, with the timeout
            // doubling each time.
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 3, 1));
            getRequestQueue().add(jsObjRequest);
        }
    }
}
