/*
 * Stores exam result ids in a single string column, alongside a status flag that starts as false.
 * Unlike the degree entities, it declares no Envers audit table.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "delete_mark_entry")
@SequenceGenerator(name = "generator", sequenceName = "delete_mark_entry_seq")
public class DeleteMarkEntry extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String examResultIds;
	private Boolean status = false;
	
	public String getExamResultIds() {
		return examResultIds;
	}
	public void setExamResultIds(String examResultIds) {
		this.examResultIds = examResultIds;
	}
	public Boolean getStatus() {
		return status;
	}
	public void setStatus(Boolean status) {
		this.status = status;
	}
	
}
