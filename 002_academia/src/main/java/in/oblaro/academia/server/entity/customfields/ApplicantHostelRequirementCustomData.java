/*
 * Maps custom data for an ApplicantHostelRequirement to applicant_hostel_requirement_cd, and
 * Envers audits it into applicant_hostel_requirement_cd_history. Ids come from
 * applicant_hostel_requirement_cd_seq, and dynamic insert and update keep the SQL limited to
 * non-null columns on insert and changed columns on update.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.customfields.cr.entity.BaseCustomData;
import in.oblaro.academia.server.entity.ApplicantHostelRequirement;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("applicant_hostel_requirement_cd_history")
@Entity
@Table(name = "applicant_hostel_requirement_cd")
@SequenceGenerator(name = "generator", sequenceName = "applicant_hostel_requirement_cd_seq")
@DynamicInsert(true)
@DynamicUpdate(true)

public class ApplicantHostelRequirementCustomData extends BaseCustomData {

    private ApplicantHostelRequirement applicantHostelRequirement;

    public ApplicantHostelRequirementCustomData() {
    }

    /**
     * Eager, so the hostel requirement is always fetched with this row through
     * applicantHostelRequirementId.
     */
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name="applicantHostelRequirementId")
    public ApplicantHostelRequirement getApplicantHostelRequirement() {
        return applicantHostelRequirement;
    }

    public void setApplicantHostelRequirement(ApplicantHostelRequirement applicantHostelRequirement) {
        this.applicantHostelRequirement = applicantHostelRequirement;
    }

    /**
     * Called by shared code with the owner as a plain Object; the cast throws ClassCastException
     * for any other type.
     */
    @Override
    public void setParent(Object object) {
        ApplicantHostelRequirement p=(ApplicantHostelRequirement) object;
        setApplicantHostelRequirement(p);

    }


}
