package app.checkout2;

import app.checkout2.AppStartup;
import io.swagger.client.model.InitialDataConfigDto;

/**
 * Posted to the main thread by the launch. 2: the menus are stored (translated or as they came),
 * so the launch goes on to the shop's countries and currency.
 */
public final class MenusStoredAction implements Runnable {
    public final AppStartup startup;
    public final boolean result;
    public final InitialDataConfigDto dto;
    public final int mode;

    public MenusStoredAction(AppStartup startup, boolean result, InitialDataConfigDto dto, int mode) {
        this.startup = startup;
        this.result = result;
        this.dto = dto;
        this.mode = mode;
    }

    @Override
    public void run() {
        AppStartup.fetchShop(startup);
    }
}
