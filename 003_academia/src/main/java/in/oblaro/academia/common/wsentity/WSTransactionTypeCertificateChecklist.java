/*
 * Groups the certificates and checklist items that belong to one completion checklist and
 * transaction type. Both collections start as empty HashSets, so a fresh instance never returns
 * null from their getters. The getters return the stored set itself, so callers can add to it
 * directly, while the setters replace the whole set with whatever they are passed, including null.
 */
package in.oblaro.academia.common.wsentity;

import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSTransactionTypeCertificateChecklist  extends WSBaseEntity {
	private WSNameValue completionCheckList;
	private WSNameValue transactionType;
	/**
	 * Membership follows the elements' equals and hashCode, so two elements that compare equal
	 * count as one.
	 */
	private Set<WSTransactionTypeCertificate> certificates = new HashSet<WSTransactionTypeCertificate>();
	private Set<WSTransactionTypeChecklistItem> checklistItems = new HashSet<WSTransactionTypeChecklistItem>();

	/**
	 * The accessors spell the name with a lowercase l, unlike the field, so the bound property
	 * name is completionChecklist.
	 */
	public WSNameValue getCompletionChecklist() {
		return completionCheckList;
	}
	public void setCompletionChecklist(WSNameValue completionCheckList) {
		this.completionCheckList = completionCheckList;
	}
	public WSNameValue getTransactionType() {
		return transactionType;
	}
	public void setTransactionType(WSNameValue transactionType) {
		this.transactionType = transactionType;
	}
	public Set<WSTransactionTypeCertificate> getCertificates() {
		return certificates;
	}
	public void setCertificates(Set<WSTransactionTypeCertificate> certificates) {
		this.certificates = certificates;
	}
	public Set<WSTransactionTypeChecklistItem> getChecklistItems() {
		return checklistItems;
	}
	public void setChecklistItems(Set<WSTransactionTypeChecklistItem> checklistItems) {
		this.checklistItems = checklistItems;
	}
	
}
