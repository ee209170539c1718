/*
 * Holds one detail sequence entry on top of BaseEntity: its number, name and description, plus a
 * flag marking whether it is the primary one. The fields are only stored and returned.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

public class PrimAndSecondDetailModel extends BaseEntity {
    /**
     * The sequence number is a String, so sorting compares text, and "10" orders before "9".
     */
    private String detailSequenceNumber;
    private String sequenceName;
    /**
     * A Boolean wrapper with three states: true, false, or null when never set. Unboxing a null
     * value throws NullPointerException.
     */
    private Boolean whetherPrimaryDetailSequence;
    private String detailSequenceDesc;

    public String getDetailSequenceNumber() {
        return detailSequenceNumber;
    }

    public void setDetailSequenceNumber(String detailSequenceNumber) {
        this.detailSequenceNumber = detailSequenceNumber;
    }

    public String getSequenceName() {
        return sequenceName;
    }

    public void setSequenceName(String sequenceName) {
        this.sequenceName = sequenceName;
    }

    public Boolean getWhetherPrimaryDetailSequence() {
        return whetherPrimaryDetailSequence;
    }

    public void setWhetherPrimaryDetailSequence(Boolean whetherPrimaryDetailSequence) {
        this.whetherPrimaryDetailSequence = whetherPrimaryDetailSequence;
    }

    public String getDetailSequenceDesc() {
        return detailSequenceDesc;
    }

    public void setDetailSequenceDesc(String detailSequenceDesc) {
        this.detailSequenceDesc = detailSequenceDesc;
    }
}
