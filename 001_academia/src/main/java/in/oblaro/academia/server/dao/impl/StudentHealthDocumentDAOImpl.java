/*
 * Finds the StudentHealthDocument links of one health record, each with its health record and
 * document joined by left outer joins. Two list lookups run the same query with optional paging,
 * and a third picks the single link for a pair of health id and document id.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.StudentHealthDocumentDAO;
import in.oblaro.academia.server.entity.StudentHealthDocument;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "studentHealthDocumentDAO")
public class StudentHealthDocumentDAOImpl extends GenericDAOImpl<StudentHealthDocument, Long>
		implements StudentHealthDocumentDAO {
	public StudentHealthDocumentDAOImpl() {
		super(StudentHealthDocument.class);
	}

	/**
	 * Paging is applied only when dataListCriteria is non-null; otherwise every link of the health
	 * record is returned, and an unknown healthId yields an empty list.
	 */
	@Override
	public List<StudentHealthDocument> findStudentHealthDocumentByHealthId(Long healthId, DataListCriteria dataListCriteria) {
		final Criteria criteria = getCriteria(StudentHealthDocument.class);
		criteria.createAlias("studentHealth", "studentHealth", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("studentHealth.id", healthId));		
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return criteria.list();
	}
	/**
	 * Runs exactly the same query as findStudentHealthDocumentByHealthId.
	 */
	@Override
	public List<StudentHealthDocument> findStudentHealthDocument(Long healthId, DataListCriteria dataListCriteria) {
		final Criteria criteria = getCriteria(StudentHealthDocument.class);
		criteria.createAlias("studentHealth", "studentHealth", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("studentHealth.id", healthId));
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return criteria.list();
	}
	@Override
	public StudentHealthDocument findDocumentByHealthIdDocId(Long healthid, Long documentid) {
		final Criteria criteria = getCriteria(StudentHealthDocument.class);
		criteria.createAlias("studentHealth", "studentHealth", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("studentHealth.id", healthid));
		criteria.add(Restrictions.eq("document.id", documentid));		
		// uniqueResult returns null when no link matches and throws if more than one does, since
		// no row limit is set here.
		return (StudentHealthDocument) criteria.uniqueResult();
	}
}
