/*
 * Maps a deletion record for one application to delete_application. The record holds the
 * application code, applicant name, contact number and email as text, a lazy join to the program
 * batch seat configuration, a status string and a processed flag. Envers copies each change to
 * delete_application_history. Because the applicant details are plain columns rather than joins,
 * they do not depend on any other row still existing.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("delete_application_history")
@Entity
@Table(name = "delete_application")
@SequenceGenerator(name = "generator", sequenceName = "delete_application_seq")
public class DeleteApplication extends BaseEntity {

	/**
	 * The application code is a text copy rather than a join, so lookups match it by exact string.
	 */
	private String applicationCode;
	private ProgramBatchSeatConfiguration progBatchSeatConfig;
	/**
	 * The status is a free string here, whereas DeleteStudent keeps its status as a Boolean.
	 */
	private String status;
	private String applicantName;
	private String contactNo;
	/**
	 * This is a Boolean, so an unprocessed record may hold false or null, and any filter on it has
	 * to treat both cases.
	 */
	private Boolean whetherProcessed;
	private String emailId;

	@Column(name = "applicationCode")
	public String getApplicationCode() {
		return applicationCode;
	}

	public void setApplicationCode(String applicationCode) {
		this.applicationCode = applicationCode;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "progBatchSeatConfigId")
	public ProgramBatchSeatConfiguration getProgBatchSeatConfig() {
		return progBatchSeatConfig;
	}

	public void setProgBatchSeatConfig(ProgramBatchSeatConfiguration progBatchSeatConfig) {
		this.progBatchSeatConfig = progBatchSeatConfig;
	}

	@Column(name = "status")
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Column(name = "applicantName")
	public String getApplicantName() {
		return applicantName;
	}

	public void setApplicantName(String applicantName) {
		this.applicantName = applicantName;
	}

	@Column(name = "contactNo")
	public String getContactNo() {
		return contactNo;
	}

	public void setContactNo(String contactNo) {
		this.contactNo = contactNo;
	}

	@Column(name = "whetherProcessed")
	public Boolean getWhetherProcessed() {
		return whetherProcessed;
	}

	public void setWhetherProcessed(Boolean whetherProcessed) {
		this.whetherProcessed = whetherProcessed;
	}

	@Column(name = "emailId")
	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}
}
