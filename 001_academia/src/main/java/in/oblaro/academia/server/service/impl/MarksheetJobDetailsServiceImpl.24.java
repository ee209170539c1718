package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AbsentDashStatusEnum;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.common.model.AttendanceSummary;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.PhysicalCharacteristicsDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.MarksheetJobDetails;
import in.oblaro.academia.server.entity.PhysicalCharacteristics;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.customfields.ProgramBatchPeriodCustomData;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.service.StudentAttendanceDashboardStudentWiseService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MathUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Service for marksheet job details; this part turns one student's marksheet data into the flat
 * field set that the cross-tab marksheet layout reads.
 */
public class MarksheetJobDetailsServiceImpl extends GenericServiceImpl<MarksheetJobDetails> {

		@Autowired
		private StudentAttendanceDashboardStudentWiseService studentAttendanceDashboardStudentWiseService;
	
		@Autowired
		private PhysicalCharacteristicsDAO physicalCharacteristicsDAO;
		
		@Autowired
		private AdmissionDAO admissionDAO;
		
		@Autowired
		private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;
		
		/**
		 * Builds the complete marksheet model for one student. Term attendance, physical data and
		 * personal fields come first. Each matching course evaluation plan then becomes one flat
		 * key/value row, and the "other" evaluation plans are merged into one shared grade map.
		 * Only CourseMarksheetModel and EvaluationPlanLevelWiseMarksheetModel elements of objects
		 * are read; any other element type is ignored.
		 */
		private MarksheetForOtherAndAcademicBothListModel crossTabPlanLevelVIAndXConsolidatedParsing(StudentMarksheetModel studentMarksheetModel,List<Object> objects)
		{
			MarksheetForOtherAndAcademicBothListModel completeReturn = new MarksheetForOtherAndAcademicBothListModel();
			List<Map<String, Object>> sortPlanList = new ArrayList<Map<String,Object>>();
			List<Map<String, Object>> otherEPList = new ArrayList<Map<String,Object>>();
			Float attendance = 0f;
			Long noOfDaysPresent = 0l;
			Long noOfDaysAbsent = 0l;
			Long noOfWorkingDays = 0l;
			Float attendancePercentage = 0f;
			String height = null;
			String weight = null;
			Boolean whetherTenthMarksheet = false;
		
			// The period configuration is read before any null check, and its dates set the two
			// term windows for the attendance queries below.
			ProgramBatchPeriodConfiguration periodConfiguration = programBatchPeriodConfigurationDAO.findById(studentMarksheetModel.getPeriodId());
			// Both terms start out spanning the whole program period. Term one keeps the period
			// start and term two keeps the period end. Only the split point comes from custom
			// data.
			Date termOneStartDate  = periodConfiguration.getProgramPeriodStart();
			Date termOneEndDate  =   periodConfiguration.getProgramPeriodEnd();;
			Date termTwoStartDate = periodConfiguration.getProgramPeriodStart();
			Date termTwoEndDate   = periodConfiguration.getProgramPeriodEnd();
			// custom fields 14 and 15 hold the end of term one and the start of term two
			for(ProgramBatchPeriodCustomData data : periodConfiguration.getProgramBatchPeriodCustomDatas())
			{
				termOneEndDate = data.getCf14();
				termTwoStartDate = data.getCf15();
			}
			
			AttendanceSummary attendanceSummary = studentAttendanceDashboardStudentWiseService.
					findAttendancePercentageByPeriod(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getPeriodId(), termOneStartDate, termOneEndDate);

			// The explicit attendance percentage takes precedence; the present percentage is used
			// only when it is non-null and non-zero. The rounding helper returns text with two
			// decimals (HALF_UP), which is parsed back to Float, e.g. 87.456 becomes 87.46.
			if(attendanceSummary.getAttendancePercentage()!=null){
				attendance = Float.parseFloat(MathUtil.getRoundModeByCriteria(2, attendanceSummary.getAttendancePercentage(), RoundingModeEnum.HALF_UP));
			}else if(attendanceSummary.getPresentPercentage()!=null && attendanceSummary.getPresentPercentage()!=0f){
				attendance = Float.parseFloat(MathUtil.getRoundModeByCriteria(2, attendanceSummary.getPresentPercentage(), RoundingModeEnum.HALF_UP));
			}

			if(attendanceSummary.getPresentRecords()!=null){
				noOfDaysPresent = attendanceSummary.getPresentRecords();
			}
			
			if(attendanceSummary.getAbsentRecords()!=null){
				noOfDaysAbsent = attendanceSummary.getAbsentRecords();
			}
			
			// Working days count only records marked present or absent, e.g. 180 present and 20
			// absent give 200. Records with any other mark are not counted.
			noOfWorkingDays = noOfDaysPresent+noOfDaysAbsent;
			
			// Unlike the attendance field above, the per-term percentage is stored unrounded. It
			// stays 0 when the summary has no attendance percentage, even if a present percentage
			// exists.
			if(attendanceSummary.getAttendancePercentage()!=null){
				attendancePercentage= attendanceSummary.getAttendancePercentage();
			}
			completeReturn.setTermOneAttendancePercentage(attendancePercentage);
			completeReturn.setTermOnePresentDays(noOfDaysPresent);
			completeReturn.setTermOneWorkingDays(noOfWorkingDays);
			
			// Term two reuses the same local variables as term one. A term-two field that comes
			// back null leaves the term-one value in place.
			AttendanceSummary attendanceSummary2 = studentAttendanceDashboardStudentWiseService.
					findAttendancePercentageByPeriod(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getPeriodId(), termTwoStartDate, termTwoEndDate);
			
			if(attendanceSummary2.getAttendancePercentage()!=null){
				attendance = Float.parseFloat(MathUtil.getRoundModeByCriteria(2, attendanceSummary2.getAttendancePercentage(), RoundingModeEnum.HALF_UP));
			}else if(attendanceSummary2.getPresentPercentage()!=null && attendanceSummary2.getPresentPercentage()!=0f){
				attendance = Float.parseFloat(MathUtil.getRoundModeByCriteria(2, attendanceSummary2.getPresentPercentage(), RoundingModeEnum.HALF_UP));
			}

			if(attendanceSummary2.getPresentRecords()!=null){
				noOfDaysPresent = attendanceSummary2.getPresentRecords();
			}
			
			if(attendanceSummary2.getAbsentRecords()!=null){
				noOfDaysAbsent = attendanceSummary2.getAbsentRecords();
			}
			
			noOfWorkingDays = noOfDaysPresent+noOfDaysAbsent;
			
			if(attendanceSummary2.getAttendancePercentage()!=null){
				attendancePercentage= attendanceSummary2.getAttendancePercentage();
			}
			completeReturn.setTermTwoAttendancePercentage(attendancePercentage);
			completeReturn.setTermTwoPresentDays(noOfDaysPresent);
			completeReturn.setTermTwoWorkingDays(noOfWorkingDays);
			
			Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
			
			// Birth date and physical data are set only when the admission, its student and the
			// person are all present. Height and weight stay null when no physical record is
			// found.
			if(admission!=null && admission.getStudent()!=null && admission.getStudent().getPerson()!=null){
				PhysicalCharacteristics pCData = physicalCharacteristicsDAO
						.findLatestPhysicalCharacteristics(admission
								.getStudent().getPerson().getId());
				
				if(pCData!=null){
					height = pCData.getHeight();
					weight = pCData.getWeight();
				}
				
				completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());
			}
			
