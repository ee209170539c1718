/*
 * Code-value lookup for research types with no fields of its own. It is stored in research_type,
 * audited into research_type_history and numbered from research_type_seq.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@Entity
@AuditTable(value = "research_type_history")
@Table(name = "research_type")
@SequenceGenerator(name = "generator", sequenceName = "research_type_seq")
public class ResearchType extends CodeValueBaseEntity {

    public ResearchType() {
	super();
    }
}
