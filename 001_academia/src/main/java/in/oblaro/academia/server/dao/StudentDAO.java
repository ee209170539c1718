/*
 * Declares the persistence contract for student records: lookups by code, person, user, admission
 * or location, search and report queries, and batch fetches over many ids. Results come back in
 * several shapes: Student entities, raw Map rows, model objects, maps keyed by a Long id, and
 * commons-collections MultiMap values that can hold several entries under one key. Callers depend
 * on this interface while implementing classes supply the queries, so a change to any signature
 * here must be matched in every implementation and at every call site. The interface declares no
 * fields, so it carries no state of its own and fixes no order in which its methods must be
 * called.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ElectionUserModel;
import in.oblaro.academia.common.wsentity.ReceiptHeaderParameters;
import in.oblaro.academia.common.wsentity.ScholarshipApplicationModel;
import in.oblaro.academia.common.wsentity.StatementEmailTabFilterModel;
import in.oblaro.academia.common.wsentity.StudentFinacialSummaryDetailModel;
import in.oblaro.academia.common.wsentity.WSAccountDetails;
import in.oblaro.academia.common.wsentity.WSBMIStudent;
import in.oblaro.academia.common.wsentity.WSBulkHostelAllocationWithOutApplication;
import in.oblaro.academia.common.wsentity.WSExistingStudentFSBData;
import in.oblaro.academia.common.wsentity.WSHealthInformationReport;
import in.oblaro.academia.common.wsentity.WSHostelApplicationModel;
import in.oblaro.academia.common.wsentity.WSHostelRoomAvailable;
import in.oblaro.academia.common.wsentity.WSIdentityDocumentModel;
import in.oblaro.academia.common.wsentity.WSLmsStudentDetails;
import in.oblaro.academia.common.wsentity.WSNSFASPersonInfo;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.common.wsentity.WSParentPaymentSettingsModel;
import in.oblaro.academia.common.wsentity.WSStudentAdmissionForIntegration;
import in.oblaro.academia.common.wsentity.WSStudentDetailForIntegration;
import in.oblaro.academia.common.wsentity.WSStudentDetails;
import in.oblaro.academia.common.wsentity.WSTransportReport;
import in.oblaro.academia.common.wsentity.WSUserContectInfo;
import in.oblaro.academia.server.dao.impl.WSMultiEmailWithSchools;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.EducationHistory;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.ApplicantAddressModel;
import in.oblaro.academia.server.model.ApplicantDataModel;
import in.oblaro.academia.server.model.ApplicantDetailsModel;
import in.oblaro.academia.server.model.ApplicationProgramModel;
import in.oblaro.academia.server.model.CompetitiveExamModel;
import in.oblaro.academia.server.model.EducationHistoryModel;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.FeeReportModelOptimized;
import in.oblaro.academia.server.model.HierarchyNodeUserAssociationBlackboardModel;
import in.oblaro.academia.server.model.IdentityDetailModel;
import in.oblaro.academia.server.model.IdentityDocumentModel;
import in.oblaro.academia.server.model.InstitutionRoleBlackboardModel;
import in.oblaro.academia.server.model.InvoicePrintingModel;
import in.oblaro.academia.server.model.MedicalDetailReportModel;
import in.oblaro.academia.server.model.MedicalDetailsModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.model.PatentDetailsModel;
import in.oblaro.academia.server.model.PersonTrainingDetailsModel;
import in.oblaro.academia.server.model.PhysicalCharacteristicsDetailsModel;
import in.oblaro.academia.server.model.ProgramBatchSeatConfigurationModel;
import in.oblaro.academia.server.model.ResearchDetailsModel;
import in.oblaro.academia.server.model.SageStudentsData;
import in.oblaro.academia.server.model.SchlorshipDetailsModel;
import in.oblaro.academia.server.model.SeminarDetailsModel;
import in.oblaro.academia.server.model.SiblingDetailModel;
import in.oblaro.academia.server.model.SingUpEnquiryStudeDetailsModel;
import in.oblaro.academia.server.model.StudentApplyHoldLoaderModel;
import in.oblaro.academia.server.model.StudentCurrentInfoModel;
import in.oblaro.academia.server.model.StudentDatesModel;
import in.oblaro.academia.server.model.StudentDocumentDMSModel;
import in.oblaro.academia.server.model.StudentEnrollmentStatusReportDetailModel;
import in.oblaro.academia.server.model.StudentEnrollmentStatusReportModel;
import in.oblaro.academia.server.model.StudentFeeRegistrationReportModel;
import in.oblaro.academia.server.model.StudentIdCardModel;
import in.oblaro.academia.server.model.StudentNameAddressLabelModel;
import in.oblaro.academia.server.model.StudentNominationLoaderModel;
import in.oblaro.academia.server.model.StudentUserBlackboardModel;
import in.oblaro.academia.server.model.TransServiceRouteUserPDFReportModel;
import in.oblaro.academia.server.model.UserFlyoutModel;
import in.oblaro.academia.server.model.UserSmartSearchModel;
import in.oblaro.academia.server.model.VacinationDetailsModel;
import in.oblaro.academia.server.model.WSSoaFilter;
import in.oblaro.academia.server.model.WorkExperienceModel;
import in.oblaro.academia.server.report.model.StudentTransferReportModel;
import in.oblaro.messaging.model.PersonInfoMsgModel;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.MultiMap;

/**
 * The type arguments Student and Long bind whatever GenericIDGenDAO declares to this entity and id
 * type, while the methods below add student-specific queries on top. A concrete class must
 * implement both these and the inherited ones or it will not compile.
 */
public interface StudentDAO extends GenericIDGenDAO<Student, Long> {

    @Override
    Student findById(Long studentId);

    /**
     * To validate the user Credential.
     */
    Long validateStudent(String userName, String encryptedPassword);

    List<Student> findAllByAcademyLocations(List<Long> academyLocationIds);

    /**
     * A single Student return leaves no room for several matches on one code, whereas
     * findAllByStudentCode returns a List that can carry zero or many.
     */
    Student findByStudentCode(String studentCode);

    Student findByStudentCodeForHostelLoader(String studentCodez);

    List<Student> findAllByStudentCode(String nameOfStudentCode);

    /**
     * The academyLocationIds list scopes the name or code search. How an empty or null list is
     * treated depends on the implementing query, so callers should not assume either one means "no
     * restriction".
     */
    List<Student> searchStudentByName(String nameOrCode, List<Long> academyLocationIds);

    /**
     * This is the first of three findStudentDetails overloads; the other two take a single Long or
     * a DataListCriteria, and the compiler picks one by argument count and types. nameOrCode and
     * studentCode are both Strings, so swapping them still compiles. The four trailing filters are
     * boxed Booleans and can be passed as null. Rows come back as raw Maps, so key names and value
     * types are not checked by the compiler.
     */
    List<Map> findStudentDetails(String nameOrCode, Long programGroupId, List<Long> academyLocationIds, String studentCode, Long programId, Boolean isActive, Boolean isPaid, Boolean isDefaulter, Boolean isScholar);

    /**
     * Shares its shape with the nine-argument findStudentDetails but takes an admissionId where
     * that one takes a programId. Both lists mix several Long and String arguments by position, so
     * argument order must be checked by eye.
     */
    List<Map> findStudentDetailsForReceipts(String studentNameOrCode, Long programGroupId, List<Long> academyLocationIds, String nameOfStudent, Long admissionId, Boolean isActive, Boolean isPaid, Boolean isDefaulter, Boolean isScholar);

