/*
 * Service bean for automation job log entities that adds nothing beyond the generic service
 * operations, which reach the injected job-log DAO through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.AdmissionApprovalAutomationJobLogsDao;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AdmissionApprovalAutomationJobLogs;
import in.oblaro.academia.server.service.AdmissionApprovalAutomationJobLogsService;

import java.util.concurrent.Semaphore;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("admissionApprovalAutomationJobLogsService")
public class AdmissionApprovalAutomationJobLogsServiceImpl extends GenericServiceImpl<AdmissionApprovalAutomationJobLogs> implements AdmissionApprovalAutomationJobLogsService {

    @Autowired
    private AdmissionApprovalAutomationJobLogsDao admissionApprovalAutomationJobLogsDAO;

    @Override
    public GenericDAO<AdmissionApprovalAutomationJobLogs, Long> getBaseDAO() {
        return admissionApprovalAutomationJobLogsDAO;
    }

    AdmissionApprovalAutomationJobLogsServiceImpl() {
        super();
    }

    /**
     * Static, so one instance is shared by every holder in this package however many service
     * objects exist; with a single permit, at most one thread holds it at a time.
     */
    static Semaphore semaphore = new Semaphore(1);
}
