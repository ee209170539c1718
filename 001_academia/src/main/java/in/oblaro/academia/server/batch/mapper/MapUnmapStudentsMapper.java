/*
 * Turns one row of the map/unmap students upload template into an ExamEligibleStudentModel for a
 * Spring Batch flat-file loader. For rows whose first column equals ImportMapUnmapStudents, the id
 * columns are parsed onto the model first. Those ids then drive a lookup through
 * EvaluationTypeCourseService for either already-mapped or mappable eligible students, chosen by
 * the transaction mode column. The first student returned is the reference that each descriptive
 * column must match, ignoring case. Every failed check is reported through throwBindException,
 * inherited from CommonLoaderMapper.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ExamEligibleStudentModel;
import in.oblaro.academia.server.service.EvaluationSequenceDetailService;
import in.oblaro.academia.server.service.EvaluationTypeCourseService;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * Plugged into a Spring Batch reader as the FieldSetMapper, so mapFieldSet is called once per
 * tokenized template row.
 */
public class MapUnmapStudentsMapper extends CommonLoaderMapper
        implements FieldSetMapper<ExamEligibleStudentModel> {

	@Autowired
	private EvaluationSequenceDetailService evaluationSequenceDetailService;
	
	@Autowired
	AcademiaHelper academiaHelper;
	@Autowired
	private EvaluationTypeCourseService evaluationTypeCourseService;

	private Logger logger = Logger.getLogger(getClass());

	private static final int TEMPLATE_NAME_HEADER_POSITION = 0;

	private static final String TEMPLATE_NAME = "ImportMapUnmapStudents";
	
	List<ExamEligibleStudentModel> studentsEligible = new ArrayList<>();

	/**
	 * Expected column layout: 0 template name, 1 plan type, 2 mode, 3 admission id, 4 course
	 * variant id, 5 period id, 6 section id, 7 event id, 8 dynamic flag, 9 eligible record id, 10
	 * plan id, 11 to 23 display values checked against the lookup result.
	 */
	@Override
	public ExamEligibleStudentModel mapFieldSet(FieldSet fieldSet) throws BindException {
		List<ExamEligibleStudentModel> studentsEligible = new ArrayList<>();
		ExamEligibleStudentModel mem = new ExamEligibleStudentModel();
		// The template name in column 0 decides which branch runs; the match ignores case, so
		// "importmapunmapstudents" is accepted as well.
		String templateNameFS = fieldSet.readString(TEMPLATE_NAME_HEADER_POSITION);
		if (templateNameFS.equalsIgnoreCase(TEMPLATE_NAME)) {

			String values[] = fieldSet.getValues();
			String planType = values[1];
			String modeOfTransaction = values[2];
			
			String admissionId= values[3];
			
			// A cell made only of spaces, such as "   ", counts as missing; other non-numeric
			// text, such as "12a", falls through to the parse-failure message instead.
			if(admissionId.equals("") || admissionId.replace(" ", "").equals("") ||admissionId.isEmpty()) {
				throwBindException("Admission ID missing, Please re-download template and process",
						admissionId);
			} else {

				try {
					Long l = Long.parseLong(admissionId);

					mem.setAdmissionId(l);
				} catch (NumberFormatException nfe) {
					throwBindException("Unable to parse admission id", admissionId);
				}

			}
			
			String courseVId = values[4];
			// A blank course variant id is allowed and left null, because plans that are not
			// ACADEMICS send no course variant to the lookup below.
			if("".equalsIgnoreCase(courseVId.trim())) {
				
				mem.setCourseVariantId(null);
				
			}else {
				
				parseLongCourseVariant(mem, courseVId);

			
			}


			String periodID= values[5];

			// The blank check trims, but Long.parseLong does not, so a cell such as " 42" passes
			// here and is then reported as unparsable.
			if("".equalsIgnoreCase(periodID.trim())) {
				
				throwBindException("Period Id is null","");
			}
			else {
				getPeriodId(mem, periodID);

			}
			String sectionID = values[6];
			if("".equalsIgnoreCase(sectionID.trim())) {
				
				throwBindException("Section Id is null","");
			}
			
			else {
				parseSectionId(mem, sectionID);

			}
			
			
			String eventId = values[7];
			if("".equalsIgnoreCase(eventId.trim())) {
				
				throwBindException("event Id is null","");
			}else {
				parseEventId(mem, eventId);
				
			}
			
			
			
			Boolean whetherDynamicValue = null;
			// Boolean.parseBoolean gives true only for "true" in any case; any other non-blank
			// text, such as "yes", becomes false.
			String whetherDynamic = values[8];
			if("".equalsIgnoreCase(whetherDynamic.trim())) {
				
				throwBindException("whetherDynamic is null","");
			}
			else {
				try {
					whetherDynamicValue = Boolean.parseBoolean(whetherDynamic);
					
				}
				catch (NumberFormatException nfe) {

				    throwBindException("Unable to parse whetherDynamic ",whetherDynamic);

				}
			}

			// the eligible record id is only needed when unmapping
			if(modeOfTransaction.equalsIgnoreCase("TO_UNMAP_STUDENT")) {
				
				// Column 9 carries the existing eligible record id that is passed to the unmap
				// lookup as mem.getId().
				String Id = values[9];
				if("".equalsIgnoreCase(Id.trim())) {
					
					throwBindException("eligible Id is null","");
				}
				else {

					parseEligibleId(mem, Id);
				}
				

				
				
			}


			// Column 10 is stored as the examination result id, which both lookups take as their
			// plan filter.
			String planId = values[10];
			if("".equalsIgnoreCase(planId.trim())) {
				
				throwBindException("plan Id is null","");
			}
			else {
				
				parsePlanId(mem, planId);
			}
			
			
			

			// Each lookup takes lists, so the single event and section ids from this row are
			// wrapped as one-element lists.
			List<Long> eventList = new ArrayList<>();
			eventList.add(mem.getEvaluationSequenceDetailId());

			List<Long> sectionList = new ArrayList<>();
			sectionList.add(mem.getSectionId());

			List<Long> courseVariantIdList = new ArrayList<>();
			// For non-ACADEMICS plans this list stays empty, so no course variant filter is passed
			// to either lookup.
			if(planType.equalsIgnoreCase("ACADEMICS")) {
				courseVariantIdList.add(mem.getCourseVariantId());
			}
			
			// Mode strings other than TO_UNMAP_STUDENT and TO_MAP_STUDENT run neither lookup,
			// leaving the list empty so the check below reports the row.
			if(modeOfTransaction.equalsIgnoreCase("TO_UNMAP_STUDENT")) {
				studentsEligible = evaluationTypeCourseService
						.findAllMappedEligibleStudentsByLoader(null, eventList,
								courseVariantIdList, null, null,
								mem.getPeriodId(), sectionList, null, null, whetherDynamicValue, 
								mem.getExaminationResultId(), mem.getId(),planType,mem.getAdmissionId());
			}else if(modeOfTransaction.equalsIgnoreCase("TO_MAP_STUDENT")) {
				
				 studentsEligible = evaluationTypeCourseService.findAllEligibleStudentsForMappingByLoader(eventList,
						mem.getExaminationResultId(),courseVariantIdList,null,null,mem.getPeriodId(),sectionList,planType,
						null,null,null,null,whetherDynamicValue,mem.getAdmissionId());
			}

			// An empty result means no eligible student matches the given admission, event,
			// section, period and plan combination.
			if (studentsEligible == null || studentsEligible.isEmpty()) {
				throwBindException("wrong data, please check", "");
			}
			
			// the remaining columns must match the student found above
		String admissionCode= values[11];
			
			// Admission code, student code, student name, program, batch, period, section and
			// event name are mandatory; only the first looked-up student is compared.
			if(admissionCode != null && !"".equals(admissionCode.trim())) {
				if(studentsEligible != null && !studentsEligible.isEmpty() && studentsEligible.get(0).getAdmissionCode().equalsIgnoreCase(admissionCode)) {
					mem.setAdmissionCode(admissionCode);
				}else {
					throwBindException("Admission Id is Invalid",admissionCode);
				}
			} else {
				throwBindException("Admission Id is mandatory", "");
			}	
			
			
			String studentCode= values[12];

			if(studentCode != null  && !"".equals(studentCode.trim())) {
				if(studentsEligible != null && !studentsEligible.isEmpty() && studentsEligible.get(0).getStudentCode().equalsIgnoreCase(studentCode)) {
					mem.setStudentCode(studentCode);
				}else {
					throwBindException("Student Id is Invalid",studentCode);
				}
			} else {
				throwBindException("Student Id is mandatory", "");
			}
			
			String studentName= values[13];

			if(studentName != null && !"".equals(studentName.trim())) {
				// The stored name is stripped to ASCII before comparing, so a stored "José"
				// matches a cell holding "Jose" but not one holding "José".
				if(studentsEligible != null && !studentsEligible.isEmpty() && removeSpecialCharacterIfExists(studentsEligible.get(0).getStudentName()).equalsIgnoreCase(studentName)) {
					mem.setStudentName(studentName);
				}else {
					throwBindException("Student Name is Invalid",studentName);
				}
			} else {
				throwBindException("Student Name is mandatory", "");
			}
			
			String studentFirstName= values[14];
			

			// First, middle and last names are optional: a blank cell skips the check, while a
			// filled one must match a non-null stored value.
			if(studentFirstName != null && !"".equals(studentFirstName.trim())) {
				if(studentsEligible != null && !studentsEligible.isEmpty() 
						&& studentsEligible.get(0).getFirstName() != null 
						&& removeSpecialCharacterIfExists(studentsEligible.get(0).getFirstName()).equalsIgnoreCase(studentFirstName)) {
					mem.setFirstName(studentFirstName);
				}else {
					throwBindException("Student First Name is Invalid",studentFirstName);
				}
			} 
			
			String studentMiddleName= values[15];
			

			if(studentMiddleName != null && !"".equals(studentMiddleName.trim())) {
				if(studentsEligible != null && !studentsEligible.isEmpty() 
						&& studentsEligible.get(0).getMiddleName() != null 
						&& removeSpecialCharacterIfExists(studentsEligible.get(0).getMiddleName()).equalsIgnoreCase(studentMiddleName)) {
					mem.setMiddleName(studentMiddleName);
				}else {
					throwBindException("Student Middle Name is Invalid",studentMiddleName);
				}
			} 
			
			String studentLastName= values[16];
			

			if(studentLastName != null && !"".equals(studentLastName.trim())) {
				if(studentsEligible != null && !studentsEligible.isEmpty() 
						&& studentsEligible.get(0).getLastName() != null 
						&& removeSpecialCharacterIfExists(studentsEligible.get(0).getLastName()).equalsIgnoreCase(studentLastName)) {
					mem.setLastName(studentLastName);
				}else {
					throwBindException("Student Last Name is Invalid",studentLastName);
				}
			} 
			
			
			
			String programId= values[17];
			

			if(programId != null && !"".equals(programId.trim())) {
				if(studentsEligible != null && !studentsEligible.isEmpty() 
						&& studentsEligible.get(0).getProgramName() != null 
						&&  studentsEligible.get(0).getProgramName().equalsIgnoreCase(programId)) {
					mem.setProgramName(programId);
				}else {
					throwBindException("Program is Invalid",programId);
				}
			} else {
				throwBindException("Program is mandatory", "");
			}
			
			
			String batchId= values[18];
			

			if(batchId != null && !"".equals(batchId.trim())) {
				if(studentsEligible != null && !studentsEligible.isEmpty() 
						&& studentsEligible.get(0).getBatchName() != null 
						&& studentsEligible.get(0).getBatchName().equalsIgnoreCase(batchId)) {
					mem.setBatchName(batchId);
				}else {
					throwBindException("Batch is Invalid",batchId);
				}
			} else {
				throwBindException("Batch is mandatory", "");
			}
			
			String periodId= values[19];
			

			if(periodId != null && !"".equals(periodId.trim())) {
				if(studentsEligible != null && !studentsEligible.isEmpty() 
						&& studentsEligible.get(0).getPeriodName() != null 
						&& studentsEligible.get(0).getPeriodName().equalsIgnoreCase(periodId)) {
					mem.setPeriodName(periodId);
				}else {
					throwBindException("Period is Invalid",periodId);
				}
			} else {
				throwBindException("Period is mandatory", "");
			}
			
			String courseVariant= values[20];
			

			// Course variant name may be blank only when the plan type is OTHER; any other plan
			// type needs it.
			if(courseVariant != null && !"".equals(courseVariant.trim())) {
				if(studentsEligible != null && !studentsEligible.isEmpty() 
						&& studentsEligible.get(0).getCourseVariantName() != null 
						&& studentsEligible.get(0).getCourseVariantName().equalsIgnoreCase(courseVariant)) {
					mem.setCourseVariantName(courseVariant);
				}else {
					throwBindException("Course Variant is Invalid",courseVariant);
				}
			} else if(!planType.equalsIgnoreCase("OTHER")){
				throwBindException("Course Variant is mandatory", "");
			}
			
			String section= values[21];
			

			if(section != null && !"".equals(section.trim())) {
				if(studentsEligible != null && !studentsEligible.isEmpty()
						&& studentsEligible.get(0).getSectionName() != null 
						&& studentsEligible.get(0).getSectionName().equalsIgnoreCase(section)) {
					mem.setSectionName(section);
				}else {
					throwBindException("Section is Invalid",section);
				}
			} else  {
				throwBindException("section is mandatory", "");
			}
			
			String hallTicket= values[22];
			

			// The hall ticket column is compared against the student's status field and is
			// optional like the name parts.
			if(hallTicket != null && !"".equals(hallTicket.trim())) {
				if(studentsEligible != null && !studentsEligible.isEmpty() && studentsEligible.get(0).getStatus() != null 
						&& studentsEligible.get(0).getStatus().equalsIgnoreCase(hallTicket)) {
					mem.setStatus(hallTicket);
				}else {
					throwBindException("Hall Ticket is Invalid",hallTicket);
				}
			} 
			
			String eventName= values[23];
			// The event name is copied before validation, so the model holds the cell text even
			// when it is blank and reported.
			mem.setEventName(eventName);

			if(eventName != null && !"".equals(eventName.trim())) {
				if(studentsEligible != null && !studentsEligible.isEmpty() && studentsEligible.get(0).getEventName() != null 
						&& studentsEligible.get(0).getEventName().equalsIgnoreCase(eventName)) {
					mem.setEventName(eventName);
				}else {
					throwBindException("Events Name is Invalid",eventName);
				}
			} else {
				throwBindException("Events Name is mandatory", "");
			}
			
			
			// Every validated display value has now been copied onto mem alongside the parsed ids.
			return mem;
		} else if (templateNameFS.equalsIgnoreCase("") && templateNameFS.equalsIgnoreCase("")) {

			// rows without a template name still need an admission id
			String values[] = fieldSet.getValues();
			// Rows with an empty template name get only the admission id presence check; nothing
			// is parsed onto mem.
			String admissionId= values[3];
			if(admissionId.equals("") || admissionId.replace(" ", "").equals("") ||admissionId.isEmpty()) {
				throwBindException("Admission ID missing, Please re-download template and process",
						admissionId);
			}
		

		}
		// Rows whose template name is neither the expected one nor empty return a model with no
		// fields set.
		return mem;
	}

	/**
	 * Stores the section id used in the lookup section list; a non-numeric value is reported with
	 * the raw text.
	 */
	private void parseSectionId(ExamEligibleStudentModel mem, String sectionID) throws BindException {
		try {

		    Long l = Long.parseLong(sectionID);
		    mem.setSectionId(l);

		}
		catch (NumberFormatException nfe) {

		    throwBindException("Unable to parse section id",sectionID);

		}
	}

	/**
	 * The event id is stored as the evaluation sequence detail id, which becomes the single entry
	 * of the lookup event list.
	 */
	private void parseEventId(ExamEligibleStudentModel mem, String eventId) throws BindException {
		try {

		    Long l = Long.parseLong(eventId);
		    mem.setEvaluationSequenceDetailId(l);

		}
		catch (NumberFormatException nfe) {

		    throwBindException("Unable to parse event id",eventId);

		}
		
	}

	/**
	 * Parses the eligible record id; it is called only in unmap mode.
	 */
	private void parseEligibleId(ExamEligibleStudentModel mem, String eligibleId) throws BindException {
		try {

		    Long l = Long.parseLong(eligibleId);
		    mem.setId(l);

		}
		catch (NumberFormatException nfe) {

		    throwBindException("Unable to parse eligible id", eligibleId);

		}
		
	}

	/**
	 * The plan id is stored as the examination result id, not as a separate plan field.
	 */
	private void parsePlanId(ExamEligibleStudentModel mem, String planId) throws BindException {
		try {

		    Long l = Long.parseLong(planId);
		    mem.setExaminationResultId(l);

		}
		catch (NumberFormatException nfe) {

		    throwBindException("Unable to parse plan id",planId);

		}
		
	}

	/**
	 * Despite the get prefix this parses and stores the period id, passed later to both lookups.
	 */
	private void getPeriodId(ExamEligibleStudentModel mem, String periodID) throws BindException {
		
		try {

		    Long l = Long.parseLong(periodID);
		    mem.setPeriodId(l);

		}
		catch (NumberFormatException nfe) {

		    throwBindException("Unable to parse period id",periodID);

		}
	}

	/**
	 * Called only for non-blank course variant ids; blank ones are set to null by the caller
	 * instead.
	 */
	private void parseLongCourseVariant(ExamEligibleStudentModel mem, String courseVId) throws BindException {

		try {

		    Long l = Long.parseLong(courseVId);
		    mem.setCourseVariantId(l);

		}
		catch (NumberFormatException nfe) {

		    throwBindException("Unable to parse course varient id",courseVId);

		}

	}
	
	// strips diacritics and any other non-ASCII characters
	private String removeSpecialCharacterIfExists(String value) {
		// NFD splits accented letters into a base letter plus combining marks, and the regex then
		// drops every non-ASCII character, so "Ñuño" becomes "Nuno"; null input returns null.
		if(value != null) {
		    return Normalizer.normalize(value, Normalizer.Form.NFD)
				  .replaceAll("[^\\p{ASCII}]", "");
		}
		return null;
	}

}
