/*
 * Stores a JSON payload, an invoice URL, an error code and a processed flag per row, with each
 * change copied by Envers into student_invoice_error_log_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("student_invoice_error_log_history")
@Entity
@Table(name = "student_invoice_error_log")
@SequenceGenerator(name = "generator", sequenceName = "student_invoice_error_log_seq")
public class StudentInvoiceErrorLog extends BaseEntity {

	/**
	 * Payload kept as one string; nothing here parses or validates it, so any text is stored as
	 * given.
	 */
	private String jsonString;
	private String studentInvoiceURL;
	/**
	 * Boolean object, so a row can be true, false or null; callers looking for unprocessed rows
	 * must decide how null counts.
	 */
	private Boolean isProcessed;
	private String errorCode;

	@Column(name = "jsonString")
	public String getJsonString() {
		return jsonString;
	}

	public void setJsonString(String jsonString) {
		this.jsonString = jsonString;
	}

	@Column(name = "studentInvoiceURL")
	public String getStudentInvoiceURL() {
		return studentInvoiceURL;
	}

	public void setStudentInvoiceURL(String studentInvoiceURL) {
		this.studentInvoiceURL = studentInvoiceURL;
	}

	@Column(name = "isProcessed")
	public Boolean getIsProcessed() {
		return isProcessed;
	}

	public void setIsProcessed(Boolean isProcessed) {
		this.isProcessed = isProcessed;
	}

	@Column(name = "errorCode")
	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
}
