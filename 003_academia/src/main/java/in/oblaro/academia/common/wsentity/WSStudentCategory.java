/*
 * Links a student, given as a WSNameValue, to a category id, a user-type string and an
 * academyLocKohaCategoriesId, as a JAXB root element with plain accessors and no checks.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSStudentCategory extends WSBaseEntity {
	/**
	 * The student reference is a name-value pair rather than a bare id, and it stays null until
	 * set.
	 */
	private WSNameValue student;
	private Long categoryId;
	private String userType;
	private Long academyLocKohaCategoriesId;

	public Long getAcademyLocKohaCategoriesId() {
		return academyLocKohaCategoriesId;
	}

	public void setAcademyLocKohaCategoriesId(Long academyLocKohaCategoriesId) {
		this.academyLocKohaCategoriesId = academyLocKohaCategoriesId;
	}

	public WSNameValue getStudent() {
		return student;
	}

	public void setStudent(WSNameValue student) {
		this.student = student;
	}

	public Long getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(Long categoryId) {
		this.categoryId = categoryId;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}
}
