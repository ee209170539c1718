/*
 * Serves alumni sign-up requests and alumni person records as JSON or multipart endpoints under
 * /signup, and every endpoint requires the COREERP authority. The lookup endpoints pass one query
 * string to AlumniPersonService for name/value suggestions. Approve, auto-approve and reject act
 * on sign-up requests and return the service's status string. The grid endpoint packs its filters
 * into one WSAlumniPersonModel that serves both the page query and the count query. The image
 * endpoints move profile photos, and the two multipart upload paths hand the service the
 * configured image directory.
 */
package in.oblaro.academia.server.rs;

import com.sun.jersey.core.header.FormDataContentDisposition;
import com.sun.jersey.multipart.FormDataParam;

import in.oblaro.academia.common.enumeration.AlumniStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.PersonImageModel;
import in.oblaro.academia.common.wsentity.WSAlumniEducationalInformation;
import in.oblaro.academia.common.wsentity.WSAlumniPerson;
import in.oblaro.academia.common.wsentity.WSAlumniSignUpRequestModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.alumni.model.WSAlumniPersonModel;
import in.oblaro.academia.server.entity.AlumniPerson;
import in.oblaro.academia.server.service.AlumniPersonService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.io.IOException;
import java.io.InputStream;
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
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/signup")
public class AlumniPersonResource {

	@Autowired
	private AlumniPersonService alumniPersonService;

	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Resolved from the document.constant.image.dir property and passed to both multipart upload
	 * endpoints as the place where the service writes images.
	 */
	@Value("${document.constant.image.dir}")
	private String imageDir;

	@GET
	@Path("/findSignUpAlumniName")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAlumniName(@QueryParam("name") String name) {
		return alumniPersonService.findAlumniName(name);
	}

	@GET
	@Path("/findSignUpAlumniMobileNo")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findByAlumniMobileNo(@QueryParam("mobileNo") String mobileNo) {
		return alumniPersonService.findAlumniMobileNo(mobileNo);
	}

	@GET
	@Path("/findSignUpAlumniEmailId")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAlumniEmailId(@QueryParam("emailId") String emailId) {
		return alumniPersonService.findAlumniEmailId(emailId);
	}

	@GET
	@Path("/findBySignupRequestId")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findBySignupRequestId(@QueryParam("requestId") String signupRequestId) {
		return alumniPersonService.findBySignupRequestId(signupRequestId);
	}

	@POST
	@Path("/approveAlumni")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String approveAlumni(WSAlumniSignUpRequestModel wsAlumniModel) {
		// The existing alumni person is resolved from the admission code or the student code in
		// the request before approval, and that result is handed to approveAlumni together with
		// the request. The lookup must therefore run first.
		AlumniPerson alumniPerson = alumniPersonService.findByStudentOrAdmissionCode(
				wsAlumniModel.getAdmissionCode(), wsAlumniModel.getStudentCode());
		return alumniPersonService.approveAlumni(wsAlumniModel, alumniPerson);

	}
	
	@POST
	@Path("/autoApproveAlumniRequests")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String autoApproveAlumniRequests(@FormParam("signUpIds") String signUpIds) {
		return alumniPersonService.autoApproveAlumniRequests(signUpIds);
	}

	@POST
	@Path("/rejectAlumni")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String rejectAlumni(@FormParam("id") Long id, @FormParam("reason") String reason) {
		return alumniPersonService.rejectAlumni(id, reason);
	}

	@GET
	@Path("/findAllAlumniRecord")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSAlumniPersonModel findAllAlumniRecord(@QueryParam("requestId") String requestId) {
		return this.alumniPersonService.findAllAlumniRecord(requestId);
	}

	@GET
	@Path("/alumniSignUpDataGrid")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSAlumniPersonModel> alumniFundsGridData(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("alumniName") String alumniName, @QueryParam("mobileNumber") String mobileNumber,
			@QueryParam("alumniStatus") AlumniStatusEnum alumniStatus, @QueryParam("emailId") String emailId,
			@QueryParam("program") Long program, @QueryParam("batch") Long batch,
			@QueryParam("requestId") String requestId) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		WSAlumniPersonModel alumniGridModel = new WSAlumniPersonModel();
		alumniGridModel.setAlumniName(alumniName);
		alumniGridModel.setMobileNumber(mobileNumber);
		alumniGridModel.setAlumniStatus(alumniStatus);
		alumniGridModel.setEmailId(emailId);
		alumniGridModel.setProgram(program);
		alumniGridModel.setBatch(batch);
		alumniGridModel.setSignupCode(requestId);
		// The same model is used for the page query and the count query, so the total matches the
		// filters that produced the rows. Only the row query takes the paging criteria.
		List<WSAlumniPersonModel> alumniSignUpDataList = this.alumniPersonService.findAllSignUpGridData(alumniGridModel,
				dataListCriteria);
		Long totalCount = this.alumniPersonService.findAllSignUpGridDataCount(alumniGridModel);
		return new GridData<>(page, totalCount, alumniSignUpDataList, limit);
	}

	@GET
	@Path("/findEductionalDetailsByAlumniPersonId")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSAlumniEducationalInformation findEductionalDetailsByAlumniPersonId(
			@QueryParam("alumniPersonId") Long alumniPersonId) {
		return alumniPersonService.findEductionalDetailsByAlumniPersonId(alumniPersonId);
	}

	@POST
	@Path("/update")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSAlumniPerson wsAlumniPerson) {
		return alumniPersonService.updateAlumniPersonalDetails(wsAlumniPerson);
	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSAlumniPerson findById(@QueryParam("alumniPersonId") Long alumniPersonId) {
		// A missing id returns null without calling the service, which JAX-RS sends as an empty
		// response.
		if (alumniPersonId == null)
			return null;

		return alumniPersonService.findAlumniPersonDetailsByPersonId(alumniPersonId);
	}

	@POST
	@Path("/alumniUpload")
	@Consumes(MediaType.MULTIPART_FORM_DATA)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response tempImageUpload(@FormDataParam("file") InputStream inputStream,
			@FormDataParam("file") FormDataContentDisposition fileDetail, @FormDataParam("personId") Long personId)
			throws IOException {
		return alumniPersonService.upload(inputStream, fileDetail, personId, imageDir, true);
	}

	@GET
	@Path("/alumniPersonImageDownload")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public byte[] download(@QueryParam("alumniPersonId") Long alumniPersonId,
			@QueryParam("portalId") Long portalId,
			@QueryParam("userType") String userType) {
		return alumniPersonService.download(alumniPersonId,portalId,userType);
	}

	@POST
	@Path("/uploadAlumniPersonProfilePhotos")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String uploadAlumniPersonProfilePhotos(PersonImageModel personImageModel) {
		// A missing body returns the literal "fail" without reaching the service. Otherwise only
		// the person id and the image path from the model are passed on.
		if (personImageModel != null) {
			return alumniPersonService.uploadAlumniProfilePhotos(personImageModel.getPersonId(),
					personImageModel.getPath());
		} else
			return "fail";
	}

	@POST
	@Path("/uploadeB64ImageAlumni")
	@Consumes(MediaType.MULTIPART_FORM_DATA)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response umploadBase64encodedImage(@FormDataParam("file") InputStream inputStream,
			@FormDataParam("file") FormDataContentDisposition fileDetail,
			@FormDataParam("alumniPersonId") Long alumniPersonId) {
		return alumniPersonService.uploadAfterDecode(inputStream, fileDetail, alumniPersonId, imageDir, true);
	}
}
