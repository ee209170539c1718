/*
 * Describes one course filter for homework assignments by course, parent course, component and
 * variant ids plus code strings, as a JAXB root element. Its equals, canEqual and hashCode all use
 * the same six fields, so two distinct filters with equal fields match in hash-based sets and
 * maps; fields inherited from WSBaseEntity take no part.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSHomeWorkAssignmentCourseFilter extends WSBaseEntity {

	private Long courseId;
	private Long parentCourseId;
	private Long courseComponentId;
	private String courseCodeName;
	private Long courseVariantId;
	private String courseVariantCode;
	
	public Long getCourseId() {
		return courseId;
	}
	public Long getParentCourseId() {
		return parentCourseId;
	}
	public Long getCourseComponentId() {
		return courseComponentId;
	}
	public String getCourseCodeName() {
		return courseCodeName;
	}
	public Long getCourseVariantId() {
		return courseVariantId;
	}
	public String getCourseVariantCode() {
		return courseVariantCode;
	}
	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}
	public void setParentCourseId(Long parentCourseId) {
		this.parentCourseId = parentCourseId;
	}
	public void setCourseComponentId(Long courseComponentId) {
		this.courseComponentId = courseComponentId;
	}
	public void setCourseCodeName(String courseCodeName) {
		this.courseCodeName = courseCodeName;
	}
	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}
	public void setCourseVariantCode(String courseVariantCode) {
		this.courseVariantCode = courseVariantCode;
	}
	/**
	 * Compares the six fields one by one, treating two nulls as equal and a null against a value
	 * as unequal; the order of checks does not change the result, only how soon a mismatch
	 * returns.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof WSHomeWorkAssignmentCourseFilter)) return false;
		WSHomeWorkAssignmentCourseFilter other = (WSHomeWorkAssignmentCourseFilter) o;
		// Asks the other object whether it accepts this one, so a subclass that narrows canEqual
		// cannot compare equal to a plain filter in one direction only.
		if (!other.canEqual((Object) this)) return false;
		Object this$courseId = this.getCourseId(), other$courseId = other.getCourseId();
		if (this$courseId == null ? other$courseId != null : !this$courseId.equals(other$courseId)) return false;
		Object this$parentCourseId = this.getParentCourseId(), other$parentCourseId = other.getParentCourseId();
		if (this$parentCourseId == null ? other$parentCourseId != null : !this$parentCourseId.equals(other$parentCourseId)) return false;
		Object this$courseComponentId = this.getCourseComponentId(), other$courseComponentId = other.getCourseComponentId();
		if (this$courseComponentId == null ? other$courseComponentId != null : !this$courseComponentId.equals(other$courseComponentId)) return false;
		Object this$courseVariantId = this.getCourseVariantId(), other$courseVariantId = other.getCourseVariantId();
		if (this$courseVariantId == null ? other$courseVariantId != null : !this$courseVariantId.equals(other$courseVariantId)) return false;
		Object this$courseCodeName = this.getCourseCodeName(), other$courseCodeName = other.getCourseCodeName();
		if (this$courseCodeName == null ? other$courseCodeName != null : !this$courseCodeName.equals(other$courseCodeName)) return false;
		Object this$courseVariantCode = this.getCourseVariantCode(), other$courseVariantCode = other.getCourseVariantCode();
		if (this$courseVariantCode == null ? other$courseVariantCode != null : !this$courseVariantCode.equals(other$courseVariantCode)) return false;
		return true;
	}
	/**
	 * Returns true for this class and any subclass; equals calls it on the other object to keep
	 * the comparison symmetric.
	 */
	protected boolean canEqual(Object other) {
		return other instanceof WSHomeWorkAssignmentCourseFilter;
	}
	/**
	 * Folds the six fields in the same order as equals with multiplier 59, using 43 for a null
	 * field; int arithmetic wraps silently. Example with every field null: 1 becomes 102, 6061,
	 * 357642, 21100921, 1244954382, then 73452308581 wraps to 437864549.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		Object $courseId = this.getCourseId();
		result = result * PRIME + ($courseId == null ? 43 : $courseId.hashCode());
		Object $parentCourseId = this.getParentCourseId();
		result = result * PRIME + ($parentCourseId == null ? 43 : $parentCourseId.hashCode());
		Object $courseComponentId = this.getCourseComponentId();
		result = result * PRIME + ($courseComponentId == null ? 43 : $courseComponentId.hashCode());
		Object $courseVariantId = this.getCourseVariantId();
		result = result * PRIME + ($courseVariantId == null ? 43 : $courseVariantId.hashCode());
		Object $courseCodeName = this.getCourseCodeName();
		result = result * PRIME + ($courseCodeName == null ? 43 : $courseCodeName.hashCode());
		Object $courseVariantCode = this.getCourseVariantCode();
		result = result * PRIME + ($courseVariantCode == null ? 43 : $courseVariantCode.hashCode());
		return result;
	}
	/**
	 * Prints the six fields in declaration order; null fields appear as the text null.
	 */
	@Override
	public String toString() {
		return "WSHomeWorkAssignmentCourseFilter(courseId=" + this.getCourseId() + ", parentCourseId=" + this.getParentCourseId() + ", courseComponentId=" + this.getCourseComponentId() + ", courseCodeName=" + this.getCourseCodeName() + ", courseVariantId=" + this.getCourseVariantId() + ", courseVariantCode=" + this.getCourseVariantCode() + ")";
	}

	
	
}
