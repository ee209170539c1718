/*
 * Fetches leads from a remote CRM, stores them as ZohoLead rows, and turns each stored lead into
 * application and admission records. zohoLeadFatchAndCreate builds a time cutoff, fetches and
 * parses the leads, and splits them into new leads to create and unprocessed stored leads to
 * update. executeZohoProcesses then validates, maps and writes each lead one at a time. It records
 * each outcome on the lead through updateLead, and when a write succeeds it links the new ids in a
 * ZohoLeadApplicantAdmission row. authenticateZoho returns the token that the fetch takes as its
 * accessToken argument.
 */
package in.oblaro.academia.server.zoho.service.impl;

import in.oblaro.academia.server.batch.util.WsBigObjectForAdmission;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ZohoLead;
import in.oblaro.academia.server.entity.ZohoLeadApplicantAdmission;
import in.oblaro.academia.server.entity.ZohoOauth;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.zoho.dao.ZohoLeadDAO;
import in.oblaro.academia.server.zoho.model.ZohoLeadInfo;
import in.oblaro.academia.server.zoho.model.ZohoResponse;
import in.oblaro.academia.server.zoho.rest.ZohoRestClient;
import in.oblaro.academia.server.zoho.service.ZohoApplicationAdmissionService;
import in.oblaro.academia.server.zoho.service.ZohoLeadValidationService;
import in.oblaro.academia.server.zoho.service.ZohoOauthService;
import in.oblaro.academia.server.zoho.service.ZohoService;

import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("zohoService")
public class ZohoServiceImpl extends GenericServiceImpl<ZohoLead> implements ZohoService {

	@Value("${zoho.clientId}")
	private String ZohoClientId;

	@Value("${zoho.clientSecret}")
	private String ZohoClientSecret;

	@Value("${zoho.code}")
	private String ZohoCode;

	/**
	 * The logger is looked up by name rather than by class, so its output follows whatever
	 * appender configuration that name is given.
	 */
	private static final Logger ZOHO_LOGGER = LogManager.getLogger("ZohoAcademiaIntegrationLogger");
	@Autowired
	public ZohoOauthService zohoOauthService;

	@Autowired
	public ZohoRestClient zohoRestClient;
	@Autowired
	private ZohoLeadDAO zohoLeadDAO;
	@Autowired
	private ZohoLeadValidationService zohoLeadValidationService;
	@Autowired
	private ApplicationDetailsMapping applicationDetailsMapping;
	@Autowired
	private ZohoLeadApplicationWriter zohoLeadApplicationWriter;
	@Autowired
	private ZohoApplicationAdmissionService zohoApplicationAdmissionService;
	@Autowired
	private StudentService studentService;

