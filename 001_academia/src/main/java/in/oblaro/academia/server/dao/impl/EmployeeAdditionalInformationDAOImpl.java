/*
 * Fetches the single additional-information record linked to a user, matching user.id through a
 * left join on user.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.EmployeeAdditionalInformationDAO;
import in.oblaro.academia.server.entity.EmployeeAdditionalInformation;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository
public class EmployeeAdditionalInformationDAOImpl extends GenericDAOImpl<EmployeeAdditionalInformation, Long> implements EmployeeAdditionalInformationDAO {

    public EmployeeAdditionalInformationDAOImpl() {
        super(EmployeeAdditionalInformation.class);
    }

    /**
     * uniqueResult returns null when no record matches. Repeats of the same entity are collapsed
     * by DISTINCT_ROOT_ENTITY, but rows for more than one distinct entity make Hibernate throw
     * NonUniqueResultException.
     */
    @Override
    public EmployeeAdditionalInformation findByUserId(Long userId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("user.id", userId));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return (EmployeeAdditionalInformation) criteria.uniqueResult();
    }

}
