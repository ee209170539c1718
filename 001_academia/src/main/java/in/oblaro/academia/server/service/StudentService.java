package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ElectionUserModel;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.StudentFinacialSummaryDetailModel;
import in.oblaro.academia.common.wsentity.StudentStatementResponseModel;
import in.oblaro.academia.common.wsentity.StudentStatusCSMModel;
import in.oblaro.academia.common.wsentity.WSAADStudentDetailModel;
import in.oblaro.academia.common.wsentity.WSBMIStudent;
import in.oblaro.academia.common.wsentity.WSBulkHostelAllocationWithOutApplication;
import in.oblaro.academia.common.wsentity.WSExistingStudentFSBModel;
import in.oblaro.academia.common.wsentity.WSHealthInformationReport;
import in.oblaro.academia.common.wsentity.WSHostelApplicationModel;
import in.oblaro.academia.common.wsentity.WSHostelRoomAvailable;
import in.oblaro.academia.common.wsentity.WSIdentityDocumentModel;
import in.oblaro.academia.common.wsentity.WSLmsStudentDetails;
import in.oblaro.academia.common.wsentity.WSMultipleEmailDetails;
import in.oblaro.academia.common.wsentity.WSNSFASPersonInfo;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudent;
import in.oblaro.academia.common.wsentity.WSStudentAdmissionForIntegration;
import in.oblaro.academia.common.wsentity.WSStudentDashletStatement;
import in.oblaro.academia.common.wsentity.WSStudentDetailForIntegration;
import in.oblaro.academia.common.wsentity.WSStudentDetails;
import in.oblaro.academia.common.wsentity.WSStudentGreyQuest;
import in.oblaro.academia.common.wsentity.WSStudentUpdateDetails;
import in.oblaro.academia.common.wsentity.WSTransportReport;
import in.oblaro.academia.common.wsentity.WSUpdateStudentDetailsResponse;
import in.oblaro.academia.common.wsentity.WSUserContectInfo;
import in.oblaro.academia.common.wsentity.aim.AIMStudentDetailsForSalesOrderModel;
import in.oblaro.academia.server.entity.AttestationCertificateForStudentProfile;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.BillDetailsModel;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.FeeReportModelOptimized;
import in.oblaro.academia.server.model.HierarchyNodeUserAssociationBlackboardModel;
import in.oblaro.academia.server.model.IdentityDocumentModel;
import in.oblaro.academia.server.model.InstitutionRoleBlackboardModel;
import in.oblaro.academia.server.model.MedicalDetailReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.model.ProgramBatchSeatConfigurationModel;
import in.oblaro.academia.server.model.ReceiptDetailsModel;
import in.oblaro.academia.server.model.SageStudentsData;
import in.oblaro.academia.server.model.SingUpEnquiryStudeDetailsModel;
import in.oblaro.academia.server.model.StudentApplyHoldLoaderModel;
import in.oblaro.academia.server.model.StudentDatesModel;
import in.oblaro.academia.server.model.StudentDemographicReportModel;
import in.oblaro.academia.server.model.StudentDetailModel;
import in.oblaro.academia.server.model.StudentDocumentDMSModel;
import in.oblaro.academia.server.model.StudentEnrollmentStatusReportDetailModel;
import in.oblaro.academia.server.model.StudentEnrollmentStatusReportModel;
import in.oblaro.academia.server.model.StudentIdCardModel;
import in.oblaro.academia.server.model.StudentNameAddressLabelModel;
import in.oblaro.academia.server.model.StudentNominationLoaderModel;
import in.oblaro.academia.server.model.StudentSageX3Model;
import in.oblaro.academia.server.model.StudentUserBlackboardModel;
import in.oblaro.academia.server.model.TransServiceRouteUserPDFReportModel;
import in.oblaro.academia.server.model.UserFlyoutModel;
import in.oblaro.academia.server.model.UserSmartSearchModel;
import in.oblaro.academia.server.report.model.StudentTransferReportModel;
import in.oblaro.messaging.model.PersonInfoMsgModel;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Response;

/**
 * Implementations must also provide every member inherited from GenericIDGenService, here bound to
 * Student.
 */
public interface StudentService  extends GenericIDGenService<Student>  {

	/**
	 * @param id
	 * @return
	 */
	public Student findById(final Long id) ;

	/**
	 * @param studentCode
	 * @param personCode
	 * @return
	 */
	public Long validateStudent(final String studentCode,final String personCode) ;

	/**
	 * @param academyLocationIds
	 * @return
	 */
	public List<Student> findAllByAcademyLocations(List<Long> academyLocationIds) ;

	/**
	 * @param studentCode
	 * @return
	 */
	public Student findByStudentCode(String studentCode) ;

	/**
	 * @param studentCode
	 * @return
	 */
	public Student findByStudentCodeForHostelLoader(String studentCode) ;

	/**
	 * @param studentCode
	 * @return
	 */
	public List<Student> findAllByStudentCode(String studentCode) ;

	/**
	 * @param name
	 * @param academyLocationIds
	 * @return
	 */
	public List<Student> searchStudentByName(String name, List<Long> academyLocationIds);

	/**
	 * @param studentCode
	 * @param programId
	 * @param programBatchId
	 * @param name
	 * @param academyLocationId
	 * @param isActive
	 * @param isFeeDue
	 * @param isHostel
	 * @param isDeleted
	 * @return
	 */
	public List<Map> findStudentDetails(String studentCode, Long programId, Long programBatchId, String name,
			Long academyLocationId, Boolean isActive, Boolean isFeeDue, Boolean isHostel, Boolean isDeleted);

	/**
	 * @param studentCode
	 * @param programId
	 * @param programBatchId
	 * @param name
	 * @param academyLocationId
	 * @param isActive
	 * @param isFeeDue
	 * @param isHostel
	 * @param isDeleted
	 * @return
	 */
	public List<Map> findStudentDetailsForReceipts(String studentCode, Long programId, Long programBatchId, String name,
			Long academyLocationId, Boolean isActive, Boolean isFeeDue, Boolean isHostel, Boolean isDeleted) ;


	/**
	 * @param studentId
	 * @return
	 */
	public Student findStudentPersonDetails(Long studentId);

	/**
	 * @param personId
	 * @return
	 */
	public Student findStudentByPersonId(Long personId);

