package app.checkout2;

import android.os.Handler;
import android.os.Looper;

import app.checkout2.AppStartup;
import app.checkout2.MultiTaskRunnable;
import app.model.AppConfig;
import com.facebook.applinks.AppLinkData;
import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.ThemeConfigDTO;

/**
 * Facebook's answer to the deferred app link request: on the main thread the link is opened once,
 * else the launch prepares the menus (MultiTaskRunnable 0).
 */
public final class DeferredAppLinkHandler implements AppLinkData.CompletionHandler {
    public final AppStartup startup;
    public final InitialDataConfigDto dto;
    public final ThemeConfigDTO themeConfig;
    public final AppConfig appConfig;

    public DeferredAppLinkHandler(AppStartup startup, InitialDataConfigDto dto, ThemeConfigDTO themeConfig, AppConfig appConfig) {
        this.startup = startup;
        this.dto = dto;
        this.themeConfig = themeConfig;
        this.appConfig = appConfig;
    }

    @Override
    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
        new Handler(Looper.getMainLooper())
                .post(new MultiTaskRunnable(startup, appLinkData, dto, themeConfig, appConfig, 0));
    }
}
