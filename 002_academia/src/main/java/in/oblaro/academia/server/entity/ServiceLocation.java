/*
 * Links a service to a program batch seat configuration through two lazy foreign keys, with Envers
 * keeping each change in service_location_history.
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
 * Offers a service to the students of a program batch seat configuration.
 */
@Audited
@AuditTable("service_location_history")
@Entity
@Table(name = "service_location")
@SequenceGenerator(name = "generator", sequenceName = "service_location_seq")
public class ServiceLocation extends VersionableEntity {

	private Service service;
	private ProgramBatchSeatConfiguration programBatchSeatConfiguration;

	/**
	 * The row stores only serviceId, and the Service is loaded on first access within an open
	 * session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "serviceId")
	public Service getService() {
		return this.service;
	}

	public void setService(final Service service) {
		this.service = service;
	}

	/**
	 * Several rows may point at the same seat configuration. Nothing in this class stops the same
	 * service and configuration pair from being stored twice.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programBatchSeatConfigurationId")
	public ProgramBatchSeatConfiguration getProgramBatchSeatConfiguration() {
		return this.programBatchSeatConfiguration;
	}

	public void setProgramBatchSeatConfiguration(final ProgramBatchSeatConfiguration programBatchSeatConfiguration) {
		this.programBatchSeatConfiguration = programBatchSeatConfiguration;
	}
}
