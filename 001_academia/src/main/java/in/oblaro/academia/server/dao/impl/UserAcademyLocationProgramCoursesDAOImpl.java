/*
 * Finds the course assignments of a user's academy-location programs, either those still valid
 * today for one user or all of them for one academy-location assignment.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.UserAcademyLocationProgramCoursesDAO;
import in.oblaro.academia.server.entity.UserAcademyLocationProgramCourse;

import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("userAcademyLocationProgramCoursesDAO")
public class UserAcademyLocationProgramCoursesDAOImpl extends GenericDAOImpl<UserAcademyLocationProgramCourse, Long> implements UserAcademyLocationProgramCoursesDAO {

    public UserAcademyLocationProgramCoursesDAOImpl() {
        super(UserAcademyLocationProgramCourse.class);
    }

    @Override
    public List<UserAcademyLocationProgramCourse> findValidUALPCByUser(Long userId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("userAcademyLocationProgram", "userAcademyLocationProgram", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userAcademyLocationProgram.userAcademyLocation", "userAcademyLocation");
        criteria.add(Restrictions.eq("userAcademyLocation.user.id", userId));
        criteria.add(Restrictions.le("userAcademyLocation.fromDate", new Date()));
        criteria.add(Restrictions.ge("userAcademyLocation.tillDate", new Date()));
        return criteria.list();
    }

    @Override
    public List<UserAcademyLocationProgramCourse> findByUserAcademyLocationId(Long userAcademyLocationId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userAcademyLocationProgram", "userAcademyLocationProgram", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userAcademyLocationProgram.program", "userAcademyLocationProgramProgram", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("userAcademyLocationProgram.userAcademyLocation.id", userAcademyLocationId));
        return criteria.list();
    }
}
