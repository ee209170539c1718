/*
 * Unaudited entity for the blackboard_deenrollment table, each row holding a course role id and
 * the external course and user ids of one de-enrollment.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "blackboard_deenrollment")
public class BlackBoardDeenrollment {
	@Id
	private Long id;
	private String courseRoleId;
	private String blackboardCourseId;
	private String blackboardUserId;

	public Long getId() {
		return id;
	}

	public String getCourseRoleId() {
		return courseRoleId;
	}

	public String getBlackboardCourseId() {
		return blackboardCourseId;
	}

	public String getBlackboardUserId() {
		return blackboardUserId;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setCourseRoleId(String courseRoleId) {
		this.courseRoleId = courseRoleId;
	}

	public void setBlackboardCourseId(String blackboardCourseId) {
		this.blackboardCourseId = blackboardCourseId;
	}

	public void setBlackboardUserId(String blackboardUserId) {
		this.blackboardUserId = blackboardUserId;
	}
}
