/*
 * Describes one survey for web-service exchange: its location, title, status, link, start and
 * expiry dates, response tallies and distribution counts split by recipient kind. The two date
 * setters read incoming JSON through DateDeserializer, while the getters serialize with Jackson
 * defaults. There is no @XmlRootElement, so JAXB cannot marshal it directly as a root element.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class WSSurveyMaster extends WSBaseEntity {
	private WSNameValue academyLocation;
	private Long surveyId;
	private String surveyTitle;
	/**
	 * A boxed Boolean, so status has three states: true, false, and null when never set. Unboxing
	 * null throws.
	 */
	private Boolean status;
	/**
	 * Response tallies are Integer, while the distribution counts below are Long. Nothing here
	 * checks that completed plus incomplete matches fullResponses or any total.
	 */
	private Integer completedResponses;
	private Integer incompleteResponses;
	private String url;
	private Date surveyStartDate;
	private Date surveyExpiredDate;
	/**
	 * Jackson takes the JSON name toatalDistributionCount from the accessors, so renaming them
	 * changes the field that clients send and read.
	 */
	private Long toatalDistributionCount;
	/**
	 * userCount, facultyCount, applicantCount and enquiryCount are stored apart from
	 * toatalDistributionCount, and no code here sums them.
	 */
	private Long userCount;
	private Long facultyCount;
	private Long applicantCount;
	private Long enquiryCount;
	private Integer fullResponses;
	private String linkToSeeParticipantList;
	
	public WSNameValue getAcademyLocation() {
		return academyLocation;
	}
	public void setAcademyLocation(WSNameValue academyLocation) {
		this.academyLocation = academyLocation;
	}

	public Long getSurveyId() {
		return surveyId;
	}
	public void setSurveyId(Long surveyId) {
		this.surveyId = surveyId;
	}
	public String getSurveyTitle() {
		return surveyTitle;
	}
	public void setSurveyTitle(String surveyTitle) {
		this.surveyTitle = surveyTitle;
	}
	public Boolean getStatus() {
		return status;
	}
	public void setStatus(Boolean status) {
		this.status = status;
	}
	public Integer getCompletedResponses() {
		return completedResponses;
	}
	public void setCompletedResponses(Integer completedResponses) {
		this.completedResponses = completedResponses;
	}
	public Integer getIncompleteResponses() {
		return incompleteResponses;
	}
	public void setIncompleteResponses(Integer incompleteResponses) {
		this.incompleteResponses = incompleteResponses;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public Date getSurveyStartDate() {
		return surveyStartDate;
	}
	/**
	 * Only the setter carries the annotation, so incoming date strings go through
	 * DateDeserializer; surveyExpiredDate below works the same way.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setSurveyStartDate(Date surveyStartDate) {
		this.surveyStartDate = surveyStartDate;
	}
	public Date getSurveyExpiredDate() {
		return surveyExpiredDate;
	}
	@JsonDeserialize(using = DateDeserializer.class)
	public void setSurveyExpiredDate(Date surveyExpiredDate) {
		this.surveyExpiredDate = surveyExpiredDate;
	}
	public Long getToatalDistributionCount() {
		return toatalDistributionCount;
	}
	public void setToatalDistributionCount(Long toatalDistributionCount) {
		this.toatalDistributionCount = toatalDistributionCount;
	}
	public Long getUserCount() {
		return userCount;
	}
	public void setUserCount(Long userCount) {
		this.userCount = userCount;
	}
	public Long getFacultyCount() {
		return facultyCount;
	}
	public void setFacultyCount(Long facultyCount) {
		this.facultyCount = facultyCount;
	}
	public Long getApplicantCount() {
		return applicantCount;
	}
	public void setApplicantCount(Long applicantCount) {
		this.applicantCount = applicantCount;
	}
	public Long getEnquiryCount() {
		return enquiryCount;
	}
	public void setEnquiryCount(Long enquiryCount) {
		this.enquiryCount = enquiryCount;
	}
	public Integer getFullResponses() {
		return fullResponses;
	}
	public void setFullResponses(Integer fullResponses) {
		this.fullResponses = fullResponses;
	}
	public String getLinkToSeeParticipantList() {
		return linkToSeeParticipantList;
	}
	public void setLinkToSeeParticipantList(String linkToSeeParticipantList) {
		this.linkToSeeParticipantList = linkToSeeParticipantList;
	} 
	
	
}
