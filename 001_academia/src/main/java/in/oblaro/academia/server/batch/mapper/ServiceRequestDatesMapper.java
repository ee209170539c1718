/*
 * Turns one uploaded row, read by header name, into a WSServiceRequestSetupDates for a batch load,
 * checking each field against stored data along the way. The academy location, program, batch and
 * period are resolved first to a period configuration. The academy location id from that lookup
 * then limits which transfer-group student request types are accepted. Optional admin and student
 * date pairs are parsed and ordered, and assignee and approver are resolved to users. The last
 * step looks for an existing setup with the same period and request type, and each failed check
 * calls throwBindException with a message and the offending value.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.ServiceRequestCategory;
import in.oblaro.academia.common.enumeration.ServiceRequestGroup;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSServiceRequestSetupDates;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.ServiceRequestSetupDates;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ServiceRequestSetupDatesService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.servicerequest.service.RequestTypeService;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * Service Request and Period mapping configuration mapper.
 */
public class ServiceRequestDatesMapper extends CommonLoaderMapper implements FieldSetMapper<WSServiceRequestSetupDates> {

	private static final Logger LOGGER = LogManager.getLogger();

	private static final String LOGGER_INFO = "Service Request Dates to Period";

	private static final String ACADEMY_LOCATION_HEADER = "Academy Location";
	private static final String PROGRAM_HEADER = "Program";
	private static final String BATCH_HEADER = "Batch";
	private static final String PERIOD_HEADER = "Period";
	private static final String SERVICE_TYPE_HEADER = "Service Type";
	private static final String ADMIN_START_DATE_HEADER = "Admin Start Date";
	private static final String ADMIN_END_DATE_HEADER = "Admin End Date";
	private static final String STUDENT_START_DATE_HEADER = "Student Start Date";
	private static final String STUDENT_END_DATE_HEADER = "Student End Date";
	private static final String ASSIGNEE_HEADER = "Assignee";
	private static final String APPROVER_HEADER = "Approver";

	private static final String AL_CANNOT_EMPTY = "Academy Location can't be empty or null";
	private static final String PROG_CANNOT_EMPTY = "Program can't be empty or null";
	private static final String BATCH_CANNOT_EMPTY = "Batch can't be empty or null";
	private static final String PERIOD_CANNOT_EMPTY = "Period can't be empty or null";
	private static final String INVALID_PROG_BATCH_PERIOD_TYPE = "Invalid program or batch or period";
	private static final String INVALID_SERVICE_TYPE = "Invalid service type";
	private static final String SERVICE_TYPE_CANNOT_EMPTY = "Service type can't be empty or null";
	private static final String INVALID_ADMIN_END_DATE = "Invalid Admin End Date";
	private static final String INVALID_ADMIN_START_DATE = "Invalid Admin Start Date";
	private static final String INVALID_STUDENT_START_DATE = "Invalid Student Start Date";
	private static final String INVALID_STUDENT_END_DATE = "Invalid Student End Date";
	private static final String INVALID_ASSIGNEE = "Invalid Assignee";
	private static final String INVALID_APPROVER = "Invalid Approver";
	private static final String ASSIGNEE_CANNOT_EMPTY = "Assignee can't be empty or null";
	private static final String APPROVER_CANNOT_EMPTY = "Approver can't be empty or null";
	private static final String SETUP_ALREADY_EXIST = "Service request setup dates already exist for this period : ";
	
	/**
	 * Instance field rewritten at each date-order failure because its message embeds the offending
	 * end-date text; every other message in the mapper is a constant.
	 */
	private String END_DATE_VALIDATON;

	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;
	
	@Autowired
	private RequestTypeService requestTypeService;
	
	@Autowired
	private UserService userService;
	
	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;
	
	@Autowired
	private ServiceRequestSetupDatesService serviceRequestSetupDatesService;

