/*
 * Lookup entity for care_leaver_csm that adds nothing to CodeValueBaseEntity, with ids from
 * care_leaver_csm_seq and history kept by Envers.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("care_leaver_csm_history")
@Entity
@Table(name = "care_leaver_csm")
@SequenceGenerator(name="generator", sequenceName = "care_leaver_csm_seq")
public class CareLeaverCSM extends CodeValueBaseEntity {
}
