/*
 * Code-value lookup for research council students. It adds nothing to CodeValueBaseEntity and only
 * binds the research_council_student table, its history table and the research_council_student_seq
 * id sequence.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@Entity
@AuditTable(value = "research_council_student_history")
@Table(name = "research_council_student")
@SequenceGenerator(name = "generator", sequenceName = "research_council_student_seq")
public class ResearchCouncilStudent extends CodeValueBaseEntity {

    public ResearchCouncilStudent() {
	super();
    }
}
