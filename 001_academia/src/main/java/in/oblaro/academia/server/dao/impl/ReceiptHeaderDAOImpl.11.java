package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.model.AdvanceFeeReportModel;
import in.oblaro.academia.server.model.ReceiptNoSmartSearchDetails;
import in.oblaro.academia.server.model.ReceiptPrintingModel;
import in.oblaro.academia.server.model.ReceiptPrintingReceiptForModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.type.DoubleType;
import org.springframework.stereotype.Repository;

/**
 * Hibernate Criteria queries over receipt headers, projected straight into printing, search and
 * report models.
 */
@Repository("receiptHeaderDAO")
public class ReceiptHeaderDAOImpl extends GenericIDGenDAOImpl<ReceiptHeader, Long> implements ReceiptHeaderDAO {


	/**
	 * Builds one printing row per requested receipt id. It draws on student, admission, applicant,
	 * location address, payment instrument, sponsor, scholarship and cashier data.
	 */
	@Override
	public List<ReceiptPrintingModel> findAllReceiptPrinting(List<Long> receiptHeaderIds) {
		Criteria criteria = getCriteria();
		// Every join is a left outer join because a receipt may have a student, an applicant, a
		// user or a sponsor. An inner join on a side that is absent would drop the receipt.
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academyLocationAddress", "academyLocationAddress",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationAddress.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("city.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("city.countryRegion", "countryRegion", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("academy.organization", "organization", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYearstd", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("admissions.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration",
				"applicantProgramBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantProgramBatchSeatConfiguration.batch", "applicantBatches",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantBatches.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantBatches.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.program", "applicantProgram", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("applicantProgram.programGroup", "applicantprogramgroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantProgram.batches", "applicantBatch", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("feeThirdParties", "feeThirdParties", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lastUpdatedBy", "lastUpdatedBy", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("receiptPaymentInstruments.instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);

		// Alias names must be unique within one Criteria. The student's person is therefore
		// "persons" while "person" is the applicant's. Likewise "intakeYearstd" belongs to the
		// student batch and "intakeYear" to the applicant batch.
		criteria.createAlias("student.person", "persons", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("collectedBy", "collectedBy", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.in("id", receiptHeaderIds));

		ProjectionList proList = Projections.projectionList();
		// Adds GROUP BY on the receipt id. Without it, the collection joins (admissions,
		// application programs, batches, payment instruments, third parties) would give one row
		// per combination of joined rows.
		proList.add(Projections.groupProperty("id"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("receiptNo", "receiptNo");
		projections.put("externalReceiptNo", "externalReceiptNo");
		projections.put("transactionDate", "receiptDate");
		projections.put("voucherMode", "mode");
		projections.put("currency.name", "currencyName");
		projections.put("receiptFor.billedUserType", "billedUserType");

		projections.put("amount", "receiptAmount");
		projections.put("currency.currencyCode", "currencyCode");
		projections.put("lastUpdatedBy.printName", "receiptProcessedBy");

		projections.put("academyLocation.id", "academyLocationId");
		projections.put("organization.orgName", "orgName");
		projections.put("narration", "narration");

		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("academyLocation.academyName", "academyName");
		projections.put("address.addressText", "alAddressText");
		projections.put("address.pincode", "alPinCode");
		projections.put("city.cityName", "alCityName");
		projections.put("country.countryName", "alCountryName");
		projections.put("countryRegion.countryRegionName", "alCountryRegionName");

		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentPrintName");
		projections.put("student.firstName", "studentFirstName");
		projections.put("student.middleName", "studentMiddleName");
		projections.put("student.lastName", "studentLastName");
		projections.put("student.id", "studentId");

		projections.put("batch.batchName", "studentBatch");
		projections.put("program.programName", "studentProgram");
		projections.put("program.programShortName", "programShortName");
		projections.put("period.programPeriodName", "studentPeriod");

		projections.put("intakeYearstd.value", "intakeYearstd");

		projections.put("applicant.code", "applicantCode");
		projections.put("person.firstName", "applicantFirstName");
		projections.put("person.middleName", "applicantMiddleName");
		projections.put("person.lastName", "applicantLastName");
		projections.put("person.mobileNumber", "applicantMobileNumber");
		projections.put("person.emailId", "applicantEmailId");

		projections.put("applicant.id", "applicantId");
		projections.put("person.id", "applicantPersonId");
		projections.put("person.printName", "applicantPrintName");
		projections.put("applicantProgram.programName", "applicantProgram");
		projections.put("applicantBatch.batchName", "applicantBatch");
		projections.put("intakeYear.value", "yearOfIntake");

		projections.put("modeOfDelivery.value", "modeOfDelivery");
		projections.put("applicantBatches.batchPartTime", "batchPartTime");

		projections.put("sponsor.sponsorName", "sponsorName");
		projections.put("sponsor.sponsorshipCode", "sponsorshipCode");

		projections.put("user.code", "userCode");
		projections.put("user.printName", "userName");

		projections.put("feeThirdParties.code", "feeThirdPartyCode");
		projections.put("feeThirdParties.printName", "feeThirdPartyName");

		projections.put("scholarship.scholarshipCode", "scholarshipCode");
		projections.put("scholarship.scholarshipName", "scholarshipName");
		projections.put("status", "receiptStatus");
		projections.put("paymentMode.paymentModeName", "paymentModeName");

		projections.put("programGroup.id", "programGroupId");
		projections.put("applicantprogramgroup.id", "applicantprogramgroupId");

		projections.put("receiptPaymentInstruments.instrumentNo", "chequeNumber");
		projections.put("receiptPaymentInstruments.instrumentDate", "instrumentDate");
		projections.put("instrumentBank.bankName", "bankName");

		projections.put("persons.nationalID", "nationalId");
		projections.put("program.remark", "programRemark");
		projections.put("admissions.code", "admissionId");
		projections.put("admissions.admissionDate", "admissionDate");
		projections.put("persons.phoneNo", "studentphoneNo");
		projections.put("persons.mobileNumber", "mobileNumber");

		projections.put("collectedBy.printName", "cashierName");

		DAOUtil.transformResultListToBeanClass(criteria, projections, ReceiptPrintingModel.class, proList);
		return executeCriteria(criteria);
	}

	/**
	 * Lists the student's related persons of the given relationship, skipping deleted relationship
	 * links. Each row carries the student's print name and admission code.
	 */
	@Override
	public List<ReceiptPrintingReceiptForModel> findStudentInformation(Long studentId, Relationship relationship) {

		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);

		// These conditions sit in the WHERE clause. A person with no undeleted relationship of
		// this kind therefore yields no row at all, despite the outer joins.
		criteria.add(Restrictions.eq("personRelationships.relationship", relationship));
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("personRelationships.isDeleted", false));

		Map<String, String> proj = DAOUtil.getProjectionInstance();
		proj.put("person.printName", "name");
		proj.put("admissions.code", "code");
		proj.put("relatedPerson.printName", "firstName");

		proj.put("relatedPerson.mobileNumber", "mobileNumber");

		DAOUtil.transformResultListToBeanClass(criteria, proj, ReceiptPrintingReceiptForModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Applicant counterpart of the student lookup. It returns the related person's name in parts,
	 * plus mobile number and email.
	 */
	@Override
	public List<ReceiptPrintingReceiptForModel> findApplicantInformation(Long applicantId,
			Relationship relationship) {

		Criteria criteria = getCriteria();
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);

		// As for students, no row comes back unless an undeleted relationship of the given kind
		// exists.
		criteria.add(Restrictions.eq("personRelationships.relationship", relationship));
		criteria.add(Restrictions.eq("applicant.id", applicantId));
		criteria.add(Restrictions.eq("personRelationships.isDeleted", false));
		Map<String, String> proj = DAOUtil.getProjectionInstance();
		proj.put("applicant.code", "code");
		proj.put("person.printName", "name");
		proj.put("relatedPerson.firstName", "firstName");
		proj.put("relatedPerson.middleName", "middleName");
		proj.put("relatedPerson.lastName", "lastName");
		proj.put("relatedPerson.mobileNumber", "applicantParentGuardianMobileNo");
		proj.put("relatedPerson.emailId", "applicantParentGuardianEmailId");

		DAOUtil.transformResultListToBeanClass(criteria, proj, ReceiptPrintingReceiptForModel.class);

		return executeCriteria(criteria);
	}


	/**
	 * Receipt ids and numbers at one academy location for a search box, optionally narrowed by id
	 * or by part of the receipt number.
	 */
	@Override
	public List<ReceiptNoSmartSearchDetails> findAllReceiptNoForVoucher(Long receiptId, String receiptNo, Long academyLocationId) {

		Criteria criteria = getCriteria();
		criteria.createAlias("receiptVouchers", "receiptVouchers", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		if (receiptNo != null && !receiptNo.isEmpty() && !receiptNo.equalsIgnoreCase("")) {
			// MatchMode.ANYWHERE matches the text as %receiptNo%, so any receipt number containing
			// it qualifies. Null or empty text leaves the number unfiltered.
			criteria.add(Restrictions.like("receiptNo", receiptNo, MatchMode.ANYWHERE));
		}
		// With receiptId set, the result narrows to that single receipt, still limited to the
		// given academy location.
		if (receiptId != null) {
			criteria.add(Restrictions.eq("id", receiptId));
		}

		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "receiptId");
		projections.put("receiptNo", "receiptNo");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ReceiptNoSmartSearchDetails.class);
		return executeCriteria(criteria);
	}

	/**
	 * Advance fee report per student. It totals fully pending receipts raised for the given bill
	 * types, both as entered and converted to the location's base currency.
	 */
	@Override
	public List<AdvanceFeeReportModel> findAdvanceFeeReportForStudent(DataListCriteria dataListCriteria, Long studentId,
			String programId, String batchId, List<RaiseBillType> raiseBillTypes, String studentStatus,
			List<Long> admissionIds) {
		List<Long> programList = new ArrayList<>();
		List<Long> batchList = new ArrayList<>();

		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("receiptFor.raiseBillType", raiseBillTypes));
		// Only fully pending receipts with a positive amount count toward the advance fee total.
		criteria.add(Restrictions.eq("status", ReceiptStatus.FULLY_PENDING));
		// Restricts the report to receipts raised for a student; receipts with no student are
		// excluded.
		criteria.add(Restrictions.isNotNull("student.id"));

		// "TRUE" in any letter case keeps active students with active admissions. Any other
		// non-empty text keeps inactive ones. Null or empty applies no status filter.
		if (studentStatus != null && !studentStatus.isEmpty()) {
			if (studentStatus.equalsIgnoreCase("TRUE")) {
				criteria.add(Restrictions.eq("student.status", Boolean.TRUE));
				criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));
			} else {
				criteria.add(Restrictions.eq("student.status", Boolean.FALSE));
				criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.FALSE));
			}
		}

