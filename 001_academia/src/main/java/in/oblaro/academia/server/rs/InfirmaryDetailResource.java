/*
 * Serves the /infirmaryDetail REST endpoints that create, update, delete and read infirmary
 * records, and every one of them requires the COREERP authority. Save and update share one flow:
 * the request entity is mapped with Dozer, each attached document is read from the temp directory
 * and stored as a new SUBMITTED document, and parent links are rebuilt as id-only Person
 * references before the service call. Save also records the logged-in user as creator and, once an
 * id comes back, fires two user-triggered events. The read endpoints map entities back to web
 * entities, and resolveTempPath keeps document paths inside the temp directory.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.wsentity.WSInfirmaryDetail;
import in.oblaro.academia.common.wsentity.WSInfirmaryInformedDetail;
import in.oblaro.academia.common.wsentity.WSInfirmaryMedicineDetail;
import in.oblaro.academia.common.wsentity.WSInfirmaryParentDetails;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.InfirmaryDetail;
import in.oblaro.academia.server.entity.InfirmaryDetailDocument;
import in.oblaro.academia.server.entity.InfirmaryMedicineDetail;
import in.oblaro.academia.server.entity.InfirmaryParentDetails;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.InfirmaryDetailService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MappingUtil;

import java.io.File;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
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
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * 
 * API to getting detail of infirmary Management & save,delete,edit 
 *
 */
@Component
@Path("/infirmaryDetail")
public class InfirmaryDetailResource {
	
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private InfirmaryDetailService infirmaryDetailService;
	@Autowired
	private FileHandler fileHandler;
	/**
	 * Base directory for uploaded document files, read from the document.constant.temp.dir
	 * property; resolveTempPath joins request paths onto it and rejects any path that leaves it.
	 */
	@Value("${document.constant.temp.dir}")
	private String tempDir;
	@Autowired
	private DocumentService documentService;
	@Autowired
	private AcademiaHelper academiaHelper;
    /**
     * Receives the named events that save fires after a record is created.
     */
    @Autowired
    private UserTriggeredEventProcessorService userTriggerEventProcessorService;
	
