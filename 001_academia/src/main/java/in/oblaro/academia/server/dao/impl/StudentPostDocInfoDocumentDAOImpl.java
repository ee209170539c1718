/*
 * Returns the document links of one post-doctoral information record and joins each linked
 * document and the document's creator, using a Hibernate Criteria query on the generic DAO.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.StudentPostDocInfoDocumentDAO;
import in.oblaro.academia.server.entity.StudentPostDocInfoDocument;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("studentPostDocInfoDocumentDAO")
public class StudentPostDocInfoDocumentDAOImpl extends GenericDAOImpl<StudentPostDocInfoDocument, Long> implements StudentPostDocInfoDocumentDAO {

	public StudentPostDocInfoDocumentDAOImpl() {
		super(StudentPostDocInfoDocument.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<StudentPostDocInfoDocument> findDocumentByStudentPostDocInfoId(Long id, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		// createCriteria opens sub-criteria under these aliases; the restriction below reaches the
		// record through studentPostDocInfo, and the creator join goes through d.
		criteria.createCriteria("studentPostDocInfo", "studentPostDocInfo", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("document", "d", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.createdBy", JoinType.LEFT_OUTER_JOIN);
		// The join is a left outer join, but the equality on the record id still drops links that
		// have no record.
		criteria.add(Restrictions.eq("studentPostDocInfo.id", id));
		return executeCriteria(criteria);
	}

}
