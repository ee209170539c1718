/*
 * Computes and stores per-student yearly and program averages, and serves the lookup lists and
 * grid that a screen uses to pick a program, batch, period year and students.
 * yearlyAverageCalculations loads course rows and groups them by admission.
 * ruleExecutionForAverage folds each group into a weighted sum and a row count, and each result
 * becomes an ExamStudentYearlyAverage that is updated when the caller's map already holds a record
 * id for that admission, or created otherwise. programAverageCalculations then reads those stored
 * yearly averages for the batch across all period years and combines them by year-weight rules
 * into ExamStudentProgramAverage records in the same create-or-update way, so yearly averages must
 * be saved before program averages reflect them. gridData joins both stored averages back onto the
 * student rows.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.CalculateAverageYearlyModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.CalculateAverageYearlyDAO;
import in.oblaro.academia.server.dao.ExamStudentProgramAverageDAO;
import in.oblaro.academia.server.dao.ExamStudentYearlyAverageDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.CalculateAverageYearly;
import in.oblaro.academia.server.entity.ExamStudentProgramAverage;
import in.oblaro.academia.server.entity.ExamStudentYearlyAverage;
import in.oblaro.academia.server.entity.PeriodYear;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.CalculateAverageYearlyService;
import in.oblaro.academia.server.util.MathUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * The Class CalculateAverageYearlyServiceImpl - Service implementation for
 * calculating yearly and program averages.
 */
@Service
public class CalculateAverageYearlyServiceImpl extends GenericServiceImpl<CalculateAverageYearly> implements CalculateAverageYearlyService {

    /**
     * The calculate average yearly DAO reference
     */
    @Autowired
    private CalculateAverageYearlyDAO calculateAverageYearlyDAO;

    /**
     * The academia Helper Reference
     */
    @Autowired
    private AcademiaHelper academiaHelper;

    /**
     * The dozer bean mapper
     */
    @Autowired
    private DozerBeanMapper mapper;

    /**
     * The exam student yearly average dao reference
     */
    @Autowired
    private ExamStudentYearlyAverageDAO examStudentYearlyAverageDAO;

    /**
     * The exam student program average dao reference
     */
    @Autowired
    private ExamStudentProgramAverageDAO examStudentProgramAverageDAO;

    /**
     * The Constant PRACTICALS
     */
    public static final String PRACTICALS = "PRACTICALS";

    /**
     * The Constant TRADE_TECHNOLOGY
     */
    public static final String TRADE_TECHNOLOGY = "TRADE TECHNOLOGY";

    /**
     * The Constant OTHER_COURSES
     */
    public static final String OTHER_COURSES = "OTHER COURSES";

    /**
     * The Constant NO_COURSE_TYPE
     */
    public static final String NO_COURSE_TYPE = "NoCourseType";

    /**
     * @see in.oblaro.academia.server.service.impl.GenericServiceImpl#getBaseDAO()
     */
    @Override
    public GenericDAO<CalculateAverageYearly, Long> getBaseDAO() {
        // GenericServiceImpl's inherited operations work against this DAO, so
        // CalculateAverageYearly entities are read and written through it.
        return calculateAverageYearlyDAO;
    }

