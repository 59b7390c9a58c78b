package kr.co.valnotro;

import kr.co.valnotro.filelist.FileListFragment;

/**
 * The activity that hosts the list fragments. A list registers itself while it is selecting or
 * searching, and unregisters with null when both are over.
 */
public interface SelectionHost {
    void setSelectionFragment(FileListFragment fragment);
}
