/*
 * Hibernate Criteria queries over ScholarshipAcademyLocation rows, which link a scholarship to an
 * academy location and, through scholarshipPrograms, to programs and batches. Each method starts
 * from getCriteria on the inherited GenericDAOImpl. Most filters are added only for non-null
 * arguments, so null means "no filter". List queries either return entities through
 * executeCriteria or project chosen paths into web-model beans with aliasToBean. Each projection
 * map pairs a property path with the bean property it fills. The count methods repeat the joins
 * and filters of their list twins with a rowCount projection, so the two must be changed together.
 */
package in.oblaro.academia.server.scholarship.dao.impl;

import in.oblaro.academia.common.enumeration.ScholarshipCategoryEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.scholarship.WSScholarshipALListModel;
import in.oblaro.academia.common.wsentity.scholarship.WSScholarshipALWithProgramAndBatchModel;
import in.oblaro.academia.common.wsentity.scholarship.WSScholarshipAcademyLocationModel;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.ScholarshipAcademyLocation;
import in.oblaro.academia.server.scholarship.dao.ScholarshipAcademyLocationDAO;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@Repository("scholarshipAcademyLocationDao")
public class ScholarshipAcademyLocationDAOImpl extends GenericDAOImpl<ScholarshipAcademyLocation, Long>
		implements ScholarshipAcademyLocationDAO {

	/**
	 * Hands the entity class to GenericDAOImpl, which builds its criteria for
	 * ScholarshipAcademyLocation.
	 */
	public ScholarshipAcademyLocationDAOImpl() {
		super(ScholarshipAcademyLocation.class);
	}

	/**
	 * Returns whole entities for one scholarship, or for all scholarships when scholarshipId is
	 * null, with paging and sorting taken from dataListCriteria by DAOUtil.
	 */
	@Override
	public List<ScholarshipAcademyLocation> findAllByScholarshipId(Long scholarshipId,
			DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		if (scholarshipId != null) {
			criteria.add(Restrictions.eq("scholarship.id", scholarshipId));
		}
		// Left outer joins keep rows whose location or scholarship link is empty instead of
		// dropping them.
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);


		// Collapses the duplicate root entities that joins can produce, so each location mapping
		// appears once.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		return executeCriteria(criteria);
	}

	/**
	 * Same filter as findAllByScholarshipId, but returns flat WSScholarshipALListModel beans
	 * carrying ids and names instead of entities.
	 */
	@Override
	public List<WSScholarshipALListModel> findByScholarshipId(Long scholarshipId, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		if (scholarshipId != null) {
			criteria.add(Restrictions.eq("scholarship.id", scholarshipId));
		}
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		// Key is the property path read from the query; value is the bean property it fills. For
		// example, academyLocation.academyLocationName fills academyLocationName.
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		projections.put("scholarship.id", "scholarshipId");
		projections.put("scholarship.scholarshipName", "scholarshipName");

		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		
		ProjectionList proList = Projections.projectionList();
		for (Map.Entry<String, String> entry : projections.entrySet()) {
			proList.add(Projections.property(entry.getKey()), entry.getValue());
		}

		// Projections.distinct removes repeated projected rows, and aliasToBean copies each column
		// into the bean property named by its alias.
		criteria.setProjection(Projections.distinct(proList))
				.setResultTransformer(Transformers.aliasToBean(WSScholarshipALListModel.class));
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		return criteria.list();
	}

	/**
	 * Plain entity list for one scholarship, with no joins, paging or null check. Unlike the
	 * methods above, the filter is applied unconditionally.
	 */
	@Override
	public List<ScholarshipAcademyLocation> findAcademyLocationsByScholarshipId(Long scholarshipId) {

		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("scholarship.id", scholarshipId));
		return executeCriteria(criteria);
	}

	/**
	 * Counts mappings for one scholarship, or all mappings when scholarshipId is null. It pairs
	 * with findAllByScholarshipId for paged lists.
	 */
	@Override
	public long countAllSALByScholarshipId(Long scholarshipId) {
		Criteria criteria = getCriteria();
		if (scholarshipId != null) {
			criteria.add(Restrictions.eq("scholarship.id", scholarshipId));
		}
		// rowCount yields a single Number, which is narrowed to int and then returned as long.
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return Long.valueOf(totalRecord.intValue());
	}

	/**
	 * Lists scholarships as WSNameValue options. Every argument is an optional filter. The
	 * program, batch and accounting-year joins are created only when their id is given, so unused
	 * filters add no joins.
	 */
	@Override
	public List<WSNameValue> getMappedScholarship(Long scholarshipId, Long academyLocationId, Long programId,
			Long batchId, Long accountYearId, ScholarshipCategoryEnum categoryName, String qry, Boolean statusCheck) {

		Criteria criteria = getCriteria();
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipPrograms", "scholarshipPrograms", JoinType.LEFT_OUTER_JOIN);
		// The active-status filter applies only when statusCheck is TRUE; null and false both
		// leave it off.
		if (statusCheck != null && statusCheck) {
			criteria.add(Restrictions.eq("scholarship.scholarshipStatus", true));
		}
		if (scholarshipId != null) {
			criteria.add(Restrictions.eq("scholarship.id", scholarshipId));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (programId != null) {
			criteria.createAlias("scholarshipPrograms.program", "program", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("program.id", programId));
		}
		// Walks from the program mapping to its batch mappings and then to the batch, so batchId
		// matches batches under any program of the location.
		if (batchId != null) {
			criteria.createAlias("scholarshipPrograms.scholarshipBatches", "scholarshipBatches",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("scholarshipBatches.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		// The accounting year is reached through the scholarship's accounting setup rather than
		// through the location mapping.
		if (accountYearId != null) {
			criteria.createAlias("scholarship.scholarshipAccountingSetup", "scholarshipAccountingSetup",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("scholarshipAccountingSetup.accountingYear", "accountingYear",
					JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("accountingYear.id", accountYearId));
		}
		if (categoryName != null){
			criteria.add(Restrictions.eq("scholarship.scholarshipCategory", categoryName));
		}
		// Case-insensitive substring match on code or name. For example, "merit" matches the code
		// "MERIT01" or the name "Junior Merit Award".
		if (qry != null) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("scholarship.scholarshipCode", qry, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("scholarship.scholarshipName", qry, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}

		// Maps scholarship fields onto WSNameValue: id, value (name), code, scholarshipAmountType,
		// amount (max per student) and activeStatus (whether inactive students are allowed).
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("scholarship.id", "id");
		projections.put("scholarship.scholarshipName", "value");
		projections.put("scholarship.scholarshipCode", "code");
		projections.put("scholarship.scholarshipAmountType", "scholarshipAmountType");
		projections.put("scholarship.maxAmountPerStudent", "amount");
		projections.put("scholarship.whetherAllowInactiveStudents", "activeStatus");
		ProjectionList proList = Projections.projectionList();

		// Transform result to WSNameValue bean
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);

		return criteria.list();
	}

	/**
	 * The scholarshipId parameter is compared with scholarshipCode, so it takes a code, not a
	 * numeric id. Each returned row is one location-program-batch combination, with program group
	 * details.
	 */
	@Override
	public List<WSScholarshipALWithProgramAndBatchModel> findAllALAndProgramAndBatchByScholarshipCode(
			String scholarshipId, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipPrograms", "scholarshipPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipPrograms.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipPrograms.scholarshipBatches", "scholarshipBatches",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipBatches.batch", "batch", JoinType.LEFT_OUTER_JOIN);

		// The aliasToBean transformer set below takes the place of this one. Rows are deduplicated
		// by the distinct projection over the projected columns instead.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		if (scholarshipId != null) {
			criteria.add(Restrictions.eq("scholarship.scholarshipCode", scholarshipId));
		}

		// Only greater than zero association
		criteria.add(Restrictions.isNotNull("scholarshipPrograms.id"));
		// With the left joins above, these two tests drop locations that have no program mapping,
		// and programs that have no batch mapping. For example, a location with two programs, one
		// holding three batches and one holding none, yields three rows.
		criteria.add(Restrictions.isNotNull("scholarshipBatches.id"));

		// Program and batch names come from their print fields, and the location name is split
		// into academyName and locationName.
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		projections.put("scholarship.id", "scholarshipId");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");

		projections.put("academyLocation.academyName", "academyLocationName");
		projections.put("academyLocation.locationName", "locationName");

		projections.put("program.programNameToBePrint", "programName");

		projections.put("batch.printName", "batchName");

		projections.put("programGroup.id", "programGroupId");
		projections.put("programGroup.groupName", "programGroupName");

		ProjectionList proList = Projections.projectionList();
		for (Map.Entry<String, String> entry : projections.entrySet()) {
			proList.add(Projections.property(entry.getKey()), entry.getValue());
		}

		criteria.setProjection(Projections.distinct(proList))
				.setResultTransformer(Transformers.aliasToBean(WSScholarshipALWithProgramAndBatchModel.class));
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		return criteria.list();
	}

	/**
	 * Total for findAllALAndProgramAndBatchByScholarshipCode: same joins and filters, but without
	 * the programGroup join. A null code counts combinations across all scholarships.
	 */
	@Override
	public long countAllALAndProgramAndBatchByScholarshipCode(String scholarshipId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipPrograms", "scholarshipPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipPrograms.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipPrograms.scholarshipBatches", "scholarshipBatches",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipBatches.batch", "batch", JoinType.LEFT_OUTER_JOIN);

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		if (scholarshipId != null) {
			criteria.add(Restrictions.eq("scholarship.scholarshipCode", scholarshipId));
		}

		// Only greater than zero association
		criteria.add(Restrictions.isNotNull("scholarshipPrograms.id"));
		criteria.add(Restrictions.isNotNull("scholarshipBatches.id"));

		// rowCount counts joined rows, one per surviving location-program-batch combination, not
		// distinct locations.
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return Long.valueOf(totalRecord.intValue());
	}

	/**
	 * Returns only the three ids for each mapping. A null or empty alids list applies no location
	 * filter, and a null scholarshipId applies no scholarship filter.
	 */
	@Override
	public List<WSScholarshipAcademyLocationModel> findAllByScholarshipIdAndAlIds(Long scholarshipId,
			List<Long> alids) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		if (CollectionUtils.isNotEmpty(alids)) {
			criteria.add(Restrictions.in("academyLocation.id", alids));
		}
		if (scholarshipId != null) {
			criteria.add(Restrictions.eq("scholarship.id", scholarshipId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		projections.put("scholarship.id", "scholarshipId");
		projections.put("academyLocation.id", "academyLocationId");

		ProjectionList proList = Projections.projectionList();
		for (Map.Entry<String, String> entry : projections.entrySet()) {
			proList.add(Projections.property(entry.getKey()), entry.getValue());
		}

		criteria.setProjection(Projections.distinct(proList))
				.setResultTransformer(Transformers.aliasToBean(WSScholarshipAcademyLocationModel.class));
		// No list criteria are passed, so paging and sorting come only from whatever DAOUtil does
		// with a null argument.
		DAOUtil.populatePaginationCriteria(null, criteria);

		return criteria.list();

	}

	/**
	 * Finds the mapping for one scholarship and location. Either id may be null, which widens the
	 * match.
	 */
	@Override
	public ScholarshipAcademyLocation findSALByScholarshipIdAndAcademyLocationId(Long scholarshipId,
			Long academyLocationId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (scholarshipId != null) {
			criteria.add(Restrictions.eq("scholarship.id", scholarshipId));
		}

		// setMaxResults(1) keeps uniqueResult from failing when several rows match, returning the
		// first one. Null comes back when nothing matches.
		return (ScholarshipAcademyLocation) criteria.setMaxResults(1).uniqueResult();

	}

}