    /**
     * @see in.oblaro.academia.server.service.CalculateAverageYearlyService#findAllPrograms(java.lang.String)
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValue> findAllPrograms(String name) {
        // Logged in Academy Location Id
        long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
        // List of Academy Location Id
        List<Long> alIdList = new ArrayList<>();
        // Adding above academyLocationId
        alIdList.add(academyLocationId);
        // Getting List Of All Program Accessible by provided List Of Academy Location Ids
        List<Long> accessibleProgramList = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(alIdList);
        // Program List
        List<NameValueModel> programList = calculateAverageYearlyDAO.findAllPrograms(name, academyLocationId);

        // Programs are kept only when the logged-in academy location can access them, in the order
        // the DAO returned them; the capacity is just an upper bound since some programs may be
        // dropped, and contains scans the accessible id list once per program.
        List<WSNameValue> wsProgramList = new ArrayList<>(programList.size());
        programList.forEach(model -> {
            if (accessibleProgramList.contains(model.getId())) {
                wsProgramList.add(mapper.map(model, WSNameValue.class));
            }
        });
        return wsProgramList;
    }

    /**
     * @see in.oblaro.academia.server.service.CalculateAverageYearlyService#findAllBatchByProgramId(java.lang.Long)
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValue> findAllBatchByProgramId(Long programId) {
        // Batch List
        List<NameValueModel> batchList = calculateAverageYearlyDAO.findAllBatchByProgram(programId);
        // Each name/value row is copied by Dozer into a WSNameValue with no filtering, keeping the
        // DAO's order.
        List<WSNameValue> wsBatchList = new ArrayList<>(batchList.size());
        batchList.forEach(model -> wsBatchList.add(mapper.map(model, WSNameValue.class)));
        return wsBatchList;
    }

    /**
     * @see in.oblaro.academia.server.service.CalculateAverageYearlyService#findAllPeriodYearByBatch(java.lang.Long)
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValue> findAllPeriodYearByBatch(Long batchId) {
        // Period Year List
        List<NameValueModel> periodYearList = calculateAverageYearlyDAO.findAllPeriodYearByBatch(batchId);
        // Same Dozer copy as the batch list, applied to the period years of the batch.
        List<WSNameValue> wsPeriodYearList = new ArrayList<>(periodYearList.size());
        periodYearList.forEach(model -> wsPeriodYearList.add(mapper.map(model, WSNameValue.class)));
        return wsPeriodYearList;
    }

    /**
     * @see in.oblaro.academia.server.service.CalculateAverageYearlyService#findAllStudents(java.lang.Long, java.lang.Long,
     * java.lang.String)
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValue> findAllStudents(Long batchId, Long periodYearId, String name) {
        // Student List
        List<NameValueModel> studentList = calculateAverageYearlyDAO.findAllStudents(batchId, periodYearId, name);

        List<WSNameValue> wsStudentList = new ArrayList<>(studentList.size());
        studentList.forEach(model -> {
            WSNameValue wsNameValue = mapper.map(model, WSNameValue.class);
            // After the Dozer copy, displayOtherLanguage is set explicitly from the model's second
            // value, so it is filled whatever the mapping does for that field.
            wsNameValue.setDisplayOtherLanguage(model.getSecondValue());
            wsStudentList.add(wsNameValue);
        });
        return wsStudentList;
    }

    /**
     * @see in.oblaro.academia.server.service.CalculateAverageYearlyService#gridData(java.lang.Long, java.lang.Long,
     * java.lang.Long, in.oblaro.academia.common.model.DataListCriteria)
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<CalculateAverageYearlyModel> gridData(Long batchId, Long periodYearId, Long admissionId, DataListCriteria dataListCriteria) {
        // Student rows for the batch, period year and admission come first; their admission ids
        // then scope the two average lookups below.
        List<CalculateAverageYearlyModel> gridData = calculateAverageYearlyDAO.gridData(batchId, periodYearId, admissionId, null);
        List<Long> admissionIds = new ArrayList<>();
        gridData.stream().forEach(a -> admissionIds.add(a.getAdmissionId()));
        // In these NameValueModel rows getId holds the admission id, getFeePlanRuleStageId the
        // stored average and getLongValue the average record's id, as the copying below shows.
        List<NameValueModel> getexamStudentYearlyAverage = examStudentYearlyAverageDAO.getexamStudentYearlyAverage(batchId, periodYearId, admissionIds);
        List<NameValueModel> getexamStudentProgramAverageDAOImpl = examStudentProgramAverageDAO.getexamStudentProgramAverageDAOImpl(batchId, periodYearId, admissionIds);
        // Collectors.toMap throws IllegalStateException when two rows share an admission id, so
        // each lookup must return at most one row per admission or the whole call fails.
        Map<Long, NameValueModel> examStudentYearlyAverageMap = getexamStudentYearlyAverage.stream().collect(Collectors.toMap(NameValueModel::getId, Function.identity()));
        Map<Long, NameValueModel> examStudentProgramAverageMAp = getexamStudentProgramAverageDAOImpl.stream().collect(Collectors.toMap(NameValueModel::getId, Function.identity()));
        gridData.stream().forEach(data -> {
            // Students without a stored yearly or program average are left unchanged by this step.
            if (examStudentYearlyAverageMap.containsKey(data.getAdmissionId())) {
                data.setYearlyAverage(examStudentYearlyAverageMap.get(data.getAdmissionId()).getFeePlanRuleStageId());
                data.setYearlyAverageId(examStudentYearlyAverageMap.get(data.getAdmissionId()).getLongValue());
            }
            if (examStudentProgramAverageMAp.containsKey(data.getAdmissionId())) {
                data.setProgramAverage(examStudentProgramAverageMAp.get(data.getAdmissionId()).getFeePlanRuleStageId());
                data.setProgramAverageId(examStudentProgramAverageMAp.get(data.getAdmissionId()).getLongValue());
            }
        });
        return gridData;
    }

    /**
     * @see in.oblaro.academia.server.service.CalculateAverageYearlyService#yearlyAverageCalculations(java.lang.Long,
     * java.lang.Long, java.lang.Long, java.lang.String, java.util.List, java.util.Map)
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String yearlyAverageCalculations(Long programId, Long BatchId, Long periodYearId, String periodYearName, List<Long> admissionIds, Map<Long, Long> yearlAvgMap) {
        // Course rows are grouped by admission id so each student's rows are folded together; when
        // no rows come back, updateAll and createAll receive empty lists and the call still
        // returns "Success".
        List<CalculateAverageYearlyModel> yearlyAverageCalculationsCourseData = calculateAverageYearlyDAO.getYearlyAverageCalculationsCourseData(programId, BatchId, periodYearId, periodYearName, admissionIds);
        Map<Long, List<CalculateAverageYearlyModel>> admissionWiseDataMap = yearlyAverageCalculationsCourseData.stream().collect(Collectors.groupingBy(CalculateAverageYearlyModel::getAdmissionId));
        List<ExamStudentYearlyAverage> examStudentYearlyAverageCreate = new ArrayList<>();
        List<ExamStudentYearlyAverage> examStudentYearlyAverageUpdate = new ArrayList<>();
        // The two lists are filled as output parameters; yearlAvgMap, keyed by admission id,
        // decides which list each student lands in.
        calculateYearlyAverage(programId, BatchId, periodYearId, admissionWiseDataMap, examStudentYearlyAverageCreate, examStudentYearlyAverageUpdate, yearlAvgMap);
        try {
            // Updates run before creates; an exception from either marks the surrounding
            // transaction rollback-only, so its writes are not committed, and the caller gets
            // "Failuer" instead of an exception.
            examStudentYearlyAverageDAO.updateAll(examStudentYearlyAverageUpdate);
            examStudentYearlyAverageDAO.createAll(examStudentYearlyAverageCreate);
            return "Success";
        } catch (Exception e) {
            System.out.println("Problem while updating or creating Yearly Average");
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            e.printStackTrace();
            return "Failuer";
        }

    }

    /**
     * For each admission, folds its course rows into one accumulator whose doubleValue is the
     * weighted mark sum and longValue the number of rows a rule matched, then converts it to an
     * entity. A failure on one row or one student is printed and skipped, so the remaining rows
     * and students are still processed.
     */
    private void calculateYearlyAverage(Long programId, Long BatchId, Long periodYearId,
                                        Map<Long, List<CalculateAverageYearlyModel>> admissionWiseDataMap,
                                        List<ExamStudentYearlyAverage> examStudentYearlyAverageCreate,
                                        List<ExamStudentYearlyAverage> examStudentYearlyAverageUpdate,
                                        Map<Long, Long> yearlAvgMap) {
        admissionWiseDataMap.entrySet().stream().forEach(admissionWiseData -> {
            List<CalculateAverageYearlyModel> yearlyAverageCalculationsCourseDataAdmissionWise = admissionWiseData.getValue();
            // A fresh accumulator per admission keeps sums from leaking between students; its id
            // becomes the admission id after the first row.
            NameValueModel marksAndData = new NameValueModel();
            yearlyAverageCalculationsCourseDataAdmissionWise.stream().forEach(data -> {
                try {
                    ruleExecutionForAverage(marksAndData, data);
                } catch (Exception e1) {
                    System.out.println("Some Problem while Executing Rule for : " + data.getAdmissionId());
                    e1.printStackTrace();
                }
                if (marksAndData.getId() == null) {
                    marksAndData.setId(data.getAdmissionId());
                }
            });
            try {
                // Both fields are set only once a row matched a course-type case, so a student
                // whose rows all failed or had an unlisted course type gets no record, and the
                // count later used as divisor is at least 1.
                if (marksAndData != null && marksAndData.getLongValue() != null && marksAndData.getDoubleValue() != null) {
                    dataTransitionToEntity(programId, BatchId, periodYearId, examStudentYearlyAverageCreate, examStudentYearlyAverageUpdate, marksAndData, yearlAvgMap);
                }
            } catch (Exception e) {
                System.out.println("Some Problem while Executing data Transition To Entity : " + marksAndData.getId());
                e.printStackTrace();
            }
        });
    }

