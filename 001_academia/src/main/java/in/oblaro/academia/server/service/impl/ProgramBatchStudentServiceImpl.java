/*
 * Keeps the records that place a student's admission in a batch, period, seat configuration and
 * section, and drives the changes made to them. Section moves, transfers and bypass promotion
 * close the old record with an exit date and cleared current flags, then insert a new record
 * instead of editing the old one. Approval and rejection change status, payment term and audit
 * fields on existing records. Write methods run in Spring transactions and hand follow-up work to
 * course-enrollment, billing, admission and event services. Enrollment changes are also sent as
 * JSON to an Amazon SQS FIFO queue on background threads. Most read methods pass straight to the
 * DAO or reshape its rows.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPeriodRegistrationDetail;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.ProgramBatchStudentModel;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.ProgramAndCoursesUtil;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import in.oblaro.academia.common.enumeration.AttendanceStatus;
import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.enumeration.MarkAttendanceSortBy;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.AttendanceAcademyLocationSettingDAO;
import in.oblaro.academia.server.dao.BatchDAO;
import in.oblaro.academia.server.dao.LeaveRequestDetailDAO;
import in.oblaro.academia.server.dao.SectionDAO;
import in.oblaro.academia.server.dao.StandardMastersDAO;
import in.oblaro.academia.server.dao.StudentProgramAttendanceDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AttendanceAcademyLocationSetting;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.StudentProgramAttendanceDetail;
import in.oblaro.academia.server.model.AttendanceMarkingTypeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.servicerequest.service.LeaveServiceRequestService;
import in.oblaro.academia.server.util.CalendarUtil;
import in.oblaro.academia.server.util.DateUtil;
import java.util.Calendar;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.CourseWiseAttendanceModel;
import in.oblaro.academia.common.wsentity.WSViewSchduleModel;
import in.oblaro.academia.server.dao.EvaluationGroupMarksheetDetailsDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.MarksheetJobDetailsDAO;
import in.oblaro.academia.server.entity.PlacementCampus;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.model.PlacementCampusStudentsModel;
import in.oblaro.academia.server.model.StudentCourseReport;
import in.oblaro.academia.server.model.StudentDetailModel;
import in.oblaro.academia.server.model.StudentSDModel;
import in.oblaro.academia.server.service.PlacementCampusService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.common.enumeration.StudentProgramExamStatus;
import in.oblaro.academia.common.wsentity.WSBatch;
import in.oblaro.academia.common.wsentity.WSProgram;
import in.oblaro.academia.common.wsentity.WSProgramBatchPeriodConfiguration;
import in.oblaro.academia.common.wsentity.WSProgramBatchSeatConfiguration;
import in.oblaro.academia.common.wsentity.WSProgramBatchStudentPromotion;
import in.oblaro.academia.common.wsentity.WSSection;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.EvaluationPlanProgramsModel;
import in.oblaro.academia.server.rules.PromotionRule;
import java.util.HashSet;
import org.dozer.DozerBeanMapper;
import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AttendanceProgramModel;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.SectionRosterReportModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import java.io.File;
import java.util.Arrays;
import org.springframework.beans.factory.annotation.Value;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.PeriodEnrollmentStatus;
import in.oblaro.academia.common.wsentity.NominateStudentModel;
import in.oblaro.academia.common.wsentity.WSFeePlanRuleStage;
import in.oblaro.academia.common.wsentity.WSTermWiseRegistrationRules;
import in.oblaro.academia.server.dao.PaymentTermDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.impl.RegistrationTermSetupDetailDAOImpl;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.PaymentTerm;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentPeriodEnrollment;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.service.FeePlanRuleStageService;
import in.oblaro.academia.server.service.StudentPeriodEnrollmentService;
import org.apache.commons.lang.StringUtils;
import in.oblaro.academia.common.enumeration.AdmissionInactiveReason;
import in.oblaro.academia.common.enumeration.StudentUnenrollmentReasonEnum;
import in.oblaro.academia.common.wsentity.ProgramTransferModel;
import in.oblaro.academia.common.wsentity.WSProgramBatchStudents;
import in.oblaro.academia.server.dao.DirectStudentTransferDAO;
import in.oblaro.academia.server.dao.ProgramBatchSeatConfigurationDAO;
import in.oblaro.academia.server.entity.DirectStudentTransfer;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.RegistrationTermSetupDetail;
import in.oblaro.academia.server.entity.TermwiseCourseRegistration;
import in.oblaro.academia.server.model.ProgramBatchPeriodStudentModel;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.FeePlanPersonsCoveredService;
import in.oblaro.academia.server.service.StudentDiscountMasterService;
import java.util.LinkedHashSet;
import java.util.Optional;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollments;
import in.oblaro.academia.server.dao.ParentDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseDetailsDAO;
import in.oblaro.academia.server.dao.RegistrationDetailInfoDAO;
import in.oblaro.academia.server.dao.StudentPeriodEnrollmentDAO;
import in.oblaro.academia.server.dao.UserAcademyLocationDAO;
import in.oblaro.academia.server.entity.Parent;
import in.oblaro.academia.server.entity.RegistrationDetailInfo;
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.model.ProgramBatchStudentPromotionModel;
import in.oblaro.academia.server.model.StudentDashletModel;
import in.oblaro.academia.server.model.StudentTransferModel;
import in.oblaro.academia.server.service.ProgramBatchCourseDetailsService;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.sqs.AmazonSQS;
import com.amazonaws.services.sqs.AmazonSQSClientBuilder;
import com.amazonaws.services.sqs.model.SendMessageBatchRequest;
import com.amazonaws.services.sqs.model.SendMessageBatchRequestEntry;
import com.amazonaws.services.sqs.model.SendMessageBatchResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import in.oblaro.academia.common.wsentity.WSEnrolledPeriodForIntegration;
import in.oblaro.academia.server.entity.SQSEventDetail;
import in.oblaro.academia.server.model.StudentEnrollmentModel;
import in.oblaro.academia.server.service.SQSEventDetailService;
import java.text.SimpleDateFormat;
import java.util.UUID;
import in.oblaro.academia.common.wsentity.WSStudentEnroll;
import in.oblaro.academia.server.dao.PromotionDAO;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.Promotion;
import in.oblaro.academia.server.service.AcademiaFreshsalesIntegrationService;
import in.oblaro.academia.server.service.UserService;
import java.util.function.Function;
import in.oblaro.academia.common.wsentity.WSBatchStartEndDate;
import in.oblaro.academia.common.wsentity.WStudentInfoStatus;
import in.oblaro.academia.common.wsentity.WStudentInfoStatusModel;
import in.oblaro.academia.server.dao.ManageHoldCategoryMappingDAO;
import in.oblaro.academia.server.dao.StudentServiceWiseAttendanceDAO;
import in.oblaro.academia.server.entity.StudentServiceAttendanceDetail;
import in.oblaro.academia.server.model.PeriodEnrollmentDeatailsModel;
import in.oblaro.academia.server.service.ProgramCompletionDetailsService;
import java.util.Collection;
import in.oblaro.academia.common.enumeration.PromotionStatus;
import in.oblaro.academia.common.enumeration.PromotionType;
import in.oblaro.academia.server.dao.CeremonyAcademyLocationDAO;
import in.oblaro.academia.server.model.BuzzProgramDetailModel;
import in.oblaro.academia.server.model.EvaluationPlanRankCourseModel;
import in.oblaro.academia.server.model.PassOutDataModel;
import in.oblaro.academia.server.model.ProgramBatchPeriodStudentSectionModel;
import in.oblaro.academia.server.model.ProgressionStatusModel;
import in.oblaro.academia.server.model.PromotionModelThroughByPass;
import org.apache.commons.collections.CollectionUtils;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.wsentity.ProgramBatchStudentPromoModel;
import in.oblaro.academia.common.wsentity.WSStudentCoursePromoSummary;
import in.oblaro.academia.server.entity.ProgramBatchCourseDetail;
import in.oblaro.academia.server.model.ExamEligibleStudentModel;
import java.util.Collections;
import in.oblaro.academia.common.wsentity.WSLmsStudentDetails;
import in.oblaro.academia.common.wsentity.WSLmsStudentProgramDetails;
import in.oblaro.academia.common.wsentity.WSProgramBatchStudentPromo;
import in.oblaro.academia.server.model.AcademiaFreshsalesStudentModel;
import in.oblaro.academia.server.model.AcademiaFreshsalesStudentModelExtended;
import in.oblaro.academia.server.model.ProgramParamModel;
import in.oblaro.academia.server.model.UwcProgramDetailModel;
import java.time.LocalDate;
import java.time.Month;
import in.oblaro.academia.common.wsentity.WSBatchAngularPortal;
import in.oblaro.academia.common.wsentity.WSEnrollment;
import in.oblaro.academia.common.wsentity.WSMyCourseAngularPortal;
import in.oblaro.academia.common.wsentity.WSProgramAngularPortal;
import in.oblaro.academia.common.wsentity.WSProgramBatchPeriodConfigurationAngularPortal;
import in.oblaro.academia.common.wsentity.WSStudentSection;
import in.oblaro.academia.server.entity.OnlineCourseEnrollment;
import in.oblaro.academia.server.model.ProgramBatchStudentAPIModel;
import java.util.LinkedHashMap;
import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.common.wsentity.WSResponseModel;
import in.oblaro.academia.common.wsentity.WSStudentDetails;
import java.util.Comparator;

/**
 * Registered as the bean named programBatchStudentService. The generic base class supplies create
 * and the basic lookups; the import-utility save uses its create directly instead of the DAO.
 */
@Service("programBatchStudentService")
public class ProgramBatchStudentServiceImpl extends GenericServiceImpl<ProgramBatchStudent> implements ProgramBatchStudentService {
	/**
	 * Logger for failures that the enrollment helpers catch and swallow, so they appear only in
	 * the log and never reach the caller.
	 */
	private static final Logger LOGGER = LogManager.getLogger(ProgramBatchStudentServiceImpl.class);
	
	/**
	 * The qualifier selects the DAO bean by name. Nearly every method here reads or writes through
	 * this DAO.
	 */
	@Autowired @Qualifier("programBatchStudentDAO")
	private ProgramBatchStudentDAO programBatchStudentDAO;
	
	@Autowired
	private ProgramDAO programDAO;
	
	@Autowired
	private SectionService sectionService;
	
	@Autowired
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;
	
	
	/**
	 * Utility that decides whether an admission may leave its section on a given date, either for
	 * one admission or as a bulk set of ineligible ids.
	 */
	@Autowired
	private ProgramAndCoursesUtil programAndCoursesUtil;
	
	
	@Autowired
	private ExaminationResultService examinationResultService;
	
	@Autowired
	private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;
	
	@Autowired
	private StudentCourseEnrollmentService studentCourseEnrollmentService;
	
	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;
	
	@Autowired
	private BillHeaderService billHeaderService;
	
	/**
	 * Event processor that receives named registration events together with an object array of
	 * context ids.
	 */
	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	@Autowired
	private OrganizationService organizationService;
	
	/**
	 * Moves each listed record to a target section by closing its current row and inserting a copy
	 * that is current in the target. With sec null, the target section, capacity and period come
	 * from the first list entry. With sec given, that section is the target, request rows are
	 * bulk-loaded and eligibility is computed once for all admissions. The result is SUCCESS, the
	 * text seat capacity full, or one ATTENDANCE_OR_HW_EXIST per refused student. A student
	 * already mapped to another section throws and ends the call.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String updateStudentDetails(List<ProgramBatchStudent> programBatchStudents, Date transferDate,Boolean whetherRetainData,Section sec) {
		// A null transfer date means now. The same value becomes the exit date of every closed row
		// and the entry date of every new row, so all moves in one call share a single timestamp.
		if(transferDate==null) {
			transferDate=new Date();
		}
		// Collects the outcome text. Each refused student appends to it, and SUCCESS is written
		// only at the end when nothing was appended.
		StringBuffer message=new StringBuffer();
		Section section=null;
		WSNameValue wsSection=null;
		// Holds the admissions that actually moved. After the loop they are de-enrolled from the
		// old section's courses, and their exam results are re-pointed, in one bulk call each.
		List<Long> admissionIds=new ArrayList<Long>();
		// Filled only when sec is given. It holds the admissions the utility reports as unable to
		// leave on the transfer date, and the loop tests membership in it instead of calling the
		// utility once per student.
		Set<Long> nonElegibleTransferAdmissionIds=null;
		Long fromSectionId=null;
		Boolean promotionEnrollmentStatusSet=Boolean.FALSE;
		List<ProgramBatchStudent> enrollStudentList=null;
		List<ProgramBatchStudent> sectionTransferStudentList=null;
		Map<Long,ProgramBatchStudent> programBatchStudentMap=null;
		Map<Long,ProgramBatchStudent> sectionTransferStudentStudentMap=null;
		// First mode, no target section passed. Every student in the list goes to the section
		// carried on the first entry, and that entry's period is used for the capacity and
		// enrolled-record lookups.
		if( programBatchStudents!=null && programBatchStudents.size()!=0 && sec == null) {
			
			ProgramBatchStudent batchStudent=programBatchStudents.get(0);
			Long sectionId=null;
			// Capacity defaults to 0. When the first entry has no section, the check below
			// therefore rejects any non-empty list: for example 0 is less than 0 already enrolled
			// plus 1 incoming.
			Integer maxCapacity=0;
			if(batchStudent.getSection()!=null && batchStudent.getSection().getId()!=null) {
				// The section's capacity is read from the sequence field of the returned pair. A
				// fresh Section carrying only the id becomes the target, so nothing else of the
				// section is loaded.
				wsSection= sectionService.findSectionMaxCapacityAndIdById(batchStudent.getSection().getId());
				maxCapacity=wsSection.getSequence();
				sectionId=batchStudent.getSection().getId();
				section=new Section();
				section.setId(wsSection.getId());
			}			
			Long periodId=batchStudent.getProgramBatchPeriodConfiguration().getId();
			// The projected head count is the section's current enrollment in this period plus the
			// whole list. For example, 28 enrolled plus 3 incoming against capacity 30 gives 31,
			// which exceeds 30, so nothing moves and seat capacity full is returned. A null
			// capacity skips the check.
			Integer studentEnrolled=studentEnrollementCount(sectionId,periodId);
			studentEnrolled=studentEnrolled +programBatchStudents.size();
			if(maxCapacity != null && maxCapacity < studentEnrolled) {
				message.append("seat capacity full");				
				return message.toString();
			}
			WSPeriodRegistrationDetail wsPeriodRegistrationDetail =programBatchPeriodConfigurationService.findRegistrationDetail(periodId);
			if(wsPeriodRegistrationDetail != null) {
				 promotionEnrollmentStatusSet=Boolean.TRUE;
			}
			// Loads every enrolled record of the period and keys it by admission id; a later
			// record for the same admission replaces an earlier one. The loop uses this map to
			// find where each student already sits.
			enrollStudentList=programBatchStudentDAO.findSectionEnrolledStudent(periodId,null,null);
			if(enrollStudentList!=null && !enrollStudentList.isEmpty()) {
				programBatchStudentMap=new HashMap<Long,ProgramBatchStudent>();
				for(ProgramBatchStudent programBatchStudent:enrollStudentList) {
					programBatchStudentMap.put(programBatchStudent.getAdmission().getId(), programBatchStudent);
				}
			}
		} else if( programBatchStudents!=null && programBatchStudents.size()!=0 &&  sec != null) {
			section=sec;
			Long periodId=programBatchStudents.get(0).getProgramBatchPeriodConfiguration().getId();		
			Long sectionId=programBatchStudents.get(0).getSection().getId();
			WSPeriodRegistrationDetail wsPeriodRegistrationDetail =programBatchPeriodConfigurationService.findRegistrationDetail(periodId);
			if(wsPeriodRegistrationDetail != null) {
				 promotionEnrollmentStatusSet=Boolean.TRUE;
			}
			// Admission ids of the request rows, with null ids dropped. Each row must still carry
			// an admission object, because the id is read from it.
			List<Long> admissionsIds=programBatchStudents.stream().map(pbs -> pbs.getAdmission().getId()).filter(Objects::nonNull).collect(Collectors.toList());
			List<Long> pbsIds=programBatchStudents.stream().map(pbs -> pbs.getId()).filter(Objects::nonNull).collect(Collectors.toList());
			// Enrolled records are looked up by these admissions rather than by period, so
			// students from different periods are still found.
			enrollStudentList=programBatchStudentDAO.findSectionEnrolledStudent(null,null,admissionsIds);
			if(enrollStudentList!=null && !enrollStudentList.isEmpty()) {
				programBatchStudentMap=new HashMap<Long,ProgramBatchStudent>();
				for(ProgramBatchStudent programBatchStudent:enrollStudentList) {
					programBatchStudentMap.put(programBatchStudent.getAdmission().getId(), programBatchStudent);
				}
			}
			
			// Loads the request rows in one query and keys them by record id, so the loop below
			// avoids one findById per student.
			if(pbsIds !=null && !pbsIds.isEmpty()) {
				sectionTransferStudentList=programBatchStudentDAO.findAll(pbsIds);
				if(sectionTransferStudentList!=null && !sectionTransferStudentList.isEmpty()) {
					sectionTransferStudentStudentMap=new HashMap<Long,ProgramBatchStudent>();
					for(ProgramBatchStudent programBatchStudent:sectionTransferStudentList) {
						sectionTransferStudentStudentMap.put(programBatchStudent.getId(), programBatchStudent);
					}
				}
			}
			// One call returns the admissions that cannot leave the first entry's section on the
			// transfer date. The loop below treats everyone not in this set as transferable.
			nonElegibleTransferAdmissionIds=programAndCoursesUtil.getNonElegibleTransferAdmissionIds(admissionsIds, transferDate, sectionId, null);
		}
		
		// Branch taken when enrolled records were found. Each student is first compared with the
		// record that already places their admission, which can skip the student, stop the call,
		// or swap the row being closed.
		if(programBatchStudentMap!=null && !programBatchStudentMap.isEmpty()) {
			for(ProgramBatchStudent batchStudent:programBatchStudents) {
				ProgramBatchStudent programBatchStudent=null;
				// Uses the bulk-loaded row in the second mode and falls back to findById
				// otherwise, which is always the case in the first mode.
				if(sec != null && sectionTransferStudentStudentMap!=null && sectionTransferStudentStudentMap.containsKey(batchStudent.getId())) {
					programBatchStudent=sectionTransferStudentStudentMap.get(batchStudent.getId());
				} else {
					programBatchStudent = programBatchStudentDAO.findById(batchStudent.getId());
				}
				
				// An existing enrolled record for the same admission decides what happens next;
				// students with no such record go straight to the transfer step.
				if(programBatchStudentMap.containsKey(programBatchStudent.getAdmission().getId())) {
					ProgramBatchStudent pbs=programBatchStudentMap.get(programBatchStudent.getAdmission().getId());
					// The student is already in the section named on the incoming row, so they are
					// skipped with no change and no message.
					if((batchStudent.getSection()!=null && pbs.getSection()!=null && pbs.getSection().getId().equals(batchStudent.getSection().getId()))) {
						continue;
					} else if(programBatchStudent.getIsCurrentPeriod() && !programBatchStudent.getIsCurrentSection() &&  programBatchStudent.getExitDate()!=null) {
						// A current-period record that is no longer the current section yet has an
						// exit date counts as mapped elsewhere. This validation error ends the
						// whole call, including students already processed in this loop.
						throw new AcademiaApplicationException("STUDENT_ALREADY_MAPPED_TO_OTHER_SECTION",ErrorCodeEnum.VALIDATION_EXCEPTION);
					}else {						
						// Otherwise the existing enrolled record, not the requested row, becomes
						// the row that is closed and copied into the target section.
						programBatchStudent=pbs;
					}					
				}
				// fromSectionId lives outside the loop and keeps the last non-null section seen.
				// After the loop, that value names the section de-enrolled for all the moved
				// admissions together.
				if(programBatchStudent.getSection()!=null) {
					fromSectionId=programBatchStudent.getSection().getId();
				}
				Boolean isTransferPossible=false;	
				// In the second mode, eligibility comes from the precomputed set. In the first
				// mode, each admission is checked against its from-section on the transfer date.
				if(sec != null && nonElegibleTransferAdmissionIds != null) {
					isTransferPossible = !nonElegibleTransferAdmissionIds.contains(programBatchStudent.getAdmission().getId());
				} else {
					isTransferPossible=programAndCoursesUtil.isStudentTransferPossible(programBatchStudent.getAdmission().getId(), transferDate, fromSectionId, null);
				}
				
				if(isTransferPossible) {
					// A student who already had a section is enrolled in target-section variants
					// of the courses they currently take, with no source-section filter and all
					// offerings. A student with no section is enrolled in mandatory offerings
					// only.
					if(fromSectionId!=null) {
						enrollStudentInCurrentSectionCourses(programBatchStudent, section, null, false);
					} else {
						enrollStudentInCurrentSectionCourses(programBatchStudent, section, fromSectionId, true);
					}				
					// The admission is recorded here so the old section's courses can be dropped
					// in bulk after the loop.
					admissionIds.add(programBatchStudent.getAdmission().getId());
					// close the current section record and open a new one in the target section
					programBatchStudent.setIsCurrentSection(false);
					programBatchStudent.setExitDate(transferDate);
					// The status is captured before the update so the new row carries exactly what
					// the closed row had.
					PromotionEnrollmentStatus enrollStatus=programBatchStudent.getPromotionEnrollmentStatus();
					programBatchStudentDAO.update(programBatchStudent);
					// copy() stamps the entry date as now. The lines below overwrite it with the
					// transfer date and replace the copied section with the target.
					ProgramBatchStudent programBatchStudent2 = copy(programBatchStudent);
					programBatchStudent2.setIsCurrentSection(true);
					programBatchStudent2.setSection(section);
					programBatchStudent2.setEntryDate(transferDate);
					// copy() does not carry the payment term, so it is set here whenever the
					// closed row has one.
					if(programBatchStudent.getPaymentTerm() != null) {
						programBatchStudent2.setPaymentTerm(programBatchStudent.getPaymentTerm());
					}	
					// Rejection, remark, request and approval fields are copied by hand because
					// copy() leaves them empty.
					programBatchStudent2.setRejectedBy(programBatchStudent.getRejectedBy());
					programBatchStudent2.setRejectedDate(programBatchStudent.getRejectedDate());
					programBatchStudent2.setRemark(programBatchStudent.getRemark());
					programBatchStudent2.setPromotionEnrollmentStatus(enrollStatus);
                    programBatchStudent2.setRequestReceivedDate(programBatchStudent.getRequestReceivedDate());
					programBatchStudent2.setRequestApprovedDate(programBatchStudent.getRequestApprovedDate());
					programBatchStudent2.setApprovedBy(programBatchStudent.getApprovedBy());
					// The closed row is saved before the new current row is inserted, both inside
					// the same transaction.
					programBatchStudentDAO.create(programBatchStudent2);
				}else {
					// Refusals are concatenated with no separator, so two refusals give
					// ATTENDANCE_OR_HW_EXISTATTENDANCE_OR_HW_EXIST. A single refusal also
					// suppresses SUCCESS for the whole call, even when other students moved.
					message.append("ATTENDANCE_OR_HW_EXIST");					
				}
			}	
		}else {
			// Branch taken when no enrolled record exists for the period or the admissions. It
			// runs the same close-and-copy steps without the already-placed checks.
			for(ProgramBatchStudent batchStudent:programBatchStudents) {
				ProgramBatchStudent programBatchStudent=null;
				if(sec != null && sectionTransferStudentStudentMap!=null && sectionTransferStudentStudentMap.containsKey(batchStudent.getId())) {
					programBatchStudent=sectionTransferStudentStudentMap.get(batchStudent.getId());
				} else {
					programBatchStudent = programBatchStudentDAO.findById(batchStudent.getId());
				}
				if(programBatchStudent.getSection()!=null) {
					fromSectionId=programBatchStudent.getSection().getId();
				}
				Boolean isTransferPossible=false;	
				if(sec != null && nonElegibleTransferAdmissionIds != null) {
					isTransferPossible = !nonElegibleTransferAdmissionIds.contains(programBatchStudent.getAdmission().getId());
				} else {
					isTransferPossible=programAndCoursesUtil.isStudentTransferPossible(programBatchStudent.getAdmission().getId(), transferDate, fromSectionId, null);
				}
				if(isTransferPossible) {
					if(fromSectionId != null) {
						enrollStudentInCurrentSectionCourses(programBatchStudent, section, null, false);
					} else {
						enrollStudentInCurrentSectionCourses(programBatchStudent, section, fromSectionId, true);
					}		
					admissionIds.add(programBatchStudent.getAdmission().getId());
					programBatchStudent.setIsCurrentSection(false);
					programBatchStudent.setExitDate(transferDate);
					programBatchStudentDAO.update(programBatchStudent);
					ProgramBatchStudent programBatchStudent2 = copy(programBatchStudent);
					programBatchStudent2.setIsCurrentSection(true);
					programBatchStudent2.setSection(section);
					programBatchStudent2.setEntryDate(transferDate);
					if(programBatchStudent.getPaymentTerm() != null) {
						programBatchStudent2.setPaymentTerm(programBatchStudent.getPaymentTerm());
					}	
					programBatchStudent2.setRejectedBy(programBatchStudent.getRejectedBy());
					programBatchStudent2.setRejectedDate(programBatchStudent.getRejectedDate());
					programBatchStudent2.setRemark(programBatchStudent.getRemark());
					// The status is read straight from the closed row, which still holds it
					// because only the current-section flag and exit date were changed before the
					// update.
					programBatchStudent2.setPromotionEnrollmentStatus(programBatchStudent.getPromotionEnrollmentStatus());
					programBatchStudent2.setRequestReceivedDate(programBatchStudent.getRequestReceivedDate());
					programBatchStudent2.setRequestApprovedDate(programBatchStudent.getRequestApprovedDate());
					programBatchStudent2.setApprovedBy(programBatchStudent.getApprovedBy());
					programBatchStudentDAO.create(programBatchStudent2);
				}	else {
					message.append("ATTENDANCE_OR_HW_EXIST");					
				}
			}
		}
		// Old-section course de-enrollment and the exam-result move run only when at least one
		// student moved and a source section is known.
		if(fromSectionId!=null && admissionIds!=null && admissionIds.size()>0) {
			// whetherRetainData is passed unchanged to both follow-up calls, so the same choice
			// applies to course enrollments and exam results.
			deEnrollFromCurrentSectionVariant(admissionIds, fromSectionId,whetherRetainData);
			if(section != null && section.getId() != null) {
				// Exam results are re-pointed only when the target section has an id.
				examinationResultService.updateSectionAndCVForSectionTransfer(admissionIds, fromSectionId, section,whetherRetainData);
			}
		}
		
		if(message.length()==0) {
			message.append("SUCCESS");
		
		}
		return message.toString();
	}

	
	/**
	 * Enrolls one student in the target section's course variants for the courses they currently
	 * take. It then fires the post-authorization event, publishes the course-enrollment
	 * integration event and raises bills. Any failure inside is logged and swallowed, so a section
	 * move continues even when enrollment or billing fails.
	 */
	private void enrollStudentInCurrentSectionCourses(ProgramBatchStudent programBatchStudent,Section toSection,Long fromSectionId,Boolean mandatoryOnly) {
		List<Long> admissionIds=new ArrayList<>();
		admissionIds.add(programBatchStudent.getAdmission().getId());
		// Finds the course ids of the admission's current enrollments, narrowed to fromSectionId
		// when one is given.
		Set<Long> courseIds=studentCourseEnrollmentDAO.getCurrentStudentEnrollmentsCourseIds(admissionIds,fromSectionId);
		// Returns variant and offering rows for those courses in the target section. With
		// mandatoryOnly true, only mandatory offerings come back.
		List<WSNameValue> courseVariantParam=programBatchCourseParamameterDAO.getCourseVariantIdAndOfferdType(toSection.getId(),courseIds,mandatoryOnly);
		if(courseVariantParam !=null && !courseVariantParam.isEmpty()) {
			try {
				// Returns the ids of the created enrollment rows. Nothing below runs when the set
				// is empty or null.
				Set<Long> sceIds=studentCourseEnrollmentService.addEnrollmentRecords(courseVariantParam, programBatchStudent.getAdmission(), toSection, programBatchStudent.getProgramBatchPeriodConfiguration());
				Long periodId=programBatchStudent.getProgramBatchPeriodConfiguration().getId();
				if(sceIds!=null && !sceIds.isEmpty()) {
					if(admissionIds!=null && !admissionIds.isEmpty()) {
						for(Long admId : admissionIds) {
							// Ids of 0 are skipped along with nulls. In practice the list holds
							// only this student's admission.
							if(admId!=null && admId!=0L) {
						         Object [] contextData = new Object [] { admId};
						         userTriggeredEventProcessorService.processEvent("REGISTRATION_POST_AUTHORIZATION", contextData);
							}														
						}
					}
					// billId stays 0 unless the course-fee-definition path returns an id, so the
					// success log below is written only for that path.
					Long billId = 0L;
					// Publishes the new enrollments with trigger SECTION_TRANSFER and event type
					// ENROLL_COURSE.
					studentCourseEnrollmentService.getEnrolledForCoursesSQSEvent(sceIds, "SECTION_TRANSFER", "ENROLL_COURSE");
					// With course-fee-definition mapping on, bills are generated for the admission
					// and period. Otherwise bills are generated per new enrollment id on the
					// enrollment date, and that result is not kept. The organization is fetched up
					// to three times in this test.
					if(organizationService.findOrganization() != null && organizationService.findOrganization().getIsCourseFeeDefinitionMapping() != null && organizationService.findOrganization().getIsCourseFeeDefinitionMapping()) {
						billId = billHeaderService.generateEnrollmentBillsAfterDatePassed(programBatchStudent.getAdmission().getId(), periodId);
					} else {
						billHeaderService.generateEnrollmentBillsOnEnrollmentDate(sceIds);
					}
						
					if(billId > 0L) {
						LOGGER.info("ADMISSIONID " +programBatchStudent.getAdmission().getId() +", " + "BILL ID "+ billId +", " + "Generated " + "after job done " + "SUCCESS"+" - PBC section alot and mandetory courses enroll and bills ");
					}
				}
				
			} catch(Exception e) {
				// The exception is logged only and never rethrown, so updateStudentDetails carries
				// on with the close-and-copy steps.
				LOGGER.error(e);
			}
		}	
	}
	
	/**
	 * Drops the listed admissions from the old section's course enrollments. Exceptions are logged
	 * and swallowed, so a failure here does not undo the record changes already made.
	 */
	private void deEnrollFromCurrentSectionVariant(List<Long> admissionIds,Long fromSectionId,Boolean whetherRetainData) {		
		try {
			studentCourseEnrollmentService.deEnrollFromCurrentSection(admissionIds, fromSectionId,whetherRetainData);
		} catch(Exception e) {
			LOGGER.error(e);
		}	
	}

