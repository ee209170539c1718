/*
 * Stores one email domain together with a ControlType, with Envers history in
 * email_domain_configuration_history. It has no links to other entities.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.ControlType;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "email_domain_configuration_history")
@Entity
@Table(name = "email_domain_configuration")
@SequenceGenerator(name = "generator", sequenceName = "email_domain_configuration_seq")
public class EmailDomainConfiguration extends BaseEntity {

	private String domain;
	private ControlType controlType;

	/**
	 * The constant name is written into a 25-character column, so a ControlType constant longer
	 * than 25 characters will not fit.
	 */
	@Column(name = "controlType", length = 25)
	@Enumerated(EnumType.STRING)
	public ControlType getControlType() {
		return controlType;
	}

	public void setControlType(ControlType controlType) {
		this.controlType = controlType;
	}
	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}
}
