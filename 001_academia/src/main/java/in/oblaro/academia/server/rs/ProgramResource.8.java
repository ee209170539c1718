package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import in.oblaro.academia.common.wsentity.WSEnquiryProgramBatchDetails;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgramAngularPortal;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramOtherDetails;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.hesa.service.HesaIntegrationService;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AdmissionEnquiryDetailsService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ProgramOtherDetailsService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

// REST endpoints that look up programs by academy location, intake year, program group,
// department and enquiry or application data, plus the HESA XML download.
@Component
@Path("/program")
@Api(value = "Program")
public class ProgramResource {
	public static Logger log = LogManager.getLogger(ProgramResource.class);
	
	@Autowired
	private ProgramService programService;

	@Autowired
	private AdmissionService admissionService;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private ProgramOtherDetailsService programOtherDetailsService;
	
	@Autowired
	private HesaIntegrationService hesaIntegrationService;

	@Autowired
	private AdmissionEnquiryDetailsService admissionEnquiryDetailsService;

	@Autowired
	private ApplicationProgramService applicationProgramService;
	
	@GET
	@Path("/findAllProgramByAcademyLocationIdsAndText")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllProgramByAcademyLocationIdsAndText(@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("searchText") String searchText) {
		List<Long> academyLocationIdList = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.equals("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		List<Program> programs = programService.findAllProgramsByAcademyLocationIds(academyLocationIdList, searchText);
		List<WSNameValue> programList = new ArrayList<>(programs.size());
		for (Program program : programs) {
			WSNameValue wSNameValue = new WSNameValue();
			wSNameValue.setId(program.getId());
			wSNameValue.setValue(program.getProgramName());
			wSNameValue.setCode(program.getProgramCode());
			programList.add(wSNameValue);
		}
		return programList;
	}
	
	@POST
	@Path("/downloadHesaXmlFile")
	@Produces(MediaType.APPLICATION_OCTET_STREAM)
	@ApiOperation(value = "Download HESA XML", notes = "Generates HESA XML for the given Program ID")
	public Response downloadHesaXmlFile(@FormParam("programId") Long programId, @FormParam("academicTermId") Long academicTermId) {
		try {
			byte[] xmlBytes = hesaIntegrationService.generateHesaXmlFile(programId, academicTermId);
			return Response.ok(xmlBytes)
					.header("Content-Disposition", "attachment; filename=\"HesaDetails.xml\"")
					.build();
		} catch (Exception e) {
			log.error("Failed to generate and save HESA XML", e);
			
			// Return the error to the UI as JSON
			return Response.serverError().entity("{\"error\": \"Failed to generate HESA XML: " + e.getMessage() + "\"}").type(MediaType.APPLICATION_JSON).build();
		}
	}

	/*
	* This endpoint return Program list where program mapped on Academy Location where student is enquired,
	* applied or admitted. When enquiryStudentDetailId and applicationId both is null then this endpoint
	* picks Admission from given student id.
	* */
	@GET
	@Path("/findProgramsFromAdmissionEnquiryDetailsByAL")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
	public List<WSNameValue> findProgramsFromAdmissionEnquiryDetailsByAL(@QueryParam("enquiryStudentDetailId") Long enquiryStudentDetailId, @QueryParam("academyLocationId") Long academyLocationId, @QueryParam("applicationId") Long applicationId, @QueryParam("studentId") Long studentId) {
		if (enquiryStudentDetailId != null) {
			List<AdmissionEnquiryDetail> enquiryDetails = admissionEnquiryDetailsService.findEnquiryAdmissionDetailByEnquiryStudentDetail(enquiryStudentDetailId);
			if (enquiryDetails != null && !enquiryDetails.isEmpty() && academyLocationId != null) {
				Map<Long, Program> uniquePrograms = new HashMap<>();
				for (AdmissionEnquiryDetail detail : enquiryDetails) {
					if (detail.getAcademyLocation() != null && detail.getAcademyLocation().getId().equals(academyLocationId) && detail.getProgram() != null) {
						Program program = detail.getProgram();
						if (!uniquePrograms.containsKey(program.getId())) {
							uniquePrograms.put(program.getId(), program);
						}
					}
				}
				List<WSNameValue> result = new ArrayList<>();
				for (Program program : uniquePrograms.values()) {
					WSNameValue wsProgram = mapper.map(program, WSNameValue.class);
					wsProgram.setCode(program.getProgramCode());
					wsProgram.setValue(program.getProgramName());
					wsProgram.setDisplayOtherLanguage(program.getProgramNameLanguageOne());
					ProgramOtherDetails pod = programOtherDetailsService.findByProgramId(program.getId());
					if(pod != null && pod.getProgramMinDurationTime() != null) {
						wsProgram.setProgramDuration(pod.getProgramMinDurationTime().longValue());
					}
					result.add(wsProgram);
				}
				return result;
			}
		} else if (applicationId != null) {
			List<ApplicationProgram> applicationPrograms = applicationProgramService.findProgramsByApplicationID(applicationId);
			if (applicationPrograms != null && !applicationPrograms.isEmpty() && academyLocationId != null) {
				Map<Long, Program> uniquePrograms = new HashMap<>();
				for (ApplicationProgram detail : applicationPrograms) {
					if (detail.getAcademyLocation() != null && detail.getAcademyLocation().getId().equals(academyLocationId) && detail.getProgram() != null) {
						Program program = detail.getProgram();
						if (!uniquePrograms.containsKey(program.getId())) {
							uniquePrograms.put(program.getId(), program);
						}
					}
				}
				List<WSNameValue> result = new ArrayList<>();
				for (Program program : uniquePrograms.values()) {
					WSNameValue wsProgram = mapper.map(program, WSNameValue.class);
					wsProgram.setCode(program.getProgramCode());
					wsProgram.setValue(program.getProgramName());
					wsProgram.setDisplayOtherLanguage(program.getProgramNameLanguageOne());
					ProgramOtherDetails pod = programOtherDetailsService.findByProgramId(program.getId());
					if(pod != null && pod.getProgramMinDurationTime() != null) {
						wsProgram.setProgramDuration(pod.getProgramMinDurationTime().longValue());
					}
					result.add(wsProgram);
				}
				return result;
			}
		} else {
			List<Admission> admissions = admissionService.findAdmissionProgramDetailsByStudentId(studentId);
			if (admissions != null && !admissions.isEmpty() && academyLocationId != null) {
				Map<Long, Program> uniquePrograms = new HashMap<>();
				for (Admission detail : admissions) {
					if (detail.getAcademyLocation() != null && detail.getAcademyLocation().getId().equals(academyLocationId) && detail.getProgram() != null) {
						Program program = detail.getProgram();
						if (!uniquePrograms.containsKey(program.getId())) {
							uniquePrograms.put(program.getId(), program);
						}
					}
				}
				List<WSNameValue> result = new ArrayList<>();
				for (Program program : uniquePrograms.values()) {
					WSNameValue wsProgram = mapper.map(program, WSNameValue.class);
					wsProgram.setCode(program.getProgramCode());
					wsProgram.setValue(program.getProgramName());
					wsProgram.setDisplayOtherLanguage(program.getProgramNameLanguageOne());
					ProgramOtherDetails pod = programOtherDetailsService.findByProgramId(program.getId());
					if(pod != null && pod.getProgramMinDurationTime() != null) {
						wsProgram.setProgramDuration(pod.getProgramMinDurationTime().longValue());
					}
					result.add(wsProgram);
				}
				return result;
			}
		}
		return Collections.emptyList();
	}

	@GET
	@Path("/findProgramsByAcademyLocationIdAndIntakeYearId")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC')")
	public List<NameValueModel> findProgramsByAcademyLocationIdAndIntakeYearId(
			@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("intakeYearId") Long intakeYearId) {
		return programService.findProgramsByAcademyLocationIdAndIntakeYearId(academyLocationId, intakeYearId);
	}
	@GET
	@Path("/findByProgBatchSeatConfigId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
	public WSEnquiryProgramBatchDetails findByProgBatchSeatConfigId(@QueryParam("programBatchSeatConfigId") Long programBatchSeatConfigId,@QueryParam("isApplyNow") Boolean isApplyNow){
		WSEnquiryProgramBatchDetails result = programService.findProgramBatchByPbscId(programBatchSeatConfigId, isApplyNow);
		if(result.getAcademyLocationId() == null && 
				result.getBatchId() == null && 
				result.getIntakeYearId() == null && 
				result.getProgBatchSeatConfigId() == null) {
			result = new WSEnquiryProgramBatchDetails(); 
			result.setDataAvailable("Data not found"); 
		} else {
			result.setDataAvailable("Data found");
		}
		return result;
			
	}

	@GET
	@Path("/findAllProgramByAcademyLocationId")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
	public List<WSNameValue> findAllProgramByAcademyLocationId(@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("isOtherBlankProgramRequired") Boolean isOtherBlankProgramRequired) {
		List<Program> list = programService.findAllProgramByAcademyLocationId(academyLocationId);		
		List<WSNameValue> values = new ArrayList<>(list.size());
		for (Program program : list) {
			WSNameValue wsProgram = mapper.map(program, WSNameValue.class);
			wsProgram.setCode(program.getProgramCode());
			wsProgram.setValue(program.getProgramName());
			wsProgram.setDisplayOtherLanguage(program.getPrintNameInOtherLanguage1());
			wsProgram.setProgramNameInOtherLanguage(program.getPrintNameInOtherLanguage1());
			values.add(wsProgram);
		}
		if(isOtherBlankProgramRequired != null && isOtherBlankProgramRequired == Boolean.TRUE){
			WSNameValue otherProgram = new WSNameValue();
			otherProgram.setId(0l);
			otherProgram.setValue("Other");
			values.add(otherProgram);
		}
		return values;
	}


	@GET
	@Path("/getProgramForIntendedStudy")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
	public List<WSProgramAngularPortal> findAllProgramsByAlIdsForIntendedStudy(@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("searchText") String searchText){
		if(academyLocationId != null) {
			List<WSProgramAngularPortal> allProgramsByAlIdsForIntendedStudy = programService.findAllProgramsByAlIdsForIntendedStudy(academyLocationId, searchText);
			return allProgramsByAlIdsForIntendedStudy;
		}
		else {
			return Collections.emptyList();
		}
	}

	@GET
	@Path("/findProgramByALIdAndRegistrationType")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
	public List<WSProgramAngularPortal> findProgramByALIdAndRegistrationType(@QueryParam("qry") String qry, @QueryParam("academyLocationId") Long academyLocationId, @QueryParam("isOtherBlankProgramRequired") Boolean isOtherBlankProgramRequired, @QueryParam("modeOfDeliveryId") Long modeOfDeliveryId, @QueryParam("registrationTypeEnum") Boolean registrationTypeEnum) {
		List<WSProgramAngularPortal> wsProgramList = programService.findProgramByALIdAndRegistrationType(academyLocationId, qry, modeOfDeliveryId, registrationTypeEnum);

		if(isOtherBlankProgramRequired != null && isOtherBlankProgramRequired == Boolean.TRUE){
			WSProgramAngularPortal otherProgram = new WSProgramAngularPortal();
			otherProgram.setId(0l);
			otherProgram.setProgramValue("Other");
			if(wsProgramList != null) {
				wsProgramList.add(otherProgram);
			}	
		}
		return wsProgramList;
	}


	@GET
	@Path("/findAllProgramByALProgramGroupIds")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
	public List<WSNameValue> findAllProgramByALProgramGroupIds(@QueryParam("programGroupIds") String programGroupIds, @QueryParam("academyLocationId") Long academyLocationId, @QueryParam("qry") String qry, @QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("intakeYearId") Long intakeYearId, @QueryParam("programId") Long programId, @QueryParam("isEnrollmentStatusReportScreen") Boolean isEnrollmentStatusReportScreen, @QueryParam("batchPartTime") String batchPartTime, @QueryParam("isOtherBlankProgramRequired") Boolean isOtherBlankProgramRequired, @QueryParam("modeOfDeliveryId") Long modeOfDeliveryId, @QueryParam("registrationTypeId") Long registrationTypeId, @QueryParam("programDepartmentIds") String programDepartmentIds) {
		List<Long> academyLocationIdList = new ArrayList<>();
		List<Long> programDepartmentIdList = new ArrayList<>();
		List<Long> programGroupIdList = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("") ) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		} else if(academyLocationId != null){
			academyLocationIdList.add(academyLocationId);
		} else {
			academyLocationIdList.add(academiaHelper.getLoggedInAcademyLocationId());
		}

		if (StringUtils.isNotEmpty(programDepartmentIds)) {
			programDepartmentIdList = Arrays.asList(DAOUtil.toLongArray(programDepartmentIds));
		}

		if (StringUtils.isNotEmpty(programGroupIds)) {
			programGroupIdList = Arrays.asList(DAOUtil.toLongArray(programGroupIds));
		}

		List<Program> list = programService.findAllProgramByALProgramGroupIds(programGroupIdList, academyLocationIdList, qry, intakeYearId, programId, batchPartTime, false, modeOfDeliveryId, registrationTypeId, programDepartmentIdList);

		// Loads the programs accessible from the selected academy locations
		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIdList);
		} else {
			academiaHelper.findAllAccessibleProgramsByCurrentAcademyLocation();
		}

		if(isEnrollmentStatusReportScreen != null && isEnrollmentStatusReportScreen == true) {
			Comparator<Program> sortComparator = new Comparator<Program>() {
				public int compare(Program o1, Program o2) {
					if (o1 != null && o2 != null) {
						if (o1.getAcademyLocation().getDisplayName().equals(o2.getAcademyLocation().getDisplayName())) {
							Integer i1 = 0;
							Integer i2 = 0;
							if(o1.getProgramSequence() != null) {
								i1=o1.getProgramSequence();
							}
							if(o2.getProgramSequence() != null) {
								i2=o2.getProgramSequence();
							}
							if (i1.compareTo(i2) == 0) {
								return o1.getProgramName().compareTo(o2.getProgramName());
							} else {
								return i1.compareTo(i2);
							}
						} else {
							return o1.getAcademyLocation().getDisplayName().compareTo(o2.getAcademyLocation().getDisplayName());
						}
					}
					return 0;
				}
			};
			Collections.sort(list, sortComparator);	
		}
		
		List<WSNameValue> values = new ArrayList<>(list.size());
		for (Program program : list) {
			WSNameValue wsProgram = mapper.map(program, WSNameValue.class);
			wsProgram.setCode(program.getProgramCode());
			if(isEnrollmentStatusReportScreen != null && isEnrollmentStatusReportScreen == true) {
				wsProgram.setValue(program.getProgramName() +" ("+program.getAcademyLocation().getDisplayName()+")");	
			}else {
				wsProgram.setValue(program.getProgramName());
			}
			values.add(wsProgram);
		}
		if(isOtherBlankProgramRequired != null && isOtherBlankProgramRequired == Boolean.TRUE){
			WSNameValue otherProgram = new WSNameValue();
			otherProgram.setId(0l);
			otherProgram.setValue("Other");
			values.add(otherProgram);
		}
		return values;
	}

	/**
	 *  Finds all programs of the selected academy locations and program groups for manage scholarship.
	 */
	@GET
	@Path("/findAllProgramsForManageScholarship")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<NameValueModel> findAllProgramsForManageScholarship(@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("programGroupIds") String programGroupIds){
		List<Long> academyLocationIdList = new ArrayList<>();
		List<Long> programGroupIdsList = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("") ) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		if (programGroupIds != null && !programGroupIds.equalsIgnoreCase("") ) {
			programGroupIdsList = Arrays.asList(DAOUtil.toLongArray(programGroupIds));
		}
		return programService.findAllProgramsForManageScholarship(academyLocationIdList, programGroupIdsList);
	}


}
