/*
 * Holds one fee head's amount for a single date, linked by id to a room type, a fee head and a fee
 * stage head configuration. It extends BaseEntity and adds only private fields with plain
 * accessors, so nothing here validates or links the values, and any of them may be null.
 */
package in.oblaro.academia.common.model;

import in.oblaro.academia.server.entity.BaseEntity;

import java.util.Date;

public class FeeStageHeadConfigDayWiseModel extends BaseEntity {

    private Date date;

    /**
     * Kept apart from date and never derived from it, so the two can disagree if they are set
     * separately.
     */
    private String day;

    /**
     * A Double wrapper, so null means no amount was set rather than zero.
     */
    private Double feeHeadAmount;

    private Long roomTypeId;

    private String feeHeadName;

    private Long feeHeadId;

    private Long feeStageHeadConfigId;

    public Long getFeeStageHeadConfigId() {
        return feeStageHeadConfigId;
    }

    public void setFeeStageHeadConfigId(Long feeStageHeadConfigId) {
        this.feeStageHeadConfigId = feeStageHeadConfigId;
    }

    public String getFeeHeadName() {
        return feeHeadName;
    }

    public void setFeeHeadName(String feeHeadName) {
        this.feeHeadName = feeHeadName;
    }

    public Long getFeeHeadId() {
        return feeHeadId;
    }

    public void setFeeHeadId(Long feeHeadId) {
        this.feeHeadId = feeHeadId;
    }

    public Long getRoomTypeId() {
        return roomTypeId;
    }

    public void setRoomTypeId(Long roomTypeId) {
        this.roomTypeId = roomTypeId;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public Double getFeeHeadAmount() {
        return feeHeadAmount;
    }

    public void setFeeHeadAmount(Double feeHeadAmount) {
        this.feeHeadAmount = feeHeadAmount;
    }
}
