/*
 * Converts one CSV row per call into a WSFunctionaryDetails for a Spring Batch load, checking each
 * used column and handing any row error, with the offending value, to the inherited
 * throwBindException. On the first call it loads three lookup maps from the services: OU
 * departments, functionary types and staff. Later rows are resolved against those cached maps.
 * After the student, type, functionary, status, percentage, department, dates, audit fields and
 * description are set, three service queries look for existing active records that clash in time.
 * The row is rejected on a clash; otherwise the populated object is returned.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.wsentity.WSFunctionaryDetails;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.OUDepartment;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentDetailModel;
import in.oblaro.academia.server.model.StudentFunctionaryDetailsModel;
import in.oblaro.academia.server.service.FunctionaryDetailsService;
import in.oblaro.academia.server.service.FunctionaryTypeService;
import in.oblaro.academia.server.service.OUDepartmentService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * The instance is stateful: rowNumber and the three maps live across calls, so the lookups reflect
 * the data as it stood when this instance mapped its first row.
 */
public class FunctionaryDetailsMapper extends CommonLoaderMapper implements FieldSetMapper<WSFunctionaryDetails> {

	/**
	 * Zero-based FieldSet column indexes; columns 2 to 7 are never read by this mapper.
	 */
	private static final int STUDENT_ID_HEADER = 0;
	private static final int ADMISSION_ID_HEADER = 1;

	private static final int FUNCTIONARY_TYPE_HEADER = 8;
	private static final int FUNCTIONARY_ID_NAME_HEADER = 9;
	private static final int FUNCTIONARY_INVOLVEMENT_PERCENT_HEADER = 10;
	private static final int FUNCTIONARY_OU_DEPARTMENT_HEADER = 11;
	private static final int START_DATE_HEADER = 12;
	private static final int END_DATE_HEADER = 13;
	private static final int STATUS_HEADER = 14;
	private static final int DESCRIPTION_HEADER = 15;

	private static final String INVALID_ADMISSION_ID = "Invalid Admission Id";
	private static final String ADMISSION_ID_EMPTY = "Admission ID can't be empty";

	private static final String INVALID_FUNCTIONARY_TYPE = "Invalid Functionry type";
	private static final String FUNCTIONARY_TYPE_EMPTY = "Functionry type can't be empty";
	
	private static final String FUNCTIONARY_INVOLVEMENT_LIMIT_EXCEED = "Total sum of functionary involvement can't be exceed 100% ";

	private static final String INVALID_FUNCTIONARY_ID_NAME = "Invalid Functionary ID/Name";
	private static final String FUNCTIONARY_ID_NAME_EMPTY = "Functionary ID/Name Can't be Empty";

	private static final String INVALID_FUNCTIONARY_PERCENT = "Invalid Functionry Percent Value";

	private static final String INVALID_FUNCTIONARY_OU_DEPARTMENT = "Invalid functionary OU Department";

	private static final String START_DATE_EMPTY = "Start date  cant't be empty";
	private static final String END_DATE_EMPTY = "End date can't be empty";

	private static final String INVALID_STATUS = "Invalid Status";
	private static final String STATUS_EMPTY = "Status can't be empty";
	
	private static final String INVALID_DATE_FORMAT = "Date Format Invalid. Please enter in DD-MM-YYYY or DD/MM/YYYY format "; 

	private static final String FUNCTIONARY_PERCENT_EMPTY = "Functionry Percent Value can't be empty";


	@Autowired
	private ProgramBatchStudentService programBatchStudentService;

	@Autowired
	private FunctionaryTypeService functionaryTypeService;

	@Autowired
	private OUDepartmentService oUDepartmentService;

	@Autowired
	private StaffService staffService;

	@Autowired
	private FunctionaryDetailsService functionaryDetailsService;
	
	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Only the value zero matters; it tells mapFieldSet that the lookup maps have not been loaded
	 * yet.
	 */
	private int rowNumber = 0;

	/**
	 * Keyed by the exact display value or staff code, so a cell must match a key character for
	 * character, including case and surrounding spaces.
	 */
	Map<String, WSNameValue> oUDepartmentMap = new HashMap<String, WSNameValue>();
	Map<String, WSNameValue> functionaryTypeMap = new HashMap<>();
	Map<String, WSNameValue> functionaryIdNameMap = new HashMap<>();

