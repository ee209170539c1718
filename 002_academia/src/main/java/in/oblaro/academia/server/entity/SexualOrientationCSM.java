/*
 * Defines an audited code-value list persisted to sexual_orientation_csm, taking all its columns
 * from CodeValueBaseEntity.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "sexual_orientation_csm_history")
@Entity
@Table(name = "sexual_orientation_csm")
@SequenceGenerator(name = "generator", sequenceName = "sexual_orientation_csm_seq")
public class SexualOrientationCSM extends CodeValueBaseEntity {
    
    
}