    /**
     * @param wsInfirmaryDetail
     * @return
     * @throws ValidationException
     */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSInfirmaryDetail wsInfirmaryDetail) throws ValidationException {
		// Mapped through MappingUtil.includeCustomData, whereas update uses a plain mapper.map
		// call.
		InfirmaryDetail infirmaryDetail = MappingUtil.includeCustomData(mapper, wsInfirmaryDetail,
				InfirmaryDetail.class);
		// Each document is stored before the infirmary record itself, so the Document already has
		// its generated id when the link is saved with the record.
		for (InfirmaryDetailDocument infirmaryDetailDocument : infirmaryDetail.getInfirmaryDetailDocuments()) {
			// Maps the linked document to a new Document instance, which replaces the original on
			// the link once it has an id.
			Document document = mapper.map(infirmaryDetailDocument.getDocument(), Document.class);
			document.setStatus(DocumentStatus.SUBMITTED);
			document.setSubmissionDate(new Date());
			// resolveTempPath throws IllegalArgumentException for a path outside tempDir, so
			// nothing is read or stored for that document or for any after it.
			byte[] content = fileHandler.read(resolveTempPath(document.getPath()));
			document.setContent(content);
			long id = documentService.create(document);
			// The id from documentService.create is written back so the link references the stored
			// row.
			document.setId(id);
			infirmaryDetailDocument.setDocument(document);
			// Back-reference so that each document link points at the record being created.
			infirmaryDetailDocument.setInfirmaryDetail(infirmaryDetail);
		}

		// Copying into a HashSet drops request entries that are equal under
		// WSInfirmaryParentDetails.equals.
		Set<WSInfirmaryParentDetails> ParentDetailList = new HashSet<WSInfirmaryParentDetails>(
				wsInfirmaryDetail.getPersonparentIds());
		Set<InfirmaryParentDetails> infirmaryParentDetails = new HashSet<>();

		for (WSInfirmaryParentDetails infirmaryParentDetail : ParentDetailList) {

			InfirmaryParentDetails infirmaryParentDetailss = new InfirmaryParentDetails();
			// Only the id from personIds is set on this Person, and no other person fields are
			// filled in.
			Person parent = new Person();
			parent.setId(infirmaryParentDetail.getPersonIds().getId());
			infirmaryParentDetailss.setParentPerson(parent);
			infirmaryParentDetailss.setInfirmaryDetail(infirmaryDetail);
			infirmaryParentDetails.add(infirmaryParentDetailss);
		}
		// Replaces whatever parent set the mapper produced with the rebuilt links.
		infirmaryDetail.setPersonparentIds(infirmaryParentDetails);
		// The creator comes from the security context, not from the request body.
		WSUser loggedInUser = academiaHelper.getUserFromTheSecurityContext();
		User loggedUser = MappingUtil.map(mapper, loggedInUser, User.class);
		infirmaryDetail.setCreatedByUser(loggedUser);
		Long infirmaryId=infirmaryDetailService.create(infirmaryDetail);
		
		//Start userTriggerEvent
		if(infirmaryId!=null)
        {
        // Both events get the same one-element context that holds the new record id, and they fire
        // only when create returned a non-null id.
        Object[] contextData = new Object[] {infirmaryId};
       
        userTriggerEventProcessorService.processEvent("CLINIC_APPOINTMENT", contextData);
        
        // Processed after CLINIC_APPOINTMENT, in that order.
        userTriggerEventProcessorService.processEvent("INTERVENTION_APPOINTMENT",contextData);
        //End userTriggerEvent
        }
		
		// Returns the id from the service, or null when it returned none; in that case no events
		// were fired.
		return infirmaryId;
		
	}
	
	
	/**
	 * @param wsInfirmaryDetail
	 */
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSInfirmaryDetail wsInfirmaryDetail) {
		// Handles documents and parents the same way as save, but sets no creator and fires no
		// events; every document in the request is stored as a new document record.
		InfirmaryDetail infirmaryDetail = mapper.map(wsInfirmaryDetail, InfirmaryDetail.class);
		for (InfirmaryDetailDocument infirmaryDetailDocument : infirmaryDetail.getInfirmaryDetailDocuments()) {
			Document document = mapper.map(infirmaryDetailDocument.getDocument(), Document.class);
			document.setStatus(DocumentStatus.SUBMITTED);
			document.setSubmissionDate(new Date());
			byte[] content = fileHandler.read(resolveTempPath(document.getPath()));
			document.setContent(content);
			long id = documentService.create(document);
			document.setId(id);
			infirmaryDetailDocument.setDocument(document);
			infirmaryDetailDocument.setInfirmaryDetail(infirmaryDetail);
		}
		// Parent links are rebuilt from the request here too, and they replace the mapped set.
		Set<WSInfirmaryParentDetails> ParentDetailList = new HashSet<WSInfirmaryParentDetails>(
				wsInfirmaryDetail.getPersonparentIds());
		Set<InfirmaryParentDetails> infirmaryParentDetails = new HashSet<>();

		for (WSInfirmaryParentDetails infirmaryParentDetail : ParentDetailList) {

			InfirmaryParentDetails infirmaryParentDetailss = new InfirmaryParentDetails();
			Person parent = new Person();
			parent.setId(infirmaryParentDetail.getPersonIds().getId());
			infirmaryParentDetailss.setParentPerson(parent);
			infirmaryParentDetailss.setInfirmaryDetail(infirmaryDetail);
			infirmaryParentDetails.add(infirmaryParentDetailss);
		}
		infirmaryDetail.setPersonparentIds(infirmaryParentDetails);
		infirmaryDetailService.update(infirmaryDetail);
	}

	/**
	 * @param id
	 * @return
	 */
	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		// Returns the id it was given, not a value from the service.
		infirmaryDetailService.delete(id);
		return id;
	}
	/**
	 * @param ids
	 * @return
	 */
	@GET
	@Path("/deleteByIds")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String deletebByIds(@QueryParam("ids") String ids) {
		// DAOUtil turns the ids query string into a list of Long values; SUCCESS is returned
		// whenever the service call ends without an exception.
		List<Long> recordIds = DAOUtil.StringConvertToListValues(ids);
		infirmaryDetailService.deletebByIds(recordIds);
		return "SUCCESS";
	}

	/**
	 * @param id
	 * @return
	 */
	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSInfirmaryDetail findById(@QueryParam("id") Long id) {
		InfirmaryDetail infirmaryDetail = infirmaryDetailService.findById(id);
		// Maps the entity straight to its web form, without the parent-link rebuilding or sorting
		// that findByParentId does.
		return mapper.map(infirmaryDetail, WSInfirmaryDetail.class);
	}
	
	/**
	 * @param id
	 * @return
	 */
	@GET
	@Path("/findInfirmaryMedicineDetailsById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSInfirmaryMedicineDetail> findInfirmaryMedicineDetailsById(@QueryParam("id") Long id) {
		// Each medicine detail is mapped one by one in service order; an empty list gives an empty
		// response.
		List<InfirmaryMedicineDetail> infirmaryMedicineDetails = infirmaryDetailService
				.findInfirmaryMedicineDetailsById(id);
		List<WSInfirmaryMedicineDetail> infirmaryDetailData = new ArrayList<>();
		for (InfirmaryMedicineDetail detail : infirmaryMedicineDetails) {
			WSInfirmaryMedicineDetail wsInfirmaryDetail = mapper.map(detail, WSInfirmaryMedicineDetail.class);
			infirmaryDetailData.add(wsInfirmaryDetail);
		}
		return infirmaryDetailData;
	}
	
	/**
	 * @param id
	 * @return
	 */
	@GET
	@Path("/findInfirmaryInformedDetailsById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSInfirmaryInformedDetail> findInfirmaryInformedDetailsById(@QueryParam("id") Long id) {
		// Rows come back as raw maps keyed by name rather than as entities.
		List<Map> infirmaryInformedDetails = infirmaryDetailService.findInfirmaryInformedDetailsById(id);
		List<WSInfirmaryInformedDetail> infirmaryInformedDetailData = new ArrayList<>();
		for (Map detail : infirmaryInformedDetails) {
			WSInfirmaryInformedDetail wsInfirmaryInformedDetail = mapper.map(detail, WSInfirmaryInformedDetail.class);
			// The record id passed in is set on every row, overriding whatever the mapper put
			// there.
			wsInfirmaryInformedDetail.setId(id);
			// The authority name and flag are copied only when the flag key, spelled as the
			// service returns it, is present. Boolean.valueOf gives true only for the text true in
			// any case, so a stored 1 becomes "1" and maps to false.
			if (detail.get("whertherAthorityInformed") != null) {
				wsInfirmaryInformedDetail.setAuthorityUserName((String) detail.get("authorityUserName"));
				wsInfirmaryInformedDetail
						.setWhetherAthorityInformed(Boolean.valueOf(detail.get("whertherAthorityInformed").toString()));
			}
			// The parent flag, parent name and remark are copied only when the parent flag is
			// present.
			if (detail.get("whertherParentInformed") != null) {
				wsInfirmaryInformedDetail
						.setWhetherParentInformed(Boolean.valueOf(detail.get("whertherParentInformed").toString()));
				wsInfirmaryInformedDetail.setParentPersonName((String) detail.get("parentPersonName"));
				wsInfirmaryInformedDetail.setRemark((String) detail.get("remark"));
			}
			infirmaryInformedDetailData.add(wsInfirmaryInformedDetail);
		}
		return infirmaryInformedDetailData;
	}
	
	/**
	 * @param id
	 * @return
	 */
	@GET
	@Path("/findByIdInfirmaryDetalis")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSInfirmaryDetail findByParentId(@QueryParam("id") Long id) {
		InfirmaryDetail infirmaryDetail = infirmaryDetailService.findByParentId(id);
		// Copies the parent links out before mapping so they can be rebuilt by hand below.
		List<InfirmaryParentDetails> infirmaryparentdetails = new ArrayList<InfirmaryParentDetails>(
				infirmaryDetail.getPersonparentIds());
		WSInfirmaryDetail wsInfirmaryDetail = mapper.map(infirmaryDetail, WSInfirmaryDetail.class);
		List<WSInfirmaryParentDetails> WSInfirmaryParentDetailss = new ArrayList<>();

		for (InfirmaryParentDetails infirmaryParentDetail : infirmaryparentdetails) {
			WSNameValue wsNameValue=new WSNameValue();
			// The name-value carries only the parent person id and no name.
			wsNameValue.setId(infirmaryParentDetail.getParentPerson().getId());
			WSInfirmaryParentDetails wsinfirmaryparentdetails = new WSInfirmaryParentDetails();
			wsinfirmaryparentdetails.setInfirmaryId(infirmaryParentDetail.getInfirmaryDetail().getId());
			wsinfirmaryparentdetails.setPersonIds(wsNameValue);
			wsinfirmaryparentdetails.setId(infirmaryParentDetail.getId());
			WSInfirmaryParentDetailss.add(wsinfirmaryparentdetails);
		}
		// Replaces the parent list the mapper produced with the hand-built one.
		wsInfirmaryDetail.setPersonparentIds(WSInfirmaryParentDetailss);
		if(wsInfirmaryDetail.getInfirmaryMedicineDetails()!=null && !wsInfirmaryDetail.getInfirmaryMedicineDetails().isEmpty()) {
			// Sorts medicine details in ascending id order; h2 is the left operand, so the order
			// is not reversed.
			wsInfirmaryDetail.getInfirmaryMedicineDetails().sort((h2,h1)->h2.getId().compareTo(h1.getId()));
		}
		return wsInfirmaryDetail;

	}

	/**
	 * Returns tempDir joined with relativePath after checking that the normalised absolute form
	 * still lies under tempDir. Path.startsWith compares whole name elements, so with tempDir
	 * /data/tmp a relative path ../other/a.pdf resolves to /data/other/a.pdf and throws, and
	 * /data/tmp2 would not count as inside /data/tmp. The returned string is the joined path, not
	 * the normalised one.
	 */
	private String resolveTempPath(String relativePath) {
		String fullPath = tempDir + File.separatorChar + relativePath;
		java.nio.file.Path base = Paths.get(tempDir + File.separatorChar).toAbsolutePath().normalize();
		java.nio.file.Path resolved = Paths.get(fullPath).toAbsolutePath().normalize();
		if (!resolved.startsWith(base)) {
			throw new IllegalArgumentException("Invalid document path");
		}
		return fullPath;
	}

}