	/**
	 * @param name
	 * @param academyLocationId
	 * @return
	 */
	public List<Student> searchALSpecificStudentsByName(String name, Long academyLocationId);

	/**
	 * @param name
	 * @param academyLocationId
	 * @param scholarshipMasterId
	 * @return
	 */
	public List<Student> searchALSpecificStudentsByNameScholarship(String name, Long academyLocationId, Long scholarshipMasterId);

	/**
	 * Elements are raw Map, so keys and values come back untyped and each caller casts them.
	 */
	public List<Map> studentBasicDetailsById(Long studentId);

	/**
	 * Returns a boxed Long. Unboxing a null into long throws NullPointerException.
	 */
	public Long findAllActiveStudentCount();
	
	/**
	 * Returns raw maps, so keys and values are untyped for callers.
	 */
	public List<Map> getstudentAllDetailsById(Long answerValue);

	/**
	 * @param personId
	 * @return
	 */
	public String findCodeByPersonId(Long personId);

	/**
	 * @param studentId
	 * @return
	 */
	public List<Map> studentBasicDetailsForFlyOutById(Long studentId);
	
	/**
	 * @param studentId
	 * @return
	 */
	public UserFlyoutModel findStudentPrimaryAddressById(Long studentId);

	/**
	 * @param studentId
	 * @return
	 */
	public UserFlyoutModel findStudentCellNoAndEmailIDByStudentId(Long studentId);

	/**
	 * @param admissionIds
	 * @return
	 */
	public List<StudentIdCardModel> findAllStudentDetailsByAdmisssionIds(List<Long> admissionIds);

	/**
	 * Returns raw maps. sectionCode is a Long here, while studentCode is a String.
	 */
	public List<Map> findStudentDetailsForFeePlanperonImoprtUtility(String studentCode, Long programBatchId, Long sectionCode); 

	/**
	 * @param studentId
	 * @return
	 */
	public List<ProgramBatchSeatConfigurationModel> findProgramBatchSeatConfigurationByStudentId(Long studentId);
	
	/**
	 * @param studentId
	 * @param feePlanMapped
	 * @param isActive
	 * @return
	 */
	public List<ProgramBatchSeatConfigurationModel> findProgramBatchSeatByStudentId(Long studentId, Boolean feePlanMapped,Boolean isActive);

	/**
	 * @param name
	 * @param academyLocationIds
	 * @param programIds
	 * @param batchId
	 * @param periodId
	 * @param sectionId
	 * @param seatTypeIds
	 * @param statusId
	 * @param categoryId
	 * @param genderId
	 * @param nationalityIds
	 * @param pageSize
	 * @return
	 */
	public List<Map> findStudentDetailsByAcademyLocationIds(String name, List<Long> academyLocationIds,
			List<Long> programIds, Long batchId, Long periodId, Long sectionId, List<Long> seatTypeIds,Long statusId, 
			Long categoryId, Long genderId , List<Long> nationalityIds,Integer pageSize);

	/**
	 * @param personId
	 * @return
	 */
	public List<Student> findStudentByAcademyLocation(Long personId);
	 /**
	  * Returns raw maps, while findStudentByAcademyLocation above returns Student entities.
	  */
	 public List<Map> findStudentByAcademyLocationLoader(Long academyLocationId);

	 /**
	 * @param code
	 * @return
	 */
	public Boolean studentCodeUniqueCheque(String code);
	 
	 /**
	 * @param programIdList
	 * @param batchList
	 * @param sessionList
	 * @param sectionList
	 * @return
	 */
	public List<StudentDetailModel> fetchTheListofPersonsForImportUtilty(List<Long>programIdList,List<Long>batchList,List<Long>sessionList,List<Long>sectionList);
	/**
	 * Returns StudentDetailModel rows, the same type updateTheStudentByImportUtility takes back
	 * one at a time.
	 */
	public List<StudentDetailModel> fetchTheStudentsForStudentUpdateByImportUtility(Long academylocationId);
	/**
	 * Takes one StudentDetailModel, the type the import fetch methods above return, and gives back
	 * a Student.
	 */
	public Student updateTheStudentByImportUtility(StudentDetailModel model);
	public Student findByStudentForRelationShipUserCode(String student);

	/**
	 * @param personId
	 * @return
	 */
	public Student findUserByPersonId(Long personId) ;
	public Student findStudentByCodeAndNameSearch(String studentCode);

	/**
	 * @param student
	 * @param academyLocationId
	 * @return
	 */
	public Student findStudentByName(String student, Long academyLocationId);

	/**
	 * @param fromProgramId
	 * @param toProgramId
	 * @param academyLocationId
	 * @param finalStudentCode
	 * @param startIndex
	 * @param endIndex
	 * @return
	 */
	public String changeStudentCodes(Long fromProgramId, Long toProgramId, Long academyLocationId,
			String finalStudentCode, int startIndex, int endIndex);

	/**
	 * @param fromProgramId
	 * @param toProgramId
	 * @param toProgramBatchId
	 * @param toPeriodId
	 * @param toSectionId
	 * @param toAcademyLocationId
	 * @param finalStudentCode
	 * @param endIndex
	 * @return
	 */
	public boolean changeStudentCodesMasters(Long fromProgramId, Long toProgramId, Long toProgramBatchId,
			Long toPeriodId, Long toSectionId, Long toAcademyLocationId, String finalStudentCode, int endIndex);

	/**
	 * @param activeStudentForAdmissionExpires
	 * @return
	 */
	public List<Student> findExpiresStudentsAndUpdateTheirStatus(List<Student> activeStudentForAdmissionExpires);
	/**
	 * Returns the whole generated content as one byte array held in memory.
	 */
	public byte[] generateApplicationForm(ExportDocumentData studentId);
	

	/**
	 * Returns the whole generated content as one byte array held in memory.
	 */
	public byte[] generateExcelReport(ExportDocumentData studentId);
	
	/**
	 * Both parameters are Longs, so the compiler cannot catch swapped arguments.
	 */
	public Student findStudentByUserId(Long userId, Long academyId);

	/**
	 * The parameter is a primitive long, so it can never be null, unlike the Long ids used
	 * elsewhere in this interface.
	 */
	public List<Student> findNotSyncStudentsToKoha(long deplicationRange);

