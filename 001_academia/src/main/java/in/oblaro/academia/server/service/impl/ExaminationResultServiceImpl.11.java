package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EvaluationStudentRemarkDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseFacultyDAO;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.AnonymousEventReportModel;
import in.oblaro.academia.server.model.ExamDetentionModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for examination results. Anonymous lookups are passed straight to the DAO, and pending
 * marks or remarks lists are enriched with faculty names and entry counts.
 */
@Service("examinationResultService")
public class ExaminationResultServiceImpl extends GenericServiceImpl<ExaminationResult> implements ExaminationResultService {

    @Autowired
    @Qualifier("examinationResultDAO")
    private ExaminationResultDAO examinationResultDAO;
    @Autowired
    private EvaluationStudentRemarkDAO evaluationStudentRemarkDAO;
    @Autowired
    private ProgramBatchCourseFacultyDAO programBatchCourseFacultyDAO;

    @Override
    @Transactional(readOnly = true,propagation= Propagation.REQUIRED)
    public List<NameValueModel> findAllFilterForAnonymous(List<Long> academyLocationIdss, String filterType, String searchText,Long courseVariantId,Long programId,Long batchId,Long periodId,Long admissionId,Long examinationResultId,Long evaluationGroupId) {
        return examinationResultDAO.findAllFilterForAnonymous(academyLocationIdss,filterType,searchText,courseVariantId,programId,batchId,periodId,admissionId,examinationResultId,evaluationGroupId);
    }
    @Override
    @Transactional(readOnly = true,propagation= Propagation.REQUIRED)
    public List<AnonymousEventReportModel>findGridForAnonymous(List<Long> academyLocationIdss, Long courseVariantId,Long programId,Long batchId,Long periodId,Long admissionId, Long examinationResultId,Long eventId,DataListCriteria dataListCriteria,Long evaluationGroupId) {
        return examinationResultDAO.findGridForAnonymous(academyLocationIdss,courseVariantId,programId,batchId,periodId,admissionId,examinationResultId,eventId,dataListCriteria,evaluationGroupId);
    }

