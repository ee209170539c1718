/*
 * Turns each row of a concession allocation sheet into a ConcessionAllocationStudentMappingModel
 * for a Spring Batch reader, rejecting rows whose fields disagree with stored exam data. The first
 * data row triggers a one-time load of exam records, buildings, rooms and active invigilators into
 * instance fields that later rows read. Each row is matched to the record under its event, course
 * and result ids and compared field by field. Its building, room, room capacity and up to four
 * invigilators are then resolved. Accepted room use and invigilator slots are kept in
 * roomCapacityList and assignedInvigilators, so a row's outcome depends on rows mapped before it
 * by the same instance.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.server.model.ConcessionAllocationModel;
import in.oblaro.academia.server.model.ConcessionAllocationStudentMappingModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ResourceBookingConflictModel;
import in.oblaro.academia.server.service.EvaluationPlanService;
import in.oblaro.academia.server.service.EvaluationTypeCourseService;
import in.oblaro.academia.server.service.ExamCourseResourceInvigilatorMappingService;
import in.oblaro.academia.server.service.ExamEventDetailService;
import in.oblaro.academia.server.service.ExamExternalInvigilatorsMasterDataService;
import in.oblaro.academia.server.service.ExamResultResourceMappingService;
import in.oblaro.academia.server.service.InternalResourceService;
import in.oblaro.academia.server.util.DAOUtil;

import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * Lookup caches and running counts live in instance fields and are never reset here, so one
 * instance should see the rows of one file in order.
 */
public class ImportConcessionAllocationMapper extends CommonLoaderMapper implements FieldSetMapper<ConcessionAllocationStudentMappingModel> {

	@Autowired
	InternalResourceService internalResourceService;
	
	@Autowired
	ExamResultResourceMappingService examResultResourceMappingService;
	
	@Autowired
	ExamExternalInvigilatorsMasterDataService invigilatorService;

	@Autowired
	EvaluationPlanService evaluationPlanService;
	
	@Autowired
	ExamCourseResourceInvigilatorMappingService invigilatorCourseMappingService;

	@Autowired
	ExamEventDetailService examEventDetailService;

	@Autowired
	EvaluationTypeCourseService evaluationTypeCourseService;
	
	@Autowired
	private ExamCourseResourceInvigilatorMappingService resourceInvigilatorService;

	/**
	 * Stays false until a data row completes the lookup load, and no shown code sets it back to
	 * false.
	 */
	Boolean configurationFlag = false;
	String assessmentSchemes;
	List<String> courses = new ArrayList<>();

	/**
	 * Receives the id of every classroom found during the one-time load.
	 */
	Set<Long> roomIds = new HashSet<>();
	List<String> codes = new ArrayList<>();
	/**
	 * Maps a building's NameValueModel value to its id, from resources with code BLD; column 23 is
	 * looked up here.
	 */
	Map<String, Long> buildings = new HashMap<>();
	Map<String, Long> invigilators = new HashMap<>();
	/**
	 * Keyed by the room's second value, "_" and its value; a row matches it with column 23, "_"
	 * and column 24.
	 */
	Map<String, Long> rooms = new HashMap<>();
	/**
	 * Keyed roomId_date_time; the number is taken as places in use for that slot, seeded from the
	 * service the first time the key appears and raised by one for each accepted row.
	 */
	Map<String, Long> roomCapacityList = new HashMap<>();

	List<ConcessionAllocationModel> data = new ArrayList<>();
	/**
	 * Keyed by invigilator, date and time. The value is the column 20 text of the first accepted
	 * row that used that slot, and it persists across rows.
	 */
	Map<String, String> assignedInvigilators = new HashMap<>();
	/**
	 * Holds the same records keyed eventId_courseId_resultId, so event 5, course 12 and result 7
	 * give "5_12_7"; a later record with an equal key replaces an earlier one.
	 */
	Map<String, ConcessionAllocationModel> dataMap = new HashMap<>();

