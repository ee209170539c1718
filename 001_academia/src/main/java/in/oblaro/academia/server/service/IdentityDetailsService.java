/*
 * Declares IdentityDetail operations keyed by user id and a CompetitiveExamDetail.UserType. These
 * are a criteria-driven list of web-service identity details and a Boolean identity type check,
 * plus person and applicant identity card lists.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSIdentityDetails;
import in.oblaro.academia.server.entity.CompetitiveExamDetail;
import in.oblaro.academia.server.entity.IdentityDetail;

import java.util.List;

public interface IdentityDetailsService extends GenericService<IdentityDetail> {
    List<WSIdentityDetails> findIdentityDetails(Long userId, CompetitiveExamDetail.UserType userType,DataListCriteria criteria);

    Boolean validateIdentityType(Long id, Long usrId, CompetitiveExamDetail.UserType userType);

    List<IdentityDetail> findPersonIdentityCards();

    List<IdentityDetail> getApplicantIdentityCards(Long id);

}
