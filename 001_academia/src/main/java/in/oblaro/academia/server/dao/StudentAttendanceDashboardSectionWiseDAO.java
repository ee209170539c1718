/*
 * Adds single-record lookups to the Long-keyed generic DAO for
 * StudentAttendanceDashboardSectionWise. Each lookup takes an attendance Date combined with either
 * a section id or a variant id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.StudentAttendanceDashboardSectionWise;

import java.util.Date;

public interface StudentAttendanceDashboardSectionWiseDAO
		extends GenericDAO<StudentAttendanceDashboardSectionWise, Long> {

	/**
	 * Returns one record, not a List, for a section and date.
	 */
	StudentAttendanceDashboardSectionWise findBySectionDate(Long sectionId, Date attendanceDate);

	StudentAttendanceDashboardSectionWise findByVariantDate(Long variantId, Date attendanceDate);
}
