/*
 * Service bean for examiners' reports. It supplies its DAO to the generic base class through
 * getBaseDAO. It adds a read-only query for the reports tied to one person id, shaped by the given
 * list criteria.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExaminersReportDao;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ExaminersReport;
import in.oblaro.academia.server.service.ExaminersReportService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "examinersReportService")
public class ExaminersReportServiceImpl extends GenericServiceImpl<ExaminersReport> implements ExaminersReportService {

	@Autowired
	@Qualifier("examinersReportDao")
	private ExaminersReportDao examinersReportDao;

	ExaminersReportServiceImpl(){}

	@Override
	public GenericDAO<ExaminersReport, Long> getBaseDAO() {
		return examinersReportDao;
	}
	
	/**
	 * The transaction joins the caller's one if present. The person id and criteria are forwarded
	 * untouched, so any null handling belongs to the DAO.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ExaminersReport> findExaminersReportDetails(Long personId,DataListCriteria dataListCriteria) {
		// calling DAO method
		return examinersReportDao.findExaminersReportDetails(personId,dataListCriteria);
	}

}
