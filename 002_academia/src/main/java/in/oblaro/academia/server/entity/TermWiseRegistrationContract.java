/*
 * Registration contract settings for one registration term setup detail: an owned document, the
 * contract message text, an applicability flag, a link and three separate terms-and-conditions
 * texts. The detail link is one-to-one with no cascade, while the document's lifecycle is tied to
 * this entity. Changes are audited into term_wise_registration_contract_history.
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
@Table(name = "term_wise_registration_contract")
@SequenceGenerator(name = "generator", sequenceName = "term_wise_registration_contract_seq")
@AuditTable(value = "term_wise_registration_contract_history")
@Audited
public class TermWiseRegistrationContract extends BaseEntity {

	private RegistrationTermSetupDetail registrationTermSetupDetail;
	private Document document;
	/**
	 * Message held as text, unlike the byte array used by TermWiseAdditionalSetup.
	 */
	private String registrationContractMsgContent;
	/**
	 * Defaults to false for new instances, not null.
	 */
	private Boolean whetherRegistrationContractApplicable = false;
	private String termAndConditionLink;
	/**
	 * Three fixed slots rather than a list; each is a separate property and may be null on its
	 * own.
	 */
	private String termAndConditionOne;
	private String termAndConditionTwo;
	private String termAndConditionThree;
	
	/**
	 * No cascade: the detail must already be persistent when this contract is saved, and deleting
	 * the contract leaves it untouched.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "registrationTermSetupDetailId")
	public RegistrationTermSetupDetail getRegistrationTermSetupDetail() {
		return registrationTermSetupDetail;
	}
	
	public void setRegistrationTermSetupDetail(
			RegistrationTermSetupDetail registrationTermSetupDetail) {
		this.registrationTermSetupDetail = registrationTermSetupDetail;
	}
	
	/**
	 * Cascade all with orphan removal: the document is saved and deleted with this contract, and
	 * replacing it or setting null deletes the old Document row at flush.
	 */
	@OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL, orphanRemoval = true)
	@JoinColumn(name = "documentId")
	public Document getDocument() {
		return document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}

	public String getRegistrationContractMsgContent() {
		return registrationContractMsgContent;
	}

	public void setRegistrationContractMsgContent(
			String registrationContractMsgContent) {
		this.registrationContractMsgContent = registrationContractMsgContent;
	}

	public Boolean getWhetherRegistrationContractApplicable() {
		return whetherRegistrationContractApplicable;
	}

	public void setWhetherRegistrationContractApplicable(
			Boolean whetherRegistrationContractApplicable) {
		this.whetherRegistrationContractApplicable = whetherRegistrationContractApplicable;
	}

	public String getTermAndConditionLink() {
		return termAndConditionLink;
	}

	public void setTermAndConditionLink(String termAndConditionLink) {
		this.termAndConditionLink = termAndConditionLink;
	}

	public String getTermAndConditionOne() {
		return termAndConditionOne;
	}

	public void setTermAndConditionOne(String termAndConditionOne) {
		this.termAndConditionOne = termAndConditionOne;
	}

	public String getTermAndConditionTwo() {
		return termAndConditionTwo;
	}

	public void setTermAndConditionTwo(String termAndConditionTwo) {
		this.termAndConditionTwo = termAndConditionTwo;
	}

	public String getTermAndConditionThree() {
		return termAndConditionThree;
	}

	public void setTermAndConditionThree(String termAndConditionThree) {
		this.termAndConditionThree = termAndConditionThree;
	}
	
}
