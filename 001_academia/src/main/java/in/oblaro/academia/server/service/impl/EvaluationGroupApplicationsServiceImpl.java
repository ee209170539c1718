/*
 * Records which courses an admission applies for in an evaluation group and keeps the matching
 * examination result rows in step with those applications. Creating applications replaces every
 * existing application of one admission in one group, resets the linked results, and writes one
 * new application per grid row. The status of each new application depends on whether all data was
 * selected and whether a fee plan applies. Approval and withdrawal take a comma-separated list of
 * admission ids, update the applications found for them, then change only those results whose
 * six-part key (event, admission, group, course variant, section, period) matches an updated
 * application. The read methods pass DAO queries through, flatten rows into maps keyed by ids
 * joined with underscores, or copy hall ticket fields onto listing rows.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ExamGroupApplicationStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EvaluationGroupApplicationsDAO;
import in.oblaro.academia.server.dao.EvaluationGroupSequenceDAO;
import in.oblaro.academia.server.dao.ExaminationResultExtendedDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.EvaluationGroup;
import in.oblaro.academia.server.entity.EvaluationGroupApplications;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.model.ApplyForEvaluationGroupListingModel;
import in.oblaro.academia.server.model.ExamGroupApplicationsModel;
import in.oblaro.academia.server.model.ExamGroupCourseGridModel;
import in.oblaro.academia.server.model.ExamPlanRankBasicModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.EvaluationGroupApplicationsService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * The service implementation class for Evaluation Group Applications
 */
@Service("evaluationGroupApplicationService")
public class EvaluationGroupApplicationsServiceImpl extends GenericServiceImpl<EvaluationGroupApplications> implements EvaluationGroupApplicationsService {

    @Autowired private EvaluationGroupApplicationsDAO evaluationGroupApplicationsDAO;
    @Autowired private ExaminationResultExtendedDAO examinationResultExtendedDAO;
    @Autowired private EvaluationGroupSequenceDAO evaluationGroupSequenceDAO;

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String evaluationGroupApplicationsCreate(ExamGroupApplicationsModel model) {
        // A null model or an empty course grid returns a message string instead of throwing, so
        // callers read the outcome from the returned text.
        if (model == null || CollectionUtils.isEmpty(model.getGroupCourseList())) {
            return "Records does not exist.";
        }
        final List<ExamGroupCourseGridModel> groupCourseList = model.getGroupCourseList();
        // The set collapses duplicate result ids so each result is fetched once, but every grid
        // row still produces its own application in the loop below.
        final Set<Long> resultIds = new HashSet<>();
        for (final ExamGroupCourseGridModel egModel : groupCourseList) {
            resultIds.add(egModel.getExaminationResultId());
        }
        final List<ExaminationResult> resultList = this.examinationResultExtendedDAO.findExamResultByIds(resultIds);
        if (CollectionUtils.isEmpty(resultList)) {
            return "Records does not exist.";
        }
        // The map lets each grid row find its fetched result by id in the creation loop.
        final Map<Long, ExaminationResult> resultMap = new HashMap<>(resultList.size());
        for (final ExaminationResult result : resultList) {
            resultMap.put(result.getId(), result);
        }
        // Existing applications are looked up with the first grid row's admission and group only,
        // so the whole grid is treated as belonging to one admission in one group.
        final List<Long> applicationIds = this.evaluationGroupApplicationsDAO.findExistingRecords(
                groupCourseList.get(0).getAdmissionId(),
                groupCourseList.get(0).getEvaluationGroupId());
        // The four statuses are cleared on every fetched result and saved at 82, after the old
        // applications are deleted, before the new statuses are set in the loop below.
        for (final ExaminationResult result : resultList) {
            result.setEvaluationGroupStatus(null);
            result.setApplicationStatus(null);
            result.setRoomAllocationStatus(null);
            result.setCenterStatus(null);
        }
        if (!CollectionUtils.isEmpty(applicationIds)) {
            this.evaluationGroupApplicationsDAO.deleteAll(applicationIds);
        }
        this.examinationResultExtendedDAO.updateAll(resultList);
        final List<EvaluationGroupApplications> createList = new ArrayList<>(groupCourseList.size());
        for (final ExamGroupCourseGridModel applicationModel : groupCourseList) {
            ExaminationResult result = resultMap.get(applicationModel.getExaminationResultId());
            EvaluationGroupApplications createModel = new EvaluationGroupApplications();
            createModel.setAdmission(idOnly(Admission.class, applicationModel.getAdmissionId()));
            createModel.setEvaluationGroup(idOnly(EvaluationGroup.class, applicationModel.getEvaluationGroupId()));
            createModel.setPeriod(idOnly(ProgramBatchPeriodConfiguration.class, applicationModel.getPeriodId()));
            createModel.setSection(idOnly(Section.class, applicationModel.getSectionId()));
            createModel.setEvaluationSequenceDetail(idOnly(EvaluationSequenceDetail.class, applicationModel.getEventId()));
            createModel.setCourseVariant(idOnly(CourseVariant.class, applicationModel.getCourseVariantId()));
            // Example: all data selected and no fee plan gives SUBMITTED, all selected with a fee
            // plan gives APPLIED, and a partial selection gives PARTIALLYAPPLIED whatever the fee
            // plan. The application and its result always receive the same status.
            if (model.isAllDataSelected()) {
                if (!applicationModel.isFeePlanApplicable()) {
                    createModel.setApplicationStatus("SUBMITTED");
                    result.setApplicationStatus("SUBMITTED");
                } else {
                    createModel.setApplicationStatus("APPLIED");
                    result.setApplicationStatus("APPLIED");
                }
            } else {
                createModel.setApplicationStatus("PARTIALLYAPPLIED");
                result.setApplicationStatus("PARTIALLYAPPLIED");
            }
            // These three result statuses and the PENDING fee status are set the same way
            // whichever application status was chosen.
            result.setEvaluationGroupStatus("IN_PROGRESS");
            result.setCenterStatus("PENDING");
            result.setRoomAllocationStatus("ALLOCATION_PENDING");
            createModel.setFeeStatus("PENDING");
            createList.add(createModel);
        }
        if (!createList.isEmpty()) {
            this.evaluationGroupApplicationsDAO.createAll(createList);
        }
        return "Success";
    }

