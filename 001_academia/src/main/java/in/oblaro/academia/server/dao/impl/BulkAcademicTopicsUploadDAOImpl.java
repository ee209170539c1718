/*
 * Reads bulk academic topic upload rows for a filtered, paged grid, and lists distinct student
 * codes for a program, batch, period and academic term. Both methods follow one pattern. They open
 * a Hibernate Criteria and join the needed associations under aliases. They then add an equality
 * restriction for each non-null filter and run the criteria through the inherited executeCriteria.
 * Restrictions name aliases created earlier, so each alias must be declared before any filter that
 * uses it.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.BulkAcademicTopicsUploadDAO;
import in.oblaro.academia.server.entity.BulkAcademicTopicsUpload;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.servicerequest.entity.StudentJourney;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("bulkAcademicTopicsUploadDAO")
public class BulkAcademicTopicsUploadDAOImpl extends GenericDAOImpl<BulkAcademicTopicsUpload, Long> implements BulkAcademicTopicsUploadDAO {

	public BulkAcademicTopicsUploadDAOImpl() {
		super(BulkAcademicTopicsUpload.class);
	}

	@Override
	public List<BulkAcademicTopicsUpload> gridData( final DataListCriteria dataListCriteria,

													Long academicTopicId, Long academicSubTopicId, Long programId, Long batchId, 
													Long periodId, Long academicTermId, boolean publishOnStudentPortal ) {

		Criteria criteria = getCriteria(BulkAcademicTopicsUpload.class);

		// createAlias without a join type is an inner join, so uploads lacking a batch or an
		// academic term never appear, even when no filter is given.
		criteria.createAlias( "batch", "batch" );
		// Period, program, sub topics, topics and uploader are left-joined so uploads without them
		// are kept. An equality filter on one of these aliases still drops rows whose join found
		// nothing.
		criteria.createAlias( "period", "period", JoinType.LEFT_OUTER_JOIN  );
		criteria.createAlias( "academicTerm", "academicTerm" );
		criteria.createAlias( "batch.program", "program", JoinType.LEFT_OUTER_JOIN );
		criteria.createAlias( "academicSubTopics", "academicSubTopics", JoinType.LEFT_OUTER_JOIN );
		// The topic is reached only through the sub topic, so academicTopicId matches uploads
		// whose sub topic belongs to that topic.
		criteria.createAlias( "academicSubTopics.academicTopics", "academicTopics", JoinType.LEFT_OUTER_JOIN );
		criteria.createAlias( "uploadedBy", "uploadedBy", JoinType.LEFT_OUTER_JOIN );

		if ( academicTopicId != null ) {
			criteria.add(Restrictions.eq("academicTopics.id", academicTopicId) );
		}

		if ( academicSubTopicId != null ) {
			criteria.add( Restrictions.eq( "academicSubTopics.id", academicSubTopicId ) );
		}

		if ( programId != null ) {
			criteria.add( Restrictions.eq( "program.id", programId ) );
		}

		if ( batchId != null ) {
			criteria.add( Restrictions.eq( "batch.id", batchId ) );
		}

		if ( periodId != null ) {
			criteria.add( Restrictions.eq( "period.id", periodId ) );
		}

		if ( academicTermId != null ) {
			criteria.add( Restrictions.eq( "academicTerm.id", academicTermId ) );
		}

		// The flag only narrows the result: false keeps published and unpublished uploads alike,
		// true keeps just the published ones.
		if ( publishOnStudentPortal ) {
			criteria.add( Restrictions.eq( "this.publishOnStudentPortal", true ) );
		}

		// A null dataListCriteria returns every matching row with no paging or sorting from
		// DAOUtil.
		if(dataListCriteria != null){
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria( criteria );
	}

	@Override
	public List<NameValueModel> findStudentsCodeByPragramAndBatch( final Long programId, final Long batchId,
																   final Long periodId, final Long academicTerm ) {
		// Queries StudentJourney, not the upload entity. All four joins are inner, so journeys
		// missing an admission, student, period or term are excluded.
		Criteria criteria = getCriteria( StudentJourney.class );

		criteria.createAlias( "admission", "admission", JoinType.INNER_JOIN );
		criteria.createAlias( "admission.student", "student", JoinType.INNER_JOIN );
		criteria.createAlias( "period", "period", JoinType.INNER_JOIN );
		criteria.createAlias( "period.academicTerm", "academicTerm", JoinType.INNER_JOIN );

		if ( periodId != null ) {
			criteria.add( Restrictions.eq( "this.period.id", periodId ) );
		}
		if ( batchId != null ) {
			criteria.add( Restrictions.eq( "this.batch.id", batchId ) );
		}
		if ( academicTerm != null ) {
			criteria.add( Restrictions.eq( "academicTerm.id", academicTerm ) );
		}
		if ( programId != null ) {
			criteria.add( Restrictions.eq( "this.program.id", programId ) );
		}

		final Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put( "this.admission.id", "id" );
		projections.put( "student.code", "value" );
		ProjectionList proList = Projections.projectionList();
		// The distinct projection on student code is set first.
		// DAOUtil.transformResultListToBeanClass then receives the property-to-alias map
		// (admission id as id, student code as value) and the empty ProjectionList to shape rows
		// into NameValueModel.
		criteria.setProjection(Projections.distinct(Projections.property("student.code")));
		DAOUtil.transformResultListToBeanClass( criteria, projections, proList, NameValueModel.class );

		return executeCriteria( criteria );
	}
}
