/*
 * Dialog callback contract: a confirm path carrying a string result, and a separate dismiss path.
 */
package kr.co.valnotro.Util;

public interface DialogCallback
{
    void onConfirm(String strResult);
    void onDismiss();
}
