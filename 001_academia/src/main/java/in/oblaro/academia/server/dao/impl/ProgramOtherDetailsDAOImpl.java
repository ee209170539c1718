/*
 * Reads ProgramOtherDetails rows keyed by their program, either as a whole entity with its lookup
 * associations joined in or as flat projections into model beans. Every method starts from the
 * base criteria that GenericDAOImpl builds for ProgramOtherDetails and filters on the joined
 * program's id. findSQSProgramById and findProgramDurationByProgramIds map columns to bean
 * properties through a projection map handed to DAOUtil. The two duration lookups read
 * programMaxDurationTime and programMinDurationTime.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.ProgramMinDurationModel;
import in.oblaro.academia.server.dao.ProgramOtherDetailsDAO;
import in.oblaro.academia.server.entity.ProgramOtherDetails;
import in.oblaro.academia.server.model.SUProgramEventModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("programOtherDetailsDAO")
public class ProgramOtherDetailsDAOImpl extends GenericDAOImpl<ProgramOtherDetails, Long> implements ProgramOtherDetailsDAO {

	public ProgramOtherDetailsDAOImpl() {
		super(ProgramOtherDetails.class);
	}

	@Override
	public ProgramOtherDetails findByProgramId(Long programId) {
		
		// Each association is left outer joined so that a details row whose optional lookups are
		// empty is still returned, and the aliases let the restriction and the fetched graph reach
		// those associations.
		Criteria criteria = getCriteria();

		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCollaboration", "programCollaboration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programModeOffering", "programModeOffering", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCESM", "programCESM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hEQSFType", "hEQSFType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programNqfLevel", "programNqfLevel", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hEMISSubsidyFundingLevel", "hEMISSubsidyFundingLevel", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hEMISSubsidyFundingLevelAdd", "hEMISSubsidyFundingLevelAdd", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("computerUserArea", "computerUserArea", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programGroupFinance", "programGroupFinance", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("program.id", programId));
		// The joins can repeat the root row, so the rows are collapsed to distinct root entities
		// before uniqueResult, which would otherwise see several rows for one program.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		// Returns null when the program has no details row.
		return (ProgramOtherDetails) criteria.uniqueResult();
	}

	@Override
	public SUProgramEventModel findSQSProgramById(Long id) {

		// Builds the same left-joined, program-filtered query as findByProgramId, apart from
		// programGroupFinance, and returns flat event-model values instead of the entity.
		Criteria criteria = getCriteria();

		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCollaboration", "programCollaboration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programModeOffering", "programModeOffering", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCESM", "programCESM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hEQSFType", "hEQSFType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programNqfLevel", "programNqfLevel", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hEMISSubsidyFundingLevel", "hEMISSubsidyFundingLevel", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hEMISSubsidyFundingLevelAdd", "hEMISSubsidyFundingLevelAdd", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("computerUserArea", "computerUserArea", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("program.id", id));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		// Each key is an entity property path and each value is the SUProgramEventModel property
		// it is copied into.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("programCollaboration.itemValue", "certificateNameEng");
		projections.put("programCollaboration.itemValueInOtherLanguage", "certificateNameAfr");
		projections.put("programCollaboration.itemValueInOtherLanguage", "certificateNameXho");
		projections.put("programFocalAreaEnglish", "focalAreaEng");
		projections.put("programFocalAreaAfrikaans", "focalAreaAfr");
		projections.put("programFocalAreaXhosa", "focalAreaXho");
		projections.put("programModeOffering.code", "qualModeOfOfferingCode");
		projections.put("programModeOffering.value", "qualModeOfOfferingValue");
		projections.put("computerUserArea.itemCode", "programCUA");
		
		// This extra projection list goes to DAOUtil together with the map and carries the
		// other-language collaboration value under certificateNameAfr.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("programCollaboration.itemValueInOtherLanguage"), "certificateNameAfr");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, SUProgramEventModel.class);
		return (SUProgramEventModel) criteria.uniqueResult();
	}

	@Override
	public Double findProgramDurationByProgramId(Long programId) {
		// Only the program association is joined, because the projection reads a single column
		// from the root.
		Criteria criteria = getCriteria();
		
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		
		// With a null programId no filter is added, so uniqueResult sees every row and throws
		// Hibernate's NonUniqueResultException if the table holds more than one.
		if(programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		criteria.setProjection(Projections.property("programMaxDurationTime"));
		// Yields null when no row matches.
		return (Double) criteria.uniqueResult();
	}

	@Override
	public List<ProgramMinDurationModel> findProgramDurationByProgramIds(Collection<Long> programIds) {
		Criteria criteria = getCriteria();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		Projections.projectionList();
		
		// A null or empty collection adds no filter, so the minimum durations of all programs are
		// returned.
		if (CollectionUtils.isNotEmpty(programIds)) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		
		// Each resulting ProgramMinDurationModel pairs a program's minimum duration with its
		// program id and the details row id.
		projections.put("programMinDurationTime", "programMinDuration");
		projections.put("program.id", "programId");
		projections.put("id", "id");

		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramMinDurationModel.class);
		return executeCriteria(criteria);
	}
	
}
