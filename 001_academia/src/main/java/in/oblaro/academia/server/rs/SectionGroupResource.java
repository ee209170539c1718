/*
 * Exposes section groups over REST: creating, reading, updating and deleting them, mapping and
 * unmapping their periods and course variants, and listing related courses, programs, batches,
 * periods and students. Each endpoint converts between web-service types and server entities or
 * models with the Dozer mapper. It delegates the work to SectionGroupService, or to
 * ProgramBatchStudentService for one student lookup. It returns a status string, a list of
 * WSNameValue pairs or a GridData page. Many list endpoints first turn the academyLocationIds
 * query string into a list of ids, and several of them narrow it to the locations AcademiaHelper
 * reports as accessible. Four of the paged endpoints call the service twice, once with page
 * criteria for the rows and once with null criteria for the total; the fifth pages a single full
 * result in memory.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.model.SectionGroupStudentDataModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSSectionGroup;
import in.oblaro.academia.common.wsentity.WSSectionGroupCourseVariant;
import in.oblaro.academia.common.wsentity.WSSectionGroupPeriod;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.SectionGroupCourseVariant;
import in.oblaro.academia.server.entity.SectionGroupPeriod;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.SectionGroupModel;
import in.oblaro.academia.server.model.SectionGroupPeriodModel;
import in.oblaro.academia.server.model.SectionGroupVariantModel;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.SectionGroupService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring bean that is also the JAX-RS resource rooted at /sectionGroup. Every endpoint carries the
 * same PreAuthorize check, so a caller without the COREERP authority is refused before any method
 * body runs.
 */
@Component
@Path("/sectionGroup")
public class SectionGroupResource {

	/**
	 * Used only by mapCourseVariant, to record why a mapping failed.
	 */
	private static final Logger LOGGER = LogManager.getLogger();

	/**
	 * Does the persistence and querying for almost every endpoint; the resource keeps no
	 * per-request data of its own in fields.
	 */
	@Autowired
	private SectionGroupService sectionGroupService;

	/**
	 * Supplies the location, program and course ids the caller may access; several list endpoints
	 * use these to narrow their filters or their results.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Converts between web-service types and entities or models, both through direct map calls and
	 * through MappingUtil.map.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	
	/**
	 * Only used by getParameterizedSectionGroupProgramBatchPeriod when a studentId is supplied.
	 */
	@Autowired
	private ProgramBatchStudentService programBatchStudentService;

	/**
	 * Maps the incoming WSSectionGroup onto a Section entity and returns the service's status
	 * string for the save unchanged.
	 */
	@POST
	@Path("/create")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public String saveSectionGroup(WSSectionGroup wsSectionGroup) {

		Section sectionGroup = MappingUtil.map(mapper, wsSectionGroup, Section.class);

		return sectionGroupService.saveSectionGroup(sectionGroup);
	}

	/**
	 * Looks the group up by id and maps the Section entity back to a WSSectionGroup; the outcome
	 * for an unknown id depends on the service's findById and the mapper.
	 */
	@GET
	@Path("/findById")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public WSSectionGroup findSectionGroupById(@QueryParam("id") Long id) {

		Section sectionGroup = sectionGroupService.findById(id);
		WSSectionGroup wsSectionGroup = mapper.map(sectionGroup, WSSectionGroup.class);

		return wsSectionGroup;
	}

	/**
	 * Deletion is refused rather than cascaded: if the service reports any association for the id,
	 * nothing is deleted and DEPENDENCY_EXISTS is returned, otherwise the row is removed and
	 * "success" is returned. No Produces type is declared here, unlike the create and update
	 * endpoints.
	 */
	@DELETE
	@Path("/delete")
	@PreAuthorize("hasAuthority('COREERP')")
	public String deleteSectionGroup(@QueryParam("id") Long id) {

		// The association check must run before delete so that a group still referenced elsewhere
		// is never removed.
		Boolean associated = sectionGroupService.findIfAnyAssociationExists(id);
		
		if (!associated) {
			sectionGroupService.delete(id);
			return "success";
		} else
			return "DEPENDENCY_EXISTS";

	}

