/*
 * Feeds a RecyclerView with a sectioned list of title, folder, PDF page and file rows plus one
 * trailing footer row, all read from a shared SectionedItems object. getItemViewType maps each
 * position to a view-type number (0 title, 4 folder, 5 PDF page, 6 file, 7 footer).
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder sends the non-footer types
 * to their own bind methods. The check-mode and hide-checkbox flags are read during binding, so
 * they only show after a redraw. The mutating methods change the SectionedItems or a flag first
 * and then post notify calls to the UI thread, which needs the context to be an Activity.
 */
package kr.co.valnotro.Util.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kr.co.valnotro.R;
import kr.co.valnotro.Util.ErrorLogger;
import kr.co.valnotro.Util.ItemLongClickListener;
import kr.co.valnotro.Util.SectionedItems;
import kr.co.valnotro.Util.ViewItem.BaseItem;
import kr.co.valnotro.Util.ViewItem.DocumentItem;
import kr.co.valnotro.Util.ViewItem.FileItem;
import kr.co.valnotro.Util.ViewItem.FolderItem;
import kr.co.valnotro.Util.ViewItem.PdfPageItem;
import kr.co.valnotro.Util.ViewItem.TitledItem;
import kr.co.valnotro.Util.holder.DrawingViewHolder;
import kr.co.valnotro.Util.holder.FileViewHolder;
import kr.co.valnotro.Util.holder.FolderViewHolder;
import kr.co.valnotro.Util.holder.TitleViewHolder;
import kr.co.valnotro.ViewerHelper;

