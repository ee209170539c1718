/*
 * Exposes REST endpoints under /physicalCharacteristics for a person's height and weight records
 * and for student growth reports. Create, update, delete and the per-person listing map between
 * WSPhysicalCharacteristics and the entity with DozerBeanMapper and delegate to
 * PhysicalCharacteristicsService. The report endpoints pass their filter objects straight to
 * service methods that already return web models. Every endpoint admits COREERP, and the height
 * and weight graphs also admit STUDENT.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.model.WSStudentBMIProgressModel;
import in.oblaro.academia.common.wsentity.WSHeightInfo;
import in.oblaro.academia.common.wsentity.WSPhysicalCharacteristics;
import in.oblaro.academia.common.wsentity.WSStudentProgress;
import in.oblaro.academia.common.wsentity.WSWeightInfo;
import in.oblaro.academia.server.entity.PhysicalCharacteristics;
import in.oblaro.academia.server.report.model.HeightWeightCriteria;
import in.oblaro.academia.server.report.model.StudentProgressCriteria;
import in.oblaro.academia.server.service.PhysicalCharacteristicsService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/physicalCharacteristics")
public class PhysicalCharacteristicsResource {

	@Autowired
	private PhysicalCharacteristicsService physicalCharacteristicsService;

	@Autowired
	private DozerBeanMapper mapper;

	@GET
	@Path("/findAllPhysicalCharacteristicsByPersonId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSPhysicalCharacteristics> findAllPhysicalCharacteristicsByPersonId(
			@QueryParam("personId") Long personId, @QueryParam("page") Long page, @QueryParam("limit") int limit) {
		// Null is passed as the sort, so only page and limit shape the query.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(null, page, limit);
		List<PhysicalCharacteristics> phyCharList = physicalCharacteristicsService
				.findAllPhysicalCharacteristicsByPersonId(personId, dataListCriteria);

		List<WSPhysicalCharacteristics> wsPhyCharList = new ArrayList<>(0);
		for (PhysicalCharacteristics ps : phyCharList) {
			// Rows whose height and weight are both blank are dropped from the page, but the total
			// from the second call still counts them. For example, if 10 rows are fetched and 3
			// are blank, 7 are returned while the total stays unchanged.
			if (StringUtils.isBlank(ps.getHeight()) && StringUtils.isBlank(ps.getWeight()))
				continue;
			WSPhysicalCharacteristics wps = mapper.map(ps, WSPhysicalCharacteristics.class);
			wsPhyCharList.add(wps);
		}

		Long totalCount = (long) physicalCharacteristicsService.findAllPhysicalCharacteristicsByPersonId(personId, null)
				.size();
		return new GridData<WSPhysicalCharacteristics>(page, totalCount,
				wsPhyCharList, limit);
	}
	
	

	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long create(WSPhysicalCharacteristics wsPhysicalCharacteristics) {

		PhysicalCharacteristics physicalCharacteristics = mapper.map(wsPhysicalCharacteristics,
				PhysicalCharacteristics.class);
		return physicalCharacteristicsService.create(physicalCharacteristics);
	}

	@POST
	@Path("/update")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSPhysicalCharacteristics wsPhysicalCharacteristics) {

		PhysicalCharacteristics physicalCharacteristics = mapper.map(wsPhysicalCharacteristics,
				PhysicalCharacteristics.class);
		physicalCharacteristicsService.update(physicalCharacteristics);
		// Returns the id from the request, since the service's update result is not used.
		return wsPhysicalCharacteristics.getId();
	}

	@DELETE
	@Path("/delete/{id}")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@PathParam("id") Long id) {

		physicalCharacteristicsService.delete(id);
		return id;
	}

	@POST
	@Path("/studentHeightGraph")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('STUDENT') or hasAuthority('COREERP')")
	public List<WSHeightInfo> studentHeightReport(HeightWeightCriteria filterData) {
		
		// Returns the service's list whole, with no paging, unlike the weight graph.
		List<WSHeightInfo> heightInfo = physicalCharacteristicsService.heightReport(filterData);
		
		return heightInfo;
	}
	
	@POST
	@Path("/studentWeightGraph")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('STUDENT') or hasAuthority('COREERP')")
	public GridData<WSWeightInfo> studentWeightReport(HeightWeightCriteria filterData) {
		
		List<WSWeightInfo> weightInfo = physicalCharacteristicsService.weightReport(filterData);
		GridData<WSWeightInfo> gridData = new GridData<>();
				
		// An empty report returns a GridData from the no-argument constructor. Page and limit are
		// read from the filter only when rows exist, so a missing page or limit throws
		// NullPointerException on intValue only for non-empty results.
		if(weightInfo.size() > 0) {
			Long totalCount = (long) weightInfo.size();
			// The whole report is fetched first, and customPagination receives the page, the list
			// size as the total, the list and the limit.
			gridData = gridData.customPagination(filterData.getPage().intValue(), totalCount.intValue(), weightInfo, filterData.getLimit().intValue());
		}
		
		
		return gridData;
	}
	
	@GET
	@Path("/studentProgress")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSStudentProgress> physicalGrowthGrid(@QueryParam("studentId") Long studentId,
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
			@QueryParam("gender") Long genderCSMId, @QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("age") Long age , @QueryParam("start") Long start,  @QueryParam("status") String status){

		StudentProgressCriteria studentProgressCriteria = new StudentProgressCriteria();
		
		List<Long> idList = new ArrayList<>();
		// The ids go through a HashSet, so repeats collapse: an array holding 3, 5 and 3 becomes
		// the set {3, 5}. When the parameter is absent, no location filter is set.
		if (academyLocationIds != null) {
			idList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
			Set<Long> setAcadmyIds = new HashSet<>(idList);
			studentProgressCriteria.setAcademyLocationIds(setAcadmyIds);
		}
		
		if(studentId != null) {
			studentProgressCriteria.setStudentId(studentId);
		}
		// Program, batch and period are applied only together: with programId 4 and batchId 7 but
		// no periodId, none of the three is set.
		if(programId != null && batchId != null && periodId != null) {
			studentProgressCriteria.setProgramId(programId);
			studentProgressCriteria.setBatchId(batchId);
			studentProgressCriteria.setPeriodId(periodId);
		}
		if(age != null) {
			studentProgressCriteria.setAge(age);
		}
		if(genderCSMId != null) {
			studentProgressCriteria.setGenderCSMId(genderCSMId);
		}
		if(status != null) {
			studentProgressCriteria.setStatus(status);
		}
		
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(null, page, limit);
		List<WSStudentProgress> list = physicalCharacteristicsService.progressGrid(studentProgressCriteria, dataListCriteria);
		// The total is the size of a second progressGrid call with null paging criteria, so the
		// service is called twice per request.
		Long totalCount = (long) physicalCharacteristicsService.progressGrid(studentProgressCriteria, null).size();
		GridData<WSStudentProgress> gridData = new GridData<WSStudentProgress>(page, totalCount, list, limit);
		
		return gridData;
	}
	
	@POST
	@Path("/studentBMICount")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSStudentBMIProgressModel> studentBMICount(StudentProgressCriteria filterData) {
		
		// Takes the whole StudentProgressCriteria as JSON and returns the service's list
		// unchanged, with no paging.
		List<WSStudentBMIProgressModel> list = physicalCharacteristicsService.studentBMICount(filterData);
		
		return list;
	}

}
