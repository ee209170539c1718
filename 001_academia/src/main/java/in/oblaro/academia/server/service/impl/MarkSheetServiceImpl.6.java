package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.dao.EvaluationGroupProgramBatchesDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.MarkSheetDAO;
import in.oblaro.academia.server.dao.MarksheetJobSubLevelDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.MarkSheet;
import in.oblaro.academia.server.entity.MarksheetJobSubLevel;
import in.oblaro.academia.server.model.ConsolidatedMarksheetReportModel;
import in.oblaro.academia.server.model.IIMTGazetteReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.EvaluationPlanRankService;
import in.oblaro.academia.server.service.MarkSheetService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MathUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Mark-sheet service: transfer-credit deletion, the gazette PDF and consolidated Excel reports,
 * and the filter lookups that narrow student, intake, term, program, batch, period and course
 * choices.
 */
@Service("markSheetService")
public class MarkSheetServiceImpl extends GenericServiceImpl<MarkSheet> implements MarkSheetService {

	@Autowired
	@Qualifier("markSheetDAO")
	private MarkSheetDAO markSheetDAO;

	@Autowired
	private ReportTemplateServiceImpl reportTemplateService;
	
	@Autowired
	private EvaluationPlanLevelOneRankDAO evaluationPlanLevelOneRankDAO;
	
	@Autowired
	private EvaluationPlanLevelTwoRankDAO evaluationPlanLevelTwoRankDAO;
	
	@Autowired
	private EvaluationGroupProgramBatchesDAO evaluationGroupProgramBatchesDAO;
	
	@Autowired
	private MarksheetJobSubLevelDAO marksheetJobSubLevelDAO;
	
	@Autowired
	private EvaluationPlanRankDAO evaluationPlanRankDAO;
	
