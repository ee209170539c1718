package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.CompetitiveExamDetail;
import in.oblaro.academia.server.entity.MedicalDetails;

import java.util.List;

/**
 * Declares medical detail lookups over GenericService typed to MedicalDetails, each qualified by a
 * CompetitiveExamDetail.UserType.
 */
public interface MedicalDetailsService extends GenericService<MedicalDetails> {

    /**
     * Pairs the person id with a UserType, so the same id can resolve differently for each user
     * type.
     */
    List<MedicalDetails> gridData(Long studentId, CompetitiveExamDetail.UserType applicant,DataListCriteria dataListCriteria);

    MedicalDetails findByPersonId(Long personId, CompetitiveExamDetail.UserType userType);


}
