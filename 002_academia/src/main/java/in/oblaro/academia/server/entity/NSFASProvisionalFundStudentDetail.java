/*
 * Keeps the given name and surname of the student named in an NSFAS provisional funding answer.
 * Mapped many-to-one, so several student-detail rows can refer to one NSFASPersonProvisionalFund.
 * Envers writes each change to nsfas_provisional_fund_student_detail_history.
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

/**
 * The student named in an NSFAS provisional funding answer.
 */
@Audited
@AuditTable(value = "nsfas_provisional_fund_student_detail_history")
@Entity
@Table(name = "nsfas_provisional_fund_student_detail")
@SequenceGenerator(name = "generator", sequenceName = "nsfas_provisional_fund_student_detail_seq")
public class NSFASProvisionalFundStudentDetail extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private NSFASPersonProvisionalFund nsfasPersonProvisionalFund;
    /**
     * Both name parts are free text stored as set, with no format or length checks beyond JPA's
     * default column length.
     */
    private String givenName;
    private String surName;

    /**
     * Lazily loaded owning fund; it must be read inside an open session.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "provisionalFundId")
    public NSFASPersonProvisionalFund getNsfasPersonProvisionalFund() {
        return nsfasPersonProvisionalFund;
    }

    public void setNsfasPersonProvisionalFund(NSFASPersonProvisionalFund nsfasPersonProvisionalFund) {
        this.nsfasPersonProvisionalFund = nsfasPersonProvisionalFund;
    }

    @Column(name = "givenName")
    public String getGivenName() {
        return givenName;
    }

    public void setGivenName(String givenName) {
        this.givenName = givenName;
    }

    @Column(name = "surName")
    public String getSurName() {
        return surName;
    }

    public void setSurName(String surName) {
        this.surName = surName;
    }
}
