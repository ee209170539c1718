package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AbsentDashStatusEnum;
import in.oblaro.academia.common.enumeration.Purpose;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.common.model.AttendanceSummary;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AcademyLocationPurposeDAO;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDetailDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.StaffDAO;
import in.oblaro.academia.server.dao.StudentAcademicTopicsDAO;
import in.oblaro.academia.server.entity.AcademyLocationPurpose;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.MarksheetJobDetails;
import in.oblaro.academia.server.entity.MarksheetJobVariantLevels;
import in.oblaro.academia.server.entity.PeriodTermDefinition;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.service.StudentAttendanceDashboardStudentWiseService;
import in.oblaro.academia.server.util.CalendarUtil;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MathUtil;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class MarksheetJobDetailsServiceImpl extends GenericServiceImpl<MarksheetJobDetails>
{
	@Autowired
	private StudentAttendanceDashboardStudentWiseService studentAttendanceDashboardStudentWiseService;
	
	@Autowired
	private AdmissionDAO admissionDAO;
	
	@Autowired
	private StudentAcademicTopicsDAO studentAcademicTopicsDAO;
	
	@Autowired
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;
	
	@Autowired
	private StaffDAO staffDAO;
	
	@Autowired
	private AcademyLocationPurposeDAO academyLocationPurposeDAO;
	
	@Autowired
	private EvaluationSequenceDetailDAO evaluationSequenceDetailDAO;
	
	@Autowired
	private CalendarUtil calendarUtil;
	
	/**
	 * Builds one student's marksheet view from the course and other-plan results. Course rows are
	 * split into promotional, non-promotional and co-curricular lists, and other-plan rows go into
	 * their own list. The method also sets the level value, age, attendance, remarks and academic
	 * topics. isClassTeacherRemarkInBothTerm decides whether per-course attendance is collected
	 * and which remark routine runs.
	 */
	private MarksheetForOtherAndAcademicBothListModel crossTabTypeToMethodLevelConsolidatedParsing(StudentMarksheetModel studentMarksheetModel, List<Object> objects, Boolean isClassTeacherRemarkInBothTerm) {
		MarksheetForOtherAndAcademicBothListModel completeReturn = new MarksheetForOtherAndAcademicBothListModel();
		List<Map<String,Object>> sortPlanList = new ArrayList<Map<String,Object>>(); // List<Map<String,Object>> of promotional course data
		List<Map<String,Object>> otherEPList = new ArrayList<Map<String,Object>>(); // List<Map<String,Object>> of other evaluation plans data
		List<Map<String,Object>> nonPromotionalCourseModels = new ArrayList<Map<String,Object>>(); // List<Map<String,Object>> of non promotional course data 
		List<Map<String,Object>> marksheetCCAModels = new ArrayList<Map<String,Object>>(); // List<Map<String,Object>> of CCA  
		
		String typeOnePrintName = new String();
		String typeTwoPrintName = new String();
		String typeThreePrintName = new String();
		// These defaults reach the output when no attendance summary is found.
		Float attendance = 0.0f;
		Long noOfDaysPresent=0L;
		Long noOfDaysAbsent=0L;
		
		String ageInStringForTermOne = null;
		String ageInStringForTermTwo = null;
		Boolean isSemester2=false,isSemester1=false;
		// The period configuration must exist, because its batch, program and terms are
		// dereferenced without a null check.
		ProgramBatchPeriodConfiguration periodConfiguration = programBatchPeriodConfigurationDAO.findById(studentMarksheetModel.getPeriodId());
		
		if(periodConfiguration.getBatch().getProgram().getProgramGroup()!=null)	
			completeReturn.setProgramType(periodConfiguration.getBatch().getProgram().getProgramGroup().getGroupName());
		if(periodConfiguration.getBatch().getIntakeYear()!=null)
			completeReturn.setInTakeYear(periodConfiguration.getBatch().getIntakeYear().getValue());
		// The admission must exist with its academy location, student and person, which are read
		// directly below.
		Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
		AcademyLocationPurpose academyLocationPurpose = academyLocationPurposeDAO.findAcademyLocationPurpose(studentMarksheetModel.getAcademyLocationId(), Purpose.COURSE_EXECUTION, null);
		if(academyLocationPurpose!=null && academyLocationPurpose.getOwner()!=null)
		{
			// The staff record is used only for the designation. The owner print name is set even
			// when no staff record is found.
			Staff staff = staffDAO.findById(academyLocationPurpose.getOwner().getId());
			completeReturn.setAlOwner(academyLocationPurpose.getOwner().getPrintName());			// set AL Owner PrintName
			if(staff!=null && staff.getDesignation()!=null)
				completeReturn.setAlOwnerDesignation(staff.getDesignation().getValue());			// set AL Owner Designation
		}
		setClassTeacherName(studentMarksheetModel, completeReturn);									// set class teacher details
		
		/**
		 * Student Details
		 */
		completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());
		completeReturn.setEnrollmentNo(studentMarksheetModel.getAdmissionCode());
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		completeReturn.setName(studentMarksheetModel.getStudentName());
		completeReturn.setProgram(studentMarksheetModel.getProgramName());
		completeReturn.setProgramGroup(studentMarksheetModel.getProgramGroup());
		completeReturn.setBatch(studentMarksheetModel.getBatchName());
		completeReturn.setExamination(studentMarksheetModel.getSession());
		completeReturn.setInstitute(admission.getAcademyLocation().getDisplayName());
		completeReturn.setSemester(studentMarksheetModel.getPeriodName());
		completeReturn.setStatus(studentMarksheetModel.getMode());
		completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
		completeReturn.setExamResultDate(studentMarksheetModel.getExamResultDate());
		completeReturn.setFatherName(studentMarksheetModel.getFathersName());
		completeReturn.setMotherName(studentMarksheetModel.getMothersName());
		completeReturn.setVersion("1.0"); 
		completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());
 	
		Map<String,Float> attendanceMap = null;
		// Course-wise attendance is fetched only when remarks span both terms. Otherwise no
		// per-course attendance column is written.
		if(Boolean.TRUE.equals(isClassTeacherRemarkInBothTerm))
		{
			attendanceMap = getSISCourseWiseAttendance(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getPeriodId(), studentMarksheetModel.getStudentId(), periodConfiguration.getPeriodTermDefinitions());
		}
		
		// This map is only a lookup by row key. Output order comes from the lists, which keep rows
		// in first-seen order. Each row is a LinkedHashMap, so its columns keep insertion order.
		Map<String, Map<String, Object>> methodLevelAcademicObjectMap = new HashMap<String, Map<String, Object>>();
		/**
		 * Parsing Courses
		 */
		for(CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels())
		{
			// typeCount counts the matching type entries for this course in the order they appear
			// in objects. The first match fills the "One" columns and the second fills the "Two"
			// columns. Any later match sets only the name fields here. The count starts again at 1
			// for each course.
			Long typeCount =1L;
			for(Object object : objects)
			{
				if(object instanceof EvaluationPlanLevelWiseMarksheetModel)
				{
					EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData = (EvaluationPlanLevelWiseMarksheetModel) object;
					// Once the plan ids match, the course variant id of the course must be
					// non-null, because equals is called on it.
					if(courseMarksheetData.getEvaluationPlanId()!=null && evaluationTypeMarksheetData.getEvaluationPlanId()!=null
							&& courseMarksheetData.getEvaluationPlanId().equals(evaluationTypeMarksheetData.getEvaluationPlanId()) 
							&& courseMarksheetData.getCourseVariantId().equals(evaluationTypeMarksheetData.getCourseVariantId()))
					{
						for(EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels())
						{
							// New rows are appended in the order methods are visited, so this
							// order decides row order within a sub type.
							sortMethodListByPrintName(evaluationSubTypeMarksheetData);  // sort the data by method print name
							for(EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData : evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels())
							{
								Map<String,Object> marksheetCrossTabModelMap = null;
								// The row key joins method print name, plan print name and course
								// name, so the same method under "Semester-1" and "Semester-2"
								// fills one row with its "One" and "Two" columns. For example,
								// "Test-1", "Term Plan" and "Maths" give the key "Test-1-Term
								// Plan-Maths". The list a row goes into is decided only when the
								// row is first created.
								if(methodLevelAcademicObjectMap.containsKey(evaluationMethodMarksheetData.getLevelThreePrintName()+"-"+evaluationMethodMarksheetData.getPlanPrintName()+"-"+courseMarksheetData.getCourseName())) marksheetCrossTabModelMap = methodLevelAcademicObjectMap.get(evaluationMethodMarksheetData.getLevelThreePrintName()+"-"+evaluationMethodMarksheetData.getPlanPrintName()+"-"+courseMarksheetData.getCourseName()); 
								else
								{
									marksheetCrossTabModelMap = new LinkedHashMap<String,Object>();
									methodLevelAcademicObjectMap.put(evaluationMethodMarksheetData.getLevelThreePrintName()+"-"+evaluationMethodMarksheetData.getPlanPrintName()+"-"+courseMarksheetData.getCourseName(), marksheetCrossTabModelMap);
									// A null promotion flag counts as promotional. Only an
									// explicit false sends the row to the non-promotional list.
									if(courseMarksheetData.getConsiderForPromotion()!=null && courseMarksheetData.getConsiderForPromotion()==false)
										nonPromotionalCourseModels.add(marksheetCrossTabModelMap);
									else
										sortPlanList.add(marksheetCrossTabModelMap);
								}
								// Types printed as "Semester-1" or "Semester-2" choose their
								// column by name, not by typeCount. typeCount still goes up for
								// them, so a named semester type shifts the slot used by a later
								// unnamed type.
								if(evaluationTypeMarksheetData.getLevelOnePrintName().equalsIgnoreCase("Semester-1") || evaluationTypeMarksheetData.getLevelOnePrintName().equalsIgnoreCase("Semester-2"))
								{
									if(evaluationTypeMarksheetData.getLevelOnePrintName().equalsIgnoreCase("Semester-1"))
									{
										isSemester1=true;
										if(evaluationMethodMarksheetData.getAbsentDashStatus()!=null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(""))
										{
											// For a dash, the course grade columns are set to an
											// empty string. For an absent, they are set to "Ab".
											// No marks key is written in either case. A non-empty
											// status that matches neither value writes nothing.
											if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) 
											{
												marksheetCrossTabModelMap.put("methodOneGradeObtained","");
												marksheetCrossTabModelMap.put("typeOneGradeObtained","");
											}
											else if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue()))
											{
												marksheetCrossTabModelMap.put("typeOneGradeObtained","Ab");
												marksheetCrossTabModelMap.put("methodOneGradeObtained","Ab");
											}
										}
										else if(evaluationMethodMarksheetData.getAbsentDashStatus()==null || (evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")))
										{
											marksheetCrossTabModelMap.put("methodOneGradeObtained",evaluationMethodMarksheetData.getGrade());			// method get grade
											marksheetCrossTabModelMap.put("methodOneMarksObtained",evaluationMethodMarksheetData.getEffectiveMarks()); 	//method get marks
											marksheetCrossTabModelMap.put("typeOneGradeObtained",evaluationTypeMarksheetData.getGrade());				// type (semester) get grade
										}
										// The print name is overwritten by each matching method,
										// so the last course or plan processed sets it.
										typeOnePrintName = evaluationMethodMarksheetData.getLevelOnePrintName();
										if(attendanceMap!=null)
										{
											// The key has the form
											// "Semester-1_<admissionId>_<courseVariantId>_<periodId>",
											// for example "Semester-1_101_55_7". A missing key
											// puts null into the row.
											marksheetCrossTabModelMap.put("courseWiseAttendanceSemOne",attendanceMap.get("Semester-1"+"_"+studentMarksheetModel.getAdmissionId()+"_"+courseMarksheetData.getCourseVariantId() +"_"+courseMarksheetData.getPeriodId()));
										}
									}
									if(evaluationTypeMarksheetData.getLevelOnePrintName().equalsIgnoreCase("Semester-2"))
									{
										isSemester2=true;
										if(evaluationMethodMarksheetData.getAbsentDashStatus()!=null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(""))
										{
											if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) 
											{
												marksheetCrossTabModelMap.put("methodTwoGradeObtained","");
												marksheetCrossTabModelMap.put("typeTwoGradeObtained","");
											}
											else if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue()))
											{
												marksheetCrossTabModelMap.put("methodTwoGradeObtained","Ab");
												marksheetCrossTabModelMap.put("typeTwoGradeObtained","Ab");
											}
										}
										else if(evaluationMethodMarksheetData.getAbsentDashStatus()==null || (evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")))
										{
											marksheetCrossTabModelMap.put("methodTwoGradeObtained",evaluationMethodMarksheetData.getGrade());						// method get grade
											marksheetCrossTabModelMap.put("methodTwoMarksObtained",evaluationMethodMarksheetData.getEffectiveMarks());			// method get marks
											marksheetCrossTabModelMap.put("typeTwoGradeObtained",evaluationTypeMarksheetData.getGrade());								// type (semester) get grade
										}
										typeTwoPrintName = evaluationMethodMarksheetData.getLevelOnePrintName();
										if(attendanceMap!=null)
										{
											marksheetCrossTabModelMap.put("courseWiseAttendanceSemTwo",attendanceMap.get("Semester-2"+"_"+studentMarksheetModel.getAdmissionId()+"_"+courseMarksheetData.getCourseVariantId() +"_"+courseMarksheetData.getPeriodId()));
										}
									}
								}
								else
								{
									if(typeCount==1)
									{
										if(evaluationMethodMarksheetData.getAbsentDashStatus()!=null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(""))
										{
											if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) 
												marksheetCrossTabModelMap.put("methodOneGradeObtained","");
											else if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) 
												marksheetCrossTabModelMap.put("methodOneGradeObtained","Ab");
										}
										else if(evaluationMethodMarksheetData.getAbsentDashStatus()==null || (evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")))
										{
											marksheetCrossTabModelMap.put("methodOneGradeObtained",evaluationMethodMarksheetData.getGrade());
											marksheetCrossTabModelMap.put("methodOneMarksObtained",evaluationMethodMarksheetData.getEffectiveMarks());
										}
										
										typeOnePrintName = evaluationMethodMarksheetData.getLevelOnePrintName();
									}
									if(typeCount==2)
									{
										if(evaluationMethodMarksheetData.getAbsentDashStatus()!=null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(""))
										{
											if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) 
												marksheetCrossTabModelMap.put("methodTwoGradeObtained","");
											else if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) 
												marksheetCrossTabModelMap.put("methodTwoGradeObtained","Ab");
										}
										else if(evaluationMethodMarksheetData.getAbsentDashStatus()==null || (evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")))
										{
											marksheetCrossTabModelMap.put("methodTwoGradeObtained",evaluationMethodMarksheetData.getGrade());
											marksheetCrossTabModelMap.put("methodTwoMarksObtained",evaluationMethodMarksheetData.getEffectiveMarks());
										}
										typeTwoPrintName = evaluationMethodMarksheetData.getLevelOnePrintName();
									}
								}
								marksheetCrossTabModelMap.put("methodName",evaluationMethodMarksheetData.getLevelThreePrintName());
								marksheetCrossTabModelMap.put("subTypeName",evaluationSubTypeMarksheetData.getLevelTwoPrintName());
								marksheetCrossTabModelMap.put("typeName",evaluationTypeMarksheetData.getLevelOnePrintName());
								marksheetCrossTabModelMap.put("planName",evaluationTypeMarksheetData.getPlanPrintName());
								marksheetCrossTabModelMap.put("paperName",courseMarksheetData.getCourseName());
								// A co-curricular row stays in the promotional or non-promotional
								// list as well. The plan name is compared ignoring case.
								if(evaluationMethodMarksheetData.getPlanPrintName().equalsIgnoreCase("CO-CURRICULAR ACTIVITIES"))
									marksheetCCAModels.add(marksheetCrossTabModelMap);
							}
						}
						// The count goes up once per matched type entry, after all its sub types
						// and methods are processed.
						typeCount++;
					}
				}
			}
		}
		
		Map<String, Map<String, Object>> methodLevelOtherObjectMap = new HashMap<String, Map<String, Object>>();
		/**
		 * Parsing Other EvaluationPlan
		 */
		for(EvaluationPlanLevelWiseMarksheetModel otherPlan : studentMarksheetModel.getOtherPlanMarksheetModels())
		{
			// Other plans allow a third slot, so up to three type entries per plan get their own
			// columns.
			Long typeCount =1L;
			for(Object object : objects)
			{
				if(object instanceof EvaluationPlanLevelWiseMarksheetModel)
				{
					EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData = (EvaluationPlanLevelWiseMarksheetModel) object;
					// Once the plan ids match and the type is flagged as an other plan, the type's
					// section id must be non-null.
					if(otherPlan.getEvaluationPlanId()!= null && evaluationTypeMarksheetData.getEvaluationPlanId()!=null
							&& otherPlan.getEvaluationPlanId().equals(evaluationTypeMarksheetData.getEvaluationPlanId()) 
							&& evaluationTypeMarksheetData.getWetherOtherEvalPlan()!=null 
							&& evaluationTypeMarksheetData.getWetherOtherEvalPlan()
							&& evaluationTypeMarksheetData.getSectionId().equals(otherPlan.getSectionId()))
					{
							for(EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels())
							{
								sortMethodListByPrintName(evaluationSubTypeMarksheetData);  // sort the data by method print name
								for(EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData : evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels())
								{
									Map<String,Object> marksheetOtherCrossTabModelMap = null;
									// Other-plan rows are keyed only by the trimmed method print
									// name, so methods with the same name in different other plans
									// or sections share one row. Later entries overwrite its plan,
									// type and remark fields.
									if(methodLevelOtherObjectMap.containsKey(evaluationMethodMarksheetData.getLevelThreePrintName().trim())) marksheetOtherCrossTabModelMap = methodLevelOtherObjectMap.get(evaluationMethodMarksheetData.getLevelThreePrintName().trim());
									else
									{
										
										marksheetOtherCrossTabModelMap = new LinkedHashMap<String,Object>();
										methodLevelOtherObjectMap.put(evaluationMethodMarksheetData.getLevelThreePrintName().trim(), marksheetOtherCrossTabModelMap);
										otherEPList.add(marksheetOtherCrossTabModelMap);
									}
									if(evaluationTypeMarksheetData.getLevelOnePrintName().equalsIgnoreCase("Semester-1") || evaluationTypeMarksheetData.getLevelOnePrintName().equalsIgnoreCase("Semester-2"))
									{
										if(evaluationTypeMarksheetData.getLevelOnePrintName().equalsIgnoreCase("Semester-1"))
										{
											isSemester1=true;
											if(evaluationMethodMarksheetData.getAbsentDashStatus()!=null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(""))
											{
												if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) 
													marksheetOtherCrossTabModelMap.put("methodOneGradeObtained","");
												else if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) 
													marksheetOtherCrossTabModelMap.put("methodOneGradeObtained","Absent");
											}
											else if(evaluationMethodMarksheetData.getAbsentDashStatus()==null || (evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")))
											{
												marksheetOtherCrossTabModelMap.put("methodOneGradeObtained",evaluationMethodMarksheetData.getGrade());			// method get grade
												marksheetOtherCrossTabModelMap.put("methodOneMarksObtained",evaluationMethodMarksheetData.getEffectiveMarks()); 	//method get marks
											}
											typeOnePrintName = evaluationMethodMarksheetData.getLevelOnePrintName();
										}
										
										if(evaluationTypeMarksheetData.getLevelOnePrintName().equalsIgnoreCase("Semester-2"))
										{
											isSemester2=true;
											if(evaluationMethodMarksheetData.getAbsentDashStatus()!=null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(""))
											{
												if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) 
												{
													marksheetOtherCrossTabModelMap.put("methodTwoGradeObtained","");
												}
												else if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue()))
												{
													marksheetOtherCrossTabModelMap.put("methodTwoGradeObtained","Absent");
												}
											}
											else if(evaluationMethodMarksheetData.getAbsentDashStatus()==null || (evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")))
											{
												marksheetOtherCrossTabModelMap.put("methodTwoGradeObtained",evaluationMethodMarksheetData.getGrade());								// method get grade
												marksheetOtherCrossTabModelMap.put("methodTwoMarksObtained",evaluationMethodMarksheetData.getEffectiveMarks());			// method get marks
											}
											typeTwoPrintName = evaluationMethodMarksheetData.getLevelOnePrintName();
										}
									}
									else
									{
										if(typeCount==1)
										{
											if(evaluationMethodMarksheetData.getAbsentDashStatus()!=null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(""))
											{
												// In the count-based columns of other plans, a dash
												// shows as "-", while in the semester-named branches
												// above it shows as an empty string. An absent shows
												// as "Absent" in both.
												if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) 
													marksheetOtherCrossTabModelMap.put("methodOneGradeObtained","-");
												else if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) 
													marksheetOtherCrossTabModelMap.put("methodOneGradeObtained","Absent");
											}
											else if(evaluationMethodMarksheetData.getAbsentDashStatus()==null || (evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")))
											{
												marksheetOtherCrossTabModelMap.put("methodOneGradeObtained",evaluationMethodMarksheetData.getGrade());
												marksheetOtherCrossTabModelMap.put("methodOneMarksObtained",evaluationMethodMarksheetData.getEffectiveMarks());
											}
											typeOnePrintName = evaluationMethodMarksheetData.getLevelOnePrintName();
										}
										if(typeCount==2)
										{
											if(evaluationMethodMarksheetData.getAbsentDashStatus()!=null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(""))
											{
												if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) 
													marksheetOtherCrossTabModelMap.put("methodTwoGradeObtained","-");
												else if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) 
													marksheetOtherCrossTabModelMap.put("methodTwoGradeObtained","Absent");
											}
											else if(evaluationMethodMarksheetData.getAbsentDashStatus()==null || (evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")))
											{
												marksheetOtherCrossTabModelMap.put("methodTwoGradeObtained",evaluationMethodMarksheetData.getGrade());
												marksheetOtherCrossTabModelMap.put("methodTwoMarksObtained",evaluationMethodMarksheetData.getEffectiveMarks());
											}
											typeTwoPrintName = evaluationMethodMarksheetData.getLevelOnePrintName();
										}
										if(typeCount==3)
										{
											if(evaluationMethodMarksheetData.getAbsentDashStatus()!=null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(""))
											{
												if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) 
													marksheetOtherCrossTabModelMap.put("methodThreeGradeObtained","-");
												else if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) 
													marksheetOtherCrossTabModelMap.put("methodThreeGradeObtained","Absent");
											}
											else if(evaluationMethodMarksheetData.getAbsentDashStatus()==null || (evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")))
											{
												marksheetOtherCrossTabModelMap.put("methodThreeGradeObtained",evaluationMethodMarksheetData.getGrade());
											}
											typeThreePrintName = evaluationMethodMarksheetData.getLevelOnePrintName();
										}
									}
									// The sub type grade is taken from the sub type, not the
									// method. It is written again for every method row under that
									// sub type.
									if(evaluationSubTypeMarksheetData.getAbsentDashStatus()!=null && !evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(""))
									{
										if(evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) 
											marksheetOtherCrossTabModelMap.put("subTypeGrade","");
										else if(evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) 
											marksheetOtherCrossTabModelMap.put("subTypeGrade","Absent");
									}
									else if(evaluationSubTypeMarksheetData.getAbsentDashStatus()==null || (evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")))
									{
										marksheetOtherCrossTabModelMap.put("subTypeGrade",evaluationSubTypeMarksheetData.getGrade());
									}
									marksheetOtherCrossTabModelMap.put("methodName",evaluationMethodMarksheetData.getLevelThreePrintName());
									marksheetOtherCrossTabModelMap.put("subTypeName",evaluationSubTypeMarksheetData.getLevelTwoPrintName());
									marksheetOtherCrossTabModelMap.put("typeName",evaluationTypeMarksheetData.getLevelOnePrintName());
									marksheetOtherCrossTabModelMap.put("planName",evaluationTypeMarksheetData.getPlanPrintName());
									// The type remark comes from the last type entry that wrote to
									// this row.
									marksheetOtherCrossTabModelMap.put("typeRemark",evaluationTypeMarksheetData.getRemark());
								}
							}					
						typeCount++;
					}
				}
			}
		}
		// The last non-blank type print name wins. Only other plans can set the third name, so a
		// third type there takes precedence over anything the course parsing found.
		if(StringUtils.isNotBlank(typeThreePrintName)) completeReturn.setLevelValue(typeThreePrintName);					// set level value by third type print name
		else if(StringUtils.isNotBlank(typeTwoPrintName)) completeReturn.setLevelValue(typeTwoPrintName);					// set level value by second type print name
		else if(StringUtils.isNotBlank(typeOnePrintName)) completeReturn.setLevelValue(typeOnePrintName);					// set level value by first type print name
		AttendanceSummary attendanceSummary = null;
		// The term whose print name equals the level value drives age, scheduled days and
		// attendance. If no term matches, the summary stays null and attendance, present days and
		// absent days keep their zero defaults. If several terms match, the last one wins.
		for(PeriodTermDefinition periodTermDefinition :periodConfiguration.getPeriodTermDefinitions())
		{
			if(periodTermDefinition.getPrintName().equals(completeReturn.getLevelValue()))
			{
				// The age text ends with the term end date in "dd MMM yyyy" form, using the
				// default locale.
				ageInStringForTermOne = DAOUtil.dateDiffInStringWithNumberOrWords(admission.getStudent().getPerson().getBirthDate(),periodTermDefinition.getEndDate(),false,true)+" as of "+new SimpleDateFormat("dd MMM yyyy").format(periodTermDefinition.getEndDate());
				completeReturn.setAttendanceScheduleDays(calendarUtil.getWorkingDaysWithoutSpecialDays(periodConfiguration.getBatch().getCalendar().getId(), periodTermDefinition.getStartDate(), periodTermDefinition.getEndDate()).size());
				// Attendance runs from the program period start to the term end, not from the term
				// start, so it covers every term up to the chosen one. Scheduled days, by
				// contrast, count only the term's own start to end.
				attendanceSummary = studentAttendanceDashboardStudentWiseService.findAttendancePercentageByPeriod(studentMarksheetModel.getAdmissionId(),studentMarksheetModel.getPeriodId(),periodConfiguration.getProgramPeriodStart(),periodTermDefinition.getEndDate());			// set Attendance
				completeReturn.setAgeInString(ageInStringForTermOne);
			}
			else if(periodTermDefinition.getSequence().equals(2) && periodTermDefinition.getPrintName().equals(completeReturn.getLevelValue()))
			{
				ageInStringForTermTwo = DAOUtil.dateDiffInStringWithNumberOrWords(admission.getStudent().getPerson().getBirthDate(),periodTermDefinition.getEndDate(),false,true)+" as of "+new SimpleDateFormat("dd MMM yyyy").format(periodTermDefinition.getEndDate());
				completeReturn.setAttendanceScheduleDays(calendarUtil.getWorkingDaysWithoutSpecialDays(periodConfiguration.getBatch().getCalendar().getId(), periodTermDefinition.getStartDate(), periodTermDefinition.getEndDate()).size());
				attendanceSummary = studentAttendanceDashboardStudentWiseService.findAttendancePercentageByPeriod(studentMarksheetModel.getAdmissionId(),studentMarksheetModel.getPeriodId(),periodConfiguration.getProgramPeriodStart(),periodTermDefinition.getEndDate());			// set Attendance
				completeReturn.setAgeInString(ageInStringForTermTwo);
			}
		}
		if(attendanceSummary!=null)
		{
			if(attendanceSummary.getAttendancePercentage()!=null)
			{
				// The value is rounded to 2 decimals, half up, then parsed back to a float. For
				// example, 87.456 becomes "87.46", which becomes 87.46f.
				attendance = Float.parseFloat(MathUtil.getRoundModeByCriteria(2,attendanceSummary.getAttendancePercentage().floatValue(), RoundingModeEnum.HALF_UP));
			}
			else
			{
				// The present percentage is used only when the attendance percentage is null. A
				// present percentage of zero leaves attendance at 0.0.
				if(attendanceSummary.getPresentPercentage()!=null && attendanceSummary.getPresentPercentage().floatValue()!=0)
				{
					attendance = Float.parseFloat(MathUtil.getRoundModeByCriteria(2,attendanceSummary.getPresentPercentage().floatValue(), RoundingModeEnum.HALF_UP));
				}
			}
			completeReturn.setLateDays(attendanceSummary.getLateArrival());
			if(attendanceSummary.getPresentRecords()!=null)
			{
				noOfDaysPresent=attendanceSummary.getPresentRecords();
			}
			if(attendanceSummary.getAbsentRecords()!=null)
			{
				noOfDaysAbsent=attendanceSummary.getAbsentRecords();
			}
			// This stores the raw, unrounded value, which may be null, separately from the rounded
			// attendance set below.
			completeReturn.setAttendancePercentage(attendanceSummary.getAttendancePercentage());
			completeReturn.setNoOfWorkingDays(attendanceSummary.getTotalRecords());
		}
		completeReturn.setAttendance(attendance);
		completeReturn.setNoOfDaysPresent(noOfDaysPresent);
		completeReturn.setNoOfDaysAbsent(noOfDaysAbsent);
		completeReturn.setMarksheetCrossTabModels(sortPlanList);
		completeReturn.setMarksheetCrossNonPromotionalTabModels(nonPromotionalCourseModels);
		completeReturn.setMarksheetCCAModels(marksheetCCAModels);
		completeReturn.setMarksheetOtherCrossTabModels(otherEPList);
		if(Boolean.TRUE.equals(isClassTeacherRemarkInBothTerm) )
		{	
			addClassTeacherRemarkValueForBothTerm(completeReturn, studentMarksheetModel, typeOnePrintName, typeTwoPrintName);	
		}
		else
		{
			addClassTeacherRemarkValueWithSectionNull(completeReturn, studentMarksheetModel);							
		}
		// This override comes after the class teacher remark step, so that step still sees the
		// level value taken from the type print names. Only the returned model carries
		// "Semester-2".
		if(Boolean.TRUE.equals(isSemester2))
		completeReturn.setLevelValue("Semester-2");
		List<String> levelName = null;
		// A filter of "Semester-1" or "Semester-2" is passed only when exactly one of them was
		// seen. When both or neither were seen, null is passed.
		if((isSemester2 && isSemester1) || (!isSemester2 && !isSemester1))
		{
			levelName=null;
		}
		else if(Boolean.TRUE.equals(isSemester1))
		{
			levelName = new ArrayList<>();
			levelName.add("Semester-1");
		}
		else if(Boolean.TRUE.equals(isSemester2))
		{
			levelName = new ArrayList<>();
			levelName.add("Semester-2");
		}
		completeReturn.setStudentAcademicTopics(splitDescriptionByNewLineOfStudentAcademicTopics(studentAcademicTopicsDAO.findDescriptionByIds(studentMarksheetModel.getBatchId(), studentMarksheetModel.getPeriodId(), studentMarksheetModel.getAdmissionId(), null, levelName)));
		return completeReturn;
	}
	/**
	 * Maps each distinct level-two id of the job variant levels to its "tillDate". Levels without
	 * a level-two entry are skipped. If the query returns the same id more than once, the last row
	 * wins.
	 */
	private Map getEventConductedDate(Set<MarksheetJobVariantLevels> jobVariantLevels) {
		Set<Long> subTypeIds=new HashSet<Long>();
		Map dateMap=new HashMap<>();
		for(MarksheetJobVariantLevels marksheetJobVariantLevel:jobVariantLevels)
		{
			if(marksheetJobVariantLevel.getEvaluationPlanLevelTwo()!=null)
			{
				// A set, so an id shared by several variant levels is queried once.
				subTypeIds.add(marksheetJobVariantLevel.getEvaluationPlanLevelTwo().getId());
			}
		}
		List<Map> conductedDateMaps=evaluationSequenceDetailDAO.findPlannedOnDateBySequenceId(subTypeIds);
		for(Map map:conductedDateMaps)
		{
			dateMap.put(map.get("id"), map.get("tillDate"));
		}
		return dateMap;
	}
}
