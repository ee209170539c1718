/*
 * Documents of a functionary progress report detail are listed by that detail's id, with the
 * DataListCriteria passed along. The DAO that runs the query also backs the generic base class
 * through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.FunctionaryProgressReportDocumentDao;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.FunctionaryProgressReportDocument;
import in.oblaro.academia.server.service.FunctionaryProgressReportDocumentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("functionaryProgressReportDocumentService")
public class FunctionaryProgressReportDocumentServiceImpl extends GenericServiceImpl<FunctionaryProgressReportDocument> implements FunctionaryProgressReportDocumentService{
	
	/**
	 * The qualifier string must match the DAO bean's registered name, which uses Dao rather than
	 * DAO.
	 */
	@Autowired
	@Qualifier("functionaryProgressReportDocumentDao")
    private FunctionaryProgressReportDocumentDao functionaryProgressReportDocumentDao;
	
    FunctionaryProgressReportDocumentServiceImpl() {
	}
    
	@Override
	public GenericDAO<FunctionaryProgressReportDocument, Long> getBaseDAO() {
		return functionaryProgressReportDocumentDao;
	}

	/**
	 * The id comes first and the criteria second, both passed straight to the DAO in a read-only
	 * transaction.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<FunctionaryProgressReportDocument> findDocumentByFunctionaryProgressReportDetails(final Long id,final DataListCriteria dataListCriteria) {
		return functionaryProgressReportDocumentDao.findDocumentByFunctionaryProgressReportDetails(id,dataListCriteria);
	}
}