		// programId is a comma-separated id list, so "12,15" gives [12, 15]. Each piece goes to
		// new Long as it is, so "12, 15" or a leading comma throws NumberFormatException. split
		// drops a trailing comma.
		if (StringUtils.isNotBlank(programId)) {
			for (String s : programId.split(","))
				programList.add(new Long(s));
			criteria.add(Restrictions.in("program.id", programList));
		}
		// batchId follows the same comma-separated format and parsing rules as programId.
		if (StringUtils.isNotBlank(batchId)) {
			for (String s : batchId.split(","))
				batchList.add(new Long(s));
			criteria.add(Restrictions.in("batch.id", batchList));
		}
		// A null studentId reports every student with matching receipts.
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		// A null or empty admissionIds list applies no admission filter.
		if (admissionIds != null && !admissionIds.isEmpty()) {

			criteria.add(Restrictions.in("admissions.id", admissionIds));
		}
		criteria.add(Restrictions.gt("amount", 0.0));
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("student.id", "id");
		projections.put("admissions.code", "admssionId");
		projections.put("student.code", "studentCode");
		projections.put("batch.batchName", "batchName");
		projections.put("program.programName", "programName");
		projections.put("student.id", "studentId");
		projections.put("status", "receiptStatus");
		projections.put("person.printName", "studentName");
		projections.put("person.firstName", "studentFirstName");
		projections.put("person.middleName", "studentMiddleName");
		projections.put("person.lastName", "studentLastName");
		projections.put("baseCurrency.id", "baseCurrencyId");
		projections.put("baseCurrency.name", "baseCurrencyName");

