/*
 * Holds one exam room's header details and its list of per-student attendance rows.
 */
package in.oblaro.academia.server.model;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RoomWiseExamAttendanceModel {

	private String nameOfInvigilators;
	private String timeOfExamination;
	/**
	 * The list reference is stored and returned as given, so changes made to it through a getter
	 * show up in this model.
	 */
	private List<ExamAttendanceModel> models;
	private Date dateOfExamination;
	private String examinationCenter;
	private String roomNumber;
}
