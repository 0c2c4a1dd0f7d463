/*
 * Single-method callback that receives a response as one string.
 */
package cyrabex.pushlibrary;

public interface IGetUrlInterface {
    void onResponse(String response);
}
