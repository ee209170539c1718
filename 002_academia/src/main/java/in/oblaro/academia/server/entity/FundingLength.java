/*
 * Lookup entity for funding length, referenced by FundingAndMonitoring through fundingLengthId;
 * its fields come from CodeValueBaseEntity, with Envers history kept.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "funding_length_history")
@Entity
@Table(name = "funding_length")
@SequenceGenerator(name = "generator", sequenceName = "funding_length_seq")
public class FundingLength extends CodeValueBaseEntity {
	
}
