package app.checkout2;

/**
 * Posted to the main looper by PendingDataDispatcher. Loads pending data for the callback's cart
 * manager.
 */
public class OwnerNotifyTask implements Runnable {
    public final CartManager.PendingDataCallback listener;

    public OwnerNotifyTask(CartManager.PendingDataCallback listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        CartManager.loadPendingData(listener.cartManager);
    }
}
