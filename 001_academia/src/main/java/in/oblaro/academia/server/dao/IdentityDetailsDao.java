/*
 * Declares IdentityDetail queries scoped by person id and CompetitiveExamDetail.UserType, paged
 * through DataListCriteria. It adds a single lookup by id type and card lists that are either
 * unscoped or scoped to one applicant.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.CompetitiveExamDetail;
import in.oblaro.academia.server.entity.IdentityDetail;

import java.util.List;

public interface IdentityDetailsDao extends GenericDAO<IdentityDetail, Long> {

    List<IdentityDetail> findIdentityDetails(Long personId, CompetitiveExamDetail.UserType userType, DataListCriteria criteria);

    IdentityDetail findByIdType(Long personId, Long idType, CompetitiveExamDetail.UserType userType);

    List<IdentityDetail> findPersonIdentityCards();

    List<IdentityDetail> getApplicantIdentityCards(Long applicantId);
    
}
