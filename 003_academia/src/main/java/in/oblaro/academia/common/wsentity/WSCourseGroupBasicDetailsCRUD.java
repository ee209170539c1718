/*
 * Carries a course group's basic details as a flat transfer object made only of getter/setter
 * pairs. It repeats most scalar fields of WSCourseGroup but has no course links, courseClusterId,
 * whetherMajor or valueCode. It also holds the endorsement, the pathways CSM and the parent group
 * as WSNameValue pairs instead of raw ids, codes or names. Unlike WSCourseGroup it carries no
 * @XmlRootElement.
 */
package in.oblaro.academia.common.wsentity;

import java.util.HashSet;
import java.util.Set;

public class WSCourseGroupBasicDetailsCRUD extends WSCustomFieldVersionableEntity {
	
	private String code;
	private String groupName;
	/**
	 * The association counts are values supplied by the caller; this class has no course or
	 * program collection to derive them from.
	 */
	private Integer noOfAssociatedCourses;
	private Integer noOfAssociatdPrograms;
	/**
	 * Flags and limits are boxed types, so each may be null when not supplied, and callers must
	 * check before unboxing. No min/max ordering is enforced on the paired limits.
	 */
	private Boolean whetherRegularGroup;
	private Boolean whetherSpecializedGroup;
	private Boolean whetherAuditGroup;
	private Boolean whetherMandatory;
	private Integer minCourses;
	private Integer maxCourses;
	private Integer optionalMaxCourses;
	private Integer optionalMinCourses;
	private Float maxCredits;
	private Float minCredits;
	private Integer minCourseEnrollment;
	private Integer maxCourseEnrollment;
	/**
	 * Where WSCourseGroup stores programEndorsementId as a Long, this class stores a WSNameValue.
	 * The two classes therefore cannot be copied property for property by matching names and
	 * types.
	 */
	private WSNameValue programEndorsement;
	private Boolean byPassRules;
	/**
	 * Starts as an empty HashSet, so the getter returns a set rather than null unless a setter
	 * stores null. The getter returns the same set instance, so callers who add to it modify this
	 * object.
	 */
	private Set<WSCourseGroupMutuallyExclusive> mutuallyExclusiveCourseGroup = new HashSet<WSCourseGroupMutuallyExclusive>(0);
	private Boolean isThisRecessTerm;
	/**
	 * pathwaysCSM stands where WSCourseGroup has pathwaysCSMId, but as a WSNameValue. Criteria and
	 * affiliation use WSNameValue in both classes.
	 */
	private WSNameValue pathwaysCSM;
	private WSNameValue courseGroupCriteria;
	private WSNameValue courseGroupAffiliation;
	
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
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
	public WSNameValue getProgramEndorsement() {
		return programEndorsement;
	}
	public void setProgramEndorsement(WSNameValue programEndorsement) {
		this.programEndorsement = programEndorsement;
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
	public Boolean getIsThisRecessTerm() {
		return isThisRecessTerm;
	}
	public void setIsThisRecessTerm(Boolean isThisRecessTerm) {
		this.isThisRecessTerm = isThisRecessTerm;
	}
	public WSNameValue getPathwaysCSM() {
		return pathwaysCSM;
	}
	public void setPathwaysCSM(WSNameValue pathwaysCSM) {
		this.pathwaysCSM = pathwaysCSM;
	}
	

	/**
	 * The parent group arrives here as one WSNameValue, where WSCourseGroup splits it into
	 * parentCourseGroupId, parentCourseGroupName and parentCourseGroupCode.
	 */
	private WSNameValue parentCourseGroup;

	public WSNameValue getParentCourseGroup() {
		return parentCourseGroup;
	}

	public void setParentCourseGroup(WSNameValue parentCourseGroup) {
		this.parentCourseGroup = parentCourseGroup;
	}

	/**
	 * parentCG is a separate Boolean with no tie to parentCourseGroup: setting one does not update
	 * the other, and it may be null.
	 */
	private Boolean parentCG;

	public Boolean getParentCG() {
		return parentCG;
	}

	public void setParentCG(Boolean parentCG) {
		this.parentCG = parentCG;
	}
}
