/*
 * Exposes ceremony endpoints under /ceremony. Create and update turn the request DTO into a
 * Ceremony entity with the mapper and resolve its accounting year by id before passing it to the
 * ceremony service. The read endpoints turn query-string values into id lists or filter objects
 * and delegate the lookup. The grid search builds a CeremonyGridParameters object and fetches one
 * page, then adds each row's mapped student count from a second query and fetches the total count
 * with the same parameters. Student lookups take the student id from the security context rather
 * than the request, and every endpoint needs COREERP authority, with PUBLIC also accepted for the
 * per-period lookup.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.CeremonyGridParameters;
import in.oblaro.academia.common.wsentity.WSBasicCeremonyData;
import in.oblaro.academia.common.wsentity.WSCreateCeremony;
import in.oblaro.academia.server.entity.AccountingYear;
import in.oblaro.academia.server.entity.Ceremony;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AccountingYearService;
import in.oblaro.academia.server.service.CeremonyService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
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

/**
 * This class is used to handle front end requests for ceremony related
 * operations.
 *
 */
@Component
@Path("/ceremony")
public class CeremonyResource {

    /**
     * Creates, updates and queries ceremonies, and also supplies the per-ceremony mapped student
     * counts used by the grid.
     */
    @Autowired
    private CeremonyService ceremonyService;

    /**
     * Copies request DTO fields into a new Ceremony entity in both save and update.
     */
    @Autowired
    private DozerBeanMapper mapper;

    /**
     * Supplies the logged-in academy location id and the security-context user whose id stands in
     * for student ids.
     */
    @Autowired
    private AcademiaHelper academiaHelper;

    /**
     * Loads accounting years by id, so a ceremony references the stored record rather than the
     * copy the mapper built from the request.
     */
    @Autowired
    private AccountingYearService accountingYearService;

    /**
     * This method is used to create new ceremony.
     * 
     * @param wSCreateCeremony
     * @return id
     */
    @POST
    @Path("/create")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(WSCreateCeremony wSCreateCeremony) {
	// The mapper builds the entity, but its accounting year is replaced just below, so only the
	// year's id in the request has any effect.
	Ceremony ceremony = mapper.map(wSCreateCeremony, Ceremony.class);
	// A year with an id is loaded from the service, while a missing year or one without an id
	// leaves the ceremony with none. For example, {accountingYear:{id:4}} links year 4, while
	// {accountingYear:{}} clears it.
	if (wSCreateCeremony.getAccountingYear() != null && wSCreateCeremony.getAccountingYear().getId() != null) {
	    AccountingYear accountingYear = accountingYearService.findById(wSCreateCeremony.getAccountingYear().getId());
	    ceremony.setAccountingYear(accountingYear);
	} else {
	    ceremony.setAccountingYear(null);
	}
	// Returns the id the service assigns to the new ceremony.
	return ceremonyService.create(ceremony);
    }

    /**
     * This method is used to find ceremony name values.
     * 
     * @param ceremonyNameOrId
     * @param academyLocationId
     * @return List<WSBasicCeremonyData>
     */
    @GET
    @Path("/findCeremonyDetailsByScholarshipNameOrCode")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSBasicCeremonyData> findCeremonyDetailsByCeremonyNameOrId(@QueryParam("ceremonyNameOrId") String ceremonyNameOrId,
	    @QueryParam("academyLocationIds") String academyLocationId) {
	// Starts as a growable list so that the logged-in location can be added in the else branch.
	List<Long> academyLocationIds = new ArrayList<>(0);
	// A null, empty or whitespace-only parameter falls back to the caller's own academy location,
	// so the service always receives a one-element or explicit list.
	if (academyLocationId != null && !academyLocationId.trim().equalsIgnoreCase("")) {
	    // Arrays.asList gives a fixed-size view of the parsed ids, and the list is only read after
	    // this point.
	    academyLocationIds = Arrays.asList(DAOUtil.toLongArray(academyLocationId));
	} else {
	    academyLocationIds.add(academiaHelper.getLoggedInAcademyLocationId());
	}
	return ceremonyService.findCeremonyDetailsByCeremonyNameOrId(ceremonyNameOrId, academyLocationIds);
    }

