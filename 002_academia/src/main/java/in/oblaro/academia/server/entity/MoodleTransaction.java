/*
 * Stores the link between an Academia record and its Moodle counterpart in table
 * moodle_transaction_info. Alongside the two ids it holds the parent ids on both sides, a Moodle
 * path string and two MoodleTransactionType values. Envers audits each change into
 * moodle_transaction_info_history. It declares the same sequence name as MoodleSSTransaction, but
 * unlike that entity it carries parent links and no location.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.MoodleTransactionType;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("moodle_transaction_info_history")
@Entity
@Table(name = "moodle_transaction_info")
@SequenceGenerator(name = "generator", sequenceName = "moodle_transaction_info_seq")
public class MoodleTransaction extends BaseEntity {

    private Long academiaId;
    private Long moodleId;
    /**
     * Neither parent column is declared nullable=false, so either parent id may be null.
     */
    private Long parentAcademiaId;
    private Long parentMoodleId;
    private String moodlePath;
    private MoodleTransactionType moodleTransactionType;
    /**
     * Uses the same enum as moodleTransactionType, so the hierarchy level is written with the same
     * constants as the record kind.
     */
    private MoodleTransactionType hierarchy;


    @Column(name = "academiaId")
    public Long getAcademiaId() {
        return academiaId;
    }

    public void setAcademiaId(Long academiaId) {
        this.academiaId = academiaId;
    }

    @Column(name = "moodleId")
    public Long getMoodleId() {
        return moodleId;
    }

    public void setMoodleId(Long moodleId) {
        this.moodleId = moodleId;
    }

    /**
     * Stored by constant name; reordering the enum is harmless, but renaming a constant is not.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "moodleTransactionType")
    public MoodleTransactionType getMoodleTransactionType() {
        return moodleTransactionType;
    }

    public void setMoodleTransactionType(MoodleTransactionType moodleTransactionType) {
        this.moodleTransactionType = moodleTransactionType;
    }

    @Column(name = "parentAcademiaId")
    public Long getParentAcademiaId() {
        return parentAcademiaId;
    }

    public void setParentAcademiaId(Long parentAcademiaId) {
        this.parentAcademiaId = parentAcademiaId;
    }

    @Column(name = "parentMoodleId")
    public Long getParentMoodleId() {
        return parentMoodleId;
    }

    public void setParentMoodleId(Long parentMoodleId) {
        this.parentMoodleId = parentMoodleId;
    }

    /**
     * Also stored by name, so a renamed MoodleTransactionType constant breaks both enum columns at
     * once.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "hierarchy")
    public MoodleTransactionType getHierarchy() {
        return hierarchy;
    }

    public void setHierarchy(MoodleTransactionType hierarchy) {
        this.hierarchy = hierarchy;
    }

    public String getMoodlePath() {
        return moodlePath;
    }

    public void setMoodlePath(String moodlePath) {
        this.moodlePath = moodlePath;
    }
}
