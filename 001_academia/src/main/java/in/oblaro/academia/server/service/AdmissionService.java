/*
 * Declares the service contract for Admission records on top of GenericIDGenService<Admission>,
 * which supplies the inherited generic operations. Most methods are lookups keyed by student,
 * person, application, admission, program, batch or academy-location IDs, and return Admission
 * entities, IDs, counts or small models such as WSNameValue. Another group feeds dashboards and
 * reports: it turns criteria objects into statistics lists, or ExportDocumentData into byte
 * arrays. A smaller group changes state, covering promotion, transfer, seat-type and
 * admission-date updates, and event methods that return a String.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.AdmissionDashboradCriteria;
import in.oblaro.academia.common.model.AdmissionDemographicsModel;
import in.oblaro.academia.common.model.AdmissionDemographicsSearchCriteria;
import in.oblaro.academia.common.model.AdmissionStatisticsModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSAdmissionDateUpdate;
import in.oblaro.academia.common.wsentity.WSAlumniSignUpRequestModel;
import in.oblaro.academia.common.wsentity.WSBatchStartEndDate;
import in.oblaro.academia.common.wsentity.WSHostelRoomAllocation;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgramBatchDataModel;
import in.oblaro.academia.common.wsentity.WSProgramBatchSeatTypeCountModel;
import in.oblaro.academia.common.wsentity.WSStudentDocumentDetail;
import in.oblaro.academia.common.wsentity.WSStudentListModel;
import in.oblaro.academia.common.wsentity.WSStudentStatusDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSSendAdmissionGrantedEvent;
import in.oblaro.academia.server.entity.AddTransferCreditDetails;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.ActiveStatusBatchModel;
import in.oblaro.academia.server.model.AdmissionSummaryReportModel;
import in.oblaro.academia.server.model.EnrollmentModel;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.SalesAndAdmissionSummaryReportModel;
import in.oblaro.academia.server.model.StudentAdmissionModel;
import in.oblaro.academia.server.model.StudentAdmissionSQSModel;
import in.oblaro.academia.server.model.StudentPeriodSQSModel;
import in.oblaro.academia.server.model.StudentTransferModel;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface AdmissionService extends GenericIDGenService<Admission> {

	/**
	 * Returns a List, so a caller must handle zero or several admissions for one student ID,
	 * unlike the single-Admission lookups below.
	 */
	public List<Admission> findByStudentId(Long studentId);
	public List<Admission> findByStudentDataId(Long studentDataId);
	public Admission findByApplicationAdmissionDetailId(Long applicationAdmissionDetailId);
	/**
	 * The parameter is a primitive long, so passing a null Long unboxes and throws
	 * NullPointerException before the implementation runs.
	 */
	public List<Admission> findByApplicationId(long applicationId);

	public List<Admission> findByAdmissionIds(List<Long> admissionIds);
	/**
	 * Neither expiry query takes a date argument, so the implementation must pick the reference
	 * time for deciding what has expired.
	 */
	public List<Admission> findByExpiredTrial();
	public List<Admission> findByExpiredProvision();

	public Long findAssociatedProgram(Long admissionId);
	public List<Admission> findStudentByAcademyLocation(Long academyLocationId, String studentName);

	/**
	 * This overload takes only the code; the overload further down adds a List<Long> alIds
	 * argument, and Java picks between them by argument count.
	 */
	public List<Admission> searchByAmissionCode(String admissionCode);

	/**
	 * Takes the same eight parameters, in the same order, as findStudentsCount. Passing identical
	 * arguments to both gives a result page and its matching total.
	 */
	public List<Admission> searchByStudentName(String studentName, Boolean active, Long academyLocationId,
			List<Long> programIds, Long batchId, Boolean includeInactive, Long seatTypeId, DataListCriteria criteria);
	/**
	 * Unlike most lookups here, studentId is a String, and paging is passed as an int maxResult
	 * plus a String recordOffset rather than a DataListCriteria.
	 */
	public List<Admission> searchByStudentId(String studentId, Boolean active, Long academyLocationId, Long programId,
			Long batchId, int maxResult, String recordOffset);

	public List<Admission> findStudentDetailsByStudentId(Long studentId);

	public Admission findBatchAndSeatConfigByAdmissionId(Long admissionId);

	/**
	 * Takes admissionId as a String, while most other admission-ID parameters in this interface
	 * are Long.
	 */
	public Admission findByAdmissionIdAndStudentId(String admissionId, Long studentId);

	public Admission findByStudentAndProgram(Long studentId, Long programId);

	public List<Admission> searchByAmissionCode(String admissionCode, List<Long> alIds);
	/**
	 * All three statistics queries and findTotalAdmissions take the same
	 * AdmissionDashboradCriteria, so one criteria object can drive a whole dashboard.
	 */
	public List<AdmissionStatisticsModel> findAdmissionAcademyStatistics(AdmissionDashboradCriteria dashboradCriteria);
	public List<AdmissionStatisticsModel> findAdmissionLocationStatistics(AdmissionDashboradCriteria dashboradCriteria);
	public List<AdmissionStatisticsModel> findAdmissionProgramStatistics(AdmissionDashboradCriteria dashboradCriteria);

	public Admission findAdmissionById(Long id);
	public Long findTotalAdmissions(AdmissionDashboradCriteria dashboradCriteria);

	public List<Long> findAllProgramBatchSeatTypes(Long admissionId);

	/**
	 * promoteAdmissionWithNewAdmissionDate takes these same arguments plus a Date; this overload
	 * passes no admission date.
	 */
	public Admission promoteAdmission(Long applicantId, Long existingAdmissionProgramId, Long admissionId, String remarks);
	/**
	 * checkWhetherExisting takes the same four IDs in the same order but returns a Boolean instead
	 * of the Admission.
	 */
	public Admission findBy(Long studentId, Long academyLocationId, Long programId, Long ProgramBatchId);
	public List<AdmissionDemographicsModel> findAdmissionDemographicsStatistics(AdmissionDemographicsSearchCriteria admissionDemographicsSearchCriteria);
	public Long findCountOfAdmissionByStudentId(Long studentId);

	/**
	 * Returns a primitive boolean, so the result can never be null, unlike the boxed Boolean
	 * checks elsewhere in this interface.
	 */
	public boolean checkForStudentAssociationWithEntities(List<Long> paymentIds, String alias, Long appProgPeriodId);

	public Date findAdmissionDateByPersonId(Long personId);

	public List<Long> findApplicantIdsByStudentId(Long personId);

	public List<Admission> findByProgBatchSeatType(ProgSlctnProcessSearchCriteria searchCriteria, Boolean active);

	public List<WSProgramBatchSeatTypeCountModel> findStudentCount(ProgSlctnProcessSearchCriteria searchCriteria, Boolean active);

	public Long findTotalRecordCount(ProgSlctnProcessSearchCriteria searchCriteria);

	public List<Admission> findAllActiveAdmissionsByStudentId(Long studentId);
	public List<NameValueModel> findAllAdmissionByStudent(Long studentId, String status, Long academyLocationId);
	public List<WSNameValue> findCoursesByStudentId(Long studentId, Long programId);

	/**
	 * The map is keyed by String, not by an ID, so callers must use the key format the
	 * implementation produces.
	 */
	public Map<String, WSNameValue> findAdmissionsPBPS(Long applicatinId);

	public List<Admission> findStudentByAcademyLocationCreditSearch(Long studentId, String studentCode);

	/**
	 * Takes no filter arguments, so the returned map is not limited to any student, location or
	 * program.
	 */
	public Map<Long, String> getAdmissionIdStudentNameMap();

	public String getAdmissionCodeByStudentId(Long admissiodId);

	public Admission findAdmissionByApplicationProgramId(Long applicationAdmissionDetailId);

	/**
	 * The eight boolean flags are positional and share one type. Swapping two arguments still
	 * compiles, so the call must follow the declared order: admissionProgram_application,
	 * programBatchSeat, programBatchSeat_seatType, admissionProgram_courseEnrollment, student,
	 * programBatchStudent, status, studentDocumentList.
	 */
	public Admission findByIdWithFetchConditions(Long admissionId, boolean admissionProgram_application, boolean programBatchSeat, boolean programBatchSeat_seatType, boolean admissionProgram_courseEnrollment, boolean student, boolean programBatchStudent, boolean status, boolean studentDocumentList);

	/**
	 * Returns void, so a caller gets no confirmation of delivery through this signature; the
	 * password is passed in as a plain String.
	 */
	public void sendStudentLoginIdandPassword(Admission admission, String password);

	public Admission findAdmissionByCode(String admissionCode);
	/**
	 * Returns a raw List<Map>, so entries carry no key or value types and callers must cast what
	 * they read; findAdmissionPeriodEndDateStudents has the same shape.
	 */
	public List<Map> getStudents(Long programSessionSeatingId);
	public Admission findActiveAdmissionByStudentAndProgram(Long studentId, Long programId);
	/**
	 * Both export methods take an ExportDocumentData and return the finished document as a byte
	 * array, one for spreadsheet output and one for PDF.
	 */
	public byte[] exportXLAdmissionSummaryReport(ExportDocumentData exportDocumentData);
	public byte[] exportPDFAdmissionSummaryReport(ExportDocumentData exportDocumentData);
	/**
	 * Takes both a String date range and explicit start and end Dates, plus a String recordOffset
	 * for paging; the signature alone does not show which date input wins when both are set.
	 */
	public List<AdmissionSummaryReportModel> admissionSummaryReport(String admissionSummaryDateRange,
			Long academicLocationId, Long programId, Long batchId, Date startDate, Date endDate, Boolean active, String recordOffset);

	/**
	 * Takes the ApplicationProgram and a msgFor String that selects the message, and returns
	 * nothing.
	 */
	public void completeAdmissionMsgEvent(ApplicationProgram appProgram, String msgFor);
	public List<SalesAndAdmissionSummaryReportModel> salesAndAdmissionReport(String admissionSummaryDateRange, Long alId, String type);
	public byte[] exportExcelSalesAndAdmissionReport(ExportDocumentData exportDocumentData);
	public byte[] exportPdfSalesAndAdmissionReport(ExportDocumentData exportDocumentData);
	public Admission promoteAdmissionWithNewAdmissionDate(Long applicantId, Long existingAdmissionProgramId, Long admissionId, Date newAdmissionDate, String remarks);

	public List<Admission> findActiveAdmissionDetailsByStudentId(Long studentId);

	/**
	 * Declared without public, but interface methods are implicitly public and abstract. It
	 * receives the current enrollments and transfer credits both grouped by program ID and as flat
	 * lists, and returns a map from String keys to sets of IDs.
	 */
	Map<String, Set<Long>> inactiveAndCreateNewAdmission(StudentTransferModel studentTransferModel, Long admissionId,
			Long studentId,
			Map<Long, List<StudentCourseEnrollment>> mapOfActiveStudentProgramIDsWithEnrollmentObjects,
			List<StudentCourseEnrollment> studentCourseEnrollments, Map<Long, List<AddTransferCreditDetails>> mapOfActiveStudentProgramIDsWithAddTransferCreditDetails, List<AddTransferCreditDetails> studentCourseCredits);
	List<Admission> findAllAdmissionByStudentIdNameCode(Long studentId, String admissionCode, Long programId);


	/**
	 * Takes the same first three arguments as inactiveAndCreateNewAdmission but no enrollment or
	 * credit data, and returns a single Long.
	 */
	public Long inactiveAdmissionAndStatus(StudentTransferModel studentTransferModel, Long admissionId,Long studentId);

	public List<Admission> searchByStudentNameInActive(String studentName, Boolean active, Long academyLocationId,
			List<Long> programIds, Long batchId);

	public Long findStudentIdByAdmissionId(Long admissionId);
	public Date getAdmissionDate(Long admissionId, Long programId, Boolean active);
	/**
	 * Returns FeeReportModel values keyed by Long for the given student IDs, so a caller can look
	 * up each student's entry directly.
	 */
	public Map<Long, FeeReportModel> findAdmissionByStudentIds(List<Long> studentIds);
	public List<Long> findAcademyLocationIdByStudentId(List<Long> studentIds);
	
	public List<Map> findAdmissionPeriodEndDateStudents(Long programSessionSeatingId);
	public Map<Long,Long> findSectionCountByBatchIds(List<Long> batchIds);
	public List<WSProgramBatchSeatTypeCountModel> findSectionListByBatchId(DataListCriteria dataListCriteria , Long seatTypeId);
	/**
	 * Returns a boxed Integer, unlike getAvailableSeats, which returns a primitive int.
	 */
	public Integer studentEnrollementCount(Long studentId, Long programSessionSeatingId);
	
	public List<ProgramBatchStudent> findByCriteria(DataListCriteria dataListCriteria,Long academicLocationId, Long personId);


	public List<AdmissionStatisticsModel> findApplicationStatistics(AdmissionDashboradCriteria dashboradCriteria);

	public List<Admission> searchByStudentNameAndAdmissionCode(String studentName, Boolean active,List<Long> academyLocationIds);
	public String findAdimittedPorgram(Long studentId);

	public Admission findByAdmissionId(Long admissionId);
	public List<Admission> findByAdmissionIdForSOA(Long admissionId ,Boolean active);
	public Long findAdmissionIdByStudentId(Long studentId, Boolean active);

	public Long findStudentsCount(String studentName, Boolean active, Long academyLocationId, List<Long> programIds,
			Long batchId, Boolean includeInactive, Long seatTypeId, DataListCriteria criteria);

	/**
	 * Takes thirteen parameters, mostly nullable boxed IDs plus two ID lists and a
	 * DataListCriteria. Positional order matters because several adjacent parameters share the
	 * type Long.
	 */
	public List<ProgramBatchStudent> searchByStudentNameWithProgBatch(String studentName,  Long academyLocationId,
			List<Long> programIds, Long batchId, Long seatTypeId,Long admissionId, Boolean includeInactive, Long previousProgramId, List<Long> programBatchSeatTypeIds, Long roomsId, Boolean active, Long statusId, DataListCriteria dataListCriteria);

	public List<Admission> searchByAdmissionId(String admissionCode, Boolean active, List<Long> academyLocationIds);

	/**
	 * Takes only the code string and returns a Boolean for whether that admission code is unique.
	 */
	public Boolean admissionCodeUniqueCheque(String admissionCode);
	public Admission findActiveAdmissionByStudentAndProgAndAdmissionId(Long applicantId, Long existingAdmissionProgramId, Long admissionId);

	public List<WSNameValue> findAllByStudentId(Long studentId);

	public List<WSNameValue> findAllAdmissionIdByStudentId(Long studentId );
	
	public List<Admission> findInactiveAdmissionDetailsByStudentId(Long studentId);
	
	public List<WSHostelRoomAllocation> findAllAdmissionForRoomAllocation(List<Long> studentIds);

	List<EnrollmentModel> findStudentIdsByAdmissionIds(List<Long> admissionIds);


    public WSSendAdmissionGrantedEvent findAdmissionDetailForEventByAdmissionId(Long admissionId, Long programId);

	public List<Admission> findAllAdmissionsByAL(Long alId,List<Long> programId);

	/**
	 * Takes a Set<Long>, so duplicate admission IDs are collapsed before the call.
	 */
	public List<WSHostelRoomAllocation> getAdmissionDetails(Set<Long> admissionIds);
	public List<WSStudentListModel> getStudentByStudentCode(String studentCode);

	public Boolean checkWhetherExisting(Long studentId, Long academyLocationId, Long programId, Long programBatchId);

	public List<ActiveStatusBatchModel> findActiveStatusByStudentId(Long studentId);

	public Long findPersonIdByAdmissionId(Long admissionId);
	public List<Admission> findAdmissionDetailsForDashlet(Long studentId);
	public WSBatchStartEndDate findBatchStartDateByAdmissionId(Long admissionId);
	public Long getActiveALByStudentId(Long studentId);
	
	public NameValueModel findProgramPeriodStartEndDateAndCalendarIdByStudentId(Long studentId, Date startDate, Date endDate);

	public Admission findStudentStatusById(Long admissionId);
	public List<Admission> findAllAdmissionsByStudentIdAndAL(Long studentId, List<Long> programIds);

	public Admission findByAdmissionIdActiveInactive(Long admissionId, Boolean active);
	public void updateSeatType(Long admissionId, Long seatTypeId);

	List<WSStudentDocumentDetail> findStudentDocumentDetails(Long studentId, DataListCriteria dataListCriteria, Boolean active, Long statusId);

	public List<Admission> findAllAdmissionsByALAndAdmId(Long alId, List<Long> programIds, Long applicationId);

	public List<WSNameValue> findAllAdmissionIdByStudentCode(String studentCode, Long programId);
	public List<WSProgramBatchDataModel> findAllProgramByAdmissionId(Long admissionId);

	public List<Admission> searchByAdmissionIddtef(String searchText, String status, Long programId, Long academyLocation, Long programSessionSeatingId);
	
	public List<String> findNationalIdByPBPSIds(List<Long> programBatchSeatIds ,Long programSessionSeatingId,  Long academyLocationId, Long programId, String param);
	
	public List<Admission> searchByAdmissionIddtefExam(String examType, String status, Long programId, Long academyLocation, Long personId, String param);
	
	/**
	 * The three event methods take ID lists or SQS model lists with an eventType string, and
	 * report their outcome as a String rather than throwing or returning void.
	 */
	public String admissionAndStudentInactiveSqsEvent(List<Long> admissionIds, String eventType);
	
	public String admissionAndStudentStatusSqsEvents(List<StudentAdmissionSQSModel> admissoionModel, String eventType);
	
	public String studentPeriodStatusSqsEvents(List<StudentPeriodSQSModel> periodModels, String eventType);
	
	public List<String> findNationalIdByPBPSIdsExam(List<Long> programBatchSeatIds ,Long programSessionSeatingId,  Long academyLocationId, Long programId, String param);

	/**
	 * maxResult is a primitive int, so a caller must always pass a limit; applicationId and
	 * academyLocation are boxed and may be null.
	 */
	public List<Admission> findAdmissionCodeForSmartSearch(String admissionCode,Boolean active, Boolean statusActive, Long academyLocation, Long applicationId,int maxResult);

	public List<Admission> findStudentDetailsByStudentIdAndAcademyLocation(Long size, Long aLId);

	public Admission findAdmissionIdByPBSTId(Long programBatchId, Long studentId);

	public Long findLatestAdmissionIdByStudentId(Long studentId);

	public List<Admission> findAdmissionIdForSmartSearchActiveorInactiveStudent(String admissionCode, Boolean active,Boolean statusActive, Long academyLocation);

	public List<Admission> searchStudentByNameAndAcademy(String searchStudentId, List<Long> aLId, Long applicationId,int maxResult, String sortedColumn);
	public Boolean findActiveStatusByAdmissionId(Long admissionId);


	/**
	 * Overloaded with a four-Long version further down. Calling with four untyped null literals
	 * does not compile because both overloads match.
	 */
	public List<WSStudentStatusDetail> findStudentStatusDetails(List<Long> studentIds, List<Long> academyLocationIds, List<Long> programIds, List<Long> batchIds);

	public List<Admission> findAdmissionProgramByStudentId(Long studentId);
	public List<WSAlumniSignUpRequestModel> findStudentAdmissionAndOtherRecords(WSAlumniSignUpRequestModel alumniSignUpRequestModel);
	public Long findAdmissionIdByStudentIdAndProgramIdAndBatchId(Long personId, Long programId, Long programBatchId);

	public List<WSStudentStatusDetail> findStudentStatusDetails(Long studentId,Long alId, Long programId, Long batchId);

	/**
	 * Another primitive long parameter; a null Long argument throws NullPointerException on
	 * unboxing.
	 */
	public List<ActiveStatusBatchModel> findActiveStatusforPbsByApplicationId(long applicationId);

	public List<EnrollmentModel> getStudentAdmisionStatus(Long admissionId);

	public Boolean findInactiveAdmissionThroughProgramTransferForTermination(Long studentId);

	public List<Long> getStudentPBSIds(List<Long> studentIds);

	public List<Long> getStudentPBSIdsByAdmissionIds(List<Long> admissionIds);

	public List<Long> findByProgramBatchSeatPeriod(Long programId, Long batchId, Long personId, Long seatTypeId);
	/**
	 * Returns a Set, so duplicate IDs cannot appear in the result.
	 */
	public Set<Long> getAllAdmissionByStudentIdForAngularPortal(Long studentId, Boolean active);

	/**
	 * Implicitly public; returns a primitive int seat count for a seat type and an Integer
	 * generatedDataKey.
	 */
	int getAvailableSeats(Long seatTypeId, Integer generatedDataKey);

	public List<Admission> findAdmissionDetailsByStudentId(Long studentId);

	public List<Admission> findAdmissionProgramDetailsByStudentId(Long applicationId);

	public List<StudentAdmissionModel> searchByStudentIdOptimize(String studentId, Boolean active,Long applicationId,
			Long admissionId, Long personId, int maxResult, String recordOffset);

	public List<Long> getActiveAdmissionsByStudentId(Long studentId);

	public List<WSNameValue> searchAdmissionByStudentName(String studentCode, Boolean active,
			Long academyLocationId, List<Long> programIds, Long batchId, Boolean includeInactive, Long seatTypeId,
			DataListCriteria dataListCriteria);

	public Long findStudentALByStudentId(Long studentId);

	public Long findInactiveAdmissionIdByStudentId(Long studentId);

	public List<WSNameValue> findStudentByAcademyLocationOptimized(Long academyId, String studentId);

	public List<String> findStudentCodeByAdmissionIds(List<Long> admissionIds);
	/**
	 * Takes the whole WSAdmissionDateUpdate and returns a Long result instead of the updated
	 * Admission.
	 */
	public Long updateAdmissionDate(WSAdmissionDateUpdate admissionDate);

	/**
	 * Returns an untyped Map<Object, Object>, so callers must cast keys and values. The second
	 * String argument is named toUpperCase; the FeePayer variant has the same shape.
	 */
	public Map<Object, Object> findStudentDetailsForWA(Long admissionId, String toUpperCase);

	public Map<Object, Object> findStudentDetailsForWAFeePayer(Long admissionId, String toUpperCase);

	/**
	 * Maps Long keys to String values for the list passed as persionIds.
	 */
	public Map<Long, String> getExtReferenceNoMap(List<Long> persionIds);
}
