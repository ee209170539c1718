/*
 * Builds Hibernate Criteria queries over examination documents using the inherited getCriteria and
 * executeCriteria helpers. It offers a paged list and a lookup by id with the document name and
 * custom data joined in. A grid query filters by document name and upload-date range and projects
 * the rows into WsExaminationDocument beans. DAOUtil supplies the pagination and maps the
 * projected columns to bean properties.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WsExaminationDocument;
import in.oblaro.academia.server.dao.ExaminationDocumentsDAO;
import in.oblaro.academia.server.entity.ExaminationDocuments;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@SuppressWarnings("unchecked")
@Repository("examinationDocumentsDAO")
public class ExaminationDocumentsDAOImpl extends GenericDAOImpl<ExaminationDocuments, Long> implements ExaminationDocumentsDAO {

	public ExaminationDocumentsDAOImpl() {
		super(ExaminationDocuments.class);
	}

	@Override
	public List<ExaminationDocuments> findByCriteria(DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(ExaminationDocuments.class);

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		// Collapses repeated root rows into one ExaminationDocuments per entity in memory; the
		// pagination from DAOUtil has already been set on the SQL query before this step.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);

		return executeCriteria(criteria);
	}

	@Override
	public ExaminationDocuments findById(Long id) {
		Criteria criteria = getCriteria(ExaminationDocuments.class);

		// Left outer joins keep documents that have no name or no custom data. The join to the
		// custom data collection returns one row per custom entry, and the distinct-root
		// transformer below folds those rows back into one entity. uniqueResult yields null when
		// the id matches nothing.
		criteria.createAlias("examDocumentName", "examDocumentName", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examDocumentCustomDatas", "examDocumentCustomDatas",JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("id", id));

		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);

		return (ExaminationDocuments) criteria.uniqueResult();
	}

	@Override
	public List<WsExaminationDocument> findExaminationDocumentGridData(Long documentNameId,Date DocumentFromDate,Date DocumentTillDate, DataListCriteria dataListCriteria) {

		Criteria criteria = getCriteria();


		criteria.createAlias("examDocumentName", "examDocumentName", JoinType.LEFT_OUTER_JOIN) ;

		// Every filter is optional and a null argument adds no restriction. The date bounds are
		// inclusive, so equal from and till dates match only documents uploaded at exactly that
		// instant.
		if(documentNameId != null) {
			criteria.add(Restrictions.eq("examDocumentName.id", documentNameId));
		}

		if(DocumentFromDate != null) {

			criteria.add(Restrictions.ge("uploadDate", DocumentFromDate));
		}

		if(DocumentTillDate != null) {
			criteria.add(Restrictions.le("uploadDate", DocumentTillDate));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("id", "id");
		projections.put("examDocumentName.code", "documentCode");
		projections.put("examDocumentName.value", "documentName");
		// The same uploadDate column is projected twice: through proList as documentUploadDateFrom
		// and through the map as documentUploadDateTill.
		proList.add(Projections.property("uploadDate"), "documentUploadDateFrom");
		projections.put("uploadDate", "documentUploadDateTill");
		projections.put("documentPath", "documentPath");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WsExaminationDocument.class);
		return executeCriteria(criteria) ;
	}

}
