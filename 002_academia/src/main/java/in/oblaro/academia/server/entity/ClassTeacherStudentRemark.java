/*
 * Persists one remark row with five lazy many-to-one keys (admission, batch, period, section and
 * remark user type) and four text or enum columns, audited into
 * class_teacher_student_remarks_history. None of the links is marked mandatory, so any of them may
 * be null at this layer.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;

import javax.persistence.Column;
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

/**
 * A remark given to a student by a class teacher (or another remark user type) at an evaluation level
 * (levelName and levelValue) for a batch, period or section.
 */
@Audited
@AuditTable("class_teacher_student_remarks_history")
@Entity
@Table(name = "class_teacher_student_remarks")
@SequenceGenerator(name = "generator", sequenceName = "class_teacher_student_remarks_seq")
public class ClassTeacherStudentRemark extends BaseEntity {

    private Admission admission;
    private Batch batch;
    private ProgramBatchPeriodConfiguration period;
    private Section section;
    /**
     * The giver's type is held twice, as a RemarkUserType link and as the free-text userType
     * column, and nothing here keeps the two in step.
     */
    private RemarkUserType remarkUserType;
    private String userType;
    private EvaluationLevelEnum levelName;
    private String levelValue;
    private String remark;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "admissionId")
    public Admission getAdmission() {
        return admission;
    }

    public void setAdmission(Admission admission) {
        this.admission = admission;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "batchId")
    public Batch getBatch() {
        return batch;
    }

    public void setBatch(Batch batch) {
        this.batch = batch;
    }

    /**
     * The period is a link to a ProgramBatchPeriodConfiguration row, not a date range, and the
     * periodId column is written from this property.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "periodId")
    public ProgramBatchPeriodConfiguration getPeriod() {
        return period;
    }

    public void setPeriod(ProgramBatchPeriodConfiguration period) {
        this.period = period;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "sectionId")
    public Section getSection() {
        return section;
    }

    public void setSection(Section section) {
        this.section = section;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "remarkUserTypeId")
    public RemarkUserType getRemarkUserType() {
        return remarkUserType;
    }

    public void setRemarkUserType(RemarkUserType remarkUserType) {
        this.remarkUserType = remarkUserType;
    }

    @Column(name = "userType")
    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * With STRING mapping the constant's name is stored. Reordering EvaluationLevelEnum is
     * therefore harmless, but renaming or removing a constant leaves old rows that fail to load.
     */
    @Column(name = "levelName")
    @Enumerated(EnumType.STRING)
    public EvaluationLevelEnum getLevelName() {
        return levelName;
    }

    public void setLevelName(EvaluationLevelEnum levelName) {
        this.levelName = levelName;
    }

    /**
     * This is free text with no check against levelName; together, the pair says where the remark
     * applies.
     */
    @Column(name = "levelValue")
    public String getLevelValue() {
        return levelValue;
    }

    public void setLevelValue(String levelValue) {
        this.levelValue = levelValue;
    }

    /**
     * No length is declared here, so the table column sets how long a remark may be.
     */
    @Column(name = "remark")
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
