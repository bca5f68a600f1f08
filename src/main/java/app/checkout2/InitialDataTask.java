package app.checkout2;

import java.util.List;

import app.dialog.AppSettings;
import app.dialog.AppUtils;
import app.model.AppConfig;
import io.realm.Realm;
import io.swagger.client.model.InitialDataConfigDto;
import app.model.MenuItem;

/**
 * The shop's languages for the menus of a multi-language shop, which ResultDispatcher 0 hands on
 * the main thread. The menus are translated automatically when the app's language is one of them
 * and not the one the shop writes in; then the launch goes on with the menus.
 */
public final class InitialDataTask implements Runnable {
    public final AppStartup startup;
    public final boolean success;
    public final Object[] results;
    public final List<MenuItem> list;
    public final InitialDataConfigDto dto;

    public InitialDataTask(AppStartup startup, boolean success, Object[] results, List<MenuItem> list, InitialDataConfigDto dto) {
        this.startup = startup;
        this.success = success;
        this.results = results;
        this.list = list;
        this.dto = dto;
    }

    @Override
    public void run() {
        String language = AppUtils.getLanguage();
        Realm realm = Realm.getDefaultInstance();
        AppConfig config = AppSettings.getSettings(realm);
        if (config != null) {
            boolean translate = success && results.length > 0 && ((List) results[0]).contains(language)
                    && !language.equals(config.getLanguageFrom());
            realm.beginTransaction();
            config.setAutoTranslateEnabled(translate);
            config.setLanguageTo(translate ? language : null);
            realm.commitTransaction();
        }
        realm.close();
        AppSettings.setMenuTranslated(Boolean.FALSE);
        startup.translateMenus(list, dto);
    }
}
