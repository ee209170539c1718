/*
 * REST endpoints under /studentHostelApplicationDetail save, update and list hostel application
 * details. Save and update map the incoming web entity to the entity with Dozer. When the entity
 * has no academy location, they attach one holding the logged-in location id from AcademiaHelper
 * before calling the service. The grid lists rows filtered by academy location and student id and
 * maps each one back to a web entity.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSStudentHostelApplicationDetail;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.StudentHostelApplicationDetail;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.StudentHostelApplicationDetailService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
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
@Path("/studentHostelApplicationDetail")
public class StudentHostelApplicationDetailResource {
	
	@Autowired
	private StudentHostelApplicationDetailService studentHostelApplicationDetailService;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSStudentHostelApplicationDetail wsStudentHostelApplicationDetail) {
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		StudentHostelApplicationDetail studentHostelApplicationDetail = mapper.map(wsStudentHostelApplicationDetail, StudentHostelApplicationDetail.class);
		AcademyLocation al = new AcademyLocation();
		al.setId(academyLocationId);
		if(studentHostelApplicationDetail.getAcademyLocation() == null) {
			studentHostelApplicationDetail.setAcademyLocation(al);
		}
		return studentHostelApplicationDetailService.create(studentHostelApplicationDetail);
	}
	
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSStudentHostelApplicationDetail wsStudentHostelApplicationDetail) {
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		StudentHostelApplicationDetail studentHostelApplicationDetail = mapper.map(wsStudentHostelApplicationDetail, StudentHostelApplicationDetail.class);
		AcademyLocation al = new AcademyLocation();
		al.setId(academyLocationId);
		if(studentHostelApplicationDetail.getAcademyLocation() == null) {
			studentHostelApplicationDetail.setAcademyLocation(al);
		}
		studentHostelApplicationDetailService.update(studentHostelApplicationDetail);
		return studentHostelApplicationDetail.getId();
	}
	
	@GET
	@Path("/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public GridData<WSStudentHostelApplicationDetail> gridData(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("academyLocationId") Long academyLocationId, @QueryParam("studentId") Long studentId) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage((long) limit);
		List<StudentHostelApplicationDetail> studentHostelApplicationDetailList = studentHostelApplicationDetailService
				.gridData(academyLocationId, studentId);
		List<WSStudentHostelApplicationDetail> list = new ArrayList<WSStudentHostelApplicationDetail>();
		studentHostelApplicationDetailList.stream().forEach(action->{
			WSStudentHostelApplicationDetail ws = mapper.map(action, WSStudentHostelApplicationDetail.class);
			list.add(ws);
		});
		Long totalCount = (long) studentHostelApplicationDetailService.gridData(academyLocationId, studentId).size();
		return new GridData<>(page, totalCount, list, limit);
    }
	
}
