/*
 * Reads a person's thesis uploads, either as entities with their documents or as the summed size
 * of those documents.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.StudentThesisUploadDAO;
import in.oblaro.academia.server.entity.StudentThesisUpload;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("studentThesisUploadDAO")
public class StudentThesisUploadDAOImpl extends GenericDAOImpl<StudentThesisUpload, Long>
		implements StudentThesisUploadDAO {
	
	public StudentThesisUploadDAOImpl() {
		super(StudentThesisUpload.class);
	}

	/**
	 * Loads uploads with their documents and the creators of those documents in one query. The
	 * collection join yields one row per document, so DISTINCT_ROOT_ENTITY collapses the rows back
	 * to one per upload. Uploads without documents remain, since every join is left outer.
	 */
	@Override
	public List<StudentThesisUpload> findStudentThesisUploadDetails(Long personId,
			DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(StudentThesisUpload.class);
		criteria.createAlias("person","person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("auditId","auditId",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentThesisUploadDocuments","studentThesisUploadDocuments",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentThesisUploadDocuments.document","document",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document.createdBy","createdBy",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("person.id",personId));
		if(dataListCriteria!=null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	/**
	 * createAlias defaults to an inner join, so uploads without documents add nothing. When no row
	 * matches, SUM gives null, which is returned as 0.0; two documents of 1.5 and 2.5 give 4.0.
	 */
	@Override
	public Double findTotalSizeOfStudentThesisDocByPersonId(Long personId) {
		Criteria criteria=getCriteria();
		criteria.createAlias("person", "person");
		criteria.createAlias("studentThesisUploadDocuments", "studentThesisUploadDocuments");
		criteria.add(Restrictions.eq("person.id", personId));
		criteria.setProjection(Projections.sum("studentThesisUploadDocuments.documentSize"));
		Double documentSize=(Double) criteria.uniqueResult(); 
		if(documentSize==null) {
			documentSize=0.0;
		}
		return documentSize;
	}


}
