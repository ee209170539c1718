/*
 * GradeDistributionDetail is one row of a draft grade distribution. It ties a Grade to a
 * DraftGradeDistribution and records the mark range and rank range that earn the grade, the share
 * and count of students in it, and whether it is a passing grade. This side owns both foreign
 * keys, so these setters decide which distribution and grade the row points at.
 * Grade.getGradeDistributionDetails only reflects what is saved here.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("grade_distribution_details_history")
@Entity
@Table(name = "grade_distribution_details")
@SequenceGenerator(name = "generator", sequenceName = "grade_distribution_details_seq")
public class GradeDistributionDetail extends BaseEntity {

    /**
     * Written to the distributionId column; the bidirectional Grade side reads its set through the
     * grade property below.
     */
    private DraftGradeDistribution draftGradeDistribution;
    private Grade grade;
    /**
     * The mark and rank bounds are separate nullable columns, and nothing here checks that a From
     * value stays at or below its To value.
     */
    private Double markFrom;
    private Double markTo;
    private Integer rankFrom;
    private Integer rankTo;
    /**
     * Stored as its own column next to studentCount and not worked out from it, so the two can
     * differ unless the caller keeps them in step.
     */
    private Float percentageOfStudents;
    private Integer studentCount;
    private Boolean whetherPassingGrade;

    public GradeDistributionDetail() {

    }

    /**
     * The lazy fetch loads a proxy, so touching the distribution after its Hibernate session has
     * closed fails with a lazy initialization error.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "distributionId")
    public DraftGradeDistribution getDraftGradeDistribution() {
        return this.draftGradeDistribution;
    }

    public void setDraftGradeDistribution(DraftGradeDistribution draftGradeDistribution) {
        this.draftGradeDistribution = draftGradeDistribution;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "gradeId")
    public Grade getGrade() {
        return this.grade;
    }

    public void setGrade(Grade grade) {
        this.grade = grade;
    }

    @Column(name = "markFrom")
    public Double getMarkFrom() {
        return this.markFrom;
    }

    public void setMarkFrom(Double markFrom) {
        this.markFrom = markFrom;
    }

    @Column(name = "markTo")
    public Double getMarkTo() {
        return this.markTo;
    }

    public void setMarkTo(Double markTo) {
        this.markTo = markTo;
    }

    @Column(name = "rankFrom")
    public Integer getRankFrom() {
        return this.rankFrom;
    }

    public void setRankFrom(Integer rankFrom) {
        this.rankFrom = rankFrom;
    }

    @Column(name = "rankTo")
    public Integer getRankTo() {
        return this.rankTo;
    }

    public void setRankTo(Integer rankTo) {
        this.rankTo = rankTo;
    }

    @Column(name = "percentageOfStudents")
    public Float getPercentageOfStudents() {
        return this.percentageOfStudents;
    }

    public void setPercentageOfStudents(Float percentageOfStudents) {
        this.percentageOfStudents = percentageOfStudents;
    }

    @Column(name = "studentCount")
    public Integer getStudentCount() {
        return this.studentCount;
    }

    public void setStudentCount(Integer studentCount) {
        this.studentCount = studentCount;
    }

    @Column(name = "whetherPassingGrade")
    public Boolean getWhetherPassingGrade() {
        return this.whetherPassingGrade;
    }

    public void setWhetherPassingGrade(Boolean whetherPassingGrade) {
        this.whetherPassingGrade = whetherPassingGrade;
    }

}
