/*
 * Maps a single rangeName column to placement_salary_range, and Envers records each revision in
 * its history table.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A salary range placement jobs are offered in, known by its rangeName.
 */
@Audited
@AuditTable("placement_salary_range_history")
@Entity
@Table(name = "placement_salary_range")
@SequenceGenerator(name = "generator", sequenceName = "placement_salary_range_seq")
public class PlacementSalaryRange extends BaseEntity {

	private String rangeName;

	public String getRangeName() {
		return this.rangeName;
	}

	public void setRangeName(final String rangeName) {
		this.rangeName = rangeName;
	}
}
