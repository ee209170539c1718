/*
 * Carries a set of course ids and one program id for a course withdrawal request, with plain
 * accessors and no checks.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.wsentity.WSBaseEntity;

import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSCourseWithdrawalRequestDetail extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Because this is a Set, repeated ids in incoming data collapse to one, and the getter returns
	 * this same set, so a caller's changes show here.
	 */
	private Set<Long> coursesId;

	private Long programId;

	public Set<Long> getCoursesId() {
		return coursesId;
	}

	public void setCoursesId(Set<Long> coursesId) {
		this.coursesId = coursesId;
	}

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}
}
