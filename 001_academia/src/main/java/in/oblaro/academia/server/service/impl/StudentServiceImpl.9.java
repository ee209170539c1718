package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.IncidentCategory;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.enumeration.UserTypeEnum;
import in.oblaro.academia.server.dao.AdmissionStudentDocumentsDAO;
import in.oblaro.academia.server.dao.BillDependantDetailsDAO;
import in.oblaro.academia.server.dao.DisciplinaryActionDAO;
import in.oblaro.academia.server.dao.ExtraCurricularActivityDAO;
import in.oblaro.academia.server.dao.FeeAdjustmentMasterDAO;
import in.oblaro.academia.server.dao.HostelRoomAllotmentDAO;
import in.oblaro.academia.server.dao.IncidentDAO;
import in.oblaro.academia.server.dao.PaymentHeaderDAO;
import in.oblaro.academia.server.dao.PersonServiceOptedDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.DisciplinaryAction;
import in.oblaro.academia.server.entity.ExtracurricularActivity;
import in.oblaro.academia.server.entity.HostelRoomAllotment;
import in.oblaro.academia.server.entity.Incident;
import in.oblaro.academia.server.entity.PersonServiceOpted;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentDocument;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.model.ApplicantDetailsModel;
import in.oblaro.academia.server.model.BillDependantDetailsModel;
import in.oblaro.academia.server.model.BillDetailsModel;
import in.oblaro.academia.server.model.DisciplinaryActionModel;
import in.oblaro.academia.server.model.DocumentDetailModel;
import in.oblaro.academia.server.model.ExtracurricularActivityModel;
import in.oblaro.academia.server.model.HostelDetailModel;
import in.oblaro.academia.server.model.PositiveIncidentModel;
import in.oblaro.academia.server.model.ProgramBatchSeatConfigurationModel;
import in.oblaro.academia.server.model.ReceiptDetailsModel;
import in.oblaro.academia.server.model.RefundDetailsModel;
import in.oblaro.academia.server.model.ServiceOptInOptOutModel;
import in.oblaro.academia.server.model.StudentBillDetails;
import in.oblaro.academia.server.model.StudentFeeRefundDetailsModel;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.service.StudentService;
import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Builds flat view models of a student's receipts, bills, activities, hostel stays, documents,
 * services, incidents and refunds from the matching DAOs.
 */
@Service("studentService")
@Component
public class StudentServiceImpl extends GenericIDGenServiceImpl<Student> implements StudentService {

	@Autowired
	@Qualifier("studentDAO")
	private StudentDAO studentDAO;

	/**
	 * Base directory under which stored student photo names are resolved.
	 */
	@Value("${document.constant.image.dir}")
	private String imageDir;

	@Autowired
	private FeeAdjustmentMasterDAO feeAdjustmentMasterDAO;

	@Autowired
	private BillFeePlanRuleStageService billFeePlanRuleStageService;

	@Autowired
	private ExtraCurricularActivityDAO extraCurricularActivityDAO;

	@Autowired
	private HostelRoomAllotmentDAO hostelRoomAllotmentDAO;

	@Autowired
	private AdmissionStudentDocumentsDAO admissionStudentDocumentsDAO;

	@Autowired
	private PersonServiceOptedDAO personServiceOptedDAO;

	@Autowired
	private IncidentDAO incidentDAO;

	@Autowired
	private DisciplinaryActionDAO disciplinaryActionDAO;

	@Autowired
	private AdmissionService admissionService;

	@Autowired
	private PaymentHeaderDAO paymentHeaderDAO;
	@Autowired
	BillDependantDetailsDAO billDependantDetailsDAO;



