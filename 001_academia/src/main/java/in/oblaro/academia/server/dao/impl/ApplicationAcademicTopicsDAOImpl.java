/*
 * Serves the academic-topic screens of an application. Three lookups over ApplicationProgram
 * return programs, batches and periods as WSNameValue lists. A grid query lists
 * ApplicationAcademicTopics with their topic, sub-topic, batch, period and role data, and the
 * remaining methods load one topic with its documents and URLs. The lookups hand a map of entity
 * path to bean property to DAOUtil.transformResultListToBeanClass and return beans, not entities.
 * Their parameters follow one another: findAllBatchByApplicationId narrows by program id and
 * findAllPeriodByApplicationId narrows by batch id.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ApplicationAcademicTopicsDAO;
import in.oblaro.academia.server.entity.ApplicationAcademicTopicDocument;
import in.oblaro.academia.server.entity.ApplicationAcademicTopics;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("applicationAcademicTopicsDAO")
public class ApplicationAcademicTopicsDAOImpl extends GenericDAOImpl<ApplicationAcademicTopics, Long>
		implements ApplicationAcademicTopicsDAO {

	ApplicationAcademicTopicsDAOImpl() {
		super(ApplicationAcademicTopics.class);
	}

	@Override
	public List<WSNameValue> findApplicantProgramsByApplicationId(Long applicationId, Long academyLocationId) {
		Criteria criteria = getCriteria(ApplicationProgram.class);

		// program and programBatchSeatConfiguration are inner joins, so application programs
		// without either are dropped even though the other joins are outer.
		criteria.createAlias("program", "program");
		criteria.createAlias("application", "application", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration");
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);

		// Each null argument leaves its filter out; with both null, the list covers every
		// application program.
		if (applicationId != null)
			criteria.add(Restrictions.eq("application.id", applicationId));

		if (academyLocationId != null)
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));	

		// Sorting by batch name keeps programs of the same batch next to each other.
		criteria.addOrder(Order.asc("batch.batchName"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Keys are entity paths and values are WSNameValue property names. The result has one
		// entry per matching ApplicationProgram row, so the same program can appear more than once
		// when several rows point to it.
		projections.put("program.id", "id");
		projections.put("program.programName", "value");
		projections.put("program.programCode", "code");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);

		return this.executeCriteria(criteria);
	}

	@Override
	public List<WSNameValue> findAllBatchByApplicationId(Long applicationId, Long programId) {
		Criteria criteria = getCriteria(ApplicationProgram.class);

		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("application", "application", JoinType.LEFT_OUTER_JOIN);

		if (applicationId != null)
			criteria.add(Restrictions.eq("application.id", applicationId));

		// The program filter goes through the batch's own program rather than through
		// ApplicationProgram.program.
		if (programId != null)
			criteria.add(Restrictions.eq("batch.program.id", programId));

		criteria.addOrder(Order.asc("batch.batchName"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("batch.id", "id");
		// Batches are labelled with printName, but they are sorted by batchName.
		projections.put("batch.printName", "value");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);

		return this.executeCriteria(criteria);
	}

	@Override
	public List<WSNameValue> findAllPeriodByApplicationId(Long applicationId, Long batchId) 
	{
		Criteria criteria = getCriteria(ApplicationProgram.class);

		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		// This join is inner, so batches without period configurations yield no rows, and each
		// configured period gives one row.
		criteria.createAlias("batch.progBatchPeriodConfigs", "period");
		criteria.createAlias("application", "application", JoinType.LEFT_OUTER_JOIN);

		if (applicationId != null)
			criteria.add(Restrictions.eq("application.id", applicationId));
		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));

		criteria.addOrder(Order.asc("period.programPeriodName"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("period.id", "id");
		projections.put("period.programPeriodName", "value");
		// isCurrentPeriodOfProgram is carried in the requireacademicStanding property of
		// WSNameValue.
		projections.put("period.isCurrentPeriodOfProgram", "requireacademicStanding");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);

		return this.executeCriteria(criteria);
	}

	@Override
	public List<ApplicationAcademicTopics> gridData(DataListCriteria dataListCriteria, Long applicationId,
			Long acadmicTypeId, Long academicSubTypeId,Long programId, Long batchId, Long periodId, List<Long> roleIds, Long loggedInAlId) {

		Criteria criteria = getCriteria(ApplicationAcademicTopics.class);
		// application, batch and period are inner joins, so a topic missing any of them never
		// reaches the grid; the other joins are left joins.
		criteria.createAlias("application", "application");
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.program", "program" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period");
		criteria.createAlias("academicSubTopics", "academicSubTopics", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicSubTopics.academicTopics", "academicTopics", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("updatedBy", "updatedBy", JoinType.LEFT_OUTER_JOIN);
		// The role joins can give one row per role. DISTINCT_ROOT_ENTITY below collapses these rows
		// in memory, after any SQL row limit, so the grid asks for every record and pages the list.
		criteria.createAlias("academicTopics.academicTopicRoles", "academicTopicRoles", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTopicRoles.role", "roles", JoinType.LEFT_OUTER_JOIN);
		// The academy location is reached through the batch's program, so the loggedInAlId filter
		// below matches on the program's location.
		criteria.createAlias("program.academyLocation" , "academyLocation" , JoinType.LEFT_OUTER_JOIN);
		criteria.addOrder(Order.asc("createdAt"));



		if(acadmicTypeId != null) {
			criteria.add(Restrictions.eq("academicTopics.id", acadmicTypeId));
		}
		if(academicSubTypeId != null) {
			criteria.add(Restrictions.eq("academicSubTopics.id", academicSubTypeId));
		}
		if(programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (applicationId != null) {
			criteria.add(Restrictions.eq("application.id", applicationId));
		}
		// A null or empty roleIds list leaves roles unfiltered.
		if (roleIds != null && !roleIds.isEmpty())
		{
			// A row passes when its role is in roleIds or when the topic has no roles at all. For
			// roleIds [3], a topic with roles 3 and 5 keeps only its role-3 row, and a topic with
			// no roles keeps its single null-role row.
			criteria.add(Restrictions.or(Restrictions.in("roles.id", roleIds), 
					Restrictions.isNull("roles.id")));
		}
		if(dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		if(loggedInAlId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", loggedInAlId));
		}
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return this.executeCriteria(criteria);
	}

	@Override
	public ApplicationAcademicTopics findByAcademicTopicId(Long academicTopicId) {
		Criteria criteria = getCriteria(ApplicationAcademicTopics.class);
		criteria.createAlias("application", "application");
		criteria.createAlias("batch", "batch");
		criteria.createAlias("period", "period");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("academicSubTopics", "academicSubTopics", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicSubTopics.academicTopics", "academicTopics", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantAcademicTopicDocuments", "applicantAcademicTopicDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantAcademicTopicUrl", "applicantAcademicTopicUrl", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantAcademicTopicDocuments.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("updatedBy", "updatedBy", JoinType.LEFT_OUTER_JOIN);
		
		criteria.addOrder(Order.asc("academicSubTopics.subTopicName"));
		// The aliases are built before this check, but a null id returns null without running any
		// query.
		if (academicTopicId == null)
			return null;
		// Filtering on the primary key means every joined row belongs to the same topic, which
		// uniqueResult returns, or null when none exists.
		criteria.add(Restrictions.eq("id", academicTopicId));

		return (ApplicationAcademicTopics) criteria.uniqueResult();
	}

	@Override
	public List<WSDocument> findDocumentsByAcademicTopicId(Long applicationAcademicTopicId) {
		Criteria criteria = getCriteria(ApplicationAcademicTopicDocument.class);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		// Both joins are inner, so only link rows that have a document are returned.
		criteria.createAlias("applicationAcademicTopic", "applicationAcademicTopic");
		criteria.createAlias("document","document");
		
		// A null id lists the documents of every academic topic.
		if(applicationAcademicTopicId != null) {
			criteria.add(Restrictions.eq("applicationAcademicTopic.id", applicationAcademicTopicId));
		}
		
		// Property names follow WSDocument as they stand: the topic id goes into documentIdCount
		// and the link row's own id into offlinePaymentDocumentId, while id holds the document id.
		projections.put("applicationAcademicTopic.id", "documentIdCount");
		projections.put("document.id", "id");
		projections.put("id" , "offlinePaymentDocumentId");
		projections.put("document.name", "name");
		projections.put("document.path", "path");
		projections.put("document.submissionDate", "submissionDate");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSDocument.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> getAllAcademicTopics(Long batchId, Long periodId, Long applicationId , Set<Long> subTopicIds) {
		Criteria criteria = getCriteria(ApplicationAcademicTopics.class);
		criteria.createAlias("applicantAcademicTopicDocuments", "applicantAcademicTopicDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantAcademicTopicUrl", "applicantAcademicTopicUrl", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("application", "application");
		criteria.createAlias("batch", "batch");
		criteria.createAlias("period", "period");
		criteria.createAlias("academicSubTopics", "academicSubTopics", JoinType.LEFT_OUTER_JOIN);
		// Unlike the other lookups here, none of these filters is optional, and each argument is
		// applied as given.
		criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.add(Restrictions.eq("period.id", periodId));
		criteria.add(Restrictions.eq("application.id", applicationId));
		criteria.add(Restrictions.in("academicSubTopics.id", subTopicIds));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		
		// Each topic yields one row per pairing of its documents and URLs. For example, a topic
		// with two documents and one URL gives two rows sharing id and longValue, and a topic with
		// neither gives one row whose secondId and longValue are null.
		projections.put("id", "id");
		projections.put("applicantAcademicTopicDocuments.id", "secondId");
		projections.put("applicantAcademicTopicUrl.id", "longValue");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return this.executeCriteria(criteria);
		
	}

}
