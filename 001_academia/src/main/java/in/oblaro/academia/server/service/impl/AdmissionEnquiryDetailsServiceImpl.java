/*
 * Serves admission enquiry detail records by passing each lookup to the injected
 * AdmissionEnquiryDAO, mostly unchanged, inside a read-only Spring transaction that joins the
 * caller's transaction or opens one. The same DAO is handed to the inherited generic service
 * through getBaseDAO, so base-class operations work on the same store. Two lookups, the list by
 * enquiry id and the education detail by id, walk the returned entities and write the batch
 * part-time and mode-of-delivery values back onto them before returning. The one write path,
 * updateExternalReferences, is gated by an integration property and reports its failures only to a
 * dedicated logger.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSAdmissionEnquiryDetails;
import in.oblaro.academia.server.config.AcademiaFreshsalesIntegrationProperties;
import in.oblaro.academia.server.dao.AdmissionEnquiryDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.ModeOfDelivery;
import in.oblaro.academia.server.model.CloseEnquiryApplicationModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AdmissionEnquiryDetailsService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("admissionEnquiryDetailsService")
public class AdmissionEnquiryDetailsServiceImpl extends GenericServiceImpl<AdmissionEnquiryDetail> implements AdmissionEnquiryDetailsService {

	/**
	 * Field-injected by Spring, so the DAO is null until the container has built this bean, and
	 * every method below relies on it.
	 */
	@Autowired
	private AdmissionEnquiryDAO admissionEnquiryDAO;

	AdmissionEnquiryDetailsServiceImpl() {
	}

	/**
	 * Supplies the injected DAO to GenericServiceImpl as its GenericDAO keyed by Long, so
	 * inherited generic operations act on AdmissionEnquiryDetail rows.
	 */
	@Override
	public GenericDAO<AdmissionEnquiryDetail, Long> getBaseDAO() {
		return admissionEnquiryDAO;
	}

	/**
	 * Logs under the integration job's fixed logger name rather than this class's name, so
	 * failures from updateExternalReferences appear alongside that job's output.
	 */
	private static final Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager.getLogger("AcademiaFreshsalesIntegrationJobLogger");

	/**
	 * Read only by updateExternalReferences, where its application-integration flag decides
	 * whether the DAO update runs at all.
	 */
	@Autowired
	private AcademiaFreshsalesIntegrationProperties academiaFreshsalesIntegrationProperties;

	/**
	 * readOnly with REQUIRED joins any transaction already open on the caller's thread or starts a
	 * read-only one; the same setting recurs on most lookups below.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AdmissionEnquiryDetail> findAdmissionEnqDetailsByEnqId(final Long id) {
		final List<AdmissionEnquiryDetail> admissionEnquiryDetails = admissionEnquiryDAO.findAdmissionEnqDetailsByEnqId(id);
		// A new list is built and every DAO entry is copied into it in order, processed or not, so
		// its size always equals the DAO result's.
		final List<AdmissionEnquiryDetail> admissionEnquiryDetailsModel = new ArrayList<AdmissionEnquiryDetail>();
		for (final AdmissionEnquiryDetail admissionEnquiryDetail : admissionEnquiryDetails) {
			// An entry is processed only when it has a batch and either has no enquiry (no student
			// detail, or a student detail without an enquiry) or its enquiry type code equals
			// Admission ignoring case. For example, an entry with a batch and type code ADMISSION
			// is processed, while one with a batch but another type code is added unchanged. The
			// checks short-circuit left to right, so getEnquiry is only called when the student
			// detail exists.
			if ((admissionEnquiryDetail.getEnquiryStudentDetail() == null ||
					admissionEnquiryDetail.getEnquiryStudentDetail().getEnquiry() == null || admissionEnquiryDetail.getEnquiryStudentDetail().getEnquiry().getEnquiryType().getCode().equalsIgnoreCase("Admission")) && admissionEnquiryDetail.getBatch() != null) {
				// The mode-of-delivery value is written only when the batch carries a mode of
				// delivery, while the part-time value below is written for every processed entry.
				if (admissionEnquiryDetail.getBatch().getModeOfDelivery() != null) {
					admissionEnquiryDetail.setModeOfDeliveryCSM(admissionEnquiryDetail.getModeOfDeliveryCSM());
				}
				admissionEnquiryDetail.setBatchPartTime(admissionEnquiryDetail.getBatchPartTime());
			}
			admissionEnquiryDetailsModel.add(admissionEnquiryDetail);
		}
		return admissionEnquiryDetailsModel;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public AdmissionEnquiryDetail findAdmissionEnquiryDetailForEnqClosureReason(final Long id) {
		return admissionEnquiryDAO.findAdmissionEnquiryDetailForEnqClosureReason(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public AdmissionEnquiryDetail findAdmissionEnquiryDetailForEnqReOpenReason(final Long id) {
		return admissionEnquiryDAO.findAdmissionEnquiryDetailForEnqReOpenReason(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AdmissionEnquiryDetail> findAllAdmissionEnqDetailsByESDId(final Long id) {
		return admissionEnquiryDAO.findAllAdmissionEnqDetailsByESDId(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public AdmissionEnquiryDetail checkDuplicate(AdmissionEnquiryDetail admissionEnquiryDetail) {
		return admissionEnquiryDAO.checkDuplicate(admissionEnquiryDetail);

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AdmissionEnquiryDetail> findBatchesByEnqId(Long id) {
		return admissionEnquiryDAO.findBatchesByEnqId(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AdmissionEnquiryDetail> findAdmissionEnquiryDetails(Long enqId, String source, Boolean isSignUp) {
		// Always passes true as the DAO's second argument, so callers cannot choose that flag;
		// source and isSignUp are forwarded unchanged.
		return admissionEnquiryDAO.findAdmissionEnquiryDetails(enqId, true, source, isSignUp);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public AdmissionEnquiryDetail findAdmissonDetailBySearchCriteria(CloseEnquiryApplicationModel searchProperties) {

		return admissionEnquiryDAO.findAdmissonDetailBySearchCriteria(searchProperties);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllPrograms(Long userroleid, Date orderByFromDate, Date orderByToDate, String orderByRefNo, Long locationId, String programName) {
		return admissionEnquiryDAO.findAllPrograms(userroleid, orderByFromDate, orderByToDate, orderByRefNo, locationId, programName);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllBatches(Long userroleid, Date orderByFromDate, Date orderByToDate, String orderByRefNo, Long locationId, Long programId, String batchName) {
		return admissionEnquiryDAO.findAllBatches(userroleid, orderByFromDate, orderByToDate, orderByRefNo, locationId, programId, batchName);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllSeatTypes(Long userroleid, Date orderByFromDate, Date orderByToDate, String orderByRefNo, Long locationId, Long programId, Long batchId, String seatTypeName) {
		return admissionEnquiryDAO.findAllSeatTypes(userroleid, orderByFromDate, orderByToDate, orderByRefNo, locationId, programId, batchId, seatTypeName);
	}

	/**
	 * Runs in a read-write transaction, unlike the surrounding lookups.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public AdmissionEnquiryDetail enquiryEducationDetails(Long id) {
		AdmissionEnquiryDetail admissionEnquiryDetail = admissionEnquiryDAO.enquiryEducationDetails(id);
		// Both values are written back only when a batch is present, and the mode of delivery only
		// when it is non-null, so a null never overwrites that field.
		if (admissionEnquiryDetail.getBatch() != null) {
			admissionEnquiryDetail.setBatchPartTime(admissionEnquiryDetail.getBatchPartTime());
			ModeOfDelivery modeOfDelivery = admissionEnquiryDetail.getModeOfDeliveryCSM();
			if (modeOfDelivery != null) {
				admissionEnquiryDetail.setModeOfDeliveryCSM(modeOfDelivery);
			}
		}
		return admissionEnquiryDetail;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AdmissionEnquiryDetail> findAdmissionEnqDetailsForChangeCloseStatus(Long id, List<Long> ids) {
		return admissionEnquiryDAO.findAdmissionEnqDetailsForChangeCloseStatus(id, ids);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public AdmissionEnquiryDetail checkAdmissionDetailDuplicate(WSAdmissionEnquiryDetails admissionEnquiryDetail) {
		return admissionEnquiryDAO.checkAdmissionDetailDuplicate(admissionEnquiryDetail);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findEnquiryAdmissionIdsByEnqCode(String enqCode) {

		List<Long> enqAdmissionIds = admissionEnquiryDAO.findEnquiryAdmissionIdsByEnqCode(enqCode);

		// Turns both a null and an empty DAO result into null, so callers must null-check rather
		// than test isEmpty.
		if (enqAdmissionIds != null && !enqAdmissionIds.isEmpty()) {
			return enqAdmissionIds;
		}
		return null;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AdmissionEnquiryDetail> findEnquiryAdmissionIdsByEnquiryStudentDetail(Long id) {
		return admissionEnquiryDAO.findEnquiryAdmissionIdsByEnquiryStudentDetail(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AdmissionEnquiryDetail> findEnquiryAdmissionDetailByEnquiryStudentDetail(Long id) {
		return admissionEnquiryDAO.findEnquiryAdmissionDetailByEnquiryStudentDetail(id);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateExternalReferences(Long appId, Long studReferenceId) {
		// The flag is compared as text ignoring case: true or TRUE enables the update, and any
		// other string skips it without logging.
		if (academiaFreshsalesIntegrationProperties.getApplicationIntegrationEnabled().equalsIgnoreCase("true")) {
			try {
				admissionEnquiryDAO.updateExternalReferences(appId, studReferenceId);
			} catch (Exception e) {
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[APPLICATION] [ERP] AdmissionEnquiryDetailsServiceImpl:updateExternalReferences Exception occured while processing the application:: ", e);
			}
		}
	}


}
