/*
 * Response holding the result code respcd and a nested data object with one address; fields left
 * out stay null.
 */
package cyrabex.pushlibrary.bean;

public class GetAddressInfo {
    private String respcd;
    private Data data;

    public String getRespcd() {
        return respcd;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String address;

        public String getAddress() {
            return address;
        }
    }
}
