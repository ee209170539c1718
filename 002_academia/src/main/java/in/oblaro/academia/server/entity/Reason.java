/*
 * Adds no fields to BaseEntity. It only gives those inherited columns their own table, sequence
 * and history table, reason_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("reason_history")
@Entity
@Table(name = "reason")
@SequenceGenerator(name = "generator", sequenceName = "reason_seq")
public class Reason extends BaseEntity {



}
