/*
 * Serves REST endpoints under /examTransferCredit for transfer-credit work: lookups of programs,
 * batches, students and grades, listing of external and internal transfer credits, saving them,
 * changing their status, and uploading and downloading their documents. Every endpoint requires
 * the COREERP authority and passes its work to ExamTransferCreditService. Lookups other than
 * grades turn the service's ExamNameValueModel lists into WSExamNameValue through
 * convertModelAndReturnList, which uses the shared Dozer mapper. Several GET lookups return an
 * empty list without calling the service when a required id is missing.
 */
package in.oblaro.academia.server.rs;

import com.sun.jersey.core.header.FormDataContentDisposition;
import com.sun.jersey.multipart.FormDataParam;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSExamNameValue;
import in.oblaro.academia.common.wsentity.WSExamTransferCreditModel;
import in.oblaro.academia.common.wsentity.WSStudentTransferCreditRequestModel;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.model.ExamNameValueModel;
import in.oblaro.academia.server.service.ExamTransferCreditService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/examTransferCredit")
public class ExamTransferCreditResource {

	@Autowired
	@Lazy
	private ExamTransferCreditService service;

	@Autowired
	private DozerBeanMapper mapper;

	@Value("${document.constant.base.dir}")
	private String baseDir;

	@Autowired
	FileHandler fileHandler;

	/**
	 * Maps each model with Dozer, keeping the input order; the list must not be null, since its
	 * size is read before the loop.
	 */
	private List<WSExamNameValue> convertModelAndReturnList(List<ExamNameValueModel> list) {
		List<WSExamNameValue> returnList = new ArrayList<>(list.size());
		list.forEach(model -> {
			WSExamNameValue mapped = mapper.map(model, WSExamNameValue.class);
			// The second id and value replace personId and displayOtherLanguage only when both are
			// present. For example, a model with secondId 7 and a null secondValue keeps the
			// fields as Dozer set them.
			if (model.getSecondId() != null && model.getSecondValue() != null) {
				mapped.setPersonId(model.getSecondId());
				mapped.setDisplayOtherLanguage(model.getSecondValue());
			}

			returnList.add(mapped);
		});

		return returnList;
	}

	@GET
	@Path("/program")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSExamNameValue> program(@QueryParam("studentId") Long studentId) {
		// Without a student id there is nothing to look up, so the service is not called.
		if (studentId != null) {
			List<ExamNameValueModel> list = service.getProgram(studentId);
			return convertModelAndReturnList(list);
		}

		return Collections.emptyList();
	}


	@GET
	@Path("/batch")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSExamNameValue> batch(@QueryParam("studentId") Long studentId, @QueryParam("programId") Long programId) {
		// Both ids are required here; if either is missing the result is an empty list.
		if (studentId != null && programId != null ) {
			List<ExamNameValueModel> list = service.getBatch(studentId, programId);
			return convertModelAndReturnList(list);
		}
		return Collections.emptyList();
	}

	@GET
	@Path("/external")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSExamTransferCreditModel> external(@QueryParam("studentId") Long studentId,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId) {
		// Only the student and batch ids are checked, so programId may reach the service as null.
		if (studentId != null && batchId != null) {
			return service.getExternalTransfer(studentId,programId, batchId);
		}
		return Collections.emptyList();
	}

	@GET
	@Path("/internal")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSExamTransferCreditModel> internal(@QueryParam("studentId") Long studentId,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId) {
		// Same guard as in external: programId is passed through even when absent.
		if (studentId != null && batchId != null) {
			return service.getInternalTransfer(studentId, programId, batchId);
		}
		return Collections.emptyList();
	}

	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<Long> create(List<WSExamTransferCreditModel> wsExamTransferCreditModel) {
		// The whole JSON list goes to the service in one call, and the ids it returns are sent
		// back.
		return service.saveTransferCredit(wsExamTransferCreditModel);
	}

