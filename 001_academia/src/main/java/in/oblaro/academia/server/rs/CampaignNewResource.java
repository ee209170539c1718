/*
 * Exposes the campaign REST endpoints under /campaignNew. Requests are mapped between web-service
 * objects and CampaignNew entities with the Dozer mapper, and queries and persistence go to
 * CampaignNewService and its related services. Create and update both read uploaded document bytes
 * from a configured temp directory, store them through DocumentService and link each one back to
 * the campaign before it is saved. Grid endpoints build a DataListCriteria from page, limit and
 * sort, fetch the rows and a total count, then add per-location numbering, enquiry counts,
 * conversion rates and school counts to each row. Most endpoints need the COREERP authority; a few
 * lookups also accept ENQUIRY or PUBLIC.
 */
package in.oblaro.academia.server.rs;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import in.oblaro.academia.common.customfield.wsentity.WSCustomData;
import in.oblaro.academia.common.enumeration.CampaignPresentationSubTypeEnum;
import in.oblaro.academia.common.enumeration.CampaignPresentationTypeEnum;
import in.oblaro.academia.common.enumeration.CampaignSchoolPriorityEnum;
import in.oblaro.academia.common.enumeration.CampaignTypeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSCampaignNew;
import in.oblaro.academia.common.wsentity.WSCampaignNewAcademyLocation;
import in.oblaro.academia.common.wsentity.WSCampaignNewDetails;
import in.oblaro.academia.common.wsentity.WSCampaignNewGridData;
import in.oblaro.academia.common.wsentity.WSCampaignNewResponse;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSParentDetailModel;
import in.oblaro.academia.common.wsentity.WSPresentationSubType;
import in.oblaro.academia.common.wsentity.WSSCourseDocumentListModel;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.CampaignAcademyLocation;
import in.oblaro.academia.server.entity.CampaignNew;
import in.oblaro.academia.server.entity.CampaignNewDocument;
import in.oblaro.academia.server.entity.CampaignSchoolMapping;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.customfields.CampaignNewCustomData;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.helper.EntitySequenceGenerator;
import in.oblaro.academia.server.service.CampaignNewDocumentService;
import in.oblaro.academia.server.service.CampaignNewService;
import in.oblaro.academia.server.service.CampaignSchoolMappingService;
import in.oblaro.academia.server.service.CampaignSchoolService;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.MappingUtil;

import java.io.File;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/campaignNew")
public class CampaignNewResource {

    @Autowired
    private DozerBeanMapper mapper;
    @Autowired
    private CampaignNewService campaignNewService;
    /**
     * Base directory where uploaded files wait before being attached to a campaign;
     * resolveTempPath joins each document path onto it.
     */
    @Value("${document.constant.temp.dir}")
    private String tempDir;
    @Autowired
    private FileHandler fileHandler;
    @Autowired
    private DocumentService documentService;

    @Autowired
    private EnquiryService enquiryService;
    @Autowired
    private CampaignNewDocumentService campaignNewDocumentService;
    @Autowired
    private AcademiaHelper academiaHelper;
    @Autowired
    private CampaignSchoolMappingService campaignSchoolMappingService;

    @Autowired
    private CampaignSchoolService campaignSchoolService;


    /**
     * Fills in a generated code when a new campaign arrives without one.
     */
    @Autowired
	private EntitySequenceGenerator entitySequenceGenerator;

	//save Campaign
    @POST
    @Path("/create")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(WSCampaignNew wsCampaignNew) throws ValidationException {
            // The duplicate test runs on the campaign name. If it is a duplicate, nothing below
            // runs and the method returns 0 instead of an id, so callers must treat 0 as "not
            // created".
            Boolean isDuplicate=isDuplicateCampaignName(wsCampaignNew.getCampaignName());
        if(!isDuplicate)
        {
            // includeCustomData maps the request, custom fields included, into an entity graph
            // whose child collections are walked below.
            CampaignNew campaign = MappingUtil.includeCustomData(mapper, wsCampaignNew, CampaignNew.class);
            // Each attached document arrives as metadata and a temp path only. Its bytes are read
            // and the document is stored first, so it has an id before the campaign link row that
            // refers to it is saved.
            for (CampaignNewDocument campaignNewDocument : campaign.getCampaignNewDocument()) {
                Document document = mapper.map(campaignNewDocument.getDocument(), Document.class);
                // Read content from temp folder
                byte[] content = fileHandler.read(resolveTempPath(document.getPath()));
                document.setContent(content);
                long id = documentService.create(document);
                document.setId(id);
                campaignNewDocument.setDocument(document);
                campaignNewDocument.setCampaignNew(campaign);
            }
            // Academy locations and school mappings also get their owning campaign set before the
            // campaign is persisted, just like the documents above.
            for (CampaignAcademyLocation campaignAL : campaign.getCampaignAcademyLocation()) {
                campaignAL.setCampaignNew(campaign);
            }
            for (CampaignSchoolMapping campaignSchoolMapping : campaign.getCampaignSchoolMapping()) {
                campaignSchoolMapping.setCampaignNew(campaign);
            }
			// A code is generated only when the client sent none; a supplied code is kept as it
			// is.
			if(StringUtils.isEmpty(wsCampaignNew.getCode())) {
				entitySequenceGenerator.setGenerateUniqueId(campaign, campaign.getId());
			}
            // The id returned to the client is the one produced by the service's create.
            return campaignNewService.create(campaign);
        }
        return 0L;

    }

