package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.BillGenerationType;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.CourseType;
import in.oblaro.academia.common.enumeration.FeePersonIdType;
import in.oblaro.academia.common.enumeration.LateFeeType;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollments;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.FeePlanAcademyLocationDAO;
import in.oblaro.academia.server.dao.FeePlanPersonsCoveredDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.RegistrationTermSetupDetailDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.dao.StudentPeriodEnrollmentDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CreditFeeMapping;
import in.oblaro.academia.server.entity.FeePlanPersonsCovered;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.LateFeeConfigurationSetUp;
import in.oblaro.academia.server.entity.OnlineCourseEnrollment;
import in.oblaro.academia.server.entity.OnlineCourseEnrollmentMaster;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.RegistrationTermSetupDetail;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.entity.TermwiseCourseRegistration;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.EnrollmentModel;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.CreditFeeMappingService;
import in.oblaro.academia.server.service.FeePlanPersonsCoveredService;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.OnlineCourseEnrollmentMasterService;
import in.oblaro.academia.server.service.OnlineCourseEnrollmentService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.VoucherService;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Enrolls students in a course variant after checking section seat limits, then raises any fee
 * bills the enrollments need.
 */
@Service("studentCourseEnrollmentService")
public class StudentCourseEnrollmentServiceImpl
		extends GenericServiceImpl<StudentCourseEnrollment>
		implements StudentCourseEnrollmentService {

	@Autowired
	@Qualifier("studentCourseEnrollmentDAO")
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

	@Autowired
	private ProgramBatchCourseParamameterDAO programBatchCourseParamDAO;

	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

	@Autowired
	private ProgramBatchCourseParamameterService programBatchCourseParamameterService;

	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private VoucherService voucherService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	AdmissionService admissionService;

	@Autowired
	private FeePlanRuleService feePlanRuleService;

	@Autowired
	private FeePlanPersonsCoveredService feePlanPersonsCoveredService;

	@Autowired
	private BillHeaderDAO BillHeaderDao;

	@Autowired
	private StudentPeriodEnrollmentDAO studentPeriodEnrollmentDAO;

	@Autowired
	private FeeStageHeadConfigurationService feeStageHeadConfigurationService;

	@Autowired
	private StudentService studentService;

	@Autowired
	private FeePlanPersonsCoveredDAO feePlanPersonsCoveredDAO;

	@Autowired
	RegistrationTermSetupDetailDAO registrationTermSetupDetailDAO;

	@Autowired
	FeePlanAcademyLocationDAO feePlanAcademyLocationDAO;

	@Autowired
	private CreditFeeMappingService creditFeeMappingService;

	@Autowired
	private OrganizationService organizationService;

	@Autowired
	private OnlineCourseEnrollmentService onlineCourseEnrollmentService;

	@Autowired
	private OnlineCourseEnrollmentMasterService onlineCourseEnrollmentMasterService;

	/**
	 * Runs in one read-write transaction. The list must not be empty, because the course, variant,
	 * period and admission are all read from its first element. If a capacity limit is hit, it
	 * returns one "PERIOD_SECTION_CAPACITY-n" or "SECTION_CAPACITY-n" key, where n is the seats
	 * still free, and nothing is enrolled. Otherwise it returns the bill ids, enrollment ids and
	 * admission ids under "SUCCESS", "SQSEVENT" and "MSGEVENT".
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Map<String, Set> enrollStudentsInCourseVariantNew(List<WSStudentCourseEnrollments> enrollments, Map<Long, Long> admissionIdToPBSTId, Map<Long, Long> admissionIdToStudentId) {
		// Currently we are expecting that all the Enrollments must of the same course variant and course id
		//Else will have to modify logic for some part here.

		Long courseId = enrollments.get(0).getCourseId();

		Map<String, Set> mapOfMsgAndBillHeaderIds = new HashMap<>(0);
		Set<Long> billHeaderIds = new HashSet<>(0);
		Integer enrolledStuCount = 0;
		Integer availableCapacity = 0;

		// The academy location comes from the first admission and is stamped on every bill this
		// call raises, for all students in the list.
		Long academyLocationId = null;
		if (null != enrollments.get(0).getAdmissionId()) {
			Admission adm = admissionService.findById(enrollments.get(0).getAdmissionId());
			if (null != adm && adm.getAcademyLocation() != null) {
				academyLocationId = adm.getAcademyLocation().getId();
			}
		}
		if (academyLocationId == null) {
			// Fallback when the admission has no location. If several rows come back, the last
			// row's value wins. If no rows come back, the location stays null.
			List<Map> studentsMap = studentService.studentDetailsById(admissionIdToStudentId.get(enrollments.get(0).getAdmissionId()));
			for (Map s : studentsMap) {
				academyLocationId = (Long) s.get("academyLocationId");
			}
		}

		// Based on selected Course variant id find the assign type from ProgramBatchCourseParameter.........
		Map param = programBatchCourseParamDAO.findCourseVariantEnrollmentCriteria(enrollments.get(0).getCourseVariantId(), enrollments.get(0).getProgramBatchPeriodConfigurationId());

		// Section capacity within the selected period
		if (((String) (param.get("assignSectionType"))).equals("CourseSection")) {
			// The current enrollment count is only taken when a per-period section limit is
			// configured. Otherwise enrolledStuCount stays 0 until the all-periods count below.
			if (((String) (param.get("assignSectionType"))).equals("CourseSection") && (Integer) param.get("maxSectionEnrollment") != null) {
				enrolledStuCount = Integer.parseInt(studentCourseEnrollmentDAO.getCourseEnrollementCount(enrollments.get(0).getCourseVariantId(), enrollments.get(0).getProgramBatchPeriodConfigurationId()).toString());
				// Despite its name, availableCapacity holds the seats already taken. The free
				// seats are worked out from it when the limit is exceeded.
				availableCapacity = enrolledStuCount;
				enrolledStuCount = enrolledStuCount + enrollments.size();
			}
		}
		Integer maxCapacity = 0;
		// A missing maxCapacity becomes 0, and 0 turns the all-periods check below off.
		maxCapacity = (Integer) param.get("maxCapacity") != null ? (Integer) param.get("maxCapacity") : 0;

		if (((String) (param.get("assignSectionType"))).equals("CourseSection") && (Integer) param.get("maxSectionEnrollment") != null) {
			if (enrolledStuCount > (Integer) param.get("maxSectionEnrollment")) {
				// For example, with a limit of 30, 28 already enrolled and 5 requested, 33 > 30,
				// so the key is "PERIOD_SECTION_CAPACITY-2".
				Integer avaliableCapacity = (Integer) param.get("maxSectionEnrollment") - availableCapacity;
				mapOfMsgAndBillHeaderIds.put("PERIOD_SECTION_CAPACITY-" + avaliableCapacity, billHeaderIds);
				// Early return with an empty bill id set, before any enrollment is written.
				return mapOfMsgAndBillHeaderIds;
			}
		}
		// Section capacity across all periods
		if (((String) (param.get("assignSectionType"))).equals("CourseSection")) {
			// A null period counts this variant's enrollments across all periods, overwriting the
			// per-period figures above.
			enrolledStuCount = Integer.parseInt(studentCourseEnrollmentDAO.getCourseEnrollementCount(enrollments.get(0).getCourseVariantId(), null).toString());
			availableCapacity = enrolledStuCount;
			enrolledStuCount = enrolledStuCount + enrollments.size();
		}

		if (((String) (param.get("assignSectionType"))).equals("CourseSection") && maxCapacity != 0) {
			if (enrolledStuCount > (Integer) param.get("maxCapacity")) {
				// Same arithmetic as the per-period check: maxCapacity 50, 49 taken, 3 requested
				// gives "SECTION_CAPACITY-1".
				Integer avaliableCapacity = (Integer) param.get("maxCapacity") - availableCapacity;
				mapOfMsgAndBillHeaderIds.put("SECTION_CAPACITY-" + avaliableCapacity, billHeaderIds);
				return mapOfMsgAndBillHeaderIds;
			}
		}
		// Filled per saved enrollment and returned under "SQSEVENT" and "MSGEVENT"; both are sets,
		// so repeated ids collapse.
		Set<Long> studentEnrollmentIds = new HashSet<>(0);
		Set<Long> studentAddmissionIds = new HashSet<>(0);
		for (WSStudentCourseEnrollments wssce : enrollments) {
			// Enrollments without a course variant are skipped
			if (wssce.getCourseVariantId() == null) continue;

			StudentCourseEnrollment mapped = mapper.map(wssce, StudentCourseEnrollment.class);

			// The enrollment is saved before any billing, so its id and admission are available
			// for the lookups below.
			StudentCourseEnrollment studentCourseEnrollment = enrollmentProcessAfterSeatCapcityValidation(param, wssce, mapped);
			studentEnrollmentIds.add(studentCourseEnrollment.getId());
			studentAddmissionIds.add(studentCourseEnrollment.getAdmission().getId());
			// The payment term is looked up from the program batch student first, then from the
			// student's period enrollment.
			EnrollmentModel paymentTerm = programBatchStudentDAO.findPaymentTermByAdmissionIdAndPeriodId(studentCourseEnrollment.getAdmission().getId(), studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId());
			if (paymentTerm == null) {
				paymentTerm = studentPeriodEnrollmentDAO.findPaymentTermByPeriodIdAndStudentId(studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId(), admissionIdToStudentId.get(studentCourseEnrollment.getAdmission().getId()));
			}
			// Fetched for every enrollment. Its credit-fee-mapping flag chooses between per-credit
			// billing and fee-plan-rule billing.
			Organization wsOrganization = organizationService.findOrganization();
			if (wsOrganization.getWhetherCreditFeeMappingConfig().equals(Boolean.TRUE)) {
				if (null != paymentTerm) {
					FeePlanRule feePlanRule = new FeePlanRule();
					OnlineCourseEnrollmentMaster enrollmentMaster = new OnlineCourseEnrollmentMaster();
					enrollmentMaster.setReceiptFor("STUDENT");
					enrollmentMaster.setStudentId(admissionIdToStudentId.get(wssce.getAdmissionId()));
					ProgramBatchPeriodConfiguration batch = programBatchPeriodConfigurationService.findById(wssce.getProgramBatchPeriodConfigurationId());
					Long batchId = null;
					if (batch != null) {
						batchId = batch.getBatch().getId();
					}
					// A seat config id of 0 counts as absent, so the admission's seat
					// configuration is used instead.
					if (paymentTerm.getProgramBatchSeatConfigId() != null && paymentTerm.getProgramBatchSeatConfigId() != 0l) {
						enrollmentMaster.setProgBatchSeatConfigId(paymentTerm.getProgramBatchSeatConfigId());
					} else {
						enrollmentMaster.setProgBatchSeatConfigId(admissionService.findById(wssce.getAdmissionId()).getProgramBatchSeatConfiguration().getId());
					}
					enrollmentMaster.setPeriods(String.valueOf(wssce.getProgramBatchPeriodConfigurationId()));
					enrollmentMaster.setPortalId(1L);
					enrollmentMaster.setIsPayLater(Boolean.TRUE);
					enrollmentMaster.setWhetherSettled(Boolean.FALSE);
					enrollmentMaster.setPaymentTermId(paymentTerm.getPaymentTermId());
					User user1 = new User();
					user1.setId(academiaHelper.getUserFromTheSecurityContext().getId());
					enrollmentMaster.setLastUpdatedBy(user1);
					Set<OnlineCourseEnrollment> onlineCourseEnrollmentList = new HashSet<>();
					OnlineCourseEnrollment onlineCourseEnrollment = new OnlineCourseEnrollment();
					onlineCourseEnrollment.setCourseId(wssce.getCourseId());
					onlineCourseEnrollment.setPeriodId(wssce.getProgramBatchPeriodConfigurationId());
					onlineCourseEnrollment.setBatchId(batchId);
					if (null != wssce.getCourseVariantId()) {
						onlineCourseEnrollment.setCourseVariantId(wssce.getCourseVariantId());
					}
					if (null != wssce.getSectionId()) {
						onlineCourseEnrollment.setSectionId(wssce.getSectionId());
					}
					onlineCourseEnrollment.setCourseStatus(studentCourseEnrollment.getEnrollCourseStatus());
					onlineCourseEnrollment.setWhetherOptional(studentCourseEnrollment.getWhetherOptional());
					onlineCourseEnrollment.setWhetherCourseExempted(studentCourseEnrollment.getWhetherCourseExempted());
					onlineCourseEnrollment.setAdmissionId(wssce.getAdmissionId());
					onlineCourseEnrollment.setOnlineCourseEnrollmentMaster(enrollmentMaster);
					onlineCourseEnrollmentList.add(onlineCourseEnrollment);
					enrollmentMaster.setOnlineEnrollments(onlineCourseEnrollmentList);
					// The master is created with its single online enrollment. The first row read
					// back is then linked to the course enrollment.
					Long enrollmentMasterId = onlineCourseEnrollmentMasterService.create(enrollmentMaster);
					List<OnlineCourseEnrollment> list = onlineCourseEnrollmentService.findOnlineEnrollByOnlineEnrollMsterId(enrollmentMasterId);
					if (!list.isEmpty() && null != list) {
						studentCourseEnrollment.setOnlineCourseEnrollmentId(list.get(0).getId());
					}
					List<Long> periods = new ArrayList<>();
					List<Long> couresIds = new ArrayList<>();
					List<Long> batchIds = new ArrayList<>();
					if (batchId != null) {
						batchIds.add(batchId);
					}
					couresIds.add(wssce.getCourseId());
					periods.add(wssce.getProgramBatchPeriodConfigurationId());
					Map<Long, Map> paymentSeatTypeMap = studentPeriodEnrollmentDAO.findPaymentTermByAdmissionStudentAndPeriodIds(wssce.getAdmissionId(), admissionIdToStudentId.get(studentCourseEnrollment.getAdmission().getId()), periods, true);
					// Without a payment or seat row for the period, the credit fee mapping is
					// searched with a null seat type.
					Long seatTypeId = !paymentSeatTypeMap.isEmpty() ? (Long) paymentSeatTypeMap.get(wssce.getProgramBatchPeriodConfigurationId()).get("seatTypeId") : null;
					Map<Long, Map> courseBillCrdtMap = programBatchCourseParamameterService.findBillingCreditsByBatchPeriodCourseIds(batchIds, periods, couresIds);
					// The lookup key joins the decimal digits of course id and period id. Course
					// 12 and period 345 give the key 12345.
					Long coursePeriodId = Long.parseLong(String.valueOf(wssce.getCourseId()) + String.valueOf(wssce.getProgramBatchPeriodConfigurationId()));
					// The inner map is keyed by period id. Without an entry the billing credits
					// default to 0, which makes the course total 0.
					Float finalCrdtBilling = courseBillCrdtMap.get(coursePeriodId) != null ? (Float) courseBillCrdtMap.get(coursePeriodId).get(wssce.getProgramBatchPeriodConfigurationId()) : Float.valueOf(0.0f);
					Map<CourseType, Map> creditFeeMappingMap = creditFeeMappingService.findCreditFeeMappingByPBPSPIds(null, null, wssce.getProgramBatchPeriodConfigurationId(), seatTypeId, paymentTerm.getPaymentTermId(), null);
					// A "Repeat" status selects the REPEAT mapping; any other status selects
					// REGULAR. Without a mapping the rate is 0.0 and the mapping id is null.
					Double finalCrdtPrAmount = (Double) (creditFeeMappingMap.get(studentCourseEnrollment.getEnrollCourseStatus().equals("Repeat") ? CourseType.REPEAT : CourseType.REGULAR) != null ? creditFeeMappingMap.get(studentCourseEnrollment.getEnrollCourseStatus().equals("Repeat") ? CourseType.REPEAT : CourseType.REGULAR).get("amountPerCredit") : 0.0);
					Long crdiFeeMpingId = (Long) (creditFeeMappingMap.get(studentCourseEnrollment.getEnrollCourseStatus().equals("Repeat") ? CourseType.REPEAT : CourseType.REGULAR) != null ? creditFeeMappingMap.get(studentCourseEnrollment.getEnrollCourseStatus().equals("Repeat") ? CourseType.REPEAT : CourseType.REGULAR).get("creditFeeMappingId") : null);
					// Course total = rate per credit × billing credits; for example, 1500.0 × 3.0
					// = 4500.0.
					Double courseCrdiPerAmountTotal = finalCrdtPrAmount * finalCrdtBilling;
					CreditFeeMapping creditFeeMapping = creditFeeMappingService.findById(crdiFeeMpingId);
					// 0 means no bill was raised; the voucher step below is skipped for it.
					Long billId = 0l;
					//Late Fees Start
					List<FeeStageHeadConfiguration> feeStageHeadConfigurationListLateFee = new ArrayList<>();
					if (null != creditFeeMapping) {
						EnrollmentModel pbscId1 = programBatchStudentDAO.findPaymentTermByAdmissionIdAndPeriodId(studentCourseEnrollment.getAdmission().getId(), studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId());
						if (pbscId1 == null) {
							pbscId1 = new EnrollmentModel();
							pbscId1.setProgramBatchSeatConfigId(studentCourseEnrollment.getProgBatchSeatConfigIdTransient());
						}
						// Late fees are only raised while no bill exists yet for this student and
						// seat configuration.
						Boolean whetherBillGenerated = billHeaderService.findWhetherBillIsGeneratedOrNot(admissionIdToStudentId.get(studentCourseEnrollment.getAdmission().getId()), pbscId1.getProgramBatchSeatConfigId());
						if (whetherBillGenerated.equals(Boolean.FALSE)) {
							ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = programBatchPeriodConfigurationService.findById(studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId());
							if (null != programBatchPeriodConfiguration.getRegistrationTermSetupDetail()) {
								RegistrationTermSetupDetail registrationTermSetupDetail = registrationTermSetupDetailDAO.findById(programBatchPeriodConfiguration.getRegistrationTermSetupDetail().getId());
								Set<TermwiseCourseRegistration> termwiseCourseRegistrations = registrationTermSetupDetail.getTermwiseCourseRegistrations();
								// Every registration term whose student window contains the
								// current time, both ends inclusive, can raise a late fee bill.
								for (TermwiseCourseRegistration term : termwiseCourseRegistrations) {
									Date date = new Date();
									Timestamp timestamp2 = new Timestamp(date.getTime());
									if (timestamp2.compareTo(term.getStudentStartDateTime()) >= 0 && timestamp2.compareTo(term.getStudentEndDateTime()) <= 0) {
										if (null != term.getLateFeeConfigurationSetUp() && !term.getLateFeeConfigurationSetUp().isEmpty()) {
											// Only the first late fee configuration in the term's
											// set is used.
											LateFeeConfigurationSetUp lateFeeConfig = term.getLateFeeConfigurationSetUp().iterator().next();
											if (null != lateFeeConfig && lateFeeConfig.getWhetherActive().equals(Boolean.TRUE)) {
												// The late fee plan must be mapped to this academy
												// location and seat configuration, or no late fee
												// bill is raised.
												Boolean whetherFeePlanMapped = feePlanAcademyLocationDAO.findWhetherFeePlanMappedWithALPBSTId(academyLocationId, pbscId1.getProgramBatchSeatConfigId(), lateFeeConfig.getFeePlan().getId());
												if (whetherFeePlanMapped.equals(Boolean.TRUE)) {
													Set<BillFeePlanRuleStage> billFeePlanRuleStageSet = new HashSet<>();
													BillHeader billHeaderNew = new BillHeader();
													feeStageHeadConfigurationListLateFee = feeStageHeadConfigurationService.findHeadsByFeePlanRuleId(lateFeeConfig.getFeePlanRule().getId());
													Double totalAmount = 0.0;
													for (FeeStageHeadConfiguration feeStageHeadConfiguration : feeStageHeadConfigurationListLateFee) {
														BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
														Double feeHeadAmount = (feeStageHeadConfiguration.getFeeAmount());
														// Each head is rounded to the nearest whole amount,
														// with halves going up, so 12.5 becomes 13. The
														// total is the sum of the rounded heads.
														Double feeHeadAmountRoundOffNearest1 = (double) Math.round(feeHeadAmount);
														billFeePlanRuleStage.setBillableAmount(feeHeadAmountRoundOffNearest1);
														billFeePlanRuleStage.setBalanceAmount(feeHeadAmountRoundOffNearest1);
														billFeePlanRuleStage.setAdjustedAmount(0.0);
														billFeePlanRuleStage.setFeeAmount(feeHeadAmountRoundOffNearest1);
														billFeePlanRuleStage.setFeeStageHeadConfiguration(feeStageHeadConfiguration);
														totalAmount = feeHeadAmountRoundOffNearest1 + totalAmount;
														billFeePlanRuleStage.setBillHeader(billHeaderNew);
														billFeePlanRuleStageSet.add(billFeePlanRuleStage);
													}
													// A bill is only created when the late fee rule has
													// heads; an empty rule raises nothing.
													if (null != feeStageHeadConfigurationListLateFee && !feeStageHeadConfigurationListLateFee.isEmpty()) {
														billHeaderNew.setBillFeePlanRuleStages(billFeePlanRuleStageSet);
														Student student = new Student();
														student.setId(admissionIdToStudentId.get(studentCourseEnrollment.getAdmission().getId()));
														billHeaderNew.setStudent(student);
														billHeaderNew.setRaiseBillType(RaiseBillType.P_AND_C_FEE);
														billHeaderNew.setRaiseBillCategory(RaiseBillCategory.BILL_RECEIVABLE);
														billHeaderNew.setLateFeeType(LateFeeType.FIXED_AMOUNT);
														// This remark marks the bill as a late fee rather
														// than a course fee.
														billHeaderNew.setOutstandingRemark("BUZZ_LATE_FEE");
														billHeaderNew.setTotalAmount(totalAmount);
														if (lateFeeConfig.getFeePlan().getCurrency() != null) {
															billHeaderNew.setCurrency(lateFeeConfig.getFeePlan().getCurrency());
														}
														BilledUserType raiseBillFor = new BilledUserType();
														raiseBillFor.setId(1L);
														billHeaderNew.setRaiseBillFor(raiseBillFor);
														billHeaderNew.setBillingDate(new Date());
														billHeaderNew.setDueDate(new Date());
														billHeaderNew.setBillStatus(BillStatus.FULLY_PENDING);
														billHeaderNew.setBillGenerationType(BillGenerationType.AUTOMATIC);
														ProgramBatchSeatConfiguration programBatchSeatConfiguration = new ProgramBatchSeatConfiguration();
														// The enrollment's transient seat config is
														// preferred when it is non-zero; otherwise the one
														// found or built above is used.
														if (studentCourseEnrollment.getProgBatchSeatConfigIdTransient() != null && studentCourseEnrollment.getProgBatchSeatConfigIdTransient() != 0) {
															programBatchSeatConfiguration.setId(studentCourseEnrollment.getProgBatchSeatConfigIdTransient());
															billHeaderNew.setProgramBatchSeatConfig(programBatchSeatConfiguration);
														} else if (null != pbscId1) {
															programBatchSeatConfiguration.setId(pbscId1.getProgramBatchSeatConfigId());
															billHeaderNew.setProgramBatchSeatConfig(programBatchSeatConfiguration);
														}
														AcademyLocation academyLocation = new AcademyLocation();
														academyLocation.setId(academyLocationId);
														billHeaderNew.setAcademyLocation(academyLocation);
														Course course = new Course();
														Optional.ofNullable(wssce.getCourseId()).ifPresent(course::setId);
														billHeaderNew.setCourse(course);
														// If the credit bill below is also created, its id
														// replaces this one in billId. The voucher and
														// enrollment link after the block then use the later
														// bill.
														billId = BillHeaderDao.create(billHeaderNew);
													}
												}
											}
										}
									}
								}
							}
						}
						//Late Fees End
						if (null != list && !list.isEmpty()) {
							// These amounts are only saved by the updateAll call below, which runs
							// only when a bill id exists.
							list.get(0).setCreditFeeMappingId(creditFeeMapping.getId());
							list.get(0).setCreditFeeAmount(courseCrdiPerAmountTotal);
							list.get(0).setAmount(courseCrdiPerAmountTotal);
						}
						// The heads are found by the mapping's payment group and payment term.
						// Their fee plan rule replaces the empty one created at the top of the
						// block.
						List<FeeStageHeadConfiguration> feeStageHeadConfigurationList = feeStageHeadConfigurationService.findMappedFeeStageHeadConfigByPGAndPTId(creditFeeMapping.getPaymentGroup().getId(), creditFeeMapping.getPaymentTerm().getId());
						if (feeStageHeadConfigurationList != null && !feeStageHeadConfigurationList.isEmpty()) {
							feePlanRule = feeStageHeadConfigurationList.get(0).getFeePlanRuleStageByFeePlanRuleStageId().getFeePlanRule();
						}
						Student student = new Student();
						User user = new User();
						student.setId(admissionIdToStudentId.get(studentCourseEnrollment.getAdmission().getId()));
						// The user id is set to the student id, as the covered-person record
						// expects both.
						user.setId(admissionIdToStudentId.get(studentCourseEnrollment.getAdmission().getId()));
						if (null != feePlanRule) {
							FeePlanPersonsCovered fppc = new FeePlanPersonsCovered();
							fppc.setFeePlanRule(feePlanRule);
							fppc.setUser(user);
							fppc.setStudent(student);
							fppc.setJoinSequence(1l);
							fppc.setJoinDate(new Date());
							fppc.setFeePersonIdType(FeePersonIdType.STUDENT);
							// A covered-person record is only created when none exists for this
							// rule and student, so repeated enrollments do not duplicate it.
							List<FeePlanPersonsCovered> feePlanPersonsCovered = feePlanPersonsCoveredDAO.findAllPersonByRuleIdAndStudentId(feePlanRule.getId(), student.getId());
							if (feePlanPersonsCovered.isEmpty()) {
								feePlanPersonsCoveredDAO.create(fppc);
							}
						}
						Set<BillFeePlanRuleStage> billFeePlanRuleStageSet = new HashSet<>();
						BillHeader billHeaderNew = new BillHeader();
						Double totalAmount = 0.0;
						for (FeeStageHeadConfiguration feeStageHeadConfiguration : feeStageHeadConfigurationList) {
							BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
							// Each head gets its weightage share of the course total: 4500 × 40 /
							// 100 = 1800. A share of 33.33% gives 1499.85, rounded to 1500, so the
							// bill total can differ slightly from the course total.
							Double feeHeadAmount = (courseCrdiPerAmountTotal * feeStageHeadConfiguration.getPaymentTermWeightage()) / 100;
							Double feeHeadAmountRoundOffNearest1 = (double) Math.round(feeHeadAmount);
							billFeePlanRuleStage.setBillableAmount(feeHeadAmountRoundOffNearest1);
							billFeePlanRuleStage.setBalanceAmount(feeHeadAmountRoundOffNearest1);
							billFeePlanRuleStage.setAdjustedAmount(0.0);
							billFeePlanRuleStage.setFeeAmount(feeHeadAmountRoundOffNearest1);
							billFeePlanRuleStage.setFeeStageHeadConfiguration(feeStageHeadConfiguration);
							totalAmount = feeHeadAmountRoundOffNearest1 + totalAmount;
							billFeePlanRuleStage.setBillHeader(billHeaderNew);
							billFeePlanRuleStageSet.add(billFeePlanRuleStage);
						}
						if (null != feeStageHeadConfigurationList && !feeStageHeadConfigurationList.isEmpty()) {
							billHeaderNew.setBillFeePlanRuleStages(billFeePlanRuleStageSet);
							billHeaderNew.setStudent(student);
							billHeaderNew.setRaiseBillType(RaiseBillType.P_AND_C_FEE);
							billHeaderNew.setRaiseBillCategory(RaiseBillCategory.BILL_RECEIVABLE);
							billHeaderNew.setTotalAmount(totalAmount);
							// The heads list is non-empty here, so feePlanRule is the rule taken
							// from the first head.
							if (feePlanRule.getFeePlan().getCurrency() != null) {
								billHeaderNew.setCurrency(feePlanRule.getFeePlan().getCurrency());
							}
							BilledUserType raiseBillFor = new BilledUserType();
							raiseBillFor.setId(1L);
							billHeaderNew.setRaiseBillFor(raiseBillFor);
							billHeaderNew.setBillingDate(new Date());
							billHeaderNew.setDueDate(new Date());
							billHeaderNew.setBillStatus(BillStatus.FULLY_PENDING);
							billHeaderNew.setBillGenerationType(BillGenerationType.AUTOMATIC);
							// The seat configuration is only attached to the bill when the payment
							// term carries a non-zero id.
							if (paymentTerm.getProgramBatchSeatConfigId() != null && paymentTerm.getProgramBatchSeatConfigId() != 0l) {
								ProgramBatchSeatConfiguration programBatchSeatConfiguration = new ProgramBatchSeatConfiguration();
								programBatchSeatConfiguration.setId(paymentTerm.getProgramBatchSeatConfigId());
								billHeaderNew.setProgramBatchSeatConfig(programBatchSeatConfiguration);
							}
							AcademyLocation academyLocation = new AcademyLocation();
							academyLocation.setId(academyLocationId);
							billHeaderNew.setAcademyLocation(academyLocation);
							Course course = new Course();
							Optional.ofNullable(wssce.getCourseId()).ifPresent(course::setId);
							billHeaderNew.setCourse(course);
							billId = BillHeaderDao.create(billHeaderNew);
						}
					}
					// Any bill raised gets its voucher details, is attached to the enrollment, and
					// its id is written to the online enrollment row.
					if (billId != null && billId != 0l) {
						BillHeader billHeader = billHeaderService.findById(billId);
						voucherService.createBillVoucherDetails(billHeader);
						studentCourseEnrollment.setBillHeader(billHeader);
						studentCourseEnrollmentDAO.update(studentCourseEnrollment);
						if (!list.isEmpty() && null != list) {
							list.get(0).setBillId(billId);
							onlineCourseEnrollmentService.updateAll(list);
						}
					}
				}
			} else {
				if (paymentTerm != null) {
					FeePlanRule feePlanRule = null;
					// Repeat enrollments use the repeat fee plan rule. Both lookups use the course
					// id of the first enrollment and the seat config id mapped from the admission.
					if ("Repeat".equals(studentCourseEnrollment.getEnrollCourseStatus())) {
						feePlanRule = feePlanRuleService.findRepeatFeePlanRuleByCourseIdSeatConfigIdAndPaymentTermId(courseId, admissionIdToPBSTId.get(studentCourseEnrollment.getAdmission().getId()), paymentTerm.getPaymentTermId());
					} else {
						feePlanRule = feePlanRuleService.findFeePlanRuleByCourseIdSeatConfigIdAndPaymentTermId(courseId, admissionIdToPBSTId.get(studentCourseEnrollment.getAdmission().getId()), paymentTerm.getPaymentTermId());
					}
					studentCourseEnrollment.setCourseIdTransient(courseId);
					if (wsOrganization.getWhetherCreditFeeMappingConfig().equals(Boolean.TRUE)) {
						List<Long> periods = new ArrayList<>();
						List<Long> couresIds = new ArrayList<>();
						couresIds.add(wssce.getCourseId());
						periods.add(wssce.getProgramBatchPeriodConfigurationId());
						Map<Long, Map> paymentSeatTypeMap = studentPeriodEnrollmentDAO.findPaymentTermByAdmissionStudentAndPeriodIds(wssce.getAdmissionId(), admissionIdToStudentId.get(studentCourseEnrollment.getAdmission().getId()), periods, true);
						Long seatTypeId = !paymentSeatTypeMap.isEmpty() ? (Long) paymentSeatTypeMap.get(wssce.getProgramBatchPeriodConfigurationId()).get("seatTypeId") : null;
						// Unlike the branch above, no batch ids are passed, and the credits map is
						// keyed by course id alone.
						Map<Long, Map> courseBillCrdtMap = programBatchCourseParamameterService.findBillingCreditsByBatchPeriodCourseIds(null, periods, couresIds);
						Float finalCrdtBilling = courseBillCrdtMap.get(wssce.getCourseId()) != null ? (Float) courseBillCrdtMap.get(wssce.getCourseId()).get(wssce.getProgramBatchPeriodConfigurationId()) : Float.valueOf(0.0f);
						Map<CourseType, Map> creditFeeMappingMap = creditFeeMappingService.findCreditFeeMappingByPBPSPIds(null, null, wssce.getProgramBatchPeriodConfigurationId(), seatTypeId, paymentTerm.getPaymentTermId(), null);
						Double finalCrdtPrAmount = (Double) (creditFeeMappingMap.get(studentCourseEnrollment.getEnrollCourseStatus().equals("Repeat") ? CourseType.REPEAT : CourseType.REGULAR) != null ? creditFeeMappingMap.get(studentCourseEnrollment.getEnrollCourseStatus().equals("Repeat") ? CourseType.REPEAT : CourseType.REGULAR).get("amountPerCredit") : 0.0);
						Long crdiFeeMpingId = (Long) (creditFeeMappingMap.get(studentCourseEnrollment.getEnrollCourseStatus().equals("Repeat") ? CourseType.REPEAT : CourseType.REGULAR) != null ? creditFeeMappingMap.get(studentCourseEnrollment.getEnrollCourseStatus().equals("Repeat") ? CourseType.REPEAT : CourseType.REGULAR).get("creditFeeMappingId") : null);
						Double courseCrdiPerAmountTotal = finalCrdtPrAmount * finalCrdtBilling;
						CreditFeeMapping creditFeeMapping = creditFeeMappingService.findById(crdiFeeMpingId);
						Long billId = 0l;
						if (null != creditFeeMapping) {
							List<FeeStageHeadConfiguration> feeStageHeadConfigurationList = feeStageHeadConfigurationService.findMappedFeeStageHeadConfigByPGAndPTId(creditFeeMapping.getPaymentGroup().getId(), creditFeeMapping.getPaymentTerm().getId());
							if (feeStageHeadConfigurationList != null && !feeStageHeadConfigurationList.isEmpty()) {
								feePlanRule = feeStageHeadConfigurationList.get(0).getFeePlanRuleStageByFeePlanRuleStageId().getFeePlanRule();
							}
							Student student = new Student();
							User user = new User();
							student.setId(admissionIdToStudentId.get(studentCourseEnrollment.getAdmission().getId()));
							user.setId(admissionIdToStudentId.get(studentCourseEnrollment.getAdmission().getId()));
							if (null != feePlanRule) {
								FeePlanPersonsCovered fppc = new FeePlanPersonsCovered();
								fppc.setFeePlanRule(feePlanRule);
								fppc.setUser(user);
								fppc.setStudent(student);
								fppc.setJoinSequence(1l);
								fppc.setJoinDate(new Date());
								fppc.setFeePersonIdType(FeePersonIdType.STUDENT);
								List<FeePlanPersonsCovered> feePlanPersonsCovered = feePlanPersonsCoveredDAO.findAllPersonByRuleIdAndStudentId(feePlanRule.getId(), student.getId());
								if (feePlanPersonsCovered.isEmpty()) {
									feePlanPersonsCoveredDAO.create(fppc);
								}
							}
							Set<BillFeePlanRuleStage> billFeePlanRuleStageSet = new HashSet<>();
							BillHeader billHeaderNew = new BillHeader();
							Double totalAmount = 0.0;
							for (FeeStageHeadConfiguration feeStageHeadConfiguration : feeStageHeadConfigurationList) {
								BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
								Double feeHeadAmount = (courseCrdiPerAmountTotal * feeStageHeadConfiguration.getPaymentTermWeightage()) / 100;
								Double feeHeadAmountRoundOffNearest1 = (double) Math.round(feeHeadAmount);
								billFeePlanRuleStage.setBillableAmount(feeHeadAmountRoundOffNearest1);
								billFeePlanRuleStage.setBalanceAmount(feeHeadAmountRoundOffNearest1);
								billFeePlanRuleStage.setAdjustedAmount(0.0);
								billFeePlanRuleStage.setFeeAmount(feeHeadAmountRoundOffNearest1);
								billFeePlanRuleStage.setFeeStageHeadConfiguration(feeStageHeadConfiguration);
								totalAmount = feeHeadAmountRoundOffNearest1 + totalAmount;
								billFeePlanRuleStage.setBillHeader(billHeaderNew);
								billFeePlanRuleStageSet.add(billFeePlanRuleStage);
							}
							if (null != feeStageHeadConfigurationList && !feeStageHeadConfigurationList.isEmpty()) {
								billHeaderNew.setBillFeePlanRuleStages(billFeePlanRuleStageSet);
								billHeaderNew.setStudent(student);
								billHeaderNew.setRaiseBillType(RaiseBillType.P_AND_C_FEE);
								billHeaderNew.setRaiseBillCategory(RaiseBillCategory.BILL_RECEIVABLE);
								billHeaderNew.setTotalAmount(totalAmount);
								if (feePlanRule.getFeePlan().getCurrency() != null) {
									billHeaderNew.setCurrency(feePlanRule.getFeePlan().getCurrency());
								}
								BilledUserType raiseBillFor = new BilledUserType();
								raiseBillFor.setId(1L);
								billHeaderNew.setRaiseBillFor(raiseBillFor);
								billHeaderNew.setBillingDate(new Date());
								billHeaderNew.setDueDate(new Date());
								billHeaderNew.setBillStatus(BillStatus.FULLY_PENDING);
								billHeaderNew.setBillGenerationType(BillGenerationType.AUTOMATIC);
								if (paymentTerm.getProgramBatchSeatConfigId() != null && paymentTerm.getProgramBatchSeatConfigId() != 0l) {
									ProgramBatchSeatConfiguration programBatchSeatConfiguration = new ProgramBatchSeatConfiguration();
									programBatchSeatConfiguration.setId(paymentTerm.getProgramBatchSeatConfigId());
									billHeaderNew.setProgramBatchSeatConfig(programBatchSeatConfiguration);
								}
								AcademyLocation academyLocation = new AcademyLocation();
								academyLocation.setId(academyLocationId);
								billHeaderNew.setAcademyLocation(academyLocation);
								Course course = new Course();
								Optional.ofNullable(wssce.getCourseId()).ifPresent(course::setId);
								billHeaderNew.setCourse(course);
								billId = BillHeaderDao.create(billHeaderNew);
							}
						}
						if (billId != null && billId != 0l) {
							BillHeader billHeader = billHeaderService.findById(billId);
							voucherService.createBillVoucherDetails(billHeader);
							studentCourseEnrollment.setBillHeader(billHeader);
							studentCourseEnrollmentDAO.update(studentCourseEnrollment);
						}
					} else {
						// The rule and student ids travel on transient fields, and a
						// covered-person record is only built when a rule was found.
						if (feePlanRule != null) {
							studentCourseEnrollment.setFeePlanRuleIdTransient(feePlanRule.getId());
						}
						studentCourseEnrollment.setStudentIdTransient(admissionIdToStudentId.get(studentCourseEnrollment.getAdmission().getId()));
						if (studentCourseEnrollment.getFeePlanRuleIdTransient() != null) {
							FeePlanPersonsCovered fppc = new FeePlanPersonsCovered();
							FeePlanRule feePlanRuleLocalModel = new FeePlanRule();
							feePlanRuleLocalModel.setId(studentCourseEnrollment.getFeePlanRuleIdTransient());
							User user = new User();
							user.setId(studentCourseEnrollment.getStudentIdTransient());
							Student student = new Student();
							student.setId(studentCourseEnrollment.getStudentIdTransient());
							Long billId = 0l;
							fppc.setFeePlanRule(feePlanRuleLocalModel);
							fppc.setUser(user);
							fppc.setStudent(student);
							fppc.setJoinSequence(1l);
							fppc.setJoinDate(new Date());
							fppc.setFeePersonIdType(FeePersonIdType.STUDENT);
							// The service creates the covered-person record for this course and
							// returns the raised bill id, or null when no bill was raised.
							billId = feePlanPersonsCoveredService.createForStudentCourseEnrollment(fppc, wssce.getCourseId());
							if (billId != null) {
								BillHeader billHeader = billHeaderService.findById(billId);
								voucherService.createBillVoucherDetails(billHeader);
								studentCourseEnrollment.setBillHeader(billHeader);
								studentCourseEnrollmentDAO.update(studentCourseEnrollment);
							}
						}
					}
				} else {
					// With no payment term found, billing falls to the general bill process, which
					// receives the set returned under "SUCCESS".
					billCreationProcess(billHeaderIds, studentCourseEnrollment);
				}
			}
		}
		// "SUCCESS" is set even when some enrollments raised no bill.
		mapOfMsgAndBillHeaderIds.put("SUCCESS", billHeaderIds);
		mapOfMsgAndBillHeaderIds.put("SQSEVENT", studentEnrollmentIds);
		mapOfMsgAndBillHeaderIds.put("MSGEVENT", studentAddmissionIds);
		return mapOfMsgAndBillHeaderIds;
	}

}
