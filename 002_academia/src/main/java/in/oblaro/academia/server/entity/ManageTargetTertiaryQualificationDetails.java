/*
 * Maps one qualification detail of a tertiary target to
 * manage_target_tertiary_qualification_details, holding registration, application and enquiry
 * targets as nullable Long values. It is the owning side of the link from ManageTargetTertiary, so
 * its manageTargetTertiaryId column decides which parent it belongs to. Envers keeps each change
 * in the matching history table.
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
@AuditTable(value = "manage_target_tertiary_qualification_details_history")
@Entity
@Table(name = "manage_target_tertiary_qualification_details")
@SequenceGenerator(name = "generator", sequenceName = "manage_target_tertiary_qualification_details_seq")
public class ManageTargetTertiaryQualificationDetails extends BaseEntity {
    private ManageTargetTertiary manageTargetTertiary;
    private Long actualRegistrationTarget;
    private Long actualApplicationTarget;
    private Long actualEnquiryTarget;


    /**
     * Setting this back-reference is what stores the link. If the row is only added to the
     * parent's set, the parent's cascade still persists it but leaves this column null.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "manageTargetTertiaryId")
    public ManageTargetTertiary getManageTargetTertiary() {
        return manageTargetTertiary;
    }

    public void setManageTargetTertiary(ManageTargetTertiary manageTargetTertiary) {
        this.manageTargetTertiary = manageTargetTertiary;
    }

    public Long getActualRegistrationTarget() {
        return actualRegistrationTarget;
    }

    public void setActualRegistrationTarget(Long actualRegistrationTarget) {
        this.actualRegistrationTarget = actualRegistrationTarget;
    }

    public Long getActualApplicationTarget() {
        return actualApplicationTarget;
    }

    public void setActualApplicationTarget(Long actualApplicationTarget) {
        this.actualApplicationTarget = actualApplicationTarget;
    }

    public Long getActualEnquiryTarget() {
        return actualEnquiryTarget;
    }

    public void setActualEnquiryTarget(Long actualEnquiryTarget) {
        this.actualEnquiryTarget = actualEnquiryTarget;
    }
}