	/**
	 * Maps each receipt found for the student to one row and stamps every row with the sum of all
	 * row amounts.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ReceiptDetailsModel> findReceiptDetailsOfStudent(Long studentId) {
		List<ReceiptDetailsModel> receiptDetailsModelsList = new ArrayList<ReceiptDetailsModel>(0);

		List<ReceiptHeader> receiptHeaders = feeAdjustmentMasterDAO.findReceiptForStudents(studentId);
		Double allReceiptAmountForStudent =0.0;
		for (ReceiptHeader receiptHeader : receiptHeaders) {

			ReceiptDetailsModel model = new ReceiptDetailsModel();

			model.setReceiptDate(receiptHeader.getTransactionDate());
			model.setReceiptNumber(receiptHeader.getReceiptNo());
			model.setReceiptAmount(receiptHeader.getAmount());
			model.setStatus(receiptHeader.getStatus());
			// The currency code is only copied when the linked currency has an id. Otherwise the
			// model's currency stays unset.
			if(receiptHeader.getCurrency()!=null && receiptHeader.getCurrency().getId()!=null) {
				model.setCurrency(receiptHeader.getCurrency().getCurrencyCode());
			}
			if (receiptHeader.getReceiptType() != null) {
				model.setReceiptMode(receiptHeader.getReceiptType().getCodeValue());
			} else {
				// A receipt without a receipt type is reported as a regular receipt.
				model.setReceiptMode("REGULAR");
			}
			Set<ReceiptPaymentInstrument> receiptPaymentInstruments = receiptHeader.getReceiptPaymentInstruments();
			// When a receipt has several payment instruments, each one overwrites the same fields,
			// so the row keeps whichever instrument the set yields last, including its amount in
			// place of the header amount.
			for (ReceiptPaymentInstrument rpi : receiptPaymentInstruments) {
				model.setPaymentModeName(rpi.getPaymentMode().getPaymentModeName().toString());
				model.setInstrumentNo(rpi.getInstrumentNo());
				model.setInstrumentDate(rpi.getInstrumentDate());
				model.setVoucherMode(rpi.getReceiptHeader().getVoucherMode());
				model.setReceiptAmount(rpi.getAmount());

			}
			// A receipt with an empty instrument set is reported as a cash payment.
			if (receiptPaymentInstruments != null && receiptPaymentInstruments.size() == 0) {
				model.setPaymentModeName("Cash");
			}

			receiptDetailsModelsList.add(model);
		}

		// The total is only known once every row is built, so it takes a second pass. For example,
		// receipts of 100.0 and 250.5 give every row 350.5.
		for (ReceiptDetailsModel rdm : receiptDetailsModelsList) {
			allReceiptAmountForStudent +=rdm.getReceiptAmount();
		}

		// Every row carries the same grand total. With no receipts the list stays empty and the
		// total is never set anywhere.
		for (ReceiptDetailsModel rdm : receiptDetailsModelsList) {
			rdm.setAllReceiptAmountForStudent(allReceiptAmountForStudent);
		}


		return receiptDetailsModelsList;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramBatchSeatConfigurationModel> findCurrentProgramBatchSeatByStudentId(Long studentId) {
		return studentDAO.findCurrentProgramBatchSeatByStudentId(studentId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramBatchSeatConfigurationModel> findCurrentMappedProgramBatchSeatByStudentId(Long studentId) {
		return studentDAO.findCurrentMappedProgramBatchSeatByStudentId(studentId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramBatchSeatConfigurationModel> findCurrentProgramBatchSeatConfigurationByStudentId(Long studentId) {
		return studentDAO.findCurrentProgramBatchSeatConfigurationByStudentId(studentId);
	}

	/**
	 * Returns one flat list in which each bill row is followed, when it has dependent fees, by a
	 * caption row and then one row per dependent fee.
	 */
	@Override
	public List<BillDetailsModel> findBillDetailsForStudent(Long studentId) {

		// Asks only for pending receivable bills of type "STUDENT" for this student. The other
		// filters are passed as null.
		List<StudentBillDetails> studentBillDetails = billFeePlanRuleStageService.findAllStudentPendingBills(null,
				studentId, "STUDENT", RaiseBillCategory.BILL_RECEIVABLE, null, null, null, null);
		List<BillDetailsModel> bdm = new ArrayList<BillDetailsModel>();
		for (StudentBillDetails sbd : studentBillDetails) {
			BillDetailsModel billModel = new BillDetailsModel();
			billModel.setBillAmount(sbd.getFeeAmount());
			billModel.setBillDate(sbd.getBillDate());
			billModel.setBillNo(sbd.getBillNo());
			billModel.setBillType(sbd.getRaiseBillType().getCodeValue());
			billModel.setBalanceAmount(sbd.getBalanceAmount());
			billModel.setDiscount(sbd.getDiscount() + "");
			billModel.setNetAmount(sbd.getNetAmount() + "");
			billModel.setFeeAmount(sbd.getFeeAmount() + "");
			billModel.setCurrency(sbd.getCurrencyCode());

			// The bill row is added before its dependants so that they directly follow the bill
			// they belong to.
			bdm.add(billModel);
			List<BillDependantDetailsModel> billDependantDetailsModel = billDependantDetailsDAO.findByCriteria(null,sbd.getBillId());
			if (billDependantDetailsModel!= null && !billDependantDetailsModel.isEmpty()) {

				// header row labelling the dependent fee rows that follow
				BillDetailsModel billModel1 = new BillDetailsModel();

				// The caption row reuses the fee, net and discount columns as column headings for
				// the dependent rows below.
				billModel1.setFeeAmount("Amount");
				billModel1.setNetAmount("Dependent Fee Head");
				billModel1.setDiscount("Third Party Name");

				bdm.add(billModel1);

				// Each dependent row fills the same three columns as the caption: amount,
				// dependent fee head and third-party name.
				for (BillDependantDetailsModel model : billDependantDetailsModel) {



					BillDetailsModel billModel2 = new BillDetailsModel();

					billModel2.setFeeAmount(model.getBillDependentFeeAmount() + "");
					billModel2.setNetAmount(model.getDependentFeeHeadName());
					billModel2.setDiscount(model.getThirdPartyName());

					bdm.add(billModel2);
				}
			}
		}
		return bdm;
	}

