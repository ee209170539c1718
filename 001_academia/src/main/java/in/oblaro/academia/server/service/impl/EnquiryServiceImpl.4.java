package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.model.OtherEnquiryTypeClosureReopenDataModel;
import in.oblaro.academia.server.dao.EnquiryClosureReasonDAO;
import in.oblaro.academia.server.dao.EnquiryDAO;
import in.oblaro.academia.server.dao.EnquiryReopenReasonDAO;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ClosureReason;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryClosureReason;
import in.oblaro.academia.server.entity.EnquiryReOpenReason;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.model.CampaignDashboardCountModal;
import in.oblaro.academia.server.model.CloseEnqApplicationJobModel;
import in.oblaro.academia.server.model.CloseEnquiryApplicationModel;
import in.oblaro.academia.server.model.CountOfEnqGraphModel;
import in.oblaro.academia.server.model.EnquiryCountModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PendingEnquiryModel;
import in.oblaro.academia.server.report.model.EnquiryCountDashletCriteria;
import in.oblaro.academia.server.service.AdmissionEnquiryDetailsService;
import in.oblaro.academia.server.service.ClosureReasonService;
import in.oblaro.academia.server.service.EnquiryService;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("enquiryService")
public class EnquiryServiceImpl extends GenericIDGenServiceImpl<Enquiry> implements EnquiryService {
@Autowired
	@Qualifier("enquiryDAO")
	private EnquiryDAO enquiryDAO;

	@Autowired
	private  EnquiryClosureReasonDAO enquiryClosureReasonDAO;

	@Autowired
	private  EnquiryReopenReasonDAO enquiryReopenReasonDAO;

	@Autowired
	private  AdmissionEnquiryDetailsService admissionEnquiryDetailsService;

	@Autowired
	private ClosureReasonService closureReasonService;


	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public List<CountOfEnqGraphModel> countOfEnquiryDashboard(Date startDate, Date endDate,
			Long programId,Long batchId,Long seatTypeId,List<Long> academyLocations, Long enquiryAssignTo,
			Boolean isAdmissionEnquiry,Long enqTypeIdForAdmission, Long intakeYearId, Long programCategoryId) {

		return enquiryDAO.countOfEnquiryDashboard(startDate, endDate, programId, batchId, seatTypeId, academyLocations, enquiryAssignTo, isAdmissionEnquiry,enqTypeIdForAdmission,intakeYearId, programCategoryId );
	}

	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public List<Enquiry> closureRateEnquiryDashboard(Date startDate, Date endDate, List<Long> academyLocations, Long intakeYearId, List<Long> seatTypeIds) {
		return enquiryDAO.closureRateEnquiryDashboard(startDate,endDate,academyLocations,intakeYearId,seatTypeIds);

	}

	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public OtherEnquiryTypeClosureReopenDataModel otherEnquiryClosureReopenData(Long id) {
		// Only statuses "O" and "C" fill the model; any other status, or a missing enquiry,
		// returns an empty model.
		Enquiry enquiry = enquiryDAO.findById(id);
		OtherEnquiryTypeClosureReopenDataModel model = new OtherEnquiryTypeClosureReopenDataModel();
		if(enquiry != null) {
			if(enquiry.getStatus().equalsIgnoreCase("O")) {
				List<EnquiryReOpenReason> reopenReasonList = enquiryReopenReasonDAO.enquiryReopenReasonByEnqId(id);
				if(reopenReasonList != null && reopenReasonList.size() >0) {
					// The last entry of the reopen list is taken as the one to report.
					int index = reopenReasonList.size() - 1;
					EnquiryReOpenReason obj = reopenReasonList.get(index);
					if(obj != null) {
						model.setId(enquiry.getId());
						model.setEnquiryCode(enquiry.getCode());
						model.setDate(obj.getReopenDate());
						model.setReason(obj.getReOpenReason().getReasonCode());
						model.setStatus("Open");
						model.setReasonRemark(obj.getReasonRemark());
					}
				}else {
					//this enquiryId doesn't have any reopen data.
					model.setId(id);
					model.setEnquiryCode(enquiry.getCode());
					model.setStatus("Open");
				}

			}else if(enquiry.getStatus().equalsIgnoreCase("C")) {
				List<EnquiryClosureReason> closureReasonList = enquiryClosureReasonDAO.enquiryClosureReasonByEnqId(id);
				if(closureReasonList != null && closureReasonList.size() > 0) {
					// The last entry of the closure list is taken as the one to report. A closed
					// enquiry with no closure rows returns an empty model.
					int index = closureReasonList.size() - 1;
					EnquiryClosureReason enqClosureReason = closureReasonList.get(index);
					if(enqClosureReason != null) {
						model.setId(enquiry.getId());
						model.setEnquiryCode(enquiry.getCode());
						model.setDate(enqClosureReason.getClosureDate());
						if(enqClosureReason.getClosureReason() != null && enqClosureReason.getClosureReason().getReasonCode() != null) {
							model.setReason(enqClosureReason.getClosureReason().getReasonCode());
						}
						model.setStatus("Closed");
						model.setReasonRemark(enqClosureReason.getReasonRemark());
					}
				}
			}

		}

		return model;
	}




	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public List<PendingEnquiryModel> pendingEnquiries(List<Long> academyLocations, Long ENquiryTypeId,Boolean isEnquiryTypeAdmission, List<Long> progIdList) {
		return enquiryDAO.pendingEnquiries(academyLocations,ENquiryTypeId,isEnquiryTypeAdmission,progIdList);
	}

	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public List<Enquiry> enqSummaryTotalEnqFollowupNPending(Long enquiryTypeId, Date fromDate, Date toDate,
			String enquiryCode, Long academyLocationId, List<Long> programId, Long batchId, Long seatTypeId,
			List<Long> enquiryAssignedToIds, String userName, Long intakeYearId) {

		return enquiryDAO.enqSummaryTotalEnqFollowupNPending(enquiryTypeId,  fromDate,  toDate,
				 enquiryCode,  academyLocationId, programId, batchId,  seatTypeId,
				 enquiryAssignedToIds,  userName,  intakeYearId);
	}

	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public List<Application> enqSummaryNoOFEnqClosedSuccessfullyAndUnSucc(List<Long> enquiries) {
		return  enquiryDAO.enqSummaryNoOFEnqClosedSuccessfullyAndUnSucc(enquiries);
	}

	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public List<Enquiry> pendingEnquiryByEnqIds(List<Long> enquiryIds) {
		return enquiryDAO.pendingEnquiryByEnqIds(enquiryIds);
	}

