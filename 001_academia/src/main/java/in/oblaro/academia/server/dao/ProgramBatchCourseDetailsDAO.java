package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.beans.MostAndLeastPopularCoursesPBS;
import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.StudentCourseEnrollmentReportModel;
import in.oblaro.academia.common.wsentity.TCCourseStudentModel;
import in.oblaro.academia.common.wsentity.WSCourseDetailModel;
import in.oblaro.academia.common.wsentity.WSCourseEnrollWithPayment;
import in.oblaro.academia.common.wsentity.WSProgramBatchCourseDetailGrid;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollments;
import in.oblaro.academia.server.entity.ProgramBatchCourseDetail;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Many methods here take runs of Long ids. Argument order must follow each signature exactly,
 * because a swap still compiles.
 */
public interface  ProgramBatchCourseDetailsDAO extends GenericDAO<ProgramBatchCourseDetail, Long>{

    /**
     * Unlike the sibling finders, this one also takes userValue after admissionId.
     */
    public List<ProgramBatchCourseDetail> findRequestReceived(DataListCriteria criteria,Long programBatchId,Long periodId,Long  courseId,String searchValue,Long admissionId,String userValue);

    public List<ProgramBatchCourseDetail> findRejectedStudent(DataListCriteria criteria,Long progBatId,Long periodId,Long courseId,String searchValue, Long admissionId);

    public List<ProgramBatchCourseDetail> findEnrolledStudent(DataListCriteria criteria,Long progBatId,Long periodId,Long courseId,String searchValue, Long admissionId);

    public List<ProgramBatchCourseDetail> findDeEnrolledStudent(DataListCriteria criteria,Long progBatId,Long periodId,Long courseId,String searchValue, Long admissionId);

    public List<ProgramBatchCourseDetail> findAdmissionNoByAJAX(Long progBatId,Long periodId,Long courseId);

    public List<ProgramBatchCourseDetail> findStudentNameByAJAX(Long progBatId,String userValue,Long periodId);

    /**
     * This takes only batch, period and admission ids, with no course or variant id.
     */
    public void deleteAllByPeriodAdmissionCourse(Long progBatId, Long periodId,  Long admissionId);

    /**
     * It has the same three Long arguments as deleteAllByPeriodAdmissionCourse, so only the method
     * name tells the two apart.
     */
    void deleteByPeriodAdmissionVariant(Long progBatId, Long periodId,  Long admissionId);

    /**
     * Use to set status to approve or reject
     * @param models
     * @param status //Status.APPROVE // status
     */
    List<Long> approveReject(List<ProgramBatchCourseDetail> models,String status, Set<Long> sections);

    /**
     * Use to fetch all enrollments of student against program, batch, course, period, admission and variant.
     *
     * @param progBatId
     * @param courseId
     * @param periodId
     * @param admissionId
     * @param variantId
     * @return is used as returning List because there may be chances that a student can enroll for course
     * in different section
     */
    List<Map> findAll(DataListCriteria criteria, Long progBatId, Long courseId, Long periodId, Long admissionId, Long variantId);


    /**
     * Use to fetch all request of student against program, batch, course, period, admission and variant.
     *
     * @param progBatId
     * @param courseId
     * @param periodId
     * @param admissionId
     * @param variantId
     * @return is used as returning List because there may be chances that a student can enroll for course
     * in different section
     */
    public List<Map> findRequested(Long progBatId, Long courseId, Long periodId, Long admissionId,Long variantId);

    /**
     * Use to fetch all enrollments of student against program, batch, course, period, admission and variant.
     *
     * @param progBatId
     * @param courseId
     * @param periodId
     * @param admissionId
     * @param variantId
     * @return is used as returning List because there may be chances that a student can enroll for course
     * in different section
     */
    List<Map> findEnrolled(Long progBatId, Long courseId, Long periodId, Long admissionId, Long variantId);

    /**
     * Use to fetch all rejections of student against program, batch, course, period, admission and variant.
     *
     * @param progBatId
     * @param courseId
     * @param periodId
     * @param admissionId
     * @param variantId
     * @return is used as returning List because there may be chances that a student can enroll for course
     * in different section
     */
    List<Map> findRejected(Long progBatId, Long courseId, Long periodId, Long admissionId, Long variantId);

