package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write. The list fields start empty, as callers add
 * to them directly; the other fields start null.
 */
@XmlRootElement
public class ParentGroupDTO {

	private String title;

	private Float parentCourseGroupMaxCredit;

	private List<ChildGroupDTO> children = new ArrayList<>();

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

	public List<ChildGroupDTO> getChildren() {
		return children;
	}

	public void setChildren(List<ChildGroupDTO> children) {
		this.children = children;
	}
}