			if(periodConfiguration!=null){
				completeReturn.setProgramPeriodStart(periodConfiguration.getProgramPeriodStart());
				completeReturn.setProgramPeriodEnd(periodConfiguration.getProgramPeriodEnd());
				completeReturn.setProgramStartDate(periodConfiguration.getBatch().getStartDate());
				completeReturn.setProgramEndDate(periodConfiguration.getBatch().getTillDate());
			}

			// The birth date is set again here together with the age, so it is set whenever a
			// birth date exists, even if the earlier block was skipped.
			if(admission.getStudent().getPerson()!=null && admission.getStudent().getPerson().getBirthDate()!=null){
				completeReturn.setAge(DAOUtil.ageCalculator(
						admission.getStudent().getPerson().getBirthDate(),
						null));
				completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());
			}
			
			String gender = "";
			// Uses the gender enum's value when one is set, otherwise falls back to the value of
			// getGenderCSM.
			gender=admission.getStudent().getPerson()!=null && admission.getStudent().getPerson().getGender() !=null?admission.getStudent().getPerson().getGender().toValue():
				admission.getStudent().getPerson().getGenderCSM().getValue();
			completeReturn.setGender(gender);
			completeReturn.setEnrollmentNo(admission.getStudent().getCode());
			completeReturn.setName(studentMarksheetModel.getStudentName());
			completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
			completeReturn.setSD_WO(studentMarksheetModel.getAdmissionCode());
			completeReturn.setProgram(studentMarksheetModel.getProgramName());
			completeReturn.setBatch(studentMarksheetModel.getBatchName());
			completeReturn.setExamination(studentMarksheetModel.getSession());
			// Specialization and marksheet number are always left empty on this marksheet.
			completeReturn.setSpecialization(null);
			completeReturn.setInstitute(admission.getAcademyLocation().getDisplayName());
			completeReturn.setMarksheetNo(null);
			completeReturn.setSemester(studentMarksheetModel.getPeriodName());
			completeReturn.setStatus(studentMarksheetModel.getMode());
			completeReturn.setCGPA(studentMarksheetModel.getCGPA());
			completeReturn.setHeight(height);
			completeReturn.setWeight(weight);
			completeReturn.setSection(studentMarksheetModel.getSectionName());
			completeReturn.setFatherName(studentMarksheetModel.getFathersName());
			completeReturn.setMotherName(studentMarksheetModel.getMothersName());
			// attendance holds the rounded term-two figure when term two supplied one, otherwise
			// the term-one figure, otherwise 0.
			completeReturn.setAttendance(attendance);
			completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
			completeReturn.setExamResultDate(studentMarksheetModel.getExamResultDate());
			completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());
			
			// Every course is paired with every object, but a row is added only for pairs with the
			// same evaluation plan id and course variant id. Rows follow the student's course
			// order first, then the order of objects.
			for(CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels())
			{
				for(Object object : objects)
				{
					if(object instanceof CourseMarksheetModel)
					{
						// An exception anywhere in this block abandons the current row before it
						// reaches sortPlanList, and the loop moves on to the next object.
						try{
						// A fresh map per pair; LinkedHashMap keeps keys in the order they are
						// first put.
						Map<String, Object> marksheetCrossTabModelMap = new LinkedHashMap<>();
						// typeCount, subTypeCount and methodCount are 1-based positions within the
						// parent level after sorting. Together they pick the numbered key slot a
						// value is written to, so the sorting must run before counting starts.
						Long typeCount = 1l;
						CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
						if(courseMarksheetData.getEvaluationPlanId()!=null && evaluationPlanMarksheetData.getEvaluationPlanId()!=null
								&& courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId())
								&& courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId())){
							
							// Sorting runs in place on the shared model objects, so the order
							// persists for later readers of the same lists.
							sortTypeLevelListByName(evaluationPlanMarksheetData);
							
							for(EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData :evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels())
							{
								Long subTypeCount = 1l;
								sortSubTypeListByPrintName(evaluationTypeMarksheetData);
								for(EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels())
								{
									Long methodCount = 1l;
									sortMethodListByPrintName(evaluationSubTypeMarksheetData);
									for(EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData:evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels())
									{
										
										// The type-level keys are rewritten once for every method
										// under the type, each time with the same value. A type
										// with no subtypes or methods writes nothing.
										if(typeCount == 1l){
											
											// This status rule is used for every slot: DASH shows
											// "-", ABSENT shows "ABS", and a null or empty status
											// shows the marks rounded to whole numbers with
											// HALF_UP (72.5 becomes "73") plus the grade. Any
											// other non-empty status writes nothing for that slot.
											if(evaluationTypeMarksheetData.getAbsentDashStatus()!=null && !evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
												if(evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())){
													marksheetCrossTabModelMap.put("typeMarksObtained1", "-");
													marksheetCrossTabModelMap.put("typeGradeObtained1", "-");
												}else if(evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())){
													marksheetCrossTabModelMap.put("typeMarksObtained1", "ABS");
													marksheetCrossTabModelMap.put("typeGradeObtained1", "ABS");
												}
											}else if(evaluationTypeMarksheetData.getAbsentDashStatus()==null || evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
												marksheetCrossTabModelMap.put("typeMarksObtained1", MathUtil.getRoundModeByCriteria(0, evaluationTypeMarksheetData.getEffectiveMarks(), RoundingModeEnum.HALF_UP));
												marksheetCrossTabModelMap.put("typeGradeObtained1", evaluationTypeMarksheetData.getGrade());
											}
										
											// Under the first type, method marks go to slot 1 for
											// subtype 1 method 1, and to slots 2, 3 and 4 for
											// subtype 2 methods 1 to 3. Further methods of subtype
											// 1 and any third subtype get no slot.
											if(subTypeCount == 1l && methodCount == 1l){
												
												if(evaluationMethodMarksheetData.getAbsentDashStatus()!=null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
													if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())){
														marksheetCrossTabModelMap.put("methodMarksObtained1", "-");
													}else if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())){
														marksheetCrossTabModelMap.put("methodMarksObtained1", "ABS");
													}
												}else if(evaluationMethodMarksheetData.getAbsentDashStatus()==null || evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
													marksheetCrossTabModelMap.put("methodMarksObtained1", MathUtil.getRoundModeByCriteria(0, evaluationMethodMarksheetData.getEffectiveMarks(), RoundingModeEnum.HALF_UP));
												}
											}if(subTypeCount == 2l && methodCount == 1l){
												if(evaluationMethodMarksheetData.getAbsentDashStatus()!=null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
													if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())){
														marksheetCrossTabModelMap.put("methodMarksObtained2", "-");
													}else if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())){
														marksheetCrossTabModelMap.put("methodMarksObtained2", "ABS");
													}
												}else if(evaluationMethodMarksheetData.getAbsentDashStatus()==null || evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
													marksheetCrossTabModelMap.put("methodMarksObtained2", MathUtil.getRoundModeByCriteria(0, evaluationMethodMarksheetData.getEffectiveMarks(), RoundingModeEnum.HALF_UP));
												}
											}if(subTypeCount == 2l && methodCount == 2l){
												if(evaluationMethodMarksheetData.getAbsentDashStatus()!=null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
													if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())){
														marksheetCrossTabModelMap.put("methodMarksObtained3", "-");
													}else if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())){
														marksheetCrossTabModelMap.put("methodMarksObtained3", "ABS");
													}
												}else if(evaluationMethodMarksheetData.getAbsentDashStatus()==null || evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
													marksheetCrossTabModelMap.put("methodMarksObtained3", MathUtil.getRoundModeByCriteria(0, evaluationMethodMarksheetData.getEffectiveMarks(), RoundingModeEnum.HALF_UP));
												}
											}if(subTypeCount == 2l && methodCount == 3l){
												if(evaluationMethodMarksheetData.getAbsentDashStatus()!=null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
													if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())){
														marksheetCrossTabModelMap.put("methodMarksObtained4", "-");
													}else if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())){
														marksheetCrossTabModelMap.put("methodMarksObtained4", "ABS");
													}
												}else if(evaluationMethodMarksheetData.getAbsentDashStatus()==null || evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
													marksheetCrossTabModelMap.put("methodMarksObtained4", MathUtil.getRoundModeByCriteria(0, evaluationMethodMarksheetData.getEffectiveMarks(), RoundingModeEnum.HALF_UP));
												}
											}
										}
										// Under the second type, subtype 1 methods 1 to 3 fill
										// slots 5, 6 and 7, and subtype marks and grades fill
										// subTypeMarksObtained1/2. A third type and later types
										// are not written.
										if(typeCount==2l)
										{
											if(evaluationTypeMarksheetData.getAbsentDashStatus()!=null && !evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
												if(evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())){
													marksheetCrossTabModelMap.put("typeMarksObtained2", "-");
													marksheetCrossTabModelMap.put("typeGradeObtained2", "-");
												}else if(evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())){
													marksheetCrossTabModelMap.put("typeMarksObtained2", "ABS");
													marksheetCrossTabModelMap.put("typeGradeObtained2", "ABS");
												}
											}else if(evaluationTypeMarksheetData.getAbsentDashStatus()==null || evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
												marksheetCrossTabModelMap.put("typeMarksObtained2", MathUtil.getRoundModeByCriteria(0, evaluationTypeMarksheetData.getEffectiveMarks(), RoundingModeEnum.HALF_UP));
												marksheetCrossTabModelMap.put("typeGradeObtained2", evaluationTypeMarksheetData.getGrade());
											}
										
											// Subtype-level keys are written only on the first
											// method of the subtype, so a subtype with no methods
											// leaves them unset.
											if(subTypeCount == 1l && methodCount == 1l)
											{
												if(evaluationSubTypeMarksheetData.getAbsentDashStatus()!=null && !evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
													if(evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())){
														marksheetCrossTabModelMap.put("subTypeMarksObtained1", "-");
														marksheetCrossTabModelMap.put("subTypeGradeObtained1", "-");
													}else if(evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())){
														marksheetCrossTabModelMap.put("subTypeMarksObtained1", "ABS");
														marksheetCrossTabModelMap.put("subTypeGradeObtained1", "ABS");
													}
												}else if(evaluationSubTypeMarksheetData.getAbsentDashStatus()==null || evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
													marksheetCrossTabModelMap.put("subTypeMarksObtained1", MathUtil.getRoundModeByCriteria(0, evaluationSubTypeMarksheetData.getEffectiveMarks(), RoundingModeEnum.HALF_UP));
													marksheetCrossTabModelMap.put("subTypeGradeObtained1",evaluationSubTypeMarksheetData.getGrade());
												}
												
												if(evaluationMethodMarksheetData.getAbsentDashStatus()!=null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
													if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())){
														marksheetCrossTabModelMap.put("methodMarksObtained5", "-");
													}else if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())){
														marksheetCrossTabModelMap.put("methodMarksObtained5", "ABS");
													}
												}else if(evaluationMethodMarksheetData.getAbsentDashStatus()==null || evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
													marksheetCrossTabModelMap.put("methodMarksObtained5", MathUtil.getRoundModeByCriteria(0, evaluationMethodMarksheetData.getEffectiveMarks(), RoundingModeEnum.HALF_UP));
												}
											}if(subTypeCount == 1l && methodCount == 2l){
												if(evaluationMethodMarksheetData.getAbsentDashStatus()!=null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
													if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())){
														marksheetCrossTabModelMap.put("methodMarksObtained6", "-");
													}else if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())){
														marksheetCrossTabModelMap.put("methodMarksObtained6", "ABS");
													}
												}else if(evaluationMethodMarksheetData.getAbsentDashStatus()==null || evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
													marksheetCrossTabModelMap.put("methodMarksObtained6", MathUtil.getRoundModeByCriteria(0, evaluationMethodMarksheetData.getEffectiveMarks(), RoundingModeEnum.HALF_UP));
												}
												// Set only when the second type's first subtype has
												// a second method. Subtype 2 then shifts to slots 8,
												// 9 and 10 so it does not overwrite 6 and 7. The
												// flag is declared for the whole method and never
												// cleared, so once set it also applies to every
												// later course row.
												whetherTenthMarksheet  = true;
											}if(subTypeCount == 1l && methodCount == 3l){
												if(evaluationMethodMarksheetData.getAbsentDashStatus()!=null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
													if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())){
														marksheetCrossTabModelMap.put("methodMarksObtained7", "-");
													}else if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())){
														marksheetCrossTabModelMap.put("methodMarksObtained7", "ABS");
													}
												}else if(evaluationMethodMarksheetData.getAbsentDashStatus()==null || evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
													marksheetCrossTabModelMap.put("methodMarksObtained7", MathUtil.getRoundModeByCriteria(0, evaluationMethodMarksheetData.getEffectiveMarks(), RoundingModeEnum.HALF_UP));
												}
											}if(subTypeCount == 2l && methodCount == 1l){
												if(evaluationSubTypeMarksheetData.getAbsentDashStatus()!=null && !evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
													if(evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())){
														marksheetCrossTabModelMap.put("subTypeMarksObtained2", "-");
														marksheetCrossTabModelMap.put("subTypeGradeObtained2", "-");
													}else if(evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())){
														marksheetCrossTabModelMap.put("subTypeMarksObtained2", "ABS");
														marksheetCrossTabModelMap.put("subTypeGradeObtained2", "ABS");
													}
												}else if(evaluationSubTypeMarksheetData.getAbsentDashStatus()==null || evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
													marksheetCrossTabModelMap.put("subTypeMarksObtained2", MathUtil.getRoundModeByCriteria(0, evaluationSubTypeMarksheetData.getEffectiveMarks(), RoundingModeEnum.HALF_UP));
													marksheetCrossTabModelMap.put("subTypeGradeObtained2", evaluationSubTypeMarksheetData.getGrade());
												}
												// Without the flag, subtype 2 methods 1 to 3 use
												// slots 6, 7 and 8. With it, they use 8, 9 and 10.
												if(whetherTenthMarksheet){
													if(evaluationMethodMarksheetData.getAbsentDashStatus()!=null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
														if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())){
															marksheetCrossTabModelMap.put("methodMarksObtained8", "-");
														}else if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())){
															marksheetCrossTabModelMap.put("methodMarksObtained8", "ABS");
														}
													}else if(evaluationMethodMarksheetData.getAbsentDashStatus()==null || evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
														marksheetCrossTabModelMap.put("methodMarksObtained8", MathUtil.getRoundModeByCriteria(0, evaluationMethodMarksheetData.getEffectiveMarks(), RoundingModeEnum.HALF_UP));
													}
												}else{
													if(evaluationMethodMarksheetData.getAbsentDashStatus()!=null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
														if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())){
															marksheetCrossTabModelMap.put("methodMarksObtained6", "-");
														}else if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())){
															marksheetCrossTabModelMap.put("methodMarksObtained6", "ABS");
														}
													}else if(evaluationMethodMarksheetData.getAbsentDashStatus()==null || evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
														marksheetCrossTabModelMap.put("methodMarksObtained6", MathUtil.getRoundModeByCriteria(0, evaluationMethodMarksheetData.getEffectiveMarks(), RoundingModeEnum.HALF_UP));
													}
												}
											}if(subTypeCount == 2l && methodCount == 2l){
												if(whetherTenthMarksheet){
													if(evaluationMethodMarksheetData.getAbsentDashStatus()!=null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
														if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())){
															marksheetCrossTabModelMap.put("methodMarksObtained9", "-");
														}else if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())){
															marksheetCrossTabModelMap.put("methodMarksObtained9", "ABS");
														}
													}else if(evaluationMethodMarksheetData.getAbsentDashStatus()==null || evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
														marksheetCrossTabModelMap.put("methodMarksObtained9", MathUtil.getRoundModeByCriteria(0, evaluationMethodMarksheetData.getEffectiveMarks(), RoundingModeEnum.HALF_UP));
													}
												}else{
													if(evaluationMethodMarksheetData.getAbsentDashStatus()!=null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
														if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())){
															marksheetCrossTabModelMap.put("methodMarksObtained7", "-");
														}else if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())){
															marksheetCrossTabModelMap.put("methodMarksObtained7", "ABS");
														}
													}else if(evaluationMethodMarksheetData.getAbsentDashStatus()==null || evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
														marksheetCrossTabModelMap.put("methodMarksObtained7", MathUtil.getRoundModeByCriteria(0, evaluationMethodMarksheetData.getEffectiveMarks(), RoundingModeEnum.HALF_UP));
													}
												}
											}if(subTypeCount == 2l && methodCount == 3l){
												if(whetherTenthMarksheet){
													if(evaluationMethodMarksheetData.getAbsentDashStatus()!=null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
														if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())){
															marksheetCrossTabModelMap.put("methodMarksObtained10", "-");
														}else if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())){
															marksheetCrossTabModelMap.put("methodMarksObtained10", "ABS");
														}
													}else if(evaluationMethodMarksheetData.getAbsentDashStatus()==null || evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
														marksheetCrossTabModelMap.put("methodMarksObtained10", MathUtil.getRoundModeByCriteria(0, evaluationMethodMarksheetData.getEffectiveMarks(), RoundingModeEnum.HALF_UP));
													}
												}else{
													if(evaluationMethodMarksheetData.getAbsentDashStatus()!=null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
														if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())){
															marksheetCrossTabModelMap.put("methodMarksObtained8", "-");
														}else if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())){
															marksheetCrossTabModelMap.put("methodMarksObtained8", "ABS");
														}
													}else if(evaluationMethodMarksheetData.getAbsentDashStatus()==null || evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
														marksheetCrossTabModelMap.put("methodMarksObtained8", MathUtil.getRoundModeByCriteria(0, evaluationMethodMarksheetData.getEffectiveMarks(), RoundingModeEnum.HALF_UP));
													}
												}
											}
										}
										
										// These course-level keys are rewritten on every method
										// iteration with the same values. A plan with no methods
										// gets a row without them.
										marksheetCrossTabModelMap.put("courseCode", courseMarksheetData.getCourseCode());
										marksheetCrossTabModelMap.put("courseName", courseMarksheetData.getCourseName());
										marksheetCrossTabModelMap.put("evalPlanId",courseMarksheetData.getEvaluationPlanId());
										// The header and level value both take the plan print name
										// of the first method reached across all courses, and are
										// never overwritten after that.
										if(completeReturn.getMarksheetHeader()==null || completeReturn.getMarksheetHeader().equalsIgnoreCase(""))
											completeReturn.setMarksheetHeader(evaluationTypeMarksheetData.getPlanPrintName());
										
										if(completeReturn.getLevelValue()==null || completeReturn.getLevelValue().equalsIgnoreCase("")){
											completeReturn.setLevelValue(evaluationTypeMarksheetData.getPlanPrintName());
										}
										
										// A course with no absent/dash status is shown as
										// "PRESENT"; otherwise the raw status text is passed
										// through.
										if(courseMarksheetData.getAbsentDashStatus()==null){
											marksheetCrossTabModelMap.put("planAbsentDashStatus", "PRESENT");
										}else{
											marksheetCrossTabModelMap.put("planAbsentDashStatus", courseMarksheetData.getAbsentDashStatus());
										}
										marksheetCrossTabModelMap.put("evalPlanName", evaluationTypeMarksheetData.getPlanPrintName());
										// "credits" and "obtainedCredits" carry the same
										// obtained-credits value.
										marksheetCrossTabModelMap.put("credits", courseMarksheetData.getObtainedCredits());
										marksheetCrossTabModelMap.put("creditsOffered", courseMarksheetData.getCreditsOffered());
										marksheetCrossTabModelMap.put("obtainedCredits", courseMarksheetData.getObtainedCredits());
										marksheetCrossTabModelMap.put("effectiveMarks", courseMarksheetData.getEffectiveMarks());
										marksheetCrossTabModelMap.put("grade", courseMarksheetData.getGrade());
										methodCount++;
									}
									subTypeCount++;
								}
								typeCount++;
								
							}
							// The row is added after all levels are walked, even if no level put
							// any key, so a matching plan without types gives an empty row.
							sortPlanList.add(marksheetCrossTabModelMap);	
						}
						}catch(Exception e){}
					}
				} 
			}
			
			// planCount counts matching other-plan pairs in encounter order, not distinct plans.
			// Only counts 1 to 7 map to grade slots; later matches are walked but write nothing.
			Long planCount = 0l;
			// A single map is shared by all other plans. Each plan writes its own numbered
			// methodGrade and methodRemark keys into it.
			Map<String, Object> marksheetOtherCrossTabModelMap = new LinkedHashMap<>();
			for(EvaluationPlanLevelWiseMarksheetModel otherPlan : studentMarksheetModel.getOtherPlanMarksheetModels())
			{
				for(Object object : objects)
				{
					if(object instanceof EvaluationPlanLevelWiseMarksheetModel)
					{
						try{
						EvaluationPlanLevelWiseMarksheetModel otherObject = (EvaluationPlanLevelWiseMarksheetModel) object;
						// A pair matches only when the plan ids are equal, the object is flagged
						// as an other plan (a null flag counts as not flagged), and the section
						// ids are equal.
						if(otherPlan.getEvaluationPlanId()!=null && otherObject.getEvaluationPlanId()!=null
								&& otherPlan.getEvaluationPlanId().equals(otherObject.getEvaluationPlanId())
								&& otherObject.getWetherOtherEvalPlan()!=null && otherObject.getWetherOtherEvalPlan() 
								&& otherObject.getSectionId().equals(otherPlan.getSectionId())){
											
								sortTypeLevelListByName(otherPlan);
								planCount++;
								Long typeCount = 1l;
								
								for(EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData : otherObject.getEvaluationPlanLevelWiseMarksheetModels())
								{
									Long subTypeCount = 1l;
									for(EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels())
									{
										Long methodCount = 1l;
										sortMethodListByPrintName(evaluationSubTypeMarksheetData);
										for(EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData:evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels())
										{
											// For the first matched plan, every method under type
											// 1 writes methodGrade1 and methodRemark1, and every
											// method under type 2 writes methodGrade2. The last
											// method of each type therefore decides the value.
											if(planCount==1l){	
												if(typeCount == 1l)
												{
													// Other plans apply the same status rule as the
													// course rows, but show the grade instead of the
													// marks.
													if(evaluationMethodMarksheetData.getAbsentDashStatus()!=null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
														if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())){
															marksheetOtherCrossTabModelMap.put("methodGrade1", "-");
														}else if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())){
															marksheetOtherCrossTabModelMap.put("methodGrade1", "ABS");
																	}
													}else if(evaluationMethodMarksheetData.getAbsentDashStatus()==null || evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
														marksheetOtherCrossTabModelMap.put("methodGrade1", evaluationMethodMarksheetData.getGrade());
													}
													marksheetOtherCrossTabModelMap.put("methodRemark1", evaluationMethodMarksheetData.getRemark());
												}
												if(typeCount == 2l){
													if(evaluationMethodMarksheetData.getAbsentDashStatus()!=null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
														if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())){
															marksheetOtherCrossTabModelMap.put("methodGrade2", "-");
														}else if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())){
															marksheetOtherCrossTabModelMap.put("methodGrade2", "ABS");
																	}
													}else if(evaluationMethodMarksheetData.getAbsentDashStatus()==null || evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
														marksheetOtherCrossTabModelMap.put("methodGrade2", evaluationMethodMarksheetData.getGrade());
													}
												}
											}
											// For the second matched plan the slots interleave by
											// type. Type 1 uses 3 for subtype 1 method 1 and 5, 7,
											// 9 for subtype 2 methods 1 to 3. Type 2 uses 4, then
											// 6, 8, 10.
											if(planCount==2l){
												if(typeCount == 1l)
												{
													if(subTypeCount == 1l && methodCount == 1l){
														if(evaluationMethodMarksheetData.getAbsentDashStatus()!=null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
															if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())){
																marksheetOtherCrossTabModelMap.put("methodGrade3", "-");
															}else if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())){
																marksheetOtherCrossTabModelMap.put("methodGrade3", "ABS");
																		}
														}else if(evaluationMethodMarksheetData.getAbsentDashStatus()==null || evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
															marksheetOtherCrossTabModelMap.put("methodGrade3", evaluationMethodMarksheetData.getGrade());
														}
													}
											
													if(subTypeCount == 2l){
														if(methodCount == 1l){
															if(evaluationMethodMarksheetData.getAbsentDashStatus()!=null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
																if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())){
																	marksheetOtherCrossTabModelMap.put("methodGrade5", "-");
																}else if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())){
																	marksheetOtherCrossTabModelMap.put("methodGrade5", "ABS");
																		}
															}else if(evaluationMethodMarksheetData.getAbsentDashStatus()==null || evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
																marksheetOtherCrossTabModelMap.put("methodGrade5", evaluationMethodMarksheetData.getGrade());
															}
														}
														if(methodCount == 2l){
															if(evaluationMethodMarksheetData.getAbsentDashStatus()!=null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
																if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())){
																	marksheetOtherCrossTabModelMap.put("methodGrade7", "-");
																}else if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())){
																	marksheetOtherCrossTabModelMap.put("methodGrade7", "ABS");
																		}
															}else if(evaluationMethodMarksheetData.getAbsentDashStatus()==null || evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
																marksheetOtherCrossTabModelMap.put("methodGrade7", evaluationMethodMarksheetData.getGrade());
															}
														}
														if(methodCount == 3l){
															if(evaluationMethodMarksheetData.getAbsentDashStatus()!=null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
																if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())){
																	marksheetOtherCrossTabModelMap.put("methodGrade9", "-");
																}else if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())){
																	marksheetOtherCrossTabModelMap.put("methodGrade9", "ABS");
																		}
															}else if(evaluationMethodMarksheetData.getAbsentDashStatus()==null || evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
																marksheetOtherCrossTabModelMap.put("methodGrade9", evaluationMethodMarksheetData.getGrade());
															}
														}
											
													}
												}						
												if(typeCount == 2l){
													if(subTypeCount == 1l && methodCount == 1l){
														
														if(evaluationMethodMarksheetData.getAbsentDashStatus()!=null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
															if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())){
																marksheetOtherCrossTabModelMap.put("methodGrade4", "-");
															}else if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())){
																marksheetOtherCrossTabModelMap.put("methodGrade4", "ABS");
																		}
														}else if(evaluationMethodMarksheetData.getAbsentDashStatus()==null || evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
															marksheetOtherCrossTabModelMap.put("methodGrade4", evaluationMethodMarksheetData.getGrade());
														}
													}
													
													if(subTypeCount == 2l){
														if(methodCount == 1l){
															if(evaluationMethodMarksheetData.getAbsentDashStatus()!=null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
																if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())){
																	marksheetOtherCrossTabModelMap.put("methodGrade6", "-");
																}else if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())){
																	marksheetOtherCrossTabModelMap.put("methodGrade6", "ABS");
																		}
															}else if(evaluationMethodMarksheetData.getAbsentDashStatus()==null || evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
																marksheetOtherCrossTabModelMap.put("methodGrade6", evaluationMethodMarksheetData.getGrade());
															}
														}
														
														if(methodCount == 2l){
															if(evaluationMethodMarksheetData.getAbsentDashStatus()!=null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
																if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())){
																	marksheetOtherCrossTabModelMap.put("methodGrade8", "-");
																}else if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())){
																	marksheetOtherCrossTabModelMap.put("methodGrade8", "ABS");
																		}
															}else if(evaluationMethodMarksheetData.getAbsentDashStatus()==null || evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
																marksheetOtherCrossTabModelMap.put("methodGrade8", evaluationMethodMarksheetData.getGrade());
															}
														}
														
														if(methodCount == 3l){
															if(evaluationMethodMarksheetData.getAbsentDashStatus()!=null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
																if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())){
																	marksheetOtherCrossTabModelMap.put("methodGrade10", "-");
																}else if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())){
																	marksheetOtherCrossTabModelMap.put("methodGrade10", "ABS");
																		}
															}else if(evaluationMethodMarksheetData.getAbsentDashStatus()==null || evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
																marksheetOtherCrossTabModelMap.put("methodGrade10", evaluationMethodMarksheetData.getGrade());
															}
														}
													}
												}
											}if(planCount == 3l){
												if(typeCount == 1l){
													if(subTypeCount == 1l && methodCount == 1l){
														if(evaluationMethodMarksheetData.getAbsentDashStatus()!=null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
															if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())){
																marksheetOtherCrossTabModelMap.put("methodGrade11", "-");
															}else if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())){
																marksheetOtherCrossTabModelMap.put("methodGrade11", "ABS");
																		}
														}else if(evaluationMethodMarksheetData.getAbsentDashStatus()==null || evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
															marksheetOtherCrossTabModelMap.put("methodGrade11", evaluationMethodMarksheetData.getGrade());
														}
													}
													
													if(subTypeCount == 2l && methodCount == 1l){
														if(evaluationMethodMarksheetData.getAbsentDashStatus()!=null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
															if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())){
																marksheetOtherCrossTabModelMap.put("methodGrade13", "-");
															}else if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())){
																marksheetOtherCrossTabModelMap.put("methodGrade13", "ABS");
																	}
														}else if(evaluationMethodMarksheetData.getAbsentDashStatus()==null || evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
															marksheetOtherCrossTabModelMap.put("methodGrade13", evaluationMethodMarksheetData.getGrade());
														}
														marksheetOtherCrossTabModelMap.put("methodRemark2", evaluationMethodMarksheetData.getRemark());
													}
												}
												if(typeCount == 2l){
													if(subTypeCount == 1l && methodCount == 1l){
														if(evaluationMethodMarksheetData.getAbsentDashStatus()!=null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
															if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())){
																marksheetOtherCrossTabModelMap.put("methodGrade12", "-");
															}else if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())){
																marksheetOtherCrossTabModelMap.put("methodGrade12", "ABS");
																		}
														}else if(evaluationMethodMarksheetData.getAbsentDashStatus()==null || evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
															marksheetOtherCrossTabModelMap.put("methodGrade12", evaluationMethodMarksheetData.getGrade());
														}
													}
													if(subTypeCount == 2l){
														if(methodCount == 1l){
															if(evaluationMethodMarksheetData.getAbsentDashStatus()!=null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
																if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())){
																	marksheetOtherCrossTabModelMap.put("methodGrade14", "-");
																}else if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())){
																	marksheetOtherCrossTabModelMap.put("methodGrade14", "ABS");
																		}
															}else if(evaluationMethodMarksheetData.getAbsentDashStatus()==null || evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
																marksheetOtherCrossTabModelMap.put("methodGrade14", evaluationMethodMarksheetData.getGrade());
															}
														}
													}
												}
												
											}if(planCount == 4l){
												if(typeCount == 1l){
													if(evaluationMethodMarksheetData.getAbsentDashStatus()!=null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
														if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())){
															marksheetOtherCrossTabModelMap.put("methodGrade15", "-");
														}else if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())){
															marksheetOtherCrossTabModelMap.put("methodGrade15", "ABS");
																	}
													}else if(evaluationMethodMarksheetData.getAbsentDashStatus()==null || evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
														marksheetOtherCrossTabModelMap.put("methodGrade15", evaluationMethodMarksheetData.getGrade());
													}
												}
												if(typeCount == 2l){
													if(evaluationMethodMarksheetData.getAbsentDashStatus()!=null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
														if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())){
															marksheetOtherCrossTabModelMap.put("methodGrade16", "-");
														}else if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())){
															marksheetOtherCrossTabModelMap.put("methodGrade16", "ABS");
																	}
													}else if(evaluationMethodMarksheetData.getAbsentDashStatus()==null || evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
														marksheetOtherCrossTabModelMap.put("methodGrade16", evaluationMethodMarksheetData.getGrade());
													}
												}
											}if(planCount == 5l){
												if(typeCount == 1l){
													if(evaluationMethodMarksheetData.getAbsentDashStatus()!=null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
														if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())){
															marksheetOtherCrossTabModelMap.put("methodGrade17", "-");
														}else if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())){
															marksheetOtherCrossTabModelMap.put("methodGrade17", "ABS");
																	}
													}else if(evaluationMethodMarksheetData.getAbsentDashStatus()==null || evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
														marksheetOtherCrossTabModelMap.put("methodGrade17", evaluationMethodMarksheetData.getGrade());
													}
												}
												if(typeCount == 2l){
													if(evaluationMethodMarksheetData.getAbsentDashStatus()!=null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
														if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())){
															marksheetOtherCrossTabModelMap.put("methodGrade18", "-");
														}else if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())){
															marksheetOtherCrossTabModelMap.put("methodGrade18", "ABS");
																	}
													}else if(evaluationMethodMarksheetData.getAbsentDashStatus()==null || evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
														marksheetOtherCrossTabModelMap.put("methodGrade18", evaluationMethodMarksheetData.getGrade());
													}
												}
											}if(planCount == 6l){
												if(typeCount == 1l){
													if(evaluationMethodMarksheetData.getAbsentDashStatus()!=null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
														if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())){
															marksheetOtherCrossTabModelMap.put("methodGrade19", "-");
														}else if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())){
															marksheetOtherCrossTabModelMap.put("methodGrade19", "ABS");
																	}
													}else if(evaluationMethodMarksheetData.getAbsentDashStatus()==null || evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
														marksheetOtherCrossTabModelMap.put("methodGrade19", evaluationMethodMarksheetData.getGrade());
													}
												}
												if(typeCount == 2l){
													if(evaluationMethodMarksheetData.getAbsentDashStatus()!=null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
														if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())){
															marksheetOtherCrossTabModelMap.put("methodGrade20", "-");
														}else if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())){
															marksheetOtherCrossTabModelMap.put("methodGrade20", "ABS");
																	}
													}else if(evaluationMethodMarksheetData.getAbsentDashStatus()==null || evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
														marksheetOtherCrossTabModelMap.put("methodGrade20", evaluationMethodMarksheetData.getGrade());
													}
												}
											}if(planCount == 7l){
												if(typeCount == 1l){
													if(evaluationMethodMarksheetData.getAbsentDashStatus()!=null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
														if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())){
															marksheetOtherCrossTabModelMap.put("methodGrade21", "-");
														}else if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())){
															marksheetOtherCrossTabModelMap.put("methodGrade21", "ABS");
																	}
													}else if(evaluationMethodMarksheetData.getAbsentDashStatus()==null || evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
														marksheetOtherCrossTabModelMap.put("methodGrade21", evaluationMethodMarksheetData.getGrade());
													}
												}
												if(typeCount == 2l){
													if(evaluationMethodMarksheetData.getAbsentDashStatus()!=null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
														if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())){
															marksheetOtherCrossTabModelMap.put("methodGrade22", "-");
														}else if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())){
															marksheetOtherCrossTabModelMap.put("methodGrade22", "ABS");
																	}
													}else if(evaluationMethodMarksheetData.getAbsentDashStatus()==null || evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")){
														marksheetOtherCrossTabModelMap.put("methodGrade22", evaluationMethodMarksheetData.getGrade());
													}
												}
											}
						// Each added entry is the same shared map object. The list therefore holds
						// repeated references that all show the final combined grades, one
						// reference per method walked.
						otherEPList.add(marksheetOtherCrossTabModelMap);
										methodCount++;	
										}
									subTypeCount++;
									}
								typeCount++;
							}
								}
							}catch(Exception e){}
					}
				}
			}
			// The other-plan list is attached only when it has entries; the course row list is
			// always attached, even when empty.
			if(otherEPList!=null && !otherEPList.isEmpty()){
				completeReturn.setMarksheetOtherCrossTabModels(otherEPList);
			}
			completeReturn.setMarksheetCrossTabModels(sortPlanList);
			
			// removeAll with a singleton null removes every null element, not just the first.
			if(completeReturn.getMarksheetStudentLevelThreeModels()!=null && !completeReturn.getMarksheetStudentLevelThreeModels().isEmpty()){
				completeReturn.getMarksheetStudentLevelThreeModels().removeAll(Collections.singleton(null));
			}
			// These helpers run last, after every field and list above has been set on the model.
			addClassTeacherRemarkValue(completeReturn, studentMarksheetModel);
			addStudentAcademicTopics(completeReturn, studentMarksheetModel,null);
			addPersonCommunity(completeReturn, studentMarksheetModel);
			return completeReturn;
		}

		
	}
