/*
 * Callback that receives a token together with an error string.
 */
package cyrabex.pushlibrary;

public interface IGetTokenResponse {
    void onResponse(String token, String error);

}
