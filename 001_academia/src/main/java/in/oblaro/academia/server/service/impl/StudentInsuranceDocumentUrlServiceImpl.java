/*
 * Spring service for StudentInsuranceDocumentUrl entities. Its only own operation is a read-only
 * query for the URL documents of one insurance detail, passed to a DAO injected by bean name.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentInsuranceDocumentUrlDAO;
import in.oblaro.academia.server.entity.StudentInsuranceDocumentUrl;
import in.oblaro.academia.server.service.StudentInsuranceDocumentUrlService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentInsuranceDocumentUrlService")
public class StudentInsuranceDocumentUrlServiceImpl extends GenericServiceImpl<StudentInsuranceDocumentUrl>
implements StudentInsuranceDocumentUrlService {

	/**
	 * The DAO is selected by the bean name given in the qualifier rather than by type alone.
	 */
	@Autowired
	@Qualifier("studentInsuranceDocumentUrlDAO")
	private StudentInsuranceDocumentUrlDAO studentInsuranceDocumentUrlDAO;
	
	StudentInsuranceDocumentUrlServiceImpl() {
		super();
	}
	
	@Override
	public GenericDAO<StudentInsuranceDocumentUrl, Long>getBaseDAO() {
		return studentInsuranceDocumentUrlDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentInsuranceDocumentUrl> findUrlDocumentByStudentInsuranceDetails(final Long id,
			final DataListCriteria dataListCriteria) {
		// Runs read-only, joining a caller's transaction or starting one. The DAO applies any
		// filtering and paging from dataListCriteria, and id is passed on unchecked.
		return studentInsuranceDocumentUrlDAO.findUrlDocumentByStudentInsuranceDetails(id,dataListCriteria);
	}

}
