/*
 * Extends the code and value base entity with six Boolean flags, each in its own column, audited
 * into document_status_history with ids from document_status_seq.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "document_status_history")
@Entity
@Table(name = "document_status")
@SequenceGenerator(name = "generator", sequenceName = "document_status_seq")
@UniqueFieldConstraint.List({ 
	// Code and value are each declared unique on their own, under both create and update groups,
	// so two statuses may share neither, and each clash reports its own message key.
	@UniqueFieldConstraint(properties = { "code" }, message = "item_code_notunique", groups = { CreateGroup.class, UpdateGroup.class }, payload = { Severity.Error.class }),
	@UniqueFieldConstraint(properties = { "value" }, message = "item_value_notunique", groups = { CreateGroup.class, UpdateGroup.class }, payload = { Severity.Error.class })
})
public class DocumentStatusCSM extends CodeValueBaseEntity {

	// These defaults apply only to objects built in Java: a new status starts with whetherDeleted,
	// isEditable and statusChangeNotification true and the other three flags false. Rows loaded
	// from the table take whatever the columns hold, and every setter accepts null.
	private Boolean whetherDeleted = true;
	private Boolean isEditable = true;
	private Boolean whetherRestrictUpdateDocument = false;
	private Boolean statusChangeNotification = true;
	private Boolean incompleteApplication = false;
	private Boolean isInvalidDocument= false;	

	
	@Column(name = "statusChangeNotification")
	public Boolean getStatusChangeNotification() {
		return statusChangeNotification;
	}

	public void setStatusChangeNotification(Boolean statusChangeNotification) {
		this.statusChangeNotification = statusChangeNotification;
	}

	// The property whetherDeleted is stored in the column isDeletable, so SQL on the table uses
	// that column name while JPQL uses the property name.
	@Column(name = "isDeletable")
	public Boolean getWhetherDeleted() {
		return whetherDeleted;
	}
	
	@Column(name = "isEditable")
	public Boolean getIsEditable() {
		return this.isEditable;
	}
	
	public void setWhetherDeleted(Boolean whetherDeleted) {
		this.whetherDeleted = whetherDeleted;
	}
	
	public void setIsEditable(Boolean isEditable) {
		this.isEditable = isEditable;
	}
	
	@Column(name = "whetherRestrictUpdateDocument")	
	public Boolean getWhetherRestrictUpdateDocument() {
		return this.whetherRestrictUpdateDocument;
	}
	
	public void setWhetherRestrictUpdateDocument(Boolean whetherRestrictUpdateDocument) {
		this.whetherRestrictUpdateDocument = whetherRestrictUpdateDocument;
	}

	@Column(name = "incompleteApplication")
	public Boolean getIncompleteApplication() {
		return incompleteApplication;
	}

	public void setIncompleteApplication(Boolean incompleteApplication) {
		this.incompleteApplication = incompleteApplication;
	}

	
	
	@Column(name = "isInvalidDocument")
	public Boolean getIsInvalidDocument() {
		return isInvalidDocument;
	}

	public void setIsInvalidDocument(Boolean isInvalidDocument) {
		this.isInvalidDocument = isInvalidDocument;
	}
}
