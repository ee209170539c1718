/*
 * Serves committee data over JAX-RS under /committee, and every endpoint requires the COREERP
 * authority. Most endpoints hand off to CommitteeService and use the Dozer mapper to convert
 * between web entities, server entities and NameValueModel rows. The grid endpoints follow one
 * pattern: they build paging criteria, parse an optional academyLocationIds string into a list of
 * longs, run a paged query, and then count the matching rows without paging. After that they
 * attach participant and location data to each row. The update endpoint reads the stored committee
 * first, because that record is the only place the previous coordinator and the academy location
 * can be read from.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.model.ProgressionPanelCommitteeModel;
import in.oblaro.academia.common.wsentity.WSCommittee;
import in.oblaro.academia.common.wsentity.WSCommitteeAcademyLocation;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.entity.Committee;
import in.oblaro.academia.server.entity.CommitteeParticipant;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.CommitteeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.CommitteeAcademyLocationService;
import in.oblaro.academia.server.service.CommitteeMeetingDocumentsService;
import in.oblaro.academia.server.service.CommitteeParticipantService;
import in.oblaro.academia.server.service.CommitteeService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;
import in.oblaro.academia.server.util.StringUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/committee")
@Api(value = "Committee")
public class CommitteeResource {
	
	/**
	 * uniqueCommitteeCode sets this code when no conflicting committee holds the code. Any
	 * conflict is reported with the literal "EXIST" instead.
	 */
	private static final String NOTEXIST = "NOTEXIST";
	
	/**
	 * Spring injects all fields. The mapper copies fields between WS entities, server entities and
	 * NameValueModel rows.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private CommitteeService committeeService;
	
	@Autowired
	private CommitteeParticipantService committeeParticipantService;
	
	@Autowired
	private CommitteeMeetingDocumentsService committeeMeetingDocumentsService;
	
	@Autowired
	private StudentService studentService;
	
	@Autowired
	private CommitteeAcademyLocationService committeeAcademyLocationService;
	
	@Autowired
	private PersonService personService;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private StudentCourseEnrollmentService studentCourseEnrollmentService;
	
	/**
	 * This type is named only in the Swagger response annotations, where it gives the generic grid
	 * response a concrete type. It is never instantiated here.
	 */
	private class GridDataWSCommittee extends GridData<WSCommittee> {
		
	}

	@GET
	@Path("/gridData")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSCommittee.class)
	public GridData<WSCommittee> gridData(@ApiParam(value = "Page") @QueryParam("page") Long page, @ApiParam(value = "Limit") @QueryParam("limit") int limit,
            @ApiParam(value = "Sort") @QueryParam("sort") String sort, @ApiParam(value = "Committee Id") @QueryParam ("committeeId") Long committeeId,
            @ApiParam(value = "Academy Location Id") @QueryParam ("academyLocationId") Long academyLocationId, @ApiParam(value = "Participant Id") @QueryParam ("participantId") Long participantId
            ,@ApiParam(value = "Is Active") @QueryParam ("isActive") Boolean isActive
            , @ApiParam(value = "User Group") @QueryParam("userGroupId") Long userGroupId,
            @ApiParam(value = "Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds,
            @ApiParam(value="Committee Type Id") @QueryParam("committeeTypeId") Long committeeTypeId) {
		
		// The count query below takes no paging criteria, so the total covers every row that
		// matches the filters, not just the current page.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		
		List<Long> academyLocationIdss = new ArrayList<>();
		// A null or blank string leaves the list empty and skips the parser. When the string is
		// parsed, Arrays.asList returns a fixed-size list.
		if(academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase(""))
			academyLocationIdss = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		
		List<WSCommittee> committeeList = committeeService.gridDataForUser(dataListCriteria, committeeId, academyLocationIdss, academyLocationId, participantId, isActive, userGroupId, committeeTypeId);
		
		if(committeeList != null && !committeeList.isEmpty()) {
		    // Committees without an id are dropped, so the participant lookup receives only real
		    // committee ids.
		    List<Long> committeeIds = committeeList.stream().filter(committeeDB -> committeeDB.getId() != null).map(committeeDB -> committeeDB.getId()).collect(Collectors.toList());
		    List<NameValueModel> committeeParticipantList = committeeParticipantService.findListOfAllParticipantByCommitteeId(committeeIds); // Find List Of All Participant By Committee Id
		    // The rows are grouped by secondId, which acts as the committee key in the lookup
		    // below. For example, rows (id 7, second 3) and (id 9, second 3) give the entry 3 ->
		    // [7, 9].
		    Map<Long, List<NameValueModel>> committeeParticipantListMap = committeeParticipantList.parallelStream().collect(Collectors.groupingBy(NameValueModel::getSecondId));
		    if(committeeParticipantListMap != null && !committeeParticipantListMap.isEmpty()) {
		        committeeList.forEach(committee ->{
		            // A committee with no participant rows is left with whatever participant list
		            // the service already returned.
		            if(committeeParticipantListMap.containsKey(committee.getId())) {
		                List<NameValueModel> list = committeeParticipantListMap.get(committee.getId());
		                List<WSNameValue> committeeParticipants = new ArrayList<>();
		                // Only the participant id is copied. The other fields of each WSNameValue
		                // are left unset.
		                list.forEach(obj -> {
		                    WSNameValue wSNameValue = new WSNameValue();
		                    wSNameValue.setId(obj.getId());
		                    committeeParticipants.add(wSNameValue);
		                });
		                committee.setCommitteeParticipants(committeeParticipants);
		            }
		        });
		    }
		}
		
		// The count uses the same filters as the paged query, so the total and the page rows
		// agree.
		Long totalCount = committeeService.gridDataForUserCount(committeeId, academyLocationIdss, academyLocationId, participantId, isActive, userGroupId, committeeTypeId);
		
		// The response combines the requested page, the full total, this page's rows and the
		// limit.
		return new GridData<WSCommittee>(page, totalCount, committeeList, limit);
	}
	
	
	@POST
	@Path("/create")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long save(@ApiParam(value = "Committee") WSCommittee wsCommittee) {
		// The service handles all creation logic, and its Long result is returned to the caller
		// unchanged.
		return committeeService.createCommittee(wsCommittee);
	}
	
	@POST
	@Path("/saveAll")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save All")
	public void saveAll(List<WSCommittee> wsCommitteeList) {
		// Each web entity is mapped to an entity one at a time, and then the whole list is
		// persisted in a single createAll call.
		List<Committee> committeeList = new ArrayList<Committee>(wsCommitteeList.size());
		for (WSCommittee wsCommittee : wsCommitteeList) {
			committeeList.add(mapper.map(wsCommittee, Committee.class));
		}
		committeeService.createAll(committeeList);
	}
	
	@POST
	@Path("/update")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Update Record")
	public void update(@ApiParam(value = "Committee") WSCommittee wsCommittee) {
		// The incoming record becomes a new entity, but the academy location is copied from the
		// stored record. As a result, this endpoint cannot change a committee's location.
		Committee committee = mapper.map(wsCommittee, Committee.class);
		Committee oldCommittee = committeeService.findById(committee.getId());
		committee.setAcademyLocation(oldCommittee.getAcademyLocation());
		// This finds the participant rows that link the committee to its previous coordinator. The
		// first such row is repointed to the new coordinator, so the coordinator's participant
		// entry follows the change. Any extra matching rows are left untouched.
		List<CommitteeParticipant> committeeParticipants = committeeParticipantService.findByCommitteeAndParticipant(committee.getId(), oldCommittee.getCommitteeCoordinator().getId());
		if(committeeParticipants != null && !committeeParticipants.isEmpty()) {
			committeeParticipants.get(0).setParticipant(committee.getCommitteeCoordinator());
			committeeParticipantService.update(committeeParticipants.get(0));
		}
		// The committee is saved last, after the previous coordinator has already been read from
		// oldCommittee and the participant row has been updated.
		committeeService.update(committee);
	}
	
	@DELETE
	@Path("/delete")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record", response = Long.class)
	public Long delete(@ApiParam(value = "Id") @QueryParam("id") Long id) {
		// A DataIntegrityViolationException during the delete makes the method return 0 instead of
		// the id. Callers can therefore tell a refused delete from a successful one by the return
		// value.
		try {
		    committeeService.delete(id);
		}
		catch(DataIntegrityViolationException e){
			return 0l;
		}
		return id;
	}
	
	
	@GET
	@Path("/findById")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by Id", response = WSCommittee.class)
	public WSCommittee findById(@ApiParam(value = "Id") @QueryParam("id") Long id) {
	    return committeeService.findCommitteeById(id);
	}
	
	
	@GET 
	@Path("/findByAcademyLocationIds") 
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by Academy Location Id", response = WSNameValue.class) 
	public List<WSNameValue> findByAcademyLocationIds(@ApiParam(value = "Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds,
			                                 		  @ApiParam(value = "Name") @QueryParam("name") String name,
											   		  @ApiParam(value = "Is Student Faculty") @QueryParam("isStudentFaculty") Boolean isStudentFaculty,
											   		  @QueryParam("isCallFromStudentListGrid") Boolean isCallFromStudentListGrid,
											   		  @QueryParam("studentIds") String studentIds,
											   		  @QueryParam("participantId") Long participantId) {
		// The location ids are parsed the same way as in gridData, and both branches below use
		// them.
		List<Long> academyLocationIdList = new ArrayList<>();
		if(academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase(""))
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		
		List<WSNameValue> returnList = new ArrayList<>();
		
		// There are two modes. When isCallFromStudentListGrid is true, committees are found from
		// the students' program groups, course variants and program batch periods, and name,
		// isStudentFaculty and participantId are ignored. Otherwise studentIds is ignored and the
		// lookup uses location, name, isStudentFaculty and participantId.
		if(isCallFromStudentListGrid != null && isCallFromStudentListGrid.equals(true)){
			List<Long> studentIdList = new ArrayList<>();

			// A missing or blank studentIds returns an empty list at once, without running any
			// lookup.
			if (studentIds == null || studentIds.trim().equalsIgnoreCase(""))
				return returnList;
			else
				studentIdList = Arrays.asList(DAOUtil.toLongArray(studentIds));
			
			List<Long> programGroupIdList = new ArrayList<>();
			List<NameValueModel> courseVariantList = new ArrayList<>();
			List<NameValueModel> programBatchPeriodList = new ArrayList<>();
			List<Long> programBatchPeriodIdList = new ArrayList<>();
			List<Long> courseVariantIdList = new ArrayList<>();
			
			// Each of the three lookups below is reduced to a list of ids that feeds the committee
			// search.
			if (!studentIdList.isEmpty()) {
				List<NameValueModel> programGroupInfoList = studentService.findProgramGroupInfoBuStudentIds(studentIdList);
				for(NameValueModel nameValueModel : programGroupInfoList){
					programGroupIdList.add(nameValueModel.getId());
				}
				courseVariantList = studentCourseEnrollmentService.findCommiteeCourseVariantByStudentId(studentIdList);
				for(NameValueModel nameValueModel : courseVariantList){
					courseVariantIdList.add(nameValueModel.getId());
				}
				programBatchPeriodList = studentService.findCommiteeProgramBatchPeriodByStudentId(studentIdList);
				for(NameValueModel nameValueModel : programBatchPeriodList){
					programBatchPeriodIdList.add(nameValueModel.getId());
				}
			}
			// The first argument is passed as null. The result can list the same committee more
			// than once.
			List<NameValueModel> committies = committeeAcademyLocationService.findCommitteeByAlAndProgramGrpAndProgrBatchPeriodAndCourseVarById(null,	academyLocationIdList, programGroupIdList, courseVariantIdList, programBatchPeriodIdList);
			
			// Duplicates are removed by id, keeping the first occurrence and its order. For
			// example, ids 4, 4, 6 give two entries, 4 and 6. The contains check scans the list,
			// so the cost grows with the square of the row count.
			List<Long> committeeIds = new ArrayList<>();
			for(NameValueModel nameValueModel : committies){
				if(!committeeIds.contains(nameValueModel.getId())){
					returnList.add(mapper.map(nameValueModel, WSNameValue.class));
				}
				committeeIds.add(nameValueModel.getId());
			}
		}else{
			List<WSNameValue> committies = new ArrayList<>();
			committies = committeeService.findCommitteByAcademyLocationIds(academyLocationIdList, name, isStudentFaculty, participantId);
			returnList.addAll(committies);
		}
		return returnList;
	}
	
	@GET
	@Path("/findAcademyLocation")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class)
	public List<WSNameValue> findAcademyLocation(@ApiParam (value = "Committee Id") @QueryParam("committeeId") Long committeeId) {
		
		// Each row is mapped to a WSNameValue, and the service's order is kept.
		List<NameValueModel> committee = committeeService.findAcademyLocation(committeeId);
		
		List<WSNameValue> returnList = new ArrayList<WSNameValue>();
		
		for (NameValueModel nameValueModel : committee) {
			returnList.add(mapper.map(nameValueModel, WSNameValue.class));
		}
		
		return returnList;
	}

	
	@DELETE
	@Path("/deleteMeetingDocs")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Boolean.class)
	public Boolean deleteMeetingDocs(@ApiParam(value = "Document Id") @QueryParam("documentId") String documentId) {
		try {
			// The document id arrives encrypted and is decrypted to a Long before the delete. Any
			// failure, whether in decryption or in the delete, is reported as the same validation
			// exception, and the cause is not attached to it.
			Long doucumentId = DAOUtil.decryptData(documentId);
			committeeMeetingDocumentsService.delete(doucumentId);
			return true;
		} catch (Exception e) {
			throw new AcademiaApplicationException("Mapped Docs can not be deleted", ErrorCodeEnum.VALIDATION_EXCEPTION);
		} 
	}
	
	@GET
	@Path("/uniqueCommitteeCode")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class)
	public WSNameValue uniqueCommitteeCode(@ApiParam(value = "Id") @QueryParam("id") Long id, @ApiParam(value = "Committee Code") @QueryParam("committeeCode") String committeeCode) {
		
		// When id is null (a new record), the result is EXIST if any committee holds the code.
		// When id is given (an edit), the result is EXIST only if the code belongs to a different
		// committee. For example, with id 5, a code held by committee 5 gives NOTEXIST and a code
		// held by committee 8 gives EXIST.
		Committee committee = committeeService.uniqueCommitteeCode(committeeCode);
		
		WSNameValue wsNameValue = new WSNameValue();
		
		if(id == null) {
			if (committee != null){
				wsNameValue.setCode("EXIST");
			}else {
				wsNameValue.setCode(NOTEXIST);
			}
		} else {
			if (committee != null){
				if(!id.equals(committee.getId())) {
					wsNameValue.setCode("EXIST");
				}else {
					wsNameValue.setCode(NOTEXIST);
				}
			}else {
				wsNameValue.setCode(NOTEXIST);
			}
		}
		return wsNameValue;

	}
	
	@GET
	@Path("/findAll")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findByNameOrCode(@ApiParam(value = "Name Or Code") @QueryParam("nameOrCode") String nameOrCode,
                                              @QueryParam ("participantId") Long participantId) {
		
		nameOrCode = StringUtility.removeWildcard(nameOrCode);
		// The search text has already passed through removeWildcard, and participantId is passed
		// to the service as received.
		List<NameValueModel> committees = committeeService.findByNameOrCode(nameOrCode, participantId);
		
		// The list starts with zero capacity and grows as rows are added. The output keeps the
		// service's order.
		List<WSNameValue> wsNameValues = new ArrayList<>(0);
		for (NameValueModel committee : committees) {
			wsNameValues.add(mapper.map(committee, WSNameValue.class));
		}
		return wsNameValues;
	}
	
	@GET
	@Path("/committeesOfStudent")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSCommittee.class)
	public GridData<WSCommittee> committeesOfStudent(@QueryParam ("page") Long page, @ApiParam(value = "Limit") @QueryParam("limit") int limit,
            @ApiParam(value = "Sort") @QueryParam("sort") String sort, @ApiParam(value = "Committee Id") @QueryParam ("committeeId") Long committeeId,
            @ApiParam(value = "Academy Location Id") @QueryParam ("academyLocationId") Long academyLocationId, @ApiParam(value = "Participant Id") @QueryParam ("participantId") Long participantId
            ,@ApiParam(value = "Is Active") @QueryParam ("isActive") Boolean isActive
            , @ApiParam(value = "User Group") @QueryParam("userGroupId") Long userGroupId,
            @ApiParam(value = "Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds) {
		
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<Long> academyLocationIdss = new ArrayList<>();
	    if(academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase(""))
		    academyLocationIdss = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		
		// The committee type filter is passed as null, so this endpoint does not filter by type.
		List<CommitteeModel> committeeList = committeeService.gridData(dataListCriteria, committeeId, academyLocationIdss, academyLocationId, participantId, isActive, userGroupId, null);
		
		// The total is the size of the same query run without paging criteria. This loads every
		// matching row just to count them.
		Long totalCount = Long.valueOf(committeeService.gridData(null, committeeId, academyLocationIdss, academyLocationId, participantId, isActive, userGroupId, null).size());
		
		List<WSCommittee> wsCommitteeList = new ArrayList<>(committeeList.size());
		for (CommitteeModel committee : committeeList) {
			// Each committee triggers two further lookups, one for its locations and one for its
			// participants. A page of n committees therefore makes 2n extra service calls.
			committee.setCommitteeAcademyLocations(committeeAcademyLocationService.findAcademyLocationByCommitteeId(committee.getId()));
			committee.setCommitteeParticipants(committeeParticipantService.findAllParticipantByCommitteeId(committee.getId()));
			WSCommittee  wsCommittee = mapper.map(committee, WSCommittee.class);
			// The mapped entity's locations are rebuilt as a set of wrappers. Each wrapper carries
			// only the id and value of one location.
			Set<WSCommitteeAcademyLocation> committeeAcademyLocations = new HashSet<>();
			if(committee.getCommitteeAcademyLocations() != null && !committee.getCommitteeAcademyLocations().isEmpty()) {
				for(NameValueModel academyLocation : committee.getCommitteeAcademyLocations()) {
					WSNameValue wsAcademyLocation = new WSNameValue();
					wsAcademyLocation.setId(academyLocation.getId());
					wsAcademyLocation.setValue(academyLocation.getValue());
					WSCommitteeAcademyLocation academyLocation2 = new WSCommitteeAcademyLocation();
					academyLocation2.setAcademyLocation(wsAcademyLocation);
					committeeAcademyLocations.add(academyLocation2);
				}
			}
			wsCommittee.setCommitteeAcademyLocations(committeeAcademyLocations);
			// The participant count is the size of the participant list loaded above for this
			// committee.
			wsCommittee.setNoOfParticipants(committee.getCommitteeParticipants().size());
			wsCommitteeList.add(wsCommittee);
		}
		GridData<WSCommittee> gridData = new GridData<>(page, totalCount, wsCommitteeList, limit);
		
		return gridData;
	}
	
	@GET
	@Path("/findAllActiveCommittee")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class)
	public List<WSNameValue> findAllActiveCommittee() {
		// Returns the service's active-committee list unchanged.
		return committeeService.findAllActiveCommittee();
	}
	
	
	@GET
	@Path("/findCommitteeTypes")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class)
	public List<WSNameValue> findAllCommitteeType() {
		return committeeService.findAllCommitteeType();
	}
	
	@GET
	@Path("/findUserWiseCommitteeType")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class)
	public List<WSNameValue> findUserWiseCommitteeType() {
		WSUser loggedInUser = academiaHelper.getUserFromTheSecurityContext();
		if(loggedInUser != null && loggedInUser.getId() != null) {
			Long loggedInUserId = loggedInUser.getId();
			// User id 1 receives every committee type, and any other user receives only the types
			// tied to their id. If there is no user, or the user has no id, the method returns
			// null rather than an empty list.
			if(loggedInUserId.equals(1l)) {
				return committeeService.findAllCommitteeType();
			} else {
				return committeeService.findUserWiseCommitteeType(loggedInUserId);
			}
		}
		return null;
	}
	
	
	@GET
	@Path("/findCommitteeCordinatorByCommitteeId")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSCommittee> findCommitteeCordinatorByCommitteeId(@QueryParam("committeeId") Long committeeId, @QueryParam("codeOrName") String codeOrName){

		// Both parameters go straight to the service, and its list is returned unchanged.
		return committeeService.findCommitteeCordinatorByCommitteeId(committeeId, codeOrName);
	}
	
	@GET
	@Path("/findCommitteeForProgressionPanel")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<NameValueModel> findCommitteeForProgressionPanel(@QueryParam("alId") Long alId, @QueryParam("academicTermId") Long academicTermId,
			@QueryParam("programId") Long programId, @QueryParam("periodId") Long periodId){

		// The four filter ids go to the service without any check.
		return committeeService.findCommitteeForProgressionPanel(alId,academicTermId,programId,periodId);
	}
	
	
	@GET
	@Path("/findCommiteeForProgressionType")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class)
	public List<WSNameValue> findCommiteeForProgressionType(@ApiParam(value = "Name Or Code") @QueryParam("nameOrCode") String nameOrCode, @QueryParam("periodId") Long periodId) {
		
		List<WSNameValue> committeeList = committeeService.findCommiteeForProgressionType(nameOrCode, periodId);
		// The peek call changes each item in place so that its value reads "code / value". For
		// example, code C01 and value Finance give "C01 / Finance". The objects returned by the
		// service are modified, not copied.
		return committeeList.stream().peek(a -> a.setValue(a.getCode() + " / " +  a.getValue())).collect(Collectors.toList());
	}
	
	@GET
	@Path("/updateCompleteButtonStatus")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public String updateCompleteButtonStatus(@QueryParam("id")Long id, @QueryParam("progressionCompleteBtnStatus") String progressionCompleteBtnStatus) {
		// The committee is loaded, its progression status is changed and the full record is saved.
		// The method always answers with the fixed text "SUCCESS".
		Committee committee = committeeService.findById(id);
		committee.setProgressionCompleteBtnStatus(progressionCompleteBtnStatus);
		committeeService.update(committee);
		return "SUCCESS";
	}
	
	@GET
	@Path("/findProgressionDetailsById")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public ProgressionPanelCommitteeModel findProgressionDetailsById(@QueryParam("id")Long id) {
		// The service builds the progression details, and the result is returned as is.
		return committeeService.findProgressionDetailsById(id);
	}
	
	@GET
	@Path("/committeesOfStudentForAngularPortal")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSCommittee.class)
	public GridData<WSCommittee> committeesOfStudentForAngularPortal(@QueryParam ("page") Long page, @ApiParam(value = "Limit") @QueryParam("limit") int limit,
            @ApiParam(value = "Sort") @QueryParam("sort") String sort, @ApiParam(value = "Committee Id") @QueryParam ("committeeId") Long committeeId,
            @ApiParam(value = "Academy Location Id") @QueryParam ("academyLocationId") Long academyLocationId, @ApiParam(value = "Participant Id") @QueryParam ("participantId") Long participantId,
            @ApiParam(value = "User Group") @QueryParam("userGroupId") Long userGroupId,
            @ApiParam(value = "Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds) {
		
		// This is the same flow as committeesOfStudent, except that no isActive parameter is
		// accepted. Both the paged query and the counting query receive null for it.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<Long> academyLocationIdss = new ArrayList<>();
	    if(academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase(""))
		    academyLocationIdss = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		
		List<CommitteeModel> committeeList = committeeService.gridData(dataListCriteria, committeeId, academyLocationIdss, academyLocationId, participantId, null, userGroupId, null);
		
		// As in committeesOfStudent, the total is the size of the full result of the same query
		// run without paging.
		Long totalCount = Long.valueOf(committeeService.gridData(null, committeeId, academyLocationIdss, academyLocationId, participantId, null, userGroupId, null).size());
		
		List<WSCommittee> wsCommitteeList = new ArrayList<>(committeeList.size());
		for (CommitteeModel committee : committeeList) {
			// Locations and participants are loaded per committee, which again costs two service
			// calls for each row on the page.
			committee.setCommitteeAcademyLocations(committeeAcademyLocationService.findAcademyLocationByCommitteeId(committee.getId()));
			committee.setCommitteeParticipants(committeeParticipantService.findAllParticipantByCommitteeId(committee.getId()));
			WSCommittee wsCommittee = mapper.map(committee, WSCommittee.class);
			Set<WSCommitteeAcademyLocation> committeeAcademyLocations = new HashSet<>();
			if(committee.getCommitteeAcademyLocations() != null && !committee.getCommitteeAcademyLocations().isEmpty()) {
				for(NameValueModel academyLocation : committee.getCommitteeAcademyLocations()) {
					WSNameValue wsAcademyLocation = new WSNameValue();
					wsAcademyLocation.setId(academyLocation.getId());
					wsAcademyLocation.setValue(academyLocation.getValue());
					WSCommitteeAcademyLocation academyLocation2 = new WSCommitteeAcademyLocation();
					academyLocation2.setAcademyLocation(wsAcademyLocation);
					committeeAcademyLocations.add(academyLocation2);
				}
			}
			wsCommittee.setCommitteeAcademyLocations(committeeAcademyLocations);
			// The participant count is taken from the list loaded above, after mapping, so the
			// mapper does not change it.
			wsCommittee.setNoOfParticipants(committee.getCommitteeParticipants().size());
			wsCommitteeList.add(wsCommittee);
		}
		GridData<WSCommittee> gridData = new GridData<>(page, totalCount, wsCommitteeList, limit);
		
		return gridData;
	}
}
