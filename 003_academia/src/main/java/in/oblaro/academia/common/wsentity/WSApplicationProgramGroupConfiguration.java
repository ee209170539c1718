/*
 * Holds the application settings for one program group: a mechanism string, sale and submission
 * date windows with online switches, and limits on how many programs may be chosen. Date values
 * read from JSON pass through DateDeserializer through annotations on their setters. Every other
 * property is a plain accessor pair on top of WSVersionableEntity.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSApplicationProgramGroupConfiguration extends WSVersionableEntity {
	/**
	 * The setter's parameter is named programGroupId, but it receives and stores the whole
	 * WSNameValue pair.
	 */
	private WSNameValue	programGroup;
	private String		applMechanism;
	/**
	 * Each window is two independent Date fields, and nothing here checks that a start precedes
	 * its end or that the submit window falls inside the sale window.
	 */
	private Date		appFormStartDate;
	private Date		appFormEndDate;
	private Boolean		onlineSalePermitted;
	private Date		appFormSubmitStartDate;
	private Date		appFormSubmitEndDate;
	private Boolean		onlineSubmissionAllowed;
	/**
	 * Each limit pairs a Boolean switch with an Integer count, and the class does not link them,
	 * so a count may be set while its switch is false or null.
	 */
	private Boolean		whetherLimitedNoOfFullProgram;
	private Integer		limitedPrograms;
	private Boolean		whetherLimitedNoOfPartProgram;
	private Integer		limitedPartTimePrograms;
	/**
	 * Unlike the two Integer limits, this overall maximum is a Long, and it is likewise null until
	 * set.
	 */
	private Long		maxProgramsAllowed;

	public WSNameValue getProgramGroup() {
		return programGroup;
	}

	/**
	 * The argument is stored as given, so the caller's WSNameValue instance is shared with this
	 * object.
	 */
	public void setProgramGroup(WSNameValue programGroupId) {
		this.programGroup = programGroupId;
	}

	public String getApplMechanism() {
		return applMechanism;
	}

	public void setApplMechanism(String applMechanism) {
		this.applMechanism = applMechanism;
	}

	public Date getAppFormStartDate() {
		return appFormStartDate;
	}

	/**
	 * The annotation sits on the setter, so Jackson applies DateDeserializer only when reading
	 * this property from JSON, while writing through the getter uses the mapper's default Date
	 * handling.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setAppFormStartDate(Date appFormStartDate) {
		this.appFormStartDate = appFormStartDate;
	}

	public Date getAppFormEndDate() {
		return appFormEndDate;
	}

	/**
	 * Each date setter carries the same deserializer, so every date is read by one rule, and
	 * dropping it from one setter would read that date differently.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setAppFormEndDate(Date appFormEndDate) {
		this.appFormEndDate = appFormEndDate;
	}

	public Boolean getOnlineSalePermitted() {
		return onlineSalePermitted;
	}

	public void setOnlineSalePermitted(Boolean onlineSalePermitted) {
		this.onlineSalePermitted = onlineSalePermitted;
	}

	public Date getAppFormSubmitStartDate() {
		return appFormSubmitStartDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setAppFormSubmitStartDate(Date appFormSubmitStartDate) {
		this.appFormSubmitStartDate = appFormSubmitStartDate;
	}

	public Date getAppFormSubmitEndDate() {
		return appFormSubmitEndDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setAppFormSubmitEndDate(Date appFormSubmitEndDate) {
		this.appFormSubmitEndDate = appFormSubmitEndDate;
	}

	public Boolean getOnlineSubmissionAllowed() {
		return onlineSubmissionAllowed;
	}

	public void setOnlineSubmissionAllowed(Boolean onlineSubmissionAllowed) {
		this.onlineSubmissionAllowed = onlineSubmissionAllowed;
	}

	public Boolean getWhetherLimitedNoOfFullProgram() {
		return whetherLimitedNoOfFullProgram;
	}

	public void setWhetherLimitedNoOfFullProgram(Boolean whetherLimitedNoOfFullProgram) {
		this.whetherLimitedNoOfFullProgram = whetherLimitedNoOfFullProgram;
	}

	public Integer getLimitedPrograms() {
		return limitedPrograms;
	}

	public void setLimitedPrograms(Integer limitedPrograms) {
		this.limitedPrograms = limitedPrograms;
	}

	public Boolean getWhetherLimitedNoOfPartProgram() {
		return whetherLimitedNoOfPartProgram;
	}

	public void setWhetherLimitedNoOfPartProgram(Boolean whetherLimitedNoOfPartProgram) {
		this.whetherLimitedNoOfPartProgram = whetherLimitedNoOfPartProgram;
	}

	public Integer getLimitedPartTimePrograms() {
		return limitedPartTimePrograms;
	}

	public void setLimitedPartTimePrograms(Integer limitedPartTimePrograms) {
		this.limitedPartTimePrograms = limitedPartTimePrograms;
	}

	public Long getMaxProgramsAllowed() {
		return maxProgramsAllowed;
	}

	public void setMaxProgramsAllowed(Long maxProgramsAllowed) {
		this.maxProgramsAllowed = maxProgramsAllowed;
	}
}
