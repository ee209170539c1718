package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.EvalMarksGradesDesc;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.GradeDAO;
import in.oblaro.academia.server.dao.MarkSheetDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOne;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOneRank;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwo;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationRule;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.MarkSheet;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.EvaluationRuleService;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Applies a fail outcome to ranks, mark sheets and enrollments at enrollment, plan, level-one and
 * level-two scope. The grade type and grade list parameters act only as a per-call cache.
 * Reassigning them never changes the caller's variables, so a lookup here is not reused by the
 * next call.
 */
@Service("evaluationRuleService")
public class EvaluationRuleServiceImpl extends GenericServiceImpl<EvaluationRule> implements EvaluationRuleService {
	@Autowired
	private EvaluationPlanLevelTwoRankDAO evaluationPlanLevelTwoRankDAO;
	@Autowired
	private EvaluationPlanLevelOneRankDAO evaluationPlanLevelOneRankDAO;
	@Autowired
	private EvaluationPlanRankDAO evaluationPlanRankDAO;
	@Autowired
	private GradeDAO gradeDAO;
	@Autowired
	private MarkSheetDAO markSheetDAO;
	@Autowired
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

	/**
	 * Marks an enrollment as failed. Nothing happens when courseVariant is null.
	 */
	private void enrollmentLevelCalculation(String marksOrGrade, String failMarksOrGrade, CourseVariant courseVariant,
			   String markToGradeType, List<Grade> markToGradeList,StudentCourseEnrollment enrollment)
	  {
		if (courseVariant != null) {
		Course course = courseVariant.getCourse();
		String courseGradeType;
		// A grade-based fail value is stored as the obtained mark exactly as given, without
		// consulting the course grade type.
		if(marksOrGrade.equalsIgnoreCase(EvalMarksGradesDesc.GRADE.toValue()))
		 {
			enrollment.setMarksObtained(failMarksOrGrade);
			enrollment.setWhetherFailed(true);
			enrollment.setWhetherPassed(false);
			studentCourseEnrollmentDAO.update(enrollment);	
		 }
		 else {
		
				// Both "G" and the GRADE enum value count as a graded course.
				if(course.getCourseMarksGrades().equalsIgnoreCase("G") || course.getCourseMarksGrades().equalsIgnoreCase(EvalMarksGradesDesc.GRADE.toValue())) {
				
					// The list is re-queried when it is empty or was built for a different grade
					// type than the course's. failMarksOrGrade must then parse as a float, for
					// example "35" gives 35.0f. A non-numeric value throws NumberFormatException.
					if (markToGradeList == null || markToGradeList.isEmpty() ||markToGradeType == null || !markToGradeType.equalsIgnoreCase(course.getCourseGradeType()) ) {
						courseGradeType = course.getCourseGradeType();
						markToGradeType=courseGradeType;
						markToGradeList = gradeDAO.findAllGradesByRange(courseGradeType, Float.parseFloat(failMarksOrGrade));
					}
					// The first grade returned for the range becomes the obtained mark. If no
					// grade is found, the existing mark is kept, but the enrollment is still
					// failed.
					if (markToGradeList != null && !markToGradeList.isEmpty()) {
						enrollment.setMarksObtained(markToGradeList.get(0).getGradeName());
					}
					enrollment.setWhetherFailed(true);
					enrollment.setWhetherPassed(false);
					studentCourseEnrollmentDAO.update(enrollment);
				}	
				else
				{
				enrollment.setWhetherFailed(true);
				enrollment.setWhetherPassed(false);
				studentCourseEnrollmentDAO.update(enrollment);
				}
			}
		}
	  }
	
