/*
 * Imports internal resources from batch rows. Each incoming item is mapped with Dozer into an
 * InternalResource. Its child objects then get back-references to it, and program, batch and
 * course links are rebuilt as id-only references. When a parent is set, the parent's academy
 * locations are deep-copied onto the resource, and then the resource is saved. After saving, a
 * resource with a vehicle subtype also gets a Vehicle whose code is the subtype's value. Failures
 * anywhere in the chunk are caught once around the loop and passed to the inherited
 * throwBindException with a message taken from the exception.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.enumeration.ResourceCategory;
import in.oblaro.academia.common.enumeration.TempActiveType;
import in.oblaro.academia.common.wsentity.WSInternalResource;
import in.oblaro.academia.common.wsentity.WSResourceAcademyLocationCourse;
import in.oblaro.academia.common.wsentity.WSResourceAcademyLocationProgram;
import in.oblaro.academia.common.wsentity.WSResourceAcademyLocationProgramBatch;
import in.oblaro.academia.common.wsentity.WSResourceTempUnavailabilityInfo;
import in.oblaro.academia.server.batch.mapper.CommonLoaderMapper;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ResourceAcademyLocation;
import in.oblaro.academia.server.entity.ResourceAcademyLocationCourse;
import in.oblaro.academia.server.entity.ResourceAcademyLocationProgram;
import in.oblaro.academia.server.entity.ResourceAcademyLocationProgramBatch;
import in.oblaro.academia.server.entity.ResourceBookingPurpose;
import in.oblaro.academia.server.entity.ResourceClassification;
import in.oblaro.academia.server.entity.ResourceTemporaryUnavailableInformation;
import in.oblaro.academia.server.entity.ResourceTemporaryUnavailableSlot;
import in.oblaro.academia.server.entity.Vehicle;
import in.oblaro.academia.server.entity.VehicleSubType;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.InternalResourceService;
import in.oblaro.academia.server.service.ResourceAcademyLocationService;
import in.oblaro.academia.server.service.VehicleService;
import in.oblaro.academia.server.service.VehicleSubTypeService;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.validation.ConstraintViolation;

import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The Class FacilityMastercreationWriter.
 */
public class FacilityMastercreationWriter extends CommonLoaderMapper implements ItemWriter<WSInternalResource> {

    /**
     * The mapper.
     */
    @Autowired
    private DozerBeanMapper mapper;

    /**
     * The resource academy location service.
     */
    @Autowired
    private ResourceAcademyLocationService resourceAcademyLocationService;

    /**
     * The internal resource service.
     */
    @Autowired
    private InternalResourceService internalResourceService;

    /**
     * The vehicle sub type service.
     */
    @Autowired
    private VehicleSubTypeService vehicleSubTypeService;

    /**
     * The vehicle service.
     */
    @Autowired
    private VehicleService vehicleService;