	/**
	 * Lists the activities recorded for the person, in the order the DAO returns them.
	 */
	private List<ExtracurricularActivityModel> findExtracurricularActivityOfStudent(Long studentPersonId) {
		List<ExtracurricularActivity> extracurricularActivitys = extraCurricularActivityDAO
				.findbyPersonId(studentPersonId, null);

		List<ExtracurricularActivityModel> eam = new ArrayList<ExtracurricularActivityModel>();

		for (ExtracurricularActivity extracurricularActivity : extracurricularActivitys) {
			ExtracurricularActivityModel extracurricularActivityModel = new ExtracurricularActivityModel();
			// A free-text other event takes precedence over the linked event's name. With neither
			// set, the event name stays unset.
			if (!StringUtils.isEmpty(extracurricularActivity.getOtherEvent())) {
				extracurricularActivityModel.setEventName(extracurricularActivity.getOtherEvent());
			} else if (extracurricularActivity.getEventId() != null) {
				extracurricularActivityModel.setEventName(extracurricularActivity.getEventId().getEventName());
			}
			extracurricularActivityModel.setActivityName(extracurricularActivity.getActivityName());
			extracurricularActivityModel.setConductedByOrg(extracurricularActivity.getOrganization());
			extracurricularActivityModel.setAwardReceived(extracurricularActivity.getPerformance());
			extracurricularActivityModel.setAwardDate(extracurricularActivity.getAwardDate());
			if (extracurricularActivity.getActivityType() != null) {
				extracurricularActivityModel.setEventActivityType(extracurricularActivity.getActivityType().getValue());
			}

			extracurricularActivityModel.setRemark(extracurricularActivity.getRemarks());

			// A true current-organization flag means the activity happened after the student
			// joined. Any other value means before.
			if (extracurricularActivity.getIsCurrentOrganization()) {
				extracurricularActivityModel.setEventHeld("After Joining");
			} else {
				extracurricularActivityModel.setEventHeld("Before Joining");
			}
			eam.add(extracurricularActivityModel);
		}

		return eam;
	}

