/*
 * Maps one course group to the course_group table, with the mapping annotations on the getters,
 * and Hibernate Envers writes every change to course_group_history. A class-level
 * UniqueFieldConstraint checks that code is unique under both CreateGroup and UpdateGroup
 * validation. If it is not, it reports the key coursegroup_code_notunique with Error severity.
 * Counts, credits and enrollment limits are plain nullable columns. Courses, program links,
 * specializations, custom field data and mutually exclusive pairs are one-to-many sets mapped by
 * each child's courseGroup field. Because of this, the child's reference is what writes the
 * foreign key, not membership in the set.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.entity.customfields.CourseGroupCustomFieldData;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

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
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;
import org.hibernate.envers.RelationTargetAuditMode;

/**
 * 
 * <p>
 * This is the Entity class for "course_group" database table. Each row in this
 * entity represents one course group
 * </p>
 *
 */

@SequenceGenerator(name = "generator", sequenceName = "course_group_seq")
@javax.persistence.Table(name = "course_group")
@Entity
@AuditTable("course_group_history")
@Audited

@UniqueFieldConstraint.List(value = {
		@UniqueFieldConstraint(properties = { "code" }, groups = { CreateGroup.class,
				UpdateGroup.class }, payload = Severity.Error.class, message = "coursegroup_code_notunique") })

public class CourseGroup extends BaseEntity implements CustomField<CourseGroupCustomFieldData> {

	// Unique among course groups through the class-level constraint, and limited to 100 characters
	// by its column.
	private String code;
	// This flag and the next two map to nullable = false columns but have no initializer, so a new
	// group carries null in each until set, and an insert with null fails at the database.
	private Boolean whetherRegularGroup;
	private Boolean whetherSpecializedGroup;
	private Boolean whetherAuditGroup;
	private String groupName;
	// Boxed Integer, so null means no value was stored; unboxing a null, for example in minCourses
	// <= count, throws NullPointerException.
	private Integer minCourses;
	private Integer maxCourses;

	private Integer optionalMaxCourses;
	private Integer optionalMinCourses;

	// Credit bounds are Float, so fractional credits such as 2.5 are kept, with float precision.
	private Float maxCredits;
	private Float minCredits;

	// Transient only, not persisted
	private Integer noOfAssociatedCourses;
	private Integer noOfAssociatdPrograms;

	// Min and max course enrollment limit associated with this course group
	private Integer minCourseEnrollment;
	private Integer maxCourseEnrollment;

	// Loaded only when first accessed, through the droolId join column.
	private DroolRules courseGroupCriteria;

	private CourseGroupAffiliation courseGroupAffiliation;
	// Every collection starts as an empty HashSet of capacity 0, so a freshly built group returns
	// empty sets rather than null until a setter replaces them.
	private Set<CourseGroupsCourse> courseGroupsCourse = new HashSet<CourseGroupsCourse>(0);
	private Set<ProgramCourseGroup> programCourseGroups = new HashSet<ProgramCourseGroup>(0);
	private Set<SpecializationGroup> specializationGroups = new HashSet<SpecializationGroup>(0);
	private Set<CourseGroupCustomFieldData> courseGroupCustomFieldDatas = new HashSet<CourseGroupCustomFieldData>(0);
	private ProgramEndorsement programEndorsement;

	// Starts false only for objects built in code; a loaded row takes whatever the byPassRules
	// column holds, null included.
	private Boolean byPassRules = false;

	private Boolean whetherMajor;

	private Set<CourseGroupMutuallyExclusive> mutuallyExclusiveCourseGroup = new HashSet<>(0);

	private Boolean isThisRecessTerm = false;

	private Boolean whetherBlockGroup = false;

	// JPA needs this no-argument constructor to build instances when loading rows.
	public CourseGroup() {
	}

