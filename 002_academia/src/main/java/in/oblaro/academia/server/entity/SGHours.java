/*
 * Audited code/value lookup stored in sg_hours, adding nothing to CodeValueBaseEntity; Envers
 * writes its changes to sg_hours_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("sg_hours_history")
@Entity
@Table(name ="sg_hours")
@SequenceGenerator(name="generator", sequenceName = "sg_hours_seq")
public class SGHours extends CodeValueBaseEntity {

}
