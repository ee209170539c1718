/*
 * Links a course variant, by id and code, to a section group name, and carries its own id. The
 * getters and setters store values without checks.
 */
package in.oblaro.academia.server.model;

public class SectionGroupVariantModel {
	private Long courseVariantId;
	private String sectionGroupName;
	private String courseVariantCode;
	/**
	 * id is separate from courseVariantId, and the two are not tied together here.
	 */
	private Long id;

	public String getSectionGroupName() {
		return sectionGroupName;
	}

	public void setSectionGroupName(String sectionGroupName) {
		this.sectionGroupName = sectionGroupName;
	}

	public String getCourseVariantCode() {
		return courseVariantCode;
	}

	public void setCourseVariantCode(String courseVariantCode) {
		this.courseVariantCode = courseVariantCode;
	}

	public Long getCourseVariantId() {
		return courseVariantId;
	}

	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
