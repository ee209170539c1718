package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.SISProgramWIseReportModel;
import in.oblaro.academia.server.service.ExamStudentAverageService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MathUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("examinationResultService")
public class ExaminationResultServiceImpl extends GenericServiceImpl<ExaminationResult> implements ExaminationResultService {

	@Autowired
	@Qualifier("examinationResultDAO")
	private ExaminationResultDAO	examinationResultDAO;

	@Autowired
	private ReportTemplateService		reportTemplateService;
	
	
	@Autowired
	private ExamStudentAverageService examStudentAverageService;

	@Autowired
	private ProgramDAO programDAO;

	/**
	 * Builds the SIS average report by program: reads the report parameters, queries the report data,
	 * aggregates the scores per event, program and course, and renders the spreadsheet.
	 */
	@Override
	@Transactional(propagation=Propagation.REQUIRED, readOnly=true)
	public byte[] generateSISAvergaeReportByProgram(ExportDocumentData exportDocumentData) {
		Map<String, Object> formDataParams = exportDocumentData.getReportParams();
		// Makes the title usable as a file name. Spaces become underscores and a slash becomes a
		// hyphen, which the regex then turns into an underscore, as it also does with + . ^ : and
		// comma.
		exportDocumentData.setReportTitle((exportDocumentData.getReportTitle()).replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_"));
		
		// Each parameter counts as absent when it is null or an empty string. Present values are
		// cast directly, so id parameters must arrive as Integer and the others as String, or the
		// cast throws.
		String batchIds = formDataParams.get("BATCH_IDS")!=null && !formDataParams.get("BATCH_IDS").equals("")?(String)formDataParams.get("BATCH_IDS"):null;
		String academyLocationIds = formDataParams.get("ACADEMYLOCATION_ID")!=null && !formDataParams.get("ACADEMYLOCATION_ID").equals("")?(String)formDataParams.get("ACADEMYLOCATION_ID"):null;
		Integer periodId = formDataParams.get("PERIOD_ID")!=null && !formDataParams.get("PERIOD_ID").equals("")?(Integer)formDataParams.get("PERIOD_ID"):null;
		Integer admissionId = formDataParams.get("ADMISSION_ID")!=null && !formDataParams.get("ADMISSION_ID").equals("")?(Integer)formDataParams.get("ADMISSION_ID"):null;
		Integer academicTerm = formDataParams.get("ACADEMIC_TERM")!=null && !formDataParams.get("ACADEMIC_TERM").equals("")?(Integer)formDataParams.get("ACADEMIC_TERM"):null;
		Integer plan = formDataParams.get("PLAN")!=null && !formDataParams.get("PLAN").equals("")?(Integer)formDataParams.get("PLAN"):null;
		Integer LevelOne = formDataParams.get("LEVEL_ONE")!=null && !formDataParams.get("LEVEL_ONE").equals("")?(Integer)formDataParams.get("LEVEL_ONE"):null;
		Integer LevelTwo = formDataParams.get("LEVEL_TWO")!=null && !formDataParams.get("LEVEL_TWO").equals("")?(Integer)formDataParams.get("LEVEL_TWO"):null;
		Integer Levelthree = formDataParams.get("LEVEL_THREE")!=null && !formDataParams.get("LEVEL_THREE").equals("")?(Integer)formDataParams.get("LEVEL_THREE"):null;
		
		String LevelName = formDataParams.get("LEVEL_NAMES") != null && !formDataParams.get("LEVEL_NAMES").equals("")?(String)formDataParams.get("LEVEL_NAMES"):null;
		String StudentStatus = formDataParams.get("STATUS")!=null && !formDataParams.get("STATUS").equals("")?(String)formDataParams.get("STATUS"):null;
		Integer programGroup = formDataParams.get("PROGRAM_GROUP")!=null && !formDataParams.get("PROGRAM_GROUP").equals("")?(Integer)formDataParams.get("PROGRAM_GROUP"):null;

		List<Long> batchIdsList = new ArrayList<Long>();
		if (batchIds != null && !batchIds.equalsIgnoreCase("")) {
			batchIdsList = Arrays.asList(DAOUtil.toLongArray(batchIds));

		}
		String Level = null;
		// Only the first level given, in the order plan, level one, two, three, selects the level
		// kind. When none is given, the lookup runs with a null level.
		if(plan != null) {
			Level = "EVALUATION_PLAN";
		}
		else if(LevelOne != null) {
			Level = "EVALUATION_TYPE";
		}
		else if(LevelTwo != null) {
			Level = "EVALUATION_SUB_TYPE";
		}
		else if(Levelthree != null) {
			Level = "EVALUATION_METHOD";
		}
		List<Long> LevelNameList = new ArrayList<Long>();
		List<NameValueModel> levelIdsList = this.examStudentAverageService.findAllEvaluationLevelNameforStudentAvg(academicTerm != null ? academicTerm.longValue():null,Level,null);
		
		// Ids are kept only where the level value equals LEVEL_NAMES exactly, case included. A
		// missing name yields no ids.
		for(NameValueModel lvl:levelIdsList) {
			if(lvl.getValue().equals(LevelName)){
				LevelNameList.add(lvl.getId());	
			}
		}
		List<Long> programIdss = new ArrayList<Long>();
		// With no batch ids, the report covers a fixed set of program codes at the academy
		// location. The codes are passed to the lookup with their trailing space, and codes not
		// found at that location are skipped. This path needs ACADEMYLOCATION_ID to hold a single
		// numeric id; a null or non-numeric value makes parseLong throw.
		if(batchIdsList.isEmpty()) {
			List<String> programs = new ArrayList<String>();
			programs.add("P3 ");
			programs.add("P4 ");
			programs.add("P5 ");
			programs.add("P6 ");
			programs.add("S1 ");
			programs.add("S2 ");
			programs.add("S3 ");
			programs.add("S4 ");
			
			
			for(String program:programs) {
				Program progarmList  = this.programDAO.findProgramByAcademyLocationAndProgramCode(Long.valueOf(Long.parseLong(academyLocationIds)), program);
				if(progarmList!= null && progarmList.getId() !=null) {
				programIdss.add(progarmList.getId());
				}
			}
		}
		// The status filter becomes true or false only for "Active" or "Inactive" in any case; any
		// other value leaves it null.
		Boolean status =  null;
		if("Active".equalsIgnoreCase(StudentStatus)) {
			status = true;
		}
		else if("Inactive".equalsIgnoreCase(StudentStatus)) {
			status = false;
		}
		List<SISProgramWIseReportModel> SISProgramWIseReportModelList = null;
		
		// Without matching level ids the query is skipped, and a null list goes to the spreadsheet
		// builder.
		if(LevelNameList != null && !LevelNameList.isEmpty()) {
			// The location is parsed as one long, so a comma-separated list in ACADEMYLOCATION_ID
			// throws here.
			SISProgramWIseReportModelList = this.examinationResultDAO.generateSISAvergaeReportByProgram(null, plan != null ? plan.longValue():null, LevelOne != null ? LevelOne.longValue():null, LevelTwo != null ? LevelTwo.longValue():null, Levelthree != null ? Levelthree.longValue():null, programIdss, batchIdsList,
						periodId != null ? periodId.longValue():null, academicTerm != null ? academicTerm.longValue():null, admissionId != null ? admissionId.longValue():null, academyLocationIds != null ? Long.parseLong(academyLocationIds): null,status != null ? status: null, LevelNameList, false, false,false,programGroup != null ? programGroup.longValue():null);
		}
		
		Map<String,Double> eventWiseMapForEffactiveMarks =  new HashMap<String,Double>();
		Map<String,Long> eventWiseMapForTotalCourse =  new HashMap<String,Long>();
		Map<String,Long> eventWiseMapForTotalCourseTwo =  new HashMap<String,Long>();
		Map<String,Long> eventWiseMapForTotalCourseThree =  new HashMap<String,Long>();
		Map<String,Long> ProgramWiseAvgMap =  new HashMap<String,Long>();
		Map<String,Double> programWiseEffactiveMarks =  new HashMap<String,Double>();
		Map<String,Double> onlyEventWiseEffactiveMarks =  new HashMap<String,Double>();
		Map<String,Long> onlyEventWiseCourseSum =  new HashMap<String,Long>();
		Map<String,Double> allSemesterScoreEffactiveMarks =  new HashMap<String,Double>();
		
		
		Map<String,Double> eventavg =  new HashMap<String,Double>();
		Map<String,Long> eventavgD =  new HashMap<String,Long>();
		Map<String,Double> semseterScoreProgramwise =  new HashMap<String,Double>();
		Map<String,Long> allSemesterScoreEffactiveMarksD =  new HashMap<String,Long>();
		
		Map<String,Long> eventWiseMapForTotalCoursecount =  new HashMap<String,Long>();
		Map<String,Long> eventWiseMapForTotalCoursefinalcount =  new HashMap<String,Long>();
		Map<String,Long> programWiseMapForTotalCoursecount =  new HashMap<String,Long>();
		Map<String,Long> programWiseMapForTotalCoursefinalcount =  new HashMap<String,Long>();
		
		
		
		if(SISProgramWIseReportModelList != null && !SISProgramWIseReportModelList.isEmpty()) {
			for(SISProgramWIseReportModel sisProgramWIseReportModelList : SISProgramWIseReportModelList) {
			
				// The event part of every key is the text after the last dot of the event name,
				// trimmed; a name without a dot is used whole. For example, "Term 1.Mid Exam "
				// gives "Mid Exam_" followed by the program print name.
				String key = (sisProgramWIseReportModelList.getEventName().substring(sisProgramWIseReportModelList.getEventName().lastIndexOf('.') + 1)).trim()+'_'+sisProgramWIseReportModelList.getProgramPrintName();
				String eventProgramAdmissionCourse = (sisProgramWIseReportModelList.getEventName().substring(sisProgramWIseReportModelList.getEventName().lastIndexOf('.') + 1)).trim()+'_'+sisProgramWIseReportModelList.getProgramPrintName()+'_'+sisProgramWIseReportModelList.getAdmissionId()+'_'+sisProgramWIseReportModelList.getCourseId();
				String eventAdmissionCourse = (sisProgramWIseReportModelList.getEventName().substring(sisProgramWIseReportModelList.getEventName().lastIndexOf('.') + 1)).trim()+'_'+sisProgramWIseReportModelList.getAdmissionId()+'_'+sisProgramWIseReportModelList.getCourseId();
				String programAdmissionCourse = sisProgramWIseReportModelList.getProgramPrintName()+'_'+sisProgramWIseReportModelList.getAdmissionId()+'_'+sisProgramWIseReportModelList.getCourseId();
				
				// Sums marks per event and program. Null marks are skipped rather than counted as
				// zero.
				if(eventWiseMapForEffactiveMarks.get(key)!= null)
				{
					if(sisProgramWIseReportModelList.getEffactiveMarks()!=null) {
						eventWiseMapForEffactiveMarks.put(key, eventWiseMapForEffactiveMarks.get(key)+sisProgramWIseReportModelList.getEffactiveMarks());
					}
				}
				else {
					if(sisProgramWIseReportModelList.getEffactiveMarks()!=null)
					eventWiseMapForEffactiveMarks.put(key,sisProgramWIseReportModelList.getEffactiveMarks());
				}
				
				// Both branches store 1, so this map only records which event, program, admission
				// and course combinations have at least one non-null mark. Rows without a mark
				// never create an entry.
				if(eventWiseMapForTotalCourse.get(eventProgramAdmissionCourse)!= null)
				{
					if(sisProgramWIseReportModelList.getEffactiveMarks()!=null) {
					eventWiseMapForTotalCourse.put(eventProgramAdmissionCourse,1L);
					}
				}
				else {
					if(sisProgramWIseReportModelList.getEffactiveMarks()!=null)
					eventWiseMapForTotalCourse.put(eventProgramAdmissionCourse,1L);
				}
				
				
				if(programWiseEffactiveMarks.get(sisProgramWIseReportModelList.getProgramPrintName())!= null)
				{
					if(sisProgramWIseReportModelList.getEffactiveMarks()!=null) {
					programWiseEffactiveMarks.put(sisProgramWIseReportModelList.getProgramPrintName(),programWiseEffactiveMarks.get(sisProgramWIseReportModelList.getProgramPrintName())+sisProgramWIseReportModelList.getEffactiveMarks());
					}
				}
				else {
					if(sisProgramWIseReportModelList.getEffactiveMarks()!=null)
					programWiseEffactiveMarks.put(sisProgramWIseReportModelList.getProgramPrintName(),sisProgramWIseReportModelList.getEffactiveMarks());
				}
				
				
				if(ProgramWiseAvgMap.get(programAdmissionCourse)!= null)
				{
					if(sisProgramWIseReportModelList.getEffactiveMarks()!=null) {
					ProgramWiseAvgMap.put(programAdmissionCourse,ProgramWiseAvgMap.get(programAdmissionCourse));
					}
				}
				else {
					if(sisProgramWIseReportModelList.getEffactiveMarks()!=null)
					ProgramWiseAvgMap.put(programAdmissionCourse,1L);
				}
				
				
				// Sums marks per event across all programs, feeding the school average.
				if(onlyEventWiseEffactiveMarks.get((sisProgramWIseReportModelList.getEventName().substring(sisProgramWIseReportModelList.getEventName().lastIndexOf('.') + 1)).trim())!= null)
				{
					if(sisProgramWIseReportModelList.getEffactiveMarks()!=null) {
					onlyEventWiseEffactiveMarks.put((sisProgramWIseReportModelList.getEventName().substring(sisProgramWIseReportModelList.getEventName().lastIndexOf('.') + 1)).trim(),onlyEventWiseEffactiveMarks.get((sisProgramWIseReportModelList.getEventName().substring(sisProgramWIseReportModelList.getEventName().lastIndexOf('.') + 1)).trim())+sisProgramWIseReportModelList.getEffactiveMarks());
					}
				}
				else {
					if(sisProgramWIseReportModelList.getEffactiveMarks()!=null)
					onlyEventWiseEffactiveMarks.put((sisProgramWIseReportModelList.getEventName().substring(sisProgramWIseReportModelList.getEventName().lastIndexOf('.') + 1)).trim(),sisProgramWIseReportModelList.getEffactiveMarks());
				}
			
				
				
				if(onlyEventWiseCourseSum.get(eventAdmissionCourse)!= null)
				{
					if(sisProgramWIseReportModelList.getEffactiveMarks()!=null) {
					onlyEventWiseCourseSum.put(eventAdmissionCourse,1L);
					}
				}
				else {
					if(sisProgramWIseReportModelList.getEffactiveMarks()!=null)
					onlyEventWiseCourseSum.put(eventAdmissionCourse,1L);
				}
			
				
				
			}
			
			for(SISProgramWIseReportModel sisProgramWIseReportModelList : SISProgramWIseReportModelList) {
			
				String eventProgramAdmissionCourse = (sisProgramWIseReportModelList.getEventName().substring(sisProgramWIseReportModelList.getEventName().lastIndexOf('.') + 1)).trim()+'_'+sisProgramWIseReportModelList.getProgramPrintName()+'_'+sisProgramWIseReportModelList.getAdmissionId()+'_'+sisProgramWIseReportModelList.getCourseId();
				String eventProgram = (sisProgramWIseReportModelList.getEventName().substring(sisProgramWIseReportModelList.getEventName().lastIndexOf('.') + 1)).trim()+'_'+sisProgramWIseReportModelList.getProgramPrintName();
				
				// Counts each distinct admission and course pair once per event and program,
				// because the stored value is always 1. For example, rows for admission 5 course 7
				// (twice) and admission 5 course 8 under one event and program give 2, not 3. The
				// Three map stops duplicate rows from adding again.
				if(eventWiseMapForTotalCourse.get(eventProgramAdmissionCourse) != null && !eventWiseMapForTotalCourseThree.containsKey(eventProgramAdmissionCourse)) {
					eventWiseMapForTotalCourseThree.put(eventProgramAdmissionCourse, 1L);
					
					if(eventWiseMapForTotalCourseTwo.get(eventProgram)!=null)
					{
						eventWiseMapForTotalCourseTwo.put(eventProgram, eventWiseMapForTotalCourseTwo.get(eventProgram)+eventWiseMapForTotalCourse.get(eventProgramAdmissionCourse));
					}
					else {
						eventWiseMapForTotalCourseTwo.put(eventProgram, eventWiseMapForTotalCourse.get(eventProgramAdmissionCourse));
					}
				}
				
				
				String eventAdmissionCourse = (sisProgramWIseReportModelList.getEventName().substring(sisProgramWIseReportModelList.getEventName().lastIndexOf('.') + 1)).trim()+'_'+sisProgramWIseReportModelList.getAdmissionId()+'_'+sisProgramWIseReportModelList.getCourseId();
				String eventkey = (sisProgramWIseReportModelList.getEventName().substring(sisProgramWIseReportModelList.getEventName().lastIndexOf('.') + 1)).trim();
				// The same distinct-pair count as above, but per event only, across all programs.
				if(onlyEventWiseCourseSum.get(eventAdmissionCourse) != null && !eventWiseMapForTotalCoursecount.containsKey(eventAdmissionCourse)) {
					eventWiseMapForTotalCoursecount.put(eventAdmissionCourse, 1L);
					
					if(eventWiseMapForTotalCoursefinalcount.get(eventkey)!=null)
					{
						eventWiseMapForTotalCoursefinalcount.put(eventkey, eventWiseMapForTotalCoursefinalcount.get(eventkey)+onlyEventWiseCourseSum.get(eventAdmissionCourse));
					}
					else {
						eventWiseMapForTotalCoursefinalcount.put(eventkey, onlyEventWiseCourseSum.get(eventAdmissionCourse));
					}
				}
				
				
				String programKey = sisProgramWIseReportModelList.getProgramPrintName();
				String programAdmissionCourse = sisProgramWIseReportModelList.getProgramPrintName()+'_'+sisProgramWIseReportModelList.getAdmissionId()+'_'+sisProgramWIseReportModelList.getCourseId();
				if(ProgramWiseAvgMap.get(programAdmissionCourse) != null && !programWiseMapForTotalCoursecount.containsKey(programAdmissionCourse)) {
					programWiseMapForTotalCoursecount.put(programAdmissionCourse, 1L);
					
					if(programWiseMapForTotalCoursefinalcount.get(programKey)!=null)
					{
						programWiseMapForTotalCoursefinalcount.put(programKey, programWiseMapForTotalCoursefinalcount.get(programKey)+ProgramWiseAvgMap.get(programAdmissionCourse));
					}
					else {
						programWiseMapForTotalCoursefinalcount.put(programKey, ProgramWiseAvgMap.get(programAdmissionCourse));
					}
				}
			}
				
			
			for(SISProgramWIseReportModel sisProgramEventList : SISProgramWIseReportModelList) {
				String key = (sisProgramEventList.getEventName().substring(sisProgramEventList.getEventName().lastIndexOf('.') + 1)).trim()+'_'+sisProgramEventList.getProgramPrintName();
				String eventKey = (sisProgramEventList.getEventName().substring(sisProgramEventList.getEventName().lastIndexOf('.') + 1)).trim();
				// The grouped name is the same trimmed event text used in the keys.
				sisProgramEventList.setGroupedEventName(eventKey);
				if (eventWiseMapForEffactiveMarks.get(key) != null && eventWiseMapForTotalCourseTwo.get(key) != null ) {
						// The event and program average is the summed marks divided by that
						// distinct count, passing scale 2 and HALF_UP to MathUtil. For example,
						// 245 over 3 pairs gives 81.67. When either map lacks the key, the row
						// keeps whatever average it already held.
						sisProgramEventList.setProgramEventWiseAvg(Double.parseDouble(MathUtil.getRoundModeByCriteria(2, eventWiseMapForEffactiveMarks.get(key) / eventWiseMapForTotalCourseTwo.get(key), RoundingModeEnum.HALF_UP)));
				}
				// Records the row's average, possibly null, so the next loop can skip event and
				// program keys without one.
				eventavg.put(key,sisProgramEventList.getProgramEventWiseAvg());	
			}
			
			
			for(SISProgramWIseReportModel sisProgramEventList : SISProgramWIseReportModelList) {
				String eventProgram = (sisProgramEventList.getEventName().substring(sisProgramEventList.getEventName().lastIndexOf('.') + 1)).trim()+'_'+sisProgramEventList.getProgramPrintName();
				// A program's semester score adds each event's rounded average once, however many
				// rows share that event and program. Null averages are left out.
				if(eventavg.get(eventProgram)!=null && !eventavgD.containsKey(eventProgram)) {
					eventavgD.put(eventProgram, 1L);
					
					if(semseterScoreProgramwise.get(sisProgramEventList.getProgramPrintName())!=null)
					{
						semseterScoreProgramwise.put(sisProgramEventList.getProgramPrintName(),eventavg.get(eventProgram)+semseterScoreProgramwise.get(sisProgramEventList.getProgramPrintName()));
					}
					else {
						semseterScoreProgramwise.put(sisProgramEventList.getProgramPrintName(), eventavg.get(eventProgram));
					}
				}
				
			}
			
			for(SISProgramWIseReportModel sisProgramEventList : SISProgramWIseReportModelList) {
				String eventKey = (sisProgramEventList.getEventName().substring(sisProgramEventList.getEventName().lastIndexOf('.') + 1)).trim();
				String programKey = sisProgramEventList.getProgramPrintName();
				// Null when the program had no event average.
				sisProgramEventList.setSemesterScore(semseterScoreProgramwise.get(programKey));
				// The school average per event pools marks from every program over the distinct
				// admission and course pairs counted for that event. Every event in the rows needs
				// at least one non-null mark; otherwise both lookups return null and unboxing
				// throws.
				sisProgramEventList.setSchoolAvg(Double.parseDouble(MathUtil.getRoundModeByCriteria(2, onlyEventWiseEffactiveMarks.get(eventKey) / eventWiseMapForTotalCoursefinalcount.get(eventKey), RoundingModeEnum.HALF_UP)));
				
				
				// The overall semester total adds each event's school average once.
				if(!allSemesterScoreEffactiveMarksD.containsKey(eventKey)) {
					allSemesterScoreEffactiveMarksD.put(eventKey, 1L);
					if(allSemesterScoreEffactiveMarks.get("SemesterScore")!=null) {
						allSemesterScoreEffactiveMarks.put("SemesterScore", allSemesterScoreEffactiveMarks.get("SemesterScore")+sisProgramEventList.getSchoolAvg());
					}
					else {
						allSemesterScoreEffactiveMarks.put("SemesterScore", sisProgramEventList.getSchoolAvg());
					}
				}
				
			}	
			
			// Runs after the previous loop so every row receives the complete total rather than a
			// partial sum.
			for(SISProgramWIseReportModel sisProgramEventList : SISProgramWIseReportModelList) {
				sisProgramEventList.setSemesterAvgTotal(allSemesterScoreEffactiveMarks.get("SemesterScore"));
			}
			
		}		
		
		return reportTemplateService.generateXcelXLSXReport(exportDocumentData, SISProgramWIseReportModelList, null);

	}	
}
