/*
 * Audited lookup row holding a reason code and a status kept as free text.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A reason an enquiry can be re-opened for, known by its code.
 */
@Audited
@AuditTable("reopen_reason_history")
@Entity
@Table(name = "reopen_reason")
@SequenceGenerator(name = "generator", sequenceName = "reopen_reason_seq")
public class ReOpenReason extends BaseEntity {

	private String reasonCode;
	/**
	 * status is a plain string, not an enum or a Boolean, so any value compared with it must match
	 * exactly, including case.
	 */
	private String status;

	public String getReasonCode() {
		return this.reasonCode;
	}

	public void setReasonCode(final String reasonCode) {
		this.reasonCode = reasonCode;
	}

	public String getStatus() {
		return this.status;
	}

	public void setStatus(final String status) {
		this.status = status;
	}
}
