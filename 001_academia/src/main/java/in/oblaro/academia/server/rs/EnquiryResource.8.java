package in.oblaro.academia.server.rs;

import com.google.gson.Gson;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSEnquiryINIFD;
import in.oblaro.academia.common.wsentity.WSEnquiryRevamp;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPendingEnquiryTypeIdCount;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryAddress;
import in.oblaro.academia.server.entity.EnquiryType;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.CampaignDashboardCountModal;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PendingEnquiryModel;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.EnquiryTypeService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.MappingUtil;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Semaphore;
import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/enquiry")
@Api(value = "Enquiry")
public class EnquiryResource {
	/**
	 * A single static permit serialises enquiry creation across both save endpoints and every
	 * instance of this resource.
	 */
	static Semaphore semaphore = new Semaphore(1);
	@Autowired
	private EnquiryService enquiryService;
	
	@Autowired
	private EnquiryTypeService enquiryTypeService;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	DozerBeanMapper mapper;
	
	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;
	
	private static final Logger logger = LogManager.getLogger();
	
	/**
	 * Per-type accumulator. ids is a comma-separated list of enquiry ids, null until the first one
	 * is added. count is the number added.
	 */
	class PendingEnq{
		String ids;
		int count = 0;
		
		public PendingEnq()
		{
			ids = null;
		}

		public String getIds() {
			return ids;
		}

