package unnamed;

/**
 * Shows the retry dialog after a settings reply that could not be read while the app needs
 * internet.
 */
public class SplashTimeoutTask implements Runnable {
    public final SplashResultHolder holder;

    public SplashTimeoutTask(SplashResultHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.dialog.show();
    }
}
