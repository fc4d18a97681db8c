/*
 * Holds one gallery file's stored details, such as path, thumbnail, location, duration and time.
 * It also carries list state: a checked flag and seekbar progress. It implements Parcelable, so
 * instances can travel between Android components in a Bundle or Intent. The Parcel constructor
 * and writeToParcel define one fixed field order, and CREATOR is how the platform rebuilds
 * instances from a Parcel. Equality is not overridden, so list lookups and removals compare by
 * object identity.
 */
package com.alteza.oneview.gallery.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GalleryFileModel implements Parcelable {
    private int _id;
    private int fileType;
    private String fileName;
    private String filePath;
    private String fileThumnailPath;
    private String fileGps;
    private String fileLocation;
    private String fileDuration;
    private String fileDateTime;
    private int isFileDeleted;
    private boolean isChecked;
    private String seekbarProgress;

    public GalleryFileModel() {
    }

    /**
     * Must read the same types in the same order as writeToParcel writes them; a single mismatch
     * shifts every later field. For example, a new field added after fileDateTime has to be read
     * and written at that same position in both methods.
     */
    protected GalleryFileModel(Parcel in) {
        _id = in.readInt();
        fileType = in.readInt();
        fileName = in.readString();
        filePath = in.readString();
        fileThumnailPath = in.readString();
        fileGps = in.readString();
        fileLocation = in.readString();
        fileDuration = in.readString();
        fileDateTime = in.readString();
        isFileDeleted = in.readInt();
        // Any nonzero byte reads back as true, matching the 1 or 0 written in writeToParcel.
        isChecked = in.readByte() != 0;
        seekbarProgress = in.readString();
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileThumnailPath() {
        return fileThumnailPath;
    }

    public void setFileThumnailPath(String fileThumnailPath) {
        this.fileThumnailPath = fileThumnailPath;
    }

    public String getFileGps() {
        return fileGps;
    }

    public void setFileGps(String fileGps) {
        this.fileGps = fileGps;
    }

    public String getFileLocation() {
        return fileLocation;
    }

    public void setFileLocation(String fileLocation) {
        this.fileLocation = fileLocation;
    }

    public String getFileDuration() {
        return fileDuration;
    }

    public void setFileDuration(String fileDuration) {
        this.fileDuration = fileDuration;
    }

    public String getFileDateTime() {
        return fileDateTime;
    }

    public void setFileDateTime(String fileDateTime) {
        this.fileDateTime = fileDateTime;
    }

    public int getIsFileDeleted() {
        return isFileDeleted;
    }

    public void setIsFileDeleted(int isFileDeleted) {
        this.isFileDeleted = isFileDeleted;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getSeekbarProgress() {
        return seekbarProgress;
    }

    public void setSeekbarProgress(String seekbarProgress) {
        this.seekbarProgress = seekbarProgress;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the wire format that the Parcel constructor reads back.
        dest.writeInt(_id);
        dest.writeInt(fileType);
        dest.writeString(fileName);
        dest.writeString(filePath);
        dest.writeString(fileThumnailPath);
        dest.writeString(fileGps);
        dest.writeString(fileLocation);
        dest.writeString(fileDuration);
        dest.writeString(fileDateTime);
        dest.writeInt(isFileDeleted);
        // The boolean goes into the Parcel as a single byte, 1 for checked and 0 for unchecked.
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeString(seekbarProgress);
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    /**
     * Parcelable requires a public static field named CREATOR; the platform uses it to unparcel
     * instances and arrays of this type.
     */
    public static final Creator<GalleryFileModel> CREATOR = new Creator<GalleryFileModel>() {
        @Override
        public GalleryFileModel createFromParcel(Parcel in) {
            return new GalleryFileModel(in);
        }

        @Override
        public GalleryFileModel[] newArray(int size) {
            // Returns an array of nulls of the requested size, for the platform to fill when it
            // unparcels arrays.
            return new GalleryFileModel[size];
        }
    };
}
