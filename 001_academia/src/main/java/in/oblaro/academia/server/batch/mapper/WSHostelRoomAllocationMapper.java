/*
 * Turns one delimited row of a hostel check-in import into a HostelRoomCheckInImportModel for
 * Spring Batch, checking each column against stored students, admissions, rooms, staff and fee
 * plans. mapFieldSet reads seven columns and resolves the student and the matching admission
 * first. It then compares the room's availability rows with the student's seat profile, using
 * strict rules when the drool rule code is present and restriction-only rules otherwise. After
 * that it resolves the room, fee-plan coverage, duplicate check-ins, the allotting staff, the
 * date, the admission and the room type, setting model fields as each one passes. Each failed
 * check is passed to the inherited throwBindException with a message and the offending value.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.FeePersonIdType;
import in.oblaro.academia.common.wsentity.WSHostelRoomAvailable;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.FeePlanPersonsCovered;
import in.oblaro.academia.server.entity.HostelRoom;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.HostelRoomCheckInImportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.DroolBatchMappingService;
import in.oblaro.academia.server.service.FeePlanPersonsCoveredService;
import in.oblaro.academia.server.service.HostelRoomAllotmentService;
import in.oblaro.academia.server.service.HostelRoomService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.StudentService;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

		/**
		 * The services below are injected by Spring and are the only source of the lookups in
		 * mapFieldSet, which keeps no state between rows apart from these references.
		 */
		public class  WSHostelRoomAllocationMapper extends CommonLoaderMapper implements FieldSetMapper<HostelRoomCheckInImportModel>{

			@Autowired
			private HostelRoomService hostelRoomService;
			@Autowired
			private StudentService studentService;
			@Autowired
			private StaffService staffService;
			@Autowired
			private HostelRoomAllotmentService hostelRoomAllotmentService;
			@Autowired
			private CommonCodeImportUtility commonCodeImportUtility;
			@Autowired
			private DroolBatchMappingService droolBatchMappingService;
			@Autowired
			private FeePlanPersonsCoveredService feePlanPersonsCoveredService;
			/**
			 * The logger is used only for the fixed entry message logged once per mapped row.
			 */
			private static final Logger LOGGER = LogManager.getLogger();
			private static final String STUDENT_CODE_VALIDATE_ERROR_MSG = "As your enter wrong student code/name,please enter existing in the system student code.";
			private static final String HOSTEL_VLIDATE_ERROR = "As your enter hostel is not valid,please enter right hostel";
			private static final String HOSTEL_ROOM_ERROR="Hosetl Room Can't be empty or null,plase enter hostel room.";
			private static final String HOSTEL_ROOM_FIND_ERROR_MSG = "Based on Hsotel Room Name not able to find the Hostel room,please contact the Dev team";
			private static final String INVALID_ALLOTMENT_DATE = "Invalid date format,please chosse right date format";
			private static final String INVALID_ALLOTMENT_BY = "Invalid AllotmentBy";
			private static final String LOGGER_INFO = "Welcomes to Hostel room mapper";
			private static final String RECORD_ALREADY_EXISTS=" already covered in the fee plan";
			private static final String GENDER_ERR = "Room gender mismatch ";
			private static final String PROGRAM_ERR= "Room program mismatch ";
			private static final String SEAT_TYPE_ERR= "Bed seat Type mismatch ";
			private static final String DUPLICATE_RECORDS="user is All-ready checked-In ";
			private static final String INVALID_ADMISSION_ID = "Invalid Admission ID";
			private static final String ADMISSION_ID_CANNOT_BE_NULL = "Admission ID cannot be Null";
			private static final String HOSTEL_ROOM_TYPE_ERROR = "Room Type Can't be empty or null,plase enter Room Type.";
			private static final String HOSTEL_ALLOCATION_DATE_ERROR = "Allocation Date Can't be empty or null,plase enter Allocation Date.";
			private static final String HOSTEL_ALLOCATION_BY_ERROR = "Allocation By Can't be empty or null,plase enter Allocation By.";
			private static final String USERNAME_CANNOT_BE_NULL = "User Name cannot be Null";


			/**
			 * Validation order matters: students and admCode come from the admission block and are
			 * reused by the later room, fee-plan, check-in and admission steps, and roomValue from
			 * the room step is reused by the fee-plan and check-in steps.
			 */
			@Override
			public HostelRoomCheckInImportModel mapFieldSet(FieldSet fieldSet) throws BindException {

				LOGGER.info(LOGGER_INFO);

				HostelRoomCheckInImportModel hostelRoomCheckInImportModel = new HostelRoomCheckInImportModel();
				// The columns are read by position: 1 hostel, 2 room, 3 room type, 4 student code,
				// 5 allotted by, 6 allotment date and 7 admission code; column 0 is never read.
				String studentOrUserIdFromFs = fieldSet.readString(4);
				String hostelFromFS = fieldSet.readString(1);
				String roomFromFS = fieldSet.readString(2);
				String allotmentByFromFS = fieldSet.readString(5);
				String allotmentDateFromFS = fieldSet.readString(6);
				String admissionId =  fieldSet.readString(7);
				String roomType =  fieldSet.readString(3);
				Long admIdd = null;
				String admCode = null;
				NameValueModel roomValue=null;
				boolean isBedAviable = false;
				boolean isSeatRestricted = false;
				
				// The double negative makes this true when the student code is null, empty or
				// whitespace only.
				if(!StringUtils.isNotBlank(studentOrUserIdFromFs)) {
					throwBindException(USERNAME_CANNOT_BE_NULL, studentOrUserIdFromFs);
				}
				
				
						// Checking the Admission ID
				
						if(admissionId == null || admissionId.isEmpty()) {
							throwBindException(ADMISSION_ID_CANNOT_BE_NULL, admissionId);
						}else {
							// The student code may carry a trailing part after slashes, for
							// example "AB/12/Name" splits into three parts and is looked up as
							// "AB/12", while "AB12/Name" and "AB12" are both looked up as "AB12".
							String[] studentcode = studentOrUserIdFromFs.split("/");
							Student students= new Student();
							
							if(studentcode.length>2)
							{
								String newName = (studentcode[0]+"/"+studentcode[1]).toString();
								students = studentService.findByStudentCodeForHostelLoader(newName);

							}
							else
							{
								students = studentService.findByStudentCodeForHostelLoader(studentcode[0].toString());
							}
							if(students != null) {
								// Every admission is scanned without breaking, so if two
								// admissions share the given code the last one in the list sets
								// admIdd and admCode.
								for (Admission adm : students.getAdmissions()) {
									if(adm.getCode().equals(admissionId)) {
										admIdd = adm.getId();
										admCode = adm.getCode();
									}
								}
								
							}
							else {
								throwBindException(STUDENT_CODE_VALIDATE_ERROR_MSG, studentOrUserIdFromFs);
							}

							// The availability rows are fetched by the raw room column before that
							// column is checked for blankness further down.
							List<WSHostelRoomAvailable> wsHostelRoomAvailable = hostelRoomService.findLoderHostelRoomsAvailable(roomFromFS);
							WSHostelRoomAvailable wsHostelRoomAvailables = null;
							// The student's seat profile is looked up only when an admission with
							// the given code belongs to this student; admCode stays null when no
							// admission matched.
							if(admCode != null && admCode.equals(admissionId)) {
								wsHostelRoomAvailables =  studentService.loderSeatType(students.getId(),admIdd);
							}else {
								throwBindException(INVALID_ADMISSION_ID, admissionId);
							}
							// A non-empty result for this drool code selects the strict rules
							// below, and an empty result selects the restriction-only rules in the
							// else branch.
							if(!droolBatchMappingService.findByDroolCode("AU_HOSTEL_APPLICATION_RULE").isEmpty()) {
								if(wsHostelRoomAvailable !=null ) {
									// Every row must match the student's gender and program group
									// exactly, while the seat only has to match one row; for
									// example rows with seats A and B and a student seat of B set
									// isBedAviable.
									for(WSHostelRoomAvailable HostelRoomAvailable : wsHostelRoomAvailable) {
										if(!HostelRoomAvailable.getGender().equals(wsHostelRoomAvailables.getGender())) {
											throwBindException(GENDER_ERR, HostelRoomAvailable.getGender());
										}if(!HostelRoomAvailable.getProgramGroup().equals(wsHostelRoomAvailables.getProgramGroup())) {
											throwBindException(PROGRAM_ERR, HostelRoomAvailable.getProgramGroup());
										}if(HostelRoomAvailable.getSeatName().equals(wsHostelRoomAvailables.getSeatName())) {
											isBedAviable=true;
										}
									}
									if (!isBedAviable) {
										throwBindException(SEAT_TYPE_ERR, wsHostelRoomAvailables.getSeatName());
									}
								}
							}
							else {
								// Only rows with a restriction type take part here, and within
								// such a row a null gender, program group or seat name skips that
								// one check.
								if(wsHostelRoomAvailable !=null ) {
									for(WSHostelRoomAvailable HostelRoomAvailable : wsHostelRoomAvailable) 
									{
										if(HostelRoomAvailable.getRestrictionType() !=null)
										{
											if((HostelRoomAvailable.getGender() != null) && !HostelRoomAvailable.getGender().equals(wsHostelRoomAvailables.getGender())) 
											{
												throwBindException(GENDER_ERR, HostelRoomAvailable.getGender());
											}
											if(HostelRoomAvailable.getProgramGroup() != null &&!HostelRoomAvailable.getProgramGroup().equals(wsHostelRoomAvailables.getProgramGroup())) 
											{
												throwBindException(PROGRAM_ERR, HostelRoomAvailable.getProgramGroup());
											}
											if(HostelRoomAvailable.getSeatName() != null) 
											{
												isSeatRestricted = true;
												if(HostelRoomAvailable.getSeatName().equals(wsHostelRoomAvailables.getSeatName())) 
												{
													isBedAviable=true;
												}
											}
										}
									}
									// The seat check passes when any restricted row's seat name
									// matches the student's, and runs once after all rows are seen.
									if (isSeatRestricted && !isBedAviable) 
									{
										throwBindException(SEAT_TYPE_ERR, wsHostelRoomAvailables.getSeatName());
									}
								}
							}

						
						
					
				
						// Checking the Hostel.
						if (null != hostelFromFS && !"".equals(hostelFromFS.trim())) {
				
						}else {
							// The hostel column is only checked for being non-blank; its value is
							// not looked up or stored in the model.
							throwBindException(HOSTEL_VLIDATE_ERROR, hostelFromFS );
						}
				
				
				// Checking the Hostel Room.
				if (null != roomFromFS && !"".equals(roomFromFS.trim())) {
					// The returned model carries the room id in getId and the fee plan rule id in
					// getSecondId, which the coverage check below uses.
					roomValue = hostelRoomService.findByRoomName(roomFromFS);
					if (null != roomValue.getId()) {
						hostelRoomCheckInImportModel.setHostelRoomId(roomValue.getId());
						HostelRoom hostelRoom = hostelRoomService.findById(roomValue.getId());
						// A room whose room type has no fee plan rule stage is reported with the
						// room type column as the value.
						if(hostelRoom.getHostelRoomType().getFeePlanRuleStage()==null){
							throwBindException("fee plan not mappped",roomType);
						}
					} else {
						throwBindException(HOSTEL_ROOM_FIND_ERROR_MSG, roomFromFS);
					}
				}else {
					throwBindException(HOSTEL_ROOM_ERROR, roomFromFS);
					
				}
				
				// Checking student code.
				if (null != studentOrUserIdFromFs && !"".equals(studentOrUserIdFromFs.trim())) {
					if(students != null) {
						// Check if student is already covered by roomFeePlan.
						if (roomValue.getSecondId() != null) {
							// Any existing coverage row for this rule, student type and student id
							// means the student is already on the room's fee plan, so the row is
							// reported.
							List<FeePlanPersonsCovered> feePlanPersonsCoveredList = feePlanPersonsCoveredService
									.findPersonCoveredByRuleIdAndPersonTypeAndUserId(roomValue.getSecondId(),
											FeePersonIdType.STUDENT, students.getId());
							if (feePlanPersonsCoveredList != null && !feePlanPersonsCoveredList.isEmpty()) {
								throwBindException(" already covered in the fee plan", studentOrUserIdFromFs);
							}
						}
						// Check whether the student is already checked in another hostel.
						if(hostelRoomAllotmentService.isUserCheckedInAnotherHostelOfSameAL(students.getId(),roomValue.getId())) {
							throwBindException(DUPLICATE_RECORDS, studentOrUserIdFromFs);
						}
					}
					// The user id set on the model is the student's id, not the raw code from
					// column 4.
					hostelRoomCheckInImportModel.setUserId(students.getId());
				}else {
						throwBindException(STUDENT_CODE_VALIDATE_ERROR_MSG, studentOrUserIdFromFs);
				}
				
				if(null!=allotmentByFromFS && !"".equals(allotmentByFromFS.trim())) {
					// The allotted-by column is resolved to a staff id by code or name, and a null
					// id is reported as an invalid allotment.
					Long staffId = staffService.findUserByCodeAndNameSearchHostelRoomAllocationLoader(allotmentByFromFS);
					if(null!=staffId) {
					hostelRoomCheckInImportModel.setAllotmentBy(staffId);
					}else {
						throwBindException(INVALID_ALLOTMENT_BY, allotmentByFromFS);
					}
				}else {
					throwBindException(HOSTEL_ALLOCATION_BY_ERROR, allotmentByFromFS);
				}
				
				if(null!=allotmentDateFromFS && !"".equals(allotmentDateFromFS.trim())) 	{
					// A null result from the date conversion is taken to mean the text did not
					// match the expected format.
					Date allotmentDate = commonCodeImportUtility.getConvertedDateFromFieldSet(allotmentDateFromFS);
					if(null!=allotmentDate) {
						hostelRoomCheckInImportModel.setAllotmentDate(allotmentDate);
					}else {
						throwBindException(INVALID_ALLOTMENT_DATE,INVALID_ALLOTMENT_DATE);
					}
				}else {
					throwBindException(HOSTEL_ALLOCATION_DATE_ERROR, allotmentDateFromFS);
				}
				
				
				
				// This repeats the admission match made before the seat lookup, so the model gets
				// the admission's database id rather than the code from column 7.
				if(admCode != null && admCode.equals(admissionId)) {
					hostelRoomCheckInImportModel.setAdmissionId(admIdd);
				}else {
					throwBindException(INVALID_ADMISSION_ID, admissionId);
				}
						}
				
				// The room type is only checked for being non-blank; elsewhere it is used only as
				// the value reported when no fee plan is mapped.
				if(null!=roomType && !"".equals(roomType.trim())) {
					
				}else {
					throwBindException(HOSTEL_ROOM_TYPE_ERROR, roomType);
				}
				
				
				return hostelRoomCheckInImportModel;
			}
			
			/**
			 * Returns the first entry whose code or value matches ignoring case, or whose id
			 * equals the parsed number, depending on field; an empty list or no match gives null.
			 */
			NameValueModel find(List<NameValueModel> wsNameValueList, String toFind,
					WSStudentProgramAttendanceMapper.FiledValidate field) {
				for (NameValueModel wsNameValue : wsNameValueList) {
					if (field == WSStudentProgramAttendanceMapper.FiledValidate.CODE_FIELD
							&& wsNameValue.getCode().equalsIgnoreCase(toFind)) {
						return wsNameValue;
					}
					if (field == WSStudentProgramAttendanceMapper.FiledValidate.VALUE_FIELD
							&& wsNameValue.getValue().equalsIgnoreCase(toFind)) {
						return wsNameValue;
					}
					// Long.parseLong runs only for ID_FIELD and throws NumberFormatException when
					// toFind is not a whole number.
					if (field == WSStudentProgramAttendanceMapper.FiledValidate.ID_FIELD && wsNameValue.getId() == Long.parseLong(toFind)) {
						return wsNameValue;
					}
				}
				return null;
			}	

		}
