/*
 * Declares an audited entity for table non_regulated_fee_flag whose fields all come from
 * CodeValueBaseEntity. Ids use non_regulated_fee_flag_seq and changes go to
 * non_regulated_fee_flag_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("non_regulated_fee_flag_history")
@Entity
@Table(name = "non_regulated_fee_flag")
@javax.persistence.SequenceGenerator(name = "generator", sequenceName = "non_regulated_fee_flag_seq")
public class NonRegulatedFeeFlag extends CodeValueBaseEntity {

}
