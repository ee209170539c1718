/*
 * Reads the uploaded documents attached to a course reading through Hibernate Criteria. It offers
 * a paged list with the document, reading, item and the document's user associations joined, a
 * count for the same reading, and a lookup of one upload by id. The list and the count filter on
 * the same reading id, so a caller can pair them for paging.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.CourseReadingUploadDocumentDAO;
import in.oblaro.academia.server.entity.CourseReadingUploadDocument;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("courseReadingUploadDocumentDAO")
public class CourseReadingUploadDocumentDAOImpl extends GenericDAOImpl<CourseReadingUploadDocument, Long>
		implements CourseReadingUploadDocumentDAO {

	public CourseReadingUploadDocumentDAOImpl() {
		super(CourseReadingUploadDocument.class);
	}

	/**
	 * Every join is left outer, so uploads whose document, item or users are unset are still
	 * listed. dataListCriteria goes to DAOUtil without a null check.
	 */
	@Override
	public List<CourseReadingUploadDocument> findByCriteria(Long courseReadingId, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("document", "d", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("courseReading", "courseReading", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("courseReading.invtItemMaster", "invtItemMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.responsibleUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.inspectionDoneBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.returnedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.returnedToUser", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("courseReading.id", courseReadingId));
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return executeCriteria(criteria);

	}

	/**
	 * Counts distinct upload ids for one reading; a reading with no uploads gives zero.
	 */
	@Override
	public Long count(Long courseReadingId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("courseReading.id", courseReadingId));
		criteria.setProjection(Projections.countDistinct("id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return ((Number) criteria.uniqueResult()).longValue();
	}

	/**
	 * Loads one upload by id with its document and reading joined; the result is null when the id
	 * is absent.
	 */
	@Override
	public CourseReadingUploadDocument findById(Long id) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("id", id));
		criteria.createCriteria("document", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("courseReading", "courseReading", JoinType.LEFT_OUTER_JOIN);
		return (CourseReadingUploadDocument) criteria.uniqueResult();
	}
}
