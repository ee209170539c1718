package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Code/value row with a print name and the id of the category it belongs to (for the student
 * assessment report list: admission id, student name, admission code, student code and student
 * id).
 */
@XmlRootElement
public class WSCodeValueCategoryModel extends WSCodeValueModel {

	private static final long serialVersionUID = 1L;

	private String printName;

	private Long categoryId;

	public WSCodeValueCategoryModel() {
		super();
	}

	public String getPrintName() {
		return printName;
	}

	public void setPrintName(String printName) {
		this.printName = printName;
	}

	public Long getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(Long categoryId) {
		this.categoryId = categoryId;
	}
}
