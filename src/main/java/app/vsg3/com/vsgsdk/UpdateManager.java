/*
 * One shared holder for an update's version and hash strings, filled through its setters.
 */
package app.vsg3.com.vsgsdk;

public class UpdateManager {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final UpdateManager instance = new UpdateManager();

    private String version;
    private String hash;

    public static UpdateManager getInstance() {
        return instance;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }
}
