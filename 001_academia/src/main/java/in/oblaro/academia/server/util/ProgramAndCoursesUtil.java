package in.oblaro.academia.server.util;

import in.oblaro.academia.server.dao.CourseHomeWorkAssignmentDAO;
import in.oblaro.academia.server.dao.StudentCourseAttendanceDAO;
import in.oblaro.academia.server.dao.StudentProgramAttendanceDAO;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring bean that holds the three DAOs used by the transfer checks; setPeriods is static and
 * needs no bean instance.
 */
@Component("programAndCoursesUtil")
public class ProgramAndCoursesUtil {

	@Autowired
	private StudentProgramAttendanceDAO studentProgramAttendanceDAO;

	@Autowired
	private StudentCourseAttendanceDAO studentCourseAttendanceDAO;

	@Autowired
	private CourseHomeWorkAssignmentDAO courseHomeWorkAssignmentDAO;

	/**
	 * Adds to each map a comma-joined "periodName" built from the periodMaps that share its
	 * commonKey value, then replaces the contents of maps in place, so maps must be modifiable.
	 * Keys are compared by toString(), so a Long 5 and an Integer 5 match. A map without commonKey
	 * throws NullPointerException.
	 */
	public static void setPeriods(List<Map> maps, List<Map> periodMaps, String commonKey) {
		List<Map> result = new ArrayList<>();
		for (Map map : maps) {
			// Works on a copy, so the caller's source maps keep their own values. maps is refilled
			// only after the loop, which avoids changing it while it is being iterated.
			Map copy = new HashMap<>();
			copy.putAll(map);
			StringBuffer periodNames = new StringBuffer();
			for (Map periodMap : periodMaps) {
				String key1 = map.get(commonKey).toString();
				String key2 = periodMap.get(commonKey).toString();
				if (key1.equals(key2)) {
					periodNames.append(periodMap.get("periodName") + ",");
					copy.put("periodName", periodNames);
				}
			}
			// Drops the trailing comma from the joined names, so "P1,P2," becomes "P1,P2".
			if (copy.get("periodName") != null) {
				String finalPeriodName = copy.get("periodName").toString();
				if (finalPeriodName.length() > 0) {
					copy.put("periodName", finalPeriodName.substring(0, finalPeriodName.length() - 1));
				}
			}
			result.add(copy);
		}
		maps.clear();
		maps.addAll(result);
	}

	/**
	 * <b>description :</b> Checks whether a student is eligible for transfer on the
	 * given transfer date based on attendance and assignment records.
	 * <ul>
	 * <li>Returns {@code false} if attendance exists (program or course) after the
	 * transfer date.</li>
	 * <li>Returns {@code false} if homework/assignment exists after the transfer
	 * date (unless {@code isAssignmentCheck} is {@code true}).</li>
	 * <li>Otherwise, treats the student as eligible for transfer.</li>
	 * </ul>
	 * 
	 * @param admissionId       Admission ID of the student to check
	 * @param transferDate      Date used as the cutoff for attendance and assignment
	 *                          eligibility
	 * @param sectionId         Section ID used for course attendance check
	 * @param isAssignmentCheck Flag to skip the assignment check
	 * @return {@code true} if the student is eligible for transfer, {@code false}
	 *         otherwise
	 */
	public Boolean isStudentTransferPossible(Long admissionId, Date transferDate, Long sectionId,
			Boolean isAssignmentCheck) {
		// The checks stop at the first blocking record, so later DAO calls are skipped. A null
		// result from any DAO counts as no record.
		Boolean programAttendances = studentProgramAttendanceDAO.isAttendanceAfterDate(admissionId, transferDate);
		if (programAttendances != null && programAttendances) {
			return false;
		}
		Boolean courseAttendances = studentCourseAttendanceDAO.isAttendanceAfterDate(admissionId, transferDate, sectionId);
		if (courseAttendances != null && courseAttendances) {
			return false;
		}
		// A true isAssignmentCheck skips this query; null or false runs it.
		if (isAssignmentCheck == null || !isAssignmentCheck) {
			Boolean assignments = courseHomeWorkAssignmentDAO.isAssignmentAfterDate(admissionId, transferDate);
			if (assignments != null && assignments) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * <b>description :</b> Returns a set of non-eligible transfer admission IDs.
	 * 
	 * @param admissionId       List of admission IDs to check
	 * @param transferDate      Date used as the cutoff for eligibility
	 * @param sectionId         Section ID used for course attendance check
	 * @param isAssignmentCheck Flag to skip the assignment check
	 * @return Set of non-eligible transfer admission IDs
	 */
	public Set<Long> getNonElegibleTransferAdmissionIds(List<Long> admissionId, Date transferDate, Long sectionId,
			Boolean isAssignmentCheck) {
		// Union of the IDs from all three queries; the set keeps an ID found by more than one
		// query only once. An empty set means every ID passed, and null DAO results add nothing.
		Set<Long> nonElegibleTransferAdmissionIds = new HashSet<Long>();
		List<Long> programAttendances = studentProgramAttendanceDAO.findAdmissionIdsAttendanceAfterDate(admissionId, transferDate);
		if (programAttendances != null && !programAttendances.isEmpty()) {
			nonElegibleTransferAdmissionIds.addAll(programAttendances);
		}
		List<Long> courseAttendances = studentCourseAttendanceDAO.findAdmissionIdsAttendanceAfterDate(admissionId, transferDate, sectionId);
		if (courseAttendances != null && !courseAttendances.isEmpty()) {
			nonElegibleTransferAdmissionIds.addAll(courseAttendances);
		}
		if (isAssignmentCheck == null || !isAssignmentCheck) {
			List<Long> assignments = courseHomeWorkAssignmentDAO.findAdmissionIdsAssignmentAfterDate(admissionId, transferDate);
			if (assignments != null && !assignments.isEmpty()) {
				nonElegibleTransferAdmissionIds.addAll(assignments);
			}
		}
		return nonElegibleTransferAdmissionIds;
	}
}
