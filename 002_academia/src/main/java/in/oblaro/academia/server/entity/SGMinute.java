/*
 * Audited code/value lookup stored in sg_minute, adding nothing to CodeValueBaseEntity; Envers
 * writes its changes to sg_minute_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("sg_minute_history")
@Entity
@Table(name ="sg_minute")
@SequenceGenerator(name="generator", sequenceName = "sg_minute_seq")
public class SGMinute extends CodeValueBaseEntity {

}
