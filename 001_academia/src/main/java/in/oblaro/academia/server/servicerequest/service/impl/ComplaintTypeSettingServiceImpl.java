/*
 * Manages complaint type settings per academy location: listing and counting them, looking one up
 * by academy location and complaint type, soft-deleting, and fetching in-progress statuses for a
 * setting. Each of these is a direct pass-through to complaintTypeSettingDAO inside a Spring
 * transaction. It also closes a complaint and records its execution detail through complaintDAO
 * and executionDetailDAO, using the same steps as the complaint service's saveExecutionDetails.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.RequestStatus;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.ComplaintDAO;
import in.oblaro.academia.server.servicerequest.dao.ComplaintTypeSettingDAO;
import in.oblaro.academia.server.servicerequest.dao.ExecutionDetailDAO;
import in.oblaro.academia.server.servicerequest.entity.Complaint;
import in.oblaro.academia.server.servicerequest.entity.ComplaintTypeSetting;
import in.oblaro.academia.server.servicerequest.entity.ComplaintTypeSettingStatus;
import in.oblaro.academia.server.servicerequest.service.ComplaintTypeSettingService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("complaintTypeSettingService")
public class ComplaintTypeSettingServiceImpl extends GenericServiceImpl<ComplaintTypeSetting>
		implements ComplaintTypeSettingService {
	@Autowired
	@Qualifier("complaintTypeSettingDAO")
	private ComplaintTypeSettingDAO complaintTypeSettingDAO;
	@Autowired
	private ComplaintDAO complaintDAO;
	@Autowired
	private ExecutionDetailDAO executionDetailDAO;

	@Override
	public GenericDAO<ComplaintTypeSetting, Long> getBaseDAO() {
		return complaintTypeSettingDAO;
	}

	/**
	 * The listing and the count are read-only with READ_COMMITTED isolation, so each sees only
	 * committed rows. When called separately they run in separate transactions, so a count can
	 * differ from a listing taken a moment earlier.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED)
	public List<ComplaintTypeSetting> findComplaintTypeSettings(DataListCriteria dataListCriteria,
			Long academyLocationId) {
		return complaintTypeSettingDAO.findComplaintTypeSettings(dataListCriteria, academyLocationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED)
	public Long findTotalCount(Long academyLocationId) {
		return complaintTypeSettingDAO.findTotalCount(academyLocationId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void deleteComplaintTypeSetting(Long id) {
		// This is a soft delete: the setting is kept, only its isDeleted flag is set, and it is
		// saved through update.
		ComplaintTypeSetting complaintTypeSetting = complaintTypeSettingDAO.findById(id);
		complaintTypeSetting.setIsDeleted(true);
		complaintTypeSettingDAO.update(complaintTypeSetting);

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ComplaintTypeSetting findComplaintSetting(Long academyLocationId, Long complaintTypeId) {
		// Returns the setting for one academy location and complaint type pair, as resolved by the
		// DAO.
		return complaintTypeSettingDAO.findComplaintSetting(academyLocationId, complaintTypeId);

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ComplaintTypeSetting> findComplaintTypesByAcademyLocation(Long academyLocationId) {
		return complaintTypeSettingDAO.findComplaintTypesByAcademyLocation(academyLocationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ComplaintTypeSettingStatus> findInProgressStatusByRequestSetting(Long complaintTypeSettingId) {
		return complaintTypeSettingDAO.findInProgressStatusByRequestSetting(complaintTypeSettingId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long saveExecutionDetails(ExecutionDetail executionDetail) {
		// Closing sequence: load the complaint by the execution detail's request id, set its stage
		// and status to CLOSED, persist it, then create the execution detail and return that
		// detail's id.
		Long requestId = executionDetail.getServiceRequest().getId();
		Complaint complaint = complaintDAO.findById(requestId);
		complaint.setServiceRequestStage(ServiceRequestStage.CLOSED);

		// Only the CLOSED enum's id is set on a new RequestStatus; no status entity is looked up.
		RequestStatus requestStatus = new RequestStatus();
		requestStatus.setId(ServiceRequestStatusEnum.CLOSED.getId());
		complaint.setRequestStatus(requestStatus);
		complaintDAO.update(complaint);

		return executionDetailDAO.create(executionDetail);
	}

}
