/*
 * Builds, previews and stores the letter that announces a student's progression-panel decision.
 * getDataProviderModel loads the student's decision data and, for statuses in progressionList,
 * attaches the failed courses, adding resit dates for RESIT and PARTIAL RESIT. The two private
 * Velocity methods fill a message template from that model. emailContentSaveAndUpdate either
 * updates an existing ProgressionPanelExamEvent row or creates one from the decision's template,
 * and each successful path also writes a ProgressionPanelExamEventMainHistory record.
 * updateRegenerateLetter renders the template again into an existing row.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSProgressionPanelDecisionModel;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.MarksheetJobDetailsDAO;
import in.oblaro.academia.server.dao.ProgressionPanelDecisionDAO;
import in.oblaro.academia.server.dao.ProgressionPanelExamEventDao;
import in.oblaro.academia.server.dao.ProgressionPanelExamEventHistoryDao;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.MarksheetJobDetails;
import in.oblaro.academia.server.entity.ProgressionPanelDecision;
import in.oblaro.academia.server.entity.ProgressionPanelExamEvent;
import in.oblaro.academia.server.entity.ProgressionPanelExamEventMainHistory;
import in.oblaro.academia.server.entity.ProgressionStatus;
import in.oblaro.academia.server.model.MsgTemplateDTO;
import in.oblaro.academia.server.model.ProgressionPanelDecisionModel;
import in.oblaro.academia.server.model.PromotionPanelDecisionModel;
import in.oblaro.academia.server.model.courseModel;
import in.oblaro.academia.server.service.ProgressionPanelExamEventHistoryService;
import in.oblaro.academia.server.service.ProgressionPanelExamEventService;

import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * Spring bean registered as "progressionPanelExamEventService"; the generic CRUD methods inherited
 * from GenericServiceImpl work on the DAO returned by getBaseDAO.
 */
@Service("progressionPanelExamEventService")
public class ProgressionPanelExamEventServiceImpl extends GenericServiceImpl<ProgressionPanelExamEvent> implements ProgressionPanelExamEventService {

    /**
     * Handles the rows written here and also serves template lookups and the data-provider and
     * failed-course queries.
     */
    @Autowired
    @Qualifier("progressionPanelExamEventDao")
    private ProgressionPanelExamEventDao progressionPanelExamEventDao;
    /**
     * Read-only here: it loads the panel decision that supplies the status, remark, term and
     * template code.
     */
    @Autowired
    private ProgressionPanelDecisionDAO progressionPanelDecisionDAO;
    /**
     * Used by the update path of emailContentSaveAndUpdate; the create path writes history through
     * progressionPanelExamEventHistoryDao instead.
     */
    @Autowired
    private ProgressionPanelExamEventHistoryService progressionPanelExamEventHistoryService;
    /**
     * Used only by updateRegenerateLetter to load the full marksheet job entity.
     */
    @Autowired
    private MarksheetJobDetailsDAO marksheetJobDetailsDAO;
    @Autowired
    private ProgressionPanelExamEventHistoryDao progressionPanelExamEventHistoryDao;
    /**
     * Uses a named logger category rather than one derived from this class.
     */
    private static final Logger LOGGER = LogManager.getLogger("StudentSpecificCalculationLogger");

    /**
     * Gives the generic base service its DAO, so inherited operations act on
     * ProgressionPanelExamEvent rows.
     */
    @Override
    public GenericDAO<ProgressionPanelExamEvent, Long> getBaseDAO() {
        return progressionPanelExamEventDao;
    }

    /**
     * Upper-case status values for which getDataProviderModel attaches the failed-course list. The
     * model's status is upper-cased before the check, so "Partial Resit" matches "PARTIAL RESIT".
     */
    public static List<String> progressionList = Arrays.asList("RESIT", "PROCEED WITH CONDITION", "RETAKE", "SEMESTER RETAKE", "ACADEMIC FAILURE", "FAIL", "PARTIAL RESIT", "PROMOTE", "PROCEED_PROGRAM_COMPLETION", "PARTIAL_VALIDATION", "DEFERRED_RESIT", "DEFERRED_RETAKE", "DEFERRED");


