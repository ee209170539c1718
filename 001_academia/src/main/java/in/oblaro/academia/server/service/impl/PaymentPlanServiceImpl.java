/*
 * Spring service behind payment plans, registered as "paymentPlanService" and extending the
 * generic id-generating service, which reaches the plan table through getBaseDAO. Most methods
 * pass their arguments straight to PaymentPlanDAO or another DAO inside a Spring transaction,
 * read-only for lookups. Four areas carry their own logic: copyPaymentPlan clones a plan with
 * fresh document rows, deletePaymentPlanDucumentsById removes linked documents, and
 * generatePaymentPlanVoucher gathers student, schedule, bank, currency and intake data into one
 * PDF download. The monthly interest path runs from calculateStudentInterestAmountNewLogic, which
 * works out the arrear and the period, to calculateInterestWithinRange, which loads receipts, and
 * then to calculateInterestAmountNewLogic, which accrues simple daily interest. The date helpers
 * truncateTime, getDateDiffInDays and isSameMonthAndYear all read dates in the JVM default zone.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.enumeration.PaymentPlanStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPaymentPlan;
import in.oblaro.academia.common.wsentity.WSPaymentPlanInterestCalculation;
import in.oblaro.academia.common.wsentity.WSPaymentPlanSchedule;
import in.oblaro.academia.common.wsentity.WSPaymentPlanVoucherExportModel;
import in.oblaro.academia.server.batch.util.PaymentPlanPersonsCoveredModel;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.DropDownDAO;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.dao.PaymentPlanDAO;
import in.oblaro.academia.server.dao.PaymentPlanDocDAO;
import in.oblaro.academia.server.dao.PaymentPlanInterestCalculationDAO;
import in.oblaro.academia.server.dao.PaymentPlanScheduleDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.dao.StudentPaymentPlanEnrollmentDAO;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.Bank;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.DocumentType;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.PaymentPlan;
import in.oblaro.academia.server.entity.PaymentPlanDoc;
import in.oblaro.academia.server.entity.PaymentPlanDocument;
import in.oblaro.academia.server.entity.PaymentPlanSchedule;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.SchedulePaymentMode;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentPaymentPlanEnrollment;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.BillHeaderAdjustmentDetailsModel;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.PaymentPlanGridModel;
import in.oblaro.academia.server.model.WSSOAViewModel;
import in.oblaro.academia.server.model.WSSoaFilter;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.rs.PaymentPlanResource;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BankService;
import in.oblaro.academia.server.service.CurrencyService;
import in.oblaro.academia.server.service.DebitOrderDateService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.PaymentPlanService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.DateUtil;

import java.io.IOException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.ws.rs.core.Response;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 *
 * Business Implementation class for Payment Plan functionalities.
 *
 *
 */
@Service(value = "paymentPlanService")
public class PaymentPlanServiceImpl extends GenericIDGenServiceImpl<PaymentPlan> implements PaymentPlanService {

	/**
	 * Header name set on the voucher PDF response so clients treat the bytes as a download.
	 */
	private static final String CONTENT_DISPOSITION = "Content-Disposition";

	/**
	 * Prefix of the Content-Disposition value; generatePaymentPlanVoucher appends
	 * "<userId>_<reportTitle>.pdf" to it.
	 */
	private static final String ATTACHMENT_FILENAME = "attachment; filename=";

	@Autowired
	private PaymentPlanDAO paymentPlanDAO;
	
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private PaymentPlanDocDAO paymentPlanDocDao;
	
	@Autowired
	private DocumentDAO documentDao;

	@Autowired
	private StudentPaymentPlanEnrollmentDAO studentPaymentPlanEnrollmentDAO;

	@Autowired
	private PaymentPlanResource	paymentPlanResource;
	
	@Autowired
	private ReportTemplateService reportTemplateService;

	@Autowired
	OrganizationService organizationService;

	@Autowired
	StudentService studentService;

	@Autowired
	CurrencyService currencyService;

	@Autowired
	BankService bankService;

	@Autowired
	AcademyLocationService academyLocationService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private DebitOrderDateService debitOrderDateService;

	@Autowired
	private DropDownDAO dropDownDAO;

	@Autowired
	private PaymentPlanScheduleDAO paymentPlanScheduleDAO;

	@Autowired
	private BillHeaderDAO billHeaderDAO;
	
	@Autowired
	private PaymentPlanInterestCalculationDAO paymentPlanInterestCalculationDAO;
	
	
	@Autowired
	private ReceiptHeaderDAO receiptHeaderDAO;

	private Long loggedInacademyLocationId;

