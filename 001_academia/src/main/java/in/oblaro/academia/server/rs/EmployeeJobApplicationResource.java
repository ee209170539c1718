/*
 * Serves the HTTP endpoints under /employeeJobApplication for job applications: creating them,
 * type-ahead lookups, a filtered grid, status changes and Excel exports. Most endpoints hand their
 * parameters to EmployeeJobApplicationService or LanguageCompetencyService and return the result
 * unchanged. The grid endpoint first loads the whole filtered list, then adds identity, language
 * and highest-qualification data to each row, and only then pages the list in memory. The two
 * status endpoints load the stored applications by the ids sent, check them, persist the changes
 * in one call, and raise events afterwards. The export endpoints parse a JSON form field, ask the
 * service for the report bytes and return them as a downloadable .xls attachment.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.EmployeeJobApplicationStatusEnum;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSEmployeeJobApplication;
import in.oblaro.academia.common.wsentity.WSEmployeeJobEducationHistoryModel;
import in.oblaro.academia.common.wsentity.WSEncryptedDocument;
import in.oblaro.academia.common.wsentity.WSIdentityDetails;
import in.oblaro.academia.common.wsentity.WSJobApplicantLanguageCompetency;
import in.oblaro.academia.common.wsentity.WSLanguageCompetency;
import in.oblaro.academia.common.wsentity.WSMultiLanguage;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.EmployeeJobApplication;
import in.oblaro.academia.server.entity.IdentityDetail;
import in.oblaro.academia.server.entity.IdentityDetailDocument;
import in.oblaro.academia.server.entity.LanguageCompetency;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.EmployeeJobApplicationService;
import in.oblaro.academia.server.service.LanguageCompetencyService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response.ResponseBuilder;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring creates this bean and the JAX-RS runtime routes requests to it; the class keeps no
 * per-request state, only injected services and constants.
 */
@Component
@Path("/employeeJobApplication")
public class EmployeeJobApplicationResource {

	/**
	 * Dozer mapper used in two places: copying identity documents into WSEncryptedDocument in
	 * gridData, and turning incoming WS applications into entities in updateApplicationStatus.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	EmployeeJobApplicationService employeeJobApplicationService;
	@Autowired
	LanguageCompetencyService languageCompetencyService;
	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;
	/**
	 * Every Excel export builds its Content-Disposition value from this prefix, so the client
	 * saves the response body as a named file.
	 */
	private static final String ATTACHMENT_FILENAME = "attachment; filename=";
	private static final String CONTENT_DISPOSITION = "Content-Disposition";

	/**
	 * REST service to create employee job application.
	 * 
	 * @param wsEmployeeJobApplication
	 * @return
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR  hasAuthority('PUBLIC')")
	public Long saveJobApplication(@ApiParam WSEmployeeJobApplication wsEmployeeJobApplication) {
		// The PUBLIC authority is accepted alongside COREERP, so callers outside the ERP role can
		// submit; the returned Long is whatever the service assigns.
		return employeeJobApplicationService.saveJobApplication(wsEmployeeJobApplication);
	}

	/**
	 * REST Service to find applicationCodes like.
	 * 
	 * @param applicationCode
	 * @return
	 */
	@GET
	@Path("/findApplicationCodes")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findApplicationCodes(@QueryParam("applicationCode") String applicationCode) {
		// The partial code goes to the service unchanged; any matching rules and empty-input
		// handling live there.
		return employeeJobApplicationService.findApplicationCodes(applicationCode);

	}

	/**
	 * REST Service to find job title LIKE.
	 * 
	 * @param applicationCode
	 * @return
	 */
	@GET
	@Path("/findJobTitle")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findJobTitle(@QueryParam("applicationCode") String applicationCode) {
		// The query parameter is named applicationCode, but its value is used as the job title
		// search term.
		return employeeJobApplicationService.findJobTitle(applicationCode);

	}

	/**
	 * REST Service to find applicant name LIKE.
	 * 
	 * @param applicantName
	 * @return
	 */
	@GET
	@Path("/findApplicantName")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findApplicantName(@QueryParam("applicantName") String applicantName) {
		// Returns the service's name/value matches for the partial applicant name without changing
		// them.
		return employeeJobApplicationService.findApplicantName(applicantName);

	}

