/*
 * Records one sharing of a survey with one recipient: the survey it belongs to, the recipient's
 * own URL, the send status, the recipient kind and the date it was shared. The recipient is held
 * through four separate nullable references (applicant, student, staff user or enquiry), and
 * userType records which kind it is. Nothing in this class ties the two together or stops more
 * than one reference being set, so callers must keep them consistent. Envers writes each change to
 * survey_participant_info_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.SurveyMessageStatus;
import in.oblaro.academia.common.enumeration.SurveyUserType;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "survey_participant_info_history")
@Entity
@Table(name = "survey_participant_info")
@SequenceGenerator(name = "generator", sequenceName = "survey_participant_info_seq")
public class SurveyParticipantInfo extends BaseEntity {

	/**
	 * Many-to-one through surveyMasterId; this column is what places a participant row under a
	 * survey.
	 */
	private SurveyMaster surveyMaster;
	private Application applicant;
	private Student student;
	private Staff user;
	private Enquiry enquiry;
	/**
	 * Kept for each recipient, separate from the survey's own url; nothing here builds one from
	 * the other.
	 */
	private String surveyUrl;
	private SurveyMessageStatus messageStatus;
	private SurveyUserType userType;
	private Date surveySharedDate;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "surveyMasterId")
	public SurveyMaster getSurveyMaster() {
		return surveyMaster;
	}

	public void setSurveyMaster(SurveyMaster surveyMaster) {
		this.surveyMaster = surveyMaster;
	}

	@Column(name = "surveyUrl")
	public String getSurveyUrl() {
		return surveyUrl;
	}

	public void setSurveyUrl(String surveyUrl) {
		this.surveyUrl = surveyUrl;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicantId")
	public Application getApplicant() {
		return applicant;
	}

	public void setApplicant(Application applicant) {
		this.applicant = applicant;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentId")
	public Student getStudent() {
		return student;
	}

	public void setStudent(Student student) {
		this.student = student;
	}

	/**
	 * The staff recipient, held under the name user and stored in userId.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "userId")
	public Staff getUser() {
		return user;
	}

	public void setUser(Staff user) {
		this.user = user;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "enquiryId")
	public Enquiry getEnquiry() {
		return enquiry;
	}

	public void setEnquiry(Enquiry enquiry) {
		this.enquiry = enquiry;
	}

	/**
	 * EnumType.STRING stores the constant's name, so renaming a constant leaves existing rows
	 * unreadable, while reordering constants does no harm.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "messageStatus")
	public SurveyMessageStatus getMessageStatus() {
		return messageStatus;
	}

	public void setMessageStatus(SurveyMessageStatus messageStatus) {
		this.messageStatus = messageStatus;
	}

	/**
	 * Stored by name as well; it is the only field that says which of the four recipient
	 * references is meant to be used.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "userType")
	public SurveyUserType getUserType() {
		return userType;
	}

	public void setUserType(SurveyUserType userType) {
		this.userType = userType;
	}
	
	@Column(name = "surveySharedDate")
	public Date getSurveySharedDate() {
		return surveySharedDate;
	}
	public void setSurveySharedDate(Date surveySharedDate) {
		this.surveySharedDate = surveySharedDate;
	}	
}
