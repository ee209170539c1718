/*
 * Maps the ethnicity_csm lookup table with the fields inherited from CodeValueBaseEntity, audited
 * into ethnicity_csm_history, with ethnicity_csm_seq declared as its generator sequence.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("ethnicity_csm_history")
@Entity
@Table(name = "ethnicity_csm")
@SequenceGenerator(name = "generator", sequenceName = "ethnicity_csm_seq")
public class EthnicityCSM extends CodeValueBaseEntity {

}
