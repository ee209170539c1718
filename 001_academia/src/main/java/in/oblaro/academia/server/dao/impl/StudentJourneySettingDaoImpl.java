/*
 * Queries journey settings scoped by academy location, program and batch through Hibernate
 * criteria. The grid query projects flat columns into StudentJourneySettingGridModel rows, handing
 * the projection map and pagination to DAOUtil. The two lookups return a single entity. Each
 * method builds a fresh Criteria and left-joins the three associations so their id paths can be
 * filtered on.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.StudentJourneySettingDao;
import in.oblaro.academia.server.entity.StudentJourneySetting;
import in.oblaro.academia.server.model.StudentJourneySettingGridModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("studentJourneySettingDao")
public class StudentJourneySettingDaoImpl extends GenericIDGenDAOImpl<StudentJourneySetting, Long> implements StudentJourneySettingDao{

	/**
	 * Constructor.
	 */
	public StudentJourneySettingDaoImpl() {
		super(StudentJourneySetting.class);
	}

	/**
	 * Each non-null id narrows the grid. With all of them null, every setting is listed, ordered
	 * by id.
	 */
	@Override
	public List<StudentJourneySettingGridModel> findAllGridData(Long alId, Long programId, Long batchId,
			DataListCriteria dataListCriteria) {

		Criteria criteria = getCriteria(StudentJourneySetting.class);
		
		// Left joins keep settings whose location, program or batch is missing, giving null
		// columns instead of dropping the row.
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);

		// Keys are property paths reached through the aliases above, and values are the alias
		// names passed to DAOUtil along with the grid model class.
		Map<String, String> projections = new HashMap<>();
		ProjectionList proList = Projections.projectionList();

		projections.put("id", "id");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("program.programNameToBePrint", "programPrintName");
		projections.put("program.programCode", "programCode");
		projections.put("program.programName", "programName");
		projections.put("program.id", "programId");
		projections.put("batch.printName", "batchName");
		projections.put("batch.id", "batchId");
		projections.put("academicTermSeq", "academicTermSeq");
		projections.put("minAcademicTerm", "minAcademicTerm");
		projections.put("maxAcademicTerm", "maxAcademicTerm");

		if (alId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", alId));
		}

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		
        // When no list criteria are given, no pagination call is made.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }

		criteria.addOrder(Order.asc("id"));

		// The id group is placed in proList before DAOUtil receives it together with the
		// projection map.
		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentJourneySettingGridModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Looks up a setting by primary key with the three associations joined, and returns null when
	 * no row has the id.
	 */
	@Override
	public StudentJourneySetting findById(Long id) {

		Criteria criteria = getCriteria(StudentJourneySetting.class);

		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("id", id));

		return (StudentJourneySetting) criteria.uniqueResult();
	}
	
	/**
	 * Each null argument drops its filter, so with fewer ids several settings can match, and
	 * uniqueResult then throws. With no match, the result is null.
	 */
	@Override
	public StudentJourneySetting findByAlProgramAndBatchId(Long academyLocationId, Long programId, Long batchId) {
		
		Criteria criteria = getCriteria(StudentJourneySetting.class);

		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		
		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		
		if(programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		return (StudentJourneySetting) criteria.uniqueResult();
	}

}
