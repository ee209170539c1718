/*
 * Spring service for payment terms. Lookups hand their filters to PaymentTermDAO, and two write
 * methods move an admission's fee setup from one payment term to another within a payment group. A
 * term switch runs in a fixed order. It reads the student's course enrollments and bills for the
 * period, moves the student's fee plan rule coverage from the old term's rules to the new term's,
 * cancels the existing bills, and (in the student variant, when credit fee mapping is on) raises
 * new credit-priced bills. It then links each enrollment to one remaining bill per course. Every
 * public method runs in a Spring transaction, so a runtime failure partway through a switch rolls
 * back all of its steps.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.CourseType;
import in.oblaro.academia.common.enumeration.FeePersonIdType;
import in.oblaro.academia.common.enumeration.TvetStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.DropDownDAO;
import in.oblaro.academia.server.dao.FeePlanPersonsCoveredDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PaymentTermDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentChangesDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.dao.StudentPeriodEnrollmentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.FeePlanPersonsCovered;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.PaymentTerm;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.entity.StudentCourseEnrollmentChanges;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.CreditFeeMappingService;
import in.oblaro.academia.server.service.FeeAdjustmentMasterService;
import in.oblaro.academia.server.service.FeePlanPersonsCoveredService;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.PaymentTermService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under the bean name paymentTermService; generic CRUD comes from GenericServiceImpl,
 * which reaches persistence through getBaseDAO.
 */
@Service("paymentTermService")
public class PaymentTermServiceImpl extends GenericServiceImpl<PaymentTerm> implements PaymentTermService {
	/**
	 * Named logger for payment-term changes; only written at debug level, and only in the
	 * credit-fee billing path of updatePaymentTermAndCreateBillStudent, where each write is
	 * guarded by isDebugEnabled.
	 */
	private static final Logger JOB_LOGGER = LogManager.getLogger("PaymentTermChange");

	/**
	 * Collaborators are field-injected. The write methods touch the same entities both through
	 * services and directly through DAOs; for example, fee plan coverage is read through
	 * feePlanPersonsCoveredDAO but deleted through feePlanPersonsCoveredService.
	 */
	@Autowired
	private PaymentTermDAO paymentTermDAO;
	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;
	@Autowired
	private FeePlanRuleService feePlanRuleService;
	@Autowired
	private StudentCourseEnrollmentService studentCourseEnrollmentService;
	@Autowired
	private FeePlanPersonsCoveredService feePlanPersonsCoveredService;
	@Autowired
	private BillHeaderService billHeaderService;
	@Autowired
	private StudentService studentService;
	@Autowired
	private FeePlanPersonsCoveredDAO feePlanPersonsCoveredDAO;
	@Autowired
	private BillHeaderDAO billHeaderDAO;
	@Autowired
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;
	@Autowired
	private StudentPeriodEnrollmentDAO studentPeriodEnrollmentDAO;
	@Autowired
	private AdmissionDAO admissionDao;
	@Autowired
	private OrganizationService organizationService;
	@Autowired
	private ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;
	@Autowired
	private CreditFeeMappingService creditFeeMappingService;
	@Autowired
	private ProgramBatchCourseParamameterService programBatchCourseParamameterService;
	@Autowired
	private FeeStageHeadConfigurationService feeStageHeadConfigurationService;
	@Autowired
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;
	@Autowired
	private BillFeePlanRuleStageService billFeePlanRuleStageService;
	@Autowired
	private FeeAdjustmentMasterService feeAdjustmentMasterService;
	@Autowired
	private StudentCourseEnrollmentChangesDAO studentCourseEnrollmentChangesDAO;
	@Autowired
	private CourseDAO courseDAO;

	@Autowired
	private DropDownDAO dropDownDao;

	/**
	 * Enrollment status labels passed to fee rule lookups for regular and repeat courses; each
	 * label is also collected so that the later bill-link query can filter by it.
	 */
	private static final String COURSE_ENROLLMENT = "Course enrollment";
	private static final String REPETITON_COURSE_ENROLLMENT = "Repetition";

	/**
	 * Supplies the DAO that the inherited generic CRUD methods of GenericServiceImpl operate on.
	 */
	@Override
	public GenericDAO<PaymentTerm, Long> getBaseDAO() {
		return paymentTermDAO;
	}

