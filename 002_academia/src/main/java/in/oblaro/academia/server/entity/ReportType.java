package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A type of report templates, known by its typeName (e.g. "Student Assessment Reports").
 */
@Audited
@AuditTable("report_type_history")
@Entity
@Table(name = "report_type")
@SequenceGenerator(name = "generator", sequenceName = "report_type_seq")
public class ReportType extends BaseEntity {

	private String typeName;

	public String getTypeName() {
		return this.typeName;
	}

	public void setTypeName(final String typeName) {
		this.typeName = typeName;
	}
}
