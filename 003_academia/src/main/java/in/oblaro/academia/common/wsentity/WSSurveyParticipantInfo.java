/*
 * Records one survey being shared with a participant: the survey, four possible participant
 * references (applicant, student, user, enquiry) as WSNameValue, the survey link, a message
 * status, the participant's user type and the shared date. Nothing here enforces that userType
 * agrees with which reference is filled, or that only one is set.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.SurveyMessageStatus;
import in.oblaro.academia.common.enumeration.SurveyUserType;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSSurveyParticipantInfo extends WSBaseEntity {
	private WSNameValue surveyMaster;
	private WSNameValue applicant;
	private WSNameValue student;
	private WSNameValue user;
	private WSNameValue enquiry;
	private String surveyUrl;
	/**
	 * messageStatus and userType are enums, so by default Jackson rejects JSON text that matches
	 * no constant name.
	 */
	private SurveyMessageStatus messageStatus;
	private SurveyUserType userType;
	private Date surveySharedDate; 
	public WSNameValue getSurveyMaster() {
		return surveyMaster;
	}
	public void setSurveyMaster(WSNameValue surveyMaster) {
		this.surveyMaster = surveyMaster;
	}
	public WSNameValue getApplicant() {
		return applicant;
	}
	public void setApplicant(WSNameValue applicant) {
		this.applicant = applicant;
	}
	public WSNameValue getStudent() {
		return student;
	}
	public void setStudent(WSNameValue student) {
		this.student = student;
	}
	public WSNameValue getUser() {
		return user;
	}
	public void setUser(WSNameValue user) {
		this.user = user;
	}
	public WSNameValue getEnquiry() {
		return enquiry;
	}
	public void setEnquiry(WSNameValue enquiry) {
		this.enquiry = enquiry;
	}
	public String getSurveyUrl() {
		return surveyUrl;
	}
	public void setSurveyUrl(String surveyUrl) {
		this.surveyUrl = surveyUrl;
	}
	public SurveyMessageStatus getMessageStatus() {
		return messageStatus;
	}
	public void setMessageStatus(SurveyMessageStatus messageStatus) {
		this.messageStatus = messageStatus;
	}
	public SurveyUserType getUserType() {
		return userType;
	}
	public void setUserType(SurveyUserType userType) {
		this.userType = userType;
	}
	public Date getSurveySharedDate() {
		return surveySharedDate;
	}
	/**
	 * Incoming shared dates go through DateDeserializer, while the getter uses Jackson's default
	 * Date output.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setSurveySharedDate(Date surveySharedDate) {
		this.surveySharedDate = surveySharedDate;
	} 
	

}
