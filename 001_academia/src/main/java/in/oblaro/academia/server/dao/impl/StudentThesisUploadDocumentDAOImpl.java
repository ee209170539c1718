/*
 * Lists the document links of one thesis upload, joining the upload, its document and the
 * document's creator so they are loaded with each link.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.StudentThesisUploadDocumentDAO;
import in.oblaro.academia.server.entity.StudentThesisUploadDocument;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("studentThesisUploadDocumentDAO")
public class StudentThesisUploadDocumentDAOImpl extends GenericDAOImpl<StudentThesisUploadDocument, Long>
		implements StudentThesisUploadDocumentDAO {
	
	public StudentThesisUploadDocumentDAOImpl() {
		super(StudentThesisUploadDocument.class);
	}

	/**
	 * Left outer joins keep links whose document or creator is missing; the unaliased createdBy
	 * sub-criteria only adds that join.
	 */
	@Override
	public List<StudentThesisUploadDocument> findDocumentByStudentThesisUploadId(Long id, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("studentThesisUpload", "studentThesisUpload", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("document", "d", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("studentThesisUpload.id", id));
		return executeCriteria(criteria);
	}

}
