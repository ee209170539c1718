/*
 * Spring Batch writer that applies close and reopen requests to enquiries. For each request it
 * loads the enquiry given by the temporary enquiry id and picks a path from the enquiry type code
 * and the status letter. Admission enquiries are handled per admission detail, and other types are
 * handled on the enquiry as a whole. The closing paths save a Closed reason, link the application,
 * stamp the latest follow-ups and then auto-close the other admission details of the enquiry. The
 * reopen paths build a reopen reason and pass it to the reopen service.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSEnquiryClosureReason;
import in.oblaro.academia.server.dao.EnquiryClosureReasonDAO;
import in.oblaro.academia.server.dao.EnquiryReopenReasonDAO;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.ClosureReason;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryClosureReason;
import in.oblaro.academia.server.entity.EnquiryFollowUp;
import in.oblaro.academia.server.entity.EnquiryReOpenReason;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.ReOpenReason;
import in.oblaro.academia.server.rs.EnquiryClosureReasonResource;
import in.oblaro.academia.server.service.AdmissionEnquiryDetailsService;
import in.oblaro.academia.server.service.ClosureReasonService;
import in.oblaro.academia.server.service.EnquiryClosureReasonService;
import in.oblaro.academia.server.service.EnquiryFollowUpService;
import in.oblaro.academia.server.service.EnquiryReopenReasonService;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.EnquiryStudentDetailsService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class EnquiryClosureDetailsUpdateWriter implements ItemWriter<WSEnquiryClosureReason> {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private EnquiryService enquiryService;

	@Autowired
	private AdmissionEnquiryDetailsService admissionEnquiryDetailsService;

	@Autowired
	private EnquiryClosureReasonService enquiryClosureReasonService;

	@Autowired
	private EnquiryFollowUpService enquiryFollowUpService;

	@Autowired
	private EnquiryClosureReasonResource enquiryClosureReasonResource;

	@Autowired
	private EnquiryReopenReasonDAO enquiryReopenReasonDAO;

	@Autowired
	private EnquiryClosureReasonDAO enquiryClosureReasonDAO;

	@Autowired
	private EnquiryStudentDetailsService enquiryStudentDetailService;

	@Autowired
	private ClosureReasonService closureReasonService;

	@Autowired
	private EnquiryReopenReasonService enquiryReopenReasonService;

	/**
	 * Status text written on every closure reason built in this class.
	 */
	private static final String CLOSED = "Closed";
	private static final String OPEN = "Open";

	@Override
	public void write(List<? extends WSEnquiryClosureReason> wsEnquiryClosureResonList) throws Exception {
		for (WSEnquiryClosureReason wsObj : wsEnquiryClosureResonList) {
			Enquiry enq = enquiryService.findById(wsObj.getTempEnqId());
			// Only the exact, case-sensitive type code Admission takes the per-detail paths. The
			// status letters O and C are matched ignoring case, and any other status leaves the
			// request untouched.
			if (enq.getEnquiryType().getCode().equals("Admission")) {
				if (wsObj.getStatus().equalsIgnoreCase("O"))
					this.statusReOpen(wsObj);
				else if (wsObj.getStatus().equalsIgnoreCase("C")) {
					this.statusClose(wsObj);
				}
			} else {
				if (wsObj.getStatus().equalsIgnoreCase("O"))
					this.statusReOpenForCounceelingType(wsObj);
				else if (wsObj.getStatus().equalsIgnoreCase("C")) {
					this.statusCloseForCounceelingType(wsObj);
				}
			}
		}
	}

	/**
	 * Closes one admission detail. The request is mapped to a closure reason marked Closed and
	 * saved with the detail looked up by the request's admission detail id. The application is
	 * then updated from the student detail, the closure reason id and the optional application id.
	 */
	void statusClose(WSEnquiryClosureReason wsObj) {
		List<EnquiryClosureReason> enqClosureReasonList = new ArrayList<EnquiryClosureReason>();
		List<AdmissionEnquiryDetail> admissionEnqDtlList = new ArrayList<AdmissionEnquiryDetail>();
		Long enquiryId = null;
		Long enquiryStudentDetailId = null;
		Long applicationId = null;
		Long closureReasonId = null;
		List<Long> admissionEnqDetailsIds = new ArrayList<>();
		WSEnquiryClosureReason wsObjs = wsObj;
		enquiryId = wsObjs.getTempEnqId();
		EnquiryClosureReason enquiryClosureReason = mapper.map(wsObj, EnquiryClosureReason.class);
		enquiryClosureReason.setStatus(CLOSED);
		enqClosureReasonList.add(enquiryClosureReason);
		AdmissionEnquiryDetail admissionEnquiryDetail = admissionEnquiryDetailsService
				.findAdmissionEnquiryDetailForEnqClosureReason(wsObj.getAdmissionEnqDetailsId());
		admissionEnqDtlList.add(admissionEnquiryDetail);
		if (enquiryStudentDetailId==null)
			enquiryStudentDetailId = wsObj.getEnquiryStudentDetailId();
		// The application id stays null when the request carries no application.
		if (applicationId==null && wsObj.getApplication() != null) {
				applicationId = wsObj.getApplication().getId();
		}
		if (closureReasonId==null)
			closureReasonId = wsObj.getClosureReason().getId();
		admissionEnqDetailsIds.add(wsObj.getAdmissionEnqDetailsId());
		Enquiry enquiry = enquiryService.findById(enquiryId);
		EnquiryStudentDetail enquiryStudentDetail = enquiryStudentDetailService.findById(enquiryStudentDetailId);
		// The closure is saved before the application is updated and before the other details are
		// auto-closed, so those steps act on an already closed detail.
		enquiryClosureReasonService.closureSave(enqClosureReasonList, admissionEnqDtlList, enquiry, false);
		enquiryClosureReasonService.updateApplicationWithEnquiry(enquiry, enquiryStudentDetail, closureReasonId,
				applicationId);
		// Every follow-up returned as the latest for the enquiry gets the current time as its
		// actual follow-up date, and then all of them are saved together.
		List<EnquiryFollowUp> enquiryFolloupStatus = enquiryFollowUpService.getLastFollowUpByEnquiryId(enquiryId);
		for (EnquiryFollowUp enquiryFollowUp : enquiryFolloupStatus) {
			enquiryFollowUp.setActualFollowUpDate(new Date());
		}
		enquiryFollowUpService.updateAll(enquiryFolloupStatus);
		// The id list passed to the auto-close step holds only this request's admission detail id.
		this.autoCloseOtherProgram(enquiryId, admissionEnqDetailsIds, enquiry);
	}

	/**
	 * Reopens one admission detail. The reopen reason built here refers to the enquiry, the
	 * student detail and the admission detail through new objects that carry only an id. Its
	 * ReOpenReason stays empty when the request has no reason id.
	 */
	void statusReOpen(WSEnquiryClosureReason wsObj) {
		List<WSEnquiryClosureReason> wsEnquiryClosureReason = new ArrayList<>();
		List<AdmissionEnquiryDetail> admissionEnqDtlList = new ArrayList<>();
		Long enquiryId = null;
		Long enquiryStudentDetailId = null;
		Long applicationId = null;
		Long closureReasonId = null;
		List<Long> admissionEnqDetailsIds = new ArrayList<>();
		List<EnquiryReOpenReason> enqRopenReasonList = new ArrayList<EnquiryReOpenReason>();
		Set<EnquiryReOpenReason> enqRopenReasonSet = new HashSet<EnquiryReOpenReason>();
		EnquiryReOpenReason enqReopenReason = new EnquiryReOpenReason();

		if (wsObj.getReopenDate() != null)
			enqReopenReason.setReopenDate(wsObj.getReopenDate());
		if (wsObj.getReasonRemark() != null)
			enqReopenReason.setReasonRemark(wsObj.getReasonRemark());

		ReOpenReason reOpenReason = new ReOpenReason();
		if (wsObj.getReOpenReason() != null && wsObj.getReOpenReason().getId() != null)
			reOpenReason.setId(wsObj.getReOpenReason().getId());

		enqReopenReason.setReOpenReason(reOpenReason);

		AdmissionEnquiryDetail admissionEnquiryDetailObj = new AdmissionEnquiryDetail();
		admissionEnquiryDetailObj.setId(wsObj.getAdmissionEnqDetailsId());
		enqReopenReason.setAdmissionEnquiryDetail(admissionEnquiryDetailObj);

		EnquiryStudentDetail enquiryStudentDetailObj = new EnquiryStudentDetail();
		enquiryStudentDetailObj.setId(wsObj.getEnquiryStudentDetailId());
		enqReopenReason.setEnquiryStudentDetail(enquiryStudentDetailObj);

		Enquiry enquiryObj = new Enquiry();
		enquiryObj.setId(wsObj.getTempEnqId());
		enqReopenReason.setEnquiry(enquiryObj);

		enqRopenReasonSet.add(enqReopenReason);
		enqRopenReasonList.add(enqReopenReason);
		// The reason is linked both ways: it points to the id-only enquiry, and that enquiry's
		// reopen set holds it.
		enquiryObj.setEnquiryReOpenReasons(enqRopenReasonSet);

		AdmissionEnquiryDetail admissionEnquiryDetail = admissionEnquiryDetailsService
				.findAdmissionEnquiryDetailForEnqReOpenReason(wsObj.getAdmissionEnqDetailsId());
		List<EnquiryClosureReason> enquiryClosureReasonList = enquiryClosureReasonService
				.enquiryClosureReasonByEnqId(wsObj.getTempEnqId());
		// Only the first closure reason found for the enquiry is attached to the detail before
		// saving. When there is none, the detail goes through as loaded.
		if (enquiryClosureReasonList != null && !enquiryClosureReasonList.isEmpty()) {
			admissionEnquiryDetail.setEnquiryClosureReason(enquiryClosureReasonList.get(0));
		}
		admissionEnqDtlList.add(admissionEnquiryDetail);

		enquiryId = wsObj.getTempEnqId();
		Enquiry enquiry = enquiryService.findById(enquiryId);
		// reopenSave receives the enquiry loaded from the store, not the id-only object built
		// above.
		enquiryReopenReasonService.reopenSave(enqRopenReasonList, admissionEnqDtlList, enquiry);

	}

	/**
	 * Closes a non-Admission enquiry as a whole. The request is mapped to a Closed reason as in
	 * statusClose, but no admission detail is loaded and the save goes through
	 * otherEnquiryTypeClosureSave.
	 */
	void statusCloseForCounceelingType(WSEnquiryClosureReason wsObj) {
		List<EnquiryClosureReason> enqClosureReasonList = new ArrayList<EnquiryClosureReason>();
		List<AdmissionEnquiryDetail> admissionEnqDtlList = new ArrayList<AdmissionEnquiryDetail>();
		Long enquiryId = null;
		Long enquiryStudentDetailId = null;
		Long applicationId = null;
		Long closureReasonId = null;
		List<Long> admissionEnqDetailsIds = new ArrayList<>();
		WSEnquiryClosureReason wsObjs = wsObj;
		enquiryId = wsObjs.getTempEnqId();
		EnquiryClosureReason enquiryClosureReason = mapper.map(wsObj, EnquiryClosureReason.class);
		enquiryClosureReason.setStatus(CLOSED);
		enqClosureReasonList.add(enquiryClosureReason);
		if (enquiryStudentDetailId==null)
			enquiryStudentDetailId = wsObj.getEnquiryStudentDetailId();
		if (applicationId==null && wsObj.getApplication() != null) {
				applicationId = wsObj.getApplication().getId();
		}
		if (closureReasonId==null)
			closureReasonId = wsObj.getClosureReason().getId();
		admissionEnqDetailsIds.add(wsObj.getAdmissionEnqDetailsId());
		Enquiry enquiry = enquiryService.findById(enquiryId);
		EnquiryStudentDetail enquiryStudentDetail = enquiryStudentDetailService.findById(enquiryStudentDetailId);
		// Follow-ups are looked up by the id of the loaded enquiry, and their dates are stamped
		// before the closure is saved.
		List<EnquiryFollowUp> enquiryFolloupStatus = enquiryFollowUpService.getLastFollowUpByEnquiryId(enquiry.getId());
		for (EnquiryFollowUp enquiryFollowUp : enquiryFolloupStatus) {
			enquiryFollowUp.setActualFollowUpDate(new Date());
		}
		enquiryFollowUpService.updateAll(enquiryFolloupStatus);
		enquiryClosureReasonService.otherEnquiryTypeClosureSave(enquiryClosureReason, enquiry);
		enquiryClosureReasonService.updateApplicationWithEnquiry(enquiry, enquiryStudentDetail, closureReasonId,
				applicationId);
		enquiryFollowUpService.updateAll(enquiryFolloupStatus);
		// Auto-close runs here too, so any admission details of this enquiry that have no closure
		// reason are closed.
		this.autoCloseOtherProgram(enquiryId, admissionEnqDetailsIds, enquiry);
	}

	/**
	 * Reopens a non-Admission enquiry. The reason that gets saved is a fresh Dozer mapping of the
	 * request. It is saved with the enquiry found by the request's nested enquiry id, not by its
	 * temporary id.
	 */
	void statusReOpenForCounceelingType(WSEnquiryClosureReason wsObj) {
		List<WSEnquiryClosureReason> wsEnquiryClosureReason = new ArrayList<>();
		Long enquiryId = null;
		Long enquiryStudentDetailId = null;
		Long applicationId = null;
		Long closureReasonId = null;
		List<EnquiryReOpenReason> enqRopenReasonList = new ArrayList<EnquiryReOpenReason>();
		Set<EnquiryReOpenReason> enqRopenReasonSet = new HashSet<EnquiryReOpenReason>();
		EnquiryReOpenReason enqReopenReason = new EnquiryReOpenReason();

		if (wsObj.getReopenDate() != null)
			enqReopenReason.setReopenDate(wsObj.getReopenDate());
		if (wsObj.getReasonRemark() != null)
			enqReopenReason.setReasonRemark(wsObj.getReasonRemark());

		ReOpenReason reOpenReason = new ReOpenReason();
		if (wsObj.getReOpenReason() != null && wsObj.getReOpenReason().getId() != null)
			reOpenReason.setId(wsObj.getReOpenReason().getId());

		enqReopenReason.setReOpenReason(reOpenReason);

		Enquiry enquiryObj = new Enquiry();
		enquiryObj.setId(wsObj.getTempEnqId());
		enqReopenReason.setEnquiry(enquiryObj);

		enqRopenReasonSet.add(enqReopenReason);
		enqRopenReasonList.add(enqReopenReason);
		enquiryObj.setEnquiryReOpenReasons(enqRopenReasonSet);

		List<EnquiryClosureReason> enquiryClosureReasonList = enquiryClosureReasonService
				.enquiryClosureReasonByEnqId(wsObj.getTempEnqId());

		enquiryId = wsObj.getTempEnqId();
		EnquiryReOpenReason enquiryReOpenReason = mapper.map(wsObj, EnquiryReOpenReason.class);
		Enquiry enquiry = enquiryService.findById(wsObj.getEnquiry().getId());
		enquiryReopenReasonService.otherEnquiryTypeReopenSave(enquiryReOpenReason, enquiry);
	}

	/**
	 * Closes the admission details returned by findAdmissionEnqDetailsForChangeCloseStatus for
	 * this enquiry and the given ids. Each detail that has no closure reason gets a new reason:
	 * Closed, not deleted, and tied to its student detail, the enquiry and the detail itself. That
	 * reason carries the closure reason with code Auto closed by system when that code exists.
	 */
	public void autoCloseOtherProgram(Long enquiryId, List<Long> admissionEnqDetailsIds, Enquiry enquiry) {
		List<EnquiryClosureReason> enqClosureReasonListAutoClose = new ArrayList<>();
		ClosureReason autoClosureReason = closureReasonService.findByReasonCode("Auto closed by system");
		List<EnquiryReOpenReason> enqReopenReasonListAutoClose = new ArrayList<>();
		List<AdmissionEnquiryDetail> admissionEnqDatailNeedToAutoClose = admissionEnquiryDetailsService
				.findAdmissionEnqDetailsForChangeCloseStatus(enquiryId, admissionEnqDetailsIds);
		/* -----Need to close other admission details of same enquiry---- start */
		for (AdmissionEnquiryDetail admissionEnquiryDetail : admissionEnqDatailNeedToAutoClose) {
			// Details that already have a closure reason get no new one, but they still go into
			// the updateAll below.
			if (admissionEnquiryDetail.getEnquiryClosureReason() == null) {
				EnquiryClosureReason enReason = new EnquiryClosureReason();
				enReason.setEnquiryStudentDetail(admissionEnquiryDetail.getEnquiryStudentDetail());
				// The reason links the passed enquiry only when that enquiry has an id.
				if (enquiry.getId() != null) {
					enReason.setEnquiry(enquiry);
				}
				// The enquiry is reloaded and set to status C for each detail closed here. If no
				// detail qualifies, the enquiry status is left as it was.
				Enquiry enq = enquiryService.findById(enquiryId);
				enq.setStatus("C");
				enquiryService.update(enq);
				if (autoClosureReason != null)
					enReason.setClosureReason(autoClosureReason);
				// A reopen reason is detached from the detail and queued for deletion, so an
				// auto-closed detail keeps no reopen link. The reason's back reference is cleared
				// only when the reason has an id.
				if (admissionEnquiryDetail.getEnquiryReOpenReason() != null) {
					EnquiryReOpenReason enquiryReOpenReasonTemp = admissionEnquiryDetail.getEnquiryReOpenReason();
					admissionEnquiryDetail.setEnquiryReOpenReason(null);
					if (enquiryReOpenReasonTemp.getId() != null)
						enquiryReOpenReasonTemp.setAdmissionEnquiryDetail(null);
					enqReopenReasonListAutoClose.add(enquiryReOpenReasonTemp);
				}
				enReason.setStatus(CLOSED);
				enReason.setAdmissionEnquiryDetail(admissionEnquiryDetail);
				admissionEnquiryDetail.setEnquiryClosureReason(enReason);
				enReason.setWhetherDeleted(false);
				enqClosureReasonListAutoClose.add(enReason);
			}
		}
		// The order is fixed: new closure reasons are created first, then the details that point
		// to them are updated, and the detached reopen reasons are deleted last. Each call is
		// skipped when its list is empty.
		if (enqClosureReasonListAutoClose.size() > 0)
			enquiryClosureReasonService.createAll(enqClosureReasonListAutoClose);
		if (admissionEnqDatailNeedToAutoClose.size() > 0)
			admissionEnquiryDetailsService.updateAll(admissionEnqDatailNeedToAutoClose);
		if (enqReopenReasonListAutoClose.size() > 0)
			enquiryReopenReasonService.deleteAllInstance(enqReopenReasonListAutoClose);
		/* -----Need to close other admission details of same enquiry---- end */
	}

}
