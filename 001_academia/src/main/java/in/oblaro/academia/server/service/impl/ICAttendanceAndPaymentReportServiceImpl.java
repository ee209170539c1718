/*
 * Serves a drill-down report in read-only transactions by passing every call straight to one DAO.
 * The filter lookups narrow step by step: months for a user and report type, then modules and
 * services for the chosen months, then cost centres for both. The consolidated and detailed grid
 * queries take all of these selections together with the paging criteria. A further lookup returns
 * short names for a user.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ICAttendanceAndPaymentReportDAO;
import in.oblaro.academia.server.entity.ICAttendanceAndPaymentReport;
import in.oblaro.academia.server.model.ICAttendanceAndPaymentReportModel;
import in.oblaro.academia.server.service.ICAttendanceAndPaymentReportService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Named bean; the DAO is injected by its qualifier, and the generic base class supplies CRUD.
 */
@Service("icAttendanceAndPaymentReportService")
public class ICAttendanceAndPaymentReportServiceImpl extends GenericServiceImpl<ICAttendanceAndPaymentReport>
		implements ICAttendanceAndPaymentReportService {

	@Autowired
	@Qualifier("icAttendanceAndPaymentReportDAO")
	private ICAttendanceAndPaymentReportDAO icAttendanceAndPaymentReportDAO;

	ICAttendanceAndPaymentReportServiceImpl() {
		// Do Nothing ...
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findAllMonths(Long userId, String reportType, String searchQuery) {
		return icAttendanceAndPaymentReportDAO.findAllMonths(userId, reportType, searchQuery);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findAllModulesAndServices(Long userId, String reportType, List<String> month,
			String searchQuery) {
		return icAttendanceAndPaymentReportDAO.findAllModulesAndServices(userId, reportType, month, searchQuery);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findAllCostCenter(Long userId, String reportType, List<String> month,
			List<String> moduleAndServices, String searchQuery) {
		return icAttendanceAndPaymentReportDAO.findAllCostCenter(userId, reportType, month, moduleAndServices,
				searchQuery);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ICAttendanceAndPaymentReportModel> findAllConsolidatedGridData(Long userId, String reportType,
			List<String> month, List<String> moduleAndServices, List<Long> costCenterId,
			DataListCriteria dataListCriteria) {
		return icAttendanceAndPaymentReportDAO.findAllConsolidatedGridData(userId, reportType, month,
				moduleAndServices, costCenterId, dataListCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ICAttendanceAndPaymentReportModel> findAllDetailedGridData(Long userId, String reportType,
			List<String> month, List<String> moduleAndServices, List<Long> costCenterId,
			DataListCriteria dataListCriteria) {
		return icAttendanceAndPaymentReportDAO.findAllDetailedGridData(userId, reportType, month, moduleAndServices,
				costCenterId, dataListCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findShortNameByUserId(Long userId) {
		return icAttendanceAndPaymentReportDAO.findShortNameByUserId(userId);
	}

}
