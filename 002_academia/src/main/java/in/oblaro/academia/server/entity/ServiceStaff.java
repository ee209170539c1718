/*
 * Maps a row tying a service to a coordinating staff member, with two Boolean flags, and Envers
 * audits it into service_staff_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A staff member who coordinates a service (fields as WSServiceStaff).
 */
@Audited
@AuditTable("service_staff_history")
@Entity
@Table(name = "service_staff")
@SequenceGenerator(name = "generator", sequenceName = "service_staff_seq")
public class ServiceStaff extends BaseEntity {

	private Service service;
	private Staff coordinator;
	/**
	 * Both flags are nullable wrappers, so each has three states: true, false and null. A caller
	 * testing them with if (getStatus()) throws NullPointerException when the value is null.
	 */
	private Boolean status;
	private Boolean whetherDeleted;

	/**
	 * These are lazy many-to-one associations, so several rows may reference one service or one
	 * staff member.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "serviceId")
	public Service getService() {
		return this.service;
	}

	public void setService(final Service service) {
		this.service = service;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "coordinatorId")
	public Staff getCoordinator() {
		return this.coordinator;
	}

	public void setCoordinator(final Staff coordinator) {
		this.coordinator = coordinator;
	}

	public Boolean getStatus() {
		return this.status;
	}

	public void setStatus(final Boolean status) {
		this.status = status;
	}

	public Boolean getWhetherDeleted() {
		return this.whetherDeleted;
	}

	public void setWhetherDeleted(final Boolean whetherDeleted) {
		this.whetherDeleted = whetherDeleted;
	}
}
