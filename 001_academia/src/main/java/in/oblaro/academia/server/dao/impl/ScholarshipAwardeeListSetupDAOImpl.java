/*
 * Builds Hibernate Criteria queries over scholarship awardee records and the admissions, fee
 * adjustments and bill headers linked to them, returning entities, single values or projected
 * beans. Most methods join associations with left outer joins, so awardees with no student,
 * applicant, nomination or bill still appear unless a filter removes them. The paged grid query
 * and its row count apply the same filters and must be kept in step so that totals match pages.
 * Other methods work in pairs: pending applicant awards can be matched to the student created from
 * an admission, and statement bill rows can be read alongside the adjustment details and masters
 * keyed by their bill ids.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.BasedTypeEnum;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.ScholarshipAmountTypeEnum;
import in.oblaro.academia.common.enumeration.ScholarshipAwardeeStatusEnum;
import in.oblaro.academia.common.enumeration.ScholarshipCategoryEnum;
import in.oblaro.academia.common.enumeration.ScholarshipDisbursementModeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ScholarshipNominateOrAwardModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WsScholarshipAwardeeListSetup;
import in.oblaro.academia.server.dao.ScholarshipAwardeeListSetupDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.FeeAdjustmentDetails;
import in.oblaro.academia.server.entity.FeeAdjustmentMaster;
import in.oblaro.academia.server.entity.POETDataModel;
import in.oblaro.academia.server.entity.ScholarshipAwardeeListSetup;
import in.oblaro.academia.server.model.ScholarshipDataModelForSOA;
import in.oblaro.academia.server.util.DAOUtil;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projection;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Spring registers this repository under the bean name scholarshipAwardeeListSetupDAO. The
 * raw-type and unchecked warnings are suppressed because Criteria.list and uniqueResult return
 * untyped results that are cast to typed lists and beans here.
 */
@Repository("scholarshipAwardeeListSetupDAO")
@SuppressWarnings({"rawtypes", "unchecked"})
public class ScholarshipAwardeeListSetupDAOImpl extends GenericDAOImpl<ScholarshipAwardeeListSetup, Long> implements ScholarshipAwardeeListSetupDAO{
	
	// Hands the awardee entity class, with its Long key, to the generic DAO superclass.
	public ScholarshipAwardeeListSetupDAOImpl() {
		super(ScholarshipAwardeeListSetup.class);
	}

