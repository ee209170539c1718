/*
 * Central record for a reading prescribed under a course, carrying its year, compulsory flag,
 * topic type, required date and inventory item, and owning child rows for distributions, links,
 * topics, variants, periods, uploaded documents and custom field values. Mapping annotations sit
 * on getters, so JPA uses property access and each getter not marked @Transient is a persisted
 * column. Every child collection is an inverse side mapped by the child's courseReading property,
 * and all but the inventory list cascade every operation from the reading.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.customfields.cr.entity.CustomFieldEntityEnum;
import in.oblaro.academia.server.customfields.cr.entity.ICustomDataEntity;
import in.oblaro.academia.server.entity.customfields.CourseReadingCustomData;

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
@AuditTable(value = "course_reading_history")
@Entity
@Table(name = "course_reading")
@SequenceGenerator(name = "generator", sequenceName = "course_reading_seq")
public class CourseReading extends BaseEntity implements ICustomDataEntity<CourseReadingCustomData> {

	private Course course;
	private DistributionMode distributionMode;
	private Integer academicYear;
	private Boolean whetherCompulsory;
	private String topicType;
	private String readingName;
	private Boolean status;
	private Date dateRequired;
	private String phaseoutYear;
	private String courseReadingPrescribe;
	/**
	 * Collections start as empty sets rather than null, so children can be added to a new reading
	 * before it is saved; capacity zero only delays table allocation until the first add.
	 */
	private Set<CourseReadDistribution> courseReadDistributions = new HashSet<CourseReadDistribution>(0);
	private Set<CourseReadingLink> courseReadingLinks = new HashSet<>(0);
	private Set<CourseReadingTopic> courseReadingTopics = new HashSet<CourseReadingTopic>(0);
	private Set<CourseReadingVariant> courseReadingVariants = new HashSet<>(0);
	private Set<CourseReadingPeriodDetail> CourseReadingPeriodDetails = new HashSet<>(0);
	private Set<CourseReadingCustomData> courseReadingCustomDatas = new HashSet<CourseReadingCustomData>(0);
	private Set<CourseReadingUploadDocument> courseReadingDocuments = new HashSet<CourseReadingUploadDocument>(0);
	private Set<InvtDistributionItemList> invtDistributionItemList = new HashSet<>(0);
	private InvtItemMaster invtItemMaster;
	private String linkPath;


	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseId")
	public Course getCourse() {
		return course;
	}

	public void setCourse(Course course) {
		this.course = course;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "distributionModeId")
	public DistributionMode getDistributionMode() {
		return distributionMode;
	}

	public void setDistributionMode(DistributionMode distributionMode) {
		this.distributionMode = distributionMode;
	}

	@Column(name = "academicYear")
	public Integer getAcademicYear() {
		return academicYear;
	}

	public void setAcademicYear(Integer academicYear) {
		this.academicYear = academicYear;
	}

	/**
	 * Declared non-null, so the flag must be set before the reading is written; an unset Boolean
	 * stays null and is not defaulted to false.
	 */
	@Column(name = "whetherCompulsory", nullable = false)
	public Boolean getWhetherCompulsory() {
		return whetherCompulsory;
	}

	public void setWhetherCompulsory(Boolean whetherCompulsory) {
		this.whetherCompulsory = whetherCompulsory;
	}

	@Column(name = "topicType", length = 35)
	public String getTopicType() {
		return topicType;
	}

	public void setTopicType(String topicType) {
		this.topicType = topicType;
	}

	/**
	 * Transient, so the name lives only in memory: it is neither stored in course_reading nor
	 * audited, and is null on a freshly loaded reading until something sets it.
	 */
	@Transient
	public String getReadingName() {
		return this.readingName;
	}

	public void setReadingName(String readingName) {
		this.readingName = readingName;
	}

	/**
	 * Cascade ALL makes persisting, merging or removing the reading do the same to each
	 * distribution in the set; the foreign key is written from each child's courseReading, so a
	 * child added here must also point back to this reading.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "courseReading", cascade = CascadeType.ALL)
	public Set<CourseReadDistribution> getCourseReadDistributions() {
		return courseReadDistributions;
	}

	public void setCourseReadDistributions(Set<CourseReadDistribution> courseReadDistributions) {
		this.courseReadDistributions = courseReadDistributions;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "courseReading", cascade = CascadeType.ALL)
	public Set<CourseReadingLink> getCourseReadingLinks() {
		return courseReadingLinks;
	}

	public void setCourseReadingLinks(Set<CourseReadingLink> courseReadingLinks) {
		this.courseReadingLinks = courseReadingLinks;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "courseReading", cascade = CascadeType.ALL)
	public Set<CourseReadingTopic> getCourseReadingTopics() {
		return courseReadingTopics;
	}

	public void setCourseReadingTopics(Set<CourseReadingTopic> courseReadingTopics) {
		this.courseReadingTopics = courseReadingTopics;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "courseReading", cascade = CascadeType.ALL)
	public Set<CourseReadingVariant> getCourseReadingVariants() {
		return courseReadingVariants;
	}

	public void setCourseReadingVariants(Set<CourseReadingVariant> courseReadingVariants) {
		this.courseReadingVariants = courseReadingVariants;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "courseReading", cascade = CascadeType.ALL)
	public Set<CourseReadingPeriodDetail> getCourseReadingPeriodDetails() {
		return CourseReadingPeriodDetails;
	}

	public void setCourseReadingPeriodDetails(Set<CourseReadingPeriodDetail> courseReadingPeriodDetails) {
		CourseReadingPeriodDetails = courseReadingPeriodDetails;
	}

	/**
	 * With no mapping annotation this property is persisted under the column linkPath; status,
	 * dateRequired, phaseoutYear and courseReadingPrescribe are mapped the same way, by property
	 * name.
	 */
	public String getLinkPath() {
		return linkPath;
	}

	public void setLinkPath(String linkPath) {
		this.linkPath = linkPath;
	}

	/**
	 * Eager fetch loads the custom values together with every reading, so they stay usable after
	 * the session closes, even when unused.
	 */
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "courseReading", cascade = CascadeType.ALL)
	public Set<CourseReadingCustomData> getCourseReadingCustomDatas() {
		return courseReadingCustomDatas;
	}

	public void setCourseReadingCustomDatas(Set<CourseReadingCustomData> courseReadingCustomDatas) {
		this.courseReadingCustomDatas = courseReadingCustomDatas;
	}

	@Override
	public Set<CourseReadingCustomData> loadCustomData() {
		return this.getCourseReadingCustomDatas();
	}

	/**
	 * Replaces the set reference instead of merging into the old one, so earlier entries are no
	 * longer reachable from this reading; each new entry still needs its courseReading set for the
	 * foreign key to be written.
	 */
	@Override
	public void insertCustomData(Set<CourseReadingCustomData> courseReadingCustomData) {
		this.setCourseReadingCustomDatas(courseReadingCustomData);
	}

	/**
	 * Lets callers handle custom data without knowing its concrete type; getCustomFieldEntityEnum
	 * tags the owner as COURSE_READING.
	 */
	@Override
	public Class<CourseReadingCustomData> retrieveCustomDataClass() {
		return CourseReadingCustomData.class;
	}

	
	/**
	 * Also eager, so a reading arrives with its upload rows, while each row's Document stays lazy.
	 */
	@OneToMany(fetch = FetchType.EAGER,mappedBy = "courseReading", cascade = CascadeType.ALL)
	public Set<CourseReadingUploadDocument> getCourseReadingDocuments() {
		return courseReadingDocuments;
	}

	public void setCourseReadingDocuments(Set<CourseReadingUploadDocument> courseReadingDocuments) {
		this.courseReadingDocuments = courseReadingDocuments;
	}

	/**
	 * Transient because, under property access, a get-prefixed method would otherwise be taken as
	 * a mapped column.
	 */
	@Override
	@Transient
	public CustomFieldEntityEnum getCustomFieldEntityEnum() {
		return CustomFieldEntityEnum.COURSE_READING;
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "invtItemMasterId")
	public InvtItemMaster getInvtItemMaster() {
		return invtItemMaster;
	}

	public void setInvtItemMaster(InvtItemMaster invtItemMaster) {
		this.invtItemMaster = invtItemMaster;
	}
	/**
	 * No cascade here, unlike the other collections: inventory distribution rows are saved and
	 * deleted on their own, and removing a reading leaves them in place.
	 */
	@OneToMany(fetch = FetchType.LAZY,mappedBy = "courseReading")
	public Set<InvtDistributionItemList> getInvtDistributionItemList() {
		return invtDistributionItemList;
	}
	public void setInvtDistributionItemList(Set<InvtDistributionItemList> invtDistributionItemList) {
		this.invtDistributionItemList = invtDistributionItemList;
	}
	
	public Boolean getStatus() {
		return status;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

	/**
	 * Only the calendar date is stored; any time of day is dropped.
	 */
	@Temporal(TemporalType.DATE)
	public Date getDateRequired() {
		return dateRequired;
	}
	public void setDateRequired(Date dateRequired) {
		this.dateRequired = dateRequired;
	}
	public String getPhaseoutYear() {
		return phaseoutYear;
	}
	public void setPhaseoutYear(String phaseoutYear) {
		this.phaseoutYear = phaseoutYear;
	}

	public String getCourseReadingPrescribe() {
		return courseReadingPrescribe;
	}

	public void setCourseReadingPrescribe(String courseReadingPrescribe) {
		this.courseReadingPrescribe = courseReadingPrescribe;
	}

}
