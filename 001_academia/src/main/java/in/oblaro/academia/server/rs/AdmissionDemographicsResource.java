/*
 * REST resource with three POST endpoints, each of which turns admission demographic counts from
 * AdmissionService into web models for the caller. The age/income endpoint queries the service
 * three times on one criteria object, switching its less, greater and in-between flags between
 * calls, and labels each count with the range bounds. The endpoint without breakup forces the
 * breakup to NA and names each count by the grouped property. The breakup endpoint sorts rows into
 * one bucket per academy or per location, found through findMatchingValue, and appends each mapped
 * count to its bucket. The incoming criteria object is changed in place, so the order of setter
 * calls decides what each service call sees.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.AdmissionDemoGraphicsBreakupPropertyEnum;
import in.oblaro.academia.common.enumeration.AdmissionDemoGraphicsGroupPropertyEnum;
import in.oblaro.academia.common.model.AdmissionDemographicsModel;
import in.oblaro.academia.common.model.AdmissionDemographicsSearchCriteria;
import in.oblaro.academia.common.wsentity.WSAdmissionDemographicsWithBreakupModel;
import in.oblaro.academia.common.wsentity.WSAdmissionStatisticsModel;
import in.oblaro.academia.server.service.AdmissionService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/admissiondemographics")
@Api(value = "Admission Demographics")
public class AdmissionDemographicsResource {
	
	/**
	 * Injected service that all three endpoints query for the raw grouped counts.
	 */
	@Autowired
	private AdmissionService admissionService;
	

	@POST
	@Path("/ageAndIncomeStatistics")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSAdmissionStatisticsModel.class, responseContainer = "List")
	public List<WSAdmissionStatisticsModel> findAdmissionDemographicsAgeAndIncomeStatisticsWitoutBreakup(@ApiParam(value = "Admission Demographics Search Criteria") AdmissionDemographicsSearchCriteria admissionDemographicsSearchCriteria){
		
		// Returned early when the grouped property has no range bounds, so no service call is
		// made.
		List<WSAdmissionStatisticsModel> empty = new ArrayList<>();
		// When age or income is the grouping, both bounds being zero means no range was supplied.
		// Any other group property skips this check.
		if(admissionDemographicsSearchCriteria.getGroupProperty()==AdmissionDemoGraphicsGroupPropertyEnum.BIRTHDATE) {
			if(admissionDemographicsSearchCriteria.getLessThanAge()==0 && admissionDemographicsSearchCriteria.getGreaterThanAge() ==0) {
				return empty; 
			}
		}else if(admissionDemographicsSearchCriteria.getGroupProperty()==AdmissionDemoGraphicsGroupPropertyEnum.PERSONAL_INCOME) {
			if(admissionDemographicsSearchCriteria.getLessThanIncome()==0 && admissionDemographicsSearchCriteria.getGreaterThanIncome() ==0) {
				return empty; 
			}
		}
		
		// A breakup is filled in only when none was sent. The endpoint without breakup instead
		// overwrites it unconditionally.
		if(admissionDemographicsSearchCriteria.getBreakupShownBy()==null) {
			admissionDemographicsSearchCriteria.setBreakupShownBy(AdmissionDemoGraphicsBreakupPropertyEnum.NA);
		}
		// Exactly one range flag is true on each pass: less, then greater, then in-between. On
		// return the caller's criteria object still has inBetweenCount set to true.
		admissionDemographicsSearchCriteria.setLesscount(true);
		// The helper builds a new ArrayList, so the later passes can be appended to it in order:
		// less, greater, then in-between.
		List<WSAdmissionStatisticsModel> admissionDemographicsModels = findAdmissionDemographicsRangeStatistics(admissionDemographicsSearchCriteria);
		admissionDemographicsSearchCriteria.setLesscount(false);
		admissionDemographicsSearchCriteria.setGreaterCount(true);
		admissionDemographicsModels.addAll(findAdmissionDemographicsRangeStatistics(admissionDemographicsSearchCriteria));
		admissionDemographicsSearchCriteria.setLesscount(false);
		admissionDemographicsSearchCriteria.setGreaterCount(false);
		admissionDemographicsSearchCriteria.setInBetweenCount(true);
		admissionDemographicsModels.addAll(findAdmissionDemographicsRangeStatistics(admissionDemographicsSearchCriteria));
		return admissionDemographicsModels;
	}
	
	
	/**
	 * Runs one service query under whichever range flag is currently set and labels each returned
	 * count with that range. For example, with BIRTHDATE, lessThanAge 18 and greaterThanAge 60,
	 * the three passes give the names "<18", ">60" and "18<60". If several flags were set, the
	 * last matching check would overwrite the name.
	 */
	private List<WSAdmissionStatisticsModel>  findAdmissionDemographicsRangeStatistics(AdmissionDemographicsSearchCriteria admissionDemographicsSearchCriteria) {
		List<AdmissionDemographicsModel> statisticsModels = admissionService.findAdmissionDemographicsStatistics(admissionDemographicsSearchCriteria);
		List<WSAdmissionStatisticsModel> admissionDemographicsModels = new ArrayList<>();
		for (AdmissionDemographicsModel admissionDemographicsModel : statisticsModels) {
			WSAdmissionStatisticsModel wsAdmissionDemographicsModel = new WSAdmissionStatisticsModel();
			// Only BIRTHDATE and PERSONAL_INCOME get a name. Any other group property falls to the
			// default case, and the model carries only its count.
			switch (admissionDemographicsSearchCriteria.getGroupProperty()) {
			case BIRTHDATE:
				if(admissionDemographicsSearchCriteria.isLesscount()) {
					wsAdmissionDemographicsModel.setName("<"+ admissionDemographicsSearchCriteria.getLessThanAge());
				}
				if(admissionDemographicsSearchCriteria.isGreaterCount()) {
					wsAdmissionDemographicsModel.setName(">"+ admissionDemographicsSearchCriteria.getGreaterThanAge());
				}
				if(admissionDemographicsSearchCriteria.isInBetweenCount()) {
					wsAdmissionDemographicsModel.setName(admissionDemographicsSearchCriteria.getLessThanAge()+"<"+ admissionDemographicsSearchCriteria.getGreaterThanAge());
				}
				break;
			case PERSONAL_INCOME:
				if(admissionDemographicsSearchCriteria.isLesscount()) {
					wsAdmissionDemographicsModel.setName("<"+ admissionDemographicsSearchCriteria.getLessThanIncome());
				}
				if(admissionDemographicsSearchCriteria.isGreaterCount()) {
					wsAdmissionDemographicsModel.setName(">"+ admissionDemographicsSearchCriteria.getGreaterThanIncome());
				}
				if(admissionDemographicsSearchCriteria.isInBetweenCount()) {
					wsAdmissionDemographicsModel.setName(admissionDemographicsSearchCriteria.getLessThanIncome()+"<"+  admissionDemographicsSearchCriteria.getGreaterThanIncome());
				}
				break;
			default:	
				break;
			}

			// The count is copied for every row, whether or not a name was set.
			wsAdmissionDemographicsModel.setCount(admissionDemographicsModel.getCount());
			admissionDemographicsModels.add(wsAdmissionDemographicsModel);

		}
		return admissionDemographicsModels;
	}
	
	
	
	
	@POST
	@Path("/findAdmissionDemographicsStatisticsWithoutBreakup")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSAdmissionStatisticsModel.class, responseContainer = "List")
	public List<WSAdmissionStatisticsModel> findAdmissionDemographicsStatisticsWitoutBreakup(@ApiParam(value = "Admission Demographics Search Criteria") AdmissionDemographicsSearchCriteria admissionDemographicsSearchCriteria){
		
		// NA is forced here, so the service returns flat counts with no breakup grouping.
		admissionDemographicsSearchCriteria.setBreakupShownBy(AdmissionDemoGraphicsBreakupPropertyEnum.NA);
		List<AdmissionDemographicsModel> statisticsModels = admissionService.findAdmissionDemographicsStatistics(admissionDemographicsSearchCriteria);
		List<WSAdmissionStatisticsModel> admissionDemographicsModels = new ArrayList<>();
		for (AdmissionDemographicsModel admissionDemographicsModel : statisticsModels) {
			// The group property is the same on every iteration. It selects which field of the row
			// becomes the name.
			AdmissionDemoGraphicsGroupPropertyEnum groupProperty = admissionDemographicsSearchCriteria.getGroupProperty();
			WSAdmissionStatisticsModel wsAdmissionDemographicsModel = mapAdmissionStatisticsModel(admissionDemographicsModel, groupProperty);
			admissionDemographicsModels.add(wsAdmissionDemographicsModel);
		}
		return admissionDemographicsModels;
	}
	
	@POST
	@Path("/findAdmissionDemographicsStatisticsWithBreakup")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSAdmissionDemographicsWithBreakupModel.class, responseContainer = "List")
	public List<WSAdmissionDemographicsWithBreakupModel> findAdmissionDemographicsStatistics(@ApiParam(value = "Admission Demographics Search Criteria") AdmissionDemographicsSearchCriteria admissionDemographicsSearchCriteria){
		
		// Unlike the other two endpoints, this one passes the breakup value through exactly as the
		// client sent it.
		List<AdmissionDemographicsModel> admissionDemographicsModels = admissionService.findAdmissionDemographicsStatistics(admissionDemographicsSearchCriteria);
		List<WSAdmissionDemographicsWithBreakupModel> wsAdmissionDemographicsWithBreakupModels = new ArrayList<>();
		
		for (AdmissionDemographicsModel admissionDemographicsModel : admissionDemographicsModels) {
			// Returns the bucket already collected for this row's academy or location, or a new
			// bucket that is not yet in the result list.
			WSAdmissionDemographicsWithBreakupModel wsAdmissionDemographicsModel = findMatchingValue(wsAdmissionDemographicsWithBreakupModels,admissionDemographicsSearchCriteria.getBreakupShownBy(),admissionDemographicsModel);
			List<WSAdmissionStatisticsModel> admissionStatisticsModels = wsAdmissionDemographicsModel.getAdmissionStatisticsModels();
			AdmissionDemoGraphicsGroupPropertyEnum groupProperty = admissionDemographicsSearchCriteria.getGroupProperty();
			WSAdmissionStatisticsModel admissionStatisticsModel = mapAdmissionStatisticsModel(admissionDemographicsModel, groupProperty);
			switch (admissionDemographicsSearchCriteria.getBreakupShownBy()) {
			case ACADEMY:
				// A blank name marks a bucket that findMatchingValue has just created. The bucket
				// gets its name and is added to the result once, and later rows with the same name
				// find it by equality.
				if(StringUtils.isBlank(wsAdmissionDemographicsModel.getAcademyName())) {
					wsAdmissionDemographicsModel.setAcademyName(admissionDemographicsModel.getAcademyName());
					wsAdmissionDemographicsWithBreakupModels.add(wsAdmissionDemographicsModel);
				}
				break;

			case LOCATION:
				if(StringUtils.isBlank(wsAdmissionDemographicsModel.getLocationName())){
					wsAdmissionDemographicsModel.setLocationName(admissionDemographicsModel.getLocationName());
					wsAdmissionDemographicsWithBreakupModels.add(wsAdmissionDemographicsModel);
				}
				break;

			default:
				break;
			}
			// The row is appended to the list taken from the bucket before the switch. For a
			// breakup other than ACADEMY or LOCATION, the new bucket is never added to the result,
			// so the row does not appear. For example, with ACADEMY and rows (A,x), (B,y), (A,z),
			// the result is A:[x,z] then B:[y], in first-seen order.
			admissionStatisticsModels.add(admissionStatisticsModel);
		}
		
		
		return wsAdmissionDemographicsWithBreakupModels;
	}
	
	
	/**
	 * Linear search through the buckets collected so far. It returns the first one whose academy
	 * or location name equals the row's name.
	 */
	private WSAdmissionDemographicsWithBreakupModel findMatchingValue( List<WSAdmissionDemographicsWithBreakupModel> wsAdmissionDemographicsWithBreakupModels,AdmissionDemoGraphicsBreakupPropertyEnum breakupShownBy, AdmissionDemographicsModel admissionDemographicsModel) {
		for (WSAdmissionDemographicsWithBreakupModel wsAdmissionDemographicsWithBreakupModel : wsAdmissionDemographicsWithBreakupModels) {
			// The breakup is checked for each bucket. For any value other than ACADEMY or
			// LOCATION, nothing ever matches.
			switch (breakupShownBy) {
			case ACADEMY:
				if(wsAdmissionDemographicsWithBreakupModel.getAcademyName().equals(admissionDemographicsModel.getAcademyName())) {
					return wsAdmissionDemographicsWithBreakupModel;
					
				}
				break;

			case LOCATION:
				if(wsAdmissionDemographicsWithBreakupModel.getLocationName().equals(admissionDemographicsModel.getLocationName())) {
					return wsAdmissionDemographicsWithBreakupModel;
					
				}
				break;

			default:
				break;
			}
		}
		// No match was found, so a new empty bucket is returned. The caller decides whether to add
		// it to the result list.
		return new WSAdmissionDemographicsWithBreakupModel();
	}

	/**
	 * Builds one count entry whose name is the row's value for the grouped property.
	 */
	private WSAdmissionStatisticsModel mapAdmissionStatisticsModel(AdmissionDemographicsModel admissionDemographicsModel,
			AdmissionDemoGraphicsGroupPropertyEnum groupProperty) {
		WSAdmissionStatisticsModel admissionStatisticsModel = new WSAdmissionStatisticsModel();
		// Blood group, gender and marital status are objects reduced to their code value or value.
		// Caste, country and religion are used directly. BIRTHDATE, PERSONAL_INCOME and any other
		// group property leave the name unset.
		switch (groupProperty) {
		case BLOOD_GROUP:
			admissionStatisticsModel.setName(admissionDemographicsModel.getBloodGroup().getCodeValue());
			break;
		case CASTE_CATEGORY:
			admissionStatisticsModel.setName(admissionDemographicsModel.getCasteCategory());
			break;
		case COUNTRY:
			admissionStatisticsModel.setName(admissionDemographicsModel.getCountry());
			break;
		case GENDER:
			admissionStatisticsModel.setName(admissionDemographicsModel.getGenderCSM().getValue());
			break;
		case MARITAL_STATUS:
			admissionStatisticsModel.setName(admissionDemographicsModel.getMaritalStatusId().getValue());
			
			break;
		case RELIGION:
			admissionStatisticsModel.setName(admissionDemographicsModel.getReligion());
			
			break;

		default:
			break;
		}

		// The count is set for every group property, including those that get no name.
		admissionStatisticsModel.setCount(admissionDemographicsModel.getCount());
		return admissionStatisticsModel;
	}

}
