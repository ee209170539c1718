/*
 * Reads attendance settings per academy location: grid rows, duplicate checks, lookups by location
 * and attendance type, and the biometric settings for course-level and complete-day attendance.
 * Every query joins academyLocation. It uses a left outer join where settings without a location
 * should still appear, and an inner join where they should not. Single-row lookups rely on
 * uniqueResult, which returns null for no row and throws when more than one row matches.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.server.dao.AttendanceAcademyLocationSettingDAO;
import in.oblaro.academia.server.entity.AttendanceAcademyLocationSetting;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("attendanceAcademyLocationSettingDAO")
public class AttendanceAcademyLocationSettingDAOImpl extends GenericDAOImpl<AttendanceAcademyLocationSetting, Long> implements AttendanceAcademyLocationSettingDAO {

    public AttendanceAcademyLocationSettingDAOImpl() {
        super(AttendanceAcademyLocationSetting.class);
    }

    @Override
    public List<AttendanceAcademyLocationSetting> attendanceSettingGrid() {

        Criteria criteria = getCriteria();
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        return criteria.list();
    }

    @Override
    public AttendanceAcademyLocationSetting checkDuplicate(Long id, Long academyLocationId, AttendanceType attendanceType) {
        Criteria criteria = getCriteria();
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));

        if (id != null) {
            criteria.add(Restrictions.ne("id", id));
        }
        if (attendanceType != null) {
            criteria.add(Restrictions.eq("studentAttendanceType", attendanceType));
        }
        return (AttendanceAcademyLocationSetting) criteria.uniqueResult();
    }

    @Override
    public List<AttendanceAcademyLocationSetting> findByAcademyLocationId(Long academyLocationId, AttendanceType attendanceType) {
        Criteria criteria = getCriteria();
        criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);

        if (attendanceType != null) {
            criteria.add(Restrictions.eq("studentAttendanceType", attendanceType));
        }
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        }
        return executeCriteria(criteria);
    }

    @Override
    public List<AttendanceAcademyLocationSetting> findByAcademyLocationId(List<Long> academyLocationId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
        criteria.add(Restrictions.in("academyLocation.id", academyLocationId));
        return executeCriteria(criteria);
    }

    @Override
    public List<AttendanceAcademyLocationSetting> findSettingsForCourseLevelAttendance() {

        Criteria criteria = getCriteria();
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("studentAttendanceType", AttendanceType.COURSE_LEVEL));
        criteria.add(Restrictions.eq("biometricAttendanceIntegrationRequire", true));
        return criteria.list();
    }

    /**
     * @param academyLocationId academy location id
     * @param attendanceType attendance type, ignored when null
     * @return whether concurrent attendance is allowed
     */
    @Override
    public Boolean checkFacultyConflictCheck(Long academyLocationId, AttendanceType attendanceType) {
        Boolean flag = false;
        Criteria criteria = getCriteria(AttendanceAcademyLocationSetting.class);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        if (attendanceType != null)
            criteria.add(Restrictions.eq("studentAttendanceType", attendanceType));
        // Only the concurrentAttendanceAllowed column is read, so uniqueResult yields a Boolean
        // instead of an entity.
        criteria.setProjection(Projections.property("concurrentAttendanceAllowed"));
        Boolean returnFlag = (Boolean) criteria.uniqueResult();
        // A missing row and a null column both end as false, so callers always get TRUE or FALSE,
        // never null.
        if (returnFlag != null && returnFlag) {
            flag = true;
        }
        return flag;
    }

    @Override
    public List<AttendanceAcademyLocationSetting> findSettingsForCompleteDayAttendance() {

        Criteria criteria = getCriteria();
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("studentAttendanceType", AttendanceType.COMPLETE_DAY));
        criteria.add(Restrictions.eq("biometricAttendanceIntegrationRequire", true));
        return criteria.list();
    }

    @Override
    public AttendanceAcademyLocationSetting getQRCodeExpByALAndAttendanceType(Long academyLocationId, AttendanceType attendanceType) {
        // A null argument drops that filter. The caller must still leave at most one matching row,
        // because uniqueResult throws NonUniqueResultException otherwise.
        Criteria criteria = getCriteria(AttendanceAcademyLocationSetting.class);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);

        if (attendanceType != null) {
            criteria.add(Restrictions.eq("studentAttendanceType", attendanceType));
        }
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        }
        return (AttendanceAcademyLocationSetting) criteria.uniqueResult();
    }

}
