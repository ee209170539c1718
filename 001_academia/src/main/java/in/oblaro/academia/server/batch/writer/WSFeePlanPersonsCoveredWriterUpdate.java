/*
 * Spring Batch writer that moves existing covered-person records to a different fee plan rule.
 * Each item is mapped to an entity, and its record id, student code and target rule id are read.
 * The resource's ChangeFeeRule then carries out the change.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSFeePlanPersonsCovered;
import in.oblaro.academia.server.entity.FeePlanPersonsCovered;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.rs.FeePlanPersonsCoveredResource;
import in.oblaro.academia.server.rules.FeePlanJoinDateRule;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeePlanBillingService;
import in.oblaro.academia.server.service.FeePlanPersonsCoveredService;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.FeePlanSubmissionScheduleService;
import in.oblaro.academia.server.service.StudentService;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class WSFeePlanPersonsCoveredWriterUpdate implements ItemWriter<WSFeePlanPersonsCovered> {
	@Autowired
	private DozerBeanMapper mapper;

	private static final Logger LOGGER = LogManager.getLogger();

	@Autowired
	private FeePlanPersonsCoveredService feePlanPersonsCoveredService;

	@Autowired
	private FeePlanPersonsCoveredResource feePlanPersonsCoveredResource;

	@Autowired
	private FeePlanRuleService feeplanRuleService;

	@Autowired
	private FeePlanJoinDateRule feePlanJoinDateRule;
	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private FeePlanSubmissionScheduleService feePlanSubmissionScheduleService;
	@Autowired
	private FeePlanBillingService feePlanBillingService;

	@Autowired
	private StudentService studentService;

	private static final String LOGGER_INFO = "Welcome to WSFeePlanPersonsCoveredWriterUpdate";

	@Override
	public void write(List<? extends WSFeePlanPersonsCovered> wsFeePlanPersonsCoveredListUpdate) throws Exception {
		LOGGER.info(LOGGER_INFO);
		for (WSFeePlanPersonsCovered wsFeePlanPersonsCovered : wsFeePlanPersonsCoveredListUpdate) {
			FeePlanPersonsCovered feePlanPersonsCovered = mapper.map(wsFeePlanPersonsCovered,
					FeePlanPersonsCovered.class);
			// This is the id of the existing covered-person record to change, as given in the
			// item.
			Long id = feePlanPersonsCovered.getId();
			Long studentId = feePlanPersonsCovered.getStudent().getId();
			// The student is loaded only to get its code, because ChangeFeeRule takes a code
			// rather than the student id.
			Student student = studentService.findById(studentId);
			String studentCode = student.getCode();
			Long feePlanRuleId = feePlanPersonsCovered.getFeePlanRule().getId();

			// The change is made through the REST resource method, so this writer applies the same
			// logic as that endpoint for each item in turn.
			feePlanPersonsCoveredResource.ChangeFeeRule(id, studentCode, feePlanRuleId);
		}

	}
}
