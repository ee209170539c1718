/*
 * Manages IntelliMali allowance records for students. It searches and counts them, maps them to
 * web entities, creates new pending records and runs a report batch. generateReport drives the
 * batch: it takes records that have no sequence number, numbers them in order and stamps them with
 * the current time. It then turns each record into a bill through
 * createIntelliMaliBillAndCreditNote and createBill. Finally it writes a transaction CSV and a
 * merchant CSV into the report folder, logs the batch's sequence range and file paths, and
 * triggers emails. The fund allocation and transaction type flags on a record decide the bill
 * category, the fee head and the codes written to the CSV.
 */
package in.oblaro.academia.server.service.impl;

import com.mysql.cj.util.StringUtils;

import in.oblaro.academia.common.enumeration.BillGenerationType;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.IntellimaliTransactionStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSIntelliMali;
import in.oblaro.academia.common.wsentity.WSIntelliMaliGrid;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.DropDownDAO;
import in.oblaro.academia.server.dao.FeeStageHeadConfigurationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.IntelliMaliDAO;
import in.oblaro.academia.server.dao.IntelliMaliReportLogDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchSeatConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.entity.AccommodationProvider;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.IntelliMali;
import in.oblaro.academia.server.entity.IntelliMaliReportLog;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.helper.IdGeneratorForBill;
import in.oblaro.academia.server.model.IntellimaliStudentModel;
import in.oblaro.academia.server.service.AccommodationProviderService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.IntelliMaliReportLogService;
import in.oblaro.academia.server.service.IntelliMaliSeqNumberService;
import in.oblaro.academia.server.service.IntelliMaliService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.VoucherService;
import in.oblaro.academia.server.util.DAOUtil;

