/*
 * Reads employee availability slots: rows that hold a weekday, available-from and available-to
 * times and a remark, each attached to an employee. One query builds a filtered report over the
 * employee's staff, department, designation, calendar, group and location records and maps it onto
 * WSEmployeeAvailabilityDetails. The other two return entities, one by an id list and one by slot
 * bounds for an employee and weekday. All three run through the inherited executeCriteria.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSEmployeeAvailabilityDetails;
import in.oblaro.academia.server.dao.EmployeeAvailabilityDAO;
import in.oblaro.academia.server.entity.EmployeeAvailability;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("employeeAvailabilityDAO")
public class EmployeeAvailabilityDAOImpl extends GenericDAOImpl<EmployeeAvailability, Long> implements EmployeeAvailabilityDAO {

    public EmployeeAvailabilityDAOImpl() {
        super(EmployeeAvailability.class);
    }

    /**
     * Every join is left outer, so an absent gender, department, designation, calendar, group or
     * faculty type comes back null rather than removing the row; only the filters below narrow the
     * result, and each null argument is skipped.
     */
    @Override
    public List<WSEmployeeAvailabilityDetails> findbyEmployeeDetails(Long personId, Long userGroupId, Long academyLocationId,
            Long deptId, Long subDeptId, String status, List<Long> academyLocationIds, DataListCriteria dataListCriteria) {

        Criteria criteria = getCriteria(EmployeeAvailability.class);
        criteria.createAlias("employee", "employee", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("employee.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("employee.staffs", "staffs", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("staffs.department", "department", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("staffs.subDepartment", "subDepartment", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("staffs.designation", "designation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("staffs.calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("employee.employeeId", "employeeId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("staffs.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("staffs.userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("staffs.facultyTypeCSM", "facultyTypeCSM", JoinType.LEFT_OUTER_JOIN);

        // A non-empty academyLocationIds restricts results to those locations; academyLocationId
        // is added as a separate condition, so when both are given a row must satisfy both.
        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
        }
        // personId is compared with the id of the staff record reached through employee.staffs.
        if (personId != null) {
            criteria.add(Restrictions.eq("staffs.id", personId));
        }
        if (userGroupId != null) {
            criteria.add(Restrictions.eq("userGroup.id", userGroupId));
        }
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        }
        if (deptId != null) {
            criteria.add(Restrictions.eq("department.id", deptId));
        }
        if (subDeptId != null) {
            criteria.add(Restrictions.eq("subDepartment.id", subDeptId));
        }
        // A null or empty status applies no filter; exactly "ACTIVE" (case-sensitive) selects
        // staff with status true, and any other value, such as "INACTIVE" or "active", selects
        // status false.
        if (!"".equals(status) && null != status) {
            if (status.equals("ACTIVE")) {
                criteria.add(Restrictions.eq("staffs.status", Boolean.TRUE));
            } else {
                criteria.add(Restrictions.eq("staffs.status", Boolean.FALSE));
            }
        }
        // Each entry pairs a property path built on the aliases above with the name it takes in
        // the result, so a new column needs a path reachable through a declared alias; the map, an
        // empty ProjectionList and the bean class go to DAOUtil before the query runs.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("staffs.id", "employeeId");
        projections.put("staffs.code", "employeeCode");
        projections.put("staffs.printName", "employeeName");
        projections.put("genderCSM.value", "gender");
        projections.put("department.deptName", "deptName");
        projections.put("designation.code", "designation");
        projections.put("facultyTypeCSM.value", "facultyType");
        projections.put("calendar.name", "calender");
        projections.put("userGroup.userGroupName", "groupType");
        projections.put("employeeWeekday", "employeeWeekday");
        projections.put("availableFrom", "availableFrom");
        projections.put("availableTo", "availableTo");
        projections.put("remark", "remark");

        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSEmployeeAvailabilityDetails.class);
        return executeCriteria(criteria);

    }

    /**
     * With null or empty ids no restriction is added, so every availability row is returned, not
     * none.
     */
    @Override
    public List<EmployeeAvailability> findByEmpDetailsRecords(List<Long> ids) {
        Criteria criteria = getCriteria(EmployeeAvailability.class);
        if (null != ids && !ids.isEmpty()) {
            criteria.add(Restrictions.in("id", ids));
        }
        return executeCriteria(criteria);
    }

    /**
     * Finds slots lying inside the given window: a non-null availableFrom keeps rows starting at
     * or after it and a non-null availableTo keeps rows ending at or before it, so 09:00 to 12:00
     * matches a 10:00 to 11:00 slot but not one from 08:00 to 10:00. Null arguments drop their
     * filter; with all four null every row returns.
     */
    @Override
    public List<EmployeeAvailability> checkedEmployeeSlot(Long employeeId, String employeeWeekday, Date availableFrom, Date availableTo) {
        Criteria criteria = getCriteria(EmployeeAvailability.class);
        criteria.createAlias("employee", "employee", JoinType.LEFT_OUTER_JOIN);
        if (null != employeeId) {
            criteria.add(Restrictions.eq("employee.id", employeeId));
        }
        if (null != employeeWeekday) {
            criteria.add(Restrictions.eq("employeeWeekday", employeeWeekday));
        }
        if (null != availableFrom) {
            criteria.add(Restrictions.ge("availableFrom", availableFrom));
        }
        if (null != availableTo) {
            criteria.add(Restrictions.le("availableTo", availableTo));
        }
        return executeCriteria(criteria);
    }
}