	/**
	 * Copies only placement fields into a new unsaved record: admission, section, period, seat
	 * configuration, batch, period flags and status. The entry date is now and the exit date null.
	 * The id, current-section flag, payment term and audit fields are left for the caller to set.
	 */
	private ProgramBatchStudent copy(ProgramBatchStudent original) {
		ProgramBatchStudent programBatchStudent = new ProgramBatchStudent();
		programBatchStudent.setAdmission(original.getAdmission());
		programBatchStudent.setSection(original.getSection());
		programBatchStudent.setProgramBatchPeriodConfiguration(original.getProgramBatchPeriodConfiguration());
		programBatchStudent.setProgramBatchSeatConfiguration(original.getProgramBatchSeatConfiguration());
		programBatchStudent.setBatch(original.getBatch());
		programBatchStudent.setEntryDate(new Date());
		programBatchStudent.setExitDate(null);
		programBatchStudent.setIsCurrentPeriod(original.getIsCurrentPeriod());
		programBatchStudent.setIsPeriodCompleted(original.getIsPeriodCompleted());
		programBatchStudent.setPromotionEnrollmentStatus(original.getPromotionEnrollmentStatus());
		return programBatchStudent;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findStudentAdmissionDetails(Long periodId, Long batchId, Long admissionId) {
		// The fourth DAO filter is passed as null from this entry point.
		return programBatchStudentDAO.findStudentAdmissionDetails(periodId, batchId, admissionId,null);
	}

	/**
	 * Number of students enrolled in the section for the period.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Integer studentEnrollementCount(Long sectionId, Long periodId) {
		return programBatchStudentDAO.studentEnrollementCount(sectionId, periodId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findTotalStudentRecordsCount(Long programId, Long batchId) {
		return programBatchStudentDAO.findTotalStudentRecordsCount(programId, batchId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchStudent> findByCriteria(DataListCriteria dataListCriteria, Long periodId, Long sectionId, String examType,
			Long examinationNameId, String minMarks, String maxMarks) {
		return programBatchStudentDAO.findByCriteria(dataListCriteria, periodId, sectionId, examType, examinationNameId, minMarks, maxMarks);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchStudent> findByStudentId(Long studentId, List<Long> academyLocationIds,
			Boolean onlyCurrentRecords) {
		return programBatchStudentDAO.findByStudentId(studentId,academyLocationIds, onlyCurrentRecords);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchStudent> findByInactiveStudentId(Long studentId, List<Long> academyLocationIds,
			Boolean onlyCurrentRecords,Long admissionId) {
		return programBatchStudentDAO.findByInactiveStudent(studentId,academyLocationIds, onlyCurrentRecords,admissionId);
	}

	/**
	 * Lists the programs a student can still join at one location by excluding every program of
	 * their current records there.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Program> findApplicableProgramsForStudent(Long studentId, Long academyLocationId) {
		List<Long> academyLocationIds = new ArrayList<>();
		academyLocationIds.add(academyLocationId);
		List<ProgramBatchStudent> programBatchStudents = programBatchStudentDAO.findByStudentId(studentId, academyLocationIds, true);
		List<Long> programIds = new ArrayList<>();
		// Program ids are taken through each record's batch, so every record needs a batch and
		// program; repeated programs are simply listed twice.
		for(ProgramBatchStudent programBatchStudent : programBatchStudents) {
			programIds.add(programBatchStudent.getBatch().getProgram().getId());
		}
		// A 0 id is added when the student has no current record, so the exclusion list handed to
		// the DAO is never empty.
		if(programIds.size() == 0) {
			programIds.add(0L);
		}
		return programDAO.findAllByExcludingOptedPrograms(programIds,academyLocationId); 
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchStudentModel> findByKYSStartDate() {
		return programBatchStudentDAO.findByKYSStartDate();
	}


    @Autowired
    private SectionDAO sectionDAO;

    @Autowired
    private BatchDAO batchDAO;

    @Autowired
    private StudentProgramAttendanceDAO studentProgramAttendanceDAO;

    @Autowired
    private AttendanceAcademyLocationSettingDAO attendanceSettingDAO;

    @Autowired
    private CalendarUtil calendarUtil;

    @Autowired
    private AcademyLocationService academyLocationService;

	@Autowired
	private LeaveRequestDetailDAO leaveRequestDetailDAO;

	@Autowired
	private StandardMastersDAO standardMastersDAO;

	@Autowired
	private LeaveServiceRequestService leaveServiceRequestService;

    /**
     * Builds the mark-attendance grid for a section, date and session. The rows list enrolled
     * students with a blank present/absent state plus flags for an already-marked session, the
     * back-date window, a non-working day and approved leave. Screen callers get only an error
     * entry when the session is already marked.
     */
    @Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> findBySectionId(Long sectionId, Date date, Long academyLocationId, Integer sessionNo, Boolean fromScreen, AttendanceType attendanceType, Long portalId) {
		
		// Loads the existing attendance details for this section, date, session and attendance
		// type.
		List<StudentProgramAttendanceDetail> attendances = studentProgramAttendanceDAO.findBySectionId(sectionId, date, sessionNo,attendanceType);
		
		List<Map> errorMap= new ArrayList<>();
		String attendanceMarkStatus = null;
		String academyLocationName = null;
        // Only the first detail's session number is compared; a match means the session has
        // already been taken.
        if(attendances != null && attendances.size() > 0 && attendances.get(0).getAttendance().getSessionNo() == sessionNo){
        	if(academyLocationId != null) {
				// The location's display name is loaded only on the already-marked path, and the
				// rows carry it as academyLocationName.
				AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
				academyLocationName = academyLocation.getDisplayName();
        	}
        	attendanceMarkStatus = "ALREADY_MARKED";

        	Map map = new HashMap<>();
        	map.put("attendanceMarkStatus",attendanceMarkStatus);
			errorMap.add(map);
			// Screen callers stop here with the single-entry list. Other callers continue, and
			// every row later carries ALREADY_MARKED.
			if(fromScreen) {
				return errorMap;
			}

        }
        // to get setting details 
        MarkAttendanceSortBy sortBy = MarkAttendanceSortBy.STUDENT_NAME;
        String isDateAllow = null;
        String isWorkingDay = null;
        if(academyLocationId != null) {
			AttendanceAcademyLocationSetting setting = null;
			// Loads the settings for the location and attendance type. Only the first one is used,
			// and finding none is a validation error.
			List<AttendanceAcademyLocationSetting> settings = attendanceSettingDAO.findByAcademyLocationId(academyLocationId, attendanceType);
			if(settings != null && !settings.isEmpty()) {
				setting = settings.get(0);
			}
			if(setting == null) {
				throw new AcademiaApplicationException("ATTENDANCE_SETTING_NOT_DONE", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
			
		
			
			// The setting's sort order replaces the default name ordering of the student rows.
			sortBy = setting.getSortBy();
			// to get backDate from setting to validate selected date
			Date serverDate = DateUtil.getDateWithOutTime(new Date());
			// The window starts backDayAllowed days before today's midnight. For example, with 3
			// the allowed dates run from three days ago through today, both ends included.
			Calendar c = Calendar.getInstance(); 
			c.setTime(serverDate); 
			Integer backDayAllowed = setting.getBackDateAllowed();
			// Portal id 2 reads the faculty back-date limit instead of the general one.
			if(portalId != null && portalId.equals(2L)) {
				backDayAllowed = setting.getBackDateAllowedForFaculty();
			}
			c.add(Calendar.DATE, -backDayAllowed);
			Date pastDateAllowed = c.getTime();
			
			// The selected date must be a midnight value. A time of day on today equals neither
			// bound and is not before today, so it is flagged DATE_NOT_ALLOWED.
			if((date.after(pastDateAllowed) && date.before(serverDate)) || (date.equals(pastDateAllowed) || date.equals(serverDate))) {
				// selected date lies within the allowed back-dated range
			}else {
				isDateAllow = "DATE_NOT_ALLOWED";
			}
        }
		
		// to validate selected date is working date or not if NO then not allowed to mark attendance for non working day
		Section param = sectionDAO.findById(sectionId);
		// The calendar, batch, period and sequence ids stay 0 when the section is not found.
		Long calendarId = 0L;
		Long batchId = 0L;
		Long periodId = 0L;
		Integer periodSequenceId = 0;
		if (param != null) {
			calendarId = param.getPeriod().getBatch().getCalendar().getId();
			batchId = param.getPeriod().getBatch().getId();
			periodId = param.getPeriod().getId();
			periodSequenceId = param.getPeriod().getProgramPeriodSeq();
		}

		// Asks for working days in a one-day range. An empty result marks the date
		// NOT_A_WORKING_DAY, while a null result leaves the flag unset.
		List<Date> workingDays = calendarUtil.getAttendanceAllowedWorkingDays(batchId, periodId, periodSequenceId,
				calendarId, date, date);
		if (workingDays != null && workingDays.size() < 1) {
			isWorkingDay = "NOT_A_WORKING_DAY";
		}
        
		// Student rows for the section on the date, ordered by the setting's sort choice or by
		// student name when no location was given.
		List<Map> students = programBatchStudentDAO.findBySectionId(sectionId, date, sortBy, null);
		
		
      
            // find all approved leave requests
            List<Long> studentIds = new ArrayList<>();
			// Collects the student ids for the leave lookups below; each row must carry a Long
			// studentId.
			students.stream()
					.forEach(student -> {
						studentIds.add((Long) student.get("studentId"));
			});
            // Approved leave for the date, keyed by student id. One map holds the marking value
            // and the other the leave type, and a later entry for the same student wins.
            List<AttendanceMarkingTypeModel> leaveRequestMarking = leaveServiceRequestService.findAllByApprovedLeaveRequest(date, null, null, studentIds);		
		
            Map<Long, String> mapOfLeaveRequestMarking = new HashMap<>();
    		Map<Long, String> mapOfLeaveTypeByLeaveRequest = new HashMap<>();
    		if(leaveRequestMarking != null && !leaveRequestMarking.isEmpty()) 		
    		{
    			for(AttendanceMarkingTypeModel model : leaveRequestMarking) {		
    				mapOfLeaveRequestMarking.put(model.getId(), model.getValue());
    				mapOfLeaveTypeByLeaveRequest.put(model.getId(), model.getSelectedLeaveType());
    			}
    		}		
		
		
		// attendance marking types from standard masters
		Map<String, String> attendanceMarkingTypeMap = new HashMap<>();
   		List<AttendanceMarkingTypeModel> attendanceMarkingTypeList =  standardMastersDAO.getAttendanceMarkingType();
   		if(attendanceMarkingTypeList != null && !attendanceMarkingTypeList.isEmpty()) {
   			for(AttendanceMarkingTypeModel model : attendanceMarkingTypeList) {
   				attendanceMarkingTypeMap.put(model.getValue(), model.getAttendanceStatus().getCodeName());
   			}
   		}
	
		List<NameValueModel> requestList = null;
		if(studentIds != null && !studentIds.isEmpty()) {
			 requestList = leaveRequestDetailDAO.findleaveRequestDetailByUserIdAndAbsentDate(studentIds, date, null, null);
		}
		Map<Long, NameValueModel> leaveRequestMap = new HashMap<>();
		if(requestList != null && !requestList.isEmpty()) {
			requestList.stream()
					.forEach(request -> {
						Long studentId = request.getId();
						leaveRequestMap.put(studentId, request);
			});
		}
		
        // Every row is reset to unmarked and stamped with the shared flags. A student with
        // approved leave gets markingType OTHER, the leave type as comment and the leave marking
        // value as attendanceStatus; other students get nulls for all three.
        for(Map map : students){
        	 boolean  absent = false;
             boolean present = false;
            AttendanceStatus attendanceStatus = null;
            Long attendanceId = null;
            Long attendanceDetailId = null;
            map.put("present", present);
            map.put("absent", absent);
            map.put("id", attendanceDetailId);
            map.put("attendanceId", attendanceId);
            map.put("attendanceMarkStatus",attendanceMarkStatus);
            map.put("isDateAllow",isDateAllow);
            map.put("isWorkingDay",isWorkingDay);
            map.put("academyLocationName",academyLocationName);
            map.put("comment", mapOfLeaveTypeByLeaveRequest.get((Long) map.get("studentId")));
    		map.put("markingType", mapOfLeaveRequestMarking.get((Long) map.get("studentId")) != null ? "OTHER" : null);
    		map.put("attendanceStatus", mapOfLeaveRequestMarking.get((Long) map.get("studentId")));
        }
        return students;
    }

    /**
     * Narrows the students who finished their last period to those whose completed courses and
     * credits reach the batch minimums. The minimums cover program courses, compulsory courses,
     * optional courses and credits, and each returned row carries the computed counts.
     */
    @Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> findStudentEligibleForCompletion(){
        List<Map> studentsWhoCompletedLastPeriod = programBatchStudentDAO.findStudentEligibleForCompletion();
        List<Long> admissionIds = new ArrayList<>();
        List<Long> batchIds = new ArrayList<>();
        // Gathers admission ids for the course query and distinct batch ids for the threshold
        // lookup; contains() keeps the batch list free of repeats.
        for (Map map : studentsWhoCompletedLastPeriod) {
            admissionIds.add((Long)map.get("admissionId"));
            if(!batchIds.contains((Long)map.get("batchId")))
                batchIds.add((Long)map.get("batchId"));
        }
        // Loads the completed-course rows for all candidates in one query.
        List<Map> coursesCompletedByStudent = studentCourseEnrollmentDAO.findAllCoursesCompletedByStudents(admissionIds);
        Map<Long, HashMap<String, Object>> courseListOfEachStudent = new HashMap<>();
        HashMap courseMap = null;
        List<Long> courseList = null;
        List<Long> optionalCourseList = null;
        // For each admission, a map holds creditSum, the distinct course ids counted and the
        // optional subset. It is created on the admission's first row.
        for (Map map : coursesCompletedByStudent) {
            if(courseListOfEachStudent.get(map.get("admissionId"))==null){
                courseMap = new HashMap<>();
                courseMap.put("creditSum", new Float(0));
                courseMap.put("courseList", new ArrayList<>());
                courseMap.put("optionalCourseList", new ArrayList<>());
                courseListOfEachStudent.put((Long)map.get("admissionId"), courseMap);
            }
            courseMap = courseListOfEachStudent.get(map.get("admissionId"));
            courseList = (ArrayList)courseMap.get("courseList");
            optionalCourseList = (ArrayList)courseMap.get("optionalCourseList");
            // A child course is counted under its parent id with the parent's credits, once per
            // parent. For example, two children of a parent worth 4 credits add 1 course and 4
            // credits.
            if(map.get("parentCourseId")!=null){
                if(!courseList.contains((Long)map.get("parentCourseId"))){
                    courseList.add((Long)map.get("parentCourseId"));
                    // Optional status comes from the first row seen for that course id; later rows
                    // of the same course are skipped entirely.
                    if((Boolean)map.get("whetherOptional"))
                        optionalCourseList.add((Long)map.get("parentCourseId"));
                    courseMap.put("creditSum", (((Float)courseMap.get("creditSum")).floatValue() + 
                        ((Float)map.get("parentCourseCredits")).floatValue()));
                }
            }else{
                // A course without a parent counts by its own id and its own credits, again once
                // per id.
                if(!courseList.contains((Long)map.get("courseId"))){
                    courseList.add((Long)map.get("courseId"));
                    if((Boolean)map.get("whetherOptional"))
                        optionalCourseList.add((Long)map.get("courseId"));
                    courseMap.put("creditSum", (((Float)courseMap.get("creditSum")).floatValue() + 
                        ((Float)map.get("courseCredits")).floatValue()));
                }
            }
        }
        // Counts are written onto each candidate row, with compulsory equal to total minus
        // optional. For example, 11 courses with 3 optional gives 8 compulsory.
        for (Map map : studentsWhoCompletedLastPeriod) {
            Map studentCourseStatus = courseListOfEachStudent.get((Long)map.get("admissionId"));
            if(studentCourseStatus!=null){
                int courseCount = ((List)studentCourseStatus.get("courseList")).size();
                int optionalCourseCount = ((List)studentCourseStatus.get("optionalCourseList")).size();
                map.put("courseCount", courseCount);
                map.put("optionalCourseCount", optionalCourseCount);
                map.put("compulsoryCourseCount", courseCount - optionalCourseCount);
                map.put("creditSum",studentCourseStatus.get("creditSum"));
            }else{
                // A candidate with no completed rows gets zero counts and an Integer 0 credit sum.
                map.put("courseCount", 0);
                map.put("optionalCourseCount", 0);
                map.put("compulsoryCourseCount", 0);
                map.put("creditSum", 0);
            }
        }
        // Loads the batches in one query by the distinct ids and indexes them by id. Each
        // candidate's batch must be found, since its minimums are read without a null check.
        List<Batch> batchList = batchDAO.findAll(batchIds);
        Map<Long, Batch> batches = new HashMap<>();
        for(Batch batch : batchList){
            batches.put(batch.getId(), batch);
        }
        List<Map> returnList = new ArrayList<>();
        for (Map map : studentsWhoCompletedLastPeriod) {
            Long studentBatchId = (Long)map.get("batchId");
            Batch batch = batches.get(studentBatchId);
            // Counts are parsed from toString so Integer and Float values compare alike. With
            // minimums of 10 courses, 8 compulsory, 2 optional and 40 credits, a student with 11,
            // 8, 3 and 42.0 passes, while 39.5 credits fails.
            if(batch.getMinProgramCourses() <= ((map.get("courseCount")!=null)?Integer.parseInt(map.get("courseCount").toString()):0)
                 && batch.getMinCompulsoryCourses() <= ((map.get("compulsoryCourseCount")!=null)?Integer.parseInt(map.get("compulsoryCourseCount").toString()):0)
                 && batch.getMinOptionalCourses() <= ((map.get("optionalCourseCount")!=null)?Integer.parseInt(map.get("optionalCourseCount").toString()):0)
                 && !(batch.getMinProgramCredits() > ((map.get("creditSum")!=null)?Float.parseFloat(map.get("creditSum").toString()):0))){
                returnList.add(map);
            }
        }
        return returnList;
    }

    @Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ProgramBatchStudent> findAllPrograms(Long studentId, Long admissionId, Boolean onlyCurrentRecords, Long periodId){
        return programBatchStudentDAO.findAllPrograms(studentId,admissionId,onlyCurrentRecords,periodId);
    }

    @Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ProgramBatchStudent> getStudentListByCriteria(DataListCriteria dataListCriteria, Long programId,
            Long batchId, Long periodId, Long sectionId, List<Long> sectionIds, Boolean studentStatus) {
        // The DAO's extra arguments are fixed to null, false and null from this entry point.
        return programBatchStudentDAO.getStudentListByCriteria(dataListCriteria, programId,
                batchId, periodId, sectionId, sectionIds, null, studentStatus, false, null);
    }

    @Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<ProgramBatchStudent> findRecordsForEnrollment(Long sectionId) {
		// Declared read-write although it only delegates the lookup to the DAO.
		return programBatchStudentDAO.findRecordsForEnrollment(sectionId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findDisctinctPBPC() {
		return programBatchStudentDAO.findDisctinctPBPC();
	}

	/**
	 * Uses a new transaction so the import utility reads each record independently of any outer
	 * transaction.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRES_NEW)
	public ProgramBatchStudent findByIdForImportUtil(Long admissionId) {
		return programBatchStudentDAO.findByIdForImportUtil(admissionId);
	}

	/**
	 * Prepares a section move for the import utility in its own transaction. It checks capacity,
	 * checks that the admission can leave, then closes the record and clears its section. It
	 * returns the unsaved new record under pbs and the loaded section under sec. The new record
	 * has no section set, so the section travels separately in the map.
	 */
	@Override
	@Transactional(readOnly=false, propagation=Propagation.REQUIRES_NEW)
	public Map<String, Object> updateStudentDetailsForImportUtility(ProgramBatchStudent programBatchStudent, Date transferDate) {
		Map<String, Object> toReturnMap = new HashMap<>();
		if(transferDate==null)
			transferDate = new Date();
		StringBuilder message = new StringBuilder();
		Section section= null;
		Boolean promotionEnrollmentStatusSet = Boolean.FALSE;
		
		if(programBatchStudent != null) {
			
			ProgramBatchStudent batchStudent = programBatchStudent;
			// The target section is loaded so its own maximum capacity is used; it must exist and
			// have a capacity.
			section = sectionDAO.findById(batchStudent.getSection().getId());
			Integer maxCapacity = section.getMaxCapacity();

			Long sectionId = batchStudent.getSection().getId();
			Long periodId = batchStudent.getProgramBatchPeriodConfiguration().getId();
			
			WSPeriodRegistrationDetail wsPeriodRegistrationDetail = programBatchPeriodConfigurationService.findRegistrationDetail(periodId);
			if(wsPeriodRegistrationDetail != null) {
				promotionEnrollmentStatusSet = Boolean.TRUE;
			}
			
			// Capacity counts the one incoming student. Capacity 40 with 40 already enrolled gives
			// 41, which exceeds 40, so the method returns null.
			Integer studentEnrolled = studentEnrollementCount(sectionId, periodId);
			studentEnrolled++; // enrolling one student, so incrementing count by 1
				
			if(maxCapacity<studentEnrolled) {
				message.append("seat capacity full");
				return null;
			}
					
		}
			// Eligibility is checked on the transfer date with no from-section and no extra
			// filter.
			if(programAndCoursesUtil.isStudentTransferPossible(programBatchStudent.getAdmission().getId(),transferDate,null,null)) {
    			programBatchStudent.setIsCurrentSection(false);
    			programBatchStudent.setExitDate(transferDate);
    			// A period with a registration detail gives PENDING. Otherwise the status is
    			// ENROLLED when the period enrolls directly, and PENDING when it does not.
    			if(promotionEnrollmentStatusSet) {
    				programBatchStudent.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.PENDING);
    	
    			}
    			if(programBatchStudent != null && !promotionEnrollmentStatusSet) {
    				Boolean isEnrolledDirectly =programBatchPeriodConfigurationService.findIsEnrolledDirectly(programBatchStudent.getProgramBatchPeriodConfiguration().getId());
    				if(isEnrolledDirectly != null && isEnrolledDirectly) {
    					programBatchStudent.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.ENROLLED);
    				   
    				} 
    				else {
    					programBatchStudent.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.PENDING);
    					
    				}   
    				}
    			
    			// The new record copies the placement fields, the new status and the request and
    			// approval data, and is marked as the current section. Its section is left unset.
    			ProgramBatchStudent newProgramBatchStudent = new ProgramBatchStudent();
    			newProgramBatchStudent.setAdmission(programBatchStudent.getAdmission());
    			newProgramBatchStudent.setProgramBatchPeriodConfiguration(programBatchStudent.getProgramBatchPeriodConfiguration());
    			newProgramBatchStudent.setProgramBatchSeatConfiguration(programBatchStudent.getProgramBatchSeatConfiguration());
    			newProgramBatchStudent.setBatch(programBatchStudent.getBatch());
    			newProgramBatchStudent.setEntryDate(new Date());
    			newProgramBatchStudent.setExitDate(null);
    			newProgramBatchStudent.setIsCurrentPeriod(programBatchStudent.getIsCurrentPeriod());
    			newProgramBatchStudent.setIsPeriodCompleted(programBatchStudent.getIsPeriodCompleted());
    			newProgramBatchStudent.setIsCurrentSection(true);
    			newProgramBatchStudent.setPromotionEnrollmentStatus(programBatchStudent.getPromotionEnrollmentStatus());
    			newProgramBatchStudent.setRequestReceivedDate(programBatchStudent.getRequestReceivedDate());
    			newProgramBatchStudent.setRequestApprovedDate(programBatchStudent.getRequestApprovedDate());
    			newProgramBatchStudent.setApprovedBy(programBatchStudent.getApprovedBy());
    			// Clearing the section on the closed row unlinks it from its old section before
    			// the row is saved.
    			programBatchStudent.setSection(null);  // for removing relationship with old section, if any
	    		programBatchStudentDAO.update(programBatchStudent);
	    		toReturnMap.put("pbs", newProgramBatchStudent);
	    		toReturnMap.put("sec", section);
	    		return toReturnMap;
    		}else {
    			// Both refusal paths return null, and the message text stays inside the method.
    			message.append("Admission "+programBatchStudent.getAdmission().getId()+" can't be transfered as it has some records in old section after date specified.</br>");
    			return null;
    		}
    		
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRES_NEW)
	public Long createForImportUtilty(ProgramBatchStudent pbs) {
		// Saves in a new transaction, so each imported record commits independently of the caller.
		return create(pbs);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public List<ProgramBatchStudent> findAllUpdatedOrInsertedAfter(Long timeLongValues)
	{
		Date dt=null;
		// Epoch milliseconds become a Date, and a null value is passed on as null.
		if(timeLongValues!=null)
		dt= new Date(timeLongValues);
		
		return programBatchStudentDAO.findAllUpdatedOrInsertedAfter(dt);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramBatchStudent> findProgramBatchStudentByProgrmAndBatch(List<Long> programIds, List<Long> batchIds) {
		return programBatchStudentDAO.findProgramBatchStudentByProgrmAndBatch(programIds, batchIds);
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)

	@Override
	public ProgramBatchStudent findByProgramPeriodSeatTypeAndAdmission(Long batchId, Long admissionId, Long progBatchPeriodConfigId, Long progBatchSeatConfigId) {
		return programBatchStudentDAO.findByProgramPeriodSeatTypeAndAdmission(batchId, admissionId, progBatchPeriodConfigId, progBatchSeatConfigId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramBatchStudent findAdmissionByAdmissionCode(String admissionCodeFromFS) {
		return programBatchStudentDAO.findAdmissionByAdmissionCode(admissionCodeFromFS);
	}


    @Autowired
    private MarksheetJobDetailsDAO marksheetJobDetailsDAO;

    @Autowired
    private EvaluationGroupMarksheetDetailsDAO evaluationGroupMarksheetDetailsDAO;

    @Autowired
    private ExaminationResultDAO examinationResultDAO;

    @Autowired
    private PlacementCampusService placementCampusService;

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<PlacementCampusStudentsModel> findStudentsRecordByPlacementCampusId(Long placementCampusId, DataListCriteria dataListCriteria) {
        List<PlacementCampusStudentsModel> list = programBatchStudentDAO.findStudentsRecordByPlacementCampusId(placementCampusId, dataListCriteria);
        PlacementCampus campus = placementCampusService.findById(placementCampusId);
        // Campus rules are applied to the list only when the campus has a drool and the list is
        // not empty; otherwise the DAO list is returned as is.
        if (campus.getDrool() != null && !list.isEmpty())
            return placementCampusService.droolPlacementModel(list, campus.getDrool());
        else
            return list;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllStudentByPlacementCampusId(Long placementCampusId, String studentName) {
        return programBatchStudentDAO.findAllStudentByPlacementCampusId(placementCampusId, studentName);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ProgramBatchStudent> findProgramBatchStudentsByPeriod(Long periodId, Long sectionId) {
        return programBatchStudentDAO.findProgramBatchStudentsByPeriod(periodId, sectionId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ProgramBatchStudent> findAllForManualPromotion(Long academyLocationId, Long programId, Long batchId, Long periodId, Long sectionId, DataListCriteria dataListCriteria, Long intakeYearId, Long academicTermId, String promotionStatus, Long programGroupId, Long studentId, Boolean isFromPromotion, Long programCoordinatorId,Set<Long> inProgressAdmissionIds) {
        return programBatchStudentDAO.findAllForManualPromotion(academyLocationId, programId, batchId, periodId, sectionId, dataListCriteria, intakeYearId, academicTermId, promotionStatus, programGroupId, studentId, isFromPromotion, programCoordinatorId,inProgressAdmissionIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ProgramBatchStudent> findProgBatchStd(Long sectionId, List<Long> admissionIds) {
        return programBatchStudentDAO.findProgBatchStd(sectionId, admissionIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ProgramBatchStudent> findProgramBatchStudentsByCourseIdAndSectionId(Long courseId, Long sectionId) {
        return programBatchStudentDAO.findProgramBatchStudentsByCourseIdAndSectionId(courseId, sectionId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ProgramBatchStudent findCurrentRecordByAdmissionId(Long admissionId) {
        // The second DAO argument is passed as null here.
        return programBatchStudentDAO.findCurrentRecordByAdmissionId(admissionId, null);
    }

    /**
     * Builds per-student attendance totals for a section from all its attendance details of one
     * type, together with contact data and parent names. Students with no sessions keep totals of
     * 0 and no percentage.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<CourseWiseAttendanceModel> getStudentCompleteDayDashlet(Long academyLocationId, Long facultyId, Long periodId, Long sectionId, AttendanceType attendanceType) {
        // No date or session filter is applied, so every recorded detail for the section and type
        // is counted.
        List<StudentProgramAttendanceDetail> attendances = studentProgramAttendanceDAO.findBySectionId(sectionId, null, null, attendanceType);
        List<CourseWiseAttendanceModel> courseWiseAttendanceModel = new ArrayList<>();
        Map<Long, CourseWiseAttendanceModel> dataMap = new HashMap<>();
        Map<Long,String> fatherMap=new HashMap<>();
        Map<Long,String> motherMap=new HashMap<>();
        // Parent names are stored as salutation plus name. A second father or mother for the same
        // student replaces the first, and each listed parent needs a salutation.
        List<StudentSDModel>parentList=programBatchStudentDAO.getStudentParentDetail(sectionId);
        for (StudentSDModel studentSDModel : parentList) {
            if(studentSDModel.getRelationship()!=null&&studentSDModel.getRelationship().equals(Relationship.FATHER)) {
                fatherMap.put(studentSDModel.getStudentId(), studentSDModel.getSalutation().getSalutationName()+" "+studentSDModel.getName());

            }else if(studentSDModel.getRelationship()!=null&&studentSDModel.getRelationship().equals(Relationship.MOTHER)) {
                motherMap.put(studentSDModel.getStudentId(), studentSDModel.getSalutation().getSalutationName()+" "+studentSDModel.getName());
            }
        }

        // Rows for every student of the section, with no date and no sort order.
        List<Map> students = programBatchStudentDAO.findBySectionId(sectionId, null, null, null);
        for (Map map : students) {
            Long admissionId = (Long) map.get("admissionId");
            Long studentId = (Long) map.get("studentId");
            String sCode = (String) map.get("studentCode");
            String admissionCode = (String) map.get("admissionCode");
            String contactNo = (String) map.get("mobileNumber");
            String studentName = (String) map.get("studentName");
            // A missing mobile number becomes an empty string, while a missing email stays null.
            if (contactNo == null || contactNo.isEmpty()) {
                contactNo = "";
            }
            String emailId = (String) map.get("emailId");
            CourseWiseAttendanceModel cwAtteModel = new CourseWiseAttendanceModel();
            cwAtteModel.setContactNo(contactNo);
            cwAtteModel.setEmailId(emailId);
            cwAtteModel.setStudentCode(sCode);
            cwAtteModel.setStudentName(studentName);
            cwAtteModel.setAdmissionCode(admissionCode);
            cwAtteModel.setTotalPresent(0L);
            cwAtteModel.setTotalSessions(0L);
            // In this model, the studentId field holds the admission id and the id field holds the
            // student id. dataMap is keyed by admission id.
            cwAtteModel.setStudentId(admissionId);
            cwAtteModel.setId(studentId);
            cwAtteModel.setBirthDate((Date) map.get("birthDate"));
            cwAtteModel.setFatherName(fatherMap.get(studentId));
            cwAtteModel.setMotherName(motherMap.get(studentId));
            dataMap.put(admissionId, cwAtteModel);
        }

        // Details for admissions not in the section list are ignored. Each matching detail adds
        // one session, and adds a present count when its marking type's status is PRESENT.
        for (StudentProgramAttendanceDetail attendanceRecords : attendances) {
            CourseWiseAttendanceModel scObj = dataMap.get(attendanceRecords.getAdmission().getId());
            if (scObj != null) {
                if (AttendanceStatus.PRESENT.equals(attendanceRecords.getAttendanceMarkingType().getAttendanceStatus())) {
                    scObj.setTotalPresent(scObj.getTotalPresent() +1);
                }
                scObj.setTotalSessions(scObj.getTotalSessions() + 1);
            }
        }

        // The output follows the HashMap order of admission ids, not the order of the section
        // listing.
        for (Map.Entry<Long, CourseWiseAttendanceModel> entry : dataMap.entrySet()) {
            CourseWiseAttendanceModel model = entry.getValue();
            if (model.getTotalSessions() > 0) {
                // Integer division truncates before the conversion: 2 present out of 3 sessions
                // gives 200/3 = 66, stored as 66.0.
                model.setAttendancePercentage(Double.parseDouble( ((model.getTotalPresent()*100)/model.getTotalSessions()) +""));
            }
            courseWiseAttendanceModel.add(model);
        }
        return courseWiseAttendanceModel;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findEligibleStudentsForOther(Long programId, Long batchId, Long periodId, Long sectionId, Long admissionId, String studentName, Long academyLocationId, Long evaluationPlanId) {
        List<NameValueModel> returnModel = new ArrayList<>();
        List<ProgramBatchStudent> programBatchStudents = programBatchStudentDAO.findAllByEvalPlanId(evaluationPlanId, programId, batchId, periodId, sectionId, admissionId, studentName, academyLocationId);
        for (ProgramBatchStudent programBatchStudent : programBatchStudents) {
            NameValueModel model = new NameValueModel();
            model.setId(programBatchStudent.getAdmission().getId());
            // The label is the print name and student code joined by a slash. The id is the
            // admission id and the code is the admission code.
            model.setValue(programBatchStudent.getAdmission().getStudent().getPrintName()+" / "+programBatchStudent.getAdmission().getStudent().getCode());
            model.setCode(programBatchStudent.getAdmission().getCode());
            returnModel.add(model);
        }
        return returnModel;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllPeriodsByEvaluationProgramBatch(Long academyLocationId, Long batchId, StudentResultStatusEnum studentTypeEnum, String name, Long academicTermId) {
        return programBatchStudentDAO.findAllPeriodsByEvaluationProgramBatch(academyLocationId, batchId, studentTypeEnum, name, academicTermId);
    }

    /**
     * Builds one report row per program-period sequence for a student. Each row carries course
     * counts for its period. Results and marksheet data are kept only where a marksheet or
     * evaluation-group marksheet has been published; other periods have their results cleared.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<StudentCourseReport> findByPeriodStudentCourseReport(Long programId, Long batchId, Long periodId, Long admissionId, String resultStatus, DataListCriteria dataListCriteria, Long portalId, Boolean wheatherPeriodWise, Long studentId, Long academyLocationId) {
        List<StudentCourseReport> reports = programBatchStudentDAO.findByPeriodStudentCourseReport(programId, batchId, periodId, admissionId, null, resultStatus, wheatherPeriodWise, studentId, academyLocationId);
        // Published marksheets keyed as admissionId-periodId. The value is the file path and the
        // code is the marksheet type.
        List<NameValueModel> publishData = marksheetJobDetailsDAO.checkMarksheetPublishStatus(programId, batchId, periodId, studentId, admissionId, academyLocationId);
        List<NameValueModel> evaluationGroupPublishData = evaluationGroupMarksheetDetailsDAO.checkEvaluationGroupMarksheetPublishStatus(programId, batchId, periodId, studentId, admissionId, academyLocationId);
        Map<String, NameValueModel> publishDataSet = new HashMap<>();
        for (NameValueModel nameValueModel : publishData) {
            publishDataSet.put(nameValueModel.getId()+"-"+nameValueModel.getSecondId(), nameValueModel);
        }
        if (reports != null && !reports.isEmpty()) {
            // The first report row's admission replaces the argument before the group lookup, so
            // group data follows the admission actually reported.
            admissionId = reports.get(0).getAdmissionId();
        }
        Map<String, NameValueModel> publishGroupDataSet = getPublishGroupDataSet(evaluationGroupPublishData, programId, batchId, admissionId);
        // Keyed by period sequence, so later rows of a sequence replace earlier ones. When a
        // sequence's rows arrive together, the surviving row is the last one of its period and
        // holds that period's full running counts.
        Map<Integer, StudentCourseReport> keyMap = new HashMap<>();
        Long countId = null;
        Integer totalCount = 0, optionalCount = 0, mandatoryCount = 0;
        Map<String, String> courseCodeMap = new HashMap<>();
        // The counts rely on rows of a period arriving together, and a new period id resets them.
        // Rows P1 mandatory, P1 optional, P2 mandatory give totals 1, 2, 1, mandatory counts 1, 1,
        // 1 and optional counts 0, 1, 0. Rows with a null whetherOptional add nothing.
        for (StudentCourseReport model : reports) {
            if (countId != null && countId.equals(model.getPeriodId())) {
                if (model.getWhetherOptional() != null ) {
                    totalCount ++;
                    if (!model.getWhetherOptional()) {
                        mandatoryCount ++;
                    } else {
                        optionalCount ++;
                    }
                }
            } else {
                totalCount = 0;
                mandatoryCount = 0;
                optionalCount = 0;
                if (model.getWhetherOptional() != null ) {
                    totalCount = 1;
                    if (!model.getWhetherOptional()) {
                        mandatoryCount = 1;
                    } else {
                        optionalCount = 1;
                    }
                }
                countId = new Long(model.getPeriodId());
            }
            courseCodeMap.put(model.getCourseCode(), model.getCourseCode());
            model.setTotalNoOfCourse(totalCount.longValue());
            model.setNoOfOptionalCourse(optionalCount.longValue());
            model.setNoOfMandatoryCourse(mandatoryCount.longValue());
            // For a published period, results are kept, and the marksheet path and type come from
            // the publish entry.
            if (publishDataSet.containsKey(model.getAdmissionId()+"-"+model.getPeriodId())) {
                StudentCourseReport model1 = DAOUtil.getCopyOfInstance(model);
                model1.setSgpa(model.getSgpa());
                model1.setObtainedMarks(model.getObtainedMarks());
                model1.setResultStatus(model.getStatus());
                model1.setMarksheetPath(publishDataSet.get(model1.getAdmissionId()+"-"+model1.getPeriodId()).getValue());
                model1.setMarksheetType(publishDataSet.get(model1.getAdmissionId()+"-"+model1.getPeriodId()).getCode());
                keyMap.put(model1.getProgramPeriodSeq(), model1);
            } else if (publishGroupDataSet != null && !publishGroupDataSet.isEmpty() && publishGroupDataSet.containsKey(model.getAdmissionId()+"-"+model.getBatchId()+"-"+model.getPeriodId())) {
                // For a group-published period, the path comes from the group entry's code, with
                // the fixed type MARKSHEET and template EVALUATION_EVENT.
                StudentCourseReport model1 = DAOUtil.getCopyOfInstance(model);
                model1.setSgpa(model.getSgpa());
                model1.setObtainedMarks(model.getObtainedMarks());
                model1.setResultStatus(model.getStatus());
                model1.setMarksheetPath(publishGroupDataSet.get(model1.getAdmissionId()+"-"+model1.getBatchId()+"-"+model1.getPeriodId()).getCode());
                model1.setMarksheetType("MARKSHEET");
                model1.setTemplateType("EVALUATION_EVENT");
                keyMap.put(model1.getProgramPeriodSeq(), model1);
            } else {
                // With no marksheet published, SGPA, CGPA, the revised values, marks, status and
                // path are cleared on the copy, so the period shows only its course counts.
                StudentCourseReport model1 = DAOUtil.getCopyOfInstance(model);
                model1.setSgpa(null);
                model1.setAccumulatedCGPA(null);
                model1.setRevisedAccCGPA(null);
                model1.setRevisedSGPA(null);
                model1.setAccumulatedCGPA(null);
                model1.setObtainedMarks(null);
                model1.setResultStatus(null);
                model1.setMarksheetPath(null);
                keyMap.put(model1.getProgramPeriodSeq(), model1);
            }
        }
        List<StudentCourseReport> returnList = new ArrayList<>();
        returnList.addAll(keyMap.values());
        return returnList;
    }

    /**
     * For each published evaluation group, loads its marksheet rows and keys them as
     * id-secondId-longValue, which the caller reads as admission-batch-period. Each row's code is
     * set to the group's value, and the caller uses that code as the marksheet path.
     */
    private Map<String, NameValueModel> getPublishGroupDataSet(List<NameValueModel> evaluationGroupPublishData, Long programId, Long batchId, Long admissionId) {
        Map<String, NameValueModel> publishGroupDataSet = new HashMap<>();
        for (NameValueModel nameValueModel : evaluationGroupPublishData) {
            // Runs one query per published group, filtered by the group id held in secondId and by
            // program, batch and admission.
            List<NameValueModel> groupData = examinationResultDAO.findAllAssessmentGroupMarksheetByCriteria(nameValueModel.getSecondId(), programId, batchId, admissionId);
            for (NameValueModel data : groupData) {
                data.setCode(nameValueModel.getValue());
                publishGroupDataSet.put(data.getId()+"-"+data.getSecondId()+"-"+data.getLongValue(), data);
            }
        }
        return publishGroupDataSet;
    }

    /**
     * Flattens placement records into numbered detail rows, counting from 1 in DAO order. Each
     * record needs a batch, and the section code fills the section name.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<StudentDetailModel> getStudents(List<Long> programIds, List<Long> batchIds, List<Long> periodIds, List<Long> sectionIds, Long academyLocationId) {
        List<StudentDetailModel> studentDetailModels = new ArrayList<>();
        List<ProgramBatchStudent> programBatchStudents = programBatchStudentDAO.getStudents(programIds, batchIds, periodIds, sectionIds, academyLocationId);
        StudentDetailModel studentDetailModel = null;
        int count = 1;
        for (ProgramBatchStudent programBatchStudent : programBatchStudents) {
            studentDetailModel = new StudentDetailModel();
            studentDetailModel.setCount(count++);
            if (programBatchStudent.getAdmission() != null) {
                studentDetailModel.setStudentName(programBatchStudent.getAdmission().getStudent().getPrintName() != null ? programBatchStudent.getAdmission().getStudent().getPrintName() : null);
                studentDetailModel.setStudentCode(programBatchStudent.getAdmission().getStudent().getCode() != null ? programBatchStudent.getAdmission().getStudent().getCode() : null);
                studentDetailModel.setFirstName(programBatchStudent.getAdmission().getStudent().getFirstName() != null ? programBatchStudent.getAdmission().getStudent().getFirstName() : null);
                studentDetailModel.setLastName(programBatchStudent.getAdmission().getStudent().getLastName() != null ? programBatchStudent.getAdmission().getStudent().getLastName() : null);
                studentDetailModel.setAdmissionDate(programBatchStudent.getAdmission().getAdmissionDate());
            }
            if (programBatchStudent.getBatch().getProgram() != null) {
                studentDetailModel.setProgramName(programBatchStudent.getBatch().getProgram().getProgramName() != null ? programBatchStudent.getBatch().getProgram().getProgramName() : null);
            }
            if (programBatchStudent.getBatch() != null) {
                studentDetailModel.setBatchName(programBatchStudent.getBatch().getBatchName() != null ? programBatchStudent.getBatch().getBatchName() : null);
            }
            if (programBatchStudent.getProgramBatchPeriodConfiguration() != null) {
                studentDetailModel.setPeriodName(programBatchStudent.getProgramBatchPeriodConfiguration().getProgramPeriodName() != null ? programBatchStudent.getProgramBatchPeriodConfiguration().getProgramPeriodName() : null);
            }
            if (programBatchStudent.getSection() != null) {
                studentDetailModel.setSectonName(programBatchStudent.getSection().getSectionCode() != null ? programBatchStudent.getSection().getSectionCode() : null);
            }
            studentDetailModels.add(studentDetailModel);
        }
        return studentDetailModels;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<StudentDetailModel> getStudentDetailsForLoader(List<Long> programIds, List<Long> batchIds, List<Long> periodIds, List<Long> sectionIds, Long academyLocationId) {
        List<StudentDetailModel> programBatchStudents = programBatchStudentDAO.getStudentDetailsForLoader(programIds, batchIds, periodIds, sectionIds, academyLocationId);
        // Rows are numbered from 1 in the order the DAO returns them.
        int count = 1;
        for (StudentDetailModel programBatchStudent : programBatchStudents) {
            programBatchStudent.setCount(count++);
        }
        return programBatchStudents;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ParentDetailModel> getParentDetailInfo(List<Long> programIds, List<Long> batchIds, List<Long> periodIds, List<Long> sectionIds) {

        return programBatchStudentDAO.getParentDetailInfo(programIds,batchIds,periodIds,sectionIds);
    }

    @Override 
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ProgramBatchStudent> getActiveStudentByCode(Long pbstId, Long batchId, String studentCode, Long progBatchPeriodConfigId) {
        return programBatchStudentDAO.getActiveStudentByCode(pbstId, batchId, studentCode, progBatchPeriodConfigId);
    }

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findAllActiveStudentsForDisciplinaryAddstudents(Long programId, List<Long> academyLocationList, String code) {
	   return programBatchStudentDAO.findAllActiveStudentsForDisciplinaryAddstudents(programId, academyLocationList, code);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllActiveStudents(Long programId, Long batchId, Long periodId, Long intakeYearId, Long academicTermId, List<Long> academyLocationList, String code) {
	   return programBatchStudentDAO.findAllActiveStudents(programId, batchId, periodId, intakeYearId, academicTermId, academyLocationList, code);
	}

	@Override 
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSViewSchduleModel> findStudentsByFilters(Long programId, Long batchId, Long periodId, Long intakeYearId, Long academicTermId, List<Long> academyLocationList, Long studentId) {
        return programBatchStudentDAO.findStudentsByFilters(programId, batchId, periodId, intakeYearId, academicTermId, academyLocationList, studentId);
    }

	@Autowired
    private DozerBeanMapper mapper;

	@Autowired
	private PromotionRule   promotionRule;

    /**
     * Returns one studentId-seatConfigId string per active record, for example 42-7. A null or
     * empty id list is passed to the DAO as null.
     */
    @Override
	@Transactional(readOnly = true)
    public List<String> findAllActiveRecords(List<Long> studentIds) {
        List<ProgramBatchStudent> progBatchStudents;
        if (studentIds != null && !studentIds.isEmpty()) {
            progBatchStudents = this.programBatchStudentDAO.findAllActiveRecords(studentIds);
        } else {
            progBatchStudents = this.programBatchStudentDAO.findAllActiveRecords(null);
        }

        List<String> studentIdPbstIds = new ArrayList<String>(0);
        for (ProgramBatchStudent pbs : progBatchStudents) {
            studentIdPbstIds.add(pbs.getAdmission().getStudent().getId().toString() + "-" + pbs.getProgramBatchSeatConfiguration().getId());
        }

        return studentIdPbstIds;
    }

    /**
     * Maps each admission's succeeding-program row to a display label keyed by the mapped
     * secondId. The rules apply in order. An id equal to longValue with status FAIL gives
     * Retained. CONDONEND_PASS gives Condonend Pass. CONDONED_SUBJECT_PASS gives value DNMR and a
     * Promoted to X code. Anything else gives Promoted to X. A null id keeps the mapped values,
     * and a row that throws is logged and left out.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<Long, NameValueModel> getSuccedingProgram(List<Long> admissionIds) {
        List<CourseDetailAndDetailSeqIdModel> succedingPrograms = this.programBatchStudentDAO.getSuccedingProgram(admissionIds);
        Map<Long, NameValueModel> succedingProgramMap = new HashMap<Long, NameValueModel>();

        for (CourseDetailAndDetailSeqIdModel detailSeqIdModel : succedingPrograms) {
            try {
                NameValueModel nameValueModel = this.mapper.map(detailSeqIdModel, NameValueModel.class);
                if(detailSeqIdModel.getId() != null) {
                	if(detailSeqIdModel.getId().equals(detailSeqIdModel.getLongValue()) && detailSeqIdModel.getStudentProgramExamStatus().equals(StudentProgramExamStatus.FAIL)) {
                		nameValueModel.setValue("Retained");
                	}else if(detailSeqIdModel.getStudentProgramExamStatus().equals(StudentProgramExamStatus.CONDONEND_PASS)){
                		nameValueModel.setValue("Condonend Pass");
                	} else if(detailSeqIdModel.getStudentProgramExamStatus().equals(StudentProgramExamStatus.CONDONED_SUBJECT_PASS)){
                		nameValueModel.setCode("Promoted to " + detailSeqIdModel.getValue()+ " - Condoned Subject Pass *");                		
                		nameValueModel.setValue("DNMR"); 
                	}else {
                		nameValueModel.setValue("Promoted to " + detailSeqIdModel.getValue());
                	}
                }
                succedingProgramMap.put(nameValueModel.getSecondId(), nameValueModel);
            } catch (Exception e) {
                LOGGER.error(e);
            }

        }

        return succedingProgramMap;

    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findSectionByAdmBatchId(Long admissionId, Long batchId, String name) {
        return this.programBatchStudentDAO.findSectionByAdmBatchId(admissionId, batchId, name);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ProgramBatchStudent> findPBSListForUnmappedPeriodAndCourseVariant(
    		List<Long> periodIds, 
    		Long sectionGroupId, 
    		List<Long> admissionIds,
			Boolean  isCurrentSection) {
        return this.programBatchStudentDAO.findPBSListForUnmappedPeriodAndCourseVariant(periodIds,
				sectionGroupId,
				admissionIds, isCurrentSection);
    }

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findProgramBatchStudentsByPeriodAndSecton(Long periodId, Long sectionId) {
		return this.programBatchStudentDAO.findProgramBatchStudentsByPeriodAndSecton(periodId, sectionId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ParentDetailModel> getParentDetailInfoForBDU(Long academyLocationId) {

		return this.programBatchStudentDAO.getParentDetailInfoForBDU(academyLocationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationPlanProgramsModel> findAllEligibleProgramList(DataListCriteria dataListCriteria,
			Long academyLocationId, Long programCategoryId, Long programId, Long batchId, Long periodId, String name,
			Long evaluationPlanId) {
		return this.programBatchStudentDAO.findAllEligibleProgramList(dataListCriteria, academyLocationId, programCategoryId,
				programId, batchId, periodId, name, evaluationPlanId);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
	public List<ProgramBatchStudent> getEnrollSectionStudent(Long sectionId) {
		return programBatchStudentDAO.getEnrollSectionStudent(sectionId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchStudent> getStudentPastData(Long phaseId, Long studentId) {
		return programBatchStudentDAO.getStudentPastData(phaseId, studentId);
	}

	/**
	 * Converts a record into a transfer shape holding only the ids of batch, program, section,
	 * period and seat configuration, plus dates, flags and exam status. All of these references
	 * must be non-null, while the program phase is optional.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public WSProgramBatchStudentPromotion convertWSModel(ProgramBatchStudent currentRecord) {
		WSProgramBatchStudentPromotion wsProgramBatchStudentPromotion = new WSProgramBatchStudentPromotion();
		
		WSBatch wsBatch = new WSBatch();
		wsBatch.setId(currentRecord.getBatch().getId());
		wsProgramBatchStudentPromotion.setBatch(wsBatch);
		
		WSProgram wsProgram = new WSProgram();
		wsProgram.setId(currentRecord.getBatch().getProgram().getId());
		if(currentRecord.getBatch().getProgram().getProgramPhase() != null) {
			WSNameValue programPhase = new WSNameValue();
			programPhase.setId(currentRecord.getBatch().getProgram().getProgramPhase().getId());
			programPhase.setValue(currentRecord.getBatch().getProgram().getProgramPhase().getValue());
			wsProgram.setProgramPhase(programPhase);
		}
		wsProgramBatchStudentPromotion.setCurrentProgram(wsProgram);
		
		WSSection wsSection = new WSSection();
		wsSection.setId(currentRecord.getSection().getId());
		wsProgramBatchStudentPromotion.setSection(wsSection);
		
		WSProgramBatchPeriodConfiguration wsProgramBatchPeriodConfiguration = new WSProgramBatchPeriodConfiguration();
		wsProgramBatchPeriodConfiguration.setId(currentRecord.getProgramBatchPeriodConfiguration().getId());
		wsProgramBatchStudentPromotion.setProgramBatchPeriodConfiguration(wsProgramBatchPeriodConfiguration);
		
		WSProgramBatchSeatConfiguration wsProgramBatchSeatConfiguration = new WSProgramBatchSeatConfiguration();
		wsProgramBatchSeatConfiguration.setId(currentRecord.getProgramBatchSeatConfiguration().getId());
		wsProgramBatchStudentPromotion.setProgramBatchSeatConfiguration(wsProgramBatchSeatConfiguration);
		
		wsProgramBatchStudentPromotion.setEntryDate(currentRecord.getEntryDate());
		wsProgramBatchStudentPromotion.setExitDate(currentRecord.getExitDate());
		wsProgramBatchStudentPromotion.setId(currentRecord.getId());
		wsProgramBatchStudentPromotion.setIsCurrentPeriod(currentRecord.getIsCurrentPeriod());
		wsProgramBatchStudentPromotion.setIsCurrentSection(currentRecord.getIsCurrentSection());
		wsProgramBatchStudentPromotion.setIsPeriodCompleted(currentRecord.getIsPeriodCompleted());
		wsProgramBatchStudentPromotion.setStudentProgramExamStatus(currentRecord.getStudentProgramExamStatus());
		wsProgramBatchStudentPromotion.setEndorsmentCertificateName(currentRecord.getEndorsmentCertificateName());
		
		
		
		return wsProgramBatchStudentPromotion;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramBatchStudent convertModel(WSProgramBatchStudentPromotion currentRecord) {
		
		// Dozer maps matching properties by name onto a new entity.
		return this.mapper.map(currentRecord, ProgramBatchStudent.class);
	}

	/**
	 * Returns true only for a program transfer that passes. With advance config, completed courses
	 * must match and the batch limits must hold; without it, only the completed-course match is
	 * tested. Completed-course rows are appended to coursesCompleted along the way.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public boolean isStudentEligibleForPromotion(ProgramBatchStudent currentRecord, Boolean programTransfer, List<Map<String, Object>> coursesCompleted) {
		
		Boolean eligible = false;
		if(programTransfer) {
			Batch batch = currentRecord.getBatch();
			if(batch.getIsAdvanceConfig()) {
				eligible = studentPassValidationWithAdvanceSetting(currentRecord,eligible,coursesCompleted);
			}else {
				eligible = studentPassValidationWithOutAdvanceSetting(currentRecord, eligible,coursesCompleted);
			}
		}
		return eligible;
	}

	private Boolean studentPassValidationWithAdvanceSetting(ProgramBatchStudent currentRecord, Boolean eligible, List<Map<String, Object>> coursesCompleted) {
		
		// Checks course completion first, and checks the batch credit and course limits only if
		// completion passed.
		eligible =  studentPassValidationWithOutAdvanceSetting(currentRecord,eligible,coursesCompleted);
		
		if(eligible) {
			eligible = isStudentEnligibleForTransfer(currentRecord,true);
		}

		return eligible;
	}

	// Collects the student's completed courses into studentCourseEnrollments as a side effect
	private Boolean studentPassValidationWithOutAdvanceSetting(ProgramBatchStudent currentRecord, Boolean eligible, List<Map<String, Object>> studentCourseEnrollments) {
		Long admissionId = currentRecord.getAdmission().getId();
		
		// Loads the completed-course rows for the admission, with the second argument false. The
		// rows are added to the caller's list and their course ids collected.
		List<Map<String, Object>> coursesCompleted = studentCourseEnrollmentDAO.getCoursesCompletedByStudents(admissionId,false);
		Set<Long> completedCourseIdSet = new HashSet<Long>();
		if(coursesCompleted != null && !coursesCompleted.isEmpty()) {
			for (Map<String, Object> map : coursesCompleted) {
				studentCourseEnrollments.add(map);
				completedCourseIdSet.add((Long)map.get("courseId"));
			}
		}

		// A second query returns completed enrollments, and their course ids form the set that is
		// compared.
		List<StudentCourseEnrollment> enrollments = this.studentCourseEnrollmentDAO
				.findCompletedCourseCount(currentRecord.getAdmission().getId());
		 Set<Long> completedCourseCountIdSet = new HashSet<Long>();
		if(enrollments != null && !enrollments.isEmpty()) {
			for (StudentCourseEnrollment enroll : enrollments) {
				completedCourseCountIdSet.add(enroll.getCourseVariant().getCourse().getId());
			}
		}
		
		// Only the sizes of the two id sets are compared, so 5 and 5 pass whatever ids they hold,
		// and two empty sets pass too. Otherwise the incoming value is returned.
		if(completedCourseCountIdSet.size() == completedCourseIdSet.size()) {
			return true;
		}
		
		return eligible;

	}

	/**
	 * Checks completed credits and course counts against limits: the batch's limits when
	 * programTransfer is true, the current period's otherwise. In period mode, the promotion rule
	 * takes the place of a minimum-course check. Every path that reaches the end sets eligible to
	 * true, so false comes only from an early return.
	 */
	private boolean isStudentEnligibleForTransfer(ProgramBatchStudent currentRecord, Boolean programTransfer) {
		Boolean eligible = false;
		if(programTransfer) {
			Batch batch = currentRecord.getBatch();
			Integer batchMinCourses = batch.getMinProgramCourses();
			Integer batchMaxCourses = batch.getMaxProgramCourses();
			Float batchMinCredits = batch.getMinProgramCredits();
			Float batchMaxCredits = batch.getMaxProgramCredits();
			Float credits;
			Integer totalCourses;
			Long admissionId =  currentRecord.getAdmission().getId();
			List<Long> admissionIdList = new ArrayList<Long>();
			admissionIdList.add(admissionId);
			
			List<Map> coursesCompleted = this.studentCourseEnrollmentDAO.findAllCoursesCompletedByStudents(admissionIdList);
			Set<Long> completedCourseIdSet = new HashSet<Long>();
			Map<Long,Float> courseCreditMap = new HashMap<Long, Float>();
			
			if(coursesCompleted != null && !coursesCompleted.isEmpty()) {
				for (Map map : coursesCompleted) {
					if(map.get("parentCourseId") != null) {
						completedCourseIdSet.add((Long)map.get("parentCourseId"));
						courseCreditMap.put((Long)map.get("parentCourseId"), (Float)map.get("parentCourseCredits"));	
					}else {
						completedCourseIdSet.add((Long)map.get("courseId"));
						courseCreditMap.put((Long)map.get("courseId"), (Float)map.get("courseCredits"));	
					}
				}
			}
			
			// Completed credits for the admission across all periods.
			credits = this.studentCourseEnrollmentDAO.getCompletedCreditCount(null, null, currentRecord.getAdmission().getId());
			// The same limit rule applies to every bound below: a null or zero limit imposes
			// nothing, and otherwise falling outside the limit returns false. With min 20, max 0
			// and 35 credits, the student passes; with min 20 and 18 credits, the student fails.
			if (batchMinCredits != null && credits >= batchMinCredits) {
				eligible = true;
			}else if(batchMinCredits != null && batchMinCredits != 0.0f) {
				if(credits < batchMinCredits) {
					return false;
				}
			} else {
				eligible = true;
			}

			if (batchMaxCredits != null && credits <= batchMaxCredits) {
				eligible = true;
			} else if(batchMaxCredits != null && batchMaxCredits != 0.0f) {
				if(batchMaxCredits < credits) {
					return false;
				}
			} else {
				eligible = true;
			}

			List<StudentCourseEnrollment> enrollments = this.studentCourseEnrollmentDAO.getCompletedCourseCount(null, null,
					currentRecord.getAdmission().getId());

			// Counts distinct completed courses across all periods, with child courses counted
			// under their parent.
			totalCourses = getCompletedCourseCount(enrollments,null);
			if (batchMinCourses != null && totalCourses >= batchMinCourses) {
				eligible = true;
			}else if (batchMinCourses != null && batchMinCourses != 0) {
				if(totalCourses < batchMinCourses) {
					return false;
				}
			} else {
				eligible = true;
			}

			if (batchMaxCourses != null && totalCourses <= batchMaxCourses) {
				eligible = true;
			}else if(batchMaxCourses != null && batchMaxCourses != 0) {
				if(batchMaxCourses < totalCourses) {
					return false;
				}
			}else {
				eligible = true;
			}
		}else {
			// Period mode reads max courses and min/max credits from the period, and counts
			// credits and courses within that period only.
			ProgramBatchPeriodConfiguration currentPeriod = currentRecord.getProgramBatchPeriodConfiguration();
			Integer periodMaxCourses = currentPeriod.getMaxCourses();
			Float periodMinCredits = currentPeriod.getMinCredits();
			Float periodMaxCredits = currentPeriod.getMaxCredit();
			Float credits;
			Integer totalCourses;
			credits = this.studentCourseEnrollmentDAO.getCompletedCreditCount(null, currentRecord.getProgramBatchPeriodConfiguration().getId(), currentRecord.getAdmission().getId());
			if (periodMinCredits != null && credits >= periodMinCredits) {
				eligible = true;
			} else if(periodMinCredits != null && periodMinCredits != 0.0f) {
				if(credits < periodMinCredits) {
					return false;
				}
			}else {
				eligible = true;
			}

			if (periodMaxCredits != null && credits <= periodMaxCredits) {
				eligible = true;
			} else if(periodMaxCredits != null && periodMaxCredits != 0.0f) {
				if(periodMaxCredits < credits) {
					return false;
				}
			}else {
				eligible = true;
			}
			List<StudentCourseEnrollment> enrollments = this.studentCourseEnrollmentDAO.getCompletedCourseCount(null,currentRecord.getProgramBatchPeriodConfiguration().getId(),	currentRecord.getAdmission().getId());

			totalCourses = getCompletedCourseCount(enrollments,null);
			// The promotion rule decides the minimum-course question here. An explicit false ends
			// the check with false, while a null result lets the max-course check decide.
			eligible = promotionRule.executePromotionRule(currentPeriod, totalCourses);
			if(eligible != null && !eligible) {
				return false;
			}
			
			if(periodMaxCourses != null && totalCourses <= periodMaxCourses) {
				eligible = true;
			}else if(periodMaxCourses != null && periodMaxCourses != 0) {
				if(periodMaxCourses < totalCourses) {
					return false;
				}
			}else {
				eligible = true;
			}
		}
		return eligible;
	}

	/**
	 * Counts distinct completed courses, folding each child course into its parent. A null
	 * optional counts all enrollments; otherwise only enrollments whose optional flag matches are
	 * counted. Course A plus children B and C of parent P count as 2.
	 */
	private Integer getCompletedCourseCount(List<StudentCourseEnrollment> enrollments, Boolean optional) {
		Integer courseCount = 0;
		Set<Long> courseIdSet = new HashSet<Long>();
		for (StudentCourseEnrollment enrollment : enrollments) {
			if(optional == null || (optional != null && optional.equals(enrollment.getWhetherOptional()))) {
				Course course = enrollment.getCourseVariant().getCourse();
				Course parentCourse = course.getParentCourse();
				if(parentCourse == null) {
					if(!courseIdSet.contains(course.getId())) {
						courseIdSet.add(course.getId());
						courseCount++;
					}
				}else {
					if(!courseIdSet.contains(parentCourse.getId())) {
						courseIdSet.add(parentCourse.getId());
						courseCount++;
					}
				}
			}
		}
		return  courseCount;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramBatchStudent findByStudentProgram(Long studentId, Long oldProgramId) {
		return this.programBatchStudentDAO.findByStudentProgram(studentId, oldProgramId);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<NameValueModel> findAllCurrentBatchPeriodByStudentId(List<Long> programIdIds, Long batchId, Long periodId, Long academyLocationId, String filterType, Long studentId, String name) {
		return this.programBatchStudentDAO.findAllCurrentBatchPeriodByStudentId(programIdIds, batchId, periodId, academyLocationId, filterType, studentId, name);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<NameValueModel> findAllProgramBatchByStudentId(String programName, Long studentId,List<Long> academyLocationIds, Boolean onlyCurrentRecords, Long programId, Long batchId, Long periodId, Long sectionId, Long portalId, Long academicTermId,
			Long programGroupId, Long sectionGroupId, Long intakeYearId, Boolean studentStatus, String batchName, String periodName, String sectionName, Long admissionId, Long facultyId) {
		return this.programBatchStudentDAO.findAllProgramBatchByStudentId(programName, studentId,academyLocationIds, onlyCurrentRecords, programId, batchId, periodId, sectionId, portalId, academicTermId, programGroupId, sectionGroupId, intakeYearId, studentStatus, batchName, periodName, sectionName, admissionId, facultyId);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<NameValueModel> findAllProgramBatchByStudentIdAndQueryParam(String programName, Long studentId,List<Long> academyLocationIds, Boolean onlyCurrentRecords, Long programId, Long batchId, Long periodId, Long sectionId, Long portalId, Long academicTermId,
			Long programGroupId, Long sectionGroupId, Long intakeYearId, Boolean studentStatus, String batchName, String periodName, String sectionName, Long admissionId, Long facultyId, String query) {
		return this.programBatchStudentDAO.findAllProgramBatchByStudentIdAndQueryParam(programName, studentId,academyLocationIds, onlyCurrentRecords, programId, batchId, periodId, sectionId, portalId, academicTermId, programGroupId, sectionGroupId, intakeYearId, studentStatus, batchName, periodName, sectionName, admissionId, facultyId,  query);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<ProgramBatchStudent> findAllProgramsByStudentId(Long studentId,Long admissionId,Boolean onlyCurrentRecords, Long academyLocationId, Long programId, String name) {
		return this.programBatchStudentDAO.findAllProgramsByStudentId(studentId,admissionId , onlyCurrentRecords, academyLocationId, programId, name);
	}


	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private ReportTemplateService reportTemplateService;

	@Value("${document.constant.image.dir}")
	private String imageDir;

	/**
	 * Builds the section roster PDF. It reads filters from the form params, queries the roster
	 * rows, and adds to each row the totals of students, males and females for its program and
	 * section plus a logo path. It then renders the report.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public byte[] generateSectionRosterReports(
			ExportDocumentData exportDocumentData) {
		// @formatter:off

		Map<String, Object> formDataParams = exportDocumentData.getReportParams();

		// Title cleanup: spaces become underscores and slashes become hyphens, then hyphens and
		// the listed punctuation become underscores. For example, Roster 1/2: A.B becomes
		// Roster_1_2__A_B.
		exportDocumentData.setReportTitle(exportDocumentData.getReportTitle()
				.replace(" ", "_")
				.replace("/", "-")
				.replaceAll("[-+.^:,]","_"));

		Integer batchId = null;
		Integer periodId = null;
		Integer sectionId = null;
		Integer inTakeYearId = null;
		Integer facultyId = null;
		String academyLocationIds = null;
		String studentId = null;
		List<Integer> programIds = null;
		List<Integer> programGroupIds = null;

		List<Long> academyLocationIdList = new ArrayList<>();
		List<Long> programIdList= new ArrayList<>();
		List<Long> programGroupIdList = new ArrayList<>();

		Map<String,Long> studentCountMap = new HashMap<>();
		Map<String,Long> maleCountMap = new HashMap<>();
		Map<String,Long> femaleCountMap = new HashMap<>();

		List<Long> studentIdList = new ArrayList<>();
		SectionRosterReportModel sectionRosterReportModel = new SectionRosterReportModel();

		// Numeric ids are cast to Integer. Location ids and student ids arrive as comma-separated
		// Strings, and program and group ids as Integer lists.
		batchId = formDataParams.get("BATCH_ID") != null ? (Integer) formDataParams.get("BATCH_ID")
				: null;
		periodId = formDataParams.get("PERIOD_ID") != null ? (Integer) formDataParams.get("PERIOD_ID")
				: null;
		sectionId = formDataParams.get("SECTION_ID") != null ? (Integer) formDataParams.get("SECTION_ID")
				: null;
		inTakeYearId = formDataParams.get("INTAKE_YEAR_ID") != null ? (Integer) formDataParams.get("INTAKE_YEAR_ID")
				: null;
		facultyId = formDataParams.get("FACULTY_ID") != null ? (Integer) formDataParams.get("FACULTY_ID")
				: null;

		academyLocationIds = formDataParams.get("ACADMEMY_LOCATION_IDS") != null ? (String) formDataParams.get("ACADMEMY_LOCATION_IDS")
				: null;
		studentId = (formDataParams.get("STUDENT_ID") != null) ? (String)formDataParams.get("STUDENT_ID") :null;

		programIds = (formDataParams.get("PROGRAM_IDS") != null) ? (List) formDataParams.get("PROGRAM_IDS") :null;
		programGroupIds = (formDataParams.get("PROGRAM_GROUP_IDS") != null) ? (List)formDataParams.get("PROGRAM_GROUP_IDS") :null;


		// An empty location string leaves an empty location list.
		if(academyLocationIds != null && !(academyLocationIds.equalsIgnoreCase(""))){
			academyLocationIdList=Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}

		// Each comma-separated student id is parsed, and a non-numeric part throws
		// NumberFormatException.
		if(studentId != null && !studentId.isEmpty()){
			for(String  s : studentId.split(","))
				studentIdList.add(Long.parseLong(s));
		}

		// Programs accessible at the given locations are used when no program ids are sent.
		List<Long> accessibleProgramIds = this.academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIdList);
		if(programIds != null && !programIds.isEmpty()){
			for(Integer programIdValue : programIds){
				programIdList.add(programIdValue.longValue());
			}
		}else{
			programIdList = accessibleProgramIds;
		}

		if(programGroupIds != null && !programGroupIds.isEmpty()){
			for(Integer programGroupIdValue : programGroupIds){
				programGroupIdList.add(programGroupIdValue.longValue());
			}
		}

		List<SectionRosterReportModel> rosterReportModels = programBatchStudentDAO.findAllForSectionRosterReport(
				academyLocationIdList != null ? academyLocationIdList : null, programIdList != null ? programIdList : null,
				programGroupIdList != null ? programGroupIdList : null,
				batchId != null ? batchId.longValue() : null,
				periodId != null ? periodId.longValue() : null,
				sectionId != null ? sectionId.longValue() : null,
				facultyId != null ? facultyId.longValue() : null,
				inTakeYearId != null ? inTakeYearId.longValue() : null,studentIdList != null ? studentIdList : null);


		// Counts are keyed by programId-sectionId. The first row of a key sets the total to 1 and
		// both gender counts to 0 or 1; later rows add 1 to the total and to the matching gender.
		// Rows for a male, a female and no gender give total 3, male 1 and female 1.
		for(SectionRosterReportModel models : rosterReportModels){
			if(studentCountMap.containsKey(models.getProgramId()+"-"+models.getSectionId())){

				long count = studentCountMap.get(models.getProgramId()+"-"+models.getSectionId()) + 1;
				studentCountMap.put(models.getProgramId()+"-"+models.getSectionId(), count);
				if(models.getGender() != null) {
					if(models.getGender().equals(Gender.MALE)) {
						long maleCount = maleCountMap.get(models.getProgramId()+"-"+models.getSectionId())+1;
						maleCountMap.put(models.getProgramId()+"-"+models.getSectionId(), maleCount);
					}else if(models.getGender().equals(Gender.FEMALE)) {
						long femaleCount = femaleCountMap.get(models.getProgramId()+"-"+models.getSectionId())+1;
						femaleCountMap.put(models.getProgramId()+"-"+models.getSectionId(), femaleCount);
					}

				}


			}else{

				studentCountMap.put(models.getProgramId()+"-"+models.getSectionId(), 1L);

				if(models.getGender() != null) {
					if(models.getGender().equals(Gender.MALE)) {
						maleCountMap.put(models.getProgramId()+"-"+models.getSectionId(), 1L);
						femaleCountMap.put(models.getProgramId()+"-"+models.getSectionId(), 0L);
					}else if(models.getGender().equals(Gender.FEMALE)) {
						femaleCountMap.put(models.getProgramId()+"-"+models.getSectionId(), 1L);
						maleCountMap.put(models.getProgramId()+"-"+models.getSectionId(), 0L);
					}
				}else {
					femaleCountMap.put(models.getProgramId()+"-"+models.getSectionId(), 0L);
					maleCountMap.put(models.getProgramId()+"-"+models.getSectionId(), 0L);
				}
			}
		}

		for(SectionRosterReportModel models : rosterReportModels) {
			// The default logo under the resource path is used when a row has no location image or
			// the image file is missing.
			final String ACADEMIA_LOGO = ContextListener.RESOURCE_PATH + File.separatorChar + "images" +  File.separatorChar + "jasperImages" +  File.separatorChar + "AcademiaLogo.png";

			// A location image path is kept, prefixed with imageDir, only when that file exists on
			// disk.
			if(models.getAcademyLocationPath() != null) {
				String fileLocation = imageDir + models.getAcademyLocationPath();
				boolean check = new File(fileLocation).exists();
				if(check) {
					models.setAcademyLocationPath(imageDir + models.getAcademyLocationPath());
				}else {
					models.setAcademyLocationPath(ACADEMIA_LOGO);
				}
			}else {
				models.setAcademyLocationPath(ACADEMIA_LOGO);
			}

			// Every row of a program-section pair carries the same totals.
			models.setTotalStudent(studentCountMap.get(models.getProgramId()+"-"+models.getSectionId()));
			models.setMaleStudent(maleCountMap.get(models.getProgramId()+"-"+models.getSectionId()));
			models.setFemaleStudent(femaleCountMap.get(models.getProgramId()+"-"+models.getSectionId()));
		}

		sectionRosterReportModel.setSectionRosterReportModel(rosterReportModels);

		// The report gets one sub-report whose list holds a single model that wraps all the rows.
		List<SubReport> listForCommonReport = new ArrayList<>();

		SubReport subReport = new SubReport();
		List<Object> temp = new ArrayList<>();
		temp.add(sectionRosterReportModel);
		subReport.setReportList(temp);
		listForCommonReport.add(subReport);
		return reportTemplateService.generatePdfReport(exportDocumentData,
				ContextListener.RESOURCE_PATH, null, listForCommonReport);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<SectionRosterReportModel> getSectionRosterReport(List<Long> academyLocationIdList, Long batchId,
			Long periodId, Long sectionId, Long facultyId, Long intakeYearId, Date enrollmentStartDate,
			Date enrollmentEndDate, DataListCriteria dataListCriteria, List<Long> programIdList,
			List<Long> programGroupIdList) {
		return programBatchStudentDAO.getSectionRosterReport(academyLocationIdList, batchId, periodId, sectionId, facultyId, intakeYearId, 
				enrollmentStartDate, enrollmentEndDate, dataListCriteria, programIdList, programGroupIdList);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentSDModel> getStudentsForResourceBooking(Long sectionId) {
		return this.programBatchStudentDAO.getStudentsForResourceBooking(sectionId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramBatchStudent findStudentCurrentPeriodSection(Long admissionId) {
		return this.programBatchStudentDAO.findStudentCurrentPeriodSection(admissionId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramBatchStudent findStudentProgramBatchPeriodSection(Long admissionId) {
		return this.programBatchStudentDAO.findStudentProgramBatchPeriodSection(admissionId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PlacementCampusStudentsModel> getStudentListForProgramAndCourseReport(Long programId, Long batchId,
			Long periodId, Long sectionId, Long programGroupId) {
		// The DAO's last filter is passed as null from here.
		return this.programBatchStudentDAO.getStudentListForProgramAndCourseReport(programId, batchId, periodId, sectionId, programGroupId, null);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findActiveStudentsInFacultyPrograms(String name, List<Long> academyLocationIds,
			Long academicTermId, List<Long> programGroupIds, Long programId, Long batchId, Long periodId,
			Long sectionId, Long facultyId,Boolean whetherShowWithAdmissionCode) {
		List<NameValueModel> nameValueModels = this.programBatchStudentDAO.findActiveStudentsInFacultyPrograms(name,
				academyLocationIds, academicTermId, programGroupIds, programId, batchId, periodId,
				sectionId, facultyId, whetherShowWithAdmissionCode);
		// With the flag on, the label becomes secondValue / value / code, and the code becomes the
		// secondId as text; secondId must be present.
		if(whetherShowWithAdmissionCode != null && whetherShowWithAdmissionCode) {
			for(NameValueModel nameValueModel : nameValueModels) {
				nameValueModel.setValue(nameValueModel.getSecondValue() + " / " + nameValueModel.getValue() + " / " + nameValueModel.getCode());
				nameValueModel.setCode(nameValueModel.getSecondId().toString());
			}
		}
		for(NameValueModel nameValueModel : nameValueModels) {
			nameValueModel.setSecondValue(nameValueModel.getSecondValue());
		}
		return nameValueModels;
	}

	/**
	 * Builds labels for a student's program placements and marks each one as current when today
	 * falls within its start and till dates.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AttendanceProgramModel> findAllProgramBatchPeriodSectionByStudentId(Long studentId,
			List<Long> academyLocationId, Boolean onlyCurrentRecords, Long facultyId, Long academicTermId,
			Long programGroupId,Boolean wheatherSchool) {
		List<AttendanceProgramModel> models = this.programBatchStudentDAO.findAllProgramBatchPeriodSectionByStudentId(studentId,
				academyLocationId, onlyCurrentRecords, facultyId, academicTermId, programGroupId);
		Date d = new Date();
		Date dt = null;
		String delimeter = " / ";
		// School labels are program / batch / section; the other labels add the period between
		// batch and section.
		if(wheatherSchool != null && wheatherSchool){
			for(AttendanceProgramModel model : models){
				model.setValue(model.getProgramName() + delimeter + model.getBatchName() +
						delimeter + model.getSectionName());
				// Today is formatted and parsed back to drop the time. Both the start and till
				// dates count as current, so a placement ending today is still current.
				dt = DateUtil.parseDate(DateUtil.formatDate(d));
				if (dt != null && dt.compareTo(model.getStartDate()) >= 0 && dt.compareTo(model.getTillDate()) <= 0) {
					model.setCurrentBatch(true);
				} else {
					model.setCurrentBatch(false);
				}
			}
		}else{
			for(AttendanceProgramModel model : models){
				model.setValue(model.getProgramName() + delimeter + model.getBatchName() +
						delimeter + model.getPeriodName() + delimeter + model.getSectionName());
				dt = DateUtil.parseDate(DateUtil.formatDate(d));
				if (dt != null && dt.compareTo(model.getStartDate()) >= 0 && dt.compareTo(model.getTillDate()) <= 0) {
					model.setCurrentBatch(true);
				} else {
					model.setCurrentBatch(false);
				}
			}
		}
		return models;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public NameValueModel findStudentCurrentPeriod(Long admissionId) {
		// The second DAO argument is passed as null here.
		return this.programBatchStudentDAO.findStudentCurrentPeriod(admissionId, null);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllCurrentPeriods(Long studentId, Long admissionId, Boolean onlyCurrentRecords) {
		return this.programBatchStudentDAO.findAllCurrentPeriods(studentId, admissionId, onlyCurrentRecords);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllSections(Long studentId, Long admissionId, Boolean onlyCurrentRecords) {
		return this.programBatchStudentDAO.findAllSections(studentId, admissionId, onlyCurrentRecords);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramBatchStudent findStudentCurrentSectionByAdmissionId(Long admissionId) {
		return this.programBatchStudentDAO.findStudentCurrentSectionByAdmissionId(admissionId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findStudentIdsBySection(FeeReportModel feeReportModel) {
		return this.programBatchStudentDAO.findStudentIdsBySection(feeReportModel);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchStudent> findByProgramIdOrBatchId(List<Long> programList,List<Long>batchList,Long sectionList,Boolean isSharedWithParent, List<Long> alList,List<Long> userids, Boolean isSharedWithStudent) {
		return this.programBatchStudentDAO.findByProgramIdOrBatchId(programList,batchList,sectionList, isSharedWithParent, alList, userids,isSharedWithStudent); 
	}

	@Autowired
	private StudentPeriodEnrollmentService studentPeriodEnrollmentService;

	@Autowired
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

	@Autowired
	private FeePlanRuleStageService feePlanRuleStageService;

	@Autowired
	RegistrationTermSetupDetailDAOImpl registrationTermSetupDetailDAO;

	@Autowired
	private PaymentTermDAO paymentTermDAO;

	/**
	 * Sets a period enrollment status on the given records and handles the follow-up. For certain
	 * portals, yearly registration rules first create period-enrollment rows for the other periods
	 * of the same period year. Each record then gets the status, a payment term, request or
	 * approval data and events. After saving, late-admission bills are raised where fee rules
	 * allow, and enrolled records are announced through the queue.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String approveOrEnrollProgramBatchStudents(String programBatchStudentIds, String status, Long periodId, Long studentId, Long portalId, Long paymentTermId, Long admissionId, String isPeriodEnrollmentEventTrigger, Boolean isResponsivePortal) {
		Set<Long> pbsIds = new HashSet<Long>();
		// Record ids arrive as one comma-separated string.
		List<Long> pBSIds = Arrays.asList(DAOUtil.toLongArray(programBatchStudentIds));
		List<NameValueModel> defaultPaymentTermList = new ArrayList<>();
		Boolean isPeriodEnrollmentEventTriggerFlag = Boolean.TRUE;
		if(StringUtils.isNotBlank(isPeriodEnrollmentEventTrigger)) {
			// Only the value no, in any letter case, turns the enrollment event off; a blank or
			// any other value keeps it on.
			if(isPeriodEnrollmentEventTrigger.equals("NO") || isPeriodEnrollmentEventTrigger.equals("No") || isPeriodEnrollmentEventTrigger.equals("no") || isPeriodEnrollmentEventTrigger.equals("nO")) {
				isPeriodEnrollmentEventTriggerFlag = Boolean.FALSE;
			}
		}
		List<ProgramBatchStudent> programBatchStudents = programBatchStudentDAO.findAll(pBSIds);
		if(portalId != null && periodId != null) {
			// Portal ids 3 and 7, together with a period, take the yearly-registration path.
			if (portalId == 3L || portalId == 7L) {
				// The map holds batchId, periodYearId, registrationTermSetupDetailId and
				// whetherOptionalPeriod for the period.
				Map returnMap = programBatchPeriodConfigurationService.findPeriodYearAndSetupDetails(periodId);
				if (returnMap != null && !returnMap.isEmpty()) {
					Long batchId = (Long) returnMap.get("batchId");
					Long periodYearId = (Long) returnMap.get("periodYearId");
					Long registrationTermSetupDetailId = (Long) returnMap.get("registrationTermSetupDetailId");
					
					List<WSTermWiseRegistrationRules> termWiseRegistrationRules = registrationTermSetupDetailDAO.getTermWiseRegistrationRules(registrationTermSetupDetailId);
					// Yearly mode needs a mandatory rule whose text contains Yearly Registrations
					// Applicable.
					boolean isyearlyFlag = termWiseRegistrationRules.stream().anyMatch(rule ->
					    rule.getRegistrationRule().contains("Yearly Registrations Applicable") && rule.getWhetherMandatory());


					Boolean whetherOptionalPeriod = (Boolean) (returnMap.get("whetherOptionalPeriod"));
					// Applies only to non-optional periods that have both a period year and a
					// registration setup detail.
					if(whetherOptionalPeriod != null && !whetherOptionalPeriod) {
						if (periodYearId != null && registrationTermSetupDetailId != null && isyearlyFlag) {
							List<Long> periodIds = programBatchPeriodConfigurationService.findIdsByPeriodYear(periodId, batchId, periodYearId, registrationTermSetupDetailId);
							// Retries without the setup detail when the filtered lookup finds no
							// periods.
							if (periodIds.isEmpty()) {
								periodIds = programBatchPeriodConfigurationService.findIdsByPeriodYear(periodId, batchId, periodYearId, null);
							}

							if (periodIds != null && !periodIds.isEmpty()) {
								// Periods the student already has enrollment rows for are skipped,
								// so repeating the call creates no duplicates.
								List<Long> requestedPeriodIds = studentPeriodEnrollmentService.findPeriodIdByAdmissionAndPeriod(null, studentId, periodIds);
								List<StudentPeriodEnrollment> studentPeriodEnrollmentList = new ArrayList(periodIds.size());
								for (Long id : periodIds) {
									if (!requestedPeriodIds.contains(id)) {
										StudentPeriodEnrollment studentPeriodEnrollment = new StudentPeriodEnrollment();
										Student student = new Student();
										student.setId(studentId);
										studentPeriodEnrollment.setStudent(student);

										ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
										period.setId(id);
										studentPeriodEnrollment.setPeriod(period);

										Admission admission1 = new Admission();
										admission1.setId(admissionId);
										studentPeriodEnrollment.setAdmission(admission1);

										if (paymentTermId != null) {
											PaymentTerm paymentTerm = new PaymentTerm();
											paymentTerm.setId(paymentTermId);

											// On the responsive portal, the payment term is copied
											// only to periods in the same academic term as the
											// selected period. On other portals it is copied to
											// every created row.
											if (isResponsivePortal && checkAcademicTermMatch(periodId, id)) {
												studentPeriodEnrollment.setPaymentTerm(paymentTerm);
											} else if (!isResponsivePortal) {
												studentPeriodEnrollment.setPaymentTerm(paymentTerm);
											}
										}
										// ENROLLED, in any case, creates IN_PROGRESS rows; any
										// other status creates REQUEST_RECEIVED rows.
										studentPeriodEnrollment.setStatus(status.equalsIgnoreCase("ENROLLED") ? PeriodEnrollmentStatus.IN_PROGRESS : PeriodEnrollmentStatus.REQUEST_RECEIVED);
										studentPeriodEnrollmentList.add(studentPeriodEnrollment);
									}
								}
								if (!studentPeriodEnrollmentList.isEmpty()) {
									studentPeriodEnrollmentService.createAll(studentPeriodEnrollmentList);
								}
							}
						}
					}
				}
			}
		}
		
		PromotionEnrollmentStatus enrollmentStatus = null;
		if (status != null) {
			// The status string is converted to the enum by its code name; a null status leaves
			// the enum null.
			enrollmentStatus = PromotionEnrollmentStatus.fromCodeName(status);
		}
		// The approver is the signed-in user, or user id 1 when no user is in the security
		// context.
		Long approvedById = academiaHelper.getUserIdFromTheSecurityContext();
		User approvedBy = new User();
		if (approvedById != null) {
			approvedBy.setId(approvedById);
		} else {
			approvedBy.setId(1l);
		}

		for (ProgramBatchStudent programBatchStudent : programBatchStudents) {

			// Earlier rejection data is cleared whenever a status is applied.
			programBatchStudent.setPromotionEnrollmentStatus(enrollmentStatus);
			programBatchStudent.setRejectedBy(null);
			programBatchStudent.setRejectedDate(null);
			programBatchStudent.setRemark(null);
			// An explicit payment term wins. Otherwise the record's first default term is used,
			// and with neither, the existing term stays.
			defaultPaymentTermList = paymentTermDAO.findPaymentTermByPBSId(programBatchStudent.getId());
			
			if(paymentTermId != null) {
				PaymentTerm paymentTerm = new PaymentTerm();
				paymentTerm.setId(paymentTermId);
				programBatchStudent.setPaymentTerm(paymentTerm);
			}else if(defaultPaymentTermList != null && paymentTermId == null && !defaultPaymentTermList.isEmpty()) {
				PaymentTerm paymentTerm = new PaymentTerm();
				paymentTerm.setId(defaultPaymentTermList.get(0).getId());
				programBatchStudent.setPaymentTerm(paymentTerm);
			}

			// REQUEST_RECEIVED stamps the request date, while ENROLLED stamps the approval date
			// and the approver.
			if (PromotionEnrollmentStatus.REQUEST_RECEIVED.equals(enrollmentStatus)) {
				programBatchStudent.setRequestReceivedDate(new Date());
			} else if (PromotionEnrollmentStatus.ENROLLED.equals(enrollmentStatus)) {
				programBatchStudent.setRequestApprovedDate(new Date());
				programBatchStudent.setApprovedBy(approvedBy);
			}
			// Pre-authorization is raised per record id, and confirmation per admission id.
			if (enrollmentStatus != null && enrollmentStatus.equals(PromotionEnrollmentStatus.REQUEST_RECEIVED)) {
				Object[] contextData= {programBatchStudent.getId()};
				userTriggeredEventProcessorService.processEvent("REGISTRATION_PRE_AUTHORIZATION", contextData);
			}
			if (enrollmentStatus != null && enrollmentStatus.equals(PromotionEnrollmentStatus.ENROLLED)) {
				Object[] contextData= {programBatchStudent.getAdmission().getId()};
				userTriggeredEventProcessorService.processEvent("REGISTRATION_CONFIRMATION_ON_PERIOD_ENROLLMENT", contextData);
			}
		}

		// Records are saved before bills are raised. The bill steps reload each record by id
		// before attaching a bill.
		programBatchStudentDAO.updateAll(programBatchStudents);
		
		// Ids of ENROLLED records feed the queue event at the end.
		if (programBatchStudents != null) {
			programBatchStudents.forEach((o) -> {
				if (o.getPromotionEnrollmentStatus() != null && o.getPromotionEnrollmentStatus().equals(PromotionEnrollmentStatus.ENROLLED)) {
					pbsIds.add(o.getId());
				}
			});
		}

		// Generate a late-admission bill when the student has no bill or only a cancelled one
		if(programBatchStudents != null && !programBatchStudents.isEmpty()) {
			programBatchStudents.forEach(pbs ->{
				// For a record without a bill, fee-rule stages come from seat and period when fee
				// plans map at period level, and from the seat configuration alone otherwise.
				if(pbs.getBillHeader() == null) {
					List<WSFeePlanRuleStage> wSFeePlanRuleStage = new ArrayList<WSFeePlanRuleStage>();
					Boolean mappingAtPeriodLevel = organizationService.findOrganization().getWhetherFeePlanMappingAtPeriodLevel() == null ? false
							: organizationService.findOrganization().getWhetherFeePlanMappingAtPeriodLevel();
					if(mappingAtPeriodLevel) {
						wSFeePlanRuleStage = feePlanRuleStageService.isLateAdmissionStudentByPBSCIdAndPBPCId(pbs.getProgramBatchSeatConfiguration().getId(),pbs.getProgramBatchPeriodConfiguration().getId());
					}else {
						wSFeePlanRuleStage = feePlanRuleStageService.isLateAdmissionStudent(pbs.getProgramBatchSeatConfiguration().getId());
					}
					// A stage qualifies when it allows late-admission bills and the record is
					// ENROLLED or REQUEST_RECEIVED. An existing program bill for the academic term
					// is then reused, or else a new bill dated now is created. Each qualifying
					// stage attaches its bill in turn, so the last one attached stays on the
					// record.
					wSFeePlanRuleStage.stream().forEach(wsFeePlanRuleStage -> {
						if(wsFeePlanRuleStage.getWhetherGeneratebillsForStdLateAdm() != null && wsFeePlanRuleStage.getWhetherGeneratebillsForStdLateAdm() && 
								pbs.getPromotionEnrollmentStatus() != null && (PromotionEnrollmentStatus.ENROLLED.equals(pbs.getPromotionEnrollmentStatus()) || PromotionEnrollmentStatus.REQUEST_RECEIVED.equals(pbs.getPromotionEnrollmentStatus()))){

							Long stdId = pbs.getAdmission().getStudent().getId();
							Long academicTermId =pbs.getProgramBatchPeriodConfiguration().getAcademicTerm().getId();
							Long existingBillId = programBatchStudentDAO.findWeatherProgramBillGeneratedForAcademicTerm(pbs.getAdmission().getId(),academicTermId);
							Long billId = existingBillId;
							if(billId == null || billId <= 0) { 
								billId = billHeaderService.CreateBillForLatePeriodErollment(pbs.getProgramBatchSeatConfiguration().getId(),stdId, wsFeePlanRuleStage.getFeePlanId(), new Date());
							}
							if(billId != null && billId > 0) {
								BillHeader billHeader = new BillHeader();
								billHeader.setId(billId);
								ProgramBatchStudent programBatchStudent = programBatchStudentDAO.findById(pbs.getId());
								programBatchStudent.setBillHeader(billHeader);
								programBatchStudentDAO.update(programBatchStudent);
							}
						}
					});
				}
				// A record whose bill has been cancelled goes through the same stage loop to get a
				// replacement bill.
				if(pbs.getBillHeader() != null && pbs.getBillHeader().getId() != null) {
					BillHeader alreadyAvailableBillId = billHeaderService.findById(pbs.getBillHeader().getId());
					if(alreadyAvailableBillId.getBillStatus().equals(BillStatus.CANCELLED)) {

						List<WSFeePlanRuleStage> wSFeePlanRuleStage = new ArrayList<WSFeePlanRuleStage>();
						Boolean mappingAtPeriodLevel = organizationService.findOrganization().getWhetherFeePlanMappingAtPeriodLevel() == null ? false
								: organizationService.findOrganization().getWhetherFeePlanMappingAtPeriodLevel();
						if(mappingAtPeriodLevel) {
							wSFeePlanRuleStage = feePlanRuleStageService.isLateAdmissionStudentByPBSCIdAndPBPCId(pbs.getProgramBatchSeatConfiguration().getId(),pbs.getProgramBatchPeriodConfiguration().getId());
						}else {
							wSFeePlanRuleStage = feePlanRuleStageService.isLateAdmissionStudent(pbs.getProgramBatchSeatConfiguration().getId());
						}
						wSFeePlanRuleStage.stream().forEach(wsFeePlanRuleStage -> {
							if(wsFeePlanRuleStage.getWhetherGeneratebillsForStdLateAdm() != null && wsFeePlanRuleStage.getWhetherGeneratebillsForStdLateAdm()
									&& pbs.getPromotionEnrollmentStatus() != null && (PromotionEnrollmentStatus.ENROLLED.equals(pbs.getPromotionEnrollmentStatus()) || PromotionEnrollmentStatus.REQUEST_RECEIVED.equals(pbs.getPromotionEnrollmentStatus()))){
								Long stdId = pbs.getAdmission().getStudent().getId();
								Long academicTermId =pbs.getProgramBatchPeriodConfiguration().getAcademicTerm().getId();
								Long existingBillId = programBatchStudentDAO.findWeatherProgramBillGeneratedForAcademicTerm(pbs.getAdmission().getId(),academicTermId);
								Long billId = existingBillId;
								if(billId == null || billId <= 0) { 
									billId = billHeaderService.CreateBillForLatePeriodErollment(pbs.getProgramBatchSeatConfiguration().getId(),stdId, wsFeePlanRuleStage.getFeePlanId(), new Date());
								}
								if(billId != null && billId > 0) {
									BillHeader billHeader = new BillHeader();
									billHeader.setId(billId);
									ProgramBatchStudent programBatchStudent = programBatchStudentDAO.findById(pbs.getId());
									programBatchStudent.setBillHeader(billHeader);
									programBatchStudentDAO.update(programBatchStudent);
								}
							}
						});
					}
				}
			});
		}
		
		// Enrollment events go out only when some record ended ENROLLED and the trigger flag was
		// not turned off.
		if (pbsIds != null && !pbsIds.isEmpty() && isPeriodEnrollmentEventTriggerFlag) {
			findStudentPeriodEnrollment(null, pbsIds, "PERIOD_ENROLLMENT");
		}

		return "SUCCESS";
	}

	/**
	 * Returns true when both periods resolve to the same current academic term id; the first
	 * period's term must not be null.
	 */
	private Boolean checkAcademicTermMatch(Long periodIdOne, Long periodIdTwo) {
		Long academicTermOne = programBatchPeriodConfigurationDAO.findCurrentAcademicTermByPeriodId(periodIdOne);
		Long academicTermTwo = programBatchPeriodConfigurationDAO.findCurrentAcademicTermByPeriodId(periodIdTwo);
		if(academicTermOne.equals(academicTermTwo)) {
			return true;
		}else {
			return false;
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentDetailModel> getStudentProgramBatchSeatTypeOtherInfo(List<Long> programIds, List<Long> batchIds,
			List<Long> seatTypeIds,Long academyLocationId) {
		List<StudentDetailModel> studentDetailModels = new ArrayList<>();
		List<StudentDetailModel> programBatchStudents = programBatchStudentDAO
				.getStudentProgramBatchSeatTypeOtherInfo(programIds, batchIds, seatTypeIds,academyLocationId);
		StudentDetailModel studentDetailModel = null;
		int count = 1;
		for (StudentDetailModel programBatchStudent : programBatchStudents) {
			studentDetailModel = new StudentDetailModel();
			studentDetailModel.setCount(count++);
			if(programBatchStudent.getAdmission() != null) {
				// The student name is code/print name, and it is set only when both parts exist.
				if(programBatchStudent.getAdmission().getStudent().getCode() != null && programBatchStudent.getAdmission().getStudent().getPrintName() != null) {
					studentDetailModel.setStudentName(programBatchStudent.getAdmission().getStudent().getCode() + "/" + programBatchStudent.getAdmission().getStudent().getPrintName());
				}
				studentDetailModel.setStudentCode((programBatchStudent.getAdmission().getStudent().getCode() != null) ? programBatchStudent.getAdmission().getStudent().getCode() : null);
				studentDetailModel.setFirstName((programBatchStudent.getAdmission().getStudent().getFirstName() != null) ? programBatchStudent.getAdmission().getStudent().getFirstName() : null);
				studentDetailModel.setLastName((programBatchStudent.getAdmission().getStudent().getLastName() != null) ? programBatchStudent.getAdmission().getStudent().getLastName() : null);
				studentDetailModel.setAdmissionDate(programBatchStudent.getAdmission().getAdmissionDate());
			}
			
			if(programBatchStudent.getBatch() != null && programBatchStudent.getBatch().getProgram() != null) {
				studentDetailModel.setProgramName((programBatchStudent.getBatch().getProgram().getProgramName() != null) ? programBatchStudent.getBatch().getProgram().getProgramName() : null);
			}
			
			if(programBatchStudent.getBatch() != null) {
				studentDetailModel.setBatchName((programBatchStudent.getBatch().getBatchName() != null) ? programBatchStudent.getBatch().getBatchName() : null);
			}

			if(programBatchStudent.getProgramBatchSeatConfiguration().getSeatType() != null) {
				studentDetailModel.setSeatName((programBatchStudent.getProgramBatchSeatConfiguration().getSeatType().getSeatName() != null) ? programBatchStudent.getProgramBatchSeatConfiguration().getSeatType().getSeatName() : null);
			}
			studentDetailModels.add(studentDetailModel);
		}
		return studentDetailModels;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramBatchStudent findCurrentRecordByAdmissionIdAndPeriodId(Long admissionId, Long periodId) {
		return programBatchStudentDAO.findCurrentRecordByAdmissionIdAndPeriodId(admissionId, periodId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> getPlacementPeriodStudentList(Long academicTermId, Long intakeYearId,List<Long> academyLocationIds) {
		return programBatchStudentDAO.getPlacementPeriodStudentList(academicTermId, intakeYearId,academyLocationIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramBatchStudent findPBSByAdmPeriodId(Long admissionId, Long periodId) {
		return programBatchStudentDAO.findPBSByAdmPeriodId(admissionId, periodId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public NameValueModel findStudentCurrentProgramMarkGrade(String admissionCode, String studentName, Long programId,
			Long periodId,Long academyLocationId) {
		return programBatchStudentDAO.findStudentCurrentProgramMarkGrade(admissionCode, studentName, programId,periodId,academyLocationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public NominateStudentModel findPeriodAcademicTermIdByBatchAdnAdmissionId(Long batchId, Long admissionId) {
		return programBatchStudentDAO.findPeriodAcademicTermIdByBatchAdnAdmissionId(batchId, admissionId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchStudent> getStudentsByPeriodIdsAndAdmissionId(List<Long> periodIds, Long admissionId) {
		return programBatchStudentDAO.getStudentsByPeriodIdsAndAdmissionId(periodIds, admissionId);
	}

	@Autowired
	private FeePlanPersonsCoveredService feePlanPersonsCoveredService;

	@Autowired
	private StudentDiscountMasterService studentDiscountMasterService;

	@Autowired
	private ProgramBatchSeatConfigurationDAO programBatchSeatConfigurationDAO;

	@Autowired
	private AdmissionService admissionService;

	@Autowired
	DirectStudentTransferDAO directStudentTransferDAO;

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public NameValueModel findByBatchByAdmIdAndProgId(Long studentId, Long programId, Long admissionId) {
		return programBatchStudentDAO.findByBatchByAdmIdAndProgId(studentId, programId, admissionId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchPeriodStudentModel> getProgramBatchPeriodByStudentId(Long studentId,Boolean onlyCurrentRecords, Long academyLocationId,
			Long periodId, Long batchId) {
		List<ProgramBatchPeriodStudentModel> programBatchPeriodByStudentIdModels = programBatchStudentDAO.getProgramBatchPeriodByStudentId(studentId, onlyCurrentRecords, academyLocationId, periodId, batchId);
		// For periods that require a registration process, isRegistrationEnds is true unless some
		// term-wise window contains the current moment, with both bounds excluded. Other rows keep
		// the value the DAO gave them.
		programBatchPeriodByStudentIdModels.forEach(programBatchPeriodByStudentIdModel -> {
			if(programBatchPeriodByStudentIdModel.getRegistrationProcessReq()!= null && programBatchPeriodByStudentIdModel.getRegistrationProcessReq()) {
				Set<TermwiseCourseRegistration> termWiseCourseRegistrations = null;
				Boolean isCourseRegistrationActive = false;
				String registrationTerm = "";
				String startDate = "";
				String endDate = "";
				RegistrationTermSetupDetail registrationTermSetupDetail = registrationTermSetupDetailDAO.findById(programBatchPeriodByStudentIdModel.getRegistrationTermSetupDetailId());
				termWiseCourseRegistrations = registrationTermSetupDetail.getTermwiseCourseRegistrations();
				// The loop stops at the first open window. Windows missing either end are ignored,
				// and the setup detail must exist.
				for(TermwiseCourseRegistration termwiseCourseRegistration : termWiseCourseRegistrations) {
					Date today = new Date();
					if(termwiseCourseRegistration.getStudentStartDateTime() != null && termwiseCourseRegistration.getStudentEndDateTime() != null) {
						isCourseRegistrationActive = today.after(termwiseCourseRegistration.getStudentStartDateTime()) && today.before(termwiseCourseRegistration.getStudentEndDateTime());
					}
					if(isCourseRegistrationActive)
						break;
				}
				programBatchPeriodByStudentIdModel.setIsRegistrationEnds(!isCourseRegistrationActive);
			}
		});
		return programBatchPeriodByStudentIdModels;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AcademyLocation> findAcademyLocationsByAdmissionId(List<Long> admissionIdList, Long studentId) {
		return programBatchStudentDAO.findAcademyLocationsByAdmissionId(admissionIdList,studentId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSProgramBatchStudents> getStudentAllAcademicDetails(Long academyLocationId, Long studentId, Long admissionId) {
		return programBatchStudentDAO.getStudentAllAcademicDetails(academyLocationId,studentId,admissionId);

	}

	/**
	 * Moves a student to another program or batch. It un-enrolls courses, closes the old record,
	 * clears fee coverage and discounts, and inactivates the old admission. It then creates a new
	 * admission with a current record in the chosen period and completed records for earlier
	 * periods, and saves a transfer row. The touched record ids are returned under pbsIds and the
	 * admission ids under admissionIds.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Map<String,Set<Long>> studentProgramBatchDirectTransfer(WSProgramBatchStudents wsProgramBatchStudent, WSProgramBatchStudents oldProgramBatchStudent) {
		Map<String,Set<Long>> retrunMap = new HashMap<String, Set<Long>>();
		Set<Long> pbsIds = new LinkedHashSet<Long>();
		Set<Long> admissionIds = new LinkedHashSet<Long>();
		
		// The transfer row is filled in step by step and saved only when the old admission is
		// found.
		DirectStudentTransfer directStudentTransfer = new DirectStudentTransfer();
		Program toProgram = new Program();
		toProgram.setId(wsProgramBatchStudent.getProgramId());
		AcademyLocation toAcademyLocation = new AcademyLocation();
		toAcademyLocation.setId(wsProgramBatchStudent.getAcademyLocationId());
		Batch toBatch = new Batch();
		toBatch.setId(wsProgramBatchStudent.getBatchId());
		directStudentTransfer.setToProgram(toProgram);
		directStudentTransfer.setToAcademyLocation(toAcademyLocation);
		directStudentTransfer.setToBatch(toBatch);
		
		ProgramTransferModel model = new ProgramTransferModel();
		model.setWhetherRetainAcademiaData(wsProgramBatchStudent.getIsRetainAcademiaData());
		model.setWhetherRetainExaminationData(wsProgramBatchStudent.getIsRetainExaminationData());
		model.setCourseEnrollmentStatus(wsProgramBatchStudent.getCourseEnrollmentStatus());
		// Course enrollments of the old admission are undone first, using the retain flags from
		// the request.
		this.studentCourseEnrollmentService.unEnrollStudentForDirectTransfer(oldProgramBatchStudent.getAdmissionId(), 
				oldProgramBatchStudent.getStudentId(), StudentUnenrollmentReasonEnum.PROGRAM_TRANSFER.getCodeName(),
				model);
		
		// The old record is closed as completed. Its seat configuration is kept on the transfer
		// row as the source.
		ProgramBatchStudent programBatchStudent = this.programBatchStudentDAO.findByStudentProgramBatch(oldProgramBatchStudent.getStudentId(), 
				oldProgramBatchStudent.getProgramId(), oldProgramBatchStudent.getBatchId(), oldProgramBatchStudent.getAdmissionId());
		directStudentTransfer.setFromProgramBatchSeatConfiguration(programBatchStudent.getProgramBatchSeatConfiguration());
		programBatchStudent.setExitDate(new Date());
		programBatchStudent.setIsCurrentPeriod(false);
		programBatchStudent.setIsCurrentSection(false);
		programBatchStudent.setIsPeriodCompleted(true);
		// The refund flag is copied only when the request carries one.
		Optional.ofNullable(wsProgramBatchStudent.getRefundRuleApplicable()).ifPresent(programBatchStudent::setRefundRuleApplicable);
		this.programBatchStudentDAO.update(programBatchStudent);
		pbsIds.add(programBatchStudent.getId());
		
		// Fee-plan coverage and discounts are removed for the student, not just for the old
		// admission.
		this.feePlanPersonsCoveredService.deleteByStudentId(oldProgramBatchStudent.getStudentId());
		this.studentDiscountMasterService.deactivateByStudentId(oldProgramBatchStudent.getStudentId());
		
		// Seat configurations of the target batch. A null list, or a list without the requested
		// seat type, both end in MISSING_SEAT_CONFIG.
		List<ProgramBatchSeatConfiguration> seatConfigurations = programBatchSeatConfigurationDAO.findAllSeatTypeByBatchId(wsProgramBatchStudent.getBatchId());
		if (seatConfigurations == null) {
			throw new AcademiaApplicationException("MISSING_SEAT_CONFIG", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

		ProgramBatchSeatConfiguration studentSeatConfiguration = null;
		for (ProgramBatchSeatConfiguration seatConfiguration : seatConfigurations) {
			if(seatConfiguration.getSeatType().getId().equals(wsProgramBatchStudent.getProgBatchSeatTypeId())) {
				studentSeatConfiguration = seatConfiguration;
				break;
			}
		}

		if (studentSeatConfiguration == null) {
			throw new AcademiaApplicationException("MISSING_SEAT_CONFIG", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

		ProgramBatchPeriodConfiguration programBatchPeriodConfig = programBatchPeriodConfigurationDAO.findById(wsProgramBatchStudent.getPeriodId());
		if (programBatchPeriodConfig == null) {
			throw new AcademiaApplicationException("NO_CURRENT_PERIOD_IN_BATCH", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		
		/*
		 * Inactive old program admission
		 * */
		Admission fromProgramAdmission = this.admissionService.findActiveAdmissionByStudentAndProgAndAdmissionId(oldProgramBatchStudent.getStudentId(),
				oldProgramBatchStudent.getProgramId(), oldProgramBatchStudent.getAdmissionId());
		// The old admission is inactivated with reason TRANSFER here. The reason is refined and
		// the admission saved again at the end.
		if(fromProgramAdmission != null) {
			fromProgramAdmission.setActiveStatus(false);
			fromProgramAdmission.setInactiveReasonCode(AdmissionInactiveReason.TRANSFER);
			admissionService.update(fromProgramAdmission);
		}
		
		// periods of the new batch before the selected period
		List<ProgramBatchPeriodConfiguration> previosPeriods = this.programBatchPeriodConfigurationDAO
				.getAllPeriodsBeforCurrentPeriod(wsProgramBatchStudent.getBatchId(), programBatchPeriodConfig.getProgramPeriodSeq());

		/*
		 * Create student admission to new program
		 * */
		Admission admission = this.admissionService.promoteAdmission(oldProgramBatchStudent.getStudentId(), 
				studentSeatConfiguration.getId(), programBatchPeriodConfig.getId(), null);
		// get Section for current period and create program batch student
		List<Long> lstOfPeriodId = null;
		// The period ids cover the earlier periods of the target batch plus the chosen period, so
		// one query loads all their sections.
		if (previosPeriods != null && !previosPeriods.isEmpty()) {
			lstOfPeriodId = previosPeriods.stream().map(ProgramBatchPeriodConfiguration::getId).collect(Collectors.toList());
			lstOfPeriodId.add(programBatchPeriodConfig.getId());
		} else {
			lstOfPeriodId = new ArrayList<Long>();
			lstOfPeriodId.add(programBatchPeriodConfig.getId());
		}

		List<Section> sectionLst = null;
		Map<Long, List<Section>> mapOfPeriodAndSection = null;
		if (lstOfPeriodId != null && !lstOfPeriodId.isEmpty()) {
			sectionLst = sectionDAO.findAllPBSSectionsByPeriodId(lstOfPeriodId);
			mapOfPeriodAndSection = createMapOfSection(sectionLst);
		} 

		List<ProgramBatchStudent> pbsList = new ArrayList<>();
		User user = new User();
		Boolean promotionEnrollmentStatusSet = Boolean.FALSE;

		// A registration detail on the chosen period means the new current record waits as
		// PENDING.
		if (programBatchPeriodConfig != null) {
			WSPeriodRegistrationDetail wsPeriodRegistrationDetail = programBatchPeriodConfigurationDAO
					.findRegistrationDetail(programBatchPeriodConfig.getId());
			if (wsPeriodRegistrationDetail != null) {
				promotionEnrollmentStatusSet = Boolean.TRUE;
			}
		}
		List<Section> section = null;
		// An explicit section id wins; otherwise the chosen period's sections are used.
		if (wsProgramBatchStudent.getSectionId() != null) {
			section = sectionDAO.findByIds(Arrays.asList(wsProgramBatchStudent.getSectionId()));
		}
		if (section == null) {
			section = mapOfPeriodAndSection != null ? mapOfPeriodAndSection.get(programBatchPeriodConfig.getId()) : null;
			// With several sections, only the one whose id equals the old record's section is
			// kept. If none matches, the list ends up empty and the new record gets no section.
			if (programBatchStudent.getSection() != null && section != null && !section.isEmpty() && section.size() > 1) {
				section.removeIf(sec -> !sec.getId().equals(programBatchStudent.getSection().getId()));

			}
		}
		
		if(section != null && !section.isEmpty()) {
			// Capacity blocks the transfer when enrollment already equals or exceeds the limit: a
			// limit of 30 with 30 enrolled throws.
			Integer enrolledStudentCount = this.programBatchStudentDAO.studentEnrollementCount(section.get(0).getId(), wsProgramBatchStudent.getPeriodId());

			if (section != null && section.get(0).getMaxCapacity() != null && section.get(0).getMaxCapacity() <= enrolledStudentCount) {
				throw new AcademiaApplicationException("CAN_NOT_COMPLETE_TRANSFER_AS_SELECTED_SECTION_CAPACITY_IS_FULL",
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		
		ProgramBatchStudent programBatchStudentNew = new ProgramBatchStudent();
		programBatchStudentNew.setAdmission(admission);
		programBatchStudentNew.setSection(section != null && section.size() > 0 ? section.get(0) : null);
		programBatchStudentNew.setProgramBatchPeriodConfiguration(programBatchPeriodConfig);
		programBatchStudentNew.setProgramBatchSeatConfiguration(studentSeatConfiguration);
		directStudentTransfer.setToProgramBatchSeatConfiguration(studentSeatConfiguration);
		Batch batch = new Batch();
		batch.setId(wsProgramBatchStudent.getBatchId());
		programBatchStudentNew.setBatch(batch);
		programBatchStudentNew.setEntryDate(new Date());
		programBatchStudentNew.setIsCurrentPeriod(true);
		programBatchStudentNew.setIsCurrentSection(true);
		programBatchStudentNew.setIsPeriodCompleted(false);
		// The approver for the new records is the signed-in user when present.
		Long userId = academiaHelper.getUserIdFromTheSecurityContext();

		// The closed old record gets ENROLLED when the period has a registration detail, and
		// PENDING when it does not.
		if (promotionEnrollmentStatusSet) {
			programBatchStudent.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.ENROLLED);
			user.setId(1L);
		} else {
			programBatchStudent.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.PENDING);

		}
		// The new current record is PENDING when the period has a registration detail. Otherwise
		// it is ENROLLED now, approved by the signed-in user or by user id 1.
		if (promotionEnrollmentStatusSet) {
			programBatchStudentNew.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.PENDING);
			pbsList.add(programBatchStudentNew);
		} else {
			if (userId != null) {
				user = new User();
				user.setId(userId);
			} else {
				user = new User();
				user.setId(1L);
			}

			programBatchStudentNew.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.ENROLLED);
			programBatchStudentNew.setRequestApprovedDate(new Date());
			programBatchStudentNew.setApprovedBy(user);
			pbsList.add(programBatchStudentNew);
		}

		// Each earlier period gets a closed, completed, ENROLLED record with entry and exit both
		// set to now, and with that period's first section, if any.
		if (previosPeriods != null && !previosPeriods.isEmpty()) {

			for (ProgramBatchPeriodConfiguration period : previosPeriods) {
				ProgramBatchStudent programBatchStudent2 = new ProgramBatchStudent();

				List<Section> section2 = mapOfPeriodAndSection != null ? mapOfPeriodAndSection.get(period.getId()) : null;

				programBatchStudent2.setAdmission(admission);
				programBatchStudent2.setSection(section2 != null && section2.size() > 0 ? section2.get(0) : null);
				programBatchStudent2.setProgramBatchPeriodConfiguration(period);
				programBatchStudent2.setProgramBatchSeatConfiguration(studentSeatConfiguration);
				Batch batch2 = new Batch();
				batch2.setId(wsProgramBatchStudent.getBatchId());;
				programBatchStudent2.setBatch(batch2);
				programBatchStudent2.setEntryDate(new Date());
				programBatchStudent2.setExitDate(new Date());
				programBatchStudent2.setIsCurrentPeriod(false);
				programBatchStudent2.setIsCurrentSection(false);
				programBatchStudent2.setIsPeriodCompleted(true);
				User user2 = new User();
				if (userId != null) {
					user2.setId(userId);
				} else {
					user2.setId(1L);
				}
				programBatchStudent2.setApprovedBy(user2);
				programBatchStudent2.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.ENROLLED);
				programBatchStudent2.setRequestApprovedDate(new Date());
				pbsList.add(programBatchStudent2);

			}

		}

		if (pbsList != null && !pbsList.isEmpty()) {
			// All new records are saved together, and their ids are added to the result after
			// createAll.
			this.programBatchStudentDAO.createAll(pbsList);
			for(ProgramBatchStudent progBatchStudent : pbsList)
			pbsIds.add(progBatchStudent.getId());
		}
		directStudentTransfer.setIsCalculateSeparateCGPAndSGPA(wsProgramBatchStudent.getIsCalculateSeparateCGPAndSGPA());
		if(fromProgramAdmission != null) {
			directStudentTransfer.setFromAcademyLocation(fromProgramAdmission.getAcademyLocation());
			directStudentTransfer.setFromProgram(fromProgramAdmission.getProgram());
			directStudentTransfer.setFromBatch(fromProgramAdmission.getBatch());
			directStudentTransfer.setAdmission(fromProgramAdmission);
			fromProgramAdmission.setActiveStatus(false);
			/*
			 * Program transfer
			 */
			if(!wsProgramBatchStudent.getProgramId().equals(fromProgramAdmission.getProgram().getId())) {
				// A different program gives PROGRAM_TRANSFER, the same program with a different
				// batch gives BATCH_TRANSFER, and anything else gives TRANSFER.
				fromProgramAdmission.setInactiveReasonCode(AdmissionInactiveReason.PROGRAM_TRANSFER);
				directStudentTransfer.setInactiveReasonCode(AdmissionInactiveReason.PROGRAM_TRANSFER);
			} else if(wsProgramBatchStudent.getProgramId().equals(fromProgramAdmission.getProgram().getId()) 
					&& !wsProgramBatchStudent.getBatchId().equals(fromProgramAdmission.getBatch().getId())) {
				fromProgramAdmission.setInactiveReasonCode(AdmissionInactiveReason.BATCH_TRANSFER);
				directStudentTransfer.setInactiveReasonCode(AdmissionInactiveReason.BATCH_TRANSFER);
			}else {
				fromProgramAdmission.setInactiveReasonCode(AdmissionInactiveReason.TRANSFER);
				directStudentTransfer.setInactiveReasonCode(AdmissionInactiveReason.TRANSFER);
			}
			directStudentTransfer.setIsRetainExaminationData(wsProgramBatchStudent.getIsRetainExaminationData());
			// The transfer date is today without a time part.
			directStudentTransfer.setTransferDate(DateUtil.getDateWithOutTime(new Date()));
			this.directStudentTransferDAO.create(directStudentTransfer);
			admissionService.update(fromProgramAdmission);
			admissionIds.add(fromProgramAdmission.getId());
			admissionIds.add(admission.getId());
		}
		retrunMap.put("pbsIds", pbsIds);
		retrunMap.put("admissionIds", admissionIds);
		return retrunMap;
	}

	private Map<Long, List<Section>> createMapOfSection(List<Section> sectionLst) {
		// Groups sections by the id of their period, so each section needs a period.
		return sectionLst.stream().collect(Collectors.groupingBy(section -> section.getPeriod().getId()));

	}

    @Autowired
    private UserAcademyLocationDAO userAcademyLocationDAO;

    @Autowired
    private ParentDAO parentDAO;

    @Autowired
    private StudentPeriodEnrollmentDAO studentPeriodEnrollmentDAO;

    @Autowired
    private ProgramBatchCourseDetailsDAO programBatchCourseDetailsDAO;

    @Autowired
    private ProgramBatchCourseDetailsService programBatchCourseDetailsService;

    @Autowired
    private RegistrationDetailInfoDAO registrationDetailInfoDAO;

    /**
     * Moves a student to another academy location. It un-enrolls courses, builds a transfer model,
     * and lets the admission service inactivate the old admission and create the new one. When
     * that call returns record ids, the primary location of the student and of each found parent
     * is switched, fee coverage is removed and discounts are deactivated.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public Map<String, Set<Long>> studentAcademyLocationDirectTransfer(WSProgramBatchStudents wsProgramBatchStudentNew, WSProgramBatchStudents wsProgramBatchStudentOld) {
        Map<String, Set<Long>> returnMap = new HashMap<>();
        Set<Long> admissionSet = new HashSet<>();
        // A seat-configuration id of 0 is passed to the admission service.
        Long pbscId = 0L;
        ProgramTransferModel model = new ProgramTransferModel();
        model.setWhetherRetainAcademiaData(wsProgramBatchStudentNew.getIsRetainAcademiaData());
        model.setWhetherRetainExaminationData(wsProgramBatchStudentNew.getIsRetainExaminationData());
        model.setCourseEnrollmentStatus(wsProgramBatchStudentNew.getCourseEnrollmentStatus());
        studentCourseEnrollmentService.unEnrollStudentForDirectTransfer(wsProgramBatchStudentOld.getAdmissionId(), wsProgramBatchStudentOld.getStudentId(), StudentUnenrollmentReasonEnum.ACADEMY_LOCATION_TRANSFER.getCodeName(), model);
        StudentTransferModel transferModel = new StudentTransferModel();
        transferModel.setToSeatTypeId(wsProgramBatchStudentNew.getProgBatchSeatTypeId());
        transferModel.setToBatchId(wsProgramBatchStudentNew.getBatchId());
        transferModel.setToALId(wsProgramBatchStudentNew.getAcademyLocationId());
        transferModel.setToProgramId(wsProgramBatchStudentNew.getProgramId());
        transferModel.setToPeriodId(wsProgramBatchStudentNew.getPeriodId());
        transferModel.setStudentId(wsProgramBatchStudentOld.getStudentId());
        transferModel.setFromALId(wsProgramBatchStudentOld.getAcademyLocationId());
        transferModel.setFromProgramId(wsProgramBatchStudentOld.getProgramId());
        transferModel.setFromBatchId(wsProgramBatchStudentOld.getBatchId());
        if (wsProgramBatchStudentNew.getRefundRuleApplicable() != null) {
            transferModel.setRefundRuleApplicable(wsProgramBatchStudentNew.getRefundRuleApplicable());
        }
        Optional.ofNullable(wsProgramBatchStudentNew.getRefundRuleApplicable()).ifPresent(transferModel::setRefundRuleApplicable);
        if (wsProgramBatchStudentNew.getSectionId() != null) {
            transferModel.setToSectionId(wsProgramBatchStudentNew.getSectionId());
        }
        transferModel.setIsCalculateSeparateCGPAndSGPA(wsProgramBatchStudentNew.getIsCalculateSeparateCGPAndSGPA());
        returnMap = admissionService.inactiveAndCreateNewAdmission(transferModel, wsProgramBatchStudentOld.getAdmissionId(), pbscId, null, null, null, null);

        // The location and fee changes run only when the admission service returned a non-empty
        // pbsIds set.
        if (returnMap != null && !returnMap.isEmpty() && returnMap.containsKey("pbsIds") && returnMap.get("pbsIds") != null && !returnMap.get("pbsIds").isEmpty()) {
            // The student's primary location row must exist, since it is updated without a null
            // check.
            UserAcademyLocation userAcademyLocation = userAcademyLocationDAO.findPrimary(wsProgramBatchStudentOld.getStudentId());
            AcademyLocation academyLocation = new AcademyLocation();
            academyLocation.setId(wsProgramBatchStudentNew.getAcademyLocationId());
            userAcademyLocation.setAcademyLocation(academyLocation);
            userAcademyLocationDAO.update(userAcademyLocation);

            feePlanPersonsCoveredService.deleteByStudentId(wsProgramBatchStudentOld.getStudentId());
            studentDiscountMasterService.deactivateByStudentId(wsProgramBatchStudentOld.getStudentId());

            if (wsProgramBatchStudentOld.getStudentId() != null) {
                // Parents are found by the student's person id, and each resolved parent's primary
                // location is switched as well.
                List<Map> parents = parentDAO.findParentDetailsByPersonId(wsProgramBatchStudentOld.getStudentId());
                if (parents != null && !parents.isEmpty()) {
                    for (Map parent : parents) {
                        Long parentPersonId = (Long) parent.get("id");
                        if (parentPersonId != null) {
                            Parent parentobj = parentDAO.findParentByPersonId(parentPersonId);
                            if (parentobj != null) {
                                UserAcademyLocation userAcademyLocationParent = userAcademyLocationDAO.findPrimary(parentobj.getId());
                                AcademyLocation academyLocationParent = new AcademyLocation();
                                academyLocationParent.setId(wsProgramBatchStudentNew.getAcademyLocationId());
                                userAcademyLocationParent.setAcademyLocation(academyLocationParent);
                                userAcademyLocationDAO.update(userAcademyLocationParent);
                            }
                        }
                    }
                }
            }
        }
        return returnMap;
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public Long getAdmissionIdByStudentId(Long studentId, Long programId, Long batchId, Long periodId) {
        return programBatchStudentDAO.getAdmissionIdByStudentId(studentId, programId, batchId, periodId);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<Map> findAllActiveStudentsForExtracurricularAddstudents(Long programId, List<Long> academyLocationList, String code) {
        return programBatchStudentDAO.findAllActiveStudentsForExtracurricularAddstudents(programId, academyLocationList, code);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public NameValueModel findByAdmissionIdAndBatchId(Long admissionId, Long batchId) {
        return programBatchStudentDAO.findByAdmissionIdAndBatchId(admissionId, batchId);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<Map> findByProgramId(Long studentId, Long programId) {
        return programBatchStudentDAO.findByProgramId(studentId, programId);
    }

    /**
     * check  payment term mappings  for  student
     *
     * @param studentId
     * @return Boolean
     */
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public Boolean whetherPaymentTermMappedByStudentIdBatchId(Long studentId, List<Long> batchIds, Long academyLocationId) {
        // Returns true when any period of the batches at the location has a payment term, either
        // on the student's placement record or on a period-enrollment row. A non-null secondId is
        // taken as a mapped term.
        List<Long> periodIds = programBatchPeriodConfigurationDAO.findPeriodIdsByBatchId(batchIds, academyLocationId);
        List<NameValueModel> entityList = programBatchStudentDAO.findPaymentTermIdByPeriodIdAndStudentId(periodIds, studentId);
        Boolean flag = false;
        List<Long> periodIdList = new ArrayList<>();
        for (NameValueModel nameValueModel : entityList) {
            if (!flag && nameValueModel != null && nameValueModel.getSecondId() != null) {
                flag = true;
            }
            periodIdList.add(nameValueModel.getId());
        }
        List<NameValueModel> list = studentPeriodEnrollmentDAO.findPaymentTermIdByPeriodIdAndStudentId(periodIds, studentId);
        for (NameValueModel nameValueModel : list) {
            if (!flag && nameValueModel != null && nameValueModel.getSecondId() != null) {
                flag = true;
            }
            periodIdList.add(nameValueModel.getId());
        }
        return flag;
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<StudentDashletModel> findStudentDetailsForDashlet(Long studentId) {
        return programBatchStudentDAO.findStudentDetailsForDashlet(studentId);
    }

    /**
     * Rejects records. For each one, it drops the course enrollments and course details for its
     * period and clears the period-enrollment flag on the first registration detail. It then sets
     * the given status, clears the payment term, and stores the remark, rejecter and date. All
     * records are saved together.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public String rejectProgramBatchStudents(String programBatchStudentIds, String status, String comment) {
        List<Long> pBSIds = Arrays.asList(DAOUtil.toLongArray(programBatchStudentIds));
        List<ProgramBatchStudent> programBatchStudents = programBatchStudentDAO.findAll(pBSIds);
        // The rejecter is the signed-in user, or user id 1.
        Long userId = academiaHelper.getUserIdFromTheSecurityContext();
        User user = new User();
        Date today = new Date();
        if (userId != null) {
            user.setId(userId);
        } else {
            user.setId(1L);
        }

        programBatchStudents.forEach(programBatchStudent -> {
            List<WSStudentCourseEnrollments> studentCourseEnrollmentList = studentCourseEnrollmentDAO.getStudentEnrollmentByPeriodAndAdmission(programBatchStudent.getProgramBatchPeriodConfiguration().getId(), programBatchStudent.getAdmission().getId());
            List<WSStudentCourseEnrollments> programBatchCourseDetailList = programBatchCourseDetailsDAO.getProgramBatchCourseByPeriodAndAdmission(programBatchStudent.getProgramBatchPeriodConfiguration().getId(), programBatchStudent.getAdmission().getId());
            if (studentCourseEnrollmentList != null && !studentCourseEnrollmentList.isEmpty()) {
                // Course enrollments are removed with the reason code
                // REJECT_MANAGE_PERIOD_ENROLLMENT.
                studentCourseEnrollmentService.deEnrollCourseRegistration(studentCourseEnrollmentList, true, false, "REJECT_MANAGE_PERIOD_ENROLLMENT");
            }
            if (programBatchCourseDetailList != null && !programBatchCourseDetailList.isEmpty()) {
                programBatchCourseDetailsService.deleteAllByPeriodAdmissionVariant(programBatchCourseDetailList);
            }
            // The registration detail is reset only when the period has a registration setup
            // detail.
            if (programBatchStudent.getProgramBatchPeriodConfiguration().getRegistrationTermSetupDetail() != null && programBatchStudent.getProgramBatchPeriodConfiguration().getRegistrationTermSetupDetail().getId() != null) {
                List<RegistrationDetailInfo> registrationDetailInfoList = registrationDetailInfoDAO.getFiledDetailByAcademicTermAndStudentId(programBatchStudent.getAdmission().getStudent().getId(), null, null, programBatchStudent.getAdmission().getId(), programBatchStudent.getProgramBatchPeriodConfiguration().getRegistrationTermSetupDetail().getId());
                if (registrationDetailInfoList != null && !registrationDetailInfoList.isEmpty()) {
                    RegistrationDetailInfo registrationDetailInfo = registrationDetailInfoList.get(0);
                    registrationDetailInfo.setPeriodEnrollment(false);
                    registrationDetailInfoDAO.update(registrationDetailInfo);
                }
            }
            programBatchStudent.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.fromCodeName(status));
            programBatchStudent.setPaymentTerm(null);
            programBatchStudent.setRemark(comment);
            programBatchStudent.setRejectedBy(user);
            programBatchStudent.setRejectedDate(today);
        });

        programBatchStudentDAO.updateAll(programBatchStudents);
        return "SUCCESS";
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<ProgramBatchStudentPromotionModel> getEligibleStudentPromotionModel(Set<Long> admissionIds) {
        return programBatchStudentDAO.getEligibleStudentPromotionModel(admissionIds);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public ProgramBatchStudent findByStudentProgramBatch(Long studentId, Long oldProgramId, Long fromBatchId, Long admissionId) {
        return programBatchStudentDAO.findByStudentProgramBatch(studentId, oldProgramId, fromBatchId, admissionId);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public NameValueModel findCurrentPeriodByAdmissionId(Long admissionId) {
        return programBatchStudentDAO.findCurrentPeriodByAdmissionId(admissionId);
    }


	/**
	 * Dedicated logger for enrollment event payloads and their errors.
	 */
	private static final Logger ENROLLLOGGER = LogManager.getLogger("EnrollLogger");

	/**
	 * Credentials and queue URL for the event queue. Events are skipped entirely when either the
	 * key or the password is blank.
	 */
	@Value("${aws.sqs.secretKey}")
	private String awsSecretKey;

	@Value("${aws.sqs.secrePassword}")
	private String awsSecretPassword;

	@Value("${aws.sqs.queueUrl}")
	private String fifoQueueUrl;

	@Autowired
	private SQSEventDetailService sQSEventDetailService;

	/**
	 * Sends program enrollment and un-enrollment events for the given admissions or records to the
	 * SQS FIFO queue. Rows with an exit date become UNENROLL_PROGRAM and the rest ENROLL_PROGRAM.
	 * Sending happens on background threads, and each event leaves one result row.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void findStudentPeriodEnrollment(Set<Long> admissionIds, Set<Long> pbsIds, String trigger) {
		// With no credentials, nothing is sent and no result rows are written.
		if (awsSecretKey != null && !awsSecretKey.isEmpty() && awsSecretPassword != null
				&& !awsSecretPassword.isEmpty()) {
			Set<StudentEnrollmentModel> enrollment = new HashSet<StudentEnrollmentModel>();
			Set<StudentEnrollmentModel> unEnrollment = new HashSet<StudentEnrollmentModel>();
			List<StudentEnrollmentModel> enroll = programBatchStudentDAO.findStudentPeriodEnrollmentEvent(admissionIds,
					pbsIds);
			enroll.forEach(sl -> {
				// The exit date decides the event type. Each event gets a random UUID, the
				// trigger, SYSTEM as its source and the current time as dd/MM/yyyy HH:mm:ss. The
				// period, admission and enrollment dates are formatted as dd/MM/yyyy and must be
				// non-null.
				if (sl.getExitDate() != null) {
					sl.setEventID(UUID.randomUUID().toString());
					sl.setTrigger(trigger);
					sl.setEventType("UNENROLL_PROGRAM");
					sl.setEventUSerSource("SYSTEM");
					sl.setEventTime(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
					sl.setPeriodStartDate(new SimpleDateFormat("dd/MM/yyyy").format(sl.getPerStartDate()));
					sl.setPeriodEndDate(new SimpleDateFormat("dd/MM/yyyy").format(sl.getPerEndDate()));
					sl.setAdmissionDate(new SimpleDateFormat("dd/MM/yyyy").format(sl.getAdmDate()));
					sl.setPeriodEnrolmentDate(new SimpleDateFormat("dd/MM/yyyy").format(sl.getEnrollDate()));
					unEnrollment.add(sl);
				} else {
					sl.setEventID(UUID.randomUUID().toString());
					sl.setTrigger(trigger);
					sl.setEventType("ENROLL_PROGRAM");
					sl.setEventUSerSource("SYSTEM");
					sl.setEventTime(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
					sl.setPeriodStartDate(new SimpleDateFormat("dd/MM/yyyy").format(sl.getPerStartDate()));
					sl.setPeriodEndDate(new SimpleDateFormat("dd/MM/yyyy").format(sl.getPerEndDate()));
					sl.setAdmissionDate(new SimpleDateFormat("dd/MM/yyyy").format(sl.getAdmDate()));
					sl.setPeriodEnrolmentDate(new SimpleDateFormat("dd/MM/yyyy").format(sl.getEnrollDate()));
					enrollment.add(sl);
				}
			});

			if (!enrollment.isEmpty()) {
				// Runs on a new thread after the method returns, so the caller waits neither for
				// delivery nor for the result rows.
				new Thread(() -> {
					try {
						enrollment.stream().forEach(action -> {
							// serializeNulls keeps null fields in the JSON instead of omitting
							// them.
							Gson gson = new GsonBuilder().serializeNulls().create();
							String json = gson.toJson(action);
							// Only events with a numeric SU number are sent; the rest are recorded as failed
							if (StringUtils.isBlank(action.getExternalReference1())
									|| (StringUtils.isNotBlank(action.getExternalReference1())
											&& !action.getExternalReference1().chars().allMatch(Character::isDigit))) {
								// Events without a numeric SU number are not sent; they get a
								// failed row that gives the reason.
								SQSEventDetail sqsEventDetail = new SQSEventDetail();
								sqsEventDetail.setSuNumber(action.getExternalReference1());
								sqsEventDetail.setEventType(action.getEventType());
								sqsEventDetail.setErrorDate(new Date());
								sqsEventDetail
										.setErrorReason(StringUtils.isBlank(action.getExternalReference1())
												? "SUNumber is blank"
												: "SUNumber is not a number");
								sqsEventDetail.setStudentId(action.getStudentID());
								sqsEventDetail.setStatus(Boolean.FALSE);
								sqsEventDetail.setIsProcessed(Boolean.FALSE);
								sqsEventDetail.setJson(json);
								sqsEventDetail.setPrimaryId(action.getPeriodEnrolmentID());
								sQSEventDetailService.create(sqsEventDetail);
							} else {
								ENROLLLOGGER.info("Program Enrollment : " + action.getEventType() + " : " + json);

								try {
									// A new client is built for each event and shut down right
									// after the send.
									AWSCredentials credentials = new BasicAWSCredentials(awsSecretKey,
											awsSecretPassword);
									AmazonSQS sqs = AmazonSQSClientBuilder.standard()
											.withCredentials(new AWSStaticCredentialsProvider(credentials))
											.withRegion(Regions.US_EAST_1).build();

									// Get an array of message entries
									List<SendMessageBatchRequestEntry> messageEntries = new ArrayList();

									// Add messages to send in batch
									messageEntries.add(new SendMessageBatchRequestEntry().withId(UUID.randomUUID().toString())
											.withMessageBody(json).withMessageGroupId("SQSTEST"));

									// A one-message batch with a random entry id. Every message
									// uses the same message group, so the FIFO queue keeps them in
									// one ordered group.
									SendMessageBatchRequest sendMessageBatchRequest = new SendMessageBatchRequest(fifoQueueUrl,
											messageEntries);
									SendMessageBatchResult result;
									try {
										result = sqs.sendMessageBatch(sendMessageBatchRequest);
									} finally {
										sqs.shutdown();
									}
									// A per-entry failure in the result is turned into an
									// exception so the failed-row branch below records it.
									if (!result.getFailed().isEmpty()) {
										throw new IllegalStateException("Message not queued: " + result.getFailed());
									}

									// The success record is written only after sendMessageBatch
									// returns without throwing and without a failed entry. ErrorDate
									// is filled in on success too, and serves as the time of the record.
									SQSEventDetail sqsEventDetail = new SQSEventDetail();
									sqsEventDetail.setSuNumber(action.getExternalReference1());
									sqsEventDetail.setEventType(action.getEventType());
									sqsEventDetail.setErrorDate(new Date());
									sqsEventDetail.setErrorReason("Success");
									sqsEventDetail.setStudentId(action.getStudentID());
									sqsEventDetail.setStatus(Boolean.TRUE);
									sqsEventDetail.setIsProcessed(Boolean.TRUE);
									sqsEventDetail.setJson(json);
									sqsEventDetail.setPrimaryId(action.getPeriodEnrolmentID());
									sQSEventDetailService.create(sqsEventDetail);
								} catch (Exception e1) {
									// Any failure in sending or in saving the success row is
									// recorded with the reason End Point Not Found, whatever the
									// cause.
									SQSEventDetail sqsEventDetail = new SQSEventDetail();
									sqsEventDetail.setSuNumber(action.getExternalReference1());
									sqsEventDetail.setEventType(action.getEventType());
									sqsEventDetail.setErrorDate(new Date());
									sqsEventDetail.setErrorReason("End Point Not Found");
									sqsEventDetail.setStudentId(action.getStudentID());
									sqsEventDetail.setStatus(Boolean.FALSE);
									sqsEventDetail.setIsProcessed(Boolean.FALSE);
									sqsEventDetail.setJson(json);
									sqsEventDetail.setPrimaryId(action.getPeriodEnrolmentID());
									sQSEventDetailService.create(sqsEventDetail);
								}
							}
						});
					} catch (Exception e) {
						// An exception escaping one event's steps ends the loop for the remaining
						// events and is only logged.
						ENROLLLOGGER.error(e);
					}
				}).start();
			}
			if (!unEnrollment.isEmpty()) {
				// Runs the same per-event steps for un-enrollment events on a second thread.
				new Thread(() -> {
					unEnrollment.stream().forEach(action -> {
						Gson gson = new GsonBuilder().serializeNulls().create();
						String json = gson.toJson(action);
						if (StringUtils.isBlank(action.getExternalReference1())
								|| (StringUtils.isNotBlank(action.getExternalReference1())
										&& !action.getExternalReference1().chars().allMatch(Character::isDigit))) {
							SQSEventDetail sqsEventDetail = new SQSEventDetail();
							sqsEventDetail.setSuNumber(action.getExternalReference1());
							sqsEventDetail.setEventType(action.getEventType());
							sqsEventDetail.setErrorDate(new Date());
							sqsEventDetail
									.setErrorReason(StringUtils.isBlank(action.getExternalReference1())
											? "SUNumber is blank"
											: "SUNumber is not a number");
							sqsEventDetail.setStudentId(action.getStudentID());
							sqsEventDetail.setStatus(Boolean.FALSE);
							sqsEventDetail.setIsProcessed(Boolean.FALSE);
							sqsEventDetail.setJson(json);
							sqsEventDetail.setPrimaryId(action.getPeriodEnrolmentID());
							sQSEventDetailService.create(sqsEventDetail);
						} else {
							ENROLLLOGGER.info("Program UN-Enrollment : " + action.getEventType() + " : " + json);

							try {
								AWSCredentials credentials = new BasicAWSCredentials(awsSecretKey, awsSecretPassword);
								AmazonSQS sqs = AmazonSQSClientBuilder.standard()
										.withCredentials(new AWSStaticCredentialsProvider(credentials))
										.withRegion(Regions.US_EAST_1).build();
								// Get an array of message entries
								List<SendMessageBatchRequestEntry> messageEntries = new ArrayList();

								// Add messages to send in batch
								messageEntries.add(new SendMessageBatchRequestEntry().withId(UUID.randomUUID().toString())
								.withMessageBody(json).withMessageGroupId("SQSTEST"));

								SendMessageBatchRequest sendMessageBatchRequest = new SendMessageBatchRequest(fifoQueueUrl,
										messageEntries);
								SendMessageBatchResult result;
								try {
									result = sqs.sendMessageBatch(sendMessageBatchRequest);
								} finally {
									sqs.shutdown();
								}
								if (!result.getFailed().isEmpty()) {
									throw new IllegalStateException("Message not queued: " + result.getFailed());
								}

								SQSEventDetail sqsEventDetail = new SQSEventDetail();
								sqsEventDetail.setSuNumber(action.getExternalReference1());
								sqsEventDetail.setEventType(action.getEventType());
								sqsEventDetail.setErrorDate(new Date());
								sqsEventDetail.setErrorReason("Success");
								sqsEventDetail.setStudentId(action.getStudentID());
								sqsEventDetail.setStatus(Boolean.TRUE);
								sqsEventDetail.setIsProcessed(Boolean.TRUE);
								sqsEventDetail.setJson(json);
								sqsEventDetail.setPrimaryId(action.getPeriodEnrolmentID());
								sQSEventDetailService.create(sqsEventDetail);
							} catch (Exception e) {
								SQSEventDetail sqsEventDetail = new SQSEventDetail();
								sqsEventDetail.setSuNumber(action.getExternalReference1());
								sqsEventDetail.setEventType(action.getEventType());
								sqsEventDetail.setErrorDate(new Date());
								sqsEventDetail.setErrorReason("End Point Not Found");
								sqsEventDetail.setStudentId(action.getStudentID());
								sqsEventDetail.setStatus(Boolean.FALSE);
								sqsEventDetail.setIsProcessed(Boolean.FALSE);
								sqsEventDetail.setJson(json);
								sqsEventDetail.setPrimaryId(action.getPeriodEnrolmentID());
								sQSEventDetailService.create(sqsEventDetail);
							}
						}
					});
				}).start();
			}
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSEnrolledPeriodForIntegration> getEnrolledStudentsForProgramPeriod(String programCode,
			String academicTermCode, String intakeYearCode, String periodCode, String intakeCode, String sectionCode) {
		// Dates are formatted as dd/MM/yyyy. The enrollment date is optional, while the start, end
		// and admission dates must be present.
		List<WSEnrolledPeriodForIntegration> wsEnrolledStudents = programBatchStudentDAO.getEnrolledStudentsForProgramPeriod(programCode, academicTermCode, intakeYearCode, periodCode, intakeCode, sectionCode);
		if (wsEnrolledStudents != null && !wsEnrolledStudents.isEmpty()) {
			wsEnrolledStudents.stream().forEach(action -> {
				action.setPeriodStartDate(new SimpleDateFormat("dd/MM/yyyy").format(action.getPerStartDate()));
				action.setPeriodEndDate(new SimpleDateFormat("dd/MM/yyyy").format(action.getPerEndDate()));
				if(action.getPerEnrollDate() != null)
					action.setPeriodEnrolmentDate(new SimpleDateFormat("dd/MM/yyyy").format(action.getPerEnrollDate()));
				action.setAdmissionDate(new SimpleDateFormat("dd/MM/yyyy").format(action.getAdmDate()));
			});
		}
		return wsEnrolledStudents;
	}

	@SuppressWarnings("deprecation")
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSEnrolledPeriodForIntegration> getEnrolledProgramPeriodsForStudent(String studentId, String academicTermCode,
			String periodCode, String intakeYearCode, String admissionId) {
		List<WSEnrolledPeriodForIntegration> wsEnrolledStudents = programBatchStudentDAO.getEnrolledProgramPeriodsForStudent(studentId, academicTermCode, periodCode, intakeYearCode, admissionId);
		if (wsEnrolledStudents != null && !wsEnrolledStudents.isEmpty()) {
			wsEnrolledStudents.stream().forEach(action -> {
				action.setPeriodStartDate(new SimpleDateFormat("dd/MM/yyyy").format(action.getPerStartDate()));
				action.setPeriodEndDate(new SimpleDateFormat("dd/MM/yyyy").format(action.getPerEndDate()));
				if(action.getPerEnrollDate() != null)
					action.setPeriodEnrolmentDate(new SimpleDateFormat("dd/MM/yyyy").format(action.getPerEnrollDate()));
				action.setAdmissionDate(new SimpleDateFormat("dd/MM/yyyy").format(action.getAdmDate()));
			});
		}
		return wsEnrolledStudents;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public NameValueModel findStudentCurrentSection(Long admissionId) {
		return programBatchStudentDAO.findStudentCurrentSection(admissionId);
	}


	@Autowired
	PromotionDAO promotionDAO;

	@Autowired
	private UserService userService;

	@Autowired
	private AcademiaFreshsalesIntegrationService academiaFreshsalesIntegrationService;

	private static final Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager.getLogger("AcademiaFreshsalesIntegrationJobLogger");

	/**
	 * Applies per-record statuses and payment terms from the request, and creates yearly sibling
	 * period enrollments when the rules require them. After saving, it raises late-admission bills
	 * according to the organization's fee settings. It then starts the enrollment,
	 * pre-authorization and integration follow-ups.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String updateProgramBatchSudentStatusWithPaymentTerm(List<WSStudentEnroll> wsStudentEnrolls) {
		if(wsStudentEnrolls != null && !wsStudentEnrolls.isEmpty()) {
			Set<Long> pbIds = new HashSet<>();
			List<Long> requestRecivedIds = new ArrayList<>();
			List<Long> enrolledIds = new ArrayList<>();
			paymentTermDAO.findDefaultPaymentTerm();
			// Requests are keyed by record id; a duplicate id makes toMap throw
			// IllegalStateException.
			Map<Long, WSStudentEnroll> paramMap = wsStudentEnrolls.stream()
	                .collect(Collectors.toMap(WSStudentEnroll::getProgramBatchStudentId, Function.identity()));
			// Retrieve all ProgramBatchStudent entities using ids.
			List<Long> pbsIds = new ArrayList<>(paramMap.keySet());
			List<ProgramBatchStudent> programBatchStudents = programBatchStudentDAO.findAll(pbsIds);
			// The first record's period is used for the yearly-rule lookups of every record in the
			// request.
			Long periodId = programBatchStudents.get(0).getProgramBatchPeriodConfiguration().getId();
			Map returnMap = programBatchPeriodConfigurationService.findPeriodYearAndSetupDetails(periodId);
			boolean isyearlyFlag = false;
			Long registrationTermSetupDetailId=null;
			if (returnMap != null && !returnMap.isEmpty()) {
				registrationTermSetupDetailId = (Long) returnMap.get("registrationTermSetupDetailId");
				List<WSTermWiseRegistrationRules> termWiseRegistrationRules = registrationTermSetupDetailDAO.getTermWiseRegistrationRules(registrationTermSetupDetailId);
				isyearlyFlag = termWiseRegistrationRules.stream().anyMatch(rule ->
						rule.getRegistrationRule().contains("Yearly Registrations Applicable") && rule.getWhetherMandatory());
			}
			// Get the ID of the logged-in user
			Long approvedById = academiaHelper.getUserIdFromTheSecurityContext();
			User approvedBy = new User();
			if (approvedById != null) {
				approvedBy.setId(approvedById);
			}else {
				approvedBy.setId(1L);
			}
			List<NameValueModel> defaultPaymentTermList = new ArrayList<>();
			for (ProgramBatchStudent programBatchStudent : programBatchStudents) {
				PromotionEnrollmentStatus enrollmentStatus = null;
				if(paramMap.containsKey(programBatchStudent.getId())) {
					WSStudentEnroll wsStudentEnroll = paramMap.get(programBatchStudent.getId());
					// A request without a status leaves the status null, and null is then written
					// to the record.
					if(wsStudentEnroll.getPromotionStatus() != null) {
						enrollmentStatus = PromotionEnrollmentStatus.fromCodeName(wsStudentEnroll.getPromotionStatus());
					}
					 // An explicit payment term wins. Otherwise the record's first default term is
					 // used, and with neither, the term is unchanged.
					 defaultPaymentTermList = paymentTermDAO.findPaymentTermByPBSId(programBatchStudent.getId());
					if(wsStudentEnroll.getPaymentTermId()!=null) {
						PaymentTerm paymentTerm = new PaymentTerm();
						paymentTerm.setId(wsStudentEnroll.getPaymentTermId());
						programBatchStudent.setPaymentTerm(paymentTerm);
					}else if(defaultPaymentTermList != null && wsStudentEnroll.getPaymentTermId() == null && !defaultPaymentTermList.isEmpty()) {
						PaymentTerm paymentTerm = new PaymentTerm();
						paymentTerm.setId(defaultPaymentTermList.get(0).getId());
						programBatchStudent.setPaymentTerm(paymentTerm);
					}
				}
				programBatchStudent.setPromotionEnrollmentStatus(enrollmentStatus);
				programBatchStudent.setRejectedBy(null);
				programBatchStudent.setRejectedDate(null);
				programBatchStudent.setRemark(null);
				// REQUEST_RECEIVED stamps the date and queues the id for the pre-authorization
				// thread. ENROLLED stamps the approval date and sets the approver only if none
				// exists.
				if(enrollmentStatus != null && enrollmentStatus.equals(PromotionEnrollmentStatus.REQUEST_RECEIVED)) {
					programBatchStudent.setRequestReceivedDate(new Date());
					requestRecivedIds.add(programBatchStudent.getId());
				}else if(enrollmentStatus != null && enrollmentStatus.equals(PromotionEnrollmentStatus.ENROLLED)) {
					enrolledIds.add(programBatchStudent.getAdmission().getId());
					programBatchStudent.setRequestApprovedDate(new Date());
					if(programBatchStudent.getApprovedBy() == null)
						programBatchStudent.setApprovedBy(approvedBy);
				}
				if (returnMap != null && !returnMap.isEmpty()) {

					Long batchId = (Long) returnMap.get("batchId");
					Long periodYearId = (Long) returnMap.get("periodYearId");
					Boolean whetherOptionalPeriod = (Boolean) returnMap.get("whetherOptionalPeriod");
					// Yearly sibling periods get IN_PROGRESS rows without a payment term, whatever
					// the status. There is no retry without the setup detail.
					if (whetherOptionalPeriod != null && !whetherOptionalPeriod && periodYearId != null && registrationTermSetupDetailId!=null && isyearlyFlag ) {
						List<Long> periodIds = programBatchPeriodConfigurationService.findIdsByPeriodYear(periodId, batchId, periodYearId, registrationTermSetupDetailId);
						if (periodIds != null && !periodIds.isEmpty()) {
							Long studentId = programBatchStudent.getAdmission().getStudent().getId();
							Long admissionId = programBatchStudent.getAdmission().getId();
							List<Long> requestedPeriodIds = studentPeriodEnrollmentService.findPeriodIdByAdmissionAndPeriod(null, studentId, periodIds);
							List<StudentPeriodEnrollment> studentPeriodEnrollmentList = new ArrayList<>(periodIds.size());
							for (Long id : periodIds) {
								if (!requestedPeriodIds.contains(id)) {
									StudentPeriodEnrollment studentPeriodEnrollment = new StudentPeriodEnrollment();
									Student student = new Student();
									student.setId(studentId);
									studentPeriodEnrollment.setStudent(student);
									ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
									period.setId(id);
									studentPeriodEnrollment.setPeriod(period);
									Admission admission = new Admission();
									admission.setId(admissionId);
									studentPeriodEnrollment.setAdmission(admission);
									studentPeriodEnrollment.setStatus(PeriodEnrollmentStatus.IN_PROGRESS);
									studentPeriodEnrollmentList.add(studentPeriodEnrollment);
								}
							}
							if (!studentPeriodEnrollmentList.isEmpty()) {
								studentPeriodEnrollmentService.createAll(studentPeriodEnrollmentList);
							}
						}
					}
				}
			}
			programBatchStudentDAO.updateAll(programBatchStudents);
			if(programBatchStudents != null) {
				programBatchStudents.forEach(o->{
					if(o.getPromotionEnrollmentStatus() != null && o.getPromotionEnrollmentStatus().equals(PromotionEnrollmentStatus.ENROLLED)) {
						pbIds.add(o.getId());
					}
				});
			}
			// With credit fee mapping enabled, generate bills for late admission students,
			// skipping records promoted within the same academic term.
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			// Fee behaviour follows the organization of the signed-in user's academy location.
			AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
			Organization organization = academyLocation.getAcademy().getOrganization();
			// With credit fee mapping on, records without a bill get late-admission bills from
			// seat-level fee stages.
			if(organization.getWhetherCreditFeeMappingConfig()) {
				for (ProgramBatchStudent programBatchStudent : programBatchStudents) {
					Boolean Flag = Boolean.TRUE;
					// A record reached by promotion within one academic term is skipped, meaning
					// the promotion's from and to records have equal academic terms.
					Promotion promotion = promotionDAO.findRecordBytoRecordPBSId(programBatchStudent.getId());
					if (promotion != null && promotion.getFromRecord() != null && promotion.getToRecord() != null) {
						ProgramBatchStudent fromPBS = promotion.getFromRecord();
						ProgramBatchStudent toPBS = promotion.getToRecord();

						if (fromPBS.getProgramBatchPeriodConfiguration().getAcademicTerm()
								.equals(toPBS.getProgramBatchPeriodConfiguration().getAcademicTerm())) {
							Flag = Boolean.FALSE;
						}
					}
					if(Flag) {
						if(programBatchStudent.getBillHeader() == null) {
							List<WSFeePlanRuleStage> wSFeePlanRuleStage = feePlanRuleStageService.isLateAdmissionStudent(programBatchStudent.getProgramBatchSeatConfiguration().getId());
							wSFeePlanRuleStage.stream().forEach(wsFeePlanRuleStage->{
								if(wSFeePlanRuleStage != null) {
									if(wsFeePlanRuleStage.getWhetherGeneratebillsForStdLateAdm()!= null && wsFeePlanRuleStage.getWhetherGeneratebillsForStdLateAdm()){
										if(programBatchStudent.getPromotionEnrollmentStatus() != null 
												&& (PromotionEnrollmentStatus.ENROLLED.equals(programBatchStudent.getPromotionEnrollmentStatus())
														|| PromotionEnrollmentStatus.REQUEST_RECEIVED.equals(programBatchStudent.getPromotionEnrollmentStatus()))) {
											
											Long studentId = programBatchStudent.getAdmission().getStudent().getId();
											// A new bill is created every time here, with no reuse
											// of an existing academic-term bill. The reloaded
											// header is attached and saved.
											Long billId = billHeaderService.CreateBillForLatePeriodErollment(programBatchStudent.getProgramBatchSeatConfiguration().getId(),
													studentId, wsFeePlanRuleStage.getFeePlanId(), new Date());
											if(billId!=null && billId > 0L) {
											BillHeader findBillById = billHeaderService.findById(billId);
											programBatchStudent.setBillHeader(findBillById);
											programBatchStudentDAO.update(programBatchStudent);
											}
											
										}
									}
								}
								
							});
						}
					}
				}
			} 
			
			// Without credit fee mapping, generate bills for late admission students using the
			// fee plan mapping at period level when enabled, otherwise the seat configuration mapping.
			if(organization.getWhetherCreditFeeMappingConfig() == false) { 
				if(programBatchStudents != null && !programBatchStudents.isEmpty()) {
					programBatchStudents.forEach(pbs->{
						List<WSFeePlanRuleStage> wSFeePlanRuleStageList = new ArrayList<>();
						if(pbs.getBillHeader() == null) {
							// Without credit fee mapping, stages come from seat and period when
							// fee plans map at period level, and from the seat alone otherwise.
							Boolean mappingAtPeriodLevel = organizationService.findOrganization().getWhetherFeePlanMappingAtPeriodLevel() == null
									? false : organizationService.findOrganization().getWhetherFeePlanMappingAtPeriodLevel();
							if(mappingAtPeriodLevel) {
								wSFeePlanRuleStageList = feePlanRuleStageService.isLateAdmissionStudentByPBSCIdAndPBPCId(pbs.getProgramBatchSeatConfiguration().getId(), pbs.getProgramBatchPeriodConfiguration().getId());
							}else {
								wSFeePlanRuleStageList = feePlanRuleStageService.isLateAdmissionStudent(pbs.getProgramBatchSeatConfiguration().getId());
							}
							wSFeePlanRuleStageList.stream().forEach(wsFeePlanRuleStage->{
								if(wsFeePlanRuleStage.getWhetherGeneratebillsForStdLateAdm() != null && wsFeePlanRuleStage.getWhetherGeneratebillsForStdLateAdm()){
									if(pbs.getPromotionEnrollmentStatus() != null 
											&& (PromotionEnrollmentStatus.ENROLLED.equals(pbs.getPromotionEnrollmentStatus())
													|| PromotionEnrollmentStatus.REQUEST_RECEIVED.equals(pbs.getPromotionEnrollmentStatus()))) {
										
										Long studentId = pbs.getAdmission().getStudent().getId();
										Long billId = billHeaderService.CreateBillForLatePeriodErollment(pbs.getProgramBatchSeatConfiguration().getId(),
												studentId, wsFeePlanRuleStage.getFeePlanId(), new Date());
										if(billId!=null && billId > 0L) {
										BillHeader findBillById = billHeaderService.findById(billId);
										pbs.setBillHeader(findBillById);
										programBatchStudentDAO.update(pbs);
										}
										
									}
								}
								
							});
						}
					});
				}
				
			}
			// The queue event covers only records that ended ENROLLED.
			if(pbIds != null && !pbIds.isEmpty()) {
				findStudentPeriodEnrollment(null, pbIds, "PERIOD_ENROLLMENT");
			}
			if(!requestRecivedIds.isEmpty()) {
				// Pre-authorization events run on a separate thread after the method returns.
				new Thread(()->{
					requestRecivedIds.stream().forEach(requestRecivedId->{
						Object[] contextData = {requestRecivedId};
						userTriggeredEventProcessorService.processEvent("REGISTRATION_PRE_AUTHORIZATION", contextData);
					});
				}).start();
			}
			
			// Push newly enrolled students to Freshsales
			try {
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[STUDENT] [ERP] approveAdmission triggered for Freshsales");
				// The integration push runs on its own thread with the enrolled record ids; the
				// catch covers only starting the thread.
				Thread thread = new Thread(() -> academiaFreshsalesIntegrationService.readAndPushStudentUpdateToFreshsales(null ,pbIds));
				thread.start();
			} catch (Exception e) {
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[STUDENT] [ERP] approveAdmission Exception occured while processing the application:: ",e);
			}
		}
		return "SUCCESS";
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findAllStudentBatches(Long studentId, Long admissionId, Boolean onlyCurrentRecords,
			Long periodId,String query) {
		
		return programBatchStudentDAO.findAllStudentBatches(studentId, admissionId, onlyCurrentRecords, periodId,query);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchStudent> findCurrentProgramBatchPeriodByAdmissionIds(List<Long> addmissionId) {
		return programBatchStudentDAO.findCurrentProgramBatchPeriodByAdmissionIds(addmissionId);
	}

	/**
	 * Inactivates admissions given as comma-separated ids. It removes their course enrollments,
	 * including future ones in the same periods, closes their records and inactivates the
	 * admissions. It also sets the student user's status from their active-admission count. Unless
	 * both strings are non-blank, it returns false and does nothing; the student id string is only
	 * checked, never parsed.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public boolean inActiveAdmisison(String admissionsIds , String studentIds) {
		List<Long> admissionIdList = new ArrayList<Long>();
		List<Long> studentIdList = new ArrayList<Long>();
		if(StringUtils.isNotBlank(admissionsIds) && StringUtils.isNotBlank(studentIds)) {
			admissionIdList = Arrays.asList(DAOUtil.toLongArray(admissionsIds));
			// Fetch all enrollments for the provided admissions
	        List<WSStudentCourseEnrollments> enrollments = studentCourseEnrollmentDAO.getStudentCourseEnrollmentForUnenrollAndDeenroll(
	                null, admissionIdList);

	        // Prepare data for future deEnrollments
	        List<WSStudentCourseEnrollments> deEnrollments = new ArrayList<>();
	        List<WSStudentCourseEnrollments> deEnrollmentFutureCourses = null;

	        // Create periodAddmissionIdsMap
	        Map<Long, List<Long>> periodAddmissionIdsMap = new HashMap<>();
	        // Enrollments are grouped by period, so future enrollments can be fetched per period
	        // for the same admissions.
	        for (WSStudentCourseEnrollments enrollment : enrollments) {
	            // Populate the periodAddmissionIdsMap
	            if (!periodAddmissionIdsMap.containsKey(enrollment.getProgramBatchPeriodConfigurationId())) {
	                List<Long> adIds = new ArrayList<>();
	                adIds.add(enrollment.getAdmissionId());
	                periodAddmissionIdsMap.put(enrollment.getProgramBatchPeriodConfigurationId(), adIds);
	            } else {
	                periodAddmissionIdsMap.get(enrollment.getProgramBatchPeriodConfigurationId()).add(enrollment.getAdmissionId());
	            }

	            enrollment.setReason("Student Inactive");
	            deEnrollments.add(enrollment);
	        }

	        // Fetch future enrollments in the same period
	        for (Map.Entry<Long, List<Long>> entry : periodAddmissionIdsMap.entrySet()) {
	            if (entry.getKey() != null && !entry.getValue().isEmpty()) {
	                 deEnrollmentFutureCourses = studentCourseEnrollmentDAO.getFutureStudentCourseEnrollmentForUnenrollAndDeenroll(
	                        entry.getKey(), entry.getValue());
	                if (deEnrollmentFutureCourses != null && !deEnrollmentFutureCourses.isEmpty()) {
	                    deEnrollmentFutureCourses.stream().forEach(action -> {
	                        action.setReason("Student Inactive");
	                        deEnrollments.add(action);
	                    });
	                }
	            }
	        }

	        // Perform deEnrollments if needed
	        if (deEnrollments.size() > 0) {
	            // All the collected enrollments are removed with the reason Student Inactive.
	            studentCourseEnrollmentService.deEnrollStudentsInCourseVariant(deEnrollments, true, false, "Student Inactive", null);
	        }

	        // Inactivate admissions
	        Map<Admission, ProgramBatchStudent> resultMap = programBatchStudentDAO.AdmissionToInactiveWithAudit(admissionIdList);
	        List<Admission> adm = new ArrayList<>();
	        List<User> students = new ArrayList<>();
	        List<ProgramBatchStudent> pbstd = new ArrayList<>();
	        resultMap.entrySet().stream().forEach(entry -> {
	            Admission admission = entry.getKey();
	            User userObj = admission.getStudent();
	            // A student whose active-admission lookup returns exactly one id has the user
	            // status set to false; any other count sets it to true.
	            List<Long> admissionSizeCheck = admissionService.getActiveAdmissionsByStudentId(userObj.getId());
	            ProgramBatchStudent pbs = entry.getValue();
	            admission.setActiveStatus(false);
	            // The reason code PROGRAM_PROMOTION is used for this inactivation, and the record
	            // gets exit date now and is marked completed.
	            admission.setInactiveReasonCode(AdmissionInactiveReason.PROGRAM_PROMOTION);
	            pbs.setExitDate(new Date());
	            pbs.setIsPeriodCompleted(true);
	            adm.add(admission);
	            pbstd.add(pbs);
	            if (admissionSizeCheck.size() == 1) {
	                userObj.setStatus(false);
	            } else {
	                userObj.setStatus(true);
	            }
	            students.add(userObj);
	        });

	        // Admissions, records and users are saved in three bulk updates.
	        admissionService.updateAll(adm);
	        programBatchStudentDAO.updateAll(pbstd);
	        userService.updateAll(students);

	        return true;
		}
		return false;
	}


    @Autowired
    ManageHoldCategoryMappingDAO manageHoldCategoryMappingDAO;

    @Autowired
    StudentServiceWiseAttendanceDAO studentServiceWiseAttendanceDAO;

    @Autowired
    private ProgramCompletionDetailsService programCompletionDetailsService;

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public List<ProgramBatchPeriodStudentModel> findAllProgramsOfStudent(Long studentId, Long admissionId, Boolean onlyCurrentRecords, Long academyLocationId, Long programId, String name, Long academicTermId) {
        return programBatchStudentDAO.findAllProgramsOfStudent(studentId, admissionId, onlyCurrentRecords, academyLocationId, programId, name, academicTermId);
    }

   @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Map<Long, List<User>> findStudentAndParentsBySectionIds(Boolean isStudent, Boolean isParent, List<Long> list) {
        return programBatchStudentDAO.findStudentAndParentsBySectionIds(isStudent, isParent, list);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public List<NameValueModel> findPaymentTermIdByPeriodIdAndStudentId(List<Long> periodIds, Long studentId, Long academicTermId) {
        // Period-enrollment rows are appended to the placement-record rows, and the DAO's own list
        // is returned.
        List<NameValueModel> listFromPeriod = studentPeriodEnrollmentDAO.findPaymentTermIdByPeriodIdAndStudentId(periodIds, studentId);
        List<NameValueModel> listFromBatch = programBatchStudentDAO.findPaymentTermIdByPeriodIdAndStudentIdForStudentResponsivePortal(periodIds, studentId, academicTermId);
        if (listFromPeriod != null && !listFromPeriod.isEmpty()) {
            listFromBatch.addAll(listFromPeriod);
        }
        return listFromBatch;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<String, Long> findCurrentAndFuturePeriodForStudentResponsivePortal(Long batchId, Long studentId) {
        return programBatchStudentDAO.findCurrentAndFuturePeriodForStudentResponsivePortal(batchId, studentId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Map> findByAdmissionIdBatchIdPeriodId(Long admissionId, Long batchId, Set<Long> periodIds) {
        return programBatchStudentDAO.findByAdmissionIdBatchIdPeriodId(admissionId, batchId, periodIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> findProgramBatchStudentsByPeriodId(Long periodId, List<Long> cvIds) {
        return programBatchStudentDAO.findProgramBatchStudentsByPeriodId(periodId, cvIds);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public   ProgramBatchStudent findProgramBatchStudentsByAdmissionId(Long admissionId, Long batchId, Long periodId) {
        return programBatchStudentDAO.findProgramBatchStudentsByAdmissionId(admissionId, batchId, periodId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public NominateStudentModel findPeriodAcademicTermByBatchAndStudentId(Long batchId,Long studentId){
        return programBatchStudentDAO.findPeriodAcademicTermByBatchAndStudentId(batchId,studentId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ProgramBatchStudent findAdmissionByAdmissionCodeandId(String admissionCodeFromFS, Long periodId) {
        return programBatchStudentDAO.findAdmissionByAdmissionCodeandId(admissionCodeFromFS,periodId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public WSBatchStartEndDate findPeriodStartEndDateByStudentId(Long studentId) {
        return programBatchStudentDAO.findPeriodStartEndDateByStudentId(studentId);
    }

    /**
     * Builds the attendance grid for students who opted into a service on a date. The rows have a
     * blank marking state, the back-date flag, and a leave status taken from leave requests. When
     * the setting disallows ad-hoc marking, existing attendance returns only an ALREADY_MARKED
     * entry.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> getStudentListByOptService(Long serviceId, Date date, Long academyLocationId, AttendanceType attendanceType, Long portalId, List<Long> batchIds, Long programId) {
        List<StudentServiceAttendanceDetail> attendances = studentServiceWiseAttendanceDAO.findByServiceId(serviceId, date, batchIds, attendanceType);
        AttendanceAcademyLocationSetting setting = null;
        if (academyLocationId != null) {
            // The first setting for the location and type is used, so the list must not be empty.
            setting = attendanceSettingDAO.findByAcademyLocationId(academyLocationId, attendanceType).get(0);
        }
        List<Map> errorMap = new ArrayList<>();
        String attendanceMarkStatus = null;
        String academyLocationName = null;
        // Already-marked attendance ends the call only when a setting exists and ad-hoc marking is
        // not required.
        if (attendances != null && attendances.size() > 0 && setting != null && !setting.getWhetherAdhocRequired()) {
            AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
            academyLocationName = academyLocation.getDisplayName();
            attendanceMarkStatus = "ALREADY_MARKED";
            Map map = new HashMap<>();
            map.put("attendanceMarkStatus", attendanceMarkStatus);
            errorMap.add(map);
            return errorMap;
        }
        MarkAttendanceSortBy sortBy = MarkAttendanceSortBy.STUDENT_NAME;
        String isDateAllow = null;
        String isWorkingDay = null;
        if (setting != null) {
            sortBy = setting.getSortBy();
            Date serverDate = DateUtil.getDateWithOutTime(new Date());
            Calendar c = Calendar.getInstance();
            c.setTime(serverDate);
            Integer backDayAllowed = setting.getBackDateAllowed();
            // Portal id 2 uses the faculty back-date limit.
            if (portalId != null && portalId.equals(2L)) {
                backDayAllowed = setting.getBackDateAllowedForFaculty();
            }
            c.add(Calendar.DATE, -(backDayAllowed));
            Date pastDateAllowed = c.getTime();
            // flag dates outside the allowed back-dated window up to today
            if ((!date.after(pastDateAllowed) || !date.before(serverDate)) && !date.equals(pastDateAllowed) && !date.equals(serverDate)) {
                isDateAllow = "DATE_NOT_ALLOWED";
            }
        }
        // This path has no working-day check, so isWorkingDay stays null on every row.
        List<Map> students = programBatchStudentDAO.getStudentListByOptService(serviceId, date, batchIds, programId);

        List<Long> studentIds = new ArrayList<>();
        students.stream().forEach(student -> {
            studentIds.add(((Long) student.get("studentId")));
        });
        List<NameValueModel> requestList = null;
        if (studentIds != null && !studentIds.isEmpty()) {
            requestList = leaveRequestDetailDAO.findleaveRequestDetailByUserIdAndAbsentDate(studentIds, date, null, null);
        }

        Map<Long, NameValueModel> leaveRequestMap = new HashMap<>();
        if (requestList != null && !requestList.isEmpty()) {
            requestList.stream().forEach(request -> {
                Long studentId = request.getId();
                leaveRequestMap.put(studentId, request);
            });
        }
        for (Map map : students) {
            boolean absent = false;
            boolean present = false;
            AttendanceStatus attendanceStatus = null;
            Long attendanceId = null;
            Long attendanceDetailId = null;
            map.put("present", present);
            map.put("absent", absent);
            map.put("id", attendanceDetailId);
            map.put("attendanceId", attendanceId);
            map.put("attendanceStatus", attendanceStatus);
            map.put("attendanceMarkStatus", attendanceMarkStatus);
            map.put("isDateAllow", isDateAllow);
            map.put("isWorkingDay", isWorkingDay);
            map.put("academyLocationName", academyLocationName);
            // A withdrawn request gives Absent. An Approved or Closed status, in any case, gives
            // Leave, and any other status gives Absent. Students without a request get no
            // leaveStatus.
            if (leaveRequestMap != null && !leaveRequestMap.isEmpty() && leaveRequestMap.containsKey(map.get("studentId"))) {
                NameValueModel leaveRequest = leaveRequestMap.get(map.get("studentId"));
                String requestStatus = leaveRequest.getCode();
                Boolean isWithdrawn = leaveRequest.getCheck();
                if (isWithdrawn != null && isWithdrawn) {
                    map.put("leaveStatus", "Absent");
                } else {
                    if (requestStatus != null && (requestStatus.equalsIgnoreCase("Approved") || requestStatus.equalsIgnoreCase("Closed"))) {
                        map.put("leaveStatus", "Leave");
                    } else {
                        map.put("leaveStatus", "Absent");
                    }
                }
            }
        }
        return students;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ProgramBatchStudent> findProgramByAdmissionAndAlId(Long studentId, Long academyLocationId, Long admissionId) {
        List<ProgramBatchStudent> programBatchStudent=programBatchStudentDAO.findProgramByAdmissionAndAlId(studentId,academyLocationId, admissionId);
        // Falls back to the plural-location DAO query when the first query finds nothing.
        if(programBatchStudent.isEmpty()){
            programBatchStudent= programBatchStudentDAO.findProgramByAdmissionAndAlIds(studentId, academyLocationId,admissionId);
        }
        return programBatchStudent;
    }

    @Override
    @Transactional(readOnly = true,propagation = Propagation.REQUIRED)
    public ProgramBatchStudent findByAdmissionAndPeriod(Long admissionId, Long periodId) {
        return programBatchStudentDAO.findByAdmissionAndPeriod(admissionId, periodId);
    }

    @Override
    @Transactional(readOnly = true,propagation = Propagation.REQUIRED)
    public PeriodEnrollmentDeatailsModel findStudentDetailsByAdmissionIdAndPeriodId(Long admissionId, Long periodId) {
        return programBatchStudentDAO.findStudentDetailsByAdmissionIdAndPeriodId(admissionId, periodId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findProgramsByStudentAndAcademyLocation(Long studentId, Long academyLocationId) {
        return programBatchStudentDAO.findProgramsByStudentAndAcademyLocation(studentId, academyLocationId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> getServicesOptedStudentListForLoader(Long academyLocationId, Long serviceId, Date date, AttendanceType attendanceType, List<Long> batchIds, List<Long> programIds) {
        // Loader variant: there is no already-marked check and no faculty limit, and a setting
        // must exist whenever a location is given.
        List<Map> students = programBatchStudentDAO.getServicesOptedStudentListForLoader(academyLocationId, serviceId, date, batchIds, programIds);
        String attendanceMarkStatus = null;
        MarkAttendanceSortBy sortBy = MarkAttendanceSortBy.STUDENT_NAME;
        String isDateAllow = null;
        String isWorkingDay = null;
        if (academyLocationId != null) {
            AttendanceAcademyLocationSetting setting = attendanceSettingDAO.findByAcademyLocationId(academyLocationId, attendanceType).get(0);
            sortBy = setting.getSortBy();
            Date serverDate = DateUtil.getDateWithOutTime(new Date());
            Calendar c = Calendar.getInstance();
            c.setTime(serverDate);
            Integer backDayAllowed = setting.getBackDateAllowed();
            c.add(Calendar.DATE, -(backDayAllowed));
            Date pastDateAllowed = c.getTime();
            if ((!date.after(pastDateAllowed) || !date.before(serverDate)) && !date.equals(pastDateAllowed) && !date.equals(serverDate)) {
                isDateAllow = "DATE_NOT_ALLOWED";
            }
        }
        List<Long> studentIds = new ArrayList<>();
        students.stream().forEach(student -> {
            studentIds.add(((Long) student.get("studentId")));
        });
        List<NameValueModel> requestList = null;
        if (studentIds != null && !studentIds.isEmpty()) {
            requestList = leaveRequestDetailDAO.findleaveRequestDetailByUserIdAndAbsentDate(studentIds, date, null, null);
        }
        Map<Long, NameValueModel> leaveRequestMap = new HashMap<>();
        if (requestList != null && !requestList.isEmpty()) {
            requestList.stream().forEach(request -> {
                Long studentId = request.getId();
                leaveRequestMap.put(studentId, request);
            });
        }
        for (Map map : students) {
            boolean absent = false;
            boolean present = false;
            AttendanceStatus attendanceStatus = null;
            Long attendanceId = null;
            Long attendanceDetailId = null;
            map.put("present", present);
            map.put("absent", absent);
            map.put("id", attendanceDetailId);
            map.put("attendanceId", attendanceId);
            map.put("attendanceStatus", attendanceStatus);
            map.put("attendanceMarkStatus", attendanceMarkStatus);
            map.put("isDateAllow", isDateAllow);
            map.put("isWorkingDay", isWorkingDay);
            if (leaveRequestMap != null && !leaveRequestMap.isEmpty() && leaveRequestMap.containsKey(map.get("studentId"))) {
                NameValueModel leaveRequest = leaveRequestMap.get(map.get("studentId"));
                String requestStatus = leaveRequest.getCode();
                Boolean isWithdrawn = leaveRequest.getCheck();
                if (isWithdrawn != null && isWithdrawn) {
                    map.put("leaveStatus", "Absent");
                } else {
                    if (requestStatus != null && (requestStatus.equalsIgnoreCase("Approved") || requestStatus.equalsIgnoreCase("Closed"))) {
                        map.put("leaveStatus", "Leave");
                    } else {
                        map.put("leaveStatus", "Absent");
                    }
                }
            }

        }
        return students;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public List<NameValueModel> findAllAutomatedHoldConfiguredBathesStudents(Long academyLocationId) {
        // Configured hold mappings are grouped by secondId, which the filter treats as the batch
        // id.
        List<NameValueModel> ConfiguredDataList = manageHoldCategoryMappingDAO.findAllSubHoldCategoryByBatchId(null, academyLocationId);
        Map<Long, List<NameValueModel>> configuredDataMap = ConfiguredDataList.stream().collect(Collectors.groupingBy(NameValueModel::getSecondId));
        List<NameValueModel> studentList = programBatchStudentDAO.findAllAutomatedHoldConfiguredBathesStudents(academyLocationId);
        Map<Long, List<NameValueModel>> studentListMap = studentList.stream().collect(Collectors.groupingBy(NameValueModel::getBatchId));
        // Both queries run even without a location, but in that case null is returned.
        return academyLocationId != null ? filterMappedHoldDataBasedOnBatches(studentListMap, configuredDataMap) : null;
    }

    /**
     * Keeps a student row when its batch has a configured entry matching on three points:
     * longValue equals the row's fee-rule stage id, id equals its record id, and secondId equals
     * its batch. Entries with null fields never match.
     */
    public List<NameValueModel> filterMappedHoldDataBasedOnBatches(Map<Long, List<NameValueModel>> studentListMap,Map<Long, List<NameValueModel>> configuredDataMap){
       return studentListMap.values()
               .stream()
               .flatMap(Collection::stream)
               .filter(model ->{
                   Long key = model.getBatchId();
                   return configuredDataMap.containsKey(key) && configuredDataMap.get(key).stream().anyMatch(existingModel ->(existingModel!=null && existingModel.getLongValue()!=null && existingModel.getId()!=null && existingModel.getSecondId()!=null && existingModel.getLongValue().equals(model.getFeePlanRuleStageId()) && existingModel.getId().equals(model.getProgramBatchStudentId()) && existingModel.getSecondId().equals(model.getBatchId())));
               }).collect((Collectors.toList()));
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ProgramBatchStudent findPassOutRecordByadmIdSectionIdAndBatchId(Long admissionId, Long batchId, Long programId, Long sectionId) {
        return null;
    }

    /**
     * Looks up a student's status by SU number and date of birth. Current-term data comes first,
     * with the discontinued flag taken from completion details. When no current record exists,
     * previous-term data replaces it if that data exists.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public WStudentInfoStatus findStudentInfoStatus(String sunumber, String dob) {
        WStudentInfoStatus currentDetail= findStudentInfoByCurrPeriod(sunumber, dob);
        // The academic-term string comes from today's date, with terms starting on 1 April.
        boolean isDiscontinued = programCompletionDetailsService.isStudentDiscontinued(sunumber, DateUtil.formatYYYYMMDDToDate(dob), getAcademicTermByToday());
        currentDetail.setHasDiscontinuedStudies(isDiscontinued?"Y":"N");
        WStudentInfoStatus finalDetail = currentDetail;
        if (currentDetail.getIsCurrentStudent().equalsIgnoreCase("N") && currentDetail.getIsExist().equals("false")) {
            WStudentInfoStatus preDetails = findStudentInfoByPrePeriod(sunumber, dob);
            if (preDetails.getIsExist().equals("true")) {
                finalDetail = preDetails;
            }
        }
        return finalDetail;
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    private WStudentInfoStatus findStudentInfoByCurrPeriod(String sunumber, String dob) {
        Date dateofbirth= DateUtil.formatYYYYMMDDToDate(dob);
        WStudentInfoStatus wstudent = new WStudentInfoStatus();
        // Only the first matching row is used.
        List<WStudentInfoStatusModel> studentInfo= programBatchStudentDAO.findCurrPeriodStudentDetail(sunumber, dateofbirth, getAcademicTermByToday());
        Long studentid= null;
        if(studentInfo !=null && studentInfo.size()!=0) {
            WStudentInfoStatusModel student= studentInfo.get(0);
            studentid= student.getStudentid();
            wstudent.setIsExist("true");
            wstudent.setSuNumber(student.getSuNumber());
            wstudent.setNames(student.getNames());
            wstudent.setSurname(student.getSurname());
            // An empty formatted date becomes null.
            wstudent.setDob(DateUtil.formatDateYYYYMMDD(student.getDob()).equalsIgnoreCase("")?null:DateUtil.formatDateYYYYMMDD(student.getDob()));
            wstudent.setGender(student.getGender());
            wstudent.setRace((student.getRace() !=null)?student.getRace():null);
            wstudent.setMobileNumber(student.getMobileNumber());
            wstudent.setTitle(student.getTitle());
            wstudent.setIdType(student.getIdType());
            wstudent.setIdTypeNumber(student.getIdTypeNumber());
            wstudent.setIdTypeExpiryDate(DateUtil.formatDateYYYYMMDD(student.getIdTypeExpiryDate()).equalsIgnoreCase("")?null: DateUtil.formatDateYYYYMMDD(student.getIdTypeExpiryDate()));
            // Nationality ZAF leaves the country of issue empty; any other nationality is copied
            // into it.
            if(student.getNationality() !=null && student.getNationality().equalsIgnoreCase("ZAF")) {
                wstudent.setNationality(student.getNationality());
                wstudent.setIdTypeCountryOfIssue(null);
            }else {
                wstudent.setNationality(student.getNationality());
                wstudent.setIdTypeCountryOfIssue(student.getNationality());
            }
            wstudent.setCorrespondenceLanguage(student.getCorrespondenceLanguage());
            wstudent.setEmail(student.getEmail());
            wstudent.setAlternateEmailId(student.getAlternateEmailId());
            wstudent.setDisabilityIndicator(student.getDisabilityIndicator());
            if((student.getIsWheelChairRequired() != null) && (student.getIsWheelChairRequired())) {
                wstudent.setWheelchairUser("Y");
            }else {
                wstudent.setWheelchairUser("N");
            }
            wstudent.setCurrentActivity(student.getCurrentActivity());
            // Blacklisted is Yes when one of the listed hold categories applies to the student.
            if(studentid !=null) {
                wstudent.setIsBlacklisted(isHoldOnStudent(studentid)?"Yes":"No");
            }

            // Found in the current term: current is Y and previous is N.
            wstudent.setIsCurrentStudent("Y");
            wstudent.setIsPreviousStudent("N");
        }else {
            wstudent.setIsExist("false");
            wstudent.setIsCurrentStudent("N");
            wstudent.setIsPreviousStudent("N");
        }
        return wstudent;
    }


	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	private WStudentInfoStatus findStudentInfoByPrePeriod(String sunumber, String dob) {
		Date dateofbirth = DateUtil.formatYYYYMMDDToDate(dob);
		WStudentInfoStatus wstudent = new WStudentInfoStatus();
		List<WStudentInfoStatusModel> studentInfo = this.programBatchStudentDAO.findPrePeriodStudentDetail(sunumber, dateofbirth, getAcademicTermByToday());
		if (studentInfo == null || studentInfo.size() == 0) {
			wstudent.setIsExist("false");
		} else {
			Long studentid = null;
			wstudent.setIsCurrentStudent("N");
			wstudent.setIsPreviousStudent("N");
			WStudentInfoStatusModel student = studentInfo.get(0);
			wstudent.setIsExist("true");
			studentid = student.getStudentid();
			wstudent.setSuNumber(student.getSuNumber());
			wstudent.setNames(student.getNames());
			wstudent.setSurname(student.getSurname());
			wstudent.setDob(DateUtil.formatDateYYYYMMDD(student.getDob()).equalsIgnoreCase("") ? null : DateUtil.formatDateYYYYMMDD(student.getDob()));
			wstudent.setGender(student.getGender());
			wstudent.setRace(student.getRace() != null ? student.getRace() : null);
			wstudent.setMobileNumber(student.getMobileNumber());
			wstudent.setTitle(student.getTitle());
			wstudent.setIdType(student.getIdType());
			wstudent.setIdTypeNumber(student.getIdTypeNumber());
			wstudent.setIdTypeExpiryDate(DateUtil.formatDateYYYYMMDD(student.getIdTypeExpiryDate()).equalsIgnoreCase("") ? null : DateUtil.formatDateYYYYMMDD(student.getIdTypeExpiryDate()));
			if (student.getNationality() != null && student.getNationality().equalsIgnoreCase("ZAF")) {
				wstudent.setNationality(student.getNationality());
				wstudent.setIdTypeCountryOfIssue(null);
			} else {
				wstudent.setNationality(student.getNationality());
				wstudent.setIdTypeCountryOfIssue(student.getNationality());
			}
			wstudent.setCorrespondenceLanguage(student.getCorrespondenceLanguage());
			wstudent.setEmail(student.getEmail());
			wstudent.setAlternateEmailId(student.getAlternateEmailId());
			wstudent.setDisabilityIndicator(student.getDisabilityIndicator());
			if (student.getIsWheelChairRequired() != null && student.getIsWheelChairRequired()) {
				wstudent.setWheelchairUser("Y");
			} else {
				wstudent.setWheelchairUser("N");
			}
			wstudent.setCurrentActivity(student.getCurrentActivity());
			if (studentid != null)
				wstudent.setIsBlacklisted(isHoldOnStudent(studentid) ? "Yes" : "No");
			// A found previous-term student reports N for discontinued studies.
			wstudent.setHasDiscontinuedStudies("N");
			wstudent.setIsCurrentStudent("N");
			wstudent.setIsPreviousStudent("Y");
		}
		return wstudent;
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	private Boolean isHoldOnStudent(Long studentid) {
		// Fixed hold-category names are passed to the DAO check.
		ArrayList<String> holdcat = new ArrayList<>();
		holdcat.add("Re-admission Next Year - All Faculties EXL FHMS, Mil Sci");
		holdcat.add("Re-admission Next Year - FHMS");
		holdcat.add("Re-admission Next Year - Mil Science");
		holdcat.add("Fail Year of Study - FHMS");
		return this.programBatchStudentDAO.isHoldByStudentIdHoldCat(studentid, holdcat);
	}

	/**
	 * Sign-up lookup. It counts course rows of the current and earlier academic terms, treating a
	 * row with an exit date as finished. A student with current rows is current, and counts as
	 * discontinued only when all current rows are finished. Otherwise the earlier rows decide the
	 * previous status in the same way.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public WStudentInfoStatus findSignUpStudentInfo(String sunumber, String dob) {
		Date dateofbirth = DateUtil.formatYYYYMMDDToDate(dob);
		WStudentInfoStatus wstudent = new WStudentInfoStatus();
		List<WStudentInfoStatusModel> studentInfo = this.programBatchStudentDAO.findSignUpStudentInfo(sunumber, dateofbirth);
		Long studentid = null;
		if (studentInfo.size() == 0) {
			wstudent.setIsExist("false");
		} else {
			int preModEnrolled = 0;
			int preStudied = 0;
			int currModEnrolled = 0;
			int currStudied = 0;
			wstudent.setIsCurrentStudent("N");
			wstudent.setIsPreviousStudent("N");
			// Discontinued defaults to Y and stays Y when no counted row exists.
			wstudent.setHasDiscontinuedStudies("Y");
			for (WStudentInfoStatusModel student : studentInfo) {
				// Only rows with a course variant id above 1 are counted.
				if (student.getWhetherCurrentAcademicTerm() && student.getCourseVariantId() != null && student.getCourseVariantId() > 1) {
					currModEnrolled += 1;
					if (student.getExitDate() != null) {
						currStudied += 1;
					}
				}
				if (!student.getWhetherCurrentAcademicTerm() && student.getCourseVariantId() != null && student.getCourseVariantId() > 1) {
					preModEnrolled += 1;
					if (student.getExitDate() != null) {
						preStudied += 1;
					}
				}
			}
			WStudentInfoStatusModel student = studentInfo.get(0);
			studentid = student.getStudentid();
			wstudent.setIsExist("true");
			wstudent.setSuNumber(student.getSuNumber());
			wstudent.setNames(student.getNames());
			wstudent.setSurname(student.getSurname());
			wstudent.setDob(DateUtil.formatDateYYYYMMDD(student.getDob()).equalsIgnoreCase("") ? null : DateUtil.formatDateYYYYMMDD(student.getDob()));
			wstudent.setGender(student.getGender());
			wstudent.setRace(student.getRace() != null ? student.getRace().toString() : null);
			wstudent.setMobileNumber(student.getMobileNumber());
			wstudent.setTitle(student.getTitle());
			wstudent.setIdType(student.getIdType());
			wstudent.setIdTypeNumber(student.getIdTypeNumber());
			wstudent.setIdTypeExpiryDate(DateUtil.formatDateYYYYMMDD(student.getIdTypeExpiryDate()).equalsIgnoreCase("") ? null : DateUtil.formatDateYYYYMMDD(student.getIdTypeExpiryDate()));
			if (student.getNationality() != null && student.getNationality().equalsIgnoreCase("ZAF")) {
				wstudent.setNationality(student.getNationality());
				wstudent.setIdTypeCountryOfIssue(null);
			} else {
				wstudent.setNationality(student.getNationality());
				wstudent.setIdTypeCountryOfIssue(student.getNationality());
			}
			wstudent.setCorrespondenceLanguage(student.getCorrespondenceLanguage());
			wstudent.setEmail(student.getEmail());
			wstudent.setAlternateEmailId(student.getAlternateEmailId());
			wstudent.setDisabilityIndicator(student.getDisabilityIndicator());
			if (student.getIsWheelChairRequired() != null && student.getIsWheelChairRequired()) {
				wstudent.setWheelchairUser("Y");
			} else {
				wstudent.setWheelchairUser("N");
			}
			wstudent.setCurrentActivity(student.getCurrentActivity());
			if (studentid != null)
				wstudent.setIsBlacklisted(isHoldOnStudent(studentid) ? "Yes" : "No");
			if (currModEnrolled > 0) {
				wstudent.setIsCurrentStudent("Y");
				wstudent.setIsPreviousStudent("N");
				// For example, 4 current rows with 4 exited gives Y; with 3 exited it gives N.
				if (currModEnrolled == currStudied) {
					wstudent.setHasDiscontinuedStudies("Y");
				} else {
					wstudent.setHasDiscontinuedStudies("N");
				}
			} else if (preModEnrolled > 0) {
				wstudent.setIsCurrentStudent("N");
				wstudent.setIsPreviousStudent("Y");
				if (preModEnrolled == preStudied) {
					wstudent.setHasDiscontinuedStudies("Y");
				} else {
					wstudent.setHasDiscontinuedStudies("N");
				}
			}
		}
		return wstudent;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findBatchsByStudentAndProgram(Long studentId, Long programId) {
		return programBatchStudentDAO.findBatchsByStudentAndProgram(studentId, programId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findPeriodsByBatch(Long batchId, Long studentId) {
		return programBatchStudentDAO.findPeriodsByBatch(batchId, studentId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findadmIdByProgramIdandPeriodId(Long programId, Long periodId, Long studentId) {
		return programBatchStudentDAO.findadmIdByProgramIdandPeriodId(programId, periodId, studentId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findStudentForStatementAccountEmail(List<Long> academyLocationsIds, List<Long> programIds, List<Long> batchIds, List<Long> periodIds, List<Long> seatTypeIds, Boolean isActive) {
		return programBatchStudentDAO.findStudentForStatementAccountEmail(academyLocationsIds, programIds, batchIds, periodIds, seatTypeIds, isActive);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramBatchStudentModel findAdmissionDateByStudentId(Long studentId) {
		return programBatchStudentDAO.findAdmissionDateByStudentId(studentId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<String, List<BuzzProgramDetailModel>> findPBSByStudentId(Collection<Long> programIds, Long studentID) {
		List<BuzzProgramDetailModel> pbsByStudentId = programBatchStudentDAO.findPBSByStudentId(programIds, studentID);
		// Rows are grouped by program code.
		return pbsByStudentId.stream().collect(Collectors.groupingBy(buzzProgramData -> buzzProgramData.getProgramCode()));
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchPeriodStudentModel> getProgramBatchForSP(Long studentId, Boolean onlyCurrentRecords, Long academyLocationId, Long periodId, Long batchId) {
		List<ProgramBatchPeriodStudentModel> programBatchStudents = programBatchStudentDAO.getProgramBatchForSP(studentId, onlyCurrentRecords, academyLocationId, periodId, batchId);
		// The label is program name and batch name joined by a hyphen.
		programBatchStudents.forEach(p -> p.setProgrambatchName(p.getProgramName() + "-" + p.getBatchName()));
		return programBatchStudents;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramBatchStudent findInActiveStudentRecord(Long admissionId, Long programId, Long batchId, Long periodId) {
		return programBatchStudentDAO.findInActiveStudentRecord(admissionId, programId, batchId, periodId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgressionStatusModel findByAdmissionCode(String admissionCode) {
		return programBatchStudentDAO.findByAdmissionCode(admissionCode);
	}

	@Autowired
	private CeremonyAcademyLocationDAO ceremonyAcademyLocationDAO;

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchStudentModel> findEnrolledStudentByCeremonyId(Long ceremonyId, String studentNameOrCode) {
		// Without a search text or ceremony id, or when the ceremony has no periods, the result is
		// null rather than an empty list.
		if (StringUtils.isNotBlank(studentNameOrCode) && ceremonyId != null) {
			List<Long> periodIds = ceremonyAcademyLocationDAO.findPeriodIdsByCeremonyId(ceremonyId);
			if (CollectionUtils.isNotEmpty(periodIds))
				return programBatchStudentDAO.findEnrolledStudentByPeriodIds(periodIds, studentNameOrCode);
		}
		return null;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchStudent> findAllProgramBatchStudentsForJobByPassRule(List<Long> ids) {
		return programBatchStudentDAO.findAllProgramBatchStudentsForJobByPassRule(ids);
	}

	/**
	 * Creates the succeeding-period record for a bypass promotion and marks the promotion PROMOTED
	 * and MANUAL, approved by user id 1. When a succeeding section is given, a second current
	 * record in that section is created and the first is closed. The returned id is then the
	 * sectioned one, while the promotion's to-record is the first.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createNewPBSRecord(PromotionModelThroughByPass promotionModelThroughByPassObjs) {
		Long programBatchStudentsId = null;
		Admission admission = new Admission();
		Batch batch = new Batch();
		ProgramBatchPeriodConfiguration succedingPeriod = new ProgramBatchPeriodConfiguration();
		ProgramBatchSeatConfiguration pbsc = new ProgramBatchSeatConfiguration();
		ProgramBatchStudent newProgramBatchStudents = new ProgramBatchStudent();
		Promotion promotion = null;
		User approvedBy = new User();
		approvedBy.setId(1l);
		admission.setId(promotionModelThroughByPassObjs.getAdmissionId());
		batch.setId(promotionModelThroughByPassObjs.getBatchId());
		succedingPeriod.setId(promotionModelThroughByPassObjs.getSuccedingPeriodId());
		pbsc.setId(promotionModelThroughByPassObjs.getSeatTypeId());
		newProgramBatchStudents.setAdmission(admission);
		newProgramBatchStudents.setBatch(batch);
		newProgramBatchStudents.setProgramBatchPeriodConfiguration(succedingPeriod);
		newProgramBatchStudents.setProgramBatchSeatConfiguration(pbsc);
		newProgramBatchStudents.setSection(null);
		newProgramBatchStudents.setRequestApprovedDate(new Date());
		newProgramBatchStudents.setApprovedBy(approvedBy);
		Boolean promotionEnrollmentStatusSet = Boolean.FALSE;
		if (succedingPeriod != null) {
			WSPeriodRegistrationDetail wsPeriodRegistrationDetail = programBatchPeriodConfigurationDAO.findRegistrationDetail(succedingPeriod.getId());
			if (wsPeriodRegistrationDetail != null) {
				promotionEnrollmentStatusSet = Boolean.TRUE;
			}
		}
		// With a registration detail on the succeeding period, an existing period enrollment
		// decides the status. IN_PROGRESS gives ENROLLED with approval, and anything else
		// REQUEST_RECEIVED; its payment term is copied and it is flagged as promoted. Without a
		// period enrollment, the record is PENDING.
		if (promotionEnrollmentStatusSet) {
			StudentPeriodEnrollment studentPeriodEnrollment = studentPeriodEnrollmentDAO.findByPeriodIdAndStudentIdAndAdmissionID(
					succedingPeriod.getId(), promotionModelThroughByPassObjs.getStudentId(), promotionModelThroughByPassObjs.getAdmissionId());
			if (studentPeriodEnrollment != null && studentPeriodEnrollment.getId() > 0) {
				newProgramBatchStudents.setPromotionEnrollmentStatus(
						studentPeriodEnrollment.getStatus().toString().equalsIgnoreCase("IN_PROGRESS") ? PromotionEnrollmentStatus.ENROLLED : PromotionEnrollmentStatus.REQUEST_RECEIVED);
				if (studentPeriodEnrollment.getStatus().toString().equalsIgnoreCase("IN_PROGRESS")) {
					newProgramBatchStudents.setRequestApprovedDate(new Date());
					newProgramBatchStudents.setApprovedBy(approvedBy);
				}
				if (studentPeriodEnrollment.getPaymentTerm() != null)
					newProgramBatchStudents.setPaymentTerm(studentPeriodEnrollment.getPaymentTerm());
				studentPeriodEnrollment.setWhetherPromoted(true);
				studentPeriodEnrollmentDAO.update(studentPeriodEnrollment);
			} else {
				newProgramBatchStudents.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.PENDING);
			}
		} else {
			// With no registration detail, the record is enrolled directly with approval now.
			newProgramBatchStudents.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.ENROLLED);
			newProgramBatchStudents.setRequestApprovedDate(new Date());
			newProgramBatchStudents.setApprovedBy(approvedBy);
		}
		newProgramBatchStudents.setEntryDate(new Date());
		newProgramBatchStudents.setIsCurrentPeriod(true);
		newProgramBatchStudents.setIsCurrentSection(true);
		newProgramBatchStudents.setIsPeriodCompleted(false);
		Long pbsId = programBatchStudentDAO.create(newProgramBatchStudents);
		if (promotionModelThroughByPassObjs.getSuccedingSectionId() != null) {
			ProgramBatchStudent newerRecord = new ProgramBatchStudent();
			Section newSection = new Section();
			newSection.setId(promotionModelThroughByPassObjs.getSuccedingSectionId());
			// Dozer copies the first record's fields into the new record before the first record
			// is closed.
			mapper.map(newProgramBatchStudents, newerRecord);
			newProgramBatchStudents.setIsCurrentSection(false);
			newProgramBatchStudents.setIsCurrentPeriod(false);
			newProgramBatchStudents.setIsPeriodCompleted(true);
			newProgramBatchStudents.setExitDate(new Date());
			newerRecord.setSection(newSection);
			newerRecord.setIsCurrentSection(true);
			newerRecord.setIsCurrentPeriod(true);
			Long pbsnewID = programBatchStudentDAO.create(newerRecord);
			// The first record is saved again as closed and completed, after the sectioned record
			// has been created.
			programBatchStudentDAO.update(newProgramBatchStudents);
			programBatchStudentsId = pbsnewID;
		} else {
			programBatchStudentsId = pbsId;
		}
		ProgramBatchStudent progBatchStudent = new ProgramBatchStudent();
		progBatchStudent.setId(pbsId);
		// The promotion is looked up by the model's id and must exist.
		promotion = promotionDAO.findById(promotionModelThroughByPassObjs.getId());
		promotion.setStatus(PromotionStatus.PROMOTED);
		promotion.setPromotionType(PromotionType.MANUAL);
		promotion.setApprover(approvedBy);
		promotion.setApprovalDate(new Date());
		promotion.setToRecord(progBatchStudent);
		promotionDAO.update(promotion);
		return programBatchStudentsId;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationPlanRankCourseModel> findAllPeriodLevelExamData(Long studentId, Long programId) {
		return programBatchStudentDAO.findAllPeriodLevelExamData(studentId, programId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public PassOutDataModel findByStudentAdmissionCode(String admissionCode) {
		return programBatchStudentDAO.findByStudentAdmissionCode(admissionCode);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramBatchPeriodStudentSectionModel findCurrentProgramBatchPeriodDetails(Long academyLocationId, Long studentId, Long admissionId) {
		return programBatchStudentDAO.findCurrentProgramBatchPeriodDetails(academyLocationId, studentId, admissionId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public NameValueModel findStudentCurrentPeriodSectionByAdmissionOrId(Long admissionId, Long id) {
		return programBatchStudentDAO.findStudentCurrentPeriodSectionByAdmissionOrId(admissionId, id);
	}

	/**
	 * Undoes a period enrollment, and refuses while course details exist for the period. When
	 * placement records exist, each non-PENDING one has its bill cancelled, plus credit notes when
	 * configured. It then returns to PENDING without approval, and the student's latest
	 * registration detail is cleared, with de-enrollment events following. Without placement
	 * records, a period-enrollment row is announced and then deleted.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String periodDeEnrollementByAdmIdAndPeriodId(Long admissionId, Long periodId) {

		List<ProgramBatchCourseDetail> programBatchCourseDeatils = programBatchCourseDetailsDAO.getProgramBatchCourseDeatilByAdmissionIds(Arrays.asList(admissionId),
				Arrays.asList(periodId));
		if (programBatchCourseDeatils != null && !programBatchCourseDeatils.isEmpty()) {
			// Returned as a code for the caller; nothing is changed.
			return "PLEASE_DE_ENROLL_THE_MODULE_FOR_THE_SELECTED_PERIOD";
		}

		List<ProgramBatchStudent> programBatchStudentList = programBatchStudentDAO.findByAdmissionIdAndPeriodId(admissionId, periodId);

		if (programBatchStudentList != null && !programBatchStudentList.isEmpty()) {
			Set<Long> pbsIds = new HashSet<Long>();
			programBatchStudentList.stream()
					.filter(record -> !record.getPromotionEnrollmentStatus().equals(PromotionEnrollmentStatus.PENDING))
					.forEach(record -> {
						if (record.getBillHeader() != null) {
							BillHeader bill = billHeaderService.findById(record.getBillHeader().getId());
							// Only a bill that is not already cancelled is cancelled; credit notes
							// are checked either way.
							if (!bill.getBillStatus().equals(BillStatus.CANCELLED)) {
								billHeaderService.deleteBill(bill, "Automatic Cancellation for Period De-Enrollment");
							}
                            // Credit notes are cancelled only for receivable bills, and only when
                            // the organization enables discount cancellation.
                            if(RaiseBillCategory.BILL_RECEIVABLE.equals(bill.getRaiseBillCategory()) && Boolean.TRUE.equals(organizationService.findWhetherDiscountCancel())) {
                                List<BillHeader> bills =  Optional.ofNullable(billHeaderService.findCreditNoteAssociatedWithBill(bill)).orElse(Collections.emptyList());
                                for (BillHeader b : bills) {
                                    billHeaderService.deleteBill(b, "Automatic Cancelled By System for Period De-Enrollment");
                                }
                            }
						}
						pbsIds.add(record.getId());
						// rollback the changes for module promotion
						record.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.PENDING);
						record.setRequestApprovedDate(null);
						record.setApprovedBy(null);
						programBatchStudentDAO.update(record);
						/**
						 * To mark the current semester as De-Enrolled
						 */
						List<RegistrationDetailInfo> filedDetailByAcademicTermAndStudent = registrationDetailInfoDAO.getFiledDetailByAcademicTermAndStudentId(
								record.getAdmission().getStudent().getId(), null, null, null, null);
						if (filedDetailByAcademicTermAndStudent != null && !filedDetailByAcademicTermAndStudent.isEmpty()) {
							// Only the last registration detail in the list is changed, but the
							// whole list is saved.
							filedDetailByAcademicTermAndStudent.get(filedDetailByAcademicTermAndStudent.size() - 1).setPeriodEnrollment(Boolean.FALSE);
							registrationDetailInfoDAO.updateAll(filedDetailByAcademicTermAndStudent);
						}
					});
			if (pbsIds != null && !pbsIds.isEmpty()) {
				callStudentPeriodDeEnrollmentEvents(null, pbsIds, "PERIOD_DEENROLLMENT", true);
			}
			return "SUCCESS";
		}
		Set<Long> pbsIds = new HashSet<Long>();
		StudentPeriodEnrollment studentPeriodEnrollment = studentPeriodEnrollmentDAO.findByAdmissionIdAndPeriodId(admissionId, periodId);
		if (studentPeriodEnrollment != null) {
			// Here the set carries the period-enrollment id, and the events are read from future
			// period enrollments before the row is deleted.
			pbsIds.add(studentPeriodEnrollment.getId());
			callStudentPeriodDeEnrollmentEvents(null, pbsIds, "PERIOD_DEENROLLMENT", false);
			studentPeriodEnrollmentDAO.delete(studentPeriodEnrollment);
		}
		return "SUCCESS";

	}

	/**
	 * Sends DEENROLL_PROGRAM events with status PENDING for current records or future period
	 * enrollments. Sending runs on a background thread, and each event leaves one result row.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void callStudentPeriodDeEnrollmentEvents(Set<Long> admissionIds, Set<Long> pbsIds, String trigger,
			Boolean isForCurrentPeriod) {
		if (awsSecretKey != null && !awsSecretKey.isEmpty() && (awsSecretPassword != null && !awsSecretPassword.isEmpty())) {
			Set<StudentEnrollmentModel> deEnrollment = new HashSet<>();
			List<StudentEnrollmentModel> enroll = new ArrayList<>();
			// True reads current placement records by admission or record id; otherwise future
			// period enrollments are read by id.
			if(isForCurrentPeriod != null && isForCurrentPeriod) {
				enroll = programBatchStudentDAO
						.findStudentPeriodEnrollmentEvent(admissionIds, pbsIds);
			} else {
				enroll = studentPeriodEnrollmentDAO
						.findStudentFuturePeriodEnrollmentEvent(null, pbsIds);
			}
			enroll.forEach(sl -> {
				sl.setEventID(UUID.randomUUID().toString());
				sl.setTrigger(trigger);
				sl.setEventType("DEENROLL_PROGRAM");
				sl.setEventUSerSource("SYSTEM");
				sl.setEventTime(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
				sl.setPeriodStartDate(new SimpleDateFormat("dd/MM/yyyy").format(sl.getPerStartDate()));
				sl.setPeriodEndDate(new SimpleDateFormat("dd/MM/yyyy").format(sl.getPerEndDate()));
				sl.setAdmissionDate(new SimpleDateFormat("dd/MM/yyyy").format(sl.getAdmDate()));
				sl.setPeriodEnrolmentStatus(PromotionEnrollmentStatus.PENDING);
				deEnrollment.add(sl);
			});
			if (!deEnrollment.isEmpty()) {
				new Thread(() -> {
					try {
                        deEnrollment.stream().forEach(action -> {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            String json = gson.toJson(action);
                            // The condition reduces to a non-blank, all-digit SU number. For
                            // example, 12345 is sent, while 12A gets a not-a-number row.
                            if (!StringUtils.isBlank(action.getExternalReference1())
                                    && (!StringUtils.isNotBlank(action.getExternalReference1()) || action.getExternalReference1().chars().allMatch(Character::isDigit))) {
                                ENROLLLOGGER.info("Program Enrollment : " + action.getEventType() + " : " + json);
                                try {
                                    AWSCredentials credentials = new BasicAWSCredentials(awsSecretKey,
                                            awsSecretPassword);
                                    AmazonSQS sqs = AmazonSQSClientBuilder.standard()
                                            .withCredentials(new AWSStaticCredentialsProvider(credentials))
                                            .withRegion(Regions.US_EAST_1).build();
                                    List<SendMessageBatchRequestEntry> messageEntries = new ArrayList<SendMessageBatchRequestEntry>();
                                    messageEntries.add(new SendMessageBatchRequestEntry()
                                            .withId(UUID.randomUUID().toString()).withMessageBody(json)
                                            .withMessageGroupId("SQSTEST"));
                                    SendMessageBatchRequest sendMessageBatchRequest = new SendMessageBatchRequest(
                                            fifoQueueUrl, messageEntries);
                                    SendMessageBatchResult result;
                                    try {
                                        result = sqs.sendMessageBatch(sendMessageBatchRequest);
                                    } finally {
                                        sqs.shutdown();
                                    }
                                    if (!result.getFailed().isEmpty()) {
                                        throw new IllegalStateException("Message not queued: " + result.getFailed());
                                    }

                                    SQSEventDetail sqsEventDetail = new SQSEventDetail();
                                    sqsEventDetail.setSuNumber(action.getExternalReference1());
                                    sqsEventDetail.setEventType(action.getEventType());
                                    sqsEventDetail.setErrorDate(new Date());
                                    sqsEventDetail.setErrorReason("Success");
                                    sqsEventDetail.setStudentId(action.getStudentID());
                                    sqsEventDetail.setStatus(true);
                                    sqsEventDetail.setIsProcessed(true);
                                    sqsEventDetail.setJson(json);
                                    sqsEventDetail.setPrimaryId(action.getPeriodEnrolmentID());
                                    sQSEventDetailService.create(sqsEventDetail);
                                } catch (Exception e) {
                                    SQSEventDetail sqsEventDetail = new SQSEventDetail();
                                    sqsEventDetail.setSuNumber(action.getExternalReference1());
                                    sqsEventDetail.setEventType(action.getEventType());
                                    sqsEventDetail.setErrorDate(new Date());
                                    sqsEventDetail.setErrorReason("End Point Not Found");
                                    sqsEventDetail.setStudentId(action.getStudentID());
                                    sqsEventDetail.setStatus(false);
                                    sqsEventDetail.setIsProcessed(false);
                                    sqsEventDetail.setJson(json);
                                    sqsEventDetail.setPrimaryId(action.getPeriodEnrolmentID());
                                    sQSEventDetailService.create(sqsEventDetail);
                                }
                            } else {
                                SQSEventDetail sqsEventDetail = new SQSEventDetail();
                                sqsEventDetail.setSuNumber(action.getExternalReference1());
                                sqsEventDetail.setEventType(action.getEventType());
                                sqsEventDetail.setErrorDate(new Date());
                                sqsEventDetail
                                        .setErrorReason(
                                                StringUtils.isBlank(action.getExternalReference1()) ? "SUNumber is blank"
                                                        : "SUNumber is not a number");
                                sqsEventDetail.setStudentId(action.getStudentID());
                                sqsEventDetail.setStatus(false);
                                sqsEventDetail.setIsProcessed(false);
                                sqsEventDetail.setJson(json);
                                sqsEventDetail.setPrimaryId(action.getPeriodEnrolmentID());
                                sQSEventDetailService.create(sqsEventDetail);
                            }
                        });
                        } catch (Exception e) {
                        ENROLLLOGGER.error(e);
                    }
				}).start();
			}

		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, ProgramBatchStudent> findStudentCurrentSectionByAdmissionId(List<Long> admissionIds) {
		return programBatchStudentDAO.findStudentCurrentSectionByAdmissionId(admissionIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExamEligibleStudentModel> getElibleStudentForOtherType(
			Long evaluationPlanId, 
			Long eventId,
			Long academicTermId, 
			Long admissionId,
			Long studentId, 
			Long programId, 
			Long batchId, 
			Long periodId, 
			List<Long> sectionIds,
			Boolean isMap) {
		return programBatchStudentDAO.getElibleStudentForOtherType(
				evaluationPlanId, 
				eventId, 
				academicTermId, 
				admissionId,
				studentId,
				programId,
				batchId,
				periodId,
				sectionIds,
				isMap);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, ProgramBatchStudent> findCurrentSectionOnlyByAdmissionIds(List<Long> admissionIds) {
		return programBatchStudentDAO.findCurrentSectionOnlyByAdmissionIds(admissionIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchStudentPromoModel> getEnrolledStudentPromo(Long sectionId) {
		return programBatchStudentDAO.getEnrolledStudentPromo(sectionId);
	}

	/**
	 * Overload that uses precomputed promo summaries instead of querying enrollments; it returns
	 * false unless programTransfer is true.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public boolean isStudentEligibleForPromotion(ProgramBatchStudentPromoModel currentRecord, Boolean programTransfer) {
		Boolean eligible = false;
		if (programTransfer) {
			if (currentRecord.getIsAdvanceConfig()) {
				eligible = studentPassValidationWithAdvanceSetting(currentRecord, eligible);
			} else {
				eligible = studentPassValidationWithOutAdvanceSetting(currentRecord, eligible);
			}
		}

		return eligible;

	}

	private Boolean studentPassValidationWithAdvanceSetting(ProgramBatchStudentPromoModel currentRecord,
			Boolean eligible) {
		// first: every enrolled course must be completed
		eligible = studentPassValidationWithOutAdvanceSetting(currentRecord, eligible);

		// then: the batch credit and course limits must be met
		if (eligible) {
			eligible = isStudentEnligibleForTransfer(currentRecord, true);
		}
		return eligible;

	}

	/**
	 * Passes when the completed and enrolled course counts are both present and equal: 6 of 6
	 * passes, while 5 of 6 or a missing summary fails.
	 */
	private Boolean studentPassValidationWithOutAdvanceSetting(ProgramBatchStudentPromoModel currentRecord,
			Boolean eligible) {
		WSStudentCoursePromoSummary wsstudentCoursePromoSummary = currentRecord.getStudentCoursePromoSummary();
		
		Long completedCourse = null;
		Long enrolledCourse = null;
		if(wsstudentCoursePromoSummary != null) {
			completedCourse = wsstudentCoursePromoSummary.getCompletedCourse();
			enrolledCourse = wsstudentCoursePromoSummary.getEnrolledCourse();
		}
		if (completedCourse != null && enrolledCourse != null) {
			return completedCourse.equals(enrolledCourse);
		}
		return false;
	}

	private boolean isStudentEnligibleForTransfer(ProgramBatchStudentPromoModel currentRecord,
			Boolean programTransfer) {
		Boolean eligible = false;
		if (programTransfer) {
			Integer batchMinCourses = currentRecord.getBatchMinCourses();
			Integer batchMaxCourses = currentRecord.getBatchMaxCourses();
			Float batchMinCredits = currentRecord.getBatchMinCredits();
			Float batchMaxCredits = currentRecord.getBatchMaxCredits();
			// Credits come from the summary as a double narrowed to float, so the summary must be
			// present.
			double credit = currentRecord.getStudentCoursePromoSummary().getCompletedCourseCredit();
			Float credits = (float) credit;
			// Applies the same null-or-zero-means-no-limit rule as the entity version.
			if (batchMinCredits != null && (credits >= batchMinCredits)) {
				eligible = true;
			} else if (batchMinCredits != null && (batchMinCredits != 0)) {
				if (credits < batchMinCredits) {
					return false;
				}
			} else {
				eligible = true;
			}

			if (batchMaxCredits != null && (credits <= batchMaxCredits)) {
				eligible = true;
			} else if (batchMaxCredits != null && (batchMaxCredits != 0)) {
				if (batchMaxCredits < credits) {
					return false;
				}
			} else {
				eligible = true;
			}

			long completedCourse = currentRecord.getStudentCoursePromoSummary().getCompletedCourse();
			Integer totalCourses = (int) completedCourse;

			if (batchMinCourses != null && (totalCourses >= batchMinCourses)) {
				eligible = true;
			} else if (batchMinCourses != null && (batchMinCourses != 0)) {
				if (totalCourses < batchMinCourses) {
					return false;
				}
			} else {
				eligible = true;
			}

			if (batchMaxCourses != null && (totalCourses <= batchMaxCourses)) {
				eligible = true;
			} else if (batchMaxCourses != null && (batchMaxCourses != 0)) {
				if (batchMaxCourses < totalCourses) {
					return false;
				}
			} else {
				eligible = true;
			}

		} else {

			Integer periodMaxCourses = currentRecord.getPeriodMaxCourses();
			Float periodMinCredits = currentRecord.getPeriodMinCredits();
			Float periodMaxCredits = currentRecord.getPeriodMaxCredits();
			double credit = currentRecord.getStudentCoursePromoSummary().getCompletedCourseCredit();
			Float credits = (float) credit;
			if (periodMinCredits != null && (credits >= periodMinCredits)) {
				eligible = true;
			} else if (periodMinCredits != null && (periodMinCredits != 0)) {
				if (credits < periodMinCredits) {
					return false;
				}
			} else {
				eligible = true;
			}

			if (periodMaxCredits != null && (credits <= periodMaxCredits)) {
				eligible = true;
			} else if (periodMaxCredits != null && (periodMaxCredits != 0)) {
				if (periodMaxCredits < credits) {
					return false;
				}
			} else {
				eligible = true;
			}
			// Period mode loads the period entity so the promotion rule can run on it.
			ProgramBatchPeriodConfiguration currentPeriod = programBatchPeriodConfigurationService.findById(currentRecord.getProgBatchPeriodConfigId());
			long completedCourse = currentRecord.getStudentCoursePromoSummary().getCompletedCourse();
			Integer totalCourses = (int) completedCourse;
			eligible = promotionRule.executePromotionRule(currentPeriod, totalCourses);
			if (eligible != null && (!eligible)) {
				return false;
			}

			if (periodMaxCourses != null && (totalCourses <= periodMaxCourses)) {
				eligible = true;
			} else if (periodMaxCourses != null && (periodMaxCourses != 0)) {
				if (periodMaxCourses < totalCourses) {
					return false;
				}
			} else {
				eligible = true;
			}

		}

		return eligible;
	}

/**
 * The implementation of {@link ProgramBatchStudentService} interface
 */

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public WSProgramBatchStudentPromo convertWSPromoModel(ProgramBatchStudentPromoModel currentRecord) {
		
		// Builds id-only references. The succeeding program appears only when its id is present,
		// and the current program is rebuilt with the same id and phase.
		WSProgramBatchStudentPromo wsProgramBatchStudentPromo = new WSProgramBatchStudentPromo() ;
		
		WSBatch wsBatch = new WSBatch();
		wsBatch.setId(currentRecord.getBatchId());
		wsProgramBatchStudentPromo.setBatch(wsBatch);
		
		WSProgram wsProgram = new  WSProgram();
		wsProgram.setId(currentRecord.getProgramId());
		if(currentRecord.getProgramPhaseId() != null) {

			WSNameValue programPhase = new WSNameValue();
			programPhase.setId(currentRecord.getProgramPhaseId());
			programPhase.setValue(currentRecord.getProgramPhaseValue());
			wsProgram.setProgramPhase(programPhase);

		}
		wsProgramBatchStudentPromo.setCurrentProgram(wsProgram);
		
		
		if(currentRecord.getSucceedingProgramId() != null) {

			WSProgram wsSuccProgram = new WSProgram(); 
			wsSuccProgram.setId(currentRecord.getSucceedingProgramId());
			wsProgramBatchStudentPromo.setSucceedingProgram(wsSuccProgram); 

		} 
		
		
		WSProgram wsCurrentProgram = new  WSProgram();
		wsCurrentProgram.setId(currentRecord.getProgramId());
		if (currentRecord.getProgramPhaseId() != null) {

			WSNameValue wsProgramPhase = new WSNameValue();
			wsProgramPhase.setId(currentRecord.getProgramPhaseId());
			wsProgramPhase.setValue(currentRecord.getProgramPhaseValue());
			wsCurrentProgram.setProgramPhase(wsProgramPhase);

		}

		wsProgramBatchStudentPromo.setCurrentProgram(wsCurrentProgram);

		wsProgramBatchStudentPromo.setProgramPhaseValue(currentRecord.getProgramPhaseValue());

		WSSection wsSection = new WSSection(); wsSection.setId(currentRecord.getSectionId());
		wsProgramBatchStudentPromo.setSection(wsSection);

		WSProgramBatchPeriodConfiguration wsProgramBatchPeriodConfiguration = new WSProgramBatchPeriodConfiguration();
		wsProgramBatchPeriodConfiguration.setId(currentRecord.getProgBatchPeriodConfigId());
		wsProgramBatchStudentPromo.setProgramBatchPeriodConfiguration(wsProgramBatchPeriodConfiguration);

		WSProgramBatchSeatConfiguration wsProgramBatchSeatConfiguration = new WSProgramBatchSeatConfiguration();
		wsProgramBatchSeatConfiguration.setId(currentRecord.getProgBatchSeatConfigId());
		wsProgramBatchStudentPromo.setProgramBatchSeatConfiguration(wsProgramBatchSeatConfiguration);

		wsProgramBatchStudentPromo.setEntryDate(currentRecord.getEntryDate());
		wsProgramBatchStudentPromo.setExitDate(currentRecord.getExitDate());

		wsProgramBatchStudentPromo.setId(currentRecord.getProgramBatchStudentId());
		wsProgramBatchStudentPromo.setIsCurrentPeriod(currentRecord.getIsCurrentPeriod());
		wsProgramBatchStudentPromo.setIsCurrentSection(currentRecord.getIsCurrentSection());
		wsProgramBatchStudentPromo.setIsPeriodCompleted(currentRecord.getIsPeriodCompleted());
		wsProgramBatchStudentPromo.setStudentProgramExamStatus(currentRecord.getStudentProgramExamStatus());
		wsProgramBatchStudentPromo.setEndorsmentCertificateName(currentRecord.getEndorsmentCertificateName());
		wsProgramBatchStudentPromo.setAdmissionId(currentRecord.getAdmissionId());
		return wsProgramBatchStudentPromo;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchStudentPromoModel> getStudentPastDataForPromo(Long phaseId, Long studentId) {
		return programBatchStudentDAO.getStudentPastDataForPromo(phaseId, studentId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramBatchStudent convertPBSPromoModel(WSProgramBatchStudentPromo currentRecord) {
		return mapper.map(currentRecord, ProgramBatchStudent.class);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllProgramBatchByStudentId(ProgramParamModel model) {
		return programBatchStudentDAO.findAllProgramBatchByStudentId(model);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchStudentModel> findUnMatchedStudentForPaymentPlanByPBSTIds(
			List<Long> unMatchedPBSTIds) {
		return programBatchStudentDAO.findUnMatchedStudentForPaymentPlanByPBSTIds(unMatchedPBSTIds);
	}

	@Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Long> findCompletedPeriodByStudentId(Long studentId) {
            return programBatchStudentDAO.findCompletedPeriodByStudentId(studentId);
    }

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramBatchStudent findByInactiveAdmissionAndPeriod(Long admissionId, Long periodId) {
		return programBatchStudentDAO.findByInactiveAdmissionAndPeriod(admissionId, periodId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchStudent> findProgramBatchStudentCurrentPeriodSection(
			List<Long> admissionIds) {
		return programBatchStudentDAO.findProgramBatchStudentCurrentPeriodSection(admissionIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramBatchStudent findProgramBatchStudentDetailsForDirectTransfer(
			Long admissionId, Long batchId) {
		return programBatchStudentDAO.findProgramBatchStudentDetailsForDirectTransfer(admissionId, batchId);
	}

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ProgramBatchStudent findProgramBatchPeriodByAdmissionIds(
                    Long admissionIds, Long periodId, Boolean whetherCurrent) {
            return programBatchStudentDAO.findProgramBatchPeriodByAdmissionIds(admissionIds, periodId, whetherCurrent);
    }

    @Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentDetailModel> getByCriteria(Long programId, Long batchId, Long periodId, Long sectionId) {
		return programBatchStudentDAO.getByCriteria(programId, batchId, periodId, sectionId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public StudentDetailModel findStudentDeatilsByAdmissionCode(String admissionCode) {
		return programBatchStudentDAO.findStudentDeatilsByAdmissionCode(admissionCode);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramBatchStudent findPBSByAdmissionIdAndPeriodId(Long admissionId, Long periodId) {
		return programBatchStudentDAO.findPBSByAdmissionIdAndPeriodId(admissionId, periodId);
	}

	private String getAcademicTermByToday() {

		// Term years start on 1 April, so a day in March of year Y gives Y-1 and 1 April of Y
		// gives Y.
		LocalDate today = LocalDate.now();

		// get academic term start date
		LocalDate AcademicTermStart = LocalDate.of(today.getYear(), Month.APRIL, 1);

		int academicTerm;

		// check today date is before academic term start date
		if (today.isBefore(AcademicTermStart)) {

			academicTerm = today.getYear() - 1;

		} else {

			academicTerm = today.getYear();

		}

		return String.valueOf(academicTerm);
	}

	@Override
	public Map<String, List<UwcProgramDetailModel>> fetchPBSByStudentId(Collection<Long> programIds, Long studentID) {
		List<UwcProgramDetailModel> pbsByStudentId = programBatchStudentDAO.fetchPBSByStudentId(programIds,
				studentID);
		return pbsByStudentId.stream().collect(Collectors.groupingBy(UwcProgramDetailModel::getProgramCode));
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramBatchStudent findProgramBatchStudentsByAdmissionIdAndBatchId(Long admissionId, Long batchId, Long periodId) {
		return programBatchStudentDAO.findProgramBatchStudentsByAdmissionIdAndBatchId(admissionId, batchId, periodId);
		
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AcademiaFreshsalesStudentModel> findStudentDataForFreshsales(Set<Long> admissionIds, Set<Long> pbsIds){
		List<AcademiaFreshsalesStudentModelExtended> findStudentDataForFreshsales = programBatchStudentDAO.findStudentDataForFreshsales(admissionIds, pbsIds);
		List<AcademiaFreshsalesStudentModel> freshsalesModelList = new ArrayList<>();
		for (AcademiaFreshsalesStudentModelExtended extendedModel : 	findStudentDataForFreshsales){
			AcademiaFreshsalesStudentModel freshsalesModel = mapper.map(extendedModel, AcademiaFreshsalesStudentModel.class);
			// Admission status is Active or Inactive, and stays unset when the flag is null.
			if (Boolean.TRUE.equals(extendedModel.getActiveStatus())) {
				freshsalesModel.setAdmissionStatus("Active");
			}
			else if (Boolean.FALSE.equals(extendedModel.getActiveStatus())) {
				freshsalesModel.setAdmissionStatus("Inactive");
			}
			
			//set registration type
			if (Boolean.TRUE.equals(extendedModel.getBatchPartTime())) {
				// Registration type is Part Time or Full Time, or empty when the batch flag is
				// null.
				freshsalesModel.setRegistrationType("Part Time");
			} else if(Boolean.FALSE.equals(extendedModel.getBatchPartTime())){
				freshsalesModel.setRegistrationType("Full Time");
			} else {
				freshsalesModel.setRegistrationType("");
			}
			
			//set period enrollment status
			if (extendedModel.getPeriodEnrollmentStatusEnum() != null) {
				freshsalesModel.setPeriodEnrollmentStatus(extendedModel.getPeriodEnrollmentStatusEnum().getCodeValue());
			}
			
			//set student active and inactive status
			if (Boolean.TRUE.equals(extendedModel.getStdStatus())) {
				// A null student status counts as Inactive.
				freshsalesModel.setStudentStatus("Active");
			}
			else {
				freshsalesModel.setStudentStatus("Inactive");
			}
			
			//set exit date
			if(extendedModel.getDateExitDate() != null) {
				freshsalesModel.setExitDate(DateUtil.formatDate(extendedModel.getDateExitDate()));
			}
			
			//set reason code
			if (extendedModel.getInactiveReasonCode() != null) {
				freshsalesModel.setReasonCode(extendedModel.getInactiveReasonCode().name());
			}
			
			freshsalesModelList.add(freshsalesModel);
		}
		return freshsalesModelList;
		
	}

	@SuppressWarnings("unused")
	private void setInactiveReason(String reasonCode, AcademiaFreshsalesStudentModel freshsalesModel) {
		
		AdmissionInactiveReason[] reasons = AdmissionInactiveReason.values();
		try {
			AdmissionInactiveReason reason = reasons[Integer.parseInt(reasonCode)];
			freshsalesModel.setReasonCode(reason.name());
			
		}catch (Exception e) {
			ENROLLLOGGER.error(e);
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSLmsStudentProgramDetails> getLmsProgramStudentDetails(String studentId, String academyLocation,
			String programCode, String programName, String academicTerm) {
		List<WSLmsStudentDetails> list = programBatchStudentDAO.getLmsProgramStudentDetails(studentId,
				academyLocation, programCode, programName, academicTerm);

		List<WSLmsStudentProgramDetails> returnlist = new ArrayList<>();
		if (list != null && !list.isEmpty()) {
			// Groups rows by location-term-program ids, writing null for a missing part, for
			// example 3-null-12.
			Map<String, List<WSLmsStudentDetails>> map = list.stream().collect(Collectors.groupingBy(student -> {
				Long locationId = student.getAcademyLocationId();
				Long termId = student.getAcademicTermId();
				Long programId = student.getProgramId();
				return (locationId != null ? locationId : "null") + "-" + (termId != null ? termId : "null") + "-"
						+ (programId != null ? programId : "null");
			}));
			returnlist = map.entrySet().stream().map(entry -> {
				List<WSLmsStudentDetails> students = entry.getValue();
				if (students != null && !students.isEmpty()) {
					// The first row of a group supplies the location, term, program code and
					// program name.
					WSLmsStudentDetails firstStudent = students.get(0);

					WSLmsStudentProgramDetails programDetails = new WSLmsStudentProgramDetails();
					programDetails.setAcademyLocation(firstStudent.getAcademyLocation());
					programDetails.setAcademicTerm(firstStudent.getAcademicTerm());
					programDetails.setProgramCode(firstStudent.getProgramCode());
					programDetails.setProgramName(firstStudent.getProgramName());
					students.forEach(sl -> {
						// Dates become yyyy-MM-dd. A missing admission date is replaced by today,
						// but the date of birth must exist.
						sl.setDateOfBirth(new SimpleDateFormat("yyyy-MM-dd").format(sl.getDateOfBirthDate()));
						sl.setAdmissionDate(new SimpleDateFormat("yyyy-MM-dd")
								.format((sl.getAdmissionDateDate() != null) ? sl.getAdmissionDateDate() : new Date()));
					});
					programDetails.setStudents(students);
					return programDetails;
				}

				return null;
			}).filter(Objects::nonNull).collect(Collectors.toList());

		}
		return returnlist;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Set<Long> findPbsIdsByAdmissionId(Long admissionId){
		return programBatchStudentDAO.findPbsIdsByAdmissionId(admissionId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AcademiaFreshsalesStudentModel> findStudentDataForFreshsalesPassout(Set<Long> admissionIds,Set<Long> pbsIds) {
		List<AcademiaFreshsalesStudentModelExtended> findStudentDataForFreshsales = programBatchStudentDAO.findStudentDataForFreshsalesPassOut(admissionIds,pbsIds);
		List<AcademiaFreshsalesStudentModel> freshsalesModelList = new ArrayList<>();
		for (AcademiaFreshsalesStudentModelExtended extendedModel : findStudentDataForFreshsales){
			AcademiaFreshsalesStudentModel freshsalesModel = mapper.map(extendedModel, AcademiaFreshsalesStudentModel.class);
			// Admission status comes from the enum's code value, which must be present.
			freshsalesModel.setAdmissionStatus(extendedModel.getAdmissionStatusEnum().getCodeValue());
			
		// set registration type
			if (Boolean.TRUE.equals(extendedModel.getBatchPartTime())) {
				freshsalesModel.setRegistrationType("Part Time");
			} else if(Boolean.FALSE.equals(extendedModel.getBatchPartTime())){
				freshsalesModel.setRegistrationType("Full Time");
			} else {
				freshsalesModel.setRegistrationType("");
			}
		
		// set period enrollment status
			if (extendedModel.getPeriodEnrollmentStatusEnum() != null) {
				freshsalesModel.setPeriodEnrollmentStatus(extendedModel.getPeriodEnrollmentStatusEnum().getCodeValue());
			}
			
		//set student active and inactive status
			if (Boolean.TRUE.equals(extendedModel.getStdStatus())) {
				freshsalesModel.setStudentStatus("Active");
			}
			else {
				freshsalesModel.setStudentStatus("Inactive");
			}
			
		// set exit date
			if(extendedModel.getDateExitDate() != null) {
				freshsalesModel.setExitDate(DateUtil.formatDate(extendedModel.getDateExitDate()));
			}
			
		// set reason code
			if (extendedModel.getInactiveReasonCode() != null) {
				freshsalesModel.setReasonCode(extendedModel.getInactiveReasonCode().name());
			}
			// Every row is labelled Graduated.
			freshsalesModel.setPassOutStatus("Graduated");
			freshsalesModelList.add(freshsalesModel);
		}
		return freshsalesModelList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findCurrentPBSIdByAdmissionId(Long admissionId) {
		
		return programBatchStudentDAO.findCurrentPBSIdByAdmissionId(admissionId);
	}

	/**
	 * Runs in its own transaction, separate from any caller's.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRES_NEW)
	public List<Long> findCurrentPBSIdByAdmissionIds(List<Long> admissionIds) {
		return programBatchStudentDAO.findCurrentPBSIdByAdmissionIds(admissionIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findCurrentPBSIdByPBSIds(List<Long> pbsIds) {
		return programBatchStudentDAO.findCurrentPBSIdByPBSIds(pbsIds);
	}


	/**
	 * Shapes placement rows into one entry per program and batch, each listing its periods and
	 * each period's sections, keeping the order in which they were first seen.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSMyCourseAngularPortal> findProgramBatchStudentByAdmissionIdsForAngularPortal(
			Set<Long> admissionIds, Boolean isCurrentPeriod, Boolean fromDocument) {

		List<ProgramBatchStudentAPIModel> models = programBatchStudentDAO
				.findProgramBatchStudentByAdmissionIdsForAngularPortal(admissionIds, isCurrentPeriod, fromDocument);

		Map<String, WSMyCourseAngularPortal> groupedMap = new LinkedHashMap<>();
		Map<String, String> periodMap = new HashMap<>();
		if(models!=null && !models.isEmpty()) {
		models.forEach(programBatchStudentAPIModel -> {
			String key = programBatchStudentAPIModel.getProgramId() + "_" + programBatchStudentAPIModel.getBatchId();
			String key2 = programBatchStudentAPIModel.getProgramId() + "_" + programBatchStudentAPIModel.getBatchId()
					+ "_" + programBatchStudentAPIModel.getPeriodId();

			// The first row of a program_batch key supplies the program, batch, admission,
			// location, status, group and seat-type fields.
			WSMyCourseAngularPortal wsMyCourseAngularPortal = groupedMap.computeIfAbsent(key, k -> {
				WSMyCourseAngularPortal portal = new WSMyCourseAngularPortal();
				WSProgramAngularPortal program = new WSProgramAngularPortal();
				program.setId(programBatchStudentAPIModel.getProgramId());
				program.setProgramCode(programBatchStudentAPIModel.getProgramCode());
				program.setProgramValue(programBatchStudentAPIModel.getProgramName());

				WSBatchAngularPortal batch = new WSBatchAngularPortal();
				batch.setId(programBatchStudentAPIModel.getBatchId());
				batch.setBatchCode(programBatchStudentAPIModel.getBatchName());
				batch.setBatchValue(programBatchStudentAPIModel.getBatchPrintName());

				portal.setProgram(program);
				portal.setBatch(batch);
				portal.setPeriod(new ArrayList<>());
				portal.setAdmissionId(programBatchStudentAPIModel.getAdmissionId());
				portal.setAcademyLocationId(programBatchStudentAPIModel.getAcademyLocationId());
				portal.setAcademyLocationName(programBatchStudentAPIModel.getAcademyLocationName());
				portal.setStudentStatusCode(programBatchStudentAPIModel.getStudentStatusCode());
				portal.setProgramGroupId(programBatchStudentAPIModel.getProgramGroupId());	
				portal.setProgBatchSeatTypeId(programBatchStudentAPIModel.getProgBatchSeatTypeId());
				return portal;
			});

			// A period is added once per program_batch_period key.
			if (!periodMap.containsKey(key2)) {
				WSProgramBatchPeriodConfigurationAngularPortal period = new WSProgramBatchPeriodConfigurationAngularPortal();
				period.setId(programBatchStudentAPIModel.getPeriodId());
				period.setPeriodCode(programBatchStudentAPIModel.getProgramPeriodName());
				period.setPeriodValue(programBatchStudentAPIModel.getPeriodPrintName());
				period.setIsCurrentPeriodOfProgram(programBatchStudentAPIModel.getIsCurrentPeriodOfProgram());
				wsMyCourseAngularPortal.getPeriod().add(period);
				periodMap.put(key2, key2);
			}

			WSStudentSection section = new WSStudentSection();
			section.setId(programBatchStudentAPIModel.getSectionId());
			section.setSection(programBatchStudentAPIModel.getSection());
			section.setIsCurrentSection(programBatchStudentAPIModel.getIsCurrentSection());

			// Match period via streaming and add section
			wsMyCourseAngularPortal.getPeriod().stream().forEach(p -> {
				// Each row's section is added to the period with the same id.
				if (p.getId().equals(programBatchStudentAPIModel.getPeriodId())) {
					p.getSection().add(section); // no duplicate handling here
				}
			});

		});

		return new ArrayList<>(groupedMap.values());}
		else
		{
			return new ArrayList<>();
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findLastSemByAdmissionIds(Long admissionId) {
		return programBatchStudentDAO.findLastSemByAdmissionIds(admissionId);
	}

	/**
	 * Responsive-portal version of approval. It runs the same period-enrollment, status, payment
	 * and bill steps, then hands the course choices to the course-enrollment service and returns
	 * its result. It differs in two ways: there is no confirmation event, and late-admission bills
	 * come only from seat-level stages when fee plans do not map at period level.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Object approveOrEnrollProgramBatchStudentsForResponsivePortal(String programBatchStudentIds, String status,
			Long periodId, Long studentId, Long portalId, Long paymentTermId, Long admissionId,
			String isPeriodEnrollmentEventTrigger, Boolean isResponsivePortal, List<WSEnrollment> userCourses,
			List<Long> enrollmentPeriodIds, Long progBatchSeatConfigId, Boolean checkConflict,
			Boolean timeTableClashValidationRequired, Boolean examTimeClashValidationRequired,
			List<OnlineCourseEnrollment> list, Boolean sectionCapacityValidationRequired) {
		Set<Long> pbsIds = new HashSet<>();

		List<Long> pBSIds = Arrays.asList(DAOUtil.toLongArray(programBatchStudentIds));
		List<NameValueModel> defaultPaymentTermList = new ArrayList<>();
		Boolean isPeriodEnrollmentEventTriggerFlag = Boolean.TRUE;
		if (StringUtils.isNotBlank(isPeriodEnrollmentEventTrigger)) {
			if (isPeriodEnrollmentEventTrigger.equals("NO") || isPeriodEnrollmentEventTrigger.equals("No")
					|| isPeriodEnrollmentEventTrigger.equals("no") || isPeriodEnrollmentEventTrigger.equals("nO")) {
				isPeriodEnrollmentEventTriggerFlag = Boolean.FALSE;
			}
		}
		List<ProgramBatchStudent> programBatchStudents = programBatchStudentDAO.findAll(pBSIds);
		if (portalId != null && periodId != null && (portalId == 3 || portalId == 7)) {
			Map returnMap = programBatchPeriodConfigurationService.findPeriodYearAndSetupDetails(periodId);
			if (returnMap != null && !returnMap.isEmpty()) {
				Long batchId = (Long) returnMap.get("batchId");
				Long periodYearId = (Long) returnMap.get("periodYearId");
				Long registrationTermSetupDetailId = (Long) returnMap.get("registrationTermSetupDetailId");

				List<WSTermWiseRegistrationRules> termWiseRegistrationRules = registrationTermSetupDetailDAO
						.getTermWiseRegistrationRules(registrationTermSetupDetailId);

				boolean isyearlyFlag = termWiseRegistrationRules.stream().anyMatch(
						rule -> rule.getRegistrationRule().contains("Yearly Registrations Applicable") && rule.getWhetherMandatory());
				Boolean whetherOptionalPeriod = (Boolean) returnMap.get("whetherOptionalPeriod");
				if (whetherOptionalPeriod != null && !whetherOptionalPeriod && periodYearId != null
						&& registrationTermSetupDetailId != null && isyearlyFlag) {

					List<Long> periodIds = programBatchPeriodConfigurationService.findIdsByPeriodYear(periodId, batchId,
							periodYearId, registrationTermSetupDetailId);
					if (periodIds.isEmpty()) {
						periodIds = programBatchPeriodConfigurationService.findIdsByPeriodYear(periodId, batchId,
								periodYearId, null);
					}
					// Skip periods the student already has an enrollment record for
					if (periodIds != null && !periodIds.isEmpty()) {
						List<Long> requestedPeriodIds = studentPeriodEnrollmentService
								.findPeriodIdByAdmissionAndPeriod(null, studentId, periodIds);
						List<StudentPeriodEnrollment> studentPeriodEnrollmentList = new ArrayList<>(periodIds.size());
						for (Long id : periodIds) {
							if (!requestedPeriodIds.contains(id)) {
								StudentPeriodEnrollment studentPeriodEnrollment = new StudentPeriodEnrollment();
								Student student = new Student();
								student.setId(studentId);
								studentPeriodEnrollment.setStudent(student);
								ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
								period.setId(id);
								studentPeriodEnrollment.setPeriod(period);

								Admission admission1 = new Admission();
								admission1.setId(admissionId);
								studentPeriodEnrollment.setAdmission(admission1);
								if (paymentTermId != null) {
									PaymentTerm paymentTerm = new PaymentTerm();
									paymentTerm.setId(paymentTermId);

									if (isResponsivePortal && checkAcademicTermMatch(periodId, id)) {
										studentPeriodEnrollment.setPaymentTerm(paymentTerm);
									} else if (!isResponsivePortal) {
										studentPeriodEnrollment.setPaymentTerm(paymentTerm);
									}
								}
								studentPeriodEnrollment.setStatus(status.equalsIgnoreCase("ENROLLED")
										? PeriodEnrollmentStatus.IN_PROGRESS
										: PeriodEnrollmentStatus.REQUEST_RECEIVED);
								studentPeriodEnrollmentList.add(studentPeriodEnrollment);
							}
						}
						if (!studentPeriodEnrollmentList.isEmpty()) {
							studentPeriodEnrollmentService.createAll(studentPeriodEnrollmentList);
						}
					}
				}
			}
		}
		PromotionEnrollmentStatus enrollmentStatus = null;
		if (status != null) {
			enrollmentStatus = PromotionEnrollmentStatus.fromCodeName(status);
		}
		Long approvedById = academiaHelper.getUserIdFromTheSecurityContext();
		User approvedBy = new User();
		if (approvedById != null) {
			approvedBy.setId(approvedById);
		} else {
			approvedBy.setId(1L);
		}
		//Approve the Program Batch Student
		for (ProgramBatchStudent programBatchStudent : programBatchStudents) {
			programBatchStudent.setPromotionEnrollmentStatus(enrollmentStatus);
			programBatchStudent.setRejectedBy(null);
			programBatchStudent.setRejectedDate(null);
			programBatchStudent.setRemark(null);
			defaultPaymentTermList = paymentTermDAO.findPaymentTermByPBSId(programBatchStudent.getId());
			if (paymentTermId != null) {
				PaymentTerm paymentTerm = new PaymentTerm();
				paymentTerm.setId(paymentTermId);
				programBatchStudent.setPaymentTerm(paymentTerm);
			} else if (defaultPaymentTermList != null && paymentTermId==null && !defaultPaymentTermList.isEmpty()) {
				PaymentTerm paymentTerm = new PaymentTerm();
				paymentTerm.setId(defaultPaymentTermList.get(0).getId());
				programBatchStudent.setPaymentTerm(paymentTerm);
			}
			if (PromotionEnrollmentStatus.REQUEST_RECEIVED.equals(enrollmentStatus)) {
				programBatchStudent.setRequestReceivedDate(new Date());
			} else if (PromotionEnrollmentStatus.ENROLLED.equals(enrollmentStatus)) {
				programBatchStudent.setRequestApprovedDate(new Date());
				programBatchStudent.setApprovedBy(approvedBy);
			}
			if (enrollmentStatus != null) {
				if (enrollmentStatus.equals(PromotionEnrollmentStatus.REQUEST_RECEIVED)) {
					Object[] contextData = { programBatchStudent.getId() };
					// For Pre-authorization
					userTriggeredEventProcessorService.processEvent("REGISTRATION_PRE_AUTHORIZATION", contextData);
				}
			}
		}

		programBatchStudentDAO.updateAll(programBatchStudents);
		
		//For StudentPeriodEnrollment.
		if(programBatchStudents != null)
		{
			programBatchStudents.forEach(o->{
				if(o.getPromotionEnrollmentStatus()!= null && o.getPromotionEnrollmentStatus().equals(PromotionEnrollmentStatus.ENROLLED))
				{
					pbsIds.add(o.getId());
				}
			});
		}
		
		if(programBatchStudents != null && !programBatchStudents.isEmpty()) {
			programBatchStudents.forEach(pbs->{
				if(pbs.getBillHeader()==null) {  //Bill has not been created for this PBS, so a new bill is created
					List<WSFeePlanRuleStage> wSFeePlanRuleStage = new ArrayList<WSFeePlanRuleStage>();
					// With period-level mapping, the stage list stays empty, so no bill is raised
					// on this path.
					Boolean mappingAtPeriodLevel = organizationService.findOrganization().getWhetherFeePlanMappingAtPeriodLevel() == null ? false : organizationService.findOrganization().getWhetherFeePlanMappingAtPeriodLevel();
					if(!mappingAtPeriodLevel) {
						wSFeePlanRuleStage = feePlanRuleStageService.isLateAdmissionStudent(pbs.getProgramBatchSeatConfiguration().getId());
					}
					wSFeePlanRuleStage.stream().forEach(wsFeePlanRuleStage -> {
						if (wsFeePlanRuleStage.getWhetherGeneratebillsForStdLateAdm()!=null && wsFeePlanRuleStage.getWhetherGeneratebillsForStdLateAdm()) {
							if ((pbs.getPromotionEnrollmentStatus() != null
									&& (PromotionEnrollmentStatus.ENROLLED.equals(pbs.getPromotionEnrollmentStatus()) || PromotionEnrollmentStatus.REQUEST_RECEIVED.equals(pbs.getPromotionEnrollmentStatus())))) {
								Long stdId = pbs.getAdmission().getStudent().getId();
								// A new bill is created without looking for an existing
								// academic-term bill.
								Long billId = billHeaderService.CreateBillForLatePeriodErollment(pbs.getProgramBatchSeatConfiguration().getId(), stdId,
										wsFeePlanRuleStage.getFeePlanId(), new Date());
								if(billId!=null && billId>0L) {
									BillHeader findBillById = billHeaderService.findById(billId);

									Long programBatchStudentId = pbs.getId();
									ProgramBatchStudent programBatchStudent = programBatchStudentDAO.findById(programBatchStudentId);
									
									// Setting Bill Details to ProgramBatchStudent
									programBatchStudent.setBillHeader(findBillById);
									programBatchStudentDAO.update(programBatchStudent);
								}
							}
						}
					});
				}
				
				//If any Bill of PBS found with cancelled status then new bill will generate
				if(pbs.getBillHeader() != null) {     //BillHeader already Available
					BillHeader alreadyAvailableBillId = billHeaderService.findById(pbs.getBillHeader().getId());
					if(alreadyAvailableBillId.getBillStatus().equals(BillStatus.CANCELLED)) {   // Is Bill Cancelled
						List<WSFeePlanRuleStage> wSFeePlanRuleStage = new ArrayList<WSFeePlanRuleStage>();
						Boolean mappingAtPeriodLevel = organizationService.findOrganization().getWhetherFeePlanMappingAtPeriodLevel() == null ? false : organizationService.findOrganization().getWhetherFeePlanMappingAtPeriodLevel();
						if(!mappingAtPeriodLevel) {
							wSFeePlanRuleStage = feePlanRuleStageService.isLateAdmissionStudent(pbs.getProgramBatchSeatConfiguration().getId());
						}
						wSFeePlanRuleStage.stream().forEach(wsFeePlanRuleStage -> {
							if(wsFeePlanRuleStage.getWhetherGeneratebillsForStdLateAdm() != null && wsFeePlanRuleStage.getWhetherGeneratebillsForStdLateAdm())
							{
								if ((pbs.getPromotionEnrollmentStatus() != null
										&& (PromotionEnrollmentStatus.ENROLLED.equals(pbs.getPromotionEnrollmentStatus()) || PromotionEnrollmentStatus.REQUEST_RECEIVED.equals(pbs.getPromotionEnrollmentStatus())))) {
									Long stdId = pbs.getAdmission().getStudent().getId();
									Long billId = billHeaderService.CreateBillForLatePeriodErollment(pbs.getProgramBatchSeatConfiguration().getId(), stdId,
											wsFeePlanRuleStage.getFeePlanId(), new Date());
									if(billId!=null && billId>0L) {
										BillHeader findBillById = billHeaderService.findById(billId);

										Long programBatchStudentId = pbs.getId();
										ProgramBatchStudent programBatchStudent = programBatchStudentDAO.findById(programBatchStudentId);
										
										// Setting Bill Details to ProgramBatchStudent
										programBatchStudent.setBillHeader(findBillById);
										programBatchStudentDAO.update(programBatchStudent);
									}
								}
							}
						});		
					}
				}
				
			});
		}
		
		if (pbsIds != null && !pbsIds.isEmpty() && isPeriodEnrollmentEventTriggerFlag) {
			findStudentPeriodEnrollment(null, pbsIds, "PERIOD_ENROLLMENT");
		}
		
		// Course choices are enrolled last, after the records are saved and the bills raised, and
		// the service's result becomes the return value.
		return studentCourseEnrollmentService.studentCourseEnrollmentForStudentPortalPayU(userCourses, admissionId,
				enrollmentPeriodIds, studentId, progBatchSeatConfigId, checkConflict,
				timeTableClashValidationRequired, null, list, sectionCapacityValidationRequired);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchStudent> getStudentListByPeriodaAndSection(DataListCriteria dataListCriteria,
			Long programId, Long batchId, Long periodId, Long sectionId, List<Long> sectionIds, Boolean studentStatus) {
		// The DAO's extra arguments are fixed to null, false and null, as in the other criteria
		// list.
		return programBatchStudentDAO.getStudentListByPeriodaAndSection(dataListCriteria, programId, batchId, periodId, sectionId,sectionIds, null, studentStatus, false,null);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findByInactiveStudentNew(Long studentId, List<Long> academyLocationIds, Boolean onlyCurrentRecords, Long admissionId) {
		return programBatchStudentDAO.findByInactiveStudentNew(studentId, academyLocationIds, onlyCurrentRecords, admissionId);
	}


    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)

    public List<WSStudentDetails> findAllActiveStudentsForDisciplinaryAddstudentsNew(Long programId, List<Long> academyLocationList, String code, Integer limit, Set<Long> excludedStudentIds) {
        List<WSStudentDetails> list = programBatchStudentDAO.findAllActiveStudentsForDisciplinaryAddstudentsNew(programId, academyLocationList, code, limit, excludedStudentIds);

        if (list != null && !list.isEmpty()) {
            // keep the first record per id, then sort by student name
            List<WSStudentDetails> sortedDistinctList = list.stream().collect(Collectors.toMap(WSBaseEntity::getId, Function.identity(), (existing, duplicate) -> existing)).values().stream()
                    .sorted(Comparator.comparing(WSStudentDetails::getStudentName))
                    .collect(Collectors.toList());

            return sortedDistinctList;
        }
        return Collections.emptyList();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ProgramBatchStudentAPIModel> findProgramBatchStudentByAdmissionIdsForDocuments(Set<Long> admissionIds, Boolean isCurrentPeriod, Boolean fromDocument) {
        return programBatchStudentDAO.findProgramBatchStudentByAdmissionIdsForAngularPortal(admissionIds, isCurrentPeriod, fromDocument);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ProgramBatchStudent findStudentCurrentPeriodSectionForProgressionPanel(Long admissionId) {
        return programBatchStudentDAO.findStudentCurrentPeriodSectionForProgressionPanel(admissionId);
    }

    @Override
    public Map<String, BuzzProgramDetailModel> findPBSDetailByStudentId(Collection<Long> batchIds, Long studentId) {
        List<BuzzProgramDetailModel> pbsList = programBatchStudentDAO.findPBSDetailByStudentId(batchIds, studentId);
        // Keyed as programId_admissionId_batchId; on a duplicate key the later row wins.
        return pbsList.stream().collect(Collectors.toMap(p -> p.getProgramId() + "_" + p.getAdmissionId() + "_" + p.getBatchId(), p -> p, (p, q) -> q));
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ProgramBatchStudentAPIModel> getProgramAndPeriodForProforma(Long studentId) {
        return programBatchStudentDAO.getProgramAndPeriodForProforma(studentId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ProgramBatchStudent findProgBatchStudentByStudentId(Long studentId) {
        return programBatchStudentDAO.findProgBatchStudentByStudentId(studentId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ProgramBatchStudentAPIModel> getStudentDetailsForIncident(Long programId, Long batchId, Long periodId, Long sectionId) {
        return programBatchStudentDAO.getStudentDetailsForIncident(programId, batchId, periodId, sectionId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValue> findAcademyLocationsByAdmissionIdOptimized(List<Long> admissionIdList, Long studentId) {
        return programBatchStudentDAO.findAcademyLocationsByAdmissionIdOptimized(admissionIdList, studentId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public PassOutDataModel findByStudentAdmissionCodeForPassOutRejectionLoader(String admissionCode) {
        return programBatchStudentDAO.findByStudentAdmissionCodeForPassOutRejectionLoader(admissionCode);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSNameValue> findAllAcademicTermByStudentId(Long studentId, Long batchId) {
        return programBatchStudentDAO.findAllAcademicTermByStudentId(studentId, batchId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ProgramBatchStudentModel> findCurrentBatchAndPeriodByProgramId(Long studentId, Long programId) {
        return programBatchStudentDAO.findCurrentBatchAndPeriodByProgramId(studentId, programId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Long> findCurrentPeriodsByStudentId(Long studentId) {
        return programBatchStudentDAO.findCurrentPeriodsByStudentId(studentId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSResponseModel> findPbsForProfileLink(Long studentId, boolean onlyCurrentRecords) {
        return programBatchStudentDAO.findPbsForProfileLink(studentId, onlyCurrentRecords);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findProgBatchSeatConfigIdByAdmissionId(Long admissionId) {
        return programBatchStudentDAO.findProgBatchSeatConfigIdByAdmissionId(admissionId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public NameValueModel findSectionByAdmPeriodId(Long admissionId, Long periodId, Boolean isCurrentSection) {
        return programBatchStudentDAO.findSectionByAdmPeriodId(admissionId, periodId, isCurrentSection);
    }
}