    /**
     * Loads the template for the decision code and renders it in place with the given model, then
     * returns that same DTO. If the DAO returns null or the model is null, the DTO comes back
     * unrendered, because dataProviderConversion does nothing in that case.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public MsgTemplateDTO emailContentPreview(String decisionCode, ProgressionPanelDecisionModel model){
        MsgTemplateDTO dto =progressionPanelExamEventDao.emailContentPreview(decisionCode);
        LOGGER.info("Getting Messaging DTO Data for DecisionCode:{}", decisionCode);
        dataProviderConversion(dto, model);
        return dto;
    }

    /**
     * Returns the DAO's model unchanged when no course list applies, and null when the DAO finds
     * nothing. A status in progressionList gets the failed courses as its course list.
     */
    @Override
    @Transactional(readOnly = true,propagation = Propagation.REQUIRED)
    public ProgressionPanelDecisionModel getDataProviderModel(Long admissionId, Long studentId, Long periodId, Long programId, Long batchId) {
        // Fetch the basic data model
        ProgressionPanelDecisionModel model = progressionPanelExamEventDao.getDataProviderModel(admissionId, studentId, periodId, programId, batchId);
        // The conditional only guards the log message; the status check that follows does its own
        // null test.
        LOGGER.info("Getting Basic Data Model for AdmissionId:{}, PeriodId:{},,ProgressionStatus:{}", admissionId, periodId, model != null ? model.getProgressionStatus() : "null");
        Map<Long, courseModel> resitMap = new HashMap<>();
        // A null model skips all enrichment and is returned as null.
        if (model != null && progressionList.contains(model.getProgressionStatus().toUpperCase())) {

            // Fetch the failed course data model
            List<courseModel> failedCourseModel = progressionPanelExamEventDao.getFailedDataProvider(model);
            LOGGER.info("Getting Failed Course Data Model for AdmissionId:{}, PeriodId:{},ProgressionStatus:{}", admissionId, periodId, model != null ? model.getProgressionStatus() : "null");
            LOGGER.info("Failed Course Data Model size {}", failedCourseModel != null ? failedCourseModel.size() : "null");
            // Check for RESIT or PARTIAL RESIT cases
            if (model.getProgressionStatus().equalsIgnoreCase("RESIT") ||
                    model.getProgressionStatus().equalsIgnoreCase("PARTIAL RESIT")) {
                // Check if the failed course list is not empty
                if (failedCourseModel != null && !failedCourseModel.isEmpty()) {
                    // Course variant IDs go into a set, so the resit query gets each variant once
                    // even when several failed rows share it.
                    LOGGER.info("Condition added for RESIT Event");
                    // Collect course variant IDs
                    Set<Long> courseVariantIds = failedCourseModel.stream()
                            .map(courseModel::getCourseVariantId)
                            .collect(Collectors.toSet());

                    // Fetch the assessment date and time for RESIT event
                    List<courseModel> resitEventDateTimeModel = progressionPanelExamEventDao.getEventDateTimeForResit(model, courseVariantIds);
                    // The map is keyed by course variant ID, and the merge function keeps the
                    // later entry. For example, two resit rows for variant 7 leave only the second
                    // in the map.
                    LOGGER.info("Model for Resit Event Date and Time and its Size {}", resitEventDateTimeModel != null ? resitEventDateTimeModel.size() : "null");
                    // Convert to map for easy lookup
                    resitMap = resitEventDateTimeModel.stream()
                            .collect(Collectors.toMap(courseModel1 -> courseModel1.getCourseVariantId(), courseModel -> courseModel, (oldValue, newValue) -> newValue));
                }
                // Update failed course model with corresponding resit data
                if (failedCourseModel != null && !failedCourseModel.isEmpty()) {
                    // A failed course keeps its loaded assessment date and conducted time unless
                    // the map has an entry for its variant with both a date and a time.
                    for (courseModel failedCourse : failedCourseModel) {
                        courseModel resitCourse = resitMap.get(failedCourse.getCourseVariantId());
                        if (resitCourse != null && resitCourse.getAssessmentDateTemp() != null && resitCourse.getTempTime() != null) {
                            // Format date and update failed course model
                            Date inputDate = resitCourse.getAssessmentDateTemp();

                            // Formats the resit date as four-digit year, month, day. The formatter
                            // is created inside the loop, so no SimpleDateFormat instance is
                            // shared.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            String formattedDate = sdf.format(inputDate);
                            failedCourse.setAssessmentDate(formattedDate);
                            failedCourse.setConductedTime(resitCourse.getTempTime());

                        }
                    }
                }
                // Set the updated course list in the main model
                model.setCourseList(failedCourseModel);
            }

            // Set failed course data model for failure cases
            model.setCourseList(failedCourseModel);
        }
        // The returned model is null, a model with no course list, or a model whose course list is
        // the failed courses, with resit dates filled in for resit statuses.
        LOGGER.info("Return Model for Email Preview And for Data Provider");
        return model;
    }



