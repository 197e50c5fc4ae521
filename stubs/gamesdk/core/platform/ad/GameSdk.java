/*
 * Stand-in for the platform SDK's remote values (the publisher's server is not available here).
 * The control number is 0 unless a test's own call sets it.
 */
package gamesdk.core.platform.ad;

public class GameSdk {
    private static final GameSdk instance = new GameSdk();
    private int controlNumber = 0;

    public static GameSdk getInstance() {
        return instance;
    }

    public int getControlNumber() {
        return controlNumber;
    }

    /** For tests only: the value the publisher's server would send. */
    public void setControlNumber(int controlNumber) {
        this.controlNumber = controlNumber;
    }
}
