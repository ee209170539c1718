/*
 * Declares the name-value lookups used when setting up exam blocks: exam centres filtered by an id
 * and a centre type, plus fee plan and fee plan rule lists.
 */
package in.oblaro.academia.server.exam.main.dao;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ExamBlockCenterMapping;

import java.util.List;

public interface ExamBlockCenterMappingDAO extends GenericDAO<ExamBlockCenterMapping, Long> {

	List<WSNameValue> findAllCenterNameForExamBLock(Long academicTermId, String centerType);

	List<WSNameValue> findAllFeePlanRuleForExamBLock(Long academyLocationId, Long academicStandardId, Long productId);

	List<WSNameValue> findAllFeePlanForExamBLock(Long academyLocationId, Long academicStandardId);
}