    /**
     * The switch selector falls back from course type to parent course type to NO_COURSE_TYPE, so
     * it is never null, which a String switch would reject with NullPointerException. A value
     * matching none of the four cases leaves both accumulator fields untouched.
     */
    private void ruleExecutionForAverage(NameValueModel marksAndData, CalculateAverageYearlyModel data) {
        // function behaves as rules
            switch(data.getCourseType()!=null ? data.getCourseType() :(data.getParentCourseType()!=null ? data.getParentCourseType(): NO_COURSE_TYPE)) {
                case PRACTICALS:
                    // Each weighted case adds effectiveMarks/100 times its weight (PRACTICALS 60,
                    // TRADE TECHNOLOGY 10, OTHER COURSES 30) and counts the row once; the sum is
                    // later divided by the row count, not by the total weight.
                    marksAndData.setDoubleValue((marksAndData.getDoubleValue()!=null ? marksAndData.getDoubleValue() : 0.0) + ((data.getEffectiveMarks()/100)*60));
                    marksAndData.setLongValue((marksAndData.getLongValue()!=null ? marksAndData.getLongValue() : 0)+1);
                    break;
                case TRADE_TECHNOLOGY:
                    marksAndData.setDoubleValue((marksAndData.getDoubleValue()!=null ? marksAndData.getDoubleValue() : 0.0) + ((data.getEffectiveMarks()/100)*10));
                    marksAndData.setLongValue((marksAndData.getLongValue()!=null ? marksAndData.getLongValue() : 0)+1);
                    break;
                case OTHER_COURSES:
                    marksAndData.setDoubleValue((marksAndData.getDoubleValue()!=null ? marksAndData.getDoubleValue() : 0.0) + ((data.getEffectiveMarks()/100)*30));
                    marksAndData.setLongValue((marksAndData.getLongValue()!=null ? marksAndData.getLongValue() : 0)+1);
                    break;
                case NO_COURSE_TYPE:
                    // Rows with no course type on either level add their effective marks
                    // unweighted but are counted the same way as weighted rows.
                    marksAndData.setDoubleValue((marksAndData.getDoubleValue()!=null ? marksAndData.getDoubleValue() : 0.0)+data.getEffectiveMarks());
                    marksAndData.setLongValue((marksAndData.getLongValue()!=null ? marksAndData.getLongValue() : 0)+1);
                    break;
            }

    }

