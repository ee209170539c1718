/*
 * Holds one period's id, status, start and end dates and a current-period flag, with setters that
 * JSON deserialization can use to fill it. The two date setters are annotated so that Jackson
 * parses incoming values through DateDeserializer rather than its default date handling. The
 * getters carry no annotation, so output follows the mapper's own configuration.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class StudentPeriodDateModel {

	private Long periodId;

	private String periodStatus;

	private Date periodStartDate;

	private Date periodEndDate;

	/**
	 * Boxed Boolean, so it may be null as well as true or false.
	 */
	private Boolean isCurrentPeriod;

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public String getPeriodStatus() {
		return periodStatus;
	}

	public void setPeriodStatus(String periodStatus) {
		this.periodStatus = periodStatus;
	}

	public Date getPeriodStartDate() {
		return periodStartDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setPeriodStartDate(Date periodStartDate) {
		this.periodStartDate = periodStartDate;
	}

	public Date getPeriodEndDate() {
		return periodEndDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setPeriodEndDate(Date periodEndDate) {
		this.periodEndDate = periodEndDate;
	}

	public Boolean getIsCurrentPeriod() {
		return isCurrentPeriod;
	}

	public void setIsCurrentPeriod(Boolean isCurrentPeriod) {
		this.isCurrentPeriod = isCurrentPeriod;
	}

}
