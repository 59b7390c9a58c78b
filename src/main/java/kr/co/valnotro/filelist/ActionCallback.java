/*
 * A no-argument, no-result action that callers run through perform.
 */
package kr.co.valnotro.filelist;

public interface ActionCallback
{
    public void perform();
}
