/*
 * Persists the state of a bulk document download request in bulk_document_download_status: a file
 * path, a person count, what the request was for and a status, all free-form, audited in its
 * history table.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("bulk_document_download_status_history")
@Entity
@Table(name = "bulk_document_download_status")
@SequenceGenerator(name = "generator", sequenceName = "bulk_document_download_status_seq")
public class BulkDocumentDownloadStatus extends BaseEntity {

	private String filePath;
	/**
	 * An Integer wrapper, so an unknown count is stored as null rather than zero.
	 */
	private Integer noOfPerson;
	private String requestFor;
	/**
	 * A plain string, not an enum, so any status value written is stored as given.
	 */
	private String status;

	@Column(name = "filePath")
	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	@Column(name = "noOfPerson")
	public Integer getNoOfPerson() {
		return noOfPerson;
	}

	public void setNoOfPerson(Integer noOfPerson) {
		this.noOfPerson = noOfPerson;
	}

	@Column(name = "requestFor")
	public String getRequestFor() {
		return requestFor;
	}

	public void setRequestFor(String requestFor) {
		this.requestFor = requestFor;
	}

	@Column(name = "status")
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
