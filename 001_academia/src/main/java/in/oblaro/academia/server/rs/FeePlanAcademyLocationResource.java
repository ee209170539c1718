/*
 * Exposes the REST endpoints under /feePlanAcademyLocation that link fee plans to academy
 * locations, program batch seat configurations and, optionally, batch periods. Incoming web
 * entities are converted to persistent entities with Dozer, and all storage and lookups go through
 * the injected services. The save endpoints follow one pattern. They expand the request into
 * candidate rows, call a service that returns a status string for each row, and collect seat
 * configuration ids by status. They then reload those configurations and build an HTML fragment of
 * bold headings and lines separated by <br/>, or return "success" when nothing was reported. Three
 * save paths read the organisation's period-level setting together with the fee plan type. In that
 * mode they first delete the plan's existing rows for the affected seat configurations and then
 * recreate rows at period granularity. The read endpoints reshape service results into WSNameValue
 * lists or GridData.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.common.wsentity.WSFeePlanAcademyLocation;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanAcademyLocation;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.SeatType;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.CourseFeeDefinationService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.FeePlanAcademyLocationService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.collections.CollectionUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring-managed JAX-RS resource. It holds no request state, only the injected collaborators and
 * two message constants, so concurrent requests share nothing mutable here.
 */
@Component
@Path("/feePlanAcademyLocation")
public class FeePlanAcademyLocationResource {

	/**
	 * Separator placed between lines of the HTML result message built by the period-level
	 * branches.
	 */
	private static final String BR_TAG = "<br/>";
	/**
	 * Heading placed before the list of duplicate configurations in the period-level branches; the
	 * batch-level branches write the same text inline.
	 */
	private static final String BOLD_MESSAGE = "<b>Already Mapped in Fee Plan</b>";
	/**
	 * Dozer mapper used in both directions: WS request objects to FeePlanAcademyLocation entities
	 * before saving, and entities to WS or WSNameValue objects on reads.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Main persistence service. Its create and save methods return status strings such as
	 * "Duplicate records", which the save endpoints compare case-insensitively to sort results.
	 */
	@Autowired
	private FeePlanAcademyLocationService feePlanAcademyLocationService;
	/**
	 * Resolves seat configuration ids back into entities so result messages can name their
	 * program, batch and seat code. It also lists a batch's seat configurations.
	 */
	@Autowired
	private ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;
	/**
	 * Supplies the period configurations of the requested batches for the period-level cross
	 * product.
	 */
	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;
	/**
	 * Used only by findById to reload the full course behind a mapping.
	 */
	@Autowired
	private CourseService courseService;
	@Autowired
	private BatchService batchService;
	/**
	 * Source of the organisation-wide flag that switches the save endpoints into period-level
	 * mode.
	 */
	@Autowired
	private OrganizationService organizationService;
	/**
	 * Loads the fee plan named by the first request item so that its type can be checked against
	 * "Program".
	 */
	@Autowired
	private FeePlanService feePlanService;
	@Autowired
	private CourseFeeDefinationService courseFeeDefinationService;

