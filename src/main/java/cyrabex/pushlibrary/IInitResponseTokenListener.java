/*
 * Callback interface whose single method hands a token string over.
 */
package cyrabex.pushlibrary;

public interface IInitResponseTokenListener {
    void ResponseTokenByInit(String token);
}
