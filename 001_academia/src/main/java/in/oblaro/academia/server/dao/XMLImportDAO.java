/*
 * Persistence contract for XMLImport entities keyed by Long, supporting a timetable import.
 * Besides lookups of XMLImport rows, it resolves courses, faculty, classrooms, programs and
 * sections for one academy location, taking sets of codes or names and returning Object maps or
 * NameValueModel lists.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.CalendarSlot;
import in.oblaro.academia.server.entity.XMLImport;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface XMLImportDAO extends GenericDAO<XMLImport, Long>{

	/**
	 * Redeclares the inherited findById with the XMLImport return type.
	 */
	@Override
	XMLImport findById(Long id);

	List<XMLImport> getUNMappedXMLImportData();
	
	List<CalendarSlot> getPeriodsByCalendarIdAdnWeekday(Long calenderId);
	
	/**
	 * The course, faculty and classroom lookups take an academy location plus code and name sets
	 * and return untyped Object-to-Object maps.
	 */
	Map<Object,Object> getAllCoursesByAcademyLocationId(Long academyLocationId,Long courseVariantId,Set<String> courseCodeSet,Set<String> courseNameSet);
	
	Map<Object, Object> getAllFacultyByAcademyLocationId(Long academyLocationId,Set<String> facultyCodeSet,Set<String> facultyNameSet);
	
	Map<Object, Object> getClassroomByAcademyLocationId(Long academyLocationId,Long buildingId,Set<String> classroomCode);

	Map<Object, Object> getProgramByAcademyLocationId(Long academyLocationId);

	/**
	 * Takes a DataListCriteria and an import type id and returns XMLImport rows.
	 */
	List<XMLImport> getGridData(DataListCriteria dataListCriteria, Long importType);

	List<NameValueModel> getMappedSectionByAcademyLocationId(Long academyLocationId,Set<Long>courseVariantIdSet,Set<String> sectionCodeSet,Long calenderId);

	List<NameValueModel> findAllFacultiesByCourseVariantId(Long courseVariantId, Long academyLocationId,
			List<Long> facultyid);

	NameValueModel getCourseVariantIdBySectionId(String sectionCode, Long academyLocationId, Long programId,Long calenderId);

}
