/*
 * Lists the programs under one user academy-location assignment, fetching each program's courses
 * through joined aliases.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.UserAcademyLocationProgramDAO;
import in.oblaro.academia.server.entity.UserAcademyLocationProgram;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("userAcademyLocationProgramDAO")
public class UserAcademyLocationProgramDAOImpl extends GenericDAOImpl<UserAcademyLocationProgram, Long> implements UserAcademyLocationProgramDAO {

    public UserAcademyLocationProgramDAOImpl() {
        super(UserAcademyLocationProgram.class);
    }

    @Override
    public List<UserAcademyLocationProgram> findByUserAcademyLocation(Long userAcademyLocationId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userAcademyLocationProgramCourses", "userAcademyLocationProgramCourses", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userAcademyLocationProgramCourses.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("userAcademyLocation.id", userAcademyLocationId));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return criteria.list();
    }
}
