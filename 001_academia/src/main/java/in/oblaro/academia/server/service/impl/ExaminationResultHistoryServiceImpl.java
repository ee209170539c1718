/*
 * Serves the examination mark entry screens. It answers filter dropdown queries, reports on past
 * and entered marks, builds a change history of marks and grades, and records a history row each
 * time an examination result changes. Queries go to the history, result, program and plan-rank
 * DAOs. The rows that come back are then reshaped in memory: labels are combined, the batch
 * running today is flagged, user names are joined and each history row is linked to the row before
 * it. Read methods run in read-only transactions, while addExamResultHistory runs in a writable
 * one and copies the result's current state into a new history entity.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.EvaluationTypeEnum;
import in.oblaro.academia.common.enumeration.MarkEntryFilterEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.ExaminationResultHistoryDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.ExaminationResultHistory;
import in.oblaro.academia.server.model.ActiveInactiveDateValueModel;
import in.oblaro.academia.server.model.MarkEntryExamReportFacultyModel;
import in.oblaro.academia.server.model.MarkEntryExamReportStudentModel;
import in.oblaro.academia.server.model.MarkEntryHistoryModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PastMarkEntryModel;
import in.oblaro.academia.server.service.ExaminationResultHistoryService;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.OrgDateTimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("examinationResultHistoryService")
public class ExaminationResultHistoryServiceImpl extends GenericServiceImpl<ExaminationResultHistory> implements ExaminationResultHistoryService {
    /**
     * Selected by bean name, and also returned by getBaseDAO, so the inherited generic operations
     * work on history rows.
     */
    @Autowired
    @Qualifier("examinationResultHistoryDAO")
    private ExaminationResultHistoryDAO examinationResultHistoryDAO;

    @Autowired
    private ExaminationResultDAO examinationResultDAO;

    @Autowired
    private ProgramDAO programDAO;

    @Autowired
    private EvaluationPlanRankDAO evaluationPlanRankDAO;

    /**
     * Package-private no-argument constructor; the fields are filled by Spring injection, not
     * through this constructor.
     */
    ExaminationResultHistoryServiceImpl() {
    }

    /**
     * Connects the inherited GenericServiceImpl operations to the history DAO rather than the
     * result DAO.
     */
    @Override
    public GenericDAO<ExaminationResultHistory, Long> getBaseDAO() {
        return examinationResultHistoryDAO;
    }

    /**
     * Builds one dropdown's options. A true whetherMarksheet reads live results through
     * examinationResultDAO, and false or null reads history through examinationResultHistoryDAO.
     * In both branches a PROGRAM filterType is answered by programDAO and skips any relabelling.
     * Each outcome replaces the empty list made at the start.
     */
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<NameValueModel> findAllFilters(Date fromDates, Date tillDates, List<Long> academyLocationIdses, List<Long> userIdses, Long programId, Long batchId, Long periodId, List<Long> sectionIdses, Long courseId, Long planId, String name, String filterType, Long admissionId, Long studentId, Boolean whetherMarksheet, List<Long> courseVariantIds, Long eventId,
                                            String evaluationType, String evaluationStage, Long evaluationGroupId, Long facultyId, Long intakeYearId, Long academicTermId, Long marksheetJobId, Long marksheetLevelId, Long programGroupId, Boolean studentStatus) {
        List<NameValueModel> returnList = new ArrayList<NameValueModel>();
        if (whetherMarksheet != null && whetherMarksheet) {
            if (MarkEntryFilterEnum.PROGRAM.toValue().equalsIgnoreCase(filterType)) {
                returnList = programDAO.findAllPrograms(academyLocationIdses, programId, name, intakeYearId, academicTermId, programGroupId, admissionId, studentId, courseId, courseVariantIds);
            } else {
                // The faculty-specific plan lookup is used only when evaluationType matches the
                // OTHER code value, filterType is PLAN and a facultyId is given. Every other
                // combination falls through to the general query with the full criteria.
                if (evaluationType != null && evaluationType.equalsIgnoreCase(EvaluationTypeEnum.OTHER.getCodeValue()) && StringUtils.isNotBlank(filterType) && (MarkEntryFilterEnum.PLAN.toValue().equalsIgnoreCase(filterType)) && (facultyId != null)) {
                    returnList = examinationResultDAO.findPlanByFaculty(evaluationType, filterType, facultyId, programId, batchId, periodId, sectionIdses, planId, name);
                } else
                    returnList = examinationResultDAO.findAllFilters(fromDates, tillDates, academyLocationIdses, userIdses, programId, batchId, periodId, sectionIdses, courseId, planId, name, filterType, admissionId, studentId, courseVariantIds, eventId, evaluationType, evaluationStage, evaluationGroupId, facultyId, intakeYearId, academicTermId, marksheetJobId, marksheetLevelId, programGroupId, studentStatus);
                // filterType is dereferenced directly here, so outside the PROGRAM case callers
                // pass a non-null value. Only PERIOD, STUDENT and BATCH rows are post-processed,
                // and all other types return as the DAO built them.
                if (filterType.equalsIgnoreCase(MarkEntryFilterEnum.PERIOD.toValue()) || filterType.equalsIgnoreCase(MarkEntryFilterEnum.STUDENT.toValue()) || filterType.equalsIgnoreCase(MarkEntryFilterEnum.BATCH.toValue())) {
                    Date dt = null;
                    try {
                        // The current moment is formatted and parsed back through DateUtil. If
                        // either step throws, dt stays null and the BATCH rows below keep whatever
                        // check flag the DAO gave them.
                        dt = (DateUtil.parseDate(DateUtil.formatDate(new Date())));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    for (NameValueModel nameValueModel : returnList) {
                        if (filterType.equalsIgnoreCase(MarkEntryFilterEnum.PERIOD.toValue())) {
                            // Appends the code and second value to the label; for example value
                            // "Sem A", code "S1" and second value "S2" become "Sem A (S1 - S2)".
                            nameValueModel.setValue(nameValueModel.getValue() + " (" + nameValueModel.getCode() + " - " + nameValueModel.getSecondValue() + ")");
                        } else if (filterType.equalsIgnoreCase(MarkEntryFilterEnum.STUDENT.toValue())) {
                            // Student labels become "value / secondValue", for example "Name /
                            // X12".
                            nameValueModel.setValue(nameValueModel.getValue() + " / " + nameValueModel.getSecondValue());
                        } else if (filterType.equalsIgnoreCase(MarkEntryFilterEnum.BATCH.toValue())) {
                            if (dt != null) {
                                // A batch is flagged when dt lies inside its date range with both
                                // ends inclusive. A dt equal to tillDate gives compareTo 0 and
                                // still counts, while a dt one day past it clears the flag.
                                if (dt.compareTo(nameValueModel.getDate()) >= 0 && dt.compareTo(nameValueModel.getTillDate()) <= 0) {
                                    nameValueModel.setCheck(true);
                                } else nameValueModel.setCheck(false);
                            }
                        }
                    }
                }
            }
        } else {
            // The non-marksheet branch uses the same PROGRAM shortcut.
            if (MarkEntryFilterEnum.PROGRAM.toValue().equalsIgnoreCase(filterType)) {
                returnList = programDAO.findAllPrograms(academyLocationIdses, programId, name, intakeYearId, academicTermId, programGroupId, admissionId, studentId, courseId, courseVariantIds);
            } else {
                // The history query takes a smaller criteria set than the live-result query: no
                // student, event, evaluation group, intake year, academic term, marksheet or
                // program group ids. The relabelling after it is identical to the marksheet
                // branch.
                returnList = examinationResultHistoryDAO.findAllFilters(fromDates, tillDates, academyLocationIdses, userIdses, programId, batchId, periodId, sectionIdses, courseId, planId, name, filterType, evaluationType, evaluationStage, facultyId, admissionId, courseVariantIds, studentStatus);
                if (filterType.equalsIgnoreCase(MarkEntryFilterEnum.PERIOD.toValue()) || filterType.equalsIgnoreCase(MarkEntryFilterEnum.STUDENT.toValue()) || filterType.equalsIgnoreCase(MarkEntryFilterEnum.BATCH.toValue())) {
                    Date dt = null;
                    try {
                        dt = (DateUtil.parseDate(DateUtil.formatDate(new Date())));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    for (NameValueModel nameValueModel : returnList) {
                        if (filterType.equalsIgnoreCase(MarkEntryFilterEnum.PERIOD.toValue())) {
                            nameValueModel.setValue(nameValueModel.getValue() + " (" + nameValueModel.getCode() + " - " + nameValueModel.getSecondValue() + ")");
                        } else if (filterType.equalsIgnoreCase(MarkEntryFilterEnum.STUDENT.toValue())) {
                            nameValueModel.setValue(nameValueModel.getValue() + " / " + nameValueModel.getSecondValue());
                        } else if (filterType.equalsIgnoreCase(MarkEntryFilterEnum.BATCH.toValue())) {
                            if (dt != null) {
                                if (dt.compareTo(nameValueModel.getDate()) >= 0 && dt.compareTo(nameValueModel.getTillDate()) <= 0) {
                                    nameValueModel.setCheck(true);
                                } else nameValueModel.setCheck(false);
                            }
                        }
                    }
                }
            }
        }
        return returnList;
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public ActiveInactiveDateValueModel getMarkEntryDates(List<Long> academyLocationIds) {
        return examinationResultHistoryDAO.getMarkEntryDates(academyLocationIds);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public Long findAllSeqDetailsByCheckes(Long evaluationPlanId) {
        return examinationResultHistoryDAO.findAllSeqDetailsByCheckes(evaluationPlanId);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<NameValueModel> findAllPrograms(List<Long> academyLocationIdses, Long intakeYearId, String name, Long programGroupId) {
        // Program lookup reads from examinationResultDAO, not from the history DAO.
        return examinationResultDAO.findAllPrograms(academyLocationIdses, intakeYearId, name, programGroupId);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<PastMarkEntryModel> findPastEnteredMarks(DataListCriteria dataListCriteria,
                                                         Long batchId, Long periodId, Long admissionId, Long courseVariantId, Boolean status, Long courseId) {
        // Mutates each DAO row in place and returns the same list. The rows get a formatted update
        // time, a display name for the updater, a single effective-marks string and the dynamic
        // event name when one exists.
        List<PastMarkEntryModel> pastEnteredMarks = examinationResultHistoryDAO.findPastEnteredMarks(dataListCriteria, batchId, periodId, admissionId, courseVariantId, status, courseId);
        pastEnteredMarks.stream().forEach(marks -> {
            marks.setLastUpdateOn(OrgDateTimeUtils.getFormattedDateTime(marks.getLastUpdated()));
            // With no last name only the first name is used, so the display name never gets a
            // trailing "null".
            if (marks.getUserLastName() != null)
                marks.setLastUpdateByUser(marks.getUserFirstName() + " " + marks.getUserLastName());
            else
                marks.setLastUpdateByUser(marks.getUserFirstName());
            // Numeric marks win over grades; for example obtainMarks 42.5 gives "42.5", and a null
            // obtainMarks falls back to the grade text such as "A".
            if (null != marks.getObtainMarks()) {
                marks.setEffectiveMarks(marks.getObtainMarks().toString());
            } else {
                marks.setEffectiveMarks(marks.getGrade());
            }
            if(marks.getDynamicEventName() != null)
                marks.setEventName(marks.getDynamicEventName());
        });
        return pastEnteredMarks;
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<NameValueModel> findAllPlanRankStudents(Long academyLocationId, Long programId, Long batchId, Long periodId, String name, Long admissionId, Long studentId, String evaluationType, Boolean studentStatus) {
        return evaluationPlanRankDAO.findAllPlanRankStudents(academyLocationId, programId, batchId, periodId, name, admissionId, studentId, evaluationType,studentStatus);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<MarkEntryExamReportStudentModel> findMarkEntryExaminationReportByStudent(DataListCriteria dataListCriteria, String fromDate, String toDate,
                                                                                        List<Long> userIds, List<Long> sectionIds, List<Long> academyLocationIds, Long batchId, Long periodId, Long coursesId, Long admissionId, Boolean status, Long evaluationPlanId, Long programId) {
        List<MarkEntryExamReportStudentModel> list = examinationResultHistoryDAO.findMarkEntryExaminationReportByStudentOpt(dataListCriteria, fromDate, toDate,
                userIds, sectionIds, academyLocationIds, batchId, periodId, coursesId, admissionId, status, evaluationPlanId, programId);
        // finalMarks and event are overridden only when criteria are supplied, but the sort below
        // runs in every case.
        if (dataListCriteria != null) {
            for (MarkEntryExamReportStudentModel model : list) {
                // The numeric effective marks become the string finalMarks; rows with null
                // effective marks keep the value the DAO set.
                if (model.getEffectiveMarks() != null) {
                    model.setFinalMarks(String.valueOf(model.getEffectiveMarks()));
                }
                if(model.getDynamicEvent() != null)
                    model.setEvent(model.getDynamicEvent());
            }
        }
        // Sort the list by admissionId
        list.sort(Comparator.comparing(MarkEntryExamReportStudentModel::getAdmissionId));
        return list;
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<MarkEntryExamReportFacultyModel> findMarkEntryExaminationReportByFaculty(DataListCriteria dataListCriteria, String fromDate, String toDate, List<Long> sectionIds, List<Long> academyLocationIds, Long batchId, Long periodId, Long coursesId, Long admissionId, Long evaluationPlanId, Long programId) {
        return examinationResultHistoryDAO.findMarkEntryExaminationReportByFaculty(dataListCriteria, fromDate, toDate, sectionIds, academyLocationIds, batchId, periodId, coursesId, admissionId, evaluationPlanId, programId);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<MarkEntryExamReportFacultyModel> getNoOfMarkEntryExaminationReportByFaculty(DataListCriteria dataListCriteria, String userIds, String academyLocationIds) {
        return examinationResultHistoryDAO.getNoOfMarkEntryExaminationReportByFaculty(dataListCriteria, userIds, academyLocationIds);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public Long getNoOfMarkEntryExaminationReportByFacultyCount(DataListCriteria dataListCriteria, String userIds, String academyLocationIds) {
        // A null count from the DAO is turned into 0, so callers always get a number.
        Long listSize = examinationResultHistoryDAO.getNoOfMarkEntryExaminationReportByFacultyCount(dataListCriteria, userIds, academyLocationIds);
        if (listSize == null) {
            listSize = 0L;
        }
        return listSize;
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<MarkEntryHistoryModel> findMarkEntryHistory(MarkEntryHistoryModel markEntryHistory, DataListCriteria dataListCriteria) {
        // Rows are mutated in place, and the same list is returned in DAO order; the grouping map
        // only serves the linking pass below.
        List<MarkEntryHistoryModel> historyModel = examinationResultHistoryDAO.findMarkEntryHistory(markEntryHistory, dataListCriteria);

        // Both formatters are created per call and used only by the sequential stream below, so
        // they are not shared between threads.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

        // peek fills the display fields for each row during the single pass that groups rows. The
        // group key joins the event, student name and course variant, for example "7_Name_12".
        Map<String, List<MarkEntryHistoryModel>> groupedByEventStudentCourse = historyModel.stream()
                .peek(h -> {
                    if (h.getCurrentMarks() != null) {
                        h.setUpdatedMarks(h.getCurrentMarks().toString());
                    }
                    // Any transaction other than MARK_ENTRY replaces the displayed value with the
                    // transaction text. On a mark-based row "ABSENT" becomes updatedMarks, and on
                    // any other row it becomes updatedGrades.
                    if (h.getTransaction() != null && !h.getTransaction().equalsIgnoreCase("MARK_ENTRY")) {
                        if (Boolean.TRUE.equals(h.isMarkBased())) {
                            h.setUpdatedMarks(h.getTransaction());
                        } else {
                            h.setUpdatedGrades(h.getTransaction());
                        }
                    }
                    h.setDate(dateFormat.format(h.getLastUpdate()));
                    h.setTime(timeFormat.format(h.getLastUpdate()));

                    // A null last name turns into an empty string, so the updater reads "First "
                    // with a trailing space instead of "First null".
                    String lastName = h.getLastName() != null ? h.getLastName() : "";
                    h.setUpdatedBy(h.getFirstName() + " " + lastName);
                }).collect(Collectors.groupingBy(entry ->
                        entry.getEventd() + "_" + entry.getStudentName() + "_" + entry.getCourseVariantId()));

        // Student identity is blanked when the request names no admission (null, empty or
        // whitespace).
        boolean hideStudentDetails = StringUtils.isBlank(markEntryHistory.getAdmissionId());

        // groupingBy keeps encounter order within each group, so row i takes its previous values
        // from row i+1. For a group [r0, r1, r2], r0 gets r1's updated values, r1 gets r2's, and
        // r2 gets none.
        groupedByEventStudentCourse.forEach((name, records) -> {
            if (records.size() > 1) {
                for (int i = 0; i < records.size() - 1; i++) {
                    if (i == 0) {
                        records.get(i).setShowBold(true);
                    }
                    records.get(i).setPreviousMarks(records.get(i + 1).getUpdatedMarks());
                    records.get(i).setPreviousGrades(records.get(i + 1).getUpdatedGrades());
                    records.get(i).setPreviousRemark(records.get(i + 1).getUpdatedRemark());
                }
            }
            // The first row of every group is bold, including groups with a single row.
            records.get(0).setShowBold(true);
            if (hideStudentDetails) {
                // The records are the same objects held in historyModel, so blanking them here
                // changes the returned list.
                records.forEach(r -> {
                    r.setAdmissionCode(null);
                    r.setStudentCode(null);
                    r.setStudentName(null);
                });
            }
        });

        return historyModel;
    }

    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public void addExamResultHistory(ExaminationResult examinationResult, String transaction) {
        ExaminationResultHistory eHistory = new ExaminationResultHistory();
        eHistory.setAdmission(examinationResult.getAdmission());
        eHistory.setExaminationResult(examinationResult);
        eHistory.setEvaluationSequenceDetail(examinationResult.getEvaluationSequenceDetail());
        eHistory.setCourseVariant(examinationResult.getCourseVariant());
        eHistory.setSection(examinationResult.getSection());
        eHistory.setPeriod(examinationResult.getPeriod());
        eHistory.setEffectiveMarks(examinationResult.getEffectiveMarks());
        eHistory.setExamResultStatus(examinationResult.getExamResultStatus());
        eHistory.setFinalDescription(examinationResult.getFinalDescription());
        eHistory.setFinalGrade(examinationResult.getFinalGrade());
        eHistory.setFinalMarks(examinationResult.getFinalMarks());
        eHistory.setGraceMarksGiven(examinationResult.getGraceMarksGiven());
        eHistory.setGradePoints(examinationResult.getGradePoints());
        eHistory.setNetMarksGiven(examinationResult.getNetMarksGiven());
        eHistory.setPenultyMarksGiven(examinationResult.getPenultyMarksGiven());
        eHistory.setStatus(examinationResult.getStatus());
        eHistory.setTransaction(transaction);
        // An "ABSENT" transaction (any case) is rewritten from the attendance flag: null gives
        // REWEIGHT, true gives PRESENT and false gives ABSENT.
        if (transaction != null && transaction.equalsIgnoreCase("ABSENT")) {
            setAbsentStatus(examinationResult, eHistory);
        }
        // The result must have an evaluation sequence detail. isMarkBased is set to false only for
        // a non-null value other than MARK, for example "GRADE"; for "mark" or null it is left as
        // the entity initialises it.
        String marksOrGrade = examinationResult.getEvaluationSequenceDetail().getMarksOrGrade();
        if (marksOrGrade != null && !marksOrGrade.equalsIgnoreCase("MARK")) {
            eHistory.setIsMarkBased(false);
        }
        // Persists the row inside this writable transaction, so it is saved together with any
        // caller's transaction.
        examinationResultHistoryDAO.create(eHistory);
    }


    /**
     * Chooses the recorded transaction from the result's attendance flag, overwriting the label
     * set by the caller.
     */
    private void setAbsentStatus(ExaminationResult examinationResult, ExaminationResultHistory eHistory) {
        if (examinationResult.getWhetherExamAttended() == null) {
            eHistory.setTransaction("REWEIGHT");
        } else if (examinationResult.getWhetherExamAttended() != null && examinationResult.getWhetherExamAttended()) {
            eHistory.setTransaction("PRESENT");
        } else {
            eHistory.setTransaction("ABSENT");
        }
    }
}
