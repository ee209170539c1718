/*
 * Exposes JAX-RS endpoints under /examinationRemark to list, create, update and delete examination
 * remarks, and each endpoint requires the COREERP authority. The list endpoint converts service
 * entities into name/value pairs with Dozer and caches the result. Create and update copy only a
 * non-blank value onto the entity. Delete first asks the course-remark service whether any course
 * remark uses the remark, and refuses if one does.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.CourseRemark;
import in.oblaro.academia.server.entity.ExaminationRemark;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.CourseRemarkService;
import in.oblaro.academia.server.service.ExaminationRemarkService;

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

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/examinationRemark")
public class ExaminationRemarkResource {

	@Autowired
	private ExaminationRemarkService examinationRemarkService;
	/**
	 * Used only by delete, to look for course remarks that still depend on a remark.
	 */
	@Autowired
	private CourseRemarkService courseRemarkService;

	@Autowired
	private DozerBeanMapper mapper;

	@GET
	@Path("/findAll")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@Cacheable(value = "standardMaster", key = "'examination_remark'")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll() {
		List<ExaminationRemark> examinationRemarks = examinationRemarkService.findAll();
		List<WSNameValue> wsExaminationRemarks = new ArrayList<WSNameValue>(examinationRemarks.size());

		for (ExaminationRemark remarks : examinationRemarks) {
			// Each entity becomes one name/value pair, and the service's order is kept.
			WSNameValue wsExaminationRemark = mapper.map(remarks, WSNameValue.class);
			wsExaminationRemarks.add(wsExaminationRemark);
		}
		return wsExaminationRemarks;
	}

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSNameValue wsRemark) {
		ExaminationRemark remark = new ExaminationRemark();
		// A null or empty value leaves the remark text unset, but the create call still runs.
		if (wsRemark.getValue() != null && !wsRemark.getValue().equalsIgnoreCase("")) {

			remark.setRemark(wsRemark.getValue());

		}
		return examinationRemarkService.create(remark);

	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSNameValue wsRemark) {

		// Loads the stored entity by id so that only its remark text changes.
		ExaminationRemark remark = examinationRemarkService.findById(wsRemark.getId());

		if (wsRemark.getValue() != null && !wsRemark.getValue().equalsIgnoreCase("")) {

			remark.setRemark(wsRemark.getValue());

		}
		examinationRemarkService.update(remark);
		// Returns the id taken from the request, not a value from the service.
		return wsRemark.getId();
	}

	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean delete(@QueryParam(value = "id") Long id) {
		List<CourseRemark> courseRemark;
		try {
			// Any remaining course remark for this id blocks the delete.
			courseRemark = courseRemarkService.findCourseRemarkByRemark(id);
			if (courseRemark != null && !courseRemark.isEmpty()) {
				throw new AcademiaApplicationException("Please remove dependency before deleting.",
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
			examinationRemarkService.delete(id);
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		// Reached only when the dependency check and the delete both finished without throwing.
		return true;
	}

}
