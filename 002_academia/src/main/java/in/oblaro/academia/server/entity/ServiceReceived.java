/*
 * Maps the service_received table with two plain columns, and Envers keeps its history in
 * service_received_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A service a bill can be raised for, with its name and amount.
 */
@Audited
@AuditTable("service_received_history")
@Entity
@Table(name = "service_received")
@SequenceGenerator(name = "generator", sequenceName = "service_received_seq")
public class ServiceReceived extends BaseEntity {

	private String serviceName;
	private Double amount;

	public String getServiceName() {
		return this.serviceName;
	}

	public void setServiceName(final String serviceName) {
		this.serviceName = serviceName;
	}

	public Double getAmount() {
		return this.amount;
	}

	public void setAmount(final Double amount) {
		this.amount = amount;
	}
}
