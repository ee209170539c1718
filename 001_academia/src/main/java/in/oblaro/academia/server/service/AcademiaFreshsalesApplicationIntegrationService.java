package in.oblaro.academia.server.service;

import com.amazonaws.services.sqs.model.Message;

import in.oblaro.academia.server.entity.AcademiaFreshsalesApplicationIntegration;
import in.oblaro.academia.server.model.AcademiaFreshsalesApplicationModel;

import java.util.List;

/**
 * Links applications to students from SQS messages, and pushes application data out by id lists or
 * through the application queue.
 */
public interface AcademiaFreshsalesApplicationIntegrationService extends GenericService<AcademiaFreshsalesApplicationIntegration> {

	/**
	 * Process application message to update student with application ids
	 * @param message
	 */
	void processApplication(Message message);

	/**
	 * Read and push application to freshsales
	 * @param applicationIds
	 * @param studentIds
	 */
	void readAndPushApplicationToFreshsales(List<Long> applicationIds, List<Long> studentIds);

	/**
	 * Push to Application Queue of AcademiaFreshsalesApplicationModel
	 * @param object
	 */
	void pushToApplicationQueue(AcademiaFreshsalesApplicationModel object);

}
