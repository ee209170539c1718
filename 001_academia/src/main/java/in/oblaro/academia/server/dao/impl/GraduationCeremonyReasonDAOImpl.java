/*
 * Reads GraduationCeremonyReason rows, each holding a reason, an attendance value, an address
 * reference and an other-address field for an admission, student and ceremony. Queries go through
 * Hibernate Criteria from the generic DAO base. They return the rows themselves, a projected
 * GraduationCeremonyReasonModel, the admission ids that have rows, or a map from student id to
 * attendance value for one ceremony. Each call builds its own query and no state is shared.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.IsAttendingCeremonyEnum;
import in.oblaro.academia.common.wsentity.GraduationCeremonyReasonModel;
import in.oblaro.academia.server.dao.GraduationCeremonyReasonDAO;
import in.oblaro.academia.server.entity.GraduationCeremonyReason;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@Repository("graduationCeremonyReasonDAO")
public class GraduationCeremonyReasonDAOImpl extends GenericDAOImpl<GraduationCeremonyReason, Long>
		implements GraduationCeremonyReasonDAO {

	public GraduationCeremonyReasonDAOImpl() {
		super(GraduationCeremonyReason.class);
	}

	/**
	 * Returns the admission id of each matching row. An admission with several rows appears
	 * several times, and input ids missing from the result have no row.
	 */
	@Override
	public List<Long> isDataExistForStudent(List<Long> admissionIds) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.in("admission.id", admissionIds));
		criteria.setProjection(Projections.property("admission.id"));
		return executeCriteria(criteria);
	}

	@Override
	public List<GraduationCeremonyReason> findGraduationCeremonyReasonByAdmissionId(Long admissionId) {
		Criteria criteria = getCriteria();
		// These left outer joins keep a row even when its student, address, admission or ceremony
		// link is empty.
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personAddress", "personAddress", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("ceremony", "ceremony", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("admission.id", admissionId));

		return executeCriteria(criteria);

	}

	@Override
	public GraduationCeremonyReasonModel fetchStudentCeremonyData(Long admissionId, Long ceremonyId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("personAddress", "personAddress", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personAddress.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("ceremony", "ceremony", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.eq("ceremony.id", ceremonyId));
		// Each alias names the GraduationCeremonyReasonModel property that
		// Transformers.aliasToBean sets, so renaming either side alone breaks the mapping.
		criteria.setProjection(Projections.projectionList().add(Projections.property("reason").as("reason"))
				.add(Projections.property("personAddress.id").as("personAddressId"))
				.add(Projections.property("graduationCeremonyReasonEnum").as("graduationCeremonyReasonEnum"))
				.add(Projections.property("isAttending").as("isAttending"))
				.add(Projections.property("addressType.code").as("addressTypeCode"))
				.add(Projections.property("otherAddress").as("otherAddress"))
				.add(Projections.property("addressType.addressTypeName").as("addressTypeName"))
				.add(Projections.property("ceremony.id").as("ceremonyId")));
		criteria.setResultTransformer(Transformers.aliasToBean(GraduationCeremonyReasonModel.class));
		// uniqueResult returns null when the admission has no row for the ceremony, and throws if
		// it has more than one.
		return (GraduationCeremonyReasonModel) criteria.uniqueResult();
	}

	@Override
	public Map<Long, IsAttendingCeremonyEnum> findWillStudentAttendGraduationCeremony(Long ceremonyId, List<Long> studentIds) {
		Criteria criteria = getCriteria(GraduationCeremonyReason.class);
		criteria.add(Restrictions.eq("ceremony.id", ceremonyId));
		// Rows are matched by student rather than admission; requested student ids absent from the
		// map have no row for this ceremony.
		criteria.add(Restrictions.in("student.id", studentIds));
		List<GraduationCeremonyReason> list = executeCriteria(criteria);
		Map<Long, IsAttendingCeremonyEnum> map = new HashMap<Long, IsAttendingCeremonyEnum>();
		if(CollectionUtils.isNotEmpty(list))
			list.stream().forEach((ceremonyReason)-> map.put(ceremonyReason.getStudent().getId(), ceremonyReason.getIsAttending()));
		return map;
	}

	/**
	 * Loads the full entity for one admission and ceremony. As with fetchStudentCeremonyData,
	 * uniqueResult gives null for no match and throws when more than one row matches.
	 */
	@Override
	public GraduationCeremonyReason findGraduationCeremonyReasonByAdmissionIdAndCeremonyId(Long admissionId,
			Long ceremonyId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("personAddress", "personAddress", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personAddress.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("ceremony", "ceremony", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.eq("ceremony.id", ceremonyId));
		
		return (GraduationCeremonyReason) criteria.uniqueResult();
	}

}
