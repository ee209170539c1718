/*
 * Declares queries over CompetitiveExamDetail records, built on GenericDAO with Long keys. Some
 * take a CompetitiveExamDetail.UserType to tell which kind of owner the id belongs to.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.CompetitiveExamDetail;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Set;

public interface CompetitiveExamDetailDAO extends GenericDAO<CompetitiveExamDetail, Long> {

      /**
       * Also takes a DataListCriteria, the same criteria type that other list queries in this
       * package accept.
       */
      List<CompetitiveExamDetail> findCompetitiveExamDetail(Long id,
                    CompetitiveExamDetail.UserType userType, DataListCriteria criteria);

      CompetitiveExamDetail findByExamId(Long competitiveExamId, Long id,
                    CompetitiveExamDetail.UserType isApplicant);

      CompetitiveExamDetail findExistingExamDetails(Long exdTypeId, Long applicantId, Long CompetitiveId);

      /**
       * Accepts a Set of applicant ids, so duplicates collapse before the call, and returns
       * NameValueModel pairs rather than entities.
       */
      List<NameValueModel> findCompetitiveExamScore(Set<Long> applicantIds);

      /**
       * Takes the same three id parameters as findExistingExamDetails but returns a list, so
       * several matches can come back.
       */
      List<CompetitiveExamDetail> findExistingExamDetailsForSUOnlinePayment(Long exdTypeId, Long applicantId,
                    Long competitiveId);

      CompetitiveExamDetail findExistingExamDetailsByApplicantPersonId(Long applicantId);

      List<CompetitiveExamDetail> findCompetitiveExamDetailsByPersonId(Long id);

}
