/*
 * Holds, per term-wise profile link, whether the parent field named by parentCode must be filled
 * in and whether it is visible. Each row points to one link through a lazy foreign key, so one
 * link can carry many parent-field rows. Envers audits changes into
 * registration_setup_parent_details_history.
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
@AuditTable("registration_setup_parent_details_history")
@Entity
@Table(name = "registration_setup_parent_details")
@SequenceGenerator(name = "generator", sequenceName = "registration_setup_parent_details_seq")
public class RegistrationSetupParentDetails extends BaseEntity {

	/**
	 * Loaded as a lazy proxy, so it can be touched only while the session that loaded this row is
	 * still open.
	 */
	private TermWiseProfileLink termWiseProfileLink;
	private String parentCode;
	/**
	 * Nullable Boolean wrappers without initial values, so a new instance starts with null for
	 * both rather than false.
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

	public String getParentCode() {
		return parentCode;
	}

	public void setParentCode(String parentCode) {
		this.parentCode = parentCode;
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
