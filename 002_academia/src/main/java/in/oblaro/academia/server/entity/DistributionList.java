/*
 * Represents a named distribution list in distribution_list, audited into
 * distribution_list_history, with its creator, creation date, distribution mode, type text,
 * remarks, auto-approve flag and an optional homework assignment. Four inverse collections hang
 * off it. Course distribution lists and custom field data are cascaded from the list, while course
 * read distributions and student distribution lists are only read and must be saved from their own
 * side. As a CustomField implementation it hands its custom field rows to generic code through
 * loadCustomFieldDataBaseEntity, and those rows are fetched eagerly, so they are already present
 * when the list is loaded.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.entity.customfields.DistributionCustomFieldData;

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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "distribution_list_history")
@Entity
@Table(name = "distribution_list")
@SequenceGenerator(name = "generator", sequenceName = "distribution_list_seq")
public class DistributionList extends BaseEntity implements CustomField<DistributionCustomFieldData> {

	private String listName;

	private Date createdDate;

	private User createdBy;

	private DistributionMode distributionMode;

	private String distributionListType;

	private String remarks;
	
	private Boolean whetherAutoApprove;
	
	private CourseHomeWorkAssignment courseHomeWorkAssignment;

	/**
	 * All four sets start empty, never null, on a new instance. Each is mappedBy on the child, so
	 * the child's distributionList must be set for the link to be stored.
	 */
	private Set<CourseDistributionList> courseDistributionLists = new HashSet<CourseDistributionList>(0);

	private Set<CourseReadDistribution> courseReadDistributions = new HashSet<CourseReadDistribution>(0);

	private Set<StudentDistributionList> studentDistributionLists = new HashSet<StudentDistributionList>(0);

	private Set<DistributionCustomFieldData> distributionCustomFieldDatas = new HashSet<DistributionCustomFieldData>(0);

	public DistributionList() {
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "hwAssignmentId")
	public CourseHomeWorkAssignment getCourseHomeWorkAssignment() {
		return courseHomeWorkAssignment;
	}

	public void setCourseHomeWorkAssignment(CourseHomeWorkAssignment courseHomeWorkAssignment) {
		this.courseHomeWorkAssignment = courseHomeWorkAssignment;
	}
	
	
	@Column(name = "listName", length = 255)
	public String getListName() {
		return listName;
	}

	public void setListName(String listName) {
		this.listName = listName;
	}

	/**
	 * TemporalType.DATE keeps only the calendar day, so a value set at 14:30 is read back as
	 * midnight of that day.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "createdDate")
	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	/**
	 * The join column is named createdBy, the same as the property, and holds the id of the
	 * creating User.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "createdBy")
	public User getCreatedBy() {
		return this.createdBy;
	}

	public void setCreatedBy(User createdBy) {
		this.createdBy = createdBy;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "distributionModeId")
	public DistributionMode getDistributionMode() {
		return this.distributionMode;
	}

	public void setDistributionMode(DistributionMode distributionMode) {
		this.distributionMode = distributionMode;
	}

	@Column(name = "remarks")
	public String getRemarks() {
		return this.remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	@Column(name = "distributionListType")
	public String getDistributionListType() {
		return distributionListType;
	}

	public void setDistributionListType(String distributionListType) {
		this.distributionListType = distributionListType;
	}

	@Column(name = "whetherAutoApprove")
	public Boolean getWhetherAutoApprove() {
		return whetherAutoApprove;
	}

	public void setWhetherAutoApprove(Boolean whetherAutoApprove) {
		this.whetherAutoApprove = whetherAutoApprove;
	}

	/**
	 * CascadeType.ALL: persisting, merging or deleting the list does the same to each course
	 * distribution list in this set.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "distributionList",cascade =CascadeType.ALL)
	public Set<CourseDistributionList> getCourseDistributionLists() {
		return this.courseDistributionLists;
	}

	public void setCourseDistributionLists(Set<CourseDistributionList> courseDistributionLists) {
		this.courseDistributionLists = courseDistributionLists;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "distributionList")
	public Set<CourseReadDistribution> getCourseReadDistributions() {
		return this.courseReadDistributions;
	}

	public void setCourseReadDistributions(Set<CourseReadDistribution> courseReadDistributions) {
		this.courseReadDistributions = courseReadDistributions;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "distributionList")
	public Set<StudentDistributionList> getStudentDistributionLists() {
		return this.studentDistributionLists;
	}

	public void setStudentDistributionLists(Set<StudentDistributionList> studentDistributionLists) {
		this.studentDistributionLists = studentDistributionLists;
	}

	/**
	 * Eager, so every load of a list also loads its custom field rows. With cascade ALL, these
	 * rows are saved and deleted together with the list.
	 */
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "distributionList",cascade = CascadeType.ALL)
	public Set<DistributionCustomFieldData> getDistributionCustomFieldDatas() {
		return distributionCustomFieldDatas;
	}

	public void setDistributionCustomFieldDatas(Set<DistributionCustomFieldData> distributionCustomFieldDatas) {
		this.distributionCustomFieldDatas = distributionCustomFieldDatas;
	}

	@Transient
	@Override
	public Set<DistributionCustomFieldData> loadCustomFieldDataBaseEntity() {
		return getDistributionCustomFieldDatas();
	}

}
