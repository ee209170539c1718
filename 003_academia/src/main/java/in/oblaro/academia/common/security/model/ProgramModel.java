package in.oblaro.academia.common.security.model;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * A program the user may use and its courses (the courses start empty: the login adds them). Kept in the user's
 * authentication token, so it is serializable.
 */
public class ProgramModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;

	private Set<Long> courseIds = new HashSet<>();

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
