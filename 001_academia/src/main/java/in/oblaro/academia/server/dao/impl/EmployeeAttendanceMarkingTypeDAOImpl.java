/*
 * Looks up one attendance marking type by an exact match on its value column.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.EmployeeAttendanceMarkingTypeDAO;
import in.oblaro.academia.server.entity.EmployeeAttendanceMarkingType;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("employeeAttendanceMarkingTypeDAO")
public class EmployeeAttendanceMarkingTypeDAOImpl extends GenericDAOImpl<EmployeeAttendanceMarkingType, Long> implements EmployeeAttendanceMarkingTypeDAO {

    public EmployeeAttendanceMarkingTypeDAOImpl() {
        super(EmployeeAttendanceMarkingType.class);
    }

    /**
     * Returns null when no row has that value; more than one matching row makes uniqueResult throw
     * NonUniqueResultException.
     */
    @Override
    public EmployeeAttendanceMarkingType findByName(String attendanceMarkingType) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("value", attendanceMarkingType));
        return (EmployeeAttendanceMarkingType) criteria.uniqueResult();
    }

}