    /**
     * Builds one ExamStudentYearlyAverage for an admission, linking admission, program, batch and
     * period year through new entity objects that carry only their ids. It goes to the update list
     * when yearlAvgMap holds a non-null record id for the admission, otherwise to the create list.
     */
    private void dataTransitionToEntity(Long programId, Long BatchId, Long periodYearId,
                                        List<ExamStudentYearlyAverage> examStudentYearlyAverageCreate,
                                        List<ExamStudentYearlyAverage> examStudentYearlyAverageUpdate,
                                        NameValueModel marksAndData, Map<Long, Long> yearlAvgMap) {
        ExamStudentYearlyAverage esyg = new ExamStudentYearlyAverage();
        // A key mapped to null is treated like a missing key, so that student gets a new record.
        if (yearlAvgMap.containsKey(marksAndData.getId()) && yearlAvgMap.get(marksAndData.getId()) != null) {
            esyg.setId(yearlAvgMap.get(marksAndData.getId()));
        }
        Admission ad = new Admission();
        ad.setId(marksAndData.getId());

        Program program = new Program();
        program.setId(programId);

        Batch batch = new Batch();
        batch.setId(BatchId);

        PeriodYear periodYear = new PeriodYear();
        periodYear.setId(periodYearId);

        esyg.setAdmission(ad);
        esyg.setProgram(program);
        esyg.setBatch(batch);
        esyg.setPeriodYear(periodYear);
        // Average is weighted sum over matched row count: a sum of 57.0 over 2 rows gives 28.5,
        // which passes through MathUtil.getRoundHalfUpDouble with 0 as first argument before
        // longValue keeps the whole-number part for storage.
        Double avg = MathUtil.getRoundHalfUpDouble(0, marksAndData.getDoubleValue() / marksAndData.getLongValue());
        esyg.setYearlyAverage(avg.longValue());
        if (esyg.getId() != null) {
            examStudentYearlyAverageUpdate.add(esyg);
        } else {
            examStudentYearlyAverageCreate.add(esyg);
        }


    }

