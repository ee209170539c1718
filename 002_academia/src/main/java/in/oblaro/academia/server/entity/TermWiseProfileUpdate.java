/*
 * Configures profile updating for one registration term setup detail: whether it applies, the date
 * window, and an owned set of TermWiseProfileLink rows. Several of these may point at the same
 * detail, since the link is many-to-one. The links are persisted, merged and deleted together with
 * this entity.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@Table(name = "term_wise_profile_update")
@SequenceGenerator(name = "generator", sequenceName = "term_wise_profile_update_seq")
@AuditTable(value = "term_wise_profile_update_history")
@Audited
public class TermWiseProfileUpdate extends BaseEntity {

	private RegistrationTermSetupDetail registrationTermSetupDetail;
	private Date startDate;
	private Date endDate;
	/**
	 * Boxed flag: null is possible and differs from false.
	 */
	private Boolean isProfileUpdateApplicable;
	/**
	 * Never null on new instances; starts as an empty set.
	 */
	private Set<TermWiseProfileLink> termWiseProfileLinks = new HashSet<TermWiseProfileLink>(0);
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "registrationTermSetupDetailId")
	public RegistrationTermSetupDetail getRegistrationTermSetupDetail() {
		return registrationTermSetupDetail;
	}
	
	public void setRegistrationTermSetupDetail(
			RegistrationTermSetupDetail registrationTermSetupDetail) {
		this.registrationTermSetupDetail = registrationTermSetupDetail;
	}

	/**
	 * Stored as a date only; any time of day on the value is lost on save.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "startDate")
	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "endDate")
	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Boolean getIsProfileUpdateApplicable() {
		return isProfileUpdateApplicable;
	}

	public void setIsProfileUpdateApplicable(Boolean isProfileUpdateApplicable) {
		this.isProfileUpdateApplicable = isProfileUpdateApplicable;
	}

	/**
	 * Inverse side: each link's termWiseProfileUpdate decides the stored relation, so set both
	 * sides when adding. Dropping a link from this set deletes it at flush.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "termWiseProfileUpdate",
			cascade = CascadeType.ALL, orphanRemoval = true)
	public Set<TermWiseProfileLink> getTermWiseProfileLinks() {
		return termWiseProfileLinks;
	}

	public void setTermWiseProfileLinks(
			Set<TermWiseProfileLink> termWiseProfileLinks) {
		this.termWiseProfileLinks = termWiseProfileLinks;
	}
	
}
