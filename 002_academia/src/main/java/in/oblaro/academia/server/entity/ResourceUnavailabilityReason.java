package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Define different reasons for resource unavailability
 *
 */

@Audited
@AuditTable(value = "res_unavail_reason_history")
@Entity
@Table(name = "res_unavail_reason")
@SequenceGenerator(name = "generator", sequenceName = "res_unavail_reason_seq")
public class ResourceUnavailabilityReason extends CodeValueBaseEntity {

}
