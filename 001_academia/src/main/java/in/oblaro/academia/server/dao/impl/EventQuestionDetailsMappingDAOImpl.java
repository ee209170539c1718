/*
 * Queries mappings between exam question details and course outcomes. Each query filters by
 * question, by outcome or by both. One query projects each mapping into
 * ExamEventQuestionDetailsMappingModel, together with its question number, maximum marks and
 * correlation level. Some methods call criteria.list() directly and others go through the
 * inherited executeCriteria.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EventQuestionDetailsMappingDAO;
import in.oblaro.academia.server.entity.EventQuestionDetailsMapping;
import in.oblaro.academia.server.model.ExamEventQuestionDetailsMappingModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("eventQuestionDetailsMappingDAO")
public class EventQuestionDetailsMappingDAOImpl extends GenericDAOImpl<EventQuestionDetailsMapping, Long> implements EventQuestionDetailsMappingDAO {

    public EventQuestionDetailsMappingDAOImpl() {
        super(EventQuestionDetailsMapping.class);
    }

    @Override
    public List<EventQuestionDetailsMapping> gridData(final DataListCriteria dataListCriteria) {
        final Criteria criteria = this.getCriteria(EventQuestionDetailsMapping.class);
        // The criteria is passed to DAOUtil.populatePaginationCriteria without a null check on
        // dataListCriteria. It is then listed directly rather than through executeCriteria.
        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        return criteria.list();
    }

    @Override
    public EventQuestionDetailsMapping findByMappings(final Long questionDetailsId, final Long courseOutComesId) {
        final Criteria criteria = this.getCriteria(EventQuestionDetailsMapping.class);
        // Each id narrows the match only when non-null. With both null every mapping qualifies,
        // and uniqueResult throws once more than one exists.
        if (questionDetailsId != null) {
            criteria.add(Restrictions.eq("examEventQuestionDetails.id", questionDetailsId));
        }
        if (courseOutComesId != null) {
            criteria.add(Restrictions.eq("courseOutComes.id", courseOutComesId));
        }
        // Expects at most one mapping per question and outcome pair. A second row with the same
        // pair makes uniqueResult throw NonUniqueResultException.
        return (EventQuestionDetailsMapping) criteria.uniqueResult();
    }

    @Override
    public List<Long> findAllQuestionDetails() {
        final Criteria criteria = this.getCriteria(EventQuestionDetailsMapping.class);
        // Projecting a distinct property makes the result a list of question-details ids. Each id
        // appears once however many outcomes it is mapped to, not a list of entities.
        criteria.setProjection(Projections.distinct(Projections.property("examEventQuestionDetails.id")));
        return this.executeCriteria(criteria);
    }

    @Override
    public List<EventQuestionDetailsMapping> findByQuestionDetails(final Long questionDetailsId) {
        final Criteria criteria = this.getCriteria(EventQuestionDetailsMapping.class);
        if (questionDetailsId != null) {
            criteria.add(Restrictions.eq("examEventQuestionDetails.id", questionDetailsId));
        }
        return criteria.list();
    }

    @Override
    public List<ExamEventQuestionDetailsMappingModel> findByQuestionDetailIds(final List<Long> questionDetailsIds) {
        final Criteria criteria = this.getCriteria(EventQuestionDetailsMapping.class);
        // createAlias without a join type is an inner join. Mappings with no question details or
        // no correlation level are left out of the result.
        criteria.createAlias("examEventQuestionDetails", "examEventQuestionDetails");
        criteria.createAlias("correlationLevel", "correlationLevel");
        // A null or empty id list adds no filter, so every mapping is returned. It does not return
        // an empty list.
        if (questionDetailsIds != null && !questionDetailsIds.isEmpty()) {
            criteria.add(Restrictions.in("examEventQuestionDetails.id", questionDetailsIds));
        }
        // Each key is a property path on the joined entities and each value is the alias handed to
        // DAOUtil with the model class. For example, "correlationLevel.levelName" is paired with
        // "levelName".
        final Map<String, String> projections = new HashMap<>();
        projections.put("id", "eventQuestionDetailsMappingId");
        projections.put("examEventQuestionDetails.id", "examEventQuestionDetailId");
        projections.put("examEventQuestionDetails.questionNumber", "questionNumber");
        projections.put("examEventQuestionDetails.maxMarks", "questionMaxMarks");
        projections.put("correlationLevel.levelName", "levelName");
        projections.put("correlationLevel.levelPercentage", "levelPercentage");
        DAOUtil.transformResultListToBeanClass(criteria, projections, ExamEventQuestionDetailsMappingModel.class);
        return this.executeCriteria(criteria);
    }

}
