/*
 * Spring repository for AdmissionApprovalAutomationJobLogs entities; it declares no queries of its
 * own, so all data access comes from the GenericDAOImpl operations bound to that entity class.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.AdmissionApprovalAutomationJobLogsDao;
import in.oblaro.academia.server.entity.AdmissionApprovalAutomationJobLogs;

import org.springframework.stereotype.Repository;

/**
 * Implementation of DAO class for logs of Admission approval automation job.
 */
@Repository("admissionApprovalAutomationJobLogsDao")
public class AdmissionApprovalAutomationJobLogsDaoImpl extends GenericDAOImpl<AdmissionApprovalAutomationJobLogs, Long> 
        implements AdmissionApprovalAutomationJobLogsDao {

    public AdmissionApprovalAutomationJobLogsDaoImpl() {
        super(AdmissionApprovalAutomationJobLogs.class);
    }
    

}
