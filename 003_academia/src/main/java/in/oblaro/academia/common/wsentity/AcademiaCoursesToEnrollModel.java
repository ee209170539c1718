/*
 * Holds one course entry for enrollment as a mutable bean with 21 nullable fields. It can be
 * filled through the no-argument constructor and setters, through the all-arguments constructor,
 * or through the nested builder. The builder keeps its own copy of every field and hands them to
 * the all-arguments constructor in declaration order when build() runs. Equality and hashing cover
 * all 21 fields, so two instances built from the same values compare equal, and any setter call
 * afterwards changes both results. The nested component list is held by reference in the builder
 * and in the built object, and its elements take part in equals, hashCode and toString.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import lombok.AllArgsConstructor;

/**
 * Produces the public constructor taking all 21 fields in the order they are declared below.
 * build() depends on that order, so moving a field changes which argument lands where. Swapping
 * two fields of the same type, such as courseId and courseGroupId, would still compile but would
 * silently exchange their values.
 */
@AllArgsConstructor // lombok Annotation
public class AcademiaCoursesToEnrollModel {

	/**
	 * Typed as Object, so equals and hashCode on this field depend entirely on the runtime type
	 * stored; two values of different classes with the same content may compare unequal.
	 */
	private Object cannotOptCourse;
	/**
	 * Stored by reference from the setter, the constructor or the builder, so later changes to the
	 * caller's list show through here and alter equals and hashCode results.
	 */
	private List<AcademiaComponentsToEnrollModel> componentList;
	private Object compulsorySet;
	private String courseCode;
	private Long courseGroupId;
	private Long courseId;
	/**
	 * Held as text rather than a boolean, so comparison uses String.equals and different spellings
	 * of the same answer count as different values.
	 */
	private String isEvenPeriod;
	private String courseName;
	private Integer credits;
	private Object mutualExclusionSet;
	private String sectionType;
	/**
	 * Boxed, so it has three states; null is distinct from false in equals and hashes to 43
	 * instead of Boolean's 1237.
	 */
	private Boolean whetherOptional;
	private String enrollmentType;
	private Long periodId;
	private String courseStatus;
	private Long feePlanRuleId;
	private Integer moduleFee;
	private Long studentId;
	private Long previousperiodId;
	private Long examCenterId;
	private Long cerditFeeMappingId;

	/**
	 * Leaves every field null so an instance can be created empty and filled through setters; it
	 * must be declared explicitly because declaring the all-arguments constructor removes Java's
	 * implicit default one.
	 */
	public AcademiaCoursesToEnrollModel() {
		super();
	}

	/**
	 * Returns a fresh builder on each call, with every field null until set; fields never set on
	 * it reach build() as null.
	 */
	public static AcademiaCoursesToEnrollModelBuilder builder() {
		return new AcademiaCoursesToEnrollModelBuilder();
	}

	public Object getCannotOptCourse() {
		return this.cannotOptCourse;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller that adds or removes components
	 * changes this object's state and its hash code.
	 */
	public List<AcademiaComponentsToEnrollModel> getComponentList() {
		return this.componentList;
	}

	public Object getCompulsorySet() {
		return this.compulsorySet;
	}

	public String getCourseCode() {
		return this.courseCode;
	}

	public Long getCourseGroupId() {
		return this.courseGroupId;
	}

	public Long getCourseId() {
		return this.courseId;
	}

	public String getIsEvenPeriod() {
		return this.isEvenPeriod;
	}

	public String getCourseName() {
		return this.courseName;
	}

	public Integer getCredits() {
		return this.credits;
	}

	public Object getMutualExclusionSet() {
		return this.mutualExclusionSet;
	}

	public String getSectionType() {
		return this.sectionType;
	}

	public Boolean getWhetherOptional() {
		return this.whetherOptional;
	}

	public String getEnrollmentType() {
		return this.enrollmentType;
	}

	public Long getPeriodId() {
		return this.periodId;
	}

	public String getCourseStatus() {
		return this.courseStatus;
	}

	public Long getFeePlanRuleId() {
		return this.feePlanRuleId;
	}

	public Integer getModuleFee() {
		return this.moduleFee;
	}

	public Long getStudentId() {
		return this.studentId;
	}

	public Long getPreviousperiodId() {
		return this.previousperiodId;
	}

	public Long getExamCenterId() {
		return this.examCenterId;
	}

	public Long getCerditFeeMappingId() {
		return this.cerditFeeMappingId;
	}

	/**
	 * Setters assign without validation or null checks; changing any field of an instance already
	 * used as a key in a hash-based collection changes its hashCode and can make it unreachable
	 * there.
	 */
	public void setCannotOptCourse(Object cannotOptCourse) {
		this.cannotOptCourse = cannotOptCourse;
	}

	public void setComponentList(List<AcademiaComponentsToEnrollModel> componentList) {
		this.componentList = componentList;
	}

	public void setCompulsorySet(Object compulsorySet) {
		this.compulsorySet = compulsorySet;
	}

	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}

