/*
 * Reads the links between resources and academy locations with Hibernate Criteria queries. Each
 * method builds a fresh criteria from getCriteria and adds whetherDeleted = false so soft-deleted
 * links are skipped. It then adds joins and optional filters and runs the query through
 * executeCriteria or uniqueResult. Non-primary links are listed and counted separately from the
 * single primary link, which findPrimaryByResourceId returns. The last two methods project active
 * resources into WSNameValue rows ordered by resource name.
 */
package in.oblaro.academia.server.dao.impl;

import static org.hibernate.criterion.Restrictions.eq;

import in.oblaro.academia.common.enumeration.ResourceStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ResourceAcademyLocationDAO;
import in.oblaro.academia.server.entity.ResourceAcademyLocation;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@Repository("resourceAcademyLocationDAO")
public class ResourceAcademyLocationDAOImpl extends GenericDAOImpl<ResourceAcademyLocation, Long> implements ResourceAcademyLocationDAO {

    /**
     * Binds the generic base to ResourceAcademyLocation with Long ids.
     */
    public ResourceAcademyLocationDAOImpl() {
        super(ResourceAcademyLocation.class);
    }

    @Override
    public List<ResourceAcademyLocation> findByResourceId(Long resourceId, DataListCriteria dataListCriteria) {
        Criteria criteria = getCriteria();
        criteria.add(eq("whetherDeleted", false));

        // The aliases res, al and ralp let later restrictions and the nested batch join reach
        // joined paths. Outer joins keep links that have no programs, courses or batches.
        criteria.createCriteria("resource", "res", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("academyLocation", "al", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("al.academy", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("al.location", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("resourceAcademyLocationPrograms", "ralp", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("resourceAcademyLocationCourses", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("ralp.batches", "ralp_b", JoinType.LEFT_OUTER_JOIN);

        // The primary link is left out here and in getCountByResourceId; it is read on its own by
        // findPrimaryByResourceId.
        criteria.add(Restrictions.eq("whetherPrimary", false));
        if (resourceId != null)
            criteria.add(eq("res.id", resourceId));

        // Without list criteria no paging is applied and all matching links come back.
        if (dataListCriteria != null)
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

        // Each joined program, course and batch repeats the root row, so the distinct transformer
        // folds the repeats into one ResourceAcademyLocation per link.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        return executeCriteria(criteria);

    }

    @Override
    public ResourceAcademyLocation findById(Long id) {
        Criteria criteria = getCriteria();
        criteria.add(eq("whetherDeleted", false));

        criteria.createCriteria("academyLocation", JoinType.LEFT_OUTER_JOIN);

        criteria.createCriteria("resourceAcademyLocationPrograms", "ralp", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("resourceAcademyLocationCourses", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("ralp.batches", "ralp_b", JoinType.LEFT_OUTER_JOIN);

        criteria.add(eq("id", id));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);


        // The distinct transformer runs before uniqueResult checks uniqueness, so the repeated
        // rows from the collection joins count as one result.
        return ((ResourceAcademyLocation) criteria.uniqueResult());
    }


    @Override
    public Long getCountByResourceId(Long resourceId) {
        Criteria criteria = getCriteria();
        criteria.add(eq("whetherDeleted", false));

        criteria.createCriteria("resource", "res", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("resourceAcademyLocationPrograms", "ralp", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("resourceAcademyLocationCourses", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("ralp.batches", "ralp_b", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("whetherPrimary", false));

        if (resourceId != null)
            criteria.add(eq("res.id", resourceId));


        // countDistinct on the root id counts each link once even though the joins repeat it; for
        // example, one link with three batches yields three rows but a count of 1.
        criteria.setProjection(Projections.countDistinct("id"));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return ((Number) criteria.uniqueResult()).longValue();

    }

    @Override
    public ResourceAcademyLocation findPrimaryByResourceId(Long resourceId) {
        Criteria criteria = getCriteria();
        criteria.createCriteria("academyLocation", JoinType.LEFT_OUTER_JOIN);

        criteria.add(eq("whetherDeleted", false));
        criteria.add(eq("whetherPrimary", true));
        criteria.add(eq("resource.id", resourceId));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        return ((ResourceAcademyLocation) criteria.uniqueResult());

    }

    @Override
    public List<ResourceAcademyLocation> getLinkedAcademyLocations(Long resourceId, List<Long> resourceIds) {
        Criteria criteria = getCriteria();
        criteria.createCriteria("academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.add(eq("whetherDeleted", false));
        if (resourceId != null)
            criteria.add(eq("resource.id", resourceId));
        if (resourceIds != null)
            criteria.add(Restrictions.in("resource.id", resourceIds));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    @Override
    public List<WSNameValue> findResourceByResourceTypeAndAcademyLocations(Long resourceTypeId, List<Long> academyLocationIds) {
        Criteria criteria = getCriteria();
        criteria.createAlias("resource", "resource", JoinType.LEFT_OUTER_JOIN);
        criteria.add(eq("whetherDeleted", false));
        if (academyLocationIds != null && academyLocationIds.size() > 0) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
        }
        criteria.add(eq("resource.resourceType.id", resourceTypeId));
        criteria.add(eq("resource.status", ResourceStatus.ACTIVE));

        ProjectionList projectionList = Projections.projectionList();
        // The aliases id, code and value must match WSNameValue property names, because
        // aliasToBean fills the bean through them.
        projectionList.add(Projections.property("resource.id"), "id");
        projectionList.add(Projections.property("resource.code"), "code");
        projectionList.add(Projections.property("resource.name"), "value");

        criteria.setProjection(projectionList);

        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        criteria.addOrder(Order.asc("resource.name"));
        // Each projected row becomes a WSNameValue built from the three aliased columns.
        criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
        return executeCriteria(criteria);

    }

    @Override
    public List<WSNameValue> findHostelsByResourceTypeAndAcademyLocation(Long academyLocationId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("resource", "resource", JoinType.LEFT_OUTER_JOIN);
        // The resourceType alias is needed so the type id can be filtered on directly.
        criteria.createAlias("resource.resourceType", "resourceType", JoinType.LEFT_OUTER_JOIN);
        criteria.add(eq("whetherDeleted", false));

        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        }
        // resource type id of hostels
        criteria.add(eq("resourceType.id", 7l));
        criteria.add(Restrictions.eq("resource.status", ResourceStatus.ACTIVE));

        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.property("resource.id"), "id");
        projectionList.add(Projections.property("resource.code"), "code");
        projectionList.add(Projections.property("resource.name"), "value");

        criteria.setProjection(projectionList);

        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        criteria.addOrder(Order.asc("resource.name"));
        criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
        return executeCriteria(criteria);
    }


}
