/*
 * Adds nothing to the inherited Long-keyed GenericDAO operations for
 * AdmissionApprovalAutomationJobLogs entities.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AdmissionApprovalAutomationJobLogs;

public interface AdmissionApprovalAutomationJobLogsDao extends GenericDAO<AdmissionApprovalAutomationJobLogs, Long> {

}