	/**
	 * REST Service to find job applications grid data.
	 * 
	 * @param academyLocationId
	 * @param applicationCode
	 * @param jobTitle
	 * @param applicantName
	 * @param applicationStatus
	 * @param emailId
	 * @param mobileNumber
	 * @param designationId
	 * @param departmentId
	 * @param noticePeriod
	 * @param experience
	 * @param languageId
	 * @param qualificationId
	 * @param countryId
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSEmployeeJobApplication> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("applicationCode") String applicationCode, @QueryParam("jobTitle") String jobTitle,
			@QueryParam("applicantName") String applicantName, @QueryParam("applicationStatus") String applicationStatus,
			@QueryParam("emailId") String emailId, @QueryParam("mobileNumber") String mobileNumber,
			@QueryParam("designationId") Long designationId, @QueryParam("departmentId") Long departmentId,
			@QueryParam("experience") Long experience, @QueryParam("qualificationId") Long qualificationId,
			@QueryParam("noticePeriod") Long noticePeriod, @QueryParam("languageId") Long languageId,@QueryParam("countryId") Long countryId,@QueryParam("startDate") Long startDate,
			@QueryParam("endDate") Long endDate) {
		// startDate and endDate are epoch milliseconds; for example, 86400000 becomes one day
		// after the epoch. A missing parameter stays null and is passed to the service as null.
		Date fromDate = null;
		if (startDate != null) {
			fromDate = new Date(startDate);
		}
		Date toDate = null;
		if (endDate != null) {
			toDate = new Date(endDate);
		}
		// The service returns every matching row, not one page. Paging happens only at the end, so
		// totalCount below is the full filtered size.
		List<WSEmployeeJobApplication> employeeJobApplications = employeeJobApplicationService
				.findJobApplicationGridData(academyLocationId, applicationCode, jobTitle, applicationStatus,
						applicantName, emailId, mobileNumber, designationId, departmentId, experience, qualificationId,
						noticePeriod, languageId,countryId, fromDate, toDate);
		// The ids of all grid rows are gathered so that the entities with staff, person, language
		// and identity data can be loaded in a single service call.
		List<Long> applicationIds = new ArrayList<>();
		employeeJobApplications.forEach(app -> applicationIds.add(app.getId()));
		List<EmployeeJobApplication> languageAndEducation = employeeJobApplicationService
				.findLanguageAndEducation(applicationIds);
		// appIds records which rows have already been filled. If findLanguageAndEducation returns
		// the same application more than once, its row is still built only once. The nested loops
		// compare every entity with every row.
		List<Long> appIds = new ArrayList<>();
		for (EmployeeJobApplication appn : languageAndEducation) {
			for (WSEmployeeJobApplication wsAppn : employeeJobApplications) {
				if ((appn.getId()).equals(wsAppn.getId()) && !appIds.contains(wsAppn.getId())) {
					// Expects each matched application to have a staff with a person; a missing
					// link ends the request with a NullPointerException.
					Set<IdentityDetail> identityDetails = appn.getStaff().getPerson().getIdentityDetails();
					Set<WSIdentityDetails> wsidentityDetails = new HashSet<>();
					for (IdentityDetail idDetail : identityDetails) {
						WSIdentityDetails detail = new WSIdentityDetails();
						// Only the identity type's id, code and value are copied into a new
						// WSNameValue, so no other fields of the type reach the client.
						WSNameValue idType = new WSNameValue();
						idType.setId(idDetail.getIdentityType().getId());
						idType.setCode(idDetail.getIdentityType().getCode());
						idType.setValue(idDetail.getIdentityType().getValue());
						detail.setIdentityType(idType);
						List<WSEncryptedDocument> wsDoc = new ArrayList<>();
						for (IdentityDetailDocument idDoc : idDetail.getIdentityDocuments()) {
							// Each document attached to an identity detail is converted by Dozer,
							// and all of them are set on the detail together.
							WSEncryptedDocument doc = mapper.map(idDoc.getDocument(), WSEncryptedDocument.class);
							wsDoc.add(doc);
						}
						detail.setDocuments(wsDoc);
						wsidentityDetails.add(detail);
					}
					// The row's identity details are replaced by the set built here, not merged
					// with what the service query returned.
					wsAppn.setIdentityDetails(wsidentityDetails);
					Set<LanguageCompetency> langCompetency = appn.getStaff().getPerson().getEmployeeLanguage();
					Set<WSLanguageCompetency> wslangCompetency=new HashSet<>();
					for (LanguageCompetency lang : langCompetency) {
						WSLanguageCompetency langCompet=new WSLanguageCompetency();
                        // Each of read, write and speak is copied only when present, as its
                        // toString() in the value field. A missing level leaves that field null on
                        // the WS object.
                        if(lang.getRead() != null) {
                            WSNameValue read=new WSNameValue();
                            read.setValue(lang.getRead().toString());
                            langCompet.setRead(read);
                        }
                        if (lang.getWrite() != null) {
                            WSNameValue write=new WSNameValue();
                            write.setValue(lang.getWrite().toString());
                            langCompet.setWrite(write);
                        }
                        if (lang.getSpeak() != null) {
                            WSNameValue speak=new WSNameValue();
                            speak.setValue(lang.getSpeak().toString());
                            langCompet.setSpeak(speak);
                        }
                        // The language keeps only id, code and itemValue. A competency without a
                        // language is still added, with a null language.
                        if (lang.getMultiLanguage() != null) {
                            WSMultiLanguage language=new WSMultiLanguage();
                            language.setId(lang.getMultiLanguage().getId());
                            language.setCode(lang.getMultiLanguage().getCode());
                            language.setItemValue(lang.getMultiLanguage().getItemValue());
							langCompet.setMultiLanguage(language);
                        }
                        wslangCompetency.add(langCompet);
					}
					wsAppn.setLanguage(wslangCompetency);
					// Marking the id here is what stops a repeated entity for the same application
					// from rebuilding this row.
					appIds.add(wsAppn.getId());
				}

			}
		}
		// One service call per row, including rows with no entity in languageAndEducation, so the
		// cost grows with the whole filtered list, not the page.
		for(WSEmployeeJobApplication application : employeeJobApplications) {
			WSEmployeeJobEducationHistoryModel historyModel = employeeJobApplicationService.findEducationHistory(application.getId());
			application.setHighestQualification(historyModel);
		}
		// The full list, its size, the requested page and the limit go to customPagination, which
		// chooses the rows to return. page.intValue() needs the page parameter. A missing limit
		// arrives as 0 because limit is a primitive int.
		int totalCount = employeeJobApplications.size();
		GridData<WSEmployeeJobApplication> gridData = new GridData<>();
		gridData = gridData.customPagination(page.intValue(), totalCount, employeeJobApplications, limit);
		return gridData;
	}

	/**
	 * REST Service to update job application status.
	 * 
	 * @param wsEmployeeJobApplications
	 */
	@POST
	@Path("/updateApplicationStatus")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR  hasAuthority('PUBLIC')")
	public void updateApplicationStatus(@ApiParam List<WSEmployeeJobApplication> wsEmployeeJobApplications) {
		// jobApplications1 collects the new entities to persist. Ids are read from Dozer-mapped
		// copies of the request items.
		List<EmployeeJobApplication> jobApplications = new ArrayList<>();
		List<EmployeeJobApplication> jobApplications1 = new ArrayList<>();
		List<Long> applicationIds = new ArrayList<>();
		wsEmployeeJobApplications.forEach(application -> {
			EmployeeJobApplication employeeJobApplication = mapper.map(application, EmployeeJobApplication.class);
			applicationIds.add(employeeJobApplication.getId());
		});
		// Each pass overwrites the same object, so only the status, remarks and status date of the
		// last request item survive. Those values are then applied to every application. With an
		// empty list all three stay null.
		WSEmployeeJobApplication wsEmployeeJobApplication = new WSEmployeeJobApplication();
		for (WSEmployeeJobApplication wsEmployeeJobApplication1 : wsEmployeeJobApplications) {
			wsEmployeeJobApplication.setJobApplicationStatus(wsEmployeeJobApplication1.getJobApplicationStatus());
			wsEmployeeJobApplication.setRemarks(wsEmployeeJobApplication1.getRemarks());
			wsEmployeeJobApplication.setApplicationStatusDate(wsEmployeeJobApplication1.getApplicationStatusDate());
		}
		// Reloads the stored applications, so the approval check below uses the persisted status,
		// not the status sent by the client.
		jobApplications = employeeJobApplicationService.findByIds(applicationIds);
		for (EmployeeJobApplication emp : jobApplications) {
			// A fresh entity is built from selected stored fields. Status date and remarks come
			// from the request, and any field not copied here is left unset on the object passed
			// to updateAll.
			EmployeeJobApplication employeeApplication = new EmployeeJobApplication();
			employeeApplication.setCode(emp.getCode());
			employeeApplication.setApplicantName(emp.getApplicantName());
			employeeApplication.setApplicationStatusDate(wsEmployeeJobApplication.getApplicationStatusDate());
			employeeApplication.setDesignation(emp.getDesignation());
			employeeApplication.setEmailId(emp.getEmailId());
			employeeApplication.setJobTitle(emp.getJobTitle());
			employeeApplication.setMobileNumber(emp.getMobileNumber());
			employeeApplication.setId(emp.getId());
			employeeApplication.setConfirmedBy(emp.getConfirmedBy());
			employeeApplication.setEmployeeJobPosting(emp.getEmployeeJobPosting());
			employeeApplication.setRemarks(wsEmployeeJobApplication.getRemarks());
			employeeApplication.setEmployeeJobPosting(emp.getEmployeeJobPosting());
			employeeApplication.setJobPostingLocation(emp.getJobPostingLocation());
			employeeApplication.setStaff(emp.getStaff());
			// The stored status must be non-null. If any stored application is already APPROVED,
			// the exception stops the method before updateAll runs, so none of the applications in
			// the request are changed.
			if (!(emp.getJobApplicationStatus()).equals(EmployeeJobApplicationStatusEnum.APPROVED)) {
				employeeApplication.setJobApplicationStatus(wsEmployeeJobApplication.getJobApplicationStatus());
				jobApplications1.add(employeeApplication);
			} else {
				employeeApplication.setJobApplicationStatus(EmployeeJobApplicationStatusEnum.APPROVED);
				throw new AcademiaApplicationException("User is already an employee of the organisation!",
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		// All non-approved applications are saved in one call, so a failure here cannot leave only
		// some of them updated by this method.
		employeeJobApplicationService.updateAll(jobApplications1);

		// Rejection events fire only after the save, one per REJECTED application, with its id as
		// the only context value. Other statuses raise no event.
		for (EmployeeJobApplication ids : jobApplications1) {
			if(ids.getId() != null && EmployeeJobApplicationStatusEnum.REJECTED.equals(ids.getJobApplicationStatus())) {
				Object[] contextData = { ids.getId() };
				userTriggeredEventProcessorService.processEvent("EMPLOYEE_JOB_APPLICATION_REJECTION", contextData);
			}
		}

	}

	/**
	 * REST Service to update approved job application status and user will get
	 * approved as employee.
	 * 
	 * @param wsEmployeeJobApplications
	 */
	@POST
	@Path("/updateApplicationjoiningStatus")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR  hasAuthority('PUBLIC')")
	public void updateApplicationjoiningStatus(@ApiParam List<WSEmployeeJobApplication> wsEmployeeJobApplications) {
		// This method changes the loaded entities themselves instead of building copies as
		// updateApplicationStatus does.
		List<EmployeeJobApplication> jobApplications = new ArrayList<>();
		List<Long> applicationIds = new ArrayList<>();
		wsEmployeeJobApplications.forEach(application -> {
			applicationIds.add(application.getId());
		});
		jobApplications = employeeJobApplicationService.findByIds(applicationIds);
		// The list of approved applications is fetched again for every application in the request.
		for (EmployeeJobApplication application : jobApplications) {
			List<EmployeeJobApplication> approvedjobApplications = employeeJobApplicationService
					.findApproveApplications();
			for (EmployeeJobApplication appn : approvedjobApplications) {
				// An approved application with the same location, department, designation, job
				// posting, person print name and email counts as a duplicate. One match throws and
				// aborts the whole request before anything is saved. Otherwise the status becomes
				// APPROVED. Every field along these paths must be non-null.
				if ((application.getJobPostingLocation().getAcademyLocation().getId())
						.equals(appn.getJobPostingLocation().getAcademyLocation().getId())
						&& (application.getJobPostingLocation().getDepartment().getId())
								.equals(appn.getJobPostingLocation().getDepartment().getId())
						&& (application.getJobPostingLocation().getDesignation().getId())
								.equals(appn.getJobPostingLocation().getDesignation().getId())
						&& (application.getJobPostingLocation().getEmployeeJobPosting().getId())
								.equals(appn.getJobPostingLocation().getEmployeeJobPosting().getId())
						&& (application.getStaff().getPerson().getPrintName())
								.equals(appn.getStaff().getPerson().getPrintName())
						&& (application.getStaff().getPerson().getEmailId())
								.equals(appn.getStaff().getPerson().getEmailId())) {
					throw new AcademiaApplicationException("User is already an employee of the organisation!",
							ErrorCodeEnum.VALIDATION_EXCEPTION);
				} else {
					application.setJobApplicationStatus(EmployeeJobApplicationStatusEnum.APPROVED);
				}
			}
			// When no approved applications exist, the loop body never runs, so APPROVED is set
			// here instead.
			if (approvedjobApplications == null || approvedjobApplications.isEmpty()) {
				application.setJobApplicationStatus(EmployeeJobApplicationStatusEnum.APPROVED);
			}
			// The joining date and confirmer come from the first request item only and apply to
			// every application. The list must be non-empty and its first item must have a
			// confirmedBy.
			application.getStaff().setJoiningDate(wsEmployeeJobApplications.get(0).getApplicationStatusDate());
			// The Staff carries only an id and serves as a reference to the confirming staff
			// member, not a full record.
			Staff staff = new Staff();
			staff.setId(wsEmployeeJobApplications.get(0).getConfirmedBy().getId());
			application.setConfirmedBy(staff);
		}
		// The first item's markAsEmployee flag applies to the whole batch; the service persists
		// the applications and acts on this flag.
		employeeJobApplicationService.updateJobApplications(jobApplications,
				wsEmployeeJobApplications.get(0).getMarkAsEmployee());
	}

	/**
	 * REST Service to find applicant's languages by applicant id.
	 * 
	 * @param applicantId
	 * @return
	 */
	@GET
	@Path("/findApplicantIdByLanguage")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSJobApplicantLanguageCompetency> findApplicantIdByLanguage(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("applicantId") Long applicantId) {
		// Loads every language entry for the applicant, then pages the list in memory with the
		// same page and limit rules as gridData.
		List<WSJobApplicantLanguageCompetency> applicantLanguages = languageCompetencyService
				.findApplicantIdByLanguage(applicantId);
		int totalCount = applicantLanguages.size();
		GridData<WSJobApplicantLanguageCompetency> gridData = new GridData<>();
		gridData = gridData.customPagination(page.intValue(), totalCount, applicantLanguages, limit);
		return gridData;
	}

	/**
	 * REST Service to generate excel file for job applicant education.
	 * 
	 * @param exportDocumentDataString
	 * @return
	 * @throws JsonParseException
	 * @throws JsonMappingException
	 * @throws IOException
	 * @throws CloneNotSupportedException
	 */
	@POST
	@Path("/generateExcelReportForJobApplicantEducation")
	@Produces("application/vnd.ms-excel")
	@Consumes({ MediaType.APPLICATION_FORM_URLENCODED })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = javax.ws.rs.core.Response.class)
	public javax.ws.rs.core.Response generateExcelReportForJobApplicantEducation(
			@ApiParam(value = "Export Document Data") @FormParam("exportDocumentData") String exportDocumentDataString)
			throws JsonParseException, JsonMappingException, IOException, CloneNotSupportedException {
		// The form field holds JSON text that Jackson parses into ExportDocumentData. Malformed or
		// mismatched JSON raises JsonParseException or JsonMappingException to the caller.
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);
		// Whatever bytes the service returns become the response body; the Produces annotation
		// labels them application/vnd.ms-excel.
		byte[] pdfFile = employeeJobApplicationService.generateExcelReport(exportDocumentData);

		ResponseBuilder responseBuilder = javax.ws.rs.core.Response.ok(pdfFile);
		// The name is the report title, an underscore, the current epoch milliseconds and .xls.
		// For title Education at 1234567890123 the header is attachment;
		// filename=Education_1234567890123.xls. The title is inserted as is, unquoted.
		String filename = ATTACHMENT_FILENAME + exportDocumentData.getReportTitle() + "_" + new Date().getTime()
				+ ".xls";
		responseBuilder.header(CONTENT_DISPOSITION, filename);
		return responseBuilder.build();
	}

	/**
	 * 
	 * REST Service to generate excel file for job applicant work experience.
	 * 
	 * @param exportDocumentDataString
	 * @return
	 * @throws JsonParseException
	 * @throws JsonMappingException
	 * @throws IOException
	 * @throws CloneNotSupportedException
	 */
	@POST
	@Path("/generateExcelReportForJobApplicantWorkExperience")
	@Produces("application/vnd.ms-excel")
	@Consumes({ MediaType.APPLICATION_FORM_URLENCODED })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = javax.ws.rs.core.Response.class)
	public javax.ws.rs.core.Response generateExcelReportForJobApplicantWorkExperience(
			@ApiParam(value = "Export Document Data") @FormParam("exportDocumentData") String exportDocumentDataString)
			throws JsonParseException, JsonMappingException, IOException, CloneNotSupportedException {
		// Same parse step as the education export; only the service method that builds the
		// workbook differs.
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);
		// The work-experience workbook is built entirely by the service from the parsed export
		// settings.
		byte[] pdfFile = employeeJobApplicationService.generateApplicantWorkExperienceExcelReport(exportDocumentData);

