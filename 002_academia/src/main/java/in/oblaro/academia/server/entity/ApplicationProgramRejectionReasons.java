package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A reason an application program is rejected; code and value only.
 */
@Audited
@AuditTable("application_prog_rejection_reasons_history")
@Entity
@Table(name = "application_prog_rejection_reasons")
@SequenceGenerator(name = "generator", sequenceName = "application_prog_rejection_reasons_seq")
public class ApplicationProgramRejectionReasons extends CodeValueBaseEntity {



}