	public List<Student> findSyncStudentsToKoha();

	/**
	 * Overloads the name findStudentDetails. This one-argument form returns a single Student,
	 * while the longer forms return raw maps, so the chosen overload decides the result type.
	 */
	public Student findStudentDetails(Long studentId);

	/**
	 * @param academyLocationId
	 * @return
	 */
	public List<Student> findAllStudentsFromAnAcademyLoaction(Long academyLocationId);

	/**
	 * @param academyLocationId
	 * @param date
	 * @return
	 */
	public List<Student> findAllByAcademyLocationsAndTimeForMoodle(Long academyLocationId, Date date);


	/**
	 * @param studentPersonId
	 * @param relationship
	 * @return
	 */
	public ParentDetailModel findStudentParentInformation(Long studentPersonId, Relationship relationship);

	/**
	 * @param studentPersonIds
	 * @return
	 */
	public Map<Long, ParentDetailModel> findStudentParentInformation(List<Long> studentPersonIds, Relationship relationship);

	/**
	 * @param studentPersonIds
	 * @return
	 */
	public List<ParentDetailModel> findStudentParents(List<Long> studentPersonIds);
	/**
	 * Shares its name with the two-argument form, which returns one WSStudentDetails instead of
	 * raw maps. Adding the second Long changes the result type.
	 */
	public List<Map> studentBasicDetailsForFlyOutByIdForFee(Long studentId); 
	
	/**
	 * Returns the whole generated content as one byte array held in memory.
	 */
	public byte[] studentStatisticsExcelReport(ExportDocumentData exportData);

	/**
	 * @param studentId
	 * @return
	 */
	public List<ReceiptDetailsModel> findReceiptDetailsOfStudent(Long studentId);

	/**
	 * @param studentId
	 * @return
	 */
	public List<ProgramBatchSeatConfigurationModel> findCurrentProgramBatchSeatByStudentId(Long studentId);
	/**
	 * Same parameter and return type as findCurrentProgramBatchSeatByStudentId.
	 */
	public List<ProgramBatchSeatConfigurationModel> findCurrentMappedProgramBatchSeatByStudentId(Long studentId);
	/**
	 * Same parameter and return type as findCurrentProgramBatchSeatByStudentId.
	 */
	public List<ProgramBatchSeatConfigurationModel> findCurrentProgramBatchSeatConfigurationByStudentId(Long studentId);
	
	/**
	 * @param criteria
	 * @return
	 */
	public List<StudentDemographicReportModel> studentDemographicReport(Long programId, Long periodId, Long batchId,
			Long sectionId, Long genderId, Long casteId, Long locationId, Long statusId, Long religionId, Long seatTypeId, Long nationalityId,Long categoryId,DataListCriteria criteria,Long  academicYearKey,Long academicTermKey, Long academicYearCurrent);
	
	/**
	 * @param studentId
	 * @return
	 */
	public List<BillDetailsModel> findBillDetailsForStudent(Long studentId);

	/**
	 * Returns the whole generated content as one byte array held in memory.
	 */
	public byte[] generateStudentDetailExcelReport(ExportDocumentData exportData);

	
	/**
	 * @param academyLocationIds
	 * @param transportZoneId
	 * @param studentName
	 * @return
	 */
	public List<WSTransportReport> findStudentDetailsForTransportReport(List<Long> academyLocationIds,Long transportZoneId,String studentName);
	/**
	 * @param programId
	 * @param progBatchCode
	 * @return
	 */
	public List<Student> getStudentsDetailForProgBatchAdress(List<Long> programId,List<String> progBatchCode);

	/**
	 * @param studentId
	 * @return
	 */
	public List<Map> findCurrentProgramBatchSectionOfStudentByStudentId(Long studentId);

	/**
	 * @param locationId
	 * @return
	 */
	public List<Student> findAllByAcademyLocatonId(Long locationId);

	/**
	 * @param studentId
	 * @return
	 */
	public List<Map> studentDetailsById(Long studentId);

	/**
	 * @param studentIds
	 * @return
	 */
	public Map<Long,UserFlyoutModel> findStudentPrimaryAddressByIds(List<Long> studentIds);

	/**
	 * @param studentIds
	 * @return
	 */
	public Map<Long, UserFlyoutModel> findStudentCellNoAndEmailIDByStudentIds(List<Long> studentIds);

	/**
	 * @param name
	 * @param academyLocationIds
	 * @param programIds
	 * @param batchId
	 * @param periodId
	 * @param sectionId
	 * @return
	 */
	public List<Map> findStudentByAcademyLocationId(String name, List<Long> academyLocationIds, List<Long> programIds,
			Long batchId, Long periodId, Long sectionId);

	/**
	 * @param academicId
	 * @return
	 */
	public List<WSBMIStudent> findByAcademyLocationId(Long academicId);

	/**
	 * @param studentId
	 * @param relationship
	 * @return
	 */
	public List<PersonInfoMsgModel> findStudentListContactInfo(List<Long> studentId, String relationship);

	/**
	 * @param studentId
	 * @param relationship
	 * @return
	 */
	public List<PersonInfoMsgModel> findParentListContactInfo(List<Long> studentId, String relationship);

	/**
	 * @param programId
	 * @param programBatchId
	 * @param periodId
	 * @param sectionId
	 * @param seatTypeId
	 * @param academyLocationId
	 * @param hostelId
	 * @param roomTypeId
	 * @param genderId
	 * @param statusId
	 * @param name
	 * @return
	 */
	public List<WSHostelApplicationModel> findForHostelApplicationRoomAllottment(Long programId, Long programBatchId, Long periodId, Long sectionId, Long seatTypeId, Long academyLocationId, Long hostelId, Long roomTypeId,
			Long genderId, Long statusId, String name) ;

	/**
	 * @param name
	 * @param academyLocationId
	 * @param programBatchId
	 * @return
	 */
	public List<StudentTransferReportModel> searchALSpecificStudentsByNameServiceRequest(String name,
			Long academyLocationId, Long programBatchId);

	/**
	 * @param programId
	 * @param programBatchSectionId
	 * @param academyLocationId
	 * @param sectionId
	 * @return
	 */
	public List<StudentEnrollmentStatusReportModel> studentSucceedingEnrollmentReport(Long programId, Long programBatchSectionId,
			Long academyLocationId, List<Long> sectionId);

