/*
 * Maps each row of the canvasDeenrollment table to a JPA entity keyed by id. Each row holds a
 * Canvas user id, Canvas course and course-section ids, a membership id, a location id and a
 * courseSectionRoleId. Fields are read and written only through plain accessors, with no
 * validation. equals, hashCode and toString each read all seven fields through the getters, so a
 * difference in any column makes two instances unequal.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name="canvasDeenrollment")
public class WSCanvasUserCourseDeenrollmentModel {
	@Id
	private Long id;
	/**
	 * courseSectionRoleId is a String while the other identifiers are Long, so equals matches it
	 * by exact text rather than by number: "07" and "7" differ.
	 */
	private String courseSectionRoleId;
	private Long canvasCourseSectionId;
	private Long canvasUserId;
	/**
	 * membershipId is a nullable Long that equals compares like every other id: null matches only
	 * null.
	 */
	private Long membershipId;
	private Long canvasCourseId;
	private Long locationId;
	
	public Long getId() {
		return id;
	}
	public String getCourseSectionRoleId() {
		return courseSectionRoleId;
	}
	public Long getCanvasCourseSectionId() {
		return canvasCourseSectionId;
	}
	public Long getCanvasUserId() {
		return canvasUserId;
	}
	public Long getMembershipId() {
		return membershipId;
	}
	
	public Long getCanvasCourseId() {
		return canvasCourseId;
	}
	public Long getLocationId() {
		return locationId;
	}
	
	public void setId(Long id) {
		this.id = id;
	}
	public void setCourseSectionRoleId(String courseSectionRoleId) {
		this.courseSectionRoleId = courseSectionRoleId;
	}
	public void setCanvasCourseSectionId(Long canvasCourseSectionId) {
		this.canvasCourseSectionId = canvasCourseSectionId;
	}
	public void setCanvasUserId(Long canvasUserId) {
		this.canvasUserId = canvasUserId;
	}
	public void setMembershipId(Long membershipId) {
		this.membershipId = membershipId;
	}
	
	public void setCanvasCourseId(Long canvasCourseId) {
		this.canvasCourseId = canvasCourseId;
	}
	public void setLocationId(Long locationId) {
		this.locationId = locationId;
	}
	@Override
	public boolean equals(final Object o) {
		// Returns true for the same reference before any field is read.
		if (o == this) return true;
		// instanceof is false for null, so equals(null) returns false rather than throwing.
		if (!(o instanceof WSCanvasUserCourseDeenrollmentModel)) return false;
		final WSCanvasUserCourseDeenrollmentModel other = (WSCanvasUserCourseDeenrollmentModel) o;
		// canEqual on the other object lets a subclass refuse equality, which keeps a.equals(b)
		// and b.equals(a) consistent.
		if (!other.canEqual((Object) this)) return false;
		final Object this$id = this.getId();
		final Object other$id = other.getId();
		// Each test treats two nulls as equal and a null against a value as unequal; the first
		// mismatch returns false.
		if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
		final Object this$canvasCourseSectionId = this.getCanvasCourseSectionId();
		final Object other$canvasCourseSectionId = other.getCanvasCourseSectionId();
		if (this$canvasCourseSectionId == null ? other$canvasCourseSectionId != null : !this$canvasCourseSectionId.equals(other$canvasCourseSectionId)) return false;
		final Object this$canvasUserId = this.getCanvasUserId();
		final Object other$canvasUserId = other.getCanvasUserId();
		if (this$canvasUserId == null ? other$canvasUserId != null : !this$canvasUserId.equals(other$canvasUserId)) return false;
		final Object this$membershipId = this.getMembershipId();
		final Object other$membershipId = other.getMembershipId();
		if (this$membershipId == null ? other$membershipId != null : !this$membershipId.equals(other$membershipId)) return false;
		final Object this$canvasCourseId = this.getCanvasCourseId();
		final Object other$canvasCourseId = other.getCanvasCourseId();
		if (this$canvasCourseId == null ? other$canvasCourseId != null : !this$canvasCourseId.equals(other$canvasCourseId)) return false;
		final Object this$locationId = this.getLocationId();
		final Object other$locationId = other.getLocationId();
		if (this$locationId == null ? other$locationId != null : !this$locationId.equals(other$locationId)) return false;
		// The String role id is checked last, after the six Long fields; the order affects only
		// which mismatch is found first.
		final Object this$courseSectionRoleId = this.getCourseSectionRoleId();
		final Object other$courseSectionRoleId = other.getCourseSectionRoleId();
		if (this$courseSectionRoleId == null ? other$courseSectionRoleId != null : !this$courseSectionRoleId.equals(other$courseSectionRoleId)) return false;
		return true;
	}
	protected boolean canEqual(final Object other) {
		return other instanceof WSCanvasUserCourseDeenrollmentModel;
	}
	@Override
	public int hashCode() {
		// The hash is built as result*59 plus each field's hash, with 43 for null, in the same
		// field order as equals, and overflow wraps.
		final int PRIME = 59;
		int result = 1;
		final Object $id = this.getId();
		// Worked example: id 1, canvasUserId 3 and the rest null give 1*59+1 = 60, then 60*59+43 =
		// 3583 for the null section id, then 3583*59+3 = 211400 for canvasUserId.
		result = result * PRIME + ($id == null ? 43 : $id.hashCode());
		final Object $canvasCourseSectionId = this.getCanvasCourseSectionId();
		result = result * PRIME + ($canvasCourseSectionId == null ? 43 : $canvasCourseSectionId.hashCode());
		final Object $canvasUserId = this.getCanvasUserId();
		result = result * PRIME + ($canvasUserId == null ? 43 : $canvasUserId.hashCode());
		final Object $membershipId = this.getMembershipId();
		result = result * PRIME + ($membershipId == null ? 43 : $membershipId.hashCode());
		final Object $canvasCourseId = this.getCanvasCourseId();
		result = result * PRIME + ($canvasCourseId == null ? 43 : $canvasCourseId.hashCode());
		final Object $locationId = this.getLocationId();
		result = result * PRIME + ($locationId == null ? 43 : $locationId.hashCode());
		final Object $courseSectionRoleId = this.getCourseSectionRoleId();
		// Because every field feeds the hash, changing any one through a setter while the instance
		// sits in a HashSet or HashMap strands it under its old hash.
		result = result * PRIME + ($courseSectionRoleId == null ? 43 : $courseSectionRoleId.hashCode());
		return result;
	}
	@Override
	public String toString() {
		// Prints all seven fields in declaration order; null fields appear as the text null.
		return "WSCanvasUserCourseDeenrollmentModel(id=" + this.getId() + ", courseSectionRoleId=" + this.getCourseSectionRoleId() + ", canvasCourseSectionId=" + this.getCanvasCourseSectionId() + ", canvasUserId=" + this.getCanvasUserId() + ", membershipId=" + this.getMembershipId() + ", canvasCourseId=" + this.getCanvasCourseId() + ", locationId=" + this.getLocationId() + ")";
	}

	
	
	
	
}
