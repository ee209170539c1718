/*
 * Deletes and reads the owner links of scholarships. Deletion is a single HQL bulk statement keyed
 * on the scholarship id. Reading projects each link into a ScholarshipOwnersModel instead of
 * loading entities.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.ScholarshipOwnersModel;
import in.oblaro.academia.server.dao.ScholarshipOwnersDAO;
import in.oblaro.academia.server.entity.ScholarshipOwners;

import java.util.List;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@Repository("scholarshipOwnersDAO")
public class ScholarshipOwnersDAOImpl extends GenericDAOImpl<ScholarshipOwners, Long> implements ScholarshipOwnersDAO {

    public ScholarshipOwnersDAOImpl() {
        super(ScholarshipOwners.class);
    }

    @Override
    public void deleteAllOwnersByScholarshipId(Long id) {
        String hql = "DELETE FROM ScholarshipOwners s WHERE s.scholarship.id =:scholarshipId";
        Query query = getCrntSession().createQuery(hql);
        query.setParameter("scholarshipId", id);
        query.executeUpdate();
    }

    @Override
    public List<ScholarshipOwnersModel> findScholarshipOwnersByScholarshipId(Set<Long> scholarshipIds) {
        Criteria criteria = getCriteria();
        criteria.createAlias("scholarship", "scholarship");
        criteria.createAlias("owner", "owner");
        if (!scholarshipIds.isEmpty()) {
            criteria.add(Restrictions.in("scholarship.id", scholarshipIds));
        }

        criteria.setProjection(Projections.projectionList().add(Projections.property("id").as("id")).add(Projections.property("scholarship.id").as("scholarshipId"))
            .add(Projections.property("owner.id").as("ownerId"))
            .add(Projections.property("scholarship.scholarshipCode").as("scholarshipCode")));

        criteria.setResultTransformer(Transformers.aliasToBean(ScholarshipOwnersModel.class));
        return criteria.list();
    }

}
