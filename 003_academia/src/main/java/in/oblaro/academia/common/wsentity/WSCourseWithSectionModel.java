/*
 * Carries course lists in three shapes as a JAXB root element: a flat list, lists grouped under
 * one Long key, and lists nested under two Long keys. The accessors store and return the given
 * collections unchanged.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSCourseWithSectionModel {
	
	private List<WSCourseModel> courseList;
	private Map<Long,List<WSCourseModel>> courseWithComponent;
	/**
	 * Reaching a list takes two lookups, outer key then inner key; a missing key at either level
	 * gives null from Map.get.
	 */
	private Map<Long, Map<Long, List<WSCourseModel>>> courseWithSection;
	
	public List<WSCourseModel> getCourseList() {
		return courseList;
	}
	public void setCourseList(List<WSCourseModel> courseList) {
		this.courseList = courseList;
	}
	public Map<Long, List<WSCourseModel>> getCourseWithComponent() {
		return courseWithComponent;
	}
	public void setCourseWithComponent(Map<Long, List<WSCourseModel>> courseWithComponent) {
		this.courseWithComponent = courseWithComponent;
	}
	public Map<Long, Map<Long, List<WSCourseModel>>> getCourseWithSection() {
		return courseWithSection;
	}
	public void setCourseWithSection(Map<Long, Map<Long, List<WSCourseModel>>> courseWithSection) {
		this.courseWithSection = courseWithSection;
	}
	
}
