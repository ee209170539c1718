/*
 * Lists tab constants, each carrying a Boolean flag; only ADDRESS and EDUCATION start true, and
 * the setter changes a flag for every user of that constant.
 */
package in.oblaro.academia.common.enumeration;

public enum PersonTabs {
	ADDRESS(true),
	EDUCATION(true),
	WORK_EXPERIENCE(false),
	MEDICAL_CONDITION(false),
	VACCINATION(false),
	EXTRACURRICULAR_ACTIVITY(false),
	TRAINING(false),
	SERVICE(false),
	COMMUNITIES(false),
	PROGRAM_COURSES(false);


	private Boolean isManadatory;
	PersonTabs(Boolean isManadatory) {
		this.isManadatory = isManadatory;
	}
	public Boolean getIsManadatory() {
		return isManadatory;
	}
	public void setIsManadatory(Boolean isManadatory) {
		this.isManadatory = isManadatory;
	}
}
