/*
 * Turns each record of a flat file into a NonConcessionAllocation that places part of a course's
 * exam event into one room and time slot, with up to four invigilators. On the first record,
 * mapFieldSet loads lookup tables of assessment schemes, courses, events, buildings, rooms and
 * active invigilators into instance fields, then checks each record's columns against them. Room
 * capacity left per slot and invigilator bookings are also kept in instance maps, so each record
 * is checked against both the stored data and the records this mapper instance has already
 * accepted. getInvigilatorAvailability runs only after the lookups are loaded and reads the same
 * maps.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.server.dao.EvaluationPlanDAO;
import in.oblaro.academia.server.dao.EvaluationTypeCourseDAO;
import in.oblaro.academia.server.dao.ExamEventDetailDAO;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.ExamExternalInvigilatorMasterData;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.entity.NonConcessionAllocation;
import in.oblaro.academia.server.model.EvaluationPlanDetailsModel;
import in.oblaro.academia.server.model.ExamEventDetailModel;
import in.oblaro.academia.server.model.ExamEventStatusModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ExamCourseResourceInvigilatorMappingService;
import in.oblaro.academia.server.service.ExamEventDetailService;
import in.oblaro.academia.server.service.ExamExternalInvigilatorsMasterDataService;
import in.oblaro.academia.server.service.InternalResourceService;
import in.oblaro.academia.server.service.NonConcessionAllocationService;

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
 * Keeps state across calls, so one instance is expected to serve a single load run; lookups loaded
 * once are not refreshed while it lives.
 */
public class NonConcessionAllocationMapper extends CommonLoaderMapper implements FieldSetMapper<NonConcessionAllocation>{
	
	@Autowired
	private EvaluationTypeCourseDAO evaluationTypeCourseDAO;
	
	@Autowired
	private ExamEventDetailDAO examEventDetailDAO;
	
	@Autowired
	private EvaluationPlanDAO evaluationPlanDAO;

    @Autowired
    private ExamEventDetailService examEventDetailService;
    
    @Autowired
    private InternalResourceService internalResourceService;
    
    @Autowired
    private ExamExternalInvigilatorsMasterDataService invigilatorService;
    
    @Autowired
    private ExamCourseResourceInvigilatorMappingService resourceInvigilatorService;
    
    @Autowired
    private NonConcessionAllocationService nonConcessionAllocationService;
    
	/**
	 * Set only after every lookup query returns, so a load that throws part way is retried on the
	 * next record.
	 */
	Boolean configurationFlag = false;
	
	/**
	 * Assessment scheme number to plan id, matched against column 2.
	 */
	Map<String,Long> assessmentSchemes = new HashMap<>();
	
	/**
	 * Course names accepted in column 1, filled from the same query as codes.
	 */
	Set<String> courses = new HashSet<>();
	
	Set<Long> roomIds = new HashSet<>();
	
	/**
	 * Course code to course id, matched against column 0.
	 */
	Map<String,Long> codes = new HashMap<>();
	
	/**
	 * Keyed eventSequenceName_planName, so column 3 is always read together with the scheme in
	 * column 2.
	 */
	Map<String, Long> events = new HashMap<>();
	
	Map<String, Long> buildings = new HashMap<>();
	
	/**
	 * Keyed "value itemValue / code" with nulls read as empty strings, which is the exact text
	 * columns 16 to 19 must hold.
	 */
	Map<String, Long> invigilators = new HashMap<>();
	
	/**
	 * Keyed building_room, the same form as columns 12 and 13 joined with an underscore.
	 */
	Map<String, Long> rooms = new HashMap<>();
	
	/**
	 * Remaining seats per room, date and time, cached from the first record for that slot and
	 * reduced by each accepted record.
	 */
	Map<String, Long> roomCapacities = new HashMap<>();
	
