/*
 * REST endpoints under /courseRepetitionFeeDefination list, create, bulk-save, update, delete,
 * read and copy repetition fee definitions that belong to a course fee definition, and every
 * endpoint requires the COREERP authority. Incoming web entities are mapped by Dozer into entities
 * and handed to the repetition service. The parent course fee definition is loaded from the course
 * fee definition service to read its fee type. Create and update reject credit-based definitions
 * whose sub-head weightages do not total 100. Create, update and copy use the same
 * organization-flag-and-fee-type test to pick the fee-plan path. Delete renumbers the remaining
 * enrollments so their numbering keeps no gap.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.CourseFeeType;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSCourseRepetitionFeeDefination;
import in.oblaro.academia.server.entity.CourseFeeDefination;
import in.oblaro.academia.server.entity.CourseFeeSubHead;
import in.oblaro.academia.server.entity.CourseRepetitionFeeDefination;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.CourseRepetitionFeeDefinitionModel;
import in.oblaro.academia.server.service.CourseFeeDefinationService;
import in.oblaro.academia.server.service.CourseRepetitionFeeDefinationService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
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

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
@Path("/courseRepetitionFeeDefination")
public class CourseRepetitionFeeDefinationResource {
	
	/**
	 * Converts in both directions: web entity to entity on writes, and model or entity to web
	 * entity on reads.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private CourseRepetitionFeeDefinationService courseRepetitionFeeDefinationService;
	
	/**
	 * Supplies the parent course fee definition, whose fee type drives validation and the fee-plan
	 * choice, and the fee-plan dependency check used by delete.
	 */
	@Autowired
	private CourseFeeDefinationService courseFeeDefinationService;
	/**
	 * Read for the organization's course-fee-definition fee-plan flag, which decides between the
	 * fee-plan and plain persistence paths.
	 */
	@Autowired
	private OrganizationService organizationService;
	
	
	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSCourseRepetitionFeeDefination> gridData(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("feeDefinitionId") Long feeDefinitionId) {
		
		// Sort, page and limit are folded into one criteria object for the service query.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<CourseRepetitionFeeDefinitionModel> courseRepetitionFeeDefinationModelList = this.courseRepetitionFeeDefinationService.gridData(dataListCriteria, feeDefinitionId);
		// The grid total comes from a second call to the same service method with null criteria,
		// counting the size of the list it returns.
		Long totalCount = (long) this.courseRepetitionFeeDefinationService.gridData(null, feeDefinitionId).size();
		
		List<WSCourseRepetitionFeeDefination> wsCourseRepetitionFeeDefinationList = new ArrayList<WSCourseRepetitionFeeDefination>(courseRepetitionFeeDefinationModelList.size());
		for (CourseRepetitionFeeDefinitionModel courseRepetitionFeeDefinitionModel : courseRepetitionFeeDefinationModelList) {
			WSCourseRepetitionFeeDefination wsCourseRepetitionFeeDefination = mapper.map(courseRepetitionFeeDefinitionModel, WSCourseRepetitionFeeDefination.class);
			wsCourseRepetitionFeeDefinationList.add(wsCourseRepetitionFeeDefination);
		}
		
		// Page and limit are echoed back with the mapped rows and the total, so the grid can
		// render its pager.
		return new GridData<>(page, totalCount, wsCourseRepetitionFeeDefinationList, limit);
	}
	
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSCourseRepetitionFeeDefination wsCourseRepetitionFeeDefination) {
		Organization organization = organizationService.findOrganization();
		CourseRepetitionFeeDefination courseRepetitionFeeDefination = mapper.map(wsCourseRepetitionFeeDefination, CourseRepetitionFeeDefination.class);
		Set<CourseFeeSubHead> courseFeeSubHeads = courseRepetitionFeeDefination.getCourseFeeSubHeads();
		// The parent is reloaded by the id the client sent, so the fee type is read from the
		// stored definition rather than from the request body.
		CourseFeeDefination courseFeeDefination = courseFeeDefinationService.findById(courseRepetitionFeeDefination.getCourseFeeDefination().getId());
		// For credit based fees the sub head weightages must add up to 100
		if(courseFeeDefination.getCourseFeeType().getCodeValue().equalsIgnoreCase("credit Based")) {
			// Sums in BigDecimal, so sub heads of 40, 35 and 25 give exactly 100 and pass, while
			// 40, 35 and 20 give 95 and throw. An empty sub-head set totals zero and is rejected.
			BigDecimal weightage = BigDecimal.ZERO;
			for(CourseFeeSubHead singleCoursefeeSubNew : courseFeeSubHeads) {
				weightage = weightage.add(BigDecimal.valueOf(singleCoursefeeSubNew.getAmountOrWeightage()));
			}
			// compareTo ignores scale, so a total such as 100.0 still matches 100 where equals
			// would not.
			if(weightage.compareTo(BigDecimal.valueOf(100)) != 0) {
				throw new AcademiaApplicationException("Total weightage should be 100", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		
		// Each sub head gets its back-reference to the new definition before create, so the
		// children are saved linked to their parent.
		for (CourseFeeSubHead subHead : courseFeeSubHeads){
			subHead.setCourseRepetitionFeeDefination(courseRepetitionFeeDefination);
		}
		Long courseRepetitionFeeDefinationId = this.courseRepetitionFeeDefinationService.create(courseRepetitionFeeDefination);
			// A fee plan is built when the flag is unset, or when it is true and the fee type is
			// FIXED. A false flag, or true with any other type, skips it. The plan is built after
			// create, once the definition has been saved.
			if(organization.getIsCourseFeeDefinitionFeePlan() == null || (organization.getIsCourseFeeDefinitionFeePlan() && courseFeeDefination.getCourseFeeType() == CourseFeeType.FIXED)) {

				this.courseRepetitionFeeDefinationService.createFeePlanForCourseRepetitionFeeDefination(courseRepetitionFeeDefination, courseFeeSubHeads);
			}
		
		return courseRepetitionFeeDefinationId;
	}
	
	@POST
	@Path("/saveAll")
	@PreAuthorize("hasAuthority('COREERP')")
	public void saveAll(List<WSCourseRepetitionFeeDefination> wsCourseRepetitionFeeDefinationList) {
		// Bulk save only maps and forwards each item to createAll; it runs no weightage check,
		// sets no sub-head back-reference and builds no fee plan.
		List<CourseRepetitionFeeDefination> courseRepetitionFeeDefinationList = new ArrayList<>(wsCourseRepetitionFeeDefinationList.size());
		for (WSCourseRepetitionFeeDefination wsCourseRepetitionFeeDefination : wsCourseRepetitionFeeDefinationList) {
			courseRepetitionFeeDefinationList.add(mapper.map(wsCourseRepetitionFeeDefination, CourseRepetitionFeeDefination.class));
		}
		this.courseRepetitionFeeDefinationService.createAll(courseRepetitionFeeDefinationList);
	}
	
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSCourseRepetitionFeeDefination wsCourseRepetitionFeeDefination) {
		Organization organization = organizationService.findOrganization();
		// The stored record is loaded first because the fee-plan branch below needs both the old
		// and the new version.
		CourseRepetitionFeeDefination model = this.courseRepetitionFeeDefinationService.findById(wsCourseRepetitionFeeDefination.getId());
		CourseRepetitionFeeDefination courseRepetitionFeeDefination = mapper.map(wsCourseRepetitionFeeDefination, CourseRepetitionFeeDefination.class);
		courseRepetitionFeeDefination.setIsForAllEnrollment(model.getIsForAllEnrollment());
		CourseFeeDefination courseFeeDefination = courseFeeDefinationService.findById(courseRepetitionFeeDefination.getCourseFeeDefination().getId());
		
		
		// The enrollment-scope flag is taken from the first repetition definition the parent's
		// collection yields, or false when it has none. This value replaces whatever the mapped
		// request held.
		Boolean isForAllEnrollment = false;
		if(courseFeeDefination.getCourseRepetitionFeeDefination() != null && !courseFeeDefination.getCourseRepetitionFeeDefination().isEmpty()) {
			isForAllEnrollment = courseFeeDefination.getCourseRepetitionFeeDefination().iterator().next().getIsForAllEnrollment();
		}
		courseRepetitionFeeDefination.setIsForAllEnrollment(isForAllEnrollment);
		
		
		Set<CourseFeeSubHead> courseFeeSubHeads = courseRepetitionFeeDefination.getCourseFeeSubHeads();
		
		// For credit based fees the sub head weightages must add up to 100
		if(courseFeeDefination.getCourseFeeType().getCodeValue().equalsIgnoreCase("credit Based")) {
			BigDecimal weightage = BigDecimal.ZERO;
			for(CourseFeeSubHead singleCoursefeeSubNew : courseFeeSubHeads) {
				weightage = weightage.add(BigDecimal.valueOf(singleCoursefeeSubNew.getAmountOrWeightage()));
			}
			if(weightage.compareTo(BigDecimal.valueOf(100)) != 0) {
				throw new AcademiaApplicationException("Total weightage should be 100", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		
		for (CourseFeeSubHead subHead : courseFeeSubHeads){
			subHead.setCourseRepetitionFeeDefination(courseRepetitionFeeDefination);
		}
		// Uses the same condition as create. The fee-plan path gets both the stored record and the
		// mapped one, while the other path persists only the mapped one.
		if(organization.getIsCourseFeeDefinitionFeePlan() == null || ( organization.getIsCourseFeeDefinitionFeePlan() && courseFeeDefination.getCourseFeeType() == CourseFeeType.FIXED)) {
			this.courseRepetitionFeeDefinationService.UpdateCourseRepFeeDefinationForNewFlow(model,courseRepetitionFeeDefination);
		}else {
			this.courseRepetitionFeeDefinationService.update(courseRepetitionFeeDefination);
		}
 }
	
	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id){
		// The record is loaded before deletion so that its parent id and enrollment number are
		// still at hand for the renumbering after it is removed.
		CourseRepetitionFeeDefination courseRepetitionFeeDefination = this.courseRepetitionFeeDefinationService.findById(id);
		
		List<FeePlan> feePlanCourseFeeRepetitionList = courseFeeDefinationService.checkDependencyOfCourseFeeRepetition(courseRepetitionFeeDefination.getId());
		// When any fee plan depends on this definition nothing is deleted and 0 is returned; a
		// successful delete returns the id instead.
		if(!CollectionUtils.isEmpty(feePlanCourseFeeRepetitionList)) {
			return 0L;
		}
		this.courseRepetitionFeeDefinationService.delete(id);
		// The lookup is keyed by the deleted record's parent and enrollment number. With
		// enrollments 1 to 4 and number 2 deleted, the returned 3 and 4 become 2 and 3.
		List<CourseRepetitionFeeDefination> courseRepetitionFeeDefinationList = this.courseRepetitionFeeDefinationService.findGreaterByCourseFeeDefinationId(courseRepetitionFeeDefination.getCourseFeeDefination().getId(), courseRepetitionFeeDefination.getEnrollmentNo());
		
		// Shift the following enrollments down to close the gap
		for(CourseRepetitionFeeDefination crfd :courseRepetitionFeeDefinationList) {
			crfd.setEnrollmentNo(crfd.getEnrollmentNo()-1);
		}
		
		// Every renumbered definition is saved in one updateAll call after the loop.
		this.courseRepetitionFeeDefinationService.updateAll(courseRepetitionFeeDefinationList);
		return id;
	}
	
	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSCourseRepetitionFeeDefination findById(@QueryParam("id") Long id) {
		CourseRepetitionFeeDefination courseRepetitionFeeDefination = courseRepetitionFeeDefinationService.findById(id);
		return mapper.map(courseRepetitionFeeDefination, WSCourseRepetitionFeeDefination.class);
	}
	
	@GET
	@Path("/findAllCourseRepetitionByCourseFeeId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSCourseRepetitionFeeDefination> getCourseRepetitionEnrollments(@QueryParam("page") Long page, 
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("feeDefinitionId") Long feeDefinitionId){ 
		// Same criteria and mapping as gridData, but the rows come back as a plain list with no
		// total count.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<CourseRepetitionFeeDefinitionModel> courseRepetitionFeeDefinationModelList = this.courseRepetitionFeeDefinationService.getCourseRepetitionEnrollments(dataListCriteria, feeDefinitionId);
		List<WSCourseRepetitionFeeDefination> wsCourseRepetitionFeeDefinationList = new ArrayList<WSCourseRepetitionFeeDefination>(courseRepetitionFeeDefinationModelList.size());
		for (CourseRepetitionFeeDefinitionModel courseRepetitionFeeDefinitionModel : courseRepetitionFeeDefinationModelList) {
			WSCourseRepetitionFeeDefination wsCourseRepetitionFeeDefination = mapper.map(courseRepetitionFeeDefinitionModel, WSCourseRepetitionFeeDefination.class);
			wsCourseRepetitionFeeDefinationList.add(wsCourseRepetitionFeeDefination);
		}
		
		return wsCourseRepetitionFeeDefinationList;
	}
	
	@POST
	@Path("/copyCourseRepetition")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long copyCourseRepetition(WSCourseRepetitionFeeDefination wsCourseRepetitionFeeDefination) {
		Organization organization = organizationService.findOrganization();
		// The source definition is loaded by the request id, and only the enrollment number is
		// taken from the request.
		CourseRepetitionFeeDefination courseRepetitionFeeDefination = this.courseRepetitionFeeDefinationService.getCourseRepetitionFeeDefinitionById(wsCourseRepetitionFeeDefination.getId());
		CourseFeeDefination courseFeeDefination = courseFeeDefinationService.findById(courseRepetitionFeeDefination.getCourseFeeDefination().getId());
		// Clearing the id makes create insert a new row instead of overwriting the source
		// definition.
		courseRepetitionFeeDefination.setId(null);
		courseRepetitionFeeDefination.setEnrollmentNo(wsCourseRepetitionFeeDefination.getEnrollmentNo());
		Set<CourseFeeSubHead> courseFeeSubHeads = courseRepetitionFeeDefination.getCourseFeeSubHeads();
		
		// Detach the sub heads so they are saved as new rows of the copy
		for (CourseFeeSubHead subHead : courseFeeSubHeads){
			subHead.setId(null);
			subHead.setCourseFeeDefination(null);
			subHead.setCourseRepetitionFeeDefination(courseRepetitionFeeDefination);
		}
		Long courseRepFeeDefinationId = this.courseRepetitionFeeDefinationService.create(courseRepetitionFeeDefination);
		
			// Applies the same fee-plan rule as create. The copy itself skips the weightage check,
			// because it reuses sub heads that were already stored.
			if(organization.getIsCourseFeeDefinitionFeePlan() == null || (organization.getIsCourseFeeDefinitionFeePlan() && courseFeeDefination.getCourseFeeType() == CourseFeeType.FIXED)) {

				this.courseRepetitionFeeDefinationService.createFeePlanForCourseRepetitionFeeDefination(courseRepetitionFeeDefination, courseFeeSubHeads);
			}
		return courseRepFeeDefinationId;
	}

}