    //update Campaign
    @POST
    @Path("/update")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public void update(WSCampaignNew wsCampaignNew){
        // Three objects are in play. campaignItems and campaignTemp are fresh mappings of the
        // request. campaign is the stored entity that gets patched and saved, so any field not
        // copied below keeps its stored value.
        CampaignNew campaignItems = mapper.map(wsCampaignNew, CampaignNew.class);
        CampaignNew campaign = campaignNewService.findCampaignDataById(wsCampaignNew.getId());
        CampaignNew campaignTemp = mapper.map(wsCampaignNew, CampaignNew.class);
        // Custom data is rebuilt from the request, with each entry pointing back to this
        // campaign's id.
        campaignTemp.setCampaignNewCustomData(setCustomDataUiToDB(wsCampaignNew));

        // Stored custom data is replaced only when the request carries at least one entry; an
        // empty set leaves the existing values as they are.
        if(campaignTemp.getCampaignNewCustomData() != null && !campaignTemp.getCampaignNewCustomData().isEmpty())
        {
            campaign.setCampaignNewCustomData(campaignTemp.getCampaignNewCustomData());
        }
       // Copies contact, delivery, target, status, owner and venue fields onto the stored entity;
       // see setCampaignNewData.
       campaign = setCampaignNewData(campaign, wsCampaignNew);

        // New document uploads are stored exactly as in save. The link, however, is attached to
        // the stored campaign rather than to the request copy.
        for (CampaignNewDocument campaignNewDocument : campaignItems.getCampaignNewDocument()) {
            Document document = mapper.map(campaignNewDocument.getDocument(), Document.class);
            // Read content from temp folder
            byte[] content = fileHandler.read(resolveTempPath(document.getPath()));
            document.setContent(content);
            long id = documentService.create(document);
            document.setId(id);
            campaignNewDocument.setDocument(document);
            campaignNewDocument.setCampaignNew(campaign);
        }

        // The request's document list replaces the stored one wholesale, together with the name
        // and the CSM delivery mode. Other fields mapped into campaignTemp are not carried over.
        campaign.setCampaignNewDocument(campaignItems.getCampaignNewDocument());
        campaign.setCampaignName(campaignItems.getCampaignName());
        campaign.setModeOfDeliveryCSM(campaignTemp.getModeOfDeliveryCSM());
        campaignNewService.update(campaign);
    }

