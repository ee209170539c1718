/*
 * Exposes REST endpoints under /invtStudentDistribution for handing course reading material to
 * students from the logged-in academy location's stock. Each endpoint requires the COREERP
 * authority. Web-service models are turned into entities with Dozer and passed to
 * InvtStudentDistributionService, and entities come back the same way. Stock is never read as one
 * figure: the service returns status rows for a reading variant, and calculateCurrentStock folds
 * them into a single count. The GET, save and dispatch endpoints all call it through
 * getCurrentStock or directly. Dispatch-form PDFs are built by the service, and earlier generated
 * files are read back from the configured dispatch folder by download.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSCourseReadingNameForStudentModel;
import in.oblaro.academia.common.wsentity.WSCurrentStockForCourseReadingVeriantModel;
import in.oblaro.academia.common.wsentity.WSDistrbutionListDropDown;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSInvtGenerateDispatchForm;
import in.oblaro.academia.common.wsentity.WSInvtStudentDistribution;
import in.oblaro.academia.common.wsentity.WSInvtStudentDistributionDetail;
import in.oblaro.academia.common.wsentity.WSInvtStudentDistributionDocument;
import in.oblaro.academia.common.wsentity.WSMarksheetJobDetails;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgramBatchStudents;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.entity.CourseReading;
import in.oblaro.academia.server.entity.CourseReadingVariant;
import in.oblaro.academia.server.entity.InvtDistributionItemList;
import in.oblaro.academia.server.entity.InvtDistributionList;
import in.oblaro.academia.server.entity.InvtStudentDistribution;
import in.oblaro.academia.server.entity.InvtStudentDistributionDetail;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.CourseReadingNameForStudentModel;
import in.oblaro.academia.server.model.CurrentStockForCourseReadingVeriantModel;
import in.oblaro.academia.server.service.InvtStudentDistributionService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.util.DAOUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/invtStudentDistribution")
@Api
public class InvtStudentDistributionResource {
	/**
	 * Dozer mapper used for every conversion between WS models and entities in both directions,
	 * including nested detail sets.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private DocumentResource documentResource;
	@Autowired
	private InvtStudentDistributionUploadDocumentResource invtStudentDistributionUploadDocumentResource;
	@Autowired
	private InvtStudentDistributionService invtStudentDistributionService;
	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private ProgramBatchStudentService programBatchStudentService;

	/**
	 * Base folder for dispatch files read by download; the requested relative path is joined to it
	 * with the platform separator.
	 */
	@Value("${document.constant.dispatch.location}")
	private String pdfLocation;
	/**
	 * Reads dispatch files as bytes for the download endpoint.
	 */
	@Autowired
	FileHandler fileHandler;

	// method with input parameter are studentId for which courseReading are need
	@GET
	@Path("/getCourseReadingList")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSCourseReadingNameForStudentModel> getCourseReadingNameForStudentByCourses(
			@QueryParam("studentId") Long studentId, @QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort) {

		// set value in DLC
		DataListCriteria dataListCriteria = new DataListCriteria();
		// page and limit go into the criteria for the paged query; the same limit is echoed back
		// in the GridData.
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		// Stock is always checked at the caller's own academy location, not the student's.
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		// fetch data from database for course reading name
		List<CourseReadingNameForStudentModel> courseReadingNameForStudentModels = invtStudentDistributionService
				.getCourseReadingNameForStudentByCourses(dataListCriteria, studentId);
		// Sized to the page of rows returned, so the response holds at most one WS model per
		// reading variant row on this page.
		List<WSCourseReadingNameForStudentModel> wsCourseReadingNameForStudentModels = new ArrayList<>(
				courseReadingNameForStudentModels.size());

		// fetch existing distributions for particular student
		List<InvtStudentDistribution> invtStudentDistributions = invtStudentDistributionService
				.getCourseReadingVariantByStudent(studentId, 0L);
		/**
		 * check if invtStudentDistribution and getInvtStudentDistributionDetails is not
		 * null and then compare in CourseReadingVariantId on both models and then set
		 * if condition is true
		 */
		for (CourseReadingNameForStudentModel courseReadingNameForStudentModel : courseReadingNameForStudentModels) {

			// updateFlag stays unset unless a detail of an existing distribution for this student
			// points at the same reading variant, so the client can tell which readings were
			// already given out.
			WSCourseReadingNameForStudentModel wsCourseReadingNameForStudentModel = new WSCourseReadingNameForStudentModel();
			// With no existing distributions the inner loops are skipped and every row keeps
			// updateFlag unset.
			if (!invtStudentDistributions.isEmpty() && invtStudentDistributions != null) {
				for (InvtStudentDistribution invtStudentDistribution : invtStudentDistributions) {

					if (invtStudentDistribution.getInvtStudentDistributionDetails() != null) {
						Set<InvtStudentDistributionDetail> invtStudentDistributionDetails = invtStudentDistribution
								.getInvtStudentDistributionDetails();
						for (InvtStudentDistributionDetail invtStudentDistributionDetail : invtStudentDistributionDetails) {
							if (invtStudentDistributionDetail.getCourseReadingVariant() != null) {
								// A match on any distribution of the student is enough; later
								// matches only set the flag again.
								if (courseReadingNameForStudentModel.getCourseReadingVariantId()
										.equals(invtStudentDistributionDetail.getCourseReadingVariant().getId())) {
									wsCourseReadingNameForStudentModel.setUpdateFlag(true);
								}
							}
						}
					}
				}
			}
			wsCourseReadingNameForStudentModel.setCourseId(courseReadingNameForStudentModel.getCourseId());
			wsCourseReadingNameForStudentModel.setCourseName(courseReadingNameForStudentModel.getCourseName());
			wsCourseReadingNameForStudentModel.setCourseVariant(courseReadingNameForStudentModel.getCourseVariant());
			wsCourseReadingNameForStudentModel.setCourseVariantId(courseReadingNameForStudentModel.getCourseVariantId());
			wsCourseReadingNameForStudentModel.setReadingName(courseReadingNameForStudentModel.getReadingName());
			wsCourseReadingNameForStudentModel.setReadingType(courseReadingNameForStudentModel.getReadingType());
			wsCourseReadingNameForStudentModel.setReadingTypeId(courseReadingNameForStudentModel.getReadingTypeId());
			wsCourseReadingNameForStudentModel.setReadingId(courseReadingNameForStudentModel.getReadingId());
			wsCourseReadingNameForStudentModel.setPublisher(courseReadingNameForStudentModel.getPublisher());
			wsCourseReadingNameForStudentModel.setPublisherId(courseReadingNameForStudentModel.getPublisherId());
			wsCourseReadingNameForStudentModel.setAuthor(courseReadingNameForStudentModel.getAuthor());
			wsCourseReadingNameForStudentModel
					.setCourseReadingVariantId(courseReadingNameForStudentModel.getCourseReadingVariantId());
			wsCourseReadingNameForStudentModel.setPacketStatus(courseReadingNameForStudentModel.getPacketStatus());
			// One stock lookup per row: isInStock is true when new receipts exceed sent,
			// delivered, damaged and lost, e.g. new 5 minus sent 5 gives 0 and false.
			wsCourseReadingNameForStudentModel.setIsInStock(
					getCurrentStock(courseReadingNameForStudentModel.getCourseReadingVariantId(), academyLocationId)
							.intValue() > 0);
			wsCourseReadingNameForStudentModels.add(wsCourseReadingNameForStudentModel);
		}

		// total records
		Long totalCount = new Long(invtStudentDistributionService
				.getCourseReadingNameForStudentByCourses(null, studentId.longValue()).size());

		// The total comes from the same service query run with no criteria, so every matching row
		// is loaded just to count them; the page itself came from the paged call above.
		return new GridData<>(page, totalCount,
				wsCourseReadingNameForStudentModels, limit);
	}

	@GET
	@Path("/getDistributedReadingMaterialList")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSInvtStudentDistribution> getDistributedReadingMaterialList() {

		invtStudentDistributionService.getDistributedReadingMaterialList();
		return new ArrayList<>();
	}

	/**
	 * Creates one distribution per submitted entry, stamping each with the current user and time,
	 * but only after every detail's reading variant has enough stock at the caller's location.
	 * Entries are handled in order and the first shortfall throws a validation error; entries
	 * before it have already been passed to create.
	 */
	@POST
	@Path("/saveAll")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String saveAll(List<WSInvtStudentDistribution> wsInvtStudentDistributions) {
		// Reset for each distribution and set when one of its details passes. A distribution
		// with no details therefore reaches the throw below.
		boolean isAllReadingMaterialAvailable = false;
		// Holds the name of the reading material last checked, used only in the error text.
		StringBuilder readingMaterialNames = new StringBuilder("");
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		WSUser sentBy = academiaHelper.getUserFromTheSecurityContext();
		// Only the id of the logged-in user is copied, so sentBy is mapped as a reference by id.
		WSNameValue sentByWSNameValue = new WSNameValue();
		sentByWSNameValue.setId(sentBy.getId());
		CurrentStockForCourseReadingVeriantModel currentStockForCourseReadingVeriantModel = new CurrentStockForCourseReadingVeriantModel();
		// Collects every stock model computed in the loop below.
		List<CurrentStockForCourseReadingVeriantModel> currentStockForCourseReadingVeriantModelList = new ArrayList<>();
		for (WSInvtStudentDistribution wsInvtStudentDistribution : wsInvtStudentDistributions) {
			// Cleared per entry so one entry's passing detail cannot satisfy the check for the
			// next entry.
			isAllReadingMaterialAvailable = false;
			// The sender and date from the request are overwritten before mapping, so client
			// values for these fields are ignored.
			wsInvtStudentDistribution.setSentBy(sentByWSNameValue);
			wsInvtStudentDistribution.setSentDate(new Date());

			Set<InvtStudentDistributionDetail> invtStudentDistributionDetails = new HashSet<>(0);
			// The details mapped here are replaced below by the set built from the stock check.
			InvtStudentDistribution invtStudentDistribution = mapper.map(wsInvtStudentDistribution,
					InvtStudentDistribution.class);

			/**
			 * Fetch value of current stocks for reading material which is going to be sent
			 * to student
			 */
			for (WSInvtStudentDistributionDetail wsInvtStudentDistributionDetail : wsInvtStudentDistribution
					.getWsInvtStudentDistributionDetails()) {
				// The stock figure is the net of all status rows for this variant; the returned
				// model is the last status row, carrying the reading name.
				currentStockForCourseReadingVeriantModel = calculateCurrentStock(invtStudentDistributionService
						.getCurrentStock(wsInvtStudentDistributionDetail.getCourseReadingVariant().getId(), academyLocationId));
				// The names are cleared before each append, so the error message names only the
				// reading material that fell short.
				readingMaterialNames.setLength(0);
				readingMaterialNames.append(currentStockForCourseReadingVeriantModel.getReadingName());
				currentStockForCourseReadingVeriantModelList.add(currentStockForCourseReadingVeriantModel);
				/**
				 * if current stock`s count is at least the number to be sent then create
				 * InvtStudentDistributionDetail object
				 */
				if (currentStockForCourseReadingVeriantModel.getCurrentStock() >= wsInvtStudentDistributions.size()) {
					// The requirement is the number of entries in the whole request, not a
					// per-detail count: with 3 students and a stock of 2 the first detail throws,
					// with a stock of 3 it passes.
					isAllReadingMaterialAvailable = true;
					InvtStudentDistributionDetail invtStudentDistributionDetail = mapper
							.map(wsInvtStudentDistributionDetail, InvtStudentDistributionDetail.class);
					invtStudentDistributionDetails.add(invtStudentDistributionDetail);
				} else {
					// The message embeds a closing HTML tag and the reading name, current stock
					// and required count, e.g. stock 2 against 3 required.
					throw new AcademiaApplicationException("Reading Material : " + readingMaterialNames
							+ " </b> current stock is : " + currentStockForCourseReadingVeriantModel.getCurrentStock()
							+ " and required stock to be sent : " + wsInvtStudentDistributions.size(),
							ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
			// Each kept detail is linked back to its parent before create so both sides of the
			// relation point at each other.
			invtStudentDistribution.setInvtStudentDistributionDetails(invtStudentDistributionDetails);
			for (InvtStudentDistributionDetail invtStudentDistributionDetail : invtStudentDistributionDetails) {
				invtStudentDistributionDetail.setInvtStudentDistribution(invtStudentDistribution);
			}
			// create record if all reading material is available
			invtStudentDistribution.setServiceProvider(null);
			// False here only when the entry had no details, since any detail that falls short
			// throws inside the loop.
			if (isAllReadingMaterialAvailable) {
				invtStudentDistributionService.create(invtStudentDistribution);
			} else {
				throw new AcademiaApplicationException("Reading Material : " + readingMaterialNames
						+ " </b> current stock is : " + currentStockForCourseReadingVeriantModel.getCurrentStock()
						+ " and required stock to be sent : " + wsInvtStudentDistributions.size(),
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			}

		}
		// The fixed string is returned only after every entry was created.
		return "Success";
	}
	
	/**
	 * Maps the single distribution as sent and creates it without any stock check, sender or date
	 * stamping.
	 */
	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String save(WSInvtStudentDistribution wsInvtStudentDistribution) {

		InvtStudentDistribution invtStudentDistribution = mapper.map(wsInvtStudentDistribution,
				InvtStudentDistribution.class);
		invtStudentDistributionService.create(invtStudentDistribution);
		return "Sussess";
	}

	/**
	 * Maps and updates every submitted distribution in one service call. Documents are taken from
	 * the first entry only; each is created once, then linked to every distribution in the request
	 * by id.
	 */
	@POST
	@Path("/updateAll")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String updateAll(List<WSInvtStudentDistribution> wsInvtStudentDistributions) {
		ArrayList<InvtStudentDistribution> InvtStudentDistributionList = new ArrayList<>();
		List<Long> docsList = new ArrayList<>();
		// A null or empty request skips document handling.
		if (wsInvtStudentDistributions != null && wsInvtStudentDistributions.size() != 0) {
			if (wsInvtStudentDistributions.get(0).getDocuments() != null
					&& wsInvtStudentDistributions.get(0).getDocuments().size() != 0) {
				// Documents on entries after the first are never read.
				List<WSDocument> documents = wsInvtStudentDistributions.get(0).getDocuments();
				for (WSDocument document : documents) {
					try {
						// Each document is created before any distribution is touched, so a
						// failure here stops the request with nothing updated.
						Long documentId = documentResource.create(document);
						docsList.add(documentId);
					} catch (Exception e) {
						e.printStackTrace();
						// The underlying message is kept in the validation error so the client
						// sees why creation failed.
						throw new AcademiaApplicationException("Document could not be created : " + e.getMessage(),
								ErrorCodeEnum.VALIDATION_EXCEPTION);
					}
				}
			}
		}
		// Entries are mapped in request order and only collected here; the update happens once
		// after the loop.
		for (WSInvtStudentDistribution wsInvtStudentDistribution : wsInvtStudentDistributions) {
			InvtStudentDistribution invtStudentDistribution = mapper.map(wsInvtStudentDistribution,
					InvtStudentDistribution.class);
			InvtStudentDistributionList.add(invtStudentDistribution);
			// With no created documents no links are saved.
			if (docsList.size() != 0 && docsList != null) {
				for (Long createdDocId : docsList) {
					// The link refers to the distribution and document only by id; each
					// distribution gets one link per created document, e.g. 2 documents and 3
					// distributions save 6 links.
					WSInvtStudentDistributionDocument wSInvtStudentDistributionDocument = new WSInvtStudentDistributionDocument();
					WSNameValue invtStudentDistributionUpdateStatus = new WSNameValue();
					WSNameValue document = new WSNameValue();
					invtStudentDistributionUpdateStatus.setId(wsInvtStudentDistribution.getId());
					document.setId(createdDocId);
					wSInvtStudentDistributionDocument.setInvtStudentDistribution(invtStudentDistributionUpdateStatus);
					wSInvtStudentDistributionDocument.setDocument(document);
					// Links are saved one by one before the distributions are updated below.
					invtStudentDistributionUploadDocumentResource.save(wSInvtStudentDistributionDocument);
				}
			}
		}
		// All mapped distributions go to the service together after the document links exist.
		invtStudentDistributionService.updateAll(InvtStudentDistributionList);
		return "Success";
	}

	/**
	 * Maps the incoming model to an entity and updates it as a whole.
	 */
	@POST
	@Path("/update")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String update(WSInvtStudentDistribution wsInvtStudentDistribution) {
		InvtStudentDistribution invtStudentDistribution = mapper.map(wsInvtStudentDistribution,
				InvtStudentDistribution.class);
		invtStudentDistributionService.update(invtStudentDistribution);
		return "Success";
	}

	/**
	 * Deletes the distribution with the given id through the service.
	 */
	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String delete(@QueryParam("id") Long id) {
		invtStudentDistributionService.delete(id);
		return "Success";
	}

	/**
	 * Shares its body with update and updatePacketStatus: the whole model is mapped and updated.
	 */
	@POST
	@Path("/updatePacketDetail")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String updatePacketDetails(WSInvtStudentDistribution wsInvtStudentDistribution) {
		InvtStudentDistribution invtStudentDistribution = mapper.map(wsInvtStudentDistribution,
				InvtStudentDistribution.class);
		invtStudentDistributionService.update(invtStudentDistribution);
		return "Success";
	}

	/**
	 * Same mapping and service update as update, exposed under a status-specific path.
	 */
	@POST
	@Path("/updatePacketStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String updatePacketStatus(WSInvtStudentDistribution wsInvtStudentDistribution) {
		InvtStudentDistribution invtStudentDistribution = mapper.map(wsInvtStudentDistribution,
				InvtStudentDistribution.class);
		invtStudentDistributionService.update(invtStudentDistribution);
		return "Success";
	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSInvtStudentDistribution getDistributedListFindById(@QueryParam("id") Long id) {
		// The entity found for the id is mapped straight to its WS model.
		InvtStudentDistribution invtStudentDistribution = invtStudentDistributionService.findById(id);
		return mapper.map(invtStudentDistribution,
				WSInvtStudentDistribution.class);
	}

	// fetch List of Student
	@GET
	@Path("/getStudentListToDistributeReadingMaterial")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSMarksheetJobDetails> getStudentListToDistributeReadingMaterial(
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId, @QueryParam("sectionIds") String sectionIds,
			@QueryParam("sectionId") Long sectionId, @QueryParam("distributionListId") Long distributionListId,
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {

		// Lists the students of a program, batch, period and section as one page, marking those
		// already present in the chosen distribution list; sectionIds may name several sections as
		// a string parsed by DAOUtil.toLongArray.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<Long> sectionIdList = new ArrayList<>();
		// A null or blank sectionIds leaves an empty section id list for the query.
		if (sectionIds != null && !sectionIds.trim().equalsIgnoreCase("")) {
			sectionIdList = Arrays.asList(DAOUtil.toLongArray(sectionIds));
		}
		List<InvtStudentDistribution> invtStudentDistributions = new ArrayList<>();
		// With no distribution list id or an id of 0, no existing distributions are loaded, so no
		// student is marked as already existing.
		if (distributionListId != null && distributionListId != 0) {
			// The student id is passed as 0 here and the list id carries the filter, the reverse
			// of the call in getCourseReadingNameForStudentByCourses.
			invtStudentDistributions = invtStudentDistributionService.getCourseReadingVariantByStudent(0L,
					distributionListId);
		}
		List<WSProgramBatchStudents> wsProgramBatchStudents = new ArrayList<>();
		// The paged query; the same query without criteria is repeated below for the total.
		List<ProgramBatchStudent> programBatchStudents = programBatchStudentService.getStudentListByPeriodaAndSection(
				dataListCriteria, programId, batchId, periodId, sectionId, sectionIdList, null);
		List<WSMarksheetJobDetails> wsMarksheetJobDetails = new ArrayList<>(programBatchStudents.size());
		for (ProgramBatchStudent programBatchStudent : programBatchStudents) {
			WSMarksheetJobDetails wsMarksheetJobDetailsTmp = new WSMarksheetJobDetails();
			WSProgramBatchStudents wsProgramBatchStudent = mapper.map(programBatchStudent,
					WSProgramBatchStudents.class);
			// The student id is taken through the admission, so each row is expected to have an
			// admission with a student.
			wsProgramBatchStudent.setStudentId(programBatchStudent.getAdmission().getStudent().getId());
			// A dispatch form document is optional; without it the id and path stay unset.
			if (programBatchStudent.getDispatchFormDocument() != null) {
				wsProgramBatchStudent.setDocumentId(programBatchStudent.getDispatchFormDocument().getId());
				wsProgramBatchStudent.setDocumentPath(programBatchStudent.getDispatchFormDocument().getPath());
			}
			wsProgramBatchStudents.add(wsProgramBatchStudent);
			// Each student is compared with every distribution in the list, so the cost is
			// students times distributions.
			if (invtStudentDistributions != null && !invtStudentDistributions.isEmpty()) {
				for (InvtStudentDistribution invtStudentDistribution : invtStudentDistributions) {
					// Matching is on student id only; any distribution of that student in the list
					// marks the row.
					if (invtStudentDistribution.getStudentId().getId().equals(wsProgramBatchStudent.getStudentId())) {
						wsProgramBatchStudent.setIsAlreadyExist(true);
					}
				}
			}
			// The fields are copied one by one from the mapped student into the grid model
			// returned to the client.
			wsMarksheetJobDetailsTmp.setStudentId(wsProgramBatchStudent.getStudentId());
			wsMarksheetJobDetailsTmp.setIsAlreadyExist(wsProgramBatchStudent.getIsAlreadyExist());
			wsMarksheetJobDetailsTmp.setStudentName(wsProgramBatchStudent.getStudentName());
			wsMarksheetJobDetailsTmp.setProgramName(wsProgramBatchStudent.getProgramName());
			wsMarksheetJobDetailsTmp.setProgramId(wsProgramBatchStudent.getProgramId());
			wsMarksheetJobDetailsTmp.setBatchName(wsProgramBatchStudent.getBatchName());
			wsMarksheetJobDetailsTmp.setBatchId(wsProgramBatchStudent.getBatchId());
			wsMarksheetJobDetailsTmp.setAdmissionCode(wsProgramBatchStudent.getAdmissionCode());
			wsMarksheetJobDetailsTmp.setAdmissionId(wsProgramBatchStudent.getAdmissionId());
			wsMarksheetJobDetailsTmp.setPeriodId(wsProgramBatchStudent.getPeriodId());
			wsMarksheetJobDetailsTmp.setPeriodName(wsProgramBatchStudent.getPeriodName());
			wsMarksheetJobDetailsTmp.setSectionId(wsProgramBatchStudent.getSectionId());
			wsMarksheetJobDetailsTmp.setSectionCode(wsProgramBatchStudent.getSectionCode());
			wsMarksheetJobDetailsTmp.setDocumentId(wsProgramBatchStudent.getDocumentId());
			wsMarksheetJobDetailsTmp.setDocumentPath(wsProgramBatchStudent.getDocumentPath());
			wsMarksheetJobDetails.add(wsMarksheetJobDetailsTmp);
		}
		// Counting loads every matching student unpaged and uses the list size.
		Long totalCount = (long) programBatchStudentService
				.getStudentListByPeriodaAndSection(null, programId, batchId, periodId, sectionId, sectionIdList, null)
				.size();
		return new GridData<>(page, totalCount, wsMarksheetJobDetails, limit);
	}

	// fetch Individual packet detail
	@GET
	@Path("/getPacketDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSInvtStudentDistribution getPacketDetails(@QueryParam("id") Long id) {
		// Loads one distribution with its details for display.
		InvtStudentDistribution invtStudentDistribution = invtStudentDistributionService.getPacketDetails(id);
		// The sender's calendar is cleared on the loaded entity before mapping, so it is not
		// carried into the response.
		invtStudentDistribution.getSentBy().setCalendar(null);
		WSInvtStudentDistribution wsInvtStudentDistribution = mapper.map(invtStudentDistribution,
				WSInvtStudentDistribution.class);
		List<WSCourseReadingNameForStudentModel> wsCourseReadingNameForStudentModels = new ArrayList<>();
		// Without details the reading list is left unset in the response.
		if (invtStudentDistribution.getInvtStudentDistributionDetails() != null) {
			for (InvtStudentDistributionDetail invtStudentDistributionDetail : invtStudentDistribution
					.getInvtStudentDistributionDetails()) {
				// Every detail is expected to carry a variant with a course reading, course and
				// item master with a type.
				CourseReadingVariant courseReadingVariant = invtStudentDistributionDetail.getCourseReadingVariant();
				CourseReading courseReading = courseReadingVariant.getCourseReading();
				WSCourseReadingNameForStudentModel wsCourseReadingNameForStudentModel = new WSCourseReadingNameForStudentModel();
				wsCourseReadingNameForStudentModel.setAuthor(courseReading.getInvtItemMaster().getFirstAuthorName());
				wsCourseReadingNameForStudentModel.setCourseId(courseReading.getCourse().getId());
				wsCourseReadingNameForStudentModel.setCourseName(courseReading.getCourse().getCourseName());
				wsCourseReadingNameForStudentModel
						.setReadingName(courseReading.getInvtItemMaster().getInventoryItemName());
				wsCourseReadingNameForStudentModel
						.setReadingType(courseReading.getInvtItemMaster().getInvtTypeMaster().getInventoryType());
				wsCourseReadingNameForStudentModel
						.setReadingTypeId(courseReading.getInvtItemMaster().getInvtTypeMaster().getId());
				wsCourseReadingNameForStudentModel.setReadingId(courseReading.getId());
				wsCourseReadingNameForStudentModels.add(wsCourseReadingNameForStudentModel);
			}
			// The list is built from the item master of each reading, so author, name and type
			// reflect the inventory item.
			wsInvtStudentDistribution.setWsCourseReadingNameForStudentModels(wsCourseReadingNameForStudentModels);
		}
		return wsInvtStudentDistribution;
	}

	// fetch list of Invt Distribution
	@GET
	@Path("/getInvtDistributionList")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSDistrbutionListDropDown> getInvtDistributionList(@QueryParam("programId") long programId,
			@QueryParam("batchId") long batchId, @QueryParam("periodId") long periodId,
			@QueryParam("sectionId") long sectionId,
			@QueryParam("academyLocationIds") String academyLocationIds) {
		// Builds the drop-down of distribution lists for a program, batch, period and section,
		// sorted by list name; each entry carries the reading variant ids of its items.
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		List<Long> academyLocationIdList = new ArrayList<>();
		// An empty string leaves the list empty so the fallback below applies.
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		// Without explicit location ids the caller's own academy location is used.
		if (academyLocationIdList.isEmpty()) {
			academyLocationIdList.add(academyLocationId);
		}
		// The service filters distribution lists by the given program, batch, period, section and
		// location ids.
		List<InvtDistributionList> invtDistributionLists = invtStudentDistributionService
				.getInvtDistributionList(programId, batchId, periodId, sectionId, academyLocationIdList);
		List<WSDistrbutionListDropDown> wsDistrbutionListDropDowns = new ArrayList<>(invtDistributionLists.size());
		for (InvtDistributionList invtDistributionList : invtDistributionLists) {
			WSDistrbutionListDropDown wsDistrbutionListDropDown = new WSDistrbutionListDropDown();
			wsDistrbutionListDropDown.setValue(invtDistributionList.getListName());
			wsDistrbutionListDropDown.setId(invtDistributionList.getId());
			List<Long> ids = new ArrayList<>();

			// Items without a reading variant are skipped, so the id list may be shorter than the
			// item list.
			for (InvtDistributionItemList invtDistributionItemList : invtDistributionList.getInvtDistributionItemLists()) {
				if(invtDistributionItemList.getCourseReadingVariant()!=null){
					ids.add(invtDistributionItemList.getCourseReadingVariant().getId());
				}
				// Set inside the loop with the same list object, so a list with no items never
				// gets the ids set.
				wsDistrbutionListDropDown.setCourseReadingVariantId(ids);
			}
			wsDistrbutionListDropDowns.add(wsDistrbutionListDropDown);
		}
		// Sorted by list name with String.compareTo, so ordering is case-sensitive, e.g. "Zoology"
		// before "algebra".
		Collections.sort(wsDistrbutionListDropDowns, new Comparator<WSDistrbutionListDropDown>() {
			@Override
			public int compare(WSDistrbutionListDropDown o1, WSDistrbutionListDropDown o2) {
				return (o1.getValue().compareTo(o2.getValue()));
			}
		});
		return wsDistrbutionListDropDowns;
	}

	// fetch list of current stocks for one or more reading material
	@GET
	@Path("/getCurrentStockByReadingMaterial")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSCurrentStockForCourseReadingVeriantModel> getCurrentStockByReadingMaterial(
			@QueryParam("distributionListId") long programId, @QueryParam("courseReadingVariantIds") String courseReadingVariantIds) {
		// Returns one net stock model per requested reading variant id at the caller's location,
		// in request order.
		Long academylocationId = academiaHelper.getLoggedInAcademyLocationId();
		List<WSCurrentStockForCourseReadingVeriantModel> wsCurrentStockByReadingMaterialList = new ArrayList<>();
		List<Long> courseReadingVariantIdList = new ArrayList<>();
		// A null or blank id string gives an empty result.
		if (courseReadingVariantIds != null && !courseReadingVariantIds.trim().equalsIgnoreCase("")) {
			courseReadingVariantIdList = Arrays.asList(DAOUtil.toLongArray(courseReadingVariantIds));
		}
		// Each id costs one service query; the model returned carries the last status row's
		// details with the net count.
		for (Long courseReadingVariantId : courseReadingVariantIdList) {
			CurrentStockForCourseReadingVeriantModel currentStockForCourseReadingVeriantModel = calculateCurrentStock(
					invtStudentDistributionService.getCurrentStock(courseReadingVariantId, academylocationId));
			WSCurrentStockForCourseReadingVeriantModel wsCurrentStockForCourseReadingVeriantModel = mapper.map(currentStockForCourseReadingVeriantModel, WSCurrentStockForCourseReadingVeriantModel.class);
			wsCurrentStockByReadingMaterialList.add(wsCurrentStockForCourseReadingVeriantModel);
		}
		return wsCurrentStockByReadingMaterialList;
	}

	// calculate final current stock by current stock of pass parameter courseReadingVariantId
	private Integer getCurrentStock(long courseReadingVariantId, long academyLocationId) {
		// Wraps calculateCurrentStock for a single variant and returns only the net count.
		CurrentStockForCourseReadingVeriantModel currentStockForCourseReadingVeriant = calculateCurrentStock(
				invtStudentDistributionService.getCurrentStock(courseReadingVariantId, academyLocationId));
		return currentStockForCourseReadingVeriant.getCurrentStock();
	}

	// calculate and return final current stock of course reading veriant
	private static CurrentStockForCourseReadingVeriantModel calculateCurrentStock(
			List<CurrentStockForCourseReadingVeriantModel> currentStockForCourseReadingVeriantModelList) {
		// Returned as is when the service gives no rows, so an empty list yields a blank model
		// with stock 0.
		CurrentStockForCourseReadingVeriantModel currentStockForCourseReadingVeriant = new CurrentStockForCourseReadingVeriantModel();
		// Starts at zero, so a variant with only outgoing rows gives a negative stock, e.g. sent 3
		// alone gives -3.
		Integer currentStock = 0;
		for (CurrentStockForCourseReadingVeriantModel currentStockForCourseReadingVeriantModel : currentStockForCourseReadingVeriantModelList)
		{
			// The last row in list order becomes the returned model, so its fields other than the
			// net stock come from that row.
			currentStockForCourseReadingVeriant = currentStockForCourseReadingVeriantModel;
			// Rows with no status do not change the count.
			if (currentStockForCourseReadingVeriantModel.getStatus() != null) {
				// Status comparison ignores case, so "New" and "NEW" both add.
				switch (currentStockForCourseReadingVeriantModel.getStatus().toLowerCase())
				{
				case "sent":
					currentStock = currentStock - currentStockForCourseReadingVeriantModel.getCount().intValue();
					break;
				case "delivered":
					currentStock = currentStock - currentStockForCourseReadingVeriantModel.getCount().intValue();
					break;
				case "damaged":
					currentStock = currentStock - currentStockForCourseReadingVeriantModel.getCount().intValue();
					break;
				// Only "new" rows add stock; "sent", "delivered", "damaged" and "lost" subtract,
				// e.g. new 10, sent 3, damaged 1 gives 6.
				case "new":
					currentStock = currentStock + currentStockForCourseReadingVeriantModel.getCount().intValue();
					break;
				case "lost":
					currentStock = currentStock - currentStockForCourseReadingVeriantModel.getCount().intValue();
					break;
				// Any other status leaves the count unchanged.
				default:
					break;
				}
			}
		}
		// The net count overwrites the currentStock of the chosen row model before it is returned.
		currentStockForCourseReadingVeriant.setCurrentStock(currentStock);
		return currentStockForCourseReadingVeriant;
	}

	/**
	 * Print Dispatch Form for student
	 */
	@POST
	@Path("/printStudentDispatchForm")
	@Produces("application/pdf")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportStudentDispatchReport(@FormParam("exportDocumentData") String exportDocumentDataString)
			throws JsonParseException, JsonMappingException, IOException {
		// The form field holds the export request as JSON and is parsed with Jackson before the
		// service builds the PDF bytes.
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);
		// The service builds the PDF for this request and the bytes are returned as the response
		// body.
		byte[] pdfFile = invtStudentDistributionService.getInvtDispatchFormDetail(exportDocumentData);
		Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);
		// The download name is the user id and report title joined by an underscore, e.g. user 12
		// and title Dispatch give 12_Dispatch.pdf.
		String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_"
				+ exportDocumentData.getReportTitle() + ".pdf";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}

	/**
	 * Returns the service's string result for a course-wise dispatch form as the response body.
	 */
	@POST
	@Path("/printCourseDispatchForm")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String exportCourseWiseDispatchReport(WSInvtGenerateDispatchForm wsInvtGenerateDispatchForm)
			throws JsonParseException, JsonMappingException, IOException {
		// The service builds the course-wise form from the request; no processing happens here.
		return invtStudentDistributionService
				.getInvtDispatchFormDetailCourseWise(wsInvtGenerateDispatchForm);
	}

	/**
	 * Returns the service's string result for a distribution dispatch form as the response body.
	 */
	@POST
	@Path("/printDistributionDispatchForm")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String exportDispatchReport(WSInvtGenerateDispatchForm wsInvtGenerateDispatchForm)
			throws JsonParseException, JsonMappingException, IOException {
		// The service overload taking the form request is used here; the PDF endpoint above uses
		// the one taking ExportDocumentData.
		return invtStudentDistributionService.getInvtDispatchFormDetail(wsInvtGenerateDispatchForm);
	}
	
	/**
	 * Streams a file from the dispatch folder as an attachment given a path relative to it.
	 */
	@POST
	@Path("/download")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplate(@FormParam("filePath") String filePath) throws Exception {
		// refuse paths that climb out of the dispatch location
		if (filePath == null || Arrays.asList(filePath.split("[/\\\\]")).contains("..")) {
			// A null path, or one with a ".." segment between forward or back slashes, gets a null
			// response instead of a file.
			return null;
		} else {
			// The path is read relative to the configured dispatch location, e.g. batch1/form.pdf
			// under that folder.
			byte[] file = fileHandler.read(pdfLocation + File.separatorChar + filePath);
			// The name after the last platform separator becomes the download name, e.g.
			// batch1/form.pdf gives form.pdf where the separator is a forward slash.
			String fileName = filePath.substring(filePath.lastIndexOf(File.separatorChar) + 1);
			//Prepare the response.
			Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
			//Set this content as file (i.e. User will be prompted to download it as a file).
			responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
			// The bytes are sent as an octet stream with an attachment header so the browser
			// downloads them.
			return responseBuilder.build();
		}
	}
}
