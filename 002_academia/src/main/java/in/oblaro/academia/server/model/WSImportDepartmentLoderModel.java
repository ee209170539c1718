/*
 * Carries the inputs and results of one import run: a course list, a program-batch student, a
 * location id, template and footer settings, a map of imported course data keyed by string, and a
 * list of examination results. Beyond VersionableEntity, it adds only plain getters and setters,
 * with no checks or logic.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.VersionableEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Lets JAXB marshal the object as a root XML element. By default, the element name is derived from
 * the class name.
 */
@XmlRootElement
public class WSImportDepartmentLoderModel extends VersionableEntity {

	private List<Course> courseList;
	private ProgramBatchStudent programBatchStudent;
	private Long locationId;
	/**
	 * Held as a String, not a boolean. This class gives its text no meaning of its own.
	 */
	private String skipFooter;
	private String templateName;
	private Map<String, NameValueModel> courseDataFromImportMap;

	/**
	 * Only this list starts non-null. courseList, programBatchStudent and courseDataFromImportMap
	 * stay null until set, so code that reads them must check first.
	 */
	private List<ExaminationResult> examinationResult = new ArrayList<ExaminationResult>();

	public Map<String, NameValueModel> getCourseDataFromImportMap() {
		return courseDataFromImportMap;
	}

	public void setCourseDataFromImportMap(Map<String, NameValueModel> courseDataFromImportMap) {
		this.courseDataFromImportMap = courseDataFromImportMap;
	}

	public List<Course> getCourseList() {
		return courseList;
	}

	public void setCourseList(List<Course> courseList) {
		this.courseList = courseList;
	}

	public ProgramBatchStudent getProgramBatchStudent() {
		return programBatchStudent;
	}

	public void setProgramBatchStudent(ProgramBatchStudent programBatchStudent) {
		this.programBatchStudent = programBatchStudent;
	}

	public Long getLocationId() {
		return locationId;
	}

	public void setLocationId(Long locationId) {
		this.locationId = locationId;
	}

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public String getSkipFooter() {
		return skipFooter;
	}

	public void setSkipFooter(String skipFooter) {
		this.skipFooter = skipFooter;
	}

	public List<ExaminationResult> getExaminationResult() {
		return examinationResult;
	}

	public void setExaminationResult(List<ExaminationResult> examinationResult) {
		this.examinationResult = examinationResult;
	}

	

	

}
