/*
 * Queries the table that maps students to graduation ceremonies, using Hibernate Criteria. Each
 * method opens a fresh criteria on GraduationCeremonyMappedStudents and returns entities,
 * projected beans, ids, a count or a lookup map. A mapping row links a ceremony to an admission
 * and to a programBatchPeriodConfiguration. Student, person, batch, program and location data are
 * reached by chaining left outer join aliases from those links. Projected results are built by
 * filling a path-to-name map and passing it to DAOUtil with the target bean class before the query
 * runs. Methods share no state, and each call builds and runs its own query.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.GraduationCeremonyMappedStudentsDAO;
import in.oblaro.academia.server.entity.Ceremony;
import in.oblaro.academia.server.entity.GraduationCeremonyMappedStudents;
import in.oblaro.academia.server.model.GraduationCeremonyMappedStudentsModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("graduationCeremonyMappedStudentsDAO")
public class GraduationCeremonyMappedStudentsDAOImpl extends GenericDAOImpl<GraduationCeremonyMappedStudents, Long>
		implements GraduationCeremonyMappedStudentsDAO {

	public GraduationCeremonyMappedStudentsDAOImpl() {
		super(GraduationCeremonyMappedStudents.class);
	}

	@Override
	public List<GraduationCeremonyMappedStudentsModel> findMappedStudents(DataListCriteria dataListCriteria,
			Long ceremonyId) {
		Criteria criteria = getCriteria(GraduationCeremonyMappedStudents.class);
		// Every join here is a left outer join, so a mapping with no program group or no person
		// still yields a row, with those projected fields left null.
		criteria.createAlias("ceremony", "ceremony", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("ceremony.id", ceremonyId));
		// Paging is applied only when a DataListCriteria is given; with null, the whole list for
		// the ceremony comes back.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		// Each entry pairs a path on the aliases declared above with the property name it fills on
		// GraduationCeremonyMappedStudentsModel.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
		projections.put("person.externalSysRefOne", "externalRefNumber");
		projections.put("academyLocation.displayName", "academyLocation");
		projections.put("programGroup.groupName", "programGroup");
		projections.put("program.programCode", "programCode");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.printName", "batch");
		projections.put("period.printName", "period");

		// The projection and bean setup must be attached to the criteria before it runs, because
		// executeCriteria takes the criteria as it stands.
		DAOUtil.transformResultListToBeanClass(criteria, projections, GraduationCeremonyMappedStudentsModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public Long findMappedStudentsTotalCount(Long ceremonyId) {
		// The count uses only the ceremony filter. It takes no DataListCriteria, so anything that
		// argument adds to findMappedStudents is not reflected in this number.
		Criteria criteria = getCriteria(GraduationCeremonyMappedStudents.class);
		criteria.add(Restrictions.eq("ceremony.id", ceremonyId));
		// rowCount comes back as a Number, which is narrowed to Integer here and then widened to
		// Long for the return type.
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecord.longValue();
	}

	/**
	 * Returns the first mapping row that ties the student, through any of their admissions, to the
	 * ceremony, or null when there is none.
	 */
	@Override
	public GraduationCeremonyMappedStudents isStudentAssociatedWithCeremony(Long ceremonyId, Long studentId) {
		Criteria criteria = getCriteria(GraduationCeremonyMappedStudents.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("ceremony.id", ceremonyId));
		// admission.student.id reads the student foreign key through the admission alias, so no
		// separate student join is needed.
		criteria.add(Restrictions.eq("admission.student.id", studentId));
		// Capping at one row keeps uniqueResult from throwing when the student is mapped to the
		// ceremony more than once, for example for two periods or two admissions.
		criteria.setMaxResults(1);
		return (GraduationCeremonyMappedStudents) criteria.uniqueResult();
	}
	
	
	/**
	 * Narrower than isStudentAssociatedWithCeremony: matches one admission and one period, and
	 * returns the first such mapping or null.
	 */
	@Override
	public GraduationCeremonyMappedStudents isStudentAssociatedWithCeremonyForPeriod(Long ceremonyId, Long admissionId,
			Long periodId) {
		Criteria criteria = getCriteria(GraduationCeremonyMappedStudents.class);
		// Filtering on an association's id needs no alias, since Hibernate resolves x.id to the
		// foreign key column on the mapping table.
		criteria.add(Restrictions.eq("ceremony.id", ceremonyId));
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		criteria.setMaxResults(1);
		return (GraduationCeremonyMappedStudents) criteria.uniqueResult();
	}


	@Override
	public Ceremony findCeremonyByAdmissionAndProgramBatchId(Long admissionId, Long batchId, Long programId) {
		Criteria criteria = getCriteria(GraduationCeremonyMappedStudents.class);
		criteria.createAlias("ceremony", "ceremony", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		// Each id is an optional filter. If all three are null, no condition is added and the
		// ceremony of whichever mapping the database returns first comes back.
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		criteria.setMaxResults(1);
		// Only id, ceremonyId, ceremonyName and date are projected, so these are the only values
		// the returned Ceremony is built from.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("ceremony.id", "id");
		projections.put("ceremony.ceremonyId", "ceremonyId");
		projections.put("ceremony.ceremonyName", "ceremonyName");
		projections.put("ceremony.date", "date");

		DAOUtil.transformResultListToBeanClass(criteria, projections, Ceremony.class);
		return (Ceremony) criteria.uniqueResult();

	}
	
	@Override
	public Map<Long, WSNameValue> findCeremonyByAdmissionIds(List<Long> admissionIds) {
		Criteria criteria = getCriteria(GraduationCeremonyMappedStudents.class);
		criteria.createAlias("ceremony", "ceremony", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		
		// A null or empty list adds no condition, so every mapping in the table is read; a
		// non-empty list restricts the query to those admissions.
		if(admissionIds!=null && !admissionIds.isEmpty())
			criteria.add(Restrictions.in("admission.id", admissionIds));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		// The admission id is placed in the id field so that WSBaseEntity::getId below keys the
		// map by admission rather than by mapping row.
		projections.put("admission.id", "id");
		projections.put("ceremony.ceremonyName", "value");
		projections.put("ceremony.ceremonyId", "code");
		projections.put("ceremony.date", "ceremonyDate");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		List<WSNameValue> list = executeCriteria(criteria);
		Map<Long, WSNameValue> map = new HashMap<Long, WSNameValue>();
		// For a null or empty result the stream is skipped and the empty HashMap is returned.
		if (list != null && !list.isEmpty()) {
			// The merge function keeps the first entry when an admission is mapped to several
			// ceremonies. The query has no ordering, so which entry comes first depends on the
			// database.
			map = list.stream().collect(Collectors.toMap(WSBaseEntity::getId, (wSNameValue) -> {
				return wSNameValue;
			}, (existing, replacement) -> existing));
		}
		return map;
	}
	
	@Override
	public List<Long> findAllGraduationCeremonyMappedStudentsByAdmissionIds(List<Long> admissionIds) {
		Criteria criteria = getCriteria(GraduationCeremonyMappedStudents.class);
		criteria.createAlias("ceremony", "ceremony", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		// The same rule as findCeremonyByAdmissionIds applies: with no ids, the ids of all
		// mappings are returned.
		if(admissionIds!=null && !admissionIds.isEmpty())
			criteria.add(Restrictions.in("admission.id", admissionIds));
		// Projecting the mapping's own id makes the result a list of Long ids rather than
		// entities.
		criteria.setProjection(Projections.property("id"));
		return executeCriteria(criteria);
	}

}