	@SuppressWarnings("deprecation")
	@Override
	public ConcessionAllocationStudentMappingModel mapFieldSet(FieldSet fieldSet) throws BindException {

		ConcessionAllocationStudentMappingModel mappingModel = new ConcessionAllocationStudentMappingModel();

		String[] values = fieldSet.getValues();
		
		// Slot keys taken by this row alone; they reject the same person twice in one row and
		// reach assignedInvigilators only after every check passes.
		List<String> allocatedInvigilators = new ArrayList<>();
		Long buildingId = null;

		// Indexed by column; only the first 19 are used by the blank check below.
		String[] errorMessages = { "Administered By can't be empty", "Course Id can't be empty", "Event Id can't be empty", 
                "Plan Id can't be empty", "Academic Term Id can't be empty", "Result Id can't be empty",
                "SU no (External ref 1) can't be empty", "Student ID can't be empty", "Student Name can't be empty",
                "Actual Concession can't be empty", "Request Type can't be empty", "Course Code can't be empty",
                "Course Name can't be empty", "Assessment Scheme can't be empty", "Assessment Event can't be empty",
                "Date can't be empty", "Time is not valid", "Course Enrollment Count can't be empty",
                "Event Mapped Student Count can't be empty", "Building can't be empty",
                "Room can't be empty", "Room Capacity can't be empty", "Senior Invigilator can't be empty"
    };

		// Columns 0 to 18 must be non-blank, including on the header row; later columns get their
		// own checks, and rows shorter than 30 fields fail on index reads further down.
		for (int i = 0; i < 19; i++) {
		    if (values[i] == null || StringUtils.isBlank(values[i].trim())) {
		        throwBindException(errorMessages[i], values[i]);
		    }
		}
		
		// the header row is passed through unmapped
		if(!values[1].equalsIgnoreCase("Course Id")) {
			
		// A non-numeric id surfaces as NumberFormatException rather than a BindException message.
		mappingModel.setCourseId(Long.parseLong(values[1]));
		mappingModel.setEventId(Long.parseLong(values[2]));
		mappingModel.setPlanId(Long.parseLong(values[3]));
		mappingModel.setAcademicTermId(Long.parseLong(values[4])); 
		mappingModel.setResultId(Long.parseLong(values[5]));
		
		
		// lookup data is loaded once, on the first data row
		if (!configurationFlag) {
		    // Only the academic term and column 0 are passed as filters, so every later row is
		    // matched against records for the first data row's term.
		    data = examEventDetailService.findDataForConcessionAllocationLoader(null, mappingModel.getAcademicTermId(), null, null, null, null, null, values[0], null, null, null);

		    if (data == null) {			    	
		        throwBindException("Data is not present", "");
		    }
		    
		    data.forEach(d -> {
		        ConcessionAllocationModel model = dataMap.put(d.getEventId()+"_"+d.getCourseId()+"_"+d.getExaminationResultId(), d);
		    });
		    

		    // Collectors.toMap throws IllegalStateException if two buildings share a value.
		    buildings = internalResourceService
		            	.findAllResourceNameByCode("BLD", null).stream()
		            	.collect(Collectors.toMap(NameValueModel::getValue, NameValueModel::getId));
		    // Classrooms are searched within all loaded buildings at once.
		    internalResourceService
            	.findAllResourceNameByCode("CLASSROOM", new ArrayList<>(buildings.values())).stream()
            	.forEach(room->{
            		rooms.put(room.getSecondValue()+"_"+room.getValue(), room.getId());
            		roomIds.add(room.getId());
            	});
		    
		    if(rooms == null) {
		    	throwBindException("Rooms are not present", "");
		    }


		    // Keys take the form "value itemValue / code" with missing parts as empty strings;
		    // value A, item value B and code C1 give "A B / C1", which columns 26 to 29 must equal
		    // exactly after trimming, and duplicate keys make toMap throw.
		    invigilators = invigilatorService.findAllActiveInvigilators()
		        .stream()
		        .collect(Collectors.toMap(wsNameValue -> {
		            String value = Optional.ofNullable(wsNameValue.getValue()).orElse("");
		            String itemValue = Optional.ofNullable(wsNameValue.getItemValue()).orElse("");
		            String code = Optional.ofNullable(wsNameValue.getCode()).orElse("");
		            return value + " " + itemValue + " / " + code;
		        }, WSBaseEntity::getId));

		    // Set only after every load above finishes, so an exception there leaves it false and
		    // the next mapped row repeats the load.
		    configurationFlag = true;
		}
		String key = mappingModel.getEventId()+"_"+mappingModel.getCourseId()+"_"+mappingModel.getResultId();

		if(!dataMap.containsKey(key)) {
			throwBindException("Data is not present", "");  
		}
		
		// Text columns are compared without regard to case against the matched record.
		if(!values[6].equalsIgnoreCase(dataMap.get(key).getExternalSysRefOne())) {
			try {					
				throwBindException("SU no (External ref 1) is not valid", values[6]); 
			}catch(Exception e) {
				throwBindException("SU no (External ref 1) is not valid", values[6]); 
			}
		}

		if(!values[7].equalsIgnoreCase(dataMap.get(key).getStudentCode())) {
			try {
				throwBindException("Student ID is not valid", values[7]);
			}catch(Exception e) {
				throwBindException("Student ID is not valid", values[7]);
			}
		}

		// Non-word characters are stripped from the stored name before comparing, so column 8 must
		// omit spaces and punctuation; a stored "Ab Cd" matches "abcd" or "ABCD".
		String studentName = dataMap.get(key).getStudentName().replaceAll("\\W", "");
		if(!values[8].equalsIgnoreCase(studentName)) {
			try {
				throwBindException("Student Name is not valid", values[8]); 
			}catch(Exception e) {
				throwBindException("Student Name is not valid", values[8]); 
			}
		}

		// On a match the model gets the fixed text "Exam Concession", not the column's own text.
		if (values[9].equalsIgnoreCase(dataMap.get(key).getExamConcessionName())) {
		    mappingModel.setExamConcessionName("Exam Concession");
		} else {
			try {
				throwBindException("Actual Concession is not valid", values[9]);
		    	}catch(Exception e) {
		    		throwBindException("Actual Concession is not valid", values[9]);
		    	}
		}
		if(!values[10].equalsIgnoreCase("Exam Concession")) {
			try {
				throwBindException("Request Type is not valid", values[10]);
			}catch(Exception e) {
				throwBindException("Request Type is not valid", values[10]);
			}
		}

		if(!values[11].equalsIgnoreCase(dataMap.get(key).getCourseCode())) {
			try {
				throwBindException("Course Code is not valid", values[11]);
			}catch(Exception e) {
				throwBindException("Course Code is not valid", values[11]);
			}
		}

		if(!values[12].equalsIgnoreCase(dataMap.get(key).getCourseName())) {
			try {
				throwBindException("Course Name is not valid", values[12]);
			}catch(Exception e) {
				throwBindException("Course Name is not valid", values[12]);
			}
		}

		if(!values[13].equalsIgnoreCase(dataMap.get(key).getPlanName())) {
			try {
				throwBindException("Assessment Scheme is not valid", values[13]);
			}catch(Exception e) {
				throwBindException("Assessment Scheme is not valid", values[13]);
			}
		}

		if(!values[14].equalsIgnoreCase(dataMap.get(key).getEventName())) {
			try {
				throwBindException("Assessment Event is not valid", values[14]);
			}catch(Exception e) {
				throwBindException("Assessment Event is not valid", values[14]);
			}
		}

		 // Column 15 must be dd-MM-yyyy, and the parsed midnight value must satisfy Date.equals
		 // against the record's conducted date, which compares milliseconds.
		 SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
		 try {
			 java.util.Date date = sdf.parse(values[15]);
			 if(date.equals(dataMap.get(key).getConductedDate())) {
				 	// The stored value comes from DAOUtil's conversion of the text, not from the
				 	// Date parsed above.
				 	mappingModel.setConductedDate(DAOUtil.stringToDateConvertion(values[15]));
			 }else {
				 try {
					 throwBindException("Date is not valid", values[15]); 
					}catch(Exception e) {
						throwBindException("Date is not valid", values[15]); 
					}
			 }
		 }catch (ParseException e) {
			throwBindException("Date is not valid", values[15]);
		 }

		 try {
			 // HH:mm parses to that time on the epoch day, so Time.equals succeeds only when the
			 // stored Time holds the same millisecond value.
			 SimpleDateFormat simpledate = new SimpleDateFormat("HH:mm");
		        Time conductedTime = new Time(simpledate.parse(values[16]).getTime());
				if(conductedTime.equals(dataMap.get(key).getTime())) {
					mappingModel.setTime(conductedTime);
				}else {
					try {					
						throwBindException("Time is not valid", values[16]); 
					}catch(Exception e) {
						throwBindException("Time is not valid", values[16]); 
					}
				}
		 } catch (ParseException e) {
		        throwBindException("Time is not valid", values[16]);
		     }

		// Both count columns must be whole numbers; other text throws NumberFormatException.
		if(Integer.parseInt(values[17]) != dataMap.get(key).getCount()) {
			try {
				throwBindException("Course Enrollment is not valid", values[17]);
			}catch(Exception e) {
				throwBindException("Course Enrollment is not valid", values[17]);
			}
		}

		if(Integer.parseInt(values[18]) != dataMap.get(key).getEventMappedStudent()) {
			try {
				throwBindException("Event Mapped Student is not valid", values[18]); 
			}catch(Exception e) {
				throwBindException("Event Mapped Student is not valid", values[18]); 
			}
		}

		if(buildings.containsKey(values[23])) {
			buildingId = buildings.get(values[23]);
		}else {
			try {					
				throwBindException("Building is not valid", values[23]); 
			}catch(Exception e) {
				throwBindException("Building is not valid", values[23]); 
			}
		}
			
		Long roomId = null;
		// The room must exist inside the building named in column 23, since the key joins both
		// columns.
		if(rooms.containsKey(values[23]+"_"+values[24])) {					
			roomId = rooms.get(values[23]+"_"+values[24]);
			mappingModel.setRoomId(roomId);
		}else {
			try {
				throwBindException("Room is not valid", values[24]); 
			}catch(Exception e) {
				throwBindException("Room is not valid", values[24]); 
			}
		}
		
		Integer roomCapacityCount = null;
		String capacityKey = null;
		List<Long> roomList = new ArrayList<>();
		roomList.add(roomId);
    	// Capacity is checked only when the service returns a record for the room; otherwise
    	// capacityKey stays null and no place is counted for this row.
    	List<ResourceBookingConflictModel> capacity = internalResourceService.findInternalResourceAcademicByRoomIds(roomList);
		if(capacity!=null && !capacity.isEmpty()) {
		if(capacity.get(0).getCapacity() == Integer.parseInt(values[25])) {
			
			roomCapacityCount = capacity.get(0).getCapacity();
			
        	// The service's value seeds the slot only on its first appearance, and later rows use
        	// the running count; capacity 40 seeded with 38 lets two rows through (40-38 and 40-39
        	// are positive) and rejects the third (40-40 is 0).
        	Long remainingCapacity = examResultResourceMappingService.checkRoomCapacityOnDate(null,mappingModel.getConductedDate(),mappingModel.getTime(),mappingModel.getRoomId());
			String key1 = mappingModel.getRoomId()+"_"+mappingModel.getConductedDate()+"_"+mappingModel.getTime();
			
            roomCapacityList.putIfAbsent(key1,remainingCapacity);
			if((roomCapacityCount - roomCapacityList.get(key1))>0) {					
				capacityKey = key1;
			}else {
				try {
					throwBindException("Room capacity exhausted", ""); 
				}catch(Exception e) {
					throwBindException("Room capacity exhausted", ""); 
				}	
			}
            
	    }else {
        	try {
        		throwBindException("Room Capacity is not valid", values[25]); 
        	}catch(Exception e) {
        		throwBindException("Room Capacity is not valid", values[25]); 
        	}
        	}
        }
		
		
		// Columns 26 to 29 may be blank; a non-blank name must equal a key of invigilators.
		String seniorInvigilator = values[26].trim();
		if(seniorInvigilator != null && !"".equals(seniorInvigilator) && !invigilators.containsKey(seniorInvigilator)) {
			throwBindException("Senior Invigilator is not valid", seniorInvigilator);
		}
		
		String firstInvigilator = values[27].trim();
		if(firstInvigilator != null && !"".equals(firstInvigilator) && !invigilators.containsKey(firstInvigilator)) {
			throwBindException("First Invigilator is not valid", firstInvigilator);
		}
		
		String secondInvigilator = values[28].trim();
		if(secondInvigilator != null && !"".equals(secondInvigilator) && !invigilators.containsKey(secondInvigilator)) {
			throwBindException("Second Invigilator is not valid", secondInvigilator);
		}
		
		String thirdInvigilator = values[29].trim();
		if(thirdInvigilator != null && !"".equals(thirdInvigilator) && !invigilators.containsKey(thirdInvigilator)) {
			throwBindException("Third Invigilator is not valid", thirdInvigilator);
		}
		
		// Checked in the order senior, first, second, third, so a name repeated across these
		// columns is rejected at its second use because both share the same date and time key.
		mappingModel.setInvigilatorSenior(getInvigilatorAvailability(seniorInvigilator, mappingModel.getEventId(), mappingModel.getCourseId(),mappingModel.getRoomId(), values[20], mappingModel.getConductedDate(), mappingModel.getTime(), allocatedInvigilators));
		mappingModel.setInvigilatorOne(getInvigilatorAvailability(firstInvigilator, mappingModel.getEventId(), mappingModel.getCourseId(),mappingModel.getRoomId(), values[20], mappingModel.getConductedDate(), mappingModel.getTime(), allocatedInvigilators));
		mappingModel.setInvigilatorTwo(getInvigilatorAvailability(secondInvigilator, mappingModel.getEventId(), mappingModel.getCourseId(),mappingModel.getRoomId(), values[20], mappingModel.getConductedDate(), mappingModel.getTime(), allocatedInvigilators));
		mappingModel.setInvigilatorThree(getInvigilatorAvailability(thirdInvigilator, mappingModel.getEventId(), mappingModel.getCourseId(),mappingModel.getRoomId(), values[20], mappingModel.getConductedDate(), mappingModel.getTime(), allocatedInvigilators));
		// The place is counted only once the whole row is accepted.
		if (capacityKey != null) {
			roomCapacityList.put(capacityKey, roomCapacityList.get(capacityKey) + 1);
		}
		// An existing slot is rewritten with identical text, since a differing column 20 text
		// would already have been rejected.
		allocatedInvigilators.forEach(invigilatorKey -> assignedInvigilators.put(invigilatorKey, values[20]));
		}
		// The header row returns a model with no ids or values set.
		return mappingModel;
	
	}
	