		// Pagination is applied only when criteria are given; null returns every row.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		ProjectionList ProList = Projections.projectionList();

		// Summing with DISTINCT stops a receipt's amount from being added once per joined
		// admission or fee adjustment row, since those collection joins repeat each receipt row.
		// {alias} refers to the root receipt table.
		ProList.add(
				Projections.sqlProjection("SUM(DISTINCT {alias}.amount) AS amount", new String[] { "amount", },
						new DoubleType[] { DoubleType.INSTANCE, }),
				"amount");

		// The SQL alias must equal the declared column alias so Hibernate can read the value back.
		// The converted amount is reported as the balance in the academy location's base currency.
		ProList.add(Projections.sqlProjection(
				"SUM(DISTINCT {alias}.acadLocCurrConvertedAmount) AS balanceAmountInALBaseCurrency",
				new String[] { "balanceAmountInALBaseCurrency", }, new DoubleType[] { DoubleType.INSTANCE, }),
				"balanceAmountInALBaseCurrency");

		// One result row per student, with amounts totalled across that student's matching
		// receipts.
		ProList.add(Projections.groupProperty("student.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, ProList, AdvanceFeeReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Advance fee report per user, the counterpart for receipts raised against users instead of
	 * students.
	 */
	@Override
	public List<AdvanceFeeReportModel> findAdvanceFeeReportForUser(DataListCriteria dataListCriteria, Long userId,
			String programId, String batchId, List<RaiseBillType> raiseBillTypes, String studentStatus) {

		Criteria criteria = getCriteria();
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("receiptFor.raiseBillType", raiseBillTypes));
		criteria.add(Restrictions.eq("status", ReceiptStatus.FULLY_PENDING));
		// Restricts the report to receipts raised for a user; receipts with no user are excluded.
		criteria.add(Restrictions.isNotNull("user.id"));
		// A null userId reports every user with matching receipts.
		if (userId != null) {
			criteria.add(Restrictions.eq("user.id", userId));
		}
		criteria.add(Restrictions.gt("amount", 0.0));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("user.id", "id");
		projections.put("user.id", "userId");
		projections.put("status", "receiptStatus");
		projections.put("user.firstName", "userFirstName");
		projections.put("user.middleName", "userMiddleName");
		projections.put("user.lastName", "userLastName");
		projections.put("user.shortName", "studentName");
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		ProjectionList ProList = Projections.projectionList();
		// Plain SUM here, unlike the student report, which applies DISTINCT. Only user and
		// receiptFor are joined in this query.
		ProList.add(Projections.sum("amount"), "amount");
		ProList.add(Projections.groupProperty("user.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, ProList, AdvanceFeeReportModel.class);
		return executeCriteria(criteria);
	}

}
