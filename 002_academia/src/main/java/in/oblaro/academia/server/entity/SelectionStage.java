package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A stage of an admission selection process (e.g. an entrance test or interview), known by its name.
 */
@Audited
@AuditTable("selection_stage_history")
@Entity
@Table(name = "selection_stage")
@SequenceGenerator(name = "generator", sequenceName = "selection_stage_seq")
public class SelectionStage extends BaseEntity {

	private String stageName;

	public String getStageName() {
		return this.stageName;
	}

	public void setStageName(final String stageName) {
		this.stageName = stageName;
	}
}
