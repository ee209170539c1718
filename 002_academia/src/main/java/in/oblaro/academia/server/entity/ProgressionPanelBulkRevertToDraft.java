/*
 * Holds one entry for a bulk revert-to-draft on a progression panel: the panel's id, an enrollment
 * status as text, and a status flag. Unlike the entities around it, it carries no @Audited, so its
 * changes keep no history table.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "progression_panel_bulk_revert_to_draft")
@SequenceGenerator(name = "generator", sequenceName = "progression_panel_bulk_revert_to_draft_seq")
public class ProgressionPanelBulkRevertToDraft extends BaseEntity {

	private static final long serialVersionUID = 1L;
	
	/**
	 * The panel is stored as a bare Long id, not as a mapped association, so there is no
	 * foreign-key join and no lazy loading.
	 */
	private Long progressionPanelId;
	private String enrollmentStatus;	
	/**
	 * status starts false on every new instance, so a row saved without calling setStatus stores
	 * false. setStatus(null) still stores null.
	 */
	private Boolean status = false;

	public Long getProgressionPanelId() {
		return progressionPanelId;
	}
	
	public void setProgressionPanelId(Long progressionPanelId) {
		this.progressionPanelId = progressionPanelId;
	}
	
	public String getEnrollmentStatus() {
		return enrollmentStatus;
	}
	
	public void setEnrollmentStatus(String enrollmentStatus) {
		this.enrollmentStatus = enrollmentStatus;
	}
	
	public Boolean getStatus() {
		return status;
	}
	
	public void setStatus(Boolean status) {
		this.status = status;
	}
	
	
}
