/*
 * Serves the REST endpoints that list, create, update, look up and delete the links between a
 * gallery and the targets it is shared with: sections, or alumni groups keyed by academy location,
 * program or batch. Every endpoint requires the COREERP authority. Saving first turns the request
 * into a list of section ids or alumni target ids. It then strips existing gallery users whose
 * audience (student, faculty, parent) is no longer shared, updates mappings that already exist for
 * those targets and creates mappings for the rest. Recipients are gathered by the private
 * isSharedWith helpers into one Set owned by saveBatchMapping, which is cleared after each mapping
 * so users never carry over from one section to the next.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.GalleryCreationAction;
import in.oblaro.academia.common.enumeration.MessageStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSCourseVariantList;
import in.oblaro.academia.common.wsentity.WSGalleryBatchMapping;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AlumniGalleryBatchMapping;
import in.oblaro.academia.server.entity.AlumniUser;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Gallery;
import in.oblaro.academia.server.entity.GalleryBatchMapping;
import in.oblaro.academia.server.entity.GalleryUser;
import in.oblaro.academia.server.entity.Parent;
import in.oblaro.academia.server.entity.PersonRelationship;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchCourseFaculty;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.GalleryMappingModel;
import in.oblaro.academia.server.service.AlumniGalleryBatchMappingService;
import in.oblaro.academia.server.service.AlumniUserService;
import in.oblaro.academia.server.service.GalleryBatchMappingService;
import in.oblaro.academia.server.service.GalleryService;
import in.oblaro.academia.server.service.ProgramBatchCourseFacultyService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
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

/**
 * Spring bean published under the JAX-RS path below. Apart from the injected services it keeps no
 * instance state, so each request builds its own working lists and sets.
 */
@Component
@Path("/galleryBatchMappingResource")
public class GalleryBatchMappingResource {
	
	/**
	 * Dozer mapper that copies field values between the WS transfer objects and the entities, in
	 * both directions.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private GalleryBatchMappingService galleryBatchMappingService;
			
	@Autowired
    private UserService userService;
	
	@Autowired
    private AlumniUserService alumniUserService;
	
	@Autowired
	private GalleryService galleryService;
	
	@Autowired
	ProgramBatchCourseFacultyService programBatchCourseFacultyService;
	
	@Autowired
	ProgramBatchStudentService programBatchStudentService;
	
	@Autowired
	SectionService sectionService;
	
	/**
	 * Supplies the id of the logged-in user; the faculty helpers use it to keep the caller out of
	 * the recipient set, and saving uses it to decide whether user 1 must be added.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;
	
	/**
	 * Receives the SHARE_FOLDER event once new section mappings have been persisted.
	 */
	@Autowired
    private UserTriggeredEventProcessorService userTriggerEventProcessorService;
	
	@Autowired
	private ProgramBatchCourseParamameterService programBatchCourseParamameterService;
	
	@Autowired
	private StudentCourseEnrollmentService studentCourseEnrollmentService;
	
	@Autowired
	private AlumniGalleryBatchMappingService alumniGalleryBatchMappingService;
	
