/*
 * Maps a survey in the survey table: its code and name, who created it, which Program it concerns,
 * whether responses are anonymous, its date range, an active flag and a free-text status. A survey
 * is the parent of its sections, its section-question rows and its distribution lists. Each child
 * holds the foreign key through its survery property, so these sets reflect rows linked from the
 * child side. None of the three collections cascades, so children are saved and deleted on their
 * own, and all three are excluded from Envers auditing.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.NotAudited;

@Entity
@Table(name = "survey")
@SequenceGenerator(name = "generator", sequenceName = "survey_seq")
public class Survery extends BaseEntity {

	private Program program;
	/**
	 * The creator of the survey, stored in the surveyCreatedBy column.
	 */
	private User user;
	private String surveyCode;
	private String surveyName;
	private String surveyDescription;
	private Boolean whetherAnonymous;
	private String purpose;
	private String relatedTo;
	private Date surveyStartDate;
	private Date surveyEndDate;
	/**
	 * A non-null flag kept apart from status, which is a separate string of up to 10 characters;
	 * the setters update each one independently.
	 */
	private Boolean surveyStatus;
	private String specificEmail;
	private String specificCellNumber;
	private String remark;
	private String status;

	/**
	 * Each set starts empty so a new survey returns sets rather than null, and Hibernate swaps in
	 * its own collection when the survey is loaded.
	 */
	private Set<SurverySectionQuestion> surverySectionQuestions = new HashSet<SurverySectionQuestion>(0);
	private Set<SurveyDistributionList> surveyDistributionLists = new HashSet<SurveyDistributionList>(0);
	private Set<SurverySection> surverySections = new HashSet<SurverySection>(0);

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programId")
	public Program getProgram() {
		return program;
	}

	public void setProgram(Program program) {
		this.program = program;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "surveyCreatedBy")
	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	/**
	 * The length limits here and on the other string columns shape the schema only; the setters
	 * neither trim nor check, so an overlong value is left to the database.
	 */
	@Column(name = "surveyCode", length = 10)
	public String getSurveyCode() {
		return surveyCode;
	}

	public void setSurveyCode(String surveyCode) {
		this.surveyCode = surveyCode;
	}

	@Column(name = "surveyName", length = 100)
	public String getSurveyName() {
		return surveyName;
	}

	public void setSurveyName(String surveyName) {
		this.surveyName = surveyName;
	}

	@Column(name = "surveyDescription")
	public String getSurveyDescription() {
		return surveyDescription;
	}

	public void setSurveyDescription(String surveyDescription) {
		this.surveyDescription = surveyDescription;
	}

	/**
	 * whetherAnonymous and surveyStatus map to NOT NULL columns, but both Boolean fields start
	 * null on a new survey, so they must be set before the row is written.
	 */
	@Column(name = "whetherAnonymous", nullable = false)
	public Boolean getWhetherAnonymous() {
		return whetherAnonymous;
	}

	public void setWhetherAnonymous(Boolean whetherAnonymous) {
		this.whetherAnonymous = whetherAnonymous;
	}

	@Column(name = "purpose", length = 100)
	public String getPurpose() {
		return purpose;
	}

	public void setPurpose(String purpose) {
		this.purpose = purpose;
	}

	@Column(name = "relatedTo", length = 35)
	public String getRelatedTo() {
		return relatedTo;
	}

	public void setRelatedTo(String relatedTo) {
		this.relatedTo = relatedTo;
	}

	/**
	 * TemporalType.DATE keeps only the date, so the time of day in the Date is dropped when
	 * stored; the end date column works the same way.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "surveyStartDate", length = 10)
	public Date getSurveyStartDate() {
		return surveyStartDate;
	}

	public void setSurveyStartDate(Date surveyStartDate) {
		this.surveyStartDate = surveyStartDate;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "surveyEndDate", length = 10)
	public Date getSurveyEndDate() {
		return surveyEndDate;
	}

	public void setSurveyEndDate(Date surveyEndDate) {
		this.surveyEndDate = surveyEndDate;
	}

	@Column(name = "surveyStatus", nullable = false)
	public Boolean getSurveyStatus() {
		return surveyStatus;
	}

	public void setSurveyStatus(Boolean surveyStatus) {
		this.surveyStatus = surveyStatus;
	}

	@Column(name = "specificEmail", length = 100)
	public String getSpecificEmail() {
		return specificEmail;
	}

	public void setSpecificEmail(String specificEmail) {
		this.specificEmail = specificEmail;
	}

	@Column(name = "specificCellNumber", length = 15)
	public String getSpecificCellNumber() {
		return specificCellNumber;
	}

	public void setSpecificCellNumber(String specificCellNumber) {
		this.specificCellNumber = specificCellNumber;
	}

	@Column(name = "remark")
	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	@Column(name = "status", length = 10)
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "survery")
	@NotAudited
	public Set<SurverySectionQuestion> getSurverySectionQuestions() {
		return surverySectionQuestions;
	}

	public void setSurverySectionQuestions(Set<SurverySectionQuestion> surverySectionQuestions) {
		this.surverySectionQuestions = surverySectionQuestions;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "survery")
	@NotAudited
	public Set<SurveyDistributionList> getSurveyDistributionLists() {
		return surveyDistributionLists;
	}

	public void setSurveyDistributionLists(Set<SurveyDistributionList> surveyDistributionLists) {
		this.surveyDistributionLists = surveyDistributionLists;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "survery")
	@NotAudited
	public Set<SurverySection> getSurverySections() {
		return surverySections;
	}

	public void setSurverySections(Set<SurverySection> surverySections) {
		this.surverySections = surverySections;
	}

}
