package unnamed;

/**
 * The routes SettingsRequest takes once the settings are stored: install the new app, update this
 * one, or go on to the main screen.
 */
public class UpdateCallbacks {
    public final SplashResultHolder holder;

    public UpdateCallbacks(SplashResultHolder holder) {
        this.holder = holder;
    }

    public void onRedirect(String newPackage) {
        holder.listener.onInstallNewApp("https://play.google.com/store/apps/details?id=" + newPackage);
    }

    public void onUpdateAvailable(String link) {
        holder.listener.onUpdateApp(link);
    }

    public void onContinue() {
        // onOpenMain finishes the splash, so the main screen opens once even when the fallback
        // ran first.
        if (!holder.splashActivity.isFinishing()) {
            holder.listener.onOpenMain();
        }
    }

    public void onSettingsFailed() {
        onContinue();
    }
}
