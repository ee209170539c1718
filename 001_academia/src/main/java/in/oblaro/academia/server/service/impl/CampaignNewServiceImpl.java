/*
 * Serves campaign records to the rest of the server, mostly by passing each call's arguments
 * unchanged to the injected campaign DAO inside a read-only transaction. A few methods reshape
 * what the DAO returns. Enquiry rows get their blank print names filled in and are wrapped in a
 * paged grid, campaign entities become date-formatted response objects, and a code lookup is
 * turned into a uniqueness flag. getCampaignNewDetails and getCampaignNewDetailsOptimized share
 * one flow. With no campaign id they hand off to the campaign school service. Otherwise they load
 * the campaign's detail model for its intake year, resolve academy location ids, fetch the
 * campaign's school rows and map each row to a detail object. The class holds no mutable state,
 * only injected collaborators.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.CampaignPresentationSubTypeEnum;
import in.oblaro.academia.common.enumeration.CampaignPresentationTypeEnum;
import in.oblaro.academia.common.enumeration.CampaignSchoolPriorityEnum;
import in.oblaro.academia.common.enumeration.CampaignStatusEnum;
import in.oblaro.academia.common.enumeration.CampaignTypeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSCampaignNewAcademyLocation;
import in.oblaro.academia.common.wsentity.WSCampaignNewDetails;
import in.oblaro.academia.common.wsentity.WSCampaignNewGridData;
import in.oblaro.academia.common.wsentity.WSCampaignNewResponse;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSParentDetailModel;
import in.oblaro.academia.common.wsentity.WSPresentationSubType;
import in.oblaro.academia.server.dao.CampaignNewDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CampaignNew;
import in.oblaro.academia.server.entity.CampaignNewDocument;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.CampaignNewDataModel;
import in.oblaro.academia.server.service.CampaignNewService;
import in.oblaro.academia.server.service.CampaignSchoolService;
import in.oblaro.academia.server.util.DAOUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("campaignNewService")
public class CampaignNewServiceImpl extends GenericServiceImpl<CampaignNew> implements CampaignNewService {

	/**
	 * The qualifier ties injection to the bean named campaignNewDAO, and every query here, as well
	 * as getBaseDAO, goes through this one instance.
	 */
	@Autowired
	@Qualifier("campaignNewDAO")
	private CampaignNewDAO campaignNewDAO;

	/**
	 * Overrides the generic parent's hook with the campaign DAO, so base-class work done through
	 * getBaseDAO acts on CampaignNew rows.
	 */
	@Override
	public GenericDAO<CampaignNew, Long> getBaseDAO() {
		return campaignNewDAO;
	}

	/**
	 * Used only when no campaign id is supplied, to list school details instead of campaign-school
	 * rows.
	 */
	@Autowired
	private CampaignSchoolService campaignSchoolService;
	
	/**
	 * Package-private, so other packages cannot construct it directly, while Spring can still
	 * create the bean by reflection.
	 */
	CampaignNewServiceImpl() {
	}

	/**
	 * Dates arrive as raw strings and are passed on unparsed, so their expected format is set by
	 * the DAO; this method only adds the read-only transaction.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<CampaignNew> findAllCampaigns(Long campaigId, List<Long> academyLocationIds, Long intakeYearId, String campaignType,  String presentationType, String status, String startDate, String endDate, Long schoolId, String schoolPriority, String deliveryMode, String registrationType, Long ownerId, DataListCriteria dataListCriteria
		) throws AcademiaApplicationException{
		return campaignNewDAO.findAllCampaigns(campaigId, academyLocationIds, intakeYearId, campaignType,  presentationType, status, startDate, endDate, schoolId, schoolPriority, deliveryMode, registrationType, ownerId,dataListCriteria);
	}
	
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public Long findTotalCampaignsNewCount(String searchText){
		return campaignNewDAO.findTotalCampaignsNewCount(searchText);
	}
	
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public Boolean isDuplicateCampaignCode(String code){
		return campaignNewDAO.isDuplicateCampaignCode(code);
	}
	
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<WSNameValue> findAllCampaignsByName(List<Long> academyLocationIds, String campaignName, String campaignType, String presentationType, Boolean isActive, Long intakeYearId){
		return campaignNewDAO.findAllCampaignsByName(academyLocationIds,campaignName,campaignType,presentationType,isActive,intakeYearId);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<WSNameValue> findCampaignSchoolPriority(List<Long> academyLocationIds,Long intakeYearId, 
			List<Long> schoolIds, Boolean isFirstCall) {
		return campaignNewDAO.findCampaignSchoolPriority(academyLocationIds,intakeYearId,schoolIds,isFirstCall);
	}

	/**
	 * Takes Date filters and returns grid rows; findCountAllCampaignsGridData takes the same
	 * filters except dataListCriteria and code, so its count is not narrowed by code.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<WSCampaignNewGridData> findAllCampaignsGridData(Long campaigId, List<Long> academyLocationIds, Long intakeYearId, String campaignType,  String presentationType, String status, Date startDate, Date endDate, Long schoolId, String schoolPriority, String deliveryMode, String registrationType, Long ownerId, Long modeOfDeliveryId, DataListCriteria dataListCriteria, String code) {
		return campaignNewDAO.findAllCampaignsGridData(campaigId, academyLocationIds, intakeYearId, campaignType,  presentationType, status, startDate, endDate, schoolId, schoolPriority, deliveryMode, registrationType, ownerId, modeOfDeliveryId, dataListCriteria,code);
	}
	
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<WSCampaignNewAcademyLocation> getAcademyLocationListByCampaignId(List<Long> campaignId, DataListCriteria dataListCriteria) {
		return campaignNewDAO.getAcademyLocationListByCampaignId(campaignId, dataListCriteria);
	}
	
	/**
	 * Only whether status is null matters, never its value: any non-null status, for example "X",
	 * yields the OPEN and COMPLETED code names, and null sends an empty status list to the DAO.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<WSNameValue> findAllOpenCampaign(String status) {
		List<String> statusList = new ArrayList<>();
		
		if (status != null) {
			statusList.add(CampaignStatusEnum.OPEN.getCodeName());
			statusList.add(CampaignStatusEnum.COMPLETED.getCodeName());
		}
		
		return campaignNewDAO.findAllOpenCampaign(statusList);
	}
	
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public CampaignNew findCampaignById(Long id) {
		return campaignNewDAO.findCampaignById(id);
	}
	
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public Boolean findMappedEnquiryByCampaignId(Long id) {
		return campaignNewDAO.findMappedEnquiryByCampaignId(id);
	}
	
	/**
	 * Fills in missing display names, then wraps the page of rows in a GridData whose total comes
	 * from a second DAO query.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public GridData<WSParentDetailModel> findEnquiryListByCampaignId(Long id, DataListCriteria dataListCriteria) {
		List<WSParentDetailModel> list = campaignNewDAO.findEnquiryListByCampaignId(id, dataListCriteria);
		for (WSParentDetailModel obj : list) {
			// Rows that already have a print name are left as they are; only blank ones are
			// rebuilt from the name parts.
			if (StringUtils.isBlank(obj.getPrintName())) {
				String printName = "";
				if (!StringUtils.isBlank(obj.getFirstName())) {
					printName = printName + obj.getFirstName();
				}
				if (!StringUtils.isBlank(obj.getMiddleName())) {
					printName = printName + " " + obj.getMiddleName();
				}
				if (!StringUtils.isBlank(obj.getLastName())) {
					printName = printName + " " + obj.getLastName();
				}
				// The trim removes the leading space left when the first name is blank. For
				// example, first blank, middle "K" and last "Rao" gives " K Rao", which becomes "K
				// Rao"; all three blank gives "".
				obj.setPrintName(printName.trim());
			}
		}
		// Calls the DAO again with null criteria and uses the size of that list as the total, so
		// the query runs twice per request.
		Long totalCount=Long.valueOf(campaignNewDAO.findEnquiryListByCampaignId(id,null).size());
		// dataListCriteria and its record-per-page value must be non-null here, because both are
		// dereferenced to build the grid.
		GridData<WSParentDetailModel> gridData = new GridData<WSParentDetailModel>(dataListCriteria.getPageNo(),totalCount,list,dataListCriteria.getRecordPerPage().intValue());

		return gridData;
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<CampaignNewDocument> findDoumentByCampaignId(Long id) {
		return campaignNewDAO.findDoumentByCampaignId(id);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public CampaignNew findCampaignDataById(Long id) {
		return campaignNewDAO.findCampaignDataById(id);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<WSCampaignNewAcademyLocation> getCampaignSchoolList(Long campaigId, List<Long> academyLocationIds, Long intakeYearId, String campaignType,  String 
			presentationType, String status, Long schoolId, String schoolPriority, String deliveryMode, String registrationType, Long ownerId, DataListCriteria dataListCriteria, String schoolName, Long educationDepartmentId, Boolean isEducationDeptOthers
			) {
		return campaignNewDAO.getCampaignSchoolList(campaigId, academyLocationIds, intakeYearId, campaignType,  presentationType, status, schoolId, schoolPriority, deliveryMode, registrationType, ownerId,dataListCriteria, schoolName, educationDepartmentId,isEducationDeptOthers);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<Map> getCampaignNewSchoolMappedCount(Long campaigId, List<Long> academyLocationIds, Long intakeYearId, Long schoolId) {
		return campaignNewDAO.getCampaignNewSchoolMappedCount(campaigId, academyLocationIds, intakeYearId, schoolId);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public Long findCountAllCampaignsGridData(Long campaigId, List<Long> academyLocationIds, Long intakeYearId,
			String campaignType, String presentationType, String status, Date startDate, Date endDate, Long schoolId,
			String schoolPriority, String deliveryMode, String registrationType, Long ownerId, Long modeOfDeliveryId) {
		return campaignNewDAO.findCountAllCampaignsGridData(campaigId, academyLocationIds, intakeYearId, campaignType,
				presentationType, status, startDate, endDate, schoolId, schoolPriority, deliveryMode, registrationType,
				ownerId, modeOfDeliveryId);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public CampaignNew findCampaignByCampaignCode(String campaignCode) {
		return campaignNewDAO.findCampaignByCampaignCode(campaignCode);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public CampaignNewDataModel findCampaignDetailById(Long id) {
		return campaignNewDAO.findCampaignDetailById(id);
	}
	
	/**
	 * Produces one detail object per school row for a campaign, or, without a campaign id, the
	 * school service's own list capped by limit.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<WSCampaignNewDetails> getCampaignNewDetails(String academyLocationIds,Long campaigId, Long schoolId, String schoolName, Long educationDepartmentId, Boolean isEducationDeptOthers, Long limit) {
		List<WSCampaignNewDetails> wsCampaignNewDetailsList ;
		if(campaigId!=null){
			// The detail model must be non-null, because its intake year is read directly below to
			// filter the school rows.
			CampaignNewDataModel campaignNewDataModel =findCampaignDetailById(campaigId);
			List<Long> academyLocationIdses=new ArrayList<>();
			// A blank id string falls back to a one-element list holding the logged-in user's
			// academy location.
			if(StringUtils.isNotBlank(academyLocationIds)){
				academyLocationIdses= Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
			}else {
				academyLocationIdses.add(academiaHelper.getLoggedInAcademyLocationId());
			}
			// Only campaign, locations, intake year, school, name and department filters are
			// applied; the other filters and the paging criteria are passed as null.
			List<WSCampaignNewAcademyLocation> schoolList = getCampaignSchoolList(campaigId, academyLocationIdses,campaignNewDataModel.getIntakeYearId(), null, null, null, schoolId, null, null, null, null, null, schoolName, educationDepartmentId,isEducationDeptOthers);
			 if(CollectionUtils.isNotEmpty(schoolList)) {
				// With exactly one school row, the detail's id is the campaign id and the priority
				// carries both its value and its code.
				if (schoolList.size()==1){
					wsCampaignNewDetailsList = new ArrayList<>(schoolList.size());
					WSCampaignNewAcademyLocation school = schoolList.get(0);
					WSNameValue  schoolPriority = new WSNameValue();
					schoolPriority.setValue(CampaignSchoolPriorityEnum.fromCodeName(school.getSchoolPriority()).getCodeValue());
					schoolPriority.setCode(CampaignSchoolPriorityEnum.fromCodeName(school.getSchoolPriority()).getCodeName());
					WSCampaignNewDetails wsCampaignNewDetails = new WSCampaignNewDetails();
					wsCampaignNewDetails.setId(campaigId);
					wsCampaignNewDetails.setCampaignType(campaignNewDataModel.getCampaignType().getCodeValue());
					wsCampaignNewDetails.setPresentationType(campaignNewDataModel.getPresentationType().getCodeValue());
					wsCampaignNewDetails.setSchoolPriority(schoolPriority);
					wsCampaignNewDetails.setCampaignId(school.getCampaignId());
					wsCampaignNewDetails.setAcademyDisplayName(school.getAcademyDisplayName());
					wsCampaignNewDetails.setSchoolName(school.getSchoolName());
					wsCampaignNewDetails.setAcademyLocId(school.getAcademyLocId());
					wsCampaignNewDetails.setSchoolId(school.getSchoolId());
					wsCampaignNewDetails.setIntakeYearId(school.getIntakeYearId());
					wsCampaignNewDetails.setAcademyLocIds(school.getAcademyLocIds());
					wsCampaignNewDetailsList.add(wsCampaignNewDetails);
					return wsCampaignNewDetailsList;
				}else {
					// With several rows, each detail's id is that row's school id, and the
					// priority gets only its value, not its code.
					wsCampaignNewDetailsList =  new ArrayList<>(schoolList.size());
					schoolList.forEach(wsCampaignNewAcademyLocation -> {
						WSCampaignNewDetails wsCampaignNewDetails1= new WSCampaignNewDetails();
						// Campaign and presentation types are copied only when the model is
						// present; the id is set inside this check as well.
						if(campaignNewDataModel !=null) {
							wsCampaignNewDetails1.setId(wsCampaignNewAcademyLocation.getSchoolId());
							wsCampaignNewDetails1.setCampaignType(campaignNewDataModel.getCampaignType().getCodeValue());
							wsCampaignNewDetails1.setPresentationType(campaignNewDataModel.getPresentationType().getCodeValue());
						}
						WSNameValue  schoolPriority = new WSNameValue();
						schoolPriority.setValue(CampaignSchoolPriorityEnum.fromCodeName(wsCampaignNewAcademyLocation.getSchoolPriority()).getCodeValue());
						wsCampaignNewDetails1.setSchoolPriority(schoolPriority);
						wsCampaignNewDetails1.setCampaignId(wsCampaignNewAcademyLocation.getCampaignId());
						wsCampaignNewDetails1.setAcademyDisplayName(wsCampaignNewAcademyLocation.getAcademyDisplayName());
						wsCampaignNewDetails1.setSchoolName(wsCampaignNewAcademyLocation.getSchoolName());
						wsCampaignNewDetails1.setAcademyLocId(wsCampaignNewAcademyLocation.getAcademyLocId());
						wsCampaignNewDetails1.setSchoolId(wsCampaignNewAcademyLocation.getSchoolId());
						wsCampaignNewDetails1.setIntakeYearId(wsCampaignNewAcademyLocation.getIntakeYearId());
						wsCampaignNewDetails1.setAcademyLocIds(wsCampaignNewAcademyLocation.getAcademyLocIds());
						wsCampaignNewDetailsList.add(wsCampaignNewDetails1);
					});
					return wsCampaignNewDetailsList;
				}
			}else{
				 // A null or empty school list gives a new, mutable empty list.
				 return  new ArrayList<>();
			}
		}else{
			// Here limit is the only argument that takes effect beyond the name and department
			// filters; the academy location ids and school id are not used.
			return campaignSchoolService.findAllSchoolDetailsByIds(schoolName, educationDepartmentId, isEducationDeptOthers, limit);
		}
	}

	/**
	 * Supplies the logged-in academy location id when the caller passes no location ids.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;
	
	/**
	 * Runs in a read-write transaction, although it only reads.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public Boolean campaignNewCodeCheckUniqueness(String code, Long id) {
		List<CampaignNew> campaignNew=campaignNewDAO.campaignNewCodeCheckUniqueness(code,id);
		Long campaignNewId=0L;
		// Only the last returned campaign's id survives the loop.
		for (CampaignNew campaignNewRef:campaignNew) {
			campaignNewId=campaignNewRef.getId();
		}
		// The result rests on that id. No match leaves it at 0 and yields true, while a match
		// whose id is, for example, 42 yields false.
		if(campaignNew.isEmpty() && campaignNewId!=0)
			return true;
		else if(campaignNewId==0)
			return true;
		else
			return false;
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public CampaignNew getCampaignByCampaignCode(String campaignCode) {
		return campaignNewDAO.getCampaignByCampaignCode(campaignCode);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<WSPresentationSubType> getCampaignNewByPresentationSubType(CampaignTypeEnum campaignType,CampaignPresentationTypeEnum presentationType,CampaignPresentationSubTypeEnum presentationSubType) {
		return campaignNewDAO.getCampaignNewByPresentationSubType(campaignType,presentationType,presentationSubType);
	}

	/**
	 * Maps each campaign entity to a response object, leaving optional fields unset when their
	 * source is null.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<WSCampaignNewResponse> getCampaignDetails(Long academyLocationID, Long intakeYearID,
														  String registrationType, Long modeofDeliveryId, String presentationMediumType, String presentationSubType, String presentationSubTypeName) {
		List<CampaignNew> CampaignNewList= campaignNewDAO.getCampaignDetails(academyLocationID,intakeYearID,registrationType,modeofDeliveryId, presentationMediumType,presentationSubType,presentationSubTypeName);
		List<WSCampaignNewResponse> wsCampaignNewResponseList=new ArrayList<>();
		// A local instance is not shared between threads, which matters because SimpleDateFormat
		// is not thread-safe. A start date of 5 March 2024 becomes "2024-03-05".
		SimpleDateFormat YYYY_MM_DD_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
       for(CampaignNew  campaignNew :CampaignNewList) {
		   WSCampaignNewResponse wsCampaignNewResponse = new WSCampaignNewResponse();
		   if(campaignNew.getCampaignType()!=null) {
			   wsCampaignNewResponse.setCampaignType(campaignNew.getCampaignType().getCodeName());
		   }
		   wsCampaignNewResponse.setCampaignID(campaignNew.getId());
		   wsCampaignNewResponse.setCampaignCode(campaignNew.getCode());
		   wsCampaignNewResponse.setCampaignName(campaignNew.getCampaignName());

		   // Intake year is read without a null check, so every returned campaign must have one.
		   wsCampaignNewResponse.setIntakeYearId(campaignNew.getIntakeYear().getId());
		   if(campaignNew.getModeOfDeliveryCSM()!=null) {
			   wsCampaignNewResponse.setModeOfDeliveryId(campaignNew.getModeOfDeliveryCSM().getId());
		   }
		   if(campaignNew.getRegistrationType()!=null) {
			   wsCampaignNewResponse.setRegistrationType(campaignNew.getRegistrationType().getCodeName());
		   }
		   if(campaignNew.getPresentationType()!=null) {
			   wsCampaignNewResponse.setPresentationMediumType(campaignNew.getPresentationType().getCodeName());
		   }
		   if(campaignNew.getPresentationSubType() !=null) {
			   // The subtype name is copied only when the subtype enum is present, even if the
			   // name itself is set.
			   wsCampaignNewResponse.setPresentationSubType(campaignNew.getPresentationSubType().getCodeName());
			   wsCampaignNewResponse.setPresentationSubtypeName(campaignNew.getPresentationSubTypeName());
		   }
		   if(campaignNew.getStartDate()!=null) {
			   wsCampaignNewResponse.setStartDate(YYYY_MM_DD_FORMAT.format(campaignNew.getStartDate()));
		   }
		   if(campaignNew.getEndDate()!=null) {
			   wsCampaignNewResponse.setEndDate(YYYY_MM_DD_FORMAT.format(campaignNew.getEndDate()));
		   }
			   // Status is copied as-is and may be null.
			   wsCampaignNewResponse.setStatus(campaignNew.getStatus());
		   // The academy location id echoes the argument, not a value read from the campaign.
		   wsCampaignNewResponse.setAcademyLocationId(academyLocationID);
		   wsCampaignNewResponseList.add(wsCampaignNewResponse);
	   }
		return wsCampaignNewResponseList;
     }

	 @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<WSCampaignNewAcademyLocation> getCampignListByAcademyLocatonIds(List<Long> academyLocationIds) {
		return campaignNewDAO.getCampignListByAcademyLocatonIds(academyLocationIds);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public Long getCampaignIdByCampaignCode(String campaignCode) {
		return campaignNewDAO.getCampaignIdByCampaignCode(campaignCode);
	}

	/**
	 * Gives the same output shape as getCampaignNewDetails. The differences are that the priority
	 * always carries its code, the model's types are always read, and the returned lists are
	 * immutable.
	 */
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	@Override
	public List<WSCampaignNewDetails> getCampaignNewDetailsOptimized(String academyLocationIds, Long campaigId,
																	 Long schoolId, String schoolName, Long educationDepartmentId, Boolean isEducationDeptOthers, Long limit) {

		if (campaigId == null) {
			return campaignSchoolService.findAllSchoolDetailsByIds(schoolName, educationDepartmentId, isEducationDeptOthers, limit);
		}

		CampaignNewDataModel campaignNewDataModel = findCampaignDetailById(campaigId);

		// Both branches give fixed-size lists: Arrays.asList over the parsed ids, or a singleton
		// list holding the logged-in location.
		List<Long> academyLocationIdses = StringUtils.isNotBlank(academyLocationIds)
				? Arrays.asList(DAOUtil.toLongArray(academyLocationIds))
				: Collections.singletonList(academiaHelper.getLoggedInAcademyLocationId());

		// A null detail model fails here, since its intake year is read without a check.
		List<WSCampaignNewAcademyLocation> schoolList = getCampaignSchoolList(campaigId, academyLocationIdses, campaignNewDataModel.getIntakeYearId(), null, null, null, schoolId, null, null, null, null, null, schoolName, educationDepartmentId, isEducationDeptOthers);

		if (CollectionUtils.isEmpty(schoolList)) {
			// Returns the shared immutable empty list, so callers cannot add to it.
			return Collections.emptyList();
		}

		return schoolList.stream().map(school -> {
			WSCampaignNewDetails details = new WSCampaignNewDetails();
			// For example, one school row gives id equal to campaigId, and three rows give each
			// detail its own school id.
			details.setId(schoolList.size() == 1 ? campaigId : school.getSchoolId());
			details.setCampaignType(campaignNewDataModel.getCampaignType().getCodeValue());
			details.setPresentationType(campaignNewDataModel.getPresentationType().getCodeValue());

			WSNameValue schoolPriority = new WSNameValue();
			schoolPriority.setValue(CampaignSchoolPriorityEnum.fromCodeName(school.getSchoolPriority()).getCodeValue());
			schoolPriority.setCode(CampaignSchoolPriorityEnum.fromCodeName(school.getSchoolPriority()).getCodeName());
			details.setSchoolPriority(schoolPriority);

			details.setCampaignId(school.getCampaignId());
			details.setAcademyDisplayName(school.getAcademyDisplayName());
			details.setSchoolName(school.getSchoolName());
			details.setAcademyLocId(school.getAcademyLocId());
			details.setSchoolId(school.getSchoolId());
			details.setIntakeYearId(school.getIntakeYearId());
			details.setAcademyLocIds(school.getAcademyLocIds());
			return details;
		}).collect(Collectors.toList());
	}
}