    /**
     * Builds the pending list. isMarkEntry true gives the marks branch, false gives the remarks
     * branch, and null returns an empty list. The remarks branch can emit up to three rows per DAO
     * row, one for each remark level flagged true.
     */
    @Transactional(propagation= Propagation.REQUIRED, readOnly = true)
    @Override
    public List<ExamDetentionModel> pendingMarksEntryList(DataListCriteria dataListCriteria, Long programId, Long batchId, Long periodId, Long sectionId, Long courseId, Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId, Long evaluationSequenceId, Long evaluationPlanId, List<Long> locations, Boolean isMarkEntry, Long facultyId, Long courseVariantId, String evaluationPlanType, List<Long> accessablleProgramIds, List<Long> accessablleCourseIds,Long intakeYearId,Long academicTermId,Long marksheetJobId,Long marksheetJobLevelId,Long admissionId,String evaluationLevel,String evaluationLevelName,Boolean status) {
        List<ExamDetentionModel> returnList = new ArrayList<ExamDetentionModel>();
        // Both faculty maps are keyed "periodId-courseVariantId-sectionId". The key built at line
        // 124 and line 267 must use the same order, or no faculty is found.
        Map<String, String> facultyName = new HashMap<>();
        Map<String, String> facultyDbId = new HashMap<>();
        // This returning pending marks entry list in case of marks entry
        if (isMarkEntry != null && isMarkEntry) {
            List<ExamDetentionModel> examDetentionModels = examinationResultDAO.marksEntryList(dataListCriteria, programId, batchId, periodId, sectionId, courseId, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId, evaluationPlanId, locations, facultyId, courseVariantId, evaluationPlanType,accessablleProgramIds,accessablleCourseIds, intakeYearId,academicTermId,marksheetJobId,marksheetJobLevelId,admissionId,evaluationLevel,evaluationLevelName,status);
            Map<String, Long> marksEntrySubmitMap = new HashMap<>();
            Map<String, Long> marksEntrySavedMap = new HashMap<>();
            Set<Long> eventIdsSet = new HashSet<>();
            Set<Long> sectionIdsSet = new HashSet<>();
            Set<Long> periodIdsSet = new HashSet<>();
            Set<Long> courseVariantIdsSet = new HashSet<>();
            for(int i = 0; i < examDetentionModels.size() ; i++) {
                ExamDetentionModel examDetentionModel = examDetentionModels.get(i);
                if(examDetentionModel != null){
                    Long eventId = examDetentionModel.getEventId();
                    if(eventId != null) eventIdsSet.add(eventId);

                    Long secId = examDetentionModel.getSectionId();
                    if(secId != null) sectionIdsSet.add(secId);

                    Long perId = examDetentionModel.getPeriodId();
                    if(perId != null) periodIdsSet.add(perId);

                    Long cvId = examDetentionModel.getCourseVariantId();
                    if(cvId != null) courseVariantIdsSet.add(cvId);

                    if (evaluationLevel!=null){
                        examDetentionModel.setLevelName(getLevelName(evaluationLevel));
                    }
                }
            }
            List<Long> eventIds = new ArrayList<>(eventIdsSet) ;
            List<Long> sectionIds = new ArrayList<>(sectionIdsSet);
            List<Long> periodIds = new ArrayList<>(periodIdsSet);
            List<Long> courseVariantIds = new ArrayList<>(courseVariantIdsSet);
            // The marks branch passes facultyId through, so faculty names are limited to that
            // faculty. The remarks branch at line 179 passes null instead.
            List<Map<String, Object>> findFacultyByCVAndPeriod = programBatchCourseFacultyDAO.findFacultyByCVAndPeriod(periodIds, courseVariantIds, sectionIds, facultyId, null);

            findFacultyByCVAndPeriod.forEach(
                    (map) ->{
                        String facultyKey = map.get("periodId") +"-" + map.get("courseVariantId") + "-" + map.get("sectionId");
                        // The first row for a key stores its name and id. Later rows append ",
                        // name" and ",id". For example, rows (A, 3) and (B, 8) give "A, B" and
                        // "3,8". If the first name stored was null, later rows for that key are
                        // skipped. Every row needs a non-null facultyId, because toString() is
                        // called on it.
                        if(!facultyName.containsKey(facultyKey)){
                            facultyName.put(facultyKey,(String) map.get("facultyName"));
                            facultyDbId.put(facultyKey,map.get("facultyId").toString());
                        }else{
                            if(facultyName.get(facultyKey) != null) {
                                String facultyNameNew = facultyName.get(facultyKey).concat(", " + map.get("facultyName"));
                                facultyName.put(facultyKey,facultyNameNew);
                                String facultyDbIdNew = facultyDbId.get(facultyKey).concat("," + StringUtils.trim(map.get("facultyId").toString()));
                                facultyDbId.put(facultyKey,facultyDbIdNew);
                            }
                        }
                    });

            List<ExamDetentionModel> detentionModelMarksEntryDone = new ArrayList<>();
            List<ExamDetentionModel> savedMarkEntryModel = new ArrayList<>();

            // Counts are queried only when at least one row has an eventId. Otherwise both maps
            // stay empty and every count below becomes 0.
            if(eventIds != null && !eventIds.isEmpty()) {
                // The first count is restricted to RESULT_ENTERED. The second passes no status
                // value. Both use the same key function, so lines 132 and 133 look them up the
                // same way.
                detentionModelMarksEntryDone = examinationResultDAO.markEntryCount(eventIds, courseVariantIds,sectionIds,periodIds, ExamResultStatusEnum.RESULT_ENTERED.toValue(), facultyId,admissionId, marksheetJobId, marksheetJobLevelId,status);
                savedMarkEntryModel = examinationResultDAO.markEntryCount(eventIds, courseVariantIds, sectionIds, periodIds, null, facultyId, admissionId, marksheetJobId, marksheetJobLevelId,status);
            }

            detentionModelMarksEntryDone.forEach(examDetentionModel -> {
                // A later row with the same key overwrites an earlier one.
                Long l = marksEntrySubmitMap.put(getMarksEntrySubmitMapKey(examDetentionModel),examDetentionModel.getMarkEntriesCount());
            });

            savedMarkEntryModel.stream().forEach(examDetentionModel -> {
                Long l = marksEntrySavedMap.put(getMarksEntrySubmitMapKey(examDetentionModel), examDetentionModel.getMarkEntriesCount());
            });

            examDetentionModels.forEach(examDetentionModel -> {
                String facultyNameKey = examDetentionModel.getPeriodId() +"-" +  examDetentionModel.getCourseVariantId() + "-" + examDetentionModel.getSectionId();
                if(facultyName.get(facultyNameKey) != null){
                    examDetentionModel.setFacultyName(facultyName.get(facultyNameKey));
                }
                // A faculty name already on the model is kept when the faculty map has no entry.
                // The class teacher is used only if the name is still null.
                if(examDetentionModel.getFacultyName() == null){
                    examDetentionModel.setFacultyName(examDetentionModel.getClassTeacherName());
                }
                // This is set even when absent, so facultyIds can be overwritten with null.
                examDetentionModel.setFacultyIds(facultyDbId.get(facultyNameKey));
                Long markEntryDoneCount = marksEntrySubmitMap.get(getMarksEntrySubmitMapKey(examDetentionModel));
                Long savedMarkEntryCount = marksEntrySavedMap.get(getMarksEntrySubmitMapKey(examDetentionModel));
                examDetentionModel.setMarkEntryDone(markEntryDoneCount == null ? 0 : markEntryDoneCount);
                examDetentionModel.setSavedMarkEntries(savedMarkEntryCount != null ? savedMarkEntryCount : 0L);
                // remaining = totalStudents - (done + saved). A null total counts as 0. Example:
                // 40 - (25 + 5) = 10.
                examDetentionModel.setRemainingMarkEntries((examDetentionModel.getTotalStudents() == null ? 0 : examDetentionModel.getTotalStudents())  - (examDetentionModel.getMarkEntryDone() + examDetentionModel.getSavedMarkEntries()));
                returnList.add(examDetentionModel);
            });


            // Pending remarks entry list
        } else if (isMarkEntry != null) {
            Map<String, Long> remarksEntryMap = new HashMap<>();
            List<ExamDetentionModel> examDetentionModels = examinationResultDAO.remarksEntryList(dataListCriteria, programId, batchId, periodId, sectionId, courseId, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId, evaluationPlanId, locations, facultyId,  evaluationPlanType,accessablleProgramIds,accessablleCourseIds, intakeYearId,academicTermId,marksheetJobId,marksheetJobLevelId,admissionId,courseVariantId,evaluationLevel,evaluationLevelName,status);
            // Unlike the sets in the marks branch, these lists are not de-duplicated, so the same
            // id can be passed more than once. A level id is added whenever its flag is true, even
            // if the id itself is null.
            List<Long> typeLevelIds = new ArrayList<>();
            List<Long> subTypeLevelIds = new ArrayList<>();
            List<Long> methodLevelIds = new ArrayList<>();

            List<Long> courseVariantIds = new ArrayList<>();
            List<Long> sectionIds = new ArrayList<>();
            List<Long> periodIds = new ArrayList<>();

            if (examDetentionModels != null && !examDetentionModels.isEmpty()) {
                final int size = examDetentionModels.size();
                for(int i = 0; i < size ; i++) {
                    ExamDetentionModel model = examDetentionModels.get(i);
                    if (model != null) {
                        Boolean typeLevelRemark = model.getTypeLevelRemark();
                        if(Boolean.TRUE.equals(typeLevelRemark)) typeLevelIds.add(model.getEvaluationPlanLevelOneId());

                        Boolean subTypeLevelRemark = model.getSubTypeLevelRemark();
                        if(Boolean.TRUE.equals(subTypeLevelRemark)) subTypeLevelIds.add(model.getEvaluationPlanLevelTwoId());

                        Boolean methodLevelRemark = model.getMethodLevelRemark();
                        if(Boolean.TRUE.equals(methodLevelRemark)) methodLevelIds.add(model.getEvaluationSequenceId());

                        Long secId = model.getSectionId();
                        if(secId != null) sectionIds.add(secId);

                        Long perId = model.getPeriodId();
                        if(perId != null) periodIds.add(perId);

                        Long cvId = model.getCourseVariantId();
                        if(cvId != null) courseVariantIds.add(cvId);
                    }
                }
            }

            List<Map<String, Object>> findFacultyByCVAndPeriod = programBatchCourseFacultyDAO.findFacultyByCVAndPeriod(periodIds, courseVariantIds, sectionIds, null, null);

            findFacultyByCVAndPeriod.forEach(
                    (map) ->{
                        String facultyMapkey = map.get("periodId") +"-" + map.get("courseVariantId") + "-" + map.get("sectionId");
                        if(!facultyName.containsKey(facultyMapkey)){
                            facultyName.put(facultyMapkey,(String) map.get("facultyName"));
                            facultyDbId.put(facultyMapkey,map.get("facultyId").toString());
                        }else{
                            if(facultyName.get(facultyMapkey) != null) {
                                String facultyNameNew = facultyName.get(facultyMapkey).concat(", " + map.get("facultyName"));
                                facultyName.put(facultyMapkey,facultyNameNew);
                                String facultyDbIdNew = facultyDbId.get(facultyMapkey).concat("," + StringUtils.trim(map.get("facultyId").toString()));
                                facultyDbId.put(facultyMapkey,facultyDbIdNew);
                            }
                        }
                    });

            List<ExamDetentionModel> typeModel = new ArrayList<>();
            // Each remark level is counted by its own query. Its ids go in its own argument slot,
            // and the other two slots are null.
            if(typeLevelIds != null && !typeLevelIds.isEmpty()){
                typeModel = evaluationStudentRemarkDAO.findPlanLevelCount(typeLevelIds, null, null, courseVariantIds, sectionIds, periodIds,admissionId);
            }

            if(typeModel != null && !typeModel.isEmpty()){
                // One builder is reused and reset per row. The key order is
                // cv-section-period-plan-levelOne-levelTwo-sequence, which differs from the
                // faculty key order. A null id renders as "null".
                StringBuilder keyBuilder = new StringBuilder(128);
                for(int i = 0, size = typeModel.size(); i < size; i++) {
                    final ExamDetentionModel detentionModel = typeModel.get(i);
                    if(detentionModel != null) {
                        keyBuilder.setLength(0);
                        keyBuilder.append(detentionModel.getCourseVariantId())
                                .append('-').append(detentionModel.getSectionId())
                                .append('-').append(detentionModel.getPeriodId())
                                .append('-').append(detentionModel.getEvaluationPlanId())
                                .append('-').append(detentionModel.getEvaluationPlanLevelOneId())
                                .append('-').append(detentionModel.getEvaluationPlanLevelTwoId())
                                .append('-').append(detentionModel.getEvaluationSequenceId());
                        // Type, sub type and method counts all share remarksEntryMap. Their keys
                        // differ only in which ids the DAO rows carry. A later put with an equal
                        // key replaces the earlier count.
                        remarksEntryMap.put(keyBuilder.toString(), detentionModel.getRemarkEntryDone());
                    }
                }
            }

            List<ExamDetentionModel> subTypeModel = new ArrayList<>();
            if(subTypeLevelIds != null && !subTypeLevelIds.isEmpty()){
                subTypeModel = evaluationStudentRemarkDAO.findPlanLevelCount(null, subTypeLevelIds, null, courseVariantIds, sectionIds, periodIds,admissionId);
            }

            if(subTypeModel != null && !subTypeModel.isEmpty()){
                StringBuilder keyBuilder = new StringBuilder(128);
                for(int i = 0, size = subTypeModel.size(); i < size; i++) {
                    final ExamDetentionModel detentionModel = subTypeModel.get(i);
                    if(detentionModel != null) {
                        keyBuilder.setLength(0);
                        keyBuilder.append(detentionModel.getCourseVariantId())
                                .append('-').append(detentionModel.getSectionId())
                                .append('-').append(detentionModel.getPeriodId())
                                .append('-').append(detentionModel.getEvaluationPlanId())
                                .append('-').append(detentionModel.getEvaluationPlanLevelOneId())
                                .append('-').append(detentionModel.getEvaluationPlanLevelTwoId())
                                .append('-').append(detentionModel.getEvaluationSequenceId());
                        remarksEntryMap.put(keyBuilder.toString(), detentionModel.getRemarkEntryDone());
                    }
                }
            }

            List<ExamDetentionModel> methodModel = new ArrayList<>();
            if(methodLevelIds != null && !methodLevelIds.isEmpty()){
                methodModel = evaluationStudentRemarkDAO.findPlanLevelCount(null, null, methodLevelIds, courseVariantIds, sectionIds, periodIds,admissionId);
            }

            if(methodModel != null && !methodModel.isEmpty()){
                StringBuilder keyBuilder = new StringBuilder(128);
                for(int i = 0, size = methodModel.size(); i < size; i++) {
                    final ExamDetentionModel detentionModel = methodModel.get(i);
                    if(detentionModel != null) {
                        keyBuilder.setLength(0);
                        keyBuilder.append(detentionModel.getCourseVariantId())
                                .append('-').append(detentionModel.getSectionId())
                                .append('-').append(detentionModel.getPeriodId())
                                .append('-').append(detentionModel.getEvaluationPlanId())
                                .append('-').append(detentionModel.getEvaluationPlanLevelOneId())
                                .append('-').append(detentionModel.getEvaluationPlanLevelTwoId())
                                .append('-').append(detentionModel.getEvaluationSequenceId());
                        remarksEntryMap.put(keyBuilder.toString(), detentionModel.getRemarkEntryDone());
                    }
                }
            }
            // The source rows are never added in this branch. Only copies are, one per flagged
            // level. Faculty name and ids are set on the source first, so every copy carries them.
            ExamDetentionModel copyOfExamDetentionModel = null;
            for (ExamDetentionModel examDetentionModel : examDetentionModels) {
                String facultyNameKey = examDetentionModel.getPeriodId() +"-" +  examDetentionModel.getCourseVariantId() + "-" + examDetentionModel.getSectionId();
                if(facultyName.get(facultyNameKey) != null){
                    examDetentionModel.setFacultyName(facultyName.get(facultyNameKey));
                }
                if(examDetentionModel.getFacultyName() == null){
                    examDetentionModel.setFacultyName(examDetentionModel.getClassTeacherName());
                }
                examDetentionModel.setFacultyIds(facultyDbId.get(facultyNameKey));

                if (examDetentionModel.getTypeLevelRemark() != null && Boolean.TRUE.equals(examDetentionModel.getTypeLevelRemark())) {
                    copyOfExamDetentionModel = DAOUtil.getCopyOfInstance(examDetentionModel);
                    copyOfExamDetentionModel.setLevelName("Type");
                    copyOfExamDetentionModel.setLevelValue(examDetentionModel.getTypeLevelName());
                    Long remarksEntryCount = remarksEntryMap.get(remarksEntryCountTypeKey(examDetentionModel));
                    // The done count is capped at totalStudents so remaining never goes below
                    // zero. Example: total 30 and a count of 34 give done 30 and remaining 0.
                    // totalStudents is unboxed at line 285, so it must be non-null on every
                    // flagged row.
                    if(remarksEntryCount != null && remarksEntryCount > copyOfExamDetentionModel.getTotalStudents()) {
                        remarksEntryCount = copyOfExamDetentionModel.getTotalStudents();
                    }
                    copyOfExamDetentionModel.setRemarkEntryDone(remarksEntryCount == null ? 0 : remarksEntryCount);
                    copyOfExamDetentionModel.setRemainingRemarkEntries(copyOfExamDetentionModel.getTotalStudents() - copyOfExamDetentionModel.getRemarkEntryDone());
                    // A Type row keeps only the level-one id. The sub type row keeps only the
                    // level-two id, and the method row keeps only the sequence id. This matches
                    // which ids are null in the lookup keys.
                    copyOfExamDetentionModel.setEvaluationPlanLevelTwoId(null);
                    copyOfExamDetentionModel.setEvaluationSequenceId(null);
                    returnList.add(copyOfExamDetentionModel);
                }
                if (examDetentionModel.getSubTypeLevelRemark() != null && Boolean.TRUE.equals(examDetentionModel.getSubTypeLevelRemark())) {
                    copyOfExamDetentionModel = DAOUtil.getCopyOfInstance(examDetentionModel);
                    copyOfExamDetentionModel.setLevelName("Sub Type");
                    copyOfExamDetentionModel.setLevelValue(examDetentionModel.getSubTypeLevelName());

                    Long remarksEntryCount = remarksEntryMap.get(remarksEntryCountSubTypeKey(examDetentionModel));
                    if(remarksEntryCount != null && remarksEntryCount > copyOfExamDetentionModel.getTotalStudents()) {
                        remarksEntryCount = copyOfExamDetentionModel.getTotalStudents();
                    }
                    copyOfExamDetentionModel.setRemarkEntryDone(remarksEntryCount == null ? 0 : remarksEntryCount);
                    copyOfExamDetentionModel.setRemainingRemarkEntries(copyOfExamDetentionModel.getTotalStudents() - copyOfExamDetentionModel.getRemarkEntryDone());
                    // The level-one id is cleared after the count lookup at line 295, which uses
                    // the level-two id.
                    copyOfExamDetentionModel.setEvaluationPlanLevelOneId(null);
                    copyOfExamDetentionModel.setEvaluationSequenceId(null);
                    returnList.add(copyOfExamDetentionModel);
                }
                if (examDetentionModel.getMethodLevelRemark() != null && Boolean.TRUE.equals(examDetentionModel.getMethodLevelRemark())) {
                    copyOfExamDetentionModel = DAOUtil.getCopyOfInstance(examDetentionModel);
                    copyOfExamDetentionModel.setLevelName("Method");
                    copyOfExamDetentionModel.setLevelValue(examDetentionModel.getMethodLevelName());
                    Long remarksEntryCount = remarksEntryMap.get(remarksEntryCountMethodKey(examDetentionModel));
                    if(remarksEntryCount != null && remarksEntryCount > copyOfExamDetentionModel.getTotalStudents()) {
                        remarksEntryCount = copyOfExamDetentionModel.getTotalStudents();
                    }
                    copyOfExamDetentionModel.setRemarkEntryDone(remarksEntryCount == null ? 0 : remarksEntryCount);
                    copyOfExamDetentionModel.setRemainingRemarkEntries(copyOfExamDetentionModel.getTotalStudents() - copyOfExamDetentionModel.getRemarkEntryDone());
                    // Both plan level ids are cleared after the lookup at line 309, so the row is
                    // identified by its sequence id alone.
                    copyOfExamDetentionModel.setEvaluationPlanLevelOneId(null);
                    copyOfExamDetentionModel.setEvaluationPlanLevelTwoId(null);
                    returnList.add(copyOfExamDetentionModel);
                }
            }
        }
        return returnList;
    }