	/**
	 * Invigilator_date_time key to roomId_roomName, holding only bookings from accepted records.
	 */
	Map<String, String> assignedInvigilators = new HashMap<>();
	
	
	/**
	 * Checks run in a fixed order: column count, required columns, lookup membership, date, time
	 * and count parsing, then room, building and invigilator names, and only then capacity and
	 * invigilator availability. A failing check is reported through throwBindException with the
	 * offending value.
	 */
	@Override
	public NonConcessionAllocation mapFieldSet(FieldSet fieldSet) throws BindException {
		// Lookup data is loaded once, on the first record
		if (!configurationFlag) {
			EvaluationPlanDetailsModel planModel = new EvaluationPlanDetailsModel();
			planModel.setWhetherDynamicScheme(true);
			// Collectors.toMap throws IllegalStateException if two plans share a number, which
			// fails the first record.
			assessmentSchemes = evaluationPlanDAO.findAllEvalPlanByAcademicTerm(planModel).stream()
					.collect(Collectors.toMap(EvaluationPlanDetailsModel::getEvaluationPlanNumber, BaseEntity::getId));

			evaluationTypeCourseDAO.findCoursesForNonConcession(null).stream().forEach(course -> {
				courses.add(course.getValue());
				codes.put(course.getCode(), course.getId());
			});
			
			ExamEventStatusModel eventModel = new ExamEventStatusModel();
			examEventDetailDAO.findEventsForPreExaminationDetail(eventModel).stream().forEach(event -> {
				// When several events share a sequence and plan name, the first one returned keeps
				// its id.
				if (!events.containsKey(event.getEvaluationSequenceName() + "_" + event.getEvaluationPlanName()))
					events.put(event.getEvaluationSequenceName() + "_" + event.getEvaluationPlanName(),
							event.getEventId());
			});
			
			buildings = internalResourceService.findAllResourceNameByCode("BLD", null).stream().collect(Collectors.toMap(NameValueModel::getValue, NameValueModel::getId));
			
			// Only classrooms in the buildings just loaded are fetched, so a room in an unlisted
			// building fails the room check.
			internalResourceService.findAllResourceNameByCode("CLASSROOM", new ArrayList<>(buildings.values())).stream().forEach(room -> {
				rooms.put(room.getSecondValue()+"_"+room.getValue(),room.getId());
				roomIds.add(room.getId());
			});
			
			invigilators = invigilatorService.findAllActiveInvigilators().stream().collect(Collectors.toMap(wsNameValue->{
				String value = Optional.ofNullable(wsNameValue.getValue()).orElse("");
				String itemValue = Optional.ofNullable(wsNameValue.getItemValue()).orElse("");
				String code = Optional.ofNullable(wsNameValue.getCode()).orElse("");
				return value + " " + itemValue+" / "+code;
			}, WSBaseEntity::getId));
			
			configurationFlag = true;
		}
		
		String[] fields = fieldSet.getValues();
		
		// Columns 0 to 20 are read, so at least 21 are needed.
		if (fields == null || fields.length < 21) {
			throwBindException("No of colums are not sufficient : ","Non Concession Allocation Loader");
		}
		List<String> allocatedInvigilators = new ArrayList<>();
		NonConcessionAllocation concession = new NonConcessionAllocation();
		
		// Only the first failing column is reported; columns 8 to 11 and the optional invigilators
		// 17 to 19 are not required.
		if(fields[0] == null || StringUtils.isBlank(fields[0])) {
			throwBindException("Can't set [Course Code can't be empty:] if empty", fields[0]);
		}else if(fields[1] == null || StringUtils.isBlank(fields[1])){
			throwBindException("Can't set [Course Name can't be empty:] if empty", fields[1]);
		}else if(fields[2] == null || StringUtils.isBlank(fields[2])){
			throwBindException("Can't set [Assessment Scheme can't be empty:] if empty", fields[2]);
		}else if(fields[3] == null || StringUtils.isBlank(fields[3])){
			throwBindException("Can't set [Assessment Event can't be empty:] if empty", fields[3]);
		}else if(fields[4] == null || StringUtils.isBlank(fields[4])){
			throwBindException("Can't set [Date can't be empty:] if empty", fields[4]);
		}else if(fields[5] == null || StringUtils.isBlank(fields[5])){
			throwBindException("Can't set [Time can't be empty:] if empty", fields[5]);
		}else if(fields[6] == null || StringUtils.isBlank(fields[6])){
			throwBindException("Can't set [Course Enrollment Count can't be empty:] if empty", fields[6]);
		}else if(fields[7] == null || StringUtils.isBlank(fields[7])){
			throwBindException("Can't set [Event Mapped Student can't be empty:]", fields[7]);
		}else if(fields[12] == null || StringUtils.isBlank(fields[12])){
			throwBindException("Can't set [Building can't be empty:] if empty", fields[12]);
		}else if(fields[13] == null || StringUtils.isBlank(fields[13])){
			throwBindException("Can't set [Room can't be empty:] if empty", fields[13]);
		}else if(fields[14] == null || StringUtils.isBlank(fields[14])){
			throwBindException("Can't set [Room Capacity can't be empty:] if empty", fields[14]);
		}else if(fields[15] == null || StringUtils.isBlank(fields[15])){
			throwBindException("Can't set [Student Allocation can't be empty:] if empty", fields[15]);
		}else if(fields[16] == null || StringUtils.isBlank(fields[16])){
			throwBindException("Can't set [Senior Invigilator can't be empty:] if empty", fields[16]);
		}else if(fields[20] == null || StringUtils.isBlank(fields[20])){
			throwBindException("Can't set [Remaining Room Capacity can't be empty:] if empty", fields[20]);
		}
		
		// A lookup that came back empty turns its check off, so every value passes when no data
		// was loaded.
		if(!codes.isEmpty() && !codes.containsKey(fields[0])) {
			throwBindException("Course Code is not valid : ",fields[0]);
		}else if(!courses.isEmpty() && !courses.contains(fields[1])) {
			throwBindException("Course Name is not valid : ",fields[1]);
		}else if(!assessmentSchemes.isEmpty() && !assessmentSchemes.containsKey(fields[2])) {
			throwBindException("Assessment Scheme is not valid : ", fields[2]);
		}else if(!events.isEmpty() && !events.containsKey(fields[3]+"_"+fields[2])) {
			throwBindException("Event Name is not valid : ",fields[3]);
		}
		
		Date conductedDate = isValidDate(fields[4]);
		concession.setDate(conductedDate);
		
		Time time = isValidTime(fields[5]);
		concession.setTime(time);
		
		Long count = getValidCount(fields[6]);
		concession.setCourseEnrolmentCount(count);
		
		// Buildings, rooms and invigilators are checked even when their lookups are empty, unlike
		// the checks above.
		if(fields[12]!=null && !buildings.containsKey(fields[12])) {
			throwBindException("Building is not valid : ", fields[12]);
		}else if(fields[13]!=null && !rooms.containsKey(fields[12]+"_"+fields[13])) {
			throwBindException("Room is not valid : ",fields[13]);
		}else if(fields[16]!=null && !fields[16].trim().equals("") && !invigilators.containsKey(fields[16])) {
			throwBindException("Invalid Invigilator : ",fields[16]);
		}else if (fields[17]!=null && !fields[17].trim().equals("") && !invigilators.containsKey(fields[17])) {
			throwBindException("Invalid Invigilator : ",fields[17]);
		}else if (fields[18]!=null && !fields[18].trim().equals("") && !invigilators.containsKey(fields[18])) {
			throwBindException("Invalid Invigilator : ",fields[18]);
		}else if (fields[19]!=null && !fields[19].trim().equals("") && !invigilators.containsKey(fields[19])) {
			throwBindException("Invalid Invigilator : ",fields[19]);
		}else {
		
			Long roomId = rooms.get(fields[12]+"_"+fields[13]);
			String room = fields[13];
			String courseName = fields[0];
			String eventName = fields[3];
			
			Long remainingCapacity = null;
			
			// One-element sets, because findRemainingCapacityBySlots takes collections.
			Set<Long> resourceIds = new HashSet<>(); resourceIds.add(roomId);
			Set<Date> dates = new HashSet<>(); dates.add(isValidDate(fields[4]));
			Set<Time> times = new HashSet<>(); times.add(isValidTime(fields[5]));
			
			Course course = new Course(); course.setId(codes.get(fields[0]));
			concession.setCourse(course);
			
			EvaluationSequenceDetail event = new EvaluationSequenceDetail();
			event.setId(events.get(fields[3]+"_"+fields[2]));
			concession.setEvaluationSequenceDetail(event);
			
			InternalResource resource = new InternalResource();
			resource.setId(roomId);
			concession.setInternalResource(resource);

			Long studentAllocation = getValidCount(fields[15]);
			
			Integer roomCapacity = null;
			// Remaining capacity is tracked per room and slot across the records of this run
			String roomCapacityKey = roomId+"-"+conductedDate+"-"+time;
			if (!roomCapacities.containsKey(roomCapacityKey)) {
				// The first record for a slot starts from stored data: the room's capacity minus
				// an existing allocation for that slot if one is found, or else minus the occupied
				// count from the slot query.
				roomCapacity = internalResourceService.findInternalResourceAcademic(roomId).getCapacity();
				NonConcessionAllocation concessionAllocation = nonConcessionAllocationService
						.getExistedAllocationBySlot(null, null, roomId, conductedDate, time);
				if (concessionAllocation != null && concessionAllocation.getId() != null) {
					// Negative results become 0, so a room with 60 seats and 70 already allocated
					// gets 0 left, not -10.
					remainingCapacity = ((roomCapacity - concessionAllocation.getStudntRoomAllocation()) > 0)
							? (roomCapacity - concessionAllocation.getStudntRoomAllocation())
							: 0;
				} else {
					List<ExamEventDetailModel> remainingCapacityList = examEventDetailService
							.findRemainingCapacityBySlots(resourceIds, null, dates, times);
					// The occupied count is read from getEvaluationTypeCourseId of the first row,
					// and is 0 when no rows come back.
					Long occupiedCount = (remainingCapacityList != null && !remainingCapacityList.isEmpty())
							? remainingCapacityList.get(0).getEvaluationTypeCourseId()
							: 0L;
					remainingCapacity = ((roomCapacity - occupiedCount) > 0) ? (roomCapacity - occupiedCount) : 0;
				}
				
				roomCapacities.put(roomCapacityKey, remainingCapacity);
			}else {
				remainingCapacity = roomCapacities.get(roomCapacityKey);
			}
			// Example: 60 seats with 45 already allocated leaves 15, so an allocation of 20 is
			// rejected while 10 passes and leaves 5 in the cache for the next record in that slot.
			if (studentAllocation > remainingCapacity) {
				throwBindException("Room capacity exhausted : ", remainingCapacity.toString());
			}

			concession.setStudntRoomAllocation(studentAllocation);

			ExamExternalInvigilatorMasterData invigilator = null;
			
			// Each filled invigilator column is checked and resolved to an id in turn, and each
			// passing one adds its key to allocatedInvigilators.
			if(StringUtils.isNotBlank(fields[16].trim())) {
				invigilator = new ExamExternalInvigilatorMasterData();
				invigilator.setId(getInvigilatorAvailability(fields[16],concession.getEvaluationSequenceDetail().getId(),concession.getCourse().getId(),concession.getInternalResource().getId(),room,courseName,eventName,concession.getDate(),concession.getTime(),allocatedInvigilators));
				concession.setFirstInvigilator(invigilator);
			}
			
			if(StringUtils.isNotBlank(fields[17].trim())) {
				invigilator = new ExamExternalInvigilatorMasterData();
				invigilator.setId(getInvigilatorAvailability(fields[17],concession.getEvaluationSequenceDetail().getId(),concession.getCourse().getId(),concession.getInternalResource().getId(),room,courseName,eventName,concession.getDate(),concession.getTime(),allocatedInvigilators));
				concession.setSecondInvigilator(invigilator);
			}
			
			if(StringUtils.isNotBlank(fields[18].trim())) {
				invigilator = new ExamExternalInvigilatorMasterData();
				invigilator.setId(getInvigilatorAvailability(fields[18],concession.getEvaluationSequenceDetail().getId(),concession.getCourse().getId(),concession.getInternalResource().getId(),room,courseName,eventName,concession.getDate(),concession.getTime(),allocatedInvigilators));
				concession.setThirdInvigilator(invigilator);
			}
			
			if(StringUtils.isNotBlank(fields[19].trim())) {
				invigilator = new ExamExternalInvigilatorMasterData();
				invigilator.setId(getInvigilatorAvailability(fields[19],concession.getEvaluationSequenceDetail().getId(),concession.getCourse().getId(),concession.getInternalResource().getId(),room,courseName,eventName,concession.getDate(),concession.getTime(),allocatedInvigilators));
				concession.setFourthInvigilator(invigilator);
			}
			
			// Capacity and bookings are written only after all invigilators pass, so a record
			// rejected for an invigilator uses no seats and books nobody.
			roomCapacities.replace(roomCapacityKey, remainingCapacity - studentAllocation);
			// Every invigilator in this record is booked to the same room for the slot.
			allocatedInvigilators.forEach(key -> assignedInvigilators.put(key, roomId+"_"+room));
			concession.setRemainingCapacity(remainingCapacity - studentAllocation);
		}
		
		return concession;
	}
	