	@GET
	@Path("/grades")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<ExamNameValueModel> grades(@QueryParam("gradeType") String gradeType) {
		// A grade type is required; the service's models are returned as they are, without
		// conversion to WSExamNameValue.
		if (gradeType != null) {
			return service.findGradeTypeBycourse(gradeType);
		}
		return Collections.emptyList();
	}

	@POST
	@Path("/upload")
	@Consumes(MediaType.MULTIPART_FORM_DATA)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long upload(@FormDataParam("file") InputStream inputStream,
			@FormDataParam("file") FormDataContentDisposition fileDetail) {
		// Both parameters read the same multipart part named "file": one gives the content stream,
		// the other its filename and disposition metadata.
		return service.upload(inputStream, fileDetail);
	}

	@POST
	@Path("/uploadTransferCreditDocument")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long uploadTransferCreditDocument(@QueryParam("documentPath") String documentPath,
			@QueryParam("transferCreditId") Long transferCreditId) {
		// Both values come from the query string, so no JSON body is read even though JSON is
		// declared as consumed.
		return service.uploadTransferCreditDocument(documentPath, transferCreditId);
	}

	@POST
	@Path("/downloadTransferCreditDocument")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTransferCreditDocument(@FormParam("docId") Long docId) throws Exception {
		// The docId comes from a form field. The service builds the whole Response, and any
		// exception it throws propagates to the caller.
		return service.downloadTransferCreditDocument(docId);
	}

	@POST
	@Path("/updateStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String updateStatus(List<WSExamTransferCreditModel> WSexamTransferCredit, @QueryParam("status") String status) {
		// A single status from the query string goes to the service together with the whole list
		// in the body.
		return service.updateStatus(WSexamTransferCredit, status);
	}

	@GET
	@Path("/findProgramByALAndStudentId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSExamNameValue> findProgramByALAndStudentId(@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("admissionId") Long admissionId, @QueryParam("qry") String qry) {
			// No null check here: missing ids and query text go to the service as null.
			List<ExamNameValueModel> list = service.findProgramByALAndStudentId(academyLocationId, admissionId, qry);
			return convertModelAndReturnList(list);
	}

	@GET
	@Path("/findStudentByAcademyLocation")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSExamNameValue> findStudentByAcademyLocation(@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("qry") String qry) {
	    	// As with the program lookup, a missing location or query text is passed on as null.
	    	List<ExamNameValueModel> list = service.findStudentByAcademyLocation(academyLocationId, qry);
			return convertModelAndReturnList(list);
	}

	@GET
	@Path("/findStudentTransferCreditRequest")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSStudentTransferCreditRequestModel> findStudentTransferCreditRequest(
			@QueryParam("admissionId") Long admissionId, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort) {

		// Because limit is a primitive int, leaving it out of the request makes it 0.
		final DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		final List<WSStudentTransferCreditRequestModel> transferCreditRequestList = service
				.findStudentTransferCreditRequest(admissionId, programId, batchId, academyLocationId, dataListCriteria);
		// The total is found by running the same search again with null criteria and counting all
		// matches, so it ignores paging. For example, with 45 matching requests and limit 10, the
		// page holds up to 10 rows while totalCount is 45.
		final Long totalCount = (long) service
				.findStudentTransferCreditRequest(admissionId, programId, batchId, academyLocationId, null).size();

		// GridData takes the page, total count, rows and limit in that order.
		return new GridData<WSStudentTransferCreditRequestModel>(page,
				totalCount, transferCreditRequestList, limit);
	}
	@GET
	@Path("/findBatchByProgramAndAdmission")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSExamNameValue> findBatchByProgramAndAdmission(@QueryParam("admissionId") Long admissionId,
			@QueryParam("programId") Long programId, @QueryParam("qry") String qry) {
		// The ids and query text are passed on without checks; the result goes through the same
		// conversion as the other lookups.
		List<ExamNameValueModel> list = service.findBatchByProgramAndAdmission(admissionId, programId, qry);
		return convertModelAndReturnList(list);
	}
}
