/*
 * Maps a row of program_cesm and links it lazily to one ProgramGroupCESM through the
 * programGroupCESMId column. Its other columns come from CodeValueBaseEntity, and Envers records
 * each committed change in program_cesm_history.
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
@AuditTable(value = "program_cesm_history")
@Entity
@Table(name = "program_cesm")
@SequenceGenerator(name = "generator",sequenceName = "program_cesm_seq")
public class ProgramCESM extends CodeValueBaseEntity {

    ProgramGroupCESM programGroupCESM;


    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programGroupCESMId")
    public ProgramGroupCESM getProgramGroupCESM() {
        return programGroupCESM;
    }

    public void setProgramGroupCESM(ProgramGroupCESM programGroupCESM) {
        this.programGroupCESM = programGroupCESM;
    }
}
