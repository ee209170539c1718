/*
 * Runs Criteria queries over exam blocks and returns ExamBlockDTO projections rather than
 * entities. The status listing and the paged grid share the projection set from
 * convertAllValueInDTO. The single-block fetch builds its own set without codeName, and the centre
 * lookup projects only id and centre name. existsByCode backs create and update checks: it
 * confirms that a block being updated exists, then looks for the code on any other block.
 */
package in.oblaro.academia.server.exam.main.dao.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.exam.dto.ExamBlockDTO;
import in.oblaro.academia.common.exam.dto.ExamBlockFilterDTO;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.ExamBlock;
import in.oblaro.academia.server.exam.main.dao.ExamBlockDAO;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;
import org.springframework.util.StringUtils;

@Repository
public class ExamBlockDAOImpl extends GenericDAOImpl<ExamBlock, Long> implements ExamBlockDAO {

	public ExamBlockDAOImpl() {
		super(ExamBlock.class);
	}

	/**
	 * Fills the shared map with entity properties copied into same-named DTO fields, including
	 * codeName, which getExamBlockDTOById leaves out.
	 */
	private void convertAllValueInDTO(Map<String, String> projections) {

		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("name", "name");
		projections.put("codeName", "codeName");
		projections.put("fromDate", "fromDate");
		projections.put("tillDate", "tillDate");
		projections.put("studentCanSelectCenter", "studentCanSelectCenter");
		projections.put("courseWiseFeesApplicable", "courseWiseFeesApplicable");
		projections.put("isAmenitiesApplicable", "isAmenitiesApplicable");
		projections.put("status", "status");
	}

	@Override
	public List<ExamBlockDTO> findAllByStatus(Boolean status) {

		Criteria criteria = getCriteria();
		// A null status adds no filter, so blocks of every status are listed.
		if (status != null)
			criteria.add(Restrictions.eq("status", status));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		convertAllValueInDTO(projections);
		DAOUtil.transformResultListToBeanClass(criteria, projections, ExamBlockDTO.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<ExamBlockDTO> dataGrid(ExamBlockFilterDTO examBlockFilterDTO) {

		// The filter object must be non-null, since its getters are called without a guard.
		Criteria criteria = getCriteria();

		// Prepare search condition here
		String searchText = examBlockFilterDTO.getSearchText();
		// Spring's isEmpty is true only for null or an empty string, so whitespace-only text still
		// adds a search. For example, "mid" matches code "MID-01" or name "Midterm", ignoring
		// case, anywhere in either field.
		if (!StringUtils.isEmpty(searchText)) {
			Disjunction search = Restrictions.disjunction();
			search.add(Restrictions.ilike("code", searchText, MatchMode.ANYWHERE));
			search.add(Restrictions.ilike("name", searchText, MatchMode.ANYWHERE));
			criteria.add(search);
		}

		if (examBlockFilterDTO.getId() != null)
			criteria.add(Restrictions.eq("id", examBlockFilterDTO.getId()));

		// The two date bounds enclose the block: with bounds A and B, a block must start on or
		// after A and end on or before B.
		if (examBlockFilterDTO.getFromDate() != null) {
			criteria.add(Restrictions.ge("fromDate", examBlockFilterDTO.getFromDate()));
		}

		if (examBlockFilterDTO.getTillDate() != null) {
			criteria.add(Restrictions.le("tillDate", examBlockFilterDTO.getTillDate()));
		}

		if (examBlockFilterDTO.getStatus() != null) {
			criteria.add(Restrictions.eq("status", examBlockFilterDTO.getStatus()));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		List<ExamBlockDTO> returnList = new ArrayList<>();
		
		// With paging criteria, the grid rows are returned. Without them, the same filters feed a
		// row count, which is wrapped as a single DTO whose size holds the total.
		if (examBlockFilterDTO.getDataListCriteria() != null) {
			convertAllValueInDTO(projections);
			DAOUtil.populatePaginationCriteria(examBlockFilterDTO.getDataListCriteria(), criteria);
			DAOUtil.transformResultListToBeanClass(criteria, projections, ExamBlockDTO.class);
			returnList = executeCriteria(criteria);
		} else {
			// without pagination only the total record count is returned
			projections.put("id", "id");
			// The row count is read as a Number and widened through longValue rather than cast.
			Long totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
			ExamBlockDTO model = new ExamBlockDTO();
			model.setSize(totalRecord);
			returnList.add(model);
		}
		return returnList;
	}
	
	@Override
	public boolean existsByCode(Long id, String code) throws Exception {
	    // A null code is reported as not taken without querying.
	    if (code == null) {
	        return false;
	    }

	    Criteria criteria = getCriteria(ExamBlock.class);

	    // An id means an update, so the block must still exist; otherwise an
	    // AcademiaApplicationException with VALIDATION_EXCEPTION is thrown before the code is
	    // checked.
	    if (id != null) {

	        Criteria idCriteria = getCriteria(ExamBlock.class);
	        idCriteria.add(Restrictions.eq("id", id));
	        idCriteria.setProjection(Projections.rowCount());
	        Long idCount = (Long) idCriteria.uniqueResult();

	        if (idCount == null || idCount == 0) {
	        	
	            throw new AcademiaApplicationException("Exam Block does not exist for update.", ErrorCodeEnum.VALIDATION_EXCEPTION);
	        }

	        criteria.add(Restrictions.eq("code", code));
	        // Excluding the block's own id lets an update keep its code. For example, updating
	        // block 5 with code B1 returns false unless another block, such as 7, already holds
	        // B1.
	        criteria.add(Restrictions.ne("id", id));    // Useful for update
	    } else {
	        criteria.add(Restrictions.eq("code", code));
	    }

	    criteria.setProjection(Projections.rowCount());
	    Long count = (Long) criteria.uniqueResult();

	    // Any count above zero means another block already uses the code.
	    return count != null && count > 0;
	}


	@Override
	public ExamBlockDTO getExamCenterNameByExamBlockId(Long examBlockId) {

		Criteria criteria = getCriteria(ExamBlock.class);
		// The outer join still returns a block that has no exam centre, with a null centre name.
		criteria.createAlias("examCenter", "examCenter", JoinType.LEFT_OUTER_JOIN);
		
		// A null id adds no filter, and uniqueResult then throws once more than one block exists.
		if (examBlockId != null) {
			criteria.add(Restrictions.eq("id", examBlockId));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("examCenter.centerName", "examCenterName");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, ExamBlockDTO.class);
		ExamBlockDTO dto = (ExamBlockDTO) criteria.uniqueResult();
		// An unmatched id yields an empty DTO, never null, unlike getExamBlockDTOById.
		return dto == null ? new ExamBlockDTO() : dto;
		
	}

	@Override
	public ExamBlockDTO getExamBlockDTOById(Long examBlockId) {
		Criteria criteria = getCriteria(ExamBlock.class);
		// Unlike the centre lookup above, this method returns null when no block has the id, and
		// it does not project codeName.
		criteria.add(Restrictions.eq("id", examBlockId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("name", "name");
		projections.put("fromDate", "fromDate");
		projections.put("tillDate", "tillDate");
		projections.put("studentCanSelectCenter", "studentCanSelectCenter");
		projections.put("courseWiseFeesApplicable", "courseWiseFeesApplicable");
		projections.put("isAmenitiesApplicable", "isAmenitiesApplicable");
		projections.put("status", "status");

		DAOUtil.transformResultListToBeanClass(criteria, projections, ExamBlockDTO.class);
		return (ExamBlockDTO) criteria.uniqueResult();
	}

}
