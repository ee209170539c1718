/*
 * Holds one flattened row describing a course variant together with the program, batch, period and
 * course above it, as plain mutable fields with getters and setters and no behaviour of its own.
 * Each of the five levels carries the same shape of data: a local id, a name, a last-update time,
 * a Moodle id, the Moodle id of its parent and a Moodle path; programs and courses also carry a
 * code. Nothing ties the levels together except that they sit in the same object, so callers fill
 * and read whichever fields they need in any order.
 */
package in.oblaro.academia.server.entity;

import java.math.BigInteger;
import java.util.Date;

/**
 * Bean property names taken from these accessors keep the underscores, so getProg_id and
 * setProg_id form the property prog_id, not progId.
 */
public class ProgramBatchPeriodCourseVariant {
	
	/**
	 * All ids are BigInteger objects rather than primitive longs, so an unset id stays null
	 * instead of defaulting to zero, and values wider than 64 bits still fit.
	 */
	private BigInteger academy_location_id;
	private BigInteger prog_id;
	private String prog_code;
	private String prog_name;
	/**
	 * Date is mutable and the getters hand back the stored reference itself, so a caller that
	 * changes a returned Date changes this object's value too.
	 */
	private Date prog_lastupdate;
	/**
	 * The program's own Moodle id, the Moodle id it sits under, and its path string; the batch,
	 * period, course and variant groups below repeat this trio.
	 */
	private BigInteger prog_moodleid;
	private BigInteger prog_parent_moodleid;
	private String prog_moodle_path;
	
	/**
	 * The batch, period and course-variant groups have no code field, unlike the program and
	 * course groups.
	 */
	private BigInteger batch_id;
	private String batch_name;
	private Date batch_lastupdate;
	private BigInteger batch_moodleid;
	private BigInteger batch_parent_moodleid;
	private String batch_moodle_path;
	
	private BigInteger period_id;
	private String period_name;
	private Date period_lastupdate;
	private BigInteger period_moodleid;
	private BigInteger period_parent_moodleid;
	private String period_moodle_path;
	
	private BigInteger course_id;
	private String course_code;
	private String course_name;
	private Date course_lastupdate;
	private BigInteger course_moodleid;
	private BigInteger course_parent_moodleid;
	private String course_moodle_path;
	