	@Override
	public GenericDAO<ZohoLead, Long> getBaseDAO() {
		return zohoLeadDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public String authenticateZoho() {
		// The OAuth record with id 1 is the single stored token row this method consults.
		ZohoOauth zohoOauthDetails = zohoOauthService.findById(1L);
		// A full authentication runs when there is no row or when the flag is explicitly FALSE; a
		// null flag falls through to the expiry check, because Boolean.FALSE.equals(null) is
		// false.
		if (zohoOauthDetails == null || Boolean.FALSE.equals(zohoOauthDetails.getGenratedWithSelfAuthCode())) {
			return zohoOauthService.processAuthentication();
		}
		return zohoOauthService.checkExpireAndProcessAuthentication(zohoOauthDetails);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Map<String, Long> executeZohoProcesses(List<ZohoLead> filterdLeads) {
		for (ZohoLead ld : filterdLeads) {
			// The map is reset for each lead, so a result from one lead never carries over to the
			// next.
			Map<String, Long> record= new HashMap<>();
			try {
				ZOHO_LOGGER.info("Field Validation Start For Lead : " + ld.getLeadNo());
				// A blank result (null, empty or whitespace) means the lead passed validation; any
				// other text is the error message itself.
				String isValid = zohoLeadValidationService.executeFieldValidation(ld) ;
				if(StringUtils.isBlank(isValid)) {
					ZOHO_LOGGER.info("Field Validation End For Lead : " +ld.getLeadRecordId() + " And Started Academia Process.");
				}else {
					// An invalid lead keeps its current recordProcessed value and only gets the
					// message stored; continue then skips mapping and writing for it.
					ld.setErrorLog(isValid);
					// This is a call on this, so it bypasses the Spring proxy and runs inside the
					// transaction of executeZohoProcesses rather than one of its own.
					this.updateLead(ld);
					ZOHO_LOGGER.info("Field Validation End For Lead : " +ld.getLeadRecordId() +" And Terminated For The Same.");
					ZOHO_LOGGER.info(isValid);
					continue;
				}
				// Mapping appends each problem to this joiner, so an empty joined string is the
				// only signal that mapping succeeded.
				StringJoiner mappingError = new StringJoiner(", ");
				WsBigObjectForAdmission admissionObject = applicationDetailsMapping.executeFieldMapping(ld, mappingError);
				if(StringUtils.isBlank(mappingError.toString())) {
					//call internal write service
					try {
						//check lead exist then fetch admission and application and update data in them.
						NameValueModel leadExistExternalSysRef = studentService.findLeadExistExternalSysRef(ld.getLeadNo());
						// When the lead number already has an external-system reference, its
						// second id and id are passed to the writer; otherwise both are passed as
						// null.
						if(leadExistExternalSysRef !=null) {
							leadExistExternalSysRef.getSecondId();
							record = zohoLeadApplicationWriter.write(admissionObject,ld,leadExistExternalSysRef.getSecondId(),leadExistExternalSysRef.getId());

							// Success is judged only by all three id keys being present in the
							// returned map; if any key is missing, this branch does nothing
							// further for the lead.
							if(!record.isEmpty() && (record.containsKey("APPLICATION_ID") && record.containsKey("ADMISSION_ID")&& record.containsKey("APPLICATION_ADMISSION_ID"))) {
								ZOHO_LOGGER.info("Academia Process Finished : " +ld.getLeadNo());
								ZOHO_LOGGER.info("Record Created : " +record.toString());

								// The lead is marked processed and its old error text is cleared,
								// so it no longer qualifies as an unprocessed lead on later
								// fetches.
								ld.setRecordProcessed(true);
								ld.setErrorLog("");
								this.updateLead(ld);

								// The link row gets Admission and Application objects that carry
								// only their ids, taken from the writer's map.
								ZohoLeadApplicantAdmission zohoApplicationAdmission = new ZohoLeadApplicantAdmission();
								Admission ad = new Admission();
								ad.setId(record.get("ADMISSION_ID"));
								zohoApplicationAdmission.setAdmissionId(ad);
								Application ap = new Application();
								ap.setId(record.get("APPLICATION_ID"));
								zohoApplicationAdmission.setLeadId(ld);
								zohoApplicationAdmission.setApplicationId(ap);

								zohoApplicationAdmissionService.create(zohoApplicationAdmission);
								
								

							}

						}else {
							record = zohoLeadApplicationWriter.write(admissionObject,ld,null,null);

							if(!record.isEmpty() && (record.containsKey("APPLICATION_ID") && record.containsKey("ADMISSION_ID")&& record.containsKey("APPLICATION_ADMISSION_ID"))) {
								ZOHO_LOGGER.info("Academia Process Finished : " +ld.getLeadNo());
								ZOHO_LOGGER.info("Record Created : " +record.toString());

								ld.setRecordProcessed(true);
								ld.setErrorLog("");
								this.updateLead(ld);

								ZohoLeadApplicantAdmission zohoApplicationAdmission = new ZohoLeadApplicantAdmission();
								Admission ad = new Admission();
								ad.setId(record.get("ADMISSION_ID"));
								zohoApplicationAdmission.setAdmissionId(ad);
								Application ap = new Application();
								ap.setId(record.get("APPLICATION_ID"));
								zohoApplicationAdmission.setLeadId(ld);
								zohoApplicationAdmission.setApplicationId(ap);

								zohoApplicationAdmissionService.create(zohoApplicationAdmission);
							}else {
								ZOHO_LOGGER.info("Academia Process Finished Something went wrong while processing: " +ld.getLeadNo());
							}
						}


					} catch (Exception e) {
						e.printStackTrace();
						ZOHO_LOGGER.error("Academia Process error while writing lead : " + ld.getLeadNo(), e);
						// A write failure stores the exception text and leaves the lead
						// unprocessed. On a later fetch, filterToBeUpdateLeads can then match it
						// as an update target.
						ld.setRecordProcessed(false);
						ld.setErrorLog(e.toString());
						this.updateLead(ld);
					}
				}else {
					// Mapping errors are stored the same way as write failures, with the joined
					// text as the error log.
					ZOHO_LOGGER.info("Academia Process error while mapping fileds : " +ld.getLeadNo() + mappingError.toString());
					ld.setRecordProcessed(false);
					ld.setErrorLog(mappingError.toString());
					this.updateLead(ld);
				}
			}catch (Exception e) {
				// This outer catch keeps one lead's failure in validation or in updateLead from
				// stopping the loop over the remaining leads.
				e.printStackTrace();
			}
		}
		// The per-lead maps are never collected, so callers see results only through the lead
		// rows.
		return null;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<ZohoLead> zohoLeadFatchAndCreate(String accessToken, Date lastActivity) throws ValidationException {
		String lastActivityTime = formatDate(lastActivity);
		String zohoLeadsResponse = zohoRestClient.fatchZohoLeads(accessToken, lastActivityTime);

		// When the response is empty, nothing is parsed, created or updated.
		if (!zohoLeadsResponse.isEmpty()) {
			ZOHO_LOGGER.info("zohoLeadsResponse : " +zohoLeadsResponse);
			ZohoResponse leadInfoListToProcess = extractLeadInfoList(zohoLeadsResponse);
			//extract lead information from json coming from zoho and map it to entity and this is inmemory object.
			List<ZohoLead> leads = mapExtractedLeadToEntity(leadInfoListToProcess.getData());
			//collect lead record ids to check existance over internal application
			List<String> leadRecordIds = extractLeadRecordIds(leads);
			//find in db those records which already exist
			List<ZohoLead> searchLeadByRecordIds = searchLeadByRecordIds(leadRecordIds);
			//Log the already existing Lead
			logExistingLeads(searchLeadByRecordIds);
			//Filter Out already exist Lead
			List<ZohoLead> filteredLeads =  filterLeads(leads,searchLeadByRecordIds) ;
			//Filter unprocessed existing leads that have to be updated
			List<ZohoLead> filteredLeadsToBeUpdated = filterToBeUpdateLeads(leads,searchLeadByRecordIds) ;
			//update in system those records which are coming again and again with some upates.
			if(filteredLeadsToBeUpdated !=null &&  !filteredLeadsToBeUpdated.isEmpty()) {
				// These leads carry the ids of stored rows, so updateAll overwrites those rows
				// with the fetched values.
				updateAll(filteredLeadsToBeUpdated);
			}
			//craete in system new incoming records which are not exist on system.
			if(filteredLeads !=null &&  !filteredLeads.isEmpty()) {
				// New leads always start unprocessed so that executeZohoProcesses can pick them
				// up.
				filteredLeads.stream().forEach(a ->a.setRecordProcessed(Boolean.FALSE));
				createAll(filteredLeads);
			}

		}
		return null;
	}

	private String formatDate(Date date) {
		// The wall-clock time in the Los Angeles zone is paired with a fixed -07:00 offset,
		// whatever the daylight-saving state. For example, 10:00 local becomes 10:00-07:00, then
		// 09:05-07:00 after the subtraction, and is formatted as T09:05:00-07:00.
		LocalDateTime localDateTime = date.toInstant().atZone(ZoneId.of("America/Los_Angeles")).toLocalDateTime();
		ZoneOffset offset = ZoneOffset.ofHours(-7);
		OffsetDateTime offsetDateTime = OffsetDateTime.of(localDateTime, offset);

		// Deduct 55 minutes
		offsetDateTime = offsetDateTime.minusMinutes(55);
		DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");
		return offsetDateTime.format(formatter);
	}

	private ZohoResponse  extractLeadInfoList(String zohoLeadsResponse) {
		// A fresh extractor is created on every call, so no parsing state is shared between calls.
		LeadInfoExtractor extractor = new LeadInfoExtractor();
		return  extractor.extractZohoResponseLeadInfoList(zohoLeadsResponse);
	}

	private List<ZohoLead> mapExtractedLeadToEntity(List<ZohoLeadInfo> leadInfoList) {
		LeadInfoExtractor extractor = new LeadInfoExtractor();
		return  extractor.mapExtracedLeadToEntity(leadInfoList);
	}

	private List<String> extractLeadRecordIds(List<ZohoLead> leads) {
		// The record ids keep the order of the leads, and duplicates are kept.
		return  leads.stream().map(ZohoLead::getLeadRecordId).collect(Collectors.toList());
	}

	private void logExistingLeads(List<ZohoLead> searchLeadByRecordIds) {
		searchLeadByRecordIds.forEach(ld -> {
			ZOHO_LOGGER.info("Lead Already Exists: " +ld.getLeadNo() + " - " + ld.getLeadRecordId());
			ZOHO_LOGGER.info("Lead Process Status " + ld.getRecordProcessed());
		});
	}

	private List<ZohoLead> filterLeads(List<ZohoLead> leads, List<ZohoLead> searchLeadByRecordIds) {
		// A fetched lead counts as new unless a stored row matches it on all four fields: lead
		// number, record id, interest and start-study value. A change in any one of them keeps the
		// lead in the list for creation.
		return leads.stream()
				.filter(lead -> searchLeadByRecordIds.stream().noneMatch(searchLead -> searchLead.getLeadNo().equals(lead.getLeadNo())
						&& searchLead.getLeadRecordId().equals(lead.getLeadRecordId())
						&& searchLead.getInterestedIn().equals(lead.getInterestedIn()) 
						&& searchLead.getWhenWouldLikeToStartStudy().equals(lead.getWhenWouldLikeToStartStudy())))
				.collect(Collectors.toList());
	}
	
     private List<ZohoLead> filterToBeUpdateLeads(List<ZohoLead> leads, List<ZohoLead> searchLeadByRecordIds) {
    	 List<ZohoLead> filtered= searchLeadByRecordIds.stream().filter(searchLead -> searchLead.getRecordProcessed().equals(Boolean.FALSE))
						.collect(Collectors.toList());
    	 
    	 
	     // For each fetched lead, the first stored unprocessed row with the same lead number,
	     // interest and start-study value lends its id. The record id is not compared here.
	     for (ZohoLead lead : leads) {
	        searchLeadByRecordIds.stream()
	                .filter(searchLead -> searchLead.getLeadNo().equals(lead.getLeadNo())
	                        && searchLead.getRecordProcessed().equals(Boolean.FALSE) && searchLead.getInterestedIn().equals(lead.getInterestedIn()) 
							&& searchLead.getWhenWouldLikeToStartStudy().equals(lead.getWhenWouldLikeToStartStudy()))
	                .findFirst()
	                .ifPresent(searchLead -> {
	                    // Copying the stored id is what turns the fetched lead into an update of
	                    // that row rather than a new row.
	                    lead.setId(searchLead.getId());
	                    lead.setRecordProcessed(Boolean.FALSE);
	                });
	    }
	    // The result is every fetched lead that holds a non-null id after the loop, which includes
	    // each lead matched above.
	    return leads.stream().filter(a-> a.getId()!=null).collect(Collectors.toList());
	}

	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ZohoLead> searchLeadByRecordIds(List<String> leadRecordIds) {
		// This runs as a read-only transaction and is used during the fetch to find which fetched
		// record ids are already stored.
		return zohoLeadDAO.searchLeadByRecordIds(leadRecordIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ZohoLead> getRecordForReprocess(List<String> leadRecordIds) {
		return zohoLeadDAO.getRecordForReprocess(leadRecordIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void updateLead(ZohoLead ld) {
		// When it is called through the proxy, REQUIRED joins any surrounding transaction, so the
		// write commits with the caller's work.
		zohoLeadDAO.update(ld);
	}


}
