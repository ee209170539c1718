/*
 * Progress reports of a person are listed through one read-only query that also takes
 * DataListCriteria. The injected DAO serves as the generic base class's DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.FunctionaryProgressReportDao;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.FunctionaryProgressReport;
import in.oblaro.academia.server.service.FunctionaryProgressReportService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("functionaryProgressReportService")
public class FunctionaryProgressReportServiceImpl extends GenericServiceImpl<FunctionaryProgressReport> implements FunctionaryProgressReportService {

	/**
	 * Matched by the bean name functionaryProgressReportDao, so renaming that bean breaks
	 * injection.
	 */
	@Autowired
	@Qualifier("functionaryProgressReportDao")
	private FunctionaryProgressReportDao functionaryProgressReportDao;
	
	FunctionaryProgressReportServiceImpl() {
	}

	@Override
	public GenericDAO<FunctionaryProgressReport, Long> getBaseDAO() {
		return functionaryProgressReportDao;
	}

	/**
	 * Person id and criteria pass unchanged to the DAO, and the result list is returned without
	 * filtering or sorting here.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<FunctionaryProgressReport> findFunctionaryProgressReportDetails(Long personId,
			DataListCriteria dataListCriteria) {
		return functionaryProgressReportDao.findFunctionaryProgressReportDetails(personId, dataListCriteria);
	}
}
