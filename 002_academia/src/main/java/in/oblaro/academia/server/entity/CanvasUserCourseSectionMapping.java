/*
 * Records one membership in canvas_user_course_section_mapping, with Envers history. Each row
 * holds a User (kept in academiaUserId) enrolled in a canvasCourseSectionId with a
 * courseSectionRoleId, together with its CourseVariant and AcademyLocation. The user, the variant
 * and the location are eager one-to-one joins. membershipId, canvasUserId and
 * canvasCourseSectionId are stored as plain numbers with no foreign keys.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
* @Package Name: in.oblaro.academia.server.entity
* @File Name: CanvasUserCourseSectionMapping.java
* @Class Name : CanvasUserCourseSectionMapping
* @Description : This table stores Mapping between Academia User & Canvas User and also Mapping between Academia CourseVariant & Canvas CourseSection
*
*/
@Entity
@Audited
@AuditTable("canvas_user_course_section_mapping_history")
@Table(name = "canvas_user_course_section_mapping")
@SequenceGenerator(name = "generator", sequenceName = "canvas_user_course_section_mapping_seq")
public class CanvasUserCourseSectionMapping extends BaseEntity
{

	private static final long serialVersionUID = 1L;
	/**
	 * membershipId is a plain number with no link to any other table in this mapping.
	 */
	private Long membershipId;
	private Long canvasUserId;
	/**
	 * This field holds a whole User entity, not an id; the academiaUserId column carries the key.
	 */
	private User academiaUserId;
	private Long canvasCourseSectionId;
	private CourseVariant courseVariant;
	/**
	 * The role id is stored as text, unlike the numeric ids beside it, so it is compared as a
	 * string.
	 */
	private String courseSectionRoleId;
	private AcademyLocation academyLocation;
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	@OneToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}
	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}
	public Long getCanvasCourseSectionId() {
		return canvasCourseSectionId;
	}
	public void setCanvasCourseSectionId(Long canvasCourseSectionId) {
		this.canvasCourseSectionId = canvasCourseSectionId;
	}
	@OneToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "academiaCourseVariantId")
	public CourseVariant getCourseVariant() {
		return courseVariant;
	}
	public void setCourseVariant(CourseVariant courseVariant) {
		this.courseVariant = courseVariant;
	}
	public Long getMembershipId() {
		return membershipId;
	}
	public void setMembershipId(Long membershipId) {
		this.membershipId = membershipId;
	}
	public Long getCanvasUserId() {
		return canvasUserId;
	}
	public void setCanvasUserId(Long canvasUserId) {
		this.canvasUserId = canvasUserId;
	}
	/**
	 * Because of the eager joins, listing many memberships also pulls each user, location and
	 * variant, either in the same query or in follow-up selects.
	 */
	@OneToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "academiaUserId")
	public User getAcademiaUserId() {
		return academiaUserId;
	}
	public void setAcademiaUserId(User academiaUserId) {
		this.academiaUserId = academiaUserId;
	}
	public String getCourseSectionRoleId() {
		return courseSectionRoleId;
	}
	public void setCourseSectionRoleId(String courseSectionRoleId) {
		this.courseSectionRoleId = courseSectionRoleId;
	}
	
}
