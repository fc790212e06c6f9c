/*
 * Holds one theme's name, cover image path, preview paths, description and enabled flag, and moves
 * it between components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * fields in the same order, since Parcel reads are positional.
 */
package app.theme.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ThemeData implements Parcelable {

    public String name, imagePath,description;
    public String[] previewPaths;
    public boolean enabled;

    public ThemeData(String name, String imagePath, String[] previewPaths, String description, boolean enabled) {
        this.name = name;
        this.imagePath = imagePath;
        this.previewPaths = previewPaths;
        this.description = description;
        this.enabled = enabled;
    }

    protected ThemeData(Parcel in) {
        name = in.readString();
        imagePath = in.readString();
        previewPaths = in.createStringArray();
        description = in.readString();
        // The boolean travels as a single byte: 1 for true and 0 for false. Any non-zero byte
        // reads back as true.
        enabled = in.readByte() != 0;
    }

    public static final Creator<ThemeData> CREATOR = new Creator<ThemeData>() {
        @Override
        public ThemeData createFromParcel(Parcel in) {
            return new ThemeData(in);
        }

        @Override
        public ThemeData[] newArray(int size) {
            return new ThemeData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(imagePath);
        parcel.writeStringArray(previewPaths);
        parcel.writeString(description);
        parcel.writeByte((byte) (enabled ? 1 : 0));
    }
}
