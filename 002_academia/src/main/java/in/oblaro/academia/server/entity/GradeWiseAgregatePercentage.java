/*
 * GradeWiseAgregatePercentage records one grade name and its aggregate percentage for an
 * applicant. Each row belongs to one ApplicantPerson through the applicantPersonId key, and
 * changes are audited to grade_wise_aggregate_percentage_history.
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
@AuditTable("grade_wise_aggregate_percentage_history")
@Entity
@Table(name = "grade_wise_aggregate_percentage")
@SequenceGenerator(name = "generator", sequenceName = "grade_wise_aggregate_percentage_seq")
public class GradeWiseAgregatePercentage extends BaseEntity {

    private ApplicantPerson person;
    private String gradeName;
    private String aggregatePercentage;

    public GradeWiseAgregatePercentage() {
    }

    /**
     * The join column is declared not null, so a row must have a person set before it is saved.
     * The lazy fetch returns a proxy that must be used within an open session.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "applicantPersonId", nullable = false)
    public ApplicantPerson getPerson() {
        return this.person;
    }

    public void setPerson(ApplicantPerson person) {
        this.person = person;
    }

    public String getGradeName() {
        return this.gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    /**
     * Kept as text of up to 50 characters, not as a number, so any numeric comparison or sorting
     * must parse it first.
     */
    @Column(name = "aggregatePercentage", length = 50)
    public String getAggregatePercentage() {
        return this.aggregatePercentage;
    }

    public void setAggregatePercentage(String aggregatePercentage) {
        this.aggregatePercentage = aggregatePercentage;
    }

}
