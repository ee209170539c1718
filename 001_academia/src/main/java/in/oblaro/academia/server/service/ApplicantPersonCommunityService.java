/*
 * Declares community lookups filtered by a Status value. A paged list and a total count both take
 * the applicant person id and a Status, alongside a redeclared findById.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ApplicantPersonCommunity;

import java.util.List;

/**
 * The Interface ApplicantPersonCommunityService.
 */
public interface ApplicantPersonCommunityService extends GenericService<ApplicantPersonCommunity> {

    List<ApplicantPersonCommunity> findByApplicantPersonIdAndStatus(Long personId, DataListCriteria dataListCriteria, Status status);

    Long findTotalCount(Long applicantPersonId, Status status);

    @Override
    ApplicantPersonCommunity findById(Long key);

}