		ResponseBuilder responseBuilder = javax.ws.rs.core.Response.ok(pdfFile);
		// Built the same way as the education export's name: report title, underscore, current
		// epoch milliseconds, then .xls.
		String filename = ATTACHMENT_FILENAME + exportDocumentData.getReportTitle() + "_" + new Date().getTime()
				+ ".xls";
		responseBuilder.header(CONTENT_DISPOSITION, filename);
		return responseBuilder.build();
	}

	/**
	 * REST Service to generate excel file for job applicant contact details.
	 * 
	 * @param exportDocumentDataString
	 * @return
	 * @throws JsonParseException
	 * @throws JsonMappingException
	 * @throws IOException
	 * @throws CloneNotSupportedException
	 */
	@POST
	@Path("/generateExcelReportForJobApplicantContactDetails")
	@Produces("application/vnd.ms-excel")
	@Consumes({ MediaType.APPLICATION_FORM_URLENCODED })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = javax.ws.rs.core.Response.class)
	public javax.ws.rs.core.Response generateExcelReportForJobApplicantContactDetails(
			@ApiParam(value = "Export Document Data") @FormParam("exportDocumentData") String exportDocumentDataString)
			throws JsonParseException, JsonMappingException, IOException, CloneNotSupportedException {
		// The contact-details export follows the same parse, generate and attach steps as the
		// other exports.
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);
		// Only the service call differs; its bytes go into the response unchanged.
		byte[] pdfFile = employeeJobApplicationService.generateApplicantContactDetailsExcelReport(exportDocumentData);

		ResponseBuilder responseBuilder = javax.ws.rs.core.Response.ok(pdfFile);
		String filename = ATTACHMENT_FILENAME + exportDocumentData.getReportTitle() + "_" + new Date().getTime()
				+ ".xls";
		responseBuilder.header(CONTENT_DISPOSITION, filename);
		return responseBuilder.build();
	}

	/**
	 * REST Service to generate excel file for job applicant personal details.
	 * 
	 * @param exportDocumentDataString
	 * @return
	 * @throws JsonParseException
	 * @throws JsonMappingException
	 * @throws IOException
	 * @throws CloneNotSupportedException
	 */
	@POST
	@Path("/generateExcelReportForJobApplicantPersonalDetails")
	@Produces("application/vnd.ms-excel")
	@Consumes({ MediaType.APPLICATION_FORM_URLENCODED })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = javax.ws.rs.core.Response.class)
	public javax.ws.rs.core.Response generateExcelReportForJobApplicantPersonalDetails(
			@ApiParam(value = "Export Document Data") @FormParam("exportDocumentData") String exportDocumentDataString)
			throws JsonParseException, JsonMappingException, IOException, CloneNotSupportedException {
		// Personal-details export: the JSON form field is parsed first, and a parse failure ends
		// the request before any report is built.
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);
		// The service turns the parsed settings into the personal-details workbook bytes.
		byte[] pdfFile = employeeJobApplicationService
				.generateApplicantPersonalDetailsExcelReport(exportDocumentData);

		ResponseBuilder responseBuilder = javax.ws.rs.core.Response.ok(pdfFile);
		String filename = ATTACHMENT_FILENAME + exportDocumentData.getReportTitle() + "_" + new Date().getTime()
				+ ".xls";
		responseBuilder.header(CONTENT_DISPOSITION, filename);
		return responseBuilder.build();
	}

	/**
	 * REST Service to generate excel file for job applicant reference details.
	 * 
	 * @param exportDocumentDataString
	 * @return
	 * @throws JsonParseException
	 * @throws JsonMappingException
	 * @throws IOException
	 * @throws CloneNotSupportedException
	 */
	@POST
	@Path("/generateExcelReportForJobApplicantReferenceDetails")
	@Produces("application/vnd.ms-excel")
	@Consumes({ MediaType.APPLICATION_FORM_URLENCODED })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = javax.ws.rs.core.Response.class)
	public javax.ws.rs.core.Response generateExcelReportForJobApplicantReferenceDetails(
			@ApiParam(value = "Export Document Data") @FormParam("exportDocumentData") String exportDocumentDataString)
			throws JsonParseException, JsonMappingException, IOException, CloneNotSupportedException {
		// Reference-details export, using the same JSON-to-ExportDocumentData step as the other
		// exports.
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);
		// The reference-details workbook comes from the service; this method only wraps it in the
		// response.
		byte[] pdfFile = employeeJobApplicationService
				.generateApplicantReferencesDetailsExcelReport(exportDocumentData);

		ResponseBuilder responseBuilder = javax.ws.rs.core.Response.ok(pdfFile);
		String filename = ATTACHMENT_FILENAME + exportDocumentData.getReportTitle() + "_" + new Date().getTime()
				+ ".xls";
		responseBuilder.header(CONTENT_DISPOSITION, filename);
		return responseBuilder.build();
	}

	/**
	 * REST Service to generate excel file for job applicant other information.
	 * 
	 * @param exportDocumentDataString
	 * @return
	 * @throws JsonParseException
	 * @throws JsonMappingException
	 * @throws IOException
	 * @throws CloneNotSupportedException
	 */
	@POST
	@Path("/generateExcelReportForJobApplicantOtherInformation")
	@Produces("application/vnd.ms-excel")
	@Consumes({ MediaType.APPLICATION_FORM_URLENCODED })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = javax.ws.rs.core.Response.class)
	public javax.ws.rs.core.Response generateExcelReportForJobApplicantOtherInformation(
			@ApiParam(value = "Export Document Data") @FormParam("exportDocumentData") String exportDocumentDataString)
			throws JsonParseException, JsonMappingException, IOException, CloneNotSupportedException {
		// Other-information export: parse, generate, then return as an attachment like the other
		// exports.
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);
		// The service builds the other-information workbook from the same kind of export settings.
		byte[] pdfFile = employeeJobApplicationService
				.generateApplicantOtherInformationExcelReport(exportDocumentData);

		ResponseBuilder responseBuilder = javax.ws.rs.core.Response.ok(pdfFile);
		String filename = ATTACHMENT_FILENAME + exportDocumentData.getReportTitle() + "_" + new Date().getTime()
				+ ".xls";
		responseBuilder.header(CONTENT_DISPOSITION, filename);
		return responseBuilder.build();
	}

	/**
	 * REST Service to generate excel file for job applicant non-academic activity.
	 * 
	 * @param exportDocumentDataString
	 * @return
	 * @throws JsonParseException
	 * @throws JsonMappingException
	 * @throws IOException
	 * @throws CloneNotSupportedException
	 */
	@POST
	@Path("/generateExcelReportForJobApplicantNonAcademic")
	@Produces("application/vnd.ms-excel")
	@Consumes({ MediaType.APPLICATION_FORM_URLENCODED })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = javax.ws.rs.core.Response.class)
	public javax.ws.rs.core.Response generateExcelReportForJobApplicantNonAcademic(
			@ApiParam(value = "Export Document Data") @FormParam("exportDocumentData") String exportDocumentDataString)
			throws JsonParseException, JsonMappingException, IOException, CloneNotSupportedException {
		// Non-academic activity export; its form field and parsing are the same as in the other
		// exports.
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);
		// The service builds the non-academic workbook; a null title would still appear in the
		// file name as the text null.
		byte[] pdfFile = employeeJobApplicationService
				.generateApplicantNonAcademicExcelReport(exportDocumentData);

		ResponseBuilder responseBuilder = javax.ws.rs.core.Response.ok(pdfFile);
		// Same naming rule as the other exports, so two downloads with the same title differ only
		// by the millisecond stamp.
		String filename = ATTACHMENT_FILENAME + exportDocumentData.getReportTitle() + "_" + new Date().getTime()
				+ ".xls";
		responseBuilder.header(CONTENT_DISPOSITION, filename);
		return responseBuilder.build();
	}
}
