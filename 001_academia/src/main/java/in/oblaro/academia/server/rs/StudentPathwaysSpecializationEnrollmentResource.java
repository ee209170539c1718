/*
 * Handles pathway specialization enrollment requests and their approval chain over REST. The
 * create endpoint does two jobs. When the first entry has no id, or names a rejected request, it
 * saves a new parent request with one child row per submitted entry. Otherwise it records a reject
 * or approve action on an existing request and moves it to the next approver taken from the
 * batch's approver list. Child rows act as an audit trail: inactive children are past actions, and
 * active ones hold the current state. Other endpoints maintain the approver list, list requests in
 * pages, and return the action history with remarks.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSPathwaysRequestApprover;
import in.oblaro.academia.common.wsentity.WSStudentSpecializationEnrollment;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.PathwaysRequestApprover;
import in.oblaro.academia.server.entity.ProgramBatchCourseSpecial;
import in.oblaro.academia.server.entity.StudentPathwaysSpecializationEnrollment;
import in.oblaro.academia.server.entity.StudentPathwaysSpecializationEnrollmentChild;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.PathwaysRequestApproverService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentPathwaysSpecializationEnrollmentService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;

import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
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
 * Spring-managed JAX-RS resource. Every endpoint requires the COREERP authority, and all state
 * lives in the injected services, so nothing is kept between requests.
 */
@Component
@Path("/studentPathwaysSpecializationEnrollment")
@Api(value = "Student Pathways Specialization_Enrollment")
public class StudentPathwaysSpecializationEnrollmentResource {

	@Autowired
	private DozerBeanMapper mapper;
		
	@Autowired
	private PathwaysRequestApproverService pathwaysRequestApproverService;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private StudentPathwaysSpecializationEnrollmentService studentPathwaysSpecializationEnrollmentService;
	
