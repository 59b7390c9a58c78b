/*
 * Groups list items into sections keyed by category id and keeps a flat list that joins every
 * section in ascending key order. It converts between two index spaces: item indexes into that
 * flat list, and adapter positions in which each section is preceded by one header row. addSection
 * does not touch the flat list; it changes only after rebuildItems(). removeItems rebuilds the
 * flat list itself, and removeItem edits both lists directly. The filter helpers pick related
 * files for a viewer, and the PDF helpers count unpinned page items.
 */
package kr.co.valnotro.Util;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import kr.co.valnotro.ViewerHelper;
import kr.co.valnotro.Util.ViewItem.BaseItem;
import kr.co.valnotro.Util.ViewItem.FileItem;
import kr.co.valnotro.Util.ViewItem.PdfPageItem;
import kr.co.valnotro.Util.ViewItem.TitledItem;

public class SectionedItems
{
    /**
     * A predicate over arbitrary list objects that decides which files belong in a filtered list.
     */
    public interface ItemFilter
    {
        boolean accept(Object obj);
    }
    /**
     * The TreeMap keeps sections sorted by category id, and that order defines both the flat list
     * and the header positions.
     */
    private TreeMap<Integer, ArrayList<TitledItem>> sections;
    /**
     * Per category: the offset value returned by getSectionStartAt, and the header title.
     */
    private TreeMap<Integer, Pair<Integer, String>> sectionTitles;
    /**
     * The flat concatenation of all sections; it stays stale until rebuildItems() runs.
     */
    private ArrayList<TitledItem> items;

    public SectionedItems()
    {
        sections      = new TreeMap<Integer, ArrayList<TitledItem>>();
        sectionTitles = new TreeMap<Integer, Pair<Integer, String>>();
        items         = new ArrayList<TitledItem>();
    }

    /**
     * An existing categoryId has its items and title replaced; the flat list is not updated here.
     */
    public void addSection(String strSectionTitle, ArrayList<TitledItem> sectionItems, int categoryId, int sectionOffset)
    {
        sections.put(categoryId, sectionItems);
        sectionTitles.put(categoryId, Pair.create(sectionOffset, strSectionTitle));
    }

    /**
     * Null section lists are skipped, so a section can have a title but add no items.
     */
    public void rebuildItems()
    {
        items.clear();
        for(ArrayList<TitledItem> itemsPerSection : sections.values())
            if(itemsPerSection != null)
                items.addAll(itemsPerSection);
    }

    /**
     * An offline file is grouped with the other unpinned offline files, and an online image file
     * with the other unpinned online images. Any other file gets null, meaning no grouping.
     */
    public ItemFilter createFilter(FileItem item)
    {
        if(item.isOffline())
        {
            return new ItemFilter()
            {
                @Override
                public boolean accept(Object obj)
                {
                    if(obj instanceof FileItem)
                    {
                        FileItem fileItem = (FileItem)obj;
                        return !fileItem.isPinned() && fileItem.isOffline();
                    }
                    return false;
                }
            };
        }
        else if(ViewerHelper.isImageFile(item.getDisplayName(false)))
        {
            return new ItemFilter()
            {
                @Override
                public boolean accept(Object obj)
                {
                    if(obj instanceof FileItem)
                    {
                        FileItem fileItem = (FileItem)obj;
                        return !fileItem.isPinned() && ViewerHelper.isImageFile(fileItem.getDisplayName(false))
                                               && !fileItem.isOffline();
                    }
                    return false;
                }
            };
        }
        return null;
    }

    @NonNull
    public ArrayList<FileItem> getFilteredItems(@NonNull FileItem item, ItemFilter showOfflineFilter)
    {
        ArrayList<FileItem> items = new ArrayList<>();
        // When the filter is null or rejects the item itself (for example because it is pinned),
        // the result holds only that item.
        if(showOfflineFilter != null && showOfflineFilter.accept(item))
        {
            for(TitledItem titled : this.items)
            {
                if(showOfflineFilter.accept(titled))
                    items.add((FileItem)titled);
            }
        }
        else
            items.add(item);

        return items;
    }

