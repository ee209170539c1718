/*
 * Looks up a student name by admission id, using a map loaded lazily from AdmissionService.
 */
package in.oblaro.academia.server.batch.util;

import in.oblaro.academia.server.service.AdmissionService;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class MarkEntryPlanLevelAdmissionHelper {
    @Autowired
    AdmissionService admissionService;
    /**
     * Stays null until the first lookup, then holds the loaded map for the life of this instance;
     * it is never refreshed.
     */
    Map<Long, String> mapOfCurrentAdmissionIdnStudentName = null;
    
    
    private Map<Long, String> getAllAdmissionStudentNameMap() {
	if (mapOfCurrentAdmissionIdnStudentName == null) {
	    mapOfCurrentAdmissionIdnStudentName = admissionService.getAdmissionIdStudentNameMap();
	}
	return mapOfCurrentAdmissionIdnStudentName;
    }
    
    public String  findNameAgainstAdmissionId(final long admissionId) {
	//check in map
	final Map<Long, String> map = getAllAdmissionStudentNameMap();
	 // Returns null when the admission id is not a key in the map.
	 return map.get(admissionId);
    }

}