	public void setCourseGroupId(Long courseGroupId) {
		this.courseGroupId = courseGroupId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	public void setIsEvenPeriod(String isEvenPeriod) {
		this.isEvenPeriod = isEvenPeriod;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public void setCredits(Integer credits) {
		this.credits = credits;
	}

	public void setMutualExclusionSet(Object mutualExclusionSet) {
		this.mutualExclusionSet = mutualExclusionSet;
	}

	public void setSectionType(String sectionType) {
		this.sectionType = sectionType;
	}

	public void setWhetherOptional(Boolean whetherOptional) {
		this.whetherOptional = whetherOptional;
	}

	public void setEnrollmentType(String enrollmentType) {
		this.enrollmentType = enrollmentType;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public void setCourseStatus(String courseStatus) {
		this.courseStatus = courseStatus;
	}

	public void setFeePlanRuleId(Long feePlanRuleId) {
		this.feePlanRuleId = feePlanRuleId;
	}

	public void setModuleFee(Integer moduleFee) {
		this.moduleFee = moduleFee;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public void setPreviousperiodId(Long previousperiodId) {
		this.previousperiodId = previousperiodId;
	}

	public void setExamCenterId(Long examCenterId) {
		this.examCenterId = examCenterId;
	}

	public void setCerditFeeMappingId(Long cerditFeeMappingId) {
		this.cerditFeeMappingId = cerditFeeMappingId;
	}

	/**
	 * Compares all 21 fields with null-safe checks and returns false at the first mismatch; the
	 * order in which fields are checked only affects how early it stops, not the result.
	 */
	public boolean equals(final Object o) {
		if (o == this)
			return true;
		// Also rejects null, since instanceof is false for a null reference.
		if (!(o instanceof AcademiaCoursesToEnrollModel))
			return false;
		final AcademiaCoursesToEnrollModel other = (AcademiaCoursesToEnrollModel) o;
		// canEqual lets a subclass that overrides it refuse equality with a plain instance,
		// keeping the comparison symmetric in both directions.
		if (!other.canEqual((Object) this))
			return false;
		final Object this$courseGroupId = this.getCourseGroupId();
		final Object other$courseGroupId = other.getCourseGroupId();
		// Pattern repeated for each field: when this side is null the other must also be null,
		// otherwise the value's own equals decides. Example: both courseGroupId values null
		// passes, 7L against null fails.
		if (this$courseGroupId == null ? other$courseGroupId != null
				: !this$courseGroupId.equals(other$courseGroupId))
			return false;
		final Object this$courseId = this.getCourseId();
		final Object other$courseId = other.getCourseId();
		if (this$courseId == null ? other$courseId != null : !this$courseId.equals(other$courseId))
			return false;
		final Object this$credits = this.getCredits();
		final Object other$credits = other.getCredits();
		if (this$credits == null ? other$credits != null : !this$credits.equals(other$credits))
			return false;
		final Object this$whetherOptional = this.getWhetherOptional();
		final Object other$whetherOptional = other.getWhetherOptional();
		if (this$whetherOptional == null ? other$whetherOptional != null
				: !this$whetherOptional.equals(other$whetherOptional))
			return false;
		final Object this$periodId = this.getPeriodId();
		final Object other$periodId = other.getPeriodId();
		if (this$periodId == null ? other$periodId != null : !this$periodId.equals(other$periodId))
			return false;
		final Object this$feePlanRuleId = this.getFeePlanRuleId();
		final Object other$feePlanRuleId = other.getFeePlanRuleId();
		if (this$feePlanRuleId == null ? other$feePlanRuleId != null
				: !this$feePlanRuleId.equals(other$feePlanRuleId))
			return false;
		final Object this$moduleFee = this.getModuleFee();
		final Object other$moduleFee = other.getModuleFee();
		if (this$moduleFee == null ? other$moduleFee != null : !this$moduleFee.equals(other$moduleFee))
			return false;
		final Object this$studentId = this.getStudentId();
		final Object other$studentId = other.getStudentId();
		if (this$studentId == null ? other$studentId != null : !this$studentId.equals(other$studentId))
			return false;
		final Object this$previousperiodId = this.getPreviousperiodId();
		final Object other$previousperiodId = other.getPreviousperiodId();
		if (this$previousperiodId == null ? other$previousperiodId != null
				: !this$previousperiodId.equals(other$previousperiodId))
			return false;
		final Object this$examCenterId = this.getExamCenterId();
		final Object other$examCenterId = other.getExamCenterId();
		if (this$examCenterId == null ? other$examCenterId != null
				: !this$examCenterId.equals(other$examCenterId))
			return false;
		final Object this$cerditFeeMappingId = this.getCerditFeeMappingId();
		final Object other$cerditFeeMappingId = other.getCerditFeeMappingId();
		if (this$cerditFeeMappingId == null ? other$cerditFeeMappingId != null
				: !this$cerditFeeMappingId.equals(other$cerditFeeMappingId))
			return false;
		final Object this$cannotOptCourse = this.getCannotOptCourse();
		final Object other$cannotOptCourse = other.getCannotOptCourse();
		if (this$cannotOptCourse == null ? other$cannotOptCourse != null
				: !this$cannotOptCourse.equals(other$cannotOptCourse))
			return false;
		final Object this$componentList = this.getComponentList();
		final Object other$componentList = other.getComponentList();
		// Delegates to List.equals, which compares elements pairwise in order, so the same
		// components in a different order are unequal, and each element comparison rests on the
		// component type's own equals.
		if (this$componentList == null ? other$componentList != null
				: !this$componentList.equals(other$componentList))
			return false;
		final Object this$compulsorySet = this.getCompulsorySet();
		final Object other$compulsorySet = other.getCompulsorySet();
		if (this$compulsorySet == null ? other$compulsorySet != null
				: !this$compulsorySet.equals(other$compulsorySet))
			return false;
		final Object this$courseCode = this.getCourseCode();
		final Object other$courseCode = other.getCourseCode();
		if (this$courseCode == null ? other$courseCode != null : !this$courseCode.equals(other$courseCode))
			return false;
		final Object this$isEvenPeriod = this.getIsEvenPeriod();
		final Object other$isEvenPeriod = other.getIsEvenPeriod();
		if (this$isEvenPeriod == null ? other$isEvenPeriod != null
				: !this$isEvenPeriod.equals(other$isEvenPeriod))
			return false;
		final Object this$courseName = this.getCourseName();
		final Object other$courseName = other.getCourseName();
		if (this$courseName == null ? other$courseName != null : !this$courseName.equals(other$courseName))
			return false;
		final Object this$mutualExclusionSet = this.getMutualExclusionSet();
		final Object other$mutualExclusionSet = other.getMutualExclusionSet();
		if (this$mutualExclusionSet == null ? other$mutualExclusionSet != null
				: !this$mutualExclusionSet.equals(other$mutualExclusionSet))
			return false;
		final Object this$sectionType = this.getSectionType();
		final Object other$sectionType = other.getSectionType();
		if (this$sectionType == null ? other$sectionType != null : !this$sectionType.equals(other$sectionType))
			return false;
		final Object this$enrollmentType = this.getEnrollmentType();
		final Object other$enrollmentType = other.getEnrollmentType();
		if (this$enrollmentType == null ? other$enrollmentType != null
				: !this$enrollmentType.equals(other$enrollmentType))
			return false;
		final Object this$courseStatus = this.getCourseStatus();
		final Object other$courseStatus = other.getCourseStatus();
		if (this$courseStatus == null ? other$courseStatus != null
				: !this$courseStatus.equals(other$courseStatus))
			return false;
		// Reached only when all 21 checks pass, so two freshly built instances with every field
		// null are equal.
		return true;
	}

	/**
	 * Overridable hook called from equals; a subclass returning false for plain instances stops a
	 * base object from equaling a subclass object.
	 */
	protected boolean canEqual(final Object other) {
		return other instanceof AcademiaCoursesToEnrollModel;
	}

	/**
	 * Combines the same 21 fields that equals checks, so equal objects always produce equal
	 * hashes. Each step multiplies the running result by 59 and adds the field's hash, or 43 for
	 * null, with int overflow wrapping silently.
	 */
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final Object $courseGroupId = this.getCourseGroupId();
		// Starting from 1, a null courseGroupId gives 1*59+43 = 102; if courseId is then 5L,
		// Long.hashCode gives 5 and the result becomes 102*59+5 = 6023.
		result = result * PRIME + ($courseGroupId == null ? 43 : $courseGroupId.hashCode());
		final Object $courseId = this.getCourseId();
		result = result * PRIME + ($courseId == null ? 43 : $courseId.hashCode());
		final Object $credits = this.getCredits();
		result = result * PRIME + ($credits == null ? 43 : $credits.hashCode());
		final Object $whetherOptional = this.getWhetherOptional();
		// Boolean contributes 1231 for true and 1237 for false, both different from the 43 used
		// for null.
		result = result * PRIME + ($whetherOptional == null ? 43 : $whetherOptional.hashCode());
		final Object $periodId = this.getPeriodId();
		result = result * PRIME + ($periodId == null ? 43 : $periodId.hashCode());
		final Object $feePlanRuleId = this.getFeePlanRuleId();
		result = result * PRIME + ($feePlanRuleId == null ? 43 : $feePlanRuleId.hashCode());
		final Object $moduleFee = this.getModuleFee();
		result = result * PRIME + ($moduleFee == null ? 43 : $moduleFee.hashCode());
		final Object $studentId = this.getStudentId();
		result = result * PRIME + ($studentId == null ? 43 : $studentId.hashCode());
		final Object $previousperiodId = this.getPreviousperiodId();
		result = result * PRIME + ($previousperiodId == null ? 43 : $previousperiodId.hashCode());
		final Object $examCenterId = this.getExamCenterId();
		result = result * PRIME + ($examCenterId == null ? 43 : $examCenterId.hashCode());
		final Object $cerditFeeMappingId = this.getCerditFeeMappingId();
		result = result * PRIME + ($cerditFeeMappingId == null ? 43 : $cerditFeeMappingId.hashCode());
		final Object $cannotOptCourse = this.getCannotOptCourse();
		result = result * PRIME + ($cannotOptCourse == null ? 43 : $cannotOptCourse.hashCode());
		final Object $componentList = this.getComponentList();
		// Hashes the list through List.hashCode, which walks every element, so the cost grows with
		// the number of components.
		result = result * PRIME + ($componentList == null ? 43 : $componentList.hashCode());
		final Object $compulsorySet = this.getCompulsorySet();
		result = result * PRIME + ($compulsorySet == null ? 43 : $compulsorySet.hashCode());
		final Object $courseCode = this.getCourseCode();
		result = result * PRIME + ($courseCode == null ? 43 : $courseCode.hashCode());
		final Object $isEvenPeriod = this.getIsEvenPeriod();
		result = result * PRIME + ($isEvenPeriod == null ? 43 : $isEvenPeriod.hashCode());
		final Object $courseName = this.getCourseName();
		result = result * PRIME + ($courseName == null ? 43 : $courseName.hashCode());
		final Object $mutualExclusionSet = this.getMutualExclusionSet();
		result = result * PRIME + ($mutualExclusionSet == null ? 43 : $mutualExclusionSet.hashCode());
		final Object $sectionType = this.getSectionType();
		result = result * PRIME + ($sectionType == null ? 43 : $sectionType.hashCode());
		final Object $enrollmentType = this.getEnrollmentType();
		result = result * PRIME + ($enrollmentType == null ? 43 : $enrollmentType.hashCode());
		final Object $courseStatus = this.getCourseStatus();
		result = result * PRIME + ($courseStatus == null ? 43 : $courseStatus.hashCode());
		return result;
	}

	/**
	 * Prints every field in declaration order through the getters, including the nested list,
	 * whose elements appear through their own toString; null fields print as the text null.
	 */
	public String toString() {
		return "AcademiaCoursesToEnrollModel(cannotOptCourse=" + this.getCannotOptCourse() + ", componentList="
				+ this.getComponentList() + ", compulsorySet=" + this.getCompulsorySet() + ", courseCode="
				+ this.getCourseCode() + ", courseGroupId=" + this.getCourseGroupId() + ", courseId="
				+ this.getCourseId() + ", isEvenPeriod=" + this.getIsEvenPeriod() + ", courseName="
				+ this.getCourseName() + ", credits=" + this.getCredits() + ", mutualExclusionSet="
				+ this.getMutualExclusionSet() + ", sectionType=" + this.getSectionType() + ", whetherOptional="
				+ this.getWhetherOptional() + ", enrollmentType=" + this.getEnrollmentType() + ", periodId="
				+ this.getPeriodId() + ", courseStatus=" + this.getCourseStatus() + ", feePlanRuleId="
				+ this.getFeePlanRuleId() + ", moduleFee=" + this.getModuleFee() + ", studentId=" + this.getStudentId()
				+ ", previousperiodId=" + this.getPreviousperiodId() + ", examCenterId=" + this.getExamCenterId()
				+ ", cerditFeeMappingId=" + this.getCerditFeeMappingId() + ")";
	}

	/**
	 * Accumulates values in a parallel set of fields, each defaulting to null, and copies them
	 * into a new model only when build() is called; the builder keeps its own state afterwards.
	 */
	public static class AcademiaCoursesToEnrollModelBuilder {
		private Object cannotOptCourse;
		private List<AcademiaComponentsToEnrollModel> componentList;
		private Object compulsorySet;
		private String courseCode;
		private Long courseGroupId;
		private Long courseId;
		private String isEvenPeriod;
		private String courseName;
		private Integer credits;
		private Object mutualExclusionSet;
		private String sectionType;
		private Boolean whetherOptional;
		private String enrollmentType;
		private Long periodId;
		private String courseStatus;
		private Long feePlanRuleId;
		private Integer moduleFee;
		private Long studentId;
		private Long previousperiodId;
		private Long examCenterId;
		private Long cerditFeeMappingId;

		/**
		 * Package-private, so code outside this package obtains a builder through the static
		 * builder() method.
		 */
		AcademiaCoursesToEnrollModelBuilder() {
		}

		/**
		 * Each of these methods stores its value and returns the same builder for chaining;
		 * calling one twice keeps only the last value.
		 */
		public AcademiaCoursesToEnrollModelBuilder cannotOptCourse(final Object cannotOptCourse) {
			this.cannotOptCourse = cannotOptCourse;
			return this;
		}

		public AcademiaCoursesToEnrollModelBuilder componentList(
				final List<AcademiaComponentsToEnrollModel> componentList) {
			// Keeps the caller's list reference, so every model built from this builder shares
			// that one list.
			this.componentList = componentList;
			return this;
		}

		public AcademiaCoursesToEnrollModelBuilder compulsorySet(final Object compulsorySet) {
			this.compulsorySet = compulsorySet;
			return this;
		}

		public AcademiaCoursesToEnrollModelBuilder courseCode(final String courseCode) {
			this.courseCode = courseCode;
			return this;
		}

		public AcademiaCoursesToEnrollModelBuilder courseGroupId(final Long courseGroupId) {
			this.courseGroupId = courseGroupId;
			return this;
		}

		public AcademiaCoursesToEnrollModelBuilder courseId(final Long courseId) {
			this.courseId = courseId;
			return this;
		}

		public AcademiaCoursesToEnrollModelBuilder isEvenPeriod(final String isEvenPeriod) {
			this.isEvenPeriod = isEvenPeriod;
			return this;
		}

		public AcademiaCoursesToEnrollModelBuilder courseName(final String courseName) {
			this.courseName = courseName;
			return this;
		}

		public AcademiaCoursesToEnrollModelBuilder credits(final Integer credits) {
			this.credits = credits;
			return this;
		}

		public AcademiaCoursesToEnrollModelBuilder mutualExclusionSet(final Object mutualExclusionSet) {
			this.mutualExclusionSet = mutualExclusionSet;
			return this;
		}

		public AcademiaCoursesToEnrollModelBuilder sectionType(final String sectionType) {
			this.sectionType = sectionType;
			return this;
		}

		public AcademiaCoursesToEnrollModelBuilder whetherOptional(final Boolean whetherOptional) {
			this.whetherOptional = whetherOptional;
			return this;
		}

		public AcademiaCoursesToEnrollModelBuilder enrollmentType(final String enrollmentType) {
			this.enrollmentType = enrollmentType;
			return this;
		}

		public AcademiaCoursesToEnrollModelBuilder periodId(final Long periodId) {
			this.periodId = periodId;
			return this;
		}

		public AcademiaCoursesToEnrollModelBuilder courseStatus(final String courseStatus) {
			this.courseStatus = courseStatus;
			return this;
		}

		public AcademiaCoursesToEnrollModelBuilder feePlanRuleId(final Long feePlanRuleId) {
			this.feePlanRuleId = feePlanRuleId;
			return this;
		}

		public AcademiaCoursesToEnrollModelBuilder moduleFee(final Integer moduleFee) {
			this.moduleFee = moduleFee;
			return this;
		}

		public AcademiaCoursesToEnrollModelBuilder studentId(final Long studentId) {
			this.studentId = studentId;
			return this;
		}

		public AcademiaCoursesToEnrollModelBuilder previousperiodId(final Long previousperiodId) {
			this.previousperiodId = previousperiodId;
			return this;
		}

		public AcademiaCoursesToEnrollModelBuilder examCenterId(final Long examCenterId) {
			this.examCenterId = examCenterId;
			return this;
		}

		public AcademiaCoursesToEnrollModelBuilder cerditFeeMappingId(final Long cerditFeeMappingId) {
			this.cerditFeeMappingId = cerditFeeMappingId;
			return this;
		}

		/**
		 * Passes the fields in declaration order to the all-arguments constructor. It may be
		 * called repeatedly, each time producing a separate model with the same values, and it
		 * never checks that any field was set.
		 */
		public AcademiaCoursesToEnrollModel build() {
			return new AcademiaCoursesToEnrollModel(this.cannotOptCourse, this.componentList, this.compulsorySet,
					this.courseCode, this.courseGroupId, this.courseId, this.isEvenPeriod, this.courseName,
					this.credits, this.mutualExclusionSet, this.sectionType, this.whetherOptional, this.enrollmentType,
					this.periodId, this.courseStatus, this.feePlanRuleId, this.moduleFee, this.studentId,
					this.previousperiodId, this.examCenterId, this.cerditFeeMappingId);
		}

		/**
		 * Reads the builder's own fields directly, so it shows the values gathered so far, before
		 * build() is called.
		 */
		public String toString() {
			return "AcademiaCoursesToEnrollModel.AcademiaCoursesToEnrollModelBuilder(cannotOptCourse="
					+ this.cannotOptCourse + ", componentList=" + this.componentList + ", compulsorySet="
					+ this.compulsorySet + ", courseCode=" + this.courseCode + ", courseGroupId=" + this.courseGroupId
					+ ", courseId=" + this.courseId + ", isEvenPeriod=" + this.isEvenPeriod + ", courseName="
					+ this.courseName + ", credits=" + this.credits + ", mutualExclusionSet=" + this.mutualExclusionSet
					+ ", sectionType=" + this.sectionType + ", whetherOptional=" + this.whetherOptional
					+ ", enrollmentType=" + this.enrollmentType + ", periodId=" + this.periodId + ", courseStatus="
					+ this.courseStatus + ", feePlanRuleId=" + this.feePlanRuleId + ", moduleFee=" + this.moduleFee
					+ ", studentId=" + this.studentId + ", previousperiodId=" + this.previousperiodId
					+ ", examCenterId=" + this.examCenterId + ", cerditFeeMappingId=" + this.cerditFeeMappingId + ")";
		}
	}
}
