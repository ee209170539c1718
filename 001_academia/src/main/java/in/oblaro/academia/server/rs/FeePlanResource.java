/*
 * Exposes fee plans over REST under /feePlan: create, copy, edit, approve and soft-delete plans,
 * plus lookups, grids, reports, bill generation and currency selection. Each endpoint maps between
 * WS transfer objects and entities or models with the Dozer mapper and hands the real work to
 * FeePlanService and the other injected services. Several lookups fall back to the logged-in
 * user's academy location from AcademiaHelper when no location is passed. Grid endpoints either
 * take a total from a separate count query or filter and paginate in memory through
 * GridData.customPagination.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSAdmissionApplicationListingDetails;
import in.oblaro.academia.common.wsentity.WSApplicantFeePlanDetails;
import in.oblaro.academia.common.wsentity.WSApplicationPortalFee;
import in.oblaro.academia.common.wsentity.WSCurrency;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSFeePlan;
import in.oblaro.academia.common.wsentity.WSFeePlanDetail;
import in.oblaro.academia.common.wsentity.WSFeePlanDocument;
import in.oblaro.academia.common.wsentity.WSFeePlanGrid;
import in.oblaro.academia.common.wsentity.WSFeePlanList;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPaymentTermsConfiguration;
import in.oblaro.academia.common.wsentity.WSProjectedBillingDetails;
import in.oblaro.academia.common.wsentity.WSProjectedDiscountDetails;
import in.oblaro.academia.common.wsentity.WSProjectedSponsored;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.batch.util.FeePlanPersonImportModel;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanDocuments;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AdmissionApplicationListingDetails;
import in.oblaro.academia.server.model.ApplicantFeePlanDetailsModel;
import in.oblaro.academia.server.model.FeePlanDetailModel;
import in.oblaro.academia.server.model.FeePlanGridModel;
import in.oblaro.academia.server.model.FeePlanModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProjectedBillingModel;
import in.oblaro.academia.server.model.ProjectedDiscountModel;
import in.oblaro.academia.server.model.ProjectedSponsoredModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.FeePlanDocumentsService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.MappingUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Stateless Spring-managed JAX-RS resource; every endpoint needs the COREERP authority, and
 * findTotalAmountByProgramBatchSeatTypeIds also accepts PUBLIC.
 */
@Component
@Path("/feePlan")
@Api
public class FeePlanResource {
	/**
	 * Key of the fee plan name in the Map rows returned by the service; it is also the query
	 * parameter name in updateBasicFeePlanDetail.
	 */
	private static final String FEE_PLAN_NAME = "feePlanName";

	/**
	 * Key of the fee plan code in the Map rows; list endpoints join it with the name as
	 * "code#name" in WSNameValue.code.
	 */
	private static final String FEE_PLAN_ID = "feePlanId"; 
	
	/**
	 * Fixed reply of endpoints that only trigger a service action.
	 */
	private static final String SUCCESS = "success";

	private static final Logger logger = LogManager.getLogger();

	/**
	 * Dozer mapper used to turn entities and models into WS objects; MappingUtil.map also uses it
	 * for the incoming WS-to-entity direction.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private FeePlanService feePlanService;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private DocumentResource documentResource;

	@Autowired
	private FeePlanDocumentsResource feePlanDocumentsResource;

	@Autowired
	private FeePlanDocumentsService feePlanDocumentsService;

	/**
	 * Supplies the logged-in academy location and user id, which act as defaults when callers
	 * leave location parameters empty.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private FeeStageHeadConfigurationService feeStageHeadConfigurationService;

	@Autowired
	private FileHandler fileHandler;
	
	/**
	 * Root directory that stored document paths are resolved against when a copied fee plan's
	 * files are duplicated in save.
	 */
	@Value("${document.constant.base.dir}")
	private String baseDir;

	@Value("${document.constant.temp.dir}")
	private String tempDir;

	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;
	
	@Autowired
	private DocumentService documentService;
	
	/**
	 * Persists a new fee plan, optionally clones another plan's setup and documents, then links
	 * any newly uploaded documents, returning the new plan's id.
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSFeePlan wsFeePlan) {

		// Whatever location the payload carries is replaced just below by the logged-in user's
		// location, so a plan is always created for the caller's own location.
		FeePlan feePlanEntity = MappingUtil.map(mapper, wsFeePlan, FeePlan.class);

		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();

		AcademyLocation academyLocation = new AcademyLocation();

		academyLocation.setId(academyLocationId);

		feePlanEntity.setAcademyLocation(academyLocation);

		// The plan must exist before the copy steps, because they all write against this new id.
		Long feePlanCreated = feePlanService.create(feePlanEntity);
		
		// Copy branch runs only when copyFromFeePlanId is set; its getId() is the id of the source
		// plan.
		if (wsFeePlan.getCopyFromFeePlanId() != null) {

			// The service copies the source plan's content into the new plan; the four
			// payment-term dates are then copied here by hand.
			feePlanService.copyFeePlan(feePlanCreated, wsFeePlan.getCopyFromFeePlanId().getId());
			
			FeePlan copyFeePlan = feePlanService.findById(wsFeePlan.getCopyFromFeePlanId().getId());
			
			// The id is set so that update writes to the just-created row instead of treating the
			// mapped entity as new.
			feePlanEntity.setId(feePlanCreated);
			// Only these four term dates are taken from the source; the newRegisteredStudent start
			// and end dates are not copied here.
			feePlanEntity.setNewPaymentTermStartDate(copyFeePlan.getNewPaymentTermStartDate());
			feePlanEntity.setNewPaymentTermEndDate(copyFeePlan.getNewPaymentTermEndDate());
			feePlanEntity.setChangingCurrentTermStartDate(copyFeePlan.getChangingCurrentTermStartDate());
			feePlanEntity.setChangingCurrentTermEndDate(copyFeePlan.getChangingCurrentTermEndDate());
			
			feePlanService.update(feePlanEntity);

			// Page 1 with a limit of 1000, so at most 1000 of the source plan's documents are
			// copied.
			DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(null, 1L, 1000L);

			List<FeePlanDocuments> feePlanDocuments = feePlanDocumentsService.findByCriteria(
					wsFeePlan.getCopyFromFeePlanId().getId(), dataListCriteria);

			// Each source document is re-pointed at the new plan and its file is duplicated under
			// a new name before both records are created.
			for (FeePlanDocuments document : feePlanDocuments) {
				
				FeePlan feePlan = document.getFeePlan();
				
				Document doc = document.getDocument();
				
				// This changes the id on the FeePlan object held by the fetched document, so the
				// FeePlanDocuments row created below refers to the new plan.
				feePlan.setId(feePlanCreated);
				
				document.setFeePlan(feePlan);
				
				String path = doc.getPath();
				
				// The stored path is split on backslashes first; a path with none gives a single
				// element and is split again on forward slashes.
				String[] pathArray = path.split("\\\\");
				
				if (pathArray.length < 2) { // path uses forward slashes
					pathArray = path.split("/");
				}

				// Expects at least three segments with the file name third, for example
				// "a\b\report.pdf" gives "report.pdf"; a shorter path throws
				// ArrayIndexOutOfBoundsException, which this loop does not catch.
				String fileName = pathArray[2];
				
				int lastIndex = fileName.lastIndexOf('.');
				
				// With no dot, lastIndexOf returns -1, so ext becomes the whole file name.
				String ext = fileName.substring(lastIndex + 1);

				// The new name keeps the first character plus the current millisecond count and
				// the old extension, so "report.pdf" becomes "r" followed by digits and ".pdf".
				fileName = fileName.substring(0, 1) + System.currentTimeMillis() + "." + ext;
				
				// The rebuilt path always uses forward slashes whatever separator the original
				// used.
				String newPath = pathArray[0] + "/" + pathArray[1] + "/" + fileName;

				// Stays empty if the read fails, so the document below is still created, just
				// without content.
				byte[] file = new byte[0];
				
				try {
					// Reads the source file from the base directory and writes the copy under the
					// new relative path.
					file = fileHandler.read(baseDir + File.separatorChar + path);
					
					fileHandler.write(baseDir + newPath, file);
					
				} catch (Exception e) {
					
					// Read or write failures only log a warning; the loop continues and the
					// document records are still created.
					logger.log(Level.WARN, "Exception in writing file " + e);
				}
				
				// The copy gets a fresh submission date, its new path and the bytes just read
				// before being saved.
				doc.setSubmissionDate(new Date());

				doc.setPath(newPath);

				doc.setContent(file);
				
				// Document is created before the link record, since the FeePlanDocuments row
				// refers to it.
				documentService.create(doc);
				
				feePlanDocumentsService.create(document);

			}

		}

		// Holds only the id of the most recently created document; each one is linked inside the
		// loop.
		Long documentId = null;

		try {

			// Newly uploaded documents from the payload; a null list skips linking.
			List<WSDocument> documents = wsFeePlan.getDocuments();

			if (documents != null) {

				for (WSDocument wsDocument : documents) {

					// Each document is created through DocumentResource, then linked to the plan
					// through FeePlanDocumentsResource using id-only WSNameValue references.
					documentId = documentResource.create(wsDocument);

					WSFeePlanDocument wSFeePlanDocument = new WSFeePlanDocument();

					WSNameValue feePlan = new WSNameValue();
					WSNameValue document = new WSNameValue();

					feePlan.setId(feePlanCreated);
					document.setId(documentId);

					wSFeePlanDocument.setFeePlan(feePlan);
					wSFeePlanDocument.setDocument(document);

					feePlanDocumentsResource.save(wSFeePlanDocument);

				}

			}
		} catch (Exception e) {
			// Any failure while creating or linking documents is logged and swallowed, so the plan
			// id is still returned and documents processed before the failure stay linked.
			logger.log(Level.WARN, "Exception", e);
		}

		return feePlanCreated;
	}

	/**
	 * Loads a fee plan by id and returns its Dozer-mapped WS form.
	 */
	@GET
	@Path("/findById")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSFeePlan findById(@QueryParam("id") Long id) {

		FeePlan feePlan = feePlanService.findById(id);

		WSFeePlan wsFeePlan = mapper.map(feePlan, WSFeePlan.class);

		return wsFeePlan;
	}

