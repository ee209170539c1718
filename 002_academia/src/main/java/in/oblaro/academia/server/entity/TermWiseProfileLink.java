/*
 * One named, ordered link within a term-wise profile update, flagged as selected or not. It is the
 * owning side of the link to TermWiseProfileUpdate through termWiseProfileUpdateId, and it in turn
 * owns two child sets, addresses and parent details, whose rows hold the foreign key back to this
 * link. Children are saved and deleted with it.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@Table(name = "term_wise_profile_link")
@SequenceGenerator(name = "generator", sequenceName = "term_wise_profile_link_seq")
@AuditTable(value = "term_wise_profile_link_history")
@Audited
public class TermWiseProfileLink extends BaseEntity {

	private TermWiseProfileUpdate termWiseProfileUpdate;
	private String linkName;
	private Integer sequenceNo;
	private Boolean isSelected;
	/**
	 * Both sets start empty, never null, on new instances.
	 */
	private Set<RegistrationSetupAddress> registrationSetupAddress = new HashSet<RegistrationSetupAddress>(0);
	private Set<RegistrationSetupParentDetails> registrationSetupParentDetails = new HashSet<RegistrationSetupParentDetails>(0);
	
	/**
	 * Owning side of TermWiseProfileUpdate's link set: only this field writes
	 * termWiseProfileUpdateId, so a link added to the parent's set without setting it here is
	 * saved with no parent.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "termWiseProfileUpdateId")
	public TermWiseProfileUpdate getTermWiseProfileUpdate() {
		return termWiseProfileUpdate;
	}
	
	public void setTermWiseProfileUpdate(TermWiseProfileUpdate termWiseProfileUpdate) {
		this.termWiseProfileUpdate = termWiseProfileUpdate;
	}

	public String getLinkName() {
		return linkName;
	}

	public void setLinkName(String linkName) {
		this.linkName = linkName;
	}

	public Integer getSequenceNo() {
		return sequenceNo;
	}

	public void setSequenceNo(Integer sequenceNo) {
		this.sequenceNo = sequenceNo;
	}

	public Boolean getIsSelected() {
		return isSelected;
	}

	public void setIsSelected(Boolean isSelected) {
		this.isSelected = isSelected;
	}

	/**
	 * Removing an address from this set deletes its row at flush; on a managed entity change the
	 * returned set in place, since Hibernate rejects a replaced collection that has orphan
	 * removal.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "termWiseProfileLink",
			cascade = CascadeType.ALL, orphanRemoval = true)
	public Set<RegistrationSetupAddress> getRegistrationSetupAddress() {
		return registrationSetupAddress;
	}

	public void setRegistrationSetupAddress(
			Set<RegistrationSetupAddress> registrationSetupAddress) {
		this.registrationSetupAddress = registrationSetupAddress;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "termWiseProfileLink",
			cascade = CascadeType.ALL, orphanRemoval = true)
	public Set<RegistrationSetupParentDetails> getRegistrationSetupParentDetails() {
		return registrationSetupParentDetails;
	}

	public void setRegistrationSetupParentDetails(
			Set<RegistrationSetupParentDetails> registrationSetupParentDetails) {
		this.registrationSetupParentDetails = registrationSetupParentDetails;
	}
	
}