	/**
	 * Returns one page of mappings for a gallery. page, limit and sort become the paging criteria,
	 * and isCBS chooses between the course-based listing and the section/alumni listing. A missing
	 * limit arrives as 0, because the parameter is a primitive int.
	 */
	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSGalleryBatchMapping> gridData (@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("galleryId") Long galleryId,
			@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("isCBS") Boolean isCBS) {
		
		// Passing null instead of these criteria to the same service calls below fetches the
		// unpaged list, and its size is used as the grid total.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		
		List<WSGalleryBatchMapping> wsGalleryBatchMappingList = new ArrayList<>();
		
		Long totalCount = 0L;

		// A missing isCBS flag is handled the same way as false.
		if(isCBS == null || isCBS == false) {
			// Both the section page and the alumni page are fetched up front; the alumni page is
			// used only if the gallery turns out to have no section mappings.
			List<GalleryBatchMapping> galleryBatchMappingList = this.galleryBatchMappingService.gridData(dataListCriteria, galleryId,academyLocationId);
			List<Object[]> alumniGalleryBatchMappingList = this.alumniGalleryBatchMappingService.gridDataAlumniMapping(dataListCriteria, galleryId);
			
			// The total is the size of the full unpaged list. It is not reduced for rows that the
			// loop below leaves off the page.
			totalCount = (long)this.galleryBatchMappingService.gridData(null, galleryId,academyLocationId).size();
			for(GalleryBatchMapping galleryBatchMapping : galleryBatchMappingList) {
				WSGalleryBatchMapping wsGalleryBatchMapping = this.mapper.map(galleryBatchMapping, WSGalleryBatchMapping.class);
				// Only rows that have a section and are not flagged CBS are shown; CBS rows are
				// listed by the other branch.
				if(galleryBatchMapping.getSection() != null && (galleryBatchMapping.getIsCBS() == null || galleryBatchMapping.getIsCBS() == false)) {
					// The location and names are read through the chain section, period, batch,
					// program, academy location.
					wsGalleryBatchMapping.setAcademyLocationName(galleryBatchMapping.getSection().getPeriod().getBatch().getProgram().getAcademyLocation().getAcademyLocationName());
					wsGalleryBatchMapping.setBatchName(galleryBatchMapping.getSection().getPeriod().getBatch().getBatchName());
					wsGalleryBatchMapping.setProgramName(galleryBatchMapping.getSection().getPeriod().getBatch().getProgram().getProgramName());
					wsGalleryBatchMapping.setBatchId(galleryBatchMapping.getSection().getPeriod().getBatch().getId());
					wsGalleryBatchMapping.setSectionId(galleryBatchMapping.getSection().getId());
					wsGalleryBatchMapping.setSectionName(galleryBatchMapping.getSection().getSectionCode());
					wsGalleryBatchMappingList.add(wsGalleryBatchMapping);
				}
			}
			// Alumni rows are listed only when the gallery has no section mappings at all. The
			// total then becomes the number of all alumni rows of the gallery.
			if(totalCount == 0L && (alumniGalleryBatchMappingList != null && !alumniGalleryBatchMappingList.isEmpty())) {
			    if (totalCount == 0L && alumniGalleryBatchMappingList != null && !alumniGalleryBatchMappingList.isEmpty()) {
			        // Each alumni row is a positional array: index 0 is the alumni sharing flag, 1
			        // to 6 are location, program and batch names at different levels, and 7 is the
			        // mapping id. These indexes must match the column order of
			        // gridDataAlumniMapping.
			        for (Object[] alumniMapping : alumniGalleryBatchMappingList) {
			            WSGalleryBatchMapping wsGalleryBatchMapping = new WSGalleryBatchMapping();

			            String academyLocationName = (String) alumniMapping[1];
			            String programName = (String) alumniMapping[2];
			            String programAcademyLocation = (String) alumniMapping[3];
			            String batchName = (String) alumniMapping[4];
			            String batchProgramName = (String) alumniMapping[5];
			            String batchProgramAcademyLocationName = (String) alumniMapping[6];
			            Boolean isSharedWithAlumni = (Boolean) alumniMapping[0];
			            Long id = (Long) alumniMapping[7];

			            // The location shown is chosen in this order: the batch's program
			            // location, then the mapping's own location, then the program's location,
			            // else "-". For example, a program-level row with only column 3 filled
			            // shows that program's location.
			            if (batchProgramAcademyLocationName != null && !batchProgramAcademyLocationName.isEmpty()) {
			                wsGalleryBatchMapping.setAcademyLocationName(batchProgramAcademyLocationName);
			            } else if (academyLocationName != null && !academyLocationName.isEmpty()) {
			                wsGalleryBatchMapping.setAcademyLocationName(academyLocationName != null ? academyLocationName : "-");
			            } else if (programAcademyLocation != null && !programAcademyLocation.isEmpty()) {
			                wsGalleryBatchMapping.setAcademyLocationName(programAcademyLocation != null ? programAcademyLocation : "-");
			            } else {
			                wsGalleryBatchMapping.setAcademyLocationName("-");
			            }

			            // The batch's program name takes precedence over a directly mapped
			            // program. A location-only row has neither, so it shows "-".
			            if (batchProgramName != null && !batchProgramName.isEmpty()) {
			                wsGalleryBatchMapping.setProgramName(batchProgramName);
			            } else if (programName != null && !programName.isEmpty()) {
			                wsGalleryBatchMapping.setProgramName(programName);
			            } else {
			                wsGalleryBatchMapping.setProgramName("-");
			            }

			            if (batchName != null && !batchName.isEmpty()) {
			                wsGalleryBatchMapping.setBatchName(batchName);
			            } else {
			                wsGalleryBatchMapping.setBatchName("-");
			            }

			            // Alumni rows have no section, so "-" stands in its column; batch and
			            // section ids stay unset.
			            wsGalleryBatchMapping.setSectionName("-");
			            wsGalleryBatchMapping.setIsSharedWithAlumni(isSharedWithAlumni);
			            wsGalleryBatchMapping.setId(id);

			            wsGalleryBatchMappingList.add(wsGalleryBatchMapping);
			        }
			        // The total becomes the unpaged count of alumni rows, replacing the zero
			        // section count.
			        totalCount = (long) this.alumniGalleryBatchMappingService.gridDataAlumniMapping(null, galleryId).size();
			    }
			}
		}
		else {
				// For CBS the service returns ready-made transfer objects, and the total is again
				// the size of the unpaged result.
				if(Boolean.TRUE.equals(isCBS)) {
				wsGalleryBatchMappingList = this.galleryBatchMappingService.gridDataCBS(dataListCriteria, galleryId,academyLocationId);
				
				totalCount = (long)this.galleryBatchMappingService.gridDataCBS(null, galleryId,academyLocationId).size();
				}
			}
				
		// Built with the raw GridData constructor from the requested page and limit, the computed
		// total and the rows collected above.
		GridData<WSGalleryBatchMapping> gridData= new GridData(page,totalCount, wsGalleryBatchMappingList,limit);
		
		return gridData;
	}
	
	
	/**
	 * Creates or extends the mappings of one gallery and returns true once a batch of mappings is
	 * persisted. It returns false when persisting throws, or when there was nothing to persist.
	 * Alumni targets and section targets are never saved in the same call, because the alumni
	 * branch returns early.
	 */
	@POST
	@Path("/saveBatchMapping")
	@Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
   public Boolean saveBatchMapping(WSGalleryBatchMapping wsGalleryBatchMapping) {
		
		// Returned as false only when neither the alumni list nor the section list ends up with
		// any entries.
		Boolean status = false;
		 
		 List<GalleryBatchMapping> galleryBatchMappingList = new ArrayList<>(0);
		 
		 List<AlumniGalleryBatchMapping> alumniGalleryBatchMappingList = new ArrayList<>(0);
	 
		 List<Long>  sectionList = new ArrayList<>();
		 
		 List<Long> academyLocationList = new ArrayList<>();
		 
		 List<Long> programList = new ArrayList<>();
		 
		 List<Long> batchesList = new ArrayList<>();
		 
		 // Shared recipient set. The isSharedWith helpers add into it, each mapping copies it into
		 // GalleryUser rows, and it is cleared before the next mapping is processed.
		 Set<User> userList = new HashSet<>(0);
		 
		 Set<AlumniUser> alumniUserList = new HashSet<>(0);
		 		 
		 // These flags may be null; the helpers and deleteGalleryuser treat null the same as
		 // false.
		 Boolean isSharedWithFaculty = wsGalleryBatchMapping.getIsSharedWithFaculty();
	     
		 Boolean isSharedWithStudent = wsGalleryBatchMapping.getIsSharedWithStudent();
	     
	     Boolean isSharedWithParent = wsGalleryBatchMapping.getIsSharedWithParent();
	     
	     Boolean isSharedWithAlumni = wsGalleryBatchMapping.getIsSharedWithAlumni();
	     
	     // The gallery must exist, because its id is read unconditionally further down.
	     Gallery gallery = this.galleryService.findById(wsGalleryBatchMapping.getGalleryId());
	     
	     // Three request modes. Non-CBS without alumni sharing resolves section ids. CBS resolves
	     // section ids from courses; this includes CBS requests that also set the alumni flag.
	     // Non-CBS with alumni sharing resolves alumni location, program or batch ids.
	     if(wsGalleryBatchMapping != null && (wsGalleryBatchMapping.getIsCBS()== null || wsGalleryBatchMapping.getIsCBS() == false) && !Boolean.TRUE.equals(isSharedWithAlumni)) {
	    	 
	    	 // Explicitly chosen sections take precedence; only when none are given does every
	    	 // section of the chosen batches become a target.
	    	 if (wsGalleryBatchMapping.getSections() != null && !wsGalleryBatchMapping.getSections().isEmpty()) {
				 sectionList = new ArrayList<>(Arrays.asList(DAOUtil.toLongArray(wsGalleryBatchMapping.getSections())));
			 }else {
				
				List<Long>  batchList = Arrays.asList(DAOUtil.toLongArray(wsGalleryBatchMapping.getBatches()));
				
				// The section service maps the batch ids to section rows, and only their section
				// ids are kept.
				List<GalleryMappingModel> sections = this.sectionService.findSectionsByBatchIds(batchList);
				
				for(GalleryMappingModel section: sections) {
				    sectionList.add(section.getSectionId());
				}
			 }
	      }
		  else if(wsGalleryBatchMapping.getIsCBS() != null && wsGalleryBatchMapping.getIsCBS().equals(true)) {
	     
		      if(wsGalleryBatchMapping.getSections() != null && !wsGalleryBatchMapping.getSections().isEmpty()) {
				 sectionList = new ArrayList<>(Arrays.asList(DAOUtil.toLongArray(wsGalleryBatchMapping.getSections())));
			  }
			 else {
				 // Course-based sections come from the course variants of the chosen courses in
				 // the chosen academic terms; each variant contributes its section id.
				 List<Long>  courseList = Arrays.asList(DAOUtil.toLongArray(wsGalleryBatchMapping.getCourseIds()));
			     List<Long> academicTermList = Arrays.asList(DAOUtil.toLongArray(wsGalleryBatchMapping.getAcademicTermIds()));
			     
			     List<WSCourseVariantList> variantList = this.programBatchCourseParamameterService.findParamCoursesAndVariantsByAcademicTerm(null, academicTermList, courseList, null, null);
				
			     for(WSCourseVariantList section: variantList) {
					    sectionList.add(section.getSectionId());
					}
				}
		     }
		     else if(wsGalleryBatchMapping != null && ( wsGalleryBatchMapping.getIsCBS() == null || wsGalleryBatchMapping.getIsCBS() == false) && isSharedWithAlumni) {
		    	 
		    	 // Exactly one alumni level is used: locations win over programs, and programs win
		    	 // over batches. If a request holds both location and program ids, the program ids
		    	 // are ignored.
		    	 if (wsGalleryBatchMapping.getAcademyLocations() != null && !wsGalleryBatchMapping.getAcademyLocations().isEmpty()) {
		    		 academyLocationList = new ArrayList<>(Arrays.asList(DAOUtil.toLongArray(wsGalleryBatchMapping.getAcademyLocations())));
				 } else if (wsGalleryBatchMapping.getPrograms() != null && !wsGalleryBatchMapping.getPrograms().isEmpty()) {
					programList = new ArrayList<>(Arrays.asList(DAOUtil.toLongArray(wsGalleryBatchMapping.getPrograms())));	
				 } else {
					batchesList = new ArrayList<>(Arrays.asList(DAOUtil.toLongArray(wsGalleryBatchMapping.getBatches())));
						    
			  }
	      }
		  		 
		 // Existing gallery users whose audience is now unshared are removed before the mappings
		 // are reloaded below, so the reload sees only the users that remain.
		 deleteGalleryuser(isSharedWithStudent,isSharedWithFaculty,isSharedWithParent,sectionList,gallery.getId());
		 
		  
	     // Mappings that already exist for this gallery and these sections are updated in place
	     // rather than created again.
	     List<GalleryBatchMapping> mapping = galleryBatchMappingService.findByGalleryidAndSectionId(gallery.getId(), sectionList);
	    
	     for(GalleryBatchMapping galleryBatchMapping : mapping) {
	    	 
	    	 Set<GalleryUser> galleryUsers = galleryBatchMapping.getGalleryUser();
				
				// Ids of users already attached to this mapping; the helpers skip them, so only
				// new recipients are added.
				List<Long> userids = new ArrayList<>();
				
				for(GalleryUser galuser : galleryUsers) {
					userids.add(galuser.getUser().getId());
				}
	    	 
	    	 // The stored mapping's own CBS flag, not the request's flag, decides which pair of
	    	 // helpers finds the recipients.
	    	 if(galleryBatchMapping.getIsCBS() ==null || galleryBatchMapping.getIsCBS().equals(false)) {
	    		 
	    		 isSharedWithStudent(isSharedWithStudent, userList, galleryBatchMapping.getSection().getId(), userids, isSharedWithParent);
		    	
		    	 isSharedWithFaculty(isSharedWithFaculty, userList, galleryBatchMapping.getSection().getId(), userids);
		    	 
		    	 // A null flag on the stored mapping is saved as false from here on.
		    	 galleryBatchMapping.setIsCBS(false);
		    			    	 
	    	 }
	    	 else if(galleryBatchMapping.getIsCBS() !=null && galleryBatchMapping.getIsCBS().equals(true)) {
	    		 
	    		 isSharedWithStudentCBS(isSharedWithStudent, userList, galleryBatchMapping.getSection().getId(), userids, isSharedWithParent);
		    	 
		    	 isSharedWithFacultyCBS(isSharedWithFaculty, userList, galleryBatchMapping.getSection().getId(), userids);
		    	 
		    	 galleryBatchMapping.setIsCBS(true);
	    	 }
	    	 
	    	 // User 1 is added as a recipient of every mapping unless the caller is user 1.
	    	 if (!academiaHelper.getUserIdFromTheSecurityContext().equals(1l) && !userList.contains(this.userService.findById(1l))) {
					userList.add(this.userService.findById(1l));
			 }
	    	 	    	 
	    	 // New GalleryUser rows are added to the mapping's existing set, so earlier recipients
	    	 // are kept.
	    	 for(User user: userList) {
		    	 GalleryUser galleryUser = new GalleryUser();
		    	 galleryUser.setGallery(gallery);
		    	 galleryUser.setUser(user);
		    	 galleryUser.setGalleryBatchMapping(galleryBatchMapping);
		    	 galleryUsers.add(galleryUser);
		     }
		    	 
		        
	    	 galleryBatchMapping.setGalleryUser(galleryUsers);
	    	 galleryBatchMapping.setGallery(gallery);
	    	 // The sharing flags of the stored mapping are overwritten with the flags from the
	    	 // request.
	    	 galleryBatchMapping.setIsSharedWithFaculty(isSharedWithFaculty);
	    	 galleryBatchMapping.setIsSharedWithParent(isSharedWithParent);
	    	 galleryBatchMapping.setIsSharedWithStudent(isSharedWithStudent);
		       
		     galleryBatchMappingList.add(galleryBatchMapping);
		    	 
		     // The Long argument selects List.remove(Object), so the id is removed by value. With
		     // sections [10, 11, 12] and an existing mapping for 11, only 10 and 12 remain to be
		     // created below.
		     sectionList.remove(galleryBatchMapping.getSection().getId());
		     
		     // Clearing here stops this section's recipients from being attached to the next
		     // mapping.
		     userList.clear();
	    	
	     }
	     
	     // All three id lists are passed, but at most one of them was filled above; the rest are
	     // empty.
	     List<AlumniGalleryBatchMapping> alumniMapping = this.alumniGalleryBatchMappingService.findByGalleryIdALProgAndBatchById(gallery.getId(), academyLocationList, programList, batchesList);
	     
	     for(AlumniGalleryBatchMapping alumniGalleryBatchMapping: alumniMapping) {
	    	 
	    	 alumniGalleryBatchMapping.setGallery(gallery);
	    	 
	    	 alumniGalleryBatchMapping.setIsSharedWithAlumni(isSharedWithAlumni);
	    	 
	    	 // Existing alumni mappings are set back to PENDING with the GALLERY_CREATION action,
	    	 // the same values given to new rows below.
	    	 alumniGalleryBatchMapping.setMessageStatus(MessageStatus.PENDING);
	    	 
	    	 alumniGalleryBatchMapping.setGalleryCreationAction(GalleryCreationAction.GALLERY_CREATION);
	    	 
		     alumniGalleryBatchMappingList.add(alumniGalleryBatchMapping);
	    	
		     // Ids that already have a mapping are removed by value, so only unmatched ids get a
		     // new row below.
		     if(alumniGalleryBatchMapping.getAcademyLocation() != null)
			     academyLocationList.remove(alumniGalleryBatchMapping.getAcademyLocation().getId());
	     
		     if(alumniGalleryBatchMapping.getProgram() != null)
			     programList.remove(alumniGalleryBatchMapping.getProgram().getId());
	     
		     if(alumniGalleryBatchMapping.getBatch() != null)
			     batchesList.remove(alumniGalleryBatchMapping.getBatch().getId());
		     
	    	 alumniUserList.clear();
	     }
	     
	     // New alumni mappings are made at the one level whose list still has ids. When all lists
	     // are empty the final batch loop simply does nothing.
	     if(academyLocationList != null && !academyLocationList.isEmpty()) {
	    	 for(Long academyLocationId: academyLocationList) {
	    		 
	    		 AlumniGalleryBatchMapping alumnigalleryBatchMapping = new AlumniGalleryBatchMapping();
	    		 
	    		  // A bare AcademyLocation holding only its id, enough to reference the existing
	    		  // row.
	    		  AcademyLocation academyLocation = new AcademyLocation();
	    		
	    		  academyLocation.setId(academyLocationId);
	    		 
	    		  alumnigalleryBatchMapping.setMessageStatus(MessageStatus.PENDING);
	    		 
		     	  alumnigalleryBatchMapping.setGalleryCreationAction(GalleryCreationAction.GALLERY_CREATION);
	    		 
	    		  alumnigalleryBatchMapping.setAcademyLocation(academyLocation);
	    		 
	    		  alumnigalleryBatchMapping.setIsSharedWithAlumni(isSharedWithAlumni);
	    		 
	    		  alumnigalleryBatchMapping.setGallery(gallery);
	    		 
	    		  alumniGalleryBatchMappingList.add(alumnigalleryBatchMapping);
	    		 
	    		  alumniUserList.clear();
	    	 }
	     }
	     else if(programList != null && !programList.isEmpty()) {
	    	 for(Long programIds: programList) {
	    		 
	    		 AlumniGalleryBatchMapping alumnigalleryBatchMapping = new AlumniGalleryBatchMapping();
	    		 
	    		  // A bare Program holding only its id, used only as a reference.
	    		  Program program = new Program();
	    		
	    		  program.setId(programIds);
	    		 
	    		  alumnigalleryBatchMapping.setIsSharedWithAlumni(isSharedWithAlumni);
	    		 
		     	  alumnigalleryBatchMapping.setMessageStatus(MessageStatus.PENDING);
		     		 
		     	  alumnigalleryBatchMapping.setGalleryCreationAction(GalleryCreationAction.GALLERY_CREATION);
	    		 
	    		  alumnigalleryBatchMapping.setGallery(gallery);
				    
	    		  alumnigalleryBatchMapping.setProgram(program);
	    		 
	    		  alumniGalleryBatchMappingList.add(alumnigalleryBatchMapping);
	    		 
	    		  alumniUserList.clear();
	    	 }
	     }
	     else {
	    	 for(Long batchIds : batchesList) {
	    		 
	    		 AlumniGalleryBatchMapping alumnigalleryBatchMapping = new AlumniGalleryBatchMapping();
	    		 
	    		  // A bare Batch holding only its id, used only as a reference.
	    		  Batch batch = new Batch();
	    		
	    		  batch.setId(batchIds);
	    		 
	    		  alumnigalleryBatchMapping.setIsSharedWithAlumni(isSharedWithAlumni);
				  
	    		  alumnigalleryBatchMapping.setGallery(gallery);
				    
				  alumnigalleryBatchMapping.setMessageStatus(MessageStatus.PENDING);
			     		 
			      alumnigalleryBatchMapping.setGalleryCreationAction(GalleryCreationAction.GALLERY_CREATION);

	    		  alumnigalleryBatchMapping.setBatch(batch);
	    		 
	    		  alumniGalleryBatchMappingList.add(alumnigalleryBatchMapping);
	    		 
	    		  alumniUserList.clear();
	    	 }
	    	 
	     }
	     
	     // Whenever any alumni mapping was found or built, the method returns here, and the
	     // section creation below is not reached in this call.
	     if(alumniGalleryBatchMappingList != null && !alumniGalleryBatchMappingList.isEmpty()) {
	    	 try {
	    		 this.alumniGalleryBatchMappingService.createAlumniBatchMapping(alumniGalleryBatchMappingList, gallery);
		    	 return true;
	    	 } catch(Exception e) {
	    		 return false;
	    	 }
	     }
	    
	     // One new mapping is made for each section that had no mapping. Each starts as a fresh
	     // copy of the request, and the helpers get a null id list, so every eligible user is
	     // added.
	     for(Long sectionId: sectionList) {
	    	
			 // Mapping from the request carries over its flags and other copied fields; the
			 // section and users are set below.
			 GalleryBatchMapping galleryBatchMapping = this.mapper.map(wsGalleryBatchMapping, GalleryBatchMapping.class);
			 
			 if(wsGalleryBatchMapping.getIsCBS() ==null || galleryBatchMapping.getIsCBS().equals(false)) {
				 
				 isSharedWithStudent(isSharedWithStudent, userList,sectionId,null,isSharedWithParent);
				 		 		 
				 isSharedWithFaculty(isSharedWithFaculty, userList, sectionId,null);
				 
				 galleryBatchMapping.setIsCBS(false);
				 
		     }
			 else if(wsGalleryBatchMapping.getIsCBS() !=null && wsGalleryBatchMapping.getIsCBS().equals(true)) {
				 
				 isSharedWithStudentCBS(isSharedWithStudent, userList, sectionId, null, isSharedWithParent);
		    	 
		    	 isSharedWithFacultyCBS(isSharedWithFaculty, userList, sectionId, null);
		    	 
		    	 galleryBatchMapping.setIsCBS(true);
		     }
			 
			 if (!academiaHelper.getUserIdFromTheSecurityContext().equals(1l) && !userList.contains(this.userService.findById(1l))) {
					userList.add(this.userService.findById(1l));
			 }
			 
			 // A bare Section holding only its id, used only as a reference.
			 Section section = new Section();
			 
			 section.setId(sectionId);
			 
			 galleryBatchMapping.setSection(section);
				
			 // A fresh set, unlike the update path above, because a new mapping has no earlier
			 // recipients.
			 Set<GalleryUser> galleryUsers = new HashSet<GalleryUser>();
		     
			 for(User user: userList) {
		    	 GalleryUser galleryUser = new GalleryUser();
		    	 galleryUser.setGallery(gallery);
		    	 galleryUser.setUser(user);
		    	 galleryUsers.add(galleryUser);
		    	 galleryUser.setGalleryBatchMapping(galleryBatchMapping);
		    	 }
		     
		     galleryBatchMapping.setGalleryUser(galleryUsers);
		     galleryBatchMapping.setGallery(gallery);
		     
		     galleryBatchMappingList.add(galleryBatchMapping);
		     
			 userList.clear();
			
		 }
	     // New and updated section mappings are persisted together in one service call.
	     if(galleryBatchMappingList != null && !galleryBatchMappingList.isEmpty()) {
	     
	    	 try {
	     	 this.galleryBatchMappingService.createBatchMapping(galleryBatchMappingList, gallery);
	 			// The event's context holds only the gallery id.
	 			if(gallery.getId() != null) {
		 		   	 Object contextData[] = new Object[] {gallery.getId()};
				     this.userTriggerEventProcessorService.processEvent("SHARE_FOLDER",contextData);
			 	}
	 			
	     	 return true;
	    	 
	    	 } catch(Exception e) {
	    		 return false;
	    	 }
	     }
					 
	 	return status;
	}
	
