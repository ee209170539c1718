/*
 * Turns each row of an uploaded marks or exam-attendance sheet into a MarkEntryModel for a Spring
 * Batch reader, choosing a layout by the template name in column 0. For the attendance, moderation
 * and default layouts, rows must arrive in order: the first row gives event ids and the second
 * gives event names, both kept in the shared HeaderForMarkEntry bean. Later rows are data, and
 * their trailing columns are read as one event each against those two lists. Header rows come back
 * with admission id -1. The question-paper layout instead carries its column counts and ids on
 * every row. Loader header maps, fetched once per mapper for the logged-in location's terminology,
 * decide which optional columns the attendance and moderation sheets show, and cells are checked
 * against services and DAOs, with problems reported through throwBindException.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.server.batch.util.HeaderForMarkEntry;
import in.oblaro.academia.server.batch.util.MarkEntryPlanLevelAdmissionHelper;
import in.oblaro.academia.server.dao.EvaluationSequenceDetailDAO;
import in.oblaro.academia.server.dao.ExamEventDetailDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ManageMarksModerationModel;
import in.oblaro.academia.server.model.MarkEntryEventModel;
import in.oblaro.academia.server.model.MarkEntryModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.CourseVariantService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.QuestionPaperStudentDetailsService;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.service.UserService;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * One mapper serves every mark-entry sheet, so its state matters: the loader header maps are
 * cached on this instance, and hfme carries header ids and names between rows, which makes the
 * order of rows part of the contract.
 */
public class MarkEntryMapper extends CommonLoaderMapper implements FieldSetMapper<MarkEntryModel> {

	/**
	 * Cell text meaning the student was absent, compared after trimming and ignoring case; in the
	 * mark layouts an absent event keeps only its id and name, with no obtained mark.
	 */
	private static final String ABSENT = "ABSENT";
	@Autowired
	HeaderForMarkEntry hfme;
	@Autowired
	MarkEntryPlanLevelAdmissionHelper markEntryPlanLevelAdmissionHelper;
	@Autowired
	private EvaluationSequenceDetailDAO evaluationSequenceDetailDAO;
	@Autowired
	private ExamEventDetailDAO examEventDetailDAO;
	@Autowired
	private LoaderHeaderService loaderHeaderService;
	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private QuestionPaperStudentDetailsService questionPaperStudentDetailsService;

	@Autowired
	private UserService userService;
	
	@Autowired
	private AdmissionService admissionService;
	
	@Autowired
	private ProgramBatchPeriodConfigurationService progBatchPeriodConfigService;
	
	@Autowired
	private CourseVariantService courseVariantService;
	
	@Autowired
	private SectionService sectionService;
	
	private Logger logger = LogManager.getLogger(this.getClass());
	
	/**
	 * Only this map is null-checked, and all three are filled in the same block, so they are
	 * loaded together once per mapper instance. The code map goes from header code to LoaderHeader
	 * (label, mandatory flag), the code-label map from code to the label printed on the sheet, and
	 * the label map from that label back to LoaderHeader for its visibility flag.
	 */
	private Map<String, LoaderHeader> loaderHeaderCodeMap = null;
	private Map<String, String> loaderCodeLabelMap = null;
	Map<String, LoaderHeader> loaderHeaderLabelMap = null;
	
	private final static String MARK_VALIDATION = "Marks can't be negative";
	private final static String MAX_MARK_VALIDATION = "Mark can't be greater than event max mark";
	private final static String MAX_MARK_VALIDATIONS = "mark entry will not be done for";
	private final static String SCHOOL = "School";
	private final static String REMARK_LIMIT = "Remarks can't be more than 255 characters.";
	private final static String TEMPLATE_NAME = "questionMarkEntryTemplate";
	private final static String TEMPLATE_NAME_ATTENDANCE = "ExamAttendanceTemplate";
	private final static String TEMPLATE_NAME_MARKS_WITH_MODERATION = "ImportMarkswithModerationMarks";
	/**
	 * Fixed column positions used only by the question-paper template, read straight from the
	 * field set on each row.
	 */
	private final static int TEMPLATE_NAME_HEADER_POSITION = 0;
	private final static int EVENT_ID_HEADER = 1;
	private final static int VARIEANT_ID_HEADER = 2;
	private final static int FIELD_COUNT_HEADER = 3;
	private final static int ADMISSION_ID = 4;
	private final static int EVENT_MAX_MARKS = 7;
	private final static int EVENT_WEIGHTAGE = 8;
	private final static int EVENT_DYNAMICORNOT = 9;
	private final static int EVENT_ABSENT = 10;
	private final static int HALL_TICKIT = 13;
	
	/**
	 * Loader code for the attendance headers; the moderation branch passes its own literal code to
	 * the same three lookups.
	 */
	private final static String IMPORT_UTILITY_MASTER_CODE = "importExamAttendance";
	
