/*
 * Declares the service contract for ExternalCourseAssessment entities, with two list queries
 * beyond GenericService.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ExternalCourseAssessment;

import java.util.List;

public interface ExternalCourseAssessmentService extends GenericService<ExternalCourseAssessment> {
	
	public List<ExternalCourseAssessment> findExternalCourseAssessment(Long externalCourseId);
	/**
	 * Unlike the query above, this one is keyed by a mapping id and a second id rather than by an
	 * external course id.
	 */
	public  List<ExternalCourseAssessment> findUnMappedExternalCourseAssessment(Long expProgramCourseMappingId, Long cpcaId);

}
