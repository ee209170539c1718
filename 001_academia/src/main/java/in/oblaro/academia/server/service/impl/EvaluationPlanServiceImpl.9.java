package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.dao.EvaluationPeriodRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.GradeDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationPlanCoursesReportModel;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.model.AnalysisDetails;
import in.oblaro.academia.server.model.CGPArange;
import in.oblaro.academia.server.model.CgpaAnalysisReportModel;
import in.oblaro.academia.server.model.GPAReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ResultAnalysisReportModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.EvaluationPlanService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("evaluationPlanService")
public class EvaluationPlanServiceImpl extends GenericServiceImpl<EvaluationPlan> implements EvaluationPlanService {

    @Autowired
    private EvaluationPlanLevelOneDAO evaluationPlanLevelOneDAO;

    @Autowired
    private EvaluationPlanRankDAO evaluationPlanRankDAO;

    @Autowired
    private ReportTemplateService reportTemplateService;

    @Autowired
    private GradeDAO gradeDAO;

    @Autowired
    private ExaminationResultDAO examinationResultDAO;

    @Autowired
    private EvaluationPeriodRankDAO evaluationPeriodRankDAO;

    /**
     * Rows with a programSeq come first, in ascending order. Rows without one go last and keep
     * their relative order, because List.sort is stable.
     */
    private void sortListWithNull(List<EvaluationPlanCoursesReportModel> evalplan) {
        evalplan.sort((object1, object2) -> {
            if (object1.getProgramSeq() != null && object2.getProgramSeq() == null) {
                return -1;
            } else if (object1.getProgramSeq() == null && object2.getProgramSeq() != null) {
                return 1;
            } else if (object1.getProgramSeq() != null && object2.getProgramSeq() != null) {
                return object1.getProgramSeq().compareTo(object2.getProgramSeq());
            }
            return 0;
        });
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllEvalPlanByAcademicTermId(String evaluationStage, String evaluationPlanType, Long programId, Long batchId, Long periodId, Long sectionId, Long academyLocationId, Long academicTermId) {
        return evaluationPlanLevelOneDAO.findAllEvalPlanByAcademicTermId(evaluationStage, evaluationPlanType, programId, batchId, periodId, sectionId, academyLocationId, academicTermId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public byte[] generateCgpaAnalysisReportReport(ExportDocumentData exportDocumentData) {
        Map<String, Object> formDataParams = exportDocumentData.getReportParams();
        // The title becomes a file-name-friendly string. The replacements run in order, so a slash
        // first turns into a hyphen and then into an underscore: "Term 1/2.0" becomes "Term_1-2.0"
        // and then "Term_1_2_0".
        exportDocumentData.setReportTitle(exportDocumentData.getReportTitle().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_"));
        // Get report params
        Integer programId = formDataParams.get("PROGRAM_ID") != null ? (Integer) formDataParams.get("PROGRAM_ID") : null;
        Integer batchId = formDataParams.get("BATCH_ID") != null ? (Integer) formDataParams.get("BATCH_ID") : null;
        Integer periodId = formDataParams.get("PERIOD_ID") != null ? (Integer) formDataParams.get("PERIOD_ID") : null;
        Integer academicTermId = formDataParams.get("ACADEMIC_TERM_ID") != null ? (Integer) formDataParams.get("ACADEMIC_TERM_ID") : null;
        Integer evalGroup = formDataParams.get("EVAL_GROUP") != null ? (Integer) formDataParams.get("EVAL_GROUP") : null;
        String academyLocationIds = formDataParams.get("ACADMEMY_LOCATION_IDS") != null ? (String) formDataParams.get("ACADMEMY_LOCATION_IDS") : null;
        List<Long> academyLocationIdList = new ArrayList<>();
        // An absent or empty ACADMEMY_LOCATION_IDS leaves an empty list. The list passed on is
        // therefore never null.
        if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
            academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }

        CgpaAnalysisReportModel cgpaAnalysisReportModel;
        List<CgpaAnalysisReportModel> cgpaAnalysisReportModelList = new ArrayList<>();

        List<GPAReportModel> periodList = examinationResultDAO.cgpaAnalysisPeriodList(academyLocationIdList != null ? academyLocationIdList : null, evalGroup != null ? evalGroup.longValue() : null,
                programId != null ? programId.longValue() : null, batchId != null ? batchId.longValue() : null, periodId != null ? periodId.longValue() : null,
                academicTermId != null ? academicTermId.longValue() : null);


        // One grade list is shared by every period and every student row. Its first and last
        // non-null grade points set the bucket bounds.
        List<Grade> grade = gradeDAO.findAllGradesPointForGpa();
        Long sNo = 0L;
        for (GPAReportModel periodModelList : periodList) {
            if (periodModelList != null) {
                // Each period found above is queried with its own evaluation group and period id,
                // not the filter values from the form. The other filters are passed through
                // unchanged.
                List<GPAReportModel> gradeWiseReportModels = examinationResultDAO.cgpaAnalysisReportReport(academyLocationIdList != null ? academyLocationIdList : null,
                        periodModelList.getEvaluationGroupId(), programId != null ? programId.longValue() : null, batchId != null ? batchId.longValue() : null,
                        periodModelList.getPeriodId(), academicTermId != null ? academicTermId.longValue() : null);
                Long totalCount = 0L;
                for (GPAReportModel cgpaStudentModel : gradeWiseReportModels) {
                    if (cgpaStudentModel != null) {
                        cgpaAnalysisReportModel = new CgpaAnalysisReportModel();
                        cgpaAnalysisReportModel.setAcademicTerm(cgpaStudentModel.getAcademicTerm());
                        cgpaAnalysisReportModel.setAcademyLocationDisplayName(cgpaStudentModel.getAcademyLocationDisplayName());
                        cgpaAnalysisReportModel.setBatchName(cgpaStudentModel.getBatchName());
                        cgpaAnalysisReportModel.setProgramName(cgpaStudentModel.getProgramName());
                        cgpaAnalysisReportModel.setPeriodName(cgpaStudentModel.getPeriodName());
                        cgpaAnalysisReportModel.setEvaluationGroupName(cgpaStudentModel.getEvaluationGroupName());
                        // Serial numbers are continuous across all periods, starting at 1.
                        cgpaAnalysisReportModel.setsNo(sNo + 1);
                        cgpaAnalysisReportModel.setEvaluationGroupId(cgpaStudentModel.getEvaluationGroupId());
                        cgpaAnalysisReportModel.setPeriodId(cgpaStudentModel.getPeriodId());
                        sNo = sNo + 1;

                        //cgpa point
                        List<Double> point = new ArrayList<>();
                        grade.stream().forEach(i -> {
                            if (i != null) {
                                point.add(i.getGradePoint());
                            }
                        });
                        List<CGPArange> rangeList = new ArrayList<>();
                        Map<String, Integer> range = new HashMap<>();
                        int lastRange = point.size();
                        for (GPAReportModel cgpaStudentModels : gradeWiseReportModels) {
                            if (cgpaStudentModels != null) {
                                // The grade points are read as sorted from highest (index 0) to
                                // lowest (last index), and each integer step between them is one
                                // bucket. For points 10 down to 4, j runs 4..9, giving the buckets
                                // "4-4.99" through "8-8.99" and then "9-10". With no grades, point
                                // is empty and get(lastRange - 1) throws.
                                for (int j = point.get(lastRange - 1).intValue(); j < point.get(0).doubleValue(); j++) {
                                    if (cgpaStudentModels.getCgpa() != null) {
                                        // Only the top bucket is closed at its upper bound, so a
                                        // CGPA of exactly 10 is counted in "9-10". Every lower
                                        // bucket stops at j + 0.99.
                                        if (j == point.get(0).doubleValue() - 1
                                                && cgpaStudentModels.getCgpa() >= j && cgpaStudentModels.getCgpa() <= j + 1) {
                                            // the topmost range includes its upper bound
                                            if (range.get(j + "-" + (j + 1)) != null) {
                                                range.put(j + "-" + (j + 1), range.get(j + "-" + (j + 1)) + 1);
                                            } else {
                                                range.put(j + "-" + (j + 1), 1);
                                            }

                                        } else if (cgpaStudentModels.getCgpa() >= j && cgpaStudentModels.getCgpa() <= j + 0.99) {
                                            // The key "4-4.99" comes from string concatenation,
                                            // because j + "-" is already a String. The top key
                                            // needs the parentheses around (j + 1) to get "9-10"
                                            // and not "9-91".
                                            if (range.get(j + "-" + j + ".99") != null) {
                                                range.put(j + "-" + j + ".99", range.get(j + "-" + j + ".99") + 1);
                                            } else {
                                                range.put(j + "-" + j + ".99", 1);
                                            }
                                        }
                                    }
                                }
                            }
                            // This counts every row of the period, including null rows and CGPAs
                            // that match no bucket. Bucket percentages use this total, so they
                            // need not add up to 100.
                            totalCount++;
                        }
                        cgpaAnalysisReportModel.setNumberOfStudents(totalCount);
                        // A CGPArange is added for every bucket, with zero students and 0% when
                        // nobody falls in it. This keeps the same range columns on every report
                        // line.
                        for (int j = point.get(lastRange - 1).intValue(); j < point.get(0).doubleValue(); j++) {
                            CGPArange cGPArange = new CGPArange();
                            cGPArange.setPeriodId(cgpaStudentModel.getPeriodId());
                            cGPArange.setEvaluationGroupId(cgpaStudentModel.getEvaluationGroupId());
                            if (j == point.get(0).doubleValue() - 1) {
                                if (range.get(j + "-" + (j + 1)) != null) {

                                    if (j == point.get(0).doubleValue() - 1) {
                                        cGPArange.setRangeKey(j + "-" + (j + 1));
                                    } else {
                                        cGPArange.setRangeKey(j + "-" + j + ".99");
                                    }
                                    cGPArange.setNumberOfStudents(Long.parseLong(range.get(j + "-" + (j + 1)).toString()));
                                    if (totalCount > 0) {
                                        // Example: 3 students in a bucket out of 12 gives 3 / 12.0
                                        // * 100 = 25.0.
                                        cGPArange.setPercentage(cGPArange.getNumberOfStudents() / totalCount.doubleValue() * 100);
                                    }
                                    rangeList.add(cGPArange);
                                } else {
                                    if (j == point.get(0).doubleValue() - 1) {
                                        cGPArange.setRangeKey(j + "-" + (j + 1));
                                    } else {
                                        cGPArange.setRangeKey(j + "-" + j + ".99");
                                    }
                                    cGPArange.setNumberOfStudents(0L);
                                    cGPArange.setPercentage(0D);
                                    rangeList.add(cGPArange);
                                }
                            } else {
                                if (range.get(j + "-" + j + ".99") != null) {

                                    if (j == point.get(0).doubleValue() - 1) {
                                        cGPArange.setRangeKey(j + "-" + (j + 1));
                                    } else {
                                        cGPArange.setRangeKey(j + "-" + j + ".99");
                                    }
                                    cGPArange.setNumberOfStudents(Long.parseLong(range.get(j + "-" + j + ".99").toString()));
                                    if (totalCount > 0) {
                                        cGPArange.setPercentage(cGPArange.getNumberOfStudents() / totalCount.doubleValue() * 100);
                                    }
                                    rangeList.add(cGPArange);
                                } else {
                                    if (j == point.get(0).doubleValue() - 1) {
                                        cGPArange.setRangeKey(j + "-" + (j + 1));
                                    } else {
                                        cGPArange.setRangeKey(j + "-" + j + ".99");
                                    }
                                    cGPArange.setNumberOfStudents(0L);
                                    cGPArange.setPercentage(0D);
                                    rangeList.add(cGPArange);
                                }
                            }

                        }
                        cgpaAnalysisReportModel.setCGPArange(rangeList);
                        cgpaAnalysisReportModelList.add(cgpaAnalysisReportModel);
                        // Only the first non-null row of a period builds a summary. The inner loop
                        // above has already counted every row of that period, so the report gets
                        // one line per period, numbered by sNo.
                        break;
                    }
                }
            }
        }
        exportDocumentData.setReportParams(exportDocumentData.getReportParams());
        return reportTemplateService.generateXcelReport(exportDocumentData, cgpaAnalysisReportModelList, null);
    }


    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public byte[] generateResultAnalysisReport(ExportDocumentData exportDocumentData) {
        Map<String, Object> formDataParams = exportDocumentData.getReportParams();
        exportDocumentData.setReportTitle(exportDocumentData.getReportTitle().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_"));
        // Get report params
        Integer programId = formDataParams.get("PROGRAM_ID") != null ? (Integer) formDataParams.get("PROGRAM_ID") : null;
        Integer batchId = formDataParams.get("BATCH_ID") != null ? (Integer) formDataParams.get("BATCH_ID") : null;
        Integer periodId = formDataParams.get("PERIOD_ID") != null ? (Integer) formDataParams.get("PERIOD_ID") : null;
        Integer academicTermId = formDataParams.get("ACADEMIC_TERM_ID") != null ? (Integer) formDataParams.get("ACADEMIC_TERM_ID") : null;
        String academyLocationIds = formDataParams.get("ACADMEMY_LOCATION_IDS") != null ? (String) formDataParams.get("ACADMEMY_LOCATION_IDS") : null;
        List<Long> academyLocationIdList = new ArrayList<>();
        if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
            academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        List<GPAReportModel> analysisReportPeriodData = evaluationPeriodRankDAO.resultAnalysisReport(programId != null ? programId.longValue() : null,
                batchId != null ? batchId.longValue() : null, periodId != null ? periodId.longValue() : null, academicTermId != null ? academicTermId.longValue() : null, academyLocationIdList != null ? academyLocationIdList : null, null);
        // All periods share one report model. It is passed to the PDF template as the only entry
        // of a single SubReport.
        ResultAnalysisReportModel resultAnalysisReportModel = new ResultAnalysisReportModel();
        List<AnalysisDetails> analysisDetailList = new ArrayList<>();
        for (GPAReportModel analysisReport : analysisReportPeriodData) {
            // The header term and date are overwritten for each period, so the last period's term
            // is shown. The date is the time the report is generated.
            resultAnalysisReportModel.setAcademicTerm(analysisReport.getAcademicTerm());
            resultAnalysisReportModel.setDate(new Date());
            // The period row only supplies the period id and names. The student rows counted for
            // "appeared", "passed" and "failed" come from this second query for that period.
            List<GPAReportModel> analysisReportData = evaluationPeriodRankDAO.resultAnalysisReport(programId != null ? programId.longValue() : null,
                    batchId != null ? batchId.longValue() : null, analysisReport.getPeriodId(), academicTermId != null ? academicTermId.longValue() : null, academyLocationIdList != null ? academyLocationIdList : null, false);
            List<GPAReportModel> courseCount = evaluationPlanRankDAO.resultAnalysisReportAbsentAndCourse(programId != null ? programId.longValue() : null, batchId != null ? batchId.longValue() : null,
                    analysisReport.getPeriodId(), academicTermId != null ? academicTermId.longValue() : null, academyLocationIdList != null ? academyLocationIdList : null, false);
            // The same query without the false flag returns the rows used to find absent and
            // passing students. Its flagged form above is used only for its row count as the
            // number of courses.
            List<GPAReportModel> absentList = evaluationPlanRankDAO.resultAnalysisReportAbsentAndCourse(programId != null ? programId.longValue() : null, batchId != null ? batchId.longValue() : null,
                    analysisReport.getPeriodId(), academicTermId != null ? academicTermId.longValue() : null, academyLocationIdList != null ? academyLocationIdList : null, null);

            List<GPAReportModel> flist = absentList.stream().filter(ab -> ("ABSENT").equalsIgnoreCase(ab.getActiveInactiveStatus())).collect(Collectors.toList());
            List<GPAReportModel> plist = absentList.stream().filter(ab -> ("PASS").equalsIgnoreCase(ab.getStatus())).collect(Collectors.toList());

            List<String> datalist = new ArrayList<String>();
            for (GPAReportModel flistt : flist) {
                // Every ABSENT or PASS row must carry an admission id. A null id throws here.
                datalist.add(flistt.getAdmissionId().toString());
            }

            // A student absent in several courses is counted once. The LinkedHashSet removes
            // duplicate admission ids and keeps their first-seen order.
            Set<String> absentListt = new LinkedHashSet<String>(datalist);

            List<String> pdatalist = new ArrayList<String>();
            for (GPAReportModel plistt : plist) {
                pdatalist.add(plistt.getAdmissionId().toString());
            }

            Set<String> passListt = new LinkedHashSet<String>(pdatalist);

            // A student marked ABSENT in one row but PASS in another is not counted as absent.
            // Example: absent ids {1,2,3} and pass ids {2} leave {1,3}, so two are absent.
            absentListt.removeAll(passListt);

            AnalysisDetails analysisDetails = new AnalysisDetails();
            analysisDetails.setNoOfCourses(Long.valueOf(courseCount.size()));
            analysisDetails.setNoOfStudnetAbsesnt(Long.valueOf(absentListt.size()));
            analysisDetails.setProgramName(analysisReport.getProgramName());
            analysisDetails.setBatchName(analysisReport.getBatchName());
            analysisDetails.setPeriodName(analysisReport.getPeriodName());
            analysisDetails.setNoOfStudentAppeared(Long.valueOf(analysisReportData.size()));
            analysisDetails.setNoOfStudentPassed(analysisReportData.stream().filter(analysisReportDataList -> ("PASS").equalsIgnoreCase(analysisReportDataList.getStatus())).count());
            // Absent students are taken out of the FAIL count. Example: 5 FAIL rows and 2 absent
            // students give 3 failed.
            analysisDetails.setNoOfstudentFailed(analysisReportData.stream().filter(analysisReportDataList -> ("FAIL").equalsIgnoreCase(analysisReportDataList.getStatus())).count() - analysisDetails.getNoOfStudnetAbsesnt());
            // Both percentages are over the number of students who appeared. If no one appeared,
            // the double division gives NaN and does not throw.
            analysisDetails.setPercentageOfStudentsPassed((analysisDetails.getNoOfStudentPassed().doubleValue() / analysisDetails.getNoOfStudentAppeared()) * 100);
            analysisDetails.setPercentageOfStudentsFailed((analysisDetails.getNoOfstudentFailed().doubleValue() / analysisDetails.getNoOfStudentAppeared()) * 100);
            analysisDetailList.add(analysisDetails);
        }
        analysisDetailList.removeAll(Collections.singleton(null));
        resultAnalysisReportModel.setAnalysisDetails(analysisDetailList);
        exportDocumentData.setReportParams(formDataParams);
        List<SubReport> listForCommonReport = new ArrayList<>();
        SubReport subReport = new SubReport();
        List<Object> temp = new ArrayList<>();
        temp.add(resultAnalysisReportModel);
        subReport.setReportList(temp);
        listForCommonReport.add(subReport);
        return reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null, listForCommonReport);
    }

    /**
     * Builds a new model from the listed fields of mdata and returns it as a one-element list.
     * Fields not listed here are left unset.
     */
    public List<EvaluationPlanCoursesReportModel> getlist(EvaluationPlanCoursesReportModel mdata) {
        List<EvaluationPlanCoursesReportModel> list = new ArrayList<>();
        EvaluationPlanCoursesReportModel model = new EvaluationPlanCoursesReportModel();
        model.setAllevelCode(mdata.getAllevelCode());
        model.setPlanId(mdata.getPlanId());
        model.setBatchId(mdata.getBatchId());
        model.setBatchNameToBePrint(mdata.getBatchNameToBePrint());
        model.setCourseCodeToBePrinted(mdata.getCourseCodeToBePrinted());
        model.setCourseCredits(mdata.getCourseCredits());
        model.setCourseId(mdata.getCourseId());
        model.setCourseNameToBePrinted(mdata.getCourseNameToBePrinted());
        model.setEvaluationPlanName(mdata.getEvaluationPlanName());
        model.setMethodId(mdata.getMethodId());
        model.setMethodName(mdata.getMethodName());
        model.setMethodMaxMarksOrGrade(mdata.getMethodMaxMarksOrGrade());
        model.setMethodMinMarksOrGrade(mdata.getMethodMinMarksOrGrade());
        model.setPeriodId(mdata.getPeriodId());
        model.setPeriodNameToBePrint(mdata.getPeriodNameToBePrint());
        model.setProgramId(mdata.getProgramId());
        model.setProgramNameToBePrint(mdata.getProgramNameToBePrint());
        model.setSrNo(mdata.getSrNo());
        model.setSubtypeId(mdata.getSubtypeId());
        model.setSubtypeMaxMarksOrGrade(mdata.getSubtypeMaxMarksOrGrade());
        model.setSubtypeMinMarksOrGrade(mdata.getSubtypeMinMarksOrGrade());
        model.setSubtypeName(mdata.getSubtypeName());
        model.setTypeId(mdata.getTypeId());
        model.setTypeMaxMarksOrGrade(mdata.getTypeMaxMarksOrGrade());
        model.setTypeMinMarksOrGrade(mdata.getTypeMinMarksOrGrade());
        model.setTypeName(mdata.getTypeName());
        model.setLevelName(mdata.getLevelName());
        model.setLevelCode(mdata.getLevelCode());
        model.setLevelCodeList(mdata.getLevelCodeList());
        model.setLevelMaxMarksOrGrade(mdata.getLevelMaxMarksOrGrade());
        model.setLevelMinMarksOrGrade(mdata.getLevelMinMarksOrGrade());
        list.add(model);
        return list;
    }

}
