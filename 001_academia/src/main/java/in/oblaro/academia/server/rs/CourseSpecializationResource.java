/*
 * REST endpoints under /courseSpecialization list, create, update and delete specializations,
 * where each specialization is tied to course groups through SpecializationGroup link records.
 * Incoming WS entities are copied onto Specialization entities, either field by field or through
 * the Dozer mapper, and handed to CourseSpecializationService; results are mapped back the same
 * way. Create and update share one rule: the chosen course groups may not share a course, or the
 * request fails with a validation error. Update is refused once program batches are associated,
 * and it deletes all existing group links before building the new set. Every endpoint requires the
 * COREERP authority.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSSpecialization;
import in.oblaro.academia.common.wsentity.WSSpecializationGroup;
import in.oblaro.academia.common.wsentity.WSSpecializationList;
import in.oblaro.academia.server.entity.CourseGroup;
import in.oblaro.academia.server.entity.CourseGroupsCourse;
import in.oblaro.academia.server.entity.Specialization;
import in.oblaro.academia.server.entity.SpecializationGroup;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.CourseGroupsService;
import in.oblaro.academia.server.service.CourseSpecializationService;
import in.oblaro.academia.server.service.ProgramBatchCourseSpecialService;
import in.oblaro.academia.server.service.SpecializationGroupService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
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

@Component
@Path("/courseSpecialization")
@Api(value = "Course Specialization")
public class CourseSpecializationResource {

	@Autowired
	private CourseSpecializationService courseSpecializationService;
	@Autowired
	private SpecializationGroupService specializationGroupService;
	@Autowired
	private ProgramBatchCourseSpecialService programBatchCourseSpecialService;
	@Autowired
	private CourseGroupsService courseGroupsService;
	
	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Gives the Swagger annotation on findByCriteria a concrete class to name, because
	 * GridData<WSSpecialization>.class cannot be written in Java.
	 */
	private class GridDataWSSpecialization extends GridData<WSSpecialization> {
	}

	/**
	 * Builds paging and sort criteria, loads that page of specializations and maps each one for
	 * the grid. The total comes from a second service call with null criteria, whose full list
	 * size is used, so the total reflects all records rather than the page.
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/gridData")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by criteria", response = GridDataWSSpecialization.class)
	public GridData<WSSpecialization> findByCriteria(@ApiParam(value="Page") @QueryParam("page") Long page, @ApiParam(value="Limit") @QueryParam("limit") int limit,
			@ApiParam(value="Sort") @QueryParam("sort") String sort) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<Specialization> specializations = courseSpecializationService.findByCriteria(dataListCriteria);
		List<WSSpecialization> wsSpecializations = new ArrayList<WSSpecialization>(specializations.size());
		for (Specialization specialization : specializations) {
			// Both counts are taken from the entity's collection sizes and set before mapping, so
			// they are already in place when the mapper reads the entity. For example, 3 program
			// batch links and 2 group links give 3 and 2.
			specialization.setNoOfAssociatdPrograms(specialization.getProgramBatchCourseSpecials().size());
			specialization.setNoOfAssociatedCourseGroup(specialization.getSpecializationGroups().size());
			WSSpecialization wSSpecialization = mapper.map(specialization, WSSpecialization.class);
			wsSpecializations.add(wSSpecialization);
		}
		// This total is passed to GridData along with page and limit, which the grid uses to
		// report paging.
		Long totalCount = (long) courseSpecializationService.findByCriteria(null).size();
		return new GridData<WSSpecialization>(page, totalCount, wsSpecializations, limit);
	}

	@GET
	@Path("/findAllPickListItemsCourseGroups")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value="No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> getCourseGroups() {
		List<CourseGroup> courseGroups = courseSpecializationService.getCourseGroups();
		List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(courseGroups.size());
		WSNameValue wsNameValue = null;
		for (CourseGroup courseGroup : courseGroups) {
			wsNameValue = mapper.map(courseGroup, WSNameValue.class);
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
	}

	@GET
	@Path("/findAllspecializationGroupsById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value="No Description Available", response = WSSpecializationGroup.class)
	public WSSpecializationGroup getCourseSpecilizationGroups(@ApiParam(value="Specilization Id") @QueryParam("specilizationId") Long specilizationId) {
		List<SpecializationGroup> specializationGroups = courseSpecializationService.getCourseSpecilizationGroups(specilizationId);
		WSSpecializationGroup wsSpecializationGroup = new WSSpecializationGroup();
		List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(specializationGroups.size());
		if (!specializationGroups.isEmpty()) {
			wsSpecializationGroup.setId(specializationGroups.get(0).getSpecialization().getId());
			wsSpecializationGroup.setSpecializationName(specializationGroups.get(0).getSpecialization().getSpecializationName());
			wsSpecializationGroup.setSpecializationCode(specializationGroups.get(0).getSpecialization().getSpecializationCode());
			wsSpecializationGroup.setSpecializationDescription(specializationGroups.get(0).getSpecialization().getSpecializationDescription());
			wsSpecializationGroup.setSpecializationNameOtherLanguage(specializationGroups.get(0).getSpecialization().getSpecializationNameOtherLanguage());
			wsSpecializationGroup.setAutoApproveSpecialization(specializationGroups.get(0).getSpecialization().getAutoApproveSpecialization());
		}
		
		// A course group that appears in several link rows is listed only once, in order of first
		// appearance. For example, rows for groups 5, 7 and 5 give 5 and 7.
		Set<Long> courseGroupIds = new HashSet<Long>();
		for (SpecializationGroup specializationGroup : specializationGroups) {
			if (!courseGroupIds.contains(specializationGroup.getCourseGroup().getId())) {
				WSNameValue wsNameValue = mapper.map(specializationGroup, WSNameValue.class);
				// The mapped pair's id is overwritten with the course group id, so clients get
				// group ids and not link row ids.
				wsNameValue.setId(specializationGroup.getCourseGroup().getId());
				wsNameValues.add(wsNameValue);
				courseGroupIds.add(specializationGroup.getCourseGroup().getId());
			}
		}
		wsSpecializationGroup.setCourseGroup(wsNameValues);
		return wsSpecializationGroup;
	}

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value="Save Record", response = Long.class)
	public Long create(@ApiParam(value = "Specialization Group") WSSpecializationGroup wsSpecializationGroup) throws ValidationException {
		Specialization specialization = new Specialization();
		specialization.setSpecializationName(wsSpecializationGroup.getSpecializationName());
		specialization.setSpecializationCode(wsSpecializationGroup.getSpecializationCode());
		specialization.setSpecializationDescription(wsSpecializationGroup.getSpecializationDescription());
		specialization.setSpecializationNameOtherLanguage(wsSpecializationGroup.getSpecializationNameOtherLanguage());
		specialization.setAutoApproveSpecialization(wsSpecializationGroup.getAutoApproveSpecialization());
		List<Long> courseIds = new ArrayList<Long>();
		for (WSNameValue wsNameValue : wsSpecializationGroup.getCourseGroup()) {
			CourseGroup courseGroup = courseGroupsService.findByCourseGroupId(wsNameValue.getId());
			for (CourseGroupsCourse courses : courseGroup.getCourseGroupsCourse()) {
				if (!courseIds.contains(courses.getCourse().getId())) {
					courseIds.add(courses.getCourse().getId());
				} else {
					throw new AcademiaApplicationException("Some Common Courses Are there", ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
			SpecializationGroup specializationGroup = new SpecializationGroup();
			specializationGroup.setCourseGroup(courseGroup);
			specializationGroup.setSpecialization(specialization);
			// Each link points at the new specialization and is added to its group collection, so
			// the links are passed into create along with it.
			specialization.getSpecializationGroups().add(specializationGroup);
		}
		return courseSpecializationService.create(specialization);
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value="Update Record")
	public void update(@ApiParam(value = "Specialization Group") WSSpecializationGroup wsSpecializationGroup) throws ValidationException {
		// if specilization is mapped then its not possible to edit
		List<Map> batchSpecialisation = programBatchCourseSpecialService.findAssociatedPrograms(wsSpecializationGroup.getId());
		// A null result is treated the same as a non-empty one and leads to the "Already Mapped"
		// exception.
		if (batchSpecialisation != null && batchSpecialisation.size() == 0) {
			Specialization specialization = new Specialization();
			specialization.setId(wsSpecializationGroup.getId());
			specialization.setSpecializationName(wsSpecializationGroup.getSpecializationName());
			specialization.setSpecializationCode(wsSpecializationGroup.getSpecializationCode());
			specialization.setSpecializationDescription(wsSpecializationGroup.getSpecializationDescription());
			specialization.setSpecializationNameOtherLanguage(wsSpecializationGroup.getSpecializationNameOtherLanguage());
			specialization.setAutoApproveSpecialization(wsSpecializationGroup.getAutoApproveSpecialization());
	
			// delete the existing record
			List<SpecializationGroup> specializationGroupstodelete = courseSpecializationService.getCourseSpecilizationGroups(wsSpecializationGroup.getId());
			//deleteing the duplicates
			Set<SpecializationGroup> uniqueSet= new HashSet<SpecializationGroup>();
			// The set drops duplicates according to SpecializationGroup's equals and hashCode, so
			// each distinct link is deleted once.
			uniqueSet.addAll(specializationGroupstodelete);
			for (SpecializationGroup specializationGroup : uniqueSet) {
				specializationGroupService.delete(specializationGroup.getId());
			}
			List<Long> courseIds = new ArrayList<Long>();
			for (WSNameValue wsNameValue : wsSpecializationGroup.getCourseGroup()) {
				CourseGroup courseGroup = courseGroupsService.findByCourseGroupId(wsNameValue.getId());
				for (CourseGroupsCourse courses : courseGroup.getCourseGroupsCourse()) {
					if (!courseIds.contains(courses.getCourse().getId())) {
						courseIds.add(courses.getCourse().getId());
					} else {
						throw new AcademiaApplicationException("Some Common Courses Are there", ErrorCodeEnum.VALIDATION_EXCEPTION);
					}
				}
				SpecializationGroup specializationGroup = new SpecializationGroup();
				specializationGroup.setCourseGroup(courseGroup);
				specializationGroup.setSpecialization(specialization);
				specialization.getSpecializationGroups().add(specializationGroup);
			}
			// The entity sent to update holds only the newly built links.
			courseSpecializationService.update(specialization);
			
		}else{
			throw new AcademiaApplicationException("Already Mapped in Program Batch ", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

	}

	@DELETE
	@Path("/delete")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value="Delete Record", response = String.class)
	public String delete(@ApiParam(value="Id") @QueryParam("id") Long id) {
		Specialization specialization = courseSpecializationService.findById(id);
		if (specialization.getNoOfAssociatdPrograms() > 0) {
			return "DEPENDENCY_EXISTS";
		} else {
			courseSpecializationService.delete(id);
			return "SUCCESS";
		}
	}

	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value="Find All Record", response = WSSpecializationList.class, responseContainer = "List")
	public List<WSSpecializationList> findAll() {
		List<Specialization> specializationList = courseSpecializationService.findAll();
		List<WSSpecializationList> WSSpecializationList = new ArrayList<WSSpecializationList>(specializationList.size());
		for (Specialization specialization : specializationList) {
			WSSpecializationList wsSpecializationListModel = mapper.map(specialization, WSSpecializationList.class);
			WSSpecializationList.add(wsSpecializationListModel);
		}
		return WSSpecializationList;
	}
	
	@GET
	@Path("/findAllSpecilizationGroup")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value="No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAllSpecilizationGroup(@ApiParam(value="Qry") @QueryParam("qry")String qry) {

		List<NameValueModel> specializations = courseSpecializationService.getSpecilizationGroups(qry);
		List<WSNameValue> nameValues = new ArrayList<WSNameValue>(specializations.size());
		for (NameValueModel specialization : specializations)
			nameValues.add(mapper.map(specialization, WSNameValue.class));
		return nameValues;
	}


}
