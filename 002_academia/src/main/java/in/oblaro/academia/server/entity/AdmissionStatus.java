/*
 * Stores one status text per row in admission_status, and Envers copies every change into
 * admission_status_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("admission_status_history")
@Entity
@Table(name = "admission_status")
@SequenceGenerator(name = "generator", sequenceName = "admission_status_seq")
public class AdmissionStatus extends BaseEntity {

	private String status;

	/**
	 * The value is free text, and nothing here limits it to a fixed set.
	 */
	@Column(name = "status")
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
