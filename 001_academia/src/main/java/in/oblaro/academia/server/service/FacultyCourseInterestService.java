/*
 * Declares the service contract for FacultyCourseInterest entities. It adds a paged list per
 * faculty with a matching total, ProgramCESM lookups per faculty in two forms, a mail action for
 * one entity id, and a query that returns course component ids.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCodeValueModel;
import in.oblaro.academia.server.entity.FacultyCourseInterest;
import in.oblaro.academia.server.entity.ProgramCESM;

import java.util.List;

public interface FacultyCourseInterestService extends GenericService<FacultyCourseInterest> {

	public  List<FacultyCourseInterest> findFacultyCourseInterestByFacultyId(Long facultyId,
			DataListCriteria datalistCriteria);

	public Long findTotalFacultyCourseInterestByFacultyId(Long facultyProfileId);
	
	/**
	 * Returns full ProgramCESM entities; findAllProgramCESMByFacultyIdOptimized takes the same id
	 * and returns WSCodeValueModel items instead.
	 */
	public List<ProgramCESM> findAllProgramCESMByFacultyId(Long facultyProfileId);

	public void sendMailToApprover(Long entityId);
	
	/**
	 * Narrows by a list of CESM code ids and returns only ids (Long), not entities.
	 */
	public List<Long> findCourseComponentsByFacultyIdAndCourseCesmCode(
			Long facultyProfileId, List<Long> cesmCodeIds, DataListCriteria criteria);
	
	public List<WSCodeValueModel> findAllProgramCESMByFacultyIdOptimized(Long facultyProfileId);
}
