/*
 * Lookup entity for funding bodies, referenced by FundingAndMonitoring through fundingBodyId; its
 * fields come from CodeValueBaseEntity, with Envers history kept.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "funding_body_history")
@Entity
@Table(name = "funding_body")
@SequenceGenerator(name = "generator", sequenceName = "funding_body_seq")
public class FundingBody extends CodeValueBaseEntity {
	
}