    Student findByUserName(String userName);

    Student findStudentByPersonId(Long personId);

    Student findStudenPersonDetails(Long personId);

    List<Student> searchALSpecificStudentsByName(String name, Long academyLocationId);

    List<Student> searchALSpecificStudentsByNameScholarship(String name, Long academyLocationId, Long scholarshipId);

    /**
     * The raw Map rows give no compile-time guarantee of which keys are present. A caller reading
     * a key that is absent from a Map gets null from get, not an exception.
     */
    List<Map> studentBasicDetailsById(Long studentId);

    /**
     * Returns a boxed Long rather than a primitive, so the count can be null; unbox with care.
     */
    Long findAllActiveStudentCount();

    /**
     * java.util.Date carries a full instant including time of day, so two callers passing the same
     * calendar day at different times supply different reference values.
     */
    List<Student> findAllByAcademyLocationsAndTime(List<Long> academyLocationIds, Date referenceDate);

    String findCodeByPersonId(Long personId);

    List<Map> studentBasicDetailsForFlyOutById(Long studentId);

    /**
     * Single-student form of the contact lookup. findStudentCellNoAndEmailIDByStudentIds takes a
     * list and returns a Map keyed by Long, which replaces one call per student with one call for
     * the batch.
     */
    UserFlyoutModel findStudentCellNoAndEmailIDByStudentId(Long studentId);

    /**
     * Single-student form; findStudentPrimaryAddressByIds is the batch form keyed by Long id.
     */
    UserFlyoutModel findStudentPrimaryAddressById(Long studentId);

    List<StudentIdCardModel> findAllStudentDetailsByAdmisssionIds(List<Long> batchIds);

    List<Map> findStudentDetailsForFeePlanperonImoprtUtility(String studentCode, Long programGroupId, List<Long> academyLocationIds);

    List<Student> findAllStudentsFromAnAcademyLoaction(Long academyLocationId);

    List<ProgramBatchSeatConfigurationModel> findProgramBatchSeatConfigurationByStudentId(Long studentId);

    /**
     * Unlike findAllByAcademyLocationsAndTime, this takes one location id and an expiry Date
     * rather than a list and a reference date.
     */
    List<Student> findAllByAcademyLocationsAndTimeForMoodle(Long academyLocationId, Date expiryDate);

    /**
     * isMain and isCurrent are boxed Booleans, so null is a legal argument distinct from false;
     * how null narrows the result depends on the implementation.
     */
    List<ProgramBatchSeatConfigurationModel> findProgramBatchSeatByStudentId(Long studentId, Boolean isMain, Boolean isCurrent);

    /**
     * Takes list filters (programIds, seatTypeIds, statusIds) alongside single-valued ones
     * (batchId, periodId, sectionId). pageSize is a boxed Integer and may be null. Many Long
     * arguments sit side by side, so a swapped pair still compiles.
     */
    List<Map> findStudentDetailsByAcademyLocationIds(String text, List<Long> academyLocationIds, List<Long> programIds, Long batchId, Long periodId, Long sectionId, List<Long> seatTypeIds, Long genderId, Long nationalityId, Long categoryId, List<Long> statusIds, Integer pageSize);

    List<Student> findStudentByAcademyLocation(Long academyLocationId);

    List<Map> findStudentByAcademyLocationLoader(Long academyLocationId);

    List<Map> findCurrentProgramBatchSectionOfStudentByStudentId(Long studentId);

    /**
     * Returns matching students as a List rather than a boolean, leaving the caller to judge
     * uniqueness from the list size.
     */
    List<Student> studentCodeUniqueCheque(String studentcode);

    /**
     * Four List<Long> filters are passed by position with identical types, so the compiler cannot
     * catch programIds and batchIds given in the wrong order.
     */
    List<Student> fetchTheListofPersonsForImportUtilty(List<Long> programIds, List<Long> batchIds, List<Long> academyLocationIds, List<Long> academyLeadIds);

    List<Student> fetchTheStudentsForStudentUpdateByImportUtility(Long academyLocationId);

    Student findByStudentForRelationShipUserCode(String studentCode);

    Student findUserByPersonId(Long personId);

    Student findStudentByCodeAndNameSearch(String studentCode);

    Student findStudentByName(String studentname, Long academyLocationId);

    Student findStudentDetails(Long studentId);

    /**
     * The explicit public modifier is redundant, because interface methods are implicitly public;
     * removing it changes nothing.
     */
    public List<Student> findStudentsOrderedByPrintName(Long programId, Long batchId, Long academyLocationId);

    ApplicantAddressModel studentPrimaryAddress(Long studentId, Long personId);

    /**
     * isActive is a boxed Boolean alongside studentId, personId, studentCode and
     * academyLocationId, so several identifiers describe the same student. Callers must keep them
     * consistent with one another.
     */
    ApplicantDataModel studentInfoDetail(Long studentId, Long personId, String studentCode, Long academyLocationId, Boolean isActive);

    /**
     * Part of a family of per-student detail lookups that each take both studentId and personId.
     * The Map-based batch variants further down, such as studentParentDetailsByStudentIds, take a
     * list of student ids instead.
     */
    List<ParentDetailModel> studentParentDetails(Long studentId, Long personId);

    List<IdentityDetailModel> studentIdentityDetails(Long studentId, Long personId);

    /**
     * Unlike its sibling detail lookups, this also takes an admissionId;
     * latestStudentProgramDetails has the same three parameters and the same return type.
     */
    List<ApplicationProgramModel> studentProgramDetails(Long studentId, Long personId, Long admissionId);

    List<EducationHistoryModel> studentEducationDetails(Long studentId, Long personId);

    List<CompetitiveExamModel> studentCompatativeDetails(Long studentId, Long personId);

    List<WorkExperienceModel> studentWorkExperienceDetails(Long studentId, Long personId);

    List<Student> findExpireStudents();

    /**
     * Single-student overload; the findStudentParentInformation that takes a List of ids returns a
     * Map keyed by Long instead of one ParentDetailModel. The Relationship enum argument selects
     * which parent record is meant.
     */
    ParentDetailModel findStudentParentInformation(Long studentId, Relationship relationship);

    Student findStudentByUserId(Long studentId, Long academyLocationId);

    /**
     * Returns a plain List with no key, unlike the Map-returning list overload of
     * findStudentParentInformation, so the result alone does not say which student each parent
     * belongs to.
     */
    List<ParentDetailModel> findStudentParents(List<Long> studentId);

    /**
     * syncLimit is a primitive long, so it cannot be null, unlike most numeric parameters in this
     * interface.
     */
    List<Student> findNotSyncStudentsToKoha(long syncLimit);

    List<Student> findSyncStudentsToKoha();

    /**
     * The Set parameter means duplicate codes collapse before the call. The answer is a single
     * String rather than a collection.
     */
    String findPreExistingStudentsWithCode(Set<String> studentCodes);

    /**
     * Interface methods are implicitly public, so this modifier and the same one on the lookups
     * below have no effect.
     */
    public List<ResearchDetailsModel> studentResearchDetails(Long studentId, Long personId);

    public List<MedicalDetailsModel> studentMedicalDetails(Long studentId, Long personId);

    public List<VacinationDetailsModel> studentVacinationDetails(Long studentId, Long personId);

    public List<PhysicalCharacteristicsDetailsModel> studentPhysicalCharacteristicsDetails(Long studentId, Long personId);

    public List<SchlorshipDetailsModel> studentSchlorShipDetails(Long studentId, Long personId);

