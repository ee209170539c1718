package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * itt_entry_route.
 * <p>
 * ITT Entry Route configuration.
 */

@Audited
@AuditTable("itt_entry_route_history")
@Entity
@Table(name = "itt_entry_route")
@SequenceGenerator(name = "generator", sequenceName = "itt_entry_route_seq")
public class ITTEntryRoute extends CodeValueBaseEntity {

}
