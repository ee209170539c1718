/*
 * Maps one audited leave_transaction row whose only column of its own is the program it belongs
 * to.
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
 * A leave transaction recorded under a program.
 */
@Audited
@AuditTable(value = "leave_transaction_history")
@Entity
@Table(name = "leave_transaction")
@SequenceGenerator(name = "generator", sequenceName = "leave_transaction_seq")
public class LeaveTransaction extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Lazy link; its fields can be read only while the session that loaded this row is open.
     */
    private Program program;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programId")
    public Program getProgram() {
        return program;
    }

    public void setProgram(Program program) {
        this.program = program;
    }
}
