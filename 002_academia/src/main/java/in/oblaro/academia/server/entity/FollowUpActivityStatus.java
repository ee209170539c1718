/*
 * Declares an audited code/value lookup entity in follow_up_activity_status, with every column
 * inherited from CodeValueBaseEntity and revisions kept in follow_up_activity_status_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "follow_up_activity_status_history")
@Entity
@Table(name = "follow_up_activity_status")
@SequenceGenerator(name = "generator", sequenceName = "follow_up_activity_status_seq")
public class FollowUpActivityStatus extends CodeValueBaseEntity {
}
