/*
 * Exposes read-only JSON GET endpoints under /academicTerm that return lists of academic terms,
 * each gated by a Spring Security authority check. Most endpoints follow one path. A
 * comma-separated id string is parsed with DAOUtil.toLongArray, and some endpoints fill in default
 * location ids from AcademiaHelper when none are given. The ids go to AcademicTermService, and
 * some endpoints sort the result with getSortedAcademicTerms. Each AcademicTerm is then mapped
 * through Dozer into a WSNameValue or WSNameValueModel, with sequence 1 marking the current term.
 * The class keeps no per-request state; its only fields are the injected collaborators.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.common.wsentity.WSResponseModel;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.IdValueOtherLangModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademicTermService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.servicerequest.service.StudentJourneyService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * This class is a resource class which generally holds collection of methods
 * and mappings to expose business functionality to external users.
 */

@Component("academicTermResource")
@Path("/academicTerm")
public class AcademicTermResource {

	/**
	 * Dozer mapper that builds each response DTO from an AcademicTerm or NameValueModel. In
	 * several endpoints, fields such as sequence or the current-term flag are set by hand after
	 * the mapping.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private AcademicTermService academicTermService;

	@Autowired
	private ProgramBatchStudentService programBatchStudentService;

	/**
	 * Supplies fallback academy location ids when a request leaves them out. Depending on the
	 * endpoint, these are the user's locations, the logged-in location, or every accessible
	 * location.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Handles the student-journey lookups used by the current/future-period endpoint and by the
	 * inactive-student branch of the program endpoint.
	 */
	@Autowired
	private StudentJourneyService studentJourneyService;

	/**
	 * Read only as a feature switch in findCurrentAndFuturePeriodAcademicTerm.
	 */
	@Autowired
	private DropDownService dropDownService;