	/**
	 * POST /create. All items are treated as belonging to the fee plan of the first item. In
	 * period-level mode with a "Program" plan, the plan's existing rows for the requested seat
	 * configurations are deleted first. Each item's batch is then expanded into every seat
	 * configuration id × period configuration id pair of that batch, and each pair is created at
	 * period level. Otherwise each item is created as sent, and its id is sorted into one of three
	 * problem lists depending on the status string. The result is "success" or an HTML summary.
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String save(List<WSFeePlanAcademyLocation> wsFeePlanAcademyLocations) 
	{

		// Holds the status of the last service call while looping, then is reset and reused to
		// accumulate the response text.
		String message = null;
		// The three lists gather seat configuration ids for the statuses "Duplicate Stages",
		// "Duplicate records" and "Course is Not Belonging To PBST" respectively.
		List<Long> duplicateStage = new ArrayList<>(0);
		List<Long> duplicateRecord = new ArrayList<>(0);
		List<Long> courseNotBelongToPBST = new ArrayList<>(0);
		// Receives the expanded seat × period rows built in the period-level branch before they
		// are persisted.
		List<WSFeePlanAcademyLocation> wsFeePlanAcademyLocationsTemp = new ArrayList<>();
		// Placeholder plan for an empty request; its type is never read because the emptiness test
		// comes first in the branch condition.
		FeePlan fp = new FeePlan();
		// Only the first item's fee plan is loaded, so a request mixing several plans is judged by
		// the first one.
		if(CollectionUtils.isNotEmpty(wsFeePlanAcademyLocations))
			fp = feePlanService.findById(wsFeePlanAcademyLocations.get(0).getFeePlan().getId());
		// A null setting is treated like false and routes the request to the per-item branch.
		Boolean whetherFeePlanMappingAtPeriodLevel = organizationService.findWhetherFeePlanMappingAtPeriodLevelSetting();
		// The isNotEmpty test must stay ahead of the fee plan type lookup. For an empty list it
		// short-circuits before the placeholder FeePlan's type would be dereferenced.
		if (whetherFeePlanMappingAtPeriodLevel!=null && whetherFeePlanMappingAtPeriodLevel ==true
				&& CollectionUtils.isNotEmpty(wsFeePlanAcademyLocations)
				&& fp.getFeePlanType().getFeePlanType().equalsIgnoreCase("Program") ) {
			// Get the feePlanId from the first WSFeePlanAcademyLocation
			Long feePlanId = wsFeePlanAcademyLocations.get(0).getFeePlan().getId();
		
			// Get existing FeePlanAcademyLocation details based on feePlanId
			List<FeePlanAcademyLocation> alreadyMappedFeePlanAcademyLocationList = feePlanAcademyLocationService
					.findAllFeePlanAcademyLocationByFeePlanId(feePlanId);
		
			// Extract batch IDs from the incoming WSFeePlanAcademyLocation objects
			List<Long> batchIds = wsFeePlanAcademyLocations.stream()
					.map(WSFeePlanAcademyLocation::getBatch).filter(Objects::nonNull).map(WSBaseEntity::getId)
					.filter(Objects::nonNull).collect(Collectors.toList());
			
			// Fetch program batch period configurations based on batch IDs
			List<ProgramBatchPeriodConfiguration> programBatchPeriodConfigurationList = programBatchPeriodConfigurationService.findAllPeriodBybatchId(null, null, null, null, null, null, null, batchIds, null);
			
			
			// Extract program batch seat type IDs from the incoming WSFeePlanAcademyLocation objects
			List<Long> pbstIds = (Optional.ofNullable(wsFeePlanAcademyLocations)
					.orElse(Collections.emptyList())).stream()
					.filter(Objects::nonNull)
					.map(WSFeePlanAcademyLocation::getProgramBatchSeatConfiguration) // Get the ProgramBatchSeatConfiguration object
				    .filter(Objects::nonNull) // Ensure it's not null
				    .map(WSBaseEntity::getId) // Get the ID of the ProgramBatchSeatConfiguration object
				    .filter(Objects::nonNull) // Ensure the ID is not null
				    .collect(Collectors.toList()); // Collect the IDs into a list
			
			
			
			// Fetch program batch seat configurations based on the extracted IDs
			List<ProgramBatchSeatConfiguration> programBatchSeatConfigurationlist = programBatchSeatConfigurationService.findByIds(pbstIds);
			
			// Identify FeePlanAcademyLocation entries to be deleted based on existing and new data
			List<FeePlanAcademyLocation> needToBeDeletedFeePlanAcademyLocationList = Optional.ofNullable(alreadyMappedFeePlanAcademyLocationList).orElse(Collections.emptyList())
					.stream() // Stream the already mapped academy locations
			        .filter(Objects::nonNull) // Filter out null objects
			        .filter(fpal -> fpal.getProgramBatchSeatConfiguration() != null // Check if ProgramBatchSeatConfiguration is not null
			                && fpal.getProgramBatchSeatConfiguration().getId() != null // Check if ID of ProgramBatchSeatConfiguration is not null
			                && pbstIds.contains(fpal.getProgramBatchSeatConfiguration().getId())) // Check if the ID is in the list of IDs to be processed
			        .collect(Collectors.toList()); // Collect the results into a list
			
					// Perform deletion only if the list is not null or empty
			Optional.ofNullable(needToBeDeletedFeePlanAcademyLocationList)
			        .filter(list -> !list.isEmpty())
			        .ifPresent(feePlanAcademyLocationService::deleteAllInstance);
			

		
			// Create a map of batch IDs to program batch seat configuration IDs
			Map<Long, List<Long>> mapOfBatchIdAndPbstId = Optional.ofNullable(programBatchSeatConfigurationlist).orElse(Collections.emptyList())
				    .stream()
				    .filter(Objects::nonNull)
				    .filter(p -> p.getBatch() != null && p.getBatch().getId() != null)
				    .collect(Collectors.groupingBy(
				        p -> p.getBatch().getId(),
				        Collectors.collectingAndThen(
				            Collectors.mapping(BaseEntity::getId, Collectors.toList()),
				            list -> {
				                // A batch whose grouped ids are all null still gets a one-element
				                // list holding null. The cross product below then yields one row
				                // for that batch instead of silently producing none.
				                List<Long> nonNullIds = list.stream().filter(Objects::nonNull).collect(Collectors.toList());
				                return nonNullIds.isEmpty() ? Collections.singletonList(null) : nonNullIds;
				            }
				        )
				    ));

		
			// Create a map of batch IDs to program batch period configuration IDs
				Map<Long, List<Long>> mapOfBatchIdAndPbpcId = Optional.ofNullable(programBatchPeriodConfigurationList).orElse(Collections.emptyList())
					    .stream()
					    .filter(Objects::nonNull)
					    .filter(p -> p.getBatch() != null && p.getBatch().getId() != null)
					    .collect(Collectors.groupingBy(
					        p -> p.getBatch().getId(),
					        Collectors.collectingAndThen(
					            Collectors.mapping(BaseEntity::getId, Collectors.toList()),
					            list -> {
					                // Same single-null fallback for period ids. For example, batch
					                // 7 with seat ids [10, 11] and period ids [20] later expands
					                // to the rows (10,20) and (11,20).
					                List<Long> nonNullIds = list.stream().filter(Objects::nonNull).collect(Collectors.toList());
					                return nonNullIds.isEmpty() ? Collections.singletonList(null) : nonNullIds;
					            }
					        )
					    ));


		
			// Create a map of program batch seat configuration IDs and program batch period configuration IDs for each batch ID
					Map<Long, AbstractMap.SimpleEntry<List<Long>, List<Long>>> mapOfPbstIdAndPbpcId = Stream
					        .concat(mapOfBatchIdAndPbstId.keySet().stream(), mapOfBatchIdAndPbpcId.keySet().stream())
					        .distinct()
					        .collect(Collectors.toMap(
					            batchId -> batchId,
					            batchId -> {
					                // A batch known on only one side is paired with a single null
					                // on the other side. For example, seat ids [10] and no periods
					                // give one row (10,null) rather than nothing.
					                List<Long> pbstIdss = mapOfBatchIdAndPbstId.getOrDefault(batchId, Collections.singletonList(null)); // Provide a single null entry if key is missing
					                List<Long> pbpcIds = mapOfBatchIdAndPbpcId.getOrDefault(batchId, Collections.singletonList(null)); // Provide a single null entry if key is missing
					                return new AbstractMap.SimpleEntry<>(pbstIdss, pbpcIds);
					            }
					        ));

		
			// Process each WSFeePlanAcademyLocation object
					(Optional.ofNullable(wsFeePlanAcademyLocations).orElse(Collections.emptyList()))
				    .stream()
				    .filter(Objects::nonNull)
				    .filter(item -> item.getBatch() != null && item.getBatch().getId() != null)
				    .forEach(item -> {
				        // Items are expanded one by one. Two request items with the same batch id
				        // therefore produce the batch's full cross product twice, and the second
				        // set reaches the service as repeats.
				        Long batchId = item.getBatch().getId();
				        // Null when the batch has neither seat nor period configurations; such an
				        // item contributes no rows.
				        AbstractMap.SimpleEntry<List<Long>, List<Long>> entry = mapOfPbstIdAndPbpcId.get(batchId);
				        if (entry != null) {
				            List<Long> pbstIdss = entry.getKey();
				            List<Long> pbpcIds = entry.getValue();
				            // Nested loops build the cross product: one row per seat configuration
				            // id for each period configuration id of the batch, either of which
				            // may be null.
				            pbstIdss.forEach(pbstId -> pbpcIds.forEach(pbpcId -> {
				                // Each generated row copies the item's fee plan, academy location
				                // and program, and is marked MAPPED regardless of the incoming
				                // status.
				                WSFeePlanAcademyLocation wfpal = new WSFeePlanAcademyLocation();
				                wfpal.setFeePlan(item.getFeePlan());
				                wfpal.setAcademyLocation(item.getAcademyLocation());
				                wfpal.setProgram(item.getProgram());
				                wfpal.setMappingStatus(MappingStatus.MAPPED);
				                // Only the id is set on these references, which is all the mapper
				                // needs to point the entity at the stored configuration.
				                WSNameValue pbst1 = new WSNameValue();
				                pbst1.setId(pbstId);
				                wfpal.setProgramBatchSeatConfiguration(pbst1);
				                WSNameValue period = new WSNameValue();
				                period.setId(pbpcId);
				                wfpal.setProgBatchPeriodConfig(period);
				                // Adding to the outer list from inside the lambda works because
				                // the list reference itself is never reassigned.
				                wsFeePlanAcademyLocationsTemp.add(wfpal);
				            }));
				        }
				    });
		
			
			// Process each WSFeePlanAcademyLocation temp list and create fee plan academy location details
			for (WSFeePlanAcademyLocation wsFeePlanAcademyLocation : wsFeePlanAcademyLocationsTemp) {
				// Map WSFeePlanAcademyLocation to FeePlanAcademyLocation
				FeePlanAcademyLocation feePlanAcademyLocation = mapper.map(wsFeePlanAcademyLocation, FeePlanAcademyLocation.class);
				
				// Create the fee plan academy location details
				message = feePlanAcademyLocationService.createFeePlanAcademyLocationDetailsForPeriodLevel(feePlanAcademyLocation);
				// In this branch only "Duplicate records" is tracked; any other status string
				// leaves no trace in the response.
				if (message.equalsIgnoreCase("Duplicate records")) {
					duplicateRecord.add(feePlanAcademyLocation.getProgramBatchSeatConfiguration().getId());
				}
			}
		
			// Cleared so the text below starts empty; the per-row statuses were already recorded
			// in duplicateRecord.
			message = "";
			
			// Fetch duplicate ProgramBatchSeatConfigurations and construct a message if needed
			List<ProgramBatchSeatConfiguration> pbstDuplicateRecords = programBatchSeatConfigurationService.findByIds(duplicateRecord);
			// The duplicate ids are reloaded so each line can show names. When none were recorded,
			// the message stays empty and becomes "success".
			if (!pbstDuplicateRecords.isEmpty()) {
				if (message.equalsIgnoreCase("")) {
					// message is still empty here, so the heading starts the text.
					message = BOLD_MESSAGE;
				} else {
					message += BOLD_MESSAGE;
				}
				for (ProgramBatchSeatConfiguration pbst : pbstDuplicateRecords) {
					// Period-level lines show only "program-batch", for example "Maths-B1",
					// without the seat code used by the batch-level branch.
					message += BR_TAG + pbst.getBatch().getProgram().getProgramName() + "-" + pbst.getBatch().getBatchName();
				}
				message += BR_TAG;
			}
			// If no duplicates, set message to success
			if (message.equalsIgnoreCase("")) {
				// Reached only when no duplicate configuration was found.
				message = "success";
			}
			// Return the resulting message
		return message;
		}
		else {
		// Per-item branch: each request item is mapped and created individually with no prior
		// deletion.
		for (WSFeePlanAcademyLocation wsFeePlanAcademyLocation : wsFeePlanAcademyLocations) {
			FeePlanAcademyLocation feePlanAcademyLocation = mapper.map(wsFeePlanAcademyLocation,
					FeePlanAcademyLocation.class);
			// The status decides which problem list, if any, receives the item's seat
			// configuration id.
			message = feePlanAcademyLocationService.createFeePlanAcademyLocationDetails(feePlanAcademyLocation);
			if (message.equalsIgnoreCase("Duplicate records")) {
				duplicateRecord.add(feePlanAcademyLocation.getProgramBatchSeatConfiguration().getId());
			}
			if (message.equalsIgnoreCase("Duplicate Stages")) {
				duplicateStage.add(feePlanAcademyLocation.getProgramBatchSeatConfiguration().getId());
			}
			if (message.equalsIgnoreCase("Course is Not Belonging To PBST")) {
				courseNotBelongToPBST.add(feePlanAcademyLocation.getProgramBatchSeatConfiguration().getId());
			}
		}

		// Resets message from the last status to an empty accumulator for the summary.
		message = "";
		// for add alraedy mapped message
		List<ProgramBatchSeatConfiguration> pbstDuplicateRecords = programBatchSeatConfigurationService
				.findByIds(duplicateRecord);
		// Each status list is resolved separately so its section can name program, batch and seat
		// code.
		List<ProgramBatchSeatConfiguration> pbstDuplicateStages = programBatchSeatConfigurationService
				.findByIds(duplicateStage);
		List<ProgramBatchSeatConfiguration> pbstCourseNotBelongToPBST = programBatchSeatConfigurationService
				.findByIds(courseNotBelongToPBST);
		// Sections appear in a fixed order: course-not-belonging first, then already-mapped, then
		// mapped-to-another-plan. Each line reads "program-batch-seatCode", for example
		// "Maths-B1-GEN".
		if (!pbstCourseNotBelongToPBST.isEmpty()) {
			message = "<b>Course Not Belong to Program Batch Seat Type</b>";
			for (ProgramBatchSeatConfiguration pbst : pbstCourseNotBelongToPBST) {
				message += "<br/>" + pbst.getBatch().getProgram().getProgramName() + "-"
						+ pbst.getBatch().getBatchName() + "-" + pbst.getSeatType().getSeatCode();
			}
			message += "<br/>";
		}

		// When an earlier section exists, a <br/> is prefixed, adding to the <br/> that closed
		// that section.
		if (!pbstDuplicateRecords.isEmpty()) {
			if (message.equalsIgnoreCase("")) {
				message = "<b>Already Mapped in Fee Plan</b>";
			} else {
				message += "<br/><b>Already Mapped in Fee Plan</b>";
			}
			for (ProgramBatchSeatConfiguration pbst : pbstDuplicateRecords) {
				message += "<br/>" + pbst.getBatch().getProgram().getProgramName() + "-"
						+ pbst.getBatch().getBatchName() + "-" + pbst.getSeatType().getSeatCode();
			}
			message += "<br/>";
		}

		// This last section gets no closing <br/>, so the fragment ends on its final line.
		if (!pbstDuplicateStages.isEmpty()) {
			if (message.equalsIgnoreCase("")) {
				message = "<b>Mapped to Another Fee Plan</b>";
			} else {
				message += "<br/><b>Mapped to Another Fee Plan</b>";
			}
			for (ProgramBatchSeatConfiguration pbst : pbstDuplicateStages) {
				message += "<br/>" + pbst.getBatch().getProgram().getProgramName() + "-"
						+ pbst.getBatch().getBatchName() + "-" + pbst.getSeatType().getSeatCode();
			}
		}
		// An empty accumulator means no status was reported in any category.
		if (message.equalsIgnoreCase("")) {
			message = "success";
		}
		return message;

	  }
	}

	/**
	 * GET /findById. Loads one mapping and returns it with display-friendly name/value references.
	 * Program, batch and seat type are taken from the seat configuration before mapping, and the
	 * course is reloaded by id. The academy location is relabelled as "academyName-locationName".
	 */
	@GET
	@Path("/findById")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSFeePlanAcademyLocation findById(@QueryParam("id") Long id) {
		// The result is used directly; the lines below dereference it and its academy location.
		FeePlanAcademyLocation feePlanAcademyLocation = feePlanAcademyLocationService.findById(id);
		AcademyLocation academyLocation = feePlanAcademyLocation.getAcademyLocation();
		Program program = null;
		Batch batch = null;
		SeatType seatType = null;
		// Program and batch both come through the seat configuration's batch. Without a seat
		// configuration all three stay null, and the WS fields keep whatever the mapper produced.
		if (feePlanAcademyLocation.getProgramBatchSeatConfiguration() != null) {
			program = feePlanAcademyLocation.getProgramBatchSeatConfiguration().getBatch().getProgram();
			batch = feePlanAcademyLocation.getProgramBatchSeatConfiguration().getBatch();
			seatType = feePlanAcademyLocation.getProgramBatchSeatConfiguration().getSeatType();
		}
		// The course reference on the mapping is replaced with the entity loaded by id before
		// mapping, so the mapped WS object carries that entity's fields.
		if (feePlanAcademyLocation.getCourse() != null && feePlanAcademyLocation.getCourse().getId() != null) {
			Course course = courseService.findById(feePlanAcademyLocation.getCourse().getId());
			feePlanAcademyLocation.setCourse(course);
		}
		// Mapping happens after the course swap so the swapped course is included in the output.
		WSFeePlanAcademyLocation wsFeePlanAcademyLocation = mapper.map(feePlanAcademyLocation,
				WSFeePlanAcademyLocation.class);

		// Converted separately because the academy location's display value is overridden below.
		WSNameValue wsAcademyLocation = mapper.map(academyLocation, WSNameValue.class);
		WSNameValue wsProgram = null;
		WSNameValue wsBatch = null;
		WSNameValue wsSeatType = null;
		if (program != null) {
			wsProgram = mapper.map(program, WSNameValue.class);
		}
		if (batch != null) {
			wsBatch = mapper.map(batch, WSNameValue.class);
		}
		if (seatType != null) {
			wsSeatType = mapper.map(seatType, WSNameValue.class);
		}
		// The char '-' plus the location name is string concatenation, so "North" and "Campus2"
		// give "North-Campus2".
		wsAcademyLocation.setValue(academyLocation.getAcademyName().concat('-' + academyLocation.getLocationName()));
		wsFeePlanAcademyLocation.setAcademyLocation(wsAcademyLocation);
		// The mapped values replace the WS fields only when a seat configuration supplied them.
		if (program != null) {
			wsFeePlanAcademyLocation.setProgram(wsProgram);
		}
		if (batch != null) {
			wsFeePlanAcademyLocation.setBatch(wsBatch);
		}
		if (seatType != null) {
			wsFeePlanAcademyLocation.setSeatType(wsSeatType);
		}
		return wsFeePlanAcademyLocation;

	}

