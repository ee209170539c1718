/*
 * Lookup entity for funding completion, referenced by FundingAndMonitoring through
 * fundingCompletionId; its fields come from CodeValueBaseEntity, with Envers history kept.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "funding_completion_history")
@Entity
@Table(name = "funding_completion")
@SequenceGenerator(name = "generator", sequenceName = "funding_completion_seq")
public class FundingCompletion extends CodeValueBaseEntity {
	
}