	@Override
	public MarkEntryModel mapFieldSet(FieldSet fieldSet) throws BindException {
		int l;
		// Running total of question max marks across the question-paper loop; it grows only for
		// questions that have a mark entered.
		Double quMaxCount = 0.0;
		MarkEntryModel mem = new MarkEntryModel();
		String templateNameFS = fieldSet.readString(TEMPLATE_NAME_HEADER_POSITION);
		mem.setTemplateName(templateNameFS);

		if (removeSpecialCharacterIfExists(templateNameFS).equalsIgnoreCase(removeSpecialCharacterIfExists(TEMPLATE_NAME_ATTENDANCE))) {
			logger.debug("Mark Entry Exam Attendance Mapper");
			String planType;
			String planTypeNAme="";
			int loaderCount;
			int staticCount=0;
			List<String> headerList = new ArrayList<>();
			
			// The location's terminology picks school or non-school header sets; since the
			// moderation branch tests the same field, whichever branch runs first fills the maps
			// that later rows reuse.
			if(loaderHeaderCodeMap == null) {
				Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
				AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
				String terminology = academyLocation.getTerminology().getCodeName();
				boolean isSchool = SCHOOL.equalsIgnoreCase(terminology);
				loaderHeaderCodeMap = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
				loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool,
						IMPORT_UTILITY_MASTER_CODE);
				loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
			}
			
			// The ten optional columns in the order they appear on the sheet, looked up by code so
			// the labels follow the terminology.
			headerList.add(loaderCodeLabelMap.get("ADMISSION_ID_HEADER"));
			headerList.add(loaderCodeLabelMap.get("STUDENT_ID_HEADER"));
			headerList.add(loaderCodeLabelMap.get("STUDENT_NAME_HEADER"));
			headerList.add(loaderCodeLabelMap.get("STUDENT_FIRST_NAME_HEADER"));
			headerList.add(loaderCodeLabelMap.get("STUDENT_MIDDLE_NAME_HEADER"));
			headerList.add(loaderCodeLabelMap.get("STUDENT_LAST_NAME_HEADER"));
			headerList.add(loaderCodeLabelMap.get("PROGRAM_HEADER"));
			headerList.add(loaderCodeLabelMap.get("BATCH_HEADER"));
			headerList.add(loaderCodeLabelMap.get("PERIOD_HEADER"));
			headerList.add(loaderCodeLabelMap.get("HALL_TICKET_NO"));

			String[] headersEntrySheet = new String[headerList.size()];
			headersEntrySheet = headerList.toArray(headersEntrySheet);
			loaderCount = 0;
			int count=0;
			// loaderCount ends as the number of optional columns shown on the sheet; hidden ones
			// are not present in the rows.
			for (String headers : headersEntrySheet) {
				LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);
				if (loaderHeader.getIsVisible()) {
					loaderCount++;
				}
			}

