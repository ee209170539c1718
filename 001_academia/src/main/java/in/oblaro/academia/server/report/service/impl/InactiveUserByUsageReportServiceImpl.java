/*
 * Implements the inactive-user reports as a Spring service bean. Each of its three methods passes
 * the InactiveUserSearchCriteria straight to the matching InactiveUserByUsageReportDAO method
 * inside a read-only transaction. Nothing is transformed here, so the grid, group-wise and
 * module-and-group-wise results are exactly the DAO's lists.
 */
package in.oblaro.academia.server.report.service.impl;

import in.oblaro.academia.server.report.dao.InactiveUserByUsageReportDAO;
import in.oblaro.academia.server.report.model.InactiveUserGridMode;
import in.oblaro.academia.server.report.model.InactiveUserSearchCriteria;
import in.oblaro.academia.server.report.model.ReportResponseModel;
import in.oblaro.academia.server.report.model.ServiceRequestReportResponse;
import in.oblaro.academia.server.report.service.InactiveUserByUsageReportService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("inactiveUserByUsageReportService")
public class InactiveUserByUsageReportServiceImpl implements InactiveUserByUsageReportService {

    /**
     * The DAO is injected by the bean name inactiveUserByUsageReportDAO. It stays unset until
     * Spring finishes wiring, because the constructor below does not take it.
     */
    @Autowired
    @Qualifier("inactiveUserByUsageReportDAO")
    private InactiveUserByUsageReportDAO inactiveUserByUsageReportDAO;
    InactiveUserByUsageReportServiceImpl() {

    }

    /**
     * REQUIRED with readOnly joins the caller's transaction when one exists and otherwise opens a
     * read-only one for the DAO call.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<InactiveUserGridMode> getInactiveUsers(InactiveUserSearchCriteria inactiveUserSearchCriteria) {
        return inactiveUserByUsageReportDAO.getInactiveUsers(inactiveUserSearchCriteria);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ReportResponseModel> getInactiveUserGroupWise(InactiveUserSearchCriteria inactiveUserSearchCriteria) {
        return inactiveUserByUsageReportDAO.getInactiveUserGroupWise(inactiveUserSearchCriteria);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ServiceRequestReportResponse> getInactiveUserModuleAndGroupWise(InactiveUserSearchCriteria inactiveUserSearchCriteria) {
        return inactiveUserByUsageReportDAO.getInactiveUserModuleAndGroupWise(inactiveUserSearchCriteria);
    }
}
