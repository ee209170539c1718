/*
 * Persistence contract for WorkExperience entities keyed by Long, with person-scoped queries in a
 * criteria-driven list form, a criteria-free list form and a count, plus ExperienceType and
 * single-id lookups.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ExperienceType;
import in.oblaro.academia.server.entity.WorkExperience;

import java.util.List;

public interface WorkExperienceDAO extends GenericDAO<WorkExperience, Long> {

	List<WorkExperience> findByPersonId(Long id, DataListCriteria dataListCriteria);
	Long count(Long personId);
	List<ExperienceType> findAllExperienceType();
	List<WorkExperience> findAllByPersonId(Long id);
	WorkExperience findWorkExperienceById(Long workExperienceId);

}