    /*
     * (non-Javadoc)
     *
     * @see
     * org.springframework.batch.item.ItemWriter#write(java.util.List)
     */
    @Override
    public void write(List<? extends WSInternalResource> wsInternalResourceList) throws Exception {
	// One try wraps the whole loop, so the first failing item ends processing of the rest of the
	// chunk and the failure is reported once.
	try {
	    for (WSInternalResource wsInternalResource : wsInternalResourceList) {

		// The associations that follow are rewired by hand. Back-references are set, and program,
		// batch and course links are rebuilt from the incoming object, replacing what the mapping
		// produced.
		InternalResource internalResource = mapper.map(wsInternalResource, InternalResource.class);
		// Manage the associations for internal
		// resource
		manageAssociations(internalResource, wsInternalResource);
		// if a parent resource is selected
		// copy its resource academy locations
		// to
		// the internal resource
		updateOtherAcademyLocations(internalResource);
		// save the resource
		Long id = internalResourceService.saveThroughImport(internalResource);
		// The saved id is written back so the Vehicle created next refers to the persisted
		// resource.
		internalResource.setId(id);
		// Only resources with a vehicle subtype get a Vehicle. The subtype is loaded by id through
		// the service, and its value becomes the vehicle code.
		if (internalResource.getVehicleSubType() != null) {
		    Vehicle vehicle = new Vehicle();
		    VehicleSubType vehicleSubType = vehicleSubTypeService
			    .findById(internalResource.getVehicleSubType().getId());
		    vehicle.setVehicleCode(vehicleSubType.getValue());
		    vehicle.setResource(internalResource);
		    vehicleService.create(vehicle);
		}
	    }
	} catch (ValidationException e) {
	    // Only the first constraint violation's message is reported, so a row that breaks several
	    // constraints shows just one of them.
	    e.printStackTrace();
	    throwBindException("while saving the details :---",
		    ((ConstraintViolation) e.getViolationConstraints().iterator().next()).getMessage());
	} catch (Exception ex) {
	    ex.printStackTrace();
	    // Any other exception is reported with its own message under the same prefix.
	    throwBindException("while saving the details :---", ex.getMessage());

	}

    }

    /**
     * Manage the associations for internal resource.
     *
     * @param internalResource   the internal resource
     * @param wsInternalResource the ws internal resource
     */
    private void manageAssociations(InternalResource internalResource, WSInternalResource wsInternalResource) {

	// set the resource category
	internalResource.setCategory(ResourceCategory.INTERNAL);
	// Only a temporary-unavailability payload is remapped here; any other kind of unavailability
	// info is left as the first mapping produced it.
	if (wsInternalResource.getResourceUnavailabilityInfo() != null
		&& wsInternalResource.getResourceUnavailabilityInfo() instanceof WSResourceTempUnavailabilityInfo) {

	    // get the unavailability object
	    WSResourceTempUnavailabilityInfo wsResourceTempUnavailabilityInfo = (WSResourceTempUnavailabilityInfo) wsInternalResource
		    .getResourceUnavailabilityInfo();
	    // map the resource unavailability object
	    ResourceTemporaryUnavailableInformation resourceTemporaryUnavailableInformation = mapper.map(
		    wsResourceTempUnavailabilityInfo, ResourceTemporaryUnavailableInformation.class);
	    // Slots get a back-reference to their owning information only for the SPECIFIC_TIMESLOT
	    // type; for other types the slot list is not touched.
	    if (resourceTemporaryUnavailableInformation.getType().equals(TempActiveType.SPECIFIC_TIMESLOT)) {
		for (ResourceTemporaryUnavailableSlot resourceTemporaryUnavailableSlot : resourceTemporaryUnavailableInformation
			.getSlots()) {
		    resourceTemporaryUnavailableSlot
			    .setResourceTemporaryUnavailableInformation(resourceTemporaryUnavailableInformation);
		}
	    }
	    // set the unavailability object
	    internalResource.setResourceUnavailabilityInfo(resourceTemporaryUnavailableInformation);
	}
	// Runs whether the unavailability info came from the branch above or from the first mapping,
	// so the owner link is set whenever the info exists.
	if (internalResource.getResourceUnavailabilityInfo() != null) {
	    internalResource.getResourceUnavailabilityInfo().setResource(internalResource);
	}
	// Each booking purpose points back to this resource so the child rows are tied to it.
	for (ResourceBookingPurpose bookingPurpose : internalResource.getResourceBookingPurposes()) {
	    bookingPurpose.setResource(internalResource);
	}

	// set the child and parent accordingly
	if (internalResource.getParent() != null) {
	    // The parent link is made two-way by setting the parent's child to this resource.
	    InternalResource parent = internalResource.getParent();
	    parent.setChild(internalResource);
	}
	// Likewise the child's parent becomes this resource, so both sides of the pair see each other.
	if (internalResource.getChild() != null) {
	    InternalResource child = internalResource.getChild();
	    child.setParent(internalResource);
	}
	// The primary location is marked primary and owned by this resource before its program, batch
	// and course links are rebuilt from the incoming primary location.
	ResourceAcademyLocation primaryResourceAcademyLocation = internalResource.getPrimaryResourceAcademyLocation();
	primaryResourceAcademyLocation.setWhetherPrimary(true);
	primaryResourceAcademyLocation.setResource(internalResource);
	associateProgramsBatchesAndCourses(primaryResourceAcademyLocation, wsInternalResource);
	// Classifications are optional; when present, each one gets the owner link.
	if (null != internalResource.getResourceClassifications()) {
	    for (ResourceClassification resourceClassification : internalResource.getResourceClassifications()) {
		resourceClassification.setResource(internalResource);
	    }
	}
    }

