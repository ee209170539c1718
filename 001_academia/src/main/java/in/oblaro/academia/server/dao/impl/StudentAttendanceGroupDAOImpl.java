/*
 * Reads a student's attendance group memberships as NameValueModel pairs holding the membership id
 * and the group id in secondId. It can fetch the membership for one specific group or the
 * memberships for all of the student's groups.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.StudentAttendanceGroupDAO;
import in.oblaro.academia.server.entity.StudentAttendanceGroup;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("studentAttendanceGroupDAO")
public class StudentAttendanceGroupDAOImpl extends GenericDAOImpl<StudentAttendanceGroup, Long>
		implements StudentAttendanceGroupDAO {

	public StudentAttendanceGroupDAOImpl() {
		super(StudentAttendanceGroup.class);
	}

	@Override
	public NameValueModel findDetails(Long studentId, Long attendanceGroupId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("attendanceGroup.id", attendanceGroupId));
		
		// Only id and the group id are projected, so the model's other fields stay unset.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("attendanceGroup.id", "secondId");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		// Limiting the query to one row keeps uniqueResult from throwing when the student appears
		// in the same group more than once. With no ordering, it then returns any one of those
		// rows, or null if there is none.
		criteria.setMaxResults(1);
		return (NameValueModel) criteria.uniqueResult();
	}

	@Override
	public List<NameValueModel> findAllStudentGroup(Long studentId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("student.id", studentId));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("attendanceGroup.id", "secondId");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

}
