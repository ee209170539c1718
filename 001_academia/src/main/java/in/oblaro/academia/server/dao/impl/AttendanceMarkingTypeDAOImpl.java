/*
 * Fetches one attendance marking type by its stored value.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.AttendanceMarkingTypeDAO;
import in.oblaro.academia.server.entity.AttendanceMarkingType;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository(value = "attendanceMarkingTypeDAO")
public class AttendanceMarkingTypeDAOImpl extends GenericDAOImpl<AttendanceMarkingType, Long> implements AttendanceMarkingTypeDAO {

	public AttendanceMarkingTypeDAOImpl() {
		super(AttendanceMarkingType.class);
	}

	@Override
	public AttendanceMarkingType findByName(String attendanceMarkingType) {
		final Criteria criteria = this.getCriteria();
		
		// The argument is compared with the value property; uniqueResult gives null when nothing
		// matches and throws if more than one row does.
		criteria.add(Restrictions.eq("value", attendanceMarkingType));
		
		return (AttendanceMarkingType) criteria.uniqueResult();
	}
}