	/**
	 * Records a fail on a plan rank and its mark sheet. Nothing is updated when the scheme is
	 * dynamic or the dynamic flag is null; only the fail event or variant is set on the in-memory
	 * rank.
	 */
	private void planLevelCalculation(String marksOrGrade, String failMarksOrGrade, EvaluationPlan plan,
			CourseVariant courseVariant, String gradeType, List<Grade> grades, String markToGradeType,
		List<Grade> markToGradeList, EvaluationSequenceDetail repeatEvent, EvaluationPlanRank planRank, MarkSheet m,Map<String, ProgramBatchCourseParam> paramMap,Map<String, Boolean> statusMap, Map<String, Boolean> SubminimumStatusMap,Boolean status)
	 {
		
		// A repeat event takes precedence and clears the fail course variant. Without one, the
		// variant is set and any existing fail event is left as it is.
		if (repeatEvent != null) {
		planRank.setFailEvent(repeatEvent);
		planRank.setFailCourseVariant(null);
		}
		else {
		planRank.setFailCourseVariant(courseVariant);
		}
		if(Boolean.FALSE.equals(planRank.getEvaluationPlan().getWhetherDynamicScheme()))
		{
		String DroolCode=null;
		if(plan.getDroolRule()!=null)
			DroolCode=plan.getDroolRule().getDroolCode();
		
		// The course-variant branch runs only when the variant has an id. Otherwise the plan-level
		// branches below decide grades from the plan's own settings.
		if (courseVariant != null && courseVariant.getId()!=null) {
		Course course = courseVariant.getCourse();
		// The param is keyed from the rank's own variant, period and section, not from the
		// courseVariant argument. For example, 12, 3 and 7 give "12-3-7". The status maps use an
		// underscore key that adds the admission first, e.g. "5_12_3_7".
		ProgramBatchCourseParam param=paramMap.get(planRank.getCourseVariant().getId()+"-"+planRank.getPeriod().getId()+"-"+planRank.getSection().getId());
		String uniqueKey=planRank.getAdmission().getId()+"_"+planRank.getCourseVariant().getId()+"_"+planRank.getPeriod().getId()+"_"+planRank.getSection().getId();
		// Only the presence of the key matters here; the map's values are never read.
		boolean SubminimumStatusMapContainsKey = SubminimumStatusMap != null && !SubminimumStatusMap.isEmpty() && SubminimumStatusMap.containsKey(uniqueKey);
		
		if (marksOrGrade.equalsIgnoreCase(EvalMarksGradesDesc.GRADE.toValue())) {
		if (gradeType == null || !gradeType.equalsIgnoreCase(param.getCourseGradeType())) {
		gradeType = param.getCourseGradeType();
		grades = gradeDAO.findAllGrades(failMarksOrGrade, gradeType,null, null, null);
		}
		if (grades != null && !grades.isEmpty()) {
		planRank.setGrade(grades.get(0).getGradeName());
		planRank.setGradePoint(grades.get(0).getGradePoint());
		planRank.setRevisedGrade(grades.get(0).getGradeName());
		planRank.setRevisedGradePoint(grades.get(0).getGradePoint());
		m.setGrade(grades.get(0).getGradeName());
		m.setGradePoint(grades.get(0).getGradePoint());
		}
		// The resit-with-subminimum drool leaves the status for
		// updatePlanForUWCResitWithSubMinimumDrool to decide. With no drool, the rank status is
		// left unchanged while the mark sheet is still failed.
		if(DroolCode!=null && DroolCode.equalsIgnoreCase("UWC_SUBMINIMUM_DROOL")) {
			planRank.setStatus("Sub Minimum Fail");
			planRank.setRevisedStatus("Sub Minimum Fail");
		}
		else if(DroolCode!=null && DroolCode.equalsIgnoreCase("UWC_RESIT_WITH_SUBMINIMUM_DROOL")) {
		}
		else if(DroolCode!=null) {
			planRank.setStatus(ExamResultStatusEnum.FAIL.toValue());
			planRank.setRevisedStatus(ExamResultStatusEnum.FAIL.toValue());
		}
		m.setStatus(ExamResultStatusEnum.FAIL.toValue());
		updatePlanForUWCResitWithSubMinimumDrool(planRank, m, DroolCode, SubminimumStatusMapContainsKey);
		evaluationPlanRankDAO.update(planRank);
		markSheetDAO.update(m);
		} 
		else {
		if (course.getCourseMarksGrades().equalsIgnoreCase("G") || course.getCourseMarksGrades().equalsIgnoreCase(EvalMarksGradesDesc.GRADE.toValue())) {
		
		if (markToGradeList == null || markToGradeList.isEmpty() || markToGradeType == null || !markToGradeType.equalsIgnoreCase(param.getCourseGradeType())) {
		markToGradeType = param.getCourseGradeType();
		markToGradeList = gradeDAO.findAllGradesByRange(markToGradeType,Float.parseFloat(failMarksOrGrade));
		}
		if (markToGradeList != null && !markToGradeList.isEmpty()) {
		planRank.setGrade(markToGradeList.get(0).getGradeName());
		planRank.setGradePoint(markToGradeList.get(0).getGradePoint());
		planRank.setRevisedGrade(markToGradeList.get(0).getGradeName());
		planRank.setRevisedGradePoint(markToGradeList.get(0).getGradePoint());
		
		m.setGrade(markToGradeList.get(0).getGradeName());
		m.setGradePoint(markToGradeList.get(0).getGradePoint());
		}
		planRank.setStatus(ExamResultStatusEnum.FAIL.toValue());
		planRank.setRevisedStatus(ExamResultStatusEnum.FAIL.toValue());
		m.setStatus(ExamResultStatusEnum.FAIL.toValue());
		boolean statusMapContainsKey = statusMap != null && !statusMap.isEmpty() && statusMap.containsKey(uniqueKey);
		// A key in statusMap marks a resit: the live status becomes RE, while the revised status
		// stays FAIL.
		if(statusMapContainsKey==true)
		{
			planRank.setStatus(ExamResultStatusEnum.RE.toValue());
			m.setStatus(ExamResultStatusEnum.RE.toValue());
			planRank.setRevisedStatus(ExamResultStatusEnum.FAIL.toValue());
		}
		else {
			if(DroolCode!=null && DroolCode.equalsIgnoreCase("UWC_SUBMINIMUM_DROOL")) {
				planRank.setStatus("Sub Minimum Fail");
				planRank.setRevisedStatus("Sub Minimum Fail");
			}
			else if(DroolCode!=null && DroolCode.equalsIgnoreCase("UWC_RESIT_WITH_SUBMINIMUM_DROOL")) {
			}
			else if(DroolCode!=null) {
				planRank.setStatus(ExamResultStatusEnum.FAIL.toValue());
				m.setStatus(ExamResultStatusEnum.FAIL.toValue());
				planRank.setRevisedStatus(ExamResultStatusEnum.FAIL.toValue());
			}
		}
		// This must run after the statuses above, because it reads and overrides them.
		updatePlanForUWCResitWithSubMinimumDrool(planRank, m, DroolCode, SubminimumStatusMapContainsKey);
		// FX replaces only the grade name. The grade point and revised grade keep the looked-up
		// values. A null status flag never triggers this.
		if(DroolCode!=null && DroolCode.equalsIgnoreCase("ALTE_DUAL_FAIL_GRADE") && Boolean.TRUE.equals(status))
		{
			planRank.setGrade("FX");
			m.setGrade("FX");
		}
		// Absence is checked last, so it overrides RE, FAIL and subminimum statuses. The revised
		// status is not touched. plan.getStatus() must not be null.
		if (plan.getStatus().equalsIgnoreCase("ABS")) {
			planRank.setStatus(plan.getStatus());
			m.setStatus(plan.getStatus());
			}
		evaluationPlanRankDAO.update(planRank);
		markSheetDAO.update(m);
		}
		else {
		// Once results are declared, a marks-based course rank and its mark sheet are not updated
		// here.
		if(planRank.getEvaluationPlan().getResultCalculationStatus().equalsIgnoreCase("RESULT_DECLARED"))
		{
			
		}
		else {
			if(DroolCode!=null && DroolCode.equalsIgnoreCase("UWC_SUBMINIMUM_DROOL")) {
				// An "Absent" final assessment turns the rank into ABS. The revised status and the
				// mark sheet status keep their earlier values.
				NameValueModel model=evaluationPlanLevelTwoRankDAO.findEvaluationPlanLevelTwoRank(planRank.getCourseVariant().getId(), planRank.getAdmission().getId(), planRank.getPeriod().getId(), planRank.getSection().getId(), "Final Assessment");
				if(model!=null && model.getValue().equalsIgnoreCase("Absent"))
				{
					planRank.setStatus("ABS");
				}
				else {
					planRank.setStatus("Sub Minimum Fail");
					planRank.setRevisedStatus("Sub Minimum Fail");
					m.setStatus("Sub Minimum Fail");
				}
				
			}
			else if(DroolCode!=null && DroolCode.equalsIgnoreCase("UWC_DNQ_RESULT_STATUS_DROOL")) {
				// This drool keeps the existing rank status and copies it to the mark sheet and
				// the revised status.
				planRank.setStatus(planRank.getStatus());
				m.setStatus(planRank.getStatus());
				planRank.setRevisedStatus(planRank.getStatus());
				
			}
			else if(DroolCode!=null && DroolCode.equalsIgnoreCase("UWC_RESIT_DROOL") && (planRank.getStatus().equalsIgnoreCase("ABS") || plan.getStatus().equalsIgnoreCase("ABS")))
			{
				planRank.setStatus("ABS");
				planRank.setRevisedStatus("ABS");
				m.setStatus("ABS");
			}
			else if(DroolCode!=null && DroolCode.equalsIgnoreCase("UWC_RESIT_WITH_SUBMINIMUM_DROOL")) {
			}
			else if(DroolCode!=null) {
				planRank.setStatus(ExamResultStatusEnum.FAIL.toValue());
				planRank.setRevisedStatus(ExamResultStatusEnum.FAIL.toValue());
				m.setStatus(ExamResultStatusEnum.FAIL.toValue());
			}
			updatePlanForUWCResitWithSubMinimumDrool(planRank, m, DroolCode, SubminimumStatusMapContainsKey);
			evaluationPlanRankDAO.update(planRank);
			markSheetDAO.update(m);
		}
		
		}
		}
		} else if (marksOrGrade.equalsIgnoreCase(EvalMarksGradesDesc.GRADE.toValue()))
		{
		// Reached when the variant or its id is null. Grades then come from the plan's grade type
		// instead of the course param.
		if (gradeType == null || !gradeType.equalsIgnoreCase(plan.getGradeType())) {
		gradeType = plan.getGradeType();
		grades = gradeDAO.findAllGrades(failMarksOrGrade, gradeType,null, null, null);
		}
		if (grades != null && !grades.isEmpty()) {
		planRank.setGrade(grades.get(0).getGradeName());
		planRank.setGradePoint(grades.get(0).getGradePoint());
		planRank.setRevisedGrade(grades.get(0).getGradeName());
		planRank.setRevisedGradePoint(grades.get(0).getGradePoint());
		m.setGrade(grades.get(0).getGradeName());
		m.setGradePoint(grades.get(0).getGradePoint());
		}
		// Credit is zeroed only when it is already set; a null credit stays null.
		planRank.setCourseCredit(planRank.getCourseCredit() != null ? 0F : null);
		if (plan.getStatus().equalsIgnoreCase("ABS")) {
		planRank.setStatus(plan.getStatus());
		m.setStatus(plan.getStatus());
		} else {
		planRank.setStatus(ExamResultStatusEnum.FAIL.toValue());
		m.setStatus(ExamResultStatusEnum.FAIL.toValue());
		}
		evaluationPlanRankDAO.update(planRank);
		markSheetDAO.update(m);
		} else if (plan.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.GRADE.toValue())) {
		if (markToGradeList == null || markToGradeList.isEmpty() || markToGradeType == null || !markToGradeType.equalsIgnoreCase(plan.getGradeType())) {
		markToGradeType = plan.getGradeType();
		markToGradeList = gradeDAO.findAllGradesByRange(markToGradeType, Float.parseFloat(failMarksOrGrade));
		}
		if (markToGradeList != null && !markToGradeList.isEmpty()) {
		planRank.setGrade(markToGradeList.get(0).getGradeName());
		planRank.setGradePoint(markToGradeList.get(0).getGradePoint());
		planRank.setRevisedGrade(markToGradeList.get(0).getGradeName());
		planRank.setRevisedGradePoint(markToGradeList.get(0).getGradePoint());
		m.setGrade(markToGradeList.get(0).getGradeName());
		m.setGradePoint(markToGradeList.get(0).getGradePoint());
		}
		planRank.setCourseCredit(planRank.getCourseCredit() != null ? 0F : null);
		if (plan.getStatus().equalsIgnoreCase("ABS")) {
		planRank.setStatus(plan.getStatus());
		m.setStatus(plan.getStatus());
		} else {
		planRank.setStatus(ExamResultStatusEnum.FAIL.toValue());
		m.setStatus(ExamResultStatusEnum.FAIL.toValue());
		}
		evaluationPlanRankDAO.update(planRank);
		markSheetDAO.update(m);
		}
		else {
		if (plan.getStatus().equalsIgnoreCase("ABS"))
		{
		planRank.setStatus(plan.getStatus());
		m.setStatus(plan.getStatus());
		}
		else
		{
		planRank.setStatus(ExamResultStatusEnum.FAIL.toValue());
		m.setStatus(ExamResultStatusEnum.FAIL.toValue());
		}
		evaluationPlanRankDAO.update(planRank);
		markSheetDAO.update(m);
		}
		}
		}
	
	/**
	 * Acts only for the resit-with-subminimum drool, and then requires a non-null rank status.
	 * With a subminimum key, a DNQ status is kept and copied to the mark sheet and the revised
	 * status; any other status becomes "Sub Minimum Fail". Without the key, only DNQ statuses are
	 * propagated, and other statuses are left alone.
	 */
	private void updatePlanForUWCResitWithSubMinimumDrool(EvaluationPlanRank planRank,MarkSheet m,String DroolCode,boolean SubminimumStatusMapContainsKey )
	{
		if(DroolCode!=null && DroolCode.equalsIgnoreCase("UWC_RESIT_WITH_SUBMINIMUM_DROOL")) {
			if(SubminimumStatusMapContainsKey==true)
			{
				if(planRank.getStatus().equalsIgnoreCase("DNQ") || planRank.getStatus().equalsIgnoreCase("No Year Mark DNQ"))
				{
					if(planRank.getStatus().equalsIgnoreCase("DNQ")) 
					{
						planRank.setStatus("DNQ");
						m.setStatus("DNQ");
						planRank.setRevisedStatus("DNQ");
					}
					if(planRank.getStatus().equalsIgnoreCase("No Year Mark DNQ")) 
					{
						planRank.setStatus("No Year Mark DNQ");
						m.setStatus("No Year Mark DNQ");
						planRank.setRevisedStatus("No Year Mark DNQ");
					}
				}
				else
				{
					planRank.setStatus("Sub Minimum Fail");
					m.setStatus("Sub Minimum Fail");
					planRank.setRevisedStatus("Sub Minimum Fail");
				}
			}
			else
			{
				if(planRank.getStatus().equalsIgnoreCase("DNQ")) 
				{
					planRank.setStatus("DNQ");
					m.setStatus("DNQ");
					planRank.setRevisedStatus("DNQ");
				}
				if(planRank.getStatus().equalsIgnoreCase("No Year Mark DNQ")) 
				{
					planRank.setStatus("No Year Mark DNQ");
					m.setStatus("No Year Mark DNQ");
					planRank.setRevisedStatus("No Year Mark DNQ");
				}
			}
		}
	}
	
	/**
	 * Fails a level-one rank for non-dynamic schemes only; a dynamic or null flag leaves the rank
	 * untouched. Unlike the plan level, no revised grade is set.
	 */
	private void typeLevelCalculation(String marksOrGrade, String failMarksOrGrade, EvaluationPlanLevelOne type, String gradeType, List<Grade> grades,
		  String markToGradeType, List<Grade> markToGradeList, EvaluationPlanLevelOneRank typeRank, MarkSheet m)
		
	 {
		if(Boolean.FALSE.equals(type.getEvaluationPlan().getWhetherDynamicScheme()))
		{
		if (marksOrGrade.equalsIgnoreCase(EvalMarksGradesDesc.GRADE.toValue())) {
		if (gradeType == null || !gradeType.equalsIgnoreCase(type.getGradeType())) {
		
		gradeType = type.getGradeType();
		grades = gradeDAO.findAllGrades(failMarksOrGrade, gradeType,null, null, null);
		}
		if (grades != null && !grades.isEmpty()) {
		typeRank.setGrade(grades.get(0).getGradeName());
		typeRank.setGradePoint(grades.get(0).getGradePoint());
		m.setGrade(grades.get(0).getGradeName());
		m.setGradePoint(grades.get(0).getGradePoint());
		}
		typeRank.setStatus(ExamResultStatusEnum.FAIL.toValue());
		m.setStatus(ExamResultStatusEnum.FAIL.toValue());
		evaluationPlanLevelOneRankDAO.update(typeRank);
		markSheetDAO.update(m);
		}
		else if (type.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.GRADE.toValue())) {
		
		if (markToGradeList == null || markToGradeList.isEmpty() || markToGradeType == null || !markToGradeType.equalsIgnoreCase(type.getGradeType())) {
		markToGradeType = type.getGradeType();
		// failMarksOrGrade must parse as a float on this path.
		markToGradeList = gradeDAO.findAllGradesByRange(markToGradeType, Float.parseFloat(failMarksOrGrade));
		}
		if (markToGradeList != null && !markToGradeList.isEmpty()) {
		typeRank.setGrade(markToGradeList.get(0).getGradeName());
		typeRank.setGradePoint(markToGradeList.get(0).getGradePoint());
		m.setGrade(markToGradeList.get(0).getGradeName());
		m.setGradePoint(markToGradeList.get(0).getGradePoint());
		}
		typeRank.setStatus(ExamResultStatusEnum.FAIL.toValue());
		m.setStatus(ExamResultStatusEnum.FAIL.toValue());
		evaluationPlanLevelOneRankDAO.update(typeRank);
		markSheetDAO.update(m);
		}
		else
		{
		typeRank.setStatus(ExamResultStatusEnum.FAIL.toValue());
		m.setStatus(ExamResultStatusEnum.FAIL.toValue());
		evaluationPlanLevelOneRankDAO.update(typeRank);
		markSheetDAO.update(m);
		}	
		}
	}
	
	/**
	 * Fails a level-two rank for non-dynamic schemes only, read through the level-one item's plan.
	 */
	private void subTypeLevelCalculation(String marksOrGrade, String failMarksOrGrade,EvaluationPlanLevelTwo subType, String gradeType, List<Grade> grades, 
			String markToGradeType,List<Grade> markToGradeList,EvaluationPlanLevelTwoRank subTypeRank, MarkSheet marksheet)
	
	{
		if(Boolean.FALSE.equals(subType.getEvaluationPlanLevelOne().getEvaluationPlan().getWhetherDynamicScheme()))
		{
			if(marksOrGrade.equalsIgnoreCase(EvalMarksGradesDesc.GRADE.toValue()))
			{
				if(gradeType==null || !gradeType.equalsIgnoreCase(subType.getGradeType()))
				{ 
					gradeType=subType.getGradeType(); 
					grades=gradeDAO.findAllGrades(
							failMarksOrGrade, 
							gradeType,
							null, null, null);
				}
				
				if(grades!=null && !grades.isEmpty())
				{	
					updateGradeAndGradePointForLevelTwo( grades,  subTypeRank,  marksheet); 
				}
					setFailStatusInSubTypeRankATKT( subTypeRank,  marksheet); 
					updateLevelTwoRankAndMarksheet( subTypeRank,  marksheet);  
			} 
			else if(subType.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.GRADE.toValue())) 
			{
				if(markToGradeList==null || markToGradeList.isEmpty() || markToGradeType==null ||!markToGradeType.equalsIgnoreCase(subType.getGradeType())) 
				{
					markToGradeType=subType.getGradeType();
					// failMarksOrGrade must parse as a float on this path.
					markToGradeList=gradeDAO.findAllGradesByRange(markToGradeType,Float.parseFloat(failMarksOrGrade)); 
				}
				if(markToGradeList!=null && !markToGradeList.isEmpty()) 
				{
					updateGradeAndGradePointForLevelTwo( markToGradeList,  subTypeRank,  marksheet); 
				}
					setFailStatusInSubTypeRankATKT( subTypeRank,  marksheet); 
					updateLevelTwoRankAndMarksheet( subTypeRank,  marksheet);
				} 
				else
				{
					setFailStatusInSubTypeRankATKT( subTypeRank,  marksheet);
					updateLevelTwoRankAndMarksheet( subTypeRank,  marksheet);
				} 
			}
		}
}
