/*
 * Persists a participant row that links a survey to an optional Student. It stores the name, email
 * and access code used for that survey, plus two flags for enrolment and the invitation email.
 * Both links load lazily, and every change is audited into the history table. studentIdLong rides
 * alongside as an unmapped value, so setting it never changes what is saved.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * One participant enrolled in a LimeSurvey survey, with the access
 * code LimeSurvey gave and whether the invitation email has gone out. The property eamilSent is
 * spelt as its column and the criteria that read it.
 */
@Audited
@AuditTable("academia_lime_survey_participant_history")
@Entity
@Table(name = "academia_lime_survey_participant")
@SequenceGenerator(name = "generator", sequenceName = "academia_lime_survey_participant_seq")
public class AcademiaLimeSurveyParticipant extends BaseEntity {

	/**
	 * Pins the serialization version so Java does not derive one from the class shape, and adding
	 * a field leaves it unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private AcademiaLimeSurvey academiaLimeSurveyId;
	private Student studentId;
	private String firstName;
	private String lastName;
	private String email;
	private String accessCode;
	/**
	 * isSurveyEnrolled and eamilSent are Boolean wrappers, so a fresh row holds null, not false,
	 * until set. Unboxing them straight into a boolean then throws NullPointerException.
	 */
	private Boolean isSurveyEnrolled;
	private Boolean eamilSent;
	/** Student id read by the native queries (alias studentIdLong) before studentId is set. */
	private Long studentIdLong;

	/**
	 * Lazy fetch: the survey row is read on first use, which needs an open session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academiaLimeSurveyId")
	public AcademiaLimeSurvey getAcademiaLimeSurveyId() {
		return academiaLimeSurveyId;
	}

	public void setAcademiaLimeSurveyId(AcademiaLimeSurvey academiaLimeSurveyId) {
		this.academiaLimeSurveyId = academiaLimeSurveyId;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentId")
	public Student getStudentId() {
		return studentId;
	}

	public void setStudentId(Student studentId) {
		this.studentId = studentId;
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

	@Column(name = "email")
	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	@Column(name = "accessCode")
	public String getAccessCode() {
		return accessCode;
	}

	public void setAccessCode(String accessCode) {
		this.accessCode = accessCode;
	}

	@Column(name = "isSurveyEnrolled")
	public Boolean getIsSurveyEnrolled() {
		return isSurveyEnrolled;
	}

	public void setIsSurveyEnrolled(Boolean isSurveyEnrolled) {
		this.isSurveyEnrolled = isSurveyEnrolled;
	}

	@Column(name = "eamilSent")
	public Boolean getEamilSent() {
		return eamilSent;
	}

	public void setEamilSent(Boolean eamilSent) {
		this.eamilSent = eamilSent;
	}

	@Transient
	public Long getStudentIdLong() {
		return studentIdLong;
	}

	public void setStudentIdLong(Long studentIdLong) {
		this.studentIdLong = studentIdLong;
	}
}
