/*
 * Turns one row of a hostel room allotment import into a HostelRoomAllotment, checking every
 * column against the student hostel application whose ID the row carries. The application must
 * exist and be in ALLOCATED status. Its student, admissions, allocated hostel and allocation year
 * then serve as the reference for the name, admission, hostel, room, room type and date columns.
 * The allotting user comes from the Allocated By column. Room restrictions, fee plan coverage and
 * check-in state are then tested through the hostel, student, fee plan and allotment services.
 * Each failed check goes to throwBindException with a message and the offending value.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.FeePersonIdType;
import in.oblaro.academia.common.enumeration.HostelApplicationStatusEnum;
import in.oblaro.academia.common.wsentity.WSHostelRoomAvailable;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.FeePlanPersonsCovered;
import in.oblaro.academia.server.entity.HostelRoom;
import in.oblaro.academia.server.entity.HostelRoomAllotment;
import in.oblaro.academia.server.entity.HostelRoomType;
import in.oblaro.academia.server.entity.Resource;
import in.oblaro.academia.server.entity.StudentHostelApplication;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.FeePlanPersonsCoveredService;
import in.oblaro.academia.server.service.HostelRoomAllotmentService;
import in.oblaro.academia.server.service.HostelRoomService;
import in.oblaro.academia.server.service.StudentHostelApplicationService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

public class HostelRoomAllotmentSunshineMapper extends CommonLoaderMapper implements FieldSetMapper<HostelRoomAllotment> {

	@Autowired
	private HostelRoomService hostelRoomService;
	
	@Autowired
	private StudentService studentService;
	
	@Autowired
	private HostelRoomAllotmentService hostelRoomAllotmentService;
	
	@Autowired
    private CommonCodeImportUtility commonCodeImportUtility;
	
	@Autowired
	private FeePlanPersonsCoveredService feePlanPersonsCoveredService;
	
	@Autowired
	private UserService userService;
	
	@Autowired
	private StudentHostelApplicationService studentHostelApplicationService;
	
	private static final String FIRST_NAME_HEADER = "First Name";
	private static final String MIDDLE_NAME_HEADER = "Middle Name";
	private static final String LAST_NAME_HEADER = "Last Name";
	private static final String NAME_HEADER = "Student Name";
	private static final String HOSTEL_HEADER = "Hostel Name";
	private static final String ROOM_HEADER = "Room Number";
	private static final String ROOM_TYPE_HEADER = "Room Type";
	private static final String ALLOTMENT_BY_HEADER = "Allocated By";
	private static final String ALLOTMENT_DATE_HEADER = "Allocated Date";
	private static final String ADMISSION_ID = "Admission ID";
	private static final String STUDENT_HOSTEL_APPLICATION_ID = "Student Hostel Application ID";
	private static final String INVALID_ERROR_MSG = "Invalid Value Entered";
	private static final String GENDER_ERR = "Room gender mismatch ";
	private static final String PROGRAM_ERR = "Room program mismatch ";
	private static final String SEAT_TYPE_ERR = "Bed seat Type mismatch ";
	private static final String RECORD_ALREADY_EXISTS = " already covered in the fee plan";
	private static final String DUPLICATE_RECORDS = "user is All-ready checked-In ";

	@Override
	public HostelRoomAllotment mapFieldSet(FieldSet fieldSet) throws BindException {
		HostelRoomAllotment hostelRoomAllotment = new HostelRoomAllotment();
		
		fieldSet.readString(1);
		fieldSet.readString(2);
		fieldSet.readString(3);
		// The mapped values sit at indices 4 to 11, and column 0 is not read here.
		String studentNameFromFS = fieldSet.readString(4);
		String admissionIdFromFS = fieldSet.readString(5);
		String hostelFromFS = fieldSet.readString(6);
		String roomNumberFromFS = fieldSet.readString(7);
		String roomTypeFromFS = fieldSet.readString(8);
		String allocationByFromFS = fieldSet.readString(9);
		String allocationDateFromFS = fieldSet.readString(10);
		String studentHostelApplicationIdFromFS = fieldSet.readString(11);
		
		// Every mapped column is handed to emptyString with its header label before any lookup, so
		// the column can be named by that label.
		emptyString(NAME_HEADER, studentNameFromFS);
		emptyString(ADMISSION_ID, admissionIdFromFS);
		emptyString(HOSTEL_HEADER, hostelFromFS);
		emptyString(ROOM_HEADER, roomNumberFromFS);
		emptyString(ROOM_TYPE_HEADER, roomTypeFromFS);
		emptyString(ALLOTMENT_BY_HEADER, allocationByFromFS);
		emptyString(ALLOTMENT_DATE_HEADER, allocationDateFromFS);
		emptyString(STUDENT_HOSTEL_APPLICATION_ID, studentHostelApplicationIdFromFS);
		
		// admIdForOldCode stays 0 unless a matching admission is found, and it is passed to the
		// seat-type lookup later. The two flags feed the seat check that runs after the
		// restriction loop.
		long admIdForOldCode = 0;
		boolean isBedAviable = false;
		boolean isSeatRestricted = false;

		//student hostel application
		long studentHostelApplicationId = 0;
		try {
			// A non-numeric application ID goes to throwBindException with the raw column text.
			studentHostelApplicationId = Long.parseLong(studentHostelApplicationIdFromFS);
		} catch (NumberFormatException e) {
			throwBindException("Invalid Student Hostel Application ID", studentHostelApplicationIdFromFS);
		}
		StudentHostelApplication studentHostelApplicationTemp = studentHostelApplicationService.findById(studentHostelApplicationId);
		if(studentHostelApplicationTemp != null) {
			// Only applications in ALLOCATED status go on to the column checks. Any other status
			// reaches the else branch, which reports the allocation year.
			if(studentHostelApplicationTemp.getApplicationStatus().equals(HostelApplicationStatusEnum.ALLOCATED)) {
				Set<StudentHostelApplication> studentHostelApplicationSet = new HashSet<>();
				studentHostelApplicationSet.add(studentHostelApplicationTemp);
				hostelRoomAllotment.setStudentHostelApplication(studentHostelApplicationSet);
				//student
				String studentNameFromStudentHostelApplicationTemp = studentHostelApplicationTemp.getStudent().getCode() +" / "+ studentHostelApplicationTemp.getStudent().getPrintName();
				if(!studentNameFromStudentHostelApplicationTemp.trim().equals(studentNameFromFS.trim()) ) {
					throwBindException(INVALID_ERROR_MSG, studentNameFromFS);
				}else {
					hostelRoomAllotment.setStudent(studentHostelApplicationTemp.getStudent());
				}
				
				//admission
				List<Admission> admissionTemp = new ArrayList<>(studentHostelApplicationTemp.getStudent().getAdmissions());
				// The admission check runs only when the student has admissions. In that case
				// Admission ID must equal one admission's code, and that admission is set and its
				// id kept. With no admissions the column is not compared, no admission is set and
				// admIdForOldCode stays 0.
				if(CollectionUtils.isNotEmpty(admissionTemp)) {
					int flagForAdmissionId = 0;
					for(Admission adm : admissionTemp ) {
						String admCodeTemp = adm.getCode();
						if(admCodeTemp.equals(admissionIdFromFS)) {
							flagForAdmissionId = 1;
							hostelRoomAllotment.setAdmission(adm);
							admIdForOldCode = adm.getId();
							break;
						}
					}
					if(flagForAdmissionId == 0) {
						throwBindException(INVALID_ERROR_MSG, admissionIdFromFS);
					}
				}

				//hostel
				String hostelNameFromStudentHostelApplicationTemp = studentHostelApplicationTemp.getAllocatedHostel().getName();
				// The Hostel Name column must match the allocated hostel's name exactly, including
				// case.
				if(!hostelNameFromStudentHostelApplicationTemp.equals(hostelFromFS) ) {
					throwBindException(INVALID_ERROR_MSG, hostelFromFS);
				}


				//hostel room
				List<Long> hostelResourceIdFromStudentHostelApplicationTemp = new ArrayList<>();
				hostelResourceIdFromStudentHostelApplicationTemp.add(studentHostelApplicationTemp.getAllocatedHostel().getId());
				// Rooms are fetched only for the allocated hostel's id, and the row's room number
				// must equal the resource name of some room in any returned list. The break ends
				// only the inner loop, but the flag stays 1 once set. An empty map is handled the
				// same as no match.
				Map<Resource, List<HostelRoom>> hostelNameToHostelRoomListMap = studentHostelApplicationService.findAllHostelRoomByResourceHostelIdForHostelRoomAllotmentSunshineLoader(hostelResourceIdFromStudentHostelApplicationTemp);
				if(!hostelNameToHostelRoomListMap.isEmpty()) {
					int flagForHostelRoom = 0;
					for(Map.Entry<Resource, List<HostelRoom>> mapTemp : hostelNameToHostelRoomListMap.entrySet()) {
						List<HostelRoom> hostelRoomList = mapTemp.getValue();
						for(HostelRoom hostelRoomTemp : hostelRoomList) {
							String hostelRoomNameTemp = hostelRoomTemp.getResource().getName();
							if(hostelRoomNameTemp.equals(roomNumberFromFS)) {
								flagForHostelRoom = 1;
								break;
							}
						}
					}
					if(flagForHostelRoom == 0) {
						throwBindException(INVALID_ERROR_MSG, roomNumberFromFS );
					}
				}else {
					throwBindException(INVALID_ERROR_MSG, roomNumberFromFS);
				}
				
				////////////hostelRoomType///////////////////////
				Map<HostelRoom, List<HostelRoomType>> hostelRoomTypeToHostelRoomListMap = studentHostelApplicationService.findAllHostelRoomTypeByHostelRoomAndResourceHostelIdForHostelRoomAllotmentSunshineLoader(hostelResourceIdFromStudentHostelApplicationTemp);
				if(!hostelRoomTypeToHostelRoomListMap.isEmpty()) {
					int flagForHostelRoomType = 0;
					for(Map.Entry<HostelRoom, List<HostelRoomType>> mapTemp : hostelRoomTypeToHostelRoomListMap.entrySet()) {
						HostelRoom hostelRoomTemp = mapTemp.getKey();
						if(hostelRoomTemp.getResource().getName().equals(roomNumberFromFS)) {
							List<HostelRoomType> hostelRoomTypeList = mapTemp.getValue();
							for(HostelRoomType hostelRoomType : hostelRoomTypeList) {
								if(hostelRoomType.getRoomType().equals(roomTypeFromFS)) {
									flagForHostelRoomType = 1;
									break;
								}
							}
						}
					}
					if(flagForHostelRoomType == 0) {
						throwBindException(INVALID_ERROR_MSG, roomTypeFromFS );
					}
				}else {
					throwBindException(INVALID_ERROR_MSG, roomTypeFromFS);
				}

				
				//allotment by
				String [] userCodeArray = allocationByFromFS.split(" / ");
				if(userCodeArray.length > 0 && StringUtils.isNotBlank(userCodeArray[0])) {
					User userTemp = userService.findByUserName(userCodeArray[0]);
					if(userTemp!= null) {
						String userName = userTemp.getCode() + " / " + userTemp.getPrintName();
						if(!userName.equals(allocationByFromFS)) {
							throwBindException(INVALID_ERROR_MSG, allocationByFromFS);
						}
 						else {
							hostelRoomAllotment.setAllotmentBy(userTemp);
						}
					}
					else {
						throwBindException(INVALID_ERROR_MSG, allocationByFromFS);
					}
				}else {
					throwBindException(INVALID_ERROR_MSG, allocationByFromFS);
				}
				
				//allotment date
				Date allotmentDate = commonCodeImportUtility.getConvertedDateFromFieldSet(allocationDateFromFS);
				String startDate = "01-01-" + studentHostelApplicationTemp.getAllocationYear().getValue(); //from academic term
				String endDate = "31-12-" + studentHostelApplicationTemp.getAllocationYear().getValue(); //from academic term
				
				Date startDateTemp = new Date();
				Date endDateTemp = new Date();

				try {
					startDateTemp = new SimpleDateFormat("dd-MM-yyyy").parse(startDate);
					endDateTemp = new SimpleDateFormat("dd-MM-yyyy").parse(endDate);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
				if(!(allotmentDate.compareTo(startDateTemp) >=0 && allotmentDate.compareTo(endDateTemp) <=0 )) {
					throwBindException("Date range must be in between", startDate+ " and " +endDate);
				}
				else {
					hostelRoomAllotment.setAllotmentDate(allotmentDate);
				}
				
				
			    // Restriction rows are loaded for the room, and the student's gender, program
			    // group and seat name are loaded by student id and admission id. Only rows with a
			    // restriction type are checked. A non-null gender or program group on such a row
			    // must equal the student's value. A null list skips the whole block.
			    List<WSHostelRoomAvailable> wsHostelRoomAvailable =	hostelRoomService.findLoderHostelRoomsAvailable(roomNumberFromFS);
			    WSHostelRoomAvailable wsHostelRoomAvailables= studentService.loderSeatType(studentHostelApplicationTemp.getStudent().getId(),admIdForOldCode);
			    if(wsHostelRoomAvailable != null) {
			    for(WSHostelRoomAvailable hostelRoomAvailable : wsHostelRoomAvailable) {
			    	if(hostelRoomAvailable.getRestrictionType() != null) {
			    		if(hostelRoomAvailable.getGender() != null ) {
			    			if(!hostelRoomAvailable.getGender().equals(wsHostelRoomAvailables.getGender())) {
			    				throwBindException(GENDER_ERR, hostelRoomAvailable.getGender());
			    			}
			    		}
			    		if(hostelRoomAvailable.getProgramGroup() != null) {
			    			if(!(hostelRoomAvailable.getProgramGroup().equals(wsHostelRoomAvailables.getProgramGroup()))) {
			    				throwBindException(PROGRAM_ERR, hostelRoomAvailable.getProgramGroup());
			    			}
			    		}
			    		// The seat check passes when any restricted row's seat name matches the
			    		// student's, and runs once after all rows are seen.
			    		if(hostelRoomAvailable.getSeatName() != null) {
			    			isSeatRestricted = true;
			    			if(hostelRoomAvailable.getSeatName().equals(wsHostelRoomAvailables.getSeatName())) {
			    			isBedAviable =  true;
			    			}
			    		}
			    	}
			    }
			    if(isSeatRestricted && !isBedAviable) {
			    	throwBindException(SEAT_TYPE_ERR, wsHostelRoomAvailables.getSeatName());
			    }
			    }
			  // The room name resolves to a NameValueModel whose id loads the HostelRoom. That
			  // room's type must have a fee plan rule stage.
			  NameValueModel roomValue =	hostelRoomService.findByRoomName(roomNumberFromFS);
			  HostelRoom hostelRoom = hostelRoomService.findById(roomValue.getId());
			  hostelRoomAllotment.setHostelRoom(hostelRoom);
			  if(hostelRoom.getHostelRoomType().getFeePlanRuleStage() == null) {
			    throwBindException("fee plan not mappped with room type", roomTypeFromFS);
			  }
			    
			    // secondId, when present, is used as the fee plan rule id. If the student is
			    // already listed as a STUDENT person covered under that rule, the row is rejected.
			    if(roomValue.getSecondId() != null) {
			    List<FeePlanPersonsCovered> feePlanPersonsCoveredList = feePlanPersonsCoveredService.findPersonCoveredByRuleIdAndPersonTypeAndUserId(roomValue.getSecondId(), FeePersonIdType.STUDENT,
				studentHostelApplicationTemp.getStudent().getId());
			    if(feePlanPersonsCoveredList !=null && !feePlanPersonsCoveredList.isEmpty()) {
		    	throwBindException(RECORD_ALREADY_EXISTS, studentNameFromFS);
			    }
			    }
			    
			    // The allotment service decides from the student id and the room id whether the
			    // student is already checked in elsewhere. A true result rejects the row.
			    if (hostelRoomAllotmentService.isUserCheckedInAnotherHostelOfSameAL(studentHostelApplicationTemp.getStudent().getId(), roomValue.getId())) {
					throwBindException(DUPLICATE_RECORDS, studentNameFromFS);
				}
			    
			}else {
				// Reached when the application exists but is not ALLOCATED; the message carries
				// its allocation year.
				throwBindException("Room Allotment is already done for Academic Term: ", studentHostelApplicationTemp.getAllocationYear().getValue());
			}
		}else {
			// Reached when no application exists for the parsed ID.
			throwBindException("Invalid Student Hostel Application ID", studentHostelApplicationIdFromFS);
		}
		
		// The allotment is returned only after every check above. It carries the single-element
		// application set, the student, the matched admission if any, the allotting user, the date
		// and the room.
		return hostelRoomAllotment;
	}

}
