/*
 * Receives GcmRegistrar's result: the registration ID on success, or an error message.
 */
package solvolin.translator.gcm;

public interface RegistrationCallback {

    public void onSuccess(String id);

    public void onError(String message);
}
