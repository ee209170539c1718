/*
 * Hibernate Criteria queries over faculty program attendance records. They cover duplicate checks
 * by date and by overlapping time slot, lookups by id list or location, the records a dashboard
 * has not yet read or that changed after reading, and range searches filtered by faculty code,
 * faculty id, date window and location. Each method starts from the inherited getCriteria(), adds
 * aliases and restrictions, and runs the query with list(), uniqueResult() or the inherited
 * executeCriteria(). No state is kept between calls, because every query is built fresh.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.FacultyProgramAttendanceDAO;
import in.oblaro.academia.server.entity.FacultyProgramAttendance;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("facultyProgramAttendanceDAO")
public class FacultyProgramAttendanceDAOImpl extends GenericDAOImpl<FacultyProgramAttendance, Long> implements FacultyProgramAttendanceDAO {

    /**
     * Binds the generic DAO to FacultyProgramAttendance, so every getCriteria() call below queries
     * that entity.
     */
    public FacultyProgramAttendanceDAOImpl() {
        super(FacultyProgramAttendance.class);
    }

    /**
     * Compares dateOfAttendance for exact equality, so a stored value with a time part does not
     * match a midnight date. uniqueResult() returns null when nothing matches and throws when more
     * than one record shares the date.
     */
    @Override
    public FacultyProgramAttendance isDuplicateDateWise(Date date) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("dateOfAttendance", date));
        return (FacultyProgramAttendance) criteria.uniqueResult();
    }

    /**
     * Finds stored slots on the same date that overlap the new slot. For a new slot of
     * 10:00–11:00, a stored 09:00–12:00 matches the first case, 10:30–12:00 matches the second and
     * 09:00–10:30 matches the third. A stored 11:00–12:00 matches none, so slots that only touch
     * at an end are not reported.
     */
    @Override
    public List<FacultyProgramAttendance> isDuplicateDateTimeWise(Date date, Date fromTime, Date toTime) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("dateOfAttendance", date));

        //Checking if the from time and totime is between the range of from and to time
        Criterion firstCase = Restrictions.conjunction().add(Restrictions.and(Restrictions.le("fromTime", fromTime),Restrictions.ge("toTime", toTime)));
        //Checking if the from time is between the ranges mentioned between from and to
        Criterion secondCase = Restrictions.conjunction().add(Restrictions.and(Restrictions.gt("fromTime", fromTime), Restrictions.lt("fromTime", toTime)));
        //Checking if the to time is between the ranges mentioned between from and to
        Criterion thirdCase = Restrictions.conjunction().add(Restrictions.and(Restrictions.gt("toTime", fromTime), Restrictions.lt("toTime", toTime)));

        // One case is enough for a match. The date restriction added earlier is ANDed with this
        // whole disjunction, so only slots on the same day are compared.
        Criterion completeCase = Restrictions.disjunction().add(firstCase).add(secondCase).add(thirdCase);
        criteria.add(completeCase);
        return criteria.list();
    }

    @Override
    public List<FacultyProgramAttendance> findAllByIds(List<Long> ids) {
        Criteria criteria = getCriteria();
        // The left outer join keeps records whose faculty is null.
        criteria.createAlias("faculty", "faculty", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.in("id", ids));
        return criteria.list();
    }

    @Override
    public List<FacultyProgramAttendance> findRecordsNotReadOrUpdated(Long academyLocationId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("faculty", "faculty", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        // A record qualifies if the dashboard has not read it or it changed after being read. A
        // null in readByDashboard satisfies neither SQL comparison on its own.
        criteria.add(Restrictions.or(Restrictions.eq("readByDashboard", false), Restrictions.eq("updatedAfterRead", true)));
        // Collapses repeated root entities in the result list, so each attendance record appears
        // once even if the joins repeat its row.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return criteria.list();
    }

    /**
     * Used as an existence check: it returns any one record at the location, or null if there is
     * none.
     */
    @Override
    public FacultyProgramAttendance validateAcademyLocation(Long academyLocationId) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        // Capping the result at one row keeps uniqueResult() from throwing when the location has
        // many records.
        criteria.setMaxResults(1);
        return (FacultyProgramAttendance) criteria.uniqueResult();
    }

    /**
     * Each argument is optional, and a null skips its restriction, so passing all nulls returns
     * every record. For example, startDate 1 Jan with endDate null returns all records on or after
     * 1 Jan, inclusive.
     */
    @Override
    public List<FacultyProgramAttendance> getAttendanceRecords(Long facultyId, String facultyCode, Date startDate, Date endDate, Long academyLocationId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("faculty", "faculty", JoinType.LEFT_OUTER_JOIN);
        // Case-insensitive substring match. An empty string still adds the filter, which then
        // matches any non-null faculty code.
        if (facultyCode != null) {
            criteria.add(Restrictions.ilike("faculty.code", facultyCode, MatchMode.ANYWHERE));
        }
        if (facultyId != null) {
            criteria.add(Restrictions.eq("faculty.id", facultyId));
        }
        if (startDate != null) {
            criteria.add(Restrictions.ge("dateOfAttendance", startDate));
        }
        if (endDate != null) {
            criteria.add(Restrictions.le("dateOfAttendance", endDate));
        }
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        }
        return criteria.list();
    }

    @Override
    public List<FacultyProgramAttendance> getAttendanceDetail(Long academyLocationId, Date dateOfAttendance) {
        Criteria criteria = getCriteria();
        criteria.createAlias("faculty", "faculty", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        criteria.add(Restrictions.eq("dateOfAttendance", dateOfAttendance));
        // Each key is a property path and each value the alias it is projected under. Here they
        // are identical, so they line up with the bean's own property names.
        Map<String, String> projections = new HashMap<String, String>();
        projections.put("id", "id");
        projections.put("faculty", "faculty");
        projections.put("attendanceStatus", "attendanceStatus");
        DAOUtil.transformResultListToBeanClass(criteria, projections, FacultyProgramAttendance.class);
        // Executed through the inherited executeCriteria() after DAOUtil has been given the
        // criteria, the projection map and the target bean class.
        return executeCriteria(criteria);
    }

    /**
     * Unlike getAttendanceRecords, this method has no faculty id filter, and an empty faculty code
     * is ignored instead of becoming a match-all pattern.
     */
    @Override
    public List<FacultyProgramAttendance> getRecordOfAttendance(String facultyCode, Long academyLocationId, Date startDate, Date endDate) {
        Criteria criteria = getCriteria();
        criteria.createAlias("faculty", "faculty", JoinType.LEFT_OUTER_JOIN);
        if (facultyCode != null && !facultyCode.isEmpty()) {
            criteria.add(Restrictions.ilike("faculty.code", facultyCode, MatchMode.ANYWHERE));
        }
        if (startDate != null) {
            criteria.add(Restrictions.ge("dateOfAttendance", startDate));
        }
        if (endDate != null) {
            criteria.add(Restrictions.le("dateOfAttendance", endDate));
        }
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        }
        return criteria.list();
    }

    /**
     * Applies the same optional code, date-range and location filters as getRecordOfAttendance.
     * The difference is that a non-null empty code still adds the substring filter.
     */
    @Override
    public List<FacultyProgramAttendance> getMarkedAttendance(String facultyCode, Long academyLocationId, Date startDate, Date endDate) {
        Criteria criteria = getCriteria();
        criteria.createAlias("faculty", "faculty", JoinType.LEFT_OUTER_JOIN);
        if (facultyCode != null) {
            criteria.add(Restrictions.ilike("faculty.code", facultyCode, MatchMode.ANYWHERE));
        }
        if (startDate != null) {
            criteria.add(Restrictions.ge("dateOfAttendance", startDate));
        }
        if (endDate != null) {
            criteria.add(Restrictions.le("dateOfAttendance", endDate));
        }
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        }
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.countDistinct("dateOfAttendance"));
        return executeCriteria(criteria);
    }
}
