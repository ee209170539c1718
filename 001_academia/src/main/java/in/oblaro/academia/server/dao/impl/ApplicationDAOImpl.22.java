package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ApplicableAt;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSProgramSelectionProcessDocument;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ProgramGroupDetails;
import in.oblaro.academia.server.model.DuplicateApplicationCriteria;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramBatchSeatModel;
import in.oblaro.academia.server.model.WSSoaFilter;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

/**
 * Hibernate Criteria queries on applications: statement-of-account lookups, selection-process
 * documents, program groups for loaders, and duplicate-applicant checks.
 */
@Repository("applicationDAO")
public class ApplicationDAOImpl extends GenericIDGenDAOImpl<Application, Long> implements ApplicationDAO {

	/**
	 * Returns ids of coded applications that match the program filters and have at least one bill,
	 * receipt or payment with a positive amount inside the statement date range.
	 */
	@Override
	public Set<Long> getApplicantIdsForStatementOfAccount(WSSoaFilter filter, DataListCriteria dataListCriteria) {
		Criteria criteria = this.getCriteria();
		// All joins are left outer so that applications without program, seat or header rows are
		// not dropped by the joins themselves. A filter on one of these aliases still drops rows
		// where that alias is null.
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeaders", "billHeaders", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeaders", "receiptHeaders", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentHeaders", "paymentHeaders", JoinType.LEFT_OUTER_JOIN);
		// Only applications that have been given a code take part in the statement of account.
		criteria.add(Restrictions.isNotNull("code"));
		if (filter.getProgramCategoryId() != null)
			criteria.add(Restrictions.eq("programCategory.id", filter.getProgramCategoryId()));
		if (filter.getProgramGroupId() != null)
			criteria.add(Restrictions.eq("programGroup.id", filter.getProgramGroupId()));
		if (filter.getProgramId() != null)
			criteria.add(Restrictions.eq("program.id", filter.getProgramId()));
		if (filter.getBatchId() != null)
			criteria.add(Restrictions.eq("batch.id", filter.getBatchId()));
		if (filter.getSeatTypeId() != null)
			criteria.add(Restrictions.eq("seatType.id", filter.getSeatTypeId()));
		if (filter.getAcademyLocationIds() != null && filter.getAcademyLocationIds().isEmpty() == false)
			criteria.add(Restrictions.in("academyLocation.id",
					DAOUtil.convertStringToListLongJava8(filter.getAcademyLocationIds())));

		// An empty conjunction adds no condition, so with no statement dates a header qualifies on
		// its existence and positive amount alone.
		Criterion billCriteria = Restrictions.conjunction();
		Criterion receiptCriteria = Restrictions.conjunction();
		Criterion paymentCriteria = Restrictions.conjunction();
		// Each date bound may be met by either the billing date or the cancellation date, and the
		// two bounds are checked separately. With a range of day 10 to day 20, a header billed on
		// day 5 and cancelled on day 15 matches: the from bound holds via cancellation and the to
		// bound via billing.
		if (filter.getStatementFromDate() != null) {
			billCriteria = Restrictions.or(Restrictions.ge("billHeaders.billingDate", filter.getStatementFromDate()),
					Restrictions.ge("billHeaders.cancellationDate", filter.getStatementFromDate()));
			receiptCriteria = Restrictions.or(Restrictions.ge("receiptHeaders.billingDate", filter.getStatementFromDate()),
					Restrictions.ge("receiptHeaders.cancellationDate", filter.getStatementFromDate()));
			paymentCriteria = Restrictions.or(Restrictions.ge("paymentHeaders.billingDate", filter.getStatementFromDate()),
					Restrictions.ge("paymentHeaders.cancellationDate", filter.getStatementFromDate()));

		}
		if (filter.getStatementToDate() != null) {
			if (billCriteria == Restrictions.conjunction())
				billCriteria = Restrictions.or(Restrictions.le("billHeaders.billingDate", filter.getStatementToDate()),
						Restrictions.le("billHeaders.cancellationDate", filter.getStatementToDate()));
			else
				billCriteria = Restrictions.and(billCriteria,
						Restrictions.or(Restrictions.le("billHeaders.billingDate", filter.getStatementToDate()),
								Restrictions.le("billHeaders.cancellationDate", filter.getStatementToDate())));

			if (receiptCriteria == Restrictions.conjunction())
				receiptCriteria = Restrictions.or(
						Restrictions.le("receiptHeaders.billingDate", filter.getStatementToDate()),
						Restrictions.le("receiptHeaders.cancellationDate", filter.getStatementToDate()));
			else
				receiptCriteria = Restrictions.and(receiptCriteria,
						Restrictions.or(Restrictions.le("receiptHeaders.billingDate", filter.getStatementToDate()),
								Restrictions.le("receiptHeaders.cancellationDate", filter.getStatementToDate())));

			if (paymentCriteria == Restrictions.conjunction())
				paymentCriteria = Restrictions.or(
						Restrictions.le("paymentHeaders.billingDate", filter.getStatementToDate()),
						Restrictions.le("paymentHeaders.cancellationDate", filter.getStatementToDate()));
			else
				paymentCriteria = Restrictions.and(paymentCriteria,
						Restrictions.or(Restrictions.le("paymentHeaders.billingDate", filter.getStatementToDate()),
								Restrictions.le("paymentHeaders.cancellationDate", filter.getStatementToDate())));

		}
		// the above is the date range

		// bills of amount > 0 and any one of the date
		// is between the date range
		// receipt of amount > 0 and any one of the date
		// is between the date range
		// payment of amount > 0 and any one of the date
		// is between the date range
		criteria.add(Restrictions.or(
				Restrictions.and(Restrictions.isNotNull("billHeaders.id"),
						Restrictions.gt("billHeaders.totalAmount", 0d), billCriteria),
				Restrictions.or(
						Restrictions.and(Restrictions.isNotNull("receiptHeaders.id"),
								Restrictions.gt("receiptHeaders.amount", 0d), receiptCriteria),
						Restrictions.and(Restrictions.isNotNull("paymentHeaders.id"),
								Restrictions.gt("paymentHeaders.amount", 0d), paymentCriteria))));

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.setProjection(Projections.property("id"));
		// Grouping by id gives one row per application, even though the bill, receipt and payment
		// joins repeat the application once per header row.
		criteria.setProjection(Projections.groupProperty("id"));

		// Pagination is applied after the grouping, so page size counts applications rather than
		// joined header rows.
		if (dataListCriteria != null)
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		// The HashSet discards any duplicates left over and does not keep the row order of the
		// paginated result.
		return new HashSet<>(criteria.list());
	}

