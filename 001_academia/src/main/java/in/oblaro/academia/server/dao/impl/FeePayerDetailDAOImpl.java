/*
 * Hibernate Criteria queries and one native SQL count that read fee payer records for grids,
 * reports, messaging, integration exports and lookup checks. Most methods build a fresh Criteria,
 * join outward through aliases such as person, students, admissions and the batch placement
 * records, add filters only for non-null arguments, and then return entities, projected beans or
 * maps. The repository holds no state of its own, so calls can come in any order. A UserType
 * argument picks whether the record is matched on its applicant person or its person, and many
 * lookups keep only rows flagged as the primary fee payer.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSFeePayerDetail;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.FeePayerDetailDAO;
import in.oblaro.academia.server.entity.CompetitiveExamDetail.UserType;
import in.oblaro.academia.server.entity.FeePayerDetail;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.model.AcademicProgramFunderIntegrationModel;
import in.oblaro.academia.server.model.FeePayerDetailsModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.report.model.StudentFeePayerReportModel;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.messaging.model.PersonInfoMsgModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.hibernate.type.StandardBasicTypes;
import org.springframework.stereotype.Repository;

/**
 * Registered as a Spring repository bean under an explicit name so it can be injected by that
 * name; the generic base supplies criteria creation, query execution and SQL query objects.
 */
