/*
 * Audited entity for one external course membership, pairing the external membership, user, course
 * and course role ids with the application user and course variant they match. Both application
 * links are eager, so loading a membership also loads its user and course variant, and toString
 * relies on both being present.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@Audited
@AuditTable("blackboard_user_course_membership_mapping_history")
@Table(name = "blackboard_user_course_membership_mapping")
@SequenceGenerator(name = "generator", sequenceName = "blackboard_user_course_membership_mapping_seq")
public class BlackBoardUserCourseMembership extends BaseEntity {

	private String membershipId;
	private String blackboardUserId;
	private User academiaUser;
	private String blackboardCourseId;
	private CourseVariant academiaCourseVariant;
	private String courseRoleId;
	
	public String getBlackboardUserId() {
		return blackboardUserId;
	}

	public String getBlackboardCourseId() {
		return blackboardCourseId;
	}

	public String getCourseRoleId() {
		return courseRoleId;
	}

	

	public void setBlackboardUserId(String blackboardUserId) {
		this.blackboardUserId = blackboardUserId;
	}

	public void setBlackboardCourseId(String blackboardCourseId) {
		this.blackboardCourseId = blackboardCourseId;
	}

	public void setCourseRoleId(String courseRoleId) {
		this.courseRoleId = courseRoleId;
	}

	/**
	 * Eager join through academiaUserId; the course variant below is joined the same way through
	 * academiaCourseVariantId.
	 */
	@OneToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "academiaUserId")
	public User getAcademiaUser() {
		return academiaUser;
	}

	public void setAcademiaUser(User academiaUser) {
		this.academiaUser = academiaUser;
	}

	@OneToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "academiaCourseVariantId")
	public CourseVariant getAcademiaCourseVariant() {
		return academiaCourseVariant;
	}

	public void setAcademiaCourseVariant(CourseVariant academiaCourseVariant) {
		this.academiaCourseVariant = academiaCourseVariant;
	}

	public String getMembershipId() {
		return membershipId;
	}

	public void setMembershipId(String membershipId) {
		this.membershipId = membershipId;
	}

	/**
	 * Builds a one-line summary that ends in a fixed literal and the platform line separator; it
	 * calls getId on academiaUser and academiaCourseVariant, so if either is null, for example
	 * when logging a membership built before both links are set, it throws NullPointerException.
	 */
	@Override
	public String toString() {
		return "membershipId=" + membershipId + ", blackboardUserId=" + blackboardUserId + ", blackboardCourseId="
				+ blackboardCourseId + ", courseRoleId=" + courseRoleId + ", academiaUserId=" + academiaUser.getId()
				+ ", academiaCourseVariantId=" + academiaCourseVariant.getId() + "QWJoaXNoZWtCYWlz" +System.lineSeparator();
	}
	

}
