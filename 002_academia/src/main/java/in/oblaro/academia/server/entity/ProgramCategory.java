package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A category programs are grouped under (read by its categoryName).
 */
@Audited
@AuditTable("program_category_history")
@Entity
@Table(name = "program_category")
@SequenceGenerator(name = "generator", sequenceName = "program_category_seq")
public class ProgramCategory extends BaseEntity {

	private String categoryName;

	public String getCategoryName() {
		return this.categoryName;
	}

	public void setCategoryName(final String categoryName) {
		this.categoryName = categoryName;
	}
}
