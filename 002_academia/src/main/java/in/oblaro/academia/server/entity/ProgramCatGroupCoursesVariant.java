/*
 * Reads rows of prog_cat_group_courses as flat, read-only objects. Each row carries a program
 * category, program group, program, academic term, course and course variant, each with its id,
 * name, last-update date, moodleid and parent_moodleid, plus codes for the program and course. It
 * also holds an academy location id and a section id. There are no relationships: every value is a
 * plain column that Hibernate fills through the setters, and @Immutable keeps any later change
 * from being written back.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Immutable;

@Entity
@Immutable
@Table(name = "prog_cat_group_courses")
public class ProgramCatGroupCoursesVariant {

    /**
     * This is the only key and has no generator, so its value comes from the table. Within one
     * session, two rows with the same id resolve to the first object loaded.
     */
    private Long id;

    /**
     * The related ids here are plain Long values, not mapped associations, so code filters or
     * joins on them by value.
     */
    private Long academy_location_id;

    private Long prog_cat_id;

    private String prog_cat_name;

    private Date prog_cat_lastupdate;

    private Long prog_cat_moodleid;

    /**
     * Each parent_moodleid is only a number. Following a parent means looking up the row or record
     * whose moodleid matches it.
     */
    private Long prog_cat_parent_moodleid;

    private Long prog_group_id;

    private String prog_group_name;

    private Date prog_group_lastupdate;

    private Long prog_group_moodleid;

    private Long prog_group_parent_moodleid;

    private Long prog_id;

    private String prog_code;

    private String prog_name;

    private Date prog_lastupdate;

    private Long prog_moodleid;

    private Long prog_parent_moodleid;

    private Long academic_term_id;

    private String academic_term_name;

    private Date academic_term_lastupdate;

    private Long academic_term_moodleid;

    private Long academic_term_parent_moodleid;

    private Long course_id;

    private String course_code;

    private String course_name;

    private Date course_lastupdate;

    private Long course_moodleid;

    private Long course_parent_moodleid;

    /**
     * course_variant_id and section_id sit side by side. A course variant row can be narrowed to
     * one section by matching section_id.
     */
    private Long course_variant_id;

    private Long section_id;

    private String course_variant_name;

    private Date course_variant_lastupdate;

    private Long course_variant_moodleid;

    private Long course_variant_parent_moodleid;


    @Id
    public Long getId() {
        return id;
    }

    /**
     * Hibernate uses the setters to populate loaded rows. Values set by other code are never
     * written back.
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * JavaBeans naming turns getAcademy_location_id into the property academy_location_id, so HQL
     * and criteria queries must use the underscore names as written. The column name comes from
     * the same name unless a naming strategy changes it.
     */
    public Long getAcademy_location_id() {
        return academy_location_id;
    }

    public void setAcademy_location_id(Long academy_location_id) {
        this.academy_location_id = academy_location_id;
    }

    public Long getProg_cat_id() {
        return prog_cat_id;
    }

    public void setProg_cat_id(Long prog_cat_id) {
        this.prog_cat_id = prog_cat_id;
    }

    public String getProg_cat_name() {
        return prog_cat_name;
    }

    public void setProg_cat_name(String prog_cat_name) {
        this.prog_cat_name = prog_cat_name;
    }

    public Date getProg_cat_lastupdate() {
        return prog_cat_lastupdate;
    }

    public void setProg_cat_lastupdate(Date prog_cat_lastupdate) {
        this.prog_cat_lastupdate = prog_cat_lastupdate;
    }

    public Long getProg_cat_moodleid() {
        return prog_cat_moodleid;
    }

    public void setProg_cat_moodleid(Long prog_cat_moodleid) {
        this.prog_cat_moodleid = prog_cat_moodleid;
    }

    public Long getProg_group_id() {
        return prog_group_id;
    }

    public void setProg_group_id(Long prog_group_id) {
        this.prog_group_id = prog_group_id;
    }

    public String getProg_group_name() {
        return prog_group_name;
    }

    public void setProg_group_name(String prog_group_name) {
        this.prog_group_name = prog_group_name;
    }

    public Date getProg_group_lastupdate() {
        return prog_group_lastupdate;
    }

    public void setProg_group_lastupdate(Date prog_group_lastupdate) {
        this.prog_group_lastupdate = prog_group_lastupdate;
    }

    public Long getProg_group_moodleid() {
        return prog_group_moodleid;
    }

    public void setProg_group_moodleid(Long prog_group_moodleid) {
        this.prog_group_moodleid = prog_group_moodleid;
    }

    public Long getProg_id() {
        return prog_id;
    }

    public void setProg_id(Long prog_id) {
        this.prog_id = prog_id;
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

    public Long getProg_moodleid() {
        return prog_moodleid;
    }

    public void setProg_moodleid(Long prog_moodleid) {
        this.prog_moodleid = prog_moodleid;
    }

    public Long getAcademic_term_id() {
        return academic_term_id;
    }

    public void setAcademic_term_id(Long academic_term_id) {
        this.academic_term_id = academic_term_id;
    }

    public String getAcademic_term_name() {
        return academic_term_name;
    }

    public void setAcademic_term_name(String academic_term_name) {
        this.academic_term_name = academic_term_name;
    }

    public Date getAcademic_term_lastupdate() {
        return academic_term_lastupdate;
    }

    public void setAcademic_term_lastupdate(Date academic_term_lastupdate) {
        this.academic_term_lastupdate = academic_term_lastupdate;
    }

    public Long getAcademic_term_moodleid() {
        return academic_term_moodleid;
    }

    public void setAcademic_term_moodleid(Long academic_term_moodleid) {
        this.academic_term_moodleid = academic_term_moodleid;
    }

    public Long getCourse_id() {
        return course_id;
    }

    public void setCourse_id(Long course_id) {
        this.course_id = course_id;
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

    public Long getCourse_moodleid() {
        return course_moodleid;
    }

    public void setCourse_moodleid(Long course_moodleid) {
        this.course_moodleid = course_moodleid;
    }

    public Long getCourse_variant_id() {
        return course_variant_id;
    }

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

    public Long getCourse_variant_moodleid() {
        return course_variant_moodleid;
    }

    public void setCourse_variant_moodleid(Long course_variant_moodleid) {
        this.course_variant_moodleid = course_variant_moodleid;
    }

    /**
     * prog_code and course_code are read here like the other fields, though their getters appear
     * out of field order. Order does not matter to the mapping.
     */
    public String getProg_code() {
        return prog_code;
    }

    public void setProg_code(String prog_code) {
        this.prog_code = prog_code;
    }

    public String getCourse_code() {
        return course_code;
    }

    public void setCourse_code(String course_code) {
        this.course_code = course_code;
    }

    /**
     * Every level has its own parent moodle id getter below. Each can be null, since all values
     * are wrapper types.
     */
    public Long getProg_cat_parent_moodleid() {
        return prog_cat_parent_moodleid;
    }

    public void setProg_cat_parent_moodleid(Long prog_cat_parent_moodleid) {
        this.prog_cat_parent_moodleid = prog_cat_parent_moodleid;
    }

    public Long getProg_group_parent_moodleid() {
        return prog_group_parent_moodleid;
    }

    public void setProg_group_parent_moodleid(Long prog_group_parent_moodleid) {
        this.prog_group_parent_moodleid = prog_group_parent_moodleid;
    }

    public Long getProg_parent_moodleid() {
        return prog_parent_moodleid;
    }

    public void setProg_parent_moodleid(Long prog_parent_moodleid) {
        this.prog_parent_moodleid = prog_parent_moodleid;
    }

    public Long getAcademic_term_parent_moodleid() {
        return academic_term_parent_moodleid;
    }

    public void setAcademic_term_parent_moodleid(Long academic_term_parent_moodleid) {
        this.academic_term_parent_moodleid = academic_term_parent_moodleid;
    }

    public Long getCourse_parent_moodleid() {
        return course_parent_moodleid;
    }

    public void setCourse_parent_moodleid(Long course_parent_moodleid) {
        this.course_parent_moodleid = course_parent_moodleid;
    }

    public Long getCourse_variant_parent_moodleid() {
        return course_variant_parent_moodleid;
    }

    public void setCourse_variant_parent_moodleid(Long course_variant_parent_moodleid) {
        this.course_variant_parent_moodleid = course_variant_parent_moodleid;
    }

    /**
     * section_id is mapped like every other column. It is a plain value with no link to the
     * Section entity.
     */
    public Long getSection_id() {
        return section_id;
    }

    public void setSection_id(Long section_id) {
        this.section_id = section_id;
    }
}