	@Column(name = "code", length = 100)
	public String getCode() {
		return this.code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Column(name = "whetherRegularGroup", nullable = false)
	public Boolean getWhetherRegularGroup() {
		return this.whetherRegularGroup;
	}

	public void setWhetherRegularGroup(Boolean whetherRegularGroup) {
		this.whetherRegularGroup = whetherRegularGroup;
	}

	@Column(name = "whetherSpecializedGroup", nullable = false)
	public Boolean getWhetherSpecializedGroup() {
		return this.whetherSpecializedGroup;
	}

	public void setWhetherSpecializedGroup(Boolean whetherSpecializedGroup) {
		this.whetherSpecializedGroup = whetherSpecializedGroup;
	}

	@Column(name = "whetherAuditGroup", nullable = false)
	public Boolean getWhetherAuditGroup() {
		return this.whetherAuditGroup;
	}

	public void setWhetherAuditGroup(Boolean whetherAuditGroup) {
		this.whetherAuditGroup = whetherAuditGroup;
	}

	@Column(name = "groupName", length = 100)
	public String getGroupName() {
		return this.groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	@Column(name = "minCourses")
	public Integer getMinCourses() {
		return this.minCourses;
	}

	public void setMinCourses(Integer minCourses) {
		this.minCourses = minCourses;
	}

	@Column(name = "maxCourses")
	public Integer getMaxCourses() {
		return this.maxCourses;
	}

	public void setMaxCourses(Integer maxCourses) {
		this.maxCourses = maxCourses;
	}

	@Column(name = "optionalMaxCourses")
	public Integer getOptionalMaxCourses() {
		return optionalMaxCourses;
	}

	public void setOptionalMaxCourses(Integer optionalMaxCourses) {
		this.optionalMaxCourses = optionalMaxCourses;
	}

	@Column(name = "optionalMinCourses")
	public Integer getOptionalMinCourses() {
		return optionalMinCourses;
	}

	public void setOptionalMinCourses(Integer optionalMinCourses) {
		this.optionalMinCourses = optionalMinCourses;
	}

	@Column(name = "maxCredits")
	public Float getMaxCredits() {
		return this.maxCredits;
	}

	public void setMaxCredits(Float maxCredits) {
		this.maxCredits = maxCredits;
	}

	@Column(name = "minCredits")
	public Float getMinCredits() {
		return this.minCredits;
	}

	public void setMinCredits(Float minCredits) {
		this.minCredits = minCredits;
	}

	// With CascadeType.ALL, persisting, merging or removing the group does the same to these
	// course links. Adding a link here without calling its setCourseGroup leaves courseGroupId
	// unset, because mappedBy makes the child the owning side.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "courseGroup", cascade = CascadeType.ALL)
	public Set<CourseGroupsCourse> getCourseGroupsCourse() {
		return this.courseGroupsCourse;
	}

	public void setCourseGroupsCourse(Set<CourseGroupsCourse> courseGroupsCourse) {
		this.courseGroupsCourse = courseGroupsCourse;
	}

	// Neither counter is read from or written to the table; each holds only what a caller set on
	// this instance.
	@Transient
	public Integer getNoOfAssociatedCourses() {
		return noOfAssociatedCourses;
	}

	public void setNoOfAssociatedCourses(Integer noOfAssociatedCourses) {
		this.noOfAssociatedCourses = noOfAssociatedCourses;
	}

	@Transient
	public Integer getNoOfAssociatdPrograms() {
		return noOfAssociatdPrograms;
	}

	public void setNoOfAssociatdPrograms(Integer noOfAssociatdPrograms) {
		this.noOfAssociatdPrograms = noOfAssociatdPrograms;
	}

	// Cascades only MERGE and PERSIST, so removing a course group does not remove its
	// ProgramCourseGroup rows; they must be handled separately.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "courseGroup", cascade = { CascadeType.MERGE, CascadeType.PERSIST })
	public Set<ProgramCourseGroup> getProgramCourseGroups() {
		return this.programCourseGroups;
	}

	public void setProgramCourseGroups(Set<ProgramCourseGroup> programCourseGroups) {
		this.programCourseGroups = programCourseGroups;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "courseGroup", cascade = CascadeType.ALL)
	public Set<SpecializationGroup> getSpecializationGroups() {
		return specializationGroups;
	}

	public void setSpecializationGroups(Set<SpecializationGroup> specializationGroups) {
		this.specializationGroups = specializationGroups;
	}

	// Fetched EAGER, so every load of a course group also loads its custom field rows, which
	// cascade with the group like the course links.
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "courseGroup", cascade = CascadeType.ALL)
	public Set<CourseGroupCustomFieldData> getCourseGroupCustomFieldDatas() {
		return this.courseGroupCustomFieldDatas;
	}

	public void setCourseGroupCustomFieldDatas(Set<CourseGroupCustomFieldData> courseGroupCustomFieldDatas) {
		this.courseGroupCustomFieldDatas = courseGroupCustomFieldDatas;
	}

	// Satisfies the CustomField contract by returning the same eager set. @Transient stops JPA
	// from treating this getter as a mapped property.
	@Override
	@Transient
	public Set<CourseGroupCustomFieldData> loadCustomFieldDataBaseEntity() {
		return getCourseGroupCustomFieldDatas();
	}

	@Column(name = "minCourseEnrollment")
	public Integer getMinCourseEnrollment() {
		return minCourseEnrollment;
	}

	public void setMinCourseEnrollment(Integer minCourseEnrollment) {
		this.minCourseEnrollment = minCourseEnrollment;
	}

	@Column(name = "maxCourseEnrollment")
	public Integer getMaxCourseEnrollment() {
		return maxCourseEnrollment;
	}

	public void setMaxCourseEnrollment(Integer maxCourseEnrollment) {
		this.maxCourseEnrollment = maxCourseEnrollment;
	}

	// NOT_AUDITED tells Envers to keep only the droolId reference in history and read DroolRules
	// in its current state, so DroolRules needs no audit table.
	@JoinColumn(name = "droolId")
	@ManyToOne(fetch = FetchType.LAZY)
	@Audited(targetAuditMode = RelationTargetAuditMode.NOT_AUDITED)
	public DroolRules getCourseGroupCriteria() {
		return courseGroupCriteria;
	}

	public void setCourseGroupCriteria(DroolRules courseGroupCriteria) {
		this.courseGroupCriteria = courseGroupCriteria;
	}

	@JoinColumn(name = "courseGroupAffiliationId")
	@ManyToOne(fetch = FetchType.LAZY)
	public CourseGroupAffiliation getCourseGroupAffiliation() {
		return courseGroupAffiliation;
	}

	public void setCourseGroupAffiliation(CourseGroupAffiliation courseGroupAffiliation) {
		this.courseGroupAffiliation = courseGroupAffiliation;
	}

	// Optional link through programEndorsementId, loaded only on first access.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programEndorsementId")
	public ProgramEndorsement getProgramEndorsement() {
		return programEndorsement;
	}

	public void setProgramEndorsement(ProgramEndorsement programEndorsement) {
		this.programEndorsement = programEndorsement;
	}

	@Column(name = "byPassRules")
	public Boolean getByPassRules() {
		return byPassRules;
	}

	public void setByPassRules(Boolean byPassRules) {
		this.byPassRules = byPassRules;
	}

	// orphanRemoval deletes a pair row on flush once it is taken out of this set. Remove entries
	// from the managed set rather than swap in a new set through the setter, because Hibernate
	// tracks orphans on the collection instance it loaded.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "courseGroup", cascade = CascadeType.ALL, orphanRemoval = true)
	public Set<CourseGroupMutuallyExclusive> getMutuallyExclusiveCourseGroup() {
		return this.mutuallyExclusiveCourseGroup;
	}

	public void setMutuallyExclusiveCourseGroup(Set<CourseGroupMutuallyExclusive> mutuallyExclusiveCourseGroup) {
		this.mutuallyExclusiveCourseGroup = mutuallyExclusiveCourseGroup;
	}

	// Unlike most properties, this getter and the later ones without @Column get their column name
	// and nullability from JPA defaults.
	public Boolean getWhetherMajor() {
		return whetherMajor;
	}

	public void setWhetherMajor(Boolean whetherMajor) {
		this.whetherMajor = whetherMajor;
	}

	// Defaults to false for new objects, like whetherBlockGroup below.
	public Boolean getIsThisRecessTerm() {
		return isThisRecessTerm;
	}

	public void setIsThisRecessTerm(Boolean isThisRecessTerm) {
		this.isThisRecessTerm = isThisRecessTerm;
	}

	public Boolean getWhetherBlockGroup() {
		return whetherBlockGroup;
	}

	public void setWhetherBlockGroup(Boolean whetherBlockGroup) {
		this.whetherBlockGroup = whetherBlockGroup;
	}

	// Self-reference: a group may point to another course_group row as its parent through
	// parentCourseGroupId.
	private CourseGroup parentCourseGroup;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "parentCourseGroupId")
	public CourseGroup getParentCourseGroup() {
		return parentCourseGroup;
	}

	public void setParentCourseGroup(CourseGroup parentCourseGroup) {
		this.parentCourseGroup = parentCourseGroup;
	}

	private String nameToBePrinted;

	public String getNameToBePrinted() {
		return nameToBePrinted;
	}

	public void setNameToBePrinted(String nameToBePrinted) {
		this.nameToBePrinted = nameToBePrinted;
	}

	// Defaults to false for new objects; whether a group really has children is not derived from
	// parentCourseGroup here.
	private Boolean isParentCG = false;

	public Boolean getIsParentCG() {
		return isParentCG;
	}

	public void setIsParentCG(Boolean isParentCG) {
		this.isParentCG = isParentCG;
	}
}
