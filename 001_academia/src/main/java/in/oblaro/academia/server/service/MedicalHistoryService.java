package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.MedicalConditionType;
import in.oblaro.academia.server.entity.MedicalHistory;

import java.util.List;

/**
 * Declares medical history operations over GenericService typed to MedicalHistory. These cover a
 * paged listing with a count, id lookups, and a list of condition types.
 */
public interface MedicalHistoryService extends GenericService<MedicalHistory> {

    List<MedicalHistory> findbyPersonId(Long personId, DataListCriteria dataListCriteria);

    /**
     * Takes the same personId as findbyPersonId but no criteria, so its count does not depend on
     * paging.
     */
    Long findTotalCount(Long personId);

    /**
     * Has the same signature shape as findMedicalHistoryById: both take a Long id and return a
     * MedicalHistory.
     */
    MedicalHistory findById(Long id);

    List<MedicalConditionType> findAllMedicalConditionTypes();

    List<MedicalHistory> findAllByPersonId(Long personId);

    MedicalHistory findMedicalHistoryById(Long id );


}
