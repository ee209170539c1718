/*
 * Builds the data for the enrollment summary report and its filter drop-downs, all scoped to one
 * evaluation group. Each method first asks the batches service for the programs linked to the
 * group, then loads those programs to read their categories. The two summary methods use that list
 * to fill category and program choices. The enrollmentSummary method turns the chosen filters into
 * a list of program ids, gets grid rows from the enrollment DAO, and adds labels for the header.
 * The generateStudentEnrollmentReport method reads those same filters from the request parameters,
 * calls enrollmentSummary, and sends the result to the PDF template service.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.EvaluationGroup;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramCategory;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.EnrollmentSummaryReportGridModel;
import in.oblaro.academia.server.model.EnrollmentSummaryReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.EnrollmentSummaryReportService;
import in.oblaro.academia.server.service.EvaluationGroupProgramBatchesService;
import in.oblaro.academia.server.service.EvaluationGroupService;
import in.oblaro.academia.server.service.ProgramCategoryService;
import in.oblaro.academia.server.service.ProgramService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("enrollmentSummaryReportService")
public class EnrollmentSummaryReportServiceImpl extends GenericServiceImpl<StudentCourseEnrollment> implements EnrollmentSummaryReportService {

	@Autowired
	EvaluationGroupService evaluationGroupService;
	@Autowired
	EvaluationGroupProgramBatchesService evaluationGroupProgramBatchesService;
	@Autowired
	ProgramService programService;
	@Autowired
	AcademiaHelper academiaHelper;
	@Autowired
	@Qualifier(value = "studntCourseEnrollmentDAO")
	StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

	@Autowired
	private ReportTemplateService reportTemplateService;
	@Autowired 
	private ProgramCategoryService programCategoryService;

	EnrollmentSummaryReportServiceImpl() {
	}

	@Override
	public GenericDAO<StudentCourseEnrollment, Long> getBaseDAO() {
		return null;
	}

	@Override
	@Transactional(readOnly = true)
	public List<WSNameValue> programCategoryEnrollmentSummary(Long evalutaionGroupId) {

		// Only the evaluation group id is passed to findAllPrograms, and every other filter is
		// left null.
		List<NameValueModel> programsAssociatedWithEG = evaluationGroupProgramBatchesService.findAllPrograms(null, evalutaionGroupId,
				null, null,null,null,null);
		Set<Long> allProgramsId = new HashSet<>();
		for (NameValueModel model : programsAssociatedWithEG) {
			allProgramsId.add(model.getId());
		}

		List<Program> allprograms = programService.findAllProgramsByIds(allProgramsId,null);
		Map<String, WSNameValue> hashMap = new HashMap<String, WSNameValue> ();
		for (Program p : allprograms) {
			ProgramCategory pc = p.getProgramCategory();
			if (pc != null) {
				String categoryName = pc.getCategoryName();
				WSNameValue ob = new WSNameValue();
				ob.setId(pc.getId());
				ob.setCode(pc.getCategoryName());
				ob.setValue(pc.getCategoryName());
				// The map is keyed by category name, so the first program seen decides the entry.
				// For example, three programs in a category named "UG" produce a single "UG"
				// entry, and two categories with the same name also collapse into one.
				hashMap.computeIfAbsent(categoryName, k -> ob);
			}
		}
		// The entries come out in HashMap order, so the caller should not expect any sorting.
		return new ArrayList<>(hashMap.values());
	}

	@Override
	@Transactional(readOnly = true)
	public List<WSNameValue> programsEnrollmentSummary(Long evalutaionGroupId, Long programCategory, String programName) {

		List<NameValueModel> programsAssociatedWithEG = evaluationGroupProgramBatchesService.findAllPrograms(null,
				evalutaionGroupId, null, null,null,null,null);
		Set<Long> allProgramsId = new HashSet<Long>();
		for (NameValueModel model : programsAssociatedWithEG) {
			allProgramsId.add(model.getId());
		}
		List<Program> allprograms = programService.findAllProgramsByIds(allProgramsId,programName);
		List<WSNameValue> toReturnPrograms = new ArrayList<>();
		for (Program p : allprograms) {
			ProgramCategory pc = p.getProgramCategory();
			// Programs with no category are skipped. If programCategory is null, equals is false
			// for every program, so the result is an empty list.
			if (pc != null && pc.getId().equals(programCategory)) {
				WSNameValue ob = new WSNameValue();
				ob.setId(p.getId());
				ob.setCode(p.getProgramCode());
				ob.setValue(p.getProgramName());
				toReturnPrograms.add(ob);
			}
		}

		return toReturnPrograms;
	}

	@Override
	@Transactional(readOnly = true)
	public EnrollmentSummaryReportModel enrollmentSummary(Long evalutaionGroupId, Long programCategoryId, Long programId,Long componentType,
			String semester) {

		List<Long> programIds = new ArrayList<>();
		if (programId == null) {
			List<NameValueModel> programsAssociatedWithEG = evaluationGroupProgramBatchesService
					.findAllPrograms(null, evalutaionGroupId, null, null,null,null,null);

			if (programCategoryId == null) {
				for (NameValueModel model : programsAssociatedWithEG) {
					programIds.add(model.getId());
				}
			} else {
				Set<Long> allProgramsId = new HashSet<Long>();
				for (NameValueModel model : programsAssociatedWithEG) {
					allProgramsId.add(model.getId());
				}
				List<Program> allprograms = programService.findAllProgramsByIds(allProgramsId,null);
				for (Program p : allprograms) {
					ProgramCategory pc = p.getProgramCategory();
					if (pc != null && pc.getId().equals(programCategoryId)) {
						programIds.add(p.getId());
					}
				}
			}

		} else {
			programIds.add(programId);
		}

		// The group is loaded only to read its code for the report header.
		EvaluationGroup eg = evaluationGroupService.findById(evalutaionGroupId);
		List<EnrollmentSummaryReportGridModel> esrgmList = studentCourseEnrollmentDAO
				.enrollmentSummaryReportGrid(programIds,componentType, semester);

		EnrollmentSummaryReportModel ob = new EnrollmentSummaryReportModel();
		ob.setEnrollmentSummaryReportGridModel(esrgmList);
		ob.setEvaluationGroupName(eg.getEvaluationGroupCode());
		ob.setPrintDate(new Date());

		// The category name and program name are looked up only when their ids were given, so an
		// unfiltered report leaves those header fields unset.
		if (programCategoryId != null) {
			ProgramCategory programCategory = programCategoryService.findById(programCategoryId);
			ob.setProgramCategory(programCategory.getCategoryName());
		}
		
		if(programId !=null) {
			Program program = programService.findById(programId);
			ob.setProgramName(program.getProgramName());
		}
	
		// The semester label is set only when it is not empty, although the raw semester value has
		// already been passed to the DAO above.
		if (semester != null && !semester.isEmpty()) {
			
			ob.setSemester(semester);
		}

		return ob;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly = false)
	public byte[] generateStudentEnrollmentReport(ExportDocumentData exportDocumentData) {
		Map<String, Object> formDataParams = exportDocumentData.getReportParams();
		// Makes the title safe to use as a file name. Spaces become underscores, slashes become
		// hyphens, and then the regex turns any -, +, ., ^, : or comma into an underscore. For
		// example, "A/B: x" becomes "A/B:_x", then "A-B:_x", then "A_B__x".
		exportDocumentData.setReportTitle(exportDocumentData.getReportTitle().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]","_"));
		Long evaluationGroupId = null;
		Long programCategoryId = null;
		Long programId = null;
		Long componentType =null;
		String semester =null;
		if (formDataParams.get("evaluationGroupId") != null) {
			// Each numeric parameter has to arrive as an Integer, which is then widened to long. A
			// value stored as a Long or a String would throw ClassCastException here.
			evaluationGroupId = (long) ((Integer) formDataParams.get("evaluationGroupId"));
		}
		if (formDataParams.get("programCategoryId") != null) {
			programCategoryId = (long) ((Integer) formDataParams.get("programCategoryId"));
		}
		if (formDataParams.get("programId") != null) {
			programId = ((long) ((Integer) formDataParams.get("programId")));
		}
		if (formDataParams.get("componentType") != null) {
			componentType = (long) ((Integer) formDataParams.get("componentType"));
		}
		if(formDataParams.get("semester") != null )
		{
			// The semester parameter is cast straight to String, so any other type fails at this
			// point.
			semester=(String) formDataParams.get("semester");
		}

		EnrollmentSummaryReportModel enrollmentSummaryReportModel = enrollmentSummary(evaluationGroupId,programCategoryId, programId,componentType,semester);
		List<EnrollmentSummaryReportModel> enrollmentSummaryReportModelList = new ArrayList<>();
		enrollmentSummaryReportModelList.add(enrollmentSummaryReportModel);

		// The export object gets a new, empty parameter map. The original form parameters still
		// reach the template through the separate formDataParams argument below.
		Map<String, Object> reportParams = new HashMap<>();
		exportDocumentData.setReportParams(reportParams);

		// The template expects a list of sub-reports. This one holds a single sub-report whose row
		// list is the one summary model, widened to List<Object>.
		List<SubReport> listForCommonReport = new ArrayList<>();
		SubReport subReport = new SubReport();
		List<Object> temp = new ArrayList<Object>();
		temp.addAll(enrollmentSummaryReportModelList);
		subReport.setReportList(temp);
		listForCommonReport.add(subReport);
		return reportTemplateService.generatePdfReport(exportDocumentData,
				ContextListener.RESOURCE_PATH, formDataParams, listForCommonReport);				
		
	}

}