	/**
	 * Returns the invigilator's id, or null when the name is blank. The first use of an
	 * invigilator at a date and time in this run checks existing bookings. A later row with the
	 * same key passes only if its column 20 text is the same. The keys are collected in
	 * allocatedInvigilators and recorded only once the whole row is accepted.
	 */
	public Long getInvigilatorAvailability(String invigilator,Long eventId,Long courseId,Long resourceId,String resourceName, Date examDate,Time examTime,List<String> allocatedInvigilators) throws BindException {
		if (invigilator != null && !"".equalsIgnoreCase(invigilator)) {
			// The key is the invigilator text plus the dd-MM-yyyy date and HH:mm time, so a slot
			// is one person at one minute on one day, e.g. "A B / C1_<date>_09:00".
			String dateWarning = examDate != null ? new SimpleDateFormat("dd-MM-yyyy").format(examDate) : "";
			String timeWarning = examTime != null ? new SimpleDateFormat("HH:mm").format(examTime) : "";
			String key = invigilator+"_"+dateWarning+"_"+timeWarning;
			String value = resourceName;
			// Callers only pass names already confirmed as keys of invigilators.
			Long invigilatorId = invigilators.get(invigilator);
			if (allocatedInvigilators.contains(key)) {
				throwBindException(invigilator + " is already occupied for " + dateWarning, "");
			}
			if (!assignedInvigilators.containsKey(key)) {

				// A null count from the service would throw NullPointerException when unboxed in
				// the test below.
				Long count = resourceInvigilatorService.getCourseResourceInvigilatorSlotCount(invigilatorId,
						resourceId, courseId, eventId, examDate, examTime);

				if (count > 0) {
					throwBindException(invigilator + " is already occupied for " + dateWarning, "");
				}
			} else {
				if (!assignedInvigilators.get(key).equals(value)) {
					throwBindException(invigilator + " is already occupied for " + dateWarning, "");
				}
			}
			allocatedInvigilators.add(key);
			return invigilatorId;
		}
		return null;

	}


}
