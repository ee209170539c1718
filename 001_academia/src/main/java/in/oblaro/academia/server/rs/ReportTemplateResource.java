/*
 * Serves report template lookups under /reportTemplateResource, mapping service results to
 * WSNameValue pairs with Dozer and reading preview images from the jasperImages folder under
 * ContextListener.RESOURCE_PATH. The location-based listing narrows templates by the first flag
 * that is true among grade average, period level, proof of registration and master timetable,
 * keeps them all when none is set, and then may append a synthetic applicant profile entry through
 * whetherApplicationForm.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.ReportTemplate;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.security.ContextListener;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/reportTemplateResource")
public class ReportTemplateResource {
	@Autowired
	private ReportTemplateService reportTemplateService;
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private FileHandler fileHandler;

	@GET
	@Path("/findByReportTypeId")
	@Produces(value = { MediaType.APPLICATION_JSON })
	@Consumes(value = { MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findByReportTypeId(@QueryParam("reportTypeId") Long reportTypeId, @QueryParam("reportTemplateName") String reportTemplateName) {
		// reportTemplateName is handed to the service unchanged as a further filter; each template
		// maps to one WSNameValue, keeping the service's order, and an empty result gives an empty
		// list.
		List<ReportTemplate> reportTemplateList = reportTemplateService.findAllByReportType(reportTypeId,reportTemplateName);
		List<WSNameValue> wsNameValueList = new ArrayList<>(reportTemplateList.size());
		for (ReportTemplate reportTemplate : reportTemplateList) {
			WSNameValue wsNameValue = mapper.map(reportTemplate, WSNameValue.class);
			wsNameValueList.add(wsNameValue);
		}
		return wsNameValueList;
	}

	@GET
	@Path("/findByReportTypeName")
	@Produces(value = { MediaType.APPLICATION_JSON })
	@Consumes(value = { MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findByReportTypeName(@QueryParam("reportTypeName") String reportTypeName) {
		// Same one-to-one mapping as findByReportTypeId, selecting by report type name instead of
		// id.
		List<ReportTemplate> reportTemplateList = reportTemplateService.findAllByReportTypeName(reportTypeName);
		List<WSNameValue> wsNameValueList = new ArrayList<>(reportTemplateList.size());
		for (ReportTemplate reportTemplate : reportTemplateList) {
			WSNameValue wsNameValue = mapper.map(reportTemplate, WSNameValue.class);
			wsNameValueList.add(wsNameValue);
		}
		return wsNameValueList;
	}
	
	@GET
	@Path(value = "/download")
	@Produces(value = MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public byte[] reportPreview(@QueryParam("id") Long id,@QueryParam("templateCode") String templateCode) {
		// Starts from an empty template whose image location is null, so a call with neither id
		// nor templateCode falls through to an empty array.
		ReportTemplate reportTemplate=new ReportTemplate();
		if(id !=null) {
			reportTemplate = reportTemplateService.findById(id);
		}
		// A non-blank templateCode overrides the id lookup when both are given.
		if(templateCode !=null && !templateCode.equalsIgnoreCase("")) {
			reportTemplate = reportTemplateService.findByTemplateCode(templateCode);
		}
		// A null result from either lookup, or a template without an image location, also yields
		// an empty array instead of an error.
		if(reportTemplate !=null && reportTemplate.getImageLocation() !=null) {
			return fileHandler.read(ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "jasperImages" + File.separatorChar + reportTemplate.getImageLocation());
		}else {
			return new byte[0];
		}
	}
	
	
	@GET
	@Path("/findAllTemplateByAcademyLocation")
	@Consumes(value = {MediaType.TEXT_PLAIN})
	@Produces(value = { MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllTemplateByAcademyLocation(@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("templateName") String templateName, @QueryParam("reportType") String reportType,@QueryParam("reportId") Long reportId ,@QueryParam("isGradeAverage") Boolean isGradeAverage, @QueryParam("isPeriodLevel") Boolean isPeriodLevel,@QueryParam("whetherApplicationForm") Boolean whetherApplicationForm,@QueryParam("isMasterTimetable") Boolean isMasterTimetable,@QueryParam("isProofOfRegistration") Boolean isProofOfRegistration) {
		
		// Only a value containing % is decoded, e.g. Grade%20Report becomes Grade Report; a value
		// without % is used as sent.
		if(reportType !=null && !reportType.isEmpty() && reportType.contains("%")) {
			reportType = URLDecoder.decode(reportType);
		}
		List<NameValueModel> templates = reportTemplateService.findAllTemplateByAcademyLocation(academyLocationId, templateName, reportType,reportId);
		List<WSNameValue> wsTemplates = new ArrayList<>(templates.size());
		Set<Long> proofOfRegistrationIds = new HashSet<>();
		for (NameValueModel template : templates) {
			WSNameValue wsTemplate = mapper.map(template, WSNameValue.class);

			// The flags are checked in this order and only the first true one filters. The grade
			// average list matches on the display code, while the period level, proof of
			// registration and master timetable lists match on the value code.
			if(isGradeAverage!=null && isGradeAverage ) {
				if(wsTemplate.getCode().equals("Abbots Cumulative Report") ||  wsTemplate.getCode().equals("Grade Average Report") ||  wsTemplate.getCode().equals("IEB/Cambridge Cumulative Report") || wsTemplate.getCode().equals("Internal Assessment Report") || wsTemplate.getCode().equals("Semester Assessment Component Report") || wsTemplate.getCode().equals("Grade average report component level") || wsTemplate.getCode().equals("Grade average report sort by surname") || wsTemplate.getCode().equals("Grade average report sort by rank")) {						
					wsTemplates.add(wsTemplate);
				}				
			}else if(isPeriodLevel!=null && isPeriodLevel ) {
				if(wsTemplate.getValue().equals("RESULT_ANALYSIS_REPORT") ||  wsTemplate.getValue().equals("PERIOD_LEVEL_MARKSHEET_REPORT")  || wsTemplate.getValue().equals("INDUS_PERIOD_LEVEL_MARKSHEET")) {
					wsTemplates.add(wsTemplate);
				}				
			}
			else if(isProofOfRegistration!=null && isProofOfRegistration ) {
				if(wsTemplate.getValue().equals("PROOF_OF_REGISTRATION") ||  wsTemplate.getValue().equals("PROOF_OF_REGISTRATION")  || wsTemplate.getValue().equals("PROOF_OF_REGISTRATION_DIT")  || wsTemplate.getValue().equals("PROOF_OF_REGISTRATION_PRPP") || wsTemplate.getValue().equals("PROOF_OF_REGISTRATION_OUM")) {
					// Each proof of registration template is listed only once
					if(!proofOfRegistrationIds.contains(wsTemplate.getId())) {
						// The id set spans the whole loop, so a proof of registration template the
						// service returns more than once is kept only at its first position.
						proofOfRegistrationIds.add(wsTemplate.getId());
						wsTemplates.add(wsTemplate);
					}
				}
			}else if(isMasterTimetable != null && isMasterTimetable) {
				if(wsTemplate.getValue().equals("MASTER_TIME_TABLE_CODE") ||  wsTemplate.getValue().equals("MASTER_TIME_TABLE_CODE_FACULTY_WISE")  ||  wsTemplate.getValue().equals("MASTER_TIME_TABLE_CODE_ROOM_WISE")  ||  wsTemplate.getValue().equals("MASTER_TIME_TABLE_SECTION_WISE")) {					
					wsTemplates.add(wsTemplate);
				}
			}else {
				// With no flag set every template is kept, and a non-null secondId is copied into
				// scholarshipAmount.
				if(template.getSecondId() !=null) {				
					wsTemplate.setScholarshipAmount(template.getSecondId());
				}
				wsTemplates.add(wsTemplate);
			}
		}
		// Runs after filtering, so the appended entry never goes through the flag checks and
		// always comes last.
		whetherApplicationForm(whetherApplicationForm, wsTemplates);
		
		return wsTemplates;
	}

	/**
	 * Appends a synthetic Applicant Profile entry with id 0 and value APPLICANT_PRINT_PROFILE only
	 * when the flag is true and filtering left at least one template, so an empty result stays
	 * empty.
	 */
	private void whetherApplicationForm(Boolean whetherApplicationForm, List<WSNameValue> wsTemplates) {
		if(whetherApplicationForm !=null && whetherApplicationForm && !wsTemplates.isEmpty()) {
			WSNameValue templateApplicationFormTemplate = new WSNameValue();
				templateApplicationFormTemplate.setId(0L);
				templateApplicationFormTemplate.setCode("Applicant Profile");
				templateApplicationFormTemplate.setValue("APPLICANT_PRINT_PROFILE");
		
			wsTemplates.add(templateApplicationFormTemplate);
		}
	}
	
}