	/**
	 * @param programId
	 * @param programBatchSectionId
	 * @param academyLocationId
	 * @param sectionId
	 * @return
	 */
	public List<StudentEnrollmentStatusReportModel> studentCurrentEnrollmentReport(Long programId,
			Long programBatchSectionId, Long academyLocationId, List<Long> sectionId);

	/**
	 * @param academyLocationId
	 * @return
	 */
	public List<StudentEnrollmentStatusReportDetailModel> studentLeftReport(Long academyLocationId);

	/**
	 * @param academyLocationId
	 * @return
	 */
	public List<StudentEnrollmentStatusReportDetailModel> studentLeavingReport(Long academyLocationId);

	/**
	 * @param academyLocationId
	 * @return
	 */
	public List<StudentEnrollmentStatusReportDetailModel> studentCurrentReport(Long academyLocationId);

	/**
	 * @param academyLocationId
	 * @return
	 */
	public List<StudentEnrollmentStatusReportDetailModel> studentRepeatReport(Long academyLocationId);

	/**
	 * @param academyLocationId
	 * @return
	 */
	public List<StudentEnrollmentStatusReportDetailModel> studentStartingReport(Long academyLocationId);

	public List<StudentEnrollmentStatusReportDetailModel> studentCurrentTotalReport(Long academyLocationId);

	public List<StudentEnrollmentStatusReportDetailModel> studentConfirmedReport(Long academyLocationId);

	public List<StudentEnrollmentStatusReportDetailModel> studentProjectedPromotionReport(Long academyLocationId);

	/**
	 * Unlike the report methods around it, this one also takes a periodId.
	 */
	public List<StudentEnrollmentStatusReportDetailModel> studentSucceedingTotalReport(Long academyLocationId, Long periodId);

	/**
	 * @param academyLocationIds
	 * @param academicTermId
	 * @return
	 */
	public Map<Long, Long> studentLeavingReportCount(List<Long> academyLocationIds, String academicTermId);

	/**
	 * @param academicYearIds
	 * @return
	 */
	public Map<Long, Long> studentStartingAdmissionCount(List<Long> academicYearIds,String academicTermId);

	/**
	 * @param academicTermId
	 * @return
	 */
	public Map<Long, Long> studentStartingTransferCount(List<Long> academyLocationId, String academicTermId);

	/**
	 * @param academyLocationId
	 * @return
	 */
	public Set<Long> studentLeavingReportCountId(List<Long> academyLocationId);

	/**
	 * @param academyLocationId
	 * @return
	 */
	public List<Map> findProgramGroupByAcademicTerm(Long academicTermId,String academicYear,Long academyLocationId);

	/**
	 * @param academicTermId
	 * @param academicYear
	 * @param academyLocationId
	 * @param programGroupId
	 * @return
	 */
	public List<Map> findProgramByAcademicTerm(Long academicTermId, String academicYear,Long academyLocationId,Long programGroupId);

	/**
	 * @param academyLocationId
	 * @param programBatchSeatConfigIds
	 * @return
	 */
	public List<Student> findStudentByALAndProgramBatchSeatConfigId(Long academyLocationId, List<Long> programBatchSeatConfigIds);

	/**
	 * @param studentIds,
	 * @return
	 */
	public List<NameValueModel> findProgramGroupInfoBuStudentIds(List<Long> studentIds);


	/**
	 * @param userId
	 * @return
	 */
	public List<Student> findRelatedPerson(Long userId);


	/**
	 * Same parameter and return type as findById.
	 */
	public Student findStudentById(Long studentId);

	/**
	 * Returns raw maps, so keys and values are untyped for callers.
	 */
	public List<Map> getStudentAcademicDetails(Long studentId);

	/**
	 * @param studentCodes
	 * @return
	 */
	public boolean deleteStudents(String studentCodes);

	/**
	 * @param studentCodes
	 * @return
	 */
	public boolean reActivateStudents(String studentCodes);

	/**
	 * @param deletedStudentIds
	 * @return
	 */
	public List<Long> moveDeletedStudentsRecords(List<Long> deletedStudentIds);

	/**
	 * @param deletedStudentIds
	 * @param processed
	 */
	public void updateDeletedStudentWhetherProcessedStatus(List<Long> deletedStudentIds, Boolean processed);

	public List<StudentNameAddressLabelModel> findStudentAddressInfoById(List<Long> studentId);

	/**
	 * @param studentId
	 * @return
	 */
	public List<StudentNameAddressLabelModel> findStudentParentInfoById(List<Long> studentId);

	/**
	 * @param asList
	 * @return
	 */
	public List<StudentDatesModel> findDatesByAdmissionId(List<Long> asList);

	/**
	 * @param reportModel
	 * @param listCriteria
	 * @return
	 */
	List<NameValueModel> findStudentByProgramIdBatchIdSeatTypeId(FeeReportModelOptimized  reportModel, DataListCriteria listCriteria);

	/**
	 * @param reportModel
	 * @return
	 */
	List<Long> findStudentIdsByIntakeYear(FeeReportModel reportModel);

	/**
	 * @param academyLocationIds
	 * @return
	 */
	public List<NameValueModel> findActiveStudentByALIds(List<Long> academyLocationIds);
	
	/**
	 * @param userIds
	 * @return
	 */
	public List<Long> getAdmissionIdsByUserIds(List<Long> userIds);
	
	/**
	 * @param studentIds
	 * @return
	 */
	public List<StudentNameAddressLabelModel> printStudentLabelNameFatherNameAndAddress(List<Long> studentIds);
	
	/**
	 * @param applicantPersonId
	 * @return
	 */
	public Student findStudentByApplicantPersonId(Long applicantPersonId);
	 
	/**
	 * @param studentName
	 * @param academyLocationId
	 * @param academyDepartmentStaffId
	 * @return
	 */
	public List<NameValueModel> findFacultyTeachingStudents(String studentName, Long academyLocationId,
			Long academyDepartmentStaffId);

	/**
	 * @param studentCode
	 * @param programBatchIds
	 * @return
	 */
	public List<Map> findStudentDetails(String studentCode, List<Long> programBatchIds,Boolean isSingature, DataListCriteria dataListCriteria);

