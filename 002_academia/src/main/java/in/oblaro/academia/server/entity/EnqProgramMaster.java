/*
 * Maps enq_program_master: a program name and an optional code, together with the exam-detail rows
 * that reference the program. History is kept in enq_program_master_history.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("enq_program_master_history")
@Entity
@Table(name = "enq_program_master")
@SequenceGenerator(name = "generator", sequenceName = "enq_program_master_seq")
public class EnqProgramMaster extends BaseEntity {

    private String programName;
    private String programCode;
    /**
     * The set starts empty rather than null, so a new program can be iterated without a null
     * check.
     */
    private Set<EnquiryExamsDetail> enqExamsDetailses = new HashSet<>(0);

    /**
     * Required, at most 45 characters. programCode below has the same length limit but may be
     * null.
     */
    @Column(name = "programName", nullable = false, length = 45)
    public String getProgramName() {
        return this.programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    @Column(name = "programCode", length = 45)
    public String getProgramCode() {
        return this.programCode;
    }

    public void setProgramCode(String programCode) {
        this.programCode = programCode;
    }

    /**
     * Inverse, lazy and not cascaded: EnquiryExamsDetail owns the link through its
     * enqProgramMaster property, so that side must be set to attach a detail. Reading this set
     * needs an open session.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "enqProgramMaster")
    public Set<EnquiryExamsDetail> getEnqExamsDetailses() {
        return this.enqExamsDetailses;
    }

    public void setEnqExamsDetailses(Set<EnquiryExamsDetail> enqExamsDetailses) {
        this.enqExamsDetailses = enqExamsDetailses;
    }

}