	private BigInteger course_variant_id;
	/**
	 * section_id has no level prefix and sits inside the course-variant group; its only getter and
	 * setter are near the end of the class.
	 */
	private BigInteger section_id;
	private String course_variant_name;
	private Date course_variant_lastupdate;
	private BigInteger course_variant_moodleid;
	private BigInteger course_variant_parent_moodleid;
	/**
	 * This field and its accessors use the short prefix course_var, while every other variant
	 * member spells out course_variant.
	 */
	private String course_var_moodle_path;

	
	
	
	/**
	 * The getter for the variant id stands apart from its setter, which comes after
	 * setCourse_moodleid further down.
	 */
	public BigInteger getCourse_variant_id() {
		return course_variant_id;
	}
	public BigInteger getAcademy_location_id() {
		return academy_location_id;
	}
	public void setAcademy_location_id(BigInteger academy_location_id) {
		this.academy_location_id = academy_location_id;
	}
	public BigInteger getProg_id() {
		return prog_id;
	}
	public void setProg_id(BigInteger prog_id) {
		this.prog_id = prog_id;
	}
	public String getProg_code() {
		return prog_code;
	}
	public void setProg_code(String prog_code) {
		this.prog_code = prog_code;
	}
	public String getProg_name() {
		return prog_name;
	}
	public void setProg_name(String prog_name) {
		this.prog_name = prog_name;
	}
	public Date getProg_lastupdate() {
		return prog_lastupdate;
	}
	public void setProg_lastupdate(Date prog_lastupdate) {
		this.prog_lastupdate = prog_lastupdate;
	}
	public BigInteger getProg_moodleid() {
		return prog_moodleid;
	}
	public void setProg_moodleid(BigInteger prog_moodleid) {
		this.prog_moodleid = prog_moodleid;
	}
	public BigInteger getBatch_id() {
		return batch_id;
	}
	public void setBatch_id(BigInteger batch_id) {
		this.batch_id = batch_id;
	}
	public String getBatch_name() {
		return batch_name;
	}
	public void setBatch_name(String batch_name) {
		this.batch_name = batch_name;
	}
	public Date getBatch_lastupdate() {
		return batch_lastupdate;
	}
	public void setBatch_lastupdate(Date batch_lastupdate) {
		this.batch_lastupdate = batch_lastupdate;
	}
	public BigInteger getBatch_moodleid() {
		return batch_moodleid;
	}
	public void setBatch_moodleid(BigInteger batch_moodleid) {
		this.batch_moodleid = batch_moodleid;
	}
	public BigInteger getPeriod_id() {
		return period_id;
	}
	public void setPeriod_id(BigInteger period_id) {
		this.period_id = period_id;
	}
	public String getPeriod_name() {
		return period_name;
	}
	public void setPeriod_name(String period_name) {
		this.period_name = period_name;
	}
	public Date getPeriod_lastupdate() {
		return period_lastupdate;
	}
	public void setPeriod_lastupdate(Date period_lastupdate) {
		this.period_lastupdate = period_lastupdate;
	}
	public BigInteger getPeriod_moodleid() {
		return period_moodleid;
	}
	public void setPeriod_moodleid(BigInteger period_moodleid) {
		this.period_moodleid = period_moodleid;
	}
	public BigInteger getCourse_id() {
		return course_id;
	}
	public void setCourse_id(BigInteger course_id) {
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
	public BigInteger getCourse_moodleid() {
		return course_moodleid;
	}
	public void setCourse_moodleid(BigInteger course_moodleid) {
		this.course_moodleid = course_moodleid;
	}
	public void setCourse_variant_id(BigInteger course_variant_id) {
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
	public BigInteger getCourse_variant_moodleid() {
		return course_variant_moodleid;
	}
	public void setCourse_variant_moodleid(BigInteger course_variant_moodleid) {
		this.course_variant_moodleid = course_variant_moodleid;
	}
	/**
	 * The parent Moodle id accessors for all five levels are grouped here rather than beside each
	 * level's other accessors.
	 */
	public BigInteger getProg_parent_moodleid() {
		return prog_parent_moodleid;
	}
	public void setProg_parent_moodleid(BigInteger prog_parent_moodleid) {
		this.prog_parent_moodleid = prog_parent_moodleid;
	}
	public BigInteger getBatch_parent_moodleid() {
		return batch_parent_moodleid;
	}
	public void setBatch_parent_moodleid(BigInteger batch_parent_moodleid) {
		this.batch_parent_moodleid = batch_parent_moodleid;
	}
	public BigInteger getPeriod_parent_moodleid() {
		return period_parent_moodleid;
	}
	public void setPeriod_parent_moodleid(BigInteger period_parent_moodleid) {
		this.period_parent_moodleid = period_parent_moodleid;
	}
	public BigInteger getCourse_parent_moodleid() {
		return course_parent_moodleid;
	}
	public void setCourse_parent_moodleid(BigInteger course_parent_moodleid) {
		this.course_parent_moodleid = course_parent_moodleid;
	}
	public BigInteger getCourse_variant_parent_moodleid() {
		return course_variant_parent_moodleid;
	}
	public void setCourse_variant_parent_moodleid(BigInteger course_variant_parent_moodleid) {
		this.course_variant_parent_moodleid = course_variant_parent_moodleid;
	}
	public BigInteger getSection_id() {
		return section_id;
	}
	public void setSection_id(BigInteger section_id) {
		this.section_id = section_id;
	}

	/**
	 * Each path accessor is a straight read or write of its field with no trimming or checks, so
	 * an empty or null path is kept exactly as given.
	 */
	public String getProg_moodle_path() {
		return prog_moodle_path;
	}
	public void setProg_moodle_path(String prog_moodle_path) {
		this.prog_moodle_path = prog_moodle_path;
	}
	public String getBatch_moodle_path() {
		return batch_moodle_path;
	}
	public void setBatch_moodle_path(String batch_moodle_path) {
		this.batch_moodle_path = batch_moodle_path;
	}
	public String getPeriod_moodle_path() {
		return period_moodle_path;
	}
	public void setPeriod_moodle_path(String period_moodle_path) {
		this.period_moodle_path = period_moodle_path;
	}
	public String getCourse_moodle_path() {
		return course_moodle_path;
	}
	public void setCourse_moodle_path(String course_moodle_path) {
		this.course_moodle_path = course_moodle_path;
	}
	public String getCourse_var_moodle_path() {
		return course_var_moodle_path;
	}
	public void setCourse_var_moodle_path(String course_var_moodle_path) {
		this.course_var_moodle_path = course_var_moodle_path;
	}

}
