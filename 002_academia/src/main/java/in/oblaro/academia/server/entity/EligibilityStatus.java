/*
 * Adds no fields of its own. It only gives the inherited code and value their own
 * eligibility_status table, a sequence, and an Envers history table.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * An eligibility status (code and value).
 */
@Audited
@AuditTable(value = "eligibility_status_history")
@Entity
@Table(name = "eligibility_status")
@SequenceGenerator(name = "generator", sequenceName = "eligibility_status_seq")
public class EligibilityStatus extends CodeValueBaseEntity {

    private static final long serialVersionUID = 1L;




}