    /**
     * Builds the method-level lookup key. Levels one and two are appended as null and render as
     * "null", for example "5-2-7-9-null-null-11". It matches only count rows whose level-one and
     * level-two ids are null.
     */
    private String remarksEntryCountMethodKey(ExamDetentionModel examDetentionModel) {
        return new StringBuilder()
                .append(examDetentionModel.getCourseVariantId()).append("-")
                .append(examDetentionModel.getSectionId()).append("-")
                .append(examDetentionModel.getPeriodId()).append("-")
                .append(examDetentionModel.getEvaluationPlanId()).append("-")
                .append((Long) null).append("-")
                .append((Long) null).append("-")
                .append(examDetentionModel.getEvaluationSequenceId())
                .toString();
    }

    /**
     * Builds the sub-type lookup key with level one and the sequence as "null", for example
     * "5-2-7-9-null-14-null". The field order must stay the same as the builder at line 231.
     */
    private String remarksEntryCountSubTypeKey(ExamDetentionModel examDetentionModel) {
        return new StringBuilder()
                .append(examDetentionModel.getCourseVariantId()).append("-")
                .append(examDetentionModel.getSectionId()).append("-")
                .append(examDetentionModel.getPeriodId()).append("-")
                .append(examDetentionModel.getEvaluationPlanId()).append("-")
                .append((Long) null).append("-")
                .append(examDetentionModel.getEvaluationPlanLevelTwoId()).append("-")
                .append((Long) null)
                .toString();
    }

}
