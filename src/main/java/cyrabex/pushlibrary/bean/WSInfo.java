/*
 * One mutable holder for every WebSocket event: message for a text frame; code, reason and remote
 * for a close; e for an error. Fields a given event does not set keep their defaults of null, 0 or
 * false.
 */
package cyrabex.pushlibrary.bean;

public class WSInfo {
    private String message;
    private int code;
    private String reason;
    private boolean remote;
    private Exception e;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public boolean getRemote() {
        return remote;
    }

    public void setRemote(boolean remote) {
        this.remote = remote;
    }

    public Exception getE() {
        return e;
    }

    public void setE(Exception e) {
        this.e = e;
    }
}
