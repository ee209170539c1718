/*
 * Runs Spring Batch import jobs for uploaded-file records kept by the import utility. runJob first
 * fills a static map from each ImportUtilityMaster code to the name of a batch job bean. It then
 * loads either the requested upload record or one pending record, and continues only when that
 * record's status is PENDING. prepareJobForExecution resolves the job bean from the application
 * context and builds its parameters: the input file path under the inbound directory, a timestamp,
 * the record id and the code. prepareAndRunJob passes the job and parameters to the JobLauncher.
 * prepareJobForExecution reads the static map directly, so it depends on runJob having filled the
 * map first.
 */
package in.oblaro.academia.server.batch.util;

import in.oblaro.academia.server.entity.ImportUtilityMaster;
import in.oblaro.academia.server.entity.ImportUtilityUploadedFile;
import in.oblaro.academia.server.service.ImportUtilityMasterService;
import in.oblaro.academia.server.service.ImportUtilityUploadedFileService;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.batch.core.Job;
import org.springframework.batch.core.JobParameter;
import org.springframework.batch.core.JobParameters;
import org.springframework.batch.core.JobParametersInvalidException;
import org.springframework.batch.core.launch.JobLauncher;
import org.springframework.batch.core.repository.JobExecutionAlreadyRunningException;
import org.springframework.batch.core.repository.JobInstanceAlreadyCompleteException;
import org.springframework.batch.core.repository.JobRestartException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

/**
 * As a Spring component, this class gets its services, launcher, context and property values
 * injected by the container before any of its methods run.
 */
@Component
public class ImportJobUtil {

	/**
	 * Used only in prepareJobForExecution, to look up a Job bean by the name that mappedJobs gives
	 * for a master code.
	 */
	@Autowired
	ApplicationContext context;
	
	@Autowired
	private ImportUtilityMasterService importUtilityMasterService;
	
	@Autowired
	private ImportUtilityUploadedFileService importUtilityUploadedFileService;
	
	/**
	 * Starts the resolved Job with its parameters. Whether run returns before the job finishes
	 * depends on how this launcher is configured.
	 */
	@Autowired
	JobLauncher jobLauncher;
	
	/**
	 * Shared by every instance because it is static. runJob builds it on its first call and never
	 * rebuilds it, so master codes added later get no entry until the class is loaded again. Keys
	 * are codes exactly as stored on the master records.
	 */
	private static Map<String, String>mappedJobs=null;
	
	/**
	 * Key under which prepareJobForExecution stores the resolved Job in its result map, and under
	 * which prepareAndRunJob reads it back.
	 */
	private static final String JOB = "job";
	
	/**
	 * Key for the JobParameters in the same result map that prepareJobForExecution returns and
	 * prepareAndRunJob unpacks.
	 */
	private static final String PARAM = "param";
	
	/**
	 * Root folder for input files. prepareJobForExecution joins it with the master's file
	 * directory and the upload's stored file name.
	 */
	@Value("${inbound_location}")
	String inboundDirectory;
	
	@Value("${importUtil.threadCount}")
	String threadCountString;
	
	@Value("${importUtil.threadPriority}")
	String threadPriorityString;
	
