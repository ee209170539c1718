/*
 * Manages course fee definitions and their fee sub-heads, and turns a fixed-type definition into a
 * generated fee plan. Most read methods pass straight to CourseFeeDefinationDAO inside read-only
 * transactions. updateCourseFeeDefiniton merges incoming sub-heads into the stored definition by
 * id, and refuses with a validation exception once program-course-period mappings or billed stage
 * configurations depend on it. createFeePlanForCourseFeeDefination writes one fee plan, one rule,
 * one rule stage, one head configuration per sub-head in serial-number order, and a location
 * mapping. UpdateCourseFeeDefinationForNewFlow rejects a definition whose bills exist, then
 * deletes and rebuilds its sub-heads and head configurations under the plan's existing rule stage,
 * while findCourseDetailsWithAmount gathers base and repetition amounts per course.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AmountType;
import in.oblaro.academia.common.enumeration.CourseFeeType;
import in.oblaro.academia.common.enumeration.DiscountType;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.FeeSpecificLinkType;
import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.enumeration.PaymentPeriod;
import in.oblaro.academia.common.enumeration.RefundableNature;
import in.oblaro.academia.common.enumeration.SequenceStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.customfield.dao.CustomFieldConfigDAO;
import in.oblaro.academia.server.dao.CourseFeeDefinationDAO;
import in.oblaro.academia.server.dao.CourseFeeSubHeadDAO;
import in.oblaro.academia.server.dao.CourseRepetitionFeeDefinationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseFeeDefination;
import in.oblaro.academia.server.entity.CourseFeeSubHead;
import in.oblaro.academia.server.entity.Department;
import in.oblaro.academia.server.entity.DroolRules;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanAcademyLocation;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.FeePlanType;
import in.oblaro.academia.server.entity.FeePlanTypeStage;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.FeeStageMaster;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.ProgramCoursePeriod;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.CourseFeeDefinationModel;
import in.oblaro.academia.server.model.CourseFeeDefinationProgramModel;
import in.oblaro.academia.server.model.CourseFeeDefinationReportModel;
import in.oblaro.academia.server.model.IdValueOtherLangModel;
import in.oblaro.academia.server.model.ProgramCoursePeriodModel;
import in.oblaro.academia.server.service.AcademicTermService;
import in.oblaro.academia.server.service.CourseFeeDefinationService;
import in.oblaro.academia.server.service.CourseFeeSubHeadService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.CurrencyService;
import in.oblaro.academia.server.service.DepartmentService;
import in.oblaro.academia.server.service.DroolRulesService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.FeePlanAcademyLocationService;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.FeePlanRuleStageService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.FeePlanTypeStageService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.ProgramCoursePeriodService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring bean named courseFeeDefinationService; generic create, update and delete come from
 * GenericServiceImpl, which works on the DAO returned by getBaseDAO.
 */
@Service("courseFeeDefinationService")
public class CourseFeeDefinationServiceImpl extends GenericServiceImpl<CourseFeeDefination> implements CourseFeeDefinationService {

    /**
     * The field name equals its type name, and Java resolves a simple name to the variable first,
     * so every CourseFeeDefinationDAO.x(...) call in this class is an instance call on this
     * injected field, not a static call.
     */
    @Autowired
    private CourseFeeDefinationDAO CourseFeeDefinationDAO;

    @Autowired
    private ProgramCoursePeriodService programCoursePeriodService;

    /**
     * Sub-head rows are created, updated and deleted through this DAO directly; only the new-flow
     * update uses CourseFeeSubHeadService to find and delete them.
     */
    @Autowired
    private CourseFeeSubHeadDAO courseFeeHeadDao;

    @Autowired
    private FeePlanRuleService feePlanRuleService;

    @Autowired
    private FeeStageHeadConfigurationService feeStageHeadConfigurationService;

    /**
     * Used only by findCourseDetailsWithAmount, to list the course ids for a batch, academic term
     * and period year.
     */
    @Autowired
    private ProgramBatchCourseParamameterDAO programBatchCourseParamDAO;

    /**
     * Used only by findCourseDetailsWithAmount, for repetition-attempt amounts that are merged
     * with the base fee rows.
     */
    @Autowired
    private CourseRepetitionFeeDefinationDAO courseRepetitionFeeDefinationDAO;

    /**
     * Used only by findCourseDetailsWithAmount, to map a course's custom category id to its
     * display text.
     */
    @Autowired
    private CustomFieldConfigDAO customFieldConfigDAO;

    @Autowired
	private OrganizationService organizationService;

    @Autowired
    private FeePlanService feePlanService;

    @Autowired
	private CurrencyService currencyService;

    @Autowired
    private FeePlanRuleStageService feePlanRuleStageService;

    @Autowired
    private CourseService courseService;

    @Autowired
    private DepartmentService departmentService;

    @Autowired
    private FeePlanAcademyLocationService feePlanAcademyLocationService;

    @Autowired
    private DroolRulesService droolRulesService;

    @Autowired
    private FeePlanTypeStageService feePlanTypeStageService;
    
    @Autowired
	private CourseFeeSubHeadService courseFeeSubHeadService;
    
    @Autowired
	private AcademicTermService academicTermService;
    
    @Autowired
	private DropDownService dropDownService;

    @Override
    public GenericDAO<CourseFeeDefination, Long> getBaseDAO() {
        // Binds the inherited generic CRUD operations to the course fee definition DAO.
        return CourseFeeDefinationDAO;
    }