    /**
     * This method is used to find list of ceremonies.
     * 
     * @param page
     * @param limit
     * @param sort
     * @param academyLocationIds
     * @param id
     * @param date
     * @param programGroupIds
     * @param ceremonyWithoutMapping
     * @param ceremonyStatus
     * @return GridData<WSBasicCeremonyData>
     */
    @GET
    @Path("/searchCeremonyGridData")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSBasicCeremonyData> searchCeremonyGridData(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
	    @QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("id") Long id, @QueryParam("date") String date,
	    @QueryParam("programGroupIds") String programGroupIds, @QueryParam("ceremonyWithoutMapping") Boolean ceremonyWithoutMapping,
	    @QueryParam("ceremonyStatus") String ceremonyStatus) {
	// The date text is converted by the shared utility, and the result goes unchanged into the
	// grid parameters.
	Date ceremonyDate = DAOUtil.stringToDateConvertion(date);
	// Sort, page and limit become the paging criteria, which are used only for the page query
	// below.
	DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
	List<Long> academyLocationIdsList = new ArrayList<>();
	// Only null or exactly empty strings are skipped here, with no trimming; otherwise an empty
	// list is passed in the grid parameters.
	if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
	    academyLocationIdsList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
	}
	List<Long> programGroupIdsList = new ArrayList<>();
	if (programGroupIds != null && !programGroupIds.equalsIgnoreCase("")) {
	    programGroupIdsList = Arrays.asList(DAOUtil.toLongArray(programGroupIds));
	}
	// The status has three values: absent or empty stays null, "true" in any case becomes TRUE,
	// and any other text, such as "yes", becomes FALSE.
	Boolean cerStatus = null;
	if (ceremonyStatus != null && !ceremonyStatus.isEmpty()) {
	    cerStatus = Boolean.parseBoolean(ceremonyStatus);
	}
	CeremonyGridParameters ceremonyGridParameters = new CeremonyGridParameters();
	ceremonyGridParameters.setAcademyLocationIdsList(academyLocationIdsList);
	ceremonyGridParameters.setCeremonyDate(ceremonyDate);
	ceremonyGridParameters.setId(id);
	ceremonyGridParameters.setProgramGroupIdsList(programGroupIdsList);
	ceremonyGridParameters.setCeremonyWithoutMapping(ceremonyWithoutMapping);
	ceremonyGridParameters.setCeremonyStatus(cerStatus);
	List<WSBasicCeremonyData> ceremonyList = ceremonyService.findCeremonyRecords(dataListCriteria, ceremonyGridParameters);
	// Counts for all ids on the page are fetched in one call, and only when the page has rows.
	if (CollectionUtils.isNotEmpty(ceremonyList)) {
	    List<Long> ceremonyIds = ceremonyList.stream().map(a -> a.getId()).collect(Collectors.toList());
	    Map<Long, Long> mappedStudentCountMap = ceremonyService.findMappedStudentCount(ceremonyIds);
	    ceremonyList.stream().forEach(action -> {
		// Rows whose id is missing from the count map keep whatever mapped count the service
		// already set. For example, ids [3,7] with map {3=12} set 12 on row 3 only.
		if (mappedStudentCountMap.containsKey(action.getId())) {
		    action.setMappedStudentCount(mappedStudentCountMap.get(action.getId()));
		}
	    });
	}

	// The total is queried with the same filter parameters but with null in place of the paging
	// criteria, and GridData combines it with page and limit.
	Long count = ceremonyService.findCeremonyRecordsTotalCount(null, ceremonyGridParameters);
	return new GridData<>(page, count, ceremonyList, limit);
    }

    /**
     * This method is used for update the ceremonies
     * 
     * @param wSCreateCeremony
     * 
     */
    @POST
    @Path("/update")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public void update(WSCreateCeremony wSCreateCeremony) {
	// The stored ceremony is read first because its ceremonyId and createdBy are carried over to
	// the replacement entity below.
	Ceremony ceremonyOld = ceremonyService.findById(wSCreateCeremony.getId());
	// Clearing these on the request keeps the mapper from copying client-sent values into the
	// entity, and the stored values are restored after mapping.
	wSCreateCeremony.setCeremonyId(null);
	wSCreateCeremony.setCreatedBy(null);
	Ceremony ceremony = mapper.map(wSCreateCeremony, Ceremony.class);
	// Follows the same accounting-year rule as save: an id loads the stored year, and otherwise
	// the ceremony's year is cleared.
	if (wSCreateCeremony.getAccountingYear() != null && wSCreateCeremony.getAccountingYear().getId() != null) {
	    AccountingYear accountingYear = accountingYearService.findById(wSCreateCeremony.getAccountingYear().getId());
	    ceremony.setAccountingYear(accountingYear);
	} else {
	    ceremony.setAccountingYear(null);
	}
	// Restoring these after mapping keeps the stored identifier and creator whatever the client
	// sent.
	ceremony.setCeremonyId(ceremonyOld.getCeremonyId());
	ceremony.setCreatedBy(ceremonyOld.getCreatedBy());
	ceremonyService.update(ceremony);
    }

    /**
     * This method is used to find the ceremony details on the basis of id.
     * 
     * @param id
     * @return WSCreateCeremony
     */
    @GET
    @Path("/findById")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSCreateCeremony findById(@QueryParam("id") Long id) {
	// Delegates directly, since the service already returns the DTO form and no mapping happens
	// here.
	return ceremonyService.findByCeremonyId(id);
    }

    /**
     * This method is used to find ceremonies of the logged in student. The
     * passed student id is replaced by the id of the logged in user.
     * 
     * @param studentId
     * @return List<WSCreateCeremony>
     */
    @GET
    @Path("/findCeremoyByStudentId")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSCreateCeremony> findCeremoyByStudentId(@QueryParam("studentId") Long studentId) {
	studentId = academiaHelper.getUserFromTheSecurityContext().getId();
	return ceremonyService.findCeremoyByStudentId(studentId);
    }

    /**
     * Method to find list of ceremony information of the logged in student for
     * the given period
     * 
     * @param periodId
     * @return List<WSCreateCeremony>
     */
    @GET
    @Path("/findCeremoyByStudentIdAndPeriodId")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public List<WSCreateCeremony> findCeremoyByStudentIdAndPeriodId(@QueryParam("periodId") Long periodId) {
	Long studentId = academiaHelper.getUserFromTheSecurityContext().getId();
	// Without both a resolved user id and a period id, the service is not called and an immutable
	// empty list is returned.
	if (studentId != null && periodId != null) {
	    return ceremonyService.findCeremoyByStudentIdAndPeriodId(studentId, periodId);
	}
	return Collections.emptyList();
    }

}