	/**
	 * Lists every student-type room allotment for the person, taking codes and names from the
	 * resource at each level: hostel, building, floor and room.
	 */
	private List<HostelDetailModel> findHostelbyStudentPersonId(Long studentPersonId) {

		List<HostelDetailModel> hdm = new ArrayList<HostelDetailModel>();

		List<HostelRoomAllotment> roomAllotments = hostelRoomAllotmentDAO.findHostelHistory(null, studentPersonId,
				UserTypeEnum.STUDENT);

		for (HostelRoomAllotment allotment : roomAllotments) {
			HostelDetailModel hostelDetailModel = new HostelDetailModel();

			hostelDetailModel.setHostelCode(allotment.getHostelRoom().getHostelFloor().getHostelBuilding().getHostel()
					.getResource().getCode());
			hostelDetailModel.setHostelName(allotment.getHostelRoom().getHostelFloor().getHostelBuilding().getHostel()
					.getResource().getName());
			hostelDetailModel.setBuildingCode(allotment.getHostelRoom().getHostelFloor().getHostelBuilding()
					.getResource().getCode());
			hostelDetailModel.setBuildingName(allotment.getHostelRoom().getHostelFloor().getHostelBuilding()
					.getResource().getName());
			hostelDetailModel.setFloorNo(allotment.getHostelRoom().getHostelFloor().getResource().getCode());
			hostelDetailModel.setRoomNo(allotment.getHostelRoom().getResource().getCode());

			// Room type, bed and allotting user are optional and are left null when absent.
			if (allotment.getHostelRoom().getHostelRoomType() != null) {
				hostelDetailModel.setRoomType(allotment.getHostelRoom().getHostelRoomType().getRoomType());
			}

			hostelDetailModel.setAllotmentDate(allotment.getAllotmentDate());
			hostelDetailModel
					.setAllotedBy(allotment.getAllotmentBy() != null ? allotment.getAllotmentBy().getPrintName() : null);
			hostelDetailModel.setStatus(allotment.getAllotmentStatus().getCodeValue());
			hostelDetailModel.setBedNo(allotment.getHostelBed() != null ? allotment.getHostelBed().getBedNumber() : null);
			hostelDetailModel.setCheckInDate(allotment.getCheckInDate());
			hostelDetailModel.setCheckOutDate(allotment.getCheckOutDate());
			hdm.add(hostelDetailModel);

		}

		return hdm;

	}

	/**
	 * Every entry returned by the DAO yields one row, even a null one, so the output has the same
	 * length as the input.
	 */
	private List<DocumentDetailModel> findDocmentsByStudent(Long studentId) {

		List<DocumentDetailModel> ddm = new ArrayList<DocumentDetailModel>();

		List<StudentDocument> studentDocuments = admissionStudentDocumentsDAO.findDocumentsByStudent(studentId, null,
				null, null);

		for (StudentDocument studentDocument : studentDocuments) {

			DocumentDetailModel documentDetailModel = new DocumentDetailModel();
			if (studentDocument != null) {
				// A stored document name wins. Otherwise the last segment of the stored path is
				// used, for example "scans/2/marksheet.pdf" gives "marksheet.pdf".
				if (studentDocument.getDocument() != null && studentDocument.getDocument().getName() != null) {
					documentDetailModel.setDocumentName(studentDocument.getDocument().getName());
				} else if (studentDocument.getDocument() != null && studentDocument.getDocument().getName() == null
						&& studentDocument.getDocument().getPath() != null) {
					Path filePath = Paths.get(studentDocument.getDocument().getPath());
					Path docName = filePath.getFileName();
					if (docName != null) {
						documentDetailModel.setDocumentName(docName.toString());
					}
				}
				if (studentDocument.getDocument().getDocumentType() != null) {
					documentDetailModel.setDocumentType(studentDocument.getDocument().getDocumentType().getValue());
				}else {
					// Without a document type, the document name doubles as its type.
					documentDetailModel.setDocumentType(documentDetailModel.getDocumentName());
				}
				if (studentDocument.getDocument().getInspectionDate() != null) {
					documentDetailModel.setInsceptionDate(studentDocument.getDocument().getInspectionDate());
				}

				if (studentDocument.getDocument() != null && studentDocument.getDocument().getDocumentStatusCSM() != null) {
					documentDetailModel.setStatus(studentDocument.getDocument().getDocumentStatusCSM().getValue());
				}

				if (studentDocument.getDocument().getModeOfSubmission() != null) {
					documentDetailModel
							.setModeOfSubmission(studentDocument.getDocument().getModeOfSubmission().getCodeValue());
				}

				if (studentDocument.getDocument().getReturnedDate() != null) {
					documentDetailModel.setReturnDate(studentDocument.getDocument().getReturnedDate());
				}
				if (studentDocument.getDocument().getSubmissionDate() != null) {
					documentDetailModel.setSubmissionDate(studentDocument.getDocument().getSubmissionDate());
				}



			}
			ddm.add(documentDetailModel);

		}
		return ddm;

	}