	/**
	 * POST /update. Maps the request to an entity, delegates the update to the service, and
	 * returns the id carried by that entity after the call. ValidationException from the signature
	 * passes through to the caller.
	 */
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSFeePlanAcademyLocation wsFeePlanAcademyLocation) throws ValidationException {
		FeePlanAcademyLocation feePlanAcademyLocation = mapper.map(wsFeePlanAcademyLocation,
				FeePlanAcademyLocation.class);
		feePlanAcademyLocationService.update(feePlanAcademyLocation);
		return feePlanAcademyLocation.getId();
	}

	/**
	 * DELETE /delete. Removes the mapping with the given query id through the service and echoes
	 * the same id back.
	 */
	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		feePlanAcademyLocationService.deleteFeePlanAcaDetails(id);
		return id;
	}

	/**
	 * GET /findBatchByfeePlanId. Returns one WSNameValue per mapping row, built from the batch of
	 * the row's seat configuration. An empty result becomes a single entry whose code is "feeplan
	 * not map", so clients get a marker instead of an empty list.
	 */
	@GET
	@Path("/findBatchByfeePlanId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllBatchByFeePlanId(@QueryParam("feePlanId") Long feePlanId) {
		List<FeePlanAcademyLocation> feePlanAcademyLocations = feePlanAcademyLocationService
				.findAllBatchByFeePlanId(feePlanId);
		List<WSNameValue> values = new ArrayList<>(feePlanAcademyLocations.size());
		// Marker entry: only its code is set.
		if (feePlanAcademyLocations.size() == 0) {
			WSNameValue value = new WSNameValue();
			value.setCode("feeplan not map");
			values.add(value);
		} else {

			// Rows are not deduplicated here. A batch mapped through several seat configurations
			// appears once per row.
			for (FeePlanAcademyLocation feePlanAcademyLocation : feePlanAcademyLocations) {
				// Each returned row is expected to carry a seat configuration with a batch.
				Batch batch = feePlanAcademyLocation.getProgramBatchSeatConfiguration().getBatch();

				WSNameValue value = mapper.map(batch, WSNameValue.class);
				values.add(value);
			}
		}
		return values;
	}

	/**
	 * POST /createAtBatchLevel. Like save, except that request items name batches rather than
	 * individual seat configurations. In period-level mode every seat configuration of the
	 * requested batches is looked up. Existing plan rows for any of them are deleted, and the seat
	 * × period cross product is created. Otherwise each item expands into one row per seat
	 * configuration of its batch, and those rows go through the ordinary create call and the
	 * three-way status summary.
	 */
	@POST
	@Path("/createAtBatchLevel")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String saveAtBatchLevel(List<WSFeePlanAcademyLocation> wsFeePlanAcademyLocationsUI) {

		String message = null;
		List<Long> duplicateStage = new ArrayList<>(0);
		List<Long> duplicateRecord = new ArrayList<>(0);
		List<Long> courseNotBelongToPBST = new ArrayList<>(0);
		// The expanded rows, filled by whichever branch runs and then persisted from that branch.
		List<WSFeePlanAcademyLocation> wsFeePlanAcademyLocations = new ArrayList<>(0);
		// Placeholder plan for an empty request. As in save, the emptiness test in the condition
		// keeps its type from being read.
		FeePlan fp = new FeePlan();
		if(CollectionUtils.isNotEmpty(wsFeePlanAcademyLocationsUI))
			fp = feePlanService.findById(wsFeePlanAcademyLocationsUI.get(0).getFeePlan().getId());
		Boolean whetherFeePlanMappingAtPeriodLevel = organizationService.findWhetherFeePlanMappingAtPeriodLevelSetting();
		// Same gate as save: the setting must be true, the list non-empty and the first item's
		// plan of type "Program".
		if (whetherFeePlanMappingAtPeriodLevel!=null && whetherFeePlanMappingAtPeriodLevel ==true
				&& CollectionUtils.isNotEmpty(wsFeePlanAcademyLocationsUI)
				&& fp.getFeePlanType().getFeePlanType().equalsIgnoreCase("Program") ) {
			// Retrieve the feePlanId from the first WSFeePlanAcademyLocation object
			Long feePlanId = wsFeePlanAcademyLocationsUI.get(0).getFeePlan().getId();
			
			// Fetch existing FeePlanAcademyLocation details based on feePlanId
			List<FeePlanAcademyLocation> alreadyMappedFeePlanAcademyLocationList = feePlanAcademyLocationService
					.findAllFeePlanAcademyLocationByFeePlanId(feePlanId);
			
			// Extract batch IDs from the incoming WSFeePlanAcademyLocation objects
			List<Long> batchIds = wsFeePlanAcademyLocationsUI.stream()
					.map(WSFeePlanAcademyLocation::getBatch)
				    .filter(Objects::nonNull) // Ensure the batch is not null
				    .map(WSBaseEntity::getId) // Get the ID of the batch
				    .filter(Objects::nonNull) // Ensure the ID is not null
				    .collect(Collectors.toList()); 
			
			// Retrieve ProgramBatchSeatConfigurations based on extracted batch IDs
			List<ProgramBatchSeatConfiguration> programBatchSeatConfigurationlist = programBatchSeatConfigurationService
					.findByBatchIds(batchIds);
			 
			// Fetch program batch period configurations based on batch IDs
			List<ProgramBatchPeriodConfiguration> programBatchPeriodConfigurationList = programBatchPeriodConfigurationService.findAllPeriodBybatchId(null, null, null, null, null, null, null, batchIds, null);


			
			// Find ProgramBatchSeatConfigurations based on batch IDs and extract IDs
			List<Long> pbstIds = Optional.ofNullable(programBatchSeatConfigurationlist).orElse(Collections.emptyList())
					.stream()
					.filter(Objects::nonNull)
					.map(BaseEntity::getId)
					.filter(Objects::nonNull)
					.collect(Collectors.toList());
			
			// Identify FeePlanAcademyLocation entries to be deleted based on existing and new data
			List<FeePlanAcademyLocation> needToBeDeletedFeePlanAcademyLocationList = (Optional
					.ofNullable(alreadyMappedFeePlanAcademyLocationList).orElse(Collections.emptyList())).stream()
					.filter(Objects::nonNull)
					.filter(fpal -> fpal.getProgramBatchSeatConfiguration() != null
							&& fpal.getProgramBatchSeatConfiguration().getId() != null
							&& pbstIds.contains(fpal.getProgramBatchSeatConfiguration().getId()))
					.collect(Collectors.toList());
			
			// Perform deletion only if the list is not null or empty
			Optional.ofNullable(needToBeDeletedFeePlanAcademyLocationList).filter(list -> !list.isEmpty())
			                .ifPresent(feePlanAcademyLocationService::deleteAllInstance);

			
			
			// Create a map of batch IDs to program batch seat configuration IDs
			Map<Long, List<Long>> mapOfBatchIdAndPbstId = Optional.ofNullable(programBatchSeatConfigurationlist).orElse(Collections.emptyList())
				    .stream()
				    .filter(Objects::nonNull)
				    .filter(p -> p.getBatch() != null && p.getBatch().getId() != null)
				    .collect(Collectors.groupingBy(
				        p -> p.getBatch().getId(),
				        Collectors.collectingAndThen(
				            Collectors.mapping(BaseEntity::getId, Collectors.toList()),
				            list -> {
				                // A batch whose seat ids are all null still yields one null entry
				                // so the cross product keeps a row for it.
				                List<Long> nonNullIds = list.stream().filter(Objects::nonNull).collect(Collectors.toList());
				                return nonNullIds.isEmpty() ? Collections.singletonList(null) : nonNullIds;
				            }
				        )
				    ));

		
			// Create a map of batch IDs to program batch period configuration IDs
				Map<Long, List<Long>> mapOfBatchIdAndPbpcId = Optional.ofNullable(programBatchPeriodConfigurationList).orElse(Collections.emptyList())
					    .stream()
					    .filter(Objects::nonNull)
					    .filter(p -> p.getBatch() != null && p.getBatch().getId() != null)
					    .collect(Collectors.groupingBy(
					        p -> p.getBatch().getId(),
					        Collectors.collectingAndThen(
					            Collectors.mapping(BaseEntity::getId, Collectors.toList()),
					            list -> {
					                // Same fallback for period ids. A batch with seat ids [10, 11]
					                // and no period configuration expands to (10,null) and
					                // (11,null).
					                List<Long> nonNullIds = list.stream().filter(Objects::nonNull).collect(Collectors.toList());
					                return nonNullIds.isEmpty() ? Collections.singletonList(null) : nonNullIds;
					            }
					        )
					    ));


		
			// Create a map of program batch seat configuration IDs and program batch period configuration IDs for each batch ID
					Map<Long, AbstractMap.SimpleEntry<List<Long>, List<Long>>> mapOfPbstIdAndPbpcId = Stream
					        .concat(mapOfBatchIdAndPbstId.keySet().stream(), mapOfBatchIdAndPbpcId.keySet().stream())
					        .distinct()
					        .collect(Collectors.toMap(
					            batchId -> batchId,
					            batchId -> {
					                // Batches missing from one map pair with a single null id, so
					                // each known batch yields at least one row.
					                List<Long> pbstIdss = mapOfBatchIdAndPbstId.getOrDefault(batchId, Collections.singletonList(null)); // Provide a single null entry if key is missing
					                List<Long> pbpcIds = mapOfBatchIdAndPbpcId.getOrDefault(batchId, Collections.singletonList(null)); // Provide a single null entry if key is missing
					                return new AbstractMap.SimpleEntry<>(pbstIdss, pbpcIds);
					            }
					        ));

		
			// Process each WSFeePlanAcademyLocation object
					(Optional.ofNullable(wsFeePlanAcademyLocationsUI).orElse(Collections.emptyList())).stream()
						    .filter(Objects::nonNull)
						    .filter(item -> item.getBatch() != null && item.getBatch().getId() != null)
						    .forEach(item -> {
						        // Only items with a batch id take part. The seat configurations
						        // come from the batch, not from the item.
						        Long batchId = item.getBatch().getId();
						        AbstractMap.SimpleEntry<List<Long>, List<Long>> entry = mapOfPbstIdAndPbpcId.get(batchId);
						        // Null when the batch had neither seat nor period configurations,
						        // in which case nothing is produced for the item.
						        if (entry != null) {
						            List<Long> pbstIdss = entry.getKey();
						            List<Long> pbpcIds = entry.getValue();
						            // For each seat id, one row per period id is added, for
						            // example 2 seats × 3 periods gives 6 rows.
						            pbstIdss.forEach(pbstId -> pbpcIds.forEach(pbpcId -> {
						                WSFeePlanAcademyLocation wfpal = new WSFeePlanAcademyLocation();
						                wfpal.setFeePlan(item.getFeePlan());
						                wfpal.setAcademyLocation(item.getAcademyLocation());
						                wfpal.setProgram(item.getProgram());
						                wfpal.setMappingStatus(MappingStatus.MAPPED);
						                WSNameValue pbst1 = new WSNameValue();
						                pbst1.setId(pbstId);
						                wfpal.setProgramBatchSeatConfiguration(pbst1);
						                WSNameValue period = new WSNameValue();
						                period.setId(pbpcId);
						                wfpal.setProgBatchPeriodConfig(period);
										// Rows accumulate in the shared list declared at the top
										// of the method.
										wsFeePlanAcademyLocations.add(wfpal);
						            }));
						        }
						    });
			
			
			
			
			// Process each built WSFeePlanAcademyLocation and create fee plan academy location details
			for (WSFeePlanAcademyLocation wsFeePlanAcademyLocation : wsFeePlanAcademyLocations) {
				// Map WSFeePlanAcademyLocation to FeePlanAcademyLocation
				FeePlanAcademyLocation feePlanAcademyLocation = mapper.map(wsFeePlanAcademyLocation, FeePlanAcademyLocation.class);
				
				// Create the fee plan academy location details
				message = feePlanAcademyLocationService.createFeePlanAcademyLocationDetailsForPeriodLevel(feePlanAcademyLocation);
				// Only duplicates are reported in period-level mode; other statuses are not
				// collected.
				if (message.equalsIgnoreCase("Duplicate records")) {
					duplicateRecord.add(feePlanAcademyLocation.getProgramBatchSeatConfiguration().getId());
				}
			}
		
			// The accumulator restarts empty; the duplicate ids gathered above drive the text.
			message = "";
			
			// Fetch duplicate ProgramBatchSeatConfigurations and construct a message if needed
			List<ProgramBatchSeatConfiguration> pbstDuplicateRecords = programBatchSeatConfigurationService.findByIds(duplicateRecord);
			// When no duplicate ids were collected, the lookup is empty and the method falls
			// through to "success".
			if (!pbstDuplicateRecords.isEmpty()) {
				if (message.equalsIgnoreCase("")) {
					// message is empty at this point, so the heading opens the text.
					message = BOLD_MESSAGE;
				} else {
					message += BOLD_MESSAGE;
				}
				for (ProgramBatchSeatConfiguration pbst : pbstDuplicateRecords) {
					// Lines omit the seat code, for example "<b>Already Mapped in Fee
					// Plan</b><br/>Maths-B1<br/>".
					message += BR_TAG + pbst.getBatch().getProgram().getProgramName() + "-" + pbst.getBatch().getBatchName();
				}
				message += BR_TAG;
			}
			// If no duplicates, set message to success
			if (message.equalsIgnoreCase("")) {
				// No duplicate was reported for any generated row.
				message = "success";
			}
			// Return the resulting message
		return message;
		}
		else {
		// Per-batch branch: each item is expanded into one row per seat configuration that the
		// service finds for it.
		for (WSFeePlanAcademyLocation wsFeePlanAcademyLocation : wsFeePlanAcademyLocationsUI) {
			// The whole request item is passed to the lookup, not just a batch id.
			List<ProgramBatchSeatConfiguration> pbsts = programBatchSeatConfigurationService
					.findByBatchId(wsFeePlanAcademyLocation);

			for (ProgramBatchSeatConfiguration pbst : pbsts) {
				// The row copies fee plan, academy location and program, and is marked MAPPED. No
				// course or period is set on it.
				WSFeePlanAcademyLocation wfpal = new WSFeePlanAcademyLocation();
				wfpal.setFeePlan(wsFeePlanAcademyLocation.getFeePlan());
				wfpal.setAcademyLocation(wsFeePlanAcademyLocation.getAcademyLocation());
				wfpal.setProgram(wsFeePlanAcademyLocation.getProgram());
				wfpal.setMappingStatus(MappingStatus.MAPPED);
				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setId(pbst.getId());
				wfpal.setProgramBatchSeatConfiguration(wsNameValue);
				wsFeePlanAcademyLocations.add(wfpal);
			}
		}

		// The rows are created one at a time, and their statuses are sorted into the three problem
		// lists.
		for (WSFeePlanAcademyLocation wsFeePlanAcademyLocation : wsFeePlanAcademyLocations) {
			FeePlanAcademyLocation feePlanAcademyLocation = mapper.map(wsFeePlanAcademyLocation,
					FeePlanAcademyLocation.class);
			// Uses the ordinary create call, so the "Duplicate Stages" and course checks apply
			// here as well.
			message = feePlanAcademyLocationService.createFeePlanAcademyLocationDetails(feePlanAcademyLocation);
			if (message.equalsIgnoreCase("Duplicate records")) {
				duplicateRecord.add(feePlanAcademyLocation.getProgramBatchSeatConfiguration().getId());
			}
			if (message.equalsIgnoreCase("Duplicate Stages")) {
				duplicateStage.add(feePlanAcademyLocation.getProgramBatchSeatConfiguration().getId());
			}
			if (message.equalsIgnoreCase("Course is Not Belonging To PBST")) {
				courseNotBelongToPBST.add(feePlanAcademyLocation.getProgramBatchSeatConfiguration().getId());
			}
		}

		// Resets message before assembling the HTML summary.
		message = "";

		// for add alraedy mapped message
		List<ProgramBatchSeatConfiguration> pbstDuplicateRecords = programBatchSeatConfigurationService
				.findByIds(duplicateRecord);
		// Each category is reloaded independently to name program, batch and seat code.
		List<ProgramBatchSeatConfiguration> pbstDuplicateStages = programBatchSeatConfigurationService
				.findByIds(duplicateStage);
		List<ProgramBatchSeatConfiguration> pbstCourseNotBelongToPBST = programBatchSeatConfigurationService
				.findByIds(courseNotBelongToPBST);
		// The course-not-belonging section always comes first and closes with a <br/>.
		if (!pbstCourseNotBelongToPBST.isEmpty()) {
			message = "<b>Course Not Belong to Program Batch Seat Type</b>";
			for (ProgramBatchSeatConfiguration pbst : pbstCourseNotBelongToPBST) {
				message += "<br/>" + pbst.getBatch().getProgram().getProgramName() + "-"
						+ pbst.getBatch().getBatchName() + "-" + pbst.getSeatType().getSeatCode();
			}
			message += "<br/>";
		}

		// When this heading follows another section, it is appended without a leading <br/>. The
		// earlier section's closing <br/> still separates the two.
		if (!pbstDuplicateRecords.isEmpty()) {
			if (message.equalsIgnoreCase("")) {
				message = "<b>Already Mapped in Fee Plan</b>";
			} else {
				message += "<b>Already Mapped in Fee Plan</b>";
			}
			for (ProgramBatchSeatConfiguration pbst : pbstDuplicateRecords) {
				message += "<br/>" + pbst.getBatch().getProgram().getProgramName() + "-"
						+ pbst.getBatch().getBatchName() + "-" + pbst.getSeatType().getSeatCode();
			}
			message += "<br/>";
		}

		// The mapped-to-another-plan section comes last and gets no closing <br/>.
		if (!pbstDuplicateStages.isEmpty()) {
			if (message.equalsIgnoreCase("")) {
				message = "<b>Mapped to Another Fee Plan</b>";
			} else {
				// When appended after another section, this heading is written without bold tags.
				message += "<br/>Mapped to Another Fee Plan";
			}
			for (ProgramBatchSeatConfiguration pbst : pbstDuplicateStages) {
				message += "<br/>" + pbst.getBatch().getProgram().getProgramName() + "-"
						+ pbst.getBatch().getBatchName() + "-" + pbst.getSeatType().getSeatCode();
			}
		}

		// Only an empty accumulator turns into "success".
		if (message.equalsIgnoreCase(""))
			message = "success";
		return message;

	  }
	}

	/**
	 * GET /getMappedAcademyLoactions. Turns each mapping row from the service into an id/name pair
	 * of its academy location. No deduplication happens here.
	 */
	@GET
	@Path("/getMappedAcademyLoactions")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> getMappedAcademyLoactions() {
		List<FeePlanAcademyLocation> feePlanAcademyLocations = feePlanAcademyLocationService.getMappedAcademyLoactions();
		// Sized to the row count because exactly one entry is produced per row.
		List<WSNameValue> wsNameValues = new ArrayList<>(feePlanAcademyLocations.size());
		for (FeePlanAcademyLocation feePlanAcademyLocation : feePlanAcademyLocations) {
			WSNameValue nameValue = new WSNameValue();
			nameValue.setId(feePlanAcademyLocation.getAcademyLocation().getId());
			// Uses the academy location's own combined name, unlike findById, which builds
			// "academyName-locationName".
			nameValue.setValue(feePlanAcademyLocation.getAcademyLocation().getAcademyLocationName());
			wsNameValues.add(nameValue);
		}

		return wsNameValues;
	}

	/**
	 * GET /FeePlanExistingMappingForCourseTypeFeePlan. Builds list criteria from sort, page and
	 * limit and fetches the existing course-type mappings of a plan. Each course name is
	 * relabelled as "code / name" and the rows are wrapped in GridData. The total count is the
	 * size of the fetched list.
	 */
	@GET
	@Path("/FeePlanExistingMappingForCourseTypeFeePlan")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public GridData<WSFeePlanAcademyLocation> FeePlanExistingMappingForCourseTypeFeePlan(
			@QueryParam("feePlanId") Long feePlanId, @QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort) {

		// page is a boxed Long while limit is a primitive int, so a missing limit query parameter
		// arrives as 0.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<WSFeePlanAcademyLocation> existingMappingOfFeePlan = feePlanAcademyLocationService
				.getExistingMappinOfFeePlanForCourseTypeFeePlan(feePlanId, dataListCriteria);

		// An exception while relabelling is printed and ends the loop, so rows after it keep their
		// unmodified names.
		try {
			for (WSFeePlanAcademyLocation returnList : existingMappingOfFeePlan) {
				// For example, code "C101" and name "Physics" become "C101 / Physics".
				returnList.setCourseName(returnList.getCourseCode() + " / " + returnList.getCourseName());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The count is the size of the list returned for these criteria.
		Long totalCount = Long.valueOf((long) existingMappingOfFeePlan.size());
		// The page object is built first and then given custom pagination over the same list, page
		// number and limit.
		GridData<WSFeePlanAcademyLocation> gridData = new GridData<WSFeePlanAcademyLocation>(page, totalCount,
				existingMappingOfFeePlan, limit);
		gridData.customPagination(page.intValue(), totalCount.intValue(), existingMappingOfFeePlan, limit);
		return gridData;
	}

	/**
	 * POST /saveCourseTypeFeePlan. Saves each item through the course-type save call. For every
	 * "Duplicate records" status it records the seat configuration, course and academy location
	 * ids. The summary lists duplicates as "course-program-batch-seatType" under one heading, or
	 * returns "success".
	 */
	@POST
	@Path("/saveCourseTypeFeePlan")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String saveCourseTypeFeePlan(List<WSFeePlanAcademyLocation> wsFeePlanAcademyLocations) {

		String message = null;
		// Kept as three parallel lists: position i in each list together describes the i-th
		// duplicate.
		List<Long> pbsIds = new ArrayList<>(0);
		List<Long> courseIds = new ArrayList<>(0);
		List<Long> alIds = new ArrayList<>(0);
		for (WSFeePlanAcademyLocation wsFeePlanAcademyLocation : wsFeePlanAcademyLocations) {
			FeePlanAcademyLocation feePlanAcademyLocation = mapper.map(wsFeePlanAcademyLocation,
					FeePlanAcademyLocation.class);
			message = feePlanAcademyLocationService.saveCourseTypeFeePlan(feePlanAcademyLocation);
			// All three ids are added together so the lists stay aligned for the lookup below. A
			// duplicate row is expected to carry a course.
			if (message.equalsIgnoreCase("Duplicate records")) {
				pbsIds.add(feePlanAcademyLocation.getProgramBatchSeatConfiguration().getId());
				courseIds.add(feePlanAcademyLocation.getCourse().getId());
				alIds.add(feePlanAcademyLocation.getAcademyLocation().getId());
			}
		}

		// Starts the response text empty after the loop has used message for statuses.
		message = "";
		// The service turns the aligned id lists back into display rows with course, program,
		// batch and seat type names.
		List<WSFeePlanAcademyLocation> duplicateRecords = feePlanAcademyLocationService.findByIds(courseIds, pbsIds,
				alIds);
		if (!duplicateRecords.isEmpty()) {
			// message is empty at this point, so the heading starts the text.
			if (message.equalsIgnoreCase("")) {
				message = "<b>Already Mapped in Fee Plan</b>";
			} else {
				message += "<br/><b>Already Mapped in Fee Plan</b>";
			}
			for (WSFeePlanAcademyLocation pbst : duplicateRecords) {
				// Example line: "<br/>Physics-Maths-B1-GEN".
				message += "<br/>" + pbst.getCourseName() + "-" + pbst.getProgramName() + "-" + pbst.getBatchName()
						+ "-" + pbst.getSeatTypeName();
			}
			message += "<br/>";
		}

		// No duplicates means "success".
		if (message.equalsIgnoreCase(""))
			message = "success";
		return message;
	}

	/**
	 * POST /saveCourseTypeFeePlanAtBatchLevel. Items name batches. Each item is expanded into one
	 * row per seat configuration of its batch, keeping the item's course. The rows are then saved
	 * and summarised exactly as in saveCourseTypeFeePlan. This path has no period-level mode and
	 * no prior deletion.
	 */
	@POST
	@Path("/saveCourseTypeFeePlanAtBatchLevel")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String saveCourseTypeFeePlanAtBatchLevel(List<WSFeePlanAcademyLocation> wsFeePlanAcademyLocationsUI) {

		String message = null;
		List<Long> pbsIds = new ArrayList<>(0);
		List<Long> courseIds = new ArrayList<>(0);
		List<Long> alIds = new ArrayList<>(0);
		// Expanded rows built from the request before any save happens.
		List<WSFeePlanAcademyLocation> wsFeePlanAcademyLocations = new ArrayList<>(0);
		for (WSFeePlanAcademyLocation wsFeePlanAcademyLocation : wsFeePlanAcademyLocationsUI) {
			// The service receives the whole request item to find the matching seat
			// configurations.
			List<ProgramBatchSeatConfiguration> pbsts = programBatchSeatConfigurationService
					.findByBatchId(wsFeePlanAcademyLocation);

			for (ProgramBatchSeatConfiguration pbst : pbsts) {
				// Each row copies fee plan, academy location, course and program, and is marked
				// MAPPED; only the seat configuration differs between rows.
				WSFeePlanAcademyLocation wfpal = new WSFeePlanAcademyLocation();
				wfpal.setFeePlan(wsFeePlanAcademyLocation.getFeePlan());
				wfpal.setAcademyLocation(wsFeePlanAcademyLocation.getAcademyLocation());
				wfpal.setCourse(wsFeePlanAcademyLocation.getCourse());
				wfpal.setProgram(wsFeePlanAcademyLocation.getProgram());
				wfpal.setMappingStatus(MappingStatus.MAPPED);
				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setId(pbst.getId());
				wfpal.setProgramBatchSeatConfiguration(wsNameValue);
				wsFeePlanAcademyLocations.add(wfpal);
			}
		}

		// Rows are saved one by one; only "Duplicate records" is collected.
		for (WSFeePlanAcademyLocation wsFeePlanAcademyLocation : wsFeePlanAcademyLocations) {
			FeePlanAcademyLocation feePlanAcademyLocation = mapper.map(wsFeePlanAcademyLocation,
					FeePlanAcademyLocation.class);
			message = feePlanAcademyLocationService.saveCourseTypeFeePlan(feePlanAcademyLocation);
			// The three ids are appended together so the parallel lists stay the same length.
			if (message.equalsIgnoreCase("Duplicate records")) {
				pbsIds.add(feePlanAcademyLocation.getProgramBatchSeatConfiguration().getId());
				courseIds.add(feePlanAcademyLocation.getCourse().getId());
				alIds.add(feePlanAcademyLocation.getAcademyLocation().getId());
			}
		}

		// Resets message before the summary.
		message = "";
		// Resolves the aligned id triples into display rows for the message.
		List<WSFeePlanAcademyLocation> duplicateRecords = feePlanAcademyLocationService.findByIds(courseIds, pbsIds,
				alIds);
		if (!duplicateRecords.isEmpty()) {
			if (message.equalsIgnoreCase("")) {
				message = "<b>Already Mapped in Fee Plan</b>";
			} else {
				message += "<br/><b>Already Mapped in Fee Plan</b>";
			}
			// One line per duplicate, in the order the service returns them.
			for (WSFeePlanAcademyLocation pbst : duplicateRecords) {
				message += "<br/>" + pbst.getCourseName() + "-" + pbst.getProgramName() + "-" + pbst.getBatchName()
						+ "-" + pbst.getSeatTypeName();
			}
			message += "<br/>";
		}

		// An empty accumulator becomes "success".
		if (message.equalsIgnoreCase(""))
			message = "success";
		return message;
	}

	/**
	 * GET /getCoursesByFeePlanId. Returns the service's course list for the plan unchanged.
	 */
	@GET
	@Path("/getCoursesByFeePlanId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> getCoursesByFeePlanId(@QueryParam("feePlanId") Long feePlanId) {
		return feePlanAcademyLocationService.getCoursesByFeePlanId(feePlanId);
	}

	/**
	 * POST /saveAtPeriodLevel. Each item already names its seat configuration and period, so no
	 * cross product is built. It runs only when the period-level setting is true and the first
	 * item's plan is a "Program" plan. It deletes the plan's existing rows for the listed seat
	 * configurations, recreates one row per item that has a batch id, and reports duplicates.
	 * Otherwise it returns a fixed text and changes nothing.
	 */
	@POST
	@Path("/saveAtPeriodLevel")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String saveAtPeriodLevel(List<WSFeePlanAcademyLocation> wsFeePlanAcademyLocations) {
		// Copies of the items, rebuilt with MAPPED status, to be persisted after the deletion
		// step.
		List<WSFeePlanAcademyLocation> wsFeePlanAcademyLocationsTemp = new ArrayList<>();
		
		// Only duplicates are collected on this path; no stage or course lists exist here.
		String message = null;
		List<Long> duplicateRecord = new ArrayList<>(0);
		// Placeholder plan for an empty request; its type is never read because emptiness is
		// tested first.
		FeePlan fp = new FeePlan();
		if(CollectionUtils.isNotEmpty(wsFeePlanAcademyLocations))
		fp = feePlanService.findById(wsFeePlanAcademyLocations.get(0).getFeePlan().getId());
		Boolean whetherFeePlanMappingAtPeriodLevel = organizationService.findWhetherFeePlanMappingAtPeriodLevelSetting();
		// Same three-part gate as the other save methods; the emptiness check guards the fee plan
		// type lookup.
		if (whetherFeePlanMappingAtPeriodLevel!=null && whetherFeePlanMappingAtPeriodLevel ==true
				&& CollectionUtils.isNotEmpty(wsFeePlanAcademyLocations)
				&& fp.getFeePlanType().getFeePlanType().equalsIgnoreCase("Program") ) {
			// Get the feePlanId from the first WSFeePlanAcademyLocation
			Long feePlanId = wsFeePlanAcademyLocations.get(0).getFeePlan().getId();

			// Get existing FeePlanAcademyLocation details based on feePlanId
			List<FeePlanAcademyLocation> alreadyMappedFeePlanAcademyLocationList = feePlanAcademyLocationService
					.findAllFeePlanAcademyLocationByFeePlanId(feePlanId);

		
			// Extract program batch seat type IDs from the incoming WSFeePlanAcademyLocation objects
			List<Long> pbstIds = (Optional.ofNullable(wsFeePlanAcademyLocations)
					.orElse(Collections.emptyList())).stream()
					.filter(Objects::nonNull)
					.map(WSFeePlanAcademyLocation::getProgramBatchSeatConfiguration) // Get the ProgramBatchSeatConfiguration object
				    .filter(Objects::nonNull) // Ensure it's not null
				    .map(WSBaseEntity::getId) // Get the ID of the ProgramBatchSeatConfiguration object
				    .filter(Objects::nonNull) // Ensure the ID is not null
				    .collect(Collectors.toList()); // Collect the IDs into a list

			
			// Identify FeePlanAcademyLocation entries to be deleted based on existing and new data
			List<FeePlanAcademyLocation> needToBeDeletedFeePlanAcademyLocationList = Optional.ofNullable(alreadyMappedFeePlanAcademyLocationList).orElse(Collections.emptyList())
					.stream() // Stream the already mapped academy locations
			        .filter(Objects::nonNull) // Filter out null objects
			        .filter(fpal -> fpal.getProgramBatchSeatConfiguration() != null // Check if ProgramBatchSeatConfiguration is not null
			                && fpal.getProgramBatchSeatConfiguration().getId() != null // Check if ID of ProgramBatchSeatConfiguration is not null
			                && pbstIds.contains(fpal.getProgramBatchSeatConfiguration().getId())) // Check if the ID is in the list of IDs to be processed
			        .collect(Collectors.toList()); // Collect the results into a list
			
					// Perform deletion only if the list is not null or empty
			Optional.ofNullable(needToBeDeletedFeePlanAcademyLocationList)
			        .filter(list -> !list.isEmpty())
			        .ifPresent(feePlanAcademyLocationService::deleteAllInstance);
			

		
			
			// Deletion above used the seat configuration ids of every item, but only items with a
			// batch id are recreated here.
			Optional.ofNullable(wsFeePlanAcademyLocations).orElse(Collections.emptyList()).stream()
						    .filter(Objects::nonNull)
						    .filter(item -> item.getBatch() != null && item.getBatch().getId() != null)
						    .forEach(item -> {
				                // The item's seat configuration and period references are reused
				                // as sent rather than rebuilt from ids.
				                WSFeePlanAcademyLocation wfpal = new WSFeePlanAcademyLocation();
				                wfpal.setFeePlan(item.getFeePlan());
				                wfpal.setAcademyLocation(item.getAcademyLocation());
				                wfpal.setProgram(item.getProgram());
				                // Every recreated row is stored as MAPPED, whatever status the
				                // request carried.
				                wfpal.setMappingStatus(MappingStatus.MAPPED);
				                wfpal.setProgramBatchSeatConfiguration(item.getProgramBatchSeatConfiguration());
				                wfpal.setProgBatchPeriodConfig(item.getProgBatchPeriodConfig());
				                // Collected first so all creates happen after the deletion has
				                // already run.
				                wsFeePlanAcademyLocationsTemp.add(wfpal);
				            });
			
			
			
			
			// Process each WSFeePlanAcademyLocation temp list and create fee plan academy location details
			for (WSFeePlanAcademyLocation wsFeePlanAcademyLocation : wsFeePlanAcademyLocationsTemp) {
				// Map WSFeePlanAcademyLocation to FeePlanAcademyLocation
				FeePlanAcademyLocation feePlanAcademyLocation = mapper.map(wsFeePlanAcademyLocation, FeePlanAcademyLocation.class);
				
				// Create the fee plan academy location details
				message = feePlanAcademyLocationService.createFeePlanAcademyLocationDetailsForPeriodLevel(feePlanAcademyLocation);
				// Other status strings from the period-level create are not reported.
				if (message.equalsIgnoreCase("Duplicate records")) {
					duplicateRecord.add(feePlanAcademyLocation.getProgramBatchSeatConfiguration().getId());
				}
			}
		
			// message restarts empty so that only duplicates determine the text.
			message = "";
		
			// Fetch duplicate ProgramBatchSeatConfigurations and construct a message if needed
			List<ProgramBatchSeatConfiguration> pbstDuplicateRecords = programBatchSeatConfigurationService
					.findByIds(duplicateRecord);
			// An empty lookup leaves message empty and the method returns "success".
			if (!pbstDuplicateRecords.isEmpty()) {
				if (message.equalsIgnoreCase(""))
					message =  BOLD_MESSAGE;
				else
					message = message + BOLD_MESSAGE;
				// Lines read "program-batch" without a seat code, separated by <br/>.
				for (ProgramBatchSeatConfiguration pbst : pbstDuplicateRecords) {
					message = message + BR_TAG + pbst.getBatch().getProgram().getProgramName() + "-"
							+ pbst.getBatch().getBatchName();
				}
				message = message + BR_TAG;
			}
			// If no duplicates, set message to success
			if (message.equalsIgnoreCase(""))
				message = "success";
			// Return the resulting message
		return message;
		}
		
		// Returned when period-level mapping is off or the plan is not a "Program" plan, including
		// for an empty request; nothing is deleted or created.
		return "Mapping At Period Level is Not Configured";
		
	}
	
	/**
	 * GET /findUnmappedSeatTypesForCFD. Passes the plan, batch, course and course fee definition
	 * ids straight to the service and returns its list.
	 */
	@GET
	@Path("/findUnmappedSeatTypesForCFD")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findUnmappedSeatTypesForCFD(@QueryParam("feePlanId") Long feePlanId, @QueryParam("batchId") Long batchId,
			@QueryParam("courseId") Long courseId, @QueryParam("courseFeeDefinitionId") Long courseFeeDefinitionId) {
		return feePlanAcademyLocationService.findUnmappedSeatTypesForCFD(feePlanId, batchId, courseId, courseFeeDefinitionId);
	}
	
	/**
	 * POST /saveUnmappedProgramBatchSeatType. All input comes from query parameters. The seat
	 * configuration ids arrive as one string, which DAOUtil turns into a list of longs before the
	 * service call; the service's status string is returned as is.
	 */
	@POST
	@Path("/saveUnmappedProgramBatchSeatType")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String saveUnmappedProgramBatchSeatType(@QueryParam("pbstIds") String pbstIdsList, @QueryParam("feePlanId") Long feePlanId, 
			@QueryParam("courseId") Long courseId, @QueryParam("academyLocationId") Long academyLocationId, @QueryParam("programCourseId") Long programCourseId, 
			@QueryParam("periodId") Long periodId) {
		// Starts empty so that a missing or empty pbstIds parameter reaches the service as an
		// empty list rather than null.
		List<Long> pbstIds = new ArrayList<>();
		if(pbstIdsList != null && !pbstIdsList.isEmpty())
			pbstIds = DAOUtil.convertStringToListLongJava8(pbstIdsList);
		
		return feePlanAcademyLocationService.saveUnmappedProgramBatchSeatType(pbstIds, feePlanId, courseId, academyLocationId, programCourseId, periodId);
	}

	/**
	 * GET /findmappedSeatTypesForCFD. Converts each row map returned by the service into a
	 * WSFeePlanAcademyLocation with its seat type name and, when present, its fee plan name. The
	 * whole result is returned as one GridData, unpaged.
	 */
	@GET
	@Path("/findmappedSeatTypesForCFD")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSFeePlanAcademyLocation> findmappedSeatTypesForCFD(@QueryParam("feePlanId") Long feePlanId, 
			@QueryParam("courseFeeType") String courseFeeType, @QueryParam("courseId") Long courseId, @QueryParam("courseFeeDefinationId") Long courseFeeDefinationId) {
		// Rows are raw maps keyed by column name; only "seatName" and "feePlanName" are read.
		List<Map> mapList =	feePlanAcademyLocationService.findmappedSeatTypesForCFD(feePlanId, courseId, courseFeeDefinationId);
		List<WSFeePlanAcademyLocation> list = new ArrayList<>(mapList.size());
		for (Map map : mapList) {
			WSFeePlanAcademyLocation ws = new WSFeePlanAcademyLocation();
			final Object seatNameObj = map.get("seatName");
			final Object feePlanNameObj = map.get("feePlanName");
			// feePlanName is optional, and the field stays unset when the key is absent or null.
			if(feePlanNameObj != null) {
				ws.setFeePlanName(feePlanNameObj.toString());
			}
			
			// seatName is converted with toString and no null check, so each row is expected to
			// carry it.
			ws.setSeatTypeName(seatNameObj.toString());
			list.add(ws);
		}
		
		// The size of the converted list serves as the count passed to GridData.
		Long count = Long.valueOf(list.size());
		return new GridData<>(count, 1l, count, list);
	}
}