	/**
	 * @param studentCode
	 * @return
	 */
	public List<Long> findStudentAcademyLocationByStudentCode(String studentCode);
	
	/**
	 * @param studentId
	 * @return
	 */
	public Boolean findStudentStatus(Long studentId);
	
	/**
	 * Callers must catch or declare IOException. The result is a JAX-RS Response, not raw bytes.
	 */
	public Response bulkStudentProfilePrintingOptimized(List<Map> responseList,List<Long> programIds,List<Long> batchIds,List<Long> sectionIds,Boolean isSignature) throws IOException ;

	/**
	 * Callers must catch or declare IOException. The result comes back wrapped in a JAX-RS
	 * Response.
	 */
	public Response getStudentTransferCard(ExportDocumentData exportData) throws IOException;

	/**
	 * @param name
	 * @param academyLocationIds
	 * @return
	 */
	public List<UserSmartSearchModel> findStudentSmartSearch(String name, List<Long> academyLocationIds);

	/**
	 * @param academyLocationId
	 * @param name
	 * @return
	 */
	public List<WSHostelApplicationModel> findForHostelApplicationRoomAllottmentApplyRule(List<Long> academyLocationId,String name);

	public WSNameValue findStudentSeatType(Long personId);

	public WSHostelApplicationModel findPersonServiceOpted(Long roomTypCodeId);

	/**
	 * Returns a single WSHostelRoomAvailable. downloadloderSeatType below returns a list of the
	 * same type.
	 */
	public WSHostelRoomAvailable loderSeatType(Long programId,Long seatTypeId);

	public List<WSHostelRoomAvailable> downloadloderSeatType(List<Long> academyLocationId);


	/**
	 * Takes the same two arguments as findStudentByProgramIdBatchIdSeatTypeId but returns a boxed
	 * Long. Unboxing a null result into long throws NullPointerException.
	 */
	public Long findStudentCountByProgramIdBatchIdSeatTypeId(FeeReportModelOptimized reportModel, DataListCriteria criteria);
	
	/**
	 * @param academyLocationId
	 * @param programId
	 * @param programBatchId
	 * @param sectionId
	 * @return
	 */
	public List<Student> findDataForOtherInformationLoader(Long academyLocationId, Long programId,Long programBatchId, Long sectionId);
	
	
	/**
	 * Both parameters are Strings, studentId included, so the compiler cannot catch arguments
	 * passed in the wrong order.
	 */
	public SingUpEnquiryStudeDetailsModel findStudentDetailsByIdAndEmail(String studentId, String code);



	/**
	 * Returns a primitive int, so the result can never be null.
	 */
	public int saveStudentStatusCSM(StudentStatusCSMModel studentStatusCSMModel);
	
	

	/**
	 * @param studentIds
	 * @return
	 */
	public List<String> findEmailIdByStudentIds(List<Long> studentIds, Boolean isActive);

	/**
	 * @param criteria
	 * @param programIds
	 * @param batchIds
	 * @return
	 */
	public List<Long> findStudentIds(Map criteria, List<Long> programIds, List<Long> batchIds, Boolean isActive);
	
	/**
	 * Same parameter and return type as findByStudentCode.
	 */
	public Student getStudentByCode(String studentCode);

	/**
	 * @param studentId
	 * @return
	 */
	public ElectionUserModel getElectionStudentDetail(Long studentId);
	
