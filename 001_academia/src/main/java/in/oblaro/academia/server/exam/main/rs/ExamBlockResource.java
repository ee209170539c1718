/*
 * REST endpoints under /examBlock, all requiring the COREERP authority, for listing, paging,
 * creating, updating and deleting exam blocks and for looking up one block. Dozer maps incoming
 * ExamBlockDTOs to ExamBlock entities. The entities are then checked for an id and a code as
 * needed, and for a duplicate code through ExamBlockService, before being saved. The grid endpoint
 * turns its query strings into an ExamBlockFilterDTO and calls the service twice, once for the
 * page and once for the total.
 */
package in.oblaro.academia.server.exam.main.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.exam.dto.ExamBlockDTO;
import in.oblaro.academia.common.exam.dto.ExamBlockFilterDTO;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.server.entity.ExamBlock;
import in.oblaro.academia.server.exam.main.service.ExamBlockService;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ExaminationUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.Date;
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
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
@Path("/examBlock")
public class ExamBlockResource {

	private static final String HAS_AUTHORITY_COREERP = "hasAuthority('COREERP')";

	private static final String SUCCESS = "SUCCESS";

	@Autowired
	private ExamBlockService examBlockService;

	@Autowired
	private DozerBeanMapper mapper;

	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize(HAS_AUTHORITY_COREERP)
	public List<ExamBlockDTO> findAll(@QueryParam("status") Boolean status) {
		// status is a boxed Boolean, so a missing parameter reaches the service as null.
		return examBlockService.findAllByStatus(status);
	}

	@GET
	@Path("/examBlockDataGrid")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize(HAS_AUTHORITY_COREERP)
	public GridData<ExamBlockDTO> examBlockDataGrid(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam(value = "sort") String sort, @QueryParam("examBlockId") Long examBlockId,
			@QueryParam("fromDate") String fromDate, @QueryParam("toDate") String toDate) {
		ExamBlockFilterDTO examBlockFilterDTO = new ExamBlockFilterDTO();
		Date fromDateValue = null;
		Date toDateValue = null;
		examBlockFilterDTO.setId(examBlockId);

		// A null or empty date string leaves that bound unset in the filter instead of being
		// parsed.
		if (fromDate != null && !fromDate.isEmpty()) {
			fromDateValue = DAOUtil.stringToDateConvertion(fromDate);
			examBlockFilterDTO.setFromDate(fromDateValue);
		}

		if (toDate != null && !toDate.isEmpty()) {
			toDateValue = DAOUtil.stringToDateConvertion(toDate);
			examBlockFilterDTO.setTillDate(toDateValue);
		}

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		examBlockFilterDTO.setDataListCriteria(dataListCriteria);
		List<ExamBlockDTO> list = examBlockService.dataGrid(examBlockFilterDTO);
		// The criteria are cleared only after the page query has run. The second call then runs
		// the same filter without paging, and the total is read from the size carried on its first
		// element, for example 42 behind a 10-row page.
		examBlockFilterDTO.setDataListCriteria(null);
		Long totalCount = examBlockService.dataGrid(examBlockFilterDTO).get(0).getSize();
		return new GridData<>(page, totalCount, list, limit);
	}

	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize(HAS_AUTHORITY_COREERP)
	public Long save(ExamBlockDTO examBlockDTO) throws Exception {
		ExamBlock entity = mapper.map(examBlockDTO, ExamBlock.class);
		// The code is checked on the mapped entity before the duplicate lookup, so a request
		// without a code fails with a validation error and never reaches the service.
		if (entity.getCode() == null)
			throw new AcademiaApplicationException("Exam Block Code is required for create.",
					ErrorCodeEnum.VALIDATION_EXCEPTION);

		// Create passes null as the id to existsByCode, while update passes the entity's own id.
		if (examBlockService.existsByCode(null, entity.getCode())) {
			throw new AcademiaApplicationException("Exam Block with this code already exists.",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		return examBlockService.create(entity);
	}

	@POST
	@Path("/update")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize(HAS_AUTHORITY_COREERP)
	public String update(ExamBlockDTO examBlockDTO) throws Exception {
		ExamBlock entity = mapper.map(examBlockDTO, ExamBlock.class);
		// An update needs both an id and a code, and a missing one throws a validation exception
		// before anything is looked up.
		if (entity.getId() == null)
			throw new AcademiaApplicationException("Exam Block id is required for update.",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		if (entity.getCode() == null)
			throw new AcademiaApplicationException("Exam Block Code is required for update",
					ErrorCodeEnum.VALIDATION_EXCEPTION);

		// This is the same duplicate check as in create, but with the entity's id as the first
		// argument; a throw here stops the method before update runs.
		if (examBlockService.existsByCode(entity.getId(), entity.getCode())) {
			throw new AcademiaApplicationException("Exam Block with this code already exists.",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		examBlockService.update(entity);
		return SUCCESS;
	}

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(HAS_AUTHORITY_COREERP)
	public String delete(@QueryParam("id") Long id) {
		examBlockService.delete(id);
		return SUCCESS;
	}

	@DELETE
	@Path("/deleteAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(HAS_AUTHORITY_COREERP)
	public String deleteAll(@QueryParam("ids") String ids) {
		List<Long> list = ExaminationUtil.convertStringIdsToList(ids);
		// ids arrives as one string and is converted by ExaminationUtil. An empty or null result
		// deletes nothing and still returns SUCCESS.
		if (!CollectionUtils.isEmpty(list)) {
			// Each id is deleted by its own service call, in list order.
			for (Long id : list) {
				examBlockService.delete(id);
			}
		}
		return SUCCESS;
	}

	@GET
	@Path("/getExamCenterNameByExamBlockId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(HAS_AUTHORITY_COREERP)
	public ExamBlockDTO getExamCenterNameByExamBlockId(@QueryParam("examBlockId") Long examBlockId) {
		// A missing examBlockId returns null without calling the service.
		if (examBlockId == null) {
			return null;
		}
		return examBlockService.getExamCenterNameByExamBlockId(examBlockId);
	}

	@GET
	@Path("/getExamBlockById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(HAS_AUTHORITY_COREERP)
	public ExamBlockDTO getExamBlockById(@QueryParam("examBlockId") Long examBlockId) {
		// Unlike the lookup above, this passes a null examBlockId on to the service.
		return examBlockService.getExamBlockDTOById(examBlockId);
	}
}
