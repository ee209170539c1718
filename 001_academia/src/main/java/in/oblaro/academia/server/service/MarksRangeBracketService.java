/*
 * Declares the service contract for MarksRangeBracket entities. It adds a listing of all brackets
 * as WSMarksRangeBracket models and a uniqueness check that takes min, max, name and an id and
 * returns a String.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSMarksRangeBracket;
import in.oblaro.academia.server.entity.MarksRangeBracket;

import java.util.List;

public interface MarksRangeBracketService extends GenericService<MarksRangeBracket> {

	List<WSMarksRangeBracket> findAllMarksRange();

	String checkUniqueness(Double min, Double max, String name, Long id);

}
