/*
 * Serves the hostel application setup REST endpoints under /hostelApplicationSetup and passes
 * almost every call straight to HostelApplicationSetupService. DozerBeanMapper turns results into
 * WSHostelApplicationSetup objects for findById and gridData. Only delete and gridData do work of
 * their own. Delete refuses to run while any applicant or student record refers to the setup, then
 * removes the setup's mapping rows before the setup itself. gridData calls the service twice, once
 * for the requested page and once without criteria to get the total. Spring Security guards each
 * endpoint with the COREERP authority, and some also accept PUBLIC.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.HostelSetupTypeEnum;
import in.oblaro.academia.common.enumeration.HostelUserTypeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.StudentHostelApplicationModel;
import in.oblaro.academia.common.wsentity.WSHostelApplicationSetup;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.HostelApplicationSetup;
import in.oblaro.academia.server.entity.HostelApplicationSetupMapping;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.HostelApplicationSetupMappingService;
import in.oblaro.academia.server.service.HostelApplicationSetupService;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.collections.CollectionUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/hostelApplicationSetup")
public class HostelApplicationSetupResource {

	/**
	 * Handles every setup query and write, including the reference checks that delete makes before
	 * it removes anything.
	 */
	@Autowired
	private HostelApplicationSetupService hostelApplicationSetupService;

	/**
	 * Used only by delete, to find and remove the mapping rows that belong to a setup.
	 */
	@Autowired
	private HostelApplicationSetupMappingService hostelApplicationSetupMappingService;

	/**
	 * Copies service results into new WSHostelApplicationSetup instances for findById and
	 * gridData; the other endpoints return what the service gives them without mapping.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@POST
	@Path("/create")
	@Consumes(value = { MediaType.APPLICATION_JSON })
	@Produces(value = { MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(final WSHostelApplicationSetup wsHostelApplicationSetup) throws ParseException {
		// Returns the identifier the service produces for the new setup; a ParseException from the
		// service reaches the caller unchanged.
		return hostelApplicationSetupService.createHostelApplicationSetup(wsHostelApplicationSetup);
	}

	@POST
	@Path("/update")
	@Consumes(value = { MediaType.APPLICATION_JSON })
	@Produces(value = { MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(final WSHostelApplicationSetup wsHostelApplicationSetup) throws ParseException {
		// Like save, but the service decides which existing setup to change from the contents of
		// the payload.
		return hostelApplicationSetupService.updateHostelApplicationSetup(wsHostelApplicationSetup);
	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public WSHostelApplicationSetup findById(@QueryParam("id") Long id) {
		HostelApplicationSetup hostelApplicationSetup = hostelApplicationSetupService.findById(id);
		// The entity is mapped to the web type here, whereas
		// findActiveHostelApplicationSetupForApplicantByApplicantHostelId gets a web object
		// straight from the service.
		return mapper.map(hostelApplicationSetup, WSHostelApplicationSetup.class);
	}

	@DELETE
	@Path("/delete")
	@Consumes(value = { MediaType.APPLICATION_JSON })
	@Produces(value = { MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id, @QueryParam("userType") String userType) {
		// Starts as an empty list, so a userType that matches neither APPLICANT nor STUDENT skips
		// the reference check. userType is dereferenced, so the query parameter has to be
		// supplied.
		List<HostelApplicationSetup> hostelApplicationSetupApplicant = new ArrayList<>();
		// Compares userType to the enum's code value without regard to case, so "applicant" and
		// "APPLICANT" take the same branch.
		if (userType.equalsIgnoreCase(HostelUserTypeEnum.APPLICANT.getCodeValue())) {
			hostelApplicationSetupApplicant = hostelApplicationSetupService
					.findAllApplicantHostelRequirementBySetupIds(id);
		} else if (userType.equalsIgnoreCase(HostelUserTypeEnum.STUDENT.getCodeValue())) {
			hostelApplicationSetupApplicant = hostelApplicationSetupService
					.findAllStudentHostelApplicationBySetupIds(id);
		}
		// Any linked applicant requirement or student application blocks the delete with a
		// validation error, and nothing has been removed at that point.
		if (CollectionUtils.isNotEmpty(hostelApplicationSetupApplicant)) {
			throw new AcademiaApplicationException("HOSTEL_SETUP_CANNOT_BE_DELETED",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		// Mapping rows are deleted before the setup row, so none is left pointing at a setup that
		// no longer exists.
		List<HostelApplicationSetupMapping> hostelApplicationSetupMappingList = hostelApplicationSetupMappingService
				.findAllMappingBySetupId(id);
		if (CollectionUtils.isNotEmpty(hostelApplicationSetupMappingList)) {
			hostelApplicationSetupMappingService.deleteAllInstance(hostelApplicationSetupMappingList);
		}
		// Returns the same id it was given once the delete succeeds, as the confirmation.
		hostelApplicationSetupService.delete(id);
		return id;
	}

	@GET
	@Path("/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public GridData<WSHostelApplicationSetup> gridData(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("userType") String userType,
			@QueryParam("setupType") String setupType, @QueryParam("academicTermId") Long academicTermId,
			@QueryParam("hostelApplicationSetupId") Long hostelApplicationSetupId,
			@QueryParam("withoutMapping") Boolean withoutMapping, @QueryParam("status") String status) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		// The criteria carry sorting and paging only; every filter is passed to the service as a
		// separate argument.
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		// limit is a primitive int, so JAX-RS supplies 0 when the parameter is missing.
		dataListCriteria.setRecordPerPage((long) limit);
		// First query, limited to the requested page by dataListCriteria.
		List<WSHostelApplicationSetup> wsHostelApplicationSetupList = hostelApplicationSetupService.gridData(
				dataListCriteria, userType, setupType, academicTermId, hostelApplicationSetupId, withoutMapping,
				status);
		List<WSHostelApplicationSetup> list = new ArrayList<>();
		if (CollectionUtils.isNotEmpty(wsHostelApplicationSetupList)) {
			// Maps each row into a fresh WSHostelApplicationSetup even though the service already
			// returns that type, so the response holds copies.
			wsHostelApplicationSetupList.stream().forEach(action -> {
				WSHostelApplicationSetup ws = mapper.map(action, WSHostelApplicationSetup.class);
				list.add(ws);
			});
		}
		// Second query with null criteria and the same filters; the size of that unpaged list is
		// the total. For example, 45 matching setups with limit 10 and page 2 return 10 rows and a
		// totalCount of 45.
		Long totalCount = (long) hostelApplicationSetupService.gridData(null, userType, setupType, academicTermId,
				hostelApplicationSetupId, withoutMapping, status).size();
		// Packs page number, total, the page's rows and limit into the grid response the client
		// pages with.
		return new GridData<>(page, totalCount, list, limit);
	}

	@GET
	@Path("/findWaitingList")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findWaitingList(@QueryParam("academyLocationId") Long academyLocationId) {
		// Waiting-list options for one academy location, as name/value pairs.
		return hostelApplicationSetupService.findWaitingList(academyLocationId);
	}

	@GET
	@Path("/findDepositCategory")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findDepositCategory() {
		return hostelApplicationSetupService.findDepositCategory();
	}

	@GET
	@Path("/findWaitingListForStudent")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findWaitingListForStudent(@QueryParam("academyLocationId") final Long locationId,
			@QueryParam("hostelApplicationType") HostelSetupTypeEnum hostelApplicationType,
			@QueryParam("academicTerm") final Long academicTerm) {
		// JAX-RS converts the hostelApplicationType query string to HostelSetupTypeEnum before
		// this call; the service filters by location, type and academic term.
		return hostelApplicationSetupService.findWaitingListForStudent(locationId, hostelApplicationType,
				academicTerm);
	}

	@GET
	@Path("/findWaitingListSetupForStudent")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean findWaitingListSetupForStudent(@QueryParam("studentId") final Long studentId) {
		// Returns a Boolean from the service for the given student.
		return hostelApplicationSetupService.findWaitingListSetupForStudent(studentId);
	}

	@GET
	@Path("/findGeneralApplicationSetupForStudent")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean findGeneralApplicationSetupForStudent(@QueryParam("studentId") final Long studentId) {
		return hostelApplicationSetupService.findGeneralApplicationSetupForStudent(studentId);
	}

	@GET
	@Path("/findHostelApplicationSetupForStudent")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<StudentHostelApplicationModel> findHostelApplicationSetupForStudent(
			@QueryParam("studentId") final Long studentId,
			@QueryParam("hostelSetupType") HostelSetupTypeEnum hostelSetupType) {
		// Applies the optional setup type as an extra filter on the student's setup lookup.
		return hostelApplicationSetupService.findHostelApplicationSetupForStudent(studentId, hostelSetupType);
	}

	@GET
	@Path("/findHostelSetUpByYearAndApplicationType")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findHostelSetUpByYearAndApplicationType(@QueryParam("yearId") final Long yearId,
			@QueryParam("hostelSetupType") HostelSetupTypeEnum hostelSetupType) {
		return hostelApplicationSetupService.findHostelSetUpByYearAndApplicationType(yearId, hostelSetupType);
	}

	@GET
	@Path("/findWaitingListForApplicant")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findWaitingListForApplicant(@QueryParam("locationId") final Long locationId,
			@QueryParam("academyLocationId") final Long academyLocationId,
			@QueryParam("hostelApplicationType") HostelSetupTypeEnum hostelApplicationType,
			@QueryParam("academicTerm") final Long academicTerm) {
		// Passes both locationId and academyLocationId unchanged; the service decides how each one
		// narrows the applicant waiting list.
		return hostelApplicationSetupService.findWaitingListForApplicant(locationId, academyLocationId,
				hostelApplicationType, academicTerm);
	}

	/**
	 * @return List<WSHostelApplicationSetup>
	 */
	@GET
	@Path("/findAllActiveSetupForApplicant")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSHostelApplicationSetup> findAllActiveSetupForApplicant() {
		// Returns the service list without mapping.
		return hostelApplicationSetupService.findAllActiveSetupForApplicant();
	}

	/**
	 * This is used For download Applicant General Setup Document.
	 * 
	 * @param studentId
	 * @return String
	 */
	@GET
	@Path("/findDocumentPathGeneralSetup")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public String findDocumentPathGeneralSetup(@QueryParam("studentId") final Long studentId) {
		// Returns a path string only; the document content is not read here.
		return hostelApplicationSetupService.findDocumentPathGeneralSetup(studentId);
	}

	@GET
	@Path("/findActiveHostelApplicationSetupForApplicantByApplicantHostelId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public WSHostelApplicationSetup findActiveHostelApplicationSetupForApplicantByApplicantHostelId(
			@QueryParam("applicantHostelReqId") final Long applicantHostelReqId) {
		// Looks up the setup through an applicant hostel requirement id rather than a setup id,
		// and returns the service's web object as it is.
		return hostelApplicationSetupService
				.findActiveHostelApplicationSetupForApplicantByApplicantHostelId(applicantHostelReqId);

	}

	@GET
	@Path("/findOfferApplicableForApplicant")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean findOfferApplicableForApplicant(@QueryParam("id") final Long id) {
		// Returns the Boolean the service gives for the given id.
		return hostelApplicationSetupService.findOfferApplicableForApplicant(id);
	}

	@GET
	@Path("/findAdminOpenSetupForApplicant")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSHostelApplicationSetup> findAdminOpenSetupForApplicant() {
		return hostelApplicationSetupService.findAdminOpenSetupForApplicant();
	}

	@GET
	@Path("/findAllHostelApplicationSetupCodeName")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<WSNameValue> findAllHostelApplicationSetupCodeName(@QueryParam("userType") final String userType,
			@QueryParam("setupType") final String setupType, @QueryParam("academicTermId") final Long academicTermId,
			@QueryParam("codeOrName") final String codeOrName) {
		// codeOrName is a free-text filter passed along with user type, setup type and academic
		// term to build a name/value list.
		return hostelApplicationSetupService.findAllHostelApplicationSetupCodeName(userType, setupType, academicTermId, codeOrName);
	}

}
