/*
 * Binds GenericService to AdmissionApprovalAutomationJobLogs entities with no further methods.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.AdmissionApprovalAutomationJobLogs;

public interface AdmissionApprovalAutomationJobLogsService extends GenericService<AdmissionApprovalAutomationJobLogs>{

}
