/*
 * Looks up closed replacement records: the single one tied to a program selection process, a paged
 * list narrowed by a search form, or a count of all of them. The list query joins each record
 * through its selection process and seat configuration out to batch, seat type, program and
 * academy location, and the filter method then restricts on those aliases.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.CloseReplacementSearchCriteria;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ClosedReplacementsDAO;
import in.oblaro.academia.server.entity.ClosedReplacements;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("closedReplacementsDAO")
public class ClosedReplacementsDAOImpl extends GenericDAOImpl<ClosedReplacements,Long> implements ClosedReplacementsDAO{

	public ClosedReplacementsDAOImpl() {
		super(ClosedReplacements.class);
	}
	
	/**
	 * Hibernate's uniqueResult gives null when nothing matches and throws when more than one row
	 * does, so this expects at most one record per selection process.
	 */
	public ClosedReplacements findByProgramSelectionProcess(Long programSelectionProcessId) {
		Criteria criteria=getCriteria(ClosedReplacements.class);
		criteria.add(Restrictions.eq("programSelectionProcess.id", programSelectionProcessId));
		return (ClosedReplacements)criteria.uniqueResult();
		
	}

	@Override
	public List<ClosedReplacements> findClosedReplacement(CloseReplacementSearchCriteria closeReplacementSearchCriteria) {
		// Copies sort, page and page size from the search form into a DataListCriteria, the form
		// that DAOUtil.populatePaginationCriteria takes.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(closeReplacementSearchCriteria.getSort());
		dataListCriteria.setPageNo(closeReplacementSearchCriteria.getPage());
		Integer limit = closeReplacementSearchCriteria.getLimit();
		dataListCriteria.setRecordPerPage(new Long(limit));
		Criteria criteria=getCriteria(ClosedReplacements.class);
		// Every join here is inner, since createAlias without a join type is inner too, so a
		// record with any missing link between selection process and academy location is left out.
		criteria.createAlias("programSelectionProcess","programSelectionProcess",JoinType.INNER_JOIN);
		criteria.createAlias("programSelectionProcess.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch");
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("program.academyLocation", "academyLocation");
		filterCloseReplacementSearchCriteria(closeReplacementSearchCriteria, criteria);
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return criteria.list();
	}
	
	/**
	 * The accessible-location and accessible-program lists apply on their own, but the academy,
	 * location, program, batch and seat type filters only go as deep as the first null. For
	 * example, academy 3 with a null location and program 7 filters on academy 3 alone and ignores
	 * the program.
	 */
	private void filterCloseReplacementSearchCriteria(CloseReplacementSearchCriteria wsSearchCriteria, Criteria criteria) {
		if (wsSearchCriteria == null) {
			return;
		}
		if (wsSearchCriteria.getAccessibleAcademyLocatoin() != null) {
			criteria.add(Restrictions.in("academyLocation.id", wsSearchCriteria.getAccessibleAcademyLocatoin()));
		}
		if (wsSearchCriteria.getAccessiblePrograms() != null) {
			criteria.add(Restrictions.in("program.id", wsSearchCriteria.getAccessiblePrograms()));
		}

		if (wsSearchCriteria.getAcademy() != null) {
			criteria.add(Restrictions.eq("academyLocation.academy.id", wsSearchCriteria.getAcademy()));
			if (wsSearchCriteria.getLocation() != null) {
				criteria.add(Restrictions.eq("academyLocation.location.id", wsSearchCriteria.getLocation()));
				if (wsSearchCriteria.getProgram() != null) {
					// When an accessible-program list is also given, both restrictions are ANDed,
					// so the chosen program must also be in that list.
					criteria.add(Restrictions.eq("program.id", wsSearchCriteria.getProgram()));
					if (wsSearchCriteria.getBatch() != null) {
						criteria.add(Restrictions.eq("batch.id", wsSearchCriteria.getBatch()));
						if (wsSearchCriteria.getSeatType() != null) {
							criteria.add(Restrictions.eq("programBatchSeatConfiguration.seatType.id", wsSearchCriteria.getSeatType()));
					    }
					}
					
				}

			}

		}

	}

	@Override
	public Long findTotalClosedReplacementCount() {
		// Counts every closed replacement row without any search filters, so it is not the size of
		// a filtered list.
		Criteria criteria = getCriteria(ClosedReplacements.class);
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return Long.valueOf(totalRecord);
	}

		
}
