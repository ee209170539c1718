/*
 * Keeps the same three string columns as the application error entity (errorCode, field and
 * message) in freshsales_enquiry_error_detail, with Envers history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("freshsales_enquiry_error_detail_history")
@Entity
@Table(name = "freshsales_enquiry_error_detail")
@SequenceGenerator(name = "generator", sequenceName = "freshsales_enquiry_error_detail_seq")
public class FreshsalesEnquiryErrorDetail extends BaseEntity {

	private String errorCode;
	private String field;
	/**
	 * No length is set, so the provider's default column length applies.
	 */
	private String message;

	@Column(name = "errorCode")
	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	@Column(name = "field")
	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	@Column(name = "message")
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