    /**
     * Saves the letter content for a student and term. It returns the event row's ID on success
     * and 0L when nothing could be written.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Long emailContentSaveAndUpdate(WSProgressionPanelDecisionModel wsProgressionPanelDecisionModel) {
        // Looks for an existing event row using all seven keys, including the academic term and
        // the marksheet job.
        ProgressionPanelDecisionModel checkDataModel = progressionPanelExamEventDao.findDataForEmailPreview(wsProgressionPanelDecisionModel.getAdmissionId(), wsProgressionPanelDecisionModel.getStudentId(), wsProgressionPanelDecisionModel.getPeriodId(), wsProgressionPanelDecisionModel.getProgramId(), wsProgressionPanelDecisionModel.getBatchId(), wsProgressionPanelDecisionModel.getAcdemicTermId(), wsProgressionPanelDecisionModel.getMarksheetJobId());
        // The decision is found by admission, student and period only, so term and marksheet job
        // do not narrow it.
        PromotionPanelDecisionModel progressionPanelDecisionByAdmIdAndPeriodId = progressionPanelDecisionDAO.findProgressionPanelDecisionByAdmissionIdAndPeriodId(wsProgressionPanelDecisionModel.getAdmissionId(), wsProgressionPanelDecisionModel.getStudentId(), wsProgressionPanelDecisionModel.getPeriodId());
        LOGGER.info(" Getting Data From ProgressionPanel Decision", progressionPanelDecisionByAdmIdAndPeriodId != null ? progressionPanelDecisionByAdmIdAndPeriodId.getId() : "null");
        // Update path: an existing row was found.
        if (checkDataModel != null) {
            LOGGER.info("if Getting Data From Buffer table for update AdmissionId:{}, PeriodId:{},ProgressionStatus:{}", wsProgressionPanelDecisionModel.getAdmissionId(), wsProgressionPanelDecisionModel.getPeriodId(), checkDataModel != null ? checkDataModel.getProgressionStatus() : "null");
            // Reloads the entity by the model's ID, so the changes below go to the stored row.
            ProgressionPanelExamEvent progressionPanelExamEvent = progressionPanelExamEventDao.findById(checkDataModel.getId());
            if (progressionPanelExamEvent != null) {
                // Replaces the user content, the remark and the subject line. The system-generated
                // content of the row stays as it was.
                progressionPanelExamEvent.setUserGeneratedMsgContent(wsProgressionPanelDecisionModel.getUserGeneratedMsgContent());
                progressionPanelExamEvent.setRamark(progressionPanelDecisionByAdmIdAndPeriodId.getRemark());
                progressionPanelExamEvent.setSubjectLine(wsProgressionPanelDecisionModel.getSujectLine());
                progressionPanelExamEventDao.update(progressionPanelExamEvent);
                LOGGER.info("Buffer table updated Id:{}", progressionPanelExamEvent != null ? progressionPanelExamEvent.getId() : "null");
                // The history record is a snapshot of this save. Its decision, status, term and
                // marksheet job are new objects that carry only IDs and status fields.
                ProgressionPanelExamEventMainHistory mainHistory = new ProgressionPanelExamEventMainHistory();
                ProgressionPanelDecision progressionPanelDecision = new ProgressionPanelDecision();
                progressionPanelDecision.setId(progressionPanelDecisionByAdmIdAndPeriodId.getId());
                mainHistory.setProgressionPanelDecision(progressionPanelDecision);
                ProgressionStatus progressionStatus = new ProgressionStatus();
                progressionStatus.setCode(progressionPanelDecisionByAdmIdAndPeriodId.getProgressionStausCode());
                progressionStatus.setId(progressionPanelDecisionByAdmIdAndPeriodId.getProgressionStatusId());
                progressionStatus.setValue(progressionPanelDecisionByAdmIdAndPeriodId.getProgressionStatusValue());
                mainHistory.setProgressionStatus(progressionStatus);
                AcademicTerm term = new AcademicTerm();
                term.setId(progressionPanelDecisionByAdmIdAndPeriodId.getAcademicTermId());
                mainHistory.setAcademicTerm(term);
                mainHistory.setProgressionStatusCode(progressionStatus.getCode());
                mainHistory.setRamark(progressionPanelDecisionByAdmIdAndPeriodId.getRemark());
                mainHistory.setUserGeneratedMsgContent(wsProgressionPanelDecisionModel.getUserGeneratedMsgContent());
                mainHistory.setSystemGeneratedMsgContent(progressionPanelExamEvent.getSystemGeneratedMsgContent());
                MarksheetJobDetails marksheetJobDetails=new MarksheetJobDetails();
                // The conditional passes null through unchanged, so the ID is simply the request's
                // marksheet job ID, which may be null.
                marksheetJobDetails.setId(wsProgressionPanelDecisionModel.getMarksheetJobId()!=null?wsProgressionPanelDecisionModel.getMarksheetJobId():null);
                mainHistory.setMarksheetPath(wsProgressionPanelDecisionModel.getMarksheetPath()!=null?wsProgressionPanelDecisionModel.getMarksheetPath():null);
                mainHistory.setMarksheetJobDetails(marksheetJobDetails);
                mainHistory.setSubjectLine(wsProgressionPanelDecisionModel.getSujectLine());
                mainHistory.setProgressionPanelExamEvent(progressionPanelExamEvent);
                // The history is written after the row update, and it copies the row's current
                // system-generated content.
                progressionPanelExamEventHistoryService.create(mainHistory);
                LOGGER.info("Buffer table Main History Table Created");
                return progressionPanelExamEvent.getId();
            }
            // 0L when the preview lookup found a model but no entity exists for its ID.
            return 0L;
        } else {
            LOGGER.info("else not Getting Data From Buffer table than Create, PeriodId:{},ProgressionStatus:{}", wsProgressionPanelDecisionModel.getAdmissionId(), wsProgressionPanelDecisionModel.getPeriodId(), progressionPanelDecisionByAdmIdAndPeriodId != null ? progressionPanelDecisionByAdmIdAndPeriodId.getProgressionStatusValue() : "null");
            // Create path: without a panel decision there is nothing to build from, so nothing is
            // written.
            if (progressionPanelDecisionByAdmIdAndPeriodId == null) {
                return 0L;
            }
            // The template is chosen by the decision's own template code, not by a code from the
            // request.
            MsgTemplateDTO dto = progressionPanelExamEventDao.emailContentPreview(progressionPanelDecisionByAdmIdAndPeriodId.getTemplate());
            // 0L and no rows when the template or its content is missing.
            if (dto == null || dto.getSystemGeneratedMsgContent() == null) {
                return 0L;
            }
            ProgressionPanelExamEvent progExamEvent = new ProgressionPanelExamEvent();
            ProgressionPanelDecision progressionPanelDecision = new ProgressionPanelDecision();
            progressionPanelDecision.setId(progressionPanelDecisionByAdmIdAndPeriodId.getId());
            progExamEvent.setProgressionPanelDecision(progressionPanelDecision);
            ProgressionStatus progressionStatus = new ProgressionStatus();
            progressionStatus.setCode(progressionPanelDecisionByAdmIdAndPeriodId.getProgressionStausCode());
            progressionStatus.setId(progressionPanelDecisionByAdmIdAndPeriodId.getProgressionStatusId());
            progressionStatus.setValue(progressionPanelDecisionByAdmIdAndPeriodId.getProgressionStatusValue());
            // The same ProgressionStatus instance goes on the decision reference and on the event,
            // and later on the history record.
            progressionPanelDecision.setProgressionStatus(progressionStatus);
            progExamEvent.setProgressionStatus(progressionStatus);
            AcademicTerm term = new AcademicTerm();
            term.setId(progressionPanelDecisionByAdmIdAndPeriodId.getAcademicTermId());
            progExamEvent.setSubjectLine(wsProgressionPanelDecisionModel.getSujectLine());
            // Stores the template text as the DAO returned it, without the Velocity rendering that
            // emailContentPreview applies, encoded as UTF-8 bytes.
            byte[] contentBytes = dto.getSystemGeneratedMsgContent().toString().getBytes(StandardCharsets.UTF_8);
            progExamEvent.setSystemGeneratedMsgContent(contentBytes);
            progExamEvent.setAcademicTerm(term);
            progExamEvent.setProgressionStatusCode(progressionPanelDecisionByAdmIdAndPeriodId.getProgressionStausCode());
            progExamEvent.setRamark(progressionPanelDecisionByAdmIdAndPeriodId.getRemark());
            progExamEvent.setMarksheetPath(wsProgressionPanelDecisionModel.getMarksheetPath()!=null?wsProgressionPanelDecisionModel.getMarksheetPath():null);
            MarksheetJobDetails marksheetJobDetails=new MarksheetJobDetails();
            marksheetJobDetails.setId(wsProgressionPanelDecisionModel.getMarksheetJobId()!=null?wsProgressionPanelDecisionModel.getMarksheetJobId():null);
            progExamEvent.setMarksheetJobDetails(marksheetJobDetails);
            // User content is set only when the request supplies it; otherwise the field keeps the
            // entity's default.
            if (wsProgressionPanelDecisionModel.getUserGeneratedMsgContent() != null) {
                progExamEvent.setUserGeneratedMsgContent(wsProgressionPanelDecisionModel.getUserGeneratedMsgContent());
            }
            // The history record mirrors the new event: same decision, status, system content,
            // remark, marksheet fields and subject line.
            ProgressionPanelExamEventMainHistory mainHistory = new ProgressionPanelExamEventMainHistory();
            mainHistory.setProgressionPanelDecision(progressionPanelDecision);
            mainHistory.setProgressionStatus(progressionStatus);
            AcademicTerm terms = new AcademicTerm();
            // A second, separate byte array from the same template text, so the event and the
            // history never share one array.
            byte[] contentByte = dto.getSystemGeneratedMsgContent().toString().getBytes(StandardCharsets.UTF_8);
            mainHistory.setSystemGeneratedMsgContent(contentByte);
            terms.setId(progressionPanelDecisionByAdmIdAndPeriodId.getAcademicTermId());
            mainHistory.setAcademicTerm(terms);
            mainHistory.setProgressionStatusCode(progressionPanelDecisionByAdmIdAndPeriodId.getProgressionStausCode());
            mainHistory.setRamark(progressionPanelDecisionByAdmIdAndPeriodId.getRemark());
            mainHistory.setMarksheetPath(wsProgressionPanelDecisionModel.getMarksheetPath()!=null?wsProgressionPanelDecisionModel.getMarksheetPath():null);
            mainHistory.setMarksheetJobDetails(marksheetJobDetails);
            mainHistory.setSubjectLine(wsProgressionPanelDecisionModel.getSujectLine());
            if (wsProgressionPanelDecisionModel.getUserGeneratedMsgContent() != null) {
                mainHistory.setUserGeneratedMsgContent(wsProgressionPanelDecisionModel.getUserGeneratedMsgContent());
            }
            // The event is created before the history, so the history can point at the saved
            // event. The ID from this call is the method's result.
            Long progExamEventId = progressionPanelExamEventDao.create(progExamEvent);
            LOGGER.info("Buffer table Created Id:{}",progExamEventId);
            mainHistory.setProgressionPanelExamEvent(progExamEvent);
            progressionPanelExamEventHistoryDao.create(mainHistory);
            LOGGER.info("Buffer table Main History Table Created");
            return progExamEventId;
        }
    }

    /**
     * Pass-through to the DAO with the same seven keys that emailContentSaveAndUpdate uses to find
     * an existing row.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public ProgressionPanelDecisionModel findDataForEmailPreview(Long admissionId, Long studentId, Long periodId, Long programId, Long batchId, Long academicTermId, Long marksheetJobId) {
        return progressionPanelExamEventDao.findDataForEmailPreview(admissionId, studentId, periodId, programId, batchId, academicTermId, marksheetJobId);
    }


    /**
     * Renders the DTO's template with the model and writes the result back into the same DTO. When
     * either argument is null, the DTO is left untouched.
     */
    private void dataProviderConversion(MsgTemplateDTO dto, ProgressionPanelDecisionModel model) {
        LOGGER.info("Data Provider Conversion Started");
        if (model != null && dto != null) {
            String s = dto.getSystemGeneratedMsgContent();
            // Turns HTML-escaped quotes back into real double quotes before evaluation, so quoted
            // literals in the template reach Velocity as quotes.
            s = s.replace("&quot;", "\"");
            // The panel date uses day-month-year, unlike the year-month-day format used for resit
            // dates in getDataProviderModel.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            // A new engine is created and initialised with default settings on each call.
            VelocityEngine velocityEngine = new VelocityEngine();
            velocityEngine.init();

            VelocityContext context = new VelocityContext();
            Map<String, Object> recipientData = new HashMap<>();
            // A missing start date becomes an empty string, so the template gets a value rather
            // than an absent key.
            if (model.getProgressionPanelStartDate() != null) {
                String formattedDate = sdf.format(model.getProgressionPanelStartDate());
                recipientData.put("PRINT_DATETIME", formattedDate);
            } else {
                recipientData.put("PRINT_DATETIME", "");
            }
            // Templates read these values through the single "recipientData" entry, for example
            // recipientData.STUDENT_ID. The course list is null when getDataProviderModel did not
            // attach one.
            recipientData.put("STUDENT_PRINT_NAME", model.getStudentName());
            recipientData.put("STUDENT_ID", model.getStudentCode());
            recipientData.put("BATCH_NAME", model.getBatchName());
            recipientData.put("PROGRAM_NAME", model.getProgramName());
            recipientData.put("PERIOD_NAME", model.getPeriodName());
            recipientData.put("REMARK", model.getRemark());
            recipientData.put("ACADEMY_NAME", model.getAcademy());
            recipientData.put("LOCATION_NAME", model.getLocation());
            recipientData.put("PROGRESSION_STATUS", model.getProgressionStatus());
            recipientData.put("examFailedCourseList", model.getCourseList());


            // Put the map into the context

            context.put("recipientData", recipientData);
            LOGGER.info("Data Provider added in recipientData and its Size", recipientData.size());
            StringWriter writer = new StringWriter();
            // "TemplateName" is only the log tag Velocity uses in its messages. The rendered text
            // replaces the DTO's template text.
            velocityEngine.evaluate(context, writer, "TemplateName", s);
            dto.setSystemGeneratedMsgContent(writer.toString());

        }
        LOGGER.info("Data Provider Conversion End");


    }

