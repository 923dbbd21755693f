package unnamed;

/**
 * Where the splash goes next: the main screen, the update or install dialog, or a fresh splash.
 */
public interface SplashListener {
    void onOpenMain();

    void onUpdateApp(String url);

    void onInstallNewApp(String url);

    void onReload();
}
