/*
 * Maps program_category: a categoryName column plus the inverse set of Program rows whose
 * programCategory points to this category.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A category programs are grouped under (read by its categoryName), with its programs.
 */
@Audited
@AuditTable("program_category_history")
@Entity
@Table(name = "program_category")
@SequenceGenerator(name = "generator", sequenceName = "program_category_seq")
public class ProgramCategory extends BaseEntity {

	private String categoryName;
	/**
	 * Starts empty, so callers can iterate it on a new instance without a null check.
	 */
	private Set<Program> programs = new HashSet<>(0);

	public String getCategoryName() {
		return this.categoryName;
	}

	public void setCategoryName(final String categoryName) {
		this.categoryName = categoryName;
	}

	/**
	 * Adding a Program here does not give it this category. Set Program.programCategory instead,
	 * since that field holds the key.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "programCategory")
	public Set<Program> getPrograms() {
		return this.programs;
	}

	public void setPrograms(final Set<Program> programs) {
		this.programs = programs;
	}
}
