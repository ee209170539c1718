/*
 * Maps a feedback entry with an item code, name, email address and Boolean status to
 * mobile_application_feedback, audited into its history table. The item code and the email address
 * are each declared unique on create and update. The MobileFeedBack rows tied to an entry can be
 * read through a lazy inverse set.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@Table(name = "mobile_application_feedback")
@AuditTable(value = "mobile_application_feedback_history")
@Audited
@SequenceGenerator(name = "generator", sequenceName = "mobile_application_feedback_seq")
@UniqueFieldConstraint.List(value = { 
		@UniqueFieldConstraint(properties = {
				"itemCode" }, message = "code_not_unique", groups = { CreateGroup.class,
						UpdateGroup.class }, payload = Severity.Error.class), 
		@UniqueFieldConstraint(properties = {
						"emailAddress" }, message = "emailAddress_not_unique", groups = { CreateGroup.class,
								UpdateGroup.class }, payload = Severity.Error.class) })
public class MobileApplicationFeedBack extends BaseEntity {
	private String itemCode;
	private String name;
	private String emailAddress;
	// A Boolean object, so it may be null as well as true or false.
	private Boolean status;

	// Starts empty rather than null, so it can be iterated before anything is loaded.
	private Set<MobileFeedBack> mobileFeedBack = new HashSet<MobileFeedBack>(0);

	@Column(name = "itemCode")
	public String getItemCode() {
		return itemCode;
	}

	@Column(name = "name")
	public String getName() {
		return name;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Column(name = "status")
	public Boolean getStatus() {
		return status;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

	@Column(name = "emailAddress")
	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	// MobileFeedBack owns the link through its applicationId property, so this set only reads it.
	// There is no cascade, so changes made here are not written on save.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "applicationId")
	public Set<MobileFeedBack> getMobileFeedBack() {
		return mobileFeedBack;
	}

	public void setMobileFeedBack(Set<MobileFeedBack> mobileFeedBack) {
		this.mobileFeedBack = mobileFeedBack;
	}

}
