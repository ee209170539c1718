/*
 * Links one checklist item to a program selection process by their ids and records where it
 * applies as an ApplicableAt value. It is a JAXB-bound bean whose accessors store and return
 * fields without checks.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ApplicableAt;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSProgramSelectionProcesChecklist extends WSVersionableEntity {
	private Long programSelectionProcessId;
	private Long checklistItemId;
	/**
	 * Nullable like the two ids; nothing here requires it to be set.
	 */
	private ApplicableAt applicableAt;

	public Long getProgramSelectionProcessId() {
		return programSelectionProcessId;
	}

	public void setProgramSelectionProcessId(Long programSelectionProcessId) {
		this.programSelectionProcessId = programSelectionProcessId;
	}

	public Long getChecklistItemId() {
		return checklistItemId;
	}

	public void setChecklistItemId(Long checklistItemId) {
		this.checklistItemId = checklistItemId;
	}

	public ApplicableAt getApplicableAt() {
		return applicableAt;
	}

	public void setApplicableAt(ApplicableAt applicableAt) {
		this.applicableAt = applicableAt;
	}

}
