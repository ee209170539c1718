/*
 * Maps rows of monthly_report_master_osm_ins holding grid and summary display column text and a
 * status flag, with revisions audited into monthly_report_master_osm_ins_history. It extends no
 * base class, declares its own id and implements Serializable.
 */
package in.oblaro.academia.server.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("monthly_report_master_osm_ins_history")
@Entity
@Table(name = "monthly_report_master_osm_ins")
@SequenceGenerator(name = "generator", sequenceName = "monthly_report_master_seq")

public class MonthlyReportMastersOsmInspirasi implements Serializable {
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "generator")
	private Long id;
	private String gridDisplayColumn; // Name of the fields
	private String summary_display_column;
	private Boolean status;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getGridDisplayColumn() {
		return gridDisplayColumn;
	}

	public void setGridDisplayColumn(String gridDisplayColumn) {
		this.gridDisplayColumn = gridDisplayColumn;
	}

	public String getSummary_display_column() {
		return summary_display_column;
	}

	public void setSummary_display_column(String summary_display_column) {
		this.summary_display_column = summary_display_column;
	}

	/**
	 * @return the status
	 */
	public Boolean getStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(Boolean status) {
		this.status = status;
	}

}
