/*
 * Reads links between a student passport detail and its documents, either as a list for one
 * passport or as the single link between one passport and one document.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.StudentPassportDetailDocumentDao;
import in.oblaro.academia.server.entity.StudentPassportDetailDocument;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("studentPassportDetailDocumentDao")
public class StudentPassportDetailDocumentDaoImpl extends GenericDAOImpl<StudentPassportDetailDocument, Long> implements StudentPassportDetailDocumentDao {
	
	
	
	public StudentPassportDetailDocumentDaoImpl() {
		super(StudentPassportDetailDocument.class);
	}
	
	@Override
	public List<StudentPassportDetailDocument> findDocumentByStudentPassportDetails(Long id, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(StudentPassportDetailDocument.class);
		criteria.createCriteria("studentPassportDetail","studentPassportDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("document","d", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("studentPassportDetail.id", id));
		
		// The left outer joins keep a link whose document or creator is missing. DAOUtil
		// pagination is applied only when dataListCriteria is given.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		
		return executeCriteria(criteria);
	}
	
	/**
	 * Returns the link for one passport and document pair, or null when none exists. uniqueResult
	 * throws if the pair appears on more than one link.
	 */
	@Override
	public StudentPassportDetailDocument findDocumentByPassportIdDocId(Long passportid, Long documentid) {

		Criteria criteria = getCriteria(StudentPassportDetailDocument.class);
		criteria.createCriteria("studentPassportDetail","studentPassportDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("document","document", JoinType.LEFT_OUTER_JOIN);
		// Filtering on both joined ids drops rows where either join found nothing, so here the
		// outer joins act like inner joins.
		criteria.add(Restrictions.eq("studentPassportDetail.id", passportid));
		criteria.add(Restrictions.eq("document.id", documentid));
		return (StudentPassportDetailDocument) criteria.uniqueResult();
	}

}