	Integer threadCount=null;
	Integer threadPriority=null;
	
	
	// Maps each import utility code to the bean name of the batch job that handles it
	private void populateMappedJobs() {
		// The field is assigned before the master records are queried. If findAll throws, the
		// field is left as an empty, non-null map, and later runJob calls will not try to build it
		// again.
		mappedJobs=new HashMap<String, String>();
		// Every master record is visited. A code that matches no branch below gets no entry, so
		// for such a code prepareJobForExecution would pass a null bean name to getBean.
		List <ImportUtilityMaster> ims=importUtilityMasterService.findAll();
		// Each code is tested against the branches in order, and only the first match is stored.
		for(ImportUtilityMaster ium:ims) {
			// Most branches compare case-insensitively but store the code with its original
			// casing. For example, a stored code "Enquiry" matches here, is kept under "Enquiry",
			// and is later looked up with that same string to get "enquiryJob".
			if("enquiry".equalsIgnoreCase(ium.getCode())) {
				mappedJobs.put(ium.getCode(), "enquiryJob");
			} else if("program".equalsIgnoreCase(ium.getCode())) {
				mappedJobs.put(ium.getCode(), "programJob");
			} else if("markattendance".equalsIgnoreCase(ium.getCode())) {
				mappedJobs.put(ium.getCode(), "attendanceMarkingJob");
			} else if("markentry".equals(ium.getCode())) {
				mappedJobs.put(ium.getCode(), "markEntryJob");
			} else if("bulkadmission".equalsIgnoreCase(ium.getCode())) {
				mappedJobs.put(ium.getCode(), "directStudentAdmssionJob");
			}  else if("feePlanPersonCoverd".equalsIgnoreCase(ium.getCode())) {
				mappedJobs.put(ium.getCode(), "feePlanPersonCoverdJob");
			} else if("feePlanPersonCoveredUpdates".equalsIgnoreCase(ium.getCode())) {
				mappedJobs.put(ium.getCode(), "feePlanPersonCoverdJobUpdate");
			}  else if("masterTimeTable".equalsIgnoreCase(ium.getCode())) {
				mappedJobs.put(ium.getCode(), "masterTimeTableJob");
			} 
			else if (ium.getCode().equalsIgnoreCase("markEntryPlanLevel")) {
				mappedJobs.put(ium.getCode(), "markEntryPlanLevelJob");
			}
			else if (ium.getCode().equalsIgnoreCase("receipt")) {
				mappedJobs.put(ium.getCode(), "receiptJob");
			}
			else if (ium.getCode().equalsIgnoreCase("studentProfileUpdate")) {
				mappedJobs.put(ium.getCode(), "studentProfileUpdationJob");
			}
			else if (ium.getCode().equalsIgnoreCase("studentRelationShip")) {
				mappedJobs.put(ium.getCode(), "studentRelationShipJob");
			}
			else if (ium.getCode().equalsIgnoreCase("hostelbed")) {
				mappedJobs.put(ium.getCode(), "hostelBedJob");
			}
			else if (ium.getCode().equalsIgnoreCase("hostelallocation")) {
				mappedJobs.put(ium.getCode(), "hostelAllocationJob");
			}  
			else if (ium.getCode().equalsIgnoreCase("studentcourseenrollment")) {
				mappedJobs.put(ium.getCode(), "studentCourseEnrollmentJob");
			}
			else if (ium.getCode().equalsIgnoreCase("bill")) {
				mappedJobs.put(ium.getCode(), "billJob");
			}
			else if (ium.getCode().equalsIgnoreCase("usercreation")) {
				mappedJobs.put(ium.getCode(), "userImportJob");
			}
			else if (ium.getCode().equalsIgnoreCase("applicantcreation")) {
				mappedJobs.put(ium.getCode(), "applicantImportJob");
			}
			else if (ium.getCode().equalsIgnoreCase("studentsectionenrollment")) {
				mappedJobs.put(ium.getCode(), "studentSectionImportJob");
			}
			else if (ium.getCode().equalsIgnoreCase("selectionstagemarks")) {
				mappedJobs.put(ium.getCode(), "selectionStageMarksImportJob");
			}
			else if (ium.getCode().equalsIgnoreCase("employeeupdate")) {
				mappedJobs.put(ium.getCode(), "employeeProfileUpdationJob");
			}
			else if (ium.getCode().equalsIgnoreCase("BulkEmployeeUpdate")) {
				mappedJobs.put(ium.getCode(), "employeeProfileUpdationJob");
			}
			else if (ium.getCode().equalsIgnoreCase("userrole")) {
				mappedJobs.put(ium.getCode(), "userRoleJob");
			}
			else if (ium.getCode().equalsIgnoreCase("courselevelattendance")) {
				mappedJobs.put(ium.getCode(), "courseLevelAttendanceJob");
			}
			else if (ium.getCode().equalsIgnoreCase("cbstimetable")) {
				mappedJobs.put(ium.getCode(), "cbsTimeTableJob");
			}
			else if (ium.getCode().equalsIgnoreCase("examremark")) {
				mappedJobs.put(ium.getCode(), "examRemarkJob");
			}
			else if (ium.getCode().equalsIgnoreCase("PBSCourseParameter")) {
				mappedJobs.put(ium.getCode(), "courseParameterJob");
			}
			else if (ium.getCode().equalsIgnoreCase("CSCourseParameter")) {
				mappedJobs.put(ium.getCode(), "cbscourseParameterJob");
			}
			else if (ium.getCode().equalsIgnoreCase("sectioncreation")) {
				mappedJobs.put(ium.getCode(), "sectionCreationJob");
			}
			else if (ium.getCode().equalsIgnoreCase("coursefacultymapping")) {
				mappedJobs.put(ium.getCode(), "courseFacultyMappingJob");
			}
			else if (ium.getCode().equalsIgnoreCase("coursewithcomponent")) {
				mappedJobs.put(ium.getCode(), "courseWithComponentJob");
			}
			else if (ium.getCode().equalsIgnoreCase("studentacademictopic")) {
				mappedJobs.put(ium.getCode(), "studentAcademicTopicJob");
			}
			else if(ium.getCode().equalsIgnoreCase("programcreation")) {
				mappedJobs.put(ium.getCode(), "programCreationJob");
			}
			else if(ium.getCode().equalsIgnoreCase("batchcreation")) {
				mappedJobs.put(ium.getCode(), "programBatchJob");
			}
			else if(ium.getCode().equalsIgnoreCase("batchseattypemapping")) {
				mappedJobs.put(ium.getCode(), "batchSeatTypeMappingJob");
			}
			else if(ium.getCode().equalsIgnoreCase("period")) {
				mappedJobs.put(ium.getCode(), "periodCreationImportJob");
			}
			else if(ium.getCode().equalsIgnoreCase("facilitymaster")) {
				mappedJobs.put(ium.getCode(), "facilityMasterJob");
			}
			else if(ium.getCode().equalsIgnoreCase("hostelcreation")) {
				mappedJobs.put(ium.getCode(), "hostelCreationJob");
			}
			else if(ium.getCode().equalsIgnoreCase("educationhistorycreation")) {
				mappedJobs.put(ium.getCode(), "educationHistoryCreationJob");
			}
			else if(ium.getCode().equalsIgnoreCase("competetiveexamcreation")) {
				mappedJobs.put(ium.getCode(), "competetiveExamCreationJob");
			}
			else if(ium.getCode().equalsIgnoreCase("enquiryNew")) {
				mappedJobs.put(ium.getCode(), "enquiryNewJob");
			}
			else if(ium.getCode().equalsIgnoreCase("applicationNew")) {
				mappedJobs.put(ium.getCode(), "applicationNewImportJob");
			}
			else if(ium.getCode().equalsIgnoreCase("assessmentevent")) {
				mappedJobs.put(ium.getCode(), "assessmentEventJob");
			}
			else if(ium.getCode().equalsIgnoreCase("discounts")) {
				mappedJobs.put(ium.getCode(), "discountJob");
			}
			else if(ium.getCode().equalsIgnoreCase("assignremark")) {
				mappedJobs.put(ium.getCode(), "assignRemarkJob");
			}
			else if(ium.getCode().equalsIgnoreCase("documentupload")) {
				mappedJobs.put(ium.getCode(), "documentUploadJob");
			}
			else if(ium.getCode().equalsIgnoreCase("programsequence")) {
				mappedJobs.put(ium.getCode(), "programSequenceJob");
			}
			else if(ium.getCode().equalsIgnoreCase("batchcourses")) {
				mappedJobs.put(ium.getCode(), "batchCoursesJob");
			}
			else if(ium.getCode().equalsIgnoreCase("employeeattendance")) {
				mappedJobs.put(ium.getCode(), "employeeAttendanceJob");
			}
			else if(ium.getCode().equalsIgnoreCase("bulkapprovalflowupdate")) {
				mappedJobs.put(ium.getCode(), "leaveApprovalFlowJob");
			}
			else if(ium.getCode().equalsIgnoreCase("bulkbiometricusers")) {
				mappedJobs.put(ium.getCode(), "biometricUsersJob");
			}
			else if(ium.getCode().equalsIgnoreCase("studentcommunity")) {
				mappedJobs.put(ium.getCode(), "studentCommunitiesJob");
			}
			else if(ium.getCode().equalsIgnoreCase("studentservice")) {
				mappedJobs.put(ium.getCode(), "studentServicesJob");
			}
			else if(ium.getCode().equalsIgnoreCase("studentotherinfo")) {
				mappedJobs.put(ium.getCode(), "studentOtherInformationJob");
			}
			else if(ium.getCode().equalsIgnoreCase("bulkemployeeleavebalanceupdate")) {
				mappedJobs.put(ium.getCode(), "employeeLeaveBalanceUpdateJob");
				
			}
			else if(ium.getCode().equalsIgnoreCase("userupdate")) {
				mappedJobs.put(ium.getCode(), "userUpdateJob");
				
			}
			else if(ium.getCode().equalsIgnoreCase("campaignschool")) {
				mappedJobs.put(ium.getCode(), "campaignSchoolJob");
				
			}
			else if(ium.getCode().equalsIgnoreCase("bulkEnquiryCampaign")) {
				mappedJobs.put(ium.getCode(), "enquiryCampaignJob");
				
			}
			else if(ium.getCode().equalsIgnoreCase("importOutcomes")) {
				mappedJobs.put(ium.getCode(), "importOutcomesJob");
				
			}
			else if (ium.getCode().equalsIgnoreCase("coursetopiccreationtemplate")) {
				mappedJobs.put(ium.getCode(), "courseTopicCreationJob");
			}
			else if (ium.getCode().equalsIgnoreCase("payments")) {
				mappedJobs.put(ium.getCode(), "paymentJob");
			}
			else if (ium.getCode().equalsIgnoreCase("hostelRoomAllocationTemplate")) {
				mappedJobs.put(ium.getCode(), "hostelRoomAllocationJob");
			}
			else if(ium.getCode().equalsIgnoreCase("paymentPlanPersonsCovered")) {
				mappedJobs.put(ium.getCode(), "paymentPlanPersonsCoveredJob");
				
			}
			else if(ium.getCode().equalsIgnoreCase("applicantCompetitiveExam")) {
				mappedJobs.put(ium.getCode(), "applicantCompetetiveExamCreationJob");
				
			}
			else if(ium.getCode().equalsIgnoreCase("importAssessmentGroup")) {
				mappedJobs.put(ium.getCode(), "importGroupJob");
				
			}

			else if(ium.getCode().equalsIgnoreCase("sponsorship")) {
				mappedJobs.put(ium.getCode(), "sponsorJob");
				
			}
			else if(ium.getCode().equalsIgnoreCase("Voter Pool - External User")) {
				mappedJobs.put(ium.getCode(), "importVoterPoolJob");
				
			}
			else if(ium.getCode().equalsIgnoreCase("Transport-Person Coverd")) {
				mappedJobs.put(ium.getCode(), "importTransPersonCoverdJob");
				
			}
			else if(ium.getCode().equalsIgnoreCase("Voter Pool-Student")) {
				mappedJobs.put(ium.getCode(), "importVoterPoolStudentStaffJob");
				
			}

			else if(ium.getCode().equalsIgnoreCase("importSpecialGrade")) {
				mappedJobs.put(ium.getCode(), "importSpecialGradeJob");
				
			}
			else if(ium.getCode().equalsIgnoreCase("scholarship")) {
				mappedJobs.put(ium.getCode(), "scholarJob");
				
			}
			else if(ium.getCode().equalsIgnoreCase("cbsSessionTopicCreation")) {
				mappedJobs.put(ium.getCode(), "cbsSessionTopicCreationImportJob");
			}
			else if(ium.getCode().equalsIgnoreCase("feePlan")) {
				mappedJobs.put(ium.getCode(), "feePlanJob");	
			}
			else if(ium.getCode().equalsIgnoreCase("pbsSessionTopicCreation")) {
				mappedJobs.put(ium.getCode(), "pbsSessionTopicCreationImportJob");
			}
			else if (ium.getCode().equalsIgnoreCase("applicantEducationhistory")) {
				mappedJobs.put(ium.getCode(), "applicantEducationHistoryCreationJob");
			}
			else if (ium.getCode().equalsIgnoreCase("Bulk Hostel Check-Out")) {
				mappedJobs.put(ium.getCode(), "importHostelCheckOutJob");
			}
			 else if (ium.getCode().equalsIgnoreCase("Bulk Apply Hold")) {
	             mappedJobs.put(ium.getCode(), "importApplyHoldJob");
       
	         }
	         else if (ium.getCode().equalsIgnoreCase("Bulk Remove Hold")) {
	             mappedJobs.put(ium.getCode(), "importRemoveHoldJob");
	          }
	         else if (ium.getCode().equalsIgnoreCase("bulkEnquiryFollowUp")) {
	             mappedJobs.put(ium.getCode(), "enquiryFolllowUpJob");
	         }
	         else if (ium.getCode().equalsIgnoreCase("courseGroupCreation")) {
	        	 mappedJobs.put(ium.getCode(), "courseGroupCreationImportJob");
			}
			else if (ium.getCode().equalsIgnoreCase("assignCourseCreation")) {
				mappedJobs.put(ium.getCode(), "assignCoursesCreationImportJob");
			}
			else if (ium.getCode().equalsIgnoreCase("sectiongroupcreation")) {
				mappedJobs.put(ium.getCode(), "sectionGroupJob");
			}
			else if (ium.getCode().equalsIgnoreCase("sectiongroupmapprogramperiod")) {
				mappedJobs.put(ium.getCode(), "programPeriodToSectionGroupJob");
			}
			else if (ium.getCode().equalsIgnoreCase("sectiongroupmapcoursevariants")) {
				mappedJobs.put(ium.getCode(), "courseVariantToSectionGroupJob");
			}
			else if (ium.getCode().equalsIgnoreCase("Bulk Inward Item")) {
				mappedJobs.put(ium.getCode(), "importFDMInwardItemWriterJob");
			} 
			else if (ium.getCode().equalsIgnoreCase("Bulk Outward Item")) {
 				mappedJobs.put(ium.getCode(), "importFDMOutwardItemWriterJob");
 			}
			else if (ium.getCode().equalsIgnoreCase("feePlanRule")) {
				mappedJobs.put(ium.getCode(), "feePlanRuleJob");
 			}
			else if (ium.getCode().equalsIgnoreCase("feeHead")) {
				mappedJobs.put(ium.getCode(), "feePlanHeadsJob");
 			}
			else if (ium.getCode().equalsIgnoreCase("feePlanRule")) {
 				mappedJobs.put(ium.getCode(), "feePlanRuleJob");
 			}
			else if(ium.getCode().equalsIgnoreCase("feeHead")) {
				mappedJobs.put(ium.getCode(), "feePlanHeadsJob");
			}
		    
			else if (ium.getCode().equalsIgnoreCase("programTermMapping")) {
				 mappedJobs.put(ium.getCode(), "gradeTermCreationImportJob");
			} 
			else if (ium.getCode().equalsIgnoreCase("bulkEnquiryStudentDetails")) {
				mappedJobs.put(ium.getCode(), "enquiryStudentDetailsUpdateJob");
			}
			else if (ium.getCode().equalsIgnoreCase("bulkEnquiryDetails")) {
				mappedJobs.put(ium.getCode(), "enquiryDetailsUpdateJob");
			}
			else if (ium.getCode().equalsIgnoreCase("appointmentDetailsLoader")) {
				mappedJobs.put(ium.getCode(), "enquiryAppointmentDetailsUpdateJob");
			}
			else if (ium.getCode().equalsIgnoreCase("bulkEnquiryEducationDetails")) {
				mappedJobs.put(ium.getCode(), "enquiryEducationDetailsUpdateJob");
			}
			else if (ium.getCode().equalsIgnoreCase("closureDetailsLoader")) {
				mappedJobs.put(ium.getCode(), "enquiryClosureDetailsUpdateJob");
			}
			else if (ium.getCode().equalsIgnoreCase("programTransfer")) {
				mappedJobs.put(ium.getCode(), "programTransferImportJob");
			}
			else if (ium.getCode().equalsIgnoreCase("batchTransfer")) {
				mappedJobs.put(ium.getCode(), "batchTransferImportJob");
			}
			else if (ium.getCode().equalsIgnoreCase("seatTransfer")) {
				mappedJobs.put(ium.getCode(), "seatTransferImportJob");
			}
			else if (ium.getCode().equalsIgnoreCase("bulkEnquiryAdmissionDetails")) {
				mappedJobs.put(ium.getCode(), "enquiryAdmissionDetailsUpdateJob");
			}
			else if (ium.getCode().equalsIgnoreCase("CourseFeeDefinition")) {
				mappedJobs.put(ium.getCode(),"courseFeeDefinitionJob");
			}
			else if (ium.getCode().equalsIgnoreCase("CourseRepetitionFeeDefinition")) {
				mappedJobs.put(ium.getCode(),"courseRepetitionFeeDefinitionJob");
			}
			else if(ium.getCode().equalsIgnoreCase("CourseFeeDefinitionCreditBased")) {
				mappedJobs.put(ium.getCode(), "courseFeeDefinitionCreditBasedJob");
			}
			else if (ium.getCode().equalsIgnoreCase("importDepartmentResult")) {
				mappedJobs.put(ium.getCode(), "importDepartmentResultJob");
			}
			else if (ium.getCode().equalsIgnoreCase("importLegacyMarks")) {
				mappedJobs.put(ium.getCode(), "importLegacyMarksJob");
			}
			else if (ium.getCode().equalsIgnoreCase("bulkOfferStatusUpdate")) {
				mappedJobs.put(ium.getCode(), "offerStatusUpdateJob");
			}

			else if (ium.getCode().equalsIgnoreCase("admissionSetupUpdate")) {
				mappedJobs.put(ium.getCode(), "admissionSetupUpdateJob");
			}
			
			else if (ium.getCode().equalsIgnoreCase("importStudentMapping")) {
				mappedJobs.put(ium.getCode(), "importStudentMappingJob");
			}
			else if (ium.getCode().equalsIgnoreCase("importAggregations")) {
				mappedJobs.put(ium.getCode(), "importAggregationsUpdateJob");
			}
			
			else if (ium.getCode().equalsIgnoreCase("legacystudentcourseenrollment")) {
				mappedJobs.put(ium.getCode(), "legacyStudentCourseEnrollmentJob");
			}
			else if (ium.getCode().equalsIgnoreCase("bulkImportApplicantRelationship")) {
				mappedJobs.put(ium.getCode(),"importApplicantRelationshipJob");
			}
			else if (ium.getCode().equalsIgnoreCase("bulkCommitteeCreation")) {
				mappedJobs.put(ium.getCode(),"committeeCreationJob");
			}
			else if (ium.getCode().equalsIgnoreCase("studentsectioncbsenrollment")) {
				mappedJobs.put(ium.getCode(), "studentSectionCBSImportJob");
			}
			else if(ium.getCode().equalsIgnoreCase("importMapUnmapStudents")) {
				mappedJobs.put(ium.getCode(), "mapUnmapStudentsJob");
			}
			
			 else if (ium.getCode().equalsIgnoreCase("nominationApplicant")) {
	                mappedJobs.put(ium.getCode(), "scholarshipNominationJob");
	            }
	            else if (ium.getCode().equalsIgnoreCase("nominationStudent")) {
	                mappedJobs.put(ium.getCode(), "scholarshipNominationJob");
	            }
			 
			 
			 else if (ium.getCode().equalsIgnoreCase("Bulk Hostel Applicant Status Update")) {
	             mappedJobs.put(ium.getCode(), "hostelApplicantStatusUpdateJob");
         }
			 else if (ium.getCode().equalsIgnoreCase("bulkintellimali")) {
	             mappedJobs.put(ium.getCode(), "importIntellimaliBulkUploadJob");
				 
			 }
			else if (ium.getCode().equalsIgnoreCase("applicantHostelAllocation")) {
	             mappedJobs.put(ium.getCode(), "applicantHostelAllocationJob");
         }
			  else if (ium.getCode().equalsIgnoreCase("awardApplicant")) {
		            mappedJobs.put(ium.getCode(), "scholarshipAwardJob");
		        }
		        else if (ium.getCode().equalsIgnoreCase("awardStudent")) {
		            mappedJobs.put(ium.getCode(), "scholarshipAwardJob");
		        }
			 
			 
		        else if(ium.getCode().equalsIgnoreCase("studentHostelAllocation")) {
		        	mappedJobs.put(ium.getCode(), "studentHostelAllocationJob");
		        }
		        else if(ium.getCode().equalsIgnoreCase("HostelRoomAllotmentSunshine")) {
		        	mappedJobs.put(ium.getCode(), "hostelRoomAllotmentSunshineJob");
		        }
		        else if(ium.getCode().equalsIgnoreCase("withoutResidenceApplication")) {
		        	mappedJobs.put(ium.getCode(), "withoutResidenceApplicationJob");
		        }
		        else if (ium.getCode().equalsIgnoreCase("periodsequence")) {
	                 mappedJobs.put(ium.getCode(), "periodSequenceJob");
         }
		        else if(ium.getCode().equalsIgnoreCase("courseFeeDefinitionMapping")) {
		        	mappedJobs.put(ium.getCode(), "courseFeeDefinitionMappingJob");
		        }
		        else if(ium.getCode().equalsIgnoreCase("bulkCreditFeeMapping")) {
		        	mappedJobs.put(ium.getCode(), "creditFeeMappingJob");
		        }
		        else if(ium.getCode().equalsIgnoreCase("servicelevelattendance")) {
		        	mappedJobs.put(ium.getCode(), "serviceAttendanceJob");
		        }
		        else if (ium.getCode().equalsIgnoreCase("importDepartmentResult9")) {
		        	mappedJobs.put(ium.getCode(), "importDepartmentResult9Job");
				}
		        else if(ium.getCode().equalsIgnoreCase("periodDates")) {
					mappedJobs.put(ium.getCode(), "periodDatesJob");
				}
		        else if (ium.getCode().equalsIgnoreCase("importAssessmentEventConductedDate")) {
					mappedJobs.put(ium.getCode(), "importAssessmentEventConductedDateJob");
				}
		        else if (ium.getCode().equalsIgnoreCase("UpdateCourseFeeDefinitionRepetition")) {
		        	mappedJobs.put(ium.getCode(),"updateCourseRepetitionFeeDefinitionJob");
				}
		        else if ("importMarksModeration".equalsIgnoreCase(ium.getCode())) {
		        	mappedJobs.put(ium.getCode(), "importMarksModerationJob");
				} 
		        else if (ium.getCode().equalsIgnoreCase("programCompletionDetails")) {
		        	mappedJobs.put(ium.getCode(), "importProgramCompletionDetailsJob");
				}
		        else if(ium.getCode().equalsIgnoreCase("serviceRequestDates")) {
		        	mappedJobs.put(ium.getCode(), "serviceRequestDatesJob");
		        }
		        else if(ium.getCode().equalsIgnoreCase("discountEntry")) {
		        	mappedJobs.put(ium.getCode(), "discountEntryJob");
		        }
		        else if(ium.getCode().equalsIgnoreCase("importMarksOrRemarks")) {
		        	mappedJobs.put(ium.getCode(), "marksOrRemarksJob");

		        }
		        else if(ium.getCode().equalsIgnoreCase("progressionStatusUpdate")) {
		        	mappedJobs.put(ium.getCode(), "progressionStatusUpdateJob");
		        }
		        else if(ium.getCode().equalsIgnoreCase("passoutStatusUpdate")) {
		        	mappedJobs.put(ium.getCode(), "passoutStatusUpdateJob");

		        }
		        else if(ium.getCode().equalsIgnoreCase("importMapOrUnMap")) {
		        	mappedJobs.put(ium.getCode(), "mapOrUnMapJob");

		        }
		        else if(ium.getCode().equalsIgnoreCase("studentStatus")) {
		        	mappedJobs.put(ium.getCode(), "studentStatusJob");

		        }
		        else if(ium.getCode().equalsIgnoreCase("importInvigilators")) {
		        	mappedJobs.put(ium.getCode(), "importInvigilatorsJob");

		        }
		        
		        else if(ium.getCode().equalsIgnoreCase("administeredBy")) {
		        	mappedJobs.put(ium.getCode(), "administeredByJob");

		        }
		        
		        else if (ium.getCode().equalsIgnoreCase("importConcessionAllocation")) {
		        	mappedJobs.put(ium.getCode(), "importConcessionAllocationJob");
		            
		        }
		        
		        else if (ium.getCode().equalsIgnoreCase("importBulkAlumni")) {
		        	mappedJobs.put(ium.getCode(), "importAlumniJob");
		            
		        }
		        
		        else if (ium.getCode().equalsIgnoreCase("IdentityDocument")) {
		        	mappedJobs.put(ium.getCode(), "studentIdentityDocumentJob");
		            
		        }
		        
		        else if (ium.getCode().equalsIgnoreCase("nonConcessionAllocation")) {
		        	mappedJobs.put(ium.getCode(), "nonConcessionAllocationJob");
		            
		        }
		        
		        
		        else if (ium.getCode().equalsIgnoreCase("studentPeriodEnrollment")) {
		        	mappedJobs.put(ium.getCode(), "studentPeriodEnrollmentJob");
		            
		        }
		        
		        else if (ium.getCode().equalsIgnoreCase("lecturerCourseCosting")) {
		        	mappedJobs.put(ium.getCode(), "lecturerCourseCostingJob");
		            
		        }
		        
		        else if (ium.getCode().equalsIgnoreCase("lecturerServiceCosting")) {
		        	mappedJobs.put(ium.getCode(), "lecturerServiceCostingJob");
		            
		        }
				
		        else if (ium.getCode().equalsIgnoreCase("UserOtherDetails")) {
		        	mappedJobs.put(ium.getCode(), "userOtherDetailsJob");
		            
		        }
		        
		        else if (ium.getCode().equalsIgnoreCase("functionaryDetails")) {
		        	mappedJobs.put(ium.getCode(), "functionaryDetailsJob");
		            
		        }
				
		        else if (ium.getCode().equalsIgnoreCase("studentExaminerDetailUpdate")) {
		        	mappedJobs.put(ium.getCode(), "studentExaminerDetailUpdateJob");
		            
		        }
				
		        else if (ium.getCode().equalsIgnoreCase("CommitteeParticipant")) {
		        	mappedJobs.put(ium.getCode(), "committeeParticipantJob");
		            
		        }
				
		        else if (ium.getCode().equalsIgnoreCase("committeeMembership")) {
		        	mappedJobs.put(ium.getCode(), "committeeMembershipJob");
		            
		        }
				
		        else if (ium.getCode().equalsIgnoreCase("bulkAdmissionApproval")) {
		        	mappedJobs.put(ium.getCode(), "bulkAdmissionApprovalJob");
		            
		        }
				
		        else if (ium.getCode().equalsIgnoreCase("inactiveBill")) {
		        	mappedJobs.put(ium.getCode(), "inactiveBillJob");
		            
		        }
		        
		        else if (ium.getCode().equalsIgnoreCase("bulkRoleAccessRight")) {
		        	mappedJobs.put(ium.getCode(), "bulkRoleAccessRightJob");
		            
		        }
		        
		        else if (ium.getCode().equalsIgnoreCase("ExtendedTimeTable")) {
		        	mappedJobs.put(ium.getCode(), "extendedTimeTableJob");
		            
		        }

		        else if (ium.getCode().equalsIgnoreCase("bulkIndividualSelectionStageUpdate")) {
		        	mappedJobs.put(ium.getCode(), "selectionStageUpdateStatusImportJob");
		            
		        }
		        else if (ium.getCode().equalsIgnoreCase("applicantBill")) {
		        	mappedJobs.put(ium.getCode(), "applicantBillJob");
		            
		        }
		        else if (ium.getCode().equalsIgnoreCase("bulkUpdateApplicationStatus")) {
		        	mappedJobs.put(ium.getCode(), "bulkUpdateApplicationStatusJob");
		            
		        }
		        else if (ium.getCode().equalsIgnoreCase("positiveIncident")) {
		        	mappedJobs.put(ium.getCode(), "positiveIncidentJob");
		            
		        }
		        else if (ium.getCode().equalsIgnoreCase("negativeIncident")) {
		        	mappedJobs.put(ium.getCode(), "negativeIncidentJob");
		            
		        }
		        else if (ium.getCode().equalsIgnoreCase("PassoutRejectionLoader")) {
		        	mappedJobs.put(ium.getCode(), "bulkPassoutRejectionJob");
		            
		        }
		        else if (ium.getCode().equalsIgnoreCase("demotionApproval")) {
		        	mappedJobs.put(ium.getCode(), "demotionApprovalJob");
		            
		        }
		        else if (ium.getCode().equalsIgnoreCase("importExistingStudents")) {
		        	mappedJobs.put(ium.getCode(), "importExistingStudentsJob");
		            
		        }

		        else if (ium.getCode().equalsIgnoreCase("CATNationalAssessmentSchedule")) {
		        	mappedJobs.put(ium.getCode(), "CATNationalAssessmentScheduleJob");
		            
		        }
		        else if (ium.getCode().equalsIgnoreCase("campusPASIncludingCampusLevel")) {
		        	mappedJobs.put(ium.getCode(), "campusPASJob");
		            
		        }
				
		        else if (ium.getCode().equalsIgnoreCase("QCTOOxybridge")) {
		        	mappedJobs.put(ium.getCode(), "QCTOOxybridgeJob");
		            
		        }
				
		        else if (ium.getCode().equalsIgnoreCase("HomeworkAssignmentsMarkEntry")) {
		        	mappedJobs.put(ium.getCode(), "homeworkAssignmentsMarkEntryJob");
		            
		        }
				
		        else if (ium.getCode().equalsIgnoreCase("visaInformation")) {
		        	mappedJobs.put(ium.getCode(), "visaInformationJob");
		            
		        }
				
		        else if (ium.getCode().equalsIgnoreCase("permitInformation")) {
		        	// This is the last branch. A code that matches nothing in the chain is left
		        	// out of the map without any log or error.
		        	mappedJobs.put(ium.getCode(), "permitInformationJob");
		            
		        }
		    }
	}
		
	
	
