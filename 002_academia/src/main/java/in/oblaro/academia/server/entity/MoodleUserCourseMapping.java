/*
 * Links an Academia user and course variant to their Moodle ids at one location, in table
 * moodle_user_course_mapping. It also holds a user_type drawn from MoodleTransactionType and an
 * optional batch period. Envers keeps each revision in moodle_user_course_mapping_history. Apart
 * from the period, every reference is a plain id, so JPA joins nothing else.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.MoodleTransactionType;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("moodle_user_course_mapping_history")
@Entity
@Table(name="moodle_user_course_mapping")
@SequenceGenerator(name="generator", sequenceName = "moodle_user_course_mapping_seq")
public class MoodleUserCourseMapping extends BaseEntity {

    /**
     * Fixes the serialized form's version, so the class can be recompiled without breaking
     * deserialization as long as its fields stay the same.
     */
    private static final long serialVersionUID = 1L;

    private Long academia_userid;
    private Long user_moodleid;
    /**
     * Typed with the same enum as the transaction entities rather than a dedicated user-type enum.
     */
    private MoodleTransactionType user_type;
    private Long academia_course_variantid;
    private Long course_variant_moodleid;
    private Long academy_locationid;
    private ProgramBatchPeriodConfiguration programBatchPeriodConfiguration;

    public Long getAcademia_userid() {
        return academia_userid;
    }

    public void setAcademia_userid(Long academia_userid) {
        this.academia_userid = academia_userid;
    }

    public Long getUser_moodleid() {
        return user_moodleid;
    }

    public void setUser_moodleid(Long user_moodleid) {
        this.user_moodleid = user_moodleid;
    }

    public Long getAcademia_course_variantid() {
        return academia_course_variantid;
    }

    public void setAcademia_course_variantid(Long academia_course_variantid) {
        this.academia_course_variantid = academia_course_variantid;
    }

    public Long getCourse_variant_moodleid() {
        return course_variant_moodleid;
    }

    public void setCourse_variant_moodleid(Long course_variant_moodleid) {
        this.course_variant_moodleid = course_variant_moodleid;
    }

    public Long getAcademy_locationid() {
        return academy_locationid;
    }

    public void setAcademy_locationid(Long academy_locationid) {
        this.academy_locationid = academy_locationid;
    }

    /**
     * Stored by constant name, so renaming a MoodleTransactionType constant orphans the existing
     * values.
     */
    @Enumerated(EnumType.STRING)
    public MoodleTransactionType getUser_type() {
        return user_type;
    }

    public void setUser_type(MoodleTransactionType user_type) {
        this.user_type = user_type;
    }

    /**
     * The only association in this class. It is loaded lazily and joined through academiaPeriodId,
     * which lacks nullable=false, so a mapping may exist without a period.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academiaPeriodId")
    public ProgramBatchPeriodConfiguration getProgramBatchPeriodConfiguration() {
        return programBatchPeriodConfiguration;
    }

    public void setProgramBatchPeriodConfiguration(ProgramBatchPeriodConfiguration programBatchPeriodConfiguration) {
        this.programBatchPeriodConfiguration = programBatchPeriodConfiguration;
    }
}
