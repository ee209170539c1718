/*
 * Tracks one request to download a batch of report files: who asked, when, for which intake year
 * and academy locations, how many files, its status text, any error and a link to the result. Each
 * file produced is a TVETReportDownloadRequestFile owned through its trdr reference, and cascade
 * plus orphan removal tie those rows' lifecycle to the request. Dynamic insert and update make
 * Hibernate write only non-null columns on insert and only changed columns on update, so setting
 * the status alone updates just that column.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "tvet_report_download_request_history")
@Entity
@Table(name = "tvet_report_download_request")
@SequenceGenerator(name = "generator", sequenceName = "tvet_report_download_request_seq")
@DynamicInsert
@DynamicUpdate
public class TVETReportDownloadRequest extends BaseEntity{

	/**
	 * Joined through the requestBy column to the requesting user.
	 */
	private User requestBy;
	/**
	 * Several location ids held in one text column; this class neither splits nor checks them.
	 */
	private String academyLocationIds;
	private Date requestTime;
	/**
	 * Stored on its own and not derived from the size of the file set, so the two can differ.
	 */
	private Integer noOfFiles ;
	/**
	 * Free text, not an enum, so any value a caller writes is accepted.
	 */
	private String requestStatus;
	private String errorMsg;
	private String fileLink;
	private Set<TVETReportDownloadRequestFile> tvetReportDownloadRequestFiles = new HashSet<>(0);
	private IntakeYear intakeYear;
	
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="requestBy")
	public User getRequestBy() {
		return requestBy;
	}
	public void setRequestBy(User requestBy) {
		this.requestBy = requestBy;
	}
	public Date getRequestTime() {
		return requestTime;
	}
	public void setRequestTime(Date requestTime) {
		this.requestTime = requestTime;
	}
	public Integer getNoOfFiles() {
		return noOfFiles;
	}
	public void setNoOfFiles(Integer noOfFiles) {
		this.noOfFiles = noOfFiles;
	}
	public String getRequestStatus() {
		return requestStatus;
	}
	public void setRequestStatus(String requestStatus) {
		this.requestStatus = requestStatus;
	}
	public String getErrorMsg() {
		return errorMsg;
	}
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	
	public String getFileLink() {
		return fileLink;
	}
	public void setFileLink(String fileLink) {
		this.fileLink = fileLink;
	}
	
	/**
	 * With CascadeType.ALL and orphanRemoval, saving the request saves its files, and removing a
	 * file from this set deletes that row at flush.
	 */
	@OneToMany(mappedBy = "trdr", fetch = FetchType.LAZY, cascade = CascadeType.ALL, orphanRemoval = true)
	public Set<TVETReportDownloadRequestFile> getTvetReportDownloadRequestFiles() {
		return tvetReportDownloadRequestFiles;
	}
	/**
	 * For a managed request, Hibernate rejects swapping in a new set on an orphan-removal
	 * collection, so clear and refill the existing set instead.
	 */
	public void setTvetReportDownloadRequestFiles(Set<TVETReportDownloadRequestFile> tvetReportDownloadRequestFiles) {
		this.tvetReportDownloadRequestFiles = tvetReportDownloadRequestFiles;
	}
	public String getAcademyLocationIds() {
		return academyLocationIds;
	}
	public void setAcademyLocationIds(String academyLocationIds) {
		this.academyLocationIds = academyLocationIds;
	}
	/**
	 * Joined through intakeYearId and loaded lazily.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="intakeYearId")
	public IntakeYear getIntakeYear() {
		return intakeYear;
	}
	public void setIntakeYear(IntakeYear intakeYear) {
		this.intakeYear = intakeYear;
	}
	
}