	@Override
	public WSFunctionaryDetails mapFieldSet(FieldSet fieldSet) throws BindException {
		// Loading here rather than in a constructor means the services are called on the first
		// row, after injection, and only once per instance.
		if (this.rowNumber == 0) {
			initializeOUDepartmentMap();
			initializeFunctionaryTypeMap();
			initializeFunctionaryIdNameMap();
		}
		rowNumber++;
		// Getting student_id and admission_id from csv
		WSFunctionaryDetails functionaryDetails = new WSFunctionaryDetails();
		
		StudentDetailModel studentDetailModel = null;

		String studentId = fieldSet.readString(STUDENT_ID_HEADER);

		String admissionIdFromFS = fieldSet.readString(ADMISSION_ID_HEADER);
		// The admission code is sent untrimmed to the lookup, and the returned code must equal the
		// cell exactly; a cell with stray spaces passes the blank check but fails the match.
		if (admissionIdFromFS != null && !"".equals(admissionIdFromFS.trim())) {
			studentDetailModel = programBatchStudentService.findStudentDeatilsByAdmissionCode(admissionIdFromFS);
			if (studentDetailModel != null && studentDetailModel.getAdmissionCode().equals(admissionIdFromFS)) {
				WSNameValue wSNameValue = new WSNameValue();
				// The person id comes from the looked-up student record, not from column 0.
				wSNameValue.setId(studentDetailModel.getStudentId());
				functionaryDetails.setPerson(wSNameValue);
				functionaryDetails.setAdmissionId(studentDetailModel.getAdmissionCode());
			} else {
				throwBindException(INVALID_ADMISSION_ID, admissionIdFromFS);
			}
		} else {
			throwBindException(ADMISSION_ID_EMPTY, admissionIdFromFS);
		}

		// Getting functionaryType from csv
		String functinaryType = fieldSet.readString(FUNCTIONARY_TYPE_HEADER);
		WSNameValue wSFunctinaryType = new WSNameValue();
		if (functinaryType != null && !"".equals(functinaryType.trim())) {
			// Untrimmed lookup: a cell "Guide " passes the blank check, but it fails unless a type
			// is stored with that trailing space.
			wSFunctinaryType = functionaryTypeMap.get(functinaryType);
			if (wSFunctinaryType != null) {
				functionaryDetails.setFunctionaryType(wSFunctinaryType);
			} else {
				throwBindException(INVALID_FUNCTIONARY_TYPE, functinaryType);
			}
		} else {
			throwBindException(FUNCTIONARY_TYPE_EMPTY, functinaryType);
		}

		String functinaryIDAndName = fieldSet.readString(FUNCTIONARY_ID_NAME_HEADER);
		WSNameValue wsFunctinaryUserID = null;
		if (functinaryIDAndName != null && !"".equals(functinaryIDAndName.trim())) {
			// Only the part before the first " / " is used as the staff code, so "S101 / A Name"
			// looks up "S101". A cell without that separator is trimmed and used whole.
			String[] functinaryIDAndNameParts = functinaryIDAndName.split(" / ", 2);
			String functinaryID =  functinaryIDAndNameParts[0].trim();
			wsFunctinaryUserID = functionaryIdNameMap.get(functinaryID);
			if (wsFunctinaryUserID != null) {
				functionaryDetails.setFunctionaryUserId(wsFunctinaryUserID);
				// The department text is the staff record's other-language field, stored in
				// itemValue by initializeFunctionaryIdNameMap.
				functionaryDetails.setFunctionaryDepartment(wsFunctinaryUserID.getItemValue());
			} else {
				throwBindException(INVALID_FUNCTIONARY_ID_NAME, functinaryIDAndName);
			}

		} else {
			throwBindException(FUNCTIONARY_ID_NAME_EMPTY, functinaryIDAndName);
		}

		String activeStatus = fieldSet.readString(STATUS_HEADER);

		if (activeStatus != null && !"".equals(activeStatus.trim())) {
			// The comparison is case-sensitive: "active" or "ACTIVE" goes to the invalid-status
			// branch.
			if (activeStatus.equals("Active")) {
				functionaryDetails.setActiveStatus(Boolean.TRUE);
			} else if (activeStatus.equals("Inactive")) {
				functionaryDetails.setActiveStatus(Boolean.FALSE);
			} else {
				throwBindException(INVALID_STATUS, activeStatus);
			}
		} else {
			throwBindException(STATUS_EMPTY, activeStatus);
		}

		String functinaryPercent = fieldSet.readString(FUNCTIONARY_INVOLVEMENT_PERCENT_HEADER);
		// It stays 0 when the cell is blank, which only the PostDoc Host type is allowed to leave.
		Integer percentageValue = 0;
		if (functinaryPercent != null && !"".equals(functinaryPercent.trim())) {

			try {
				// The cell is parsed untrimmed, so " 40" fails to parse while "40" passes.
				percentageValue = Integer.parseInt(functinaryPercent);
			} catch (Exception e) {
				throwBindException(INVALID_FUNCTIONARY_PERCENT, functinaryPercent);
			}
			
			// A PostDoc Host row may carry "0" but no positive value.
			if(functionaryDetails.getFunctionaryType().getValue().equals("PostDoc Host") && percentageValue > 0) {
				throwBindException("For the PostDoc Host functionary type, Functionary Involvement in % should be Empty: ", functionaryDetails.getFunctionaryType().getValue());
			}

			if (percentageValue < 0) {
				throwBindException("Functionry Percent Can't be Less-than 0: ", functinaryPercent);
			}

			List<String> totalPercentageList = null;
			
			// Stored percentages for the same person are summed, skipping null or empty entries.
			// Each entry is parsed with Integer.parseInt, so a non-numeric stored value raises
			// NumberFormatException rather than a row error.
			totalPercentageList = functionaryDetailsService.findTotalFunctionaryInvolvementInPercentage(functionaryDetails.getPerson().getId(), null);
			

			Integer total = 0;
			
			if(CollectionUtils.isNotEmpty(totalPercentageList)) {
				for(String percentage : totalPercentageList) {
					if(percentage != null && !percentage.isEmpty()) {
						total = total + Integer.parseInt(percentage);
					}
				}
			}
			
			// Example: stored 30 and 50 plus this row's 25 gives 105. An active row is rejected,
			// while an inactive row only has its own 25 checked against 100.
			total = total + percentageValue;
			if(functionaryDetails.getActiveStatus()) {
				if(total > 100) {
					throwBindException(FUNCTIONARY_INVOLVEMENT_LIMIT_EXCEED + ",Total sum is = " + total , " ,functionary details with "+ functinaryPercent + "% is exceeding");

				}
			}else {
				if(percentageValue > 100) {
					throwBindException(FUNCTIONARY_INVOLVEMENT_LIMIT_EXCEED, functinaryPercent);
	
				}
			}
			
			// The original cell text is kept, not the parsed integer.
			functionaryDetails.setFunctionaryInvolvementInPercentage(functinaryPercent);
		} else if (!functionaryDetails.getFunctionaryType().getValue().equals("PostDoc Host")) {

			throwBindException(FUNCTIONARY_PERCENT_EMPTY, functinaryPercent);
		}

		String OUDepartment = fieldSet.readString(FUNCTIONARY_OU_DEPARTMENT_HEADER);
		WSNameValue wsOUDepartment = new WSNameValue();
		// The OU department is optional; when it is given it must match a loaded department value
		// exactly.
		if (OUDepartment != null && !"".equals(OUDepartment.trim())) {

			wsOUDepartment = oUDepartmentMap.get(OUDepartment);
			if (wsOUDepartment != null && wsOUDepartment.getValue().equals(OUDepartment)) {
				functionaryDetails.setoUDepartment(wsOUDepartment);
			} else {
				throwBindException(INVALID_FUNCTIONARY_OU_DEPARTMENT, OUDepartment);
			}
		}

		String startDateSF = fieldSet.readString(START_DATE_HEADER);
		Date startDate = null;
		if(startDateSF != null && !"".equals(startDateSF.trim())) {
			// Example: "05-03-2024" matches "dd-MM-yyyy". A string that no pattern parses strictly
			// yields null and reports the date-format error.
			startDate = convertedDateFromField(startDateSF);
			if(startDate == null) 
				throwBindException(INVALID_DATE_FORMAT, "Start Date = " + startDateSF);
			
			functionaryDetails.setStartDate(startDate);
		}else {
			throwBindException(START_DATE_EMPTY,startDateSF);
		}

		String endDateSF = fieldSet.readString(END_DATE_HEADER);
		Date endDate = null;
		if(endDateSF != null && !"".equals(endDateSF.trim())) {
			endDate = convertedDateFromField(endDateSF);
			if(endDate == null) 
				throwBindException(INVALID_DATE_FORMAT, "End Date = " +endDateSF);
			
			// Only a strictly earlier end is rejected; a start and end on the same day pass.
			if(startDate != null && endDate.before(startDate)) {
				throwBindException("End-Date can not be befor the Start-Date! ", endDate.toString());
			}
			functionaryDetails.setEndDate(endDate);
		}else {
			throwBindException(END_DATE_EMPTY,endDateSF);
		}

		functionaryDetails.setAuditDate(new Date());
		WSNameValue wsAuditId = new WSNameValue();
		// The audit user is whoever is in the security context when the row is mapped. The audit
		// date is the mapping time, not the time of any later write.
		Long loggedInUserId = academiaHelper.getUserIdFromTheSecurityContext();
		wsAuditId.setId(loggedInUserId);
		functionaryDetails.setAuditId(wsAuditId);

		String descriptionSF = fieldSet.readString(DESCRIPTION_HEADER);

		// A description of only spaces is not equal to "", so it is stored as given.
		if (descriptionSF != null && !descriptionSF.equals("")) {

			if (descriptionSF.length() > 255) {
				throwBindException("Description character length can not be more than 255 characters : ", "Description");
			}
			functionaryDetails.setDescription(descriptionSF);
		}
		
		 // First clash check: existing records for the same person, type and functionary, queried
		 // for this row's date range.
		 List<StudentFunctionaryDetailsModel> detailsList = functionaryDetailsService.findFunctionaryDetailsByDateTypeAndUser(functionaryDetails.getPerson().getId(),  functionaryDetails.getFunctionaryType().getId(), functionaryDetails.getFunctionaryUserId().getId(), startDate, endDate);
		Boolean isValidated = false;
		for(StudentFunctionaryDetailsModel functionaryDetail:  detailsList) {
			Date currentDate = new Date();
			// An active stored record is a candidate when it is running today, or when its range
			// overlaps the new one with inclusive ends. The inner test clears it when the new
			// start, with its time stripped, is after the stored end, or the new end is before the
			// stored start. Example: a stored record covering all of this year and a new row for
			// next year is a candidate through the today branch, but the inner test clears it.
			if(( (currentDate.after(functionaryDetail.getStartDate()) && currentDate.before(functionaryDetail.getEndDate())) || (functionaryDetails.getStartDate().compareTo(functionaryDetail.getEndDate()) <= 0   &&  functionaryDetails.getEndDate().compareTo(functionaryDetail.getStartDate()) >= 0) )&& functionaryDetail.getActiveStatus()){

				if(DateUtil.getDateWithOutTime(functionaryDetails.getStartDate()).after(functionaryDetail.getEndDate()) || DateUtil.getDateWithOutTime(functionaryDetails.getEndDate()).before(functionaryDetail.getStartDate()))
				{
					isValidated = true;
				}
				else 
					throwBindException("Functionary Type and Person already mapped", functinaryType);
			}
		}
		
//----------------------------------other person--------------------------------------------------
		
		
		List<StudentFunctionaryDetailsModel> detailsList2 = functionaryDetailsService.findFunctionaryDetailsByDateTypeAndUser(functionaryDetails.getPerson().getId(),  functionaryDetails.getFunctionaryType().getId(), null, startDate, endDate);
		// Second check: the same person and type with any functionary, since a null functionary id
		// is passed. Once one record is cleared, the records after it are no longer examined.
		isValidated = false;
		for(StudentFunctionaryDetailsModel functionaryDetail:  detailsList2) {
			if(!isValidated) {
			Date currentDate = new Date();
			if(( (currentDate.after(functionaryDetail.getStartDate()) && currentDate.before(functionaryDetail.getEndDate())) || (functionaryDetails.getStartDate().compareTo(functionaryDetail.getEndDate()) <= 0   &&  functionaryDetails.getEndDate().compareTo(functionaryDetail.getStartDate()) >= 0) )&& functionaryDetail.getActiveStatus()){

				if(DateUtil.getDateWithOutTime(functionaryDetails.getStartDate()).after(functionaryDetail.getEndDate()) || DateUtil.getDateWithOutTime(functionaryDetails.getEndDate()).before(functionaryDetail.getStartDate()))
				{
					isValidated = true;
				}
				else 
					throwBindException("Functionary Type already mapped with other Person", functinaryType);
			}
		}
		}
//------------------------------------other functionary------------------------------------------------
		
		List<StudentFunctionaryDetailsModel> detailsList3 = functionaryDetailsService.findFunctionaryDetailsByDateTypeAndUser(functionaryDetails.getPerson().getId(),  null, functionaryDetails.getFunctionaryUserId().getId(), startDate, endDate);
		// Third check: the same person and functionary with any type, since a null type id is
		// passed; it uses the same skip-after-first-cleared rule.
		isValidated = false;
		for(StudentFunctionaryDetailsModel functionaryDetail:  detailsList3) {
			if(!isValidated) {
			Date currentDate = new Date();
			if(( (currentDate.after(functionaryDetail.getStartDate()) && currentDate.before(functionaryDetail.getEndDate())) || (functionaryDetails.getStartDate().compareTo(functionaryDetail.getEndDate()) <= 0   &&  functionaryDetails.getEndDate().compareTo(functionaryDetail.getStartDate()) >= 0) )&& functionaryDetail.getActiveStatus()){

				if(DateUtil.getDateWithOutTime(functionaryDetails.getStartDate()).after(functionaryDetail.getEndDate()) || DateUtil.getDateWithOutTime(functionaryDetails.getEndDate()).before(functionaryDetail.getStartDate()))
				{
					isValidated = true;
				}
				else 
					throwBindException("Person already mapped with other Functionary Type", functinaryType);
			}
		}
		}

		return functionaryDetails;
	}
	
