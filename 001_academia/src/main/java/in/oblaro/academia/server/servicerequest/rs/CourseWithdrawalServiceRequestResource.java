/*
 * Exposes REST endpoints under /courseWithdrawalServiceRequest that create, read and record
 * execution of course-withdrawal service requests, each requiring the COREERP authority. Saving
 * maps the incoming web entity to a persistent request and turns course ids into id-only Course
 * stubs. It then attaches the requester's current program, section, admission and batch, and
 * resolves the default assignee and approver from program or program-group configuration. Stage,
 * status and documents are filled in next, and finally the service creates the request. Reading
 * maps the stored request back, may refresh the setting's assignee and approver from the current
 * configuration, and turns courses back into ids.
 */
package in.oblaro.academia.server.servicerequest.rs;

import in.oblaro.academia.common.wsentity.servicerequest.WSCourseWithdrawalServiceRequest;
import in.oblaro.academia.common.wsentity.servicerequest.WSExecutionDetail;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.servicerequest.entity.CourseWithdrawalServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestProgramGroupConfig;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.service.CourseWithdrawalServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.SRProgramGroupConfigService;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/courseWithdrawalServiceRequest")
public class CourseWithdrawalServiceRequestResource extends BaseServiceRequestResource {

	@Autowired
	private CourseWithdrawalServiceRequestService courseWithdrawalServiceRequestService;
	
	/**
	 * Supplies per-program or per-program-group config rows whose assignee and approver override
	 * the setting's defaults.
	 */
	@Autowired
	private SRProgramGroupConfigService srProgramGroupConfigService;
	
	@Autowired
	private ProgramService programService;
	
	@Autowired
	private StudentService studentService;
	