	/**
	 * Needs an HttpServletRequest argument, unlike the other document methods, and callers must
	 * catch or declare IOException.
	 */
	public Response studentConfirmationForm(ExportDocumentData admissionAllocation, HttpServletRequest request) throws IOException;
/**
 * @param assoicatedPBSCIds
 * @return
 */
public Map<Long, Student> findStudentIdsByProgramBatchSeatTypeId(Set<Long> assoicatedPBSCIds);

/**
 * Keyed by String rather than by a Long id.
 */
public Map<String, ElectionUserModel> getStudentDetailForVoterPool();

/**
 * Takes no arguments, so the returned list cannot be narrowed by the caller.
 */
public List<StudentDocumentDMSModel> findStudentDocumentsForDMSJob();

/**
 * Takes no arguments and returns nothing, so callers see its outcome only through side effects or
 * an exception.
 */
public void sendStudentDocumentToDMS() ;

/**
 * Takes no arguments and returns nothing, so callers see its outcome only through side effects or
 * an exception.
 */
public void sendFileToWMS();

/**
 * @param programId
 * @param firstName
 * @param fatherName
 * @param grandfatherName
 * @param nationalId
 * @return
 */
public List<Map> findAllExistingStudentDetailsForApplicant(Long programId, String firstName, String fatherName, String grandfatherName, String dateOfBirth, String nationalId);

/**
 * @param studentId
 * @return
 */
public List<Map> findCurrentProgramBatchSectionOfSRStudentByStudentId(Long studentId);

/**
 * @param nationalId
 * @param programId
 * @param batchId
 * @param code
 * @param academyLocationId
 * @param isActive
 * @param isFeeDue
 * @param isHostel
 * @param isDeleted
 * @param criteria
 * @param isSignature 
 * @return
 */
public List<Map> findStudentDetailsByNationalId(String nationalId, Long programId, Long batchId, String code,
		Long academyLocationId, Boolean isActive, Boolean isFeeDue, Boolean isHostel, Boolean isDeleted,
		DataListCriteria criteria,List<Long> programAcademyIds, Boolean isSignature);

/**
 * @param name
 * @param academicYear
 * @return
 */
public List<String> findNationalIds(String name, String academicYear);
/**
 * Declared without public. Interface methods are implicitly public and abstract, so its access
 * matches the rest.
 */
void fetchExceptionRportFilesFromWMS();

/**
 * @param locationId
 * @return
 */
public List<WSNameValue> getLocationByAcademyLocationId(Long locationId);

public List<MedicalDetailReportModel> getStudentMedicalDetailReport(DataListCriteria criteria,
		List<Long> programId, Long batchId, Long periodId, Long sectionId, Long seatTypeId,
		Long academyLocationId, Long statusId, Long countryOfBirthId, String code);

public WSExistingStudentFSBModel findExistingStudentFSB(String searchBy, String searchText,String name);

/**
 * @param studenId
 * @param documentTypeId
 * @return
 */
public List<ProgramBatchSeatConfigurationModel> findProgramBatchSeatByStudentDocumentId(Long studenId, Long documentTypeId);

/**
 * @param programId
 * @param programBatchId
 * @param batchId
 * @param sectionId
 * @return
 */
public List<StudentApplyHoldLoaderModel> fetchTheListofPersonsForImportUtiltyForApplyHold(List<Long> programId,
		List<Long> programBatchId, List<Long> batchId, List<Long> sectionId);

/**
 * @param studentIds
 * @return
 */
public List<Long> findBySeatConfigIdByStudentId(Long studentIds);

/**
 * @param academyLocationId
 * @return
 */
public List<StudentApplyHoldLoaderModel> fetchTheStudentsForStudentUpdateByImportUtilityForApplyHold(Long academyLocationId);

/**
 * @param studenIds
 * @return
 */
public List<TransServiceRouteUserPDFReportModel> findSudentDetailsForBusPassByStudentId(Long studenIds);

public List<WSNSFASPersonInfo> getNSFASStudentNationalIds();
/**
 * @param studentId
 * @return
 */
public List<Long> findAdmissionDetailsByStudentId(Long studentId);

/**
 * @param studentCode
 * @param academyLocationIds
 * @return
 */
public List<Map> findStudentDetailsByNameCodeAndAlIds(String studentCode, List<Long> academyLocationIds);

public List<String> findStudnetDetailForWhatsappMessage();

/**
 * Takes no arguments. This method and the two below each return a map from a Long key to a list of
 * models.
 */
public Map<Long, List<StudentUserBlackboardModel>> findStudentForBlackboard();
/**
 * Same Long-keyed map-of-lists shape as the method above, with no arguments.
 */
public Map<Long, List<HierarchyNodeUserAssociationBlackboardModel>> findHierarchyNodeUserAssociationForBlackboard();
/**
 * Same Long-keyed map-of-lists shape as the two methods above, with no arguments.
 */
public Map<Long, List<InstitutionRoleBlackboardModel>> findInstitutionRoleForBlackboard();

/**
 * @param wsStudent
 * @param person
 */
public void updateStudentData(WSStudent wsStudent, Person person);

/**
 * @param studentId
 * @return
 */
public Student findStudentDetailsById(Long studentId);

public List<WSNameValue> getStudentMap();

public List<StudentFinacialSummaryDetailModel> findStudentForFinacialSummaryWhatsappMessages();

/**
 * @param criteria
 * @param programIds
 * @param batchIds
 * @param periodIds
 * @param sectionIds
 * @return
 */
public List<Long> findStudentIdsByProgramBatchPeriod(Map<String,Object> criteria, List<Long> programIds, List<Long> batchIds,
		List<Long> periodIds, List<Long> sectionIds);

/**
 * @param academyLocationId
 * @return
 */
public List<Student> findInactiveStudentByAcademyLocation(Long academyLocationId);
/**
 * Returns raw maps, while findInactiveStudentByAcademyLocation above returns Student entities.
 */
public List<Map> findInactiveStudentByAcademyLocationLoader(Long academyLocationId);

/**
 * @param academyLocationId
 * @param programBatchSeatConfigIds
 * @return
 */
public List<Student> findinactiveStudentByALAndProgramBatchSeatConfigId(Long academyLocationId, List<Long> programBatchSeatConfigIds);


/**
 * @param statementRequest
 * @return
 */
public StudentStatementResponseModel downloadStudentStatment(WSStudentDashletStatement statementRequest);


/**
 * @param studentCode
 * @return
 */
public List<WSStudentAdmissionForIntegration> getAdmissionsForStudent(String studentCode);


/**
 * @param nationalId
 * @param studentCode
 * @param firstName
 * @param lastName
 * @return
 */
public List<WSStudentDetailForIntegration> getStudentDetails(String nationalId, String studentCode, String firstName, String lastName);

/**
 * @param studentIds
 */
public List<Student> findAllStudnetByIds(List<Long> studentIds);

/**
 * @param updatedDate
 * @return
 */
public List<StudentSageX3Model> findStudentSageX3Data(Date updatedDate);

/**
 * @param studentCode
 * @return
 */
public Long findPersonDetailsByStudentCode(String studentCode);

/**
 * Implicitly public like every interface method. Both arguments are Longs, so swapped arguments
 * still compile.
 */
WSStudentGreyQuest getStudentDetailWithParent(Long program, Long studentId);

/**
 * @param nationalId
 * @return
 */
public int findStudentCountByNationalId(String nationalId);

/**
 * The id comes back as a boxed Long, so a caller that unboxes it must first rule out null.
 */
public Long findStudentIdByCode(String studentCode);

/**
 * Implicitly public like every interface method, despite the missing modifier.
 */
WSUpdateStudentDetailsResponse updateStudentDetails(WSStudentUpdateDetails updateDetails);

/**
 * @param searchText
 * @param academyLocationIds
 * @param batchId
 * @return
 */
public List<Map> findStudentsByAcademyLocationIds(String searchText, List<Long> academyLocationIds, Long batchId);

/**
 * @param studentCode
 * @param programId
 * @param programBatchId
 * @param name
 * @param academyLocationId
 * @param isActive
 * @param isFeeDue
 * @param isHostel
 * @param isDeleted
 * @param pageSize
 * @param sortOrder
 * @param isSignature 
 * @return
 */
List<WSStudentDetails> findStudentsDetail(String studentCode, Long programId, String name, Long academyLocationId,
		Boolean isActive, Boolean isFeeDue, Boolean isHostel, Boolean isDeleted, Long programBatchId, int pageSize,
		String sortOrder, Boolean isSignature);

/**
 * @param model
 * @return
 */
public Map studentBasicDetails(Long model);
/**
 * All three parameters are Strings, so the compiler cannot catch arguments passed in the wrong
 * order.
 */
public List<String> findExternalSysRefOneIds(String nationalId, String studetnCode, String StudentName);

/**
 * Same parameter and return type as findStudentAcademyLocationByStudentCode, so a call compiles
 * against either.
 */
public List<Long> findStudentAcademyLocationByStudentCodeForReceipt(String studentCode);
/**
 * @param model
 * @return
 */
public Long findStudentAcademyLocationByStudentId(Long model);

/**
 * @param studentId
 * @return
 */
public String findVANByStudent(Long studentId);

/**
 * @param van
 * @return
 */
public Map<String, Object> findStudentByVAN(String van);

public String findExternalRefNo(Long model);

/**
 * The one-argument overload of this name returns a raw List<Map> instead. Both arguments are
 * Longs, so swapped arguments still compile.
 */
public WSStudentDetails studentBasicDetailsForFlyOutByIdForFee(Long id,Long primaryAadhar);

/**
 * @param programBatchId
 * @param name
 * @param academyLocationId
 * @param studentCode
 * @param id
 * @param pageSize
 * @param sortOrder
 * @return
 */
public List<WSStudentDetails> findStudentsDetail(Long programBatchId, String name,  Long academyLocationId, String studentCode, Long id, int pageSize, String sortOrder);


/**
 * @param studentName
 * @param academyLocationId
 * @param academyDepartmentStaffId
 * @return
 */
public List<WSStudentDetails> findFacultyTeachingStudentDetails(String studentName, Long academyLocationId, Long academyDepartmentStaffId);

/**
 * @param studentCode
 * @param isActive
 * @param code
 * @param name
 * @param fromDate 
 * @param toDate 
 * @return
 */
public List<WSAADStudentDetailModel> getAADStudentDetails(String studentCode, Boolean isActive, String code, String name, Date fromDate, Date toDate);

/**
 * @param studentCode
 * @param studentName
 * @param isActive
 * @param billType 
 * @return
 */
public List<AIMStudentDetailsForSalesOrderModel> getStudentDetailsForSalesOrder(String studentCode, String studentName, Boolean isActive, String billType);

/**
 * Returns raw maps. The three id lists and periodIds are all List<Long>, so their order is not
 * checked by the compiler.
 */
public List<Map> findStudentDetailsByAcademyLocationIdsAndPbscIds(String name,List<Long> academyLocationIds, List<Long> programBatchSeatConfigurationId, List<Long> periodIds, List<Long>sectionIds,
		DataListCriteria criteria);

/**
 * @param program
 * @param programBatch
 * @param sessionList
 * @param section
 * @param scholarshipMasterId
 * @param scholarshipCategory
 * @return
 */
public List<StudentNominationLoaderModel> fetchTheListofStudentForImportUtiltyForScholarshipNomination(List<Long> program,
		List<Long> programBatch, List<Long> sessionList, List<Long> section, Long scholarshipMasterId,
		String scholarshipCategory);

/**
 * @param academyLocationId
 * @param academicYear
 * @return
 */
public List<Student> findAllActiveStudentsFromLocation(Long academyLocationId, String academicYear);

/**
 * Same parameter types as the scholarship nomination fetch. Here the Long is named valueOf.
 */
public List<StudentNominationLoaderModel> fetchTheListofStudentForImportUtiltyForScholarshipAward(List<Long> program,
		List<Long> programBatch, List<Long> sessionList, List<Long> section, Long valueOf, String scholarshipCategory);

/**
 * Has the same parameter list as findAllStudnetByIds, so the two could not be overloads of one
 * name. Keep the names distinct if either one is renamed.
 */
public List<Student> findAllStudnetByIdList(List<Long> studentIds);

public List<WSBulkHostelAllocationWithOutApplication> findStudentsWithoutResidenceApplication(List<Long> academyLocationIds, List<Long> programBatchIds);

/**
 * Code and name are both Strings, so the compiler cannot catch swapped arguments.
 */
public Student findStudentByCodeAndName(String code,String name);

/**
 * Has the same parameter list and checked IOException as bulkStudentProfilePrintingOptimized, so
 * the two can stand in for each other at a call site.
 */
public Response bulkStudentProfilePrintingContractDetailsOptimized(List<Map> responseList, List<Long> programIds,
		List<Long> batchIds, List<Long> sectionIds, Boolean isSignature) throws IOException;

public NameValueModel findStudentOtherName(Long studentId);

/**
 * The inner values are raw Map, so their keys and values are untyped and each caller casts them.
 */
public Map<Long, Map> findPersonIdAndAdmissionCodebyStudentIDs(List<Long> studentIds);

/**
 * @param admissionCode
 * @return
 */
public boolean reactiveStudentByAdmissionId(String admissionCode, String gapYearRemain) ;

/**
 * @param studentId
 * @return
 */
public Student findStudentWithPersonByStudentId(Long studentId);

public NameValueModel findLeadExistExternalSysRef(String externalSysRef); 
public String findStudentCodeByAdmissionId(Long admissionId);

/**
 * Values are typed Object, so callers cast each entry they read.
 */
public Map<String, Object> findNationalIdAndExternalSysRef(Long studentId);

/**
 * @param nationalId
 * @param programId
 * @param name
 * @param academyLocationId
 * @param isActive
 * @param isFeeDue
 * @param isHostel
 * @param isDeleted
 * @param programBatchId
 * @param pageSize
 * @param sortOrder
 * @return
 */
List<WSStudentDetails> findScholarshipAwardeeListStudentDetails(String nationalId, Long programId, String name,
		Long academyLocationId, Boolean isActive, Boolean isFeeDue, Boolean isHostel, Boolean isDeleted,
		Long programBatchId, int pageSize, String sortOrder);
/**
 * @param isActive
 * @param searchText
 * @return
 */
public List<WSNameValue> findAllStudentsFromCodeAndName(Boolean isActive, String searchText);

/**
 * Returns a list of byte arrays, each held whole in memory, rather than a stream.
 */
public List<byte[]> generateAttestationStatementOfStudentJourneyInBulk(ExportDocumentData exportDocumentData);

/**
 * isGenerate and isZipReport are boxed Booleans. Any unboxing of a null flag throws
 * NullPointerException. Callers must catch or declare IOException.
 */
public Response generateZipFormat(List<String> reportName, String actualZipName,Boolean isGenerate,Boolean isZipReport) throws IOException;

/**
 * Callers must catch or declare IOException. The outcome comes back as a String rather than a
 * Response.
 */
public String sendMulitpleAttestationStatementOnStudentProfile(ExportDocumentData exportDocumentData) throws IOException;

/**
 * Returns the AttestationCertificateForStudentProfile entity rather than a byte array or a
 * Response.
 */
public AttestationCertificateForStudentProfile downloadAttestationStatementfromStudentProfile(Long studComposite) ;

/**
 * @param studentId
 * @return
 */
public List<Map> findCurrentProgramBatchSectionOfInactiveStudentByStudentId(Long studentId);

/**
 * @param programBatchSeatConfigStatusIds
 * @return
 */
public Map<String, Double> findCreditsAchievedByStudentIDs(List<Long> programBatchSeatConfigStatusIds);

/**
 * @param nationalId
 * @return
 */
public List<Map<String, Object>> findStudentDetailsByNationalId(String nationalId);
/**
 * @param programBatchPeriodIds
 * @return
 */

public List<NameValueModel> findCommiteeProgramBatchPeriodByStudentId(List<Long> programBatchPeriodIds);

/**
 * @param progBatchIds
 * @param programBatchIds
 * @param programBatchPeriodIds
 * @param criteria
 * @return
 */
 public List<Map> findCommitteeStudentByProgBatchPerionId(String progBatchIds, List<Long> programBatchIds,
		List<Long> programBatchPeriodIds, DataListCriteria criteria);

/**
 * selctedStudentIds is a single String, while courseIds and batchIds are lists.
 */
public List<Map> findCommitteeStudentByCourseVariantId(String selctedStudentIds, List<Long> courseIds,
		List<Long> batchIds, DataListCriteria criteria);

/**
 * Credit values come back as Float keyed by Long. findCreditsAchievedByStudentIDs instead returns
 * Double values keyed by String.
 */
public Map<Long, Float> findCreditRequiredByAdmissionIds(List<Long> admissionIds);

/**
 * Takes the code as a plain String and returns a String, not the Student entity.
 */
public String makeAlumni(String code);

/**
 * Returns a boxed Boolean. Using it directly in a condition unboxes it and throws
 * NullPointerException on null.
 */
public Boolean checkWhetherStudentIsAlumni(String code);
/**
 * @param identityDocument
 * @return
 */
public List<IdentityDocumentModel> findStudentDetailsForIdentityDocument(WSIdentityDocumentModel identityDocument);

/**
 * @param criteria
 * @param programId
 * @param batchId
 * @param periodId
 * @param sectionId
 * @param seatTypeId
 * @param locationId
 * @return
 */
public List<WSHealthInformationReport> getStudentHealthInformationReport(DataListCriteria criteria, Long programId,
		Long batchId, Long periodId, List<Long> sectionId, List<Long> seatTypeId, List<Long> locationId, List<String> bloodGroup);

public WSMultipleEmailDetails getMultipleEmailStudentDetails(String studentCode);

public Student findByIdForMobileApp(Long studentId);

/**
 * Implicitly public like every interface method. It returns nothing, so callers see its outcome
 * only through side effects or an exception.
 */
void saveUserActivities(Long userId, String secretKey);

/**
 * @param studentCode
 * @param personCode
 * @param batchCode
 * @param isActive
 * @return
 */
public List<WSLmsStudentDetails> getLmsStudentDetails(String studentCode,String personCode,String batchCode,Boolean isActive);

/**
 * Returns a boxed Long. Unboxing a null into long throws NullPointerException.
 */
public Long findPersonIdByUserId(Long userId);

/**
 * @param studentCode
 * @return
 */
public Student findByInactiveStudentByCode(String studentCode);

/**
 * @param studentId
 * @return
 */
public Long getInactiveStudentAcademyLocationIdById(Long studentId);

public List<Student> getActiveStudentToBeExpire();

/**
 * @param locId
 * @param intake
 * @param studentCode
 * @param updateFromDate
 * @param updateToDate
 * @param added
 * @param addedCur
 * @return
 */
public List<SageStudentsData> findStudentDataSage200(
		Long locId, String intake, String studentCode, Date updateFromDate, 
		Date updateToDate, Date added, Date addedCur);

public Student findByIdStudentPersonalUpdate(Long id);


/**
 * @param studentId
 * @return
 */
public List<Map> studentacAdemyLocationForBillCreationByStudentId(Long studentId);

/**
 * @param studentIds
 * @return
 */
public Map<Long, UserFlyoutModel> findStudentPrimaryAddressAndMobileByIds(List<Long> studentIds);

/**
 * @param personId
 * @param userId
 * @return
 */
public WSUserContectInfo findIdDetailsByPersonIdOrUserId(Long personId, Long userId);

/**
 * @param studentNameOrCode
 * @param academyLocationIds
 * @param programIdList
 * @param programGroupId
 * @param intakeYearId
 * @param academicTermId
 * @param programGroupIdList
 * @param courseId
 * @param courseVariantId
 * @param courseCategoryId
 * @param courseVariantList
 * @param limit
 * @param excludedStudentIds
 * @return
 */
public List<WSStudentDetails> findStudentDetailsByAcademyLocationIdsNew(String studentNameOrCode, List<Long> academyLocationIds,
		List<Long> programIdList, Long programGroupId, Long intakeYearId, Long academicTermId, List<Long> programGroupIdList,
		Long courseId, Long courseVariantId, Long courseCategoryId, List<Long> courseVariantList, Integer limit, Set<Long> excludedStudentIds);

/**
 * @param academyLocationId
 * @return
 */
public NameValueModel findByEmploymentStatus(Long academyLocationId);
/**
 * @param searchText,
 * @param academyLocationIds
 * @return
 */
public List<WSStudentDetails> findStudentsByAcademyLocationIdsOptimized(String searchText, List<Long> academyLocationIds, Long periodId,Integer count);

/**
 * @param studentId
 * @return
 */
public Map<String, Object> getStudentStatusByStudentCode(String studentId);


/**
 * Same parameter and return type as findStudentIdsByIntakeYear, so either can replace the other at
 * a call site.
 */
public List<Long> findStudentIdsByIntakeYearOptimized(FeeReportModel reportModel);

/**
 * @param personId
 * @return person , student details.
 */
public NameValueModel findStudentAndPersonBasicDetailsByPersonId(Long personId);

/**
 * @param userId
 * @return currentAdmissionProgramBatchPeriodSectionIdAndAcademyLocationIdAndUserId;
 */
public NameValueModel getCurrentAdmissionProgBatchPeriodSectionALIdsByUserId(Long userId);

}