		public void setIds(String ids) {
			this.ids = ids;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}
		
		
	}
	
	
	@GET
	@Path("/pendingEnquiryUserRightsByEnqCategory")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String pendingEnquiryUserRightsByEnqCategory(@QueryParam("academyLocationIds") String academyLocIds,
			@QueryParam("enquiryCategory") String enquiryCategory, @QueryParam("enqType") String enqType) {

		List<Long> academyLocations = parseAcademyLocations(academyLocIds);

		
		// The same id goes to both queries. One gets the true flag and the program list, the other
		// false and null.
		Long admissionEnqTypeId = 1L;
		if(academyLocations!=null && academyLocations.size()!=0) {
			List<Long> progIdList = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocations);
			List<PendingEnquiryModel> enquiryList = enquiryService.pendingEnquiries(academyLocations,admissionEnqTypeId,true,progIdList);
			List<PendingEnquiryModel> enqListNonAdmission = enquiryService.pendingEnquiries(academyLocations,admissionEnqTypeId,false,null);
			
			// The non-admission results are appended to the list returned by the first query.
			enquiryList.addAll(enqListNonAdmission);
				
			StringBuffer pendingEnqMoreThanOneMonthIds = null;
			StringBuffer pendingEnqMoreThanOneWeekIds = null;
			StringBuffer enquiryIds = null;

			// to find current date

			Calendar cal = Calendar.getInstance();
			cal.setTime(new Date());
			int day = cal.get(Calendar.DAY_OF_MONTH);
			int month = cal.get(Calendar.MONTH);
			int year = cal.get(Calendar.YEAR);
			// Midnight today, local time. Ages are counted from the start of the day, and the
			// integer division below truncates. For example, an enquiry made 8 days ago at 10:00
			// is 7 days 14 hours old, which counts as 7.
			Date currentDate = new Date(year - 1900, month, day);

			for (PendingEnquiryModel enquiry : enquiryList) {
				// The type filter applies only when enqType is non-empty. Otherwise every pending
				// enquiry is bucketed.
				if (enqType != null && !enqType.equals("")) {
					if (enquiry.getEnquiryType()!=null && enquiry.getEnquiryType().equals(enqType)) {
						String enqIdStr = String.valueOf(enquiry.getId());
						Date date = enquiry.getEnquiryDate();
						// A null enquiry date leaves the age at 0. The enquiry then falls in no
						// week or month bucket but is still counted in the total.
						long diffDays = 0;
						if (date != null) {
							long diff = currentDate.getTime() - date.getTime();
							diffDays = diff / (24 * 60 * 60 * 1000);
						} else {
							LogManager.getLogger().warn(
									enquiry.getId() + "Enquiry date is null in table, it should not not be null.");
						}

						// Buckets: ages 7 to 30 inclusive go in the week list, and over 30 in the
						// month list. Ages 0 to 6 are only in the total list.
						if (diffDays >= 7 && diffDays <= 30) { // for more than
																// week
							if (pendingEnqMoreThanOneWeekIds != null) {
								pendingEnqMoreThanOneWeekIds.append("," + enqIdStr);
							} else {
								pendingEnqMoreThanOneWeekIds = new StringBuffer(enqIdStr);
							}
						} else if (diffDays > 30) { // for more than month
							if (pendingEnqMoreThanOneMonthIds != null) {
								pendingEnqMoreThanOneMonthIds.append("," + enqIdStr);
							} else {
								pendingEnqMoreThanOneMonthIds = new StringBuffer(enqIdStr);
							}
						}

						if (enquiryIds != null) {
							enquiryIds = enquiryIds.append("," + enqIdStr);
						} else {
							enquiryIds = new StringBuffer(enqIdStr);
						}
					
				} }else{
					String enqIdStr = String.valueOf(enquiry.getId());
					Date date = enquiry.getEnquiryDate();
					long diffDays = 0;
					if (date != null) {
						long diff = currentDate.getTime() - date.getTime();
						diffDays = diff / (24 * 60 * 60 * 1000);
					} else {
						LogManager.getLogger().warn(
								enquiry.getId() + "Enquiry date is null in table, it should not not be null.");
					}

					if (diffDays >= 7 && diffDays <= 30) { // for more than
															// week
						if (pendingEnqMoreThanOneWeekIds != null) {
							pendingEnqMoreThanOneWeekIds.append("," + enqIdStr);
						} else {
							pendingEnqMoreThanOneWeekIds = new StringBuffer(enqIdStr);
						}
					} else if (diffDays > 30) { // for more than month
						if (pendingEnqMoreThanOneMonthIds != null) {
							pendingEnqMoreThanOneMonthIds.append("," + enqIdStr);
						} else {
							pendingEnqMoreThanOneMonthIds = new StringBuffer(enqIdStr);
						}
					}

					if (enquiryIds != null) {
						enquiryIds = enquiryIds.append("," + enqIdStr);
					} else {
						enquiryIds = new StringBuffer(enqIdStr);
					}
				
				}
			}
			// Any category other than the three names below falls back to the full pending list.
			StringBuffer ids = enquiryIds; 
			if (enquiryCategory.equals("totalPendingEnquiry")) {
				ids = enquiryIds;
			} else if (enquiryCategory.equals("pendingEnqMoreThanOneWeek")) {
				ids = pendingEnqMoreThanOneWeekIds;
			} else if (enquiryCategory.equals("pendingEnqMoreThanOneMonth")) {
				ids = pendingEnqMoreThanOneMonthIds;
			}

			List<Long> enqIds = new ArrayList<Long>();
			if (ids != null && !ids.equals("") && !ids.equals("null")) {
				String[] str = ids.toString().split(",");
				for (String s : str) {
					if (s != null) {
						s = s.trim();
						enqIds.add(Long.parseLong(s));
					}
				}
			}

			// If no type named "Admission" exists, the id stays 0 and the ids below are never
			// resolved.
			Long enquiryTypeId = 0L;
			EnquiryType enquiryType = enquiryTypeService.enquriyTypeByName("Admission");
			if (enquiryType != null && enquiryType.getId() != 0) {
				enquiryTypeId = enquiryType.getId();
			}

			// The result always starts with "0", so it is never empty. For example, "0,12,15" for
			// enquiries 12 and 15.
			StringBuffer enquiryIDStr = new StringBuffer("0");
			if (enqIds != null && enqIds.size() > 0 && enquiryTypeId != 0) {
				List<CampaignDashboardCountModal> enqIdAdmList = null;
				// The admission lookup runs only when there are accessible programs. The
				// non-admission lookup always runs.
				if (progIdList != null && progIdList.size() > 0) {

					enqIdAdmList = enquiryService.pendingEnquiryAdmissionUserRights(enqIds, progIdList,
							enquiryTypeId);
				}
				List<CampaignDashboardCountModal> enqIdNonAdmList = enquiryService
						.pendingEnquiryNonAdmUserRights(enqIds, academyLocations, enquiryTypeId);

				if (enqIdAdmList != null && enqIdAdmList.size() > 0) {
					for (CampaignDashboardCountModal obj : enqIdAdmList) {
						enquiryIDStr.append("," + obj.getId());
					}
				}
				if (enqIdNonAdmList != null && enqIdNonAdmList.size() > 0) {
					for (CampaignDashboardCountModal obj : enqIdNonAdmList) {
						enquiryIDStr.append("," + obj.getId());
					}
				}

			}
			return enquiryIDStr.toString();
		}else
		return "0";
	}

	
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("/pendingEnquiryByEnqCategory")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSPendingEnquiryTypeIdCount> pendingEnquiriesCategoriesByIds(@QueryParam("academyLocationIds") String academyLocIds,
			@QueryParam("enquiryCategory") String enquiryCategory){
		
		List<Long> academyLocations = parseAcademyLocations(academyLocIds);
		List<WSPendingEnquiryTypeIdCount> list = new ArrayList<WSPendingEnquiryTypeIdCount>();
		Long admissionEnqTypeId = 1L;
		// With no parsed academy location, an empty list is returned.
		if(academyLocations!=null && academyLocations.size()!=0) {
		List<Long> progIdList = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocations);	
		List<PendingEnquiryModel> enquiryList = enquiryService.pendingEnquiries(academyLocations,admissionEnqTypeId,true,progIdList);
		List<PendingEnquiryModel> enqListNonAdmission = enquiryService.pendingEnquiries(academyLocations,admissionEnqTypeId,false,null);
				
		enquiryList.addAll(enqListNonAdmission);
			
		StringBuffer pendingEnqMoreThanOneMonthIds = null;
		StringBuffer pendingEnqMoreThanOneWeekIds = null;
		StringBuffer enquiryIds = null;

		// to find current date

		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int month = cal.get(Calendar.MONTH);
		int year = cal.get(Calendar.YEAR);
		Date currentDate = new Date(year - 1900, month, day);

		for (PendingEnquiryModel enquiry : enquiryList) {
	
					String enqIdStr = String.valueOf(enquiry.getId());
					Date date = enquiry.getEnquiryDate();
					long diffDays = 0;
					if (date != null) {
						long diff = currentDate.getTime() - date.getTime();
						diffDays = diff / (24 * 60 * 60 * 1000);
					} else {
						LogManager.getLogger().warn(
								enquiry.getId() + "Enquiry date is null in table, it should not not be null.");
					}

					if (diffDays >= 7 && diffDays <= 30) { // for more than
															// week
						if (pendingEnqMoreThanOneWeekIds != null) {
							pendingEnqMoreThanOneWeekIds.append("," + enqIdStr);
						} else {
							pendingEnqMoreThanOneWeekIds = new StringBuffer(enqIdStr);
						}
					} else if (diffDays > 30) { // for more than month
						if (pendingEnqMoreThanOneMonthIds != null) {
							pendingEnqMoreThanOneMonthIds.append("," + enqIdStr);
						} else {
							pendingEnqMoreThanOneMonthIds = new StringBuffer(enqIdStr);
						}
					}

					if (enquiryIds != null) {
						enquiryIds = enquiryIds.append("," + enqIdStr);
					} else {
						enquiryIds = new StringBuffer(enqIdStr);
					}
				
			}
		StringBuffer ids = new StringBuffer();
		// A null category leaves ids null, so every type is reported with count 0 and null ids.
		if(enquiryCategory == null){
			ids = null;
		}else if (enquiryCategory.equals("totalPendingEnquiry")) {
			ids = enquiryIds;
		} else if (enquiryCategory.equals("pendingEnqMoreThanOneWeek")) {
			ids = pendingEnqMoreThanOneWeekIds;
		} else if (enquiryCategory.equals("pendingEnqMoreThanOneMonth")) {
			ids = pendingEnqMoreThanOneMonthIds;
		}

		List<Long> finalEnquiryIds = new ArrayList<Long>();
		if (ids != null && !ids.equals("") && !ids.equals("null")) {
			String[] str = ids.toString().split(",");
			for (String s : str) {
				if (s != null) {
					s = s.trim();
					finalEnquiryIds.add(Long.parseLong(s));
				}
			}
		}

		List<Enquiry> finalEnquiryList = new ArrayList<Enquiry>();
		if(finalEnquiryIds.size()>0){
			finalEnquiryList = enquiryService.pendingEnquiryByEnqIds(finalEnquiryIds);
		}

		
		List<EnquiryType> enquiryTypeList = enquiryTypeService.findAll();
		// Seeded from all enquiry types in findAll order, so types with no pending enquiries still
		// appear with count 0.
		Map<String,PendingEnq > map = new LinkedHashMap<String, PendingEnq >();
		for (EnquiryType enquiryType : enquiryTypeList) {
			map.put(enquiryType.getEnquiryTypeName(), new PendingEnq());
		}
		for (Enquiry enquiry : finalEnquiryList) {
			String enquiryType = enquiry.getEnquiryType().getEnquiryTypeName();
			PendingEnq temp = map.get(enquiryType);
			if(temp.getIds()!=null){
				temp.setIds(temp.getIds()+","+enquiry.getId()); 
			}else {
				temp.setIds(enquiry.getId()+"");
			}
			temp.setCount(temp.getCount()+1);
			// Removing before putting moves this type to the end of the LinkedHashMap's iteration
			// order. Types that have enquiries therefore come after those without, ordered by when
			// each was last seen.
			map.remove(enquiryType);
			map.put(enquiryType, temp);
			
		}
		for(Map.Entry<String, PendingEnq> pendingMap: map.entrySet()){
			PendingEnq pendindEnq = pendingMap.getValue();
			WSPendingEnquiryTypeIdCount obj = new WSPendingEnquiryTypeIdCount();
			obj.setKey(pendingMap.getKey());
			obj.setCount(pendindEnq.getCount());
			obj.setIds(pendindEnq.getIds());
			list.add(obj);
		}
	   return list;
		}
		
	return list;
	}
	
	
	@POST
	@Path("/saveSisEnquiry")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY')  OR hasAuthority('PUBLIC') ")
	@ApiOperation(value = "Save Record", response = String.class)
	public NameValueModel saveSISEnquiry(@ApiParam(value = "Enquiry Revamp") WSEnquiryRevamp wsEnquiry)
			throws Exception {
		// Acquired before the try, so the release in the finally block only runs after a
		// successful acquire.
		semaphore.acquire();
		String msgEnqDetails = "";
		Boolean isSisEnquiry = true;
	
		try {
			Enquiry enquiry = MappingUtil.includeCustomData(mapper, wsEnquiry, Enquiry.class);
			enquiry.setNoOfFollowup(0);
			msgEnqDetails = enquiryService.createEnquiry(enquiry,isSisEnquiry,null);
		} catch (Exception e) {
			logger.log(Level.WARN, "Exception", e);
		} finally {
			semaphore.release();
		}
		
		if (msgEnqDetails != null && !msgEnqDetails.isEmpty()) {
			// The service result is split on commas. The first two parts become value and
			// secondValue.
			String[] strArr = msgEnqDetails.split(",");
			NameValueModel nameValueModel = new NameValueModel();
			nameValueModel.setValue(strArr[0]);
			nameValueModel.setSecondValue(strArr[1]);
			return nameValueModel;
		}
		return null;
	}
	
	
	@POST
	@Path("/saveEnquiryPortalINIFD")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY')  OR hasAuthority('PUBLIC') ")
	@ApiOperation(value = "Save Record", response = String.class)
	public WSEnquiryINIFD saveEnquiryPortalINIFD(@ApiParam(value = "Enquiry Revamp")
	WSEnquiryRevamp wsEnquiry) throws Exception {
		// Mapping happens before the permit is taken, so mapping errors propagate without touching
		// the semaphore.
		Enquiry enquiry = MappingUtil.includeCustomData(mapper, wsEnquiry, Enquiry.class);
		enquiry.setNoOfFollowup(0);
		String enquiryCode = "";
		Long enquiryId = null;
		String msgEnqDetails = "";
		String enquiryDetails = "";
		semaphore.acquire();
		try {
			
			// the country chosen by the user is stored as the enquiry's address
			if(wsEnquiry.getCountry()!= null && wsEnquiry.getCountry().getId()!=null){
			Set<EnquiryAddress> enqAddList = new HashSet<EnquiryAddress>();
			EnquiryAddress e = new EnquiryAddress();
			Address add = new Address();
			Country c = new Country();
			c.setId(wsEnquiry.getCountry().getId());
			
			add.setCountry(c);
			e.setAddress(add);
			e.setEnquiry(enquiry);
			enqAddList.add(e);
			enquiry.setEnquiryAddresses(enqAddList);
			}
				msgEnqDetails = enquiryService.createEnquiryFromPortal(enquiry);
				// Everything after the first '#' is kept. With no '#' at all, indexOf gives -1, so
				// the whole message is kept.
				enquiryDetails = msgEnqDetails.substring((msgEnqDetails.indexOf('#') + 1), msgEnqDetails.length());
			
		}  catch (AcademiaApplicationException e) {
			logger.log(Level.WARN, "Academia Application Exception", e);
			// Application exceptions reach the caller. Any other exception is only logged, and
			// msgEnqDetails stays empty.
			throw e;
		} catch (Exception e) {
			logger.log(Level.WARN, " Exception", e);
		} finally {
			semaphore.release();
		}

		
		// Every "ID: " marker names one created enquiry, and its code is the first
		// whitespace-separated token. For example, "ID: E001 created" yields the code E001.
		if (msgEnqDetails.contains("SUCCESS") && (enquiryDetails.contains("ID:"))) {
			String trimCode = enquiryDetails.trim();
			String[] enquiryCodes = trimCode.split("ID: ");
			for (String enqCode : enquiryCodes) {
				String[] codes = enqCode.split("\\s+");
				 if(!"".equals(enqCode.trim())){
					 NameValueModel enquiryModel = enquiryService.findEnquiryByEnquiryCode(codes[0].trim());
					 // With several codes, events fire for each one, but only the last code and id
					 // are returned.
					 enquiryCode = codes[0].trim();
					 enquiryId = enquiryModel.getId(); 
					 Object[] contextData = { enquiryModel.getId() };	
					 // The six events are raised in this order for each created enquiry.
					 userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_VELOCITY", contextData);
					 userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY", contextData);
					 userTriggeredEventProcessorService.processEvent("ENQUIRY_FOLLOWUP_VELOCITY", contextData);
					 userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_PARENT", contextData);
					 userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_OWNER", contextData);
					 userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_ACADEMY_LOCATION", contextData);
				 }
			}
		}
		
		WSEnquiryINIFD wsEnquiryINIFD = new WSEnquiryINIFD();
		String key = msgEnqDetails.substring(0, msgEnqDetails.indexOf('#'));
		wsEnquiryINIFD.setId(enquiryId);
		wsEnquiryINIFD.setEnquiryCode(enquiryCode);
		wsEnquiryINIFD.setEnquiryDate(academiaHelper.getOrgStructureDateFormat(new Date()));
		wsEnquiryINIFD.setSuccessMessage(key);
		Gson gson = new Gson();
		gson.toJson(key);
		return wsEnquiryINIFD;
	}
	
	@POST
	@Path("/exportXcelReport")
	@Produces("enquiry/vnd.ms-excel")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportEnquiryReport(@FormParam("exportDocumentData") String exportDocumentDataString) throws JsonParseException, JsonMappingException, IOException {

		// The form field carries the export request as JSON, parsed with Jackson.
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,ExportDocumentData.class);
     	byte[] xcelFile = this.enquiryService.generateEnquiryReport(exportDocumentData);
			
		ResponseBuilder responseBuilder = Response.ok(xcelFile);
		// The milliseconds suffix keeps each download's file name distinct. A null title appears
		// as the text "null".
		String filename = "attachment; filename=\"" + toHeaderFileName(exportDocumentData.getReportTitle()) + "_" + new Date().getTime() + ".xls\"";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}

	/**
	 * Replaces control characters, double quotes and backslashes with underscores so the name
	 * stays inside the quoted filename parameter. For example, a"b becomes a_b.
	 */
	private static String toHeaderFileName(String name) {
		if (name == null) {
			return null;
		}
		return name.replaceAll("[\\p{Cntrl}\"\\\\]", "_");
	}
	
	
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("/findRecipientNamesForEnquiry")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findRecipientNamesForEnquiry(@QueryParam("enquiryId") Long enquiryId,
			@QueryParam("query") String query) {

		Enquiry enquiry = enquiryService.findEnquiryById(enquiryId);
		List<WSNameValue> values = new ArrayList<WSNameValue>();
		List<WSNameValue> filteredValues = new ArrayList<WSNameValue>();

		WSNameValue wsEnquiry = new WSNameValue();
		wsEnquiry.setId(enquiry.getId());
		String receipeintName = enquiry.getFirstName();
		if (enquiry.getLastName() != null && !enquiry.getLastName().equals("")) {
			receipeintName += " " + enquiry.getLastName();
		}
		// Shown as "code/first last". The last name is added only when it is non-empty.
		wsEnquiry.setValue(enquiry.getCode() + "/" + receipeintName);
		wsEnquiry.setCode("ENQUIRY");
		values.add(wsEnquiry);

		// A null query or one containing "%%%" returns the unfiltered list. Otherwise the match is
		// a case-insensitive substring test on the value.
		if (query != null && !query.contains("%%%")) {
			for (WSNameValue wsNameValue : values) {
				if (wsNameValue.getValue().toLowerCase().contains(query.toLowerCase())) {
					filteredValues.add(wsNameValue);
				}
			}
			return filteredValues;
		} else {
			return values;
		}
	}

}