	// Returns one page of awardee grid rows as WsScholarshipAwardeeListSetup beans. A null scalar
	// argument or a null enum list adds no filter. academyLocIds, accountingYearIds and programIds
	// must not be null, because isEmpty is called on them directly; an empty list there adds no
	// filter.
	@Override
	public List<WsScholarshipAwardeeListSetup> scholarshipAwardeeListSetupGridData(
			DataListCriteria dataListCriteria, List<Long> academyLocIds, Long studentId,
			Long applicantId, Long scholarshipId, String applicableFor,
			List<Long> accountingYearIds, List<ScholarshipCategoryEnum> scholarshipCategories,
			List<Long> programIds, List<ScholarshipAmountTypeEnum> amountTypes,
			List<ScholarshipDisbursementModeEnum> disbursementModes, List<ScholarshipAwardeeStatusEnum> awardeeStatus,
			Long page, int limit, Boolean studentStatus) {
		Criteria criteria = this.getCriteria();
		
		// The student, applicant and their person joins are left outer. An applicant-only row
		// therefore keeps a null student name, and a student row keeps a null applicant name,
		// instead of being dropped.
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		
		// The applicant's person gets its own alias, applicationperson, so it does not clash with
		// the student's person alias.
		criteria.createAlias("applicant.person", "applicationperson", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("scholarshipRaiseRequest", "scholarshipRaiseRequest", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipNominateOrAward", "scholarshipNominateOrAward", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		// The financial year is reached in two ways, through the raise request and through the
		// nomination. Each path has its own alias so the year filter below can test both.
		criteria.createAlias("scholarshipRaiseRequest.finacialYear", "raiseRequestFinacialYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipNominateOrAward.accountingYear", "nominationFinancialYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("actionBy", "actionBy", JoinType.LEFT_OUTER_JOIN);
		
		if(studentId!=null) {
			criteria.add(Restrictions.eq("student.id",studentId));
		}
		
		if (studentStatus != null) {
			criteria.add(Restrictions.eq("student.status", studentStatus));
		}
		
		if(applicantId!=null) {
			criteria.add(Restrictions.eq("applicant.id",applicantId));
		}
		
		// The location is reached through the program, so when a location list is given, an
		// awardee with no program has a null location id and never matches.
		if (!academyLocIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocIds));
		}
		
		if(scholarshipId!=null) {
			criteria.add(Restrictions.eq("scholarship.id",scholarshipId));
		}
		
		// The requester type must equal applicableFor exactly, while the branch test ignores case.
		// For "Applicant" the row must also link to an applicant; for any other value, such as
		// "Student", it must link to a student.
		if(applicableFor!=null) {
			criteria.add(Restrictions.eq("requesterType",applicableFor));
			if(applicableFor.equalsIgnoreCase("Applicant")) {
				criteria.add(Restrictions.isNotNull("applicant.id"));
			}else {
				criteria.add(Restrictions.isNotNull("student.id"));
			}
		}
		
		// Category, amount type and disbursement mode are read from the joined scholarship, so
		// they filter on the scholarship's settings rather than on fields of the awardee itself.
		if(scholarshipCategories!=null) {
			criteria.add(Restrictions.in("scholarship.scholarshipCategory", scholarshipCategories));
		}
		
		// The year test is an OR over the two year paths. For example, with ids [7] an awardee
		// whose raise request year is 7 is kept even if it has no nomination, and an awardee whose
		// nomination year is 7 is kept even if it has no raise request.
		if (!accountingYearIds.isEmpty()) {
			criteria.add(Restrictions.disjunction()
					.add(Restrictions.in("raiseRequestFinacialYear.id", accountingYearIds))
					.add(Restrictions.in("nominationFinancialYear.id", accountingYearIds)));
		}
		
		if (!programIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		
		if(amountTypes!=null) {
			criteria.add(Restrictions.in("scholarship.scholarshipAmountType", amountTypes));
		}
		
		if(disbursementModes!=null) {
			criteria.add(Restrictions.in("scholarship.disbursementMode", disbursementModes));
		}
		
		// Unlike the filters above, status is the awardee's own column, not the scholarship's.
		if(awardeeStatus!=null) {
			criteria.add(Restrictions.in("status", awardeeStatus));
		}
		
		
		// Keys are property paths built on the aliases above, and values name the
		// WsScholarshipAwardeeListSetup properties they fill. Renaming an alias or a bean field
		// means changing the matching entry here.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("program.programName", "programName");
		projections.put("program.id", "programId");
		projections.put("batch.batchName", "batchName");
		projections.put("batch.id", "batchId");
		projections.put("scholarship.id", "scholarshipId");
		projections.put("scholarship.scholarshipCode", "scholarshipCode");
		projections.put("scholarship.scholarshipName", "scholarshipName");
		projections.put("scholarship.whetherAllowInactiveStudents", "whetherAllowInactiveStudents");
		projections.put("raiseRequestFinacialYear.id", "raiseRequestFinancialYearId");
		projections.put("nominationFinancialYear.id", "nominationFinancialYearId");
		projections.put("remark", "remark");
		projections.put("status", "status");
		projections.put("scholarship.scholarshipCategory", "scholarshipCategory");
		projections.put("requesterType", "requesterType");
		projections.put("scholarship.scholarshipAmountType", "amountType");
		projections.put("scholarship.disbursementMode", "disbursementMode");
		projections.put("scholarshipRaiseRequest.id", "scholarshipRaiseReqId");
		projections.put("scholarshipRaiseRequest.totalScholarshipAmount", "scholarshipRaiseRequestAmount");
		projections.put("scholarshipNominateOrAward.id", "nominationId");
		projections.put("scholarshipNominateOrAward.amount", "scholarshipNominateAmount");
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("student.status", "studentStatus");
		projections.put("person.printName", "studentName");
		projections.put("applicant.id", "applicantId");
		projections.put("applicant.code", "applicantCode");
		projections.put("applicationperson.printName", "applicantName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.displayName", "academyLocationName");
		// The bill header's creation time serves as the scholarship's active date, so rows without
		// a bill carry a null active date and a null bill id.
		projections.put("billHeader.creationDateTime", "scholarshipActiveDate");
		projections.put("billHeader.id", "billId");
		projections.put("scholarshipNominateOrAward.code", "scholarshipApplicationId");
		projections.put("actionBy.id", "actionBy");
		projections.put("actionBy.printName", "actionByUserName");

		ProjectionList proList = Projections.projectionList();
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, WsScholarshipAwardeeListSetup.class, proList);
		
		// Pagination settings are applied only when dataListCriteria is given; with null, every
		// filtered row comes back.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		
		return this.executeCriteria(criteria);
	}

	// Counts the rows the grid query matches for the same arguments, so the grid can show its
	// total. It repeats the grid's joins and filters but leaves out the batch and actionBy joins
	// that only feed columns, and the raise-request year is aliased finacialYear here.
	@Override
	public Long scholarshipAwardeeListSetupGridDataTotalCount(DataListCriteria dataListCriteria,
			List<Long> academyLocIds, Long studentId, Long applicantId, Long scholarshipId, String applicableFor,
			List<Long> accountingYearIds, List<ScholarshipCategoryEnum> scholarshipCategories, List<Long> programIds,
			List<ScholarshipAmountTypeEnum> amountTypes, List<ScholarshipDisbursementModeEnum> disbursementModes,
			List<ScholarshipAwardeeStatusEnum> awardeeStatus, Long page, int limit, Boolean studentStatus) {
		Criteria criteria = this.getCriteria();
		
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("applicant.person", "applicationperson", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("scholarshipRaiseRequest", "scholarshipRaiseRequest", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipNominateOrAward", "scholarshipNominateOrAward", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipRaiseRequest.finacialYear", "finacialYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipNominateOrAward.accountingYear", "nominationFinancialYear", JoinType.LEFT_OUTER_JOIN);
		
		if(studentId!=null) {
			criteria.add(Restrictions.eq("student.id",studentId));
		}
		
		if (studentStatus != null) {
			criteria.add(Restrictions.eq("student.status", studentStatus));
		}
		
		if(applicantId!=null) {
			criteria.add(Restrictions.eq("applicant.id",applicantId));
		}
		
		if (!academyLocIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocIds));
		}
		
		if(scholarshipId!=null) {
			criteria.add(Restrictions.eq("scholarship.id",scholarshipId));
		}
		
		if(applicableFor!=null) {
			if(applicableFor.equalsIgnoreCase("ALL")) {
				List <String> list = new ArrayList<String>();
				list.add("Student");
				list.add("Applicant");
				criteria.add(Restrictions.in("requesterType", list));
			} 
			// For "Applicant" the row must also link to an applicant, on top of matching the
			// requester type.
			if(applicableFor.equalsIgnoreCase("Applicant")) {
				criteria.add(Restrictions.eq("requesterType",applicableFor));
				criteria.add(Restrictions.isNotNull("applicant.id"));
			}else {
				criteria.add(Restrictions.eq("requesterType",applicableFor));
				criteria.add(Restrictions.isNotNull("student.id"));
			}
		}
		
		if (!accountingYearIds.isEmpty()) {
			criteria.add(Restrictions.disjunction()
					.add(Restrictions.in("finacialYear.id", accountingYearIds))
					.add(Restrictions.in("nominationFinancialYear.id", accountingYearIds)));
		}
		
		if(scholarshipCategories!=null) {
			criteria.add(Restrictions.in("scholarship.scholarshipCategory", scholarshipCategories));
		}
		
		if (!programIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		
		if(amountTypes!=null) {
			criteria.add(Restrictions.in("scholarship.scholarshipAmountType", amountTypes));
		}
		
		if(disbursementModes!=null) {
			criteria.add(Restrictions.in("scholarship.disbursementMode", disbursementModes));
		}
		
		if(awardeeStatus!=null) {
			criteria.add(Restrictions.in("status", awardeeStatus));
		}
		
		
		// The row-count projection replaces any column list. uniqueResult therefore returns one
		// Long, which is zero when nothing matches.
		criteria.setProjection(Projections.rowCount());
		return (Long) criteria.uniqueResult();
	}

	// Finds the admission that matches this awardee's applicant, program and batch, and returns
	// its student id as the id of a WSNameValue. The awardee's applicant, program and batch must
	// not be null, because their ids are read directly. The applicant's id is compared against the
	// application id.
	@Override
	public WSNameValue scholarshipTransfer(ScholarshipAwardeeListSetup scholarshipAwardeeListSetup) {
		
		Criteria criteria = this.getCriteria(Admission.class);
		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.application", "application", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		
		
		criteria.add(Restrictions.eq("application.id", scholarshipAwardeeListSetup.getApplicant().getId()));
		criteria.add(Restrictions.eq("program.id", scholarshipAwardeeListSetup.getProgram().getId()));
		criteria.add(Restrictions.eq("batch.id", scholarshipAwardeeListSetup.getBatch().getId()));
		
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// The student join is left outer, so an admission that has no student yet still yields a
		// bean, but its id is null.
		projections.put("student.id", "id");
		DAOUtil.transformResultListToBeanClass(criteria, projections,
				WSNameValue.class);

		// No matching admission gives null, and more than one raises Hibernate's non-unique result
		// error.
		return (WSNameValue) criteria.uniqueResult();
	}

	// Lists full awardee entities that are pending award activation and have an applicant, program
	// and batch but no student. These are the values scholarshipTransfer reads without null
	// checks.
	@Override
	public List<ScholarshipAwardeeListSetup> findRecordsToTransferScholarship() {
		Criteria criteria = this.getCriteria(ScholarshipAwardeeListSetup.class);
		
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("status", ScholarshipAwardeeStatusEnum.AWARD_ACTIVATION_PENDING));
		
		// The student check goes through the left-joined alias, so an awardee with no student link
		// passes as null.
		criteria.add(Restrictions.isNull("student.id"));
		criteria.add(Restrictions.isNotNull("applicant.id"));
		criteria.add(Restrictions.isNotNull("program.id"));
		criteria.add(Restrictions.isNotNull("batch.id"));
		
		return this.executeCriteria(criteria);
	}

