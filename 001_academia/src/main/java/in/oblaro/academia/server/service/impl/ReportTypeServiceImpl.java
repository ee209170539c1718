/*
 * Exposes ReportType entities through the shared generic service: getBaseDAO hands over
 * ReportTypeDAO so the inherited operations run against it, and no behaviour of its own is added.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ReportTypeDAO;
import in.oblaro.academia.server.entity.ReportType;
import in.oblaro.academia.server.service.ReportTypeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("reportTypeService")
public class ReportTypeServiceImpl extends GenericServiceImpl<ReportType> implements ReportTypeService {

	/**
	 * The qualifier ties injection to the bean named reportTypeDAO.
	 */
	@Autowired
	@Qualifier(value = "reportTypeDAO")
	private ReportTypeDAO reportTypeDAO;

	ReportTypeServiceImpl() {
	}

	@Override
	public GenericDAO<ReportType, Long> getBaseDAO() {
		return reportTypeDAO;
	}
}
