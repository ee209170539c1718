/*
 * Code/value lookup table term_time_accomodation_type_csm with no fields beyond those inherited,
 * drawing ids from its own sequence and audited into its history table.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@Table(name = "term_time_accomodation_type_csm")
@SequenceGenerator(name = "generator", sequenceName = "term_time_accomodation_type_csm_seq")
@AuditTable(value = "term_time_accomodation_type_csm_history")
@Audited
public class TermTimeAccomodationTypeCSM extends CodeValueBaseEntity {
}
