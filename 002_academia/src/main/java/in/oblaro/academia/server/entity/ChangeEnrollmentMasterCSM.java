/*
 * Maps a row of change_enrollment_master_csm, audited to change_enrollment_master_csm_history,
 * holding a from value and a to value as text plus two flags.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "change_enrollment_master_csm_history")
@Entity
@Table(name = "change_enrollment_master_csm")
@SequenceGenerator(name = "generator", sequenceName = "change_enrollment_master_csm_seq")
public class ChangeEnrollmentMasterCSM extends BaseEntity {
    
    private String changeEnrollmentMasterFrom;

    private String changeEnrollmentMasterTo;

    /**
     * These are Boolean wrappers, not boolean, so each flag is null on a new instance or when its
     * column is empty. Unboxing such a null into a boolean throws NullPointerException.
     */
    private Boolean isCurrentAcademicTerm;

    private Boolean isConfigure;

    @Column(name = "changeEnrollmentMasterFrom")
    public String getChangeEnrollmentMasterFrom() {
        return changeEnrollmentMasterFrom;
    }

    public void setChangeEnrollmentMasterFrom(String changeEnrollmentMasterFrom) {
        this.changeEnrollmentMasterFrom = changeEnrollmentMasterFrom;
    }

    @Column(name = "changeEnrollmentMasterTo")
    public String getChangeEnrollmentMasterTo() {
        return changeEnrollmentMasterTo;
    }

    public void setChangeEnrollmentMasterTo(String changeEnrollmentMasterTo) {
        this.changeEnrollmentMasterTo = changeEnrollmentMasterTo;
    }

    @Column(name = "isCurrentAcademicTerm")
    public Boolean getIsCurrentAcademicTerm() {
        return isCurrentAcademicTerm;
    }

    public void setIsCurrentAcademicTerm(Boolean isCurrentAcademicTerm) {
        this.isCurrentAcademicTerm = isCurrentAcademicTerm;
    }

    @Column(name = "isConfigure")
    public Boolean getIsConfigure() {
        return isConfigure;
    }

    public void setIsConfigure(Boolean isConfigure) {
        this.isConfigure = isConfigure;
    }
}