	/**
	 * Same mapping as create, but the entity goes to the service's update path and its status
	 * string is passed back.
	 */
	@POST
	@Path("/update")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public String updateSectionGroup(WSSectionGroup wsSectionGroup) {

		Section sectionGroup = MappingUtil.map(mapper, wsSectionGroup, Section.class);

		return sectionGroupService.updateSectionGroup(sectionGroup);
	}
	
	/**
	 * Returns one page of section groups matching any mix of the optional filters, plus the total
	 * across all pages. The location filter passed on is always a concrete list, and a separate
	 * flag tells the service whether the caller named locations at all.
	 */
	@GET
	@Consumes(MediaType.TEXT_PLAIN)
	@Path("/findByCriteria")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<SectionGroupModel> findByCriteria(
			@QueryParam("page") Long page,
			@QueryParam("limit") int limit, 
			@QueryParam("sort") String sort,
			@QueryParam("sectionGroupId") Long sectionGroupId,
			@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, 
			@QueryParam("periodId") Long periodId, 
			@QueryParam("courseId") Long courseId,
			@QueryParam("wheatherSchool") Boolean wheatherSchool,
			@QueryParam("courseVariantId") Long courseVariantId,
			@QueryParam("academicTermId") Long academicTermId,
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("status") Boolean status,
			@QueryParam("unmappedSectionGroups") Boolean unmappedSectionGroups) {

		// Page number, page size and sort expression travel together in DataListCriteria; limit is
		// a primitive int, so a missing limit parameter arrives as 0.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);		
		dataListCriteria.setRecordPerPage((long) limit);		
		
		List<Long> academyLocationIdList = new ArrayList<>();
		// When locations are named, the requested ids are intersected with the accessible ones; a
		// request for 3 and 7 from a caller who may access 7 and 9 leaves just 7. The copy into a
		// new ArrayList is needed because retainAll cannot remove from the fixed-size list
		// Arrays.asList returns.
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = new ArrayList<>(Arrays.asList(DAOUtil.toLongArray(academyLocationIds)));
			academyLocationIdList.retainAll(academiaHelper.getAllAccesibleAcademyLocations());
		}
		else {
			// With no locations named, every accessible location becomes the filter.
			academyLocationIdList = academiaHelper.getAllAccesibleAcademyLocations();
		}
		
		// The flag is true only when the parameter is null or empty, so it records whether the
		// caller chose locations. With "3,7" it is false, while with no parameter it is true and
		// the list holds every accessible location.
		Boolean isAcademyLocationIdNull=false;
		if(academyLocationIds!=null && !academyLocationIds.isEmpty()) {
			isAcademyLocationIdNull=false;
		}
		else {
			isAcademyLocationIdNull=true;
		}
		
		// Rows for the requested page only.
		List<SectionGroupModel> sectionGroups = sectionGroupService.findByCriteria(dataListCriteria, sectionGroupId, programId, batchId, periodId, courseId, wheatherSchool, 
				courseVariantId, academicTermId, academyLocationIdList, isAcademyLocationIdNull, status, unmappedSectionGroups);
		
		// The total repeats the same filters with null criteria and counts the returned rows; both
		// calls must use identical filters or the count and the page disagree.
		Long totalCount = (long) sectionGroupService.findByCriteria(null, sectionGroupId, programId, batchId, periodId, courseId,  wheatherSchool, 
				courseVariantId, academicTermId, academyLocationIdList, isAcademyLocationIdNull, status, unmappedSectionGroups).size();
		
		// GridData receives the requested page number, the total, the page rows and the page size.
		GridData<SectionGroupModel> gridData = new GridData<SectionGroupModel>(page, totalCount, sectionGroups, limit);

