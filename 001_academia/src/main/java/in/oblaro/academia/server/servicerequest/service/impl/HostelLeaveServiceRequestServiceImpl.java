/*
 * Handles hostel leave service requests in three ways: loading a request together with its
 * setting, approvals and follow-ups; closing a request when its execution detail is saved; and
 * creating a request. Creation strips the date from the requested from and to times and looks up
 * the student's room allotment. It refuses the request if hostel attendance already exists for
 * that window, then writes a barcode image for the student's code. Only after that does it persist
 * the request and its documents. Ids come from the ID-generating generic base through getBaseDAO.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.RequestStatus;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.helper.ServiceRequestHelper;
import in.oblaro.academia.server.service.HostelAttendanceService;
import in.oblaro.academia.server.service.HostelRoomAllotmentService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.service.impl.GenericIDGenServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.ApprovalDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.ExecutionDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.FollowupDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.HostelLeaveServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestSettingDAO;
import in.oblaro.academia.server.servicerequest.entity.ApprovalDetail;
import in.oblaro.academia.server.servicerequest.entity.FollowupDetail;
import in.oblaro.academia.server.servicerequest.entity.HostelLeaveRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.HostelLeaveServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.service.HostelLeaveServiceRequestService;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("hostelLeaveServiceRequestServiceImpl")
public class HostelLeaveServiceRequestServiceImpl extends GenericIDGenServiceImpl<HostelLeaveServiceRequest>
		implements HostelLeaveServiceRequestService {

	/**
	 * Named logger; here it only records parse failures of the leave times in create.
	 */
	private static final Logger feesAndToolEventLogger = LogManager.getLogger("FeesAndToolEventLogger");

	@Autowired
	private HostelLeaveServiceRequestDAO hostelLeaveServiceRequesDAO;

	@Autowired
	private ExecutionDetailDAO executionDetailDAO;

	@Autowired
	private ServiceRequestSettingDAO serviceRequestSettingDAO;

	@Autowired
	private ApprovalDetailDAO approvalDetailDAO;

	@Autowired
	private FollowupDetailDAO followupDetailDAO;

	@Autowired
	private ServiceRequestHelper serviceRequestHelper;

	@Autowired
	private HostelRoomAllotmentService hostelRoomAllotmentService;

	@Autowired
	private HostelAttendanceService hostelAttendanceService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private StudentService studentService;

	/**
	 * Base directory for image files; barcodes are written to its barcode subfolder.
	 */
	@Value("${document.constant.image.dir}")
	private String imgDir;

	private static final Logger LOGGER = LogManager.getLogger();

	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	@Override
	public GenericIDGenDAO<HostelLeaveServiceRequest, Long> getBaseDAO() {
		return hostelLeaveServiceRequesDAO;
	}

	/**
	 * Builds a full view in one read-only transaction: first the request, then its setting
	 * reloaded by id, then the approval and follow-up lists copied into sets. The request must
	 * exist, because the setting id is read from the loaded result.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public HostelLeaveServiceRequest findByRequestId(final Long requestId) {

		HostelLeaveServiceRequest hostelLeaveServiceRequest = hostelLeaveServiceRequesDAO.findByRequestId(requestId);

		Long settingId = hostelLeaveServiceRequest.getServiceRequestSetting().getId();
		ServiceRequestSetting serviceRequestSetting = serviceRequestSettingDAO.findBySettingId(settingId);
		hostelLeaveServiceRequest.setServiceRequestSetting(serviceRequestSetting);

		List<ApprovalDetail> approvalDetails = approvalDetailDAO.findByRequestId(requestId);
		// Copying into a HashSet drops any entries that are equal under the entity's equals
		// method.
		hostelLeaveServiceRequest.setApprovalDetails(new HashSet<>(approvalDetails));

		List<FollowupDetail> followupDetails = followupDetailDAO.findByRequestId(requestId);
		hostelLeaveServiceRequest.setFollowupDetails(new HashSet<>(followupDetails));

		return hostelLeaveServiceRequest;
	}

	/**
	 * Closes the request named by the execution detail, stores the detail, and returns the new
	 * execution detail's id.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long saveExecutionDetails(ExecutionDetail executionDetail) {
		Long requestId = executionDetail.getServiceRequest().getId();
		HostelLeaveServiceRequest hostelLeaveServiceRequest = hostelLeaveServiceRequesDAO.findById(requestId);
		hostelLeaveServiceRequest.setServiceRequestStage(ServiceRequestStage.CLOSED);

		// A fresh status object that carries only the CLOSED id, rather than a loaded status.
		RequestStatus requestStatus = new RequestStatus();
		requestStatus.setId(ServiceRequestStatusEnum.CLOSED.getId());
		hostelLeaveServiceRequest.setRequestStatus(requestStatus);

		if (executionDetail.getExecutionDate() == null) {
			executionDetail.setExecutionDate(new Date());
		}

		// The status-change event is fired with the request id before the update and the create
		// below, inside the same transaction.
		Object[] contextData = { hostelLeaveServiceRequest.getId() };
		userTriggeredEventProcessorService.processEvent("GENERIC_SERVICE_REQUEST_STATUS_CHANGE", contextData);

		hostelLeaveServiceRequesDAO.update(hostelLeaveServiceRequest);
		return executionDetailDAO.create(executionDetail);
	}

	/**
	 * Throws AcademiaApplicationException when attendance is already marked for the leave window
	 * or when writing the barcode fails; in both cases this method persists nothing.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long create(HostelLeaveServiceRequest hostelLeaveServiceRequest,
			ServiceRequestSetting serviceRequestSetting) throws ValidationException {

		Date fromTime = null;
		// The pattern's leading digits and dashes are literal text, so formatting and then parsing
		// keeps only hours, minutes and seconds. A from-time of 14:30:00 on any day becomes
		// 14:30:00 on the epoch day, which lets times be compared regardless of date.
		DateFormat formatter = new SimpleDateFormat("1970-01-01 HH:mm:ss");

		Long studentId = hostelLeaveServiceRequest.getRequester().getId();
		Student studentDetail = studentService.findById(studentId);

		Date toTime = null;
		try {
			if (hostelLeaveServiceRequest.getDetail().getFromTime() != null) {
				fromTime = formatter
						.parse(formatter.format(hostelLeaveServiceRequest.getDetail().getFromTime()));
			}
			if (hostelLeaveServiceRequest.getDetail().getToTime() != null) {
				toTime = formatter
						.parse(formatter.format(hostelLeaveServiceRequest.getDetail().getToTime()));
			}

		} catch (ParseException e) {
			feesAndToolEventLogger.error("Parse Exception : {} ", e);
		}

		List<Map> hostelRoomAllotmentMap = hostelRoomAllotmentService
				.findRoomAllotmentByStudentId(hostelLeaveServiceRequest.getRequester().getId());
		Long hostelId = null;
		Long buildingId = null;
		Long floorId = null;
		// If the student has several allotments, the last one in the list wins; with none, all
		// three ids stay null.
		for (Map hostelRoomAllotment : hostelRoomAllotmentMap) {
			hostelId = ((Long) hostelRoomAllotment.get("hostelId"));
			buildingId = ((Long) hostelRoomAllotment.get("buildingId"));
			floorId = ((Long) hostelRoomAllotment.get("floorId"));
		}

		// Any attendance found for the student between the from and to dates and times, at that
		// hostel, building and floor, blocks the request.
		if (!hostelAttendanceService.findByHostelAttendenceDetails(hostelLeaveServiceRequest.getDetail().getFromDate(),
				hostelLeaveServiceRequest.getDetail().getToDate(), fromTime, toTime,
				hostelLeaveServiceRequest.getRequester().getId(), hostelId, buildingId, floorId).isEmpty()) {
			throw new AcademiaApplicationException("This request cannot be raised as attendance is already marked",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		DateTimeFormatter format = DateTimeFormatter.ofPattern("dd-MM-yyyyHH-mm-ssSSS");

		// For requester id 42 the name is 42_ followed by day, month, year, hours, minutes,
		// seconds and milliseconds, then .jpeg, so names for one student differ per millisecond.
		String fileName = hostelLeaveServiceRequest.getRequester().getId() + "_"
				+ LocalDateTime.now().format(format) + ".jpeg";
		// The stored URL is relative to imgDir and begins with the separator and the barcode
		// folder.
		String path = File.separatorChar + "barcode" + File.separatorChar + fileName;
		String content = hostelLeaveServiceRequest.getRequester().getCode();
		// The barcode encodes the code of the student loaded by id, which replaces the requester's
		// code read just above.
		content = studentDetail.getCode();
		try {
			academiaHelper.generateBarcode(content, imgDir + File.separatorChar + "barcode", fileName);
			hostelLeaveServiceRequest.setBarcodeUrl(path);
		} catch (IOException e) {
			LOGGER.info("Error In BarCode Generation" + e);
			throw new AcademiaApplicationException("Error In BarCode Generation", ErrorCodeEnum.FILE_OPERATION_ERROR);
		}

		// The generated id is copied onto the entity before saveDocument, which receives the whole
		// request.
		Long id = super.create(hostelLeaveServiceRequest);
		hostelLeaveServiceRequest.setId(id);

		serviceRequestHelper.saveDocument(hostelLeaveServiceRequest);
		return id;
	}

	/**
	 * Passes straight through to the DAO and returns the leave detail for the given service
	 * request id.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public HostelLeaveRequestDetail findByServiceRequestId(Long serviceRequestId) {
		return hostelLeaveServiceRequesDAO.findByServiceRequestId(serviceRequestId);
	}
}