    /**
     * Recomputes program averages from stored yearly averages, so it sees only what
     * yearlyAverageCalculations has already written. With no yearly averages for the chosen
     * admissions it writes nothing and still returns "Success"; a failure while saving marks the
     * transaction rollback-only and returns "Failuer".
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String programAverageCalculations(Long programId, Long BatchId, String periodYearName, List<Long> admissionIds, Map<Long, Long> programAvgMap) {
        // Passing null as period year fetches the batch's yearly averages across all years, which
        // the year-weight rules need; rows are then grouped by the admission id held in getId.
        List<NameValueModel> examStudentYearlyAverageList = examStudentYearlyAverageDAO.getexamStudentYearlyAverage(BatchId, null, admissionIds);
        Map<Long, List<NameValueModel>> admissionWiseDataMap = examStudentYearlyAverageList.stream().collect(Collectors.groupingBy(NameValueModel::getId));
        List<ExamStudentProgramAverage> examStudentProgramAverageCreate = new ArrayList<>();
        List<ExamStudentProgramAverage> examStudentProgramAverageUpdate = new ArrayList<>();
        if (!admissionWiseDataMap.isEmpty()) {
            calculateStudentProgramAverage(programId, BatchId, admissionWiseDataMap, examStudentProgramAverageCreate, examStudentProgramAverageUpdate, programAvgMap);
            try {
                // Updates run before creates, as for yearly averages.
                examStudentProgramAverageDAO.updateAll(examStudentProgramAverageUpdate);
                examStudentProgramAverageDAO.createAll(examStudentProgramAverageCreate);
            } catch (Exception e) {
                System.out.println("Problem while updating or creating Program Average");
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                e.printStackTrace();
                return "Failuer";
            }

        }

        return "Success";
    }

    /**
     * Folds each admission's yearly-average rows into one weighted sum in doubleValue; no row
     * count is kept because each rule's weights add up to 100, so the sum is already the program
     * average. Row and student failures are printed and skipped as in calculateYearlyAverage.
     */
    private void calculateStudentProgramAverage(Long programId, Long BatchId,
                                                Map<Long, List<NameValueModel>> admissionWiseDataMap,
                                                List<ExamStudentProgramAverage> examStudentProgramAverageCreate,
                                                List<ExamStudentProgramAverage> examStudentProgramAverageUpdate,
                                                Map<Long, Long> programAvgMap) {
        admissionWiseDataMap.entrySet().stream().forEach(admissionWiseData -> {
            List<NameValueModel> yearlyAverageCalculationsDataAdmissionWise = admissionWiseData.getValue();
            NameValueModel avgAndData = new NameValueModel();
            yearlyAverageCalculationsDataAdmissionWise.stream().forEach(data -> {
                try {
                    programAverageRuleExecution(avgAndData, data);
                } catch (Exception e1) {
                    System.out.println("Some Problem while Executing Rule for : " + data.getId());
                    e1.printStackTrace();
                }
                if (avgAndData.getId() == null) {
                    avgAndData.setId(data.getId());
                }
            });
            try {
                // doubleValue stays null when no row matched a rule and year, and then no program
                // average is written for that admission.
                if (avgAndData != null && avgAndData.getDoubleValue() != null) {
                    programAvgDataTransitionToEntity(programId, BatchId, examStudentProgramAverageCreate, examStudentProgramAverageUpdate, avgAndData, programAvgMap);
                }
            } catch (Exception e) {
                System.out.println("Some Problem while Executing data Transition To Entity : " + avgAndData.getId());
                e.printStackTrace();
            }
        });
    }

