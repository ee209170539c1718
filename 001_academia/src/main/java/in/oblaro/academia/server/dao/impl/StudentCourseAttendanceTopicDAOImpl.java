/*
 * Fetches attendance topic rows for a batch of attendance records with one IN query through the
 * generic DAO's criteria.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.StudentCourseAttendanceTopicDAO;
import in.oblaro.academia.server.entity.StudentCourseAttendanceTopic;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("studentCourseAttendanceTopicDAO")
public class StudentCourseAttendanceTopicDAOImpl extends GenericDAOImpl<StudentCourseAttendanceTopic, Long> implements StudentCourseAttendanceTopicDAO{

	public StudentCourseAttendanceTopicDAOImpl() {
		super(StudentCourseAttendanceTopic.class);
	}

	/**
	 * attendance.id needs no alias because Hibernate resolves the id of a many-to-one association
	 * from the foreign key column without a join.
	 */
	@Override
	public List<StudentCourseAttendanceTopic> findByAttendanceId(List<Long> attendanceIds) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.in("attendance.id", attendanceIds));
		return executeCriteria(criteria);
	}

}
