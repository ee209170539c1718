/*
 * Funding and monitoring records of students are created, updated, deleted and queried. Each call
 * is wrapped in a Spring transaction that joins the caller's or starts one. The overridden create,
 * update and delete go straight to the qualified DAO in read-write transactions, while the three
 * lookups run read-only. The same DAO is returned by getBaseDAO for the generic base class. Query
 * results are returned exactly as the DAO yields them.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSFundingAndMonitoring;
import in.oblaro.academia.common.wsentity.WSProgramBatchDepartment;
import in.oblaro.academia.server.dao.FundingAndMonitoringDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.FundingAndMonitoring;
import in.oblaro.academia.server.service.FundingAndMonitoringService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("fundingAndMonitoringService")
public class FundingAndMonitoringServiceImpl extends GenericServiceImpl<FundingAndMonitoring> implements FundingAndMonitoringService {

	@Autowired
	@Qualifier("fundingAndMonitoringDAO")
	private FundingAndMonitoringDAO fundingAndMonitoringDAO;

	@Override
	public GenericDAO<FundingAndMonitoring, Long> getBaseDAO() {
		return this.fundingAndMonitoringDAO;
	}

	/**
	 * The writes call the DAO directly rather than the inherited versions, so only the DAO's
	 * behaviour applies to them.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long create(FundingAndMonitoring fundingAndMonitoring) {
		return this.fundingAndMonitoringDAO.create(fundingAndMonitoring);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public FundingAndMonitoring update(FundingAndMonitoring fundingAndMonitoring) {
		return this.fundingAndMonitoringDAO.update(fundingAndMonitoring);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void delete(FundingAndMonitoring fundingAndMonitoring) {
		this.fundingAndMonitoringDAO.delete(fundingAndMonitoring);
	}

	/**
	 * The academy location id comes first and the student id second, the reverse of
	 * findFundingAndMonitoringByStudentIdAndProgramId, which takes the student id first.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSProgramBatchDepartment> findProgramByAcademyLocationAndStudentId(Long academyLocationId,
			Long studentId) {
		return this.fundingAndMonitoringDAO.findProgramByAcademyLocationAndStudentId(academyLocationId, studentId);
	}

	/**
	 * The criteria come before the student id, and rows come back as web-service objects, not
	 * entities.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSFundingAndMonitoring> findAllFundingAndMonitoringByStudentId(DataListCriteria dataListCriteria,
			Long studentId) {
		return this.fundingAndMonitoringDAO.findAllFundingAndMonitoringByStudentId(dataListCriteria, studentId);
	}

	/**
	 * Returns one entity for the pair, so the stored row is reached here by student and program
	 * rather than by its own id.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public FundingAndMonitoring findFundingAndMonitoringByStudentIdAndProgramId(Long studentId, Long programId) {
		return this.fundingAndMonitoringDAO.findFundingAndMonitoringByStudentIdAndProgramId(studentId, programId);
	}

}
