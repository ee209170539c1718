package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.common.model.AttendanceSummary;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.StudentAcademicTopicsDAO;
import in.oblaro.academia.server.entity.MarksheetJobDetails;
import in.oblaro.academia.server.entity.PeriodTermDefinition;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.StudentAcademicTopicModel;
import in.oblaro.academia.server.service.StudentAttendanceDashboardStudentWiseService;
import in.oblaro.academia.server.util.CalendarUtil;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MathUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;

public class MarksheetJobDetailsServiceImpl extends GenericServiceImpl<MarksheetJobDetails> {
	 
	
		@Autowired
		private StudentAttendanceDashboardStudentWiseService studentAttendanceDashboardStudentWiseService;
		
		@Autowired
		private StudentAcademicTopicsDAO studentAcademicTopicsDAO;
		
		@Autowired
		private CalendarUtil calendarUtil;
		

		/** Splits the other evaluation plans by plan name: the first plan goes to list one, later ones to list two. */
		private void splitOtherPlanListForRDPS(Boolean isRDPS, MarksheetForOtherAndAcademicBothListModel completeReturn,
				List<MarksheetStudentLevelThreeModel> otherEPSortList) {
			Map<String,List<MarksheetStudentLevelThreeModel>> plansMap = new HashMap<>();
			if(isRDPS) {
				for (MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel : otherEPSortList) {
					if(plansMap.containsKey(marksheetStudentLevelThreeModel.getPlanName())==false) {
						List<MarksheetStudentLevelThreeModel> levelThreeModels = new ArrayList<>();
						levelThreeModels.add(marksheetStudentLevelThreeModel);
						if(plansMap.isEmpty()) {
							completeReturn.setOtherEvalPlanOneModels(levelThreeModels);
						}else {
							completeReturn.setOtherEvalPlanTwoModels(levelThreeModels);
						}
						plansMap.put(marksheetStudentLevelThreeModel.getPlanName(), levelThreeModels);
					}else {
						plansMap.get(marksheetStudentLevelThreeModel.getPlanName()).add(marksheetStudentLevelThreeModel);
					}
				}
			}
			sortListByMethodNameForSorting(completeReturn.getOtherEvalPlanOneModels());
			sortListByMethodNameForSorting(completeReturn.getOtherEvalPlanTwoModels());
		}

		
		private void setAttendanceRecordsForTypeLevelMarksheet(StudentMarksheetModel studentMarksheetModel, Boolean isSectionNull, MarksheetForOtherAndAcademicBothListModel completeReturn, ProgramBatchPeriodConfiguration periodConfiguration, Boolean isRDPS) {
			AttendanceSummary attendanceSummary = null;
			Float attendance = Float.valueOf(0);
			Long noOfDaysPresent = Long.valueOf(0);
			Long noOfDaysAbsent = Long.valueOf(0);
			Long noOfWorkingDays = Long.valueOf(0);
			List<Long> admissionIds = new ArrayList<>();
			admissionIds.add(studentMarksheetModel.getAdmissionId());
			
			// When a section is present, attendance covers the whole period with no date bounds
			// and working days stay 0. In the other branches the percentage stays 0.
			if(!isSectionNull) {
				Map<Long, AttendanceSummary> MapForAttendanceSummary = this.studentAttendanceDashboardStudentWiseService.findAllAttendancePercentageByPeriod(admissionIds, studentMarksheetModel.getPeriodId(), null, null);
				if(MapForAttendanceSummary != null && MapForAttendanceSummary.isEmpty() == false) {
					attendanceSummary =  MapForAttendanceSummary.get(studentMarksheetModel.getAdmissionId());
				}
				// The attendance percentage wins; the present percentage is used only when it is
				// non-zero. Both are rounded half-up to two places, so 87.456 becomes 87.46.
				if (attendanceSummary.getAttendancePercentage() != null) {
					attendance = Float.valueOf(MathUtil.getRoundModeByCriteria(2, attendanceSummary.getAttendancePercentage().floatValue(), RoundingModeEnum.HALF_UP));
				} else if (attendanceSummary.getPresentPercentage() != null && attendanceSummary.getPresentPercentage().floatValue() != 0) {
					attendance = Float.valueOf(MathUtil.getRoundModeByCriteria(2, attendanceSummary.getPresentPercentage().floatValue(), RoundingModeEnum.HALF_UP));
				}
				if (attendanceSummary.getPresentRecords() != null) {
					noOfDaysPresent = attendanceSummary.getPresentRecords();
				}
				if (attendanceSummary.getAbsentRecords() != null) {
					noOfDaysAbsent = attendanceSummary.getAbsentRecords();
				}
			}else {
				if(isRDPS) {
					// Attendance runs from the program period start to the end of the term whose
					// print name matches. If several terms match, the last one's values are kept.
					for (PeriodTermDefinition periodTermDefinition : periodConfiguration.getPeriodTermDefinitions()) {
						if(periodTermDefinition.getPrintName().equals(completeReturn.getTypePrintNameForAttendance())) {
							Map<Long, AttendanceSummary> MapForAttendanceSummary = this.studentAttendanceDashboardStudentWiseService.findAllAttendancePercentageByPeriod(admissionIds, studentMarksheetModel.getPeriodId(), periodConfiguration.getProgramPeriodStart(),
									periodTermDefinition.getEndDate());	
							
							if(MapForAttendanceSummary != null && MapForAttendanceSummary.isEmpty() == false) {
								attendanceSummary =  MapForAttendanceSummary.get(studentMarksheetModel.getAdmissionId());
							}
							if (attendanceSummary.getPresentRecords() != null) {
								noOfDaysPresent = attendanceSummary.getPresentRecords();
							}
							if (attendanceSummary.getAbsentRecords() != null) {
								noOfDaysAbsent = attendanceSummary.getAbsentRecords();
							}
							// This counts working days on the batch calendar, leaving out special
							// days, over the same span as the attendance query.
							noOfWorkingDays = Long.valueOf(this.calendarUtil.getWorkingDaysWithoutSpecialDays(periodConfiguration.getBatch().getCalendar().getId(), periodConfiguration.getProgramPeriodStart(),periodTermDefinition.getEndDate()).size());
						}
					}
				}else {
					// Outside RDPS the window ends at the exam result date, and only the absent
					// count is taken; the present count stays 0.
					Map<Long, AttendanceSummary> MapForAttendanceSummary = this.studentAttendanceDashboardStudentWiseService.findAllAttendancePercentageByPeriod(admissionIds, studentMarksheetModel.getPeriodId(), periodConfiguration.getProgramPeriodStart(),
							studentMarksheetModel.getExamResultDate());
					if(MapForAttendanceSummary != null && MapForAttendanceSummary.isEmpty() == false) {
						attendanceSummary =  MapForAttendanceSummary.get(studentMarksheetModel.getAdmissionId());
					}
					noOfDaysAbsent = attendanceSummary.getAbsentRecords();
				}
			}
			completeReturn.setAttendance(attendance);
			completeReturn.setNoOfDaysPresent(noOfDaysPresent);
			completeReturn.setNoOfDaysAbsent(noOfDaysAbsent);
			completeReturn.setNoOfWorkingDays(noOfWorkingDays);
		}

		
		/**
		 * This returns a new list with the student's academic topics inserted after the run of ICT
		 * rows under Extra Curricular Activities. They go before the first following row whose
		 * type is not ICT. If no such row follows, no topics are added.
		 */
		private List<MarksheetStudentLevelThreeModel> addStudentAcademicTopicsInOtherPlan(List<MarksheetStudentLevelThreeModel> otherEPSortList, StudentMarksheetModel studentMarksheetModel) {
			List<StudentAcademicTopicModel> list = this.studentAcademicTopicsDAO.findDescriptionByIds(studentMarksheetModel.getBatchId(), studentMarksheetModel.getPeriodId(), studentMarksheetModel.getAdmissionId(), Boolean.valueOf(true),null);
			boolean check = false;
			int index = 0;
			List<MarksheetStudentLevelThreeModel> returnList = new ArrayList<>();
			MarksheetStudentLevelThreeModel modelForStudentAcademicTopics = null;
			for (MarksheetStudentLevelThreeModel otherPlan : otherEPSortList) {
				if (otherPlan.getPlanName() != null && otherPlan.getPlanName().equalsIgnoreCase("Extra Curricular Activities") && otherPlan.getTypeName().equalsIgnoreCase("ICT")) {
					check = true;
					modelForStudentAcademicTopics = DAOUtil.getCopyOfInstance(otherPlan);
				}else if(check && otherPlan.getPlanName() != null && !otherPlan.getTypeName().equalsIgnoreCase("ICT")) {
					// insert the student's academic topics right after the ICT rows
					check=false;
					for (StudentAcademicTopicModel studentAcademicTopicModel : list) {
						// A fresh copy for each topic keeps the inserted rows distinct objects.
						// They take their plan fields from the last ICT row, and their grades and
						// marks are cleared.
						modelForStudentAcademicTopics = DAOUtil.getCopyOfInstance(modelForStudentAcademicTopics);
						modelForStudentAcademicTopics.setTypeNameForSorting("J");
						modelForStudentAcademicTopics.setTypeName(studentAcademicTopicModel.getTopicName());
						modelForStudentAcademicTopics.setSubTypeName(studentAcademicTopicModel.getSubTopicName());
						modelForStudentAcademicTopics.setMethodName(studentAcademicTopicModel.getDescription());
						modelForStudentAcademicTopics.setMethodGradeObtained(null);
						modelForStudentAcademicTopics.setMethodGradePointObtained(null);
						modelForStudentAcademicTopics.setMethodMarksObtained(null);
						modelForStudentAcademicTopics.setSubTypeGradeObtained(null);
						modelForStudentAcademicTopics.setSubTypeGradePointObtained(null);
						modelForStudentAcademicTopics.setSubTypeMarksObtained(null);
						modelForStudentAcademicTopics.setTypeGradeObtained(null);
						modelForStudentAcademicTopics.setTypeGradePointObtained(null);
						modelForStudentAcademicTopics.setTypeMarksObtained(null);
						// Every topic is inserted at the same index, so the topics end up in the
						// reverse of the order the DAO returned them.
						returnList.add(index,modelForStudentAcademicTopics);
					}
				}
				returnList.add(otherPlan);
				index++;
			}
			return returnList;
		}
}
