/*
 * Turns each row of a bulk admission-approval sheet into a WSAdmissionApprovalDetails for a Spring
 * Batch reader. Columns are checked in a fixed order. The applicant's offer-accepted application
 * programs are narrowed by academy location, program code, batch and seat type until one program
 * is chosen. That choice then drives the lookups for any existing approval record, the period, the
 * section, the fee rule and the admission window. Each rejected value goes to the inherited
 * throwBindException with its column label, and the instance keeps a header-label cache and a row
 * counter across calls.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.wsentity.WSAdmissionApprovalDetails;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AdmissionApprovalDetails;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AdmissionApprovalDetailsService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.ProgramSelectionProcessService;
import in.oblaro.academia.server.service.SectionGroupService;
import in.oblaro.academia.server.service.SectionService;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * The mapper keeps mutable per-instance state (the header cache and the row counter), so row
 * numbers and cached labels last for the whole life of one instance, not for one file.
 */
public class BulkAdmissionApprovalMapper extends CommonLoaderMapper implements FieldSetMapper<WSAdmissionApprovalDetails> {

	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;
	
	@Autowired
	private LoaderHeaderService loaderHeaderService;

	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private ProgramBatchPeriodConfigurationService progBatchPeriodConfigService;

	@Autowired
	private ApplicationProgramService applicationProgramService;

	@Autowired
	private FeePlanRuleService feePlanRuleService;
	
	@Autowired
	private ProgramSelectionProcessService programSelectionProcessService;
	
	@Autowired
	private AdmissionApprovalDetailsService admissionApprovalDetailsService;
	
	@Autowired
	private SectionService sectionService;

	@Autowired
	private SectionGroupService sectionGroupService;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private ProgramBatchStudentService programBatchStudentService;
	
	/**
	 * Appended to a column's configured label, so a label "Batch" gives "Batch can't be empty or
	 * Null".
	 */
	private static final String ERROR = " can't be empty or Null";
	private static final String INVALID = "Invalid ";
	private static final String ADMISSION_NOT_GRANTED = "Admission not granted as ";
	private static final String CAN_NOT_BE_BACKDATED = " can not be backdated.";
	/**
	 * Used whenever a date falls outside the admission window, whether it is before the start or
	 * after the last date.
	 */
	private static final String ADMISSION_END_DATE_HAS_BEEN_PASSED = "Admission not granted as the admission end date has been passed";
	/**
	 * The 250 matches the trimmed-length check on the remark column.
	 */
	private static final String TEXT_LENGTH_EXCEEDS = " Character limit of 250 exceeds, please verify.";
	private static final String	OFFER_LETTER_NOT_ACCEPTED = " or the letter has not been accepted.";

	/**
	 * The 50 matches the length check on the external system reference column.
	 */
	private static final String EXTERNAL_SYSTEM_REFERENCE_ERROR_MSG = "Character limit of 50 exceeds, please verify";

