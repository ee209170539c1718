/*
 * Read-only view of student_course_mapping rows, each pairing user_academiaid and
 * academia_course_variantid with user_moodleid and course_moodleid. @Immutable makes Hibernate
 * skip updates to loaded instances. The class does not extend BaseEntity, so it has no generated
 * id and no audit history. Its key is the pair of @Id fields, matched against MoodleUserCourseId.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.entity.key.MoodleUserCourseId;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.Table;

import org.hibernate.annotations.Immutable;

@Entity
@Immutable
@Table(name = "student_course_mapping")
@IdClass(MoodleUserCourseId.class)
public class StudentCourseMapping {

	private Long user_academiaid;

	@Id
	private Long user_moodleid;
	private Long moodle_roleid;
	private Long academia_course_variantid;
	@Id
	private Long course_moodleid;
	private Long academylocationid;
	private Date detail_lastupdate1;
	private Date detail_lastupdate2;
	
	private Long academiaPeriodId;

	public Long getUser_academiaid() {
		return user_academiaid;
	}

	public void setUser_academiaid(Long user_academiaid) {
		this.user_academiaid = user_academiaid;
	}

	public Long getMoodle_roleid() {
		return moodle_roleid;
	}

	public void setMoodle_roleid(Long moodle_roleid) {
		this.moodle_roleid = moodle_roleid;
	}

	public Long getCourse_moodleid() {
		return course_moodleid;
	}

	public void setCourse_moodleid(Long course_moodleid) {
		this.course_moodleid = course_moodleid;
	}

	public Long getAcademylocationid() {
		return academylocationid;
	}

	public void setAcademylocationid(Long academylocationid) {
		this.academylocationid = academylocationid;
	}

	public Date getDetail_lastupdate1() {
		return detail_lastupdate1;
	}

	public void setDetail_lastupdate1(Date detail_lastupdate1) {
		this.detail_lastupdate1 = detail_lastupdate1;
	}

	public Date getDetail_lastupdate2() {
		return detail_lastupdate2;
	}

	public void setDetail_lastupdate2(Date detail_lastupdate2) {
		this.detail_lastupdate2 = detail_lastupdate2;
	}

	public Long getAcademia_course_variantid() {
		return academia_course_variantid;
	}

	public void setAcademia_course_variantid(Long academia_course_variantid) {
		this.academia_course_variantid = academia_course_variantid;
	}

	public Long getUser_moodleid() {
		return user_moodleid;
	}

	public void setUser_moodleid(Long user_moodleid) {
		this.user_moodleid = user_moodleid;
	}

	public Long getAcademiaPeriodId() {
		return academiaPeriodId;
	}

	public void setAcademiaPeriodId(Long academiaPeriodId) {
		this.academiaPeriodId = academiaPeriodId;
	}

}
