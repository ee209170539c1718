/*
 * Tracks file records for WMS in wms_file_info. A row holds a sent file's name, type, sent date
 * and sent flag, and the names and last-modified days of found exception and report files. It also
 * holds status flags for reading and notifying on exception files. Envers audits each row into
 * wms_file_info_history, so earlier flag values are kept. Every flag is a nullable Boolean
 * wrapper, so null, true and false are three distinct stored states, and a filter on false skips
 * unset rows.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("wms_file_info_history")
@Entity
@Table(name = "wms_file_info")
@SequenceGenerator(name = "generator", sequenceName = "wms_file_info_seq")
public class WMSFileInfo extends BaseEntity {

	private Boolean readExceptionFilesStatus;
	private Boolean exceptionFilesFound;
	private Boolean reportFilesFound;
	private Boolean wmsExceptionFilesNotifyStatus;
	private String exceptionFileName;
	/**
	 * DATE keeps only the calendar day, so two versions of a file changed on the same day carry
	 * the same value and this column cannot tell them apart.
	 */
	private Date exceptionFileLastMDate;
	private String reportFileName;
	private Date reportFileLastMDate;
	private String fileName;
	/**
	 * Also a DATE column, so the time of sending is dropped, and a same-day resend stores the same
	 * sentDate.
	 */
	private Date sentDate;
	/**
	 * A free string, not an enum, so the mapping does not check its values.
	 */
	private String typeOfFile;
	/**
	 * Held apart from sentDate, and no rule here ties them, so a row may have one set without the
	 * other.
	 */
	private Boolean sentToWMSStatus;

	@Column(name = "readExceptionFilesStatus")
	public Boolean getReadExceptionFilesStatus() {
		return readExceptionFilesStatus;
	}

	public void setReadExceptionFilesStatus(Boolean readExceptionFilesStatus) {
		this.readExceptionFilesStatus = readExceptionFilesStatus;
	}

	@Column(name = "exceptionFilesFound")
	public Boolean getExceptionFilesFound() {
		return exceptionFilesFound;
	}

	public void setExceptionFilesFound(Boolean exceptionFilesFound) {
		this.exceptionFilesFound = exceptionFilesFound;
	}

	@Column(name = "reportFilesFound")
	public Boolean getReportFilesFound() {
		return reportFilesFound;
	}

	public void setReportFilesFound(Boolean reportFilesFound) {
		this.reportFilesFound = reportFilesFound;
	}

	@Column(name = "wmsExceptionFilesNotifyStatus")
	public Boolean getWmsExceptionFilesNotifyStatus() {
		return wmsExceptionFilesNotifyStatus;
	}

	public void setWmsExceptionFilesNotifyStatus(Boolean wmsExceptionFilesNotifyStatus) {
		this.wmsExceptionFilesNotifyStatus = wmsExceptionFilesNotifyStatus;
	}

	@Column(name = "exceptionFileName")
	public String getExceptionFileName() {
		return exceptionFileName;
	}

	public void setExceptionFileName(String exceptionFileName) {
		this.exceptionFileName = exceptionFileName;
	}

	@Column(name = "exceptionFileLastMDate")
	@Temporal(TemporalType.DATE)
	public Date getExceptionFileLastMDate() {
		return exceptionFileLastMDate;
	}

	public void setExceptionFileLastMDate(Date exceptionFileLastMDate) {
		this.exceptionFileLastMDate = exceptionFileLastMDate;
	}

	@Column(name = "reportFileName")
	public String getReportFileName() {
		return reportFileName;
	}

	public void setReportFileName(String reportFileName) {
		this.reportFileName = reportFileName;
	}

	@Column(name = "reportFileLastMDate")
	@Temporal(TemporalType.DATE)
	public Date getReportFileLastMDate() {
		return reportFileLastMDate;
	}

	public void setReportFileLastMDate(Date reportFileLastMDate) {
		this.reportFileLastMDate = reportFileLastMDate;
	}

	@Column(name = "fileName")
	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	@Column(name = "sentDate")
	@Temporal(TemporalType.DATE)
	public Date getSentDate() {
		return sentDate;
	}

	public void setSentDate(Date sentDate) {
		this.sentDate = sentDate;
	}

	@Column(name = "typeOfFile")
	public String getTypeOfFile() {
		return typeOfFile;
	}

	public void setTypeOfFile(String typeOfFile) {
		this.typeOfFile = typeOfFile;
	}

	@Column(name = "sentToWMSStatus")
	public Boolean getSentToWMSStatus() {
		return sentToWMSStatus;
	}

	public void setSentToWMSStatus(Boolean sentToWMSStatus) {
		this.sentToWMSStatus = sentToWMSStatus;
	}
}
