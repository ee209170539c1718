/*
 * Declares lookups of ApplicationProgramAdmissionDetails by application program id in single, list
 * and latest forms. Batched variants return maps with one value per Long key, and one method
 * updates a list of ids in bulk.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ApplicationProgramAdmissionDetails;

import java.util.List;
import java.util.Map;

public interface ApplicationProgramAdmissionDetailsDAO extends GenericDAO<ApplicationProgramAdmissionDetails, Long> {

	// Returns the ApplicationProgramAdmissionDetails by applicationProgramId
	public ApplicationProgramAdmissionDetails findByApplicationProgramId(Long applicationProgramId);
	public List<ApplicationProgramAdmissionDetails> findAllByApplicationProgramId(Long applicationProgramId);
	public ApplicationProgramAdmissionDetails findLatestRecordsByApplicationProgramId(Long applicationProgramId);
	/**
	 * A Map holds at most one value per key, so each key yields a single record even if several
	 * could match it.
	 */
	public Map<Long, ApplicationProgramAdmissionDetails> findLatestRecordsByApplicationProgramIds(List<Long> applicationProgramIds);
	/**
	 * The final modifier on ids is not part of the method signature and binds nothing in
	 * implementations.
	 */
	public void updateIsLatestForExisingRecords(final List<Long> ids);
	public List<ApplicationProgramAdmissionDetails> findApplciationProgramAdmissionDetailByApplicationProgramId(Long applicationProgramId);
	/**
	 * Returns only Long ids, not entities, unlike the findApplciation... method above with the
	 * same parameter.
	 */
	public List<Long> findApplciationProgramAdmissionDetailIdsByApplicationProgramId(Long applicationProgramId);

	public Long findByApplicationProgramIdForJob(Long applicationProgramId);

	/**
	 * Maps each Long key to a String rather than to an entity.
	 */
	public Map<Long, String> findLatestByAdmissionIds(List<Long> admissionIds);
	public List<ApplicationProgramAdmissionDetails> findApplicationProgramAdmissionDetailsWithConditions(List<Long> programIds);
}