    // Creates an entity reference carrying only its id
    private <T> T idOnly(Class<T> clazz, Long id) {
        // Reflection needs a public no-argument constructor and a public setId(Long). Any failure
        // is wrapped in a RuntimeException, which by Spring's default rolls back the surrounding
        // transaction.
        try {
            T obj = clazz.newInstance();
            clazz.getMethod("setId", Long.class).invoke(obj, id);
            return obj;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ApplyForEvaluationGroupListingModel> findAllEvaluationGroupApplications(DataListCriteria dataListCriteria,
            Long academyLocationId, Long academicTermId, Long groupId, Long programId,
            Long batchId, String applicationStatus, String groupStatus) {
        // All filters are forwarded unchanged, and filtering and paging are done by the DAO query.
        return this.evaluationGroupApplicationsDAO.findAllEvaluationGroupApplications(
                dataListCriteria, academyLocationId, academicTermId, groupId, programId, batchId, applicationStatus, groupStatus);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Set<String> findAllExistingGroupApplications(Long evaluationGroupId, Long admissionId) {
        // Without both ids no query runs, and an immutable empty set is returned.
        if (evaluationGroupId == null || admissionId == null) {
            return Collections.emptySet();
        }
        final List<ExamPlanRankBasicModel> applicationList = this.evaluationGroupApplicationsDAO.findAllExistingGroupApplications(evaluationGroupId, admissionId);
        final Set<String> resultSet = new HashSet<>();
        if (!CollectionUtils.isEmpty(applicationList)) {
            for (final ExamPlanRankBasicModel model : applicationList) {
                // Rows missing a course variant, section or period are skipped. The result id is
                // not checked, so a null one appears as "null" in the key.
                if (model.getCourseVariantId() == null || model.getSectionId() == null || model.getPeriodId() == null) {
                    continue;
                }
                // Example: result 12, variant 5, section 3, period 7 give the key "12_5_3_7".
                final String key = model.getExaminationResultId() + "_"
                        + model.getCourseVariantId() + "_"
                        + model.getSectionId() + "_"
                        + model.getPeriodId();
                resultSet.add(key);
            }
        }
        return resultSet;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<String, String> findAllGroupApplicationStatus(Long evaluationGroupId, Long admissionId) {
        if (evaluationGroupId == null || admissionId == null) {
            return Collections.emptyMap();
        }
        final List<ExamPlanRankBasicModel> applicationList = this.evaluationGroupApplicationsDAO.findAllGroupApplicationStatus(evaluationGroupId, admissionId);
        final Map<String, String> resultMap = new HashMap<>();
        if (!CollectionUtils.isEmpty(applicationList)) {
            for (final ExamPlanRankBasicModel model : applicationList) {
                // Rows missing the admission, the course variant or the status are skipped.
                if (model != null && model.getAdmissionId() != null
                        && model.getCourseVariantId() != null && model.getStatus() != null) {
                    // With putIfAbsent the first row for an admission and variant pair wins, so
                    // the DAO's row order decides which status is kept. valueOf throws
                    // IllegalArgumentException if the stored status is not an enum constant name.
                    final String key = model.getAdmissionId() + "_" + model.getCourseVariantId();
                    resultMap.putIfAbsent(key, ExamGroupApplicationStatusEnum.valueOf(model.getStatus()).getCodeValue());
                }
            }
        }
        return resultMap;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<EvaluationGroupApplications> findAllCourseForFeeCalculation(Long admissionId, Long evalGroupId) {
        // Null ids return an empty list without calling the DAO.
        if (admissionId == null || evalGroupId == null) {
            return Collections.emptyList();
        }
        return this.evaluationGroupApplicationsDAO.findAllCourseForFeeCalculation(admissionId, evalGroupId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<String, Long> findAllCourseCountByEvaluationGroup(Long evaluationGroupId) {
        if (evaluationGroupId == null) {
            return Collections.emptyMap();
        }
        final List<ExamPlanRankBasicModel> applicationList = this.evaluationGroupApplicationsDAO.findAllCourseCountByEvaluationGroup(evaluationGroupId);
        if (CollectionUtils.isEmpty(applicationList)) {
            return Collections.emptyMap();
        }
        // Counts rows per admission and result pair. Example: three rows for admission 4 and
        // result 9 give "4_9" mapped to 3. Null ids appear as "null" in the key.
        final Map<String, Long> returnMap = new HashMap<>();
        for (final ExamPlanRankBasicModel model : applicationList) {
            final String key = model.getAdmissionId() + "_" + model.getExaminationResultId();
            returnMap.put(key, returnMap.getOrDefault(key, 0L) + 1);
        }
        return returnMap;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ExamGroupCourseGridModel> findAllCoursesForEvalGroup(DataListCriteria dataListCriteria, Long admissionId,
            Long evalGroupId, String applicationStatus) {
        if (admissionId == null || evalGroupId == null) {
            return Collections.emptyList();
        }
        return this.evaluationGroupApplicationsDAO.findAllCoursesForEvalGroup(dataListCriteria, admissionId, evalGroupId,
                applicationStatus);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String updateApplicationGroupStatus(final String admissionIds, final Long evaluationGroupId, final boolean approvalCheck) {
        // A blank string, or one holding only commas and spaces, yields an empty set and the
        // message below.
        final Set<Long> uniqueAdmissions = parseAdmissionIds(admissionIds);
        if (uniqueAdmissions.isEmpty()) {
            return "Please select a valid record";
        }
        // true approves the applications, false withdraws them. Both branches use the same set of
        // admissions and the same group.
        return approvalCheck
                ? handleApproval(uniqueAdmissions, evaluationGroupId)
                : handleWithdraw(uniqueAdmissions, evaluationGroupId);
    }

    // ---------------- Helper methods ------------------------

    private Set<Long> parseAdmissionIds(final String admissionIds) {
        if (StringUtils.isBlank(admissionIds)) {
            return Collections.emptySet();
        }
        // Example: " 4, 5,,4 " gives {4, 5}. A token that is not a number, such as "x", makes
        // Long.valueOf throw NumberFormatException.
        return Arrays.stream(admissionIds.split(","))
                .map(String::trim)
                .filter(StringUtils::isNotBlank)
                .map(Long::valueOf)
                .collect(Collectors.toSet());
    }

    /**
     * With no applications found, withdrawal reports SUCCESS, because there is nothing to change.
     */
    private String handleWithdraw(final Set<Long> admissionIds, final Long evaluationGroupId) {
        final List<EvaluationGroupApplications> apps =
                this.evaluationGroupApplicationsDAO.findApplicationsByAdmissionAndGroup(admissionIds, evaluationGroupId);
        if (CollectionUtils.isEmpty(apps)) {
            return "SUCCESS";
        }
        // Every found application is marked WITHDRAWN and saved before any result is read.
        apps.forEach(app -> app.setApplicationStatus(ExamGroupApplicationStatusEnum.WITHDRAWN.toCodeName()));
        this.evaluationGroupApplicationsDAO.updateAll(apps);
        final MappingIds ids = collectMappingIdsFromApplications(apps);
        final Set<String> validKeys = buildApplicationKeys(apps, evaluationGroupId);
        // The query filters on each id set separately, so it can return results that combine ids
        // from different applications. The key check at 259 keeps only results whose full
        // combination matches an application.
        final List<ExaminationResult> results = this.examinationResultExtendedDAO.findExaminationResultsForAssessmentGroup(
                evaluationGroupId, admissionIds, ids.eventIds, ids.courseVariantIds, ids.periodIds, ids.sectionIds);
        if (CollectionUtils.isEmpty(results)) {
            return "SUCCESS";
        }
        results.forEach(result -> {
            if (validKeys.contains(buildKey(result, evaluationGroupId))) {
                clearResultForWithdraw(result);
            }
        });
        // All fetched results are saved, including those left unchanged by the key check.
        this.examinationResultExtendedDAO.updateAll(results);
        return "SUCCESS";
    }

    /**
     * Unlike withdrawal, finding no applications returns a message rather than SUCCESS.
     */
    private String handleApproval(final Set<Long> admissionIds, final Long evaluationGroupId) {
        final List<EvaluationGroupApplications> apps =
                this.evaluationGroupApplicationsDAO.findApplicationsByAdmissionAndGroup(admissionIds, evaluationGroupId);
        if (CollectionUtils.isEmpty(apps)) {
            return "Pending Application Submissions";
        }
        apps.forEach(app -> app.setApplicationStatus(ExamGroupApplicationStatusEnum.APPROVED.toCodeName()));
        this.evaluationGroupApplicationsDAO.updateAll(apps);
        final MappingIds ids = collectMappingIdsFromApplications(apps);
        final List<ExamPlanRankBasicModel> mappedEvents =
                this.evaluationGroupSequenceDAO.findAllMappedAssessmentEvents(
                        evaluationGroupId, ids.eventIds, ids.courseVariantIds, ids.periodIds, ids.sectionIds);
        // Approval continues only when the group sequence returns exactly as many mapped events as
        // there are applications. The count is compared, not the individual pairs.
        if (apps.size() != mappedEvents.size()) {
            return "Event Mapping is Under Progress";
        }
        final Set<String> validKeys = buildApplicationKeys(apps, evaluationGroupId);
        final List<ExaminationResult> results = this.examinationResultExtendedDAO.findExaminationResultsForAssessmentGroup(
                evaluationGroupId, admissionIds, ids.eventIds, ids.courseVariantIds, ids.periodIds, ids.sectionIds);
        if (CollectionUtils.isEmpty(results)) {
            return "SUCCESS";
        }
        // One id-only group reference is shared by every approved result.
        final EvaluationGroup evalGroup = new EvaluationGroup();
        evalGroup.setId(evaluationGroupId);
        results.forEach(result -> {
            if (validKeys.contains(buildKey(result, evaluationGroupId))) {
                applyApproval(result, evalGroup);
            }
        });
        this.examinationResultExtendedDAO.updateAll(results);
        return "SUCCESS";
    }

    /**
     * Example: event 11, admission 4, group 2, variant 5, section 3, period 7 give "11_4_2_5_3_7".
     * Results and applications must use this one format for their keys to match.
     */
    private String buildKey(final Long eventId, final Long admissionId, final Long evalGroupId,
                            final Long courseVariantId, final Long sectionId, final Long periodId) {
        return eventId + "_" + admissionId + "_" + evalGroupId + "_"
                + courseVariantId + "_" + sectionId + "_" + periodId;
    }

    /**
     * The group id comes from the argument, not from the result, so a result matches even when its
     * own group link is empty or different. All five of its other links must be set.
     */
    private String buildKey(final ExaminationResult r, final Long evalGroupId) {
        return buildKey(
                r.getEvaluationSequenceDetail().getId(),
                r.getAdmission().getId(),
                evalGroupId,
                r.getCourseVariant().getId(),
                r.getSection().getId(),
                r.getPeriod().getId());
    }

    /**
     * Reads the five links directly, so each application must have all of them set.
     */
    private Set<String> buildApplicationKeys(final List<EvaluationGroupApplications> apps, final Long evalGroupId) {
        final Set<String> keys = new HashSet<>();
        for (final EvaluationGroupApplications app : apps) {
            keys.add(buildKey(
                    app.getEvaluationSequenceDetail().getId(),
                    app.getAdmission().getId(),
                    evalGroupId,
                    app.getCourseVariant().getId(),
                    app.getSection().getId(),
                    app.getPeriod().getId()));
        }
        return keys;
    }

    /**
     * Withdrawal drops the group link and the other statuses but keeps WITHDRAWN as the
     * application status, so the result still shows it was withdrawn.
     */
    private void clearResultForWithdraw(final ExaminationResult result) {
        result.setEvaluationGroup(null);
        result.setEvaluationGroupStatus(null);
        result.setApplicationStatus(ExamGroupApplicationStatusEnum.WITHDRAWN.toCodeName());
        result.setCenterStatus(null);
        result.setRoomAllocationStatus(null);
    }

    /**
     * The opposite of withdrawal: the result is linked to the group, its center is marked BOOKED,
     * and its room allocation is left pending.
     */
    private void applyApproval(final ExaminationResult result, final EvaluationGroup evalGroup) {
        result.setEvaluationGroup(evalGroup);
        result.setEvaluationGroupStatus("IN_PROGRESS");
        result.setApplicationStatus("APPROVED");
        result.setCenterStatus("BOOKED");
        result.setRoomAllocationStatus("ALLOCATION_PENDING");
    }

    /**
     * Collects the distinct event, course variant, period and section ids that the DAO queries
     * need.
     */
    private static class MappingIds {
        Set<Long> eventIds = new HashSet<>();
        Set<Long> courseVariantIds = new HashSet<>();
        Set<Long> periodIds = new HashSet<>();
        Set<Long> sectionIds = new HashSet<>();
    }

    /**
     * Null links are skipped here, so the sets can have fewer entries than there are applications.
     */
    private MappingIds collectMappingIdsFromApplications(final List<EvaluationGroupApplications> apps) {
        final MappingIds ids = new MappingIds();
        for (final EvaluationGroupApplications app : apps) {
            if (app.getEvaluationSequenceDetail() != null) {
                ids.eventIds.add(app.getEvaluationSequenceDetail().getId());
            }
            if (app.getCourseVariant() != null) {
                ids.courseVariantIds.add(app.getCourseVariant().getId());
            }
            if (app.getPeriod() != null) {
                ids.periodIds.add(app.getPeriod().getId());
            }
            if (app.getSection() != null) {
                ids.sectionIds.add(app.getSection().getId());
            }
        }
        return ids;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ApplyForEvaluationGroupListingModel> mapHallTicketData(List<ApplyForEvaluationGroupListingModel> returnList,
            Long groupId) {
        // If either list is empty, an empty list is returned, not the listing passed in.
        List<NameValueModel> resultList = this.examinationResultExtendedDAO.findHallTicketsByEvaluationGroup(groupId);
        if (CollectionUtils.isEmpty(resultList) || CollectionUtils.isEmpty(returnList)) {
            return Collections.emptyList();
        }
        Map<String, NameValueModel> resultMap = new HashMap<>();
        for (NameValueModel model : resultList) {
            if (model.getId() != null && model.getAcademyLocationId() != null) {
                // The DAO row's id and academyLocationId fields form the key, and at 388 that key
                // is matched against the listing's admission and evaluation group ids. putIfAbsent
                // keeps the first row for each key.
                String key = model.getId() + "_" + model.getAcademyLocationId();
                resultMap.putIfAbsent(key, model);
            }
        }
        for (ApplyForEvaluationGroupListingModel model : returnList) {
            if (model.getAdmissionId() != null && model.getEvaluationGroupId() != null) {
                String key = model.getAdmissionId() + "_" + model.getEvaluationGroupId();
                NameValueModel hallTicketModel = resultMap.get(key);
                if (hallTicketModel != null) {
                    // The row's value becomes the hall ticket, its code the path, and its check
                    // the publish flag. Listing rows are changed in place, and rows with no match
                    // are returned untouched.
                    model.setHallticket(hallTicketModel.getValue());
                    model.setHallTicketPath(hallTicketModel.getCode());
                    model.setIsPublishHallTicket(hallTicketModel.getCheck());
                }
            }
        }
        return returnList;
    }
}