    /**
     * Each yearly-average row names its rule in secondValue; a null rule becomes an empty string
     * so the switch can run, and unknown rule names add nothing. Rows are routed one by one, so
     * each row's own rule picks its weight.
     */
    private void programAverageRuleExecution(NameValueModel marksAndData, NameValueModel data) {
        // function behaves as rules
            switch(data.getSecondValue()!=null ? data.getSecondValue() :""){
                case "LP_2_YEARS_PROGAM_AVERAGE_CALCULATION_DROOL":
                    lp2YearsProgamAveragecalculation(marksAndData,data);
                    break;
                case "LP_3_YEARS_PROGAM_AVERAGE_CALCULATION_DROOL_WEIGHTAGE_20_50_30":
                    lp3YearsProgamAveragecalculationDroolWeightage20_50_30(marksAndData,data);
                    break;
                case "LP_3_YEARS_PROGAM_AVERAGE_CALCULATION_DROOL_WEIGHTAGE_20_40_40":
                    lp3YearsProgamAveragecalculationDroolWeightage20_40_40(marksAndData,data);
                    break;
            }

    }

    /**
     * Weights 20, 40 and 40 for the first, second and third year, with the stored yearly average
     * in getFeePlanRuleStageId and the year name in getValue. A null year name makes the switch
     * throw NullPointerException, which the caller catches and prints; a missing year contributes
     * nothing and the others are not rescaled.
     */
    private void lp3YearsProgamAveragecalculationDroolWeightage20_40_40(NameValueModel marksAndData,
                                                                        NameValueModel data) {
        switch(data.getValue()){
            case "First Year":
                // Dividing by 100.0 keeps the step in floating point: a yearly average of 75 adds
                // 0.75 * 20 = 15.0.
                marksAndData.setDoubleValue((marksAndData.getDoubleValue()!=null ? marksAndData.getDoubleValue() : 0.0) + ((data.getFeePlanRuleStageId()/100.0)*20));
                break;
            case "Second Year":
                marksAndData.setDoubleValue((marksAndData.getDoubleValue()!=null ? marksAndData.getDoubleValue() : 0.0) + ((data.getFeePlanRuleStageId()/100.0)*40));
                break;
            case "Third Year":
                marksAndData.setDoubleValue((marksAndData.getDoubleValue()!=null ? marksAndData.getDoubleValue() : 0.0) + ((data.getFeePlanRuleStageId()/100.0)*40));
                break;
        }
    }

