/*
 * Lists the URL-document entries of one student passport detail through the inherited
 * executeCriteria helper. DAOUtil pagination is applied when criteria are given.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.StudentPassportDetailUrlDocumentDao;
import in.oblaro.academia.server.entity.StudentPassportDetailUrlDocument;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("studentPassportDetailUrlDocumentDao")
public class StudentPassportDetailUrlDocumentDaoImpl extends GenericDAOImpl<StudentPassportDetailUrlDocument, Long> implements StudentPassportDetailUrlDocumentDao {
	
	
	
	public StudentPassportDetailUrlDocumentDaoImpl() {
		super(StudentPassportDetailUrlDocument.class);
	}
	
	@Override
	public List<StudentPassportDetailUrlDocument> findUrlDocumentByStudentPassportDetails(Long id, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(StudentPassportDetailUrlDocument.class);
		criteria.createCriteria("studentPassportDetail","studentPassportDetail", JoinType.LEFT_OUTER_JOIN);
		// The passport is matched through the studentPassportDetail join alias. With a null
		// dataListCriteria this method skips DAOUtil and sets no paging of its own.
		criteria.add(Restrictions.eq("studentPassportDetail.id", id));
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

}