    public List<PersonTrainingDetailsModel> studentTrainingDetails(Long studentId, Long personId);

    public List<PatentDetailsModel> studentPatentDetails(Long studentId, Long personId);

    public List<SeminarDetailsModel> studentSeminarDetails(Long studentId, Long personId);

    List<Map> studentBasicDetailsForFlyOutByIdForFee(Long studentId);

    List<ProgramBatchSeatConfigurationModel> findCurrentProgramBatchSeatByStudentId(Long studentId);

    List<ProgramBatchSeatConfigurationModel> findCurrentProgramBatchSeatConfigurationByStudentId(Long studentId);

    List<ProgramBatchSeatConfigurationModel> findCurrentMappedProgramBatchSeatByStudentId(Long studentId);

    /**
     * Begins a run of finders sharing one long parameter list: location ids, program group, code,
     * many single Long ids, two Boolean status flags, names, a Gender enum and a trailing
     * List<Long>. Most of these are Longs in a row, so passing sectionId where batchId belongs
     * still compiles. Both genderId and a Gender value are accepted. Each sibling returns
     * List<ApplicantDetailsModel>, so call sites can swap one finder for another without changing
     * types.
     */
    List<ApplicantDetailsModel> findIdentityDetails(List<Long> academyLocationIds, Long programGroupId, String studentCode, Long programId, Long sectionId, Long batchId, Long seatTypeId, Long categoryId, Long genderId, Long intakeAcademicTermId, Long currentAcademicTermId, Boolean statusOfStudent, Boolean enrollementStatus, String firstName, String lastName, Gender gender, List<Long> str);

    List<ApplicantDetailsModel> findParentsAndGuardianDetails(List<Long> academyLocationIds, Long programGroupId, String studentCode, Long programId, Long sectionId, Long batchId, Long seatTypeId, Long categoryId, Long genderId, Long intakeAcademicTermId, Long currentAcademicTermId, Boolean statusOfStudent, Boolean enrollementStatus, String firstName, String lastName, Gender gender, List<Long> str);

    /**
     * Same parameter list as findIdentityDetails. Keep the order identical across these siblings
     * so shared call-site code can pass arguments the same way.
     */
    List<ApplicantDetailsModel> findPaymentDetails(List<Long> academyLocationIds, Long programGroupId, String studentCode, Long programId, Long sectionId, Long batchId, Long seatTypeId, Long categoryId, Long genderId, Long intakeAcademicTermId, Long currentAcademicTermId, Boolean statusOfStudent, Boolean enrollementStatus, String firstName, String lastName, Gender gender, List<Long> str);

    List<ApplicantDetailsModel> findEducationDetails(List<Long> academyLocationIds, Long programGroupId, String studentCode, Long programId, Long sectionId, Long batchId, Long seatTypeId, Long categoryId, Long genderId, Long intakeAcademicTermId, Long currentAcademicTermId, Boolean statusOfStudent, Boolean enrollementStatus, String firstName, String lastName, Gender gender, List<Long> str);

    List<ApplicantDetailsModel> findCompetitveDetails(List<Long> academyLocationIds, Long programGroupId, String studentCode, Long programId, Long sectionId, Long batchId, Long seatTypeId, Long categoryId, Long genderId, Long intakeAcademicTermId, Long currentAcademicTermId, Boolean statusOfStudent, Boolean enrollementStatus, String firstName, String lastName, Gender gender, List<Long> str);

    List<ApplicantDetailsModel> findWorkExperienceDetails(List<Long> academyLocationIds, Long programGroupId, String studentCode, Long programId, Long sectionId, Long batchId, Long seatTypeId, Long categoryId, Long genderId, Long intakeAcademicTermId, Long currentAcademicTermId, Boolean statusOfStudent, Boolean enrollementStatus, String firstName, String lastName, Gender gender, List<Long> str);

    List<ApplicantDetailsModel> findResearchDetails(List<Long> academyLocationIds, Long programGroupId, String studentCode, Long programId, Long sectionId, Long batchId, Long seatTypeId, Long categoryId, Long genderId, Long intakeAcademicTermId, Long currentAcademicTermId, Boolean statusOfStudent, Boolean enrollementStatus, String firstName, String lastName, Gender gender, List<Long> str);

    List<ApplicantDetailsModel> findSeminarDetails(List<Long> academyLocationIds, Long programGroupId, String studentCode, Long programId, Long sectionId, Long batchId, Long seatTypeId, Long categoryId, Long genderId, Long intakeAcademicTermId, Long currentAcademicTermId, Boolean statusOfStudent, Boolean enrollementStatus, String firstName, String lastName, Gender gender, List<Long> str);

    List<ApplicantDetailsModel> findPhysicalCharacteristicDetails(List<Long> academyLocationIds, Long programGroupId, String studentCode, Long programId, Long sectionId, Long batchId, Long seatTypeId, Long categoryId, Long genderId, Long intakeAcademicTermId, Long currentAcademicTermId, Boolean statusOfStudent, Boolean enrollementStatus, String firstName, String lastName, Gender gender, List<Long> str);

    List<ApplicantDetailsModel> findPatentDetails(List<Long> academyLocationIds, Long programGroupId, String studentCode, Long programId, Long sectionId, Long batchId, Long seatTypeId, Long categoryId, Long genderId, Long intakeAcademicTermId, Long currentAcademicTermId, Boolean statusOfStudent, Boolean enrollementStatus, String firstName, String lastName, Gender gender, List<Long> str);

    List<ApplicantDetailsModel> findTrainingDetails(List<Long> academyLocationIds, Long programGroupId, String studentCode, Long programId, Long sectionId, Long batchId, Long seatTypeId, Long categoryId, Long genderId, Long intakeAcademicTermId, Long currentAcademicTermId, Boolean statusOfStudent, Boolean enrollementStatus, String firstName, String lastName, Gender gender, List<Long> str);

    List<ApplicantDetailsModel> findMedicalDetails(List<Long> academyLocationIds, Long programGroupId, String studentCode, Long programId, Long sectionId, Long batchId, Long seatTypeId, Long categoryId, Long genderId, Long intakeAcademicTermId, Long currentAcademicTermId, Boolean statusOfStudent, Boolean enrollementStatus, String firstName, String lastName, Gender gender, List<Long> str);

    List<ApplicantDetailsModel> findVaccinationDetails(List<Long> academyLocationIds, Long programGroupId, String studentCode, Long programId, Long sectionId, Long batchId, Long seatTypeId, Long categoryId, Long genderId, Long intakeAcademicTermId, Long currentAcademicTermId, Boolean statusOfStudent, Boolean enrollementStatus, String firstName, String lastName, Gender gender, List<Long> str);

    List<ApplicantDetailsModel> findExtracurriculamDetails(List<Long> academyLocationIds, Long programGroupId, String studentCode, Long programId, Long sectionId, Long batchId, Long seatTypeId, Long categoryId, Long genderId, Long intakeAcademicTermId, Long currentAcademicTermId, Boolean statusOfStudent, Boolean enrollementStatus, String firstName, String lastName, Gender gender, List<Long> str);

    List<ApplicantDetailsModel> findDocumentsDetails(List<Long> academyLocationIds, Long programGroupId, String studentCode, Long programId, Long sectionId, Long batchId, Long seatTypeId, Long categoryId, Long genderId, Long intakeAcademicTermId, Long currentAcademicTermId, Boolean statusOfStudent, Boolean enrollementStatus, String firstName, String lastName, Gender gender, List<Long> str);

