package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.dao.EnquiryDAO;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.model.AcademyLocationModel;
import in.oblaro.academia.server.model.ApplicationCountModel;
import in.oblaro.academia.server.report.model.ApplicationCountDashletCriteria;
import in.oblaro.academia.server.service.ApplicationService;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Application service implementation. The application count reporting methods
 * group count records by program group, program batch and gender.
 */
@Service("applicationService")
public class ApplicationServiceImpl extends GenericIDGenServiceImpl<Application> implements ApplicationService {

	@Autowired @Lazy
	@Qualifier("applicationDAO")
	protected ApplicationDAO applicationDAO;
	
	@Autowired private EnquiryDAO enquiryDAO;
	
	
	/**
	 * Builds one row per academy location and program group from the DAO's per-status count rows,
	 * filling submitted, approved, rejected and direct admission counts side by side.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicationCountModel> getApplicationCountByProgramGroup(ApplicationCountDashletCriteria appCountCriteria) {
		Boolean genderFlag=false;
		// The location filter is applied only when both id lists are non-null and non-empty;
		// otherwise the criteria go to the DAO unchanged.
		if (appCountCriteria != null && appCountCriteria.getAcademyId() != null
				&& appCountCriteria.getLocationId() != null && appCountCriteria.getAcademyId().size() > 0
				&& appCountCriteria.getLocationId().size() > 0)
		{
			// Only the first academy id and first location id are used, and each must be a Long or
			// the cast throws ClassCastException.
			List<AcademyLocationModel> academyLocationId = enquiryDAO.findAcademyLocation((Long) appCountCriteria.getAcademyId().get(0), (Long) appCountCriteria.getLocationId().get(0));
			// This changes the caller's criteria object. An empty lookup result throws
			// IndexOutOfBoundsException here.
			appCountCriteria.setDashletFilterAl(academyLocationId.get(0).getAcademyLocationId());
		}
		// The false flag asks the DAO for rows without a gender split.
		List<ApplicationCountModel> rowWiseData = applicationDAO.getApplicationCountByProgramGroup(appCountCriteria, genderFlag);
		List<ApplicationCountModel> finalList = new ArrayList<>(0);
		// Rows are merged by academy location name and program group name. For example, location
		// "Main" and group "Science" give the key "Main-Science".
		Map<String,ApplicationCountModel> mapData = new HashMap<String,ApplicationCountModel>();
		for (ApplicationCountModel mapRecord : rowWiseData) {
			ApplicationCountModel model = new ApplicationCountModel();
			String acadmyGroupKey = null;
			// Rows with a null program group or location name are left out of the result entirely.
			if((mapRecord.getProgramGroupName() != null) && (mapRecord.getAcademyLocationName() != null)) {
				// A row with a null status throws NullPointerException here, because equals is
				// called on the status.
				if (mapRecord.getCurrentStatus().equals(ApplicationStatus.SUBMITTED)) {
					model.setSubmittedCount(mapRecord.getCountApplication());
				}
				model.setAcadmyLocationId(mapRecord.getAcadmyLocationId());
				model.setProgramGroupId(mapRecord.getProgramGroupId());
				model.setProgramGroupName(mapRecord.getProgramGroupName());
				model.setAcademyLocationName(mapRecord.getAcademyLocationName());
				acadmyGroupKey = mapRecord.getAcademyLocationName()+"-"+mapRecord.getProgramGroupName();
				// This display key uses codes rather than names, so it differs from the map key.
				// For example, codes "A1" and "L2" with group "Science" give "A1-L2-Science".
				model.setAcadmyProgramGroupkey(mapRecord.getAcadmyCode()+"-"+mapRecord.getLocationCode()+"-"+mapRecord.getProgramGroupName());
				// put replaces any model already stored under the same key.
				mapData.put(acadmyGroupKey, model);
			}
		}
		// Each later pass looks up the model by the same key as the first pass. It sets, not adds,
		// its count, so a repeated status for one key keeps the last row's count.
		for (ApplicationCountModel mapRecord : rowWiseData) {
			if((mapRecord.getProgramGroupName() != null) && (mapRecord.getAcademyLocationName() != null)) {
				ApplicationCountModel info = mapData.get(mapRecord.getAcademyLocationName()+ "-"+mapRecord.getProgramGroupName());
				if ((info != null) && (mapRecord.getCurrentStatus().equals(ApplicationStatus.APPROVED))) {
					info.setApprovedCount(mapRecord.getCountApplication());
				}
			}
		}		
		for (ApplicationCountModel mapRecord : rowWiseData) {
			if((mapRecord.getProgramGroupName() != null) && (mapRecord.getAcademyLocationName() != null)) {
				ApplicationCountModel info = mapData.get(mapRecord.getAcademyLocationName()+ "-"+mapRecord.getProgramGroupName());
				if ((info != null) && (mapRecord.getCurrentStatus().equals(ApplicationStatus.REJECTED))) {
					info.setRejectedCount(mapRecord.getCountApplication());
				}
			}
		}		
		for (ApplicationCountModel mapRecord : rowWiseData) {
			if((mapRecord.getProgramGroupName() != null) && (mapRecord.getAcademyLocationName() != null)) {
				ApplicationCountModel info = mapData.get(mapRecord.getAcademyLocationName()+ "-"+mapRecord.getProgramGroupName());
				if ((info != null) && (mapRecord.getCurrentStatus().equals(ApplicationStatus.DIRECT_ADMISSION))) {
					info.setDirectAdmissionCount(mapRecord.getCountApplication());
				}
			}
		}
		// HashMap iteration order is unspecified, so the result list has no guaranteed order.
		for (Map.Entry<String, ApplicationCountModel> entry : mapData.entrySet()) {
			finalList.add(entry.getValue());
		}
		return finalList;
	}
	
	
	/**
	 * Same merge as the program group report, but one row per location, program and batch.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicationCountModel> getApplicationCountByProgramBatch(ApplicationCountDashletCriteria appCountCriteria) {
		Boolean genderFlag=false;
		if (appCountCriteria != null && appCountCriteria.getAcademyId() != null
				&& appCountCriteria.getLocationId() != null && appCountCriteria.getAcademyId().size() > 0
				&& appCountCriteria.getLocationId().size() > 0)
		{
			List<AcademyLocationModel> academyLocationId = enquiryDAO.findAcademyLocation((Long) appCountCriteria.getAcademyId().get(0), (Long) appCountCriteria.getLocationId().get(0));
			appCountCriteria.setDashletFilterAl(academyLocationId.get(0).getAcademyLocationId());
		}
		List<ApplicationCountModel> rowWiseData = applicationDAO.getApplicationCountByProgramBatch(appCountCriteria, genderFlag);
		List<ApplicationCountModel> finalList = new ArrayList<>(0);
		Map<String,ApplicationCountModel> mapData = new HashMap<String,ApplicationCountModel>();
		for (ApplicationCountModel mapRecord : rowWiseData) {
			ApplicationCountModel model = new ApplicationCountModel();
			String acadmyLocationProgramBatchKey = null;
			// A row needs program, location and batch names; any null one drops the row.
			if((mapRecord.getProgramName() != null) && (mapRecord.getAcademyLocationName() != null) && (mapRecord.getBatchName() != null)) {
				if (mapRecord.getCurrentStatus().equals(ApplicationStatus.SUBMITTED)) {
					model.setSubmittedCount(mapRecord.getCountApplication());
				}
				model.setAcadmyLocationId(mapRecord.getAcadmyLocationId());
				model.setProgramId(mapRecord.getProgramId());
				model.setBatchId(mapRecord.getBatchId());
				model.setProgramName(mapRecord.getProgramName());
				model.setBatchName(mapRecord.getBatchName());
				model.setProgramGroupId(mapRecord.getProgramGroupId());
				// The category id is copied only when present, so a null leaves the new model's
				// default in place.
				if (mapRecord.getProgramCategoryId() != null) {
					model.setProgramCategoryId(mapRecord.getProgramCategoryId());
				}
				model.setAcademyLocationName(mapRecord.getAcademyLocationName());
				// For example, codes "A1" and "L2", program "BSc" and batch "2A" give
				// "A1-L2-BSc-2A".
				model.setAcadmyProgramBatchKey(mapRecord.getAcadmyCode()+"-"+mapRecord.getLocationCode()+"-"+mapRecord.getProgramName()+"-"+mapRecord.getBatchName());
				// The map key uses the location name instead, for example "Main-BSc-2A".
				acadmyLocationProgramBatchKey = mapRecord.getAcademyLocationName()+"-"+mapRecord.getProgramName()+"-"+mapRecord.getBatchName();
				mapData.put(acadmyLocationProgramBatchKey, model);
			}
		}
		for (ApplicationCountModel mapRecord : rowWiseData) {
			if((mapRecord.getProgramName() != null) && (mapRecord.getAcademyLocationName() != null) && (mapRecord.getBatchName() != null)) {
				ApplicationCountModel info = mapData.get(mapRecord.getAcademyLocationName()+ "-"+mapRecord.getProgramName()+"-"+mapRecord.getBatchName());
				if ((info != null) && (mapRecord.getCurrentStatus().equals(ApplicationStatus.APPROVED))) {
					info.setApprovedCount(mapRecord.getCountApplication());
				}
			}
		}
		for (ApplicationCountModel mapRecord : rowWiseData) {
			if((mapRecord.getProgramName() != null) && (mapRecord.getAcademyLocationName() != null) && (mapRecord.getBatchName() != null)) {
				ApplicationCountModel info = mapData.get(mapRecord.getAcademyLocationName()+ "-"+mapRecord.getProgramName()+"-"+mapRecord.getBatchName());
				if ((info != null) && (mapRecord.getCurrentStatus().equals(ApplicationStatus.REJECTED))) {
					info.setRejectedCount(mapRecord.getCountApplication());
				}
			}
		}
		for (ApplicationCountModel mapRecord : rowWiseData) {
			if((mapRecord.getProgramName() != null) && (mapRecord.getAcademyLocationName() != null) && (mapRecord.getBatchName() != null)) {
				ApplicationCountModel info = mapData.get(mapRecord.getAcademyLocationName()+ "-"+mapRecord.getProgramName()+"-"+mapRecord.getBatchName());
				if ((info != null) && (mapRecord.getCurrentStatus().equals(ApplicationStatus.DIRECT_ADMISSION))) {
					info.setDirectAdmissionCount(mapRecord.getCountApplication());
				}
			}
		}
		for (Map.Entry<String, ApplicationCountModel> entry : mapData.entrySet()) {
			finalList.add(entry.getValue());
		}
		return finalList;
	}
	
	
	
	/**
	 * Merges count rows by program category and gender, with no location or program in the key.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicationCountModel> getApplicationCountGenderWise(ApplicationCountDashletCriteria appCountCriteria) {
		// The true flag asks the DAO for gender-split rows.
		Boolean genderFlag=true;
		if (appCountCriteria != null && appCountCriteria.getAcademyId() != null
				&& appCountCriteria.getLocationId() != null && appCountCriteria.getAcademyId().size() > 0
				&& appCountCriteria.getLocationId().size() > 0)
		{
			List<AcademyLocationModel> academyLocationId = enquiryDAO.findAcademyLocation((Long) appCountCriteria.getAcademyId().get(0), (Long) appCountCriteria.getLocationId().get(0));
			appCountCriteria.setDashletFilterAl(academyLocationId.get(0).getAcademyLocationId());
		}
		List<ApplicationCountModel> rowWiseData = applicationDAO.getApplicationCount(appCountCriteria, genderFlag);
		List<ApplicationCountModel> finalList = new ArrayList<>(0);
		Map<String,ApplicationCountModel> mapData = new HashMap<String,ApplicationCountModel>();
		for (ApplicationCountModel mapRecord : rowWiseData) {
			ApplicationCountModel model = new ApplicationCountModel();
			// Only the category name is required. A null gender id still forms a key, because
			// string concatenation turns it into "null".
			if((mapRecord.getProgramCategoryName() != null)) {
				if (mapRecord.getCurrentStatus().equals(ApplicationStatus.SUBMITTED)) {
					model.setSubmittedCount(mapRecord.getCountApplication());
				}
				model.setProgramCategoryId(mapRecord.getProgramCategoryId());
				model.setProgramCategoryName(mapRecord.getProgramCategoryName());
				model.setGenderId(mapRecord.getGenderId());
				model.setGenderCSM(mapRecord.getGenderCSM());
				// For example, category "UG" with gender id 3 gives "UG-3". The same string is
				// also the map key.
				model.setProgramCategoryGenderKey(mapRecord.getProgramCategoryName()+"-"+mapRecord.getGenderId());
				mapData.put(mapRecord.getProgramCategoryName()+"-"+mapRecord.getGenderId(), model);
			}
		}
		for (ApplicationCountModel mapRecord : rowWiseData) {
			if((mapRecord.getProgramCategoryName() != null)) {
				ApplicationCountModel info = mapData.get(mapRecord.getProgramCategoryName()+ "-"+mapRecord.getGenderId());
				if ((info != null) && (mapRecord.getCurrentStatus().equals(ApplicationStatus.APPROVED))) {
					info.setApprovedCount(mapRecord.getCountApplication());
					// The gender label is overwritten from each matching row, so the last matching
					// row in the last pass decides it.
					info.setGenderCSM(mapRecord.getGenderCSM());
				}
			}
		}
		for (ApplicationCountModel mapRecord : rowWiseData) {
			if((mapRecord.getProgramCategoryName() != null)) {
				ApplicationCountModel info = mapData.get(mapRecord.getProgramCategoryName()+ "-"+mapRecord.getGenderId());
				if ((info != null) && (mapRecord.getCurrentStatus().equals(ApplicationStatus.REJECTED))) {
					info.setRejectedCount(mapRecord.getCountApplication());
					info.setGenderCSM(mapRecord.getGenderCSM());
				}
			}
		}
		for (ApplicationCountModel mapRecord : rowWiseData) {
			if((mapRecord.getProgramCategoryName() != null)) {
				ApplicationCountModel info = mapData.get(mapRecord.getProgramCategoryName()+ "-"+mapRecord.getGenderId());
				if ((info != null) && (mapRecord.getCurrentStatus().equals(ApplicationStatus.DIRECT_ADMISSION))) {
					info.setDirectAdmissionCount(mapRecord.getCountApplication());
					info.setGenderCSM(mapRecord.getGenderCSM());
				}
			}
		}
		for (Map.Entry<String, ApplicationCountModel> entry : mapData.entrySet()) {
			finalList.add(entry.getValue());
		}
		return finalList;
	}
	
	

	/**
	 * Same as the program group report, but split by gender, so each location and group yields one
	 * row per gender id.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicationCountModel> getApplicationCountByProgramGroupGenderWise(ApplicationCountDashletCriteria appCountCriteria) {
		Boolean genderFlag=true;
		if (appCountCriteria != null && appCountCriteria.getAcademyId() != null
				&& appCountCriteria.getLocationId() != null && appCountCriteria.getAcademyId().size() > 0
				&& appCountCriteria.getLocationId().size() > 0)
		{
			List<AcademyLocationModel> academyLocationId = enquiryDAO.findAcademyLocation((Long) appCountCriteria.getAcademyId().get(0), (Long) appCountCriteria.getLocationId().get(0));
			appCountCriteria.setDashletFilterAl(academyLocationId.get(0).getAcademyLocationId());
		}
		List<ApplicationCountModel> rowWiseData = applicationDAO.getApplicationCountByProgramGroup(appCountCriteria, genderFlag);
		List<ApplicationCountModel> finalList = new ArrayList<>(0);
		Map<String,ApplicationCountModel> mapData = new HashMap<String,ApplicationCountModel>();
		for (ApplicationCountModel mapRecord : rowWiseData) {
			ApplicationCountModel model = new ApplicationCountModel();
			String acadmyGroupKey = null;
			if((mapRecord.getProgramGroupName() != null) && (mapRecord.getAcademyLocationName() != null)) {
				if (mapRecord.getCurrentStatus().equals(ApplicationStatus.SUBMITTED)) {
					model.setSubmittedCount(mapRecord.getCountApplication());
				}
				model.setAcadmyLocationId(mapRecord.getAcadmyLocationId());
				model.setProgramGroupId(mapRecord.getProgramGroupId());
				model.setProgramGroupName(mapRecord.getProgramGroupName());
				model.setAcademyLocationName(mapRecord.getAcademyLocationName());
				model.setGenderId(mapRecord.getGenderId());
				model.setGenderCSM(mapRecord.getGenderCSM());
				// For example, codes "A1" and "L2", group "Science" and gender id 3 give
				// "A1-L2-Science-3".
				model.setAcadmyProgramGroupGenderkey(mapRecord.getAcadmyCode()+"-"+mapRecord.getLocationCode()+"-"+mapRecord.getProgramGroupName()+"-"+mapRecord.getGenderId());
				// The map key uses the location name, for example "Main-Science-3". A null gender
				// id becomes "Main-Science-null".
				acadmyGroupKey = mapRecord.getAcademyLocationName()+"-"+mapRecord.getProgramGroupName()+"-"+mapRecord.getGenderId();
				mapData.put(acadmyGroupKey, model);
			}
		}
		for (ApplicationCountModel mapRecord : rowWiseData) {
			if((mapRecord.getProgramGroupName() != null) && (mapRecord.getAcademyLocationName() != null)) {
				ApplicationCountModel info = mapData.get(mapRecord.getAcademyLocationName()+ "-"+mapRecord.getProgramGroupName()+ "-"+mapRecord.getGenderId());
				if ((info != null) && (mapRecord.getCurrentStatus().equals(ApplicationStatus.APPROVED))) {
					info.setApprovedCount(mapRecord.getCountApplication());
					// The gender label is replaced from the matching row in each pass, so the
					// direct admission pass has the final say.
					info.setGenderCSM(mapRecord.getGenderCSM());
				}
			}
		}		
		for (ApplicationCountModel mapRecord : rowWiseData) {
			if((mapRecord.getProgramGroupName() != null) && (mapRecord.getAcademyLocationName() != null)) {
				ApplicationCountModel info = mapData.get(mapRecord.getAcademyLocationName()+ "-"+mapRecord.getProgramGroupName()+ "-"+mapRecord.getGenderId());
				if ((info != null) && (mapRecord.getCurrentStatus().equals(ApplicationStatus.REJECTED))) {
					info.setRejectedCount(mapRecord.getCountApplication());
					info.setGenderCSM(mapRecord.getGenderCSM());
				}
			}
		}		
		for (ApplicationCountModel mapRecord : rowWiseData) {
			if((mapRecord.getProgramGroupName() != null) && (mapRecord.getAcademyLocationName() != null)) {
				ApplicationCountModel info = mapData.get(mapRecord.getAcademyLocationName()+ "-"+mapRecord.getProgramGroupName()+ "-"+mapRecord.getGenderId());
				if ((info != null) && (mapRecord.getCurrentStatus().equals(ApplicationStatus.DIRECT_ADMISSION))) {
					info.setDirectAdmissionCount(mapRecord.getCountApplication());
					info.setGenderCSM(mapRecord.getGenderCSM());
				}
			}
		}
		for (Map.Entry<String, ApplicationCountModel> entry : mapData.entrySet()) {
			finalList.add(entry.getValue());
		}
		return finalList;
	}
	
}
