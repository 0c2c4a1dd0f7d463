/*
 * Mutable pair of a token string and a flag telling whether it changed; they start as null and
 * false.
 */
package cyrabex.pushlibrary.bean;

public class TokenPropertity {
    private String token;
    private boolean changed;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }
}
