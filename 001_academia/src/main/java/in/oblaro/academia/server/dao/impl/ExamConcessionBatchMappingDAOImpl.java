/*
 * Queries the mappings between exam concessions and batches, where each row links a concession, a
 * batch with its program, and an academy location. Two lookups narrow step by step: the programs
 * mapped to a concession, then the batches of one chosen program, both over left outer joins and
 * projected into NameValueModel. gridData lists the mappings themselves as ExamConcessionModel
 * rows over inner joins, with optional paging. Each filter is skipped when its argument is null or
 * empty.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExamConcessionBatchMappingDAO;
import in.oblaro.academia.server.entity.ExamConcessionBatchMapping;
import in.oblaro.academia.server.model.ExamConcessionModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("examConcessionBatchMappingDAO")
public class ExamConcessionBatchMappingDAOImpl extends GenericDAOImpl<ExamConcessionBatchMapping, Long>
		implements ExamConcessionBatchMappingDAO {

	public ExamConcessionBatchMappingDAOImpl() {
		super(ExamConcessionBatchMapping.class);

	}

	/**
	 * 
	 * @Description : This method is used to get All Program by concession Id
	 * @List<NameValueModel>
	 * @param concessionId
	 * @param name
	 **/
	@Override
	public List<NameValueModel> findAllProgramMappedWithExamConcession(Long concessionId, String name,
			Long academyLocationId) {
		// All four joins are left outer, so a mapping with no batch still gives a row with null
		// program fields, unless the name search removes it.
		Criteria criteria = getCriteria(ExamConcessionBatchMapping.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		criteria.createAlias("examConcession", "examConcession", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		if (concessionId != null) {
			criteria.add(Restrictions.eq("examConcession.id", concessionId));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}

		// Names that are only whitespace skip the search. The match uses like rather than ilike,
		// so case handling is left to the database, and a hit on either programName or programCode
		// is enough.
		if ((name != null) && !(name.trim().equals(""))) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("program.programName", name, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("program.programCode", name, MatchMode.ANYWHERE));

			criteria.addOrder(Order.asc("program.programSequence"));
			criteria.addOrder(Order.asc("program.programName"));
			criteria.add(nameDisjunction);
		} else {
			criteria.addOrder(Order.asc("program.programSequence"));
			criteria.addOrder(Order.asc("program.programName"));
		}

		// id is the program's id, not the mapping's; value holds the program's print name and
		// secondValue its plain name.
		projections.put("program.id", "id");
		projections.put("program.programNameToBePrint", "value");
		projections.put("program.programCode", "code");
		projections.put("program.programName", "secondValue");
		projections.put("program.programSequence", "sequence");
		criteria.addOrder(Order.asc("program.programSequence"));
		criteria.addOrder(Order.asc("program.programName"));

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * 
	 * @Description : This method is used to get All Batches by concession Id and
	 *              programId
	 * @List<NameValueModel>
	 * @param concessionId
	 * @param programId
	 **/
	@Override
	public List<NameValueModel> findAllBatchByProgramId(Long concessionId, Long academyLocationId, Long programId) {
		// The program filter runs on the program reached through batch, so only mappings whose
		// batch belongs to programId remain; with all arguments null every mapping's batch is
		// returned.
		Criteria criteria = getCriteria(ExamConcessionBatchMapping.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		criteria.createAlias("examConcession", "examConcession", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		if (concessionId != null) {
			criteria.add(Restrictions.eq("examConcession.id", concessionId));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		projections.put("batch.id", "id");
		projections.put("batch.batchName", "batchName");
		// Newest batches come first by start date.
		criteria.addOrder(Order.desc("batch.startDate"));
		criteria.addOrder(Order.asc("batchName"));

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ExamConcessionModel> gridData(String examConcessionName, Long examConcessionId, List<Long> batchIds,
			List<Long> academyLocationList, DataListCriteria dataListCriteria, Long programId) {
		// These aliases are inner joins, so a mapping missing its concession, batch, program or
		// location is left out of the grid.
		Criteria criteria = getCriteria(ExamConcessionBatchMapping.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("examConcession", "examConcession");
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("academyLocation", "academyLocation");
		if (examConcessionId != null) {
			criteria.add(Restrictions.eq("examConcession.id", examConcessionId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		// A null or empty id list adds no filter rather than matching nothing.
		if (batchIds != null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		if (academyLocationList != null && !academyLocationList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationList));
		}

		// With dataListCriteria null the paging step is skipped and every matching mapping is
		// returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		// Each put names the ExamConcessionModel field that a path fills, flattening a mapping and
		// its four joined associations into one row.
		projections.put("id", "id");
		projections.put("examConcession.id", "examConcessionId");
		projections.put("examConcession.examConcessionName", "examConcessionName");
		projections.put("program.programName", "programName");
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamConcessionModel.class);
		return executeCriteria(criteria);
	}

}