    List<ApplicantDetailsModel> findHostelDetails(List<Long> academyLocationIds, Long programGroupId, String studentCode, Long programId, Long sectionId, Long batchId, Long seatTypeId, Long categoryId, Long genderId, Long intakeAcademicTermId, Long currentAcademicTermId, Boolean statusOfStudent, Boolean enrollementStatus, String firstName, String lastName, Gender gender, List<Long> str);

    List<ApplicantDetailsModel> findAddressDetails(List<Long> academyLocationIds, Long programGroupId, String studentCode, Long programId, Long sectionId, Long batchId, Long seatTypeId, Long categoryId, Long genderId, Long intakeAcademicTermId, Long currentAcademicTermId, Boolean statusOfStudent, Boolean enrollementStatus, String firstName, String lastName, Gender gender, List<Long> str);

    /**
     * Last finder of the shared-parameter run. findFeePayerDetails repeats the same list but names
     * its trailing List<Long> personIds.
     */
    List<ApplicantDetailsModel> findBillDetails(List<Long> academyLocationIds, Long programGroupId, String studentCode, Long programId, Long sectionId, Long batchId, Long seatTypeId, Long categoryId, Long genderId, Long intakeAcademicTermId, Long currentAcademicTermId, Boolean statusOfStudent, Boolean enrollementStatus, String firstName, String lastName, Gender gender, List<Long> str);

    /**
     * Takes a Set, so duplicate student ids are dropped before the call. The returned List carries
     * rows, not a per-student grouping.
     */
    List<ApplicantDetailsModel> findReceiptDetailsByStudent(Set<Long> studentIds);

    /**
     * Same input shape as findReceiptDetailsByStudent and the same return type, so both can be fed
     * from one Set of ids.
     */
    List<ApplicantDetailsModel> findBillDetaisByStudent(Set<Long> studentIds);

    /**
     * The free-text filter comes last here, after the location list and programId, unlike several
     * finders that take the text first.
     */
    List<WSTransportReport> findStudentDetailsForTransportReport(List<Long> academyLocationIds, Long programId, String text);

    List<Student> getStudentsDetailForProgBatchAdress(List<Long> programIds, List<String> studentCodes);

    List<StudentCurrentInfoModel> searchCurrentProgBatchSection(List<Long> userIds);

    List<Map> studentDetailsById(Long studentId);

    /**
     * List overload of findStudentParentInformation. A Map holds one ParentDetailModel per student
     * id, so a second record for the same student under the same relationship cannot both be kept.
     */
    Map<Long, ParentDetailModel> findStudentParentInformation(List<Long> studentId, Relationship relationShip);

    /**
     * Map.get returns null for a student id with no entry, so callers should expect null for
     * students without a stored address.
     */
    Map<Long, UserFlyoutModel> findStudentPrimaryAddressByIds(List<Long> studentIds);

    Map<Long, UserFlyoutModel> findStudentCellNoAndEmailIDByStudentIds(List<Long> studentIds);

    /**
     * Same leading filters as findStudentDetailsByAcademyLocationIds but without the seat, gender,
     * nationality, category, status and page-size filters.
     */
    List<Map> findStudentByAcademyLocationId(String text, List<Long> academyLocationIds, List<Long> programIds, Long batchId, Long periodId, Long sectionId);

    List<SiblingDetailModel> studentSiblingDetails(Long studentId, Long personId);

    /**
     * Takes person ids, not student ids. The second String argument is passed through as given.
     */
    List<PersonInfoMsgModel> findStudentListContactInfo(List<Long> resPersonIds, String string);

    /**
     * Parent-side counterpart with the same parameter shape as findStudentListContactInfo.
     */
    List<PersonInfoMsgModel> findParentListContactInfo(List<Long> resPersonIds, String string);

    List<WSBMIStudent> findByAcademyLocationId(Long academyLocationId);

    /**
     * Eleven filters, mostly single Long ids, followed by firstName; the Long arguments can be
     * swapped without a compile error.
     */
    List<WSHostelApplicationModel> findForHostelApplicationRoomAllottment(Long academyLocationId, Long programId, Long batchId, Long periodId, Long sectionId, Long seatTypeId, Long categoryId, Long modeTypeId, Long hostelFacilityId, Long hostelRoomTypeId, String firstName);

    List<StudentTransferReportModel> searchALSpecificStudentsByNameServiceRequest(String string, Long academyLocationId, Long programBatchId);

    /**
     * batchId is a String here while most methods take batch ids as Long, so callers convert
     * before calling.
     */
    List<StudentEnrollmentStatusReportModel> studentEnrollmentReport(Long yearId, Long programGroupId, Long programId, String batchId, List<Long> ProgramBatchSeatIds);

    List<StudentEnrollmentStatusReportDetailModel> studentLeftReport(Long academyLocationId);

    List<StudentEnrollmentStatusReportDetailModel> studentLeavingReport(Long academyLocationId);

    /**
     * academicStartDate is passed as a String, so its format is fixed by the implementation rather
     * than by the type.
     */
    List<StudentEnrollmentStatusReportDetailModel> studentCurrentReport(Long academyLocationId, String academicStartDate);

    List<StudentEnrollmentStatusReportDetailModel> studentRepeatReport(Long academyLocationId, List<Long> programBatchSeatIds);

    List<StudentEnrollmentStatusReportDetailModel> studentStartingReport(Long academyLocationId);

    /**
     * Location ids arrive as a Set and seat ids as a List, so duplicate locations collapse while
     * duplicate seat ids are passed through.
     */
    List<StudentEnrollmentStatusReportDetailModel> studentCurrentTotalReport(Set<Long> academyLocationIds, List<Long> ProgramBatchSeatIds);

    List<StudentEnrollmentStatusReportDetailModel> studentSucceedingTotalReport(Long enrollmentId);

    List<StudentEnrollmentStatusReportDetailModel> studentLeavingReportValid(Long sisId, List<Long> academyLocationId);

    List<StudentEnrollmentStatusReportDetailModel> studentSchoolLeavingReport(Long sisId, List<Long> academyLocationId);

    List<StudentEnrollmentStatusReportDetailModel> studentStartingReportAdmission(Long sisId, List<Long> academyLocationId);

    /**
     * Counts come back as Map<Long, Long>. get on a missing key returns null, and unboxing that
     * throws NullPointerException; getOrDefault(key, 0L) yields zero for a key with no count.
     */
    Map<Long, Long> studentLeftReportCount(List<Long> academyLocationId);

    /**
     * The two trailing Strings are passed as given; as with studentLeftReportCount, read counts
     * with getOrDefault to avoid unboxing null.
     */
    Map<Long, Long> studentCurrentReportCount(List<Long> academyLocationId, String string, String master);

    /**
     * Returns raw Long values rather than a Map, so nothing in the result ties a value to its
     * location.
     */
    List<Long> studentLeavingCount(List<Long> academyLocationId);

    List<Long> studentLeavingCountValidTill(List<Long> academyLocationId);

    List<Long> studentSchoolLeavingCount(List<Long> academyLocationId);

    List<StudentEnrollmentStatusReportModel> studentLeavingCountSet(Set<Long> academyLocationId);

    /**
     * Its List<Long> result matches the parameter of studentStartingTransferReportCount, so the
     * two can be chained by passing one's output into the other.
     */
    List<Long> studentStartingTransferCountId(List<Long> academyLocationId);