	/**
	 * Steps run in a fixed order, because later checks read values set by earlier ones: the period
	 * configuration id, the academy location id and the matched request type.
	 */
	@Override
	public WSServiceRequestSetupDates mapFieldSet(FieldSet fieldSet) throws BindException {
		WSServiceRequestSetupDates requestSetupDates = new WSServiceRequestSetupDates();
		
		String alFromFS = fieldSet.readString(ACADEMY_LOCATION_HEADER);
		String programFromFS = fieldSet.readString(PROGRAM_HEADER);

		String batchFromFS = fieldSet.readString(BATCH_HEADER);
		String periodFromFS = fieldSet.readString(PERIOD_HEADER);

		String programCode = null;

		// The four location fields are each required, where blank means null or whitespace only.
		if (alFromFS == null || "".equals(alFromFS.trim())) {
			throwBindException(AL_CANNOT_EMPTY, alFromFS);
		}

		if (programFromFS == null || "".equals(programFromFS.trim())) {
			throwBindException(PROG_CANNOT_EMPTY, alFromFS);
		} else {
			// Only the part before the last "//" is used as the program code, e.g.
			// "CS101//Computer Science" gives "CS101"; a value without "//" is used whole.
			programCode = StringUtils.substringBeforeLast(programFromFS, "//");
		}
		if (batchFromFS == null || "".equals(batchFromFS.trim())) {
			throwBindException(BATCH_CANNOT_EMPTY, batchFromFS);
		}
		if (periodFromFS == null || "".equals(periodFromFS.trim())) {
			throwBindException(PERIOD_CANNOT_EMPTY, periodFromFS);
		}

		Long academyLocationId = null;
		
		// The lookup gets null as its first argument plus the four row values. Only the first
		// matching row is read: getProgramBatchStudentId becomes the period configuration id and
		// getSecondId the academy location id.
		List<NameValueModel> periodDetail = programBatchPeriodConfigurationService
				.findAllPeriodBatchProgramDetailsByAcademyLocationId(null, alFromFS, programCode, batchFromFS, periodFromFS);

		if (periodDetail == null || periodDetail.isEmpty()) {
			// The four values are quoted joined by commas, e.g. "AL1,CS101,B1,P1", so the failing
			// combination can be seen in the message.
			throwBindException(INVALID_PROG_BATCH_PERIOD_TYPE, alFromFS + "," + programCode + "," + batchFromFS + "," + periodFromFS);
		} else {
			WSNameValue period = new WSNameValue();
			period.setId(periodDetail.get(0).getProgramBatchStudentId());
			requestSetupDates.setProgramBatchPeriodConfig(period);
			academyLocationId = periodDetail.get(0).getSecondId();
		}

		//service request type validation and set to setup dates
		Map<String, WSNameValue> serviceRequestMap = new HashMap<>();
		// Request types are fetched for the academy location resolved above and indexed by display
		// value. The trimmed service type must match a value exactly, case included, and when two
		// types share a value the later one in the list wins.
		List<WSNameValue> serviceRequestDetails = requestTypeService.findServiceRequestForServiceRequestSetupDates(ServiceRequestGroup.TRANSFER, academyLocationId,
				ServiceRequestCategory.STUDENT_REQUEST, null);
		serviceRequestDetails.forEach(action -> serviceRequestMap.put(action.getValue(),action));
		
		String serviceRequestTypeFromFS = fieldSet.readString(SERVICE_TYPE_HEADER);
		
		WSNameValue requestDetail = null;
		
		if (serviceRequestTypeFromFS != null && !"".equals(serviceRequestTypeFromFS.trim())) {
			if (serviceRequestMap.containsKey(serviceRequestTypeFromFS.trim())) {
				requestDetail = serviceRequestMap.get(serviceRequestTypeFromFS.trim());
				requestSetupDates.setRequestType(requestDetail);
			} else
				throwBindException(INVALID_SERVICE_TYPE, periodFromFS);
		} else {
			throwBindException(SERVICE_TYPE_CANNOT_EMPTY, periodFromFS);
		}	
		
		// Admin and student dates are optional: a blank cell leaves the date unset, while a
		// non-blank cell that getConvertedDateFromFieldSet cannot convert (returns null) is
		// reported as invalid.
		Date adminStartDate = null;
		String adminStartDateFromFS = fieldSet.readString(ADMIN_START_DATE_HEADER);
		if (adminStartDateFromFS != null && !"".equals(adminStartDateFromFS.trim())) {
			adminStartDate = commonCodeImportUtility.getConvertedDateFromFieldSet(adminStartDateFromFS.trim());
			if (adminStartDate != null)
				requestSetupDates.setAdminStartDate(adminStartDate);
			else {
				throwBindException(INVALID_ADMIN_START_DATE, adminStartDateFromFS);
			}
		} 
		
		Date adminEndDate = null;
		String adminEndDateFromFS = fieldSet.readString(ADMIN_END_DATE_HEADER);
		
		if (adminEndDateFromFS != null && !"".equals(adminEndDateFromFS.trim())) {
			adminEndDate = commonCodeImportUtility.getConvertedDateFromFieldSet(adminEndDateFromFS.trim());
			if (adminEndDate != null)
				requestSetupDates.setAdminEndDate(adminEndDate);
			else {
				throwBindException(INVALID_ADMIN_END_DATE, adminEndDateFromFS);
			}
		} 
		
		//validation for dates
		if(adminStartDate != null && adminEndDate != null) {
			// Ordering is checked only when both dates are present, and before() is strict, so an
			// end equal to the start is rejected as well as an end earlier than the start.
			if(!adminStartDate.before(adminEndDate)) {
				END_DATE_VALIDATON = "Admin End date :"+adminEndDateFromFS+" must be after the Start date";
				throwBindException(END_DATE_VALIDATON, adminStartDateFromFS);
			}
		}
		
		Date studentStartDate = null;
		String studentStartDateFromFS = fieldSet.readString(STUDENT_START_DATE_HEADER);
		if (studentStartDateFromFS != null && !"".equals(studentStartDateFromFS.trim())) {
			studentStartDate = commonCodeImportUtility.getConvertedDateFromFieldSet(studentStartDateFromFS.trim());
			if (studentStartDate != null)
				requestSetupDates.setStudentStartDate(studentStartDate);
			else {
				throwBindException(INVALID_STUDENT_START_DATE, studentStartDateFromFS);
			}
		} 
		
		String studentEndDateFromFS = fieldSet.readString(STUDENT_END_DATE_HEADER);
		Date studentEndDate = null;
		if (studentEndDateFromFS != null && !"".equals(studentEndDateFromFS.trim())) {
			studentEndDate = commonCodeImportUtility.getConvertedDateFromFieldSet(studentEndDateFromFS.trim());
			if (studentEndDate != null)
				requestSetupDates.setStudentEndDate(studentEndDate);
			else {
				throwBindException(INVALID_STUDENT_END_DATE, studentEndDateFromFS);
			}
		} 
		
		//validation for dates
		if(studentStartDate != null && studentEndDate != null) {
			// The student pair is ordered the same way but never compared with the admin pair, so
			// the two windows may overlap or lie apart.
			if(!studentStartDate.before(studentEndDate)) {
				END_DATE_VALIDATON = "Student End date :"+studentEndDateFromFS+" must be after the Start date";
				throwBindException(END_DATE_VALIDATON, studentStartDateFromFS);
			}
		}
		
		//Assignee validation and set
		String assigneeFromFS = fieldSet.readString(ASSIGNEE_HEADER);
		// This emptiness test does not trim, so a whitespace-only cell passes it and is then
		// reported as an invalid assignee because no bracketed code is found.
		if (assigneeFromFS == null || "".equals(assigneeFromFS)) {
			throwBindException(ASSIGNEE_CANNOT_EMPTY, assigneeFromFS);
		} else {
			// The user code is the text inside the first square brackets, e.g. "Name [U123]" gives
			// "U123". With no brackets substringBetween returns null, the blank check skips the
			// lookup, and the assignee is reported invalid.
			String userCode = StringUtils.substringBetween(assigneeFromFS, "[", "]");

			User user = StringUtils.isNotBlank(userCode) ? userService.findUsersByCode(userCode) : null;
			if (user != null) {
				WSNameValue assignee = new WSNameValue();
				assignee.setId(user.getId());
				requestSetupDates.setAssignee(assignee);
			} else
				throwBindException(INVALID_ASSIGNEE, assigneeFromFS);
		}
		
		//Approver validation and set
		String approverFromFS = fieldSet.readString(APPROVER_HEADER);
		// Which approver is accepted depends on the matched request type's active status. Active
		// with "AUTO", trimmed and in any case, gives the fixed id 1. Inactive resolves a
		// bracketed user code as for the assignee. Active with any other value, a valid user code
		// included, is reported invalid.
		if (approverFromFS == null || "".equals(approverFromFS)) {
			throwBindException(APPROVER_CANNOT_EMPTY, approverFromFS);
		} else {
			//if Auto requests and status is active then set approver with id 1
			if ("AUTO".equalsIgnoreCase(approverFromFS.trim()) && requestDetail.getActiveStatus()) {
				WSNameValue approver = new WSNameValue();
				approver.setId(1l);
				requestSetupDates.setApprover(approver);
			} else if (!requestDetail.getActiveStatus()) {
				String userCode = StringUtils.substringBetween(approverFromFS, "[", "]");

				User user = StringUtils.isNotBlank(userCode) ? userService.findUsersByCode(userCode) : null;
				if (user != null) {
					WSNameValue approver = new WSNameValue();
					approver.setId(user.getId());
					requestSetupDates.setApprover(approver);
				} else
					throwBindException(INVALID_APPROVER, approverFromFS);
			} else
				throwBindException(INVALID_APPROVER, approverFromFS);
		}
		
		// The duplicate check runs last and keys on the period configuration id and request type
		// id set earlier, so a row whose fields are all valid is still refused when a setup for
		// that pair is already stored.
		List<ServiceRequestSetupDates> serviceRequestSetupDatesList = serviceRequestSetupDatesService.findServiceRequestSetupDatesByPeriodId(requestSetupDates.getProgramBatchPeriodConfig().getId(),
				requestSetupDates.getRequestType().getId());
		if (serviceRequestSetupDatesList != null && !serviceRequestSetupDatesList.isEmpty()) {
			throwBindException(SETUP_ALREADY_EXIST, periodFromFS + " and request type : " + serviceRequestTypeFromFS);
		}
 				
		return requestSetupDates;
	}

}
