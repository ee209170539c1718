/*
 * Declares lookups for ExaminationName entities: a full lookup returned as a map keyed by String,
 * and a single lookup by name.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ExaminationName;

import java.util.HashMap;

public interface ExaminationNameService extends GenericService<ExaminationName> {

	/**
	 * The return type is the concrete HashMap class rather than the Map interface, so
	 * implementations must produce a HashMap or a subclass of it.
	 */
	HashMap<String, ExaminationName> findAllExaminationName();

	ExaminationName findByName(String string);

}
