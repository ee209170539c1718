package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A type of program period (e.g. semester or year), known by its typeName.
 */
@Audited
@AuditTable("program_period_type_history")
@Entity
@Table(name = "program_period_type")
@SequenceGenerator(name = "generator", sequenceName = "program_period_type_seq")
public class ProgramPeriodType extends BaseEntity {

	private String typeName;

	public String getTypeName() {
		return this.typeName;
	}

	public void setTypeName(final String typeName) {
		this.typeName = typeName;
	}
}
