/*
 * Implements the complaint-request reports as a Spring service bean. Each call goes to the
 * injected ComplaintRequestReportDAO inside a read-only transaction. Only findRequestCount adds
 * logic: after the query it gives each month row a 1–12 sequence id matching the month's position
 * in the year. The class keeps no state beyond the DAO reference, so calls need no particular
 * order.
 */
package in.oblaro.academia.server.report.service.impl;

import in.oblaro.academia.server.report.dao.ComplaintRequestReportDAO;
import in.oblaro.academia.server.report.model.ComplaintRequestCriteria;
import in.oblaro.academia.server.report.model.ReportResponseModel;
import in.oblaro.academia.server.report.model.ServiceRequestGridModel;
import in.oblaro.academia.server.report.model.ServiceRequestReportResponse;
import in.oblaro.academia.server.report.service.ComplaintRequestReportService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("complaintRequestReportService")
public class ComplaintRequestReportServiceImpl implements ComplaintRequestReportService {


    /**
     * The DAO is resolved by bean name, so a second ComplaintRequestReportDAO bean in the context
     * does not make injection ambiguous.
     */
    @Autowired
    @Qualifier("complaintRequestReportDAO")
    private ComplaintRequestReportDAO complaintRequestReportDAO;

    /**
     * The constructor is package-private. Spring creates the bean by reflection and fills the
     * field afterwards, so the DAO stays null until injection completes.
     */
    ComplaintRequestReportServiceImpl() {

    }


    /**
     * REQUIRED joins the caller's transaction if one is open and otherwise starts one. readOnly
     * flags the work as a read to the transaction manager and the resources beneath it.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ServiceRequestReportResponse> findServiceLevelGraph(ComplaintRequestCriteria complaintRequestCriteria) {
        return complaintRequestReportDAO.findServiceLevelGraph(complaintRequestCriteria);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ReportResponseModel> findReqestClosureRate(ComplaintRequestCriteria complaintRequestCriteria) {
        return complaintRequestReportDAO.findReqestClosureRate(complaintRequestCriteria);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ServiceRequestReportResponse> findRequestCount(ComplaintRequestCriteria complaintRequestCriteria) {
        // The DAO's list is changed in place and the same instance is returned, so the caller sees
        // the sequence ids set below.
        List<ServiceRequestReportResponse> responseList = complaintRequestReportDAO.findRequestCount(complaintRequestCriteria);
        // the DAO fills this list with ReportResponseModel rows keyed by month name
        for (ReportResponseModel list : (List<ReportResponseModel>) (List) responseList) {
            // Month names match case-insensitively, so a row whose property is "march" gets
            // sequence id 3. A property that names no month keeps its previous sequence id. Each
            // row's property must be non-null, because equalsIgnoreCase is called on it.
            if (list.getProperty().equalsIgnoreCase("January")) {
                list.setSequenceId(1L);
            } else if (list.getProperty().equalsIgnoreCase("February")) {
                list.setSequenceId(2L);
            } else if (list.getProperty().equalsIgnoreCase("March")) {
                list.setSequenceId(3L);
            } else if (list.getProperty().equalsIgnoreCase("April")) {
                list.setSequenceId(4L);
            } else if (list.getProperty().equalsIgnoreCase("May")) {
                list.setSequenceId(5L);
            } else if (list.getProperty().equalsIgnoreCase("June")) {
                list.setSequenceId(6L);
            } else if (list.getProperty().equalsIgnoreCase("July")) {
                list.setSequenceId(7L);
            } else if (list.getProperty().equalsIgnoreCase("August")) {
                list.setSequenceId(8L);
            } else if (list.getProperty().equalsIgnoreCase("September")) {
                list.setSequenceId(9L);
            } else if (list.getProperty().equalsIgnoreCase("October")) {
                list.setSequenceId(10L);
            } else if (list.getProperty().equalsIgnoreCase("November")) {
                list.setSequenceId(11L);
            } else if (list.getProperty().equalsIgnoreCase("December")) {
                list.setSequenceId(12L);
            }
        }
        return responseList;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ServiceRequestGridModel> findFollowupScheduled(ComplaintRequestCriteria complaintRequestCriteria) {
        return complaintRequestReportDAO.findFollowupScheduled(complaintRequestCriteria);
    }

    /**
     * Returns the DAO's total for the criteria given to findFollowupScheduled, so the list and the
     * count should receive the same criteria object.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Long findFollowupScheduledCount(ComplaintRequestCriteria complaintRequestCriteria) {
        return complaintRequestReportDAO.findFollowupScheduledCount(complaintRequestCriteria);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ServiceRequestGridModel> findUnassignedRequest(ComplaintRequestCriteria complaintRequestCriteria) {
        return complaintRequestReportDAO.findUnassignedRequest(complaintRequestCriteria);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Long findUnassignedRequestCount(ComplaintRequestCriteria serviceRequestCriteria) {
        return complaintRequestReportDAO.findUnassignedRequestCount(serviceRequestCriteria);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ServiceRequestReportResponse> findClosureReasonCount(ComplaintRequestCriteria complaintRequestCriteria) {
        return complaintRequestReportDAO.findClosureReasonCount(complaintRequestCriteria);
    }

}
