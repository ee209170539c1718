/*
 * Records the reply held for one application program of an applicant in
 * dtef_application_program_detail, together with its status and date, while Envers keeps each
 * revision in the matching history table. The application program and the applicant are lazy
 * many-to-one joins, and the reply fields are simple columns.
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

@Audited
@AuditTable("dtef_application_program_detail_history")
@Entity
@Table(name = "dtef_application_program_detail")
@SequenceGenerator(name = "generator", sequenceName = "dtef_application_program_detail_seq")
public class DTEFApplicationProgramDetail extends BaseEntity {

	private ApplicationProgram applicationProgram;
	private ApplicantPerson applicantPerson;
	/**
	 * The reply text and its status are kept as plain strings, and this class does not parse them.
	 */
	private String response;
	private String responseStatus;
	private Date responseDate;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicationProgramId")
	public ApplicationProgram getApplicationProgram() {
		return applicationProgram;
	}

	public void setApplicationProgram(ApplicationProgram applicationProgram) {
		this.applicationProgram = applicationProgram;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicantPersonId")
	public ApplicantPerson getApplicantPerson() {
		return applicantPerson;
	}

	public void setApplicantPerson(ApplicantPerson applicantPerson) {
		this.applicantPerson = applicantPerson;
	}

	@Column(name = "response")
	public String getResponse() {
		return response;
	}

	public void setResponse(String response) {
		this.response = response;
	}

	@Column(name = "responseStatus")
	public String getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(String responseStatus) {
		this.responseStatus = responseStatus;
	}

	/**
	 * TemporalType.DATE stores only the day, unlike DTEFCourseEnrollment, whose responseDate uses
	 * TIMESTAMP. Two replies on the same day therefore can't be ordered by this field.
	 */
	@Column(name = "responseDate")
	@Temporal(TemporalType.DATE)
	public Date getResponseDate() {
		return responseDate;
	}

	public void setResponseDate(Date responseDate) {
		this.responseDate = responseDate;
	}
}