	/**
	 * Only services opted with ACTIVE status are listed.
	 */
	private List<ServiceOptInOptOutModel> findOptInOutService(Long personId) {

		List<ServiceOptInOptOutModel> serviceOptINOptOut = new ArrayList<ServiceOptInOptOutModel>();

		List<PersonServiceOpted> personServices = personServiceOptedDAO.findbypersonIdAndStatus(personId, null,
				Status.ACTIVE);

		for (PersonServiceOpted personService : personServices) {
			ServiceOptInOptOutModel serviceModel = new ServiceOptInOptOutModel();
			serviceModel.setServiceName(personService.getService().getServiceName());
			serviceModel.setStartDate(personService.getFromDate());
			serviceModel.setEndDate(personService.getTillDate());
			serviceModel.setServiceAmount(personService.getAmountToBePaid());
			serviceModel.setFeePlan(personService.getFeePlan().getFeePlanName());
			serviceModel.setRemark(personService.getRemarks());

			serviceOptINOptOut.add(serviceModel);
		}

		return serviceOptINOptOut;
	}

	/**
	 * Only incidents in the POSITIVE category are listed.
	 */
	private List<PositiveIncidentModel> findPositiveIncidentByPersonId(Long personId) {

		List<PositiveIncidentModel> positiveIncidentModel = new ArrayList<PositiveIncidentModel>();

		List<Incident> incidents = incidentDAO.findbyPersonIdAndCategory(personId, null, IncidentCategory.POSITIVE);

		for (Incident incident : incidents) {
			PositiveIncidentModel positiveIncident = new PositiveIncidentModel();

			positiveIncident.setTypeOfIncident(incident.getType().getValue());
			positiveIncident.setIncidentDate(incident.getIncidentDate());
			positiveIncident.setReportedBy(incident.getReportedByUserName());
			positiveIncident.setActionTaken(incident.getActionTaken());
			positiveIncident.setRemark(incident.getRemarks());
			positiveIncident.setAwardName(incident.getHonourName());

			positiveIncidentModel.add(positiveIncident);

		}

		return positiveIncidentModel;

	}

	private List<DisciplinaryActionModel> findDisciplinaryActionByPersonId(Long personId) {

		List<DisciplinaryActionModel> dam = new ArrayList<DisciplinaryActionModel>();

		List<DisciplinaryAction> disciplinaryActions = disciplinaryActionDAO.findDisciplinaryActionbyPersonId(personId,
				null);

		for (DisciplinaryAction disciplinaryAction : disciplinaryActions) {
			DisciplinaryActionModel disciplinaryActionModel = new DisciplinaryActionModel();

			disciplinaryActionModel.setActionTaken(disciplinaryAction.getActionTaken());
			disciplinaryActionModel.setDateOfAction(disciplinaryAction.getDateOfAction());
			disciplinaryActionModel.setIncidentDate(disciplinaryAction.getIncidentDate());
			disciplinaryActionModel.setIncidentDetails(disciplinaryAction.getDetails());
			disciplinaryActionModel.setRemark(disciplinaryAction.getRemarks());
			disciplinaryActionModel.setReporterUserName(disciplinaryAction.getReportedByUserName());

			dam.add(disciplinaryActionModel);
		}

		return dam;
	}