	/**
	 * Adds to the given set the alumni users found for the location, program and batch ids,
	 * skipping users whose ids are in alumniUserIds. A null id list means no user is skipped; the
	 * list is copied into a HashSet for quick lookups.
	 */
	private void isSharedWithAlumni(Set<AlumniUser> alumniUserList, Long academyLocationId, Long programId, Long batchId, List<Long> alumniUserIds) {
		
		List<AlumniUser> alumniUser = this.alumniUserService.findByALProgramBatchIds(academyLocationId, programId, batchId);
				
		Set<Long> alumniUserIdSet = (alumniUserIds != null) ? new HashSet<>(alumniUserIds) : null;

		if(alumniUser != null && !alumniUser.isEmpty()) {
			 for(AlumniUser aluUser: alumniUser) {
				 if (alumniUserIdSet != null && alumniUserIdSet.contains(aluUser.getId())) {
	                    continue;
	                }
				alumniUserList.add(aluUser);
			 }
		 }
	}

	/**
	 * Maps the transfer object to an entity and lets the service apply it, passing the gallery id
	 * separately. Nothing is returned to the client.
	 */
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSGalleryBatchMapping wsGalleryBatchMapping) {
		GalleryBatchMapping galleryBatchMapping = this.mapper.map(wsGalleryBatchMapping, GalleryBatchMapping.class);
		this.galleryBatchMappingService.updateBatchMapping(galleryBatchMapping,wsGalleryBatchMapping.getGalleryId());
		
	}
	
	/**
	 * The id is first looked up as an alumni mapping. If one is found with its alumni flag true,
	 * that row is deleted; otherwise the section mapping with the same id is deleted. Returns the
	 * id on success, and 0 if anything throws, including a found alumni mapping whose flag is
	 * null.
	 */
	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')") 
	public Long delete(@QueryParam("id") Long id) {
		try {
		AlumniGalleryBatchMapping galleryBatchMapping = this.alumniGalleryBatchMappingService.findById(id);
		if(galleryBatchMapping != null && galleryBatchMapping.getIsSharedWithAlumni().equals(true)) {
		this.alumniGalleryBatchMappingService.delete(id);	
		} else {
			this.galleryBatchMappingService.delete(id);
		}
		return id;
		}
		catch (Exception e) {
			return 0L;
		}
	}
	
	/**
	 * Loads the section mapping by id and maps it to its transfer object.
	 */
	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSGalleryBatchMapping findById(@QueryParam("id") Long id) {
		GalleryBatchMapping galleryBatchMapping= this.galleryBatchMappingService.findById(id);
		return this.mapper.map(galleryBatchMapping, WSGalleryBatchMapping.class);
		
	}
	
	/**
	 * Adds, for a non-CBS section, the faculty and alternate faculty of every course param in the
	 * section's period, plus the section's class teacher. The caller is always left out. When
	 * userids is given its members are skipped, so with userids [7], faculty 7 is not added; with
	 * null userids every other faculty is added.
	 */
	private void isSharedWithFaculty(Boolean isSharedWithFaculty,Set<User> userList,Long sectionId,List<Long> userids) {
		if(isSharedWithFaculty != null && isSharedWithFaculty) {
		  if (sectionId != null) {
			 Section pbs = this.sectionService.findById(sectionId);
			  // The period configuration is looked up by the section's period id, and userids is
			  // passed to the service as well.
			  ProgramBatchPeriodConfiguration section = this.sectionService.findSectionAndFacultyDetailsBySectionId(pbs.getPeriod().getId(),userids);
			  if (section != null && section.getProgramBatchCourseParams()!= null && !section.getProgramBatchCourseParams().isEmpty()) {
		
			    for(ProgramBatchCourseParam programBatchCourseParam: section.getProgramBatchCourseParams()) {
			    	  
				      if(programBatchCourseParam.getProgramBatchCourseFacultys() != null && !programBatchCourseParam.getProgramBatchCourseFacultys().isEmpty()) {
				    	for(ProgramBatchCourseFaculty faculty: programBatchCourseParam.getProgramBatchCourseFacultys()) {
				    	    if(faculty.getAlternateFacultyId() != null && !faculty.getAlternateFacultyId().getId().equals(academiaHelper.getUserIdFromTheSecurityContext()) && userids != null && !userids.contains(faculty.getAlternateFacultyId().getId()) ) {    
				    	    	userList.add(faculty.getAlternateFacultyId());
				    	    }
				    	    else if(faculty.getAlternateFacultyId() != null && !faculty.getAlternateFacultyId().getId().equals(academiaHelper.getUserIdFromTheSecurityContext()) && userids == null){
				    	    	userList.add(faculty.getAlternateFacultyId());
				    	    }
				    	    if(faculty.getFacultyId() != null && !faculty.getFacultyId().getId().equals(academiaHelper.getUserIdFromTheSecurityContext()) && userids != null && !userids.contains(faculty.getFacultyId().getId())  ) {
				    	    	userList.add(faculty.getFacultyId());
				    	    	}
				    	    else if(faculty.getFacultyId() != null && !faculty.getFacultyId().getId().equals(academiaHelper.getUserIdFromTheSecurityContext()) && userids == null) {
				    	    	userList.add(faculty.getFacultyId());
				    	    }
				        }
				   }
			    }
			  }
			    // The class teacher follows the same rules: never the caller, and skipped when
			    // already in userids.
			    if( pbs != null && pbs.getClassTeacher() != null && !pbs.getClassTeacher().getId().equals(academiaHelper.getUserIdFromTheSecurityContext()) && userids != null && !userids.contains(pbs.getClassTeacher().getId())) {
				    userList.add(pbs.getClassTeacher());
			    }
			    else if(pbs != null && pbs.getClassTeacher() != null && !pbs.getClassTeacher().getId().equals(academiaHelper.getUserIdFromTheSecurityContext()) && userids == null) {
			    	userList.add(pbs.getClassTeacher());
			    }
			
		   }
		 }
	}
	
	/**
	 * Runs when students or parents are shared and a section is given. The service receives both
	 * flags and userids. Students are added only when student sharing is on; parents are reached
	 * through the student's person relationships, the related person's parents.
	 */
	private void isSharedWithStudent(Boolean isSharedWithStudent, Set<User> userList,Long sectionId,List<Long> userids, Boolean isSharedWithParent) {
		if( (isSharedWithStudent != null && isSharedWithStudent || isSharedWithParent != null && isSharedWithParent) && sectionId != null ) {
			 List<ProgramBatchStudent> programBatchStudents = this.programBatchStudentService.findByProgramIdOrBatchId(null, null, sectionId, isSharedWithParent, null,userids,isSharedWithStudent);
			 if(programBatchStudents != null && !programBatchStudents.isEmpty()) {
				 for(ProgramBatchStudent programBatchStudent: programBatchStudents) {
					 // With userids given, a student already attached is skipped; with null
					 // userids every returned student is added.
					 if(isSharedWithStudent != null &&  isSharedWithStudent && programBatchStudent.getAdmission().getStudent() != null ) {
						 if(userids != null && !userids.contains(programBatchStudent.getAdmission().getStudent().getId())) {
							 userList.add(programBatchStudent.getAdmission().getStudent());
						 }
						 else if(userids == null) {
							 userList.add(programBatchStudent.getAdmission().getStudent());
						 }
						}
					 if(isSharedWithParent != null && isSharedWithParent && programBatchStudent.getAdmission().getStudent() != null && (programBatchStudent.getAdmission().getStudent().getPerson().getPersonRelationships() != null && !programBatchStudent.getAdmission().getStudent().getPerson().getPersonRelationships().isEmpty()) ) {
						 Set<PersonRelationship> relationShips = programBatchStudent.getAdmission().getStudent().getPerson().getPersonRelationships();
						 for(PersonRelationship relationShip: relationShips) {
							 if(relationShip.getRelatedPerson() != null && relationShip.getRelatedPerson().getParents()!=null && !relationShip.getRelatedPerson().getParents().isEmpty()) {
																      
								 Set<Parent> parents = relationShip.getRelatedPerson().getParents();
								
								 for(Parent parent: parents) { 
									 if(userids != null && !userids.contains(parent.getId())) {  
											
										 // Parent is stored in the Set<User>, so it is a User
										 // subtype and becomes an ordinary gallery recipient.
										 userList.add(parent);
									 }
									 else if(userids == null) {
										 userList.add(parent);
									 }
								 }
							 }
						 }
					 }
				 }
			 
				 
			  }
			} 
	}
	
	/**
	 * CBS counterpart of the faculty helper. It reads faculty straight from the course faculty
	 * records of the section and adds no class teacher. The rules for the caller and for userids
	 * are the same.
	 */
	private void isSharedWithFacultyCBS(Boolean isSharedWithFaculty,Set<User> userList,Long sectionId,List<Long> userids) {
		if(isSharedWithFaculty != null && isSharedWithFaculty) {
		  if (sectionId != null) {
			 
			  List<ProgramBatchCourseFaculty> faculties  = this.programBatchCourseFacultyService.findFacultyDetailsBySectionId(sectionId);
		
			    if(faculties != null) {
			    	for(ProgramBatchCourseFaculty faculty: faculties) {
				    	    if(faculty.getAlternateFacultyId() != null && !faculty.getAlternateFacultyId().getId().equals(academiaHelper.getUserIdFromTheSecurityContext()) && userids != null && !userids.contains(faculty.getAlternateFacultyId().getId()) ) {    
				    	    	userList.add(faculty.getAlternateFacultyId());
				    	    }
				    	    else if(faculty.getAlternateFacultyId() != null && !faculty.getAlternateFacultyId().getId().equals(academiaHelper.getUserIdFromTheSecurityContext()) && userids == null){
				    	    	userList.add(faculty.getAlternateFacultyId());
				    	    }
				    	    if(faculty.getFacultyId() != null && !faculty.getFacultyId().getId().equals(academiaHelper.getUserIdFromTheSecurityContext()) && userids != null && !userids.contains(faculty.getFacultyId().getId())  ) {
				    	    	userList.add(faculty.getFacultyId());
				    	    	}
				    	    else if(faculty.getFacultyId() != null && !faculty.getFacultyId().getId().equals(academiaHelper.getUserIdFromTheSecurityContext()) && userids == null) {
				    	    	userList.add(faculty.getFacultyId());
				    	    }
				        }
				   
			  }
			    
		   }
		}
	}
	
	/**
	 * CBS counterpart of the student helper. Students come from course enrollments of the section.
	 * userids is not passed to the service, so skipping already attached users happens only in the
	 * loop below.
	 */
	private void isSharedWithStudentCBS(Boolean isSharedWithStudent, Set<User> userList,Long sectionId,List<Long> userids, Boolean isSharedWithParent) {
		if( (isSharedWithStudent != null && isSharedWithStudent || isSharedWithParent != null && isSharedWithParent) && sectionId != null ) {
			 
			 List<StudentCourseEnrollment> programBatchStudents = this.studentCourseEnrollmentService.findStudentsEnrolledBySectionId( sectionId, isSharedWithParent,isSharedWithStudent);
			 
			 if(programBatchStudents != null && !programBatchStudents.isEmpty()) {
				 for(StudentCourseEnrollment programBatchStudent: programBatchStudents) {
					 if(isSharedWithStudent != null &&  isSharedWithStudent && programBatchStudent.getAdmission().getStudent() != null ) {
						 if(userids != null && !userids.contains(programBatchStudent.getAdmission().getStudent().getId())) {
							 userList.add(programBatchStudent.getAdmission().getStudent());
						 }
						 else if(userids == null) {
							 userList.add(programBatchStudent.getAdmission().getStudent());
						 }
						}
					 if(isSharedWithParent != null && isSharedWithParent && programBatchStudent.getAdmission().getStudent() != null && (programBatchStudent.getAdmission().getStudent().getPerson().getPersonRelationships() != null && !programBatchStudent.getAdmission().getStudent().getPerson().getPersonRelationships().isEmpty()) ) {
						 Set<PersonRelationship> relationShips = programBatchStudent.getAdmission().getStudent().getPerson().getPersonRelationships();
						 for(PersonRelationship relationShip: relationShips) {
							 if(relationShip.getRelatedPerson() != null && relationShip.getRelatedPerson().getParents()!=null && !relationShip.getRelatedPerson().getParents().isEmpty()) {
																      
								 Set<Parent> parents = relationShip.getRelatedPerson().getParents();
								
								 for(Parent parent: parents) { 
									 if(userids != null && !userids.contains(parent.getId())) {  
											
										 userList.add(parent);
									 }
									 else if(userids == null) {
										 userList.add(parent);
									 }
								 }
							 }
						 }
					 }
				 }
			 
				 
			 }
		 } 
	}
	
	/**
	 * For each existing mapping of the gallery and sections, sorts its users by user group and
	 * deletes those whose audience is not shared as TRUE. Group 3 counts as student, group 2 (and
	 * group 1 except user 1) as faculty, and group 6 as parent. Ids are passed to the service as a
	 * comma-separated string.
	 */
	private void deleteGalleryuser(Boolean isSharedWithStudent,Boolean isSharedWithFaculty,Boolean isSharedWithParent,List<Long> sections, Long galleryId) {
		
		 List<GalleryBatchMapping> mappings = galleryBatchMappingService.findByGalleryidAndSectionId(galleryId, sections);
		 
		 if(mappings != null && !mappings.isEmpty()) {
			 // Holds the user ids of one mapping at a time; it is cleared once that mapping is
			 // handled.
			 Set<Long> userList = new HashSet<>();
			 String studentIds = "";
			 String parentIds = "";
			 String facultyIds ="";
			 for(GalleryBatchMapping mapping : mappings) {
				 Set<GalleryUser> galleryUsers = mapping.getGalleryUser();
				 
				 if(galleryUsers != null && !galleryUsers.isEmpty()) {
					
					 for(GalleryUser galuser : galleryUsers) {
						 userList.add(galuser.getUser().getId());
					 }
					
					 if(userList != null && !userList.isEmpty()) {
						 List<User> users = this.userService.findAllById(new ArrayList<>(userList));
						 for(User user : users) {
							 if(user.getUserGroup().getId().equals(3l)) {
								 
								 studentIds = studentIds + user.getId()+",";
								     
							 }
							 else if ((user.getUserGroup().getId().equals(2l) || (user.getUserGroup().getId().equals(1l) && !user.getId().equals(1l)) )) {
								 facultyIds = facultyIds + user.getId()+",";
								 
							 }
							 
							 else if(user.getUserGroup().getId().equals(6l)) {
								
								  parentIds =   parentIds + user.getId()+","; 						 
								
							 }
							 
						 }
						 if(!Boolean.TRUE.equals(isSharedWithStudent)) {
							 // Every id appended above ends with a comma, so a non-empty string
							 // loses its last character. For example, "40,41," becomes "40,41" and
							 // "5," becomes "5".
							 if(studentIds.length() > 1) {
								 
							 studentIds = studentIds.substring(0,studentIds.length() - 1);
							  
							 }
							 // An empty string means this mapping has no users of that audience,
							 // so no delete is issued.
							 if(!studentIds.equals("")) {
								 
							 galleryBatchMappingService.deleteGalleryUser(mapping.getId(), galleryId, studentIds);
							 }
							 
						 }
						if(!Boolean.TRUE.equals(isSharedWithFaculty)) {
						    if(facultyIds.length() > 1) {
							 
							 facultyIds = facultyIds.substring(0,facultyIds.length() - 1);
								 
							 } 
							 if(!facultyIds.equals("")) {
								 
							 galleryBatchMappingService.deleteGalleryUser(mapping.getId(), galleryId, facultyIds);
							 
							 }
						}
						if(!Boolean.TRUE.equals(isSharedWithParent)) {
						     if(parentIds.length() > 1) {
							 
							 parentIds = parentIds.substring(0,parentIds.length() - 1);
								 
							 }
							 if(!parentIds.equals("")) {
								 
							 galleryBatchMappingService.deleteGalleryUser(mapping.getId(), galleryId, parentIds);
							 
							
							 }
						}
						
						// The id strings are reset for each mapping so that one mapping's users
						// are not deleted from the next mapping.
						studentIds="";
						facultyIds="";
						parentIds="";
						 userList.clear();
					}
				}
			}
		}
		
	}
}
