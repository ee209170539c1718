/*
 * Maps one learning outcome of a program to the program_learning_outcome_csm table: a lazily
 * loaded link to its Program, a name, a description and a status stored as enum text. Envers
 * copies every change into program_learning_outcome_csm_history. Ids come from the
 * program_learning_outcome_csm_seq sequence, registered under the generator name "generator".
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.DublinDescriptorsActiveInactiveEnum;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@AuditTable("program_learning_outcome_csm_history")
@Audited
@Table(name = "program_learning_outcome_csm")
@SequenceGenerator(name = "generator", sequenceName = "program_learning_outcome_csm_seq")
public class ProgramLearningOutcome extends BaseEntity {

	private Program program;
	private String programLearningOutcomeName;
	private String programLearningOutcomeDescription;

	private DublinDescriptorsActiveInactiveEnum status;


	/**
	 * The mapping is many-to-one through programId, so it lets several outcomes share one program.
	 * The program is fetched only when it is first touched.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programId")
	public Program getProgram() {
		return program;
	}

	public void setProgram(Program program) {
		this.program = program;
	}

	@Column(name = "programLearningOutcomeName")
	public String getProgramLearningOutcomeName() {
		return programLearningOutcomeName;
	}

	public void setProgramLearningOutcomeName(String programLearningOutcomeName) {
		this.programLearningOutcomeName = programLearningOutcomeName;
	}

	@Column(name = "programLearningOutcomeDescription")
	public String getProgramLearningOutcomeDescription() {
		return programLearningOutcomeDescription;
	}

	public void setProgramLearningOutcomeDescription(String programLearningOutcomeDescription) {
		this.programLearningOutcomeDescription = programLearningOutcomeDescription;
	}

	/**
	 * Stored as the constant's name rather than its ordinal, so reordering the constants is
	 * harmless. Renaming a constant leaves older rows with a name that no longer maps. A name
	 * longer than 20 characters will not fit the column.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "status", length = 20)
	public DublinDescriptorsActiveInactiveEnum getStatus() {
		return status;
	}
	public void setStatus(DublinDescriptorsActiveInactiveEnum status) {
		this.status = status;
	}

}
