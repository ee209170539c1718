/*
 * Records the external customer id netsuiteCustomerId created for an academia User, in table
 * netsuite_create_customer_mapping with Envers history. The User is joined eagerly through
 * academiaUserId, and academiaUserCode is kept as a separate string column.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@Audited
@AuditTable(value = "netsuite_create_customer_mapping_history")
@Table(name = "netsuite_create_customer_mapping")
@SequenceGenerator(name = "generator", sequenceName = "netsuite_create_customer_mapping_seq")
public class NetsuiteCreateCustomerMapping extends BaseEntity {

	private static final long serialVersionUID = 1L;
	private Long netsuiteCustomerId;
	private User academiaUser;
	private String academiaUserCode;

	/**
	 * Static, so JPA does not treat it as a persistent property despite its get prefix.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * A nullable Long, so it reads null until a value is stored.
	 */
	public Long getNetsuiteCustomerId() {
		return netsuiteCustomerId;
	}

	public void setNetsuiteCustomerId(Long netsuiteCustomerId) {
		this.netsuiteCustomerId = netsuiteCustomerId;
	}

	@OneToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "academiaUserId")
	public User getAcademiaUser() {
		return academiaUser;
	}

	public void setAcademiaUser(User academiaUser) {
		this.academiaUser = academiaUser;
	}

	public String getAcademiaUserCode() {
		return academiaUserCode;
	}

	public void setAcademiaUserCode(String academiaUserCode) {
		this.academiaUserCode = academiaUserCode;
	}

}