	/**
	 * Returns the id the service assigns on create. The detail's course set and its back-reference
	 * to the request must be set first, because the requester id for the enrolment lookup is read
	 * through that back-reference.
	 */
	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSCourseWithdrawalServiceRequest wsCourseWithdrawalServiceRequest) {
		CourseWithdrawalServiceRequest courseWithdrawalServiceRequest = mapper.map(wsCourseWithdrawalServiceRequest,
				CourseWithdrawalServiceRequest.class);
		// An empty id set yields an empty course set. Duplicate ids have already collapsed in the
		// incoming Set.
		Set<Long> coursesIds =	wsCourseWithdrawalServiceRequest.getDetail().getCoursesId();
			
		// Each Course stub carries only its id; no other course data is loaded here.
		Set<Course> courses = new HashSet<Course>();
		for (Long coursesId : coursesIds) {
			Course course = new Course();
			course.setId(coursesId);
			courses.add(course);
		}
		
		courseWithdrawalServiceRequest.getDetail().setCourses(courses);
		courseWithdrawalServiceRequest.getDetail().setServiceRequest(courseWithdrawalServiceRequest);
		
		Long settingId = courseWithdrawalServiceRequest.getServiceRequestSetting().getId();

		// The stored setting drives the rest of save, not the mapped copy on the request. The
		// mapped copy's assignee and approver serve only as fallbacks when the stored setting has
		// no assignee.
		ServiceRequestSetting serviceRequestSetting = serviceRequestSettingService.findByServiceRequestSettingId(settingId);
	 
		// Each map row describes one current enrolment of the requester, keyed by programId,
		// sectionId, programGroupId, admissionId and batchId.
		List<Map> programAndSectionMap = studentService
				.findCurrentProgramBatchSectionOfSRStudentByStudentId(
						courseWithdrawalServiceRequest.getDetail().getServiceRequest().getRequester().getId());
		// Stays null when the lookup returns null or no rows, and the config lookup then runs with
		// a null group id.
		Long programGroupId = null;
		if(programAndSectionMap != null){
		Long programid = null;
		Long sectionId = null;
		Long admissionId = null;
		Long batchId = null;
		// Every variable is overwritten on each row, so the values come from the last row even
		// where that row's value is null. With rows A then B, the request gets B's program and
		// section.
		for (Map programAndSection : programAndSectionMap) {
			// TODO now not handling student belong to multiple program at a
			// time. Later we have to handle this kind of requirement
			programid = (Long) programAndSection.get("programId");
			sectionId = (Long) programAndSection.get("sectionId");
			programGroupId =(Long) programAndSection.get("programGroupId");
			admissionId =(Long) programAndSection.get("admissionId");
			batchId =(Long) programAndSection.get("batchId");
			
		}
		// Each reference is set as an id-only stub and only when its id was found; otherwise the
		// value from the mapped payload stays.
		if(programid !=null){
			Program program = new Program();
			program.setId(programid);
			courseWithdrawalServiceRequest.getDetail().getServiceRequest().setProgram(program);
		}
		if(sectionId !=null){
			Section section = new Section();
			section.setId(sectionId);
			courseWithdrawalServiceRequest.getDetail().getServiceRequest().setSection(section);
		}
		if (admissionId != null) {
			Admission admission = new Admission();
			admission.setId(admissionId);
			courseWithdrawalServiceRequest.getDetail().getServiceRequest().setAdmission(admission);
		}
		if (batchId != null) {
			Batch batch = new Batch();
			batch.setId(batchId);
			courseWithdrawalServiceRequest.getDetail().getServiceRequest().setBatch(batch);
		}
		}
		
		/***Start - setting up default stakeholders or approvers based on program group. 
		 * it will setup base on search captured from service request *****/
		setServiceRequestProgramGroupConfiguration(serviceRequestSetting,courseWithdrawalServiceRequest, programGroupId);		 
		/***End - setting up default stakeholders or approvers based on program group.  *****/
		
		
		/**Start- setting up service request stage and status from service request setting ****/
		populateServiceRequestStageStatus(serviceRequestSetting, courseWithdrawalServiceRequest);
		
		/**End - setting up service request stage and status from service request setting ****/
		populateDocumentToSave(wsCourseWithdrawalServiceRequest,courseWithdrawalServiceRequest);
		
		// Config resolution runs before stage and status population, and both run before create.
		// Create receives the same setting instance whose defaults were just overwritten.
		return courseWithdrawalServiceRequestService.create(courseWithdrawalServiceRequest, serviceRequestSetting);
	}
	
	/**
	 * Returns the stored request as a web entity with course ids and program id filled in. The
	 * setting's defaults are refreshed only when it has no default assignee, or when it has no
	 * default approver and is not set to auto-approve.
	 */
	@GET
	@Path("/findByRequestId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSCourseWithdrawalServiceRequest findByRequestId(@QueryParam("requestId") Long requestId) {
		// The calls below assume the service returns a request that has a detail.
		CourseWithdrawalServiceRequest courseWithdrawalServiceRequest = courseWithdrawalServiceRequestService.findByRequestId(requestId);
		WSCourseWithdrawalServiceRequest wsProgramTransferServiceRequest = mapper.map(courseWithdrawalServiceRequest, WSCourseWithdrawalServiceRequest.class);
		Set<Long> coursesIds = new HashSet<Long>();
				
		Set<Course> courses = courseWithdrawalServiceRequest.getDetail().getCourses();
		
		if (courses != null) {
			for (Course course : courses) {
				coursesIds.add(course.getId());
			}
		}
		wsProgramTransferServiceRequest.getDetail().setCoursesId(coursesIds);
		
		/***Start - set stake holders or approvers details. Stake holders and Approvers will be ****
		 * fetched from ServiceRequestSetting Object to ensure latest these details not changed  ***
		 * from setting level. This section also checks whether there is any stakeholders changes  *
		 * from program group level*************************************************************************/
		ServiceRequestSetting serviceRequestSetting = courseWithdrawalServiceRequest.getServiceRequestSetting();
		
		
		
		/***Start - new service request saved already saved 
		 * requester details and there is default stake holders or 
		 * approvers based on program group. ***/
		//TODO why we need this if condition why we are checking if default assignee or default approver is null
		if( serviceRequestSetting.getDefaultAssignee() == null || serviceRequestSetting.getDefaultApprover() == null && !Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove())) {
			if (courseWithdrawalServiceRequest.getServiceRequestSetting().getDefaultAssignee() != null) {
				serviceRequestSetting.setDefaultAssignee(courseWithdrawalServiceRequest.getServiceRequestSetting().getDefaultAssignee());
			}
			if (serviceRequestSetting.getDefaultApprover() == null && !Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove())
					&& courseWithdrawalServiceRequest.getServiceRequestSetting().getDefaultApprover() != null) {
				serviceRequestSetting.setDefaultApprover(courseWithdrawalServiceRequest.getServiceRequestSetting().getDefaultApprover());
			}
			/***End - new service request saved already saved 
			 * stakeholders or approvers based on program group. ***/
			
			
			/***Start - Viewing existing service request and there are changes in SRProgramGroupConfig. ***/
			if(courseWithdrawalServiceRequest.getDetail().getProgram() != null) {
				// Loads the program with its program group. A program without a group skips the
				// config lookup and leaves the setting's defaults as they are.
				Program program = programService.findProgramGroupByProrgam(courseWithdrawalServiceRequest.getDetail().getProgram().getId());
				if(program.getProgramGroup() != null) {
					Set<ServiceRequestProgramGroupConfig> srProgGrpGnfg = null;
					// Program-level settings match configs by program id, all others by program
					// group id. When several rows match, the last one iterated sets both assignee
					// and approver.
					if(serviceRequestSetting.getIsProgramLevel() != null && serviceRequestSetting.getIsProgramLevel() == true) {
						srProgGrpGnfg = srProgramGroupConfigService.findSRProgramGroupDetailsBySRSId(serviceRequestSetting.getId(), null, program.getId() );
						if(srProgGrpGnfg.size() > 0) {
							for (ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig : srProgGrpGnfg) {
								serviceRequestSetting.setDefaultApprover(serviceRequestProgramGroupConfig.getDefaultApprover());
								serviceRequestSetting.setDefaultAssignee(serviceRequestProgramGroupConfig.getDefaultAssignee());
							}
						}
					}else {
						srProgGrpGnfg = srProgramGroupConfigService.findSRProgramGroupDetailsBySRSId(serviceRequestSetting.getId(), program.getProgramGroup().getId(), null );
						if(srProgGrpGnfg.size() > 0) {
							for (ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig : srProgGrpGnfg) {
								serviceRequestProgramGroupConfig.getProgramGroupDetails().setPrincipal(null); // avoid fetching principal
								serviceRequestSetting.setDefaultApprover(serviceRequestProgramGroupConfig.getDefaultApprover());
								serviceRequestSetting.setDefaultAssignee(serviceRequestProgramGroupConfig.getDefaultAssignee());
							}
						}
					}
					
					// The matched configs, possibly none, are attached to the setting so that they
					// appear in the mapped response.
					serviceRequestSetting.setServiceRequestProgramGroupConfig(srProgGrpGnfg);
				}
			}
			courseWithdrawalServiceRequest.setServiceRequestSetting(serviceRequestSetting);
		}
		
		// Mapping again after the setting changed makes the response carry the refreshed assignee,
		// approver and configs.
		WSCourseWithdrawalServiceRequest wsCourseTransferServiceRequest = mapper.map(courseWithdrawalServiceRequest,WSCourseWithdrawalServiceRequest.class);
		
		Set<Long> courseIds = new HashSet<Long>();
		// A null course set gives an empty id set rather than null.
		if (courseWithdrawalServiceRequest.getDetail().getCourses() != null) {
			for (Course course : courseWithdrawalServiceRequest.getDetail().getCourses()) {
				courseIds.add(course.getId());
			}
		}
		
		wsCourseTransferServiceRequest.getDetail().setCoursesId(courseIds);
		// programId stays unset when the detail has no program.
		if (courseWithdrawalServiceRequest.getDetail().getProgram() != null) {
			wsCourseTransferServiceRequest.getDetail()
					.setProgramId(courseWithdrawalServiceRequest.getDetail().getProgram().getId());
		}
		populateDocuments(courseWithdrawalServiceRequest, wsCourseTransferServiceRequest);
		
		return wsCourseTransferServiceRequest;
	}
	
	/**
	 * Persists an execution record and returns the id from the service. A missing execution date
	 * defaults to the server's current time at the moment of the call.
	 */
	@POST
	@Path("/saveExecutionDetails")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long saveExecutionDetails(WSExecutionDetail wsExecutionDetail) {
		ExecutionDetail executionDetail = mapper.map(wsExecutionDetail, ExecutionDetail.class);
		if(wsExecutionDetail.getExecutionDate() == null) {
			executionDetail.setExecutionDate(new Date());
		}
		return courseWithdrawalServiceRequestService.saveExecutionDetails(executionDetail);
	}
	
	/**
	 * Acts only when the stored setting has no default assignee. It first copies the fallbacks
	 * from the request's mapped setting, then overrides both assignee and approver from the last
	 * matching config iterated. If no config matches, the fallbacks stay. A stored assignee skips
	 * the whole step, so the stored approver is kept as well.
	 */
	private void setServiceRequestProgramGroupConfiguration(ServiceRequestSetting serviceRequestSetting,
			CourseWithdrawalServiceRequest courseWithdrawalServiceRequest, Long programGroupId) {
		
		Staff defaultAssignee = courseWithdrawalServiceRequest.getServiceRequestSetting().getDefaultAssignee();
		Staff defaultApprover = courseWithdrawalServiceRequest.getServiceRequestSetting().getDefaultApprover();
		if(serviceRequestSetting.getDefaultAssignee() == null){
			if (defaultAssignee != null) {
				serviceRequestSetting.setDefaultAssignee(defaultAssignee);
			}
			if (serviceRequestSetting.getDefaultApprover() == null && !Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove())
					&& defaultApprover != null) {
				serviceRequestSetting.setDefaultApprover(defaultApprover);
			}
			// Without a requester the config lookup is skipped and no config set is attached.
			if(courseWithdrawalServiceRequest.getDetail().getServiceRequest().getRequester() != null) {
				Set<ServiceRequestProgramGroupConfig> srProgGrpGnfg = getServiceRequestPGConfig(serviceRequestSetting, courseWithdrawalServiceRequest, programGroupId);			
				for (ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig : srProgGrpGnfg) {
					serviceRequestSetting.setDefaultApprover(serviceRequestProgramGroupConfig.getDefaultApprover());
					serviceRequestSetting.setDefaultAssignee(serviceRequestProgramGroupConfig.getDefaultAssignee());
				}
				// The full matched set, even when empty, is stored on the setting.
				serviceRequestSetting.setServiceRequestProgramGroupConfig(srProgGrpGnfg);
			}
		}		
	}

	/**
	 * A program-level setting looks up configs by the request's program, which is set only when the
	 * student lookup returned a programId; without one no configs are returned. The group
	 * branch passes programGroupId as is, even when it is null.
	 */
	private Set<ServiceRequestProgramGroupConfig> getServiceRequestPGConfig(
			ServiceRequestSetting serviceRequestSetting, CourseWithdrawalServiceRequest courseWithdrawalServiceRequest,
			Long programGroupId) {
		// A null program-level flag is treated the same as false, so the group branch runs.
		if(serviceRequestSetting.getIsProgramLevel() != null && serviceRequestSetting.getIsProgramLevel() != false) {
			if (courseWithdrawalServiceRequest.getProgram() == null) {
				return new HashSet<>();
			}
			return srProgramGroupConfigService.findSRProgramGroupDetailsBySettingId(serviceRequestSetting.getId(), null, courseWithdrawalServiceRequest.getProgram().getId());
		}else {
			return srProgramGroupConfigService.findSRProgramGroupDetailsBySettingId(serviceRequestSetting.getId(), programGroupId, null);
		}
	}
}
