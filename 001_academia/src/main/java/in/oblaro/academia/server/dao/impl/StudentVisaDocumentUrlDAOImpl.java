/*
 * Reads the URL entries attached to one student visa, with optional paging.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.StudentVisaDocumentUrlDAO;
import in.oblaro.academia.server.entity.StudentVisaDocumentUrl;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("studentVisaDocumentUrlDAO")
public class StudentVisaDocumentUrlDAOImpl extends GenericDAOImpl<StudentVisaDocumentUrl, Long> implements StudentVisaDocumentUrlDAO {


	public StudentVisaDocumentUrlDAOImpl() {
		super(StudentVisaDocumentUrl.class);
	}

	@Override
	public List<StudentVisaDocumentUrl> findStudentVisaDocumentUrlByVisaId(Long visaId,
			DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(StudentVisaDocumentUrl.class);
		criteria.add(Restrictions.eq("studentVisa.id", visaId));

		// Passing null for the list criteria skips paging and returns every URL of the visa.
		if(dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return criteria.list();
	}

}