    /**
     * Use to fetch all De-Enrollments of student against program, batch, course, period, admission and variant.
     *
     * @param progBatId
     * @param courseId
     * @param periodId
     * @param admissionId
     * @param variantId
     * @return is used as returning List because there may be chances that a student can enroll for course
     * in different section
     */
    List<Map> findDeEnrolled(Long progBatId, Long courseId, Long periodId, Long admissionId, Long variantId);

    /**
     * This takes batch, variant, course and campus filters, while the CBS form below takes only a
     * person id.
     */
    List<MostAndLeastPopularCoursesPBS> mostAndLeastPopularCoursesPBS(Long programBatchId,Long variantId,Long courseId,Long campusDDB);
    
    List<MostAndLeastPopularCoursesPBS> mostAndLeastPopularCoursesCBS(Long personId);

    /**
     * This api fetches enrollment detail based on section, admission, period and progbatch and status. for section.
     *
     * @param sectionId
     * @param admissionId
     * @param periodId
     */
    ProgramBatchCourseDetail findBySectionAdmissionId(Long sectionId, Long admissionId, Long periodId);

    /**
     * This api fetches enrollment detail based on admission, variant and status. Although it is one to many relationship
     * between admission and enrollment but very rarely applicant is on hold and approved in same variant.
     *
     * @param admissionId
     * @param variantId
     */
    ProgramBatchCourseDetail findByAdmissionCourseVariant(Long admissionId, Long variantId);

    /**
     * This api fetches all enrollment details based on admission, period and status. for section.
     *
     * @param admissionId
     * @param periodId
     */
    List<ProgramBatchCourseDetail> findAllEnrollments(Long admissionId, Long periodId);

    /**
     * Apigets fetched in case of de-enrollment so it fetches when enrollment status is approved.
     *
     * @param admissionId
     * @param variantId
     * @param sectionId
     * @param periodId
     */
    ProgramBatchCourseDetail findByAdmissionVariantSection(Long admissionId, Long variantId, Long sectionId, Long periodId);

    /**
     * The count is a boxed Long, and unboxing a null result throws NullPointerException.
     */
    Long studentCourseEnrollmentScreenSearchCount(DataListCriteria criteria, Set<Long> programBatchSetOfLeadAdvisor, Long periodId, Long programId,
            Set<Long> admissions, Long progBatchCourseParam, String studentName);

    /**
     * The six Long ids go in this order: batch, period, course, admission, variant, section.
     */
    List<ProgramBatchCourseDetail> findRecord(Long progBatId, Long periodId, Long courseId, Long admissionId,Long variantId,Long sectionId);

    List<TCCourseStudentModel> findTransferCreditInProgBatchCourseDetail(List<Long> batchIds, Long programId, Long courseId, Long studentId, Boolean isActive, Boolean isEnable, DataListCriteria criteria);

    /**
     * status is a primitive boolean here, so it can never be null, unlike the Boolean filters
     * elsewhere in this interface.
     */
    List<ProgramBatchCourseDetail> getCurrentSectionVariantDetails(List<Long> admissionIds, Long courseId, boolean status);

    /**
     * status is a boxed Boolean and may be passed as null. progBatchIds and admissionIds are Sets,
     * while paramIds is a List.
     */
    List<ProgramBatchCourseDetail> getProgramBatchCourseDetailIdList(Set<Long> progBatchIds, List<Long> paramIds, Boolean status, Set<Long> admissionIds);

    List<Long> getDeEnrolledAdmissionId(Set<Long> admissionIds, Long variantId);

    List<ProgramBatchCourseDetail> getProgramBatchCourseDeatilByAdmissionIds(List<Long> admissgionIds, List<Long> sectionsVariants);

    /**
     * This takes one course parameter id and one variant id, with the period and admission ids as
     * lists.
     */
    List<ProgramBatchCourseDetail> findByAdmissionCourseVariantPeriodId(Long progBatchCourseParamId, Long variantId, List<Long> periodIds, List<Long> admissioniDs);
    