	/**
	 * Refunds are matched both by this id and by the applicant ids looked up for it, so refunds
	 * recorded against those applicant records are included as well.
	 */
	private List<RefundDetailsModel> findRefundDetails(Long personId) {

		List<RefundDetailsModel> rdm = new ArrayList<RefundDetailsModel>();

		List<Long> applicantIds = admissionService.findApplicantIdsByStudentId(personId);

		List<StudentFeeRefundDetailsModel> studentFeeRefundDetails = paymentHeaderDAO
				.findStudentRefundDetails(null, personId, applicantIds);

		for (StudentFeeRefundDetailsModel studentFeeRefundDetail : studentFeeRefundDetails) {
			RefundDetailsModel refundDetailsModel = new RefundDetailsModel();

			refundDetailsModel.setPaymentDate(studentFeeRefundDetail.getPaymentDate());
			// The payment type is optional and is only copied when it has a code value.
			if (studentFeeRefundDetail.getPaymentType() != null && studentFeeRefundDetail.getPaymentType().getCodeValue() != null) {
				refundDetailsModel.setPaymentType(studentFeeRefundDetail.getPaymentType().getCodeValue());
			}
			refundDetailsModel.setPaymentView(studentFeeRefundDetail.getPaymentView());
			refundDetailsModel.setPaymentVoucherNo(studentFeeRefundDetail.getPaymentVoucherNo());
			refundDetailsModel.setRefundAmount(studentFeeRefundDetail.getAmount());
			refundDetailsModel.setVoucherMode(studentFeeRefundDetail.getVoucherMode().getCodeValue());

			rdm.add(refundDetailsModel);

		}

		return rdm;
	}


	@Autowired
	private PersonService personService;
	@Autowired
	private FileHandler fileHandler;

	/**
	 * Sets the photo flag and replaces the stored photo name with a file path that a report can
	 * load.
	 */
	private void photoUrlsetup(ApplicantDetailsModel model1) {
		// A non-empty photo URL marks the photo as present even when the file later turns out to
		// be missing.
		if (model1.getPhotoUrl() != null && !model1.getPhotoUrl().equalsIgnoreCase("")) {
			model1.setPhoto("Yes");
			// The stored URL is resolved under the configured image directory, for example
			// "/data/img" with "s1.jpg" gives "/data/img/s1.jpg" on a Unix path.
			File f = new File(imageDir + File.separatorChar	+ model1.getPhotoUrl());
			// A name that resolves to a directory is treated like a missing file.
			if (fileHandler.isFileExists(f) && !f.isDirectory()) {
				model1.setPhotoUrl(imageDir + File.separatorChar + model1.getPhotoUrl());
			} else {
				// A missing file falls back to the bundled logo image under the application
				// resource path.
				model1.setPhotoUrl(ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar	+ "jasperImages" + File.separatorChar + "AcademiaLogo.png");
			}
		} else {
			model1.setPhoto("No");
			// With no photo URL at all, the same bundled logo is used.
			model1.setPhotoUrl(ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar	+ "jasperImages" + File.separatorChar + "AcademiaLogo.png");
		}
	}

	/**
	 * Copies the disability text keyed by the model's application id. When the map has no entry,
	 * the model's existing value is left unchanged.
	 */
	public void setDisabilitiesToDailReportModel(ApplicantDetailsModel model, Map<Long, String> disabilityMap) {

		if (disabilityMap.containsKey(model.getApplicationId())) {
			model.setDisabilities(disabilityMap.get(model.getApplicationId()));
		}

	}



}
