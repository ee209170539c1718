/*
 * Describes one resource within a booking as a mutable bean with no logic: ids, a date span, a
 * time span, names, group, type and participant count. Only the two time setters carry a Jackson 1
 * @JsonDeserialize with TimeDeserializer. As a result, JSON values for timeFrom and timeTo are
 * parsed by that class, while eventDate and tillDate go through Jackson's default Date handling.
 */
package in.oblaro.academia.common.model;

import in.oblaro.academia.common.serializer.TimeDeserializer;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class ResourceBookingResourceModel {
	private Long id;
	private Long resouceId;
	private Long resouceBokingId;
	/**
	 * Day and time are kept in separate Date fields. Nothing combines them or checks that
	 * eventDate precedes tillDate or that timeFrom precedes timeTo.
	 */
	private Date eventDate;
	private Date tillDate;
	private Date timeFrom;
	private Date timeTo;
	private String name;
	private String nameToBePrinted;
	private String resourceGroup;
	private String resourceType;
	/**
	 * An Integer, so it can be null, and no lower or upper bound is applied.
	 */
	private Integer noOfParticipants;
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getResouceId() {
		return resouceId;
	}
	public void setResouceId(Long resouceId) {
		this.resouceId = resouceId;
	}
	public Long getResouceBokingId() {
		return resouceBokingId;
	}
	public void setResouceBokingId(Long resouceBokingId) {
		this.resouceBokingId = resouceBokingId;
	}
	public Date getEventDate() {
		return eventDate;
	}
	public void setEventDate(Date eventDate) {
		this.eventDate = eventDate;
	}
	public Date getTillDate() {
		return tillDate;
	}
	public void setTillDate(Date tillDate) {
		this.tillDate = tillDate;
	}
	public Date getTimeFrom() {
		return timeFrom;
	}
	@JsonDeserialize(using = TimeDeserializer.class)
	public void setTimeFrom(Date timeFrom) {
		this.timeFrom = timeFrom;
	}
	public Date getTimeTo() {
		return timeTo;
	}
	@JsonDeserialize(using = TimeDeserializer.class)
	public void setTimeTo(Date timeTo) {
		this.timeTo = timeTo;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNameToBePrinted() {
		return nameToBePrinted;
	}
	public void setNameToBePrinted(String nameToBePrinted) {
		this.nameToBePrinted = nameToBePrinted;
	}
	public String getResourceGroup() {
		return resourceGroup;
	}
	public void setResourceGroup(String resourceGroup) {
		this.resourceGroup = resourceGroup;
	}
	public String getResourceType() {
		return resourceType;
	}
	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}
	public Integer getNoOfParticipants() {
		return noOfParticipants;
	}
	public void setNoOfParticipants(Integer noOfParticipants) {
		this.noOfParticipants = noOfParticipants;
	}
}
