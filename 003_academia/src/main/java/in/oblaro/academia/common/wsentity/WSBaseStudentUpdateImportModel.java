/*
 * Pairs a template type string with a list of students for an update import, and JAXB can marshal
 * it as a document root.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement

public class WSBaseStudentUpdateImportModel {

	private String templateType;
	/**
	 * Null until set, not an empty list, and the setter keeps the caller's list itself.
	 */
	private List<WSStudentUpdateImportModel> studentsToConsider = null;

	public List<WSStudentUpdateImportModel> getStudentsToConsider() {
		return studentsToConsider;
	}

	public void setStudentsToConsider(List<WSStudentUpdateImportModel> studentsToConsider) {
		this.studentsToConsider = studentsToConsider;
	}

	public String getTemplateType() {
		return templateType;
	}

	public void setTemplateType(String templateType) {
		this.templateType = templateType;
	}

}
