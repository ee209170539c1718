/*
 * Declares the applicant eligibility detail service on top of GenericService, centred on a group
 * of NSC operations whose types chain together. Passport numbers feed findAllNSCDataByPassportNo.
 * An exam board map feeds convertSubjectListToMap. The resulting WSStudentExportDetail list and
 * nested subject map, with that exam board map and the found or created AchievementType and
 * ExamPassed, are all inputs to updateNSCData.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSStudentExportDetail;
import in.oblaro.academia.server.entity.AchievementType;
import in.oblaro.academia.server.entity.ApplicantEligibilityDetail;
import in.oblaro.academia.server.entity.ExamBoardMaster;
import in.oblaro.academia.server.entity.ExamPassed;
import in.oblaro.academia.server.entity.Subject;
import in.oblaro.academia.server.model.ApplicationOwnerModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Interface ApplicantEligibilityDetailService.
 */
public interface ApplicantEligibilityDetailService extends GenericService<ApplicantEligibilityDetail> {

    Boolean updateApplicantForNSCUpdate(List<Long> personIds);

    List<WSStudentExportDetail> findAllNSCDataByPassportNo(Set<String> passportNos);

    List<ApplicationOwnerModel> findAllPassportNo(Boolean updateApplicable);

    Map<String, Map<String, Subject>> convertSubjectListToMap(Map<String, ExamBoardMaster> examBoardMastersMap);

    ExamPassed findOrCreateExamPassedForNSC(String examName);

    AchievementType findOrCreateAchievementTypeForNSC(String achievementTypeName);

    /**
     * Takes two separate lists of applicant person ids, one named for duplicates and one for
     * updation, alongside the lookups produced by the other NSC methods.
     */
    void updateNSCData(List<WSStudentExportDetail> studentDetails, List<Long> arrayofApplicantPersonIdsDuplicate, Map<String, Map<String, Subject>> nscMasterSubjects, Map<String, ExamBoardMaster> examBoardMastersMap, AchievementType achievementType,ExamPassed nscExamPassed,List<Long> arrayofApplicantPersonIduUpdation);

    ApplicantEligibilityDetail findByPersonId(Long personId);

}