	// Tries each supported pattern strictly and returns the first successful parse, or null
	private Date convertedDateFromField(String dateStr) {
		
		// Patterns are tried in this order, and the first strict parse wins. Because leniency is
		// off, impossible dates such as 31/02 fail every pattern. A new SimpleDateFormat is built
		// per attempt with the default locale and time zone.
		List<String> possibleFormats = Arrays.asList(
		        "dd/MM/yyyy", "d/M/yyyy", "d/MM/yyyy", "dd/M/yyyy",
		        "dd-MM-yyyy", "d-M-yyyy", "d-MM-yyyy", "dd-M-yyyy",
		        "yyyy/MM/dd", "yyyy/M/d", "yyyy/MM/d", "yyyy/M/dd",
		        "yyyy-MM-dd", "yyyy-M-d", "yyyy-MM-d", "yyyy-M-dd");

		    for (String format : possibleFormats) {
		        try {
		            SimpleDateFormat sdf = new SimpleDateFormat( format);
		            sdf.setLenient(false);
		            return sdf.parse(dateStr); 
		        } catch (Exception ignored) {}
		    }
		    return null;
	}

	/**
	 * Departments are keyed by their value; if two departments share a value, the one listed later
	 * replaces the earlier one.
	 */
	private void initializeOUDepartmentMap() {
		List<OUDepartment> oUDepartmentList = oUDepartmentService.findAllOUDepartment();
		if (oUDepartmentList != null && !oUDepartmentList.isEmpty()) {
			oUDepartmentList.forEach(obj -> {
				WSNameValue oUDep = new WSNameValue();
				oUDep.setId(obj.getId());
				oUDep.setValue(obj.getValue());
				oUDepartmentMap.put(obj.getValue(), oUDep);
			});
		}

	}

	private void initializeFunctionaryTypeMap() {
		// The service is called with a null name, and every returned entry is keyed by its value
		// as-is.
		List<WSNameValue> list = functionaryTypeService.getByFunctinaryTypeName(null);
		if (list != null && !list.isEmpty()) {
			list.forEach(obj -> functionaryTypeMap.put(obj.getValue(), obj));
		}

	}
	
	/**
	 * Staff are keyed by code; the other-language field is carried in itemValue for use as the
	 * functionary department.
	 */
	private void initializeFunctionaryIdNameMap() {
		List<NameValueModel> list = staffService.findAllUsersAcrossOrg(null);
		if(list != null && !list.isEmpty()) {
			list.forEach(obj -> {
				WSNameValue oUDep = new WSNameValue();
				oUDep.setId(obj.getId());
				oUDep.setValue(obj.getCode());
				oUDep.setItemValue(obj.getOtherLanguage());
				functionaryIdNameMap.put(obj.getCode(), oUDep);
			});
		}
	}

}
