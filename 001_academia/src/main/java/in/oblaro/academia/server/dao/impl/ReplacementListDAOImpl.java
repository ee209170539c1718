/*
 * Reads and updates replacement records, each pairing an applicant to be replaced with an
 * applicant selected in their place. The detail and list queries walk from both applicants through
 * their application program and application to the person. They project chosen columns under
 * aliases and let aliasToBean fill the flat ReplacementDetails or ReplacementListModel beans, so
 * every alias must name a property of the target bean. The counting and checking methods treat a
 * replacement as active while its status is WAITING_FOR_SEND_APPROVAL or PENDING.
 * sendReplacementsForApproval moves records into PENDING through findById and the inherited
 * update.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ReplacementStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ReplacementDetails;
import in.oblaro.academia.common.model.ReplacementListModel;
import in.oblaro.academia.server.dao.ReplacementListDAO;
import in.oblaro.academia.server.entity.ReplacementList;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@Repository("replacementListDAO")
public class ReplacementListDAOImpl extends GenericDAOImpl<ReplacementList, Long> implements ReplacementListDAO {
	
	public ReplacementListDAOImpl() {
		super(ReplacementList.class);
	}

	/**
	 * Inner joins require every link in these chains to exist. If any is missing, for example a
	 * selected applicant without a seat configuration or stage, the replacement yields no row and
	 * the method returns null.
	 */
	@Override
	public ReplacementDetails findReplacementDetails(Long id) {
		Criteria criteria = getCriteria(ReplacementList.class);
		criteria.createAlias("applicantToBeReplaced", "appToBeReplaced", JoinType.INNER_JOIN);
		criteria.createAlias("applicantToBeSelect", "appToBeSelect", JoinType.INNER_JOIN);
		
		criteria.createAlias("appToBeReplaced.applicationProgram", "appToBeReplacedPro", JoinType.INNER_JOIN);
		criteria.createAlias("appToBeReplacedPro.application", "appToBeRplcd", JoinType.INNER_JOIN);
		criteria.createAlias("appToBeRplcd.person", "personToBeRplcd", JoinType.INNER_JOIN);
		
		criteria.createAlias("appToBeSelect.applicationProgram", "appToBeSelectPro", JoinType.INNER_JOIN);
		criteria.createAlias("appToBeSelectPro.application", "appToBeSlct", JoinType.INNER_JOIN);
		criteria.createAlias("appToBeSlct.person", "personToBeSlct", JoinType.INNER_JOIN);
		
		// Program, batch, seat type and academy location come from the selected applicant's
		// application program, not from the replaced applicant's.
		criteria.createAlias("appToBeSelectPro.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("appToBeSelectPro.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.INNER_JOIN);
		
		// The stage columns likewise describe the selected applicant's selection process stage.
		criteria.createAlias("appToBeSelect.programSelectionProcessStage", "programSelectionProcessStage", JoinType.INNER_JOIN);
		criteria.createAlias("programSelectionProcessStage.selectionProcessStage", "selectionProcessStage", JoinType.INNER_JOIN);
		criteria.createAlias("selectionProcessStage.selectionStage", "selectionStage", JoinType.INNER_JOIN);
		
		// Quota and quota type are optional: the left outer joins keep the row and leave quota and
		// quotaType null when they are absent.
		criteria.createAlias("appToBeSelectPro.mandatoryQuota", "quota", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("appToBeSelectPro.mandatoryQuotaType", "quotaType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
				
		ProjectionList proList = Projections.projectionList();
		// The replacement's own id fills id, while the codes and ids of both applications and
		// persons let callers reach each side.
		proList.add(Projections.property("id"), "id");
		proList.add(Projections.property("appToBeRplcd.code"), "replacedToBeAppId");
		proList.add(Projections.property("appToBeRplcd.id"), "replacedToBePrimaryId");
		proList.add(Projections.property("personToBeRplcd.fullName"), "replacedToBeAppName");
		proList.add(Projections.property("personToBeRplcd.id"), "replacedToBeAppPersonPrimaryId");
		
		proList.add(Projections.property("appToBeSlct.code"), "replacedByAppId");
		proList.add(Projections.property("appToBeSlct.id"), "replacedByPrimaryId");
		proList.add(Projections.property("personToBeSlct.id"), "replacedByAppPersonPrimaryId");
		proList.add(Projections.property("personToBeSlct.fullName"), "replacedByAppName");
		// currentStatus is read twice for each side, once from the applicant record and once from
		// the application, and fills separate properties.
		proList.add(Projections.property("appToBeReplaced.currentStatus"), "replacedToBeStageStatus");
		proList.add(Projections.property("appToBeSelect.currentStatus"), "replacedByStageStatus");
		proList.add(Projections.property("academyLocation.academyName"), "academy");
		proList.add(Projections.property("academyLocation.locationName"), "location");
		proList.add(Projections.property("program.programName"), "program");
		proList.add(Projections.property("batch.batchName"), "batch");
		proList.add(Projections.property("seatType.seatCode"), "seatType");
		proList.add(Projections.property("quotaType.code"), "quotaType");
		proList.add(Projections.property("quota.code"), "quota");
		proList.add(Projections.property("replacementStatus"), "replacementStatus");
		proList.add(Projections.property("appToBeSlct.currentStatus"), "replacedByAppStatus");
		proList.add(Projections.property("appToBeRplcd.currentStatus"), "replacedToBeAppStatus");
		
		proList.add(Projections.property("programSelectionProcessStage.id"), "stageId");
		proList.add(Projections.property("selectionStage.stageName"), "stageName");
				
		criteria.setProjection(proList);
		// aliasToBean sets each ReplacementDetails property named by an alias, so renaming an
		// alias or a bean property must be done on both sides.
		criteria.setResultTransformer(Transformers.aliasToBean(ReplacementDetails.class));		
				
		return (ReplacementDetails) criteria.uniqueResult();
	}

	/**
	 * Lists replacements in the given status, using the same applicant and person joins as the
	 * detail query but without program, seat, stage or quota data.
	 */
	@Override
	public List<ReplacementListModel> findReplacements(DataListCriteria dataListCriteria,
			ReplacementStatus replacementStatus) {
		
		Criteria criteria = getCriteria(ReplacementList.class);
		criteria.createAlias("applicantToBeReplaced", "appToBeReplaced", JoinType.INNER_JOIN);
		criteria.createAlias("applicantToBeSelect", "appToBeSelect", JoinType.INNER_JOIN);
		criteria.createAlias("appToBeReplaced.applicationProgram", "appToBeReplacedPro", JoinType.INNER_JOIN);
		criteria.createAlias("appToBeReplacedPro.application", "appToBeRplcd", JoinType.INNER_JOIN);
		criteria.createAlias("appToBeRplcd.person", "personToBeRplcd", JoinType.INNER_JOIN);
		criteria.createAlias("appToBeSelect.applicationProgram", "appToBeSelectPro", JoinType.INNER_JOIN);
		criteria.createAlias("appToBeSelectPro.application", "appToBeSlct", JoinType.INNER_JOIN);
		criteria.createAlias("appToBeSlct.person", "personToBeSlct", JoinType.INNER_JOIN);
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("id"), "id");
		proList.add(Projections.property("appToBeRplcd.code"), "replacedToBeAppId");
		proList.add(Projections.property("appToBeRplcd.id"), "replacedToBePrimaryId");
		proList.add(Projections.property("personToBeRplcd.fullName"), "replacedToBeAppName");
		proList.add(Projections.property("personToBeRplcd.id"), "replacedToBeAppPersonPrimaryId");
		proList.add(Projections.property("appToBeSlct.code"), "replacedByAppId");
		proList.add(Projections.property("appToBeSlct.currentStatus"), "replacedByAppStatus");
		proList.add(Projections.property("appToBeRplcd.currentStatus"), "replacedToBeAppStatus");
		proList.add(Projections.property("appToBeSlct.id"), "replacedByPrimaryId");
		proList.add(Projections.property("personToBeSlct.fullName"), "replacedByAppName");
		proList.add(Projections.property("personToBeSlct.id"), "replacedByAppPersonPrimaryId");
		proList.add(Projections.property("appToBeReplaced.currentStatus"), "replacedToBeStageStatus");		
		proList.add(Projections.property("appToBeSelect.currentStatus"), "replacedByStageStatus");		
		proList.add(Projections.property("replacementStatus"), "replacementStatus");		
		criteria.setProjection(proList);
		criteria.setResultTransformer(Transformers.aliasToBean(ReplacementListModel.class));
		// The status filter can follow the projection because Criteria applies all restrictions
		// together when list runs.
		criteria.add(Restrictions.eq("replacementStatus", replacementStatus));
		return criteria.list();
	}

	/**
	 * Counts replacement rows in the given status without any joins. The row count projection
	 * comes back as a Number, so five rows give 5L.
	 */
	@Override
	public Long findReplacementCount(ReplacementStatus replacementStatus) {

		Criteria criteria = getCriteria(ReplacementList.class);

		criteria.add(Restrictions.eq("replacementStatus", replacementStatus));

		Integer totalRecords = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();

		return (long) totalRecords;
	}

	/**
	 * Loads the entity itself, not a projection. Because the joins are inner, null comes back when
	 * either applicant, or the selected applicant's application program, is missing.
	 */
	@Override
	public ReplacementList findById(Long id) {
		Criteria criteria = getCriteria(ReplacementList.class);
		criteria.createAlias("applicantToBeReplaced", "appToBeReplaced", JoinType.INNER_JOIN);
		criteria.createAlias("applicantToBeSelect", "appToBeSelect", JoinType.INNER_JOIN);
		criteria.createAlias("applicantToBeSelect.applicationProgram", "applicationProgram", JoinType.INNER_JOIN);
		criteria.add(Restrictions.idEq(id));
		return (ReplacementList) criteria.uniqueResult();
	}

	/**
	 * Each id is loaded and updated one at a time with its status set to PENDING, and an empty
	 * list does nothing.
	 */
	@Override
	public void sendReplacementsForApproval(List<Long> sendForApprovalReplacementIds) {
		for (Long id : sendForApprovalReplacementIds) {
			ReplacementList replacementList = this.findById(id);
			replacementList.setReplacementStatus(ReplacementStatus.PENDING);
			this.update(replacementList);
		}
	}

	/**
	 * Matches on the stage of the replaced applicant. countDistinct on id keeps the join from
	 * counting one replacement twice. With two replacements at the stage, one PENDING and one in a
	 * status outside the active pair, the result is 1.
	 */
	@Override
	public Long findCountOfActiveReplacementsByPrgmSlctnPrcsStageId(Long programSelectionProcessStageId) {
		Criteria criteria = getCriteria(ReplacementList.class);
		criteria.createAlias("applicantToBeReplaced", "replacedApplicant", JoinType.INNER_JOIN);

		criteria.setProjection(Projections.countDistinct("id"));
		criteria.add(Restrictions.eq("replacedApplicant.programSelectionProcessStage.id",
				programSelectionProcessStageId));
		criteria.add(Restrictions.in("replacementStatus",
				new ReplacementStatus[] { ReplacementStatus.WAITING_FOR_SEND_APPROVAL, ReplacementStatus.PENDING }));
		return (Long) criteria.uniqueResult();
	}

	/**
	 * Returns TRUE when at least one active replacement has a replaced applicant whose stage
	 * belongs to the given selection process, and FALSE otherwise.
	 */
	@Override
	public Boolean checkWhetherProgramSelectionProcessHasActiveReplacements(Long programSelectionProcessId) {

		Criteria criteria = this.getCriteria(ReplacementList.class);
		criteria.createAlias("applicantToBeReplaced", "replacedApplicant", JoinType.INNER_JOIN);
		criteria.createAlias("replacedApplicant.programSelectionProcessStage", "pgrmSlctnPrcsStage", JoinType.INNER_JOIN);

		ProjectionList projList = Projections.projectionList();
		projList.add(Projections.property("pgrmSlctnPrcsStage.programSelectionProcess.id"), "prgSlctnPrcsId");

		criteria.add(Restrictions.eq("pgrmSlctnPrcsStage.programSelectionProcess.id", programSelectionProcessId));
		criteria.add(Restrictions.in("replacementStatus",
				new ReplacementStatus[] { ReplacementStatus.WAITING_FOR_SEND_APPROVAL, ReplacementStatus.PENDING }));

		List<Object[]> resultList = criteria.list();
		// Only whether the result is empty decides the answer, and the rows themselves are not
		// read.
		if (resultList.size() > 0) {
			return Boolean.TRUE;
		} else {
			return Boolean.FALSE;
		}
	}

}