	@Override
	@Transactional(readOnly = false,propagation = Propagation.REQUIRED)
	public String closeEnquiry(Long id) {
		// Returns "SUCCESS" or "FAILURE" as a string status rather than throwing on an unknown id.
		Enquiry enquiry = enquiryDAO.findById(id);
		if(enquiry != null) {
			// Both dates are cut to midnight first, so the day count depends on calendar dates,
			// not hours. For example, 17:00 on one day to 09:00 the next gives 1 day, not 0 from
			// the raw 16 hours.
			Date enqDate = parseDateYMD(enquiry.getEnquiryDate());
			Date lastUpdatedDate = parseDateYMD(new Date());
			long diff = lastUpdatedDate.getTime() - enqDate.getTime();
			// 24 * 60 * 60 * 1000 = 86,400,000 ms per day, which fits in an int. The division
			// truncates any remainder.
			long diffDays = diff / (24 * 60 * 60 * 1000);
			// A same-day closure is counted as 1 day, so the stored time taken is never 0.
			if(diffDays == 0) {
				diffDays = 1;
			}
			
			// Narrowed to int for the entity field.
			enquiry.setTimeTakenForCompletion((int) diffDays);
			enquiry.setStatus("C");
			enquiryDAO.update(enquiry);
			
			return "SUCCESS";
		}else {
			return "FAILURE";
		}
		
	}
	/**
	 * This method will parse the date
	 * to year,month,day only(for time completion)
	 * @param sourceDate
	 * @return
	 */
	private Date parseDateYMD(Date sourceDate) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(sourceDate);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int month = cal.get(Calendar.MONTH);
		int year = cal.get(Calendar.YEAR);
		// Date(int, int, int) expects years since 1900 and a zero-based month
		return new Date(year - 1900,month,day);
	}

	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public List<Enquiry> getEnquiriesCategoryWise(String enquiryCategory, Long userId) {
		return enquiryDAO.getEnquiriesCategoryWise(enquiryCategory, userId);
	}
	

	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public List<Application> getAplicationsByEnquiryIds(List<Long> openEnquiries) {
		return enquiryDAO.getAplicationsByEnquiryIds(openEnquiries);
	}

	@Override
	@Transactional(readOnly = false,propagation = Propagation.REQUIRED)
	public void closeEnquiryApplicaitonJob() {

		// One closure reason is fetched once and shared by every closure record this run creates.
		ClosureReason closureReason =closureReasonService.getClosureReasonForJob();

		// Only enquiries in category "O" with no user filter are considered.
		List<Enquiry> enquiryList = this.getEnquiriesCategoryWise("O", null);
		List<Long> openEnquiries = new ArrayList<Long>();
		List<Long> convertedEnquiries = new ArrayList<Long>();

		for (Enquiry enq : enquiryList) {
			if (enq != null && enq.getId() != null) {
				openEnquiries.add(enq.getId());
			}
		}

		if (openEnquiries != null && openEnquiries.size() > 0) {
			List<CloseEnquiryApplicationModel> list = enquiryDAO.enquiryApplicationData(openEnquiries);
			for (CloseEnquiryApplicationModel model : list) {
				AdmissionEnquiryDetail  admissionEnquiryDetail = admissionEnquiryDetailsService.findAdmissonDetailBySearchCriteria(model);
				// A detail that already has a closure reason is skipped. Because of this, a later
				// run does not close the same detail twice.
				if ((admissionEnquiryDetail != null) && (admissionEnquiryDetail.getEnquiryClosureReason() == null)) {

					convertedEnquiries.add(model.getEnquiryId());

					EnquiryClosureReason enquiryClosureReason = new EnquiryClosureReason();
					enquiryClosureReason.setAdmissionEnquiryDetail(admissionEnquiryDetail);
					enquiryClosureReason.setClosureDate(new Date());
					enquiryClosureReason.setClosureReason(closureReason);

					// Only the id is set on these new Enquiry and EnquiryStudentDetail objects.
					// They serve as references for the closure record, not as full entities.
					Enquiry enquiry = new Enquiry();
					enquiry.setId(model.getEnquiryId());
					enquiryClosureReason.setEnquiry(enquiry);

					EnquiryStudentDetail enquiryStudentDetail = new EnquiryStudentDetail();
					enquiryStudentDetail.setId(model.getEnquiryStudentDetailId());
					enquiryClosureReason.setEnquiryStudentDetail(enquiryStudentDetail);
					enquiryClosureReason.setWhetherDeleted(false);
					enquiryClosureReasonDAO.create(enquiryClosureReason);
					// Linking the new closure and clearing the reopen reason is what makes the
					// check above skip this detail next time.
					admissionEnquiryDetail.setEnquiryClosureReason(enquiryClosureReason);
					admissionEnquiryDetail.setEnquiryReOpenReason(null);
					admissionEnquiryDetailsService.update(admissionEnquiryDetail);

				}
			}

			// The rows are read again so an enquiry is closed only when all its relevant rows are
			// closed, as decided below.
			if (convertedEnquiries != null && convertedEnquiries.size() > 0) {
				List<CloseEnqApplicationJobModel> enqList = enquiryDAO.findAllOpenEnquiryByEnqIds(convertedEnquiries);

				// The map is keyed by enquiry id. A later row for the same enquiry overwrites the
				// earlier value, so the last row in enqList decides the status.
				Map<Long, String> closeEnqMap = new HashMap();
				for (CloseEnqApplicationJobModel model : enqList) {
						String status = null;
						status = closeEnqMap.get(model.getEnquiryId());
						// A closure reason id that is null or 0 counts as not closed.
						if(model.getClosureReasonId() != null && model.getClosureReasonId() != 0) {
								closeEnqMap.put(model.getEnquiryId(), "close");
							
						}else {
							closeEnqMap.put(model.getEnquiryId(), "open");
						}
					
				}

				Set<Map.Entry<Long, String>> set = closeEnqMap.entrySet();
				Iterator<Map.Entry<Long, String>> it = set.iterator();
				while(it.hasNext()) {
					Map.Entry<Long, String> entry =  it.next();
					if (entry.getValue().equalsIgnoreCase("close")) {
						Long enqId = entry.getKey();
						// This call runs inside this method's transaction. It also sets the
						// enquiry status to "C" and records the days taken.
						closeEnquiry(enqId);
					}
				}
			}
		}
	}



	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public List<CampaignDashboardCountModal> noOfEnquiriesGeneratedCampDashboard(List<Long> programId,
			Long academyLocationId) {

		return enquiryDAO.noOfEnquiriesGeneratedCampDashboard(programId,academyLocationId);

	}

	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public List<CampaignDashboardCountModal> pendingEnquiryAdmissionUserRights(List<Long> programId,
			List<Long> academyLocationIds, Long enquiryTypeId) {
		return enquiryDAO.pendingEnquiryAdmissionUserRights(programId, academyLocationIds, enquiryTypeId);
	}

	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public List<CampaignDashboardCountModal> pendingEnquiryNonAdmUserRights(List<Long> enquiryIds,
			List<Long> academyLocationIds, Long enquiryTypeId) {
		return enquiryDAO.pendingEnquiryNonAdmUserRights(enquiryIds, academyLocationIds, enquiryTypeId);
	}

	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public List<CampaignDashboardCountModal> studentEnrolledEnqIds(Long campaignId) {
		return enquiryDAO.studentEnrolledEnqIds(campaignId);
	}

	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public List<Enquiry> findEnquiryIDFromCampaignId(Long campaignId) {
		return enquiryDAO.findEnquiryIDFromCampaignId(campaignId);
	}

	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public List<CloseEnquiryApplicationModel> enquiryApplicationData(List<Long> enquiryIds) {
		return enquiryDAO.enquiryApplicationData(enquiryIds);
	}

	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public List<CloseEnqApplicationJobModel> findAllOpenEnquiryByEnqIds(List<Long> enquiryIds) {
		return enquiryDAO.findAllOpenEnquiryByEnqIds(enquiryIds);
	}

	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public List<NameValueModel> findEnquiryByEnquiryCode(String enquiryCode, List<Long> academyLocationIds,Boolean forEnquiry, String movedTo, Long admissionYearId) {
		return enquiryDAO.findEnquiryByEnquiryCode(enquiryCode, academyLocationIds,forEnquiry,movedTo,admissionYearId);
	}

	
	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public List<NameValueModel> findEnquiryByEnquiryCode(String enquiryCode, List<Long> academyLocationIds,
			Boolean forEnquiry, String movedTo, Long isAdmissionId, Date previousYearRenewalDate, Boolean forPreviousYearReadmission) {
		return enquiryDAO.findEnquiryByEnquiryCodeOptimized(enquiryCode, academyLocationIds, forEnquiry, movedTo, isAdmissionId, previousYearRenewalDate, forPreviousYearReadmission);
	}

	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public List<NameValueModel> findEnquiryByApplicationMadeForEnquiry(String enquiryCode, Long attahedEnquiryId,
			List<Long> alids) {
		return enquiryDAO.findEnquiryByApplicationMadeForEnquiry(enquiryCode, attahedEnquiryId, alids);
	}

	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public Boolean enquiryUniqueCheck(String code) {
		// Returns true only when no enquiry already uses this code.
		List<Enquiry> enquiries = enquiryDAO.enquiryUniqueCheck(code);
		if(!enquiries.isEmpty()) {
			return false;
		}else {
			return true;
		}
	}

	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public Enquiry findEnquiryByEnquiryName(String reffreedNameFromFs, Long academylocationId) {
		return enquiryDAO.findEnquiryByEnquiryName(reffreedNameFromFs, academylocationId);
	}
	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public List<EnquiryCountModel> getEnquiryCountProgramCategory(EnquiryCountDashletCriteria enquiryCountCriteria) {
		// This sets the flag on the caller's criteria object, and the flag stays set after the
		// call. All three queries below run with it set.
		enquiryCountCriteria.setIsProgramCategoryWise(true); 
		List<Map> openEnquiry = enquiryDAO.getOpenEnquiry(enquiryCountCriteria);
		List<Map> successfullClosedEnquiry = enquiryDAO.getClosedEnquiry(enquiryCountCriteria,true);
		List<Map> unSuccessfullClosedEnquiry = enquiryDAO.getClosedEnquiry(enquiryCountCriteria,false);
		List<EnquiryCountModel> finalList = new ArrayList<EnquiryCountModel>();
		// Rows from the three queries are merged by key "<location name>-<category name>", for
		// example "Pune-Science". Rows without a category share "<location name>-others".
		Map<String, EnquiryCountModel> mapData = new HashMap<String, EnquiryCountModel>();
		if (openEnquiry.size() > 0) {
			for (Map map : openEnquiry) {
				EnquiryCountModel open = new EnquiryCountModel();
				open.setAcademyLocationName(map.get("academyLocationName").toString());
				// The counts and ids are cast straight to Long, so the DAO maps must hold Long
				// values for these keys.
				open.setAcadmyLocationId((Long) map.get("acadmyLocationId"));
				open.setOpenEnquiry((Long) map.get("countEnquiry"));
				String key = null;
				if (map.get("programCategoryName") != null) {
					open.setProgramCategoryId((Long) map.get("programCategoryId"));
					open.setProgramCategoryName(map.get("programCategoryName").toString());
					key=map.get("academyLocationName").toString() + "-" + map.get("programCategoryName").toString();
				} else {
					// Rows without a category show "-" as the name and have no category id.
					open.setProgramCategoryName("-");
					key= map.get("academyLocationName").toString() + "-" + "others";

				}
				// Open rows are stored first. A second open row with the same key replaces the
				// first.
				mapData.put(key, open);
			}
		}

			if (successfullClosedEnquiry.size() > 0) {
				for (Map map : successfullClosedEnquiry) {
					EnquiryCountModel successClosed = new EnquiryCountModel();
					successClosed.setAcademyLocationName(map.get("academyLocationName").toString());
					successClosed.setAcadmyLocationId((Long) map.get("acadmyLocationId"));
					successClosed.setSuccessfullyClosed((Long) map.get("countEnquiry"));
					String key=null;
					if (map.get("programCategoryName") != null) {
						successClosed.setProgramCategoryId((Long) map.get("programCategoryId"));
						successClosed.setProgramCategoryName(map.get("programCategoryName").toString());
						key= map.get("academyLocationName").toString()+"-"+ map.get("programCategoryName").toString();
					}else {
						successClosed.setProgramCategoryName("-");
						key= map.get("academyLocationName").toString() + "-" + "others";

					}
					// When open rows already created a model for this key, only the success count
					// is added to it. Otherwise this row becomes a new model with no open count.
					EnquiryCountModel checkEnquiry=mapData.get(key);
					if(checkEnquiry!=null) {
						checkEnquiry.setSuccessfullyClosed((Long) map.get("countEnquiry"));
					}else {
						mapData.put(key, successClosed);
					}
				}
			}
			
			if (unSuccessfullClosedEnquiry.size() > 0) {
				for (Map map : unSuccessfullClosedEnquiry) {
					EnquiryCountModel unSuccessClosed = new EnquiryCountModel();
					unSuccessClosed.setAcademyLocationName(map.get("academyLocationName").toString());
					unSuccessClosed.setAcadmyLocationId((Long) map.get("acadmyLocationId"));
					unSuccessClosed.setUnsuccessfullyClosed((Long) map.get("countEnquiry"));
					String key=null;
					if (map.get("programCategoryName") != null) {
						unSuccessClosed.setProgramCategoryId((Long) map.get("programCategoryId"));
						unSuccessClosed.setProgramCategoryName(map.get("programCategoryName").toString());
						key= map.get("academyLocationName").toString() + "-" + map.get("programCategoryName").toString();
					}else {
						unSuccessClosed.setProgramCategoryName("-");
						key= map.get("academyLocationName").toString() + "-" + "others";

					}
					// Same merge as for the successful closures. A key seen only here yields a
					// model with just the unsuccessful count.
					EnquiryCountModel checkEnquiry=mapData.get(key);
					if(checkEnquiry!=null) {
						checkEnquiry.setUnsuccessfullyClosed((Long) map.get("countEnquiry"));
					}else {
						mapData.put(key, unSuccessClosed);
					}
				}
			}
			// The order of the result follows HashMap iteration and is not sorted by location or
			// category.
			for (Map.Entry<String, EnquiryCountModel> entry : mapData.entrySet()) {
				finalList.add(entry.getValue());
			}
		return finalList;
	}
}
