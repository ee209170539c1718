/*
 * Reads the mappings between users and library categories: whether a user has one, and which users
 * in a category belong to a given academy location.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.UserCategoryMappingDAO;
import in.oblaro.academia.server.entity.AcademyLocationKohaCategories;
import in.oblaro.academia.server.entity.KohaUserCategoryMapping;
import in.oblaro.academia.server.model.WSAcademyLocationBranchAndCategoryModel;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("userCategoryMappingDAO")
public class UserCategoryMappingDAOImpl extends GenericDAOImpl<KohaUserCategoryMapping, Long> implements UserCategoryMappingDAO {

    public UserCategoryMappingDAOImpl() {
        super(KohaUserCategoryMapping.class);
    }

    @Override
    public Long findUserMappedInCategory(Long id) {
        Criteria criteria = getCriteria();
        if (id != null) {
            criteria.add(Restrictions.eq("user.id", id));
        }
        criteria.setProjection(Projections.property("id"));
        List<Long> ids = executeCriteria(criteria);
        if (ids != null && !ids.isEmpty()) {
            return ids.get(0);
        }
        return 0L;
    }


    @Override
    public List<WSAcademyLocationBranchAndCategoryModel> findUserCategoryMapping(AcademyLocationKohaCategories kohaCategories) {
        Criteria criteria = getCriteria();
        criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("user.userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("categories.id", kohaCategories.getCategories().getId()));
        criteria.add(Restrictions.eq("userAcademyLocations.academyLocation.id", kohaCategories.getLocation().getId()));
        return executeCriteria(criteria);
    }
}