import io.netty.util.internal.StringUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("intelliMaliService")
public class IntelliMaliServiceImpl extends GenericServiceImpl<IntelliMali>
		implements IntelliMaliService {

	/**
	 * DAO for IntelliMali rows, also returned by getBaseDAO, so the inherited generic operations
	 * act on the same table.
	 */
	@Autowired
	@Qualifier("intelliMaliDAO")
	private IntelliMaliDAO intelliMaliDAO;

	/**
	 * Folder where generateReport writes its CSV files, read from the
	 * document.constant.report.location property and returned unchanged by getReportFilePath.
	 */
	@Value("${document.constant.report.location}")
	private String reports;
	@Autowired
	private IntelliMaliSeqNumberService intelliMaliSeqNumberService;
	@Autowired
	private StudentService studentService;
	@Autowired
	private AccommodationProviderService accommodationProviderService;
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	IntelliMaliReportLogService intelliMaliReportLogService;
	@Autowired
	private AdmissionService admissionService;
	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private DropDownService dropDownService;
	@Autowired
	private BillHeaderService billHeaderService;
	@Autowired
	private DropDownDAO dropDownDAO;
	@Autowired
	private IntelliMaliReportLogDAO intelliMaliReportLogDAO;
	@Autowired
	private ProgramBatchSeatConfigurationDAO programBatchSeatConfigurationDAO;
	@Autowired
	private FeePlanService feePlanService;
	@Autowired
	private FeeStageHeadConfigurationDAO feeStageHeadConfigurationDAO;
	@Autowired
	private BillHeaderDAO billHeaderDAO;
	
	IntelliMaliServiceImpl() {
	}

	/**
	 * Hands the generic service base class this DAO, so its inherited create, update and find
	 * methods work on IntelliMali entities.
	 */
	@Override
	public GenericDAO<IntelliMali, Long> getBaseDAO() {
		return intelliMaliDAO;
	}

	private Random random = new Random();

	@Autowired
	private VoucherService voucherService;

	@Autowired
	IdGeneratorForBill idGeneratorForBill;

	@Autowired
	ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;

	/**
	 * Logger for the batch, billing and CSV code, which log exceptions here, in some places
	 * instead of throwing them.
	 */
	private Logger logger = Logger.getAnonymousLogger();

	/**
	 * Searches students by name or code within the given academy locations and accounting year,
	 * and returns id, code and display name for each. The name is the first name followed by the
	 * middle and last names. Each of those is added with one space only when it is not null or
	 * empty, so first "A", no middle name and last "B" gives "A B".
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSNameValue> findIntellimaliStudentDetail(String studentNameOrCode, List<Long> academyLocationIds,
			Long accountingYearId) {

		List<IntellimaliStudentModel> intellimaliModel = intelliMaliDAO.findIntellimaliStudentDetail(studentNameOrCode,
				academyLocationIds, accountingYearId);
		List<WSNameValue> wsStudentList = new ArrayList<>();
		for (IntellimaliStudentModel intellimalirecords : intellimaliModel) {
			final WSNameValue wsStudent = new WSNameValue();
			wsStudent.setCode(intellimalirecords.getCode());
			wsStudent.setId(intellimalirecords.getStudentId());
			final StringBuilder sb = new StringBuilder();
			sb.append(intellimalirecords.getFirstName());
			if (!StringUtils.isNullOrEmpty(intellimalirecords.getMiddleName())) {
				sb.append(" ").append(intellimalirecords.getMiddleName());
			}
			if (!StringUtils.isNullOrEmpty(intellimalirecords.getLastName())) {
				sb.append(" ").append(intellimalirecords.getLastName());
			}

			wsStudent.setValue(sb.toString());
			wsStudentList.add(wsStudent);
		}
		return wsStudentList;
	}

	/**
	 * Turns the single fundAllocationType text into the four Boolean filters the DAO takes. A
	 * case-insensitive match on CASH, BOOKS, MEALS or ACCOMODATION (spelled as here) sets that one
	 * filter to true. The other three stay null, and a null or unmatched type leaves all four
	 * null. Paging and sorting pass through in dataListCriteria.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<IntelliMali> findIntellimaliRecords(List<Long> academyLocationIds, Long accountingYearId,
			Long studentId, Date startDate, Date endDate, String fundAllocationType, DataListCriteria dataListCriteria,
			String status) {
		Boolean fundAllocationCash = null;
		Boolean fundAllocationBooks = null;
		Boolean fundAllocationMeals = null;
		Boolean fundAllocationAccommodation = null;
		if (fundAllocationType != null && fundAllocationType.equalsIgnoreCase("CASH")) {
			fundAllocationCash = true;
		}
		if (fundAllocationType != null && fundAllocationType.equalsIgnoreCase("BOOKS")) {
			fundAllocationBooks = true;
		}
		if (fundAllocationType != null && fundAllocationType.equalsIgnoreCase("MEALS")) {
			fundAllocationMeals = true;
		}
		if (fundAllocationType != null && fundAllocationType.equalsIgnoreCase("ACCOMODATION")) {
			fundAllocationAccommodation = true;
		}
		return intelliMaliDAO.findIntellimaliRecords(academyLocationIds, accountingYearId, studentId, startDate,
				endDate, fundAllocationCash, fundAllocationBooks, fundAllocationMeals, fundAllocationAccommodation,
				dataListCriteria, status);
	}

	/**
	 * Builds grid rows for the given entities in the same order, replacing nested entities with
	 * flat id, code and value pairs.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSIntelliMaliGrid> getIntellimaliDetails(List<IntelliMali> intellimaliList) {

		List<WSIntelliMaliGrid> wsIntellimaliList = new ArrayList<>();
		for (IntelliMali intellmali : intellimaliList) {

			// Dozer copies the matching fields first; the steps below set the fund allocation
			// label and overwrite the nested references with WSNameValue pairs.
			WSIntelliMaliGrid wsIntellimali = mapper.map(intellmali, WSIntelliMaliGrid.class);
			// The four flag checks run one after another with no else, so when more than one flag
			// is true the last true one sets the label; for example Cash and Meals both true gives
			// "Meals". The flags are unboxed here, so each must be non-null.
			if (intellmali.getFundAllocationCash()) {
				wsIntellimali.setFundAllocation("Cash");

			}
			if (intellmali.getFundAllocationBooks()) {
				wsIntellimali.setFundAllocation("Books");

			}
			if (intellmali.getFundAllocationMeals()) {
				wsIntellimali.setFundAllocation("Meals");

			}
			if (intellmali.getFundAllocationAccommodation()) {
				wsIntellimali.setFundAllocation("Accomodation");

			}
			if (intellmali.getAccountingYear() != null) {
				WSNameValue accYear = new WSNameValue();
				accYear.setId(intellmali.getAccountingYear().getId());
				accYear.setValue(intellmali.getAccountingYear().getAccountingYear());
				wsIntellimali.setAccountingYear(accYear);
			}
			if (intellmali.getScholarship() != null) {
				WSNameValue scholarshipCode = new WSNameValue();
				scholarshipCode.setId(intellmali.getScholarship().getId());
				scholarshipCode.setCode(intellmali.getScholarship().getScholarshipCode());
				scholarshipCode.setValue(intellmali.getScholarship().getScholarshipName());
				wsIntellimali.setScholarship(scholarshipCode);
			}
			if (intellmali.getProgram() != null) {
				WSNameValue program = new WSNameValue();
				program.setId(intellmali.getProgram().getId());
				program.setCode(intellmali.getProgram().getProgramCode());
				program.setValue(intellmali.getProgram().getProgramName());
				wsIntellimali.setProgram(program);
			}
			if (intellmali.getInstituteCSM() != null) {
				WSNameValue instituteCSM = new WSNameValue();
				instituteCSM.setId(intellmali.getInstituteCSM().getId());
				instituteCSM.setCode(intellmali.getInstituteCSM().getValue());
				wsIntellimali.setInstituteCSM(instituteCSM);
			}
			// The transaction date is copied only once a sequence number exists, since
			// generateReport sets both together. The date is rebuilt from its string form through
			// DAOUtil.stringToDateConvertion.
			if (intellmali.getTransactionDate() != null && intellmali.getSequenceNumber() != null) {

				String date = intellmali.getTransactionDate().toString();
				Date transactionDate = DAOUtil.stringToDateConvertion(date);
				wsIntellimali.setTransactionDate(transactionDate);

			}

			// The creator pair is filled only when both the user and its id are present; the
			// allowance pair below likewise needs a name.
			if (intellmali.getCreatedBy() != null && intellmali.getCreatedBy().getId() != null) {
				WSNameValue createdBy = new WSNameValue();
				createdBy.setId(intellmali.getCreatedBy().getId());
				createdBy.setCode(intellmali.getCreatedBy().getCode());
				createdBy.setValue(intellmali.getCreatedBy().getPrintName());
				wsIntellimali.setCreatedBy(createdBy);
			}
			if (intellmali.getAllowanceProposed() != null && intellmali.getAllowanceProposed().getName() != null) {

				WSNameValue allowanceProposed = new WSNameValue();
				allowanceProposed.setValue(intellmali.getAllowanceProposed().getName());
				allowanceProposed.setId(intellmali.getAllowanceProposed().getId());
				wsIntellimali.setAllowanceProposed(allowanceProposed);

			}

			wsIntellimaliList.add(wsIntellimali);
		}
		return wsIntellimaliList;
	}

	/**
	 * Count companion of findIntellimaliRecords. It uses the same text-to-flag mapping, so for
	 * identical filters the count matches the listed rows, but it takes no paging criteria.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findIntellimaliRecordsCount(List<Long> academyLocationIds, Long accountingYearId, Long studentId,
			Date startDate, Date endDate, String fundAllocationType, String status) {
		Boolean fundAllocationCash = null;
		Boolean fundAllocationBooks = null;
		Boolean fundAllocationMeals = null;
		Boolean fundAllocationAccommodation = null;
		if (fundAllocationType != null && fundAllocationType.equalsIgnoreCase("CASH")) {
			fundAllocationCash = true;
		}
		if (fundAllocationType != null && fundAllocationType.equalsIgnoreCase("BOOKS")) {
			fundAllocationBooks = true;
		}
		if (fundAllocationType != null && fundAllocationType.equalsIgnoreCase("MEALS")) {
			fundAllocationMeals = true;
		}
		if (fundAllocationType != null && fundAllocationType.equalsIgnoreCase("ACCOMODATION")) {
			fundAllocationAccommodation = true;
		}
		return intelliMaliDAO.findIntellimaliRecordsCount(academyLocationIds, accountingYearId, studentId, startDate,
				endDate, fundAllocationCash, fundAllocationBooks, fundAllocationMeals, fundAllocationAccommodation,
				status);

	}

	/**
	 * Returns all of the student's records, each mapped field by field with Dozer, without the
	 * flattening done in getIntellimaliDetails.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSIntelliMali> findinteliMaliRecordByStudentId(Long studentId) {

		List<IntelliMali> listIntelliMali = intelliMaliDAO.findinteliMaliRecordByStudentId(studentId);
		List<WSIntelliMali> wsIntelliMaliList = new ArrayList<>();
		for (IntelliMali intellmali : listIntelliMali) {

			WSIntelliMali wsIntellimali = mapper.map(intellmali, WSIntelliMali.class);

			wsIntelliMaliList.add(wsIntellimali);
		}

		return wsIntelliMaliList;

	}

	/**
	 * Records still waiting for a sequence number, the same query generateReport starts from.
	 */
	@Override
	@Transactional
	public List<IntelliMali> getIntelliMaliSeqNullRecords() {
		return intelliMaliDAO.getIntelliMaliSeqNullRecords();
	}

	/**
	 * Highest sequence number stored in the report log, the value generateReport continues
	 * numbering from.
	 */
	@Override
	@Transactional
	public Long getIntelliMaliSeqNumberMax() {
		return intelliMaliReportLogDAO.getIntelliMaliSeqNumberMax();
	}

	@Override
	@Transactional
	public List<IntelliMali> findIntelliMaliDataByIds(List<Long> intelliMaliNullIdList) {
		return intelliMaliDAO.findIntelliMaliDataByIds(intelliMaliNullIdList);
	}

	@Override
	public String getReportFilePath() {
		return reports;
	}

	/**
	 * Dropdown entries of type INTELLIMALI_EMAIL; generateReport reads the same type to decide
	 * which emails to request.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<DropDown> getMsgDetailByType() {
		return dropDownDAO.getMsgDetailByType("INTELLIMALI_EMAIL");
	}

	/**
	 * Map from fee head name to fee stage head configuration id.
	 * createIntelliMaliBillAndCreditNote looks up labels such as "Intellimali Books" in it.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Map<String, Long> findHeadsNameByFeePlanRuleId() {
		return feeStageHeadConfigurationDAO.findHeadsNameByFeePlanRuleId();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public IntelliMali findIntelliMaliById(Long id) {
		return intelliMaliDAO.findById(id);
	}

	/**
	 * Runs the whole batch in one read-write transaction. When no record lacks a sequence number,
	 * nothing is numbered, billed, written or emailed.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void generateReport() {

		List<IntelliMali> intelliMaliNullObjList = intelliMaliDAO.getIntelliMaliSeqNullRecords();
		Long intelliMaliSeqNumberMax = intelliMaliReportLogDAO.getIntelliMaliSeqNumberMax();
		if (!intelliMaliNullObjList.isEmpty()) {

			List<Long> intelliMaliNullIdList = new ArrayList<Long>();
			AtomicLong setSeqStartId = new AtomicLong();
			AtomicLong setSeqEndId = new AtomicLong();
			AtomicBoolean seqStartStatus = new AtomicBoolean();
			seqStartStatus.set(Boolean.TRUE);
			// Numbering continues one past the logged maximum but never starts below 300000. With
			// no logged maximum, or one under 300000, the first record gets 300000. With a maximum
			// of 300010 it gets 300011.
			Long maxSeqNumber = (intelliMaliSeqNumberMax != null && intelliMaliSeqNumberMax >= 300000L)
					? intelliMaliSeqNumberMax + 1
					: 300000L;
			// Atomic holders are used because a lambda can capture only effectively final locals.
			// The stream is sequential, so they act as plain mutable counters.
			AtomicLong maxSeqNumberAtomic = new AtomicLong(maxSeqNumber);

			// Records are numbered in list order. The first number becomes the range start and
			// every number moves the range end, so three records starting at 300000 get 300000,
			// 300001 and 300002, with start 300000 and end 300002.
			intelliMaliNullObjList.stream().forEach(intelliMali -> {
				intelliMaliNullIdList.add(intelliMali.getId());

				Long max = maxSeqNumberAtomic.get();
				intelliMali.setSequenceNumber(max);
				if (seqStartStatus.get()) {
					setSeqStartId.set(max);
					setSeqEndId.set(max);
					seqStartStatus.set(Boolean.FALSE);
				} else {
					setSeqEndId.set(max);
				}
				maxSeqNumberAtomic.set(max + 1);

				// Every record in the batch gets the same run's current time as its transaction
				// date, set moments apart.
				intelliMali.setTransactionDate(new Date());
			});

			// The new numbers and dates are saved before billing and reporting, so the reload by
			// id below sees them.
			intelliMaliDAO.updateAll(intelliMaliNullObjList);

			if (!intelliMaliNullIdList.isEmpty()) {
				// Billing errors are logged and not rethrown, so the CSV files, log entry and
				// emails are still produced. createBill also catches its own errors record by
				// record.
				try {
					createIntelliMaliBillAndCreditNote(intelliMaliNullObjList);
				} catch (Exception e) {
					logger.log(Level.SEVERE, "IntelliMali--GenerateReport" + e.getMessage());
				}

				LinkedHashSet<Long> studentIdList = new LinkedHashSet<Long>();

				LinkedHashSet<Long> accommodationProviderIdList = new LinkedHashSet<Long>();
				// Reloads the batch by id. Provider ids go into a LinkedHashSet, so each provider
				// appears once in the merchant file, in first-seen order.
				List<IntelliMali> intelliMaliObjList = intelliMaliDAO.findIntelliMaliDataByIds(intelliMaliNullIdList);

				intelliMaliObjList.stream().filter(action -> action.getAccommodationProvider() != null)
						.forEach(action -> accommodationProviderIdList.add(action.getAccommodationProvider().getId()));
				List<Long> accommodationProviderIdLongList = new ArrayList<Long>(accommodationProviderIdList);
				List<AccommodationProvider> accomodationProviderList = accommodationProviderService
						.findByIdList(accommodationProviderIdLongList);

				// The log keeps this batch's sequence range; its maximum becomes the starting
				// point of the next run.
				IntelliMaliReportLog intelliMaliReportLog = new IntelliMaliReportLog();
				intelliMaliReportLog.setSeqStartId(setSeqStartId.get());
				intelliMaliReportLog.setSeqEndId(setSeqEndId.get());
				intelliMaliReportLog.setLastUpdate(new Date());

				// Generate Transaction Report
				LocalDate now = LocalDate.now();

				Instant instant = Instant.now();
				long timeStampSeconds = instant.getEpochSecond();
				// Both file names carry the year and the same epoch-second stamp, so the two files
				// of one run can be paired and runs in different seconds get different names.
				String transReportPath = reports + File.separator + "SU_INTELLIMALI_TRANSACTIONS_" + now.getYear() + "_"
						+ timeStampSeconds + ".csv";
				String merchantReportPath = reports + File.separator + "SU_INTELLIMALI_MERCHANTS_" + now.getYear() + "_"
						+ timeStampSeconds + ".csv";
				// A write failure here is rethrown unchecked by generateTransactionCSV. The log
				// entry and emails below are then skipped, and by Spring's default rule the
				// unchecked exception rolls back this transaction.
				generateTransactionCSV(transReportPath, getIntelliMaliTransactionHeaders(), intelliMaliObjList);
				intelliMaliReportLog.setTransReportUrl(transReportPath);

				generateAccommodationProviderCSV(merchantReportPath, getAccommodationProviderHeaders(),
						accomodationProviderList);
				intelliMaliReportLog.setMerchantReportUrl(merchantReportPath);
				intelliMaliReportLogService.create(intelliMaliReportLog);
				// One email is requested for each INTELLIMALI_EMAIL entry that has an id, passing
				// that id to intellimaliEmail.
				final List<DropDown> ddList = dropDownDAO.getMsgDetailByType("INTELLIMALI_EMAIL");
				ddList.stream().filter(a -> a.getId() != null).forEach(data -> {
					intelliMaliSeqNumberService.intellimaliEmail(data.getId());
				});

			}

		}

	}

	/**
	 * Creates at most one bill per record of the batch. The fee plan named "Intellimali" supplies
	 * the currency; without that plan an empty Currency object is used. When the head map is
	 * empty, no record is billed or touched.
	 */
	@Override
	public void createIntelliMaliBillAndCreditNote(List<IntelliMali> intelliMaliNullObjList) {
		FeePlan feeplan = feePlanService.findFeePlanByFeePlanName("Intellimali");
		Currency currency = new Currency();
		if (feeplan != null) {
			currency = feeplan.getCurrency();
		}

		BilledUserType raiseBillFor = new BilledUserType();
		raiseBillFor.setId(1L);
		Date billDates = new Date();
		FeeStageHeadConfiguration feeStageHeadConfig = new FeeStageHeadConfiguration();
		Map<String, Long> feestageHeadConfigDetails = findHeadsNameByFeePlanRuleId();
		if (!feestageHeadConfigDetails.isEmpty()) {

			String particular = "";
			for (IntelliMali intemaliId : intelliMaliNullObjList) {
				// Each record is reloaded by id, so the bill is built from the stored entity, not
				// from the list object.
				IntelliMali intemali = findIntelliMaliById(intemaliId.getId());
				// The label is picked in the order Books, Accommodation, Cash, Meals. It is also
				// the key into the head map and is stored on the bill as its reason text. A record
				// with no flag set keeps the empty label.
				particular = "";
				if (intemali.getFundAllocationBooks()) {
					particular = "Intellimali Books";
				} else if (intemali.getFundAllocationAccommodation()) {
					particular = "Intellimali Accommodation";
				} else if (intemali.getFundAllocationCash()) {
					particular = "Intellimali Cash";
				} else if (intemali.getFundAllocationMeals()) {
					particular = "Intellimali Meals";
				}

				// One FeeStageHeadConfiguration instance is reused for every record and only its
				// id changes. A label missing from the map gives a null id.
				feeStageHeadConfig.setId(feestageHeadConfigDetails.get(particular));

				// A Stop or Subtract record that has a label and a head id becomes BILL_PAYABLE.
				// Otherwise a New or Additional record with a label and head id becomes
				// BILL_RECEIVABLE, and any other record gets no bill. For example, Books with Stop
				// and a mapped head is payable, Meals with New is receivable, and Cash with no
				// mapped head gets nothing.
				if ((!intemali.getTransactionTypeStop() && !intemali.getTransactionTypeSubstract())
						|| particular == "" || feeStageHeadConfig.getId() == null) {
					if ((intemali.getTransactionTypeNew() || intemali.getTransactionTypeAdditional())
							&& particular != "" && feeStageHeadConfig.getId() != null) {
						createBill(intemali, raiseBillFor, RaiseBillCategory.BILL_RECEIVABLE, currency, billDates,
								feeStageHeadConfig, particular);
					}
				} else {
					createBill(intemali, raiseBillFor, RaiseBillCategory.BILL_PAYABLE, currency, billDates,
							feeStageHeadConfig, particular);

				}

				// The status is set on the reloaded entity even when no bill was created for it.
				intemali.setTransactionStatus(IntellimaliTransactionStatus.PROCESSED);
			}
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long saveEntityBill(BillHeader billHeader) {
		return billHeaderService.create(billHeader);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void saveOrUpdateEntityIntelliMali(IntelliMali intemali) {
		intelliMaliDAO.saveOrUpdateEntity(intemali);
	}

	/**
	 * Current highest bill unique number; createBill adds one to it for each new bill.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Integer findMaxBillUniqueNumber() {
		return billHeaderDAO.findMaxBillUniqueNumber();
	}

	/**
	 * Current program batch seat configuration id for the record's student, so the record must
	 * have a student.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long  findCurrentPBSCId(IntelliMali intemali) {
		return programBatchSeatConfigurationDAO.findCurrentPBSCId(intemali.getStudent().getId());
	}
	

	/**
	 * Builds and saves one scholarship bill for a record, with a single fee line for its total,
	 * links the bill to the record and creates voucher entries. When called from inside this
	 * class, the call skips the Spring proxy and runs in the caller's transaction. Any exception
	 * is printed and logged, not thrown, so one failing record does not stop the rest.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void createBill(IntelliMali intemali, BilledUserType raiseBillFor, RaiseBillCategory raiseBillCategory,
			Currency currency, Date billDates, FeeStageHeadConfiguration feeStageHeadConfig, String particular) {
		try {
			BillHeader billHeader = new BillHeader();

			System.out.println("=============intemali===================="+intemali.getStudent().getId());

			Long PbscId = programBatchSeatConfigurationDAO.findCurrentPBSCId(intemali.getStudent().getId());
			System.out.println("==================PbscId==============="+PbscId);
			// The seat configuration is set only when the student has a current one. Without it,
			// the admission lookup further down is skipped.
			if(PbscId!=null) {
				ProgramBatchSeatConfiguration progBatchSeatConfig = new ProgramBatchSeatConfiguration();
				progBatchSeatConfig.setId(PbscId);
				billHeader.setProgramBatchSeatConfig(progBatchSeatConfig);
			}
			Double totalAmount = intemali.getTotalAmount();
			// The shared raiseBillFor object is set to id 9 here. This replaces the id 1 set by
			// createIntelliMaliBillAndCreditNote, and the object keeps 9 for the records that
			// follow.
			raiseBillFor.setId(9L);
			billHeader.setRaiseBillFor(raiseBillFor);
			billHeader.setRaiseBillType(RaiseBillType.SCHOLARSHIP);
			billHeader.setRaiseBillCategory(raiseBillCategory);
			billHeader.setBillingDate(billDates);
			// The due date equals the billing date, and the whole amount starts as FULLY_PENDING.
			billHeader.setDueDate(billDates);
			billHeader.setBillStatus(BillStatus.FULLY_PENDING);
			billHeader.setStudent(intemali.getStudent());
			billHeader.setTotalAmount(totalAmount);
			billHeader.setCurrency(currency);
			billHeader.setBillGenerationType(BillGenerationType.AUTOMATIC);
			billHeader.setReasonForManualBill(particular);
			billHeader.setAcademyLocation(intemali.getAcademyLocation());
			BillFeePlanRuleStage bfprs = new BillFeePlanRuleStage();
			// The single fee line is added to the new header's own stage set. Fee, billable and
			// balance amounts all equal the record total, so a total of 1500.0 gives 1500.0 in
			// each.
			Set<BillFeePlanRuleStage> billFeePlanRuleStages = billHeader.getBillFeePlanRuleStages();

			bfprs.setBillHeader(billHeader);
			bfprs.setFeeStageHeadConfiguration(feeStageHeadConfig);
			bfprs.setFeeAmount(totalAmount);
			bfprs.setBillableAmount(totalAmount);
			bfprs.setBalanceAmount(totalAmount);
			billFeePlanRuleStages.add(bfprs);
			billHeader.setBillFeePlanRuleStages(billFeePlanRuleStages);

			// The unique number is the current maximum plus one, so a maximum of 41 gives 42.
			Integer billUniqueNumber = findMaxBillUniqueNumber();
			billHeader.setBillUniqueNumber(++billUniqueNumber);

			// A new header has no admission yet. When both the seat configuration and the student
			// are known, the admission for that pair is looked up, and through it the student's
			// current period configuration.
			if (billHeader.getAdmission() == null && billHeader.getProgramBatchSeatConfig() != null
					&& billHeader.getProgramBatchSeatConfig().getId() != null && billHeader.getStudent() != null
					&& billHeader.getStudent().getId() != null) {

				Admission admission = admissionService.findAdmissionIdByPBSTId(
						billHeader.getProgramBatchSeatConfig().getId(), billHeader.getStudent().getId());

				if (admission != null) {
					billHeader.setAdmission(admission);
					final ProgramBatchStudent programBatchStudent = programBatchStudentDAO
							.findStudentCurrentPeriodSection(admission.getId());
					if (programBatchStudent != null) {
						billHeader.setProgramBatchPeriodConfig(programBatchStudent.getProgramBatchPeriodConfiguration());
					}
				}
			}
			// The saved id is put back on the header, so the record link and the voucher code
			// refer to the stored bill.
			Long billHeaderId = saveEntityBill(billHeader);
			System.out.println("=====================billHeaderId==================="+billHeaderId);
			billHeader.setId(billHeaderId);
			intemali.setBillHeader(billHeader);
			intemali.setTransactionStatus(IntellimaliTransactionStatus.PROCESSED);
			saveOrUpdateEntityIntelliMali(intemali);

			// Vouchers are created only for a bill that has stage lines and is not REVERSED. A
			// bill built above is FULLY_PENDING with one line, so the check passes.
			if (billFeePlanRuleStages != null && billFeePlanRuleStages.size() > 0
					&& billHeader.getBillStatus() != BillStatus.REVERSED) {
				voucherService.createBillVoucherDetails(billHeader);
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.log(Level.SEVERE, "IntelliMali--createBill" + e.getMessage());
		}

	}

	/**
	 * Writes the transaction report: a header row, then one row per record whose sequence number
	 * is not zero. Each row has sixteen fields in the order of getIntelliMaliTransactionHeaders,
	 * appended as they are. Every header name is followed by a comma, so the header row ends with
	 * one; data rows end on the provider field with no comma.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void generateTransactionCSV(String path, List<String> header, List<IntelliMali> intelliMaliObjList) {

		FileWriter fw = null;
		try {
			File file = null;
			file = new File(path);
			fw = new FileWriter(file);

			for (String reportHeader : header) {
				fw.append(reportHeader);
				fw.append(',');
			}

			String fundAllocation = "";
			String transactionType = "";

			fw.append('\n');

			DateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
			for (IntelliMali record : intelliMaliObjList) {
				// Only numbered records are written. The sequence number is unboxed for this
				// check, so it must be present.
				if (record.getSequenceNumber() != 0) {

					fw.append(record.getSequenceNumber().toString());

					fw.append(',');
					if (record.getSuNumber() != null) {
						fw.append(record.getSuNumber());
					} else {
						fw.append("");
					}
					fw.append(',');
					if (record.getStudent().getPerson().getSalutation() != null) {
						fw.append(record.getStudent().getPerson().getSalutation().getSalutationName());
					} else {
						fw.append("");
					}
					fw.append(',');

					// Student First Name of IntelliMali record
					fw.append(record.getStudent().getPerson().getFirstName());
					fw.append(',');

					// Student Last Name of IntelliMali record
					if (!StringUtil.isNullOrEmpty(record.getStudent().getPerson().getLastName())) {
						fw.append(record.getStudent().getPerson().getLastName());

					} else {
						fw.append("");

					}
					fw.append(',');
					if (!StringUtil.isNullOrEmpty(record.getPassPortNumber())) {
						fw.append(record.getPassPortNumber());
					} else {
						fw.append("");
					}
					fw.append(',');
					// Student Mobile Number of IntelliMali record
					if (!StringUtil.isNullOrEmpty(record.getStudent().getPerson().getMobileNumber())) {
						fw.append(record.getStudent().getPerson().getMobileNumber());

					} else {
						fw.append("");

					}
					// Transaction Amount of IntelliMali record
					fw.append(',');

					// Stop and Subtract amounts are written with a minus sign, so a total of
					// 1500.0 appears as "-1500.0".
					if (Boolean.TRUE.equals(record.getTransactionTypeStop())
							|| Boolean.TRUE.equals(record.getTransactionTypeSubstract())) {
						fw.append("-" + record.getTotalAmount().toString());
					} else {
						fw.append(record.getTotalAmount().toString());
					}

					// Payment Start Date of IntelliMali record
					fw.append(',');
					// The payment start date is written as day/month/year followed by hours,
					// minutes and seconds, using the formatter created before the loop.
					final String startDate = df.format(record.getPaymentStartDate());
					fw.append(startDate);

					// Number of Installment of IntelliMali record
					fw.append(',');
					fw.append(record.getNumberOfInstallment().toString());

					// Fund Allocation of IntelliMali record
					fw.append(',');
					// Codes are picked in the order Accommodation, Books, Cash, Meals, which
					// differs from the order used for bill labels. The field is reset for each
					// row, so a record with no flag writes an empty field.
					fundAllocation = "";
					if (Boolean.TRUE.equals(record.getFundAllocationAccommodation())) {
						fundAllocation = "A";
					} else if (Boolean.TRUE.equals(record.getFundAllocationBooks())) {
						fundAllocation = "B";
					} else if (Boolean.TRUE.equals(record.getFundAllocationCash())) {
						fundAllocation = "C";
					} else if (Boolean.TRUE.equals(record.getFundAllocationMeals())) {
						fundAllocation = "M";
					}
					fw.append(fundAllocation);

					// Transaction Type of IntelliMali record
					fw.append(',');
					// Type codes are picked in the order Additional "A", New "N", Stop "X",
					// Subtract "S", and are empty when no flag is true.
					transactionType = "";
					if (Boolean.TRUE.equals(record.getTransactionTypeAdditional())) {
						transactionType = "A";
					} else if (Boolean.TRUE.equals(record.getTransactionTypeNew())) {
						transactionType = "N";
					} else if (Boolean.TRUE.equals(record.getTransactionTypeStop())) {
						transactionType = "X";
					} else if (Boolean.TRUE.equals(record.getTransactionTypeSubstract())) {
						transactionType = "S";
					}
					fw.append(transactionType);

					// Email Id of IntelliMali record
					fw.append(',');
					fw.append(record.getStudent().getPerson().getEmailId());
					// Degree Type of IntelliMali record
					fw.append(',');
					// The degree field is "P" only when the program's group id is 3, and empty in
					// every other case, including a missing program or group.
					if (record.getProgram() != null) {
						if (record.getProgram().getProgramGroup() != null) {
							if (record.getProgram().getProgramGroup().getId().equals(3L)) {
								fw.append("P");
							} else {
								fw.append("");
							}
						} else {
							fw.append("");
						}
					} else {
						fw.append("");
					}
					fw.append(',');

					// User Name of IntelliMali record
					if (record.getCreatedBy() != null) {
						// The user field is the creator id and print name joined by a slash. The
						// comma is appended in both branches, so the column count stays the same.
						fw.append(record.getCreatedBy().getId().toString() + "/" + record.getCreatedBy().getPrintName());
						fw.append(',');
					} else {
						fw.append("");
						fw.append(',');
					}

					// Accommodation Provider of IntelliMali record
					if (record.getAccommodationProvider() != null) {
						fw.append(record.getAccommodationProvider().getProviderCode());
					} else {
						fw.append("");
					}

					fw.append("\n");
				}

			}
			// The finally block closes the writer again, and a second close on a FileWriter has no
			// effect. I/O errors and any other errors are logged and rethrown as RuntimeException.
			fw.close();
		} catch (IOException e) {
			logger.log(Level.SEVERE, "IntelliMali CSV not found" + e);
			throw new RuntimeException(e);
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Error in file writing" + e);
			throw new RuntimeException(e);
		} finally {
			if (fw != null) {
				try {
					fw.close();
				} catch (IOException e) {
					logger.info("Error in file writing" + e);
				}
			}
		}
	}

	/**
	 * Generates the accommodation provider CSV file.
	 * 
	 * @param path
	 * @param header
	 * @param accomodationProviderList
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void generateAccommodationProviderCSV(String path, List<String> header,
			List<AccommodationProvider> accomodationProviderList) {
		// Writes the merchant report: the header row, then one row per provider with name, contact
		// person, email, mobile number and provider code, in the order of
		// getAccommodationProviderHeaders.
		File file = null;
		try {
			file = new File(path);
		} catch (Exception exception) {
			logger.info("IntelliMali CSV not found");
		}

		// try-with-resources closes the writer even when a write fails. The I/O error is then
		// logged and rethrown unchecked.
		try (FileWriter fw = new FileWriter(file)) {

			for (String reportHeader : header) {
				fw.append(reportHeader);
				fw.append(',');
			}
			fw.append("\n");
			// An empty provider list still produces a file with only the header row.
			for (AccommodationProvider accomProvider : accomodationProviderList) {
				fw.append(accomProvider.getAccommodProviderName());
				fw.append(',');

				fw.append(accomProvider.getContactPerson());
				fw.append(',');

				fw.append(accomProvider.getContactEmail());
				fw.append(',');

				fw.append(accomProvider.getMobileNo());
				fw.append(',');

				// USNumber of accommodationProvider record
				fw.append(accomProvider.getProviderCode());

				fw.append("\n");

			}
			fw.close();
		} catch (IOException e) {
			logger.log(Level.SEVERE, "Error in file writing" + e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Generate header for the transaction report
	 * 
	 * @return the header column names
	 */
	private List<String> getIntelliMaliTransactionHeaders() {
		// The order must match the field order written by generateTransactionCSV, because rows are
		// positional.
		List<String> headerList = new ArrayList<>();

		headerList.add("Trace Number");

		headerList.add("SU Number");

		headerList.add("Title");

		headerList.add("Name");

		headerList.add("Surname");

		headerList.add("ID Number");

		headerList.add("Contact cell");

		headerList.add("Amount");

		headerList.add("Start date");

		headerList.add("No installments");

		headerList.add("Fund allocation");

		headerList.add("Type transaction");

		headerList.add("Email address");

		headerList.add("Degree type");

		headerList.add("User");

		headerList.add("Accommodation provider");

		return headerList;

	}

	/**
	 * Generate header for the accommodation provider report
	 * 
	 * @return the header column names
	 */
	private List<String> getAccommodationProviderHeaders() {
		// The order must match the five fields written for each provider in
		// generateAccommodationProviderCSV.
		List<String> headerList = new ArrayList<>();

		headerList.add("Merchant name");

		headerList.add("Contact person");

		headerList.add("E-mail address");

		headerList.add("Tel number");

		headerList.add("Merchant USNumber");

		return headerList;
	}

	/**
	 * Creates a record only for a program the student is admitted to. The first admission whose
	 * program id equals the requested one supplies the academy location. The mapped entity is then
	 * marked PENDING, given the logged-in user as creator, and saved, and its new id is returned.
	 * When no admission matches, nothing is saved and 0 is returned.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long createIntellimali(WSIntelliMali wsIntelliMali) {

		List<Admission> admissionList = admissionService.findByStudentId(wsIntelliMali.getStudent().getId());

		for (Admission adm : admissionList) {
			if (Long.compare(adm.getProgram().getId(), wsIntelliMali.getProgram().getId()) == 0) {

				WSNameValue wsAcademyLocation = new WSNameValue();
				wsAcademyLocation.setId(adm.getAcademyLocation().getId());

				wsIntelliMali.setAcademyLocation(wsAcademyLocation);

				IntelliMali intelliMali = mapper.map(wsIntelliMali, IntelliMali.class);

				intelliMali.setTransactionStatus(IntellimaliTransactionStatus.PENDING);
				User loggedInUser = new User();
				// Only the user id is set on a new User object, taken from the security context,
				// so the creator is stored as a reference by id.
				loggedInUser.setId(academiaHelper.getUserIdFromTheSecurityContext());
				intelliMali.setCreatedBy(loggedInUser);
				return intelliMaliDAO.create(intelliMali);
			}
		}

		return 0l;
	}

	/**
	 * Passes the sequence number straight to the DAO and returns the records it finds.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<IntelliMali> findIntelliMaliDataByMaxSeqNumberId(Long intelliMaliMaxSequenceNumber) {
		return intelliMaliDAO.findIntelliMaliDataByMaxSeqNumberId(intelliMaliMaxSequenceNumber);
	}

	/**
	 * Asks the DAO whether the given sequence number is already in use and returns its answer.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Boolean checkSequenceNumberExistOrNot(Long sequenceNumber) {
		return intelliMaliDAO.checkSequenceNumberExistOrNot(sequenceNumber);
	}

	/**
	 * Returns the DAO's maximum sequence number for the given input.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long getIntelliMaliMaxSequenceNumber(Long sequenceNumber) {
		return intelliMaliDAO.getIntelliMaliMaxSequenceNumber(sequenceNumber);
	}

}
