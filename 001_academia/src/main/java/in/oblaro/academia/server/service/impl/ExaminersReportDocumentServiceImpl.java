/*
 * Service bean for the documents attached to an examiner's report. It supplies its DAO to the
 * generic base class through getBaseDAO. It adds one read-only lookup that passes a report id and
 * list criteria straight through to that DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExaminersReportDocumentDao;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ExaminersReportDocument;
import in.oblaro.academia.server.service.ExaminersReportDocumentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "examinersReportDocumentService")
public class ExaminersReportDocumentServiceImpl extends GenericServiceImpl<ExaminersReportDocument> implements ExaminersReportDocumentService {

	/**
	 * The qualifier picks the DAO bean by its name, so renaming that bean makes injection fail
	 * when the application context starts.
	 */
	@Autowired
	@Qualifier("examinersReportDocumentDao")
	private ExaminersReportDocumentDao examinersReportDocumentDao;

	ExaminersReportDocumentServiceImpl(){}

	@Override
	public GenericDAO<ExaminersReportDocument, Long> getBaseDAO() {
		return examinersReportDocumentDao;
	}


	/**
	 * The id and criteria reach the DAO unchanged, so any handling of a null id or null criteria
	 * happens there.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ExaminersReportDocument> findDocumentByExaminersReportDetails(Long id,DataListCriteria dataListCriteria) {
		return examinersReportDocumentDao.findDocumentByExaminersReportDetails(id,dataListCriteria);// calling DAO method
	}
}
