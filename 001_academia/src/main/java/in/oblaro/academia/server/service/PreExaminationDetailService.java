/*
 * Declares the lookups for pre-examination details, built on GenericService typed to
 * PreExaminationDetail.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ExamEventDetail;
import in.oblaro.academia.server.entity.PreExaminationDetail;

import java.util.List;

public interface PreExaminationDetailService extends GenericService<PreExaminationDetail> {

	/**
	 * Returns ExamEventDetail entities, not the service's own entity type, for a user id.
	 */
	List<ExamEventDetail> getAdministeredByEventsToUpdate(Long userId);

	public List<PreExaminationDetail> getAllPreExaminationDetailsByJobDBId(Long jobId);

	/**
	 * Has the same user id input as the events lookup but returns PreExaminationDetail entities.
	 */
	List<PreExaminationDetail> getAdministeredByColumsToUpdate(Long userId);

}