	/**
	 * The key is invigilator + date + time. On the first sighting in this run, the stored mappings
	 * for that slot are counted and any hit is rejected. Later sightings pass only for the same
	 * room, so one invigilator cannot cover two rooms in one slot within a file. The keys are
	 * collected in allocatedInvigilators and recorded only once the whole record is accepted.
	 */
	public Long getInvigilatorAvailability(String invigilator,Long eventId,Long courseId,Long resourceId,String resourceName,String courseName,String eventName,Date examDate,Time examTime,List<String> allocatedInvigilators) throws BindException {
		// Returns null for a null or empty name, so that column leaves no invigilator on the
		// allocation.
		if(invigilator!=null && !"".equalsIgnoreCase(invigilator)) {
			String dateWarning = examDate!=null ? new SimpleDateFormat("dd-MM-yyyy").format(examDate) : "";
			String timeWarning = examTime!=null ? new SimpleDateFormat("HH:mm").format(examTime) : "";
			String key = invigilator+"_"+dateWarning+"_"+timeWarning;
			String value = resourceId+"_"+resourceName;
			
			Long invigilatorId = invigilators.get(invigilator);
			
			// A stored mapping counts as a clash only the first time the key is seen in this run;
			// later checks compare rooms using the in-memory booking alone.
			if(!assignedInvigilators.containsKey(key)) {
				Long count = resourceInvigilatorService.getCourseResourceInvigilatorSlotCount(invigilatorId, resourceId, courseId, eventId, examDate, examTime);
				if(count > 0) {
					throwBindException(invigilator+" is already occupied for "+dateWarning, "");
				}
			}else if(!assignedInvigilators.get(key).equals(value)) {
				throwBindException(invigilator+" is already occupied for "+dateWarning, "");
			}
			// The key is only collected here and becomes a booking when mapFieldSet records it at
			// the end.
			allocatedInvigilators.add(key);
			return invigilatorId;
		}
		return null;
	}
	
