package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.MarksheetJobDetails;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.marksheetgeneration.MarksheetModelInjector;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jfree.util.Log;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Renders one student's marksheet PDF for a job detail. The template code picks which model
 * builder is used, and the generated file path is recorded in the caller's map.
 */
public class MarksheetJobDetailsServiceImpl extends GenericServiceImpl<MarksheetJobDetails> {

    public static final Logger JOB_LOGGER = LogManager.getLogger("PrintMarksheetJob");

    @Autowired
    public ReportTemplateServiceImpl reportTemplateService;

    @Autowired
    private MarksheetModelInjector marksheetModelInjector;

    /**
     * REQUIRES_NEW runs each call in its own transaction, so a failure for one student rolls back
     * only this call. The method declares no checked exceptions, so the
     * AcademiaApplicationException thrown below is unchecked and triggers the default rollback.
     * marksheetPath gets an entry keyed by the job detail id only when a PDF path comes back.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
    public void findJobDetailsToPrintMarksheet(MarksheetJobDetailsModel marksheetJobDetailsModel, Map<Long, String> marksheetPath, Map<String, RevisedGradeModel> revisedGradeData, Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap, Map<String, ExamStudentAverageModel> examCourseAverageMap, Set<Long> courseVariantIds, Set<Long> batchIds, Set<Long> periodIds, Map<Long, NameValueModel> succedingPrograms, Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition) {
        String generatedPdfPath = null;
        Boolean templateNotFound = true;
        // A null model means there is nothing to print for this job detail. The method returns
        // before the try, so marksheetPath gets no entry and the finally block does not run.
        StudentMarksheetModel studentMarksheetModel = getStudentMarksheetModel(marksheetJobDetailsModel, courseVariantIds, batchIds, periodIds);
        if(studentMarksheetModel == null){
            return;
        }
        // Splits the requested job levels into those present on this marksheet and those absent.
        // The absent ones are copied into a HashSet for lookups by the cross-tab builders.
        Map<String, List<Object>> jobSubLevels = getLevelObjectsToPrint(studentMarksheetModel,marksheetJobDetailsModel.getJobLevelsToPrint());
        List<Object> objects = jobSubLevels.get("availableLevelsInMarkSheet");
        Set<Object> notAvailableLevelInMarksheet = new HashSet<>(jobSubLevels.get("notAvailableLevelsInMarkSheet"));
        // The code may be null. Most branches guard against that themselves, and the branches are
        // tested in order, so the first match decides the builder.
        String templateCode = getReportTemplaceCode(studentMarksheetModel.getTemplateId());
        JOB_LOGGER.info("TemplateCode ::  {}",templateCode);
        // Pick the model builder matching the template code and render the marksheet PDF
        try {
            // The two sub-type checks run before any explicit code comparison, so a code they
            // accept never reaches the lists below.
            if (subTypeLevelMarksheet(templateCode)) {
                generatedPdfPath = reportTemplateService.generateMarksheet(parseMarksheetTwoModel(studentMarksheetModel, objects),studentMarksheetModel, null,null,false);
            } else if (subTypeLevelUOAMarksheet(templateCode)) {
                generatedPdfPath = reportTemplateService.generateMarksheet(parseMarksheetTwoModel(studentMarksheetModel, objects),studentMarksheetModel, null,null,false);
            }else if(templateCode != null && (templateCode.equalsIgnoreCase("jlu_CourseLevel") ||
                    templateCode.equalsIgnoreCase("MIIT_COURSE_LEVEL_MARKSHEET") ||
                    templateCode.equalsIgnoreCase("MIIT_COURSE_LEVEL_MARKSHEET_S") ||
                    templateCode.equalsIgnoreCase("RAISONI_FINAL_GRADE_MARKSHEET") ||
                    templateCode.equalsIgnoreCase("IIITB_COURSE_LEVEL_MARKSHEET") ||
                    templateCode.equalsIgnoreCase("PHARMA_MARKSHEET") ||
                    templateCode.equalsIgnoreCase("TSM_COURSE_LEVEL_MARKSHEET") ||
                    templateCode.equalsIgnoreCase("MARKSHEET_LEVEL_ZERO_COURSE"))){
                // Course-level codes use the student model directly as the report model, with no
                // level parsing.
                generatedPdfPath = reportTemplateService.generateMarksheet(studentMarksheetModel,studentMarksheetModel, null,null,false);
            } else if(templateCode != null
                    && (templateCode.equalsIgnoreCase("MARKSHEET_LEVEL_THREE_METHOD_TEMPLATE_1")
                    || templateCode.equalsIgnoreCase("MARKSHEET_LEVEL_THREE_METHOD_TEMPLATE_1_MARK")
                    || templateCode.equalsIgnoreCase("MARKSHEET_LEVEL_THREE_METHOD_SORT_TEMPLATE_2")
                    || templateCode.equalsIgnoreCase("MARKSHEET_LEVEL_THREE_METHOD_SORT_TEMPLATE_2_MARK"))){
                // The Hindi remark flag is set on the model before generation so the builder and
                // the template both see it. The same holds in the branches below that set it.
                studentMarksheetModel.setIsHindiRemark(true);
                generatedPdfPath = reportTemplateService.generateMarksheet(parseMarksheetTypeToSubTypeModel(studentMarksheetModel, objects),studentMarksheetModel, null,null,false);
            } else if(templateCode != null
                    && (templateCode.equalsIgnoreCase("MARKSHEET_LEVEL_THREE_METHOD_TEMPLATE_3")
                    || templateCode.equalsIgnoreCase("MARKSHEET_LEVEL_THREE_METHOD_TEMPLATE_3_MARK")
                    || templateCode.equalsIgnoreCase("MARKSHEET_LEVEL_THREE_METHOD_SORT_TEMPLATE_3")
                    || templateCode.equalsIgnoreCase("MARKSHEET_LEVEL_THREE_METHOD_SORT_TEMPLATE_3_MARK"))){
                studentMarksheetModel.setIsHindiRemark(true);
                // Unlike the other level-three branches, this one also passes the job levels to
                // print, with the first flag false and no average map.
                generatedPdfPath = reportTemplateService.generateMarksheet(parseMarksheetSubTypeToMethodModel(studentMarksheetModel, objects, false, null,marksheetJobDetailsModel.getJobLevelsToPrint()),studentMarksheetModel, null,null,false);
            } else if(templateCode != null
                    && (templateCode.equalsIgnoreCase("MARKSHEET_LEVEL_ONE_TYPE_TEMPLATE_1")
                    ||templateCode.equalsIgnoreCase("MARKSHEET_LEVEL_ONE_TYPE_TEMPLATE_4")
                    ||templateCode.equalsIgnoreCase("MARKSHEET_LEVEL_ONE_TYPE_TEMPLATE_4_MARK")
                    ||templateCode.equalsIgnoreCase("MARKSHEET_LEVEL_ONE_TYPE_SORT_TEMPLATE_4")
                    ||templateCode.equalsIgnoreCase("MARKSHEET_LEVEL_ONE_TYPE_SORT_TEMPLATE_4_MARK")
                    ||templateCode.equalsIgnoreCase("MARKSHEET_LEVEL_ONE_TYPE_TEMPLATE_IND_REMARK"))){
                studentMarksheetModel.setIsHindiRemark(true);
                generatedPdfPath = reportTemplateService.generateMarksheet(parseMarksheetTypeToSubForJaiConsModel(studentMarksheetModel, objects),studentMarksheetModel, null,null,false);
            } else if(templateCode != null
                    && (templateCode.equalsIgnoreCase("MARKSHEET_LEVEL_ONE_FULL_CONS_TEMPLATE_5")
                    || templateCode.equalsIgnoreCase("MARKSHEET_LEVEL_ONE_FULL_CONS_TEMPLATE_5_MARK")
                    || templateCode.equalsIgnoreCase("MARKSHEET_LEVEL_ONE_FULL_CONS_HORIZONTAL")
                    || templateCode.equalsIgnoreCase("MARKSHEET_LEVEL_ONE_FULL_CONS_HORIZONTAL_MARK"))){
                studentMarksheetModel.setIsHindiRemark(true);
                generatedPdfPath = reportTemplateService.generateMarksheet(parseMarksheetTypeToSubFullConsModel(studentMarksheetModel, objects),studentMarksheetModel, null,null,false);
            }   else if(templateCode != null
                    && (templateCode.equalsIgnoreCase("MARKSHEET_LEVEL_THREE_METHOD_TEMPLATE_TSG")
                    || templateCode.equalsIgnoreCase("MARKSHEET_LEVEL_THREE_METHOD_TEMPLATE_TSG_GRAY")
                    ||templateCode.equalsIgnoreCase("HALF_MARKSHEET_LEVEL_THREE_METHOD_TEMPLATE_TSG")
                    ||templateCode.equalsIgnoreCase("HALF_MARKSHEET_LEVEL_THREE_METHOD_TEMPLATE_TSG_G"))){
                // These three TSG/ASHOKA/VELOCITY branches share one builder. They differ only in
                // its two flags, and only the VELOCITY branch passes the template code. All of
                // them print with the "Skill Based Report" title.
                generatedPdfPath = reportTemplateService.generateMarksheet(parseMarksheetTypeToMethodModel(studentMarksheetModel,objects,false ,false,null),studentMarksheetModel,null,"Skill Based Report",false);
            }  else if(templateCode != null && (templateCode.equalsIgnoreCase("ASHOKA_VI_TO_X_TYPE_LEVEL_MARKSHEET") || templateCode.equalsIgnoreCase("ASHOKA_I_TO_V_TYPE_LEVEL_MARKSHEET")
                    || templateCode.equalsIgnoreCase("ASHOKA_AGA_I_TO_II_TYPE_LEVEL_MARKSHEET") || templateCode.equalsIgnoreCase("ASHOKA_AGA_III_TO_IV_TYPE_LEVEL_MARKSHEET")
                    || templateCode.equalsIgnoreCase("ASHOKA_I_TO_V_TERM_II_MARKSHEET") || templateCode.equalsIgnoreCase("ASHOKA_VI_TO_X_TYPE_LEVEL_MARKSHEET_NEW"))){
                generatedPdfPath = reportTemplateService.generateMarksheet(parseMarksheetTypeToMethodModel(studentMarksheetModel,objects,true ,false,null),studentMarksheetModel,null,"Skill Based Report",false);
            } else if(templateCode != null
                    && (templateCode.equalsIgnoreCase("VELOCITY_IEB_DBE_GRADE_0_0000")
                    || templateCode.equalsIgnoreCase("CAMBRIDGE_PRE_SCHOOL_MARKSHEET")
                    || templateCode.equalsIgnoreCase("VELOCITY_GIS_PRE_SCHOOL_MARKSHEET")
                    || templateCode.equalsIgnoreCase("VELOCITY_GIS_GRADE_0000_0_MARKSHEET"))){
                generatedPdfPath = reportTemplateService.generateMarksheet(parseMarksheetTypeToMethodModel(studentMarksheetModel,objects,true ,true,templateCode),studentMarksheetModel,null,"Skill Based Report",false);
            } else if(templateCode != null
                    && (templateCode.equalsIgnoreCase("MARKSHEET_TSG_TYPE_TO_METHOD_HEALTH_BASED")
                    || templateCode.equalsIgnoreCase("MARKSHEET_TSG_TYPE_TO_METHOD_HEALTH_BASED_GRAY")
                    || templateCode.equalsIgnoreCase("MARKSHEET_TSG_TYPE_TO_METHOD_HEALTH_BASED_WITHOUT_ZONE")
                    || templateCode.equalsIgnoreCase("MARKSHEET_TSG_TYPE_TO_METHOD_HEALTH_BASED_GRAY_WITHOUT_ZONE")
                    || templateCode.equalsIgnoreCase("MARKSHEET_TSG_TYPE_TO_METHOD_HEALTH_BASED_WITHOUT_ZONE_TOP50"))){
                // Health-based codes use a separate builder and the "Health Based Assessment"
                // title.
                generatedPdfPath = reportTemplateService.generateMarksheet(parseMarksheetTypeToMethodHealthBasedModel(studentMarksheetModel,objects),studentMarksheetModel,null,"Health Based Assessment",false);
            } else if(templateCode != null && (templateCode.equalsIgnoreCase("MARKSHEET_PLAN_TO_METHOD_TEMPLATE_TSG") || templateCode.equalsIgnoreCase("MARKSHEET_PLAN_TO_METHOD_TEMPLATE_TSG_GRAY")
                    || templateCode.equalsIgnoreCase("HALF_MARKSHEET_PLAN_TO_METHOD_TEMPLATE_TSG") || templateCode.equalsIgnoreCase("HALF_MARKSHEET_PLAN_TO_METHOD_TEMPLATE_TSG_G"))){
                generatedPdfPath = reportTemplateService.generateMarksheet(parseMarksheetPlanToMethodModel(studentMarksheetModel,objects),studentMarksheetModel,null,"Skill Based Report",false);
            } else  if(templateCode != null && (templateCode.equalsIgnoreCase("MARKSHEET_TSG_PLAN_TO_METHOD_TEMPLATE_HEALTH_BASED")
                    || templateCode.equalsIgnoreCase("MARKSHEET_TSG_PLAN_TO_METHOD_TEMPLATE_HEALTH_BASED_GRAY")
                    || templateCode.equalsIgnoreCase("MARKSHEET_TSG_PLAN_TO_METHOD_TEMPLATE_HEALTH_BASED_WITHOUT_ZONE")
                    || templateCode.equalsIgnoreCase("MARKSHEET_TSG_PLAN_TO_METHOD_TEMPLATE_HEALTH_BASED_GRAY_WITHOUT_ZONE")
                    || templateCode.equalsIgnoreCase("MARKSHEET_TSG_PLAN_TO_METHOD_TEMPLATE_HEALTH_BASED_WITHOUT_ZONE_TOP50"))){
                generatedPdfPath = reportTemplateService.generateMarksheet(parseMarksheetPlanToMethodModel(studentMarksheetModel,objects),studentMarksheetModel,null,"Health Based Assessment",false);
            } else if(templateCode != null && (templateCode.equalsIgnoreCase("MARKSHEET_TYPE_LEVEL_AVG_SORT_GDA"))){
                studentMarksheetModel.setIsHindiRemark(true);
                generatedPdfPath = reportTemplateService.generateMarksheet(parseMarksheetTypeToMethodWithAvgRule(studentMarksheetModel,objects),studentMarksheetModel,null,null,false);
            } else if(templateCode != null && (templateCode.equalsIgnoreCase("DRS_IBDP_TYPE_LEVEL_SEMESTER_REPORT")
                    || templateCode.equalsIgnoreCase("DRS_PYP_TYPE_LEVEL_SEMESTER_REPORT") || templateCode.equalsIgnoreCase("DRS_CIE_IGCSE_TYPE_LEVEL_MARKSHEET") || templateCode.equalsIgnoreCase("DRS_CBSE_XI_TYPE_LEVEL_MARKSHEET"))){
                // DRS type-level codes use the DRS builder with both flags false. RDPS codes below
                // use it with both flags true, and the final else uses true then false.
                generatedPdfPath = reportTemplateService.generateMarksheet(parseMarksheetTypeToMethodDRSModel(studentMarksheetModel,objects,false ,false),studentMarksheetModel,null,null,false);
            } else if(!templateCode.equalsIgnoreCase("VELOCITY_IEB_DBE_I_III_MARKSHEET")
                    && !templateCode.equalsIgnoreCase("VELOCITY_IB_GRADE_1_3_REPORT_CARDS_2020") && !templateCode.equalsIgnoreCase("VELOCITY_IB_GRADE_1_3_REPORT_CARDS_2021")
                    && !templateCode.equalsIgnoreCase("VELOCITY_IB_GRADE_4_REPORT_CARD_2020") && !templateCode.equalsIgnoreCase("VELOCITY_IB_GRADE_4_REPORT_CARD_2021")
                    && !templateCode.equalsIgnoreCase("VELOCITY_IB_UNIT_OF_INQUIRY_REPORT_TEMPLATE") && !templateCode.equalsIgnoreCase("VELOCITY_GIS_I_III_MARKSHEET")){
                // The codes nested here are tested only after the exclusion list above has passed.
                if(templateCode != null && (templateCode.equalsIgnoreCase("RDPS_XI_XII_HALF_YEARLY_MARKSHEET")
                        || templateCode.equalsIgnoreCase("RDPS_IX_X_MARKSHEET") || templateCode.equalsIgnoreCase("RDPS_I_III_MARKSHEET") || templateCode.equalsIgnoreCase("RDPS_IV_VIII_MARKSHEET")  || templateCode.equalsIgnoreCase("RDPS_CLASS_I_V_MARKSHEET"))){
                    generatedPdfPath = reportTemplateService.generateMarksheet(parseMarksheetTypeToMethodDRSModel(studentMarksheetModel,objects,true ,true),studentMarksheetModel,null,null,false);
                } else if(templateCode != null && templateCode.equalsIgnoreCase("DRS_CBSE_PLAN_LEVEL_TRANSCRIPT_REPORT")){
                    generatedPdfPath = reportTemplateService.generateMarksheet(crossTabPlanLevelVIAndXConsolidatedParsing(studentMarksheetModel,objects),studentMarksheetModel,null,null,false);
                } else if(templateCode != null && templateCode.equalsIgnoreCase("DRS_CBSE_X_PLAN_LEVEL_MARKSHEET")){
                    generatedPdfPath = reportTemplateService.generateMarksheet(crossTabPlanLevelVIAndXConsolidatedParsing(studentMarksheetModel,objects),studentMarksheetModel,null,null,false);
                } else if(templateCode != null && templateCode.equalsIgnoreCase("DRS_CBSE_XI_PLAN_LEVEL_MARKSHEET")){
                    generatedPdfPath = reportTemplateService.generateMarksheet(crossTabPlanLevelXIAndXIIConsolidatedParsing(studentMarksheetModel,objects),studentMarksheetModel,null,null,false);
                } else if(templateCode != null && templateCode.equalsIgnoreCase("DRS_CBSE_XII_PLAN_LEVEL_MARKSHEET")){
                    generatedPdfPath = reportTemplateService.generateMarksheet(crossTabPlanLevelXIAndXIIConsolidatedParsing(studentMarksheetModel,objects),studentMarksheetModel,null,null,false);
                } else if(templateCode != null && (templateCode.equalsIgnoreCase("MIIT_COURSE_LEVEL_TRANSCRIPT")
                        || templateCode.equalsIgnoreCase("MIIT_COURSE_LEVEL_TRANSCRIPT_S")
                        || templateCode.equalsIgnoreCase("SGSITS_COURSE_LEVEL_DAVV_MARKSHEET"))){
                    generatedPdfPath = reportTemplateService.generateMarksheet(courseLevelConsolidateTranscript(studentMarksheetModel,objects),studentMarksheetModel,null,null,false);
                } else if(templateCode != null && (templateCode.equalsIgnoreCase("COURSE_LEVEL_CREDIT_BASED_CONSOLIDATE_TRANSCRIPT")
                        || templateCode.equalsIgnoreCase("IIITB_COURSE_LEVEL_MASTER_TRANSCRIPT")
                        || templateCode.equalsIgnoreCase("IIITB_PGDIB_PROGRAML_TRANSCRIPT") || templateCode.equalsIgnoreCase("TSM_COURSE_LEVEL_TRANSCRIPT")
                        || templateCode.equalsIgnoreCase("TSM_CONSOLIDATED_GRADE_STATEMENT_TRANSCRIPT")
                        || templateCode.equalsIgnoreCase("TSM_CONSOLIDATED_GRADE_STATEMENT_TRANSCRIPT_PGDM_MBA")
                        || templateCode.equalsIgnoreCase("OPJGU_COURSE_LEVEL_MASTER_TRANSCRIPT")
                        || templateCode.equalsIgnoreCase("OPJGU_COURSE_LEVEL_MASTER_TRANSCRIPT_JGBS_8")
                        || templateCode.equalsIgnoreCase("OPJGU_COURSE_LEVEL_MASTER_TRANSCRIPT_GPA_4")
                        || templateCode.equalsIgnoreCase("OPJGU_COURSE_LEVEL_MASTER_TRANSCRIPT_GPA_8")
                        || templateCode.equalsIgnoreCase("IIMT_TRANSCRIPT")
                        || templateCode.equalsIgnoreCase("PROVISIONAL_DEGREE_FORMAT")
                        || templateCode.equalsIgnoreCase("AU_TRANSCRIPT")
                        || templateCode.equalsIgnoreCase("AU_TRANSCRIPT_DPHIL")
                        || templateCode.equalsIgnoreCase("AU_INTERIM_TRANSCRIPT_DPHIL")
                        || templateCode.equalsIgnoreCase("AU_INTERIM_TRANSCRIPT")
                        || templateCode.equalsIgnoreCase("PH_D_TRANSCRIPT")
                        || templateCode.equalsIgnoreCase("IIITB_PH_D_TRANSCRIPT_NEW")
                        || templateCode.equalsIgnoreCase("SUB_TRANSCRIPT")
                        || templateCode.equalsIgnoreCase("COURSE_LEVEL_CREDIT_BASED_CONSOLIDATE_TRANSCRIPT_NEW"))){
                    // Generic transcripts pass revised grade data and the repetition map with the
                    // first flag false.
                    generatedPdfPath = reportTemplateService.generateMarksheet(courseLevelConsolidateTranscriptWithStaticSubject(studentMarksheetModel,objects,false,whetherEquivalentEventInCourseMap,whetherCourseRepetition,revisedGradeData,templateCode),studentMarksheetModel,null,null,false);
                }  else if(templateCode != null && (templateCode.equalsIgnoreCase("UOJ_COURSE_LEVEL_TRANSCRIPT")
                        || templateCode.equalsIgnoreCase("SYSCOMS_COURSE_LEVEL_TRANSCRIPT"))){
                    // UOJ and SYSCOMS transcripts set the first flag true and pass no revised
                    // grade data.
                    generatedPdfPath = reportTemplateService.generateMarksheet(courseLevelConsolidateTranscriptWithStaticSubject(studentMarksheetModel,objects,true,whetherEquivalentEventInCourseMap,whetherCourseRepetition,null,templateCode),studentMarksheetModel,null,null,false);
                } else if(templateCode != null && (templateCode.equalsIgnoreCase("DRS_CIE_IGCSE_PLAN_LEVEL_MARKSHEET")
                        || templateCode.equalsIgnoreCase("SGSITS_PLAN_LEVEL_MARKSHEET"))){
                    generatedPdfPath = reportTemplateService.generateMarksheet(courseLevelConsolidateMarksheet(studentMarksheetModel,objects,true,false,whetherEquivalentEventInCourseMap,false,templateCode),studentMarksheetModel,null,null,false);
                }else if(templateCode != null && (templateCode.equalsIgnoreCase("TERNA_PLAN_LEVEL_MARKSHEET")
                        || templateCode.equalsIgnoreCase("IMI_PLAN_LEVEL_MARKSHEET")
                        || templateCode.equalsIgnoreCase("AU_PLAN_LEVEL_MARKSHEET")
                        || templateCode.equalsIgnoreCase("IIMT_PLAN_LEVEL_MARKSHEET"))){
                    generatedPdfPath = reportTemplateService.generateMarksheet(crossTabPlanLevelConsolidatedParsing(studentMarksheetModel,objects,revisedGradeData,whetherEquivalentEventInCourseMap,templateCode),studentMarksheetModel,null,null,false);
                } else if(templateCode != null && (templateCode.equalsIgnoreCase("VELOCITY_IEB_DBE_IV_VI_MARKSHEET")
                        || templateCode.equalsIgnoreCase("VELOCITY_IEB_DBE_VII_IX_MARKSHEET")
                        || templateCode.equalsIgnoreCase("VELOCITY_IEB_DBE_IV_VI_MARKSHEET_WITHOUTGRADEAVERAGE")
                        || templateCode.equalsIgnoreCase("VELOCITY_IEB_DBE_VII_IX_MARKSHEET_WITHOUTGRADEAVERAGE")
                        || templateCode.equalsIgnoreCase("CAMBRIDGE_IV_VII_MARKSHEET")
                        || templateCode.equalsIgnoreCase("VELOCITY_IB_GRADE_5_7_REPORT_CARD_2020")
                        || templateCode.equalsIgnoreCase("VELOCITY_IB_GRADE_5_7_REPORT_CARD_2021")
                        ||templateCode.equalsIgnoreCase("VELOCITY_GIS_IV_VII_MARKSHEET")
                        ||templateCode.equalsIgnoreCase("GIS_4_7_REPORT_CARD_WITH_SYMBOLS")
                        ||templateCode.equalsIgnoreCase("YEAR_1_10_REPORT_CARD_MAKINI_CAMBRIDGE"))){
                    // The VELOCITY/CAMBRIDGE type-level cross-tab passes false as the sixth
                    // argument. The SIS semester reports below pass true to the same builder.
                    generatedPdfPath = reportTemplateService.generateMarksheet(crossTabTypeLevelConsolidatedParsing(studentMarksheetModel,objects,studentAverageMap,examCourseAverageMap,succedingPrograms,false,notAvailableLevelInMarksheet),studentMarksheetModel,null,null,false);
                } else  if(templateCode != null && (templateCode.equalsIgnoreCase("SIS_SEMESTER_REPORT_P3_S4_Marksheet")
                        || templateCode.equalsIgnoreCase("SIS_SEMESTER_REPORT_S1_JC2_Marksheet")
                        || templateCode.equalsIgnoreCase("SIS_JCIB_SEMESTER_REPORT")
                        || templateCode.equalsIgnoreCase("P3_P6_SEMESTER_REPORT_DYNAMIC_LEGEND")
                        || templateCode.equalsIgnoreCase("S1_JC2_SEMESTER_REPORT_DYNAMIC_LEGEND")
                        || templateCode.equalsIgnoreCase("SIS_SEMESTER_REPORT_P3_P6_Marksheet"))){
                    generatedPdfPath = reportTemplateService.generateMarksheet(crossTabTypeLevelConsolidatedParsing(studentMarksheetModel,objects,studentAverageMap,examCourseAverageMap,succedingPrograms,true,notAvailableLevelInMarksheet),studentMarksheetModel,null,null,false);
                }else if(!templateCode.equalsIgnoreCase("VELOCITY_IEB_DBE_X_XII_MARKSHEET")
                        && !templateCode.equalsIgnoreCase("VELOCITY_IEB_DBE_X_XII_MARKSHEET_WITHOUTGRADEAVERAGE")) {
                    if (templateCode != null && (templateCode.equalsIgnoreCase("ASHOKA_IX_TO_X_PLAN_LEVEL_MARKSHEET") || templateCode.equalsIgnoreCase("ASHOKA_I_TO_V_PLAN_LEVEL_MARKSHEET") || templateCode.equalsIgnoreCase("IIMT_PLAN_LEVEL_MARKSHEET_WITHOUT_MINMARKS")
                            || templateCode.equalsIgnoreCase("IIMT_PLAN_LEVEL_MARKSHEET_WITHOUT_MINMARKS_DIPLOMA_IN_PHARMACY") || templateCode.equalsIgnoreCase("Parishkar_Grade_Sheet_For_All_Programs") || templateCode.equalsIgnoreCase("Parishkar_Grade_Sheet_For_BCA")
                            || templateCode.equalsIgnoreCase("SSU_MARKSHEET") || templateCode.equalsIgnoreCase("IIITB_SEM_WISE_MARKSHEET")
                            || templateCode.equalsIgnoreCase("ARCH_MARKSHEET") || templateCode.equalsIgnoreCase("ASHOKA_VIII_PLAN_LEVEL_MARKSHEET") || templateCode.equalsIgnoreCase("ASHOKA_XI_XII_CONSOLIDATED_MARKSHEET"))) {
                        // The boolean arguments passed to courseLevelConsolidateMarksheet differ
                        // per branch. This group uses false, false and false. The RDPS final code
                        // sets the second one true. The INIFD codes set the second and fourth
                        // true.
                        generatedPdfPath = reportTemplateService.generateMarksheet(courseLevelConsolidateMarksheet(studentMarksheetModel,objects,false,false,whetherEquivalentEventInCourseMap,false,templateCode), studentMarksheetModel, null,null,false);
                    }  else if (templateCode != null && templateCode.equalsIgnoreCase("RDPS_XI_XII_FINAL_MARKSHEET")) {
                        generatedPdfPath = reportTemplateService.generateMarksheet(courseLevelConsolidateMarksheet(studentMarksheetModel,objects,false,true,whetherEquivalentEventInCourseMap,false,templateCode), studentMarksheetModel, null,null,false);
                    } else if (templateCode != null && (templateCode.equalsIgnoreCase("INIFD_PLAN_LEVEL_MARKSHEET") || templateCode.equalsIgnoreCase("INIFD_PLAN_LEVEL_MARKSHEET_STUDENT"))) {
                        // Sorts the model's own course list in place before building, so the
                        // printed order follows the paper code print name. The reordering stays on
                        // studentMarksheetModel after this call.
                        studentMarksheetModel.getCourseMarksheetModels().sort((obj1, obj2) -> {
                            if (obj1.getPaperCodePrintName() != null)
                                return obj1.getPaperCodePrintName().compareTo(obj2.getPaperCodePrintName());
                            return 0;
                        });
                        generatedPdfPath = reportTemplateService.generateMarksheet(courseLevelConsolidateMarksheet(studentMarksheetModel,objects,false,true,whetherEquivalentEventInCourseMap,true,templateCode), studentMarksheetModel, null,null,false);
                    } else if (templateCode != null && (templateCode.equalsIgnoreCase("INIFD_PLAN_LEVEL_MARKSHEET_ATKT") || templateCode.equalsIgnoreCase("INIFD_PLAN_LEVEL_MARKSHEET_ATKT_STUDENT"))) {
                        // Program totals are reset to zero because they are rebuilt below from the
                        // flagged courses only.
                        studentMarksheetModel.setProgramMarksObtainedFrom(0.0);
                        studentMarksheetModel.setProgramMarksObtained(0.0);
                        List<CourseMarksheetModel> courseMarksheetModelListForATKT = new ArrayList<>();
                        studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheetModel -> {
                            // The key has the form admissionId-courseVariantId, for example
                            // "1024-57". A missing or null map value counts as not flagged.
                            if (Boolean.TRUE.equals(whetherEquivalentEventInCourseMap.get(studentMarksheetModel.getAdmissionId() + "-" + courseMarksheetModel.getCourseVariantId()))) {
                                // Effective marks of flagged courses are summed. For example, two
                                // flagged courses with effective marks 40 and 55 and maximums
                                // "100" and "100" give 95 out of 200.
                                studentMarksheetModel.setProgramMarksObtained(studentMarksheetModel.getProgramMarksObtained() + courseMarksheetModel.getEffectiveMarks());
                                try {
                                    // The maximum is a string and may hold a non-numeric value. In
                                    // that case the denominator is left unchanged, but the
                                    // course's marks are still added and the course is still
                                    // printed.
                                    studentMarksheetModel.setProgramMarksObtainedFrom(studentMarksheetModel.getProgramMarksObtainedFrom() + Double.valueOf(courseMarksheetModel.getMaxMarksOrGrade()));
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                courseMarksheetModelListForATKT.add(courseMarksheetModel);
                            }
                        });
                        // When no course is flagged, no PDF is made and no path is recorded. This
                        // return is inside the try, so the finally block still clears the level
                        // list.
                        if (courseMarksheetModelListForATKT.isEmpty()) {
                            return;
                        }
                        // Replaces the model's course list with the flagged subset. The unflagged
                        // courses are no longer on the model after this point.
                        studentMarksheetModel.setCourseMarksheetModels(courseMarksheetModelListForATKT);
                        generatedPdfPath = reportTemplateService.generateMarksheet(courseLevelConsolidateMarksheet(studentMarksheetModel,objects,false,true,whetherEquivalentEventInCourseMap,true,templateCode), studentMarksheetModel, null,null,false);
                    } else if(templateCode != null && templateCode.equalsIgnoreCase("VELOCITY_IEB_DBE_STATEMENT_OF_RESULT") || templateCode.equalsIgnoreCase("SIS_GRADE_BOOK_P1_P2")|| templateCode.equalsIgnoreCase("SIS_GRADE_BOOK_PRE_SCHOOL")
                            || templateCode.equalsIgnoreCase("SIS_GRADE_BOOK_PRE_SCHOOL") ||templateCode.equalsIgnoreCase("SIS_GRADE_BOOK_P1_P2_PROFICIENCY_SCALE")||templateCode.equalsIgnoreCase("SIS_GRADE_BOOK_P1_P2_PRE_SCHOOL_PROFICIENCY_SCALE")){
                        // This builder gets the first flag true and the student average map. The
                        // level-three template 3 branch above passes false and null.
                        generatedPdfPath = reportTemplateService.generateMarksheet(parseMarksheetSubTypeToMethodModel(studentMarksheetModel, objects, true, studentAverageMap,marksheetJobDetailsModel.getJobLevelsToPrint()),studentMarksheetModel, null,null,false);
                    } else if(templateCode != null && templateCode.equalsIgnoreCase("VELOCITY_ABBOTTS_VIII_IX_MARKSHEET") || templateCode.equalsIgnoreCase("VELOCITY_ABBOTTS_X_XII_MARKSHEET")
                            || templateCode.equalsIgnoreCase("VELOCITY_ABBOTTS_VIII_IX_MARKSHEET_WITHOUTGRADEAVERAGE") || templateCode.equalsIgnoreCase("VELOCITY_ABBOTTS_X_XII_MARKSHEET_WITHOUTGRADEAVERAGE")){
                        // VELOCITY ABBOTTS codes use the sub-type-to-method cross-tab, which
                        // receives both average maps, the succeeding programs, and both level
                        // sets.
                        generatedPdfPath = reportTemplateService.generateMarksheet(subTypeToMethodLevelParsing(studentMarksheetModel, objects, studentAverageMap, examCourseAverageMap, succedingPrograms,marksheetJobDetailsModel.getJobLevelsToPrint(),notAvailableLevelInMarksheet), studentMarksheetModel, null,null,false);
                    } else if (templateCode != null && templateCode.equalsIgnoreCase("SIS_SEMESTER_REPORT_P1_P2") || templateCode.equalsIgnoreCase("SIS_SEMESTER_REPORT_K1_K2_N1_N2") || templateCode.equalsIgnoreCase("SIS_SEMESTER_REPORT_P1_P2_01")
                            || templateCode.equalsIgnoreCase("N1_K2SEMESTER_REPORT_DYNAMIC_LEGEND") || templateCode.equalsIgnoreCase("P1_P2SEMESTER_REPORT_DYNAMIC_LEGEND")) {
                        // These SIS semester codes and the two reception codes below share one
                        // builder and differ only in its boolean flag.
                        generatedPdfPath = reportTemplateService.generateMarksheet(crossTabTypeToMethodLevelConsolidatedParsing(studentMarksheetModel,objects,true), studentMarksheetModel, null,null,false);
                    } else if (templateCode != null && (templateCode.equalsIgnoreCase("CAMBRIDGE_RECEPTION_REPORT_CARD") || templateCode.equalsIgnoreCase("VELOCITY_GIS_RECEPTION_MARKSHEET"))) {
                        generatedPdfPath = reportTemplateService.generateMarksheet(crossTabTypeToMethodLevelConsolidatedParsing(studentMarksheetModel,objects,false), studentMarksheetModel, null,null,false);
                    } else if (templateCode != null){
                        // Any remaining non-null code is handed to the model injector with every
                        // lookup map. A null result means no builder is registered for that code.
                        MarksheetForOtherAndAcademicBothListModel marksheetModel  = marksheetModelInjector.getMarksheetModel(marksheetJobDetailsModel, revisedGradeData,genericRemarkMap,studentAverageMap,examCourseAverageMap,succedingPrograms,whetherEquivalentEventInCourseMap,whetherCourseRepetition,studentMarksheetModel,objects,templateCode,notAvailableLevelInMarksheet);
                        if(marksheetModel != null){
                            // templateNotFound is cleared only here. The check below is inside
                            // this branch, so other branches never log "not configured".
                            generatedPdfPath = reportTemplateService.generateMarksheet(marksheetModel, studentMarksheetModel, null,null,false);
                            templateNotFound = false;
                        }

                        // An unconfigured code is logged with the job, level name and level id.
                        // Nothing is thrown, and marksheetPath gets no entry.
                        if(Boolean.TRUE.equals(templateNotFound)) {
                            JOB_LOGGER.info("Marksheet Template is not configured for code: " + templateCode + ", Marksheet Job: " +
                                    marksheetJobDetailsModel.getMarksheetJobName() + ", Marksheet sub level name: " +
                                    marksheetJobDetailsModel.getMarksheetLevelName() + ", MarksheetJobSubLevelId :: " +
                                    marksheetJobDetailsModel.getMarksheetLevelId());
                        }
                    }
                }  else {
                    // Reached only by the two VELOCITY X_XII codes excluded just above.
                    generatedPdfPath = reportTemplateService.generateMarksheet(crossTabSubTypeLevelConsolidatedParsing(studentMarksheetModel,objects,studentAverageMap,examCourseAverageMap,succedingPrograms,marksheetJobDetailsModel.getJobLevelsToPrint(),notAvailableLevelInMarksheet),studentMarksheetModel,null,null,false);
                }
            } else{
                // Reached only by the VELOCITY codes excluded at the outer negated test.
                generatedPdfPath = reportTemplateService.generateMarksheet(parseMarksheetTypeToMethodDRSModel(studentMarksheetModel,objects,true ,false),studentMarksheetModel,null,null,false);
            }

            // A null path, whether from a generator or from a branch that produced nothing, leaves
            // marksheetPath without an entry for this job detail.
            if(generatedPdfPath != null) {
                marksheetPath.put(marksheetJobDetailsModel.getId(),generatedPdfPath);
            }
        } catch (ClassCastException exception){
            // This goes to the jfree Log, not JOB_LOGGER. The context message below is what
            // reaches the job log.
            Log.error("", exception);
            StringBuilder message = new StringBuilder();
            // Collects the student, admission, period, batch and section ids so the failing record
            // can be found from the job log. The labels are joined with no separators.
            message.append("Marksheet not generated for: " + templateCode).append("Student Id: " + studentMarksheetModel.getStudentId()).append(", Marksheet Job: " + marksheetJobDetailsModel.getMarksheetJobName()).append(", Marksheet sub level name: " + marksheetJobDetailsModel.getMarksheetLevelName())
                    .append(", Student Name: " + studentMarksheetModel.getStudentName()).append("admission.id" + studentMarksheetModel.getAdmissionId()).append("period.id" + studentMarksheetModel.getPeriodId()).append("batch.id" + studentMarksheetModel.getBatchId()).append("section.id" +studentMarksheetModel.getSectionId());
            JOB_LOGGER.info(message);
            exception.printStackTrace();
            // The cause is not attached to the rethrown exception. Only the logged message and the
            // printed stack trace keep its details.
            throw new AcademiaApplicationException("[Class Cast Exception] :: In findJobDetailsToPrintMarksheet() method ", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }catch (RuntimeException exception){
            StringBuilder message = new StringBuilder();
            message.append("Marksheet not generated for: " + templateCode).append("Student Id: " + studentMarksheetModel.getStudentId()).append(", Marksheet Job: " + marksheetJobDetailsModel.getMarksheetJobName()).append(", Marksheet sub level name: " + marksheetJobDetailsModel.getMarksheetLevelName())
                    .append(", Student Name: " + studentMarksheetModel.getStudentName()).append("admission.id" + studentMarksheetModel.getAdmissionId()).append("period.id" + studentMarksheetModel.getPeriodId()).append("batch.id" + studentMarksheetModel.getBatchId()).append("section.id" +studentMarksheetModel.getSectionId());
            JOB_LOGGER.info("Exception Msg :: "+message);
            JOB_LOGGER.info("Exception :: "+exception);
            exception.printStackTrace();
            throw new AcademiaApplicationException("[Exception] :: In findJobDetailsToPrintMarksheet() Method ::, AdmissionCode :: "+studentMarksheetModel.getAdmissionCode() +"admission.id" + studentMarksheetModel.getAdmissionId()+"section.id"+studentMarksheetModel.getSectionId()+"period.id"+studentMarksheetModel.getPeriodId(),ErrorCodeEnum.VALIDATION_EXCEPTION);
        } finally{
            // Empties the available-levels list taken from the map on every exit from the try,
            // including the empty-ATKT return and thrown exceptions.
            objects.clear();
        }
    }

}
