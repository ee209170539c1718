/*
 * REST endpoints under /feesGrantHeader create, update, delete and list a student's fee grant
 * headers, and each one requires the COREERP authority. Create maps the request to an entity,
 * stores any attached document, and links the header to the student's program-batch seat
 * configuration when one exists. It refuses a second header for the same seat configuration and
 * student, and it totals the used credit units from the detail lines. When a header has a seat
 * configuration, create, update and delete schedule a background task that de-enrolls the
 * student's current-period course registrations and then re-enrolls them. Each task runs once, 5
 * seconds later, on its own single-thread scheduler, so the HTTP response is sent before it
 * finishes.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.StudentCourseEnrollmentIntegrationModel;
import in.oblaro.academia.common.wsentity.StudentEnrollmentIntegrationModel;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSFeesGrantDetails;
import in.oblaro.academia.common.wsentity.WSFeesGrantHeader;
import in.oblaro.academia.common.wsentity.WSFeesGrantHeaderResponse;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollments;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.FeesGrantHeader;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.TuitionCreditGrantedBy;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.FeesGrantHeaderService;
import in.oblaro.academia.server.service.LoanHeaderService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.TuitionCreditGrantedByService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/feesGrantHeader")
public class FeesGrantHeaderResource {
	
	@Autowired
	private FeesGrantHeaderService feesGrantHeaderService;
	
	@Autowired
	private AdmissionService admissionService;
	
	@Autowired 
    private DozerBeanMapper mapper;
	
	@Autowired
	DocumentResource documentResource;
	
	@Autowired
	DocumentService documentService;
	
	@Autowired LoanHeaderService loanHeaderService;
	
	@Autowired TuitionCreditGrantedByService tuitionCreditGrantedByService;
	
	@Autowired
	private StudentCourseEnrollmentService studentCourseEnrollmentService;
	
	@Autowired private StudentCourseEnrollmentResource studentCourseEnrollmentResource;
	
	@Autowired
	private ProgramBatchStudentService programBatchStudentService;
	
	@POST
	@Path(value = "/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces({ MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSFeesGrantHeader wsFeesGrantHeader) {
		
		// Dozer copies the request fields. A new header always starts inactive, whatever the
		// request says.
		FeesGrantHeader feesGrantHeader = mapper.map(wsFeesGrantHeader, FeesGrantHeader.class);
		feesGrantHeader.setActiveStatus(Boolean.FALSE);
		Long documentId = null ;
		// Any failure while creating the document becomes a validation exception, so nothing is
		// saved for the header.
		try {
			WSDocument documents = wsFeesGrantHeader.getDocument();
			if (documents != null) {
				documentId = documentResource.create(documents);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new AcademiaApplicationException("Document could not be created.", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		if (documentId != null) {
			// The stored document is read back so the header references the persisted entity and
			// takes its name from it.
			Document document = documentService.findById(documentId);
			document.setId(documentId);
			feesGrantHeader.setDocument(document);
			feesGrantHeader.setDocumentName(document.getName());
		}
		// The lookup uses the student id, program id and batch id, so the request must carry a
		// student. A null result leaves the header unlinked, which skips the duplicate check and
		// the later re-enrollment.
		ProgramBatchSeatConfiguration programBatchSeatConfiguration = loanHeaderService.findProgramBatchSeatConfigurationByStudentProgramIdAndBatchId(wsFeesGrantHeader.getStudent().getId(),
				wsFeesGrantHeader.getProgramId(), wsFeesGrantHeader.getBatchId());
		FeesGrantHeader existingFeesGrantHeader = null;
		if(programBatchSeatConfiguration !=null) {
			// At most one header may exist per seat configuration and student. A second create for
			// the same pair is rejected here, before the header is saved.
			existingFeesGrantHeader = feesGrantHeaderService.findByprogramBatchSeatConfigurationIdAndStudentId(programBatchSeatConfiguration.getId(), wsFeesGrantHeader.getStudent().getId());
			if(existingFeesGrantHeader !=null) {
				throw new AcademiaApplicationException("Granted credit units already exist for the selected program batch.", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
			feesGrantHeader.setProgramBatchSeatConfig(programBatchSeatConfiguration);
		}
		// Sums usedCU over the detail lines. For example, lines of 3.0 and 1.5 give 4.5, and a
		// missing or empty list gives 0.0. Each line must carry a usedCU value for the addition.
		Double totalUsedCU = 0.00;
		   if(wsFeesGrantHeader.getFeesGrantDetails() !=null && wsFeesGrantHeader.getFeesGrantDetails().size()>0) {
			   for(WSFeesGrantDetails details : wsFeesGrantHeader.getFeesGrantDetails()) {
				   totalUsedCU = totalUsedCU + details.getUsedCU();
			   }
		   }
		   feesGrantHeader.setTotalUsedCU(totalUsedCU);
		if(wsFeesGrantHeader.getTuitionCreditGrantedBy() !=null) {
			
			// Only the id from the request is used; the grantor entity is loaded fresh from the
			// service.
			TuitionCreditGrantedBy tuitionCreditGrantedBy =  tuitionCreditGrantedByService.findById(wsFeesGrantHeader.getTuitionCreditGrantedBy().getId());
			feesGrantHeader.setTuitionCreditGrantedBy(tuitionCreditGrantedBy);
		}
		
		Long id = feesGrantHeaderService.saveFeesGrantHeader(feesGrantHeader);
		// Re-enrollment is scheduled only when the save returned a positive id and a seat
		// configuration was found. The admission is resolved from that configuration and the
		// header's student.
		if(id> 0 && programBatchSeatConfiguration != null) {
			Admission admission = admissionService.findAdmissionIdByPBSTId(programBatchSeatConfiguration.getId(), feesGrantHeader.getStudent().getId());
			newEnrollAfterChangeSeatType(programBatchSeatConfiguration, admission);
		}
		// The id is returned while the enrollment task is still waiting to run.
		return id; 
	}
	
	@PUT
	@Path(value = "/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces({ MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public Long updateFeesGrantHeader(WSFeesGrantHeader wsFeesGrantHeader) {
		Long id = wsFeesGrantHeader.getId();
		// Headers without a seat configuration are updated at once on the request thread and
		// return straight away.
		FeesGrantHeader feesGrantHeader = feesGrantHeaderService.findById(id);
		if (feesGrantHeader.getProgramBatchSeatConfig() == null) {
			feesGrantHeaderService.updateFeesGrantHeader(wsFeesGrantHeader);
			return id;
		}
		// The admission is looked up before scheduling. The task captures it together with the
		// loaded header and the request.
		Admission admission = admissionService.findAdmissionIdByPBSTId(feesGrantHeader.getProgramBatchSeatConfig().getId(), feesGrantHeader.getStudent().getId());
		   // Creates a new scheduler for each call; the task's finally block shuts it down.
		   ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
		   scheduler.schedule(() -> {
		            try {
		            	// The student's current program-batch record supplies the period whose
		            	// enrollments are replaced.
		            	ProgramBatchStudent programBatchStudent = programBatchStudentService.findCurrentRecordByAdmissionId(admission.getId());			
		            	StudentEnrollmentIntegrationModel seim= new StudentEnrollmentIntegrationModel();
		            			if(feesGrantHeader.getProgramBatchSeatConfig() != null) {
		            				// Each map is one enrollment row, and the keys read below must
		            				// be present with String or Long values.
		            				List<Map> studentEnrollments = studentCourseEnrollmentService.findByAdmissionAndPeriodId(admission.getId(),programBatchStudent.getProgramBatchPeriodConfiguration().getId());
		            				if(studentEnrollments != null && !studentEnrollments.isEmpty()) {
		            					List<StudentCourseEnrollmentIntegrationModel> enrollmentModel=new ArrayList<>(studentEnrollments.size());
			        	            	String studentCode=null;
		            	                String admissionCode=null;
		            	                Long studentId=0L;
		            	                List<WSStudentCourseEnrollments> enrollments=new ArrayList<>(studentEnrollments.size());
		            	        		// Each row yields a de-enrollment request built from ids
		            	        		// and an integration entry built from the course variant
		            	        		// code and period name. The admission and student codes on
		            	        		// seim are overwritten for every row, so the last row's
		            	        		// values remain.
		            	        		for (Map map : studentEnrollments) {
		            	        			WSStudentCourseEnrollments deenroll=new WSStudentCourseEnrollments();
		            	        			StudentCourseEnrollmentIntegrationModel sceim = new StudentCourseEnrollmentIntegrationModel();
		            	        			String periodName = (String) map.get("programPeriodName");
		            	        			String courseVariantCode = (String) map.get("courseVariantCode");
		            	        			 studentCode = (String) map.get("studentCode");
		            	        			 admissionCode = (String) map.get("admissionCode");
		            	            		 studentId = (Long) map.get("studentId");
		            	            		 
		            	            		 deenroll.setAdmissionCode(admissionCode);
		            	                     deenroll.setAdmissionId((Long) map.get("admissionId"));
		            	                     deenroll.setCourseVariantId((Long) map.get("courseVariantId"));
		            	                     deenroll.setProgramBatchPeriodConfigurationId((Long) map.get("periodId"));
		            	                     deenroll.setSectionId((Long) map.get("sectionId"));
		            	                     enrollments.add(deenroll);
		            	                     
		            	        			sceim.setCourseVariantCode(courseVariantCode);
		            	        			sceim.setPeriodName(periodName);
		            	        			seim.setAdmissionCode(admissionCode);
				            	        	seim.setStudentCode(studentCode);
		            	                    enrollmentModel.add(sceim);
		            	            	}
		            	        		seim.setStudentCourseEnrollmentIntegrationModels(enrollmentModel);
		            	        		// The header update runs after the de-enrollment attempt,
		            	        		// whatever message it returns.
		            	        		String deEnrolMsg= studentCourseEnrollmentService.deEnrollCourseRegistration(enrollments, false, false, "STUDENT_COURSE_REGISTRATION");  
		            	                feesGrantHeaderService.updateFeesGrantHeader(wsFeesGrantHeader);
		            	        		// Only an exact "SUCCESS" leads to re-enrollment. The task
		            	        		// thread sleeps 3000 ms first.
		            	        		if (deEnrolMsg.equals("SUCCESS")) {
		            	        			Thread.sleep(3000);  
		            	        			studentCourseEnrollmentResource.studentCourseEnrollmentAtChangeSeatType(seim);
					            	        } 
		            				}
		            				else {
		            					// With no current enrollments, the task only applies the
		            					// header update.
		            					feesGrantHeaderService.updateFeesGrantHeader(wsFeesGrantHeader);
		        	            	}
		            	            		}
								} catch (Exception e) {
									// Exceptions are printed and swallowed. The caller has already
									// received the id and is not told if the update or
									// re-enrollment failed.
									e.printStackTrace();

								} finally {
									// Shutting down in finally lets the scheduler's thread end
									// after this single task, whether it succeeded or failed.
									scheduler.shutdown();

								}
		            }, 5000 / 1000, TimeUnit.SECONDS);
		// For headers with a seat configuration, this id comes back before the header has actually
		// been updated.
		return id ;
	}
	
	@DELETE
	@Path(value = "/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces({ MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public Long deleteFeesGrantHeader(@QueryParam("id") Long id) {
		// Ids of zero or less skip all work and are returned unchanged.
		if(id > 0) {
			// The header and its admission are read before deletion, while the record still
			// exists.
			FeesGrantHeader feesGrantHeader = feesGrantHeaderService.findById(id);
			Admission admission = null;
			if (feesGrantHeader.getProgramBatchSeatConfig() != null) {
				admission = admissionService.findAdmissionIdByPBSTId(feesGrantHeader.getProgramBatchSeatConfig().getId(), feesGrantHeader.getStudent().getId());
			}
			// The returned id becomes whatever the delete service reports.
			id = feesGrantHeaderService.deleteFeesGrantHeader(id);
			// Re-enrollment uses the seat configuration from the header loaded before the delete.
			if (feesGrantHeader.getProgramBatchSeatConfig() != null) {
				newEnrollAfterChangeSeatType(feesGrantHeader.getProgramBatchSeatConfig(), admission);
			}
		}
		return id;
	}
	
	@GET
	@Path(value = "/findbystudentid")
	@Produces({ MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSFeesGrantHeaderResponse> findByStudentId(@QueryParam("studentId") Long studentId) {
		return feesGrantHeaderService.findByStudentId(studentId);
	}
	/**
	 * Runs the same de-enroll and re-enroll sequence as update, 5 seconds later on a scheduler of
	 * its own, but without a header update or the 3-second pause. The admission must be non-null,
	 * because the task reads its id.
	 */
	public void newEnrollAfterChangeSeatType(ProgramBatchSeatConfiguration programBatchSeatConfiguration, Admission admission) {
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.schedule(() -> {
            try {
            	ProgramBatchStudent programBatchStudent = programBatchStudentService.findCurrentRecordByAdmissionId(admission.getId());			
            	StudentEnrollmentIntegrationModel seim= new StudentEnrollmentIntegrationModel();
            			if(programBatchSeatConfiguration != null) {
            				// The rows come from the admission and the current period, and they
            				// are handled as in update.
            				List<Map> studentEnrollments = studentCourseEnrollmentService.findByAdmissionAndPeriodId(admission.getId(),programBatchStudent.getProgramBatchPeriodConfiguration().getId());
            				if(studentEnrollments != null && !studentEnrollments.isEmpty()) {
            					List<StudentCourseEnrollmentIntegrationModel> enrollmentModel=new ArrayList<>(studentEnrollments.size());
	        	            	String studentCode=null;
            	                String admissionCode=null;
            	                Long studentId=0L;
            	                List<WSStudentCourseEnrollments> enrollments=new ArrayList<>(studentEnrollments.size());
            	        		// seim keeps the admission and student codes from the last row,
            	        		// plus one course entry per row.
            	        		for (Map map : studentEnrollments) {
            	        			WSStudentCourseEnrollments deenroll=new WSStudentCourseEnrollments();
            	        			StudentCourseEnrollmentIntegrationModel sceim = new StudentCourseEnrollmentIntegrationModel();
            	        			String periodName = (String) map.get("programPeriodName");
            	        			String courseVariantCode = (String) map.get("courseVariantCode");
            	        			 studentCode = (String) map.get("studentCode");
            	        			 admissionCode = (String) map.get("admissionCode");
            	            		 studentId = (Long) map.get("studentId");
            	            		 
            	            		 deenroll.setAdmissionCode(admissionCode);
            	                     deenroll.setAdmissionId((Long) map.get("admissionId"));
            	                     deenroll.setCourseVariantId((Long) map.get("courseVariantId"));
            	                     deenroll.setProgramBatchPeriodConfigurationId((Long) map.get("periodId"));
            	                     deenroll.setSectionId((Long) map.get("sectionId"));
            	                     enrollments.add(deenroll);
            	                     
            	        			sceim.setCourseVariantCode(courseVariantCode);
            	        			sceim.setPeriodName(periodName);
            	        			seim.setAdmissionCode(admissionCode);
		            	        	seim.setStudentCode(studentCode);
            	                    enrollmentModel.add(sceim);
            	            	}
            	        		seim.setStudentCourseEnrollmentIntegrationModels(enrollmentModel);
            	        		// The flags and the registration type match the call made in
            	        		// update.
            	        		String deEnrolMsg= studentCourseEnrollmentService.deEnrollCourseRegistration(enrollments, false, false, "STUDENT_COURSE_REGISTRATION");
            	          
            	        		// Re-enrollment happens only on an exact "SUCCESS". An empty
            	        		// enrollment list does nothing.
            	        		if (deEnrolMsg.equals("SUCCESS")) {
            	        			studentCourseEnrollmentResource.studentCourseEnrollmentAtChangeSeatType(seim);
		            	        } 
            				}
            	        }
			} catch (Exception e) {
				// Errors are printed only, because the caller has already returned.
				e.printStackTrace();

			} finally {
				scheduler.shutdown();

			}
                    
            }, 5000 / 1000, TimeUnit.SECONDS);

    }
}