	/**
	 * Counts the applications that getApplicantIdsForStatementOfAccount would select for the same
	 * filter, over all pages.
	 */
	@Override
	public Long getStatementOfAccountGridCount(WSSoaFilter filter) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeaders", "billHeaders", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeaders", "receiptHeaders", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentHeaders", "paymentHeaders", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.isNotNull("code"));
		if (filter.getProgramCategoryId() != null)
			criteria.add(Restrictions.eq("programCategory.id", filter.getProgramCategoryId()));
		// Unlike getApplicantIdsForStatementOfAccount, this count also honours filter.getId(), so
		// it can be narrowed to a single application.
		if (filter.getId() != null)
			criteria.add(Restrictions.eq("id", filter.getId()));
		if (filter.getProgramGroupId() != null)
			criteria.add(Restrictions.eq("programGroup.id", filter.getProgramGroupId()));
		if (filter.getProgramId() != null)
			criteria.add(Restrictions.eq("program.id", filter.getProgramId()));
		if (filter.getBatchId() != null)
			criteria.add(Restrictions.eq("batch.id", filter.getBatchId()));
		if (filter.getSeatTypeId() != null)
			criteria.add(Restrictions.eq("seatType.id", filter.getSeatTypeId()));
		if (filter.getAcademyLocationIds() != null && filter.getAcademyLocationIds().isEmpty() == false)
			criteria.add(Restrictions.in("academyLocation.id",
					DAOUtil.convertStringToListLongJava8(filter.getAcademyLocationIds())));

