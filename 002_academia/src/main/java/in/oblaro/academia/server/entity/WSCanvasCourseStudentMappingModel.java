/*
 * Maps each row of the fatchCourseStMappingCanvas table to a JPA entity keyed by id. Each row
 * links a student, by numeric id and by code, and an admission, also by id and by code, to a
 * period, a course variant, a location, a Canvas user id and a Canvas course-section id. Setters
 * store values as given and getters return them unchanged. equals and hashCode read every field
 * through the getters, so equality and hashing depend on all ten columns together rather than on
 * the id alone.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name="fatchCourseStMappingCanvas")
public class WSCanvasCourseStudentMappingModel {
	@Id
	private Long id;
	/**
	 * studentId and studentCode are held side by side with nothing here tying one to the other,
	 * and equals requires each to match on its own; the admission id and code below work the same
	 * way.
	 */
	private Long studentId;
	private String studentCode;
    private Long admissionId;
    private String admissionCode;
    private Long periodId;
    private Long courseVariantsId;
    private Long canvasUserId;
    /**
     * Like the other identifiers, this is a nullable Long, and a null here is treated as a value
     * that equals only another null.
     */
    private Long canvasCourseSectionId;
    private Long locationId;
	public Long getId() {
		return id;
	}
	public Long getStudentId() {
		return studentId;
	}
	public String getStudentCode() {
		return studentCode;
	}
	public Long getAdmissionId() {
		return admissionId;
	}
	public String getAdmissionCode() {
		return admissionCode;
	}
	public Long getPeriodId() {
		return periodId;
	}
	public Long getCourseVariantsId() {
		return courseVariantsId;
	}
	public Long getCanvasUserId() {
		return canvasUserId;
	}
	public Long getCanvasCourseSectionId() {
		return canvasCourseSectionId;
	}
	public Long getLocationId() {
		return locationId;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}
	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}
	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}
	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
	}
	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}
	public void setCourseVariantsId(Long courseVariantsId) {
		this.courseVariantsId = courseVariantsId;
	}
	public void setCanvasUserId(Long canvasUserId) {
		this.canvasUserId = canvasUserId;
	}
	public void setCanvasCourseSectionId(Long canvasCourseSectionId) {
		this.canvasCourseSectionId = canvasCourseSectionId;
	}
	public void setLocationId(Long locationId) {
		this.locationId = locationId;
	}
	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		// The instanceof test also makes equals(null) return false.
		if (!(o instanceof WSCanvasCourseStudentMappingModel)) return false;
		final WSCanvasCourseStudentMappingModel other = (WSCanvasCourseStudentMappingModel) o;
		// canEqual lets a subclass decline equality, which keeps the relation symmetric across the
		// type hierarchy.
		if (!other.canEqual((Object) this)) return false;
		final Object this$id = this.getId();
		final Object other$id = other.getId();
		// Null-safe field test: null matches only null, and otherwise Long.equals decides. The
		// method stops at the first field that differs.
		if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
		final Object this$studentId = this.getStudentId();
		final Object other$studentId = other.getStudentId();
		if (this$studentId == null ? other$studentId != null : !this$studentId.equals(other$studentId)) return false;
		final Object this$admissionId = this.getAdmissionId();
		final Object other$admissionId = other.getAdmissionId();
		if (this$admissionId == null ? other$admissionId != null : !this$admissionId.equals(other$admissionId)) return false;
		final Object this$periodId = this.getPeriodId();
		final Object other$periodId = other.getPeriodId();
		if (this$periodId == null ? other$periodId != null : !this$periodId.equals(other$periodId)) return false;
		final Object this$courseVariantsId = this.getCourseVariantsId();
		final Object other$courseVariantsId = other.getCourseVariantsId();
		if (this$courseVariantsId == null ? other$courseVariantsId != null : !this$courseVariantsId.equals(other$courseVariantsId)) return false;
		final Object this$canvasUserId = this.getCanvasUserId();
		final Object other$canvasUserId = other.getCanvasUserId();
		if (this$canvasUserId == null ? other$canvasUserId != null : !this$canvasUserId.equals(other$canvasUserId)) return false;
		final Object this$canvasCourseSectionId = this.getCanvasCourseSectionId();
		final Object other$canvasCourseSectionId = other.getCanvasCourseSectionId();
		if (this$canvasCourseSectionId == null ? other$canvasCourseSectionId != null : !this$canvasCourseSectionId.equals(other$canvasCourseSectionId)) return false;
		final Object this$locationId = this.getLocationId();
		final Object other$locationId = other.getLocationId();
		if (this$locationId == null ? other$locationId != null : !this$locationId.equals(other$locationId)) return false;
		// The two String codes are compared last, after all the Long fields. String.equals is
		// case-sensitive, so codes that differ only in letter case are unequal.
		final Object this$studentCode = this.getStudentCode();
		final Object other$studentCode = other.getStudentCode();
		if (this$studentCode == null ? other$studentCode != null : !this$studentCode.equals(other$studentCode)) return false;
		final Object this$admissionCode = this.getAdmissionCode();
		final Object other$admissionCode = other.getAdmissionCode();
		if (this$admissionCode == null ? other$admissionCode != null : !this$admissionCode.equals(other$admissionCode)) return false;
		return true;
	}
	protected boolean canEqual(final Object other) {
		return other instanceof WSCanvasCourseStudentMappingModel;
	}
	@Override
	public int hashCode() {
		// The hash is built as result*59 plus each field's hash, with 43 for a null field. Fields
		// are taken in the same order as in equals, and overflow wraps silently.
		final int PRIME = 59;
		int result = 1;
		final Object $id = this.getId();
		// Worked example: id 2, studentId 10 and everything else null give 1*59+2 = 61, then
		// 61*59+10 = 3609, then 3609*59+43 = 212974 after the null admissionId, and so on through
		// the remaining fields.
		result = result * PRIME + ($id == null ? 43 : $id.hashCode());
		final Object $studentId = this.getStudentId();
		result = result * PRIME + ($studentId == null ? 43 : $studentId.hashCode());
		final Object $admissionId = this.getAdmissionId();
		result = result * PRIME + ($admissionId == null ? 43 : $admissionId.hashCode());
		final Object $periodId = this.getPeriodId();
		result = result * PRIME + ($periodId == null ? 43 : $periodId.hashCode());
		final Object $courseVariantsId = this.getCourseVariantsId();
		result = result * PRIME + ($courseVariantsId == null ? 43 : $courseVariantsId.hashCode());
		final Object $canvasUserId = this.getCanvasUserId();
		result = result * PRIME + ($canvasUserId == null ? 43 : $canvasUserId.hashCode());
		final Object $canvasCourseSectionId = this.getCanvasCourseSectionId();
		result = result * PRIME + ($canvasCourseSectionId == null ? 43 : $canvasCourseSectionId.hashCode());
		final Object $locationId = this.getLocationId();
		result = result * PRIME + ($locationId == null ? 43 : $locationId.hashCode());
		final Object $studentCode = this.getStudentCode();
		result = result * PRIME + ($studentCode == null ? 43 : $studentCode.hashCode());
		final Object $admissionCode = this.getAdmissionCode();
		// Every column contributes here, so setting any field after the instance has been put in a
		// hash-based collection leaves it filed under the old hash.
		result = result * PRIME + ($admissionCode == null ? 43 : $admissionCode.hashCode());
		return result;
	}
	@Override
	public String toString() {
		// Prints all ten fields in declaration order, both codes included, with null fields shown
		// as null.
		return "WSCanvasCourseStudentMappingModel(id=" + this.getId() + ", studentId=" + this.getStudentId() + ", studentCode=" + this.getStudentCode() + ", admissionId=" + this.getAdmissionId() + ", admissionCode=" + this.getAdmissionCode() + ", periodId=" + this.getPeriodId() + ", courseVariantsId=" + this.getCourseVariantsId() + ", canvasUserId=" + this.getCanvasUserId() + ", canvasCourseSectionId=" + this.getCanvasCourseSectionId() + ", locationId=" + this.getLocationId() + ")";
	}
	
	
	
	
	
	
	
	
}