    /**
     * Weights 20, 50 and 30: yearly averages of 70, 80 and 90 give 14 + 40 + 27 = 81.0; with only
     * the first two years stored the result is 54.0, since nothing is renormalised.
     */
    private void lp3YearsProgamAveragecalculationDroolWeightage20_50_30(NameValueModel marksAndData,
                                                                        NameValueModel data) {
        switch(data.getValue()){
            case "First Year":
                marksAndData.setDoubleValue((marksAndData.getDoubleValue()!=null ? marksAndData.getDoubleValue() : 0.0) + ((data.getFeePlanRuleStageId()/100.0)*20));
                break;
            case "Second Year":
                marksAndData.setDoubleValue((marksAndData.getDoubleValue()!=null ? marksAndData.getDoubleValue() : 0.0) + ((data.getFeePlanRuleStageId()/100.0)*50));
                break;
            case "Third Year":
                marksAndData.setDoubleValue((marksAndData.getDoubleValue()!=null ? marksAndData.getDoubleValue() : 0.0) + ((data.getFeePlanRuleStageId()/100.0)*30));
                break;
        }
    }

    /**
     * Weights 40 and 60 for two years: yearly averages of 70 and 80 give 28 + 48 = 76.0; any other
     * year name is ignored.
     */
    private void lp2YearsProgamAveragecalculation(NameValueModel marksAndData,
                                                  NameValueModel data) {
        switch(data.getValue()){
            case "First Year":
                marksAndData.setDoubleValue((marksAndData.getDoubleValue()!=null ? marksAndData.getDoubleValue() : 0.0) + ((data.getFeePlanRuleStageId()/100.0)*40));
                break;
            case "Second Year":
                marksAndData.setDoubleValue((marksAndData.getDoubleValue()!=null ? marksAndData.getDoubleValue() : 0.0) + ((data.getFeePlanRuleStageId()/100.0)*60));
                break;
        }

    }

    /**
     * Builds one ExamStudentProgramAverage from the accumulated sum, choosing update or create
     * from programAvgMap the same way dataTransitionToEntity does with yearlAvgMap; no period year
     * is set because the value spans all years of the batch.
     */
    private void programAvgDataTransitionToEntity(Long programId, Long BatchId,
                                                  List<ExamStudentProgramAverage> examStudentProgramAverageCreate,
                                                  List<ExamStudentProgramAverage> examStudentProgramAverageUpdate, NameValueModel marksAndData, Map<Long, Long> programAvgMap) {
        ExamStudentProgramAverage espa = new ExamStudentProgramAverage();
        if (programAvgMap.containsKey(marksAndData.getId()) && programAvgMap.get(marksAndData.getId()) != null) {
            espa.setId(programAvgMap.get(marksAndData.getId()));
        }
        Admission ad = new Admission();
        ad.setId(marksAndData.getId());
        Program program = new Program();
        program.setId(programId);
        Batch batch = new Batch();
        batch.setId(BatchId);
        espa.setAdmission(ad);
        espa.setProgram(program);
        espa.setBatch(batch);
        // The weighted sum is used without division: 80.6 passes through
        // MathUtil.getRoundHalfUpDouble with 0 as first argument, and longValue then stores the
        // whole-number part.
        Double avg = MathUtil.getRoundHalfUpDouble(0, marksAndData.getDoubleValue());
        espa.setProgramAverage(avg.longValue());
        if (espa.getId() != null) {
            examStudentProgramAverageUpdate.add(espa);
        } else {
            examStudentProgramAverageCreate.add(espa);
        }
    }

    /**
     * @see in.oblaro.academia.server.service.CalculateAverageYearlyService#deleteYearlyAverage(java.util.List)
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public boolean deleteYearlyAverage(List<Long> yearlyAvgIds) {
        // Any exception from the delete is printed and reported as false, so callers must check
        // the result rather than expect an exception; unlike the calculate methods, the
        // transaction is not marked rollback-only here.
        try {
            examStudentYearlyAverageDAO.deleteAll(yearlyAvgIds);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * @see in.oblaro.academia.server.service.CalculateAverageYearlyService#deleteProgramAverage(java.util.List)
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public boolean deleteProgramAverage(List<Long> programAvgIds) {
        // Same contract as deleteYearlyAverage, applied to program average record ids.
        try {
            examStudentProgramAverageDAO.deleteAll(programAvgIds);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
