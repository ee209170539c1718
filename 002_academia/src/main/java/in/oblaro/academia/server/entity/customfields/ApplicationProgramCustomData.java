/*
 * Keeps custom data for an ApplicationProgram in application_program_cd, with Envers writing every
 * version to application_program_cd_history. Because of dynamic insert and update, Hibernate
 * writes only the non-null columns on insert and only the changed columns on update.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.customfields.cr.entity.BaseCustomData;
import in.oblaro.academia.server.entity.ApplicationProgram;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("application_program_cd_history")
@Entity
@Table(name = "application_program_cd")
@SequenceGenerator(name = "generator", sequenceName = "application_program_cd_seq")
@DynamicInsert(true)
@DynamicUpdate(true)
public class ApplicationProgramCustomData extends BaseCustomData {


	private ApplicationProgram applicationProgram;

	public ApplicationProgramCustomData() {
	}

	/**
	 * Eager, so the program is loaded in the same fetch as the row, joined on
	 * applicationProgramId.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "applicationProgramId")
	public ApplicationProgram getApplicationProgram() {
		return applicationProgram;
	}

	public void setApplicationProgram(ApplicationProgram applicationProgram) {
		this.applicationProgram = applicationProgram;
	}

	/**
	 * Generic owner hook for shared code; anything other than an ApplicationProgram makes the cast
	 * throw ClassCastException.
	 */
	@Override
	public void setParent(Object object) {
		ApplicationProgram applicationProgram = (ApplicationProgram) object;
		setApplicationProgram(applicationProgram);
	}

}