	/**
	 * Read-only pass-through; paging and filtering come from dataListCriteria, narrowed to one
	 * payment group.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PaymentTerm> findGridDataByGroupId(DataListCriteria dataListCriteria, Long paymentGroupId) {
		return paymentTermDAO.findGridDataByGroupId(dataListCriteria, paymentGroupId);
	}

	/**
	 * Read-only pass-through returning every payment term of a group, used when building fee
	 * rules.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PaymentTerm> findAllPaymentTermForRules(Long paymentGroupId) {
		return paymentTermDAO.findAllPaymentTermForRules(paymentGroupId);
	}

	/**
	 * Lists payment terms selectable for an admission, or for a period when no admission is given.
	 * With an admission, the seat configuration is taken from the admission's current program
	 * batch student record for the period, or from the admission itself when no such record
	 * exists. The DAO is then queried by seat configuration with a null period. Without an
	 * admission, it is queried by period and no seat configuration.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findByAdmissionIdAndPeriodId(Long admissionId, Long periodId, List<Long> batchIds,
			Long alId) {
		// An explicit alId wins; otherwise the academy location of the logged-in user is used, so
		// callers outside a login context must pass alId.
		Long academyLocationId = 0L;
		if (alId != null) {
			academyLocationId = alId;
		} else {
			academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		}
		// A null admissionId skips all admission lookups and filters by periodId alone.
		if (admissionId != null) {
			ProgramBatchStudent programBatchStudent = programBatchStudentDAO
					.findCurrentRecordByAdmissionIdAndPeriodId(admissionId, periodId);
			Long progBatchSeatConfigId = null;

			// The current record supplies the seat configuration; a null periodId is also filled
			// from that record's period configuration.
			if (programBatchStudent != null) {
				progBatchSeatConfigId = programBatchStudent.getProgramBatchSeatConfiguration().getId();
				if (periodId == null) {
					periodId = programBatchStudent.getProgramBatchPeriodConfiguration().getId();
				}

			} else {
				// Fallback when the admission has no current batch record for the period; if the
				// admission is also not found, the seat configuration stays null in the query.
				Admission admission = admissionDao.findBatchAndSeatConfigByAdmissionId(admissionId);
				if (admission != null) {
					progBatchSeatConfigId = admission.getProgramBatchSeatConfiguration().getId();
				}
			}
			// Both branches issue the same query, filtering by location, seat configuration and
			// batchIds with no period.
			if (programBatchStudent != null && programBatchStudent.getPaymentTerm() != null) {
				return paymentTermDAO.findPaymentTerm(academyLocationId, progBatchSeatConfigId, null, batchIds);
			} else {
				return paymentTermDAO.findPaymentTerm(academyLocationId, progBatchSeatConfigId, null, batchIds);
			}
		} else {
			// Period-only lookup with no seat configuration.
			return paymentTermDAO.findPaymentTerm(academyLocationId, null, periodId, batchIds);
		}

	}

	/**
	 * Switches an admission's period enrollments from oldPaymentTerm to paymentTerm. It re-points
	 * the student's fee plan coverage to the new term's rules, cancels each bill raised under the
	 * enrollments' fee plan rules, and links each enrollment to one of the student's bills for its
	 * course. Returns "success" if at least one enrollment was linked, otherwise "false". Nothing
	 * is changed when the admission has no enrollment rows for the period.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String updatePaymentTermAndCreateBill(Long admissionId, Long periodId, Long paymentGroup, Long paymentTerm,
			Long programBatchStudentId, Long studentId, Long oldPaymentTerm) {

		List<Long> courseIds = new ArrayList<>();
		Map<Long, StudentCourseEnrollment> mapofCourseIdToSCE = new HashMap<Long, StudentCourseEnrollment>();
		Map<Long, Long> mapOfCourseAndBillId = new HashMap<>(0);
		Map<Long, Long> mapOfBillAndCourseId = new HashMap<>(0);
		// Result flag kept as text; it only turns to "success" in the link step at the end.
		String message = "false";

		// Each row is a map carrying at least studentId, sceId, courseId, parentCourseId and
		// feePlanRuleId for one course enrollment of this admission and period.
		List<Map> map = studentCourseEnrollmentService.findBillsByadmissionandPeriodId(admissionId, periodId);

		// A caller-supplied studentId wins; otherwise the first row's student is used, since every
		// row belongs to the same admission.
		if (!map.isEmpty() && studentId == null) {
			studentId = (Long) map.get(0).get("studentId");
		}
		// Rule lookups use the parent course id when a row has one, so child courses are priced
		// under their parent. The enrollment map below, however, is keyed by the row's own
		// courseId.
		for (final Map mapModel1 : map) {
			StudentCourseEnrollment findByIdModel = studentCourseEnrollmentService
					.findById(((Long) mapModel1.get("sceId")).longValue());

			if (mapModel1.get("parentCourseId") != null) {
				courseIds.add(((Long) mapModel1.get("parentCourseId")).longValue());
			} else {
				courseIds.add(((Long) mapModel1.get("courseId")).longValue());
			}

			mapofCourseIdToSCE.put(((Long) mapModel1.get("courseId")), findByIdModel);

		}

		// Loaded by the given id before the empty check; its seat configuration scopes both rule
		// lookups and the bill query.
		ProgramBatchStudent pbs = programBatchStudentDAO.findById(programBatchStudentId);

		if (!map.isEmpty()) {
			// Coverage is moved only while this record is the student's current period and section
			// and the student has not exited. Otherwise coverage stays as is, but bills are still
			// cancelled and relinked below.
			if (pbs.getIsCurrentPeriod() && pbs.getIsCurrentSection() && pbs.getExitDate() == null) {
				List<FeePlanRule> oldFeePlanRule = feePlanRuleService.findFeeRulesByPaymentGroupAndTermId(paymentGroup,
						oldPaymentTerm, pbs.getProgramBatchSeatConfiguration().getId(), courseIds);
				List<FeePlanRule> newFeePlanRule = feePlanRuleService.findFeeRulesByPaymentGroupAndTermId(paymentGroup,
						paymentTerm, pbs.getProgramBatchSeatConfiguration().getId(), courseIds);
				// The swap happens only when the old and new terms match the same number of rules
				// for these courses. On a mismatch, coverage is left untouched while bills are
				// still cancelled.
				if (oldFeePlanRule.size() == newFeePlanRule.size()) {
					for (FeePlanRule feePlanRuleModel : oldFeePlanRule) {
						// All coverage rows of the student under the old rule are deleted, not
						// just one.
						List<FeePlanPersonsCovered> fppc = feePlanPersonsCoveredDAO
								.findAllPersonByRuleIdAndStudentId(feePlanRuleModel.getId(), studentId);

						for (FeePlanPersonsCovered fppcModel : fppc) {
							if (fppcModel != null) {
								feePlanPersonsCoveredService.delete(fppcModel);
							}
						}
					}

					// One coverage row per new rule, joined today with sequence 0 and installments
					// not yet posted; the student entity is reloaded on each pass.
					for (FeePlanRule newFeePlanRuleModel : newFeePlanRule) {
						Student student = studentService.findById(studentId);

						FeePlanPersonsCovered personsCoveredNew = new FeePlanPersonsCovered();
						personsCoveredNew.setStudent(student);
						personsCoveredNew.setFeePlanRule(newFeePlanRuleModel);
						personsCoveredNew.setWhetherInstallmentPosted(false);
						personsCoveredNew.setFeePersonIdType(FeePersonIdType.STUDENT);
						personsCoveredNew.setJoinDate(DAOUtil.CurrentDate());
						personsCoveredNew.setUser(student);
						personsCoveredNew.setJoinSequence(0L);
						feePlanPersonsCoveredService.create(personsCoveredNew);
					}
				}
			}

			// Runs regardless of the coverage outcome. Every bill the student holds under each
			// row's fee plan rule is handed to deleteFeeAdjustmentDetailsNewMethod with its raise
			// category and a cancellation narration.
			for (final Map mapModel : map) {
				List<BillHeader> billHeaders = billHeaderService
						.findStudentBillsByStudentIdAndFeePlanRuleId(studentId, ((Long) mapModel.get("feePlanRuleId")).longValue());

				for (BillHeader billToBeDeleted : billHeaders) {
					billHeaderService.deleteFeeAdjustmentDetailsNewMethod(billToBeDeleted.getId(),
							billToBeDeleted.getRaiseBillCategory(),"Bill is Cancelled as Parent has Changed fee Plan Rule");
				}
			}

			// Fetches the student's bill rows (bill id and course id) for these courses within the
			// seat configuration; the null argument applies no bill exclusion.
			List<Map> billWithCourseId = billHeaderDAO.findBillDetailsForStudentByCoursePBSTandStudentId(courseIds,
					pbs.getProgramBatchSeatConfiguration().getId(), studentId, null);

			for (final Map modelOfBillAndCourse : billWithCourseId) {
				// The paired maps give each course at most one bill and each bill at most one
				// course, with the first row in query order winning. Example: rows (bill 7, course
				// 12), (bill 8, course 12), (bill 7, course 13) link only course 12 to bill 7. The
				// second row is skipped because course 12 is taken, and the third because bill 7
				// is taken.
				if (!mapOfCourseAndBillId.containsKey(((Long) modelOfBillAndCourse.get("courseId")))
						&& !mapOfBillAndCourseId.containsKey(((Long) modelOfBillAndCourse.get("id")))) {
					mapOfBillAndCourseId.put(((Long) modelOfBillAndCourse.get("id")),
							((Long) modelOfBillAndCourse.get("courseId")));

					mapOfCourseAndBillId.put(((Long) modelOfBillAndCourse.get("courseId")),
							((Long) modelOfBillAndCourse.get("id")));

					// Only courses that have an enrollment under their own course id get linked;
					// the enrollment's bill header is set and saved immediately.
					if (mapofCourseIdToSCE.containsKey(((Long) modelOfBillAndCourse.get("courseId")))) {

						StudentCourseEnrollment sceModel = mapofCourseIdToSCE
								.get(((Long) modelOfBillAndCourse.get("courseId")));

						final BillHeader billHeaderObject = billHeaderDAO
								.findById(((Long) modelOfBillAndCourse.get("id")));
						sceModel.setBillHeader(billHeaderObject);
						studentCourseEnrollmentDAO.update(sceModel);
						message = "success";
					}
				}
			}
		}
		return message;
	}

	/**
	 * Read-only pass-through returning payment terms across all groups.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PaymentTerm> findAllPaymentTerm() {
		return paymentTermDAO.findAllPaymentTerm();
	}

	/**
	 * Student-facing term switch. It classifies the period's enrollments as Regular, Additional,
	 * Backlog or repeat, and moves fee plan coverage either by every rule of the group and term
	 * (credit fee mapping on) or per status with matching rule counts. It then cancels every
	 * attached bill and its payable discount bills. With credit fee mapping on, it raises new
	 * bills at credits times rate per course, links each enrollment to one surviving bill per
	 * course, and, when configured, records an enrollment-change entry.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String updatePaymentTermAndCreateBillStudent(Long admissionId, Long periodId, Long paymentGroup,
			Long paymentTerm, Long programBatchStudentId, Long oldPaymentTerm) {

		// studentId is always null here and is taken from the first enrollment row.
		Long studentId = null;
		// Snapshots of the requested period, kept because periodId is reassigned inside the
		// backlog and repeat billing loops and must be restored for each course.
		Long repeatPeriod = periodId;
		Long backlogPeriod = periodId;
		Date now = new Date();
		List<Long> courseIds = new ArrayList<>();
		List<Long> courseIdRegular = new ArrayList<>();
		List<Long> courseIdRepeat = new ArrayList<>();
		List<Long> courseIdAdditional = new ArrayList<>();
		List<Long> courseIdBacklog = new ArrayList<>();
		List<Long> avoidableBillIds = new ArrayList<>();
		List<String> enrollemtStatus = new ArrayList<>();

		Long pbstId = null;
		Map<Long, StudentCourseEnrollment> mapofCourseIdToSCE = new HashMap<Long, StudentCourseEnrollment>();
		Map<Long, Long> mapOfCourseAndBillId = new HashMap<>(0);
		Map<Long, Long> mapOfBillAndCourseId = new HashMap<>(0);
		// Per-status billing-credit maps: outer key is course id and period id concatenated, inner
		// map keyed by period id, value is the credit count as Float.
		Map<Long, Map> courseBillCrdtMap = new HashMap<>();
		Map<Long, Map> courseBillCrdtMapAdditional = new HashMap<>();
		Map<Long, Map> courseBillCrdtMapRepeat = new HashMap<>();
		Map<Long, Map> courseBillCrdtMapBacklog = new HashMap<>();
		String message = "false";
		List<Long> batchIds = new ArrayList<>();
		List<Long> periodIds = new ArrayList<>();
		// Starts with the requested period; the program batch student's period configuration id is
		// appended later, so credit lookups for current courses search both.
		periodIds.add(periodId);
		// Rates and credit counts start at zero, so a course whose rate or credits are never found
		// computes a fee of 0 and gets no new bill.
		Double creditAmount = 0.0;
		Double creditAmountAdditional = 0.0;
		Long creditFeeMappingId = null;

		Double creditAmountRepeat = 0.0;
		Double creditAmountBacklog = 0.0;
		Long creditFeeMappingIdRepeat = null;
		Long creditFeeMappingIdBacklog = null;
		Double moduleFeeAmount = 0.0;
		Float creditBilling = 0.0f;
		Float creditBillingAdditional = 0.0f;
		// Filled only for enrollments with a previousperiodId, keyed by the row's own courseId;
		// the backlog and repeat loops use them to price a course in the period and variant where
		// it was first taken.
		Map<Long, Long> repeatCourseAndPeriod = new HashMap<>();
		Map<Long, Long> repeatCourseAndCourseVariantId = new HashMap<>();
		Map<Long, Long> backlogCourseAndPeriod = new HashMap<>();
		Map<Long, Long> backlogCourseAndCourseVariantId = new HashMap<>();
		Map<Long, Long> additionalCourseAndPeriod = new HashMap<>();
		Map<Long, Long> additionalCourseAndCourseVariantId = new HashMap<>();

		// Organization-wide switch between credit-based billing and status-based fee rules; it
		// decides both how coverage is moved and whether new bills are raised.
		Boolean whetherCreditFeeMappingConfig = organizationService.findOrganization()
				.getWhetherCreditFeeMappingConfig().equals(Boolean.TRUE);

		// Same enrollment-and-bill rows as in updatePaymentTermAndCreateBill, including
		// programBatchSeatConfigId, enrollment status source sceId, previousperiodId and
		// courseVariantId.
		List<Map> map = studentCourseEnrollmentService.findBillsByadmissionandPeriodId(admissionId, periodId);
		if (!map.isEmpty() && studentId == null) {
			studentId = (Long) map.get(0).get("studentId");
		}

		// Unsaved Student carrying only the id; it is used as the reference on new coverage rows
		// and on created bills.
		Student student = new Student();
		student.setId(studentId);
		List<StudentCourseEnrollment> sce = new ArrayList<>();

		// pbstId ends up as the seat configuration of the last row; it scopes rule lookups when no
		// programBatchStudentId is given, and is used by credit pricing, bill creation and bill
		// linking.
		for (final Map mapModel1 : map) {
			StudentCourseEnrollment findByIdModel = studentCourseEnrollmentService
					.findById(((Long) mapModel1.get("sceId")).longValue());
			pbstId = ((Long) mapModel1.get("programBatchSeatConfigId")).longValue();
			// Here the enrollment map is keyed by the parent course id when present, so all
			// children of a parent collapse to the last one read.
			if (mapModel1.get("parentCourseId") != null) {
				courseIds.add(((Long) mapModel1.get("parentCourseId")).longValue());
				mapofCourseIdToSCE.put(((Long) mapModel1.get("parentCourseId")), findByIdModel);
			} else {
				courseIds.add(((Long) mapModel1.get("courseId")).longValue());
				mapofCourseIdToSCE.put(((Long) mapModel1.get("courseId")), findByIdModel);
			}
			sce.add(findByIdModel);
			// Status strings are compared exactly; Regular keeps the row's own courseId, while
			// Additional, Backlog and everything else use the parent id when present.
			if (findByIdModel.getEnrollCourseStatus().equals("Regular")) {
				courseIdRegular.add(((Long) mapModel1.get("courseId")).longValue());
			} else if (findByIdModel.getEnrollCourseStatus().equals("Additional")) {
				if (mapModel1.get("parentCourseId") != null) {
					courseIdAdditional.add(((Long) mapModel1.get("parentCourseId")).longValue());
				} else {
					courseIdAdditional.add(((Long) mapModel1.get("courseId")).longValue());
				}
				// Previous-period data is kept only when the row has one; the variant id is then
				// unboxed and must be present.
				if (mapModel1.get("previousperiodId") != null) {
					additionalCourseAndCourseVariantId.put(((Long) mapModel1.get("courseId")),
							((Long) mapModel1.get("courseVariantId")).longValue());
					additionalCourseAndPeriod.put(((Long) mapModel1.get("courseId")),
							((Long) mapModel1.get("previousperiodId")).longValue());
				}
			} else if (findByIdModel.getEnrollCourseStatus().equals("Backlog")) {
				// Backlog courses are collected like Additional ones, with their previous period
				// and variant remembered for pricing.
				if (mapModel1.get("parentCourseId") != null) {
					courseIdBacklog.add(((Long) mapModel1.get("parentCourseId")).longValue());
				} else {
					courseIdBacklog.add(((Long) mapModel1.get("courseId")).longValue());
				}
				if (mapModel1.get("previousperiodId") != null) {
					backlogCourseAndCourseVariantId.put(((Long) mapModel1.get("courseId")),
							((Long) mapModel1.get("courseVariantId")).longValue());
					backlogCourseAndPeriod.put(((Long) mapModel1.get("courseId")),
							((Long) mapModel1.get("previousperiodId")).longValue());
				}
			} else {
				// Any status other than Regular, Additional or Backlog is treated as a repeat
				// course.
				if (mapModel1.get("parentCourseId") != null) {
					courseIdRepeat.add(((Long) mapModel1.get("parentCourseId")).longValue());
				} else {
					courseIdRepeat.add(((Long) mapModel1.get("courseId")).longValue());
				}
				if (mapModel1.get("previousperiodId") != null) {
					repeatCourseAndCourseVariantId.put(((Long) mapModel1.get("courseId")),
							((Long) mapModel1.get("courseVariantId")).longValue());
					repeatCourseAndPeriod.put(((Long) mapModel1.get("courseId")),
							((Long) mapModel1.get("previousperiodId")).longValue());
				}
			}
		}

		// An admission with no enrollment rows skips coverage, cancellation, billing and linking,
		// but still reaches the change-record step at the end.
		if (!map.isEmpty()) {

			if (programBatchStudentId != null) {
				ProgramBatchStudent pbs = programBatchStudentDAO.findById(programBatchStudentId);
				// The record's batch and period configuration widen the filters of the credit
				// lookups for current courses.
				batchIds.add(pbs.getBatch().getId());
				periodIds.add(pbs.getProgramBatchPeriodConfiguration().getId());
				// Coverage is moved only for the student's current period and section before exit;
				// otherwise bills are still cancelled, re-raised and relinked.
				if (pbs.getIsCurrentPeriod() && pbs.getIsCurrentSection() && pbs.getExitDate() == null) {
					// Credit-fee mode moves coverage across every rule of the payment group and
					// term, without filtering by seat configuration or course.
					if (whetherCreditFeeMappingConfig) {
						List<FeePlanRule> oldFeePlanRule = feePlanRuleService
								.findFeePlanRulesByPaymentGroupIdAndPaymentTermId(paymentGroup, oldPaymentTerm);
						List<FeePlanRule> newFeePlanRule = feePlanRuleService
								.findFeePlanRulesByPaymentGroupIdAndPaymentTermId(paymentGroup, paymentTerm);
						// Every old-term rule loses all of this student's coverage rows; no
						// rule-count comparison is made in this mode.
						for (final FeePlanRule feePlanRuleModel : oldFeePlanRule) {
							List<FeePlanPersonsCovered> fppc = feePlanPersonsCoveredDAO
									.findAllPersonByRuleIdAndStudentId(feePlanRuleModel.getId(), studentId);
							for (FeePlanPersonsCovered fppcModel : fppc) {
								if (fppcModel != null) {
									feePlanPersonsCoveredService.delete(fppcModel);
								}
							}
						}
						for (final FeePlanRule newFeePlanRuleModel : newFeePlanRule) {
							List<FeePlanPersonsCovered> fppc = feePlanPersonsCoveredDAO
									.findAllPersonByRuleIdAndStudentId(newFeePlanRuleModel.getId(), studentId);
							// A new rule gets a coverage row only when the student has none, so
							// repeating the switch does not duplicate coverage. Rows are created
							// directly through the DAO.
							if (fppc.isEmpty()) {
								FeePlanPersonsCovered personsCoveredNew = new FeePlanPersonsCovered();
								personsCoveredNew.setStudent(student);
								personsCoveredNew.setFeePlanRule(newFeePlanRuleModel);
								personsCoveredNew.setWhetherInstallmentPosted(false);
								personsCoveredNew.setFeePersonIdType(FeePersonIdType.STUDENT);
								personsCoveredNew.setJoinDate(now);
								personsCoveredNew.setUser(student);
								personsCoveredNew.setJoinSequence(0L);
								feePlanPersonsCoveredDAO.create(personsCoveredNew);
							}
						}
					} else {
						// Backlog
						if (!CollectionUtils.isEmpty(courseIdBacklog)) {
							// Each non-empty status bucket is swapped separately: the old and new
							// rules are looked up for the bucket's courses and status label, and
							// swapped only when their counts match.
							List<FeePlanRule> oldFeePlanRule = feePlanRuleService
									.findFeeRulesByPaymentGroupAndTermIdAndEnrollCourseStatus(paymentGroup,
											oldPaymentTerm, pbs.getProgramBatchSeatConfiguration().getId(),
											courseIdBacklog, "Backlog");
							List<FeePlanRule> newFeePlanRule = feePlanRuleService
									.findFeeRulesByPaymentGroupAndTermIdAndEnrollCourseStatus(paymentGroup, paymentTerm,
											pbs.getProgramBatchSeatConfiguration().getId(), courseIdBacklog, "Backlog");
							if (oldFeePlanRule.size() == newFeePlanRule.size()) {
								for (final FeePlanRule feePlanRuleModel : oldFeePlanRule) {
									List<FeePlanPersonsCovered> fppc = feePlanPersonsCoveredDAO
											.findAllPersonByRuleIdAndStudentId(feePlanRuleModel.getId(), studentId);
									for (FeePlanPersonsCovered fppcModel : fppc) {
										if (fppcModel != null) {
											feePlanPersonsCoveredService.delete(fppcModel);
										}
									}
								}
								for (final FeePlanRule newFeePlanRuleModel : newFeePlanRule) {
									FeePlanPersonsCovered personsCoveredNew = new FeePlanPersonsCovered();
									personsCoveredNew.setStudent(student);
									personsCoveredNew.setFeePlanRule(newFeePlanRuleModel);
									personsCoveredNew.setWhetherInstallmentPosted(false);
									personsCoveredNew.setFeePersonIdType(FeePersonIdType.STUDENT);
									personsCoveredNew.setJoinDate(now);
									personsCoveredNew.setUser(student);
									personsCoveredNew.setJoinSequence(0L);
									feePlanPersonsCoveredService.create(personsCoveredNew);
								}
							}
							// The label is recorded even when the counts differ and nothing was
							// swapped; it later restricts which bills the link step considers.
							enrollemtStatus.add("Backlog");
						}
						// Additional
						if (!CollectionUtils.isEmpty(courseIdAdditional)) {
							// Additional courses follow the same count-matched swap, under the
							// Additional label.
							List<FeePlanRule> oldFeePlanRule = feePlanRuleService
									.findFeeRulesByPaymentGroupAndTermIdAndEnrollCourseStatus(paymentGroup,
											oldPaymentTerm, pbs.getProgramBatchSeatConfiguration().getId(),
											courseIdAdditional, "Additional");
							List<FeePlanRule> newFeePlanRule = feePlanRuleService
									.findFeeRulesByPaymentGroupAndTermIdAndEnrollCourseStatus(paymentGroup, paymentTerm,
											pbs.getProgramBatchSeatConfiguration().getId(), courseIdAdditional,
											"Additional");
							if (oldFeePlanRule.size() == newFeePlanRule.size()) {
								for (final FeePlanRule feePlanRuleModel : oldFeePlanRule) {
									List<FeePlanPersonsCovered> fppc = feePlanPersonsCoveredDAO
											.findAllPersonByRuleIdAndStudentId(feePlanRuleModel.getId(), studentId);
									for (FeePlanPersonsCovered fppcModel : fppc) {
										if (fppcModel != null) {
											feePlanPersonsCoveredService.delete(fppcModel);
										}
									}
								}
								for (final FeePlanRule newFeePlanRuleModel : newFeePlanRule) {
									FeePlanPersonsCovered personsCoveredNew = new FeePlanPersonsCovered();
									personsCoveredNew.setStudent(student);
									personsCoveredNew.setFeePlanRule(newFeePlanRuleModel);
									personsCoveredNew.setWhetherInstallmentPosted(false);
									personsCoveredNew.setFeePersonIdType(FeePersonIdType.STUDENT);
									personsCoveredNew.setJoinDate(now);
									personsCoveredNew.setUser(student);
									personsCoveredNew.setJoinSequence(0L);
									feePlanPersonsCoveredService.create(personsCoveredNew);
								}
							}
							enrollemtStatus.add("Additional");
						}

						// Regular and repeat buckets are swapped under their own labels. When both
						// are empty, a status-free swap over every course runs instead, on top of
						// any Backlog or Additional swap done above.
						if ((!CollectionUtils.isEmpty(courseIdRegular)) || (!CollectionUtils.isEmpty(courseIdRepeat))) {
							// Regular
							if (!CollectionUtils.isEmpty(courseIdRegular)) {
								List<FeePlanRule> oldFeePlanRule = feePlanRuleService
										.findFeeRulesByPaymentGroupAndTermIdAndEnrollCourseStatus(paymentGroup,
												oldPaymentTerm, pbs.getProgramBatchSeatConfiguration().getId(),
												courseIdRegular, COURSE_ENROLLMENT);
								List<FeePlanRule> newFeePlanRule = feePlanRuleService
										.findFeeRulesByPaymentGroupAndTermIdAndEnrollCourseStatus(paymentGroup,
												paymentTerm, pbs.getProgramBatchSeatConfiguration().getId(),
												courseIdRegular, COURSE_ENROLLMENT);
								if (oldFeePlanRule.size() == newFeePlanRule.size()) {
									for (final FeePlanRule feePlanRuleModel : oldFeePlanRule) {
										List<FeePlanPersonsCovered> fppc = feePlanPersonsCoveredDAO
												.findAllPersonByRuleIdAndStudentId(feePlanRuleModel.getId(), studentId);
										for (FeePlanPersonsCovered fppcModel : fppc) {
											if (fppcModel != null) {
												feePlanPersonsCoveredService.delete(fppcModel);
											}
										}
									}
									for (final FeePlanRule newFeePlanRuleModel : newFeePlanRule) {
										FeePlanPersonsCovered personsCoveredNew = new FeePlanPersonsCovered();
										personsCoveredNew.setStudent(student);
										personsCoveredNew.setFeePlanRule(newFeePlanRuleModel);
										personsCoveredNew.setWhetherInstallmentPosted(false);
										personsCoveredNew.setFeePersonIdType(FeePersonIdType.STUDENT);
										personsCoveredNew.setJoinDate(now);
										personsCoveredNew.setUser(student);
										personsCoveredNew.setJoinSequence(0L);
										feePlanPersonsCoveredService.create(personsCoveredNew);
									}
								}
								enrollemtStatus.add(COURSE_ENROLLMENT);
							}
							// Repetition
							if (!CollectionUtils.isEmpty(courseIdRepeat)) {
								List<FeePlanRule> oldFeePlanRule = feePlanRuleService
										.findFeeRulesByPaymentGroupAndTermIdAndEnrollCourseStatus(paymentGroup,
												oldPaymentTerm, pbs.getProgramBatchSeatConfiguration().getId(),
												courseIdRepeat, REPETITON_COURSE_ENROLLMENT);
								List<FeePlanRule> newFeePlanRule = feePlanRuleService
										.findFeeRulesByPaymentGroupAndTermIdAndEnrollCourseStatus(paymentGroup,
												paymentTerm, pbs.getProgramBatchSeatConfiguration().getId(),
												courseIdRepeat, REPETITON_COURSE_ENROLLMENT);
								if (oldFeePlanRule.size() == newFeePlanRule.size()) {
									for (final FeePlanRule feePlanRuleModel : oldFeePlanRule) {
										List<FeePlanPersonsCovered> fppc = feePlanPersonsCoveredDAO
												.findAllPersonByRuleIdAndStudentId(feePlanRuleModel.getId(), studentId);
										for (FeePlanPersonsCovered fppcModel : fppc) {
											if (fppcModel != null) {
												feePlanPersonsCoveredService.delete(fppcModel);
											}
										}
									}
									for (final FeePlanRule newFeePlanRuleModel : newFeePlanRule) {
										FeePlanPersonsCovered personsCoveredNew = new FeePlanPersonsCovered();
										personsCoveredNew.setStudent(student);
										personsCoveredNew.setFeePlanRule(newFeePlanRuleModel);
										personsCoveredNew.setWhetherInstallmentPosted(false);
										personsCoveredNew.setFeePersonIdType(FeePersonIdType.STUDENT);
										personsCoveredNew.setJoinDate(now);
										personsCoveredNew.setUser(student);
										personsCoveredNew.setJoinSequence(0L);
										feePlanPersonsCoveredService.create(personsCoveredNew);
									}
								}
								enrollemtStatus.add(REPETITON_COURSE_ENROLLMENT);
							}
						} else {
							// Status-free fallback: rules are matched by group, term, seat
							// configuration and all course ids, including parents.
							List<FeePlanRule> oldFeePlanRule = feePlanRuleService.findFeeRulesByPaymentGroupAndTermId(
									paymentGroup, oldPaymentTerm, pbs.getProgramBatchSeatConfiguration().getId(),
									courseIds);
							List<FeePlanRule> newFeePlanRule = feePlanRuleService
									.findFeeRulesByPaymentGroupAndTermId(paymentGroup, paymentTerm,
											pbs.getProgramBatchSeatConfiguration().getId(), courseIds);
							if (oldFeePlanRule.size() == newFeePlanRule.size()) {
								for (final FeePlanRule feePlanRuleModel : oldFeePlanRule) {
									List<FeePlanPersonsCovered> fppc = feePlanPersonsCoveredDAO
											.findAllPersonByRuleIdAndStudentId(feePlanRuleModel.getId(), studentId);
									for (FeePlanPersonsCovered fppcModel : fppc) {
										if (fppcModel != null) {
											feePlanPersonsCoveredService.delete(fppcModel);
										}
									}
								}
								for (final FeePlanRule newFeePlanRuleModel : newFeePlanRule) {
									FeePlanPersonsCovered personsCoveredNew = new FeePlanPersonsCovered();
									personsCoveredNew.setStudent(student);
									personsCoveredNew.setFeePlanRule(newFeePlanRuleModel);
									personsCoveredNew.setWhetherInstallmentPosted(false);
									personsCoveredNew.setFeePersonIdType(FeePersonIdType.STUDENT);
									personsCoveredNew.setJoinDate(now);
									personsCoveredNew.setUser(student);
									personsCoveredNew.setJoinSequence(0L);
									feePlanPersonsCoveredService.create(personsCoveredNew);
								}
							}
						}
					}
				}
			} else {
				// Without a program batch student record, coverage is moved unconditionally. There
				// is no current-period or exit check, and pbstId from the enrollment rows stands
				// in for the record's seat configuration.
				if (whetherCreditFeeMappingConfig) {
					List<FeePlanRule> oldFeePlanRule = feePlanRuleService
							.findFeePlanRulesByPaymentGroupIdAndPaymentTermId(paymentGroup, oldPaymentTerm);
					List<FeePlanRule> newFeePlanRule = feePlanRuleService
							.findFeePlanRulesByPaymentGroupIdAndPaymentTermId(paymentGroup, paymentTerm);
					for (final FeePlanRule feePlanRuleModel : oldFeePlanRule) {
						List<FeePlanPersonsCovered> fppc = feePlanPersonsCoveredDAO
								.findAllPersonByRuleIdAndStudentId(feePlanRuleModel.getId(), studentId);
						for (FeePlanPersonsCovered fppcModel : fppc) {
							if (fppcModel != null) {
								feePlanPersonsCoveredService.delete(fppcModel);
							}
						}
					}
					for (final FeePlanRule newFeePlanRuleModel : newFeePlanRule) {
						List<FeePlanPersonsCovered> fppc = feePlanPersonsCoveredDAO
								.findAllPersonByRuleIdAndStudentId(newFeePlanRuleModel.getId(), studentId);
						if (fppc.isEmpty()) {
							FeePlanPersonsCovered personsCoveredNew = new FeePlanPersonsCovered();
							personsCoveredNew.setStudent(student);
							personsCoveredNew.setFeePlanRule(newFeePlanRuleModel);
							personsCoveredNew.setWhetherInstallmentPosted(false);
							personsCoveredNew.setFeePersonIdType(FeePersonIdType.STUDENT);
							personsCoveredNew.setJoinDate(now);
							personsCoveredNew.setUser(student);
							personsCoveredNew.setJoinSequence(0L);
							feePlanPersonsCoveredDAO.create(personsCoveredNew);
						}
					}
				} else {
					// Same count-matched, status-free swap as the fallback above, scoped by the
					// seat configuration read from the rows.
					List<FeePlanRule> oldFeePlanRule = feePlanRuleService.findFeeRulesByPaymentGroupAndTermId(
							paymentGroup, oldPaymentTerm, pbstId,
							courseIds);
					List<FeePlanRule> newFeePlanRule = feePlanRuleService
							.findFeeRulesByPaymentGroupAndTermId(paymentGroup, paymentTerm,
									pbstId, courseIds);
					if (oldFeePlanRule.size() == newFeePlanRule.size()) {
						for (final FeePlanRule feePlanRuleModel : oldFeePlanRule) {
							List<FeePlanPersonsCovered> fppc = feePlanPersonsCoveredDAO
									.findAllPersonByRuleIdAndStudentId(feePlanRuleModel.getId(), studentId);
							for (FeePlanPersonsCovered fppcModel : fppc) {
								if (fppcModel != null) {
									feePlanPersonsCoveredService.delete(fppcModel);
								}
							}
						}
						for (final FeePlanRule newFeePlanRuleModel : newFeePlanRule) {
							FeePlanPersonsCovered personsCoveredNew = new FeePlanPersonsCovered();
							personsCoveredNew.setStudent(student);
							personsCoveredNew.setFeePlanRule(newFeePlanRuleModel);
							personsCoveredNew.setWhetherInstallmentPosted(false);
							personsCoveredNew.setFeePersonIdType(FeePersonIdType.STUDENT);
							personsCoveredNew.setJoinDate(now);
							personsCoveredNew.setUser(student);
							personsCoveredNew.setJoinSequence(0L);
							feePlanPersonsCoveredService.create(personsCoveredNew);
						}
					}
				}
			}
			// Elapsed time of the cancellation loop is printed to standard output after it
			// finishes.
			final long t1 = System.currentTimeMillis();
			for (final Map mapModel : map) {
				// Enrollments without a bill have nothing to cancel.
				if (mapModel.get("billId") == null) {
					continue;
				}
				final List<BillHeader> billPayableByBillId = billHeaderService
						.findPayableDiscountBillsByBillId(((Long) mapModel.get("billId")));
				// Each payable discount bill tied to this bill has its credit note settlement
				// deleted before being marked cancelled with narration and date.
				billPayableByBillId.stream().forEach(model -> {
					billHeaderService.deleteCreditNoteSettlementById(model.getId());
					model.setBillStatus(BillStatus.CANCELLED);
					model.setCancellationNarration("Bill Payable is Cancelled as Parent has Changed fee Plan Rule");
					model.setCancellationDate(now);
					billHeaderService.update(model);
				});
				// Settlements recorded against each fee plan rule stage of the bill are removed;
				// the two nulls leave adjustment filters unset.
				List<BillFeePlanRuleStage> billFeePlanRuleStageList =billFeePlanRuleStageService.findBillFeePlanRuleStageDetailsByBillHeaderId(((Long) mapModel.get("billId")));
				for (BillFeePlanRuleStage billFeePlanRuleStage : billFeePlanRuleStageList) {
					feeAdjustmentMasterService.deleteBillSettlementByBillFeePlanRuleStageIdAndAdjustmentType(null, null, billFeePlanRuleStage.getId());
					}
				// The bill is reloaded and cancelled last, sharing the same timestamp used for the
				// discount bills and new coverage rows.
				BillHeader billData = billHeaderService.findById((Long) mapModel.get("billId"));
				billData.setCancellationNarration("Bill is Cancelled as Parent has Changed fee Plan Rule");
				billData.setBillStatus(BillStatus.CANCELLED);
				billData.setCancellationDate(now);
				billHeaderService.update(billData);
			}
			System.out.println("Bill cancellation Time= {} ms");
			System.out.println(System.currentTimeMillis() - t1);
			// Re-read after cancellation. Every bill still attached to an enrollment, and each of
			// its payable discount bills, goes into avoidableBillIds. Both link queries exclude
			// these ids, so enrollments can only be linked to other bills.
			final List<Map> mapOfSCEByAdmissionId = studentCourseEnrollmentService
					.findBillsByadmissionandPeriodId(admissionId, periodId);
			for (final Map mapModels : mapOfSCEByAdmissionId) {
				if (mapModels.get("billId") != null) {
					avoidableBillIds.add((Long) mapModels.get("billId"));
					final List<BillHeader> billPayableByBillId = billHeaderService
							.findPayableDiscountBillsByBillId(((Long) mapModels.get("billId")));
					billPayableByBillId.stream().forEach(model -> {
						avoidableBillIds.add(model.getId());
					});
				}
			}
			// New bills are raised only in credit-fee mode; otherwise linking depends on bills
			// that already exist outside this method.
			if (whetherCreditFeeMappingConfig) {
				ProgramBatchSeatConfiguration pbsConfigId = programBatchSeatConfigurationService
						.findById(pbstId);
				Map<CourseType, Map> creditFeeMappingMap = new HashMap<>();
				Map<CourseType, Map> additionalCoursecreditFeeMappingMap = new HashMap<>();
				Map<CourseType, Map> creditFeeMappingMapRepeat = new HashMap<>();
				Map<CourseType, Map> creditFeeMappingMapBacklog = new HashMap<>();
				// Rates for the seat configuration's program, batch and seat type in the requested
				// period under the new term; the map is keyed by course type.
				creditFeeMappingMap = creditFeeMappingService.findCreditFeeMappingByPBPSPIds(
						pbsConfigId.getBatch().getProgram().getId(), pbsConfigId.getBatch().getId(), periodId,
						pbsConfigId.getSeatType().getId(), paymentTerm, true);
				if (JOB_LOGGER.isDebugEnabled()) {
					JOB_LOGGER.debug(
							"START \n -------> " + " creditFeeMappingMap -----------> " + "paramter studentId={}, paymentTerm={}, programId={}",
							studentId, paymentTerm, pbsConfigId.getBatch().getProgram().getId());
				}
				// batchIds is still empty when no programBatchStudentId was given, so the seat
				// configuration's batch is used instead.
				if (batchIds.isEmpty() && (null != pbsConfigId.getBatch())) {
					batchIds.add(pbsConfigId.getBatch().getId());
				}
				// Billing credits for regular courses only, with the flag true and no course
				// variant.
				courseBillCrdtMap = programBatchCourseParamameterService
						.findBillingCreditsByBatchPeriodCourseIdsPaymentTerm(batchIds, periodIds,
								courseIdRegular, true, null);
				if (JOB_LOGGER.isDebugEnabled()) {
					JOB_LOGGER.debug("courseBillCrdtMap ---" + "batchIds={}, periodIds={}, courseIdRepeat={}", batchIds,
							periodIds, courseIdRegular);
				}

				// The rate and mapping id are set only when both credits and rates were found.
				// Otherwise creditAmount stays 0.0 and no regular course gets a new bill.
				if ((courseBillCrdtMap != null && !courseBillCrdtMap.isEmpty())
						&& (creditFeeMappingMap != null && !creditFeeMappingMap.isEmpty())) {
					if (creditFeeMappingMap.get(CourseType.REGULAR) != null) {
						creditAmount = (Double) (creditFeeMappingMap.get(CourseType.REGULAR) != null
								? creditFeeMappingMap.get(CourseType.REGULAR).get("amountPerCredit")
								: 0.0);
						creditFeeMappingId = (Long) (creditFeeMappingMap.get(CourseType.REGULAR) != null
								? creditFeeMappingMap.get(CourseType.REGULAR).get("creditFeeMappingId")
								: Long.valueOf(0L));
					}
					if (creditAmount == null) {
						creditAmount = 0.0;
					}
					// A mapping id of 0 means none and is passed on as null.
					if (creditFeeMappingId != null && creditFeeMappingId == 0) {
						creditFeeMappingId = null;
					}
				}
				final long t2 = System.currentTimeMillis();
				for (Long courseId : courseIdRegular) {
					// Credits are keyed by course id and period id joined as decimal text: course
					// 12 in period 3 gives key 123. Its inner map is then read with period 3.
					final Long coursePeriodId = Long.parseLong(String.valueOf(courseId) + String.valueOf(periodId));
					if (courseBillCrdtMap != null && !courseBillCrdtMap.isEmpty()) {
						// The Float credit value is refreshed only when the credits map has
						// entries, and falls back to 0 when the key or inner value is missing.
						creditBilling = (Float) (courseBillCrdtMap.get(coursePeriodId) != null
								? courseBillCrdtMap.get(coursePeriodId).get(periodId)
								: 0.0f);
						if (creditBilling == null) {
							creditBilling = 0.0f;
						}
					}
					// Example: 4.0 credits at 1500.0 per credit gives 6000.0, so a bill is raised
					// for that enrollment; zero credits or a zero rate raise nothing.
					moduleFeeAmount = creditBilling * creditAmount;
					if (moduleFeeAmount > 0) {
						StudentCourseEnrollment sceModel = mapofCourseIdToSCE
								.get(courseId);
						billHeaderService.changePaymentTermBillCreation(creditFeeMappingId, moduleFeeAmount, student,
								pbstId, admissionId, periodId, sceModel);
					}
				}
				System.out.println("Regular Bill creation Time= {} ms");
				System.out.println(System.currentTimeMillis() - t2);
				// Additional courses get their own credit lookup, with the flag false; their rates
				// are fetched only if credits were found.
				courseBillCrdtMapAdditional = programBatchCourseParamameterService
						.findBillingCreditsByBatchPeriodCourseIdsPaymentTerm(batchIds, periodIds,
								courseIdAdditional, false, null);
				if (JOB_LOGGER.isDebugEnabled()) {
					JOB_LOGGER.debug("courseBillCrdtMap ---" + "batchIds={}, periodIds={}, courseIdAdditional={}",
							batchIds, periodIds, courseIdAdditional);
				}
				if (courseBillCrdtMapAdditional != null && !courseBillCrdtMapAdditional.isEmpty()) {
					additionalCoursecreditFeeMappingMap = creditFeeMappingService
							.findAdditionalCourseCreditFeeMappingByPBPSPIds(pbsConfigId.getBatch().getProgram().getId(),
									pbsConfigId.getBatch().getId(), periodId, pbsConfigId.getSeatType().getId(),
									paymentTerm, true, true);
					if (additionalCoursecreditFeeMappingMap != null && !additionalCoursecreditFeeMappingMap.isEmpty()) {
						if (additionalCoursecreditFeeMappingMap.get(CourseType.REGULAR) != null) {
							creditAmountAdditional = (Double) (additionalCoursecreditFeeMappingMap
									.get(CourseType.REGULAR) != null
											? additionalCoursecreditFeeMappingMap.get(CourseType.REGULAR)
													.get("amountPerCredit")
											: 0.0);
							// creditFeeMappingId is shared with the regular pass and is
							// overwritten here. Regular bills have already been raised with the
							// earlier value, so this ordering must be kept.
							creditFeeMappingId = (Long) (additionalCoursecreditFeeMappingMap.get(CourseType.REGULAR) != null
									? additionalCoursecreditFeeMappingMap.get(CourseType.REGULAR)
											.get("creditFeeMappingId")
									: Long.valueOf(0L));
						}
						if (creditAmountAdditional == null) {
							creditAmountAdditional = 0.0;
						}
						if (creditFeeMappingId != null && creditFeeMappingId == 0) {
							creditFeeMappingId = null;
						}
					}
				}
				// Priced like regular courses with the still-unchanged periodId, using the
				// additional rate.
				for (Long courseId : courseIdAdditional) {
					final Long coursePeriodId = Long.parseLong(String.valueOf(courseId) + String.valueOf(periodId));
					if (courseBillCrdtMapAdditional != null && !courseBillCrdtMapAdditional.isEmpty()) {
						creditBillingAdditional = (Float) (courseBillCrdtMapAdditional.get(coursePeriodId) != null
								? courseBillCrdtMapAdditional.get(coursePeriodId).get(periodId)
								: 0.0f);
						if (creditBillingAdditional == null) {
							creditBillingAdditional = 0.0f;
						}
					}
					moduleFeeAmount = creditBillingAdditional * creditAmountAdditional;
					if (moduleFeeAmount > 0) {
						StudentCourseEnrollment sceModel = mapofCourseIdToSCE
								.get(courseId);
						billHeaderService.changePaymentTermBillCreation(creditFeeMappingId, moduleFeeAmount, student,
								pbstId, admissionId, periodId, sceModel);
					}
				}
				// Backlog courses are priced one at a time, because each may come from a different
				// earlier period.
				for (Long courseId : courseIdBacklog) {
					List<Long> courseIdBacklogList = new ArrayList<>(0);
					List<Long> periodIdBacklogList = new ArrayList<>(0);
					List<Long> batchIdBacklogList = new ArrayList<>(0);
					Boolean isBacklogPeriodAvailable = false;
					Long courseVariantId=null;
					// Restores the requested period so that one course's previous period does not
					// carry into the next iteration.
					periodId = backlogPeriod;
					if (backlogCourseAndPeriod.get(courseId) != null) {
						isBacklogPeriodAvailable = true;
						periodId = backlogCourseAndPeriod.get(courseId);
						courseVariantId = backlogCourseAndCourseVariantId.get(courseId);
					}
					courseIdBacklogList.add(courseId);
					// Without a previous period, rates come from the current program, batch and
					// period. Credits are fetched for all backlog courses at once using the
					// widened batch and period filters.
					if (!isBacklogPeriodAvailable) {
						creditFeeMappingMapBacklog = creditFeeMappingService.findCreditFeeMappingByPBPSPIds(
								pbsConfigId.getBatch().getProgram().getId(), pbsConfigId.getBatch().getId(), periodId,
								pbsConfigId.getSeatType().getId(), paymentTerm, true);
						courseBillCrdtMapBacklog = programBatchCourseParamameterService
								.findBillingCreditsByBatchPeriodCourseIdsPaymentTerm(batchIds, periodIds,
										courseIdBacklog, false, null);
						if (JOB_LOGGER.isDebugEnabled()) {
							JOB_LOGGER.debug("courseIdBacklog" + "  previousperiodId is null " + " -----------> "
									+ "paramter studentId={}, programId={}, batchId={}, periodId={}, seatTypeId={}, paymentTermId={}",
									studentId, pbsConfigId.getBatch().getProgram().getId(),
									pbsConfigId.getBatch().getId(), periodId, pbsConfigId.getSeatType().getId(),
									paymentTerm);
						}

					} else {
						// With a previous period, the period detail's longValue and secondId are
						// passed in the program and batch positions of the rate lookup. Credits
						// are then narrowed to this one course, period, batch and course variant.
						NameValueModel juniorPbsConfigId = programBatchPeriodConfigurationDAO.getPeriodsDetail(periodId);
						periodIdBacklogList.add(periodId);
						batchIdBacklogList.add(juniorPbsConfigId.getSecondId());
						creditFeeMappingMapBacklog = creditFeeMappingService.findCreditFeeMappingByPBPSPIds(
								juniorPbsConfigId.getLongValue(), juniorPbsConfigId.getSecondId(), periodId,
								pbsConfigId.getSeatType().getId(), paymentTerm, true);
						courseBillCrdtMapBacklog = programBatchCourseParamameterService
								.findBillingCreditsByBatchPeriodCourseIdsPaymentTerm(batchIdBacklogList,
										periodIdBacklogList, courseIdBacklogList, true, courseVariantId);
					}
					// Backlog rates are read from the REGULAR course-type entry; a zero mapping id
					// becomes null.
					if (courseBillCrdtMapBacklog != null && !courseBillCrdtMapBacklog.isEmpty()) {
						if (creditFeeMappingMapBacklog.get(CourseType.REGULAR) != null) {
							creditAmountBacklog = (Double) (creditFeeMappingMapBacklog.get(CourseType.REGULAR) != null
									? creditFeeMappingMapBacklog.get(CourseType.REGULAR).get("amountPerCredit")
									: 0.0);
							creditFeeMappingIdBacklog = (Long) (creditFeeMappingMapBacklog.get(CourseType.REGULAR) != null
									? creditFeeMappingMapBacklog.get(CourseType.REGULAR).get("creditFeeMappingId")
									: Long.valueOf(0L));
						}
						if (creditAmountBacklog == null) {
							creditAmountBacklog = 0.0;
						}
						if (creditFeeMappingIdBacklog != null && creditFeeMappingIdBacklog == 0) {
							creditFeeMappingIdBacklog = null;
						}
					}

					// The key uses the possibly earlier periodId, so credits are matched in the
					// period where they were recorded.
					final Long coursePeriodId = Long.parseLong(String.valueOf(courseId) + String.valueOf(periodId));
					if (courseBillCrdtMapBacklog != null && !courseBillCrdtMapBacklog.isEmpty()) {
						creditBilling = (Float) (courseBillCrdtMapBacklog.get(coursePeriodId) != null
								? courseBillCrdtMapBacklog.get(coursePeriodId).get(periodId)
								: 0.0f);
						if (creditBilling == null) {
							creditBilling = 0.0f;
						}
					}
					moduleFeeAmount = creditBilling * creditAmountBacklog;
					if (moduleFeeAmount > 0) {
						StudentCourseEnrollment sceModel = mapofCourseIdToSCE
								.get(courseId);
						// The bill itself is raised against the requested period, not the earlier
						// period used for pricing.
						billHeaderService.changePaymentTermBillCreation(creditFeeMappingIdBacklog, moduleFeeAmount,
								student, pbstId, admissionId, backlogPeriod, sceModel);
					}
				}
				// Repeat courses follow the backlog pattern, but rate lookups pass false as the
				// last flag and read the REPEAT course-type entry.
				for (Long courseId : courseIdRepeat) {
					List<Long> courseIdRepeatList = new ArrayList<>(0);
					List<Long> periodIdRepeatList = new ArrayList<>(0);
					List<Long> batchIdRepeatList = new ArrayList<>(0);
					Boolean isRepeatPeriodAvailable = false;
					Long courseVariantId=null;
					// Also undoes the last backlog iteration's change to periodId.
					periodId = repeatPeriod;
					if (repeatCourseAndPeriod.get(courseId) != null) {
						isRepeatPeriodAvailable = true;
						periodId = repeatCourseAndPeriod.get(courseId);
						courseVariantId = repeatCourseAndCourseVariantId.get(courseId);
					}
					courseIdRepeatList.add(courseId);

					if (!isRepeatPeriodAvailable) {
						creditFeeMappingMapRepeat = creditFeeMappingService.findCreditFeeMappingByPBPSPIds(
								pbsConfigId.getBatch().getProgram().getId(), pbsConfigId.getBatch().getId(), periodId,
								pbsConfigId.getSeatType().getId(), paymentTerm, false);
						courseBillCrdtMapRepeat = programBatchCourseParamameterService
								.findBillingCreditsByBatchPeriodCourseIdsPaymentTerm(batchIds, periodIds,
										courseIdRepeat, false, null);
					} else {
						NameValueModel juniorPbsConfigId = programBatchPeriodConfigurationDAO.getPeriodsDetail(periodId);
						periodIdRepeatList.add(periodId);
						batchIdRepeatList.add(juniorPbsConfigId.getSecondId());
						creditFeeMappingMapRepeat = creditFeeMappingService.findCreditFeeMappingByPBPSPIds(
								juniorPbsConfigId.getLongValue(), juniorPbsConfigId.getSecondId(), periodId,
								pbsConfigId.getSeatType().getId(), paymentTerm, false);
						courseBillCrdtMapRepeat = programBatchCourseParamameterService
								.findBillingCreditsByBatchPeriodCourseIdsPaymentTerm(batchIdRepeatList,
										periodIdRepeatList, courseIdRepeatList, true, courseVariantId);

					}
					if (courseBillCrdtMapRepeat != null && !courseBillCrdtMapRepeat.isEmpty()) {
						// Without a REPEAT entry, creditAmountRepeat keeps whatever value it last
						// held.
						if (creditFeeMappingMapRepeat.get(CourseType.REPEAT) != null) {
							creditAmountRepeat = (Double) (creditFeeMappingMapRepeat.get(CourseType.REPEAT) != null
									? creditFeeMappingMapRepeat.get(CourseType.REPEAT).get("amountPerCredit")
									: 0.0);
							creditFeeMappingIdRepeat = (Long) (creditFeeMappingMapRepeat.get(CourseType.REPEAT) != null
									? creditFeeMappingMapRepeat.get(CourseType.REPEAT).get("creditFeeMappingId")
									: Long.valueOf(0L));
						}
						if (creditAmountRepeat == null) {
							creditAmountRepeat = 0.0;
						}
						if (creditFeeMappingIdRepeat != null && creditFeeMappingIdRepeat == 0) {
							creditFeeMappingIdRepeat = null;
						}
					}

					final Long coursePeriodId = Long.parseLong(String.valueOf(courseId) + String.valueOf(periodId));
					if (courseBillCrdtMapRepeat != null && !courseBillCrdtMapRepeat.isEmpty()) {
						creditBilling = (Float) (courseBillCrdtMapRepeat.get(coursePeriodId) != null
								? courseBillCrdtMapRepeat.get(coursePeriodId).get(periodId)
								: 0.0f);
						if (creditBilling == null) {
							creditBilling = 0.0f;
						}
					}
					moduleFeeAmount = creditBilling * creditAmountRepeat;
					if (moduleFeeAmount > 0) {
						StudentCourseEnrollment sceModel = mapofCourseIdToSCE
								.get(courseId);
						// Billed against the requested period, like backlog courses.
						billHeaderService.changePaymentTermBillCreation(creditFeeMappingIdRepeat, moduleFeeAmount,
								student, pbstId, admissionId, repeatPeriod, sceModel);
					}
				}

			}
			List<Map> billWithCourseId = null;
			// Status labels exist only after a status-based swap for a current program batch
			// student; otherwise the unfiltered query is used. Both exclude avoidableBillIds.
			if ((enrollemtStatus.size() > 0) && !enrollemtStatus.isEmpty()) {

				billWithCourseId = billHeaderDAO.findBillDetailsForStudentByCoursePBSTandStudentIdAndEnrollemtStatus(
						courseIds, pbstId, studentId, avoidableBillIds, enrollemtStatus);
			} else {

				billWithCourseId = billHeaderDAO.findBillDetailsForStudentByCoursePBSTandStudentId(courseIds, pbstId,
						studentId, avoidableBillIds);
			}
			// Same one-bill-per-course, one-course-per-bill pairing as in
			// updatePaymentTermAndCreateBill, with the first row in query order winning.
			for (final Map modelOfBillAndCourse : billWithCourseId) {
				if (!mapOfCourseAndBillId.containsKey(((Long) modelOfBillAndCourse.get("courseId")))
						&& !mapOfBillAndCourseId.containsKey(((Long) modelOfBillAndCourse.get("id")))) {
					mapOfBillAndCourseId.put(((Long) modelOfBillAndCourse.get("id")),
							((Long) modelOfBillAndCourse.get("courseId")));

					mapOfCourseAndBillId.put(((Long) modelOfBillAndCourse.get("courseId")),
							((Long) modelOfBillAndCourse.get("id")));
					// A bill row qualifies when its course or its parent course has an enrollment,
					// because child courses were keyed by their parent.
					if ((mapofCourseIdToSCE.containsKey(((Long) modelOfBillAndCourse.get("courseId")))
							|| mapofCourseIdToSCE.containsKey(((Long) modelOfBillAndCourse.get("parentCourseId"))))) {

						StudentCourseEnrollment sceModel = mapofCourseIdToSCE
								.get(((Long) modelOfBillAndCourse.get("courseId")));
						// enrollments of child courses are keyed by their parent course
						if (sceModel == null) {
							sceModel = mapofCourseIdToSCE.get(((Long) modelOfBillAndCourse.get("parentCourseId")));
						}
						final BillHeader billHeaderObject = billHeaderDAO.findById(((Long) modelOfBillAndCourse.get("id")));
						sceModel.setBillHeader(billHeaderObject);
						studentCourseEnrollmentDAO.update(sceModel);
						message = "success";

					}

				}

			}
		}
		
		// Unsaved Admission and User objects carrying only ids, used as references on the change
		// record.
		Admission adm=new Admission();
		adm.setId(admissionId);

		// Requires a user in the security context even when nothing was changed.
		User user1=new User();
		user1.setId(academiaHelper.getUserFromTheSecurityContext().getId());
		// Runs whether or not any enrollments were found. An IN_PROGRESS change record for the
		// admission is written only when a dropdown entry with this exact name exists.
		DropDown retriggerJobAmendmentLetter = dropDownDao.findByName("RetriggerJobOfAmendmentLetter");

		if(retriggerJobAmendmentLetter != null) {
		StudentCourseEnrollmentChanges changes=new StudentCourseEnrollmentChanges.Builder().admission(adm).date(new Date())
				.status(TvetStatusEnum.IN_PROGRESS).lastUpdate(new Date()).lastUpdatedBy(user1).build();
		studentCourseEnrollmentChangesDAO.create(changes);
		}
		// "success" only if at least one enrollment was linked to a bill, else "false".
		return message;

	}

	/**
	 * Read-only lookup of one payment term by its name within a group.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public PaymentTerm findPaymentTermByNamesAndGrpId(String paymentTermName, Long grpId) {
		return paymentTermDAO.findPaymentTermByNamesAndGrpId(paymentTermName, grpId);
	}

	/**
	 * Always uses the logged-in user's academy location, and filters by both seat configuration
	 * and period at once, unlike findByAdmissionIdAndPeriodId.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findBypbscIdAndPeriodId(Long pbscId, Long periodId, List<Long> batchIds) {
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		return paymentTermDAO.findPaymentTerm(academyLocationId, pbscId, periodId, batchIds);
	}

}