			// First row: every cell after the fixed columns must be a numeric event id.
			if (hfme.getHeaderIds() == null) {
				List<Long> ids = new ArrayList<>(fieldSet.getFieldCount());
				int i = 0;

				// Column 1 of this row gives the plan type. On cell 0 planTypeNAme is still empty,
				// so staticCount is 7; from cell 1 on it is 8 for ACADEMICS, else 7. With 10
				// visible headers and ACADEMICS, count is 18, so cells 0–17 are skipped and cell
				// 18 onward are ids.
				for (String stringIds : fieldSet.getValues()) {
					if(i==1) {
						planType = stringIds;
						planTypeNAme=planType;
					}
					staticCount = (planTypeNAme.equalsIgnoreCase("ACADEMICS")) ? 8 : 7;
					count = loaderCount+staticCount;
					if (i < count) {
						i++;
					} else {
						// A blank or non-numeric header id is reported.
						if (!stringIds.equals("")) {
							try {
								Long id = Long.parseLong(stringIds);
								ids.add(id);
							} catch (NumberFormatException nfe) {
								throwBindException("Header ID not in proper format, Please re-download template and process", stringIds);
							}
						} else {
							throwBindException("Header ID missing, Please re-download template and process", stringIds);
						}
					}
				}
				hfme.setHeaderIds(ids);
				mem.setAdmissionId(-1L);

			} else if (hfme.getHeaderNames() == null) {
				List<String> eventNames = new ArrayList<>(fieldSet.getFieldCount());
				int i = 0;
				for (String eventName : fieldSet.getValues()) {
					if (i < count) {
						i++;
					} else {
						if (!eventName.equals("")) {
							eventNames.add(eventName);
						}
					}
				}
				hfme.setHeaderNames(eventNames);
				mem.setAdmissionId(-1L);
			} else {
				// Data row: l tracks the index of the last column consumed, so that after the
				// fixed and optional columns the events begin at l+1.
				l=0;
				String[] values = fieldSet.getValues();
				planType = values[1];
				l++;
				planType=values[1];
				String admissionIdStringForm = values[2];
				long admissionIdFromFS = -1;
				l++;
				// A blank or space-only admission id is reported; otherwise it is parsed and
				// stored.
				if (admissionIdStringForm.equals("") || admissionIdStringForm.replace(" ", "").equals("")
						|| admissionIdStringForm.isEmpty()) {
					throwBindException("Admission ID missing, Please re-download template and process",
							admissionIdStringForm);
				} else {
					admissionIdFromFS = Long.parseLong(admissionIdStringForm);
					mem.setAdmissionId(admissionIdFromFS);
				}
				
				// Columns 3–5 hold course variant, period and section ids; a blank course variant
				// is allowed and stored as null, while a blank period or section is reported.
				String courseVId = values[3];
				l++;
				if ("".equalsIgnoreCase(courseVId.trim())) {
					mem.setCourseVariantId(null);
				} else {
					parseLongCourseVariant(mem, courseVId);
				}
				
				String periodID = values[4];
				l++;
				if ("".equalsIgnoreCase(periodID.trim())) {
					throwBindException("Period ID is null", "");
				} else {
					getPeriodId(mem, periodID);
				}
				
				String sectionID = values[5];
				l++;
				if ("".equalsIgnoreCase(sectionID.trim())) {
					throwBindException("Section ID is null", "");
				} else {
					parseSectionId(mem, sectionID);
				}
				// Optional columns start at 6. Each block reads a cell only when the header name
				// at counter matches its label, and only then advances counter and l, so a hidden
				// column is passed over without shifting later reads.
				int counter = 6;
				if(hfme.getHeaderNames().get(counter).equalsIgnoreCase(loaderCodeLabelMap.get("ADMISSION_ID_HEADER"))) {
					String data = values[counter];
					l++;
					if (data != null && !"".equals(data)) {
						// A non-empty admission code must exist; an empty one is reported only
						// when the header is marked mandatory.
						Admission admission = admissionService.findAdmissionByCode(data);
						if (admission != null) {
							mem.setAdmissionCode(data);
						} else {
							throwBindException(loaderHeaderCodeMap.get("ADMISSION_ID_HEADER").getHeaderLabel() + " is Invalid", data);
						}
					} else if (loaderHeaderCodeMap.get("ADMISSION_ID_HEADER").getIsMandatory().equals(true)) {
						throwBindException(loaderHeaderCodeMap.get("ADMISSION_ID_HEADER").getHeaderLabel() + " is mandatory",
								"");
					}
					
					counter++;
				}				

				// Names below are compared with the user found by student id; when that column is
				// hidden, user stays this new empty object.
				User user = new User();
				if(hfme.getHeaderNames().get(counter).equalsIgnoreCase(loaderCodeLabelMap.get("STUDENT_ID_HEADER"))) {
					String data = values[counter];
					l++;
					if (data != null && !"".equals(data)) {
						user = userService.findUsersByCode(data);
						if (user != null) {
							mem.setStudentCode(data);
						} else {
							throwBindException(loaderHeaderCodeMap.get("STUDENT_ID_HEADER").getHeaderLabel() + " is Invalid", data);
						}
					} else if (loaderHeaderCodeMap.get("STUDENT_ID_HEADER").getIsMandatory().equals(true)) {
						throwBindException(loaderHeaderCodeMap.get("STUDENT_ID_HEADER").getHeaderLabel() + " is mandatory",
								"");
					}
					counter++;
				}
				
				// Each name cell must equal the matching name of the user found above, ignoring
				// case; an unknown user makes any non-empty name invalid.
				if(hfme.getHeaderNames().get(counter).equalsIgnoreCase(loaderCodeLabelMap.get("STUDENT_NAME_HEADER"))) {
					String data = values[counter];
					l++;
					if (data != null && !"".equals(data)) {
						if(user!=null&&data.equalsIgnoreCase(user.getPrintName())) {
							mem.setStudentName(data);
						}
						else {
							throwBindException(loaderHeaderCodeMap.get("STUDENT_NAME_HEADER").getHeaderLabel() + " is Invalid", data);
						}
						
					} else if (loaderHeaderCodeMap.get("STUDENT_NAME_HEADER").getIsMandatory().equals(true)) {
						throwBindException(loaderHeaderCodeMap.get("STUDENT_NAME_HEADER").getHeaderLabel() + " is mandatory",
								"");
					}
					counter++;
				}
				
				
				if(hfme.getHeaderNames().get(counter).equalsIgnoreCase(loaderCodeLabelMap.get("STUDENT_FIRST_NAME_HEADER"))) {
					String data = values[counter];
					l++;
					if (data != null && !"".equals(data)) {
						if(user!=null&&data.equalsIgnoreCase(user.getFirstName())) {
							mem.setFirstName(data);
						}
						else {
							throwBindException(loaderHeaderCodeMap.get("STUDENT_FIRST_NAME_HEADER").getHeaderLabel() + " is Invalid", data);
						}
						
					} else if (loaderHeaderCodeMap.get("STUDENT_FIRST_NAME_HEADER").getIsMandatory().equals(true)) {
						throwBindException(loaderHeaderCodeMap.get("STUDENT_FIRST_NAME_HEADER").getHeaderLabel() + " is mandatory",
								"");
					}
					counter++;
				}
				
				if(hfme.getHeaderNames().get(counter).equalsIgnoreCase(loaderCodeLabelMap.get("STUDENT_MIDDLE_NAME_HEADER"))) {
					String data = values[counter];
					l++;
					if (data != null && !"".equals(data)) {
						if(user!=null&&data.equalsIgnoreCase(user.getMiddleName())) {
							mem.setMiddleName(data);
						}
						else {
							throwBindException(loaderHeaderCodeMap.get("STUDENT_MIDDLE_NAME_HEADER").getHeaderLabel() + " is Invalid", data);
						}
					} else if (loaderHeaderCodeMap.get("STUDENT_MIDDLE_NAME_HEADER").getIsMandatory().equals(true)) {
						throwBindException(loaderHeaderCodeMap.get("STUDENT_MIDDLE_NAME_HEADER").getHeaderLabel() + " is mandatory",
								"");
					}
					counter++;
				}
				
				if(hfme.getHeaderNames().get(counter).equalsIgnoreCase(loaderCodeLabelMap.get("STUDENT_LAST_NAME_HEADER"))) {
					String data = values[counter];
					l++;
					if (data != null && !"".equals(data)) {
						if(user!=null&&data.equalsIgnoreCase(user.getLastName())) {
							mem.setLastName(data);
						}
						else {
							throwBindException(loaderHeaderCodeMap.get("STUDENT_LAST_NAME_HEADER").getHeaderLabel() + " is Invalid", data);
						}
					} else if (loaderHeaderCodeMap.get("STUDENT_LAST_NAME_HEADER").getIsMandatory().equals(true)) {
						throwBindException(loaderHeaderCodeMap.get("STUDENT_LAST_NAME_HEADER").getHeaderLabel() + " is mandatory",
								"");
					}
					counter++;
				}
				
				// Fetched once by the period id from column 4; program, batch and period name
				// cells are each compared against this record, ignoring case.
				ProgramBatchPeriodConfiguration period = progBatchPeriodConfigService.findById(mem.getPeriodId());
				if(hfme.getHeaderNames().get(counter).equalsIgnoreCase(loaderCodeLabelMap.get("PROGRAM_HEADER"))) {
					String data = values[counter];
					l++;
					if (data != null && !"".equals(data)) {
						if(period!=null&&period.getBatch().getProgram().getProgramName().equalsIgnoreCase(data)) {
							mem.setProgramName(data);
						}
						else {
							throwBindException(loaderHeaderCodeMap.get("PROGRAM_HEADER").getHeaderLabel() + " is Invalid", data);
						}
						
					} else if (loaderHeaderCodeMap.get("PROGRAM_HEADER").getIsMandatory().equals(true)) {
						throwBindException(loaderHeaderCodeMap.get("PROGRAM_HEADER").getHeaderLabel() + " is mandatory",
								"");
					}
					counter++;
				}
				
				if(hfme.getHeaderNames().get(counter).equalsIgnoreCase(loaderCodeLabelMap.get("BATCH_HEADER"))) {
					String data = values[counter];
					l++;
					if (data != null && !"".equals(data)) {
						if(period!=null&&period.getBatch().getBatchName().equalsIgnoreCase(data))
							mem.setBatchName(data);
						else {
							throwBindException(loaderHeaderCodeMap.get("BATCH_HEADER").getHeaderLabel() + " is Invalid", data);
						}
					} else if (loaderHeaderCodeMap.get("BATCH_HEADER").getIsMandatory().equals(true)) {
						throwBindException(loaderHeaderCodeMap.get("BATCH_HEADER").getHeaderLabel() + " is mandatory",
								"");
					}
					counter++;
				}
				
				if(hfme.getHeaderNames().get(counter).equalsIgnoreCase(loaderCodeLabelMap.get("PERIOD_HEADER"))) {
					String data = values[counter];
					l++;
					if (data != null && !"".equals(data)) {
						if(period!=null&&period.getPrintName().equalsIgnoreCase(data)) {
							mem.setPeriodName(data);
						}
						else {
							throwBindException(loaderHeaderCodeMap.get("PERIOD_HEADER").getHeaderLabel() + " is Invalid", data);
						}
					} else if (loaderHeaderCodeMap.get("PERIOD_HEADER").getIsMandatory().equals(true)) {
						throwBindException(loaderHeaderCodeMap.get("PERIOD_HEADER").getHeaderLabel() + " is mandatory",
								"");
					}
					counter++;
				}

				// The hall ticket is stored as given, with no lookup; emptiness matters only when
				// the header is mandatory.
				if (hfme.getHeaderNames().get(counter).equalsIgnoreCase(loaderCodeLabelMap.get("HALL_TICKET_NO"))) {
					String data = values[counter];
					l++;
					
					if (data != null && !"".equals(data)) {
						mem.setHallticket(data);
					} else if (loaderHeaderCodeMap.get("HALL_TICKET_NO").getIsMandatory().equals(true)) {
						throwBindException(loaderHeaderCodeMap.get("HALL_TICKET_NO").getHeaderLabel() + " is mandatory",
								"");
					}
					counter++;
				}

				// Plan-specific trailing columns: ACADEMICS has a mandatory course variant code,
				// checked against the id in column 3, then a section code that may be blank; OTHER
				// has only a section, which is mandatory. Each read advances l so the events still
				// begin at l+1.
				if(planType.equalsIgnoreCase("ACADEMICS")) {
					String courseVariant = values[counter];
					l++;
					if (courseVariant != null && !"".equals(courseVariant.trim())) {
						CourseVariant courseVariantData = courseVariantService.findById(mem.getCourseVariantId());
					    if(courseVariantData!=null&&courseVariantData.getCourseVariantCode().equalsIgnoreCase(courseVariant))
						    mem.setCourseVariantName(courseVariant);
					     else
						  throwBindException("Course Variant is Invalid", courseVariant);
					} else {
						throwBindException("Course Variant is mandatory" , "");
					}
					counter++;				
					
					String section = values[counter];
					l++;
					if (section != null && !"".equals(section.trim())) {
						Section sectionData = sectionService.findById(mem.getSectionId());
					    if (sectionData != null && sectionData.getSectionCode().equalsIgnoreCase(section))
						    mem.setSectionName(section);
					     else
						    throwBindException("Section is Invalid", section);
					}
					counter++;	
							
				} else if(planType.equalsIgnoreCase("OTHER")) {
					String section = values[counter];
					l++;
					if (section != null && !"".equals(section.trim())) {
						Section sectionData = sectionService.findById(mem.getSectionId());
					    if (sectionData != null && sectionData.getSectionCode().equalsIgnoreCase(section))
					    	mem.setSectionName(section);
					     else
						    throwBindException("Section is Invalid", section);
					}else {
						throwBindException("section is mandatory" , section);
					}
				}
					// Example: ACADEMICS with 10 visible headers gives l = 5 + 10 + 2 = 17, so
					// events start at values[18] and values[18] pairs with header id 0, matching
					// the count of 18 used for the first row.
					List<MarkEntryEventModel> eventModels = new ArrayList<>();

					for (int i = l+1; i < values.length; i++) {
						MarkEntryEventModel eventModel = new MarkEntryEventModel();
						eventModel.setEventId(hfme.getHeaderIds().get(i-(l+1)));
						// PRESENT maps to attended true, ABSENT to false and REWEIGHT to null; any
						// other text is reported as needing a dropdown value.
						if (values[i].trim().equalsIgnoreCase(ABSENT)) {
							eventModel.setWhetherExamAttended(false);
						} else if (values[i].trim().equalsIgnoreCase("PRESENT")) {
							eventModel.setWhetherExamAttended(true);
						} else if (values[i].trim().equalsIgnoreCase("REWEIGHT")) {
							eventModel.setWhetherExamAttended(null);
						} else {
							throwBindException("Please select the " + hfme.getHeaderNames().get(i) + " Attendance Value form Dropdown", "");
						}
						eventModels.add(eventModel);
					}
					mem.setEventList(eventModels);
				
				
				
			}
			return mem;
		} else if(removeSpecialCharacterIfExists(templateNameFS).equalsIgnoreCase(removeSpecialCharacterIfExists(TEMPLATE_NAME_MARKS_WITH_MODERATION))) {

			// Moderation layout: 19 fixed columns, then one column per event, plus a moderation
			// column at the very end when that header is visible.
			logger.debug("Mark Entry with mark moderation Mapper");
			int loaderCount;
			
			if(loaderHeaderCodeMap == null) {
				Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
				AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
				String terminology = academyLocation.getTerminology().getCodeName();
				boolean isSchool = SCHOOL.equalsIgnoreCase(terminology);
				loaderHeaderCodeMap = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool, "importMarksWithModerationMarks");
				loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, "importMarksWithModerationMarks");
				loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool, "importMarksWithModerationMarks");
			}
			// Header rows skip the 19 fixed columns, exactly as in the default layout but with a
			// wider prefix.
			if (hfme.getHeaderIds() == null) {
				List<Long> ids = new ArrayList<>(fieldSet.getFieldCount());
				int i = 0;
				for (String stringIds : fieldSet.getValues()) {
					if (i < 19) {
						i++;
					} else {
						if (!stringIds.equals("")) {
							try {
								Long id = Long.parseLong(stringIds);
								ids.add(id);
							} catch (NumberFormatException nfe) {
								throwBindException("Header ID not in proper format, Please re-download template and process", stringIds);
							}
						} else {
							throwBindException("Header ID missing, Please re-download template and process", stringIds);
						}
					}
				}
				hfme.setHeaderIds(ids);
				mem.setAdmissionId(-1L);

			} else if (hfme.getHeaderNames() == null) {
				List<String> eventNames = new ArrayList<>(fieldSet.getFieldCount());
				int i = 0;
				for (String eventName : fieldSet.getValues()) {
					if (i < 19) {
						i++;
					} else {
						if (!eventName.equals("")) {
							eventNames.add(eventName);
						}
					}
				}
				hfme.setHeaderNames(eventNames);
				mem.setAdmissionId(-1L);
			} else {
				// Fixed columns read here: admission id 1, course variant 2, period 3, section 4,
				// level type name 5, level type id 6, name 9, hall ticket 18.
				String[] values = fieldSet.getValues();
				try {
					String admissionIdStringForm = values[1];
					long admissionIdFromFS = -1;
					if (admissionIdStringForm.equals("") || admissionIdStringForm.replace(" ", "").equals("")
							|| admissionIdStringForm.isEmpty()) {
						throwBindException("Admission ID missing, Please re-download template and process",
								admissionIdStringForm);
					}

					admissionIdFromFS = Long.parseLong(admissionIdStringForm);

					String courseVId = values[2];
					if ("".equalsIgnoreCase(courseVId.trim())) {
						mem.setCourseVariantId(null);
					} else {
						parseLongCourseVariant(mem, courseVId);
					}
					String periodID = values[3];
					if ("".equalsIgnoreCase(periodID.trim())) {
						throwBindException("Period ID is null", "");
					} else {
						getPeriodId(mem, periodID);
					}
					
					String sectionID = values[4];
					if ("".equalsIgnoreCase(sectionID.trim())) {
						throwBindException("Section ID is null", "");
					} else {
						parseSectionId(mem, sectionID);
					}

					String levelTypeName = values[5];
					if ("".equalsIgnoreCase(levelTypeName.trim())) {
						throwBindException("Level Type Name is null", "");
					} else {
						mem.setLevelTypeName(levelTypeName);
					}

					String levelTypeId = values[6];
					if ("".equalsIgnoreCase(levelTypeId.trim())) {
						throwBindException("Level Type ID is null", "");
					} else {
						parseLevelTypeId(mem, levelTypeId);
					}
					
					String halltickit = values[18];
					if (halltickit != null && !"".equals(halltickit.trim())) {
						mem.setHallticket(halltickit);
					}

					String nameFromFS = values[9];
					mem.setAdmissionId(admissionIdFromFS);
					mem.setAdmissionCode(values[4]);
					mem.setStudentName(nameFromFS);
					
					//If mark moderation column is visible in excel sheet length will be values.length-1, otherwise it will be values.length
					if(loaderHeaderLabelMap.get(loaderCodeLabelMap.get("MODERATION_MARKS_HEADER")).getIsVisible()) {
						loaderCount = values.length-1;
						String marksModeration = values[values.length-1];
						if (marksModeration != null && !"".equals(marksModeration.trim())) {
							parseIntMarkModeration(mem, marksModeration);
						} else {
							// A blank moderation cell is reported only when that header is
							// mandatory; otherwise the moderation points are null.
							if (loaderHeaderLabelMap.get(loaderCodeLabelMap.get("MODERATION_MARKS_HEADER")).getIsMandatory()) {
								throwBindException("Mark Moderation is mandatory", "");
							}
							else {
								mem.setModerationPoints(null);
							}
							
						}
					}else {
						loaderCount = values.length;
					}
					
					List<MarkEntryEventModel> eventModels = new ArrayList<>();
					// Cell i pairs with header entry i-19, so the first event cell, 19, uses
					// header id and name 0.
					for (int i = 19; i < loaderCount; i++) {
						MarkEntryEventModel eventModel = new MarkEntryEventModel();
						eventModel.setEventId(hfme.getHeaderIds().get(i - 19));
						eventModel.setEventName(hfme.getHeaderNames().get(i-19));
						if (values[i].trim().equalsIgnoreCase(ABSENT)) {
						} else {
							Long courseVariantId = null;
							Long periodId = null;
							// The event's settings decide how the cell is read: only MARK events
							// are parsed and range-checked, while other kinds store the trimmed
							// text as it is.
							EvaluationSequenceDetail event = evaluationSequenceDetailDAO
									.findMarksById(hfme.getHeaderIds().get(i - 19));
							if (courseVId != null && !courseVId.trim().isEmpty())
								courseVariantId = Long.parseLong(courseVId);
							if (!periodID.isEmpty() && periodID != null)
								periodId = Long.parseLong(periodID);

							if (event.getMarksOrGrade().equalsIgnoreCase("MARK")) {
								// Max mark set for this course variant and period, used only when
								// the event is dynamic.
								Double dynamicMaxMarks = examEventDetailDAO.findEventMaxMark(courseVariantId, periodId,
										hfme.getHeaderIds().get(i - 19));
								if (!values[i].trim().isEmpty()) {
									Double eventMaxMark = event.getMaxMarks();
									Double markVali = null;
									markVali = parseMark(values, i, markVali);
									// A negative mark is reported before any max-mark check.
									if (markVali < 0) {
										throwBindException(MARK_VALIDATION, values[i].trim());
									}
									eventModel.setObtainedMarkOrGrade(values[i].trim());
									// Dynamic events are checked against the max mark for this
									// course variant and period. Other events are checked against
									// their own max mark, as are events with a null flag. A null
									// max skips the check.
									if (event.getWhetherDynamicEvent() != null && event.getWhetherDynamicEvent()) {
										if (dynamicMaxMarks != null && markVali > dynamicMaxMarks) {
											throwBindException(MAX_MARK_VALIDATION,
													values[i].trim() + "," + dynamicMaxMarks);
										}
									}

									if (event.getWhetherDynamicEvent() == null || !event.getWhetherDynamicEvent()) {
										if (eventMaxMark != null && markVali > eventMaxMark) {
											throwBindException(MAX_MARK_VALIDATION,
													values[i].trim() + "," + eventMaxMark);
										}
									}

								} else {
									eventModel.setObtainedMarkOrGrade(values[i].trim());
								}

							} else {
								eventModel.setObtainedMarkOrGrade(values[i].trim());
							}
						}
						eventModels.add(eventModel);
					}
					mem.setEventList(eventModels);

				} catch (NumberFormatException | ArrayIndexOutOfBoundsException ex) {
					if (ex instanceof NumberFormatException) {
						throwBindException("AdmissionID", " Not in proper format");

					} else if (ex instanceof ArrayIndexOutOfBoundsException) {
						throwBindException("Admissiocode | student Name", " is missing or blank");
					}

				}
			}

			return mem;
			
		}else if (templateNameFS.trim() == "TEMPLATE_NAME") {
			return null;
		} else if (TEMPLATE_NAME.equals(templateNameFS)) {
			// Question-paper layout: every row carries its own structure, with no header rows and
			// no use of hfme.
			logger.debug("Question Mark Entry Mapper");
			// The 25 fixed columns are followed by four blocks of dynCount cells: marks, event
			// ids, existing row ids and question max marks. With dynCount 4, marks are cells
			// 25–28, event ids 29–32, row ids 33–36 and max marks 37–40, so for question i these
			// sit at i, i+4, i+8 and i+12.
			int nonDynCount = 25;
			int dynCount = 0;
			int totalCount = 0;
			Double obtMarksSum = 0.0;
			List<MarkEntryEventModel> eventList = new ArrayList<>();
			MarkEntryModel markEntry = new MarkEntryModel();
			markEntry.setTemplateName(templateNameFS);
			String count = fieldSet.readString(FIELD_COUNT_HEADER);
			if (count != null && !"".equals(count.trim())) {
				dynCount = Integer.parseInt(count);
			}
			totalCount = nonDynCount + dynCount;
			// When column 10 says ABSENT, no question mark is summed or checked; blank or "-"
			// cells still get a null final mark.
			String eventAbsent = fieldSet.readString(EVENT_ABSENT);
			String admission = fieldSet.readString(ADMISSION_ID);
			if (admission != null && !"".equals(admission.trim())) {
				markEntry.setAdmissionId(Long.parseLong(admission));
			}
			for (int i = 25; i < totalCount; i++) {
				MarkEntryEventModel markEntryM = new MarkEntryEventModel();
				String obtMarks = fieldSet.readString(i);
				if (obtMarks != null && !"-".equals(obtMarks) 
						&& !"ABSENT".equals(obtMarks)
						&& !"".equals(obtMarks.trim()) 
						&& !"ABSENT".equals(eventAbsent)) {
					obtMarksSum = obtMarksSum + Double.parseDouble(obtMarks);
					// The question max marks add up across the row. With question max marks of 10,
					// 10 and 5 against an event max of 20, the third entered question brings the
					// total to 25 and is reported, even if its own mark fits.
					String quMaxMarks = fieldSet.readString(i + dynCount + dynCount + dynCount);
					quMaxCount = quMaxCount + Double.parseDouble(quMaxMarks);
					String evMaxMarks = fieldSet.readString(EVENT_MAX_MARKS);
					if(quMaxCount <= Double.parseDouble(evMaxMarks)){
						// Each mark must also not exceed its own question's max mark.
						if(Double.parseDouble(obtMarks) <= Double.parseDouble(quMaxMarks))
						markEntryM.setFinalMarks(Double.parseDouble(obtMarks));
						else {
							throwBindException(MAX_MARK_VALIDATIONS, obtMarks);
						}
					}else {
						throwBindException("mark entry will not be done", "");
					}
					
					
				}else if("".equals(obtMarks.trim()) || "-".equals(obtMarks.trim())) {
					markEntryM.setFinalMarks(null);
				}
				String eventid = fieldSet.readString(i + dynCount);
				if (eventid != null && !"".equals(eventid.trim())) {
					markEntryM.setEventId(Long.parseLong(eventid));
				}
				// An existing row id is used directly; when it is blank, the id comes from the
				// student's published question-paper details for this admission and event, and
				// with several matches the last one is kept.
				String update = fieldSet.readString(i + dynCount + dynCount);
				if (update != null && !"".equals(update.trim())) {
					markEntryM.setId(Long.parseLong(update));
				} else {
					List<ManageMarksModerationModel> qpPublishDetails = questionPaperStudentDetailsService
							.findAllStudentQPPublishDetailModel(null, null, null, markEntry.getAdmissionId(), null,
									Long.parseLong(eventid));
					for (ManageMarksModerationModel qpPublishDetail : qpPublishDetails) {
						markEntryM.setId(qpPublishDetail.getId());
					}

				}
				eventList.add(markEntryM);
			}
			markEntry.setEventList(eventList);
			// The course id is taken from the course variant record, so a variant id present on
			// the row has to resolve through courseVariantService.
			String varientId = fieldSet.readString(VARIEANT_ID_HEADER);
			if (varientId != null && !"".equals(varientId.trim())) {
				markEntry.setCourseVariantId(Long.parseLong(varientId));
				Long courseId = courseVariantService.findById(markEntry.getCourseVariantId()).getCourse().getId();
				markEntry.setCourseId(courseId);
			}
			String eventId = fieldSet.readString(EVENT_ID_HEADER);
			if (eventId != null && !"".equals(eventId.trim())) {
				markEntry.setEventId(Long.parseLong(eventId));
			}
			String eventWeightage = fieldSet.readString(EVENT_WEIGHTAGE);
			if (eventWeightage != null && !"".equals(eventWeightage.trim())) {
				markEntry.setWeightage(Double.parseDouble(eventWeightage));
			}
			String dynamicOrNot = fieldSet.readString(EVENT_DYNAMICORNOT);
			if (dynamicOrNot != null && !"".equals(dynamicOrNot.trim())) {
				markEntry.setDynamicOrNot(dynamicOrNot);
			}
			String halltickit = fieldSet.readString(HALL_TICKIT);
			if(halltickit != null && !"".equals(halltickit.trim())) {
				markEntry.setHallticket(halltickit);
			}
			// Sum of the marks that were parsed; absent, blank and "-" cells add nothing.
			markEntry.setMarkSum(obtMarksSum);
			return markEntry;
		} else {
			// Default layout: 16 fixed columns, then event columns, where an event may be followed
			// by a remark column.
			logger.debug("Mark Entry Mapper");
			// Header rows skip the first 16 cells; for an event with a remark column, its id
			// appears twice in a row, which is how remark columns are recognised later.
			if (hfme.getHeaderIds() == null) {
				List<Long> ids = new ArrayList<>(fieldSet.getFieldCount());
				int i = 0;
				for (String stringIds : fieldSet.getValues()) {
					if (i < 16) {
						i++;
					} else {
						if (!stringIds.equals("")) {
							try {
								Long id = Long.parseLong(stringIds);
								ids.add(id);
							} catch (NumberFormatException nfe) {
								throwBindException("Header ID not in proper format, Please re-download template and process", stringIds);
							}
						} else {
							throwBindException("Header ID missing, Please re-download template and process", stringIds);
						}
					}
				}
				hfme.setHeaderIds(ids);
				mem.setAdmissionId(-1L);

			} else if (hfme.getHeaderNames() == null) {
				List<String> eventNames = new ArrayList<>(fieldSet.getFieldCount());
				int i = 0;
				for (String eventName : fieldSet.getValues()) {
					if (i < 16) {
						i++;
					} else {
						if (!eventName.equals("")) {
							eventNames.add(eventName);
						}
					}
				}
				hfme.setHeaderNames(eventNames);
				mem.setAdmissionId(-1L);
			} else {
				// Fixed columns read here: admission id 0, course variant 1, period 2, section 3,
				// name 4, hall ticket 15.
				String[] values = fieldSet.getValues();
				try {
					String admissionIdStringForm = values[0];
					long admissionIdFromFS = -1;
					if (admissionIdStringForm.equals("") || admissionIdStringForm.replace(" ", "").equals("")
							|| admissionIdStringForm.isEmpty()) {
						throwBindException("Admission ID missing, Please re-download template and process",
								admissionIdStringForm);
					}

					admissionIdFromFS = Long.parseLong(admissionIdStringForm);

					String courseVId = values[1];
					if ("".equalsIgnoreCase(courseVId.trim())) {
						mem.setCourseVariantId(null);
					} else {
						parseLongCourseVariant(mem, courseVId);
					}
					String periodID = values[2];
					if ("".equalsIgnoreCase(periodID.trim())) {
						throwBindException("Period ID is null", "");
					} else {
						getPeriodId(mem, periodID);
					}
					
					String sectionID = values[3];
					if ("".equalsIgnoreCase(sectionID.trim())) {
						throwBindException("Section ID is null", "");
					} else {
						parseSectionId(mem, sectionID);
					}

					String halltickit = values[15];
					if (halltickit != null && !"".equals(halltickit.trim())) {
						mem.setHallticket(halltickit);
					}

					String nameFromFS = values[4];
					mem.setAdmissionId(admissionIdFromFS);
					mem.setAdmissionCode(values[3]);
					mem.setStudentName(nameFromFS);

					List<MarkEntryEventModel> eventModels = new ArrayList<>();
					// Data starts after 16 fixed columns and steps by 2 when the event has a
					// remark column, else by 1. The header lists hold one entry per column, so
					// i-16 indexes them.
					for (int i = 16; i < values.length; ) {
						MarkEntryEventModel eventModel = new MarkEntryEventModel();
						eventModel.setEventId(hfme.getHeaderIds().get(i-16));
						eventModel.setEventName(hfme.getHeaderNames().get(i-16));
						// Two equal ids side by side mark an event with a remark column. With
						// header ids [5, 5, 7], i=16 sees ids 0 and 1 equal, reads the remark from
						// values[17] and steps to 18. At i=18, i-15 is 3, which is not below size
						// 3, so there is no remark.
						boolean hasRemark = i - 15 < hfme.getHeaderIds().size() && hfme.getHeaderIds().get(i-16).equals(hfme.getHeaderIds().get(i-15));
						if (hasRemark) {
							String remark = values[i + 1];
							// A blank remark is ignored; a non-blank one longer than 255
							// characters is reported.
							if (!remark.trim().isEmpty()) {
								if (remark.length() <= 255) {
									eventModel.setFinalDescription(remark);
								} else {
									throwBindException(REMARK_LIMIT, "");
								}
							}
						}
						if (values[i].trim().equalsIgnoreCase(ABSENT)) {
						} else {
							Long courseVariantId = null;
							Long periodId = null;
							EvaluationSequenceDetail event = evaluationSequenceDetailDAO
									.findMarksById(hfme.getHeaderIds().get(i - 16));
							if (courseVId != null && !courseVId.trim().isEmpty())
								courseVariantId = Long.parseLong(courseVId);
							if (!periodID.isEmpty() && periodID != null)
								periodId = Long.parseLong(periodID);

							// Only MARK events are parsed, checked against the dynamic or the
							// event max mark, and possibly rounded; grade events keep the trimmed
							// text.
							if (event.getMarksOrGrade().equalsIgnoreCase("MARK")) {
								Double dynamicMaxMarks = examEventDetailDAO.findEventMaxMark(courseVariantId, periodId,
										hfme.getHeaderIds().get(i - 16));
								if (!values[i].trim().isEmpty()) {
									Double eventMaxMark = event.getMaxMarks();
									Double markVali = null;
									markVali = parseMark(values, i, markVali);
									if (markVali < 0) {
										throwBindException(MARK_VALIDATION, values[i].trim());
									}
									eventModel.setObtainedMarkOrGrade(values[i].trim());
									if (event.getWhetherDynamicEvent() != null && event.getWhetherDynamicEvent()) {
										if (dynamicMaxMarks != null && markVali > dynamicMaxMarks) {
											throwBindException(MAX_MARK_VALIDATION,
													values[i].trim() + "," + dynamicMaxMarks);
										}
									}

									if (event.getWhetherDynamicEvent() == null || !event.getWhetherDynamicEvent()) {
										if (eventMaxMark != null && markVali > eventMaxMark) {
											throwBindException(MAX_MARK_VALIDATION,
													values[i].trim() + "," + eventMaxMark);
										}
									}

								} else {
									eventModel.setObtainedMarkOrGrade(values[i].trim());
								}

								// For rounded-mark events the stored text is replaced by
								// Math.round of the value, so "7.5" becomes "8" and "7.49" becomes
								// "7".
								if (event.getWhetherRoundedMark()) {
									if (values[i] != null && !values[i].trim().isEmpty()) {
										try {
											eventModel.setObtainedMarkOrGrade(
													String.valueOf(Math.round(Double.parseDouble(values[i].trim()))));
										} catch (NumberFormatException e) {
											throwBindException("Unable to parse Marks", values[i].trim());
										}
									}
								}

							} else {
								eventModel.setObtainedMarkOrGrade(values[i].trim());
							}
						}
						eventModels.add(eventModel);
						// Step past the remark cell too, so i always lands on the next event's
						// mark cell.
						i += hasRemark ? 2 : 1;
					}
					mem.setEventList(eventModels);

				} catch (NumberFormatException | ArrayIndexOutOfBoundsException ex) {
					if (ex instanceof NumberFormatException) {
						throwBindException("AdmissionID", " Not in proper format");

					} else if (ex instanceof ArrayIndexOutOfBoundsException) {
						throwBindException("Admissiocode | student Name", " is missing or blank");
					}

				}
			}

			return mem;
		}
	}

	/**
	 * Parses the section id into mem, reporting a non-numeric value with the text it got.
	 */
	private void parseSectionId(MarkEntryModel mem, String sectionID) throws BindException {
		try {
			Long l = Long.parseLong(sectionID);
			mem.setSectionId(l);
		} catch (NumberFormatException nfe) {
			throwBindException("Unable to parse section id", sectionID);
		}
	}

	/**
	 * Returns the parsed mark; on a parse failure the error is reported and the markVali passed
	 * in, null from both callers, is returned unchanged.
	 */
	private Double parseMark(String[] values, int i, Double markVali) throws BindException {
		try {
			markVali = Double.parseDouble(values[i].trim());
		} catch (NumberFormatException nfe) {
			throwBindException("Unable to parse Mark", values[i].trim());
		}
		return markVali;
	}

	/**
	 * Parses the period id into mem; the attendance branch later loads the period record with this
	 * value.
	 */
	private void getPeriodId(MarkEntryModel mem, String periodID) throws BindException {
		try {
			Long l = Long.parseLong(periodID);
			mem.setPeriodId(l);
		} catch (NumberFormatException nfe) {
			throwBindException("Unable to parse period id", periodID);
		}
	}

	/**
	 * Parses the course variant id into mem; blank values never reach here because callers store
	 * null first.
	 */
	private void parseLongCourseVariant(MarkEntryModel mem, String courseVId) throws BindException {
		try {
			Long l = Long.parseLong(courseVId);
			mem.setCourseVariantId(l);
		} catch (NumberFormatException nfe) {
			throwBindException("Unable to parse course varient id", courseVId);
		}
	}
	
	/**
	 * Parses the moderation value as a double, so "2.5" is accepted and stored as 2.5 points.
	 */
	private void parseIntMarkModeration(MarkEntryModel mem, String markModeration) throws BindException {
		try {
			Double modMarks = Double.parseDouble(markModeration);
			mem.setModerationPoints(modMarks);
		} catch (NumberFormatException nfe) {
			throwBindException("Unable to parse marks moderation", markModeration);
		}
	}

	/**
	 * Parses the level type id into mem, reporting a non-numeric value with its text.
	 */
	private void parseLevelTypeId(MarkEntryModel mem, String levelTypeId) throws BindException {
		try {
			Long levelId = Long.parseLong(levelTypeId);
			mem.setLevelTypeId(levelId);
		} catch (NumberFormatException nfe) {
			throwBindException("Unable to parse level type id", levelTypeId);
		}
	}
	
	/**
	 * Decomposes accented letters with NFD and drops every non-ASCII character, so "Exám" becomes
	 * "Exam"; this lets the template name comparisons ignore accents. Null stays null.
	 */
	private String removeSpecialCharacterIfExists(String value) {
		if (value != null) {
			return Normalizer.normalize(value, Normalizer.Form.NFD)
					.replaceAll("[^\\p{ASCII}]", "");
		}
		return null;
	}
}
