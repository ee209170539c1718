package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * A UUID received from LeadSquared, kept with the state of its processing. A new row starts as
 * PENDING.
 */
@Entity
@Table(name = "leadsquared_uuid")
@SequenceGenerator(name = "generator", sequenceName = "leadsquared_uuid_seq")
public class LeadsquaredUuid extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Processing state of a received UUID.
	 */
	public enum Status {
		PENDING
	}

	private String uuid;

	private Status status = Status.PENDING;

	@Column(name = "uuid")
	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	@Column(name = "status")
	@Enumerated(EnumType.STRING)
	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}
}
