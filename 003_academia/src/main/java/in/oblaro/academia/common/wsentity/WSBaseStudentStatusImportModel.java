/*
 * Pairs a template type string with a list of students for a status import; unlike its sibling
 * wrappers it has no @XmlRootElement.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

public class WSBaseStudentStatusImportModel {
	private String templateType;
	/**
	 * Null until set, not an empty list, so callers must null-check.
	 */
	private List<WSStudentStatusImportModel> studentsToConsider = null;

	public List<WSStudentStatusImportModel> getStudentsToConsider() {
		return studentsToConsider;
	}

	public void setStudentsToConsider(List<WSStudentStatusImportModel> studentsToConsider) {
		this.studentsToConsider = studentsToConsider;
	}

	public String getTemplateType() {
		return templateType;
	}

	public void setTemplateType(String templateType) {
		this.templateType = templateType;
	}

}
