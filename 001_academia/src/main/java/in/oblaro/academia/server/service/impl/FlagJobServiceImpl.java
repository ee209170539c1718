/*
 * Runs the flag scoring job. It picks the flags that are due today and scores every student linked
 * to their business rules. Each result is recorded as a flag color per flag and student.
 * executeFlagScoreJob loads flag bands, rule conditions, attribute ranges, existing flag users and
 * candidate students in bulk. batchProccessing then scores each flag-rule-student entry on a
 * thread pool and saves new and changed flag users in two bulk writes at the end. For each
 * condition, a raw value such as attendance, fees due or course results becomes points through its
 * attribute ranges, the points are summed, and the total selects the flag band.
 */
package in.oblaro.academia.server.service.impl;

import com.google.common.util.concurrent.AtomicDouble;

import in.oblaro.academia.common.model.StudentCourseWiseAttendanceDetailModel;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.BusinessRuleCourseMappingDAO;
import in.oblaro.academia.server.dao.BusinessRulePeriodMappingDAO;
import in.oblaro.academia.server.dao.BusinessRuleScholarshipMappingDAO;
import in.oblaro.academia.server.dao.FlagUsersDAO;
import in.oblaro.academia.server.entity.CalculateScoreForFlagsModel;
import in.oblaro.academia.server.entity.Flag;
import in.oblaro.academia.server.entity.FlagColor;
import in.oblaro.academia.server.entity.FlagUsers;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.exam.flag.dao.BusinessRuleCommitteMappingDAO;
import in.oblaro.academia.server.exam.flag.dao.BusinessRuleConditionsDAO;
import in.oblaro.academia.server.exam.flag.dao.BusinessRuleDAO;
import in.oblaro.academia.server.exam.flag.dao.BusinessRuleHostelMappingDAO;
import in.oblaro.academia.server.exam.flag.dao.FlagConfigurationDetailDAO;
import in.oblaro.academia.server.exam.flag.dao.FlagDAO;
import in.oblaro.academia.server.model.BusinessRuleConditionsModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.SunsuccessFeeDataModel;
import in.oblaro.academia.server.model.WSBusinessAttributeRange;
import in.oblaro.academia.server.model.WSFlagConfigurationDetail;
import in.oblaro.academia.server.service.FlagJobService;
import in.oblaro.academia.server.service.StudentCourseAttendanceDetailService;
import in.oblaro.academia.server.service.StudentProgramAttendanceDetailService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;
import in.oblaro.academia.server.util.thread.pool.ThreadJob;
import in.oblaro.academia.server.util.thread.pool.ThreadPool;

import java.math.BigInteger;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * Registered under the bean name that getFlagJobService looks up, so the job can reach this
 * service through its Spring proxy rather than through a plain self call.
 */
@Service("flagJobService")
public class FlagJobServiceImpl implements FlagJobService {

    /**
     * Named after the job rather than this class, so all output from this service is grouped under
     * that logger name; most calls trace each scoring step at debug level.
     */
    public static final Logger LOGGER = LogManager.getLogger("CalculateScoreForFlagsJob");

    @Autowired
    private FlagDAO flagDAO;

    @Autowired
    private BusinessRuleDAO businessRuleDAO;

    @Autowired
    private BusinessRulePeriodMappingDAO businessRulePeriodMappingDAO;

    @Autowired
    private BusinessRuleHostelMappingDAO businessRuleHostelMappingDAO;

    @Autowired
    private BusinessRuleCommitteMappingDAO businessRuleCommitteMappingDAO;

    @Autowired
    private BusinessRuleScholarshipMappingDAO businessRuleScholarshipMappingDAO;

    @Autowired
    private FlagConfigurationDetailDAO flagConfigurationDetailDAO;

    @Autowired
    private FlagUsersDAO flagUsersDAO;

    @Autowired
    private BusinessRuleConditionsDAO businessRuleConditionsDAO;

    @Autowired
    private BusinessRuleCourseMappingDAO businessRuleCourseMappingDAO;

    @Autowired
    private StudentCourseAttendanceDetailService studentCourseAttendanceDetailService;

    @Autowired
    private StudentProgramAttendanceDetailService studentProgramAttendanceDetailService;

