/*
 * Links a program completion award type to a program category, one pair per row, with changes
 * audited into program_completion_award_finance_mapping_history.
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
@AuditTable(value = "program_completion_award_finance_mapping_history")
@Entity
@Table(name = "program_completion_award_finance_mapping")
@SequenceGenerator(name = "generator", sequenceName = "program_completion_award_finance_mapping_seq")
public class ProgramCompletionAwardFinanceMapping extends BaseEntity {

	private ProgramCompletionAwardTypeCSM programCompletionAwardTypeCSM;
	private ProgramCategory programCategory;

	/**
	 * This side owns the foreign key behind ProgramCompletionAwardTypeCSM.getProgramGroupFinance,
	 * so setting it here is what writes the link. Adding the row only to that collection leaves
	 * the column empty.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ProgramCompletionAwardTypeId")
	public ProgramCompletionAwardTypeCSM getProgramCompletionAwardTypeCSM() {
		return programCompletionAwardTypeCSM;
	}

	public void setProgramCompletionAwardTypeCSM(ProgramCompletionAwardTypeCSM programCompletionAwardTypeCSM) {
		this.programCompletionAwardTypeCSM = programCompletionAwardTypeCSM;
	}

	/**
	 * Lazy many-to-one on the programCategoryId column, so the category is fetched only when first
	 * accessed.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programCategoryId")
	public ProgramCategory getProgramCategory() {
		return programCategory;
	}

	public void setProgramCategory(ProgramCategory programCategory) {
		this.programCategory = programCategory;
	}

}
