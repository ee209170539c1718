/*
 * Exposes REST endpoints under /committeeAcademyLocation that link a committee to academy
 * locations, program groups, program batch seat configurations, course variants and program batch
 * periods. Each endpoint builds placeholder entities that carry only ids and hands them to
 * CommitteeAcademyLocationService, which does all lookups and persistence. The save endpoints
 * first ask the service which of the requested links already exist, then either create the new
 * rows and return "SUCCESS" or return an HTML message listing the clashes. The check endpoints
 * report clashes through the committeeId field of the returned mapping: 1 means nothing is mapped
 * yet and 0 means the attached list holds existing mappings.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSCommitteeALPGMapping;
import in.oblaro.academia.common.wsentity.WSCommitteeAcademyLocation;
import in.oblaro.academia.common.wsentity.WSCourseVariantList;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Committee;
import in.oblaro.academia.server.entity.CommitteeAcademyLocation;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramGroup;
import in.oblaro.academia.server.model.FeePlanMappingModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.CommitteeAcademyLocationService;
import in.oblaro.academia.server.service.CommitteeParticipantService;
import in.oblaro.academia.server.service.CourseVariantService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.ProgramGroupService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/committeeAcademyLocation")
public class CommitteeAcademyLocationResource {

	/**
	 * Logs delete failures caused by data integrity violations; shared by every request, since it
	 * is static.
	 */
	private static final Logger feesAndToolEventLogger = LogManager.getLogger("FeesAndToolEventLogger");
	
	@Autowired
	private CommitteeAcademyLocationService committeeAcademyLocationService;
	
	/**
	 * Dozer mapper that copies seat-type mapping entities into their web-service form in gridData.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private ProgramGroupService programGroupService;
	
	@Autowired
	private ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;
	
	/**
	 * Looks up academic term, course and section details for each course-variant row in gridData.
	 */
	@Autowired
	private ProgramBatchCourseParamameterService programBatchCourseParamameterService;

	@Autowired
	private CommitteeParticipantService committeeParticipantService;
	
	@Autowired
	private ProgramService programService;
	
	@Autowired
	private CourseVariantService courseVariantService;
	
    /**
     * Joins the lines of the "already mapped" messages, so the client is expected to render them
     * as HTML.
     */
    private static final String BR_TAG = "<br/>";

	
	/**
	 * Exactly one of three row kinds is loaded: course variants when isCV is true, program batch
	 * periods when isPBP is true, and otherwise seat types; isCV wins if both flags are true, and
	 * a null flag counts as false.
	 */
	@GET
	@Path("/gridData")
	@Consumes({"application/json"})
	@Produces({"application/json"})
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSCommitteeAcademyLocation> gridData(@QueryParam("page")Long page,@QueryParam("limit")int limit,@QueryParam("sort")String sort,
			@QueryParam("committeeId")Long committeeId,
			@QueryParam("isCV")Boolean isCV,@QueryParam("isPBP")Boolean isPBP,@QueryParam("isPBS")Boolean isPBS){
		
		DataListCriteria dataListCriteria =new DataListCriteria();
    	dataListCriteria.setSorters(sort);
    	dataListCriteria.setPageNo(page);
    	// limit is a primitive int, so a request without it gets 0 rather than null.
    	dataListCriteria.setRecordPerPage(new Long(limit));
    	
		// Only one of these two lists is filled by the branch below; the other stays empty, so the
		// loops after it handle just one kind of row.
		List<CommitteeAcademyLocation> committeeAcademyLocationList = new ArrayList<>();
		List<WSCommitteeAcademyLocation> committeeAcademyLocationListForCvAndPBP = new ArrayList<>();
		Long totalCount = 0l;
		if(isCV!=null && isCV){
			// for Course Variants
			committeeAcademyLocationListForCvAndPBP =  committeeAcademyLocationService.gridDataForCourseVariant(dataListCriteria,committeeId);
			// The total for paging is the size of a second, full query made without the paging
			// criteria, so each grid request runs its query twice.
			totalCount = (long)committeeAcademyLocationService.gridDataForCourseVariant(null,committeeId).size();
		}else if(isPBP!=null && isPBP){
			// for Program Batch Period
			committeeAcademyLocationListForCvAndPBP =  committeeAcademyLocationService.gridDataForProgramBatchPeriod(dataListCriteria,committeeId);
			totalCount = (long)committeeAcademyLocationService.gridDataForProgramBatchPeriod(null,committeeId).size();
		}else{
			// for Program Batch Seat Type
			committeeAcademyLocationList = committeeAcademyLocationService.gridData(dataListCriteria,committeeId);
			totalCount = (long)committeeAcademyLocationService.gridData(null,committeeId).size();
		}
		
	
		List<WSCommitteeAcademyLocation> wsCommitteeAcademyLocationList = new ArrayList<>(committeeAcademyLocationList.size());
		// Seat-type rows are Dozer-mapped, and when a seat configuration is attached, program,
		// batch, seat type, academy location and program group names are read through its batch
		// and program; rows without one keep only what Dozer copied.
		for (CommitteeAcademyLocation committeeAcademyLocation : committeeAcademyLocationList) {
			WSCommitteeAcademyLocation ws=mapper.map(committeeAcademyLocation, WSCommitteeAcademyLocation.class);
			if(committeeAcademyLocation.getProgramBatchSeatConfiguration()!=null){
				ws.setProgramName(committeeAcademyLocation.getProgramBatchSeatConfiguration().getBatch().getProgram().getProgramName());
				ws.setBatchName(committeeAcademyLocation.getProgramBatchSeatConfiguration().getBatch().getBatchName());
				ws.setSeatTypeName(committeeAcademyLocation.getProgramBatchSeatConfiguration().getSeatType().getSeatName());
				// Only the value of these name/value holders is set; their ids are left empty.
				WSNameValue al = new WSNameValue();
				al.setValue(committeeAcademyLocation.getProgramBatchSeatConfiguration().getBatch().getProgram().getAcademyLocation().getDisplayName());
				ws.setAcademyLocation(al);
				WSNameValue group = new WSNameValue();
				group.setValue(committeeAcademyLocation.getProgramBatchSeatConfiguration().getBatch().getProgram().getProgramGroup().getGroupName());
				ws.setProgramGroup(group);
			}
			wsCommitteeAcademyLocationList.add(ws);
		}
		
		for (WSCommitteeAcademyLocation wsCommitteeAcademyLocation : committeeAcademyLocationListForCvAndPBP) {
			// Rows need both a course variant code and id before their details are looked up;
			// other rows pass through untouched.
			if((wsCommitteeAcademyLocation.getCourseVariantCode()!=null) && (wsCommitteeAcademyLocation.getCourseVariantId()!=null)){
				WSCourseVariantList programBatchCourseParamData = programBatchCourseParamameterService.findProgramBatchCourseParamDataByCourseVariantId(wsCommitteeAcademyLocation.getCourseVariantId());
				WSNameValue academicTerm = new WSNameValue();
				academicTerm.setValue(programBatchCourseParamData.getAcademicTermName());
				academicTerm.setId(programBatchCourseParamData.getAcademicTermId());
				wsCommitteeAcademyLocation.setAcademicTerm(academicTerm);
				WSNameValue course = new WSNameValue();
				course.setValue(programBatchCourseParamData.getCourseName());
				wsCommitteeAcademyLocation.setCourse(course);
				WSNameValue courseVariant = new WSNameValue();
				// Shown as variant name and section joined by " / ", for example a variant "A" in
				// section "2" becomes "A / 2".
				courseVariant.setValue(programBatchCourseParamData.getCourseVariantName()+" / "+programBatchCourseParamData.getSection());
				wsCommitteeAcademyLocation.setCourseVariant(courseVariant);
			}
		}
		// The enriched course-variant or batch-period rows are appended after any seat-type rows
		// to form the page.
		wsCommitteeAcademyLocationList.addAll(committeeAcademyLocationListForCvAndPBP);
    	return new GridData<>(page, totalCount, wsCommitteeAcademyLocationList, limit);
	}
	
	
	@POST
	@Path("/saveAcademyLocationMapping")
    @Consumes({"application/json"})
    @Produces({"application/json"})
	@PreAuthorize("hasAuthority('COREERP')")
	public void saveAcademyLocationMapping(WSCommitteeALPGMapping wsCommitteeALPGMapping){
		List<Long> academyLocationIdList = new ArrayList<>();
		if(wsCommitteeALPGMapping.getAcademyLocationIds()!=null && ! wsCommitteeALPGMapping.getAcademyLocationIds().trim().equalsIgnoreCase("")){
			// DAOUtil parses the id string into Long values; Arrays.asList gives a fixed-size
			// view, which is fine because the list is only read.
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(wsCommitteeALPGMapping.getAcademyLocationIds()));
		}
		CommitteeAcademyLocation committeeAcademyLocation = null;
		CommitteeAcademyLocation committeeAcademyLocationInDB = null;
		for (Long academyLocationId : academyLocationIdList) {
			// These entities carry only ids, enough to set foreign keys on the new link row.
			AcademyLocation academyLocation = new AcademyLocation();
			academyLocation.setId(academyLocationId);

			Committee committee = new Committee();
			committee.setId(wsCommitteeALPGMapping.getCommitteeId());

			List<ProgramGroup> programGroups = programGroupService.findAllByAcademyLocation(academyLocationId, null, null);
			for (ProgramGroup programGroup : programGroups) {
				// Existing links are skipped per group, so calling this twice with the same ids
				// creates no duplicate rows.
				committeeAcademyLocationInDB = committeeAcademyLocationService.findByAcademyLocationIdAndProgramGropupId(wsCommitteeALPGMapping.getCommitteeId(),academyLocationId,programGroup.getId());
				if(committeeAcademyLocationInDB==null){
					committeeAcademyLocation = new CommitteeAcademyLocation();
					committeeAcademyLocation.setAcademyLocation(academyLocation);
					committeeAcademyLocation.setProgramGroup(programGroup);
					committeeAcademyLocation.setCommittee(committee);
					committeeAcademyLocationService.create(committeeAcademyLocation);
					}
				}
			}
			}

	@DELETE
	@Path("/delete")
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id){
		try{
			committeeAcademyLocationService.delete(id);
			return id;
		}catch (DataIntegrityViolationException e) {
			feesAndToolEventLogger.error("Exception : {} ",e);
			return 0l;
		}
	}
	
	@POST
	@Path("/saveProgramGroupMapping")
    @Consumes({"application/json"})
    @Produces({"application/json"})
	@PreAuthorize("hasAuthority('COREERP')")
	public void saveProgramGroupMapping(WSCommitteeALPGMapping wsCommitteeALPGMapping){
		CommitteeAcademyLocation committeeAcademyLocation = null;
		CommitteeAcademyLocation committeeAcademyLocationInDB = null;
		for (NameValueModel nameValueModel : wsCommitteeALPGMapping.getAcademyLocationPGList()) {
		// The lookup takes committee, location and group in that order, so secondId goes before id
		// here.
		committeeAcademyLocationInDB = committeeAcademyLocationService.findByAcademyLocationIdAndProgramGropupId(wsCommitteeALPGMapping.getCommitteeId(),nameValueModel.getSecondId(),nameValueModel.getId());
		if(committeeAcademyLocationInDB==null){
		AcademyLocation academyLocation = new AcademyLocation();
		academyLocation.setId(nameValueModel.getSecondId());
		ProgramGroup programGroup = new ProgramGroup();
		programGroup.setId(nameValueModel.getId());
		
		Committee committee = new Committee();
		committee.setId(wsCommitteeALPGMapping.getCommitteeId());
		committeeAcademyLocation = new CommitteeAcademyLocation();
		committeeAcademyLocation.setAcademyLocation(academyLocation);
		committeeAcademyLocation.setProgramGroup(programGroup);
		committeeAcademyLocation.setCommittee(committee);
		committeeAcademyLocationService.create(committeeAcademyLocation);
	}
	}
	}
	
	
	@GET
	@Path("/checkeAcademyLocationMapping")
    @Consumes({"application/json"})
    @Produces({"application/json"})
	@PreAuthorize("hasAuthority('COREERP')")
	public WSCommitteeALPGMapping checkeAcademyLocationMapping(
			@QueryParam("committeeId")Long committeeId,
			@QueryParam("academyLocationIds") String academyLocationIds){
		WSCommitteeALPGMapping wsCommitteeALPGMapping = new WSCommitteeALPGMapping();
		// 1 is the "nothing mapped" default; checkALPGExist overwrites it with 0 when any mapping
		// is found.
		wsCommitteeALPGMapping.setCommitteeId(1l);
		List<Long> academyLocationIdList = new ArrayList<>();
		if(academyLocationIds!=null && ! academyLocationIds.trim().equalsIgnoreCase("")){
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		checkALPGExist(committeeId,wsCommitteeALPGMapping,academyLocationIdList,null,null,null);
		return wsCommitteeALPGMapping;
	}
	
	/**
	 * Fetches committee links matching whichever id lists are given (null lists are passed through
	 * to the service unchanged), then sets the committeeId flag to 0 and lists each match that has
	 * both a location and a group as group id/name plus location id/name.
	 */
	private void checkALPGExist(Long committeeId,WSCommitteeALPGMapping wsCommitteeALPGMapping,List<Long> academyLocationIdList,List<Long> programGroupIdList,
			List<Long> courseVariantIdList,List<Long> programBatchPeriodIdList){
		List<CommitteeAcademyLocation> list = committeeAcademyLocationService.findByCriteria(committeeId,academyLocationIdList,programGroupIdList,courseVariantIdList,programBatchPeriodIdList);
				if(list!=null && !list.isEmpty()){
					wsCommitteeALPGMapping.setCommitteeId(0l);
					List<NameValueModel> nameValueModelList = new ArrayList<>();
					NameValueModel nameValueModel = null;
					for (CommitteeAcademyLocation cal : list) {
						// Links without a location or group, such as seat-type or course-variant
						// links, are left out, so the list can be empty even though the flag is
						// set to 0.
						if(cal.getAcademyLocation()!=null && cal.getProgramGroup()!=null){
						nameValueModel = new NameValueModel();
						nameValueModel.setId(cal.getProgramGroup().getId());
						nameValueModel.setValue(cal.getProgramGroup().getGroupName());
						nameValueModel.setSecondId(cal.getAcademyLocation().getId());
						nameValueModel.setSecondValue(cal.getAcademyLocation().getAcademyLocationName());
						nameValueModelList.add(nameValueModel);
						}
					}
					wsCommitteeALPGMapping.setAcademyLocationPGList(nameValueModelList);
				}
	}
	
	@POST
	@Path("/checkProgramGroupMapping")
    @Consumes({"application/json"})
    @Produces({"application/json"})
	@PreAuthorize("hasAuthority('COREERP')")
	public WSCommitteeALPGMapping checkProgramGroupMapping(WSCommitteeALPGMapping wsCommitteeALPGMapping){
		WSCommitteeALPGMapping wsCommitteeALPGMapping2 = new WSCommitteeALPGMapping();
		wsCommitteeALPGMapping2.setCommitteeId(1l);
		CommitteeAcademyLocation committeeAcademyLocation = null;
		List<NameValueModel> nameValueModelList = new ArrayList<>();
		for (NameValueModel nameValueModel : wsCommitteeALPGMapping.getAcademyLocationPGList()) {
			committeeAcademyLocation = committeeAcademyLocationService.findByAcademyLocationIdAndProgramGropupId(wsCommitteeALPGMapping.getCommitteeId(),nameValueModel.getSecondId(),nameValueModel.getId());
			if(committeeAcademyLocation!=null && committeeAcademyLocation.getAcademyLocation()!=null && committeeAcademyLocation.getProgramGroup()!=null){
				// The loop variable is reassigned to a new model built from the stored entity, so
				// the response carries stored names rather than the request's values.
				nameValueModel = new NameValueModel();
				nameValueModel.setId(committeeAcademyLocation.getProgramGroup().getId());
				nameValueModel.setValue(committeeAcademyLocation.getProgramGroup().getGroupName());
				nameValueModel.setSecondId(committeeAcademyLocation.getAcademyLocation().getId());
				nameValueModel.setSecondValue(committeeAcademyLocation.getAcademyLocation().getAcademyLocationName());
				nameValueModelList.add(nameValueModel);
			}
		}
		if (!nameValueModelList.isEmpty()) {
			wsCommitteeALPGMapping2.setCommitteeId(0l);
			wsCommitteeALPGMapping2.setAcademyLocationPGList(nameValueModelList);	
		}
		return wsCommitteeALPGMapping2;
	}	
	
	@POST
	@Path("/saveCommitteeSeatType")
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public String saveCommitteeSeatType(List<WSCommitteeAcademyLocation> list) {
		List<CommitteeAcademyLocation> entityList = new ArrayList<>();
		Long id = list.get(0).getCommittee().getId();
		// Despite the name, this holds seat configuration ids, and those ids drive the "already
		// mapped" check below.
		List<Long> batchIds = new ArrayList<>();
		list.forEach(action->{
			Long batchId = action.getProgramBatchSeatConfiguration().getId();
			batchIds.add(batchId);
		});
		for(WSCommitteeAcademyLocation wsCommitteeAcademyLocationlist : list) {
		   // Every row gets the first element's committee id, even if later elements name another
		   // committee.
		   Committee manageHoldCategory = new Committee();
		   manageHoldCategory.setId(id);
	       CommitteeAcademyLocation entity = new CommitteeAcademyLocation();
	       ProgramBatchSeatConfiguration seatConfig = new ProgramBatchSeatConfiguration();
	       seatConfig.setId(wsCommitteeAcademyLocationlist.getProgramBatchSeatConfiguration().getId());
	       AcademyLocation al = new AcademyLocation();
	       al.setId(wsCommitteeAcademyLocationlist.getAcademyLocation().getId());
	       ProgramGroup pGroup = new ProgramGroup();
	       pGroup.setId(wsCommitteeAcademyLocationlist.getProgramGroup().getId());
	       entity.setProgramGroup(pGroup);
	       entity.setAcademyLocation(al);
	       entity.setProgramBatchSeatConfiguration(seatConfig);
	       entity.setCommittee(manageHoldCategory);
	       entityList.add(entity);
		}
		// If any requested seat configuration is already linked to this committee, nothing is
		// saved and the message lists those links; for example, with ids 5 and 6 where 6 is
		// mapped, neither is created.
		List<WSCommitteeAcademyLocation> alreadyMappedList = committeeAcademyLocationService.findMappingByCommitteeAcademyLocation(id,batchIds,null);
		String message = ("Selected records are already mapped " + BR_TAG);
		if (alreadyMappedList.isEmpty()) {
			committeeAcademyLocationService.createAll(entityList);
			return "SUCCESS";
		} else {
			for (WSCommitteeAcademyLocation holdMapping : alreadyMappedList) {
				if (batchIds.contains(holdMapping.getSeatConfigId())) {

					message += holdMapping.getAcademyName() + "-" + holdMapping.getLocationName() + "-"
							+ holdMapping.getProgramGroupName() + "-" + holdMapping.getProgramName() + "-"
							+ holdMapping.getBatchName() + "-" + holdMapping.getSeatTypeName() + BR_TAG;
				}
			}
			return message;
		}
	}
	
	@POST
	@Path("/saveCommitteeBatchType")
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public String saveCommitteeBatchType(List<WSCommitteeAcademyLocation> list) {
		List<CommitteeAcademyLocation> entityList = new ArrayList<>();
		Long id = list.get(0).getCommittee().getId();
		List<Long> batchIds = new ArrayList<>();
		List<Long> pbstIds = new ArrayList<>();
		list.forEach(action -> {
			Long batchId = action.getBatch().getId();
			batchIds.add(batchId);
		});

		// All filters except the batch ids are null, so this returns one model per seat
		// configuration of the listed batches, carrying its academy location and program group
		// ids.
		List<FeePlanMappingModel> feePlanMappingModels = programBatchSeatConfigurationService
				.findByALPrgmBatchAndPbst(null, null, batchIds, null, null, null);
		feePlanMappingModels.forEach(action1 -> {
			Long batchId = action1.getProgramBatchSeatTypeId();
			pbstIds.add(batchId);
		});
		for (FeePlanMappingModel model : feePlanMappingModels) {

			Committee manageHoldCategory = new Committee();
			manageHoldCategory.setId(id);

			CommitteeAcademyLocation entity = new CommitteeAcademyLocation();
			entity.setCommittee(manageHoldCategory);

			ProgramBatchSeatConfiguration batchConfig = new ProgramBatchSeatConfiguration();
			batchConfig.setId(model.getProgramBatchSeatTypeId());
			entity.setProgramBatchSeatConfiguration(batchConfig);
			
			AcademyLocation al = new AcademyLocation();
			al.setId(model.getAcademyLocationId());
			ProgramGroup pGroup = new ProgramGroup();
			pGroup.setId(model.getProgramGroupId());
			entity.setProgramGroup(pGroup);
			entity.setAcademyLocation(al);
			
			entityList.add(entity);
		}
		List<WSCommitteeAcademyLocation> alreadyMappedList = committeeAcademyLocationService
				.findMappingByCommitteeAcademyLocation(id, pbstIds, null);
		String message = ("Selected records are already mapped " + BR_TAG);
		if (alreadyMappedList.isEmpty()) {
			committeeAcademyLocationService.createAll(entityList);
			return "SUCCESS";
		} else {
			// Each clash is added to the message and removed from pbstIds, so pbstIds ends up
			// holding only unmapped configurations; remove drops only the first occurrence of a
			// duplicate id.
			for (WSCommitteeAcademyLocation holdMapping : alreadyMappedList) {
				if (pbstIds.contains(holdMapping.getSeatConfigId())) {

					message += holdMapping.getAcademyName() + "-" + holdMapping.getLocationName() + "-"
							+ holdMapping.getProgramGroupName() + "-" + holdMapping.getProgramName() + "-"
							+ holdMapping.getBatchName() + "-" + holdMapping.getSeatTypeName() + BR_TAG;
					pbstIds.remove(holdMapping.getSeatConfigId());
				}
			}
			// Some configurations remain unmapped, so they are created and "SUCCESS" is returned
			// with no report of the skipped ones; for example, with configurations 7, 8 and 9
			// where 8 is mapped, 7 and 9 are created.
			if (!pbstIds.isEmpty()) {
				List<CommitteeAcademyLocation> unMappedList = new ArrayList<>();
				pbstIds.forEach(ids -> {
					CommitteeAcademyLocation mapping = new CommitteeAcademyLocation();
					Committee holdCategory = new Committee();
					holdCategory.setId(id);
					ProgramBatchSeatConfiguration batchConfig = new ProgramBatchSeatConfiguration();
					batchConfig.setId(ids);
					mapping.setCommittee(holdCategory);
					mapping.setProgramBatchSeatConfiguration(batchConfig);
					// Every id left in pbstIds came from feePlanMappingModels, so findFirst always
					// finds a match here and get() does not throw.
					FeePlanMappingModel model = feePlanMappingModels.stream()
							.filter(m -> ids.equals(m.getProgramBatchSeatTypeId())).findFirst().get();
					AcademyLocation al = new AcademyLocation();
					al.setId(model.getAcademyLocationId());
					ProgramGroup pGroup = new ProgramGroup();
					pGroup.setId(model.getProgramGroupId());
					mapping.setAcademyLocation(al);
					mapping.setProgramGroup(pGroup);
					unMappedList.add(mapping);
				});
				committeeAcademyLocationService.createAll(unMappedList);
				return "SUCCESS";
			}
			// Reached only when every seat configuration of the chosen batches was already mapped,
			// so the message lists them all.
			return message;
		}
	}
	
	@POST
	@Path("/saveCommitteeCourseVariants")
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public String saveCommitteeCourseVariants(List<WSCommitteeAcademyLocation> list) {
		Long id = list.get(0).getCommittee().getId();
		String message = ("Selected records are already mapped " + BR_TAG);
		List<Long> pcvIds = list.stream().map(action-> action.getCourseVariant().getId()).collect(Collectors.toList());
		List<WSCommitteeAcademyLocation> alreadyMappedList =committeeAcademyLocationService.findMappingByCommitteeCourserVariant(id,pcvIds);
		if (alreadyMappedList!=null && !alreadyMappedList.isEmpty()) {
			for (WSCommitteeAcademyLocation holdMapping : alreadyMappedList) {
				// Each clash is listed as course name and variant code.
				if(pcvIds.contains(holdMapping.getCourseVariantId())) {
	                message += holdMapping.getCourseName() +"-"+ 
	                			holdMapping.getCourseVariantCode() + BR_TAG;
				}
			}
			return message;
		} else {
		 List<Long>cvIds = list.stream().map(obj-> obj.getCourseVariant().getId()).collect(Collectors.toList());
		 // Maps each course variant id to its academy location id; entries missing from the map
		 // are saved without a location being set.
		 Map<Long,Long> map = courseVariantService.findAlIdByCVId(cvIds);
		 for (WSCommitteeAcademyLocation wSCommitteeAcademyLocation : list) {
			 if(map.containsKey(wSCommitteeAcademyLocation.getCourseVariant().getId())) {
				 WSNameValue Al = new WSNameValue();
				 Al.setId(map.get(wSCommitteeAcademyLocation.getCourseVariant().getId()));
				 wSCommitteeAcademyLocation.setAcademyLocation(Al);
			 }
			 // Each entry is saved in its own service call, so a failure partway through leaves
			 // the earlier entries saved.
			 committeeAcademyLocationService.saveCommitteeCourseVariants(wSCommitteeAcademyLocation);
		 	}
		    return "SUCCESS";
		}
	}
	
	@POST
	@Path("/saveCommitteeProgramBatchPeriod")
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public String saveCommitteeProgramBatchPeriod(List<WSCommitteeAcademyLocation> list) {
		 String message = ("Selected records are already mapped " + BR_TAG);
		 Long id = list.get(0).getCommittee().getId();
		 Committee committee = new Committee();
		 committee.setId(id);
		 List<Long> pbpIds = list.stream().map(action -> action.getProgramBatchPeriodConfiguration().getId())
		 .collect(Collectors.toList());
		 List<WSCommitteeAcademyLocation> alreadyMappedList = committeeAcademyLocationService.findMappingByCommitteeProgramBatchPeriod(id,pbpIds);
		 if (alreadyMappedList!=null && !alreadyMappedList.isEmpty()) {
			 for (WSCommitteeAcademyLocation holdMapping : alreadyMappedList) {
				 if(pbpIds.contains(holdMapping.getProgBatchPeriodConfigId())) {
					 message +=holdMapping.getAcademicTermName()+"-"+ holdMapping.getProgramName() +
							 					"-"+holdMapping.getBatchName()+"-"+holdMapping.getPeriodName()+BR_TAG ;
				 }
		         }
			return message;
		    } else {
			List<Long> programids = list.stream().map(obj -> obj.getProgram().getId())
							.collect(Collectors.toList());
			// Maps program id to academy location id for every program in the request; programs
			// missing from the map keep whatever academy location the entry arrived with.
			Map<Long,Long> map = programService.findALIdByProgramId(programids);
			for (WSCommitteeAcademyLocation wSCommitteeAcademyLocation : list) {
				if(map.containsKey(wSCommitteeAcademyLocation.getProgram().getId())) {
					WSNameValue Al = new WSNameValue();
					Al.setId(map.get(wSCommitteeAcademyLocation.getProgram().getId()));
					wSCommitteeAcademyLocation.setAcademyLocation(Al);
				}
				committeeAcademyLocationService.saveCommitteeProgramBatchPeriod(wSCommitteeAcademyLocation);
			}
			return "SUCCESS";
		}
	}
	
	 @GET
	 @Path("/findTypeOfMapping")
	 @Consumes({ "application/json" })
	 @Produces({ "application/json" })
	 @PreAuthorize("hasAuthority('COREERP')")
	 public WSCommitteeAcademyLocation findTypeOfMapping(@QueryParam("committeeId") Long committeeId) {
		 return committeeAcademyLocationService.findTypeOfMapping(committeeId);
	 }
}