		return gridData;
	}

	/**
	 * Maps each posted WSSectionGroupCourseVariant to an entity, then maps them all in one service
	 * call together with the period, program and batch query parameters. Any exception from that
	 * call is logged and turned into the "Insertion Failed" string, so the response is an ordinary
	 * string either way.
	 */
	@POST
	@Path("/mapCourseVariant")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public String mapCourseVariant(List<WSSectionGroupCourseVariant> wsSectionGroupCourseVariantLst,@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, 
			@QueryParam("periodId") Long periodId) {

		// Conversion happens before the try block, so a mapping error here is not caught below and
		// propagates to the caller.
		List<SectionGroupCourseVariant> SectionGroupCourseVariantLst = new ArrayList<>();
		for (WSSectionGroupCourseVariant model : wsSectionGroupCourseVariantLst) {
		  SectionGroupCourseVariantLst
				.add(MappingUtil.map(mapper, model, SectionGroupCourseVariant.class));
		 }
				
		try {
			// The service takes the period before the program and batch, unlike the order of the
			// query parameters.
			sectionGroupService.mapMultipleCourseVariant(SectionGroupCourseVariantLst,periodId,programId,batchId);
			return "SUCCESS";
		}catch(Exception e) {
			LOGGER.error("Mapping course variants failed", e);
			return "Insertion Failed";
		}

	}

	/**
	 * Maps a single period assignment and returns the service's status string; unlike
	 * mapCourseVariant, failures are not caught here.
	 */
	@POST
	@Path("/mapPeriod")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public String mapPeriod(WSSectionGroupPeriod wsSectionGroupPeriod) {
		SectionGroupPeriod sectionGroupPeriod = MappingUtil.map(mapper, wsSectionGroupPeriod, SectionGroupPeriod.class);

		return sectionGroupService.mapPeriod(sectionGroupPeriod);

	}
	
	/**
	 * Pages the course variants mapped to one section group within the caller's locations; the
	 * total comes from repeating the query with null criteria, as in findByCriteria.
	 */
	@GET
	@Path("/getCourseVariants")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<SectionGroupVariantModel> getCourseVariants(
			@QueryParam("page") Long page,
			@QueryParam("limit") int limit, 
			@QueryParam("sort") String sort, 
			@QueryParam("sectionGroupId") Long sectionGroupId,
			@QueryParam("academyLocationIds") String academyLocationIds) {
		
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);	
		dataListCriteria.setRecordPerPage((long) limit);
		List<Long> academyLocationIdList = new ArrayList<>();
		// Same location narrowing as findByCriteria.
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = new ArrayList<>(Arrays.asList(DAOUtil.toLongArray(academyLocationIds)));
			academyLocationIdList.retainAll(academiaHelper.getAllAccesibleAcademyLocations());
		}
		else {
			academyLocationIdList = academiaHelper.getAllAccesibleAcademyLocations();
		}
		
		List<SectionGroupVariantModel> sectionGroups = sectionGroupService.findCourseVariants(dataListCriteria, sectionGroupId, academyLocationIdList);
		
		Long totalCount = (long) sectionGroupService.findCourseVariants(null, sectionGroupId, academyLocationIdList).size();
		GridData<SectionGroupVariantModel> gridData = new GridData<SectionGroupVariantModel>(page, totalCount, sectionGroups, limit);

		return gridData;
	}
	
	/**
	 * Pages the periods mapped to one section group, with the same two-call count as the other
	 * grid endpoints.
	 */
	@GET
	@Path("/getPeriods")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<SectionGroupPeriodModel> getPeriods(
			@QueryParam("page") Long page, 
			@QueryParam("limit") int limit, 
			@QueryParam("sort") String sort, 
			@QueryParam("sectionGroupId") Long sectionGroupId,
			@QueryParam("academyLocationIds") String academyLocationIds) {
		
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);		
		dataListCriteria.setRecordPerPage((long) limit);
		
		List<Long> academyLocationIdList = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = new ArrayList<>(Arrays.asList(DAOUtil.toLongArray(academyLocationIds)));
			academyLocationIdList.retainAll(academiaHelper.getAllAccesibleAcademyLocations());
			// The DAO drops the location filter for an empty list, so naming none of the user's
			// locations returns nothing.
			if (academyLocationIdList.isEmpty()) {
				// Answers with an empty page, total 0, at the requested page and limit, without
				// querying.
				return new GridData<SectionGroupPeriodModel>(page, 0L, new ArrayList<>(), limit);
			}
		}
		else {
			academyLocationIdList = academiaHelper.getAllAccesibleAcademyLocations();
		}
		
		List<SectionGroupPeriodModel> sectionGroups = sectionGroupService.findPeriods(dataListCriteria, sectionGroupId, academyLocationIdList);

		Long totalCount = (long) sectionGroupService.findPeriods(null, sectionGroupId, academyLocationIdList).size();
		GridData<SectionGroupPeriodModel> gridData = new GridData<SectionGroupPeriodModel>(page, totalCount, sectionGroups, limit);

		return gridData;
	}
	
	/**
	 * Lists the courses mapped to a section group as name/value pairs; a missing sectionGroupId
	 * yields an empty list without calling the service.
	 */
	@GET
	@Path("/findCoursesAssociatedWithSectionGroup")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> getCoursesMapped(@QueryParam("sectionGroupId") Long sectionGroupId) {

		if (sectionGroupId == null)
			return new ArrayList<>();

		// The second filter is passed as null.
		List<Course> coursesAssociated = sectionGroupService.getCoursesMapped(sectionGroupId, null);
		List<WSNameValue> vals = new ArrayList<>();
		for (Course c : coursesAssociated) {
			vals.add(mapper.map(c, WSNameValue.class));
		}

		return vals;
	}
	
	/**
	 * Lists section groups as name/value pairs for an optional academic term within the caller's
	 * accessible locations.
	 */
	@GET
	@Path("/findAllSectionGroup")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllSectionGroup(
			@QueryParam("academicTermId") Long academicTermId, 
			@QueryParam("academyLocationIds") String academyLocationIds) {
		
		List<Long> academyLocationIdList = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = new ArrayList<>(Arrays.asList(DAOUtil.toLongArray(academyLocationIds)));
			academyLocationIdList.retainAll(academiaHelper.getAllAccesibleAcademyLocations());
			// The DAO drops the location filter for an empty list, so naming none of the user's
			// locations returns nothing.
			if (academyLocationIdList.isEmpty()) {
				return new ArrayList<>();
			}
		}
		else {
			academyLocationIdList = academiaHelper.getAllAccesibleAcademyLocations();
		}
		
		List<NameValueModel> sectionGroup = sectionGroupService.findAllSectionGroup(academicTermId, academyLocationIdList);

		List<WSNameValue> vals = new ArrayList<>();

		for (NameValueModel sectionGroupModel : sectionGroup) {
			vals.add(mapper.map(sectionGroupModel, WSNameValue.class));
		}

		return vals;
	}
	
	/**
	 * Pages the students of a section group, narrowing locations the same way as getPeriods and
	 * counting with a second null-criteria call.
	 */
	@GET
	@Path("/findAllSectionGroupStudents")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<SectionGroupStudentDataModel> getSectionGroupStudents(
			@QueryParam("page") Long page,
			@QueryParam("limit") int limit, 
			@QueryParam("sort") String sort, 
			@QueryParam("sectionGroupId") Long sectionGroupId,
			@QueryParam("academyLocationIds") String academyLocationIds) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);		
		dataListCriteria.setRecordPerPage((long) limit);
		
		List<Long> academyLocationIdList = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = new ArrayList<>(Arrays.asList(DAOUtil.toLongArray(academyLocationIds)));
			academyLocationIdList.retainAll(academiaHelper.getAllAccesibleAcademyLocations());
			// The DAO drops the location filter for an empty list, so naming none of the user's
			// locations returns nothing.
			if (academyLocationIdList.isEmpty()) {
				// Empty page with total 0, built without querying.
				return new GridData<SectionGroupStudentDataModel>(page, 0L, new ArrayList<>(), limit);
			}
		}
		else {
			academyLocationIdList = academiaHelper.getAllAccesibleAcademyLocations();
		}
		
		List<SectionGroupStudentDataModel> sectionGroups = sectionGroupService.getSectionGroupStudents(dataListCriteria, sectionGroupId, academyLocationIdList);

		Long totalCount = (long) sectionGroupService.getSectionGroupStudents(null, sectionGroupId, academyLocationIdList).size();
		
		GridData<SectionGroupStudentDataModel> gridData = new GridData<SectionGroupStudentDataModel>(page, totalCount, sectionGroups, limit);

		return gridData;		
	}
	
	/**
	 * Lists courses mapped to section groups, where the groups come from the academic term and
	 * program, from sectionGroupId, or both. Locations are taken from the request as given and
	 * stay an empty list when none are named.
	 */
	@GET
	@Path("/findAllCourseBySectionGroupId")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> getAllCoursesBySectionGroupMapped(
			@QueryParam("sectionGroupId") Long sectionGroupId, 
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("academicTermId") Long academicTermId, 
			@QueryParam("name") String name,
			@QueryParam("programId") Long programId) {


		List<Long> academyLocationIdList = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList=Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		
		List<Long> sectionGroupIds = new ArrayList<>();
		if (academicTermId != null) {
			// Only the term and program filters are set; each returned model contributes its
			// section group id.
			List<SectionGroupModel> sectionGroups = sectionGroupService.findListOfSectionGroupByCriteria(null,academicTermId,null,programId,null,null,null,null);
			for (SectionGroupModel sectionGroupModel : sectionGroups) {
				sectionGroupIds.add(sectionGroupModel.getSectionGroupId());
			}
			// The term has already narrowed the group ids, so null is passed for it to the course
			// query.
			academicTermId = null;
		}
		if (sectionGroupId != null) {
			// Added after the term's groups, so with both parameters the list may repeat an id: a
			// term yielding groups 4 and 5 plus sectionGroupId 5 gives [4, 5, 5].
			sectionGroupIds.add(sectionGroupId);
		}
		
		List<NameValueModel> coursesAssociated = new ArrayList<>();
		// With neither a term nor a sectionGroupId there are no groups, the service is not called
		// and the result is an empty list.
		if (!sectionGroupIds.isEmpty()) {
			coursesAssociated = sectionGroupService.findAllCoursesBySectionGroupAndLocationIds(sectionGroupIds, academyLocationIdList, academicTermId, name);
		}

		
		List<WSNameValue> vals = new ArrayList<>();
		for (NameValueModel c : coursesAssociated) {
			vals.add(mapper.map(c, WSNameValue.class));
		}

		return vals;
	}
	
	/**
	 * Lists programs linked to a section group, keeping only programs accessible from the chosen
	 * or accessible locations.
	 */
	@GET
	@Path("/findAllProgramsBySectionGroupId")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> getAllProgramsBySectionGroupMapped(
			@QueryParam("sectionGroupId") Long sectionGroupId, 
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("programId") Long programId, 
			@QueryParam("academicTermId") Long academicTermId, 
			@QueryParam("name") String name) {		
		
		List<Long> academyLocationIdList = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			// Requested locations are used as given, without intersecting them with the accessible
			// ones; with none named, every accessible location is used.
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		else {
			academyLocationIdList = academiaHelper.getAllAccesibleAcademyLocations();
		}
		
		/**
		 * Get accessible programs
		 */
		List<Long> accessibleProgramIds = this.academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIdList);
		
		List<NameValueModel> programsAssociated = sectionGroupService.findAllProgramsBySectionGroupAndLocationIds(sectionGroupId, academyLocationIdList, programId, academicTermId,name);

		List<WSNameValue> vals = new ArrayList<>();
		for (NameValueModel c : programsAssociated) {
			// A program is returned only if its id is in the accessible set, and when that set is
			// null or empty nothing is returned. Results with ids 2 and 8 against accessible ids
			// [8] give only program 8.
			if (accessibleProgramIds != null && !accessibleProgramIds.isEmpty() && accessibleProgramIds.contains(c.getId())) {
				vals.add(mapper.map(c, WSNameValue.class));
			}
			
		}

		return vals;
	}
	
	/**
	 * Returns one page of section groups by term and the other optional filters. The service
	 * returns every match, which is counted and then sliced in memory by GridData.customPagination
	 * using the page and limit.
	 */
	@GET
	@Consumes(MediaType.TEXT_PLAIN)
	@Path("/findListOfSectionGroupByCriteria")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<SectionGroupModel> findListOfSectionGroupByCriteria(
			@QueryParam("page") Long page, 
			@QueryParam("limit") int limit, 
			@QueryParam("sort") String sort,
			@QueryParam("academicTermId") Long academicTermId,
			@QueryParam("sectionGroupId") Long sectionGroupId, 
			@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, 
			@QueryParam("periodId") Long periodId,
			@QueryParam("courseId") Long courseId,
			@QueryParam("courseVariantId") Long courseVariantId,
			@QueryParam("academyLocationIds") String academyLocationIds) {		
		
		List<Long> academyLocationIdList = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			// Locations are used as given; none named means an empty list, not the accessible
			// ones.
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));			
		}
		
		List<SectionGroupModel> sectionGroups = sectionGroupService.findListOfSectionGroupByCriteria(academyLocationIdList,academicTermId, 
				sectionGroupId,programId,batchId,periodId,courseId,courseVariantId);
		// The total is the size of the full list, since this service call carries no page
		// criteria.
		Long totalCount = (long) sectionGroups.size();
		GridData<SectionGroupModel> gridData = new GridData<SectionGroupModel>();
		// page is unboxed with intValue, so the page parameter has to be present.
		gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), sectionGroups, limit);

		return gridData;
	}
	

	/**
	 * Removes period mappings for the posted list, handing the web-service objects and the flag to
	 * the service without converting them. Any exception, whatever its cause, has its stack trace
	 * printed and is reported as DEPENDENCY_EXIST.
	 */
	@POST
	@Path("/unMapSectionGroupPeriod")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public String unMapSectionGroupPeriod(List<WSSectionGroupPeriod> sectionGroupPeriod,@QueryParam("deleteEnrolledStudentFlag") Boolean deleteEnrolledStudentFlag) {	
		
		String result=null;
		try {
			result=sectionGroupService.unMapSectionGroupPeriod(sectionGroupPeriod,deleteEnrolledStudentFlag);
		}catch(Exception e) {
			e.printStackTrace();
			result="DEPENDENCY_EXIST";
		}
		
		return result;
	}
	
	/**
	 * Course-variant counterpart of unMapSectionGroupPeriod, with the same pass-through of the
	 * posted list and flag and the same conversion of any exception to DEPENDENCY_EXIST.
	 */
	@POST
	@Path("/unMapSectionGroupCourseVariants")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public String unMapSectionGroupCourseVariants(List<WSSectionGroupCourseVariant> sectionGroupCourseVariant,@QueryParam("deleteEnrolledStudentFlag") Boolean deleteEnrolledStudentFlag) {
		String result=null;
		try {
			result=sectionGroupService.unMapSectionGroupCourseVariants(sectionGroupCourseVariant,deleteEnrolledStudentFlag);
		}catch(Exception e) {
			e.printStackTrace();
			result="DEPENDENCY_EXIST";
		}		
		
		return result;
	}
	
	/**
	 * Lists batches for a section group and program, optionally within a term, as name/value
	 * pairs; all filtering happens in the service.
	 */
	@GET
	@Path("/findAllBatchBySectionGroupAndProgramId")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllBatchBySectionGroupAndProgramId(@QueryParam("sectionGroupId") Long sectionGroupId,
			@QueryParam("programId") Long programId,
			@QueryParam("academicTermId") Long academicTermId) {

		List<NameValueModel> batchesAssociated = sectionGroupService.findAllBatchBySectionGroupAndProgramId(sectionGroupId, programId, academicTermId);
		List<WSNameValue> vals = new ArrayList<>();
		for (NameValueModel batch : batchesAssociated) {
			vals.add(mapper.map(batch, WSNameValue.class));
		}

		return vals;
	}	
	
	/**
	 * Lists periods for a section group and batch, optionally within a term; no location narrowing
	 * is applied here.
	 */
	@GET
	@Path("/findAllPeriodBySectionGroupAndBatchId")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllPeriodBySectionGroupAndBatchId(
			@QueryParam("sectionGroupId") Long sectionGroupId,
			@QueryParam("batchId") Long batchId,
			@QueryParam("academicTermId") Long academicTermId) {

		List<NameValueModel> periodsAssociated = sectionGroupService.findAllPeriodBySectionGroupAndBatchId(sectionGroupId, batchId, academicTermId);
		List<WSNameValue> vals = new ArrayList<>();
		for (NameValueModel period : periodsAssociated) {
			vals.add(mapper.map(period, WSNameValue.class));
		}

		return vals;
	}	
	
	/**
	 * Lists courses of a section group filtered by program, batch, period, name and term, within
	 * either the one given location or all accessible ones. Only courses accessible from those
	 * locations are kept.
	 */
	@GET
	@Path("/findAllSectionGroupCourses")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllSectionGroupCourses(@QueryParam("sectionGroupId") Long sectionGroupId,
			@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, 
			@QueryParam("periodId") Long periodId, 
			@QueryParam("name") String name,
			@QueryParam("academicTermId") Long academicTermId,
			@QueryParam("academyLocationId") Long academyLocationId) {
		
		List<Long> academyLocationIdList = new ArrayList<>();
		// Only a positive id counts as a chosen location; null, 0 or a negative value falls back
		// to every accessible location.
		if(academyLocationId!=null && academyLocationId>0) {
			academyLocationIdList.add(academyLocationId);
		}
		else {
			academyLocationIdList = academiaHelper.getAllAccesibleAcademyLocations();
		}
		
		
		List<NameValueModel> coursesAssociated = sectionGroupService.findAllSectionGroupCourses(sectionGroupId, programId, batchId, periodId, name, academicTermId, academyLocationIdList);
		
		Set<Long> accessibleCourseIds = this.academiaHelper.findAllAccessibleCoursesByMultipleAcademyLocation(academyLocationIdList);

		List<WSNameValue> vals = new ArrayList<>();
		for (NameValueModel course : coursesAssociated) {
			// A course passes if its id or its second id is in the accessible set; id 5 with
			// second id 12 passes when the set holds 12. A null or empty set drops every course.
			if (accessibleCourseIds != null && !accessibleCourseIds.isEmpty()
					&& (accessibleCourseIds.contains(course.getId())
							|| accessibleCourseIds.contains(course.getSecondId()))) {
				vals.add(mapper.map(course, WSNameValue.class));
			}
		}
		return vals;
	}
	
	/**
	 * Same location rule as findAllSectionGroupCourses, but results are returned without a
	 * per-course access filter.
	 */
	@GET
	@Path("/findAllSectionGroupCourseVariants")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllSectionGroupCourseVariants(@QueryParam("sectionGroupId") Long sectionGroupId,
			@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, 
			@QueryParam("periodId") Long periodId,
			@QueryParam("courseId") Long courseId,
			@QueryParam("academicTermId") Long academicTermId,
			@QueryParam("academyLocationId") Long academyLocationId) {

		List<Long> academyLocationIdList = new ArrayList<>();
		if(academyLocationId!=null && academyLocationId>0) {
			academyLocationIdList.add(academyLocationId);
		}
		else {
			academyLocationIdList = academiaHelper.getAllAccesibleAcademyLocations();
		}
		// The service takes courseId before programId, unlike the order of the query parameters.
		List<NameValueModel> courseVariantAssociated = sectionGroupService.findAllSectionGroupCourseVariants(sectionGroupId, courseId, programId, batchId, periodId, academicTermId,academyLocationIdList);
		List<WSNameValue> vals = new ArrayList<>();
		for (NameValueModel courseVariant : courseVariantAssociated) {
			vals.add(mapper.map(courseVariant, WSNameValue.class));
		}

		return vals;
	}
	
	/**
	 * Lists section groups by term, program, batch and period; named locations are used as given,
	 * and none named means an empty list.
	 */
	@GET	
	@Path("/getAllSectionGroup")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> getAllSectionGroup(@QueryParam("academicTermId") Long academicTermId,
			@QueryParam("academyLocationIds") String academyLocationIds,			
			@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, 
			@QueryParam("periodId") Long periodId) {
		
		List<Long> academyLocationIdList = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		
		List<NameValueModel> sectionGroup = sectionGroupService.getAllSectionGroup(academicTermId,academyLocationIdList,programId,batchId,periodId);

		List<WSNameValue> vals = new ArrayList<>();

		for (NameValueModel sectionGroupModel : sectionGroup) {
			vals.add(mapper.map(sectionGroupModel, WSNameValue.class));
		}

		return vals;
	}
	
	/**
	 * Lists section group courses for the given filters as name/value pairs; locations are taken
	 * from the request as given, and the last service argument is passed as null.
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/getParameterizedSectionGroupCourses")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> getParameterizedSectionGroupCourses(
			@QueryParam("sectionGroupId") Long sectionGroupId,
			@QueryParam("academicTermId") Long academicTermId,
			@QueryParam("academyLocationIds") String academyLocationIds,			
			@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId, 
			@QueryParam("courseId") Long courseId,
			@QueryParam("name") String name) {

		List<Long> academyLocationIdList = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		
		List<NameValueModel> sectionGroup = sectionGroupService.getParameterizedSectionGroupCourses(sectionGroupId,academicTermId,academyLocationIdList,programId,
				batchId,periodId,courseId,name,null);
		List<WSNameValue> vals = new ArrayList<>();
		for (NameValueModel sectionGroupModel : sectionGroup) {
			vals.add(mapper.map(sectionGroupModel, WSNameValue.class));
		}

		return vals;
	}
	
	/**
	 * Lists program, batch or period entries for section groups. With a studentId the answer comes
	 * from that student's program-batch records and the section group service is not called.
	 * Otherwise the section group service builds the list from the filters.
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/getParameterizedSectionGroupProgramBatchPeriod")	
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> getParameterizedSectionGroupProgramBatchPeriod(
			@QueryParam("programName") String programName,
			@QueryParam("sectionGroupId") Long sectionGroupId,
			@QueryParam("studentId") Long studentId, 
			@QueryParam("academicTermId") Long academicTermId,
			@QueryParam("academyLocationIds") String academyLocationIds,			
			@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId,
			@QueryParam("programCategoryId") Long programCategoryId
			) {
		
		List<Long> academyLocationIdList = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		/**
		 * Get Particular Student's Mapped ProgramIds and academyLocationIds
		 * **/
		if(studentId!=null) {
			// The arguments are positional, so the flags, constant and nulls must stay in the
			// exact order the service declares.
			List<NameValueModel> programBatchStudents = programBatchStudentService.findAllProgramBatchByStudentId(programName,studentId, academyLocationIdList,false,programId,batchId,null,null,1l,academicTermId,null,sectionGroupId,null,null,null,null,null,null,null);
			List<WSNameValue> returnList = new ArrayList<>(programBatchStudents.size());			
			for(NameValueModel programBatchStudent : programBatchStudents) {
				// Only id and value are copied by hand into each WSNameValue, rather than mapped
				// with Dozer.
				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setId(programBatchStudent.getId());
				wsNameValue.setValue(programBatchStudent.getValue());
				returnList.add(wsNameValue);
			}
			return returnList;
		}
		
		List<NameValueModel> sectionGroup = sectionGroupService.getParameterizedSectionGroupProgramBatchPeriod(programName,sectionGroupId,academicTermId,
				academyLocationIdList,programId,batchId,programCategoryId);
		List<WSNameValue> vals = new ArrayList<>();
		for (NameValueModel sectionGroupModel : sectionGroup) {
			vals.add(mapper.map(sectionGroupModel, WSNameValue.class));
		}

		return vals;
	}

	/**
	 * Sets the ready-to-enroll flag on every listed section group and saves them together. It
	 * returns "Success", or "Fail" when no ids are given or none are found. The flag is copied as
	 * received, including null when the parameter is absent.
	 */
	@GET
	@Path("/updateAll")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public String updateAllSectionGroup(@QueryParam("sectionGropIdLst") String sectionGropIdLst, @QueryParam("whetherReadyToEnroll") Boolean whetherReadyToEnroll) {
		
		if(sectionGropIdLst!=null && !sectionGropIdLst.isEmpty()) {
			List<Long> listOfGroupIds=Arrays.asList(DAOUtil.toLongArray(sectionGropIdLst));
			// Ids with no matching section are simply absent from this list, so "Success" means at
			// least one was found: ids 1, 2 and 3 with only 2 existing change group 2 alone.
			List<Section> sectionList=sectionGroupService.findBySectionGroupIds(listOfGroupIds);
			if(sectionList!=null && !sectionList.isEmpty()) {
				// The flag is set on the loaded entities first, and all of them are then saved in
				// one updateAll call.
				sectionList.forEach(section->section.setWhetherReadyToEnroll(whetherReadyToEnroll));
				sectionGroupService.updateAll(sectionList);
				return "Success";
			}
			else {
				return "Fail";
			}
		}
		else {
			return "Fail";
		}
	}
	
	

}