	// Returns the awardee for a nomination, or null when none exists.
	@Override
	public ScholarshipAwardeeListSetup findAwardeeListByNominationId(Long nominationId) {
		Criteria criteria = this.getCriteria();
		
		criteria.createAlias("scholarshipNominateOrAward", "scholarshipNominateOrAward", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("scholarshipNominateOrAward.id", nominationId));
		
		// DISTINCT_ROOT_ENTITY merges repeated rows for the same entity, but two different
		// awardees for one nomination still make uniqueResult throw.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return (ScholarshipAwardeeListSetup) criteria.uniqueResult();
	}

	// Same lookup as findAwardeeListByNominationId, keyed by raise request id instead of
	// nomination id.
	@Override
	public ScholarshipAwardeeListSetup findAwardeeListByRaiseRequestId(Long raiseRequestId) {
		
			Criteria criteria = this.getCriteria();
			
			criteria.createAlias("scholarshipRaiseRequest", "scholarshipRaiseRequest", JoinType.LEFT_OUTER_JOIN);
			
			criteria.add(Restrictions.eq("scholarshipRaiseRequest.id", raiseRequestId));
			
			criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
			return (ScholarshipAwardeeListSetup) criteria.uniqueResult();
	}

	// Builds statement rows for a student's scholarship bills. Each row pairs the awardee's own
	// payable scholarship bill with the departmental bill reached through the raise request's
	// cost-centre and POET details. The equality filters on billHeader make its outer join act as
	// an inner one, so awardees without a payable scholarship bill drop out.
	@Override
	public List<ScholarshipDataModelForSOA> getBurseryDataAndBillDataByStudentId(Long studentId) {
		Criteria criteria = this.getCriteria();
		
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipNominateOrAward", "scholarshipNominateOrAward", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipRaiseRequest", "scholarshipRaiseRequest", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipRaiseRequest.costCenterAndPoetDetails", "costCenterAndPoetDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("costCenterAndPoetDetails.billHeader", "departmentalBillHeader", JoinType.LEFT_OUTER_JOIN);
		
		// student.id is used without a student alias; Hibernate resolves it against the awardee's
		// own foreign key column.
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_PAYABLE));
		criteria.add(Restrictions.eq("billHeader.raiseBillType", RaiseBillType.SCHOLARSHIP));
		// Keeps a row when either bill is not cancelled. SQL treats a comparison with a null
		// departmental status as unknown, so a row with no departmental bill survives only if its
		// own bill is not cancelled. A cancelled own bill with an active departmental bill is
		// kept.
		criteria.add(Restrictions.disjunction().add(Restrictions.ne("billHeader.billStatus", BillStatus.CANCELLED)).add(Restrictions.ne("departmentalBillHeader.billStatus", BillStatus.CANCELLED)));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("billHeader.billingDate", "billingdate");
		projections.put("scholarship.scholarshipName", "scholarshipName");
		projections.put("scholarship.scholarshipCategory", "scholarshipType");
		projections.put("billHeader.totalAmount", "received");
		projections.put("billHeader.id", "billHeaderId");
		projections.put("scholarshipRaiseRequest.id", "raiseRequestId");
		projections.put("scholarshipNominateOrAward.id", "nominationId");
		projections.put("scholarship.scholarshipNameOtherLanguage", "scholarshipNameOtherLanguage");
		// The departmental bill columns are null when the raise request has no cost-centre bill.
		projections.put("departmentalBillHeader.id", "departmentalBillHeaderId");
		projections.put("departmentalBillHeader.billingDate", "departmentalBillingDate");
		projections.put("departmentalBillHeader.totalAmount", "departmentalReceived");
		
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, ScholarshipDataModelForSOA.class, projectionList);
		
		return this.executeCriteria(criteria);
	}

	// Returns one row per fee adjustment detail posted against the given bill, with the detail's
	// master id and adjusted amount. Two details under one master, for example of 100 and 50, give
	// two rows that a caller can sum to 150.
	@Override
	public List<ScholarshipDataModelForSOA> getAdjustedAmountsForScholarshipFromAdjustmentDetail(
	        Long billHeaderId) {
	    Criteria criteria = this.getCriteria(FeeAdjustmentDetails.class);
	    criteria.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("billHeader", "detailBillHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("detailBillHeader.id", billHeaderId));

	    Map<String, String> projections = DAOUtil.getProjectionInstance();
	    projections.put("feeAdjustmentMaster.id", "adjustmentMasterId");
	    projections.put("adjustedAmount", "feeAdjustedDetailAmount");

	    ProjectionList projectionList = Projections.projectionList();
	    DAOUtil.transformResultListToBeanClass(criteria, projections, ScholarshipDataModelForSOA.class, projectionList);

	    return this.executeCriteria(criteria);
	}
	
	// Here the alias billHeader names the departmental bill reached through the raise request's
	// cost-centre and POET details, not the awardee's own bill. billHeaderId and received
	// therefore hold departmental values, and awardees without such a payable scholarship bill
	// drop out.
	@Override
	public List<ScholarshipDataModelForSOA> getBurseryDataAndBillDataByStudentIdForDepartmental(Long studentId) {
		Criteria criteria = this.getCriteria();
		
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipNominateOrAward", "scholarshipNominateOrAward", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipRaiseRequest", "scholarshipRaiseRequest", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipRaiseRequest.costCenterAndPoetDetails", "costCenterAndPoetDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("costCenterAndPoetDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_PAYABLE));
		criteria.add(Restrictions.eq("billHeader.raiseBillType", RaiseBillType.SCHOLARSHIP));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("billHeader.billingDate", "billingdate");
		projections.put("scholarship.scholarshipName", "scholarshipName");
		projections.put("scholarship.scholarshipCategory", "scholarshipType");
		projections.put("billHeader.id", "billHeaderId");
		projections.put("billHeader.totalAmount", "received");
		projections.put("scholarship.scholarshipNameOtherLanguage", "scholarshipNameOtherLanguage");
		
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, ScholarshipDataModelForSOA.class, projectionList);
		
		return this.executeCriteria(criteria);
	}

	// Returns the bill header and payment header ids of one adjustment master. Either id is null
	// when the master lacks that link, and the whole result is null when no master has this id.
	@Override
	public ScholarshipDataModelForSOA getFeeAdjustedMasterModel(Long adjustmentMasterId) {
	    Criteria criteria = this.getCriteria(FeeAdjustmentMaster.class);
	    criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("paymentHeader", "paymentHeader", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("id", adjustmentMasterId));
		
	    Map<String, String> projections = DAOUtil.getProjectionInstance();
	    projections.put("billHeader.id", "billHeaderId");
	    projections.put("paymentHeader.id", "paymentHeaderId");

	    DAOUtil.transformResultListToBeanClass(criteria, projections, ScholarshipDataModelForSOA.class);
	    return (ScholarshipDataModelForSOA) criteria.uniqueResult();
	}

	// Returns true when any awardee row for the nomination is activation-rejected or
	// scholarship-activated. The matching entities are fetched, and only whether the list is empty
	// decides the answer, so an unknown nomination gives false.
	@Override
	public Boolean isAwardedOrRejectedAwardStatus(Long nominationId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("scholarshipNominateOrAward", "scholarshipNominateOrAward", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("scholarshipNominateOrAward.id", nominationId));
		List<ScholarshipAwardeeStatusEnum> sase = new ArrayList<>();

		sase.add(ScholarshipAwardeeStatusEnum.AWARD_ACTIVATION_REJECTED);
		sase.add(ScholarshipAwardeeStatusEnum.SCHOLARSHIP_ACTIVATED);
		criteria.add(Restrictions.in("status", sase));
		
		List<ScholarshipAwardeeListSetup> schAwaardeeList = criteria.list();

		Boolean isAwardOrReject = false;
		if (!schAwaardeeList.isEmpty()) {
			isAwardOrReject = true;
		}
		return isAwardOrReject;
	}

	// Returns the status of the nomination's awardee as its toString text, or null when no awardee
	// exists. More than one awardee for the nomination raises a non-unique result error.
	@Override
	public String findScholarshipStatus(Long nominationId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("scholarshipNominateOrAward", "scholarshipNominateOrAward", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("scholarshipNominateOrAward.id", nominationId));
		criteria.setProjection(Projections.property("status"));
		String status = null;
		if (criteria.uniqueResult() != null) {
			status = (criteria.uniqueResult()).toString();
		}

		return status;
	}

	// Returns the awardee id rather than a flag; null means no awardee references the nomination.
	@Override
	public Long isInAwardeeList(Long nominationId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("scholarshipNominateOrAward", "scholarshipNominateOrAward", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("scholarshipNominateOrAward.id", nominationId));
		
		criteria.setProjection(Projections.property("id"));
		Long awardid = null; 
   
		awardid = (Long) criteria.uniqueResult();
		
		return awardid;
	}

	// Collects bill lines for POET-based scholarship accounting in the calendar month before the
	// given date, which uses the dd/MM/yyyy format. When the date is null or empty, the month
	// before the current date is used.
	@Override
	public List<POETDataModel> getPOETRecords(String date) {
		Calendar calendar = Calendar.getInstance();
		Calendar calendarTwo = Calendar.getInstance();
		
		// isNoneEmpty with one argument is true only for a non-null, non-empty string. Text in
		// another format makes LocalDate.parse throw. The date is taken as midnight in the
		// server's default time zone.
		if(StringUtils.isNoneEmpty(date)) {
			DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy");
			LocalDate localDate = LocalDate.parse(date, formatter);

			Date newDate = Date.from(localDate.atStartOfDay(ZoneId.systemDefault()).toInstant());
			
			calendar.setTime(newDate);
			
			calendarTwo.setTime(newDate);
		}


        // Set the day of the month to the first day
		calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Subtract a month from the current date
        calendar.add(Calendar.MONTH, -1);
        // Set the time to midnight
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        // With the hour already reset, these lines make firstDay the first instant of the previous
        // month. From any day in March this gives 1 February 00:00:00.000, and from January
        // Calendar.add carries back to 1 December of the previous year.
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Get the first day of last month
        Date firstDay = calendar.getTime();

        // Get the last day of last month
        calendarTwo.set(Calendar.DAY_OF_MONTH, 1);
        // Stepping back one day from the 1st lands on the last day of the previous month, whatever
        // its length. From March this gives the 28th or 29th of February, so leap years need no
        // special case.
        calendarTwo.add(Calendar.DAY_OF_MONTH, -1);
        // Set the time to 23:59:59.999
        calendarTwo.set(Calendar.HOUR_OF_DAY, 23);
        // Ending at 23:59:59.999 lets the between checks below take in the whole of the last day.
        calendarTwo.set(Calendar.MINUTE, 59);
        calendarTwo.set(Calendar.SECOND, 59);
        calendarTwo.set(Calendar.MILLISECOND, 999);
        // Get the last day of last month
        Date lastDay = calendarTwo.getTime();
        
        
		Criteria criteria = this.getCriteria();
		
		// The bill header, scholarship and cost-centre/POET detail joins are inner joins. Only
		// billed awardees whose scholarship accounting setup has such details are returned.
		criteria.createAlias("billHeader", "billHeader", JoinType.INNER_JOIN);
		criteria.createAlias("billHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipNominateOrAward", "scholarshipNominateOrAward", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarship", "scholarship", JoinType.INNER_JOIN);
		criteria.createAlias("scholarship.scholarshipAccountingSetup", "scholarshipAccountingSetup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipAccountingSetup.accountingYear", "accountingYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipAccountingSetup.scholarshipAccountingCostCentrePoetDetails", "scholarshipAccountingCostCentrePoetDetails", JoinType.INNER_JOIN);
		criteria.createAlias("scholarshipAccountingCostCentrePoetDetails.costCentre", "costCentre", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipAccountingCostCentrePoetDetails.poetMasterDetails", "poetMasterDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipAccountingCostCentrePoetDetails.poetMasterTaskDetails", "poetMasterTaskDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipAccountingCostCentrePoetDetails.poetMasterContractDetails", "poetMasterContractDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipAccountingCostCentrePoetDetails.poetMasterContractFundSource", "poetMasterContractFundSource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipAccountingCostCentrePoetDetails.expenditureType", "expenditureType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipAccountingCostCentrePoetDetails.expenditureOrganization", "expenditureOrganization", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("scholarshipAccountingSetup.basedType", BasedTypeEnum.POET));
		// The accounting setup must be for the same accounting year as the nomination. An awardee
		// without a nomination has a null year and fails this comparison.
		criteria.add(Restrictions.eqProperty("accountingYear.id", "scholarshipNominateOrAward.accountingYear.id"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Only POET detail lines without a cost centre are taken.
		criteria.add(Restrictions.isNull("costCentre.id"));
		
		// A bill qualifies if it was created or cancelled within the month. A bill created in one
		// month and cancelled in the next therefore appears in both months' results, and
		// billStatus and cancellationDate show which event applies.
		criteria.add(Restrictions.or(Restrictions.between("billHeader.creationDateTime", firstDay, lastDay),
				Restrictions.between("billHeader.cancellationDate", firstDay, lastDay)));

		projections.put("billHeader.totalAmount", "totalAmount");
		projections.put("billHeader.creationDateTime", "creationDateTime");
		projections.put("person.printName", "studentPrintName");
		projections.put("person.externalSysRefOne", "suNumber");
		projections.put("scholarship.id", "scholarshipId");
		projections.put("scholarship.scholarshipCode", "scholarshipCode");
		
		projections.put("poetMasterDetails.projectNumber", "projectNumber");
		projections.put("poetMasterDetails.projectName", "projectName");
		projections.put("poetMasterDetails.projectId", "projectId");
		
		projections.put("poetMasterContractDetails.contractNumber", "contractNumber");
		projections.put("poetMasterContractDetails.contractName", "contractName");
		projections.put("poetMasterContractDetails.contractId", "contractId");
		
		projections.put("poetMasterContractFundSource.fundingSourceNumber", "fundingSourceNumber");
		
		projections.put("poetMasterContractFundSource.fundingSourceName", "fundingSourceName");
		
		projections.put("poetMasterTaskDetails.taskNumber", "taskNumber");
		projections.put("poetMasterTaskDetails.taskName", "taskName");  
		projections.put("poetMasterTaskDetails.taskId", "taskId");
		
		projections.put("expenditureType.itemValue", "expType");
		
		projections.put("expenditureOrganization.itemValue", "expOrganization");
		
		projections.put("billHeader.billStatus", "billStatus");
		
		projections.put("billHeader.billNo", "billNumber");
		projections.put("billHeader.cancellationDate", "cancellationDate");
		// Ordering by bill id keeps the detail lines of one bill next to each other.
		criteria.addOrder(Order.asc("billHeader.id"));
		
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		ProjectionList projectionList = Projections.projectionList();

		// This overload takes the projection list before the bean class, unlike the other calls in
		// this class.
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, POETDataModel.class);
		return this.executeCriteria(criteria);
	}

	// Returns true when at least one awardee references the raise request. setMaxResults(1) keeps
	// uniqueResult from failing when several do.
	@Override
	public Boolean checkDuplicatescholarshipAwardeeListSetup(Long scholarshipRaisRequestId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("scholarshipRaiseRequest", "scholarshipRaiseRequest", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("scholarshipRaiseRequest.id", scholarshipRaisRequestId));
		criteria.setMaxResults(1);
		if(criteria.uniqueResult()!=null) {
			return true;
		}
		return false;
	}

	// Returns the bill id of the nomination's awardee. The result is null both when no awardee
	// exists and when the awardee has no bill yet, so a caller cannot tell these cases apart.
	@Override
	public Long findBillIdByNominationId(Long nominationId) {
		
		Criteria criteria = this.getCriteria();
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipNominateOrAward", "scholarshipNominateOrAward", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("scholarshipNominateOrAward.id", nominationId));
		
		criteria.setProjection(Projections.property("billHeader.id"));
		
		Long billId = null;
		
		billId = (Long) criteria.uniqueResult();
		return billId;

	}

	// Sums the awarded amounts of billed awardees for one scholarship in one accounting year.
	// scholarshipCategoryEnum must not be null, because equals is called on it. SQL SUM over no
	// rows gives null rather than zero; two billed nominations of 500 and 750 give 1250.0.
	@Override
	public Double findCreditNoteAmount(Long accountingYearId, Long scholarshipId,
			ScholarshipCategoryEnum scholarshipCategoryEnum) {
		Criteria criteria = this.getCriteria();
		// Non-departmental awards take the scholarship, year and amount from the nomination.
		if(!scholarshipCategoryEnum.equals(ScholarshipCategoryEnum.DEPARTMENTAL)) {
			criteria.createAlias("scholarshipNominateOrAward", "scholarshipNominateOrAward",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("scholarshipNominateOrAward.scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("scholarshipNominateOrAward.accountingYear", "accountingYear",
					JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("scholarship.id", scholarshipId));
			criteria.add(Restrictions.eq("accountingYear.id", accountingYearId));
			// This null check is on the awardee's own bill reference, so awardees that have not
			// been billed are not counted.
			criteria.add(Restrictions.isNotNull("billHeader"));
			criteria.setProjection(Projections.sum("scholarshipNominateOrAward.amount"));
		}else {
			criteria.createAlias("scholarshipRaiseRequest", "scholarshipRaiseRequest",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("scholarshipRaiseRequest.scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("scholarshipRaiseRequest.finacialYear", "accountingYear",
					JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("scholarship.id", scholarshipId));
			criteria.add(Restrictions.eq("accountingYear.id", accountingYearId));
			criteria.add(Restrictions.isNotNull("billHeader"));
			criteria.setProjection(Projections.sum("scholarshipRaiseRequest.totalScholarshipAmount"));
		}
		return (Double) criteria.uniqueResult();
		
	}
	
	// Returns the status and remark of awardees that match either the raise request ids or the
	// nomination ids. The remark is exposed as the rejection reason.
	@Override
	public List<ScholarshipNominateOrAwardModel> findScholarshipHistoryFromAwardeeList(
	        List<Long> departmentRequestIds, List<Long> nominationIds) {
	    Criteria criteria = this.getCriteria();
	    
	    criteria.createAlias("scholarshipRaiseRequest", "scholarshipRaiseRequest", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("scholarshipNominateOrAward", "scholarshipNominateOrAward", JoinType.LEFT_OUTER_JOIN);
	    
	    Disjunction disjunction = Restrictions.disjunction();
	    
	    // A list that is null or empty adds nothing to the OR, so each list can be passed alone.
	    if (departmentRequestIds != null && !departmentRequestIds.isEmpty()) {
	        Criterion departmentCriterion = Restrictions.in("scholarshipRaiseRequest.id", departmentRequestIds);
	        disjunction.add(departmentCriterion);
	    }

	    if (nominationIds != null && !nominationIds.isEmpty()) {
	        Criterion nominationCriterion = Restrictions.in("scholarshipNominateOrAward.id", nominationIds);
	        disjunction.add(nominationCriterion);
	    }

	    criteria.add(disjunction);

	    Map<String, String> projections = DAOUtil.getProjectionInstance();
	    projections.put("id", "id");
	    projections.put("status", "scholarshipAwardeeStatus");
	    projections.put("scholarshipRaiseRequest.id", "scholarshipRaiseRequestId");
	    projections.put("scholarshipNominateOrAward.id", "nominationId");
	    projections.put("remark", "rejectionReason");
	    
	    ProjectionList proList = Projections.projectionList();
	    DAOUtil.transformResultListToBeanClass(criteria, projections, ScholarshipNominateOrAwardModel.class, proList);
	    
	    return this.executeCriteria(criteria);
	}

	// Returns the ids of active students with an active admission who hold the scholarship in one
	// of the given statuses, for the accounting year taken from the nomination. The status strings
	// are turned into enum values by fromListCodeName. No distinct projection is used, so a
	// student with two active admissions or two matching awardee rows appears more than once.
	@Override
	public List<Long> findAllStudentsFromScholarshipIdsAndScholarshipAwardeeStatusEnum(Long scholarshipId, List<String> status, Long accountingYearId) {
		Criteria criteria = this.getCriteria();
		// These inner joins drop awardees that have no student or whose student has no admission.
		criteria.createAlias("student","student", JoinType.INNER_JOIN);
		criteria.createAlias("student.admissions","admissions", JoinType.INNER_JOIN);
		criteria.createAlias("scholarship", "scholarship",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipNominateOrAward", "scholarshipNominateOrAward",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipNominateOrAward.accountingYear", "accountingYear",
				JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("status", ScholarshipAwardeeStatusEnum.fromListCodeName(status)));
		criteria.add(Restrictions.eq("scholarship.id", scholarshipId));
		criteria.add(Restrictions.eq("accountingYear.id", accountingYearId));
		criteria.add(Restrictions.eq("student.status", Boolean.TRUE));
		criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));
		Projection projection = Projections.property("student.id");
		criteria.setProjection(projection);
		return (List<Long>) criteria.list();
	}

	// Batch form of the single-bill adjustment query. A null or empty set returns an immutable
	// empty list without running a query. Each row carries its bill id so results can be grouped
	// per bill.
	@Override
	public List<ScholarshipDataModelForSOA> getAdjustedAmountsForScholarshipFromAdjustmentDetails(Set<Long> billHeaderIds) {
	    if (billHeaderIds == null || billHeaderIds.isEmpty()) {
	        return Collections.emptyList(); 
	    }

	    Criteria criteria = this.getCriteria(FeeAdjustmentDetails.class);
	    criteria.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("billHeader", "detailBillHeader", JoinType.LEFT_OUTER_JOIN);
	    criteria.add(Restrictions.in("detailBillHeader.id", billHeaderIds));

	    Map<String, String> projections = DAOUtil.getProjectionInstance();
	    projections.put("feeAdjustmentMaster.id", "adjustmentMasterId");
	    projections.put("adjustedAmount", "feeAdjustedDetailAmount");
	    projections.put("detailBillHeader.id", "billHeaderId");

	    ProjectionList projectionList = Projections.projectionList();
	    DAOUtil.transformResultListToBeanClass(criteria, projections, ScholarshipDataModelForSOA.class, projectionList);

	    return this.executeCriteria(criteria);
	}

	// Batch form of getFeeAdjustedMasterModel. A null or empty set returns an immutable empty list
	// without running a query. Each row also carries its master id so it can be matched back to
	// the adjustmentMasterId of the detail rows.
	@Override
	public List<ScholarshipDataModelForSOA> getFeeAdjustedMasterModels(Set<Long> adjustmentMasterIds) {
	    if (adjustmentMasterIds == null || adjustmentMasterIds.isEmpty()) {
	        return Collections.emptyList();
	    }

	    Criteria criteria = this.getCriteria(FeeAdjustmentMaster.class);
	    criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("paymentHeader", "paymentHeader", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.in("id", adjustmentMasterIds));
		
	    Map<String, String> projections = DAOUtil.getProjectionInstance();
	    projections.put("id", "adjustmentMasterId");
	    projections.put("billHeader.id", "billHeaderId");
	    projections.put("paymentHeader.id", "paymentHeaderId");

	    DAOUtil.transformResultListToBeanClass(criteria, projections, ScholarshipDataModelForSOA.class);
	    return this.executeCriteria(criteria);
	}

	// Runs the same query as findBillIdByNominationId and reduces it to a flag: true only when the
	// nomination's awardee has a bill.
	@Override
	public boolean existsBillHeaderForNomination(Long nominationId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipNominateOrAward", "scholarshipNominateOrAward", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("scholarshipNominateOrAward.id", nominationId));
		
		criteria.setProjection(Projections.property("billHeader.id"));
		
		Long billId = null;
		
		billId = (Long) criteria.uniqueResult();
		return billId != null;
	}

}