	@Autowired
	private EvaluationPlanRankService evaluationPlanRankService;
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void deleteTransferCreditStudent(Long courseVariantId, Long sectionId, Long admissionId, Long evaluationPlanId,
			Long courseId,Long periodId) {
		// The existence check runs first so its result can be passed to the delete. Both calls
		// share one read-write transaction.
		Boolean recordExist=markSheetDAO.checkStudentRecordExist(admissionId, courseVariantId, periodId);
		markSheetDAO.deleteTransferCreditStudent(courseVariantId, sectionId, admissionId,evaluationPlanId, courseId, periodId,recordExist);
		
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public byte[] generateIIMTGazetteReports(ExportDocumentData exportDocumentData) {
		Map<String, Object> formDataParams = exportDocumentData.getReportParams();
		// Spaces become underscores and slashes become hyphens. The regex then turns - + . ^ : and
		// , into underscores, so "Gazette 1/2" ends as "Gazette_1_2".
		exportDocumentData.setReportTitle(exportDocumentData.getReportTitle().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_"));
		// A missing value and an empty string both give null. Non-numeric text throws
		// NumberFormatException.
		Long programId = (formDataParams.get("PROGRAM_ID") == null || formDataParams.get("PROGRAM_ID").equals(""))?null : Long.parseLong(formDataParams.get("PROGRAM_ID").toString());
		Long batchId = (formDataParams.get("BATCH_ID") == null || formDataParams.get("BATCH_ID").equals(""))?null : Long.parseLong(formDataParams.get("BATCH_ID").toString());
		Long periodId = (formDataParams.get("PERIOD_ID") == null || formDataParams.get("PERIOD_ID").equals(""))?null : Long.parseLong(formDataParams.get("PERIOD_ID").toString());
		Long admissionId = (formDataParams.get("ADMISSION_ID") == null || formDataParams.get("ADMISSION_ID").equals(""))?null : Long.parseLong(formDataParams.get("ADMISSION_ID").toString());
		String studentType = (formDataParams.get("STUDENT_TYPE") == null || formDataParams.get("STUDENT_TYPE").equals(""))?null : (String) formDataParams.get("STUDENT_TYPE");
		List<NameValueModel> evaluationGroup=evaluationGroupProgramBatchesDAO.findAllCurrentEvaluationGroup(programId, batchId);
		List<SubReport> listForCommonReport = new ArrayList<>();
		SubReport subReport = new SubReport();
		List<Object> temp = new ArrayList<>();
		List<IIMTGazetteReportModel> iIMTGazetteReportModels = new ArrayList<IIMTGazetteReportModel>();
		Long counter=0L;
		Map<String,IIMTGazetteReportModel> studentTypeModel=new HashMap<>();
		// studentType goes through StudentResultStatusEnum.valueOf, so it must match a constant
		// name exactly. The same conversion is repeated for every row.
		List<IIMTGazetteReportModel> typeModels=evaluationPlanLevelOneRankDAO.findByPeriodId(periodId, admissionId,StudentResultStatusEnum.valueOf(studentType));
		Map<Long,IIMTGazetteReportModel> map=new HashMap<>();
		for(IIMTGazetteReportModel typeModel:typeModels)
		{
			typeModel.setStudentType(StudentResultStatusEnum.valueOf(studentType).getCodeValue());
			// The same key is built for level-two rows below. If two level-one rows share a key,
			// the later one replaces the earlier.
			String key=typeModel.getAdmissionId()+"-"+typeModel.getCourseVariantId();
			studentTypeModel.put(key, typeModel);
		}
		List<IIMTGazetteReportModel> subTypeModels= evaluationPlanLevelTwoRankDAO.findByPeriodId(programId,batchId, periodId, admissionId,StudentResultStatusEnum.valueOf(studentType));
		 List<MarksheetJobSubLevel>  resultDeclaredDate=marksheetJobSubLevelDAO.checkUniqueness(null, null, null, batchId);
		 Date examResultDate=null;
		 // The declared date is set only when exactly one sub-level record matches the batch. With
		 // none or several, every row gets a null date.
		 if(resultDeclaredDate !=null && !resultDeclaredDate.isEmpty() && resultDeclaredDate.size()==1)
		 {
			 examResultDate=resultDeclaredDate.get(0).getExamResultDate();
		 }
		for(IIMTGazetteReportModel subTypeModel:subTypeModels)
		{
			 // Level-two rows are joined to level-one rows by "admissionId-courseVariantId". For
			 // example, admission 42 with variant 7 gives "42-7". A level-two row with no
			 // level-one match is left out of the report.
			 String key=subTypeModel.getAdmissionId()+"-"+subTypeModel.getCourseVariantId();
			 IIMTGazetteReportModel typeModel = studentTypeModel.get(key);
			 if(typeModel == null) {
				 continue;
			 }
			 // Serial numbers count students, not rows. A student's first row takes the next
			 // counter value and later rows reuse it, so a student with three rows shows 1, 1, 1
			 // and the next student starts at 2.
			 if(map.containsKey(subTypeModel.getStudentId()))
			 {
				 subTypeModel.setSerialNo(map.get(subTypeModel.getStudentId()).getSerialNo());
			 }
			 else
			 {
				 counter=counter+1;
				 subTypeModel.setSerialNo(counter);
				 map.put(subTypeModel.getStudentId(), subTypeModel);
			 }
			 // The group name comes from the EVALUATION_GROUP form value. It is applied only when
			 // the program and batch have a current evaluation group.
			 if(evaluationGroup !=null && !evaluationGroup.isEmpty())
			 {
				 subTypeModel.setAssessmentGroupName(""+formDataParams.get("EVALUATION_GROUP"));
			 }
			 subTypeModel.setDeclaredDate(examResultDate);
			 subTypeModel.setStudentType(StudentResultStatusEnum.valueOf(studentType).getCodeValue());
			 subTypeModel.setTypeName(typeModel.getTypeName());
			 subTypeModel.setTypeMaxMarks(typeModel.getTypeMaxMarks());
			 subTypeModel.setTypeMinMarks(typeModel.getTypeMinMarks());
			 subTypeModel.setTypeMarksObtained(typeModel.getTypeMarksObtained());
			 subTypeModel.setPeriodMarksObtained(typeModel.getPeriodMarksObtained());
			 subTypeModel.setPeriodMarksObtainedFrom(typeModel.getPeriodMarksObtainedFrom());
			 subTypeModel.setPeriodStatus(typeModel.getPeriodStatus());
			 subTypeModel.setCourseExamStatus(typeModel.getCourseExamStatus());
			 iIMTGazetteReportModels.add(subTypeModel);
		}
		temp.addAll(iIMTGazetteReportModels);
		subReport.setReportList(temp);
		listForCommonReport.add(subReport);

		// All rows go into a single sub-report passed to the PDF template.
		return reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null, listForCommonReport);
	}
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public byte[] generateConsolidatedExcelReport(ExportDocumentData exportDocumentData) {
		Long programId = null;
		Long batchId = null;
		Long periodId = null;
		Long admissionId = null;
		List<Long> sectionIds = new ArrayList<Long>(0);
		Long courseId = null;
		Long courseVariantId = null;
		Boolean isActiveStatus = null;
		// "###.##" keeps at most two decimals and drops trailing zeros, so 7.456 gives "7.46" and
		// 8.0 gives "8".
		DecimalFormat pattern = new DecimalFormat("###.##");
		List<ConsolidatedMarksheetReportModel> returnList = new ArrayList<ConsolidatedMarksheetReportModel>(0);
		List<ConsolidatedMarksheetReportModel> courseDetailList = new ArrayList<ConsolidatedMarksheetReportModel>(0);
		if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()) {
			if (exportDocumentData.getReportParams().get("programId") != null
					&& !exportDocumentData.getReportParams().get("programId").equals("")) {
				// These ids must arrive as Integer. Any other type stored in the map fails this
				// cast.
				programId = new Long((Integer) exportDocumentData.getReportParams().get("programId"));
			}
			if (exportDocumentData.getReportParams().get("batchId") != null
					&& !exportDocumentData.getReportParams().get("batchId").equals("")) {
				batchId = new Long((Integer) exportDocumentData.getReportParams().get("batchId"));
			}
			if (exportDocumentData.getReportParams().get("periodId") != null
					&& !exportDocumentData.getReportParams().get("periodId").equals("")) {
				periodId = new Long((Integer) exportDocumentData.getReportParams().get("periodId"));
			}
			if (exportDocumentData.getReportParams().get("admissionId") != null
					&& !exportDocumentData.getReportParams().get("admissionId").equals("")) {
				admissionId = new Long((Integer) exportDocumentData.getReportParams().get("admissionId"));
			}
			if (exportDocumentData.getReportParams().get("sectionIds") != null
					&& !exportDocumentData.getReportParams().get("sectionIds").equals("")) {
				// sectionIds is read from the value's string form through DAOUtil. Without it, the
				// list stays empty rather than null.
				sectionIds = Arrays.asList(DAOUtil.toLongArray(exportDocumentData.getReportParams().get("sectionIds").toString()));
			}
			if (exportDocumentData.getReportParams().get("courseId") != null
					&& !exportDocumentData.getReportParams().get("courseId").equals("")) {
				courseId = new Long((Integer) exportDocumentData.getReportParams().get("courseId"));
			}
			if (exportDocumentData.getReportParams().get("courseVariantId") != null
					&& !exportDocumentData.getReportParams().get("courseVariantId").equals("")) {
				courseVariantId = new Long((Integer) exportDocumentData.getReportParams().get("courseVariantId"));
			}
			// isActiveStatus stays null unless the value reads "true" or "false", ignoring case. A
			// null is passed on to the course-detail query as is.
			if (exportDocumentData.getReportParams().get("isActiveStatus") != null
					&& exportDocumentData.getReportParams().get("isActiveStatus").toString().equalsIgnoreCase("true")) {
				isActiveStatus = true;
			} else if (exportDocumentData.getReportParams().get("isActiveStatus") != null
					&& exportDocumentData.getReportParams().get("isActiveStatus").toString().equalsIgnoreCase("false")) {
				isActiveStatus = false;
			}
		}
		// This report code returns an empty byte array before any query runs.
		if(exportDocumentData.getCode().equalsIgnoreCase("CAST_CATEGORY_REPORT")) {
			return new byte[0];
		}
		Map<String, ConsolidatedMarksheetReportModel> periodData = evaluationPlanRankService
				.findAllConsolidateReportData(programId, batchId, periodId, admissionId, sectionIds, courseId,
						courseVariantId);
		courseDetailList = evaluationPlanRankDAO.findConsolidatedReportCourseDetail(programId, batchId, periodId,
				admissionId, sectionIds, courseId, courseVariantId, isActiveStatus);
		// Sorting changes courseDetailList in place before sequence numbers are assigned, so
		// numbering follows the chosen order. A missing or unrecognised sortBy keeps the DAO
		// order.
		if ((String) exportDocumentData.getReportParams().get("sortBy") != null) {
			if ("Student ID".equals((String) exportDocumentData.getReportParams().get("sortBy"))) {
				getStudentCodeSortingForConsolidatedMarksheetReportModels(courseDetailList);
			} else if ("Student First Name".equals((String) exportDocumentData.getReportParams().get("sortBy"))) {
				getFistNameSortingForConsolidatedMarksheetReportModels(courseDetailList);
			} else if ("Student Last Name".equals((String) exportDocumentData.getReportParams().get("sortBy"))) {
				getLastNameSortingForConsolidatedMarksheetReportModels(courseDetailList);
			}
		}
		// Sequence numbers are given per "periodId-admissionId" pair. The first row of a pair
		// takes the next number and later rows of that pair reuse it.
		Integer seqNo = 1;
		Map<String, Integer> sequenceMap = new HashMap<String, Integer>();
		for (ConsolidatedMarksheetReportModel model : courseDetailList) {
			// When periodData is null or empty, rows are still added but get no sequence number,
			// effective marks or period totals.
			if (periodData != null && !periodData.isEmpty()) {
				ConsolidatedMarksheetReportModel periodRecords = periodData
						.get(model.getPeriodId() + "-" + model.getAdmissionId());
				if (sequenceMap.containsKey(model.getPeriodId() + "-" + model.getAdmissionId())) {
					model.setSequenceNo(sequenceMap.get(model.getPeriodId() + "-" + model.getAdmissionId()));
				} else {
					sequenceMap.put(model.getPeriodId() + "-" + model.getAdmissionId(), seqNo);
					model.setSequenceNo(seqNo);
					seqNo += 1;
				}
				// Effective marks are rounded with the row's own rounding count and mode. The
				// rounding count must be non-null whenever effective marks are present.
				if (model.getEffectiveMarksDb() != null) {
					model.setEffectiveMarks(model.getEffectiveMarksDb() != null
							? MathUtil.getRoundModeByCriteria(model.getRoundingCount().intValue(),
									model.getEffectiveMarksDb().doubleValue(), model.getRoundingMode())
							: "-");
				}
				// Each period total is copied only when its value is non-null. Otherwise the row
				// keeps whatever value it already had.
				if (periodRecords != null) {
					if (periodRecords.getSemesterCreditSumDb() != null) {
						model.setSemesterCreditSum(pattern.format(periodRecords.getSemesterCreditSumDb()));
					}
					if (periodRecords.getSemesterWTPointsDb() != null) {
						model.setSemesterWTPoints(pattern.format(periodRecords.getSemesterWTPointsDb()));
					}
					if (periodRecords.getCummulativeCreditHoursDb() != null) {
						model.setCummulativeCreditHours(
								pattern.format(periodRecords.getCummulativeCreditHoursDb()));
					}
					if (periodRecords.getCummulativeWTPointsDb() != null) {
						model.setCummulativeWTPoints(pattern.format(periodRecords.getCummulativeWTPointsDb()));
					}
					if (periodRecords.getCgpaDb() != null) {
						model.setCgpa(pattern.format(periodRecords.getCgpaDb()));
					}
					if (periodRecords.getSgpaDb() != null) {
						model.setSgpa(pattern.format(periodRecords.getSgpaDb()));
					}
				}
			}
			returnList.add(model);
		}
		return reportTemplateService.generateXcelReport(exportDocumentData, returnList, null);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllStudents(List<Long> academyLocationIdList, String name,Boolean studentStatus) {
		return markSheetDAO.findAllStudents(academyLocationIdList, name,studentStatus);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllIntakeYear(List<Long> academyLocationIdList, String name, Long admissionId) {
		return markSheetDAO.findAllIntakeYear(academyLocationIdList, name, admissionId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AcademicTerm> findAllAcademicTerm(List<Long> academyLocationIdList, String name, Long admissionId,
			Long intakeYearId) {
		return markSheetDAO.findAllAcademicTerm(academyLocationIdList, name, admissionId, intakeYearId);
	}

	

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllPrograms(List<Long> academyLocationIdList, String name, Long admissionId,
			Long intakeYearId, Long academicTermId, List<Long> programIds) {
		return markSheetDAO.findAllPrograms(academyLocationIdList, name, admissionId, intakeYearId, academicTermId,
				programIds);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllBatchByProgramId(List<Long> academyLocationIdList, String name, Long admissionId,
			Long intakeYearId, Long academicTermId, Long programId) {
		return markSheetDAO.findAllBatchByProgramId(academyLocationIdList, name, admissionId, intakeYearId, academicTermId,
				programId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllPeriodBybatchId(List<Long> academyLocationIdList,String name, Long admissionId,
			Long intakeYearId, Long academicTermId, Long programId, Long batchId) {
		return markSheetDAO.findAllPeriodBybatchId(academyLocationIdList,name,admissionId,intakeYearId, academicTermId, programId, batchId);

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllCourses(List<Long> academyLocationIdList,String name, Long admissionId, Long intakeYearId,
			Long academicTermId, Long programId, Long batchId, Long periodId,Set<Long> courseIds,Long sectionId) {
		return markSheetDAO.findAllCourses(academyLocationIdList,name,admissionId,intakeYearId, academicTermId, programId, batchId, periodId,courseIds,sectionId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllCourseVariants(List<Long> academyLocationIdList,String name, Long admissionId, Long intakeYearId,
			Long academicTermId, Long programId, Long batchId, Long periodId,Long courseId) {
		return markSheetDAO.findAllCourseVariants(academyLocationIdList,name,admissionId,intakeYearId, academicTermId, programId, batchId, periodId,courseId);
	}

}