	/**
	 * The method is synchronized on this instance. Calls through the same bean therefore build the
	 * map once and then choose and launch records one at a time. It returns an empty string when
	 * no record is found, "JOB_STATUS_NOT_PENDING" when the record's status is not PENDING, and
	 * "SUCCESS" once a launch has been attempted.
	 */
	public synchronized String runJob(Long jid) {
		ImportUtilityUploadedFile iuuf=null;
		String result="";
		// The map is built lazily here. This is the only place in the shown code that fills it,
		// and prepareJobForExecution needs it.
		if(mappedJobs==null) {
			populateMappedJobs();
		}
		// With no id, the service supplies one pending record. The status check below still
		// applies to whatever it returns.
		if(jid==null) {
			iuuf=importUtilityUploadedFileService.findOnePending();
		} else {
			// With an id, that exact record is loaded, whatever its status. A record that is not
			// PENDING is then turned away with JOB_STATUS_NOT_PENDING instead of being run a
			// second time.
			iuuf=importUtilityUploadedFileService.findById(jid);
		}
		if(iuuf!=null) {
			// The status comparison ignores case, so "pending" or "Pending" also pass. A null
			// status does not match, and the record is reported as not pending.
			if("PENDING".equalsIgnoreCase(iuuf.getStatus())) {
				prepareAndRunJob(iuuf);
				// "SUCCESS" only means that a launch was attempted. Launch exceptions are caught
				// inside prepareAndRunJob, and a record without a master returns here without any
				// job being started.
				return "SUCCESS";
			} else {
				return "JOB_STATUS_NOT_PENDING";
			}
		} 
		// Reached only when no record was found, either because no record exists for the id or
		// because none is pending. The caller gets the empty string set at the start.
		return result;
	}

