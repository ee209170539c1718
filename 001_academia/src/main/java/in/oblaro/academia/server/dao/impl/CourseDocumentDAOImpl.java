/*
 * Reads the documents attached to a course: single lookups, a per-course count, a paged list and
 * counts for several courses at once. Every per-course query filters on course.id, so count and
 * findByCriteria cover the same rows, with the latter cut to one page.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.CourseDocumentDAO;
import in.oblaro.academia.server.entity.CourseDocument;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("courseDocumentDAO")
public class CourseDocumentDAOImpl extends GenericDAOImpl<CourseDocument, Long> implements CourseDocumentDAO {
    public CourseDocumentDAOImpl() {
        super(CourseDocument.class);
    }

    @Override
    public CourseDocument findById(Long id) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("id", id));
        criteria.createCriteria("document", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("course", "course", JoinType.LEFT_OUTER_JOIN);
        return (CourseDocument) criteria.uniqueResult();
    }

    @Override
    public Long count(Long courseId) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("course.id", courseId));
        criteria.setProjection(Projections.countDistinct("id"));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return ((Number) criteria.uniqueResult()).longValue();
    }

    @Override
    public List<CourseDocument> findByCriteria(Long courseId, DataListCriteria dataListCriteria) {
        Criteria criteria = getCriteria();
        criteria.createCriteria("document", "d", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("d.createdBy", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("d.responsibleUser", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("d.inspectionDoneBy", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("d.returnedBy", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("d.returnedToUser", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("course.id", courseId));
        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        return criteria.list();
    }

    @Override
    public List<Map> findCourseDocumentCountByCourseIds(List<Long> courseIds) {
        Criteria criteria = getCriteria();
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("document", "document", JoinType.LEFT_OUTER_JOIN);
        if (courseIds != null && !courseIds.isEmpty()) {
            criteria.add(Restrictions.in("course.id", courseIds));
        }
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.groupProperty("course.id"), "courseId");
        projectionList.add(Projections.rowCount(), "id");
        criteria.setProjection(projectionList).setResultTransformer(CriteriaSpecification.ALIAS_TO_ENTITY_MAP);
        return criteria.list();
    }
}
