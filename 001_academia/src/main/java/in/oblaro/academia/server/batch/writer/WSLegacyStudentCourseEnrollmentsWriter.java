/*
 * Spring Batch writer that hands a whole chunk of legacy course enrollment records to
 * StudentCourseEnrollmentService in a single call. The service returns a map from message strings
 * to sets. One of these sets is read as enrollment ids and, when it is non-empty, passed on to
 * raise course enrollment events. The map's keys are otherwise treated as status messages and only
 * logged.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSLegacyStudentCourseEnrollments;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class WSLegacyStudentCourseEnrollmentsWriter implements ItemWriter<WSLegacyStudentCourseEnrollments> {

	private static final String SUCCESS = "SUCCESS";

	@Autowired
	private StudentCourseEnrollmentService studentCourseEnrollmentService;

	private static final Logger LOGGER = LogManager.getLogger();

	private static final String WRITER_INFO = "Welcomes to Legacy Student Course Enrollment writer";

	private static final String STUDENT_COUSRE_ENROLLMENT_INFO = "Legacy Student Cousre Enrollment";

	@Autowired
	UserTriggeredEventProcessorService userTriggerEventProcessorService;

	@Override
	public void write(List<? extends WSLegacyStudentCourseEnrollments> enrollmentsList) throws Exception {

		LOGGER.info(WRITER_INFO);

		List<WSLegacyStudentCourseEnrollments> courseEnrollmentsList = new ArrayList<>();
		// The chunk is copied into a list typed exactly as WSLegacyStudentCourseEnrollments before
		// it is passed to the service.
		courseEnrollmentsList.addAll(enrollmentsList);

		Map<String, Set> mapOfMsgAndBillHeaderIds = studentCourseEnrollmentService
				.enrollLegacyStudentsInCourseVariant(courseEnrollmentsList);

		// The map holds raw Sets, so the elements are taken as Long ids without any check at this
		// point.
		Set<Long> sceIds = mapOfMsgAndBillHeaderIds.get("");

		if (sceIds != null && !sceIds.isEmpty()) {
			studentCourseEnrollmentService.getEnrolledForCoursesSQSEvent(sceIds, "COURSE_ENROLLMENT",
					"ENROLL_COURSE");
		}

		String msg = null;
		Set<String> messages = mapOfMsgAndBillHeaderIds.keySet();
		// Only the last key in the map's iteration order ends up in msg, and a key equal to
		// SUCCESS in any letter case is logged as SUCCESS.
		for (String message : messages) {
			if (message.equalsIgnoreCase(WSLegacyStudentCourseEnrollmentsWriter.SUCCESS)) {
				msg = WSLegacyStudentCourseEnrollmentsWriter.SUCCESS;
			} else {
				msg = message;
			}

		}
		// When the returned map is empty, msg stays null and the logged text ends in "null".
		LOGGER.info(WSLegacyStudentCourseEnrollmentsWriter.STUDENT_COUSRE_ENROLLMENT_INFO + msg);

	}

}
