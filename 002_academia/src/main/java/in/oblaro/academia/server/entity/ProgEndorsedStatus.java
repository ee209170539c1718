package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Lookup of the endorsement statuses of an applicant's program eligibility (code and value).
 */
@Audited
@AuditTable("prog_endorsed_status_history")
@Entity
@Table(name = "prog_endorsed_status")
@SequenceGenerator(name = "generator", sequenceName = "prog_endorsed_status_seq")
public class ProgEndorsedStatus extends CodeValueBaseEntity {

}