public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.FooterViewHolder> {

    /**
     * Source of every row; its flattened order decides adapter positions, so it is rebuilt here
     * after construction and after sorting.
     */
    private SectionedItems items;
    /**
     * Supplies colors and drawables, and is cast to Activity to post notify calls with
     * runOnUiThread.
     */
    private Context context;
    /**
     * Handed to every holder so taps and long presses reach the caller with position and view
     * type.
     */
    private ItemLongClickListener listener = null;
    /**
     * When true, rows show a checkbox and selection background instead of the submenu button; read
     * by all three item bind methods.
     */
    private boolean checkMode = false;
    /**
     * Passed unchanged to the holders' bindFile, bindFolder and bindDrawing calls.
     */
    private Boolean selectable;
    /**
     * When true, file and PDF page rows hide their submenu frame; folder rows ignore this flag.
     */
    private boolean hideCheckBox = false;

    public FileListAdapter(Context context,Boolean selectable, SectionedItems items, ItemLongClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        // Builds the flattened list before RecyclerView first asks for the count or view types.
        items.rebuildItems();
        this.selectable = selectable;
    }

    /**
     * Binds a file row. The icon, submenu frame and checkbox all use the holder as click listener,
     * so their taps reach the listener with this row's position.
     */
    private void bindFileItem(FooterViewHolder holder, int position) {
        FileItem bind = (FileItem) items.getItem(position, false);
        // Full span makes the row stretch across every column when the list uses a
        // StaggeredGridLayoutManager.
        StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
        layoutParams.setFullSpan(true);
        holder.itemView.setLayoutParams(layoutParams);
        int color;

        // Pinned items get a fixed grey title; others use the secondary text color.
        color = bind.isPinned() ? Color.parseColor("#9FA0A0") :
                ResourcesCompat.getColor(context.getResources(), R.color.textColorSecond, null);
        // Whenever formatSize returns "0Byte", the item's summary is shown instead of a size, so
        // an unknown or zero size still shows some text.
        String fileSize = (DocumentItem.formatSize(bind.getSize()).equals("0Byte")) ? bind.getSummary() :
        DocumentItem.formatSize(bind.getSize());

        FileViewHolder itemHolder = (FileViewHolder) holder;
        itemHolder.bindFile(selectable,bind);
        itemHolder.fileIconView.setOnClickListener(holder);
        itemHolder.submenuFrame.setOnClickListener(holder);
        itemHolder.checkBox.setOnClickListener(holder);
        itemHolder.titleView.setText(bind.getTitle());
        itemHolder.fileSizeView.setText(fileSize);
        itemHolder.titleView.setTextColor(color);
        // The date line shows getUrl, which sortItems also parses as a "yyyy.MM.dd HH:mm"
        // timestamp.
        itemHolder.updateDateView.setText(bind.getUrl());
        itemHolder.submenuView.setImageResource(R.drawable.project2_more2);

        // Normal mode: the submenu button shows and the background is the click-feedback drawable.
        if(!isCheckMode()) {
            itemHolder.submenuView.setVisibility(View.VISIBLE);
            itemHolder.checkBox.setVisibility(View.GONE);
            itemHolder.infoLayout.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.background_click, null));
        }
        else{
            // Check mode: the checkbox mirrors isSelected, and selected rows get a light blue
            // background, others white.
            itemHolder.submenuView.setVisibility(View.GONE);
            itemHolder.checkBox.setVisibility(View.VISIBLE);
            itemHolder.checkBox.setChecked(bind.isSelected());
            int bgColor = Color.parseColor(bind.isSelected()? "#E2EEF7" : "#FFFFFF");
            itemHolder.infoLayout.setBackgroundColor(bgColor);
        }

        // Only hides the frame here; it is not shown again when the flag is false, so a recycled
        // holder relies on its inflated default.
        if(hideCheckBox){
            itemHolder.submenuFrame.setVisibility(View.GONE);
        }

        // shared (개체)
        String strColor = bind.isDeleted() ? "#EA5514" : "#EFEFEF";
        // Orange side stripe for deleted items, light grey otherwise.
        itemHolder.stateView.setBackgroundColor(Color.parseColor(strColor));
    }


    /**
     * Binds a folder row. Unlike file rows, the date line shows getParent, the stripe follows
     * isHidden, hideCheckBox is not applied, and bindFolder runs last with the folder's checked
     * flag.
     */
    private void bindFolderItem(FooterViewHolder holder, int position) {
        FolderViewHolder itemHolder;
        FolderItem bind = (FolderItem) items.getItem(position, false);
        itemHolder = (FolderViewHolder) holder;
        itemHolder.titleView.setText(bind.getTitle());
        itemHolder.updateDateView.setText(bind.getParent());
        // The row view's selected state follows the item so selector drawables can react to it.
        itemHolder.itemView.setSelected(bind.isSelected());
        itemHolder.submenuFrame.setOnClickListener(holder);
        itemHolder.checkBox.setOnClickListener(holder);
        StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
        layoutParams.setFullSpan(true);
        holder.itemView.setLayoutParams(layoutParams);

        if(!isCheckMode()) {
            itemHolder.submenuView.setVisibility(View.VISIBLE);
            itemHolder.checkBox.setVisibility(View.GONE);
            itemHolder.infoLayout.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.background_click, null));
        }
        else{
            itemHolder.submenuView.setVisibility(View.GONE);
            itemHolder.checkBox.setVisibility(View.VISIBLE);
            itemHolder.checkBox.setChecked(bind.isSelected());
            int bgColor = Color.parseColor(bind.isSelected()? "#E2EEF7" : "#FFFFFF");
            itemHolder.infoLayout.setBackgroundColor(bgColor);
        }

        // shared (개체)
        String strColor = bind.isHidden() ? "#EA5514" : "#EFEFEF";
        itemHolder.stateView.setBackgroundColor(Color.parseColor(strColor));

        itemHolder.bindFolder(selectable,false,bind.isChecked());
        itemHolder.folderIconView.setOnClickListener(holder);
    }

    /**
     * Binds a section header whose text comes from SectionedItems for this position; it spans all
     * columns like the other rows.
     */
    private void bindTitleItem(FooterViewHolder holder, int position) {
        TitleViewHolder itemHolder;
        itemHolder = (TitleViewHolder) holder;
        String title = getTitleAt(position);
        itemHolder.titleView.setText(title);
        StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
        layoutParams.setFullSpan(true);
        holder.itemView.setLayoutParams(layoutParams);
    }

    /**
     * Binds a PDF page row the same way as a file row, but it always shows the summary in the size
     * field, uses getName as title, and passes isFlagged to bindDrawing.
     */
    private void bindPdfPageItem(FooterViewHolder holder, int position) {
        DrawingViewHolder itemHolder;
        PdfPageItem bind = (PdfPageItem) items.getItem(position, false);
        String fileSize= bind.getSummary();
        StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
        layoutParams.setFullSpan(true);
        holder.itemView.setLayoutParams(layoutParams);
        int color;
        itemHolder = (DrawingViewHolder) holder;
        itemHolder.bindDrawing(selectable,bind.isFlagged());

        itemHolder.fileIconView.setOnClickListener(holder);

        color = bind.isPinned() ? Color.parseColor("#9FA0A0") :
                ResourcesCompat.getColor(context.getResources(), R.color.textColorSecond, null);

        itemHolder.submenuFrame.setOnClickListener(holder);
        itemHolder.checkBox.setOnClickListener(holder);
        itemHolder.titleView.setText(bind.getName());
        itemHolder.titleView.setTextColor(color);
        itemHolder.fileSizeView.setText(fileSize);
        itemHolder.updateDateView.setText(bind.getUrl());
        itemHolder.submenuView.setImageResource(R.drawable.project2_more2);

        if(!isCheckMode()) {
            itemHolder.submenuView.setVisibility(View.VISIBLE);
            itemHolder.checkBox.setVisibility(View.GONE);
            itemHolder.infoLayout.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.background_click, null));
        }
        else{
            itemHolder.submenuView.setVisibility(View.GONE);
            itemHolder.checkBox.setVisibility(View.VISIBLE);
            itemHolder.checkBox.setChecked(bind.isSelected());
            int bgColor = Color.parseColor(bind.isSelected()? "#E2EEF7" : "#FFFFFF");
            itemHolder.infoLayout.setBackgroundColor(bgColor);
        }

        if(hideCheckBox){
            itemHolder.submenuFrame.setVisibility(View.GONE);
        }

        // shared (개체)
        String strColor = bind.isDeleted() ? "#EA5514" : "#EFEFEF";
        itemHolder.stateView.setBackgroundColor(Color.parseColor(strColor));
    }

    /**
     * Left-pads each run of fewer than 10 digits to 10 digits so plain string comparison orders
     * numbers by value. It finds the first digit run, pads it, then recurses on the rest. Example:
     * "p7a12" becomes "p" + "0000000007" + padNumbers("a12") = "p0000000007a0000000012". Runs of
     * 10 or more digits are left as they are.
     */
    public static String padNumbers(String input) {
        int i = 0;
        boolean flag = false;
        int numStartIndex = -1;
        int numEndIndex = -1;

        while (i < input.length()) {
            char currentChar = input.charAt(i);
            // The first digit seen opens a run; the next non-digit closes it and stops the scan.
            if (!flag && currentChar >= '0' && currentChar <= '9') {
                flag = true;
                numStartIndex = i;
            }

            if (flag && (currentChar < '0' || currentChar > '9')) {
                numEndIndex = i;
                break;
            }

            i++;
        }

        // The digit run reached the end of the string.
        if (flag && numEndIndex == -1) {
            numEndIndex = input.length();
        }

        if (numStartIndex == -1) {
            return input; // No numbers found, return original string
        } else {
            String prefix = input.substring(0, numStartIndex);
            String numberStr = input.substring(numStartIndex, numEndIndex);
            String suffix = input.substring(numEndIndex);

            // Pad the number to 10 digits if it's shorter than 10 digits
            if (numberStr.length() < 10) {
                // Parsing drops leading zeros, so "007" and "7" both become "0000000007" and
                // compare equal.
                int number = Integer.parseInt(numberStr);
                numberStr = String.format("%010d", number); // Pad to 10 digits
            }

            // Recursively process the remaining string
            return (numEndIndex == input.length()) ?(prefix + numberStr) :
                    (prefix + numberStr + padNumbers(suffix));
        }
    }


    /**
     * Sets the selection flag on every item of one section; an unknown section (null list) is
     * ignored.
     */
    private void setItemsChecked(boolean checked, int section) {
        ArrayList<TitledItem> sectionItems = items.getSectionItems(section);
        if(sectionItems == null) return;

        for(TitledItem item : sectionItems) {
            ((BaseItem) item).setSelected(checked);
        }
    }

    public String getTitleAt(int position){
        return items.getSectionTitleAt(position);
    }

    /**
     * Returns the digits at the very start of input as an int, or -1 when input is null, empty or
     * does not start with a digit. Example: "12ab" gives 12 and "ab12" gives -1. The ^ anchor lets
     * the loop match at most once.
     */
    public int parseLeadingNumber(String input) {
        if (TextUtils.isEmpty(input)) {
            return -1;
        }

        Pattern pattern = Pattern.compile("^(\\d+)");
        Matcher matcher = pattern.matcher(input);
        String number = "";

        while (matcher.find()) {
            number = matcher.group();
        }

        return !TextUtils.isEmpty(number) ? Integer.parseInt(number) : -1;
    }

    public boolean isCheckMode(){
        return checkMode;
    }

    @Override
    public void onBindViewHolder(FooterViewHolder holder, int position) {
        // Type 7 (footer) has no case, so the footer is inflated but nothing is bound to it.
        int itemViewType = holder.getItemViewType();
        switch (itemViewType) {
            case 5: // pdf page
                bindPdfPageItem(holder, position);
                break;
            case 6: // file
                bindFileItem(holder, position);
                break;
            case 4: // folder
                bindFolderItem(holder, position);
                break;
            case 0: // title
                bindTitleItem(holder, position);
                break;
        }
    }

    @Override
    public FooterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 5: // pdf page
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_pdf_page_list, parent, false);
                return new DrawingViewHolder(view, listener);
            case 6: // file
                 view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_file, parent, false);
                 return new FileViewHolder(view, listener);
            case 0: // title
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_title, parent, false);
                return new TitleViewHolder(view, listener);
            case 7: // footer
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_footer, parent, false);
                return new FooterViewHolder(view, listener);

            // Type 4 and any number not listed above get the folder layout and holder.
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_pdf_folder, parent, false);
                return new FolderViewHolder(view, listener);
        }
    }

    /**
     * Removes one item from the section and then animates the removal. The range-changed call
     * rebinds every row from position onward because their positions shifted. The same position is
     * passed to removeItem and to both notify calls.
     */
    public void updateItem(Integer section, int position){
        items.removeItem(section, position, false);

        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, getItemCount());
            }
        });
    }

    /**
     * Hands the section and list to removeItems, then redraws every row because positions may have
     * shifted anywhere.
     */
    public void replaceItems(Integer section, ArrayList<TitledItem> newitems) {
        items.removeItems(section, newitems);

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    public void setHideCheckBox(boolean hideCheckBox) {
        this.hideCheckBox = hideCheckBox;
    }

    /**
     * Each bind method reads checkMode, so all visible rows are redrawn to switch between checkbox
     * and submenu.
     */
    public void setCheckMode(boolean checkMode) {
        this.checkMode = checkMode;

        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Only sections 4 and 5 are changed. Title rows and any other section keep their selection.
     */
    public void setAllChecked(boolean checked){
        setItemsChecked(checked,4);
        setItemsChecked(checked,5);
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Sorts folders (section 4) and documents (section 5) separately, optionally reverses them,
     * rebuilds the flattened list, then redraws. Any exception during these steps is logged and
     * the redraw is still posted.
     */
    public void sortItems(ViewerHelper.SortType sortType, boolean isAscending) {
        try {
            Collections.sort(items.getSectionItems(4), new Comparator<TitledItem>() {
                @Override
                public int compare(TitledItem o1, TitledItem o2) {
                    FolderItem item1 = (FolderItem) o1, item2 = (FolderItem) o2;
                    // A checked (favourite) folder sorts ahead of every other folder.
                    if (item1.isChecked()) return -1;
                    if (item2.isChecked()) return 1;

                    // SORT_STORAGE has no folder case and returns 0, and Collections.sort is
                    // stable, so unchecked folders keep their current order.
                    switch (sortType) {
                        case SORT_NAME:
                            // Padding makes "File 2" ("File 0000000002") sort before "File 10"
                            // ("File 0000000010"), ignoring case.
                            String name1 = padNumbers(o1.getTitle());
                            String name2 = padNumbers(o2.getTitle());
                            return name1.compareToIgnoreCase(name2);

                        case SORT_EDIT:
                            // Dates are read from getParent as "yyyy.MM.dd HH:mm". The result
                            // compares item1's date with item2's, so earlier folders sort first.
                            SimpleDateFormat format1 = new SimpleDateFormat("yyyy.MM.dd HH:mm");
                            try {
                                Date date1 = format1.parse(item2.getParent());
                                Date date2 = format1.parse(item1.getParent());
                                return date2.compareTo(date1);
                            } catch (ParseException e) {
                                // A date that fails to parse is logged and the pair is treated as
                                // equal.
                                ErrorLogger.logException(e);
                            }
                    }

                    return 0;
                }
            });

            Collections.sort(items.getSectionItems(5), new Comparator<TitledItem>() {
                @Override
                public int compare(TitledItem o1, TitledItem o2) {
                    switch (sortType) {
                        case SORT_NAME:
                            String name1 = padNumbers(((DocumentItem) o1).getName());
                            String name2 = padNumbers(((DocumentItem) o2).getName());
                            return name1.compareToIgnoreCase(name2);

                        case SORT_STORAGE:
                            // Ascending by size; descending comes from the reverse step below.
                            return Integer.compare(((DocumentItem) o1).getSize(), ((DocumentItem) o2).getSize());

                        case SORT_EDIT:
                            SimpleDateFormat format1 = new SimpleDateFormat("yyyy.MM.dd HH:mm");
                            try {
                                // Document dates come from getUrl in the same format, again
                                // earliest first.
                                Date date1 = format1.parse(((DocumentItem) o2).getUrl());
                                Date date2 = format1.parse(((DocumentItem) o1).getUrl());
                                return date2.compareTo(date1);
                            } catch (ParseException e) {
                                ErrorLogger.logException(e);
                            }
                    }
                    return 0;
                }
            });

            if (!isAscending) {
                                    /* 상위 폴더를 포함하는 경우 첫 번째 항목은 상위 폴더이므로
                                    역순 정렬에서 제외시킴 */
                if (sortType != ViewerHelper.SortType.SORT_STORAGE) {
                    // Folders are not reversed for SORT_STORAGE because they were not sorted by
                    // size. When the first folder is checked, it stays in front and only the rest
                    // are reversed.
                    ArrayList<TitledItem> folderItems = items.getSectionItems(4);
                    if (!folderItems.isEmpty()) {
                        if (((FolderItem) folderItems.get(0)).isChecked()) {
                            Collections.reverse(folderItems.subList(1, folderItems.size()));
                        } else {
                            Collections.reverse(folderItems);
                        }
                    }
                }
                // Documents are reversed for every sort type when descending order is requested.
                Collections.reverse(items.getSectionItems(5));
            }

            // The section lists were reordered in place, so the flattened list must be rebuilt
            // before positions are used again.
            items.rebuildItems();
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }

        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.getAllItems().size() + 1; // +footer
    }

    @Override
    public int getItemViewType(int position) {
        // The position one past the last item is the footer.
        if (items.getItemCount(false) == position)
            return 7; // footer
        // All other positions take their view type from getItemSizeAt, which must return one of
        // the numbers handled in onCreateViewHolder.
        return items.getItemSizeAt(position, false);
    }

    /**
     * Base holder for every row type. Taps on the row, and on any child view given this holder as
     * its listener in the bind methods, go to the listener with getLayoutPosition() and the view type.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private ItemLongClickListener listener = null;

        public FooterViewHolder(View itemView, ItemLongClickListener listener) {
            super(itemView);
            // Registered here so every row type inherits the tap and long-press routing. Child
            // views given this holder as listener arrive in onClick with their own view as v.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            listener.onItemClick(v, getLayoutPosition(), getItemViewType());
        }

        @Override
        public boolean onLongClick(View v) {
            return listener.onItemLongClick(v, getLayoutPosition(), getItemViewType());
        }
    }
}