    /**
     * Associate programs batches and courses.
     *
     * @param resourceAcademyLocation the resource academy location
     * @param wsInternalResource      the ws internal resource
     */
    private void associateProgramsBatchesAndCourses(ResourceAcademyLocation resourceAcademyLocation,
	    WSInternalResource wsInternalResource) {
	// Programs with their batches, and courses, are read from the incoming object's primary
	// location, not from the mapped entity, and written onto the entity's primary location.
	List<WSResourceAcademyLocationProgram> wsResourceAcademyLocationPrograms = wsInternalResource
		.getPrimaryResourceAcademyLocation().getResourceAcademyLocationPrograms();
	mapProgramResources(wsResourceAcademyLocationPrograms, resourceAcademyLocation);

	List<WSResourceAcademyLocationCourse> wsResourceAcademyLocationCourses = wsInternalResource
		.getPrimaryResourceAcademyLocation().getCourses();
	mapCourseResources(wsResourceAcademyLocationCourses, resourceAcademyLocation);

    }

    /**
     * Map program resources.
     *
     * @param wsResourceAcademyLocationPrograms the ws resource academy location
     *                                          programs
     * @param resourceAcademyLocation           the resource academy location
     */
    private void mapProgramResources(List<WSResourceAcademyLocationProgram> wsResourceAcademyLocationPrograms,
	    ResourceAcademyLocation resourceAcademyLocation) {
	// Always ends by replacing the location's program set; a null incoming list gives an empty
	// set, which clears any programs the mapping put there.
	Set<ResourceAcademyLocationProgram> resourceAcademyLocationPrograms = new HashSet<>();
	if (null != wsResourceAcademyLocationPrograms) {
	    for (WSResourceAcademyLocationProgram wsResourceAcademyLocationProgram : wsResourceAcademyLocationPrograms) {
		ResourceAcademyLocationProgram resourceAcademyLocationProgram = new ResourceAcademyLocationProgram();
		Program program = new Program();
		// Program is an id-only reference built from the incoming program id.
		program.setId(wsResourceAcademyLocationProgram.getProgram().getId());
		resourceAcademyLocationProgram.setProgram(program);
		// The link's own id and version are carried over from the incoming row alongside the
		// program reference.
		resourceAcademyLocationProgram.setId(wsResourceAcademyLocationProgram.getId());
		List<WSResourceAcademyLocationProgramBatch> wsResourceAcademyLocationProgramBatchs = wsResourceAcademyLocationProgram
			.getBatches();
		// Batches are mapped for each program and attached to this program link before it joins
		// the set.
		mapBatchResources(wsResourceAcademyLocationProgramBatchs, resourceAcademyLocationProgram);
		resourceAcademyLocationProgram.setVersion(wsResourceAcademyLocationProgram.getVersion());

		// Back-reference so the program link belongs to the location it is added to.
		resourceAcademyLocationProgram.setResourceAcademyLocation(resourceAcademyLocation);

		resourceAcademyLocationPrograms.add(resourceAcademyLocationProgram);

	    }
	}
	resourceAcademyLocation.setResourceAcademyLocationPrograms(resourceAcademyLocationPrograms);

    }

