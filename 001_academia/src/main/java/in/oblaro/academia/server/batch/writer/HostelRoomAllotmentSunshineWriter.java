/*
 * Saves a chunk of room allotments and marks the first item's hostel application as allotted,
 * linking it to the last allotment created. Unless the fee stage is day-wise or billed on
 * check-in, it raises a hostel bill. It then fires the STUDENT_HOSTEL_ROOM_ALLOTMENT event. The
 * incoming allotments are already filled in, and their fields are copied into new entities before
 * saving.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.enumeration.AllotmentStatus;
import in.oblaro.academia.common.enumeration.HostelApplicationStatusEnum;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.FeeStageMaster;
import in.oblaro.academia.server.entity.HostelRoom;
import in.oblaro.academia.server.entity.HostelRoomAllotment;
import in.oblaro.academia.server.entity.StudentHostelApplication;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.HostelRoomAllotmentService;
import in.oblaro.academia.server.service.HostelRoomService;
import in.oblaro.academia.server.service.StudentHostelApplicationService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.AutoBillingParameterUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class HostelRoomAllotmentSunshineWriter implements ItemWriter<HostelRoomAllotment> {

	@Autowired
	private HostelRoomAllotmentService hostelRoomAllotmentService;

	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private StudentHostelApplicationService studentHostelApplicationService;

	@Autowired
	private HostelRoomService hostelRoomService;

	@Autowired
	UserTriggeredEventProcessorService userTriggerEventProcessorService;

	@Override
	public void write(List<? extends HostelRoomAllotment> hostelRoomAllotmentList) throws Exception {
		Long insertedId = 0L;
		HostelRoom hostelRoom = null;
		HostelRoomAllotment hostelRoomAllotment = null;

		// Only the first item's applications are read, and of those the first in the set's
		// iteration order. An empty chunk or an empty application set throws
		// IndexOutOfBoundsException. The status change is saved only by the later update call.
		List<StudentHostelApplication> studentHostelApplicationList = new ArrayList<StudentHostelApplication>(hostelRoomAllotmentList.get(0).getStudentHostelApplication());
		StudentHostelApplication studentHostelApplication = studentHostelApplicationList.get(0);
		studentHostelApplication.setApplicationStatus(HostelApplicationStatusEnum.ALLOTTED);

		// Each item becomes a new allotment with status ALLOTTED. After the loop, insertedId,
		// hostelRoom and hostelRoomAllotment hold the values of the last item only.
		for(HostelRoomAllotment hostelRoomAllotmentTemp : hostelRoomAllotmentList) {
			hostelRoomAllotment = new HostelRoomAllotment();
			hostelRoom = hostelRoomService.findById(hostelRoomAllotmentTemp.getHostelRoom().getId());
			hostelRoomAllotment.setHostelRoom(hostelRoomAllotmentTemp.getHostelRoom());
			hostelRoomAllotment.setAllotmentDate(hostelRoomAllotmentTemp.getAllotmentDate());
			hostelRoomAllotment.setStudent(hostelRoomAllotmentTemp.getStudent());
			hostelRoomAllotment.setAllotmentBy(hostelRoomAllotmentTemp.getAllotmentBy());
			// The allotting user is also recorded as the creator.
			hostelRoomAllotment.setCreatedBy(hostelRoomAllotmentTemp.getAllotmentBy());
			hostelRoomAllotment.setAdmission(hostelRoomAllotmentTemp.getAdmission());
			hostelRoomAllotment.setAllotmentStatus(AllotmentStatus.ALLOTTED);
			insertedId = hostelRoomAllotmentService.create(hostelRoomAllotment);
		}
		// Follow-up work runs only when the last create returned a positive id and that allotment
		// has a student.
		if(insertedId > 0L && hostelRoomAllotment.getStudent() != null) {
			// A bare allotment that carries just the new id is enough to set the application's
			// link.
			HostelRoomAllotment hostelRoomAllotmentTemp = new HostelRoomAllotment();
			hostelRoomAllotmentTemp.setId(insertedId);
			studentHostelApplication.setAllottedHostelRoomAllotment(hostelRoomAllotmentTemp);
			studentHostelApplicationService.update(studentHostelApplication);

			//generate the hostel bill on allotment unless the stage is day-wise or billed on check-in

			HostelRoom room = hostelRoomService.findHostelRoomByRoomId(hostelRoomAllotment.getHostelRoom().getId());
			FeeStageMaster feeStage = room.getHostelRoomType().getFeePlanRuleStage().getFeePlanStage();
			if(feeStage.getStageName() != null && !feeStage.getStageName().equals("Day Wise Calculation Stage" )&& 
					!room.getHostelRoomType().getFeePlanRuleStage().getFeePlanRule().getBillingApplicableOnCheckIn()) {
				AutoBillingParameterUtils autoBillingParameterUtils = new AutoBillingParameterUtils();
				autoBillingParameterUtils.setIsHostelBIll(true);

				// Admissions is a Set, so which admission comes first depends on its iteration
				// order; with a single admission the choice is fixed. An empty set makes get(0)
				// throw.
				Set<Admission> admissions = hostelRoomAllotment.getStudent().getAdmissions();
				List<Admission> list = new ArrayList<Admission>();
				list.addAll(admissions);
				autoBillingParameterUtils.setProgramBatchSeatTypeId(list.get(0).getProgramBatchSeatConfiguration().getId());
				autoBillingParameterUtils.setHostelRoomAllotmentId(insertedId);
				// The fee plan rule stage id comes from hostelRoom, loaded in the last loop pass,
				// not from room above. Both refer to the last item's room.
				billHeaderService.createServiceLevelBill(hostelRoomAllotment.getStudent().getId()
						, hostelRoom != null ? hostelRoom.getHostelRoomType().getFeePlanRuleStage().getId() : null ,autoBillingParameterUtils);
			}
			// The event fires whether or not a bill was made, with the last allotment id as its
			// context.
			Object[] contextData = { insertedId };
			userTriggerEventProcessorService.processEvent("STUDENT_HOSTEL_ROOM_ALLOTMENT", contextData);	
		}
	}
}
