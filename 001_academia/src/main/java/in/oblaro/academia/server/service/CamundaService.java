/*
 * Declares Camunda workflow calls: an integration-enabled check, starting a process with a
 * variables map, and completing a task by business key and assignee.
 */
package in.oblaro.academia.server.service;

import java.util.Map;

public interface CamundaService {

	public Boolean isCamundaIntegrationEnabled();

	public String startCamundaProccess(String processId, Map<String, Object> variables);

	public boolean completeTaskByBusinessKeyAndAssignee(String businessKey, String assignedUserName);

}
