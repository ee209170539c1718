/*
 * Runs Hibernate Criteria queries over Ceremony rows. Most methods project a chosen set of columns
 * into WSBasicCeremonyData or WSCreateCeremony beans through DAOUtil, so callers get lightweight
 * data rather than entities. The grid listing and its total count build the same joins and filters
 * so that the count agrees with the rows shown. findMappedStudentCount aggregates mapped students
 * per ceremony. Both student lookups follow the chain from the ceremony's location mapping to the
 * period configuration, its batch students, the admission and the student. Each method builds its
 * own criteria, and no state is kept between calls.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.CeremonyGridParameters;
import in.oblaro.academia.common.wsentity.WSBasicCeremonyData;
import in.oblaro.academia.common.wsentity.WSCreateCeremony;
import in.oblaro.academia.server.dao.CeremonyDAO;
import in.oblaro.academia.server.entity.Ceremony;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@Repository(value = "ceremonyDAO")
public class CeremonyDAOImpl extends GenericIDGenDAOImpl<Ceremony, Long> implements CeremonyDAO {

	public CeremonyDAOImpl() {
		super(Ceremony.class);
	}
	

	@Override
	public List<WSBasicCeremonyData> findCeremonyDetailsByCeremonyNameOrId(String ceremonyNameOrId,List<Long> academyLocationIds) {
		Criteria criteria = getCriteria();
		// A blank or null search adds no restriction, so every ceremony is returned. Otherwise the
		// result is ceremonyId LIKE %x% OR ceremonyName LIKE %x%. For example, "grad" matches an
		// id or a name that contains "grad" anywhere; like leaves case handling to the database.
		if(StringUtils.isNotBlank(ceremonyNameOrId))
			criteria.add(Restrictions.or(Restrictions.conjunction()
		.add(Restrictions.like("ceremonyId", "%" + ceremonyNameOrId + "%")),Restrictions.disjunction().add(Restrictions.like("ceremonyName", "%" + ceremonyNameOrId + "%"))));
		// Each key is an entity property path and each value is the bean property it fills.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("ceremonyId", "ceremonyId");
		projections.put("ceremonyName", "ceremonyName");
		projections.put("ceremonyNameOtherLanguage", "ceremonyNameOtherLanguage");
		// DAOUtil receives the map and the bean class, so rows come back as WSBasicCeremonyData
		// and not as Ceremony entities.
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSBasicCeremonyData.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSBasicCeremonyData> findCeremonyRecords(DataListCriteria dataListCriteria, CeremonyGridParameters  ceremonyGridParameters) {
		Criteria criteria = getCriteria(Ceremony.class);
		// Every join is a left outer join, so ceremonies with no location mapping, program group,
		// creator or accounting year still appear.
		criteria.createAlias("ceremonyAcademyLocation", "ceremonyAcademyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("ceremonyAcademyLocation.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("ceremonyAcademyLocation.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);
		// The alias is "accountingYears", not the property name, and the projection on
		// accountingYears.accountingYear below depends on that alias.
		criteria.createAlias("accountingYear", "accountingYears", JoinType.LEFT_OUTER_JOIN);
		// A null flag throws NullPointerException here, so callers must always set it. When the
		// flag is false, the location filter applies only if ids are supplied. When it is true,
		// only ceremonies with no location mapping row are kept, which the left join exposes as a
		// null id.
		if(ceremonyGridParameters.getCeremonyWithoutMapping().equals(false)) {
			if(CollectionUtils.isNotEmpty(ceremonyGridParameters.getAcademyLocationIdsList()))
			criteria.add(Restrictions.in("academyLocation.id", ceremonyGridParameters.getAcademyLocationIdsList()));
		}
		else {
			criteria.add(Restrictions.isNull("ceremonyAcademyLocation.id"));
		}
		if(CollectionUtils.isNotEmpty(ceremonyGridParameters.getProgramGroupIdsList()))
			criteria.add(Restrictions.in("programGroup.id", ceremonyGridParameters.getProgramGroupIdsList()));
		if(ceremonyGridParameters.getCeremonyDate() != null)
			criteria.add(Restrictions.eq("date", ceremonyGridParameters.getCeremonyDate()));
		if(ceremonyGridParameters.getId() != null)
			criteria.add(Restrictions.eq("id", ceremonyGridParameters.getId()));
		if(ceremonyGridParameters.getCeremonyStatus() != null)
			criteria.add(Restrictions.eq("status", ceremonyGridParameters.getCeremonyStatus()));
		criteria.setProjection(Projections.groupProperty("id"));
		// Add pagination to criteria
		if (dataListCriteria != null) {
			// A null dataListCriteria skips paging, and every matching row is returned.
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("ceremonyId", "ceremonyId");
		projections.put("ceremonyName", "ceremonyName");
		projections.put("ceremonyNameOtherLanguage", "ceremonyNameOtherLanguage");
		projections.put("date", "date");
		projections.put("fromTime", "fromTime");
		projections.put("tillTime", "tillTime");
		projections.put("createdBy.code", "userCode");
		projections.put("createdBy.printName", "userValue");
		projections.put("createdBy.id", "userId");
		projections.put("venue", "venue");
		projections.put("description", "description");
		projections.put("accountingYears.accountingYear", "accountingYearValue");
		projections.put("lastDateOfAbsentia", "lastDateOfAbsentia");
		projections.put("capacity", "capacity");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSBasicCeremonyData.class);
		return executeCriteria(criteria);
	}

	@Override
	public Long findCeremonyRecordsTotalCount(DataListCriteria dataListCriteria, CeremonyGridParameters  ceremonyGridParameters) {	
		// The joins and filters mirror findCeremonyRecords so the count matches the grid. The
		// accounting-year join is left out because it adds no filter.
		Criteria criteria = getCriteria(Ceremony.class);
		criteria.createAlias("ceremonyAcademyLocation", "ceremonyAcademyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("ceremonyAcademyLocation.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("ceremonyAcademyLocation.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);
		if(ceremonyGridParameters.getCeremonyWithoutMapping().equals(false)) {
			if(CollectionUtils.isNotEmpty(ceremonyGridParameters.getAcademyLocationIdsList()))
			criteria.add(Restrictions.in("academyLocation.id", ceremonyGridParameters.getAcademyLocationIdsList()));
		}
		else {
			criteria.add(Restrictions.isNull("ceremonyAcademyLocation.id"));
		}
		if(CollectionUtils.isNotEmpty(ceremonyGridParameters.getProgramGroupIdsList()))
			criteria.add(Restrictions.in("programGroup.id", ceremonyGridParameters.getProgramGroupIdsList()));
		if(ceremonyGridParameters.getCeremonyDate() != null)
			criteria.add(Restrictions.eq("date", ceremonyGridParameters.getCeremonyDate()));
		if(ceremonyGridParameters.getCeremonyStatus() != null)
			criteria.add(Restrictions.eq("status", ceremonyGridParameters.getCeremonyStatus()));
		if(ceremonyGridParameters.getId() != null)
			criteria.add(Restrictions.eq("id", ceremonyGridParameters.getId()));
		// Add pagination to criteria
		if (dataListCriteria != null) {
			// Paging may set an offset. Resetting firstResult to 0 keeps the single count row from
			// being skipped: on page 3 with 20 rows per page, an offset of 40 would otherwise
			// return no count at all.
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
			criteria.setFirstResult(0);
		}
		// Counting distinct ids means a ceremony repeated by its joins, for example one mapped to
		// two program groups, is counted once.
		criteria.setProjection(Projections.countDistinct("id"));
		return (Long) criteria.uniqueResult();
	}

	@Override
	public Ceremony findById(Long id) {
		// The creator is joined into the same query. uniqueResult returns null when no ceremony
		// has this id.
		Criteria criteria = getCriteria(Ceremony.class);
		criteria.createAlias("createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		return (Ceremony) criteria.uniqueResult();
	}

	@Override
	public Map<Long, Long> findMappedStudentCount(List<Long> ceremonyIds) {
		Criteria criteria = getCriteria(Ceremony.class);
		// The left join keeps ceremonies that have no mapped students, and their count comes out
		// as 0 because count skips null ids.
		criteria.createAlias("graduationCeremonyMappedStudents", "graduationCeremonyMappedStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("id",ceremonyIds));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id").as("id"));
		projectionList.add(Projections.count("graduationCeremonyMappedStudents.id").as("mappedStudentCount"));
		// Grouping by id gives one count per ceremony instead of one total.
		projectionList.add(Projections.groupProperty("id"));
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(WSBasicCeremonyData.class));
		List<WSBasicCeremonyData> list = executeCriteria(criteria);
		// With ceremony 7 having three mapped students and ceremony 8 having none, the map is
		// {7=3, 8=0}. Requested ids with no Ceremony row are absent from the map.
		Map<Long, Long> map =  new HashMap<>();
		if(CollectionUtils.isNotEmpty(list))
			list.stream().forEach(a->map.put(a.getId(), a.getMappedStudentCount()));
		return map;
	}

	@Override
	public List<WSCreateCeremony> findCeremoyByStudentId(Long studentId) {
		// The equality filters on joined aliases drop rows where the joins found nothing. A
		// ceremony is returned only for a student whose batch row has no exit date, belongs to the
		// current, not-completed period and has an active admission, and only when the ceremony
		// status is true.
		Criteria criteria = getCriteria(Ceremony.class);
		criteria.createAlias("ceremonyAcademyLocation", "ceremonyAcademyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("ceremonyAcademyLocation.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("status",Boolean.TRUE));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("ceremonyId", "ceremonyId");
		projections.put("ceremonyName", "ceremonyName");
		projections.put("ceremonyNameOtherLanguage", "ceremonyNameOtherLanguage");
		projections.put("status", "status");
		projections.put("lastDateOfAbsentia", "lastDateOfAbsentia");
		projections.put("date", "date");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSCreateCeremony.class);

		return executeCriteria(criteria);
	}

	@Override
	public WSBasicCeremonyData findCeremonyDetailsByCeremonyId(String ceremonyId) {
		// This is an exact match on ceremonyId. uniqueResult returns null when nothing matches and
		// throws if more than one row matches.
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("ceremonyId", ceremonyId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("ceremonyId", "ceremonyId");
		projections.put("ceremonyName", "ceremonyName");
		projections.put("ceremonyNameOtherLanguage", "ceremonyNameOtherLanguage");
		projections.put("date", "date");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSBasicCeremonyData.class);
		return (WSBasicCeremonyData) criteria.uniqueResult();
	}
	@Override
	public List<WSCreateCeremony> findCeremoyByStudentIdAndPeriodId(Long studentId, Long periodId) {
		// The filters are the same as in findCeremoyByStudentId, narrowed further to the one
		// period configuration given by periodId.
		Criteria criteria = getCriteria(Ceremony.class);
		criteria.createAlias("ceremonyAcademyLocation", "ceremonyAcademyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("ceremonyAcademyLocation.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("status",Boolean.TRUE));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("ceremonyId", "ceremonyId");
		projections.put("ceremonyName", "ceremonyName");
		projections.put("ceremonyNameOtherLanguage", "ceremonyNameOtherLanguage");
		projections.put("status", "status");
		projections.put("lastDateOfAbsentia", "lastDateOfAbsentia");
		projections.put("date", "date");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSCreateCeremony.class);
		return executeCriteria(criteria);
	}
}