		Criterion billCriteria = Restrictions.conjunction();
		Criterion receiptCriteria = Restrictions.conjunction();
		Criterion paymentCriteria = Restrictions.conjunction();
		if (filter.getStatementFromDate() != null) {
			billCriteria = Restrictions.or(Restrictions.ge("billHeaders.billingDate", filter.getStatementFromDate()),
					Restrictions.ge("billHeaders.cancellationDate", filter.getStatementFromDate()));
			receiptCriteria = Restrictions.or(Restrictions.ge("receiptHeaders.billingDate", filter.getStatementFromDate()),
					Restrictions.ge("receiptHeaders.cancellationDate", filter.getStatementFromDate()));
			paymentCriteria = Restrictions.or(Restrictions.ge("paymentHeaders.billingDate", filter.getStatementFromDate()),
					Restrictions.ge("paymentHeaders.cancellationDate", filter.getStatementFromDate()));

		}
		if (filter.getStatementToDate() != null) {
			if (billCriteria == Restrictions.conjunction())
				billCriteria = Restrictions.or(Restrictions.le("billHeaders.billingDate", filter.getStatementToDate()),
						Restrictions.le("billHeaders.cancellationDate", filter.getStatementToDate()));
			else
				billCriteria = Restrictions.and(billCriteria,
						Restrictions.or(Restrictions.le("billHeaders.billingDate", filter.getStatementToDate()),
								Restrictions.le("billHeaders.cancellationDate", filter.getStatementToDate())));

			if (receiptCriteria == Restrictions.conjunction())
				receiptCriteria = Restrictions.or(Restrictions.le("receiptHeaders.billingDate", filter.getStatementToDate()),
						Restrictions.le("receiptHeaders.cancellationDate", filter.getStatementToDate()));
			else
				receiptCriteria = Restrictions.and(receiptCriteria,
						Restrictions.or(Restrictions.le("receiptHeaders.billingDate", filter.getStatementToDate()),
								Restrictions.le("receiptHeaders.cancellationDate", filter.getStatementToDate())));

			if (paymentCriteria == Restrictions.conjunction())
				paymentCriteria = Restrictions.or(Restrictions.le("paymentHeaders.billingDate", filter.getStatementToDate()),
						Restrictions.le("paymentHeaders.cancellationDate", filter.getStatementToDate()));
			else
				paymentCriteria = Restrictions.and(paymentCriteria,
						Restrictions.or(Restrictions.le("paymentHeaders.billingDate", filter.getStatementToDate()),
								Restrictions.le("paymentHeaders.cancellationDate", filter.getStatementToDate())));

		}

		criteria.add(Restrictions.or(
				Restrictions.and(Restrictions.isNotNull("billHeaders.id"), Restrictions.gt("billHeaders.totalAmount", 0d),
						 billCriteria),
				Restrictions.or(Restrictions.and(Restrictions.isNotNull("receiptHeaders.id"),
						Restrictions.gt("receiptHeaders.amount", 0d), receiptCriteria),
						Restrictions.and(Restrictions.isNotNull("paymentHeaders.id"),
								Restrictions.gt("paymentHeaders.amount", 0d), paymentCriteria))));

