/*
 * Describes a finance hold as sent over the web service: its code, name, cutoff date, creator,
 * where it applies, its status and the set of criteria attached to it. The fields are plain getter
 * and setter pairs with no validation. The criteria set starts empty rather than null, and the
 * auto-unblock flag starts false, so a freshly built hold has usable values for those two while
 * every other field is null.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.FinanceApplicableOn;
import in.oblaro.academia.common.enumeration.FinanceHoldStatus;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement()
public class WSFinanceHold extends WSBaseEntity {
	
	private String code;
	private String name;
	private Date cutoffDate;	
	private WSUser createdBy;	
	private FinanceApplicableOn financeApplicableOn;
	private FinanceHoldStatus financeHoldStatus;
	/**
	 * Initial capacity 0 keeps the set small until criteria are added. The setter replaces the
	 * instance, so passing null undoes the non-null default. Duplicates are decided by whatever
	 * equals and hashCode WSFinanceHoldCriteria inherits.
	 */
	private Set<WSFinanceHoldCriteria> financeHoldCriterias = new HashSet<WSFinanceHoldCriteria>(0);
	
	/**
	 * Starts as Boolean.FALSE, so reading it before any setter call yields false, not null.
	 */
	private Boolean autoUnblockStudentWhnDueAmtPaid=Boolean.FALSE;
		
	/**
	 * A bare location id, not a nested object like createdBy.
	 */
	private Long academyLocationId;
	
	/**
	 * Unlike the other flag, this one has no default and stays null until set. Because the getter
	 * is named getIsVisibleStudentParent, the bean property is named isVisibleStudentParent.
	 */
	private Boolean isVisibleStudentParent;
	
	public Boolean getIsVisibleStudentParent() {
		return isVisibleStudentParent;
	}
	public void setIsVisibleStudentParent(Boolean isVisibleStudentParent) {
		this.isVisibleStudentParent = isVisibleStudentParent;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Date getCutoffDate() {
		return cutoffDate;
	}
	public void setCutoffDate(Date cutoffDate) {
		this.cutoffDate = cutoffDate;
	}
	public WSUser getCreatedBy() {
		return createdBy;
	}
	public void setCreatedBy(WSUser createdBy) {
		this.createdBy = createdBy;
	}
	public FinanceHoldStatus getFinanceHoldStatus() {
		return financeHoldStatus;
	}
	public void setFinanceHoldStatus(FinanceHoldStatus financeHoldStatus) {
		this.financeHoldStatus = financeHoldStatus;
	}
	public Set<WSFinanceHoldCriteria> getFinanceHoldCriterias() {
		return financeHoldCriterias;
	}
	public void setFinanceHoldCriterias(Set<WSFinanceHoldCriteria> financeHoldCriterias) {
		this.financeHoldCriterias = financeHoldCriterias;
	}
	public FinanceApplicableOn getFinanceApplicableOn() {
		return financeApplicableOn;
	}
	public void setFinanceApplicableOn(FinanceApplicableOn financeApplicableOn) {
		this.financeApplicableOn = financeApplicableOn;
	}
	
	public Boolean getAutoUnblockStudentWhnDueAmtPaid() {
		return autoUnblockStudentWhnDueAmtPaid;
	}
	public void setAutoUnblockStudentWhnDueAmtPaid(Boolean autoUnblockStudentWhnDueAmtPaid) {
		this.autoUnblockStudentWhnDueAmtPaid = autoUnblockStudentWhnDueAmtPaid;
	}
	public Long getAcademyLocationId() {
		return academyLocationId;
	}
	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}
}
