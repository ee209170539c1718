/*
 * Code-value lookup with its own table, sequence and Envers history table, and no members of its
 * own.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("placement_designation_history")
@Entity
@Table(name="placement_designation")
@SequenceGenerator(name = "generator", sequenceName = "placement_designation_seq")
public class PlacementDesignation extends CodeValueBaseEntity {

}