    /**
     * ONE is the id of the bare User set on generated fee plans and the first fee head sequence
     * number.
     */
    private static final Long ONE =  1L;
    /**
     * FOUR is written as the id of the fee plan type on every generated plan.
     */
    private static final Long FOUR =  4L;
    /**
     * SEVEN is written as the id of the fee stage master on the single rule stage of a generated
     * plan.
     */
    private static final Long SEVEN =  7L;

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly=true)
    public List<CourseFeeDefinationModel> gridData(DataListCriteria dataListCriteria, Long courseDepartmentId,Long courseID) {
        // Paged grid rows filtered by department and course; the filtering happens inside the DAO
        // query.
        return CourseFeeDefinationDAO.gridData(dataListCriteria, courseDepartmentId, courseID);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly=true)
    public CourseFeeDefination getCourseFeeDefinitionById(Long id) {
        return CourseFeeDefinationDAO.getCourseFeeDefinitionById(id);
    }

    /**
     * The first argument carries edited values and the second is the stored record that gets
     * saved, so both must be non-null, and the first must carry a non-null sub-head set and a
     * course. Work runs in order: copy scalar fields, reset default flags across the course, then
     * merge sub-heads in three passes (match and edit, delete unmatched, create new), then save
     * and push the online-payment flags to fee plan rules. Any validation exception rolls the
     * whole transaction back.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void updateCourseFeeDefiniton(CourseFeeDefination courseFeeDefination, CourseFeeDefination courseFeeDefinationOldRecords) {
        courseFeeDefinationOldRecords.setDepartment(courseFeeDefination.getDepartment());
        courseFeeDefinationOldRecords.setCourseDefinationName(courseFeeDefination.getCourseDefinationName());
        courseFeeDefinationOldRecords.setCourseFeeType(courseFeeDefination.getCourseFeeType());
        courseFeeDefinationOldRecords.setParentFeeHead(courseFeeDefination.getParentFeeHead());
        courseFeeDefinationOldRecords.setIsActive(courseFeeDefination.getIsActive());
        courseFeeDefinationOldRecords.setCourse(courseFeeDefination.getCourse());
        courseFeeDefinationOldRecords.setIsDefaultFeeDefinition(courseFeeDefination.getIsDefaultFeeDefinition());
        courseFeeDefinationOldRecords.setWhetherOLPaymentAvailable(courseFeeDefination.getWhetherOLPaymentAvailable());
        courseFeeDefinationOldRecords.setWhetherPaymentAtBillLevel(courseFeeDefination.getWhetherPaymentAtBillLevel());
        courseFeeDefinationOldRecords.setAllowPartialPaymentMobileApp(courseFeeDefination.getAllowPartialPaymentMobileApp());
        courseFeeDefinationOldRecords.setAllowPartialPayment(courseFeeDefination.getAllowPartialPayment());
        courseFeeDefinationOldRecords.setWhetherPaymentAtBillLevelMobile(courseFeeDefination.getWhetherPaymentAtBillLevelMobile());
        courseFeeDefinationOldRecords.setWhetherMandatoryToPay(courseFeeDefination.getWhetherMandatoryToPay());
        // Reloads the stored row by the incoming id to read its default status; the default flags
        // of the course are rewritten only when that status is non-null and false.
        CourseFeeDefination defaultFee = CourseFeeDefinationDAO.getCourseFeeDefinitionById(courseFeeDefination.getId());
        if (defaultFee.getDefaultFeeDefinitionStatus() != null && defaultFee.getDefaultFeeDefinitionStatus() != true) {
            List<CourseFeeDefination> courseFee = findCourseIds(courseFeeDefination.getCourse().getId());
            // Every definition of the course gets the same status, taken from the incoming
            // record's default flag; for example, with the flag true all of them, this one
            // included, get status true, and with the flag null or false all get false.
            for (CourseFeeDefination courseFeeDefinition : courseFee) {
                if (courseFeeDefination.getIsDefaultFeeDefinition() != null && courseFeeDefination.getIsDefaultFeeDefinition()) {
                    courseFeeDefinition.setId(courseFeeDefinition.getId());
                    courseFeeDefinition.setDefaultFeeDefinitionStatus(true);
                } else {
                    courseFeeDefinition.setId(courseFeeDefinition.getId());
                    courseFeeDefinition.setDefaultFeeDefinitionStatus(false);
                }
                update(courseFeeDefinition);
            }
        }
        // Falls back to an empty set so that a record without sub-heads skips the merge and delete
        // passes.
        Set<CourseFeeSubHead> courseFeeSubHeadsOld = new HashSet<>();
        if (courseFeeDefinationOldRecords != null && courseFeeDefinationOldRecords.getCourseFeeSubHeads() != null) {
            courseFeeSubHeadsOld = courseFeeDefinationOldRecords.getCourseFeeSubHeads();
        }
        // An explicit iterator is needed because deleted sub-heads are removed from the stored set
        // during the loop; removing through the set itself would throw
        // ConcurrentModificationException.
        for (Iterator<CourseFeeSubHead> iterator = courseFeeSubHeadsOld.iterator(); iterator.hasNext(); ) {
            CourseFeeSubHead courseFeeSubHeadOld = iterator.next();
            boolean statusAvailable = false;
            // Pairs stored and incoming sub-heads by id; incoming rows without an id never match
            // here and are handled by the creation pass further down.
            for (CourseFeeSubHead coursefeeSubNew : courseFeeDefination.getCourseFeeSubHeads()) {
                if (coursefeeSubNew.getId() != null && coursefeeSubNew.getId().equals(courseFeeSubHeadOld.getId())) {
                    // Any program-course-period mapping of this definition blocks even a plain
                    // field edit of a matched sub-head.
                    List<ProgramCoursePeriod> programCoursePeriodList = programCoursePeriodService.whetherCourseFeeDefinationMapped(courseFeeDefination.getId());
                    if (!programCoursePeriodList.isEmpty()) {
                        throw new AcademiaApplicationException("Dependency Already Exists", ErrorCodeEnum.VALIDATION_EXCEPTION);
                    } else {
                        // A matched sub-head may be edited when the definition has no fee plan,
                        // when a plan has no head configurations, or when no configuration's first
                        // bill rule stage has an id.
                        List<FeePlan> feePlanByCourseFeeDefinationId = checkFeePlanExistForCourseFeeDEfination(courseFeeDefination.getId());
                        if (!feePlanByCourseFeeDefinationId.isEmpty()) {
                            for (FeePlan courseDefinationFeePlan : feePlanByCourseFeeDefinationId) {
                                List<FeeStageHeadConfiguration> feeStageHeadConfigs = feeStageHeadConfigurationService.findStageHeadConfigsByFeePlanId(courseDefinationFeePlan.getId());
                                if (!feeStageHeadConfigs.isEmpty()) {
                                    for (FeeStageHeadConfiguration headConfig : feeStageHeadConfigs) {
                                        // Only the first element of the bill rule stage collection
                                        // is looked at; a persisted (non-null id) element means
                                        // billing exists, and the edit is refused.
                                        if (!headConfig.getBillFeePlanRuleStages().isEmpty() && headConfig.getBillFeePlanRuleStages().iterator().next().getId() != null) {
                                            throw new AcademiaApplicationException("Dependency Already Exists", ErrorCodeEnum.VALIDATION_EXCEPTION);
                                        } else {
                                            // With several plans or configurations the copy runs
                                            // once per pass, writing the same values each time.
                                            statusAvailable = true;
                                            updateOldCourseFeeSubHeads(courseFeeSubHeadOld, coursefeeSubNew);
                                        }
                                    }
                                } else {
                                    statusAvailable = true;
                                    updateOldCourseFeeSubHeads(courseFeeSubHeadOld, coursefeeSubNew);
                                }
                            }
                        } else {
                            statusAvailable = true;
                            updateOldCourseFeeSubHeads(courseFeeSubHeadOld, coursefeeSubNew);

                        }
                    }

                }
            }
            // A stored sub-head with no incoming match is deleted, under the same billing check as
            // edits; with several head configurations the delete call can repeat for the same id.
            if (statusAvailable == false) {
                List<FeePlan> feePlanByCourseFeeDefinationId = checkFeePlanExistForCourseFeeDEfination(courseFeeDefination.getId());
                if (!feePlanByCourseFeeDefinationId.isEmpty()) {
                    for (FeePlan courseDefinationFeePlan : feePlanByCourseFeeDefinationId) {
                        List<FeeStageHeadConfiguration> feeStageHeadConfigs = feeStageHeadConfigurationService.findStageHeadConfigsByFeePlanId(courseDefinationFeePlan.getId());
                        if (!feeStageHeadConfigs.isEmpty()) {
                            for (FeeStageHeadConfiguration headConfig : feeStageHeadConfigs) {
                                if (!headConfig.getBillFeePlanRuleStages().isEmpty() && headConfig.getBillFeePlanRuleStages().iterator().next().getId() != null) {
                                    throw new AcademiaApplicationException("Dependency Already Exists", ErrorCodeEnum.VALIDATION_EXCEPTION);
                                } else {
                                    courseFeeHeadDao.deleteCourseFeeSubHeadsById(courseFeeSubHeadOld.getId());
                                }
                            }
                        } else {
                            courseFeeHeadDao.deleteCourseFeeSubHeadsById(courseFeeSubHeadOld.getId());
                        }
                    }
                }else {
                    courseFeeHeadDao.deleteCourseFeeSubHeadsById(courseFeeSubHeadOld.getId());
                }
                // Keeps the stored collection in step with the deleted rows, so the set saved at
                // the end no longer holds them.
                iterator.remove();
            }
        }
        // Incoming sub-heads without an id are new; they are attached to the stored record, not
        // the incoming one, before being created.
        for (CourseFeeSubHead coursefeeSubNew : courseFeeDefination.getCourseFeeSubHeads()) {
            if (coursefeeSubNew.getId() == null) {
                List<FeePlan> feePlanByCourseFeeDefinationId = checkFeePlanExistForCourseFeeDEfination(courseFeeDefination.getId());
                if (!feePlanByCourseFeeDefinationId.isEmpty()) {
                    // This check is stricter than the edit path: any head configuration on any
                    // plan refuses the new row, billed or not. The exception is unchecked, so it
                    // leaves forEach and the method unchanged.
                    feePlanByCourseFeeDefinationId.forEach((feePlan) -> {
                        List<FeeStageHeadConfiguration> feeStageHeadConfigs1 = feeStageHeadConfigurationService.findStageHeadConfigsByFeePlanId(feePlan.getId());
                        if (!feeStageHeadConfigs1.isEmpty()) {
                            throw new AcademiaApplicationException("Dependency Already Exists", ErrorCodeEnum.VALIDATION_EXCEPTION);
                        }
                    });
                    coursefeeSubNew.setCourseFeeDefination(courseFeeDefinationOldRecords);
                    courseFeeHeadDao.create(coursefeeSubNew);

                } else {
                    coursefeeSubNew.setCourseFeeDefination(courseFeeDefinationOldRecords);
                    courseFeeHeadDao.create(coursefeeSubNew);
                }
            }
        }

        // Saves the stored record only after all sub-head changes, then lets the rule service
        // update online-payment settings for plans of this definition.
        CourseFeeDefinationDAO.update(courseFeeDefinationOldRecords);
        feePlanRuleService.updateFeePlanRuleOnlineReqByCourseFeeDefinationId(courseFeeDefination);

    }

    /**
     * Copies the editable fields of an incoming sub-head onto its stored match and saves it; the
     * payable discount fee head and the discount cost centre are not copied on this path.
     */
    private void updateOldCourseFeeSubHeads(CourseFeeSubHead courseFeeSubHeadOld,
                                            CourseFeeSubHead coursefeeSubNew) {
        courseFeeSubHeadOld.setSerialNo(coursefeeSubNew.getSerialNo());
        courseFeeSubHeadOld.setFeeHead(coursefeeSubNew.getFeeHead());
        courseFeeSubHeadOld.setAmountOrWeightage(coursefeeSubNew.getAmountOrWeightage());
        courseFeeSubHeadOld.setCostCentre(coursefeeSubNew.getCostCentre());
        courseFeeSubHeadOld.setIsRefundable(coursefeeSubNew.getIsRefundable());
        courseFeeSubHeadOld.setRule(coursefeeSubNew.getRule());
        courseFeeSubHeadOld.setDiscountRule(coursefeeSubNew.getDiscountRule());
        courseFeeHeadDao.update(courseFeeSubHeadOld);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void deleteCourseFeeDefiniton(CourseFeeDefination courseFeeDefination) {
        Set<CourseFeeSubHead> courseFeeSubHeads = courseFeeDefination.getCourseFeeSubHeads();
        for (CourseFeeSubHead singleCourseFeeSubHead : courseFeeSubHeads) {
            try {
                courseFeeHeadDao.delete(singleCourseFeeSubHead);
            } catch (Exception e) {
                throw new AcademiaApplicationException("Record cannot be deleted as there is some billing dependencies", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }
        CourseFeeDefinationDAO.delete(courseFeeDefination);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> findAllCourseFeeDefinition(Long courseId, String query) {
        // Free-text search among a course's definitions; the returned maps are shaped by the DAO
        // query.
        return CourseFeeDefinationDAO.findAllCourseFeeDefinition(courseId, query);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<CourseFeeDefination> findCourseIds(Long courseId) {
        // Lists every definition of a course; updateCourseFeeDefiniton uses it to rewrite default
        // flags.
        return CourseFeeDefinationDAO.findCourseIds(courseId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Boolean checkDefaultFeeDefinition(Long courseId) {
        return CourseFeeDefinationDAO.checkDefaultFeeDefinition(courseId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Boolean checkDefaultFeeSetForThisCourseId(Long courseId) {
        return CourseFeeDefinationDAO.checkDefaultFeeSetForThisCourseId(courseId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Long checkDuplicateCourseFeeDefinitionName(Long feeDefinitionId, String courseFeeDefName) {
        return CourseFeeDefinationDAO.checkDuplicateCourseFeeDefinitionName(feeDefinitionId, courseFeeDefName);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public CourseFeeDefination findByCourseFeeDefinitionName(String courseFeeDefName) {
        return CourseFeeDefinationDAO.findByCourseFeeDefinitionName(courseFeeDefName);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSNameValue> findAllCourseFeeDefinitionByCourseDeptId(List<Long> courseDepartmentId) {
        return CourseFeeDefinationDAO.findAllCourseFeeDefinitionByCourseDeptId(courseDepartmentId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<CourseFeeDefination> findAllCourseFeeDefinitionByCourseFeeDefinitionId(List<Long> courseFeeDefinitionIds) {
        return CourseFeeDefinationDAO.findAllCourseFeeDefinitionByCourseFeeDefinitionId(courseFeeDefinitionIds);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSNameValue> findAllCourseFeeDefinitionByCourseFeeDefinationIds(List<Long> courseFeeDefinitionIds) {
        return CourseFeeDefinationDAO.findAllCourseFeeDefinitionByCourseFeeDefinationIds(courseFeeDefinitionIds);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public WSNameValue findCourseFeeDefinitonByName(String definitionName) {
        return CourseFeeDefinationDAO.findCourseFeeDefinitonByName(definitionName);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public ProgramCoursePeriod getCourseFeeDefiniton(Long courseId, Long periodId, Long batchId) {
        return CourseFeeDefinationDAO.getCourseFeeDefiniton(courseId, periodId, batchId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<FeePlan> checkDependencyOfCourseFeeRepetition(Long id) {
        return CourseFeeDefinationDAO.checkDependencyOfCourseFeeRepetition(id);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<FeePlan> checkFeePlanExistForCourseFeeDEfination(Long courseFeeDefinationId) {
        // The dependency probe used throughout updateCourseFeeDefiniton: an empty list means no
        // fee plan was generated from the definition.
        return CourseFeeDefinationDAO.checkFeePlanExistForCourseFeeDefination(courseFeeDefinationId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<CourseFeeDefinationProgramModel> findAllProgramByCourseFeeDefinationId(List<Long> courseFeeDefinationId) {
        return CourseFeeDefinationDAO.findAllProgramByCourseFeeDefinationId(courseFeeDefinationId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<CourseFeeDefinationProgramModel> findAllBatchByProgramId(List<Long> ProgramId) {
        return CourseFeeDefinationDAO.findAllBatchByProgramId(ProgramId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<CourseFeeDefinationProgramModel> findAllPeriodByBatchId(List<Long> batchId) {
        return CourseFeeDefinationDAO.findAllPeriodByBatchId(batchId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<CourseFeeDefinationReportModel> findProgramByAcademicTermForReport(Long academicTermId, String programCodeAndName) {
        return CourseFeeDefinationDAO.findProgramByAcademicTermForReport(academicTermId, programCodeAndName);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<CourseFeeDefinationReportModel> findBatchByAcademicTermForReport(Long academicTermId) {
        return CourseFeeDefinationDAO.findBatchByAcademicTermForReport(academicTermId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<CourseFeeDefinationReportModel> findPeriodByAcademicTermForReport(Long academicTermId) {
        return CourseFeeDefinationDAO.findPeriodByAcademicTermForReport(academicTermId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<CourseFeeDefinationReportModel> findCourseByPeriodIdForReport(Long periodId, String courseCodeORName) {
        return CourseFeeDefinationDAO.findCourseByPeriodIdForReport(periodId, courseCodeORName);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<CourseFeeDefinationReportModel> findCourseFeeDefinitionByPeriodIdForReport(Long periodId, Long batchId, List<Long> courseId) {
        return CourseFeeDefinationDAO.findCourseFeeDefinitionByPeriodIdForReport(periodId, batchId, courseId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<CourseFeeDefinationProgramModel> findAllCoursesByCourseFeeDefinationId(List<Long> courseFeeDefinitionIds) {
        return CourseFeeDefinationDAO.findAllCoursesByCourseFeeDefinationId(courseFeeDefinitionIds);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<CourseFeeDefinationProgramModel> findCourseFeeDefination(Long courseId, List<Long> courseFeeDefinitionIds) {
        return CourseFeeDefinationDAO.findCourseFeeDefination(courseId, courseFeeDefinitionIds);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<CourseFeeDefinationModel> findAllCourseFeeDefinationForReport(DataListCriteria dataListCriteria, Long academicTermId, Long programId, Long batchId, Long periodId,
                                                                              Long courseFeeDefinationId, List<Long> courseIds) {
        return CourseFeeDefinationDAO.findAllCourseFeeDefinationForReport(dataListCriteria, academicTermId, programId, batchId, periodId, courseFeeDefinationId, courseIds);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Collection<IdValueOtherLangModel> findCourseDetailsWithAmount(Long batchId, Long academicTermId, Long periodYearId) {
    	List<IdValueOtherLangModel> resultList = new ArrayList<>();
    	List<Long> courseList = programBatchCourseParamDAO.findCourseIdsByBatchAcademicTermAndPeriodYear(batchId, academicTermId, periodYearId);
    	if(CollectionUtils.isNotEmpty(courseList)) {
    		Map<Long, String> customDataMap = customFieldConfigDAO.getCourseCustomCategoryData();
    		// Copying into a set drops duplicate course ids before they go to the two amount
    		// queries.
    		Set courseIds = new HashSet<>(courseList);
    		// Get Flag and academic term ID
            DropDown moduleFeeConfigAvail = dropDownService.getValDetailByType("Quotation_Next_Year_Fees_Config_Available");
			// The current term id arrives as a map value of unknown type, so it is parsed through
			// its string form; a missing map or id leaves it null.
			Map<String, Object> academicTermIdMap = academicTermService.findCurrentAcademicTerm();
			Long academicTermIdFromMap = academicTermIdMap != null && academicTermIdMap.get("id") != null
					? Long.parseLong(String.valueOf(academicTermIdMap.get("id"))) : null;

			// without next-year fee configuration, amounts come from the current academic term
			if (moduleFeeConfigAvail != null && "No".equals(moduleFeeConfigAvail.getValue()) &&
					academicTermIdMap != null && academicTermIdMap.get("id") != null &&
					!academicTermId.equals(academicTermIdFromMap)) {
				// For example, when the flag is No, the current term is 10 and the requested term
				// is 12, amounts come from term 10. When the flag is missing or not No, or the
				// terms match, the requested term is used, which must then be non-null when the
				// current term exists.
				resultList.addAll(CourseFeeDefinationDAO.findCourseFeeDefinitionDetailByCourseId(courseIds, academicTermIdFromMap));
				resultList.addAll(courseRepetitionFeeDefinationDAO.findCoursesWithAmount(courseIds, academicTermIdFromMap));
			} else {
				resultList.addAll(CourseFeeDefinationDAO.findCourseFeeDefinitionDetailByCourseId(courseIds, academicTermId));
				resultList.addAll(courseRepetitionFeeDefinationDAO.findCoursesWithAmount(courseIds, academicTermId));
			}
    		
            // Rows are grouped by course id; base definition rows come before repetition rows in
            // resultList, so the first row of a course sets its code, names and credits.
            Map<Long, IdValueOtherLangModel> modelMap = 
            		resultList.stream().collect(Collectors.toMap(IdValueOtherLangModel::getId, model -> {
            			IdValueOtherLangModel newModel = new IdValueOtherLangModel();
            			newModel.setId(model.getId());
            			newModel.setCode(model.getCode());
            			newModel.setValue(model.getValue());
            			newModel.setOtherLanguageValue(model.getOtherLanguageValue());
            			newModel.setCredits(model.getCredits());
            			// Category text is looked up by the row's other id; it stays null when
            			// that id is null or absent from the custom data map.
            			newModel.setSecondValue(model.getOtherId() != null ? customDataMap.get(model.getOtherId()) : null);
            			List<Map<String, Number>> data = new ArrayList<>();
            			Map<String, Number> childMap = new HashMap<>();
            			// A row without an attempt number counts as attempt 1; for example, rows
            			// (course 5, no attempt, 1000) and (course 5, attempt 2, 600) end as one
            			// entry with data [{attemptNo 1, amount 1000}, {attemptNo 2, amount 600}].
            			childMap.put("attemptNo",(model.getSecondId()!=null)?model.getSecondId().longValue():1L);
            			childMap.put("amount", model.getAmount());
            			data.add(childMap);
            			newModel.setData(data);
            			return newModel;
            		}, (existing, replacement) -> {
            			// On a duplicate course id the newer row's single attempt entry is
            			// appended to the entry already kept, and that kept entry stays in the
            			// map.
            			@SuppressWarnings("unchecked")
						List<Map> data = (List) existing.getData();
                    	data.addAll((List) replacement.getData());
                    	existing.setData((List) data);
                    	return existing;
                    }));
    		// Returns the map's value view; course order follows HashMap iteration and is not
    		// defined.
    		return modelMap.values();
    	}
    	return new ArrayList<>(0);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Long createFeePlanForCourseFeeDefination(CourseFeeDefination courseFeeDefination, Set<CourseFeeSubHead> courseFeeSubHeads) {
        Long feePlanId = 0L;
        if (courseFeeDefination.getCourseFeeType() == CourseFeeType.FIXED) {
            FeePlan feePlan = new FeePlan();
            FeePlanRule feePlanRule = new FeePlanRule();
            FeeStageMaster feeStageMaster = new FeeStageMaster();
            FeePlanRuleStage feePlanRuleStage = new FeePlanRuleStage();
            FeePlanType feePlanType = new FeePlanType();
            FeePlanAcademyLocation feePlanAcademyLocation = new FeePlanAcademyLocation();
            List<FeeStageHeadConfiguration> feeStageHeadConfigurationList = new ArrayList<>(0);
            DroolRules droolRule = new DroolRules();
            User user = new User();
            // The course is reloaded because its code and print names feed the plan name and the
            // rule descriptions.
            Course course = courseService.findById(courseFeeDefination.getCourse().getId());
            //predefined
            feePlanType.setId(FOUR);
            if(courseFeeDefination.getAcademicTerm() != null) {
            	AcademicTerm academicTerm = academicTermService.findById(courseFeeDefination.getAcademicTerm().getId());
            	// For example, term code T1, course code C101 and definition name Std give
            	// Course/T1/C101/Std; without a term the name is Course/C101/Std.
            	feePlan.setFeePlanName("Course"+"/"+academicTerm.getCode()+"/"+course.getCourseCode()+"/"+courseFeeDefination.getCourseDefinationName());
       	    } else {
       	    	feePlan.setFeePlanName("Course"+"/"+course.getCourseCode()+"/"+courseFeeDefination.getCourseDefinationName());
       	    }           	    
            feePlan.setFeePlanType(feePlanType);
            feePlan.setFeePlanStatus(FeePlanStatus.ACTIVE);
            List<Organization> organization = organizationService.findAll();
            // Currency is taken from the first organization returned; an empty organization list
            // throws IndexOutOfBoundsException here.
            feePlan.setCurrency(currencyService.findById(organization.get(0).getCurrency().getId()));
            // Only the id is set on this User; the entity is not loaded.
            user.setId(ONE);
            feePlan.setUser(user);
            feePlan.setMappingStatus(MappingStatus.MAPPED);
            // The department's academy location is used both on the plan and on the
            // FeePlanAcademyLocation row written at the end.
            Department department = departmentService.findById(courseFeeDefination.getDepartment().getId());
            feePlan.setAcademyLocation(department.getAcademyLocation());
            feePlan.setIsInherited(false);
            feePlan.setIsVisible(true);
            feePlan.setCourseFeeDefination(courseFeeDefination);
            // The plan is created first because the rule, and through it every stage and head
            // configuration, references it.
            feePlanId = feePlanService.create(feePlan);

            //fee plan rule
            feePlanRule.setFeePlan(feePlan);
            // A missing print name becomes a single space, so course C101 without one yields the
            // description C101/ followed by a space.
            feePlanRule.setFeeRuleDesc(course.getCourseCode() + "/" + (course.getNameToBePrinted() != null ? course.getNameToBePrinted() : " "));
            feePlanRule.setFeeRuleDescOtherLanguages(course.getCourseCode() + "/" + (course.getNameToBePrintedLanguageOne() != null ? course.getNameToBePrintedLanguageOne() : " "));
            feePlanRule.setFeePlanSequence(1);
            feePlanRule.setStatus(SequenceStatus.ACTIVE);
            feePlanRule.setFeeSpecificLinkType(FeeSpecificLinkType.NOT_APPLICABLE);
            feePlanRule.setDocumentRequired(false);
            // The payment and partial-payment flags are copied from the definition;
            // updateCourseFeeDefiniton later pushes edits of them through feePlanRuleService.
            feePlanRule.setWhetherOLPaymentAvailable(courseFeeDefination.getWhetherOLPaymentAvailable());
            feePlanRule.setWhetherPaymentAtBillLevel(courseFeeDefination.getWhetherPaymentAtBillLevel());
            feePlanRule.setWhetherPaymentBlockAtBillDate(false);
            feePlanRule.setAllowPartialPayment(courseFeeDefination.getAllowPartialPayment());
            feePlanRule.setAllowPartialPaymentMobileApp(courseFeeDefination.getAllowPartialPaymentMobileApp());
            feePlanRule.setWhetherPaymentAtBillLevelMobile(courseFeeDefination.getWhetherPaymentAtBillLevelMobile());
            feePlanRule.setWhetherMandatoryToPay(courseFeeDefination.getWhetherMandatoryToPay());
            feePlanRuleService.create(feePlanRule);

            //predefined
            feeStageMaster.setId(SEVEN);
            feePlanRuleStage.setFeePlanStage(feeStageMaster);
            feePlanRuleStage.setFeePlanRule(feePlanRule);
            // The single rule stage is active ('Y') and points to the bare stage master id set
            // above.
            feePlanRuleStage.setStatus('Y');
            feePlanRuleStage.setWhetherSingleBillForMultiSponsors(false);
            feePlanRuleStage.setWhetherSingleInstrumentForMultiHeads(false);
            // Only the new stage id is kept, so each head configuration below loads the stage
            // again by id.
            Long feePlanRuleStageId = feePlanRuleStageService.create(feePlanRuleStage);

            //feeStageHeadConfig
            Long feeHeadSequence = ONE;
            // Sorting uses comparingLong, which unboxes, so a null serial number throws
            // NullPointerException. For example, serials 30, 10 and 20 get fee head sequences 1, 2
            // and 3 in the order 10, 20, 30.
            List<CourseFeeSubHead> entityList = new ArrayList<>(courseFeeSubHeads);
            entityList.sort(Comparator.comparingLong(CourseFeeSubHead::getSerialNo));
            for (CourseFeeSubHead courseFeeSubHead : entityList) {
                FeeStageHeadConfiguration feeStageHeadConfiguration = new FeeStageHeadConfiguration();
                feeStageHeadConfiguration.setFeePlanRuleStageByFeePlanRuleStageId(feePlanRuleStageService.findById(feePlanRuleStageId));
                feeStageHeadConfiguration.setFeeHead(courseFeeSubHead.getFeeHead());
                feeStageHeadConfiguration.setFeeAmount(courseFeeSubHead.getAmountOrWeightage());
                //predefined
                feeStageHeadConfiguration.setPaymentPeriod(PaymentPeriod.ONE_TIME);
                //predefined
                feeStageHeadConfiguration.setAmountType(AmountType.FIXED_AMOUNT);
                feeStageHeadConfiguration.setFeeHeadSequence(feeHeadSequence);
                feeStageHeadConfiguration.setWhetherInstallPostDated(false);

                // Only a Boolean true makes a row refundable; null or false sets refund
                // availability to false and leaves the refund rule unset.
                if (courseFeeSubHead.getIsRefundable() != null && courseFeeSubHead.getIsRefundable()) {
                    feeStageHeadConfiguration.setWhetherRefundAvailable(true);

                    //predefined
                    feeStageHeadConfiguration.setRefundableNature(RefundableNature.ADJUSTMENT_AGAINST_FEATURE_BILLS);

                    // droolRule is shared across the loop but reset for each refundable sub-head.
                    // A refundable sub-head without a rule takes the code of an empty DroolRules.
                    droolRule = new DroolRules();
                    if (courseFeeSubHead.getRule() != null) {
                        droolRule = droolRulesService.findById(courseFeeSubHead.getRule().getId());
                    }
                    feeStageHeadConfiguration.setRefundDrool(droolRule.getDroolCode());
                } else {
                    feeStageHeadConfiguration.setWhetherRefundAvailable(false);
                }

                feeStageHeadConfiguration.setWhetherProrataBilling(true);
                feeStageHeadConfiguration.setCostCentre(courseFeeSubHead.getCostCentre());
                feeStageHeadConfiguration.setWhetherGroupingFeeHead(true);
                // Every row is grouped under the definition's parent fee head, with the same
                // grouping sequence 1.
                feeStageHeadConfiguration.setGroupingFeeHead(courseFeeDefination.getParentFeeHead());

                //predefined
                feeStageHeadConfiguration.setGroupingFeeHeadSequence(1L);

                // ADHOC discount on the main row marks that a zero-amount payable-discount row
                // follows it.
                if (courseFeeSubHead.getPayableDiscountFeeHead() != null) {
                    feeStageHeadConfiguration.setDiscountType(DiscountType.ADHOC);
                }

                // The sequence advances once per sub-head; the discount row has no sequence set,
                // so it uses no number.
                feeHeadSequence++;
                feeStageHeadConfigurationList.add(feeStageHeadConfiguration);
                feeStageHeadConfiguration.setDiscountCostCentre(courseFeeSubHead.getDiscountCostCentre() != null ? courseFeeSubHead.getDiscountCostCentre() : null);
                //create FeeStageHeadConfig
                feeStageHeadConfigurationService.create(feeStageHeadConfiguration);

                // The discount row is created after its main row, so its parentFeeHead refers to a
                // configuration already saved in this transaction; the new-flow update uses that
                // link to tell the two kinds of row apart.
                if (courseFeeSubHead.getPayableDiscountFeeHead() != null) {
                    FeeStageHeadConfiguration fshc = new FeeStageHeadConfiguration();
                    fshc.setFeePlanRuleStageByFeePlanRuleStageId(feeStageHeadConfiguration.getFeePlanRuleStageByFeePlanRuleStageId());
                    fshc.setFeeHead(courseFeeSubHead.getPayableDiscountFeeHead() != null ? courseFeeSubHead.getPayableDiscountFeeHead() : null);
                    fshc.setPayableDiscountFeehead(courseFeeSubHead.getPayableDiscountFeeHead() != null ? courseFeeSubHead.getPayableDiscountFeeHead() : null);
                    fshc.setFeeAmount(0.0);
                    fshc.setWhetherInstallPostDated(Boolean.FALSE);
                    fshc.setWhetherRefundAvailable(Boolean.FALSE);
                    fshc.setAmountType(AmountType.FIXED_AMOUNT);
                    fshc.setNoOfFeePayment(0);
                    fshc.setWhetherProrataBilling(Boolean.FALSE);
                    fshc.setDiscountType(DiscountType.ADHOC);
                    fshc.setParentFeeHead(feeStageHeadConfiguration);
                    fshc.setWhetherPayableDiscount(Boolean.TRUE);

                    feeStageHeadConfigurationService.create(fshc);
                }
            }

            // predefined
            feePlan.setFeePlanStatus(FeePlanStatus.ACTIVE);
            // The plan is saved again after all head configurations exist, with its status still
            // ACTIVE.
            feePlanService.update(feePlan);

            feePlanAcademyLocation.setFeePlan(feePlan);
            feePlanAcademyLocation.setCourse(courseFeeDefination.getCourse());
            feePlanAcademyLocation.setAcademyLocation(department.getAcademyLocation());
            feePlanAcademyLocation.setMappingStatus(MappingStatus.MAPPED);
            // Maps the plan to the definition's course at the department's academy location.
            feePlanAcademyLocationService.create(feePlanAcademyLocation);
        }

        return feePlanId;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void UpdateCourseFeeDefinationForNewFlow(CourseFeeDefination courseFeeDefination, CourseFeeDefination courseFeeDefinationOldRecords) {
        Long weatherBillGenerated = CourseFeeDefinationDAO.findWeatherBillsGenerated(courseFeeDefination.getId());
        if (weatherBillGenerated != null) {
            throw new AcademiaApplicationException(
                    "Bill has been generated, Module fee definition setup can't be edited", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        courseFeeDefinationOldRecords.setIsActive(courseFeeDefination.getIsActive());
        DroolRules droolRule = new DroolRules();
        // The plan is found by definition id, so this path assumes
        // createFeePlanForCourseFeeDefination already generated one.
        Long feePlanId = feePlanService.findByCFDId(courseFeeDefination.getId());
        FeePlan feePlan = feePlanService.findById(feePlanId);

        // Deactivating the definition makes the plan INACTIVE; this method has no branch that sets
        // an inactive plan back to ACTIVE.
        if (courseFeeDefinationOldRecords.getIsActive() == Boolean.FALSE) {
            feePlan.setFeePlanStatus(FeePlanStatus.INACTIVE);
        }

        List<CourseFeeSubHead> courseFeeSubHeadsOld = courseFeeSubHeadService.findByCourseFeeDefId(courseFeeDefination.getId());

        // Stored sub-heads are deleted wholesale instead of merged, so incoming sub-heads are all
        // inserted as new rows below.
        courseFeeSubHeadService.deleteAllInstance(courseFeeSubHeadsOld);

        List<FeeStageHeadConfiguration> feeStageHeadConfigs = feeStageHeadConfigurationService.findFeeHeadsByFeePlanId(feePlanId);
        List<Long> parentFeeHeads = new ArrayList<>();
        List<FeeStageHeadConfiguration> parentFshc = new ArrayList<>();
        List<FeeStageHeadConfiguration> discountFeeHeads = new ArrayList<>();
        // Rows without a parent are main fee head rows; rows with a parent are the
        // payable-discount rows hung under them.
        for (FeeStageHeadConfiguration fshc : feeStageHeadConfigs) {
            if (fshc.getParentFeeHead() == null) {
               parentFeeHeads.add(fshc.getId());
               parentFshc.add(fshc);
            }
            else {
                discountFeeHeads.add(fshc);
            }
        }

        // Type stages that reference the main rows go first, then the discount rows, then the main
        // rows, so no row is deleted while another still points at it.
        List<FeePlanTypeStage> fptsids = feePlanTypeStageService.findByFeeStageHeadConfigIds(parentFeeHeads);
        if (fptsids != null) {
            feePlanTypeStageService.deleteAllInstance(fptsids);
        }
        feeStageHeadConfigurationService.deleteAllInstance(discountFeeHeads);
        feeStageHeadConfigurationService.deleteAllInstance(parentFshc);


        // Each incoming sub-head is linked to the incoming definition and inserted.
        for (CourseFeeSubHead coursefeeSubNew : courseFeeDefination.getCourseFeeSubHeads()) {
               coursefeeSubNew.setCourseFeeDefination(courseFeeDefination);
               courseFeeHeadDao.create(coursefeeSubNew);
        }

        //feeStageHeadConfig
        Long feeHeadSequence = ONE;
        // The plan's single existing rule stage is loaded once and reused for every rebuilt row.
        FeePlanRuleStage fprs = feePlanRuleStageService.findFeePlanRuleStageByFeePlanId(feePlanId);
        List<CourseFeeSubHead> entityList = new ArrayList<>(courseFeeDefination.getCourseFeeSubHeads());
        entityList.sort(Comparator.comparingLong(CourseFeeSubHead::getSerialNo));
        // Same build as in createFeePlanForCourseFeeDefination: sorted by serial number, sequences
        // from 1, droolRule reset per refundable sub-head, and a payable-discount row after its parent.
        for (CourseFeeSubHead courseFeeSubHead : entityList) {
            FeeStageHeadConfiguration feeStageHeadConfiguration = new FeeStageHeadConfiguration();
            feeStageHeadConfiguration.setFeePlanRuleStageByFeePlanRuleStageId(fprs);
            feeStageHeadConfiguration.setFeeHead(courseFeeSubHead.getFeeHead());
            feeStageHeadConfiguration.setFeeAmount(courseFeeSubHead.getAmountOrWeightage());
            //predefined
            feeStageHeadConfiguration.setPaymentPeriod(PaymentPeriod.ONE_TIME);
            //predefined
            feeStageHeadConfiguration.setAmountType(AmountType.FIXED_AMOUNT);
            feeStageHeadConfiguration.setFeeHeadSequence(feeHeadSequence);
            feeStageHeadConfiguration.setWhetherInstallPostDated(false);

            if (courseFeeSubHead.getIsRefundable() != null && courseFeeSubHead.getIsRefundable()) {
                feeStageHeadConfiguration.setWhetherRefundAvailable(true);

                //predefined
                feeStageHeadConfiguration.setRefundableNature(RefundableNature.ADJUSTMENT_AGAINST_FEATURE_BILLS);

                droolRule = new DroolRules();
                if (courseFeeSubHead.getRule() != null) {
                    droolRule = droolRulesService.findById(courseFeeSubHead.getRule().getId());
                }
                feeStageHeadConfiguration.setRefundDrool(droolRule.getDroolCode());
            } else {
                feeStageHeadConfiguration.setWhetherRefundAvailable(false);
            }

            feeStageHeadConfiguration.setWhetherProrataBilling(true);
            feeStageHeadConfiguration.setCostCentre(courseFeeSubHead.getCostCentre());
            feeStageHeadConfiguration.setWhetherGroupingFeeHead(true);
            feeStageHeadConfiguration.setGroupingFeeHead(courseFeeDefination.getParentFeeHead());

            //predefined
            feeStageHeadConfiguration.setGroupingFeeHeadSequence(1L);

            if (courseFeeSubHead.getPayableDiscountFeeHead() != null) {
                feeStageHeadConfiguration.setDiscountType(DiscountType.ADHOC);
            }

            feeHeadSequence++;
            feeStageHeadConfiguration.setDiscountCostCentre(courseFeeSubHead.getDiscountCostCentre() != null ? courseFeeSubHead.getDiscountCostCentre() : null);
            //create FeeStageHeadConfig
            feeStageHeadConfigurationService.create(feeStageHeadConfiguration);


            if (courseFeeSubHead.getPayableDiscountFeeHead() != null) {
                FeeStageHeadConfiguration fshc = new FeeStageHeadConfiguration();
                fshc.setFeePlanRuleStageByFeePlanRuleStageId(feeStageHeadConfiguration.getFeePlanRuleStageByFeePlanRuleStageId());
                fshc.setFeeHead(courseFeeSubHead.getPayableDiscountFeeHead() != null ? courseFeeSubHead.getPayableDiscountFeeHead() : null);
                fshc.setPayableDiscountFeehead(courseFeeSubHead.getPayableDiscountFeeHead() != null ? courseFeeSubHead.getPayableDiscountFeeHead() : null);
                fshc.setFeeAmount(0.0);
                fshc.setWhetherInstallPostDated(Boolean.FALSE);
                fshc.setWhetherRefundAvailable(Boolean.FALSE);
                fshc.setAmountType(AmountType.FIXED_AMOUNT);
                fshc.setNoOfFeePayment(0);
                fshc.setWhetherProrataBilling(Boolean.FALSE);
                fshc.setDiscountType(DiscountType.ADHOC);
                fshc.setParentFeeHead(feeStageHeadConfiguration);
                fshc.setWhetherPayableDiscount(Boolean.TRUE);

                feeStageHeadConfigurationService.create(fshc);
            }
        }
        // The incoming definition is saved before the plan, which carries any INACTIVE status set
        // above.
        CourseFeeDefinationDAO.update(courseFeeDefination);
        feePlanService.update(feePlan);
    }



    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public ProgramCoursePeriodModel getCourseFeeDefinitonforEnroll(Long courseId, Long periodId, Long batchId) {
        // Read-only DAO lookup of the definition to use when enrolling in a course for a period
        // and batch.
        return CourseFeeDefinationDAO.getCourseFeeDefinitonforEnroll(courseId, periodId, batchId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Boolean validateCourseFeeDefinitionForAcademicTerm(Long courseId, Long academicTermId) {
        // A null course id fails fast with NullPointerException; a null term id is passed to the
        // DAO unchanged.
        Objects.requireNonNull(courseId, "Course ID cannot be null");
        Long cfdId = CourseFeeDefinationDAO.validateCourseFeeDefinitionForAcademicTerm(courseId, academicTermId);
        // True when the DAO finds any definition id for the course and term.
        return cfdId != null;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSNameValue> findFeePlanByCourseAndAcademicTerm(Long feePlanTypeId, Long courseId, Long academicTermId, Boolean isModuleFeeDef, String query) {
        // Only an explicit FALSE returns an empty list; null goes on to the DAO query.
        if(Boolean.FALSE.equals(isModuleFeeDef)) {
            return new ArrayList<>();
        }
        List<WSNameValue> allFeePlans = CourseFeeDefinationDAO.findFeePlanByCourseAndAcademicTerm(feePlanTypeId, courseId, academicTermId, isModuleFeeDef, query);
        List<WSNameValue> returnList = allFeePlans.stream().map(wsFeePlan -> {
                WSNameValue returnModel = new WSNameValue();
                returnModel.setId(wsFeePlan.getId());
                returnModel.setValue(wsFeePlan.getValue());
                // The code is rebuilt as code#value, so code FP01 with value Plan A becomes
                // FP01#Plan A, while id and value are copied as they are.
                returnModel.setCode(wsFeePlan.getCode()+ "#" +wsFeePlan.getValue());
                return returnModel;
            }).collect(Collectors.toList());

        return returnList;
    }

}
