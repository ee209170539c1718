/*
 * Lists the documents attached to a StudentOwnProgressReport through the Spring bean
 * studentOwnProgressReportDocumentService. It delegates to the
 * StudentOwnProgressReportDocumentDAO, which getBaseDAO() also hands to GenericServiceImpl.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentOwnProgressReportDocumentDAO;
import in.oblaro.academia.server.entity.StudentOwnProgressReportDocument;
import in.oblaro.academia.server.service.StudentOwnProgressReportDocumentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentOwnProgressReportDocumentService")
public class StudentOwnProgressReportDocumentServiceImpl extends GenericServiceImpl<StudentOwnProgressReportDocument>
		implements StudentOwnProgressReportDocumentService {

	@Autowired
	@Qualifier("studentOwnProgressReportDocumentDAO")
	private StudentOwnProgressReportDocumentDAO studentOwnProgressReportDocumentDAO;

	StudentOwnProgressReportDocumentServiceImpl() {
	}

	/**
	 * Runs in a read-only transaction that joins any running one. The id and dataListCriteria are
	 * passed to the DAO unchanged, and its list comes back as is.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentOwnProgressReportDocument> findDocumentByStudentOwnProgressReportId(Long id,
			DataListCriteria dataListCriteria) {
		return studentOwnProgressReportDocumentDAO.findDocumentByStudentOwnProgressReportId(id, dataListCriteria);
	}

	/**
	 * Supplies the same DAO used by the lookup above, so inherited operations and the custom query
	 * act through one DAO.
	 */
	@Override
	public GenericDAO<StudentOwnProgressReportDocument, Long> getBaseDAO() {
		return studentOwnProgressReportDocumentDAO;
	}

}