    /**
     * Map course resources.
     *
     * @param wsResourceAcademyLocationCourses the ws resource academy location courses
     * @param resourceAcademyLocation          the resource academy location
     */
    private void mapCourseResources(List<WSResourceAcademyLocationCourse> wsResourceAcademyLocationCourses,
	    ResourceAcademyLocation resourceAcademyLocation) {
	// Same pattern as programs: a null list leaves an empty set, each course is an id-only
	// reference, and the link's id and version are copied.
	Set<ResourceAcademyLocationCourse> resourceAcademyLocationCourses = new HashSet<>();
	if (null != wsResourceAcademyLocationCourses) {
	    for (WSResourceAcademyLocationCourse wSResourceAcademyLocationCourse : wsResourceAcademyLocationCourses) {
		ResourceAcademyLocationCourse resourceAcademyLocationCourse = new ResourceAcademyLocationCourse();
		Course course = new Course();
		course.setId(wSResourceAcademyLocationCourse.getCourse().getId());
		resourceAcademyLocationCourse.setCourse(course);
		resourceAcademyLocationCourse.setId(wSResourceAcademyLocationCourse.getId());
		resourceAcademyLocationCourse.setVersion(wSResourceAcademyLocationCourse.getVersion());

		// Back-reference to the owning location.
		resourceAcademyLocationCourse.setResourceAcademyLocation(resourceAcademyLocation);

		resourceAcademyLocationCourses.add(resourceAcademyLocationCourse);

	    }
	}
	resourceAcademyLocation.setResourceAcademyLocationCourses(resourceAcademyLocationCourses);

    }

    /**
     * Map batch resources.
     *
     * @param wsResourceAcademyLocationProgramBatchs the ws resource academy location program
     *                                               batchs
     * @param resourceAcademyLocationProgram         the resource academy location
     *                                               program
     */
    private void mapBatchResources(List<WSResourceAcademyLocationProgramBatch> wsResourceAcademyLocationProgramBatchs,
	    ResourceAcademyLocationProgram resourceAcademyLocationProgram) {
	// Called once per program link; a null batch list gives that program an empty batch set.
	Set<ResourceAcademyLocationProgramBatch> resourceAcademyLocationProgramBatchs = new HashSet<>();
	if (null != wsResourceAcademyLocationProgramBatchs) {
	    for (WSResourceAcademyLocationProgramBatch wsResourceAcademyLocationProgramBatch : wsResourceAcademyLocationProgramBatchs) {
		ResourceAcademyLocationProgramBatch resourceAcademyLocationProgramBatch = new ResourceAcademyLocationProgramBatch();
		Batch batch = new Batch();
		// Batch is referenced by id only; the link's own id and version come from the incoming
		// row, and it points back to its program link.
		batch.setId(wsResourceAcademyLocationProgramBatch.getBatch().getId());
		resourceAcademyLocationProgramBatch.setBatch(batch);
		resourceAcademyLocationProgramBatch.setId(wsResourceAcademyLocationProgramBatch.getId());
		resourceAcademyLocationProgramBatch.setResourceAcademyLocationProgram(resourceAcademyLocationProgram);
		resourceAcademyLocationProgramBatch.setVersion(wsResourceAcademyLocationProgramBatch.getVersion());

		resourceAcademyLocationProgramBatchs.add(resourceAcademyLocationProgramBatch);

	    }
	}
	resourceAcademyLocationProgram.setBatches(resourceAcademyLocationProgramBatchs);

    }

