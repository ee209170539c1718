/*
 * Maps table calculate_average_yearly with no columns beyond the id, lastUpdate and lastUpdatedBy
 * from BaseEntity; Envers audits it in calculate_average_yearly_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("calculate_average_yearly_history")
@Entity
@Table(name = "calculate_average_yearly")
@SequenceGenerator(name = "generator", sequenceName = "calculate_average_yearly_seq")
public class CalculateAverageYearly extends BaseEntity {



}
