/*
 * Saves a chunk of student remarks, choosing the target entity by the item's template name.
 * Course-level and program-level items become evaluation remarks, student-level items become
 * class-teacher remarks, and items with any other template name are ignored. An item is saved only
 * when it has non-blank text and an admission. It is updated when it carries an id and created
 * otherwise.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSEvaluationStudentRemark;
import in.oblaro.academia.server.entity.ClassTeacherStudentRemark;
import in.oblaro.academia.server.entity.EvaluationStudentRemark;
import in.oblaro.academia.server.service.ClassTeacherStudentRemarkService;
import in.oblaro.academia.server.service.EvaluationStudentRemarkService;

import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class AssignRemarkWriter implements ItemWriter<WSEvaluationStudentRemark> {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ClassTeacherStudentRemarkService classTeacherStudentRemarkService;

	@Autowired
	private EvaluationStudentRemarkService evaluationStudentRemarkService;
/**
 * These are compared exactly and case-sensitively with the item's template name, so a null
 * template name matches none of them.
 */
private static final String TN_COURSE_LEVEL_REMARK_TEMPLATE="CourseLevelRemarkTemplate";
	
	private static final String TN_PROGRAM_LEVEL_REMARK_TEMPLATE="ProgramLevelRemarkTemplate";
	
	private static final String TN_STUDENT_LEVEL_REMARK_TEMPLATE="StudentLevelRemarkTemplate";

	@Override
	public void write(List<? extends WSEvaluationStudentRemark> wsEvaluationStudentRemarkList) throws Exception {

		for (WSEvaluationStudentRemark wsEvaluationStudentRemark : wsEvaluationStudentRemarkList) {

			if ((TN_COURSE_LEVEL_REMARK_TEMPLATE.equals(wsEvaluationStudentRemark.getTemplateName()))) {

				EvaluationStudentRemark evaluationStudentRemark = mapper.map(wsEvaluationStudentRemark,
						EvaluationStudentRemark.class);

				// Course-level remarks are kept when either the remark or the evidence has text
				// after trimming. For example, a blank remark that has evidence is still saved.
				if ((evaluationStudentRemark.getRemark() != null
						&& !"".equalsIgnoreCase(evaluationStudentRemark.getRemark().trim()))
						|| (evaluationStudentRemark.getEvidence() != null
								&& !"".equalsIgnoreCase(evaluationStudentRemark.getEvidence().trim()))) {
					if (evaluationStudentRemark.getAdmission() != null) {

						// The id check is made on the incoming item, and the entity returned by
						// the update is not used further.
						if (wsEvaluationStudentRemark.getId() != null) {
							evaluationStudentRemark = evaluationStudentRemarkService
									.update(evaluationStudentRemark);
							evaluationStudentRemark.getId();
						} else {
							evaluationStudentRemarkService.create(evaluationStudentRemark);

						}
					}

				}

			}else if((TN_PROGRAM_LEVEL_REMARK_TEMPLATE.equals(wsEvaluationStudentRemark.getTemplateName()))){

				EvaluationStudentRemark evaluationStudentRemark = mapper.map(wsEvaluationStudentRemark,
						EvaluationStudentRemark.class);

				// Program-level remarks need remark text; evidence alone is not enough here.
				if (evaluationStudentRemark.getRemark() != null
						&& !"".equalsIgnoreCase(evaluationStudentRemark.getRemark().trim())) {
					if (evaluationStudentRemark.getAdmission() != null) {
						if (wsEvaluationStudentRemark.getId() != null) {
							evaluationStudentRemark = evaluationStudentRemarkService
									.update(evaluationStudentRemark);
							evaluationStudentRemark.getId();
						} else {
							evaluationStudentRemarkService.create(evaluationStudentRemark);

						}

					}

				}

			} else if ((TN_STUDENT_LEVEL_REMARK_TEMPLATE.equals(wsEvaluationStudentRemark.getTemplateName()))){

				ClassTeacherStudentRemark classTeacherStudentRemark = mapper.map(wsEvaluationStudentRemark,
						ClassTeacherStudentRemark.class);

				if (classTeacherStudentRemark.getRemark() != null
						&& !"".equalsIgnoreCase(classTeacherStudentRemark.getRemark().trim())) {
					if (classTeacherStudentRemark.getAdmission() != null) {
						// Unlike the two branches above, this checks the id on the mapped entity
						// rather than on the incoming item.
						if (classTeacherStudentRemark.getId() != null) {
							classTeacherStudentRemark = classTeacherStudentRemarkService
									.update(classTeacherStudentRemark);
							classTeacherStudentRemark.getId();
						} else {
							classTeacherStudentRemarkService.create(classTeacherStudentRemark);

						}

					}

				}

			}

		}
	}
}
