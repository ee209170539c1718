package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * The data a change request asks to change. Root of a joined hierarchy: each kind of data
 * (personal, education history, medical history) adds its own table keyed by dataToBeChangedId.
 */
@Audited
@AuditTable(value = "data_to_be_changed_history")
@Entity
@Table(name = "data_to_be_changed")
@SequenceGenerator(name = "generator", sequenceName = "data_to_be_changed_seq")
@Inheritance(strategy = InheritanceType.JOINED)
public class DataToBeChanged extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private Long personId;

    /** The person whose data the request would change. */
    @Column(name = "personId")
    public Long getPersonId() {
        return personId;
    }

    public void setPersonId(Long personId) {
        this.personId = personId;
    }
}
