/*
 * Reads the programs attached to resource-academy-location links, optionally narrowed to one
 * resource. The query joins each program's program, batches and parent link, then folds the
 * repeated rows into distinct program entities.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ResourceAcademyLocationProgramDAO;
import in.oblaro.academia.server.entity.ResourceAcademyLocationProgram;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("resourceAcademyLocationProgramDAO")
public class ResourceAcademyLocationProgramDAOImpl extends GenericDAOImpl<ResourceAcademyLocationProgram, Long> implements ResourceAcademyLocationProgramDAO {

    public ResourceAcademyLocationProgramDAOImpl() {
        super(ResourceAcademyLocationProgram.class);
    }

    @Override
    public List<ResourceAcademyLocationProgram> findByResourceId(Long resourceId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
        // Batches are a collection, so a program with several batches appears once per batch until
        // the distinct transformer below merges them.
        criteria.createAlias("batches", "batches", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("resourceAcademyLocation", "resourceAcademyLocation", JoinType.LEFT_OUTER_JOIN);
        if (resourceId != null)
            criteria.add(Restrictions.eq("resourceAcademyLocation.resource.id", resourceId));
        // Folds the batch-joined rows back to one ResourceAcademyLocationProgram each.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

}
