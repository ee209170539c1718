/*
 * Describes a sponsor: its name, code, status, type, flags, tax and registration numbers, and a
 * set of contacts. It extends WSVersionableEntity, and @XmlRootElement lets JAXB marshal it as a
 * top-level element. Contacts refer back to a sponsor only by id, so the object graph has no
 * cycle.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.SponsorTypeEnum;

import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSSponsor extends WSVersionableEntity {
	
	private String sponsorName;
	private String sponsorshipCode;
	/**
	 * This field has no default and stays null until set, while isSuspenseAccount below starts
	 * FALSE.
	 */
	private Boolean sponsorStatus;
	private SponsorTypeEnum sponsorType;
	private Boolean consolidationAllowed;
	/**
	 * The set starts empty (initial capacity 0), so a new sponsor returns an empty set rather than
	 * null. Membership depends on WSSponsorContact's equals and hashCode, which that class does
	 * not define itself.
	 */
	private Set <WSSponsorContact> sponsorContacts = new HashSet <WSSponsorContact> (0);
	/**
	 * Starts FALSE, so a sponsor is not marked as a suspense account unless a caller sets it.
	 * Because the getter is named getIsSuspenseAccount, bean binders see the property as
	 * "isSuspenseAccount".
	 */
	private Boolean isSuspenseAccount = Boolean.FALSE;
	private String vatNumber;
	private String companyRegistrationNumber;
	private String sponsorNameInOtherLanguage;
	
	public String getSponsorNameInOtherLanguage() {
		return sponsorNameInOtherLanguage;
	}
	public void setSponsorNameInOtherLanguage(String sponsorNameInOtherLanguage) {
		this.sponsorNameInOtherLanguage = sponsorNameInOtherLanguage;
	}
	public String getSponsorName() {
		return sponsorName;
	}
	public void setSponsorName(String sponsorName) {
		this.sponsorName = sponsorName;
	}
	public String getSponsorshipCode() {
		return sponsorshipCode;
	}
	public void setSponsorshipCode(String sponsorshipCode) {
		this.sponsorshipCode = sponsorshipCode;
	}
	public Boolean getSponsorStatus() {
		return sponsorStatus;
	}
	public void setSponsorStatus(Boolean sponsotStatus) {
		this.sponsorStatus = sponsotStatus;
	}
	public SponsorTypeEnum getSponsorType() {
		return sponsorType;
	}
	public void setSponsorType(SponsorTypeEnum sponsotType) {
		this.sponsorType = sponsotType;
	}
	/**
	 * Returns the live set, so adding or removing contacts through it changes this sponsor
	 * directly.
	 */
	public Set<WSSponsorContact> getSponsorContacts() {
		return sponsorContacts;
	}
	/**
	 * Stores the caller's set as is, with no copy, so later changes to that set show up here.
	 * Passing null replaces the empty default with null.
	 */
	public void setSponsorContacts(Set<WSSponsorContact> sponsotContacts) {
		this.sponsorContacts = sponsotContacts;
	}
	public Boolean getConsolidationAllowed() {
		return consolidationAllowed;
	}
	public void setConsolidationAllowed(Boolean consolidationAllowed) {
		this.consolidationAllowed = consolidationAllowed;
	}
	public Boolean getIsSuspenseAccount() {
		return isSuspenseAccount;
	}
	public void setIsSuspenseAccount(Boolean isSuspenseAccount) {
		this.isSuspenseAccount = isSuspenseAccount;
	}
	public String getVatNumber() {
		return vatNumber;
	}
	public void setVatNumber(String vatNumber) {
		this.vatNumber = vatNumber;
	}
	public String getCompanyRegistrationNumber() {
		return companyRegistrationNumber;
	}
	public void setCompanyRegistrationNumber(String companyRegistrationNumber) {
		this.companyRegistrationNumber = companyRegistrationNumber;
	}
}
