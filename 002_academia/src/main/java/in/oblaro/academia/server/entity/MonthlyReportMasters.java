/*
 * Maps a report master row in monthly_report_master_osm that can point through mRMParentId to a
 * parent row of the same type, so rows nest under one another. Each row carries grid and summary
 * display column text, a status flag, a key highlights flag and an ordering number. Revisions go
 * to monthly_report_master_osm_history. Only the parent link has explicit mapping annotations; the
 * other getters take JPA's default column mapping.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("monthly_report_master_osm_history")
@Entity
@Table(name = "monthly_report_master_osm")
@SequenceGenerator(name = "generator", sequenceName = "monthly_report_master_seq")

public class MonthlyReportMasters extends BaseEntity {

	private String gridDisplayColumn; // Name of the fields
	private String summary_display_column;
	private Boolean status;
	/**
	 * New instances start with the key highlights flag true and sequence 0; loading a row replaces
	 * both with their column values, null included.
	 */
	private Boolean keyHighLightsStatus = true;
	private Long sequence = Long.valueOf(0);

	/**
	 * Lazy self-reference: a row with no mRMParentId value has a null parent, and walking up the
	 * chain loads one proxy per level, each needing an open session.
	 */
	private MonthlyReportMasters parentMonthlyReportMasters;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "mRMParentId")
	public MonthlyReportMasters getParentMonthlyReportMasters() {
		return parentMonthlyReportMasters;
	}

	public void setParentMonthlyReportMasters(MonthlyReportMasters parentMonthlyReportMasters) {
		this.parentMonthlyReportMasters = parentMonthlyReportMasters;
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

	/**
	 * @return the keyHighLightsStatus
	 */
	public Boolean getKeyHighLightsStatus() {
		return keyHighLightsStatus;
	}

	/**
	 * @param keyHighLightsStatus the keyHighLightsStatus to set
	 */
	public void setKeyHighLightsStatus(Boolean keyHighLightsStatus) {
		this.keyHighLightsStatus = keyHighLightsStatus;
	}

	/**
	 * @return the sequence
	 */
	public Long getSequence() {
		return sequence;
	}

	/**
	 * @param sequence the sequence to set
	 */
	public void setSequence(Long sequence) {
		this.sequence = sequence;
	}

}
