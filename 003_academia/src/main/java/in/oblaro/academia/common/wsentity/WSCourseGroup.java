/*
 * Holds one course group as a JAXB-bindable transfer object: limits on courses, credits and
 * enrollment, flags for the kind of group, and two sets that link the group to courses and to
 * other groups. Every member is a plain getter/setter pair with no logic, validation or derived
 * values, so any rule between fields must be kept by the code that fills them.
 * WSCourseGroupsCourse and WSCourseGroupMutuallyExclusive each point back at WSCourseGroup, so a
 * fully filled object graph can contain cycles.
 */
package in.oblaro.academia.common.wsentity;

import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSCourseGroup extends WSCustomFieldVersionableEntity{
	private String code;
	/**
	 * All flags are boxed Boolean, so an unset flag is null. Unboxing one in a condition such as
	 * if (getWhetherMandatory()) then throws NullPointerException, while Boolean.TRUE.equals(...)
	 * treats null as false.
	 */
	private Boolean whetherRegularGroup;
	private Boolean whetherSpecializedGroup;
	private Boolean whetherAuditGroup;
	private Boolean whetherMandatory;
	private String groupName;
	/**
	 * The min/max pairs for courses, optional courses, credits and enrollment are stored exactly
	 * as set. Nothing here checks ordering or sign, so minCourses 5 with maxCourses 3 is accepted.
	 */
	private Integer minCourses;
	private Integer maxCourses;
	private Integer optionalMaxCourses;
	private Integer optionalMinCourses;
	/**
	 * Credits use Float, a binary floating type: 3.5 is held exactly but 0.1 is not, so sums of
	 * credits may differ slightly from the decimal total.
	 */
	private Float maxCredits;
	private Float minCredits;
	private Integer minCourseEnrollment;
	private Integer maxCourseEnrollment;
	/**
	 * Both sets start as empty HashSets, so the getters return a usable set until a setter stores
	 * null. Each getter hands back this same instance, so adding to the returned set changes this
	 * object. Which entries count as duplicates depends on how the element class defines equals
	 * and hashCode.
	 */
	private Set<WSCourseGroupsCourse> courseGroupsCourse = new HashSet<WSCourseGroupsCourse>(0);
	private Set<WSCourseGroupMutuallyExclusive> mutuallyExclusiveCourseGroup = new HashSet<WSCourseGroupMutuallyExclusive>(0);
	/**
	 * Both counts are stored numbers, not computed from courseGroupsCourse, so editing that set
	 * leaves them unchanged.
	 */
	private Integer noOfAssociatedCourses;
	private Integer noOfAssociatdPrograms;
	private String valueCode;
	private WSNameValue courseGroupCriteria;
	private WSNameValue courseGroupAffiliation;
	/**
	 * Linked records are kept here as raw ids, while WSCourseGroupBasicDetailsCRUD carries
	 * programEndorsement and pathwaysCSM as WSNameValue objects.
	 */
	private Long programEndorsementId;
	private Boolean byPassRules;
	private Boolean whetherMajor;
	private String courseClusterId;
	private Boolean isThisRecessTerm;
	private Long pathwaysCSMId;
	
	
	
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Boolean getWhetherRegularGroup() {
		return whetherRegularGroup;
	}

	public void setWhetherRegularGroup(Boolean whetherRegularGroup) {
		this.whetherRegularGroup = whetherRegularGroup;
	}

	public Boolean getWhetherSpecializedGroup() {
		return whetherSpecializedGroup;
	}

	public void setWhetherSpecializedGroup(Boolean whetherSpecializedGroup) {
		this.whetherSpecializedGroup = whetherSpecializedGroup;
	}

	public Boolean getWhetherAuditGroup() {
		return whetherAuditGroup;
	}

	public void setWhetherAuditGroup(Boolean whetherAuditGroup) {
		this.whetherAuditGroup = whetherAuditGroup;
	}

	public Boolean getWhetherMandatory() {
		return whetherMandatory;
	}

	public void setWhetherMandatory(Boolean whetherMandatory) {
		this.whetherMandatory = whetherMandatory;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public Integer getMinCourses() {
		return minCourses;
	}

	public void setMinCourses(Integer minCourses) {
		this.minCourses = minCourses;
	}

	public Integer getMaxCourses() {
		return maxCourses;
	}

	public void setMaxCourses(Integer maxCourses) {
		this.maxCourses = maxCourses;
	}

	public Integer getOptionalMaxCourses() {
		return optionalMaxCourses;
	}

	public void setOptionalMaxCourses(Integer optionalMaxCourses) {
		this.optionalMaxCourses = optionalMaxCourses;
	}

	public Integer getOptionalMinCourses() {
		return optionalMinCourses;
	}

	public void setOptionalMinCourses(Integer optionalMinCourses) {
		this.optionalMinCourses = optionalMinCourses;
	}

	public Float getMaxCredits() {
		return maxCredits;
	}

	public void setMaxCredits(Float maxCredits) {
		this.maxCredits = maxCredits;
	}

	public Float getMinCredits() {
		return minCredits;
	}

	public void setMinCredits(Float minCredits) {
		this.minCredits = minCredits;
	}

	public Set<WSCourseGroupsCourse> getCourseGroupsCourse() {
		return courseGroupsCourse;
	}

	public void setCourseGroupsCourse(Set<WSCourseGroupsCourse> courseGroupsCourse) {
		this.courseGroupsCourse = courseGroupsCourse;
	}

	public Integer getNoOfAssociatedCourses() {
		return noOfAssociatedCourses;
	}

	public void setNoOfAssociatedCourses(Integer noOfAssociatedCourses) {
		this.noOfAssociatedCourses = noOfAssociatedCourses;
	}

	public Integer getNoOfAssociatdPrograms() {
		return noOfAssociatdPrograms;
	}

	public void setNoOfAssociatdPrograms(Integer noOfAssociatdPrograms) {
		this.noOfAssociatdPrograms = noOfAssociatdPrograms;
	}

	public Integer getMinCourseEnrollment() {
		return minCourseEnrollment;
	}

	public void setMinCourseEnrollment(Integer minCourseEnrollment) {
		this.minCourseEnrollment = minCourseEnrollment;
	}

	public Integer getMaxCourseEnrollment() {
		return maxCourseEnrollment;
	}

	public void setMaxCourseEnrollment(Integer maxCourseEnrollment) {
		this.maxCourseEnrollment = maxCourseEnrollment;
	}

	public WSNameValue getCourseGroupCriteria() {
		return courseGroupCriteria;
	}

	public void setCourseGroupCriteria(WSNameValue courseGroupCriteria) {
		this.courseGroupCriteria = courseGroupCriteria;
	}

	public WSNameValue getCourseGroupAffiliation() {
		return courseGroupAffiliation;
	}

	public void setCourseGroupAffiliation(WSNameValue courseGroupAffiliation) {
		this.courseGroupAffiliation = courseGroupAffiliation;
	}

	public Long getProgramEndorsementId() {
		return programEndorsementId;
	}

	public void setProgramEndorsementId(Long programEndorsementId) {
		this.programEndorsementId = programEndorsementId;
	}

	public Boolean getByPassRules() {
		return byPassRules;
	}

	public void setByPassRules(Boolean byPassRules) {
		this.byPassRules = byPassRules;
	}

	public Set<WSCourseGroupMutuallyExclusive> getMutuallyExclusiveCourseGroup() {
		return mutuallyExclusiveCourseGroup;
	}

	public void setMutuallyExclusiveCourseGroup(Set<WSCourseGroupMutuallyExclusive> mutuallyExclusiveCourseGroup) {
		this.mutuallyExclusiveCourseGroup = mutuallyExclusiveCourseGroup;
	}

	public String getValueCode() {
		return valueCode;
	}

	public void setValueCode(String valueCode) {
		this.valueCode = valueCode;
	}

	public Boolean getWhetherMajor() {
		return whetherMajor;
	}

	public void setWhetherMajor(Boolean whetherMajor) {
		this.whetherMajor = whetherMajor;
	}

	public String getCourseClusterId() {
		return courseClusterId;
	}

	public void setCourseClusterId(String courseClusterId) {
		this.courseClusterId = courseClusterId;
	}

	public Boolean getIsThisRecessTerm() {
		return isThisRecessTerm;
	}

	public void setIsThisRecessTerm(Boolean isThisRecessTerm) {
		this.isThisRecessTerm = isThisRecessTerm;
	}
	
	public Long getPathwaysCSMId() {
		return pathwaysCSMId;
	}

	public void setPathwaysCSMId(Long pathwaysCSMId) {
		this.pathwaysCSMId = pathwaysCSMId;
	}
	
	

	/**
	 * The parent group is held as three fields (id, name and code), each set on its own, so
	 * nothing keeps them consistent with one another.
	 */
	private Long parentCourseGroupId;

	public Long getParentCourseGroupId() {
		return parentCourseGroupId;
	}

	public void setParentCourseGroupId(Long parentCourseGroupId) {
		this.parentCourseGroupId = parentCourseGroupId;
	}

	private String parentCourseGroupName;

	public String getParentCourseGroupName() {
		return parentCourseGroupName;
	}

	public void setParentCourseGroupName(String parentCourseGroupName) {
		this.parentCourseGroupName = parentCourseGroupName;
	}

	private String parentCourseGroupCode;

	public String getParentCourseGroupCode() {
		return parentCourseGroupCode;
	}

	public void setParentCourseGroupCode(String parentCourseGroupCode) {
		this.parentCourseGroupCode = parentCourseGroupCode;
	}
}
