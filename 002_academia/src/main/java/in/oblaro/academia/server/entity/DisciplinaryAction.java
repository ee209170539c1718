/*
 * Persists one disciplinary record against a person as a JPA entity in disciplinary_actions, and
 * Hibernate Envers copies every change into disciplinary_actions_history. The mapping annotations
 * sit on the getters, so Hibernate reads and writes state through these accessors and maps every
 * unannotated getter/setter pair as a column. Attached documents and custom-data rows are cascaded
 * from this side, but detail rows must be saved on their own. The ICustomDataEntity methods let a
 * generic custom-field layer read, replace and identify the custom-data set without knowing this
 * class.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.customfields.cr.entity.CustomFieldEntityEnum;
import in.oblaro.academia.server.customfields.cr.entity.ICustomDataEntity;
import in.oblaro.academia.server.entity.customfields.DisciplinaryActionCustomData;

import java.util.Date;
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
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Registers disciplinary_actions_seq under the generator name "generator" for this table's keys.
 */
@Audited
@AuditTable("disciplinary_actions_history")
@Entity
@Table(name = "disciplinary_actions")
@SequenceGenerator(name = "generator", sequenceName = "disciplinary_actions_seq")
public class DisciplinaryAction extends SoftDeletableVersionableEntity implements ICustomDataEntity<DisciplinaryActionCustomData>
{
	private Person  person;
	
	private String details;
	
	private Date dateOfAction;
	
	private Date incidentDate;
	
	private String actionTaken;
	
	private String remarks;
	
	private User reportedByUser;
	
	private IncidentType incidentType;
	
	private String reportedByUserName;
	
	/**
	 * Starts as an empty set, so a new instance returns an empty set rather than null; the setter
	 * replaces the whole set rather than merging into it.
	 */
	private Set<DisciplinaryActionDocument> disciplinaryActionDocuments = new HashSet<DisciplinaryActionDocument>(0);
	
	private Set<DisciplinaryActionDetail> disciplinaryActionDetails = new HashSet<DisciplinaryActionDetail>(0);
	
	private Set<DisciplinaryActionCustomData>	disciplinaryActionCustomData = new HashSet<>(0);
	
	/**
	 * The child's disciplinaryAction property owns the foreign key, so a document added here is
	 * linked only once its setDisciplinaryAction is also called; cascade ALL saves, merges and
	 * deletes documents together with this action.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "disciplinaryAction",cascade = { CascadeType.ALL })
	public Set<DisciplinaryActionDocument> getDisciplinaryActionDocuments() {
		return disciplinaryActionDocuments;
	}

	public void setDisciplinaryActionDocuments(Set<DisciplinaryActionDocument> disciplinaryActionDocuments) {
		this.disciplinaryActionDocuments = disciplinaryActionDocuments;
	}

	/**
	 * Unlike documents there is no cascade here, so each DisciplinaryActionDetail must be
	 * persisted and removed through its own call.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "disciplinaryAction")
	public Set<DisciplinaryActionDetail> getDisciplinaryActionDetails() {
		return disciplinaryActionDetails;
	}

	public void setDisciplinaryActionDetails(Set<DisciplinaryActionDetail> disciplinaryActionDetails) {
		this.disciplinaryActionDetails = disciplinaryActionDetails;
	}

	/**
	 * No fetch type is given, so the JPA many-to-one default loads the person eagerly with the
	 * action; the non-null join column means an action cannot be stored without a person.
	 */
	@ManyToOne
	@JoinColumn(name = "personId", nullable = false)
	public Person getPerson() {
		return person;
	}

	public void setPerson(Person person) {
		this.person = person;
	}

	public String getActionTaken() {
		return actionTaken;
	}

	public void setActionTaken(String actionTaken) {
		this.actionTaken = actionTaken;
	}
	
	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public Date getIncidentDate() {
		return incidentDate;
	}

	public void setIncidentDate(Date incidentDate) {
		this.incidentDate = incidentDate;
	}
	
	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public Date getDateOfAction() {
		return dateOfAction;
	}

	public void setDateOfAction(Date dateOfAction) {
		this.dateOfAction = dateOfAction;
	}

	/**
	 * Kept as a plain text column beside the reportedByUser link; nothing in this class keeps the
	 * two in step.
	 */
	public String getReportedByUserName() {
		return reportedByUserName;
	}

	public void setReportedByUserName(String reportedByUserName) {
		this.reportedByUserName = reportedByUserName;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "reportedByUserId")
	public User getReportedByUser() {
		return reportedByUser;
	}

	public void setReportedByUser(User reportedByUser) {
		this.reportedByUser = reportedByUser;
	}
	
	/**
	 * Loaded eagerly with every action, so custom fields can still be read after the session
	 * closes; cascade ALL saves and deletes them with the action.
	 */
	@OneToMany(fetch = FetchType.EAGER, cascade = CascadeType.ALL, mappedBy = "disciplinaryAction")
	public Set<DisciplinaryActionCustomData> getDisciplinaryActionCustomData() {
		return disciplinaryActionCustomData;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="incidentTypeId")
	public IncidentType getIncidentType() {
		return incidentType;
	}

	public void setIncidentType(IncidentType incidentType) {
		this.incidentType = incidentType;
	}
	
	public void setDisciplinaryActionCustomData(Set<DisciplinaryActionCustomData> programCustomData) {
		this.disciplinaryActionCustomData = programCustomData;
	}

	/**
	 * Returns the mapped set itself, so changes the custom-field layer makes to it are the changes
	 * Hibernate will flush.
	 */
	@Override
	public Set<DisciplinaryActionCustomData> loadCustomData() {
		return getDisciplinaryActionCustomData();
	}

	/**
	 * Replaces the whole custom-data set through the setter; each element still needs its
	 * disciplinaryAction set for its foreign key to be written.
	 */
	@Override
	public void insertCustomData(Set<DisciplinaryActionCustomData> t) {
		setDisciplinaryActionCustomData(t);
	}

	@Override
	public Class<DisciplinaryActionCustomData> retrieveCustomDataClass() {
		return DisciplinaryActionCustomData.class;
	}
	
	@Override
	@Transient
	public CustomFieldEntityEnum getCustomFieldEntityEnum() {
		return CustomFieldEntityEnum.DISCIPLINARY_ACTIONS;
	}
	
}
