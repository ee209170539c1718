/*
 * Reads processed deleted-student records with Hibernate Criteria and maps the chosen columns onto
 * web-service beans. Each method gets a criteria from the base DAO and adds joins and filters only
 * for the arguments that are present. Every query keeps only rows whose whetherProcessed flag is
 * true. Each then hands a property-to-alias map and a projection list, along with the target bean
 * class, to DAOUtil before calling executeCriteria. Several queries also limit the program group
 * to ids found in ProgramGroupDetails, optionally for one academy location, through a detached
 * subquery. On each query path, every alias is created at most once on the main criteria.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSDeleteStudentModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.DeleteStudentDAO;
import in.oblaro.academia.server.entity.DeleteStudent;
import in.oblaro.academia.server.entity.ProgramGroupDetails;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@SuppressWarnings("unchecked")
@Repository("deleteStudentDAO")
public class DeleteStudentDAOImpl extends GenericDAOImpl<DeleteStudent, Long> implements DeleteStudentDAO {

	public DeleteStudentDAOImpl() {
		super(DeleteStudent.class);
	}

	/**
	 * Finds processed deleted students whose code or name contains the given text, for a
	 * name/value picker. Blank text adds no text filter. A null location skips both the outer
	 * location joins and the subquery's location filter.
	 */
	@Override
	public List<WSNameValue> findByStudentCodeOrName(String codeOrName, Long academyLocationId) {
		Criteria criteria = getCriteria();
		if (StringUtils.isNotBlank(codeOrName)) {
			// Builds studentCode LIKE '%x%' OR studentName LIKE '%x%', because the one-element
			// conjunction and disjunction each reduce to their single like. For x = "12", a code
			// "S1203" matches, as does any name containing "12".
			criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.like("studentCode", "%" + codeOrName + "%")),
					Restrictions.disjunction().add(Restrictions.like("studentName", "%" + codeOrName + "%"))));
		}
		if (academyLocationId != null) {
			// The location is reached through the student's program, and both joins are inner.
			// When a location is given, students without a program or location therefore drop out.
			criteria.createAlias("program", "program", JoinType.INNER_JOIN);
			criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		// This processed-only restriction is added by every query in this class.
		criteria.add(Restrictions.eq("whetherProcessed", Boolean.TRUE));
		// Subquery for program group details
		DetachedCriteria subquery = DetachedCriteria.forClass(ProgramGroupDetails.class);
		// These aliases belong to the subquery's own criteria, so the name academyLocation does
		// not clash with the outer alias of the same name.
		subquery.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		subquery.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// Add restrictions
		if (academyLocationId != null) {
			// Without a location, the subquery yields the program groups of all
			// ProgramGroupDetails rows. The outer filter then only needs the student's group to
			// appear in some detail row.
			subquery.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		// Project the program group ID
		subquery.setProjection(Projections.property("programGroup.id"));
		// Attach the subquery to the main criteria
		criteria.add(Property.forName("programGroup.id").in(subquery));
		// The map pairs entity property paths with bean property names. Here the projection list
		// stays empty, so every column comes from the map.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("studentCode", "code");
		projections.put("studentName", "value");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class, projectionList);
		return executeCriteria(criteria);
	}

	/**
	 * Feeds cascading drop-downs: dropDownType, compared ignoring case, picks which related entity
	 * is listed. Only the id for the level above narrows that entity: academic_term uses
	 * intakeYearId, program uses programGroupId, batch uses programId and period uses batchId.
	 * dropDownType must not be null, because equalsIgnoreCase is called on it. Any other value
	 * adds only the processed flag and leaves the projection map empty.
	 */
	@Override
	public List<WSDeleteStudentModel> findDeleteStudentDropDownByCriteria(Long intakeYearId, Long academicTermId, Long programGroupId, Long programId, Long batchId,
			Long periodId, Boolean status, Long academyLocationId, String dropDownType, String codeOrName) {
		Criteria criteria = getCriteria();
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList projectionList = Projections.projectionList();
		if (dropDownType.equalsIgnoreCase("intake_year")) {
			criteria.createAlias("intakeYear", "intakeYear", JoinType.INNER_JOIN);
			if (academyLocationId != null) {
				criteria.createAlias("program", "program", JoinType.INNER_JOIN);
				criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
				criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
			}
			projections.put("intakeYear.id", "id");
			projections.put("intakeYear.code", "code");
			projections.put("intakeYear.value", "value");
			// The intake year's sequence is projected as sequenceUpdated and also drives the
			// ascending order on the next line.
			projections.put("intakeYear.sequence", "sequenceUpdated");
			criteria.addOrder(Order.asc("intakeYear.sequence"));
		} else if (dropDownType.equalsIgnoreCase("academic_term")) {
			criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
			if (academyLocationId != null) {
				criteria.createAlias("program", "program", JoinType.INNER_JOIN);
				criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
				criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
			}
			// The intake year is matched through the student's batch, not through the student's
			// own intakeYear association. In this branch the alias intakeYear therefore means
			// batch.intakeYear.
			if (intakeYearId != null) {
				criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
				criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.INNER_JOIN);
				criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
			}
			projections.put("academicTerm.id", "id");
			projections.put("academicTerm.code", "code");
			projections.put("academicTerm.value", "value");
		} else if (dropDownType.equalsIgnoreCase("program_group")) {

			// Subquery for program group details
			DetachedCriteria subquery = DetachedCriteria.forClass(ProgramGroupDetails.class);
			subquery.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
			subquery.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

			// Add restrictions
			if (academyLocationId != null) {
				subquery.add(Restrictions.eq("academyLocation.id", academyLocationId));
			}

			// Project the program group ID
			subquery.setProjection(Projections.property("programGroup.id"));

			// Add alias for programGroup in the main criteria
			criteria.createAlias("programGroup", "programGroup", JoinType.INNER_JOIN);
			// This location filter on the student's program comes on top of the subquery's
			// location filter. Both the program and the group's detail rows must then belong to
			// the given location.
			if (academyLocationId != null) {
				criteria.createAlias("program", "program", JoinType.INNER_JOIN);
				criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
				criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
			}

			// The term is matched through the student's batch period configuration, aliased
			// period, not through the student's own academicTerm association.
			if (academicTermId != null) {
				criteria.createAlias("batchPeriodConfiguration", "period", JoinType.INNER_JOIN);
				criteria.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);
				criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
			}

			// Only the group name is searched, case-insensitively and anywhere in the text: "eng"
			// matches "Engineering".
			if (StringUtils.isNotBlank(codeOrName)) {
				final Disjunction nameDisjunction = Restrictions.disjunction();
				nameDisjunction.add(Restrictions.ilike("programGroup.groupName", codeOrName, MatchMode.ANYWHERE));
				criteria.add(nameDisjunction);
			}

			// Attach the subquery to the main criteria
			criteria.add(Property.forName("programGroup.id").in(subquery));

			projections.put("programGroup.id", "id");
			// The map holds one alias per property, so the name goes to code through the list.
			projectionList.add(Projections.property("programGroup.groupName"), "code");
			projections.put("programGroup.groupName", "value");

		} else if (dropDownType.equalsIgnoreCase("program")) {
			// program is joined in every case because its fields are projected and sorted on. The
			// location join below builds on this alias rather than creating it again.
			criteria.createAlias("program", "program", JoinType.INNER_JOIN);
			if (academyLocationId != null) {
				criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
				criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
			}
			// A given program group takes the place of the ProgramGroupDetails subquery. Either
			// way, the group is joined through the program, unlike the program_group branch, which
			// uses the student's own programGroup.
			if (programGroupId != null) {
				criteria.createAlias("program.programGroup", "programGroup", JoinType.INNER_JOIN);
				criteria.add(Restrictions.eq("programGroup.id", programGroupId));
			} else {
				// Subquery for program group details
				DetachedCriteria subquery = DetachedCriteria.forClass(ProgramGroupDetails.class);
				subquery.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
				subquery.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

				// Add restrictions
				if (academyLocationId != null) {
					subquery.add(Restrictions.eq("academyLocation.id", academyLocationId));
				}

				// Project the program group ID
				subquery.setProjection(Projections.property("programGroup.id"));
				criteria.createAlias("program.programGroup", "programGroup", JoinType.INNER_JOIN);
				// Attach the subquery to the main criteria
				criteria.add(Property.forName("programGroup.id").in(subquery));
			}
			// Matches either the program name or the program code, case-insensitively and
			// anywhere: "mba" matches the code "MBA01" or any name containing "MBA".
			if (StringUtils.isNotBlank(codeOrName)) {
				final Disjunction nameDisjunction = Restrictions.disjunction();
				nameDisjunction.add(Restrictions.ilike("program.programName", codeOrName, MatchMode.ANYWHERE));
				nameDisjunction.add(Restrictions.ilike("program.programCode", codeOrName, MatchMode.ANYWHERE));
				criteria.add(nameDisjunction);
			}
			// Programs are listed by sequence, and the name breaks ties.
			criteria.addOrder(Order.asc("program.programSequence"));
			criteria.addOrder(Order.asc("program.programName"));
			projections.put("program.id", "id");
			projections.put("program.programName", "value");
			projections.put("program.programCode", "code");
		} else if (dropDownType.equalsIgnoreCase("batch")) {
			criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
			// program is joined once for either filter. Creating it inside both inner ifs would
			// register the same alias twice when both ids are given.
			if (academyLocationId != null || programId != null) {
				criteria.createAlias("program", "program", JoinType.INNER_JOIN);
				if (academyLocationId != null) {
					criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
					criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
				}
				if (programId != null) {
					criteria.add(Restrictions.eq("program.id", programId));
				}
			}
			// Batches with the latest start date come first, and batches with the same start date
			// fall back to name order.
			criteria.addOrder(Order.desc("batch.startDate"));
			criteria.addOrder(Order.asc("batch.batchName"));
			projections.put("batch.id", "id");
			// The batch name fills both code and value. code goes through the projection list
			// because the map cannot hold the key batch.batchName twice.
			projectionList.add(Projections.property("batch.batchName"), "code");
			projections.put("batch.batchName", "value");
		} else if (dropDownType.equalsIgnoreCase("period")) {
			criteria.createAlias("batchPeriodConfiguration", "period", JoinType.INNER_JOIN);
			if (academyLocationId != null) {
				criteria.createAlias("program", "program", JoinType.INNER_JOIN);
				criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
				criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
			}
			// The batch is reached through the period configuration, so the filter applies to the
			// period's batch.
			if (batchId != null) {
				criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
				criteria.add(Restrictions.eq("batch.id", batchId));
			}
			projections.put("period.id", "id");
			// As with batches, the period name fills both code and value, and code goes through
			// the list because the map holds one alias per key.
			projectionList.add(Projections.property("period.programPeriodName"), "code");
			projections.put("period.programPeriodName", "value");
		}

		// This is added after every branch, so it applies even when dropDownType matches none of
		// them.
		criteria.add(Restrictions.eq("whetherProcessed", Boolean.TRUE));
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSDeleteStudentModel.class, projectionList);
		return executeCriteria(criteria);
	}

	/**
	 * Returns processed deleted-student rows with program, batch, period, status, contact details
	 * and last-update information, filtered by whichever arguments are non-null. A non-null
	 * programGroupId replaces the ProgramGroupDetails membership subquery. Paging is added only
	 * when dataListCriteria is given.
	 */
	@Override
	public List<WSDeleteStudentModel> findDeleteStudentsByCriteria(Long id, Long intakeYearId, Long academicTermId, Long programGroupId, Long programId, Long batchId,
			Long periodId, Boolean status, Long academyLocationId, DataListCriteria dataListCriteria) {

		Criteria criteria = getCriteria();
		// Academic term is the only outer join, so students with no term are still listed unless
		// academicTermId is given. Each inner join drops rows that lack that association,
		// including rows without a lastUpdatedBy user.
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("intakeYear", "intakeYear", JoinType.INNER_JOIN);
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("programGroup", "programGroup", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batchPeriodConfiguration", "batchPeriodConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("lastUpdatedBy", "lastUpdatedBy", JoinType.INNER_JOIN);
		if (id != null) {
			criteria.add(Restrictions.eq("id", id));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (programGroupId != null) {
			criteria.add(Restrictions.eq("programGroup.id", programGroupId));
		} else {
			// Subquery for program group details
			DetachedCriteria subquery = DetachedCriteria.forClass(ProgramGroupDetails.class);
			subquery.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
			subquery.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

			// Add restrictions
			if (academyLocationId != null) {
				subquery.add(Restrictions.eq("academyLocation.id", academyLocationId));
			}

			// Project the program group ID
			subquery.setProjection(Projections.property("programGroup.id"));

			// Attach the subquery to the main criteria
			criteria.add(Property.forName("programGroup.id").in(subquery));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("batchPeriodConfiguration.id", periodId));
		}
		if (status != null) {
			criteria.add(Restrictions.eq("status", status));
		}
		// program is already joined above, so only its academyLocation alias is created here. This
		// filter works together with the subquery's own location filter when programGroupId is
		// null.
		if (academyLocationId != null) {
			criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		criteria.add(Restrictions.eq("whetherProcessed", Boolean.TRUE));

		/**
		 * If the request is coming from a paginating request then take the pagination request and populate records.
		 */
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		// The student code is exposed to the bean as archivedStudentId.
		projections.put("studentCode", "archivedStudentId");
		projections.put("studentName", "studentName");
		projections.put("program.programNameToBePrint", "program");
		projections.put("batch.batchName", "batch");
		projections.put("batchPeriodConfiguration.programPeriodName", "period");
		projections.put("status", "status");
		projections.put("emailId", "emailId");
		projections.put("contactNo", "contactNo");

		// The last updater's name parts fill the deletedBy fields, and lastUpdate carries the time
		// of that update.
		projections.put("lastUpdatedBy.firstName", "deletedByFirstName");
		projections.put("lastUpdatedBy.middleName", "deletedByMiddleName");
		projections.put("lastUpdatedBy.lastName", "deletedByLastName");
		projections.put("lastUpdate", "lastUpdate");

		ProjectionList projectionList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSDeleteStudentModel.class, projectionList);
		return executeCriteria(criteria);
	}

}