    /**
     * Counts accepted items up to and including flat index pos, which gives the item's index in
     * the filtered list. For example, filter results [yes, no, yes] with pos 2 give 1. A null
     * filter or a rejected item returns 0, which matches the single-item list from
     * getFilteredItems.
     */
    public int getFilteredPosition(@NonNull FileItem item, int pos, ItemFilter showOfflineFilter)
    {
        if(showOfflineFilter == null || !showOfflineFilter.accept(item))
            return 0;

        int iPos = -1;
        for(int pdfIndex=0; pdfIndex<items.size(); pdfIndex++)
        {
            if(showOfflineFilter.accept(items.get(pdfIndex)))
                iPos ++;

            if(pdfIndex == pos)
                break;
        }
        return iPos;
    }

    /**
     * Walks sections in key order, each spanning its items plus one header row, and returns the
     * key whose range contains pos. For example, sizes 2 and 3 span positions 0–2 and 3–6. Every
     * titled category needs a non-null section list here, and positions past the end give 0.
     */
    public Integer getSectionIdAt(int pos)
    {
        Integer sectionId = 0;
        int start = 0;
        int sectionSize;
        for(Map.Entry<Integer, Pair<Integer,String>> pair : sectionTitles.entrySet())
        {
            sectionSize = sections.get(pair.getKey()).size() + 1;
            start += sectionSize;
            if(pos < start)
            {
                sectionId = pair.getKey();
                break;
            }
        }
        return sectionId;
    }

    /**
     * Uses the same range walk as getSectionIdAt and returns the header title, or an empty string
     * past the end.
     */
    public String getSectionTitleAt(int pos)
    {
        String title = "";
        int start = 0;
        int sectionSize;
        for(Map.Entry<Integer, Pair<Integer,String>> pair : sectionTitles.entrySet())
        {
            sectionSize = sections.get(pair.getKey()).size() + 1;
            start += sectionSize;
            if(pos < start)
            {
                title = pair.getValue().second;
                break;
            }
        }
        return title;
    }

    /**
     * Uses the same range walk and returns the offset value stored with the title, not a computed
     * position; past the end it returns 0.
     */
    public Integer getSectionStartAt(int pos)
    {
        int start = 0;
        int categoryId = 0;
        int sectionSize = 0;

        for(Map.Entry<Integer, Pair<Integer,String>> item : sectionTitles.entrySet())
        {
            sectionSize = sections.get(item.getKey()).size() + 1;
            start += sectionSize;
            if(pos < start)
            {
                categoryId = item.getValue().first;
                break;
            }
        }
        return categoryId;
    }

    /**
     * With bSectionPosition, the adapter position is translated by toItemIndex and range-checked.
     * A plain index is not checked, and ArrayList.get throws when it is out of range.
     */
    public TitledItem getItem(int index, boolean bSectionPosition)
    {
        if(items.size() < 1)
            return null;
        if(bSectionPosition)
        {
            index = toItemIndex(index);
            if(index < 0 || index >= items.size())
                return null;
        }
        return items.get(index);
    }

    /**
     * Returns the internal list itself, so any change the caller makes alters this object's flat
     * list.
     */
    public ArrayList<TitledItem> getAllItems()
    {
        return items;
    }

    public ArrayList<TitledItem> getSectionItems(int index)
    {
        return sections.get(index);
    }

    /**
     * Collects only unpinned PdfPageItem entries in flat order, counting the same way
     * getPdfPageIndex does.
     */
    public ArrayList<TitledItem> getPdfPages()
    {
        ArrayList<TitledItem> pdfPages = new ArrayList<>();
        for(TitledItem item : items)
        {
            if(!(item instanceof PdfPageItem) || ((PdfPageItem)item).isPinned())
                continue;
            pdfPages.add(item);
        }
        return pdfPages;
    }

    /**
     * Counts the unpinned PDF pages up to and including flat index start, minus one. For example,
     * [page, pinned page, page] with start 2 gives 1, and the result is -1 when none occur.
     */
    public int getPdfPageIndex(int start)
    {
        int pdfIndex = -1;
        for(int index=0; index<items.size(); index++)
        {
            if(items.get(index) instanceof PdfPageItem && !((PdfPageItem)items.get(index)).isPinned())
                pdfIndex ++;
            if(index == start)
                break;
        }
        return pdfIndex;
    }

