/*
 * Exposes REST endpoints under /enquiryClosureReason. All of them require the COREERP authority,
 * except the application link update, which also accepts PUBLIC. Incoming web entities are mapped
 * to persistence entities with the Dozer mapper and handed to the closure, enquiry, follow-up and
 * application services, and results are mapped back to web entities. Closing an enquiry's
 * admission details follows a fixed sequence: save the closure records, update the linked
 * application, stamp the latest follow-ups with the current date, then, in create, auto-close
 * other details and refresh external references. Other endpoints build a closure grid limited to
 * the caller's accessible programs, count closures per reason for a report, and check or change
 * which application an enquiry is linked to.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSAdmissionEnquiryDetails;
import in.oblaro.academia.common.wsentity.WSEnquiryClosureReason;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ClosureReason;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryClosureReason;
import in.oblaro.academia.server.entity.EnquiryFollowUp;
import in.oblaro.academia.server.entity.EnquiryReOpenReason;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.EnquiryType;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AdmissionEnquiryDetailsService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.ClosureReasonService;
import in.oblaro.academia.server.service.EnquiryClosureReasonService;
import in.oblaro.academia.server.service.EnquiryFollowUpService;
import in.oblaro.academia.server.service.EnquiryReopenReasonService;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.EnquiryStudentDetailsService;
import in.oblaro.academia.server.service.EnquiryTypeService;
import in.oblaro.academia.server.util.DateParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/enquiryClosureReason")
public class EnquiryClosureReasonResource {

	/**
	 * The Dozer mapper is shared by every endpoint here to convert between web entities and
	 * persistence entities in both directions.
	 */
	@Autowired
	DozerBeanMapper mapper;

	@Autowired
	private EnquiryClosureReasonService enquiryClosureReasonService;

	@Autowired
	private AdmissionEnquiryDetailsService admissionEnquiryDetailsService;

	@Autowired
	private EnquiryService enquiryService;

	@Autowired
	private EnquiryTypeService enquiryTypeService;

	@Autowired
	private ClosureReasonService closureReasonService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private EnquiryFollowUpService enquiryFollowUpService;

	@Autowired
	private EnquiryStudentDetailsService enquiryStudentDetailService;

	@Autowired
	private EnquiryReopenReasonService enquiryReopenReasonService;

	@Autowired
	private ApplicationService applicationService;

	/**
	 * This status text is stored on every closure record written here, and it is reported in the
	 * grid for details that have a closure date.
	 */
	private static final String CLOSED = "Closed";

	/**
	 * This service is used to get enquiry closure data
	 * 
	 * @param id
	 * @return List<WSAdmissionEnquiryDetails>
	 */
	@GET
	@Path("/findById")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSAdmissionEnquiryDetails> getEnqClosureGridByStudentDetailId(@QueryParam("id") Long id) {

		// Details come from the closure service for the given student detail id. They are then
		// filtered to the programs the current user can reach through their academy locations.
		List<AdmissionEnquiryDetail> admissionEnquiryDetailList = enquiryClosureReasonService.getEnqClosureGridByStudentDetailId(id);

		List<AdmissionEnquiryDetail> admissionEnquiryDetailListWithRights = new ArrayList<AdmissionEnquiryDetail>();

		List<Long> academyLocationIds = academiaHelper.getUserAcademyLocationIds();

		List<Long> programIdList = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIds);

		// A detail is kept only if it has a program whose id is in the accessible list. A null
		// program list or a detail without a program drops it, so a user with no accessible
		// programs gets an empty grid.
		if (admissionEnquiryDetailList != null && admissionEnquiryDetailList.size() > 0) {
			for (AdmissionEnquiryDetail obj : admissionEnquiryDetailList) {
				if (programIdList != null) {
					if (obj.getProgram() != null) {
						if (programIdList.contains(obj.getProgram().getId()))
							admissionEnquiryDetailListWithRights.add(obj);
					}
				}
			}
		}

		List<WSAdmissionEnquiryDetails> wsAdmissionEnquiryDetailses = new ArrayList<WSAdmissionEnquiryDetails>();

		for (AdmissionEnquiryDetail admissionEnquiryDetail : admissionEnquiryDetailListWithRights) {

			WSAdmissionEnquiryDetails wsAdmissionEnquiryDetails = null;

			// Dozer copies the matching properties. The student detail and seat type are then set
			// by hand as name/value pairs, and they are set to null when the source value is
			// absent.
			wsAdmissionEnquiryDetails = mapper.map(admissionEnquiryDetail, WSAdmissionEnquiryDetails.class);

			if (admissionEnquiryDetail != null && admissionEnquiryDetail.getEnquiryStudentDetail() != null ) {
				WSNameValue enquiryStudentDetails = mapper.map(admissionEnquiryDetail.getEnquiryStudentDetail(), WSNameValue.class);
				wsAdmissionEnquiryDetails.setEnquiryStudentDetail(enquiryStudentDetails);
            
			} else {
				wsAdmissionEnquiryDetails.setEnquiryStudentDetail(null);
			}
			
			if (admissionEnquiryDetail != null && admissionEnquiryDetail.getProgramBatchSeatConfiguration() != null
					&& admissionEnquiryDetail.getProgramBatchSeatConfiguration().getSeatType() != null) {
				WSNameValue seatType = mapper.map(admissionEnquiryDetail.getProgramBatchSeatConfiguration().getSeatType(),
						WSNameValue.class);
				wsAdmissionEnquiryDetails.setSeatType(seatType);
			} else {
				wsAdmissionEnquiryDetails.setSeatType(null);
			}

			// Status is chosen in priority order. A closure date gives Closed, with the reason,
			// remark and closure date. Otherwise a reopen date gives Open, with the reopen remark
			// and the reopen date placed in the closure date field. Otherwise an existing closure
			// record supplies its own stored status, and with neither record the detail is Open.
			// For example, a detail whose closure record has no date but whose reopen record has a
			// date is reported Open with that reopen date.
			if (admissionEnquiryDetail.getEnquiryClosureReason() != null
					&& admissionEnquiryDetail.getEnquiryClosureReason().getClosureDate() != null) {
				
				wsAdmissionEnquiryDetails.setStatus(CLOSED);
				// The reason pair is always set on closed rows and stays empty when the closure
				// record has no reason. The id and reason code are each copied only when present.
				WSNameValue nameValue = new WSNameValue();
				if (admissionEnquiryDetail.getEnquiryClosureReason() != null
						&& admissionEnquiryDetail.getEnquiryClosureReason().getClosureReason() != null) {
					
					if(admissionEnquiryDetail.getEnquiryClosureReason().getClosureReason().getId() != null) {
						nameValue.setId(admissionEnquiryDetail.getEnquiryClosureReason().getClosureReason().getId());
					}
					
					if(admissionEnquiryDetail.getEnquiryClosureReason().getClosureReason().getReasonCode() != null) {
						nameValue.setValue(admissionEnquiryDetail.getEnquiryClosureReason().getClosureReason().getReasonCode());
					}
					
					wsAdmissionEnquiryDetails
							.setReasonRemark(admissionEnquiryDetail.getEnquiryClosureReason().getReasonRemark());
				}
				wsAdmissionEnquiryDetails.setEnquiryClosureReason(nameValue);
					wsAdmissionEnquiryDetails.setClosureDate(admissionEnquiryDetail.getEnquiryClosureReason().getClosureDate());
			} else if (admissionEnquiryDetail.getEnquiryReOpenReason() != null
					&& admissionEnquiryDetail.getEnquiryReOpenReason().getReopenDate() != null) {
				wsAdmissionEnquiryDetails.setReasonRemark(admissionEnquiryDetail.getEnquiryReOpenReason().getReasonRemark());
				wsAdmissionEnquiryDetails.setStatus("Open");
				wsAdmissionEnquiryDetails.setClosureDate(admissionEnquiryDetail.getEnquiryReOpenReason().getReopenDate());
			} else if (admissionEnquiryDetail.getEnquiryClosureReason() != null) {
				wsAdmissionEnquiryDetails.setStatus(admissionEnquiryDetail.getEnquiryClosureReason().getStatus());
			} else {
				wsAdmissionEnquiryDetails.setStatus("Open");
			}

			wsAdmissionEnquiryDetailses.add(wsAdmissionEnquiryDetails);

		}

		return wsAdmissionEnquiryDetailses;

	}

	/**
	 * This service is used to save enquiry closure data
	 * 
	 * @param wsEnqClosureReasonList
	 * @return 0
	 */
	@POST
	@Path("/create")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long create(List<WSEnquiryClosureReason> wsEnqClosureReasonList) {

		List<EnquiryClosureReason> enqClosureReasonList = new ArrayList<EnquiryClosureReason>();
		List<AdmissionEnquiryDetail> admissionEnqDtlList = new ArrayList<AdmissionEnquiryDetail>();

		Long enquiryId = null;
		Long enquiryStudentDetailId = null;
		Long applicationId = null;
		Long closureReasonId = null;
		List<Long> admissionEnqDetailsIds = new ArrayList<>();

		// Each element yields one closure record marked Closed plus the admission detail it names.
		// The enquiry, student detail, application and closure reason ids are taken from the first
		// element that supplies them, so the list is treated as one enquiry and later values for
		// these ids are ignored.
		for (WSEnquiryClosureReason wsObj : wsEnqClosureReasonList) {
			EnquiryClosureReason enquiryClosureReason = mapper.map(wsObj, EnquiryClosureReason.class);
			enquiryClosureReason.setStatus(CLOSED);
			enqClosureReasonList.add(enquiryClosureReason);
			AdmissionEnquiryDetail admissionEnquiryDetail = admissionEnquiryDetailsService.findAdmissionEnquiryDetailForEnqClosureReason(wsObj.getAdmissionEnqDetailsId());
			admissionEnqDtlList.add(admissionEnquiryDetail);
			// The first element must carry an enquiry and a closure reason, because their ids are
			// read without a null check.
			if (enquiryId == null) {
				enquiryId = wsObj.getEnquiry().getId();
			}
			if (enquiryStudentDetailId == null) {
				enquiryStudentDetailId = wsObj.getEnquiryStudentDetailId();
			}
			// The application is optional, and the first element that has one supplies it. If no
			// element has one, applicationId stays null and the external reference update at the
			// end is skipped.
			if (applicationId == null && wsObj.getApplication() != null) {
				applicationId = wsObj.getApplication().getId();
			}
			if(closureReasonId == null) {
				closureReasonId = wsObj.getClosureReason().getId();
			}
			// These ids mark the details closed by this request, and they are passed on to the
			// auto-close lookup.
			admissionEnqDetailsIds.add(wsObj.getAdmissionEnqDetailsId());
		}

			Enquiry enquiry = enquiryService.findById(enquiryId);
			EnquiryStudentDetail enquiryStudentDetail = enquiryStudentDetailService.findById(enquiryStudentDetailId);
			// The closure records are saved before the application is updated with the chosen
			// closure reason. The last argument is false here and true in saveAll.
			enquiryClosureReasonService.closureSave(enqClosureReasonList, admissionEnqDtlList, enquiry, false);
			enquiryClosureReasonService.updateApplicationWithEnquiry(enquiry, enquiryStudentDetail, closureReasonId, applicationId);

			// Each of the enquiry's latest follow-ups gets today's date as its actual follow-up
			// date. otherEnquiryTypeClosureSave and saveAll do the same stamping.
			List<EnquiryFollowUp> enquiryFolloupStatus = enquiryFollowUpService.getLastFollowUpByEnquiryId(enquiryId);
			for (EnquiryFollowUp enquiryFollowUp : enquiryFolloupStatus) {
				enquiryFollowUp.setActualFollowUpDate(new Date());
			}
			enquiryFollowUpService.updateAll(enquiryFolloupStatus);

		// Other admission details of the same enquiry, as found from the ids closed above, are
		// closed automatically after the explicit closures are saved.
		autoCloseOtherProgram(enquiryId, admissionEnqDetailsIds, enquiry);

		// External references are refreshed only when both an application id and a student detail
		// id were supplied.
		if(applicationId!= null && enquiryStudentDetailId!= null) {
			admissionEnquiryDetailsService.updateExternalReferences(applicationId, enquiryStudentDetailId);
		}
		// The return value is always 0 and carries no result.
		return 0L;
	}

	/**
	 * This is used for auto close other program
	 */
	public void autoCloseOtherProgram(Long enquiryId, List<Long> admissionEnqDetailsIds, Enquiry enquiry) {
		List<EnquiryClosureReason> enqClosureReasonListAutoClose = new ArrayList<EnquiryClosureReason>();
		// The system auto-close reason is looked up by its reason code. If it is absent, the
		// auto-created closure records are saved without a reason.
		ClosureReason autoClosureReason = closureReasonService.findByReasonCode("Auto closed by system");
		List<EnquiryReOpenReason> enqReopenReasonListAutoClose = new ArrayList<EnquiryReOpenReason>();


		// Candidates come from the detail service, given the enquiry and the ids just closed. Only
		// candidates without a closure record get a new one, so details that are already closed
		// keep their existing reason.
		List<AdmissionEnquiryDetail> admissionEnqDatailNeedToAutoClose =	admissionEnquiryDetailsService.findAdmissionEnqDetailsForChangeCloseStatus(enquiryId, admissionEnqDetailsIds);
		for (AdmissionEnquiryDetail admissionEnquiryDetail : admissionEnqDatailNeedToAutoClose) {
			if(admissionEnquiryDetail.getEnquiryClosureReason() == null ) {
				EnquiryClosureReason enReason = new EnquiryClosureReason();
				enReason.setEnquiryStudentDetail(admissionEnquiryDetail.getEnquiryStudentDetail());
				if(autoClosureReason != null) {
					enReason.setClosureReason(autoClosureReason);
				}
				// A pending reopen record is unlinked from the detail, on the record's side only
				// when it has an id, and then queued for deletion.
				if(admissionEnquiryDetail.getEnquiryReOpenReason() != null) {
					EnquiryReOpenReason enquiryReOpenReasonTemp = admissionEnquiryDetail.getEnquiryReOpenReason();
					admissionEnquiryDetail.setEnquiryReOpenReason(null);
					if(enquiryReOpenReasonTemp.getId() != null) {
						enquiryReOpenReasonTemp.setAdmissionEnquiryDetail(null);
					}
					enqReopenReasonListAutoClose.add(enquiryReOpenReasonTemp);
				}
				enReason.setStatus(CLOSED);
				// Both sides of the detail/closure link are set, so each entity refers to the
				// other when saved.
				enReason.setAdmissionEnquiryDetail(admissionEnquiryDetail);
				admissionEnquiryDetail.setEnquiryClosureReason(enReason);
				enReason.setEnquiry(enquiry);
				enReason.setWhetherDeleted(false);
				enqClosureReasonListAutoClose.add(enReason);
			}
		}
		// New closures are created first. Then every candidate detail is updated, including
		// unchanged ones. Reopen records are deleted last, after the details have been saved
		// without their reopen links.
		if(enqClosureReasonListAutoClose.size() > 0) {
			enquiryClosureReasonService.createAll(enqClosureReasonListAutoClose);
		}
		if(admissionEnqDatailNeedToAutoClose.size() > 0) {
			admissionEnquiryDetailsService.updateAll(admissionEnqDatailNeedToAutoClose);
		}
		if(enqReopenReasonListAutoClose.size() > 0) {
			enquiryReopenReasonService.deleteAllInstance(enqReopenReasonListAutoClose);
		}
	}

	@PreAuthorize("hasAuthority('COREERP')")
	@POST
	@Path("/otherEnquiryTypeClosureSave")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	public Long otherEnquiryTypeClosureSave(WSEnquiryClosureReason wsEnquiryClosureReason) {
		// This closes a single record for an enquiry. The enquiry is loaded by the id in the
		// request, its latest follow-ups are stamped with today's date, and the service's result
		// is returned as the response.
		EnquiryClosureReason enquiryClosureReason = mapper.map(wsEnquiryClosureReason, EnquiryClosureReason.class);
		Enquiry enquiry = enquiryService.findById(wsEnquiryClosureReason.getEnquiry().getId());
		List<EnquiryFollowUp> enquiryFolloupStatus = enquiryFollowUpService.getLastFollowUpByEnquiryId(enquiry.getId());
		for(EnquiryFollowUp enquiryFollowUp : enquiryFolloupStatus) {
			enquiryFollowUp.setActualFollowUpDate(new Date());
		}
		enquiryFollowUpService.updateAll(enquiryFolloupStatus);
		return enquiryClosureReasonService.otherEnquiryTypeClosureSave(enquiryClosureReason, enquiry);
	}

	@GET
	@Path("/getNoOfEnquiriesForGraphicalReport")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> getNoOfEnquiriesForGraphicalReport(@QueryParam("startDate") DateParam startDate, @QueryParam("endDate") DateParam endDate,
			@QueryParam("academyLocations") String academyLocations, @QueryParam("intakeYear") Long intakeYear, @QueryParam("seatTypeIds") String seatTypeIds) {

		// The same comma parser turns the seat type ids into a list, as well as the academy
		// location ids.
		List<Long> academyLocationList = parseAcademyLocations(academyLocations);
		List<Long> seatTypeIdsList = parseAcademyLocations(seatTypeIds);

		// Admission enquiries are counted through the query with the true flag and all others
		// through the one with false. If no Admission type exists, 0 is passed as its id.
		EnquiryType enquiryType = enquiryTypeService.enquriyTypeByName("Admission");
		Long admissionEnqTypeId = 0L;
		if(enquiryType!=null) {
			admissionEnqTypeId = enquiryType.getId();
		}

		// Every known reason code starts at zero, so reasons with no closures still appear in the
		// result with the value 0.
		List<ClosureReason> closureReasonList = closureReasonService.findAll();
		Map<String, Integer> map = new HashMap<>();
		for (ClosureReason closureReason : closureReasonList) {
			map.put(closureReason.getReasonCode(), 0);
		}

		List<WSNameValue> wsEnquiryClosureReasons = new ArrayList<WSNameValue>();

		List<EnquiryClosureReason> enqClosureReasons = enquiryClosureReasonService.getNoOfEnquiriesForGraphicalReport(startDate.getDate(), endDate.getDate(),true,
				admissionEnqTypeId,academyLocationList,intakeYear, seatTypeIdsList);

		List<EnquiryClosureReason> enqClosureReasonsNonAdmission = enquiryClosureReasonService.getNoOfEnquiriesForGraphicalReport(startDate.getDate(), endDate.getDate(),false,
				admissionEnqTypeId,academyLocationList,intakeYear, seatTypeIdsList);

		enqClosureReasons.addAll(enqClosureReasonsNonAdmission);

		// Each closure whose reason code is a key of the map adds one to that count. Null records,
		// records without a reason and codes not in the map are ignored. For example, three
		// closures with code A and none with code B give A=3 and B=0.
		for (EnquiryClosureReason enquiryClosureReason : enqClosureReasons) {
			if ((enquiryClosureReason != null)) {
				if ((enquiryClosureReason.getClosureReason() != null)) {
					String closureReason = enquiryClosureReason.getClosureReason().getReasonCode();
					Integer count = map.get(closureReason);

					if (count != null) {
						count = count + 1;
						map.remove(closureReason);
						map.put(closureReason, count);
					}
				}
			}
		}

		// Output order follows HashMap iteration and is not sorted. Each entry carries the reason
		// code and its count as a string.
		for (Entry<String, Integer> keyVal : map.entrySet()) {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setValue(String.valueOf(keyVal.getValue()));
			wsNameValue.setCode(keyVal.getKey());
			wsEnquiryClosureReasons.add(wsNameValue);
		}

		return wsEnquiryClosureReasons;
	}

	/**
	 * This method is used to convert the comma separated string to list
	 * 
	 * @param academyLocations
	 * @return List<Long>
	 */
	private List<Long> parseAcademyLocations(String academyLocations) {
		List<Long> academyLocationList = new ArrayList<Long>();

		// Null or empty input gives an empty list. Tokens are trimmed and parsed with
		// Long.parseLong, so " 1, 2" gives [1, 2]. An empty token, as in "1,,2", or any
		// non-numeric token throws NumberFormatException.
		if (academyLocations != null && !academyLocations.equals("")) {
			String str[] = academyLocations.split(",");
			for (String s : str) {
				if (s != null) {
					s = s.trim();
					academyLocationList.add(Long.parseLong(s));
				}
			}
		}

		return academyLocationList;
	}


	/**
	 * Closes the admission enquiry details of every given enquiry
	 *
	 * @param wsEnqClosureReasonList
	 * @return 0
	 */
	@POST
	@Path("/saveAll")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long saveAll(List<WSEnquiryClosureReason> wsEnqClosureReasonList) {

		List<EnquiryClosureReason> enqClosureReasonList = new ArrayList<EnquiryClosureReason>();
		List<AdmissionEnquiryDetail> admissionEnqDtlList = new ArrayList<AdmissionEnquiryDetail>();

		Long enquiryId = null;
		Long enquiryStudentDetailId = null;
		Long applicationId = null;
		Long closureReasonId = null;

		// Each request element may list several enquiries. Each enquiry is closed on all admission
		// details of its student detail, using a closure record mapped from that element once per
		// enquiry.
		for (WSEnquiryClosureReason wsObj : wsEnqClosureReasonList) {
			for (Long enqId : wsObj.getEnquiryIds()) {
				enquiryId = enqId;
				EnquiryClosureReason enquiryClosureReason = mapper.map(wsObj, EnquiryClosureReason.class);

				Enquiry enquiry = enquiryService.findById(enquiryId);
				// The student detail is looked up by enquiry id, and its id then selects the
				// admission details, so every listed enquiry must have a student detail.
				EnquiryStudentDetail enquiryStudentDetail = enquiryStudentDetailService.findEnqStudentDetailsByEnqId(enqId, false);

				List<AdmissionEnquiryDetail> admissionEnquiryDetails = admissionEnquiryDetailsService.findAdmissionEnqDetailsByEnqId(enquiryStudentDetail.getId());

				for (AdmissionEnquiryDetail admissionEnquiryDetail : admissionEnquiryDetails) {
					admissionEnqDtlList.add(admissionEnquiryDetail);
					// As in create, the student detail, application and closure reason ids are
					// latched from the first detail processed, and they are kept for all later
					// enquiries in the request.
					if (enquiryStudentDetailId == null) {
						enquiryStudentDetailId = enquiryStudentDetail.getId();
					}
					if (applicationId == null && wsObj.getApplication() != null) {
						applicationId = wsObj.getApplication().getId();
					}
					if(closureReasonId == null) {
						closureReasonId = wsObj.getClosureReason().getId();
					}
					enquiryClosureReason.setStatus(CLOSED);
					enquiryClosureReason.setEnquiry(enquiry);
					enquiryClosureReason.setEnquiryStudentDetail(enquiryStudentDetail);
					enquiryClosureReason.setAdmissionEnquiryDetail(admissionEnquiryDetail);
					enqClosureReasonList.add(enquiryClosureReason);

					enquiryClosureReasonService.closureSave(enqClosureReasonList, admissionEnqDtlList, enquiry, true);

					// The application is updated only for enquiries that have a non-empty code.
					if(enquiry.getCode()!=null && !enquiry.getCode().isEmpty()) {
						enquiryClosureReasonService.updateApplicationWithEnquiry(enquiry, enquiryStudentDetail, closureReasonId, applicationId);
					}

				}
				// The follow-up stamping runs once per enquiry, after all of its details have been
				// processed.
				List<EnquiryFollowUp> enquiryFolloupStatus = enquiryFollowUpService.getLastFollowUpByEnquiryId(enquiryId);


				for (EnquiryFollowUp enquiryFollowUp : enquiryFolloupStatus) {
					enquiryFollowUp.setActualFollowUpDate(new Date());
				}
				enquiryFollowUpService.updateAll(enquiryFolloupStatus);
			}
		}
		return 0L;
	}

	/**
	 * Returns -2 if the application is already linked to this enquiry, -1 if it is
	 * linked to another enquiry, otherwise 0
	 */
	@GET
	@Path("/validateLinkedEnquiryByApplicationId")
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public Long validateLinkedEnquiryByApplicationId(@QueryParam("applicationId") Long applicationId, @QueryParam("enquiryId") Long enquiryId) {
		// Both checks require the application to have both a sale reference id and a student
		// detail. The comparison with the enquiry code ignores case, so a reference "enq1" against
		// the code "ENQ1" yields -2.
		EnquiryStudentDetail enquiryStudentDetail = enquiryStudentDetailService.findEnqStudentDetailsByEnqId(enquiryId,false);
		Application application = applicationService.findById(applicationId);
		if( application.getSaleRefId()!=null && application.getEnquiryStudentDetail()!= null && application.getSaleRefId().equalsIgnoreCase(enquiryStudentDetail.getEnquiry().getCode())) {
			return -2L;
		}
		if( application.getSaleRefId()!=null && application.getEnquiryStudentDetail()!= null) {
			return -1L;
		}
		return 0L ;
	}

	@POST
	@Path("/linkedApplicationIdUpdate")
	@Consumes({MediaType.APPLICATION_JSON})
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public String linkedApplicationIdUpdate(WSEnquiryClosureReason wsEnquiryClosureReason) {
		// The request's own id is used as the enquiry id. Every application currently referencing
		// that enquiry's code is unlinked first, clearing both its sale reference and its student
		// detail, so after the update only the chosen application carries the link.
		EnquiryStudentDetail enquiryStudentDetail = enquiryStudentDetailService.findEnqStudentDetailsByEnqId(wsEnquiryClosureReason.getId(),false);
		List<Application> oldApplicationList = applicationService.findByEnquiryCode(enquiryStudentDetail.getEnquiry().getCode());
		if(!oldApplicationList.isEmpty()) {
			for(Application oldApplication : oldApplicationList) {
				oldApplication.setSaleRefId(null);
				oldApplication.setEnquiryStudentDetail(null);
				applicationService.update(oldApplication);
			}
		}
		// The chosen application is linked by student detail and by the enquiry code as its sale
		// reference, which is the pair validateLinkedEnquiryByApplicationId inspects. External
		// references are then refreshed for it.
		Application application = applicationService.findById(wsEnquiryClosureReason.getApplication().getId());
		application.setEnquiryStudentDetail(enquiryStudentDetail);
		application.setSaleRefId(enquiryStudentDetail.getEnquiry().getCode());
		applicationService.update(application);
		admissionEnquiryDetailsService.updateExternalReferences(application.getId(), enquiryStudentDetail.getId());
		return "Success";
	}
}
