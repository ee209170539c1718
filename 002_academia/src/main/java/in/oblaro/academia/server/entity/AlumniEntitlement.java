/*
 * Maps the audited alumni_entitlement table with no columns of its own, so each row carries only
 * what it inherits from BaseEntity.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("alumni_entitlement_history")
@Entity
@Table(name = "alumni_entitlement")
@SequenceGenerator(name = "generator", sequenceName = "alumni_entitlement_seq")
public class AlumniEntitlement extends BaseEntity {



}
