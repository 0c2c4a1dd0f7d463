/*
 * Response holding the result code respcd and a nested data object with the device_token string;
 * absent values read as null.
 */
package cyrabex.pushlibrary.bean;

public class TokenInfo {
    private String respcd;
    private Data data;

    public String getRespcd() {
        return respcd;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String device_token;

        public String getDevice_token() {
            return device_token;
        }
    }
}