    /**
     * Converts an index into an offset inside its section; with bTitleSection, one header row is
     * counted before each non-null section. Example with sizes 2 and 3: for index 4, the first
     * section starts at 1 and ends before 3; the second starts at 2+2=4, so the result is 0.
     */
    public int toSectionOffset(int itemIndex, boolean bTitleSection)
    {
        int sectionItemIndex = 0;
        int offset = 0;

        for(ArrayList<TitledItem> itemsPerSection : sections.values())
        {
            if(itemsPerSection != null)
            {
                if(bTitleSection)
                    offset++;

                int sectionStart = sectionItemIndex + offset;
                if(itemIndex < sectionStart + itemsPerSection.size())
                    return itemIndex - sectionStart;

                sectionItemIndex += itemsPerSection.size();
            }
        }
        return itemIndex - sectionItemIndex;
    }

    /**
     * Adds one header row per titled section when asked, which matches the adapter position space.
     */
    public int getItemCount(boolean bTitleInclude)
    {
        int size = 0;
        size += items.size();
        if(bTitleInclude)
            size += sectionTitles.size(); // 섹션 타이틀 포함
        return size;
    }

    /**
     * A missing or null section counts as 0.
     */
    public int getSectionSize(int sectionType)
    {
        ArrayList<TitledItem> items = sections.get(sectionType);
        if(items == null)
            return 0;
        else
            return items.size();
    }

    public int getSectionCount()
    {
        return sectionTitles.size();
    }

    /**
     * Returns the item's getKind() value, or 0 when no item is found.
     */
    public int getItemSizeAt(int index, boolean bSectionPosition)
    {
        int size = 0;
        TitledItem item = getItem(index, bSectionPosition);
        if(item == null)
            return 0;
        else
            size = item.getKind();
        return size;
    }

    /**
     * Maps an adapter position to a flat item index by subtracting the headers counted so far.
     * Example with sizes 2 and 3: position 4 is past the first range, which ends at 3; the second
     * range ends at 7, so the result is 4 - 2 = 2, the first item of section two.
     */
    public int toItemIndex(int sectionIndex)
    {
        int index = 0;
        int position = 0;

        for(ArrayList<TitledItem> itemsPerSection : sections.values())
        {
            if(itemsPerSection != null)
            {
                position++; // position for 추가 headerView(카테고리 이름용 View);
                index += (itemsPerSection.size() + 1);
                if(sectionIndex <= index)
                    return sectionIndex - position;// 추가 headerView(카테고리 이름용 View) 위치로 조정
            }
        }

        return sectionIndex - index;
    }

    /**
     * The first header sits at 0, and each later one at the previous header plus that section's
     * size plus one; sizes 2 and 3 put headers at 0 and 3.
     */
    public boolean isSectionHeader(int index)
    {
        boolean bHeader = false;
        int position = 0;
        for(Integer categoryId : sectionTitles.keySet())
        {
            int sectionSize = 0;
            if(position == index)
            {
                bHeader = true;
                break;
            }
            sectionSize = getSectionSize(categoryId);
            position += (sectionSize + 1); // 헤더뷰 위치 추가
        }
        return bHeader;
    }

    /**
     * Drops both the items and the title; the flat list keeps those items until rebuildItems().
     */
    public void removeSection(Integer category)
    {
        sections.remove(category);
        sectionTitles.remove(category);
    }

    /**
     * The position is converted twice: into an offset inside the section for the section list, and
     * into a flat index for the items list. category must be the section that contains the
     * position.
     */
    public void removeItem(Integer category, int position, boolean bSectionPosition)
    {
        int sectionPosition = toSectionOffset(position, bSectionPosition);
        int itemPosition    = bSectionPosition ? toItemIndex(position) : position;
        sections.get(category).remove(sectionPosition);
        items.remove(itemPosition);
    }

    /**
     * Matching is by label, so every section item that shares a removed item's label is dropped
     * before the flat list is rebuilt. Exceptions, such as a failed BaseItem cast, are logged
     * rather than thrown.
     */
    public void removeItems(Integer category, ArrayList<TitledItem> removeItems)
    {
        try
        {
            ArrayList<TitledItem> items = sections.get(category);
            if(items == null)
                return;

            for (TitledItem removeItem : removeItems)
            {
                Iterator<TitledItem> it = items.iterator();
                while(it.hasNext())
                {
                    if (((BaseItem) removeItem).getLabel().equals(((BaseItem) it.next()).getLabel()))
                        it.remove();
                }
            }
            rebuildItems();
        }
        catch(Exception e)
        {
            ErrorLogger.logException(e);
        }
    }

    /**
     * Empties sections, titles and the flat list together, so the index conversions stay
     * consistent.
     */
    public void clear()
    {
        sections.clear();
        items.clear();
        sectionTitles.clear();
    }
}