	/**
	 * Non-lenient parsing with dd-MM-yyyy rejects values such as 31-02 instead of rolling them
	 * into the next month.
	 */
	public Date isValidDate(String date) throws BindException {
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
		dateFormat.setLenient(false);
		Date parsedDate = null;
		try {
			parsedDate = dateFormat.parse(date);
		} catch (ParseException e) {
			throwBindException("Date is not valid : ",date);
		}
		return parsedDate;
	}
	
	/**
	 * The parsed time keeps the epoch day in the default time zone, so only hours and minutes
	 * carry meaning; catching Exception also reports a null value as an invalid time.
	 */
	public Time isValidTime(String time) throws BindException {
		Time conductedTime = null;
		try {
			// Non-lenient parsing rejects an hour of 25 rather than rolling it over.
			SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
			timeFormat.setLenient(false);
			conductedTime = new Time(timeFormat.parse(time).getTime());
		} catch (Exception e) {
			throwBindException("Time is not valid : ",time);
		}
		return conductedTime;
	}
	
	/**
	 * Long.parseLong accepts an optional sign and digits only, so spaces or a decimal point such
	 * as "12.0" make the count invalid.
	 */
	public Long getValidCount(String field) throws BindException {
		Long count = null;
		try {
			count = Long.parseLong(field);
		} catch (Exception e) {
			throwBindException("Count is not valid : ",field);
		}
		return count;
	}
}
