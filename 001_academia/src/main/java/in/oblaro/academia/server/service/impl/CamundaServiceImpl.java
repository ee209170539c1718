/*
 * Spring service that links the application to a Camunda engine over its REST interface, using a
 * base URL from the property sqs.ms.camunda.redirectURL and an injected RestTemplate. A drop-down
 * entry acts as the switch for whether the integration is on. The other two methods start a
 * process and complete a task without checking that switch themselves.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.Task;
import in.oblaro.academia.server.dao.DropDownDAO;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.service.CamundaService;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

@Service("camundaService")
public class CamundaServiceImpl implements CamundaService{
	
	/**
	 * Paths are appended to this base by plain string joining, for example base plus
	 * "/engine-rest/task", so any separator has to come from the base or the path.
	 */
	@Value("${sqs.ms.camunda.redirectURL}")
	private String redirectURI;
	
	@Autowired
	@Qualifier("dropDownDAO")
	private DropDownDAO dropDownDAO;
	
	@Autowired
	private RestTemplate restTemplate;
	
	/**
	 * True only when the drop-down named CamundaIntegrationRequired exists and its value equals
	 * "yes" ignoring case. So "YES" enables it, while a missing entry, a null value or "Y" does
	 * not.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean isCamundaIntegrationEnabled(){ 
		Boolean flag = false;
		DropDown camundaIntegrationDropDown = dropDownDAO.findByName("CamundaIntegrationRequired");
		if(camundaIntegrationDropDown != null && camundaIntegrationDropDown.getValue() != null && 
				!"".equals(camundaIntegrationDropDown.getValue()) && camundaIntegrationDropDown.getValue().equalsIgnoreCase("yes")) {
			flag = true;
		}
		return flag;
	}

	/**
	 * Posts the variables as JSON, wrapped as {"variables": ...}, to the base URL joined with the
	 * given module path, prints the status and returns it as text.
	 */
	@Override
	public String startCamundaProccess(String proccessModuleUrl, Map<String, Object> variables) {
		Map<String, Map<String, Object>> requestBody = new HashMap<>();
        requestBody.put("variables", variables);

        HttpHeaders headers = new HttpHeaders();
        headers.set("Content-Type", "application/json");

        HttpEntity<Map<String, Map<String, Object>>> entity = new HttpEntity<>(requestBody, headers);
        
        ResponseEntity<Void> response = restTemplate.postForEntity(redirectURI+proccessModuleUrl, entity, Void.class);
        System.out.println("Process started with status: " + response.getStatusCode());
		return (response.getStatusCode()).toString();
	}

	/**
	 * First fetches the tasks matching both business key and assignee with a GET, then posts an
	 * empty complete request for one task by its id. Returns false when the lookup yields no
	 * tasks; otherwise returns whether the completion answered with a 2xx status.
	 */
	@Override
	public boolean completeTaskByBusinessKeyAndAssignee(String businessKey, String assignee) {
		UriComponentsBuilder uriBuilder = UriComponentsBuilder
				.fromHttpUrl(redirectURI+"/engine-rest/task")
				.queryParam("processInstanceBusinessKey", businessKey)
				.queryParam("assignee", assignee);

		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);

		ResponseEntity<Task[]> response = restTemplate.exchange(uriBuilder.toUriString(), HttpMethod.GET,
				new HttpEntity<>(headers), Task[].class);
		Task[] tasks = response.getBody();

		if (tasks == null || tasks.length == 0) {
			return false;
		}

		// only the first matching task is completed
		Task taskToComplete = tasks[0];
		String taskId = taskToComplete.getId();

		ResponseEntity<Void> completeResponse = restTemplate.exchange(
				redirectURI+"/engine-rest/task" + "/" + taskId + "/complete", HttpMethod.POST,
				new HttpEntity<>(headers), Void.class);

		return completeResponse.getStatusCode().is2xxSuccessful();
	}

}