    List<StudentEnrollmentStatusReportModel> studentStartingAdmissionReportCount(List<Long> academyLocationId, List<Long> programBatchSeatIds);

    List<StudentEnrollmentStatusReportModel> studentStartingTransferReportCount(List<Long> startingTransferIds);

    /**
     * Another Map<Long, Long> count; the same null-on-missing-key rule applies.
     */
    Map<Long, Long> studentRepeatReportCount(List<Long> academyLocationId, List<Long> programBatchSeatIds, List<Long> programIds);

    /**
     * Returns ids for one enrollmentId, the same single argument studentSucceedingTotalReport
     * takes.
     */
    List<Long> studentConfirmedReportId(Long enrollmentId);

    List<StudentEnrollmentStatusReportDetailModel> studentConfirmedTotalReport(Set<Long> academyLocationIds, List<Long> ProgramBatchSeatIds, List<Long> programIds);

    /**
     * Pairs with findinactiveStudentByALAndProgramBatchSeatConfigId, which has the same
     * parameters.
     */
    List<Student> findStudentByALAndProgramBatchSeatConfigId(Long academyLocationId, List<Long> ProgramBatchSeatIds);

    /**
     * academicYear is a String while the term ids are Longs.
     */
    List<Map> findProgramGroupByAcademicTerm(Long academicTermId, String academicYear, Long currentAcademicTermId);

    List<Map> findProgramByAcademicTerm(Long academyLocationId, String academicYear, Long programGroupId, Long currentAcademicTermId);

    List<NameValueModel> findProgramGroupInfoBuStudentIds(List<Long> studentIds);

    List<Student> findRelatedPerson(Long studentId);

    Student findStudentById(Long studentId);

    /**
     * The users are passed in one String, so how several are encoded in it is decided by the
     * implementation. The primitive boolean result cannot be null.
     */
    boolean deleteStudents(String users);

    List<Student> getInActiveStudents(List<Long> academyLocationIds);

    List<StudentNameAddressLabelModel> findStudentAddressInfoById(List<Long> studentIds);

    List<StudentNameAddressLabelModel> findStudentParentInfoById(List<Long> studentIds);

    List<StudentNameAddressLabelModel> findStudentInfoByIds(List<Long> studentIds);

    /**
     * Same inputs as findStudentCountByProgramIdBatchIdSeatTypeId, but returns name/value rows
     * where that method returns Long values.
     */
    List<NameValueModel> findStudentByProgramIdBatchIdSeatTypeId(FeeReportModelOptimized feeReport, DataListCriteria dataListCriteria);

    /**
     * Returns ParentDetailModel values keyed by Long, one per key.
     */
    Map<Long, ParentDetailModel> findAdmissionIdbyStudentIds(List<Long> studentIds);

    List<StudentDatesModel> findEntryDateByAdmissionId(List<Long> admissoionIds);

    List<StudentDatesModel> findPeriodStartDate(List<Long> seatConfigIds);

    List<StudentDatesModel> findEnrollmentDate(List<Long> seatConfigIds);

    /**
     * List form; findStudentIdsByIntakeYearOptimized takes the same FeeReportModel but returns a
     * Set, which drops duplicate ids and promises no order.
     */
    List<Long> findStudentIdsByIntakeYear(FeeReportModel feeReportModel);

    List<NameValueModel> findActiveStudentByALIds(List<Long> academyLocationIds);

    List<FeeReportModel> findStudentsForPrintTaxCertificate(FeeReportModel feeReport);

    /**
     * isActive is a boxed Boolean, so null is a distinct third argument value.
     */
    List<NameValueModel> getStudentListByAL(Long academyLocationId, Boolean isActive, List<Long> programGroupIds);

    List<Long> getAdmissionIdsByUserIds(List<Long> userIds);

    /**
     * Same parameter list as the findIdentityDetails family, with the trailing List<Long> named
     * personIds.
     */
    List<ApplicantDetailsModel> findFeePayerDetails(List<Long> academyLocationIds, Long programGroupId, String studentCode, Long programId, Long sectionId, Long batchId, Long seatTypeId, Long categoryId, Long genderId, Long intakeAcademicTermId, Long currentAcademicTermId, Boolean statusOfStudent, Boolean enrollementStatus, String firstName, String lastName, Gender gender, List<Long> personIds);

    List<ApplicationProgramModel> latestStudentProgramDetails(Long studentId, Long personId, Long admissionId);

    Student findStudentByApplicantPersonId(Long personId);

    /**
     * Third findStudentDetails overload. It adds a boxed Boolean status and a DataListCriteria and
     * returns raw Map rows like the nine-argument form.
     */
    List<Map> findStudentDetails(String nameOrCode, List<Long> academyLocationIds, Boolean statusOfStudent, DataListCriteria dataCriteria);

    List<StudentEnrollmentStatusReportModel> studentRepeatReportCountWithPBS(List<Long> academyLocationId, List<Long> programBatchSeatIds, List<Long> programIds, Long enrollmentId);

    List<Long> findStudentAcademyLocationByStudentCode(String code);

    /**
     * Boxed Boolean result; unboxing a null answer into a primitive boolean throws
     * NullPointerException.
     */
    Boolean findStudentStatus(Long admissionId);

    /**
     * Begins the batch lookups that return a commons-collections MultiMap, where put adds a value
     * under a key instead of replacing it and get returns a collection of the values for that key.
     * The raw type means elements come back as Object and must be cast by the caller.
     */
    MultiMap studentIdentityDetailsByStudentIds(List<Long> studentIds);

    /**
     * Uses a plain Map, unlike the MultiMap batch lookups, so each student id maps to at most one
     * ApplicantAddressModel.
     */
    Map<Long, ApplicantAddressModel> primaryAddressByStudentIds(List<Long> studentIds);

    /**
     * Plain Map again, giving one ApplicantDataModel per student. studentCode and statusOfStudent
     * are extra filters next to the id list.
     */
    Map<Long, ApplicantDataModel> studentInfoDetailByStudentIds(List<Long> studentIds, String studentCode, Boolean statusOfStudent);

    MultiMap studentParentDetailsByStudentIds(List<Long> studentIds);

    MultiMap siblingDetailsByStudentIds(List<Long> studentIds);

    /**
     * Unlike the other MultiMap lookups, this also takes a location id and a list of admission
     * status ids.
     */
    MultiMap programDetailsByStudentIds(List<Long> studentIds, Long academyLocationId, List<Long> admissionStatusIds);

    MultiMap educationDetailsByStudentIds(List<Long> studentIds);

    MultiMap compatativeDetailsByStudentIds(List<Long> studentIds);

    MultiMap workExperienceDetailsByStudentIds(List<Long> studentIds);

    MultiMap researchDetailsByStudentIds(List<Long> studentIds);

    MultiMap medicalDetailsByStudentIds(List<Long> studentIds);

    MultiMap vacinationDetailsByStudentIds(List<Long> studentIds);

    MultiMap physicalCharacteristicsDetailsByStudentIds(List<Long> studentIds);

    MultiMap schlorShipDetailsByStudentIds(List<Long> studentIds);

    MultiMap trainingDetailsByStudentIds(List<Long> studentIds);

    MultiMap patentDetailsByStudentIds(List<Long> studentIds);

    MultiMap seminarDetailsByStudentIds(List<Long> studentIds);

    /**
     * Returns a MultiMap; findStudentDetailsByStudentIdsIncludesInactive has the same parameter
     * and return shape.
     */
    MultiMap findStudentDetailsByStudentIds(List<Long> studentIds);

