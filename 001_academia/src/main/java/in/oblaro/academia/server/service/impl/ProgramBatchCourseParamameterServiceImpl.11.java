package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.EvaluationProgramRankDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PeriodBasicModel;
import in.oblaro.academia.server.model.StudentPeriodEligibilityModel;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("programBatchCourseParamameterService")
public class ProgramBatchCourseParamameterServiceImpl extends GenericServiceImpl<ProgramBatchCourseParam> implements ProgramBatchCourseParamameterService {

	@Autowired
	@Qualifier("programBatchCourseParamameterDAO")
	private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;

	@Autowired
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;
	
	@Autowired
	private CourseDAO courseDAO;
	
	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;
	
	private static final Logger PROGRAMANDCOURSEMODULELOGGER = LogManager.getLogger("ProgramAndCourseModuleLogger");
	
	@Autowired
	@Qualifier("evaluationProgramRankDAO")
	private EvaluationProgramRankDAO evaluationProgramRankDAO;
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public StudentPeriodEligibilityModel getStudentEligibilityReport(Long programId, Long batchId, Long admissionId, Long studentId) {
		
		Map<Integer, List<PeriodBasicModel>> finalMapOfPeriodCourse = new HashMap<>();
		// The insertion order of this map fixes the order of periods in the report. Course order
		// within a period follows HashMap iteration over the "periodId_courseId" keys, not the
		// order of the course list.
		Map<Integer, Map<String, PeriodBasicModel>> periodMap = new LinkedHashMap<>(); 
		StudentPeriodEligibilityModel studentPeriodEligibilityModel = new StudentPeriodEligibilityModel();
	
		//find Student Detail For student currentPeriod and set into studentPeriodEligibilityModel
		ProgramBatchStudent programBatchStudent = programBatchStudentDAO.findStudentCurrentPeriodSection(admissionId);
		// This expects a current-period record for the admission; a null result throws
		// NullPointerException here.
		studentPeriodEligibilityModel.setStudentName(programBatchStudent.getAdmission().getStudent().getPerson().getPrintName());
		studentPeriodEligibilityModel.setStudentLastPeriodName(programBatchStudent.getProgramBatchPeriodConfiguration().getPrintName());
		studentPeriodEligibilityModel.setStudentId(programBatchStudent.getAdmission().getStudent().getCode());
		
		// After the loop, periodIds holds every period of the student in this batch except the
		// current one. The unenrolled courses of those periods are shown as "Backlog".
		List<NameValueModel> periodList = programBatchStudentDAO.findAllProgramBatchByStudentId(null, studentId, null, null, null, batchId, null, null, null, null, null, null, null, null, null, null, null, null, null);
		Set<Long> periodIds = new HashSet<>();

		periodList.stream().forEach(period -> {
			if (!programBatchStudent.getProgramBatchPeriodConfiguration().getId().equals(period.getId())) {
				periodIds.add(period.getId());
			}
		});
		
		Map<String, PeriodBasicModel> mapOfRegularCourseEnrollment = new HashMap<>();
		List<PeriodBasicModel> regularCourseDetailsList = studentCourseEnrollmentDAO.findRegularCourseDetailsByProgramBatchAdmissionId(programId, batchId, admissionId);
		
		regularCourseDetailsList.stream().forEach(periodModel -> {
			// The key is "periodId_courseId". With duplicate rows, the last one read wins.
			PeriodBasicModel model = mapOfRegularCourseEnrollment.put(periodModel.getPeriodId()+"_"+periodModel.getCourseId(), periodModel);
		});
		
		Map<String, PeriodBasicModel> mapOfBacklogCourseEnrollment = new HashMap<>();
		List<PeriodBasicModel> backlogCourseDetailsList = studentCourseEnrollmentDAO.findBacklogCourseDetailsByProgramBatchAdmissionId(programId, batchId, admissionId);
		
		backlogCourseDetailsList.stream().forEach(periodModel -> {
			PeriodBasicModel model = mapOfBacklogCourseEnrollment.put(periodModel.getPeriodId()+"_"+periodModel.getCourseId(), periodModel);
		});
				
		Double programCredits = 0.0;
		List<PeriodBasicModel> programBatchCourseList = programBatchCourseParamameterDAO.findAllCourseByProgramBatchId(programId, batchId);
		List<PeriodBasicModel> programBatchChildCourseList = new ArrayList<>();
		List<PeriodBasicModel> programBatchParentCourseListForDelete = new ArrayList<>();

		Set<Long> electiveCourseIds = new HashSet<>();
		
		for (PeriodBasicModel periodModel : programBatchCourseList) {
			
			if(periodModel.getHasChildCourses()!=null && periodModel.getHasChildCourses()) {
				List<Course> childCourses = courseDAO.findChildCourses(periodModel.getCourseId());
				
				for(Course course : childCourses) {
					PeriodBasicModel newPeriodModel = new PeriodBasicModel();
					try {
						// Commons BeanUtils takes the destination first. If the copy fails, the
						// error is only logged and the child row keeps just the four fields set
						// below.
						BeanUtils.copyProperties(newPeriodModel, periodModel);
					} catch (Exception e) {
						PROGRAMANDCOURSEMODULELOGGER.error(e);
					}
					newPeriodModel.setCourseId(course.getId());
					newPeriodModel.setCourseCode(course.getCourseCode());
					newPeriodModel.setCoursePrintName(course.getNameToBePrinted());
					newPeriodModel.setCourseCredit(course.getCourseCredits());
					
					programBatchChildCourseList.add(newPeriodModel);
				}
				// A parent is replaced only when it has child courses. Its children go to the end
				// of the list, so they are processed after every other row.
				if(!childCourses.isEmpty() && childCourses.size()>0) {
					programBatchParentCourseListForDelete.add(periodModel);
				}
			}
			
		}
		programBatchCourseList.removeAll(programBatchParentCourseListForDelete);
		programBatchCourseList.addAll(programBatchChildCourseList);
		
		Set<String> courseGroupIdList = new HashSet<>();
		Set<String> electiveCourseListForRemove = new HashSet<>();
		Set<Long> backlogClearCourseIds = new HashSet<>();
		Set<Long> optCoursesIds = new HashSet<>();
		
		// Order matters here. courseGroupIdList, electiveCourseIds and optCoursesIds carry state
		// from earlier rows, so a row's status and whether it is kept depend on the rows before
		// it, including the child courses appended at the end. The two branches below differ only
		// in whether the period map already exists, and they have to be kept alike.
		for(PeriodBasicModel periodModel : programBatchCourseList) {
			Map<String, PeriodBasicModel> periodCourseMap = periodMap.get(periodModel.getProgramPeriodSeq());

			if(periodCourseMap!=null) {
				String key = periodModel.getPeriodId()+"_"+periodModel.getCourseId();
				Boolean whetherAdd = true;
				
				if(mapOfRegularCourseEnrollment.containsKey(key)) {
					// Credit is narrowed to float before it is added to the double total, so a
					// credit of 0.1 adds 0.10000000149011612. A null credit on a counted row
					// throws.
					programCredits = programCredits+periodModel.getCourseCredit().floatValue();
					Boolean whetherFailed = mapOfRegularCourseEnrollment.get(key).getWhetherFailed();
					Boolean whetherPassed = mapOfRegularCourseEnrollment.get(key).getWhetherPassed();
					
					if(periodModel.getCourseGroupId()!=null && periodModel.getCourseGroupId()>0L) {
						if(courseGroupIdList.contains(periodModel.getPeriodId()+"_"+periodModel.getCourseGroupId())) {
							// A group key seen before, from a placeholder or another enrolled
							// course, is flagged, and the final pass drops that group's
							// placeholder. For example, a placeholder for group 7 in period 3
							// records "3_7"; a later enrolled course of group 7 in period 3 flags
							// "3_7", so only the enrolled rows remain.
							electiveCourseListForRemove.add(periodModel.getPeriodId()+"_"+periodModel.getCourseGroupId());
						}else {
							courseGroupIdList.add(periodModel.getPeriodId()+"_"+periodModel.getCourseGroupId());
						}
						electiveCourseIds.add(periodModel.getCourseGroupId());
					}
					
					if(whetherFailed!=null && whetherFailed){
						
						// optCoursesIds holds course ids already met in an enrolled row earlier in
						// the list, in any period. Meeting the same course again gives "RP/BL" or
						// "Repeat" instead of its first-time status.
						if(optCoursesIds.contains(periodModel.getCourseId())) {
							periodModel.setCourseStatus("RP/BL");
						}else {
							periodModel.setCourseStatus("BL");
							// Only a first-time regular failure copies the failed flag onto the
							// row. The final pass reads that flag to turn the row into "BL/CL".
							periodModel.setWhetherFailed(whetherFailed);
						}
						
					}else {
						if(optCoursesIds.contains(periodModel.getCourseId())) {
							periodModel.setCourseStatus("Repeat");
						}else if(periodModel.getCourseGroupId()!=null && periodModel.getCourseGroupId()>0L){
							periodModel.setCourseStatus("EL");
							
						}else {
							periodModel.setCourseStatus("");
							
						}
					}
					if(whetherPassed!=null && whetherPassed) {
						backlogClearCourseIds.add(periodModel.getCourseId());
					}
					
					periodModel.setCourseMarksObtained(mapOfRegularCourseEnrollment.get(key).getCourseMarksObtained());
					optCoursesIds.add(periodModel.getCourseId());
					
				}else if(mapOfBacklogCourseEnrollment.containsKey(key)){
					programCredits = programCredits+periodModel.getCourseCredit().floatValue();
					Boolean whetherFailed = mapOfBacklogCourseEnrollment.get(key).getWhetherFailed();
					Boolean whetherPassed = mapOfBacklogCourseEnrollment.get(key).getWhetherPassed();
					
					if(periodModel.getCourseGroupId()!=null && periodModel.getCourseGroupId()>0L) {
						if(courseGroupIdList.contains(periodModel.getPeriodId()+"_"+periodModel.getCourseGroupId())) {
							electiveCourseListForRemove.add(periodModel.getPeriodId()+"_"+periodModel.getCourseGroupId());
						}else {
							courseGroupIdList.add(periodModel.getPeriodId()+"_"+periodModel.getCourseGroupId());
						}
						electiveCourseIds.add(periodModel.getCourseGroupId());
					}
					
					if(optCoursesIds.contains(periodModel.getCourseId())) {
						periodModel.setCourseStatus(whetherFailed!=null && whetherFailed ? "RP/BL" : "Repeat");
					}else if(periodModel.getCourseGroupId()!=null && periodModel.getCourseGroupId()>0L){
						periodModel.setCourseStatus("EL/DC");
						
					}else if(whetherFailed!=null && whetherFailed){
						periodModel.setCourseStatus("DC/BL");
						
					}else{
						periodModel.setCourseStatus("DC");
					}
					if(whetherPassed!=null && whetherPassed) {
						backlogClearCourseIds.add(periodModel.getCourseId());
					}
					
					periodModel.setCourseMarksObtained(mapOfBacklogCourseEnrollment.get(key).getCourseMarksObtained());
					optCoursesIds.add(periodModel.getCourseId());
				}else {
					// courses of earlier periods not enrolled yet are listed as backlog
					if(periodIds.contains(periodModel.getPeriodId())) {
						
						if(periodModel.getCourseGroupId()!=null && periodModel.getCourseGroupId()>0L) {
							// An unenrolled elective becomes a single "Elective*" placeholder with
							// no code or credit. It is skipped when its period and group were
							// already seen, when the group is flagged for removal, or when the
							// group id appeared in any period before.
							if(courseGroupIdList.contains(periodModel.getPeriodId()+"_"+periodModel.getCourseGroupId())
								|| electiveCourseListForRemove.contains(periodModel.getPeriodId()+"_"+periodModel.getCourseGroupId())
								|| electiveCourseIds.contains(periodModel.getCourseGroupId())) {
								whetherAdd = false;
							}
							periodModel.setCourseCode("");
							periodModel.setCoursePrintName("Elective*");
							periodModel.setCourseCredit(null);
							
							courseGroupIdList.add(periodModel.getPeriodId()+"_"+periodModel.getCourseGroupId());
							electiveCourseIds.add(periodModel.getCourseGroupId());
						}
						periodModel.setCourseStatus("Backlog");
					}else {
						if(periodModel.getCourseGroupId()!=null && periodModel.getCourseGroupId()>0L) {
							if(courseGroupIdList.contains(periodModel.getPeriodId()+"_"+periodModel.getCourseGroupId())
								|| electiveCourseListForRemove.contains(periodModel.getPeriodId()+"_"+periodModel.getCourseGroupId())
								|| electiveCourseIds.contains(periodModel.getCourseGroupId())) {
								whetherAdd = false;
							}
							periodModel.setCourseStatus("EL");
							
							periodModel.setCourseCode("");
							periodModel.setCoursePrintName("Elective*");
							periodModel.setCourseCredit(null);
							
							courseGroupIdList.add(periodModel.getPeriodId()+"_"+periodModel.getCourseGroupId());
							electiveCourseIds.add(periodModel.getCourseGroupId());
						}else {
							// Unenrolled non-elective courses count towards credits only in
							// periods outside periodIds, which includes the current one.
							// Unenrolled courses of earlier periods and placeholders add nothing.
							programCredits = programCredits+periodModel.getCourseCredit().floatValue();
						}						
					}
					
				}
				if(whetherAdd) {
					periodCourseMap.put(periodModel.getPeriodId()+"_"+periodModel.getCourseId(), periodModel);
				}
			}else {
				String key = periodModel.getPeriodId()+"_"+periodModel.getCourseId();
				Boolean whetherAdd = true;
				
				// This is the first row of the period. The new map is stored even when the row is
				// skipped, so a period can stay empty.
				periodCourseMap = new HashMap<>();
				if(mapOfRegularCourseEnrollment.containsKey(key)) {
					programCredits = programCredits+periodModel.getCourseCredit().floatValue();
					Boolean whetherFailed = mapOfRegularCourseEnrollment.get(key).getWhetherFailed();
					Boolean whetherPassed = mapOfRegularCourseEnrollment.get(key).getWhetherPassed();
					
					if(periodModel.getCourseGroupId()!=null && periodModel.getCourseGroupId()>0L) {
						if(courseGroupIdList.contains(periodModel.getPeriodId()+"_"+periodModel.getCourseGroupId())) {
							electiveCourseListForRemove.add(periodModel.getPeriodId()+"_"+periodModel.getCourseGroupId());
						}else {
							courseGroupIdList.add(periodModel.getPeriodId()+"_"+periodModel.getCourseGroupId());
						}
						electiveCourseIds.add(periodModel.getCourseGroupId());
					}
					
					if(whetherFailed!=null && whetherFailed){
						if(optCoursesIds.contains(periodModel.getCourseId())) {
							periodModel.setCourseStatus("RP/BL");
						}else {
							periodModel.setCourseStatus("BL");
							periodModel.setWhetherFailed(whetherFailed);
						}
						
					}else {
						if(optCoursesIds.contains(periodModel.getCourseId())) {
							periodModel.setCourseStatus("Repeat");
						}else if(periodModel.getCourseGroupId()!=null && periodModel.getCourseGroupId()>0L){
							periodModel.setCourseStatus("EL");
							
						}else {
							periodModel.setCourseStatus("");
							
						}
					}
					if(whetherPassed!=null && whetherPassed) {
						backlogClearCourseIds.add(periodModel.getCourseId());
					}
					periodModel.setCourseMarksObtained(mapOfRegularCourseEnrollment.get(key).getCourseMarksObtained());
					optCoursesIds.add(periodModel.getCourseId());
					
				}else if(mapOfBacklogCourseEnrollment.containsKey(key)){
					programCredits = programCredits+periodModel.getCourseCredit().floatValue();
					Boolean whetherFailed = mapOfBacklogCourseEnrollment.get(key).getWhetherFailed();
					Boolean whetherPassed = mapOfBacklogCourseEnrollment.get(key).getWhetherPassed();
					
					if(periodModel.getCourseGroupId()!=null && periodModel.getCourseGroupId()>0L) {
						if(courseGroupIdList.contains(periodModel.getPeriodId()+"_"+periodModel.getCourseGroupId())) {
							electiveCourseListForRemove.add(periodModel.getPeriodId()+"_"+periodModel.getCourseGroupId());
						}else {
							courseGroupIdList.add(periodModel.getPeriodId()+"_"+periodModel.getCourseGroupId());
						}
						electiveCourseIds.add(periodModel.getCourseGroupId());
					}
					
					if(optCoursesIds.contains(periodModel.getCourseId())) {
						periodModel.setCourseStatus(whetherFailed!=null && whetherFailed ? "RP/BL" : "Repeat");
					}else if(periodModel.getCourseGroupId()!=null && periodModel.getCourseGroupId()>0L){
						periodModel.setCourseStatus("EL/DC");
						
					}else if(whetherFailed!=null && whetherFailed){
						periodModel.setCourseStatus("DC/BL");
						
					}else{
						periodModel.setCourseStatus("DC");
					}
					if(whetherPassed!=null && whetherPassed) {
						backlogClearCourseIds.add(periodModel.getCourseId());
					}
					periodModel.setCourseMarksObtained(mapOfBacklogCourseEnrollment.get(key).getCourseMarksObtained());
					optCoursesIds.add(periodModel.getCourseId());
				}else {
					// courses of earlier periods not enrolled yet are listed as backlog
					if(periodIds.contains(periodModel.getPeriodId())) {
						
						if(periodModel.getCourseGroupId()!=null && periodModel.getCourseGroupId()>0L) {
							if(courseGroupIdList.contains(periodModel.getPeriodId()+"_"+periodModel.getCourseGroupId())
									|| electiveCourseListForRemove.contains(periodModel.getPeriodId()+"_"+periodModel.getCourseGroupId())
									|| electiveCourseIds.contains(periodModel.getCourseGroupId())) {
								whetherAdd = false;
							}
							periodModel.setCourseCode("");
							periodModel.setCoursePrintName("Elective*");
							periodModel.setCourseCredit(null);
							
							courseGroupIdList.add(periodModel.getPeriodId()+"_"+periodModel.getCourseGroupId());
							electiveCourseIds.add(periodModel.getCourseGroupId());
						}
						periodModel.setCourseStatus("Backlog");
					}else {
						if(periodModel.getCourseGroupId()!=null && periodModel.getCourseGroupId()>0L) {
							if(courseGroupIdList.contains(periodModel.getPeriodId()+"_"+periodModel.getCourseGroupId())
									|| electiveCourseListForRemove.contains(periodModel.getPeriodId()+"_"+periodModel.getCourseGroupId())
									|| electiveCourseIds.contains(periodModel.getCourseGroupId())) {
								whetherAdd = false;
							}
							periodModel.setCourseStatus("EL");
							
							periodModel.setCourseCode("");
							periodModel.setCoursePrintName("Elective*");
							periodModel.setCourseCredit(null);
							
							courseGroupIdList.add(periodModel.getPeriodId()+"_"+periodModel.getCourseGroupId());
							electiveCourseIds.add(periodModel.getCourseGroupId());
						}else {
							programCredits = programCredits+periodModel.getCourseCredit().floatValue();							
						}						
					}
					
				}
				if(whetherAdd) {
					periodCourseMap.put(key, periodModel);
				}
				periodMap.put(periodModel.getProgramPeriodSeq(), periodCourseMap);
			}
			
			// Skipped rows get this default too, so every row of the course list leaves the loop
			// with a non-null status.
			if(periodModel.getCourseStatus()==null) {
				periodModel.setCourseStatus("");
			}
			
		}
		List<PeriodBasicModel> repeatCourseDetailsList = studentCourseEnrollmentDAO.findRepeatCourseDetailsByProgramBatchAdmissionId(programId, batchId, admissionId);
		// Repeat enrollments come as extra rows, and their credit is added on top of what the
		// course list already counted. A row with the same period and course key replaces the one
		// built above. Only failed rows get a status here; the empty default set above does not
		// reach these rows.
		for (PeriodBasicModel periodModel : repeatCourseDetailsList) {
			
			programCredits = programCredits+periodModel.getCourseCredit().floatValue();
			
			if(periodModel.getWhetherFailed()!=null && periodModel.getWhetherFailed()) {
				periodModel.setCourseStatus("RP/BL");
			}else if(periodModel.getWhetherPassed()!=null && periodModel.getWhetherPassed()) {
				backlogClearCourseIds.add(periodModel.getCourseId());
			}
			
			Map<String, PeriodBasicModel> periodCourseMap = periodMap.get(periodModel.getProgramPeriodSeq());
			if(periodCourseMap!=null) {
				periodCourseMap.put(periodModel.getPeriodId()+"_"+periodModel.getCourseId(), periodModel);
			}else {
				periodCourseMap = new HashMap<>();
				periodCourseMap.put(periodModel.getPeriodId()+"_"+periodModel.getCourseId(), periodModel);
				periodMap.put(periodModel.getProgramPeriodSeq(), periodCourseMap);
			}
			
		}
		
		Set<Integer> mapKey = new LinkedHashSet<>();
		List<PeriodBasicModel> modelListForRemove = new ArrayList<>(); 
		
		periodMap.entrySet().stream().forEach(perMap -> {
			mapKey.add(perMap.getKey());
			perMap.getValue().entrySet().stream().forEach(periodCourseMap -> {
				
				List<PeriodBasicModel> models = finalMapOfPeriodCourse.get(perMap.getKey());
				if(models!=null) {
					models.add(periodCourseMap.getValue());
				}else {
					models = new ArrayList<>();
					models.add(periodCourseMap.getValue());
					finalMapOfPeriodCourse.put(perMap.getKey(), models);
				}
				
				// This walks the whole period list each time a course is added, so rows are
				// checked again. The outcome is the same, since both updates give the same result
				// on a repeat.
				for(PeriodBasicModel period : models) {
					// Placeholders are recognised only by the print name "Elective*", so that text
					// must match the one set above. A grouped course with a null print name throws
					// here.
					if(period.getCourseGroupId()!=null && period.getCoursePrintName().equalsIgnoreCase("Elective*") && electiveCourseListForRemove.contains(period.getPeriodId()+"_"+period.getCourseGroupId())) {
						modelListForRemove.add(period);
					}
					
					// A failed row whose course id was passed in any regular, backlog or repeat
					// enrollment becomes "BL/CL". This also replaces "RP/BL" on repeat rows.
					if(backlogClearCourseIds.contains(period.getCourseId())) {
						if(period.getWhetherFailed()!=null && period.getWhetherFailed()) {
							period.setCourseStatus("BL/CL");
						}
					}
				}
				models.removeAll(modelListForRemove);
				
			});
		});
		// map period list according to sequence number
		Map<Integer, List<PeriodBasicModel>> sequencialMap = new LinkedHashMap<>();
		Integer sequenceCount = 1;
		// Periods are renumbered 1..n in the order first met, dropping programPeriodSeq: sequences
		// 2, 3 and 5 become keys 1, 2 and 3. A period whose every row was skipped has no list and
		// maps to null.
		for(Integer sequence : mapKey) {
			sequencialMap.put(sequenceCount++, finalMapOfPeriodCourse.get(sequence));
		}
		NameValueModel nameValueModel = evaluationProgramRankDAO.findCGPAByBatchAdmissionId(batchId, admissionId);
		List<Map<Integer, List<PeriodBasicModel>>> lstOfPeriodModel = new ArrayList<>();
		lstOfPeriodModel.add(sequencialMap);
		studentPeriodEligibilityModel.setProgramCredits(programCredits);
		// CGPA stays unset when no rank row exists for the batch and admission.
		if(nameValueModel!=null) {
			studentPeriodEligibilityModel.setProgramCGPA(nameValueModel.getDoubleValue()!=null ? nameValueModel.getDoubleValue() : null);
		}
		studentPeriodEligibilityModel.setLstOfPeriodModel(lstOfPeriodModel);
		
		return studentPeriodEligibilityModel;
	}
}
