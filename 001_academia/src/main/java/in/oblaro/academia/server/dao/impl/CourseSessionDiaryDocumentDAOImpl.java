/*
 * Reads the documents attached to course session diary entries through Hibernate Criteria queries
 * built on GenericDAOImpl's getCriteria. Both queries left-join the document and the document's
 * user associations, and both filter on the owning session diary's id. One returns every match
 * through executeCriteria, and the other returns at most a single row.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.CourseSessionDiaryDocumentDAO;
import in.oblaro.academia.server.entity.CourseSessionDiaryDocument;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("courseSessionDiaryDocumentDAO")
public class CourseSessionDiaryDocumentDAOImpl
		extends GenericDAOImpl<CourseSessionDiaryDocument, Long> implements CourseSessionDiaryDocumentDAO {

	public CourseSessionDiaryDocumentDAOImpl() {
		super(CourseSessionDiaryDocument.class);
	}

	/**
	 * Fetch all the documents associated with the session diary entry.
	 */
	@Override
	public List<CourseSessionDiaryDocument> findDocumentBySessionDiaryId(final Long id,
			DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		// Each association is left-outer-joined, so a diary document is still returned when its
		// document or any of that document's user references is absent. The alias d lets the joins
		// below reach the document's user associations.
		criteria.createCriteria("document", "d", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("sessionDiary", "sessionDiary", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.responsibleUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.inspectionDoneBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.returnedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.returnedToUser", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("sessionDiary.id", id));
		return executeCriteria(criteria);

	}

	@Override
	public CourseSessionDiaryDocument findSessionDiaryDocument(final Long id) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("document", "d", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("sessionDiary", "sessionDiary", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.responsibleUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.inspectionDoneBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.returnedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.returnedToUser", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("sessionDiary.id", id));
		// The id is matched against the session diary, not the diary document, so several rows can
		// match. Capping the query at one row lets uniqueResult return the first of them, or null
		// when there is none, instead of rejecting a result with more than one row.
		criteria.setMaxResults(1);
		return (CourseSessionDiaryDocument) criteria.uniqueResult();

	}

}