	/**
	 * Filled on the first mapFieldSet call and reused afterwards. It is keyed by the *_HEADER
	 * constants, and each entry supplies the label used in messages and the isMandatory flag for
	 * optional columns.
	 */
	private Map<String, LoaderHeader> loaderHeaderCodeMap = null;
	/**
	 * Loader code passed with the terminology flag to pick this import's header configuration.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "bulkAdmissionApproval"; 
	private static final String APPLICANT_ID_HEADER = "APPLICANT_ID_HEADER";
	private static final String NATIONAL_ID_HEADER = "NATIONAL_ID_HEADER";
	private static final String ACADEMY_LOCATION_HEADER = "ACADEMY_LOCATION_HEADER";
	private static final String PROGRAM_CODE_HEADER = "PROGRAM_CODE_HEADER";
	private static final String PROGRAM_NAME_HEADER = "PROGRAM_NAME_HEADER";
	private static final String BATCH_HEADER = "BATCH_HEADER";
	private static final String SEAT_TYPE_HEADER = "SEAT_TYPE_HEADER";
	private static final String PERIOD_HEADER = "PERIOD_HEADER";
	private static final String SECTION_HEADER = "SECTION_HEADER";
	private static final String FEE_RULE_HEADER = "FEE_RULE_HEADER";
	private static final String ADMISSION_DATE_HEADER= "ADMISSION_DATE_HEADER";
	private static final String ADMISSION_APPROVAL_DATE_HEADER= "ADMISSION_APPROVAL_DATE_HEADER";
	private static final String REMARK_HEADER = "REMARK_HEADER";
	private static final String EXTERNAL_SYSTEM_REFERENCE_1_HEADER = "EXTERNAL_SYSTEM_REFERENCE_1_HEADER";
	
	
	/**
	 * Zero-based column indexes into the FieldSet. The external reference sits in the last column
	 * but is validated third, right after the national ID.
	 */
	private static final int APPLICANT_ID_HEADER_POS = 0;
	private static final int NATIONAL_ID_HEADER_POS = 1;
	private static final int ACADEMY_LOCATION_HEADER_POS = 2;
	private static final int PROGRAM_CODE_HEADER_POS = 3;
	private static final int PROGRAM_NAME_HEADER_POS = 4;
	private static final int BATCH_HEADER_POS  = 5;
	private static final int SEAT_TYPE_HEADER_POS  = 6;
	private static final int PERIOD_HEADER_POS  = 7;
	private static final int SECTION_HEADER_POS  = 8;
	private static final int FEE_RULE_HEADER_POS  = 9;
	private static final int ADMISSION_DATE_HEADER_POS  = 10;
	private static final int ADMISSION_APPROVAL_DATE_HEADER_POS  = 11;
	private static final int REMARK_HEADER_POS  = 12;
	private static final int EXTERNAL_SYSTEM_REFERENCE_1_HEADER_POS   = 13;
	
	/**
	 * Incremented before any validation, so the first mapped row reports 2 and rejected rows still
	 * use up a number.
	 */
	private int rowNumber = 1;

