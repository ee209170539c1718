/*
 * Maps the lookup list of job locations, audited into placement_job_location_master_history. All
 * its columns come from CodeValueBaseEntity, because this class adds none of its own.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("placement_job_location_master_history")
@Entity
@Table(name = "placement_job_location_master")
@SequenceGenerator(name = "generator", sequenceName = "placement_job_location_master_seq")
public class PlacementJobLocationMaster extends CodeValueBaseEntity {

}
