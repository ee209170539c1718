/*
 * Adds extracurricular activity values to a DataToBeChanged row. It holds an activity name, the
 * type and community as raw numeric ids rather than references, a year, the organization,
 * performance and remarks, and the id of an extracurricular activity. Rows of this table share
 * their primary key with the DataToBeChanged row through the dataToBeChangedId column, and Envers
 * writes revisions to the history table named on the class.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("extracurricular_data_to_be_changed_history")
@Entity
@Table(name = "extracurricular_data_to_be_changed")
@SequenceGenerator(name = "generator", sequenceName = "extracurricular_data_to_be_changed_seq")
@PrimaryKeyJoinColumn(name = "dataToBeChangedId")
public class ExtracurricularDataToBeChanged extends DataToBeChanged {

	private String activityName;
	/**
	 * These are plain Long ids, not joins, so no entity is loaded and the mapping declares no
	 * foreign key; resolving them is left to the code that reads them.
	 */
	private Long activityTypeId;
	/**
	 * Despite the name, activityYear is a full date with the time dropped; the mapping does not
	 * reduce it to a year.
	 */
	private Date activityYear;
	private Long communityId;
	private Long extraCurricularActivityId;
	private Boolean isCurrentOrganization;
	private String organization;
	private String performance;
	private String remarks;

	@Column(name = "activityName")
	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	@Column(name = "activityTypeId")
	public Long getActivityTypeId() {
		return activityTypeId;
	}

	public void setActivityTypeId(Long activityTypeId) {
		this.activityTypeId = activityTypeId;
	}

	@Column(name = "activityYear")
	@Temporal(TemporalType.DATE)
	public Date getActivityYear() {
		return activityYear;
	}

	public void setActivityYear(Date activityYear) {
		this.activityYear = activityYear;
	}

	@Column(name = "communityId")
	public Long getCommunityId() {
		return communityId;
	}

	public void setCommunityId(Long communityId) {
		this.communityId = communityId;
	}

	/**
	 * Spelled extraCurricularActivityId here, with a capital C, unlike extracurricularActivityId
	 * in ExtracurricularActivity; queries must use each class's own spelling.
	 */
	@Column(name = "extraCurricularActivityId")
	public Long getExtraCurricularActivityId() {
		return extraCurricularActivityId;
	}

	public void setExtraCurricularActivityId(Long extraCurricularActivityId) {
		this.extraCurricularActivityId = extraCurricularActivityId;
	}

	@Column(name = "isCurrentOrganization")
	public Boolean getIsCurrentOrganization() {
		return isCurrentOrganization;
	}

	public void setIsCurrentOrganization(Boolean isCurrentOrganization) {
		this.isCurrentOrganization = isCurrentOrganization;
	}

	@Column(name = "organization")
	public String getOrganization() {
		return organization;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}

	@Column(name = "performance")
	public String getPerformance() {
		return performance;
	}

	public void setPerformance(String performance) {
		this.performance = performance;
	}

	@Column(name = "remarks")
	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
}
