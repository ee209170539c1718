/*
 * Reads DocumentType records by code, name, other-language code or id list, and builds paged grid
 * data. Several queries left-join each type's documentMasterFileType with its document type and
 * file type, so one type can come back once per joined row. gridData handles this by paging over
 * grouped ids and then dropping repeats in memory, while getDocumentFileTypeAndSizeByDocumentIds
 * uses Hibernate's distinct root transformer.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.DocumentTypeDAO;
import in.oblaro.academia.server.entity.DocumentType;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("documentTypeDAO")
public class DocumentTypeDAOImpl extends GenericDAOImpl<DocumentType, Long> implements DocumentTypeDAO {

	public DocumentTypeDAOImpl() {
		super(DocumentType.class);
	}

	@Override
	public DocumentType findDocumentTypeByCode(String code) {
		Criteria criteria = getCriteria();
		// A null or empty code adds no filter, so the first row of the table is returned.
		if (code != null && !code.isEmpty()) {
			criteria.add(Restrictions.eq("code", code));
		}
		criteria.setMaxResults(1);
		return (DocumentType) criteria.uniqueResult();
	}

	@Override
	public List<DocumentType> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria();
		criteria.addOrder(Order.asc("value"));
		return executeCriteria(criteria);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<DocumentType> gridData(DataListCriteria dataListCriteria, Boolean isApplicableForEmployee,
			Boolean isApplicableForStudent, Boolean isApplicableForParent) {
		// First pass: paginated list of matching ids
		Criteria criteria = getCriteria(DocumentType.class);
		criteria.createAlias("documentMasterFileType", "documentMasterFileType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentMasterFileType.documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentMasterFileType.fileType", "fileType", JoinType.LEFT_OUTER_JOIN);
		// Only one applicability flag is applied, checked in the order employee, student, parent;
		// a later non-null flag is ignored when an earlier one is set. The second pass repeats
		// this so both queries select the same types.
		if (isApplicableForEmployee != null) {
			criteria.add(Restrictions.eq("isApplicableForEmployee", isApplicableForEmployee));
		} else if (isApplicableForStudent != null) {
			criteria.add(Restrictions.eq("isApplicableForStudent", isApplicableForStudent));
		} else if (isApplicableForParent != null) {
			criteria.add(Restrictions.eq("isApplicableForParent", isApplicableForParent));
		}

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		criteria.addOrder(Order.asc("value"));
		// Grouping by id gives one row per type, so the paging above counts types rather than
		// joined file-type rows.
		criteria.setProjection(Projections.groupProperty("id"));
		List<Long> listId = criteria.list();

		// Second pass: load the full entities for those ids
		Criteria criteria2 = getCriteria(DocumentType.class);
		criteria2.createAlias("documentMasterFileType", "documentMasterFileType", JoinType.LEFT_OUTER_JOIN);
		criteria2.createAlias("documentMasterFileType.documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		criteria2.createAlias("documentMasterFileType.fileType", "fileType", JoinType.LEFT_OUTER_JOIN);
		if (isApplicableForEmployee != null) {
			criteria2.add(Restrictions.eq("isApplicableForEmployee", isApplicableForEmployee));
		} else if (isApplicableForStudent != null) {
			criteria2.add(Restrictions.eq("isApplicableForStudent", isApplicableForStudent));
		} else if (isApplicableForParent != null) {
			criteria2.add(Restrictions.eq("isApplicableForParent", isApplicableForParent));
		}
		// When the first pass finds no ids, the page is empty and an empty list is returned.
		if (listId != null && !listId.isEmpty()) {
			criteria2.add(Restrictions.in("id", listId));
		} else {
			return new ArrayList<DocumentType>();
		}
		// Ordering again by value keeps the page in the same order as the first pass, since an SQL
		// in-list does not preserve any order.
		criteria2.addOrder(Order.asc("value"));
		List<DocumentType> list = executeCriteria(criteria2);

		// The joins can repeat a type once per file type; for example, a type with id 7 and two
		// file types comes back twice and is kept once, at its first position.
		List<DocumentType> distinctList = new ArrayList<DocumentType>();
		Set<Long> uniqueIds = new HashSet<Long>();
		if (list != null && !list.isEmpty()) {
			for (DocumentType obj : list) {
				if (!uniqueIds.contains(obj.getId())) {
					distinctList.add(obj);
					uniqueIds.add(obj.getId());
				}
			}
		}
		return distinctList;
	}

	@Override
	public DocumentType findDocumentTypeByName(String documents) {
		Criteria criteria = getCriteria();
		// As with the code lookup, a null or empty name adds no filter and returns the first row.
		if (documents != null && !documents.isEmpty()) {
			criteria.add(Restrictions.eq("value", documents));
		}
		criteria.setMaxResults(1);
		return (DocumentType) criteria.uniqueResult();
	}

	@Override
	public List<DocumentType> getDocumentFileTypeAndSizeByDocumentIds(List<Long> documentIds) {
		Criteria criteria = getCriteria(DocumentType.class);
		criteria.createAlias("documentMasterFileType", "documentMasterFileType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentMasterFileType.documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentMasterFileType.fileType", "fileType", JoinType.LEFT_OUTER_JOIN);
		// Only student-applicable types are returned, even when other ids are listed.
		criteria.add(Restrictions.eq("isApplicableForStudent", true));
		if (documentIds != null && !documentIds.isEmpty()) {
			criteria.add(Restrictions.in("id", documentIds));
		}
		// The distinct root transformer drops the repeated types caused by the file-type joins, in
		// memory after the query runs.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.addOrder(Order.asc("value"));
		return executeCriteria(criteria);
	}

	@Override
	public List<DocumentType> getDocumentTypeListByCode(List<String> codeList) {
		Criteria criteria = getCriteria();
		// codeList must not be null; an empty list applies no filter and returns every type.
		if (!codeList.isEmpty()) {
			criteria.add(Restrictions.in("code", codeList));
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<DocumentType> getDocumentTypeList() {
		Criteria criteria = getCriteria();

		return executeCriteria(criteria);
	}

	@Override
	public DocumentType getByOthLangCode(String othLangCode) {
		Criteria criteria = getCriteria();
		// Matches codeInOtherLanguage exactly and returns the first match, or null.
		criteria.add(Restrictions.eq("codeInOtherLanguage", othLangCode));
		criteria.setMaxResults(1);
		return (DocumentType) criteria.uniqueResult();

	}
}
