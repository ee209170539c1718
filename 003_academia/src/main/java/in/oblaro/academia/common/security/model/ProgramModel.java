package in.oblaro.academia.common.security.model;

import java.util.Set;

/**
 * Carries the values its callers read and write; every field starts null.
 */
public class ProgramModel {

	private Long id;

	private Set<Long> courseIds;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Set<Long> getCourseIds() {
		return courseIds;
	}

	public void setCourseIds(Set<Long> courseIds) {
		this.courseIds = courseIds;
	}
}
