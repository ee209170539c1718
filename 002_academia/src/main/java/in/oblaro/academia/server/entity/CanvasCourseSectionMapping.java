/*
 * Pairs a CourseVariant with a canvasCourseSectionId and points back to the CanvasCourseMapping of
 * the parent course, scoped by AcademyLocation, in canvas_course_section_mapping with Envers
 * history. All three references are eager one-to-one joins. Loading one row therefore also loads
 * the variant, the location and the course mapping, which in turn eagerly loads its own course and
 * location.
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
* @File Name: CanvasCourseSectionMapping.java
* @Class Name : CanvasCourseSectionMapping
* @Description : This table stores Mapping between Academia CourseVariant & Canvas CourseSection
*
*/
@Entity
@Audited
@AuditTable("canvas_course_section_mapping_history")
@Table(name = "canvas_course_section_mapping")
@SequenceGenerator(name = "generator", sequenceName = "canvas_course_section_mapping_seq")
public class CanvasCourseSectionMapping extends BaseEntity
{

	private static final long serialVersionUID = 1L;
	/**
	 * Stored as a bare number; only canvasCourseMapping ties the row to a course, and nothing in
	 * this class keeps the two consistent.
	 */
	private Long canvasCourseSectionId;
	private CourseVariant courseVariant;
	private CanvasCourseMapping canvasCourseMapping;
	private AcademyLocation academyLocation;
	private String remark;
	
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
	/**
	 * The course mapping is a separate row and must already be saved before this row is flushed,
	 * since no cascade is declared on this link.
	 */
	@OneToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "canvasCourseMappingId")
	public CanvasCourseMapping getCanvasCourseMapping() {
		return canvasCourseMapping;
	}
	public void setCanvasCourseMapping(CanvasCourseMapping canvasCourseMapping) {
		this.canvasCourseMapping = canvasCourseMapping;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	
}
