/*
 * Maps each row of the fatchCourseSecToBePushInCanvas table to a JPA entity keyed by id. Each row
 * pairs local course, course-variant and location identifiers with Canvas course, section and
 * mapping identifiers, plus a program period held as two strings. Getters and setters pass values
 * through with no checks or conversion. equals, hashCode and toString all go through the getters
 * and cover every field, so two instances are equal only when the id and all eight other columns
 * match, nulls included.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name="fatchCourseSecToBePushInCanvas")
public class WSCanvasCourseSectionModel {
	/**
	 * The annotation sits on a field, so the JPA provider uses field access for the whole entity
	 * and loads columns straight into the fields rather than through the setters below.
	 */
	@Id
	private Long id;
	private String courseVariantCode;
    private Long courseId;
    private Long locationId;
    private Long canvasCourseId;
    private Long canvasCourseSectionId;
    /**
     * The period bounds are kept as raw text; nothing here parses or validates them, so equals
     * treats two spellings of the same date as different values.
     */
    private String programPeriodStart;
    private String programPeriodEnd;
    private Long canvasCourseMappingId;
    public Long getId() {
		return id;
	}
	public String getCourseVariantCode() {
		return courseVariantCode;
	}
	public Long getCourseId() {
		return courseId;
	}
	public Long getLocationId() {
		return locationId;
	}
	public Long getCanvasCourseId() {
		return canvasCourseId;
	}
	public Long getCanvasCourseSectionId() {
		return canvasCourseSectionId;
	}
	public String getProgramPeriodStart() {
		return programPeriodStart;
	}
	public String getProgramPeriodEnd() {
		return programPeriodEnd;
	}
	public Long getCanvasCourseMappingId() {
		return canvasCourseMappingId;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setCourseVariantCode(String courseVariantCode) {
		this.courseVariantCode = courseVariantCode;
	}
	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}
	public void setLocationId(Long locationId) {
		this.locationId = locationId;
	}
	public void setCanvasCourseId(Long canvasCourseId) {
		this.canvasCourseId = canvasCourseId;
	}
	public void setCanvasCourseSectionId(Long canvasCourseSectionId) {
		this.canvasCourseSectionId = canvasCourseSectionId;
	}
	public void setProgramPeriodStart(String programPeriodStart) {
		this.programPeriodStart = programPeriodStart;
	}
	public void setProgramPeriodEnd(String programPeriodEnd) {
		this.programPeriodEnd = programPeriodEnd;
	}
	public void setCanvasCourseMappingId(Long canvasCourseMappingId) {
		this.canvasCourseMappingId = canvasCourseMappingId;
	}
	@Override
	public boolean equals(final Object o) {
		// A check for the same reference returns true before any field is read.
		if (o == this) return true;
		// instanceof is also false for null, so equals(null) returns false rather than throwing.
		if (!(o instanceof WSCanvasCourseSectionModel)) return false;
		final WSCanvasCourseSectionModel other = (WSCanvasCourseSectionModel) o;
		// Asks the other object whether it accepts this type; a subclass that overrides canEqual
		// can refuse, which keeps a.equals(b) and b.equals(a) in agreement.
		if (!other.canEqual((Object) this)) return false;
		final Object this$id = this.getId();
		final Object other$id = other.getId();
		// Each field test treats two nulls as equal and a null against a value as unequal, and
		// otherwise defers to Long or String equals; the first mismatch returns false.
		if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
		final Object this$courseId = this.getCourseId();
		final Object other$courseId = other.getCourseId();
		if (this$courseId == null ? other$courseId != null : !this$courseId.equals(other$courseId)) return false;
		final Object this$locationId = this.getLocationId();
		final Object other$locationId = other.getLocationId();
		if (this$locationId == null ? other$locationId != null : !this$locationId.equals(other$locationId)) return false;
		final Object this$canvasCourseId = this.getCanvasCourseId();
		final Object other$canvasCourseId = other.getCanvasCourseId();
		if (this$canvasCourseId == null ? other$canvasCourseId != null : !this$canvasCourseId.equals(other$canvasCourseId)) return false;
		final Object this$canvasCourseSectionId = this.getCanvasCourseSectionId();
		final Object other$canvasCourseSectionId = other.getCanvasCourseSectionId();
		if (this$canvasCourseSectionId == null ? other$canvasCourseSectionId != null : !this$canvasCourseSectionId.equals(other$canvasCourseSectionId)) return false;
		final Object this$canvasCourseMappingId = this.getCanvasCourseMappingId();
		final Object other$canvasCourseMappingId = other.getCanvasCourseMappingId();
		if (this$canvasCourseMappingId == null ? other$canvasCourseMappingId != null : !this$canvasCourseMappingId.equals(other$canvasCourseMappingId)) return false;
		// The String columns are checked after the Long ones; the order only decides which
		// mismatch is found first, not the outcome.
		final Object this$courseVariantCode = this.getCourseVariantCode();
		final Object other$courseVariantCode = other.getCourseVariantCode();
		if (this$courseVariantCode == null ? other$courseVariantCode != null : !this$courseVariantCode.equals(other$courseVariantCode)) return false;
		final Object this$programPeriodStart = this.getProgramPeriodStart();
		final Object other$programPeriodStart = other.getProgramPeriodStart();
		if (this$programPeriodStart == null ? other$programPeriodStart != null : !this$programPeriodStart.equals(other$programPeriodStart)) return false;
		final Object this$programPeriodEnd = this.getProgramPeriodEnd();
		final Object other$programPeriodEnd = other.getProgramPeriodEnd();
		if (this$programPeriodEnd == null ? other$programPeriodEnd != null : !this$programPeriodEnd.equals(other$programPeriodEnd)) return false;
		return true;
	}
	protected boolean canEqual(final Object other) {
		return other instanceof WSCanvasCourseSectionModel;
	}
	@Override
	public int hashCode() {
		// Each field is folded in as result * 59 + fieldHash, with 43 used for a null field so
		// that nulls still shift the result; int overflow simply wraps around.
		final int PRIME = 59;
		int result = 1;
		final Object $id = this.getId();
		// Worked example: id 7 with every other field null gives 1*59+7 = 66, then 66*59+43 = 3937
		// after the null courseId. Equal instances get equal hashes because the same fields feed
		// both methods.
		result = result * PRIME + ($id == null ? 43 : $id.hashCode());
		final Object $courseId = this.getCourseId();
		result = result * PRIME + ($courseId == null ? 43 : $courseId.hashCode());
		final Object $locationId = this.getLocationId();
		result = result * PRIME + ($locationId == null ? 43 : $locationId.hashCode());
		final Object $canvasCourseId = this.getCanvasCourseId();
		result = result * PRIME + ($canvasCourseId == null ? 43 : $canvasCourseId.hashCode());
		final Object $canvasCourseSectionId = this.getCanvasCourseSectionId();
		result = result * PRIME + ($canvasCourseSectionId == null ? 43 : $canvasCourseSectionId.hashCode());
		final Object $canvasCourseMappingId = this.getCanvasCourseMappingId();
		// Every field feeds the hash, so a setter call on an instance already held in a HashSet or
		// HashMap leaves it filed under its old hash.
		result = result * PRIME + ($canvasCourseMappingId == null ? 43 : $canvasCourseMappingId.hashCode());
		final Object $courseVariantCode = this.getCourseVariantCode();
		result = result * PRIME + ($courseVariantCode == null ? 43 : $courseVariantCode.hashCode());
		final Object $programPeriodStart = this.getProgramPeriodStart();
		result = result * PRIME + ($programPeriodStart == null ? 43 : $programPeriodStart.hashCode());
		final Object $programPeriodEnd = this.getProgramPeriodEnd();
		result = result * PRIME + ($programPeriodEnd == null ? 43 : $programPeriodEnd.hashCode());
		return result;
	}
	@Override
	public String toString() {
		// Prints all nine fields in declaration order; a null field prints as the text null.
		return "WSCanvasCourseSectionModel(id=" + this.getId() + ", courseVariantCode=" + this.getCourseVariantCode() + ", courseId=" + this.getCourseId() + ", locationId=" + this.getLocationId() + ", canvasCourseId=" + this.getCanvasCourseId() + ", canvasCourseSectionId=" + this.getCanvasCourseSectionId() + ", programPeriodStart=" + this.getProgramPeriodStart() + ", programPeriodEnd=" + this.getProgramPeriodEnd() + ", canvasCourseMappingId=" + this.getCanvasCourseMappingId() + ")";
	}
	
	
	
	
}
