/*
 * Fetches StudentEducationHistoryDetailDocument link rows for one education history detail, either
 * as an optionally paged list or as the single row for a given document id, through Hibernate
 * Criteria joined to the detail and document.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.StudentEducationHistoryDetailDocumentDao;
import in.oblaro.academia.server.entity.StudentEducationHistoryDetailDocument;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * GenericDAOImpl implementation for StudentEducationHistoryDetailDocument
 */

@Repository("studentEducationHistoryDetailDocumentDao")
public class StudentEducationHistoryDetailDocumentDaoImpl extends GenericDAOImpl<StudentEducationHistoryDetailDocument, Long>
		implements StudentEducationHistoryDetailDocumentDao {

	public StudentEducationHistoryDetailDocumentDaoImpl() {
		super(StudentEducationHistoryDetailDocument.class);
	}

	@Override
	public List<StudentEducationHistoryDetailDocument> findDocumentByStudentEducationHistoryDetail(Long id,
			DataListCriteria dataListCriteria) {
		// Left outer joins bring in the detail, the document and that document's creator; paging
		// applies only when dataListCriteria is non-null, and the list runs through the inherited
		// executeCriteria.
		Criteria criteria = getCriteria(StudentEducationHistoryDetailDocument.class);
		criteria.createCriteria("studentEducationHistoryDetail", "studentEducationHistoryDetail" , JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("document", "d", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("studentEducationHistoryDetail.id", id));
		if(dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria,criteria);
		}
		return executeCriteria(criteria);
	}

	@Override
	public StudentEducationHistoryDetailDocument findDocumentByEducationHistIdDocId(Long educationhistid, Long documentid) {
		Criteria criteria=getCriteria(StudentEducationHistoryDetailDocument.class);
		criteria.createCriteria("studentEducationHistoryDetail", "studentEducationHistoryDetail",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("studentEducationHistoryDetail.id", educationhistid));
		criteria.add(Restrictions.eq("document.id",documentid));
		// Null when the detail has no such document; uniqueResult throws if more than one link row
		// matches the pair.
		return (StudentEducationHistoryDetailDocument) criteria.uniqueResult();
	}
	
}
