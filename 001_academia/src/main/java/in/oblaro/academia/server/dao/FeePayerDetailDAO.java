/*
 * Declares lookups over FeePayerDetail records for students, applicants and persons. Many of them
 * take a CompetitiveExamDetail.UserType alongside a master or person id. Results include entities,
 * WSFeePayerDetail and WSNameValue web-service types, Map and MultiMap groupings for batched id
 * lookups, StudentFeePayerReportModel report rows, PersonInfoMsgModel messaging models and
 * AcademicProgramFunderIntegrationModel rows. The two grid queries differ in output: gridData
 * returns entities, while gridDataOptimized returns WSFeePayerDetail and has its own count method.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSFeePayerDetail;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.CompetitiveExamDetail;
import in.oblaro.academia.server.entity.FeePayerDetail;
import in.oblaro.academia.server.model.AcademicProgramFunderIntegrationModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.report.model.StudentFeePayerReportModel;
import in.oblaro.messaging.model.PersonInfoMsgModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.MultiMap;

public interface FeePayerDetailDAO extends GenericDAO<FeePayerDetail, Long> {


    /**
     * gridDataOptimized below takes the same three arguments in the same order, and
     * gridDataOptimizedCount supplies its total.
     */
    List<FeePayerDetail> gridData(Long masterId, CompetitiveExamDetail.UserType usertype, DataListCriteria criteria);




    FeePayerDetail findFeePayerDocumentsByFeePayerId(Long feePayerId);

    /**
     * This batch form takes many ids at once and returns a Map<Long,Long>. The method below
     * mirrors it for applicant ids.
     */
    Map<Long,Long> findFeePayerDetailsByAdmissionIds(List<Long> studentId);

    Map<Long,Long> findFeePayerDetailsByApplicationIds(List<Long> applicantIds);

    List<FeePayerDetail> findFeePayerDetailsCorporatebyPersonId(Long id);

    /**
     * This report and the one below share an identical thirteen-argument list. Eight of the
     * filters sit in a row of Long ids, so a swapped argument compiles silently, and callers keep
     * the declared positional order.
     */
    List<StudentFeePayerReportModel> getStudentFeePayerReport(DataListCriteria criteria, List<Long> academicProgramBatchStudentIds, Long academicProgramBatchId, Long studentAdmissionMasterId, Long academicYearId, Long academyLocationId, Long academicProgramFeePayerTypeId, Long countryId, Long stateId, Long cityId, Long personId, String dateType, Long academicProgramFeePaymentModeId);

    List<StudentFeePayerReportModel> getStudentWithoutFeePayerReport(DataListCriteria criteria, List<Long> academicProgramBatchStudentIds, Long academicProgramBatchId, Long studentAdmissionMasterId, Long academicYearId, Long academyLocationId, Long academicProgramFeePayerTypeId, Long countryId, Long stateId, Long cityId, Long personId, String dateType, Long academicProgramFeePaymentModeId);

    /**
     * isPrimary is a boxed Boolean, and the untyped MultiMap result needs casting when it is read.
     */
    MultiMap findDataByStudentIds(List<Long> studentIds, CompetitiveExamDetail.UserType usertype,Boolean isPrimary);

    List<FeePayerDetail> findFeePayerDetailsbyApplicantPersonId(Long personId);

    /**
     * This method and the other Boolean checks below return boxed values, which must not be null
     * when unboxed.
     */
    Boolean findByMasterId(Long vendorId, Long masterId);

    List<PersonInfoMsgModel> findFeePayerDetailsForMessageByAdmissionIds(List<Long> admissionIds);

    FeePayerDetail findFirstFeePayerDetail(Long applicantId);

    List<FeePayerDetail> findFeePayerDetailsCorporatebyStudentIds(Set<Long> studentIds);

    List<FeePayerDetail> findFeePayerDetailsByStudentIds(CompetitiveExamDetail.UserType ud, Long masterd);

    Boolean checkIsPrimaryFeePayer(Long id, CompetitiveExamDetail.UserType usertype);

    List<PersonInfoMsgModel> findFeePayerDetailsForMessageByApplicationIds(List<Long> appicantIds);

    Long feePayerRecordsExists(Long id, CompetitiveExamDetail.UserType studentId);

    List<AcademicProgramFunderIntegrationModel> getFeePayerDataByPersonIdsForSagex(Set<Long> ids);

    /**
     * Unlike feePayerRecordsExists, which returns a Long, this returns an Integer.
     */
    Integer getFeePayerCountByStudentId(Long id);

    List<FeePayerDetail> findFeePayerAddressByAdmissionIds(Long studentId);

    List<FeePayerDetail> findFeePayerAccountNoBranchCode(String name,Long masterId);

    List<FeePayerDetail> findFeePayerByPersonId(Long personId,String countryName);

    List<FeePayerDetail> findFeePayerBankName(Long countryId, Long stateId,String bankName);

    List<FeePayerDetail> findFeePayerBranchName(Long countryId,Long stateId,Long cityId,String branchName);

    /**
     * This overload adds countryId, stateId, administrationId and stageId to the student id Set.
     * The one-argument form below takes only the Set, and both return a Map from Long to a raw
     * Map.
     */
    Map<Long, Map> findFeePayerDetailsByStudentIdList(Set<Long> studentIds, Long countryId, Long stateId, Long administrationId, Long stageId);

    Map<Long, Map> findFeePayerDetailsByStudentIdList(Set<Long> studentIds);

    FeePayerDetail feePayerAddressByAdmissionIds(Long studentId);

    NameValueModel findFeePayerDetailsByAdmissionId(Long studentId);

    NameValueModel findOtherLangAddressByAdmissionId(Long studentId);

    Boolean checkIsPrimaryByFeePayerID(Long pid);

    List<WSNameValue> getPersonFeePayerDetailByPersonId(Long personId,CompetitiveExamDetail.UserType userType);

    /**
     * It returns web-service objects instead of entities, and its total comes from
     * gridDataOptimizedCount with the same masterId and userType.
     */
    List<WSFeePayerDetail> gridDataOptimized(Long masterId, CompetitiveExamDetail.UserType userType, DataListCriteria criteria);

    Long gridDataOptimizedCount(Long masterId, CompetitiveExamDetail.UserType userType);
}