	/**
	 * Public, so it can run a record directly without the PENDING check in runJob. It still reads
	 * mappedJobs through prepareJobForExecution, so the map must already be built.
	 */
	public void prepareAndRunJob(ImportUtilityUploadedFile iuuf) {
		Map<String,Object>map=prepareJobForExecution(iuuf);
		
		// A null map means the record or its master was missing. Nothing is launched and nothing
		// is reported back.
		if(map!=null) {
			Job job=(Job) map.get(JOB);
			JobParameters jobParams = (JobParameters) map.get(PARAM);
			try {
				// The cast values come from prepareJobForExecution, which always stores a Job
				// under JOB and a JobParameters under PARAM.
				jobLauncher.run(job, jobParams);
			} catch (JobExecutionAlreadyRunningException | JobRestartException | JobInstanceAlreadyCompleteException
					| JobParametersInvalidException e) {
				// These four checked launch exceptions are only printed, and the caller still sees
				// a normal return. Any other runtime exception from the launcher or from bean
				// lookup propagates to the caller.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns a two-entry map holding the Job bean and its JobParameters. It returns null when the
	 * upload or its master is null, and it reads mappedJobs without building it.
	 */
	public Map<String,Object> prepareJobForExecution(ImportUtilityUploadedFile iuuf) {
		
		// Both checks are needed because the code and the file directory used below come from the
		// master record.
		if(iuuf!=null&&iuuf.getImportUtilityMaster()!=null) {
			ImportUtilityMaster im=iuuf.getImportUtilityMaster();
			// The bean name comes from the code exactly as stored on the master, which matches the
			// key that populateMappedJobs used. The cast assumes the named bean is a Spring Batch
			// Job.
			Job job=(Job) context.getBean(mappedJobs.get(im.getCode()));
			Map<String, JobParameter> param = new HashMap<>();
			// Builds the input path with the platform separator. For example, an inbound directory
			// "/data/in", file directory "enquiry" and stored name "a.csv" give
			// "/data/in/enquiry/a.csv" on Unix.
			param.put("input.file",
					new JobParameter(
							inboundDirectory + File.separatorChar + im.getFileDirectory() + File.separatorChar + iuuf.getUpdatedFileName()));
			// Current time in milliseconds. It makes each launch's identifying parameters differ,
			// so running the same record's file again creates a new job instance instead of
			// reusing a completed one.
			param.put("TIME_STAMP", new JobParameter(System.currentTimeMillis()));
			// Passes the upload record's id into the job, so job components can find the record
			// that started the run.
			param.put("jobDBid", new JobParameter(iuuf.getId()));
			// Passes the master code into the job. Jobs shared by several codes, such as the
			// scholarship and employee update jobs, need it to tell the uploads apart.
			param.put("jobCode", new JobParameter(im.getCode()));
			// This holder map exists only to return the Job and its parameters together to
			// prepareAndRunJob, under the JOB and PARAM keys.
			Map<String,Object>toSendMap=new HashMap<>();
			JobParameters jobParameters = new JobParameters(param );
			toSendMap.put(JOB, job);
			toSendMap.put(PARAM, jobParameters);
			return toSendMap;
		}
		return null;
	}
}