	@Autowired
	private StudentCourseEnrollmentService studentCourseEnrollmentService;
	
	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	
	/**
	 * The whole input list is treated as one request. Approver data, the pathway name and the
	 * request number all come from the first entry, and the loop either builds one parent from all
	 * entries or handles a single approval action and stops.
	 */
	@POST
	@Path("/create")
	@PreAuthorize("hasAuthority('COREERP')")
	@Consumes({ MediaType.APPLICATION_JSON })
	    public String create( List<WSStudentSpecializationEnrollment> wsStudentSpecializationEnrollment) {
		int alreadyEnrolledStudentCount = 0;	
		// The request number is 101 plus the count of all stored requests. For example, with 5
		// stored requests the new request is labelled "PW106".
		int requestId = 101;	
		Boolean isSequential= false;
		Boolean isParallel= false;
		Boolean isAutoApprove= false;
		List<Long> programBatchCourseSpecialIds = new ArrayList<>();
		List<Long> wsProgramBatchCourseSpecialIds = new ArrayList<>();
		List<PathwaysRequestApprover> approverDetails = new ArrayList<>();
		String pathWaysName= null ;
		// With an empty list none of the lookups run, the loop does nothing, and the method
		// returns "Success" without saving anything.
		if(wsStudentSpecializationEnrollment!= null && !wsStudentSpecializationEnrollment.isEmpty()){
				List<StudentPathwaysSpecializationEnrollment> allRecords = studentPathwaysSpecializationEnrollmentService.findAll();
				requestId=requestId+allRecords.size();
				
				// Looks up any existing request for the first entry's admission and id, so its
				// pathway name can fill in entries that carry neither a pathway name nor a special
				// id.
				StudentPathwaysSpecializationEnrollment checkStudentSpecializationEnrollment =	studentPathwaysSpecializationEnrollmentService.findStudentSpecialization(wsStudentSpecializationEnrollment.get(0).getAdmissionId(),wsStudentSpecializationEnrollment.get(0).getId());
				if(checkStudentSpecializationEnrollment!= null) {
					pathWaysName=checkStudentSpecializationEnrollment.getSelectedPathwaysName();
				}
				if(checkStudentSpecializationEnrollment!=null && !checkStudentSpecializationEnrollment.getSpecializationEnrollmentChild().isEmpty()) {
					if(checkStudentSpecializationEnrollment.getSpecializationEnrollmentChild().get(0).getProgramBatchCourseSpecial()!=null) {
							programBatchCourseSpecialIds = checkStudentSpecializationEnrollment.getSpecializationEnrollmentChild().stream()
							.filter(sp -> sp.getProgramBatchCourseSpecial() != null)
						    .map(r -> r.getProgramBatchCourseSpecial().getId())
						    .collect(Collectors.toList());
							wsProgramBatchCourseSpecialIds =  wsStudentSpecializationEnrollment.stream()
								    .map(r -> r.getProgramBatchSpecialId())
								    .collect(Collectors.toList());
					        if( wsProgramBatchCourseSpecialIds.contains(programBatchCourseSpecialIds)) {
					        	return "YOUALREADYHAVESPECIALIZATIONENROLLMENTREQUEST";
					        }
					    }
				}
			
			 // Approvers are loaded by the first entry's batch. This exception is thrown before
			 // the try block, so it reaches the caller as is and is not wrapped in
			 // RuntimeException.
			 approverDetails =  pathwaysRequestApproverService.findAllByBatchId(wsStudentSpecializationEnrollment.get(0).getBatchId());
			if(approverDetails == null || approverDetails.isEmpty()) {
				throw new AcademiaApplicationException("PLEASE_ADD_APPROVERS", ErrorCodeEnum.VALIDATION_EXCEPTION);
			} else {
				// Only the first approver with any flag set decides the mode, so at most one of
				// the three flags ends up true. For example, if the first flagged approver has
				// isParallel true, isSequential and isAutoApprove stay false whatever later
				// approvers say.
				for(PathwaysRequestApprover a : approverDetails) {
					if(Boolean.TRUE.equals(a.getIsSequential())) {
						isSequential = true;
						break;
					}
					if(Boolean.TRUE.equals(a.getIsParallel())) {
						isParallel = true;
						break;
					}
					if(Boolean.TRUE.equals(a.getIsAutoApprove())) {
						isAutoApprove = true;
						break;
					}
				}
			}
		}
				// The children are collected across loop iterations and attached to the one parent
				// created on the first pass.
				List<StudentPathwaysSpecializationEnrollmentChild> childs = new ArrayList<>();	

				Long studentSpecializationEnrollmentId =null;
		         // flag makes sure only the first new-request entry creates a parent. Later
		         // entries only add children to that parent.
		         Boolean flag =true;
		         int flagCount=1;
	        // Any exception inside the loop, including those from service calls, is printed and
	        // rethrown wrapped in a RuntimeException.
	        try {
	    	
			for (WSStudentSpecializationEnrollment sse : wsStudentSpecializationEnrollment) {
				   {	
		        	    Admission admission = new Admission();
		        	    admission.setId(sse.getAdmissionId());
		        	    ProgramBatchCourseSpecial programBatchCourseSpecial = null;
		        	    // A special id becomes a reference entity that holds only its id. Without
		        	    // a special id the child has no course special and relies on the pathway
		        	    // name.
		        	    if(sse.getProgramBatchSpecialId() != null) {
		        	    	programBatchCourseSpecial=new ProgramBatchCourseSpecial();
		        	    	programBatchCourseSpecial.setId(sse.getProgramBatchSpecialId());
		        	    }
		        	   
			        if(sse.getSelectedPathwaysName() == null && sse.getProgramBatchSpecialId() ==null) {
			        	sse.setSelectedPathwaysName(pathWaysName);
			        }
			        StudentPathwaysSpecializationEnrollment studentPathwaysSpecializationEnrollmentTemp = null;
			        if(sse.getId() != null) {
			        	studentPathwaysSpecializationEnrollmentTemp = studentPathwaysSpecializationEnrollmentService.findAllRequestById(sse.getId());
			        }
		        // && binds tighter than ||, so this branch runs for a new entry or for a stored
		        // request whose status is exactly "Rejected". Any other stored request takes the
		        // approval branch below.
		        if (sse.getId() == null || studentPathwaysSpecializationEnrollmentTemp != null && studentPathwaysSpecializationEnrollmentTemp.getApproveStatus().equals("Rejected")){
		        	StudentPathwaysSpecializationEnrollment parent = new StudentPathwaysSpecializationEnrollment();
		        	
		        	if(flag) {
			        	StudentPathwaysSpecializationEnrollment studentPathwaysSpecializationEnrollment = new StudentPathwaysSpecializationEnrollment();
       	    	   		studentPathwaysSpecializationEnrollment.setProgramBatchCourseSpecial(programBatchCourseSpecial);
			   		   	studentPathwaysSpecializationEnrollment.setAdmission(admission);			      			     	 	     
			   			studentPathwaysSpecializationEnrollment.setRequestDate(new Date());
			  			// Every request starts at the first approver in the list unless
			  			// auto-approve is on, in which case it is saved as "Approved" with no
			  			// assignee.
			  			studentPathwaysSpecializationEnrollment.setRequestId("PW"+requestId);
			  			if(!isAutoApprove) {
					   		studentPathwaysSpecializationEnrollment.setCurrentAssignee(approverDetails.get(0).getUser()); //Set current assignee as first approver for the current approver tree	  
			  			}
					 	studentPathwaysSpecializationEnrollment.setIsActive(true);
					 	studentPathwaysSpecializationEnrollment.setAssignedDate(new Date());
					 	studentPathwaysSpecializationEnrollment.setSelectedPathwaysName(sse.getSelectedPathwaysName());
	        	        if(isAutoApprove) {
		        	    	studentPathwaysSpecializationEnrollment.setApproveStatus("Approved");
					        }
	        	        else {
					   	studentPathwaysSpecializationEnrollment.setApproveStatus("Assigned");
	        	        }
					   	// The parent is saved first so that its generated id can be used to link
					   	// each child.
					   	studentSpecializationEnrollmentId = studentPathwaysSpecializationEnrollmentService.create(studentPathwaysSpecializationEnrollment);//Saving Parent
					   	flag=false;
					 }
			   
					   {
							StudentPathwaysSpecializationEnrollmentChild studentPathwaysSpecializationEnrollmentChild = new StudentPathwaysSpecializationEnrollmentChild();
			   				studentPathwaysSpecializationEnrollmentChild.setProgramBatchCourseSpecial(programBatchCourseSpecial);
							studentPathwaysSpecializationEnrollmentChild.setAdmission(admission);			      			     	 	     
							studentPathwaysSpecializationEnrollmentChild.setRequestDate(new Date());
					   	if(!isAutoApprove) {
							studentPathwaysSpecializationEnrollmentChild.setCurrentAssignee(approverDetails.get(0).getUser()); //Set current assignee as first approver for the current approver tree	  
					   	}
					   	studentPathwaysSpecializationEnrollmentChild.setIsActive(true);
					   	studentPathwaysSpecializationEnrollmentChild.setAssignedDate(new Date());
					   	studentPathwaysSpecializationEnrollmentChild.setSelectedPathwaysName(sse.getSelectedPathwaysName());
	        	        // The parent is reloaded by id on every iteration, and the shared child
	        	        // list is set on whichever copy was loaded last.
	        	        parent =studentPathwaysSpecializationEnrollmentService.findById(studentSpecializationEnrollmentId);	//Fetching Parent
	        	        studentPathwaysSpecializationEnrollmentChild.setSpecializationEnrollmentParent(parent);
	        	        if(isAutoApprove) {
							studentPathwaysSpecializationEnrollmentChild.setApproveStatus("Approved");
					        }
	        	        else {
					   	   studentPathwaysSpecializationEnrollmentChild.setApproveStatus("Assigned");
	        	        }
					   	   
				  		childs.add(studentPathwaysSpecializationEnrollmentChild);
				  		parent.setSpecializationEnrollmentChild(childs);     	   			
				  		// Save the parent once all children have been collected
				  		if(wsStudentSpecializationEnrollment.size() == childs.size()) {
				  			studentPathwaysSpecializationEnrollmentService.update(parent);
				  		}
					  }	
			  	Object[] contextData = new Object[]{studentSpecializationEnrollmentId};
			  	if(sse.getStatus()!=null && sse.getStatus().equalsIgnoreCase("Approved")) {
			  	}
			  	
		        }else {
			    	// Approval branch. The request is reloaded, and if it has no children attached
			    	// they are fetched separately so the history below is complete.
			    	StudentPathwaysSpecializationEnrollment studentPathwaysSpecializationEnrollment = studentPathwaysSpecializationEnrollmentService.findAllRequestById(sse.getId());
			    	if(studentPathwaysSpecializationEnrollment.getSpecializationEnrollmentChild().isEmpty()) {
			    		List<StudentPathwaysSpecializationEnrollmentChild> studentPathwaysSpecializationEnrollmentChildList = studentPathwaysSpecializationEnrollmentService.findAllStudentPathwaysSpecializationEnrollmentChildRequestById(sse.getId());
			    		if(studentPathwaysSpecializationEnrollmentChildList!=null && !studentPathwaysSpecializationEnrollmentChildList.isEmpty()) {
			    			studentPathwaysSpecializationEnrollment.setSpecializationEnrollmentChild(studentPathwaysSpecializationEnrollmentChildList);
			    		}
			    		
			    	}
			    	// The assignee is captured before it is cleared, so the rejection is credited
			    	// to the approver who held the request.
			    	User user = studentPathwaysSpecializationEnrollment.getCurrentAssignee()!=null
			    			? studentPathwaysSpecializationEnrollment.getCurrentAssignee() : null;
			    		// A rejection closes the request: parent and active children become
			    		// "Rejected" with no assignee, the remark is copied, and the loop moves to
			    		// the next entry.
			    		if(sse.getStatus()!=null && sse.getStatus().equalsIgnoreCase("Rejected")) {
			    			studentPathwaysSpecializationEnrollment.setApproveStatus("Rejected");
			    			studentPathwaysSpecializationEnrollment.setRemark(sse.getRemark());
			    			studentPathwaysSpecializationEnrollment.setCurrentAssignee(null);
			    			studentPathwaysSpecializationEnrollment.setIsActive(true);
			    			studentPathwaysSpecializationEnrollment.setUser(user);	
			    			studentPathwaysSpecializationEnrollment.setApprovedDate(new Date());
			    			studentPathwaysSpecializationEnrollment.setApprovedDate(new Date());
				       studentPathwaysSpecializationEnrollment.getSpecializationEnrollmentChild().stream().filter(r -> r.getIsActive()).forEach(r -> {
				    	  r.setApproveStatus("Rejected");
				    	  r.setCurrentAssignee(null);
				    	  r.setApprovedDate(new Date());
				    	  r.setUser(user);
				    	  r.setIsActive(true);
				    	  r.setRemark(sse.getRemark());
				    	
				      }); 		
			    		studentPathwaysSpecializationEnrollmentService.update(studentPathwaysSpecializationEnrollment);
			    		continue;
			    		
			    		}
			    	List<Long> sepcialId = new ArrayList<>();
			    	if(studentPathwaysSpecializationEnrollment!=null && !studentPathwaysSpecializationEnrollment.getSpecializationEnrollmentChild().isEmpty()) {
			    		if(studentPathwaysSpecializationEnrollment.getSpecializationEnrollmentChild().get(0).getProgramBatchCourseSpecial()!=null) {
			    			sepcialId = studentPathwaysSpecializationEnrollment.getSpecializationEnrollmentChild().stream().
			    					map(r -> r.getProgramBatchCourseSpecial().getId()).
			    					collect(Collectors.toList());
			    		}
			    	}
			    	if(studentPathwaysSpecializationEnrollment.getApproveStatus().equalsIgnoreCase("Rejected")) {
			    	}
			    	
				   // The current approver is last when everyone before them has already acted.
				   Boolean isLastApprover = false;
				   
				   //Get approvers who have already performed action
				   List<Long> distinctAssigneeCount = studentPathwaysSpecializationEnrollment.getSpecializationEnrollmentChild()
						   .stream()
						   .filter(r -> r.getCurrentAssignee() != null)
						   .filter(r-> r.getIsActive()==false)
						   .map(r -> r.getCurrentAssignee().getId())
						   .distinct()
						   .collect(Collectors.toList());
				   
				   // Inactive children that still name an assignee mark approvers who already
				   // acted. With 3 approvers and 2 distinct past assignees, 2 == 3 - 1, so this
				   // action completes the chain.
				   isLastApprover = getIsLastApprover(approverDetails, distinctAssigneeCount.size());
				   
				   //Remove approver from the list who have already given the action in the list.
				    approverDetails.removeIf(r -> distinctAssigneeCount.contains(r.getUser().getId()));
					   ProgramBatchCourseSpecial programBatchCourseSpecialUpdate = null;
			   	       if(sse.getProgramBatchSpecialId() != null) {
			   	    	   programBatchCourseSpecialUpdate=new ProgramBatchCourseSpecial();
			   	    	    programBatchCourseSpecialUpdate.setId(sse.getProgramBatchSpecialId());
			   	       }
			   	       // The parent's course special is replaced by the one in this entry, or set
			   	       // to null when the entry has none.
			   	       studentPathwaysSpecializationEnrollment.setProgramBatchCourseSpecial(programBatchCourseSpecialUpdate);
			   	       
			   	       // Past-action children and rejected active children are set aside and
			   	       // removed from the list. This keeps the steps below working only on the
			   	       // live children, which are re-added before saving.
			   	       List<StudentPathwaysSpecializationEnrollmentChild>tempIsActiveFalseChild = studentPathwaysSpecializationEnrollment.getSpecializationEnrollmentChild()
			   	       				  .stream()
			   	    		  			.filter(r-> r.getIsActive()==false)
			       		  			  .map(r -> r)
			       		  			  .collect(Collectors.toList());
			   	       
				   	    List<StudentPathwaysSpecializationEnrollmentChild>tempRejectAndActiveTrueChild = studentPathwaysSpecializationEnrollment.getSpecializationEnrollmentChild()
	   	       				  .stream()
	   	    		  			.filter(r-> r.getIsActive()==true && r.getApproveStatus().equals("Rejected"))
	       		  			  .map(r -> r)
	       		  			  .collect(Collectors.toList());
				   	    
				   		studentPathwaysSpecializationEnrollment.getSpecializationEnrollmentChild().removeIf(r -> r.getIsActive()==false || r.getApproveStatus().equals("Rejected"));	   
				   		 // Each live child is closed as an inactive "Approved" record credited to
				   		 // the logged-in user, so it becomes part of the action history.
				   		 for (StudentPathwaysSpecializationEnrollmentChild r : studentPathwaysSpecializationEnrollment.getSpecializationEnrollmentChild()) {
				   	    	r.setIsActive(false);
				   	    	r.setApproveStatus("Approved");
				   	    	r.setApprovedDate(new Date());
				   	    	User u = new User();
				   	    	u.setId(academiaHelper.getUserIdFromTheSecurityContext());	 
				   	    	r.setUser(u);
				   	    	r.setRemark(sse.getRemark());
				   	    	  	// For the last approver the child stays active with no assignee
				   	    	  	// and the parent becomes "Approved", so no copies are made below.
				   	    	  	if(isLastApprover) {
				   	    	   		r.setIsActive(true);
				    	    		r.setRemark(sse.getRemark());
				   	    		    r.setApproveStatus("Approved");
				   	    	    	r.setApprovedDate(new Date());
				   	    	    	User u1 = new User();
				   	    	    	u1.setId(academiaHelper.getUserIdFromTheSecurityContext());	 
				   	    	    	r.setUser(u1);
				   	    	    	
				   	    	    	studentPathwaysSpecializationEnrollment.setUser(u1);
				   	    	    	studentPathwaysSpecializationEnrollment.setApproveStatus("Approved");
				   	    	    	
				   	    	    	studentPathwaysSpecializationEnrollment.setCurrentAssignee(null);	 
				   	    	    	r.setCurrentAssignee(null);
				   	    	    		}
			  	
				   }	    
				 
		   // When approvers remain, fresh active copies of the just-closed children are added.
		   // These copies are the ones moved to the next approver, while the closed ones keep this
		   // action's remark.
		   if(isLastApprover == false) {
			   List<StudentPathwaysSpecializationEnrollmentChild> newChild = copyList(studentPathwaysSpecializationEnrollment.getSpecializationEnrollmentChild());
		   		studentPathwaysSpecializationEnrollment.getSpecializationEnrollmentChild().addAll(newChild);
		   		studentPathwaysSpecializationEnrollment =  processRecordIfApproverTypeIsSequencetial(studentPathwaysSpecializationEnrollment,approverDetails,isSequential,isParallel);

			   		studentPathwaysSpecializationEnrollment.getSpecializationEnrollmentChild().forEach(f-> {
			   if(!f.getIsActive()) {
			   	   f.setRemark(sse.getRemark());
			   	}
			   }      );
		   	}
		   
		   // The children set aside earlier are put back, so the saved list holds the full history
		   // plus the current rows.
		   studentPathwaysSpecializationEnrollment.getSpecializationEnrollmentChild().addAll( tempIsActiveFalseChild);
		   studentPathwaysSpecializationEnrollment.getSpecializationEnrollmentChild().addAll( tempRejectAndActiveTrueChild);
		   studentPathwaysSpecializationEnrollmentService.update(studentPathwaysSpecializationEnrollment);
		   Object[] contextData = new Object[]{studentPathwaysSpecializationEnrollment.getId()};
		   // The student is notified when the request ends up approved. Otherwise the faculty
		   // member who now holds it is notified.
		   if(studentPathwaysSpecializationEnrollment.getApproveStatus().equals("Approved")) {
		   userTriggeredEventProcessorService.processEvent("PATHWAYS_REQUEST_APPROVAL_NOTIFICATION_FOR_STUDENT", contextData);
		   }
		   else {
			   userTriggeredEventProcessorService.processEvent("ASSIGNED_PATHWAYS_FOR_APPROVAL_NOTIFICATION_FOR_FACULTY", contextData);
		   }
		   // The approval updates the whole request, so only the first entry is processed
		   break;
		        	
		        	}
			}
			}
		} catch(Exception e){
			e.printStackTrace();
			   throw new RuntimeException(e);
		}
		// Submission notifications are sent only when a parent was created from an entry that had
		// no id. A resubmitted rejected request also creates a parent but sends nothing here.
		if(studentSpecializationEnrollmentId!=null  && wsStudentSpecializationEnrollment.get(0)!=null && wsStudentSpecializationEnrollment.get(0).getId() == null) {
		   Object[] contextData = new Object[]{studentSpecializationEnrollmentId};
		   if(!isAutoApprove) {
		   userTriggeredEventProcessorService.processEvent("PATHWAYS_REQUEST_SUBMISSION_NOTIFICATION_FOR_STUDENTS", contextData);
		   userTriggeredEventProcessorService.processEvent("ASSIGNED_PATHWAYS_FOR_APPROVAL_NOTIFICATION_FOR_FACULTY", contextData);

		   } else if(isAutoApprove) {
			   userTriggeredEventProcessorService.processEvent("PATHWAYS_REQUEST_APPROVAL_NOTIFICATION_FOR_STUDENT", contextData);
		   }
		}
		if(alreadyEnrolledStudentCount == 1) {
			return "ENROLLEDINSPECIALIZATIONCOURSES";
		}else if(alreadyEnrolledStudentCount > 1) {
			return "STUDENTSENROLLEDINSPECIALIZATIONCOURSES";
		}
			return "Success";
}

	
	
	
	/**
	 * Expects a non-empty list. The batch is taken from the first element only, and the whole list
	 * is handed to the service for that batch.
	 */
	@POST
	@Path("/update")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Update Record", response = Long.class)
	public String updateOrDeleteRequestApprovers(@ApiParam(value = "Pathways Request Approver") 
	List<WSPathwaysRequestApprover> wsList) throws ValidationException {
		pathwaysRequestApproverService.updateOrDeleteRequestApprovers(wsList.get(0).getBatchId() ,wsList);
		return "SUCCESS";
	}
	
