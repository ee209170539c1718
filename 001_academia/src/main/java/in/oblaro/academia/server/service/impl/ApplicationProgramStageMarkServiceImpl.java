/*
 * Saves, updates and converts the marks recorded against one stage of an application program.
 * saveAll and updateAll write each mark and then the owning stage inside one transaction, so a
 * runtime exception from any step rolls back the whole batch. convertApplicationStageGradeToMarks
 * looks up the stage's evaluation parameter, which must hold a grade-to-mark rule. It then lets
 * StageGradeToMarkRule fill in the marks on the given objects and rejects the batch if any mark is
 * still empty. The conversion saves nothing itself; to store its results, the caller passes the
 * same list to saveAll or updateAll.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.server.dao.ApplicationProgramStageDAO;
import in.oblaro.academia.server.dao.ApplicationProgramStageMarkDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ApplicationProgramStage;
import in.oblaro.academia.server.entity.ApplicationProgramStageMark;
import in.oblaro.academia.server.entity.SelectionProcessStageEvaluationParam;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.rules.StageGradeToMarkRule;
import in.oblaro.academia.server.service.ApplicationProgramStageMarkService;
import in.oblaro.academia.server.service.SelectionProcessStageEvaluationParamService;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicationProgramStageMarkService")
public class ApplicationProgramStageMarkServiceImpl extends GenericServiceImpl<ApplicationProgramStageMark> implements ApplicationProgramStageMarkService {

	/**
	 * Chosen by bean name; the other three dependencies have no qualifier and are resolved by
	 * type.
	 */
	@Autowired
	@Qualifier(value = "applicationProgramStageMarkDAO")
	private ApplicationProgramStageMarkDAO applicationProgramStageMarkDAO;

	/**
	 * The field is named for the process stage, but its type is the program stage DAO; saveAll and
	 * updateAll use it to write the owning stage.
	 */
	@Autowired
	private ApplicationProgramStageDAO applicationProcessStageDAO;

	@Autowired
	private StageGradeToMarkRule stageGradeToMarkRule;

	@Autowired
	private SelectionProcessStageEvaluationParamService selectionProcessStageEvaluationParamService;

	ApplicationProgramStageMarkServiceImpl() {

	}

	@Override
	public GenericDAO<ApplicationProgramStageMark, Long> getBaseDAO() {
		return applicationProgramStageMarkDAO;
	}

	/**
	 * Marks are saved one at a time in list order, and the stage is updated only after the last
	 * one. With an empty list, only the stage is written. The same list object the caller passed
	 * in is returned.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<ApplicationProgramStageMark> saveAll(List<ApplicationProgramStageMark> applicationProgramStageMarks, ApplicationProgramStage applicationProgramStage) {
		for (ApplicationProgramStageMark applicationProgramStageMark : applicationProgramStageMarks) {
			applicationProgramStageMarkDAO.saveEntity(applicationProgramStageMark);
		}

		applicationProcessStageDAO.update(applicationProgramStage);
		return applicationProgramStageMarks;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<ApplicationProgramStageMark> updateAll(List<ApplicationProgramStageMark> applicationProgramStageMarks, ApplicationProgramStage applicationProgramStage) {
		// Same order as saveAll, but each mark goes through update, so the marks are expected to
		// exist already.
		for (ApplicationProgramStageMark applicationProgramStageMark : applicationProgramStageMarks) {
			applicationProgramStageMarkDAO.update(applicationProgramStageMark);
		}

		applicationProcessStageDAO.update(applicationProgramStage);
		return applicationProgramStageMarks;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ApplicationProgramStageMark> findByApplicationProgramStageId(Long applicationProgramStageId) {
		return applicationProgramStageMarkDAO.findByApplicationProgramStageId(applicationProgramStageId);
	}

	/**
	 * The transaction is read-only, but the mark objects passed in are still changed in memory by
	 * the rule; nothing is written from here.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public void convertApplicationStageGradeToMarks(Long selectionProcessStageId, List<ApplicationProgramStageMark> applicationProgramStageMarks) {
		SelectionProcessStageEvaluationParam selectionProcessStageEvaluationParam = selectionProcessStageEvaluationParamService
				.findBySelectionProcessStage(selectionProcessStageId);
		// A null or empty rule (StringUtils.isEmpty treats both the same) stops the conversion
		// before any mark is touched.
		if (StringUtils.isEmpty(selectionProcessStageEvaluationParam.getRuleForGradeTomark())) {
			throw new AcademiaApplicationException("APPLICATION_STAGE_GRADE_TO_MARK_RULE_IS_NOT_DEFINED", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		stageGradeToMarkRule.convertGradeToMark(applicationProgramStageMarks, selectionProcessStageEvaluationParam.getRuleForGradeTomark());
		// This check runs after the rule, so any values the rule already wrote stay on the marks
		// when the exception is thrown. The first mark with a null marksObtained aborts the whole
		// batch.
		for (ApplicationProgramStageMark applicationProgramStageMark : applicationProgramStageMarks) {
			if (applicationProgramStageMark.getMarksObtained() == null) {
				throw new AcademiaApplicationException("APPLICATION_STAGE_GRADE_TO_MARK_INVALID_GRADE", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
	}

	/**
	 * Looks up the single mark for one evaluation parameter within one application stage, with the
	 * two ids passed in that order.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ApplicationProgramStageMark findApplicationProgramStageMark(Long selectionStageEvalParamId, Long applicationProgramStageId) {
		return applicationProgramStageMarkDAO.findApplicationProgramStageMark(selectionStageEvalParamId, applicationProgramStageId);
	}
}
