/*
 * Declares a lookup for StudentPromoteRetainQueueDetails entities with Long keys.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.StudentPromoteRetainQueueDetails;

public interface StudentPromoteRetainQueueDetailsDAO extends GenericDAO<StudentPromoteRetainQueueDetails, Long>{

	/**
	 * All four ids together select the row, and the result is one entity, not a list.
	 */
	StudentPromoteRetainQueueDetails findStudentPromoteRetainQueueDetails(Long admissionId, Long curriculumId,
			Long templateId, Long programId);

}
