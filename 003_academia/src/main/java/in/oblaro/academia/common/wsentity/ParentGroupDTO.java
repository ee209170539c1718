package in.oblaro.academia.common.wsentity;

import java.util.List;

/**
 * Carries the values its callers read and write; every field starts null.
 */
public class ParentGroupDTO {

	private String title;

	private Float parentCourseGroupMaxCredit;

	private List<?> children;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Float getParentCourseGroupMaxCredit() {
		return parentCourseGroupMaxCredit;
	}

	public void setParentCourseGroupMaxCredit(Float parentCourseGroupMaxCredit) {
		this.parentCourseGroupMaxCredit = parentCourseGroupMaxCredit;
	}

	public List<?> getChildren() {
		return children;
	}

	public void setChildren(List<?> children) {
		this.children = children;
	}
}
