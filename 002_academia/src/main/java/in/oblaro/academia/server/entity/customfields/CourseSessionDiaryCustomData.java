/*
 * Holds custom-field values for one course session diary as a row of course_session_diary_cd, tied
 * to the diary by the courseSessionDiaryId foreign key. Envers records each change in
 * course_session_diary_cd_history, and Hibernate writes only non-null columns on insert and only
 * changed columns on update. Generic custom-data code attaches a row to its diary through
 * setParent.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.customfields.cr.entity.BaseCustomData;
import in.oblaro.academia.server.entity.CourseSessionDiary;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "course_session_diary_cd_history")
@Entity
@Table(name = "course_session_diary_cd")
@SequenceGenerator(name = "generator", sequenceName = "course_session_diary_cd_seq")
@DynamicInsert(true)
@DynamicUpdate(true)
public class CourseSessionDiaryCustomData extends BaseCustomData {

	private CourseSessionDiary courseSessionDiary;

	/**
	 * The diary is loaded together with this row, not on first access.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "courseSessionDiaryId")
	public CourseSessionDiary getCourseSessionDiary() {
		return courseSessionDiary;
	}

	public void setCourseSessionDiary(CourseSessionDiary courseSessionDiary) {
		this.courseSessionDiary = courseSessionDiary;
	}

	@Override
	public void setParent(Object object) {
		// Any argument that is not a diary throws ClassCastException here; null passes the cast
		// and unlinks the row.
		CourseSessionDiary obj = (CourseSessionDiary) object;
		setCourseSessionDiary(obj);
	}

}
