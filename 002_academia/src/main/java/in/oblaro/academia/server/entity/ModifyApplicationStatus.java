/*
 * Maps a row of modify_application_status holding a text field and an enabled flag, with each
 * revision audited into modify_application_status_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("modify_application_status_history")
@Entity
@Table(name = "modify_application_status")
@SequenceGenerator(name = "generator", sequenceName = "modify_application_status_seq")
public class ModifyApplicationStatus extends BaseEntity {

	private String allowApplicationStatusUpdate;
	/**
	 * Starts as TRUE only on instances built in code; when Hibernate loads a row it calls the
	 * setter with the column value, which is null if the column is null.
	 */
	private Boolean whetherEnabled = Boolean.TRUE;

	@Column(name = "allowApplicationStatusUpdate")
	public String getAllowApplicationStatusUpdate() {
		return allowApplicationStatusUpdate;
	}

	public void setAllowApplicationStatusUpdate(String allowApplicationStatusUpdate) {
		this.allowApplicationStatusUpdate = allowApplicationStatusUpdate;
	}

	@Column(name = "whetherEnabled")
	public Boolean getWhetherEnabled() {
		return whetherEnabled;
	}

	public void setWhetherEnabled(Boolean whetherEnabled) {
		this.whetherEnabled = whetherEnabled;
	}

}
