/*
 * Maps the shared code-value fields from CodeValueBaseEntity onto readmission_outcome, with Envers
 * history in readmission_outcome_history and ids drawn from readmission_outcome_seq.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "readmission_outcome_history")
@Entity
@Table(name = "readmission_outcome")
@SequenceGenerator(name = "generator", sequenceName = "readmission_outcome_seq")
public class ReadmissionOutcomeCSM extends CodeValueBaseEntity {

}
