/*
 * Persists a catalogue entry that points at one program, loaded lazily, and Envers copies every
 * change into catalog_management_history.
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
 * A catalogue entry of a program.
 */
@Audited
@AuditTable("catalog_management_history")
@Entity
@Table(name = "catalog_management")
@SequenceGenerator(name = "generator", sequenceName = "catalog_management_seq")
public class CatalogManagement extends BaseEntity {

    private Program program;

    /**
     * The programId foreign key is written from this property, and a null program leaves the
     * column null.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programId")
    public Program getProgram() {
        return program;
    }

    public void setProgram(Program program) {
        this.program = program;
    }
}
