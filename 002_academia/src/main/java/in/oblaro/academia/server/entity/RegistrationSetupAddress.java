/*
 * Records, for one term-wise profile link, whether the address field named by addressCode is
 * required and whether it is shown on registration. Several rows can share one link through the
 * many-to-one foreign key, and Envers copies each change into registration_setup_address_history.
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

@Audited
@AuditTable("registration_setup_address_history")
@Entity
@Table(name = "registration_setup_address")
@SequenceGenerator(name = "generator", sequenceName = "registration_setup_address_seq")
public class RegistrationSetupAddress extends BaseEntity {

	/**
	 * Mapped lazily through termWiseProfileLinkId, so reading its fields outside an open Hibernate
	 * session throws a lazy-initialization error.
	 */
	private TermWiseProfileLink termWiseProfileLink;
	private String addressCode;
	/**
	 * Both flags are Boolean wrappers with no default, so a row can hold null and callers must
	 * decide how null differs from false.
	 */
	private Boolean whetherMandatory;
	private Boolean whetherVisible;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "termWiseProfileLinkId")
	public TermWiseProfileLink getTermWiseProfileLink() {
		return termWiseProfileLink;
	}

	public void setTermWiseProfileLink(TermWiseProfileLink termWiseProfileLink) {
		this.termWiseProfileLink = termWiseProfileLink;
	}

	public String getAddressCode() {
		return addressCode;
	}

	public void setAddressCode(String addressCode) {
		this.addressCode = addressCode;
	}

	public Boolean getWhetherMandatory() {
		return whetherMandatory;
	}

	public void setWhetherMandatory(Boolean whetherMandatory) {
		this.whetherMandatory = whetherMandatory;
	}

	public Boolean getWhetherVisible() {
		return whetherVisible;
	}

	public void setWhetherVisible(Boolean whetherVisible) {
		this.whetherVisible = whetherVisible;
	}

}
