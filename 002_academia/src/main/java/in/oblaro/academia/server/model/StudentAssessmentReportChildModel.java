package in.oblaro.academia.server.model;

import java.util.ArrayList;
import java.util.List;

/**
 * @category This class holds the implementations of child nodes in case of Modules Assessment Type.
 * @implNote This hold the list of CourseList
 */
public class StudentAssessmentReportChildModel {

	/**
	 * Set only through its setter; no value is derived here.
	 */
	private String treeNode;

	private String studentCode;

	/*
	 * holds every child node in case of Modules Assessment Type
	 */
	private List<CourseBasicModel> children = new ArrayList<CourseBasicModel>();

	/**
	 * @return the list of CourseList
	 */
	public List<CourseBasicModel> getChildren() {
		// Returns the live list, so adding to it changes this model. It starts as an empty
		// ArrayList and is null only if null is set.
		return children;
	}

	/**
	 * @param modulesList the list of CourseList
	 */
	public void setChildren(List<CourseBasicModel> modulesList) {
		// Stores the caller's list reference as given, so the caller's later changes show here. A
		// null argument is stored as null.
		this.children = modulesList;
	}

	/**
	 * @return the treeNode
	 */
	public String getTreeNode() {
		return treeNode;
	}

	/**
	 * @param treeNode the treeNode to set
	 */
	public void setTreeNode(String treeNode) {
		this.treeNode = treeNode;
	}

	/**
	 * @return the studentCode
	 */
	public String getStudentCode() {
		return studentCode;
	}

	/**
	 * @param studentCode the studentCode to set
	 */
	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}

}
