/*
 * Maps the entitlement table with Envers auditing into entitlement_history; it declares no columns
 * of its own, so every mapped field comes from BaseEntity.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("entitlement_history")
@Entity
@Table(name = "entitlement")
@SequenceGenerator(name = "generator", sequenceName = "entitlement_seq")
public class Entitlement extends BaseEntity {



}
