/*
 * JAX-RS endpoints under /formFieldInfo that read, create, update, copy and delete form field
 * settings, keyed by screen name, screen mode, academy location and language, and return them as
 * JSON. Most endpoints hand their query parameters straight to one of three injected services and
 * return that result unchanged. The location lookups first narrow the ids to the current user's
 * academy locations through the helper, then map each AcademyLocation to a WSNameValue with Dozer.
 * Each endpoint carries its own PreAuthorize authority check, and the class holds no state besides
 * its injected beans.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.LanguagesSupported;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.DynamicFormRenderModel;
import in.oblaro.academia.server.model.FormFieldInfoCopyModel;
import in.oblaro.academia.server.model.FormFieldInfoModel;
import in.oblaro.academia.server.providers.FormFieldInfoInputModel;
import in.oblaro.academia.server.service.FormFieldDisplaySettingsService;
import in.oblaro.academia.server.service.FormFieldHelptextLangTranslationService;
import in.oblaro.academia.server.service.FormFieldInfoService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/formFieldInfo")
@Api(value = "Form Field Info")
public class FormFieldInfoResource {
	@Autowired
	private FormFieldInfoService formFieldInfoService;

	@Autowired
	private FormFieldDisplaySettingsService formFieldDisplaySettingsService;

	@Autowired
	private FormFieldHelptextLangTranslationService formFieldHelptextLangTranslationService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private AcademiaHelper academiaHelper;
	
	/**
	 * Concrete subclass that fixes the generic type, so that getConfiguredDFR's Swagger annotation
	 * has a class literal to name; Java cannot write GridData<DynamicFormRenderModel>.class.
	 */
	private class GridDataDynamicFormRenderModel extends GridData<DynamicFormRenderModel> {

	}


	//getting Specific data
	@GET
	@Path(value = "/findByAcademyLocationId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
	public Map<String, List<FormFieldInfoModel>> getFormFieldSettingsForAcademyLocation(
			@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("languageCode") String languageCode,
			@QueryParam("screenName") String screenName) {
		// Without a location id no service is called, and the caller gets an empty map instead.
		if (academyLocationId == null)
			return new HashMap<>();
		// Picks one of four service methods according to which of screenName and languageCode are
		// blank, where blank means null, empty or whitespace only. For example, screenName "" with
		// languageCode "en" reaches getFieldSettingsByScreenNull. Every branch passes the raw
		// values through, so the service still receives the blank value exactly as sent.
		if (StringUtils.isBlank(screenName) && StringUtils.isBlank(languageCode)) {
			return formFieldInfoService.getFieldSettingsByScreenLangCodeNull(academyLocationId, languageCode,
					screenName);
		} else if (StringUtils.isBlank(screenName)) {
			return formFieldInfoService.getFieldSettingsByScreenNull(academyLocationId, languageCode, screenName);
		} else if (StringUtils.isBlank(languageCode)) {
			return formFieldInfoService.getFieldSettingsByLangCodeNull(academyLocationId, languageCode, screenName);
		} else {
			// Reached only when both screenName and languageCode hold non-blank text.
			return formFieldInfoService.getFieldSettingsByAcademyLoctionId(academyLocationId, languageCode, screenName);
		}
	}

	@GET
	@Path(value = "/findALWhoseDFRConfigured")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findALWhoseDFRConfigured(@ApiParam(value = "Name") @QueryParam("name") String name) {
		// The search is limited to the academy locations the helper reports for the current user.
		List<Long> academyLocationIds = academiaHelper.getUserAcademyLocationIds();
		List<AcademyLocation> academyLocations = formFieldDisplaySettingsService.findALWhoseDFRConfigured(name,academyLocationIds);
		List<WSNameValue> wsNameValues = new ArrayList<>();
		// A null or empty service result leaves the response as an empty list rather than null.
		if (academyLocations != null && academyLocations.size() != 0) {
			for (AcademyLocation academyLocation : academyLocations) {
				WSNameValue wsNameValue = mapper.map(academyLocation, WSNameValue.class);
				// The display value set by the Dozer mapping is replaced with
				// "academyName-locationName"; academy "North" with location "Campus" becomes
				// "North-Campus".
				wsNameValue.setValue(academyLocation.getAcademyName() + "-" + academyLocation.getLocationName());
				wsNameValues.add(wsNameValue);
			}
		}
		return wsNameValues;
	}


	@GET
	@Path(value = "/findScreensByALWhoseDFRConfigured")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = String.class, responseContainer = "List")
	public List<String> findScreensByALWhoseDFRConfigured(@ApiParam(value = "Academy Location Id")  @QueryParam("academyLocationId") Long academyLocationId,@QueryParam("screenName") String screenName) {
		return formFieldInfoService.findScreensByALWhoseDFRConfigured(academyLocationId, screenName);
	}

	@GET
	@Path(value = "/findConfiguredDFR")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataDynamicFormRenderModel.class)
	public GridData<DynamicFormRenderModel> getConfiguredDFR(@ApiParam(value = "Academy Location Id")  @QueryParam("academyLocationId") Long academyLocationId,
			@ApiParam(value = "Screen Name")  @QueryParam("screenName") String screenName,@ApiParam(value = "Screen Mode")  @QueryParam("screenMode") String screenMode, @ApiParam(value = "Language Id")  @QueryParam("languageId") Long languageId, @ApiParam(value = "Page")  @QueryParam(value = "page") Long page,@ApiParam(value = "Limit")  @QueryParam(value = "limit") int limit,@ApiParam(value = "Sort")  @QueryParam(value = "sort") String sort) {
		// Paging and sorting criteria are built from the raw query values; the same values are
		// then passed on to GridData.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<DynamicFormRenderModel> dfrdataList = formFieldHelptextLangTranslationService.getConfiguredDFR(dataListCriteria,academyLocationId, screenName,screenMode,languageId);
		// The total is the size of the list from a second call with null criteria in place of the
		// paging criteria, so each request runs the service query twice.
		Long totalCount=(long) formFieldHelptextLangTranslationService.getConfiguredDFR(null,academyLocationId, screenName,screenMode,languageId).size();
		// limit is a primitive int, so when the query omits it JAX-RS supplies 0, while page is a
		// Long and stays null when omitted.
		return new GridData<>(page, totalCount, dfrdataList, limit);
	}

	@GET
	@Path(value = "/getAllData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "No Description Available", response = FormFieldInfoInputModel.class, responseContainer = "List")
	public List<FormFieldInfoInputModel> getAllData(@ApiParam(value = "Screen Name") @QueryParam("screenName") String screenName,
			@ApiParam(value = "Screen Mode") @QueryParam("screenMode") String screenMode,
			@ApiParam(value = "Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId, 
			@ApiParam(value = "Language Id") @QueryParam("languageId") Long languageId,
			@ApiParam(value = "Applicant Portal Setup Id") @QueryParam("applicantPortalSetupId") Long applicantPortalSetupId) {
		// Returns the service's list for the given screen, mode, location and language without
		// further mapping.
		return formFieldInfoService.getAllData(screenName, screenMode, academyLocationId,languageId);
	}

	@POST
	@Path(value = "/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = String.class)
	public String save(List<FormFieldInfoInputModel> formFieldInputModelList) {
		// The whole list is saved in a single service call, and the service's String is returned
		// as the response body.
		return formFieldDisplaySettingsService.save(formFieldInputModelList);
	}


	@POST
	@Path(value = "/update")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Update Record", response = String.class)
	public String update(List<FormFieldInfoInputModel> formFieldInputModelList) {
		// As with create, the whole list goes to the service in one call and its String comes back
		// unchanged.
		return formFieldDisplaySettingsService.update(formFieldInputModelList);
	}


	@POST
	@Path(value = "/copy")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = String.class)
	public String copy(@ApiParam(value = "Form Field Info Copy Model") FormFieldInfoCopyModel formFieldInfoCopyModel) {
		// The copy request model is passed to the service whole; what gets copied and where is
		// decided there.
		return  formFieldDisplaySettingsService.copy(formFieldInfoCopyModel);
	}

	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path(value = "/getLanguagesNotConfigured")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> getLanguages(@ApiParam(value = "Screen Name") @QueryParam("screenName") String screenName,
			@ApiParam(value = "Screen Mode") @QueryParam("screenMode") String screenMode,
			@ApiParam(value = "Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId) {
		List<LanguagesSupported> languagesNotConfigured = formFieldInfoService.getLanguagesNotConfigured(screenName,screenMode, academyLocationId);
		List<WSNameValue> wsNameValues=new ArrayList<>();
		// A null result from the service produces an empty list.
		if (languagesNotConfigured == null) {
			return wsNameValues;
		}
		for (LanguagesSupported languagesSupported : languagesNotConfigured) {
			// Each language is mapped by Dozer alone; unlike the location endpoints, no value is
			// overridden afterwards.
			wsNameValues.add(mapper.map(languagesSupported, WSNameValue.class));
		}
		return wsNameValues;
	}

	@GET
	@Path(value = "/getScreenModesByScreenName")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = String.class, responseContainer = "List")
	public List<String> getDistinctScreenModes(
			@ApiParam(value = "Screen Name") @QueryParam("screenName") String screenName) {
		// Only the screen name narrows the result; the service returns the screen modes as
		// strings.
		return formFieldInfoService.getDistinctScreenModes(screenName);
	}

	// Delete All
	@GET
	@Path(value = "/delete")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record", response = String.class)
	public String delete(@ApiParam(value = "Screen Name") @QueryParam("screenName") String screenName,
			@ApiParam(value = "Screen Mode") @QueryParam("screenMode") String screenMode,
			@ApiParam(value = "Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId) {
		// The language code is fixed to "en" here, so callers cannot choose it; screen, mode and
		// location come from the query.
		return formFieldInfoService.delete(screenName, screenMode, academyLocationId,"en");
	}


	@GET
	@Path(value = "/findAllALExceptThese")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAllALExceptThese(@ApiParam(value = "Name") @QueryParam("name") String name, @QueryParam("id") Long removeId) {
		// Starts from the current user's academy location ids, the same source that
		// findALWhoseDFRConfigured uses.
		List<Long> academyLocationIds = academiaHelper.getUserAcademyLocationIds();
		if (removeId != null) {
			// Removes every entry equal to removeId. Long.equals compares values, so a boxed Long
			// outside the cached range still matches.
			academyLocationIds.removeIf(a -> removeId.equals(a));
		}
		// The service receives the narrowed id list together with the name filter.
		List<AcademyLocation> academyLocations = formFieldDisplaySettingsService.findAllALExceptThese(name,academyLocationIds);
		List<WSNameValue> wsNameValues = new ArrayList<>();
		// As in findALWhoseDFRConfigured, a null or empty result yields an empty list.
		if (academyLocations != null && academyLocations.size() != 0) {
			for (AcademyLocation academyLocation : academyLocations) {
				WSNameValue wsNameValue = mapper.map(academyLocation, WSNameValue.class);
				// Display text is rebuilt as "academyName-locationName", the same format the other
				// location lookup uses.
				wsNameValue.setValue(academyLocation.getAcademyName() + "-" + academyLocation.getLocationName());
				wsNameValues.add(wsNameValue);
			}
		}
		return wsNameValues;
	}

	@GET
	@Path(value = "/getAllPortalSetupData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = FormFieldInfoInputModel.class, responseContainer = "List")
	public List<FormFieldInfoInputModel> getAllPortalSetupData(@ApiParam(value = "Screen Name")  @QueryParam("screenName") String screenName,
			@ApiParam(value = "Screen Mode")  @QueryParam("screenMode") String screenMode,
			@ApiParam(value = "Applicant Portal Setup Id")  @QueryParam("applicantPortalSetupId") Long applicantPortalSetupId) {
		// Looks up by applicant portal setup id instead of academy location, with screen and mode
		// alongside.
		return formFieldInfoService.getAllPortalSetupData(screenName, screenMode,applicantPortalSetupId);
	}
	
	@GET
	@Path(value = "/getAllEmpJobFormData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = FormFieldInfoInputModel.class, responseContainer = "List")
	public List<FormFieldInfoInputModel> getAllEmpJobFormData(@ApiParam(value = "Screen Name")  @QueryParam("screenName") String screenName,
			@ApiParam(value = "Screen Mode")  @QueryParam("screenMode") String screenMode,
			@ApiParam(value = "Applicant Portal Setup Id")  @QueryParam("employeejobPostingId") Long employeejobPostingId) {
		// The service is called with the employeejobPostingId query parameter together with screen
		// and mode.
		return formFieldInfoService.getAllEmpJobFormData(screenName, screenMode,employeejobPostingId);
	}

	@GET
	@Path(value = "/getAllAlumniPortalSetupData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<FormFieldInfoInputModel> getAllAlumniPortalSetupData(@QueryParam("screenName") String screenName,
			@QueryParam("screenMode") String screenMode,
			@QueryParam("alumniPortalSetupId") Long alumniPortalSetupId) {
		// Same form as the portal setup lookup, keyed by alumni portal setup id.
		return formFieldInfoService.getAllAlumniPortalSetupData(screenName, screenMode,alumniPortalSetupId);
	}
	@GET
	@Path(value = "/getFormFieldInfoForAngularPortal")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<FormFieldInfoInputModel> getFormFieldInfoForAngularPortal(@QueryParam("screenName") String screenName,
			@QueryParam("screenMode") String screenMode,
			@QueryParam("academyLocationId") Long academyLocationId) {
		// Screen, mode and academy location id go to the service, which returns the field list for
		// this portal form.
		return formFieldInfoService.getFormFieldInfoForAngularPortal(screenName, screenMode,academyLocationId);
	}
	
}
