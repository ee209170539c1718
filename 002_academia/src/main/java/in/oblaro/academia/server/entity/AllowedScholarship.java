/*
 * Audited join row that links one Scholarship to one ScholarshipAccountingSetup, stored in
 * allowed_scholarship with its own id sequence. Both sides are lazy many-to-one references, so
 * many rows may point at the same scholarship or the same setup.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "allowed_scholarship_history")
@Entity
@Table(name = "allowed_scholarship")
@SequenceGenerator(name = "generator", sequenceName = "allowed_scholarship_seq")
public class AllowedScholarship extends BaseEntity{

    private Scholarship allowedscholarship;
    private ScholarshipAccountingSetup scholarshipAccountingSetup;

    /**
     * Lazy fetch loads the scholarship on first access, which has to happen while the persistence
     * session is still open. The join column has no not-null rule, so a row may exist without a
     * scholarship.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "allowedscholarshipId")
    public Scholarship getAllowedscholarship() {
        return allowedscholarship;
    }

    public void setAllowedscholarship(Scholarship allowedscholarship) {
        this.allowedscholarship = allowedscholarship;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "scholarshipAccountingSetupId")
    public ScholarshipAccountingSetup getScholarshipAccountingSetup() {
        return scholarshipAccountingSetup;
    }

    public void setScholarshipAccountingSetup(ScholarshipAccountingSetup scholarshipAccountingSetup) {
        this.scholarshipAccountingSetup = scholarshipAccountingSetup;
    }
}
