/*
 * Records the outcome of producing one report file within a download request: the request it
 * belongs to through trdrId, the report it is through a DropDown entry, the record count, a
 * success flag, a status text and any error message. Dynamic insert and update limit the SQL to
 * non-null and changed columns.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "tvet_report_download_request_file_history")
@Entity
@Table(name = "tvet_report_download_request_file")
@SequenceGenerator(name = "generator", sequenceName = "tvet_report_download_request_file_seq")
@DynamicInsert
@DynamicUpdate
public class TVETReportDownloadRequestFile extends BaseEntity{
	
	/**
	 * Owning side of the request's file set, so this reference must be set for the link to be
	 * saved.
	 */
	private TVETReportDownloadRequest trdr;
	private DropDown report;
	private Integer noOfRecords;
	/**
	 * isSuccess and fileStatus are set on their own, and nothing here keeps them in step.
	 */
	private Boolean isSuccess;
	private String fileStatus;
	private String errorMsg;
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "trdrId")
	public TVETReportDownloadRequest getTrdr() {
		return trdr;
	}
	public void setTrdr(TVETReportDownloadRequest trdr) {
		this.trdr = trdr;
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "reportId")
	public DropDown getReport() {
		return report;
	}
	public void setReport(DropDown report) {
		this.report = report;
	}
	public Integer getNoOfRecords() {
		return noOfRecords;
	}
	public void setNoOfRecords(Integer noOfRecords) {
		this.noOfRecords = noOfRecords;
	}
	public Boolean getIsSuccess() {
		return isSuccess;
	}
	public void setIsSuccess(Boolean isSuccess) {
		this.isSuccess = isSuccess;
	}
	public String getFileStatus() {
		return fileStatus;
	}
	public void setFileStatus(String fileStatus) {
		this.fileStatus = fileStatus;
	}
	public String getErrorMsg() {
		return errorMsg;
	}
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	
}
