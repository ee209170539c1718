/*
 * Service contract for a person's work experience records, adding per-person lookups, a count and
 * the list of experience types to the generic service.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ExperienceType;
import in.oblaro.academia.server.entity.WorkExperience;

import java.util.List;

public interface WorkExperienceService extends GenericService<WorkExperience> {

    /**
     * Unlike findAllByPersonId, this takes list criteria, and count takes the same person id to
     * pair with it.
     */
    List<WorkExperience> findByPersonId(Long personId, DataListCriteria dataListCriteria);

    Long count(Long personId);

    List<ExperienceType> findAllExperienceType();

    List<WorkExperience> findAllByPersonId(Long personId);

    WorkExperience findWorkExperienceById(Long workExperienceId);

}
