/*
 * Exposes JSON REST endpoints under /scholarshipNominateOrAward for nominating or awarding
 * scholarships to students and applicants. They cover creating and saving records, updating
 * nomination status, paged grids, document data for the student and applicant portals, rejection
 * with a reason, amount checks, reference numbers and request history. Every endpoint requires the
 * COREERP authority. The resource mostly hands its parameters to
 * ScholarshipNominateOrAwardService, and its own work is turning request values into typed inputs:
 * comma-separated ids into Long lists, a text flag into a Boolean, and page, limit and sort into
 * DataListCriteria. Rejection reasons come from AwardRejectionReasonService.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ScholarshipCategoryEnum;
import in.oblaro.academia.common.enumeration.ScholarshipNominateOrAwardStatus;
import in.oblaro.academia.common.enumeration.UserTypeDashBoard;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.ScholarshipApplicationModel;
import in.oblaro.academia.common.wsentity.ScholarshipDetailModel;
import in.oblaro.academia.common.wsentity.ScholarshipNominateOrAwardModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSScholarshipNominateOrAward;
import in.oblaro.academia.server.entity.ScholarshipNominateOrAward;
import in.oblaro.academia.server.model.ScholarshipNominateAwardModel;
import in.oblaro.academia.server.service.AwardRejectionReasonService;
import in.oblaro.academia.server.service.ScholarshipNominateOrAwardService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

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
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/scholarshipNominateOrAward")
public class ScholarshipNominateOrAwardResource {

	/**
	 * Used only by create, to turn the web object into the entity.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	
	/**
	 * The qualifier picks the service bean registered under this exact name.
	 */
	@Autowired
	@Qualifier("scholarshipNominateOrAwardService")
	private ScholarshipNominateOrAwardService scholarshipNominateOrAwardService;
	
	/**
	 * Backs only the rejection reason list.
	 */
	@Autowired
	private AwardRejectionReasonService awardRejectionReasonService;
	
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long create(WSScholarshipNominateOrAward wsScholarshipNominateOrAward) throws Exception {
		// Maps the whole request to a new entity and returns the id the service assigns.
		ScholarshipNominateOrAward scholarshipNominateOrAward = mapper.map(wsScholarshipNominateOrAward, ScholarshipNominateOrAward.class);
		return scholarshipNominateOrAwardService.create(scholarshipNominateOrAward);

	}
	
	@GET
	@Path("/getScholarshipDataForStudentPortal")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<ScholarshipDetailModel> getScholarshipDataForStudentPortal(@QueryParam("studentId") Long studentId) throws Exception {
		// Returns the scholarship details for one student, unpaged, as the service gives them.
		return scholarshipNominateOrAwardService.getScholarshipDataForStudentPortal(studentId);

	}
	
	@GET
	@Path("/getScholarshipDataForApplicantPortal")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<ScholarshipDetailModel> getScholarshipDataForApplicantPortal(@QueryParam("applicantId") Long applicantId,@QueryParam("page") Long page,@QueryParam("limit") int limit,
			@QueryParam("sort") String sort) {
		// ResourceUtils builds the criteria from sort, page and limit; since limit is a primitive
		// int, an absent limit arrives as 0, and an absent page as null.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<ScholarshipDetailModel> scholarshipDetailModel = scholarshipNominateOrAwardService.getScholarshipDataForApplicantPortal(dataListCriteria,applicantId);
		// The total is the size of the list returned for the same applicant with null criteria, so
		// rows and total come from two service calls; page and limit are echoed back in the grid.
		Long totalCount = (long) scholarshipNominateOrAwardService.getScholarshipDataForApplicantPortal(null,applicantId).size();
		return new GridData<>(page, totalCount, scholarshipDetailModel, limit);
	}
	
	@GET
	@Path("/findScholarshipApplicationId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<ScholarshipNominateAwardModel> findScholarshipApplicationId(@QueryParam("accountingYearId") Long accountingYearId,@QueryParam("scholarshipId") Long scholarshipId, @QueryParam("code") String code ) {
		// All three filters go to the service unchanged, with null for any that is missing.
		return  scholarshipNominateOrAwardService.findScholarshipApplicationId(accountingYearId,scholarshipId,code);
		
	}
	
	@GET
	@Path("/getScholarshipDocumentDataForStudentPortal")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<ScholarshipDetailModel> getScholarshipDocumentDataForStudentPortal(@QueryParam("scholarshipId") Long scholarshipId,@QueryParam("scholarshipNominateId") Long scholarshipNominateId,@QueryParam("isStudent") Boolean isStudent) throws Exception {
		// isStudent is a Boolean object, so an absent parameter reaches the service as null rather
		// than false.
		return scholarshipNominateOrAwardService.getScholarshipDocumentDataForStudentPortal(scholarshipId,scholarshipNominateId,isStudent);

	}
	
	@GET
	@Path("/getScholarshipDocumentDataForApplicantPortal")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<ScholarshipDetailModel> getScholarshipDocumentDataForApplicantPortal(@QueryParam("scholarshipId") Long scholarshipId,@QueryParam("scholarshipNominateId") Long scholarshipNominateId) throws Exception {
		return scholarshipNominateOrAwardService.getScholarshipDocumentDataForApplicantPortal(scholarshipId,scholarshipNominateId);

	}
	
	@POST
	@Path("/updateStatusNomination")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long updateStatusNomination(ScholarshipNominateAwardModel scholarshipNominateAwardModel) throws Exception {
		// Returns the Long the service reports for the status change.
		return scholarshipNominateOrAwardService.updateStatusNomination(scholarshipNominateAwardModel);
	}
	
	@GET
	@Path("/findManageScholarshipGridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<ScholarshipNominateOrAwardModel> findManageScholarshipGridData(@QueryParam("page") Long page,@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("academyLocationId") String academyLocationIds,@QueryParam("applicableFor") UserTypeDashBoard applicableFor, @QueryParam("accountingYearId") Long accountingYearId,
			@QueryParam("scholarshipId") Long scholarshipId, @QueryParam("scholarshipCategory") ScholarshipCategoryEnum scholarshipCategory, @QueryParam("scholarshipApplicationId") Long scholarshipApplicationId, 
			@QueryParam("status") ScholarshipNominateOrAwardStatus status, @QueryParam("studentId") Long studentId, @QueryParam("applicantId") Long applicantId,@QueryParam("studentStatus") String studentStatus) throws Exception {
		// The criteria are built here, yet page, limit and sort are also passed to the service
		// separately alongside them.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<Long> academyLocationIdsInLong = new ArrayList<>();
		// academyLocationId must be present: it is split on commas with no null check and each
		// piece is parsed as a long, so "3,7" gives [3, 7], while "3, 7" or an empty value fails
		// with NumberFormatException.
		String alStr[] = academyLocationIds.split(",");
		// Three-way flag: "true" or "false" in any letter case becomes that Boolean, and anything
		// else, including an absent parameter, leaves null; for example "TRUE" gives true and
		// "yes" gives null.
		Boolean status1 = null;
		if(studentStatus != null) {
			if(studentStatus.equalsIgnoreCase("true")) {
				status1 = true;
			} else if(studentStatus.equalsIgnoreCase("false")) {
				status1 = false;
			} else {
				status1 = null;
			}
		}
		// Ids keep their request order and duplicates are kept, and a bad piece aborts the request
		// before the service is called.
		for (String al : alStr) {
			academyLocationIdsInLong.add(Long.valueOf(Long.parseLong(al)));
		}
		
		// The enum parameters are converted by JAX-RS from the request text, and a missing one
		// arrives as null.
		return scholarshipNominateOrAwardService.findManageScholarshipGridData(page,limit,sort,academyLocationIdsInLong,applicableFor,accountingYearId,scholarshipId,scholarshipCategory,scholarshipApplicationId,status,studentId,applicantId,dataListCriteria,status1);
	}
	
	@POST
	@Path("/updateScholarshipNominationStatus")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long updateScholarshipNominationStatus(ScholarshipNominateAwardModel scholarshipNominateAwardModel) throws Exception {
		// Takes the same model as updateStatusNomination but calls a different service method,
		// returning its Long.
		return scholarshipNominateOrAwardService.updateScholarshipNominationStatus(scholarshipNominateAwardModel);
	}
	
	@GET
	@Path("/checkMaxStudentAmount")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Double checkMaxStudentAmount(@QueryParam("scholarshipId") Long scholarshipId,@QueryParam("studentId") Long studentId,@QueryParam("applicantId") Long applicantId, @QueryParam("nominationId") Long nominationId) throws Exception {
		// The service's result comes back as a Double; any of the four ids may be null when not
		// supplied.
		return scholarshipNominateOrAwardService.checkMaxStudentAmount(scholarshipId,studentId,applicantId,nominationId);
	}
	
	@DELETE
	@Path("/deletescholarshipNominateAward")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String deletescholarshipNominateAward(@QueryParam("ids") String ids,@QueryParam("awardRejectionReasonId") Long awardRejectionReasonId) {
		// ids is a comma-separated list such as "12,15", giving [12, 15]; spaces, empty pieces or
		// a missing parameter make the request fail before the service is called, and the
		// rejection reason id goes to the service with the whole list.
		String[] idsArray = ids.split(",");
        List<Long> primaryIds = Arrays.stream(idsArray).map(Long::parseLong).collect(Collectors.toList());
		return scholarshipNominateOrAwardService.deletescholarshipNominateAward(primaryIds,awardRejectionReasonId);
	}
	
	@GET
	@Path("/findAllRejectionReason")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllRejectionReason() {
		// Rejection reasons come from their own service as WSNameValue pairs.
		return awardRejectionReasonService.findAllRejectionReason();
	}

	@POST
	@Path("/updateScholarshipNominateAward")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String updateScholarshipNominateAward(ScholarshipNominateOrAwardModel scholarshipNominateOrAwardModel) {
		// Update and save take the same model and both return the service's text result.
		return scholarshipNominateOrAwardService.updateScholarshipNominateAward(scholarshipNominateOrAwardModel);
	}
	
	@POST
	@Path("/saveScholarshipNominateAward")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String saveScholarshipNominateAward(ScholarshipNominateOrAwardModel scholarshipNominateOrAwardModel) {
		return scholarshipNominateOrAwardService.saveScholarshipNominateAward(scholarshipNominateOrAwardModel);
	}

	@GET
	@Path("/findStudentExternalRefernceNumber")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String findStudentExternalRefernceNumber(@QueryParam("studentId") Long studentId ){
		return  scholarshipNominateOrAwardService.findStudentExternalRefernceNumber(studentId);
	}
	
	@GET
	@Path("/findApplicantExternalRefernceNumber")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String findApplicantExternalRefernceNumber(@QueryParam("applicantId") Long applicantId ){
		return  scholarshipNominateOrAwardService.findApplicantExternalRefernceNumber(applicantId);
	}
	
	@GET
	@Path("/findStudentscholarshipApplication")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public ScholarshipApplicationModel findStudentscholarshipApplication(@QueryParam("studentId") Long studentId ) {
		return scholarshipNominateOrAwardService.findStudentscholarshipApplication(studentId);
	}

	@GET
	@Path("/findApplicantScholarshipApplication")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public ScholarshipApplicationModel findApplicantScholarshipApplication(@QueryParam("applicationId") Long applicationId )  {
		// The query parameter is named applicationId and its value is passed to the service
		// unchanged.
		return scholarshipNominateOrAwardService.findApplicantScholarshipApplication(applicationId);
	}

	@GET
	@Path("/findScholarshipRequestHistoryForStudent")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<ScholarshipNominateOrAwardModel> findScholarshipRequestHistoryForStudent(@QueryParam("id") Long id,@QueryParam("studentId") Long studentId,@QueryParam("applicantId") Long applicantId) {
		// All three ids go to the service together, and any that are absent arrive as null.
		return scholarshipNominateOrAwardService.findScholarshipRequestHistoryForStudent(id,studentId,applicantId);
	}
	
	@GET
	@Path("/findScholarshipByAccountingYear")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findScholarshipByAccountingYear(@QueryParam("accoutingYearId") Long accoutingYearId, @QueryParam("scholarshipName") String scholarshipName) {
		// The query parameter is spelled accoutingYearId, so clients must send that exact name for
		// the year filter to arrive.
		return scholarshipNominateOrAwardService.findScholarshipByAccountingYear(accoutingYearId, scholarshipName);
	}
	
}
