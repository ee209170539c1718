/*
 * Declares lookups of StudentJourneyAuditDetail rows by admission and transectionVersion, in a
 * single-admission form and a multi-admission form, next to GenericService's inherited members.
 */
package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.server.service.GenericService;
import in.oblaro.academia.server.servicerequest.entity.StudentJourneyAuditDetail;

import java.util.List;

public interface StudentJourneyAuditDetailService extends GenericService<StudentJourneyAuditDetail> {

	List<StudentJourneyAuditDetail> findByAdmIdAndTransectionVersion(Long admissionId, Integer transectionVersion);

	/**
	 * Takes a list of admission ids, with one version applied to all of them.
	 */
	List<StudentJourneyAuditDetail> findByAdmIdsAndTransectionVersion(List<Long> admissionId,
			Integer transectionVersion);

}
