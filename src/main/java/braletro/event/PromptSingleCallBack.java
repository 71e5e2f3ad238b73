/*
 * Callback for a single-button prompt that only reports confirmation.
 */
package braletro.event;

public interface PromptSingleCallBack {
	public void onConfirm();
}
