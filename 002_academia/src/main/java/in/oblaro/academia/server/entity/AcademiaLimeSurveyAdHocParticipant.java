/*
 * Persists one ad hoc survey participant. It stores the survey's id, name, dates and URL as plain
 * values. It has optional links to a Student, a Staff member or an ApplicantPerson, and it also
 * keeps the participant's own name, email and codes. Hibernate Envers records every change as a
 * revision in the named history table. The mapping annotations sit on the getters, so a new
 * property needs its annotations there as well.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Every entity here registers its sequence under the same generator name, generator, so only the
 * sequence name sets this table apart.
 */
@Audited
@AuditTable("academia_lime_survey_ad_hoc_participant_history")
@Entity
@Table(name = "academia_lime_survey_ad_hoc_participant")
@SequenceGenerator(name = "generator", sequenceName = "academia_lime_survey_ad_hoc_participant_seq")
public class AcademiaLimeSurveyAdHocParticipant extends BaseEntity {

	/**
	 * surveyId is mapped as a plain number column, not a relation, so Hibernate neither joins it
	 * to a survey row nor checks that one exists.
	 */
	private Long surveyId;
	private String accessCode;
	private String surveyName;
	/**
	 * The field holds the Student entity itself, and its key goes in the studentId column. The
	 * three links studentId, employeeId and applicantPersonId are each optional to JPA, and
	 * nothing in this class requires any particular one of them to be set.
	 */
	private Student studentId;
	private Staff employeeId;
	private ApplicantPerson applicantPersonId;
	/**
	 * A Boolean wrapper, so null (never set) stays distinct from false, and unboxing a null value
	 * into a boolean throws NullPointerException. The same holds for emailSent.
	 */
	private Boolean isAnonymized;
	private Date surveyStartDate;
	private Date surveyEndDate;
	private String surveyURL;
	private Boolean emailSent;
	private String code;
	private String email;
	private String firstName;
	private String lastName;

	@Column(name = "surveyId")
	public Long getSurveyId() {
		return surveyId;
	}

	public void setSurveyId(Long surveyId) {
		this.surveyId = surveyId;
	}

	@Column(name = "accessCode")
	public String getAccessCode() {
		return accessCode;
	}

	public void setAccessCode(String accessCode) {
		this.accessCode = accessCode;
	}

	@Column(name = "surveyName")
	public String getSurveyName() {
		return surveyName;
	}

	public void setSurveyName(String surveyName) {
		this.surveyName = surveyName;
	}

	/**
	 * Lazy fetch: Hibernate loads the Student only on first use, which must happen inside an open
	 * session, or it throws LazyInitializationException.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentId")
	public Student getStudentId() {
		return studentId;
	}

	public void setStudentId(Student studentId) {
		this.studentId = studentId;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "employeeId")
	public Staff getEmployeeId() {
		return employeeId;
	}

	public void setEmployeeId(Staff employeeId) {
		this.employeeId = employeeId;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicantPersonId")
	public ApplicantPerson getApplicantPersonId() {
		return applicantPersonId;
	}

	public void setApplicantPersonId(ApplicantPerson applicantPersonId) {
		this.applicantPersonId = applicantPersonId;
	}

	@Column(name = "isAnonymized")
	public Boolean getIsAnonymized() {
		return isAnonymized;
	}

	public void setIsAnonymized(Boolean isAnonymized) {
		this.isAnonymized = isAnonymized;
	}

	/**
	 * TemporalType.DATE keeps only the day, so a start set at 14:30 reads back as that same day
	 * with no time of day. The end date behaves the same.
	 */
	@Column(name = "surveyStartDate")
	@Temporal(TemporalType.DATE)
	public Date getSurveyStartDate() {
		return surveyStartDate;
	}

	public void setSurveyStartDate(Date surveyStartDate) {
		this.surveyStartDate = surveyStartDate;
	}

	@Column(name = "surveyEndDate")
	@Temporal(TemporalType.DATE)
	public Date getSurveyEndDate() {
		return surveyEndDate;
	}

	public void setSurveyEndDate(Date surveyEndDate) {
		this.surveyEndDate = surveyEndDate;
	}

	@Column(name = "surveyURL")
	public String getSurveyURL() {
		return surveyURL;
	}

	public void setSurveyURL(String surveyURL) {
		this.surveyURL = surveyURL;
	}

	@Column(name = "emailSent")
	public Boolean getEmailSent() {
		return emailSent;
	}

	public void setEmailSent(Boolean emailSent) {
		this.emailSent = emailSent;
	}

	@Column(name = "code")
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Column(name = "email")
	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	@Column(name = "firstName")
	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	@Column(name = "lastName")
	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
}
