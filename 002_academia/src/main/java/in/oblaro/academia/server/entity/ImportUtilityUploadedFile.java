/*
 * Records one file uploaded to the import utility, in import_utility_uploaded_file with history in
 * import_utility_uploaded_file_history. It keeps the name the file arrived with next to an updated
 * name, for a plain file and for a zip. It also holds the import status, a failure flag, the
 * uploading user, and timestamps for import, start and processing. The import utility master and
 * the uploading user are lazy associations; the rest are plain columns.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "import_utility_uploaded_file_history")
@Entity
@Table(name = "import_utility_uploaded_file")
@SequenceGenerator(name = "generator", sequenceName = "import_utility_uploaded_file_seq")

public class ImportUtilityUploadedFile extends BaseEntity {

	private ImportUtilityMaster importUtilityMaster;
	private String originalFileName;
	private String updatedFileName;
	private Date importedOn;
	private Date startOn;
	private Date processedOn;
	private String status;
	private Boolean whetherRecordFail;
	private User uploadedBy;
	private String originalZipFileName;
	private String updatedZipFileName;

	/**
	 * Lazy and nullable by default, so a file may exist without its master, and reading the master
	 * outside a session can fail.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "importUtilityMasterId")
	public ImportUtilityMaster getImportUtilityMaster() {
		return importUtilityMaster;
	}

	public void setImportUtilityMaster(ImportUtilityMaster importUtilityMaster) {
		this.importUtilityMaster = importUtilityMaster;
	}

	/**
	 * TIMESTAMP keeps the time of day as well as the date, so two uploads made on the same day
	 * still sort apart.
	 */
	@Temporal(value = TemporalType.TIMESTAMP)
	@Column(name = "importedOn")
	public Date getImportedOn() {
		return importedOn;
	}

	public void setImportedOn(Date importedOn) {
		this.importedOn = importedOn;
	}

	@Temporal(value = TemporalType.TIMESTAMP)
	@Column(name = "processedOn")
	public Date getProcessedOn() {
		return processedOn;
	}

	public void setProcessedOn(Date processedOn) {
		this.processedOn = processedOn;
	}

	/**
	 * The property is status but the column is importStatus, so native SQL must use importStatus
	 * while JPQL uses status.
	 */
	@Column(name = "importStatus")
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Column(name = "originalFileName")
	public String getOriginalFileName() {
		return originalFileName;
	}

	public void setOriginalFileName(String originalFileName) {
		this.originalFileName = originalFileName;
	}

	@Column(name = "updatedFileName")
	public String getUpdatedFileName() {
		return updatedFileName;
	}

	public void setUpdatedFileName(String updatedFileName) {
		this.updatedFileName = updatedFileName;
	}

	@Column(name = "whetherRecordFail")
	public Boolean getWhetherRecordFail() {
		return whetherRecordFail;
	}

	public void setWhetherRecordFail(Boolean whetherRecordFail) {
		this.whetherRecordFail = whetherRecordFail;
	}

	/**
	 * One-to-one to User through the column uploadedBy, loaded lazily like the master.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "uploadedBy")
	public User getUploadedBy() {
		return uploadedBy;
	}

	public void setUploadedBy(User uploadedBy) {
		this.uploadedBy = uploadedBy;
	}

	/**
	 * No column annotations from here down, so these three properties map under their own names.
	 */
	public String getOriginalZipFileName() {
		return originalZipFileName;
	}

	public void setOriginalZipFileName(String originalZipFileName) {
		this.originalZipFileName = originalZipFileName;
	}

	public String getUpdatedZipFileName() {
		return updatedZipFileName;
	}

	public void setUpdatedZipFileName(String updatedZipFileName) {
		this.updatedZipFileName = updatedZipFileName;
	}

	public Date getStartOn() {
		return startOn;
	}

	public void setStartOn(Date startOn) {
		this.startOn = startOn;
	}

}