    Map<Long, String> studentPassportIdentityDetails(List<Long> studentIds);

    /**
     * Takes criteria first and ends with studentCode. The Long named gender sits among other Long
     * ids, so it is easy to misplace.
     */
    List<MedicalDetailReportModel> getStudentMedicalDetailReport(DataListCriteria criteria, List<Long> academyLocationIds, Long programGroupId,
                                                                 Long programId, Long sectionId, Long batchId, Long seatTypeId, Long categoryId, Long gender, String studentCode);

    /**
     * Returns UserSmartSearchModel rows for free text scoped by location ids.
     */
    List<UserSmartSearchModel> findStudentSmartSearch(String userText, List<Long> academyLocationIds);

    List<WSHostelApplicationModel> findForHostelApplicationRoomAllottmentApplyRule(List<Long> academyLocationIds);

    /**
     * Returns a single WSNameValue for one user id.
     */
    WSNameValue findStudentSeatType(Long userId);

    List<Student> getStudentScholarhips(List<Long> studentIds);

    List<Student> findStudentsMedicalHistory(List<Long> longs);

    List<Student> findSubWarden(List<Long> hostelIds);

    List<WSHostelApplicationModel> findStudentHostelAlreadyAvailable(List<Long> studentIds);

    /**
     * Returns one model for one person id, rather than a list.
     */
    WSHostelApplicationModel findPersonServiceOpted(Long person);

    WSHostelRoomAvailable loderSeatType(Long academyLocationId, Long hostelTypeId);

    /**
     * Batch counterpart to loderSeatType: it takes a list of hostel location ids and returns a
     * list of WSHostelRoomAvailable.
     */
    List<WSHostelRoomAvailable> downloadloderSeatType(List<Long> hostelLocationIds);

    /**
     * The explicit public modifier has no effect on an interface method. Program ids arrive as a
     * Set and the result is a raw MultiMap.
     */
    public MultiMap studentRepeatReportV1(List<Long> academyLocationId, Set<Long> programIds);

    /**
     * Same inputs as findStudentByProgramIdBatchIdSeatTypeId but returns Long values instead of
     * name/value rows.
     */
    List<Long> findStudentCountByProgramIdBatchIdSeatTypeId(FeeReportModelOptimized feeReport, DataListCriteria dataListCriteria);

    /**
     * Takes a Set of ids plus ReceiptHeaderParameters, whereas the multiple-id variant below takes
     * only a List.
     */
    List<Map> findCurrentProgramBatchSectionOfStudentByStudentIds(Set<Long> studentIds, ReceiptHeaderParameters headerPrams);

    List<Student> findDataForOtherInformationLoader(Long programId, Long batchId, Long periodId, Long sectionId);

    SingUpEnquiryStudeDetailsModel findStudentDetailsByIdAndEmail(String firstName, String mobileAndEmail);

    List<String> findEmailIdByStudentIds(List<Long> studentId, Boolean statusOfStudent);

    List<ParentDetailModel> findStudentMother(List<Long> studentIds);

    List<Student> findStudentsForEnrollment(Long academyLocationId, Long batchProgramSeatPeriodId, Long batchId);

    /**
     * filterKeyValues is keyed by String with untyped Object values, so a misspelled key or wrong
     * value type is not caught at compile time. excludeInActivePbsc is a boxed Boolean.
     */
    public List<Long> findStudentIds(Map<String, Object> filterKeyValues, List<Long> academyLocationIds, List<Long> programBatchPeriodIds, Boolean excludeInActivePbsc);

    Student getStudentByCode(String studentCode);

    List<NameValueModel> getExpireStudents();

    ElectionUserModel getElectionStudentDetail(Long studentId);

    /**
     * Returns Students keyed by Long. A Map holds one Student per key, so two students under the
     * same key cannot both be kept.
     */
    Map<Long, Student> findStudentIdsByProgramBatchSeatTypeId(Set<Long> seatTypeId);

    List<ElectionUserModel> getStudentDetailForVoterPool();

    List<StudentDocumentDMSModel> findStudentDocumentsForDMSJob();

    /**
     * Takes a java.util.Date, which includes time of day.
     */
    List<Student> findAllForWMS(Date currentDate);

    /**
     * Returns Staff entities rather than Student, although the interface type argument is Student;
     * that argument binds only the inherited methods.
     */
    List<Staff> findAllEmployeeForWMS(Date currentDate);

    /**
     * The date of birth is passed as a String, so its format is set by the implementation.
     */
    List<Map> findAllExistingStudentDetailsForApplicant(Long academyLocation, String firstName, String lastName, String middleName, String nicPassportNo, String dob);

    List<Map> findCurrentProgramBatchSectionOfSRStudentByStudentId(Long studentId);

    List<Map> findCurrentProgramBatchSectionOfStudentByMultipleStudentId(List<Long> studentIds);

    /**
     * Twelve arguments, including three boxed Booleans, a Boolean currentStudent and a status id
     * list. findStudentDetailsByNationalId with only a String is a separate overload returning
     * typed Map rows.
     */
    List<Map> findStudentDetailsByNationalId(String nicPassportno, Long programGroupId, List<Long> al, String studentCode, Long programId, Boolean statusOfStudent, Boolean enrollementStatus, Boolean type, Boolean isScholar, DataListCriteria criteria, List<Long> statusOfStudents, Boolean currentStudent);

    List<String> findNationalIds(String studentCode, String nicPassportno);

    List<WSNameValue> getLocationByAcademyLocationId(Long academyLocationId);

    /**
     * Its four List<Long> parameters have the same type, so their order cannot be enforced by the
     * compiler.
     */
    List<StudentApplyHoldLoaderModel> fetchTheListofPersonsForImportUtiltyForApplyHold1(List<Long> programeIds, List<Long> batchIds, List<Long> alIds, List<Long> currentStudentIds);

    List<StudentApplyHoldLoaderModel> fetchTheStudentsForStudentUpdateByImportUtilityForApplyHold1(Long academyLocationId);

    List<WSExistingStudentFSBData> findExistingStudentFSB(String studentCode, String firstName, String lastName);

    List<Long> findBySeatConfigIdByStudentId(Long studentId);

    List<TransServiceRouteUserPDFReportModel> findSudentDetailsForBusPassByStudentId(Long studentId);

    List<ProgramBatchSeatConfigurationModel> findProgramBatchSeatByStudentDocumentId(Long studentId, Long seatTypeId);

    List<WSNSFASPersonInfo> getNSFASStudentNationalIds();

    /**
     * Takes a report model plus two lists of Long ids.
     */
    List<Student> findStudentDetailsByProgramAndBatchId(StudentFeeRegistrationReportModel feeRegistraion, List<Long> alIds,
                                                        List<Long> babtchSemesterids);

    /**
     * academicYearId is a single Long after four List<Long> filters.
     */
    List<WSParentPaymentSettingsModel> getStudentsByProgramAndBatchs(List<Long> programIds, List<Long> batchIds, List<Long> alIds, List<Long> statusesIds,
                                                                     Long academicYearId);

    List<Long> findAdmissionDetailsByStudentId(Long studentId);

    List<Map> findStudentDetailsByNameCodeAndAlIds(String testFilter, List<Long> userAcademyLocationIds);

    Student findStudentDetailsById(Long examReportParticipantId);

    List<String> findStudnetDetailForWhatsappMessage();

    List<ProgramBatchSeatConfigurationModel> findProgramBatchSeatConfigurationByAdmissionIds(List<Long> admissionIds);

