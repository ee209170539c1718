/*
 * Declares lookups of an applicant's extra-curricular activity records on top of GenericService: a
 * paged list taking DataListCriteria, a total count for the same person, and an unpaged full list.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ApplicantExtraCurricularActivity;

import java.util.List;

/**
 * The Interface ApplicantExtraCurricularActivityService.
 */
public interface ApplicantExtraCurricularActivityService extends GenericService<ApplicantExtraCurricularActivity> {

    List<ApplicantExtraCurricularActivity> findbyApplicantPersonId(Long personId, DataListCriteria dataListCriteria);

    Long findTotalCount(Long applicantPersonId);

    @Override
    ApplicantExtraCurricularActivity findById(Long key);

    List<ApplicantExtraCurricularActivity> findAllByApplicantPersonId(Long applicantPersonId);
}