	/**
	 * Overwrites a fee plan from the payload and links any documents sent with it, returning the
	 * plan's id.
	 */
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSFeePlan wsFeePlan) throws ValidationException {

		// The payload's id decides which row is updated; unlike save, the academy location is
		// taken from the payload as mapped.
		FeePlan feePlanEntity = MappingUtil.map(mapper, wsFeePlan, FeePlan.class);

		feePlanService.update(feePlanEntity);

		Long documentId = null;

		try {

			List<WSDocument> documents = wsFeePlan.getDocuments();

			// Each document is created and linked to the plan in the same way as in save.
			for (WSDocument wsDocument : documents) {

				documentId = documentResource.create(wsDocument);

				WSFeePlanDocument wSFeePlanDocument = new WSFeePlanDocument();

				WSNameValue feePlan = new WSNameValue();
				WSNameValue document = new WSNameValue();

				feePlan.setId(feePlanEntity.getId());
				document.setId(documentId);

				wSFeePlanDocument.setFeePlan(feePlan);
				wSFeePlanDocument.setDocument(document);

				feePlanDocumentsResource.save(wSFeePlanDocument);

			}

		} catch (Exception e) {
			// Failures while handling documents are logged only; the plan update above has already
			// been issued.
			logger.log(Level.WARN, "Exception:", e);
		}

		// Returns the id carried in the payload.
		return feePlanEntity.getId();

	}

	/**
	 * Soft delete: the plan is kept and only marked INACTIVE.
	 */
	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {

		// The plan is loaded first so the status change is written on the full entity.
		FeePlan feePlan = feePlanService.findById(id);

		feePlan.setFeePlanStatus(FeePlanStatus.INACTIVE);

		feePlanService.update(feePlan);

		// Echoes the id it was given.
		return id;

	}

	/**
	 * Returns the name-value list of fee plans matching the filters, keeping only mapped plans of
	 * the caller's own location and, when a scholarship is given, unmapped plans.
	 */
	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll(@QueryParam("feePlanTypeId") Long feePlanTypeId,
			@QueryParam("raiseBillType") RaiseBillType raiseBillType,
			@QueryParam("raiseBillCategory") RaiseBillCategory raiseBillCategory,
			@QueryParam("scholarshipId") Long scholarshipId, @QueryParam("applicableFor") String applicableFor) {

		// The service returns untyped Map rows keyed by "id", feePlanName, feePlanId,
		// "mappingStatus" and "academyLocationId".
		List<Map> feePlans = feePlanService.findAllFeePlans(feePlanTypeId, raiseBillType, raiseBillCategory,
				scholarshipId, applicableFor);

		List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(feePlans.size());

		Long academyLocationIds = academiaHelper.getLoggedInAcademyLocationId();

		for (Map map : feePlans) {
			WSNameValue value = new WSNameValue();
			value.setId((Long) map.get("id"));
			value.setValue((String) map.get(FEE_PLAN_NAME));
			// Code joins plan code and name, for example feePlanId "FP01" and name "Tuition" give
			// "FP01#Tuition".
			value.setCode((String) map.get(FEE_PLAN_ID) + "#" + (String) map.get(FEE_PLAN_NAME));
			
			// A MAPPED plan is kept only if its location equals the logged-in location; a null
			// logged-in location drops every mapped plan.
			if ((MappingStatus) map.get("mappingStatus") == MappingStatus.MAPPED) {
				if (academyLocationIds != null && academyLocationIds.equals((Long) map.get("academyLocationId"))) {
					wsNameValues.add(value);
				}
			} else {
				// A plan that is not MAPPED is kept only when a scholarship id was passed; without
				// one, such plans are left out.
				if (scholarshipId != null) {
					wsNameValues.add(value);
				}
			}
		}

		return wsNameValues;

	}

	/**
	 * Moves a fee plan to ACTIVE when it has no start date or its start date has been reached
	 * while it is INACTIVE or PENDING; otherwise the status stays as it was.
	 */
	@GET
	@Path("/feePlanApproveStatusByFeePlanId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String approveFeePlan(@QueryParam("feePlanId") Long feePlanId) {

		FeePlan feePlan = feePlanService.findById(feePlanId);

		// A plan with no validFrom is activated whatever its current status.
		if (feePlan.getValidFrom() == null) {
			feePlan.setFeePlanStatus(FeePlanStatus.ACTIVE);

		} else if (feePlan.getValidFrom() != null
				&& feePlan.getValidFrom().compareTo(DateUtil.getTodaysDateWithoutTime()) <= 0
				&& (feePlan.getFeePlanStatus().equals(FeePlanStatus.INACTIVE)
						|| feePlan.getFeePlanStatus().equals(FeePlanStatus.PENDING))) {
			feePlan.setFeePlanStatus(FeePlanStatus.ACTIVE);
		}

		// The plan is saved and "success" returned even when no branch changed the status.
		feePlanService.update(feePlan);
		return "success";

	}

	/**
	 * Lists fee plans for a program batch, fee plan type and stage name as name-value pairs mapped
	 * by Dozer.
	 */
	@GET
	@Path("/findAllFeePlanDetailsByBatchId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllFeePlanDetailsByBatchId(@QueryParam("feePlanType") String feePlanType,
			@QueryParam("stageName") String stageName, @QueryParam("programBatchId") Long programBatchId) {

		List<FeePlan> feePlans = feePlanService.findAllFeePlanDetailsByBatchId(feePlanType, stageName, programBatchId);

		List<WSNameValue> values = new ArrayList<>(feePlans.size());

		for (FeePlan feePlan : feePlans) {

			WSNameValue value = mapper.map(feePlan, WSNameValue.class);

			values.add(value);

		}

		return values;

	}
	
	/**
	 * Returns one grid page of admission application listing details plus a total row count for
	 * the given filters.
	 */
	@GET
	@Path("/findAllFeeAdmissionListingDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSAdmissionApplicationListingDetails> findAllAdmissionApplicationDetails(
			@QueryParam("stageName") String stageName, @QueryParam("feePlanType") String feePlanType,
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("gridType") String gridType, @QueryParam("token") String token,
			@QueryParam("applicationId") Long applicationId, @QueryParam("applicantName") String applicantName,
			@QueryParam("code") String code, @QueryParam("receiptNo") String receiptNo) {

		// The first service argument is passed as null here; the stage, type, grid type, token and
		// search fields are passed through as filters.
		List<AdmissionApplicationListingDetails> admissionApplicationListingDetails = feePlanService
				.findAllAdmissionApplicationDetails(null, stageName, feePlanType, gridType, token, applicationId,
						applicantName, code, receiptNo);

		List<WSAdmissionApplicationListingDetails> applicationListingDetails = new ArrayList<>(
				admissionApplicationListingDetails.size());

		// The total comes from the size of a separate count query run with the same filters, not
		// from the listing itself.
		List<FeePlan> feePlans = feePlanService.findTotalCountAdmissionDetails(stageName, feePlanType, gridType, token,
				applicationId, applicantName, code, receiptNo);

		Long totalCount = (long) feePlans.size();

		for (AdmissionApplicationListingDetails details : admissionApplicationListingDetails) {

			WSAdmissionApplicationListingDetails appDetails = mapper.map(details,
					WSAdmissionApplicationListingDetails.class);

			applicationListingDetails.add(appDetails);
		}

		// GridData receives the caller's page and limit together with the separately counted
		// total.
		GridData<WSAdmissionApplicationListingDetails> gridData = new GridData<WSAdmissionApplicationListingDetails>(
				page, totalCount, applicationListingDetails, limit);

		return gridData;

	}

	/**
	 * Returns one page of fee plan grid rows with the total from a separate count query.
	 */
	@GET
	@Path("/gridDataForFeePlanDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSFeePlanGrid> findByCriteriaForFeePlanDetails(@QueryParam("page") Long page,
			@QueryParam("sort") String sort, @QueryParam("limit") int limit, @QueryParam("feePlanType") String feePlanType,
			@QueryParam("stageName") String stageName, @QueryParam("feePlanId") Long feePlanId) {

		// Sort, page and limit are turned into paging criteria so the service returns only the
		// requested page.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<FeePlanModel> feePlanModels = feePlanService.findByCriteriaForFeePlanDetails(dataListCriteria,
				feePlanType, stageName, feePlanId);

		List<WSFeePlanGrid> wsFeePlanGrids = new ArrayList<>(feePlanModels.size());

		// The total is the size of a list from a second query with the same filters, so it covers
		// all pages.
		List<FeePlan> count = feePlanService.findTotalCountForFeePlanDetails(feePlanId, feePlanType, stageName);

		Long totalCount = (long) count.size();

		for (FeePlanModel feePlanModel : feePlanModels) {

			WSFeePlanGrid wsFeePlanGrid = mapper.map(feePlanModel, WSFeePlanGrid.class);

			wsFeePlanGrids.add(wsFeePlanGrid);

		}

		GridData<WSFeePlanGrid> gridData = new GridData<WSFeePlanGrid>(page, totalCount, wsFeePlanGrids, limit);

		return gridData;

	}

	/**
	 * Parses the billing date and returns the fee plans the service reports for auto billing on
	 * that date.
	 */
	@GET
	@Path("/login")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSFeePlanGrid> findAllfeePlanIdsForAutoBilling(

			@QueryParam("billingDate") String billingDate) {

		// The date string is converted by DAOUtil before the service call; the conversion rules
		// live in DAOUtil.
		Date date = DAOUtil.stringToDateConvertion(billingDate);

		List<FeePlanModel> feePlanModels = feePlanService.findAllfeePlanIdsForAutoBilling(date);

		List<WSFeePlanGrid> feePlanGrids = new ArrayList<>(feePlanModels.size());

		for (FeePlanModel feePlanModel : feePlanModels) {
			WSFeePlanGrid grid = mapper.map(feePlanModel, WSFeePlanGrid.class);
			feePlanGrids.add(grid);
		}

		return feePlanGrids;

	}

	/**
	 * Triggers automatic bill generation for a billing date, defaulting to the current time when
	 * none is given.
	 */
	@GET
	@Path("/autoBillGenerate")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")

	public String findAllDate(@QueryParam("billingDate") String inputBillingDate) {

		Date billingDate;

		if (inputBillingDate != null) {
			// A supplied date is parsed with DateUtil.parseDate.
			billingDate = DateUtil.parseDate(inputBillingDate);

		} else {
			billingDate = new Date();
		}

		// The second argument is passed as null and only the date is supplied; the method always
		// returns "success".
		feePlanService.autoBillGenerate(billingDate, null);
		return SUCCESS;

	}

	/**
	 * Generates a bill for a student or application from the matching fee plan details and returns
	 * the bill header id from the service.
	 */
	@GET
	@Path("/findAllFeePlanDetailsAndGenerateBill")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long findAllFeePlanDetailsAndGenerateBill(@QueryParam("applicationId") Long applicationId,
			@QueryParam("studentId") Long studentId,
			@QueryParam("programBatchSeatConfigId") Long programBatchSeatConfigId, @QueryParam("stageName") String stageName,
			@QueryParam("feePlanType") String feePlanType) {

		Long billHeaderId = feePlanService.findAllFeePlanDetailsAndGenerateBill(programBatchSeatConfigId, stageName, feePlanType,
				studentId, applicationId);

		return billHeaderId;

	}

	/**
	 * Generates the bill for an admission commitment or offer letter acceptance and returns the
	 * bill header id from the service.
	 */
	@GET
	@Path("/generateBillAdmissionCommitmentAndOfferLetterAccseptence")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long generateBillAdmissionCommitmentAndOfferLetterAccsesptence(@QueryParam("id") Long id,
			@QueryParam("billedUserType") String billedUserType, @QueryParam("feePlanType") String feePlanType,
			@QueryParam("programBatchSeatConfigId") Long programBatchSeatConfigId,
			@QueryParam("stageName") String stageName) {

		Long billHeaderId = feePlanService.generateBillAdmissionCommitmentAndOfferLetterAccsesptence(id, billedUserType,
				feePlanType, programBatchSeatConfigId, stageName);

		return billHeaderId;

	}

	/**
	 * Returns a page of a student's fee plan details, each with the number of fee heads its rule
	 * covers.
	 */
	@GET
	@Path("/findAllStudentFeePlanDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSFeePlanDetail> findAllStudentFeePlanDetails(@ApiParam(value = "page") @QueryParam("page") Long page,
			@ApiParam(value = "sort") @QueryParam("sort") String sort,
			@ApiParam(value = "limit") @QueryParam("limit") int limit,
			@ApiParam(value = "programBatchSeatConfigId") @QueryParam("programBatchSeatConfigId") String programBatchSeatConfigId,
			@ApiParam(value = "billedUserType") @QueryParam("id") Long id,
			@QueryParam("billedUserType") String billedUserType) {

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		// The program batch seat config id is passed as the raw string it arrives in; parsing it
		// is left to the service.
		List<FeePlanDetailModel> feePlanDetailModels = feePlanService.findAllStudentFeePlanDetails(dataListCriteria, programBatchSeatConfigId,
				id);

		// The total is the size of a separate count query for the same seat config and id.
		List<FeePlan> feePlans = feePlanService.totalCountOfStudentFeePlanDetails(programBatchSeatConfigId, id);

		Long totalCount = (long) feePlans.size();

		List<WSFeePlanDetail> wsFeePlanDetailModels = new ArrayList<>();

		for (FeePlanDetailModel model : feePlanDetailModels) {

			WSFeePlanDetail wsFeePlanDetailModel = mapper.map(model, WSFeePlanDetail.class);

			Long feePlanRuleId = model.getFeePlanRuleId();

			// The fee head count is looked up per row, so one extra service call is made for every
			// detail on the page.
			Integer feeHeadsCovered = feeStageHeadConfigurationService.getFeeHeadCoveredCount(feePlanRuleId);

			// A null count from the service is sent as 0 so the client always gets a number.
			if (feeHeadsCovered == null) {

				wsFeePlanDetailModel.setNoOfFeeHeads(0);

			} else {

				wsFeePlanDetailModel.setNoOfFeeHeads(feeHeadsCovered);
			}

			wsFeePlanDetailModels.add(wsFeePlanDetailModel);

		}

		GridData<WSFeePlanDetail> gridData = new GridData<WSFeePlanDetail>(page, totalCount, wsFeePlanDetailModels,
				limit);

		return gridData;

	}

	/**
	 * Lists fee plans linked to an admission id for a fee plan type, mapped to name-value pairs by
	 * Dozer.
	 */
	@GET
	@Path("/findAllFeePlanNamesBasedOnAdmssionId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllFeePlanNamesBasedOnAdmssionId(@QueryParam("id") Long id,
			@QueryParam("feePlanTypeId") Long feePlanTypeId) {

		List<FeePlan> feePlans = feePlanService.findAllFeePlanNamesBasedOnAdmssionId(id, feePlanTypeId);

		List<WSNameValue> values = new ArrayList<>(feePlans.size());

		for (FeePlan feePlan : feePlans) {
			WSNameValue value = mapper.map(feePlan, WSNameValue.class);

			values.add(value);
		}

		return values;

	}

	/**
	 * Lists fee plans for a service and billed user, with each plan's fee amount carried in the
	 * code field.
	 */
	@GET
	@Path("/findAllFeePlanAndFeeAmountDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllFeePlanAndFeeAmountDetailsByServiceId(@QueryParam("serviceId") Long ServiceId,
			@QueryParam("id") Long id, @QueryParam("billedUserType") String billedUserType,
			@QueryParam("academyLocationId") Long academyLocationId) {

		List<FeePlanModel> list = feePlanService.findAllFeePlanAndFeeAmountDetailsByServiceId(ServiceId, id,
				billedUserType, academyLocationId);

		List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(list.size());

		for (FeePlanModel feePlan : list) {

			WSNameValue value = new WSNameValue();

			value.setId(feePlan.getId());
			value.setValue(feePlan.getFeePlanName());

			// The amount is converted with String.valueOf, so the client receives its text form in
			// code rather than a number.
			String feeAmount = String.valueOf(feePlan.getFeeAmount());

			value.setCode(feeAmount);
			wsNameValues.add(value);
		}

		return wsNameValues;

	}

	/**
	 * Returns one page of fee plan list rows for the filter set, with a total from a separate
	 * count query.
	 */
	@GET
	@Path("/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSFeePlanList> findByCriteria(@QueryParam("page") Long page, @QueryParam("sort") String sort,
			@QueryParam("limit") int limit, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("seatTypeId") Long seatTypeId,
			@QueryParam("feePlanTypeId") Long feePlanTypeId, @QueryParam("feePlanId") Long feePlanId,
			@QueryParam("stageId") Long stageId, @QueryParam("mappingStatus") MappingStatus mappingStatus,
			@QueryParam("staus") FeePlanStatus status, @QueryParam("currencyId") Long currencyId,
			@QueryParam("academyLocationId") Long academyLocationId) {

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<FeePlanGridModel> feePlanGridModels = feePlanService.findByCriteria(dataListCriteria, programId, batchId,
				seatTypeId, feePlanTypeId, feePlanId, stageId, mappingStatus, status, currencyId, academyLocationId);

		// Same ten filters as the page query, without paging, so its size is the total across
		// pages.
		List<FeePlan> list = feePlanService.findTotalCountFeePlanGrid(programId, batchId, seatTypeId, feePlanTypeId,
				feePlanId, stageId, mappingStatus, status, currencyId, academyLocationId);

		Long totalCount = (long) list.size();

		List<WSFeePlanList> feePlanLists = new ArrayList<>(feePlanGridModels.size());

		for (FeePlanGridModel model : feePlanGridModels) {

			feePlanLists.add(mapper.map(model, WSFeePlanList.class));

		}

		GridData<WSFeePlanList> gridData = new GridData<>(page, totalCount, feePlanLists, limit);

		return gridData;

	}

	/**
	 * Returns one page of fee plan details for an applicant, with the total from a dedicated count
	 * call.
	 */
	@GET
	@Path("/findAllApplicantFeePlanDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSApplicantFeePlanDetails> findAllApplicantFeePlanDetails(@QueryParam("page") Long page,
			@QueryParam("sort") String sort, @QueryParam("limit") int limit, @QueryParam("applicantId") Long applicantId) {

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<ApplicantFeePlanDetailsModel> models = feePlanService.findAllApplicantFeePlanDetails(dataListCriteria,
				applicantId);

		// Here the service returns the count directly rather than a list whose size is taken.
		Long totalCount = feePlanService.totalCountApplicantFeePlanDetails(applicantId);

		List<WSApplicantFeePlanDetails> applicantFeePlanDetails = new ArrayList<WSApplicantFeePlanDetails>(
				models.size());

		for (ApplicantFeePlanDetailsModel applicantFeePlanDetailsModel : models) {

			applicantFeePlanDetails.add(mapper.map(applicantFeePlanDetailsModel, WSApplicantFeePlanDetails.class));

		}

		GridData<WSApplicantFeePlanDetails> gridData = new GridData<WSApplicantFeePlanDetails>(page, totalCount,
				applicantFeePlanDetails, limit);

		return gridData;

	}

	/**
	 * Returns the number of fee heads on a fee plan as reported by the service.
	 */
	@GET
	@Path("/findFeeHeadCountByFeePlanId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long findFeeHeadCountByFeePlanId(@QueryParam("feePlanId") Long feePlanId) {

		return feePlanService.findFeeHeadCountByFeePlanId(feePlanId);

	}

	/**
	 * Lists repetition fee plans for a course and seat config, with the plan code in the code
	 * field.
	 */
	@GET
	@Path("/findAllRepetitionFeePlan")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllRepetitionFeePlan(@QueryParam("courseId") Long courseId,
			@QueryParam("programBatchSeatConfigId") Long programBatchSeatConfigId) {

		List<FeePlan> feePlans = feePlanService.findAllRepetitionFeePlanDetails(courseId, programBatchSeatConfigId);

		List<WSNameValue> values = new ArrayList<>(feePlans.size());

		for (FeePlan feePlan : feePlans) {
			WSNameValue value = new WSNameValue();

			value.setId(feePlan.getId());
			value.setValue(feePlan.getFeePlanName());
			value.setCode(feePlan.getFeePlanId());
			values.add(value);
		}

		return values;

	}

	/**
	 * Lists fee plans for account configuration at the logged-in user's academy location.
	 */
	@GET
	@Path("/findAllFeePlansForAccountConfiguration")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllFeePlansForAccountConfiguration() {

		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();

		List<FeePlan> feePlans = feePlanService.findAllFeePlansForAccountConfiguration(academyLocationId);

		List<WSNameValue> values = new ArrayList<>(feePlans.size());

		for (FeePlan feePlan : feePlans) {

			WSNameValue value = mapper.map(feePlan, WSNameValue.class);

			// The value is set from the plan name after Dozer mapping so the label is always the
			// plan name.
			value.setValue(feePlan.getFeePlanName());

			values.add(value);

		}

		return values;
	}

	/**
	 * Runs the service step that copies fee plan submission data into fee requests and returns
	 * "success".
	 */
	@GET
	@Path("/copyInstallmentBill")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String copyInstallmentBill() {

		feePlanService.copyDataFromFeePlanSubmissionToFeeRequest();

		return SUCCESS;

	}

	/**
	 * Lists program and service fee plans with the id and plan name set explicitly after mapping.
	 */
	@GET
	@Path("/findAllProgramAndServiceFeePlans")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllProgramAndServiceFeePlans() {

		List<FeePlan> feePlans = feePlanService.findAllProgramAndServiceFeePlans();

		List<WSNameValue> values = new ArrayList<>(feePlans.size());

		for (FeePlan feePlan : feePlans) {

			WSNameValue value = mapper.map(feePlan, WSNameValue.class);

			value.setId(feePlan.getId());
			value.setValue(feePlan.getFeePlanName());

			values.add(value);

		}

		return values;

	}

	/**
	 * Lists program and service fee plans of one type for the given locations.
	 */
	@GET
	@Path("/findAllProgramAndServiceFeePlansByFeePlanTypeId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllProgramAndServiceFeePlansByFeePlanTypeId(@QueryParam("feePlanTypeId") Long feePlanTypeId,
			@QueryParam("academyLocationIds") String academyLocationIds) {

		// The locations arrive as one delimited string and are turned into a list of ids by
		// DAOUtil.
		List<Long> academyLocIds = DAOUtil.StringConvertToListValues(academyLocationIds);
		List<FeePlan> feePlans = feePlanService.findAllProgramAndServiceFeePlansByFeePlanTypeId(feePlanTypeId,
				academyLocIds);

		List<WSNameValue> values = new ArrayList<>(feePlans.size());

		for (FeePlan feePlan : feePlans) {

			WSNameValue value = mapper.map(feePlan, WSNameValue.class);

			value.setId(feePlan.getId());
			value.setValue(feePlan.getFeePlanName());

			values.add(value);

		}

		return values;

	}

	/**
	 * Builds the projected billing report, filters its rows by fee plan, and pages the result in
	 * memory.
	 */
	@GET
	@Path("/fetchTheProjectedBillingReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSProjectedBillingDetails> fetchTheProjectedBillingReport(@QueryParam("page") Long page,
			@QueryParam("sort") String sort, @QueryParam("limit") int limit, @QueryParam("feeplanId") Long feeplanId,
			@QueryParam("studentId") Long studentId, @QueryParam("billFrom") String billFrom,
			@QueryParam("billTo") String billTo, @QueryParam("feePlanType") String feePlanType,
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("isStudentPortal") Boolean isStudentPortal) {

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<Long> academyLocIds = DAOUtil.StringConvertToListValues(academyLocationIds);

		// Both bill dates are converted from strings before being passed as the date range.
		List<ProjectedBillingModel> projectedBillingModels = feePlanService.fetchTheProjectedBillingReport(
				dataListCriteria, feeplanId, studentId, DAOUtil.stringToDateConvertion(billFrom),
				DAOUtil.stringToDateConvertion(billTo), feePlanType, academyLocIds);

		List<WSProjectedBillingDetails> wsProjectedBillingDetails = new ArrayList<WSProjectedBillingDetails>(
				projectedBillingModels.size());
		for (ProjectedBillingModel projectedBillingModel : projectedBillingModels) {

			// With a fee plan id, only rows whose plan id equals it are kept; rows with a null
			// plan id are dropped.
			if (projectedBillingModel.getFeePlanId() != null && projectedBillingModel.getFeePlanId().equals(feeplanId)) {

				WSProjectedBillingDetails wsProjectedBill = mapper.map(projectedBillingModel,
						WSProjectedBillingDetails.class);
				
				// The rule label joins rule description and plan sequence, for example "Tuition"
				// and 2 give "Tuition-2".
				wsProjectedBill.setFeePlanRule(projectedBillingModel.getFeeRuleDesc() + "-" + projectedBillingModel.getFeePlanSequence());
				
				wsProjectedBillingDetails.add(wsProjectedBill);

			} else if (feeplanId == null) {

				WSProjectedBillingDetails wsProjectedBill = mapper.map(projectedBillingModel,
						WSProjectedBillingDetails.class);

				wsProjectedBill.setFeePlanRule(projectedBillingModel.getFeeRuleDesc() + "-" + projectedBillingModel.getFeePlanSequence());
				
				// On the student portal, rows flagged as grouped show the grouping fee head name
				// in place of their own fee head name.
				if (Boolean.TRUE.equals(isStudentPortal) && projectedBillingModel.getWhetherGroupingFeeHead()) {

					wsProjectedBill.setFeeHeadName(projectedBillingModel.getGroupingFeeHeadName());
				}

				wsProjectedBillingDetails.add(wsProjectedBill);

			}

		}

		// The total is the count after filtering, so it matches what customPagination slices.
		Long totalCount = (long) wsProjectedBillingDetails.size();

		GridData<WSProjectedBillingDetails> gridData = new GridData<WSProjectedBillingDetails>();

		// Paging is done here on the filtered list; page must be non-null because of intValue.
		gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), wsProjectedBillingDetails, limit);

		return gridData;

	}

	@GET
	@Path("/findAllActiveCurrency")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSCurrency> findAllActiveCurrency() {

		return feePlanService.findAllActiveCurrencyWSCurrency();

	}

	/**
	 * Lists fee plans for one or more seat configurations, keeping mapped plans of one location
	 * and, with a scholarship, unmapped plans.
	 */
	@GET
	@Path("/findAllFeePlansByProgramBatchSeatConfig")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllFeePlansByProgramBatchSeatConfig(@QueryParam("feePlanTypeId") Long feePlanTypeId,
			@QueryParam("raiseBillType") RaiseBillType raiseBillType,
			@QueryParam("raiseBillCategory") RaiseBillCategory raiseBillCategory,
			@QueryParam("scholarshipId") Long scholarshipId,
			@QueryParam("programBatchSeatConfigId") String programBatchSeatConfigIds,
			@QueryParam("applicableFor") String applicableFor, @QueryParam("currencyId") Long currencyId,
			@QueryParam("academyLocationIds") Long academyLocationIds) {

		// The ids arrive comma-separated, for example "4,7" becomes [4, 7]; the parameter must be
		// non-null and each part a plain number, or split or parseLong throws.
		List<String> list = new ArrayList<String>(Arrays.asList(programBatchSeatConfigIds.split(",")));

		List<Long> programBatchSeatConfigurationIds = new ArrayList<Long>(0);

		for (String str : list) {

			programBatchSeatConfigurationIds.add(Long.parseLong(str));
		}

		List<Map> feePlans = feePlanService.findAllFeePlansByProgramBatchSeatConfig(feePlanTypeId, raiseBillType,
				raiseBillCategory, scholarshipId, programBatchSeatConfigurationIds, applicableFor, currencyId);

		List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(feePlans.size());

		// With no location given, the logged-in user's location is used for the mapped-plan check.
		if (academyLocationIds == null) {
			academyLocationIds = academiaHelper.getLoggedInAcademyLocationId();
		}

		for (Map map : feePlans) {
			WSNameValue value = new WSNameValue();
			value.setId((Long) map.get("id"));
			value.setValue((String) map.get(FEE_PLAN_NAME));
			value.setCode((String) map.get(FEE_PLAN_ID) + "#" + (String) map.get(FEE_PLAN_NAME));

			// Same keep rules as findAll: MAPPED plans must match the location, other plans need a
			// scholarship id.
			if ((MappingStatus) map.get("mappingStatus") == MappingStatus.MAPPED) {
				if (academyLocationIds != null
						&& academyLocationIds.intValue() == ((Long) map.get("academyLocationId")).longValue()) {
					wsNameValues.add(value);
				}
			} else {
				if (scholarshipId != null) {
					wsNameValues.add(value);
				}
			}
		}

		return wsNameValues;
	}

	/**
	 * Lists fee plans of a type for the given locations with no mapping filter, using the plain
	 * plan code as code.
	 */
	@GET
	@Path("/findAllFeePlansByAcademyLocationIds")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllFeePlansByAcademyLocationIds(@QueryParam("feePlanTypeId") Long feePlanTypeId,
			@QueryParam("academyLocationIds") String academyLocationIds) {

		List<Long> academylocation = DAOUtil.StringConvertToListValues(academyLocationIds);

		List<Map> feePlans = feePlanService.findAllFeePlansByAcademyLocationIds(feePlanTypeId, academylocation);

		List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(feePlans.size());

		for (Map map : feePlans) {
			WSNameValue value = new WSNameValue();
			value.setId((Long) map.get("id"));
			value.setValue((String) map.get(FEE_PLAN_NAME));
			value.setCode((String) map.get(FEE_PLAN_ID));

			wsNameValues.add(value);
		}

		return wsNameValues;

	}

	/**
	 * Returns application portal fee totals for seat types; when a second id list is given, every
	 * row also carries the fee total over that list.
	 */
	@GET
	@Path("/findTotalAmountByProgramBatchSeatTypeIds")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<WSApplicationPortalFee> findTotalAmountByProgramBatchSeatTypeIds(
			@QueryParam("programBatchSeatTypeIds") String programBatchSeatTypeIds,
			@QueryParam("allProgramBatchSeatTypeIds") String allProgramBatchSeatTypeIds,
			@QueryParam("portal") Boolean portal) {

		List<Long> programBatchSeatTypeIdList = DAOUtil.StringConvertToListValues(programBatchSeatTypeIds);

		List<Long> allProgramBatchSeatTypeIdList = DAOUtil.StringConvertToListValues(allProgramBatchSeatTypeIds);

		List<WSApplicationPortalFee> list = feePlanService.findTotalAmountByProgramBatchSeatTypeIds(programBatchSeatTypeIdList,
				portal);
		// The overall total is computed only when the allProgramBatchSeatTypeIds parameter is
		// present, and the same value is stamped on every row.
		if (allProgramBatchSeatTypeIds != null) {
			Double totalFee = feePlanService.findTotalFeeAmountByProgramBatchSeatTypeIds(allProgramBatchSeatTypeIdList);
			for (WSApplicationPortalFee wsApplicationPortalFee : list) {
				wsApplicationPortalFee.setTotalFee(totalFee);
			}
		}
		return list;
	}

	/**
	 * Lists hostel fee plans for the given locations, or for the logged-in location when none are
	 * given.
	 */
	@GET
	@Path("/findAllHostelFeePlansByAcademyLocationIds")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllHostelFeePlansByAcademyLocationIds(
			@QueryParam("academyLocationIds") String academyLocationIds) {

		List<Long> ids = new ArrayList<>();

		// A null or blank string falls back to a one-element list holding the logged-in location.
		if (academyLocationIds != null && !academyLocationIds.trim().equals("")) {

			ids = DAOUtil.StringConvertToListValues(academyLocationIds);
		} else {
			ids.add(academiaHelper.getLoggedInAcademyLocationId());
		}

		List<FeePlan> feePlans = feePlanService.findAllHostelFeePlansByAcademyLocationIds(ids);

		List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(feePlans.size());

		for (FeePlan feePlan : feePlans) {

			WSNameValue value = new WSNameValue();
			value.setId(feePlan.getId());
			value.setValue(feePlan.getFeePlanName());
			value.setCode(feePlan.getFeePlanId());

			wsNameValues.add(value);
		}

		return wsNameValues;

	}

	/**
	 * Lists parent fee plans of a type at the logged-in user's location.
	 */
	@GET
	@Path("/findParentFeePlansByFeePlanTypeId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findParentFeePlansByFeePlanTypeId(@QueryParam("feePlanTypeId") Long feePlanTypeId) {

		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		List<NameValueModel> feePlans = feePlanService.findParentFeePlansByFeePlanTypeId(feePlanTypeId,
				academyLocationId);

		List<WSNameValue> wsNameValues = new ArrayList<>(feePlans.size());

		for (NameValueModel feePlan : feePlans) {

			WSNameValue wsFeePlan = mapper.map(feePlan, WSNameValue.class);

			wsNameValues.add(wsFeePlan);

		}

		return wsNameValues;

	}

	/**
	 * Lists the distinct programs covered by a fee plan, ordered by program sequence and then by
	 * name.
	 */
	@GET
	@Path("/getProgramsByFeePlan")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> getProgramsByFeePlan(@QueryParam("feePlanTypeId") Long feePlanTypeId,
			@QueryParam("feePlanId") Long feePlanId, @QueryParam("academyLocationIds") String academyLocationIds) {

		List<Long> alIds = new ArrayList<Long>();

		// A null or blank location string falls back to the logged-in location.
		if (academyLocationIds != null && !"".equals(academyLocationIds.trim())) {
			alIds = DAOUtil.StringConvertToListValues(academyLocationIds);

		} else {
			alIds.add(academiaHelper.getLoggedInAcademyLocationId());
		}

		// The last three filters are passed as null, so only location, type and plan narrow the
		// rows.
		List<FeePlanPersonImportModel> feePlanPersonImportModels = feePlanService.getFeeDetailsbyCriteria(alIds,
				feePlanTypeId, feePlanId, null, null, null);

		// One entry per returned row; the same program can appear many times before the set below
		// removes repeats.
		List<WSNameValue> wsNameValues = new ArrayList<>(feePlanPersonImportModels.size());

		for (FeePlanPersonImportModel feePlanPersonImportModel : feePlanPersonImportModels) {

			WSNameValue wsFeePlan = new WSNameValue();

			wsFeePlan.setId(feePlanPersonImportModel.getProgramId());
			wsFeePlan.setValue(feePlanPersonImportModel.getProgram());
			wsFeePlan.setSequence(feePlanPersonImportModel.getProgramSequence());
			wsFeePlan.setCode(feePlanPersonImportModel.getProgramCode());

			wsNameValues.add(wsFeePlan);

		}

		// Orders by sequence when both are set and differ; two null sequences compare by name; a
		// null sequence sorts before a set one.
		Comparator<WSNameValue> comp = new Comparator<WSNameValue>() {

			@Override
			public int compare(WSNameValue o1, WSNameValue o2) {

				if (o1.getSequence() != null && o2.getSequence() != null && !o1.getSequence().equals(o2.getSequence())) {
					return o1.getSequence().compareTo(o2.getSequence());
				} else if (o1.getSequence() == null && o2.getSequence() == null) {

					// Requires a non-null value when both sequences are null, since compareTo is
					// called on it.
					return o1.getValue().compareTo(o2.getValue());
				} else if (o1.getSequence() == null) {

					return -1;
				} else if (o2.getSequence() == null) {

					return 1;
				}
				// Reached when both sequences are set and equal, so the TreeSet treats those
				// entries as duplicates.
				return 0;
			}

		};

		// The TreeSet keeps only the first entry of each comparator-equal group: two programs with
		// sequence 1 leave only the one added first, and two null-sequence entries with the same
		// name leave one.
		Set<WSNameValue> set = new TreeSet<>(comp);

		set.addAll(wsNameValues);

		// Copied back into a list in comparator order.
		wsNameValues = new ArrayList<>(set);

		return wsNameValues;
	}

	/**
	 * Lists batches for a fee plan and program at the given locations; unlike the program list,
	 * repeats are not removed.
	 */
	@GET
	@Path("/getBatchsByFeePlan")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> getBatchsByFeePlan(@QueryParam("feePlanTypeId") Long feePlanTypeId,
			@QueryParam("feePlanId") Long feePlanId, @QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("programId") Long programId) {

		List<Long> alIds = DAOUtil.StringConvertToListValues(academyLocationIds);

		List<FeePlanPersonImportModel> batchListModel = feePlanService.getbatch(alIds, feePlanTypeId, feePlanId,
				programId);

		List<WSNameValue> wsNameValues = new ArrayList<>(batchListModel.size());

		for (FeePlanPersonImportModel feePlanPersonImportModel : batchListModel) {

			WSNameValue wsBatch = new WSNameValue();

			wsBatch.setId(feePlanPersonImportModel.getBatchId());
			wsBatch.setValue(feePlanPersonImportModel.getBatch());

			wsNameValues.add(wsBatch);

		}

		return wsNameValues;
	}

	/**
	 * Returns the program-to-fee-plan mapping report as one GridData with a total from a separate
	 * count query.
	 */
	@GET
	@Path("genrateProgFeePlanMappingReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSFeePlanList> genrateFeePlanSummaryReport(@QueryParam("page") Long page,
			@QueryParam("sort") String sort, @QueryParam("limit") int limit, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("seatTypeId") Long seatTypeId,
			@QueryParam("feePlanTypeId") Long feePlanTypeId, @QueryParam("feePlanId") Long feePlanId,
			@QueryParam("stageId") Long stageId, @QueryParam("mappingStatus") MappingStatus mappingStatus,
			@QueryParam("staus") FeePlanStatus status, @QueryParam("currencyId") Long currencyId,
			@QueryParam("academyLocationId") Long academyLocationId) {

		// Null is passed in place of paging criteria; page and limit are only handed to GridData.
		List<FeePlanGridModel> feePlanGridModels = feePlanService.findByCriteria(null, programId, batchId, seatTypeId,
				feePlanTypeId, feePlanId, stageId, mappingStatus, status, currencyId, academyLocationId);

		List<FeePlan> list = feePlanService.findTotalCountFeePlanGrid(programId, batchId, seatTypeId, feePlanTypeId,
				feePlanId, stageId, mappingStatus, status, currencyId, academyLocationId);

		Long totalCount = (long) list.size();

		List<WSFeePlanList> feePlanLists = new ArrayList<>(feePlanGridModels.size());

		for (FeePlanGridModel model : feePlanGridModels) {
			feePlanLists.add(mapper.map(model, WSFeePlanList.class));
		}

		GridData<WSFeePlanList> gridData = new GridData<>(page, totalCount, feePlanLists, limit);

		return gridData;

	}

	/**
	 * Returns the plan's status as "Active", "Pending" or "InActive", compared case-insensitively
	 * with the enum's text, or null for any other status.
	 */
	@GET
	@Path("findFeePlanStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String findFeePlanStatus(@QueryParam("feePlanId") Long feePlanId) {

		FeePlan feePlan = feePlanService.findById(feePlanId);

		if ("Active".equalsIgnoreCase(feePlan.getFeePlanStatus().toString())) {
			return "Active";

		} else if ("Pending".equalsIgnoreCase(feePlan.getFeePlanStatus().toString())) {

			return "Pending";
		} else if ("InActive".equalsIgnoreCase(feePlan.getFeePlanStatus().toString())) {
			return "InActive";
		}

		return null;

	}

	/**
	 * Builds the projected discount report, keeps rows whose billing date falls inside the range,
	 * and pages them in memory.
	 */
	@GET
	@Path("/fetchProjectedDiscountReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSProjectedDiscountDetails> fetchTheProjectedDiscountReport(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("studentId") Long studentId, @QueryParam("programGroupId") Long programGroupId,
			@QueryParam("intakeYear") Long intakeYear, @QueryParam("fromdate") String fromdate,
			@QueryParam("todate") String todate) {

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<Long> academyLocIds = DAOUtil.StringConvertToListValues(academyLocationIds);

		// The dates are also sent to the service; the rows are checked against the same range
		// again below.
		List<ProjectedDiscountModel> projectedDiscountModels = feePlanService.fetchTheProjectedDiscountReport(dataListCriteria,
				academyLocIds, programGroupId, programId, batchId, studentId, intakeYear,
				DAOUtil.stringToDateConvertion(fromdate), DAOUtil.stringToDateConvertion(todate));

		// The date strings are converted a second time for the in-memory check by compareDate.
		Date fromDate = DAOUtil.stringToDateConvertion(fromdate);
		Date toDate = DAOUtil.stringToDateConvertion(todate);

		List<WSProjectedDiscountDetails> wsProjectedDiscountDetails = new ArrayList<WSProjectedDiscountDetails>(0);

		if (projectedDiscountModels != null && projectedDiscountModels.size() > 0) {

			for (ProjectedDiscountModel projectedDiscountModel : projectedDiscountModels) {

				WSProjectedDiscountDetails wsProjectedDiscount = mapper.map(projectedDiscountModel,
						WSProjectedDiscountDetails.class);

				// Rows are mapped before the check, and only those passing the range test are
				// added.
				if (compareDate(projectedDiscountModel, fromDate, toDate)) {

					wsProjectedDiscountDetails.add(wsProjectedDiscount);

				}

			}

		}

		GridData<WSProjectedDiscountDetails> gridData = new GridData<WSProjectedDiscountDetails>();
		// The total passed to customPagination is the filtered count.
		gridData = gridData.customPagination(page.intValue(), wsProjectedDiscountDetails.size(),
				wsProjectedDiscountDetails, limit);

		return gridData;

	}

	/**
	 * Tells whether the model's billing date lies within an inclusive range where either end may
	 * be missing.
	 */
	public boolean compareDate(ProjectedDiscountModel model, Date fromDate, Date toDate) {

		// Both ends given: the billing date must lie between them, with both ends counted inside
		// the range.
		if (fromDate != null && toDate != null) {

			if (model.getBillingDate().compareTo(fromDate) >= 0 && model.getBillingDate().compareTo(toDate) <= 0) {

				return Boolean.TRUE;

			}
		}

		else if (fromDate == null && toDate != null) {

			if (model.getBillingDate().compareTo(toDate) <= 0) {

				return Boolean.TRUE;

			}

		} else if (fromDate != null && toDate == null) {

			if (model.getBillingDate().compareTo(fromDate) >= 0) {

				return Boolean.TRUE;

			}
		} else if (fromDate == null && toDate == null) {

			return Boolean.TRUE;
		}

		// Reached when a bound was given and the billing date falls outside it.
		return Boolean.FALSE;
	}

	/**
	 * Builds the projected sponsor report and pages it in memory.
	 */
	@GET
	@Path("/fetchProjectedSponsorReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSProjectedSponsored> fetchTheProjectedSponsorReport(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("sponsorId") Long sponsorId, @QueryParam("programGroupId") Long programGroupId,
			@QueryParam("intakeYear") Long intakeYear, @QueryParam("fromdate") String fromdate,
			@QueryParam("todate") String todate) {

		// Null criteria send sort, page and limit to the service as nothing; paging happens below
		// on the full list.
		DataListCriteria dataListCriteria = null;

		List<Long> academyLocIds = DAOUtil.StringConvertToListValues(academyLocationIds);

		List<ProjectedSponsoredModel> projectedSponsorModels = feePlanService.fetchTheProjectedSponsorReport(dataListCriteria,
				academyLocIds, programGroupId, programId, batchId, sponsorId, intakeYear,
				DAOUtil.stringToDateConvertion(fromdate), DAOUtil.stringToDateConvertion(todate));

		List<WSProjectedSponsored> wsProjectedSponsoredDetails = new ArrayList<WSProjectedSponsored>();

		if (projectedSponsorModels.size() > 0) {

			for (ProjectedSponsoredModel projectedSponsorModel : projectedSponsorModels) {

				WSProjectedSponsored wsProjectedDiscount = mapper.map(projectedSponsorModel,
						WSProjectedSponsored.class);
				// Each row is stamped with the raw academyLocationIds string exactly as received.
				wsProjectedDiscount.setAls(academyLocationIds);

				wsProjectedSponsoredDetails.add(wsProjectedDiscount);
			}

		}

		GridData<WSProjectedSponsored> gridData = new GridData<WSProjectedSponsored>();
		gridData = gridData.customPagination(page.intValue(), wsProjectedSponsoredDetails.size(),
				wsProjectedSponsoredDetails, limit);

		return gridData;

	}

	/**
	 * Returns a grid of projected sponsored rows for a sponsor code and billing date.
	 */
	@GET
	@Path("/studentSpecificprojected")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSProjectedSponsored> StudentProjectedSponsored(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("sponsorCode") String sponsorCode,
			@QueryParam("billingDate") String billingDate, @QueryParam("currencyId") Long currencyId) {

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<Long> academyLocIds = DAOUtil.StringConvertToListValues(academyLocationIds);

		// Sort, page and limit go to the service as criteria, and the billing date is passed as
		// the raw string.
		List<ProjectedSponsoredModel> projectedSponsorModels = feePlanService.StudentProjectedSponsor(dataListCriteria,
				academyLocIds, sponsorCode, billingDate, currencyId);
		// The total is the size of the list returned with these criteria, so it counts only the
		// rows fetched here.
		Long totalCount = null;

		if (projectedSponsorModels.size() > 0) {

			totalCount = (long) projectedSponsorModels.size();

		} else {

			totalCount = 0L;
		}

		List<WSProjectedSponsored> wsProjectedSponsoredDetails = new ArrayList<WSProjectedSponsored>();

		if (projectedSponsorModels.size() > 0) {

			for (ProjectedSponsoredModel projectedSponsorModel : projectedSponsorModels) {

				WSProjectedSponsored wsProjectedDiscount = mapper.map(projectedSponsorModel,
						WSProjectedSponsored.class);

				wsProjectedSponsoredDetails.add(wsProjectedDiscount);
			}

		}

		GridData<WSProjectedSponsored> gridData = new GridData<WSProjectedSponsored>(page, totalCount,
				wsProjectedSponsoredDetails, limit);

		return gridData;

	}

	/**
	 * Copies the six payment-term dates from the payload onto the fee plan and saves it; always
	 * returns 1.
	 */
	@POST
	@Path("/updatePaymentTermsConfiguration")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")

	public Long updatePaymentTermsConfiguration(WSPaymentTermsConfiguration wspaymentTermsConfiguration) {
		// The plan is loaded first so only the term dates change and other fields stay as stored.
		FeePlan feePlan = feePlanService.findById(wspaymentTermsConfiguration.getFeePlanId());
		feePlan.setNewPaymentTermStartDate(wspaymentTermsConfiguration.getNewPaymentTermStartDate());
		feePlan.setNewPaymentTermEndDate(wspaymentTermsConfiguration.getNewPaymentTermEndDate());
		feePlan.setChangingCurrentTermStartDate(wspaymentTermsConfiguration.getChangingCurrentTermStartDate());
		feePlan.setChangingCurrentTermEndDate(wspaymentTermsConfiguration.getChangingCurrentTermEndDate());
		feePlan.setNewRegisteredStudentStartDate(wspaymentTermsConfiguration.getNewRegisteredStudentStartDate());
		feePlan.setNewRegisteredStudentEndDate(wspaymentTermsConfiguration.getNewRegisteredStudentEndDate());
		feePlanService.update(feePlan);
		return (long) 1;
	}

	/**
	 * Returns the six payment-term dates of a fee plan in a configuration object keyed by the
	 * requested plan id.
	 */
	@GET
	@Path("/fetchPaymentTermsConfiguration")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")

	public WSPaymentTermsConfiguration fetchPaymentTermsConfigurationByFeePlanId(@QueryParam("feePlanId") Long feePlanId) {
		FeePlan feePlan = feePlanService.findById(feePlanId);
		WSPaymentTermsConfiguration wspaymentTermsConfiguration = new WSPaymentTermsConfiguration();
		wspaymentTermsConfiguration.setFeePlanId(feePlanId);
		wspaymentTermsConfiguration.setNewPaymentTermStartDate(feePlan.getNewPaymentTermStartDate());
		wspaymentTermsConfiguration.setNewPaymentTermEndDate(feePlan.getNewPaymentTermEndDate());
		wspaymentTermsConfiguration.setChangingCurrentTermStartDate(feePlan.getChangingCurrentTermStartDate());
		wspaymentTermsConfiguration.setChangingCurrentTermEndDate(feePlan.getChangingCurrentTermEndDate());
		wspaymentTermsConfiguration.setNewRegisteredStudentStartDate(feePlan.getNewRegisteredStudentStartDate());
		wspaymentTermsConfiguration.setNewRegisteredStudentEndDate(feePlan.getNewRegisteredStudentEndDate());
		return wspaymentTermsConfiguration;
	}

	/**
	 * Chooses which currencies a bill may be raised in, from the student's existing bills, the
	 * location's base currency, the fee plan's currency, or all active currencies.
	 */
	@GET
	@Path("/findBillingCurrency")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSCurrency> findBillingCurrency(@QueryParam("feeId") Long feeId,
			@QueryParam("academyLocationId") Long academyLocationId) {
		// With neither location nor fee plan given, the caller's own location and user id drive
		// the choice.
		if (academyLocationId == null && feeId == null) {

			academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			Long studentId = academiaHelper.getUserIdFromTheSecurityContext();
			if (studentId != null) {

				// Looks up the user's receivable bills of type P_AND_C_FEE billed as STUDENT.
				List<BillHeader> bills = academyLocationService.findAllBillForUserById(studentId, "STUDENT",
						"P_AND_C_FEE", RaiseBillCategory.BILL_RECEIVABLE.getCodeName());

				if (!bills.isEmpty() && bills != null) {

					List<Currency> billCurrencies = academyLocationService.findAllBillCurrenciesByUserId(studentId,
							"STUDENT", "P_AND_C_FEE",
							RaiseBillCategory.BILL_RECEIVABLE.getCodeName());

					// When every bill uses one currency, that currency comes first, followed by
					// its associated currencies.
					boolean whetherBillCurrenciesAreSame = academyLocationService.whetherBillCurrenciesAreSame(billCurrencies);

					if (whetherBillCurrenciesAreSame) {

						List<Currency> associatedCurrencies = academyLocationService.findCurrency(billCurrencies.get(0));

						List<WSCurrency> wsCurrencies = new ArrayList<>();

						WSCurrency wsCurrency = new WSCurrency();

						wsCurrency.setId(billCurrencies.get(0).getId());
						wsCurrency.setName(billCurrencies.get(0).getName());

						wsCurrencies.add(0, wsCurrency);

						// Associated currencies follow the bill currency in the order the service
						// returns them.
						associatedCurrencies.forEach(c -> {

							WSCurrency wsCurrency2 = mapper.map(c, WSCurrency.class);

							wsCurrency2.setId(c.getId());
							wsCurrency2.setName(c.getName());
							wsCurrencies.add(wsCurrency2);
						});
						return wsCurrencies;

					} else {

						List<WSCurrency> values = new ArrayList<>();

						// Bills in different currencies give the associated currencies for all
						// those bill currencies.
						List<Currency> academyCurrency = academyLocationService.findAllAssociatedCurrencyForBillCurrencies(billCurrencies);

						List<Currency> baseCurrency = academyCurrency;

						for (Currency currency : academyCurrency) {

							WSCurrency value = mapper.map(baseCurrency, WSCurrency.class);

							value.setId(currency.getId());
							value.setName(currency.getName());
							values.add(value);

						}
						return values;

					}

				} else {

					// A user with no such bills gets the location's base currency followed by its
					// associated currencies, or every active currency when the location has no
					// base currency.
					Currency academyCurrency = academyLocationService.findAcademyLocationBaseCurrency(academyLocationId);

					if (academyCurrency != null) {

						List<Currency> academyCurrency1 = academyLocationService.findCurrency(academyCurrency);
						// The base currency is inserted at index 0 of the list the service
						// returned, so it is listed first.
						academyCurrency1.add(0, academyCurrency);

						List<Currency> baseCurrency = academyCurrency1;
						List<WSCurrency> values = new ArrayList<>();

						for (Currency currency : academyCurrency1) {

							WSCurrency value = mapper.map(baseCurrency, WSCurrency.class);

							value.setId(currency.getId());
							value.setName(currency.getName());
							values.add(value);

						}
						return values;

					} else {

						List<Currency> currencies = feePlanService.findAllActiveCurrency();

						List<WSCurrency> values = new ArrayList<>(currencies.size());

						for (Currency currency : currencies) {

							WSCurrency value = mapper.map(currency, WSCurrency.class);

							value.setId(currency.getId());
							value.setName(currency.getName());

							values.add(value);

						}

						return values;
					}

				}

			}
		}

		// Reached when a location or fee plan was given, or when no user id is available; a
		// location with a base currency yields the currencies allowed for the fee plan's currency.
		Currency academyCurrency = academyLocationService.findAcademyLocationBaseCurrency(academyLocationId);
		if (academyCurrency != null) {
			// This branch reads the fee plan's currency, so a plan must exist for feeId.
			FeePlan feePlan = feePlanService.findById(feeId);
			Long currencyId = feePlan.getCurrency().getId();
			List<Currency> currencies = feePlanService.findBillCurrency(currencyId);

			List<WSCurrency> values = new ArrayList<>(currencies.size());
			for (Currency currency : currencies) {

				WSCurrency value = mapper.map(currency, WSCurrency.class);

				value.setId(currency.getId());
				value.setName(currency.getName());

				values.add(value);

			}

			return values;
		}

		// A location without a base currency gets every active currency.
		List<Currency> currencies = feePlanService.findAllActiveCurrency();

		List<WSCurrency> values = new ArrayList<>(currencies.size());

		for (Currency currency : currencies) {

			WSCurrency value = mapper.map(currency, WSCurrency.class);

			value.setId(currency.getId());
			value.setName(currency.getName());

			values.add(value);

		}

		return values;

	}

	/**
	 * Returns the location's base currency alone, or all active currencies when the location has
	 * none.
	 */
	@GET
	@Path("/findCurrencyForAccountingConfiguration")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSCurrency> findCurrencyForAccountingConfiguration(
			@QueryParam("academyLocationId") Long academyLocationId) {

		Currency academyLocationCurrency = academyLocationService.findAcademyLocationBaseCurrency(academyLocationId);

		if (academyLocationCurrency != null) {
			List<WSCurrency> values = new ArrayList<>();
			WSCurrency wsCurrency = new WSCurrency();
			wsCurrency.setId(academyLocationCurrency.getId());
			wsCurrency.setName(academyLocationCurrency.getName());
			values.add(wsCurrency);
			return values;
		}

		List<Currency> currencies = feePlanService.findAllActiveCurrency();

		List<WSCurrency> values = new ArrayList<>(currencies.size());

		for (Currency currency : currencies) {

			WSCurrency value = mapper.map(currency, WSCurrency.class);

			value.setId(currency.getId());
			value.setName(currency.getName());

			values.add(value);

		}

		return values;

	}

	/**
	 * Returns the fee plan's currency with the currency code in code and the currency name in
	 * value.
	 */
	@GET
	@Path("/findCurrencyByFeePlan")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSNameValue findCurrencyByFeePlan(@QueryParam("feePlanId") Long feePlanId) {

		FeePlan feePlan = feePlanService.findById(feePlanId);
		WSNameValue currency = new WSNameValue();
		currency.setCode(feePlan.getCurrency().getCurrencyCode());
		currency.setId(feePlan.getCurrency().getId());
		currency.setValue(feePlan.getCurrency().getName());

		return currency;

	}

	/**
	 * Lists fee plan names of a type at the logged-in location; both value and code hold the plan
	 * name.
	 */
	@GET
	@Path("/findAllFeePlansNames")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllFeePlansNames(@QueryParam("feePlanTypeId") Long feePlanTypeId) {

		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();

		// The middle argument is passed as null, so only type and location narrow the list.
		List<Map> feePlans = feePlanService.findAllFeePlansNames(feePlanTypeId, null, academyLocationId);

		List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(feePlans.size());

		for (Map map : feePlans) {
			WSNameValue value = new WSNameValue();
			value.setId((Long) map.get("id"));
			value.setValue((String) map.get(FEE_PLAN_NAME));
			value.setCode((String) map.get(FEE_PLAN_NAME));
			wsNameValues.add(value);
		}

		return wsNameValues;
	}

	/**
	 * Renames a fee plan and updates its validity dates and billing flags, returning its id or 0
	 * when the name is already used.
	 */
	@POST
	@Path("/updateBasicFeePlanDetail")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long updateBasicFeePlanDetail(@QueryParam("id") Long id, @QueryParam(FEE_PLAN_NAME) String feePlanName,
			@QueryParam("validFrom") String validFrom, @QueryParam("validTill") String validTill,
			@QueryParam("isBillCancelationOnDeletePersonCover") Boolean isBillCancelationOnDeletePersonCover,
			@QueryParam("whetherProrataBillingForSchool") Boolean whetherProrataBillingForSchool,
			@QueryParam("whetherBillingDateForAdhoc") Boolean whetherBillingDateForAdhoc,
			@QueryParam("billingDateForAdhoc") String billingDateForAdhoc
	) throws ValidationException {
		

		// A count above zero means another plan already has this name, so nothing is changed and 0
		// is returned.
		Long recordCount = feePlanService.isDuplicateFeePlanName(id, feePlanName);
		if (recordCount > 0) {
			return 0L;
		}

		FeePlan feePlanEntity = feePlanService.findById(id);

		Date currentDate = new Date();
		Date vf = new Date(); 

		// The yyyy-MM-dd format is used only to decide below whether validFrom lies in the future.
		SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd");

		try {

			// A ParseException here skips the flag updates that follow inside this try; it is only
			// logged.
			if (validFrom != null && !validFrom.trim().isEmpty()) {

				vf = sdformat.parse(validFrom);
			}

			// Each flag is changed only when its parameter was sent, so an absent parameter keeps
			// the stored value.
			if (isBillCancelationOnDeletePersonCover != null) {

				feePlanEntity.setIsBillCancelationOnDeletePersonCover(isBillCancelationOnDeletePersonCover);
			}

			if (whetherProrataBillingForSchool != null) {

				feePlanEntity.setWhetherProrataBillingForSchool(whetherProrataBillingForSchool);
			}
			
			if (whetherBillingDateForAdhoc != null) {

				feePlanEntity.setWhetherBillingDateForAdhoc(whetherBillingDateForAdhoc);
			}
			
			// The ad hoc billing date is converted with the same import helper used for the
			// validity dates.
			if (billingDateForAdhoc != null) {

				feePlanEntity.setBillingDateForAdhoc(commonCodeImportUtility.getConvertedDateFromFieldSet(billingDateForAdhoc));
			}

		} catch (ParseException e) {

			logger.error("Exception" + e.getMessage());
		}

		// A start date after this moment sets the plan to PENDING; approveFeePlan can later move
		// it to ACTIVE.
		if (vf != null && vf.after(currentDate)) {

			feePlanEntity.setFeePlanStatus(FeePlanStatus.PENDING);
		}

		// The stored dates always come from the import helper's conversion of the raw strings,
		// whatever the yyyy-MM-dd parse above produced.
		feePlanEntity.setValidFrom(commonCodeImportUtility.getConvertedDateFromFieldSet(validFrom));

		feePlanEntity.setValidTill(commonCodeImportUtility.getConvertedDateFromFieldSet(validTill));

		feePlanEntity.setFeePlanName(feePlanName);

		feePlanService.update(feePlanEntity);

		return feePlanEntity.getId();

	}
	
	/**
	 * Lists program type fee plans with the id and plan name set explicitly after mapping.
	 */
	@GET
	@Path("/findAllProgramTypeFeePlans")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllProgramTypeFeePlans() {
		
		List<FeePlan> feePlans = feePlanService.findAllProgramTypeFeePlans();

		List<WSNameValue> values = new ArrayList<>(feePlans.size());

		for (FeePlan feePlan : feePlans) {

			WSNameValue value = mapper.map(feePlan, WSNameValue.class);

			value.setId(feePlan.getId());
			value.setValue(feePlan.getFeePlanName());

			values.add(value);

		}

		return values;
		
	}
	
	
	/**
	 * Lists service type fee plans with the id and plan name set explicitly after mapping.
	 */
	@GET
	@Path("/findAllServiceTypeFeePlans")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllServiceTypeFeePlans() {
		
		List<FeePlan> feePlans = feePlanService.findAllServiceTypeFeePlans();

		List<WSNameValue> values = new ArrayList<>(feePlans.size());

		for (FeePlan feePlan : feePlans) {

			WSNameValue value = mapper.map(feePlan, WSNameValue.class);

			value.setId(feePlan.getId());
			value.setValue(feePlan.getFeePlanName());

			values.add(value);

		}

		return values;
		
	}
	
	/**
	 * Lists fee plans for module fee definition, filtered by type, currency, location and a search
	 * query.
	 */
	@GET
	@Path("/findAllFeePlanForModuleFeeDef")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllFeePlanByModuleFeeDef(@QueryParam("feePlanTypeId") Long feePlanTypeId, @QueryParam("currencyId") Long currencyId,
			@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("isModouleFeeDef") Boolean isModouleFeeDef, @QueryParam("query") String query ) {
		
	// orElse evaluates its argument first, so the logged-in location is looked up even when a
	// location was passed; it is used only when academyLocationId is null.
	academyLocationId = Optional.ofNullable(academyLocationId).orElse((academiaHelper.getLoggedInAcademyLocationId()));
		
		return feePlanService.findAllFeePlanForModuleFeeDef(feePlanTypeId, currencyId, academyLocationId, isModouleFeeDef ,query);
	}

}