    List<ProgramBatchSeatConfigurationModel> findCurrentProgramBatchSeatConfigurationByAdmissionIds(List<Long> admissionIds);

    List<WSNameValue> getStudentMap();

    List<StudentFinacialSummaryDetailModel> findStudentForFinacialSummaryWhatsappMessages();

    Student findByAdmissionId(Long admissionId);

    /**
     * filterKeyValues is typed like the one in findStudentIds: String keys and Object values,
     * unchecked at compile time.
     */
    List<Long> findStudentIdsByProgramBatchPeriod(Map<String, Object> filterKeyValues, List<Long> programGroupIds, List<Long> programIds, List<Long> batchIds, List<Long> academyLocationIds);

    List<Student> findInactiveStudentByAcademyLocation(Long academyLocationId);

    List<Map> findInactiveStudentByAcademyLocationLoader(Long academyLocationId);

    List<Student> findinactiveStudentByALAndProgramBatchSeatConfigId(Long academyLocationId, List<Long> ProgramBatchSeatIds);

    List<Student> findAllStudnetByIds(List<Long> admissionIds);

    /**
     * Returns Admission entities, not Student, for a reference Date.
     */
    List<Admission> findStudentSageX3Data(Date referenceDate);

    List<StudentUserBlackboardModel> findStudentForBlackboard();

    List<HierarchyNodeUserAssociationBlackboardModel> findHierarchyNodeUserAssociationForBlackboard();

    List<InstitutionRoleBlackboardModel> findInstitutionRoleForBlackboard();

    List<WSStudentAdmissionForIntegration> getAdmissionsForStudent(String studentCode);

    Student getStudentDetails(String studentCode);

    Long findPersonDetailsByStudentCode(String studentCode);

    /**
     * Set input drops duplicate ids. findStudentBankDeatilsByIds has the same shape and return
     * type.
     */
    List<InvoicePrintingModel> findStudentAddresByIds(Set<Long> studentIds);

    Student getStudentDetailWithParent(Long studentId, Long parentId);

    List<Student> getStudentsDetailFromCode(String studentCode, Long academyLocationId);

    /**
     * Returns a primitive int, so the count cannot be null.
     */
    int findStudentCountByNationalId(String nicPassportno);

    List<WSStudentDetailForIntegration> getStdentDetailForIntegration(String FirstName, String middleName, String lastName, String email);

    List<ParentDetailModel> findStudentMotherFather(Long studentId);

    MultiMap parentDetailsAddressByStudentIds(List<Long> studentIds);

    List<InvoicePrintingModel> findStudentBankDeatilsByIds(Set<Long> studentIds);

    Long findStudentIdByCode(String studentCode);

    Student findStudentWithPersonByStudentCode(String studentCode);

    List<Student> getActiveStudentToBeExpire();

    List<EducationHistory> studentEducationDetailsWithSubject(Long studentId);

    List<Map> findStudentsByAcademyLocationIds(String studentText, List<Long> academyLocationIds, Long admissionStatusId);

    /**
     * First of three findStudentsDetail overloads. The compiler selects among them by argument
     * count and types, and the Long-first overload puts programGroupId before the text.
     */
    List<WSStudentDetails> findStudentsDetail(String text, List<Long> academyLocationIds, Boolean statusOfStudent, DataListCriteria dataCriteria);

    /**
     * Ten-argument overload; boxed Booleans can be passed as null, which is not the same as
     * passing false.
     */
    List<WSStudentDetails> findStudentsDetail(String text, List<Long> academyLocationIds, Long programGroupId, Boolean statusOfStudent, Boolean enrollementStatus, Boolean type, Boolean isScholar, DataListCriteria criteria, List<Long> statusOfStudents, Boolean currentStudent);

    /**
     * Returns a single raw Map, so keys and value types are unchecked.
     */
    Map studentBasicDetails(Long studentId);

    List<String> findExternalSysRefOneIds(String externalSysRefOneNumber, String nationalId, String studentCode);

    List<Long> findStudentAcademyLocationByStudentCodeForReceipt(String code);

    Long findStudentAcademyLocationByStudentId(Long studentId);

    String findVANByStudent(Long admissionId);

    /**
     * Returns one row as Map<String, Object>, so values must be cast by the caller.
     */
    Map<String, Object> findStudentByVAN(String van);

    String findExternalRefNo(Long admissionId);

    /**
     * Batch overload; findStudentDetailsByStudentId also has a single Long form with the same Map
     * return type. A literal null argument matches both overloads and fails to compile as
     * ambiguous, so a cast such as (Long) null is needed to choose one.
     */
    Map<Long, WSNameValueModel> findStudentDetailsByStudentId(List<Long> studentIds);

    /**
     * Same trailing DataListCriteria as several search methods, after four id lists.
     */
    List<Map> findStudentDetailsByAcademyLocationIdsAndPbscIds(String filter, List<Long> academyLocationIds, List<Long> academyPBSCIds, List<Long> programGroupIds, List<Long> programIds, DataListCriteria criteria);

    /**
     * Third findStudentsDetail overload, with programGroupId placed before the text, unlike the
     * others.
     */
    List<WSStudentDetails> findStudentsDetail(Long programGroupId, String text, List<Long> academyLocationIds, DataListCriteria criteria, List<Long> statusIds);

    /**
     * Overload of studentBasicDetailsForFlyOutByIdForFee. The one-argument form returns raw Map
     * rows; this two-argument form returns a WSStudentDetails.
     */
    WSStudentDetails studentBasicDetailsForFlyOutByIdForFee(Long studentId, Long academyLocationId);

    WSAccountDetails findBankDetailsById(Long studentId);

    /**
     * Single-id overload returning the same Map type as the list form, so callers read the one
     * entry by its key.
     */
    Map<Long, WSNameValueModel> findStudentDetailsByStudentId(Long studentId);

    /**
     * Values are raw Maps keyed by Long; inner keys are unchecked.
     */
    Map<Long, Map> findPersonIdAndAdmissionCodebyStudentIDs(List<Long> studentIds);

    Long findProgramBatchSeatPBSTByStudentId(Long studentId, Boolean isMain);

    NameValueModel findStudentOtherName(Long personId);

    Long getStudentAcademyLocationIdById(Long studentId);

    List<Student> getListOfInActiveStudents(List<Long> academyLocationIds);

    Student findStudentWithPersonByStudentId(Long studentId);

    /**
     * Same parameter shape as the scholarship award fetch, so both can share call-site argument
     * building.
     */
    List<StudentNominationLoaderModel> fetchTheListofStudentForImportUtiltyForScholarshipNomination(List<Long> programGroupIds, List<Long> programIds, List<Long> academyLocationIds, List<Long> currentStudentIds, Long currentAcademicYearId, String intakeAcademicYear);

    Long validateStudentByUserId(Long studentId);

    /**
     * The second argument is a String passed as given.
     */
    List<Student> findAllActiveStudentsFromLocation(Long llcampusId, String ext);

    List<StudentNominationLoaderModel> fetchTheListofStudentForImportUtiltyForScholarshipAward(List<Long> programGroupIds, List<Long> programIds, List<Long> academyLocationIds, List<Long> currentStudentIds, Long currentAcademicYearId, String intakeAcademicYear);

    List<Student> findAllStudnetByIdList(List<Long> resultList);

    List<WSBulkHostelAllocationWithOutApplication> findStudentsWithoutResidenceApplication(List<Long> admisisonIds, List<Long> programids);

