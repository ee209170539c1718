/*
 * Turns one row of a lecturer costing import, read as a Spring Batch FieldSet, into a
 * WSServiceLeturerCostDtlsModel, checking each column and resolving names to ids along the way.
 * mapFieldSet reads the eight columns by header name and requires service and coordinator. It
 * looks up the service and coordinator pairing for the logged-in academy location, then checks the
 * dates, currency, cost, max daily hours and comments. Whether a blank optional column is allowed
 * comes from loader header maps that are loaded on the first row and kept in instance fields for
 * later rows. Each rejection goes through the inherited throwBindException with a message and the
 * offending value, and dateValidation finally rejects periods that overlap an existing costing.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.wsentity.LecturerCostingServiceDefModel;
import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.common.wsentity.WSCurrency;
import in.oblaro.academia.common.wsentity.WSLeturerCostDtlsModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSServiceLeturerCostDtlsModel;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.dao.ServiceDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.ServiceLecturerCostDtlsService;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

public class LecturerServiceCostingMapper extends CommonLoaderMapper implements FieldSetMapper<WSServiceLeturerCostDtlsModel> {

	private static final Logger LOGGER = LogManager.getLogger();
	private static final String LOGGER_INFO = "Lecturer Costing For Service";
	
	/**
	 * These are the column names the FieldSet was tokenized with; readString looks values up by
	 * name, so each must match the tokenizer's names exactly.
	 */
	private String SERVICE_HEADER =  "Service";
	private String COORDINATOR_HEADER =  "Service Coordinator";
	private String FORM_DATE_HEADER = "From Date";
	private String TILL_DATE_HEADER = "Till Date";
	private String CURRENCY_HEADER =  "Currency";
	private String COST_HEADER =  "Cost";
	private String MAX_DAILY_HOURS_HEADER = "Max Daily Hours";
	private String COMMENTS_HEADER =  "Comments";
		
	private static final String SERVICE_CANNOT_EMPTY = "Service Name can't be empty or null";
	private static final String SERVICE_COORDINATOR_CANNOT_EMPTY = "Service Coordinator can't be empty or null";
	private static final String FORM_DATE_CANNOT_EMPTY = "From Date can't be empty or null";
	private static final String TILL_DATE_CANNOT_EMPTY = "Till Date can't be empty or null";
	private static final String CURRENCY_CANNOT_EMPTY = "Currency can't be empty or null";
	private static final String COST_DATE_CANNOT_EMPTY = "Cost can't be empty or null";
	private static final String COMMENTS_CANNOT_EMPTY = "Comments can't be empty or null";
	private static final String SERVICE_NOT_FOUND = "Service not found for the given details";
	private static final String INVALID_FORM_DATE = "Invalid From Date";
	private static final String INVALID_TILL_DATE = "Invalid Till Date";
	private static final String INVALID_CURRENCY = "Invalid Currency";
	private static final String INVALID_COST = "Invalid Cost";
	private static final String INVALID_MAX_DAILY_HOURS = "Invalid Max Daily Hours";
	private static final String SIZE_EXCEED_COMMENTS = "Comments size should not more than 512";
	private static final String MAX_DAILY_HOURS_CANNOT_EMPTY = "Max Daily Hours can't be empty or null";
	
	/**
	 * These are rebuilt on each failing row, so they only hold the text of the last message built
	 * and carry no other state.
	 */
	private String END_DATE_VALIDATON;
	private String DATE_VALIDATION;
	
	/**
	 * A null value marks the maps as not yet loaded; mapFieldSet fills both on the first row and
	 * reuses them for every later row this instance maps, even if the logged-in location changes.
	 */
	private Map<String, LoaderHeader> loaderHeaderCodeMap = null;
    private Map<String, LoaderHeader> loaderHeaderLabelMap;
	/**
	 * Loader code that selects which header definitions apply to this import.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "lecturerServiceCosting";
	
	@Autowired
	private ProgramBatchCourseParamameterService programBatchCourseParamameterService;
	
	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;

	@Autowired
	private ServiceLecturerCostDtlsService serviceLecturerCostDtlsService;
	
    @Autowired
    private AcademyLocationService academyLocationService;
    
    @Autowired
    private DozerBeanMapper mapper;
    
    @Autowired
    private FeePlanService feePlanService;
    
    @Autowired
    private ServiceDAO serviceDao;
    
    @Autowired
    private LoaderHeaderService loaderHeaderService;
    
    @Autowired
    private AcademiaHelper academiaHelper;
	
	@Override
	public WSServiceLeturerCostDtlsModel mapFieldSet(FieldSet fieldSet) throws BindException {
		
		WSServiceLeturerCostDtlsModel serviceLecturerCostDtls = new WSServiceLeturerCostDtlsModel();

		String serviceFromFS = fieldSet.readString(SERVICE_HEADER);
		String serviceCordinatorFromFS = fieldSet.readString(COORDINATOR_HEADER);
		String fromDateFromFS = fieldSet.readString(FORM_DATE_HEADER);
		String tillDateFromFS = fieldSet.readString(TILL_DATE_HEADER);
		String currencyFromFS = fieldSet.readString(CURRENCY_HEADER);
		String costFromFS = fieldSet.readString(COST_HEADER);
		String commentsFromFS = fieldSet.readString(COMMENTS_HEADER);
		String maxDailyHoursFS = fieldSet.readString(MAX_DAILY_HOURS_HEADER);
		
		// Validate Service and Coordinator
		if(serviceFromFS==null || "".equals(serviceFromFS.trim())) {
			throwBindException(SERVICE_CANNOT_EMPTY,serviceFromFS);
		}
		if(serviceCordinatorFromFS==null || "".equals(serviceCordinatorFromFS.trim())) {
			throwBindException(SERVICE_COORDINATOR_CANNOT_EMPTY,serviceCordinatorFromFS);
		}
		
		// The location is resolved for each row from the logged-in user.
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		
		 if(loaderHeaderCodeMap == null) {
	        	AcademyLocation academyLocation =  academyLocationService.findById(academyLocationId);
	        	String terminology = academyLocation.getTerminology().getCodeName();
	    		// A terminology code name of "School", in any case, selects the school variant of
	    		// the header definitions; any other code name selects the other variant.
	    		boolean isSchool = "School".equalsIgnoreCase(terminology) ? true : false;
	    		loaderHeaderCodeMap = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
	    		loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);

	        }
		
		// The result's id becomes the service staff id, and its service and coordinator ids feed
		// the output near the end, so later steps depend on it being found here.
		LecturerCostingServiceDefModel model = serviceDao.getServiceDataForLoader(academyLocationId, serviceFromFS, serviceCordinatorFromFS);
		
		if(model==null) {
			throwBindException(SERVICE_NOT_FOUND,serviceCordinatorFromFS);
		}
		//validate From Date
		Date fromDate = null;
		// Each optional column follows the same pattern: a non-blank value must parse, and a blank
		// value is rejected only when its header is flagged mandatory.
		if(fromDateFromFS !=null && !"".equals(fromDateFromFS.trim())) {
			// A null return means the text could not be read as a date, which is reported as an
			// invalid From Date.
			fromDate = commonCodeImportUtility.getConvertedDateFromFieldSet(fromDateFromFS.trim());
			if(fromDate!=null) {
				serviceLecturerCostDtls.setFromDate(fromDate);;
			} else {
				throwBindException(INVALID_FORM_DATE,fromDateFromFS);
			}
		}else {
			// The mandatory flag is read from the code map under the key FORM_DATE_HEADER.
			if(loaderHeaderCodeMap.get("FORM_DATE_HEADER").getIsMandatory() && fromDateFromFS.trim().isEmpty()) {
				throwBindException(FORM_DATE_CANNOT_EMPTY,fromDateFromFS);
			}
		}
		
		//validate Till Date
		Date endDate = null;
		if(tillDateFromFS !=null && !"".equals(tillDateFromFS.trim())) {
			endDate = commonCodeImportUtility.getConvertedDateFromFieldSet(tillDateFromFS.trim());
			if(endDate!=null) {
				serviceLecturerCostDtls.setTillDate(endDate);
			} else {
				throwBindException(INVALID_TILL_DATE,tillDateFromFS);
			}
		}else {
			if(loaderHeaderCodeMap.get("TILL_DATE_HEADER").getIsMandatory() && tillDateFromFS.trim().isEmpty()) {
				throwBindException(TILL_DATE_CANNOT_EMPTY,tillDateFromFS);
			}
		}
		
		//Validate the Dates
		if (fromDate != null && endDate != null && !(fromDate.equals(endDate)) &&  !(fromDate.before(endDate))) {
			END_DATE_VALIDATON = "Till date :" + tillDateFromFS + " must be after the From date";
			throwBindException(END_DATE_VALIDATON, fromDateFromFS);
		}
		
		//Validate Currency
		if(currencyFromFS !=null && !"".equals(currencyFromFS.trim())) {
			List<WSCurrency> values = new ArrayList<>();
			// When the location has a base currency, it is the only accepted choice; without one,
			// any active currency from the fee plan service is accepted.
			Currency academyLocationCurrency = academyLocationService.findAcademyLocationBaseCurrency(academyLocationId);
			if(academyLocationCurrency != null) {
				WSCurrency wsCurrency = new WSCurrency();
				wsCurrency.setId(academyLocationCurrency.getId());
				wsCurrency.setName(academyLocationCurrency.getName());
			   	values.add(wsCurrency);	
			} else {
				List<Currency> currencies = feePlanService.findAllActiveCurrency();
				for(Currency currency : currencies) {
			   		WSCurrency value = mapper.map(currency, WSCurrency.class);
			   		value.setId(currency.getId());
			   		value.setName(currency.getName());
			   		values.add(value);
			   	}
			}
			// Names are matched trimmed and case-insensitively, and the first match's id is used;
			// only that id is set on the WSNameValue.
			Optional<Long> currencyId = values.stream().filter(currencyItem -> currencyItem.getName().trim().equalsIgnoreCase(currencyFromFS.trim())).
					map(WSBaseEntity::getId).findFirst();
			if (currencyId.isPresent()) {
				
				WSNameValue currencyNameValue = new WSNameValue();
				currencyNameValue.setId(currencyId.get());
				
				serviceLecturerCostDtls.setCurrency(currencyNameValue);
			}else {
				throwBindException(INVALID_CURRENCY,currencyFromFS);
			}
		}else {
			if(loaderHeaderCodeMap.get("CURRENCY_HEADER").getIsMandatory() && currencyFromFS.trim().isEmpty()) {
				throwBindException(CURRENCY_CANNOT_EMPTY,currencyFromFS);
			}
		}
		
		//Validate Cost
		
		if(costFromFS !=null && !"".equals(costFromFS.trim())) {
			// isNumericOrDouble accepts digits with an optional fractional part and no sign or
			// exponent: "12", "12.5" and ".5" pass, while "-3", "1e2" and "12." fail.
			boolean isnum = isNumericOrDouble(costFromFS.trim());
			if(isnum) {
				try {
					// The value is rounded to two decimals through formatting, so "12.3456"
					// becomes "12.35" and then 12.35; Locale.ROOT keeps the dot separator so
					// parseDouble can read the text back.
					String costDecimal = String.format(Locale.ROOT, "%.2f", Double.valueOf(costFromFS));
					Double cost = Double.parseDouble(costDecimal.trim());
					serviceLecturerCostDtls.setCost(cost);
				} catch(Exception e) {
					throwBindException(INVALID_COST,costFromFS);
				}
			}else {
				throwBindException(INVALID_COST,costFromFS);
			}
			
		}else {
			if(loaderHeaderCodeMap.get("COST_HEADER").getIsMandatory() && costFromFS.trim().isEmpty()) {
				throwBindException(COST_DATE_CANNOT_EMPTY,costFromFS);
			}
		}
		
		//Validate Max Daily Hours
		if(maxDailyHoursFS !=null && !"".equals(maxDailyHoursFS.trim())) {
			boolean isnum = isNumericOrDouble(maxDailyHoursFS.trim());
			if(isnum) {
				try {
					// Hours get the same two-decimal rounding as cost, so "7.5" becomes "7.50" and
					// then 7.5.
					String hourDecimal  = String.format(Locale.ROOT, "%.2f", Double.valueOf(maxDailyHoursFS));
					Double maxDailyHours = Double.parseDouble(hourDecimal.trim());
					serviceLecturerCostDtls.setMaxDailyHours(maxDailyHours);
				} catch(Exception e) {
					throwBindException(INVALID_MAX_DAILY_HOURS,maxDailyHoursFS);
				}
			}else {
				throwBindException(INVALID_MAX_DAILY_HOURS,maxDailyHoursFS);
			}
		}else {
			if(loaderHeaderCodeMap.get("MAX_DAILY_HOURS_HEADER").getIsMandatory() && maxDailyHoursFS.trim().isEmpty()) {
				throwBindException(MAX_DAILY_HOURS_CANNOT_EMPTY,maxDailyHoursFS);
			}
		}
		
		//Validate Comments 
		if(commentsFromFS !=null && !"".equals(commentsFromFS.trim())) {
			String comments = commentsFromFS.trim();
			// The length is checked after trimming: 512 characters are allowed and 513 are
			// rejected.
			if(comments.length() > 512) {
				throwBindException(SIZE_EXCEED_COMMENTS,comments);
			}
			serviceLecturerCostDtls.setComments(comments);
		}else {
			if(loaderHeaderCodeMap.get("COMMENTS_HEADER").getIsMandatory() && commentsFromFS.trim().isEmpty()) {
				throwBindException(COMMENTS_CANNOT_EMPTY,commentsFromFS);
			}
		}
		
		
		// Only ids are set on these name-value objects, all taken from the service lookup done
		// earlier.
		WSNameValue service = new WSNameValue();
		service.setId(model.getServiceId());
		serviceLecturerCostDtls.setService(service);
		
		WSNameValue coordinator = new WSNameValue();
		coordinator.setId(model.getCoordinatorId());
		serviceLecturerCostDtls.setCoordinator(coordinator);
		
		WSNameValue serviceStaff = new WSNameValue();
		serviceStaff.setId(model.getId());
		serviceLecturerCostDtls.setServiceStaff(serviceStaff);
		
		// dateValidation reads the service staff, service and coordinator ids, so it must run
		// after they are set above.
		if(!dateValidation(serviceLecturerCostDtls)) {
			 DATE_VALIDATION = "Costing Is Already Present For the Duration - " + fromDateFromFS + "-" + tillDateFromFS;
			throwBindException(DATE_VALIDATION, serviceCordinatorFromFS);
		}
		
		return serviceLecturerCostDtls;
	}
	
	/**
	 * Matches one or more digits only, so a sign, a decimal point or an empty string fails.
	 */
	public static boolean isNumeric(String str) { 
		  return str != null && str.matches("\\d+"); 
	}
	
	/**
	 * The fractional group needs at least one digit after the dot, and the whole string must
	 * match.
	 */
	public static boolean isNumericOrDouble(String str) { 
		  return str != null && str.matches("^\\d*(\\.\\d+)?$"); 
		}
	
	/**
	 * Returns false when an existing costing for the same staff, service and coordinator
	 * overlaps the period of the given costing.
	 */
	public boolean dateValidation(WSServiceLeturerCostDtlsModel wsCourseLecturerCostDtls) {

		// Existing costings are fetched for this exact staff, service and coordinator combination,
		// so costings for other combinations never conflict.
		List<WSLeturerCostDtlsModel> list = serviceLecturerCostDtlsService.findCostDetailsByStaffServiceAndCoordinatorId(
				wsCourseLecturerCostDtls.getServiceStaff().getId(), wsCourseLecturerCostDtls.getService().getId(), wsCourseLecturerCostDtls.getCoordinator().getId());
		if (list != null && !list.isEmpty()) {
			for (WSLeturerCostDtlsModel costDetail : list) {
				// A pair where either side lacks a from or till date is skipped, so a costing
				// without both dates never counts as an overlap.
				if (wsCourseLecturerCostDtls.getFromDate() != null && wsCourseLecturerCostDtls.getTillDate() != null
						&& costDetail.getFromDate() != null && costDetail.getTillDate() != null) {
					// Converting to LocalDate in the system default zone drops the time of day, so
					// the dates are compared by calendar day.
					LocalDate modelFromDate = wsCourseLecturerCostDtls.getFromDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
					LocalDate modelTillDate = wsCourseLecturerCostDtls.getTillDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate();

					LocalDate aFromDate = costDetail.getFromDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
					LocalDate aTillDate = costDetail.getTillDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate();

					// Both periods are treated as inclusive: an existing costing from the 1st to
					// the 10th overlaps a new one from the 10th to the 20th because they share the
					// 10th, but not a new one starting on the 11th.
					if (aFromDate.compareTo(modelTillDate) <= 0 && aTillDate.compareTo(modelFromDate) >= 0) {
						return false;
					}
				}
			}

			return true;
		}

		return true;
	}
	
}