	@Override
	public GenericIDGenDAO<PaymentPlan, Long> getBaseDAO() {
		// Supplies the plan DAO to the generic base service, so inherited create, find and update
		// calls act on PaymentPlan rows.
		return paymentPlanDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<PaymentPlanGridModel> gridData(DataListCriteria dataListCriteria, Long programId, Long batchId,
			Long seatTypeId, Long paymentPlanId, MappingStatus mappingStatus, PaymentPlanStatus status, Long currencyId,
			Long academyLocationId) {
		return this.paymentPlanDAO.gridData(dataListCriteria, programId, batchId, seatTypeId, paymentPlanId,
				mappingStatus, status, currencyId, academyLocationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PaymentPlan> findTotalCountPaymentPlanGrid(Long programId, Long batchId, Long seatTypeId,
			Long paymentPlanId, MappingStatus mappingStatus, PaymentPlanStatus status, Long currencyId,
			Long academyLocationId) {
		return this.paymentPlanDAO.findTotalCountPaymentPlanGrid(programId, batchId, seatTypeId, paymentPlanId,
				mappingStatus, status, currencyId, academyLocationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findAllFeePlans(String query, Long academyLocationId, List<Long> academyLocationIds) {
		return this.paymentPlanDAO.findAllFeePlans(query, academyLocationId, academyLocationIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findPaymentScheduleByPaymentPlanId(Long paymentPlanId) {
		return this.paymentPlanDAO.findPaymentScheduleByPaymentPlanId(paymentPlanId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long copyPaymentPlan(PaymentPlan planFromUI) {

		// The parent is loaded by the id the caller put in copiedFromPaymentPlan, so that
		// reference must be non-null. Flags, fine rule and remark come from the parent, while
		// name, status, currency and all dates come from the UI object.
		PaymentPlan parent = this.paymentPlanDAO.findPaymentPlanForCopy(planFromUI.getCopiedFromPaymentPlan().getId());
		PaymentPlan paymentPlan = new PaymentPlan();
		paymentPlan.setCurrency(planFromUI.getCurrency());
		paymentPlan.setCopiedFromPaymentPlan(parent);
		paymentPlan.setFineRule(parent.getFineRule());
		paymentPlan.setIsEnrollmentFromPortal(parent.getIsEnrollmentFromPortal());
		paymentPlan.setIsFineApplicable(parent.getIsFineApplicable());
		paymentPlan.setIsInterestApplicable(parent.getIsInterestApplicable());
		// Marks the new plan as inherited, in addition to the copiedFrom link set just above.
		paymentPlan.setIsInherited(true);
		paymentPlan.setIsPlanChangePossible(parent.getIsPlanChangePossible());
		paymentPlan.setIsPlanChangePossibleFromPortal(parent.getIsPlanChangePossibleFromPortal());
		paymentPlan.setPlanStartDate(planFromUI.getPlanStartDate());
		paymentPlan.setPlanEndDate(planFromUI.getPlanEndDate());
		// Both branches store the same number, because in the first the values are equal, so the
		// copy always gets the installment count the caller sent.
		if (planFromUI.getNoOfInstallments().longValue() == parent.getNoOfInstallments().longValue()) {
			paymentPlan.setNoOfInstallments(parent.getNoOfInstallments());
		} else {
			paymentPlan.setNoOfInstallments(planFromUI.getNoOfInstallments());
		}
		paymentPlan.setPaymentPlanName(planFromUI.getPaymentPlanName());
		paymentPlan.setPlanStatus(planFromUI.getPlanStatus());
		paymentPlan.setRemark(parent.getRemark());
		paymentPlan.setEnrollmentEndDate(planFromUI.getEnrollmentEndDate());
		paymentPlan.setEnrollmentStartDate(planFromUI.getEnrollmentStartDate());
		paymentPlan.setPlanChangeFromDate(planFromUI.getPlanChangeFromDate());
		paymentPlan.setPlanChangeTillDate(planFromUI.getPlanChangeTillDate());

		Set<PaymentPlanDoc> docs = parent.getPaymentPlanDocs();

		Set<PaymentPlanDoc> docsToCopy = new HashSet<PaymentPlanDoc>(0);

		// Each parent doc link gets a new Document with the same name and path, so both point at
		// the same stored file location, and a submission date of now. The Document row is
		// inserted right away, before the plan itself is created.
		docs.forEach(doc -> {

			PaymentPlanDoc ppdToCopy = new PaymentPlanDoc();

			Document document = doc.getDocument();
			Document docToCopy = new Document();
			docToCopy.setName(document.getName());
			docToCopy.setPath(document.getPath());
			docToCopy.setSubmissionDate(new Date());
			documentDao.create(docToCopy);

			// The new link row points at its own new Document, so each plan keeps a separate
			// Document row.
			ppdToCopy.setDocument(docToCopy);
			ppdToCopy.setPaymentPlan(paymentPlan);

			docsToCopy.add(ppdToCopy);
		});

		// Sets are attached only when they hold entries, so a parent with no docs leaves the new
		// plan's collections as the PaymentPlan constructor made them.
		if (!docsToCopy.isEmpty()) {
			paymentPlan.setPaymentPlanDocs(docsToCopy);
		}

		Set<PaymentPlanDocument> documents = parent.getPaymentPlanDocuments();

		Set<PaymentPlanDocument> documentsToCopy = new HashSet<PaymentPlanDocument>(0);

		// Required-document rules are copied with the same applicability and remark, one new row
		// per parent row.
		documents.forEach(document -> {

			PaymentPlanDocument documentToCopy = new PaymentPlanDocument();

			DocumentType documentType = document.getDocumentType();

			// A fresh DocumentType instance carries only the parent's type id. The copy refers to
			// the same document type by id instead of sharing the parent's loaded object.
			DocumentType documentTypeToCopy = new DocumentType();
			documentTypeToCopy.setId(documentType.getId());

			documentToCopy.setDocumentType(documentTypeToCopy);
			documentToCopy.setPaymentPlan(paymentPlan);
			documentToCopy.setApplicability(document.getApplicability());
			documentToCopy.setRemark(document.getRemark());

			documentsToCopy.add(documentToCopy);
		});

		if (!documentsToCopy.isEmpty()) {
			paymentPlan.setPaymentPlanDocuments(documentsToCopy);
		}

		// The plan is saved once, after both sets are attached, and the generated id is returned
		// to the caller.
		Long id = paymentPlanDAO.create(paymentPlan);

		return id;

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean findEnrolledStudententById(Long id) {
		return this.paymentPlanDAO.findEnrolledStudententById(id);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean deletePaymentPlanDucumentsById(Long id, String documentsId) {
		// documentsId is a comma-separated list of Document ids such as "12,15". Each piece goes
		// through Long.parseLong, so blanks, spaces or letters throw NumberFormatException.
		PaymentPlan paymentPlan = paymentPlanDAO.findById(id);
		String[] docsId = documentsId.split(",");
		Set<PaymentPlanDoc> existingdocs = paymentPlan.getPaymentPlanDocs();
		// Removing through the iterator keeps the plan's loaded set in step with the deletions;
		// removing from the set directly while looping would throw
		// ConcurrentModificationException.
		Iterator<PaymentPlanDoc> iterator = existingdocs.iterator();
		while (iterator.hasNext()) {
			PaymentPlanDoc doc = iterator.next();
			for (String documentIdToBeDeleted : docsId) {
				// For a matching doc, the link row is deleted before its Document, and then the
				// link is dropped from the set. Ids that match none of the plan's docs are
				// ignored, and the method returns true whatever was deleted.
				if (doc.getDocument().getId().equals(Long.parseLong(documentIdToBeDeleted))) {
					paymentPlanDocDao.delete(doc);
					documentDao.delete(doc.getDocument());
					iterator.remove();
				}			
			}
		} 
		return true;
	}
	
	

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map findByPaymentPlanId(Long id) {
		return this.paymentPlanDAO.findByPaymentPlanId(id);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public PaymentPlan findPaymentPlanById(Long paymentPlanId, Long studentId) {
		return this.paymentPlanDAO.findPaymentPlanById(paymentPlanId, studentId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public WSPaymentPlan findEnrolledStudentsPaymentPlanDetailByStudentId(Long studentId) {
		return this.paymentPlanDAO.findEnrolledStudentsPaymentPlanDetailByStudentId(studentId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findPaymentPlanIdByStudentId(Long studentId) {
		StudentPaymentPlanEnrollment studentPlanEnrollment = this.studentPaymentPlanEnrollmentDAO
				.findPaymentPlanIdByStudentId(studentId);
		// Callers get 0L, not null, for a student with no enrollment row.
		Long planId = 0L;
		if (studentPlanEnrollment != null) {
			planId = studentPlanEnrollment.getPaymentPlan().getId();
		}
		return planId;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<PaymentPlanGridModel> otherPaymentPlanPortal(DataListCriteria dataListCriteria, Long paymentplanId,
			Long pbstId) {
		return this.paymentPlanDAO.otherPaymentPlanPortal(dataListCriteria, paymentplanId, pbstId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public PaymentPlan whetherStudentEnrolled(Long studentId, String paymentPlanName) {
		// The name is first turned into a plan id. When no plan has that name (null or empty map),
		// the enrollment lookup runs with a null plan id, which is the same query made when the
		// caller passes no name.
		Map map = this.paymentPlanDAO.findPaymentPlanIdByName(paymentPlanName);
		if(map!=null && !map.isEmpty()) {
			Long paymentPlanId = Long.parseLong(map.get("paymentPlanId").toString());
			return this.paymentPlanDAO.whetherStudentEnrolled(studentId,paymentPlanId);
		}
		else {
			return this.paymentPlanDAO.whetherStudentEnrolled(studentId,null);
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<PaymentPlan> findAllExpiredPaymentPlan() {
		return this.paymentPlanDAO.findAllExpiredPaymentPlan();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<PaymentPlan> findPaymentPlanDocuments(Long paymentPlanId) {
		return this.paymentPlanDAO.findPaymentPlanDocuments(paymentPlanId);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Map> findAllActiveAndMappedPaymentPlansByAcademyLocations(List<Long> academyLocationIds) {
		return this.paymentPlanDAO.findAllActiveAndMappedPaymentPlansByAcademyLocations(academyLocationIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Program> findAllProgramsByPaymentPlanId(Long paymentPlanId){
		return this.paymentPlanDAO.findAllProgramsByPaymentPlanId(paymentPlanId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<PaymentPlanPersonsCoveredModel> findPaymentPlanDetailsByCriteriaForImportUtility(List<Long> acadLocIds, Long paymentPlanId, Long programId, Long batchId, Long seatTypeId){
		return this.paymentPlanDAO.findPaymentPlanDetailsByCriteriaForImportUtility(acadLocIds, paymentPlanId, programId, batchId, seatTypeId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<PaymentPlanPersonsCoveredModel> getBatchForPaymentPlanPersonsCoveredLoader(List<Long> acadLocIds, Long paymentPlanId,	Long programId, Long batchId){
		return this.paymentPlanDAO.getBatchForPaymentPlanPersonsCoveredLoader(acadLocIds, paymentPlanId, programId, batchId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<PaymentPlanPersonsCoveredModel> getSeatTypeForPaymentPlanPersonsCoveredLoader(List<Long> acadLocIds, Long paymentPlanId, Long programId, Long batchId, Long seatTypeId) {
		return this.paymentPlanDAO.getSeatTypeForPaymentPlanPersonsCoveredLoader(acadLocIds, paymentPlanId, programId, batchId, seatTypeId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<PaymentPlanPersonsCoveredModel> getStudentsNotEnrolledInAnyPaymentPlan(List<Long> acadLocIds, Long paymentPlanId, Long pbstId){
		return this.paymentPlanDAO.getStudentsNotEnrolledInAnyPaymentPlan(acadLocIds, paymentPlanId, pbstId);	
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Map<Long, Long> paymentPlanAndcountOfWaitingAndEnrolledStudent(List<Long> paymentPlanIds) {
		List<PaymentPlanGridModel> paymentPlanGridModels=this.paymentPlanDAO.paymentPlanAndcountOfWaitingAndEnrolledStudent(paymentPlanIds);
		// Builds one entry per plan id from the DAO rows; if two rows share an id, the later one
		// overwrites the earlier. No rows give an empty map.
		Map<Long,Long> paymentPlanIdToCountMap  = new  HashMap<Long, Long>(0);
		for (PaymentPlanGridModel model : paymentPlanGridModels) {
			paymentPlanIdToCountMap.put(model.getId(),model.getCountOfWaitingAndEnrolledStudent());
		}
		return paymentPlanIdToCountMap;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeReportModel> findStudentWisePaymentPlanReport(FeeReportModel feeReportModel,
			DataListCriteria dataListCriteria) {
		return this.paymentPlanDAO.findStudentWisePaymentPlanReport(feeReportModel, dataListCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillHeaderAdjustmentDetailsModel> findPaymentPlanDetailByStudentId(DataListCriteria dataListCriteria,
			Long studentId) {
		return this.paymentPlanDAO.findPaymentPlanDetailByStudentId(dataListCriteria, studentId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public PaymentPlan findPaymentPlanByPPALId(Long ppalId) {
		return this.paymentPlanDAO.findPaymentPlanByPPALId(ppalId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findStudentWisePaymentPlanReportCount(FeeReportModel feeReportModel) {
		return this.paymentPlanDAO.findStudentWisePaymentPlanReportCount(feeReportModel);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSPaymentPlanSchedule> findAmountTobePaidForStatementAccountReport(Long studentId) {

		// Reads the organization with id 1 for the flag that chooses how installments are
		// computed.
		Organization organization = this.organizationService.findById(1L);

		List<WSPaymentPlanSchedule> wsPaymentPlanSchedules = null;

		// The enrollment is looked up with no plan name, and its id, name and dates feed the
		// outstanding-based path below.
		PaymentPlan planEnrollment = this.whetherStudentEnrolled(studentId,null);
		Long paymentPlanId = planEnrollment.getId();

		// When the organization flag is true, installments come from the batch routine, fed a
		// one-student set and the enrolled plan's window, and the list is taken back out by
		// student id; a map without that id gives null. Otherwise the per-student routine is used.
		if (organization.getIsPaymentPlanCalculationWithOutstanding().equals(Boolean.TRUE)) {
			List<Long> studentIds = new ArrayList<Long>();
			studentIds.add(studentId);
			Set<Long> studentIdSet = new HashSet<Long>(studentIds);
			Map<Long, List<WSPaymentPlanSchedule>> wsPaymentPlanSchedulesMap = this.debitOrderDateService
					.findPaymentPlanInstallmentsForStudents(studentIdSet, planEnrollment.getPaymentPlanName(),
							paymentPlanId, planEnrollment.getPlanStartDate(), planEnrollment.getPlanEndDate());

			wsPaymentPlanSchedules = wsPaymentPlanSchedulesMap.get(studentId);
		} else {
			wsPaymentPlanSchedules = this.debitOrderDateService.findPaymentPlanInstallments(studentId);
		}

		return wsPaymentPlanSchedules;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<PaymentPlanDoc> findpaymentPlanDocByPaymentId(Long paymentPlanId) {
		return this.paymentPlanDAO.findpaymentPlanDocByPaymentId(paymentPlanId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSNameValue> findAllPaymentPlanAcademyLocationAndProgram(List<Long> programIds,
			List<Long> academyLocationsId) {
		return this.paymentPlanDAO.findAllPaymentPlanAcademyLocationAndProgram(programIds, academyLocationsId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Response generatePaymentPlanVoucher(ExportDocumentData exportDocumentData)throws JsonParseException, JsonMappingException, IOException {

		WSPaymentPlanVoucherExportModel paymentPlanVoucher = new WSPaymentPlanVoucherExportModel();

		Map<String, Object> paramsMap = exportDocumentData.getReportParams();

		Long academyLocationId = exportDocumentData.getAcademyLocationId();

		// Both params are read with toString, so each key must be present in reportParams; a
		// personId of "57" becomes 57L.
		Long installmentNumber = Long.parseLong(paramsMap.get("installmentNumber").toString());

		Long personId = Long.parseLong(paramsMap.get("personId").toString());

		if (installmentNumber != null) {
			paymentPlanVoucher.setInstallmentNumber(installmentNumber);
		}

		// The student is resolved from the person id, and the student id then drives the schedule
		// and enrollment lookups below.
		Student student = this.studentService.findStudentByPersonId(personId);

		Long studentId = student.getId();

		paymentPlanVoucher.setStudentCode(student.getCode());
		paymentPlanVoucher.setStudentName(student.getPrintName());
		
		// Schedule rows are the same ones the student portal shows, loaded through the REST
		// resource with a null second argument.
		List<WSPaymentPlanSchedule> paymentPlanSchedules = this.paymentPlanResource.findInstallmentConfigurationDetailsForStudentPortal(studentId, null);

		// Starts as an empty schedule, not null. When no row's sequence matches the installment
		// number, the voucher still gets a blank schedule and none of the conditional fields below
		// are copied.
		WSPaymentPlanSchedule wsPaymentPlanSchedule = new WSPaymentPlanSchedule();

		// The loop does not stop at a match, so if two rows carried the same sequence, the last
		// one wins. A null sequence never equals the requested number.
		for (WSPaymentPlanSchedule paymentPlanSchedule : paymentPlanSchedules) {
			
			Integer sequence = paymentPlanSchedule.getSequence();
			
			Long sequenceNumber = sequence!=null ? sequence.longValue() : null;
			
			if(installmentNumber.equals(sequenceNumber)) {
				wsPaymentPlanSchedule = paymentPlanSchedule;
			}
		}
		
		// Each field is copied only when present, so absent values leave the voucher's own
		// default.
		if (wsPaymentPlanSchedule != null) {

			if (wsPaymentPlanSchedule.getAmount() != null) {
				paymentPlanVoucher.setAmount(wsPaymentPlanSchedule.getAmount());
			}

			if (wsPaymentPlanSchedule.getAmountType()!= null) {
				paymentPlanVoucher.setAmountType(wsPaymentPlanSchedule.getAmountType());
			}

			if ((wsPaymentPlanSchedule.getAmountTobePaid()) != null) {
				paymentPlanVoucher.setAmountTobePaid((wsPaymentPlanSchedule.getAmountTobePaid()));
			}

			if ((wsPaymentPlanSchedule.getAmountPaidForCurrentSchedule()) != null) {
				paymentPlanVoucher.setAmountPaidForCurrentSchedule(wsPaymentPlanSchedule.getAmountPaidForCurrentSchedule());
			}

			paymentPlanVoucher.setWsPaymentPlanSchedule(wsPaymentPlanSchedule);

			if (wsPaymentPlanSchedule.getEnrollmentStatus() != null) {
				paymentPlanVoucher.setEnrollmentStatus(wsPaymentPlanSchedule.getEnrollmentStatus());
			}

			if (wsPaymentPlanSchedule.getId() != null) {
				paymentPlanVoucher.setId(wsPaymentPlanSchedule.getId());
			}

			if (wsPaymentPlanSchedule.getPaymentDate() != null) {
				paymentPlanVoucher.setPaymentDate(wsPaymentPlanSchedule.getPaymentDate());
			}

			if (wsPaymentPlanSchedule.getStatus() != null) {
				paymentPlanVoucher.setStatus(wsPaymentPlanSchedule.getStatus());
			}

		}

		// The organization name on the voucher comes from organization 1 and is skipped if that
		// row is missing.
		Organization organization = this.organizationService.findById(1L);

		if (organization != null) {
			String organizationName = organization.getOrgName();

			paymentPlanVoucher.setOrganizationName(organizationName);
		}

		Long alId = null;

		// The location falls back to the logged-in user's location when the export data carries
		// none; both the bank lookup and the currency lookup use this id.
		if (academyLocationId == null) {
			alId = this.academiaHelper.getLoggedInAcademyLocationId();
		} else {
			alId = academyLocationId;
		}

		List<Bank> bankList = this.bankService.mappedToAL(alId, 1L);

		// Only the first bank flagged as default among those mapped to the location supplies the
		// account number; with none flagged, the voucher has no account number.
		Bank bank = bankList.stream().filter(Bank::getDefaultBank).findFirst().orElse(null);

		if (bank != null) {
			paymentPlanVoucher.setAccountNumber(bank.getAccountNo());
		}

		Currency cuurency = this.currencyService.findBaseCurrencyByAcadLocId(alId);

		if (cuurency != null) {
			paymentPlanVoucher.setCurrencyName(cuurency.getName());
			paymentPlanVoucher.setCurrencyCode(cuurency.getCurrencyCode());
		}
		
		// The intake is the print name of the batch in the enrollment's program-batch-seat
		// configuration, for the plan the student is currently enrolled in.
		PaymentPlan planEnrollment = this.whetherStudentEnrolled(studentId, null);
		
		StudentPaymentPlanEnrollment studentPaymentPlanEnrollment = this.studentPaymentPlanEnrollmentDAO.findEnrollmentDetailByStudentId(studentId, planEnrollment.getId());

		String intake = studentPaymentPlanEnrollment.getProgBatchSeatConfig().getBatch().getPrintName();
		
		paymentPlanVoucher.setIntake(intake);

		// The report engine receives one SubReport holding a single voucher row.
		List<WSPaymentPlanVoucherExportModel> list = new ArrayList<WSPaymentPlanVoucherExportModel>();
		list.add(paymentPlanVoucher);

		SubReport subReport = new SubReport();
		subReport.setReportList(list);

		List<SubReport> commonReport = new ArrayList<>();

		commonReport.add(subReport);

		String filename = "";
		// For user 42 and title "Voucher", the header value is "attachment;
		// filename=42_Voucher.pdf".
		filename = ATTACHMENT_FILENAME + exportDocumentData.getUserId() + "_" + exportDocumentData.getReportTitle()
				+ ".pdf";

		// The template is resolved from exportDocumentData under the application resource path,
		// and the PDF bytes become the entity of a 200 response.
		byte[] pdfFile = this.reportTemplateService.generatePdfReport(exportDocumentData,
				ContextListener.RESOURCE_PATH, null, commonReport);

		Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);
		responseBuilder.header(CONTENT_DISPOSITION, filename);
		return responseBuilder.build();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findAllPaymentPlansTo(String query, Long academyLocationId, Long paymentPlanFrom) {
		return this.paymentPlanDAO.findAllPaymentPlansTo(query, academyLocationId, paymentPlanFrom);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Long> findAllMappingForPaymentPlanPersonsCoveredLoader(List<Long> acadLocIds, Long paymentPlanId, Long programId, Long batchId, Long seatTypeId) {
		return this.paymentPlanDAO.findAllMappingForPaymentPlanPersonsCoveredLoader(acadLocIds, paymentPlanId, programId, batchId, seatTypeId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Boolean weatherIntrestApplicableOnPaymentPlan(Long PaymentPlanId) {
		return this.paymentPlanDAO.weatherIntrestApplicableOnPaymentPlan(PaymentPlanId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, WSPaymentPlanInterestCalculation> calculateStudentInterestAmountNewLogic(Long studentId, Date intrestBillingDate) {

	    // The returned map has at most one entry, keyed by the student id. Callers see three
	    // outcomes: an empty map, an entry holding an empty model, or an entry holding the filled
	    // model.
	    Map<Long, WSPaymentPlanInterestCalculation> resultMap = new HashMap<>();
	    WSPaymentPlanInterestCalculation intrestModel = new WSPaymentPlanInterestCalculation();

	 
	    // The annual rate in percent comes from the dropdown value of this type, so "18" means 18%
	    // a year. A non-numeric value throws NumberFormatException at the parse below.
	    DropDown interestRateDropdown = dropDownDAO.getValDetailByType("Payment_Plan_Interest_Rate");
	    PaymentPlan planEnrollment = this.paymentPlanDAO.whetherStudentEnrolled(studentId, null);
	    
	 
	    // A missing enrollment, rate value or billing date yields an empty map, with no entry at
	    // all for the student.
	    if (planEnrollment == null ||
	        interestRateDropdown == null ||
	        interestRateDropdown.getValue() == null ||
	        intrestBillingDate == null) {
	        return resultMap;
	    }
	 
	    double configuredInterestRate = Double.parseDouble(interestRateDropdown.getValue());

	    double arrearAmount = 0.0;
	    double receiptAmountForArrear = 0.0;
	    double intrestAmount = 0.0;

	    long days = 0;

	    // All schedule rows of the enrolled plan, used twice: to find the latest due date up to
	    // the billing date, and to pick the schedule id stored on the model.
	    List<PaymentPlanSchedule> paymentPlanSchedules = paymentPlanScheduleDAO.findPaymentPlanScheduleByPaymentPlanId(planEnrollment.getId());

	    //---------- Get latest schedule on or before the billing date
	    PaymentPlanSchedule nearestLastSchedule = paymentPlanSchedules.stream()
	        .filter(s -> !s.getPaymentDate().after(intrestBillingDate))
	        .max(Comparator.comparing(PaymentPlanSchedule::getPaymentDate))
	        .orElse(null);

	    // The latest schedule whose payment date is on or before the billing date. It is null when
	    // every schedule falls after that date, which sends the code to the opening-balance branch
	    // below.
	    Date nearestLastScheduleDate = nearestLastSchedule != null ? nearestLastSchedule.getPaymentDate() : null;
	    
	    // The interest period is the whole calendar month before the billing month. A billing date
	    // of 15 March 2024 gives a from date of 1 February 2024, keeping the billing date's time
	    // of day, and after the next set a till date of 29 February 2024. The from date is also
	    // kept as the receipt window start.
	    Calendar cal = Calendar.getInstance();
	    cal.setTime(intrestBillingDate);
        cal.add(Calendar.MONTH, -1);
        cal.set(Calendar.DAY_OF_MONTH, 1);
	    Date intrestFromDate = cal.getTime();
	    
	    //---------- Get receipt generation start date
	    Date receiptFromDate = cal.getTime();
	    
	    // getActualMaximum follows the month's real length, so a leap February ends on the 29th
	    // and April ends on the 30th.
	    cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
	    Date intrestTillDate = cal.getTime();

	    // Builds a month label such as "February-2024" from the till date, with default-locale
	    // month names. It is the key for the already-billed check, and it becomes the model's
	    // month and narration.
	    SimpleDateFormat monthYearFormat = new SimpleDateFormat("MMMM-yyyy");	
	    String formatted = monthYearFormat.format(cal.getTime());
	    
	    //---------- whether student intrest applicable start date is before or between intrest period
	    
	    Date effectiveIntrestStartDate = this.studentPaymentPlanEnrollmentDAO.findIntrestApplicableStartDateByStudentId(studentId);
	    
	    //--------------------------- Whether interest bill is already generated for the student for this month ------------------------
	    
	    Boolean weatherBillGeneratedForSchedule = this.paymentPlanInterestCalculationDAO.findWeatherBillGeneratedForTheStudentForMonth(studentId, formatted);

	    // Interest can apply in three ways: the student has no start date at all, the start date
	    // falls inside the period, or it falls before it. A start date after the period's last day
	    // leaves all three flags false.
	    boolean isBetweenInclusive = false;
	    boolean isBeforeFromDate = false;
	    boolean weatherEffectiveIntrestDateApplicable = false;
	    
	    if(effectiveIntrestStartDate == null) {
	    	weatherEffectiveIntrestDateApplicable = true;
	    }else {
	    	// Times are stripped, so a start date of 29 February at 10:00 still counts as inside a
	    	// period ending 29 February.
	    	Date startDateOnly = truncateTime(effectiveIntrestStartDate);
		    Date fromDateOnly = truncateTime(intrestFromDate);
		    Date tillDateOnly = truncateTime(intrestTillDate);

		    // student intrest applicable start date is between intrest billing dates
		    isBetweenInclusive = !startDateOnly.before(fromDateOnly) && !startDateOnly.after(tillDateOnly);

		    // student intrest applicable start date is before intrest billing date
		    isBeforeFromDate = startDateOnly.before(fromDateOnly);
	    }
	    
	    
	    // A student whose interest starts after the period, or who already has an interest bill
	    // under this month label, gets an entry holding an empty model rather than no entry.
	    if (!(isBetweenInclusive || isBeforeFromDate || weatherEffectiveIntrestDateApplicable) || weatherBillGeneratedForSchedule) {
	        // no interest applicable: return an empty model for the student
	        resultMap.put(studentId, intrestModel);
	        return resultMap;
	    }
	    
	       
	    // Schedule branch: the arrear is taken from the installment data at the latest due date on
	    // or before the billing date.
	    if (nearestLastScheduleDate != null) {

	        //---------- Payment modes of the nearest schedule
	        Set<SchedulePaymentMode> schedulePaymentModesList = nearestLastSchedule.getSchedulePaymentModes();

	        // A debit order counts when any payment mode on that schedule is named "Debit Order",
	        // ignoring case; modes without a fee payment mode are skipped.
	        boolean hasDebitOrder = schedulePaymentModesList.stream()
	                .anyMatch(model -> model.getFeePaymentMode() != null && "Debit Order".equalsIgnoreCase(model.getFeePaymentMode().getPaymentModeName()));

	        // Installments are built for this student alone, and the first list in the map is
	        // used, which is this student's because only one id was sent. An empty map would throw
	        // NoSuchElementException at next().
	        Map<Long, List<WSPaymentPlanSchedule>> wsPaymentPlanSchedulesMap = this.debitOrderDateService.findPaymentPlanInstallmentsForStudents(Collections.singleton(studentId), planEnrollment.getPaymentPlanName(), planEnrollment.getId(), planEnrollment.getPlanStartDate(), planEnrollment.getPlanEndDate());

	        List<WSPaymentPlanSchedule> schedules = wsPaymentPlanSchedulesMap.values().iterator().next();

		    // Filter by nearestLastScheduleDate and extract arrearAmount
	        arrearAmount = schedules.stream()
	                .filter(s -> nearestLastScheduleDate != null && nearestLastScheduleDate.equals(s.getPaymentDate()))
	                .mapToDouble(s -> s.getArrearAmountForInterest() != null ? s.getArrearAmountForInterest().doubleValue() : 0.0)
	                .findFirst()
	                .orElse(0.0); // Default to 0 if no match found
	        

	        // The model is filled only for plans flagged interest-applicable with a positive
	        // arrear; otherwise the student gets an entry with an empty model. The arrear is
	        // arrearAmountForInterest of the first installment whose payment date equals the
	        // matched due date, or 0.0 when none matches.
	        if (Boolean.TRUE.equals(planEnrollment.getIsInterestApplicable()) && arrearAmount > 0.0) {

	        	
	        	// --------- Set intrest calculation start date -- if student intrest start date is between installment generation dates
	        	if(isBetweenInclusive) {
	        		// A start date inside the period moves the from date to it, so interest counts
	        		// only from that day. For example, a start of 10 February gives a from date of
	        		// 10 February.
	        		intrestFromDate = effectiveIntrestStartDate;
	        	}
	        	
	        	
	        	//------------- Calculate outstanding amount after receipt if receipt is created --------------
	        	
	        	// decrease 1 day from start date
	            Calendar calBefore = Calendar.getInstance();
	            // The day before the from date closes the window of receipts that are taken off
	            // the arrear before accrual starts.
	            calBefore.setTime(intrestFromDate);
	            calBefore.add(Calendar.DAY_OF_MONTH, -1);

	            
	            Date oneDayBeforeIntrestFromDate = calBefore.getTime();
	            
	            // Calculate outstanding amount after receipt if receipt is created
	            if (!truncateTime(intrestFromDate).equals(truncateTime(receiptFromDate))) {
	            	
	            	// Runs only when the from date was moved off the 1st. In the example, receipts
	            	// dated 1 to 9 February lower the arrear, because the accrual below sees only
	            	// receipts from the from date onward.
	            	List<ReceiptHeader> receiptsBeforeInterestBillingDates = this.receiptHeaderDAO.findReceiptsBetweenIntrestDates(studentId,receiptFromDate,oneDayBeforeIntrestFromDate);
	            	
	                // Update arrears based on these receipts.
	            	arrearAmount = arrearAmount - (receiptsBeforeInterestBillingDates.stream().mapToDouble(ReceiptHeader::getAmount).sum());
	            	
	            	// Receipts cancelled within that same window put their amounts back on the
	            	// arrear.
	            	List<ReceiptHeader> cancelledReceiptsBeforeInterestBillingDates = this.receiptHeaderDAO.findCancelledReceiptsCreatedBetweenIntrestDates(studentId,receiptFromDate,oneDayBeforeIntrestFromDate);
	            	
	            	// Update arrears based on these cancelled receipts.
	            	arrearAmount = arrearAmount + (cancelledReceiptsBeforeInterestBillingDates.stream().mapToDouble(ReceiptHeader::getAmount).sum());
	            }
	           
	        	
	        	// Whether debit order applicable for student on interest billing date
	            if(Boolean.FALSE.equals(hasDebitOrder)) {
	        	    // With a debit order on the schedule, no interest is computed, and the model
	        	    // is still filled with an amount of 0.0.
	        	    intrestAmount = calculateInterestWithinRange(intrestFromDate, intrestTillDate, studentId, arrearAmount, configuredInterestRate);
	            }
	            
	        	// Inclusive day count: 1 to 29 February gives 29, and 10 to 29 February gives 20.
	        	days = getDateDiffInDays(intrestFromDate, intrestTillDate);
	        	
	        	// The schedule id stored on the model is the latest one due on or before the first
	        	// day of the prior month. This can be an earlier schedule than the one the arrear
	        	// came from, and it is null when no schedule is that early.
	        	PaymentPlanSchedule nearestScheduleDateToSetInDB = paymentPlanSchedules.stream()
		    		    .filter(s -> !s.getPaymentDate().after(receiptFromDate))
		    		    .max(Comparator.comparing(PaymentPlanSchedule::getPaymentDate))
		    		    .orElse(null);
	        	
	        	if(nearestScheduleDateToSetInDB !=null) {
	        		intrestModel.setPaymentPlanScheduleId(nearestScheduleDateToSetInDB.getId());
	        	}
	        	else {
	        		intrestModel.setPaymentPlanScheduleId(null);
	        	}
	        	

	        	// The stored outstanding amount is the arrear at the start of accrual, after the
	        	// pre-period receipt adjustments, not the balance at the period end.
	        	intrestModel.setInterestaAmount(intrestAmount);
	        	intrestModel.setBillingDate(intrestBillingDate);
	        	intrestModel.setIntrestFromDate(intrestFromDate);
	        	intrestModel.setIntrestTillDate(intrestTillDate);
	        	intrestModel.setIntrestGeneratedForMonth(formatted);
	        	intrestModel.setTotalOutstandingAmount(arrearAmount);
	        	intrestModel.setNarration(formatted);
	        	// The day count is set only when positive; it is at least 1 whenever the from date
	        	// is not after the till date.
	        	if(days>0) {
	     		   intrestModel.setTotalDays(days);
	        	}
	        	intrestModel.setStudentId(studentId);
	        	
	        }
	    } else {
	    	
	        // CASE: No previous schedule found in DB, use the SOA opening balance instead
	    	
	    	// Whether plan start date falls in the same month as the interest billing date
	    	boolean sameMonthYear = isSameMonthAndYear(planEnrollment.getPlanStartDate(),intrestBillingDate);

	    	
	    	// ----------------- Get studnet SOA opening balance ----------------------------------------
	    	
	    	WSSoaFilter soaFilter = new WSSoaFilter();
	    
			// Opening-balance branch: the statement filter covers this one student, from the plan
			// start date to the plan end date.
			soaFilter.setBillUserType("STUDENT");
			Set<Long> candidateIds = Collections.singleton(studentId);
			soaFilter.setCandidateIds(candidateIds);
			
	        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
	        
			// The start date is formatted explicitly as yyyy-MM-dd, while the end date uses its
			// own toString, so its text depends on the runtime Date type.
			String intrestStartDate = outputFormat.format(planEnrollment.getPlanStartDate());
			soaFilter.setStatementFrom(intrestStartDate);
			soaFilter.setStatementTo(planEnrollment.getPlanEndDate().toString());

			
			// get the opening balance
			double openingBalance = this.billHeaderDAO.fetchSOAOpeningBalanceTransactions(soaFilter).stream().mapToDouble(WSSOAViewModel::getAmount).sum();
			
			// --------- Set intrest calculation start date -- if student intrest start date is between installment generation dates
        	if(isBetweenInclusive) {
        		// Same from-date shift as in the schedule branch when the student's start date
        		// falls inside the period.
        		intrestFromDate = effectiveIntrestStartDate;
        	}
        	
        	
        	//------------- Calculate outstanding amount after receipt if receipt is created --------------
        	
        	// decrease 1 day from start date
            Calendar calBefore = Calendar.getInstance();
            // The day before the from date closes the receipt window below, which here opens at
            // the plan start date.
            calBefore.setTime(intrestFromDate);
            calBefore.add(Calendar.DAY_OF_MONTH, -1);
            
            
            // Interest in this branch is computed only when the plan started in an earlier month
            // than the billing date and the SOA opening balance, summed over all returned rows, is
            // positive. A plan starting 5 March 2024 and billed on 15 March 2024 gets an entry
            // with an empty model.
            Date oneDayBeforeIntrestFromDate = calBefore.getTime();
			

			// if both plan start month & interest billing date month is different & student receivable amount is > 0 
			// then generate interest for corresponding interest billing date 
	    	if (!sameMonthYear && openingBalance > 0) {
	    		 


	    		// if student has openning balance -- then it should be the arrear amount
	    		arrearAmount = openingBalance;
	    			
	    		// add the intrest billed amount from student start date
	    		List<BillHeader> previousInterestBills = this.billHeaderDAO.findInterestBillsBeforeCurrentDate(studentId, new Date(), "Bill Receivable", planEnrollment.getPlanStartDate());
	    		
	    		// Adds previous "Bill Receivable" interest bills from the plan start up to now,
	    		// skipping cancelled ones. For example, an opening balance of 10000 plus bills of
	    		// 120 and 135 gives an arrear of 10255.
	    		arrearAmount = arrearAmount + previousInterestBills.stream()
	                    .filter(bill -> !(BillStatus.CANCELLED.equals(bill.getBillStatus())))
	                    .mapToDouble(BillHeader::getTotalAmount)
	                    .sum();

	    		
	    		// Receipts from the plan start to the day before the from date are subtracted, and
	    		// those cancelled in that window are added back; 10255 less a receipt of 2000
	    		// leaves 8255.
	    		List<ReceiptHeader> receiptsBeforeInterestBillingDates = this.receiptHeaderDAO.findReceiptsBetweenIntrestDates(studentId,planEnrollment.getPlanStartDate(),oneDayBeforeIntrestFromDate);
            	
                // Update arrears based on these receipts.
            	arrearAmount = arrearAmount - (receiptsBeforeInterestBillingDates.stream().mapToDouble(ReceiptHeader::getAmount).sum());
            	
            	List<ReceiptHeader> cancelledReceiptsBeforeInterestBillingDates = this.receiptHeaderDAO.findCancelledReceiptsCreatedBetweenIntrestDates(studentId,planEnrollment.getPlanStartDate(),oneDayBeforeIntrestFromDate);
            	
            	// Update arrears based on these cancelled receipts.
            	arrearAmount = arrearAmount + (cancelledReceiptsBeforeInterestBillingDates.stream().mapToDouble(ReceiptHeader::getAmount).sum());
	            
	        	
	    		// Unlike the schedule branch, this path checks neither the plan's interest flag
	    		// nor a debit-order payment mode before computing.
	    		intrestAmount = calculateInterestWithinRange(intrestFromDate, intrestTillDate, studentId, arrearAmount, configuredInterestRate);
	    		
				days = getDateDiffInDays(intrestFromDate, intrestTillDate);
				
				intrestModel.setBillingDate(intrestBillingDate);
	        	intrestModel.setInterestaAmount(intrestAmount);
	        	intrestModel.setIntrestFromDate(intrestFromDate);
	        	intrestModel.setIntrestTillDate(intrestTillDate);
	        	intrestModel.setIntrestGeneratedForMonth(formatted);
	        	intrestModel.setNarration(formatted);
	        	// No schedule id is stored here, because no schedule falls on or before the
	        	// billing date.
	        	intrestModel.setPaymentPlanScheduleId(null);
	        	intrestModel.setTotalOutstandingAmount(arrearAmount);
	        	
	        	if(days>0) {
	     		   intrestModel.setTotalDays(days);
	        	}
	        	
	        	intrestModel.setStudentId(studentId);
           }
        }

	    // Both branches end here; when neither filled the model, the student still gets an entry
	    // holding an empty model.
	    resultMap.put(studentId, intrestModel);

	    return resultMap;
	}

	//---------------- Check month Consistency -------
	public static boolean isSameMonthAndYear(Date d1, Date d2) {
	    Calendar cal1 = Calendar.getInstance();
	    cal1.setTime(d1);

	    Calendar cal2 = Calendar.getInstance();
	    cal2.setTime(d2);

	    return cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) &&
	           cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
	}

	/**
	 * Loads this student's receipts dated between from and to, and the receipts cancelled in that
	 * range, then hands them with the arrear and rate to the daily accrual.
	 */
	private double calculateInterestWithinRange(Date from, Date to, Long studentId, double arrearAmount, double interestRate) {
		
		 List<ReceiptHeader> receiptsBetweenIntrestBillingDates =this.receiptHeaderDAO.findReceiptsBetweenIntrestDates(studentId,from,to);
		 
		 List<ReceiptHeader> CancelledReceiptsBetweenIntrestBillingDates =this.receiptHeaderDAO.findCancelledReceiptsCreatedBetweenIntrestDates(studentId,from,to);
		
        return calculateInterestAmountNewLogic(from, to, receiptsBetweenIntrestBillingDates, CancelledReceiptsBetweenIntrestBillingDates, arrearAmount, interestRate);
       
    }
	
	/**
	 * Gives calendar days between the two dates in the JVM default zone plus one, so both ends
	 * count and the time of day is ignored. 1 February to 29 February is 28 days, giving 29.
	 */
	private long getDateDiffInDays(Date start, Date end) {
        LocalDate startDay = start.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
        LocalDate endDay = end.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
        return ChronoUnit.DAYS.between(startDay, endDay) + 1;
    }
	
	/**
	 * Returns a new Date at midnight of the same day in the JVM default zone, so comparisons
	 * between dates ignore the time of day.
	 */
	private  Date truncateTime(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

	

	
	/**
	 * Computes simple daily interest on a running balance. For each day from startDate to
	 * cutoffDate inclusive, that day's receipts are subtracted and cancellations are added back,
	 * and then a positive balance accrues ratePercent/100/365. It is also exposed through the
	 * service interface for lists prepared elsewhere.
	 */
	@Override
	public Double calculateInterestAmountNewLogic(
	        Date startDate, 
	        Date cutoffDate,
	        List<ReceiptHeader> receiptsBetweenIntrestBillingDates,
	        List<ReceiptHeader> CancelledReceiptsBetweenIntrestBillingDates,
	        double arrearAmount,
	        double ratePercent) {

	    // Stores summed adjustments per date
	    Map<LocalDate, Double> dailyAdjustmentsReceipts = new TreeMap<>();
	    // TreeMaps keyed by day sum all amounts on the same day, so two receipts of 500 on 5
	    // February act as one of 1000.
	    Map<LocalDate, Double> dailyAdjustmentsCancelledReceipts = new TreeMap<>();


	    // Convert Date to LocalDate
	    LocalDate start = startDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
	    // Both bounds become default-zone calendar days, dropping the time of day.
	    LocalDate end = cutoffDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
	    
	    Date planStartDate = DateUtil.getDateWithOutTime(startDate);

	    // Group receipts by date (sum same-date receipts)
	    for(ReceiptHeader receipt:receiptsBetweenIntrestBillingDates) {
	    	
	    	// The receipt date is cast to java.sql.Date to call toLocalDate, so any other Date
	    	// subtype throws ClassCastException. Receipts outside the range, or with an amount of
	    	// zero or less, are skipped.
	    	java.sql.Date txnDate = (java.sql.Date) receipt.getTransactionDate();
	        LocalDate date = txnDate.toLocalDate();
	    	if(!date.isBefore(start) && !date.isAfter(end) && receipt.getAmount()>0) {
	    		// Sum receipts by day
	    	    dailyAdjustmentsReceipts.merge(date, receipt.getAmount(), Double::sum);
	    	}
	    }
	    
	 // Group cancelled receipts by date (sum same-date cancelled receipts)
	    for(ReceiptHeader receipt:CancelledReceiptsBetweenIntrestBillingDates) {
	    	
	    	// Cancellations are keyed by the day of their cancellation timestamp, not by the
	    	// receipt's own date, so the balance rises again from the day the cancellation
	    	// happened.
	    	Timestamp ts = (Timestamp) receipt.getCancellationDate(); // cancellation date is a Timestamp from DB
	    	java.sql.Date sqlDate = new java.sql.Date(ts.getTime());
	        LocalDate date = sqlDate.toLocalDate();
	        
	    	if(!date.isBefore(start) && !date.isAfter(end) && receipt.getAmount()>0.0) {
	    		// Sum receipts by day
	    	    dailyAdjustmentsCancelledReceipts.merge(date, receipt.getAmount(), Double::sum);
	    	}
	    }

	    // Interest accumulates unrounded, and only the final sum is rounded.
	    double interest = 0.0;
	    double balance = arrearAmount;
	    long totalDays = 0;

	    // Both end days are included, so 1 to 29 February runs 29 iterations.
	    for (LocalDate date = start; !date.isAfter(end); date = date.plusDays(1)) {
	    	long days = ChronoUnit.DAYS.between(planStartDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate(), date);
	        double receiptAmt = dailyAdjustmentsReceipts.getOrDefault(date, 0.0);
	        double receiptCancelledAmt = dailyAdjustmentsCancelledReceipts.getOrDefault(date, 0.0);

	        // Adjustments apply before that day's interest, so a receipt paid on a given day stops
	        // interest on its amount from that same day.
	        balance = balance - receiptAmt + receiptCancelledAmt;

	        days++;

	        // A zero or negative balance, as after an overpayment, accrues nothing, but the credit
	        // carries forward and absorbs later cancellations.
	        if (balance > 0) {
	            // An arrear of 10000 at 18% accrues about 4.9315 a day, or 143.0137 over 29 days
	            // with no receipts. If 4000 is paid on 15 February, days 1 to 14 accrue on 10000
	            // and days 15 to 29 on 6000, giving 69.0411 + 44.3836 = 113.4247.
	            interest += balance * (ratePercent / 100) * (1.0 / 365.0);
	        }
	    }

	    // Rounds to cents, so 143.0137 becomes 143.01 and 113.4247 becomes 113.42.
	    return Math.round(interest * 100.0) / 100.0;
	}

	
	
	
	
}
