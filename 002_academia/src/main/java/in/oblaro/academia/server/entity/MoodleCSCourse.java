/*
 * Maps each row of cs_courses as a read-only flat record. It combines course, section and course
 * variant details with their Moodle ids, last-update dates and an academy location id. Hibernate
 * treats the entity as immutable, so changes made through the setters on a loaded instance are not
 * written back on flush. The class is neither audited nor tied to a sequence, and each field is a
 * plain value rather than a relation.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Immutable;

@Entity
@Immutable
@Table(name = "cs_courses")
public class MoodleCSCourse {

	private Long course_parent_id;
	private Long course_id;
	private String course_code;
	private String course_name;
	private Date course_lastupdate;
	private Long course_moodle_id;
	private Long section_id;
	private String section_code;
	private Date section_lastupdate;
	private Long course_variant_id;
	private String course_variant_name;
	private Date course_variant_lastupdate;
	private Long course_variant_moodle_id;
	private Long academy_location_id;
	

	@Id
	public Long getCourse_variant_id() {
		return course_variant_id;
	}

	public Long getCourse_parent_id() {
		return course_parent_id;
	}

	public void setCourse_parent_id(Long course_parent_id) {
		this.course_parent_id = course_parent_id;
	}

	public Long getCourse_id() {
		return course_id;
	}

	public void setCourse_id(Long course_id) {
		this.course_id = course_id;
	}

	public String getCourse_code() {
		return course_code;
	}

	public void setCourse_code(String course_code) {
		this.course_code = course_code;
	}

	public String getCourse_name() {
		return course_name;
	}

	public void setCourse_name(String course_name) {
		this.course_name = course_name;
	}

	public Date getCourse_lastupdate() {
		return course_lastupdate;
	}

	public void setCourse_lastupdate(Date course_lastupdate) {
		this.course_lastupdate = course_lastupdate;
	}

	public Long getCourse_moodle_id() {
		return course_moodle_id;
	}

	public void setCourse_moodle_id(Long course_moodle_id) {
		this.course_moodle_id = course_moodle_id;
	}

	public Long getSection_id() {
		return section_id;
	}

	public void setSection_id(Long section_id) {
		this.section_id = section_id;
	}

	public String getSection_code() {
		return section_code;
	}

	public void setSection_code(String section_code) {
		this.section_code = section_code;
	}

	public Date getSection_lastupdate() {
		return section_lastupdate;
	}

	public void setSection_lastupdate(Date section_lastupdate) {
		this.section_lastupdate = section_lastupdate;
	}

	/**
	 * The id setter sits apart from its getter; Hibernate pairs them by property name, not by
	 * position.
	 */
	public void setCourse_variant_id(Long course_variant_id) {
		this.course_variant_id = course_variant_id;
	}

	public String getCourse_variant_name() {
		return course_variant_name;
	}

	public void setCourse_variant_name(String course_variant_name) {
		this.course_variant_name = course_variant_name;
	}

	public Date getCourse_variant_lastupdate() {
		return course_variant_lastupdate;
	}

	public void setCourse_variant_lastupdate(Date course_variant_lastupdate) {
		this.course_variant_lastupdate = course_variant_lastupdate;
	}

	public Long getCourse_variant_moodle_id() {
		return course_variant_moodle_id;
	}

	public void setCourse_variant_moodle_id(Long course_variant_moodle_id) {
		this.course_variant_moodle_id = course_variant_moodle_id;
	}

	public Long getAcademy_location_id() {
		return academy_location_id;
	}

	public void setAcademy_location_id(Long academy_location_id) {
		this.academy_location_id = academy_location_id;
	}

}
