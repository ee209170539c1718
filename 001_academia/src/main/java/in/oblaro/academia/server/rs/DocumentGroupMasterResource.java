/*
 * Exposes JAX-RS endpoints under /documentGroupMaster, each gated by the COREERP authority, to
 * create, update, look up and page document groups. A document group is a set of required
 * documents plus the academy locations it applies to. Create and update map the incoming web
 * entity to the persistent entity with Dozer, save any new reference documents through
 * DocumentResource, and point every required-document and location child back at the parent before
 * calling the service. The bulk download flow builds a folder-to-files map grouped by document
 * type or by person, zips those files from baseDir in memory, writes the zip into tempDir, uploads
 * it to the academy location's FTP server and records a status row.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.BulkDocumentEnum;
import in.oblaro.academia.common.enumeration.BulkDocumentRequestForEnum;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DGMDashletModel;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSBulkDocumentDownloadStatus;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSDocumentGroupMaster;
import in.oblaro.academia.common.wsentity.WSDocumentGroupMasterGrid;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.BulkDocumentDownloadStatus;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.DocumentGroupMaster;
import in.oblaro.academia.server.entity.DocumentGroupMasterLocation;
import in.oblaro.academia.server.entity.DocumentGroupMasterRequired;
import in.oblaro.academia.server.entity.FTPServerConfiguration;
import in.oblaro.academia.server.entity.PersonRequiredDocGroupMaster;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.BulkDocumentDownloadStatusService;
import in.oblaro.academia.server.service.DocumentGroupMasterService;
import in.oblaro.academia.server.service.FTPServerConfigurationService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/documentGroupMaster")
public class DocumentGroupMasterResource {

	/**
	 * Errors from saving reference documents or updating a group are logged here with the
	 * exception as the argument.
	 */
	private static final Logger feesAndToolEventLogger = LogManager.getLogger("FeesAndToolEventLogger");

	/**
	 * STUDENT and EMPLOYEE are compared case-insensitively with requestFor; the mapping helpers
	 * treat any other value as an applicant request.
	 */
	private static final String STUDENT = "STUDENT";

	private static final String EMPLOYEE = "EMPLOYEE";

	/*
	 * Service End point
	 */

	@Autowired
	private DocumentGroupMasterService documentGroupMasterService;

	/*
	 * Automatic Object Mapper
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private BulkDocumentDownloadStatusService bulkDocumentDownloadStatusService;

	@Autowired
	private FTPServerConfigurationService ftpServerConfigurationService;

	/**
	 * The finished zip is written here under a generated name, and only that name is then passed
	 * to the FTP upload call.
	 */
	@Value("${document.constant.temp.dir}")
	private String tempDir;
	
	/**
	 * Stored document paths are relative to this directory; the file lists join it to each path
	 * before the zip step opens the files.
	 */
	@Value("${document.constant.base.dir}")
	private String baseDir;
	
	/**
	 * Used to persist reference documents attached to required entries; its create call returns
	 * the new document id.
	 */
	@Autowired
	DocumentResource documentResource;
	/*
	 * Constructors
	 */
	public DocumentGroupMasterResource() {
	}

	/**
	 * Rejects the request with the plain string DUPLICATE_GROUP_NAME when any group already has
	 * this name, since no id is passed to exclude. Otherwise it saves the group and returns the
	 * service's create result as a string.
	 */
	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String create(WSDocumentGroupMaster wsDocumentGroupMaster) {
		if (documentGroupMasterService.findByGroupName(null,wsDocumentGroupMaster.getGroupName()) != null) {
			return "DUPLICATE_GROUP_NAME";
		}
		DocumentGroupMaster documentGroupMaster = mapper.map(wsDocumentGroupMaster, DocumentGroupMaster.class);
		// A new group always starts as not requested, whatever the client sent.
		documentGroupMaster.setIsDocumentRequested(Boolean.FALSE);

		for (DocumentGroupMasterRequired groupMasterRequiredDocument : documentGroupMaster
				.getDocumentGroupMasterRequireds()) {

			// Each reference document is saved first so the required entry points to its new id.
			// If saving fails, the error is logged and the group is not created.
			try {
				Document document = groupMasterRequiredDocument.getReferenceDocument();
				if (document != null) {
					WSDocument wsDocument = mapper.map(document, WSDocument.class);
					document.setId(documentResource.create(wsDocument));
					groupMasterRequiredDocument.setReferenceDocument(document);
				}

			} catch (Exception e) {
				feesAndToolEventLogger.error("Parse Exception : {} ", e);
				throw new AcademiaApplicationException("Reference document could not be saved",
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
			// Each child must refer to the parent being saved, because the mapped children arrive
			// without that link.
			groupMasterRequiredDocument.setDocumentGroupMaster(documentGroupMaster);
		}

		// Locations need the same back-reference as the required documents.
		for (DocumentGroupMasterLocation groupMasterLocation : documentGroupMaster.getDocumentGroupMasterLocations()) {
			groupMasterLocation.setDocumentGroupMaster(documentGroupMaster);
		}

		return documentGroupMasterService.create(documentGroupMaster).toString();
	}

	/**
	 * Same shape as create, except the group's own id goes to the name lookup, reference documents
	 * that already have an id are reused, and failures give null instead of an exception.
	 */
	@POST
	@Path("/update")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String update(WSDocumentGroupMaster wsDocumentGroupMaster) {
		
		if (documentGroupMasterService.findByGroupName(wsDocumentGroupMaster.getId(), wsDocumentGroupMaster.getGroupName()) != null) {
			
			return "DUPLICATE_GROUP_NAME";
		}

		DocumentGroupMaster documentGroupMaster = mapper.map(wsDocumentGroupMaster, DocumentGroupMaster.class);

		for (DocumentGroupMasterRequired groupMasterRequiredDocument : documentGroupMaster
				.getDocumentGroupMasterRequireds()) {

			try {
				Document document = groupMasterRequiredDocument.getReferenceDocument();
				// Only reference documents without an id are created, so documents already stored
				// are not saved a second time.
				if (document != null && document.getId() == null) {
					WSDocument wsDocument = mapper.map(document, WSDocument.class);
					document.setId(documentResource.create(wsDocument));
					groupMasterRequiredDocument.setReferenceDocument(document);
				}

			} catch (Exception e) {
				feesAndToolEventLogger.error("Parse Exception : {} ", e);
				// When a reference document cannot be saved, the method returns null rather than
				// throwing as create does, so callers must check for null.
				return null;
			}
			groupMasterRequiredDocument.setDocumentGroupMaster(documentGroupMaster);
		}
		
		for (DocumentGroupMasterLocation groupMasterLocation : documentGroupMaster.getDocumentGroupMasterLocations()) {
			groupMasterLocation.setDocumentGroupMaster(documentGroupMaster);
		}

		String docId;
		// Any service error is logged and null is returned in place of the id.
		try {
			docId=documentGroupMasterService.update(documentGroupMaster).getId().toString();
		}catch(Exception e) {
			feesAndToolEventLogger.error("Parse Exception : {} ", e);
			docId = null;
		}
		return docId;
	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSDocumentGroupMaster findById(@QueryParam("documentGroupMasterId") Long documentGroupMasterId) {
		DocumentGroupMaster documentGroupMaster = documentGroupMasterService.findById(documentGroupMasterId);
		return mapper.map(documentGroupMaster, WSDocumentGroupMaster.class);
	}

	@GET
	@Path("/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSDocumentGroupMasterGrid> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("academyLocationId") String academyLocationId ,
			@QueryParam("documentGroupMasterId") Long documentGroupMasterId, @QueryParam("applicableTo") BulkDocumentRequestForEnum applicableTo,
			@QueryParam("status") Boolean status,  @QueryParam("dueOnBefore") DateParam dueOnBefore ,@QueryParam("dueOnAfter") DateParam dueOnAfter) {

		// Missing date query params leave the bounds null before they reach the criteria query.
		Date dueOnBeforeDate = null;
		if(dueOnBefore != null)
			dueOnBeforeDate = dueOnBefore.getDate();
		
		Date dueOnAfterDate = null;
		if(dueOnAfter != null)
			dueOnAfterDate = dueOnAfter.getDate();
		List<Long> academyLocationIds = new ArrayList<>();
		// The location parameter arrives as a string and becomes a Long list through
		// DAOUtil.toLongArray; the ArrayList above is replaced at once.
		academyLocationIds = Arrays.asList(DAOUtil.toLongArray(academyLocationId));
		
		List<WSDocumentGroupMasterGrid> wsDocumentGroupMasters = documentGroupMasterService
				.findDocumentGroupMasterByCriteria(academyLocationIds,documentGroupMasterId,applicableTo,status, dueOnBeforeDate, dueOnAfterDate, null,null);
		// The service returns every matching row. The total is that list's size, and
		// customPagination slices one page from it in memory. The page param is unboxed, so it
		// must be present.
		Long totalCount = (long) wsDocumentGroupMasters.size();

		GridData<WSDocumentGroupMasterGrid> gridData = new GridData<WSDocumentGroupMasterGrid>();
		gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), wsDocumentGroupMasters, limit);
		return gridData;
	}

	@GET
	@Path("/findByAcademyLocationId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findByAcademyLocationId( @QueryParam("groupName") String groupName,
			@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("applicableTo") BulkDocumentRequestForEnum applicableTo) {
		
		return documentGroupMasterService.findByAcademyLocationId(groupName, academyLocationId, applicableTo);
	}
	
	@POST
	@Path("/findByPersonId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSDocumentGroupMasterGrid> findByPersonId(DGMDashletModel dgmDashletModel) {
		// The dashlet model supplies only the person and applicant person ids; all other criteria
		// are null.
		List<WSDocumentGroupMasterGrid> documentGroupMasters = documentGroupMasterService.findDocumentGroupMasterByCriteria(null,
				null, null, null, null, null, dgmDashletModel.getPersonId(), dgmDashletModel.getApplicantPersonId());
		
		return documentGroupMasters;
	}
	
	/**
	 * Shares its path with the POST variant; the HTTP method tells them apart, and here the ids
	 * come as query params.
	 */
	@GET
	@Path("/findByPersonId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSDocumentGroupMasterGrid> findByApplicantPersonId(@QueryParam("applicantPersonId") Long applicantPersonId, @QueryParam("personId") Long personId) {
		return documentGroupMasterService.findDocumentGroupMasterByCriteria(null, null, null, null, null, null, personId, applicantPersonId);
	}

	/**
	 * Builds and uploads a zip of submitted documents for the requested required entries. On
	 * success it returns an empty string. Application exceptions are printed and rethrown
	 * unchanged.
	 */
	@POST
	@Path("/downloadAllReqDgm")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String downloadAllReqDgm(WSBulkDocumentDownloadStatus wsBulkDocumentDownloadStatus) {
		String response = "";
		try {
			// Loads the group restricted to the requested required-entry ids and requestFor; its
			// required set drives everything below.
			DocumentGroupMaster documentGroupMaster = documentGroupMasterService
					.findDocumentGroupMasterById(null,wsBulkDocumentDownloadStatus.getDocGrpMasterRequiredIds(), wsBulkDocumentDownloadStatus.getRequestFor());
			Set<DocumentGroupMasterRequired> dgmrList = documentGroupMaster.getDocumentGroupMasterRequireds();

			// The FTP configuration belongs to the logged-in user's academy location; without one
			// the request fails before any file work starts.
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			FTPServerConfiguration fTPServerConfiguration = ftpServerConfigurationService.findByAcademyLoaction(academyLocationId);
			if (fTPServerConfiguration == null)
				throw new AcademiaApplicationException("FTP Server not configured or Active for this Academy Location",
						ErrorCodeEnum.VALIDATION_EXCEPTION);

			wsBulkDocumentDownloadStatus.setRequestedOn(new Date());
			wsBulkDocumentDownloadStatus.setStatus(BulkDocumentEnum.IN_PROGRESS.toValue());
			// requestFor is overwritten with the group's applicableTo value before the helpers
			// run. The folder naming, person keying and zip prefix therefore follow the group, not
			// the caller's value.
			wsBulkDocumentDownloadStatus.setRequestFor(documentGroupMaster.getApplicableTo().toValue());
			BulkDocumentDownloadStatus bulkDocumentDownloadStatus = mapper.map(wsBulkDocumentDownloadStatus,
					BulkDocumentDownloadStatus.class);

			// Only the id is set on this User, which is enough to record the last-updated-by
			// reference.
			if (wsBulkDocumentDownloadStatus.getUserId() != null) {
				User user = new User();
				user.setId(wsBulkDocumentDownloadStatus.getUserId());
				bulkDocumentDownloadStatus.setLastUpdatedBy(user);
			}

			Map<String, List<WSNameValue>> folderNameAndFilesMap;

			// The match on "Document Type" ignores case; any other string produces one folder per
			// person.
			if (wsBulkDocumentDownloadStatus.getFolderStructureBy().equalsIgnoreCase("Document Type")) {
				// In this branch noOfPerson is the number of distinct persons across the
				// required documents.
				Map<Long, List<PersonRequiredDocGroupMaster>> dgmrIdAndPrdgmMap = getDgmrIdAndPrdgmMap(dgmrList);
				// The person map is built here only for its key count, so a throwaway HashMap
				// fills the required-entry parameter.
				bulkDocumentDownloadStatus.setNoOfPerson(getPersonIdAndPrdgmMap(dgmrList, new HashMap<>(),
						wsBulkDocumentDownloadStatus.getRequestFor()).keySet().size());
				folderNameAndFilesMap = getFolderNameAndFilesMapForDocumentType(dgmrList, dgmrIdAndPrdgmMap,
						wsBulkDocumentDownloadStatus);
			} else {
				// getPersonIdAndPrdgmMap fills this map as a side effect. The per-person builder
				// then uses it to find each entry's required document.
				Map<Long, DocumentGroupMasterRequired> dgmIdAndDgmr = new HashMap<>();
				Map<Long, List<PersonRequiredDocGroupMaster>> personIdAndPrdgmMap = getPersonIdAndPrdgmMap(dgmrList, dgmIdAndDgmr, wsBulkDocumentDownloadStatus.getRequestFor());
				bulkDocumentDownloadStatus.setNoOfPerson(personIdAndPrdgmMap.keySet().size());
				folderNameAndFilesMap = getFolderNameAndFilesMapForPerson(personIdAndPrdgmMap, dgmIdAndDgmr, wsBulkDocumentDownloadStatus);

			}

			// Zips, uploads and records the status; the status's requestFor also picks the zip
			// name prefix.
			uploadOnFtpServer(folderNameAndFilesMap, bulkDocumentDownloadStatus, fTPServerConfiguration);
		} catch (AcademiaApplicationException academiaApplicationException) {
			academiaApplicationException.printStackTrace();
			throw academiaApplicationException;
		}
		return response;
	}

	/**
	 * Groups person entries by required-entry id. For example, required entry 5 with three person
	 * entries gives key 5 with a list of three. A required entry with no person entries gets no
	 * key, which is why the document-type builder reads with getOrDefault.
	 */
	public Map<Long, List<PersonRequiredDocGroupMaster>> getDgmrIdAndPrdgmMap(
			Set<DocumentGroupMasterRequired> dgmrList) {

		Map<Long, List<PersonRequiredDocGroupMaster>> dgmrIdAndPrdgmMap = new HashMap<>();

		for (DocumentGroupMasterRequired groupMasterRequired : dgmrList) {
			for (PersonRequiredDocGroupMaster personRequiredDocGroupMaster : groupMasterRequired
					.getPersonRequiredDocGroupMaster()) {
				if (dgmrIdAndPrdgmMap.containsKey(groupMasterRequired.getId())) {
					dgmrIdAndPrdgmMap.get(groupMasterRequired.getId()).add(personRequiredDocGroupMaster);
				} else {
					List<PersonRequiredDocGroupMaster> personRequiredDocGroupMasters = new ArrayList<>();
					personRequiredDocGroupMasters.add(personRequiredDocGroupMaster);
					dgmrIdAndPrdgmMap.put(groupMasterRequired.getId(), personRequiredDocGroupMasters);
				}
			}
		}
		return dgmrIdAndPrdgmMap;
	}

	/**
	 * Groups person entries by person id for EMPLOYEE or STUDENT, and by applicant person id
	 * otherwise. It also records every required entry by id in dgmIdAndDgmr. Example: entry A with
	 * persons 1 and 2 plus entry B with person 1 gives {1: [A1, B1], 2: [A2]}, so noOfPerson
	 * becomes 2.
	 */
	public Map<Long, List<PersonRequiredDocGroupMaster>> getPersonIdAndPrdgmMap(
			Set<DocumentGroupMasterRequired> dgmrList, Map<Long, DocumentGroupMasterRequired> dgmIdAndDgmr,
			String requestFor) {
		
		Map<Long, List<PersonRequiredDocGroupMaster>> personIdAndPrdgmMap = new HashMap<>();

		for (DocumentGroupMasterRequired groupMasterRequired : dgmrList) {
			dgmIdAndDgmr.put(groupMasterRequired.getId(), groupMasterRequired);
			if (requestFor.equalsIgnoreCase(EMPLOYEE) || requestFor.equalsIgnoreCase(STUDENT)) {
				for (PersonRequiredDocGroupMaster personRequiredDocGroupMaster : groupMasterRequired
						.getPersonRequiredDocGroupMaster()) {
					if (personIdAndPrdgmMap.containsKey(personRequiredDocGroupMaster.getPerson().getId())) {
						personIdAndPrdgmMap.get(personRequiredDocGroupMaster.getPerson().getId())
								.add(personRequiredDocGroupMaster);
					} else {
						List<PersonRequiredDocGroupMaster> personRequiredDocGroupMasters = new ArrayList<>();
						personRequiredDocGroupMasters.add(personRequiredDocGroupMaster);
						personIdAndPrdgmMap.put(personRequiredDocGroupMaster.getPerson().getId(),
								personRequiredDocGroupMasters);
					}

				}
			} else {
				for (PersonRequiredDocGroupMaster personRequiredDocGroupMaster : groupMasterRequired
						.getPersonRequiredDocGroupMaster()) {
					if (personIdAndPrdgmMap.containsKey(personRequiredDocGroupMaster.getApplicantPerson().getId())) {
						personIdAndPrdgmMap.get(personRequiredDocGroupMaster.getApplicantPerson().getId())
								.add(personRequiredDocGroupMaster);
					} else {
						List<PersonRequiredDocGroupMaster> personRequiredDocGroupMasters = new ArrayList<>();
						personRequiredDocGroupMasters.add(personRequiredDocGroupMaster);
						personIdAndPrdgmMap.put(personRequiredDocGroupMaster.getApplicantPerson().getId(),
								personRequiredDocGroupMasters);
					}

				}
			}
		}
		return personIdAndPrdgmMap;
	}

	/**
	 * Builds a name of prefix plus fourteen digits (year, month, day, hour, minute, second, from
	 * the server clock) plus .zip, such as Student_ followed by those digits. Values other than
	 * the three known ones get no prefix. Two requests in the same second of the same type get the
	 * same name.
	 */
	public String getZipFileName(String requestFor) {

		StringBuilder tempFileName = new StringBuilder();
		if (requestFor.equalsIgnoreCase(STUDENT)) {
			tempFileName.append("Student_");
		} else if (requestFor.equalsIgnoreCase(EMPLOYEE)) {
			tempFileName.append("Employee_");
		} else if (requestFor.equalsIgnoreCase("APPLICANT")) {
			tempFileName.append("Applicant_");
		}
		Date date = new Date();
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);

		tempFileName.append(cal.get(Calendar.YEAR));
		// Calendar months count from zero, so one is added to give 01 to 12.
		tempFileName.append(String.format("%02d", cal.get(Calendar.MONTH) + 1));
		tempFileName.append(String.format("%02d", cal.get(Calendar.DAY_OF_MONTH)));

		tempFileName.append(String.format("%02d", cal.get(Calendar.HOUR_OF_DAY)));
		tempFileName.append(String.format("%02d", cal.get(Calendar.MINUTE)));
		tempFileName.append(String.format("%02d", cal.get(Calendar.SECOND)));
		tempFileName.append(".zip");

		return tempFileName.toString();

	}

	

	/**
	 * Makes one folder per required entry, named after its document name. Each folder lists the
	 * documents its persons uploaded, with each file's zip name and full source path. Entries
	 * without any uploaded document still produce an empty folder.
	 */
	public Map<String, List<WSNameValue>> getFolderNameAndFilesMapForDocumentType(
			Set<DocumentGroupMasterRequired> dgmrList, Map<Long, List<PersonRequiredDocGroupMaster>> dgmrIdAndPrdgmMap,
			WSBulkDocumentDownloadStatus wsBulkDocumentDownloadStatus) {

		Map<String, List<WSNameValue>> folderNames = new HashMap<>();

		for (DocumentGroupMasterRequired dgmr : dgmrList) {
			List<WSNameValue> fileList = new ArrayList<>();
			List<PersonRequiredDocGroupMaster> perReqDocGrpMaster = dgmrIdAndPrdgmMap.getOrDefault(dgmr.getId(), new ArrayList<>());
			for (PersonRequiredDocGroupMaster prdgm : perReqDocGrpMaster) {
				String code = null;
				if (wsBulkDocumentDownloadStatus.getRequestFor().equalsIgnoreCase(EMPLOYEE)) {

					// Each loop overwrites code, so the last staff, student or application code
					// visited is the one used.
					for (Staff staff : prdgm.getPerson().getStaffs()) {
						code = staff.getCode();
					}

				} else if (wsBulkDocumentDownloadStatus.getRequestFor().equalsIgnoreCase(STUDENT)) {

					for (Student student : prdgm.getPerson().getStudents()) {
						code = student.getCode();
					}
				} else {
					// to add applicantperson in report name
					ApplicantPerson applicantPerson = prdgm.getApplicantPerson();
					for (Application application : applicantPerson.getApplication()) {
						code = application.getCode();
					}

				}
				// Person entries with no document are skipped entirely.
				if(prdgm.getDocument()!=null) {
				// Spaces and slashes are removed so the name stays a single segment inside the
				// zip.
				String fileName = dgmr.getDocumentName().replace(" ", "").replace("/", "");
				String personCode = code.replace(" ", "").replace("/", "");
				String rootPath = baseDir;
				WSNameValue fileObject = new WSNameValue();
				// The last dot-separated piece of the stored path is used as the extension; for
				// example, a path ending marks.pdf gives pdf.
				String[] extentions = prdgm.getDocument().getPath().split("\\.");

				// A null format falls back to ID_FileName. Example: code S12 and document name
				// Birth Certificate give S12_BirthCertificate.pdf, while FileName_ID gives
				// BirthCertificate_S12.pdf. Any other format leaves the zip name unset.
				if (wsBulkDocumentDownloadStatus.getFileNameFormate()==null || wsBulkDocumentDownloadStatus.getFileNameFormate().equalsIgnoreCase("ID_FileName")) {
					if (extentions.length > 0)
						fileObject.setCode(personCode + "_" + fileName + "." + extentions[extentions.length - 1]);
					else
						fileObject.setCode(personCode + "_" + fileName);

				} else if (wsBulkDocumentDownloadStatus.getFileNameFormate().equalsIgnoreCase("FileName_ID")) {
					if (extentions.length > 0)
						fileObject.setCode(fileName + "_" + personCode + "." + extentions[extentions.length - 1]);

					else
						fileObject.setCode(fileName + "_" + personCode);

				}
				// The value is baseDir, a separator and the stored path; the zip step adds another
				// leading separator when it opens the file.
				fileObject.setValue(rootPath + File.separatorChar + prdgm.getDocument().getPath());
				// Only documents with a non-empty path are listed, so an empty folder can still
				// appear.
				if (prdgm.getDocument().getPath() != null && !prdgm.getDocument().getPath().equalsIgnoreCase("")) {

					fileList.add(fileObject);
				}
				}
			}
			// Folder names keep their spaces and lose only slashes. Two required entries whose
			// names match after this share one key, and the later list replaces the earlier one.
			String folderName = dgmr.getDocumentName().replace("/", "");
			folderNames.put(folderName, fileList);

		}

		return folderNames;
	}

	/**
	 * Makes one folder per person key, listing that person's uploaded documents named the same way
	 * as the document-type variant. Each entry's required document is found through the map filled
	 * by getPersonIdAndPrdgmMap.
	 */
	public Map<String, List<WSNameValue>> getFolderNameAndFilesMapForPerson(
			Map<Long, List<PersonRequiredDocGroupMaster>> personIdAndPrdgmMap,
			Map<Long, DocumentGroupMasterRequired> dgmIdAndDgmr,
			WSBulkDocumentDownloadStatus wsBulkDocumentDownloadStatus) {

		Map<String, List<WSNameValue>> folderNames = new HashMap<>();
		Set<Long> personIds = personIdAndPrdgmMap.keySet();
		List<PersonRequiredDocGroupMaster> perReqDocGrpMaster = null;
		DocumentGroupMasterRequired dgmr = null;
		// code lives outside both loops, so its value carries from one entry and one person to the
		// next until reassigned.
		String code = null;

		for (Long personId : personIds) {
			List<WSNameValue> fileList = new ArrayList<>();

			perReqDocGrpMaster = personIdAndPrdgmMap.get(personId);
					for (PersonRequiredDocGroupMaster prdgm : perReqDocGrpMaster) {
						// Looks up the required entry by the id stored on the person entry; the
						// map holds every entry of the loaded group.
						dgmr = dgmIdAndDgmr.get(prdgm.getDocumentGroupMasterRequired().getId());
						if (wsBulkDocumentDownloadStatus.getRequestFor().equalsIgnoreCase(EMPLOYEE)) {
							for (Staff staff : prdgm.getPerson().getStaffs()) {
								code = staff.getCode();
							}

						} else if (wsBulkDocumentDownloadStatus.getRequestFor().equalsIgnoreCase(STUDENT)) {
							for (Student student : prdgm.getPerson().getStudents()) {
								code = student.getCode();
							}

						} else {
							ApplicantPerson applicantPerson = prdgm.getApplicantPerson();
							for (Application application : applicantPerson.getApplication()) {
								code = application.getCode();
							}
						}
						if(prdgm.getDocument()!=null) {
						String fileName = dgmr.getDocumentName().replace(" ", "").replace("/", "");
						String personCode = code.replace(" ", "").replace("/", "");
						String rootPath = baseDir;
						WSNameValue fileObject = new WSNameValue();

						String[] extentions = prdgm.getDocument().getPath().split("\\.");

						// As in the document-type variant, a null format falls back to
						// ID_FileName.
						if (wsBulkDocumentDownloadStatus.getFileNameFormate()==null || wsBulkDocumentDownloadStatus.getFileNameFormate().equalsIgnoreCase("ID_FileName")) {
							if (extentions.length > 0)
								fileObject.setCode(personCode + "_" + fileName + "." + extentions[extentions.length - 1]);

							else
								fileObject.setCode(personCode + "_" + fileName);

						} else if (wsBulkDocumentDownloadStatus.getFileNameFormate().equalsIgnoreCase("FileName_ID")) {
							if (extentions.length > 0)
								fileObject.setCode(fileName + "_" + personCode + "." + extentions[extentions.length - 1]);

							else
								fileObject.setCode(fileName + "_" + personCode);

						}
						fileObject.setValue(rootPath + File.separatorChar + prdgm.getDocument().getPath());
						if (prdgm.getDocument().getPath() != null
								&& !prdgm.getDocument().getPath().equalsIgnoreCase("")) {
							fileList.add(fileObject);
						}
						}
					}

			// The folder is named from code as the last processed entry left it, with slashes
			// removed.
			String folderName = code.replace("/", "");
			folderNames.put(folderName, fileList);

		}

		return folderNames;
	}

	
	/**
	 * Builds the whole zip in memory, then writes it to tempDir, uploads it by file name, and
	 * saves the returned value as the status's file path. A status row is created, and if an id
	 * comes back, a follow-up update runs with that id.
	 */
	public void uploadOnFtpServer(Map<String, List<WSNameValue>> folderNameAndFilesMap, BulkDocumentDownloadStatus bulkDocumentDownloadStatus,
            FTPServerConfiguration fTPServerConfiguration) {

        FileOutputStream fos = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ZipOutputStream zos = new ZipOutputStream(baos);
            String zipFileName = getZipFileName(bulkDocumentDownloadStatus.getRequestFor());
            // One 8 KB buffer is reused for every source file.
            byte[] bytes = new byte[8192];
            for (String folderName : folderNameAndFilesMap.keySet()) {
                List<WSNameValue> fileNames = folderNameAndFilesMap.get(folderName);
                for (WSNameValue fileObject : fileNames) {
                    // Each source file is opened from a leading separator plus the stored value
                    // and closed by try-with-resources once it is copied.
                    try (FileInputStream fis = new FileInputStream(File.separator + fileObject.getValue())) {
                        // Entry names are folder/file, so the zip mirrors the folder map.
                        ZipEntry zipEntry = new ZipEntry(folderName + "/" + fileObject.getCode());
                        zos.putNextEntry(zipEntry);
                        int bytesRead = 0;
                        int bytesBuffered = 0;
                        while ((bytesRead = fis.read(bytes)) != -1) {
                            zos.write(bytes, 0, bytesRead);
                            bytesBuffered += bytesRead;
                            // The zip stream is flushed each time more than 4096 bytes have been
                            // written since the last flush.
                            if (bytesBuffered > 4096) {
                                bytesBuffered = 0;
                                zos.flush();
                            }
                        }
                    }
                }
                // A folder with no files gets a directory entry so it still appears in the
                // archive.
                if (fileNames.isEmpty()) {
                    ZipEntry zipEntry = new ZipEntry(folderName + File.separator);
                    zos.putNextEntry(zipEntry);
                }
                // Closes the entry opened last for this folder before the next folder starts.
                zos.closeEntry();
            }
            zos.flush();
            baos.flush();
            // Closing the zip stream writes the archive's central directory, so it must happen
            // before the bytes are taken from baos.
            zos.close();
            baos.close();

            // The bytes are written under the generated name in tempDir; an existing file with
            // that name is overwritten.
            fos = new FileOutputStream(tempDir+File.separatorChar+zipFileName);
            fos.write(baos.toByteArray());
            fos.close();

            // Only the file name is passed to the upload call; its return value becomes the
            // recorded file path.
            String status = bulkDocumentDownloadStatusService.uploadFileonFTPServer(fTPServerConfiguration, zipFileName);
            bulkDocumentDownloadStatus.setFilePath(status);
            // The status row is saved only after the upload call returns, so a failed upload
            // records nothing.
            Long bulkDocID = bulkDocumentDownloadStatusService.create(bulkDocumentDownloadStatus);
            if (bulkDocID != null)
                bulkDocumentDownloadStatusService.updateBulkDocumentDownloadStatus(bulkDocID);
            
        } catch (IOException rex) {
            // Any IOException, including a missing source file, becomes a validation exception
            // with the message File Issue, and no status row is saved.
            throw new AcademiaApplicationException("File Issue", ErrorCodeEnum.VALIDATION_EXCEPTION);
        } finally {
            // fos may already be closed by the normal path; this close covers the case where
            // writing failed after the stream was opened.
            try {
                if(fos!=null) {
                fos.close();
                }
            }catch(IOException rex)
            {rex.printStackTrace();}
        }

    }
}