    @Autowired
    private BillHeaderDAO billHeaderDAO;

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<CalculateScoreForFlagsModel> findAllFlagsForFlagJob() {
        // Supplies the CalculateScoreForFlagsModel rows that executeFlagScoreJob filters by
        // schedule, reading each row's flag id, business rule id and schedule settings.
        return this.flagDAO.findAllFlagsForFlagJob();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllMappedPBSStudents(Collection<Long> businessRuleIds) {
        // executeFlagScoreJob reads id as the business rule id and longValue as the student id of
        // these rows, and the other findAllMapped lookups merged in getAllStudentListOfBR are read
        // the same way.
        return this.businessRulePeriodMappingDAO.findAllMappedPBSStudents(businessRuleIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllMappedCourseEnrollStudents(Collection<Long> businessRuleIds) {
        return this.businessRuleDAO.findAllMappedCourseEnrollStudents(businessRuleIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllMappedHostelStudents(Collection<Long> businessRuleIds) {
        return this.businessRuleHostelMappingDAO.findAllMappedHostelStudents(businessRuleIds);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Boolean findAllMappedStudentsByHostel(Long businessRuleId, List<Long> hostelIds, List<Long> mappedIds) {
        // Although the name says find, this method writes: it deletes the given mapping rows and
        // returns true, or deletes nothing and returns false when the flag-user check below finds
        // a match.
        List<Long> findAllMappedStudentsByHostel = this.businessRuleHostelMappingDAO.findAllMappedStudentsByHostel(mappedIds);
        if (findAllMappedStudentsByHostel != null && !findAllMappedStudentsByHostel.isEmpty()) {
            List<Long> flagUserIds = this.flagUsersDAO.findFlagUsersByStudentIdsAndBusinessRuleId(businessRuleId, findAllMappedStudentsByHostel);
            if (flagUserIds != null && !flagUserIds.isEmpty()) {//If one or more student from hostel already present in flag user table then we will not allow to remove
                return false;
            }
            this.businessRuleHostelMappingDAO.deleteAll(mappedIds);
            return true;
        }
        // With no students behind the mapping rows nothing can conflict, so the rows are deleted
        // without the flag-user check.
        this.businessRuleHostelMappingDAO.deleteAll(mappedIds);
        return true;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllMappedCommitteeStudents(Collection<Long> businessRuleIds) {
        return this.businessRuleCommitteMappingDAO.findAllMappedCommitteeStudents(businessRuleIds);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Boolean findAllMappedStudentsByCommittee(Long businessRuleId, List<Long> committeeIds, List<Long> mappedIds) {
        // Same contract as the hostel variant: true after deleting the committee mapping rows,
        // false with nothing deleted when a linked student already has a flag user for this rule.
        List<Long> findAllMappedStudentsByCommittee = this.businessRuleCommitteMappingDAO.findAllMappedStudentsByCommittee(mappedIds);
        if (findAllMappedStudentsByCommittee != null && !findAllMappedStudentsByCommittee.isEmpty()) {
            List<Long> flagUserIds = this.flagUsersDAO.findFlagUsersByStudentIdsAndBusinessRuleId(businessRuleId, findAllMappedStudentsByCommittee);
            if (flagUserIds != null && !flagUserIds.isEmpty()) {//If one or more student from committee already present in flag user table then we will not allow to remove
                return false;
            }
            this.businessRuleCommitteMappingDAO.deleteAll(mappedIds);
            return true;
        }
        // No students found behind these rows, so the delete goes ahead unconditionally.
        this.businessRuleCommitteMappingDAO.deleteAll(mappedIds);
        return true;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllMappedScholarshipStudents(Collection<Long> businessRuleIds) {
        return this.businessRuleScholarshipMappingDAO.findAllMappedScholarshipStudents(businessRuleIds);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Boolean findAllMappedStudentsByScholarship(Long businessRuleId, List<Long> scholarshipIds, List<Long> mappedIds) {
        // Same contract as the hostel and committee variants, applied to scholarship mapping rows.
        List<Long> findAllMappedStudentsByScholarship = this.businessRuleScholarshipMappingDAO.findAllMappedStudentsByScholarship(mappedIds);
        if (findAllMappedStudentsByScholarship != null && !findAllMappedStudentsByScholarship.isEmpty()) {
            List<Long> flagUserIds = this.flagUsersDAO.findFlagUsersByStudentIdsAndBusinessRuleId(businessRuleId, findAllMappedStudentsByScholarship);
            if (flagUserIds != null && !flagUserIds.isEmpty()) {//If one or more student from scholarship already present in flag user table then we will not allow to remove
                return false;
            }
            this.businessRuleScholarshipMappingDAO.deleteAll(mappedIds);
            return true;
        }
        // No students found behind these rows, so the delete goes ahead unconditionally.
        this.businessRuleScholarshipMappingDAO.deleteAll(mappedIds);
        return true;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSFlagConfigurationDetail> findAllFlagConfigByFlagId(Collection<Long> flagIds) {
        return flagConfigurationDetailDAO.findAllFlagConfigByFlagId(flagIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FlagUsers> findAllFlagUserByFlagId(Collection<Long> flagIds) {
        return flagUsersDAO.findAllFlagUserByFlagId(flagIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<BusinessRuleConditionsModel> findAllBusinessRuleConditions(Collection<Long> businessRuleIds) {
        return businessRuleConditionsDAO.findAllBusinessRuleConditions(businessRuleIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSBusinessAttributeRange> findAllBusinessAttributeRange(Collection<Long> businessAttributeRuleIds) {
        return businessRuleConditionsDAO.findAllBusinessAttributeRange(businessAttributeRuleIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<Long, Long> findAllCurrentPeriodByStudents(Collection<Long> studentIds) {
        List<NameValueModel> list = this.flagUsersDAO.findAllCurrentPeriodByStudents(studentIds);
        if (list != null && !list.isEmpty()) {
            // A student appearing in several rows keeps the period of the last row because the
            // merge function keeps the newer value; without it, toMap would throw on the duplicate
            // key.
            return list.stream().collect(Collectors.toMap(NameValueModel::getId, NameValueModel::getSecondId, (existingValue, newValue) -> newValue));
        }
        return Collections.emptyMap();
    }

    /*Scores the student's course results per course variant and combines them according to the rule applicable*/
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Double getLevelWiseResultData(Long studentId, Long periodId, Collection<Long> typeLevelIds, String levelType, String ruleApplicable, List<WSBusinessAttributeRange> rangeList, Long businessRuleId) {
        LOGGER.debug("getLevelWiseResultData Start studentId :: {} ", studentId);
        // Only course variants mapped to the business rule take part; the rows fetched below are
        // grouped by their id column, one group per key.
        List<Long> courseVariantList = this.businessRuleCourseMappingDAO.findCVByBusinessRule(businessRuleId);
        LOGGER.debug("cv Ids :: {} ", courseVariantList);
        List<NameValueModel> list = this.flagDAO.getTypeLevelResultData(studentId, null, typeLevelIds, levelType, ruleApplicable, courseVariantList);
        if (list != null && !list.isEmpty()) {
            // The accumulators are atomics because the forEach lambda below can only capture
            // effectively final locals. The map itself is walked on the calling thread.
            AtomicDouble effectiveMarks = new AtomicDouble(0.0);
            AtomicDouble scoreSum = new AtomicDouble(0.0);
            AtomicDouble creditSum = new AtomicDouble(0.0);
            Double returnFinalScore = 0.0;
            AtomicDouble minMax = new AtomicDouble();
            final AtomicBoolean isFirst = new AtomicBoolean(true);
            // Only the first row of each group supplies the aggregation rule, the credit and the
            // pass/fail status; the other rows contribute only their values.
            Map<Long, List<NameValueModel>> cvListData = list.stream().collect(Collectors.groupingBy(NameValueModel::getId));
            cvListData.forEach((key, values) -> {
                AtomicDouble marks = new AtomicDouble(0.0);
                String businessRule = values.get(0).getValue();
                Float courseCredit = values.get(0).getObtainCredit();
                String passFailStatus = values.get(0).getPrintName();
                // SUM and AVERAGE both start from the total of the row values, and AVERAGE divides
                // it by the row count just below. For example, rows 40, 50 and 60 give 150 for SUM
                // and 50 for AVERAGE. Any other aggregation name leaves marks at 0.
                if ("SUM".equalsIgnoreCase(businessRule) ||
                        "AVERAGE".equalsIgnoreCase(businessRule)) {
                    marks.set(values.stream().mapToDouble(NameValueModel::getDoubleValue).sum());
                }
                // BESTOF keeps the largest row value, for example 72 from 40, 72 and 55. The scan
                // starts from 0, so a group with no positive value stays at 0.
                if ("BESTOF".equalsIgnoreCase(businessRule)) {
                    values.forEach(model -> {
                        if (marks.get() < model.getDoubleValue()) {//Finding highest mark
                            marks.set(model.getDoubleValue());
                        }
                    });
                }
                if ("AVERAGE".equalsIgnoreCase(businessRule)) {
                    marks.set(marks.get() / values.size());
                }
                // Marks become points through the condition's attribute ranges; marks outside
                // every range give 0 points.
                double score = getScoreAsPerRange(rangeList, marks.get());
                LOGGER.debug("score :: {} ", score);
                // Each rule applicable feeds its own accumulator. Simple average and fail sum use
                // scoreSum, the credit-weighted average also uses creditSum, and minimum and
                // maximum use minMax. An empty rule skips all of them, and the result then falls
                // back to raw marks.
                if (StringUtils.isNotEmpty(ruleApplicable)) {
                    if ("RULE_SIMPLE_AVG".equalsIgnoreCase(ruleApplicable)) {
                        LOGGER.debug("Loop RULE_SIMPLE_AVG :: {} ", scoreSum.get());
                        scoreSum.getAndAdd(score);
                    } else if ("RULE_CREDIT_WEIGHTED_AVG".equalsIgnoreCase(ruleApplicable)) {
                        LOGGER.debug("Loop RULE_CREDIT_WEIGHTED_AVG :: courseCredit :: {} ", courseCredit);

                        // Points are weighted by the course credit. For example, a 4-credit course
                        // scoring 3 points adds 12 to scoreSum and 4 to creditSum.
                        double credit = courseCredit * score;
                        scoreSum.getAndAdd(credit);
                        creditSum.getAndAdd(courseCredit);
                        LOGGER.debug("Loop RULE_CREDIT_WEIGHTED_AVG :: scoreSum :: {} : creditSum :: {} ", scoreSum.get(), creditSum.get());
                    } else if ("RULE_MINIMUM".equalsIgnoreCase(ruleApplicable)) {
                        // isFirst seeds minMax with the first group's score because the
                        // AtomicDouble starts at 0, and a minimum could otherwise never rise above
                        // that starting value.
                        if (Boolean.TRUE.equals(isFirst.get())) {
                            minMax.set(score);
                        } else {
                            if (minMax.get() > score) {
                                minMax.set(score);
                            }
                        }
                        LOGGER.debug("Loop RULE_MINIMUM :: {} ", minMax.get());
                    } else if ("RULE_MAXIMUM".equalsIgnoreCase(ruleApplicable)) {
                        if (Boolean.TRUE.equals(isFirst.get())) {
                            minMax.set(score);
                        } else {
                            if (minMax.get() < score) {
                                minMax.set(score);
                            }
                        }
                        LOGGER.debug("Loop RULE_MAXIMUM :: {} ", minMax.get());
                    } else if ("RULE_SUM_FAIL".equalsIgnoreCase(ruleApplicable)) {
                        // Only groups whose status column reads FAIL add their points; every other
                        // group contributes nothing to the sum.
                        if ("FAIL".equalsIgnoreCase(passFailStatus)) {
                            scoreSum.getAndAdd(score);
                            LOGGER.debug("Loop RULE_SUM_FAIL :: {} ", scoreSum.get());
                        }
                    }
                }
                // effectiveMarks collects the raw marks of every group whatever the rule, and
                // isFirst is cleared after the first group under every rule.
                effectiveMarks.getAndAdd(marks.get());
                isFirst.set(false);
            });
            // size counts the distinct groups; it cannot be zero here because the row list is
            // non-empty.
            int size = cvListData.keySet().size();
            // A non-empty rule that matches none of the names below leaves the result at 0.0.
            if (StringUtils.isNotEmpty(ruleApplicable)) {
                if ("RULE_SIMPLE_AVG".equalsIgnoreCase(ruleApplicable)) {
                    // For example, group scores 4, 2 and 3 give 9 / 3 = 3.0.
                    returnFinalScore = scoreSum.get() / size;
                    LOGGER.debug("RULE_SIMPLE_AVG :: scoreSum : {} - size :: {} - {} ", scoreSum.get(), size, returnFinalScore);
                } else if ("RULE_CREDIT_WEIGHTED_AVG".equalsIgnoreCase(ruleApplicable)) {
                    // For example, scores 3 and 5 with credits 4 and 2 give (12 + 10) / 6, about
                    // 3.67. A zero total credit yields NaN or infinity under double division
                    // rather than an exception.
                    returnFinalScore = scoreSum.get() / creditSum.get();
                    LOGGER.debug("RULE_CREDIT_WEIGHTED_AVG :: scoreSum : {} - creditSum.get() :: {} - {} ", scoreSum.get(), creditSum.get(), returnFinalScore);
                } else if ("RULE_MINIMUM".equalsIgnoreCase(ruleApplicable) || "RULE_MAXIMUM".equalsIgnoreCase(ruleApplicable)) {
                    // Both rules read minMax, which already holds the lowest or highest group
                    // score from the loop.
                    returnFinalScore = minMax.get();
                    LOGGER.debug("{} :: minMax : {} ", ruleApplicable, minMax.get());
                } else if ("RULE_SUM_FAIL".equalsIgnoreCase(ruleApplicable)) {
                    returnFinalScore = scoreSum.get();
                    LOGGER.debug("{} :: failScore : {} ", ruleApplicable, scoreSum.get());
                }
            } else {
                // With no rule applicable, the result is the average raw mark per group, not a
                // range score. For example, group marks 150 and 72 give 111.
                returnFinalScore = effectiveMarks.get() / size;
            }
            LOGGER.debug("getLevelWiseResultData End :: {} ", studentId);
            return returnFinalScore;
        }
        // null signals that there were no result rows; getCalculatedScore passes it on, and
        // calculateScoreStudentWise then adds nothing for course results.
        return null;
    }


    private double getScoreAsPerRange(List<WSBusinessAttributeRange> rangeList, Double marks) {
        // The first range whose inclusive bounds contain the marks wins, so list order settles
        // overlaps. For example, marks 50 with ranges 0-50 and 50-100 take the first range's
        // score. No match gives 0.0. The list itself must not be null.
        return rangeList.stream().filter(range -> range.getRangeFrom() <= marks && range.getRangeTo() >= marks).findFirst().map(WSBusinessAttributeRange::getScore).orElse(0.0);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<Long, List<Long>> findAllCourseVariantsByStudentAndPeriod(Collection<Long> studentIds, Collection<Long> periodIds) {
        List<NameValueModel> list = this.flagDAO.findAllCourseVariantsByStudentAndPeriod(studentIds, periodIds);
        if (list != null && !list.isEmpty()) {
            // Collects all secondId values under each id. For example, rows (7,101), (7,102) and
            // (9,101) give 7 -> [101, 102] and 9 -> [101]. executeFlagScoreJob stores the result
            // as its per-student course variant map.
            return list.stream().collect(Collectors.groupingBy(NameValueModel::getId, Collectors.mapping(NameValueModel::getSecondId, Collectors.toList())));
        }
        return Collections.emptyMap();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Double getStudentCourseAttendanceByStudentIdAndCourseVarientId(Long studentId, Long periodId, List<Long> courseVariantIds) {
        List<StudentCourseWiseAttendanceDetailModel> list = this.studentCourseAttendanceDetailService.getStudentCourseAttendanceByStudentIdAndCourseVarientId(studentId, periodId, courseVariantIds);
        if (list != null && !list.isEmpty()) {
            // A plain unweighted mean of the per-course attendance percentages, for example 85
            // from 80 and 90. null, not 0, is returned when no attendance rows exist, and the
            // range lookup later turns that null into 0 points.
            return list.stream().mapToDouble(StudentCourseWiseAttendanceDetailModel::getAttendancePercentage).average().orElse(0.0);
        }
        return null;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<Long, Map<String, Double>> findOutstandingBalanceByStudent(Collection<Long> studentIds) {
        // executeFlagScoreJob takes its balances from findOutstandingBalanceByStudentIds; this
        // variant builds the same two keys from the flag-user query instead.
        List<NameValueModel> list = this.flagUsersDAO.findOutstandingBalanceByStudent(studentIds);
        if (list != null && !list.isEmpty()) {
            // toMap has no merge function here, so two rows for one student make it throw
            // IllegalStateException.
            return list.stream().collect(Collectors.toMap(NameValueModel::getId, model -> {
                // Missing values count as 0.0 before the division, so no null is unboxed in the
                // arithmetic.
                if (model.getObtainedMarks() == null) {
                    model.setObtainedMarks(0.0);
                }
                if (model.getDoubleValue() == null) {
                    model.setDoubleValue(0.0);
                }
                // obtainedMarks is the amount stored as due and doubleValue the divisor. For
                // example, 2500 over 10000 gives 25.0. A zero divisor yields NaN or infinity under
                // double division.
                Double duePercentage = (model.getObtainedMarks() / model.getDoubleValue()) * 100;
                Double dueAmount = model.getObtainedMarks();
                Map<String, Double> value = new HashMap<>();
                value.put("OUTSTANDING_BALANCE_DUE_FEES_PERCENTAGE", duePercentage);
                value.put("OUTSTANDING_BALANCE_DUE_FEES_AMOUNT", dueAmount);
                return value;
            }));
        }
        return Collections.emptyMap();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public StudentCourseWiseAttendanceDetailModel getStudentAttendanceDetailByStudentAndPeriodId(Long studentId, Long periodId) {
        return  this.studentProgramAttendanceDetailService.getStudentAttendanceDetailByStudentAndPeriodId(studentId, periodId);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void createAllFlagUsers(List<FlagUsers> flagUsersList) {
        if (!CollectionUtils.isEmpty(flagUsersList)) {
            // Null entries are stripped from the caller's own list, which is modified in place. A
            // null or empty list skips the DAO call entirely.
            flagUsersList.removeAll(Collections.singleton(null));
            this.flagUsersDAO.createAll(flagUsersList);
        }
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void updateAllFlagUsers(List<FlagUsers> flagUsersList) {
        if (!CollectionUtils.isEmpty(flagUsersList)) {
            // Same handling as createAllFlagUsers: nulls are removed in place, and an empty list
            // writes nothing.
            flagUsersList.removeAll(Collections.singleton(null));
            this.flagUsersDAO.updateAll(flagUsersList);
        }
    }

    @Override
    public void executeFlagScoreJob(FlagJobService flagJobService, List<CalculateScoreForFlagsModel> choppedJob) {
        // The date and weekday come from the system default time zone and locale. A weekly
        // schedule value must therefore be the full weekday name in that locale, for example
        // Monday under an English locale.
        LocalDate currentDate = LocalDate.now();
        String currentDay = String.valueOf(currentDate.getDayOfMonth());
        String currentDayName = currentDate.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.getDefault());
        LOGGER.debug("Day :: {} ::: DayName :: {} ", currentDay, currentDayName);
        List<CalculateScoreForFlagsModel> executeFlagList = new ArrayList<>();
        Set<Long> businessRuleIds = new HashSet<>();
        Set<Long> flagIds = new HashSet<>();
        Map<Long, Long> flagBusinessRuleMap = new HashMap<>();
        Map<Long, Long> businessRuleFlagMap = new HashMap<>();
        // Only flags due today are kept. When two executable flags share a business rule,
        // businessRuleFlagMap keeps the later flag, and students of that rule are then scored for
        // that flag.
        choppedJob.forEach(flag -> {
            if (isExecutableFlag(currentDay, currentDayName, flag)) {
                executeFlagList.add(flag);
                flagIds.add(flag.getId());
                businessRuleIds.add(flag.getBusinessRuleId());
                flagBusinessRuleMap.put(flag.getId(), flag.getBusinessRuleId());
                businessRuleFlagMap.put(flag.getBusinessRuleId(), flag.getId());
            }
        });
        LOGGER.debug("Executable Flag List Size :: {} ", flagIds.size());
        // With no executable flag, nothing is loaded or written.
        if (!flagIds.isEmpty()) {
            Map<Long, List<WSFlagConfigurationDetail>> flagConfigMap = getFlagConfigMap(flagJobService, flagIds);
            LOGGER.debug("flagConfigMap Size :: {} ", flagConfigMap.size());
            // Get business Rule Conditions List
            List<BusinessRuleConditionsModel> businessRuleConditionsList = flagJobService.findAllBusinessRuleConditions(businessRuleIds);
            // Conditions are grouped per business rule so that each student entry can fetch its
            // rule's whole condition list at once.
            Map<Long, List<BusinessRuleConditionsModel>> businessRuleConditionsMap = businessRuleConditionsList.stream().collect(Collectors.groupingBy(BusinessRuleConditionsModel::getBusinessRuleId));
            LOGGER.debug("businessRuleConditionsMap Size :: {} ", businessRuleConditionsMap.size());
            // Get business Attribute Range List
            Map<Long, List<WSBusinessAttributeRange>> businessAttributeRangeMap = getBusinessAttributeRangeMap(flagJobService, businessRuleConditionsList);
            LOGGER.debug("businessAttributeRangeMap Size :: {} ", businessAttributeRangeMap.size());
            // Get FlagUserList
            List<FlagUsers> flagUserList = flagJobService.findAllFlagUserByFlagId(flagIds);
            LOGGER.debug("flagUserList Size :: {} ", flagUserList.size());
            // Existing flag users are keyed flagId_studentId so that a scored student can be
            // matched to the row to update.
            Map<String, FlagUsers> flagUsersMap = new HashMap<>();
            if (flagUserList != null && !flagUserList.isEmpty()) {
                flagUsersMap.putAll(getFlagUserMap(flagUserList));
            }
            // Get Student List (flag users without color + all mapped students)
            List<NameValueModel> studentList = getAllStudentListOfBR(flagJobService, businessRuleIds, flagBusinessRuleMap, flagUserList);
            LOGGER.debug("All studentList Size :: {} ", studentList.size());
            Map<String, NameValueModel> studentMap = new HashMap<>();
            Set<Long> studentIds = new HashSet<>();
            // Each candidate is keyed flagId_businessRuleId_studentId, for example 12_5_3001, so
            // one student under one rule is scored once. periodYearId is reused to carry the flag
            // id into calculateScoreStudentWise, replacing whatever getFlagStudentList stored
            // there.
            studentList.stream().forEach(model -> {
                studentIds.add(model.getLongValue());
                model.setPeriodYearId(businessRuleFlagMap.get(model.getId()));
                studentMap.put(businessRuleFlagMap.get(model.getId()) + "_" + model.getId() + "_" + model.getLongValue(), model);
            });
            LOGGER.debug("studentMap Size :: {} ", studentMap.size());
            if (!studentMap.isEmpty()) {
                // Get Outstanding Balance By Student
                Map<Long, Map<String, Double>> outstandingBalanceMap = flagJobService.findOutstandingBalanceByStudentIds(studentIds);
                LOGGER.debug("outstandingBalanceMap :: {} ", outstandingBalanceMap.size());
                // Get Student Current Year
                Map<Long, Long> studentPeriodMap = flagJobService.findAllCurrentPeriodByStudents(studentIds);
                LOGGER.debug("studentPeriodMap :: {} ", studentPeriodMap.size());
                // If no candidate has a current period, the whole batch is skipped and nothing is
                // written.
                if (!studentPeriodMap.isEmpty()) {
                    // Get Student Course Variant
                    Map<Long, List<Long>> studentCVMap = flagJobService.findAllCourseVariantsByStudentAndPeriod(studentPeriodMap.keySet(), studentPeriodMap.values());
                    LOGGER.debug("studentCVMap :: {} ", studentCVMap.size());
                    // All lookups finish before the pool starts, so worker threads only read these
                    // maps; their writes go to the synchronized result lists and to the flag-user
                    // entities they recolor.
                    batchProccessing(flagJobService, flagConfigMap, businessRuleConditionsMap, businessAttributeRangeMap, flagUsersMap, studentMap, outstandingBalanceMap, studentPeriodMap, studentCVMap);
                }
            }
        }

    }

    /**
     * A later duplicate of the same flag and student replaces an earlier one, so each key maps to
     * a single row.
     */
    private Map<String, FlagUsers> getFlagUserMap(List<FlagUsers> flagUserList) {
        return flagUserList.stream().collect(Collectors.toMap(
                flagUser -> flagUser.getFlag().getId() + "_" + flagUser.getStudent().getId(),
                flagUser -> flagUser,
                (existingValue, newValue) -> newValue
        ));

    }

    private List<NameValueModel> getFlagStudentList(Map<Long, Long> flagBusinessRuleMap, List<FlagUsers> flagUserList) {
        List<NameValueModel> flagStudentList = new ArrayList<>();
        flagUserList.stream().forEach(student -> {
            // Only flag users still without a color are rescored from this list; a colored one is
            // scored again only if a mapping source also returns the student. The row uses the
            // same layout as the mapping rows, with the business rule in id and the student in
            // longValue.
            if (student.getFlagColor() == null || student.getFlagColor().getId() == null) {
                NameValueModel model = new NameValueModel();
                model.setId(flagBusinessRuleMap.get(student.getFlag().getId()));
                model.setLongValue(student.getStudent().getId());
                model.setPeriodYearId(student.getFlag().getId());
                flagStudentList.add(model);
            }
        });
        return flagStudentList;
    }


    /**
     * Selects which id identifies the evaluation level of a course_result condition according to
     * its evaluation plan type; an unrecognised type gives null, and the condition then adds no
     * level id.
     */
    private Long getLevelIdByLevelType(BusinessRuleConditionsModel condition) {
        if ("EVALUATION_PLAN".equalsIgnoreCase(condition.getEvaluationPlanType())) {
            LOGGER.debug("COURSE_RESULT SCHEME :: {} ", condition.getEvaluationPlanId());
            return condition.getEvaluationPlanId();
        } else if ("EVALUATION_TYPE".equalsIgnoreCase(condition.getEvaluationPlanType())) {
            LOGGER.debug("COURSE_RESULT TYPE :: {} ", condition.getEvaluationPlanLevelOneId());
            return condition.getEvaluationPlanLevelOneId();
        } else if ("EVALUATION_SUB_TYPE".equalsIgnoreCase(condition.getEvaluationPlanType())) {
            LOGGER.debug("COURSE_RESULT SUB_TYPE :: {} ", condition.getEvaluationPlanLevelTwoId());
            return condition.getEvaluationPlanLevelTwoId();
        } else if ("EVALUATION_METHOD".equalsIgnoreCase(condition.getEvaluationPlanType())) {
            LOGGER.debug("COURSE_RESULT METHOD :: {} ", condition.getEvaluationSequenceId());
            return condition.getEvaluationSequenceId();
        }
        return null;

    }

    /**
     * A student missing from the balance map scores 0 directly without touching the ranges. A
     * student whose percentage was stored as 0.0 still goes through the ranges and can earn points
     * if a range covers 0.
     */
    private double getDueFeesPercentageScore(Map<Long, List<WSBusinessAttributeRange>> businessAttributeRangeMap, Map<Long, Map<String, Double>> outstandingBalanceMap, Long studentId, Long attrubuteRuleId) {
        if (outstandingBalanceMap.get(studentId) != null) {
            Double duePercentage = outstandingBalanceMap.get(studentId).get("OUTSTANDING_BALANCE_DUE_FEES_PERCENTAGE");
            LOGGER.debug("duePercentage :: {}", duePercentage);
            return getScoreAsPerRange(businessAttributeRangeMap, attrubuteRuleId, duePercentage);
        }
        LOGGER.debug("duePercentage Not found default value :: 0");
        return 0;
    }

    /**
     * Works like the percentage variant but reads the amount key, and it takes the attribute rule
     * id from the condition itself.
     */
    private double getDueFeesAmountScore(Map<Long, List<WSBusinessAttributeRange>> businessAttributeRangeMap, Map<Long, Map<String, Double>> outstandingBalanceMap, Long studentId, BusinessRuleConditionsModel condition) {
        if (outstandingBalanceMap.get(studentId) != null) {
            Double dueAmount = outstandingBalanceMap.get(studentId).get("OUTSTANDING_BALANCE_DUE_FEES_AMOUNT");
            LOGGER.debug("dueAmount :: {} ", dueAmount);
            return getScoreAsPerRange(businessAttributeRangeMap, condition.getAttrubuteRuleId(), dueAmount);
        }
        LOGGER.debug("dueAmount Not found default value :: 0");
        return 0;
    }

    /**
     * Bands are tried in list order with inclusive bounds, so a score on a shared edge takes the
     * first band. For example, 10 with bands 0-10 and 10-20 takes the 0-10 band. No matching band
     * means neither a create nor an update for this student.
     */
    private WSFlagConfigurationDetail getFlagConfigDetailAsPerScore(Long flagId, Map<Long, List<WSFlagConfigurationDetail>> flagConfigMap, Double score) {
        List<WSFlagConfigurationDetail> configList = flagConfigMap.get(flagId);
        if (configList != null && !configList.isEmpty()) {
            for (WSFlagConfigurationDetail config : configList) {
                if (config.getFromScore() <= score && config.getTillScore() >= score) {
                    return config;
                }
            }
        }
        return null;
    }

    /**
     * Only the color id is replaced on the already-loaded entity; the caller queues that entity
     * for the bulk update.
     */
    private void updateFlagUser(WSFlagConfigurationDetail config, FlagUsers flagUser) {
        FlagColor flagColor = new FlagColor();
        flagColor.setId(config.getFlagColorId());
        flagUser.setFlagColor(flagColor);
    }

    /**
     * Builds a new unpublished flag user whose flag, student and color are id-only references
     * rather than loaded entities.
     */
    private FlagUsers createFlagUser(Long flagId, Long studentId, WSFlagConfigurationDetail config) {
        FlagColor flagColor = new FlagColor();
        flagColor.setId(config.getFlagColorId());
        Student student = new Student();
        student.setId(studentId);
        Flag flag = new Flag();
        flag.setId(flagId);
        FlagUsers flagUser = new FlagUsers();
        flagUser.setFlagColor(flagColor);
        flagUser.setFlag(flag);
        flagUser.setStudent(student);
        flagUser.setFlagPublishStatus(false);
        return flagUser;
    }

    /**
     * A scheduled flag with an unknown schedule type never runs. A flag marked as scheduled but
     * with no schedule type is treated as unscheduled and always runs.
     */
    private boolean isExecutableFlag(String currentDay, String currentDayName, CalculateScoreForFlagsModel flag) {
        boolean isTrue = false;
        if (flag.isWhetherSchedule() && flag.getScheduleType() != null) {
            LOGGER.debug("WhetherSchedule :: {} ", flag.isWhetherSchedule());
            LOGGER.debug("ScheduleType :: {} ", flag.getScheduleType());
            LOGGER.debug("getScheduleValue :: {} ", flag.getScheduleValue());
            // Scheduled flag: runs according to its schedule type (Monthly, Weekly or Daily)
            if ("Monthly".equalsIgnoreCase(flag.getScheduleType()) &&
                    (currentDay.equalsIgnoreCase(flag.getScheduleValue()))) {// JobType should run Monthly and current day of month should equal with Schedule Value
                isTrue = true;
            } else if ("Weekly".equalsIgnoreCase(flag.getScheduleType()) &&
                    (currentDayName.equalsIgnoreCase(flag.getScheduleValue()))) {// JobType should run Weekly and current day name  of week should equal with Schedule Value
                isTrue = true;
            } else if ("Daily".equalsIgnoreCase(flag.getScheduleType())) {// JobType should run every day
                isTrue = true;
            }

        } else {
            // Unscheduled flag: always runs
            isTrue = true;
        }
        LOGGER.debug("isTrue :: {} ", isTrue);
        return isTrue;
    }

    private Map<Long, List<WSFlagConfigurationDetail>> getFlagConfigMap(FlagJobService flagJobService, Set<Long> flagIds) {
        List<WSFlagConfigurationDetail> flagConfigList = flagJobService.findAllFlagConfigByFlagId(flagIds);
        // Bands are grouped per flag id. A flag without configuration rows is absent from the map,
        // so its students never receive a band.
        Map<Long, List<WSFlagConfigurationDetail>> flagConfigMap = flagConfigList.stream().collect(Collectors.groupingBy(WSFlagConfigurationDetail::getFlagId));
        LOGGER.debug("[STEP 5] : FlagConfigurationDetail :: {} ", flagConfigList.size());
        return flagConfigMap;
    }

    private Map<Long, List<WSBusinessAttributeRange>> getBusinessAttributeRangeMap(FlagJobService flagJobService, List<BusinessRuleConditionsModel> businessRuleConditionsList) {
        // Duplicate attribute rule ids across conditions are dropped before the single range
        // query.
        List<Long> businessAttributeRuleIds = businessRuleConditionsList.stream().map(BusinessRuleConditionsModel::getAttrubuteRuleId).distinct().collect(Collectors.toList());
        LOGGER.debug("[STEP 7] : get businessAttributeRuleIds  :: {} ", businessAttributeRuleIds.size());

        List<WSBusinessAttributeRange> businessAttributeRangeList = flagJobService.findAllBusinessAttributeRange(businessAttributeRuleIds);

        // Keyed by attribute rule id, the key that the map-based getScoreAsPerRange and
        // calculateScoreStudentWise use to find a condition's ranges.
        return businessAttributeRangeList.stream().collect(Collectors.groupingBy(WSBusinessAttributeRange::getAttributeRuleId));
    }

    /**
     * Merges uncolored flag users with the students from all five mapping sources; duplicates stay
     * in this list and are removed only by the studentMap key in executeFlagScoreJob.
     */
    private List<NameValueModel> getAllStudentListOfBR(FlagJobService flagJobService, Set<Long> businessRuleIds, Map<Long, Long> flagBusinessRuleMap, List<FlagUsers> flagUserList) {
        List<NameValueModel> studentList = new ArrayList<>();
        // Flag users without a flag color yet
        List<NameValueModel> flagStudentList = getFlagStudentList(flagBusinessRuleMap, flagUserList);
        studentList.addAll(flagStudentList);
        // Students mapped to the business rules
        if (businessRuleIds != null && !businessRuleIds.isEmpty()) {
            // Each source is queried through the service interface, so its read-only transaction
            // settings apply.
            List<NameValueModel> pbsAdmissionList = flagJobService.findAllMappedPBSStudents(businessRuleIds);
            List<NameValueModel> courseEnrollAdmissionList = flagJobService.findAllMappedCourseEnrollStudents(businessRuleIds);
            List<NameValueModel> hostelAdmissionList = flagJobService.findAllMappedHostelStudents(businessRuleIds);
            List<NameValueModel> committeeAdmissionList = flagJobService.findAllMappedCommitteeStudents(businessRuleIds);
            List<NameValueModel> scholarshipAdmissionList = flagJobService.findAllMappedScholarshipStudents(businessRuleIds);
            studentList.addAll(pbsAdmissionList);
            studentList.addAll(courseEnrollAdmissionList);
            studentList.addAll(hostelAdmissionList);
            studentList.addAll(committeeAdmissionList);
            studentList.addAll(scholarshipAdmissionList);
            LOGGER.debug("pbsAdmissionList :: {} ", pbsAdmissionList.size());
            LOGGER.debug("courseEnrollAdmissionList :: {} ", courseEnrollAdmissionList.size());
            LOGGER.debug("hostelAdmissionList :: {} ", hostelAdmissionList.size());
            LOGGER.debug("committeeAdmissionList :: {} ", committeeAdmissionList.size());
            LOGGER.debug("scholarshipAdmissionList :: {} ", scholarshipAdmissionList.size());
        }
        return studentList;
    }

    /**
     * Scores every studentMap entry as a separate pool task. Results are persisted only after
     * every task has been awaited and the executor shut down, so the bulk writes see complete
     * lists.
     */
    private void batchProccessing(FlagJobService flagJobService,
                                  Map<Long, List<WSFlagConfigurationDetail>> flagConfigMap,
                                  Map<Long, List<BusinessRuleConditionsModel>> businessRuleConditionsMap,
                                  Map<Long, List<WSBusinessAttributeRange>> businessAttributeRangeMap,
                                  Map<String, FlagUsers> flagUsersMap,
                                  Map<String, NameValueModel> studentMap,
                                  Map<Long, Map<String, Double>> outstandingBalanceMap,
                                  Map<Long, Long> studentPeriodMap,
                                  Map<Long, List<Long>> studentCVMap) {
        // Filled concurrently by the pool threads
        List<FlagUsers> createflagUserList = Collections.synchronizedList(new ArrayList<>());
        List<FlagUsers> updatedflagUserList = Collections.synchronizedList(new ArrayList<>());
        ExecutorService executor = ThreadPool.getExecutor();
        List<Future> futureObject = new ArrayList<>();
        // counter counts down from the number of entries, and each ThreadJob is constructed with
        // the current value.
        int counter = studentMap.size();
        for (Map.Entry<String, NameValueModel> entry : studentMap.entrySet()) {
            Runnable newJob = new ThreadJob(counter--) {
                @Override
                public void run() {
                    try {
                        // An exception while scoring one student is logged at debug level and
                        // skips only that student; the other tasks and the final writes still go
                        // ahead.
                        calculateScoreStudentWise(flagJobService, flagConfigMap, businessRuleConditionsMap, businessAttributeRangeMap,
                                flagUsersMap,
                                outstandingBalanceMap,
                                studentPeriodMap,
                                studentCVMap, createflagUserList, updatedflagUserList, entry);
                    } catch (Exception e) {
                        LOGGER.debug("[CalculateScoreForFlagsJob] Exception :: {} ", e);
                    }
                }
            };
            futureObject.add(executor.submit(newJob));
        }
        // Waits for every submitted task before the result lists are read below.
        futureObjectOperation(futureObject);
        executorShutdown(executor);
        LOGGER.debug("[CalculateScoreForFlagsJob] createflagUserList :: {} ", createflagUserList.size());
        LOGGER.debug("[CalculateScoreForFlagsJob] updatedflagUserList :: {} ", updatedflagUserList.size());
        // Inserts run before updates, and both go through the service interface so that their
        // @Transactional settings apply.
        flagJobService.createAllFlagUsers(createflagUserList);
        flagJobService.updateAllFlagUsers(updatedflagUserList);
    }


    /**
     * Scores one flag-rule-student entry. Conditions other than course results add their points
     * one at a time, and course_result conditions are gathered and scored together afterwards. The
     * total selects a band, which decides whether a flag user is created, updated or left as is.
     */
    private void calculateScoreStudentWise(FlagJobService flagJobService,
                                           Map<Long, List<WSFlagConfigurationDetail>> flagConfigMap,
                                           Map<Long, List<BusinessRuleConditionsModel>> businessRuleConditionsMap,
                                           Map<Long, List<WSBusinessAttributeRange>> businessAttributeRangeMap,
                                           Map<String, FlagUsers> flagUsersMap,
                                           Map<Long, Map<String, Double>> outstandingBalanceMap,
                                           Map<Long, Long> studentPeriodMap,
                                           Map<Long, List<Long>> studentCVMap,
                                           List<FlagUsers> createflagUserList,
                                           List<FlagUsers> updatedflagUserList,
                                           Map.Entry<String, NameValueModel> entry) {
        NameValueModel value = entry.getValue();
        Long flagId = value.getPeriodYearId();
        Long businessRuleId = value.getId();
        Long studentId = value.getLongValue();
        // A student with no current period row gets a null periodId, and the attendance lookups
        // then run with that null period.
        Long periodId = studentPeriodMap.get(studentId);
        // Holds the attribute rule of the last course_result condition seen; 0 means none was
        // seen, and course results are then not scored.
        AtomicLong levelAttrubuteRuleId = new AtomicLong(0);
        Double calculatedScore = null;
        List<BusinessRuleConditionsModel> brConditions = businessRuleConditionsMap.get(businessRuleId);
        LOGGER.debug("calculateScore for studentId :: {} ", studentId);
        if (brConditions != null && !brConditions.isEmpty()) {
            LOGGER.debug("studentId :: {} ::: brConditions size :: {} ", studentId, brConditions.size());
            Map<String, List<Long>> resultMap = new HashMap<>();
            AtomicDouble score = new AtomicDouble(0.0);
            List<Long> levelIds = new ArrayList<>();
            // The StringBuffer is a mutable holder the lambda can fill; only the first non-blank
            // rule applicable is kept.
            StringBuffer ruleApplicable = new StringBuffer();
            brConditions.forEach(condition -> {
                LOGGER.debug("studentId :: {}  ::: brConditions loop :: {} ", studentId, condition.getCodeValue());
                if (condition.getCodeValue() != null) {
                    Long attrubuteRuleId = condition.getAttrubuteRuleId();
                    // A course_result condition without an evaluation plan type falls to the else
                    // branch, where no code value matches it, so it scores 0.
                    if ("course_result".equalsIgnoreCase(condition.getCodeValue()) && condition.getEvaluationPlanType() != null) {
                        LOGGER.debug("studentId :: {}  ::: COURSE_RESULT AttrubuteRuleId :: {} ", studentId, condition.getAttrubuteRuleId());
                        levelAttrubuteRuleId.set(condition.getAttrubuteRuleId());
                        Long levelId = getLevelIdByLevelType(condition);
                        if (levelId != null) {
                            levelIds.add(levelId);
                        }
                        if (StringUtils.isBlank(ruleApplicable.toString())) {
                            ruleApplicable.append(condition.getRuleApplicable());
                        }
                        LOGGER.debug("studentId :: {}  ::: COURSE_RESULT levelIds :: {} ", studentId, levelIds);
                        // Every type key maps to the same levelIds list, so whichever key
                        // getCalculatedScore picks, it passes the level ids of all course_result
                        // conditions of this rule.
                        resultMap.put(condition.getEvaluationPlanType(), levelIds);
                    } else {
                        score.getAndAdd(getScoreAsPerCondtion(flagJobService, businessAttributeRangeMap, outstandingBalanceMap, studentCVMap, studentId, periodId, condition, attrubuteRuleId, businessRuleId));
                    }
                }

            });
            // Course results add to the total only when a course_result condition was seen and the
            // level query returned rows.
            if (levelAttrubuteRuleId.get() > 0) {
                List<WSBusinessAttributeRange> rangeList = businessAttributeRangeMap.get(levelAttrubuteRuleId.get());
                calculatedScore = getCalculatedScore(flagJobService, studentId, periodId, calculatedScore, resultMap, ruleApplicable.toString(), rangeList, businessRuleId);
                if (calculatedScore != null) {
                    score.addAndGet(calculatedScore);
                }
            }
            // Final Score Calculation
            LOGGER.debug("Final score :: {} ", score.get());
            // Get Flag Configuration Detail Data based on Score
            WSFlagConfigurationDetail config = getFlagConfigDetailAsPerScore(flagId, flagConfigMap, score.get());
            if (config != null) {
                // Get Flag User
                FlagUsers flagUser = flagUsersMap.get(flagId + "_" + studentId);
                if (flagUser != null) {
                    // Published flag users are left untouched, and only unpublished ones get the
                    // new color. A null publish status also blocks the update because only
                    // Boolean.FALSE passes this check.
                    if (Boolean.FALSE.equals(flagUser.isFlagPublishStatus())) {
                        updateFlagUser(config, flagUser);
                        updatedflagUserList.add(flagUser);
                    }
                } else {
                    // The new row waits in the shared synchronized list and is inserted only after
                    // every task has finished.
                    flagUser = createFlagUser(flagId, studentId, config);
                    createflagUserList.add(flagUser);
                }
            }
        }
    }

    /**
     * Futures that are already done are skipped, and the rest are awaited one by one. Each task
     * catches Exception itself, so ExecutionException arises only from throwables outside that
     * catch, such as errors.
     */
    private void futureObjectOperation(List<Future> futureObject) {
        futureObject.forEach(future -> {
            if (!future.isDone()) {
                try {
                    future.get();
                } catch (InterruptedException | ExecutionException e) {
                    LOGGER.error("[CalculateScoreForFlagsJob] :: futureObject : ", e);
                    // Restores the interrupt flag that InterruptedException cleared, so code
                    // further up can still see the interruption.
                    Thread.currentThread().interrupt();
                }
            }
        });
    }

    private void executorShutdown(ExecutorService executor) {
        try {
            LOGGER.debug("[CalculateScoreForFlagsJob] : excutorShutDown ");
            // shutdown accepts no further tasks but lets submitted ones finish; at this point they
            // have already been awaited.
            executor.shutdown();
        } catch (Exception e) {
            LOGGER.error("[CalculateScoreForFlagsJob] interrupted  :: ", e);
        }
    }

    /**
     * Dispatches on the condition's code value; an unmatched code, course_result included,
     * contributes 0.
     */
    private double getScoreAsPerCondtion(FlagJobService flagJobService,
                                         Map<Long, List<WSBusinessAttributeRange>> businessAttributeRangeMap,
                                         Map<Long, Map<String, Double>> outstandingBalanceMap, Map<Long, List<Long>> studentCVMap, Long studentId,
                                         Long periodId, BusinessRuleConditionsModel condition,
                                         Long attrubuteRuleId, Long businessRuleId) {
        double score = 0.0;
        if ("course_attendance".equalsIgnoreCase(condition.getCodeValue())) {
            LOGGER.debug("studentId :: {}  :: COURSE_ATTENDANCE ", studentId);
            score = getCourseAttendanceScore(flagJobService, businessAttributeRangeMap, studentCVMap, studentId, periodId, attrubuteRuleId, businessRuleId);
        } else if ("period_attendance".equalsIgnoreCase(condition.getCodeValue())) {
            LOGGER.debug("studentId :: {}  :: PERIOD_ATTENDANCE ", studentId);
            score = getPeriodAttendanceScore(flagJobService, businessAttributeRangeMap, studentId, periodId, attrubuteRuleId);
        } else if ("OUTSTANDING_BALANCE_DUE_FEES_PERCENTAGE".equalsIgnoreCase(condition.getCodeValue())) {
            LOGGER.debug("studentId :: {} :: OUTSTANDING_BALANCE_DUE_FEES_PERCENTAGE", studentId);
            score = getDueFeesPercentageScore(businessAttributeRangeMap, outstandingBalanceMap, studentId, attrubuteRuleId);
        } else if ("OUTSTANDING_BALANCE_DUE_FEES_AMOUNT".equalsIgnoreCase(condition.getCodeValue())) {
            LOGGER.debug("studentId :: {}  :: OUTSTANDING_BALANCE_DUE_FEES_AMOUNT", studentId);
            score = getDueFeesAmountScore(businessAttributeRangeMap, outstandingBalanceMap, studentId, condition);
        }
        return score;
    }


    /**
     * Only one level type is scored, chosen in the fixed order plan, type, sub-type, method. The
     * incoming calculatedScore is overwritten when a type matches and returned unchanged
     * otherwise.
     */
    private Double getCalculatedScore(FlagJobService flagJobService, Long studentId, Long periodId, Double calculatedScore, Map<String, List<Long>> resultMap, String ruleApplicable, List<WSBusinessAttributeRange> rangeList, Long businessRuleId) {
        if (resultMap.get("EVALUATION_PLAN") != null) {
            calculatedScore = flagJobService.getLevelWiseResultData(studentId, periodId, resultMap.get("EVALUATION_PLAN"), "EVALUATION_PLAN", ruleApplicable, rangeList, businessRuleId);
            LOGGER.debug("EVALUATION_SCHEME :: {}", calculatedScore);
        } else if (resultMap.get("EVALUATION_TYPE") != null) {
            calculatedScore = flagJobService.getLevelWiseResultData(studentId, periodId, resultMap.get("EVALUATION_TYPE"), "EVALUATION_TYPE", ruleApplicable, rangeList, businessRuleId);
            LOGGER.debug("EVALUATION_TYPE) :: {}", calculatedScore);
        } else if (resultMap.get("EVALUATION_SUB_TYPE") != null) {
            calculatedScore = flagJobService.getLevelWiseResultData(studentId, periodId, resultMap.get("EVALUATION_SUB_TYPE"), "EVALUATION_SUB_TYPE", ruleApplicable, rangeList, businessRuleId);
            LOGGER.debug("EVALUATION_SUB_TYPE) :: {}", calculatedScore);
        } else if (resultMap.get("EVALUATION_METHOD") != null) {
            calculatedScore = flagJobService.getLevelWiseResultData(studentId, periodId, resultMap.get("EVALUATION_METHOD"), "EVALUATION_METHOD", ruleApplicable, rangeList, businessRuleId);
            LOGGER.debug("EVALUATION_METHOD) :: {}", calculatedScore);
        }
        return calculatedScore;
    }

    private double getCourseAttendanceScore(FlagJobService flagJobService, Map<Long, List<WSBusinessAttributeRange>> businessAttributeRangeMap, Map<Long, List<Long>> studentCVMap, Long studentId, Long periodId, Long attrubuteRuleId, Long businessRuleId) {
        List<Long> cvIds = studentCVMap.get(studentId);
        LOGGER.debug("studentId :: {} :: cvIds :: {}", studentId, cvIds);
        // The course variants averaged are the ones mapped to the business rule, fetched again for
        // each student; this replaces the student's own list from studentCVMap before use.
        cvIds = this.businessRuleCourseMappingDAO.findCVByBusinessRule(businessRuleId);
        LOGGER.debug("studentId :: {} :: findCVByBusinessRule :: {}", studentId, cvIds);
        Double courseAttendancePercentage = flagJobService.getStudentCourseAttendanceByStudentIdAndCourseVarientId(studentId, periodId, cvIds);
        LOGGER.debug("studentId :: {} :: courseAttendancePercentage :: {}", studentId, courseAttendancePercentage);
        // A null average, meaning no attendance rows, becomes 0 points in getScoreAsPerRange.
        return getScoreAsPerRange(businessAttributeRangeMap, attrubuteRuleId, courseAttendancePercentage);
    }

    private double getPeriodAttendanceScore(FlagJobService flagJobService,
                                            Map<Long, List<WSBusinessAttributeRange>> businessAttributeRangeMap, Long studentId,
                                            Long periodId, Long attrubuteRuleId) {

        // Uses program-level attendance for the period; a missing record or a missing percentage
        // scores 0.
        StudentCourseWiseAttendanceDetailModel model = flagJobService.getStudentAttendanceDetailByStudentAndPeriodId(studentId, periodId);
        if (model != null && model.getAttendancePercentage() != null) {
            LOGGER.debug("studentId :: {} ::: AttendancePercentage :: {} ", studentId, model.getAttendancePercentage());
            return getScoreAsPerRange(businessAttributeRangeMap, attrubuteRuleId, model.getAttendancePercentage().doubleValue());
        }
        return 0.0;
    }

    @Override
    public FlagJobService getFlagJobService() {
        // Returns this service's own bean from the application context, the Spring proxy whose
        // transactional methods work when it is passed to executeFlagScoreJob as flagJobService.
        return (FlagJobService) ServerApplicationContextUtil.getBeanById("flagJobService");
    }

    /**
     * The map-based counterpart of the list overload. A null value, or no ranges for the attribute
     * rule, yields 0.0 instead of failing. Otherwise the first range whose inclusive bounds
     * surround the value wins.
     */
    private double getScoreAsPerRange(Map<Long, List<WSBusinessAttributeRange>> businessAttributeRangeMap, Long attrubuteRuleId, Double rangeValue) {
        List<WSBusinessAttributeRange> rangeList = businessAttributeRangeMap.get(attrubuteRuleId);
        if (rangeValue != null && rangeList != null && !rangeList.isEmpty()) {
            for (WSBusinessAttributeRange range : rangeList) {
                if (range.getRangeFrom() <= rangeValue && range.getRangeTo() >= rangeValue) {
                    return range.getScore();
                }
            }
            return 0.0;
        }
        return 0.0;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.SUPPORTS)
    public List<SunsuccessFeeDataModel> getSunsuccessFeeData(Collection<Long> studentIds) {
        // Propagation.SUPPORTS joins a caller's transaction when one exists and otherwise runs
        // without one.
        if (studentIds != null && !studentIds.isEmpty()) {
            // The ids reach the DAO as one comma-separated string, for example 12,15,40 from three
            // ids, in the collection's iteration order.
            String studentIdsCsv = studentIds.stream()
                    .map(String::valueOf)
                    .collect(Collectors.joining(","));

            List<SunsuccessFeeDataModel> studentData = billHeaderDAO.findSunsuccessStudentFeeData(studentIdsCsv);
            if (studentData != null && !studentData.isEmpty()) {
                return studentData;
            }
        }
        // A null or empty id collection and an empty DAO result both give an empty list, never
        // null.
        return Collections.emptyList();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<Long, Map<String, Double>> findOutstandingBalanceByStudentIds(Collection<Long> studentIds) {
        List<SunsuccessFeeDataModel> list = getSunsuccessFeeData(studentIds);
        if (list != null && !list.isEmpty()) {
            Map<Long, Map<String, Double>> result = new HashMap<>();
            for (SunsuccessFeeDataModel model : list) {

                // The student id arrives as an untyped object. A BigInteger, or any other Number,
                // is narrowed with longValue. Anything else, null included, aborts the whole
                // lookup with IllegalArgumentException.
                Object idObj = model.getStudentId();
                Long studentId;

                if (idObj instanceof BigInteger) {
                    studentId = ((BigInteger) idObj).longValue();
                } else if (idObj instanceof Number) {
                    studentId = ((Number) idObj).longValue();
                } else {
                    throw new IllegalArgumentException("Unexpected studentId type: " + idObj);
                }

                // Null totals and percentages are stored as 0.0, so a student with a row always
                // has both keys; a zeroed value is still mapped through the ranges.
                if (model.getTotalOutstanding() == null) {
                    model.setTotalOutstanding(0.0);
                }
                if (model.getOutstandingPercent() == null) {
                    model.setOutstandingPercent(0.0);
                }
                Map<String, Double> value = new HashMap<>();
                value.put("OUTSTANDING_BALANCE_DUE_FEES_PERCENTAGE", model.getOutstandingPercent());
                value.put("OUTSTANDING_BALANCE_DUE_FEES_AMOUNT", model.getTotalOutstanding());

                // A later row for the same student replaces the earlier entry.
                result.put(studentId, value);
            }
            return result;
        }
        return Collections.emptyMap();
    }
}
