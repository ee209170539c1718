/*
 * Declares the service contract for StudentServiceRequestPayDetails entities. Each added operation
 * is keyed by an online course enrollment master, given either as an id or as the entity.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.OnlineCourseEnrollmentMaster;
import in.oblaro.academia.server.entity.StudentServiceRequestPayDetails;

import java.util.List;
import java.util.Map;

public interface StudentServiceRequestPayDetailsService extends GenericService<StudentServiceRequestPayDetails>{

	/**
	 * Returns a map with string keys for one enrollment master id and one service request template
	 * id.
	 */
	public Map<String, Object> findIsPayLater(Long onlineCourseEnrollmentMasterId, Long servicedRequestTemplateId);
	/**
	 * Takes the enrollment master entity itself, not its id, and returns a list of Long values.
	 */
	public List<Long>  generateBillForStudentServiceRequest(OnlineCourseEnrollmentMaster onlineCourseEnrollmentMaster);
	public List<StudentServiceRequestPayDetails> findByOnlineCourseEnrollmentMasterId(Long OnlineCourseEnrollmentMasterId);
}
