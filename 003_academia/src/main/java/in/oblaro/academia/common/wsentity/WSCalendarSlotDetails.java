/*
 * Describes one slot of a calendar day, with start and end times, a period number, a purpose text
 * and a version. Unlike WSCalendarBreak, both directions are annotated: getters write the times
 * with TimeSerializer and setters read them with TimeDeserializer, so reading and writing both go
 * through this custom pair.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.TimeDeserializer;
import in.oblaro.academia.common.serializer.TimeSerializer;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

public class WSCalendarSlotDetails extends WSBaseEntity {
	
	private Date startTime;

	private Date endTime;

	private Integer periodId;
	
	private String slotPurpose;

	/**
	 * A boxed Long, so an unset version stays null, unlike the primitive long in
	 * WSCalendarWeekdayDetails.
	 */
	private Long version;

	@JsonSerialize(using = TimeSerializer.class)
	public Date getStartTime() {
		return startTime;
	}

	@JsonDeserialize(using = TimeDeserializer.class)
	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	@JsonSerialize(using = TimeSerializer.class)
	public Date getEndTime() {
		return endTime;
	}

	@JsonDeserialize(using = TimeDeserializer.class)
	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public Integer getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Integer i) {
		this.periodId = i;
	}

	public String getSlotPurpose() {
		return slotPurpose;
	}

	public void setSlotPurpose(String slotPurpose) {
		this.slotPurpose = slotPurpose;
	}

	public Long getVersion() {
		return version;
	}

	public void setVersion(Long version) {
		this.version = version;
	}
	
	
}
