/*
 * Reads ProgramDocuments rows with Hibernate Criteria queries built on GenericDAOImpl's
 * getCriteria, filtered by record id, program id, file type or program catalogue. Every join is a
 * left outer join, so a row whose document, program or catalogue link is empty still comes back
 * unless a restriction on that link removes it. The list methods pass their DataListCriteria to
 * DAOUtil before running. findByCatalogueIds groups the results of one query in memory by
 * catalogue id.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ProgramDocumentFileTypeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ProgramDocumentDAO;
import in.oblaro.academia.server.entity.ProgramDocuments;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("programDocumentDAO")
public class ProgramDocumentDAOImpl extends GenericDAOImpl<ProgramDocuments, Long> implements ProgramDocumentDAO {

	/**
	 * Binds this DAO to the ProgramDocuments entity through the GenericDAOImpl constructor.
	 */
	public ProgramDocumentDAOImpl() {
		super(ProgramDocuments.class);
	}

	@Override
	public ProgramDocuments findById(Long id) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("id", id));
		// Left outer joins keep the row when its document or program link is null. uniqueResult
		// gives null when no row has the id.
		criteria.createCriteria("document", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("program", "program", JoinType.LEFT_OUTER_JOIN);
		return (ProgramDocuments) criteria.uniqueResult();
	}

	@Override
	public Long count(Long programId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("program.id", programId));
		// Counts the distinct ids of rows whose program id matches. With no match the database
		// still returns a count of 0, so the Number cast does not meet null.
		criteria.setProjection(Projections.countDistinct("id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return ((Number) criteria.uniqueResult()).longValue();
	}

	@Override
	public List<ProgramDocuments> findByCriteria(Long programId, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("document", "d", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("program", "program", JoinType.LEFT_OUTER_JOIN);
		// The document's user links are joined through the d alias. The joins are outer, so
		// documents with any of these users unset are still listed.
		criteria.createCriteria("d.createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.responsibleUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.inspectionDoneBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.returnedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.returnedToUser", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("program.id", programId));

		// DAOUtil adds the settings from dataListCriteria after all joins and the program
		// restriction are already on the criteria.
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		return criteria.list();
	}

	@Override
	public ProgramDocuments getByProgramIdAndFileType(Long programId, String fileType) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("document", "d", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("program.id", programId));
		// The code name is turned into the enum before the comparison. uniqueResult returns null
		// when no row matches and throws NonUniqueResultException when the program has several
		// rows of that file type.
		criteria.add(Restrictions.eq("fileType", ProgramDocumentFileTypeEnum.fromCodeName(fileType)));
		return (ProgramDocuments) criteria.uniqueResult();
	}

	@Override
	public List<ProgramDocuments> findByProgramCatalogueId(Long programCatalogueId, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("document", "d", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("programCatalogue", "programCatalogue", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.responsibleUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.inspectionDoneBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.returnedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.returnedToUser", JoinType.LEFT_OUTER_JOIN);

		// Uses the same joins as findByCriteria plus the catalogue, but filters by catalogue id
		// instead of program id.
		criteria.add(Restrictions.eq("programCatalogue.id", programCatalogueId));

		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		return criteria.list();
	}

	@Override
	public Map<Long, List<ProgramDocuments>> findByCatalogueIds(List<Long> programCatalogueIds) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("document", "d", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("programCatalogue", "programCatalogue", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.responsibleUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.inspectionDoneBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.returnedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.returnedToUser", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("programCatalogue.id", programCatalogueIds));
		// All matching rows come back from a single query, and the loop below splits them by
		// catalogue.
		List<ProgramDocuments> list = criteria.list();
		Map<Long, List<ProgramDocuments>> map = new HashMap<Long, List<ProgramDocuments>>();
		
		// Builds one list per catalogue id, in query order. For example, rows with catalogue ids
		// 5, 5 and 7 give {5: [first, second], 7: [third]}. Input ids with no documents get no
		// key. getProgramCatalogue() is non-null here because the IN restriction drops rows
		// without a catalogue.
		for(ProgramDocuments programDocument : list) {
			if(map.containsKey(programDocument.getProgramCatalogue().getId())) {
				List<ProgramDocuments> docList = map.get(programDocument.getProgramCatalogue().getId());
				docList.add(programDocument);
				map.put(programDocument.getProgramCatalogue().getId(), docList);
			} 
			else {
				List<ProgramDocuments> docList = new ArrayList<ProgramDocuments>();
				docList.add(programDocument);
				map.put(programDocument.getProgramCatalogue().getId(), docList);
			}
		}
		
		return map;
	}

}
