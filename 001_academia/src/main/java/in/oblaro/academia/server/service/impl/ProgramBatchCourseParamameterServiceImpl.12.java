package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSCourseVariantList;
import in.oblaro.academia.common.wsentity.WSModule;
import in.oblaro.academia.server.dao.CourseGroupsCourseDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramCoursePeriodDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.CourseGroup;
import in.oblaro.academia.server.entity.CourseGroupsCourse;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.CourseVariantIntegrationModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ParameterizationModel;
import in.oblaro.academia.server.model.StudentPeriodEligibilityModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import java.util.ArrayList;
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

/**
 * Service over program, batch and course parameterization. It mostly passes calls to the DAO
 * inside read-only transactions, and adds logic only for the eligibility PDF, the yearly course
 * group limits and the course variant list.
 */
@Service("programBatchCourseParamameterService")
public class ProgramBatchCourseParamameterServiceImpl extends GenericServiceImpl<ProgramBatchCourseParam> implements ProgramBatchCourseParamameterService {

	@Autowired
	@Qualifier("programBatchCourseParamameterDAO")
	private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;

	@Autowired
	private CourseGroupsCourseDAO courseGroupsCourseDAO;

	@Autowired
	private ReportTemplateService reportTemplateService;

	@Autowired
	private ProgramCoursePeriodDAO programCoursePeriodDAO;

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public byte[] generateStudentEligibilityReport(ExportDocumentData exportDocumentData) {
		Map<String, Object> formDataParams =  exportDocumentData.getReportParams();
		// Spaces become underscores and slashes become hyphens, then the regex turns hyphens and +
		// . ^ : , into underscores. So a slash ends up as an underscore too: "Term 1/2: A.B"
		// becomes "Term_1_2__A_B".
		exportDocumentData.setReportTitle(exportDocumentData.getReportTitle().replace(" ","_").replace("/","-").replaceAll("[-+.^:,]","_"));

		Long programId = null;
		Long batchId = null;
		Long admissionId = null;
		Long studentId = null;
		if(formDataParams.get("programId") != null){
			programId = Long.valueOf((String) formDataParams.get("programId"));
		}
		if(formDataParams.get("batchId") != null){
			batchId = Long.valueOf((String) formDataParams.get("batchId"));
		}
		if (formDataParams.get("admissionId") != null) {
			admissionId = Long.valueOf((String) formDataParams.get("admissionId"));
		}
		if(formDataParams.get("studentId") != null){
			// studentId must arrive as an Integer, while the other ids arrive as Strings. Any
			// other type throws ClassCastException.
			studentId = (long) ((Integer) formDataParams.get("studentId")).intValue();
		}
		// The single model is wrapped in a one-element list because the sub-report takes a list of
		// rows.
		StudentPeriodEligibilityModel studentPeriodEligibilityModel = getStudentEligibilityReport(programId, batchId, admissionId, studentId);
		List<StudentPeriodEligibilityModel> enrollmentSummaryReportModelList = new ArrayList<>();
		enrollmentSummaryReportModelList.add(studentPeriodEligibilityModel);

		Map<String,Object> reportParams = new HashMap<>();
		// The incoming params were read into formDataParams above, before being replaced with an
		// empty map. The original values still reach the template as a separate argument.
		exportDocumentData.setReportParams(reportParams);

		List<SubReport> listForCommonReport = new ArrayList<>();

		SubReport subReport = new SubReport();
		List<Object> temp = new ArrayList<>();
		temp.addAll(enrollmentSummaryReportModelList);
		subReport.setReportList(temp);
		listForCommonReport.add(subReport);
		return reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, formDataParams,listForCommonReport);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseDetailAndDetailSeqIdModel> findAllCourseByCriteriaForObeSortByPeriodId(Long academyLocationId, Long programId, Long batchId, Long periodId, Long sectionId, String name,List<Long> periodIds){
		return programBatchCourseParamameterDAO.findAllCourseByCriteriaForObeSortByPeriodId(academyLocationId,programId,batchId,periodId,sectionId,name,periodIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long,Set<Long>> getPeriodIdWithCourseVariants(List<Long> periodIds){

		// Periods whose lookup is null or empty get no entry, so callers must handle a missing
		// key. Repeated course variant ids collapse in the set.
		Map<Long,Set<Long>> map= new HashMap<>();
		for (Long periodId: periodIds) {
			List<Long> list = programBatchCourseParamameterDAO.findCourseParameterByPeriod(periodId);

			if(list!=null && !list.isEmpty() ){
				map.put(periodId, new HashSet<Long>(list));
			}
		}
		return map;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchCourseParam> findParameterizationByCriteria(List<Long> academyLocationIdList, Long academicTermId,
																		List<Long> batchIdList, List<Long> periodIdList, List<Long> courseIdList, Long departmentId, Long subDeptId, Long courseCategory) {
		return programBatchCourseParamameterDAO.findParameterizationByCriteria(academyLocationIdList, academicTermId,
				batchIdList, periodIdList, courseIdList, departmentId, subDeptId, courseCategory);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ParameterizationModel> getCourseParameterization(Long periodId, String sectionType) {
		return programBatchCourseParamameterDAO.getCourseParameterization(periodId, sectionType);
	}

	@Override
	public List<ProgramBatchCourseParam> getParameterizationDetailBySelection(Long courseId, List<Long> academyLocationIds) {
		return programBatchCourseParamameterDAO.getParameterizationDetailBySelection(courseId, academyLocationIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSCourseVariantList> findParamCoursesAndVariantsByAcademicTerm(List<Long> acaademyLocationIdList, List<Long> acaademicTermIdList, List<Long> courseIdList, String qry, String courseName) {
		return programBatchCourseParamameterDAO.findParamCoursesAndVariantsByAcademicTerm(acaademyLocationIdList,acaademicTermIdList,courseIdList,qry,courseName);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findAllCoursesByAcademicTermAndFaculty(Long academicTermId, Long facultyId, List<Long> batchIdList, String name) {
		return programBatchCourseParamameterDAO.findAllCoursesByAcademicTermAndFaculty(academicTermId, facultyId, batchIdList, name);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchCourseParam> findAllProgramBatchCourseParamByCouseVariantIds(Set<Long> periodIds, Set<Long> courseVariantIds, Boolean isCurrentPeriod) {
		return programBatchCourseParamameterDAO.findAllProgramBatchCourseParamByCouseVariantIds(periodIds,courseVariantIds,isCurrentPeriod);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findProgramBatchForPBSSessionTopicMapping(List<Long> academyLocationIdList, Long academicTermId, String programName,  Long facultyId) {
		return programBatchCourseParamameterDAO.findProgramBatchForPBSSessionTopicMapping(academyLocationIdList, academicTermId, programName, facultyId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findAllCoursesForPBSSessionTopicMapping(Long academicTermId, List<Long> batchIdList, List<Long> periodIdList, Long facultyId, String name) {
		return programBatchCourseParamameterDAO.findAllCoursesForPBSSessionTopicMapping(academicTermId, batchIdList, periodIdList, facultyId, name);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllPeriodsForPBSSessionTopicMapping(Long academicTermId, List<Long> batchIdList, Long facultyId) {
		return programBatchCourseParamameterDAO.findAllPeriodsForPBSSessionTopicMapping(academicTermId, batchIdList, facultyId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findParameterizedCourseSections(List<Long> batchIdList, List<Long> periodIdList, List<Long> courseIdList, String qry, String courseMarksGrades) {
		return programBatchCourseParamameterDAO.findParameterizedCourseSections(batchIdList, periodIdList, courseIdList, qry, courseMarksGrades);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long,ProgramBatchCourseParam> findByCourseIdBatchIds(Long courseId, Set<Long> batchIds) {
		return programBatchCourseParamameterDAO.findByCourseIdBatchIds(courseId,batchIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findAllCoursesForRegistrationOptionalMandatory(Long batchId, List<Long> periodIds, Long sectionId, Boolean whetherOptional) {
		// whetherOptional is unboxed, so a null value throws NullPointerException.
		return programBatchCourseParamameterDAO.findAllCoursesForRegistration(batchId,periodIds,sectionId,null, whetherOptional.booleanValue(),null);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseGroup> findCourseGroupDetailsYearly(Long batchId, List<Long> periodIdList, Long admissionId) {
		List<CourseGroup> returnList = new ArrayList<>();
		List<Long> periodCourseGroupIds= programCoursePeriodDAO.findCourseGroupIdListByYearly(batchId,periodIdList);
		if(periodCourseGroupIds!=null  && !periodCourseGroupIds.isEmpty()) {
			// The rows cover the whole batch and admission, so only groups in the yearly period
			// list are kept below.
			List<Map> courseGroupList=programBatchCourseParamameterDAO.findCourseGroupDetails(batchId,null,admissionId);
			Map<Long,Float> mandatoryCompletedList=programBatchCourseParamameterDAO.findCompletedCoursesOfGroup(batchId,null,admissionId,true);
			Map<Long,Float> optioanlCompletedList=programBatchCourseParamameterDAO.findCompletedCoursesOfGroup(batchId,null,admissionId,false);
			Map<Long,CourseGroup> finalMap =new HashMap<>();
			Map<Long,Long>  groupCourseList=new HashMap<>();
			Set<CourseGroupsCourse> courseGroupsCourseSet=null;
			CourseGroup courseGroup = null;
			for(Map map: courseGroupList) {
				if(periodCourseGroupIds.contains((Long)map.get("courseGroupId"))) {
					// Only the first row of a group builds its CourseGroup and loads its courses.
					// Later rows only record their course-to-group link.
					if(finalMap.get((Long)map.get("courseGroupId")) == null) {
						courseGroup = new CourseGroup();
						courseGroup.setId((Long)map.get("courseGroupId"));
						courseGroup.setGroupName((String)map.get("groupName"));
						courseGroup.setMinCourses((Integer)map.get("minCourses"));
						courseGroup.setMaxCourses((Integer)map.get("maxCourses"));
						if(map.get("byPassRule") != null){
							// When byPassRule is null, the group keeps the default of CourseGroup.
							courseGroup.setByPassRules((boolean) map.get("byPassRule"));
						}
						courseGroup.setOptionalMaxCourses((Integer)map.get("optionalMaxCourses"));
						courseGroup.setOptionalMinCourses((Integer)map.get("optionalMinCourses"));
						courseGroup.setMaxCredits((Float)map.get("maxCredits"));
						courseGroup.setMinCredits((Float)map.get("minCredits"));
						courseGroup.setMinCourseEnrollment((Integer)map.get("minCourseEnrollment"));
						courseGroup.setMaxCourseEnrollment((Integer)map.get("maxCourseEnrollment"));
						List<CourseGroupsCourse> courseGroupsCourse=courseGroupsCourseDAO.findByCriteria(null,(Long)map.get("courseGroupId"));
						courseGroupsCourseSet = new HashSet<>(courseGroupsCourse);
						courseGroup.setCourseGroupsCourse(courseGroupsCourseSet);
						finalMap.put((Long)map.get("courseGroupId"), courseGroup);
					}
					// A course listed under several groups is charged only to the last group that
					// appears in the rows.
					groupCourseList.put((Long)map.get("courseId"), (Long)map.get("courseGroupId"));
				}
			}
			// Reduce the group limits by the courses (and their credits) the student has already completed
			for(Long courseId :mandatoryCompletedList.keySet()) {
				Long groupId = groupCourseList.get(courseId);
				if(groupId != null) {
					CourseGroup group = finalMap.get(groupId);
					// Each completed course lowers the counts by one and the credits by that
					// course's credits, with no floor at zero. For example, max 5, min 2 and max
					// credits 20, less one completed 4-credit course, gives 4, 1 and 16.
					group.setMaxCourses(group.getMaxCourses()-1);
					group.setMinCourses(group.getMinCourses()-1);
					group.setMinCourseEnrollment(group.getMinCourseEnrollment()-1);
					group.setMaxCourseEnrollment(group.getMaxCourseEnrollment()-1);
					group.setMaxCredits(group.getMaxCredits()-mandatoryCompletedList.get(courseId));
					group.setMinCredits(group.getMinCredits()-mandatoryCompletedList.get(courseId));
				}
			}
			for(Long courseId :optioanlCompletedList.keySet()) {
				Long groupId = groupCourseList.get(courseId);
				if(groupId != null) {
					CourseGroup group = finalMap.get(groupId);
					// Optional completions also lower the optional counters, which mandatory
					// completions leave untouched.
					group.setMaxCourses(group.getMaxCourses()-1);
					group.setMinCourses(group.getMinCourses()-1);
					group.setOptionalMaxCourses(group.getOptionalMaxCourses()-1);
					group.setOptionalMinCourses(group.getOptionalMinCourses()-1);
					group.setMinCourseEnrollment(group.getMinCourseEnrollment()-1);
					group.setMaxCourseEnrollment(group.getMaxCourseEnrollment()-1);
					group.setMaxCredits(group.getMaxCredits()-optioanlCompletedList.get(courseId));
					group.setMinCredits(group.getMinCredits()-optioanlCompletedList.get(courseId));
				}
			}
			// The HashMap gives the groups in no defined order.
			for(Long groupId : finalMap.keySet()) {
				returnList.add(finalMap.get(groupId));
			}
			return returnList;
		}
		// Returns an empty list when the yearly lookup finds no groups.
		return returnList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Set<CourseVariantIntegrationModel> getCourseVariantList(String courseCode, Long programIntakePeriodId, String intakeYear) {
		List<CourseVariantIntegrationModel> courseVariantIntegrationModels = programBatchCourseParamameterDAO.getCourseVariantList(courseCode,programIntakePeriodId,intakeYear);
		if(courseVariantIntegrationModels!=null && !courseVariantIntegrationModels.isEmpty()){
			// Variants that have a parent course take over the parent's names, language and type
			courseVariantIntegrationModels.stream().forEach(action-> {
				// Only a positive parent id counts as having a parent.
				if(action.getParentCourseId()!=null && action.getParentCourseId()>0){
					action.setCourseNameAfr(action.getParentCourseNameAfr());
					action.setCourseNameEng(action.getCourseNameEng());
					action.setCourseNameXho(action.getParentCourseNameXho());
					action.setLanguage(action.getParentCourseLanguage());
					action.setCourseTypeCode(action.getParentCourseTypeCode());
					action.setCourseTypeValue(action.getParentCourseTypeValue());
				}
				// A non-null component type overrides the component code.
				if(action.getComponentType()!=null){
					action.setComponentCode(action.getComponentType());
				}
			});
		}
		Map<Long, Set<String>> map = new HashMap<>();
		Set<Long> paramIds = new HashSet<>();

		List<CourseVariantIntegrationModel> list = new ArrayList<>();

		// Collect the languages per course and keep one model per parameter id
		if (courseVariantIntegrationModels!=null && !courseVariantIntegrationModels.isEmpty()) {
			courseVariantIntegrationModels.stream()
					.forEach(model -> {

						// Languages are gathered from every row of a course, including rows whose
						// parameter id is dropped below.
						if(model.getLanguage()!=null){
							if (!map.containsKey(model.getCourseId())) {
								Set<String> set = new HashSet<String>();
								set.add(model.getLanguage());
								map.put(model.getCourseId(), set);
							}else{
								map.get(model.getCourseId()).add(model.getLanguage());
							}
						}
						// The first row for each parameter id is kept. Later rows with the same id
						// only add their language.
						if (!paramIds.contains(model.getParamId())) {
							list.add(model);
							paramIds.add(model.getParamId());
						}

					});
		}

		// Every kept model of a course gets the same shared Set of languages.
		list.stream().forEach(action-> {
			if (map.containsKey(action.getCourseId())) {
				action.setInstructionLanguages(map.get(action.getCourseId()));
			}
		});

		Set<CourseVariantIntegrationModel> lst= new HashSet<>();
		if(list!=null && !list.isEmpty()){
			// The HashSet drops any models that compare equal and does not keep the order from the
			// DAO. With no rows the result is an empty set, not null.
			lst=new HashSet(list);
		}

		return lst;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSModule> findSucceedingProgramCourseByCourseId(Long courseId) {
		return programBatchCourseParamameterDAO.findSucceedingProgramCourseByCourseId(courseId);
	}
}