    /**
     * The parameter named admissionIds is a single Long, not a collection.
     */
    List<WSStudentCourseEnrollments> getProgramBatchCourseByPeriodAndAdmission(Long periodId, Long admissionIds);

    /**
     * Lead Advisor screen fetaching methods
     * @param periodId
     * @param applicantId
     * @param courseIds
     * @param personId
     */
    List<WSCourseEnrollWithPayment> getCourseRequestList(Long periodId, Long applicantId, List<Long> courseIds, Long personId);

    public List<WSCourseDetailModel> courseDetailListByVariants(List<Long> sectionsVariants);

    /**
     * This and the next report take the same filters. This one takes a PromotionEnrollmentStatus
     * enum, the next a String status.
     */
    public List<StudentCourseEnrollmentReportModel> getStudentCourseEnrollmentReportList(List<Long> PeriodIds,List<Long> CampusIds,List<Long> DepartmentIds,
            List<Long> ProgramIds,Long BatchId,Long CourseId,Long SectionId,DataListCriteria models,Long personId,Boolean isAdmin,PromotionEnrollmentStatus enrollmentStatus);

    public List<StudentCourseEnrollmentReportModel> getStudentCourseEnrollmentReportListByStatus(List<Long> PeriodIds,List<Long> CampusIds,List<Long> DepartmentIds,
            List<Long> ProgramIds,Long BatchId,Long CourseId,Long SectionId,DataListCriteria models,Long personId,Boolean isAdmin, String status);

     /**
      * The return type is void, so callers cannot see how many records were affected.
      */
     void updateExamCenter(Long batchId, Long pcId, Long sectionId, Long variantId,  Long examCenterId);

     public List<TCCourseStudentModel> findTransferCreditByAdmissionAndCourseIdFromPBCD(Long studentId, Long courseId);
     
     public ProgramBatchCourseDetail findByAdmissionVariantPeriodSectionId(Long admissionId, Long variantId, Long periodId, Long sectionId);

     public ProgramBatchCourseDetail findProgramBatchCourseDetailData(Long pcpdId,Long studentId);

    public List<WSProgramBatchCourseDetailGrid> findAllForCourseEnrollmentScreenNew(Set<Long> programbatchid, Long periodId,
            Long programBatchCourseParamId,Set<Long> criteria,Long value,String name,Long year,
            Boolean pcpId,Boolean admin,Long type,Long reason,Long stage,Long annualFlag,Boolean gridCheck,
            Boolean printgridCheck,DataListCriteria models);
    
    /**
     * This takes the same filters as findAllForCourseEnrollmentScreenNew, minus the
     * DataListCriteria. Both must get identical values for a grid total to match its page.
     */
    public Long findAllForCourseEnrollmentScreenCountNew(Set<Long> programbatchid, Long periodId,
            Long programBatchCourseParamId,Set<Long> criteria,Long value,String name,Long year,
            Boolean pcpId,Boolean admin,Long type,Long reason,Long stage,Long annualFlag,Boolean gridCheck,
            Boolean printgridCheck);

    /**
     * Every filter here is a Collection, and status is a Collection of String while the rest are
     * Long ids.
     */
    List<ProgramBatchCourseDetail> findProgramBatchCourseDataForLegacy(Collection<Long> periods, Collection<Long> admissionIds, Collection<Long> programBatchCouses, Collection<Long> sections, Collection<Long> courses, Collection<String> status);

    /**
     * This API is used to fetch program, batch, campus, department, course, period and admission id against student's deEnrollment.
     *
     * @param admissionId
     * @param periodId
     * @param courseId
     * @param variantId
     */
    public NameValueModel findEnrollmentForDeEnrollment(Long admissionId, Long periodId, Long courseId, Long variantId);

    /**
     * This API is used for checking student already enroll against course in period for applicants and students
     *
     * @param admissionId
     * @param periodId
     * @param courseId
     * @param variantId
     */
    public Boolean checkEnrollmentAlreadyExist(Long admissionId, Long periodId, Long courseId, Long variantId);

}
