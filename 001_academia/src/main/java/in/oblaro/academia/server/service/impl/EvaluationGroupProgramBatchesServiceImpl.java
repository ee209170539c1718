/*
 * Spring service that manages which program batches belong to an evaluation group and builds hall
 * tickets and related pre-examination documents for their students. The listing methods ask the
 * DAOs for rows and drop any program or course outside the current academy location's access
 * lists. findAllStudentForHallTicketGeneration builds one row per student and course with
 * outstanding balance, parent names, hold status and any stored ticket file. generateHallTicket
 * calls it twice and creates missing ticket rows. It turns each admission's rows into one document
 * model through convertHallTicketModel and renders it through the report template service. Last,
 * it writes the ticket number onto exam result rows, using the updateHallTicket map that
 * convertHallTicketModel fills.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.enumeration.PreExaminationReportEnum;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.common.wsentity.WSEvaluationGroupProgramBatches;
import in.oblaro.academia.server.dao.AcademyLocationAddressDAO;
import in.oblaro.academia.server.dao.AddressDAO;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.BillFeePlanRuleStageDAO;
import in.oblaro.academia.server.dao.EvaluationGroupDAO;
import in.oblaro.academia.server.dao.EvaluationGroupHallTicketDAO;
import in.oblaro.academia.server.dao.EvaluationGroupProgramBatchesDAO;
import in.oblaro.academia.server.dao.EvaluationGroupSequenceDAO;
import in.oblaro.academia.server.dao.ExamRoomAllocationDAO;
import in.oblaro.academia.server.dao.ExamTimeSlotDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HardDeleteFilesDAO;
import in.oblaro.academia.server.dao.PersonRelationshipDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ReportTemplateConfigurationDAO;
import in.oblaro.academia.server.dao.ReportTemplateDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.AcademyLocationAddress;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.EvaluationGroup;
import in.oblaro.academia.server.entity.EvaluationGroupHallTicket;
import in.oblaro.academia.server.entity.EvaluationGroupProgramBatches;
import in.oblaro.academia.server.entity.EvaluationGroupSequence;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.HardDeleteFiles;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.entity.PersonRelationship;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ReportTemplate;
import in.oblaro.academia.server.entity.ReportTemplateConfiguration;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ApplyForEvaluationGroupListingModel;
import in.oblaro.academia.server.model.EvaluationGroupProgramBatchesModel;
import in.oblaro.academia.server.model.ExamCenterRoomAllocationListingModel;
import in.oblaro.academia.server.model.ExamTimeSlotGridModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ReportTemplateConfigurationModel;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.EvaluationGroupProgramBatchesService;
import in.oblaro.academia.server.service.StudentApplyManageHoldService;
import in.oblaro.academia.server.service.StudentFinanceHoldService;
import in.oblaro.academia.server.util.DateUtil;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service("evaluationGroupProgramBatchesService")
public class EvaluationGroupProgramBatchesServiceImpl extends GenericServiceImpl<EvaluationGroupProgramBatches> implements EvaluationGroupProgramBatchesService {

	/**
	 * Map key under which each finance-hold record from the finance hold service carries its
	 * period configuration id; it is paired with the admission id so holds are told apart per
	 * period.
	 */
	private static final String PROG_BATCH_PERIOD_CONFIG = "progBatchPeriodConfig";

	/**
	 * Map key for the admission id in the same finance-hold records; it feeds both the admission
	 * lookup map and the admission-period pairs.
	 */
	private static final String ADMISSION_ID = "admissionId";

	/**
	 * The main DAO for group-batch mappings; getBaseDAO returns this same instance.
	 */
	@Autowired
	@Qualifier("evaluationGroupProgramBatchesDAO")
	private EvaluationGroupProgramBatchesDAO evaluationGroupProgramBatchesDAO;

	@Autowired
	private EvaluationGroupSequenceDAO evaluationGroupSequenceDAO;
	
	@Autowired
	private ExaminationResultDAO examinationResultDAO;
	
	@Autowired
	private EvaluationGroupHallTicketDAO evaluationGroupHallTicketDAO;
	
	@Autowired private ReportTemplateServiceImpl reportTemplateService;
	
	@Autowired private BillFeePlanRuleStageDAO billFeePlanRuleStageDAO;
	
	@Autowired private HardDeleteFilesDAO hardDeleteFilesDAO;
	
	@Autowired private EvaluationGroupDAO evaluationGroupDAO;
	
	@Autowired private AcademiaHelper academiaHelper;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired private PersonRelationshipDAO personRelationshipDAO ;
	
	@Autowired 
	private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;

    @Autowired
    private StudentFinanceHoldService studentFinanceHoldService;
    
    @Autowired
    ReportTemplateConfigurationDAO reportTemplateConfigurationDAO;
    
    @Autowired
    ReportTemplateDAO reportTemplateDAO;
    
    @Autowired private StudentApplyManageHoldService studentApplyManageHoldService;
    
    /**
     * Injected lazily, so Spring supplies a proxy and resolves the real DAO on first use, which
     * happens only for templates that need room allocation data.
     */
    @Autowired
	@Qualifier("examRoomAllocationDAO")
    @Lazy
	private ExamRoomAllocationDAO examRoomAllocationDAO;
    
    @Autowired @Qualifier("examTimeSlotDAO") private ExamTimeSlotDAO examTimeSlotDAO;
    
    /**
     * Directory read from the application property; it is stored as the file path of old
     * hall-ticket files queued for hard deletion.
     */
    @Value("${document.constant.marksheet.location}")
   	private String marksheetLocation;
    
    @Autowired
	@Qualifier("academyLocationAddressDAO")
	private AcademyLocationAddressDAO academyLocationAddressDAO;
    
    @Autowired private AddressDAO addressDAO;    
    @Autowired private AdmissionDAO admissionDAO;
    
    @Autowired
	private DropDownService dropDownService;

    /**
     * Compared case-insensitively with the group's application flag; in that mode students with no
     * application status are left out of the listing.
     */
    private static final String APPLICATION_REQUIRED = "APPLICATION_REQUIRED";

    /**
     * Package-private no-argument constructor; every collaborator arrives by field injection.
     */
    EvaluationGroupProgramBatchesServiceImpl() {
	}

	/**
	 * Supplies the mapping DAO as the base DAO required by the generic service contract.
	 */
	@Override
	public GenericDAO<EvaluationGroupProgramBatches, Long> getBaseDAO() {
		return evaluationGroupProgramBatchesDAO;
	}

	/**
	 * For each mapping row matching the filters, builds a model listing the course variants and
	 * other events scheduled for the group and that row's batch, with their counts. Returns an
	 * immutable empty list when the DAO gives null or nothing.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationGroupProgramBatchesModel> gridData(DataListCriteria dataListCriteria, Long  academyLocationId, Long evaluationGroupId, Long programId, Long batchId, String filterName) {
		List<EvaluationGroupProgramBatchesModel> returnList = new ArrayList<>();
		// The DAO query is limited to the programs accessible from the current academy location,
		// so rows for other programs never reach the loop.
		List<EvaluationGroupProgramBatches> list = evaluationGroupProgramBatchesDAO.gridData(dataListCriteria, academyLocationId, evaluationGroupId, programId, batchId, filterName,  academiaHelper.findAllAccessibleProgramsByCurrentAcademyLocation());
		if (list == null || list.isEmpty()) {
			return Collections.emptyList();
		} else {
			// Fetched once before the loop; every sequence below is checked against this list.
			List<Long> accessableCourseIds = new ArrayList<>(academiaHelper.findAllAccessibleCoursesByCurrentAcademyLocation());
			for (EvaluationGroupProgramBatches programBatches : list) {
				// Dozer copies the entity's matching properties into the model before the lists
				// and counts are added.
				EvaluationGroupProgramBatchesModel data = mapper.map(programBatches, EvaluationGroupProgramBatchesModel.class);
				List<NameValueModel> otherEvents = new ArrayList<>();
				List<NameValueModel> courseVariants = new ArrayList<>();
				int otherEventCount = 0;
				int courseCount = 0;
				// Sequences come from the evaluationGroupId argument combined with this row's
				// batch id, one query per mapping row.
				List<EvaluationGroupSequence> eGroupSequences = evaluationGroupSequenceDAO.findByCriteria(evaluationGroupId, null, null, null, programBatches.getBatch().getId(), null);
				List<Long> cvIds = new ArrayList<>();
				for (EvaluationGroupSequence evaluationGroupSequence : eGroupSequences) {
					// A sequence with a course variant counts when its course or its parent course
					// is accessible, and only the first sequence per variant id is kept; for
					// example two sequences of variant 40 give one entry and a course count of 1.
					// With no parent course, contains(null) is checked, which does not match any
					// id.
					if (evaluationGroupSequence.getCourseVariant() != null && (accessableCourseIds.contains(evaluationGroupSequence.getCourse().getId())
							|| accessableCourseIds.contains(evaluationGroupSequence.getCourse().getParentCourse() != null ? evaluationGroupSequence.getCourse().getParentCourse().getId() : null))
							&& !cvIds.contains(evaluationGroupSequence.getCourseVariant().getId())) {
						NameValueModel courseDetail = new NameValueModel();
						courseDetail.setId(evaluationGroupSequence.getCourseVariant().getId());
						courseDetail.setValue(evaluationGroupSequence.getCourse().getCourseCodeName());
						courseDetail.setCode(evaluationGroupSequence.getCourseVariant().getCourseVariantCode());
						courseVariants.add(courseDetail);
						cvIds.add(evaluationGroupSequence.getCourseVariant().getId());
						courseCount++;
					} else if(evaluationGroupSequence.getCourseVariant() == null && evaluationGroupSequence.getEvaluationSequenceDetail() != null) {
						NameValueModel otherDetail = new NameValueModel();
						otherDetail.setId(evaluationGroupSequence.getSection().getId());
						otherDetail.setValue(evaluationGroupSequence.getSection().getSectionCode());
						otherDetail.setCode(evaluationGroupSequence.getEvaluationSequenceDetail().getDetailSequenceNumber());
						otherEvents.add(otherDetail);
						otherEventCount++;						
					}
				}
				data.setOtherEventList(otherEvents);
				data.setCourseVariantList(courseVariants);
				data.setCourseCount(courseCount);
				data.setOtherEventCount(otherEventCount);
				returnList.add(data);
			}
			return returnList;
		}
	}
	
	/**
	 * Returns the DAO's program options, keeping only those whose id is among the programs
	 * accessible from the current academy location.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllPrograms(Long  academyLocationId, Long evaluationGroupId, String name, Long intakeYearId, Long academicTermId, Long programDepartmentId, Long programCategoryId) {
		List<Long> programs = academiaHelper.findAllAccessibleProgramsByCurrentAcademyLocation();
		List<NameValueModel> list = evaluationGroupProgramBatchesDAO.findAllPrograms(academyLocationId, evaluationGroupId, name, intakeYearId, academicTermId, programDepartmentId, programCategoryId);
		return list.stream().filter(nameValueModel -> programs.contains(nameValueModel.getId()))
				.collect(Collectors.toList());
	}

	/**
	 * Pass-through to the DAO; unlike findAllPrograms, no access filter is applied.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllBatches(Long academyLocationId, Long evaluationGroupId, Long programId, String name, Long intakeYearId, Long academicTermId) {
		return evaluationGroupProgramBatchesDAO.findAllBatches(academyLocationId, evaluationGroupId, programId, name, intakeYearId, academicTermId);
	}
	
	/**
	 * Collects the ids of the rows the DAO returns for the group, program and batch; callers use
	 * them as batch ids.
	 */
	private List<Long> findAllBatchesByEvalGroup(Long evaluationGroupId, Long programId, Long batchId) {
		List<NameValueModel> batchDetails = evaluationGroupProgramBatchesDAO.findAllStudentForHallTicketGeneration(evaluationGroupId, programId, batchId);
		return batchDetails.stream().map(NameValueModel::getId).collect(Collectors.toList());
	}

	/**
	 * Builds the hall-ticket listing rows. It resolves the group's batch ids and may load balances
	 * and narrow admissions by fee status. It then loads ticket rows unless the caller supplied
	 * them, queries student rows and de-duplicates them. Last, it fills parent names, marks hold
	 * status and copies stored ticket details onto each row. Rows of groups that require an
	 * application are dropped when the student has not applied.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplyForEvaluationGroupListingModel> findAllStudentForHallTicketGeneration(Long evaluationGroupId, Long programId, Long batchId, Long admissionId, String hallTicketNo, String applicationStatus, String feesStatus, String documentStatus, String centerAllocationStatus, DataListCriteria dataListCriteria, Boolean isResultGroupApply, List<Long> admissionIds, Boolean statusForRegenerate, Long periodId, PreExaminationReportEnum reportEnum, List<EvaluationGroupHallTicket> tickets, Boolean generationProcess, StudentResultStatusEnum studentType, Boolean isInifd ,Boolean isGna ,Boolean isJit ,Boolean isPrpp,String isHallTicketGeneratedS  ,String isHallTicketPublishedS) {
		// Loaded once; its codes, print name and exam dates are copied onto every returned row,
		// and its application flag decides whether unapplied students stay.
		EvaluationGroup evaluationGroup = evaluationGroupDAO.findById(evaluationGroupId);
		List<NameValueModel> amountDetails = new ArrayList<NameValueModel>();
		List<ApplyForEvaluationGroupListingModel> returnList = new ArrayList<>();
		// These batch ids scope both the ticket query and the student query.
		List<Long> batchIds = findAllBatchesByEvalGroup(evaluationGroupId, programId, batchId);
		Map<Long, Double> balanceAmount = new HashMap<Long, Double>();
		// Balances are loaded only for paged requests or when a fee filter is given. In that case
		// the caller's admissionIds are replaced by a fresh list that the loop below fills with
		// fee-matching admissions only, so with paging and no fee filter it stays empty.
		if((dataListCriteria!=null && dataListCriteria.getPageNo() != null) || StringUtils.isNotBlank(feesStatus)) {
			amountDetails = billFeePlanRuleStageDAO.findAllBalanceAmount(admissionId, admissionIds, programId, batchId, periodId, studentType, null);
			admissionIds = new ArrayList<>();
		}
		for (NameValueModel nvm : amountDetails) {
			balanceAmount.put(nvm.getId(), nvm.getDoubleValue());
			double amount = nvm.getDoubleValue();
			// Settled means a balance of exactly zero and pending means a balance above zero; a
			// negative balance matches neither. For example balances {12: 0.0, 13: 250.0} with
			// status SETTLED add only admission 12.
			if (StringUtils.isNotBlank(feesStatus) && (((feesStatus.equals(BillStatus.SETTLED.toValue())) && amount == 0) || (feesStatus.equals(BillStatus.PENDING.toValue()) && amount > 0))) {
				admissionIds.add(nvm.getId());
			}
		}
		// A non-empty caller list is reused as is; generateHallTicket passes its own list so both
		// of its calls see the same tickets.
		if(tickets==null || tickets.isEmpty()) {
			tickets = evaluationGroupHallTicketDAO.getAllHallTicket(evaluationGroupId, admissionId, admissionIds, reportEnum, periodId, batchIds, programId, studentType, null);
		}
		// Only in the generation process (attestation forms) are admissions with an existing
		// ticket row collected. The requested admission and any listed admissions are taken out,
		// and the rest go to the student query as notAdmissionIds. Otherwise the list is empty.
		List<Long> notAdmissionIds = Boolean.TRUE.equals(generationProcess)?tickets.stream().map(t->t.getAdmission().getId()).collect(Collectors.toList()):new ArrayList<>();
		notAdmissionIds.remove(admissionId);
		if (admissionIds != null) {
			notAdmissionIds.removeAll(admissionIds);
		}
		// Both status filters turn "ACTIVE" into true, "ALL" or blank into null and anything else
		// into false before they reach the query.
		Boolean isHallTicketGenerated =parseStatus(isHallTicketGeneratedS );
		Boolean isHallTicketPublished =parseStatus(isHallTicketPublishedS  );
		List<ApplyForEvaluationGroupListingModel> list = examinationResultDAO.findAllStudentForHallTicketGeneration(batchIds, admissionId, hallTicketNo, applicationStatus, documentStatus, centerAllocationStatus, dataListCriteria, isResultGroupApply, admissionIds, evaluationGroupId, statusForRegenerate, periodId, notAdmissionIds, studentType,isInifd, isHallTicketGenerated, isHallTicketPublished );
		// Parent details are looked up for the full query result, not just the de-duplicated rows,
		// so every person id in the result is covered.
		List<ApplyForEvaluationGroupListingModel> uniqueList = removeDuplicates(list,isResultGroupApply);
		final Map<String, PersonRelationship> parentDetails = getParentDetailsMap(list);
		Map<Long, Long> finanaceHoldMap = new HashMap<>(0);
		Set<List<Long>> financeHoldPairs = new HashSet<>();
		Set<Long> studentIds = new HashSet<Long>();
		// First pass: defaults the component type, fills parent names in the style the GNA flag
		// selects, and gathers student ids for the manual hold query.
		for (ApplyForEvaluationGroupListingModel model : uniqueList) {
			setParentComponentTypeId(model);
			if (Boolean.TRUE.equals(isGna)) {
				setGnaSpecificDetailsForHallTicket(parentDetails, model);
			} else {
				if (parentDetails.containsKey(getFatherKey(model))) {
					model.setFatherName(getFatherName(parentDetails, model));
				}
				if (parentDetails.containsKey(getMotherKey(model))) {
					// A missing first or last name becomes an empty string, so a mother with only
					// a first name gives that name followed by a space.
					String motherFirstName = parentDetails.get(getMotherKey(model)).getRelatedPerson().getFirstName();
					String motherLastName = parentDetails.get(getMotherKey(model)).getRelatedPerson().getLastName();
					model.setMotherName((motherFirstName!=null ? motherFirstName: "") +" "+ (motherLastName != null ? motherLastName:""));
				}				
			}
			studentIds.add(model.getStudentId());
		}
		// Finance holds for hall-ticket publishing are indexed twice: by admission, and as
		// (admission, period configuration) pairs compared by list equality.
		List<Map> financeHoldList = studentFinanceHoldService.findAllStudentOfFinanceHold(FinanceHoldType.HALL_TICKET_PUBLISH);
        if (!CollectionUtils.isEmpty(financeHoldList)) {
            for (Map map : financeHoldList) {
                finanaceHoldMap.put((Long) map.get(ADMISSION_ID), (Long) map.get(ADMISSION_ID));
                financeHoldPairs.add(Arrays.asList((Long) map.get(ADMISSION_ID), (Long) map.get(PROG_BATCH_PERIOD_CONFIG)));
            }
        }
		// Manual holds are queried only for the students present in this listing.
		List<Long> studentHoldList = studentApplyManageHoldService.findAllStudentByHold(FinanceHoldType.HALL_TICKET_PUBLISH, studentIds);
		Map<Long, Boolean> status = new HashMap<Long, Boolean>();
		Map<String, EvaluationGroupHallTicket> ticketPath = new HashMap<String, EvaluationGroupHallTicket>();
		// Per admission, status records whether its ticket has a non-blank file path; when an
		// admission has tickets for several periods, the last one iterated decides. ticketPath
		// keeps each ticket under its admission-group-period key.
		for (EvaluationGroupHallTicket evaluationGroupHallTicket : tickets) {
			Long admissionIdKey = evaluationGroupHallTicket.getAdmission().getId();
	        ticketPath.put(getHallTicketPathKey(evaluationGroupHallTicket), evaluationGroupHallTicket);
	        if (StringUtils.isNotBlank(evaluationGroupHallTicket.getHallTicketPath())) {
		        status.put(admissionIdKey, true);
	        } else {
		        status.put(admissionIdKey, false);
			}
		}
		
		// Second pass: copies ticket data, hold status, balance and group details onto each row
		// and applies the application filter.
		for (ApplyForEvaluationGroupListingModel model : uniqueList) {
			boolean isNotRemove = true;
			// The ticket for this exact group and period is copied only when the admission's
			// status is true; otherwise ticket number, path and publish flag are cleared.
			if (status.containsKey(model.getAdmissionId()) && status.get(model.getAdmissionId())) {
				EvaluationGroupHallTicket hallTicketModel = ticketPath.get(getHTModelKey(evaluationGroupId, model));
				if (hallTicketModel != null) {
					model.setHallTicketPath(hallTicketModel.getHallTicketPath());
					model.setHallticket(hallTicketModel.getHallTicketNumber());
					model.setIsPublishHallTicket(hallTicketModel.getIsPublishHallTicket());
				}
			} else {
				model.setHallticket(null);
				model.setHallTicketPath(null);
				model.setIsPublishHallTicket(false);
			}
			if (checkFinanceHoldStatusCondition(finanaceHoldMap, financeHoldPairs, studentHoldList, model)) {
				model.setFinanceHoldStatus("Hold");
			}
			// Null when balances were not loaded or the admission had no balance row.
			model.setTotalOutstanding(balanceAmount.get(model.getAdmissionId()));
			// Null for an admission without any ticket row, otherwise true or false as recorded
			// above.
			model.setDownloadButtonPathStatus(status.get(model.getAdmissionId()));
			model.setEvaluationGroupCode(evaluationGroup.getEvaluationGroupCode());
			model.setEvaluationGroupCodePrintName(evaluationGroup.getEvaluationGroupCodePrintName());
			model.setEvaluationGroupId(evaluationGroupId);
			model.setExamdateFrom(evaluationGroup.getExamdateFrom());
			model.setExamdateTill(evaluationGroup.getExamdateTill());
			model.setEvaluationGroupCodePrintName(evaluationGroup.getEvaluationGroupCodePrintName());
			// groups that require an application skip students who have not applied
			if(APPLICATION_REQUIRED.equalsIgnoreCase(evaluationGroup.getApplicationFlag()) && model.getApplicationStatus()==null) {
				isNotRemove=false;
			}
			if(isNotRemove) {
				returnList.add(model);
			}
		}
		return returnList;
	}

	/**
	 * Example: a finance hold recorded for admission 12 and period 7 flags a row of admission 12
	 * in period 7 but not one in period 8, unless the student is on the manual hold list.
	 */
	private boolean checkFinanceHoldStatusCondition(Map<Long, Long> finanaceHoldMap,
			Set<List<Long>> financeHoldPairs, List<Long> studentHoldList,
			ApplyForEvaluationGroupListingModel model) {
		// A student is on hold when one finance-hold record has both the admission and the period,
		// or when a manual hold exists for the student.
		return (finanaceHoldMap.containsKey(model.getAdmissionId()) && financeHoldPairs.contains(Arrays.asList(model.getAdmissionId(), model.getPeriodId()))) || studentHoldList.contains(model.getStudentId());
	}

	/**
	 * Builds the same "admission-group-period" text as getHallTicketPathKey, e.g. "12-3-7", so
	 * rows find their ticket in the ticketPath map.
	 */
	private String getHTModelKey(Long evaluationGroupId, ApplyForEvaluationGroupListingModel model) {
		return  model.getAdmissionId() + "-" + evaluationGroupId+ "-" + model.getPeriodId(); 
	}

	/**
	 * Key for one ticket row; its format must match getHTModelKey or ticket details stop being
	 * copied onto listing rows.
	 */
	private String getHallTicketPathKey(EvaluationGroupHallTicket evaluationGroupHallTicket) {
		return evaluationGroupHallTicket.getAdmission().getId() + "-" + evaluationGroupHallTicket.getEvaluationGroup().getId() + "-" + evaluationGroupHallTicket.getPeriod().getId();
	}

	/**
	 * A row without its own component type takes the parent's, so the theory/practical split later
	 * sees a value whenever one exists.
	 */
	private void setParentComponentTypeId(ApplyForEvaluationGroupListingModel applyForEvaluationGroupListingModel) {
		if(applyForEvaluationGroupListingModel.getComponentTypeId() == null){
			applyForEvaluationGroupListingModel.setComponentTypeId(applyForEvaluationGroupListingModel.getParentComponentTypeId());
		}
	}

	/**
	 * Callers check the father key first; a missing first or last name becomes an empty string on
	 * either side of a single space.
	 */
	private String getFatherName(final Map<String, PersonRelationship> parentDetails,
			ApplyForEvaluationGroupListingModel applyForEvaluationGroupListingModel) {
		String fatherFirstName = parentDetails.get(getFatherKey(applyForEvaluationGroupListingModel)).getRelatedPerson().getFirstName();
		String fatherLastName = parentDetails.get(getFatherKey(applyForEvaluationGroupListingModel)).getRelatedPerson().getLastName();
		return (fatherFirstName != null ? fatherFirstName : "") + " " + (fatherLastName != null ? fatherLastName : "");
	}

	/**
	 * Uses the enum's string form, as getParentDetailsMap does for its keys, so the two match.
	 */
	private String getMotherKey(ApplyForEvaluationGroupListingModel applyForEvaluationGroupListingModel) {
		return applyForEvaluationGroupListingModel.getPersonId()+ "-" + Relationship.MOTHER;
	}

	private String getFatherKey(ApplyForEvaluationGroupListingModel applyForEvaluationGroupListingModel) {
		return applyForEvaluationGroupListingModel.getPersonId()+ "-" + Relationship.FATHER;
	}

	/**
	 * Sets plain parent names first, then overwrites them with the salutation-prefixed full form
	 * when the related person is present, and finally looks up the student's gender.
	 */
	private void setGnaSpecificDetailsForHallTicket(final Map<String, PersonRelationship> parentDetails,
			ApplyForEvaluationGroupListingModel model) {
		if (parentDetails.containsKey(getFatherKey(model))) {
			model.setFatherName(getFatherName(parentDetails, model));
		}
		if (parentDetails.containsKey(getMotherKey(model))) {
			// Unlike the other branch, name parts are joined without null checks here; the block
			// below overwrites this value.
			model.setMotherName(parentDetails.get(getMotherKey(model)).getRelatedPerson().getFirstName() + " "+ parentDetails.get(getMotherKey(model)).getRelatedPerson().getLastName());
		}
		
		if (parentDetails.containsKey(getFatherKey(model))) {
			Person fatherDetails = parentDetails.get(getFatherKey(model)).getRelatedPerson();
			if (fatherDetails!=null) {
				model.setFatherName(getFatherNameForGna(fatherDetails));
			}
		}
		if (parentDetails.containsKey(getMotherKey(model))) {
			Person motherDetails = parentDetails.get(getMotherKey(model)).getRelatedPerson();
			if (motherDetails!=null) {
				model.setMotherName(getMotherNameForGna(motherDetails));
			}
		}
		model.setGender(getGenderForGna(model));
	}
	
	 /**
	  * One admission lookup per row. The enum gender value is preferred, then the dropdown gender
	  * value; null is returned when neither is set or no admission is found.
	  */
	 private String getGenderForGna(ApplyForEvaluationGroupListingModel model) {
		 String name=null;
			 Admission admission = admissionDAO.findAlldetailsOfPerson(model.getAdmissionId());
			 if (admission!=null) {
				 name=admission.getStudent().getPerson().getGender()!=null? admission.getStudent().getPerson().getGender().toValue():
				 admission.getStudent().getPerson().getGenderCSM() !=null ? admission.getStudent().getPerson().getGenderCSM().getValue():null;
			 }
		 
		return name;
	}

	/**
	 * Joins salutation, first, middle and last name, each followed by a space when present, so the
	 * result keeps a trailing space; e.g. salutation "Mrs" with first name "A" gives "Mrs A ".
	 */
	private String getMotherNameForGna(Person motherDetails) {
		return (motherDetails.getSalutation() !=null && motherDetails.getSalutation().getSalutationName() != null?motherDetails.getSalutation().getSalutationName() + " ":"") + (motherDetails.getFirstName()!=null?motherDetails.getFirstName() + " ":"")+(motherDetails.getMiddleName()!=null?motherDetails.getMiddleName() + " ":"")+(motherDetails.getLastName()!=null?motherDetails.getLastName() + " ":"");
	}

	/**
	 * Same format as the mother's name: present parts each followed by one space, absent parts
	 * skipped.
	 */
	private String getFatherNameForGna(Person fatherDetails) {
		return (fatherDetails.getSalutation() !=null && fatherDetails.getSalutation().getSalutationName() != null?fatherDetails.getSalutation().getSalutationName() + " ":"") + (fatherDetails.getFirstName()!=null?fatherDetails.getFirstName() + " ":"")+(fatherDetails.getMiddleName()!=null?fatherDetails.getMiddleName() + " ":"")+(fatherDetails.getLastName()!=null?fatherDetails.getLastName() + " ":"");
	}

	// keyed by "<personId>-<relationship>"; later entries win on duplicates
	private Map<String, PersonRelationship> getParentDetailsMap(List<ApplyForEvaluationGroupListingModel> list) {
		// Only father and mother relationships are fetched.
		final List<Relationship> relationships = Arrays.asList(Relationship.FATHER, Relationship.MOTHER);
		final List<Long> personIds = list.stream().map(ApplyForEvaluationGroupListingModel::getPersonId).collect(Collectors.toList());
		// The DAO call is skipped when there are no rows.
		final List<PersonRelationship> relatedPersons = personIds.isEmpty() ? Collections.emptyList()
		: personRelationshipDAO.findByPersonIdsAndRelationships(personIds, relationships);
		// The key joins the person id with the relationship's string form, just as getFatherKey
		// and getMotherKey build theirs.
		return relatedPersons.stream().collect(Collectors.toMap(pr -> pr.getPerson().getId() + "-" + pr.getRelationship(), pr -> pr, (oldValue,newValue) -> newValue));
	}
	
	// blank or "ALL" means no filter, "ACTIVE" means true, anything else false
	private Boolean parseStatus(String value) {
        if (StringUtils.isNotBlank(value)) {
            // Trimmed and upper-cased with the root locale, so " active " gives true and
            // "Inactive" gives false.
            String norm = value.trim().toUpperCase(Locale.ROOT);
            switch (norm) {
                case "ALL":
                    return null;
                case "ACTIVE":
                    return true;
                default:
                    return false;
            }
        }
		return null;
    }

	/**
	 * Runs in a new transaction (REQUIRES_NEW) that suspends any caller transaction, so ticket
	 * rows, queued file deletions and exam result updates commit or roll back on their own.
	 * Returns "SUCCESS" once every listed student has been processed.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
	public String generateHallTicket(Long evaluationGroupId, Long programId, Long batchId, Long admissionId, String hallTicketNo, String applicationStatus, String feesStatus, String documentStatus, String centerAllocationStatus, Long templateConfigId, List<Long> admissionIds, Long periodId, PreExaminationReportEnum reportEnum, StudentResultStatusEnum studentType) {
		Map<String, List<Long>> updateHallTicket = new HashMap<String, List<Long>>();
		Map<Long, List<ApplyForEvaluationGroupListingModel>> studentDetails = new HashMap<Long, List<ApplyForEvaluationGroupListingModel>>();
		// Empty when no batch is given; this list goes only to the ticket query.
		List<Long> batchIds = batchId == null ? Collections.emptyList() : Collections.<Long>singletonList(batchId);
		// Regeneration mode is on only for hall tickets requested without an explicit admission
		// list; generationProcess marks attestation forms.
		boolean statusForRegenerate = reportEnum == PreExaminationReportEnum.HALL_TICKET && (admissionIds == null  || admissionIds.isEmpty());
		boolean generationProcess = reportEnum == PreExaminationReportEnum.ATTESTATION_FORM;
		// Loaded once and passed to both listing calls below, so they reuse it whenever it is
		// non-empty.
		List<EvaluationGroupHallTicket> evaluationGroupHallTickets = evaluationGroupHallTicketDAO.getAllHallTicket(evaluationGroupId, admissionId, admissionIds, reportEnum, periodId, batchIds, programId, studentType, null);
		ReportTemplateConfiguration r = reportTemplateConfigurationDAO.findById(templateConfigId);
		// The plan name is fetched only for the BUZZ template and becomes the evaluation plan name
		// of each document.
		NameValueModel nameValueModel = "BUZZ_HALL_TICKET".equalsIgnoreCase((r.getTemplateCode()))?evaluationGroupSequenceDAO.getPlanName(evaluationGroupId):null;
		String code = r.getTemplateCode();
		// Template flags come from the configured template code, compared case-insensitively; the
		// JIT flag covers two codes.
		boolean isInifd = "INIFD_HALL_TICKET".equalsIgnoreCase(code);
		boolean isGna = "GNA_HALL_TICKET".equalsIgnoreCase(code);
		boolean isJit =  "JIT_HALL_TICKET".equalsIgnoreCase(code) || "AIMA_ADMIT_CARD".equalsIgnoreCase(code);
		boolean isPrpp = "PRPP_HALL_TICKET".equalsIgnoreCase(code);
		// Time slots for the admissions, group and period, matched to document rows later by
		// admission and course variant.
		List<ExamTimeSlotGridModel> examTimeSlotLists = examTimeSlotDAO.findHallTicketTimeSlot(admissionIds,evaluationGroupId, periodId);
		// First call, with detail mode off: these rows drive the per-student loop and seed the
		// grouping map. Paging criteria are null, so balances load only when a fee status is
		// given.
		List<ApplyForEvaluationGroupListingModel> studentList = findAllStudentForHallTicketGeneration(evaluationGroupId, programId, batchId, admissionId, hallTicketNo, applicationStatus, feesStatus, documentStatus, centerAllocationStatus, null, null, admissionIds, statusForRegenerate, periodId, reportEnum, evaluationGroupHallTickets, generationProcess, studentType, null,isGna,isJit, isPrpp,null ,null);
		// Each admission gets an empty bucket; put returns any previous bucket, which is
		// discarded.
		studentList.forEach(s->{
			List<ApplyForEvaluationGroupListingModel> list = studentDetails.put(s.getAdmissionId(), new ArrayList<>());
		});
		// Second call with isResultGroupApply true and the INIFD flag; its rows are grouped under
		// the admissions seeded above, and rows of other admissions are ignored.
		List<ApplyForEvaluationGroupListingModel> studentListWithDetails = findAllStudentForHallTicketGeneration(evaluationGroupId, programId, batchId, admissionId, hallTicketNo, applicationStatus, feesStatus, documentStatus, centerAllocationStatus, null, true, admissionIds, statusForRegenerate, periodId, reportEnum, evaluationGroupHallTickets, generationProcess, studentType, isInifd,isGna,isJit,isPrpp,null,null);
		Map<String, String> roomMap = new HashMap<String, String>();
		List<ExamCenterRoomAllocationListingModel> detailForDIT = new ArrayList<ExamCenterRoomAllocationListingModel>();
		if(roomAllocationNeededTemplateCheck(r)) {
			detailForDIT = examRoomAllocationDAO.findAllCenterRoomDetailForDIT(evaluationGroupId);
			for (ExamCenterRoomAllocationListingModel roomModel : detailForDIT) {
				// The key has the form "admission_courseVariant"; the room number wins over the
				// internal room number, and a later entry with the same key overwrites an earlier
				// one.
				String roomMapKey = roomModel.getAdmissionId()+"_"+roomModel.getCourseVariantId();
				String roomNo = roomModel.getRoomNo()!=null?roomModel.getRoomNo():roomModel.getInternalRoomNo();
				roomMap.put(roomMapKey,roomNo );
			}
		}
		for (ApplyForEvaluationGroupListingModel model : studentListWithDetails) {
			if(model.getAdmissionId() != null && studentDetails.containsKey(model.getAdmissionId())) {
				studentDetails.get(model.getAdmissionId()).add(model);
			}
		}
		StudentMarksheetModel studentMarksheetModel = null;
		// Keyed by admission only; when several tickets share an admission, the last one in the
		// list wins.
		Map<Long, EvaluationGroupHallTicket> ticketPath = new HashMap<Long, EvaluationGroupHallTicket>();
		evaluationGroupHallTickets.forEach(m -> {
			EvaluationGroupHallTicket ticket = ticketPath.put(m.getAdmission().getId(), m);
		});
		
		for (ApplyForEvaluationGroupListingModel model : studentList) {
			// An existing ticket with a file gets its old file queued for deletion, since the new
			// document path replaces it. A missing ticket is created unpublished for this group,
			// the row's period and the report type. An existing ticket without a file is reused as
			// is.
			if(ticketPath.containsKey(model.getAdmissionId()) && ticketPath.get(model.getAdmissionId())!=null && ticketPath.get(model.getAdmissionId()).getHallTicketPath()!=null) {
				if(ticketPath.containsKey(model.getAdmissionId())) {
					addHardDeleteFiles(ticketPath.get(model.getAdmissionId()));
				}
			} else if(!ticketPath.containsKey(model.getAdmissionId())) {
					EvaluationGroupHallTicket evaluationGroupHallTicket = new EvaluationGroupHallTicket();
					Admission admission = new Admission();
					admission.setId(model.getAdmissionId());
					EvaluationGroup evaluationGroup = new EvaluationGroup();
					evaluationGroup.setId(evaluationGroupId);
					ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
					period.setId(model.getPeriodId());
					evaluationGroupHallTicket.setAdmission(admission);
					evaluationGroupHallTicket.setPeriod(period);
					evaluationGroupHallTicket.setEvaluationGroup(evaluationGroup);
					evaluationGroupHallTicket.setReportType(reportEnum);
					evaluationGroupHallTicket.setIsPublishHallTicket(false);
					try {
						// The created row is read back by id and stored in ticketPath, so the
						// later path update and the ticket number come from the stored row. Any
						// failure is rethrown as an application validation exception.
						evaluationGroupHallTicket = evaluationGroupHallTicketDAO.findById(evaluationGroupHallTicketDAO.create(evaluationGroupHallTicket));
						ticketPath.put(model.getAdmissionId(), evaluationGroupHallTicket);
					} catch (Exception e) {
						e.printStackTrace();
						throw new AcademiaApplicationException("Please contact to admin.", ErrorCodeEnum.VALIDATION_EXCEPTION);
					}
			}
			// convertModel supplies file naming and student identity; convertHallTicketModel
			// builds the document content from the admission's detail rows and records exam result
			// ids against the ticket number.
			studentMarksheetModel = convertModel(model, templateConfigId , r.getTemplateCode());
			ExamTimeSlotGridModel  examTimeSlotGridModel = convertHallTicketModel(studentDetails.get(model.getAdmissionId()),ticketPath.get(model.getAdmissionId()), updateHallTicket, reportEnum, templateConfigId, nameValueModel, roomMap,examTimeSlotLists,detailForDIT);
			// When a student type is given, its code is put on the document as its status.
			if(studentType != null) {
				examTimeSlotGridModel.setStatus(studentType.getCodeValue());
			}
			// For IIHMR and OUM the print name comes from the group's assessment print name, or an
			// empty string when none is found; OUM then replaces it with the month range of the
			// group's from and till dates.
			if (StringUtils.equalsIgnoreCase("IIHMR_COURSE_LEVEL_HALL_TICKET", r.getTemplateCode()) ||  r.getTemplateCode().equalsIgnoreCase("OUM_HALL_TICKET")) {
				NameValueModel groupPrintName = evaluationGroupDAO.findAssessmentGroupPrintName(evaluationGroupId);
				if (groupPrintName != null) {
					String groupName = groupPrintName.getValue();
			    examTimeSlotGridModel.setEvaluationGroupPrintName(groupName);
				}else {
					examTimeSlotGridModel.setEvaluationGroupPrintName("");
				}
				if (r.getTemplateCode().equalsIgnoreCase("OUM_HALL_TICKET")) {
			    	if (groupPrintName!=null) {
			    		Date sqlDate1 = groupPrintName.getFromDate();
			    		Date sqlDate2 = groupPrintName.getTillDate();
				        // Dates are formatted as yyyy-MM-dd because formatDateRange parses that
				        // pattern back; a January start and a March end of one year give
				        // "January-March" plus the year.
				        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
				        String sqlFromDate = dateFormat.format(sqlDate1);
				        String sqltillDate = dateFormat.format(sqlDate2);
				        String fromDate = sqlFromDate;
				        String tillDate = sqltillDate;
				        String groupName = formatDateRange(fromDate,tillDate);
						examTimeSlotGridModel.setEvaluationGroupPrintName(groupName);		
					}
				}
			}
			// The rendered file's path is stored on the ticket. The ticket is saved only when a
			// path came back; otherwise its number is removed from updateHallTicket so its exam
			// results are not updated.
			String path = reportTemplateService.generateMarksheet(examTimeSlotGridModel, studentMarksheetModel, null, null, false);
			ticketPath.get(model.getAdmissionId()).setHallTicketPath(path);
			if(ticketPath.get(model.getAdmissionId()).getHallTicketPath() != null) {
				evaluationGroupHallTicketDAO.update(ticketPath.get(model.getAdmissionId()));
			} else {
				updateHallTicket.remove(ticketPath.get(model.getAdmissionId()).getHallTicketNumber());
			}
		}
		// Every exam result id collected for a ticket number gets that number written to it; the
		// map has entries only for HALL_TICKET reports.
		for (String hallTicket : updateHallTicket.keySet()) {
			List<ExaminationResult> examinationResults = examinationResultDAO.findAll(updateHallTicket.get(hallTicket));
			for (ExaminationResult examinationResult : examinationResults) {
				examinationResult.setHallticket(hallTicket);
				examinationResultDAO.update(examinationResult);
			}
		}
		return "SUCCESS";
	}

	/**
	 * DIT, JIT, AIMA and OUM templates take room numbers and times from room allocation data.
	 */
	private boolean roomAllocationNeededTemplateCheck(ReportTemplateConfiguration r) {
		return r.getTemplateCode().equalsIgnoreCase("DIT_HALL_TICKET") || r.getTemplateCode().equalsIgnoreCase("JIT_HALL_TICKET") || r.getTemplateCode().equalsIgnoreCase("AIMA_ADMIT_CARD") || r.getTemplateCode().equalsIgnoreCase("OUM_HALL_TICKET");
	}

	// queues the previously generated file for deletion
	private void addHardDeleteFiles(EvaluationGroupHallTicket evaluationGroupHallTicket) {
		HardDeleteFiles hardDeleteFiles = new HardDeleteFiles();
		hardDeleteFiles.setFileName(evaluationGroupHallTicket.getHallTicketPath());
		// Only the file name comes from the ticket; the directory is the configured marksheet
		// location and the module tag is fixed.
		hardDeleteFiles.setFilePath(marksheetLocation);
		hardDeleteFiles.setModuleName("EXAM_MARKSHEET");
		hardDeleteFilesDAO.create(hardDeleteFiles);
	}

      /**
       * Turns one admission's detail rows into a single document model with one entry per row
       * carrying course, centre, room and time. Each row also overwrites the shared header fields,
       * so the last row's values remain. Rows are split into theory, practical and remaining
       * lists, merged, matched to time slots and sorted per template. For HALL_TICKET reports it
       * records the row ids against the ticket number in updateHallTicket.
       */
      private ExamTimeSlotGridModel convertHallTicketModel(List<ApplyForEvaluationGroupListingModel> studentList, EvaluationGroupHallTicket evaluationGroupHallTicket, Map<String, List<Long>> updateHallTicket, PreExaminationReportEnum reportEnum, Long templateConfigId, NameValueModel nameValueModel, Map<String, String> roomMap, List<ExamTimeSlotGridModel> examTimeSlotLists, List<ExamCenterRoomAllocationListingModel> detailForDIT) {
		ExamTimeSlotGridModel examTimeSlotGridModel = new ExamTimeSlotGridModel();
		List<ExamTimeSlotGridModel> theoryDataList = new ArrayList<ExamTimeSlotGridModel>();
		List<ExamTimeSlotGridModel> practicalDataList = new ArrayList<ExamTimeSlotGridModel>();
		List<ExamTimeSlotGridModel> remainingDataList = new ArrayList<ExamTimeSlotGridModel>();
         Map<String, String> examTimeSlotMap = new HashMap<String, String>();
		List<Long> examResultIdList = new ArrayList<Long>();
		Long examCenterAddressId = null;
		Long admissionId = null;
	    // Template configuration and template are loaded on every call, once per admission
	    // processed.
	    ReportTemplateConfigurationModel reportTemplateConfigurationModel = reportTemplateConfigurationDAO.findConfiguration(templateConfigId);
		ReportTemplate reportTemplate = reportTemplateDAO.findById(reportTemplateConfigurationModel.getReportTemplateId());
		for (ApplyForEvaluationGroupListingModel model : studentList) {
			ExamTimeSlotGridModel hallTicketModel = new ExamTimeSlotGridModel();
			// Uses the key format built in generateHallTicket; a row without an allocated room
			// gets no room number.
			if(roomMap.containsKey(model.getAdmissionId()+"_"+model.getCourseVariantId())) {
				hallTicketModel.setRoomNo(roomMap.get(model.getAdmissionId()+"_"+model.getCourseVariantId()));
			}
			hallTicketModel.setAdmissionCode(model.getAdmissionCode());
			hallTicketModel.setAdmissionId(model.getAdmissionId());
			hallTicketModel.setCourseVariantId(model.getCourseVariantId());
			// External centre name and code take precedence over the internal ones.
			hallTicketModel.setCenterName(model.getExtarnalCenter()!=null?model.getExtarnalCenter():model.getInternalCenter());
			hallTicketModel.setCenterCode(model.getExtarnalCenterCode()!=null?model.getExtarnalCenterCode():model.getInternalCenterCode());
			hallTicketModel.setCourseCode(model.getCourseCode());
			hallTicketModel.setCourseName(model.getCourseName());
			hallTicketModel.setCourseVariantName(model.getCourseVariantName());
			hallTicketModel.setDetailSequenceNumber(model.getEventName());
			hallTicketModel.setPeriodName(model.getPeriodPrintName());
			hallTicketModel.setProgramBatchName(model.getBatchPrintName());
			hallTicketModel.setProgramName(model.getProgramPrintName());
			hallTicketModel.setProgramCodePrint(model.getProgramCode());
			hallTicketModel.setNationalIDS(model.getNationalID());
			hallTicketModel.setSectionName(model.getSectionPrintName());
			hallTicketModel.setStudentCode(model.getStudentCode());
			hallTicketModel.setStudentName(model.getStudentName());
			hallTicketModel.setDateFrom(model.getExamdateFrom());
			hallTicketModel.setDateTo(model.getExamdateTill());
			hallTicketModel.setAcademicBankCredits(model.getAcademicBankCredits()!=null?model.getAcademicBankCredits(): "");
			hallTicketModel.setCourseCredits(model.getCourseCredits());
			hallTicketModel.setEnrollCourseStatus(model.getEnrollCourseStatus()!=null?model.getEnrollCourseStatus():"");
			// The first room allocation entry for the same admission and course variant sets the
			// times; when none matches and both stay null, the row's own times are used.
			for(ExamCenterRoomAllocationListingModel roomModel :detailForDIT ) {
				if(roomModel.getAdmissionId().equals(model.getAdmissionId()) && roomModel.getCourseVariantId().equals(model.getCourseVariantId())) {
					hallTicketModel.setTimeFrom(roomModel.getTimeFrom());
					hallTicketModel.setTimeTo(roomModel.getTimeTo());
					break;
				}
			}
				if(hallTicketModel.getTimeFrom()==null && hallTicketModel.getTimeTo()==null) {
					hallTicketModel.setTimeFrom(model.getTimeFrom());
					hallTicketModel.setTimeTo(model.getTimeTo());
				}
				hallTicketModel.setComponentTypeId(model.getComponentTypeId());
				hallTicketModel.setEvaluationGroupName(model.getEvaluationGroupCode());
				hallTicketModel.setEvaluationGroupPrintName(model.getEvaluationGroupCodePrintName());
				hallTicketModel.setScheduleDate(model.getScheduleDate());
					//OUM_HALL_TICKET
					 if(reportTemplate.getTemplateCode().equalsIgnoreCase("OUM_HALL_TICKET")) {
						 if(model.getScheduleDate() != null) {
							 java.util.Date date = new java.util.Date(model.getScheduleDate().getTime());
								String dayOfWeek = getDayOfWeek(date);
								hallTicketModel.setDayOfWeek(dayOfWeek);
							DropDown byTypeForOUM = dropDownService.getByTypeForOUM("OUMHALLTICKETURL");
							if (byTypeForOUM!=null) {
								examTimeSlotGridModel.setDropDownValue(byTypeForOUM.getValue());
							}
						 }
					 }	
				if(model.getLevelName() != null) {
					hallTicketModel.setComponentType(model.getLevelName());
				}
				hallTicketModel.setCenterAddress(model.getCenterAddress());
                examTimeSlotGridModel.setScheduleDate(model.getScheduleDate());
				examTimeSlotGridModel.setComponentTypeId(model.getComponentTypeId());
				examTimeSlotGridModel.setEvaluationGroupName(model.getEvaluationGroupCode());
				examTimeSlotGridModel.setEvaluationGroupPrintName(model.getEvaluationGroupCodePrintName());
				examTimeSlotGridModel.setPeriodName(model.getPeriodPrintName());
				examTimeSlotGridModel.setProgramBatchName(model.getBatchPrintName());
				examTimeSlotGridModel.setProgramName(model.getProgramPrintName());
				examTimeSlotGridModel.setProgramCodePrint(model.getProgramCode());
				examTimeSlotGridModel.setNationalIDS(model.getNationalID());
				examTimeSlotGridModel.setSectionName(model.getSectionPrintName());
				examTimeSlotGridModel.setStudentCode(model.getStudentCode());
				examTimeSlotGridModel.setDateFrom(model.getExamdateFrom());
				examTimeSlotGridModel.setDateTo(model.getExamdateTill());
				examTimeSlotGridModel.setCenterName(model.getExtarnalCenter()!=null?model.getExtarnalCenter():model.getInternalCenter());
				examTimeSlotGridModel.setCenterCode(model.getExtarnalCenterCode()!=null?model.getExtarnalCenterCode():model.getInternalCenterCode());
				examTimeSlotGridModel.setStudentSalutation(model.getStudentSalutation());
				examTimeSlotGridModel.setStudentName(model.getStudentName());
				examTimeSlotGridModel.setGender(model.getGender());
				examTimeSlotGridModel.setFatherName(model.getFatherName());
				examTimeSlotGridModel.setMotherName(model.getMotherName());
				examTimeSlotGridModel.setPhoneNo(model.getPhoneNo());
				examTimeSlotGridModel.setMobileNumber(model.getMobileNumber());
				examTimeSlotGridModel.setEmailId(model.getEmailId());
				examTimeSlotGridModel.setAddress(model.getAddress());
				examTimeSlotGridModel.setCenterAddress(model.getCenterAddress());
				examTimeSlotGridModel.setComponentType(hallTicketModel.getComponentType());
				examTimeSlotGridModel.setDepartmentName(model.getDepartmentName());
				examTimeSlotGridModel.setProgramCategoryName(model.getProgramCategoryName());
				examTimeSlotGridModel.setAcademicYear(model.getPeriodCustomField());
				examTimeSlotGridModel.setAdmissionCode(model.getAdmissionCode());
				examTimeSlotGridModel.setAcademicBankCredits(model.getAcademicBankCredits()!=null?model.getAcademicBankCredits(): "");
				if (nameValueModel != null) {
				examTimeSlotGridModel.setEvaluationPlanName(nameValueModel.getValue());
				}
				examTimeSlotGridModel.setWhetherDetailSeqEquivalent(model.getWhetherDetailSeqEquivalent());
				examTimeSlotGridModel.setEvaluationGroupCodePrintName(model.getEvaluationGroupCodePrintName());
				// REGULAR sets the part-time flag to true and EX sets it to false; other or null
				// statuses leave it unset.
				if(model.getStudentResultStatus() != null && model.getStudentResultStatus().equals(StudentResultStatusEnum.REGULAR)) {
					examTimeSlotGridModel.setBatchPartTime(true);
				}else if(model.getStudentResultStatus() != null && model.getStudentResultStatus().equals(StudentResultStatusEnum.EX)) {
					examTimeSlotGridModel.setBatchPartTime(false);
				}
			// component type 1 is theory, 2 is practical; only hall tickets are split
			if((model.getComponentTypeId() == null || model.getComponentTypeId().equals(1L)) && reportEnum.equals(PreExaminationReportEnum.HALL_TICKET)) {
				theoryDataList.add(hallTicketModel);
			}else if (model.getComponentTypeId()!=null && model.getComponentTypeId().equals(2L) && reportEnum.equals(PreExaminationReportEnum.HALL_TICKET)){
				practicalDataList.add(hallTicketModel);
			}else {
				// Every row of a non-hall-ticket report goes here, as do hall-ticket rows of any
				// other component type.
				remainingDataList.add(hallTicketModel);
			}
			// Only rows with an external centre supply the centre address id, and the last such
			// row wins; with none, AIMA falls back to the academy location address.
			if(model.getExtarnalCenter()!=null) {
				examCenterAddressId = model.getExamCenterAddressId();
			}
			admissionId = model.getAdmissionId();
				// These ids are later passed to the exam result DAO, which loads the rows that
				// receive the ticket number.
				examResultIdList.add(model.getId());
			}
		// Hall tickets only; other report types leave exam results untouched.
		if(reportEnum.equals(PreExaminationReportEnum.HALL_TICKET)) {
			updateHallTicket.put(evaluationGroupHallTicket.getHallTicketNumber(), examResultIdList);
		}
		examTimeSlotGridModel.setExamTimeSlotGridModels(remainingDataList);
	
		examTimeSlotGridModel.setTheoryList(theoryDataList);
		examTimeSlotGridModel.setPracticalList(practicalDataList);
		examTimeSlotGridModel.setHallTicketNumber(evaluationGroupHallTicket.getHallTicketNumber());
		List<ExamTimeSlotGridModel> allDataList  = new ArrayList<ExamTimeSlotGridModel>();
		// Combined order before any template sort: practical rows, then theory rows, then the
		// rest.
		allDataList.addAll(practicalDataList);
		allDataList.addAll(theoryDataList);
		allDataList.addAll(remainingDataList);
		
		for (ExamTimeSlotGridModel examTimeSlot : examTimeSlotLists) {
			String Key = examTimeSlot.getAdmissionId()+"_"+examTimeSlot.getCourseVariantId();
			// The value is start and end joined by " - ", or null when either is missing; rows
			// with a matching key receive it even when it is null.
			examTimeSlotMap.put(Key, examTimeSlot.getTimeFrom()!=null && examTimeSlot.getTimeTo()!=null? examTimeSlot.getTimeFrom()+" - "+examTimeSlot.getTimeTo():null);
		}
		for (ExamTimeSlotGridModel allData : allDataList) {
			String Key = allData.getAdmissionId()+"_"+allData.getCourseVariantId();
			if(examTimeSlotMap != null && examTimeSlotMap.containsKey(Key)) {
				allData.setExamTimeSlot(examTimeSlotMap.get(Key));
			
			}
		}	
		if(reportTemplate.getTemplateCode().equalsIgnoreCase("IIHMR_COURSE_LEVEL_HALL_TICKET") || reportTemplate.getTemplateCode().equalsIgnoreCase("RDPS_COURSE_LEVEL_HALL_TICKET") || reportTemplate.getTemplateCode().equalsIgnoreCase("GNA_HALL_TICKET")) {
			// Ascending by schedule date, with undated rows moved to the end.
			allDataList.sort((obj1, obj2) -> {
			    // entries without a schedule date go last
			    if (obj1.getScheduleDate() == null && obj2.getScheduleDate() == null) {
			        return 0;
			    } else if (obj1.getScheduleDate() == null) {
			        return 1;
			    } else if (obj2.getScheduleDate() == null) {
			        return -1;
			    } else {
			        return obj1.getScheduleDate().compareTo(obj2.getScheduleDate());
			    }
			});
		}
		if(reportTemplate.getTemplateCode().equalsIgnoreCase("INIFD_HALL_TICKET") ||
				reportTemplate.getTemplateCode().equalsIgnoreCase("DIT_HALL_TICKET") ||
				reportTemplate.getTemplateCode().equalsIgnoreCase("UWC_TIME_TABLE_REPORT")) {
			// List.sort is stable, so sorting by start time and then by schedule date leaves rows
			// ordered by date with start time as the tie-break within a day.
			allDataList.sort((obj1, obj2) -> {
			    if (obj1.getTimeFrom() != null && obj2.getTimeFrom() != null) {
			        return obj1.getTimeFrom().compareTo(obj2.getTimeFrom());
			    }
			    return 0;
			});
			allDataList.sort((obj1, obj2) -> {
			    if (obj1.getScheduleDate() != null && obj2.getScheduleDate() != null) {
			        return obj1.getScheduleDate().compareTo(obj2.getScheduleDate());
			    }
			    return 0;
			});
		}
		
		if(reportTemplate.getTemplateCode().equalsIgnoreCase("JIT_HALL_TICKET")) {
			// Same two-pass pattern: rows end up ordered by schedule date, with batch name keeping
			// its order among rows of the same date.
			allDataList.sort((obj1, obj2) -> {
			    if (obj1.getBatchName() != null && obj2.getBatchName() != null) {
			        return obj1.getBatchName().compareTo(obj2.getBatchName());
			    }
			    return 0;
			});
			allDataList.sort((obj1, obj2) -> {
			    if (obj1.getScheduleDate() != null && obj2.getScheduleDate() != null) {
			        return obj1.getScheduleDate().compareTo(obj2.getScheduleDate());
			    }
			    return 0;
			});
		}
		
		
		if(reportTemplate.getTemplateCode().equalsIgnoreCase("PRPP_HALL_TICKET")) {
			StringBuilder address = new StringBuilder();
			// PRPP puts the location's formatted address into the academy location name field
			// before the usual batch-then-date sort.
			getPhyAddressOfAL(address);
			examTimeSlotGridModel.setAcademyLocationName(address.toString());
			allDataList.sort((obj1, obj2) -> {
			    if (obj1.getBatchName() != null && obj2.getBatchName() != null) {
			        return obj1.getBatchName().compareTo(obj2.getBatchName());
			    }
			    return 0;
			});
			allDataList.sort((obj1, obj2) -> {
			    if (obj1.getScheduleDate() != null && obj2.getScheduleDate() != null) {
			        return obj1.getScheduleDate().compareTo(obj2.getScheduleDate());
			    }
			    return 0;
			});
		}
		
		if(reportTemplate.getTemplateCode().equalsIgnoreCase("AIMA_ADMIT_CARD")) {
			// Same batch-then-date ordering as JIT and PRPP.
			allDataList.sort((obj1, obj2) -> {
			    if (obj1.getBatchName() != null && obj2.getBatchName() != null) {
			        return obj1.getBatchName().compareTo(obj2.getBatchName());
			    }
			    return 0;
			});
			allDataList.sort((obj1, obj2) -> {
			    if (obj1.getScheduleDate() != null && obj2.getScheduleDate() != null) {
			        return obj1.getScheduleDate().compareTo(obj2.getScheduleDate());
			    }
			    return 0;
			});
		}
		
		if(reportTemplate.getTemplateCode().equalsIgnoreCase("RBU_HALL_TICKET")) {
			// Times are compared as "HH:mm" strings, so only hour and minute count, e.g. 09:05
			// sorts before 14:30; the date pass then groups rows by day.
			allDataList.sort((obj1, obj2) -> {
			    if (obj1.getTimeFrom() != null && obj2.getTimeFrom() != null) {
			        return new SimpleDateFormat("HH:mm").format(obj1.getTimeFrom()).compareTo(new SimpleDateFormat("HH:mm").format(obj2.getTimeFrom()));
			    }
			    return 0;
			});
			allDataList.sort((obj1, obj2) -> {
			    if (obj1.getScheduleDate() != null && obj2.getScheduleDate() != null) {
			        return obj1.getScheduleDate().compareTo(obj2.getScheduleDate());
			    }
			    return 0;
			});
		}
		
		if (reportTemplate.getTemplateCode().equalsIgnoreCase("OUM_HALL_TICKET")) {
	        // OUM rows are ordered by schedule date only; undated pairs compare as equal and keep
	        // their order.
	        allDataList.sort((obj1, obj2) -> {
	            if (obj1.getScheduleDate() != null && obj2.getScheduleDate() != null) {
	                return obj1.getScheduleDate().compareTo(obj2.getScheduleDate());
	            }
	            return 0;
	        });
	    }
		 // AIMA: the student's address is the current (CRNT) address of the last processed
		 // admission. The centre address is the external centre's address or, failing that, the
		 // logged-in location's CRNT address.
		 if(reportTemplate.getTemplateCode().equalsIgnoreCase("AIMA_ADMIT_CARD")) {
				if (admissionId != null) {
					Admission admission = admissionDAO.findAlldetailsOfPerson(admissionId);
					Set<PersonAddress> personAddresses = admission.getStudent().getPerson().getPersonAddresses();
					if (personAddresses !=null && !personAddresses.isEmpty()) {
						// The first address whose type code is CRNT is used; without one, the
						// header keeps the address copied from the rows.
						PersonAddress personAddress = personAddresses.stream().filter(pa-> pa.getAddressType()!=null && pa.getAddressType().getCode()!=null && pa.getAddressType().getCode().equals("CRNT")).findFirst().orElse(null);
						if (personAddress !=null) {
							if (personAddress.getAddress()!=null) {
								Address studentAddress = personAddress.getAddress();
								if (studentAddress != null) {
									String address = getAddressForAIMA(studentAddress);
									examTimeSlotGridModel.setAddress(address);
								}
							}
						}
					}
				}
				// A centre address id exists only when some row had an external centre.
				if (examCenterAddressId != null) {
					Address examCenterAddress = addressDAO.findById(examCenterAddressId);
					if (examCenterAddress!=null) {
						String centerAddress = getAddressForAIMA(examCenterAddress);
						if (centerAddress!=null) {
							examTimeSlotGridModel.setCenterAddress(centerAddress);
						}
					}
				}else {
					List<AcademyLocationAddress> alAddressList = academyLocationAddressDAO.findAllAddressByAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId(), null);
					if (alAddressList!=null) {
						// Uses the location's "CRNT" address. When none matches, the centre address
						// is left unset.
						AcademyLocationAddress phyAddr = alAddressList.stream().filter(addressList->addressList.getAddress()!=null && addressList.getAddress().getAddressType()!=null && StringUtils.equalsIgnoreCase("CRNT", addressList.getAddress().getAddressType().getCode())).findFirst().orElse(null);
						Address address = phyAddr != null ? phyAddr.getAddress() : null;
						if (address!=null) {
							String centerAddress = getAddressForAIMA(address);
							if (centerAddress!=null) {
								examTimeSlotGridModel.setCenterAddress(centerAddress);
							}
						}
					}
				}

			        allDataList.sort((obj1, obj2) -> {
			            if (obj1.getScheduleDate() != null && obj2.getScheduleDate() != null) {
			                return obj1.getScheduleDate().compareTo(obj2.getScheduleDate());
			            }
			            return 0;
			        });
		 }
		examTimeSlotGridModel.setAllDataList(allDataList);
		return examTimeSlotGridModel;
	}

	// appends the current ("CRNT") address of the logged-in academy location
	private void getPhyAddressOfAL(StringBuilder address) {
		// When the logged-in location has no "CRNT" address, nothing is appended.
		List<AcademyLocationAddress> alAddressList = academyLocationAddressDAO.findAllAddressByAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId(), null);
		if (alAddressList!=null) {
			AcademyLocationAddress phyAddr = alAddressList.stream().filter(addressList->addressList.getAddress()!=null && addressList.getAddress().getAddressType()!=null && StringUtils.equalsIgnoreCase("CRNT", addressList.getAddress().getAddressType().getCode())).findFirst().orElse(null);
			// Each present part is followed by ", ". The country is added only when a region is
			// present and the cell country code only with a cell number. The website closes the
			// text without a separator.
			if (phyAddr != null && phyAddr.getAddress()!=null) {
				if(StringUtils.isNotBlank(phyAddr.getAddress().getAddressText())) {
					address.append(phyAddr.getAddress().getAddressText()+", ");
				}
				if(phyAddr.getAddress().getCity() != null && StringUtils.isNotBlank(phyAddr.getAddress().getCity().getCityName())) {
					address.append(phyAddr.getAddress().getCity().getCityName()+", ");
				}
				if(phyAddr.getAddress().getCountryRegionByParentRegionId() != null && StringUtils.isNotBlank(phyAddr.getAddress().getCountryRegionByParentRegionId().getCountryRegionName())) {
					address.append(phyAddr.getAddress().getCountryRegionByParentRegionId().getCountryRegionName()+", ");
					if(phyAddr.getAddress().getCountryRegionByParentRegionId().getCountry() != null && StringUtils.isNotBlank(phyAddr.getAddress().getCountryRegionByParentRegionId().getCountry().getCountryName())) {
						address.append(phyAddr.getAddress().getCountryRegionByParentRegionId().getCountry().getCountryName()+", ");
					}
				}
				if(StringUtils.isNotBlank(phyAddr.getAddress().getPincode())) {
					address.append(phyAddr.getAddress().getPincode()+", ");
				}
				if(StringUtils.isNotBlank(phyAddr.getAddress().getCellCountryCode()) && phyAddr.getAddress().getCellNo()!=null) {
					address.append(phyAddr.getAddress().getCellCountryCode()+" ");
				}
									if(phyAddr.getAddress().getCellNo()!=null) {
										address.append(phyAddr.getAddress().getCellNo()+", ");
									}
								if(StringUtils.isNotBlank(phyAddr.getAddress().getPrimaryeEmailId())) {
									address.append(phyAddr.getAddress().getPrimaryeEmailId()+", ");
								}
								if(StringUtils.isNotBlank(phyAddr.getAddress().getWebsiteURL())) {
									address.append(phyAddr.getAddress().getWebsiteURL());
									}
			}
		}
	}

	/**
	 * Joins address text, city, region, country (only with a region) and pincode with ", ". It
	 * never returns null; it gives an empty string when every part is blank and ends with ", "
	 * when the pincode is blank.
	 */
	private String getAddressForAIMA(Address address) {
		StringBuilder builder = new StringBuilder();
		 if (StringUtils.isNotBlank(address.getAddressText())) {
			 builder.append(address.getAddressText()+", ");
		 }
		 if (address.getCity()!=null && StringUtils.isNotBlank(address.getCity().getCityName())) {
			 builder.append(address.getCity().getCityName()+", ");
		 }
		 if (address.getCountryRegionByParentRegionId()!=null && StringUtils.isNotBlank(address.getCountryRegionByParentRegionId().getCountryRegionName())) {
			 builder.append(address.getCountryRegionByParentRegionId().getCountryRegionName()+", ");
			 if (address.getCountryRegionByParentRegionId().getCountry()!=null && StringUtils.isNotBlank(address.getCountryRegionByParentRegionId().getCountry().getCountryName())) {
				 builder.append(address.getCountryRegionByParentRegionId().getCountry().getCountryName()+", ");
			 }
		 }
		 if (StringUtils.isNotBlank(address.getPincode())) {
			 builder.append(address.getPincode());
		 }
		return builder.toString();
	}

	/**
	 * Builds the marksheet model that names and identifies one student's rendered file.
	 */
	private StudentMarksheetModel convertModel(ApplyForEvaluationGroupListingModel model, Long templateConfigId,
	String templateCode) {
		StudentMarksheetModel studentMarksheetModel = new StudentMarksheetModel();
		studentMarksheetModel.setAcademyLocationId(model.getAcademyLocationId());
		studentMarksheetModel.setAdmissionCode(model.getAdmissionCode());
		studentMarksheetModel.setAdmissionId(model.getAdmissionId());
		studentMarksheetModel.setBatchId(model.getBatchId());
		studentMarksheetModel.setBatchName(model.getBatchPrintName());
		studentMarksheetModel.setIsHindiRemark(false);
		if ("IIHMR_COURSE_LEVEL_HALL_TICKET".equalsIgnoreCase(templateCode)) {
			// Sanitising replaces spaces with underscores and slashes with hyphens, then any of -
			// + . ^ : , with underscores, so a code "X/1.2" becomes "x_1_2"; IIHMR file names are
			// just name-code.
			studentMarksheetModel.setMarksheetName(
			StringUtils.lowerCase(model.getStudentName().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_"))+ "-" +
			StringUtils.lowerCase(model.getStudentCode().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_")));
			} else {
			// Other templates get a program/batch/name-code-admission-timestamp path, so program
			// and batch form folders and the current date and time is part of the name.
			studentMarksheetModel.setMarksheetName(
			model.getProgramName().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_").toLowerCase() + "/"
			+ model.getBatchName().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_").toLowerCase() + "/"
			+ model.getStudentName().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_").toLowerCase()
			+ "-" + model.getStudentCode().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_").toLowerCase()
			+ "-" + model.getAdmissionCode().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_").toLowerCase()
			+ "-"
			+ DateUtil.formatDateWithTime(new java.util.Date()).replace(" ", "_").replace("/", "-")
			.replaceAll("[-+.^:,]", "_").toLowerCase());
		}
		studentMarksheetModel.setPeriodId(model.getPeriodId());
		studentMarksheetModel.setPeriodName(model.getPeriodPrintName());
		studentMarksheetModel.setProgramId(model.getProgramId());
		studentMarksheetModel.setProgramName(model.getProgramPrintName());
		studentMarksheetModel.setPersonId(model.getPersonId());
		studentMarksheetModel.setSectionName(model.getSectionPrintName());
		studentMarksheetModel.setStudentCode(model.getStudentCode());
		studentMarksheetModel.setStudentName(model.getStudentName());
		studentMarksheetModel.setTemplateId(templateConfigId);
		return studentMarksheetModel;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findCourseForEventGrpMapping(Long academyLocationId, Long evaluationGroupId, String searchText) {
		List<NameValueModel> batches = evaluationGroupProgramBatchesDAO
				.findCourseForEventGrpMapping(academyLocationId, evaluationGroupId);
		List<Long> batchIds = new ArrayList<>(), programIds = new ArrayList<>(), periodIds = null;
		batches.forEach(nameValueModel -> {
			batchIds.add(nameValueModel.getSecondId());
			programIds.add(nameValueModel.getId());
		});
		List<Map> periods = programBatchCourseParamameterDAO.findAllPeriodByProgramAndBatch(programIds, batchIds);
		if (periods != null && !periods.isEmpty()) {
			periodIds = new ArrayList<>();
			for (Map period : periods) {
				periodIds.add((Long) period.get("periodId"));
			}
		}
		return examinationResultDAO.findAllCourseForEventInGroup(periodIds, searchText);
	}
	
	/**
	 * Pass-through to the DAO for the program and batch.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllEvaluationGroupByProgramBatch(Long programId, Long batchId) {
		return evaluationGroupProgramBatchesDAO.findAllCurrentEvaluationGroup(programId, batchId);
	}

	/**
	 * Maps and stores the incoming batches under the group taken from the first element; an empty
	 * list fails on get(0). Batches already mapped to the group are skipped, so repeated saves add
	 * nothing twice, and 1 is returned even when every batch was already mapped.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long saveProgramBatches(List<WSEvaluationGroupProgramBatches> programBatches) {
		Long evaluationGroupId = programBatches.get(0).getEvaluationGroupId();
		// Uses the same DAO query as findAllBatchesByEvalGroup to list the group's mapped batches.
		List<NameValueModel> mappedProgramBatches = evaluationGroupProgramBatchesDAO.findAllStudentForHallTicketGeneration(evaluationGroupId, null, null);
		List<Long> mpBatchIds = mappedProgramBatches.stream().map(NameValueModel::getId).collect(Collectors.toList());
		// The registration mode is read from the group, so it also applies to the first mapping.
		// In register mode, any batch already mapped elsewhere aborts the save with
		// -1.
		if("REGISTER_FOR_ASSESSMENT_GROUP".equalsIgnoreCase(evaluationGroupDAO.findById(evaluationGroupId).getApplicationFlag())) {
			// The registration check covers every incoming batch, including those already mapped
			// to this group.
			List<Long> batchList = programBatches.stream().map(WSEvaluationGroupProgramBatches::getBatchId).collect(Collectors.toList());
			Boolean isGroupCreated = evaluationGroupProgramBatchesDAO.checkAlreadyMappedProgBatchTerm(null, null, null, batchList);
			// -1 is returned before anything is filtered or saved.
			if(isGroupCreated) return -1L;
		}
		programBatches = programBatches.stream().filter(x -> !mpBatchIds.contains(x.getBatchId())).collect(Collectors.toList());
		List<EvaluationGroupProgramBatches> pbBatches = programBatches.stream().map(x -> mapper.map(x, EvaluationGroupProgramBatches.class)).collect(Collectors.toList());
		evaluationGroupProgramBatchesDAO.createAll(pbBatches);
		return 1L;
	}
	
	/**
	 * Uses the system default time zone, so the weekday follows the server's zone; the result is
	 * the full English name such as "Monday".
	 */
	public static String getDayOfWeek(java.util.Date date) {
        // Convert java.util.Date to java.time.LocalDate
		LocalDate localDate = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();

        // Get the day of the week from LocalDate
        DayOfWeek dayOfWeek = localDate.getDayOfWeek();

        // Return the day of the week in a human-readable format
        return dayOfWeek.getDisplayName(TextStyle.FULL, Locale.ENGLISH);
    }
	
	/**
	 * Both strings must be yyyy-MM-dd or parsing throws. Only the end date's year is printed, so a
	 * December start and a February end give "December-February" with the later year.
	 */
	public static String formatDateRange(String startDateStr, String endDateStr) {
	        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	        LocalDate startDate = LocalDate.parse(startDateStr, formatter);
	        LocalDate endDate = LocalDate.parse(endDateStr, formatter);
	        String startMonth = startDate.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
	        String endMonth = endDate.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
	        int year = endDate.getYear(); // Use the year from the end date 
	        return String.format("%s-%s %d", startMonth, endMonth, year);
	    }
	
	// keeps one row per admission and course variant; falls back to the input list when none qualify
	public static List<ApplyForEvaluationGroupListingModel> removeDuplicates(List<ApplyForEvaluationGroupListingModel> list, Boolean isResultGroupApply) {
		Map<String, ApplyForEvaluationGroupListingModel> uniqueMap = new LinkedHashMap<>();
		// The first row for each admission and course variant pair wins. Rows missing either id
		// are dropped unless no row qualifies. The result keeps the input
		// order.
		for (ApplyForEvaluationGroupListingModel item : list) {
				// Example: rows (12, 5), (12, 5) and (12, null) leave only the first one.
				if(item.getCourseVariantId()!= null && item.getAdmissionId()!= null && !uniqueMap.containsKey(item.getAdmissionId() +"_"+ item.getCourseVariantId())) {
					uniqueMap.put(item.getAdmissionId() +"_"+ item.getCourseVariantId(), item);
				}
			}
		return !uniqueMap.isEmpty() ? new ArrayList<>(uniqueMap.values()) : list;
	}

	/**
	 * Limits the group's batch ids to the logged-in academy location and its accessible programs.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> getBatchIds(Long evaluationGroupId) {
		Long alId=academiaHelper.getLoggedInAcademyLocationId();
		List<Long> accessableProgramIds = academiaHelper.findAllAccessibleProgramsByCurrentAcademyLocation();
		return evaluationGroupProgramBatchesDAO.getBatchIds(alId, evaluationGroupId, accessableProgramIds);
	}
	/**
	 * Pass-through; no access filter is applied.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllPlansByBatchAndLocation(Long academyLocationId) {
		return evaluationGroupProgramBatchesDAO.findAllPlansByBatchAndLocation(academyLocationId);
	}

	/**
	 * Pass-through to the DAO with batch, location and plan ids.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllCoursesForEvaluationGroup(Collection<Long> batchIds, Long academyLocationId, List<Long> planIds) {

		return evaluationGroupProgramBatchesDAO.findAllCoursesForEvaluationGroup(batchIds, academyLocationId, planIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllCourseVariantsForEvaluationGroup(Collection<Long> courseIds, Collection<Long> planIds) {

		return evaluationGroupProgramBatchesDAO.findAllCourseVariantsForEvaluationGroup(courseIds, planIds);
}
	
	/**
	 * Pass-through; the DAO method name differs from this one in the singular "Event".
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllEventsForEvaluationGroup(Collection<Long> courseVariantIds, Collection<Long> planIds) {
		return evaluationGroupProgramBatchesDAO.findAllEventForEvaluationGroup(courseVariantIds, planIds);
	}
	
	/**
	 * Same access filter as findAllPrograms, applied to the group's programs.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllProgramsByGroupId(Long academyLocationId, Long academicTermId, Long evaluationGroupId, String code) {
		List<Long> programs = academiaHelper.findAllAccessibleProgramsByCurrentAcademyLocation();
		List<NameValueModel> list = evaluationGroupProgramBatchesDAO.findAllProgramsByGroupId(academyLocationId, academicTermId, evaluationGroupId, code);
		return list.stream().filter(nameValueModel -> programs.contains(nameValueModel.getId()))
				.collect(Collectors.toList());
	}
}
