/*
 * Exposes REST endpoints under /examDetentionCriteria to create, update, read, list and delete
 * exam detention criteria, and to apply non-detention to examination results. Every endpoint
 * requires the COREERP authority. WS objects are converted to entities with the Dozer mapper
 * before ExamDetentionCriteriaService is called, and results are mapped back the same way. The
 * listing is limited to the logged-in user's academy location, taken from AcademiaHelper. It is
 * queried twice: once with paging for the rows and once without for the total count.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSExamDetentionCriteria;
import in.oblaro.academia.common.wsentity.WSExaminationResultAddUpdate;
import in.oblaro.academia.server.entity.ExamDetentionCriteria;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ExamDetentionCriteriaModel;
import in.oblaro.academia.server.service.ExamDetentionCriteriaService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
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

@Component
@Path("/examDetentionCriteria")
@Api
public class ExamDetentionCriteriaResource{

	@Autowired
	private ExamDetentionCriteriaService examDetentionCriteriaService;

	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Supplies the logged-in academy location that scopes the criteria listing.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;

	@DELETE
	@Path("/deleteAll")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public boolean delete(@QueryParam("ids") String ids) {
		// Any failure, whether a parse error on the id string or an error from the service, is
		// replaced by a validation exception with a fixed message, and the original exception is
		// not attached.
		try {
			List<Long> detentionIds = new ArrayList<Long>();
			// Null or blank ids leave an empty list, which is still passed to the service.
			if(ids!=null && !ids.trim().equalsIgnoreCase(""))
				detentionIds = Arrays.asList(DAOUtil.toLongArray(ids));
			return examDetentionCriteriaService.deleteAllDetention(detentionIds);
		} catch (Exception e) {
			throw new AcademiaApplicationException("Exam detention criteria can not be delete.", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}
	
	@POST
	@Path("/applyForNonDetention")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean applyForNonDetention(List<WSExaminationResultAddUpdate> wsExaminationResultAddUpdates) {
		List<ExaminationResult> examinationResults = new ArrayList<>();
		for(WSExaminationResultAddUpdate wsData : wsExaminationResultAddUpdates) {
			ExaminationResult result = mapper.map(wsData, ExaminationResult.class);
			// Sets the anonymity flag on the evaluation sequence detail only when the request
			// supplies one. This step expects the mapped result to carry an evaluation sequence
			// detail.
			if(wsData.getWhetherEvalAnonymous() != null){
				result.getEvaluationSequenceDetail().setWhetherEvalAnonymous(wsData.getWhetherEvalAnonymous());
			}
			examinationResults.add(result);
		}
		
		return examDetentionCriteriaService.applyForNonDetention(examinationResults);
	}
	

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean save(WSExamDetentionCriteria wSExamDetentionCriteria) {
		ExamDetentionCriteria examDetentionCriteria = mapper.map(wSExamDetentionCriteria,ExamDetentionCriteria.class);
		examDetentionCriteriaService.create(examDetentionCriteria);
		// True only means that create returned without throwing. A failure reaches the caller as
		// an exception, never as false.
		return true;
	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSExamDetentionCriteria findById(@QueryParam("id") Long id) {
		ExamDetentionCriteria examDetentionCriteria = examDetentionCriteriaService.findById(id);
		return mapper.map(examDetentionCriteria,WSExamDetentionCriteria.class);
	}

	@POST
	@Path("/update")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean update(WSExamDetentionCriteria wSExamDetentionCriteria) {
		ExamDetentionCriteria examDetentionCriteria = mapper.map(wSExamDetentionCriteria,ExamDetentionCriteria.class);
		examDetentionCriteriaService.update(examDetentionCriteria);
		// As with create, true only means that update returned without throwing.
		return true;
	}

	@GET
	@Path("/findAllExamDetentionCriteria")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSExamDetentionCriteria> findAllExamDetentionCriteria(
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
		
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		// The location id is read from AcademiaHelper on each call, so the client cannot choose
		// which location is listed.
		List<ExamDetentionCriteriaModel> examDetentionCriterias = examDetentionCriteriaService.findAllExamDetentionCriteria(dataListCriteria,academiaHelper.getLoggedInAcademyLocationId());
		List<WSExamDetentionCriteria> wsExamDetentionCriterias = new ArrayList<>();
		for(ExamDetentionCriteriaModel examDetentionCriteria : examDetentionCriterias) {
			WSExamDetentionCriteria wsExamDetentionCriteria = mapper.map(examDetentionCriteria,WSExamDetentionCriteria.class);
			wsExamDetentionCriterias.add(wsExamDetentionCriteria);
		}
		// Count
		Long totalCount = (long) examDetentionCriteriaService.findAllExamDetentionCriteria(null,academiaHelper.getLoggedInAcademyLocationId()).size();
		return new GridData<>(page, totalCount, wsExamDetentionCriterias, limit);
		
	}
	

	@GET
	@Path("/findUniqueCheck")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean findUniqueCheck(@QueryParam("name") String name,@QueryParam("id") Long id) {
			// Passes the name and id straight to the service, which decides what counts as unique.
			return examDetentionCriteriaService.findUniqueCheck(name, id);
	}

}
