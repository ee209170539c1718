/*
 * Holds the additional-setup settings for one registration term setup detail: an attached
 * document, raw message bytes, an applicability flag and a terms-and-conditions link. The detail
 * is linked one-to-one with partial cascading, while the document is owned outright, so its
 * lifecycle follows this entity. Envers records changes in term_wise_additional_setup_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@Table(name = "term_wise_additional_setup")
@SequenceGenerator(name = "generator", sequenceName = "term_wise_profile_update_seq")
@AuditTable(value = "term_wise_additional_setup_history")
@Audited
public class TermWiseAdditionalSetup extends BaseEntity {

	private RegistrationTermSetupDetail registrationTermSetupDetail;
	private Document document;
	private byte[] msgContent;
	/**
	 * Starts false rather than null on new instances; a loaded row overwrites it.
	 */
	private Boolean whetherAdditionalSetupApplicable = false;
	private String termAndConditionLink;
	
	/**
	 * Cascades persist, merge, refresh and detach to the setup detail. Deleting the setup, or
	 * replacing or nulling the detail, leaves the RegistrationTermSetupDetail row in place.
	 */
	@OneToOne(fetch = FetchType.LAZY, cascade = { CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH, CascadeType.DETACH })
	@org.hibernate.annotations.Cascade(org.hibernate.annotations.CascadeType.SAVE_UPDATE)
	@JoinColumn(name = "registrationTermSetupDetailId")
	public RegistrationTermSetupDetail getRegistrationTermSetupDetail() {
		return registrationTermSetupDetail;
	}
	
	public void setRegistrationTermSetupDetail(
			RegistrationTermSetupDetail registrationTermSetupDetail) {
		this.registrationTermSetupDetail = registrationTermSetupDetail;
	}
	
	/**
	 * Owned document: saving or deleting this setup does the same to it, and setting another
	 * document or null deletes the previous Document row at flush.
	 */
	@OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL, orphanRemoval = true)
	@JoinColumn(name = "documentId")
	public Document getDocument() {
		return document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}

	/**
	 * Returns and stores the same array reference, so changes a caller makes to the array show up
	 * here.
	 */
	public byte[] getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(byte[] msgContent) {
		this.msgContent = msgContent;
	}

	public Boolean getWhetherAdditionalSetupApplicable() {
		return whetherAdditionalSetupApplicable;
	}

	public void setWhetherAdditionalSetupApplicable(Boolean whetherAdditionalSetupApplicable) {
		this.whetherAdditionalSetupApplicable = whetherAdditionalSetupApplicable;
	}

	public String getTermAndConditionLink() {
		return termAndConditionLink;
	}

	public void setTermAndConditionLink(String termAndConditionLink) {
		this.termAndConditionLink = termAndConditionLink;
	}
	
}
