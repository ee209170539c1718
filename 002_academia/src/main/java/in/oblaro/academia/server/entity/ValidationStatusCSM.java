package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Lookup of the validation statuses of a fee payer's details (code and value).
 */
@Audited
@AuditTable("validation_status_csm_history")
@Entity
@Table(name = "validation_status_csm")
@SequenceGenerator(name = "generator", sequenceName = "validation_status_csm_seq")
public class ValidationStatusCSM extends CodeValueBaseEntity {

}
