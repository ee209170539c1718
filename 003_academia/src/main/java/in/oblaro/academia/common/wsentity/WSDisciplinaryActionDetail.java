/*
 * Holds identifiers and checkbox selections for one disciplinary action detail, building on
 * WSVersionableEntity. Unlike several sibling classes it has no @XmlRootElement, so JAXB does not
 * treat it as a top-level element on its own.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

public class WSDisciplinaryActionDetail extends WSVersionableEntity
{
	private Long personId;
	private Long disciplinaryActionId;
	private Long incidentId;
	private Boolean wheatherChecked;
	/**
	 * These are three separate id lists. Nothing here keeps them consistent or free of duplicates,
	 * and each one is null until a setter supplies it.
	 */
	private List<Long> deletedStudentIds;
	private List<Long> checkboxSelected;
	private List<Long> checkboxSelectedTrue;
	/**
	 * Defaults to FALSE, so a payload that omits the flag yields false rather than null; an
	 * explicit setNotifyStudent(null) still stores null.
	 */
	private Boolean notifyStudent = Boolean.FALSE;

	public Long getPersonId() {
		return personId;
	}
	public void setPersonId(Long personId) {
		this.personId = personId;
	}
	public Long getDisciplinaryActionId() {
		return disciplinaryActionId;
	}
	public void setDisciplinaryActionId(Long disciplinaryActionId) {
		this.disciplinaryActionId = disciplinaryActionId;
	}
	public Long getIncidentId() {
		return incidentId;
	}
	public void setIncidentId(Long incidentId) {
		this.incidentId = incidentId;
	}
	public Boolean getWheatherChecked() {
		return wheatherChecked;
	}
	public void setWheatherChecked(Boolean wheatherChecked) {
		this.wheatherChecked = wheatherChecked;
	}
	public List<Long> getDeletedStudentIds() {
		return deletedStudentIds;
	}
	public void setDeletedStudentIds(List<Long> deletedStudentIds) {
		this.deletedStudentIds = deletedStudentIds;
	}
	public List<Long> getCheckboxSelected() {
		return checkboxSelected;
	}
	public void setCheckboxSelected(List<Long> checkboxSelected) {
		this.checkboxSelected = checkboxSelected;
	}
	public List<Long> getCheckboxSelectedTrue() {
		return checkboxSelectedTrue;
	}
	public void setCheckboxSelectedTrue(List<Long> checkboxSelectedTrue) {
		this.checkboxSelectedTrue = checkboxSelectedTrue;
	}
	public Boolean getNotifyStudent() {
		return notifyStudent;
	}
	public void setNotifyStudent(Boolean notifyStudent) {
		this.notifyStudent = notifyStudent;
	}

}
