/*
 * Serves read-only JSON lookups under /programCategory: program categories, their intake years and
 * academic terms, and program group CESM entries. Most endpoints ask a service, or the
 * AcademiaHelper for academy location access, for entity or NameValueModel rows. They then turn
 * each row into WSNameValue with the shared Dozer mapper, keeping the service's order unless the
 * method sorts. Spring Security's PreAuthorize checks the caller's authorities before each method
 * runs. Endpoints that take academyLocationIds as text convert it with DAOUtil.toLongArray, and
 * two of them fall back to the current user's academy locations when it is missing or empty.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.ProgramCategory;
import in.oblaro.academia.server.entity.ProgramGroupCESM;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademicTermService;
import in.oblaro.academia.server.service.ProgramCategoryService;
import in.oblaro.academia.server.service.ProgramGroupCESMService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/programCategory")
@Api(value = "Program Category")
public class ProgramCategoryResource {

    /**
     * Supplies the category data; every endpoint except findProgramGroupCESM reads through it.
     */
    @Autowired
    private ProgramCategoryService programCategoryService;
    /**
     * Shared Dozer mapper that turns entity and NameValueModel rows into WSNameValue. Every
     * endpoint uses it except findAllPCByProgramId and findProgramCategoryByAcademyLocationId,
     * whose service already returns WSNameValue, and getProgramCategoryList, which builds maps by
     * hand.
     */
    @Autowired
    private DozerBeanMapper mapper;
    
    /**
     * Resolves accessible programs for academy locations and, when a request names no locations,
     * gives the current user's own academy location ids.
     */
    @Autowired
    private AcademiaHelper academiaHelper;
    
    @Autowired
    private ProgramGroupCESMService programGroupCESMService;

    /**
     * Only used to order the terms returned by findAllAcademicTermbyProgramCategory.
     */
    @Autowired
    private AcademicTermService academicTermService;
    
    /**
     * Maps the categories from programCategoryService.findAll for COREERP, ENQUIRY or PUBLIC
     * callers, one WSNameValue per entity; an empty service list gives an empty array.
     */
    @GET
    @Path("/findAll")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC') ")
    public List<WSNameValue> findAll() {
        List<ProgramCategory> programCategories = programCategoryService.findAll();
        List<WSNameValue> wsNameValues = new ArrayList<>(programCategories.size());
        for (ProgramCategory programCategory : programCategories) {
            WSNameValue wsNameValue = mapper.map(programCategory, WSNameValue.class);
            wsNameValues.add(wsNameValue);
        }
        return wsNameValues;
    }
    
    /**
     * Returns a category's intake years with numeric values first, newest first, followed by
     * non-numeric labels alphabetically. For example, values 2021, Spring, 2023, Autumn, 2022 come
     * back as 2023, 2022, 2021, Autumn, Spring.
     */
    @GET
    @Path("/findAllIntakeYearbyProgramCategory")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllIntakeYearbyProgramCategory(@QueryParam("programCategoryId") Long programCategoryId) {
    	List<NameValueModel> intakYearList = programCategoryService.findAllIntakeYearbyProgramCategory(programCategoryId); 
        List<WSNameValue> returnList = new ArrayList<>(intakYearList.size());

		List<NameValueModel> setOne = new ArrayList<NameValueModel> (); // can parse long
		List<NameValueModel> setTwo = new ArrayList<NameValueModel> (); // cant parse long (or null value converted in long)
		
		for (NameValueModel name : intakYearList) {
			// Rows with a null id are dropped and never appear in the response.
			if (name.getId() != null) {
				try {
					// Only the parse outcome matters; the parsed number is discarded. Surrounding
					// spaces are ignored, so " 2021 " counts as numeric, while any exception, such
					// as NumberFormatException for "Spring", sends the row to setTwo.
					Long.parseLong(name.getValue().trim());
					setOne.add(name);
				} catch (Exception e) {
					setTwo.add(name);
				}
			}
		}
		// Both comparators compare trimmed, lower-cased strings rather than numbers, so letter
		// case does not affect order, and years of equal length such as 2023 and 2021 still order
		// numerically.
		Comparator<NameValueModel> valueDescNameComparator = (NameValueModel o1, NameValueModel o2) -> o2.getValue().trim().toLowerCase().compareTo(o1.getValue().trim().toLowerCase());
		Comparator<NameValueModel> valueAscNameComparator = (NameValueModel o1, NameValueModel o2) -> o1.getValue().trim().toLowerCase().compareTo(o2.getValue().trim().toLowerCase());
		// Collections.sort is stable, so rows with equal values keep the order the service
		// returned them in.
		Collections.sort(setOne, valueDescNameComparator); // set one in descending order
		Collections.sort(setTwo, valueAscNameComparator); // set two in ascending order
		List<NameValueModel> intakeYearList = new ArrayList<NameValueModel>(); // sorted setOne followed by sorted setTwo
		intakeYearList.addAll(setOne); // descending order
		intakeYearList.addAll(setTwo); // alphabetical order 
        for (NameValueModel intakeYear : intakeYearList) {
        	
            WSNameValue wsNameValue = mapper.map(intakeYear, WSNameValue.class);
            returnList.add(wsNameValue);
        }
        return returnList;
    }
    
    
    /**
     * Returns the academic terms for a category and intake year in the order academicTermService
     * gives. The sequence field serves as a flag: 1 for the current term and 0 for every other.
     */
    @GET
    @Path("/findAllAcademicTermbyProgramCategory")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllAcademicTermbyProgramCategory(@QueryParam("programCategoryId") Long programCategoryId,@QueryParam("intakeYearId") Long intakeYearId) {
    	List<AcademicTerm> intakYearList = programCategoryService.findAllAcademicTermbyProgramCategory(programCategoryId, intakeYearId);
        List<WSNameValue> returnList = new ArrayList<>(intakYearList.size());
        
        List<AcademicTerm> sortedTermList = academicTermService.getSortedAcademicTerms(intakYearList);
        
        for (AcademicTerm intakeYear : sortedTermList) {
            WSNameValue wsNameValue = mapper.map(intakeYear, WSNameValue.class);
            // A null whetherCurrentAcademicTerm counts as not current, so only an explicit true
            // yields sequence 1.
            if(intakeYear!=null && intakeYear.getWhetherCurrentAcademicTerm()!=null && intakeYear.getWhetherCurrentAcademicTerm()){
            	wsNameValue.setSequence(1);
            } else {
            	wsNameValue.setSequence(0);
            }
            returnList.add(wsNameValue);
        }
        return returnList;
    }
    
    /**
     * Maps the categories the service finds for the program group; a programGroupId left out of
     * the request reaches the service as null.
     */
    @GET
    @Path("/findAllProgramCategorybyProgramGroup")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllProgramCategorybyProgramGroup(@QueryParam("programGroupId") Long programGroupId) {
    	List<NameValueModel> programCategories = programCategoryService.findAllProgramCategorybyProgramGroup(programGroupId);
        List<WSNameValue> wsNameValues = new ArrayList<>(programCategories.size());
        for (NameValueModel programCategory : programCategories) {
            WSNameValue wsNameValue = mapper.map(programCategory, WSNameValue.class);
            wsNameValues.add(wsNameValue);
        }
        return wsNameValues;
    }
    
    /**
     * Resolves categories in two steps: academy location ids to the programs the helper reports as
     * accessible, then those program ids to categories. The locations therefore affect the result
     * only through the programs.
     */
    @GET
    @Path("/getProgramCategorybyAccessibleAlAndProgram")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> getProgramCategorybyProgramAndAL(@QueryParam("academyLocationIds") String academyLocationIds) {
    	List<Long> alIds = new ArrayList<>(0);
        List<WSNameValue> empty = new ArrayList<>();
        
        // A missing or empty academyLocationIds string returns an empty list before any helper or
        // service call.
        if(academyLocationIds != null && !academyLocationIds.isEmpty()){
        	alIds = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        } else {
        	return empty;
        }
        
        List<Long> programIds = new ArrayList<>(0);
        
        if(alIds != null && alIds.size() > 0){
        	programIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(alIds);
        }
        
        // When no accessible program is found, the category service is skipped and an empty list
        // is returned.
        if(programIds.size() > 0){
        	List<NameValueModel> programCategories = programCategoryService.getProgramCategoryByAlAndProgram(programIds);
            List<WSNameValue> wsNameValues = new ArrayList<>(programCategories.size());
            for (NameValueModel programCategory : programCategories) {
                WSNameValue wsNameValue = mapper.map(programCategory, WSNameValue.class);
                wsNameValues.add(wsNameValue);
            }
            return wsNameValues;
        }
        
        return empty;
    }
    
    /**
     * Passes name unchanged to the service, which decides how it matches.
     */
    @GET
    @Path("/findByName")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllByName(@QueryParam("name") String name) {
    	List<ProgramCategory> programCategories = programCategoryService.findAllByName(name);
        List<WSNameValue> wsNameValues = new ArrayList<>(programCategories.size());
        for (ProgramCategory programCategory : programCategories) {
            WSNameValue wsNameValue = mapper.map(programCategory, WSNameValue.class);
            wsNameValues.add(wsNameValue);
        }
        return wsNameValues;
    }
    
    
    /**
     * Forwards the raw query text to pathFindProgramCategory and maps each category it returns.
     */
    @GET
    @Path("/findProgramCategorySmartSearch")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> pathFindProgramCategory(@QueryParam("query") String query) {
    	List<ProgramCategory> programCategories = programCategoryService.pathFindProgramCategory(query);
        List<WSNameValue> wsNameValues = new ArrayList<>(programCategories.size());
        for (ProgramCategory programCategory : programCategories) {
            WSNameValue wsNameValue = mapper.map(programCategory, WSNameValue.class);
            wsNameValues.add(wsNameValue);
        }
        return wsNameValues;
    }
    
    
    
    /**
     * Here academyLocationIds is a single Long, and all four filters go to the service as given; a
     * parameter left out of the request arrives as null.
     */
    @GET
    @Path("/getMappedProgramCategorybyAl")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> getMappedProgramCategorybyAl(@QueryParam("academyLocationIds") Long academyLocationIds, @QueryParam("academicTermId") Long academicTermId,@QueryParam("intakeYearId") Long intakeYearId,@QueryParam("sectionGroupId") Long sectionGroupId) {
    	List<NameValueModel> programCategories = programCategoryService.getMappedProgramCategorybyAl(academyLocationIds, academicTermId, intakeYearId, sectionGroupId);
        List<WSNameValue> wsNameValues = new ArrayList<>(programCategories.size());
        for (NameValueModel programCategory : programCategories) {
            WSNameValue wsNameValue = mapper.map(programCategory, WSNameValue.class);
            wsNameValues.add(wsNameValue);
        }
        return wsNameValues;
    }
    
    
    /**
     * Limits categories to the academy locations in the request, or to the current user's academy
     * locations from academiaHelper when the parameter is missing or empty.
     */
    @GET
    @Path("/getMappedProgramCategoryByAcademy")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> getMappedProgramCategoryByAcademy(@QueryParam("academyLocationIds") String academyLocationIds) {
        List<Long> academyLocationIdList = new ArrayList<>();
        // Only null or the empty string trigger the fallback; any other text, including spaces
        // alone, is handed to DAOUtil.toLongArray.
        if(academyLocationIds==null||academyLocationIds.equalsIgnoreCase("")){
            academyLocationIdList = academiaHelper.getUserAcademyLocationIds();
        } else {
            academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        
    	List<NameValueModel> programCategories = programCategoryService.getMappedProgramCategorybyAcademy(academyLocationIdList);
        List<WSNameValue> wsNameValues = new ArrayList<>(programCategories.size());
        for (NameValueModel programCategory : programCategories) {
            WSNameValue wsNameValue = mapper.map(programCategory, WSNameValue.class);
            wsNameValues.add(wsNameValue);
        }
        return wsNameValues;
    }
    /**
     * Uses the same academy location fallback as getMappedProgramCategoryByAcademy and passes the
     * intake year to the service as an extra filter.
     */
    @GET
    @Path("/getProgramCategorybyAlIdsAndIntakeYearId")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> getProgramCategorybyAlIdsAndIntakeYearId(@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("intakeYearId") Long intakeYearId) {
        List<Long> academyLocationIdList = new ArrayList<>();
        if(academyLocationIds==null||academyLocationIds.equalsIgnoreCase("")){
            academyLocationIdList = academiaHelper.getUserAcademyLocationIds();
        } else {
            academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        
    	List<NameValueModel> programCategories = programCategoryService.getProgramCategorybyAlIdsAndIntakeYearId(academyLocationIdList, intakeYearId);
        List<WSNameValue> wsNameValues = new ArrayList<>(programCategories.size());
        for (NameValueModel programCategory : programCategories) {
            WSNameValue wsNameValue = mapper.map(programCategory, WSNameValue.class);
            wsNameValues.add(wsNameValue);
        }
        return wsNameValues;
    }
    
    /**
     * The service already returns WSNameValue, so no mapping happens here; ENQUIRY and PUBLIC
     * callers may use it as well as COREERP.
     */
    @GET
    @Path("/findAllPCByProgramId")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC')")
    public List<WSNameValue> findAllPCByProgramId(@QueryParam("programId") Long programId) {
        return programCategoryService.findAllByProgramId(programId);
    }
    
    
    /**
     * Returns the service result directly, for COREERP, APPLICANT or PUBLIC callers.
     */
    @GET
    @Path("/findProgramCategoryByAcademyLocationId")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    public List<WSNameValue> findProgramCategoryByAcademyLocationId(@QueryParam("academyLocationId") Long academyLocationId) {
        return programCategoryService.findProgramCategoryByAcademyLocationId(academyLocationId);
    }
    
    /**
     * Builds one map per category holding only the programCategoryName key, so two categories give
     * a list of two single-entry maps. A null or empty service result gives an empty list.
     */
    @GET
    @Path("/getProgramCategoryList")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')  or hasAuthority('PUBLIC') ")
    @ApiOperation(value = "Find by criteria", response = Map.class, responseContainer = "List")
    public List<Map<String, String>> getProgramCategoryList() {
        List<ProgramCategory> academies = programCategoryService.findAll();
        List<Map<String, String>> wsAcademies = new ArrayList<>();
        if (academies != null && !academies.isEmpty()) {
            for (ProgramCategory academy : academies) {
                Map<String, String> academyMap = new HashMap<>();
                academyMap.put("programCategoryName", academy.getCategoryName());
                wsAcademies.add(academyMap);
            }
        }
        return wsAcademies;
    }
    
    /**
     * Lists program group CESM entries from programGroupCESMService rather than categories, and
     * returns an empty list when that service gives null or nothing.
     */
    @GET
    @Path("/findProgramGroupCESM")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP') or hasAuthority('PUBLIC') ")
    public List<WSNameValue> findProgramGroupCESM() {
        List<WSNameValue> wsNameValue = new ArrayList<>();
        List<ProgramGroupCESM> programGroupCESMList = programGroupCESMService.findAll();
        if (programGroupCESMList != null && !programGroupCESMList.isEmpty()) {
            for (ProgramGroupCESM programGroupCESM : programGroupCESMList) {
                WSNameValue wsNameValueObj = mapper.map(programGroupCESM, WSNameValue.class);
                wsNameValue.add(wsNameValueObj);
            }
        }
        return wsNameValue;
    }
}