    @GET
	@Path("/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSCampaignNewGridData> findAllCampaigns(@QueryParam("academyLocationIds") String academyLocationIds,
                                                            @QueryParam("intakeYearId") Long  intakeYearId, @QueryParam("campaignType") String campaignType, @QueryParam("presentationType") String presentationType,
                                                            @QueryParam("campaignName")  Long  campaigId,  @QueryParam("status")  String  status,
                                                            @QueryParam("startDate") DateParam startDateParam, @QueryParam("endDate") DateParam endDateParam, @QueryParam("schoolId")  Long schoolId,
                                                            @QueryParam("schoolPriority")  String schoolPriority, @QueryParam("deliveryMode")  String deliveryMode, @QueryParam("modeOfDeliveryId")
                                                            Long modeOfDeliveryId, @QueryParam("registrationType")  String registrationType ,  @QueryParam("code") String code
    		                                          , @QueryParam("ownerId")  Long ownerId
    		                                          , @QueryParam("page") Long page,
                                                      @QueryParam("limit") int limit,@QueryParam("sort") String sort) {

        // Both date bounds are optional; a missing parameter leaves its bound null.
        Date startDate = null;
        Date endDate = null;

        if (startDateParam != null) {
            startDate = startDateParam.getDate();
        }
        if (endDateParam != null) {
            endDate = endDateParam.getDate();
        }

        // Paging and sorting go only to the list query; the count query below receives the filters
        // alone.
        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        dataListCriteria.setRecordPerPage(new Long (limit));
        List<Long> academyLocationIdses = new ArrayList<>();
        // A blank or absent location string becomes null rather than an empty list. Otherwise it
        // is parsed into ids by DAOUtil.toLongArray.
        if(academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")){
            academyLocationIdses = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        else {
            academyLocationIdses = null ;
        }

        List<WSCampaignNewGridData> list = campaignNewService.findAllCampaignsGridData(campaigId, academyLocationIdses, intakeYearId, campaignType,
                presentationType, status, startDate, endDate, schoolId, schoolPriority, deliveryMode, registrationType, ownerId, modeOfDeliveryId, dataListCriteria,code);


        // The count takes the same filters, minus the code and the paging criteria, so it covers
        // matching rows across all pages.
        Long totalCount = campaignNewService.findCountAllCampaignsGridData(campaigId, academyLocationIdses, intakeYearId, campaignType,
                presentationType, status, startDate, endDate, schoolId, schoolPriority, deliveryMode, registrationType,ownerId, modeOfDeliveryId);
        // Enrichment runs only when something matched. It fills in academy locations, enquiry
        // counts and conversion rates on the rows of this page.
        if (totalCount > 0) {
            calculateAcademyLocCountAndConversionRate(list);
        }

            // School count per row: first collect the row's academy location ids, then count in a
            // way that depends on the campaign type.
            for (WSCampaignNewGridData data : list) {
                List<WSCampaignNewAcademyLocation> alList = data.getAcademyLocations();
                List<Long> alIds = new ArrayList<>();
                for (WSCampaignNewAcademyLocation obj : alList) {
                    alIds.add(obj.getAcademyLocId());
                }
                // Non-school campaigns map schools to the campaign itself, so each school is
                // counted once per location. For example, 3 mapped schools and 4 locations give
                // 12.
                if ("NON_SCHOOL_PRESENTATION".equals(data.getCampaignType().getCodeName())) {
                    Long schoolCount = campaignSchoolMappingService.getCountByCapmaignId(data.getId());
                    data.setNoOfSchoolCount(schoolCount * alList.size());

                } else {
                    // Other campaign types ask the service for counts limited to the row's
                    // locations and intake year, then take the entry whose id equals the row's
                    // campaign id.
                    List<Map> schoolMap = campaignNewService.getCampaignNewSchoolMappedCount(data.getId(), alIds, data.getIntakeYearId(), null);
                    for (Map map : schoolMap) {
                        if (map.containsKey("id") && map.get("id").equals(data.getId()))
                            data.setNoOfSchoolCount((Long) map.get("count"));
                    }
                }
            }

        // GridData carries the requested page, the full matching count and the rows of this page.
        return new GridData<WSCampaignNewGridData>(page, totalCount, list,limit);
    }



    /**
     * Joins the document path onto tempDir, then normalizes both to absolute paths and checks that
     * the result stays under tempDir. For example, "a/b.pdf" passes and "../x.pdf" throws
     * IllegalArgumentException. The joined, unnormalized string is what gets returned.
     */
    private String resolveTempPath(String documentPath) {
        String fullPath = tempDir + File.separatorChar + documentPath;
        java.nio.file.Path base = Paths.get(tempDir + File.separatorChar).toAbsolutePath().normalize();
        java.nio.file.Path resolved = Paths.get(fullPath).toAbsolutePath().normalize();
        if (!resolved.startsWith(base)) {
            throw new IllegalArgumentException("Invalid document path");
        }
        return fullPath;
    }

    /**
     * Returns true only when the service's duplicate lookup reports a match for the given string.
     */
    private Boolean isDuplicateCampaignName(String campaignCode) {
		Boolean isDuplicate = campaignNewService.isDuplicateCampaignCode(campaignCode);
		if (isDuplicate) {
			return true;
		}
		return false;
	}

    @GET
    @Path("/findAllCampaignsByName")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC')")
    public List<WSNameValue> findAllCampaignsByName(@QueryParam("campaignName") String campaignName ,
                                                    @QueryParam("academyLocationIds") String academyLocationIds,
                                                    @QueryParam("campaignType") String campaignType,
                                                    @QueryParam("presentationType") String presentationType,
                                                    @QueryParam("isActive")  Boolean isActive,
                                                    @QueryParam("oldCampaignId") Long oldCampaignId,@QueryParam("intakeYearId") Long  intakeYearId) {
        // When no locations are given, the search falls back to the current user's academy
        // locations instead of leaving the filter empty.
        List<Long> academyLocationIdses = new ArrayList<>();
        // Stays true until the old campaign id shows up in the results. If it never does, that
        // campaign is appended so an existing selection can still be shown.
        boolean isListContainOldCampaign = true;
        if(academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")){
            academyLocationIdses = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        else {
        	academyLocationIdses = academiaHelper.getUserAcademyLocationIds();
        }
        List<WSNameValue> list = campaignNewService.findAllCampaignsByName(academyLocationIdses, campaignName, campaignType, presentationType , isActive,intakeYearId);
        //for old campaign mapped
        for (WSNameValue wsNameValue : list) {
            // Display values become code/name. For example, code C12 and name Spring Fair give
            // "C12/Spring Fair". Entries without a code keep the bare name.
            if (wsNameValue.getCode() != null) {
                wsNameValue.setValue(wsNameValue.getCode() + "/" + wsNameValue.getValue());
            }
            // The loop stops at the old campaign, so entries after it keep their unprefixed value.
            if (oldCampaignId != null && oldCampaignId.equals(wsNameValue.getId())) {
                isListContainOldCampaign = false;
                break;
            }


        }
        // Runs only when the search did not return the old campaign. It is loaded by id and
        // appended with a value in the same code/name form.
        if (oldCampaignId != null && isListContainOldCampaign) {
            CampaignNew oldCampaignNew = campaignNewService.findById(oldCampaignId);
            WSNameValue wsCampaignNew = new WSNameValue();
            wsCampaignNew.setId(oldCampaignId);
            wsCampaignNew.setValue(oldCampaignNew.getCode()+"/"+oldCampaignNew.getCampaignName());
            list.add(wsCampaignNew);
        }

        return list;
    }

    @GET
    @Path("/findCampaignSchoolPriority")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<CampaignSchoolPriorityEnum> findCampaignSchoolPriority(@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("intakeYearId")  Long intakeYearId,@QueryParam("schoolId")  String schoolId , @QueryParam("isFirstCall")  Boolean   isFirstCall ){

        List<Long> academyLocationIdses = new ArrayList<>();
        List<Long> schoolIds = new ArrayList<>();
        // Both id strings follow the same rule: blank or absent becomes null, anything else is
        // parsed by DAOUtil.toLongArray.
        if(academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")){
            academyLocationIdses = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        else {
            academyLocationIdses = null ;
        }

        if(schoolId != null && !schoolId.trim().equalsIgnoreCase("")){
        	schoolIds = Arrays.asList(DAOUtil.toLongArray(schoolId));
        }
        else {
            schoolIds = null ;
        }
        List<CampaignSchoolPriorityEnum> campaignPriorityList = new ArrayList<CampaignSchoolPriorityEnum>();
        // With no location text, no intake year and no school parameter at all, the full enum list
        // is returned without any query.
        if(!StringUtils.isNotBlank(academyLocationIds) && intakeYearId == null && schoolId == null){
             campaignPriorityList = CampaignSchoolPriorityEnum.getCampaignSchoolPriorityEnum();
        }
        else {
        	List<WSNameValue> list = campaignNewService.findCampaignSchoolPriority(academyLocationIdses, intakeYearId, schoolIds, isFirstCall);
            // On any call other than the first, every returned code is converted to its enum and
            // returned unfiltered.
            if(!isFirstCall){
                for (WSNameValue wsNameValue : list) {
                    campaignPriorityList.add(CampaignSchoolPriorityEnum.fromCodeName(wsNameValue.getCode()));
                    }
            	 return campaignPriorityList;
            }
            // On the first call, the number of rows must equal the number of requested locations.
            // For example, 3 locations but 2 rows returns an empty list. With no locations given,
            // the first call also returns an empty list.
            if(academyLocationIdses != null) {
            	if (academyLocationIdses.size() != list.size()) {
            		campaignPriorityList.clear();
            		return campaignPriorityList;
            	}
            	for (WSNameValue wsNameValue : list) {
                    campaignPriorityList.add(CampaignSchoolPriorityEnum.fromCodeName(wsNameValue.getCode()));
                }
            }

        }
        return campaignPriorityList;
    }
    @DELETE
    @Path("/delete")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public String delete(@QueryParam("id") Long id) {

        // Campaigns referenced by enquiries are refused with CAPTURE_LEAD. Otherwise deletion is
        // attempted: a database integrity violation from other references becomes
        // DEPENDENCY_EXIST, and success returns SUCEESS.
        Boolean isMapped = campaignNewService.findMappedEnquiryByCampaignId(id);
        if (!isMapped) {
            try {
                campaignNewService.delete(id);
                return "SUCEESS";

            } catch (DataIntegrityViolationException e) {
                return "DEPENDENCY_EXIST";

            }
        } else {
            return "CAPTURE_LEAD";
        }

    }

    @GET
    @Path("/findAllOpenCampaign")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllOpenCampaign(@QueryParam("status") String status) {

            // Passes the status filter straight to the service.
            return  campaignNewService.findAllOpenCampaign(status);

    }

    @GET
    @Path("/findById")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSCampaignNew findCampaignById(@QueryParam("id") Long id) {
        // The mapped custom data is replaced by setCustomDataDbToUi's conversion, so the client
        // receives WSCustomData entries.
        CampaignNew campaignNew = campaignNewService.findCampaignById(id);
        WSCampaignNew wsCampaignNew = mapper.map(campaignNew, WSCampaignNew.class);
        wsCampaignNew.setCustomData(setCustomDataDbToUi(campaignNew));
            return wsCampaignNew;

    }

    /**
     * Loads the academy locations for every campaign on the page in one query and groups them by
     * campaign id, numbering each location 1..n within its campaign. It then loads enquiry counts
     * for the same ids and derives a conversion rate per row. Rows are changed in place and the
     * same list is returned.
     */
    private List<WSCampaignNewGridData> calculateAcademyLocCountAndConversionRate(List<WSCampaignNewGridData> list) {
        List<Long> campaignIds = new ArrayList<Long>();
        Map<Long, List<WSCampaignNewAcademyLocation>> alMap = new HashMap<Long, List<WSCampaignNewAcademyLocation>>();
        for (WSCampaignNewGridData wsCampaignNewGridData : list) {
            campaignIds.add(wsCampaignNewGridData.getId());
        }
        List<WSCampaignNewAcademyLocation> academyLocationList = campaignNewService.getAcademyLocationListByCampaignId(campaignIds, null);
        Map<Long, Long> alCountMap = new HashMap<Long, Long>();
        // Converting in Map to grid data count
        for (WSCampaignNewAcademyLocation wsCampaignNewAcademyLocation : academyLocationList) {
            Long campId = wsCampaignNewAcademyLocation.getCampaignId();
            Long alCount = 0L;
            // The first location seen for a campaign starts a new group at 1, and later ones
            // continue from the running count. For example, three locations of campaign 7 are
            // numbered 1, 2 and 3, and 3 is stored as the campaign's count.
            if (alMap.containsKey(campId)) {
                List<WSCampaignNewAcademyLocation> alList = alMap.get(campId);
                wsCampaignNewAcademyLocation.setNoOfAcademyLocation(alCountMap.get(campId)+1);
                alList.add(wsCampaignNewAcademyLocation);
                alMap.put(campId, alList);
                alCountMap.put(campId, alCountMap.get(campId) + 1);
            } else {
                List<WSCampaignNewAcademyLocation> alLists = new ArrayList<WSCampaignNewAcademyLocation>();
                wsCampaignNewAcademyLocation.setNoOfAcademyLocation(alCount+1);
                alLists.add(wsCampaignNewAcademyLocation);
                alMap.put(campId, alLists);
                alCountMap.put(campId, alCount + 1);
            }

        }
        // Rows are filled in only if the enquiry count query returns a list. On null, rows keep no
        // locations, counts or rates.
        List<Map> enquiryCountMap = enquiryService.getCampaignNewEnquiryMappedCount(campaignIds);
        if (enquiryCountMap != null) {
            for (WSCampaignNewGridData gridDatas : list) {
                Long gridId = gridDatas.getId();
                List<WSCampaignNewAcademyLocation> alLists = alMap.get(gridId);
                gridDatas.setNoOfAcademyLocCount(alCountMap.get(gridId));
                gridDatas.setAcademyLocations(alLists);
                // checking enquiry count null and calculate conversion rate
                for (Map map : enquiryCountMap) {
                    // Picks the count entry whose id equals the row's campaign id; a row with no
                    // match keeps a null enquiry count.
                    if (map.containsKey("id") && map.get("id").equals(gridId))
                        gridDatas.setNoOfEnquiryCount((Long) map.get("count"));
                }
                // The rate is enquiries over targeted leads as a percentage, rounded to two
                // decimals through String.format. For example, 15 enquiries against 40 targeted
                // gives 37.5. A missing or non-positive target, or no enquiry count, gives 0.00.
                if (gridDatas.getNoOfEnquiryCount() != null) {
                    if (gridDatas.getNumberOfleadsTargeted() != null
                            && gridDatas.getNumberOfleadsTargeted().intValue() > 0){
                        Double countLeadTarget = (gridDatas.getNoOfEnquiryCount() / (double) gridDatas.getNumberOfleadsTargeted().intValue()) * 100;
                        gridDatas.setConversionRate(Double.valueOf(String.format("%.2f", countLeadTarget)));
                    }
                    else
                        gridDatas.setConversionRate(0.00);
                } else {
                    gridDatas.setConversionRate(0.00);

                }
            }
        }
        return list;
    }

    @GET
   	@Path("/findMappedEnquiryByCampaignId")
   	@Produces(MediaType.APPLICATION_JSON)
   	@PreAuthorize("hasAuthority('COREERP')")
   	public Boolean findMappedEnquiryByCampaignId(@QueryParam("id") Long id) {
   		// Runs the same check that delete uses to refuse campaigns linked to enquiries.
   		return campaignNewService.findMappedEnquiryByCampaignId(id);
   	}

    @GET
    @Path("/findEnquiryListByCampaignId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSParentDetailModel> findEnquiryListByCampaignId(@QueryParam("id") Long id, @QueryParam("page") Long  page,
                                                                     @QueryParam("limit") int limit,@QueryParam("sort") String sort) {
        // Page, limit and sort are packed into criteria that the service applies to the enquiry
        // list.
        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        dataListCriteria.setRecordPerPage((long) limit);

        return campaignNewService.findEnquiryListByCampaignId(id, dataListCriteria);
    }

    @GET
    @Path("/findDoumentByCampaignId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSSCourseDocumentListModel> findDoumentByCampaignId(@QueryParam("id") Long id) {

        List<WSSCourseDocumentListModel> wsDocList = new ArrayList<>();
        List<CampaignNewDocument> docList = campaignNewService.findDoumentByCampaignId(id);

        // documentId carries the campaign-document link row's id. The encrypted id is derived from
        // the id the mapper copied over from the stored document.
        for (CampaignNewDocument campaignNewDocument : docList) {
            WSSCourseDocumentListModel wsDoc = mapper.map(campaignNewDocument.getDocument(), WSSCourseDocumentListModel.class);
            wsDoc.setDocumentName(campaignNewDocument.getDocument().getName());
            wsDoc.setDocumentId(campaignNewDocument.getId().toString());
            wsDoc.setEcrptydocumentId(DAOUtil.encryptData(wsDoc.getId()));
            wsDocList.add(wsDoc);
        }

        return wsDocList;
    }

    @GET
	@Path("/getCampaignSchoolList")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSCampaignNewAcademyLocation> getCampaignSchoolList(@QueryParam("academyLocationIds") String academyLocationIds,
                                                                            @QueryParam("intakeYearId") Long  intakeYearId, @QueryParam("campaignType") String campaignType, @QueryParam("presentationType") String presentationType,
                                                                            @QueryParam("campaigId") Long  campaigId,  @QueryParam("status")  String  status,
                                                                            @QueryParam("startDate") String startDate, @QueryParam("endDate") String endDate,  @QueryParam("schoolId")  Long schoolId,
                                                                            @QueryParam("schoolPriority")  String schoolPriority, @QueryParam("deliveryMode")  String deliveryMode, @QueryParam("registrationType")  String registrationType , @QueryParam("ownerId")  Long ownerId,
                                                                            @QueryParam("page") Long page,
                                                                            @QueryParam("limit") int limit,@QueryParam("sort") String sort) {

        
        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        dataListCriteria.setRecordPerPage(new Long (limit));
        List<Long> academyLocationIdses = new ArrayList<>();
        if(academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")){
            academyLocationIdses = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        else {
            academyLocationIdses = null ;
        }
        List<WSCampaignNewAcademyLocation> list = new ArrayList<>();
        // For non-school campaigns, every academy location is paired with every mapped school. For
        // example, 2 locations and 3 schools give 6 rows, and only the location display name and
        // school name are filled.
        if("NON_SCHOOL_PRESENTATION".equals(campaignType))
        {
            List<Long> campaigIds = new ArrayList<>();
            campaigIds.add(campaigId);
            List<WSCampaignNewAcademyLocation> academyLocationList = campaignNewService.getAcademyLocationListByCampaignId(campaigIds, null);
            List<WSCampaignNewAcademyLocation> schoolList = campaignSchoolMappingService.findByCapmaignId(campaigId);

            for(WSCampaignNewAcademyLocation alObj :academyLocationList)
            {
                for(WSCampaignNewAcademyLocation schObj : schoolList) {

                    WSCampaignNewAcademyLocation newSchAlObj = new WSCampaignNewAcademyLocation();
                    newSchAlObj.setAcademyDisplayName(alObj.getAcademyDisplayName());
                    newSchAlObj.setSchoolName(schObj.getSchoolName());
                    newSchAlObj.setId(null);
                    list.add(newSchAlObj);
                }

            }
        }
        else {
            // Other campaign types use the service's filtered school list, passing null for its
            // last four arguments.
            list = campaignNewService.getCampaignSchoolList(campaigId, academyLocationIdses, intakeYearId, campaignType, presentationType, status, schoolId, schoolPriority, deliveryMode, registrationType, ownerId,null, null,null,null);
        }
        // Paging happens in memory: the whole list is built, its size becomes the total, and
        // customPagination cuts out the requested page. page must not be null here.
        Long totalCount = (long) list.size();
        GridData<WSCampaignNewAcademyLocation> gridData = new GridData<>();
        gridData=gridData.customPagination(page.intValue(),totalCount.intValue(),list,limit);
        return gridData;
    }

    @DELETE
    @Path("/deleteCampaignDocument")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long deleteCampaignDocument(@QueryParam("id") Long id) {
        // Deletes the campaign-document link by its id and echoes that id back.
        campaignNewDocumentService.delete(id);
        return id;
    }

    /**
     * Copies the editable fields from the request onto the stored entity and returns the same
     * instance. The owner is set as a new Staff holding only the request owner's id, so the
     * request must carry an owner.
     */
    private static CampaignNew setCampaignNewData(CampaignNew campaignNew, WSCampaignNew wsCampaignNew) {
		campaignNew.setContactPersonName(wsCampaignNew.getContactPersonName());
		campaignNew.setEmailAddress(wsCampaignNew.getEmailAddress());
		campaignNew.setMobileCountryCode(wsCampaignNew.getMobileCountryCode());
		campaignNew.setMobileNo(wsCampaignNew.getMobileNo());
		campaignNew.setModeofDelivery(wsCampaignNew.getModeofDelivery());
		campaignNew.setNumberOfleadsTargeted(wsCampaignNew.getNumberOfleadsTargeted());
		campaignNew.setRegistrationType(wsCampaignNew.getRegistrationType());
		campaignNew.setRemarks(wsCampaignNew.getRemarks());
		campaignNew.setStatus(wsCampaignNew.getStatus());
		campaignNew.setCampaignNumber(wsCampaignNew.getCampaignNumber());
		Staff staff = new Staff();
		staff.setId(wsCampaignNew.getOwner().getId());
		campaignNew.setOwner(staff);
		campaignNew.setAdvertisementURL(wsCampaignNew.getAdvertisementURL());
		campaignNew.setVenue(wsCampaignNew.getVenue());
		return campaignNew;
	}

    @GET
    @Path("/getCampaignAcademyLocationList")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSCampaignNewAcademyLocation> getCampaignAcademyLocationList(@QueryParam("campaigId") Long  campaigId,
                                                                                 @QueryParam("page") Long page,
                                                                                 @QueryParam("limit") int limit,@QueryParam("sort") String sort) {

        List<Long> campaignIds = new ArrayList<Long>();
        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        dataListCriteria.setRecordPerPage(new Long (limit));

        // A null campaign id leaves the id list empty when it reaches the service.
        if (campaigId != null)
            campaignIds.add(campaigId);
        List<WSCampaignNewAcademyLocation> academyLocationList = campaignNewService.getAcademyLocationListByCampaignId(campaignIds, dataListCriteria);
        // The total comes from running the same lookup again without paging and counting the rows.
        Long totalCount = (long) campaignNewService.getAcademyLocationListByCampaignId(campaignIds, null).size();
        return new GridData<>(page, totalCount,
                academyLocationList, limit);
	}

    @GET
    @Path("/getCampaignNewDetails")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC')")
    public List<WSCampaignNewDetails> getCampaignNewDetails(@QueryParam("academyLocationIds")String academyLocationIds,	@QueryParam("campaigId") Long campaigId,
                                                            @QueryParam("schoolId")Long schoolId, @QueryParam("schoolName")String schoolName, @QueryParam("educationDepartmentId")Long educationDepartmentId
                                                 , @QueryParam("isEducationDeptOthers") Boolean isEducationDeptOthers , @QueryParam("limit") Long limit) {

        // Location ids stay a raw string here, and all filters are forwarded to the service
        // unchanged.
        return campaignNewService.getCampaignNewDetailsOptimized(academyLocationIds, campaigId, schoolId, schoolName, educationDepartmentId , isEducationDeptOthers, limit);
    }

    @GET
    @Path("/findCampaignsDetailsById")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC')")
    public WSCampaignNewDetails findCampaignsDetailsById(@QueryParam("campaignId")Long campaignId) {
        // A null id returns an empty details object rather than an error.
        WSCampaignNewDetails wsCampaignNewDetails = new WSCampaignNewDetails();
        if (campaignId!= null)
        {
        CampaignNew campaignNew = campaignNewService.findById(campaignId);
        // Campaign type and presentation type are copied as display values and must be set on the
        // stored campaign.
        wsCampaignNewDetails.setCampaignType(campaignNew.getCampaignType().getCodeValue());
        wsCampaignNewDetails.setPresentationType(campaignNew.getPresentationType().getCodeValue());
        if(campaignNew.getModeOfDeliveryCSM() !=null && campaignNew.getModeOfDeliveryCSM().getId()!= null)
            wsCampaignNewDetails.setModeOfDeliveryCSM(campaignNew.getModeOfDeliveryCSM().getId());
            if(campaignNew.getIntakeYear() !=null)
                wsCampaignNewDetails.setIntakeYearId(campaignNew.getIntakeYear().getId());
            // registrationType becomes true only for PART_TIME, compared ignoring case. Any other
            // code gives false, and a missing type leaves it unset.
            if(campaignNew.getRegistrationType() != null  && campaignNew.getRegistrationType().getCodeName() != null)
            {
                if(campaignNew.getRegistrationType().getCodeName().equalsIgnoreCase("PART_TIME")){
                    wsCampaignNewDetails.setRegistrationType(true);
                }
                else {
                    wsCampaignNewDetails.setRegistrationType(false);

                }
            }
        }
        return wsCampaignNewDetails;
    }

    @GET
    @Produces({"application/json"})
    @Path("/campaignNewCodeCheckUniqueness")
    @PreAuthorize("hasAuthority('COREERP')")
    public Boolean campaignNewCodeCheckUniqueness(@QueryParam("code") String code,@QueryParam("id") Long id) {
        // Passes the code and id to the service's uniqueness check and returns its answer.
        return this.campaignNewService.campaignNewCodeCheckUniqueness(code,id);
    }

    @GET
    @Produces({"application/json"})
    @Path("/getPresentationMediumType")
    @PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
    public String getPresentationMediumType(@QueryParam("campaignType") String campaignType)
    {
        List<CampaignPresentationTypeEnum> schoolCampaignPresentationTypeEnumList  = new ArrayList<>();
        // SCHOOL_PRESENTATION selects the school presentation types; any other campaign type gets
        // the non-school list.
        if(campaignType.equals(CampaignTypeEnum.SCHOOL_PRESENTATION.getCodeName()))
        {
            schoolCampaignPresentationTypeEnumList = CampaignPresentationTypeEnum.schoolCampaignPresentationTypeEnum();
        }
        else
        {
            schoolCampaignPresentationTypeEnumList  = CampaignPresentationTypeEnum.nonSchoolCampaignPresentationTypeEnum() ;
        }
        // Builds the JSON by hand as an array of {id, code, value} objects with an empty id and
        // returns it as a string.
        ObjectMapper objectMapper = new ObjectMapper();
        ArrayNode arrayNode = objectMapper.createArrayNode();
        for(CampaignPresentationTypeEnum schoolCampaignPresentationTypeEnum : schoolCampaignPresentationTypeEnumList)
        {
            ObjectNode objectNode = objectMapper.createObjectNode();
            objectNode.put("id", "");
            objectNode.put("code", schoolCampaignPresentationTypeEnum .getCodeName());
            objectNode.put("value", schoolCampaignPresentationTypeEnum .getCodeValue());
            arrayNode.add(objectNode);
        }
        return arrayNode.toString();
    }

    @GET
    @Produces({"application/json"})
    @Path("/getPresentationSubType")
    @PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
    public List<WSPresentationSubType> getPresentationSubType(@QueryParam("campaignType") String campaignType,@QueryParam("presentationType") String presentationType)
    {
       // Both codes are also converted to enums, for the per-subtype queries below.
       CampaignTypeEnum campaignTypeEnum =  CampaignTypeEnum.fromCodeName(campaignType);
       CampaignPresentationTypeEnum campaignPresentationTypeEnum = CampaignPresentationTypeEnum.fromCodeName(presentationType);
        List<CampaignPresentationSubTypeEnum> campaignPresentationSubTypeEnumList  = new ArrayList<>();

        // The subtype list is chosen by the pair of campaign type and presentation type. Any pair
        // not listed falls through to the non-school default list.
        if(campaignType.equals(CampaignTypeEnum.SCHOOL_PRESENTATION.getCodeName()) && presentationType.equals(CampaignPresentationTypeEnum.THIRD_PARTY.getCodeName()))
        {

            campaignPresentationSubTypeEnumList = CampaignPresentationSubTypeEnum.getCampaignSPPresentationSubTypeEnum();
        }
        else  if(campaignType.equals(CampaignTypeEnum.SCHOOL_PRESENTATION.getCodeName()) && presentationType.equals(CampaignPresentationTypeEnum.USSD.getCodeName()))
        {

            campaignPresentationSubTypeEnumList = CampaignPresentationSubTypeEnum.getCampaignSPUSSDPresentationSubTypeEnum();
        }

        else  if(campaignType.equals(CampaignTypeEnum.NON_SCHOOL_PRESENTATION.getCodeName()) && presentationType.equals(CampaignPresentationTypeEnum.WORKSHOPS.getCodeName()))
        {

            campaignPresentationSubTypeEnumList = CampaignPresentationSubTypeEnum.getCampaignNSWorkShopPresentationSubTypeEnum();
        }
        else  if(campaignType.equals(CampaignTypeEnum.NON_SCHOOL_PRESENTATION.getCodeName()) && presentationType.equals(CampaignPresentationTypeEnum.FUNCTIONS.getCodeName()))
        {

            campaignPresentationSubTypeEnumList = CampaignPresentationSubTypeEnum.getCampaignNSWorkFunctionPresentationSubTypeEnum();
        }
        else  if(campaignType.equals(CampaignTypeEnum.NON_SCHOOL_PRESENTATION.getCodeName()) && presentationType.equals(CampaignPresentationTypeEnum.DIGITAL_ADVERTISING.getCodeName()))
        {

            campaignPresentationSubTypeEnumList =  CampaignPresentationSubTypeEnum.campaignNSWorkDigitalAdvertisingPresentationTypeEnumList();
        }
        else  if(campaignType.equals(CampaignTypeEnum.NON_SCHOOL_PRESENTATION.getCodeName()) && presentationType.equals(CampaignPresentationTypeEnum.USSD.getCodeName()))
        {

            campaignPresentationSubTypeEnumList = CampaignPresentationSubTypeEnum.campaignNSUSSDPresentationTypeEnumList();
        }
        else
        {
            campaignPresentationSubTypeEnumList = CampaignPresentationSubTypeEnum.getCampaignNSPPresentationSubTypeEnum();
        }

        List<WSPresentationSubType> campaignNewByPresentationSubType = new ArrayList<>();

        // Runs one service query per subtype and concatenates the results in the order of the
        // subtype list.
        for (CampaignPresentationSubTypeEnum cpts:campaignPresentationSubTypeEnumList) {
            CampaignNew campaignNewObj = new CampaignNew();
            campaignNewObj.setCampaignType(campaignTypeEnum);
            campaignNewObj.setPresentationType(campaignPresentationTypeEnum);
            campaignNewObj.setPresentationSubType(cpts);
           campaignNewByPresentationSubType.addAll(campaignNewService.getCampaignNewByPresentationSubType(campaignTypeEnum, campaignPresentationTypeEnum, cpts));
        }
        return campaignNewByPresentationSubType;
    }

    @GET
    @Produces({"application/json"})
    @Path("/getCampaignType")
    @PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
    public String getCampaignType() {
        // Builds the same hand-made {id, code, value} array as getPresentationMediumType, over
        // every campaign type.
        ObjectMapper objectMapper = new ObjectMapper();
        ArrayNode arrayNode = objectMapper.createArrayNode();
        for (CampaignTypeEnum campaignTypeEnum : CampaignTypeEnum.getCampaignTypeEnumList())
        {
            ObjectNode objectNode = objectMapper.createObjectNode();
            objectNode.put("id", "");
            objectNode.put("code", campaignTypeEnum .getCodeName());
            objectNode.put("value", campaignTypeEnum .getCodeValue());

            arrayNode.add(objectNode);
        }

        return arrayNode.toString();
    }

    @GET
    @Produces({"application/json"})
    @Path("/getCampaignNew")
    @PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
    public List<WSCampaignNewResponse> getCampaignList( @QueryParam("academyLocationID")Long  academyLocationID,
                                        @QueryParam("intakeYearID") Long  intakeYearId, @QueryParam("registrationType") String  registrationType, @QueryParam("modeofDeliveryId") Long  modeOfDeliveryCSMId,@QueryParam("presentationMediumType") String  presentationMediumType,
                                        @QueryParam("presentationSubType") String  presentationSubType, @QueryParam("presentationSubTypeName") String  presentationSubTypeName) {

        // Forwards all filters unchanged. These query names end in ID, unlike the Id spelling used
        // by the other endpoints.
        return campaignNewService.getCampaignDetails( academyLocationID,  intakeYearId, registrationType,  modeOfDeliveryCSMId, presentationMediumType,  presentationSubType,  presentationSubTypeName);
    }

    /**
     * Converts each stored custom data entry to WSCustomData for the response.
     */
    private Set<WSCustomData> setCustomDataDbToUi(CampaignNew campaignNew) {
        return campaignNew.getCampaignNewCustomData().stream()
                .map(a -> mapper.map(a, WSCustomData.class)).collect(Collectors.toSet());
    }

    /**
     * Maps each request custom data entry to an entity and points it at a new CampaignNew that
     * holds only the request's id. The entries are returned as a HashSet.
     */
    private Set<CampaignNewCustomData> setCustomDataUiToDB(WSCampaignNew wsCampaignNew) {
        List<CampaignNewCustomData> campaignNewCustomDataList =  wsCampaignNew.getCustomData().stream()
                .map(a -> mapper.map(a, CampaignNewCustomData.class)).collect(Collectors.toList());
       for (CampaignNewCustomData campaignNewCustomData : campaignNewCustomDataList) {
        CampaignNew campaignNew = new CampaignNew();
        campaignNew.setId(wsCampaignNew.getId());
        campaignNewCustomData.setCampaignNew(campaignNew);
    }
        return new HashSet<>(campaignNewCustomDataList);
    }
    
}
