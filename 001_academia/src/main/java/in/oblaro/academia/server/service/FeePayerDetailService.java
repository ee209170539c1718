/*
 * Declares FeePayerDetail operations on top of the GenericService contract. These include grid
 * listings per student and user type, lookups keyed by admission, application, person or student
 * ids, report rows, message models, and bank or branch searches. Several lookups are keyed by
 * CompetitiveExamDetail.UserType. Batch lookups return Long-to-Long maps, maps of raw Maps, or a
 * commons-collections MultiMap, which can hold several values under one key.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSFeePayerDetail;
import in.oblaro.academia.common.wsentity.WSFeePayerDetailGridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.CompetitiveExamDetail;
import in.oblaro.academia.server.entity.FeePayerDetail;
import in.oblaro.academia.server.model.AcademicProgramFunderIntegrationModel;
import in.oblaro.academia.server.report.model.StudentFeePayerReportModel;
import in.oblaro.messaging.model.PersonInfoMsgModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.MultiMap;

public interface FeePayerDetailService extends GenericService<FeePayerDetail> {

    /**
     * Returns entities. gridDataOptimized below takes the same arguments but returns
     * WSFeePayerDetailGridData rows.
     */
    List<FeePayerDetail> gridData(Long studentId, CompetitiveExamDetail.UserType userType, DataListCriteria criteria);

    /**
     * Creates from a web-service model rather than an entity and returns a Long.
     */
    Long createForApplicant(WSFeePayerDetail wsFeePayerDetail);

    FeePayerDetail findFeePayerDocumentsByFeePayerId(Long feePAyerDetailId);

    /**
     * Maps one Long to another for each admission id, so a student with several fee payers cannot
     * appear more than once as a key.
     */
    Map<Long,Long> findFeePayerDetailsByAdmissionIds(List<Long> admissionId);

    Map<Long,Long> findFeePayerDetailsByApplicationIds(List<Long> applicationIds);

    /**
     * Takes all filters as nullable wrapper types together with a String report type and a Boolean
     * primary flag.
     */
    List<StudentFeePayerReportModel> getStudentFeePayerReport(DataListCriteria criteria, List<Long> eventIds, Long programId, Long batchId, Long courseId, Long seatTypeId, Long feePlanId, Long status, Long nationality ,Long academyLocationId , Long feepayerStatus,String  reportType,Boolean isPrimary,Long personId);

    /**
     * A MultiMap can store several values under the same student id key.
     */
    MultiMap findDataByStudentIds(List<Long> studentIds, CompetitiveExamDetail.UserType userType, Boolean isPrimary);

    Boolean findByMasterId(Long feePayerId, Long personId);

    List<PersonInfoMsgModel> findFeePayerDetailsForMessageByAdmissionIds(List<Long> studentId);

    List<FeePayerDetail> findFeePayerDetailsByStudentIds(CompetitiveExamDetail.UserType student, Long admissionId);

    Boolean checkIsPrimaryFeePayer(Long admissionId,CompetitiveExamDetail.UserType appType);

    List<PersonInfoMsgModel> findFeePayerDetailsForMessageByApplicationIds(List<Long> applicationId);

    /**
     * Returns a Long rather than a Boolean.
     */
    Long feePayerRecordsExists(Long admissionId, CompetitiveExamDetail.UserType appType);
    List<AcademicProgramFunderIntegrationModel> getFeePayerDataByPersonIdsForSagex(Set<Long> collect);

    Integer getFeePayerCountByStudentId(Long studentId);

    String findFeePayerAddressByAdmissionIds(Long admissionId);

    List<FeePayerDetail > findFeePayerAccountNoBranchCode(String accountNo,Long branchCode);

    List<FeePayerDetail> findFeePayerByPersonId(Long personId, String feePayerType);

    List<FeePayerDetail > findFeePayerBankName(Long countryId,Long stateId,String bankName);

    List<FeePayerDetail > findFeePayerBranchName(Long countryId,Long stateId,Long bankId,String branchName);

    /**
     * Overloaded below without the academic year, program, batch and course filters.
     */
    Map<Long, Map> findFeePayerDetailsByStudentIdList(Set<Long> applicantIds, Long academicYearId, Long programId, Long batchId, Long courseId);

    Map<Long, Map> findFeePayerDetailsByStudentIdList(Set<Long> applicantIds);

    FeePayerDetail feePayerAddressByAdmissionIds(Long admissionId);

    Boolean checkIsPrimaryByFeePayerID(Long feePayerId);
    List<WSNameValue> getPersonFeePayerDetailByPersonId(Long personId, CompetitiveExamDetail.UserType Student);

    /**
     * Count counterpart is gridDataOptimizedCount, which takes the same student id and user type
     * without the DataListCriteria.
     */
    List<WSFeePayerDetailGridData> gridDataOptimized(Long studentId, CompetitiveExamDetail.UserType userType, DataListCriteria criteria);

    Long gridDataOptimizedCount(Long studentId, CompetitiveExamDetail.UserType userType);
}
