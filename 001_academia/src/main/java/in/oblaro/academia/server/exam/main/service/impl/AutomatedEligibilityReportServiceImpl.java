/*
 * Spring service bean for automated eligibility reports that supplies its DAO to the generic
 * superclass and adds a read-only lookup by batch. It performs no mapping of its own.
 */
package in.oblaro.academia.server.exam.main.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AutomatedEligibilityReport;
import in.oblaro.academia.server.exam.main.dao.AutomatedEligibilityReportDAO;
import in.oblaro.academia.server.exam.main.service.AutomatedEligibilityReportService;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("automatedEligibilityReportService")
public class AutomatedEligibilityReportServiceImpl extends GenericServiceImpl<AutomatedEligibilityReport>
		implements AutomatedEligibilityReportService {

	@Autowired
	private AutomatedEligibilityReportDAO automatedEligibilityReportDAO;

	@Override
	public GenericDAO<AutomatedEligibilityReport, Long> getBaseDAO() {
		return this.automatedEligibilityReportDAO;
	}

	/**
	 * Runs read-only and joins any caller transaction. Unlike the assessment schedule lookups,
	 * there is no empty-list substitution here, so a null from the DAO reaches the caller
	 * unchanged.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<AutomatedEligibilityReport> findAllByBatchId(Long batchId) {
			return automatedEligibilityReportDAO.findAllByBatchId(batchId);
	}
}