		// Counting distinct ids is needed because the one-to-many joins repeat each application. A
		// plain row count would count one application with three bills as three.
		criteria.setProjection(Projections.countDistinct("id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (Long) criteria.uniqueResult();
	}

	/**
	 * Lists the selection-process documents required at application stage for one application
	 * code, with any uploaded file for each.
	 */
	@Override
	public List<WSProgramSelectionProcessDocument> getProgramSelectionProcessDocument(String applicationCode) {
		Criteria criteria = this.getCriteria();
		// These joins are inner, so an application without a program, seat configuration or
		// selection process returns an empty list.
		criteria.createAlias("applicationPrograms", "applicationPrograms");
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration");
		criteria.createAlias("programBatchSeatConfiguration.programSelectionProcesses", "programSelectionProcesses");
		criteria.createAlias("programSelectionProcesses.programSelectionProcessDocument", "programSelectionProcessDocument",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcessDocument.documentType", "documentType", JoinType.LEFT_OUTER_JOIN);

		// The join condition ties each required-document row to the same selection process and
		// document type as the current row. Document types with nothing attached still come back,
		// with null extended document fields.
		criteria.createAlias("applicationRequiredDocuments", "applicationRequiredDocuments", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(
						Restrictions.eqProperty("applicationRequiredDocuments.programSelectionProcessId.id", "programSelectionProcesses.id"),
						Restrictions.eqProperty("applicationRequiredDocuments.documentType.id", "documentType.id")));
		criteria.createAlias("applicationRequiredDocuments.extendedDocument", "extendedDocument", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("code", applicationCode));
		// This restriction on a left-joined alias discards rows without a selection process
		// document, so in effect only processes that have such documents are returned.
		criteria.add(Restrictions.eq("programSelectionProcessDocument.applicableAt", ApplicableAt.APPLICATION));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("programSelectionProcessDocument.id", "id");
		projections.put("programSelectionProcesses.id", "programSelectionProcessId");
		projections.put("programSelectionProcessDocument.applicability", "applicability");
		projections.put("programSelectionProcessDocument.applicabilityRule", "applicabilityRule");
		projections.put("programSelectionProcessDocument.appProcessDocLink", "appProcessDocLink");
		projections.put("programSelectionProcessDocument.remark", "remark");
		projections.put("programSelectionProcessDocument.applicableAt", "applicableAt");

		projections.put("extendedDocument.name", "documentFileName");
		projections.put("extendedDocument.id", "extendedDocumentId");

		projections.put("documentType.code", "documentTypeCode");
		projections.put("documentType.value", "documentTypeValue");
		projections.put("documentType.id", "documentTypeId");
		projections.put("id", "applicationId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSProgramSelectionProcessDocument.class);
		return executeCriteria(criteria);

	}

	/**
	 * Lists the distinct program groups configured for a location, or for all locations when the
	 * id is null.
	 */
	@Override
	public List<ProgramBatchSeatModel> findConfigureProgramGroupForLoader(Long academyLocationId) {
		// This query runs against ProgramGroupDetails, not Application.
		Criteria criteria = this.getCriteria(ProgramGroupDetails.class);
		criteria.createAlias("programGroup", "programGroup", JoinType.INNER_JOIN);

		// The location join is added only when filtering by it. A null id returns groups from
		// every location.
		if (academyLocationId != null) {
			criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}

		ProjectionList projectionList = Projections.projectionList().add(Projections.property("programGroup.id"), "programGroupId")
				.add(Projections.property("programGroup.groupName"), "programGroupName");

		// Distinct over id and name gives each program group once, even when several detail rows
		// refer to it.
		criteria.setProjection(Projections.distinct(projectionList));

		// The projection aliases must match ProgramBatchSeatModel property names for the bean
		// transformer to fill them.
		criteria.setResultTransformer(Transformers.aliasToBean(ProgramBatchSeatModel.class));

		return criteria.list();
	}

	// Applicants with a print name at the given academy location, as id/code/printName models
	@Override
	public List<NameValueModel> findApplicantsByAcademyLocationNew(Long academyLocationId) {
		Criteria criteria = this.getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// Filtering on the left-joined location keeps only applications with at least one program
		// at that location.
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		criteria.add(Restrictions.isNotNull("person.printName"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("person.printName", "printName");
		ProjectionList proList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Finds applications whose person shares identifying details with the given criteria.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<Application> getByDuplicatePersonalData(DuplicateApplicationCriteria duplicateApplicationCriteria,
			String applicationCode) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);

		// When a code is given, only the application with that code is checked. A null code checks
		// all applications.
		if (applicationCode != null)
			criteria.add(Restrictions.eq("code", applicationCode));
		// Applications marked as deleted are never reported as duplicates.
		criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));
		// Any one branch is enough to flag a duplicate. This includes country code plus mobile
		// number alone, and email alone.
		criteria.add(Restrictions.or(Restrictions.and(Restrictions.eq("person.nationalID", duplicateApplicationCriteria.getNationalId())),
				Restrictions.and(Restrictions.eq("person.mobileCountryCode", duplicateApplicationCriteria.getMobileCountryCode()),
						Restrictions.eq("person.mobileNumber", duplicateApplicationCriteria.getMobileNumber()),
						Restrictions.eq("person.emailId", duplicateApplicationCriteria.getEmail())),
				Restrictions.and(Restrictions.eq("person.firstName", duplicateApplicationCriteria.getFirstName()),
						Restrictions.eq("person.lastName", duplicateApplicationCriteria.getLastName()),
						Restrictions.eq("person.mobileCountryCode", duplicateApplicationCriteria.getMobileCountryCode()),
						Restrictions.eq("person.mobileNumber", duplicateApplicationCriteria.getMobileNumber())),
				Restrictions.and(Restrictions.eq("person.firstName", duplicateApplicationCriteria.getFirstName()),
						Restrictions.eq("person.lastName", duplicateApplicationCriteria.getLastName()),
						Restrictions.eq("person.emailId", duplicateApplicationCriteria.getEmail())),
				Restrictions.and(Restrictions.eq("person.mobileCountryCode", duplicateApplicationCriteria.getMobileCountryCode()),
						Restrictions.eq("person.mobileNumber", duplicateApplicationCriteria.getMobileNumber())),
				Restrictions.and(Restrictions.eq("person.emailId", duplicateApplicationCriteria.getEmail()))));

		return executeCriteria(criteria);
	}

	/**
	 * Finds applications for the same location, program, intake year, part-time flag and mode of
	 * delivery. When given, the match is narrowed to the seat configuration pbstIdForNewProgram.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<Application> deDuplicationRuleOne(DuplicateApplicationCriteria duplicateApplicationCriteria,
			Long pbstIdForNewProgram, List<Long> applicationIds) {
		Criteria criteria = this.getCriteria();

		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.batches", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.registrationType", "registrationType", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));

		// A null list places no limit on ids. A non-null list limits the check to those
		// applications.
		if (applicationIds != null)
			criteria.add(Restrictions.in("id", applicationIds));

		// All five values must match at once. The batch is reached through program.batches, not
		// through the application's own seat configuration, so any batch of the program with the
		// given intake year, part-time flag and mode of delivery qualifies.
		criteria.add(Restrictions.and(Restrictions.eq("academyLocation.id", duplicateApplicationCriteria.getAcademyLocationId()),
				Restrictions.eq("intakeYear.id", duplicateApplicationCriteria.getIntakeYearId()),
				Restrictions.eq("program.id", duplicateApplicationCriteria.getProgramId()),
				Restrictions.eq("batch.batchPartTime", duplicateApplicationCriteria.getIsBatchPartTime()),
				Restrictions.eq("modeOfDelivery.id", duplicateApplicationCriteria.getModeOfDelivery())));
		// The seat configuration is joined only when it is needed for this restriction. A null id
		// leaves the match at program level.
		if (pbstIdForNewProgram != null) {
			criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
					JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", pbstIdForNewProgram));
		}

		return executeCriteria(criteria);
	}

}