	/**
	 * Free-text term search that returns terms in the service's order, without re-sorting.
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/findAllAcademicTerm")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllAcademicTerm(@QueryParam("query") String query) {
		List<AcademicTerm> academicTermList = this.academicTermService.findAllAcademicTermByQueryParam(query);
		List<WSNameValue> returnList = new ArrayList<>(academicTermList.size());
		for (AcademicTerm academicTerm : academicTermList) {
			WSNameValueModel wsNameValue = this.mapper.map(academicTerm, WSNameValueModel.class);
			// Boolean.TRUE.equals treats a null flag as not current instead of unboxing it.
			// Non-current terms keep whatever sequence the mapping produced; they are not forced
			// to 0 as in the endpoints below.
			if (Boolean.TRUE.equals(academicTerm.getWhetherCurrentAcademicTerm())) {
				wsNameValue.setSequence(1);
			}
			returnList.add(wsNameValue);
		}
		return returnList;
	}

	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/findAllAcademicTermByIntakeYear")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllAcademicTermByIntakeYear(@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("intakeYearId") Long intakeYearId, @QueryParam("periodId") Long periodId, @QueryParam("onlyCurrentRecord") Boolean onlyCurrentRecord, @QueryParam("query") String qry) {
		// Stays empty when the parameter is null or blank, and the empty list is passed on to the
		// service as is. For example, "3,7" becomes [3, 7].
		List<Long> academyLocationIdList = new ArrayList<>();

		// Arrays.asList gives a fixed-size view of the parsed array, so this endpoint only reads
		// the list after parsing.
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase(""))
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));

		// intakeYearId, periodId, onlyCurrentRecord and qry are passed through unchanged and may
		// be null if the client omits them.
		List<AcademicTerm> academicTermList = this.academicTermService.findAllAcademicTermByIntakeYear(academyLocationIdList, intakeYearId, periodId, onlyCurrentRecord, qry);
		List<WSNameValue> returnList = new ArrayList<>(academicTermList.size());
		// The loop runs over the sorted list; the capacity of returnList comes from the unsorted
		// list's size.
		List<AcademicTerm> sortedTermList = this.academicTermService.getSortedAcademicTerms(academicTermList);

		for (AcademicTerm academicTerm : sortedTermList) {
			WSNameValue wsNameValue = this.mapper.map(academicTerm, WSNameValue.class);
			// Sets sequence 1 for the current term and 0 for every other term, so each item
			// carries an explicit value. The flag is unboxed here, so it is expected to be
			// non-null.
			if (academicTerm.getWhetherCurrentAcademicTerm()) {
				wsNameValue.setSequence(1);
			} else {
				wsNameValue.setSequence(0);
			}
			returnList.add(wsNameValue);
		}
		return returnList;
	}

	/**
	 * Returns terms for the given locations that pass the registration check, in the service's
	 * order and without sorting.
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/findAcademicTermForRegistrationCheckTrue")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAcademicTermForRegistrationCheckTrue(@QueryParam("academyLocationIds") String academyLocationIds) {
		List<Long> academyLocationIdList = new ArrayList<>();
		// Unlike findAcademicTermByMapedPeriod, a missing parameter is not replaced with the
		// user's locations; the service gets an empty list.
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase(""))
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));

		List<AcademicTerm> academicTermList = this.academicTermService.findAcademicTermForRegistrationCheckTrue(academyLocationIdList);
		List<WSNameValue> returnList = new ArrayList<>(academicTermList.size());

		for (AcademicTerm academicTerm : academicTermList) {
			WSNameValue wsNameValue = this.mapper.map(academicTerm, WSNameValue.class);
			if (academicTerm.getWhetherCurrentAcademicTerm()) {
				wsNameValue.setSequence(1);
			} else {
				wsNameValue.setSequence(0);
			}
			returnList.add(wsNameValue);
		}
		return returnList;
	}

	/**
	 * Terms that have a mapped period, sorted before mapping.
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/findAcademicTermByMapedPeriod")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAcademicTermByMapedPeriod(@QueryParam("academyLocationIds") String academyLocationIds) {
		List<Long> academyLocationIdList = new ArrayList<>();
		// Without the parameter, the locations come from the current user through AcademiaHelper.
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase(""))
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		else
			academyLocationIdList = this.academiaHelper.getUserAcademyLocationIds();

		List<AcademicTerm> academicTermList = this.academicTermService.findAcademicTermByMapedPeriod(academyLocationIdList);
		List<AcademicTerm> sortedTermList = this.academicTermService.getSortedAcademicTerms(academicTermList);
		List<WSNameValue> returnList = new ArrayList<>(academicTermList.size());

		for (AcademicTerm academicTerm : sortedTermList) {
			WSNameValue wsNameValue = this.mapper.map(academicTerm, WSNameValue.class);
			if (academicTerm.getWhetherCurrentAcademicTerm()) {
				wsNameValue.setSequence(1);
			} else {
				wsNameValue.setSequence(0);
			}
			returnList.add(wsNameValue);
		}
		return returnList;
	}

	/**
	 * Terms for a set of periods, with no location or name filter.
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/findAllAcademicTermByPeriodIds")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllAcademicTermByPeriodIds(@QueryParam("periodIds") String periodIds) {

		List<Long> periodIdList = new ArrayList<>();

		if (periodIds != null && !periodIds.equalsIgnoreCase(""))
			periodIdList = Arrays.asList(DAOUtil.toLongArray(periodIds));

		// The same service method is reused by findAllAcademicTermByAcademyLocationIds. Here the
		// location list and name are null, and only the period ids filter.
		List<AcademicTerm> academicTermList = this.academicTermService.findAllAcademicTermByPeriodIds(periodIdList, null, null);
		List<WSNameValue> returnList = new ArrayList<>(academicTermList.size());

		for (AcademicTerm academicTerm : academicTermList) {
			WSNameValueModel wsNameValue = this.mapper.map(academicTerm, WSNameValueModel.class);
			// Copies the current-term flag itself onto the model instead of encoding it as a
			// sequence of 1.
			wsNameValue.setWhetherCurrentAcademicTerm(academicTerm.getWhetherCurrentAcademicTerm());
			returnList.add(wsNameValue);
		}
		return returnList;
	}

	/**
	 * Takes no parameters; the service alone decides which terms belong to the community list.
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/findAllAcademicTermForCommunity")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllAcademicTermForCommunity() {

		List<AcademicTerm> academicTermList = this.academicTermService.findAllAcademicTermForCommunity();
		List<WSNameValue> returnList = new ArrayList<>(academicTermList.size());

		for (AcademicTerm academicTerm : academicTermList) {
			WSNameValueModel wsNameValue = this.mapper.map(academicTerm, WSNameValueModel.class);
			returnList.add(wsNameValue);
		}
		return returnList;
	}

	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/findCourseReadingCoursesAcademicTerm")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findCourseReadingCoursesAcademicTerm(@QueryParam("readingNameId") Long readingNameId) {
		// The service already returns NameValueModel rows, so no AcademicTerm flag handling
		// applies here.
		List<NameValueModel> academicTermList = this.academicTermService.findCourseReadingCoursesAcademicTerm(readingNameId);
		List<WSNameValue> returnList = new ArrayList<>(academicTermList.size());
		for (NameValueModel academicTerm : academicTermList) {

			returnList.add(this.mapper.map(academicTerm, WSNameValueModel.class));
		}
		return returnList;
	}

	/**
	 * Terms by location and optional name, using the period-id service method with the period
	 * filter set to null.
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/findAllAcademicTermByAcademyLocationIds")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllAcademicTermByAcademyLocationIds(@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("academicTermName") String academicTermName) {
		List<Long> acaademyLocationIdList = new ArrayList<>();

		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase(""))
			acaademyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));

		// An empty list after parsing is replaced by every location the user can access. This
		// branch only adds to the list when it is still the original ArrayList built above.
		if (acaademyLocationIdList.isEmpty())
			acaademyLocationIdList.addAll(this.academiaHelper.getAllAccesibleAcademyLocations());

		// The arguments are in reverse roles from findAllAcademicTermByPeriodIds: null periods, a
		// filled location list, and the name filter.
		List<AcademicTerm> academicTermList = this.academicTermService.findAllAcademicTermByPeriodIds(null, acaademyLocationIdList, academicTermName);
		List<WSNameValue> returnList = new ArrayList<>(academicTermList.size());

		for (AcademicTerm academicTerm : academicTermList) {
			WSNameValueModel wsNameValue = this.mapper.map(academicTerm, WSNameValueModel.class);
			wsNameValue.setWhetherCurrentAcademicTerm(academicTerm.getWhetherCurrentAcademicTerm());
			returnList.add(wsNameValue);
		}
		return returnList;
	}

	/**
	 * Terms for credit fee mapping filtered by qry and locations, sorted, and mapped without
	 * setting any sequence.
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/findAllAcademicTermForCreditFeeMapping")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllAcademicTermForCreditFeeMapping(@QueryParam("qry") String qry, @QueryParam("academyLocationIds") String academyLocationIds) {
		// A missing parameter leaves this empty; no fallback location is added.
		List<Long> acaademyLocationIdList = new ArrayList<>();

		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase(""))
			acaademyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));

		List<AcademicTerm> academicTermList = this.academicTermService.findAllAcademicTermForCreditFeeMapping(qry, acaademyLocationIdList);

		List<WSNameValue> returnList = new ArrayList<>(academicTermList.size());
		List<AcademicTerm> sortedTermList = this.academicTermService.getSortedAcademicTerms(academicTermList);

		for (AcademicTerm academicTerm : sortedTermList) {
			WSNameValueModel wsNameValue = this.mapper.map(academicTerm, WSNameValueModel.class);

			returnList.add(wsNameValue);
		}
		return returnList;
	}

	/**
	 * Terms for a faculty at the given locations, sorted before mapping.
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/findAcademicTermByFacultyAndAcademyLocation")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAcademicTermByFacultyAndAcademyLocation(@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("facultyId") Long facultyId) {

		List<Long> academyLocationIdList = new ArrayList<>();
		// Without the parameter, the mutable ArrayList receives a single id, the logged-in academy
		// location.
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase(""))
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		else
			academyLocationIdList.add(this.academiaHelper.getLoggedInAcademyLocationId());

		List<AcademicTerm> academicTermList = this.academicTermService.findAcademicTermByFacultyAndAcademyLocation(academyLocationIdList, facultyId);
		List<AcademicTerm> sortedTermList = this.academicTermService.getSortedAcademicTerms(academicTermList);
		List<WSNameValue> returnList = new ArrayList<>(academicTermList.size());

		for (AcademicTerm academicTerm : sortedTermList) {
			WSNameValue wsNameValue = this.mapper.map(academicTerm, WSNameValue.class);
			if (academicTerm.getWhetherCurrentAcademicTerm()) {
				wsNameValue.setSequence(1);
			} else {
				wsNameValue.setSequence(0);
			}
			returnList.add(wsNameValue);
		}
		return returnList;
	}

	/**
	 * Same parse, fallback, sort and sequence steps as
	 * findAcademicTermByFacultyAndAcademyLocation, but backed by the session-topic mapping query.
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/findAcademicTermForPBSSessionTopicMapping")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAcademicTermForPBSSessionTopicMapping(@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("facultyId") Long facultyId) {

		List<Long> academyLocationIdList = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase(""))
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		else
			academyLocationIdList.add(this.academiaHelper.getLoggedInAcademyLocationId());

		List<AcademicTerm> academicTermList = this.academicTermService.findAcademicTermForPBSSessionTopicMapping(academyLocationIdList, facultyId);
		List<AcademicTerm> sortedTermList = this.academicTermService.getSortedAcademicTerms(academicTermList);
		List<WSNameValue> returnList = new ArrayList<>(academicTermList.size());

		for (AcademicTerm academicTerm : sortedTermList) {
			WSNameValue wsNameValue = this.mapper.map(academicTerm, WSNameValue.class);
			if (academicTerm.getWhetherCurrentAcademicTerm()) {
				wsNameValue.setSequence(1);
			} else {
				wsNameValue.setSequence(0);
			}
			returnList.add(wsNameValue);
		}
		return returnList;
	}

	/**
	 * Same fallback to the logged-in location as the two endpoints above, but the result keeps the
	 * service's order because there is no sorting step.
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/findAcademicTermByFacultyIdAndAcademyLocationId")
	@PreAuthorize("hasAuthority('COREERP')")

	public List<WSNameValue> findAcademicTermByFacultyIdAndAcademyLocationId(@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("facultyId") Long facultyId) {
		List<Long> academyLocationIdList = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase(""))
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		else
			academyLocationIdList.add(this.academiaHelper.getLoggedInAcademyLocationId());

		List<AcademicTerm> academicTermList = this.academicTermService.findAcademicTermByFacultyIdAndAcademyLocationId(academyLocationIdList, facultyId);
		List<WSNameValue> returnList = new ArrayList<>(academicTermList.size());

		for (AcademicTerm academicTerm : academicTermList) {
			WSNameValue wsNameValue = this.mapper.map(academicTerm, WSNameValue.class);
			if (academicTerm.getWhetherCurrentAcademicTerm()) {
				wsNameValue.setSequence(1);
			} else {
				wsNameValue.setSequence(0);
			}
			returnList.add(wsNameValue);
		}
		return returnList;
	}

	/**
	 * Returns the service's WSResponseModel list directly, with no Dozer mapping or sequence
	 * handling.
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/findAcademicTermByPeriodIds")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSResponseModel> findAcademicTermByPeriodIds(
			@QueryParam("periodIds") String periodIds, @QueryParam("isStudentRegistrationPortal") Boolean isStudentRegistrationPortal) {

		List<Long> periodList = new ArrayList<>();
		if (periodIds != null && !periodIds.equalsIgnoreCase(""))
			periodList = Arrays.asList(DAOUtil.toLongArray(periodIds));
		// isStudentRegistrationPortal is forwarded as received and can be null when the client
		// omits it.
		return this.academicTermService.findRegistrationAcademicTermByPeriodIds(periodList, isStudentRegistrationPortal);

	}

	/**
	 * Uses the student journey to list terms from the current and future periods for a student or
	 * admission.
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/findCurrentAndFuturePeriodAcademicTerm")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findCurrentAndFuturePeriodAcademicTerm(@QueryParam("admissionId") Long admissionId,
			@QueryParam("studentId") Long studentId,
			@QueryParam("portalId") Long portalId, @QueryParam("isEditRequest") Boolean isEditRequest) {
		// Acts as a feature switch. Only a drop-down entry of type "IsStudentJourneyImplemented"
		// named "true" enables the endpoint; without it, the caller gets an empty list rather than
		// an error.
		DropDown dropDown = this.dropDownService.getByTypeAndName("IsStudentJourneyImplemented", "true");
		if (dropDown == null) {
			return new ArrayList<>();
		}

		List<WSNameValue> academicTermList = this.studentJourneyService.findCurrentAndFuturePeriodAcademicTerm(studentId, admissionId, isEditRequest);
		// Once the feature is enabled, a null or empty result is reported as a validation
		// exception with this message key instead of an empty list.
		if (academicTermList == null || academicTermList.isEmpty())
			throw new AcademiaApplicationException("PLEASE_CHECK_PROGRAM_WITHDRAWN_REQUEST_OR_PERIOD_DATE", ErrorCodeEnum.VALIDATION_EXCEPTION);
		return academicTermList;
	}

	/**
	 * Chooses between the student-journey lookup and the location/program query, depending on
	 * whether the request is for an inactive student.
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/findAllAcademicTermByAcademyLocationIdAndProgramId")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllAcademicTermByAcademyLocationIdAndProgramId(@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("programId") Long programId, @QueryParam("studentId") Long studentId, @QueryParam("isServiceRequestForInActiveStudent") Boolean isInactive,
			@QueryParam("isEditRequest") Boolean isEditRequest) {

		List<Long> academyLocationIdList = new ArrayList<>();
		// Initialised so the variable is never null before one of the branches assigns it.
		List<AcademicTerm> academicTermList = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase(""))
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		// A null isServiceRequestForInActiveStudent counts as false and takes the location/program
		// query.
		if (isInactive != null && isInactive) {
			// Searches first with the program. If that finds nothing, it searches again with a
			// null program, which widens the lookup to the student alone.
			academicTermList = this.studentJourneyService.findAcademicTermByStudentId(programId, studentId, isEditRequest);
			if (academicTermList.isEmpty())
				academicTermList = this.studentJourneyService.findAcademicTermByStudentId(null, studentId, isEditRequest);
		} else
			academicTermList = this.academicTermService.findAllAcademicTermByProgramIdAndAlId(academyLocationIdList, programId, studentId);

		List<WSNameValue> returnList = new ArrayList<>(academicTermList.size());
		for (AcademicTerm academicTerm : academicTermList) {
			WSNameValueModel wsNameValue = this.mapper.map(academicTerm, WSNameValueModel.class);
			// As in findAllAcademicTermByPeriodIds, the response carries the current flag rather
			// than a sequence.
			wsNameValue.setWhetherCurrentAcademicTerm(academicTerm.getWhetherCurrentAcademicTerm());
			returnList.add(wsNameValue);
		}
		return returnList;
	}

	/**
	 * Name-filtered term list that is passed through getSortedAcademicTerms before mapping.
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/findAllAcademicTermAscendingOrder")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllAcademicTermAscendingOrder(@QueryParam("academicTermName") String academicTermName) {
		// The first argument is always null here, so only academicTermName narrows the service
		// query.
		List<AcademicTerm> academicTermList = this.academicTermService.findAllAcademicTermAscendingOrder(null, academicTermName);
		List<WSNameValue> returnList = new ArrayList<>(academicTermList.size());

		List<AcademicTerm> sortedTermList = this.academicTermService.getSortedAcademicTerms(academicTermList);
		for (AcademicTerm academicTerm : sortedTermList) {
			WSNameValueModel wsNameValue = this.mapper.map(academicTerm, WSNameValueModel.class);
			// Only current terms get sequence 1; a null flag is treated as not current.
			if (Boolean.TRUE.equals(academicTerm.getWhetherCurrentAcademicTerm())) {
				wsNameValue.setSequence(1);
			}
			returnList.add(wsNameValue);
		}
		return returnList;
	}

	/**
	 * Also open to PUBLIC authority. It lists terms for a program and batch, optionally filtered
	 * by qry, in the service's order.
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/findAllAcademicTermbyProgramBatchId")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<WSNameValue> findAllAcademicTermByProgramBatchId(@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId, @QueryParam("qry") String qry) {

		List<AcademicTerm> academicTermList = this.academicTermService.findAllAcademicTermByProgramBatchId(programId, batchId, qry);
		List<WSNameValue> returnList = new ArrayList<>(academicTermList.size());
		for (AcademicTerm academicTerm : academicTermList) {
			WSNameValueModel wsNameValue = this.mapper.map(academicTerm, WSNameValueModel.class);
			returnList.add(wsNameValue);
		}
		return returnList;
	}

	/**
	 * Also open to PUBLIC authority. It lists the terms of one batch, mapped without any flag or
	 * sequence.
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/findAcademicTermByBatchId")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<WSNameValue> findAcademicTermByBatchId(@QueryParam("batchId") Long batchId) {

		List<AcademicTerm> academicTermList = this.academicTermService.findAllAcademicTermByBatchId(batchId);
		List<WSNameValue> returnList = new ArrayList<>(academicTermList.size());
		for (AcademicTerm academicTerm : academicTermList) {
			WSNameValueModel wsNameValue = this.mapper.map(academicTerm, WSNameValueModel.class);
			returnList.add(wsNameValue);
		}
		return returnList;
	}

	/**
	 * Also open to PUBLIC authority. It returns the service's IdValueOtherLangModel rows directly,
	 * with no mapping step.
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/findAcademicTermByQueryParam")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<IdValueOtherLangModel> findAcademicTermByQueryParam(@QueryParam("query") String query) {

		return this.academicTermService.findAcademicTermByQueryParam(query);
	}

	/**
	 * Terms linked to an admission, filtered by the free-text query and returned in the service's
	 * order.
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/findAllAcademicTermByAdmissionId")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllAcademicTermByAdmissionId(@QueryParam("query") String query,
			@QueryParam("admissionId") Long admissionId) {

		List<AcademicTerm> academicTermList = this.academicTermService.findAllAcademicTermByAdmissionId(query, admissionId);
		List<WSNameValue> returnList = new ArrayList<>(academicTermList.size());
		for (AcademicTerm academicTerm : academicTermList) {
			WSNameValueModel wsNameValue = this.mapper.map(academicTerm, WSNameValueModel.class);
			returnList.add(wsNameValue);
		}
		return returnList;
	}

}