	/**
	 * The service returns the matching rows. Their count becomes the total passed to the grid's
	 * custom pagination together with the page and limit.
	 */
	@GET
	@Path("findAllspecializedStudent")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSStudentSpecializationEnrollment> findAllspecializedStudent( @QueryParam("periodId") Long periodId,@QueryParam("admissionId") Long admissionId,
			@QueryParam("studentId")Long studentId,@QueryParam("page") Long page,@QueryParam("limit") int limit
			,@QueryParam("sort") String sort ,  @QueryParam("specializationId") Long specializationId
			,@QueryParam("pathwaysPrintName") String pathwaysName, @QueryParam("status") String status,  @QueryParam("requestFor") String requestFor, @QueryParam("batchId") Long batchId, @QueryParam("portalId") Long portalId) {
		DataListCriteria dataListCriteria = new DataListCriteria();
	    dataListCriteria.setSorters(sort);
	    dataListCriteria.setPageNo(page);
	    dataListCriteria.setRecordPerPage(Long.valueOf(limit));
		
		List<WSStudentSpecializationEnrollment> studentList= this.studentPathwaysSpecializationEnrollmentService.findAllPathwaysSpecializedStudent(periodId,admissionId,studentId,dataListCriteria,specializationId,status,pathwaysName,requestFor, batchId, portalId);

 		Long totalCount = Long.valueOf(studentList.size());
		GridData<WSStudentSpecializationEnrollment>	gridData = new GridData();
	    gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), studentList, limit);
	   
	    return gridData;
	}
    
	 
	/**
	 * Moves a request to the approver after the current assignee in the given list. If the
	 * assignee is last in the list, the request and its active children become "Approved" credited
	 * to that approver. Otherwise they become "Assigned" to the next approver. Inactive children
	 * are left untouched. The sequential and parallel branches carry out the same steps, and if
	 * neither flag is true the request is returned unchanged.
	 */
	public StudentPathwaysSpecializationEnrollment processRecordIfApproverTypeIsSequencetial(
			StudentPathwaysSpecializationEnrollment studentPathwaysSpecializationEnrollment, List<PathwaysRequestApprover> approverDetails, Boolean isSequential, Boolean isParallel) {
		Long currentAssigneeId = studentPathwaysSpecializationEnrollment.getCurrentAssignee().getId();
		User nextUser = null;
		Long nextUserId = null;
		boolean isNextLast = false;
		// The search stops at the first approver whose user id matches the current assignee. If
		// none matches, nextUser stays null and the request is assigned to no one.
		for (int i=0;i<approverDetails.size();i++) {
			if(approverDetails.get(i).getUser().getId().equals(currentAssigneeId)) {
				if(i==approverDetails.size()-1) {
					isNextLast = true;
					nextUser = approverDetails.get(i).getUser();
				} else {
					nextUser = approverDetails.get(i+1).getUser();
					isNextLast = false;
				}
				break;
			}
		}
		
		if(isSequential) {
			if(isNextLast) {
				studentPathwaysSpecializationEnrollment.setApproveStatus("Approved");
				studentPathwaysSpecializationEnrollment.setCurrentAssignee(null);
				studentPathwaysSpecializationEnrollment.setUser(nextUser);	
				studentPathwaysSpecializationEnrollment.setApprovedDate(new Date());
				
				for(StudentPathwaysSpecializationEnrollmentChild child : studentPathwaysSpecializationEnrollment.getSpecializationEnrollmentChild()) {
					if(!child.getIsActive()) {
						continue;
					}
					child.setApproveStatus("Approved");
					child.setCurrentAssignee(null);
					child.setUser(nextUser);
					child.setApprovedDate(new Date());
				}
			} else {
				studentPathwaysSpecializationEnrollment.setApproveStatus("Assigned");
				studentPathwaysSpecializationEnrollment.setAssignedDate(new Date());
				studentPathwaysSpecializationEnrollment.setCurrentAssignee(nextUser);	
				studentPathwaysSpecializationEnrollment.setApprovedDate(new Date());
				for(StudentPathwaysSpecializationEnrollmentChild child : studentPathwaysSpecializationEnrollment.getSpecializationEnrollmentChild()) {
					if(!child.getIsActive()) {
						continue;
					}
					child.setApproveStatus("Assigned");
					child.setCurrentAssignee(nextUser);
					child.setAssignedDate(new Date());
					child.setApprovedDate(new Date());
				}
			}
			return studentPathwaysSpecializationEnrollment;
		} else if(isParallel) {
			if(isNextLast) {
				studentPathwaysSpecializationEnrollment.setApproveStatus("Approved");
				studentPathwaysSpecializationEnrollment.setCurrentAssignee(null);
				studentPathwaysSpecializationEnrollment.setUser(nextUser);	
				studentPathwaysSpecializationEnrollment.setApprovedDate(new Date());
				for(StudentPathwaysSpecializationEnrollmentChild child : studentPathwaysSpecializationEnrollment.getSpecializationEnrollmentChild()) {
					if(!child.getIsActive()) {
						continue;
					}
					child.setApproveStatus("Approved");
					child.setCurrentAssignee(null);
					child.setUser(nextUser);
					child.setApprovedDate(new Date());
				}
			} else {
				studentPathwaysSpecializationEnrollment.setApproveStatus("Assigned");
				studentPathwaysSpecializationEnrollment.setAssignedDate(new Date());
				studentPathwaysSpecializationEnrollment.setCurrentAssignee(nextUser);	
				studentPathwaysSpecializationEnrollment.setApprovedDate(new Date());
				for(StudentPathwaysSpecializationEnrollmentChild child : studentPathwaysSpecializationEnrollment.getSpecializationEnrollmentChild()) {
					if(!child.getIsActive()) {
						continue;
					}
					child.setApproveStatus("Assigned");
					child.setCurrentAssignee(nextUser);
					child.setAssignedDate(new Date());
					child.setApprovedDate(new Date());
				}
			}
			return studentPathwaysSpecializationEnrollment;
			
		}
		
		
		return studentPathwaysSpecializationEnrollment;
	}
	
	/**
	 * Makes new children that carry over the course special, admission, request date, status,
	 * parent, pathway name, assignee and remark. Each copy is always active and gets the current
	 * time as its assigned date; the id and approved date are not copied.
	 */
	public List<StudentPathwaysSpecializationEnrollmentChild> copyList(List<StudentPathwaysSpecializationEnrollmentChild> list) {
		List<StudentPathwaysSpecializationEnrollmentChild> returnList = new ArrayList<>();
		list.forEach(record -> {
			StudentPathwaysSpecializationEnrollmentChild child = new StudentPathwaysSpecializationEnrollmentChild();
			child.setProgramBatchCourseSpecial(record.getProgramBatchCourseSpecial());
			child.setAdmission(record.getAdmission());
			child.setRequestDate(record.getRequestDate());
			child.setAssignedDate(new Date());
			child.setApproveStatus(record.getApproveStatus() != null ?  record.getApproveStatus() : null );
			child.setSpecializationEnrollmentParent(record.getSpecializationEnrollmentParent());
			child.setSelectedPathwaysName(record.getSelectedPathwaysName());
			child.setCurrentAssignee(record.getCurrentAssignee());
			child.setIsActive(true);
			child.setRemark(record.getRemark());
			returnList.add(child);
		});
		
		return returnList; 
	}
	
	/**
	 * Builds the action history of a request, one entry per child that has an acting user,
	 * skipping repeats of the same user and remark pair. The date comes from the child's last
	 * update, in the system time zone, formatted day-month-year. An unknown id returns an empty
	 * list.
	 */
	@GET
	@Path("/getRemarkBystudentPathwaysSpecializationEnrollmentId")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public  List<WSStudentSpecializationEnrollment>  getRemarkBystudentPathwaysSpecializationEnrollmentId(@QueryParam("id") Long id) throws ValidationException {
		StudentPathwaysSpecializationEnrollment allRequest = studentPathwaysSpecializationEnrollmentService.findAllRequestById(id);
		List<WSStudentSpecializationEnrollment> returnList = new ArrayList<>();
		List<Long> assigneeIds = new ArrayList<>();
		List<String> reasonList = new ArrayList<>();
		if(allRequest !=null) {
			allRequest.getSpecializationEnrollmentChild().forEach(r -> {
				WSStudentSpecializationEnrollment wsModel = new WSStudentSpecializationEnrollment();
					// The key joins the user id and remark with "|", so the same user with a
					// different remark still gets its own entry.
					if(r.getUser() !=null && !reasonList.contains(r.getUser().getId() + "|" + r.getRemark())){
				
							wsModel.setStatus(r.getApproveStatus());
							wsModel.setRemark(r.getRemark());
							wsModel.setCurrentAssignee(r.getUser().getPrintName());
							DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd-MM-yyyy");
							wsModel.setApprovedDateString(r.getLastUpdate() != null ? r.getLastUpdate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate().format(formatter) : null);
							returnList.add(wsModel);
							assigneeIds.add(r.getUser().getId());
							reasonList.add(r.getUser().getId() + "|" + r.getRemark());
						
				}	
			});
		}		
			return returnList;
		
	}
	
	/**
	 * True only when the count of approvers who already acted is exactly one less than the list
	 * size. For example, 2 with a list of 3 gives true, while 1 with a list of 3 gives false.
	 */
	public  Boolean getIsLastApprover(List<PathwaysRequestApprover> approverDetails, int approverCount) {
		if(approverCount == approverDetails.size()-1) {
			return Boolean.TRUE;
		} else {
			return Boolean.FALSE;
		}
	}
	

	

}