@Repository("feePayerDetailDAO")
public class FeePayerDetailDAOImpl extends GenericDAOImpl<FeePayerDetail, Long>
		implements FeePayerDetailDAO {

	/**
	 * Hands the entity class to the generic base, which uses it to build typed criteria and
	 * queries for FeePayerDetail.
	 */
	public FeePayerDetailDAOImpl() {
		super(FeePayerDetail.class);
	}
	
	/**
	 * Loads full fee payer entities for one person's grid. Every association the grid may read is
	 * left-joined, so a missing salutation, document, address part, bank, branch or sponsor never
	 * drops the record. The distinct-root transformer collapses repeated rows of the same entity
	 * back to one object. userType must not be null because equals is called on it. APPLICANT
	 * matches applicantPerson.id and every other type matches person.id, so the same personId can
	 * select different records depending on the type. Paging is applied only when criteria are
	 * supplied; with null, all matching rows come back.
	 */
	@Override
	public List<FeePayerDetail> gridData(Long personId, UserType userType, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(FeePayerDetail.class);
		// Each alias name must be unique within the Criteria, which is why the createdBy joins of
		// the different documents get the distinct aliases createdBy, createdBy1, createdBy2 and
		// createdBy3.
		criteria.createAlias("salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("debitOrderDateCSM", "debitOrderDateCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePayerId", "feePayerId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePayerId.createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("feePayerProofOfAccountUploadPath", "feePayerProofOfAccountUploadPath", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePayerProofOfAccountUploadPath.createdBy", "createdBy1", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePayerLatestPayslip", "feePayerLatestPayslip", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePayerLatestPayslip.createdBy", "createdBy2", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("companySponsorLetter", "companySponsorLetter", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("companySponsorLetter.createdBy", "createdBy3", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId", "countryRegionByParentRegionId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("bank", "bank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("branchCode", "branchCode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		
		// applicantPerson.id is read without an alias because an id on a many-to-one association
		// resolves to the foreign key column on this table, so no join is needed.
		if(userType.equals(UserType.APPLICANT)) {
			criteria.add(Restrictions.eq("applicantPerson.id", personId));
		} else {
			criteria.add(Restrictions.eq("person.id", personId));
		}
		
		if (null != dataListCriteria) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		
		return criteria.list();
	}

	/**
	 * Returns only records whose payerType equals the literal CORPORATE, matched exactly and
	 * case-sensitively, for one person. Ordering by id descending puts the most recently inserted
	 * record first, assuming ids grow over time.
	 */
	@Override
	public List<FeePayerDetail> findFeePayerDetailsCorporatebyPersonId(Long personId) {
		Criteria criteria = getCriteria(FeePayerDetail.class);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.add(Restrictions.eq("person.id", personId));
		criteria.add(Restrictions.eq("payerType", "CORPORATE"));
		criteria.addOrder(Order.desc("id"));
		return criteria.list();
	}

	/**
	 * Fetches one fee payer together with its identity document, latest payslip and
	 * proof-of-account document and each document's creator. setMaxResults(2) caps the rows at
	 * two, so uniqueResult can still detect a second distinct entity without loading a whole
	 * table. With a non-null id at most one record matches and the result is that record or null.
	 * With a null id no filter is added, and uniqueResult throws as soon as two different entities
	 * come back.
	 */
	@Override
	public FeePayerDetail findFeePayerDocumentsByFeePayerId(Long feePayerDetailId) {
		Criteria criteria = getCriteria(FeePayerDetail.class);
		criteria.createAlias("salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePayerId", "feePayerId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePayerId.createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePayerLatestPayslip", "feePayerLatestPayslip", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePayerLatestPayslip.createdBy", "createdBy1", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePayerProofOfAccountUploadPath", "feePayerProofOfAccountUploadPath", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePayerProofOfAccountUploadPath.createdBy", "createdBy2", JoinType.LEFT_OUTER_JOIN);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		if (null != feePayerDetailId)
			criteria.add(Restrictions.eq("id", feePayerDetailId));
		
		criteria.setMaxResults(2);
		
		return (FeePayerDetail) criteria.uniqueResult();
	}

	/**
	 * Builds a set-like map of fee payer ids reachable from the given admissions, with each id
	 * stored as both key and value. A null or empty list returns an empty map without running a
	 * query. Because admissions are reached through person and then students, a fee payer linked
	 * to several of the listed admissions is stored once. For example, admissions 5 and 6 of one
	 * student whose person has fee payer 40 give the single entry 40 to 40.
	 */
	@Override
	public Map<Long, Long> findFeePayerDetailsByAdmissionIds(List<Long> admissionIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.students", "students", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("students.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		Map<Long, Long> FeePayerIdsMap = new HashMap<>();
		if(null != admissionIds && admissionIds.size() > 0) {
			criteria.add(Restrictions.in("admissions.id", admissionIds));
			ProjectionList projectionList = Projections.projectionList();
			projectionList.add(Projections.property("id"), "id");
			// The query returns full entities, and only their ids are copied into the map.
			List<FeePayerDetail> feePayerDetails = criteria.list();
			for (FeePayerDetail feePayerDetail : feePayerDetails) {
				FeePayerIdsMap.put(feePayerDetail.getId(), feePayerDetail.getId());
			}
			return FeePayerIdsMap;
		}
		return FeePayerIdsMap;
	}
	/**
	 * Same shape as the admission variant, but it reaches applications through applicantPerson. A
	 * null or empty list yields an empty map without a query, and repeated fee payers collapse
	 * onto one key.
	 */
	@Override
	public Map<Long, Long> findFeePayerDetailsByApplicationIds(List<Long> applicationIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("applicantPerson", "applicantPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantPerson.application", "application", JoinType.LEFT_OUTER_JOIN);
		Map<Long, Long> FeePayerIdsMap = new HashMap<>();
		if(null != applicationIds && applicationIds.size() > 0) {
			criteria.add(Restrictions.in("application.id", applicationIds));
			ProjectionList projectionList = Projections.projectionList();
			projectionList.add(Projections.property("id"), "id");
			List<FeePayerDetail> feePayerDetails = criteria.list();
			for (FeePayerDetail feePayerDetail : feePayerDetails) {
				FeePayerIdsMap.put(feePayerDetail.getId(), feePayerDetail.getId());
			}
			return FeePayerIdsMap;
		}
		return FeePayerIdsMap;
	}
	
	/**
	 * Produces one report row per fee payer and current batch placement of an active student,
	 * projected into StudentFeePayerReportModel. Each optional filter is added only when its
	 * argument is non-null, and feePayerType must also be non-empty. The join chain runs from fee
	 * payer to person, students, admissions, batch placements and then period configuration,
	 * batch, program, intake year and section. Paging is applied before the bean transformation is
	 * set up, and both act on the same Criteria before it runs.
	 */
	@Override
	public List<StudentFeePayerReportModel> getStudentFeePayerReport(DataListCriteria dataListCriteria,
			List<Long> academyLocationidList, Long admissionId, Long studentId, Long intakeYear, Long programId,
			Long programCategory, Long programGroup, Long batchId, Long sectionId, Long academicTerm,String feePayerType,Long validationStatusId) {

		Criteria criteria = getCriteria(FeePayerDetail.class);
		criteria.createAlias("debitOrderDateCSM", "debitOrderDateCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.students", "students", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("students.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("feePayerId", "feePayerId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePayerLatestPayslip", "feePayerLatestPayslip", JoinType.LEFT_OUTER_JOIN);
		// The bank and branchCode joins take the aliases feePayerDetailBank and branchCodeName,
		// and the projections below must use those names, not the property names.
		criteria.createAlias("bank", "feePayerDetailBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lastUpdatedBy", "lastUpdatedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("branchCode", "branchCodeName", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("validationStatusCSM", "validationStatusCSM", JoinType.LEFT_OUTER_JOIN);

		

		
		// A null location list skips the filter, which leaves all academy locations in the report.
		if(academyLocationidList != null) {
			criteria.add(Restrictions.in("academyLocation.id",academyLocationidList));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admissions.id", admissionId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("students.id", studentId));
		}
		if (intakeYear != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYear));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (programCategory != null) {
			criteria.add(Restrictions.eq("program.programCategory.id", programCategory));
		}
		if (programGroup != null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroup));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (academicTerm != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTerm));
		}
		// An empty feePayerType string is treated like null, so the report then covers every payer
		// type.
		if (feePayerType != null && !feePayerType.isEmpty()) {
			criteria.add(Restrictions.eq("payerType", feePayerType));
		}
		if (validationStatusId != null) {
			criteria.add(Restrictions.eq("validationStatusCSM.id", validationStatusId));
		}
		// These conditions sit in the WHERE clause on columns from left-joined tables, so any fee
		// payer without a matching row fails them. For example, a person with no student gives a
		// null isCurrentPeriod, which is not equal to true, and the row is dropped. In effect the
		// outer joins act as inner joins for this report: only students with an active admission
		// and a current placement that has no exit date and is in its current period and section
		// appear.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		criteria.add(Restrictions.eq("admissions.activeStatus", true));
		criteria.add(Restrictions.eq("students.status", true));
		    
		
		// Keys are entity property paths through the aliases above, and values are the property
		// names on StudentFeePayerReportModel that receive them.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		
		projections.put("id", "id");
		projections.put("admissions.code", "admissionCode");	
		projections.put("admissions.id", "admissionId");
		projections.put("students.code", "studentCode");
		projections.put("students.id", "studentId");
		projections.put("students.printName", "studentName");
		projections.put("program.programName", "programName");
		projections.put("program.programCode", "programCode");
		projections.put("batch.printName", "batchName");		
		projections.put("section.sectionCode", "sectionCode");
		projections.put("academyLocation.displayName", "academyLocation");
		projections.put("payerType", "feePayerType");
		projections.put("employeeId", "employeeId");
		projections.put("companyName", "nameOfCompany");
		projections.put("firstName", "feePayerFirstName");
		projections.put("middleName", "feePayerMiddleName");
		projections.put("lastName", "feePayerLastName");
		projections.put("doesFeePayerConsentToCreditCheck", "consentCreditCheck");
		projections.put("homeTelephone", "telephone");
		projections.put("mobileNumber", "mobile");
		projections.put("nationalAlternateId", "nationalId");
		projections.put("emailWork", "workEmail");
		projections.put("emailHome", "homeEmail");
		projections.put("companyAddress", "companyAddress");
		projections.put("paymentMode", "paymentMode");
		projections.put("debitOrderDate", "debitOrderDate");
		projections.put("accountType", "accountType");
		projections.put("accountNumber", "accountNo");
		projections.put("accountName", "accountName");
		projections.put("feePayerDetailBank.bankName", "bankName");
		projections.put("branchCodeName.code", "branchCode");
		projections.put("feePayerId.name", "feePayerId");
		projections.put("feePayerLatestPayslip.name", "latestPayslip");
		projections.put("lastUpdatedBy.printName", "lastUpdatedBy");
		projections.put("lastUpdate", "lastUpdate");
		projections.put("lastUpdatedBy.id", "lastUpdatedId");
		projections.put("debitOrderDateCSM.itemValue", "debitOrderDateString");
		projections.put("validationStatusCSM.code", "validationStatusCode");
		

		
		if (null != dataListCriteria) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		// The projections are passed through DAOUtil, which turns each selected column into the
		// named bean property before executeCriteria runs the query.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				StudentFeePayerReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists active students with no fee payer record, using the same filters, conditions and bean
	 * as the fee payer report so both reports share columns. The query starts from Person and
	 * left-joins feePayerDetail, then keeps only rows where that join found nothing, which works
	 * as an anti-join. As in the other report, the conditions on batch placements and admissions
	 * remove students with no current placement.
	 */
	@Override
	public List<StudentFeePayerReportModel> getStudentWithoutFeePayerReport(DataListCriteria dataListCriteria,
			List<Long> academyLocationidList, Long admissionId, Long studentId, Long intakeYear, Long programId,
			Long programCategory, Long programGroup, Long batchId, Long sectionId, Long academicTerm,String feePayerType,Long validationStatusId) {

		Criteria criteria = getCriteria(Person.class);
		criteria.createAlias("feePayerDetail", "feePayerDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("students", "students", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("students.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("feePayerDetail.debitOrderDateCSM", "debitOrderDateCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePayerDetail.validationStatusCSM", "validationStatusCSM", JoinType.LEFT_OUTER_JOIN);
		

		
		if(academyLocationidList != null) {
			criteria.add(Restrictions.in("academyLocation.id",academyLocationidList));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admissions.id", admissionId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("students.id", studentId));
		}
		if (intakeYear != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYear));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (programCategory != null) {
			criteria.add(Restrictions.eq("program.programCategory.id", programCategory));
		}
		if (programGroup != null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroup));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (academicTerm != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTerm));
		}
		if (feePayerType != null && !feePayerType.isEmpty()) {
			criteria.add(Restrictions.eq("feePayerDetail.payerType", feePayerType));
		}
		if (validationStatusId != null) {
			criteria.add(Restrictions.eq("validationStatusCSM.id", validationStatusId));
		}
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		criteria.add(Restrictions.eq("admissions.activeStatus", true));
		criteria.add(Restrictions.eq("students.status", true));
		// A left join that finds no fee payer leaves feePayerDetail.id null, so this single
		// condition is what restricts the report to students without a fee payer.
		criteria.add(Restrictions.isNull("feePayerDetail.id"));
		     
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		
		// On these rows the fee payer id is always null because of the anti-join filter, so the id
		// columns carry no value here.
		projections.put("feePayerDetail.id", "id");
        projections.put("admissions.code", "admissionCode");	
		projections.put("admissions.id", "admissionId");
		projections.put("students.code", "studentCode");
		projections.put("students.id", "studentId");
		projections.put("students.printName", "studentName");
		projections.put("program.programName", "programName");
		projections.put("program.programCode", "programCode");
		projections.put("batch.printName", "batchName");		
		projections.put("section.sectionCode", "sectionCode");
		projections.put("academyLocation.displayName", "academyLocation");
		projections.put("feePayerDetail.id", "feePayerDetailId");
		projections.put("debitOrderDateCSM.itemValue", "debitOrderDateString");
		projections.put("validationStatusCSM.code", "validationStatusCode");
		

		
		// Paging here counts persons' joined rows, not fee payers, since the root of this query is
		// Person.
		if (null != dataListCriteria) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				StudentFeePayerReportModel.class);
		return executeCriteria(criteria);
	}
	/**
	 * Returns the fee payers of the given students as a multi-valued map keyed by student id,
	 * holding FeePayerDetailsModel beans. When isPrimaryFeePayerRequired is TRUE only primary
	 * payers are kept, and null or FALSE keeps all of them. The studentIds list is always applied
	 * as an IN filter. userType is accepted but does not change the query.
	 */
	@Override
	public MultiMap findDataByStudentIds(List<Long> studentIds, UserType userType, Boolean isPrimaryFeePayerRequired) {
		Criteria criteria = getCriteria(FeePayerDetail.class);
		
		criteria.createAlias("salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePayerId", "feePayerId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.students", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePayerId.createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePayerLatestPayslip", "feePayerLatestPayslip", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePayerLatestPayslip.createdBy", "createdBy1", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("bank", "bank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("companySponsorLetter", "companySponsorLetter", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lastUpdatedBy", "lastUpdatedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId", "countryRegionByParentRegionId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		
		// The equals check on a non-null Boolean keeps a null flag from throwing, and a null flag
		// counts as not required.
		if (isPrimaryFeePayerRequired != null && isPrimaryFeePayerRequired.equals(Boolean.TRUE))
			criteria.add(Restrictions.eq("isPrimaryFeePayer", true));
		
		
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		
		criteria.add(Restrictions.in("student.id", studentIds));
		
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		
		projections.put("payerType", "feePayerType");
		// The bean's id property receives the student id, not the fee payer id, and that is what
		// the map below is keyed on.
		projections.put("student.id", "id");
		projections.put("homeTelephone", "workTelephone");
		projections.put("mobileNumber", "mobileNumber");
		projections.put("emailWork", "emailWork");
		projections.put("doesFeePayerConsentToCreditCheck", "doesFeePayerConsentToCreditCheck");
		projections.put("countryCode", "countryCode");
		projections.put("firstName", "firstName");
		projections.put("middleName", "middleName");
		projections.put("lastName", "lastName");
		projections.put("workTelephoneCountryCode", "workTelephoneCountryCode");
		projections.put("feePayerLatestPayslip.id", "feePayerLatestPayslipId");
		projections.put("feePayerId.id", "feePayerId");
		projections.put("companySponsorLetter.id", "companySponsorLetterId");
		projections.put("companyName", "companyName");
		projections.put("emailHome", "emailHome");
		projections.put("nationalAlternateId", "nationalAlternateId");
		projections.put("address.addressText", "addressText");
		projections.put("country.countryName", "country");
		projections.put("countryRegionByParentRegionId.countryRegionName", "countryRegion");
		projections.put("city.cityName", "city");
		projections.put("address.pincode", "pincode");
		projections.put("lastUpdatedBy.code", "lastUpdatedByCode");
		projections.put("lastUpdatedBy.printName", "lastUpdatedByName");
		projections.put("lastUpdate", "lastUpdate");
		projections.put("workTelephone", "workTelephone");
		
		
		ProjectionList projectionList = Projections.projectionList();
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, FeePayerDetailsModel.class, projectionList);
		
		List<FeePayerDetailsModel> list = executeCriteria(criteria);
		
		// A MultiValueMap keeps every value put under the same key. For example, student 7 with
		// two fee payers gives map.get(7) as a collection of two models, where a plain map would
		// keep only the last one.
		MultiMap map = new MultiValueMap();
		
		list.forEach(a -> map.put(a.getId(), a))	;
		return map;
	}

	/**
	 * Reports whether any fee payer record uses the given branch entry, with an optional check
	 * that the branch belongs to the given bank master. A rowCount projection returns a single
	 * number rather than loading entities. For example, three matching records give 3 and the
	 * result true, and none gives false. With a null bankMasterId only the branch is checked.
	 */
	@Override
	public Boolean findByMasterId(Long bankMasterId ,Long childBankMasterId) {
		Criteria criteria = getCriteria(FeePayerDetail.class);
		criteria.createAlias("branchCode", "branchCode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("branchCode.bankDrawnOnMaster", "bankDrawnOnMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("branchCode.id", childBankMasterId));
		if(bankMasterId !=null) {
			criteria.add(Restrictions.eq("bankDrawnOnMaster.id", bankMasterId));
			}
		// Setting the projection turns the Criteria into a count query, so uniqueResult returns
		// one Number, which is then narrowed to int.
		Integer totalRecords = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		if(totalRecords > 0) {
			return true;
		}else {
			return false;
		}
	}
	
	/**
	 * Returns every fee payer record tied to the applicant person, newest id first, with the
	 * latest payslip and its document type joined.
	 */
	@Override
	public List<FeePayerDetail> findFeePayerDetailsbyApplicantPersonId(Long applicantPersonId) {
		Criteria criteria = getCriteria(FeePayerDetail.class);
		criteria.createAlias("feePayerLatestPayslip", "feePayerLatestPayslip", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePayerLatestPayslip.documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.add(Restrictions.eq("applicantPerson.id", applicantPersonId));
		criteria.addOrder(Order.desc("id"));
		return criteria.list();
	}
	
	/**
	 * Gives messaging recipients for the fee payers of the listed admissions as PersonInfoMsgModel
	 * beans, with the fee payer's mobile number carried in the contact property. Left joins run
	 * through person and students to admissions, and the IN filter on admissions.id then keeps
	 * only records that reach one of the listed admissions. A fee payer reached through several
	 * listed admissions can appear more than once, since no distinct step is applied.
	 */
	@Override
	public List<PersonInfoMsgModel> findFeePayerDetailsForMessageByAdmissionIds(List<Long> admissionIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.students", "students", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("students.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("admissions.id", admissionIds));
		
		 Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("firstName", "firstName");
		projections.put("lastName", "lastName");
		projections.put("mobileNumber", "contact");
		DAOUtil.transformResultListToBeanClass(criteria, projections, PersonInfoMsgModel.class);
		
		return executeCriteria(criteria);
	}

	/**
	 * Finds the lowest fee payer id for one student. The query groups by student.id and takes
	 * min(id), and the min is aliased id so aliasToBean writes it into a bare FeePayerDetail whose
	 * other fields stay unset. For example, ids 12, 15 and 19 for student 3 give a detail with id
	 * 12. When the student has no fee payer, no group forms and the result is null.
	 */
	@Override
	public FeePayerDetail findFirstFeePayerDetail(Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.students", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList projectionList = Projections.projectionList();

		projections.put("id", "id");
		projectionList.add(Projections.groupProperty("student.id"));
		projectionList.add(Projections.min("id"), "id");
		
		criteria.setProjection(projectionList);
		
		criteria.setResultTransformer(Transformers.aliasToBean(FeePayerDetail.class));
		
		return (FeePayerDetail)criteria.uniqueResult();
	}
	
	/**
	 * Returns corporate fee payer records of any of the given students, with the latest payslip
	 * and its document type joined. The distinct-root transformer keeps each entity once even if
	 * several listed students share a person.
	 */
	@Override
	public List<FeePayerDetail> findFeePayerDetailsCorporatebyStudentIds(Set<Long> studentIds) {
		Criteria criteria = getCriteria(FeePayerDetail.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.students", "students", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePayerLatestPayslip", "feePayerLatestPayslip", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePayerLatestPayslip.documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("students.id", studentIds));
		criteria.add(Restrictions.eq("payerType", "CORPORATE"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Despite the parameter name, studentId is compared with applicantPerson.id for APPLICANT and
	 * with person.id otherwise, so callers pass a person id. The left joins cover the entity's
	 * name, document, address and bank parts, and the distinct-root transformer returns each
	 * record once.
	 */
	@Override
	public List<FeePayerDetail> findFeePayerDetailsByStudentIds(UserType userType, Long studentId) {
		Criteria criteria = getCriteria(FeePayerDetail.class);
		criteria.createAlias("salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("debitOrderDateCSM", "debitOrderDateCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePayerId", "feePayerId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePayerId.createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePayerLatestPayslip", "feePayerLatestPayslip", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePayerLatestPayslip.createdBy", "createdBy1", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("bank", "bank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("branchCode", "branchCode", JoinType.LEFT_OUTER_JOIN);
		
		if(userType.equals(UserType.APPLICANT))
			criteria.add(Restrictions.eq("applicantPerson.id", studentId));
		else
			criteria.add(Restrictions.eq("person.id", studentId));
		
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		
		return executeCriteria(criteria);
	}

	/**
	 * True when the person has at least one fee payer flagged primary, matched on applicantPerson
	 * for APPLICANT and on person otherwise. It loads the matching entities and tests only whether
	 * the list is empty, so any number of primary records gives true.
	 */
	@Override
	public Boolean checkIsPrimaryFeePayer(Long personId, UserType userType) {
		Criteria criteria = getCriteria(FeePayerDetail.class);
		criteria.createAlias("person" ,"person", JoinType.LEFT_OUTER_JOIN);
		if(userType.equals(UserType.APPLICANT))
			criteria.add(Restrictions.eq("applicantPerson.id", personId));
		else
			criteria.add(Restrictions.eq("person.id", personId));
		
		criteria.add(Restrictions.eq("isPrimaryFeePayer", true));
		
		List<FeePayerDetail> primaryFeePayerDetail = executeCriteria(criteria);
		
		if(!primaryFeePayerDetail.isEmpty())
			return true;
		
		return false;
	}

	/**
	 * Message recipients by application id. Unlike the admission variant it uses inner joins, so
	 * only records with both an applicant person and an application are considered. The fee
	 * payer's mobile number is carried in the contact property.
	 */
	@Override
	public List<PersonInfoMsgModel> findFeePayerDetailsForMessageByApplicationIds(List<Long> selectiveRecipientIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("applicantPerson" , "applicantPerson",JoinType.INNER_JOIN);
		criteria.createAlias("applicantPerson.application" ,"application",JoinType.INNER_JOIN);
		criteria.add(Restrictions.in("application.id", selectiveRecipientIds));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("firstName", "firstName");
		projections.put("lastName", "lastName");
		projections.put("mobileNumber", "contact");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, PersonInfoMsgModel.class);	
		return executeCriteria(criteria);
	}
	
	/**
	 * Counts the fee payer records of a person, matched on applicantPerson for APPLICANT and on
	 * person otherwise. setProjection replaces the distinct-root transformer set above with the
	 * projection transformer, so the result is a plain row count. With no joined aliases, each
	 * record counts as one row, and zero records give 0.
	 */
	@Override
	public Long feePayerRecordsExists(Long personId,UserType userType) {
		Criteria criteria = getCriteria(FeePayerDetail.class);
		
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		
		if(userType.equals(UserType.APPLICANT))
			criteria.add(Restrictions.eq("applicantPerson.id", personId));
		else
			criteria.add(Restrictions.eq("person.id", personId));
		
		Integer totalRecords = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return (long) totalRecords.intValue();
	}
	
	/**
	 * Exports fee payer data for the given persons as AcademicProgramFunderIntegrationModel beans,
	 * including two custom data fields. A null or empty set adds no filter, so every fee payer
	 * record is exported in that case.
	 */
	@Override
	public List<AcademicProgramFunderIntegrationModel> getFeePayerDataByPersonIdsForSagex(Set<Long> personIds) {
		Criteria criteria = getCriteria(FeePayerDetail.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePayerDetailCustomData","cf", JoinType.LEFT_OUTER_JOIN);
		if(null != personIds && !personIds.isEmpty())
			criteria.add(Restrictions.in("person.id", personIds));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		projections.put("id", "feePayerId");
		projections.put("person.id", "personId");
		projections.put("firstName","firstName");
		projections.put("lastName","lastName");
        projections.put("mobileNumber", "contactNumber");
		projections.put("emailHome", "emailHome");
		projections.put("emailWork", "emailWork");
		projections.put("corporateId", "corporateId");
		projections.put("payerType", "payerType");
		// The custom data fields cf1 and cf2 carry the company registration and VAT registration
		// numbers for this export.
		projections.put("cf.cf1", "companyRegistrationNumber");
		projections.put("cf.cf2", "vatRegistrationNumber");
		projections.put("countryCode", "countryCode");

		
		DAOUtil.transformResultListToBeanClass(criteria,projections,AcademicProgramFunderIntegrationModel.class);
		
		return executeCriteria(criteria);
	}

	/**
	 * Counts the distinct fee payer ids linked to a student through person and students. These
	 * aliases use the default inner join, so records without a person or student are never
	 * counted. countDistinct keeps a fee payer reached through several joined rows from being
	 * counted twice. A null studentId removes the filter and counts every fee payer linked to any
	 * student. A null aggregate result is reported as 0.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public Integer getFeePayerCountByStudentId(Long studentId) {
		Criteria criteria = getCriteria(FeePayerDetail.class);
		
		criteria.createAlias("person","person");
		criteria.createAlias("person.students","student");
		
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		
		criteria.setProjection(Projections.countDistinct("id"));
		
		Number count = (Number) criteria.uniqueResult();
		return count != null ? count.intValue() : 0;
	}

	/**
	 * Returns the fee payer records of the student behind one admission, with address, city,
	 * region and country joined. A null admissionId returns null rather than an empty list, so
	 * callers must check for null. Both primary and non-primary payers are included.
	 */
	@Override
	public List<FeePayerDetail> findFeePayerAddressByAdmissionIds(Long admissionId) {
       if(admissionId == null) return null;
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.students", "students", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("students.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("city.countryRegion", "countryRegion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("city.country", "country", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("admissions.id", admissionId));
		
		return executeCriteria(criteria);
	}
	
	/**
	 * Primary fee payer records whose account number contains the given text, ignoring case,
	 * optionally limited to one person. For example, 123 matches 0012345. The text is wrapped in
	 * percent signs without escaping, so a percent sign or underscore in the input acts as a
	 * wildcard. A null argument skips its filter, and the primary-only condition always applies.
	 */
	@Override
	public List<FeePayerDetail> findFeePayerAccountNoBranchCode(String accountNumber , Long personId) {
		
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		
		if(null != personId)
			criteria.add(Restrictions.eq("person.id", personId));
		if(null != accountNumber )
			criteria.add(Restrictions.ilike("accountNumber", "%"+accountNumber+"%"));
		
		criteria.add(Restrictions.eq("isPrimaryFeePayer", true));
		
		return executeCriteria(criteria);
	}

	/**
	 * Primary fee payer records whose first or last name contains the given text, ignoring case,
	 * optionally limited to one person. The two name tests are ORed in a disjunction, so a match
	 * on either name is enough.
	 */
	@Override
	public List<FeePayerDetail> findFeePayerByPersonId(Long personId, String feePayer) {
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		
		if(null != personId)
			criteria.add(Restrictions.eq("person.id", personId));
		if(null != feePayer) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.ilike("lastName", "%"+feePayer+"%"));
			disjunction.add(Restrictions.ilike("firstName", "%"+feePayer+"%"));
			
			criteria.add(disjunction);
		}
		criteria.add(Restrictions.eq("isPrimaryFeePayer", true));
		return executeCriteria(criteria);
	}

	/**
	 * Primary fee payer records whose bank name contains the given text, ignoring case. The
	 * person, bank name and fee payer id filters are each optional and are ANDed when present.
	 */
	@Override
	public List<FeePayerDetail> findFeePayerBankName(Long personId, Long feePayerId , String bankName) {
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("bank", "bank", JoinType.LEFT_OUTER_JOIN);
		
		if(null != personId)
			criteria.add(Restrictions.eq("person.id", personId));
		if(null != bankName)
			criteria.add(Restrictions.ilike("bank.bankName", "%"+bankName+"%"));
		if(null != feePayerId) {
			criteria.add(Restrictions.eq("id", feePayerId));
		}
		criteria.add(Restrictions.eq("isPrimaryFeePayer", true));
		return executeCriteria(criteria);
	}

	/**
	 * Primary fee payer records whose branch code contains the given text, ignoring case, with
	 * optional person, bank and fee payer id filters that are ANDed together.
	 */
	@Override
	public List<FeePayerDetail> findFeePayerBranchName(Long personId, Long feePayerId,Long	bankId ,String branchName) {
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("bank", "bank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("branchCode", "branchCode", JoinType.LEFT_OUTER_JOIN);

		if(null != personId)
			criteria.add(Restrictions.eq("person.id", personId));
		if(null != bankId)
			criteria.add(Restrictions.eq("bank.id", bankId));
		if(null != branchName)
			criteria.add(Restrictions.ilike("branchCode.code", "%"+branchName+"%"));
		if(null != feePayerId) {
			criteria.add(Restrictions.eq("id", feePayerId));
		}
		criteria.add(Restrictions.eq("isPrimaryFeePayer", true));
		return executeCriteria(criteria);
	}

	/**
	 * Builds a map from student id to a row map holding the primary fee payer's bank account,
	 * branch and debit order details. Every filter is optional, and a null or empty student set
	 * leaves the query open to all students. Grouping by students.id gives at most one row per
	 * student.
	 */
	@Override
	public Map<Long, Map> findFeePayerDetailsByStudentIdList(Set<Long> studentIdSet, Long debitOrderDateId,
			Long feePayerId, Long accountNo, Long bankCodeId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.students", "students", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("branchCode", "branchCode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("debitOrderDateCSM", "debitOrderDateCSM", JoinType.LEFT_OUTER_JOIN);
		
		if(null != studentIdSet && !studentIdSet.isEmpty())
			criteria.add(Restrictions.in("students.id",studentIdSet));
		if(null != debitOrderDateId)
			criteria.add(Restrictions.eq("debitOrderDateCSM.id", debitOrderDateId));
		if(null != feePayerId)
			criteria.add(Restrictions.eq("id", feePayerId));
		if(null != accountNo)
			criteria.add(Restrictions.eq("id", accountNo));
		if(null != bankCodeId)
			criteria.add(Restrictions.eq("branchCode.id", bankCodeId));
		criteria.add(Restrictions.eq("isPrimaryFeePayer", true));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("students.id", "studentId");
		projections.put("accountNumber", "accountNumber");
		projections.put("accountName", "accountName");
		projections.put("branchCode.code", "branchCode");
		projections.put("branchCode.branch_name", "branch_name");
		projections.put("debitOrderDateCSM.itemValue", "debitOrderDate");
		projections.put("feePayerPrintName", "feePayerPrintName");
		projections.put("bank.id", "bankId");
		
		ProjectionList proList = Projections.projectionList();
		// The group-by is added to the list before the projections are set up through DAOUtil, so
		// the query is grouped by student id.
		proList.add(Projections.groupProperty("students.id"));
		
		DAOUtil.createProjection(criteria, projections, proList);
		
		List<Map> map =  executeCriteria(criteria);
		
		Map<Long,Map>map1 =new HashMap<>();
		// Each row comes back as a map keyed by the aliases above, since studentId is read from
		// it. Because rows are grouped per student, each key is put once.
		map.stream().forEach(m -> map1.put((Long) m.get("studentId"), m));
		return map1;
	}
	
	/**
	 * Same student-keyed map as the overload above, adding the person's external reference,
	 * account type and current-period details. It also requires an active admission and a current
	 * placement with no exit date. Those conditions on left-joined tables drop students without
	 * such a placement, so they are missing from the map rather than present with null values.
	 */
	@Override
	public Map<Long, Map> findFeePayerDetailsByStudentIdList(Set<Long> studentIdSet) {
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.students", "students", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("branchCode", "branchCode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("debitOrderDateCSM", "debitOrderDateCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("students.admissions", "admissions",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration",JoinType.LEFT_OUTER_JOIN);

		if(null != studentIdSet && !studentIdSet.isEmpty())
			criteria.add(Restrictions.in("students.id",studentIdSet));
		// As in the reports, these WHERE conditions on outer-joined batch placement columns
		// exclude students whose joins found nothing.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));	
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		criteria.add(Restrictions.eq("admissions.activeStatus", true));	
		criteria.add(Restrictions.eq("students.status", true));	
	
		criteria.add(Restrictions.eq("isPrimaryFeePayer", true));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("students.id", "studentId");
		projections.put("person.externalSysRefOne","suNumber");
		projections.put("accountNumber", "accountNumber");
		projections.put("accountName", "accountName");
		projections.put("branchCode.code", "branchCode");
		projections.put("branchCode.branch_name", "branch_name");
		projections.put("debitOrderDateCSM.itemValue", "debitOrderDate");
		projections.put("feePayerPrintName", "feePayerPrintName");
		projections.put("accountType", "accountType");
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("programBatchPeriodConfiguration.isCurrentPeriodOfProgram", "isCurrentPeriodOfProgram");
		projections.put("programBatchStudents.promotionEnrollmentStatus", "promotionEnrollmentStatus");
		
		
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("students.id"));
		
		DAOUtil.createProjection(criteria, projections, proList);
		
		List<Map> map =  executeCriteria(criteria);
		
		Map<Long,Map>map1 =new HashMap<>();
		map.stream().forEach(m -> map1.put((Long) m.get("studentId"), m));
		return map1;
	}

	/**
	 * Returns the primary fee payer of the student behind one admission, or null when the id is
	 * null or nothing matches. uniqueResult throws if more than one row matches, for example when
	 * the student has two records flagged primary.
	 */
	@Override
	public FeePayerDetail feePayerAddressByAdmissionIds(Long admissionId) {
		if(admissionId == null) return null;
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.students", "students", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("students.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("city.countryRegion", "countryRegion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("city.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("admissions.id", admissionId));
		criteria.add(Restrictions.eq("isPrimaryFeePayer", true));
		
		return (FeePayerDetail) criteria.uniqueResult();
	}

	/**
	 * Returns the first fee payer row for an admission as a NameValueModel, reusing its generic
	 * fields. payerType goes to code, the company name to value, the contact person to secondValue
	 * and the company address to itemValue, alongside the name and address parts. The primary flag
	 * is not checked, and setMaxResults(1) lets uniqueResult succeed even when several records
	 * match. With no ordering, which record comes back is left to the database.
	 */
	@Override
	public NameValueModel findFeePayerDetailsByAdmissionId(Long admissionId) {
		if(admissionId == null) return null;
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.students", "students", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("students.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("city.countryRegion", "countryRegion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("city.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("admissions.id", admissionId));
		
		Map<String,String> projections = new HashMap<String,String>();
		projections.put("payerType", "code");
		projections.put("companyName", "value");
		projections.put("contactPerson", "secondValue");
		projections.put("companyAddress", "itemValue");
		projections.put("firstName", "firstName");
		projections.put("lastName", "lastName");
		projections.put("address.addressText", "addressText");
		projections.put("address.pincode", "pincode");
		projections.put("city.cityName", "cityName");
		projections.put("country.countryName", "countryName");
		projections.put("countryRegion.countryRegionName", "countryRegionName");
		
		criteria.setMaxResults(1);
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		
		return (NameValueModel) criteria.uniqueResult();
	}

	/**
	 * The other-language counterpart of the admission lookup, limited to the primary fee payer and
	 * capped at one row. The region comes from address.countryRegionByCountryRegionId, not from
	 * the city's region as in the method above, and it uses the other-language name and address
	 * fields.
	 */
	@Override
	public NameValueModel findOtherLangAddressByAdmissionId(Long admissionId) {
		if(admissionId == null) return null;
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.students", "students", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("students.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByCountryRegionId", "countryRegion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("admissions.id", admissionId));
		criteria.add(Restrictions.eq("isPrimaryFeePayer", true));
		
		Map<String,String> projections = new HashMap<String,String>();
		projections.put("companyNameOtherLanguage", "value");
		projections.put("contactPersonOtherLanguage", "secondValue");
		projections.put("firstNameOtherLanguage", "firstName");
		projections.put("middleNameOtherLanguage", "middleName");
		projections.put("lastNameOtherLanguage", "lastName");
		projections.put("address.addressTextOtherLanguage", "addressText");
		projections.put("address.pincode", "pincode");
		projections.put("city.cityNameOtherLanguage", "cityNameOtherLanguage");
		projections.put("country.countryNameOtherLanguage", "countryNameOtherLanguage");
		projections.put("countryRegion.countryRegionNameOtherLanguage", "countryRegionNameOtherLanguage");
		criteria.setMaxResults(1);
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return (NameValueModel) criteria.uniqueResult();
		
	}

	/**
	 * Reads only the primary flag of one fee payer. It returns null when no record has that id.
	 * With a null id no filter is applied, and uniqueResult throws once the table holds more than
	 * one record.
	 */
	@Override
	public Boolean checkIsPrimaryByFeePayerID(Long feePayerId) {
		Criteria criteria = getCriteria(FeePayerDetail.class);
		if(null != feePayerId) {
			criteria.add(Restrictions.eq("id", feePayerId));
		}
		criteria.setProjection(Projections.property("isPrimaryFeePayer"));
		Boolean value = (Boolean) criteria.uniqueResult();

	    return value;
	}


	/**
	 * Lists a person's fee payers as WSNameValue beans: id to id, contact person to value, first
	 * name to name, last name to itemValue and payer type to code. It always matches on person.id,
	 * whatever userType is passed.
	 */
	@Override
	public List<WSNameValue> getPersonFeePayerDetailByPersonId(Long personId, UserType userType) {
		Criteria criteria = getCriteria(FeePayerDetail.class);
		criteria.add(Restrictions.eq("person.id", personId));
		Map<String, String>  projections = new HashMap<>();
		projections.put("id", "id");
		projections.put("contactPerson", "value");
		projections.put("firstName", "name");
		projections.put("lastName", "itemValue");
		projections.put("payerType", "code");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		return criteria.list();
	}

	/**
	 * Lighter grid query that projects selected columns straight into WSFeePayerDetail beans
	 * instead of loading entities. The person alias uses the default inner join, so records
	 * without a person are left out even when matching on the applicant. gridDataOptimizedCount
	 * uses the same inner join, so its total agrees with these pages. Restrictions can be added
	 * after paging because Criteria applies both only when the query runs.
	 */
	@Override
	public List<WSFeePayerDetail> gridDataOptimized(Long personId, UserType userType, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(FeePayerDetail.class);
		Map<String, String> projections = new HashMap<>();
		criteria
		.createAlias("person","person")
		.createAlias("feePayerId","feePayerId", JoinType.LEFT_OUTER_JOIN)
		.createAlias("feePayerLatestPayslip", "feePayerLatestPayslip", JoinType.LEFT_OUTER_JOIN)
		.createAlias("companySponsorLetter", "companySponsorLetter", JoinType.LEFT_OUTER_JOIN)
		.createAlias("feePayerProofOfAccountUploadPath", "feePayerProofOfAccountUploadPath", JoinType.LEFT_OUTER_JOIN)
		.createAlias("address","address", JoinType.LEFT_OUTER_JOIN)
		.createAlias("address.countryRegionByParentRegionId","countryRegionByParentRegionId", JoinType.LEFT_OUTER_JOIN)
		.createAlias("address.country","country", JoinType.LEFT_OUTER_JOIN)
		.createAlias("address.city","city", JoinType.LEFT_OUTER_JOIN);
		
		
		projections.put("id","id");
		projections.put("firstName","firstName");
		projections.put("middleName","middleName");
		projections.put("lastName","lastName");
		projections.put("companyName","companyName");
		projections.put("person.printName","studentPrintName");
		projections.put("payerType", "payerType");
		projections.put("emailHome", "emailHome");
		projections.put("emailWork", "emailWork");
		projections.put("workTelephone", "workTelephone");
		projections.put("mobileNumber", "mobileNumber");
		projections.put("address.addressText", "addressTextArea");
		projections.put("address.addressTextOtherLanguage", "addressTextOtherLanguage");
		projections.put("country.countryName", "countryName");
		projections.put("countryRegionByParentRegionId.countryRegionName", "provinceText");
		projections.put("city.cityName", "cityName");
		projections.put("address.pincode", "pincode");
		projections.put("doesFeePayerConsentToCreditCheck", "doesFeePayerConsentToCreditCheck");
		// document ids are carried in the bean's otherwise unused id fields
		projections.put("feePayerId.id", "documentId");
		// A caller reading this bean must take countryId as the latest payslip document,
		// parentCountryRegionId as the sponsor letter and cityId as the proof-of-account document.
		projections.put("feePayerLatestPayslip.id", "countryId");
		projections.put("companySponsorLetter.id", "parentCountryRegionId");
		projections.put("feePayerProofOfAccountUploadPath.id", "cityId");
		
		if (null != dataListCriteria) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		
		// userType must be non-null here. APPLICANT matches applicantPerson.id, and any other type
		// matches the joined person's id.
		if(userType.equals(UserType.APPLICANT))
			criteria.add(Restrictions.eq("applicantPerson.id", personId));
		else
			criteria.add(Restrictions.eq("person.id", personId));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSFeePayerDetail.class);
		return executeCriteria(criteria);
		
	}

	/**
	 * Native SQL total for gridDataOptimized. It uses the same left joins to address, city,
	 * country, region and the four documents, and the same inner join to persons. Each of those
	 * joins matches a single row by id, so they do not multiply rows. The count therefore equals
	 * the number of fee payer records matched, and the inner join on persons excludes records
	 * without a person, as the Criteria grid does.
	 */
	@Override
	public Long gridDataOptimizedCount(Long personId, UserType userType) {
		StringBuilder sql = new StringBuilder();
		sql.append("select count(*) ").
		append(" AS total_count ").
		append("from fee_payer_detail T1 ").
		append("left outer join address T2 ").
		append("on T1.addressId = T2.id ").
		append("left outer join city T3 ").
		append("on T2.cityId = T3.id ").
		append("left outer join country T4 ").
		append("on T2.countryId = T4.id ").
		append("left outer join country_region T5 ").
		append("on T2.parentRegionId = T5.id ").
		append("left outer join documents T6 ").
		append("on T1.companySponsorLetter = T6.id ").
		append("left outer join documents T7 ").
		append("on T1.feePayerID = T7.id ").
		append("left outer join documents T8 ").
		append("on T1.feePayerLatestPayslip = T8.id ").
		append("left outer join documents T9 ").
		append("on T1.feePayerProofOfAccount = T9.id ").
		append("inner join persons T10 ").
		append("on T1.personId = T10.id ");
		// Applicant matching uses the applicantPersonId column, and every other user type uses the
		// person row's id, as in the grid query.
		if(userType.equals(UserType.APPLICANT))
			sql.append("WHERE T1.applicantPersonId= :personId");
		else 
			sql.append("WHERE T10.id= :personId");
		
		SQLQuery query = (SQLQuery) getSQLQueryObject(sql.toString());
		query.setParameter("personId", personId);
		// Declaring the scalar as LONG makes the query return a Long whatever numeric type the
		// database driver uses for count(*), so the cast below holds.
		query.addScalar("total_count", StandardBasicTypes.LONG);
		
		return (Long) query.uniqueResult();
		
	}
	

}
