/*
 * Queries documents attached to course topics. It loads one topic's documents together with the
 * document and its user references, counts them, or fetches one by id.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.CourseTopicDocumentDAO;
import in.oblaro.academia.server.entity.CourseTopicDocument;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "courseTopicDocumentDAO")
public class CourseTopicDocumentDAOImpl extends GenericDAOImpl<CourseTopicDocument, Long>
        implements CourseTopicDocumentDAO {

    public CourseTopicDocumentDAOImpl() {
        super(CourseTopicDocument.class);
    }

    @Override
    public List<CourseTopicDocument> findByCriteria(Long courseTopicId, DataListCriteria dataListCriteria) {


        Criteria criteria = getCriteria();
        // Left outer joins pull the document and its user references into the same query, so link
        // rows whose document lacks them still appear.
        criteria.createCriteria("document", "d", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("courseTopic", "courseTopic", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("d.createdBy", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("d.responsibleUser", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("d.inspectionDoneBy", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("d.returnedBy", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("d.returnedToUser", JoinType.LEFT_OUTER_JOIN);


        criteria.add(Restrictions.eq("courseTopic.id", courseTopicId));
        // Collapses repeated rows into one CourseTopicDocument each, after the rows are read.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        return executeCriteria(criteria);
    }

    @Override
    public Long count(Long courseTopicId) {
        Criteria criteria = getCriteria();

        criteria.add(Restrictions.eq("courseTopic.id", courseTopicId));

        // countDistinct on id returns a single numeric row. Casting through Number avoids
        // depending on the exact numeric type Hibernate returns.
        criteria.setProjection(Projections.countDistinct("id"));

        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        return ((Number) criteria.uniqueResult()).longValue();
    }

    /**
     * Fetches one link with its document and topic by left joins; uniqueResult gives null when no
     * row has the id.
     */
    @Override
    public CourseTopicDocument findById(Long id) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("id", id));
        criteria.createCriteria("document", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("courseTopic", "courseTopic", JoinType.LEFT_OUTER_JOIN);
        return (CourseTopicDocument) criteria.uniqueResult();
    }

}