    Student findStudentByCodeAndName(String studentCode, String studentName);

    NameValueModel findLeadExistExternalSysRef(String nationalId);

    String findStudentCodeByAdmissionId(Long admissionId);

    String findStudentExternalRefernceNumber(Long id);

    String findNationalId(Long id);

    MultiMap findStudentDetailsByStudentIdsIncludesInactive(List<Long> studentIds);

    Map<String, Object> findNationalIdAndExternalSysRef(Long admissionId);

    List<WSStudentDetails> findSholarshipAwardeeListStudentsDetail(String text, List<Long> academyLocationIds, Long programGroupId, Boolean statusOfStudent, Boolean enrollementStatus, Boolean type, Boolean isScholar, DataListCriteria criteria, List<Long> statusOfStudents);

    ScholarshipApplicationModel findStudentscholarshipApplication(Long studentId);

    List<WSNameValue> findAllStudentsFromCodeAndName(Boolean active, String text);

    /**
     * Takes two Dates bounding the range; fetchAllStudentTransactionsForCancelled has the same
     * parameters.
     */
    List<StatementEmailTabFilterModel> fetchAllStudentTransactions(List<Long> listOfStudent, Date startDate, Date endDate);

    Map<Long, WSNameValueModel> findStudentDetailsByStudentIdPatch(List<Long> admissionIds, Long academyLocationId);

    /**
     * Boxed Double result, which may be null.
     */
    Double getStudentDataFromAnalyticsTable(String studentCode);

    List<Map> findCurrentProgramBatchSectionOfInactiveStudentByStudentId(Long id);

    /**
     * Map<String, Double>: get on a missing key returns null, and unboxing that throws.
     */
    Map<String, Double> findCreditsAchievedByStudentIDs(List<Long> admisisonId);

    /**
     * Overload of findStudentDetailsByNationalId with only the id String; it returns Map<String,
     * Object> rows, while the twelve-argument form returns raw Maps.
     */
    List<Map<String, Object>> findStudentDetailsByNationalId(String nationalId);

    List<NameValueModel> findCommiteeProgramBatchPeriodByStudentId(List<Long> studentIds);

    List<Map> findCommitteeStudentByProgBatchPerionId(String text, List<Long>ids, List<Long> academyLocationIds, DataListCriteria criteria);

    List<Map> findCommitteeStudentByCourseVariantId(String text, List<Long> coursevariantIds, List<Long> academyLocationIds, DataListCriteria criteria);

    List<IdentityDocumentModel>findStudentDetailsForIdentityDocument(WSIdentityDocumentModel studentCode);

    /**
     * Sections, periods and seat types are lists here, while program group, location and program
     * are single Longs. healthCondition is a list of Strings.
     */
    List<WSHealthInformationReport> getStudentHealthInformationReport(DataListCriteria criteria, Long programGroupId, Long academyLocationId, Long programId,
                                                                      List<Long> sectionId, List<Long> periodId, List<Long> seatTypeId, List<String> healthCondition);

    /**
     * Returns a Set, so duplicate ids collapse and no order is promised.
     */
    Set<Long> getStudentIdsForStatementOfAccount(WSSoaFilter filters, List<Long> alLocationIds, DataListCriteria criteria);

    /**
     * Uses the same WSSoaFilter as getStudentIdsForStatementOfAccount but takes no
     * DataListCriteria, so nothing that argument adds to the id query is an input to this count.
     */
    Long getStatementOfAccountGridCount(WSSoaFilter filters, List<Long> academyLocationIds);

    List<WSMultiEmailWithSchools> getMultipleEmailStudentDetails(String studentCode);

    Student findByStudentId(Long admisisonId);

    List<StatementEmailTabFilterModel> fetchAllStudentTransactionsForCancelled(List<Long> listOfStudent, Date startDate, Date endDate);

    Student findByIdForMobileApp(Long id);

    /**
     * statusofStudent is a boxed Boolean among three String filters.
     */
    List<WSLmsStudentDetails> getLmsStudentDetails(String studentCode, String firstName, String mobile, Boolean statusofStudent);

    Long findPersonIdByUserId(Long userId);

    /**
     * Adds a list of academic term period ids to the parameter list of the ten-argument
     * findStudentsDetail.
     */
    List<WSStudentDetails> findStudentsDetailByProgramBatchPeriod(String text, List<Long> academyLocationIds, Long programGroupId, Boolean statusOfStudent, Boolean enrollementStatus, Boolean type, Boolean isScholar, DataListCriteria criteria, List<Long> statusOfStudents, Boolean currentStudent, List<Long> academicTermPeriodIds);

    Student findByInactiveStudentByCode(String code);

    Long getInactiveStudentAcademyLocationIdById(Long userId);

    /**
     * Takes two code bounds and two pairs of Dates; the Date pairs share a type, so they can be
     * swapped without a compile error.
     */
    List<SageStudentsData> findStudentDataSage200(Long academyId, String startCode, String endCode, Date startDate, Date endDate, Date fees_startDate, Date fees_endDate);

    Student findByIdStudentPersonalUpdate(Long studentId);

    List<Map> studentacAdemyLocationForBillCreationByStudentId(Long studentId);

    /**
     * Keyed by Long; a missing student gives null from get.
     */
    Map<Long, UserFlyoutModel> findStudentPrimaryAddressAndMobileByIds(List<Long> admisisonIds);

    /**
     * Takes both personId and userId.
     */
    WSUserContectInfo findIdDetailsByPersonIdOrUserId(Long personId, Long userId);

    /**
     * previousStdentIds is a Set of ids alongside a boxed Integer pageSize; both can be null.
     */
    List<WSStudentDetails> findStudentDetailsByAcademyLocationIdsNew(String text, List<Long> academyLocationIds, List<Long> programGroupIds, Long programId, Long batchId, Long periodId, List<Long> sectionIds, Long seatTypeId, Long categoryId, Long genderId, List<Long> statusIds, Integer pageSize, Set<Long> previousStdentIds);

    Long findPersonIdByStudentId(Long admisisonId);

    /**
     * statusOfStudent and enrollmentStatus are Longs here, while several other methods take them
     * as Booleans.
     */
    List<WSStudentDetails> findStudentDetailsByAcademyLocationIdsStudentNameOrCode(String text, List<Long> academyLocationIds, List<Long> programIds, Long statusOfStudent, Long enrollmentStatus, Long scholarshipId, List<Long> seatTypeIds, Long categoryId, Long genderId, Long nationalityId, List<Long> statusOfStudents, Integer pageSize, Set<Long> previousStdentIds);

    NameValueModel findByEmploymentStatus(Long personId);

    /**
     * statusOfStudent is again a Long, with a boxed Integer pageSize.
     */
    List<WSStudentDetails> findStudentsByAcademyLocationIdsOptimized(String text, List<Long> academyLocationIds, Long statusOfStudent, Integer pageSize);

    /**
     * Returns Map<String, Object>; values need casts.
     */
    Map<String, Object> getStudentStatusByStudentCode(String code);

    /**
     * Set counterpart to findStudentIdsByIntakeYear, dropping duplicates and promising no order.
     */
    Set<Long> findStudentIdsByIntakeYearOptimized(FeeReportModel feeReportModel);

    NameValueModel findStudentAndPersonBasicDetailsByPersonId(Long personId);

    /**
     * Returns a single NameValueModel for one user id.
     */
    NameValueModel getCurrentAdmissionProgBatchPeriodSectionALIdsByUserId(Long userId);
}
