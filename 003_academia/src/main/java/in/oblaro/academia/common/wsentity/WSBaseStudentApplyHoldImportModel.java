/*
 * Pairs a template type string with a list of students for an apply-hold import, and JAXB can
 * marshal it as a document root.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement

public class WSBaseStudentApplyHoldImportModel {

	private String templateType;
	/**
	 * Null until set, not an empty list, and the setter keeps the caller's list itself.
	 */
	private List<WSStudentApplyHoldImportModel> studentsToConsider = null;

	public String getTemplateType() {
		return templateType;
	}

	public void setTemplateType(String templateType) {
		this.templateType = templateType;
	}

	public List<WSStudentApplyHoldImportModel> getStudentsToConsider() {
		return studentsToConsider;
	}

	public void setStudentsToConsider(List<WSStudentApplyHoldImportModel> studentsToConsider) {
		this.studentsToConsider = studentsToConsider;
	}

}
