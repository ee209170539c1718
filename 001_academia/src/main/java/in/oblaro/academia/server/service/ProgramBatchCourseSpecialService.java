package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentSpecializationEnrollment;
import in.oblaro.academia.server.entity.ProgramBatchCourseSpecial;

import java.util.List;
import java.util.Map;

/**
 * Service for ProgramBatchCourseSpecial records. It adds a duplicate check, grid filtering and
 * program lookups to the inherited generic operations.
 */
public interface ProgramBatchCourseSpecialService extends GenericService<ProgramBatchCourseSpecial> {
	/**
	 * This method used to check whether record is duplicate.
	 * @param specialization
	 * @return
	 */
	public Boolean whetherDuplicate(ProgramBatchCourseSpecial specialization);
	
	/**
	 * Filter for Course Specialization Grid. 
	 * @param specialized
	 * @return
	 */
	public List<ProgramBatchCourseSpecial> loadCourseSpecializationGrid(Long specialized);
	
	/**
	 * This method used to find all programs in which this courses is specialized course
	 * @param referenceId
	 * @return
	 */
	public List<Map> findAssociatedPrograms(Long referenceId);

	/**
	 * Deletes by a Long id, not by an entity instance.
	 */
	public void delete(Long id);

	
	/**
	 * This Method is used to get the Specialization as per batch.
	 * @param academyId
	 * @return
	 */
	public List<WSStudentSpecializationEnrollment> getSpecializationByBatchId(Long academyId);

	/**
	 * Takes program and batch ids. Either can be null because both are boxed Longs.
	 */
	public List<WSNameValue> findAllSpecialization(Long programId, Long batchId);

	/**
	 * Specializations of the batch under one pathway (pathways id and its code or value), each
	 * summarised as in getSpecializationByBatchId.
	 */
	public List<WSStudentSpecializationEnrollment> getSpecializationByBatchIdAndPathwaysId(Long batchId, Long pathwaysId, String pathwaysCsmType);
}