	/**
	 * Validation order matters because each filter step reads the list left by the step before it,
	 * and later lookups use the single program picked by seat type.
	 */
	@Override
	public WSAdmissionApprovalDetails mapFieldSet(FieldSet fieldSet) throws BindException {
		
		// Lazy load on first use. The logged-in academy location's terminology decides between
		// school and non-school labels, compared case-insensitively with "School". Later rows
		// reuse the map even if that location changes.
		if (loaderHeaderCodeMap == null) {
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
			String terminology = academyLocation.getTerminology().getCodeName();
			boolean isSchool = "School".equalsIgnoreCase(terminology) ? true : false;
			
			loaderHeaderCodeMap = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		}

		rowNumber++;
		
		WSAdmissionApprovalDetails admissionApprovalDetails = new WSAdmissionApprovalDetails();
		Application application = null;
		ApplicationProgram applicationProgramObj = null;
		// Successive filter stages: all offer-accepted programs, then those at the location, then
		// those with the program code, then those in the batch.
		List<ApplicationProgram> applicationProgramList = new ArrayList<>();
		List<ApplicationProgram> applicationProgramAlList = new ArrayList<>();
		List<ApplicationProgram> applicationProgramProgList = new ArrayList<>();
		List<ApplicationProgram> applicationProgramBatchList = new ArrayList<>();
		
		// APPLICANT ID.
		String applicantIdFS = fieldSet.readString(APPLICANT_ID_HEADER_POS);
		// Blank applicant IDs are rejected. Otherwise only programs whose offer was accepted are
		// fetched for the trimmed ID, and an empty result is reported with the offer-letter
		// wording.
		if (StringUtils.isNotBlank(applicantIdFS)) {
			applicationProgramList = applicationProgramService.findOfferAcceptedProgByApplicationId(applicantIdFS.trim());
			if(CollectionUtils.isEmpty(applicationProgramList)) {
				throwBindException(INVALID + loaderHeaderCodeMap.get(APPLICANT_ID_HEADER).getHeaderLabel() + OFFER_LETTER_NOT_ACCEPTED, applicantIdFS);
			}
			// Every entry came from the same applicant lookup, so the first one supplies the
			// Application used for the person checks below.
			application = applicationProgramList.get(0).getApplication();
		}
		else {
			throwBindException(loaderHeaderCodeMap.get(APPLICANT_ID_HEADER).getHeaderLabel() + ERROR, applicantIdFS);
		}
		
		// NATIONAL ID
		String nationalIdFS = fieldSet.readString(NATIONAL_ID_HEADER_POS);
		// The national ID must equal the person's stored ID ignoring case. A blank stored ID
		// always fails, and the stored value, not the typed text, is copied to the result.
		if(StringUtils.isNotBlank(nationalIdFS)) {
			if(StringUtils.isBlank(application.getPerson().getNationalID()) || 
				   !(application.getPerson().getNationalID().equalsIgnoreCase(nationalIdFS.trim()))) {
				throwBindException(INVALID + loaderHeaderCodeMap.get(NATIONAL_ID_HEADER).getHeaderLabel(), nationalIdFS);
			}
			admissionApprovalDetails.setNationalId(application.getPerson().getNationalID());
		}else if(loaderHeaderCodeMap.get(NATIONAL_ID_HEADER).getIsMandatory().equals(Boolean.TRUE)){
			throwBindException(loaderHeaderCodeMap.get(NATIONAL_ID_HEADER).getHeaderLabel() + ERROR, nationalIdFS);
		}
		
		// EXTERNAL SYSTEM REFERENCE 1.
		String externalSystemReferenceOneFS = fieldSet.readString(EXTERNAL_SYSTEM_REFERENCE_1_HEADER_POS);
		if(StringUtils.isNotBlank(externalSystemReferenceOneFS)) {
			// The length is measured before trimming, so surrounding spaces count toward the 50
			// characters, while the match against the person uses the trimmed text.
			if(externalSystemReferenceOneFS.length() > 50) {
				throwBindException(EXTERNAL_SYSTEM_REFERENCE_ERROR_MSG + " ", externalSystemReferenceOneFS);
			}
			if(StringUtils.isBlank(application.getPerson().getExternalSysRefOne()) || 
				   !(application.getPerson().getExternalSysRefOne().equalsIgnoreCase(externalSystemReferenceOneFS.trim()))) {
				throwBindException(INVALID + loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_1_HEADER).getHeaderLabel(), externalSystemReferenceOneFS);
			}
			admissionApprovalDetails.setExternalSysRefOne(application.getPerson().getExternalSysRefOne());
		}else if(loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_1_HEADER).getIsMandatory().equals(Boolean.TRUE)){
			throwBindException(loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_1_HEADER).getHeaderLabel() + ERROR, externalSystemReferenceOneFS);
		}
		
		// ACADEMY LOCATION.
		String academyLocationFS = fieldSet.readString(ACADEMY_LOCATION_HEADER_POS);
		// Keeps every offer-accepted program whose location display name matches. Several programs
		// can share a location, so all are carried forward, and the first one supplies the
		// location ID.
		if (StringUtils.isNotBlank(academyLocationFS)) {
			Boolean isFound = Boolean.FALSE;
			for (ApplicationProgram applicationProgram : applicationProgramList) {
				if (applicationProgram.getAcademyLocation().getDisplayName().equalsIgnoreCase(academyLocationFS.trim())) {
					applicationProgramAlList.add(applicationProgram);
					isFound = Boolean.TRUE;
				}
			}
			if(isFound.equals(Boolean.FALSE)) {
				throwBindException(INVALID + loaderHeaderCodeMap.get(ACADEMY_LOCATION_HEADER).getHeaderLabel(), academyLocationFS);
			}
			admissionApprovalDetails.setAcademyLocation(new WSNameValue(applicationProgramAlList.get(0).getAcademyLocation().getId()));
		}else {
			throwBindException(loaderHeaderCodeMap.get(ACADEMY_LOCATION_HEADER).getHeaderLabel() + ERROR, academyLocationFS);
		}

		// PROGRAM CODE.
		String programCodeFS = fieldSet.readString(PROGRAM_CODE_HEADER_POS);
		// Narrows the location matches by program code, keeping all matches, since the same
		// program can appear with different batches or seat types.
		if (StringUtils.isNotBlank(programCodeFS)) {
			Boolean isFound = Boolean.FALSE;
			for (ApplicationProgram applicationProgram : applicationProgramAlList) {
				if (applicationProgram.getProgram().getProgramCode().equalsIgnoreCase(programCodeFS.trim())) {
					applicationProgramProgList.add(applicationProgram);
					isFound = Boolean.TRUE;
				}
			}
			if(isFound.equals(Boolean.FALSE)) {
				throwBindException(INVALID + loaderHeaderCodeMap.get(PROGRAM_CODE_HEADER).getHeaderLabel(), programCodeFS);
			}
		}else {
			throwBindException(loaderHeaderCodeMap.get(PROGRAM_CODE_HEADER).getHeaderLabel() + ERROR, programCodeFS);
		}

		// PROGRAM NAME.
		String programNameFS = fieldSet.readString(PROGRAM_NAME_HEADER_POS);
		// Only confirms that some code-filtered program has this name. It does not narrow the
		// list, and the batch step still iterates the code-filtered list.
		if (StringUtils.isNotBlank(programNameFS)) {
			Boolean isFound = Boolean.FALSE;
			for (ApplicationProgram applicationProgram : applicationProgramProgList) {
				if (applicationProgram.getProgram().getProgramName().equalsIgnoreCase(programNameFS.trim())) {
					isFound = Boolean.TRUE;
					break;
				}
			}
			if(isFound.equals(Boolean.FALSE)) {
				throwBindException(INVALID + loaderHeaderCodeMap.get(PROGRAM_NAME_HEADER).getHeaderLabel(), programNameFS);
			}
		}else {
			throwBindException(loaderHeaderCodeMap.get(PROGRAM_NAME_HEADER).getHeaderLabel() + ERROR, programNameFS);
		}

		// BATCH.
		String batchFS = fieldSet.readString(BATCH_HEADER_POS);
		// Narrows by batch name of each program's seat configuration.
		if (StringUtils.isNotBlank(batchFS)) {
			Boolean isFound = Boolean.FALSE;
			for (ApplicationProgram applicationProgram : applicationProgramProgList) {
				if (applicationProgram.getProgramBatchSeatConfiguration().getBatch().getBatchName().equalsIgnoreCase(batchFS.trim())) {
					applicationProgramBatchList.add(applicationProgram);
					isFound = Boolean.TRUE;
				}
			}
			if(isFound.equals(Boolean.FALSE)) {
				throwBindException(INVALID + loaderHeaderCodeMap.get(BATCH_HEADER).getHeaderLabel(), batchFS);
			}
		}else {
			throwBindException(loaderHeaderCodeMap.get(BATCH_HEADER).getHeaderLabel() + ERROR, batchFS);
		}

		// SEAT TYPE.
		String seatTypeFS = fieldSet.readString(SEAT_TYPE_HEADER_POS);
		// Takes the first program whose seat type name matches, ending the narrowing. For example,
		// two offers at the same location, program and batch that differ only in seat type are
		// told apart here.
		if (StringUtils.isNotBlank(seatTypeFS)) {
			Boolean isFound = Boolean.FALSE;
			for (ApplicationProgram applicationProgram : applicationProgramBatchList) {
				if (applicationProgram.getProgramBatchSeatConfiguration().getSeatType().getSeatName().equalsIgnoreCase(seatTypeFS.trim())) {
					applicationProgramObj = applicationProgram;
					isFound = Boolean.TRUE;
					break;
				}
			}
			if(isFound.equals(Boolean.FALSE)) {
				throwBindException(INVALID + loaderHeaderCodeMap.get(SEAT_TYPE_HEADER).getHeaderLabel(), seatTypeFS);
			}
			admissionApprovalDetails.setApplicationProgram(new WSNameValue(applicationProgramObj.getId()));
			admissionApprovalDetails.setProgramBatchSeatConfiguration(new WSNameValue(applicationProgramObj.getProgramBatchSeatConfiguration().getId()));
		}else {
			throwBindException(loaderHeaderCodeMap.get(SEAT_TYPE_HEADER).getHeaderLabel() + ERROR, seatTypeFS);
		}
		
		// If an approval record already exists for the chosen application program, the result is
		// rebuilt from it through Dozer. The national ID, location and seat configuration are set
		// on the entity first so the mapped copy carries this row's values.
		AdmissionApprovalDetails admissionApprovalDetailsObj = admissionApprovalDetailsService.findByApplicationProgramId(admissionApprovalDetails.getApplicationProgram().getId());
		if(admissionApprovalDetailsObj != null && admissionApprovalDetailsObj.getId() != null) {
			admissionApprovalDetailsObj.setNationalId(admissionApprovalDetails.getNationalId());
			admissionApprovalDetailsObj.setAcademyLocation(applicationProgramObj.getAcademyLocation());
			admissionApprovalDetailsObj.setProgramBatchSeatConfiguration(applicationProgramObj.getProgramBatchSeatConfiguration());
			admissionApprovalDetails = mapper.map(admissionApprovalDetailsObj, WSAdmissionApprovalDetails.class);
			
			// Clears every field the remaining columns set. An optional column left blank then
			// yields null instead of keeping the stored record's old value.
			admissionApprovalDetails.setProgramBatchPeriodConfiguration(null);
			admissionApprovalDetails.setSection(null);
			admissionApprovalDetails.setFeePlanRuleId(null);
			admissionApprovalDetails.setAdmissionDate(null);
			admissionApprovalDetails.setAdmissionApprovalDate(null);
			admissionApprovalDetails.setRemarks(null);
		}
		
		// PERIOD.
		String periodFS = fieldSet.readString(PERIOD_HEADER_POS);
		// Period is required. It is looked up by the chosen program's batch ID and the period text
		// as typed, without trimming.
		if(StringUtils.isNotBlank(periodFS)) {
			ProgramBatchPeriodConfiguration progBatchPeriodConfig = progBatchPeriodConfigService.findPeriodByBatchIdAndPeriodName(applicationProgramObj.getProgramBatchSeatConfiguration().getBatch().getId(), periodFS);
			if(progBatchPeriodConfig == null || progBatchPeriodConfig.getId() == null){
				throwBindException(INVALID + loaderHeaderCodeMap.get(PERIOD_HEADER).getHeaderLabel(), periodFS);
			}
			admissionApprovalDetails.setProgramBatchPeriodConfiguration(new WSNameValue(progBatchPeriodConfig.getId()));
		}
		else{
			throwBindException(loaderHeaderCodeMap.get(PERIOD_HEADER).getHeaderLabel() + ERROR, periodFS);
		}

		// SECTION.
		String sectionFS = fieldSet.readString(SECTION_HEADER_POS);
		if(StringUtils.isNotBlank(sectionFS)) {
			// Candidates are the period's program-batch sections plus any section groups for the
			// same period, so a section code may name either.
			List<Section> sections = sectionService.findAllSectionByPeriodId(admissionApprovalDetails.getProgramBatchPeriodConfiguration().getId(), null ,"programBatchSection", null, null, null, null);
			List<Section> sectionGroups = sectionGroupService.findSectionGroupByPeriod(admissionApprovalDetails.getProgramBatchPeriodConfiguration().getId(), null);
			if (sectionGroups != null && !sectionGroups.isEmpty()) {
				sections.addAll(sectionGroups);
			}
			Boolean isFound = Boolean.FALSE;
			if(CollectionUtils.isNotEmpty(sections)) {
				// The first section whose code matches decides the outcome. It is accepted only if
				// maxCapacity is set and exceeds the enrolled count: with 40 seats, 39 enrolled
				// passes and 40 enrolled is rejected. A null capacity is also rejected.
				for (Section section : sections) {
					if (section.getSectionCode().equalsIgnoreCase(sectionFS.trim())) {
						Integer enrolledStudentCount = programBatchStudentService.studentEnrollementCount(section.getId(), admissionApprovalDetails.getProgramBatchPeriodConfiguration().getId());
						if(section.getMaxCapacity() != null && section.getMaxCapacity() > enrolledStudentCount) {
							admissionApprovalDetails.setSection(new WSNameValue(section.getId()));
							isFound = Boolean.TRUE;
							break;
						}else {
							throwBindException(INVALID + loaderHeaderCodeMap.get(SECTION_HEADER).getHeaderLabel(), sectionFS);
						}
					}
				}
			}
			if(isFound.equals(Boolean.FALSE)) {
				throwBindException(INVALID + loaderHeaderCodeMap.get(SECTION_HEADER).getHeaderLabel(), sectionFS);
			}
		}
		else if(loaderHeaderCodeMap.get(SECTION_HEADER).getIsMandatory().equals(Boolean.TRUE)){
			throwBindException(loaderHeaderCodeMap.get(SECTION_HEADER).getHeaderLabel() + ERROR, sectionFS);
		}


		// FEE RULE.
		String feeRuleFS = fieldSet.readString(FEE_RULE_HEADER_POS);
		if(StringUtils.isNotBlank(feeRuleFS)) {
			// The fee rule must belong to the chosen seat configuration and period and is matched
			// by its trimmed description.
			FeePlanRule feePlanRule = feePlanRuleService.findAllSpecificPersonFeeRulesByDesc(admissionApprovalDetails.getProgramBatchSeatConfiguration().getId(), admissionApprovalDetails.getProgramBatchPeriodConfiguration().getId(), feeRuleFS.trim());
			if(feePlanRule == null || feePlanRule.getId() == null) {
				throwBindException(INVALID + loaderHeaderCodeMap.get(FEE_RULE_HEADER).getHeaderLabel(), feeRuleFS);
			}
			admissionApprovalDetails.setFeePlanRuleId(feePlanRule.getId());
		}
		else if(loaderHeaderCodeMap.get(FEE_RULE_HEADER).getIsMandatory().equals(Boolean.TRUE)){	
			throwBindException(loaderHeaderCodeMap.get(FEE_RULE_HEADER).getHeaderLabel() + ERROR, feeRuleFS);
		}

		// ADMISSION DATE.
		DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
		String currentDate = dateFormat.format(new Date());
		Date date = null;
		// Fetched before either date column is read, because both date checks and the
		// blank-approval-date default use its admission window. The window comes from the first
		// entry of its admission configuration collection.
		ProgramSelectionProcess programSelectionProcess = programSelectionProcessService.findByProgramBatchSeatConfiguration(admissionApprovalDetails.getProgramBatchSeatConfiguration().getId());
		String admissionDateFS  = fieldSet.readString(ADMISSION_DATE_HEADER_POS);
		if(StringUtils.isNotBlank(admissionDateFS)) {
			date = commonCodeImportUtility.getConvertedDateFromFieldSet(admissionDateFS);
			if(date == null){
				throwBindException(INVALID + loaderHeaderCodeMap.get(ADMISSION_DATE_HEADER).getHeaderLabel(), admissionDateFS);
			}else {
				String approvalDate = dateFormat.format(date);
					// The window is inclusive at both ends: a date equal to the start or to the
					// last admission date passes.
					Date startDate = programSelectionProcess.getProgramSelectionProcesAdmissionConfiguration().iterator().next().getAdmissionProcessStartDate();
					Date endDate = programSelectionProcess.getProgramSelectionProcesAdmissionConfiguration().iterator().next().getLastDateForAdmission();
					String startDateFormatted = dateFormat.format(startDate);
					String endDateFormatted = dateFormat.format(endDate);
					// An empty then-branch marks the accepted range, and only dates outside it
					// reach the error.
					if(startDateFormatted.compareTo(approvalDate) <= 0 && endDateFormatted.compareTo(approvalDate) >= 0 ) {
					}else {
						throwBindException(ADMISSION_END_DATE_HAS_BEEN_PASSED, admissionDateFS);
					}
				admissionApprovalDetails.setAdmissionDate(date);
			}
		}
		else if(loaderHeaderCodeMap.get(ADMISSION_DATE_HEADER).getIsMandatory().equals(Boolean.TRUE)){
			throwBindException(loaderHeaderCodeMap.get(ADMISSION_DATE_HEADER).getHeaderLabel() + ERROR, admissionDateFS);
		}

		// ADMISSION APPROVAL DATE.
		String admApprovalDateFS = fieldSet.readString(ADMISSION_APPROVAL_DATE_HEADER_POS);
		// A given approval date must not be earlier than today and must also fall inside the same
		// inclusive admission window.
		if(StringUtils.isNotBlank(admApprovalDateFS)) {
			date = commonCodeImportUtility.getConvertedDateFromFieldSet(admApprovalDateFS);
			if(date == null){
				throwBindException(INVALID + loaderHeaderCodeMap.get(ADMISSION_APPROVAL_DATE_HEADER).getHeaderLabel(), admApprovalDateFS);
			}else {
				String approvalDate = dateFormat.format(date);
				if(approvalDate.compareTo(currentDate) < 0) {
					throwBindException(ADMISSION_NOT_GRANTED + loaderHeaderCodeMap.get(ADMISSION_APPROVAL_DATE_HEADER).getHeaderLabel() + CAN_NOT_BE_BACKDATED, admApprovalDateFS);
				}
					Date startDate = programSelectionProcess.getProgramSelectionProcesAdmissionConfiguration().iterator().next().getAdmissionProcessStartDate();
					Date endDate = programSelectionProcess.getProgramSelectionProcesAdmissionConfiguration().iterator().next().getLastDateForAdmission();
					String startDateFormatted = dateFormat.format(startDate);
					String endDateFormatted = dateFormat.format(endDate);
					if(startDateFormatted.compareTo(approvalDate) <= 0 && endDateFormatted.compareTo(approvalDate) >= 0 ) {
					}else {
						throwBindException(ADMISSION_END_DATE_HAS_BEEN_PASSED, admApprovalDateFS);
					}
				admissionApprovalDetails.setAdmissionApprovalDate(date);
			}
		}
		else if(loaderHeaderCodeMap.get(ADMISSION_APPROVAL_DATE_HEADER).getIsMandatory().equals(Boolean.TRUE)){
			throwBindException(loaderHeaderCodeMap.get(ADMISSION_APPROVAL_DATE_HEADER).getHeaderLabel() + ERROR, admApprovalDateFS);
		}else {
			Date startDate = programSelectionProcess.getProgramSelectionProcesAdmissionConfiguration().iterator().next().getAdmissionProcessStartDate();
			Date endDate = programSelectionProcess.getProgramSelectionProcesAdmissionConfiguration().iterator().next().getLastDateForAdmission();
			String startDateFormatted = dateFormat.format(startDate);
			String endDateFormatted = dateFormat.format(endDate);
			if(startDateFormatted.compareTo(currentDate) <= 0 && endDateFormatted.compareTo(currentDate) >= 0 ) {
			}else {
				throwBindException(ADMISSION_END_DATE_HAS_BEEN_PASSED, admApprovalDateFS);
			}
			admissionApprovalDetails.setAdmissionApprovalDate(new Date());
		}


		//REMARK
		String remarkFS = fieldSet.readString(REMARK_HEADER_POS);
		if(StringUtils.isNotBlank(remarkFS)) {
			// Length is checked after trimming, so 250 visible characters pass even with padding,
			// and the trimmed text is stored.
			if(remarkFS.trim().length() > 250) {
				throwBindException(loaderHeaderCodeMap.get(REMARK_HEADER).getHeaderLabel() + TEXT_LENGTH_EXCEEDS, remarkFS);
			}
			admissionApprovalDetails.setRemarks(remarkFS.trim());
		}
		else if(loaderHeaderCodeMap.get(REMARK_HEADER).getIsMandatory().equals(Boolean.TRUE)){
			throwBindException(loaderHeaderCodeMap.get(REMARK_HEADER).getHeaderLabel() + ERROR, remarkFS);
		}
		
		// Every row that reaches the end is marked PENDING and tagged with its row number for
		// reporting.
		admissionApprovalDetails.setStatus("PENDING");
		admissionApprovalDetails.setRowNumber(rowNumber);
		
		return admissionApprovalDetails;
	}
	
	
}
