/*
 * Holds one certification record, tied to a campaign and a course, and passes it between Android
 * components as a Parcelable. The Parcel constructor reads the fields back in the same order that
 * writeToParcel writes them, and CREATOR gives the framework that constructor. After construction,
 * only the score and the certified status can change.
 */
package com.alteza.oneview.home.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CertificationModel implements Parcelable{
    private int campaignId;
    private String certifiedStatus;
    private int certificateId;

    private String certificateName;
    private int courseId;
    private float certificationScore;

    public CertificationModel(int campaignId, String certifiedStatus, int certificateId,
                              String certificateName, int courseId, float certificationScore) {
        this.campaignId = campaignId;
        this.certifiedStatus = certifiedStatus;
        this.certificateId = certificateId;
        this.certificateName = certificateName;
        this.courseId = courseId;
        this.certificationScore = certificationScore;
    }

    /**
     * Reads must match writeToParcel exactly in order and type (int, String, int, String, int,
     * float). Swapping two reads would silently put values in the wrong fields or break every read
     * after them.
     */
    protected CertificationModel(Parcel in) {
        campaignId = in.readInt();
        certifiedStatus = in.readString();
        certificateId = in.readInt();
        certificateName = in.readString();
        courseId = in.readInt();
        certificationScore = in.readFloat();
    }

    /**
     * The framework calls this to rebuild instances. OpportunityModel also passes it to
     * createTypedArrayList to restore its list of certifications.
     */
    public static final Creator<CertificationModel> CREATOR = new Creator<CertificationModel>() {
        @Override
        public CertificationModel createFromParcel(Parcel in) {
            return new CertificationModel(in);
        }

        @Override
        public CertificationModel[] newArray(int size) {
            return new CertificationModel[size];
        }
    };

    public int getCampaignId() {
        return campaignId;
    }

    public String getCertifiedStatus() {
        return certifiedStatus;
    }

    public int getCertificateId() {
        return certificateId;
    }

    public String getCertificateName() {
        return certificateName;
    }

    public int getCourseId() {
        return courseId;
    }

    public float getCertificationScore() {
        return certificationScore;
    }

    @Override
    public int describeContents() {
        // No file descriptors or other special objects are written, so no content flags are
        // reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(campaignId);
        dest.writeString(certifiedStatus);
        dest.writeInt(certificateId);
        dest.writeString(certificateName);
        dest.writeInt(courseId);
        dest.writeFloat(certificationScore);
    }

    /**
     * These are the only mutable fields, and the next writeToParcel carries the updated values.
     */
    public void setCertificationScore(float certificationScore) {
        this.certificationScore = certificationScore;
    }

    public void setCertifiedStatus(String certifiedStatus)
    {
        this.certifiedStatus = certifiedStatus;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null status or name prints as 'null'.
        return "CertificationModel{" +
                "campaignId=" + campaignId +
                ", certifiedStatus='" + certifiedStatus + '\'' +
                ", certificateId=" + certificateId +
                ", certificateName='" + certificateName + '\'' +
                ", courseId=" + courseId +
                ", certificationScore=" + certificationScore +
                '}';
    }
}
