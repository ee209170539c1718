/*
 * Maps one row of the incidents table for a required person, with optional many-to-one links to a
 * type, category, rating, outcome, penalty, course variant and two kinds of event, plus free-text
 * and date fields. Envers records every revision in incidents_history. Two child sets, attached
 * documents and custom field values, are owned by the child rows through their incident property
 * and cascade all operations from the incident. The ICustomDataEntity methods expose the custom
 * value set under the INCIDENT key, so generic custom-field code can read it, replace it and learn
 * its element class.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.customfields.cr.entity.CustomFieldEntityEnum;
import in.oblaro.academia.server.customfields.cr.entity.ICustomDataEntity;
import in.oblaro.academia.server.entity.customfields.IncidentCustomData;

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
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("incidents_history")
@Entity
@Table(name = "incidents")
@SequenceGenerator(name = "generator", sequenceName = "incidents_seq")
public class Incident extends SoftDeletableVersionableEntity implements ICustomDataEntity<IncidentCustomData> {

	/**
	 * Required: the personId join column is declared not null, so an incident cannot be saved
	 * without a person.
	 */
	private Person person;
	private IncidentType type;
	private Date incidentDate;
	private Date dateOfAction;
	/**
	 * The reporter is kept as a raw id plus a name string rather than a User association, so
	 * nothing in this mapping keeps the name in step with the user record.
	 */
	private Long reportedByUserId;
	private String reportedByUserName;
	private String actionTaken;
	private String remarks;
	private String honourName;
	/**
	 * Starts as an empty set so callers can add to it without a null check; calling the setter
	 * replaces the whole set.
	 */
	private Set<IncidentDocument> incidentDocuments = new HashSet<IncidentDocument>(0);
	private CategoryOfIncident categoryOfIncident;
	private IncidentRating incidentRating;
	private String incidentDetails;

	private String uniqueIdentifier;
	/**
	 * Holds the custom field values for this incident; loadCustomData and insertCustomData read
	 * and replace this same set.
	 */
	private Set<IncidentCustomData> personCustomData = new HashSet<IncidentCustomData>(0);

	/**
	 * Wrapper Booleans, so a row can hold null as well as true and false.
	 */
	private Boolean isTeacher;
	private Boolean isParent;
	private OutcomeCSM outcome;
	private PenaltyCSM penalty;

	private CourseVariant courseVarient;
	/**
	 * The two event links point at different entity types and both columns are nullable, so
	 * either, both or neither may be set.
	 */
	private EvaluationSequenceDetail nondynamicEvent;
	private ExamEventDetail dynamicEvent;
	
	@Transient
	private String incidentType;

	@Transient
	public String getIncidentType() {
		return incidentType;
	}

	@Transient
	public void setIncidentType(String incidentType) {
		this.incidentType = incidentType;
	}

	/**
	 * Eager, so custom values load together with the incident. With mappedBy, the incident
	 * property of IncidentCustomData holds the foreign key, so each value must reference this
	 * incident or the link is not stored. Cascade ALL persists and removes the values together
	 * with the incident.
	 */
	@OneToMany(fetch = FetchType.EAGER, cascade = CascadeType.ALL, mappedBy = "incident")
	public Set<IncidentCustomData> getPersonCustomData() {
		return this.personCustomData;
	}

	public void setPersonCustomData(Set<IncidentCustomData> personCustomData) {
		this.personCustomData = personCustomData;
	}

	/**
	 * Lazy, so the documents load on first access, and that needs an open session. The same
	 * ownership rule as for custom data applies: each IncidentDocument must point back to this
	 * incident through its incident property.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "incident", cascade = CascadeType.ALL)
	public Set<IncidentDocument> getIncidentDocuments() {
		return incidentDocuments;
	}

	public void setIncidentDocuments(Set<IncidentDocument> incidentDocuments) {
		this.incidentDocuments = incidentDocuments;
	}

	public Date getIncidentDate() {
		return incidentDate;
	}

	public void setIncidentDate(Date incidentDate) {
		this.incidentDate = incidentDate;
	}

	@ManyToOne
	@JoinColumn(name = "personId", nullable = false)
	public Person getPerson() {
		return this.person;
	}

	public void setPerson(Person Person) {
		this.person = Person;
	}

	/**
	 * This join column and the later ones are nullable by default, so type, category, rating,
	 * outcome, penalty, course variant and both events may all be null.
	 */
	@ManyToOne
	@JoinColumn(name = "incidentTypeId")
	public IncidentType getType() {
		return type;
	}

	public void setType(IncidentType type) {
		this.type = type;
	}

	public Long getReportedByUserId() {
		return reportedByUserId;
	}

	public void setReportedByUserId(Long reportedByUserId) {
		this.reportedByUserId = reportedByUserId;
	}

	public String getReportedByUserName() {
		return reportedByUserName;
	}

	public void setReportedByUserName(String reportedByUserName) {
		this.reportedByUserName = reportedByUserName;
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

	public String getHonourName() {
		return honourName;
	}

	public void setHonourName(String honourName) {
		this.honourName = honourName;
	}

	@ManyToOne
	@JoinColumn(name = "categoryOfIncidentId")
	public CategoryOfIncident getCategoryOfIncident() {
		return categoryOfIncident;
	}

	public void setCategoryOfIncident(CategoryOfIncident categoryOfIncident) {
		this.categoryOfIncident = categoryOfIncident;
	}

	@ManyToOne
	@JoinColumn(name = "incidentRatingId")
	public IncidentRating getIncidentRating() {
		return incidentRating;
	}

	public void setIncidentRating(IncidentRating incidentRating) {
		this.incidentRating = incidentRating;
	}

	public String getIncidentDetails() {
		return incidentDetails;
	}

	public void setIncidentDetails(String incidentDetails) {
		this.incidentDetails = incidentDetails;
	}

	public Date getDateOfAction() {
		return dateOfAction;
	}

	public void setDateOfAction(Date dateOfAction) {
		this.dateOfAction = dateOfAction;
	}

	public String getUniqueIdentifier() {
		return uniqueIdentifier;
	}

	public void setUniqueIdentifier(String uniqueIdentifier) {
		this.uniqueIdentifier = uniqueIdentifier;
	}

	/**
	 * Returns the live set, not a copy, so the caller's changes affect what is cascaded on save.
	 */
	@Override
	public Set<IncidentCustomData> loadCustomData() {
		return this.getPersonCustomData();
	}

	/**
	 * Swaps in the caller's set as it is; its elements still need their incident set for the rows
	 * to link.
	 */
	@Override
	public void insertCustomData(Set<IncidentCustomData> t) {
		this.setPersonCustomData(t);

	}

	@Override
	public Class<IncidentCustomData> retrieveCustomDataClass() {
		return IncidentCustomData.class;
	}

	@Override
	@Transient
	public CustomFieldEntityEnum getCustomFieldEntityEnum() {
		return CustomFieldEntityEnum.INCIDENT;
	}

	@Column(name = "isTeacher")
	public Boolean getIsTeacher() {
		return isTeacher;
	}

	public void setIsTeacher(Boolean isTeacher) {
		this.isTeacher = isTeacher;
	}

	@Column(name = "isParent")
	public Boolean getIsParent() {
		return isParent;
	}

	public void setIsParent(Boolean isParent) {
		this.isParent = isParent;
	}

	@ManyToOne
	@JoinColumn(name = "outcomeId")
	public OutcomeCSM getOutcome() {
		return outcome;
	}

	public void setOutcome(OutcomeCSM outcome) {
		this.outcome = outcome;
	}

	@ManyToOne
	@JoinColumn(name = "penaltyId")
	public PenaltyCSM getPenalty() {
		return penalty;
	}

	public void setPenalty(PenaltyCSM penalty) {
		this.penalty = penalty;
	}

	@ManyToOne
	@JoinColumn(name = "courseVarientId")
	public CourseVariant getCourseVarient() {
		return courseVarient;
	}

	public void setCourseVarient(CourseVariant courseVarient) {
		this.courseVarient = courseVarient;
	}

	@ManyToOne
	@JoinColumn(name = "nondynamicEventId")
	public EvaluationSequenceDetail getNondynamicEvent() {
		return nondynamicEvent;
	}

	public void setNondynamicEvent(EvaluationSequenceDetail nondynamicEvent) {
		this.nondynamicEvent = nondynamicEvent;
	}

	@ManyToOne
	@JoinColumn(name = "dynamicEventId")
	public ExamEventDetail getDynamicEvent() {
		return dynamicEvent;
	}

	public void setDynamicEvent(ExamEventDetail dynamicEvent) {
		this.dynamicEvent = dynamicEvent;
	}

}
