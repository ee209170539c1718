/*
 * Reads the mappings between users and library branches: whether a user has one, and which users
 * of a branch belong to a given academy location.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.UserLibraryMappingDAO;
import in.oblaro.academia.server.entity.AcademyLocationKohaBranch;
import in.oblaro.academia.server.entity.KohaUserLibraryMapping;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("userLibraryMappingDAO")
public class UserLibraryMappingDAOImpl extends GenericDAOImpl<KohaUserLibraryMapping, Long> implements UserLibraryMappingDAO {

    public UserLibraryMappingDAOImpl() {
        super(KohaUserLibraryMapping.class);
    }

    @Override
    public Long findUserMappedInLibrary(Long id) {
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
    public List<KohaUserLibraryMapping> findUserLibraryMapping(AcademyLocationKohaBranch kohaBranch) {
        Criteria criteria = getCriteria();
        criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("user.userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("branch.id", kohaBranch.getBranch().getId()));
        criteria.add(Restrictions.eq("userAcademyLocations.academyLocation.id", kohaBranch.getLocation().getId()));
        return executeCriteria(criteria);
    }
}
