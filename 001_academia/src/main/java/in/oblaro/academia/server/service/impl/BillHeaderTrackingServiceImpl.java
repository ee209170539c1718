/*
 * Moves staged bills into the main bill tables. saveBillHeaderTracking maps a BillHeader into a
 * tracking row marked CREATED. autoBillTransferJob then takes a time-sliced batch of CREATED rows
 * and copies each into a new BillHeader with its fee plan rule stages and dependant details. A
 * copy that matches an existing bill has its tracking row deleted; otherwise the bill is saved,
 * its voucher details are created and the tracking row is marked POSTED. Alongside sit a Hibernate
 * duplicate-count query and a two-step bill id generator that keeps its table, column and series
 * generator in instance fields between the before-save step and the after-save step.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.VoucherStatus;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.BillHeaderTrackingDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.BillDependantDetails;
import in.oblaro.academia.server.entity.BillDependantDetailsTracking;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillFeePlanRuleStageTracking;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.BillHeaderTracking;
import in.oblaro.academia.server.entity.IdDefinition;
import in.oblaro.academia.server.helper.EntitySequenceGenerator;
import in.oblaro.academia.server.model.AutoBillDuplicateCheckingModel;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.BillHeaderTrackingService;
import in.oblaro.academia.server.service.IDSeriesGenerator;
import in.oblaro.academia.server.service.IdDefinitionService;
import in.oblaro.academia.server.service.VoucherService;
import in.oblaro.academia.server.util.IDSeriesGeneratorFactory;
import in.oblaro.academia.server.util.ReflectionUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.dozer.DozerBeanMapper;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("billHeaderTrackingService")
public class BillHeaderTrackingServiceImpl extends GenericServiceImpl<BillHeaderTracking>
		implements BillHeaderTrackingService {

	@Autowired
	@Qualifier("billHeaderTrackingDAO")
	BillHeaderTrackingDAO billHeaderTrackingDAO;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	BillHeaderDAO billHeaderDAO;

	@Autowired
	BillHeaderService billHeaderService;

	@Autowired
	private VoucherService voucherService;

	Session session;

	BillHeaderTrackingServiceImpl() {
	}

	@Override
	public GenericDAO<BillHeaderTracking, Long> getBaseDAO() {
		return billHeaderTrackingDAO;
	}

	@Override
	public Long saveBillHeaderTracking(BillHeader billHeader) {
		// Dozer copies the matching properties. The bill number is then overwritten with NA and
		// the status is set to CREATED, which is the status the transfer job later selects.
		BillHeaderTracking billHeaderTracking = mapper.map(billHeader, BillHeaderTracking.class);
		billHeaderTracking.setBillNo("NA");
		billHeaderTracking.setVoucherStatus(VoucherStatus.CREATED);

		return billHeaderTrackingDAO.create(billHeaderTracking);
	}

	/**
	 * Returns the id of the new BillHeader, or 0 when an existing bill matches and the tracking
	 * row is deleted instead.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long transferBillsFromTrackingToMain(Long id) {
		Long billHeaderTrackingId = id;
		AutoBillDuplicateCheckingModel autoBillDuplicateCheckingModel = new AutoBillDuplicateCheckingModel();
		BillHeaderTracking billHeaderTracking = findById(billHeaderTrackingId);
		BillHeader billHeader = copyFromBillHeaderTracking(billHeaderTracking);
		// Ids are cleared on the header, every stage and every dependant detail so that create
		// inserts new rows.
		billHeader.setId(null);
		// The duplicate model matches on billing date, plus sponsor and student where they are
		// present.
		autoBillDuplicateCheckingModel.setBillingDate(billHeader.getBillingDate());
		if (billHeader.getSponsor() != null) {
			autoBillDuplicateCheckingModel.setSponsorId(billHeader.getSponsor().getId());
		}
		if (billHeader.getStudent() != null) {
			autoBillDuplicateCheckingModel.setStudentId(billHeader.getStudent().getId());
		}
		// Each pass overwrites the stage-level fields of the model, so after the loop the model
		// holds the values of whichever stage the HashSet yields last. Every stage must have a
		// head configuration and a submission schedule, because both are dereferenced here.
		for (BillFeePlanRuleStage billFeePlanRuleStage : billHeader.getBillFeePlanRuleStages()) {
			billFeePlanRuleStage.setId(null);
			autoBillDuplicateCheckingModel.setFeeStageHeadConfigId(
					billFeePlanRuleStage.getFeeStageHeadConfiguration().getId());
			autoBillDuplicateCheckingModel.setFeePlanSubmissionScheduleId(
					billFeePlanRuleStage.getFeePlanSubmissionSchedule().getId());
			if (billFeePlanRuleStage.getStudent() != null) {

				autoBillDuplicateCheckingModel.setSponsorStudentId(billFeePlanRuleStage.getStudent().getId());
			}
		}
		for (BillDependantDetails billDependantDetails : billHeader.getBillDependantDetails()) {
			billDependantDetails.setId(null);
		}
		// 0 means no bill was created; it stays 0 on the duplicate branch and tells the job to
		// skip this id.
		Long billId = 0L;
		Long duplicateBillCount = billHeaderService.checkDuplicateBill(autoBillDuplicateCheckingModel);
		if (duplicateBillCount > 0) {
			// A matching bill means this tracking row is dropped, not posted.
			billHeaderTrackingDAO.delete(billHeaderTracking);
		} else {
			// The next unique number is the current maximum plus one, through the pre-increment: a
			// maximum of 41 gives 42.
			Integer billUniqueNumber = billHeaderDAO.findMaxBillUniqueNumber();
			billHeader.setBillUniqueNumber(++billUniqueNumber);
			billId = billHeaderDAO.create(billHeader);
			{
				// The generated id is set back on the bill before voucher creation, which is given
				// the saved bill and its academy location id.
				billHeader.setId(billId);
				voucherService.createBillVoucherDetails(billHeader, billHeader.getAcademyLocation().getId(), session);
			}
		}
		// Only a created bill marks the tracking row POSTED; on the duplicate branch the row has
		// already been deleted.
		if (billId > 0L) {
			billHeaderTracking.setVoucherStatus(VoucherStatus.POSTED);
			billHeaderTrackingDAO.update(billHeaderTracking);
		}
		return billId;
	}

	/**
	 * Counts BillHeader rows that match each non-null field of the model, with left outer joins to
	 * stages, their dependant details and their head configurations. Null fields add no
	 * restriction, so an empty model counts every row. The count is of joined rows, so one bill
	 * with several matching stages counts more than once; a test against zero is unaffected.
	 */
	Long checkDuplicateBill(Session session, AutoBillDuplicateCheckingModel autoBillDuplicateCheckingModel) {
		Criteria criteria = session.createCriteria(BillHeader.class);
		criteria.createAlias("billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages.billDependantDetails", "billDependantDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages.feeStageHeadConfiguration", "feeStageHeadConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		if (autoBillDuplicateCheckingModel.getBillingDate() != null) {
			criteria.add(Restrictions.eq("billingDate", autoBillDuplicateCheckingModel.getBillingDate()));
		}
		if (autoBillDuplicateCheckingModel.getStudentId() != null) {

			// student.id and sponsor.id are on the header itself, while the stage student, head
			// configuration and schedule are matched through the joined stage alias.
			criteria.add(Restrictions.eq("student.id", autoBillDuplicateCheckingModel.getStudentId()));
		}
		if (autoBillDuplicateCheckingModel.getSponsorId() != null) {
			criteria.add(Restrictions.eq("sponsor.id", autoBillDuplicateCheckingModel.getSponsorId()));
		}
		if (autoBillDuplicateCheckingModel.getSponsorStudentId() != null) {
			criteria.add(Restrictions.eq("billFeePlanRuleStages.student.id",
					autoBillDuplicateCheckingModel.getSponsorStudentId()));
		}
		if (autoBillDuplicateCheckingModel.getFeeStageHeadConfigId() != null) {
			criteria.add(Restrictions.eq("billFeePlanRuleStages.feeStageHeadConfiguration.id",
					autoBillDuplicateCheckingModel.getFeeStageHeadConfigId()));
		}
		if (autoBillDuplicateCheckingModel.getFeePlanSubmissionScheduleId() != null) {
			criteria.add(Restrictions.eq("billFeePlanRuleStages.feePlanSubmissionSchedule.id",
					autoBillDuplicateCheckingModel.getFeePlanSubmissionScheduleId()));
		}
		return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
	}

	@Autowired
	IdDefinitionService idDefinitionService;

	@Autowired
	IDSeriesGeneratorFactory idSeriesGeneratorFactory;

	@Autowired
	EntitySequenceGenerator entitySequenceGenerator;

	/**
	 * These four fields outlive each call and carry state from genratedBIllIDGenetator to
	 * genratedBIllIDGenetatorAfterSave.
	 */
	String tableName = null;
	String idGenerationTable = null;
	String idColumn = null;
	IDSeriesGenerator idSeriesGenerator = null;

	/**
	 * Fills the bill's configured id column before the row is saved. For bill_header, the
	 * IdDefinition is chosen by raise bill category, using the receivable config code or else the
	 * payable one; other tables look it up by table name. Nothing is written unless the entity
	 * setting is fully configurable. In that case an automatic id comes from the series generator
	 * for the definition's format type, while a manual id is checked for uniqueness.
	 * genratedBIllIDGenetatorAfterSave reads the resolved values, so it must follow this call on
	 * the same bill.
	 */
	void genratedBIllIDGenetator(BillHeader billHeader) {
		Object entity = billHeader;
		// Cleared first so that values left by an earlier bill cannot carry into this one.
		tableName = null;
		idGenerationTable = null;
		idColumn = null;
		idSeriesGenerator = null;

		if (entity instanceof BaseEntity) {
			tableName = ReflectionUtil.getTableName(entity.getClass());
			LogManager.getLogger(this.getClass()).debug("Table Name:=" + tableName);

			if (tableName != null) {

				IdDefinition idDefinition = null;
				if (tableName.equalsIgnoreCase("bill_header")) {
					// For bill_header the raise bill category must be non-null; the comparison is
					// by code value.
					if (((BillHeader) entity).getRaiseBillCategory().getCodeValue()
							.equals(RaiseBillCategory.BILL_RECEIVABLE.getCodeValue())) {
						idDefinition = idDefinitionService.findByConfigCode("IDG_BILLHEADERCONFIGCODE5");
					} else {
						idDefinition = idDefinitionService.findByConfigCode("IDG_BILLHEADERPAYABLECONFIGCODE5");
					}
				} else {
					idDefinition = idDefinitionService.findByTableName(tableName);
				}

				LogManager.getLogger(this.getClass()).debug("IdDefinition :=" + idDefinition);
				if (idDefinition != null) {

					idColumn = idDefinition.getIdColumn();
					idGenerationTable = idDefinition.getIdEntitySetting().getIdGenerationTable();

					LogManager.getLogger(this.getClass()).debug("IdGenerationTable Name:=" + idGenerationTable);
					LogManager.getLogger(this.getClass()).debug("idColumn :=" + idColumn);
					LogManager.getLogger(this.getClass())
							.debug("Id generation mode :=" + idDefinition.getWhetherManualId());

					if (idDefinition.getIdEntitySetting().getWhetherFullyConfigurable()) {

						if (!idDefinition.getWhetherManualId()) {

							idSeriesGenerator = idSeriesGeneratorFactory
									.getIDSeriesGenerator(idDefinition.getIdFormatType());

							// A null generator leaves the id column unset.
							if (idSeriesGenerator != null && tableName != null) {
								String genId = entitySequenceGenerator.generateUniqueIdBeforeSave(idSeriesGenerator,
										tableName, entity);
								LogManager.getLogger(this.getClass()).debug("Generated id BeforeSave :=" + genId);
								ReflectionUtil.setFieldValue(entity, idColumn, genId);
							}
						} else {
							// Manual mode expects the id column to hold a value already; its
							// string form is checked against the generation table.
							idDefinitionService.checkUniqueId(idGenerationTable, idColumn,
									ReflectionUtil.getFieldValue(entity, idColumn).toString());
						}
					}
				}
			}
		}
	}

	/**
	 * Second id step, for series that need the saved record id. It acts only when the generator
	 * left by genratedBIllIDGenetator is an IDDynamicCBSeriesGenerator: it builds the id from the
	 * record id, sets it on the entity and writes it to the generation-table row whose id column
	 * equals that record id. With any other generator, or none, it does nothing. The bill must
	 * already have its database id.
	 */
	void genratedBIllIDGenetatorAfterSave(BillHeader billHeader) {
		Object entity = billHeader;
		if (idSeriesGenerator instanceof IDDynamicCBSeriesGenerator) {
			Long recordId = ((BaseEntity) entity).getId();
			String genId = entitySequenceGenerator.generateUniqueIdAfterSave(idSeriesGenerator, tableName, recordId,
					entity);
			LogManager.getLogger(this.getClass()).debug("Generated id After :=" + genId);
			ReflectionUtil.setFieldValue(entity, idColumn, genId);
			idDefinitionService.updateUniqueId(session, idGenerationTable, "id", recordId, idColumn, genId);
		}
	}

	/**
	 * Processes one batch from findAllBillsByVoucherStatus and returns the ids of the bills
	 * created, leaving out the zeros that duplicates return. Both calls go to this instance, not
	 * through the Spring proxy, so every transfer runs in this job's transaction, and a runtime
	 * exception from any one bill rolls back the whole batch.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<Long> autoBillTransferJob() {
		List<BillHeaderTracking> billHeaderTrackingList = findAllBillsByVoucherStatus(VoucherStatus.CREATED);
		List<Long> listOfBillHeaderId = new ArrayList<>(0);
		for (BillHeaderTracking billHeaderTrackingId : billHeaderTrackingList) {
			Long id = transferBillsFromTrackingToMain(billHeaderTrackingId.getId());
			if (id != 0) {
				listOfBillHeaderId.add(id);
			}
		}
		return listOfBillHeaderId;

	}

	/**
	 * Returns the CREATED tracking rows for one run and spreads a large backlog over the runs left
	 * before local midnight. Each run slot is 900000 ms, or 15 minutes. At 18:00 there are
	 * 21,600,000 ms left, which makes 24 runs, so 300 rows give a batch of 300 / 24 = 12. Up to
	 * 100 rows are all sent at once. In the last 15 minutes the run count is 0, and the first 100
	 * rows are sent.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillHeaderTracking> findAllBillsByVoucherStatus(VoucherStatus created) {

		// based on thresh hold value divide the 24 hours
		long timeInSeconds = 900000;
		int threshHOLDvalue = 100;

		// calculate the jobs for day
		long currentTime = System.currentTimeMillis();
		Date dt = new Date(currentTime);
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(dt);
		// Midnight at the start of the next day: the calendar rolls DATE + 1 over month and year
		// ends, and this three-field constructor sets the time to zero.
		gc = new GregorianCalendar(gc.get(GregorianCalendar.YEAR), gc.get(GregorianCalendar.MONTH),
				gc.get(GregorianCalendar.DATE) + 1);
		Date nextDate = gc.getTime();
		long timeTill = nextDate.getTime();
		// Integer division drops any partial slot: 21,599,999 ms left gives 23 runs, not 24.
		long numberOfTimeItWillRun = ((timeTill - currentTime) / timeInSeconds);

		List<BillHeaderTracking> bhtList = billHeaderTrackingDAO.findAllBillsByVoucherStatus(VoucherStatus.CREATED);
		List<BillHeaderTracking> listToSend = new ArrayList<>();
		if (!bhtList.isEmpty()) {
			if (bhtList.size() > threshHOLDvalue) {
				if (numberOfTimeItWillRun == 0) {
					for (int i = 0; i < threshHOLDvalue; i++) {
						listToSend.add(bhtList.get(i));
					}
				} else {
					// The run count is at least 1 here and the division truncates, so the loop
					// never reads past the list: 101 rows over 96 runs gives 1 row.
					for (int i = 0; i < (bhtList.size() / numberOfTimeItWillRun); i++) {
						listToSend.add(bhtList.get(i));
					}
				}

			} else {
				listToSend.addAll(bhtList);
			}

		}
		return listToSend;
	}

	/**
	 * Builds a new, unsaved BillHeader from the tracking row field by field and carries over the
	 * referenced entities such as student, sponsor and location. Each tracking stage becomes a new
	 * BillFeePlanRuleStage, and every dependant detail of every stage becomes a new
	 * BillDependantDetails linked to both its new stage and the header. When the tracking row has
	 * no stages, neither collection setter on the header is called.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public BillHeader copyFromBillHeaderTracking(BillHeaderTracking billHeaderTracking) {
		BillHeader billHeader = new BillHeader();
		billHeader.setUser(billHeaderTracking.getUser());
		billHeader.setAcademyLocation(billHeaderTracking.getAcademyLocation());
		billHeader.setApplicant(billHeaderTracking.getApplicant());
		billHeader.setStudent(billHeaderTracking.getStudent());
		billHeader.setScholarship(billHeaderTracking.getScholarship());
		billHeader.setSponsor(billHeaderTracking.getSponsor());
		billHeader.setServiceRequest(billHeaderTracking.getServiceRequest());
		billHeader.setApprovalDate(billHeaderTracking.getApprovalDate());
		billHeader.setApprover(billHeaderTracking.getApprover());
		billHeader.setBillGenerationType(billHeaderTracking.getBillGenerationType());
		billHeader.setBillingDate(billHeaderTracking.getBillingDate());
		billHeader.setBillNo(billHeaderTracking.getBillNo());
		billHeader.setBillStatus(billHeaderTracking.getBillStatus());
		billHeader.setBillUniqueNumber(billHeaderTracking.getBillUniqueNumber());
		billHeader.setCurrency(billHeaderTracking.getCurrency());
		billHeader.setDefaultIAU(billHeaderTracking.getDefaultIAU());
		billHeader.setDueDate(billHeaderTracking.getDueDate());
		billHeader.setFeeThirdParties(billHeaderTracking.getFeeThirdParties());
		billHeader.setIau(billHeaderTracking.getIau());
		billHeader.setLastUpdate(billHeaderTracking.getLastUpdate());
		billHeader.setLastUpdatedBy(billHeaderTracking.getLastUpdatedBy());
		billHeader.setRaiseBillCategory(billHeaderTracking.getRaiseBillCategory());
		billHeader.setRaiseBillFor(billHeaderTracking.getRaiseBillFor());
		billHeader.setRaiseBillType(billHeaderTracking.getRaiseBillType());
		billHeader.setReasonForManualBill(billHeaderTracking.getReasonForManualBill());
		billHeader.setRefundReason(billHeaderTracking.getRefundReason());
		billHeader.setTotalAmount(billHeaderTracking.getTotalAmount());
		billHeader.setProgramBatchSeatConfig(billHeaderTracking.getProgramBatchSeatConfig());
		billHeader.setHostelRoomAllotment(billHeaderTracking.getHostelRoomAllotment());
		billHeaderTracking.setVoucherStatus(billHeaderTracking.getVoucherStatus());

		// One set of each kind is filled across all stages and set on the header on each pass, so
		// the header ends with every stage and every detail; the details are collected at header
		// level, not per stage.
		Set<BillFeePlanRuleStage> billFeePlanRuleStages = new HashSet<BillFeePlanRuleStage>();
		Set<BillDependantDetails> billDependantDetails = new HashSet<BillDependantDetails>();

		Set<BillFeePlanRuleStageTracking> billFeePlanRuleStageTrackings = billHeaderTracking.getBillFeePlanRuleStages();
		for (BillFeePlanRuleStageTracking billFeePlanRuleStageTracking : billFeePlanRuleStageTrackings) {
			BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
			billFeePlanRuleStage.setAdjustedAmount(billFeePlanRuleStageTracking.getAdjustedAmount());
			billFeePlanRuleStage.setBalanceAmount(billFeePlanRuleStageTracking.getBalanceAmount());
			billFeePlanRuleStage.setBillableAmount(billFeePlanRuleStageTracking.getBillableAmount());
			// Points each new stage back at the new header, so the saved stages belong to the new
			// bill.
			billFeePlanRuleStage.setBillHeader(billHeader);
			billFeePlanRuleStage.setConcessionAmount(billFeePlanRuleStageTracking.getConcessionAmount());
			billFeePlanRuleStage.setDiscountAmount(billFeePlanRuleStageTracking.getDiscountAmount());
			billFeePlanRuleStage.setFeeAmount(billFeePlanRuleStageTracking.getFeeAmount());
			billFeePlanRuleStage.setFeePlanSubmissionSchedule(billFeePlanRuleStageTracking.getFeePlanSubmissionSchedule());
			billFeePlanRuleStage
					.setFeeStageHeadConfiguration(billFeePlanRuleStageTracking.getFeeStageHeadConfiguration());
			billFeePlanRuleStage.setInstallmentDetail(billFeePlanRuleStageTracking.getInstallmentDetail());
			billFeePlanRuleStage.setLastUpdate(billFeePlanRuleStageTracking.getLastUpdate());
			billFeePlanRuleStage.setLastUpdatedBy(billFeePlanRuleStageTracking.getLastUpdatedBy());
			billFeePlanRuleStage.setParentFeeHeadId(billFeePlanRuleStageTracking.getParentFeeHeadId());
			billFeePlanRuleStage.setScholarship(billFeePlanRuleStageTracking.getScholarship());
			billFeePlanRuleStage.setSponsorshipInstallment(billFeePlanRuleStageTracking.getSponsorshipInstallment());
			billFeePlanRuleStage.setStudent(billFeePlanRuleStageTracking.getStudent());
			billFeePlanRuleStages.add(billFeePlanRuleStage);
			billHeader.setBillFeePlanRuleStages(billFeePlanRuleStages);

			Set<BillDependantDetailsTracking> billDependantDetailsTrackings = billFeePlanRuleStageTracking
					.getBillDependantDetails();
			for (BillDependantDetailsTracking billDependantDetailsTracking : billDependantDetailsTrackings) {
				BillDependantDetails dependantDetails = new BillDependantDetails();
				dependantDetails.setFeeAmount(billDependantDetailsTracking.getFeeAmount());
				dependantDetails.setBillFeePlanRuleStage(billFeePlanRuleStage);
				dependantDetails.setFeeAmount(billDependantDetailsTracking.getFeeAmount());
				dependantDetails.setFeeDependantHeadConfig(billDependantDetailsTracking.getFeeDependantHeadConfig());
				dependantDetails.setLastUpdate(billDependantDetailsTracking.getLastUpdate());
				dependantDetails.setLastUpdatedBy(billDependantDetailsTracking.getLastUpdatedBy());
				dependantDetails.setBillHeader(billHeader);
				billDependantDetails.add(dependantDetails);
			}
			billHeader.setBillDependantDetails(billDependantDetails);
		}
		return billHeader;
	}

}
