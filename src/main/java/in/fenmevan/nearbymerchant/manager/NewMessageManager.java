package in.fenmevan.nearbymerchant.manager;

/**
 * Counts the messages pushed since they were last seen, and the type of the pushed message the user tapped.
 */
public class NewMessageManager {
    private int newDataMsgCount;
    private int newSystemMsgCount;
    private int clickPushMsgType = -1;

    public static NewMessageManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public synchronized void newDataMsgCountAddOne() {
        newDataMsgCount++;
    }

    public synchronized void newSystemMsgCountAddOne() {
        newSystemMsgCount++;
    }

    public void setClickPushMsgType(int clickPushMsgType) {
        this.clickPushMsgType = clickPushMsgType;
    }

    static class SingletonHolder {
        static final NewMessageManager INSTANCE = new NewMessageManager();
    }
}
