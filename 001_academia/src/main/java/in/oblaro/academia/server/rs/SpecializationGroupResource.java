/*
 * Serves specialization groups for the COREERP grid screens. One endpoint pages specialization
 * group rows for a course through service-side criteria and reads each row as an Object[]
 * projection. Two endpoints list the course groups linked to a specialization as plain maps
 * holding codes, names and association counts. Another lists the specializations linked to a
 * course. The last two grids load every matching item and hand the full list to
 * GridData.customPagination instead of paging in the query.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSSpecializationGroupList;
import in.oblaro.academia.server.entity.CourseGroup;
import in.oblaro.academia.server.entity.SpecializationGroup;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.SpecializationGroupService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/specializationGroup")
public class SpecializationGroupResource {


	@Autowired
	private SpecializationGroupService specializationGroupService;
	

	@GET
	@Path("/gridData")
	@Produces({"application/json"})
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSSpecializationGroupList> findByCriteria(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("courseId") Long courseId) {
		// Page number, page size and sort string go into the criteria that the service uses to cut
		// one page.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<SpecializationGroup> specializationGroups = specializationGroupService.findByCriteria(dataListCriteria,courseId);
		List<WSSpecializationGroupList> wsSpecializationGroupLists = new ArrayList<WSSpecializationGroupList>(specializationGroups.size());
		// The total counts the same projected rows that the page is cut from.
		Long totalCount = (long) specializationGroupService.findByCriteria(null, courseId).size();
		// the query returns projection rows (Object[]) despite the declared element type
		Iterator iterator = specializationGroups.iterator();
		while (iterator.hasNext()) {
			// The projection columns are read in this order: program code, batch, specialization
			// name, program period, optional flag, id. A change in the query's column order or
			// types makes these casts throw ClassCastException.
			Object[] row = (Object[]) iterator.next();
			WSSpecializationGroupList wsSpecializationGroupList = new WSSpecializationGroupList();
			wsSpecializationGroupList.setProgramCode((String)row[0]);
			wsSpecializationGroupList.setBatch((String)row[1]);
			wsSpecializationGroupList.setSpecializationName((String)row[2]);
			wsSpecializationGroupList.setProgramPeriod((String)row[3]);
			wsSpecializationGroupList.setOptionalOrMandatory((Boolean)row[4]);
			wsSpecializationGroupList.setId((Long)row[5]);
			// courseId is copied from the request, not read from the row.
			wsSpecializationGroupList.setCourseId(courseId);
			wsSpecializationGroupLists.add(wsSpecializationGroupList);
		}
		// GridData receives the requested page, the unpaged total, this page's rows and the limit.
		return new GridData<>(page, totalCount,wsSpecializationGroupLists,limit);
    
	}
	
	
	
	@GET
	@Path("/findAssociatedCourseGroups")
	@Produces({"application/json"})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<Map> findAssociatedCourseGroup( @QueryParam("specializationId") Long specializationId )
	{
		List<CourseGroup>courseGroups=specializationGroupService.findAssociatedCourseGroup(specializationId);
		List<Map> groups=null;
		// A null or empty result gives an empty list rather than null.
		if(courseGroups==null || courseGroups.size()==0)
		{
			return new  ArrayList<Map>();
		}else {
			groups=new ArrayList<Map>();
			for(CourseGroup courseGroup:courseGroups) {
				// Each group becomes one map with the keys id, groupCode, groupName,
				// coursesAssociated and programAssociated. The two counts are the sizes of the
				// group's linked course and program collections.
				Map map=new HashMap<>();
				map.put("id",courseGroup.getId());
				map.put("groupCode",courseGroup.getCode());
				map.put("groupName",courseGroup.getGroupName());
				map.put("coursesAssociated",courseGroup.getCourseGroupsCourse().size());
				map.put("programAssociated",courseGroup.getProgramCourseGroups().size());
				groups.add(map);
			}
			return groups;
		}
		
		
	}
	
	@GET
	@Path("/findAssociatedCourseSpecialization")
	@Produces({"application/json"})
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSSpecializationGroupList> findAssociatedCourseSpecialization(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("courseId") Long courseId){
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		// The service returns every specialization for the course, unpaged; paging happens later
		// in memory.
		List<NameValueModel> specializationGroups =specializationGroupService.findAssociatedCourseSpecialization(courseId);
		List<WSSpecializationGroupList> wsSpecializationGroupLists = new ArrayList<WSSpecializationGroupList>(specializationGroups.size());
		specializationGroupService.findTotalSpecializationGroupCount(courseId);
		for (NameValueModel model : specializationGroups) {
			WSSpecializationGroupList wsSpecializationGroupList = new WSSpecializationGroupList();
			// NameValueModel fields are mapped as follows: value becomes the specialization name,
			// check the optional flag, and secondId the classAssociated value.
			wsSpecializationGroupList.setId(model.getId());
			wsSpecializationGroupList.setSpecializationName(model.getValue());
			wsSpecializationGroupList.setOptionalOrMandatory(model.getCheck());
			wsSpecializationGroupList.setClassAssociated(model.getSecondId());
			wsSpecializationGroupList.setCourseId(courseId);
			wsSpecializationGroupLists.add(wsSpecializationGroupList);
		}
		GridData<WSSpecializationGroupList> gridData = new GridData<WSSpecializationGroupList>();
		// customPagination gets the page as an int, the full list size as the total, the whole
		// list and the limit.
		gridData = gridData.customPagination(page.intValue(),wsSpecializationGroupLists.size(), wsSpecializationGroupLists, limit);
		return gridData;
	}
	
	@GET
	@Path("/findAssociatedSpecializedCourseGroup")
	@Produces({"application/json"})
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<Map> findAssociatedSpecializedCourseGroup(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("specializationId") Long specializationId){
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<CourseGroup> courseGroups=specializationGroupService.findAssociatedSpecializedCourseGroup(specializationId);
		Set<Long> ids = new HashSet<>();
		List<Map> groups=null;
		// Unlike findAssociatedCourseGroup, no result here gives null instead of an empty list or
		// an empty grid.
		if(courseGroups==null || courseGroups.size()==0)
		{
			return null;
		}else {
			groups=new ArrayList<Map>();
			
			for(CourseGroup courseGroup:courseGroups) {
				// ids keeps only the first occurrence of each group id. For example, groups with
				// ids 4, 7, 4 yield two maps.
				if(!ids.contains(courseGroup.getId())) {
				Map map=new HashMap<>();
				map.put("id",courseGroup.getId());
				map.put("groupCode",courseGroup.getCode());
				map.put("groupName",courseGroup.getGroupName());
				map.put("coursesAssociated",courseGroup.getCourseGroupsCourse().size());
				groups.add(map);
				ids.add(courseGroup.getId());
				}
				
			}
			GridData<Map> gridData = new GridData<>();
			// The total passed on is the count after duplicates are dropped.
			gridData = gridData.customPagination(page.intValue(),groups.size(), groups, limit);
			return gridData;
		}
	
		
	}
	
}