    /**
     * Pass-through to the DAO. It adds the decision ID and the status code to the seven keys that
     * identify a saved letter.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public boolean isEmailContentSaved(Long admissionId,
                                       Long studentId,
                                       Long periodId,
                                       Long programId,
                                       Long batchId,
                                       Long academicTermId,
                                       Long marksheetJobId,
                                       Long progressionPanelDecisionId,
                                       String progressionStatusCode) {
        return progressionPanelExamEventDao.isEmailContentSaved(admissionId, studentId, periodId, programId, batchId, academicTermId, marksheetJobId, progressionPanelDecisionId, progressionStatusCode);
    }
    
    /**
     * Reports its outcome as a string instead of throwing: "NO_RECORDS_FOUND_FOR_UPDATION",
     * "SUCCESS", or "FAILED: " followed by the exception message. The caller must pass a non-null
     * checkDataModel whose ID names the row to regenerate.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String updateRegenerateLetter(String decisionCode,
            Long admissionId,
            Long studentId,
            Long periodId,
            Long programId,
            Long batchId,
            Long academicTermId,
            Long marksheetJobId,
    		ProgressionPanelDecisionModel checkDataModel) {

		try {
			// Rebuilds the data model from current data, including failed courses and resit dates,
			// through the same method callers use.
			ProgressionPanelDecisionModel dataProviderModel = getDataProviderModel(admissionId, studentId, periodId,
					programId, batchId);

			ProgressionPanelExamEvent progressionPanelExamEventObject = progressionPanelExamEventDao
					.findById(checkDataModel.getId());
			MsgTemplateDTO dto = progressionPanelExamEventDao.emailContentPreview(decisionCode);
			
			// The data model and the template are loaded before this check, so a missing row still
			// costs both queries.
			if (progressionPanelExamEventObject == null) {
				return "NO_RECORDS_FOUND_FOR_UPDATION";
			}

			// Renders into the entity's user content and reports whether that content is now
			// non-null.
			boolean isUserGeneratedValueExist = dataProviderConversioForRegenerateLetter (dataProviderModel, progressionPanelExamEventObject, dto);

			// The row is updated only when it has a remark and a marksheet job ID and the render
			// step left user content. Otherwise the method still returns "SUCCESS" without calling
			// update.
			if (progressionPanelExamEventObject != null && progressionPanelExamEventObject.getRamark() != null
					&& progressionPanelExamEventObject.getMarksheetJobDetails().getId() != null && isUserGeneratedValueExist) {

				// The remark comes from the caller's model, not from the rebuilt data model.
				progressionPanelExamEventObject.setRamark(checkDataModel.getRemark());

				Long progressionPanelMarksheetJobId = progressionPanelExamEventObject.getMarksheetJobDetails().getId();
				if (progressionPanelMarksheetJobId != null) {
					// Replaces the ID-only marksheet job reference with the full entity when one
					// is found.
					MarksheetJobDetails marksheetJobDetailObj = marksheetJobDetailsDAO
							.findById(progressionPanelMarksheetJobId);
					if (marksheetJobDetailObj != null) {
						progressionPanelExamEventObject.setMarksheetJobDetails(marksheetJobDetailObj);
					}
				}

				progressionPanelExamEventDao.update(progressionPanelExamEventObject);
			}
			return "SUCCESS";

		} catch (Exception e) {
			// Any exception marks the current Spring transaction as rollback-only, so nothing from
			// this call is committed. For example, an exception with message "x" yields "FAILED:
			// x".
			e.printStackTrace();
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return "FAILED: " + e.getMessage();
		}

	}
    
    /**
     * Same map and Velocity rendering as dataProviderConversion, but the result is stored as UTF-8
     * bytes in the entity's user content. The template DTO is not changed. With a null model or
     * DTO nothing is rendered, and the result only reflects whether the entity already had user
     * content.
     */
    private boolean dataProviderConversioForRegenerateLetter(ProgressionPanelDecisionModel model, ProgressionPanelExamEvent progressionPanelExamEvent, MsgTemplateDTO dto) {

		LOGGER.info("Data Provider Conversion Started");

		if (model != null && dto != null) {
			String systemGeneratedMsgContent = dto.getSystemGeneratedMsgContent();
			systemGeneratedMsgContent = systemGeneratedMsgContent.replace("&quot;", "\"");
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
			VelocityEngine velocityEngine = new VelocityEngine();
			velocityEngine.init();

			VelocityContext context = new VelocityContext();
			Map<String, Object> recipientData = new HashMap<>();
			if (model.getProgressionPanelStartDate() != null) {
				String formattedDate = sdf.format(model.getProgressionPanelStartDate());
				recipientData.put("PRINT_DATETIME", formattedDate);
			} else {
				recipientData.put("PRINT_DATETIME", "");
			}
			recipientData.put("STUDENT_PRINT_NAME", model.getStudentName());
			recipientData.put("STUDENT_ID", model.getStudentCode());
			recipientData.put("BATCH_NAME", model.getBatchName());
			recipientData.put("PROGRAM_NAME", model.getProgramName());
			recipientData.put("PERIOD_NAME", model.getPeriodName());
			recipientData.put("REMARK", model.getRemark());
			recipientData.put("ACADEMY_NAME", model.getAcademy());
			recipientData.put("LOCATION_NAME", model.getLocation());
			recipientData.put("PROGRESSION_STATUS", model.getProgressionStatus());
			recipientData.put("examFailedCourseList", model.getCourseList());

			// Put the map into the context
			context.put("recipientData", recipientData);
			LOGGER.info("Data Provider added in recipientData and its Size", recipientData.size());
			StringWriter writer = new StringWriter();
			velocityEngine.evaluate(context, writer, "TemplateName", systemGeneratedMsgContent);
			progressionPanelExamEvent.setUserGeneratedMsgContent(writer.toString().getBytes(StandardCharsets.UTF_8));
		}
		LOGGER.info("Data Provider Conversion End");
		// True whenever user content is present, whether it was just rendered or was already
		// stored.
		if (progressionPanelExamEvent.getUserGeneratedMsgContent() != null) {
			return true;
		} else {
			return false;
		}

	}


}
