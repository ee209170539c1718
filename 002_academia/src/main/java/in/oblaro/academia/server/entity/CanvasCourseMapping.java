/*
 * Links an academiaCourse to a canvasCourseId, scoped by an AcademyLocation and carrying an
 * optional remark, in canvas_course_mapping. Envers keeps every revision in
 * canvas_course_mapping_history. Both references are eager one-to-one joins, so loading a mapping
 * also loads its course and its location.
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
* @File Name: CanvasCourseMapping.java
* @Class Name : CanvasCourseMapping
* @Description : This table stores Mapping between Academia Course and Canvas Course
*
*/
@Entity
@Audited
@AuditTable("canvas_course_mapping_history")
@Table(name = "canvas_course_mapping")
@SequenceGenerator(name = "generator", sequenceName = "canvas_course_mapping_seq")
public class CanvasCourseMapping extends BaseEntity
{

	private static final long serialVersionUID = 1L;
	/**
	 * canvasCourseId is a plain number with no foreign key, so nothing in this mapping checks that
	 * it refers to an existing course.
	 */
	private Long canvasCourseId;
	private Course academiaCourse;
	private AcademyLocation academyLocation;
	private String remark;
	
	/**
	 * Static helper that returns the fixed serialization version 1; it is not mapped, because
	 * static members are not persisted.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	@OneToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "academiaCourseId")
	public Course getAcademiaCourse() {
		return academiaCourse;
	}
	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}
	@OneToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}
	public void setAcademiaCourse(Course academiaCourse) {
		this.academiaCourse = academiaCourse;
	}
	public Long getCanvasCourseId() {
		return canvasCourseId;
	}
	public void setCanvasCourseId(Long canvasCourseId) {
		this.canvasCourseId = canvasCourseId;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
}
