/*
 * Holds one picked media file: its path, its image or video type, a selection flag, an order
 * number and a back reference to the PhotoHolder showing it. PhotoHolder.bind sets that reference,
 * and the holder's clicks flip the flag. The order only changes through setOrder and is read when
 * the holder redraws. Only path, flag and type are parcelled, so a Photo rebuilt from a Parcel has
 * order 0 and no holder.
 */
package kr.co.calmeren.multiphotopicker.models;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

import kr.co.calmeren.multiphotopicker.views.PhotoHolder;

public class Photo implements Parcelable
{
    private boolean selected = false;
    private String path;
    private int order = 0;
    private PhotoHolder holder = null;
    public enum MediaType
    {
        eTypeImage, eTypeVideo
    }
    private MediaType type;

    public Photo(String path, MediaType type)
    {
        this.path = path;
        this.type = type;
    }

    public PhotoHolder getHolder()
    {
        return holder;
    }

    public String getPath()
    {
        return path;
    }

    public Uri getUri()
    {
        return Uri.fromFile(new File(path));
    }

    public int getOrder()
    {
        return order;
    }

    public MediaType getType()
    {
        return type;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setHolder(PhotoHolder holder)
    {
        this.holder = holder;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    public void setOrder(int order)
    {
        this.order = order;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(path);
        // The boolean travels as one byte, 1 for selected and 0 otherwise. The Parcel constructor
        // reads the values back in this same sequence: path, byte, type name.
        parcel.writeByte((byte)(selected?1:0));
        parcel.writeString(type.toString());
    }

    protected Photo(Parcel in)
    {
        this.path =  in.readString();
        this.selected = in.readByte()!=0;
        // valueOf needs the exact constant name that toString wrote, such as eTypeVideo.
        this.type = MediaType.valueOf(in.readString());
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>()
    {
        @Override
        public Photo createFromParcel(Parcel parcel)
        {
            return new Photo(parcel);
        }

        @Override
        public Photo[] newArray(int i) {
            return new Photo[i];
        }
    };
}
