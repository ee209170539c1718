/*
 * Link row recording one parent Person for an infirmary visit, stored in parent_infirmary_details
 * and audited into its history table; a visit holds a set of these.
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

/**
 * Entity class to implement the parent details for the given infirmary detail
 */
@Audited
@AuditTable(value = "parent_infirmary_details_history")
@Entity
@Table(name = "parent_infirmary_details")
@SequenceGenerator(name = "generator", sequenceName = "parent_infirmary_details_history_seq")
public class InfirmaryParentDetails extends BaseEntity {

    private InfirmaryDetail infirmaryDetail;
    private Person parentPerson;

    /**
     * Owning side of InfirmaryDetail.getPersonparentIds through the infirmaryId column; because
     * that collection uses orphan removal, a row dropped from it is deleted rather than left
     * without a visit.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "infirmaryId")
    public InfirmaryDetail getInfirmaryDetail() {
        return infirmaryDetail;
    }

    public void setInfirmaryDetail(InfirmaryDetail infirmaryDetail) {
        this.infirmaryDetail = infirmaryDetail;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "personId")
    public Person getParentPerson() {
        return parentPerson;
    }

    public void setParentPerson(Person parentPerson) {
        this.parentPerson = parentPerson;
    }
}
