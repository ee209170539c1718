/*
 * Holds one day's fee head amount within a fee stage head configuration, optionally for a hostel
 * room type, plus the id of whoever created it. The parent configuration is referenced only by
 * feeStageHeadConfigId, not by a nested object.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class WSFeeStageHeadConfigDayWise extends WSBaseEntity {

	private Date date;
	/**
	 * The weekday text is stored apart from date and is not derived from it, so the two can
	 * disagree unless the sender keeps them aligned.
	 */
	private String day;
	private Double feeHeadAmount;
	private Long createdBy;
	private WSHostelRoomType hostelRoomType;
	private Long feeStageHeadConfigId;
	
	
	public Date getDate() {
		return date;
	}

	/**
	 * Incoming JSON dates are parsed with DateDeserializer.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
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

	public WSHostelRoomType getHostelRoomType() {
		return hostelRoomType;
	}

	public void setHostelRoomType(WSHostelRoomType hostelRoomType) {
		this.hostelRoomType = hostelRoomType;
	}

	public Long getFeeStageHeadConfigId() {
		return feeStageHeadConfigId;
	}

	public void setFeeStageHeadConfigId(Long feeStageHeadConfigId) {
		this.feeStageHeadConfigId = feeStageHeadConfigId;
	}

	public Long getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(Long createdBy) {
		this.createdBy = createdBy;
	}

	
}
