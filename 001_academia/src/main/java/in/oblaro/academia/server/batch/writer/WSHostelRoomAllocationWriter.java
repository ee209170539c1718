/*
 * Spring Batch writer that turns hostel check-in import rows into room allotments marked ALLOTTED.
 * After the loop, it uses the allotment and id left by the final pass. It may raise a
 * service-level hostel bill for that student, and it fires a room-allotment event. The room,
 * allotment and inserted id are kept outside the loop, which is why only the final row reaches the
 * billing step.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.enumeration.AllotmentStatus;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.FeeStageMaster;
import in.oblaro.academia.server.entity.HostelRoom;
import in.oblaro.academia.server.entity.HostelRoomAllotment;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.HostelRoomCheckInImportModel;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.DroolBatchMappingService;
import in.oblaro.academia.server.service.HostelRoomAllotmentService;
import in.oblaro.academia.server.service.HostelRoomService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.AutoBillingParameterUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class WSHostelRoomAllocationWriter implements ItemWriter<HostelRoomCheckInImportModel> {
	@Autowired
	private HostelRoomService hostelRoomService;

	@Autowired
	private StudentService studentService;

	@Autowired
	private HostelRoomAllotmentService hostelRoomAllotmentService;

	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	DroolBatchMappingService droolBatchMappingService;

	@Autowired
	UserTriggeredEventProcessorService userTriggerEventProcessorService;

	private static final Logger logger = LogManager.getLogger();

	@Override
	public void write(List<? extends HostelRoomCheckInImportModel> checkInImportModelsList) throws Exception {

		logger.info("Welcomes to HostelRoomAllocation Writer");

		// These hold the values from the latest pass. The room keeps the last looked-up room, even
		// from an earlier row, when a later row has no room id.
		HostelRoom hostelRoom = null;
		Long insertedId = 0l;
		HostelRoomAllotment hostelRoomAllotment = null;

		for (HostelRoomCheckInImportModel hostelRoomCheckInImportModel : checkInImportModelsList) {

			hostelRoomAllotment = new HostelRoomAllotment();

			// A row id, when present, is copied onto the allotment handed to create.
			if (hostelRoomCheckInImportModel.getId() != null) {
				hostelRoomAllotment.setId(hostelRoomCheckInImportModel.getId());
			}
			if (hostelRoomCheckInImportModel.getHostelRoomId() != null) {
				hostelRoom = hostelRoomService.findById(hostelRoomCheckInImportModel.getHostelRoomId());
				hostelRoomAllotment.setHostelRoom(hostelRoom);
			}
			// When no allotment date is given, the check-in date is used instead.
			if (hostelRoomCheckInImportModel.getAllotmentDate() == null) {
				hostelRoomAllotment.setAllotmentDate(hostelRoomCheckInImportModel.getCheckInDate());
			} else {
				hostelRoomAllotment.setAllotmentDate(hostelRoomCheckInImportModel.getAllotmentDate());
			}

			// The row's user id is looked up as a student id.
			if (hostelRoomCheckInImportModel.getUserId() != null) {
				hostelRoomAllotment.setStudent(studentService.findById(hostelRoomCheckInImportModel.getUserId()));

			}
			if (hostelRoomCheckInImportModel.getAllotmentBy() != null) {
				// These are stub entities with only an id, set as references rather than loaded
				// records.
				User user = new User();
				user.setId(hostelRoomCheckInImportModel.getAllotmentBy());
				hostelRoomAllotment.setAllotmentBy(user);
			}
			if (hostelRoomCheckInImportModel.getAdmissionId() != null) {
				Admission adm = new Admission();
				adm.setId(hostelRoomCheckInImportModel.getAdmissionId());
				hostelRoomAllotment.setAdmission(adm);
			}
			hostelRoomAllotment.setAllotmentStatus(AllotmentStatus.ALLOTTED);
			// The id returned by create is kept for the billing and event steps after the loop.
			insertedId = hostelRoomAllotmentService.create(hostelRoomAllotment);

		}
		// With an empty input list, insertedId stays 0, so the check ends before reading the
		// still-null allotment. A student is needed because billing reads the student's
		// admissions.
		if (insertedId > 0l && hostelRoomAllotment.getStudent()!=null) {
			/*
			 * WriteBill after check-in
			 */

			HostelRoom room = hostelRoomService.findHostelRoomByRoomId(hostelRoomAllotment.getHostelRoom().getId());

			FeeStageMaster feeStage = room.getHostelRoomType().getFeePlanRuleStage().getFeePlanStage();
			// A bill is raised only when the stage has a name and is not "Day Wise Calculation
			// Stage", and only when the rule's billing-applicable-on-check-in flag is false. The
			// flag must be non-null.
			if (feeStage.getStageName() != null && !feeStage.getStageName().equals("Day Wise Calculation Stage")
					&& !room.getHostelRoomType().getFeePlanRuleStage().getFeePlanRule().getBillingApplicableOnCheckIn())
			{
				AutoBillingParameterUtils autoBillingParameterUtils = new AutoBillingParameterUtils();
				autoBillingParameterUtils.setIsHostelBIll(true);
				// The admissions set is copied into a list so that its first element can be taken.
				Set<Admission> admissions = hostelRoomAllotment.getStudent().getAdmissions();
				List<Admission> list = new ArrayList<>();
				list.addAll(admissions);

				// The seat configuration comes from whichever admission the set yields first, so
				// the student needs at least one admission.
				autoBillingParameterUtils.setProgramBatchSeatTypeId(list.get(0).getProgramBatchSeatConfiguration().getId());
				autoBillingParameterUtils.setHostelRoomAllotmentId(insertedId);
				// The stage id is taken from the last looked-up room, or null if no row had a room
				// id.
				billHeaderService.createServiceLevelBill(hostelRoomAllotment.getStudent().getId(), 
						(hostelRoom != null) ? hostelRoom.getHostelRoomType().getFeePlanRuleStage().getId() : null, autoBillingParameterUtils);
			}
			// The event fires whether or not a bill was raised. Its context holds only the
			// allotment id.
			Object [] contextData = new Object[1];
			contextData[0] = insertedId;
			userTriggerEventProcessorService.processEvent("STUDENT_HOSTEL_ROOM_ALLOTMENT", contextData);
		}

	}

}