    /**
     * Update other academy locations with the details such as other academy locations
     * selected for primary location, program, batch, course etc. while creating
     * first parent.
     *
     * @param internalResource the internal resource
     */
    private void updateOtherAcademyLocations(InternalResource internalResource) {
	// Does nothing without a parent; otherwise the resource's academy locations are replaced by
	// copies of the parent's locations.
	if (internalResource.getParent() != null) {
	    InternalResource parent = internalResource.getParent();
	    // The parent's locations are loaded through the service using the parent's id, rather than
	    // read from the parent object held on the resource.
	    List<ResourceAcademyLocation> academyLocations = resourceAcademyLocationService
		    .findByResourceId(parent.getId(), null);
	    // Sized to the parent's location count; each parent location produces exactly one new
	    // copy.
	    Set<ResourceAcademyLocation> resourceAcademyLocations = new HashSet<>(academyLocations.size());
	    for (ResourceAcademyLocation academyLocation : academyLocations) {
		// A new object rather than the parent's own, so the parent's rows are not reassigned to
		// the child. No id or version is copied, only the primary flag, academy location,
		// programs, batches and courses.
		ResourceAcademyLocation resourceAcademyLocation = new ResourceAcademyLocation();
		resourceAcademyLocation.setWhetherPrimary(academyLocation.getWhetherPrimary());
		resourceAcademyLocation.setResource(internalResource);
		resourceAcademyLocation.setAcademyLocation(academyLocation.getAcademyLocation());
		Set<ResourceAcademyLocationProgram> resourceAcademyLocationPrograms = new HashSet<>();
		for (ResourceAcademyLocationProgram academyLocationProgram : academyLocation
			.getResourceAcademyLocationPrograms()) {
		    ResourceAcademyLocationProgram resourceAcademyLocationProgram = new ResourceAcademyLocationProgram();
		    resourceAcademyLocationProgram.setResourceAcademyLocation(resourceAcademyLocation);
		    resourceAcademyLocationProgram.setProgram(academyLocationProgram.getProgram());
		    Set<ResourceAcademyLocationProgramBatch> resourceAcademyLocationProgramBatches = new HashSet<>();
		    // A parent program's batches may be null; the copied program then gets an empty batch
		    // set.
		    if (academyLocationProgram.getBatches() != null) {
			for (ResourceAcademyLocationProgramBatch academyLocationProgramBatch : academyLocationProgram
				.getBatches()) {
			    ResourceAcademyLocationProgramBatch resourceAcademyLocationProgramBatch = new ResourceAcademyLocationProgramBatch();
			    resourceAcademyLocationProgramBatch.setResourceAcademyLocationProgram(resourceAcademyLocationProgram);
			    resourceAcademyLocationProgramBatch.setBatch(academyLocationProgramBatch.getBatch());
			    resourceAcademyLocationProgramBatches.add(resourceAcademyLocationProgramBatch);
			}
		    }
		    resourceAcademyLocationProgram.setBatches(resourceAcademyLocationProgramBatches);
		    resourceAcademyLocationPrograms.add(resourceAcademyLocationProgram);
		}
		resourceAcademyLocation.setResourceAcademyLocationPrograms(resourceAcademyLocationPrograms);
		Set<ResourceAcademyLocationCourse> resourceAcademyLocationCourses = new HashSet<>();
		for (ResourceAcademyLocationCourse academyLocationCourse : academyLocation
			.getResourceAcademyLocationCourses()) {
		    ResourceAcademyLocationCourse resourceAcademyLocationCourse = new ResourceAcademyLocationCourse();
		    resourceAcademyLocationCourse.setResourceAcademyLocation(resourceAcademyLocation);
		    // The Program, Batch and Course objects are shared with the parent's links, while the
		    // link objects around them are new.
		    resourceAcademyLocationCourse.setCourse(academyLocationCourse.getCourse());
		    resourceAcademyLocationCourses.add(resourceAcademyLocationCourse);
		}
		resourceAcademyLocation.setResourceAcademyLocationCourses(resourceAcademyLocationCourses);

		resourceAcademyLocations.add(resourceAcademyLocation);
	    }

	    // Overwrites any resource academy locations the Dozer mapping set; the primary location is
	    // held separately and is not changed here.
	    internalResource.setResourceAcademyLocations(resourceAcademyLocations);
	}
    }

}
