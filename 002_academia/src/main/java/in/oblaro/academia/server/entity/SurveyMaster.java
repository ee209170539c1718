/*
 * Persists a survey as a row of survey_master, tied to one academy location and one survey setup
 * configuration, and owning the set of participant records the survey was shared with. Envers
 * copies each change to survey_master_history. The response counts, dates, URL and status are
 * plain columns set by callers; nothing here derives or checks them, so keeping the completed and
 * incomplete counts in step with the participant records is the job of the code that updates this
 * entity.
 */
package in.oblaro.academia.server.entity;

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

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Each entity in this package registers a sequence generator under the same name, generator, but
 * points it at its own sequence, here survey_master_seq.
 */
@Audited
@AuditTable(value = "survey_master_history")
@Entity
@Table(name = "survey_master")
@SequenceGenerator(name = "generator", sequenceName = "survey_master_seq")
public class SurveyMaster extends BaseEntity{

	private AcademyLocation academyLocation;
	/**
	 * Kept in its own surveyId column; nothing in this class assigns it, so it holds whatever a
	 * caller sets.
	 */
	private Long surveyId;
	private String surveyTitle;
	/**
	 * A Boolean wrapper, so the column can hold null as well as true or false, and callers must
	 * handle all three.
	 */
	private Boolean status;
	/**
	 * Boxed counter that may be null on a new row; adding one to a null count throws
	 * NullPointerException on unboxing, so initialise it before incrementing.
	 */
	private Integer completedResponses;
	private Integer incompleteResponses;
	private String url;
	private Date surveyStartDate;
	private Date surveyExpiredDate;
	private SurveySetupConfiguration surveySetupConfiguration;
	/**
	 * Starts as an empty set so callers can add participants without a null check.
	 */
	private Set<SurveyParticipantInfo> surveyParticipantInfos = new HashSet<>(0);
	
	/**
	 * Lazy fetch means Hibernate returns a proxy, and touching its fields after the session closes
	 * throws LazyInitializationException.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}
	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}
	
	@Column(name = "surveyId")
	public Long getSurveyId() {
		return surveyId;
	}
	public void setSurveyId(Long surveyId) {
		this.surveyId = surveyId;
	}
	
	@Column(name = "surveyTitle")
	public String getSurveyTitle() {
		return surveyTitle;
	}
	public void setSurveyTitle(String surveyTitle) {
		this.surveyTitle = surveyTitle;
	}
	
	@Column(name = "status")
	public Boolean getStatus() {
		return status;
	}
	public void setStatus(Boolean status) {
		this.status = status;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "surveySetupConfigurationId")
	public SurveySetupConfiguration getSurveySetupConfiguration() {
		return surveySetupConfiguration;
	}
	public void setSurveySetupConfiguration(SurveySetupConfiguration surveySetupConfiguration) {
		this.surveySetupConfiguration = surveySetupConfiguration;
	}
	
	/**
	 * CascadeType.ALL carries persist, merge and remove from the survey to every participant in
	 * this set, so saving the survey saves newly added participants and deleting it deletes them.
	 */
	@OneToMany(fetch = FetchType.LAZY, cascade = {CascadeType.ALL})
	public Set<SurveyParticipantInfo> getSurveyParticipantInfos() {
		return surveyParticipantInfos;
	}
	/**
	 * Replaces the whole set reference rather than copying into the existing one.
	 */
	public void setSurveyParticipantInfos(Set<SurveyParticipantInfo> surveyParticipantInfos) {
		this.surveyParticipantInfos = surveyParticipantInfos;
	}
	
	@Column(name = "completedResponses")
	public Integer getCompletedResponses() {
		return completedResponses;
	}
	public void setCompletedResponses(Integer completedResponses) {
		this.completedResponses = completedResponses;
	}
	
	@Column(name = "incompleteResponses")
	public Integer getIncompleteResponses() {
		return incompleteResponses;
	}
	public void setIncompleteResponses(Integer incompleteResponses) {
		this.incompleteResponses = incompleteResponses;
	}
	
	@Column(name = "url")
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	@Column(name = "surveyStartDate")
	public Date getSurveyStartDate() {
		return surveyStartDate;
	}
	public void setSurveyStartDate(Date surveyStartDate) {
		this.surveyStartDate = surveyStartDate;
	}	
	
	@Column(name = "surveyExpiredDate")
	public Date getSurveyExpiredDate() {
		return surveyExpiredDate;
	}
	public void setSurveyExpiredDate(Date surveyExpiredDate) {
		this.surveyExpiredDate = surveyExpiredDate;
	}
}
