/*
 * Callback for a two-button prompt, with one method for confirm and one for cancel.
 */
package braletro.event;

public interface PromptCallBack {
	public void onConfirm();
	public void onCancel();
}
