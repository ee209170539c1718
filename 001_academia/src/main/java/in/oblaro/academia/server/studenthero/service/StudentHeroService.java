package in.oblaro.academia.server.studenthero.service;

import in.oblaro.academia.server.studenthero.dto.StudentHeroRequestWrapper;

/**
 * Service interface responsible for handling StudentHero integration.
 *
 * It provides methods to enqueue a new request and to execute
 * the actual REST call when processed from the message queue.
 */
public interface StudentHeroService {

	/**
	 * Processes a StudentHero request for a given application ID.
	 *
	 * This method prepares the request data, logs it into the event table,
	 * and publishes it to a processing queue.
	 *
	 * @param applicationId the ID of the application
	 */
	void processStudentHeroRequest(Long applicationId);

	/**
	 * Executes the REST API call to StudentHero and updates the corresponding
	 * event log entry with the result (status, response, etc.).
	 *
	 * @param requestWrapper wrapper object containing request details
	 */
	void executeStudentHeroRequest(StudentHeroRequestWrapper requestWrapper);
}
