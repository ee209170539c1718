/*
 * REST endpoints under /resourceAcademyLocation, each requiring the COREERP authority, manage the
 * links between a resource and academy locations, including the programs, batches and courses
 * chosen for each link. The read endpoints either map stored links to DTOs through Dozer or build
 * checkbox trees: the academy location is the root, with program and batch nodes or course nodes
 * below it. Checked nodes carry the id and version of the matching link row. Create and update
 * first swap the references sent by the client for loaded entities through
 * associateProgramsAndCourses, then save through the service. The remaining endpoints pass query
 * values to the service and return its lists.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.model.TreeResponseModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSResourceAcademyLocation;
import in.oblaro.academia.common.wsentity.WSResourceAcademyLocationOverview;
import in.oblaro.academia.server.entity.Academy;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.Location;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ResourceAcademyLocation;
import in.oblaro.academia.server.entity.ResourceAcademyLocationCourse;
import in.oblaro.academia.server.entity.ResourceAcademyLocationProgram;
import in.oblaro.academia.server.entity.ResourceAcademyLocationProgramBatch;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.ResourceAcademyLocationCourseService;
import in.oblaro.academia.server.service.ResourceAcademyLocationProgramService;
import in.oblaro.academia.server.service.ResourceAcademyLocationService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/resourceAcademyLocation")
public class ResourceAcademyLocationResource
{
	@Autowired
	private ResourceAcademyLocationService resourceAcademyLocationService;
	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private ProgramService programService;

	@Autowired
	private BatchService batchService;

	@Autowired
	private CourseService courseService;

	/**
	 * Dozer is used in both directions: from DTO to entity on create and update, and from entity
	 * to DTO in findByResourceId.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private ResourceAcademyLocationProgramService resourceAcademyLocationProgramService;

	@Autowired
	private ResourceAcademyLocationCourseService resourceAcademyLocationCourseService;

	@GET
	@Path("/findByResourceId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSResourceAcademyLocation> findByResourceId(@QueryParam("id") Long resourceId)
	{
		// The null criteria is where findByCriteria passes paging and sorting; each returned
		// entity is mapped to one DTO in the same order.
		List<ResourceAcademyLocation> list = resourceAcademyLocationService.findByResourceId(resourceId, null);
		List<WSResourceAcademyLocation> values = new ArrayList<WSResourceAcademyLocation>(list.size());
		for(ResourceAcademyLocation resourceAcademyLocation:list)
		{
			values.add(mapper.map(resourceAcademyLocation, WSResourceAcademyLocation.class));
		}
		return values;
	}
	
	@GET
	@Path("/findProgramBatchesByResourceId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public TreeResponseModel findProgramBatchesByResourceId(@QueryParam("resourceId") Long resourceId, @QueryParam("academyLocationId") Long academyLocationId){
		TreeResponseModel mainModel = new TreeResponseModel();
		// Without a location id the bare root is returned, so no location, program or batch nodes
		// are added.
		if(academyLocationId==null)
			return mainModel;
		
		// The location node is the single child of the root. It is expanded and non-leaf so its
		// program nodes show at once.
		TreeResponseModel academyLocationProgramBatchModel = new TreeResponseModel();
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		academyLocationProgramBatchModel.setId(academyLocation.getId().toString());
		academyLocationProgramBatchModel.setText(academyLocation.getAcademyLocationName());
		academyLocationProgramBatchModel.setExpanded(true);
		academyLocationProgramBatchModel.setLeaf(false);
		// Only programs the helper reports as accessible for this location are loaded, together
		// with their batches, which become the second tree level.
		List<Long> progIdList = academiaHelper.findAllAccessibleProgramsByAcademyLocation(academyLocationId);
		List<Program> programs = programService.findProgramsWithAllAssocaiatedBatch(progIdList);

		// Both maps are keyed by program or batch id, and each value is a one-entry map from link
		// row id to version. Example: program 7 linked through row 42 at version 3 gives {7 → {42
		// → 3}}. The batch map is keyed by batch id alone, so if two program links hold the same
		// batch, the later row wins.
		Map<Long, Map<Long, Long>> resourceAcademyLocationProgramsMap = new HashMap<Long, Map<Long, Long>>();
		Map<Long, Map<Long, Long>> resourceAcademyLocationProgramBatchsMap = new HashMap<Long, Map<Long, Long>>();
		List<ResourceAcademyLocationProgram> resourceAcademyLocationPrograms = new ArrayList<ResourceAcademyLocationProgram>();

		// With a null resource id, as for a resource that is not yet saved, both maps stay empty
		// and every node below falls to the unchecked branch. Link rows are fetched by resource id
		// only.
		if(null != resourceId) {
			resourceAcademyLocationPrograms = resourceAcademyLocationProgramService.findByResourceId(resourceId);
			for(ResourceAcademyLocationProgram resourceAcademyLocationProgram : resourceAcademyLocationPrograms){

				Map<Long, Long> programIdVersionMap = new HashMap<Long, Long>();
				programIdVersionMap.put(resourceAcademyLocationProgram.getId(), resourceAcademyLocationProgram.getVersion());
				resourceAcademyLocationProgramsMap.put(resourceAcademyLocationProgram.getProgram().getId(), programIdVersionMap);

				for(ResourceAcademyLocationProgramBatch resourceAcademyLocationProgramBatch :resourceAcademyLocationProgram.getBatches()) {

					Map<Long, Long> batchIdVersionMap = new HashMap<Long, Long>();
					batchIdVersionMap.put(resourceAcademyLocationProgramBatch.getId(), resourceAcademyLocationProgramBatch.getVersion());
					resourceAcademyLocationProgramBatchsMap.put(resourceAcademyLocationProgramBatch.getBatch().getId(), batchIdVersionMap);
				}		
			}
		}
		


		
		for(Program program : programs){
			TreeResponseModel programTreeModel = new TreeResponseModel();
			// The "P" and "B" prefixes keep program and batch ids distinct inside one tree;
			// program 7 and batch 7 become "P7" and "B7".
			programTreeModel.setId("P"+program.getId());
			programTreeModel.setText(program.getProgramName());
			
			// A program is checked only when the resource has a link row for it. The node then
			// carries that row's id as tableId and its version.
			if((resourceAcademyLocationProgramsMap.size() > 0) && (resourceAcademyLocationProgramsMap.containsKey(program.getId()))) {

				Map<Long, Long> programIdVersionMap = resourceAcademyLocationProgramsMap.get(program.getId());
				if(programIdVersionMap.size()>0){
					// Each inner map holds exactly one entry, so the first key is the link row id.
					// With {42 → 3}, tableId is 42 and version is 3.
					Long key = (Long) programIdVersionMap.keySet().toArray()[0];
					programTreeModel.setTableId(key);
					programTreeModel.setVersion(programIdVersionMap.get(key));
					programTreeModel.setChecked(true);

				}									 	
			}
			else {
				programTreeModel.setChecked(false);
			}

			// A program with no batches is a leaf, so no expander appears for it.
			if(program.getBatches().size()>0)
				programTreeModel.setLeaf(false);
			else
				programTreeModel.setLeaf(true);
			
			for(Batch batch : program.getBatches()){
				TreeResponseModel batchTreeModel = new TreeResponseModel();
				batchTreeModel.setId("B"+batch.getId());
				batchTreeModel.setText(batch.getBatchName());
				batchTreeModel.setLeaf(true);

				// Batch nodes are checked by the same rule as programs, using the batch map built
				// above.
				if((resourceAcademyLocationProgramBatchsMap.size() > 0) && (resourceAcademyLocationProgramBatchsMap.containsKey(batch.getId()))) {

					Map<Long, Long> batchIdVersionMap = resourceAcademyLocationProgramBatchsMap.get(batch.getId());
					if(batchIdVersionMap.size()>0){
						Long key = (Long) batchIdVersionMap.keySet().toArray()[0];
						batchTreeModel.setTableId(key);
						batchTreeModel.setVersion(batchIdVersionMap.get(key));
						batchTreeModel.setChecked(true);

					}									 	
				
				}
				else {
					batchTreeModel.setChecked(false);
				}
				programTreeModel.getChildren().add(batchTreeModel);
			}
			academyLocationProgramBatchModel.getChildren().add(programTreeModel);
		}
		mainModel.getChildren().add(academyLocationProgramBatchModel);
		return mainModel;
	}

	@GET
	@Path("/findCoursesByResourceId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public TreeResponseModel findCoursesByResourceId(@QueryParam("resourceId") Long resourceId, @QueryParam("academyLocationId") Long academyLocationId){
		TreeResponseModel mainModel = new TreeResponseModel();
		if(academyLocationId==null)
			return mainModel;

		TreeResponseModel academyLocationProgramBatchModel = new TreeResponseModel();
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		academyLocationProgramBatchModel.setId(academyLocation.getId().toString());
		academyLocationProgramBatchModel.setText(academyLocation.getAcademyLocationName());
		academyLocationProgramBatchModel.setExpanded(true);
		academyLocationProgramBatchModel.setLeaf(false);
		// Course ids come as a Set, so the tree order follows whatever courseService.findByIds
		// returns.
		Set<Long> courseIds = academiaHelper.findAllAccessibleCoursesByAcademyLocation(academyLocationId);
		List<Course> courses = courseService.findByIds(courseIds);


		// Keyed by course id, with a one-entry map from link row id to version as the value; if a
		// course appears in two link rows, the later one wins.
		Map<Long, Map<Long, Long>> resourceAcademyLocationCoursesMap = new HashMap<Long, Map<Long, Long>>();
		List<ResourceAcademyLocationCourse> resourceAcademyLocationCourses = new ArrayList<ResourceAcademyLocationCourse>();

		if(null != resourceId) {
			resourceAcademyLocationCourses = resourceAcademyLocationCourseService.findByResourceId(resourceId);
			for(ResourceAcademyLocationCourse resourceAcademyLocationCourse : resourceAcademyLocationCourses){

				Map<Long, Long> courseIdVersionMap = new HashMap<Long, Long>();
				courseIdVersionMap.put(resourceAcademyLocationCourse.getId(), resourceAcademyLocationCourse.getVersion());
				resourceAcademyLocationCoursesMap.put(resourceAcademyLocationCourse.getCourse().getId(), courseIdVersionMap);
			}
		}
		
		// Courses form a single level directly under the location node, with no batch level.
		for(Course course : courses){
			TreeResponseModel courseTreeModel = new TreeResponseModel();
			courseTreeModel.setId("C"+course.getId());
			courseTreeModel.setText(course.getCourseName());
			courseTreeModel.setLeaf(false);
			
			if((resourceAcademyLocationCoursesMap.size() > 0) && (resourceAcademyLocationCoursesMap.containsKey(course.getId()))) {

				Map<Long, Long> courseIdVersionMap = resourceAcademyLocationCoursesMap.get(course.getId());
				if(courseIdVersionMap.size()>0){
					// The only key is the link row id. For example, {55 → 1} sets tableId 55 and
					// version 1 on the course node.
					Long key = (Long) courseIdVersionMap.keySet().toArray()[0];
					courseTreeModel.setTableId(key);
					courseTreeModel.setVersion(courseIdVersionMap.get(key));
					courseTreeModel.setChecked(true);

				}									 	
			}
			else {
				courseTreeModel.setChecked(false);
			}
			
			academyLocationProgramBatchModel.getChildren().add(courseTreeModel);
		}
		mainModel.getChildren().add(academyLocationProgramBatchModel);
		return mainModel;
	}

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long create(WSResourceAcademyLocation wsResourceAcademyLocation) {
		// Dozer builds a new entity with its child collections from the DTO.
		ResourceAcademyLocation resourceAcademyLocation = mapper.map(wsResourceAcademyLocation, ResourceAcademyLocation.class);
		// Links created through this endpoint are always stored as non-primary, whatever the DTO
		// holds.
		resourceAcademyLocation.setWhetherPrimary(false);
		// The mapped academy location only holds the id sent by the client, so it is replaced with
		// the loaded entity. The DTO must carry an academy location with an id.
		AcademyLocation academyLocation = academyLocationService.findById(resourceAcademyLocation.getAcademyLocation().getId());
		resourceAcademyLocation.setAcademyLocation(academyLocation);
		// This must run before create so that every child points back to its parent and holds a
		// loaded program, batch or course.
		associateProgramsAndCourses(resourceAcademyLocation);
		return resourceAcademyLocationService.create(resourceAcademyLocation);
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSResourceAcademyLocation wsResourceAcademyLocation){

		// Update works on the stored entity rather than a fresh mapping, so fields the DTO does
		// not carry keep their stored values.
		ResourceAcademyLocation resourceAcademyLocation = resourceAcademyLocationService.findById(wsResourceAcademyLocation.getId());
		// Linking runs on the entity's current collections before the DTO values are copied onto
		// it with Dozer.
		associateProgramsAndCourses(resourceAcademyLocation);
		mapper.map(wsResourceAcademyLocation, resourceAcademyLocation);
		resourceAcademyLocationService.update(resourceAcademyLocation);
		return resourceAcademyLocation.getId();
	}

	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@FormParam("id") Long id){
		// The id sent by the client is echoed back; the service's outcome is not part of the
		// response.
		resourceAcademyLocationService.delete(id);
		return id;
	}

	/**
	 * Mutates the entity in place. Each program link gets a back-reference to the location link
	 * and a loaded Program. Each of its batches gets a loaded Batch and a back-reference to its
	 * program link. Each course link gets the same treatment with a loaded Course. Every child
	 * must hold a non-null program, batch or course with an id, because each id is looked up
	 * through its service.
	 */
	private void associateProgramsAndCourses(
			ResourceAcademyLocation resourceAcademyLocation) {

		for(ResourceAcademyLocationProgram resourceAcademyLocationProgram : resourceAcademyLocation.getResourceAcademyLocationPrograms()){
			resourceAcademyLocationProgram.setResourceAcademyLocation(resourceAcademyLocation);
			Program program = programService.findById(resourceAcademyLocationProgram.getProgram().getId());
			resourceAcademyLocationProgram.setProgram(program);
			for(ResourceAcademyLocationProgramBatch academyLocationProgramBatch: resourceAcademyLocationProgram.getBatches()){
				Batch batch = batchService.findById(academyLocationProgramBatch.getBatch().getId());
				academyLocationProgramBatch.setBatch(batch);
				academyLocationProgramBatch.setResourceAcademyLocationProgram(resourceAcademyLocationProgram);
			} 
		}

		for(ResourceAcademyLocationCourse academyLocationCourse : resourceAcademyLocation.getResourceAcademyLocationCourses() ) {
			academyLocationCourse.setResourceAcademyLocation(resourceAcademyLocation);
			Course course = courseService.findById(academyLocationCourse.getCourse().getId());
			academyLocationCourse.setCourse(course);
		}

	}

	@GET
    @Path("/findByCriteria")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSResourceAcademyLocationOverview> findByCriteria(@QueryParam("resourceId")Long resourceId,@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort")String sort)throws AcademiaApplicationException {
    	 // Paging and sorting come straight from the query string; the int limit is boxed to Long
    	 // for the criteria.
    	 DataListCriteria dataListCriteria = new DataListCriteria();
         dataListCriteria.setSorters(sort);
         dataListCriteria.setPageNo(page);
         dataListCriteria.setRecordPerPage(new Long(limit));
    	
    	List<ResourceAcademyLocation> list = resourceAcademyLocationService.findByResourceId(resourceId, dataListCriteria);
    	List<WSResourceAcademyLocationOverview> academyLocationOverviews = new ArrayList<WSResourceAcademyLocationOverview>();
    	for(ResourceAcademyLocation academyLocation : list){
			WSResourceAcademyLocationOverview wsResourceAcademyLocationOverview = new WSResourceAcademyLocationOverview();
			wsResourceAcademyLocationOverview.setId(academyLocation.getId());
			// Rows without an academy location or academy are left out of the page. The count
			// below still includes them, so a page may hold fewer rows than the total suggests.
			if(academyLocation.getAcademyLocation()!=null && academyLocation.getAcademyLocation().getAcademy()!=null){
				Academy academy = academyLocation.getAcademyLocation().getAcademy();
				Location location = academyLocation.getAcademyLocation().getLocation();
				// The display name joins academy and location names with one space; academy
				// "Alpha" at location "East" gives "Alpha East".
				wsResourceAcademyLocationOverview.setName(academy.getAcademyName()+" "+location.getLocationName() );
				academyLocationOverviews.add(wsResourceAcademyLocationOverview);
			}
		}
    	// The total is counted by resource id alone, independent of the page and limit.
    	Long count = resourceAcademyLocationService.getCountByResourceId(resourceId);
		return new GridData<WSResourceAcademyLocationOverview>(page, count,academyLocationOverviews, limit);
    }
	
	@GET
	@Path("/findResourceByResourceTypeAndAcademyLocations")
	    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findResourceByResourceTypeAndAcademyLocations(@QueryParam("resourceTypeId") Long resourceTypeId, @QueryParam("academyLocationIds") String alIds){
		
		List<Long> academyLocationIds = new ArrayList<>();
		// A null or empty string yields an empty id list. Otherwise DAOUtil.toLongArray parses the
		// string, and Arrays.asList wraps the result in a fixed-size list.
		if(alIds != null && !alIds.equalsIgnoreCase("")){
			academyLocationIds = Arrays.asList(DAOUtil.toLongArray(alIds));
		}
		
		List<WSNameValue> resourceAcademyLocations  = resourceAcademyLocationService.findResourceByResourceTypeAndAcademyLocations(resourceTypeId, academyLocationIds);
		
		return resourceAcademyLocations;
	}
	

	@GET
	@Path("/findHostelsByResourceTypeAndAcademyLocation")
	    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findHostelsByResourceTypeAndAcademyLocation(@QueryParam("academyLocationId") Long academyLocationId){
		
		List<WSNameValue> HostelList  = new ArrayList<>();
		
		// With no location id the service is not called and an empty list is returned.
		if(academyLocationId!=null)
			HostelList  = resourceAcademyLocationService.findHostelsByResourceTypeAndAcademyLocation(academyLocationId);
		
		return HostelList;
	}
	
	@GET
	@Path("/findHostelsByStudentIdForGeneralSetup")
	    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findHostelsByStudentIdForGeneralSetup(@QueryParam("studentId") Long studentId, @QueryParam("portalId") Long portalId){
		
		List<WSNameValue> HostelList  = new ArrayList<>();
		
		// Both ids go to the service unchanged, even when null, and the empty list created above
		// is replaced by its result.
		HostelList  = resourceAcademyLocationService.findHostelsByStudentIdForGeneralSetup(studentId, portalId);
		
		return HostelList;
	}
	
}
