/*
 * Loads lesson plan document links: a paged grid, the links of one lesson plan with the document's
 * related users joined in, and the bare links of one lesson plan.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.LessonPlanDocumentDAO;
import in.oblaro.academia.server.entity.LessonPlanDocument;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("lessonPlanDocumentDAO")
public class LessonPlanDocumentDAOImpl extends GenericDAOImpl<LessonPlanDocument, Long> implements LessonPlanDocumentDAO {

	public LessonPlanDocumentDAOImpl() {
		super(LessonPlanDocument.class);
	}

	@Override
	public List<LessonPlanDocument> gridData(DataListCriteria dataListCriteria) {

		Criteria criteria = getCriteria(LessonPlanDocument.class);

		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		return criteria.list();
	}

	@Override
	public List<LessonPlanDocument> findDocumentByLessonPlanId(Long id, DataListCriteria dataListCriteria) {

		Criteria criteria = getCriteria();
		
		// The document gets the short alias d, which the following joins use to pull its
		// created-by, responsible, inspecting, returned-by and returned-to users in the same
		// query; left outer joins keep documents where any of these is unset.
		criteria.createCriteria("document","d", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("lessonPlan", "lessonPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.responsibleUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.inspectionDoneBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.returnedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.returnedToUser", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("lessonPlan.id", id));
		return executeCriteria(criteria);
	}

	@Override
	public List<LessonPlanDocument> findByLessonPlanId(Long id) {
		// Joins only the lesson plan, so callers get the links without the document and user joins
		// of findDocumentByLessonPlanId.
		Criteria criteria = getCriteria();

		criteria.createCriteria("lessonPlan", "lessonPlan", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("lessonPlan.id", id));
		return executeCriteria(criteria);
	}

}
